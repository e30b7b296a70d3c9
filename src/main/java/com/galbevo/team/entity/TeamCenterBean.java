/*
 * Holds one team's details as plain mutable fields, each with its own getter and setter, and no
 * logic or checks. Ints default to 0, and Strings and lists default to null until set, so readers
 * must handle unset values. Besides the scalar details it carries two lists of TeamMemberBean,
 * which are stored and returned by reference.
 */
package com.galbevo.team.entity;

import java.util.List;

public class TeamCenterBean {

    /**
     * The counters and rankings are stored exactly as given, with no range check, so negative
     * values are kept too.
     */
    private int buddyActMerNum;
    private String buddyAuditRemark;
    private int buddyRanking;
    private String city;
    /**
     * Start and end dates are kept as Strings, with no parsing or format check here.
     */
    private String endDate;
    private String province;
    private int rangeStartDays;
    private String startDate;
    private int teamActMerNum;
    private String teamBuddyName;
    private String teamBuddyNo;
    private int teamBuddyNum;
    /**
     * The minimum and maximum member counts are set separately and are not checked against each
     * other.
     */
    private int teamMaxBuddyNum;
    private int teamMinBuddyNum;
    private String teamName;
    private String teamNo;
    private int teamRanking;
    private String teamRemark;
    private int teamStatus;
    private String watchword;
    /**
     * A text message kept beside the int teamStatus. The two are set separately, and nothing here
     * keeps them consistent.
     */
    private String teamStatusMsg;
    /**
     * Both member lists start as null, not empty, so callers need a null check before iterating on
     * an instance where they were never set.
     */
    private List<TeamMemberBean> teamApplyList;
    private List<TeamMemberBean> teamOfficialList;

    public int getBuddyActMerNum() {
        return buddyActMerNum;
    }

    public String getBuddyAuditRemark() {
        return buddyAuditRemark;
    }

    public int getBuddyRanking() {
        return buddyRanking;
    }

    public String getCity() {
        return city;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getProvince() {
        return province;
    }

    public int getRangeStartDays() {
        return rangeStartDays;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTeamActMerNum() {
        return teamActMerNum;
    }

    public String getTeamBuddyName() {
        return teamBuddyName;
    }

    public String getTeamBuddyNo() {
        return teamBuddyNo;
    }

    public int getTeamBuddyNum() {
        return teamBuddyNum;
    }

    public int getTeamMaxBuddyNum() {
        return teamMaxBuddyNum;
    }

    public int getTeamMinBuddyNum() {
        return teamMinBuddyNum;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public int getTeamRanking() {
        return teamRanking;
    }

    public String getTeamRemark() {
        return teamRemark;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public String getWatchword() {
        return watchword;
    }

    public void setBuddyActMerNum(int buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
    }

    public void setBuddyAuditRemark(String buddyAuditRemark) {
        this.buddyAuditRemark = buddyAuditRemark;
    }

    public void setBuddyRanking(int buddyRanking) {
        this.buddyRanking = buddyRanking;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRangeStartDays(int rangeStartDays) {
        this.rangeStartDays = rangeStartDays;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTeamActMerNum(int teamActMerNum) {
        this.teamActMerNum = teamActMerNum;
    }

    public void setTeamBuddyName(String teamBuddyName) {
        this.teamBuddyName = teamBuddyName;
    }

    public void setTeamBuddyNo(String teamBuddyNo) {
        this.teamBuddyNo = teamBuddyNo;
    }

    public void setTeamBuddyNum(int teamBuddyNum) {
        this.teamBuddyNum = teamBuddyNum;
    }

    public void setTeamMaxBuddyNum(int teamMaxBuddyNum) {
        this.teamMaxBuddyNum = teamMaxBuddyNum;
    }

    public void setTeamMinBuddyNum(int teamMinBuddyNum) {
        this.teamMinBuddyNum = teamMinBuddyNum;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public void setTeamRanking(int teamRanking) {
        this.teamRanking = teamRanking;
    }

    public void setTeamRemark(String teamRemark) {
        this.teamRemark = teamRemark;
    }

    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }

    public String getTeamStatusMsg() {
        return teamStatusMsg;
    }

    public void setTeamStatusMsg(String teamStatusMsg) {
        this.teamStatusMsg = teamStatusMsg;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * bean.
     */
    public List<TeamMemberBean> getTeamApplyList() {
        return teamApplyList;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes by the caller show
     * through the getter.
     */
    public void setTeamApplyList(List<TeamMemberBean> teamApplyList) {
        this.teamApplyList = teamApplyList;
    }

    /**
     * Returns the stored list itself, just like getTeamApplyList.
     */
    public List<TeamMemberBean> getTeamOfficialList() {
        return teamOfficialList;
    }

    /**
     * Stores the reference as given, just like setTeamApplyList.
     */
    public void setTeamOfficialList(List<TeamMemberBean> teamOfficialList) {
        this.teamOfficialList = teamOfficialList;
    }
}

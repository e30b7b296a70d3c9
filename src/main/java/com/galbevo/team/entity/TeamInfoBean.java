/*
 * Carries one row of the team record list: team details, the buddy's sign-up and activity status,
 * and the team's audit and run status, each as a plain field with a getter and setter.
 * TeamRecordAdapter reads these fields to build each row's text and to pick its status label,
 * colours and clickable buttons. Those choices are keyed on the int codes, and the Msg strings
 * play no part in them. Being Serializable, with only int and String fields, an instance can be
 * written and read back whole by Java serialization.
 */
package com.galbevo.team.entity;

import java.io.Serializable;

public class TeamInfoBean implements Serializable {

    private int buddyActMerNum;
    private int buddyActStatus;
    private String buddyActStatusMsg;
    /**
     * In list mode 2, a non-empty remark makes the adapter show the tip button and register a
     * click on it. The adapter treats null and empty as no remark.
     */
    private String buddyAuditRemark;
    private int buddyRanking;
    /**
     * In sign-up mode the adapter reads these codes: 10 awaiting review, 11 approved, 12 and 15
     * failed, 13 cancelled, and 14 split further by teamStatus. Any other value leaves the status
     * label empty.
     */
    private int buddySignUpStatus;
    private String buddySignUpStatusMsg;
    private String city;
    /**
     * The adapter reads startDate and endDate with the pattern yyyyMMdd and shows them as
     * yyyy.MM.dd.
     */
    private String endDate;
    /**
     * A value of 0 makes the adapter style the remind button active and register its click. Any
     * other value gives the disabled style with no click registered.
     */
    private int noticeFlag;
    private String noticeFlagMsg;
    /**
     * The adapter compares province with city. When they are equal only the city is shown;
     * otherwise province and city are joined.
     */
    private String province;
    /**
     * Shown as-is in the countdown text, so 5 gives 离开始还剩:5天. No range check is made here.
     */
    private int rangeStartDays;
    private String startDate;
    private int teamActMerNum;
    /**
     * In audit mode, 0 means awaiting audit, 1 approved and 2 failed. A value of 1 together with
     * teamStatus 4 is shown as a failure for too few members, ahead of every other case.
     */
    private int teamAuditStatus;
    private String teamAuditStatusMsg;
    private String teamBuddyName;
    private String teamBuddyNo;
    private int teamBuddyNum;
    /**
     * The adapter shows the minimum and maximum as a range, so 3 and 8 give 人数: 3~8人.
     */
    private int teamMaxBuddyNum;
    private int teamMinBuddyNum;
    private String teamName;
    private String teamNo;
    private int teamRanking;
    private String teamRemark;
    /**
     * The adapter reads only 1 to 4: 1 signing up, 2 in progress, 3 ended, and 4 only together
     * with audit status 1.
     */
    private int teamStatus;
    private String teamStatusMsg;
    private String watchword;

    public int getBuddyActMerNum() {
        return buddyActMerNum;
    }

    public int getBuddyActStatus() {
        return buddyActStatus;
    }

    public String getBuddyActStatusMsg() {
        return buddyActStatusMsg;
    }

    public String getBuddyAuditRemark() {
        return buddyAuditRemark;
    }

    public int getBuddyRanking() {
        return buddyRanking;
    }

    public int getBuddySignUpStatus() {
        return buddySignUpStatus;
    }

    public String getBuddySignUpStatusMsg() {
        return buddySignUpStatusMsg;
    }

    public String getCity() {
        return city;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public String getNoticeFlagMsg() {
        return noticeFlagMsg;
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

    public int getTeamAuditStatus() {
        return teamAuditStatus;
    }

    public String getTeamAuditStatusMsg() {
        return teamAuditStatusMsg;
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

    public String getTeamStatusMsg() {
        return teamStatusMsg;
    }

    public String getWatchword() {
        return watchword;
    }

    public void setBuddyActMerNum(int buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
    }

    public void setBuddyActStatus(int buddyActStatus) {
        this.buddyActStatus = buddyActStatus;
    }

    public void setBuddyActStatusMsg(String buddyActStatusMsg) {
        this.buddyActStatusMsg = buddyActStatusMsg;
    }

    public void setBuddyAuditRemark(String buddyAuditRemark) {
        this.buddyAuditRemark = buddyAuditRemark;
    }

    public void setBuddyRanking(int buddyRanking) {
        this.buddyRanking = buddyRanking;
    }

    public void setBuddySignUpStatus(int buddySignUpStatus) {
        this.buddySignUpStatus = buddySignUpStatus;
    }

    public void setBuddySignUpStatusMsg(String buddySignUpStatusMsg) {
        this.buddySignUpStatusMsg = buddySignUpStatusMsg;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public void setNoticeFlagMsg(String noticeFlagMsg) {
        this.noticeFlagMsg = noticeFlagMsg;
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

    public void setTeamAuditStatus(int teamAuditStatus) {
        this.teamAuditStatus = teamAuditStatus;
    }

    public void setTeamAuditStatusMsg(String teamAuditStatusMsg) {
        this.teamAuditStatusMsg = teamAuditStatusMsg;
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

    public void setTeamStatusMsg(String teamStatusMsg) {
        this.teamStatusMsg = teamStatusMsg;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }
}

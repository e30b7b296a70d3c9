/*
 * Carries one buddy's standing within a team as plain strings: name and image, ranking, an active
 * count, team name and number, province and city, and a start and end date. It has getters and
 * setters only, with no checks or derived values.
 */
package com.galbevo.team.entity;

public class TeamPersonalBean {

    /**
     * Every field is a String, including the count and the ranking, so any numeric sorting or
     * comparison must parse the value first; unset fields stay null.
     */
    private String buddyActMerNum;
    private String buddyImg;
    private String buddyName;
    private String buddyRanking;
    private String city;
    /**
     * Dates are held as given; no format is checked or converted here.
     */
    private String endDate;
    private String province;
    private String startDate;
    private String teamName;
    /**
     * teamNo and teamName identify the team this buddy's figures belong to.
     */
    private String teamNo;

    public String getBuddyActMerNum() {
        return buddyActMerNum;
    }

    public void setBuddyActMerNum(String buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
    }

    public String getBuddyImg() {
        return buddyImg;
    }

    public void setBuddyImg(String buddyImg) {
        this.buddyImg = buddyImg;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public String getBuddyRanking() {
        return buddyRanking;
    }

    public void setBuddyRanking(String buddyRanking) {
        this.buddyRanking = buddyRanking;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }
}

/*
 * Carries one team's row in a ranking: its ranking, name and number, its leading buddy's name and
 * number, buddy and active counts, province and city, and a start and end date. All values are
 * plain strings behind getters and setters, with no logic.
 */
package com.galbevo.team.entity;

public class TeamRankBean {

    /**
     * Every field is a String, so counts and rankings compare as text, not as numbers, unless a
     * caller parses them; unset fields stay null.
     */
    private String city;
    /**
     * startDate and endDate are held as given, and nothing here checks that the start comes before
     * the end.
     */
    private String endDate;
    private String province;
    private String startDate;
    private String teamActMerNum;
    private String teamBuddyName;
    /**
     * teamBuddyNo and teamBuddyName describe a buddy of the team, kept apart from teamNo and
     * teamName, which identify the team itself.
     */
    private String teamBuddyNo;
    private String teamBuddyNum;
    private String teamName;
    private String teamNo;
    /**
     * teamRanking is text, so "10" sorts before "9" unless it is parsed first.
     */
    private String teamRanking;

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

    public String getTeamActMerNum() {
        return teamActMerNum;
    }

    public void setTeamActMerNum(String teamActMerNum) {
        this.teamActMerNum = teamActMerNum;
    }

    public String getTeamBuddyName() {
        return teamBuddyName;
    }

    public void setTeamBuddyName(String teamBuddyName) {
        this.teamBuddyName = teamBuddyName;
    }

    public String getTeamBuddyNo() {
        return teamBuddyNo;
    }

    public void setTeamBuddyNo(String teamBuddyNo) {
        this.teamBuddyNo = teamBuddyNo;
    }

    public String getTeamBuddyNum() {
        return teamBuddyNum;
    }

    public void setTeamBuddyNum(String teamBuddyNum) {
        this.teamBuddyNum = teamBuddyNum;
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

    public String getTeamRanking() {
        return teamRanking;
    }

    public void setTeamRanking(String teamRanking) {
        this.teamRanking = teamRanking;
    }
}

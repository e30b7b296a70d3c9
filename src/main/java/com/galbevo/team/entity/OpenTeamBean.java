/*
 * Holds a team's name and number as two mutable String fields, both null until set, with no logic
 * of its own.
 */
package com.galbevo.team.entity;

public class OpenTeamBean {

    private String teamName;
    private String teamNo;

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }
}

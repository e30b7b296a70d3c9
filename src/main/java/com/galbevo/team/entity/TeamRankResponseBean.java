package com.galbevo.team.entity;

import java.util.List;

/**
 * The team ranking (rest/team/teamrankinglist), best team first.
 */
public class TeamRankResponseBean {

    private List<TeamRankBean> teamRankingList;

    public List<TeamRankBean> getTeamRankingList() {
        return teamRankingList;
    }
}

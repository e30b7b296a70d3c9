package com.galbevo.team.entity;

import java.util.List;

/**
 * The personal ranking (rest/team/buddyrankinglist), best member first.
 */
public class TeamPersonalResponseBean {

    private List<TeamPersonalBean> buddyRankingList;

    public List<TeamPersonalBean> getBuddyRankingList() {
        return buddyRankingList;
    }
}

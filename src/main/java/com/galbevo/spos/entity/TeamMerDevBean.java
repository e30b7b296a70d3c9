package com.galbevo.spos.entity;

/**
 * One row of the team merchant development list, as this product line's screens name it: the
 * same row as bpos's.
 */
public class TeamMerDevBean extends com.galbevo.bpos.entity.TeamMerDevBean {
}

package com.galbevo.machine.entity;

import java.io.Serializable;

/**
 * Activation figures behind a machine application (cycle-give): how many activated merchants the
 * partner has, how many of them still allow a cycle machine or have expired, the least number of
 * machines one application must take and the activation threshold of the offer.
 */
public class MachineActiveBean implements Serializable {

    private int activeLimitNum;
    private int allowSendNum;
    private int minSendNum;
    private int overdueNonCycNum;
    private int recycleAllowNum;

    public int getActiveLimitNum() {
        return activeLimitNum;
    }

    public int getAllowSendNum() {
        return allowSendNum;
    }

    public int getMinSendNum() {
        return minSendNum;
    }

    public int getOverdueNonCycNum() {
        return overdueNonCycNum;
    }

    public int getRecycleAllowNum() {
        return recycleAllowNum;
    }
}

package com.galbevo.pos.entity;

import java.util.List;

/**
 * A partner's activation trend, one entry per day or month.
 */
public class PartnerDevMerTrendResult {

    private List<PartnerDevMerTrendDetail> activateList;

    public List<PartnerDevMerTrendDetail> getActivateList() {
        return activateList;
    }
}

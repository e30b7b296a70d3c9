package com.galbevo.pos.entity;

import java.util.List;

/**
 * A partner's merchant activations per product, with the total.
 */
public class PartnerDevMerResultBean {

    private int newActivateCount;
    private List<PartnerDevMerDetail> activateList;

    public int getNewActivateCount() {
        return newActivateCount;
    }

    public List<PartnerDevMerDetail> getActivateList() {
        return activateList;
    }
}

package com.galbevo.pos.entity;

import java.util.List;

/**
 * A partner's trade per product, with the total.
 */
public class PartnerTradeResult {

    /**
     * in cents
     */
    private long tradeTotalAmount;
    private List<PartnerTradeDetail> tradeList;

    public long getTradeTotalAmount() {
        return tradeTotalAmount;
    }

    public List<PartnerTradeDetail> getTradeList() {
        return tradeList;
    }
}

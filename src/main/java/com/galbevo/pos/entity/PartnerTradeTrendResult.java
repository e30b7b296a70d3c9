package com.galbevo.pos.entity;

import java.util.List;

/**
 * A partner's trade trend, one entry per day or month.
 */
public class PartnerTradeTrendResult {

    private List<PartnerTradeTrendDetail> profitList;

    public List<PartnerTradeTrendDetail> getProfitList() {
        return profitList;
    }
}

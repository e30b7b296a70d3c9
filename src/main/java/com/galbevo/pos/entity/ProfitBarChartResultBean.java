package com.galbevo.pos.entity;

import java.util.List;

/**
 * Profit histogram data, one entry per month.
 */
public class ProfitBarChartResultBean {

    private List<ProfitBarChartBean> profitList;

    public List<ProfitBarChartBean> getProfitList() {
        return profitList;
    }
}

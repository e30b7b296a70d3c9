package com.galbevo.pos.entity;

import java.util.List;

/**
 * Profit pie data, one entry per product.
 */
public class ProfitPieChartResultBean {

    private List<ProfitPieChartBean> profitList;

    public List<ProfitPieChartBean> getProfitList() {
        return profitList;
    }
}

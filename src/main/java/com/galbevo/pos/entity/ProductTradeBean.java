package com.galbevo.pos.entity;

import java.util.List;

/**
 * Trade of one day (tradeDate) or month (tradeMonth), with the split per product in productTradeList.
 * Amounts are in cents.
 */
public class ProductTradeBean {

    private String tradeDate;
    private String tradeMonth;
    private long tradeTotalAmt;
    private long totalNonQrAmt;
    private long totalQrAmt;
    private List<ProductTradeListBean> productTradeList;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getTradeTotalAmt() {
        return tradeTotalAmt;
    }

    public long getTotalNonQrAmt() {
        return totalNonQrAmt;
    }

    public long getTotalQrAmt() {
        return totalQrAmt;
    }

    public List<ProductTradeListBean> getProductTradeList() {
        return productTradeList;
    }

    /**
     * Trade of one product; productType is 10, 20, 25 or 201.
     */
    public static class ProductTradeListBean {

        private int productType;
        private String productTypeMsg;
        private long productTradeAmt;

        public int getProductType() {
            return productType;
        }

        public String getProductTypeMsg() {
            return productTypeMsg;
        }

        public long getProductTradeAmt() {
            return productTradeAmt;
        }
    }
}

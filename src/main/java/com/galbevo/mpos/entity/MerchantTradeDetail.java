/*
 * Read-only row pairing a merchant's name with its trade amount; there are getters but no setters.
 */
package com.galbevo.mpos.entity;

public class MerchantTradeDetail {

    /**
     * 商户名称
     */
    private String merName;
    /**
     * 交易金额, in cents
     */
    private long tradeAmount;

    public String getMerName() {
        return merName;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }
}

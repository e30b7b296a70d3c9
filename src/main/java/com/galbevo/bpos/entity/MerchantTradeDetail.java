package com.galbevo.bpos.entity;

/**
 * One merchant's trade total; MerchantTradeDetailAdapter shows merName-merchantTypeMsg and tradeAmount.
 */
public class MerchantTradeDetail {

    /**
     * 商户名称
     */
    private String merName;
    /**
     * 商户类型消息
     */
    private String merchantTypeMsg;
    /**
     * 交易金额, in cents
     */
    private long tradeAmount;

    public String getMerName() {
        return merName;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }
}

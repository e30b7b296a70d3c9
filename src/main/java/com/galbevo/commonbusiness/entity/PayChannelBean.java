package com.galbevo.commonbusiness.entity;

import java.io.Serializable;

/**
 * One payment channel offered for an order: its code (e.g. AliPay, AccBalancePay) and the name
 * shown to the user.
 */
public class PayChannelBean implements Serializable {

    private String channelCode;
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }
}

package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The result of paying an order (rest/mall/payorder): the order string handed to the payment SDK
 * and the channels offered.
 */
public class PayOrderResultBean implements Serializable {

    private String orderPayMsg;
    private List<PayChannelBean> channelList;

    public String getOrderPayMsg() {
        return orderPayMsg;
    }

    public List<PayChannelBean> getChannelList() {
        return channelList;
    }
}

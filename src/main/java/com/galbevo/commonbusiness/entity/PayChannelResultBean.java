/*
 * Serializable wrapper around one list of payment channels, returned as the same reference that
 * was stored and null until set.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The payment channels the server offers (rest/common/paychannel).
 */
public class PayChannelResultBean implements Serializable {

    private List<PayChannelBean> channelList;

    public List<PayChannelBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<PayChannelBean> channelList) {
        this.channelList = channelList;
    }
}

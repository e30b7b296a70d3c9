package com.galbevo.mall.service;

import android.content.Context;

import com.galbevo.commonbusiness.services.OrderPayService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mall.poll.OrderPoller;

/**
 * The pay-result check behind the /mall/orderService route. After the Alipay page returns,
 * PayWayPopup hands the order here; OrderPoller asks for the order detail every 5 seconds until the
 * status passes 1 (onSuccess) or the tries run out (onFail).
 */
public final class OrderPayServiceImpl implements OrderPayService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void pay(String orderNo, Function0<Unit> onSuccess, Function0<Unit> onFail) {
        OrderPoller.companion.pollOrderStatus(orderNo, onSuccess, onFail);
    }
}

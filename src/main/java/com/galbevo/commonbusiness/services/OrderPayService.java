/*
 * Declares a routable provider that pays an order by number, then runs a success or failure
 * callback.
 */
package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface OrderPayService extends IProvider {
    void pay(String orderNo, Function0<Unit> onSuccess, Function0<Unit> onFail);
}

/*
 * Turns a machine-count statistics response into calls to two callbacks. On a successful result it
 * passes the total, unbound and bound counts, in that order, to the three-argument success
 * function. When the stream reports an error, it passes the error's toString text to the fail
 * function.
 */
package com.galbevo.machine.service;

import app.config.network.ResponseObserver;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.entity.MachineNumBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MachineNumObserver extends ResponseObserver<ResponseInfo<MachineNumBean>> {
    public final Function3<? super Integer, ? super Integer, ? super Integer, Unit> success;
    public final Function1<? super String, Unit> fail;

    public MachineNumObserver(Function3<? super Integer, ? super Integer, ? super Integer, Unit> success,
                              Function1<? super String, Unit> fail) {
        this.success = success;
        this.fail = fail;
    }

    @Override
    public void onNext(ResponseInfo<MachineNumBean> responseInfo) {
        Intrinsics.checkNotNullParameter(responseInfo, "");
        // A response that arrives but is not a success result calls neither callback, so the
        // caller gets no signal in that case.
        if (responseInfo.isSuccessResult()) {
            success.invoke(responseInfo.getData().getTotalNum(),
                    responseInfo.getData().getUnboundNum(),
                    responseInfo.getData().getBoundNum());
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "");
        fail.invoke(e.toString());
    }
}

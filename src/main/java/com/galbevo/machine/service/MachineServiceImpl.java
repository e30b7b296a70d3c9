/*
 * Implements the machine service by posting a statistics query for one product type to the machine
 * API. The request runs on the IO scheduler and the result comes back on the Android main thread,
 * where a MachineNumObserver built from the caller's callbacks handles it.
 */
package com.galbevo.machine.service;

import android.content.Context;

import app.config.network.RequestBodyUtils;
import app.machine.network.MachineNetwork;

import com.galbevo.commonbusiness.services.MachineService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MachineServiceImpl implements MachineService {


    @Override
    public void init(Context context) {

    }

    @Override
    public void selectMachine(int productType, Function3<? super Integer, ? super Integer, ? super Integer, Unit> success, Function1<? super String, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("productType", Integer.valueOf(productType));
        // The body holds only the productType key. The success and fail functions are invoked on
        // the main thread because of observeOn, so they may update views directly.
        MachineNetwork.getApi().queryMachineStat(RequestBodyUtils.toRequestBody(hashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MachineNumObserver(success, fail));
    }

}

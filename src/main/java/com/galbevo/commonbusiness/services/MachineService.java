/*
 * Declares a routable provider that selects a machine by integer type, then reports three integers
 * on success or a message string on failure.
 */
package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface MachineService extends IProvider {
    void selectMachine(int machineType, Function3<? super Integer, ? super Integer, ? super Integer, Unit> onSuccess, Function1<? super String, Unit> onFail);
}

/*
 * Merges the activity-statistics response and the swap-list response that loadData zips together
 * into one ApplyResult, marked successful only when both responses report success; the shared
 * INSTANCE serves as the zip function.
 */
package com.galbevo.machine.ui.machineApply;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.entity.CycleMachineBean;
import com.galbevo.machine.entity.MachineActiveBean;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyResultCombiner<T1, T2, R> implements BiFunction<ResponseInfo<MachineActiveBean>, ResponseInfo<CycleMachineBean>, MachineApplyActivity.ApplyResult> {
    public static final ApplyResultCombiner INSTANCE = new ApplyResultCombiner<>();

    @Override
    public final MachineApplyActivity.ApplyResult apply(ResponseInfo<MachineActiveBean> activityBean, ResponseInfo<CycleMachineBean> machineBean) {
        Intrinsics.checkParameterIsNotNull(activityBean, "");
        Intrinsics.checkParameterIsNotNull(machineBean, "");
        // Mask 4 selects the default for the third argument, so the result starts unsuccessful
        // until the flag is set on the next line.
        MachineApplyActivity.ApplyResult result = new MachineApplyActivity.ApplyResult(activityBean, machineBean, false, 4, null);
        result.setSuccess(activityBean.isSuccessResult() && machineBean.isSuccessResult());
        return result;
    }
}

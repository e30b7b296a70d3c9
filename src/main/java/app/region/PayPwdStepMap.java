/*
 * Holds two lookup tables, each indexed by PwdStep ordinal, that turn a step into a small case
 * number for switch statements. Each table is sized to the enum's length, so any step's ordinal is
 * a valid index. A step that is not assigned reads 0.
 */
package app.region;

import com.galbevo.rxpay.ui.my.PayPwdActivity;

/**
 * 支付密码各步骤枚举到 switch 分支序号的映射。
 */
public final class PayPwdStepMap {
    /**
     * Maps six steps to 1 through 6; FORGET_STEP_ONE has no entry here and reads 0.
     */
    public static final int[] $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step = new int[PayPwdActivity.PwdStep.values().length];
    /**
     * Final but assigned in the static block below, after the first table is filled.
     */
    public static final int[] $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$;

    static {
        PayPwdActivity.PwdStep setStepOne = PayPwdActivity.PwdStep.SET_STEP_ONE;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step[setStepOne.ordinal()] = 1;
        PayPwdActivity.PwdStep setStepTwo = PayPwdActivity.PwdStep.SET_STEP_TWO;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step[setStepTwo.ordinal()] = 2;
        PayPwdActivity.PwdStep modifyStepOne = PayPwdActivity.PwdStep.MODIFY_STEP_ONE;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step[modifyStepOne.ordinal()] = 3;
        PayPwdActivity.PwdStep modifyStepTwo = PayPwdActivity.PwdStep.MODIFY_STEP_TWO;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step[modifyStepTwo.ordinal()] = 4;
        PayPwdActivity.PwdStep modifyStepThree = PayPwdActivity.PwdStep.MODIFY_STEP_THREE;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step[modifyStepThree.ordinal()] = 5;
        PayPwdActivity.PwdStep forgetStepTwo = PayPwdActivity.PwdStep.FORGET_STEP_TWO;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step[forgetStepTwo.ordinal()] = 6;
        // The second table repeats the first five numbers and then numbers both forget steps.
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$ = new int[PayPwdActivity.PwdStep.values().length];
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[setStepOne.ordinal()] = 1;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[setStepTwo.ordinal()] = 2;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[modifyStepOne.ordinal()] = 3;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[modifyStepTwo.ordinal()] = 4;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[modifyStepThree.ordinal()] = 5;
        // FORGET_STEP_ONE takes 6 here, which moves FORGET_STEP_TWO to 7, unlike the first table
        // where it is 6.
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[PayPwdActivity.PwdStep.FORGET_STEP_ONE.ordinal()] = 6;
        $SwitchMap$com$galbevo$rxpay$ui$my$PayPwdActivity$Step$[forgetStepTwo.ordinal()] = 7;
    }
}

/*
 * Holds a login name, a verify code string and two int flags, each stored and returned without any
 * checking. An unset flag reads 0 and an unset string reads null, so a caller cannot tell a
 * supplied 0 from a flag that was never set.
 */
package com.galbevo.rxpay.entity;

public class CodeRebackBean {

    private int hxMerEntryFlag;
    private String loginName;
    private int realFlag;
    private String verifyCode;

    public int getHxMerEntryFlag() {
        return hxMerEntryFlag;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setHxMerEntryFlag(int hxMerEntryFlag) {
        this.hxMerEntryFlag = hxMerEntryFlag;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}

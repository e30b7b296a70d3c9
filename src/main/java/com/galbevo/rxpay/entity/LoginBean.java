/*
 * Carries a login result as four mutable properties, each with a plain getter and setter, plus a
 * toString that prints all four.
 */
package com.galbevo.rxpay.entity;

public class LoginBean {



    private String accessToken;
    private String buddyNo;
    private String loginName;
    /**
     * int flag that reads 0 until setRealFlag is called; the class puts no range on it.
     */
    private int realFlag;

    public String getAccessToken() {
        return accessToken;
    }

    public String getBuddyNo() {
        return buddyNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    @Override
    public String toString() {
        // Writes every field, accessToken included, into the text, with string fields in single
        // quotes. Concatenation turns a null field into the word null, so an unset loginName gives
        // loginName='null'.
        return "LoginBean{" +
                "accessToken='" + accessToken + '\'' +
                ", buddyNo='" + buddyNo + '\'' +
                ", loginName='" + loginName + '\'' +
                ", realFlag=" + realFlag +
                '}';
    }
}

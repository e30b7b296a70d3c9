/*
 * Holds a sign-in result, a long redBag amount and an int signInKeepDay count, each with a plain
 * getter and setter and no checks.
 */
package com.galbevo.rxpay.entity;

public class SignInBean {
    private long redBag;
    private int signInKeepDay;

    public long getRedBag() {
        return redBag;
    }

    public int getSignInKeepDay() {
        return signInKeepDay;
    }

    public void setRedBag(long redBag) {
        this.redBag = redBag;
    }

    public void setSignInKeepDay(int signInKeepDay) {
        this.signInKeepDay = signInKeepDay;
    }
}

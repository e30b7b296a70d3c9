/*
 * Plain mutable holder of three strings and one boolean; each getter returns the stored value as
 * is and each setter overwrites it with no checks, so null strings are kept.
 */
package com.galbevo.rxpay.entity.push;

public class CommonPushBean {
    private String paramBuddyKey;
    /**
     * Starts false, as the strings start null, until a setter runs.
     */
    private boolean takeParamFlag;
    private String target;
    private String title;

    public String getParamBuddyKey() {
        return paramBuddyKey;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTakeParamFlag() {
        return takeParamFlag;
    }

    public void setParamBuddyKey(String paramBuddyKey) {
        this.paramBuddyKey = paramBuddyKey;
    }

    public void setTakeParamFlag(boolean takeParamFlag) {
        this.takeParamFlag = takeParamFlag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

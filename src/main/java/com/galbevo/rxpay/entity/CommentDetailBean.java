/*
 * Holds two int counters and an int status, all starting at 0; the setters store any value,
 * including negative ones, without checking.
 */
package com.galbevo.rxpay.entity;

public class CommentDetailBean {

    private int helpCount;
    private int status;
    private int unHelpCount;

    public int getHelpCount() {
        return helpCount;
    }

    public int getStatus() {
        return status;
    }

    public int getUnHelpCount() {
        return unHelpCount;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnHelpCount(int unHelpCount) {
        this.unHelpCount = unHelpCount;
    }
}

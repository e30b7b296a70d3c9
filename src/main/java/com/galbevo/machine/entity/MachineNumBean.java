/*
 * Holds four independent counts, each set and read on its own and none checked against another.
 * totalNum is never computed from boundNum, unboundNum and transferNum, so callers that show it
 * beside them depend on the source to keep the numbers consistent.
 */
package com.galbevo.machine.entity;

public class MachineNumBean {

    private int boundNum;
    private int totalNum;
    private int transferNum;
    private int unboundNum;

    public int getBoundNum() {
        return boundNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTransferNum() {
        return transferNum;
    }

    public int getUnboundNum() {
        return unboundNum;
    }

    public void setBoundNum(int boundNum) {
        this.boundNum = boundNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }

    public void setUnboundNum(int unboundNum) {
        this.unboundNum = unboundNum;
    }
}

/*
 * Holds a single int switch value, which reads 0 when never set.
 */
package com.galbevo.rxpay.entity;

public class HotSwitchBean {

    private int hotRepairSwitch;

    public int getHotRepairSwitch() {
        return hotRepairSwitch;
    }

    public void setHotRepairSwitch(int hotRepairSwitch) {
        this.hotRepairSwitch = hotRepairSwitch;
    }
}

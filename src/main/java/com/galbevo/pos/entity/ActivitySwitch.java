/*
 * Holds one activity code with an int switch value; they read as null and 0 until their setters
 * are called.
 */
package com.galbevo.pos.entity;

public class ActivitySwitch {

    private String actCode;
    private int actSwitch;

    public String getActCode() {
        return actCode;
    }

    public int getActSwitch() {
        return actSwitch;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public void setActSwitch(int actSwitch) {
        this.actSwitch = actSwitch;
    }
}

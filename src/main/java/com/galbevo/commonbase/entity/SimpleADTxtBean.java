package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * A scrolling-text item that is just a fixed line.
 */
public class SimpleADTxtBean implements ADTxtBean, Serializable {

    private String text;

    public SimpleADTxtBean(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

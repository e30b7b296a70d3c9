package com.galbevo.commonbase.entity;

/**
 * An item of the scrolling text (ADTextView): the line it shows.
 */
public interface ADTxtBean {

    String getText();
}

/*
 * Pairs two int resource ids, a title and a text, fixed at construction; the no-argument
 * constructor leaves both at 0.
 */
package com.galbevo.rxpay.entity;

public class CardItem {
    private int mTitleResource;
    private int mTextResource;

    public CardItem(int titleResource, int textResource) {
        mTitleResource = titleResource;
        mTextResource = textResource;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }

    public CardItem() {
    }
}

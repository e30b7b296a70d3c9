/*
 * A Serializable wrapper around a list of IconInfoBean entries; the list is null until set and is
 * returned as stored.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.List;

public class HomeIconBean implements Serializable {

    private List<IconInfoBean> iconList;

    public List<IconInfoBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconInfoBean> iconList) {
        this.iconList = iconList;
    }
}

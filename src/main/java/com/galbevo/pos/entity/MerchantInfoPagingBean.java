package com.galbevo.pos.entity;

import java.util.List;

/**
 * One page of the merchant list plus the merchant counts shown in the tabs and header.
 */
public class MerchantInfoPagingBean<T> {

    private int totalCount;
    private List<T> datas;
    private int totalMerCount;
    private int activeMerCount;
    private int unActiveMerCount;
    private int todayActiveMerCount;

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getTotalMerCount() {
        return totalMerCount;
    }

    public int getActiveMerCount() {
        return activeMerCount;
    }

    public int getUnActiveMerCount() {
        return unActiveMerCount;
    }

    public int getTodayActiveMerCount() {
        return todayActiveMerCount;
    }
}

/*
 * Wraps one page of items of any type T together with page counters and summary counts. Every
 * field is plain storage with a getter and setter, and nothing keeps the counts consistent with
 * each other or with the list.
 */
package com.galbevo.commonbase.entity;

import java.util.List;

/**
 * Unlike the two entity beans, this class does not implement Serializable, so it cannot be passed
 * through Java serialization as is.
 */
public class PartnerInfoPagingBean<T>{

    private int buddyAuthNum;
    private int buddyUnAuthNum;
    /**
     * This field stays null until setDatas runs, so callers must handle null as well as an empty
     * list.
     */
    private List<T> datas;
    private int lastDayDevNum;
    private int monthDevNum;
    /**
     * No relation among pageCount, pageIndex, pageSize and totalCount is checked or computed here.
     * For example, a totalCount of 25 with a pageSize of 10 does not set pageCount to 3; that
     * value must be stored explicitly.
     */
    private int pageCount;
    private int pageIndex;
    private int pageSize;
    private int totalBuddyNum;
    private int totalCount;

    public int getBuddyAuthNum() {
        return buddyAuthNum;
    }

    public void setBuddyAuthNum(int buddyAuthNum) {
        this.buddyAuthNum = buddyAuthNum;
    }

    public int getBuddyUnAuthNum() {
        return buddyUnAuthNum;
    }

    public void setBuddyUnAuthNum(int buddyUnAuthNum) {
        this.buddyUnAuthNum = buddyUnAuthNum;
    }

    /**
     * Returns the stored list reference itself rather than a copy, so changes a caller makes to it
     * also change this bean's contents.
     */
    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public int getLastDayDevNum() {
        return lastDayDevNum;
    }

    public void setLastDayDevNum(int lastDayDevNum) {
        this.lastDayDevNum = lastDayDevNum;
    }

    public int getMonthDevNum() {
        return monthDevNum;
    }

    public void setMonthDevNum(int monthDevNum) {
        this.monthDevNum = monthDevNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalBuddyNum() {
        return totalBuddyNum;
    }

    public void setTotalBuddyNum(int totalBuddyNum) {
        this.totalBuddyNum = totalBuddyNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

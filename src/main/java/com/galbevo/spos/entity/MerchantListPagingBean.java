/*
 * Holds one page of merchant maintenance rows with its paging counters and three merchant tallies.
 * All are plain fields behind getters and setters, with no checks between them.
 */
package com.galbevo.spos.entity;

import java.util.List;

public class MerchantListPagingBean {

    /**
     * Every int here stays 0 until it is set, so a page with no counters reads as empty instead of
     * failing.
     */
    private int helpMerNum;
    private int pageCount;
    private int pageIndex;
    private int pageSize;
    private int stableMerNum;
    private int totalCount;
    private int totalMerNum;
    /**
     * Null until setDatas is called, so readers see null, not an empty list, when no rows were
     * supplied.
     */
    private List<MerchantMaintainListBean> datas;

    public int getHelpMerNum() {
        return helpMerNum;
    }

    public void setHelpMerNum(int helpMerNum) {
        this.helpMerNum = helpMerNum;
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

    public int getStableMerNum() {
        return stableMerNum;
    }

    public void setStableMerNum(int stableMerNum) {
        this.stableMerNum = stableMerNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalMerNum() {
        return totalMerNum;
    }

    public void setTotalMerNum(int totalMerNum) {
        this.totalMerNum = totalMerNum;
    }

    public List<MerchantMaintainListBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through this
     * bean.
     */
    public void setDatas(List<MerchantMaintainListBean> datas) {
        this.datas = datas;
    }

}

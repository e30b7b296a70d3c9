/*
 * Holds one page of the merchant maintenance list together with paging numbers and merchant
 * counts. Each field is set and read as is, with no check that the counts agree with each other or
 * with the list size.
 */
package com.galbevo.dpos.entity;

import java.util.List;

public class MerchantListPagingBean {

    /**
     * 总共数量
     */
    private int totalCount;

    /**
     * 列表数据
     */
    private List<MerchantMaintainListBean> datas;

    /**
     * 稳定商户总数
     */
    private int stableMerNum;

    /**
     * 所有商户总数
     */
    private int totalMerNum;

    /**
     * 需要帮助商户总数
     */
    private int helpMerNum;

    /**
     * Paging values are stored as received; nothing here derives pageCount from totalCount and
     * pageSize or keeps pageIndex within pageCount.
     */
    private int pageCount;
    private int pageIndex;
    private int pageSize;

    /**
     * Returns the stored list itself, so changes made through it affect this bean; it is null if
     * setDatas was never called.
     */
    public List<MerchantMaintainListBean> getDatas() {
        return datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getHelpMerNum() {
        return helpMerNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getStableMerNum() {
        return stableMerNum;
    }

    public int getTotalMerNum() {
        return totalMerNum;
    }

    public void setDatas(List<MerchantMaintainListBean> datas) {
        this.datas = datas;
    }

    public void setHelpMerNum(int helpMerNum) {
        this.helpMerNum = helpMerNum;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStableMerNum(int stableMerNum) {
        this.stableMerNum = stableMerNum;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMerNum(int totalMerNum) {
        this.totalMerNum = totalMerNum;
    }
}

package com.galbevo.bpos.entity;

import java.util.List;

/**
 * One page of the merchant maintain list plus the counts shown in the tab titles.
 */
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
     * 需要帮助商户总数
     */
    private int helpMerNum;
    /**
     * 稳定商户总数
     */
    private int stableMerNum;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MerchantMaintainListBean> getDatas() {
        return datas;
    }

    public int getHelpMerNum() {
        return helpMerNum;
    }

    public int getStableMerNum() {
        return stableMerNum;
    }
}

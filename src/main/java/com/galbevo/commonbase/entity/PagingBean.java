package com.galbevo.commonbase.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged query: totalCount counts all rows of the query, datas holds this page.
 */
public class PagingBean<T> implements Serializable {

    private int totalCount;
    private List<T> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}

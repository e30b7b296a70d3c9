/*
 * Wraps a list of feedback types; each FeedType pairs an int type code with its display name.
 */
package com.galbevo.rxpay.entity;

import java.util.List;

public class FeedTypeListBean {
    private List<FeedType> feedTypeList;

    public List<FeedType> getFeedTypeList() {
        return feedTypeList;
    }

    public void setFeedTypeList(List<FeedType> feedTypeList) {
        this.feedTypeList = feedTypeList;
    }

    /**
     * Static nested and not Serializable, unlike the nested beans in ActRankBean and HelpBean. The
     * outer getter returns the stored list, which is null until set.
     */
    public static class FeedType {
        /**
         * 反馈类型
         */
        private int feedType;
        /**
         * 反馈类型名称
         */
        private String feedTypeName;

        public int getFeedType() {
            return feedType;
        }

        public String getFeedTypeName() {
            return feedTypeName;
        }

        public void setFeedType(int feedType) {
            this.feedType = feedType;
        }

        public void setFeedTypeName(String feedTypeName) {
            this.feedTypeName = feedTypeName;
        }
    }
}

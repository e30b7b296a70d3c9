/*
 * Holds a list of HomeNoticeBean messages together with an int showTimes count. Equality and hash
 * code are both derived from the message list, so two instances compare by their messages.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomeNoticeListBean implements Serializable {


    private int showTimes;
    private List<HomeNoticeBean> messageList;

    public List<HomeNoticeBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<HomeNoticeBean> messageList) {
        this.messageList = messageList;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    /**
     * Equality depends only on messageList; showTimes is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        HomeNoticeListBean that = (HomeNoticeListBean) obj;
        return Objects.equals(messageList, that.messageList);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null list hashes to 0, and two beans with equal lists get the same
        // hash whatever their showTimes, so the pair works correctly in hash-based collections.
        return messageList == null ? 0 : messageList.hashCode();
    }
}

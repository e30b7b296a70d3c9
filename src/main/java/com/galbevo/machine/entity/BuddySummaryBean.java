package com.galbevo.machine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the buddy-summary lookup by service-provider code (transferBuddyNo): the partners found
 * under that code; the transfer popup shows the name of the first one.
 */
public class BuddySummaryBean implements Serializable {

    private List<BuddyListBean> buddyList;

    public List<BuddyListBean> getBuddyList() {
        return buddyList;
    }

    public void setBuddyList(List<BuddyListBean> buddyList) {
        this.buddyList = buddyList;
    }

    public static class BuddyListBean implements Serializable {

        private String transferBuddyName;

        public String getTransferBuddyName() {
            return transferBuddyName;
        }

        public void setTransferBuddyName(String transferBuddyName) {
            this.transferBuddyName = transferBuddyName;
        }
    }
}

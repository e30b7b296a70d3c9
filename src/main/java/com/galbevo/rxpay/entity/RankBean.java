/*
 * Holds a ranking for a date range: start and end date strings, a description and a list of
 * ProfitListBean entries. Each entry also implements ADTxtBean through getText, which builds one
 * display line from its profit date, two fixed Chinese phrases, the name and the amount passed
 * through MoneyUtils.formatAmount. For that line to read fully, the date, name and amount need to
 * be set before getText is called. Unset strings come out as the word null in the text.
 */
package com.galbevo.rxpay.entity;

import com.galbevo.commonbase.entity.ADTxtBean;

import app.config.util.MoneyUtils;

import java.io.Serializable;
import java.util.List;

public class RankBean implements Serializable {
    private String endDate;
    private String profitDesc;
    /**
     * Null until setProfitList is called; the list reference is stored and returned without
     * copying, so changes made through one holder show in the other.
     */
    private List<ProfitListBean> profitList;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public String getProfitDesc() {
        return profitDesc;
    }

    public List<ProfitListBean> getProfitList() {
        return profitList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProfitDesc(String profitDesc) {
        this.profitDesc = profitDesc;
    }

    public void setProfitList(List<ProfitListBean> profitList) {
        this.profitList = profitList;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Static nested entry type that is both Serializable and ADTxtBean. It can be serialized along
     * with its parent and can also be read as a single line of text through getText.
     */
    public static class ProfitListBean implements Serializable, ADTxtBean {
        private String avatarImgUrl;
        private String buddyName;
        private String buddyNo;
        private String partnerCode;
        /**
         * int amount handed unchanged to MoneyUtils.formatAmount in getText; that method decides
         * its unit and display form.
         */
        private int profitAmt;
        private String profitDate;

        public String getAvatarImgUrl() {
            return avatarImgUrl;
        }

        public String getBuddyName() {
            return buddyName;
        }

        public String getBuddyNo() {
            return buddyNo;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public int getProfitAmt() {
            return profitAmt;
        }

        public String getProfitDate() {
            return profitDate;
        }

        public void setAvatarImgUrl(String avatarImgUrl) {
            this.avatarImgUrl = avatarImgUrl;
        }

        public void setBuddyName(String buddyName) {
            this.buddyName = buddyName;
        }

        public void setBuddyNo(String buddyNo) {
            this.buddyNo = buddyNo;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public void setProfitAmt(int profitAmt) {
            this.profitAmt = profitAmt;
        }

        public void setProfitDate(String profitDate) {
            this.profitDate = profitDate;
        }

        @Override
        public String getText() {
            // Joins the parts with string concatenation in a fixed order. For example, profitDate
            // "D" and buddyName "A" give "D服务商A又收到" followed by whatever formatAmount returns for
            // profitAmt. A null date or name appears as null.
            return getProfitDate() + "服务商" + getBuddyName() + "又收到" + MoneyUtils.formatAmount(getProfitAmt());
        }
    }
}

/*
 * Groups the entries of a data dictionary into twenty-one named lists, all holding the same entry
 * type; each entry has an int id, type, skey, svalue, remark and an int skipType. The outer class
 * only stores and hands out these lists: getters return the stored list itself and setters keep
 * the list passed in, with no copying, filtering or defaults, so every list is null until set.
 * Both classes implement Serializable, so the whole dictionary can go through Java serialization
 * as long as the list objects put in are serializable too.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description:数据字典
 */

public class StaticResources implements Serializable {


        /**
         * This group, like the two after it, holds one list per dictionary category; a category
         * missing from the data leaves its list null, so callers check for null before iterating.
         */
        private List<StaticCommonBean> cardTipsList;
        private List<StaticCommonBean> cardRecCarouselList;
        private List<StaticCommonBean> protocolList;
        private List<StaticCommonBean> cardRecImgList;
        private List<StaticCommonBean> cardPolicyCarousList;
        private List<StaticCommonBean> hxCarouselList;
        private List<StaticCommonBean> explainList;

        /**
         * Several of these lists share the Carousel suffix, but nothing in this class treats them
         * differently from the others.
         */
        private List<StaticCommonBean> kqSupPOSCarouselList;
        private List<StaticCommonBean> kqEPOSCarouselList;
        private List<StaticCommonBean> rewardRuleList;
        private List<StaticCommonBean> bootImgList;
        private List<StaticCommonBean> kqCarouselList;
        private List<StaticCommonBean> cusMobileList;
        private List<StaticCommonBean> kqPOSCarouselList;
        private List<StaticCommonBean> starPayCarouselList;

        /**
         * These lists share the same type as every other list, so nothing in the type system tells
         * them apart, and reading one in place of another compiles without error.
         */
        private List<StaticCommonBean> tradeProfitRuleList;
        private List<StaticCommonBean> cardRecUrlList;
        private List<StaticCommonBean> homePageCarouselList;
        private List<StaticCommonBean> openScreenImgList;
        private List<StaticCommonBean> recCodeImgList;
        private List<StaticCommonBean> switchList;


        /**
         * Getters hand back the stored reference, so adding to or removing from the returned list
         * changes this object's contents as well.
         */
        public List<StaticCommonBean> getBootImgList() {
            return bootImgList;
        }

        public List<StaticCommonBean> getCardPolicyCarousList() {
            return cardPolicyCarousList;
        }

        public List<StaticCommonBean> getCardRecCarouselList() {
            return cardRecCarouselList;
        }

        public List<StaticCommonBean> getCardRecImgList() {
            return cardRecImgList;
        }

        public List<StaticCommonBean> getCardRecUrlList() {
            return cardRecUrlList;
        }

        public List<StaticCommonBean> getCardTipsList() {
            return cardTipsList;

        }

        public List<StaticCommonBean> getCusMobileList() {
            return cusMobileList;
        }

        public List<StaticCommonBean> getExplainList() {
            return explainList;
        }

        public List<StaticCommonBean> getHomePageCarouselList() {
            return homePageCarouselList;
        }

        public List<StaticCommonBean> getHxCarouselList() {
            return hxCarouselList;
        }

        public List<StaticCommonBean> getKqCarouselList() {
            return kqCarouselList;
        }

        public List<StaticCommonBean> getKqEPOSCarouselList() {
            return kqEPOSCarouselList;
        }

        public List<StaticCommonBean> getKqPOSCarouselList() {
            return kqPOSCarouselList;
        }

        public List<StaticCommonBean> getKqSupPOSCarouselList() {
            return kqSupPOSCarouselList;
        }

        public List<StaticCommonBean> getOpenScreenImgList() {
            return openScreenImgList;
        }

        /**
         * Like every getter here, it applies no sorting, so entries come back in the order they
         * were set.
         */
        public List<StaticCommonBean> getProtocolList() {
            return protocolList;
        }

        public List<StaticCommonBean> getRecCodeImgList() {
            return recCodeImgList;
        }

        public List<StaticCommonBean> getRewardRuleList() {
            return rewardRuleList;
        }

        public List<StaticCommonBean> getStarPayCarouselList() {
            return starPayCarouselList;
        }

        public List<StaticCommonBean> getSwitchList() {
            return switchList;
        }

        public List<StaticCommonBean> getTradeProfitRuleList() {
            return tradeProfitRuleList;
        }

        /**
         * Setters store the given reference, so later changes the caller makes to that list show
         * up here; passing null clears the category.
         */
        public void setBootImgList(List<StaticCommonBean> bootImgList) {
            this.bootImgList = bootImgList;
        }

        public void setCardPolicyCarousList(List<StaticCommonBean> cardPolicyCarousList) {
            this.cardPolicyCarousList = cardPolicyCarousList;
        }

        public void setCardRecCarouselList(List<StaticCommonBean> cardRecCarouselList) {
            this.cardRecCarouselList = cardRecCarouselList;
        }

        public void setCardRecImgList(List<StaticCommonBean> cardRecImgList) {
            this.cardRecImgList = cardRecImgList;
        }

        public void setCardRecUrlList(List<StaticCommonBean> cardRecUrlList) {
            this.cardRecUrlList = cardRecUrlList;
        }

        public void setCardTipsList(List<StaticCommonBean> cardTipsList) {
            this.cardTipsList = cardTipsList;
        }

        public void setCusMobileList(List<StaticCommonBean> cusMobileList) {
            this.cusMobileList = cusMobileList;
        }

        public void setExplainList(List<StaticCommonBean> explainList) {
            this.explainList = explainList;
        }

        public void setHomePageCarouselList(List<StaticCommonBean> homePageCarouselList) {
            this.homePageCarouselList = homePageCarouselList;
        }

        public void setHxCarouselList(List<StaticCommonBean> hxCarouselList) {
            this.hxCarouselList = hxCarouselList;
        }

        public void setKqCarouselList(List<StaticCommonBean> kqCarouselList) {
            this.kqCarouselList = kqCarouselList;
        }

        public void setKqEPOSCarouselList(List<StaticCommonBean> kqEPOSCarouselList) {
            this.kqEPOSCarouselList = kqEPOSCarouselList;
        }

        public void setKqPOSCarouselList(List<StaticCommonBean> kqPOSCarouselList) {
            this.kqPOSCarouselList = kqPOSCarouselList;
        }

        public void setKqSupPOSCarouselList(List<StaticCommonBean> kqSupPOSCarouselList) {
            this.kqSupPOSCarouselList = kqSupPOSCarouselList;
        }

        public void setOpenScreenImgList(List<StaticCommonBean> openScreenImgList) {
            this.openScreenImgList = openScreenImgList;
        }

        public void setProtocolList(List<StaticCommonBean> protocolList) {
            this.protocolList = protocolList;
        }

        public void setRecCodeImgList(List<StaticCommonBean> recCodeImgList) {
            this.recCodeImgList = recCodeImgList;
        }

        public void setRewardRuleList(List<StaticCommonBean> rewardRuleList) {
            this.rewardRuleList = rewardRuleList;
        }

        public void setStarPayCarouselList(List<StaticCommonBean> starPayCarouselList) {
            this.starPayCarouselList = starPayCarouselList;
        }

        public void setSwitchList(List<StaticCommonBean> switchList) {
            this.switchList = switchList;
        }

        public void setTradeProfitRuleList(List<StaticCommonBean> tradeProfitRuleList) {

            this.tradeProfitRuleList = tradeProfitRuleList;
        }

        /**
         * One dictionary entry; the same shape serves every list above, so which list holds an
         * entry and its type string are what set it apart.
         */
        public static class StaticCommonBean implements Serializable {
            /**
             * id and skipType are ints that default to 0 when absent, so a stored 0 cannot be told
             * apart from a missing value.
             */
            private int id;
            private String remark;
            /**
             * skey, svalue, type and remark are free strings with no parsing or validation here;
             * each is null until set.
             */
            private String skey;
            private int skipType;
            private String svalue;
            private String type;

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getSkey() {
                return skey;
            }

            public int getSkipType() {
                return skipType;
            }

            public String getSvalue() {
                return svalue;
            }

            public String getType() {
                return type;
            }

            /**
             * ids are not checked for uniqueness, so two entries in one list may share an id.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSkey(String skey) {
                this.skey = skey;
            }

            /**
             * Any int is accepted, with no range enforced, so the value passes through exactly as
             * supplied.
             */
            public void setSkipType(int skipType) {
                this.skipType = skipType;
            }

            public void setSvalue(String svalue) {
                this.svalue = svalue;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
}

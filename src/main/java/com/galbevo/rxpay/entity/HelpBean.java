/*
 * Wraps a list of help entries; each HelpListBean has an image string, a name, a number and a
 * type. Only the nested class is Serializable, so single entries can be serialized but the wrapper
 * itself cannot.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.List;

public class HelpBean {

    private List<HelpListBean> helpList;

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    public static class HelpListBean implements Serializable{

        /**
         * The fields are named qImg, qName and so on, while the accessors capitalise the q, as in
         * getQImg.
         */
        private String qImg;
        private String qName;
        private int qNum;
        private int qType;

        public String getQImg() {
            return qImg;
        }

        public String getQName() {
            return qName;
        }

        public int getQNum() {
            return qNum;
        }

        public int getQType() {
            return qType;
        }

        public void setQImg(String qImg) {
            this.qImg = qImg;
        }

        public void setQName(String qName) {
            this.qName = qName;
        }

        public void setQNum(int qNum) {
            this.qNum = qNum;
        }

        public void setQType(int qType) {
            this.qType = qType;
        }
    }
}

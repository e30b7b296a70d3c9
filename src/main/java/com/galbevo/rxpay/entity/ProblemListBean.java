/*
 * Holds one entry with an int id, an int qType and three strings. Each field is exposed by a
 * getter and setter that capitalise the one-letter prefix, as in getADetail for aDetail.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;

/**
 * Serializable, so entries can be serialized on their own or inside a serialized list.
 */
public class ProblemListBean implements Serializable {

    private String aDetail;
    private int id;
    private String qDetail;
    private String qName;
    private int qType;

    /**
     * Under JavaBeans naming rules, getADetail maps to the property ADetail rather than aDetail,
     * because the first two letters after get are both upper case.
     */
    public String getADetail() {
        return aDetail;
    }

    public int getId() {
        return id;
    }

    public String getQDetail() {
        return qDetail;
    }

    public String getQName() {
        return qName;
    }

    public int getQType() {
        return qType;
    }

    public void setADetail(String aDetail) {
        this.aDetail = aDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQDetail(String qDetail) {
        this.qDetail = qDetail;
    }

    public void setQName(String qName) {
        this.qName = qName;
    }

    public void setQType(int qType) {
        this.qType = qType;
    }
}

/*
 * Holds one feedback record: its id, type code and type name, content, reply message, a flag,
 * partner code, user id, and create and update times kept as strings. It implements Serializable,
 * so a record can be written whole with Java serialization; every field is a String or an int, and
 * both serialize. Nothing is checked, so the times are whatever strings were stored and the int
 * fields read 0 when never set.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;

public class FeedbackBean implements Serializable {

    private String content;
    private String createTime;
    private int feedType;
    private String feedTypeName;
    private int id;
    private String partnerCode;
    private String replyMsg;
    /**
     * Spelled telReplayFlag in the field and in both accessors, so code that reads it must use
     * that spelling.
     */
    private int telReplayFlag;
    private String updateTime;
    private String userId;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFeedType() {
        return feedType;
    }

    public String getFeedTypeName() {
        return feedTypeName;
    }

    public int getId() {
        return id;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public int getTelReplayFlag() {
        return telReplayFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public void setFeedTypeName(String feedTypeName) {
        this.feedTypeName = feedTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setTelReplayFlag(int telReplayFlag) {
        this.telReplayFlag = telReplayFlag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Serializable system message bean that doubles as a multi-type list item, because getItemType
 * returns the same type field that the setters and deserialization fill.
 */
package com.galbevo.rxpay.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One system message (placard). type is also the adapter view type: 1 and 2 use the small item,
 * 3 the large one; on click 1 opens the detail and 2 opens content as a web page.
 */
public class SysMsgBean implements MultiItemEntity, Serializable {

    private String content;
    private String createTime;
    /**
     * 0 = unread.
     */
    private int isRead;
    /**
     * An int here, while HomeNoticeBean keeps placardRecNo as a String, so the two values can't be
     * compared directly.
     */
    private int placardRecNo;
    private String recImage;
    private String summary;
    private String title;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getPlacardRecNo() {
        return placardRecNo;
    }

    public void setPlacardRecNo(int placardRecNo) {
        this.placardRecNo = placardRecNo;
    }

    public String getRecImage() {
        return recImage;
    }

    public void setRecImage(String recImage) {
        this.recImage = recImage;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * No mapping is applied: a message whose type was never set reports view type 0.
     */
    @Override
    public int getItemType() {
        return type;
    }
}

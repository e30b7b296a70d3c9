/*
 * Holds one user message and reports its kind to a multi-type list adapter through
 * MultiItemEntity.getItemType, which returns the same int as getType. The constants HTML, URL,
 * TEXT and NATIVE name the type codes 1 to 4. setType accepts any int, so a value outside these
 * reaches the adapter unchanged.
 */
package com.galbevo.rxpay.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserMsgBean implements MultiItemEntity {


    /**
     * public static final, so other code can match type against these codes without an instance.
     */
    public static final int HTML = 1;
    public static final int URL = 2;
    public static final int TEXT = 3;
    public static final int NATIVE = 4;


    private String content;
    private String createTime;
    private String extendColumn;
    /**
     * int flag; nothing here restricts it to particular values.
     */
    private int isRead;
    private String msgDetail;
    private int personalRecNo;
    private String recImage;
    private String title;
    /**
     * Default 0 matches none of the four constants above until setType is called.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtendColumn() {
        return extendColumn;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public int getPersonalRecNo() {
        return personalRecNo;
    }

    public String getRecImage() {
        return recImage;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtendColumn(String extendColumn) {
        this.extendColumn = extendColumn;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public void setPersonalRecNo(int personalRecNo) {
        this.personalRecNo = personalRecNo;
    }

    public void setRecImage(String recImage) {
        this.recImage = recImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Returns the type field directly, so getItemType and getType always agree; type 2 (URL)
        // gives item type 2.
        return this.type;
    }
}

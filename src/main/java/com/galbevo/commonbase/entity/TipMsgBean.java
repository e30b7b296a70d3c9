package com.galbevo.commonbase.entity;

/**
 * Content of the tip popups (ui.popup.TipMsgPopup / TipMsgPopupV2). The cancel button and the
 * back key are enabled unless turned off; data carries any object the caller wants back from the
 * popup.
 */
public class TipMsgBean {

    private String tipTitle;
    private String tipContent;
    private String tipSure;
    private String tipCancel;
    private boolean needCancel = true;
    private boolean backPressEnable = true;
    private Object data;

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getTipSure() {
        return tipSure;
    }

    public void setTipSure(String tipSure) {
        this.tipSure = tipSure;
    }

    public String getTipCancel() {
        return tipCancel;
    }

    public void setTipCancel(String tipCancel) {
        this.tipCancel = tipCancel;
    }

    public boolean isNeedCancel() {
        return needCancel;
    }

    public void setNeedCancel(boolean needCancel) {
        this.needCancel = needCancel;
    }

    public boolean isBackPressEnable() {
        return backPressEnable;
    }

    public void setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

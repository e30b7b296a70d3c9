package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * One notice of the home notice popup. type: 0 and 2 open the message detail with title and
 * detail, 1 opens detail as a web link, 4 follows the jump data in extendColumn (JSON).
 */
public class HomeNoticeBean implements Serializable {

    private String placardRecNo;
    private String title;
    private String detail;
    private int type;
    private String bgPicUrl;
    private String extendColumn;

    public String getPlacardRecNo() {
        return placardRecNo;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getType() {
        return type;
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public String getExtendColumn() {
        return extendColumn;
    }

    /**
     * Two notices are the same when all their fields are, so a list fetched again compares equal
     * to the one shown before (HomeNoticeListBean.equals).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HomeNoticeBean that = (HomeNoticeBean) o;
        return type == that.type && Objects.equals(placardRecNo, that.placardRecNo)
                && Objects.equals(title, that.title) && Objects.equals(detail, that.detail)
                && Objects.equals(bgPicUrl, that.bgPicUrl) && Objects.equals(extendColumn, that.extendColumn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placardRecNo, title, detail, type, bgPicUrl, extendColumn);
    }
}

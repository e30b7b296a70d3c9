/*
 * Opens the common web page for an online card-application URL, with sharing turned on and a share
 * title, text and link attached.
 */
package app.common;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.entity.ShareInfoBean;

/**
 * 办卡页面跳转：携带分享信息打开通用网页。
 */
public final class CardShareLauncher {

    public static class Companion {
        private Companion() {
        }

        public final void openCardPage(String skipUrl) {
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.title = "在线免费办卡，轻松拿高额奖励";
            shareInfoBean.content = "欢迎使用示例应用在线办卡，奖励高、额度高、审批快、手续简单";
            // The share link is the same URL that the page opens.
            shareInfoBean.href = skipUrl;

            // The web route reads path, title, isNeedShare and shareInfo; isNeedShare is always
            // true here.
            Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
            postcard.withString("path", skipUrl);
            postcard.withString("title", "在线办卡");
            postcard.withBoolean("isNeedShare", true);
            postcard.withSerializable("shareInfo", shareInfoBean);
            postcard.navigation();
        }
    }

    public static final Companion companion = new Companion();
}

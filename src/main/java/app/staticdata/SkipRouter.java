/*
 * Decides where tapping a static resource leads, based on the bean's skipType, and performs that
 * navigation through ARouter. The static handleSkip delegates to the companion. The companion
 * opens the common web page, opens the message detail page, or routes to the path held in svalue.
 */
package app.staticdata;

import android.text.TextUtils;

import com.galbevo.commonbusiness.entity.StaticResources;

/**
 * desc : 静态资源的跳转逻辑判断器
 */
public final class SkipRouter {

    /**
     * 执行跳转
     */
    public static final void handleSkip(StaticResources.StaticCommonBean bean) {
        companion.handleSkip(bean);
    }

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * 跳转方式：
         * skipType = 1 : 通用网页打开 svalue
         * skipType = 2 : 消息详情页展示 remark 和 svalue
         * skipType = 3 : 路由到 svalue 对应的页面
         */
        public final void handleSkip(StaticResources.StaticCommonBean bean) {
            // A skipType other than 1, 2 or 3 matches no case, so nothing happens.
            switch (bean.getSkipType()) {
                case 1:
                    // Types 1 and 3 return early on an empty svalue; type 2 passes it on
                    // without a check.
                    if (TextUtils.isEmpty(bean.getSvalue())) return;
                    openCommonWeb(bean);
                    break;
                case 2:
                    // The remark becomes the detail page title and svalue becomes its body text.
                    com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/hclm/msgDetail");
                    postcard.withString("MSG_TITLE", bean.getRemark());
                    postcard.withString("MSG_DETAIL", bean.getSvalue());
                    postcard.navigation();
                    break;
                case 3:
                    if (TextUtils.isEmpty(bean.getSvalue())) return;
                    // Here svalue is itself the ARouter path to open.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(bean.getSvalue()).navigation();
                    break;
            }
        }

        /**
         * Opens the common web page with svalue as the address and remark as the title. Case 1
         * calls it only after checking svalue.
         */
        public final void openCommonWeb(StaticResources.StaticCommonBean bean) {
            com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/hclm/commonWeb");
            postcard.withString("path", bean.getSvalue());
            postcard.withString("title", bean.getRemark());
            postcard.navigation();
        }
    }
}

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
        // Delegates to the companion, so static and companion callers share one implementation.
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
            // skipType values other than 1, 2 and 3 do nothing.
            switch (bean.getSkipType()) {
                case 1:
                    // Only type 1 returns early on an empty svalue; types 2 and 3 pass it on
                    // without a check.
                    if (TextUtils.isEmpty(bean.getSvalue())) return;
                    openCommonWeb(bean);
                    break;
                case 2:
                    e.c.a.a.d.a postcard = e.c.a.a.e.a.c().a("/hclm/msgDetail");
                    postcard.Q("MSG_TITLE", bean.getRemark());
                    postcard.Q("MSG_DETAIL", bean.getSvalue());
                    postcard.A();
                    break;
                case 3:
                    // svalue itself is used as the route path.
                    e.c.a.a.e.a.c().a(bean.getSvalue()).A();
                    break;
            }
        }

        public final void openCommonWeb(StaticResources.StaticCommonBean bean) {
            e.c.a.a.d.a postcard = e.c.a.a.e.a.c().a("/hclm/commonWeb");
            postcard.Q("path", bean.getSvalue());
            postcard.Q("title", bean.getRemark());
            postcard.A();
        }
    }
}

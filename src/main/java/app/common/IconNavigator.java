/*
 * Routes a tapped icon based on two fields, property and iconType. Property 1 opens the icon's URL
 * as is: iconType 81 goes to the card share page, 9 to the camera-adapted web page, and others to
 * the common web page. Property 2 first resolves the URL through ServerConfigUtil. Property 0
 * picks a native screen by iconType. Any other property does nothing. Each web route receives the
 * URL as "path" and the icon name as "title".
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.rxpay.entity.IconInfoBean;
import com.galbevo.rxpay.ui.main.InviteFriendActivity;
import com.galbevo.rxpay.ui.my.FeedbackActivity;
import com.galbevo.rxpay.ui.service.ServiceCenterActivity;

import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;

/**
 * 图标导航：根据属性/类型跳转对应页面。
 */
public final class IconNavigator {

    public static class Companion {
        private Companion() {
        }

        public final void navigate(IconInfoBean bean, Activity activity) {
            int property = bean.getProperty();
            String skipUrl = bean.getSkipUrl();
            if (property == 1) {
                int iconType = bean.getIconType();
                if (iconType == 81) {
                    // Type 81 goes through openShareUrl, so the stored buddy number is appended to
                    // the URL.
                    openShareUrl(skipUrl);
                } else if (iconType == 9) {
                    Postcard postcard = ARouter.getInstance().build("/hclm/adaptCamaraWeb");
                    postcard.withString("path", skipUrl);
                    postcard.withString("title", bean.getIconName());
                    postcard.navigation();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                    postcard.withString("path", skipUrl);
                    postcard.withString("title", bean.getIconName());
                    postcard.navigation();
                }
            } else if (property == 2) {
                // Property 2 holds a path that getFullUrl turns into a full URL before the common
                // web page opens.
                String resolvedUrl = ServerConfigUtil.getFullUrl(skipUrl);
                Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                postcard.withString("path", resolvedUrl);
                postcard.withString("title", bean.getIconName());
                postcard.navigation();
            } else if (property == 0) {
                navigateByType(bean, activity);
            }
        }

        public final void openShareUrl(String shareUrl) {
            // An empty or null share URL opens nothing.
            if (TextUtils.isEmpty(shareUrl)) {
                return;
            }
            // The buddy number is appended with no separator, so the URL must already end where
            // the number belongs, for example with a query key and "=".
            String newUrl = shareUrl + SpUtils.getString("BUDDY_NO");
            CardShareLauncher.companion.openCardPage(newUrl);
        }

        public final void navigateByType(IconInfoBean bean, Activity activity) {
            int iconType = bean.getIconType();
            // Mapping by iconType: 2 opens the team main page, 6 my merchants, 5 my partners, 4
            // the service center, 3 invite friends, 1 the POS main page, 10 modify merchant and 8
            // feedback; any other type does nothing.
            if (iconType != 2) {
                if (iconType != 6) {
                    if (iconType != 5) {
                        if (iconType == 4) {
                            Intent intent = new Intent(activity, ServiceCenterActivity.class);
                            activity.startActivity(intent);
                        } else if (iconType == 3) {
                            activity.startActivity(new Intent(activity, InviteFriendActivity.class));
                        } else if (iconType == 1) {
                            ARouter.getInstance().build("/pos/main").navigation();
                        } else if (iconType == 10) {
                            ARouter.getInstance().build("/pos/merchant/modifyMerchant").navigation();
                        } else if (iconType == 8) {
                            activity.startActivity(new Intent(activity, FeedbackActivity.class));
                        }
                    } else {
                        ARouter.getInstance().build("/pos/myPartner").navigation();
                    }
                } else {
                    ARouter.getInstance().build("/pos/myMerchant").navigation();
                }
            } else {
                ARouter.getInstance().build("/team/main").navigation();
            }
        }
    }

    public static final Companion companion = new Companion();
    /**
     * A second name for the same Companion object.
     */
    public static final Companion INSTANCE = companion;

    /**
     * Static entry point that forwards to the shared companion.
     */
    public static void navigate(IconInfoBean bean, Activity activity) {
        companion.navigate(bean, activity);
    }
}

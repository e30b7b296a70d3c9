/*
 * Registers the seven activity routes and one provider of group hclm into the path-keyed table
 * that ARouter passes to loadInto. Every entry has no typed parameters and uses the default
 * priority and extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "hclm", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$hclm implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/hclm/commonWeb", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.web.CommonWebActivity.class, "/hclm/commonWeb", "hclm", null, -1, -2147483648));
        atlas.put("/hclm/adaptCamaraWeb", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.web.AdaptWebActivity.class, "/hclm/adaptCamaraWeb", "hclm", null, -1, -2147483648));
        atlas.put("/hclm/msgDetail", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.ui.message.MessageDetailActivity.class, "/hclm/msgDetail", "hclm", null, -1, -2147483648));
        // Keys must match the path strings at the navigation calls exactly; renaming one here
        // without updating the callers breaks the jump at runtime.
        atlas.put("/hclm/gestureUnlock", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.ui.start.GestureUnlockActivity.class, "/hclm/gestureUnlock", "hclm", null, -1, -2147483648));
        atlas.put("/hclm/scan", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.ui.scan.ScanActivity.class, "/hclm/scan", "hclm", null, -1, -2147483648));
        atlas.put("/hclm/payPwd", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.ui.my.PayPwdActivity.class, "/hclm/payPwd", "hclm", null, -1, -2147483648));
        atlas.put("/hclm/main", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.rxpay.ui.main.MainActivity.class, "/hclm/main", "hclm", null, -1, -2147483648));
        // A PROVIDER route: ARouter creates MainServiceImpl once and returns that same instance
        // for each lookup of /hclm/mainService, rather than opening a screen.
        atlas.put("/hclm/mainService", RouteMeta.build(RouteType.PROVIDER, com.galbevo.rxpay.service.MainServiceImpl.class, "/hclm/mainService", "hclm", null, -1, -2147483648));
    }
}

/*
 * Adds one fragment route and two activity routes of group dpos to the path-keyed table that
 * ARouter passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "dpos", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$dpos implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A FRAGMENT route: navigating to /dpos/home returns a MachineHomeFragment instance
        // instead of starting an activity.
        atlas.put("/dpos/home", RouteMeta.build(RouteType.FRAGMENT, app.dpos.home.MachineHomeFragment.class, "/dpos/home", "dpos", null, -1, -2147483648));
        // The path ends match those in group bpos, but the group prefix keeps the keys distinct,
        // each with its own class.
        atlas.put("/dpos/myMerchant", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.dpos.ui.merchant.MyMerchantActivity.class, "/dpos/myMerchant", "dpos", null, -1, -2147483648));
        atlas.put("/dpos/maintain", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.dpos.ui.merchant.MaintainActivity.class, "/dpos/maintain", "dpos", null, -1, -2147483648));
    }
}

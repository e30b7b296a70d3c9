/*
 * Adds the two activity routes of group bpos to the path-keyed table that ARouter passes to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "bpos", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$bpos implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A null parameter map means no typed extras; -1 and Integer.MIN_VALUE are the @Route
        // defaults for priority and extras.
        atlas.put("/bpos/myMerchant", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.bpos.ui.merchant.MyMerchantActivity.class, "/bpos/myMerchant", "bpos", null, -1, -2147483648));
        atlas.put("/bpos/maintain", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.bpos.ui.merchant.MaintainActivity.class, "/bpos/maintain", "bpos", null, -1, -2147483648));
    }
}

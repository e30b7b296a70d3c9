/*
 * Registers the two activity routes of the "spos" group. Map.put replaces an existing value, so a
 * key repeated here would keep only the last class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "spos", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$spos implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // These use the same path tails as the "mpos" group, but the group prefix makes them
        // separate keys with their own activities.
        atlas.put("/spos/myMerchant", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.spos.ui.merchant.MyMerchantActivity.class, "/spos/myMerchant", "spos", null, -1, -2147483648));
        atlas.put("/spos/maintain", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.spos.ui.merchant.MaintainActivity.class, "/spos/maintain", "spos", null, -1, -2147483648));
    }
}

/*
 * Registers the three activity routes of the "mpos" group. Each key is the full path, repeated as
 * the path argument, and its first segment equals the group name that the root table maps to this
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "mpos", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$mpos implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Paths are map keys, so "/mpos/myMerchant" stays distinct from the same-named routes of
        // other groups, each of which points to its own activity.
        atlas.put("/mpos/myMerchant", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.mpos.ui.merchant.MyMerchantActivity.class, "/mpos/myMerchant", "mpos", null, -1, -2147483648));
        atlas.put("/mpos/maintain", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.mpos.ui.merchant.MaintainActivity.class, "/mpos/maintain", "mpos", null, -1, -2147483648));
        atlas.put("/mpos/myTeam", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.mpos.ui.team.MyTeamActivity.class, "/mpos/myTeam", "mpos", null, -1, -2147483648));
    }
}

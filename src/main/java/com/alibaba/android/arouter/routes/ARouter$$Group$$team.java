package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "team", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$team implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/team/main", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.team.ui.TeamMainActivity.class, "/team/main", "team", null, -1, -2147483648));
    }
}

/*
 * Registers the five routes of the "mall" group into ARouter's path-to-metadata map. ARouter calls
 * loadInto once the root table has mapped the group name "mall" to this class and a path in that
 * group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "mall", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$mall implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A FRAGMENT route: navigating to it yields a fragment instance instead of starting an
        // activity. The values null, -1 and Integer.MIN_VALUE are the empty parameter map and the
        // @Route default priority and extras.
        atlas.put("/mall/home", RouteMeta.build(RouteType.FRAGMENT, mall.ui.home.MallFragment.class, "/mall/home", "mall", null, -1, -2147483648));
        atlas.put("/mall/order", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.mall.ui.order.MyOrderActivity.class, "/mall/order", "mall", null, -1, -2147483648));
        atlas.put("/mall/addressSelect", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.mall.ui.address.AddressListActivity.class, "/mall/addressSelect", "mall", null, -1, -2147483648));
        atlas.put("/mall/storeSelect", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.mall.ui.store.StoreSelectActivity.class, "/mall/storeSelect", "mall", null, -1, -2147483648));
        // A PROVIDER route: the class is a service looked up through ARouter, not a screen, so
        // callers fetch it by this path instead of navigating to it.
        atlas.put("/mall/orderService", RouteMeta.build(RouteType.PROVIDER, com.galbevo.mall.service.OrderPayServiceImpl.class, "/mall/orderService", "mall", null, -1, -2147483648));
    }
}

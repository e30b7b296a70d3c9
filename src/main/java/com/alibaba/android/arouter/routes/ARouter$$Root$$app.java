package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route root, as ARouter's annotation processor generates it from the @Route classes:
 * one group per first path segment.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("hclm", ARouter$$Group$$hclm.class);
        routes.put("machine", ARouter$$Group$$machine.class);
        routes.put("mall", ARouter$$Group$$mall.class);
        routes.put("pos", ARouter$$Group$$pos.class);
        routes.put("dpos", ARouter$$Group$$dpos.class);
        routes.put("bpos", ARouter$$Group$$bpos.class);
        routes.put("mpos", ARouter$$Group$$mpos.class);
        routes.put("spos", ARouter$$Group$$spos.class);
        routes.put("team", ARouter$$Group$$team.class);
    }
}

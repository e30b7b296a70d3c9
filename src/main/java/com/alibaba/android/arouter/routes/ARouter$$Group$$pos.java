/*
 * Registers the ten activity routes of the "pos" group. ARouter loads this map when a "/pos/..."
 * path is first resolved, then finds the activity class by exact key match. A caller's path string
 * must therefore equal one of these keys character for character.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "pos", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$pos implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/pos/main", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.main.PosMainActivity.class, "/pos/main", "pos", null, -1, -2147483648));
        // Keys are case-sensitive: this route answers only to "/pos/MyPerformance" with a capital
        // M, unlike the lower-camel paths around it.
        atlas.put("/pos/MyPerformance", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.performance.MyPerformanceActivity.class, "/pos/MyPerformance", "pos", null, -1, -2147483648));
        atlas.put("/pos/myPartner", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.partner.MyPartnerActivity.class, "/pos/myPartner", "pos", null, -1, -2147483648));
        atlas.put("/pos/myMerchant", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.merchant.MerchantActivity.class, "/pos/myMerchant", "pos", null, -1, -2147483648));
        // A path may have more than two segments; only the first one, "pos", picks the group, and
        // the rest is simply part of the key.
        atlas.put("/pos/merchant/modifyMerchant", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.merchant.ModifyMerchantActivity.class, "/pos/merchant/modifyMerchant", "pos", null, -1, -2147483648));
        // This route and the four after it live in the same group as the rest, so resolving any
        // one of them loads all ten entries at once.
        atlas.put("/pos/tradeProfit", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.reward.TradeProfitActivity.class, "/pos/tradeProfit", "pos", null, -1, -2147483648));
        atlas.put("/pos/actReward", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.reward.ActRewardActivity.class, "/pos/actReward", "pos", null, -1, -2147483648));
        atlas.put("/pos/openReward", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.reward.OpenRewardActivity.class, "/pos/openReward", "pos", null, -1, -2147483648));
        atlas.put("/pos/subsidy", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.reward.SubsidyActivity.class, "/pos/subsidy", "pos", null, -1, -2147483648));
        atlas.put("/pos/flowReward", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.pos.ui.reward.FlowRewardActivity.class, "/pos/flowReward", "pos", null, -1, -2147483648));
    }
}

/*
 * Taps every icon of the home grid in turn and checks which screen each one starts. It uses the
 * adapter's own data for the names and HomeFragmentTest's helpers for tapping and reading the
 * started intent. Web icons are then checked for the URL, title and share extras they pass.
 */
package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galbevo.commonbase.entity.ShareInfoBean;
import com.galbevo.pos.ui.main.PosMainActivity;
import com.galbevo.pos.ui.merchant.MerchantActivity;
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity;
import com.galbevo.pos.ui.partner.MyPartnerActivity;
import com.galbevo.rxpay.entity.IconInfoBean;
import com.galbevo.rxpay.ui.my.FeedbackActivity;
import com.galbevo.rxpay.ui.service.ServiceCenterActivity;
import com.galbevo.rxpay.web.AdaptWebActivity;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.galbevo.team.ui.TeamMainActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.util.ServerConfigUtil;

/**
 * The home icon dispatch: each icon of the home grid opens the screen or web page it names
 * (IconNavigator by property and iconType).
 */
public class HomeIconTest extends MainAppTest {

    @Test
    public void eachHomeIconOpensTheScreenOrPageItNames() throws Exception {
        MainActivity main = openMain("13800000001");
        HomeFragment home = home(main);
        // Maps each icon name to the activity it must start; the map is only used for lookup.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("机具管理", PosMainActivity.class);
        screens.put("星途特训营", TeamMainActivity.class);
        screens.put("邀请好友", InviteFriendActivity.class);
        screens.put("服务中心", ServiceCenterActivity.class);
        screens.put("我的伙伴", MyPartnerActivity.class);
        screens.put("我的商户", MerchantActivity.class);
        screens.put("意见反馈", FeedbackActivity.class);
        screens.put("商户变更", ModifyMerchantActivity.class);
        screens.put("平台介绍", CommonWebActivity.class);
        screens.put("资质上传", AdaptWebActivity.class);
        screens.put("近期活动", CommonWebActivity.class);
        screens.put("办卡推荐", CommonWebActivity.class);

        // Names are read from the adapter in its own order, so the icon at a position and its tap
        // always match.
        List<IconInfoBean> icons = ((com.galbevo.rxpay.adapter.HomeIconBottomAdapter) home.rvIcon.getAdapter()).getData();
        // The equal count makes the loop cover every icon. An icon name missing from the map makes
        // screens.get return null, and the test fails on getName.
        assertEquals(screens.size(), icons.size());
        Map<String, Intent> opened = new LinkedHashMap<>();
        for (int i = 0; i < icons.size(); i++) {
            // nextStarted removes the intent it returns, so each pass sees only the start caused
            // by its own tap.
            HomeFragmentTest.clickItem(home.rvIcon, i);
            Intent next = HomeFragmentTest.nextStarted();
            String name = icons.get(i).getIconName();
            assertEquals(name, screens.get(name).getName(), next.getComponent().getClassName());
            opened.put(name, next);
        }

        // Web icons: property 1 opens skipUrl as it is, property 2 the H5 page of its path, the
        // card icon the card page of this buddy with sharing on.
        assertEquals(server.origin() + "/web/introduce.html", opened.get("平台介绍").getStringExtra("path"));
        // The title extra repeats the icon name.
        assertEquals("平台介绍", opened.get("平台介绍").getStringExtra("title"));
        assertEquals(server.origin() + "/web/kq_credentials_instruntion.html", opened.get("资质上传").getStringExtra("path"));
        // The expected URL is built with the same ServerConfigUtil helper the app uses, not with
        // server.origin.
        assertEquals(ServerConfigUtil.getWebUrl("/activePage"), opened.get("近期活动").getStringExtra("path"));
        Intent card = opened.get("办卡推荐");
        // The card page carries the logged-in user's buddy number in its query.
        assertEquals(server.origin() + "/web/card_rec.html?from=app&buddyNo=K0002560", card.getStringExtra("path"));
        assertTrue(card.getBooleanExtra("isNeedShare", false));
        // The share link is exactly the page path.
        assertEquals(card.getStringExtra("path"), ((ShareInfoBean) card.getSerializableExtra("shareInfo")).href);
    }
}

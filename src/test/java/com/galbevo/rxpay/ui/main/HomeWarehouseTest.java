package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.galbevo.rxpay.web.WebAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;

/**
 * The warehouse page: a store tile of the home tab opens the H5 route #/houseManage/index of
 * that store in WebAppActivity (the web app in the DCloud stand-in's plain WebView); coming back
 * reloads the stores. The stand-in serves that route's part from the store's row of the store.
 */
public class HomeWarehouseTest extends MainAppTest {

    @Test
    public void aStoreTileOpensItsWarehousePageAndTheStoresReloadOnReturn() throws Exception {
        loginAs("13800000001");
        ActivityController<MainActivity> controller = startFromLauncher(null);
        MainActivity main = controller.get();
        HomeFragment home = home(main);

        HomeFragmentTest.clickItem(home.rvStoreList, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), open.getComponent().getClassName());
        String path = open.getStringExtra("path");
        assertTrue(path, path.startsWith(ServerConfigUtil.getWebUrl("/index.html") + "?accessToken=" + SpUtils.getAccessToken()
                + "&buddyNo=K0002560&loginName=13800000001&"));
        for (String param : new String[]{"houseTitle=" + Uri.encode("示例电签POS仓库"), "productType=201", "storeNo=ST0000001", "houseIndex=1"}) {
            assertTrue(param + " in " + path, path.contains("&" + param));
        }
        assertTrue(path.endsWith("#/houseManage/index"));

        // The web app shows that page in its web view.
        controller.pause().stop();
        ActivityController<WebAppActivity> web = Robolectric.buildActivity(WebAppActivity.class, open).setup();
        idle();
        WebView view = find(web.get().container, WebView.class);
        assertEquals(path, shadowOf(view).getLastLoadedUrl());
        String page;
        try (InputStream in = new URL(URI.create(path).toASCIIString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<section data-route=\"/houseManage/index\" hidden><h2>示例电签POS仓库</h2>"));
        assertTrue(page, page.contains("<p>仓库编号 ST0000001</p>\n<p>剩余库存 12 台</p></section>"));

        // Machines left the store meanwhile; back on the home tab the stores are loaded again.
        server.store().list("homeStores").get(0).getAsJsonObject().addProperty("storeRemainNum", 10);
        web.pause().stop().destroy();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        idle();
        assertTrue(texts(main).contains("剩余库存 10 台"));
    }

    static <V> V find(android.view.View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

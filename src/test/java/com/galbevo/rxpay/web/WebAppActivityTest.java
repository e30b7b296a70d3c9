/*
 * Checks that the main service opened through /hclm/mainService starts the H5 web app screen from
 * a host fragment. The screen loads the server's index page. The session's token, buddy code and
 * login name come first in the query, then the caller's params, and the route follows after #. A
 * progress bar shows until the client reports the page finished, and then the content is shown.
 * The find helper searches the screen's view tree to reach the WebView.
 */
package com.galbevo.rxpay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbusiness.services.MainService;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Test;

import java.util.HashMap;

import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * The H5 web app: the main service (/hclm/mainService, as the mall's items call it) opens
 * the web app's index page of the server with the session and the route; the page shows once it
 * has loaded.
 */
public class WebAppActivityTest extends AppTest {

    @Test
    public void theWebAppOpensItsRouteWithTheSession() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The main screen's HomeFragment serves as the host fragment that the service opens from.
        Fragment host = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        MainService service = (MainService) ARouter.getInstance().build("/hclm/mainService").navigation();
        HashMap<String, String> params = new HashMap<>();
        params.put("productNo", "P0001");
        // The params map becomes extra query parameters, so productNo=P0001 lands after the
        // session values, and the path /mall/detail becomes the #/mall/detail fragment.
        service.openFragment("/mall/detail", params, host);
        WebAppActivity app = (WebAppActivity) followNext(main);

        WebView web = find(app.container, WebView.class);
        assertNotNull(web);
        assertEquals(server.origin() + "/web/index.html?accessToken=" + SpUtils.getAccessToken()
                + "&buddyNo=K0002560&loginName=13800000001&productNo=P0001#/mall/detail", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, app.progressBar.getVisibility());
        // Calling onPageFinished on the screen's own client stands in for the load completing. It
        // hides the progress bar and shows the container's first child.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, app.progressBar.getVisibility());
        assertEquals(View.VISIBLE, app.container.getChildAt(0).getVisibility());
    }

    /**
     * Searches depth-first, with the given view itself checked first. Children are visited in
     * index order, and the first match wins. The result is null when no view in the tree is of the
     * type, including a plain non-group view of another type.
     */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

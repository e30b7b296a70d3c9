/*
 * Opens the mall tab from the main screen and checks product rows. A product row starts the web
 * app with a path carrying the access token and the product's number, and the orders link opens my
 * orders.
 */
package mall.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.mall.R;
import com.galbevo.mall.ui.order.MyOrderActivity;

import org.junit.Test;

import app.config.util.SpUtils;

/** The mall tab lists the products; a product opens its page in the web app, the orders link opens my orders. */
public class MallFragmentTest extends ScreenTest {

    @Test
    public void listsProductsAndOpensTheirPages() throws Exception {
        session("13800000001");
        click(main, com.galbevo.rxpay.R.id.ll_promote);
        idle(1000);
        assertTrue(rowTexts(main, "电签POS机").contains("¥299.00"));
        assertTrue(rowTexts(main, "收款码牌").contains("扫码收款，亚克力材质"));

        clickRow(main, "电签POS机");
        // The next started intent is read off the main screen.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("com.galbevo.rxpay.web.WebAppActivity", page.getComponent().getClassName());
        String path = page.getStringExtra("path");
        assertTrue(path, path.contains("accessToken=" + SpUtils.getAccessToken()));
        // The query holds productNo before the route after the hash.
        assertTrue(path, path.endsWith("productNo=P0001#/mall/detail"));

        clickRow(main, "积分兑换");
        // This row carries no product number, so productNo is empty before its redemption route.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("path").endsWith("productNo=#/mall/redemption"));

        click(main, R.id.ll_right);
        assertTrue(started() instanceof MyOrderActivity);
    }
}

/*
 * Reaches the service centre the way a user does and checks it against the test server's help
 * data: logged in, main screen, Me tab, service entry. One test covers the category tabs, their
 * problems and the detail screen's answer. One covers the search screen with a matching word and a
 * word that matches nothing. One covers the hotline popup and the dial intent it starts. Each test
 * calls open() so it starts from a fresh login.
 */
package com.galbevo.rxpay.ui.service;

import static app.message.ui.MessageEntryFragmentTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appsupport.AppTest;

/**
 * The service centre from the Me tab: one tab per help category with its problems, a
 * problem's answer, the search over all problems and the hotline popup.
 */
public class ServiceCenterActivityTest extends AppTest {

    @Test
    public void theCategoriesListTheirProblemsAndAProblemShowsItsAnswer() throws Exception {
        ServiceCenterActivity centre = open();
        assertTrue(texts(centre).containsAll(Arrays.asList("账户问题", "提现问题", "机具问题")));
        // The first category's problems are listed without tapping any tab.
        assertTrue(texts(centre).containsAll(Arrays.asList("如何修改登录密码？", "实名认证需要多久？")));

        // Position 1 is the second row, 实名认证需要多久？, which the detail screen must then show.
        clickItem(centre, R.id.rvProblemList, 1);
        ProblemDetailActivity detail = (ProblemDetailActivity) followNext(centre);
        assertTrue(texts(detail).contains("实名认证需要多久？"));
        WebView answer = detail.findViewById(R.id.webView);
        // The answer is loaded into the WebView as data with a base URL, so the check reads that
        // data rather than a loaded URL.
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("一个工作日内"));
    }

    @Test
    public void searchFindsProblemsByTheirWordsAndSaysWhenNothingMatches() throws Exception {
        ServiceCenterActivity centre = open();
        click(centre, R.id.mTvSearch);
        SearchProblemActivity search = (SearchProblemActivity) followNext(centre);
        EditText words = search.findViewById(R.id.etProblem);
        words.setText("提现");
        // The search runs from the keyboard's search action, so the test fires it on the text
        // field.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(search).containsAll(Arrays.asList("提现多久到账？", "提现手续费是多少？")));

        words.setText("信用卡");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // An empty result is reported by a toast, not only by an empty list.
        assertEquals("未搜索到相关内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHotlinePopupDialsTheServiceNumber() throws Exception {
        ServiceCenterActivity centre = open();
        click(centre, R.id.mIvPhone);
        idle();
        assertTrue(texts(centre).contains("客服电话:400-000-0000"));
        // ll_sure is the popup's confirm button from the common base module, not from this app's
        // resources.
        click(centre, com.galbevo.commonbase.R.id.ll_sure);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        // Confirming starts an intent carrying a tel: URI with the number shown in the popup.
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    /**
     * Each test enters the centre through the Me tab's service entry, after logging in and
     * launching the main screen.
     */
    private ServiceCenterActivity open() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        idle();
        click(main, R.id.llService);
        return (ServiceCenterActivity) followNext(main);
    }
}

/*
 * Launches the category screen with a HelpListBean built in the test, then checks three things.
 * The list holds only that category's problems, numbered within the category. A row opens the
 * detail screen with its problem. The search starts the search screen restricted to this
 * category's type.
 */
package com.galbevo.rxpay.ui.service;

import static app.message.ui.MessageEntryFragmentTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.HelpBean;
import com.galbevo.rxpay.entity.ProblemListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import appsupport.AppTest;

/**
 * One help category's problems. Nothing starts this screen, so it opens by its intent with
 * the category as it reads it.
 */
public class ServiceCategoryActivityTest extends AppTest {

    @Test
    public void theCategoryShowsOnlyItsProblemsOpensOneAndSearchesWithinIt() throws Exception {
        loginAs("13800000001");
        HelpBean.HelpListBean category = new HelpBean.HelpListBean();
        // qType 2 is what the screen filters on; qName only supplies the shown title.
        category.setQType(2);
        category.setQName("提现问题");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceCategoryActivity.class);
        ServiceCategoryActivity screen = launch(ServiceCategoryActivity.class, intent.putExtra("helpBean", category));
        assertTrue(texts(screen).contains("提现问题"));
        // Rows show their number, two spaces and the question, and the numbering restarts at 1
        // within the category.
        assertTrue(texts(screen).contains("1  提现多久到账？"));
        assertTrue(texts(screen).contains("2  提现手续费是多少？"));
        // A problem of another category must not appear, even under the same row number.
        assertFalse(texts(screen).contains("1  如何修改登录密码？"));

        // Position 1 is the second row, so the detail screen should carry the second problem.
        clickItem(screen, R.id.rvList, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("提现手续费是多少？", ((ProblemListBean) detail.getSerializableExtra("detail")).getQDetail());

        click(screen, R.id.tvSearch);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchProblemActivity.class.getName(), search.getComponent().getClassName());
        // The category type reaches the search screen as the string "2", although it was set as
        // the int 2.
        assertEquals("2", search.getStringExtra("qType"));
    }
}

/*
 * Drives the feedback screen through the app's own navigation (login, the me tab, then its
 * feedback entry) and checks what the fake server's store holds afterwards. The first test picks a
 * type, types text, ticks the reply box and submits. The second tries blank and overlong text.
 * Both rely on the store starting with two feedbacks, so a new one lands at index 2.
 */
package com.galbevo.rxpay.ui.my;

import static app.message.ui.MessageEntryFragmentTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appsupport.AppTest;

/**
 * Feedback from the Me tab: the types come from the server, the chosen type, the text and
 * the call-back wish go to it; an empty or too long text is refused before anything is sent.
 */
public class FeedbackActivityTest extends AppTest {

    @Test
    public void aFeedbackOfTheChosenTypeReachesTheServer() throws Exception {
        FeedbackActivity feedback = open();
        assertTrue(texts(feedback).containsAll(Arrays.asList("功能建议", "账户问题", "收益问题", "订单问题")));
        // Position 2 is the third type shown, the one the feedTypeName assertion below expects.
        clickItem(feedback, R.id.rv_list, 2);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("五月的收益明细缺少一天");
        ((CheckBox) feedback.findViewById(R.id.cv_reply)).setChecked(true);
        // The counter shows typed length over the limit: the text has 11 characters, hence 11/50.
        assertTrue(texts(feedback).contains("11/50"));
        click(feedback, R.id.btn_feedback_commit);
        idle();

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Index 2 is the first entry after the store's two seeded feedbacks, the size the second
        // test asserts.
        JsonObject added = server.store().list("feedbacks").get(2).getAsJsonObject();
        assertEquals("五月的收益明细缺少一天", added.get("content").getAsString());
        assertEquals("收益问题", added.get("feedTypeName").getAsString());
        // The ticked reply box is sent as 1.
        assertEquals(1, added.get("telReplayFlag").getAsInt());
        assertEquals("K0002560", added.get("userId").getAsString());
    }

    @Test
    public void anEmptyOrTooLongTextIsRefused() throws Exception {
        FeedbackActivity feedback = open();
        EditText text = feedback.findViewById(R.id.et_content);
        // Whitespace alone counts as empty, so this hits the empty-text message.
        text.setText("   ");
        click(feedback, R.id.btn_feedback_commit);
        idle();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        // The repeated phrase has 5 characters, and 11 copies give 55, above the limit of 50 that
        // the counter shows.
        text.setText("很长的反馈".repeat(11));
        click(feedback, R.id.btn_feedback_commit);
        idle();
        assertEquals("反馈内容过长", ShadowToast.getTextOfLatestToast());
        // Neither refused text reached the server, because the store still holds only its two
        // seeded feedbacks.
        assertEquals(2, server.store().list("feedbacks").size());
        assertTrue(!feedback.isFinishing());
    }

    private FeedbackActivity open() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        idle();
        click(main, R.id.llFeedback);
        // The activity started by the me tab's entry is taken as the feedback screen.
        return (FeedbackActivity) followNext(main);
    }
}

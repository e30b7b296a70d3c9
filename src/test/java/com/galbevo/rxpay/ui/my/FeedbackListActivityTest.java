package com.galbevo.rxpay.ui.my;

import static app.message.ui.MessageEntryFragmentTest.layOut;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import appsupport.AppTest;

/**
 * The feedback list (nothing starts it: opened by its intent): the user's feedback, newest
 * first, with its reply state; a feedback's detail; a new feedback shows at the top on return.
 */
public class FeedbackListActivityTest extends AppTest {

    @Test
    public void theListShowsRepliesAndReloadsAfterANewFeedback() throws Exception {
        loginAs("13800000001");
        FeedbackListActivity list = launch(FeedbackListActivity.class);
        idle(1000); // the list refreshes itself once it is shown
        List<String> shown = texts(list);
        assertTrue(shown.indexOf("上月分润少了一笔。") < shown.indexOf("希望增加夜间模式。"));
        assertTrue(shown.contains("待回复") && shown.contains("已回复"));

        tap(layOut(list.findViewById(R.id.rv_list)), 1);
        FeedBackDetailActivity detail = (FeedBackDetailActivity) followNext(list);
        assertTrue(texts(detail).containsAll(List.of("希望增加夜间模式。", "已回复", "感谢建议，我们会在后续版本中考虑。")));

        click(list, R.id.btn_add_feedback);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        FeedbackActivity feedback = launch(FeedbackActivity.class, add);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("提现页面打不开");
        click(feedback, R.id.btn_feedback_commit);
        idle();
        shadowOf(list).receiveResult(add, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        idle();
        layOut(list.findViewById(R.id.rv_list));
        shown = texts(list);
        assertTrue(shown.indexOf("提现页面打不开") < shown.indexOf("上月分润少了一笔。"));
    }

    /** A finger's tap on the list row at the position. */
    static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

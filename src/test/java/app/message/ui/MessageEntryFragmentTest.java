/*
 * Drives the message centre from the main screen's tab through the message lists to the detail and
 * routed screens, checking both the Intents each row starts and the read records in the server's
 * store. The tab's unread badges are read before and after a read to show the count falling.
 * clickItem and layOut are helpers: under Robolectric a RecyclerView has no row views until it is
 * measured and laid out, so clickItem lays the list out before it asks for a row's view holder.
 */
package app.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.pos.ui.performance.MyPerformanceActivity;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.message.MessageActivity;
import com.galbevo.rxpay.ui.message.MessageDetailActivity;
import com.galbevo.rxpay.web.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import android.content.Intent;

import appsupport.AppTest;
import server.Json;

/**
 * The message centre: the messages tab shows the unread counts of the buddy detail; the
 * system and personal lists come from the server; opening an unread message marks it read there
 * and takes one off the tab's count; a routed message (type 4) opens the screen its extendColumn names.
 */
public class MessageEntryFragmentTest extends AppTest {

    @Test
    public void readingAnUnreadSystemMessageOpensItsDetailAndMarksItRead() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The tab is opened through ll_income, and idle lets its requests answer before the badges
        // are read.
        click(main, R.id.ll_income);
        idle();
        assertTrue(texts(main).contains("消息中心"));
        // Badge one counts unread system messages and badge two unread personal ones: reading a
        // system message takes badge one from 2 to 1, and reading the one unread personal message
        // hides badge two.
        assertEquals("2", ((TextView) main.findViewById(R.id.tvMsgNumOne)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvMsgNumTwo)).getText().toString());

        click(main, R.id.rlSys);
        // followNext launches whatever the main screen started last, so the list is a real running
        // activity.
        MessageActivity list = (MessageActivity) followNext(main);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("分润结算规则调整", "五月活动上线", "平台升级公告")));

        clickItem(list, R.id.rvList, 0);
        idle();
        // The detail is not launched; only the extras of the Intent the row started are checked.
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("分润结算规则调整", detail.getStringExtra("MSG_TITLE"));
        assertTrue(detail.getStringExtra("MSG_DETAIL").contains("按日结算"));
        // The first row is record 103, and opening it adds an entry for it to the store's
        // sysMessageReads list.
        assertTrue(Json.find(server.store().list("sysMessageReads"), "placardRecNo", "103") != null);
        // The same main instance is checked again, so its badge must have refreshed while the list
        // was in front.
        assertEquals("1", ((TextView) main.findViewById(R.id.tvMsgNumOne)).getText().toString());
    }

    @Test
    public void personalMessagesAreTheUsersOwnAndWebMessagesAndActivitiesOpenTheirPages() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_income);
        idle();
        click(main, R.id.rlPersonal);
        MessageActivity personal = (MessageActivity) followNext(main);
        assertTrue(texts(personal).contains("提现到账通知"));
        assertTrue(!texts(personal).contains("欢迎加入"));
        clickItem(personal, R.id.rvList, 0);
        idle();
        // A personal read sets isRead to 1 on the message record itself rather than adding a
        // separate read record.
        assertEquals(1, Json.intOf(Json.find(server.store().list("userMessages"), "personalRecNo", "202"), "isRead", 0));
        assertTrue(main.findViewById(R.id.flMsgTwo).getVisibility() == View.GONE);

        clickItem(personal, R.id.rvList, 1);                  // 四月业绩已出, routed by its extendColumn
        idle();
        Intent routed = Shadows.shadowOf(personal).getNextStartedActivity();
        assertEquals(MyPerformanceActivity.class.getName(), routed.getComponent().getClassName());
        // The routed Intent carries the message as msgData, so the route is looked for inside that
        // string.
        assertTrue(routed.getStringExtra("msgData").contains("/pos/MyPerformance"));

        click(main, R.id.rlSys);
        MessageActivity sys = (MessageActivity) followNext(main);
        // Row 1 of the system list is a web message, which opens CommonWebActivity on a page under
        // the server's origin.
        clickItem(sys, R.id.rvList, 1);
        idle();
        Intent web = Shadows.shadowOf(sys).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The expected path is built from server.origin() because the server starts on port 0 and
        // so gets a free port each run.
        assertEquals(server.origin() + "/web/activePage.html", web.getStringExtra("path"));

        click(main, R.id.rlAct);
        idle();
        // This entry starts its web page straight from the main screen, with no list in between.
        Intent activities = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), activities.getComponent().getClassName());
        assertEquals(server.origin() + "/web/activePage", activities.getStringExtra("path"));
    }

    /** Lays the list out at a phone's size, so that its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        // EXACTLY specs force a 1080 by 1920 size, so the adapter binds the rows that fit on one
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks the list row at the position, laying the list out first. */
    public static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = layOut(activity.findViewById(listId));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions on the first screen can be clicked.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}

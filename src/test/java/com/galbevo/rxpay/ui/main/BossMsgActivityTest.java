/*
 * Opens the boss message screen for a logged-in user and submits twice. The first submit has empty
 * text and must create no stored message. The second must store the text under the user's buddy
 * number and finish the screen.
 */
package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galbevo.rxpay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appsupport.AppTest;

/**
 * A message to the boss (nothing starts the screen: opened by its intent): the text reaches
 * the server; an empty text is refused.
 */
public class BossMsgActivityTest extends AppTest {

    @Test
    public void aMessageReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        // The buddyNo checked on the stored message comes from this login.
        loginAs("13800000001");
        BossMsgActivity boss = launch(BossMsgActivity.class);
        click(boss, R.id.btnSubmit);
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused submit adds nothing to bossMessages.
        assertEquals(0, server.store().list("bossMessages").size());

        ((EditText) boss.findViewById(R.id.etContent)).setText("建议开放周末提现");
        // The counter shows the typed length over the limit: the message has 8 characters, so it
        // reads "8/200".
        assertTrue(texts(boss).contains("8/200"));
        click(boss, R.id.btnSubmit);
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(boss.isFinishing());
        assertEquals("建议开放周末提现", server.store().list("bossMessages").get(0).getAsJsonObject().get("content").getAsString());
        // The stored message carries the sender's buddy number next to its content.
        assertEquals("K0002560", server.store().list("bossMessages").get(0).getAsJsonObject().get("buddyNo").getAsString());
    }
}

/*
 * Opens the birthday poster by an explicit intent whose msgData extra is a type 4 message with the
 * date in its params. The screen shows the user's name and referral code from his detail and the
 * date from msgData, and the share button opens the share menu.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.galbevo.rxpay.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.region.MeTabTest;

/**
 * The birthday poster, as a message of type 4 opens it (its msgData read by the ARouter
 * Autowired helper; started by its intent, no route names it), shared.
 */
public class BirthDayInfoActivityTest extends MeTabTest {

    @Test
    public void thePosterShowsTheBirthdayAndIsShared() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp("13800000001");
        // The date 20240510 in params is shown as 2024.05.10.
        String msgData = "{\"type\":4,\"data\":{\"url\":\"/hclm/birthDayInfo\",\"params\":{\"date\":\"20240510\"}}}";
        BirthDayInfoActivity birthday = open(BirthDayInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BirthDayInfoActivity.class).putExtra("msgData", msgData));
        assertEquals("张三", text(birthday, R.id.birth_name));
        assertEquals("K0002560", text(birthday, R.id.birth_tjm));
        assertEquals("2024.05.10", text(birthday, R.id.birth_time));

        tap(birthday, R.id.tvShare);
        assertTrue(texts(birthday).toString(), texts(birthday).contains("微信好友"));
    }

    @Test
    public void withoutTheMessagesDataThePosterHasNoDate() {
        // Without the msgData extra the name still comes from the detail, but the date field stays
        // empty.
        startApp("13800000001");
        BirthDayInfoActivity birthday = open(BirthDayInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BirthDayInfoActivity.class));
        assertEquals("张三", text(birthday, R.id.birth_name));
        assertEquals("", text(birthday, R.id.birth_time));
    }
}

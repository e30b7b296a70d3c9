/*
 * Drives the partner search screen through the test base's helpers. One test reaches it from the
 * my-partners screen's search tap, searches part of a name and follows a hit to the partner chart
 * screen. The other opens it directly by intent and checks that an empty name is refused with a
 * toast. Both tests enter their query through the private search helper.
 */
package com.galbevo.pos.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Search my partners by name (from my partners). */
public class SearchPartnerActivityTest extends PosJobTest {

    @Test
    public void aPartnerFoundByNameOpensHisCharts() throws Exception {
        loginWithDetail("13800000001");
        Activity partners = route("/pos/myPartner");
        tap(partners, R.id.tvSearch);
        Activity screen = next(partners);
        assertTrue(screen instanceof SearchPartnerActivity);
        // One character is enough to search on, and the two checks below show the match is by
        // name: 王五 contains 王 and 李四 does not.
        search(screen, "王");
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("王五"));
        assertFalse(shown.contains("李四"));
        clickText(screen, "王五");
        assertTrue(next(screen) instanceof PartnerDetailChartActivity);
    }

    @Test
    public void anEmptyNameIsNotSearched() throws Exception {
        loginWithDetail("13800000001");
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), SearchPartnerActivity.class));
        search(screen, "");
        assertEquals("请输入搜索内容", toast());
    }

    /**
     * Fills the field and fires the keyboard's search action rather than a button, so the screen's
     * editor-action listener runs the query; idle is called before returning so callers read the
     * screen after the query.
     */
    private static void search(Activity screen, String name) {
        EditText field = screen.findViewById(R.id.etProblem);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}

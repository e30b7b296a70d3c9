package com.galbevo.commonbusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import appsupport.AppTest;

/**
 * Base of the team camp and mall tests: the user is logged in and the main screen has loaded his
 * detail (as after a login); screens are reached through their ARouter paths as the app's links
 * do. A tall screen shows the lists' rows at once.
 */
@Config(qualifiers = "w360dp-h1400dp")
public abstract class ScreenTest extends AppTest {

    protected MainActivity main;

    /**
     * Each test has a new application and a new server (another port); the app keeps both in
     * statics made once per run: ARouter's application (navigation() without a context starts
     * screens from it), the Retrofit services of the holders these jobs use, the parsed static
     * resources. They are dropped, as at a fresh start of the app.
     */
    /** Logs the seeded user in and opens the main screen, which caches his detail. */
    protected void session(String phone) {
        loginAs(phone);
        main = launch(MainActivity.class);
    }

    /** Navigates to the path as the app does (no context: the application starts it) and starts the screen. */
    protected static Activity route(String path) throws ClassNotFoundException {
        ARouter.getInstance().build(path).navigation();
        return started();
    }

    /** The screen the application context started last, started in turn (its lists loaded), or null. */
    protected static Activity started() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = launch(type, next);
        idle(1000);
        return screen;
    }

    /** Clicks the shown list row that shows the text. */
    protected static void clickRow(Activity activity, String rowText) {
        row(activity, rowText).performClick();
        idle();
    }

    /** Clicks the view with this id in the shown list row that shows the text. */
    protected static void clickInRow(Activity activity, String rowText, int id) {
        row(activity, rowText).findViewById(id).performClick();
        idle();
    }

    /** The texts of the shown list row that shows the text. */
    protected static List<String> rowTexts(Activity activity, String rowText) {
        return textsOf(row(activity, rowText));
    }

    /** The texts a view shows. */
    protected static List<String> textsOf(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Clicks the tab that shows the title. */
    protected static void clickTab(Activity activity, String title) {
        for (View root : windows(activity)) {
            View tab = find(root, title, false);
            if (tab != null) {
                ((View) tab.getParent()).performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The stored team member record of the buddy, or null. */
    protected JsonObject member(String teamNo, String buddyNo) {
        for (JsonElement e : server.store().list("teamMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (teamNo.equals(m.get("teamNo").getAsString()) && buddyNo.equals(m.get("buddyNo").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private static View row(Activity activity, String text) {
        for (View root : windows(activity)) {
            View row = find(root, text, true);
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("no shown row with " + text + " in " + texts(activity));
    }

    /** The shown text view with the text, or (row) the list row holding it. */
    private static View find(View view, String text, boolean row) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return row ? null : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = find(child, text, row);
                if (found == null && row && view instanceof RecyclerView && find(child, text, false) != null) {
                    found = child;
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

package com.galbevo.pos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import appsupport.AppTest;

/**
 * Base of the machine and reward job tests: screens reached through their ARouter routes as the
 * product homes open them, rows of lists (in the screen or its popups) clicked by position.
 */
public abstract class PosJobTest extends AppTest {

    /**
     * ARouter keeps the application it was first initialised with (it initialises once a
     * process); each test here has an application of its own, which ARouter must start screens from.
     */
    @Before
    public void routeFromThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Follows the route as the app does and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A route(Postcard postcard) throws ClassNotFoundException {
        postcard.navigation();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        A activity = launch((Class<A>) Class.forName(next.getComponent().getClassName()), next);
        idle(1000);   // lists refresh by themselves after a short delay
        return activity;
    }

    /** The shown list with this id, the topmost window first (a popup's before the screen's). */
    protected static RecyclerView list(Activity activity, int id) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view instanceof RecyclerView && view.isShown()) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list shown with id " + id);
    }

    /** The shown view with this id, the topmost window first (a popup's before the screen's). */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity activity, int id) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (V) view;
            }
        }
        throw new AssertionError("no view shown with id " + id);
    }

    /** Clicks the shown view with this id and lets what it starts answer. */
    protected static void tap(Activity activity, int id) {
        click(activity, id);
        idle();
    }

    /** Taps the row at this position of the shown list with this id. */
    protected static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = list(activity, listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in list " + listId);
        }
        row.itemView.performClick();
        idle();
    }

    /** As AppTest.followNext, with time for the started screen's lists to refresh. */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Activity activity = followNext(from);
        idle(1000);
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

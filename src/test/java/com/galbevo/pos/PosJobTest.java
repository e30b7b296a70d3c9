package com.galbevo.pos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;

import com.alibaba.android.arouter.launcher.ARouter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.google.gson.Gson;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import appsupport.AppTest;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base of the POS job tests: screens reached through their ARouter routes as the product homes and
 * home icons open them, rows of lists (in the screen or its popups) clicked by position or by what
 * they show, what is on screen (a pager's pages beside the current one are not), and time passing
 * after each step (lists refresh after a short delay, pages turn in a scroll).
 */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1200dp")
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

    /** Navigates to the path as the app's icons do and starts the activity it opens. */
    protected static Activity route(String path) throws ClassNotFoundException {
        ARouter.getInstance().build(path).navigation();
        return followApp();
    }

    /** Starts the activity the application started last (ARouter starts screens through it). */
    protected static Activity followApp() throws ClassNotFoundException {
        return open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    protected static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = launch(type, intent);
        settle(activity);
        return activity;
    }

    /** Lets time pass, drawing the windows as it goes, so started scrolls (a pager's page turn) end. */
    protected static void settle(Activity activity) {
        for (int i = 0; i < 3; i++) {
            idle(400);
            for (View root : windows(activity)) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
        idle();
    }

    /**
     * From now on a request answers 50 ms after it is made, as on a device, where the first frame
     * of a screen is drawn before its answers arrive.
     */
    protected static void answersTakeTime() {
        Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());
        RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        return worker.schedule(run, unit.toMillis(delay) + 50, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
    }

    /** Logs in and caches the user's detail from the server, as the main screen does after its start. */
    protected void loginWithDetail(String phone) {
        loginAs(phone);
        String json = new Gson().toJson(server.store().userByPhone(phone)).replace("{server}", server.origin());
        BaseApplication.getInstance().getDataComponent().put("BUDDY_DETAIL_KEY", new Gson().fromJson(json, BuddydetailBean.class));
    }

    /** The texts on screen in the activity's windows. */
    protected static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : windows(activity)) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!onScreen(view)) {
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

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Clicks the view on screen with exactly this text (or its nearest clickable parent), topmost window first. */
    protected static void clickText(Activity activity, String text) {
        List<View> roots = windows(activity);
        Collections.reverse(roots);
        for (View root : roots) {
            View target = find(root, text);
            if (target != null) {
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                settle(activity);
                return;
            }
        }
        throw new AssertionError("nothing on screen with text " + text + " in " + shown(activity));
    }

    private static TextView find(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view with this id in the list row on screen that shows rowText. */
    protected static void clickInRow(Activity activity, String rowText, int id) {
        for (View root : windows(activity)) {
            View row = find(root, rowText);
            while (row != null && !(row.getParent() instanceof RecyclerView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null) {
                row.findViewById(id).performClick();
                settle(activity);
                return;
            }
        }
        throw new AssertionError("no row shows " + rowText + " in " + shown(activity));
    }

    /** Types into the shown field with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /**
     * Turns the shown month picker's wheels to the month monthsAgo months before this one (its
     * years start in 2019) and confirms.
     */
    protected static void pickMonth(Activity activity, int monthsAgo) throws Exception {
        Calendar target = Calendar.getInstance();
        target.add(Calendar.MONTH, -monthsAgo);
        turn(view(activity, com.galbevo.commonbase.R.id.year), target.get(Calendar.YEAR) - 2019);
        turn(view(activity, com.galbevo.commonbase.R.id.month), target.get(Calendar.MONTH));
        tap(activity, com.galbevo.commonbase.R.id.tv_finish);
    }

    /** Moves the wheel to the item and reports it as a finished swipe does. */
    private static void turn(WheelView wheel, int item) throws Exception {
        wheel.setCurrentItem(item);
        Field listener = WheelView.class.getDeclaredField("onItemSelectedListener");
        listener.setAccessible(true);
        ((OnItemSelectedListener) listener.get(wheel)).onItemSelected(item);
    }

    /** The month monthsAgo months before this one as the screens show it, e.g. 2024-05. */
    protected static String month(int monthsAgo) {
        Calendar target = Calendar.getInstance();
        target.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(target.getTime());
    }

    /** Asserts the texts are all shown, in this order. */
    protected static void assertOrder(List<String> shown, String... texts) {
        int last = -1;
        for (String text : texts) {
            int at = shown.indexOf(text);
            if (at <= last) {
                throw new AssertionError(text + " not shown after the one before it in " + shown);
            }
            last = at;
        }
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
        settle(activity);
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

    /** Starts the activity this one started last, with time for its lists to refresh. */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        return open(Shadows.shadowOf(from).getNextStartedActivity());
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

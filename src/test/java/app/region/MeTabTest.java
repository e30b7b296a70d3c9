package app.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.my.VerifyCameraActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import appsupport.AppTest;

/**
 * Base of the tests of the me tab's jobs: they start where the app does, on the main screen's
 * fourth tab (我的, MineFragment), and go on by tapping as a user does.
 */
public abstract class MeTabTest extends AppTest {

    protected MainActivity main;

    /** Runs what is due on the main looper, then lets a frame's time pass (layout, lists). */
    protected static void settle() {
        idle();
        idle(500);
    }

    /** Starts the screen by its intent (a screen nothing starts, or a rule test) and lets it settle. */
    protected static <A extends Activity> A open(Class<A> type) {
        A activity = launch(type);
        settle();
        return activity;
    }

    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = launch(type, intent);
        settle();
        return activity;
    }

    /** Logs in as the seeded user, starts the main screen and taps its fourth tab. */
    protected MainActivity openMeTab(String phone) {
        loginAs(phone);
        main = open(MainActivity.class);
        tap(main, R.id.ll_my);
        return main;
    }

    /** Logs in as the seeded user and starts the main screen, as the app is before a screen nothing in it starts. */
    protected MainActivity startApp(String phone) {
        loginAs(phone);
        main = open(MainActivity.class);
        return main;
    }

    /**
     * What this screen started last is for the main screen (singleTask, under it), which goes on
     * from it to a screen of this type, started and returned.
     */
    protected Activity assertMainGoesOnTo(Activity from, Class<? extends Activity> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.onNewIntent(next);
        Activity screen = followNext(main);
        assertEquals(type, screen.getClass());
        return screen;
    }

    /** The me tab's fragment of the main screen. */
    protected MineFragment mine() {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("the me tab is not open");
    }

    /** The text of a view of the me tab. */
    protected String mineText(int id) {
        return ((TextView) mine().requireView().findViewById(id)).getText().toString();
    }

    /** Taps the upload area of an UpLoadPhotoView of the screen. */
    protected static void tapUpload(Activity activity, int uploadViewId) {
        activity.findViewById(uploadViewId).findViewById(R.id.fl_imgChooseContainer).performClick();
        settle();
    }

    /** Types the digits on the password keyboard popup of the screen. */
    protected static void keyIn(Activity activity, String digits) {
        int[] keys = {R.id.tvNumZero, R.id.tvNumOne, R.id.tvNumTwo, R.id.tvNumThree, R.id.tvNumFour,
                R.id.tvNumFive, R.id.tvNumSix, R.id.tvNumSeven, R.id.tvNumEight, R.id.tvNumNine};
        for (char c : digits.toCharArray()) {
            click(activity, keys[c - '0']);
            settle();
        }
    }

    /** The shown view with this id in the screen's windows (its own, dialogs and popups). */
    protected static View shown(Activity activity, int id) {
        for (View root : windows(activity)) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("nothing shown with id " + id);
    }

    /** Taps a picker wheel until the item at this index is in its centre. */
    protected static void turnWheelTo(View wheel, int index) throws Exception {
        com.contrarywind.view.WheelView w = (com.contrarywind.view.WheelView) wheel;
        for (int i = 0; i < 50 && w.getCurrentItem() != index; i++) {
            turnWheel(wheel, Math.max(-2, Math.min(2, index - w.getCurrentItem())));
        }
        assertEquals(index, w.getCurrentItem());
    }

    /** The user's record in the server's store. */
    protected JsonObject user(String phone) {
        return server.store().userByPhone(phone);
    }

    /** Taps the shown view with this id and lets what it started answer. */
    protected static void tap(Activity activity, int id) {
        click(activity, id);
        settle();
    }

    /** Taps the view and starts the screen it opened, which must be of this type. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A tapTo(Activity activity, int id, Class<A> type) throws Exception {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        tap(activity, id);
        Activity next = followNext(activity);
        assertNotNull("nothing started by the tap", next);
        settle();
        assertEquals(type, next.getClass());
        return (A) next;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * The host has opened the capture screen (VerifyCameraActivity) for a result: it is started,
     * the shutter tapped, and its result handed back to the host.
     */
    protected static void takePhoto(Activity host) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no capture screen was opened", started);
        assertEquals(VerifyCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        VerifyCameraActivity camera = open(VerifyCameraActivity.class, started.intent);
        tap(camera, R.id.takePhotoView);
        ShadowActivity shadow = shadowOf(camera);
        shadowOf(host).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /**
     * The host has opened the image picker (ImageGridActivity) for a result: the picker asks the
     * camera app, which answers with its preview picture, and the picker's result goes back to the
     * host.
     */
    protected static void pickPhoto(Activity host) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no image picker was opened", started);
        assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
        ImageGridActivity grid = launch(ImageGridActivity.class, started.intent);
        ShadowActivity.IntentForResult capture = shadowOf(grid).getNextStartedActivityForResult();
        Bitmap preview = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        preview.eraseColor(0xff808080);
        shadowOf(grid).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", preview));
        ShadowActivity shadow = shadowOf(grid);
        shadowOf(host).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** Taps a picker wheel (a shown WheelView) the given number of items below its centre. */
    protected static void turnWheel(View wheel, int items) throws Exception {
        java.lang.reflect.Method itemHeight = wheel.getClass().getDeclaredMethod("itemHeight");
        itemHeight.setAccessible(true);
        float y = wheel.getHeight() / 2f + items * (Float) itemHeight.invoke(wheel);
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0);
        wheel.dispatchTouchEvent(down);
        wheel.dispatchTouchEvent(up);
        settle();
    }
}

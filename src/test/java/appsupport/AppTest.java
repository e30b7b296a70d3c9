package appsupport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

import app.config.util.SpUtils;
import io.reactivex.plugins.RxJavaPlugins;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import server.StubServer;

/**
 * Base of the job tests: the stand-in server runs in-process and the app's BASE_URL setting points
 * at it before a screen starts. Requests run on the calling thread (RxJava's io scheduler is the
 * trampoline), their results arrive through the main looper, which idle() runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected StubServer server;
    /**
     * One port for every test of the JVM: the app's API holders keep the Retrofit service they
     * built first, so the server must stay where they point.
     */
    private static int port;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(port);
        port = Integer.parseInt(server.origin().substring(server.origin().lastIndexOf(':') + 1));
        // Screens of earlier tests are never destroyed: a new default EventBus drops their
        // subscriptions and sticky events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ARouter keeps the application of the first test: screens it starts come from this one's.
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
        SpUtils.putString("BASE_URL", server.baseUrl());
        SpUtils.putString("H5_BASE_URL", server.origin() + "/web");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /**
     * A logged-in session of this seeded user, stored as LoginActivity stores it after a login,
     * with the gesture lock off (its own tests turn it on).
     */
    protected void loginAs(String phone) {
        JsonObject user = server.store().userByPhone(phone);
        SpUtils.putToken(server.store().issueToken(user));
        SpUtils.putString("BUDDY_NO", user.get("buddyNo").getAsString());
        SpUtils.putString("LOGIN_NAME", phone);
        SpUtils.putString("PHONE", phone);
        SpUtils.putInt("REAL_FLAG", user.get("realFlag").getAsInt());
        SpUtils.putBoolean("PRIVACY_AGREE", true);
        SpUtils.putBoolean("IS_NEED_GESTURE", false);
    }

    /** Starts the activity as the system would (created, started, resumed, shown) and lets its requests answer. */
    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <A extends Activity> A launch(Class<A> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity this one started last, started in turn, or null. */
    protected static Activity followNext(Activity from) throws ClassNotFoundException {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Runs what is due on the main looper, letting the given time pass. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible views of the activity's windows (its own and its popups'). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : windows(activity)) {
            collect(root, out);
        }
        return out;
    }

    public static List<View> windows(Activity activity) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()
                    && (root == activity.getWindow().getDecorView() || activityOf(root.getContext()) == activity)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Clicks the shown view with this id in the activity's windows. */
    public static void click(Activity activity, int id) {
        for (View root : windows(activity)) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shown to click with id " + id);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes what the windows show to a PNG, the last window on top. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows(activity)) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

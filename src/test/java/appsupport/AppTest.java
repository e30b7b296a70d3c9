package appsupport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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

import org.greenrobot.eventbus.EventBus;

import app.config.util.SpUtils;
import app.staticdata.StaticResourceHolder;
import io.reactivex.plugins.RxJavaPlugins;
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

    private static StubServer shared;
    protected StubServer server;

    @Before
    public void startServer() {
        // One server for all tests (the app's service holders keep the address they were built
        // with), its store fresh from the seed for each test.
        if (shared == null) {
            shared = StubServer.start(0);
        } else {
            shared.reseed();
        }
        server = shared;
        SpUtils.putString("BASE_URL", server.baseUrl());
        SpUtils.putString("H5_BASE_URL", server.origin() + "/web");
        // What the app keeps in statics for its process starts afresh with each test's application:
        // ARouter's application (routes start screens from it), the parsed static resources, the
        // event bus with its sticky events.
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            Field handler = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mHandler");
            handler.setAccessible(true);
            handler.set(null, new Handler(Looper.getMainLooper()));
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ButterKnife's click guard is static and turns on again through the main looper: a
            // test that ended right after a click leaves it off.
            Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
            // FileProvider keeps each authority's roots, made in the first test's data directory.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StaticResourceHolder.instance = null;
        // A device has an id (uploads send it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c27d1e04b68");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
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

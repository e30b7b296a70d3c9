// Stand-in for BasePopup 2.2.1 (razerdp.basepopup, not served by any registry), written for this
// app from its own calls: the content view made by onCreateContentView() is shown in an
// android.widget.PopupWindow, over a background colour that fills the window behind it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    /** Background used until setBackground/setBackgroundColor: a half-transparent black dim. */
    private static final int DEFAULT_BACKGROUND_COLOR = 0x8F000000;
    private static final int DEFAULT_ANIMATION_MS = 300;

    private final Context context;
    /** Fills the popup window; carries the background and holds the content view. */
    private final FrameLayout rootView;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int contentTopMargin;

    private int popupGravity = Gravity.CENTER;
    private boolean allowDismissWhenTouchOutside = true;
    private boolean allowInterceptTouchEvent = true;
    private boolean backPressEnable = true;
    private boolean alignBackground;
    private Drawable background = new ColorDrawable(DEFAULT_BACKGROUND_COLOR);

    private OnBeforeShowCallback onBeforeShowCallback;
    private OnDismissListener onDismissListener;

    /** True while the dismiss animation plays; the window itself closes when it ends. */
    private boolean dismissing;
    /** A show waiting for its window to be attached; dismiss() cancels it. */
    private Runnable pendingShow;
    /** True while this class closes the window, so PopupWindow.dismiss() lets it through. */
    private boolean closingWindow;
    private final Runnable closeWindow = new Runnable() {
        @Override
        public void run() {
            closeWindowNow();
        }
    };

    public BasePopupWindow(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRootTouch(event);
            }
        });
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            FrameLayout.LayoutParams frameParams;
            if (params instanceof FrameLayout.LayoutParams) {
                frameParams = (FrameLayout.LayoutParams) params;
            } else if (params instanceof ViewGroup.MarginLayoutParams) {
                frameParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
            } else if (params != null) {
                frameParams = new FrameLayout.LayoutParams(params);
            } else {
                frameParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            contentTopMargin = frameParams.topMargin;
            rootView.addView(contentView, frameParams);
        }
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // Requests from outside this class (back key, or a caller holding the
                // PopupWindow) go through BasePopupWindow.dismiss(), which the back setting gates.
                if (closingWindow) {
                    super.dismiss();
                } else if (backPressEnable) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        popupWindow.setOnDismissListener(this);
        // Touches outside a window that does not fill the screen arrive as ACTION_OUTSIDE.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (allowDismissWhenTouchOutside) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /** The popup's content; subclasses usually return createPopupById(layout). */
    public abstract View onCreateContentView();

    /** Played on the content each time the popup shows; null for none. */
    public Animation onCreateShowAnimation() {
        return null;
    }

    /** Played on the content before the window closes; null to close at once. */
    public Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout against the popup's root, so the layout's own size and margins hold. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, rootView, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows over the whole activity window, the content placed by the popup gravity. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows under the activity's view with this id. */
    public void showPopupWindow(int anchorViewResId) {
        Activity activity = findActivity();
        View anchor = activity == null ? null : activity.findViewById(anchorViewResId);
        if (anchor == null) {
            throw new IllegalArgumentException("no view with id " + anchorViewResId + " to anchor the popup");
        }
        showPopupWindow(anchor);
    }

    /** Shows as a drop-down under the anchor view. */
    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    /**
     * Closes the popup, after the dismiss animation if there is one. The dismiss listener and
     * onDismiss() run once the window has closed.
     */
    public void dismiss() {
        pendingShow = null;
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = contentView == null ? null : onCreateDismissAnimation();
        if (animation == null) {
            closeWindowNow();
            return;
        }
        dismissing = true;
        animation.setFillAfter(true);
        contentView.startAnimation(animation);
        rootView.postDelayed(closeWindow, animation.getDuration());
    }

    /** Called when the window has closed; passes the news on to the dismiss listener. */
    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        allowDismissWhenTouchOutside = allow;
        return this;
    }

    /** The older name of setAllowDismissWhenTouchOutside. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        return setAllowDismissWhenTouchOutside(outSideDismiss);
    }

    /**
     * True (the default): the window covers the activity and takes every touch. False: the window
     * only wraps the content and is not focusable, so touches elsewhere reach the activity.
     */
    public BasePopupWindow setAllowInterceptTouchEvent(boolean allow) {
        allowInterceptTouchEvent = allow;
        return this;
    }

    /** Whether the back key closes the popup (default true). */
    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    /** What fills the window behind the content; null leaves it transparent. */
    public BasePopupWindow setBackground(Drawable drawable) {
        background = drawable;
        rootView.setBackground(drawable);
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        return setBackground(new ColorDrawable(color));
    }

    /**
     * For anchored shows: true lets the background start under the anchor, leaving it and what is
     * above it uncovered; false (the default) covers the whole activity.
     */
    public BasePopupWindow setAlignBackground(boolean align) {
        alignBackground = align;
        return this;
    }

    public BasePopupWindow setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        onBeforeShowCallback = callback;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    /** Fade in (0 to 1) or out (1 to 0). */
    public Animation getDefaultAlphaAnimation(boolean in) {
        Animation animation = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(DEFAULT_ANIMATION_MS);
        return animation;
    }

    /** Vertical slide measured in the content's own heights, e.g. (1, 0) slides up into place. */
    public Animation getTranslateVerticalAnimation(int fromYDelta, int toYDelta, int durationMs) {
        return getTranslateVerticalAnimation((float) fromYDelta, (float) toYDelta, durationMs);
    }

    public Animation getTranslateVerticalAnimation(float fromYDelta, float toYDelta, int durationMs) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(durationMs);
        return animation;
    }

    private void show(final View anchor) {
        if (popupWindow.isShowing() || contentView == null) {
            return;
        }
        final View parent;
        if (anchor != null) {
            parent = anchor;
        } else {
            Activity activity = findActivity();
            if (activity == null) {
                throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
            }
            parent = activity.getWindow().getDecorView();
        }
        if (parent.getWindowToken() == null) {
            // Not attached yet (e.g. called from onCreate): show once the window is there.
            pendingShow = new Runnable() {
                @Override
                public void run() {
                    if (pendingShow == this) {
                        pendingShow = null;
                        show(anchor);
                    }
                }
            };
            parent.post(pendingShow);
            return;
        }
        pendingShow = null;
        Animation showAnimation = onCreateShowAnimation();
        if (onBeforeShowCallback != null
                && !onBeforeShowCallback.onBeforeShow(rootView, anchor, showAnimation != null)) {
            return;
        }
        rootView.removeCallbacks(closeWindow);
        contentView.clearAnimation();
        dismissing = false;
        rootView.setBackground(background);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.topMargin = contentTopMargin;
        popupWindow.setFocusable(allowInterceptTouchEvent);
        popupWindow.setOutsideTouchable(!allowInterceptTouchEvent);

        if (!allowInterceptTouchEvent) {
            // The window wraps the content; the gravity places the window itself.
            params.gravity = Gravity.NO_GRAVITY;
            popupWindow.setWidth(params.width);
            popupWindow.setHeight(params.height);
            contentView.setLayoutParams(params);
            if (anchor != null) {
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.showAtLocation(parent, popupGravity, 0, 0);
            }
        } else if (anchor == null) {
            params.gravity = popupGravity;
            contentView.setLayoutParams(params);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            // Content goes right under the anchor, lined up horizontally by the popup gravity.
            View decor = anchor.getRootView();
            int[] decorLocation = new int[2];
            decor.getLocationOnScreen(decorLocation);
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            int anchorBottom = anchorLocation[1] + anchor.getHeight();
            int decorBottom = decorLocation[1] + decor.getHeight();
            int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            params.gravity = Gravity.TOP | (horizontal == 0 ? Gravity.START : horizontal);
            int windowTop;
            if (alignBackground) {
                windowTop = anchorBottom;
            } else {
                windowTop = decorLocation[1];
                params.topMargin = contentTopMargin + anchorBottom - decorLocation[1];
            }
            contentView.setLayoutParams(params);
            popupWindow.setWidth(decor.getWidth());
            popupWindow.setHeight(Math.max(0, decorBottom - windowTop));
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, decorLocation[0], windowTop);
        }
        if (showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    /** Touches on the root that the content did not take: a touch beside the content may close it. */
    private boolean onRootTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && allowDismissWhenTouchOutside) {
            Rect content = new Rect();
            contentView.getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private void closeWindowNow() {
        rootView.removeCallbacks(closeWindow);
        dismissing = false;
        closingWindow = true;
        try {
            popupWindow.dismiss();
        } finally {
            closingWindow = false;
        }
        if (contentView != null) {
            contentView.clearAnimation();
        }
    }

    private Activity findActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Asked before each show; returning false cancels the show. */
    public interface OnBeforeShowCallback {
        boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima);
    }

    /** Told when the popup has closed. */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
        @Override
        void onDismiss();
    }
}

/*
 * A numeric password keypad view. Construction inflates business_keyboard_pwd into this layout,
 * then registers the view itself as click listener on ten digit views and one delete view. onClick
 * turns the clicked view's id into an int, 0 to 9 for digits and -1 for delete, and hands it to
 * keyBoardClickListener. The two-argument constructor passes through the mask constructor to the
 * three-argument one, so every instance is inflated and wired before use. With no listener set,
 * taps are dropped.
 */
package com.galbevo.commonbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbevo.commonbusiness.R;

import app.keyboard.KeyBoardClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 密码数字键盘
 */
public final class KeyBoardPwdView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives each key value; stays null until set, and while null every tap is ignored.
     */
    public KeyBoardClickListener keyBoardClickListener;

    public final void initAttrs(AttributeSet attrs) {
    }

    public KeyBoardPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super call, so a null context reaches the parent constructor before this
        // check.
        Intrinsics.checkParameterIsNotNull(context, "context");
        initAttrs(attrs);
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on this view can find them.
        LayoutInflater.from(context).inflate(R.layout.business_keyboard_pwd, this, true);
        // Must come after inflation: before it the digit and delete views do not exist,
        // findViewById would return null, and the cast-and-call would throw.
        initClickListeners();
    }

    /**
     * Each lookup assumes the inflated layout holds that id with the cast type; a missing id gives
     * a NullPointerException here.
     */
    public final void initClickListeners() {
        ((TextView) findViewById(R.id.tvNumZero)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumOne)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumTwo)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumThree)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumFour)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumFive)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumSix)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumSeven)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumEight)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNumNine)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlDelete)).setOnClickListener(this);
    }

    public KeyBoardPwdView(Context context, AttributeSet attrs) {
        // Passes mask 4: (4 & 2) is 0, so attrs is kept, and (4 & 4) is 4, so defStyleAttr becomes
        // 0.
        this(context, attrs, 0, 4, null);
    }

    public final KeyBoardClickListener getKeyBoardClickListener() {
        return this.keyBoardClickListener;
    }

    public final void setKeyBoardClickListener(KeyBoardClickListener keyBoardClickListener) {
        this.keyBoardClickListener = keyBoardClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A null view yields a null id, which fails every match below, so the method returns
        // without calling the listener.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        // Each nesting level rules out one digit id, and the first id that matches falls out to
        // the dispatch after its block. For example, a tap on tvNumThree passes the tests for
        // zero, one and two, fails the test at the tvNumThree level, and sends 3.
        if (viewId == null || viewId.intValue() != R.id.tvNumZero) {
            if (viewId == null || viewId.intValue() != R.id.tvNumOne) {
                if (viewId == null || viewId.intValue() != R.id.tvNumTwo) {
                    if (viewId == null || viewId.intValue() != R.id.tvNumThree) {
                        if (viewId == null || viewId.intValue() != R.id.tvNumFour) {
                            if (viewId == null || viewId.intValue() != R.id.tvNumFive) {
                                if (viewId == null || viewId.intValue() != R.id.tvNumSix) {
                                    if (viewId == null || viewId.intValue() != R.id.tvNumSeven) {
                                        if (viewId == null || viewId.intValue() != R.id.tvNumEight) {
                                            if (viewId == null || viewId.intValue() != R.id.tvNumNine) {
                                                // -1 means delete
                                                if (viewId != null && viewId.intValue() == R.id.rlDelete) {
                                                    KeyBoardClickListener listener = this.keyBoardClickListener;
                                                    if (listener != null) {
                                                        listener.onKeyBoardClick(-1);
                                                        return;
                                                    }
                                                    return;
                                                }
                                                // Any other id, such as a view this class never
                                                // registered, is ignored.
                                                return;
                                            }
                                            KeyBoardClickListener listener = this.keyBoardClickListener;
                                            if (listener != null) {
                                                listener.onKeyBoardClick(9);
                                                return;
                                            }
                                            return;
                                        }
                                        KeyBoardClickListener listener = this.keyBoardClickListener;
                                        if (listener != null) {
                                            listener.onKeyBoardClick(8);
                                            return;
                                        }
                                        return;
                                    }
                                    KeyBoardClickListener listener = this.keyBoardClickListener;
                                    if (listener != null) {
                                        listener.onKeyBoardClick(7);
                                        return;
                                    }
                                    return;
                                }
                                KeyBoardClickListener listener = this.keyBoardClickListener;
                                if (listener != null) {
                                    listener.onKeyBoardClick(6);
                                    return;
                                }
                                return;
                            }
                            KeyBoardClickListener listener = this.keyBoardClickListener;
                            if (listener != null) {
                                listener.onKeyBoardClick(5);
                                return;
                            }
                            return;
                        }
                        KeyBoardClickListener listener = this.keyBoardClickListener;
                        if (listener != null) {
                            listener.onKeyBoardClick(4);
                            return;
                        }
                        return;
                    }
                    KeyBoardClickListener listener = this.keyBoardClickListener;
                    if (listener != null) {
                        listener.onKeyBoardClick(3);
                        return;
                    }
                    return;
                }
                KeyBoardClickListener listener = this.keyBoardClickListener;
                if (listener != null) {
                    listener.onKeyBoardClick(2);
                    return;
                }
                return;
            }
            KeyBoardClickListener listener = this.keyBoardClickListener;
            if (listener != null) {
                listener.onKeyBoardClick(1);
                return;
            }
            return;
        }
        // Reached when the id is tvNumZero, the outermost test; sends 0 only if a listener is set.
        KeyBoardClickListener listener = this.keyBoardClickListener;
        if (listener != null) {
            listener.onKeyBoardClick(0);
        }
    }

    /**
     * Default-argument constructor: bit 2 of mask replaces attrs with null, bit 4 replaces
     * defStyleAttr with 0, and marker is never read.
     */
    public KeyBoardPwdView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}

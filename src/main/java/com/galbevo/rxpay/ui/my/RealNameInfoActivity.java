/*
 * Shows the user's real-name details taken from a sticky BuddydetailBean event and switches
 * between the "incomplete" and "complete" verification states. onCreate registers with EventBus,
 * sets the layout and draws whatever buddyDetail holds. onMessageEvent stores each delivered bean
 * and draws it again. Views are looked up through a small id-keyed cache.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.rxpay.R;

import kotlin.Pair;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class RealNameInfoActivity extends BaseActivity<Presenter> {
    public HashMap viewCache;

    public BuddydetailBean buddyDetail;

    /**
     * Sticky, so a bean posted before this screen registered is still delivered, on the main
     * thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(BuddydetailBean bean) {
        this.buddyDetail = bean;
        this.showInfo(bean);
    }

    /**
     * A null bean or a null field shows the literal text "null", because String.valueOf turns a
     * null object into that word.
     */
    public final void showInfo(BuddydetailBean bean) {
        TextView textView = (TextView) this.findCachedViewById(R.id.tvName);
        textView.setText(String.valueOf(bean != null ? bean.getBuddyName() : null));
        textView = (TextView) this.findCachedViewById(R.id.tvPhone);
        textView.setText(String.valueOf(bean != null ? bean.getLoginName() : null));
        textView = (TextView) this.findCachedViewById(R.id.tvIdNo);
        textView.setText(String.valueOf(bean != null ? bean.getIdCardNo() : null));
        textView = (TextView) this.findCachedViewById(R.id.tvCardNo);
        textView.setText(String.valueOf(bean != null ? bean.getSettleBankCardNo() : null));
        // Flag 0 shows the incomplete prompt and its button, and flag 1 shows the complete label;
        // null or any other value leaves the visibility as the layout set it.
        Integer checkFlag = bean != null ? bean.getAuthImagCheckFlag() : null;
        if (checkFlag != null && checkFlag == 0) {
            textView = (TextView) this.findCachedViewById(R.id.tvNoComplete);
            textView.setVisibility(View.VISIBLE);
            Button button = (Button) this.findCachedViewById(R.id.btNoComplete);
            button.setVisibility(View.VISIBLE);
            textView = (TextView) this.findCachedViewById(R.id.tvComplete);
            textView.setVisibility(View.GONE);
        } else if (checkFlag != null && checkFlag == 1) {
            textView = (TextView) this.findCachedViewById(R.id.tvNoComplete);
            textView.setVisibility(View.GONE);
            Button button = (Button) this.findCachedViewById(R.id.btNoComplete);
            button.setVisibility(View.GONE);
            textView = (TextView) this.findCachedViewById(R.id.tvComplete);
            textView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Draws the stored bean again; before any event arrives buddyDetail is null, so each text
     * field reads "null".
     */
    public final void refreshInfo() {
        this.showInfo(this.buddyDetail);
    }

    public final void onClick(View v) {
        if (v.getId() == R.id.btNoComplete) {
            // Opens VerifyRealNameActivity with extra type 1.
            startActivity(AnkoInternals.createIntent(this, VerifyRealNameActivity.class, new Pair[]{new Pair<>("type", 1)}));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_real_name_info);
        this.setStatusBar(R.color.color_FF5356, true);
        this.setNavigationBar(true, "");
        // Runs after setContentView, so the lookups inside showInfo can find the views.
        this.refreshInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches each lookup by boxed id; a null result is stored but looks like a miss, so the next
     * call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}

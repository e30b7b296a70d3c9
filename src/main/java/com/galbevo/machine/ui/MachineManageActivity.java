/*
 * Shows machine totals for product type 10. On create it registers on the event bus, sets up the
 * header and requests the total, unbound and bound counts, writing them into three text views when
 * the response succeeds. A bus event of type 0 repeats the same request. Taps on the count rows
 * open the all, unbound or bound machine list, each given productType 10. The loading indicator is
 * shown before each request and dismissed on both a response and an error.
 */
package com.galbevo.machine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.module.business.event.MessageEvent;
import app.machine.network.MachineNetwork;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineNumBean;
import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity;
import com.galbevo.machine.ui.machineBind.MachineBindActivity;
import com.galbevo.machine.ui.machineUnBind.MachineUnbindActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MachineManageActivity extends BaseActivity<Presenter> {

    /**
     * Maps view ids to views for findCachedView; it is created lazily on the first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without that, the bus would keep delivering
        // events to, and holding a reference to, a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.machine_activity_machine_manage);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        initViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread because the reload shows the loading indicator and later writes
     * to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessageEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // type 0 asks for the machine counts to be reloaded
        if (event.type == 0) {
            loadMachineCounts();
        }
    }


    public final void initViews() {
        TextView tvRight = findViewById(R.id.tv_right);
        Intrinsics.checkNotNullExpressionValue(tvRight, "findViewById<TextView>(R.id.tv_right)");
        // The right header text is made visible but given empty text, and its container gets the
        // shared listener that does nothing.
        tvRight.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_right)).setText("");
        ((LinearLayout) findViewById(R.id.ll_right)).setOnClickListener(NoOpClickListener.INSTANCE);
        loadMachineCounts();
    }


    public final void loadMachineCounts() {
        showLoading();
        HashMap<String, Object> param = new HashMap<>();
        param.put("productType", 10);

        MachineNetwork.getApi().queryMachineStat(RequestBodyUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<MachineNumBean>>() {
                    @Override
                    public void onNext(ResponseInfo<MachineNumBean> response) {
                        Intrinsics.checkNotNullParameter(response, "");
                        // Dismissed before the result is checked, so an unsuccessful response
                        // still clears the loading state but leaves the previously shown numbers
                        // in place.
                        dismissLoading();

                        if (response.isSuccessResult()) {
                            // Views come through the id cache, so repeated reloads look up each
                            // text view only once.
                            TextView tvTotalNum = (TextView) findCachedView(R.id.tvTotalNum);
                            Intrinsics.checkNotNullExpressionValue(tvTotalNum, "tvTotalNum");
                            tvTotalNum.setText(String.valueOf(response.getData().getTotalNum()));

                            TextView tvUnBindNum = (TextView) findCachedView(R.id.tvUnBindNum);
                            Intrinsics.checkNotNullExpressionValue(tvUnBindNum, "tvUnBindNum");
                            tvUnBindNum.setText(String.valueOf(response.getData().getUnboundNum()));

                            TextView tvBindNum = (TextView) findCachedView(R.id.tvBindNum);
                            Intrinsics.checkNotNullExpressionValue(tvBindNum, "tvBindNum");
                            tvBindNum.setText(String.valueOf(response.getData().getBoundNum()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Intrinsics.checkNotNullParameter(throwable, "");
                        dismissLoading();
                    }
                });
    }


    /**
     * Routes by the tapped view's id. Every list screen receives productType 10, the same value
     * the counts were queried with, and any id not listed here does nothing.
     */
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "");
        int id = view.getId();
        if (id == R.id.hl_out_record) {
            // the out-record entry has no action
        } else if (id == R.id.ll_machine_total) {
            startActivity(AnkoInternals.createIntent(this, AllMachineDetailActivity.class, new Pair[]{new Pair("productType", 10)}));
        } else if (id == R.id.ll_machine_unbind) {
            startActivity(AnkoInternals.createIntent(this, MachineUnbindActivity.class, new Pair[]{new Pair("productType", 10)}));
        } else if (id == R.id.ll_machine_bind) {
            startActivity(AnkoInternals.createIntent(this, MachineBindActivity.class, new Pair[]{new Pair("productType", 10)}));
        }
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored but still reads as a miss, so it is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

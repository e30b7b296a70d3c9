/*
 * Loads one machine application record by the order number from the intent and shows its fields.
 * loadDetail shows a loading indicator and posts a body holding "orderNo" to
 * queryApplyMachineDetail. The request runs on the io scheduler and is observed on the main
 * thread. It is bound to the activity lifecycle through bindToLifecycle and passed through
 * ResponseMapper before it reaches the observer. On success, bindDetail copies the bean's fields
 * into TextViews. The express section is filled and shown only when both deliveryType and
 * sendStatus equal 1. Views are found through findCachedViewById.
 */
package com.galbevo.machine.ui.machineRecord;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineRecordDetailBean;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.machine.network.MachineNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class MachineRecordDetailActivity extends BaseActivity<Presenter> {

    /**
     * Replaced in onCreate by getStringExtra, which returns null when the intent has no "orderNo"
     * extra.
     */
    public String orderNo = "";
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_main_record_detail);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        orderNo = getIntent().getStringExtra("orderNo");
        // Called once from onCreate, so the record is fetched each time the activity is created.
        loadDetail();
    }

    public final void loadDetail() {
        showLoading();
        // The request body carries a single key, "orderNo".
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderNo", orderNo);
        MachineNetwork.getApi().queryApplyMachineDetail(RequestBodyUtils.buildBody(paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<MachineRecordDetailBean>>() {
                    @Override
                    public void onNext(ResponseInfo<MachineRecordDetailBean> t) {
                        // Dismisses the loading indicator before checking the result, so it closes
                        // for both successful and unsuccessful responses.
                        MachineRecordDetailActivity.this.dismissLoading();
                        // An unsuccessful response leaves every field at its layout default and
                        // shows nothing else.
                        if (t.isSuccessResult()) {
                            MachineRecordDetailActivity.this.bindDetail(t.getData());
                        }
                    }

                    // On error the loading indicator is dismissed and the screen keeps its layout
                    // defaults.
                    @Override
                    public void onError(Throwable e) {
                        MachineRecordDetailActivity.this.dismissLoading();
                    }
                });
    }

    /**
     * Fields written with a "" + prefix are turned into text by string concatenation. Delivery
     * type, store name and address are passed to setText as they are.
     */
    public final void bindDetail(MachineRecordDetailBean bean) {
        ((TextView) findCachedViewById(R.id.tvOrderNo)).setText("" + bean.getOrderNo());
        ((TextView) findCachedViewById(R.id.tvProductName)).setText("" + bean.getProductName());
        ((TextView) findCachedViewById(R.id.tvNum)).setText("" + bean.getMachineNum());
        ((TextView) findCachedViewById(R.id.tvTime)).setText("" + bean.getCreateDate());
        ((TextView) findCachedViewById(R.id.tvOrderStatus)).setText("" + bean.getApplyStatusMsg());
        ((TextView) findCachedViewById(R.id.tvStorehouseContact)).setText("" + bean.getStoreManagerMobile());
        ((TextView) findCachedViewById(R.id.tvGetWay)).setText(bean.getDeliveryTypeMsg());
        ((TextView) findCachedViewById(R.id.tvStoreName)).setText(bean.getStoreName());
        ((TextView) findCachedViewById(R.id.tvReceiverName)).setText("" + bean.getRecieverName());
        ((TextView) findCachedViewById(R.id.tvAddress)).setText(bean.getAddress());
        ((TextView) findCachedViewById(R.id.tvReceiverPhone)).setText("" + bean.getRecieverPhone());
        ((TextView) findCachedViewById(R.id.tvReceiverPhone)).setText("" + bean.getRecieverPhone());
        // Both conditions must hold. For example, deliveryType 1 with sendStatus 0 leaves
        // llExpress at its layout visibility and its express fields unset.
        if (bean.getDeliveryType() == 1 && bean.getSendStatus() == 1) {
            ((LinearLayout) findCachedViewById(R.id.llExpress)).setVisibility(View.VISIBLE);
            ((TextView) findCachedViewById(R.id.tvExpressName)).setText("" + bean.getExpressName());
            ((TextView) findCachedViewById(R.id.tvExpressNo)).setText("" + bean.getExpressNo());
            ((TextView) findCachedViewById(R.id.tvSendStatus)).setText("" + bean.getSendStatusMsg());
        }
    }

    /**
     * Creates the map on first use and caches each findViewById result by id. A null result is
     * cached but looked up again on every later call for that id.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

/*
 * Shows the warehouses that can ship a machine order and returns the tapped one to the caller.
 * onCreate builds the list with the earlier storeNo so that row shows checked, registers the tap
 * handler and then calls loadStores. loadStores posts productType and amount from the intent and
 * fills the adapter on the main thread. A tap is the only path that sets a result; leaving any
 * other way leaves the default cancelled result.
 */
package com.galbevo.mall.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.mall.R;
import com.galbevo.mall.adapter.StoreSelectAdapter;

import java.util.HashMap;

import api.client.ApiClient;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The warehouse choice of a machine order (/mall/storeSelect, started for a result by
 * MachineApplyOrderActivity with storeNo, the one chosen before; productType; amount, the number of
 * machines). It lists the warehouses of the product type that hold the amount
 * (rest/buddy/store/productstorelist) and returns the tapped one as the extra "store".
 */
public final class StoreSelectActivity extends BaseActivity<Presenter> {

    /**
     * Created in onCreate before loadStores runs, so both the response callback and the tap
     * handler can use it.
     */
    private StoreSelectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_store_select);
        setNavigationBar(true, "选择发货仓库");
        setStatusBar(R.color.white, true);

        RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing storeNo extra gives null, which leaves every row unchecked.
        adapter = new StoreSelectAdapter(getIntent().getStringExtra("storeNo"));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent result = new Intent();
            // The tapped StoreBean itself goes back under the key store, and the caller reads it
            // from the result intent.
            result.putExtra("store", adapter.getItem(position));
            setResult(RESULT_OK, result);
            finish();
        });
        loadStores();
    }

    private void loadStores() {
        HashMap<String, Object> params = new HashMap<>();
        // Missing extras default to 0 for both productType and amount.
        params.put("productType", getIntent().getIntExtra("productType", 0));
        params.put("amount", getIntent().getIntExtra("amount", 0));
        // The loading view shown here is hidden in onNext and again in onError, so either outcome
        // dismisses it.
        showLoading();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the adapter can be updated; bindToLifecycle comes from BaseActivity.
        ApiClient.getApi().queryStoreList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo<StoreListBean>>bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<StoreListBean>>() {
                    @Override
                    public void onNext(ResponseInfo<StoreListBean> t) {
                        dismissLoading();
                        // On an unsuccessful result the list keeps its current rows and no empty
                        // view is set.
                        if (t.isSuccessResult()) {
                            adapter.setNewData(t.getData().getStoreList());
                            // The empty view is attached only after a successful load, so the list
                            // shows no common_no_data layout while the request is pending or after
                            // it fails.
                            adapter.setEmptyView(View.inflate(StoreSelectActivity.this, R.layout.common_no_data, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // The base observer's own error handling runs after the loading view is
                        // hidden.
                        super.onError(e);
                    }
                });
    }
}

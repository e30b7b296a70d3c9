/*
 * Drives a screen where the user picks machines from a list for a product type read from the
 * launching intent, then submits them. onCreate sets up the title and views, and initViews ends by
 * calling loadData, which requests activity statistics and the swap list in parallel and hands the
 * zipped ApplyResult to showApplyInfo and the adapter. showApplyInfo decides whether selection is
 * allowed, and only then does bindListeners wire item taps and the select-all box. Selection state
 * lives in the adapter's checked-position map, where 1 means selected. getSelectedItems,
 * selectAll, hasProductType and onClick all read or write that shared map.
 */
package com.galbevo.machine.ui.machineApply;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.R;
import com.galbevo.machine.adapter.MachineCycleAdapter;
import com.galbevo.machine.entity.CycleMachineBean;
import com.galbevo.machine.entity.MachineActiveBean;
import com.galbevo.machine.ui.machineRecord.MachineRecordActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.network.RequestBodyUtils;
import app.config.util.ToastUtils;
import app.machine.network.MachineNetwork;
import app.machine.popup.SelectMachinePopup;
import app.machine.popup.TipsPopup;
import app.staticdata.PosTypeNames;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MachineApplyActivity extends BaseActivity<Presenter> {

    /**
     * Products offered for the swap, filled from the swap response in onNext; onClick treats null
     * as not yet loaded.
     */
    public List<CycleMachineBean.ProductBean> productList;

    /**
     * Cache from view id to view used by _$_findCachedViewById, created on first use.
     */
    public HashMap _$_findViewCache;

    /**
     * Product type read from the launching intent, 0 when absent; it picks the title, whether the
     * query image shows and which submit path onClick takes.
     */
    public int mProductType;
    public MachineCycleAdapter mAdapter;
    /**
     * Activity statistics saved by showApplyInfo; onClick reads its minimum send count and uses 0
     * while this is still null.
     */
    public MachineActiveBean activeBean;

    public TipsPopup mMachineTipsPopup;
    public SelectMachinePopup mSelectMachinePopup;

    /**
     * Returns mAdapter, throwing instead of returning null if it is read before initViews has
     * created it.
     */
    private MachineCycleAdapter requireAdapter() {
        MachineCycleAdapter machineCycleAdapter = mAdapter;
        if (machineCycleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        return machineCycleAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_machine_apply);
        mProductType = getIntent().getIntExtra("productType", 0);
        setNavigationBar(true, "" + PosTypeNames.companion.getTypeNames().get(mProductType));
        setStatusBar(R.color.white, true);
        initViews();
    }

    public final void initViews() {

        View findViewById = findViewById(R.id.tv_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<TextView>(R.id.tv_right)");
        ((TextView) findViewById).setVisibility(View.VISIBLE);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");
        LinearLayout ll_right = findViewById(R.id.ll_right);
        // Tapping the right-hand area opens the record screen for the same product type.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(AnkoInternals.createIntent(MachineApplyActivity.this, MachineRecordActivity.class, new Pair[]{new Pair("productType", mProductType)}));
            }
        });

        // The query-image row is shown only for product types 20 and 201, the same types that
        // later get the product-choice popup on submit.
        if (mProductType == 20 || mProductType == 201) {
            RelativeLayout rlQueryImg = (RelativeLayout) _$_findCachedViewById(R.id.rlQueryImg);
            Intrinsics.checkExpressionValueIsNotNull(rlQueryImg, "rlQueryImg");
            rlQueryImg.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout rlQueryImg = (RelativeLayout) _$_findCachedViewById(R.id.rlQueryImg);
            Intrinsics.checkExpressionValueIsNotNull(rlQueryImg, "rlQueryImg");
            rlQueryImg.setVisibility(View.GONE);
        }

        // Both popups are created once here and reused by onClick; reading them before this point
        // throws.
        mSelectMachinePopup = new SelectMachinePopup(this);
        mMachineTipsPopup = new TipsPopup(this);

        RecyclerView rvList = (RecyclerView) _$_findCachedViewById(R.id.rvList);
        Intrinsics.checkExpressionValueIsNotNull(rvList, "rvList");
        getActivityContext();
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter exists before loadData starts, so requireAdapter succeeds when the response
        // arrives.
        mAdapter = new MachineCycleAdapter();
        RecyclerView rvList2 = (RecyclerView) _$_findCachedViewById(R.id.rvList);
        Intrinsics.checkExpressionValueIsNotNull(rvList2, "rvList");
        MachineCycleAdapter machineCycleAdapter = mAdapter;
        if (machineCycleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        rvList2.setAdapter(machineCycleAdapter);

        loadData();
    }

    public final void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productType", mProductType);

        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("productType", mProductType);
        params2.put("swapStatus", 0);

        // Each request is subscribed on the IO scheduler, so the two run in parallel.
        Observable activityObservable = MachineNetwork.getApi().queryMachineActiveStat(RequestBodyUtils.toRequestBody(params)).subscribeOn(Schedulers.io());
        Observable machineObservable = MachineNetwork.getApi().querySwapSnList(RequestBodyUtils.toRequestBody(params2)).subscribeOn(Schedulers.io());

        // Loading stays visible until onNext or onError dismisses it.
        showLoading();
        // zip emits once both requests have answered, combining them with ApplyResultCombiner; an
        // error from either goes to onError instead. Results arrive on the main thread, and the
        // stream is tied to this activity's lifecycle.
        Observable.zip(activityObservable, machineObservable, ApplyResultCombiner.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new ResponseObserver<ApplyResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the base observer handles the error.
                        dismissLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ApplyResult t) {
                        dismissLoading();
                        // Success needs both responses to succeed, as set by ApplyResultCombiner.
                        if (t.isSuccess()) {
                            // showApplyInfo stores activeBean and sets selectability before the
                            // list is filled.
                            showApplyInfo(t.getActivityBean().getData(), t.getMachineBean().getData());
                            requireAdapter().setNewData(t.getMachineBean().getData().getSwapSnList());
                            productList = t.getMachineBean().getData().getProductList();

                            // The empty view is installed after the data; its image is hidden, so
                            // only the rest of that layout shows when the list is empty.
                            requireAdapter().setEmptyView(View.inflate(MachineApplyActivity.this,R.layout.common_no_data,null));
                            View emptyView = requireAdapter().getEmptyView();
                            ImageView iv_no_data = emptyView.findViewById(R.id.iv_no_data);
                            iv_no_data.setVisibility(View.GONE);


                        } else {
                            // When both requests failed, only the activity-statistics message is
                            // shown; the swap-list message appears only when it alone failed.
                            if (!t.getActivityBean().isSuccessResult()) {
                                ToastUtils.show(t.getActivityBean().getMsg());
                            } else if (!t.getMachineBean().isSuccessResult()) {
                                ToastUtils.show(t.getMachineBean().getMsg());
                            }
                        }
                    }
                });
    }

    public final void showApplyInfo(MachineActiveBean activeBean, CycleMachineBean cycleBean) {
        this.activeBean = activeBean;
        // Selection is refused when the swap list is empty or shorter than the minimum send count.
        // For example, 3 machines with a minimum of 5 fail, and an empty list fails even with a
        // minimum of 0.
        if (cycleBean.getSwapSnList().size() == 0 || cycleBean.getSwapSnList().size() < activeBean.getMinSendNum()) {
            String productName = (String) PosTypeNames.companion.getTypeNames().get(mProductType);
            if (productName == null) {
                productName = "";
            }
            // The tip is built from activeBean's limit, allowed, recyclable and overdue counts and
            // the product name, which is empty when the type has no name.
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(activeBean.getActiveLimitNum());
            sb.append("台及其以上数量");
            sb.append(productName);
            sb.append("商户(除去已经参与过循环送活动的激活商户),您现在只有");
            sb.append(activeBean.getAllowSendNum());
            sb.append("台已激活商户，其中");
            sb.append(activeBean.getRecycleAllowNum());
            sb.append("台有效可循环机，");
            sb.append(activeBean.getOverdueNonCycNum());
            sb.append("台过期不可循环机，暂不满足条件。");
            TextView tvApplyTip = (TextView) _$_findCachedViewById(R.id.tvApplyTip);
            Intrinsics.checkExpressionValueIsNotNull(tvApplyTip, "tvApplyTip");
            tvApplyTip.setText(sb.toString());
            // In this branch selection is switched off, the select-all box gets the disabled
            // background and submit becomes unclickable with a muted colour. bindListeners is not
            // called here, so no tap or select-all handlers are attached.
            MachineCycleAdapter machineCycleAdapter = this.mAdapter;
            if (machineCycleAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            machineCycleAdapter.setSelectable(false);
            CheckBox cbSelect = (CheckBox) _$_findCachedViewById(R.id.cbSelect);
            Intrinsics.checkExpressionValueIsNotNull(cbSelect, "cbSelect");
            cbSelect.setBackgroundResource(R.drawable.common_ic_check_cant_select);
            TextView btSubmit = (TextView) _$_findCachedViewById(R.id.btSubmit);
            Intrinsics.checkExpressionValueIsNotNull(btSubmit, "btSubmit");
            btSubmit.setClickable(false);
            TextView btSubmit2 = (TextView) _$_findCachedViewById(R.id.btSubmit);
            Intrinsics.checkExpressionValueIsNotNull(btSubmit2, "btSubmit");
            btSubmit2.setBackgroundResource(R.color.common_unclick_red_color);
            return;
        }
        // The eligible tip combines the allowed, overdue, recyclable and minimum counts from
        // activeBean.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("尊敬的服务商：\n     您已满足参加循环送活动资质。\n     已经领取过循环送机器的除外,到目前为止您已经激活");
        sb2.append(activeBean.getAllowSendNum());
        sb2.append("");
        sb2.append(activeBean.getOverdueNonCycNum());
        sb2.append("台过期不可循环机，您本次最多领取");
        sb2.append(activeBean.getRecycleAllowNum());
        sb2.append("");
        sb2.append(activeBean.getMinSendNum());
        sb2.append("台,循环送的机器不支持划拨他人。");
        TextView tvApplyTip2 = (TextView) _$_findCachedViewById(R.id.tvApplyTip);
        Intrinsics.checkExpressionValueIsNotNull(tvApplyTip2, "tvApplyTip");
        tvApplyTip2.setText(sb2.toString());
        MachineCycleAdapter machineCycleAdapter2 = this.mAdapter;
        if (machineCycleAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        // Only the eligible path turns selection on and attaches the tap and select-all handlers.
        machineCycleAdapter2.setSelectable(true);
        bindListeners();

    }

    /**
     * Attaches handlers that update the adapter's checked-position map and refresh the
     * selected-count label after each change.
     */
    public final void bindListeners() {
        MachineCycleAdapter machineCycleAdapter = this.mAdapter;
        if (machineCycleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        machineCycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped position: a stored 0 becomes 1, while a stored 1, any other
                // value or no entry becomes 0.
                if (requireAdapter().getCheckedPositions().get(position) == null||requireAdapter().getCheckedPositions().get(position) != 0) {
                    requireAdapter().getCheckedPositions().put(position, 0);
                } else {
                    requireAdapter().getCheckedPositions().put(position, 1);
                }
                // Only the tapped row is redrawn, but the count is recomputed over the whole list
                // through getSelectedItems.
                adapter.notifyItemChanged(position);
                TextView tvSelectNum = (TextView) _$_findCachedViewById(R.id.tvSelectNum);
                tvSelectNum.setText(String.valueOf(getSelectedItems().size()));
            }
        });
        CheckBox cbSelect = (CheckBox) _$_findCachedViewById(R.id.cbSelect);
        cbSelect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box selects every tracked position and unchecking clears them; then
                // the count label is refreshed.
                if (isChecked) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                TextView tvSelectNum = (TextView) _$_findCachedViewById(R.id.tvSelectNum);
                tvSelectNum.setText(String.valueOf(getSelectedItems().size()));
            }
        });


    }

    /**
     * Rewrites only positions already present in the checked-position map, setting each to 1 or 0.
     * Positions without an entry stay absent and so remain unselected. The whole list is then
     * redrawn.
     */
    public final void selectAll(boolean isSelect) {
        MachineCycleAdapter machineCycleAdapter = this.mAdapter;
        if (machineCycleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        Map<Integer, Integer> position = machineCycleAdapter.getCheckedPositions();
        for (Map.Entry<Integer, Integer> entryItem : position.entrySet()) {
            int key = entryItem.getKey();
            int value = entryItem.getValue();
            if (isSelect) {
                position.put(key, 1);
            } else {
                position.put(key, 0);
            }
        }
        MachineCycleAdapter machineCycleAdapter2 = this.mAdapter;
        if (machineCycleAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        machineCycleAdapter2.notifyDataSetChanged();
    }

    /**
     * Walks the adapter data in order, using each item's index as its key in the checked-position
     * map and keeping items whose value is 1. For example, data A, B, C with map {0:1, 2:0} gives
     * [A]; B has no entry and is left out.
     */
    public final List<CycleMachineBean.SwapSnListBean> getSelectedItems() {
        List<CycleMachineBean.SwapSnListBean> list = new ArrayList<>();
        MachineCycleAdapter machineCycleAdapter = this.mAdapter;
        if (machineCycleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        int index = 0;
        for (CycleMachineBean.SwapSnListBean bean : machineCycleAdapter.getData()) {
            int position = index++;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            MachineCycleAdapter machineCycleAdapter2 = this.mAdapter;
            if (machineCycleAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            Integer it = machineCycleAdapter2.getCheckedPositions().get(position);
            if (it != null) {
                if (it.intValue() == 1) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Handles the submit button and the query image by view id; other ids do nothing.
     */
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "");
        int id = view.getId();
        Integer num = null;
        if (id == R.id.btSubmit) {
            int mProductType = this.mProductType;
            // Types 10 and 25 go straight to the order screen with the selected machines; types 20
            // and 201 first need a product choice from the popup.
            if (mProductType == 10 || mProductType == 25) {
                List<CycleMachineBean.SwapSnListBean> selectedItems = getSelectedItems();
                MachineActiveBean machineActiveBean2 = this.activeBean;
                // Fewer selections than activeBean's minimum send count stop here with a toast of
                // that minimum followed by 台. While activeBean is null the threshold is 0, so no
                // count is rejected.
                if (selectedItems.size() < (machineActiveBean2 != null ? machineActiveBean2.getMinSendNum() : 0)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    MachineActiveBean machineActiveBean3 = this.activeBean;
                    if (machineActiveBean3 != null) {
                        num = Integer.valueOf(machineActiveBean3.getMinSendNum());
                    }
                    sb.append(num);
                    sb.append('台');
                    showToast(sb.toString());
                    return;
                }
                // Finishing after the start removes this screen from the back stack, so going back
                // from the order screen does not return here.
                startActivity(AnkoInternals.createIntent(this, MachineApplyOrderActivity.class, new Pair[]{new Pair("productType", mProductType), new Pair("datas", selectedItems)}));
                finish();
            } else if ((mProductType == 20 || mProductType == 201) && productList != null) {
                List<CycleMachineBean.ProductBean> product = productList;
                List<CycleMachineBean.SwapSnListBean> selectedItems = getSelectedItems();
                MachineActiveBean machineActiveBean4 = this.activeBean;
                // Same minimum-count check as the branch for types 10 and 25.
                if (selectedItems.size() < (machineActiveBean4 != null ? machineActiveBean4.getMinSendNum() : 0)) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    MachineActiveBean machineActiveBean5 = this.activeBean;
                    if (machineActiveBean5 != null) {
                        num = Integer.valueOf(machineActiveBean5.getMinSendNum());
                    }
                    sb2.append(num);
                    sb2.append('台');
                    showToast(sb2.toString());
                    return;
                }
                // Products are checkable only if every selected machine lists that product type
                Collection<Unit> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(product, 10));
                for (CycleMachineBean.ProductBean productBean : product) {
                    // hasProductType rescans the selected items for each product, so the work
                    // grows with products times selected machines.
                    productBean.setCheckAble(hasProductType(productBean.getProductType()));
                    results.add(Unit.INSTANCE);
                }
                SelectMachinePopup selectMachinePopup = this.mSelectMachinePopup;
                if (selectMachinePopup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSelectMachinePopup");
                }
                // The popup gets the flagged product list. When it calls back with an Integer,
                // that value is sent as exProductType along with the product type and the selected
                // machines, and this screen finishes.
                selectMachinePopup.showProducts(product, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer position) {
                        startActivity(AnkoInternals.createIntent(MachineApplyActivity.this, MachineApplyOrderActivity.class, new Pair[]{new Pair("productType", mProductType), new Pair("exProductType", position), new Pair("datas", selectedItems)}));
                        finish();
                        return Unit.INSTANCE;
                    }
                });
            }
        } else if (id == R.id.queryImg) {
            TipsPopup tipsPopup = this.mMachineTipsPopup;
            if (tipsPopup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMachineTipsPopup");
            }
            // Shows the tips popup, passing the rlProductContent id.
            tipsPopup.showPopupWindow(R.id.rlProductContent);
        }
    }

    /**
     * Returns true only when every selected machine's comma-separated exProductTypes contains the
     * decimal text of productType; with nothing selected it returns true. For example, type 3
     * against "1,3" and "2" gives false because the second lacks 3. Matching compares whole
     * entries, so 3 does not match 13.
     */
    public final boolean hasProductType(int productType) {
        List<CycleMachineBean.SwapSnListBean> list = this.getSelectedItems();
        boolean hasType = true;
        for (CycleMachineBean.SwapSnListBean bean : list) {
            String exProductTypes = bean.getExProductTypes();
            if (!StringsKt.split(exProductTypes, new String[]{","}, false, 0).contains(String.valueOf(productType))) {
                hasType = false;
            }
        }
        return hasType;
    }

    /**
     * Looks up each id once and then reuses the view. A null result is stored but reads back as
     * null, so that lookup repeats on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Pairs the two raw responses with one combined success flag; equals and hashCode cover all
     * three fields.
     */
    public final static class ApplyResult {
        public ResponseInfo<MachineActiveBean> activityBean;
        public ResponseInfo<CycleMachineBean> machineBean;
        public boolean isSuccess;

        public ApplyResult(ResponseInfo<MachineActiveBean> activityBean, ResponseInfo<CycleMachineBean> machineBean, boolean isSuccess) {
            Intrinsics.checkParameterIsNotNull(activityBean, "activityBean");
            Intrinsics.checkParameterIsNotNull(machineBean, "machineBean");
            this.activityBean = activityBean;
            this.machineBean = machineBean;
            this.isSuccess = isSuccess;
        }

        public final ResponseInfo<MachineActiveBean> getActivityBean() {
            return this.activityBean;
        }

        public final ResponseInfo<CycleMachineBean> getMachineBean() {
            return this.machineBean;
        }

        public final boolean isSuccess() {
            return this.isSuccess;
        }

        public final void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        /**
         * Defaulting constructor: when bit 4 of mask is set, isSuccess is taken as false whatever
         * was passed; otherwise the passed value is used.
         */
        public /* synthetic */ ApplyResult(ResponseInfo activityBean, ResponseInfo machineBean, boolean isSuccess, int mask, DefaultConstructorMarker marker) {
            this(activityBean, machineBean, (mask & 4) != 0 ? false : isSuccess);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ApplyResult) {
                    ApplyResult result = (ApplyResult) other;
                    if (Intrinsics.areEqual(this.activityBean, result.activityBean) && Intrinsics.areEqual(this.machineBean, result.machineBean) && this.isSuccess == result.isSuccess) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Computes (activity hash * 31 + machine hash) * 31, plus 1 when successful, with 0 for a
         * null response. For example, hashes 2 and 5 with success give (62 + 5) * 31 + 1 = 2078.
         */
        public int hashCode() {
            int i = 0;
            ResponseInfo<MachineActiveBean> responseInfo = this.activityBean;
            int result = ((responseInfo != null ? responseInfo.hashCode() : 0) * 31);
            ResponseInfo<CycleMachineBean> responseInfo2 = this.machineBean;
            if (responseInfo2 != null) {
                i = responseInfo2.hashCode();
            }
            int result2 = (result + i) * 31;
            if (this.isSuccess) {
                return result2 + 1;
            }
            return result2;
        }

        public String toString() {
            return "DataBean(activityBean=" + this.activityBean + ", machineBean=" + this.machineBean + ", isSuccess=" + this.isSuccess + ")";
        }
    }
}

/*
 * Shows the machines passed in through the intent and lets the user pick one policy for all of
 * them, then submits the change. onCreate sets the layout and calls initViews. initViews reads the
 * "selectData" and "productType" extras, fills the list, shows the count, and builds a
 * SelectActPopup whose listener stores the chosen policy and updates the tip text. onClick either
 * opens that popup or calls submitModify. submitModify needs a chosen policy number, sends the
 * serial numbers and policy to updatePlatSnPolicy, and on success posts a PairHolder event and
 * closes the screen.
 */
package com.galbevo.machine.ui.machineUnBind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.R;
import com.galbevo.machine.adapter.MachineUnbindAdapter;
import com.galbevo.machine.entity.MachineDetailBean;
import com.galbevo.machine.entity.PolicyBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.ObservableBinder;
import util.pair.PairHolder;
import app.machine.network.MachineNetwork;
import app.machine.popup.SelectActPopup;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public final class ActModifyActivity extends BaseActivity<Presenter> {

    /**
     * Maps a view id to its looked-up view. It is created on first use by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    public MachineUnbindAdapter adapter;
    public SelectActPopup selectActivityPopup;

    /**
     * The machines read from the intent. They drive the list, the count text, the device type
     * given to the popup, and the serial numbers sent by submitModify.
     */
    public List<MachineDetailBean> selectedData;
    /**
     * Set only by the popup listener. submitModify stops with a toast while this is null or has an
     * empty policy number.
     */
    public PolicyBean selectedPolicy;
    /**
     * Defaults to 0 when the extra is absent. It is forwarded both to the popup and to the request
     * body.
     */
    public int productType;

    /**
     * Must run after setContentView, because every view here is found by id in the current layout.
     */
    public final void initViews() {
        selectedData = (List<MachineDetailBean>) getIntent().getSerializableExtra("selectData");
        productType = getIntent().getIntExtra("productType", 0);

        RecyclerView rvList = (RecyclerView) _$_findCachedViewById(R.id.rvList);
        Intrinsics.checkNotNullExpressionValue(rvList, "rvList");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView rvList2 = (RecyclerView) _$_findCachedViewById(R.id.rvList);
        // The returned context is not used.
        getActivityContext();
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.color(ContextCompat.getColor(this, R.color.common_line));
        // The 15dp inset is converted to pixels and applied on the left only, with 0 on the right.
        dividerBuilder.margin(DensityUtils.dp2px(15.0f), 0);
        rvList2.addItemDecoration(dividerBuilder.build());
        adapter = new MachineUnbindAdapter(false);
        RecyclerView rvList3 = (RecyclerView) _$_findCachedViewById(R.id.rvList);
        Intrinsics.checkNotNullExpressionValue(rvList3, "rvList");
        MachineUnbindAdapter machineUnbindAdapter = this.adapter;
        if (machineUnbindAdapter != null) {
            rvList3.setAdapter(machineUnbindAdapter);
            MachineUnbindAdapter machineUnbindAdapter2 = this.adapter;
            if (machineUnbindAdapter2 != null) {
                machineUnbindAdapter2.setNewData(this.selectedData);
                TextView tvSelectTotal = (TextView) _$_findCachedViewById(R.id.tvSelectTotal);
                StringBuilder sb = new StringBuilder();
                sb.append("你已选择以下");
                List<MachineDetailBean> list = this.selectedData;
                // With null data the builder appends the text "null" in place of a count; with
                // three machines the label shows 3.
                sb.append(list != null ? Integer.valueOf(list.size()) : null);
                sb.append("台POS");
                tvSelectTotal.setText(sb.toString());

                List<MachineDetailBean> list2 = this.selectedData;
                String deviceType = "";
                if (list2 != null) {
                    // Only the first machine's device type is passed to the popup. With no
                    // selection data the popup gets an empty string.
                    String deviceType2 = list2.get(0).getDeviceType();
                    Intrinsics.checkNotNullExpressionValue(deviceType2, "if(mSelectedData!=null) …a!![0].deviceType else \"\"");
                    deviceType = deviceType2;
                }
                SelectActPopup popup = new SelectActPopup(this, false, this.productType, false, deviceType);
                this.selectActivityPopup = popup;
                if (popup != null) {
                    // The popup takes a Kotlin function type, so invoke forwards to onSelected and
                    // returns Unit.
                    popup.setOnSelectListener(new Function1<PolicyBean, Unit>() {
                        @Override
                        public Unit invoke(PolicyBean policyBean) {
                            onSelected(policyBean);
                            return Unit.INSTANCE;
                        }

                        public final void onSelected(PolicyBean it) {
                            ActModifyActivity.this.selectedPolicy = it;
                            TextView tvActTip = (TextView) ActModifyActivity.this._$_findCachedViewById(R.id.tvActTip);
                            StringBuilder sb = new StringBuilder();
                            sb.append("你已选择: ");
                            PolicyBean policyBean = ActModifyActivity.this.selectedPolicy;
                            sb.append(policyBean != null ? policyBean.getPolicyName() : null);
                            tvActTip.setText(sb.toString());
                        }
                    });
                    // Returning here skips the throw paths below, which run only if a field just
                    // assigned reads as null.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSelectActivityPopup");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * For machines with serials A1, B2 and C3, the request carries snNos "A1|B2|C3" together with
     * the chosen policy number and productType.
     */
    public final void submitModify() {
        PolicyBean it = this.selectedPolicy;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing policy and a policy
        // without a number are rejected alike.
        if (TextUtils.isEmpty(it != null ? it.getPolicyNo() : null)) {
            showToast("未选择活动");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // serial numbers joined with "|"
        String snNos = "";
        List<MachineDetailBean> list = this.selectedData;
        if (list != null) {
            String joined = "";
            int i = 0;
            for (MachineDetailBean bean : list) {
                // The counter i suppresses the separator before the first serial. An empty list
                // leaves snNos as "".
                joined = joined + (i == 0 ? "" : "|") + bean.getSnNo();
                i++;
            }
            snNos = joined;
        }
        hashMap.put("productType", Integer.valueOf(this.productType));
        String policyNo;
        PolicyBean policyBean = this.selectedPolicy;
        if (policyBean == null || (policyNo = policyBean.getPolicyNo()) == null) {
            policyNo = "";
        }
        hashMap.put("policyNo", policyNo);
        hashMap.put("snNos", snNos);
        // Each showLoading is matched by dismissLoading in both onNext and onError, so the loading
        // indicator is cleared on either outcome.
        showLoading();
        Observable<ResponseInfo<?>> observable = (Observable) MachineNetwork.getApi().updatePlatSnPolicy(RequestBodyUtils.mapToRawBody(hashMap));
        Intrinsics.checkNotNullExpressionValue(observable, "MachineNetwork.getMachin…elp.mapToRawBody(params))");
        ObservableBinder.bind(observable, this, new ResponseObserver<ResponseInfo<?>>() {
            @Override
            public void onNext(ResponseInfo<?> t) {
                Intrinsics.checkNotNullParameter(t, "t");
                ActModifyActivity.this.dismissLoading();
                // On a non-success result the loading is dismissed, but this code shows no toast
                // and the screen stays open.
                if (t.isSuccessResult()) {
                    ActModifyActivity.this.showToast("修改成功");
                    // A PairHolder holding 0 is posted on the default EventBus before the screen
                    // finishes.
                    EventBus.getDefault().post(new PairHolder(0));
                    ActModifyActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ActModifyActivity.this.dismissLoading();
                // Loading is dismissed before the base observer handles the error.
                super.onError(e);
            }
        });
    }

    /**
     * Lookups are cached per id. A null result is stored, but because a null hit counts as a miss,
     * the next call runs findViewById again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.machine_activity_act_modify);
        setStatusBar(R.color.white, true);
        setNavigationBar(true, "修改活动");
        initViews();
    }

    /**
     * hcSure submits and rlSelectPhoto opens the policy popup. Any other id is ignored.
     */
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        if (id != R.id.hcSure) {
            if (id == R.id.rlSelectPhoto) {
                SelectActPopup selectActPopup = this.selectActivityPopup;
                if (selectActPopup != null) {
                    selectActPopup.showPopupWindow();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSelectActivityPopup");
                    throw null;
                }
            }
        } else {
            submitModify();
        }
    }
}

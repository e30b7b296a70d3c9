/*
 * Bottom popup that loads the platform SN policies for one product type and lets the user pick
 * one. The constructor finds the list, creates the adapter, attaches the click handler and then
 * starts the request, so the adapter already exists when the response arrives. A successful
 * response is filtered by brand unless skipBrandFilter is set. If defaultSelected is set, an extra
 * first entry is added to match the preselected row 0. Tapping a row moves the highlight, passes
 * that row's PolicyBean to the select listener and dismisses the popup.
 */
package app.machine.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.R;
import com.galbevo.machine.adapter.SelectActListAdapter;
import com.galbevo.machine.entity.PolicyBean;
import com.galbevo.machine.entity.PolicyResult;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.ObservableBinder;
import app.machine.network.MachineNetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import razerdp.basepopup.BasePopupWindow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SelectActPopup extends BasePopupWindow {
    /**
     * When true, row 0 starts selected and the loaded data gets the extra "全部" entry at index 0.
     */
    public boolean defaultSelected;
    public int productType;
    /**
     * When false, policies with brandType 0 are dropped before display.
     */
    public boolean skipBrandFilter;
    /**
     * This is sent as deviceType only when it is non-null and non-empty.
     */
    public String deviceType;
    public RecyclerView recyclerView;
    public SelectActListAdapter adapter;
    /**
     * This may stay null, in which case a tap only moves the selection and dismisses.
     */
    public Function1<? super PolicyBean, Unit> onSelectListener;

    public SelectActPopup(Context context, boolean defaultSelected, int productType, boolean skipBrandFilter, String deviceType) {
        super(context);
        this.defaultSelected = defaultSelected;
        this.productType = productType;
        this.skipBrandFilter = skipBrandFilter;
        this.deviceType = deviceType;
        setPopupGravity(Gravity.BOTTOM);
        this.recyclerView = findViewById(R.id.rvList);

        // setupList must run before setupItemClick, which silently registers nothing if the
        // adapter is still null.
        setupList();
        setupItemClick();
        loadPolicies();
    }

    public final boolean isDefaultSelected() {
        return this.defaultSelected;
    }

    public final boolean isSkipBrandFilter() {
        return this.skipBrandFilter;
    }

    /**
     * Removal goes through the iterator so the list can shrink while it is walked. For example,
     * brandTypes [1, 0, 2] become [1, 2].
     */
    public final void removeDisabledBrands(List<PolicyBean> datas) {
        Iterator<PolicyBean> iterator = datas.iterator();
        while (iterator.hasNext()) {
            PolicyBean policy = iterator.next();
            if (policy.getBrandType() == 0) {
                iterator.remove();
            }
        }
    }

    public final void addAllOption(List<PolicyBean> datas) {
        // loadPolicies calls this after the brand filter, so the filter never removes this entry.
        // Its index 0 lines up with the selected position 0 that setupList sets.
        datas.add(0, new PolicyBean("全部", "", 0, 0, "", -1));
    }

    public final void loadPolicies() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productType", this.productType);
        // An empty deviceType is omitted entirely rather than sent as an empty value.
        if (!(this.deviceType == null || this.deviceType.length() == 0)) {
            params.put("deviceType", this.deviceType);
        }
        ObservableBinder.bind(MachineNetwork.getApi().queryPlatSnPolicy(RequestBodyUtils.mapToRawBody(params)), new ResponseObserver<ResponseInfo<PolicyResult>>() {
                    @Override
                    public void onNext(ResponseInfo<PolicyResult> response) {
                        // A failed result is ignored and leaves the list as it was.
                        if (response.isSuccessResult()) {
                           if (!SelectActPopup.this.isSkipBrandFilter()) {
                               SelectActPopup.this.removeDisabledBrands(response.getData().getPolicyList());
                           }
                           if (SelectActPopup.this.isDefaultSelected()) {
                               SelectActPopup.this.addAllOption(response.getData().getPolicyList());
                           }
                            SelectActListAdapter adapter = SelectActPopup.this.getAdapter();
                           if (adapter != null) {
                               adapter.setNewData(response.getData().getPolicyList());
                           }
                        }
                    }
                });
    }
    public final void setOnSelectListener(Function1<? super PolicyBean, Unit> listener) {
        onSelectListener = listener;
    }

    /**
     * This is an unchecked cast from the wildcard type stored by the setter, so that invoke can be
     * given a PolicyBean.
     */
    public final Function1<PolicyBean, Unit> getOnSelectListener() {
        return (Function1<PolicyBean, Unit>) onSelectListener;
    }

    public final SelectActListAdapter getAdapter() {
        return adapter;
    }

    public final void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectActListAdapter();
        recyclerView.setAdapter(adapter);

        // Position -1 means no row is highlighted until the user taps one.
        if (defaultSelected) {
            adapter.setSelectedPosition(0);
        } else {
            adapter.setSelectedPosition(-1);
        }
    }

    public final void setupItemClick() {
        BaseQuickAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SelectActListAdapter listAdapter = SelectActPopup.this.getAdapter();
                    // The old position is read before it is overwritten, so that the old row can
                    // be redrawn unselected.
                    Integer previousPosition = listAdapter != null ? listAdapter.getSelectedPosition() : null;
                    if (listAdapter != null) {
                        listAdapter.setSelectedPosition(position);
                    }
                    if (listAdapter != null) {
                        listAdapter.notifyItemChanged(position);
                    }

                    // The previous row is rebound only if one was selected. For example, if row 2
                    // was selected and row 5 is tapped, rows 5 and 2 are refreshed. A previous
                    // value of -1 skips this step.
                    if (previousPosition == null || previousPosition != -1) {
                        if (listAdapter != null) {
                            int notifyPosition = previousPosition != null ? previousPosition : 0;
                            listAdapter.notifyItemChanged(notifyPosition);
                        }
                    }

                    // 执行回调
                    Function1<PolicyBean, Unit> listener = SelectActPopup.this.getOnSelectListener();
                    if (listener != null) {
                        // The item is read at the tapped position after the selection changes. The
                        // listener receives null only if the adapter is missing.
                        PolicyBean itemAt = listAdapter != null ? listAdapter.getItem(position) : null;
                        listener.invoke(itemAt);
                    }

                    // The popup closes after the callback, so every tap ends the popup.
                    SelectActPopup.this.dismiss();
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        // This layout must contain the rvList view that the constructor looks up.
        return createPopupById(R.layout.machine_select_act_popup);
    }

    // Default-argument bridge: mask bit 8 defaults skipBrandFilter to true, bit 0x10 defaults deviceType to "".
    public SelectActPopup(Context context, boolean defaultSelected, int productType, boolean skipBrandFilter, String deviceType, int defaultsMask, DefaultConstructorMarker marker) {
        // The mask bits 1, 2 and 4 are not checked, so context, defaultSelected and productType
        // always pass through unchanged.
        this(context, defaultSelected, productType, (defaultsMask & 8) != 0 ? true : skipBrandFilter, (defaultsMask & 0x10) != 0 ? "" : deviceType);
    }

}

/*
 * Factory.newInstance stores productType and type in the arguments, onCreate reads them back, and
 * initView sets up the divider, adapter and refresh behaviour. Each page request posts the filter
 * and paging fields, delivers its result on the main thread while the fragment is alive, and hands
 * it to a PageObserver for that page. search swaps the keyword and starts again from page 0.
 */
package app.machine.ui.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.R;
import com.galbevo.machine.adapter.TransferRecordAdapter;
import com.galbevo.machine.entity.MachineDetailBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.base.ui.BaseListFragment;
import app.config.util.DensityUtils;
import app.machine.network.MachineNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Paged list of machines (machineStatus 1) of one product type, optionally filtered by SN number.
 */
public final class TransferRecordFragment extends BaseListFragment<Presenter, MachineDetailBean> {
    public String searchKeyword = "";

    /**
     * An empty keyword clears the SN filter, because loadPage sends machineSnNo only when the
     * keyword is non-empty.
     */
    public final void search(String searchMsg) {
        searchKeyword = searchMsg;
        resetPage();
        loadPage(0);
    }

    public static final Factory factory = new Factory();
    /**
     * These are boxed, so a fragment created without arguments leaves them null.
     */
    public Integer productType;
    public Integer recordType;
    public HashMap cache;

    @Override
    public void loadPage(final int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Throwing null raises a NullPointerException, so no page loads unless onCreate has set
        // productType.
        if (productType == null) {
            throw null;
        }
        params.put("productType", productType);
        // The request uses getPageIndex, while the page argument only goes to PageObserver.
        params.put("pageIndex", getPageIndex());
        params.put("machineStatus", 1);
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("machineSnNo", searchKeyword);
        }
        // The page size is fixed at 10 rows per request.
        params.put("pageSize", 10);
        // The call runs on the io scheduler and results come back on the main thread.
        // bindToLifecycle stops delivery once the fragment's lifecycle ends. The ResponseMapper
        // step runs before PageObserver receives the result.
        MachineNetwork.getApi().queryMachines(RequestBodyUtils.mapToRawBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new PageObserver(page));
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = getRecyclerView();
        HorizontalDividerItemDecoration.Builder decoration = new HorizontalDividerItemDecoration.Builder(getContext());
        Context context = getContext();
        if (context == null) {
            throw null;
        }
        decoration.color(ContextCompat.getColor(context, R.color.common_line));
        decoration.margin(DensityUtils.dp2px(15.0F), 0);
        recyclerView.addItemDecoration(decoration.build());
        setAdapter(new TransferRecordAdapter());
        // Only recordType 0 refreshes automatically on creation. Any other type, or a missing
        // type, turns off load-more instead.
        if (recordType == null || recordType != 0) {
            getRefreshLayout().setEnableLoadMore(false);
        } else {
            getRefreshLayout().autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for an absent key, so a bundle without "type" makes
            // recordType 0 and enables automatic refresh.
            productType = bundle.getInt("productType");
            recordType = bundle.getInt("type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared when the view goes, so no entries carry over to a recreated view.
        clearCache();
    }

    @Override
    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The keys must match those read in onCreate. Note that "type" is stored here and becomes
         * recordType there.
         */
        public final TransferRecordFragment newInstance(int productType, int type) {
            TransferRecordFragment fragment = new TransferRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("productType", productType);
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Loads one analysis report for a buddy and shows its chart list in a pull-to-refresh list.
 * newInstance stores buddyNo and queryType in the arguments, onCreate copies them into fields, and
 * onCreateView binds the views and builds the adapter for that query type. The first load comes
 * from autoRefresh and later pulls arrive through onRefresh; both call loadData, which posts the
 * two values to queryAnalyse on an IO thread and handles the result on the main thread, tied to
 * the fragment's lifecycle. A response with code 0 replaces the list, and an error while offline
 * shows a no-network view.
 */
package com.galbevo.pos.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.R2;
import com.galbevo.pos.adapter.AnalyseListAdapter;
import com.galbevo.pos.entity.AnalyseBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseFragment;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.network.client.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AnalyseFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R2.id.rvList)
    public RecyclerView rvList;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Held so onDestroyView can release the views bound in onCreateView.
     */
    public Unbinder unbinder;

    public AnalyseListAdapter adapter;

    public String buddyNo;
    public int queryType;

    public static AnalyseFragment newInstance(String buddyNo, int queryType) {
        AnalyseFragment fragment = new AnalyseFragment();
        Bundle args = new Bundle();
        args.putString("buddyNo", buddyNo);
        args.putInt("queryType", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to "" when the key is absent; without any arguments both fields keep
            // their defaults, null and 0.
            buddyNo = getArguments().getString("buddyNo", "");
            // getInt returns 0 if the key is missing.
            queryType = getArguments().getInt("queryType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_fragment_analyse, container, false);
        unbinder = ButterKnife.bind(this, view);

        initRecyclerView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is always set by the time this runs, because onCreateView assigns it before
        // returning.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout){

        loadData();
    }

    public final void loadData() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("buddyNo", buddyNo);
        map.put("queryType", queryType);

        ApiHolder.getApi().queryAnalyse(RequestBodyUtils.createBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<AnalyseBean>>() {

                    @Override
                    public void onNext(ResponseInfo<AnalyseBean> bean) {
                        // Called before the code check, so every delivered response ends the
                        // refresh indicator and reports success.
                        finishRefreshOrLoad(0, true, refreshLayout);
                        if (bean.getCode() == 0) {
                            // Each load replaces the whole list; the report is not paged.
                            adapter.setNewData(bean.getData().getChartList());
                            // The no-data view is attached after the data, so it appears only when
                            // the returned chart list is empty.
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only offline failures swap in the no-network view; other errors leave
                        // the current empty view in place.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
                        }
                        finishRefreshOrLoad(0, false, refreshLayout);
                    }
                });
    }

    public final void initRecyclerView() {
        // Needs queryType, so it depends on onCreate having already read the arguments.
        adapter = new AnalyseListAdapter(queryType);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // Separates rows with a 10 dp band in the line colour.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(DensityUtils.dp2px(10.0f))
                .color(ContextCompat.getColor(getContext(), R.color.custom_line))
                .build());

        // Starts the first load through the listener registered on the next line.
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(this);
    }
}

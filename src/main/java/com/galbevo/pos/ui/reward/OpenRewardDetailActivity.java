/*
 * Lists the open reward detail rows for one product type on one day, as a paged list built on
 * LoadMoreActivity. onCreate reads productType (0 when absent) and activateDate from the intent.
 * initData styles the list, installs OpenRewardAdapter and starts a refresh. loadData sends one
 * page request and passes the response to the base class's PagingObserver together with the page
 * type.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.ui.LoadMoreActivity;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$dimen;
import com.galbevo.pos.adapter.OpenRewardAdapter;
import com.galbevo.pos.entity.OpenRewardDeatilBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.base.ui.Presenter;
import app.network.client.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class OpenRewardDetailActivity extends LoadMoreActivity<Presenter, OpenRewardDeatilBean> {
    public int productType;
    public String activateDate;
    
    @Override
    public void loadData(final int pageType) {
        // The page number comes from the base class through getPageIndex, and each request asks
        // for 10 rows.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("productType", this.productType);
        paramsMap.put("pageIndex", this.getPageIndex());
        int pageSize = 10;
        paramsMap.put("pageSize", pageSize);
        // startDate and endDate both take activateDate, so the query covers that single day only.
        paramsMap.put("startDate", this.activateDate);
        paramsMap.put("endDate", this.activateDate);
        // The request runs on the io scheduler and its result is observed on the main thread.
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        ApiHolder.getApi().getOpenRewardDetail(RequestBodyUtils.mapToRawBody(paramsMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new LoadMoreActivity.PagingObserver(pageType));
    }
    
    @Override
    public void initData() {
        this.getRvList().setBackgroundResource(R$color.white);
        RecyclerView rvList = this.getRvList();
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // The divider is inset by the dp_15 dimension on the left and by 0 on the right.
        dividerBuilder.margin((int) this.getResources().getDimension(R$dimen.dp_15), 0);
        dividerBuilder.color(ContextCompat.getColor(this, R$color.common_line));
        rvList.addItemDecoration(dividerBuilder.build());
        this.setAdapter(new OpenRewardAdapter());
        // Starts a refresh as soon as the list is set up, without waiting for the user to pull
        // down.
        this.getRefreshLayout().autoRefresh();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.productType = this.getIntent().getIntExtra("productType", 0);
        this.activateDate = this.getIntent().getStringExtra("activateDate");
        this.setNavigationBar(true, "开机奖励明细");
        this.setStatusBar(R$color.white, true);
    }
}

/*
 * Shows one merchant's trade records for a single day or a whole month, in a paged,
 * pull-to-refresh list. It reads the date and period type from the intent, and the first refresh
 * then loads page one. Refresh and load-more both go through loadData with mode 0 or 1. The
 * response replaces or extends the adapter's list and updates totalCount, which load-more checks
 * before asking for another page. pageIndex is shared state: it is moved forward before a
 * load-more and moved back when that load fails.
 */
package com.galbevo.mpos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.mpos.entity.MerchantTradeDetail
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mpos.api.MposServiceProvider
import kotlinx.android.synthetic.main.mpos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @Description: 商户流水明细
 */
class MerchantTradeDetailActivity : BaseActivity<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter
    /**
     * One-based page number sent as pageIndex; refresh resets it to 1.
     */
    private var pageIndex = 1
    /**
     * Total record count from the last successful response; load-more compares it with the rows
     * already shown.
     */
    private var totalCount: Int = 0
    /**
     * 1 queries one day; any other value queries the whole month that holds tradeDate.
     */
    private var tradeType = 1
    lateinit var tradeDate: String

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the check, so loadData(1) asks for the next page; a failed load moves
        // it back.
        pageIndex++
        if (merchantTradeDetailAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_merchant_trade_detail)
        setNavigationBar(true, "交易详情")
        setStatusBar(R.color.white, true)
        initView()
    }

    private fun initView() {
        tradeDate = intent.getStringExtra("tradeDate")
        tradeType = intent.getIntExtra("type", 1)
        if (tradeType == 1) {
            // tradeDate must be at least eight characters in yyyyMMdd form for these substrings.
            tvTradeTime.text = (tradeDate.substring(0, 4) + "年" + tradeDate.substring(4, 6) + "月" + tradeDate.substring(6, 8) + "日")
        } else if (tradeType == 2) {
            tvTradeTime.text = (tradeDate.substring(0, 4) + "年" + tradeDate.substring(4, 6) + "月")
        }

        merchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this@MerchantTradeDetailActivity)
        rvList.adapter = merchantTradeDetailAdapter
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this@MerchantTradeDetailActivity).margin(DensityUtils.dp2px(15f), 0).color(ContextCompat.getColor(getActivityContext(), R.color.common_line)).build())
        refreshLayout.setOnRefreshListener(this@MerchantTradeDetailActivity)
        refreshLayout.setOnLoadMoreListener(this@MerchantTradeDetailActivity)
        // Triggers onRefresh, which makes the first loadData(0) call.
        refreshLayout.autoRefresh()
    }

    /**
     * mode 0 replaces the list (refresh) and mode 1 appends to it (load-more).
     */
    private fun loadData(mode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if (tradeType == 1) {
            map["startDate"] = tradeDate
            map["endDate"] = tradeDate
        } else {
            // Parses tradeDate as yyyyMMdd, so month queries also need the full eight-digit form.
            val sdf = SimpleDateFormat("yyyyMMdd")
            val date = sdf.parse(tradeDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Moves to the month's last day. If tradeDate falls in a 30-day month, endDate ends in
            // 30.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = lastDay
            val endDate = sdf.format(calendar.time)
            map["endDate"] = endDate
            // This runs after endDate has been formatted. It resets to day 1 to give the month's
            // first date.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = 1
            val startDate = sdf.format(calendar.time)
            map["startDate"] = startDate
        }
        MposServiceProvider.getService()
                .fetchMerchantTradeVolume(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(mode, false, refreshLayout)
                        if (mode == 1) {
                            // Rolls back the page so that the next load-more retries the same
                            // page.
                            pageIndex--
                        }
                        // The no-network empty view is set only when the device is offline; other
                        // errors leave the current view.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            merchantTradeDetailAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_net, null))
                        }
                    }

                    override fun onNext(response: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        finishRefreshOrLoad(mode, true, refreshLayout)
                        if (response.isSuccessResult) {
                            val pageInfo = response.data.datas
                            totalCount = response.data.totalCount
                            if (mode == 0) {
                                merchantTradeDetailAdapter.setNewData(pageInfo)
                                // The no-data view is set only on refresh, so an empty first page
                                // shows it.
                                merchantTradeDetailAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null))
                            } else {
                                merchantTradeDetailAdapter.addData(pageInfo)
                            }
                        } else if (mode == 1) {
                            // A response that is not a success during load-more also rolls back
                            // the page.
                            pageIndex--
                        }
                    }
                })
    }
}

/*
 * Shows a paged list of merchant trades for either one day or a whole month, as chosen by the
 * "type" and "tradeDate" intent extras. initView reads the extras, writes the header date and
 * calls autoRefresh. A refresh goes through onRefresh, which resets pageIndex to 1 and calls
 * loadData(0) to replace the list, while onLoadMore calls loadData(1) to append rows. loadData
 * turns tradeDate into a startDate/endDate range, posts it with the page fields, then updates
 * totalCount and the adapter from the response. initView must run first, because tradeDate and
 * adapter are lateinit.
 */
package com.galbevo.spos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.spos.R
import com.galbevo.spos.adapter.MerchantTradeDetailAdapter
import com.galbevo.spos.entity.MerchantTradeDetail
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.api.ApiHolder
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.spos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

class MerchantTradeDetailActivity : BaseActivity<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Trade count from the last successful response; onLoadMore compares it with the loaded row
     * count.
     */
    private var totalCount = 0
    private var pageIndex = 1

    private lateinit var adapter: MerchantTradeDetailAdapter
    /**
     * A date in yyyyMMdd form taken from the intent; it is parsed and sliced by position, so it
     * needs at least 8 characters.
     */
    private lateinit var tradeDate: String
    /**
     * 1 selects a single day; loadData treats any other value as a whole month, while the header
     * handles only 1 and 2.
     */
    private var type = 1

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    // loadType 0: refresh, otherwise: next page
    private fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // The day view sends the same date as both bounds of the range.
        if (type == 1) {
            map["startDate"] = tradeDate
            map["endDate"] = tradeDate
        } else {
            // whole month: first to last day
            val sdf = SimpleDateFormat("yyyyMMdd")
            // Only the year and month of tradeDate count here, and its day part is ignored.
            val date = sdf.parse(tradeDate)
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            // getActualMaximum gives the real length of that month, for example 29 for February in
            // a leap year, so endDate becomes that last day.
            val currentMonth: Int = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), currentMonth)
            val lastDate: String = sdf.format(cal.time)
            map["endDate"] = lastDate

            // The same Calendar still holds the same year and month, so resetting it to day 1
            // gives startDate, the first of that month.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1)
            val firstDate: String = sdf.format(cal.time)
            map["startDate"] = firstDate
        }

        ApiHolder.getService().queryMerchantTrade(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    finishRefreshOrLoad(loadType, true, refreshLayout)
                    if (t.isSuccessResult()) {
                        val merList: MutableList<MerchantTradeDetail> = t.data.datas
                        totalCount = t.data.totalCount
                        // 0 (refresh) replaces the rows and sets the no-data view, and any other
                        // load type appends.
                        if (loadType == 0) {
                            adapter.setNewData(merList)
                            adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else {
                            adapter.addData(merList)
                        }
                    } else if (loadType == 1) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(loadType, false, refreshLayout)
                    if (loadType == 1) {
                        pageIndex--
                    }
                    // When the device is offline, the empty view is switched to the no-network
                    // layout instead of the no-data layout.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_merchant_trade_detail)
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        initView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++;
        // A next page is requested only while fewer rows are loaded than totalCount; otherwise the
        // footer is marked as having no more data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(1);
        }
    }

    private fun initView() {
        tradeDate = intent.getStringExtra("tradeDate")!!
        type = intent.getIntExtra("type", 1)

        // The header is built by slicing yyyyMMdd into year, month and day, and the month view
        // leaves out the day.
        if (type == 1) {
            tvTradeTime.text = "${tradeDate.substring(0, 4)}年${tradeDate.substring(4, 6)}月${tradeDate.substring(6, 8)}日"
        } else if (type == 2) {
            tvTradeTime.text = "${tradeDate.substring(0, 4)}年${tradeDate.substring(4, 6)}月"
        }

        adapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        rvList.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).margin(DensityUtils.dp2px(15f), 0).color(ContextCompat.getColor(activityContext, R.color.common_line)).build()
        )
        // Both listeners are set before autoRefresh, which gives the first load through onRefresh.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

}

/*
 * Lists merchant trade volume for one day or one month, paged from the server. The intent's
 * "tradeDate" and "type" fix the period: type 1 asks for a single day, and any other type asks for
 * the whole month containing that date. The month's first and last days are recomputed on each
 * request. Pull-to-refresh resets pageIndex and calls loadList(0), while scrolling to the end
 * calls onLoadMore, which raises pageIndex and calls loadList(1) until the adapter holds
 * totalCount rows. The response observer finishes the refresh layout and then replaces or appends
 * rows.
 */
package com.galbevo.dpos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.trade.api.TradeApiProvider
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.dpos.R
import com.galbevo.dpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.dpos.entity.MerchantTradeDetail
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dpos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

class MerchantTradeDetailActivity : BaseActivity<Presenter>(), OnRefreshListener, OnLoadMoreListener {
    /**
     * The date from the intent is sliced by position for the title and parsed with the yyyyMMdd
     * pattern for month queries.
     */
    private lateinit var mTradeDate: String
    /**
     * In the query, 1 selects a single day and every other value selects a month; the title is set
     * only for 1 and 2.
     */
    private var type = 1
    private var pageIndex = 1
    private var totalCount = 0
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dpos_activity_merchant_trade_detail)
        setNavigationBar(true, "")
        setStatusBar(R.color.white, true)
        initViews()
    }

    fun initViews() {
        mTradeDate = intent.getStringExtra("tradeDate")
        type = intent.getIntExtra("type", 1)
        // Characters 0-3 are the year, 4-5 the month and 6-7 the day, joined with 年, 月 and 日. A
        // string shorter than 8 characters (6 for type 2) throws StringIndexOutOfBoundsException.
        if (type == 1) {
            tvTradeTime.text = mTradeDate
                    .substring(0, 4) + "年" + mTradeDate.substring(4, 6) + "月" + mTradeDate.substring(6, 8) + "日"
        } else if (type == 2) {
            tvTradeTime.text = mTradeDate
                    .substring(0, 4) + "年" + mTradeDate.substring(4, 6) + "月"
        }
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mMerchantTradeDetailAdapter
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(15F), 0)
                .color(ContextCompat.getColor(activityContext, R.color.common_line)).build())
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

    // loadType 0: reload the first page, otherwise append the next page
    fun loadList(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // For a single day, both bounds are the same date string.
        if (type == 1) {
            map["startDate"] = mTradeDate
            map["endDate"] = mTradeDate
        } else {
            // The date is parsed, then Calendar.set(year, month, day) moves it to the month's last
            // day for endDate and back to day 1 for startDate. For a date in a 30-day month,
            // endDate ends in 30 and startDate ends in 01, both keeping the year and month. If the
            // string does not fit the pattern, parse throws ParseException before any request is
            // sent.
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val date = dateFormat.parse(mTradeDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)//获取这个月的最后一天
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = lastDay
            val last = dateFormat.format(calendar.time)
            map["endDate"] = last
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = 1
            val start = dateFormat.format(calendar.time)
            map["startDate"] = start
        }
        // This uses the same thread, lifecycle and mapping chain as the merchant search request.
        TradeApiProvider.getApi().getMerchantTradeVolume(RequestBodyUtils.jsonToRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    // On success, loadType 0 replaces the rows and installs the no-data view, and
                    // any other type appends. A non-success response undoes the page increment
                    // only when loadType is 1.
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        if (t.isSuccessResult) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            if (loadType == 0) {
                                mMerchantTradeDetailAdapter.setNewData(list)
                                mMerchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else {
                                mMerchantTradeDetailAdapter.addData(list)
                            }
                        } else if (loadType == 1) {
                            pageIndex--
                        }
                    }

                    // A failed append lowers pageIndex again. If the device is offline, the
                    // no-network layout replaces the empty view.
                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                        if (loadType == 1) {
                            pageIndex--
                        }
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance()))
                            mMerchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_net, null)
                    }
                })
    }

    /**
     * Refresh starts over from page 1, and loadList(0) replaces the adapter's rows.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadList(0)
    }

    /**
     * Example: with totalCount 12, page 1 gives 10 rows, so the next scroll asks for page 2. Once
     * the adapter holds 12 rows, the following scroll sets no-more-data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadList(1)
        }
    }
}

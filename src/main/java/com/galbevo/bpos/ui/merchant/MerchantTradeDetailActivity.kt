/*
 * Shows a merchant's trade records for one day or one month as a paged list with pull-to-refresh
 * and load-more. initView reads the tradeDate and type extras, writes the header from tradeDate
 * and starts a refresh. onRefresh and onLoadMore both call loadData, which builds the date range,
 * sends the page request and replaces the rows (loadType 0) or appends them. totalCount from each
 * successful response tells onLoadMore when to stop, and pageIndex is lowered again when an append
 * fails.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.bpos.api.ApiClient
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.bpos.entity.MerchantTradeDetail
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

class MerchantTradeDetailActivity : BaseActivity<Presenter>(), OnRefreshListener, OnLoadMoreListener{

    /**
     * 1 asks for a single day; any other value asks for the whole month that contains mTradeDate.
     */
    private var type = 1
    /**
     * Date text in yyyyMMdd form; loadData parses it with that pattern even for a month, so it
     * needs a day part in both cases.
     */
    private lateinit var mTradeDate : String

    private lateinit var mMerchantTradeDetailAdapter : MerchantTradeDetailAdapter
    private var totalCount = 0
    /**
     * One-based page number; 10 records are requested per page.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_merchant_trade_detail)
        setNavigationBar(true, "")
        setStatusBar(R.color.white, true)
        initView()
    }

    /**
     * Pull-to-refresh goes back to page 1, and loadType 0 makes loadData replace the list instead
     * of appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    fun initView() {
        mTradeDate = intent.getStringExtra("tradeDate")
        type = intent.getIntExtra("type", 1)
        when(type){
            // The day header uses all 8 digits, with Chinese year, month and day characters
            // between them; the month header uses only the first 6.
            1 -> tvTradeTime.text = "${mTradeDate.substring(0,4)}年${mTradeDate.substring(4, 6)}月${mTradeDate.substring(6, 8)}日"
            2 -> tvTradeTime.text = "${mTradeDate.substring(0,4)}年${mTradeDate.substring(4, 6)}月"
        }

        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mMerchantTradeDetailAdapter
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).margin(DensityUtils.dp2px(15f), 0).color(ContextCompat.getColor(activityContext, R.color.common_line)).build())
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Fires onRefresh, which loads the first page.
        refreshLayout.autoRefresh()
    }

    /**
     * 上拉加载调用
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageIndex goes up before the check, so loadData requests the new page, and a failed
        // request lowers it again.
        pageIndex ++
        if (mMerchantTradeDetailAdapter.data.count() >= totalCount) {
            // Every record the server counted is already shown, so no request is sent.
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(1)
        }
    }

    /**
     * loadType 0 replaces the list and sets the empty view; any other value appends, and only 1
     * rolls back pageIndex on failure.
     */
    fun loadData(loadType: Int) {
        val requestBody = hashMapOf<String, Any>().also {
            it["pageIndex"] = pageIndex
            it["pageSize"] = 10
            when(type){
                1 -> {
                    // A day query sends the same date as both start and end.
                    it["startDate"] = mTradeDate
                    it["endDate"] = mTradeDate
                }
                else -> {
                    // For a month, the parsed date moves to the last day of its month for endDate,
                    // then to day 1 for startDate; in a 30-day month the day digits become 30 and
                    // 01, with year and month kept.
                    val dateFormat = SimpleDateFormat("yyyyMMdd")
                    val endDate = dateFormat.parse(mTradeDate)
                    val calendar = Calendar.getInstance()
                    calendar.time = endDate
                    // getActualMaximum gives the real length of that month, 28 to 31 days, with
                    // leap years included.
                    val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), lastDay)
                    it["endDate"] = dateFormat.format(calendar.time)
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
                    it["startDate"] = dateFormat.format(calendar.time)
                }
            }
        }
        ApiClient.getApi().queryMerchantTradeDetail(RequestBodyUtils.toRequestBody(requestBody))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper<PagingBean<MerchantTradeDetail>>())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // The indicator closes before the result is checked, so it stops even when the
                    // server reports failure.
                    finishRefreshOrLoad(loadType, true, refreshLayout)

                    if (t.isSuccessResult()) {
                        val dataList = t.data.datas
                        totalCount = t.data.totalCount
                        when(loadType){
                            0 -> {
                                mMerchantTradeDetailAdapter.setNewData(dataList)
                                mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            }
                            else -> mMerchantTradeDetailAdapter.addData(dataList)
                        }
                    } else if (loadType == 1) {
                        // Undoes the bump from onLoadMore so the same page is asked for again next
                        // time.
                        pageIndex--
                    }
                }
                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(loadType, false, refreshLayout)
                    if (loadType == 1) {
                        pageIndex--
                    }

                    // Without a network connection, the empty view shows the no-network layout
                    // instead of the no-data one that a successful refresh sets.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance()))
                        mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                }
            })
    }
}

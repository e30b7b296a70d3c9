/*
 * Shows two paged lists side by side: partners on the left and team merchant development volume on
 * the right, each filled by its own API call and its own SmartRefreshLayout load-more. Picking a
 * partner stores its buddyNo and reloads the right list from page one. The date filter's confirm
 * and clean buttons switch queryType between 3 and 1 before a reload, while a non-zero TYPE
 * argument hides the filter and starts queryType at 2. Each loader takes a mode: 0 for the first
 * partner fetch, 1 for load-more, and 2 for a reset to page one. Page indexes and total counts
 * kept in fields decide when load-more stops.
 */
package dpos.teamdetail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.dpos.R
import com.galbevo.dpos.adapter.LeftPartnerListAdapter
import com.galbevo.dpos.adapter.TeamMerDevAdapter
import com.galbevo.dpos.entity.TeamMerDevBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.util.TimeUtils
import app.config.util.ToastUtils
import app.network.client.ApiHolder
import app.trade.api.TradeApiProvider
import app.config.view.DividerBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dpos_fragment_team_merchant_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TeamMerchantDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

    private lateinit var timePicker: TimePickerView
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var teamMerDevAdapter: TeamMerDevAdapter
    private var buddyNo: String? = null
    /**
     * Start of the date filter as a yyyyMMdd string (endDate below holds the end); empty means
     * unset. The two dates are sent with the trade query only when both are set.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Sent as queryType: 1 with no date filter, 2 when created with a non-zero TYPE, 3 after a
     * confirmed date range. The click handlers keep the trade adapter's mode in step with it.
     */
    private var queryType = 1
    /**
     * Which date the picker result goes to: 0 for start, 1 for end. It is set just before the
     * picker is shown.
     */
    private var timePickTarget = 0
    /**
     * TYPE argument read in onCreate; 0 keeps the date filter visible.
     */
    private var type = 0

    private var partnerPageIndex = 1 //左侧列表当前查询的页码值
    /**
     * Counts only server rows, while the left adapter also holds the local summary row, hence the
     * minus one in onLoadMore.
     */
    private var partnerTotalCount = 0 //左侧列表的数据总数
    private var tradePageIndex = 1 //右侧列表当前查询的页码值
    private var tradeTotalCount = 0 //右侧列表的数据总数

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dpos_fragment_team_merchant_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and released in onDestroy, so the sticky BuddydetailBean subscription
        // follows the fragment instance rather than its view.
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before initTradeList below, because the trade adapter is constructed with the
        // queryType chosen here.
        if (type == 0) {
            queryType = 1
        } else {
            llFilter.visibility = View.GONE
            queryType = 2
        }


        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        tvClean.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        initTimePicker()

        // Both panes only page forward: pull-to-refresh is off, and one listener serves both, told
        // apart by id in onLoadMore.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()
        // The left list starts with mode 0, so there is no page rollback. The right list starts
        // with mode 2, which resets it to page 1 with the loading indicator.
        loadPartners(0)
        loadTrades(2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(buddydetailBean: BuddydetailBean) {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Requests partnerPageIndex at 20 rows per page and appends every successful result, so the
     * first page lands after the summary row. Only mode 1 rolls the page index back on error,
     * because onLoadMore advanced it before calling.
     */
    private fun loadPartners(mode: Int) {
        val map = HashMap<String, Any>().apply {
            put("pageIndex", partnerPageIndex)
            put("pageSize", 20)
            put("productType", 201)
            put("statType", 2)
        }
        ApiHolder.api.queryPartnerList(RequestBodyUtils.createBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    finishRefreshOrLoad(mode, true, rfPartner)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        partnerTotalCount = t.data.totalCount
                        partnerListAdapter.addData(list)
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(mode, false, rfPartner)
                    if (mode == 1) {
                        partnerPageIndex -= 1
                    }
                }

            })

    }

    private fun loadTrades(mode: Int) {
        // Mode 2 restarts at page 1 with the no-more flag cleared, so a new partner or date filter
        // never inherits the old paging state.
        if (mode == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }

        val map = HashMap<String, Any>().apply {
            put("pageIndex", tradePageIndex)
            put("pageSize", 10)
            put("queryType", queryType)
            // When buddyNo is null or empty, the partner filter is left out of the request
            // entirely.
            if (buddyNo.isNullOrEmpty().not()) {
                put("queryBuddyNo", buddyNo!!)
            }
            // Dates go out only as a pair, so a single chosen date is ignored here; tvSure also
            // refuses to confirm until both are set.
            if (startDate.isEmpty().not() && endDate.isEmpty().not()) {
                put("startDate", startDate)
                put("endDate", endDate)
            }
        }

        TradeApiProvider.getApi().getTeamMerchantDevVolume(RequestBodyUtils.createBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    finishRefreshOrLoad(mode, true, rfTrade)
                    dismissLoading()
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        tradeTotalCount = t.data.totalCount
                        // Set on every success, so an empty result shows the no-data layout and
                        // replaces any no-network view left by an earlier failure.
                        teamMerDevAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        // Mode 1 appends the next page and mode 2 replaces the list. No other mode
                        // is ever passed to this method.
                        when (mode) {
                            1 -> {
                                teamMerDevAdapter.addData(list)
                            }
                            2 -> {
                                teamMerDevAdapter.setNewData(list)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    finishRefreshOrLoad(mode, false, rfTrade)
                    if (mode == 1) {
                        tradePageIndex -= 1
                    }
                    // Only a lost connection swaps in the no-network layout; other errors leave
                    // the current empty view in place.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        teamMerDevAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }

            })
    }

    /**
     * 初始化左边的成员列表
     */
    private fun initPartnerList() {
        // The list starts with one local summary row that does not come from the server; every
        // later page is appended after it.
        val list = arrayListOf<PartnerInfoBean>()
        val infoBean = PartnerInfoBean().apply {
            buddyName = "总业绩"
        }
        list.add(0, infoBean)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)
        // Clicking the row that is already selected does nothing. Otherwise both rows are redrawn
        // and the right list reloads from page one for the picked row's buddyNo.
        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val selected = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position != selected) {
                //刷新上次选中项
                partnerListAdapter.notifyItemChanged(selected)
                //刷新当前
                partnerListAdapter.notifyItemChanged(position)
                // For the summary row this is whatever buddyNo a fresh PartnerInfoBean holds,
                // since none is set above.
                val bean = adapter.data[position] as PartnerInfoBean
                buddyNo = bean.buddyNo
                loadTrades(2)
            }
        }
    }

    private fun initTradeList() {
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = teamMerDevAdapter
        val dividerItemDecoration = DividerBuilder(context!!)
            .size(DensityUtils.dp2px(0.5f))
            .colorResId(R.color.common_line).build()
        rvTradeList.addItemDecoration(dividerItemDecoration)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStartTime -> {
                timePickTarget = 0
                timePicker.show()
            }
            R.id.tvEndTime -> {
                timePickTarget = 1
                timePicker.show()
            }
            // Clearing drops both dates, returns to queryType 1 and reloads, so the list matches
            // the emptied fields.
            R.id.tvClean -> {
                startDate = ""
                tvStartTime.text = ""
                endDate = ""
                tvEndTime.text = ""
                queryType = 1
                teamMerDevAdapter.mode = 1
                loadTrades(2)
            }
            // Only a valid range switches to queryType 3. Otherwise a toast has already explained
            // why, and nothing reloads.
            R.id.tvSure -> {
                if (isTimeRangeValid()) {
                    queryType = 3
                    teamMerDevAdapter.mode = 3
                    loadTrades(2)
                }
            }
        }
    }

    /**
     * Builds a day-precision picker that opens on today and ranges from 1 January 2019 (Calendar
     * months start at 0) to today. The local startDate shadows the field and only sets the lower
     * bound.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()//当前选择时间
        val startDate = Calendar.getInstance()
        startDate.set(2019, 0, 1)//开始时间从2019年起
        val timePickerBuilder = TimePickerBuilder(context, this)
        timePickerBuilder.setDate(selectedDate)
            .setRangDate(startDate, selectedDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDividerColor(Color.parseColor("#efefef"))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .isCyclic(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener {
                    //确定时间选择
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener {
                    //取消时间选择
                    timePicker.dismiss()
                }
            }
        timePicker = timePickerBuilder.build()
    }

    /**
     * A plain string comparison works because both dates are fixed-width yyyyMMdd: 20190315 <
     * 20190402 in both text and date order. Equal dates pass.
     */
    private fun isTimeRangeValid(): Boolean {
        if (startDate.isEmpty()) {
            ToastUtils.show("请填写开始时间")
            return false
        } else if (endDate.isEmpty()) {
            ToastUtils.show("请填写结束时间")
            return false
        } else if (endDate < startDate) {
            ToastUtils.show("开始时间不应该大于结束时间")
            return false
        }
        return true
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val rf = refreshLayout as SmartRefreshLayout
        when (rf.id) {
            //左侧加载更多
            R.id.rfPartner -> {
                // Minus one leaves out the summary row. With partnerTotalCount 45, pages of 20, 20
                // and 5 give 46 rows, and 45 >= 45 stops loading.
                if (partnerListAdapter.data.size - 1 >= partnerTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    partnerPageIndex += 1
                    loadPartners(1)
                }
            }
            R.id.rfTrade -> {
                if (teamMerDevAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    // The page is advanced before the call, and loadTrades undoes the advance if
                    // the request fails.
                    tradePageIndex += 1
                    loadTrades(1)
                }
            }
        }
    }

    /**
     * Stores a compact yyyyMMdd value for the request and the range check, and shows the dashed
     * yyyy-MM-dd form on screen.
     */
    override fun onTimeSelect(date: Date, v: View) {
        if (timePickTarget == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        }
    }

    companion object {

        /**
         * The type saved under TYPE is read back in onCreate; 0 keeps the date filter visible.
         */
        fun newInstance(type: Int): TeamMerchantDetailFragment {
            return TeamMerchantDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

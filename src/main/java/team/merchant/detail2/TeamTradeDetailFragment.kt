/*
 * Shows a two-pane screen of team trades: a left list of partners and a right paged list of
 * trades, each filled by its own network request whose results land on the main thread. Tapping a
 * partner stores its buddyNo and reloads the trade list from page one, and the optional date
 * filter switches the query to type 3. Both lists only load more, never pull-to-refresh. The
 * refreshType argument marks the call: 0 for the first partner load, 1 for load-more, 2 for a
 * reset to page one. A page index is raised before a load-more and lowered again if that request
 * fails.
 */
package team.merchant.detail2

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import app.api.ApiHolder as SposApiHolder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.spos.R
import com.galbevo.spos.adapter.LeftPartnerListAdapter
import com.galbevo.spos.adapter.TeamTradeListAdapter
import com.galbevo.spos.entity.TradeListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Listens for load-more on both lists, for its own filter clicks and for date picks from the
 * shared picker.
 */
class TeamTradeDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

    /**
     * Read from the TYPE argument: 0 keeps the date filter visible with queryType 1, and any other
     * value hides it and uses queryType 2.
     */
    private var type = 0

    /**
     * Loaded in onViewCreated and needed by initPartnerList, so the load must come first.
     */
    private lateinit var buddyDetail: BuddydetailBean //队员详情

    //伙伴列表相关
    private var partnerPageIndex = 1 //伙伴列表分页page
    /**
     * Server total, compared in onLoadMore against the adapter size minus the two local rows.
     */
    private var partnerTotalCount = 0 //伙伴列表总条数
    private lateinit var partnerListAdapter: LeftPartnerListAdapter //伙伴列表适配器

    //交易详情列表相关
    private var tradePageIndex = 1
    private var tradeTotalCount = 0
    private lateinit var tradeListAdapter: TeamTradeListAdapter
    /**
     * Stays null until a partner row is tapped; it is sent as queryBuddyNo only when not empty.
     */
    private var buddyNo: String? = null
    private var queryType = 1 //交易查询类型: 1或2由TYPE参数决定, 按时间筛选时为3

    //时间选择相关
    private lateinit var timePicker: TimePickerView
    /**
     * The picker is shared, so this index tells onTimeSelect which date field to fill.
     */
    private var timeFieldIndex = 0 // 0: 开始时间 1: 结束时间
    /**
     * The yyyyMMdd form lets validateTimeRange compare dates as plain strings.
     */
    private var startDate = "" //开始日期 yyyyMMdd
    private var endDate = "" //结束日期 yyyyMMdd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spos_fragment_tream_trade_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set before initTradeList, because the adapter takes it in its
        // constructor.
        if (type == 0) {
            queryType = 1
        } else {
            llFilter.visibility = View.GONE
            queryType = 2
        }

        // The data component must hold a BuddydetailBean under this key, or the cast throws.
        buddyDetail = BaseApplication.getInstance().dataComponent.get("BUDDY_DETAIL_KEY") as BuddydetailBean
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        tvClean.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        //初始化时间选择器
        initTimePicker()
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        //初始化左侧伙伴列表
        initPartnerList()
        //初始化交易详情
        initTradeList()
        //请求列表数据
        requestPartnerList(0)
        // The trade list starts with a reset load, which also shows the loading view.
        requestTradeList(2)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // One listener serves both layouts, so the view id decides which list pages.
        val rfType = refreshLayout as SmartRefreshLayout
        if (rfType.id == R.id.rfPartner) { //伙伴列表加载更多
            //列表前两项为本地添加的数据, 不计入总条数
            if (partnerListAdapter.data.size - 2 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                requestPartnerList(1)
            }
        } else if (rfType.id == R.id.rfTrade) { //交易详情列表加载更多
            // The trade list has no local rows, so its size is compared directly.
            if (tradeListAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                requestTradeList(1)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStartTime -> {
                timeFieldIndex = 0
                timePicker.show()
            }
            R.id.tvEndTime -> {
                timeFieldIndex = 1
                timePicker.show()
            }
            // Clearing both dates and going back to queryType 1 then reloads page one with no date
            // range.
            R.id.tvClean -> {
                startDate = ""
                tvStartTime.text = ""
                endDate = ""
                tvEndTime.text = ""
                queryType = 1
                tradeListAdapter.dateType = 1
                requestTradeList(2)
            }
            R.id.tvSure -> {
                // The adapter's dateType is kept in step with queryType so the rows match the
                // query.
                if (validateTimeRange()) {
                    queryType = 3
                    tradeListAdapter.dateType = 3
                    requestTradeList(2)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 初始化伙伴列表
     */
    private fun initPartnerList() {
        val dataList = mutableListOf<PartnerInfoBean>()
        // Each add at index 0 goes in front, so the summary row ends first and the buddy row
        // second. Server pages are appended after them.
        dataList.add(0, PartnerInfoBean().apply {
            buddyName = buddyDetail?.buddyName
            buddyNo = buddyDetail?.buddyNo
        })
        dataList.add(0, PartnerInfoBean().apply { buddyName = "总业绩" })
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(dataList)
        partnerListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                val positionRecord = partnerListAdapter.selectedPosition
                partnerListAdapter.selectedPosition = position
                if (position != positionRecord) {
                    partnerListAdapter.notifyItemChanged(positionRecord)
                    partnerListAdapter.notifyItemChanged(position)
                    val item = adapter.data[position] as PartnerInfoBean
                    buddyNo = item.buddyNo
                    requestTradeList(2)
                }
            }
    }

    /**
     * 初始化交易列表
     */
    private fun initTradeList() {
        tradeListAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeListAdapter
        // Adds a half-dp divider line between trade rows.
        rvTradeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .size(DensityUtils.dp2px(0.5f))
                .colorResId(R.color.common_line)
                .build()
        )
    }

    /**
     * The compact form is kept for requests and comparison, and the dashed form is only for
     * display.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        if (timeFieldIndex == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        }
    }

    /**
     * 请求伙伴列表数据
     */
    private fun requestPartnerList(refreshType: Int) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = partnerPageIndex
        // Partner pages hold 20 rows and send fixed productType and statType values with each
        // request.
        params["pageSize"] = 20
        params["productType"] = 20
        params["statType"] = 1
        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>())
            .map(ResponseMapper<PartnerInfoPagingBean<PartnerInfoBean>>())
            .subscribe(object : ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    // The indicator is stopped before the result is checked, so it ends even when
                    // the server reports failure.
                    finishRefreshOrLoad(refreshType, true, rfPartner)
                    if (t.isSuccessResult) {
                        val dataList = t.data.datas
                        partnerTotalCount = t.data.totalCount
                        // Rows are always appended, so the first page lands after the two local
                        // rows.
                        partnerListAdapter.addData(dataList)
                    } else if (refreshType == 1) {
                        // Only a load-more rolls its page back, so the next scroll asks for the
                        // same page again.
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(refreshType, false, rfPartner)
                    if (refreshType == 1) partnerPageIndex--
                }
            })
    }

    /**
     * 请求交易详情列表
     */
    private fun requestTradeList(refreshType: Int) {
        // A reset clears the no-more-data flag, which load-more may have set, then restarts at
        // page one.
        if (refreshType == 2) {
            rfTrade.setNoMoreData(false) //重置状态
            tradePageIndex = 1
            showLoading()
        }

        val params = HashMap<String, Any>()
        params["pageIndex"] = tradePageIndex
        params["pageSize"] = 10
        params["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) params["queryBuddyNo"] = buddyNo!!
        // The range is sent only when both dates are set; one date alone is left out.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["startDate"] = startDate
            params["endDate"] = endDate
        }
        SposApiHolder.getService().queryTeamTrade(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ResponseInfo<PagingBean<TradeListBean>>>())
            .map(ResponseMapper<PagingBean<TradeListBean>>())
            .subscribe(object :
                ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    finishRefreshOrLoad(refreshType, true, rfTrade)
                    dismissLoading()
                    if (t.isSuccessResult) {
                        val dataList = t.data.datas
                        tradeTotalCount = t.data.totalCount
                        // The no-data view is set on each success so an empty result shows a
                        // placeholder in place of any earlier no-network view.
                        tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        // Only 1 appends and 2 replaces; other refreshType values update no rows.
                        when (refreshType) {
                            1 -> tradeListAdapter.addData(dataList)
                            2 -> tradeListAdapter.setNewData(dataList)
                        }
                    } else if (refreshType == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    finishRefreshOrLoad(refreshType, false, rfTrade)
                    if (refreshType == 1) tradePageIndex--
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }

    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        // startCalendar (now) is both the default and the upper bound, while endCalendar, despite
        // its name, is the lower bound; Calendar months are zero-based.
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        endCalendar.set(2019, 0, 1)
        timePicker = TimePickerBuilder(context, this)
            .setDate(startCalendar)
            .setRangDate(endCalendar, startCalendar)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDividerColor(Color.parseColor("#efefef"))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .isDialog(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) {
                val tvConfirm = it.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = it.findViewById<TextView>(R.id.tv_cancel)
                // returnData hands the picked date to onTimeSelect before the picker closes.
                tvConfirm.setOnClickListener {
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener { timePicker.dismiss() }
            }
            .build()
    }

    /**
     * 校验时间范围
     */
    private fun validateTimeRange(): Boolean {
        // Checks run in order and only the first failure shows a toast. Example: "20240110" <
        // "20240105" is false, so that range passes, and equal dates also pass.
        when {
            TextUtils.isEmpty(startDate) -> {
                ToastUtils.show("请填写开始时间")
                return false
            }
            TextUtils.isEmpty(endDate) -> {
                ToastUtils.show("请填写结束时间")
                return false
            }
            endDate < startDate -> {
                ToastUtils.show("开始时间不应该大于结束时间")
                return false
            }
            else -> return true
        }
    }

    companion object {
        /**
         * Stores type under the TYPE key that onCreate reads back.
         */
        fun newInstance(type: Int): TeamTradeDetailFragment {
            val fragment = TeamTradeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}

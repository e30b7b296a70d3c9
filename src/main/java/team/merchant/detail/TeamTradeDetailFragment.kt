/*
 * Shows team trade records in two panes: a left list of partners and a right list of trades, each
 * in a SmartRefreshLayout that only loads more. Picking a partner, confirming a date range or
 * clearing it restarts the trade query from page one through loadTrades(2). Paging increments a
 * page index in onLoadMore and rolls it back if the request fails. The fields queryType,
 * queryBuddyNo, startDate and endDate together form the trade filter. onViewCreated must read the
 * buddy detail and build both adapters before the first requests go out.
 */
package team.merchant.detail

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.util.TimeUtils
import app.config.util.ToastUtils
import app.bpos.api.ApiClient
import app.network.client.ApiHolder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.LeftPartnerListAdapter
import com.galbevo.bpos.adapter.TeamTradeListAdapter
import com.galbevo.bpos.entity.TradeListBean
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

/**
 * 交易流水
 */
class TeamTradeDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener,
    View.OnClickListener, OnTimeSelectListener {

    companion object {
        /**
         * The type is stored under "TYPE" and read back in onCreate. A value of 0 keeps the date
         * filter and starts with queryType 1; any other value hides the filter and uses queryType
         * 2.
         */
        fun newInstance(type:Int): TeamTradeDetailFragment {
            val fragment = TeamTradeDetailFragment()
            val args = Bundle()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }



    private var fragmentType: Int = 0

    /**
     * 我的下级合伙人总数
     */
    private var partnerTotalCount = 0

    /**
     * Holds the totalCount from the last successful trade response; onLoadMore compares it with
     * the adapter size to decide when paging ends.
     */
    private var tradeTotalCount = 0

    private lateinit var buddyDetail: BuddydetailBean

    private lateinit var partnerAdapter: LeftPartnerListAdapter

    private lateinit var tradeAdapter: TeamTradeListAdapter

    /**
     * When null or empty, no queryBuddyNo parameter is sent. It is set from the tapped partner
     * row, and the "总业绩" row is created without a buddyNo.
     */
    private var queryBuddyNo: String? = null

    /**
     * One shared picker serves both date fields, so this tells onTimeSelect which one to write.
     */
    private var pickerTarget = 0 //0-开始,1-结束

    private var partnerPageIndex = 1

    private var tradePageIndex = 1
    /**
     * 1 is the default, 2 is used for a non-zero fragment type, and 3 is set after a confirmed
     * date range; each change is also pushed to tradeAdapter.dateMode.
     */
    private var queryType = 1

    /**
     * Dates are kept as yyyyMMdd strings, so string comparison matches date order, e.g. "20190301"
     * < "20191201".
     */
    private var startDate = ""
    private var endDate = ""


    private lateinit var timePicker: TimePickerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragmentType = it.getInt("TYPE")
        }
    }

    /**
     * 加载合伙人列表
     */
    private fun loadPartners(loadType: Int) {
        // Every successful response is appended, whatever loadType is, so the two rows added in
        // initPartnerList stay at the top.
        val params = HashMap<String, Any>()
        params["pageIndex"] = partnerPageIndex
        params["pageSize"] = 20
        params["productType"] = 20
        params["statType"] = 1
        ApiHolder.api.queryPartnerList(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object :
                ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    // Called before the success check, so the load indicator stops even when the
                    // server reports failure.
                    finishRefreshOrLoad(loadType, true, rfPartner)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        partnerTotalCount = t.data.totalCount
                        partnerAdapter.addData(list)
                    }
                }

                override fun onError(throwable: Throwable) {
                    finishRefreshOrLoad(loadType, false, rfPartner)
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again.
                    if (loadType == 1) partnerPageIndex--
                }


            })

    }

    /**
     * 刷新交易数据表
     */
    private fun loadTrades(loadType: Int) {
        //刷新,从第一页重新加载
        if (loadType == 2) {
            // A full reload clears the no-more-data state and restarts from page 1 with a loading
            // dialog.
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }

        val param = HashMap<String, Any?>()
        param["pageIndex"] = tradePageIndex
        param["pageSize"] = 10
        param["queryType"] = queryType
        if (!TextUtils.isEmpty(queryBuddyNo)) {
            param["queryBuddyNo"] = queryBuddyNo!!
        }
        // Dates are sent only as a pair; with just one date picked, neither is sent.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            param["startDate"] = startDate
            param["endDate"] = endDate
        }
        ApiClient.api.queryTeamTrade(RequestBodyUtils.toRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    finishRefreshOrLoad(loadType, true, rfTrade)
                    dismissLoading()
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        tradeTotalCount = t.data.totalCount
                        // The empty placeholder is set only after a response arrives, so it does
                        // not show while the first page is loading.
                        tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        // Load-more appends and reload replaces; any other loadType updates only
                        // the total count.
                        when (loadType) {
                            1 -> {
                                tradeAdapter.addData(list)
                            }
                            2 -> {
                                tradeAdapter.setNewData(list)
                            }
                        }


                    }
                }

                override fun onError(throwable: Throwable) {
                    dismissLoading()
                    finishRefreshOrLoad(loadType, false, rfTrade)
                    if (loadType == 1) tradePageIndex--
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        // The no-network placeholder replaces the empty view only when the device
                        // is offline; other errors leave the current view.
                        tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })

    }


    /**
     * The compact yyyyMMdd form feeds the request and checkDateRange, and the dashed form is only
     * for display.
     */
    override fun onTimeSelect(date: Date, v: View?) {
        if (pickerTarget == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bpos_fragment_tream_trade_detail, container, false)
    }



    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so this is 1 January 2019. Together with setRangDate, it
        // limits picks to that day through today, showing year, month and day only.
        startDate.set(2019, 0, 1)

        //时间选择器
        timePicker = TimePickerBuilder(context, this)
            .setDate(selectedDate)
            .setRangDate(startDate, selectedDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDividerColor(Color.parseColor("#efefef"))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .isDialog(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, object : CustomListener {
                override fun customLayout(v: View) {
                    // returnData triggers onTimeSelect with the wheel's date before the picker
                    // closes; cancel closes it without writing a date.
                    v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                        timePicker.returnData()
                        timePicker.dismiss()
                    }

                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { timePicker.dismiss() }
                }

            })
            .build()

    }

    /**
     * queryType must be settled before initTradeList, because the adapter is built with it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fragmentType == 0) {
            queryType = 1
        } else {
            llFilter.visibility = View.GONE
            queryType = 2
        }
        // The cast throws if the shared data component has no BuddydetailBean under this key, so
        // initPartnerList cannot run without it.
        buddyDetail = BaseApplication.getInstance().dataComponent.get("BUDDY_DETAIL_KEY") as BuddydetailBean
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        tvClean.setOnClickListener(this)
        tvSure.setOnClickListener(this)

        initTimePicker()

        // Pull-to-refresh is off on both lists; new data arrives only through load-more or
        // explicit reloads.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initPartnerList()
        initTradeList()

        // Partners load with loadType 0, which appends the first page; trades load with 2, which
        // replaces the list.
        loadPartners(0)
        loadTrades(2)
    }

    private fun initPartnerList() {

        /**
         * 列表顶部先放入“总业绩”和当前合伙人自己
         */
        val fakePartner = PartnerInfoBean()
        fakePartner.buddyName = buddyDetail.buddyName
        fakePartner.buddyNo = buddyDetail.buddyNo

        val partnerInfo = PartnerInfoBean()
        partnerInfo.buddyName = "总业绩"
        val list = ArrayList<PartnerInfoBean>()
        // Inserting at index 0 twice leaves "总业绩" first and the current partner second.
        list.add(0, fakePartner)
        list.add(0, partnerInfo)

        //左侧合伙人列表
        partnerAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerAdapter
        partnerAdapter.setNewData(list)
        // Tapping the row that is already selected does nothing. Any other row redraws the old and
        // new selection and reloads trades for that row's buddyNo.
        partnerAdapter.setOnItemClickListener { adapter, _, position ->
            val oldSelectedPosition = partnerAdapter.selectedPosition
            partnerAdapter.selectedPosition = position
            if (position != oldSelectedPosition) {
                partnerAdapter.notifyItemChanged(oldSelectedPosition)
                partnerAdapter.notifyItemChanged(position)
                val partnerInfoBean = adapter.data[position] as PartnerInfoBean
                queryBuddyNo = partnerInfoBean.buddyNo
                loadTrades(2)
            }
        }
    }

    private fun initTradeList() {
        // The adapter receives queryType at construction; later changes go through dateMode.
        tradeAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter
        rvTradeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .size(DensityUtils.dp2px(0.5f))
                .colorResId(R.color.common_line)
                .build()
        )
    }

    /**
     * 检查日期是否合法[startDate]不应该大于[endDate]
     */
    private fun checkDateRange(): Boolean {
        // Both dates are required, and equal start and end dates pass the check.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请填写开始时间")
            return false
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请填写结束时间")
            return false
        }
        if (endDate < startDate) {
            ToastUtils.show("开始时间不应该大于结束时间")
            return false
        }
        return true
    }


    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tvStartTime -> {
                pickerTarget = 0
                timePicker.show()
            }
            R.id.tvEndTime -> {
                pickerTarget = 1
                timePicker.show()
            }
            // Clearing drops both dates, returns to queryType 1 and reloads from page 1.
            R.id.tvClean -> {
                tvStartTime.text = ""
                startDate = ""
                tvEndTime.text = ""
                endDate = ""
                queryType = 1
                tradeAdapter.dateMode = queryType
                loadTrades(2)
            }
            R.id.tvSure -> {
                if (checkDateRange()) {
                    // The reload runs only when checkDateRange passes; otherwise a toast is shown
                    // and the list stays as it is.
                    queryType = 3
                    tradeAdapter.dateMode = queryType
                    loadTrades(2)
                }
            }
        }
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfPartner -> {
                // 前两项是“总业绩”和自己,不计入总数
                if (partnerAdapter.data.size - 2 >= partnerTotalCount) {
                    refreshLayout.setNoMoreData(true)
                    return
                }
                partnerPageIndex++
                loadPartners(1)
            }
            R.id.rfTrade -> {
                // With a total of 25 and pages of 10, the third page brings 25 rows and paging
                // stops.
                if (tradeAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true)
                    return
                }
                tradePageIndex++
                loadTrades(1)
            }
        }
    }

}

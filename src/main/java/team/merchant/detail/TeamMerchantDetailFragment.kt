/*
 * Shows two linked paging lists: partners on the left and team merchant records on the right, with
 * an optional date-range filter. Setup in onViewCreated creates the time picker and both adapters,
 * then loads the first page of each list. Picking a partner, confirming a date range, or clearing
 * the filter reloads the merchant list from page 1, and scrolling to the end of either list loads
 * its next page. The two lists share nothing but buddyNo, queryType and the date strings, which
 * are read each time a merchant request is built.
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
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.LeftPartnerListAdapter
import com.galbevo.bpos.adapter.TeamMerDevAdapter
import com.galbevo.bpos.entity.TeamMerDevBean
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
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.network.client.ApiHolder
import app.bpos.api.ApiClient
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.util.TimeUtils
import app.config.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

class TeamMerchantDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener, View.OnClickListener,
    OnTimeSelectListener {

    companion object {
        /**
         * The type is stored under "TYPE" and read back in onCreate; 0 keeps the date filter
         * visible, any other value hides it and queries with queryType 2.
         */
        fun newInstance(type: Int) =
            TeamMerchantDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
    }

    private lateinit var timePicker: TimePickerView
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var teamMerDevAdapter: TeamMerDevAdapter
    /**
     * Server-reported totalCount for the partner list, compared in onLoadMore with the loaded row
     * count to decide whether more pages exist.
     */
    private var partnerTotal: Int = 0
    private var tradeTotal: Int = 0
    /**
     * Partner selected in the left list; sent as queryBuddyNo only when non-empty.
     */
    private var buddyNo: String? = null
    /**
     * Sent to the server and mirrored in the merchant adapter: 1 is the default, 2 when type is
     * non-zero, 3 after a confirmed date range.
     */
    private var queryType = 1
    /**
     * 0 sends the next picked date to the start field, 1 sends it to the end field.
     */
    private var timeTarget = 0
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    private var type = 0
    /**
     * Held as yyyyMMdd so plain string comparison orders dates, and empty means unset.
     */
    private var startDate = ""
    private var endDate = ""

    /**
     * Registered as sticky in onCreate and unregistered in onDestroy.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BuddydetailBean) {
        
    }

    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so the earliest selectable date is 1 January 2019; the
        // latest is today.
        startDate.set(2019, 0, 1)
        val builder = TimePickerBuilder(context, this)
        builder.setDate(selectedDate)
        builder.setRangDate(startDate, selectedDate)
        // Shows only the year, month and day wheels.
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setDividerColor(Color.parseColor("#efefef"))
        builder.setContentTextSize(16)
        builder.setLineSpacingMultiplier(2.5f)
        builder.setOutSideCancelable(false)
        builder.setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, object : CustomListener {
            override fun customLayout(view: View) {
                val tvFinish = view.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // returnData reports the chosen date through onTimeSelect, because this
                        // fragment is the picker's listener; dismiss alone would discard it.
                        timePicker.returnData()
                        timePicker.dismiss()
                    }
                })
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        timePicker.dismiss()
                    }
                })
            }
        })
        // The click handlers above use timePicker only when tapped, which happens after this
        // assignment.
        timePicker = builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bpos_fragment_team_merchant_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run before initTradeList, because the merchant adapter receives queryType in
        // its constructor.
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
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()
        // Mode 0 appends the first partner page without touching the loading dialog; mode 2 resets
        // the merchant list to page 1 and shows loading.
        loadPartnerList(0)
        loadTradeList(2)
    }

    private fun initPartnerList() {
        val datas = ArrayList<PartnerInfoBean>()
        val totalBuddyBean = PartnerInfoBean()
        totalBuddyBean.buddyName = "总业绩"
        // Index 0 is a summary row made without setting buddyNo, so the partner data always holds
        // one row more than the server returns.
        datas.add(0, totalBuddyBean)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(datas)

        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val lastIndex: Int = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            // Tapping the already selected row does nothing; otherwise only the old and new rows
            // are redrawn and the merchant list reloads for the chosen partner.
            if (position != lastIndex) {
                //动态更新选择状态
                partnerListAdapter.notifyItemChanged(lastIndex)
                partnerListAdapter.notifyItemChanged(position)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTradeList(2)
            }

        }
    }

    private fun initTradeList() {
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = teamMerDevAdapter
        // thin divider line between list items
        rvTradeList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context!!).apply {
            size(DensityUtils.dp2px(0.5f))
            colorResId(R.color.common_line)
        }.build())
    }

    // loads the next page unless everything is loaded; the partner list holds one extra summary row
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfPartner -> {
                // Subtracting 1 skips the summary row: with 21 rows and partnerTotal 20, every
                // partner is loaded and no request is sent.
                if (partnerListAdapter.data.size - 1 >= partnerTotal) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    // The page index moves ahead before the request; onError moves it back if the
                    // request fails.
                    partnerPageIndex++
                    loadPartnerList(1)
                }
            }
            R.id.rfTrade -> {
                if (teamMerDevAdapter.data.size >= tradeTotal) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    tradePageIndex++
                    loadTradeList(1)
                }
            }
        }
    }

    private fun loadPartnerList(mode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPageIndex
        // Partner pages hold 20 rows, and merchant pages hold 10.
        map["pageSize"] = 20
        map["productType"] = 20
        map["statType"] = 2
        ApiHolder.getInstance().queryPartnerList(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object :
                ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    finishRefreshOrLoad(mode, true, rfPartner)
                    if (t.isSuccessResult) {
                        val data = t.data.datas
                        partnerTotal = t.data.totalCount
                        // Partner results are always appended, whatever the mode, so the summary
                        // row and earlier pages stay in place.
                        partnerListAdapter.addData(data)
                    }
                }

                override fun onError(e: Throwable) {
                    // Moves the page back after a failed load-more so the next scroll asks for the
                    // same page again, e.g. page 3 fails, the index returns to 2, and the next
                    // onLoadMore requests 3 again.
                    if (mode == 1 && partnerPageIndex > 1) {
                        partnerPageIndex--
                    }
                    finishRefreshOrLoad(mode, false, rfPartner)
                }
            })
    }

    // mode 2 reloads from the first page, mode 1 appends the next page
    private fun loadTradeList(mode: Int) {
        if (mode == 2) {
            rfTrade.setNoMoreData(false)
            // Starting over from page 1 clears the no-more-data flag, which an earlier onLoadMore
            // may have set.
            tradePageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["queryBuddyNo"] = buddyNo!!
        }
        // Dates are sent only when both are set; a single picked date is ignored.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        ApiClient.getInstance()
            .queryTeamMerDevList(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    finishRefreshOrLoad(mode, true, rfTrade)
                    dismissLoading()
                    if (t.isSuccessResult) {
                        val data = t.data.datas
                        tradeTotal = t.data.totalCount
                        // The no-data view is set only after a successful reply, so it cannot show
                        // while the first request is still pending.
                        teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        if (mode == 1) {
                            teamMerDevAdapter.addData(data)
                        } else if (mode == 2) {
                            // A reload replaces the list, while mode 1 appends the next page.
                            teamMerDevAdapter.setNewData(data)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    if (mode == 1 && tradePageIndex > 1) {
                        tradePageIndex--
                    }
                    finishRefreshOrLoad(mode, false, rfTrade)
                    // The no-network view is shown only when the device reports no connection;
                    // other errors leave the current empty view.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }

    // date picked in the time picker, stored as start or end date
    override fun onTimeSelect(date: Date?, v: View?) {
        if (timeTarget == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        }
    }

    private fun validateDateRange(): Boolean {
        // Checks run in order, so a missing start date is reported before a missing end date.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请填写开始时间")
            return false
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请填写结束时间")
            return false
        }
        //如果开始时间大于结束时间弹出提示框
        if (endDate < startDate) {
            ToastUtils.show("开始时间不应该大于结束时间")
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStartTime -> {
                timeTarget = 0
                timePicker.show()
            }
            R.id.tvEndTime -> {
                timeTarget = 1
                timePicker.show()
            }
            // Clears both dates and goes back to queryType 1, with the adapter's dateMode kept in
            // step, then reloads from page 1.
            R.id.tvClean -> {
                startDate = ""
                tvStartTime.text = ""
                endDate = ""
                tvEndTime.text = ""
                queryType = 1
                teamMerDevAdapter.dateMode = 1
                loadTradeList(2)
            }
            R.id.tvSure -> {
                if (validateDateRange()) {
                    // The merchant list switches to queryType 3 only when both dates are set and
                    // in order; otherwise the toast explains why and nothing reloads.
                    queryType = 3
                    teamMerDevAdapter.dateMode = 3
                    loadTradeList(2)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so the sticky subscription ends with the
        // fragment rather than with its view.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}

/*
 * Shows team trade volume in two linked lists: a left column of partners and a right column of
 * trade records. The trade records are filtered by the selected partner and by an optional date
 * range. onViewCreated picks the query mode from the TYPE argument, builds the date picker and
 * both lists, then requests the first partner page and a fresh trade list. Partner clicks and the
 * confirm and clear buttons all rebuild the trade list through loadTradeList(2), and scrolling to
 * the end of either list loads further pages through onLoadMore. Page counters, totals, the
 * selected buddyNo and the date strings are shared fields read by every request, so they must be
 * set before a reload starts.
 */
package team.detail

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
import mpos.api.MposServiceProvider
import app.network.client.ApiHolder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.LeftPartnerListAdapter
import com.galbevo.mpos.adapter.TeamTradeListAdapter
import com.galbevo.mpos.entity.TradeListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TeamTradeDetailFragment : BaseFragment<Presenter>(),OnLoadMoreListener,View.OnClickListener,OnTimeSelectListener {

    companion object {
        /**
         * Stores the mode under "TYPE" in the arguments, which onCreate reads back. A value of 0
         * keeps the date filter and any other value hides it.
         */
        fun newInstance(type: Int) = TeamTradeDetailFragment().apply {
            this.arguments = Bundle().apply {
                putInt("TYPE",type)
            }
        }
    }



    /**
     * Copied from the arguments in onCreate. onViewCreated maps 0 to queryType 1 and any other
     * value to queryType 2.
     */
    private var type = 0

    private lateinit var partnerAdapter: LeftPartnerListAdapter
    /**
     * Total count reported by the server. It does not include the two fixed rows that
     * initPartnerList puts at the top of the list.
     */
    private var partnerTotal = 0
    private lateinit var tradeAdapter: TeamTradeListAdapter
    private var tradeTotal = 0

    private lateinit var timePicker: TimePickerView
    /**
     * Set to 0 when the start field opens the picker and 1 for the end field, so onTimeSelect
     * knows which date to fill.
     */
    private var pickerMode = 0

    /**
     * Pages start at 1. onLoadMore raises a counter before requesting more, and a failed load-more
     * lowers it again.
     */
    private var partnerPage = 1
    private var tradePage = 1
    /**
     * 1 means unfiltered, 2 is used when type is not 0, and 3 means a confirmed date range. Every
     * change is also copied to tradeAdapter.displayType so rows render to match.
     */
    private var queryType = 1
    /**
     * Stays null until a partner row is picked. The top label row has no number, so picking it
     * drops the partner filter.
     */
    private var buddyNo: String? = null
    /**
     * Holds the date in compact yyyyMMdd form; an empty string means the date is unset.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mpos_fragment_tream_trade_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = getInt("TYPE")
        }
    }

    private lateinit var buddyDetail: BuddydetailBean
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be final before initTradeList runs, because the trade adapter receives it
        // in its constructor.
        if (type == 0) {
            queryType = 1
        } else {
            llFilter.visibility = View.GONE
            queryType = 2
        }

        // Must be read before initPartnerList, which copies this buddy's name and number into the
        // second row.
        buddyDetail = BaseApplication.getInstance().getDataComponent().get("BUDDY_DETAIL_KEY") as BuddydetailBean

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

        // loadType 0 marks the initial partner load, which is neither a load-more nor a reset.
        requestPartnerList(0)
        // loadType 2 resets trade paging to page 1 and shows the loading indicator.
        loadTradeList(2)
    }

    private fun initTimePicker() {
        // 系統時間
        val nowCalendar = Calendar.getInstance()
        // 開始時間
        val startCalendar = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is the first month. This is the earliest date the
        // picker allows, and the range ends at the current time.
        startCalendar.set(2019, 0, 1)

        timePicker = TimePickerBuilder(context, this).apply {
            setDate(nowCalendar)
            setRangDate(startCalendar, nowCalendar)
            // 控制時間精細度
            setType(booleanArrayOf(true, true, true, false, false, false))
            setDividerColor(Color.parseColor("#efefef"))
            // Taps outside the picker are ignored, so it closes only through the finish or cancel
            // button.
            setOutSideCancelable(false)
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) {
                    view ->
                val finishBtn = view.findViewById<TextView>(R.id.tv_finish)
                val cancelBtn = view.findViewById<TextView>(R.id.tv_cancel)

                finishBtn.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // returnData passes the date on the wheels to onTimeSelect through the
                        // listener given to the builder; dismiss then closes the picker.
                        timePicker.returnData()
                        timePicker.dismiss()
                    }
                })

                cancelBtn.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        timePicker.dismiss()
                    }
                })
            }
        }.build()
    }

    private fun initPartnerList() {
        val partnerDatas = ArrayList<PartnerInfoBean>()
        // Each row is inserted at index 0, so the label row added next ends up first and this
        // buddy row second. Server pages are then appended after both.
        partnerDatas.add(0, PartnerInfoBean().apply {
            buddyName = buddyDetail.buddyName
            buddyNo = buddyDetail.buddyNo
        })
        partnerDatas.add(0, PartnerInfoBean().apply {
            buddyName = "总业绩"
        })
        partnerAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerAdapter
        partnerAdapter.setNewData(partnerDatas)

        partnerAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPos = partnerAdapter.getSelectedPosition()
            partnerAdapter.setSelectedPosition(position)
            if (position != oldPos) {
                partnerAdapter.notifyItemChanged(oldPos)
                partnerAdapter.notifyItemChanged(position)

                // buddyNo must be assigned before the reload, because loadTradeList reads it while
                // building the request.
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTradeList(2)
            }
        }
    }

    private fun initTradeList() {
        tradeAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter
        rvTradeList.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext()).size(DensityUtils.dp2px(0.5f)).colorResId(R.color.common_line).build())
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        if (pickerMode == 0) {
            // The compact form is sent in requests and compared in validateDateRange; the dashed
            // form is only displayed.
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // The two fixed rows are subtracted from the size. For example, with a total of 25,
            // the first page of 20 gives a size of 22, and 22 - 2 = 20 is below 25, so page 2 is
            // loaded. Five more rows give 27 - 2 = 25, which stops paging.
            if (partnerAdapter.data.size - 2 >= partnerTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPage++
                requestPartnerList(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // The trade list has no fixed rows, so its size is compared with the total directly.
            if (tradeAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePage++
                loadTradeList(1)
            }
        }
    }

    private fun requestPartnerList(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPage
        map["pageSize"] = 20
        map["productType"] = 10
        map["statType"] = 1

        // Results are appended with addData in every case, so the first call fills in below the
        // two fixed rows. finishRefreshOrLoad is called before the success flag is checked.
        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    finishRefreshOrLoad(loadType, true, rfPartner)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        partnerTotal = t.data.totalCount
                        partnerAdapter.addData(datas)
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(loadType, false, rfPartner)
                    if (loadType == 1) {
                        // Undoes the increment from onLoadMore so the next scroll asks for the
                        // same page again.
                        partnerPage--
                    }
                }
            })
    }

    private fun loadTradeList(loadType: Int) {
        // A reset clears the no-more-data state so paging can resume under the new filter.
        if (loadType == 2) {
            rfTrade.setNoMoreData(false)
            tradePage = 1

            showLoading()
        }

        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePage
        map["pageSize"] = 10
        map["queryType"] = queryType
        // The queryBuddyNo key is left out entirely when no partner number is selected.
        if (!TextUtils.isEmpty(buddyNo)) {
            map["queryBuddyNo"] = buddyNo!!
        }
        // The dates are sent whenever both are filled, whatever the queryType. This includes picks
        // that were never confirmed, once a partner click triggers a reload.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        MposServiceProvider.getService().fetchTeamTradeVolume(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    finishRefreshOrLoad(loadType, true, rfTrade)
                    dismissLoading()

                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        tradeTotal = t.data.totalCount
                        // Installs the no-data view on every success, replacing any no-network
                        // view left by an earlier failure.
                        tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        // loadType 1 appends the next page and 2 replaces the list. This method is
                        // never called with 0, so the empty branch is not reached from the calls
                        // shown.
                        when (loadType) {
                            1 -> {
                                tradeAdapter.addData(datas)
                            }
                            2 -> {
                                tradeAdapter.setNewData(datas)
                            }
                            else -> {

                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    finishRefreshOrLoad(loadType, false, rfTrade)
                    if (loadType == 1) {
                        tradePage--
                    }
                    // The no-network view is shown only when the device is offline. Other errors
                    // leave the current empty view in place.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }

                }
            })
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when {
            viewId == R.id.tvStartTime -> {
                pickerMode = 0
                timePicker.show()
            }
            viewId == R.id.tvEndTime -> {
                pickerMode = 1
                timePicker.show()
            }
            // Clearing empties both dates and returns to unfiltered mode, but it keeps the
            // selected partner.
            viewId == R.id.tvClean -> {
                startDate = ""
                tvStartTime.text = ""

                endDate = ""
                tvEndTime.text = ""

                queryType = 1
                tradeAdapter.displayType = 1
                loadTradeList(2)
            }
            viewId == R.id.tvSure -> {
                // If validation fails, a toast explains why and queryType stays unchanged.
                if (!validateDateRange()) {
                    return
                }

                queryType = 3
                tradeAdapter.displayType = 3
                loadTradeList(2)
            }
            else -> {

            }
        }
    }

    private fun validateDateRange(): Boolean {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请填写开始时间")
            return false
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请填写结束时间")
            return false
        }
        // Both values are fixed-width yyyyMMdd digit strings, so comparing them as strings orders
        // them like dates. Equal start and end dates pass the check.
        if (endDate < startDate ) {
            ToastUtils.show("开始时间不应该大于结束时间")
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/*
 * Shows a two-pane screen: a paged partner list on the left and a paged list of merchant
 * development records on the right. The right list is filtered by the chosen partner and, for type
 * 0, by an optional date range. The TYPE argument read in onCreate sets queryType before
 * onViewCreated builds the adapters; both lists then load. Choosing a partner, clearing the filter
 * or confirming dates reloads the trade list from page 1 through loadTradeList(2). onLoadMore
 * serves both lists and tells them apart by the refresh layout id; request state lives in the page
 * counters, buddyNo, queryType and the two date strings.
 */
package team.merchant.detail2

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiHolder as ServiceApiHolder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.spos.R
import com.galbevo.spos.adapter.LeftPartnerListAdapter
import com.galbevo.spos.adapter.TeamMerDevAdapter
import com.galbevo.spos.entity.TeamMerDevBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TeamMerchantDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener, View.OnClickListener,
    OnTimeSelectListener {
    companion object {
        /**
         * Stores type under the TYPE key that onCreate reads back; 0 gives the filtered view with
         * queryType 1, any other value hides the filter and uses queryType 2.
         */
        fun newInstance(type: Int): TeamMerchantDetailFragment {
            val r = TeamMerchantDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            r.arguments = bundle
            return r
        }
    }

    private var fragmentType = 0
    /**
     * Server total for the partner list; onLoadMore compares it with the loaded rows minus the
     * local first row.
     */
    private var partnerTotalCount = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    /**
     * Server total for the trade list, compared directly with the adapter size.
     */
    private var tradeTotalCount = 0
    private lateinit var teamMerDevAdapter: TeamMerDevAdapter
    /**
     * Set from the tapped partner row and sent as queryBuddyNo only when non-empty.
     */
    private var buddyNo: String? = null

    private lateinit var timePicker: TimePickerView
    /**
     * Set in onClick just before the shared picker opens, so onTimeSelect knows which date field
     * to fill.
     */
    private var pickerTarget = 0 // 0:开始时间 1:结束时间

    /**
     * Both counters start at 1. They are raised before a load-more request and lowered again if
     * that request fails, so a retry asks for the same page.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    private var queryType = 1 // 3 自定义时间
    /**
     * Both hold yyyyMMdd text from onTimeSelect; that fixed-width form lets validateDateRange
     * compare them as plain strings.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so both calls cover the same lifecycle;
        // EventBus needs at least one @Subscribe method in a class it registers, and
        // onMessageEvent supplies it.
        EventBus.getDefault().register(this)
        val arguments = arguments
        if (arguments != null) {
            fragmentType = arguments.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set here before initTradeList runs, because the trade adapter receives
        // it when it is constructed.
        if (fragmentType == 0) {
            queryType = 1
        } else {
            requireView().findViewById<LinearLayout>(R.id.llFilter).visibility = View.GONE
            queryType = 2
        }

        requireView().findViewById<TextView>(R.id.tvStartTime).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvClean).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSure).setOnClickListener(this)
        // Pull-to-refresh is off on both lists and only load-more is wired; this fragment listens
        // to both layouts.
        initTimePicker()
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setOnLoadMoreListener(this)
        // The adapters must exist before the first loads, because the response callbacks use these
        // lateinit fields.
        initPartnerList()
        initTradeList()
        // The partner list starts in mode 0; the trade list starts in mode 2, which resets its
        // page and its no-more-data flag.
        loadPartnerList(0)
        loadTradeList(2)
    }

    /**
     * loadMode 0 is the first load and 1 is a load-more; either way the page is appended with
     * addData after the local total row placed by initPartnerList.
     */
    private fun loadPartnerList(loadMode: Int) {
        val params: HashMap<String, Any> = HashMap()
        params["pageIndex"] = partnerPageIndex
        params["pageSize"] = 20
        params["productType"] = 20
        params["statType"] = 2
        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object :
                ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(rInfo: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    finishRefreshOrLoad(
                        loadMode,
                        true,
                        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner)
                    )
                    if (rInfo.isSuccessResult) {
                        val list = rInfo.data.datas
                        partnerTotalCount = rInfo.data.totalCount
                        partnerListAdapter.addData(list)
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed load-more undoes the page increment made in onLoadMore.
                    if (loadMode == 1) partnerPageIndex--
                    finishRefreshOrLoad(
                        loadMode,
                        false,
                        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner)
                    )
                }
            })
    }

    private fun loadTradeList(loadMode: Int) {
        // Mode 2 is a reset: the page goes back to 1, the no-more-data flag is cleared so
        // load-more works again after an earlier end, and a loading indicator is shown that both
        // callbacks dismiss.
        if (loadMode == 2) {
            requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }
        val params: HashMap<String, Any> = HashMap()
        params["pageIndex"] = tradePageIndex
        params["pageSize"] = 10
        params["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) {
            params["queryBuddyNo"] = buddyNo!!
        }
        // Dates are sent only as a pair; a single date on its own is left out of the request.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["startDate"] = startDate
            params["endDate"] = endDate
        }
        ServiceApiHolder.getService().queryTeamMerchantDev(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object :
                ResponseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(rInfo: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    finishRefreshOrLoad(
                        loadMode,
                        true,
                        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade)
                    )
                    dismissLoading()
                    if (rInfo.isSuccessResult) {
                        val list = rInfo.data.datas
                        tradeTotalCount = rInfo.data.totalCount
                        // Setting the no-data layout on every success replaces any no-network view
                        // left by an earlier failure.
                        teamMerDevAdapter.setEmptyView(
                            View.inflate(
                                context, R.layout.common_no_data,
                                null
                            )
                        )
                        // Load-more appends and a reset replaces the list; for example, after a
                        // new partner is chosen, mode 2 shows only that partner's first 10 rows.
                        if (loadMode == 1) {
                            teamMerDevAdapter.addData(list)
                        } else if (loadMode == 2) {
                            teamMerDevAdapter.setNewData(list)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (loadMode == 1) tradePageIndex--
                    dismissLoading()
                    finishRefreshOrLoad(
                        loadMode,
                        false,
                        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade)
                    )
                    // The empty view switches to the no-network layout only when the device is
                    // offline; other failures keep the current empty view.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }

    private fun initTimePicker() {
        //起始时间
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // This local startDate hides the field of the same name. The indexed set calls
        // Calendar.set(year, month, day) with zero-based months, so the range runs from 1 January
        // 2019 to today.
        startDate[2019, 0] = 1
        val builder = TimePickerBuilder(context, this)
        builder.setDate(selectedDate) // 默认选中时间节点
        builder.setRangDate(startDate, selectedDate) //最大时间设定为今天
        // Only the year, month and day wheels are shown.
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setDividerColor(Color.parseColor("#efefef")) // 背景色
        builder.setContentTextSize(16)
        builder.setLineSpacingMultiplier(2.5f) // 设置两条线的间距
        builder.setOutSideCancelable(false) //设置是否循环滚动
        // 设置完和取消的文字按钮
        builder.setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, object : CustomListener {
            override fun customLayout(v: View) {
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                // returnData calls onTimeSelect on this fragment before the picker closes; Cancel
                // closes it without storing a date.
                tvFinish.setOnClickListener {
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener { timePicker.dismiss() }
            }
        })
        timePicker = builder.build()
    }

    private fun initPartnerList() {
        val list = ArrayList<PartnerInfoBean>()
        // The first row is built locally and holds only a name, standing for the overall total.
        // Tapping it passes its buddyNo, so an empty value sends no partner filter. onLoadMore
        // subtracts this row when counting loaded partners.
        val lastBean = PartnerInfoBean()
        lastBean.setBuddyName("总业绩")
        list.add(0, lastBean)
        partnerListAdapter = LeftPartnerListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPartnerList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvPartnerList).adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)
        partnerListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val oldSelectedPosition = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position == oldSelectedPosition) {
                return@OnItemClickListener
            }
            partnerListAdapter.notifyItemChanged(oldSelectedPosition)
            partnerListAdapter.notifyItemChanged(position)
            buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
            loadTradeList(2)
        }
    }

    private fun initTradeList() {
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).adapter = teamMerDevAdapter
        val dividerItemDecoration = HorizontalDividerItemDecoration.Builder(requireContext())
            .size(DensityUtils.dp2px(0.5f))
            .colorResId(R.color.common_line)
            .build()
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).addItemDecoration(dividerItemDecoration)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val smartRefreshLayout = refreshLayout as SmartRefreshLayout
        if (smartRefreshLayout.id == R.id.rfPartner) {
            // Example: with totalCount 45 and two pages loaded there are 41 rows, 40 of them real,
            // so 40 < 45 and page 3 is requested. After page 3 there are 46 rows, and 45 >= 45
            // stops further loads.
            if (partnerListAdapter.data.size - 1 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                loadPartnerList(1)
            }
        } else if (smartRefreshLayout.id == R.id.rfTrade) {
            // This list has no local row, so the adapter size is compared as it is.
            if (teamMerDevAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTradeList(1)
            }
        }
    }

    /**
     * Keeps the compact yyyyMMdd form for the request and shows yyyy-MM-dd in the label.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        if (pickerTarget == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            requireView().findViewById<TextView>(R.id.tvStartTime).text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            requireView().findViewById<TextView>(R.id.tvEndTime).text = TimeUtils.getTime(date, "yyyy-MM-dd")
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
        // For yyyyMMdd, text order matches date order, e.g. "20240105" sorts after "20231231";
        // equal dates pass the check.
        if (endDate.compareTo(startDate) < 0) {
            ToastUtils.show("开始时间不应该大于结束时间")
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tvStartTime) {
            pickerTarget = 0
            timePicker.show()
        } else if (id == R.id.tvEndTime) {
            pickerTarget = 1
            timePicker.show()
        } else if (id == R.id.tvClean) {
            // Clearing empties both dates, sets queryType and the adapter's dateType back to 1 and
            // reloads from page 1; the selected partner stays.
            startDate = ""
            requireView().findViewById<TextView>(R.id.tvStartTime).text = ""
            endDate = ""
            requireView().findViewById<TextView>(R.id.tvEndTime).text = ""
            queryType = 1
            teamMerDevAdapter.dateType = 1
            loadTradeList(2)
        } else if (id == R.id.tvSure) {
            if (validateDateRange()) {
                // queryType becomes 3 only after the range is valid; the adapter's dateType is
                // kept in step with the request.
                queryType = 3
                teamMerDevAdapter.dateType = 3
                loadTradeList(2)
            }
        }
    }

    /**
     * Sticky and on the main thread, so a BuddydetailBean posted before registration is still
     * delivered here, and the empty body ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
    }
}

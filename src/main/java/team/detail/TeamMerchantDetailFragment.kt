/*
 * Shows a team's partner list beside a paged table of merchant development volume, with an
 * optional date filter that changes the query mode. When the view is created, the fragment loads
 * the partner list and the first trade page; choosing a partner, confirming dates or clearing them
 * reloads the trade list from page one. Both lists page through one load-more callback, which is
 * told apart by the refresh layout's id. The refresh mode passed to each request is 0 for the
 * initial partner load, 1 to append a page and 2 to reset to page one.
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
import com.galbevo.mpos.adapter.TeamMerDevAdapter
import com.galbevo.mpos.entity.TeamMerDevBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TeamMerchantDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener, View.OnClickListener,
    OnTimeSelectListener {

    /**
     * Read from the "TYPE" argument set by newInstance; 0 shows the date filter, any other value
     * hides it.
     */
    private var type: Int = 0
    /**
     * Sent as queryType and mirrored in the adapter's displayType: 1 is the unfiltered list for
     * type 0, 2 is used for other types, and 3 applies after a valid date range is confirmed.
     */
    private var queryType: Int = 1
    private lateinit var tradeAdapter: TeamMerDevAdapter
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var timePicker: TimePickerView

    /**
     * Page counters are raised before a load-more request and lowered again if that request fails,
     * so the next attempt asks for the same page.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    /**
     * Partner whose trades are shown; while it is empty, the request omits queryBuddyNo.
     */
    private var buddyNo: String? = null
    /**
     * Kept as yyyyMMdd for the request, while the text views show yyyy-MM-dd; both are empty until
     * picked.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Total counts reported by the server, compared with the loaded row counts in onLoadMore.
     */
    private var partnerTotal = 0
    private var tradeTotal = 0
    /**
     * A single picker serves both date fields, so this must be set before the picker is shown.
     */
    private var pickerTarget = 0      //0表示开始时间，1表示结束时间

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime.
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mpos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fixes queryType before initTradeList builds the adapter with it.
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

        requestPartnerList(0)
        requestTradeList(2)
    }

    /**
     * 初始日期选择器
     */
    private fun initTimePicker() {
        //控制时间范围
        val selectedDate = Calendar.getInstance()
        // This local shadows the startDate field, so setting the picker's lower bound leaves the
        // filter value untouched.
        val startDate = Calendar.getInstance()
        startDate.set(2019, 0, 1)

        val builder = TimePickerBuilder(context, this)
        builder.setDate(selectedDate)
        // Dates can be picked only up to today, because selectedDate is also the upper bound.
        builder.setRangDate(startDate, selectedDate)
        // Only year, month and day columns are shown; the hour, minute and second columns are off.
        builder.setType(booleanArrayOf(true, true, true, false, false, false))

        builder.apply {
            setDividerColor(Color.parseColor("#efefef"))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            setOutSideCancelable(false)
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) {
                val tvFinish = it.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = it.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener {
                    // returnData delivers the chosen date to onTimeSelect through the listener
                    // passed to the builder.
                    timePicker.returnData()
                    timePicker.dismiss()
                }

                tvCancel.setOnClickListener { timePicker.dismiss() }
            }

        }
        // The layout callback refers to timePicker, which is assigned here; the callback runs only
        // after a button is tapped.
        timePicker = builder.build()
    }


    private fun initPartnerList() {

        val list = mutableListOf<PartnerInfoBean>()
        val bean = PartnerInfoBean()
        // A leading summary row is prepended to the partner data, so the adapter always holds one
        // more row than the server sent; onLoadMore subtracts it.
        bean.buddyName = "总业绩"
        list.add(0, bean)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)

        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPosition = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            // Tapping the row that is already selected does nothing, which avoids a duplicate
            // reload.
            if (position != oldPosition) {
                partnerListAdapter.notifyItemChanged(oldPosition)
                partnerListAdapter.notifyItemChanged(position)
                // Selecting the summary row takes its buddyNo, which the code here never sets.
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                // The partner change restarts the trade list at page one, and the current date
                // filter and queryType stay in place.
                requestTradeList(2)
            }
        }
    }

    /**
     * 初始化交易列表
     */
    private fun initTradeList() {
        // The adapter receives queryType at construction, and later changes set displayType
        // directly.
        tradeAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter
        rvTradeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .size(DensityUtils.dp2px(0.5f))
                .colorResId(R.color.common_line)
                .build()
        )
    }

    private fun requestPartnerList(refreshMode: Int) {
        val map = HashMap<String, Any>()
        // Partners are paged 20 at a time, whereas trades use pages of 10.
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["productType"] = 10
        map["statType"] = 2

        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object :
                ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    finishRefreshOrLoad(refreshMode, true, rfPartner)
                    if (t.isSuccessResult()) {
                        val list = t.data.datas
                        partnerTotal = t.data.totalCount
                        // Pages are appended in every mode, so the summary row stays first and
                        // earlier partners remain.
                        partnerListAdapter.addData(list)
                    } else if (refreshMode == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(refreshMode, false, rfPartner)
                    if (refreshMode == 1) {
                        partnerPageIndex--
                    }
                }
            })
    }

    private fun requestTradeList(refreshMode: Int) {
        // A reset clears the no-more-data flag, so paging can resume after it was reached with a
        // different filter.
        if (refreshMode == 2) {
            rfTrade.setNoMoreData(false)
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

        // Dates are sent only as a pair; checkDateRange makes sure both are set before tvSure
        // switches to queryType 3.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }

        MposServiceProvider.getService().fetchTeamMerchantDevVolume(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    finishRefreshOrLoad(refreshMode, true, rfTrade)
                    dismissLoading()
                    if (t.isSuccessResult()) {
                        val list = t.data.datas
                        tradeTotal = t.data.totalCount
                        // The empty view is set only after a successful reply, so an empty result
                        // shows the no-data layout.
                        tradeAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        // Mode 1 appends the next page, while mode 2 replaces the rows with page
                        // one.
                        when (refreshMode) {
                            1 -> tradeAdapter.addData(list)
                            2 -> tradeAdapter.setNewData(list)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    finishRefreshOrLoad(refreshMode, false, rfTrade)
                    if (refreshMode == 1) {
                        tradePageIndex--
                    }
                    // With no connection, the no-network layout is shown in place of the list.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        tradeAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        if (pickerTarget == 0) {
            // TimeUtils.getTime formats the chosen date twice: compact for the request, dashed for
            // display.
            startDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd")
            tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
        }
    }

    private fun checkDateRange(): Boolean {
        return when {
            TextUtils.isEmpty(startDate) -> {
                ToastUtils.show("请填写开始时间")
                false
            }
            TextUtils.isEmpty(endDate) -> {
                ToastUtils.show("请填写结束时间")
                false
            }
            // Both strings use the fixed-width yyyyMMdd form, so comparing them as text orders
            // them as dates; the same day for both passes.
            endDate.compareTo(startDate) < 0 -> {
                ToastUtils.show("开始时间不应该大于结束时间")
                false
            }
            else -> true
        }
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
            R.id.tvClean -> {
                // Both the stored dates and the labels are cleared, so the next request sends no
                // date range.
                startDate = ""
                tvStartTime.text = ""
                endDate = ""
                tvEndTime.text = ""

                // This resets the list to the unfiltered mode; the adapter's display mode follows
                // so rows render to match.
                queryType = 1
                tradeAdapter.displayType = 1
                requestTradeList(2)
            }

            // Nothing is reloaded when validation fails, because checkDateRange has already shown
            // a toast.
            R.id.tvSure -> if (checkDateRange()) {
                queryType = 3
                tradeAdapter.displayType = 3
                requestTradeList(2)

            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(buddyDetailBean: BuddydetailBean) {

    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val view = refreshLayout as SmartRefreshLayout

        // Both refresh layouts share this listener, and their ids decide which list pages.
        if (view.id == R.id.rfPartner) {
            // The summary row is left out of the count; for example, 21 rows against a total of 20
            // gives 20 >= 20, so paging stops.
            if (partnerListAdapter.data.size - 1 >= partnerTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                requestPartnerList(1)
            }
        } else if (view.id == R.id.rfTrade) {
            // For example, 10 rows against a total of 25 raises tradePageIndex to 2 and requests
            // the next page.
            if (tradeAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                requestTradeList(1)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Callers pass the type through arguments, which onCreate reads back under the same "TYPE"
         * key.
         */
        fun newInstance(type: Int): TeamMerchantDetailFragment = TeamMerchantDetailFragment().apply {
            arguments = Bundle().apply { putInt("TYPE", type) }
        }
    }
}

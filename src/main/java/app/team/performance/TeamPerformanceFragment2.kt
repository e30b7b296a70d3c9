/*
 * Shows two paged lists side by side: partners on the left and product trades on the right, each
 * fed by its own request and its own SmartRefreshLayout with pull-to-refresh off and load-more on.
 * The Factory stores timeType and month as arguments, and onCreate reads them back. onViewCreated
 * builds both adapters and then requests the first page of each list. Tapping a partner stores its
 * buddyNo and reloads the trades filtered by it, and changeMonth reloads both lists for a new
 * month. Each list keeps its own page index and total count, and onLoadMore compares these to
 * decide whether to fetch another page.
 */
package app.team.performance

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.util.TimeUtils
import app.network.client.ApiHolder
import api.client.ApiClient
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.pos.R
import com.galbevo.pos.adapter.TeamProductTradeAdapter
import com.galbevo.pos.entity.ProductTradeBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_team_performance.*
import java.util.Date

/**
 * Serves as the load-more listener for both refresh layouts, and onLoadMore tells them apart by
 * view id.
 */
class TeamPerformanceFragment2 : BaseFragment<Presenter>(), OnLoadMoreListener {

    private lateinit var mPartnerListAdapter: LeftPartnerListAdapter

    private lateinit var mTradeAdapter: TeamProductTradeAdapter

    /**
     * Stays null until a partner row is tapped, and while it is null or empty the trade request
     * carries no queryBuddyNo.
     */
    private var selectedBuddyNo: String? = null

    private var timeType = 0
    /**
     * Totals come from the latest successful response and are compared with adapter sizes in
     * onLoadMore.
     */
    private var partnerTotalCount = 0
    private var tradeTotalCount = 0

    /**
     * Pages are 1-based and are reset to 1 whenever a list reloads from the start.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1

    /**
     * Holds the selected month without a day, so appending "01" gives the first day: "202403"
     * becomes "20240301".
     */
    private var month = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            timeType = getInt(TIME_TYPE)
            // The !! requires SELECT_MONTH to be present whenever arguments exist; if there are no
            // arguments at all, the block is skipped and the defaults stay.
            month = getString(SELECT_MONTH)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_team_performance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initPartnerList()

        initTradeList()

        // When timeType is 2, the trade list gets no load-more and shows a fixed footer instead.
        if (timeType == 2) {
            rfTrade.setEnableLoadMore(false)
            mTradeAdapter.addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }

        // The two loaders use different codes for a first-page reload: 0 for partners and 2 for
        // trades.
        loadPartners(0)
        loadTrades(2)
    }

    fun initPartnerList() {
        mPartnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter

        // The partner list starts empty until the first page arrives.
        mPartnerListAdapter.setNewData(ArrayList())

        mPartnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val lastSelect = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position
            // Tapping the row that is already selected does nothing; otherwise both the old and
            // new rows are redrawn so the highlight moves.
            if (position != lastSelect) {
                mPartnerListAdapter.notifyItemChanged(lastSelect)
                mPartnerListAdapter.notifyItemChanged(position)
                val partnerInfoBean = adapter.data[position] as PartnerInfoBean
                selectedBuddyNo = partnerInfoBean.buddyNo
                // The adapter receives the buddy before the reload, so the new rows are bound with
                // the current partner.
                mTradeAdapter.setBuddyNo(selectedBuddyNo)
                loadTrades(2)
            }
        }
    }

    fun initTradeList() {
        mTradeAdapter = TeamProductTradeAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTradeAdapter
        // A transparent 8dp divider serves only as spacing between trade items.
        rvTradeList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(requireContext(), R.color.transparent))
                .size(DensityUtils.dp2px(8f))
                .build())
    }

    // type 0 reloads the first page, any other value loads the next page
    @SuppressLint("CheckResult")
    fun loadPartners(type: Int) {
        val map = HashMap<String, Any>()
        if (type == 0) {
            rfPartner.setNoMoreData(false)
            partnerPageIndex = 1
        } else {
            // The page index advances before the request is sent and is stepped back in
            // onError.
            partnerPageIndex++
        }
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["statType"] = 1
        // With timeType 1 the range covers the whole selected month; any other value queries from
        // 180 days before today up to today, both in yyyyMMdd.
        if (timeType == 1) {
            map["startDate"] = month + "01"
            map["endDate"] = TimeUtils.getEndDateOfMonth(month + "01")
        } else {
            map["startDate"] = TimeUtils.getTime(TimeUtils.shiftDate(Date(), -180), "yyyyMMdd")
            map["endDate"] = TimeUtils.getCurrentDate("yyyyMMdd")
        }

        // The request runs on the io scheduler, and results are delivered on the main thread. The
        // subscription is tied to the fragment's destruction, and ResponseMapper runs before the
        // observer sees the result.
        ApiClient.getApi().queryPartnerList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // The layout's loading state is finished before the success flag is
                        // checked, so the spinner stops even when the server reports failure.
                        finishRefreshOrLoad(type, true, rfPartner)
                        if (t.isSuccessResult) {
                            val info = t.data.datas
                            partnerTotalCount = t.data.totalCount
                            // A reload replaces the list, and a next-page load appends to it.
                            if (type == 0) mPartnerListAdapter.setNewData(info) else mPartnerListAdapter.addData(info)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Stepping the index back means the next load-more asks for the same page
                        // again.
                        if (type != 0) partnerPageIndex--
                        finishRefreshOrLoad(type, false, rfPartner)
                    }
                })
    }

    // type 2 reloads the first page, type 1 loads the next page
    @SuppressLint("CheckResult")
    fun loadTrades(type: Int) {
        if (type == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            // Only a full reload shows the loading indicator; a next-page load relies on the
            // layout's own footer.
            showLoading()
        }
        // A type other than 1 or 2 keeps the current index and sends the same page again.
        if (type == 1) {
            tradePageIndex++
        }

        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["queryType"] = timeType
        // The trade query is filtered only once a partner has been chosen.
        if (!TextUtils.isEmpty(selectedBuddyNo)) {
            map["queryBuddyNo"] = selectedBuddyNo!!
        }

        // With timeType 2 no dates are sent and only six trades are requested per page; otherwise
        // the query covers the selected month, ten per page.
        if (timeType == 2) {
            map["pageSize"] = 6
        } else {
            map["pageSize"] = 10
            map["startDate"] = month + "01"
            map["endDate"] = TimeUtils.getEndDateOfMonth(month + "01")
        }


        ApiHolder.getApi().getProductTradeList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<ProductTradeBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<ProductTradeBean>>) {
                        finishRefreshOrLoad(type, true, rfTrade)
                        dismissLoading()
                        if (t.isSuccessResult) {
                            val info = t.data.datas
                            tradeTotalCount = t.data.totalCount
                            // The empty-data view is attached only after a successful answer, so
                            // an empty list shows it only once the server has replied.
                            mTradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            // Any other type value leaves the adapter's data unchanged.
                            when (type) {
                                1 -> mTradeAdapter.addData(info)
                                2 -> mTradeAdapter.setNewData(info)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The step-back mirrors the increment made for type 1, so a retry
                        // re-requests the failed page.
                        if (type == 1) tradePageIndex--
                        dismissLoading()
                        finishRefreshOrLoad(type, false, rfTrade)
                        // The no-network view replaces the empty view only when the device is
                        // offline; other errors leave the current empty view in place.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mTradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })

    }

    /**
     * selectedBuddyNo is not cleared here, so the reloaded trades stay filtered by the previously
     * chosen partner.
     */
    fun changeMonth(month: String) {
        this.month = month
        loadTrades(2)
        loadPartners(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfPartner -> {
                if (mPartnerListAdapter.data.size - 1 >= partnerTotalCount) refreshLayout.setNoMoreData(true) else loadPartners(1)
            }
            R.id.rfTrade -> {
                // For example, with 20 trades loaded and a total of 25, the next page is
                // requested; once 25 are loaded, the layout is marked as having no more data.
                if (mTradeAdapter.data.size >= tradeTotalCount) refreshLayout.setNoMoreData(true) else loadTrades(1)
            }
        }
    }

    /**
     * newInstance is the way to pass timeType and month in, since onCreate reads them back from
     * these same private keys.
     */
    companion object Factory {
        private const val TIME_TYPE = "TIME_TYPE"
        private const val SELECT_MONTH = "SELECT_MONTH"
        fun newInstance(timeType: Int, selectMonth: String): TeamPerformanceFragment2 = TeamPerformanceFragment2().apply {
            arguments = Bundle().apply {
                putInt(TIME_TYPE, timeType)
                putString(SELECT_MONTH, selectMonth)
            }
        }
    }
}

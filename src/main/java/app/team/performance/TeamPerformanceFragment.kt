/*
 * Shows a team's performance as two paged lists side by side: partners on one side and product
 * activity records on the other, each in its own load-more layout. The month and time type come
 * from the fragment arguments and shape the date range of both requests. Choosing a partner stores
 * its buddyNo and reloads the activity list for that partner, while updateMonth reloads both lists
 * for a new month. Each list keeps its own page index and server total count, which onLoadMore
 * compares before asking for another page.
 */
package app.team.performance

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.pos.R
import com.galbevo.pos.adapter.TeamProductActAdapter
import com.galbevo.pos.entity.ProductActBean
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
import api.client.ApiClient
import app.network.client.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import kotlinx.android.synthetic.main.pos_fragment_team_performance.*

class TeamPerformanceFragment : BaseFragment<Presenter>(), OnLoadMoreListener {

    // Server-reported total for the partner list, replaced on each successful response and used by
    // onLoadMore to stop paging.
    private var partnerTotalCount: Int = 0
    private var tradeTotalCount: Int = 0
    private lateinit var mPartnerListAdapter: LeftPartnerListAdapter
    // When null or empty, no queryBuddyNo is sent and the activity list is not narrowed to a
    // partner; it keeps its value across updateMonth.
    private var selectedBuddyNo: String? = null
    // Mode flag: 1 uses the selected month as the date range for both lists, 2 uses a fixed page
    // size of 6 with load-more disabled for activities and the last 180 days for partners.
    private var timeType: Int = 0
    // One-based page counters, reset to 1 on a reload and rolled back by one when a load-more
    // request fails.
    private var partnerPageIndex = 1
    private lateinit var mTeamActAdapter: TeamProductActAdapter
    private var tradePageIndex = 1
    // Expected to be a month prefix such that appending "01" yields the first day of that month.
    private var selectMonth: String = ""

    companion object {
        /**
         * Arguments are written under the same keys that onCreate reads back.
         */
        fun newInstance(timeType: Int, selectMonth: String): TeamPerformanceFragment {
            val args = Bundle().apply {
                putInt("TIME_TYPE", timeType)
                putString("SELECT_MONTH", selectMonth)
            }
            val fragment = TeamPerformanceFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeType = it.getInt("TIME_TYPE")
            // The non-null assertion throws if arguments exist but SELECT_MONTH was never put, so
            // the fragment should be built through newInstance.
            selectMonth = it.getString("SELECT_MONTH")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_team_performance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is off on both lists, so only load-more reaches this fragment as
        // listener, and onLoadMore tells the two apart by view id.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()

        // Must run after initTradeList, because the adapter it touches is created there.
        if (timeType == 2) {
            rfTrade.setEnableLoadMore(false)
            mTeamActAdapter.addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }

        // Reload codes differ per list: 0 for partners, 2 for activities.
        loadPartnerList(0)
        loadTradeList(2)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfPartner -> {
                // Compares the partner adapter size minus one with the server total; for example
                // 21 rows against a total of 20 marks no more data instead of requesting another
                // page.
                if (mPartnerListAdapter.data.size - 1 >= partnerTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadPartnerList(1)
                }
            }
            R.id.rfTrade -> {
                // With 10 rows loaded and a total of 10 no request is made; with 10 of 25 the next
                // page is fetched.
                if (mTeamActAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadTradeList(1)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // type 0 reloads the first page, any other value loads the next page
    fun loadPartnerList(type: Int) {
        val reqMap = hashMapOf<String, Any>()
        // A reload clears the no-more-data flag so load-more works again after an earlier end of
        // list.
        if (type == 0) {
            rfPartner.setNoMoreData(false)
            partnerPageIndex = 1
        } else {
            partnerPageIndex += 1
        }
        reqMap["pageIndex"] = partnerPageIndex
        reqMap["statType"] = 2
        reqMap["pageSize"] = 20

        // In month mode the range runs from the appended "01" day to the month end from TimeUtils;
        // otherwise it runs from 180 days before today to today, both as yyyyMMdd.
        if (timeType == 1) {
            reqMap["startDate"] = "${selectMonth}01"
            reqMap["endDate"] = TimeUtils.getEndDateOfMonth("${selectMonth}01")
        } else {
            reqMap["startDate"] = TimeUtils.getTime(TimeUtils.shiftDate(Date(), -180), "yyyyMMdd")
            reqMap["endDate"] = TimeUtils.getCurrentDate("yyyyMMdd")
        }

        ApiClient.getApi().queryPartnerList(RequestBodyUtils.createRequestBody(reqMap))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(result: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // Called before the success check, so the load indicator is finished even
                        // when the server reports a failed result.
                        finishRefreshOrLoad(type, true, rfPartner)
                        if (result.isSuccessResult()) {
                            val list = result.data.datas
                            partnerTotalCount = result.data.totalCount
                            // Reload replaces the list, while load-more appends the new page after
                            // the existing rows.
                            if (type == 0) {
                                mPartnerListAdapter.setNewData(list)
                            } else {
                                mPartnerListAdapter.addData(list)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(type, false, rfPartner)
                        // A failed load-more undoes the increment so the same page is requested
                        // next time; a failed reload leaves the index at 1.
                        if (type != 0) {
                            partnerPageIndex -= 1
                        }
                    }
                })
    }

    // type 2 reloads the first page, type 1 loads the next page
    fun loadTradeList(type: Int) {
        if (type == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            // The loading dialog is shown only for a reload, but both callbacks dismiss it for
            // every request type.
            showLoading()
        }
        if (type == 1) {
            tradePageIndex++
        }

        val request = hashMapOf<String, Any>()
        request["pageIndex"] = tradePageIndex
        request["queryType"] = timeType
        // TextUtils.isEmpty treats null and empty alike, so the non-null assertion only runs on a
        // non-empty value.
        if (!TextUtils.isEmpty(selectedBuddyNo)) {
            request["queryBuddyNo"] = selectedBuddyNo!!
        }
        // In time type 2 no date range is sent, only the smaller page size of 6.
        if (timeType == 2) {
            request["pageSize"] = 6
        } else {
            request["pageSize"] = 10
            request["startDate"] = "${selectMonth}01"
            request["endDate"] = TimeUtils.getEndDateOfMonth("${selectMonth}01")
        }
        ApiHolder.getApi().getProductActList(RequestBodyUtils.createRequestBody(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<ProductActBean>>>() {
                    override fun onNext(result: ResponseInfo<PagingBean<ProductActBean>>) {
                        finishRefreshOrLoad(type, true, rfTrade)
                        dismissLoading()
                        if (result.isSuccessResult()) {
                            val list = result.data.datas
                            tradeTotalCount = result.data.totalCount
                            // The empty view is set only after a successful reply, so an empty
                            // list shows the no-data layout rather than a blank area.
                            mTeamActAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            // Type codes other than 1 and 2 update the counters but leave the
                            // adapter rows unchanged.
                            when (type) {
                                1 -> mTeamActAdapter.addData(list)
                                2 -> mTeamActAdapter.setNewData(list)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissLoading()
                        finishRefreshOrLoad(type, false, rfTrade)
                        if (type == 1) {
                            tradePageIndex--
                        }
                        // The no-network layout replaces the empty view only when the device is
                        // offline; other errors keep whatever empty view was set before.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mTeamActAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                        }
                    }
                })
    }

    // Both lists reload from their first page; the selected partner stays in effect for the
    // activity request.
    fun updateMonth(month: String) {
        selectMonth = month
        loadTradeList(2)
        loadPartnerList(0)
    }

    fun initPartnerList() {
        mPartnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter
        // Starting with an empty list lets later addData calls append to an existing collection.
        mPartnerListAdapter.setNewData(arrayListOf())
        mPartnerListAdapter.setOnItemClickListener { adapter, view, position ->
            val lastPos = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position
            if (position != lastPos) {
                mPartnerListAdapter.notifyItemChanged(lastPos)
                mPartnerListAdapter.notifyItemChanged(position)
                // The buddyNo of the tapped row becomes the filter for the activity reload that
                // follows.
                val partner = adapter.data[position] as PartnerInfoBean
                selectedBuddyNo = partner.buddyNo
                loadTradeList(2)
            }
        }
    }

    fun initTradeList() {
        // The adapter receives timeType at creation, so it must run after onCreate has read the
        // arguments.
        mTeamActAdapter = TeamProductActAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTeamActAdapter


        // A transparent 8dp divider acts only as vertical spacing between activity rows.
        val divider = com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                .run {
                    color(ContextCompat.getColor(requireContext(), R.color.transparent))
                    size(DensityUtils.dp2px(8F))
                    build()
                }
        rvTradeList.addItemDecoration(divider)
    }
}

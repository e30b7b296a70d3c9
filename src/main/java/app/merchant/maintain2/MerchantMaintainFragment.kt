/*
 * Shows a paged merchant list from the trade API, with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. The integer "type" argument is read in onCreate and sent as a merchantType
 * filter when it is nonzero. onViewCreated sets up the list and adapter, then autoRefresh triggers
 * onRefresh, which resets pageIndex and calls loadPage(0); onLoadMore advances pageIndex and calls
 * loadPage(1). Refresh results replace the adapter data and load-more results are appended, while
 * a failed load-more steps pageIndex back. Tapping a row copies its fields into a MerchantListBean
 * and opens the detail screen.
 */
package app.merchant.maintain2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.trade.api.TradeApiProvider
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.dpos.R
import com.galbevo.dpos.adapter.MerchantMaintainListAdapter
import com.galbevo.dpos.entity.MerchantListPagingBean
import com.galbevo.dpos.ui.merchant.MaintainActivity
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor

class MerchantMaintainFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Filter taken from the "type" argument; 0 means no merchantType parameter is sent.
     */
    private var merchantType = 0
    private lateinit var merchantAdapter: MerchantMaintainListAdapter
    /**
     * 1-based number of the page last requested: refresh resets it to 1, load-more increments it
     * before the request and decrements it on failure.
     */
    private var pageIndex = 1
    /**
     * Server-reported total, compared with the number of loaded rows to decide whether another
     * page exists.
     */
    private var totalCount = 0

    companion object {
        /**
         * The type goes into the arguments bundle rather than a field so it is still there when
         * the fragment is recreated; onCreate reads it back.
         */
        fun newInstance(type: Int): MerchantMaintainFragment {
            val merchantFragment = MerchantMaintainFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            merchantFragment.arguments = bundle
            return merchantFragment
        }
    }

    /**
     * A refresh always restarts from page 1 with loadType 0, so the list is replaced rather than
     * appended to.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadPage(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments merchantType stays 0, the unfiltered case.
        arguments?.let {
            merchantType = it.getInt("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dpos_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created before autoRefresh below starts a load whose results are written
        // into it.
        merchantAdapter = MerchantMaintainListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            val builder = HorizontalDividerItemDecoration.Builder(requireContext())
            builder.margin(DensityUtils.dp2px(15f), DensityUtils.dp2px(15f))                //设置左右偏移
            builder.color(ContextCompat.getColor(requireContext(), R.color.common_line)) //设置颜色
            builder.size(DensityUtils.dp2px(0.5f))
            addItemDecoration(builder.build())
            adapter = merchantAdapter
        }

        // Row data is copied field by field into a MerchantListBean, the type the detail screen
        // receives under the "merchant" key.
        merchantAdapter.setOnItemClickListener { adapter, view, position ->
            val data = merchantAdapter.data[position]
            val bean = MerchantListBean()
            bean.activeStatus = data.activeStatus
            bean.activeStatusMsg = data.activeStatusMsg
            bean.merMobile = data.merMobile
            bean.merName = data.merName
            bean.merNo = data.merNo
            bean.merRemark = data.merRemark
            bean.merBuddyType = data.merBuddyType
            bean.merBuddyTypeMsg = data.merBuddyTypeMsg
            bean.merRealName = data.merRealName
            bean.productType = data.productType
            bean.productTypeMsg = data.productTypeMsg

            startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to bean))
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(this@MerchantMaintainFragment)
            setOnLoadMoreListener(this@MerchantMaintainFragment)
            // Called after both listeners are set so the first load goes through onRefresh.
            autoRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 25 and 20 rows loaded, pageIndex goes from 2 to 3 and page 3 is
        // requested; once 25 rows are loaded, no request is made and the layout is told there is
        // no more data.
        if (merchantAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadPage(1)
        }
    }

    /**
     * loadType 0 is a refresh (replace data) and 1 is a load-more (append); it is also passed to
     * finishRefreshOrLoad and decides whether pageIndex is rolled back.
     */
    fun loadPage(loadType: Int) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        if (merchantType != 0)
            params["merchantType"] = merchantType

        // The request runs on the IO scheduler, results arrive on the main thread, and the stream
        // is bound to the fragment's lifecycle.
        TradeApiProvider
            .getApi()
            .getMerchantList(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ResponseInfo<MerchantListPagingBean>>())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                    // The indicator is finished on every response, successful or not; view is
                    // null-checked because the fragment's view may already be gone.
                    finishRefreshOrLoad(loadType, true, view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        // Updated on each success, so onLoadMore compares against the latest
                        // total.
                        totalCount = t.data.totalCount
                        if (loadType == 0) {
                            if (merchantType == 0) (activity as MaintainActivity).setTitles(arrayOf("${t.data.totalCount})"))
                            merchantAdapter.setNewData(datas);
                            // The empty view is set after the new data and is shown when the first
                            // page has no rows.
                            merchantAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        } else {
                            merchantAdapter.addData(datas)
                        }
                    } else if (loadType == 1) {
                        // A non-success load-more undoes the increment, so the next load-more asks
                        // for the same page again; a refresh leaves pageIndex at 1.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors also finish the indicator, passing false for the success flag.
                    finishRefreshOrLoad(loadType, false, view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    if (loadType == 1) {
                        pageIndex--
                    }
                }
            });
    }
}

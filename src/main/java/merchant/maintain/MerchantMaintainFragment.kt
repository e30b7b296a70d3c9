/*
 * Shows a paged, pull-to-refresh list of merchants, optionally filtered by the merchant type
 * passed in when the fragment is created. The refresh layout calls onRefresh and onLoadMore, which
 * set pageIndex and then call loadData. loadData requests one page and, on the main thread, either
 * replaces or appends the adapter data. pageIndex and totalCount are shared between these
 * callbacks: pageIndex is raised before a load-more and lowered again if that load fails, and
 * totalCount decides when loading stops. Tapping a row copies its fields into a MerchantListBean
 * and opens the detail screen.
 */
package merchant.maintain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.spos.R
import com.galbevo.spos.adapter.MerchantMaintainListAdapter
import com.galbevo.spos.entity.MerchantListPagingBean
import com.galbevo.spos.entity.MerchantMaintainListBean
import com.galbevo.spos.ui.merchant.MaintainActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.api.ApiHolder
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_fragment_maintain.*
import org.jetbrains.anko.support.v4.startActivity

class MerchantMaintainFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    // 0 means no merchant type filter
    private var merchantType: Int = 0

    /**
     * One-based page number sent with each request; a refresh resets it to 1.
     */
    private var pageIndex = 1

    private lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * Total count from the last successful response; until one arrives it is 0, so onLoadMore
     * treats the empty list as complete.
     */
    private var totalCount = 0

    companion object Factory {
        /**
         * The type is stored under the "type" key, which onCreate reads back into merchantType.
         */
        fun newInstance(type: Int): MerchantMaintainFragment {
            return MerchantMaintainFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without "type" yields 0, which means the list is unfiltered.
            merchantType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spos_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .margin(DensityUtils.dp2px(15f), 0)
                .color(ContextCompat.getColor(context!!, R.color.common_line))
                .size(DensityUtils.dp2px(0.5f))
                .build())
        rvList.adapter = mAdapter

        // The cast assumes every adapter item is a MerchantMaintainListBean, as loadData only ever
        // supplies those lists.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val info = mAdapter.data[position] as MerchantMaintainListBean

            // The detail screen receives a MerchantListBean, so the row's fields are copied one by
            // one into a new instance.
            val merchant = MerchantListBean().apply {
                activeStatus = info.activeStatus
                activeStatusMsg = info.activeStatusMsg
                merMobile = info.merMobile
                merName = info.merName
                merNo = info.merNo
                merRemark = info.merRemark
                merBuddyType = info.merBuddyType
                merBuddyTypeMsg = info.merBuddyTypeMsg
                merRealName = info.merRealName
                productType = info.productType
                productTypeMsg = info.productTypeMsg
            }

            startActivity<MerchantDetailActivity>("merchant" to merchant)
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starts the first load through onRefresh once the list and listeners are set up.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    // loadMode: 0 = refresh (replace list), 1 = load more (append)
    private fun loadData(loadMode: Int) {
        val map = hashMapOf<String, Any>()
        map["pageIndex"] = pageIndex
        // The fixed page size of 10 works together with the one-based pageIndex.
        map["pageSize"] = 10
        // When the type is 0, the merchantType key is left out of the request entirely.
        if (merchantType != 0)
            map["merchantType"] = merchantType

        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // callbacks can update views directly.
        ApiHolder.getService().queryMerchantList(RequestBodyUtils.mapToBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        // Called before the success check so the refresh or load indicator stops
                        // even when the server reports failure.
                        finishRefreshOrLoad(loadMode, true, refreshLayout)
                        if (t.isSuccessResult) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            if (loadMode == 0) {
                                // Only the unfiltered list updates the activity's tab titles,
                                // using the total, help and stable merchant counts.
                                if (merchantType == 0) {
                                    (activity as MaintainActivity).setTitles(arrayOf("" + t.data.totalCount + ")", "" + t.data.helpMerNum + ")", "" + t.data.stableMerNum + ")"))
                                }

                                mAdapter.setNewData(datas)
                                // The no-data view is set only after a refresh has completed, so
                                // an empty list shows it only once a load has finished.
                                mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            } else {
                                mAdapter.addData(datas)
                            }

                        } else if (loadMode == 1) {
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(loadMode, false, refreshLayout)
                        if (loadMode == 1) {
                            // Only load-more failures roll back; a failed refresh leaves pageIndex
                            // at 1.
                            pageIndex--
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 25, pages 1 to 3 hold 25 items, so a fourth load-more only
        // shows the no-more-data state.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

}

/*
 * Shows a paged, pull-to-refresh list of merchants filtered by the type given at creation, and
 * opens a detail screen for a tapped row. The refresh layout drives loading: a refresh resets
 * pageIndex to 1 and calls loadData(0), while load-more either marks the list finished or advances
 * pageIndex and calls loadData(1). loadData requests the page on an IO thread and handles the
 * reply on the main thread, replacing or appending adapter rows. pageIndex and totalCount are
 * shared between these callbacks and the response handlers.
 */
package app.merchant.maintain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.bpos.api.ApiClient
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos.entity.MerchantListPagingBean
import com.galbevo.bpos.ui.merchant.MaintainActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_fragment_maintain.*
import java.util.HashMap
import org.jetbrains.anko.internals.AnkoInternals

class MerchantMaintainFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    /** 商户类型（全部：0） */
    private var merchantType = 0
    private lateinit var adapter: MerchantMaintainListAdapter
    /**
     * One-based page number sent with each request; it is raised before a load-more request and
     * lowered again when that request fails, so the next attempt asks for the same page.
     */
    private var pageIndex = 1
    /**
     * Total row count from the last successful reply; onLoadMore compares it with the rows already
     * held to decide whether another page exists.
     */
    private var totalCount = 0

    companion object {
        /**
         * The type goes into the arguments bundle under "type", which onCreate reads back, so the
         * value is kept when the system recreates the fragment.
         */
        fun newInstance(type: Int): MerchantMaintainFragment {
            val fragment = MerchantMaintainFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the "type" key yields 0, which means all merchants.
            merchantType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bpos_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(context)
        val divider = HorizontalDividerItemDecoration.Builder(context)
        // Insets each divider 15dp from both the left and right edges.
        divider.margin(DensityUtils.dp2px(15f), DensityUtils.dp2px(15f))
        divider.color(ContextCompat.getColor(requireContext(), R.color.common_line))
        divider.size(DensityUtils.dp2px(0.5f))
        rvList.addItemDecoration(divider.build())
        rvList.adapter = adapter
        // Copies the tapped row's fields one by one into a MerchantListBean, which is passed to
        // the detail screen as the "merchant" extra.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            val merchantListBean = MerchantListBean()
            merchantListBean.setActiveStatus(bean.activeStatus)
            merchantListBean.setActiveStatusMsg(bean.activeStatusMsg)
            merchantListBean.setMerMobile(bean.merMobile)
            merchantListBean.setMerName(bean.merName)
            merchantListBean.setMerNo(bean.merNo)
            merchantListBean.setMerRemark(bean.merRemark)
            merchantListBean.setMerBuddyType(bean.merBuddyType)
            merchantListBean.setMerBuddyTypeMsg(bean.merBuddyTypeMsg)
            merchantListBean.setMerRealName(bean.merRealName)
            merchantListBean.setProductType(bean.productType)
            merchantListBean.setProductTypeMsg(bean.productTypeMsg)
            startActivity(activity?.let { AnkoInternals.createIntent(it, MerchantDetailActivity::class.java, arrayOf("merchant" to merchantListBean)) })
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Shows the refresh spinner and fires onRefresh, which loads the first page.
        refreshLayout.autoRefresh()
    }

    /**
     * loadType 0 replaces the list (refresh) and 1 appends to it (load more); the page requested
     * is whatever pageIndex holds at call time.
     */
    fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // With type 0 the filter key is left out, so the request is not filtered by type.
        if (merchantType != 0) {
            map["merchantType"] = merchantType
        }
        ApiClient.get().merchantList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        // Ends the spinner or load-more footer before the result is checked, so it
                        // stops even for an unsuccessful reply.
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            if (loadType == 0) {
                                // Only the unfiltered list updates the host activity's tab titles,
                                // using the total, help and stable merchant counts from the first
                                // page.
                                if (merchantType == 0) {
                                    (activity as MaintainActivity).updateTabTitles(arrayOf("${t.data.totalCount})", "${t.data.helpMerNum})", "${t.data.stableMerNum})"))
                                }
                                adapter.setNewData(datas)
                                // The empty view is set after the new data, so it appears only
                                // when the refreshed list has no rows.
                                adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                adapter.addData(datas)
                            }
                        } else if (loadType == 1) {
                            // An unsuccessful load-more reply undoes the earlier increment.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                        if (loadType == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 25 and 25 rows already held, no more data is shown; with 20 rows held,
        // pageIndex goes from 2 to 3 and the third page is requested.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }
}

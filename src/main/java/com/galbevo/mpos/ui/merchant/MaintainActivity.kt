/*
 * Shows a paged list of merchants from the mpos service, ten per page, with pull-to-refresh and
 * load-more driven by the refresh layout. onRefresh resets pageIndex to 1 and reloads in replace
 * mode. onLoadMore either marks the list as complete once the adapter holds totalCount items, or
 * advances pageIndex and appends the next page. Each successful response updates totalCount, and a
 * failed load-more rolls pageIndex back so the same page is requested on the next pull. Tapping a
 * row opens the merchant detail screen, and the toolbar's right button opens the search screen.
 */
package com.galbevo.mpos.ui.merchant

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import mpos.api.MposServiceProvider
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.MerchantMaintainListAdapter
import com.galbevo.mpos.entity.MerchantMaintainListBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_maintain.*
import org.jetbrains.anko.intentFor

class MaintainActivity : BaseActivity<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var adapter: MerchantMaintainListAdapter

    /**
     * 1-based page number sent to the server; onLoadMore moves it forward before the request, and
     * a failed load-more moves it back, so after a failure it names the last page that was loaded.
     */
    var pageIndex = 1
    /**
     * Total reported by the server in the last successful response; it starts at 0 and is compared
     * with the adapter size to decide whether more pages exist.
     */
    private var totalCount = 0

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 10 items loaded and totalCount 23, 10 < 23, so page 2 is requested; after pages 2
        // and 3 the adapter holds 23 items, and the next pull only sets no-more-data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.mpos_activity_maintain)
        setNavigationBar(true, "")
        setStatusBar(R.color.white, true)
        initViews()
    }

    // mode 0 replaces the list (refresh), 1 appends to it (load more)
    @SuppressLint("CheckResult")
    private fun loadData(mode: Int) {
        // The request carries the current pageIndex and a fixed page size of 10, which must match
        // the paging arithmetic against totalCount.
        val params = HashMap<String, Any?>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10

        // The request runs on the io scheduler, and its results are delivered on the main thread
        // so the adapter and refresh layout can be touched in the callbacks.
        MposServiceProvider.getService().fetchMerchantList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {

                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // The refresh or load-more indicator is stopped before the result is
                        // checked, so it also stops when the server reports a non-success result.
                        finishRefreshOrLoad(mode, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            if (mode == 0) {
                                adapter.setNewData(list)
                                // The empty view is attached only after a refresh returns, so the
                                // no-data layout does not show while the first load is still
                                // pending.
                                adapter.setEmptyView(android.view.View.inflate(mActivityContext, R.layout.common_no_data, null))
                            } else {
                                adapter.addData(list)
                            }
                        } else if (mode == 1) {
                            // A non-success load-more undoes the increment made in onLoadMore, so
                            // the same page is retried; a refresh needs no rollback because it
                            // always starts from page 1.
                            pageIndex--
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // On a network or mapping error, the indicator is stopped as a failed
                        // finish, and a load-more again rolls pageIndex back.
                        finishRefreshOrLoad(mode, false, refreshLayout)
                        if (mode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    private fun initViews() {
        // The shared toolbar's right icon is turned into a search button that opens the search
        // screen.
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(intentFor<MaintainSearchActivity>())
        }

        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(mActivityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(mActivityContext)
                .margin(DensityUtils.dp2px(15f), DensityUtils.dp2px(15f))
                .color(ContextCompat.getColor(mActivityContext, R.color.common_line))
                .size(DensityUtils.dp2px(0.5f))
                .build())
        rvList.adapter = adapter
        // The detail screen takes a MerchantListBean under the "merchant" extra, so each field is
        // copied across from the list bean; any field not copied here stays unset in the detail
        // screen.
        adapter.setOnItemClickListener { _, _, position ->
            val bean: MerchantMaintainListBean = adapter.data[position]
            val posBean = MerchantListBean()
            posBean.setActiveStatus(bean.getActiveStatus())
            posBean.setActiveStatusMsg(bean.getActiveStatusMsg())
            posBean.setMerMobile(bean.getMerMobile())
            posBean.setMerName(bean.getMerName())
            posBean.setMerNo(bean.getMerNo())
            posBean.setMerRemark(bean.getMerRemark())
            posBean.setMerBuddyType(bean.getMerBuddyType())
            posBean.setMerBuddyTypeMsg(bean.getMerBuddyTypeMsg())
            posBean.setMerRealName(bean.getMerRealName())
            posBean.setProductType(bean.getProductType())
            posBean.setProductTypeMsg(bean.getProductTypeMsg())

            startActivity(intentFor<MerchantDetailActivity>("merchant" to posBean))
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh fires onRefresh, which loads page 1 when the screen opens; the listeners
        // must be registered before this call.
        refreshLayout.autoRefresh()
    }
}

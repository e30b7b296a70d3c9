/*
 * Searches merchants by a typed keyword, shows the results as a paged list and opens a detail
 * screen for a tapped row. The right header view goes through onClick: it resets paging and calls
 * loadList(2), which requests page 1. Scrolling to the end calls onLoadMore, which raises
 * pageIndex and calls loadList(1) to append the next page. pageIndex and totalCount are shared by
 * these paths: a failed or refused append lowers the page number again, and the totalCount from
 * the last successful response decides when no pages remain.
 */
package com.galbevo.dpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.ToastUtils
import app.trade.api.TradeApiProvider
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.dpos.R
import com.galbevo.dpos.adapter.MerchantMaintainListAdapter
import com.galbevo.dpos.entity.MerchantListPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dpos_activity_maintain_search.*
import org.jetbrains.anko.intentFor
import java.util.HashMap

class MaintainSearchActivity : BaseActivity<Presenter>(), OnLoadMoreListener {

    /**
     * The 1-based page number sent to the server; it is raised before each append and lowered
     * again when that append is refused or fails, so it stays on the last page actually loaded.
     */
    private var pageIndex = 1
    /**
     * The total row count from the last successful response; while it is 0, the first scroll to
     * the end marks the list as complete.
     */
    private var totalCount = 0
    private lateinit var mAdapter: MerchantMaintainListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dpos_activity_maintain_search)
        setStatusBar(com.galbevo.pos.R.color.white, true)
        initViews()
    }

    fun initViews() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext)
                .margin(DensityUtils.dp2px(15F), 0)
                .color(ContextCompat.getColor(activityContext, R.color.common_line))
                .size(DensityUtils.dp2px(0.5f)).build())
        rvList.adapter = mAdapter
        // Turns the tapped row into the MerchantListBean passed to MerchantDetailActivity under
        // the "merchant" extra; only the fields listed here are copied.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            val merchant = MerchantListBean().apply {
                activeStatus = bean.activeStatus
                activeStatusMsg = bean.activeStatusMsg
                merMobile = bean.merMobile
                merName = bean.merName
                merNo = bean.merNo
                merRemark = bean.merRemark
                merBuddyType = bean.merBuddyType
                merBuddyTypeMsg = bean.merBuddyTypeMsg
                merRealName = bean.merRealName
                productType = bean.productType
                productTypeMsg = bean.productTypeMsg
            }
            startActivity(intentFor<MerchantDetailActivity>("merchant" to merchant))
        }
        refreshLayout.setOnLoadMoreListener(this)
        // Refresh is disabled and no refresh listener is set, so a new search starts only from
        // onClick.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    // loadType 2: new search showing the loading dialog, 1: append the next page
    fun loadList(loadType: Int) {
        val search = etSearch.text.toString()
        // A blank keyword sends no request; for an append, the increment made in onLoadMore is
        // undone and the load is finished as failed.
        if (TextUtils.isEmpty(search)) {
            ToastUtils.show("")
            if (loadType == 1) {
                pageIndex--
                finishRefreshOrLoad(loadType, false, refreshLayout)
            }
            return
        }
        val map = HashMap<String, Any>()
        // The request body has 10 rows per page; with pages counted from 1, page 3 covers rows 21
        // to 30.
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["searchMsg"] = search
        // Only a new search shows the loading dialog; appends rely on the refresh layout's
        // load-more indicator.
        if (loadType == 2){
            showLoading()
        }
        // The request runs on the IO scheduler and the result is delivered on the main thread. The
        // subscription is bound to the activity lifecycle, and ResponseMapper maps the raw
        // response before the observer sees it.
        TradeApiProvider.getApi().getMerchantList(RequestBodyUtils.jsonToRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        // The loading state is ended before the result is checked, so a
                        // non-success response also stops the indicator and closes the dialog.
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        dismissLoading()
                        if (t.isSuccessResult) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            // A new search replaces the rows and sets the no-data view, which
                            // shows if the result is empty; an append adds rows after the existing
                            // ones.
                            when (loadType) {
                                2 -> {
                                    mAdapter.setNewData(list)
                                    mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                                }
                                1 -> mAdapter.addData(list)
                            }
                        } else if (loadType == 1) {
                            pageIndex--
                        }
                    }
                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                        dismissLoading()
                        if (loadType == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 25, pages 1 to 3 leave 25 rows in the adapter, so the next
        // scroll sets no-more-data instead of asking for page 4.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadList(1)
        }
    }

    /**
     * The right view restarts the search from page 1 and clears the no-more-data flag left by an
     * earlier search that reached its last page.
     */
    fun onClick(v: View) {
       when (v.id) {
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> {
                pageIndex = 1
                refreshLayout.setNoMoreData(false)
                loadList(2)
            }
        }
    }
}

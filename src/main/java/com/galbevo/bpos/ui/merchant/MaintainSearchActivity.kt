/*
 * Searches merchants by the text in etSearch and shows the matches as a paged list. Tapping
 * ll_right starts a new search through loadData with type 2, which replaces the list from page 1,
 * and onLoadMore raises pageIndex and calls loadData with type 1 to append the next page.
 * totalCount comes from each successful response and decides when paging stops, and pageIndex is
 * lowered again whenever an append fails, so it stays on the last page shown. Tapping a row opens
 * MerchantDetailActivity for that merchant.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.bpos.api.ApiClient
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.ToastUtils
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos.entity.MerchantListPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_activity_maintain_search.*
import org.jetbrains.anko.intentFor

class MaintainSearchActivity : BaseActivity<Presenter>(), OnLoadMoreListener {

    private lateinit var mAdapter : MerchantMaintainListAdapter
    /**
     * Number of matches the server reports for the current search, replaced on every successful
     * response and 0 until the first one.
     */
    private var totalCount = 0
    /**
     * One-based page number; with 10 rows per page, page 3 covers rows 21 to 30.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_maintain_search)
        setStatusBar(com.galbevo.pos.R.color.white, true)
        initView()
    }

    fun initView(){
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtils.dp2px(15f), 0).color(ContextCompat.getColor(activityContext,
            R.color.common_line)).size(DensityUtils.dp2px(0.5f)).build())
        rvList.adapter = mAdapter
        // Copies the tapped row's fields into a MerchantListBean, which MerchantDetailActivity
        // receives under the "merchant" extra.
        mAdapter.setOnItemClickListener { _, _, position ->
            val merchantMaintain = mAdapter.data[position]
            val maintain = MerchantListBean().also {
                it.activeStatus = merchantMaintain.activeStatus
                it.activeStatusMsg = merchantMaintain.activeStatusMsg
                it.merMobile = merchantMaintain.merMobile
                it.merName = merchantMaintain.merName
                it.merNo = merchantMaintain.merNo
                it.merRemark = merchantMaintain.merRemark
                it.merBuddyType = merchantMaintain.merBuddyType
                it.merBuddyTypeMsg = merchantMaintain.merBuddyTypeMsg
                it.merRealName = merchantMaintain.merRealName
                it.productType = merchantMaintain.productType
                it.productTypeMsg = merchantMaintain.productTypeMsg
            }
            startActivity(intentFor<MerchantDetailActivity>("merchant" to maintain))
        }
        refreshLayout.setOnLoadMoreListener(this)
        // Load-more starts switched off, so no page can be appended before a search has run.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.autoRefresh()
    }


    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_right -> {
                // A new search restarts at page 1 and clears any earlier no-more-data state so the
                // new results can page.
                pageIndex = 1
                refreshLayout.setNoMoreData(false)
                loadData(2)
            }
            com.galbevo.pos.R.id.ll_back -> finish()
        }
    }

    /**
     * loadType 2 is a new search that shows a loading dialog and replaces the list; loadType 1
     * appends the page that onLoadMore has just moved pageIndex to.
     */
    fun loadData(loadType: Int) {
        val searchMsg = etSearch.text.toString()
        // Empty text sends no request; for an append, the page bump from onLoadMore is undone and
        // the load is closed as failed.
        if (TextUtils.isEmpty(searchMsg)) {
            ToastUtils.show("")
            if (loadType == 1) {
                pageIndex--
                finishRefreshOrLoad(loadType, false, refreshLayout)
            }
            return
        }
        val requestBody = hashMapOf<String, Any>().also {
            it["pageIndex"] = pageIndex
            it["pageSize"] = 10
            it["searchMsg"] = searchMsg
        }

        if (loadType == 2) showLoading()
        ApiClient.getApi().merchantList(RequestBodyUtils.toRequestBody(requestBody))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper<MerchantListPagingBean>())
            .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                    // The indicator closes before the result is checked, so it stops even when the
                    // server reports failure.
                    finishRefreshOrLoad(loadType, true, refreshLayout)
                    dismissLoading()
                    if (t.isSuccessResult()) {
                        val dataList = t.data.datas
                        totalCount = t.data.totalCount
                        when(loadType){
                            2 -> {
                                mAdapter.setNewData(dataList)
                                mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            }
                            1 -> mAdapter.addData(dataList)
                        }
                    } else if (loadType == 1) {
                        // A failed append undoes the bump from onLoadMore, so the same page is
                        // asked for next time.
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

    /**
     * 上拉加载调用
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 23, three pages fill the adapter with 23 rows and paging stops here.
        if (mAdapter.data.count() >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex ++
            loadData(1)
        }
    }
}

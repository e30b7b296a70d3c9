/*
 * Searches merchants by the text in etSearch and shows the matches page by page in rvList; tapping
 * a row opens MerchantDetailActivity. A tap on ll_right calls loadData(2), which resets paging and
 * replaces the list, and the refresh layout's load-more calls onLoadMore, which advances pageIndex
 * and calls loadData(1) to append rows. The two paths share pageIndex and totalCount. pageIndex is
 * raised before a next-page request and lowered again when that request is rejected or fails.
 * totalCount from the last successful response decides whether another page exists. initView must
 * run before any load, because it creates the lateinit adapter that loadData and onLoadMore use.
 */
package com.galbevo.spos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.spos.R
import com.galbevo.spos.adapter.MerchantMaintainListAdapter
import com.galbevo.spos.entity.MerchantListPagingBean
import com.galbevo.spos.entity.MerchantMaintainListBean
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.api.ApiHolder
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.spos_activity_maintain_search.*
import org.jetbrains.anko.startActivity
import java.util.HashMap

class MaintainSearchActivity : BaseActivity<Presenter>(), OnLoadMoreListener {

    /**
     * Match count from the last successful response; onLoadMore compares it with the adapter's row
     * count to decide whether another page exists.
     */
    private var totalCount = 0

    /**
     * One-based number of the page to request next; a new search sets it back to 1.
     */
    private var pageIndex = 1

    private lateinit var adapter: MerchantMaintainListAdapter

    // loadType 2: new search, 1: next page
    private fun loadData(loadType: Int) {

        val searchMsg = etSearch.text.toString()
        // With empty text no request is sent; for a next-page call, the pageIndex increment made
        // by onLoadMore is undone and the load is reported as unsuccessful so the footer does not
        // stay in its loading state.
        if (TextUtils.isEmpty(searchMsg)) {
            ToastUtils.show("")
            if (loadType == 1) {
                pageIndex--
                finishRefreshOrLoad(loadType, false, refreshLayout)
            }
            return
        }
        // A new search starts again at page 1 and clears any no-more-data flag left by an earlier
        // search that ran out of pages.
        if (loadType == 2) {
            pageIndex = 1
            refreshLayout.setNoMoreData(false)
        }
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        // Fixed page size: with totalCount 25, pages 1, 2 and 3 return 10, 10 and 5 rows.
        map.put("pageSize", 10)
        map.put("searchMsg", searchMsg)

        // Only a new search shows the loading dialog; page appends rely on the refresh layout's
        // footer.
        if (loadType == 2) {
            showLoading()
        }
        ApiHolder.getService().queryMerchantList(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                    finishRefreshOrLoad(loadType, true, refreshLayout)
                    dismissLoading()
                    if (t.isSuccessResult()) {
                        val merList = t.data.datas
                        totalCount = t.data.totalCount
                        // A new search replaces all rows and sets the no-data view for the
                        // zero-result case, while a next page is appended after the rows already
                        // shown.
                        when (loadType) {
                            2 -> {
                                adapter.setNewData(merList)
                                adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            }
                            1 -> adapter.addData(merList)
                        }
                    } else if (loadType == 1) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(loadType, false, refreshLayout)
                    dismissLoading()
                    // Same rollback on a transport or mapping error, so a failed page is not
                    // skipped.
                    if (loadType == 1) {
                        pageIndex--
                    }
                }
            })

    }

    fun onClick(v: View) {
        when(v.id){
            // Back closes the screen, and ll_right starts a new search with the current text.
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> loadData(2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_maintain_search)
        setStatusBar(com.galbevo.pos.R.color.white, true)

        initView()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 23 and 20 rows loaded, pageIndex moves from 2 to 3 and page 3
        // is requested; once all 23 rows are loaded, the footer is marked as having no more data
        // and no request is sent.
        if (adapter.data.size >= totalCount) refreshLayout.setNoMoreData(true)
        else {
            pageIndex++
            loadData(1)
        }
    }

    private fun initView(){
        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtils.dp2px(15f), 0).color(ContextCompat.getColor(activityContext, R.color.common_line)).size(DensityUtils.dp2px(0.5f)).build()
        )
        rvList.adapter = adapter
        // The tapped row is copied field by field into a MerchantListBean, which is passed under
        // the key "merchant"; only the fields set here are carried over.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position] as MerchantMaintainListBean
            val bean = MerchantListBean()
            bean.activeStatus = item.activeStatus
            bean.activeStatusMsg = item.activeStatusMsg
            bean.merMobile = item.merMobile
            bean.merName = item.merName
            bean.merNo = item.merNo
            bean.merRemark = item.merRemark
            bean.merBuddyType = item.merBuddyType
            bean.merBuddyTypeMsg = item.merBuddyTypeMsg
            bean.merRealName = item.merRealName
            bean.productType = item.productType
            bean.productTypeMsg = item.productTypeMsg

            startActivity<MerchantDetailActivity>("merchant" to bean)
        }

        refreshLayout.setOnLoadMoreListener(this)
        // Pull-to-refresh is off, so new searches come only from ll_right and the layout drives
        // only load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }


}

/*
 * Searches merchants by the text typed in etSearch, using the same list endpoint as the maintain
 * screen with an extra searchMsg field, ten results per page. Pull-to-refresh is disabled, so a
 * new search starts only from the right button handled in onClick. That handler resets pageIndex
 * and the no-more-data flag, then loads in replace mode 2. Load-more appends pages in mode 1 until
 * the adapter holds totalCount items. Empty search text stops any request with a toast, and a
 * failed load-more rolls pageIndex back. Tapping a result opens the merchant detail screen with a
 * copied MerchantListBean.
 */
package com.galbevo.mpos.ui.merchant

import android.annotation.SuppressLint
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_maintain_search.*
import org.jetbrains.anko.intentFor

class MaintainSearchActivity : BaseActivity<Presenter>(), OnLoadMoreListener {

    private lateinit var adapter: MerchantMaintainListAdapter

    /**
     * 1-based page of the current search; it is advanced by onLoadMore, reset to 1 by a new
     * search, and moved back when a load-more fails or has no search text.
     */
    var pageIndex = 1

    /**
     * Total matches reported by the last successful response; it is 0 before any search, and it is
     * not reset when a new search starts, only overwritten by that search's response.
     */
    private var totalCount = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.mpos_activity_maintain_search)
        setStatusBar(com.galbevo.pos.R.color.white, true)
        initViews()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 10 results shown and totalCount 14, page 2 is requested; it brings the adapter to
        // 14, so the next pull just sets no-more-data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadSearchData(1)
        }
    }

    private fun initViews() {
        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(mActivityContext)
        // The divider is inset 15dp on the left only, with no right margin.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(mActivityContext)
                .margin(DensityUtils.dp2px(15f), 0)
                .color(ContextCompat.getColor(mActivityContext, R.color.common_line))
                .size(DensityUtils.dp2px(0.5f))
                .build())
        rvList.adapter = adapter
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

        refreshLayout.setOnLoadMoreListener(this)
        // The pull-to-refresh gesture is turned off, so only onClick can start a fresh search;
        // onRefresh is not implemented here.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    /**
     * Dispatches clicks by view id: ll_back closes the screen, and ll_right runs a new search.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> {
                // A new search starts at page 1 and clears the no-more-data flag, so paging works
                // again after a previous search reached its end.
                pageIndex = 1
                refreshLayout.setNoMoreData(false)
                loadSearchData(2)
            }
        }
    }

    // mode 2 starts a new search and replaces the list, 1 appends the next page
    @SuppressLint("CheckResult")
    private fun loadSearchData(mode: Int) {
        // The text is read on every call, including load-more, so editing the field between pages
        // changes the term used for the next page.
        val searchStr = etSearch.text.toString()
        // With empty text, a load-more undoes its increment and stops its indicator; a mode 2 call
        // just returns, because no loading dialog has been shown yet.
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.show("")
            if (mode == 1) {
                pageIndex--
                finishRefreshOrLoad(mode, false, refreshLayout)
            }
            return
        }

        val params = HashMap<String, Any?>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        params["searchMsg"] = searchStr

        // The loading dialog is shown only for a new search; load-more relies on the layout's own
        // footer indicator.
        if (mode == 2) {
            showLoading()
        }
        MposServiceProvider.getService().fetchMerchantList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {

                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // Both the indicator and the loading dialog are closed for every response,
                        // whatever the mode or result.
                        finishRefreshOrLoad(mode, true, refreshLayout)
                        dismissLoading()
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            // Mode 2 replaces the list and attaches the no-data view for an empty
                            // result, while mode 1 appends the new page.
                            if (mode == 2) {
                                adapter.setNewData(list)
                                adapter.setEmptyView(android.view.View.inflate(mActivityContext, R.layout.common_no_data, null))
                            } else if (mode == 1) {
                                adapter.addData(list)
                            }
                        } else if (mode == 1) {
                            // A non-success load-more rolls back the page so the same page is
                            // requested again.
                            pageIndex--
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // On error, the same cleanup as in onNext runs, and a load-more gives back
                        // its page increment.
                        finishRefreshOrLoad(mode, false, refreshLayout)
                        dismissLoading()
                        if (mode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

}

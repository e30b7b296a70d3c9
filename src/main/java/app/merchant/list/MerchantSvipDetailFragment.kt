/*
 * Shows one merchant's VIP entries as a paged list, with pull-to-refresh and load-more at the end
 * of the list. newInstance puts the merchant bean in the arguments and onCreate reads it back.
 * onViewCreated sets up the list, then auto-refreshes, which goes through onRefresh to
 * loadData(0). Scrolling to the end calls onLoadMoreRequested, which moves to the next page and
 * calls loadData(1). pageNo, totalCount and the adapter's items are shared by these paths.
 */
package app.merchant.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantSvipListAdapter
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.pos.entity.MerchantVipListBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.network.client.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_merchant_detail.*
import java.util.HashMap

class MerchantSvipDetailFragment : BaseFragment<Presenter>(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Must be set from the arguments before loadData runs; otherwise reading it throws an
     * uninitialized-property exception.
     */
    lateinit var merchantBean: MerchantListBean
    /**
     * Total item count from the latest successful response; compared with the adapter's size to
     * decide whether another page exists.
     */
    private var totalCount = 0
    /**
     * One-based page sent as pageIndex. A refresh resets it, load-more increments it before the
     * request, and a failed load-more steps it back.
     */
    private var pageNo = 1
    private val adapter: MerchantSvipListAdapter by lazy {
        MerchantSvipListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one written in newInstance.
            merchantBean = it.getSerializable("MERCHANT_SVIP") as MerchantListBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_merchant_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hides the layout's other list, so only rvList is shown.
        posMerchantRv.visibility = View.GONE
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(DensityUtils.dp2px(0.5f))
                .margin(DensityUtils.dp2px(15F), 0)
                .colorResId(R.color.custom_line).build())
        rvList.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of rvList.
        adapter.setOnLoadMoreListener(this, rvList)
        // Triggers onRefresh, so the first page loads without a separate call.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        loadData(0)
    }

    // loadType: 0 replaces the list, 1 appends the loaded items
    fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        // The merchant number, product type and page index form the request body.
        map["merNo"] = merchantBean.merNo
        map["productType"] = merchantBean.productType
        map["pageIndex"] = pageNo
        ApiHolder.api.queryMerchantVipList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .map(ResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantTradePagingBean<MerchantVipListBean>>>() {
                    override fun onNext(t: ResponseInfo<MerchantTradePagingBean<MerchantVipListBean>>) {
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        // Updated on every successful page, so later load-more checks use the
                        // server's current total.
                        totalCount = t.data.totalCount
                        if (loadType == 0) {
                            adapter.setNewData(t.data.datas)
                            // The adapter shows this view only while its item list is empty.
                            adapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        } else {
                            // Appending and completing load-more are queued on rvList so they run
                            // after the current callback rather than inside it.
                            rvList.post {
                                adapter.addData(t.data.datas)
                                adapter.loadMoreComplete()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The no-network view replaces the empty view only when the device is
                        // offline; other errors keep the current view.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                        }
                        if (loadType == 1) {
                            // Undoes the increment from onLoadMoreRequested so a retry asks for
                            // the same page. For example, if page 3 fails, pageNo returns to 2 and
                            // the next attempt requests 3 again.
                            pageNo--
                            adapter.loadMoreFail()
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                    }
                })
    }

    override fun onLoadMoreRequested() {
        // With totalCount 45 and 20 items loaded, page 2 is requested. Once 45 items are loaded,
        // loadMoreEnd stops further requests.
        if (adapter.data.size < totalCount) {
            pageNo++
            loadData(1)
        } else {
            rvList.post {
                adapter.loadMoreEnd()
            }
        }

    }

    companion object {
        /**
         * Stores the bean as Serializable under the key that onCreate reads.
         */
        fun newInstance(bean: MerchantListBean): MerchantSvipDetailFragment {
            val fragment = MerchantSvipDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("MERCHANT_SVIP", bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}

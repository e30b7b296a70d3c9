/*
 * Shows a paged merchant list for one search tab. A sticky CountedLabel event whose count matches
 * this fragment's TYPE argument sets the search text and reloads page 1, and scrolling to the end
 * asks for the next page. Both paths go through loadData, which posts pageIndex, a page size of
 * 10, the search text and, for type 0, a product type. It then replaces or appends adapter rows on
 * the main thread. The total from the last reply decides when load-more stops, and pageIndex is
 * stepped back when a next-page request fails.
 */
package app.merchant.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.NetworkUtils
import app.model.CountedLabel
import app.network.client.ApiHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_search_merchant.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class SearchMerchantFragment : BaseFragment<Presenter>(), OnLoadMoreListener {

    /**
     * Set in onViewCreated; because it is lateinit, touching it before then throws.
     */
    private lateinit var adapter: MerchantInfoAdapter
    /**
     * One-based page sent to the server; it is reset to 1 on each new search and raised by one per
     * load-more.
     */
    private var pageIndex = 1
    /**
     * totalCount from the latest successful reply; it is compared with the rows held to decide
     * when paging stops.
     */
    private var total = 0
    /**
     * Null only if the fragment has no arguments; with arguments that lack TYPE, getInt yields 0.
     */
    private var type: Int? = null
    private var searchText = ""

    companion object {
        /**
         * Creating the fragment through this factory puts TYPE in the arguments, which onCreate
         * reads back before registering for events.
         */
        fun newInstance(type: Int): SearchMerchantFragment {
            return SearchMerchantFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("TYPE")
        }
        // Registered as a sticky subscriber, so a CountedLabel posted before this fragment exists
        // is delivered when it registers.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pos_fragment_search_merchant, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: CountedLabel) {
        // Several fragments can receive the same event; only the one whose type equals event.count
        // reacts, e.g. count 0 reaches the instance built with newInstance(0).
        if (type != null && event.count == type) {
            searchText = event.label
            pageIndex = 1
            loadData(0)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = MerchantInfoAdapter()
        rvList.adapter = adapter
        // A row click casts the item to MerchantListBean and passes it to the detail screen under
        // the key "merchant".
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
            val merchant = adapter.getItem(position) as MerchantListBean

            startActivity(activity?.let {
                AnkoInternals.createIntent(it, MerchantDetailActivity::class.java, arrayOf<Pair<String, Any?>>("merchant" to merchant))
            })
        }
        // Pull-to-refresh is off; new searches arrive only through onMessageEvent.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Paging stops once the held rows reach total. With total 23, pages of 10, 10 and 3 give
        // 23 rows, and the next pull sets no-more-data.
        if (adapter.data.size >= total) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex += 1
            loadData(1)
        }
    }

    // 0 refresh; 1 load more;
    private fun loadData(loadType: Int) {
        // loadType 0 replaces the list and sets an empty view; loadType 1 appends and undoes the
        // page step on failure.
        val params = hashMapOf<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        // productType is added only for type 0; other types search without it.
        if (type != null && type == 0) {
            params["productType"] = 201
        }
        params["searchMsg"] = searchText
        showLoading()
        // The request runs on the io scheduler and is tied to the fragment lifecycle by
        // bindToLifecycle. It is mapped by ResponseMapper and delivered on the main thread, where
        // the adapter and views are touched.
        ApiHolder.getApi().getMerchantList(RequestBodyUtils.createBody(params))
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
                override fun onNext(t: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
                    // The loading UI is closed before the result is checked, so an unsuccessful
                    // reply still ends the spinner.
                    finishRefreshOrLoad(loadType, true, refreshLayout)
                    dismissLoading()
                    if (t.isSuccessResult()) {
                        val datas = t.data
                        total = datas.totalCount
                        if (loadType == 0) {
                            adapter.setNewData(datas.datas)
                            // The empty view is set after each replace, so it shows when a search
                            // returns no rows.
                            adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        } else {
                            adapter.addData(datas.datas)
                        }

                    } else if (loadType == 1) {
                        // Step the page back so the next load-more asks for the same page again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    finishRefreshOrLoad(loadType, false, refreshLayout)
                    dismissLoading()
                    if (loadType == 1) {
                        pageIndex--
                    }
                    // The empty view is swapped for the no-network layout only when the device has
                    // no connection; other errors leave it as it is.
                    if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                        adapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }

            })
    }

}

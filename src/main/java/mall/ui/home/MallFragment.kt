/*
 * Shows a paged product list with pull-to-refresh and load-more, asking the mall service for ten
 * items per page. onViewCreated calls initView, which sets up the recycler, adapter and refresh
 * listeners and then starts an automatic refresh. onRefresh and onLoadMore both lead into
 * loadData, with type 0 to replace the list and type 1 to append to it. pageIndex and totalCount
 * are shared state: a refresh resets pageIndex to 1 and records totalCount, while load-more
 * advances pageIndex and steps it back when the request fails. Tapping an item goes through
 * MainService to a detail or redemption screen.
 */
package mall.ui.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.services.MainService
import com.galbevo.mall.R
import com.galbevo.mall.adapter.MallCommodityAdapter
import mall.api.MallServiceProvider
import com.galbevo.mall.entity.CommodityBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_fragment_mall.*

class MallFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {
    companion object

    // Created in initView; onLoadMore and the item click listener read it, so neither may run
    // before initView.
    private lateinit var mAdapter: MallCommodityAdapter

    // Total reported by the last successful refresh and compared with the adapter size in
    // onLoadMore; while it is still 0 and the list is empty, 0 >= 0 makes load-more report no more
    // data.
    private var totalCount = 0
    // Page number sent with the next request; it starts at 1 and is reset to 1 on every refresh.
    private var pageIndex = 1

    fun initView() {
        // Sizes the spacer to the status bar height so the content starts below it; the cast only
        // works while vStatus sits inside a LinearLayout.
        val params = vStatus.layoutParams as LinearLayout.LayoutParams
        params.height = DensityUtils.getStatusBarHeight()
        vStatus.layoutParams = params

        setNavigationBar(false, "")
        view?.findViewById<TextView>(R.id.tv_right)?.apply {
            text = ""
            visibility = View.VISIBLE
        }
        view?.findViewById<LinearLayout>(R.id.ll_right)?.setOnClickListener(OrderClickListener)
        view?.findViewById<TextView>(R.id.tv_title)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = MallCommodityAdapter()
        rvList.adapter = mAdapter

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh triggers onRefresh, so the first page loads as soon as the view is set up.
        refreshLayout.autoRefresh()
        setItemClickListener()
    }

    // Holds no fragment state and only opens the order route through ARouter, so one shared
    // instance serves every click.
    object OrderClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/mall/order").navigation()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 25 and three pages loaded, the adapter holds 25 items and 25 >=
        // 25 stops loading; with 20 items, pageIndex becomes 3 and loadData(1) appends the next
        // page.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mall_fragment_mall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    fun setItemClickListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean: CommodityBean = mAdapter.data[position]
            // The MainService instance is looked up by route and cast; openFragment gets this
            // fragment as the host.
            val mainService = ARouter.getInstance().build("/hclm/mainService").navigation() as MainService
            val param = HashMap<String, String>()
            param["productNo"] = bean.productNo
            // An item whose productNo is empty opens the redemption route, and any other item
            // opens the detail route; both routes receive the number under the key productNo.
            if (bean.productNo == "") {
                mainService.openFragment("/mall/redemption", param, this)
            } else {
                mainService.openFragment("/mall/detail", param, this)
            }
        }
    }

    fun loadData(type: Int) {
        val param = HashMap<String, Any>()
        param["pageIndex"] = pageIndex
        param["pageSize"] = 10

        // The request runs on the IO scheduler and its result arrives on the main thread, bound to
        // the fragment's lifecycle and passed through ResponseMapper before ResponseObserver
        // handles it.
        MallServiceProvider.getService().fetchProductList(RequestBodyUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<CommodityBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<CommodityBean>>) {
                        // The refresh or load indicator is finished before the result is checked,
                        // so it stops whether or not the call succeeded.
                        finishRefreshOrLoad(type, true, refreshLayout)
                        if (t.isSuccessResult) {
                            if (type == 0) {//刷新
                                val pageBean = t.data
                                setTotalCount(pageBean.totalCount)
                                mAdapter.setNewData(pageBean.datas)
                                // The empty view is attached only after the first refresh
                                // response, so the no-data placeholder does not show before
                                // anything has arrived.
                                mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            } else {
                                val pageBean = t.data
                                mAdapter.addData(pageBean.datas)
                            }
                        } else if (type == 1) {
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failed load-more also gives back its page increment before the base
                        // observer handles the error.
                        finishRefreshOrLoad(type, false, refreshLayout)
                        if (type == 1) {
                            pageIndex--
                        }
                        super.onError(e)
                    }
                })
    }

    fun setTotalCount(count: Int) {
        totalCount = count
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a paged list of monthly flow reward rows in a pull-to-refresh RecyclerView, requesting ten
 * rows at a time from ApiHolder.api.queryFlowRewardList. The type and productType arguments
 * written by newInstance are read back in onCreate. onViewCreated wires the list and triggers
 * autoRefresh, which reaches onRefresh and the first loadPage. A refresh replaces rows from page
 * 1, and a load-more appends the next page until the adapter holds totalCount rows.
 */
package app.reward.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.view.DividerBuilder
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.network.client.ApiHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.FlowRewardListAdapter
import com.galbevo.pos.entity.FluxProfit
import com.galbevo.pos.ui.reward.FlowRewardDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_flow_reward.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * @Description:    流量奖励
 */
class FlowRewardListFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Passed only to the adapter; unlike the request body, which does not include it.
     */
    private var type = 0

    /**
     * Null when no arguments were supplied, and loadPage asserts it with !!, so the fragment must
     * be created with newInstance.
     */
    private var productType: Int? = null

    /**
     * Set only by a successful refresh. For example, 15 server rows give 10 rows and then 15; the
     * next pull finds 15 >= 15 and stops.
     */
    private var totalCount = 0
    private lateinit var adapter: FlowRewardListAdapter

    /**
     * One-based index of the last requested page; a failed load-more decrements it again.
     */
    private var pageIndex = 1

    companion object {
        fun newInstance(type: Int, productType: Int): FlowRewardListFragment {
            val fragment = FlowRewardListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("productType", productType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            type = getInt("type")
            // Missing keys read as 0 through Bundle.getInt.
            productType = getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_flow_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        DividerBuilder(context).apply {
            margin(DensityUtils.dp2px(15f), 0)
            color(ContextCompat.getColor(requireContext(), R.color.common_line))
        }.run { rvList.addItemDecoration(build()) }

        // Assigned before autoRefresh, since the refresh path and the observer read this lateinit
        // field.
        adapter = FlowRewardListAdapter(type)
        rvList.adapter = adapter

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Fires onRefresh, so the first page comes through loadPage(0).
        refreshLayout.autoRefresh()

        // Every row is clickable and opens the detail screen with productType and the row's
        // tradeMonth.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var info = adapter.data[position] as FluxProfit
                startActivity(activity?.let { AnkoInternals.createIntent(it, FlowRewardDetailActivity::class.java, arrayOf("productType" to productType, "tradeMonth" to info.tradeMonth)) })
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadPage(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Skips the request once the adapter already holds every server row, and tells the footer
        // there is no more data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadPage(1)
        }
    }

    /**
     * mode 0 replaces the rows after a refresh, and mode 1 appends a page after a load-more; the
     * body carries no queryType.
     */
    private fun loadPage(mode: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType!!
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        // The request is made on the IO scheduler and handled on the main thread, where adapter
        // changes must run.
        ApiHolder.api.queryFlowRewardList(RequestBodyUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<FluxProfit>>>() {
                    override fun onNext(response: ResponseInfo<PagingBean<FluxProfit>>) {
                        // Runs before the success check, so the refresh or load state is ended for
                        // both outcomes.
                        finishRefreshOrLoad(mode, true, refreshLayout)
                        if (response.isSuccessResult) {
                            if (mode == 0) {
                                response.data.run {
                                    this@FlowRewardListFragment.totalCount = this.totalCount
                                    adapter.setNewData(datas)
                                }
                                // Attached only once a refresh has succeeded, so the no-data
                                // layout reflects an actual server answer.
                                adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                response.data.run {
                                    adapter.addData(datas)
                                }
                            }
                        } else if (mode == 1) {
                            // Returns pageIndex to the last loaded page so a later load-more
                            // repeats the request; a failed refresh leaves the rows untouched.
                            pageIndex--
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        finishRefreshOrLoad(mode, false, refreshLayout)
                        // Mirrors the rollback in onNext for thrown errors.
                        if (mode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Loads reward entries page by page from getReachRewardList into a list with pull-to-refresh and
 * load-more. Arguments set by newInstance are read in onCreate, and onViewCreated sets up the list
 * and calls autoRefresh, which lands in onRefresh for page 1. onLoadMore keeps asking for the next
 * page while the adapter holds fewer than totalCount rows. loadPage serves both, distinguished by
 * loadType 0 for refresh and 1 for load-more. Rows open ReachRewardDetailActivity only when
 * rewardType is 0.
 */
package app.reward.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.network.client.ApiHolder
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ReachRewardListAdapter
import com.galbevo.pos.entity.ReachRewardBean
import com.galbevo.pos.ui.reward.ReachRewardDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_reach_reward.*
import org.jetbrains.anko.support.v4.startActivity

class ReachRewardListFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    // 0 enables opening the detail page; sent as queryType = rewardType + 1
    private var rewardType: Int = 0
    /**
     * Null only when no arguments were supplied; the non-null assertion in loadPage then throws,
     * so newInstance is the expected constructor.
     */
    private var productType: Int? = null
    /**
     * Taken from the most recent successful refresh and used by onLoadMore as the end-of-list
     * limit.
     */
    private var totalCount: Int = 0
    private lateinit var mAdapter: ReachRewardListAdapter
    /**
     * Page requested last, starting at 1; refresh resets it and a failed load-more steps it back.
     */
    private var pageIndex = 1

    companion object {

        fun newInstance(rewardType: Int, productType: Int): ReachRewardListFragment {
            val fragment = ReachRewardListFragment()
            val bundle = Bundle()
            bundle.putInt("type", rewardType)
            bundle.putInt("productType", productType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_reach_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        val builder = HorizontalDividerItemDecoration.Builder(context)
        builder.margin(DensityUtils.dp2px(15f), 0)
        builder.color(ContextCompat.getColor(context!!, R.color.common_line))
        rvList.addItemDecoration(builder.build())

        // rewardType is already set here because onCreate runs before onViewCreated.
        mAdapter = ReachRewardListAdapter(rewardType)
        rvList.adapter = mAdapter

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Triggers onRefresh, which performs the initial page-1 request.
        refreshLayout.autoRefresh()


        if (rewardType == 0) {
            mAdapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.data[position] as ReachRewardBean
                // Sends the row's standardDate as "activateDate" plus the fragment's productType
                // to the detail screen.
                startActivity<ReachRewardDetailActivity>("activateDate" to bean.standardDate, "productType" to productType)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadPage(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: totalCount 15 with pageSize 10 gives 10 rows after page 1 and 15 after page 2,
        // so the third pull sets no more data without a request.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadPage(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Missing keys read as 0 through getInt.
            rewardType = arguments.getInt("type")
            productType = arguments.getInt("productType")
        }
    }


    private fun loadPage(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["queryType"] = rewardType + 1
        map["productType"] = productType!!
        val body = RequestBodyUtils.createRequestBody(map)
        // Subscribes on the io scheduler and observes on the main thread, keeping adapter and
        // layout updates on the UI thread.
        ApiHolder.api.getReachRewardList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<ReachRewardBean>>>() {
                    override fun onNext(info: ResponseInfo<PagingBean<ReachRewardBean>>) {
                        // Finishes the indicator as successful for any delivered response, before
                        // looking at isSuccessResult.
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        if (info.isSuccessResult) {
                            if (loadType == 0) {//刷新
                                totalCount = info.data.totalCount
                                mAdapter.setNewData(info.data.datas)
                                // Attached after setNewData so an empty first page shows the
                                // no-data layout.
                                mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            } else {
                                mAdapter.addData(info.data.datas)
                            }
                        } else if (loadType == 1) {
                            // Reverts the pageIndex increment so the same page is retried on the
                            // next pull; refresh needs no rollback since it always uses page 1.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                        if (loadType == 1) {
                            // A transport error reverts the load-more page the same way.
                            pageIndex--
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

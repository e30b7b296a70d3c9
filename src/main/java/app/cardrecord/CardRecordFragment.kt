/*
 * Shows a paged list of card records for one status value, fetched from the local service into a
 * RecyclerView inside a pull-to-refresh layout. initViews wires the list, adapter and listeners,
 * then calls autoRefresh, which reaches onRefresh and loads page 1 in replace mode. onLoadMore
 * appends later pages until the adapter holds totalCount items. pageIndex and totalCount are
 * shared between the listeners and the response observer, and a failed page load rolls pageIndex
 * back. Row buttons either copy an order number or open a web page whose address arrives
 * separately from the static resource repository.
 */
package app.cardrecord

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import app.service.locator.ServiceLocator
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.CardRecordAdapter
import com.galbevo.rxpay.entity.CardRecordBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_card_record.*

class CardRecordFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    // Starts at 1 and is reset to 1 by onRefresh, so the first page is 1, not 0.
    private var pageIndex = 1
    // Total reported by the last successful response; onLoadMore compares it with the adapter's
    // item count to decide whether another page exists.
    private var totalCount = 0
    private lateinit var adapter: CardRecordAdapter
    private lateinit var clipboard: ClipboardManager
    // Read from the "type" argument; initViews and loadCardRecords dereference it with !!, so the
    // fragment has to be created through newInstance.
    private var bizStatus: Int? = null

    // Filled in asynchronously by the static resource callback in initViews; until that callback
    // runs, openProgressWeb passes this initial value.
    private var progressPath = ""

    companion object {
        /**
         * Stores the status under the "type" key, which onCreate reads back into bizStatus.
         */
        fun newInstance(type: Int): CardRecordFragment {
            val fragment = CardRecordFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bizStatus = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_card_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting before the request makes every refresh fetch page 1, and mode 0 then replaces
        // the adapter's data.
        pageIndex = 1
        loadCardRecords(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // every record is already shown
        if (adapter.data.size >= totalCount) {
            // Example with pageSize 6 and totalCount 14: pages 1, 2 and 3 bring the adapter to 6,
            // 12 and 14 items, so the fourth pull ends here.
            refreshLayout.setNoMoreData(true)
        } else {
            // Advanced before the request; the observer steps it back if this page fails.
            pageIndex++
            loadCardRecords(1)
        }
    }

    // mode 0 replaces the list (refresh) and mode 1 appends (load more); the same value is passed
    // on to finishRefreshOrLoad.
    private fun loadCardRecords(mode: Int) {

        val params = HashMap<String, Any>()

        // Captures the page this request asked for, so a failure rolls pageIndex back only if no
        // refresh or later load has changed it in the meantime.
        val requestedPage = pageIndex
        params["pageIndex"] = pageIndex
        params["pageSize"] = 6
        params["bizStatus"] = bizStatus!!

        // The request runs on the IO scheduler, results arrive on the main thread, and the stream
        // is composed with bindToLifecycle before ResponseMapper converts it.
        ServiceLocator.getLocalService().queryCardRecords(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<CardRecordBean>>>() {

                override fun onNext(rsp: ResponseInfo<PagingBean<CardRecordBean>>) {
                    // The indicator is finished before the result is inspected, so it stops
                    // whether or not the server reports success.
                    finishRefreshOrLoad(mode, true, refreshLayout)
                    if (rsp.isSuccessResult) {
                        val data = rsp.data.datas
                        totalCount = rsp.data.totalCount
                        if (mode == 0) {
                            // A refresh replaces the whole list and installs the empty-record view
                            // for a page with no items.
                            adapter.setNewData(data)
                            adapter.setEmptyView(View.inflate(context, R.layout.layout_empty_comm_record, null))
                        } else {
                            // Load-more appends the page after the rows already shown.
                            adapter.addData(data)
                        }
                    } else if (mode == 1 && pageIndex == requestedPage) {
                        // An unsuccessful load-more response undoes the increment from onLoadMore,
                        // so the next pull asks for the same page again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors roll back the same way; a failed refresh leaves pageIndex at 1.
                    if (mode == 1 && pageIndex == requestedPage) pageIndex--
                    finishRefreshOrLoad(mode, false, refreshLayout)
                }
            })
    }

    // Copies the order number as plain text and confirms with a toast.
    private fun copyToClipboard(orderNo: String) {
        val clip = ClipData.newPlainText("text", orderNo)
        clipboard.setPrimaryClip(clip)
        showToast("复制成功")
    }

    private fun initViews() {
        // The clipboard service is looked up once here and reused by copyToClipboard.
        clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        rvList.layoutManager = LinearLayoutManager(context)
        val divider = HorizontalDividerItemDecoration.Builder(context)
            .color(ContextCompat.getColor(context!!, R.color.color_bg_slight))
            .size(DensityUtils.dp2px(8f))
            .build()
        rvList.addItemDecoration(divider)
        // The adapter receives the same status value that the requests send.
        adapter = CardRecordAdapter(bizStatus!!)
        rvList.adapter = adapter
        // hook this fragment's refresh and load-more callbacks up, then refresh
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Triggers onRefresh through the listener registered just above, which is why registration
        // comes first.
        refreshLayout.autoRefresh()
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(holder: StaticResourceHolder) {
                progressPath = holder.cardQueryScheduleUrl?.svalue ?: ""
            }
        })
        // Child clicks are matched by view id; the row's bean is read from the adapter at the
        // clicked position.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val cardRecord = adapter.data[position] as CardRecordBean
            when (view.id) {
                R.id.tvCopy -> {
                    copyToClipboard(cardRecord.orderNo)
                }
                R.id.tvProgressScheduleQuery -> {
                    openProgressWeb()
                }
            }
        }
    }

    private fun openProgressWeb() {
        // Uses whatever the static resource callback has stored by the time of the tap.
        val path = progressPath
        ARouter.getInstance().build("/hclm/commonWeb")
            .withString("path", path)
            .withString("title", "进度查询")
            .navigation()
    }

}

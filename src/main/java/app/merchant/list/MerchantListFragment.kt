/*
 * Shows a paged, filterable list of merchants and turns user choices into one shared
 * request-parameter map. onViewCreated sets up the list, default parameters and the popups. The
 * refresh layout's auto refresh then starts the first page request. Sort, filter and tab
 * selections change queryParams and reload from page 1, while scrolling to the end asks for the
 * next page with the same map. Each request carries a type code (0 refresh, 1 load more, 2 reload
 * with loading dialog). The success and failure lambdas use that code to decide whether to replace
 * or append data, undo the page increment, or dismiss the loading dialog.
 */
package app.merchant.list

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseFragment
import app.config.util.NetworkUtils
import app.merchant.component.DaggerMerchantFrgComponent
import app.merchant.module.MerchantFrgModule
import pos.merchant.popup.FilterPopup
import pos.merchant.popup.MerchantSortPopup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TabEntity
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantActivity
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.pos_fragment_merchant.*
import org.jetbrains.anko.internals.AnkoInternals
import razerdp.basepopup.BasePopupWindow

class MerchantListFragment : BaseFragment<MerchantListPresenter>(), MerchantListView, View.OnClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the "TYPE" argument and left null when there are no arguments; only the value 0
     * adds the productType filter in putDefaultParams.
     */
    private var merchantType: Int? = null

    /**
     * Replaced on every successful response; onLoadMoreRequested compares the loaded item count
     * against it to stop paging.
     */
    private var totalCount: Int = 0 //总数据量

    private var tabTitles: java.util.ArrayList<String>? = null
    private val tabEntities = ArrayList<CustomTabEntity>()
    private lateinit var sortPopup: MerchantSortPopup
    private lateinit var filterPopup: FilterPopup

    private lateinit var adapter: MerchantInfoAdapter

    /**
     * One-based page counter. Refresh and reload set it to 1, load more raises it before the
     * request, and a failed load more lowers it again, so a page 3 failure leaves 2 and the next
     * attempt asks for 3 again.
     */
    private var pageIndex = 1

    /**
     * 接口请求参数，需要在对应位置进行添加移除等操作
     */
    private val queryParams = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so arguments without "TYPE" behave like
            // type 0.
            merchantType = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_merchant, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initPopups()
    }

    companion object {
        fun newInstance(type: Int): MerchantListFragment {
            val fragment = MerchantListFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onPreInit() {
        // Builds the Dagger component with this fragment as the module argument and injects it,
        // which supplies the presenter used by requestData.
        DaggerMerchantFrgComponent.builder().merchantFrgModule(MerchantFrgModule(this)).build().inject(this)
    }

    /**
     * 请求成功回调
     */
    private val success = { type: Int, response: Any ->
        finishRefreshOrLoad(type, true, refreshLayout)
        if (type == 2) dismissLoading()
        val info = (response as ResponseInfo<*>)
        if (info.isSuccessResult()) {
            // The generic type argument is erased at run time, so this cast only checks the outer
            // class; items are checked when the adapter reads them.
            handleData(type, info.data as MerchantInfoPagingBean<MerchantListBean>)
        } else {
            // A non-success result on load more rolls the page back and marks load more failed;
            // refresh and reload results of this kind leave the current list untouched.
            if (type == 1) pageIndex--
            if (type == 1) adapter.loadMoreFail()
        }
    }

    /**
     * 请求失败回调
     */
    private val failure = { type: Int, error: Throwable ->
        finishRefreshOrLoad(type, false, refreshLayout)
        if (type == 2) dismissLoading()
        if (type == 1) pageIndex--
        if (type == 1) adapter.loadMoreFail()
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            // Only when the device is offline is the empty view swapped for the no-network layout,
            // which the adapter shows in place of an empty list.
            adapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
        }
    }

    /**
     * 参数请求
     * @param type refresh-0 load-1 first-2
     *
     */
    private fun requestData(type: Int) {
        // Types 0 and 2 both restart at page 1, but only 2 shows the loading dialog, which matches
        // the dismissLoading calls for type 2 in the callbacks; any other type keeps pageIndex and
        // sends it unchanged.
        when {
            type == 0 -> {
                pageIndex = 1
                queryParams["pageIndex"] = pageIndex
            }
            type == 1 -> {
                pageIndex++
                queryParams["pageIndex"] = pageIndex
            }
            type == 2 -> {
                pageIndex = 1
                queryParams["pageIndex"] = pageIndex
                showLoading()
            }
        }
        // The whole map goes with every request, so the current sort, filter and tab choices apply
        // to every page.
        presenter.requestPage(type, pageIndex, queryParams, success, failure)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(0)
    }

    override fun onClick(v: View?) {
        // A null view would throw here.
        when (v!!.id) {
            R.id.llSort -> sortPopup.showPopupWindow(llSort)
            R.id.rlFilter -> filterPopup.showPopupWindow(rlFilter)
        }
    }

    private fun initViews() {
        putDefaultParams()

        llSort.setOnClickListener(this)
        rlFilter.setOnClickListener(this)

        rvList.layoutManager = LinearLayoutManager(context)
        adapter = MerchantInfoAdapter()
        rvList.adapter = adapter

        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MerchantListBean
            // The clicked item is passed to the detail screen under the "merchant" extra; nothing
            // starts if the fragment has no activity.
            startActivity(activity?.let { AnkoInternals.createIntent(it, MerchantDetailActivity::class.java, arrayOf("merchant" to item)) })
        }

        refreshLayout.setOnRefreshListener(this)
        adapter.setOnLoadMoreListener(this, rvList)
        // Auto refresh calls onRefresh, so the first load uses type 0 and not type 2.
        refreshLayout.autoRefresh()
    }

    /**
     * 根据实际情况添加参数
     */
    private fun putDefaultParams() {
        // productType is set only when merchantType is exactly 0; null or any other value leaves
        // it out.
        if (merchantType == 0) {
            queryParams["productType"] = 201
        }
        queryParams["orderBy"] = 1
        // With page size 10 and totalCount 25, pages 1 to 3 load, and after the third, 25 loaded
        // items reach the total and paging ends.
        queryParams["pageSize"] = 10

    }

    private fun initPopups() {
        sortPopup = MerchantSortPopup(requireContext())
        filterPopup = FilterPopup(requireContext())

        sortPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                // The dismiss and before-show callbacks switch the arrow and text color so the
                // header shows whether the popup is open.
                ivTypeArrow.setImageResource(R.drawable.ic_down_arrow)
                tvSort.setTextColor(ContextCompat.getColor(context!!, R.color.custom_light_txt_color))
            }
        })
        sortPopup.setOnBeforeShowCallback(object : BasePopupWindow.OnBeforeShowCallback {
            override fun onBeforeShow(v: View?, event: View?, state: Boolean): Boolean {
                ivTypeArrow.setImageResource(R.drawable.ic_top_arrow)
                tvSort.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
                return true
            }
        })
        sortPopup.setSortListener(object : MerchantSortPopup.OnSortListener {
            override fun onSortSelected(orderBy: Int) {
                // Choice 0 sends orderBy 1 and any other choice sends 3; the list then reloads
                // from page 1.
                if (orderBy == 0) {
                    queryParams["orderBy"] = 1
                } else {
                    queryParams["orderBy"] = 3
                }
                requestData(2)
            }
        })

        filterPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                tvFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
            }
        })
        filterPopup.setOnBeforeShowCallback(object : BasePopupWindow.OnBeforeShowCallback {
            override fun onBeforeShow(v: View?, event: View?, state: Boolean): Boolean {
                tvFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
                return true
            }
        })
        filterPopup.setFilterListener(object : FilterPopup.FilterListener {
            /**
             * 重置
             */
            override fun reset() {
                // Reset removes only the three filter keys, so the sort order and the tab's
                // activeStatus stay in effect.
                queryParams.remove("minTradeAmt")
                queryParams.remove("maxTradeAmt")
                queryParams.remove("activeDate")
                requestData(2)
            }

            /**
             * 确定
             */
            override fun onConfirm(minNum: String, maxNum: String, type: Int) {
                if (!TextUtils.isEmpty(minNum)) {
                    // Entered amounts are multiplied by 100, so "15" becomes 1500; text that is
                    // not a whole number, such as "1.5", makes toLong throw NumberFormatException.
                    queryParams["minTradeAmt"] = minNum.toLong() * 100
                } else {
                    queryParams.remove("minTradeAmt")
                }
                if (!TextUtils.isEmpty(maxNum)) {
                    queryParams["maxTradeAmt"] = maxNum.toLong() * 100
                } else {
                    queryParams.remove("maxTradeAmt")
                }
                // Type 0 clears activeDate and types 1 and 2 set fixed strings; any other value
                // keeps the previous activeDate.
                when (type) {
                    0 -> queryParams.remove("activeDate")
                    1 -> queryParams["activeDate"] = "2020"
                    2 -> queryParams["activeDate"] = "2021"
                }
                requestData(2)
            }
        })
    }

    /**
     * Runs after every successful response, rebuilding the tab entries from tabTitles and setting
     * the select listener again.
     */
    private fun setupTabs() {
        tabEntities.clear()
        for (title in tabTitles!!) {
            val entity = TabEntity(title)
            tabEntities.add(entity)
        }
        tab.setTabData(tabEntities)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    // Tab 0 drops the activeStatus filter, tab 1 sends 1, tab 2 sends 0, and each
                    // choice reloads from page 1.
                    0 -> queryParams.remove("activeStatus")
                    1 -> queryParams["activeStatus"] = 1
                    2 -> queryParams["activeStatus"] = 0
                }
                requestData(2)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * 处理数据，更新界面
     * 刷新、首次、第一页需处理的数据有：总数量，
     * 加载更多需要刷新列表
     */
    private fun handleData(type: Int, bean: MerchantInfoPagingBean<MerchantListBean>) {
        totalCount = bean.totalCount
        // Tab labels come from the response counts; with 7 active and 3 inactive merchants the
        // labels carry 10, 7 and 3.
        tabTitles = arrayListOf("${bean.activeMerCount + bean.unActiveMerCount})", "${bean.activeMerCount})", "${bean.unActiveMerCount})")
        setupTabs()
        // Refresh and reload replace the list and set the no-data empty view; load more appends on
        // rvList's message queue and then marks the load complete.
        if (type == 0 || type == 2) {
            (activity as? MerchantActivity)?.showMerchantCount(bean.totalMerCount.toString(), bean.todayActiveMerCount)
            adapter.setNewData(bean.datas)
            adapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
        } else if (type == 1) {
            rvList.post {
                adapter.addData(bean.datas)
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * 加载更多
     */
    override fun onLoadMoreRequested() {
        // Once the loaded items reach totalCount, load more is ended instead of asking for another
        // page.
        if (adapter.data.size >= totalCount) {
            rvList.post {
                adapter.loadMoreEnd()
            }
        } else {
            requestData(1)
        }
    }
}

/*
 * Shows a paged merchant list for one product type and tab. Each page of 10 comes from
 * getMerchantList, with the filter panel's parameters merged into the request. onCreate reads the
 * arguments and builds the filter panel from the tab's switch fields. onViewCreated then wires the
 * list, the refresh and load-more listeners, and loads page 1. loadData owns pageIndex and
 * totalCount: refreshes replace the rows, load-more appends them, and a failed load-more rolls the
 * page back. Row buttons open popups whose callbacks patch that row's flags in place and redraw
 * only that row.
 */
package app.merchant.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.base.ui.RefreshMode
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.ObservableBinder
import app.network.client.ApiHolder
import app.config.view.SpacingDecoration
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ModifyMerchantAdapter
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TagInfo
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import com.galbevo.pos.widget.SelfReducePopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.pos_fragment_modify_merchant.*
import org.jetbrains.anko.internals.AnkoInternals
import pos.merchant.popup.ChangeMerchantPopup
import pos.merchant.popup.ShareMerchantResultPopup
import pos.merchant.popup.UpgradeSvipPopup
import pos.merchant.search.filter.FilterPanel

/**
 * Registers itself as the click, refresh and load-more listener, so onClick, onRefresh and
 * onLoadMore are the entry points from the view.
 */
class ModifyMerchantFragment : BaseFragment<Presenter>(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned in onCreate from the arguments. getFilterPanel reads its switch fields, so calling
     * it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var tabBean: TabItem

    companion object {
        /**
         * Packs name, type and tabItem under the exact keys onCreate reads back. TabItem must be
         * Serializable for putSerializable to store it.
         */
        fun newInstance(name: String, type: Int, bean: TabItem): ModifyMerchantFragment {
            val fragment = ModifyMerchantFragment()

            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putInt("type", type)
            bundle.putSerializable("tabItem", bean)

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Sent as productType on every request. It stays 0 when the fragment has no arguments.
     */
    var productType = 0

    private var filterPanel: FilterPanel? = null

    /**
     * Builds the panel once and returns the same instance on later calls. Each group pairs a tag
     * array with a query key and a layoutType taken from tabBean, so tabBean must already be set.
     */
    fun getFilterPanel(): FilterPanel {
        if (filterPanel == null) {
            filterPanel = FilterPanel.create(LinearLayout(requireActivity()).also {
                it.orientation = LinearLayout.VERTICAL
            })

            val filterBean = ArrayList<FilterPanel.FilterBean>()

            // The only group that passes the trailing true and 0 positionally. The other groups
            // use named arguments and keep their defaults for those parameters.
            filterBean.add(
                FilterPanel.FilterBean(
                    arrayOf(
                        TagInfo("1", "本月交易-从高到低"),
                        TagInfo("3", "注册时间-从近至远")
                    ), "", true, 0, "orderBy"
                )
            )

            filterBean.add(
                FilterPanel.FilterBean(
                    arrayOf(
                        TagInfo("0", ""),
                        TagInfo("1", ""),
                        TagInfo("2", ""),
                        TagInfo("3", ""),
                        TagInfo("4", "")
                    ), "", query = "convertBuddy", layoutType = tabBean.convertBuddySwitch
                )
            )

            filterBean.add(
                FilterPanel.FilterBean(
                    arrayOf(
                        TagInfo("0", ""),
                        TagInfo("1", "")
                    ), "自助降扣状态", query = "dorpStatus", layoutType = tabBean.reviseStatusSwitch
                )
            )

            filterBean.add(
                FilterPanel.FilterBean(
                    arrayOf(
                        TagInfo("0", ""),
                        TagInfo("2", "")
                    ), "", query = "svipStatus", layoutType = tabBean.vipUpStatusSwitch
                )
            )

            filterBean.add(
                FilterPanel.FilterBean(
                    arrayOf(
                        TagInfo("0", ""),
                        TagInfo("1", ""),
                        TagInfo("2", "")
                    ), "", query = "merSvipStatus", layoutType = tabBean.vipFlagSwitch
                )
            )

            filterPanel?.addFilters(filterBean)
        }

        // The null check above always leaves filterPanel assigned by this point.
        return filterPanel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, tabBean stays unset and filterPanel stays null. loadData then catches
        // the failure and sends the query without filters.
        arguments?.let {
            productType = it.getInt("type")

            it.getString("name")

            // The cast throws if the key is missing or holds another type.
            tabBean = it.getSerializable("tabItem") as TabItem

            getFilterPanel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_modify_merchant, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvBtnFilter.setOnClickListener(this)

        initRecyclerView()

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        // The first load resets to page 1 and shows the loading view rather than the pull header.
        loadData(RefreshMode.NoPullToRefresh)
    }

    /**
     * Same path as the first load: page 1, loading view shown, and the list replaced on success.
     */
    fun refreshWithoutPull() {
        loadData(RefreshMode.NoPullToRefresh)
    }

    /**
     * Created on first use in initRecyclerView and kept for the fragment's lifetime, so rows
     * survive across loads.
     */
    private val adapter by lazy {
        ModifyMerchantAdapter()
    }

    /**
     * These popups are built on first tap and need an attached activity because of
     * requireActivity.
     */
    private val svipPopup: UpgradeSvipPopup by lazy {
        UpgradeSvipPopup(requireActivity())
    }

    private val reducePopup: SelfReducePopup by lazy {
        SelfReducePopup(requireActivity())
    }

    private val changeBuddyPopup: ChangeMerchantPopup by lazy {
        ChangeMerchantPopup(requireActivity())
    }

    private val convertBuddyPopup: ShareMerchantResultPopup by lazy {
        ShareMerchantResultPopup(requireActivity())
    }

    fun initRecyclerView() {
        rvMerchantList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvMerchantList.adapter = adapter

        // The dimension arrives in pixels and toInt truncates any fraction.
        val itemMargin = requireContext().resources.getDimension(R.dimen.dp_12).toInt()

        rvMerchantList.addItemDecoration(SpacingDecoration(itemMargin, 0))

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvReduce -> {
                    // The callback fires later, using the position captured at tap time. If the
                    // list is replaced first, the write lands on whatever row now sits at that
                    // index.
                    reducePopup.bindMerchant(adapter.getItem(position) as MerchantListBean) {
                        this@ModifyMerchantFragment.adapter.data[position].helpFlag = 2
                        this@ModifyMerchantFragment.adapter.data[position].helpFlagMsg = ""
                        this@ModifyMerchantFragment.adapter.notifyItemChanged(position)
                    }
                }
                R.id.tvUp -> {
                    svipPopup.setMerchant(adapter.getItem(position) as MerchantListBean) {
                        this@ModifyMerchantFragment.adapter.data[position].svipFlag = 3
                        this@ModifyMerchantFragment.adapter.data[position].svipFlagMsg = ""
                        this@ModifyMerchantFragment.adapter.notifyItemChanged(position)
                    }
                }
                R.id.tvChange -> {
                    // convertBuddy 0 opens the change popup; 1 goes straight to the share popup;
                    // any other value does nothing.
                    if (this@ModifyMerchantFragment.adapter.data[position].convertBuddy == 0) {
                        changeBuddyPopup.setMerchant(adapter.getItem(position) as MerchantListBean) { result, model ->
                            this@ModifyMerchantFragment.adapter.data[position].convertBuddy = 1
                            this@ModifyMerchantFragment.adapter.data[position].convertBuddyMsg = ""
                            this@ModifyMerchantFragment.adapter.notifyItemChanged(position)

                            // Only result 0 shows the share popup, and it uses the model the popup
                            // returned rather than the row.
                            if (result == 0) {
                                convertBuddyPopup.setMerchant(model)
                            }
                        }
                    } else if (this@ModifyMerchantFragment.adapter.data[position].convertBuddy == 1) {
                        convertBuddyPopup.setMerchant(this@ModifyMerchantFragment.adapter.data[position])
                    }
                }
                R.id.rlJump -> {
                    // 条目必须是商户
                    adapter.getItem(position) as MerchantListBean
                    // Passes the tapped item as the merchant extra to the detail screen.
                    startActivity(activity?.let {
                        AnkoInternals.createIntent(it, MerchantDetailActivity::class.java, arrayOf("merchant" to adapter.getItem(position)))
                    })
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    /**
     * Server-reported total, read by onLoadMore to decide whether another page exists.
     */
    var totalCount = 0
    private var pageIndex = 1

    /**
     * Sets the page number before the request. For example, pageIndex 3 with LoadMore becomes 4;
     * if that request fails, onNext or onError returns it to 3.
     */
    fun loadData(mode: RefreshMode) {
        when (mode) {
            RefreshMode.PulltoRefresh -> pageIndex = 1
            RefreshMode.LoadMore -> pageIndex++
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }
        }

        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        // The fixed page size of 10 sets how many rows each page adds.
        map["pageSize"] = 10

        // If filterPanel is null or collectParams throws, the request goes out with only the
        // paging parameters.
        try {
            map.putAll(filterPanel!!.collectParams())
        } catch (e: Exception) {
            // 取不到筛选参数时按无筛选查询
        }

        val requestBody = RequestBodyUtils.mapToRawBody(map)

        val observable = ApiHolder.getApi().getMerchantList(requestBody)

        ObservableBinder.bind(observable, this, object : ResponseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
            override fun onNext(t: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
                // Called first for every response, so the refresh or load-more indicator stops
                // even when the result is unsuccessful.
                handleRefreshMode(mode, true, refreshLayout)

                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount

                    tvTotalAmount.text = totalCount.toString()

                    when (mode) {
                        RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                            // Both refresh modes replace the rows; only LoadMore appends.
                            adapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(t.data.datas)
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // An unsuccessful load-more undoes the increment so the same page is requested
                    // again next time.
                    pageIndex--
                }

            }

            override fun onError(e: Throwable) {
                // Same rollback as in onNext, done before delegating the error to the base
                // observer.
                handleRefreshMode(mode, false, refreshLayout)
                if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
                super.onError(e)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBtnFilter -> {
                (requireActivity() as ModifyMerchantActivity).refreshTagContainer()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 25, a list of 30 or 25 rows stops paging, while 20 rows requests the
        // next page. Note that a refresh does not clear the no-more-data flag set here.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }
}

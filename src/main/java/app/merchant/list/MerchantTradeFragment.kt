/*
 * Shows one merchant's trades for a single month as a paged list, with pull-to-refresh, load-more,
 * and both the monthly and overall trade totals. The merchant bean arrives through the fragment
 * arguments in onCreate. onViewCreated wires up the list, the refresh layout and the month picker,
 * sets the current month as the date range, and triggers a refresh. Every fetch goes through
 * loadData, which sends the merchant, page and date range, then either replaces the list (type 0)
 * or appends to it (type 1). pageIndex is shared by refresh, month selection and load-more: the
 * first two reset it to 1, while load-more increments it beforehand and rolls it back on failure.
 */
package app.merchant.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantTradeAdapter
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnCustomViewListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.util.TimeUtils
import app.config.util.MoneyUtils
import app.network.client.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class MerchantTradeFragment : BaseFragment<Presenter>(), OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

    companion object {
        /**
         * Packs the merchant into the arguments under "MERCHANT_DETAIL" so onCreate can read it
         * back, which is why the bean must be Serializable.
         */
        fun newInstance(bean: MerchantListBean): MerchantTradeFragment {
            val fragment = MerchantTradeFragment()
            val bundle = Bundle()
            bundle.putSerializable("MERCHANT_DETAIL", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mAdapter: MerchantTradeAdapter
    private lateinit var mBean: MerchantListBean
    /**
     * Total trade count the server reports for the current range; onLoadMoreRequested compares the
     * number of loaded rows against it to decide whether more pages exist.
     */
    private var totalCount: Int = 0
    /**
     * One-based page number sent with each request.
     */
    private var pageIndex: Int = 1
    private lateinit var mTimePicker: TimePickerView

    /**
     * Range bounds as yyyyMMdd strings, filled by setDateRange and read by loadData, so loadData
     * must not run before setDateRange has been called once.
     */
    private lateinit var mStartDate: String
    private lateinit var mEndDate: String

    override fun onRefresh(refreshLayout: RefreshLayout) {

        // A refresh always restarts from the first page of the selected month.
        pageIndex = 1
        //加载数据
        loadData(0)
    }

    /**
     * Called when the picker's finish button invokes returnData; it shows the chosen month as the
     * label, switches the range to that month and reloads page 1 as a refresh, so the list is
     * replaced rather than extended.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        getView()?.findViewById<TextView>(R.id.tvTime)!!.text = TimeUtils.getTime(date, "yyyy年MM月")
        setDateRange(date!!)
        pageIndex = 1
        loadData(0)
    }

    /**
     * loadType 0 replaces the list and updates both totals, while 1 appends the next page; any
     * other value takes the append path on success but gets no rollback on failure.
     */
    fun loadData(loadType: Int) {

        var map = HashMap<String, Any>()
        map["merNo"] = mBean.merNo
        map["productType"] = mBean.productType
        map["pageIndex"] = pageIndex
        // Page size is fixed at 10, and onLoadMoreRequested relies on totalCount rather than this
        // value to detect the end.
        map["pageSize"] = 10
        map["startDate"] = mStartDate
        map["endDate"] = mEndDate

        ApiHolder.api.getMerchantTradeList(RequestBodyUtils.create(map))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .map(ResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>>() {
                    override fun onNext(t: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>) {
                        // The refresh or load indicator is stopped before the result is checked,
                        // so it also stops when the server reports failure.
                        finishRefreshOrLoad(loadType, true, getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                        if (t.isSuccessResult) {
                            totalCount = t.data.totalCount

                            // Only a first-page load updates the totals; the host activity must be
                            // a MerchantDetailActivity or this cast throws.
                            if (loadType == 0) {
                                //设置交易总额
                                (activity as MerchantDetailActivity).setTradeTotalAmount(MoneyUtils.convertYuanWithYuan(t.data.tradeTotalAmt))
                                //设置该月交易总额
                                getView()?.findViewById<TextView>(R.id.tvMonthTradeTotalAmt)!!.text = MoneyUtils.convertYuanWithYuan(t.data.queryTradeAmt)
                                mAdapter.setNewData(t.data.datas)
                                // The empty view appears only when the new data list is empty.
                                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                // Appending is posted to the RecyclerView so the adapter change
                                // runs after the current callback rather than inside it.
                                getView()?.findViewById<RecyclerView>(R.id.rvList)!!.post {
                                    mAdapter.addData(t.data.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        } else if (loadType == 1) {
                            // Undoes the increment made in onLoadMoreRequested, so a retry
                            // requests the same page again.
                            pageIndex--
                            mAdapter.loadMoreFail()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The no-network view replaces the empty view only when the device is
                        // offline; other errors keep the current one.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                        if (loadType == 1) {
                            pageIndex--
                            mAdapter.loadMoreFail()
                        }
                        finishRefreshOrLoad(loadType, false, getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    }
                })

    }

    fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        //起始时间
        val startDate = Calendar.getInstance()
        // Earliest selectable month; the latest is the current month, which is also the initial
        // selection.
        startDate.set(2019, Calendar.JANUARY, 1)

        mTimePicker = TimePickerBuilder(context, this)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(Color.parseColor("#efefef"))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, object : OnCustomViewListener {
                    override fun customLayout(v: View?) {
                        val tvFinish: TextView = v?.findViewById<TextView>(R.id.tv_finish)!!
                        val tvCancel: TextView = v.findViewById<TextView>(R.id.tv_cancel)
                        tvFinish.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // returnData hands the selected date to onTimeSelect through the
                                // listener passed to the builder, and dismiss then closes the
                                // picker.
                                mTimePicker.returnData()
                                mTimePicker.dismiss()
                            }
                        })
                        tvCancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mTimePicker.dismiss()
                            }
                        })
                    }
                })
                .build()
    }

    /**
     * Turns any date into the first and last day of its month, giving the yyyyMMdd bounds used by
     * every request.
     */
    fun setDateRange(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.DATE, 1)
        mStartDate = TimeUtils.getTime(calendar.time, "yyyyMMdd")
        // roll changes the day without carrying into the month, so stepping back one day from day
        // 1 wraps to the month's last day: February 2023 gives 20230201 to 20230228, and February
        // 2024 gives 20240201 to 20240229.
        calendar.roll(Calendar.DATE, -1)
        mEndDate = TimeUtils.getTime(calendar.time, "yyyyMMdd")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llSelectTime -> {
                mTimePicker.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // If the arguments are absent, mBean stays uninitialized and the first access to it in
            // loadData throws.
            mBean = getSerializable("MERCHANT_DETAIL") as MerchantListBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_merchant_detail, container, false)
    }

    override fun onLoadMoreRequested() {
        // Example: with totalCount 23, pages of 10, 10 and 3 bring the size to 23, so the next
        // request ends load-more instead of fetching page 4.
        if (mAdapter.data.size >= totalCount) {
            getView()?.findViewById<RecyclerView>(R.id.rvList)!!.post { mAdapter.loadMoreEnd() }
        } else {
            // The page is advanced before the request, and both failure paths in loadData roll it
            // back.
            pageIndex++
            loadData(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //初始化列表
        view.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rvList).addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(DensityUtils.dp2px(0.5f))
                .margin(DensityUtils.dp2px(15f), 0)
                .colorResId(R.color.custom_line)
                .build())
        mAdapter = MerchantTradeAdapter()
        view.findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter

        //刷新控件
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        //设置加载更多
        mAdapter.setOnLoadMoreListener(this, view.findViewById<RecyclerView>(R.id.rvList))

        // Triggers onRefresh, which performs the first load of page 1.
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        view.findViewById<LinearLayout>(R.id.llSelectTime).setOnClickListener(this)

        initTimePicker()
        // Starts with the current month as the range until the user picks another.
        setDateRange(Date())
    }
}

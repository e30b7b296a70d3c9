/*
 * Shows a left-hand list of partners next to a list of team trade records, with an optional
 * date-range filter over the trades. On view creation it reads the fragment type to pick the trade
 * queryType and hide or show the filter, then takes the buddy detail from the application data
 * component. Next it builds the picker and both lists and loads the first page of each. Picking a
 * partner row stores its buddyNo and reloads trades from page one, and the filter buttons switch
 * queryType between 1 and 3 before reloading. Each list keeps its own page index and server total,
 * which onLoadMore compares against the loaded size.
 */
package dpos.teamdetail

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.NetworkUtils
import app.config.util.TimeUtils
import app.config.util.ToastUtils
import app.network.client.ApiHolder
import app.trade.api.TradeApiProvider
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.dpos.R
import com.galbevo.dpos.adapter.LeftPartnerListAdapter
import com.galbevo.dpos.adapter.TeamTradeListAdapter
import com.galbevo.dpos.entity.TradeListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import app.config.view.DividerBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dpos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TeamDetailFragment : BaseFragment<Presenter>(), OnLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

  /**
   * Set from the "TYPE" argument in onCreate: 0 keeps the filter visible with queryType 1, and any
   * other value hides it with queryType 2.
   */
  private var fragmentType: Int = 0

  /**
   * Server-side total, which does not count the two local rows that initPartnerList puts at the
   * top of the partner list.
   */
  private var partnerTotalCount = 0
  private lateinit var partnerListAdapter: LeftPartnerListAdapter
  private var tradeTotalCount = 0
  private lateinit var teamTradeListAdapter: TeamTradeListAdapter
  private lateinit var buddyDetailBean: BuddydetailBean
  private lateinit var timePicker: TimePickerView

  /**
   * When empty or null, no queryBuddyNo is sent; otherwise it holds the buddyNo of the last
   * partner row clicked.
   */
  private var buddyNo: String? = null

  /**
   * Sent as queryType and mirrored into the trade adapter's mode: 1 is unfiltered, 2 is used when
   * the filter is hidden, 3 applies the confirmed date range.
   */
  private var queryType = 1
  /**
   * 0 means the picker fills the start date and 1 the end date; onClick sets it just before
   * showing the picker.
   */
  private var timePickTarget = 0
  /**
   * Stored as fixed-width yyyyMMdd strings so plain string comparison orders them by date; an
   * empty string means not chosen.
   */
  private var startDate = ""
  private var endDate = ""

  /**
   * One-based page numbers, raised before a load-more request and lowered again if that request
   * fails, so the same page is retried.
   */
  private var partnerPageIndex = 1
  private var tradePageIndex = 1

  companion object Factory {
    /**
     * @param type 0 显示日期筛选，其他值隐藏日期筛选
     */
    fun newInstance(type: Int): TeamDetailFragment {
      val fragment = TeamDetailFragment()
      val bundle = Bundle()
      bundle.putInt("TYPE", type)
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Each pick is kept twice: compact yyyyMMdd for requests and yyyy-MM-dd for the visible label.
   */
  override fun onTimeSelect(date: Date?, v: View?) {
    if (timePickTarget == 0) {
      startDate = TimeUtils.getTime(date, "yyyyMMdd")
      tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
    } else {
      endDate = TimeUtils.getTime(date, "yyyyMMdd")
      tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
    }
  }

  /**
   * Fetches one page of 20 partners and always appends it, so rows from later pages follow the two
   * local rows; mode 1 marks a load-more.
   */
  fun loadPartnerList(mode: Int) {
    val map = HashMap<String, Any>()
    map["pageIndex"] = partnerPageIndex
    map["pageSize"] = 20
    map["productType"] = 201
    map["statType"] = 1

    ApiHolder.getInstance().queryPartnerList(RequestBodyUtils.createRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .map(ResponseMapper())
        .subscribe(object : ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {

          override fun onNext(responseInfo: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
            // Called before the success check, so the load-more indicator also stops on an
            // unsuccessful response.
            finishRefreshOrLoad(mode, true, rfPartner)
            if (responseInfo.isSuccessResult) {
              val datas = responseInfo.data.datas
              partnerTotalCount = responseInfo.data.totalCount
              partnerListAdapter.addData(datas)
            }
          }

          // Only a failed load-more rolls the page back; the initial mode 0 load keeps page 1.
          override fun onError(e: Throwable) {
            finishRefreshOrLoad(mode, false, rfPartner)
            if (mode == 1) {
              partnerPageIndex--
            }
          }
        })
  }

  /**
   * Mode 2 clears the no-more-data flag, restarts at page 1, shows loading, and later replaces the
   * list; mode 1 appends the next page of 10.
   */
  fun loadTradeList(mode: Int) {
    if (mode == 2) {
      rfTrade.setNoMoreData(false)
      tradePageIndex = 1
      showLoading()
    }
    val map = HashMap<String, Any>()
    map["pageIndex"] = tradePageIndex
    map["pageSize"] = 10
    map["queryType"] = queryType
    if (!TextUtils.isEmpty(buddyNo)) {
      map["queryBuddyNo"] = buddyNo!!
    }
    // The range is sent whenever both fields are set, whatever queryType is, so picked but
    // unconfirmed dates also go with the next reload.
    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
      map["startDate"] = startDate
      map["endDate"] = endDate
    }
    TradeApiProvider.getApi().getTeamTradeVolume(RequestBodyUtils.createRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .map(ResponseMapper())
        .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {

          override fun onNext(responseInfo: ResponseInfo<PagingBean<TradeListBean>>) {
            finishRefreshOrLoad(mode, true, rfTrade)
            dismissLoading()
            if (responseInfo.isSuccessResult) {
              val list = responseInfo.data.datas
              tradeTotalCount = responseInfo.data.totalCount
              // Set on every success, so the no-data layout replaces a no-network layout left by
              // an earlier failure.
              teamTradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)

              if (mode == 1) {
                teamTradeListAdapter.addData(list)
              } else if (mode == 2) {
                teamTradeListAdapter.setNewData(list)
              }
            }
          }

          override fun onError(e: Throwable) {
            dismissLoading()
            finishRefreshOrLoad(mode, false, rfTrade)
            if (mode == 1) {
              tradePageIndex--
            }
            // The no-network layout is shown only when the device is offline; other errors keep
            // the current empty view.
            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
              teamTradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
            }
          }
        })
  }

  /**
   * Builds a year-month-day picker ranging from the start of 2019 to now, with today selected; its
   * finish button calls returnData, which delivers the choice to onTimeSelect.
   */
  fun initTimePicker() {
    val selectedDate = Calendar.getInstance()
    val startDate = Calendar.getInstance()
    // Calendar months count from 0, so this is January 1.
    startDate.set(2019, 0, 1)

    val builder = com.bigkoo.pickerview.builder.TimePickerBuilder(context, this)
    builder.setDate(selectedDate)
        .setRangDate(startDate, selectedDate)
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .setDividerColor(Color.parseColor("#efefef"))
        .setContentTextSize(16)
        .setLineSpacingMultiplier(2.5.toFloat())
        .isDialog(false)
        .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view,
            object : CustomListener {

              override fun customLayout(v: View?) {
                val finishTv = v!!.findViewById<TextView>(R.id.tv_finish)
                val cancelTv = v.findViewById<TextView>(R.id.tv_cancel)

                // These listeners read timePicker, which is assigned below once build returns and
                // before any click can happen.
                finishTv.setOnClickListener {
                  timePicker.returnData()
                  timePicker.dismiss()
                }

                cancelTv.setOnClickListener {
                  timePicker.dismiss()
                }
              }
            })

    timePicker = builder.build()
  }

  /**
   * Puts two local rows ahead of server data, the summary row first and the user's own buddy
   * second; clicking a different row stores that row's buddyNo and reloads trades from page one.
   */
  fun initPartnerList() {
    val list = ArrayList<PartnerInfoBean>()
    //为 左侧的合伙人列表 添加 partnerBean
    val partnerBean = PartnerInfoBean()
    partnerBean.buddyName = buddyDetailBean.buddyName
    partnerBean.buddyNo = buddyDetailBean.buddyNo
    list.add(0, partnerBean)
    //为 左侧的合伙人列表 添加 fakePartnerBean
    val fakePartnerBean = PartnerInfoBean()
    fakePartnerBean.buddyName = "总业绩"
    // Inserting at 0 again pushes the own-buddy row to index 1, which is why the partner list
    // holds two extra rows.
    list.add(0, fakePartnerBean)

    partnerListAdapter = LeftPartnerListAdapter()
    rvPartnerList.layoutManager = LinearLayoutManager(context)
    rvPartnerList.adapter = partnerListAdapter
    partnerListAdapter.setNewData(list)

    partnerListAdapter.setOnItemClickListener { adapter, _, position ->
      val lastSelectPosition = partnerListAdapter.selectedPosition
      partnerListAdapter.selectedPosition = position

      // Clicking the row that is already selected does nothing, so it triggers no duplicate
      // reload.
      if (position != lastSelectPosition) {
        partnerListAdapter.notifyItemChanged(lastSelectPosition)
        partnerListAdapter.notifyItemChanged(position)

        buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
        loadTradeList(2)
      }

    }
  }

  fun initTradeList() {
    // Reads queryType as set earlier in onViewCreated, so initTradeList must run after that
    // choice.
    teamTradeListAdapter = TeamTradeListAdapter(queryType)
    rvTradeList.layoutManager = LinearLayoutManager(context)
    rvTradeList.adapter = teamTradeListAdapter

    rvTradeList.addItemDecoration(
        DividerBuilder(context!!).size(DensityUtils.dp2px(0.5F)).colorResId(R.color.common_line).build())
  }

  /**
   * Equal dates pass; for example 20240105 < 20240110 compares correctly as text because both
   * strings have the same width.
   */
  fun validateDateRange(): Boolean {
    if (TextUtils.isEmpty(startDate)) {
      ToastUtils.show("请填写开始时间")
      return false
    }

    if (TextUtils.isEmpty(endDate)) {
      ToastUtils.show("请填写结束时间")
      return false
    }

    if (endDate < startDate) {
      ToastUtils.show("开始时间不应该大于结束时间")
      return false
    }

    return true
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tvStartTime -> {
        timePickTarget = 0
        timePicker.show()
      }
      R.id.tvEndTime -> {
        timePickTarget = 1
        timePicker.show()
      }
      // Clears the range and returns to the unfiltered queryType 1, then reloads from page one.
      R.id.tvClean -> {
        startDate = ""
        tvStartTime.text = ""
        endDate = ""
        tvEndTime.text = ""

        queryType = 1
        teamTradeListAdapter.mode = 1
        loadTradeList(2)
      }
      // The range is applied only after validation; the adapter mode is switched before the reload
      // so new rows use mode 3.
      R.id.tvSure -> {
        if (validateDateRange()) {
          queryType = 3
          teamTradeListAdapter.mode = 3
          loadTradeList(2)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // getInt yields 0 when "TYPE" is absent, which leaves the filter visible.
    arguments?.run {
      fragmentType = getInt("TYPE")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.dpos_fragment_tream_trade_detail, container, false)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (fragmentType == 0) {
      queryType = 1
    } else {
      llFilter.visibility = View.GONE
      queryType = 2
    }
    // The cast throws if the entry is missing or has another type; initPartnerList needs this
    // value.
    buddyDetailBean = BaseApplication.getInstance().dataComponent["BUDDY_DETAIL_KEY"] as BuddydetailBean

    tvStartTime.setOnClickListener(this)
    tvEndTime.setOnClickListener(this)
    tvClean.setOnClickListener(this)
    tvSure.setOnClickListener(this)

    initTimePicker()

    // Pull-to-refresh is off for both lists; only load-more drives paging.
    rfPartner.setEnableRefresh(false)
    rfPartner.setOnLoadMoreListener(this)

    rfTrade.setEnableRefresh(false)
    rfTrade.setOnLoadMoreListener(this)

    initPartnerList()
    initTradeList()

    // The partner list starts in mode 0, appending page 1 after the local rows; trades start in
    // mode 2, a fresh load.
    loadPartnerList(0)
    loadTradeList(2)
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {

      //因为初始化的时候会有两个假数据
      if (partnerListAdapter.data.size - 2 >= partnerTotalCount) {
        refreshLayout.setNoMoreData(true)
      } else {
        partnerPageIndex++
        loadPartnerList(1)
      }
    } else if (refreshLayout.id == R.id.rfTrade) {
      // For example, 10 rows loaded against a total of 25 requests page 2, and 25 rows loaded
      // marks the end.
      if (teamTradeListAdapter.data.size >= tradeTotalCount) {
        refreshLayout.setNoMoreData(true)
      } else {
        tradePageIndex++
        loadTradeList(1)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}

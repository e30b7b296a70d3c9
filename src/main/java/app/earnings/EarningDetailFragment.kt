/*
 * Lists income or payment entries for the calendar month containing a selected date, using the
 * paging and refresh machinery inherited from BaseListFragment. Each loadData call recomputes the
 * month's first and last day from selectedDate and sends them with pageIndex and accountType.
 * IncomeObserver then replaces or appends rows by load mode, and on a refresh it hands the month's
 * total to the hosting EarningDetailActivity, choosing the income or expenditure figure by
 * accountType. setSelectedDate lets the host switch months.
 */
package app.earnings

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base.ui.BaseListFragment
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.Presenter
import app.config.util.TimeUtils
import app.service.locator.ServiceLocator
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.EarningDetailAdapter
import com.galbevo.rxpay.entity.IncomeBean
import com.galbevo.rxpay.entity.IncomePagingBean
import com.galbevo.rxpay.ui.earnings.EarningDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class EarningDetailFragment : BaseListFragment<Presenter, IncomeBean>() {

    private var startDate = ""
    private var endDate   = ""
    /**
     * Null only when no arguments were given; loadData then falls back to the current date.
     */
    private var selectedDate: Date? = null
    private var accountType = 0


    companion object {
        /**
         * Both values are read back in onCreate; the date travels as a Serializable.
         */
        fun newInstance(time: Date, type: Int): EarningDetailFragment {
            val fragment = EarningDetailFragment()
            val args = Bundle().apply {
                putSerializable("time", time)
                putInt("type", type)    // 0收益 1支付
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast fails if the "time" entry is missing, so arguments must come from
            // newInstance.
            selectedDate = it.getSerializable("time") as Date
            accountType = it.getInt("type")
        }
    }

    override fun loadData(mode: Int) {
        // The range is rebuilt on every load, so a date stored by setSelectedDate is used by the
        // next request.
        updateDateRange(selectedDate ?: Date())
        val params = HashMap<String, Any>().apply {
            put("startDate", startDate)
            put("endDate", endDate)
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            put("accountType", accountType)
        }
        ServiceLocator.getLocalService().getIncomeDetail(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(IncomeObserver(mode))
    }

    override fun setupRecyclerView() {
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context!!, R.color.color_bg_divider))
                .margin(context!!.resources.getDimension(R.dimen.dp_20).toInt(), context!!.resources.getDimension(R.dimen.dp_15).toInt())
                .size(context!!.resources.getDimension(R.dimen.dp_1).toInt())
                .build())
        // Created before autoRefresh so the first response has an adapter to fill.
        adapter = EarningDetailAdapter()
        refreshLayout.autoRefresh()
    }

    fun setSelectedDate(date: Date) {
        // Only stores the date; the month range itself is recomputed in loadData.
        selectedDate = date
        refreshLayout.autoRefresh()
    }

    /**
     * @param date
     * 获取指定日期所在月的第一天和最后一天
     *
     */
    fun updateDateRange(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Setting the day field to 1 gives the first day of the same month and year.
        calendar.set(Calendar.DATE, 1)
        startDate = TimeUtils.getTime(calendar.time, "yyyyMMdd")
        // roll changes only the day field and wraps within the month, so stepping back from day 1
        // lands on the month's last day, for example day 30 in a 30-day month, without moving to
        // the previous month.
        calendar.roll(Calendar.DATE, -1)
        endDate = TimeUtils.getTime(calendar.time, "yyyyMMdd")
    }

    /**
     * loadType is the load mode passed to loadData: 0 refreshes, 1 loads the next page.
     */
    inner class IncomeObserver(private val loadType: Int) : ResponseObserver<ResponseInfo<IncomePagingBean<IncomeBean>>>() {

        override fun onNext(rsp: ResponseInfo<IncomePagingBean<IncomeBean>>) {
            finishRefreshOrLoad(loadType, true, refreshLayout)
            // dismissLoading runs on every response and also on errors.
            dismissLoading()
            if (rsp.isSuccessResult) {
                if (loadType == 0) {
                    // The cast requires the host to be EarningDetailActivity; accountType 0
                    // reports the income amount, any other value the expenditure amount.
                    if (accountType == 0) {
                        (activity as EarningDetailActivity).setIncomeAmount(rsp.data.incomeAmt)
                    } else {
                        (activity as EarningDetailActivity).setExpenditureAmount(rsp.data.expensesAmt)
                    }
                    // The total is taken only from refresh responses; load-more responses add rows
                    // without updating it.
                    setTotalCount(rsp.data.totalCount)
                    adapter.setNewData(rsp.data.datas)
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_empty_comm_record, null))
                } else {
                    adapter.addData(rsp.data.datas)
                }
            } else if (loadType == 1) {
                // A failed load-more steps the inherited pageIndex back so the same page is
                // requested again; refresh failures leave it unchanged.
                this@EarningDetailFragment.pageIndex--
            }
        }

        override fun onError(e: Throwable) {
            finishRefreshOrLoad(loadType, false, refreshLayout)
            dismissLoading()
            // Errors roll back a load-more the same way, after the indicator is finished and
            // loading dismissed for either mode.
            if (loadType == 1) {
                this@EarningDetailFragment.pageIndex--
            }
        }
    }

}

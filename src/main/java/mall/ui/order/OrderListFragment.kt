/*
 * Shows a paged list of orders, filtered by status and product type, which are read from the
 * arguments that newInstance builds. BaseListFragment drives the paging: it calls loadData, which
 * sends getPageIndex and hands the response to ListObserver. Tapping a row opens
 * OrderDetailActivity, and tapping the pay button shows PayWayPopup, whose pay result posts an
 * IntValue event on EventBus. The fragment is subscribed to the bus from onCreate to onDestroy and
 * refreshes itself on the default IntValue, so each registered instance reloads after a payment.
 */
package mall.ui.order

import android.os.Bundle
import app.base.ui.BaseListFragment
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.keyboard.PayResultListener
import app.keyboard.PayWayPopup
import com.galbevo.mall.R
import com.galbevo.mall.ui.order.OrderDetailActivity
import com.galbevo.mall.adapter.OrderListAdapter
import mall.api.MallServiceProvider
import com.galbevo.mall.entity.OrderListBean
import mall.value.IntValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class OrderListFragment : BaseListFragment<Presenter, OrderListBean>(), PayResultListener {
    companion object {
        /**
         * type becomes the orderStatus filter, and productType 0 means no product filter because
         * it is only sent when non-zero.
         */
        fun newInstance(type: Int, productType: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("product_type", productType)
            fragment.arguments = bundle
            return fragment

        }
    }

    //产品类型
    private var productType = 0
    /**
     * Taken from the type argument: 0 sends no status, 1 sends orderStatus 0 and 2 sends
     * orderStatus 2; any other value also sends no status.
     */
    private var orderStatus = 0
    /**
     * Replaced on each pay click, so it holds only the popup opened most recently.
     */
    private lateinit var payWayPopup: PayWayPopup

    override fun loadData(type: Int) {
        val map = HashMap<String, Any>()
        when (orderStatus) {
            0 -> {
            }
            1 -> map["orderStatus"] = 0
            2 -> map["orderStatus"] = 2
        }
        if (productType != 0) {
            map["productType"] = productType
        }
        map["pageIndex"] = getPageIndex()
        map["pageSize"] = 10

        MallServiceProvider.getService().fetchOrderList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(ListObserver(type))
    }

    override fun initView() {
        setAdapter(OrderListAdapter())
        refreshLayout.autoRefresh()
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position) as OrderListBean
            startActivity(activity?.intentFor<OrderDetailActivity>("orderNo" to bean.orderNo))
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.getItem(position) as OrderListBean
            when(view.id){
                R.id.flPay -> {
                    payWayPopup = PayWayPopup(activity!!, bean.orderNo)
                    payWayPopup.setAmount(bean.orderAmount)
                    // onPayResult on this fragment is called once the popup reports a payment.
                    payWayPopup.payResultListener = this
                    payWayPopup.showPopupWindow()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistering in onDestroy, so events reach the
        // fragment for its whole lifetime, including while its view is gone.
        EventBus.getDefault().register(this)
        arguments?.let {
            productType = it.getInt("product_type")
            orderStatus = it.getInt("type")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPayResult() {
        // Posting on the bus rather than refreshing directly reaches every registered
        // OrderListFragment, this one included, through onMessageEvent.
        EventBus.getDefault().post(IntValue(IntValue.companion.default))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread because autoRefresh works on views; IntValue events with any
     * other value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(integerBean: IntValue) {
        when (integerBean.value) {
            IntValue.companion.default -> refreshLayout.autoRefresh()
        }
    }
}

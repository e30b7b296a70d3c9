/*
 * Loads one order by its number from the mall service and fills the detail screen from the
 * returned bean. onCreate sets up the views, reads the order number from the intent and builds the
 * pay popup for that number, then starts the first load. Each successful response goes through
 * showOrderDetail, which keeps the bean in orderDetail so the pay click can use it. The pay row is
 * shown only while the order status is 0, and a payment result triggers a fresh load plus an
 * IntValue event.
 */
package com.galbevo.mall.ui.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.mall.R
import com.galbevo.mall.adapter.ProductListAdapter
import com.galbevo.mall.entity.OrderDetailBean

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.network.RequestBodyUtils
import app.config.util.MoneyUtils
import app.keyboard.PayResultListener
import app.keyboard.PayWayPopup
import mall.api.MallServiceProvider
import mall.value.IntValue

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.mall_activity_order_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * Shows one order looked up by number. As the pay popup's PayResultListener, a finished payment
 * reloads the order.
 */
class OrderDetailActivity : BaseActivity<Presenter>(), PayResultListener {

    /**
     * Stays null until the first successful load, so the pay click does nothing before then; each
     * reload replaces it.
     */
    private var orderDetail: OrderDetailBean? = null

    /**
     * These lateinit fields are assigned in initViews, which onCreate runs before any load or
     * click, and reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mClipboard: ClipboardManager

    private lateinit var mPayWayPopup: PayWayPopup
    private lateinit var mOrderNo: String
    private lateinit var mAdapter: ProductListAdapter

    /**
     * Puts the order number on the clipboard as plain text under the label "text", then confirms
     * with a short toast.
     */
    private fun copyOrderNo() {
        ClipData.newPlainText("text", mOrderNo).let {
            mClipboard.setPrimaryClip(it)
            Toast.makeText(applicationContext, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends a one-entry map with the order number as the request body, fetching on the IO
     * scheduler and handling results on the main thread. bindToLifecycle ties the subscription to
     * this activity. The loading indicator shown here is dismissed in both onNext and onError.
     */
    private fun loadOrderDetail() {
        HashMap<String, Any>().run {
            put("orderNo", mOrderNo)
            // The run block returns the map itself, so let receives the filled map.
            this
        }.let {
            showLoading()
            MallServiceProvider.getService().fetchOrderDetail(RequestBodyUtils.toRequestBody(it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .map(ResponseMapper())
                    .subscribe(object : ResponseObserver<ResponseInfo<OrderDetailBean>>() {
                        override fun onNext(t: ResponseInfo<OrderDetailBean>) {
                            dismissLoading()
                            // Only a success result updates the screen; any other response just
                            // hides the indicator and leaves the previous content in place.
                            if (t.isSuccessResult()) {
                                showOrderDetail(t.data)
                            }
                        }

                        // The base observer's handling runs first, then the indicator is hidden.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            dismissLoading()
                        }
                    })
        }
    }

    private fun showOrderDetail(bean: OrderDetailBean) {
        orderDetail = bean

        // Hidden first so that a reload after payment removes the pay row once the status is no
        // longer 0; only status 0 shows it again.
        rlPay.visibility = View.GONE
        // A status outside 0 to 3 leaves tvStatus with whatever text it had before.
        when (bean.orderStatus) {
            0 -> {
                tvStatus.text = "等待付款"
                rlPay.visibility = View.VISIBLE
            }
            1 -> tvStatus.text = "支付处理中"
            2 -> {
                tvStatus.text = "交易成功"

                // The send-status and pay-time rows are only ever made visible here, in the status
                // 2 branch.
                rlSendStatus.visibility = View.VISIBLE
                tvSendStatus.text = bean.sendStatusMsg

                rlPayTime.visibility = View.VISIBLE
                tvPayTime.text = bean.paymentDate
            }
            3 -> tvStatus.text = "支付失败"
        }

        mAdapter.setNewData(bean.productList)

        tvReceiverName.text = bean.recieverName
        tvReceiverPhone.text = bean.recieverPhone
        tvReceiverAddress.text = bean.address

        // The count is the size of productList, so three list entries give 3 whatever each entry's
        // quantity is.
        tvNum.text = "共" + bean.productList.size + "件商品 交易金额："
        tvAmount.text = MoneyUtils.formatAmount(bean.orderAmount)
        tvOrderNo.text = bean.orderNo
        tvCreateTime.text = bean.createDate

        // The store block is shown only when storeNo is non-empty.
        if (!TextUtils.isEmpty(bean.storeNo)) {
            llStore.visibility = View.VISIBLE
            tvStoreNameAndPhone.text = bean.storeManager + "  " + bean.storeManagerMobile
            tvDeliveryType.text = bean.deliveryTypeMsg
            tvStoreName.text = bean.storeName
        }
        // The express block needs both deliveryType 1 and a non-empty express name.
        if (bean.deliveryType == 1 && !TextUtils.isEmpty(bean.expressName)) {
            llExpress.visibility = View.VISIBLE
            tvExpressName.text = bean.expressName
            tvExpressNo.text = bean.expressNo
        }
    }

    // Reloads the order and notifies other pages through the event bus
    override fun onPayResult() {
        loadOrderDetail()
        // Posted right away on the default bus, before the asynchronous reload above has finished.
        EventBus.getDefault().post(IntValue(IntValue.companion.getDefault()))
    }

    fun onClick(v: View) {
        // Dispatches on the clicked view's id; any other id is ignored.
        when (v.id) {
            R.id.flCopy -> copyOrderNo()
            R.id.flDial -> {
                orderDetail?.storeManagerMobile.let {
                    MoneyUtils.callPhone(it, this)
                }
            }
            R.id.rlPay -> {
                // The popup opens only after an order has loaded, priced with that order's
                // orderAmount.
                orderDetail?.let {
                    mPayWayPopup.setAmount(it.orderAmount)
                    mPayWayPopup.showPopupWindow()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because the synthetic view references used
        // there resolve against this content view.
        setContentView(R.layout.mall_activity_order_detail)
        setNavigationBar(true, "订单详情")
        setStatusBar(R.color.white, true)

        initViews()
    }

    private fun initViews() {
        mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mAdapter = ProductListAdapter()
        rvList.layoutManager = FullyLinearLayoutManager(this)
        rvList.isNestedScrollingEnabled = false
        rvList.adapter = mAdapter

        // Falls back to an empty string when the extra is missing, and that value is still sent in
        // the request and given to the popup.
        mOrderNo = intent.getStringExtra("orderNo") ?: ""

        // Built after the order number is read so the popup gets it; registering this as listener
        // routes the result to onPayResult.
        mPayWayPopup = PayWayPopup(this, mOrderNo)
        mPayWayPopup.payResultListener = this

        // The first load comes last because its response handler uses mAdapter, which must already
        // exist.
        loadOrderDetail()
    }
}

/*
 * Bottom sheet that lets the user pick a payment channel for one order and pay it. On creation it
 * fetches the channel list into the adapter and prepares a password popup that calls back into
 * onInput. The pay button dispatches on the selected channel's code: balance payment goes through
 * the password popup to payWithPassword. AliPay first requests an order message from the server,
 * runs it through AlipayHelper, then asks the routed OrderPayService to settle the order.
 * Completed payments are reported through payResultListener, and the loading dialogs require the
 * context to be a BaseActivity.
 */
package app.keyboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.client.ApiClient
import app.base.ui.BaseActivity
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.MoneyUtils
import app.config.util.ToastUtils
import app.staticdata.AlipayHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.adapter.PaywayAdapter
import com.galbevo.commonbusiness.entity.PayChannelBean
import com.galbevo.commonbusiness.entity.PayChannelResultBean
import com.galbevo.commonbusiness.entity.PayOrderResultBean
import com.galbevo.commonbusiness.services.OrderPayService
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import razerdp.basepopup.BasePopupWindow
import ui.popup.TipMsgPopup

class PayWayPopup constructor(
    context: Context, private var orderNo: String
) : BasePopupWindow(context), View.OnClickListener, InputCallback {
    private lateinit var recyclerView: RecyclerView
    private lateinit var amountView: TextView
    private lateinit var payWayAdapter: PaywayAdapter
    private lateinit var inputPwdPopup: InputPwdPopup
    /**
     * Starts empty and is replaced only by a successful channel query; the adapter shows the same
     * list, so adapter positions index into it.
     */
    private var channelList: List<PayChannelBean> = ArrayList()
    var payResultListener: PayResultListener? = null


    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        initViews()
        initPwdPopup()
    }

    private fun initViews() {
        payWayAdapter = PaywayAdapter()
        recyclerView = findViewById(R.id.rvList)
        amountView = findViewById(R.id.tvAmount)
        findViewById<FrameLayout>(R.id.flPay).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        recyclerView.layoutManager = FullyLinearLayoutManager(context)
        val divider = HorizontalDividerItemDecoration.Builder(context)
        divider.margin(context.resources.getDimension(R.dimen.dp_15).toInt(), 0)
        divider.color(ContextCompat.getColor(context, R.color.common_line))
        divider.size(context.resources.getDimension(R.dimen.dp_0_5).toInt())
        recyclerView.addItemDecoration(divider.build())
        recyclerView.adapter = payWayAdapter
        // Keeps a single selection: both the newly chosen row and the previous one are redrawn so
        // only one shows as selected, and tapping the selected row changes nothing.
        payWayAdapter.setOnItemClickListener { _, _, position ->
            val previous = payWayAdapter.selectedPosition
            if (previous != position) {
                payWayAdapter.selectedPosition = position
                payWayAdapter.notifyItemChanged(position)
                payWayAdapter.notifyItemChanged(previous)
            }
        }
        payWayAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.ivTip) {
                showPointsTip()
            }
        }
        loadPayChannels()
    }

    private fun loadPayChannels() {
        ApiClient.getApi().queryPayChannels(RequestBodyUtils.getChannelRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ResponseInfo<PayChannelResultBean>>() {
                override fun onNext(response: ResponseInfo<PayChannelResultBean>) {
                    // On a non-success result the list stays empty, so the pay button does nothing
                    // until channels load.
                    if (response.isSuccessResult) {
                        channelList = response.data.channelList
                        payWayAdapter.setNewData(channelList)
                    }
                }
            })
    }


    private fun initPwdPopup() {
        inputPwdPopup = InputPwdPopup(context)
        // The password popup hands the six digits to onInput, which starts the balance payment.
        inputPwdPopup.pwdListener = this
    }

    private fun onPayClick() {
        // Returns without action when nothing is selected or the index is outside the loaded list;
        // channel codes other than the two handled below are ignored.
        val channelCode = channelList.getOrNull(payWayAdapter.selectedPosition)?.channelCode ?: return
        if ("AccBalancePay" == channelCode) {
            val application = BaseApplication.getInstance()
            // Reads the cached user details; a flag of 1 means a payment password exists,
            // otherwise the user is routed to the password screen with type 0 instead of paying.
            val userInfoJson = application.dataComponent["BUDDY_DETAIL_KEY"] as BuddydetailBean
            if (userInfoJson.isPwdSetFlag() == 1) {
                inputPwdPopup.showPopupWindow()
            } else {
                ARouter.getInstance().build("/hclm/payPwd").withInt("type", 0).navigation()
            }
        } else if ("AliPay" == channelCode) {
            val params = HashMap<String, Any>()
            params["orderNo"] = orderNo
            params["channelCode"] = channelList[payWayAdapter.selectedPosition].channelCode
            // The server returns an order message that is handed to the Alipay flow; the popup
            // dismisses right after starting it, while the loading dialog stays until that flow
            // finishes.
            ApiClient.getApi().payOrder(RequestBodyUtils.toRequestBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseInfo<PayOrderResultBean>>() {
                    override fun onNext(response: ResponseInfo<PayOrderResultBean>) {
                        if (response.isSuccessResult) {
                            payWithOrderMsg(response.getData().getOrderPayMsg())
                            dismiss()
                        }
                    }
                })
        }
    }


    /**
     * Only the displayed text is set; the payment requests send orderNo, not this amount.
     */
    fun setAmount(amount: Long) {
        amountView.text = MoneyUtils.formatAmount(amount)
    }

    /**
     * Shows the points explanation with no cancel button; tapping the ll_sure view closes it.
     */
    fun showPointsTip() {
        val tipsPopup = TipMsgPopup(context)
        val tipMsgBean = TipMsgBean()
        tipMsgBean.setTipContent("一个积分等于一元，积分支付将直接从账户扣除，使用积分之前需设置支付密码")
        tipMsgBean.setNeedCancel(false)
        tipsPopup.bindData(tipMsgBean)
        tipsPopup.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.ll_sure) {
                    tipsPopup.dismiss()
                }
            }
        })
        tipsPopup.showPopupWindow()
    }

    /**
     * Both loading helpers cast the context, so this popup must be created with a BaseActivity or
     * these calls throw ClassCastException.
     */
    private fun showLoading() {
        (context as BaseActivity<*>).showLoadingWithText("支付中")
    }

    fun hideLoading() {
        (context as BaseActivity<*>).dismissLoading()
    }

    override fun onCreateContentView(): View {

        return createPopupById(R.layout.business_popup_pay_way)
    }

    /**
     * Clicks on the pay frame and the close icon both arrive here; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flPay -> {
                onPayClick()
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }


    /**
     * 余额支付
     */
    fun payWithPassword(pwd: String) {
        // Loading is shown before the request and hidden on both success and error, so the dialog
        // never outlives the call.
        showLoading()
        val params = HashMap<String, Any>()
        params["orderNo"] = orderNo
        params["channelCode"] = "AccBalancePay"
        params["payPwd"] = pwd
        ApiClient.getApi().payOrder(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PayOrderResultBean>>() {
                override fun onNext(response: ResponseInfo<PayOrderResultBean>) {
                    hideLoading()
                    // On a non-success result the popup stays open and no result is reported.
                    if (response.isSuccessResult) {
                        ToastUtils.show("支付成功")
                        payResultListener?.onPayResult()
                        dismiss()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }


    /**
     * 支付宝支付
     */
    fun payWithOrderMsg(orderPayMsg: String) {
        showLoading()
        val baseActivity =  context as BaseActivity<*>
        // The Alipay call is subscribed on the io scheduler and its callbacks are delivered on the
        // main thread.
        AlipayHelper(baseActivity)
            .payWithAlipay(orderPayMsg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                // An error hides loading and toasts the message without notifying
                // payResultListener.
                override fun onError(e: Throwable) {
                    hideLoading()
                    ToastUtils.show(e.message)
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // The emitted string is not inspected; the order is settled through the routed
                // OrderPayService, and both of its callbacks hide loading and notify
                // payResultListener the same way.
                override fun onNext(s: String) {
                    val orderPayService = ARouter.getInstance().build("/mall/orderService").navigation() as OrderPayService
                    orderPayService.pay(orderNo,
                        {
                            hideLoading()
                            payResultListener?.onPayResult()
                        },
                        {
                            hideLoading()
                            payResultListener?.onPayResult()
                        })

                }
            })
    }


    /**
     * Called by InputPwdPopup with the full six-digit string.
     */
    override fun onInput(pwd: String) {
        payWithPassword(pwd)
    }
}

/*
 * Shows a centered confirmation dialog for switching a merchant: setMerchant stores the merchant
 * and a result callback and opens the popup, and tapping submit posts the merchant's product type,
 * SN, name and two merchant numbers to changeMerchant. The request runs under the hosting
 * ModifyMerchantActivity's loading indicator. The callback fires only when the response reports
 * success, and it receives the response code and the stored merchant.
 */
package pos.merchant.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.ObservableBinder
import app.config.util.ToastUtils
import app.network.client.ApiHolder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap

class ChangeMerchantPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Set only by setMerchant; while it is null, submitChange shows a toast and sends nothing.
     */
    private var merchant: MerchantListBean? = null
    private var callback: ((Int?, MerchantListBean) -> Unit)? = null

    private val cancelView: TextView = findViewById(R.id.tvCancel)
    private val submitView: TextView = findViewById(R.id.tvSubmit)

    override fun onCreateContentView(): View = createPopupById(R.layout.pos_change_merchant_popup)

    init {
        setPopupGravity(Gravity.CENTER)
        bindListeners()
    }

    /**
     * The host context must be a ModifyMerchantActivity, because the cast below throws otherwise.
     * The submit click dismisses the popup right after this returns, so the response arrives after
     * the popup has closed.
     */
    private fun submitChange() {
        val data = merchant
        if (data == null) {
            ToastUtils.show("商户信息异常")
            return
        }
        val activity = getContext() as ModifyMerchantActivity
        val params = HashMap<String, Any>()
        params["productType"] = data.productType
        params["snNo"] = data.kqSnNo
        params["merName"] = data.merName
        params["kqMerNo"] = data.kqMerNo
        params["merNo"] = data.merNo
        activity.showLoading()
        val observable = ApiHolder.api.changeMerchant(RequestBodyUtils.mapToRawBody(params))
        // Loading is dismissed on both the success and error paths, and the server message is
        // toasted whether or not the result succeeded.
        ObservableBinder.bind(observable, activity, object : ResponseObserver<ResponseInfo<*>>() {
            override fun onNext(info: ResponseInfo<*>) {
                activity.dismissLoading()
                if (info.isSuccessResult()) {
                    callback?.invoke(info.code, merchant!!)
                }
                ToastUtils.show(info.msg)
            }

            override fun onError(e: Throwable) {
                activity.dismissLoading()
                super.onError(e)
            }
        })
    }

    private fun bindListeners() {
        cancelView.setOnClickListener { dismiss() }
        submitView.setOnClickListener {
            submitChange()
            dismiss()
        }
    }

    /**
     * This is the only entry point that shows the popup; calling it again replaces the previous
     * merchant and callback.
     */
    fun setMerchant(bean: MerchantListBean, callback: ((Int?, MerchantListBean) -> Unit)?) {
        this.merchant = bean
        this.callback = callback
        showPopupWindow()
    }
}

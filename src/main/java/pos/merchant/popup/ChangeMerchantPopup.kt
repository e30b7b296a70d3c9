package pos.merchant.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.modules.common.http.RequestBodyUtils
import app.modules.common.http.ResponseObserver
import app.modules.common.util.ObservableBinder
import app.modules.common.util.ToastUtils
import app.network.client.ApiHolder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import o.a.c_2
import java.util.HashMap

class ChangeMerchantPopup(context: Context) : c_2(context) {

    private var merchant: MerchantListBean? = null
    private var callback: ((Int?, MerchantListBean) -> Unit)? = null

    private val cancelView: TextView = K(R.id.tvCancel) as TextView
    private val submitView: TextView = K(R.id.tvSubmit) as TextView

    override fun h(): View = F(R.layout.pos_change_merchant_popup)

    init {
        A0(Gravity.CENTER)
        bindListeners()
    }

    private fun submitChange() {
        val data = merchant
        if (data == null) {
            ToastUtils.showError("商户信息异常")
            return
        }
        val activity = M() as ModifyMerchantActivity
        val params = HashMap<String, Any>()
        params["productType"] = data.productType
        params["snNo"] = data.kqSnNo
        params["merName"] = data.merName
        params["kqMerNo"] = data.kqMerNo
        params["merNo"] = data.merNo
        activity.showLoading()
        val observable = ApiHolder.api.changeMerchant(RequestBodyUtils.mapToRawBody(params))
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
        cancelView.setOnClickListener { G() }
        submitView.setOnClickListener {
            submitChange()
            G()
        }
    }

    fun setMerchant(bean: MerchantListBean, callback: ((Int?, MerchantListBean) -> Unit)?) {
        this.merchant = bean
        this.callback = callback
        C0()
    }
}

/*
 * Shows a centered dialog, which outside taps cannot dismiss, asking to upgrade a merchant to
 * SVIP. The dialog holds a three-point explanation whose tail links to a page taken from the
 * upgradeVipExplain static resource. setMerchant stores the merchant and a callback and opens the
 * popup. Submit posts the merchant's product type, SN, POS type, name and merchant numbers to
 * upgradeSvip under the host activity's loading indicator. On a successful response the callback
 * runs with no arguments, and the server message is toasted in either case.
 */
package pos.merchant.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.ObservableBinder
import app.config.util.ToastUtils
import app.network.client.ApiHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap

class UpgradeSvipPopup(context: Context) : BasePopupWindow(context) {

    private var merchant: MerchantListBean? = null
    private var callback: (() -> Unit)? = null
    /**
     * Filled by the asynchronous static-resource load; both the explanation text and the link
     * click read it.
     */
    private var staticConfig: StaticResources.StaticCommonBean? = null

    private val submitView: TextView = findViewById(R.id.tvSubmit)
    private val cancelView: TextView = findViewById(R.id.tvCancel)
    private val infoView: TextView = findViewById(R.id.tvTextInfo)

    override fun onCreateContentView(): View = createPopupById(R.layout.pos_up_svip_popup)

    init {
        setPopupGravity(Gravity.CENTER)
        setAllowDismissWhenTouchOutside(false)
        initView()
    }

    private fun initView() {
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(resources: StaticResourceHolder) {
                staticConfig = resources.upgradeVipExplain
            }
        })

        // The remark is read once, when this text is built, and not when the load later completes.
        // trimIndent drops the leading blank line and the trailing whitespace-only line. The
        // clickable span then runs from character 101 to the end, so the trimmed text must be at
        // least that long or setSpan throws.
        val builder = SpannableStringBuilder()
        builder.append(
                ("\n1、提交后立即生效，商户APP将展示SVIP功能，商户自由选择是否开通；" +
                        "\n\n2、商户开通SVIP可立即享受每笔优惠费率；" +
                        "\n\n3、商户开通SVIP后，即表示升级成功，服务商交易分润规则将有所改变，详细请查看《" + staticConfig?.remark + "》\n            ").trimIndent()
        )
        // The tail of the text, around the document title, opens the explanation page
        builder.setSpan(object : ClickableSpan() {
            // Navigates only when staticConfig is loaded, passing its svalue as path and its
            // remark as title; otherwise the tap does nothing.
            override fun onClick(widget: View) {
                staticConfig?.apply {
                    ARouter.getInstance().build("/hclm/commonWeb")
                            .withString("path", this.svalue)
                            .withString("title", this.remark)
                            .navigation()
                }
            }

            // Colors the link with common_FFFF5A32 and removes the default underline that
            // clickable spans draw.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(getContext(), R.color.common_FFFF5A32)
                ds.isUnderlineText = false
            }
        }, 101, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        infoView.text = builder
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        infoView.movementMethod = LinkMovementMethod.getInstance()

        submitView.setOnClickListener {
            submitChange()
            dismiss()
        }
        cancelView.setOnClickListener { dismiss() }
    }

    /**
     * Replaces any earlier merchant and callback before showing the popup.
     */
    fun setMerchant(bean: MerchantListBean, callback: (() -> Unit)?) {
        merchant = bean
        this.callback = callback
        showPopupWindow()
    }

    /**
     * The host context must be a ModifyMerchantActivity, because the cast throws otherwise. Unlike
     * the change-merchant request, this one also sends posType.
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
        params["posType"] = data.posType
        params["merName"] = data.merName
        params["kqMerNo"] = data.kqMerNo
        params["merNo"] = data.merNo
        activity.showLoading()
        val observable = ApiHolder.api.upgradeSvip(RequestBodyUtils.mapToRawBody(params))
        // Loading is dismissed on both paths, and errors are passed on to the base observer's
        // handling.
        ObservableBinder.bind(observable, activity, object : ResponseObserver<ResponseInfo<*>>() {
            override fun onNext(info: ResponseInfo<*>) {
                activity.dismissLoading()
                if (info.isSuccessResult()) {
                    callback?.invoke()
                }
                ToastUtils.show(info.msg)
            }

            override fun onError(e: Throwable) {
                activity.dismissLoading()
                super.onError(e)
            }
        })
    }
}

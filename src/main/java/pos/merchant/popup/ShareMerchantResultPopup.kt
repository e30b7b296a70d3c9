/*
 * Shows a centered share sheet, which outside taps cannot dismiss, that sends a merchant
 * registration link either to WEIXIN through ShareHelper or to the clipboard. At construction it
 * starts loading static resources and keeps the registerMerBuddy entry, whose svalue is used as
 * the link's base. On each click, onClick builds a query from the buddy name, the merchant phone,
 * the buddy number, the product fields, the merchant number and the SN. It signs that query with
 * buildShareUrl and appends it as the data parameter. Share clicks do nothing until the static
 * resources have loaded, while close always works.
 */
package pos.merchant.popup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import app.config.util.ShareHelper
import app.config.util.SignUtils
import app.config.util.SpUtils
import app.config.util.ToastUtils
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import razerdp.basepopup.BasePopupWindow
import java.util.Date

class ShareMerchantResultPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var merchant: MerchantListBean? = null
    /**
     * Stays null until the asynchronous static-resource load calls back; onClick treats null as
     * not ready.
     */
    private var staticConfig: StaticResources.StaticCommonBean? = null

    private val shareWeixinView: View = findViewById(R.id.llShareWeixin)
    private val shareLinkView: View = findViewById(R.id.llShareLink)
    private val closeView: View = findViewById(R.id.ivClose)
    /**
     * Assigned in init, before any click can reach onClick.
     */
    private var clipboard: ClipboardManager

    override fun onCreateContentView(): View = createPopupById(R.layout.pos_change_merchant_result_popup)

    init {
        setPopupGravity(Gravity.CENTER)
        setAllowDismissWhenTouchOutside(false)
        bindClicks()
        clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(resources: StaticResourceHolder) {
                staticConfig = resources.registerMerBuddy
            }
        })
    }

    // Signs the text with a key built from the last 11 timestamp digits and appends that timestamp
    fun buildShareUrl(text: String): String {
        // For a 13-digit millisecond value, the substring keeps the last 11 digits and drops the
        // first two. The same tag is both part of the signing key and appended in plain text after
        // the signed value.
        val timestamp = Date().time.toString()
        val timestampTag = timestamp.substring(timestamp.length - 11, timestamp.length)
        return SignUtils.sign(text, timestampTag + "12306") + "&timestamp=" + timestampTag
    }

    private fun bindClicks() {
        shareWeixinView.setOnClickListener(this)
        shareLinkView.setOnClickListener(this)
        closeView.setOnClickListener(this)
    }

    fun setMerchant(bean: MerchantListBean) {
        merchant = bean
        showPopupWindow()
    }

    override fun onClick(v: View?) {
        val builder = StringBuilder()

        staticConfig?.let {
            val merBuddyNo = SpUtils.get("BUDDY_NO")

            // The name falls back to an empty string when no buddy detail is stored.
            val buddyDetailBean = BaseApplication.getInstance().dataComponent.get("BUDDY_DETAIL_KEY") as BuddydetailBean?
            val name = if (buddyDetailBean != null) buddyDetailBean.buddyName else ""

            builder.append(it.svalue)
            val param = StringBuilder()
            // A missing merchant phone becomes empty and a missing merNo becomes 0, while null
            // product fields and a null SN are concatenated as the text null.
            param.append("loginName=$name")
                    .append("&loginPhone=" + (merchant?.merMobile ?: ""))
                    .append("&refereeBuddyNo=" + merBuddyNo)
                    .append("&productType=" + merchant?.productType)
                    .append("&productName=" + merchant?.productTypeMsg)
                    .append("&merNo=" + (merchant?.merNo ?: "0"))
                    .append("&sn=" + merchant?.kqSnNo)
            builder.append("?data=" + buildShareUrl(param.toString()))
        }

        // The builder is empty only when staticConfig is null, so share clicks return here until
        // the config loads, while a close click still goes on to dismiss.
        if (builder.isEmpty() && v?.id != R.id.ivClose) return

        when (v?.id) {
            R.id.llShareWeixin -> {
                ShareHelper(getContext() as FragmentActivity).share(
                        title = "一键升为融享赋服务商",
                        desc = "升级成功享交易分润收益！点击同意完成升级 >>",
                        url = builder.toString(),
                        icon = UMImage(getContext(), R.drawable.pos_ic_launcher),
                        media = SHARE_MEDIA.WEIXIN
                )
                dismiss()
            }
            R.id.llShareLink -> {
                // The clipboard receives the full link, which is the base address followed by the
                // signed data parameter.
                val clip = ClipData.newPlainText("text", builder)
                clipboard.setPrimaryClip(clip)
                ToastUtils.show("链接复制成功")
                dismiss()
            }

            R.id.ivClose -> dismiss()
        }
    }
}

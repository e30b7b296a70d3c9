/*
 * Shows a centered dialog where the user picks a new T0 rate and a new card rate for one merchant
 * and submits the change. bindMerchant stores the merchant and a success callback, then
 * loadRateList fetches both rate lists, sorts each by rateFlag descending, preselects the rateFlag
 * 1 row, and shows the popup only if that request succeeds. Row clicks move each
 * SelectFeeAdapter's selectedPosition. Submit runs checkSubmittable, then submitReduceRequest,
 * either directly or through confirmPopup's confirm action; that request compares row 0 of each
 * list with the selected row. The context is cast to ModifyMerchantActivity for loading indicators
 * and request binding, so the popup must be created with that activity.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.NetRateList
import com.galbevo.pos.entity.RateInfo
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.ObservableBinder
import app.config.util.SpUtils
import app.config.util.ToastUtils
import app.network.client.ApiHolder
import pos.merchant.popup.ChangeTipPopup
import app.staticdata.StaticResourcesRepository
import razerdp.basepopup.BasePopupWindow
import com.alibaba.android.arouter.launcher.ARouter

class SelfReducePopup(context: Context) : BasePopupWindow(context) {

    private val t0FeeLayout: View = findViewById(R.id.llT0Fee)
    private val tradeFeeLayout: View = findViewById(R.id.llTradeFee)
    private val tradeFeeRecycler: RecyclerView = findViewById(R.id.rvTradeFee)
    private val t0FeeRecycler: RecyclerView = findViewById(R.id.rvT0Fee)
    private val realNameText: TextView = findViewById(R.id.tvRealName)
    private val snNoText: TextView = findViewById(R.id.tvSnNo)
    private val submitButton: TextView = findViewById(R.id.tvSubmit)
    private val cancelButton: TextView = findViewById(R.id.tvCancel)
    private val tipText: TextView = findViewById(R.id.tvTip2)

    /**
     * Two separate adapter instances keep independent selectedPosition state for the card-rate
     * list and the T0 list.
     */
    private val tradeFeeAdapter by lazy {
        SelectFeeAdapter()
    }
    private val t0FeeAdapter by lazy {
        SelectFeeAdapter()
    }

    /**
     * Created in init. It only receives a confirm action when MODIFY_SECOND_SURE is true.
     */
    private lateinit var confirmPopup: ChangeTipPopup

    private var successCallback: (() -> Unit)? = null

    /**
     * Set by bindMerchant. loadRateList dereferences it with !!, and checkSubmittable refuses to
     * submit while it is null.
     */
    private var merchant: MerchantListBean? = null

    /**
     * Filled by the loadStaticResources callback. Read by the tip text and by the link click,
     * which does nothing while it is null.
     */
    private var staticCommon: StaticResources.StaticCommonBean? = null

    init {
        setPopupGravity(Gravity.CENTER)
        confirmPopup = ChangeTipPopup(context)
        setAllowDismissWhenTouchOutside(false)
        // Property initializers run in declaration order before this block, so every view field
        // above is already found when setupViews wires it.
        setupViews()
    }

    /**
     * Callers must use this to show the popup at all: the merchant has to be assigned before
     * loadRateList, which reads it with !!.
     */
    fun bindMerchant(merchant: MerchantListBean, success: (() -> Unit)?) {
        this.merchant = merchant
        realNameText.text = merchant.merRealName
        snNoText.text = merchant.kqSnNo
        successCallback = success
        loadRateList()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_self_reduce_popup)
    }

    private fun setupViews() {
        StaticResourcesRepository.loadStaticResources {
            staticCommon = it.upgradeRateExplain
        }
        // trimIndent drops the leading and trailing blank lines and the indentation, so the text
        // starts at the numbered sentence.
        val messageString = SpannableStringBuilder()
        messageString.append(
            "\n                2、自助降扣成功，交易分润规则将有所改变，详细请查看《${staticCommon?.remark}》\n            ".trimIndent()
        )
        // The clickable span covers characters from offset 26 to the end of the trimmed text.
        messageString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                staticCommon?.apply {
                    // Opens the common web route with staticCommon's svalue as the path and its
                    // remark as the title.
                    ARouter.getInstance().build("/hclm/commonWeb").run {
                        withString("path", this@apply.svalue)
                        withString("title", this@apply.remark)
                        navigation()
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(getContext(), R.color.common_FFFF5A32)
                // Link text is drawn in the accent color with no underline.
                ds.isUnderlineText = false
            }
        }, 26, messageString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipText.text = messageString
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpan.
        tipText.movementMethod = LinkMovementMethod.getInstance()
        tradeFeeRecycler.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        tradeFeeRecycler.adapter = tradeFeeAdapter
        // Notifies both the old and the new row so that convert redraws both checkboxes. The
        // rebind happens on a later layout pass, after selectedPosition has been updated below.
        tradeFeeAdapter.setOnItemClickListener { adapter, _, position ->
            if (tradeFeeAdapter.selectedPosition != -1) {
                adapter.notifyItemChanged(tradeFeeAdapter.selectedPosition)
            }
            adapter.notifyItemChanged(position)
            tradeFeeAdapter.selectedPosition = position
        }
        t0FeeRecycler.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        t0FeeRecycler.adapter = t0FeeAdapter
        // Same single-choice handling as the card-rate list, applied to the T0 list.
        t0FeeAdapter.setOnItemClickListener { adapter, _, position ->
            if (t0FeeAdapter.selectedPosition != -1) {
                adapter.notifyItemChanged(t0FeeAdapter.selectedPosition)
            }
            adapter.notifyItemChanged(position)
            t0FeeAdapter.selectedPosition = position
        }
        submitButton.setOnClickListener {
            if (!checkSubmittable()) return@setOnClickListener
            // MODIFY_SECOND_SURE defaults to true when unset. In that case the request waits for
            // the confirm action of confirmPopup instead of being sent immediately.
            if (SpUtils.getBoolean("MODIFY_SECOND_SURE", true)) {
                dismiss()
                confirmPopup.setConfirmAction {
                    submitReduceRequest()
                }
            } else {
                dismiss()
                submitReduceRequest()
            }
        }
        // Dropping both selections means an unchanged resubmit fails checkSubmittable until
        // loadRateList preselects rows again.
        cancelButton.setOnClickListener {
            dismiss()
            clearSelection()
        }
    }

    /**
     * Returns true only when at least one list has a selected row whose rateFlag is not 1 and a
     * merchant is bound. Every other path shows a toast, except an exception, which returns false
     * silently.
     */
    private fun checkSubmittable(): Boolean {
        try {
            if (tradeFeeAdapter.data.size <= 0 && t0FeeAdapter.data.size <= 0) {
                ToastUtils.show("当前无可调整项")
                return false
            }
            // Example: T0 flags [2,1,0] with row 2 selected gives rateFlag 0, not 1, so the
            // request can proceed. If only the preselected rateFlag 1 rows are chosen, the check
            // falls through to the toast.
            if ((tradeFeeAdapter.selectedPosition != -1 && tradeFeeAdapter.data[tradeFeeAdapter.selectedPosition].rateFlag != 1)
                || (t0FeeAdapter.selectedPosition != -1 && t0FeeAdapter.data[t0FeeAdapter.selectedPosition].rateFlag != 1)
            ) {
                if (merchant == null) {
                    ToastUtils.show("商户信息不完整，请刷新页面")
                    return false
                }
                return true
            }
            ToastUtils.show("当前手续费不需要调整")
        } catch (e: Exception) {
        }
        return false
    }

    private fun submitReduceRequest() {
        // This cast throws ClassCastException unless getContext() returns a ModifyMerchantActivity.
        val activity = getContext() as ModifyMerchantActivity
        // Built as a raw body for modifyRate. When merchant is null, the merchant keys are simply
        // absent.
        val post = hashMapOf<String, Any>()
        merchant?.run {
            post["merNo"] = merNo
            post["merName"] = merName
            post["productType"] = productType
            post["snNo"] = kqSnNo
            post["kqMerNo"] = kqMerNo
            post["posType"] = posType
        }

        // The "from" rate is always index 0, which is the highest rateFlag after sorting. The "to"
        // rate is the selected row. An empty list, or one with no selected row, sends empty
        // strings, and reviseFlag is derived from those.
        if (t0FeeAdapter.data.size > 0 && t0FeeAdapter.selectedPosition != -1) {
            post["fromReviseNo"] = t0FeeAdapter.data[0].rateId
            post["fromReviseName"] = t0FeeAdapter.data[0].rateName
            post["toReviseNo"] = t0FeeAdapter.data[t0FeeAdapter.selectedPosition].rateId
            post["toReviseName"] = t0FeeAdapter.data[t0FeeAdapter.selectedPosition].rateName
        } else {
            post["fromReviseNo"] = ""
            post["fromReviseName"] = ""
            post["toReviseNo"] = ""
            post["toReviseName"] = ""
        }

        if (tradeFeeAdapter.data.size > 0 && tradeFeeAdapter.selectedPosition != -1) {
            post["fromPayCardId"] = tradeFeeAdapter.data[0].rateId
            post["fromPayCardName"] = tradeFeeAdapter.data[0].rateName
            post["toPayCardId"] = tradeFeeAdapter.data[tradeFeeAdapter.selectedPosition].rateId
            post["toPayCardName"] = tradeFeeAdapter.data[tradeFeeAdapter.selectedPosition].rateName
        } else {
            post["fromPayCardId"] = ""
            post["fromPayCardName"] = ""
            post["toPayCardId"] = ""
            post["toPayCardName"] = ""
        }

        // 0: nothing, 1: T0 rate only, 2: card rate only, 3: both
        var reviseFlag = if (post["fromReviseNo"].toString().isNotEmpty()) 1 else 0

        // The checks run in this order so that the last match wins. With both lists selected, the
        // flag goes 1, then 2, then 3. With only the card list selected, it goes 0, then 2.
        if (post["fromPayCardId"].toString().isNotEmpty()) {
            reviseFlag = 2
        }

        if (post["fromPayCardId"].toString().isNotEmpty() && post["fromReviseNo"].toString().isNotEmpty()) {
            reviseFlag = 3
        }

        post["reviseFlag"] = reviseFlag

        activity.showLoading()
        val observable = ApiHolder.api.modifyRate(RequestBodyUtils.mapToRawBody(post))
        // Bound to the activity, so the response callbacks run through ResponseObserver for that
        // activity.
        ObservableBinder.bind(observable, activity, object : ResponseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                activity.dismissLoading()
                // A non-success result dismisses loading but keeps both selections and does not
                // invoke successCallback.
                if (t.isSuccessResult) {
                    clearSelection()
                    successCallback?.invoke()
                }
            }

            override fun onError(e: Throwable) {
                // Selections are cleared on error before the base ResponseObserver handling runs.
                clearSelection()
                activity.dismissLoading()
                super.onError(e)
            }
        })
    }

    /**
     * Only resets the indexes. The adapters are not notified, so the checkboxes redraw only on
     * their next bind.
     */
    private fun clearSelection() {
        t0FeeAdapter.selectedPosition = -1
        tradeFeeAdapter.selectedPosition = -1
    }

    private fun loadRateList() {
        val activity = getContext() as ModifyMerchantActivity
        val post = hashMapOf<String, Any>()
        // The rate list request sends only the product type, the terminal serial and the POS type
        // of the bound merchant.
        post["productType"] = merchant!!.productType
        post["snNo"] = merchant!!.kqSnNo
        post["posType"] = merchant!!.posType
        activity.showLoading()
        ObservableBinder.bind(ApiHolder.api.getRateList(RequestBodyUtils.mapToRawBody(post)), activity, object : ResponseObserver<ResponseInfo<NetRateList>>() {
            override fun onNext(t: ResponseInfo<NetRateList>) {
                activity.dismissLoading()
                if (t.isSuccessResult) {
                    val t0List = t.data.rateList
                    if (t0List.size <= 0) {
                        // An empty list hides its section and leaves that adapter's existing data
                        // and selectedPosition unchanged.
                        t0FeeLayout.visibility = View.GONE
                    } else {
                        t0FeeLayout.visibility = View.VISIBLE
                        // After the descending sort, row 0 holds the highest rateFlag, which
                        // submitReduceRequest sends as the "from" rate.
                        val sortList = t0List.sortedWith(
                            RateFlagDescComparator<RateInfo>()
                        ).toMutableList()
                        // Each rateFlag 1 row overwrites the selection, so the last one wins. For
                        // example, flags [2,1,1] select index 2.
                        sortList.forEachIndexed { index, rateInfo ->
                            if (rateInfo.rateFlag == 1) {
                                t0FeeAdapter.selectedPosition = index
                            }
                        }
                        t0FeeAdapter.setNewData(sortList)
                    }
                    val cardList = t.data.cardRateList
                    if (cardList.size <= 0) {
                        tradeFeeLayout.visibility = View.GONE
                    } else {
                        tradeFeeLayout.visibility = View.VISIBLE
                        val sortList = cardList.sortedWith(
                            CardRateFlagDescComparator<RateInfo>()
                        ).toMutableList()
                        sortList.forEachIndexed { index, rateInfo ->
                            if (rateInfo.rateFlag == 1) {
                                tradeFeeAdapter.selectedPosition = index
                            }
                        }
                        tradeFeeAdapter.setNewData(sortList)
                    }
                    // The popup becomes visible only after a successful response. On error or
                    // failure it is never shown.
                    showPopupWindow()
                }
            }

            override fun onError(e: Throwable) {
                activity.dismissLoading()
                super.onError(e)
            }
        })
    }

    /**
     * Renders one rate row with a single-choice checkbox. selectedPosition is -1 when no row is
     * chosen.
     */
    inner class SelectFeeAdapter : BaseQuickAdapter<RateInfo, BaseViewHolder>(R.layout.pos_select_change_fee_item) {
        var selectedPosition = -1
        override fun convert(helper: BaseViewHolder, item: RateInfo) {
            helper.run {
                setText(R.id.tvRateName, item.rateName)
                // The tag's visibility is driven by whether the row's rateFlag equals 1.
                setGone(R.id.tvTag, item.rateFlag == 1)
                // Compares against the holder's adapterPosition, so the checkbox follows
                // selectedPosition as of the moment the row is bound.
                if (selectedPosition == adapterPosition) {
                    setImageResource(R.id.ivRatePic, R.drawable.common_ic_checkbox_select2)
                } else {
                    setImageResource(R.id.ivRatePic, R.drawable.common_ic_checkbox_unselect2)
                }
            }
        }
    }
}

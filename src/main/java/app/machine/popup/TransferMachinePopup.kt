/*
 * Runs a two-step popup that moves a list of machines to a service provider identified by a typed
 * code. In the first step, confirm looks up that code. If the lookup returns at least one entry,
 * the first name is shown and the popup switches to the second step. In the second step, confirm
 * sends productType, the code and every SN joined by "|" to the transfer endpoint. Editing the
 * code after a lookup drops back to the first step, so the name on screen belongs to the code
 * currently typed. Call setMachines before showing the popup; it stores the list and resets the
 * form. Both requests use the hosting BaseActivity for the loading dialog and for lifecycle
 * binding.
 */
package app.machine.popup

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base.ui.BaseActivity
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.ToastUtils
import app.machine.network.MachineNetwork
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.machine.R
import com.galbevo.machine.entity.BuddySummaryBean
import com.galbevo.machine.entity.MachineDetailBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

/**
 * productType is fixed at construction and sent unchanged with every transfer request.
 */
class TransferMachinePopup(context: Context, private var productType: Int) : BasePopupWindow(context) {

    /**
     * Stays null until setMachines is called; queryBuddy refuses to run while it is null or empty.
     */
    private var machineList: List<MachineDetailBean>? = null
    private lateinit var confirmButton: TextView
    private lateinit var buddyNoInput: EditText
    private lateinit var nameView: TextView
    /**
     * Called only after a successful transfer, once the popup has been dismissed.
     */
    var listener: TransferListener? = null

    /**
     * NEXT：点击后按服务商编码查询姓名
     * SURE_TRANSFER：已展示姓名，点击后确认划拨
     */
    private var step: TransferStep = TransferStep.NEXT

    init {
        setPopupGravity(Gravity.CENTER)
        setAllowDismissWhenTouchOutside(true)
        setupViews()
    }

    private fun setupViews() {
        confirmButton = findViewById(R.id.txt_Bt)
        buddyNoInput = findViewById(R.id.et_buddyNO)
        nameView = findViewById(R.id.tv_name)

        // The click target is the hc_sure frame; confirmButton only carries the label that shows
        // the current step.
        findViewById<HcFrameLayout>(R.id.hc_sure).setOnClickListener {
            when (step) {
                TransferStep.NEXT -> queryBuddy()
                TransferStep.SURE_TRANSFER -> submitTransfer()
            }
        }

        // 监听输入变化
        buddyNoInput.addTextChangedListener(object : TextWatcher {
            // Any edit triggers this, including setText("") from refreshContent. In SURE_TRANSFER
            // it reverts the form to NEXT and hides the name; in NEXT it leaves everything
            // unchanged.
            override fun afterTextChanged(editable: Editable?) {

                when (step) {
                    TransferStep.SURE_TRANSFER -> {
                        step = TransferStep.NEXT
                        confirmButton.text = "下一步"
                        nameView.text = ""
                        nameView.visibility = View.GONE
                    }

                    else -> {}
                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

    private fun queryBuddy() {
        // This check also guards the transfer step, because submitTransfer is reachable only after
        // a lookup that passed this check.
        if (machineList == null || machineList?.size == 0) {
            ToastUtils.show("没有机具划拨");
            return
        }

        val buddyNo = buddyNoInput.text.toString()
        if (TextUtils.isEmpty(buddyNo)) {
            ToastUtils.show("服务商编码不能为空")
            return
        }

        val params = hashMapOf<String, Any>()
        params["transferBuddyNo"] = buddyNo

        (getContext() as BaseActivity<*>).showLoading()
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // binding ties the subscription to the hosting activity's lifecycle.
        MachineNetwork.getApi().queryBuddySummary(RequestBodyUtils.create(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseMapper())
            .compose((getContext() as BaseActivity<*>).bindToLifecycle<ResponseInfo<BuddySummaryBean>>())
            .subscribe(object: ResponseObserver<ResponseInfo<BuddySummaryBean>>() {
                override fun onNext(response: ResponseInfo<BuddySummaryBean>) {
                    (getContext() as BaseActivity<*>).dismissLoading()

                    // A failed result keeps the popup in NEXT. An empty buddyList does the same,
                    // with no message shown.
                    if (!response.isSuccessResult) {
                        return
                    }

                    val bean = response.data
                    if (bean.buddyList.size > 0) {
                        // Only the first returned entry is used, even when several match.
                        val name = bean.buddyList[0].transferBuddyName
                        nameView.text = "姓名: $name"
                        nameView.visibility = View.VISIBLE
                        step = TransferStep.SURE_TRANSFER
                        confirmButton.text = "确认无误划拨"
                    }
                }

                // An error only clears the loading dialog, so the step stays as it was.
                override fun onError(t: Throwable) {
                    (getContext() as BaseActivity<*>).dismissLoading()
                }

            })

    }

    fun setMachines(machines: List<MachineDetailBean>) {
        this.machineList = machines
        refreshContent()
    }

    fun refreshContent() {
        // The count comes from the stored list; for example, 3 machines put 3 into the text.
        findViewById<TextView>(R.id.tv_content).text = "总共划拨" + machineList?.size + "台，请仔细核对SN号及姓名是否正确"
        // Clearing the input fires the watcher. The explicit reset below still matters, because
        // the watcher only acts when the step is SURE_TRANSFER.
        buddyNoInput.setText("")

        step = TransferStep.NEXT
        confirmButton.text = "下一步"
        nameView.text = ""
        nameView.visibility = View.GONE
    }

    private fun submitTransfer() {
        // The code is read again here; it still matches the looked-up name, because any edit would
        // have sent the step back to NEXT.
        val buddyNo = buddyNoInput.text.toString()
        // The SNs are joined in list order with "|" between them: A1, B2, C3 becomes "A1|B2|C3",
        // and an empty list gives "".
        var machines = ""
        machineList?.let {
            it.forEachIndexed { index, machine ->
                machines += (if(index == 0) "" else "|") + machine.snNo
            }
        }
        val params = hashMapOf<String, Any>()
        params["productType"] = productType
        params["transferBuddyNo"] = buddyNo
        params["machineSnNos"] = machines

        (getContext() as BaseActivity<*>).showLoading()
        MachineNetwork.getApi().transferMachineToBuddy(RequestBodyUtils.create(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseMapper())
            .compose((getContext() as BaseActivity<*>).bindToLifecycle<ResponseInfo<*>>())
            .subscribe(object: ResponseObserver<ResponseInfo<*>>() {
                override fun onNext(response: ResponseInfo<*>) {
                    (getContext() as BaseActivity<*>).dismissLoading()

                    // On failure the popup stays open in SURE_TRANSFER, so pressing confirm again
                    // resends the same request.
                    if (response.isSuccessResult) {
                        dismiss()
                        listener?.onTransferSuccess()
                    }
                }

                override fun onError(t: Throwable) {
                    (getContext() as BaseActivity<*>).dismissLoading()
                }

            })

    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_popup_transfer)

    private enum class TransferStep {
        NEXT,
        SURE_TRANSFER
    }

    /**
     * Implemented by whoever shows the popup; its single callback fires after a transfer succeeds.
     */
    interface TransferListener {
        fun onTransferSuccess()
    }
}

/*
 * Drives a six-digit payment password screen for three flows chosen by the "type" extra: setting,
 * changing, or resetting a forgotten password. Digits from the popup keyboard feed the observable
 * inputPwdStr, whose observer redraws the dots and, at six digits, hands the entry to
 * handlePwdEntered. That method reads mPwdStatus to decide whether to store the entry and move to
 * the next step, or to send a request to the server. refreshTip then clears the entry and sets the
 * tip for the new step. Server callbacks either finish the screen, move mPwdStatus to another
 * step, or clear the entry so the user can retry at the same step.
 */
package com.galbevo.rxpay.ui.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.keyboard.KeyBoardClickListener
import app.keyboard.PasswordKeyboardPopup
import app.service.locator.ServiceLocator
import app.data.holder.TaggedValue
import app.config.util.Logger2
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_pay_pwd.*
import org.greenrobot.eventbus.EventBus

@SuppressLint("SetTextI18n")
class PayPwdActivity : BaseActivity<Presenter>(), KeyBoardClickListener {

    // 0-设置密码；1-修改密码；2-忘记密码
    private var type: Int = 0
    /**
     * payPwd holds the first entry of each flow: the new password in the set and forget flows, and
     * the old password in the modify flow. payPwd2 holds the second entry (the confirmation in set
     * and forget, the new password in modify), and newPayPwd2 is used only for the modify
     * confirmation.
     */
    private var payPwd: String = ""
    private var payPwd2: String = ""
    private var newPayPwd2: String = ""

    /**
     * 当前步骤状态（设置/修改/忘记密码的子状态）
     */
    private lateinit var mPwdStatus: PwdStep

    /**
     * 密码状态机枚举
     */
    enum class PwdStep {
        /**
         * The set flow uses the two SET steps (enter, confirm), modify uses the three MODIFY steps
         * (old, new, confirm), and forget uses the two FORGET steps; only MODIFY_STEP_ONE and the
         * last step of each flow send a request.
         */
        SET_STEP_ONE,
        SET_STEP_TWO,
        MODIFY_STEP_ONE,
        MODIFY_STEP_TWO,
        MODIFY_STEP_THREE,
        FORGET_STEP_ONE,
        FORGET_STEP_TWO
    }

    /**
     * Any index other than -1 is appended as its decimal text, so 7 turns "12" into "127". Each
     * assignment runs the observer on inputPwdStr, so the sixth digit triggers the step logic
     * within this call.
     */
    override fun onKeyClick(index: Int) {
        // -1 表示删除键
        if (index == -1) {
            // Deleting from an empty entry does nothing, so no assignment and no observer run
            // happen.
            if (inputPwdStr.isNotEmpty()) inputPwdStr = inputPwdStr.dropLast(1)
        } else {
            inputPwdStr = inputPwdStr + "$index"
        }
    }

    /**
     * Created and shown in initData; onClick depends on it having been initialised.
     */
    private lateinit var mPopupKeyBoard: PasswordKeyboardPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_pwd)
        setStatusBar(R.color.white, true)
        initData()
    }

    private fun initData() {
        // A missing extra defaults to 0, the set flow; any value other than 0, 1 or 2 leaves the
        // title, the tip and mPwdStatus untouched.
        type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                setNavigationBar(true, "设置支付密码")
                tvTip.text = "为了您的支付安全，请优先设置 6位数字支付密码"
                mPwdStatus = PwdStep.SET_STEP_ONE
            }
            1 -> {
                setNavigationBar(true, "修改支付密码")
                tvTip.text = "请输入原支付密码，验证身份"
                mPwdStatus = PwdStep.MODIFY_STEP_ONE
            }
            2 -> {
                setNavigationBar(true, "忘记支付密码")
                tvTip.text = "请重新设置6位支付密码"
                mPwdStatus = PwdStep.FORGET_STEP_ONE
            }
            else -> {}
        }

        // The keyboard opens at once, and this activity is registered as its listener so that key
        // presses reach onKeyClick.
        mPopupKeyBoard = PasswordKeyboardPopup(this)
        mPopupKeyBoard.showPopupWindow()
        mPopupKeyBoard.setKeyBoardListener(this)
    }

    /**
     * 通过Kotlin属性委托自动监听密码变化
     */
    private var inputPwdStr: String by Delegates.observable("") { _, oldValue, newValue ->
        Logger2.log("=== 密码变化 oldLength:${oldValue.length} newLength:${newValue.length}")
        // Assigning inside the observer runs it again. A seventh digit resets the entry to "",
        // which runs with length 0 and hides every dot. This can happen when a key is pressed
        // while a request is pending or after onError, because both leave the six digits in place.
        val length = newValue.length
        if (length > 6) {
            inputPwdStr = ""
        } else {
            updatePwdDots(length)
            // 输满6位后触发业务逻辑
            if (length == 6) handlePwdEntered(newValue)
        }
    }

    /**
     * Expects the first six children of llPwd to be ViewGroups whose first child is the dot. Dot i
     * shows when length > i, so length 3 shows dots 0–2 and hides dots 3–5.
     */
    private fun updatePwdDots(length: Int) {
        for (i in 0..5) {
            if (length > i) {
                val v = llPwd.getChildAt(i) as ViewGroup
                v.getChildAt(0).visibility = View.VISIBLE
            } else {
                val v = llPwd.getChildAt(i) as ViewGroup
                v.getChildAt(0).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 根据当前步骤状态，处理输入完成的密码
     */
    private fun handlePwdEntered(pwd: String) {
        // Intermediate steps store the entry, advance mPwdStatus, then call refreshTip. The order
        // matters because refreshTip picks its tip from the new step. Final steps store the entry
        // and send a request, and the six digits stay until the callback runs.
        when (mPwdStatus) {
            PwdStep.SET_STEP_ONE -> {
                payPwd = pwd
                mPwdStatus = PwdStep.SET_STEP_TWO
                refreshTip()
            }
            PwdStep.SET_STEP_TWO -> {
                payPwd2 = pwd
                submitSetPwd()
            }
            PwdStep.MODIFY_STEP_ONE -> {
                payPwd = pwd
                verifyOldPwd()
            }
            PwdStep.MODIFY_STEP_TWO -> {
                payPwd2 = pwd
                mPwdStatus = PwdStep.MODIFY_STEP_THREE
                refreshTip()
            }
            PwdStep.MODIFY_STEP_THREE -> {
                newPayPwd2 = pwd
                submitModifyPwd()
            }
            PwdStep.FORGET_STEP_ONE -> {
                payPwd = pwd
                mPwdStatus = PwdStep.FORGET_STEP_TWO
                refreshTip()
            }
            PwdStep.FORGET_STEP_TWO -> {
                payPwd2 = pwd
                resetPwd()
            }
        }
    }

    /**
     * Clears the entry first, then sets the tip for the current step. It also blanks the stored
     * values that this step and later steps will fill again, so that going back (for example to
     * MODIFY_STEP_TWO after code 500028) drops stale entries. FORGET_STEP_ONE falls into else and
     * only clears the entry.
     */
    private fun refreshTip() {
        inputPwdStr = ""
        when (mPwdStatus) {
            PwdStep.SET_STEP_ONE -> {
                tvTip.text = "为了您的支付安全，请优先设置 6位数字支付密码"
                payPwd = ""
                payPwd2 = ""
            }
            PwdStep.SET_STEP_TWO -> {
                tvTip.text = "请再次输入6位数字支付密码"
                payPwd2 = ""
            }
            PwdStep.MODIFY_STEP_ONE -> {
                tvTip.text = "请输入原支付密码，验证身份"
                payPwd = ""
                payPwd2 = ""
                newPayPwd2 = ""
            }
            PwdStep.MODIFY_STEP_TWO -> {
                tvTip.text = "请重新设置6位数字支付密码"
                payPwd2 = ""
                newPayPwd2 = ""
            }
            PwdStep.MODIFY_STEP_THREE -> {
                tvTip.text = "请再次输入6位数字支付密码"
                newPayPwd2 = ""
            }
            PwdStep.FORGET_STEP_TWO -> {
                tvTip.text = "请再次输入6位数字支付密码"
                payPwd2 = ""
            }
            else -> {}
        }
    }

    private fun verifyOldPwd() {
        val map = HashMap<String, Any>()
        map["payPwd"] = payPwd
        showLoading()
        // Like the other requests, this one runs on the io scheduler, is delivered on the main
        // thread and is bound to the activity lifecycle; ResponseMapper transforms the response
        // before onNext sees it. On success the flow moves to entering the new password; on
        // failure it stays at this step with the entry cleared.
        ServiceLocator.getLocalService().verifyPayPwd(RequestBodyUtils.create(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<Any>>() {
                override fun onNext(info: ResponseInfo<Any>) {
                    dismissLoading()
                    if(info.isSuccessResult()){
                        showToast("验证成功")
                        mPwdStatus = PwdStep.MODIFY_STEP_TWO
                        refreshTip()
                    }else {
                        inputPwdStr = ""
                    }
                }

                // Errors only hide the loading view; the step and the entry stay as they were.
                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    private fun resetPwd() {
        showLoading()
        val map = HashMap<String, Any?>()
        // The identity fields come from intent extras and may be null, which is why this map
        // allows null values; "idcard" is filled from the extra "idNo".
        map["loginName"] = intent.getStringExtra("loginName")
        map["username"] = intent.getStringExtra("username")
        map["idcard"] = intent.getStringExtra("idNo")
        map["payPwd"] = payPwd
        map["payPwd2"] = payPwd2
        ServiceLocator.getLocalService().resetPayPwd(RequestBodyUtils.create(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<Any>>() {
                override fun onNext(info: ResponseInfo<Any>) {
                    dismissLoading()
                    if (info.isSuccessResult()) {
                        showToast("重置支付密码成功")
                        // Success in the set and reset flows posts TaggedValue(0) on the default
                        // EventBus before closing; success in the modify flow does not.
                        EventBus.getDefault().post(TaggedValue(0))
                        finish()
                    } else {
                        inputPwdStr = ""
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    private fun submitModifyPwd() {
        val map = HashMap<String, Any>()
        // Sends the verified old password, the new password and its confirmation under these keys.
        map["oldPayPwd"] = payPwd
        map["newPayPwd"] = payPwd2
        map["newPayPwd2"] = newPayPwd2
        showLoading()
        ServiceLocator.getLocalService().modifyPayPwd(RequestBodyUtils.create(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<Any>>() {
                override fun onNext(info: ResponseInfo<Any>) {
                    dismissLoading()
                    if(info.isSuccessResult()){
                        showToast("修改支付密码成功")
                        finish()
                    }else if(info.getCode()==500028){
                        mPwdStatus = PwdStep.MODIFY_STEP_TWO
                        refreshTip()
                    }else{
                        inputPwdStr = ""
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    private fun submitSetPwd() {
        showLoading()
        val map = HashMap<String, Any>()
        // Both entries are sent without being compared on the client.
        map["payPwd"] = payPwd
        map["payPwd2"] = payPwd2
        ServiceLocator.getLocalService().setPayPwd(RequestBodyUtils.create(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<Any>>() {
                override fun onNext(info: ResponseInfo<Any>) {
                    dismissLoading()
                    if(info.isSuccessResult()){
                        showToast("设置支付密码成功")
                        EventBus.getDefault().post(TaggedValue(0))
                        finish()
                    } else {
                        inputPwdStr = ""
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    fun onClick(view: View) {
        when (view.id) {
            // Reopens the keyboard if it was dismissed; the isShowing check avoids showing it a
            // second time.
            R.id.ivVisitCustom -> if (!mPopupKeyBoard.isShowing()) mPopupKeyBoard.showPopupWindow()
            else -> {}
        }
    }
}

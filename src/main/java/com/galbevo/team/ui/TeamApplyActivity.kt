/*
 * Shows the details of one team passed in through the intent and lets the user ask to join it.
 * onCreate fills the layout from the team data, and that binding step also builds the confirmation
 * popup, so both teamInfo and successMsgPopup are set before any click can reach submitApply.
 * Submitting requires the agreement box to be ticked, then posts the current buddy's data to the
 * join endpoint. On a successful reply it broadcasts an IndexHolder(0) event and shows the popup,
 * and tapping the popup's button or dismissing it closes the activity.
 */
package com.galbevo.team.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.SpUtils
import app.config.util.MoneyUtils
import app.config.util.TimeUtils
import ui.popup.TipMsgPopup
import team.api.TeamApi
import team.model.IndexHolder
import team.rules.RuleWebLauncher
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 描述: 队伍申请活动
 */
class TeamApplyActivity : BaseActivity<Presenter>() {

    /**
     * Read from the "teamInfo" serializable extra in bindTeamInfo; the hard cast throws if the
     * extra is missing or of another type.
     */
    private lateinit var teamInfo: TeamInfoBean

    /**
     * Built once during binding but only shown after a successful join reply.
     */
    private lateinit var successMsgPopup: TipMsgPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_apply)
        setNavigationBar(true, "")
        setStatusBar(R.color.white, true)
        bindTeamInfo()
    }

    fun bindTeamInfo() {
        teamInfo = intent.getSerializableExtra("teamInfo") as TeamInfoBean
        findViewById<TextView>(R.id.tvTeamName).apply {
            // Team name and the city formatted by MoneyUtils.formatCity are joined by a middle dot
            // and followed by 站.
            text = "${teamInfo.teamName}·${MoneyUtils.formatCity(teamInfo.city)}站"
        }
        findViewById<TextView>(R.id.tvTeamSlogan).apply {
            text = teamInfo.watchword
        }
        findViewById<TextView>(R.id.tvBuddyName).apply {
            text = "${teamInfo.teamBuddyName} ${teamInfo.teamBuddyNo}"
        }
        findViewById<TextView>(R.id.tvRangePeopleNum).apply {
            text = "${teamInfo.teamMinBuddyNum}~${teamInfo.teamMaxBuddyNum}人"
        }
        // When province and city are equal only one is shown, so the same name is not printed
        // twice; otherwise the two are concatenated with no separator.
        if (teamInfo.province == teamInfo.city) {
            findViewById<TextView>(R.id.tvAddress).apply {
                text = teamInfo.city.toString()
            }
        } else {
            findViewById<TextView>(R.id.tvAddress).apply {
                text = "${teamInfo.province}${teamInfo.city}"
            }
        }
        findViewById<TextView>(R.id.tvRangeTeamTime).apply {
            // Start and end dates are each formatted with the pattern yyyy.MM.dd and joined by a
            // tilde.
            text = "${TimeUtils.formatDate(teamInfo.startDate, "", "yyyy.MM.dd")}~${TimeUtils.formatDate(teamInfo.endDate, "", "yyyy.MM.dd")}"
        }
        // The popup is only prepared here; submitApply shows it later.
        showSuccessPopup()
    }

    fun showSuccessPopup() {
        successMsgPopup = TipMsgPopup(this)
        successMsgPopup.setContentGravity(Gravity.CENTER)
        val tipMsg = TipMsgBean().apply {
            tipTitle = ""
            tipContent = "审核会在3个工作日内给答复，请注意查收示例应用消息通知！"
            isNeedCancel = false
            tipSure = ""
        }
        successMsgPopup.bindData(tipMsg)
        // Tapping the sure button and any dismissal both finish the activity, so acknowledging the
        // success message always leaves this screen.
        successMsgPopup.setClickListener(View.OnClickListener {
            when (it?.id) {
                R.id.ll_sure -> {
                    finish()
                }
            }
        })
        successMsgPopup.setOnDismissListener {
            finish()
        }
    }

    /**
     * Dispatches taps by view id: the apply button submits the request and the explanation text
     * opens the rules page.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.flApply -> {
                submitApply()
            }
            R.id.tvExplain -> {
                RuleWebLauncher.instance.open()
            }
        }
    }

    fun submitApply() {
        val cvAgree = findViewById<CheckBox>(R.id.cvAgree)
        // The request is sent only if the agreement box is ticked; otherwise a toast appears and
        // nothing else happens.
        if (!cvAgree.isChecked) {
            showToast("未同意活动说明")
            return
        }
        // The current buddy is read from the application's data component under BUDDY_DETAIL_KEY;
        // the hard cast throws if no value of that type is stored.
        val buddy = BaseApplication.getInstance().dataComponent.get("BUDDY_DETAIL_KEY") as BuddydetailBean
        val params = HashMap<String, Any>()
        params["teamNo"] = teamInfo.teamNo
        params["teamBuddyNo"] = teamInfo.teamBuddyNo
        params["buddyNo"] = buddy.buddyNo
        params["buddyName"] = buddy.buddyName
        // The mobile field comes from the saved LOGIN_NAME preference, not from the buddy object.
        params["buddyMobile"] = SpUtils.getString("LOGIN_NAME")
        showLoading()
        // The call runs on the io scheduler, delivers on the main thread, is bound to the activity
        // lifecycle and passes through ResponseMapper before reaching the observer.
        TeamApi.getService().applyJoinTeam(RequestBodyUtils.createRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        // Loading is dismissed on both success and error so the indicator never
                        // stays up.
                        dismissLoading()
                        if (t.isSuccessResult()) {
                            // TeamMainActivity listens for IndexHolder(0) and reloads its list
                            // from page 1; the event is posted before the popup is shown.
                            EventBus.getDefault().post(IndexHolder(0))
                            successMsgPopup.showPopupWindow()
                        }
                    }

                    // An error only hides the loading indicator; no popup is opened.
                    override fun onError(ex: Throwable) {
                        dismissLoading()
                    }
                })
    }
}

/*
 * Shows a team's detail screen for the team number passed in the launching intent, with a header
 * view and a list of applicants and members, and lets the team's sponsor approve or refuse pending
 * applicants. onCreate reads the extras and then initView builds the list, popups and listeners
 * before the first load, so every lateinit field is set before a callback reads it. Data flows
 * from loadTeamCenter into bindTeamCenter, which stores teamCenterBean and isSponsor; submitAudit
 * reads both and then reloads with a type saying whether an approval happened. Scrolling drives
 * the navigation bar's opacity and colour style through the shared headerOffset and scrollOffset
 * fields.
 */
package com.galbevo.team.ui.teamCenter

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import java.net.URLEncoder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamCenterAdpter
import com.galbevo.team.entity.TeamCenterBean
import com.galbevo.team.entity.TeamMemberBean
import com.umeng.socialize.media.UMImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import ui.popup.TipMsgPopup
import ui.popup.SharePopup
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import team.api.TeamApi
import team.rules.RuleWebLauncher
import team.view.TeamCenterTopView

import kotlinx.android.synthetic.main.team_activity_team_center.*

class TeamCenterActivity : BaseActivity<Presenter>() {

    // True when the logged-in buddy's number equals the team's buddy number; recomputed on every
    // bind and read by the list building and by the share link.
    private var isSponsor = false
    // Last successfully loaded team; null until the first bind, and submitAudit reads its
    // teamBuddyNo.
    private var teamCenterBean: TeamCenterBean? = null
    private lateinit var headerView: TeamCenterTopView
    // Offset captured the first time the header leaves the top of the list; it stays null until
    // then and nothing here resets it.
    var headerOffset: Int? = null
    // Offset that the fade is computed from, kept across scroll callbacks.
    var scrollOffset = 0
    private lateinit var auditPopup: TipMsgPopup
    private lateinit var reachPopup: TipMsgPopup
    private lateinit var adapter: TeamCenterAdpter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private var teamNo = ""
    private var teamName = ""
    // Resolves to the activity itself, so inner listener objects can pass it as a Context without
    // their own this getting in the way.
    private val mContext get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_center)

        initImmersionBar(true)

        // Both extras are read before setNavigationBar and initView because the title and the
        // first request use them.
        teamNo = intent.getStringExtra("teamNo")
        teamName = intent.getStringExtra("teamName")

        setNavigationBar(true, teamName)
        initView()
    }

    // Called again by the scroll listener each time the bar's style flips, to switch the status
    // bar's font between dark and light.
    fun initImmersionBar(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .statusBarView(vStatus)
            .transparentStatusBar()
            .statusBarDarkFont(isDarkFont, 0.2f)
            .init()
    }

    // Fades the navigation bar in while the list scrolls and switches its colours once it is mostly opaque
    fun initScrollListener() {
        // The fade finishes after scrolling one fifth of the screen height; on a 2000 px screen
        // alpha reaches 1 at an offset of 400.
        val height = resources.displayMetrics.heightPixels
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // Remember the offset reached when the header scrolled out of view
                if (firstVisibleItemPosition != 0 && headerOffset == null) {
                    headerOffset = scrollOffset
                }
                if (firstVisibleItemPosition == 0) {
                    // While the header is still the first visible item, the list's own reported
                    // offset is used directly.
                    scrollOffset = rvList.computeVerticalScrollOffset()
                } else {
                    if (headerOffset != null) {
                        // Once the header has gone, the captured offset is added to the list's
                        // reported offset.
                        scrollOffset =
                            rvList.computeVerticalScrollOffset() + headerOffset!!
                    }
                }
                // Example with height 2000: scrollOffset 100 gives 100 / 400 = 0.25, below 0.3, so
                // the light style stays; 200 gives 0.5 and switches to the dark style.
                var alpha = scrollOffset / (height * 0.2f)
                if (alpha > 1) {
                    alpha = 1f
                }
                vStatus.alpha = alpha
                flNavBg.alpha = alpha

                // The back button's tag records whether the dark style is applied
                if (alpha > 0.3f) {
                    // Colours, icon and status bar are reapplied only when the style actually
                    // changes, not on every scroll event; the cast needs the Boolean tag set in
                    // initView.
                    if (!(ivBack.tag as Boolean)) {
                        tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
                        tv_right.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
                        ivBack.setImageResource(R.drawable.common_ic_left_arrow)
                        initImmersionBar(true)
                        ivBack.tag = true
                    }
                } else {
                    if (ivBack.tag as Boolean) {
                        tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_right.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        ivBack.setImageResource(R.drawable.common_ic_left_arrow_white)
                        initImmersionBar(false)
                        ivBack.tag = false
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    // Order matters: the back button's tag is set before the scroll listener can read it, and the
    // popups exist before the click listener uses them. The load comes last.
    fun initView() {
        ivBack.tag = false

        linearLayoutManager = LinearLayoutManager(this)
        rvList.layoutManager = linearLayoutManager
        adapter = TeamCenterAdpter()
        rvList.adapter = adapter

        headerView = TeamCenterTopView(this)
        adapter.addHeaderView(headerView)

        initAuditPopup()
        initReachPopup()

        initScrollListener()
        initAdapterListener()
        // Type 0 marks the first load, so the target-reached popup cannot appear on opening the
        // screen.
        loadTeamCenter(0)
    }

    // Confirmation popup for both approve and refuse; the member to submit travels in the bound
    // tip message's data, which initAdapterListener sets before showing it.
    fun initAuditPopup() {
        auditPopup = TipMsgPopup(this)
        auditPopup.setContentGravity(Gravity.CENTER)
        auditPopup.setClickListener { v ->
            when (v.id) {
                R.id.ll_sure -> {
                    auditPopup.dismiss()
                    // The cast relies on the data having been set to the clicked TeamMemberBean
                    // before the popup was shown.
                    submitAudit(auditPopup.tipMsg.data as TeamMemberBean)
                }
                R.id.ll_cancel -> auditPopup.dismiss()
            }
        }
    }

    // Built once with fixed text and a single confirm button; only bindTeamCenter shows it.
    fun initReachPopup() {
        reachPopup = TipMsgPopup(this)
        val tipMsgBean = TipMsgBean()
        tipMsgBean.tipTitle = "组队达标通知"
        tipMsgBean.tipContent = "恭喜您，团队成员已达到设置的最低人数，期间还会有队员加入，请及时审核！"
        tipMsgBean.isNeedCancel = false
        tipMsgBean.tipSure = "知道了"
        reachPopup.bindData(tipMsgBean)
        reachPopup.setClickListener { v ->
            when (v.id) {
                R.id.ll_sure -> reachPopup.dismiss()
            }
        }
    }

    // Compares the buddy number of the cached buddy detail stored under "BUDDY_DETAIL_KEY" with
    // the team's buddy number.
    fun checkIsSponsor(buddyNo: String) {
        val buddyDetail =
            BaseApplication.getInstance().dataComponent.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        isSponsor = buddyDetail!!.buddyNo.equals(buddyNo)
    }

    fun initAdapterListener() {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val memberBean = adapter.data[position] as TeamMemberBean
            // Every row, including the two section headings built in bindTeamCenter, is a
            // TeamMemberBean, so the cast fits any position.
            when (view.id) {
                R.id.flRefuse -> {
                    val tipMsgBean = TipMsgBean()
                    // The chosen status is written onto the member itself; submitAudit later sends
                    // it, with 2 for refusal and 1 for approval.
                    memberBean.auditStatus = 2
                    tipMsgBean.data = memberBean
                    auditPopup.bindData(tipMsgBean)
                    showAuditTip(
                        auditPopup.contentView,
                        "确认拒绝" + memberBean.applyBuddyName + "加入团队"
                    )
                    auditPopup.showPopupWindow()
                }
                R.id.flAgree -> {
                    val tipMsgBean = TipMsgBean()
                    memberBean.auditStatus = 1
                    tipMsgBean.data = memberBean
                    auditPopup.bindData(tipMsgBean)
                    showAuditTip(
                        auditPopup.contentView,
                        "确认同意" + memberBean.applyBuddyName + "加入团队"
                    )
                    auditPopup.showPopupWindow()
                }
            }
        }
    }

    // Styles characters at indices 2 and 3 (the end index 4 is exclusive), matching the
    // four-character prefix that initAdapterListener puts before the applicant's name.
    fun showAuditTip(contentView: TextView, txt: String) {
        val ssb = SpannableStringBuilder(txt)
        val span = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        // Emphasise the action word that follows the leading "确认"
        ssb.setSpan(StyleSpan(Typeface.BOLD), 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(span, 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        contentView.text = ssb
    }

    fun onClick(v: View) {
        when (v.id) {
            // Static resources load through a callback, so the share link is built only once they
            // arrive.
            R.id.hcShare -> StaticResourcesRepository.loadStaticResources(
                object :
                    StaticResourcesRepository.StaticResourcesCallback {
                    override fun onLoaded(holder: StaticResourceHolder) {
                        val teamApply = holder.kTeamApply
                        // When the resource is absent the base is empty and the link starts
                        // directly with "?teamNo=".
                        val teamUrl = teamApply?.svalue ?: ""
                        val buddyDetail =
                            BaseApplication.getInstance().dataComponent.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean
                        val sharePopup = SharePopup(this@TeamCenterActivity)
                        sharePopup.popupWindow.setClippingEnabled(false)
                        // The query carries teamNo, the viewer's buddyNo, isSponsor as 1 or 0, and
                        // buddyName, each value URL-encoded in UTF-8 so spaces or ampersands in it
                        // cannot split the query.
                        sharePopup.share(
                            "星途特训营组队邀请",
                            "团队作战，更胜一筹！跟我一起参加星途特训营挑战吧！",
                            teamUrl + "?teamNo=" + URLEncoder.encode(teamNo, "UTF-8") + "&buddyNo=" + URLEncoder.encode(buddyDetail.buddyNo ?: "", "UTF-8") + "&isSponsor=" + (if (this@TeamCenterActivity.isSponsor) 1 else 0) + "&buddyName=" + URLEncoder.encode(buddyDetail.buddyName ?: "", "UTF-8"),
                            UMImage(
                                this@TeamCenterActivity,
                                R.drawable.common_ic_logo_circle
                            )
                        )
                    }
                })
            R.id.ll_right -> {
                RuleWebLauncher.instance.open()
            }
        }
    }

    // The type passes through to bindTeamCenter: 0 for the first load, 1 after an approval, 2
    // after a refusal.
    fun loadTeamCenter(type: Int) {
        val map = HashMap<String, Any>()
        map["teamNo"] = teamNo
        showLoading()
        TeamApi.getService().getBuddyTeamDetail(RequestBodyUtils.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<TeamCenterBean>>() {
                override fun onNext(teamCenterResp: ResponseInfo<TeamCenterBean>) {
                    dismissLoading()
                    // On an unsuccessful result the loading state is cleared but nothing is bound,
                    // so the previous list stays on screen.
                    if (teamCenterResp.isSuccessResult) {
                        bindTeamCenter(teamCenterResp.data, type)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    fun bindTeamCenter(bean: TeamCenterBean, type: Int) {
        this.teamCenterBean = bean
        // The share button is shown only for team status 1; nothing here hides it again.
        if (bean.teamStatus == 1) {
            flShare.visibility = View.VISIBLE
        }
        // Sponsor status must be known before the header and the list are built, since both depend
        // on it.
        checkIsSponsor(bean.teamBuddyNo)
        headerView.bindTeam(bean, isSponsor)

        val list = ArrayList<TeamMemberBean>()
        // Example: a sponsor with 2 applicants and 3 members gets 7 rows (applicant heading, 2
        // applicants, member heading, 3 members); anyone else gets the last 4. An empty section
        // adds no heading.
        if (isSponsor) {
            val applyBean = TeamMemberBean()
            applyBean.applyMemberNum = bean.teamApplyList.size
            if (applyBean.applyMemberNum > 0) {
                list.add(applyBean)
                list.addAll(bean.teamApplyList)
            }
        }
        val membersBean = TeamMemberBean()
        membersBean.officialMemberNum = bean.teamOfficialList.size
        if (membersBean.officialMemberNum > 0) {
            list.add(membersBean)
            list.addAll(bean.teamOfficialList)
        }

        // Leader number and view mode are set before setNewData so the new rows are bound with
        // them.
        adapter.leaderBuddyNo = bean.teamBuddyNo
        adapter.viewMode = bean.teamStatus
        adapter.setNewData(list)

        // Type 1 comes only from the reload after an approval. The popup shows only when the official
        // count equals the minimum exactly, so it appears once on reaching the minimum and not
        // again while the team exceeds it.
        if (type == 1 && membersBean.officialMemberNum == bean.teamMinBuddyNum) {
            reachPopup.showPopupWindow()
        }
    }

    // Sends the auditStatus that the click handler put on the member, and needs teamCenterBean
    // from an earlier bind, which exists because list rows only appear after one.
    fun submitAudit(teamMemberBean: TeamMemberBean) {
        val map = HashMap<String, Any>()
        map["teamNo"] = teamNo
        map["applyBuddyNo"] = teamMemberBean.applyBuddyNo
        map["auditStatus"] = teamMemberBean.auditStatus
        map["teamBuddyNo"] = teamCenterBean!!.teamBuddyNo

        showLoading()
        TeamApi.getService().auditApplyTeam(RequestBodyUtils.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<*>>() {
                override fun onNext(response: ResponseInfo<*>) {
                    // Only a successful result reloads the team; a failure or error just clears
                    // the loading state.
                    dismissLoading()
                    if (response.isSuccessResult) {
                        // Reloading with type 1 after an approval lets bindTeamCenter decide whether
                        // to show the target-reached popup; a refusal reloads with type 2.
                        loadTeamCenter(if (teamMemberBean.auditStatus == 1) 1 else 2)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }
}

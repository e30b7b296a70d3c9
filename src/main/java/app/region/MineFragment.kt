/*
 * Shows the user's profile and income page: a header with avatar, name, grade and progress to the
 * next grade, income totals that can be masked, and a list of per-product earnings. onViewCreated
 * reads stored flags and calls initView. initView wires the list, popup and click handlers, then
 * starts an automatic pull-to-refresh that runs loadIncome. Buddy details and reload requests
 * arrive as sticky EventBus events, registered in onCreate and unregistered in onDestroy. The
 * display methods and onClick all read the shared fields allIncome, buddyDetail, earningsVisible
 * and realFlag.
 */
package app.region

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.AllIncomeBean
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.MyEarningAdapter
import com.galbevo.rxpay.ui.earnings.EarningDetailActivity
import com.galbevo.rxpay.ui.main.InviteFriendActivity
import com.galbevo.rxpay.ui.my.FeedbackActivity
import com.galbevo.rxpay.ui.my.MyRankActivity
import com.galbevo.rxpay.ui.my.PersonalDataActivity
import com.galbevo.rxpay.ui.my.ProfitActivity
import com.galbevo.rxpay.ui.my.ProfitRankActivity
import com.galbevo.rxpay.ui.my.SecuritySettingActivity
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity
import com.galbevo.rxpay.ui.service.ServiceCenterActivity
import com.galbevo.rxpay.ui.withdraw.WithdrawActivity
import com.galbevo.rxpay.ui.withdraw.WithdrawRecordActivity
import com.galbevo.rxpay.widget.GradeProgress
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import ui.popup.TipMsgPopup
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import app.data.holder.Offset
import app.service.locator.ServiceLocator
import app.common.AmountFormatter
import app.config.util.DensityUtils
import app.config.util.GradeIconHelper
import app.config.util.ImageLoader2
import app.config.util.MoneyUtils
import app.config.util.ServerConfigUtil
import app.config.util.SpUtils
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class MineFragment : BaseFragment<Presenter>(), View.OnClickListener, OnRefreshListener {

    /**
     * Real-name status. While it is 0, onClick shows the verify popup instead of acting, for every
     * view except ivSetting. It is set from stored preferences in onViewCreated and from each
     * BuddydetailBean event.
     */
    private var realFlag = 0

    /**
     * Built once in initView by showVerifyPopup and only shown from onClick. It is lateinit, so it
     * must be assigned before any click handler can fire; initView builds it before
     * bindClickListeners for that reason.
     */
    private lateinit var verifyPopup: TipMsgPopup
    /**
     * Both URLs stay null until the static resources callback runs, then become the loaded value
     * or an empty string. Both are read only at click time.
     */
    private var serviceRulesUrl: String? = null
    private var authUrl: String? = null
    private lateinit var earningAdapter: MyEarningAdapter

    /**
     * Last buddy detail delivered by the sticky event. It may arrive before the view exists, so
     * initView binds it again once the view is ready.
     */
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Last successful income response. It stays null until the first load with code 0, and the
     * display methods do nothing with amounts while it is null.
     */
    private var allIncome: AllIncomeBean? = null
    private var earningsVisible = false

    /**
     * Flips the mask state, redraws the three amounts and the eye icon, and stores the new state.
     * initView reads that stored state back, so the choice survives a restart.
     */
    private fun toggleEarningsVisible() {
        if (earningsVisible) {
            earningsVisible = false
            updateEarningsDisplay(false)
        } else {
            earningsVisible = true
            updateEarningsDisplay(true)
        }
        SpUtils.putBoolean("IS_EARNINGS_VISIBLE", earningsVisible)
    }

    /**
     * Called for manual pulls and for the autoRefresh started at the end of initView.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadIncome()
    }

    /**
     * Requests all income with an empty JSON parameter map. The request runs on an IO thread and
     * the result is handled on the main thread, tied to this fragment's lifecycle through
     * bindToLifecycle.
     */
    private fun loadIncome() {
        ServiceLocator.getLocalService().getAllProfit(RequestBodyUtils.createRequestBody(HashMap<String, String>()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<AllIncomeBean>>() {
                public override fun onNext(responseInfo: ResponseInfo<AllIncomeBean>) {
                    // Both onNext and onError stop the refresh spinner, so it never stays spinning
                    // after a reply or a failure.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // Only code 0 updates the data. Any other code leaves the previous totals and
                    // list as they are.
                    when (responseInfo.code) {
                        0 -> {
                            allIncome = responseInfo.data
                            earningAdapter.setNewData(responseInfo.data.profitList)
                            // Redraws the amounts using the current mask state, so a masked view
                            // stays masked after reloading.
                            refreshVisibility()
                        }
                    }
                }

                public override fun onError(e: Throwable) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // Passes the error to the base observer's own handling after the spinner has
                    // been stopped.
                    super.onError(e)
                }
            })
    }

    /**
     * Builds the popup and its click handling without showing it. Cancel only dismisses it, while
     * confirm opens the real-name verification screen and then dismisses it.
     */
    private fun showVerifyPopup() {
        verifyPopup = TipMsgPopup(context)
        val bean = TipMsgBean()
        bean.tipContent = "你还未实名认证,请先实名"
        bean.tipSure = "去认证"
        verifyPopup.bindData(bean)
        verifyPopup.setClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.ll_cancel -> {
                        verifyPopup.dismissPopup()
                    }

                    R.id.ll_sure -> {
                        openVerifyRealNameActivity()
                        verifyPopup.dismissPopup()
                    }
                }
            }
        })
    }

    private fun initView() {
        val statusBarHeight = DensityUtils.getStatusBarHeight()
        // Sets the spacer's height to the status bar height so the content begins below the status
        // bar. The cast requires the spacer's parent to be a LinearLayout.
        val layoutParams = requireView().findViewById<HcFrameLayout>(R.id.vStatus).layoutParams as LinearLayout.LayoutParams
        layoutParams.height = statusBarHeight

        // Defaults to true, so amounts are visible until the user first hides them. Until an
        // income load succeeds, this call only changes the eye icon.
        earningsVisible = SpUtils.getBoolean("IS_EARNINGS_VISIBLE", true)
        updateEarningsDisplay(earningsVisible)

        // A fully measured layout manager with nested scrolling off lets the list sit inside an
        // outer scrolling page.
        requireView().findViewById<RecyclerView>(R.id.rvList).setLayoutManager(FullyLinearLayoutManager(getContext()))
        requireView().findViewById<RecyclerView>(R.id.rvList).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.rvList).setFocusable(false)

        // Load static resource URLs
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(holder: StaticResourceHolder) {
                // Missing resources become empty strings, and openWebPage ignores empty URLs, so
                // the related entries do nothing until a URL is available.
                authUrl = holder.authorization?.svalue ?: ""
                serviceRulesUrl = holder.buddyWorkRule?.svalue ?: ""
            }
        })

        // Must be created before bindClickListeners, which sets its item listener, and before any
        // income response sets its data.
        earningAdapter = MyEarningAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvList).setAdapter(earningAdapter)

        showVerifyPopup()
        bindClickListeners()
        // Applies a buddy detail that arrived before the view existed. If none has arrived yet,
        // the call does nothing.
        bindBuddyInfo(buddyDetail)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * When visible but no income has loaded yet, the amount texts keep their previous content and
     * only the icon changes.
     */
    private fun updateEarningsDisplay(visible: Boolean) {
        if (visible) {
            showIncomeAmounts()
        } else {
            requireView().findViewById<TextView>(R.id.tvEarning).setText("****")
            requireView().findViewById<TextView>(R.id.tvWithDraw).setText("****")
            requireView().findViewById<TextView>(R.id.tvBalance).setText("****")
        }
        if (visible) {
            requireView().findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.ic_eye_open)
        } else {
            requireView().findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.ic_eye_closed)
        }
    }

    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivEye).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llEarningDetail).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llWithdrawRecord).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRank).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llInvite).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llService).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFeedback).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRule).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llProve).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivSetting).setOnClickListener(this)
        requireView().findViewById<HcFrameLayout>(R.id.flWithdraw).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlUser).setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.mineLayoutRank).setOnClickListener(this)

        // Item taps go through this adapter listener rather than onClick, so the realFlag check
        // does not apply to them. Each tap opens the profit screen for that row's product type,
        // with the row's name as the title.
        earningAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.getData()!!.get(position) as AllIncomeBean.ProfitListBean
                val intent = Intent(getContext(), ProfitActivity::class.java)
                intent.putExtra("productType", bean.productType)
                intent.putExtra("title", bean.profitName)
                startActivity(intent)
            }
        })
    }

    /**
     * Does nothing for a null bean. Otherwise it fills the avatar, name, grade icon,
     * recommendation code, grade labels, the amount message and the progress bar from the bean.
     */
    private fun bindBuddyInfo(bean: BuddydetailBean?) {
        if (bean != null) {
            val avatarImgUrl = bean.avatarImgUrl

            // An empty URL shows the default head directly. Otherwise the default head is passed
            // to the loader alongside the URL.
            if (TextUtils.isEmpty(avatarImgUrl)) {
                requireView().findViewById<ImageView>(R.id.ivHead).setImageResource(R.drawable.ic_def_head)
            } else {
                ImageLoader2.load(avatarImgUrl, requireView().findViewById<ImageView>(R.id.ivHead), R.drawable.ic_def_head)
            }

            GradeIconHelper.setGradeIcon(bean.buddyGrade, requireView().findViewById<ImageView>(R.id.ivGradeTag))

            val buddyName = bean.buddyName

            if (!TextUtils.isEmpty(buddyName)) {
                requireView().findViewById<TextView>(R.id.tvName).setText(buddyName)
                requireView().findViewById<ImageView>(R.id.ivGradeTag).setVisibility(View.VISIBLE)
            } else {
                // Without a buddy name, a fixed "not verified" label is shown and the grade icon
                // image is cleared with resource 0.
                requireView().findViewById<TextView>(R.id.tvName).setText("未实名认证")
                requireView().findViewById<ImageView>(R.id.ivGradeTag).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.ivGradeTag).setImageResource(0)
            }

            requireView().findViewById<TextView>(R.id.tvBuddyNo).setText("推荐码:" + bean.buddyNo)

            // K9 为最高等级，展示保持当前等级还差的交易额
            if (bean.buddyGrade == 9) {
                requireView().findViewById<TextView>(R.id.mineMoney).setText("保持当前职级还差" + AmountFormatter.formatAmount(bean.nextAmount) + "的交易")
                requireView().findViewById<HcTextView>(R.id.tvMineLeftRank).setText("K" + bean.buddyGrade)
                requireView().findViewById<HcTextView>(R.id.tvMineRightView).setText("K" + bean.buddyGrade)
            } else {
                requireView().findViewById<HcTextView>(R.id.tvMineLeftRank).setText("K" + bean.buddyGrade)
                requireView().findViewById<HcTextView>(R.id.tvMineRightView).setText("K" + (bean.buddyGrade + 1))
                requireView().findViewById<TextView>(R.id.mineMoney).setText("升级还差" + AmountFormatter.formatAmount(bean.nextAmount) + "的交易")
            }

            // Bar progress comes from nextAmount and beforeAmount through
            // AmountFormatter.computeRatio.
            val ratio = AmountFormatter.computeRatio(bean.nextAmount, bean.beforeAmount)
            requireView().findViewById<GradeProgress>(R.id.mineGradeProgress).progress = ratio
        }
    }

    /**
     * Formats total, cashed and balance amounts from the last income response. It does nothing
     * while no response has been received.
     */
    private fun showIncomeAmounts() {
        if (allIncome != null) {
            requireView().findViewById<TextView>(R.id.tvEarning).setText(MoneyUtils.formatAmount(allIncome!!.getTotalAmount()))
            requireView().findViewById<TextView>(R.id.tvWithDraw).setText(MoneyUtils.formatAmount(allIncome!!.getCashedAmount()))
            requireView().findViewById<TextView>(R.id.tvBalance).setText(MoneyUtils.formatAmount(allIncome!!.getBalanceAmount()))
        }
    }

    /**
     * Reapplies the current mask state after new income arrives. Calling updateEarningsDisplay
     * directly would do the same once allIncome is set.
     */
    private fun refreshVisibility() {
        if (allIncome != null) {
            updateEarningsDisplay(earningsVisible)
        }
    }

    /**
     * An empty URL does nothing. Otherwise it routes to the common web page with the URL and title
     * as string extras.
     */
    private fun openWebPage(url: String, title: String) {
        if (!TextUtils.isEmpty(url)) {
            val postcard = ARouter.getInstance().build("/hclm/commonWeb")
            postcard.withString("path", url)
            postcard.withString("title", title)
            postcard.navigation()
        }
    }

    private fun openVerifyRealNameActivity() {
        val context: Context? = getContext()
        val intent = Intent(context, VerifyRealNameActivity::class.java)
        startActivity(intent)
    }

    public override fun onClick(v: View) {
        // 如果点击的不是设置按钮且未实名，则显示实名认证弹窗
        if (v.id != R.id.ivSetting && realFlag == 0) {
            verifyPopup.showPopup()
            return
        }
        when (v.id) {
            R.id.ivEye -> {
                toggleEarningsVisible()
            }

            R.id.llEarningDetail -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, EarningDetailActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.llWithdrawRecord -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, WithdrawRecordActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.mineLayoutRank -> startActivity(Intent(activity, MyRankActivity::class.java))

            R.id.llInvite -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, InviteFriendActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.llService -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, ServiceCenterActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.llFeedback -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, FeedbackActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.llRule -> {
                // Before the static resources callback has run, the URL is null. It becomes an
                // empty string here, so no page opens.
                openWebPage(serviceRulesUrl ?: "", "服务商营业守则")
            }

            R.id.llProve -> {
                // A local copy lets the nullable field be used as non-null inside the check.
                val buddyDetail = buddyDetail
                if (buddyDetail != null) {
                    val param = HashMap<String, String>()
                    param.put("userName", buddyDetail.getBuddyName())
                    param.put("idCardNo", buddyDetail.getIdCardNo())
                    param.put("createdDate", buddyDetail.getCreateDate())
                    // Adds the buddy's name, ID card number and creation date as parameters onto
                    // the authorization URL. Nothing happens if no buddy detail has arrived.
                    val url: String = ServerConfigUtil.buildUrl(this.authUrl, param)
                    openWebPage(url, "授权证明")
                }
            }

            R.id.llRank -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, ProfitRankActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.ivSetting -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, SecuritySettingActivity::class.java, arrayOf())
                startActivity(param)
            }

            R.id.flWithdraw -> {
                val hostActivity = requireActivity()
                // The balance is null until income has loaded, and in that case it is still passed
                // under the "total" extra.
                val balance = allIncome?.getBalanceAmount()
                val intent = AnkoInternals.createIntent(hostActivity, WithdrawActivity::class.java, arrayOf("total" to balance))
                startActivity(intent)
            }

            R.id.rlUser -> {
                val hostActivity = requireActivity()
                val param = AnkoInternals.createIntent(hostActivity, PersonalDataActivity::class.java, arrayOf())
                startActivity(param)
            }

            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here delivers any pending sticky events immediately, possibly before
        // onCreateView, which is why the buddy handler checks for a view.
        EventBus.getDefault().register(this)
        getArguments()
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    public override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * A value of 1 reloads income. All other values are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Offset) {
        when (event.value) {
            1 -> loadIncome()
            else -> {
            }
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before initView, so the click gating uses the stored flag, which defaults to 0
        // (unverified).
        realFlag = SpUtils.getInt("REAL_FLAG", 0)
        // 指定账号隐藏金额区域
        if (SpUtils.getString("PHONE").equals("13000000000")) {
            requireView().findViewById<HcRelativeLayout>(R.id.rlMoney).setVisibility(View.GONE)
        }
        // Must run after the view exists, since initView and everything it calls use requireView.
        initView()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: BuddydetailBean) {
        // Stores the bean and its real-name flag even when the view is missing, so later clicks
        // and initView can use them.
        this.buddyDetail = bean
        this.realFlag = bean.getRealFlag()

        // 粘性事件可能在视图创建前到达
        if (view?.findViewById<ImageView>(R.id.ivHead) != null) {
            bindBuddyInfo(buddyDetail)
        }
    }

    /**
     * Builds the fragment with an empty arguments bundle, so getArguments is non-null but carries
     * no values.
     */
    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}

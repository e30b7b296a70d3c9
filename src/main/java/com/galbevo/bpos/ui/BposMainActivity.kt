/*
 * Home screen for one POS product line, all keyed by the product type value 20. On create it fills
 * the screen from three independent sources: static resource URLs, a machine count from the routed
 * MachineService, and two network calls for the profit summary and the activity switch. Results
 * land in fields and views on the main thread, and onClick later reads those fields to build
 * navigation extras. An EventBus subscription lets other screens trigger a fresh machine count
 * while this activity is alive.
 */
package com.galbevo.bpos.ui

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.bpos.R
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import com.galbevo.bpos.ui.team.MyTeamActivity

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.network.client.ApiHolder
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.MoneyUtils
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import util.pair.PairHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_activity_mpos_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import java.util.HashMap

class BposMainActivity : BaseActivity<Presenter>(), View.OnClickListener {

    /**
     * Filled asynchronously by setupViews; stays empty, and is passed as an empty path, if llProve
     * is tapped before the resources load or when the resource is null.
     */
    private var webUrl: String = ""
    /**
     * Same lifecycle as webUrl, but read by the llVideo click.
     */
    private var videoUrl: String = ""
    /**
     * Empty unless loadActivitySwitch saw actSwitch == 1, so MonthRedActivity receives an empty
     * actCode until then.
     */
    private var actCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_mpos_main)
        setNavigationBar(true,"")
        // vStatus is used as the status bar placeholder, so the layout must already be inflated by
        // setContentView above.
        ImmersionBar.with(this)
                .statusBarView(vStatus)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .init()
        // Registration comes after the first loads, so an event posted during initData is not
        // received here; the first machine count is loaded directly instead.
        initData()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy ensures no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        // Only value 0 with count 20 triggers anything; for example a PairHolder with value 0 and
        // count 5 is ignored, as is any other value.
        when (event.value) {
            0 ->
                when (event.count) {
                    20 -> {
                        // 刷新机具数据
                        loadMachineCount()
                    }
                }
        }
    }

    /**
     * The three loads run concurrently and may finish in any order, since each updates separate
     * views.
     */
    private fun initData() {
        setupViews()
        loadMachineCount()
        loadProfitSummary()
        loadActivitySwitch()
        bindClickListeners()
    }

    private fun setupViews() {
        // Both URLs are replaced together in one callback, and each falls back to an empty string
        // when its resource entry is null.
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(res: StaticResourceHolder) {
                webUrl = res.kqCredentialsInstruction?.svalue ?: ""
                videoUrl = res.kqBigVideoInstruction?.svalue ?: ""
            }
        })
    }

    private fun loadMachineCount() {
        // The route result is cast straight to MachineService, so the path must resolve to that
        // service; the 20 matches the productType used everywhere else on this screen.
        ARouter.getInstance().build("/machine/machineService").navigation().let { service ->
            (service as MachineService).selectMachine(20, { totalNum, unbindNum, bindNum ->
                tvTotalNum?.text = "$totalNum"
                tvUnbindNum?.text = "$unbindNum"
                tvBindNum?.text = "$bindNum"
            }, { errorMsg ->
                showToast(errorMsg)
            })
        }
    }

    /**
     * 获取活动开关
     */
    private fun loadActivitySwitch() {
        // The request body carries only productType, converted by RequestBodyUtils.
        val reqMap = HashMap<String, Any>()
        reqMap["productType"] = 20
        val body = RequestBodyUtils.toRequestBody(reqMap)
        ApiHolder.getApi().getActivitySwitch(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).map(ResponseMapper()).subscribe(object : ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                    override fun onNext(t: ResponseInfo<ActivitySwitch>) {
                        // Failed results and an actSwitch other than 1 leave llMonthRed at its
                        // layout visibility and actCode unchanged.
                        if (t.isSuccessResult){
                            if (t.data.actSwitch == 1){
                                llMonthRed.visibility = View.VISIBLE
                                actCode = t.data.actCode
                            }
                        }
                    }
                })
    }

    /**
     * 加载收益总览
     */
    private fun loadProfitSummary() {
        val reqMap = HashMap<String, Any>()
        reqMap["productType"] = 20
        val body = RequestBodyUtils.toRequestBody(reqMap)
        ApiHolder.getApi().getProfitSummary(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).map(ResponseMapper()).subscribe(object : ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {
                    // Delegates to the base observer unchanged; the loading dismissal in onNext is
                    // skipped on this path.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                        // Dismissed before the success check, so a non-success response still
                        // clears the loading state without showing amounts.
                        dismissLoading()
                        if (t.isSuccessResult) {
                            showProfitSummary(t.data)
                        }
                    }
                })
    }

    private fun bindClickListeners() {
        rlMachineTotal.setOnClickListener(this)
        rlMachineBind.setOnClickListener(this)
        rlMachineUnbind.setOnClickListener(this)
        rlMachineApply.setOnClickListener(this)
        rlMachineRecord.setOnClickListener(this)
        rlOrder.setOnClickListener(this)
        llTeam.setOnClickListener(this)
        rlMerchant.setOnClickListener(this)
        llProve.setOnClickListener(this)
        llVideo.setOnClickListener(this)
        itemTrade.setOnClickListener(this)
        itemAct.setOnClickListener(this)
        itemOpenMachine.setOnClickListener(this)
        itemMonthRed.setOnClickListener(this)
    }

    /**
     * Each amount goes through MoneyUtils.convertYuanWithYuan before display; the four rows map to
     * trade, activation, recommendation and monthly trade rewards.
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        itemTrade.setRightText(MoneyUtils.convertYuanWithYuan(bean.tradeProfit))
        itemAct.setRightText(MoneyUtils.convertYuanWithYuan(bean.activeReward))
        itemOpenMachine.setRightText(MoneyUtils.convertYuanWithYuan(bean.recommendReward))
        itemMonthRed.setRightText(MoneyUtils.convertYuanWithYuan(bean.monthTradeReward))
    }

    override fun onClick(v: View?) {
        // A null view gives a null id that matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.rlMachineTotal -> {
                //所有机具
                ARouter.getInstance().build("/machine/allMachine").apply {
                    // Most routes receive productType 20 as an Int extra; the team and merchant
                    // entries pass no extras.
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.rlMachineBind -> {
                ARouter.getInstance().build("/machine/bindMachine").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.rlMachineUnbind -> {
                ARouter.getInstance().build("/machine/unbindMachine").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.rlMachineApply -> {
                ARouter.getInstance().build("/machine/apply").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.rlMachineRecord -> {
                ARouter.getInstance().build("/machine/transferRecord").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.rlOrder -> {
                ARouter.getInstance().build("/mall/order").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.llTeam -> {
                startActivity<MyTeamActivity>()
            }
            R.id.rlMerchant -> {
                ARouter.getInstance().build("/bpos/myMerchant").navigation()
            }
            // Opens the shared web page with webUrl and an empty title; the URL is whatever
            // setupViews stored at the moment of the click.
            R.id.llProve -> {
                ARouter.getInstance().build("/hclm/commonWeb").apply {
                    withString("path", webUrl)
                    withString("title", "")
                }.navigation()
            }
            R.id.llVideo -> {
                ARouter.getInstance().build("/hclm/commonWeb").apply {
                    withString("path", videoUrl)
                    withString("title", "云帆大POS视频介绍")
                }.navigation()
            }
            R.id.itemTrade -> {
                ARouter.getInstance().build("/pos/tradeProfit").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.itemAct -> {
                ARouter.getInstance().build("/pos/actReward").apply {
                    withInt("productType", 20)
                }.navigation()
            }
            R.id.itemOpenMachine -> {
                ARouter.getInstance().build("/pos/openReward").apply {
                    withInt("productType", 20)
                }.navigation()
            }

            R.id.itemMonthRed -> {
                // Uses an explicit activity start instead of a route, passing the productType and
                // the actCode captured from the activity switch.
                startActivity<MonthRedActivity>("productType" to 20, "actCode" to actCode)
            }
        }
    }
}

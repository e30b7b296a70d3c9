/*
 * Shows a product overview screen with machine counts, a profit summary and an optional monthly
 * reward entry, and routes taps on its rows to other screens. onCreate sets the layout and status
 * bar, then initData starts the independent asynchronous loads and binds the click handlers, and
 * only then registers with EventBus. Two fields are filled by asynchronous callbacks and read
 * later in onClick: proveUrl from static resources and actCode from the activity switch response.
 * A PairHolder event with value 0 and count 10 reloads the machine counts.
 */
package com.galbevo.mpos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.mpos.R
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.MoneyUtils
import app.network.client.ApiHolder
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import util.pair.PairHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_mpos_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MposMainActivity : BaseActivity<Presenter>(), View.OnClickListener {

    /**
     * Stays empty unless getActivitySwitch succeeds with actSwitch 1, and onClick passes whatever
     * it holds at tap time to MonthRedActivity.
     */
    private var actCode = ""

    private var videoUrl = ""
    /**
     * Set by the initStub callback, with an empty fallback when the resource or its svalue is
     * null, so a tap on llProve before loading passes the current, possibly empty, value.
     */
    private var proveUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_mpos_main)
        setNavigationBar(true, "")
        // Makes the status bar transparent, uses vStatus to fill the status bar area, and requests
        // light status bar text with 0.2f as the alpha argument.
        ImmersionBar.with(this).statusBarView(vStatus).transparentStatusBar().statusBarDarkFont(false, 0.2f).init()
        initData()
        // Registration comes after initData, so the first machine count load comes from initData
        // and not from an event.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** 事件值为 0 且类型为 10 时刷新机具数量 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        // Any other value, or value 0 with a count other than 10, is ignored.
        when (event.value) {
            0 -> if (event.count == 10) loadMachineCounts()
        }
    }

    fun initData() {
        // Each of these calls returns before its result arrives, so the callbacks may run in any
        // order.
        initStub()
        loadMachineCounts()
        loadProfitSummary()
        loadActivitySwitch()
        bindClickListeners()
    }

    fun initStub() {
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(res: StaticResourceHolder) {
                proveUrl = res.kqCredentialsInstruction?.svalue ?: ""
            }
        })
    }

    fun loadMachineCounts() {
        (ARouter.getInstance().build("/machine/machineService").navigation() as MachineService).selectMachine(10, { totalCount, unbindCount, bindCount ->
            tvTotalNum?.text = totalCount.toString()
            // The ?. skips a view that the synthetic lookup returns as null.
            tvUnbindNum?.text = unbindCount.toString()
            tvBindNum?.text = bindCount.toString()
        }, { errorMsg ->
            showToast(errorMsg)
        })
    }

    fun loadActivitySwitch() {
        val params = HashMap<String, Any>()
        params["productType"] = 10
        // The request runs on the io scheduler and is observed on the main thread. bindToLifecycle
        // ties the subscription to this activity's lifecycle, and ResponseMapper runs before the
        // observer.
        ApiHolder.getDefault().getActivitySwitch(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                override fun onNext(t: ResponseInfo<ActivitySwitch>) {
                    if (t.isSuccessResult) {
                        // When actSwitch is not 1, llMonthRed keeps its layout visibility and
                        // actCode stays unchanged.
                        if (t.data.actSwitch == 1) {
                            llMonthRed.visibility = View.VISIBLE
                            actCode = t.data.actCode
                        }
                    }
                }
            })
    }

    fun loadProfitSummary() {
        val params = HashMap<String, Any>()
        params["productType"] = 10
        ApiHolder.getDefault().getProfitSummary(RequestBodyUtils.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {
                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    // The loading indicator is dismissed on every onNext, before the success
                    // check.
                    dismissLoading()
                    if (t.isSuccessResult) {
                        showProfitSummary(t.data)
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }
            })
    }

    fun bindClickListeners() {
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

    override fun onClick(v: View?) {
        // A null view yields a null id, which falls to the empty else branch.
        when (v?.id) {
            R.id.rlMachineTotal -> ARouter.getInstance().build("/machine/allMachine").withInt("productType", 10).navigation()
            R.id.rlMachineBind -> ARouter.getInstance().build("/machine/bindMachine").withInt("productType", 10).navigation()
            R.id.rlMachineUnbind -> ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 10).navigation()
            R.id.rlMachineApply -> ARouter.getInstance().build("/machine/apply").withInt("productType", 10).navigation()
            R.id.rlMachineRecord -> ARouter.getInstance().build("/machine/transferRecord").withInt("productType", 10).navigation()
            R.id.rlOrder -> ARouter.getInstance().build("/mall/order").withInt("productType", 10).navigation()
            R.id.llTeam -> ARouter.getInstance().build("/mpos/myTeam").navigation()
            R.id.rlMerchant -> ARouter.getInstance().build("/mpos/myMerchant").navigation()
            // proveUrl is read at click time, so its value depends on whether initStub's callback
            // has already run.
            R.id.llProve -> ARouter.getInstance().build("/hclm/commonWeb").withString("path", proveUrl).withString("title", "").navigation()
            R.id.llVideo -> ARouter.getInstance().build("/hclm/commonWeb").withString("path", videoUrl).withString("title", "").navigation()
            R.id.itemTrade -> ARouter.getInstance().build("/pos/tradeProfit").withInt("productType", 10).navigation()
            R.id.itemAct -> ARouter.getInstance().build("/pos/actReward").withInt("productType", 10).navigation()
            R.id.itemOpenMachine -> ARouter.getInstance().build("/pos/openReward").withInt("productType", 10).navigation()
            // Unlike the other rows, this starts MonthRedActivity by an explicit Intent and adds
            // actCode next to productType.
            R.id.itemMonthRed -> startActivity(Intent(this, MonthRedActivity::class.java).putExtra("productType", 10).putExtra("actCode", actCode))
            else -> {}
        }
    }

    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Each of the four amounts is formatted by MoneyUtils.convertYuanWithYuan and shown as the
        // right-hand text of its row.
        itemTrade.setRightText(MoneyUtils.convertYuanWithYuan(bean.tradeProfit))
        itemAct.setRightText(MoneyUtils.convertYuanWithYuan(bean.activeReward))
        itemOpenMachine.setRightText(MoneyUtils.convertYuanWithYuan(bean.recommendReward))
        itemMonthRed.setRightText(MoneyUtils.convertYuanWithYuan(bean.monthTradeReward))
    }
}

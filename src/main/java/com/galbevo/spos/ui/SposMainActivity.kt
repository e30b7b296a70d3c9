/*
 * Drives a dashboard screen for one fixed product type: on creation it sets the layout and status
 * bar, starts several independent loads, binds clicks and subscribes to bus events. Machine counts
 * come through a routed MachineService with callbacks, while the profit totals and the activity
 * switch come from Retrofit calls run on the IO scheduler and delivered on the main thread.
 * Results fill text views and list items, and also set the fields actCode, proveUrl and videoPath,
 * which onClick reads later when it opens other screens. Bus registration is held from onCreate to
 * onDestroy, and events only trigger a reload of the machine counts.
 */
package com.galbevo.spos.ui

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import com.galbevo.spos.ui.team.MyTeamActivity
import com.galbevo.spos.R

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
import kotlinx.android.synthetic.main.spos_activity_mpos_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SposMainActivity : BaseActivity<Presenter>(), View.OnClickListener {
    /**
     * Put in both request bodies, passed as an extra to most screens opened from onClick, and
     * compared against the count of incoming bus events.
     */
    val productType = 25
    /**
     * Stays "" unless loadActivitySwitch gets a successful reply with actSwitch 1, and is passed
     * unchanged to MonthRedActivity either way.
     */
    var actCode = ""
    /**
     * Filled asynchronously by initViews, so a tap on llVideo before the resources load opens the
     * web screen with an empty path.
     */
    var videoPath = ""
    var proveUrl = ""

    fun initViews() {
        // The callback only stores values; a missing resource entry leaves the field as "".
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(res: StaticResourceHolder) {
                proveUrl = res.kqCredentialsInstruction?.svalue ?: ""
                videoPath = res.kqBigVideoInstruction?.svalue ?: ""
            }
        })
    }

    fun loadData() {
        // Called after setContentView, so the synthetic views exist; the four loads run
        // independently and listeners are bound without waiting for any of them.
        initViews()
        loadMachineStats()
        loadProfitSummary()
        loadActivitySwitch()
        bindClickListeners()
    }

    fun loadMachineStats() {
        // The as cast throws if the route yields null or another type.
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // The success lambda receives total, unActive and active in that order; unActive goes to
        // the unbind counter and active to the bind counter, and the safe calls skip any view that
        // resolves to null.
        service.selectMachine(productType,
            { total, unActive, active ->
                tvTotalNum?.text = total.toString()
                tvUnbindNum?.text = unActive.toString()
                tvBindNum?.text = active.toString()
            },
            { msg -> showToast(msg) })
    }

    fun loadActivitySwitch() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // The subscription is tied to the activity lifecycle through bindToLifecycle, and onNext
        // runs on the main thread, so it can touch views directly.
        ApiHolder.getRetrofit().getActivitySwitch(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper()).subscribe(object :
                ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                override fun onNext(t: ResponseInfo<ActivitySwitch>) {
                    // Both conditions are needed: with actSwitch 0, or a failed result, llMonthRed
                    // keeps its layout visibility and actCode stays "".
                    if (t.isSuccessResult && t.data.actSwitch == 1) {
                        llMonthRed.visibility = View.VISIBLE
                        actCode = t.data.actCode
                    }
                }
            })
    }

    fun loadProfitSummary() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        ApiHolder.getRetrofit().getProfitSummary(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper()).subscribe(object :
                ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {

                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    // Runs before the success check, so any delivered response clears the loading
                    // state.
                    dismissLoading()
                    if (t.isSuccessResult)
                        showProfitSummary(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * All fourteen views share this activity as their listener, and onClick tells them apart by
     * id.
     */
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

    /**
     * Each of the four amounts goes through MoneyUtils.convertYuanWithYuan before it is shown as
     * the right-hand text of its item.
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        itemTrade.setRightText(MoneyUtils.convertYuanWithYuan(bean.tradeProfit))
        itemAct.setRightText(MoneyUtils.convertYuanWithYuan(bean.activeReward))
        itemOpenMachine.setRightText(MoneyUtils.convertYuanWithYuan(bean.recommendReward))
        itemMonthRed.setRightText(MoneyUtils.convertYuanWithYuan(bean.monthTradeReward))
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, as does any id not listed here.
        // All branches except rlMerchant, llTeam, llProve and llVideo pass productType.
        when (v?.id) {
            R.id.rlMachineTotal -> {
                val postcard = ARouter.getInstance().build("/machine/allMachine")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.rlMachineBind -> {
                val postcard = ARouter.getInstance().build("/machine/bindMachine")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.rlMachineUnbind -> {
                val postcard = ARouter.getInstance().build("/machine/unbindMachine")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.rlMerchant -> {
                ARouter.getInstance().build("/spos/myMerchant").navigation()
            }
            R.id.rlMachineApply -> {
                val postcard = ARouter.getInstance().build("/machine/apply")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.rlMachineRecord -> {
                val postcard = ARouter.getInstance().build("/machine/transferRecord")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.rlOrder -> {
                ARouter.getInstance().build("/mall/order").withInt("productType", productType).navigation()
            }
            R.id.itemTrade -> {
                val postcard = ARouter.getInstance().build("/pos/tradeProfit")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.itemAct -> {
                val postcard = ARouter.getInstance().build("/pos/actReward")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.itemOpenMachine -> {
                val postcard = ARouter.getInstance().build("/pos/openReward")
                postcard.withInt("productType", productType)
                postcard.navigation()
            }
            R.id.itemMonthRed -> {
                // Anko passes both pairs as intent extras, so MonthRedActivity gets an empty
                // actCode if the switch never turned on.
                startActivity<MonthRedActivity>("productType" to productType, "actCode" to actCode)
            }
            R.id.llTeam -> {
                startActivity<MyTeamActivity>()
            }
            R.id.llProve -> {
                // Opens the shared web route with the URL from static resources and an empty
                // title.
                ARouter.getInstance().build("/hclm/commonWeb").withString("path", proveUrl)
                    .withString("title", "")
                    .navigation()
            }
            R.id.llVideo -> {
                ARouter.getInstance().build("/hclm/commonWeb").withString("path", videoPath)
                    .withString("title", "示例大POS视频介绍").navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before ImmersionBar uses vStatus and before loadData touches any synthetic
        // view.
        setContentView(R.layout.spos_activity_mpos_main)
        setNavigationBar(true, "")
        // The status bar becomes transparent with light icons, and vStatus fills its height.
        ImmersionBar.with(this).statusBarView(vStatus).transparentStatusBar().statusBarDarkFont(false, 0.2f).init()
        loadData()
        // Registration happens after the first load, so events posted before this point are not
        // received here.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Reloads the machine counts when an event of type 0 arrives for this product type
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        // Example: an event with value 0 and count 25 reloads the counts, while value 1 or any
        // other count is ignored.
        if (event.value == 0 && event.count == productType) {
            loadMachineStats()
        }
    }
}

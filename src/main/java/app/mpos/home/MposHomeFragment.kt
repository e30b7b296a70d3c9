/*
 * Builds the home screen for product type 25. It shows a banner carousel, device counts, earnings
 * totals and an optional monthly-reward entry, and routes taps on its rows to other screens. Once
 * the view exists, loadData starts four independent loads, each of which fills its own widgets
 * when its result arrives. An EventBus subscription reloads only the device counts when a matching
 * refresh event is posted. Of the two shared fields, activeCode is written by the activity-switch
 * response and read when the monthly-reward row is tapped.
 */
package app.mpos.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import com.galbevo.spos.R
import com.youth.banner.listener.OnBannerListener
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.network.RequestBodyUtils
import app.config.util.MoneyUtils
import app.staticdata.BannerImageLoader
import app.staticdata.StaticResourcesRepository
import app.staticdata.StaticResourceHolder
import app.staticdata.SkipRouter
import util.pair.PairHolder
import app.network.client.ApiHolder
import kotlinx.android.synthetic.main.spos_fragment_mpos_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class MposHomeFragment : BaseFragment<Presenter>(), View.OnClickListener {
    /**
     * Banner items taken from the static resources; stays null until that load calls back, and may
     * remain null if the resources lack the list.
     */
    private var carouselList: List<StaticResources.StaticCommonBean>? = null
    /**
     * Holds its initial value until the activity-switch response has actSwitch == 1; onClick reads
     * it when the monthly-reward row is tapped.
     */
    private var activeCode: String = ""
    /**
     * Dispatches on the tapped view's id; each branch passes productType 25. A null view or an
     * unlisted id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlMachineTotal -> ARouter.getInstance().build("/machine/allMachine")
                    .withInt("productType", 25).navigation()
            R.id.rlMachineBind -> ARouter.getInstance().build("/machine/bindMachine")
                    .withInt("productType", 25).navigation()
            R.id.rlMachineUnbind -> ARouter.getInstance().build("/machine/unbindMachine")
                    .withInt("productType", 25).navigation()
            R.id.rlMachineApply -> ARouter.getInstance().build("/machine/apply")
                    .withInt("productType", 25).navigation()
            R.id.rlMachineRecord -> ARouter.getInstance().build("/machine/transferRecord")
                    .withInt("productType", 25).navigation()
            R.id.rlOrder -> ARouter.getInstance().build("/mall/order")
                    .withInt("productType", 25).navigation()
            R.id.itemTrade -> ARouter.getInstance().build("/pos/tradeProfit")
                    .withInt("productType", 25).navigation()
            R.id.itemAct -> ARouter.getInstance().build("/pos/actReward")
                    .withInt("productType", 25).navigation()
            R.id.itemOpenMachine -> ARouter.getInstance().build("/pos/openReward")
                    .withInt("productType", 25).navigation()
            // Starts MonthRedActivity with an explicit intent instead of a route, sending
            // activeCode as it stands at tap time, so a tap before the switch response arrives
            // sends the initial value.
            R.id.itemMonthRed -> startActivity(requireContext().intentFor<MonthRedActivity>("productType" to 25, "actCode" to activeCode))
            R.id.itemSubsidy -> ARouter.getInstance().build("/pos/subsidy")
                    .withInt("productType", 25).navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists. loadMachineCounts writes through safe calls, which skip null views.
        EventBus.getDefault().register(this)
        arguments?.apply {

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.spos_fragment_mpos_home, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Only an event with value 0 and count 25 reloads the counts;
     * any other pair is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(refreshMachineEvent: PairHolder) {
        // 刷新设备数量
        if (refreshMachineEvent.value == 0 && refreshMachineEvent.count == 25) {
            loadMachineCounts()
        }
    }

    /**
     * Runs on every view creation, so a recreated view reloads all sections and re-attaches the
     * click listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // The three network loads and the static-resource load run independently, and their
        // results can arrive in any order. Listeners are set synchronously, right after the loads
        // are started.
        loadCarousel()
        // 设备数量
        loadMachineCounts()
        // 收益汇总
        loadProfitSummary()
        loadActivitySwitch()
        setClickListeners()
    }

    private fun setClickListeners() {
        // 设备列表
        rlMachineTotal.setOnClickListener(this)
        rlMachineBind.setOnClickListener(this)
        rlMachineUnbind.setOnClickListener(this)
        // 功能区
        rlMachineApply.setOnClickListener(this)
        rlMachineRecord.setOnClickListener(this)
        rlOrder.setOnClickListener(this)
        // 交易收益
        itemTrade.setOnClickListener(this)
        // 活动奖励
        itemAct.setOnClickListener(this)
        // 开机奖励
        itemOpenMachine.setOnClickListener(this)
        // 月红奖励
        itemMonthRed.setOnClickListener(this)
        // 权益补贴
        itemSubsidy.setOnClickListener(this)
    }

    /**
     * 设置轮播图
     */
    private fun loadCarousel() {
        // The callback passes the carousel list, or null when the static resources carry none,
        // straight to showBanner and keeps it in carouselList.
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(holder: StaticResourceHolder) {
                carouselList = holder.staticResources?.kqSupPOSCarouselList
                showBanner(carouselList)
            }
        })
    }

    /**
     * 设置设备数量
     */
    private fun loadMachineCounts() {
        // 获取机具service
        val machineService = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // 查询
        machineService.selectMachine(25, { totalNum, unbindNum, bindNum ->
            // 机具总数
            tvTotalNum?.text = totalNum.toString()
            // 未绑定
            tvUnbindNum?.text = unbindNum.toString()
            // 已绑定
            tvBindNum?.text = bindNum.toString()
        }, {
            // On failure, the error value from the machine service is shown as a toast, and the
            // three counts keep their previous text.
            showToast(it)
        })
    }

    /**
     * 查询活动开关
     */
    private fun loadActivitySwitch() {
        // Request body carrying only productType 25, built the same way as in loadProfitSummary.
        val params = HashMap<String, Any>()
        params["productType"] = 25
        // The request runs on the io scheduler, results come back on the main thread, and
        // bindToLifecycle ties the subscription to this fragment's lifecycle. ResponseMapper is
        // applied before ResponseObserver receives the value.
        ApiHolder.api.getActivitySwitch(RequestBodyUtils.createBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                    override fun onNext(s: ResponseInfo<ActivitySwitch>) {
                        if (s.isSuccessResult) {
                            // Only a successful result with actSwitch equal to 1 shows llMonthRed
                            // and stores actCode. Any other value leaves both the visibility and
                            // activeCode unchanged.
                            if (s.data.actSwitch == 1) {
                                llMonthRed.visibility = View.VISIBLE
                                activeCode = s.data.actCode
                            }
                        }
                    }
                })
    }


    /**
     * 查询收益
     */
    private fun loadProfitSummary() {
        val params = HashMap<String, Any>()
        params["productType"] = 25
        ApiHolder.api.getProfitSummary(RequestBodyUtils.createBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(s: ResponseInfo<ProfitSummaryBean>) {
                        // Called for every delivered response before the success check. A
                        // non-success result leaves the displayed amounts as they were.
                        dismissLoading()
                        if (s.isSuccessResult) {
                            showProfitSummary(s.data)
                        }
                    }
                })
    }

    /**
     * The listener gets the same list reference as the banner, so a click position maps to the
     * item shown at that index; pages advance every 5000 ms.
     */
    private fun showBanner(banners: List<StaticResources.StaticCommonBean>?) {
        banner.setImages(banners)
                .setImageLoader(BannerImageLoader())
                .setDelayTime(5000)
                .setOnBannerListener(BannerClickListener(banners))
                .start()
    }

    /**
     * Maps a clicked banner position back to its item in the list and hands that item to
     * SkipRouter.handleSkip.
     */
    private class BannerClickListener(private val list: List<StaticResources.StaticCommonBean>?) : OnBannerListener {
        override fun OnBannerClick(position: Int) {
            val bean = list?.get(position)
            SkipRouter.handleSkip(bean!!)
        }
    }

    /**
     * 显示收益
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Each total is formatted by MoneyUtils.convertYuanWithYuan and written to the right-hand
        // text of the row whose click opens the matching detail screen. recommendReward goes on
        // the open-machine row.
        itemTrade.setRightText(MoneyUtils.convertYuanWithYuan(bean.tradeProfit))
        itemAct.setRightText(MoneyUtils.convertYuanWithYuan(bean.activeReward))
        itemOpenMachine.setRightText(MoneyUtils.convertYuanWithYuan(bean.recommendReward))
        itemMonthRed.setRightText(MoneyUtils.convertYuanWithYuan(bean.monthTradeReward))
        itemSubsidy.setRightText(MoneyUtils.convertYuanWithYuan(bean.profitSubsidyReward))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
    }
}

/*
 * Home screen for product type 20. Once the view exists, it starts banner, machine-count,
 * profit-summary and activity-switch loads, then binds click listeners. Each click routes to a
 * screen and always passes productType 20. The loads run asynchronously and write into views on
 * the main thread. `actCode` is the one piece of state shared between the activity-switch response
 * and the month-red click. The fragment is registered with EventBus from `onCreate` to
 * `onDestroy`, and a matching `PairHolder` event reloads the machine counts.
 */
package mpos.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.MoneyUtils
import app.network.client.ApiHolder
import app.staticdata.BannerImageLoader
import app.staticdata.SkipRouter
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.bpos.R
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_fragment_mpos_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.pair.PairHolder

class MposHomeFragment : BaseFragment<Presenter>(), View.OnClickListener {

    /**
     * Set only when the activity-switch response reports `actSwitch == 1`. Until then, the
     * month-red click passes the initial value.
     */
    private var actCode: String = ""

    private var banners: MutableList<StaticResources.StaticCommonBean>? = null
    fun loadBanners() {
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(holder: StaticResourceHolder) {
                // The list is kept in the field and also handed to `setupBanner`, whose click
                // handler indexes into it by position.
                banners = holder.staticResources?.kqPOSCarouselList
                setupBanner(banners)
            }
        })
    }

    fun loadMachineCounts() {
        // The machine service is resolved through the router path and cast to `MachineService`.
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // The success lambda receives the total, unbound and bound counts. The safe calls skip the
        // update if the views are gone, which can happen when an EventBus refresh arrives after
        // the view is destroyed. The error lambda shows the message as a toast.
        service.selectMachine(20, { total, unbind, bind ->
            tvTotalNum?.text = total.toString()
            tvUnbindNum?.text = unbind.toString()
            tvBindNum?.text = bind.toString()
        }, {
            showToast(it)
        })
    }

    fun loadActivitySwitch() {
        val map = HashMap<String, Any>()
        map["productType"] = 20
        // The request runs on the IO scheduler and delivers on the main thread. `bindToLifecycle`
        // ties the subscription to the fragment's lifecycle, and `ResponseMapper` is applied
        // before the observer.
        ApiHolder.api.getActivitySwitch(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                    override fun onNext(t: ResponseInfo<ActivitySwitch>) {
                        if (t.isSuccessResult) {
                            val activitySwitch = t.data
                            // Only a switch value of exactly 1 reveals the month-red row and
                            // records the activity code. Any other value changes nothing here.
                            if (activitySwitch.actSwitch == 1) {
                                llMonthRed.visibility = View.VISIBLE
                                actCode = activitySwitch.actCode
                            }
                        }
                    }

                })
    }

    fun loadProfitSummary() {
        val map = HashMap<String, Any>()
        map["productType"] = 20
        ApiHolder.api.getProfitSummary(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {
                    override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                        // The loading indicator is dismissed on every delivered response, before
                        // the success check.
                        dismissLoading()
                        if (t.isSuccessResult) {
                            showProfitSummary(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                })
    }

    /**
     * All four loads start without waiting for each other, so their responses can arrive in any
     * order. Listeners are bound last and can fire before any data has arrived.
     */
    fun initData() {
        loadBanners()
        loadMachineCounts()
        loadProfitSummary()
        loadActivitySwitch()
        bindClickListeners()
    }
    /**
     * Every view uses this fragment as its listener, and `onClick` tells them apart by view id.
     */
    fun bindClickListeners() {
        rlMachineTotal.setOnClickListener(this)
        rlMachineBind.setOnClickListener(this)
        rlMachineUnbind.setOnClickListener(this)
        rlMachineApply.setOnClickListener (this)
        rlMachineRecord.setOnClickListener (this)
        rlOrder.setOnClickListener(this)

        itemTrade.setOnClickListener(this)
        itemAct.setOnClickListener(this)
        itemOpenMachine.setOnClickListener(this)
        itemMonthRed.setOnClickListener(this)
        itemSubsidy.setOnClickListener(this)
        itemFlow.setOnClickListener(this)
    }

    private fun setupBanner(list: MutableList<StaticResources.StaticCommonBean>?) {
        // Images rotate every 5000 ms. A tap maps the banner position to the matching list entry
        // and hands it to `SkipRouter`.
        banner.setImages(list)
                .setImageLoader(BannerImageLoader())
                .setDelayTime(5000)
                .setOnBannerListener { position -> SkipRouter.handleSkip(list!![position]) }
                .start()
    }

    /**
     * Each profit field is formatted with `MoneyUtils.convertYuanWithYuan` into the right-hand
     * text of its row.
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        itemTrade.rightText = MoneyUtils.convertYuanWithYuan(bean.tradeProfit)
        itemAct.rightText = MoneyUtils.convertYuanWithYuan(bean.activeReward)
        itemOpenMachine.rightText = MoneyUtils.convertYuanWithYuan(bean.recommendReward)
        itemMonthRed.rightText = MoneyUtils.convertYuanWithYuan(bean.monthTradeReward)
        itemSubsidy.rightText = MoneyUtils.convertYuanWithYuan(bean.profitSubsidyReward)
        itemFlow.rightText = MoneyUtils.convertYuanWithYuan(bean.fluxProfitReward)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.rlMachineTotal -> ARouter.getInstance().build("/machine/allMachine").withInt("productType", 20).navigation()
            R.id.rlMachineBind -> ARouter.getInstance().build("/machine/bindMachine").withInt("productType", 20).navigation()
            R.id.rlMachineUnbind -> ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 20).navigation()
            R.id.rlMachineApply -> ARouter.getInstance().build("/machine/apply").withInt("productType", 20).navigation()
            R.id.rlMachineRecord -> ARouter.getInstance().build("/machine/transferRecord").withInt("productType", 20).navigation()
            R.id.rlOrder -> ARouter.getInstance().build("/mall/order").withInt("productType", 20).navigation()

            R.id.itemTrade -> ARouter.getInstance().build("/pos/tradeProfit").withInt("productType", 20).navigation()
            R.id.itemAct -> ARouter.getInstance().build("/pos/actReward").withInt("productType", 20).navigation()
            R.id.itemOpenMachine -> ARouter.getInstance().build("/pos/openReward").withInt("productType", 20).navigation()
            // This branch uses an explicit Intent instead of the router so it can also pass the
            // stored `actCode`.
            R.id.itemMonthRed -> startActivity(Intent(requireActivity(), MonthRedActivity::class.java).putExtra("productType", 20).putExtra("actCode", actCode))
            R.id.itemSubsidy -> ARouter.getInstance().build("/pos/subsidy").withInt("productType", 20).navigation()
            R.id.itemFlow -> ARouter.getInstance().build("/pos/flowReward").withInt("productType", 20).navigation()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans `onCreate` to `onDestroy`, which is longer than the view's life.
        // Handlers must therefore cope with views being absent.
        EventBus.getDefault().register(this)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it. The container is used only for layout
        // parameters.
        return inflater.inflate(R.layout.bpos_fragment_mpos_home, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        // Only an event with value 0 and count 20 triggers a reload; every other `PairHolder` is
        // ignored.
        if (event.value == 0 && event.count == 20) {
            loadMachineCounts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading starts here because the synthetic view references need the inflated view.
        initData()
    }

    companion object
}

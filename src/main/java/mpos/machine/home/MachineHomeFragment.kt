/*
 * Shows a home screen for one machine product (product type 10), filling a banner carousel,
 * machine counts, profit amounts and an optional monthly-reward row from several independent
 * asynchronous loads started once the view exists. Each load writes straight into the layout's
 * views when its result arrives, so they may finish in any order. Two fields carry state between
 * callbacks and clicks: the banner list, also handed to the carousel's click handler, and the
 * activity code, which the switch response sets and the monthly-reward click forwards. EventBus
 * registration spans onCreate to onDestroy, and a matching event reloads only the machine counts.
 */
package mpos.machine.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.mpos.R
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import com.youth.banner.listener.OnBannerListener
import app.config.network.ResponseMapper
import app.config.network.RequestBodyUtils
import app.config.util.MoneyUtils
import util.pair.PairHolder
import app.staticdata.BannerImageLoader
import app.staticdata.SkipRouter
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import app.network.client.ApiHolder
import app.config.network.ResponseObserver
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mpos_fragment_mpos_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import java.util.HashMap

class MachineHomeFragment : BaseFragment<Presenter>(), View.OnClickListener {

    /**
     * Null until the static-resources callback runs, and may stay null if the resources carry no
     * carousel list.
     */
    private var banners: List<StaticResources.StaticCommonBean>? = null
    /**
     * Keeps its initial value unless the switch response reports actSwitch == 1, and is sent as is
     * when the monthly-reward item is tapped.
     */
    private var actCode: String = ""

    /**
     * Loading starts here rather than in onCreate because every callback writes to views of the
     * layout inflated in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
    }


    private fun loadBanners() {
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            // Stores the list before building the carousel, so the field and the click listener
            // refer to the same list.
            override fun onLoaded(holder: StaticResourceHolder) {
                banners = holder.staticResources?.kqCarouselList
                initBanner(banners)
            }
        })
    }

    private fun loadMachineStats() {
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // The first lambda receives total, unbound and bound counts and writes them to their text
        // views; the null-safe calls skip views that are gone. The second lambda shows the error
        // message as a toast.
        service.selectMachine(10, { totalNum, unbindNum, bindNum ->
            tvTotalNum?.text = totalNum.toString()
            tvUnbindNum?.text = unbindNum.toString()
            tvBindNum?.text = bindNum.toString()
        }, { errorMsg ->
            showToast(errorMsg)
        })

    }

    private fun loadActSwitch() {
        val map = HashMap<String, Any>()
        map["productType"] = 10
        // The map becomes the request body with productType 10. Work is subscribed on the io
        // scheduler and observed on the main thread, so onNext can touch views directly.
        ApiHolder.getApi().getActivitySwitch(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                    override fun onNext(t: ResponseInfo<ActivitySwitch>) {
                        // The row is shown and the code saved only when the result is successful
                        // and actSwitch equals 1. Any other value leaves the row at its
                        // layout-defined visibility.
                        if (t.isSuccessResult) {
                            val bean = t.data!!
                            if (bean.actSwitch == 1) {
                                llMonthRed.visibility = View.VISIBLE
                                actCode = bean.actCode
                            }
                        }
                    }
                })
    }


    private fun loadProfitSummary() {

        val map = HashMap<String, Any>()
        map["productType"] = 10
        ApiHolder.getApi().getProfitSummary(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {
                    override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                        // Runs before the success check, so the loading indicator is dismissed
                        // even when the result is not successful.
                        dismissLoading()
                        if (t.isSuccessResult) {
                            showProfitSummary(t.data!!)
                        }
                    }

                    // Adds nothing beyond the base observer's handling, and does not call
                    // dismissLoading itself.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * The four loads only start their requests and return at once, so click listeners are bound
     * before any data arrives.
     */
    private fun initData() {
        loadBanners()
        loadMachineStats()
        loadProfitSummary()
        loadActSwitch()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        rlMachineTotal.setOnClickListener(this)
        rlMachineBind.setOnClickListener(this)
        rlMachineUnbind.setOnClickListener(this)
        rlMachineApply.setOnClickListener(this)
        rlMachineRecord.setOnClickListener(this)
        rlOrder.setOnClickListener(this)
        itemTrade.setOnClickListener(this)
        itemAct.setOnClickListener(this)
        itemOpenMachine.setOnClickListener(this)
        itemMonthRed.setOnClickListener(this)
        itemSubsidy.setOnClickListener(this)
    }

    private fun initBanner(banners: List<StaticResources.StaticCommonBean>?) {
        // Uses the same list for the images and the click listener, with a 5000 ms switch
        // interval, and starts the rotation last.
        banner.setImages(banners)
                //设置加载器
                .setImageLoader(BannerImageLoader())
                //设置轮播时间
                .setDelayTime(5000)
                //设置点击事件
                .setOnBannerListener(BannerClickListener(banners))
                //启动轮播图
                .start()
    }

    /**
     * Formats each of the five profit amounts with MoneyUtils.convertYuanWithYuan and writes it to
     * the right-hand text of its matching row.
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        itemTrade.setRightText(MoneyUtils.convertYuanWithYuan(bean.tradeProfit))
        itemAct.setRightText(MoneyUtils.convertYuanWithYuan(bean.activeReward))
        itemOpenMachine.setRightText(MoneyUtils.convertYuanWithYuan(bean.recommendReward))
        itemMonthRed.setRightText(MoneyUtils.convertYuanWithYuan(bean.monthTradeReward))
        itemSubsidy.setRightText(MoneyUtils.convertYuanWithYuan(bean.profitSubsidyReward))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mpos_fragment_mpos_home, container, false)
    }


    override fun onClick(v: View?) {
        // Each known id opens its route with productType 10. The monthly-reward item instead
        // starts MonthRedActivity directly so it can also pass actCode, and ids not listed do
        // nothing.
        when (v?.id) {
            R.id.rlMachineTotal ->
                kotlin.run {
                    ARouter.getInstance().build("/machine/allMachine")
                            .withInt("productType", 10).navigation()
                }
            R.id.rlMachineBind ->
                kotlin.run {
                    ARouter.getInstance().build("/machine/bindMachine")
                            .withInt("productType", 10).navigation()
                }
            R.id.rlMachineUnbind ->
                kotlin.run {
                    ARouter.getInstance().build("/machine/unbindMachine")
                            .withInt("productType", 10).navigation()
                }
            R.id.rlMachineApply ->
                kotlin.run {
                    ARouter.getInstance().build("/machine/apply")
                            .withInt("productType", 10).navigation()
                }
            R.id.rlMachineRecord ->
                kotlin.run {
                    ARouter.getInstance().build("/machine/transferRecord")
                            .withInt("productType", 10).navigation()
                }
            R.id.rlOrder ->
                kotlin.run {
                    ARouter.getInstance().build("/mall/order")
                            .withInt("productType", 10).navigation()
                }
            R.id.itemTrade ->
                kotlin.run {
                    ARouter.getInstance().build("/pos/tradeProfit")
                            .withInt("productType", 10).navigation()
                }
            R.id.itemAct ->
                kotlin.run {
                    ARouter.getInstance().build("/pos/actReward")
                            .withInt("productType", 10).navigation()
                }
            R.id.itemOpenMachine ->
                kotlin.run {
                    ARouter.getInstance().build("/pos/openReward")
                            .withInt("productType", 10).navigation()
                }
            R.id.itemMonthRed ->
                kotlin.run {
                    // Passes the current actCode, which holds whatever loadActSwitch last stored,
                    // or its initial value if that request has not set it.
                    startActivity<MonthRedActivity>("productType" to 10, "actCode" to actCode)
                }
            R.id.itemSubsidy ->
                kotlin.run {
                    ARouter.getInstance().build("/pos/subsidy")
                            .withInt("productType", 10).navigation()
                }
        }
    }

    // Reloads the machine counts when an event of kind 0 arrives for product type 10
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        when (event.value) {
            0 -> when (event.count) {
                10 -> loadMachineStats()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscriber alive beyond the
        // view. An event after the view is gone still calls loadMachineStats, whose null-safe view
        // writes then have no effect.
        EventBus.getDefault().register(this)
        arguments?.let { }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Indexes the list captured when the carousel was built. If that list is null, a click throws
     * NullPointerException.
     */
    class BannerClickListener(private val banners: List<StaticResources.StaticCommonBean>?) : OnBannerListener {
        override fun OnBannerClick(position: Int) {
            SkipRouter.handleSkip(banners?.get(position) ?: throw NullPointerException())
        }
    }

    companion object
}

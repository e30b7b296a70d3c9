/*
 * Shows the home screen for machines of product type 201: total, unbound and bound machine counts,
 * reward amounts, a banner carousel, and entry points that open other screens. After the view is
 * created, initData starts four independent asynchronous loads and then wires the click targets.
 * The loads are static resources, the machine counts through a MachineService found by ARouter,
 * and the profit summary and activity switch through RxJava calls tied to the fragment lifecycle.
 * Each response writes straight into views or fields; actCode from the activity switch is later
 * passed to the monthly red packet screen. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, reloads the counts when a matching PairHolder event arrives.
 */
package app.dpos.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.HcListItemView
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.entity.StaticResources.StaticCommonBean
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.dpos.R
import com.galbevo.pos.entity.ActivitySwitch
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.ui.reward.MonthRedActivity
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.network.RequestBodyUtils
import app.config.util.MoneyUtils
import app.network.client.ApiHolder
import app.staticdata.BannerImageLoader
import app.staticdata.SkipRouter
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import util.pair.PairHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * productType=201 的机具首页：机具数量、分润汇总、轮播以及各入口跳转。
 */
class MachineHomeFragment : BaseFragment<Presenter>(), View.OnClickListener {

    private var extraValue: String = ""
    /**
     * Instruction text taken from static resources; it is an empty string, never null, when the
     * resource or its value is missing.
     */
    private var bigVideoInstruction: String = ""
    private var credentialsInstruction: String = ""
    /**
     * Carousel entries from the last static resource load; null when the holder has no resources
     * or no carousel list.
     */
    private var bannerList: List<StaticCommonBean>? = null
    /**
     * Monthly red packet activity code; it stays empty until an activity switch response succeeds
     * with actSwitch 1, so a tap before that passes an empty code.
     */
    private var actCode: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dpos_fragment_dpos_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData runs here rather than in onCreateView because bindClickListeners and
        // refreshBanner call requireView, which needs the view to exist already.
        initData()
    }

    /**
     * 初始化首页数据：加载静态资源与轮播、刷新机具数量、刷新分润汇总、绑定点击。
     */
    private fun initData() {
        // These loads do not wait for each other, so responses can arrive in any order. Click
        // listeners are bound synchronously at the end, so taps work before any data returns.
        loadStaticResources()
        loadMachineCounts()
        loadProfitSummary()
        loadActivitySwitch()
        bindClickListeners()
    }

    /**
     * 查询活动开关，取月度红包的活动编码。
     */
    private fun loadActivitySwitch() {
        val body = HashMap<String, Any>()
        // The only request field is the fixed product type, 201.
        body["productType"] = productType
        ApiHolder.api.getActivitySwitch(RequestBodyUtils.createRequestBody(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper<ActivitySwitch>())
            .subscribe(object : ResponseObserver<ResponseInfo<ActivitySwitch>>() {
                override fun onNext(t: ResponseInfo<ActivitySwitch>) {
                    // A failed response or any other switch value leaves actCode unchanged; for
                    // example, actSwitch 0 keeps the empty string.
                    if (t.isSuccessResult && t.data.actSwitch == 1) actCode = t.data.actCode
                }
            })
    }

    /**
     * 加载静态资源，取出两条提示文案和 kqEPOS 轮播列表。
     */
    private fun loadStaticResources() {
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(holder: StaticResourceHolder) {
                bigVideoInstruction = holder.kqBigVideoInstruction?.svalue.orEmpty()
                credentialsInstruction = holder.kqCredentialsInstruction?.svalue.orEmpty()
                bannerList = holder.staticResources?.kqEPOSCarouselList
                // The banner is rebuilt inside the callback and is passed the list even when it is
                // null.
                refreshBanner(bannerList)
            }
        })
    }

    /**
     * 拉取 productType=201 的机具总数、未绑定数和已绑定数。
     */
    private fun loadMachineCounts() {
        // Each call looks up the service again by its route path and casts the result to
        // MachineService.
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // The success callback reaches the labels through view?, so counts that arrive after the
        // view is destroyed are dropped instead of throwing; the failure callback shows its
        // message as a toast.
        service.selectMachine(
            productType,
            { total, unbind, bind ->
                view?.findViewById<TextView>(R.id.tvTotalNum)?.text = total.toString()
                view?.findViewById<TextView>(R.id.tvUnbindNum)?.text = unbind.toString()
                view?.findViewById<TextView>(R.id.tvBindNum)?.text = bind.toString()
            },
            { msg -> showToast(msg) }
        )
    }

    /**
     * 拉取分润汇总。
     */
    private fun loadProfitSummary() {
        val body = HashMap<String, Any>()
        body["productType"] = productType
        ApiHolder.api.getProfitSummary(RequestBodyUtils.createRequestBody(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper<ProfitSummaryBean>())
            .subscribe(object : ResponseObserver<ResponseInfo<ProfitSummaryBean>>() {
                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    // Loading is dismissed on every delivered response, but the amounts change
                    // only for a success result.
                    dismissLoading()
                    if (t.isSuccessResult) showProfitSummary(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * 绑定首页上的机具/订单/奖励点击。
     */
    private fun bindClickListeners() {
        // Every click target uses this fragment as its listener, and onClick tells them apart by
        // view id.
        requireView().findViewById<RelativeLayout>(R.id.rlMachineTotal).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlMachineBind).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlMachineUnbind).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlMachineApply).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlMachineRecord).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlOrder).setOnClickListener(this)
        // 奖励区
        requireView().findViewById<HcListItemView>(R.id.itemTrade).setOnClickListener(this)
        requireView().findViewById<HcListItemView>(R.id.itemAct).setOnClickListener(this)
        requireView().findViewById<HcListItemView>(R.id.itemOpenMachine).setOnClickListener(this)
        requireView().findViewById<HcListItemView>(R.id.itemMonthRed).setOnClickListener(this)
        requireView().findViewById<HcListItemView>(R.id.itemSubsidy).setOnClickListener(this)
        requireView().findViewById<HcListItemView>(R.id.itemFlow).setOnClickListener(this)
    }

    /**
     * 更新首页轮播。
     */
    private fun refreshBanner(bannerList: List<StaticCommonBean>?) {
        requireView().findViewById<Banner>(R.id.banner).run {
            setImages(bannerList)
            setImageLoader(BannerImageLoader())
            // Slides advance every 5000 ms.
            setDelayTime(5000)
            // The listener keeps its own reference to this list, so a later refresh installs a new
            // listener rather than changing the old one.
            setOnBannerListener(BannerClickListener(bannerList))
            start()
        }
    }

    /**
     * 更新各奖励项的汇总金额（元为单位）。
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Each amount is formatted by MoneyUtils.convertYuanWithYuan. Note the pairings that
        // differ by name: recommendReward fills the open-machine item, monthTradeReward the month
        // red packet item, and fluxProfitReward the flow item.
        requireView().findViewById<HcListItemView>(R.id.itemTrade).setRightText(MoneyUtils.convertYuanWithYuan(bean.tradeProfit))
        requireView().findViewById<HcListItemView>(R.id.itemAct).setRightText(MoneyUtils.convertYuanWithYuan(bean.activeReward))
        requireView().findViewById<HcListItemView>(R.id.itemOpenMachine).setRightText(MoneyUtils.convertYuanWithYuan(bean.recommendReward))
        requireView().findViewById<HcListItemView>(R.id.itemMonthRed).setRightText(MoneyUtils.convertYuanWithYuan(bean.monthTradeReward))
        requireView().findViewById<HcListItemView>(R.id.itemSubsidy).setRightText(MoneyUtils.convertYuanWithYuan(bean.profitSubsidyReward))
        requireView().findViewById<HcListItemView>(R.id.itemFlow).setRightText(MoneyUtils.convertYuanWithYuan(bean.fluxProfitReward))
    }

    override fun onClick(v: View?) {
        // Each id opens a route path with productType as an int extra; any other id, or a null
        // view, does nothing.
        when (v?.id) {
            R.id.rlMachineTotal -> ARouter.getInstance().build("/machine/allMachine").withInt("productType", productType).navigation()
            R.id.rlMachineBind -> ARouter.getInstance().build("/machine/bindMachine").withInt("productType", productType).navigation()
            R.id.rlMachineUnbind -> ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", productType).navigation()
            R.id.rlMachineApply -> ARouter.getInstance().build("/machine/apply").withInt("productType", productType).navigation()
            R.id.rlMachineRecord -> ARouter.getInstance().build("/machine/transferRecord").withInt("productType", productType).navigation()
            R.id.rlOrder -> ARouter.getInstance().build("/mall/order").withInt("productType", productType).navigation()
            // 奖励区
            R.id.itemTrade -> ARouter.getInstance().build("/pos/tradeProfit").withInt("productType", productType).navigation()
            R.id.itemAct -> ARouter.getInstance().build("/pos/actReward").withInt("productType", productType).navigation()
            R.id.itemOpenMachine -> ARouter.getInstance().build("/pos/openReward").withInt("productType", productType).navigation()
            // This item alone uses an explicit Intent instead of a route, so it can also carry
            // actCode, which is still empty if the switch response has not enabled it.
            R.id.itemMonthRed -> startActivity(Intent(requireActivity(), MonthRedActivity::class.java).putExtra("productType", productType).putExtra("actCode", actCode))
            R.id.itemSubsidy -> ARouter.getInstance().build("/pos/subsidy").withInt("productType", productType).navigation()
            R.id.itemFlow -> ARouter.getInstance().build("/pos/flowReward").withInt("productType", productType).navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lives from onCreate to onDestroy, not with the view, so an event can
        // arrive while no view exists; loadMachineCounts tolerates that through its view? calls.
        EventBus.getDefault().register(this)
        arguments?.let {
        }
    }

    /**
     * 收到 value 为 0、count 为当前产品类型的事件时，重新拉取机具数量。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        // Example: an event with value 0 and count 201 reloads the counts; value 0 with count 202,
        // or value 1 with count 201, is ignored.
        if (event.value == 0 && event.count == productType) {
            loadMachineCounts()
        }
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the default bus keeps no
        // reference to a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class BannerClickListener(private val list: List<StaticCommonBean>?) : OnBannerListener {
        override fun OnBannerClick(position: Int) {
            // position indexes the same list the banner took its images from, so slide n maps to
            // list entry n.
            val bean = list?.get(position)
            SkipRouter.handleSkip(bean!!)
        }
    }

    companion object {
        /**
         * Fixed product type sent in every request, passed to every opened screen and used to
         * filter bus events.
         */
        private const val productType = 201
    }
}

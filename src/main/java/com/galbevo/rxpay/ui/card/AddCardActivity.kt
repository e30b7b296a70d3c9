/*
 * Shows a card-application home screen: a banner carousel and a tip list fed by static resources,
 * plus a two-column grid of up to six recommended banks fetched from the network. onCreate sets
 * the layout and title bar, then initViews builds both lists and starts the two loads, which
 * finish independently. The static-resources callback also fills webUrlPrefix and progressPath,
 * which openBuddyPage and openProgressQuery read later. Those actions therefore use whatever
 * values have arrived by the time they are clicked. Taps from onClick, the lists and the banner
 * all lead to web pages or other card activities.
 */
package com.galbevo.rxpay.ui.card

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.FullyGridLayoutManager
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.CardRecommendBankAdapter
import com.galbevo.rxpay.adapter.CardTipAdapter
import com.galbevo.rxpay.entity.BankCardPoliyBean
import com.youth.banner.listener.OnBannerListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.util.SpUtils
import app.staticdata.SkipRouter
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import app.service.locator.ServiceLocator
import app.common.BannerImageLoader
import app.common.CardShareLauncher

import kotlinx.android.synthetic.main.activity_add_card.*

import org.jetbrains.anko.intentFor

/**
 * @desc 在线办卡首页
 */
class AddCardActivity : BaseActivity<Presenter>() {

    private var bannerList: List<StaticResources.StaticCommonBean>? = null
    private lateinit var mAdapter: CardTipAdapter
    private lateinit var mCardRecommendBankAdapter: CardRecommendBankAdapter
    /**
     * Read once in initViews and appended as user_code in openBuddyPage.
     */
    private lateinit var mBuddyNo: String
    /**
     * Stays at its initial value until onLoaded runs, and falls back to it when cardRecUrl or its
     * svalue is null.
     */
    private var webUrlPrefix = ""
    private var progressPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        setStatusBar(R.color.white, true)
        setNavigationBar(true, "在线办卡")
        initViews()
    }

    /**
     * The adapters must be assigned before loadStaticResources, because onLoaded calls
     * mAdapter.setNewData and an unassigned lateinit would throw.
     */
    private fun initViews() {
        mBuddyNo = SpUtils.getString("BUDDY_NO")
        mAdapter = CardTipAdapter().apply {
            onItemClickListener = CommonItemClickListener
        }
        rvList.layoutManager = FullyLinearLayoutManager(this)
        rvList.adapter = mAdapter
        rvList.isNestedScrollingEnabled = false

        mCardRecommendBankAdapter = CardRecommendBankAdapter()
        rvBankList.layoutManager = FullyGridLayoutManager(this, 2)
        rvBankList.adapter = mCardRecommendBankAdapter
        // Puts an 8dp bg_gray divider between grid rows.
        rvBankList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtils.dp2px(8F))
                .color(ContextCompat.getColor(this, R.color.bg_gray)).build()
        )
        rvBankList.isNestedScrollingEnabled = false
        // Every bank item opens the same buddy page, whichever bank was tapped.
        mCardRecommendBankAdapter.setOnItemClickListener { _, _, _ ->
            openBuddyPage()
        }

        loadStaticResources()
        loadRecommendBanks()
    }

    /**
     * Requests page 1 with up to 100 entries, of which the grid shows only the first six. The
     * loading indicator is dismissed on both result and error.
     */
    private fun loadRecommendBanks() {
        showLoading()
        val observable = ServiceLocator.getLocalService()
            .getCardPolicyList(RequestBodyUtils.getRequestBody(hashMapOf<String, Any>().apply {
                put("pageIndex", 1)
                put("pageSize", 100)
            }))
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the adapter is updated on the UI thread.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<BankCardPoliyBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<BankCardPoliyBean>>) {
                    dismissLoading()
                    // On a non-success result only the loading indicator is dismissed, and the
                    // grid stays unchanged.
                    if (t.isSuccessResult()) {
                        // The grid is filled whenever at least one bank comes back, and then with
                        // at most the first six. With none, it keeps whatever it already held.
                        if (t.data.datas.isNotEmpty()) {
                            mCardRecommendBankAdapter.setNewData(t.data.datas.take(6))
                        }
                    }
                }

                // Errors are swallowed after dismissing the loading indicator, so nothing is shown
                // to the user.
                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    private fun loadStaticResources() {
        StaticResourcesRepository.loadStaticResources(object :
            StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(holder: StaticResourceHolder) {
                // If staticResources is null, bannerList becomes null and that null is what
                // initBanner receives.
                bannerList = holder.staticResources?.cardRecCarouselList
                initBanner(bannerList)
                val cardTips = holder.staticResources?.cardTipsList
                mAdapter.setNewData(cardTips)
                webUrlPrefix = holder.cardRecUrl?.svalue ?: ""
                // 进度查询地址
                progressPath = holder.cardQueryScheduleUrl?.svalue ?: ""
            }
        })
    }

    /**
     * The click listener is built from the same list as the images, so a banner position maps to
     * the same index in the list. Pages rotate every 5000 ms.
     */
    private fun initBanner(bannerList: List<StaticResources.StaticCommonBean>?) {
        banner.setImages(bannerList)
            .setImageLoader(BannerImageLoader())
            .setDelayTime(5000)
            .setOnBannerListener(BannerClickListener(bannerList))
            .start()
    }

    /**
     * Joins the prefix and the buddy number with no added '?'. For example, prefix P and number B
     * give "P&user_code=B", so the prefix must already contain a query part for the parameter to
     * parse.
     */
    private fun openBuddyPage() {
        val url = "$webUrlPrefix&user_code=${mBuddyNo}"
        CardShareLauncher.companion.openCardPage(url)
    }

    // 跳转到进度查询
    private fun openProgressQuery() {
        // Opens the shared web route with progressPath as the page and a fixed title.
        ARouter.getInstance().build("/hclm/commonWeb").apply {
            withString("path", progressPath)
            withString("title", "进度查询")
        }.navigation()
    }

    /**
     * Two views, llCardShare and flBuddy, lead to the buddy page. Two others, llPoliy and
     * btnBanBank, both open CardPoliyActivity.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.llCardShare -> openBuddyPage()
            R.id.flBuddy -> openBuddyPage()
            R.id.tvOpenRecord -> startActivity(intentFor<CardRecordActivity>())
            R.id.llPoliy -> startActivity(intentFor<CardPoliyActivity>())
            R.id.llIncome -> startActivity(intentFor<CardIncomeActivity>())
            R.id.llRank -> startActivity(intentFor<CardRankActivity>())
            R.id.tvQueryProgress -> openProgressQuery()
            R.id.btnBanBank -> startActivity(intentFor<CardPoliyActivity>())
            R.id.tvNewRank -> startActivity(intentFor<RecommendActivity>())
        }
    }

    /**
     * The item is cast to StaticCommonBean, so this fits only adapters holding those beans. Its
     * svalue becomes the page path and its remark the title, and the tap does nothing when svalue
     * is empty.
     */
    object CommonItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, position: Int) {
            val data = adapter.getItem(position) as StaticResources.StaticCommonBean
            val webPath = data.svalue
            val title = data.remark
            if (!TextUtils.isEmpty(webPath)) {
                ARouter.getInstance().build("/hclm/commonWeb").apply {
                    withString("path", webPath)
                    withString("title", title)
                }.navigation()
            }
        }
    }

    /**
     * Holds the list given at initBanner time and passes the bean at the clicked position to
     * SkipRouter.handleSkip.
     */
    class BannerClickListener(private val list: List<StaticResources.StaticCommonBean>?) : OnBannerListener {

        override fun OnBannerClick(position: Int) {
            val staticCommonBean = list?.get(position)
            SkipRouter.handleSkip(staticCommonBean!!)
        }
    }
}

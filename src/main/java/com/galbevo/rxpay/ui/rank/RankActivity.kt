/*
 * Shows a ranking screen: a header with the user's earnings and activation ranks, plus a tab strip
 * over a ViewPager holding one RankFragment per entry in titles. onCreate sets the layout and
 * status-bar spacing, then initViews builds the fragments, attaches the adapter and tabs, wires
 * the save button, starts the data request and loads the avatar. Rank data comes from a per-user,
 * per-day cache first and then the network, and each result that yields a PersonalRankBean
 * refreshes the header text. The save button asks for storage permission, then draws the header,
 * tabs and visible page into one bitmap and passes it to ImageSaver.
 */
package com.galbevo.rxpay.ui.rank

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.PersonalRankBean
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.network.ResponseChecker
import app.rank.ui.RankFragment
import app.service.locator.ServiceLocator
import app.staticdata.StaticResourcesRepository
import app.config.util.DensityUtils
import app.config.util.ImageLoader2
import app.config.util.ImageSaver
import app.config.util.MoneyUtils
import app.config.util.SpUtils
import app.config.util.TimeUtils
import app.config.util.ToastUtils
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_rank.*

/**
 *RankActivity
 * 排行榜
 */
class RankActivity : BaseActivity<Presenter>() {

    // Each title gets one fragment built from its index, and the same index gives the page title,
    // so this array's size sets the page count.
    private val titles = arrayOf("收益排行榜", "激活排行榜")
    // Filled once in initViews before the adapter is attached. The adapter reads it by position.
    private val mFragments = ArrayList<Fragment>()
    private lateinit var mAdapter: RankPagerAdapter
    // Combined with the login name and the current date, this gives a cache key that changes per
    // user and per day. The same key shape is used for both reading and writing.
    private val cacheKeyPrefix = "rank_personal"

    /**
     * 保存图片
     */
    @SuppressLint("CheckResult")
    private fun initSave() {
        findViewById<LinearLayout>(R.id.ll_save).setOnClickListener {
            RxPermissions(this).run {
                // The request emits whether the permission was granted. Only a grant leads to
                // building and saving the bitmap.
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { hasPermission ->
                    if (hasPermission!!) {
                        val bitmap = getBitmap()
                        ImageSaver(this@RankActivity).save(bitmap)
                    } else {
                        ToastUtils.show("没有存储权限")
                    }
                }
            }
        }
    }

    /**
     * 将顶部视图、tab和当前fragment的视图生成bitmap
     */
    private fun getBitmap(): Bitmap {
        // The extra height below the header is the tab height plus ten times dim_48. For example,
        // a 144px tab with dim_48 at 144px adds 144 + 1440 = 1584px.
        val cellHeight = tab.height + activityContext.resources.getDimension(R.dimen.dim_48) * 10
        val width = flTopView.width
        val height = flTopView.height
        // RGB_565 has no alpha channel, so the white fill on the next lines gives uncovered areas
        // a defined background.
        val bitmap = Bitmap.createBitmap(width, height + cellHeight.toInt(), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap!!)
        canvas.drawARGB(255, 255, 255, 255)
        flTopView.draw(canvas)
        // Each translate moves the origin down by the height of what was just drawn, so the tabs
        // sit under the header and the page sits under the tabs. The second shift uses rltab's
        // height.
        canvas.translate(0F, flTopView.height.toFloat())
        tab.draw(canvas)
        canvas.translate(0F, rltab.height.toFloat())
        // Draws the ViewPager child found at index currentItem.
        vp.getChildAt(vp.currentItem).draw(canvas)
        return bitmap
    }

    /**
     * 请求排行榜数据
     */
    private fun requestRankData() {
        showLoading()
        // concat subscribes to the network request only after the cache observable completes. A
        // cached value therefore arrives first, and onNext can run twice.
        val cacheValue = StaticResourcesRepository.loadFromCache(cacheKeyPrefix + SpUtils.get("LOGIN_NAME") + TimeUtils.getCurrentDate())
        val requestValue = ServiceLocator.getService().request(RequestBodyUtils.createBody())
        val dataObservable = Observable.concat(cacheValue, requestValue)
        dataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<Any>() {
                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }

                    // The type of the emitted item picks the path. A cached PersonalRankBean is
                    // used as is. A successful ResponseInfo is checked, unwrapped and stored under
                    // the daily key. Anything else returns without touching the views.
                    override fun onNext(data: Any) {
                        dismissLoading()
                        val extraData: PersonalRankBean
                        when (data) {
                            is PersonalRankBean -> extraData = data
                            is ResponseInfo<*> -> {
                                if (data.isSuccessResult()) {
                                    ResponseChecker.handle(data)
                                    extraData = data.data as PersonalRankBean
                                    BaseApplication.getInstance().getDataComponent().setExtraData(cacheKeyPrefix + SpUtils.get("LOGIN_NAME") + TimeUtils.getCurrentDate(), extraData)
                                } else {
                                    return
                                }
                            }
                            else -> {
                                return
                            }
                        }
                        // A failure while filling the views is printed rather than thrown out of
                        // the observer.
                        try {
                            Logger.d("=== 获取rank数据 %s", extraData.toString())
                            updateRankViews(extraData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

    }

    fun updateRankViews(bean: PersonalRankBean) {
        bean.buddyBusStat.let {
            // Ranks above 500 show as "500+". For example, 731 becomes "500+", while 500 stays
            // "500".
            tvProfitRankNo.text = if (it.profitRankingNum > 500) "500+" else it.profitRankingNum.toString()
            tvProfitAmount.text = "总收益：" + MoneyUtils.formatAmount(bean.buddyBusStat.buddyProfitAmount)
            tvActRankNo.text = if (it.actRankingNum > 500) "500+" else it.actRankingNum.toString()
            tvActNum.text = "总激活：" + bean.buddyBusStat.buddyActNum + "户"
        }
        // Both dates are converted from yyyyMMdd to dotted yyyy.MM.dd form and joined with "~".
        tvTime.text = "统计时间: " + TimeUtils.formatDate(bean.startDate, "yyyyMMdd", "yyyy.MM.dd") +
                "~" + TimeUtils.formatDate(bean.endDate, "yyyyMMdd", "yyyy.MM.dd")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)
        setNavigationBar(true, "排行榜")
        //沉浸式状态栏
        ImmersionBar.with(this).transparentStatusBar().init()
        // The status bar is made transparent, so the navigation bar is pushed down by the status
        // bar height to keep it below the system icons.
        val statusBarHeight = DensityUtils.getStatusBarHeight()
        val statusLayoutParams = navigation_bar.layoutParams as LinearLayout.LayoutParams
        statusLayoutParams.setMargins(0, statusBarHeight, 0, 0)
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        (0 until titles.size).forEach {
            val fragment = RankFragment.newInstance(it)
            mFragments.add(fragment)
        }
        // Created only after mFragments is filled, because getCount reads its size.
        mAdapter = RankPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        // Bound after the adapter is set, so the tabs can read the page titles.
        tab.setViewPager(vp)
        initSave()
        requestRankData()
        //加载头像
        ImageLoader2.load(SpUtils.get("HEAD_URL"),ivUser,R.drawable.headicon)
    }

    // An inner class, so it can read mFragments and titles from the activity. Count comes from
    // mFragments while titles are indexed by the same position, so both lists must stay the same
    // length.
    inner class RankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}

/*
 * Shows a profit leaderboard (queryType 1) and lets the user save it as an image. loadRankData
 * first emits whatever the cache lookup keyed by tag plus the current date returns, then the
 * network response, which is stored under the same key. Each result goes through renderRank, so a
 * network result repaints over a cached one. renderRank fills three top slots and up to seven rows
 * in llRank. The save button asks for storage permission, then draws the scroll view into a bitmap
 * and passes it to ImageSaver.
 */
package com.galbevo.rxpay.ui.my

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.network.RequestBodyUtils
import app.config.network.ResponseChecker
import app.config.network.ResponseObserver
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.ImageSaver
import app.config.util.ImageLoader2
import app.config.util.MoneyUtils
import app.config.util.TimeUtils
import app.config.util.ToastUtils
import app.staticdata.StaticResourcesRepository
import app.service.locator.ServiceLocator
import app.config.util.Logger2
import app.permission.runtime.PermissionRequester
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.RankBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_profit_rank.*
import java.text.SimpleDateFormat

class ProfitRankActivity : BaseActivity<Presenter>() {

    /**
     * Also serves as the prefix of the cache key, which adds the current date, so a new key is
     * used each day.
     */
    private val tag = "ProfitRankActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profit_rank)
        // Makes the status bar transparent, with vStatus as its placeholder view and light status
        // bar text.
        ImmersionBar.with(this).statusBarView(vStatus).transparentStatusBar().statusBarDarkFont(false, 0.2f).init()
        setNavigationBar(true, "收益排行榜")

        initData()
    }

    private fun initData() {
        loadRankData()
    }

    /**
     * Only tvSave is handled. The permission request emits whether the permission was granted, and
     * a denial shows a toast instead of saving.
     */
    fun OnClick(v: View) {
        when (v.id) {
            R.id.tvSave -> {
                PermissionRequester(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(granted: Boolean?) {
                            if (granted!!) {
                                val bitmap = captureScrollView()
                                ImageSaver(this@ProfitRankActivity).save(bitmap)
                            } else {
                                ToastUtils.show("没有存储权限")
                            }
                        }
                    })
            }
            else -> {}
        }
    }

    /**
     * The height is the sum of the children's heights, so the bitmap is sized to the full content.
     * For example, one child 3000 px high in a 1080 px wide view gives a 1080×3000 bitmap. Each
     * child's background is set to transparent before drawing and is not restored afterwards.
     * RGB_565 keeps no alpha channel.
     */
    private fun captureScrollView(): Bitmap {
        var totalHeight = 0
        val bitmap: Bitmap
        for (i in 0 until scrollView.childCount) {
            totalHeight += scrollView.getChildAt(i).height
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#00000000"))
        }
        bitmap = Bitmap.createBitmap(scrollView.width, totalHeight, Bitmap.Config.RGB_565)!!
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    private fun loadRankData() {
        val map = HashMap<String, Any>()
        map["queryType"] = 1
        // concat subscribes to the network request only after the cache observable completes, so
        // any cached result is delivered first.
        Observable.concat(
            StaticResourcesRepository.loadFromCache(tag + TimeUtils.getCurrentDate()),
            ServiceLocator.getLocalService().getProfitRank(RequestBodyUtils.create(map))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseObserver<Any>() {
                override fun onError(e: Throwable) {
                    Logger2.logError("=== 获取rank数据 %s", e)
                }

                override fun onNext(data: Any) {
                    // A cached RankBean is rendered directly. A network ResponseInfo is used only
                    // when successful: it passes ResponseChecker.check, its data is cast to
                    // RankBean and stored under the day's key, then rendered. Anything else is
                    // dropped, and the return statements leave onNext.
                    val rankData = when (data) {
                        is RankBean -> data
                        is ResponseInfo<*> -> {
                            if (!data.isSuccessResult()) return
                            ResponseChecker.check(data)
                            val rankBean = data.data as RankBean
                            BaseApplication.getInstance().getDataComponent().put(tag + TimeUtils.getCurrentDate(), rankBean)
                            rankBean
                        }
                        else -> return
                    }
                    // Rendering errors, such as a date that fails to parse or a view cast that
                    // fails, are caught and printed so the subscription keeps receiving values.
                    try {
                        Logger2.log("=== 获取rank数据 %s", rankData.toString())
                        renderRank(rankData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun renderRank(data: RankBean) {
        val sTime = data.startDate
        val eTime = data.endDate
        // startDate and endDate are parsed with the pattern yyyyMMdd and shown as yyyy.MM.dd; a
        // parse failure throws into the catch in onNext.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val format2 = SimpleDateFormat("yyyy.MM.dd")
        var sTimeDate = sdf.parse(sTime)
        val eTimeDate = sdf.parse(eTime)
        val sTimeSt = format2.format(sTimeDate)
        val eTimeSt = format2.format(eTimeDate)
        tvTime.text = "统计时间:$sTimeSt~$eTimeSt"

        // Indexes 0–2 fill the fixed first, second and third views, with amounts prefixed by "¥ ".
        // Indexes 3–9 fill row index − 3 of llRank, so index 5 goes to row 2. Entries past index 9
        // are ignored.
        data.profitList.forEachIndexed { index, bean ->
            when (index) {
                0 -> {
                    ImageLoader2.load(bean.avatarImgUrl, ivHeadFirst, R.drawable.icon_photo_default_yellow)
                    tvNameFirst.text = bean.buddyName
                    tvAmountFirst.text = "¥ " + MoneyUtils.formatAmount(bean.profitAmt)
                }
                1 -> {
                    ImageLoader2.load(bean.avatarImgUrl, ivHeadSecond, R.drawable.icon_photo_default_yellow)
                    tvNameSecond.text = bean.buddyName
                    tvAmountSecond.text = "¥ " + MoneyUtils.formatAmount(bean.profitAmt)
                }
                2 -> {
                    ImageLoader2.load(bean.avatarImgUrl, ivHeadThird, R.drawable.icon_photo_default_yellow)
                    tvNameThird.text = bean.buddyName
                    tvAmountThird.text = "¥ " + MoneyUtils.formatAmount(bean.profitAmt)
                }
                in 3..9 -> {
                    (llRank.getChildAt(index - 3) as RelativeLayout).run {
                        // Each row is a RelativeLayout whose children 1, 2 and 3 take the avatar,
                        // the name and the amount without the "¥" prefix; child 0 is not changed.
                        ImageLoader2.load(bean.avatarImgUrl, getChildAt(1) as ImageView, R.drawable.icon_photo_default_yellow)
                        (getChildAt(2) as TextView).text = bean.buddyName
                        (getChildAt(3) as TextView).text = MoneyUtils.formatAmount(bean.profitAmt)
                    }
                }
                else -> {}
            }
        }
    }
}

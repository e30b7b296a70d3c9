/*
 * Shows a card-issuing leaderboard and lets the user share it as an image. onCreate sets up the
 * layout and status bar, then initData creates the ShareHelper and calls loadRankList, which
 * fetches the ranking on an io thread and hands it to bindRankList on the main thread. Tapping the
 * share icon asks for storage permission, renders the whole scroll content into a bitmap with
 * captureScrollView and passes it to mUmShareHelp, which initData must have set first.
 */
package com.galbevo.rxpay.ui.card

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.CardRankBean
import com.galbevo.rxpay.entity.CardRankBeanList

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.ImageLoader2
import app.config.util.ToastUtils
import app.config.util.ShareHelper
import app.service.locator.ServiceLocator
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CardRankActivity  : BaseActivity<Presenter>(){

    private lateinit var mUmShareHelp: ShareHelper

    /**
     * Public and taking a View, the shape an XML onClick handler uses; only the ivShare id does
     * anything.
     */
    fun onClick(v: View) {
        if (v.id == R.id.ivShare) {
            // The capture and share run only when the permission is granted; a denial shows a
            // toast instead.
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    val bitmap = captureScrollView()
                    mUmShareHelp.shareBitmap(bitmap)
                } else {
                    ToastUtils.show("没有存储权限")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_rank)
        // titleBarMarginTop pushes navigation_bar down by the status bar height, so the title does
        // not sit under the now transparent status bar.
        ImmersionBar.with(this)
            .titleBarMarginTop(findViewById<RelativeLayout>(R.id.navigation_bar))
            .transparentStatusBar()
            .statusBarDarkFont(false,0.2f)
            .init()
        setNavigationBar(true,"办卡排行榜")
        initData()
    }

    private fun captureScrollView(): Bitmap {
        val scrollView =  findViewById<ScrollView>(R.id.scrollView)
        // h sums the heights of the ScrollView's children, so the bitmap covers the full
        // scrollable content rather than only the visible viewport.
        var h = 0
        val bitmap: Bitmap
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            // RGB_565 has no alpha channel, so each child gets an opaque white background before
            // drawing; this background stays after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // Example: a ScrollView 1080 wide with one child 2400 tall gives a 1080 x 2400 bitmap.
        bitmap = Bitmap.createBitmap(
            scrollView.width,
            h,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    private fun initData() {
        mUmShareHelp = ShareHelper(this)
        loadRankList()
    }

    private fun loadRankList() {
        // The map stays empty, so the request body carries no parameters.
        val map = HashMap<String, String>()
        ServiceLocator.getLocalService().getCardRank(RequestBodyUtils.toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseObserver<ResponseInfo<CardRankBeanList>>() {
                override fun onNext(t: ResponseInfo<CardRankBeanList>) {
                    // Unsuccessful responses leave the views as laid out.
                    if (t.isSuccessResult) {
                        bindRankList(t.data.cardRankingList)
                    }
                }
                override fun onError(e: Throwable) {

                }
            })
    }

    /**
     * Binds up to ten entries, ordered from rank 1 to rank 10. The first three fill fixed
     * podium views.
     */
    private fun bindRankList(cardRankingList: List<CardRankBean>) {
        // Each podium step returns early when its entry is missing, so a list of two fills first
        // and second place and leaves the rest untouched.
        val rankBean1 = cardRankingList.getOrNull(0) ?: return
        ImageLoader2.load(rankBean1.avatarImgUrl,findViewById(R.id.ivImgFirst),R.drawable.img_head)
        findViewById<TextView>(R.id.tvNameFirst).text = rankBean1.buddyName
        findViewById<TextView>(R.id.tvCardNumFirst).text = rankBean1.cardNum + "张"

        val rankBean2 = cardRankingList.getOrNull(1) ?: return
        ImageLoader2.load(rankBean2.avatarImgUrl,findViewById(R.id.ivImgSecond),R.drawable.img_head)
        findViewById<TextView>(R.id.tvNameSecond).text = rankBean2.buddyName
        findViewById<TextView>(R.id.tvCardNumSecond).text = rankBean2.cardNum + "张"

        val rankBean3 = cardRankingList.getOrNull(2) ?: return
        ImageLoader2.load(rankBean3.avatarImgUrl,findViewById(R.id.ivImgThird),R.drawable.img_head)
        findViewById<TextView>(R.id.tvNameThird).text = rankBean3.buddyName
        findViewById<TextView>(R.id.tvCardNumThird).text = rankBean3.cardNum + "张"


        // Ranks 4 to 10 fill the rows of llRank
        for (i in 0..6){
            // Example: with 5 entries, rows 0 and 1 get ranks 4 and 5, then getOrNull(5) is null
            // and the loop stops; entries past index 9 are never read.
            val rankBean = cardRankingList.getOrNull(i+3) ?: break
            // Each llRank row must be a RelativeLayout whose children 1, 2 and 3 are the avatar,
            // name and count views; child 0 is not touched.
            val item = findViewById<LinearLayout>(R.id.llRank).getChildAt(i) as RelativeLayout
            val ivImg = item.getChildAt(1) as ImageView
            val tvName = item.getChildAt(2) as TextView
            val tvCardNum = item.getChildAt(3) as TextView
            ImageLoader2.load(rankBean.avatarImgUrl,ivImg,R.drawable.img_head)
            tvName.text = rankBean.buddyName
            tvCardNum.text = rankBean.cardNum + "张"
        }
    }
}

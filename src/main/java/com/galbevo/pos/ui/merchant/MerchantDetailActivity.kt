/*
 * Shows one merchant passed in through the launching intent: the header is filled from that object
 * at once, then two network requests run, one deciding whether a second pager tab is added and one
 * filling a collapsible detail panel. The tab title list and the fragment list are both read by
 * the pager adapter by index, so entries are added to them in pairs. The detail panel starts
 * hidden by a negative top margin equal to its measured height. The click handler slides it into
 * place with a value animator and back again. Hosted fragments can push a total amount into the
 * header through a public setter.
 */
package com.galbevo.pos.ui.merchant

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantDetailBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.pos.entity.MerchantVipListBean

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.merchant.list.MerchantSvipDetailFragment
import app.merchant.list.MerchantTradeFragment
import app.network.client.ApiHolder
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.MoneyUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.pos_activity_my_merchant_detail.*

class MerchantDetailActivity : BaseActivity<Presenter>() {
    // Read from the "merchant" intent extra in initData; as a lateinit it must be set there before
    // any other method touches it.
    private lateinit var merchantBean: MerchantListBean
    // Starts with the single title for the trade fragment added in initData; a second title is
    // appended only together with a second fragment.
    private val tabTitles = mutableListOf("交易记录")
    private val fragments = ArrayList<Fragment>()
    // Measured height of the detail panel, zero until the posted measurement runs; it is both the
    // hidden offset and the animation start value.
    private var layoutHeight = 0
    // Kept so a later click can reverse the expand animation; null until the panel has been
    // expanded once.
    private var animator:ValueAnimator? = null
    private var detailBean: MerchantDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_my_merchant_detail)
        setNavigationBar(true, "商户信息")
        // The status bar is made transparent, so the hideable block below gets a top margin of the
        // status bar height to sit beneath it.
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusOne).init()
        val marginTop = DensityUtils.getStatusBarHeight()
        val layoutParams = llNeedHide.layoutParams as CollapsingToolbarLayout.LayoutParams
        layoutParams.setMargins(0, marginTop, 0, 0)
        initData()
    }

    private fun initData() {
        merchantBean = intent.getSerializableExtra("merchant") as MerchantListBean
        // Posting waits until layout has measured the panel, since reading the height here
        // directly would give zero. For example, a 300 px panel gets topMargin -300, which places
        // it entirely above its frame.
        llMerchantInfo.post {
            layoutHeight = llMerchantInfo.height //获取加载到布局的高度
            val layoutParams = llMerchantInfo.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = -layoutHeight
            llMerchantInfo.layoutParams = layoutParams
        }

        // Added before the VIP request so the trade fragment is at index 0, matching the first
        // title.
        fragments.add(MerchantTradeFragment.newInstance(merchantBean))
        loadTradeTabs()

        showMerchantInfo()
        queryMerchantDetail()
    }

    private fun showMerchantInfo() {
        tvMerchantName.text = merchantBean.merName
        tvName.text = merchantBean.merRealName
        // Product type 5 hides both the phone number and the call icon; other types show the
        // number masked.
        if (merchantBean.productType == 5) {
            tvPhone.visibility = View.GONE
            ivPhone.visibility = View.GONE
        } else {
            tvPhone.visibility = View.VISIBLE
            ivPhone.visibility = View.VISIBLE
            tvPhone.text = MoneyUtils.maskPhone(merchantBean.merMobile)
        }
    }

    private fun loadTradeTabs() {
        val map = HashMap<String, Any>()
        map["merNo"] = merchantBean.merNo
        map["productType"] = merchantBean.productType
        // The pager is installed only after this request finishes. A non-empty VIP list adds the
        // SVIP tab and fragment. An error still installs the pager with the trade tab alone.
        ApiHolder.api.queryMerchantVipList(RequestBodyUtils.create(map))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantTradePagingBean<MerchantVipListBean>>>() {
                    override fun onNext(t: ResponseInfo<MerchantTradePagingBean<MerchantVipListBean>>) {
                        dismissLoading()
                        val bean = t.data
                        if (bean.datas.size > 0) {
                            tabTitles.add("SVIP购买记录")
                            fragments.add(MerchantSvipDetailFragment.newInstance(merchantBean))
                        }
                        // Creating the adapter after the lists are final lets getCount report the
                        // right number of tabs.
                        vp.adapter = MerchantPagerAdapter(supportFragmentManager)
                        tab.setViewPager(vp)
                    }

                    override fun onError(e: Throwable) {
                        vp.adapter = MerchantPagerAdapter(supportFragmentManager)
                        tab.setViewPager(vp)
                        dismissLoading()
                    }
                })
    }

    // Reads the activity's two lists by position, so title n names fragment n.
    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    // Animates the top margin linearly from -layoutHeight to 0 over 500 ms. With a height of 300
    // the margin runs -300 to 0, sliding the panel down into view. Each frame reassigns
    // layoutParams so the view lays itself out again.
    private fun startExpandAnimation() {
        animator = ValueAnimator.ofInt(-layoutHeight, 0)
        val layoutParams = llMerchantInfo.layoutParams as FrameLayout.LayoutParams
        animator!!.interpolator = LinearInterpolator()
        animator!!.duration = 500
        animator!!.start()
        animator!!.addUpdateListener { animation ->
            layoutParams.topMargin = animation.animatedValue as Int
            llMerchantInfo.layoutParams = layoutParams
        }
    }

    // The rlPack branch uses the checkbox state as the open flag and switches the arrow and label
    // with it. The ivPhone branch dials the unmasked number from the intent bean.
    fun onClick(view: View) {
        when (view.id) {
            R.id.rlPack -> {
                //如果打开，逆向操作
                if (cvBox.isChecked) {
                    cvBox.isChecked = false
                    ivPack.setImageResource(R.drawable.ic_down_arrow)
                    txtPack.text = "商户详情"
                    // Plays the last expand animation backwards, taking the margin from 0 back to
                    // -layoutHeight.
                    animator?.reverse()

                } else {  //关闭状态，执行打开操作
                    cvBox.isChecked = true
                    ivPack.setImageResource(R.drawable.ic_top_arrow)
                    txtPack.text = "收起"
                    startExpandAnimation()
                }
            }
            R.id.ivPhone -> {
                MoneyUtils.callPhone(merchantBean.merMobile, this)
            }
            else -> {
            }
        }
    }

    // Public so hosted fragments can write a total into the header.
    fun setTradeTotalAmount(amt: String) {
        tvTradeTotalAmt.text = amt
    }

    // The loading indicator shown here is dismissed by both callbacks; only a result marked
    // successful fills the panel.
    private fun queryMerchantDetail() {
        showLoading()
        val map = HashMap<String, Any?>()
        map["merNo"] = merchantBean.merNo
        map["productType"] = merchantBean.productType
        ApiHolder.api.merchantDetail(RequestBodyUtils.create(map)).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantDetailBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantDetailBean>) {
                        dismissLoading()
                        if (t.isSuccessResult) {
                            fillDetail(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }
                })
    }

    // Keeps the bean and writes each field, putting the placeholder text in place of empty values.
    private fun fillDetail(bean: MerchantDetailBean) {
        detailBean = bean
        tvDetailName.text = valueOrNone(bean.merRealName)
        tvDetailMerchantName.text = valueOrNone(bean.merName)
        tvDetailPostName.text = valueOrNone(bean.productTypeMsg)
        tvActStatus.text = valueOrNone(bean.activeStatusMsg)
        tvRegTime.text = valueOrNone(bean.regTime)
        tvSnNum.text = valueOrNone(bean.snNo)
        tvActStatusTime.text = valueOrNone(bean.activeTime)
        // Product type 5 hides the buddy-type row; other types show it along with the remark and
        // merchant type rows.
        if (bean.productType == 5) {
            rlMerBuddyType.visibility = View.GONE
        } else {
            rlMerBuddyType.visibility = View.VISIBLE
            rlMerRemark.visibility = View.VISIBLE
            rlMerchantType.visibility = View.VISIBLE
            tvDetailMerBuddyType.text = valueOrNone(bean.merBuddyTypeMsg)
            tvMerRemark.text = valueOrNone(bean.merRemark)
            tvMerchantType.text = valueOrNone(bean.merchantTypeMsg)
        }
        // The policy tag is shown only when it has text, and it is colored by brand type.
        if (!bean.productFlagMsg.isNullOrEmpty()) {
            tvPolicyName.visibility = View.VISIBLE
            tvPolicyName.text = bean.productFlagMsg
            applyTagStyle((bean.brandType),tvPolicyName)
        }
    }

    // Brand types 0 and 1 each pick a light fill with a matching darker text color, and
    // refreshBackground is called after the fill color is set; any other value leaves the tag's
    // styling unchanged.
    fun applyTagStyle(brandType: Int, hvTextView: HcTextView) {
        when (brandType) {
            0 -> {
                hvTextView.setSolidColor(ContextCompat.getColor(this, R.color.common_tag_one_light_color))
                hvTextView.refreshBackground()
                hvTextView.setTextColor(ContextCompat.getColor(this, R.color.common_tag_one_color))
            }
            1 -> {
                hvTextView.setSolidColor((ContextCompat.getColor(this, R.color.common_tag_two_light_color)))
                hvTextView.refreshBackground()
                hvTextView.setTextColor(ContextCompat.getColor(this, R.color.common_tag_two_color))
            }
        }
    }

    // TextUtils.isEmpty is true for null or zero-length text, so both cases get the placeholder.
    private fun valueOrNone(s: String): String {
        return if (TextUtils.isEmpty(s)) "无" else s
    }
}

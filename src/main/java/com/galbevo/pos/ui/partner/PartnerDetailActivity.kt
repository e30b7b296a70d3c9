/*
 * Shows one partner under two fixed tabs: an info page and an analysis page. The PartnerInfoBean
 * passed in the "partnerInfo" intent extra sets the title and is handed to both fragments. The tab
 * strip takes its labels from the adapter's getPageTitle.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.pos.R
import app.partner.fragment.PartnerAnalyseFragment
import app.partner.fragment.PartnerDetailFragment
import kotlinx.android.synthetic.main.pos_activity_partner_detail.*

class PartnerDetailActivity : BaseActivity<Presenter>() {


    private val fragments = ArrayList<Fragment>()
    private lateinit var pagerAdapter: PartnerPagerAdapter
    // This is assigned from the intent in onCreate before setupViewPager reads it.
    private lateinit var partnerInfo:PartnerInfoBean

    // The order must match the fragments added in setupViewPager: index 0 is the info page and
    // index 1 is the analysis page.
    private val titles = arrayOf("服务商信息", "经营分析")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_partner_detail)

        // The extra must be present and must be a PartnerInfoBean, otherwise the non-null cast
        // throws and the screen never opens.
        partnerInfo = intent.getSerializableExtra("partnerInfo") as PartnerInfoBean
        setNavigationBar(true, "服务商${partnerInfo.buddyName}")

        //状态栏透明,使用浅色字体
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .statusBarView(vStatus)
                .init()

        setupViewPager()

    }

    // This appends to fragments on each call, so it is meant to run once. A second call would
    // double the page count.
    fun setupViewPager(){
        fragments.add(PartnerDetailFragment.newInstance(partnerInfo))
        fragments.add(PartnerAnalyseFragment.newInstance(partnerInfo))
        pagerAdapter = PartnerPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        // The tab strip reads its titles from pagerAdapter.getPageTitle, so the adapter must be
        // set first.
        tab.setViewPager(vp)
    }

    inner class PartnerPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}

/*
 * Shows a merchant screen: a tab strip bound to a ViewPager with one list fragment per tab title,
 * and a header that displays merchant counts. onCreate makes the status bar transparent and then
 * pushes the navigation bar down by the status-bar height. initViews builds the fragments before
 * it attaches the adapter and the tab strip. showMerchantCount is public and updates the header.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.merchant.list.MerchantListFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_merchant.*
import org.jetbrains.anko.internals.AnkoInternals

class MerchantActivity : BaseActivity<Presenter>() {

    private val tabTitles = arrayOf("电签POS")
    private val fragments = ArrayList<Fragment>()

    /**
     * Assigned in initViews; it has no value before onCreate runs.
     */
    lateinit var pagerAdapter: MerchantPagerAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_merchant)
        setNavigationBar(true, "我的商户")

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarView(vStatusOne)
                .init()

        // The status bar is transparent, so the navigation bar gets a top margin equal to the
        // status-bar height to keep it below the bar.
        val statusBarH = DensityUtils.getStatusBarHeight()
        // This cast assumes the navigation bar's parent lays it out with LinearLayout params.
        val llNvgParams = navigation_bar.layoutParams as LinearLayout.LayoutParams
        llNvgParams.setMargins(0, statusBarH, 0, 0)

        initViews()

    }

    private fun initViews() {
        for (i in tabTitles.indices) {
            // Each fragment gets its tab index, so index 0 goes with the first title.
            fragments.add(MerchantListFragment.newInstance(i))
        }
        pagerAdapter = MerchantPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        // Runs after vp.adapter is set, so the tab strip reads the page count and titles from that
        // adapter.
        tab.setViewPager(vp)
        vp.offscreenPageLimit = 3
    }

    /**
     * Opens SearchMerchantActivity only for the ll_right id, with no extras; any other id does
     * nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_right -> startActivity(AnkoInternals.createIntent(this, SearchMerchantActivity::class.java, arrayOf()))
        }
    }

    /**
     * totalCount is shown exactly as given, while todayLiveMerch is inserted into the activation
     * sentence.
     */
    fun showMerchantCount(totalCount: String, todayLiveMerch: Int) {
        tvTotalCount.text = totalCount
        tvTodayAct.text = "今日激活${todayLiveMerch}个商户"
    }

    /**
     * FragmentPagerAdapter serves pages from the shared fragments list, with titles from tabTitles
     * at the same position.
     */
    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

}

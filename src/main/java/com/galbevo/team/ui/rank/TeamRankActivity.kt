/*
 * Shows team and personal rankings as two tabs over a ViewPager. onCreate makes the status bar
 * transparent and pushes the navigation bar down by the status bar height. initView then fills the
 * fragment list, attaches the adapter and binds the tab strip to the pager, in that order.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.team.R
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import kotlinx.android.synthetic.main.team_activity_team_rank.*
import team.ui.rank.PersonalRankFragment
import team.ui.rank.TeamRankFragment

class TeamRankActivity : BaseActivity<Presenter>() {
    /**
     * Titles are looked up by page index, so this array must list the tabs in the same order and
     * count as mFragments.
     */
    private val titles = arrayOf("团队排行", "个人排行")
    private val mFragments = ArrayList<Fragment>()
    private lateinit var mAdapter: TeamRankPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_rank)
        setNavigationBar(true, " 特训营排行榜")
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusOne).init()
        val statusBarHeight = DensityUtils.getStatusBarHeight()
        val params: LinearLayout.LayoutParams = navigation_bar.layoutParams as LinearLayout.LayoutParams
        // The top margin equals the status bar height, so the navigation bar starts below the
        // transparent status bar.
        params.setMargins(0, statusBarHeight, 0, 0)
        initView()
    }

    fun initView() {
        mFragments.add(TeamRankFragment.companion.newInstance())
        mFragments.add(PersonalRankFragment.companion.newInstance())
        mAdapter = TeamRankPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        // The adapter is set first so the tab strip finds the pages and their titles when it is
        // bound.
        tab.setViewPager(vp)
    }

    inner class TeamRankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}

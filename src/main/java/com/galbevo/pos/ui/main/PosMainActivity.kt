/*
 * Builds a screen that pairs a row of tabs with a ViewPager of fragments, plus three shortcut
 * buttons that open routed screens. onCreate sets up the layout and status bar, then initViews
 * fills the tab list and the shared fragments list that PosMainPagerAdapter reads by index.
 * setupViewPager keeps the tabs and the pager in step in both directions. loadStaticResources
 * fills videoPath and qualificationPath through a callback, and onClick passes them as the "path"
 * extra.
 */
package com.galbevo.pos.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.pos.R
import com.galbevo.pos.adapter.PosTypeAdapter
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.pos_activity_pos_main.*

class PosMainActivity : BaseActivity<Presenter>(),View.OnClickListener {

    // Created in initViews; it has no value before onCreate runs.
    lateinit var pagerAdapter: PosMainPagerAdapter
    // Tab titles, which are also the pager's page titles, so this list must match fragments in
    // order and size.
    private val tabTitles = arrayListOf("电签POS")
    private val fragments = ArrayList<Fragment>()
    // The tab adapter is created on first access through posAdapter, and every later read gets the
    // same instance.
    private val adapterLazy = lazy { PosTypeAdapter() }
    // Both paths stay null until the callback in loadStaticResources runs, so a click before then
    // passes a null "path" extra.
    var videoPath: String? = null
    var qualificationPath: String? = null

    private fun loadStaticResources() {
        StaticResourcesRepository.loadStaticResources(
            object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(staticResourceHolder: StaticResourceHolder) {
                // 现在你可以使用 staticResourceHolder 中的信息了
                videoPath = staticResourceHolder.getKlmKqVideoInstruction()?.svalue ?: ""
                qualificationPath =
                    staticResourceHolder.getKqCredentialsInstruction()?.svalue ?: ""


            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_pos_main)
        setNavigationBar(true, "示例产品")
        //透明模式
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(vStatusBar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        initViews()
        // Called after the click listeners' target views exist but before they are bound; the
        // paths load through a callback.
        loadStaticResources()
        llProve.setOnClickListener(this)
        llVideo.setOnClickListener(this)
        llTeam.setOnClickListener(this)
    }


    private fun setupViewPager() {
        // A tab tap moves the pager, and onPageSelected below marks the tab, so the two stay in
        // step whichever one the user touches.
        posAdapter.setOnItemClickListener { _, _, position ->
            vp.currentItem = position
        }

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                posAdapter.setSelectedPosition(position)
            }

        })
        // Starts on the first page; with one fragment that is the only page.
        vp.currentItem = 0
    }

    private fun initViews() {
        posAdapter.setNewData(tabTitles)
        // Four columns, so tabs wrap to a new row after every fourth title.
        tabRv.layoutManager = GridLayoutManager(this, 4)
        tabRv.adapter = posAdapter

        pagerAdapter = PosMainPagerAdapter(supportFragmentManager)
        // The fragment is added before vp.adapter is set, so the pager reads a count of 1 when it
        // attaches.
        fragments.add(ARouter.getInstance().build("/dpos/home").navigation() as Fragment)
        vp.adapter = pagerAdapter
        vp.offscreenPageLimit = 3
        setupViewPager()
    }

    private val posAdapter: PosTypeAdapter
        get() = adapterLazy.value


    inner class PosMainPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Indexes the shared list directly, so a position past fragments.size throws.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            // Uses tabTitles with the same position, which relies on both lists having equal
            // length.
            return tabTitles[position]
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here falls through and does nothing.
        when (v?.id) {
            R.id.llTeam -> {
                    ARouter.getInstance()
                        .build("/pos/MyPerformance")
                        .navigation()

            }


            R.id.llProve -> {
                ARouter.getInstance()
                    .build("/hclm/commonWeb")
                    .withString("path", qualificationPath)
                    .withString("title", "快钱资质")
                    .navigation()
            }

            R.id.llVideo -> {
                ARouter.getInstance()
                    .build("/hclm/commonWeb")
                    .withString("path", videoPath)
                    .withString("title", "示例视频介绍")
                    .navigation()
            }

            else -> {
            }
        }
    }


}

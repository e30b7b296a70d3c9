/*
 * Shows one tab and one pager page per maintainable product, plus an end-side drawer that hosts
 * the filter panel of whichever page is current. onCreate starts loadProductList, and a successful
 * non-empty response reaches setupTabs, which builds the fragments and links the tab strip and
 * ViewPager both ways so that either one moves the other. tagPanel is shared state: it is
 * reassigned on every tab or page change. refreshTagContainer and the tvSure/tvReset clicks rely
 * on it and on fragments, so they only work after setupTabs has run.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import com.galbevo.commonbase.entity.ResponseInfo
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.config.util.ToastUtils
import app.config.util.bind
import com.galbevo.pos.R
import app.merchant.list.ModifyMerchantFragment
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TabItemList
import app.network.client.ApiHolder
import pos.merchant.search.filter.FilterPanel
import kotlinx.android.synthetic.main.pos_activity_modify_merchant.*

class ModifyMerchantActivity : BaseActivity<Presenter>(), View.OnClickListener {

    // Filter panel of the currently selected product page. It stays null until setupTabs runs, and
    // then follows every tab or page selection.
    private var tagPanel: FilterPanel? = null

    private var tabItems: List<TabItem> = ArrayList()

    // The adapter is built lazily on first use in setupTabs. It reads the fragments list directly
    // rather than a copy.
    private val pagerAdapter: MerchantPagerAdapter by lazy {
        MerchantPagerAdapter(supportFragmentManager)
    }

    // Index i holds the page for tabItems[i], so a tab position, a pager position and a list index
    // all name the same product.
    private val fragments = mutableListOf<Fragment>()


    fun loadProductList() {
        val ob = ApiHolder.getPosApi().merchantProductList(RequestBodyUtils.commonParams())
        ob.bind(this, object : ResponseObserver<ResponseInfo<TabItemList>>() {
            override fun onNext(t: ResponseInfo<TabItemList>) {
                if (t.isSuccessResult) {
                    // setupTabs is reached only with at least one product, which keeps the
                    // fragments[0] access at the end of setupTabs in range. An empty list shows a
                    // toast instead.
                    if (t.data.productList.size > 0) {
                        setupTabs(t.data.productList)
                    } else {
                        ToastUtils.show("没有可维护的产品")
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

        })

    }

    private fun setupTabs(items: List<TabItem>) {
        tabItems = items

        items.forEach {
            val fg = ModifyMerchantFragment.newInstance(it.productName, it.productType, it)
            fragments.add(fg)
        }
        vpFragment.adapter = pagerAdapter
        // Tab titles are taken from the product names in list order, so they line up with the
        // fragments built just above.
        tabProductType.setViewPager(vpFragment, tabItems.map { it.productName }.toTypedArray())
        tabProductType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vpFragment.currentItem = position
                // The panel is refreshed here and also in onPageSelected, so it stays correct
                // whether the user taps a tab or swipes.
                tagPanel = (fragments[position] as ModifyMerchantFragment).getFilterPanel()
            }

            override fun onTabReselect(position: Int) {
            }
        })

        vpFragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabProductType.currentTab = position
                tagPanel = (fragments[position] as ModifyMerchantFragment).getFilterPanel()
            }
        })

        // The limit is set to the product count so off-screen pages are kept rather than
        // destroyed. For example, 3 products give a limit of 3.
        vpFragment.offscreenPageLimit = items.size
        // Page 0 is shown first, so its panel is the starting tagPanel.
        tagPanel = (fragments[0] as ModifyMerchantFragment).getFilterPanel()

    }

    fun initData() {
        loadProductList()
    }

    // Any earlier panel is removed first, so the drawer only ever holds the current page's panel
    // before it is opened.
    fun refreshTagContainer() {
        if (llTagContainer.childCount > 0) {
            llTagContainer.removeAllViews()
        }
        llTagContainer.addView(tagPanel?.view)
        dlMain.openDrawer(llEndDraw, true)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvSure) {
            (fragments[tabProductType.currentTab] as ModifyMerchantFragment).refreshWithoutPull()
            dlMain.closeDrawer(llEndDraw, true)
        } else if (v?.id == R.id.tvReset) {
            tagPanel?.clearSelection()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_modify_merchant)
        setNavigationBar(true, "商户维护")

        //导航栏下移一个状态栏的高度
        val statusBarHeight = DensityUtils.getStatusBarHeight()
        // This cast needs the navigation bar's parent to be a LinearLayout.
        val params = navigation_bar.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, statusBarHeight, 0, 0)

        // Loading starts only after the layout is set, because setupTabs uses the synthetic view
        // references.
        initData()

    }


    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // This returns the fragment's "name" argument, or null if the fragment has no
            // arguments.
            return fragments[position].arguments?.getString("name")
        }
    }
}

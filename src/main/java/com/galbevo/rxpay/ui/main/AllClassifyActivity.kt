/*
 * Shows a four-column grid of icon entries handed in through the launching Intent, and opens
 * whatever an entry points to when it is tapped. onCreate sets the layout, status bar and titled
 * navigation bar before initRecyclerView, which needs the inflated rvList. That method attaches
 * the grid layout, a white divider and the adapter, fills the adapter with the list stored under
 * ICON_DATA, then sends each tap to IconNavigator.
 */
package com.galbevo.rxpay.ui.main

import android.os.Bundle
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.common.IconNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.widget.FullyGridLayoutManager
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.HomeIconBottomAdapter
import com.galbevo.rxpay.entity.IconInfoBean
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_class_all.*

/**
 * 描述: 全部分类页
 */
class AllClassifyActivity : BaseActivity<Presenter>() {

    private lateinit var mHomeIconBottomAdapter: HomeIconBottomAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_all)
        setStatusBar(R.color.app_color_f5, true)
        setNavigationBar(true, "全部应用")
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvList.layoutManager = FullyGridLayoutManager(this, 4)
        //添加分割线
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtils.dp2px(18f))
                .colorResId(R.color.app_color_white)
                .build())
        mHomeIconBottomAdapter = HomeIconBottomAdapter(2)
        rvList.adapter = mHomeIconBottomAdapter

        // The caller must put a serializable List<IconInfoBean> under ICON_DATA, because a missing
        // extra makes this non-null cast throw.
        val iconList = intent.getSerializableExtra(ICON_DATA) as List<IconInfoBean>
        mHomeIconBottomAdapter.setNewData(iconList)

        mHomeIconBottomAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val iconInfo = adapter.data[position] as IconInfoBean
            IconNavigator.navigate(iconInfo, this@AllClassifyActivity)
        }
    }

    companion object {
        // Intent 中图标列表的键
        var ICON_DATA = "icon_data"
    }
}

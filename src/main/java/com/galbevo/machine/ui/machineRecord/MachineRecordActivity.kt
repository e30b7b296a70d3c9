/*
 * Shows a paged list of machine records for one product type, which arrives as the intent extra
 * productType and also picks the title. initData sets up spacing and the adapter, then autoRefresh
 * starts the first load. loadData posts productType with the base class's pageIndex and passes the
 * results to PagingObserver. Tapping a row opens the detail screen for its orderNo.
 */
package com.galbevo.machine.ui.machineRecord

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.staticdata.PosTypeNames
import app.machine.network.MachineNetwork
import com.galbevo.commonbase.ui.LoadMoreActivity
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineRecordAdapter
import com.galbevo.machine.entity.MachineRecordBean
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import java.util.HashMap

class MachineRecordActivity : LoadMoreActivity<Presenter, MachineRecordBean>() {

    private var productType = 0

    override fun loadData(pageType: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        // Fixed at 10 rows per request; the page number comes from pageIndex, which this file
        // never changes.
        map["pageSize"] = 10

        MachineNetwork.getApi().queryApplyMachineList(RequestBodyUtils.createBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .map(ResponseMapper())
            .subscribe(PagingObserver(pageType))
    }

    override fun initData() {
        // A transparent 15dp divider, so it acts only as a gap between rows.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext)
                .color(ContextCompat.getColor(activityContext, R.color.transparent))
                .size(DensityUtils.dp2px(15f))
                .build()
        )
        adapter = MachineRecordAdapter()
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as MachineRecordBean
            startActivity<MachineRecordDetailActivity>("orderNo" to bean.orderNo)
        }
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to 0, and that value also indexes PosTypeNames.typeNames for
        // the title.
        productType = intent.getIntExtra("productType", 0)
        setNavigationBar(true, "${PosTypeNames.typeNames[productType]}")
        setStatusBar(R.color.white, true)
    }

}

/*
 * Lists machines for one product type, filtered by a fixed machineStatus of 2, from
 * MachineNetwork's queryMachines endpoint. Arguments written by newInstance are read back in
 * onCreate, and loadPage combines them with the current policy and serial-number filter on each
 * request. setPolicy and search set their filter, reset pageIndex to 1 and reload. The total count
 * is reported through MachineBindActivity.showTotalNum when that activity is the host, and tapping
 * a row's copy icon copies its serial number.
 */
package app.machine.bind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.base.ui.BaseListFragment
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.view.DividerBuilder
import app.machine.network.MachineNetwork
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineBindAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.ui.machineBind.MachineBindActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 已绑定机具
 */
class BindFragment : BaseListFragment<Presenter, MachineDetailBean>() {
    private var productType: Int? = null
    /**
     * Null only if no arguments were supplied; 0 makes initView refresh automatically, anything
     * else turns load-more off.
     */
    private var type: Int? = null
    private var clipboardManager: ClipboardManager? = null
    private var policy: PolicyBean? = null
    private var cache: HashMap<*, *>? = null
    /**
     * Added to the request as machineSnNo only when non-empty.
     */
    private var searchSn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType")
            type = it.getInt("type")
        }
    }

    companion object {
        /**
         * Both keys must be present, since getInt would otherwise give onCreate a 0.
         */
        fun newInstance(productType: Int, type: Int) =
                BindFragment().apply {
                    arguments = Bundle().apply {
                        putInt("productType", productType)
                        putInt("type", type)
                    }
                }
    }

    /**
     * Request parameters come from fields, not from page, which is passed only to PageObserver.
     * productType!! fails when the fragment lacks arguments.
     */
    override fun loadPage(page: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType!!
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Fixed status filter; pageSize here is 10 per request.
        map["machineStatus"]=2
        if (!TextUtils.isEmpty(searchSn)) {
            map["machineSnNo"] = searchSn
        }
        // Always present in the body, blank without a chosen policy.
        map["policyNo"] = policy?.policyNo ?: ""
        MachineNetwork.getApi().queryMachines(RequestBodyUtils.createBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper()).subscribe(PageObserver(page))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cache?.clear()
    }

    override fun initView() {
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        recyclerView.addItemDecoration(DividerBuilder(context).color(ContextCompat.getColor(requireContext(), R.color.common_line)).apply { margin(DensityUtils.dp2px(15f), 0) }.build())

        setAdapter(MachineBindAdapter())
        // Example: type 0 calls autoRefresh; type 1 or null disables load-more and waits for
        // setPolicy or search to load.
        if (type == null||type!=0) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.autoRefresh()
        }
        adapter.setOnItemChildClickListener{
            adapter,view,position ->
            if (view.id==R.id.ivCopy){
                val clipData = ClipData.newPlainText("text", (adapter.data[position] as MachineDetailBean).snNo)
                // Non-null here because initView sets clipboardManager before this listener is
                // attached.
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Any other host activity is ignored.
     */
    override fun notifyParentActivity() {
        if (activity is MachineBindActivity) {
            (activity as MachineBindActivity).showTotalNum(totalCount)
        }
    }

    /**
     * policy must be set before loadPage reads it; refresh is then disabled, and pageIndex goes
     * back to 1.
     */
    fun setPolicy(policy: PolicyBean?) {
        showLoading()
        this.policy = policy
        pageIndex = 1
        refreshLayout.setEnableRefresh(false)
        loadPage(0)
    }

    /**
     * searchSn is stored first so loadPage sends the new filter from pageIndex 1.
     */
    fun search(searchMsg: String) {
        this.searchSn = searchMsg
        showLoading()
        pageIndex = 1
        loadPage(0)
    }
}

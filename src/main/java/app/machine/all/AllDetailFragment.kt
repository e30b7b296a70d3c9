/*
 * Shows a paged list of machine records for one product type, loaded from MachineNetwork's
 * queryMachines endpoint. newInstance puts productType and type into the arguments, onCreate
 * copies them into fields, and loadPage builds each request from those fields plus the chosen
 * policy and serial-number filter. setPolicy and search change a filter, reset pageIndex to 1 and
 * reload. initView decides whether the list refreshes by itself, and copies a row's serial number
 * when its copy icon is tapped.
 */
package app.machine.all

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
import com.galbevo.machine.adapter.AllDetailMachineAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AllDetailFragment : BaseListFragment<Presenter, MachineDetailBean>() {
    private var productType: Int? = null
    /**
     * Stays null when the fragment has no arguments; 0 turns on auto refresh in initView, any
     * other value disables load-more.
     */
    private var type: Int? = null
    private var clipboardManager: ClipboardManager? = null
    private var policy: PolicyBean? = null
    private var cache: HashMap<*, *>? = null
    /**
     * Sent as machineSnNo only while non-empty, so search("") drops the serial filter.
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
         * Bundle.getInt returns 0 for a missing key, so both values are put here for onCreate to
         * read.
         */
        fun newInstance(productType: Int,type:Int) =
                AllDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("productType", productType)
                        putInt("type", type)
                    }
                }
    }

    /**
     * The page argument only goes to PageObserver; the request uses the inherited pageIndex field.
     * productType!! throws if the fragment was created without arguments.
     */
    override fun loadPage(page: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType!!
        map["pageIndex"] = pageIndex
        if (!TextUtils.isEmpty(searchSn)) {
            map["machineSnNo"] = searchSn
        }
        map["pageSize"] = 10
        // policyNo is always sent, blank when no policy has been chosen.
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

        setAdapter(AllDetailMachineAdapter())
        // Example: newInstance(p, 0) refreshes at once; newInstance(p, 1) disables load-more and
        // shows nothing until setPolicy or search loads data.
        if (type == null||type!=0) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.autoRefresh()
        }
        adapter.setOnItemChildClickListener{
            adapter,view,position ->
            if (view.id==R.id.ivCopy){
                val clipData = ClipData.newPlainText("text", (adapter.data[position] as MachineDetailBean).snNo)
                // initView assigns clipboardManager before registering this listener, so it is set
                // when a click arrives.
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Does nothing when the host is any other activity.
     */
    override fun notifyParentActivity() {
        if (activity is AllMachineDetailActivity) {
            (activity as AllMachineDetailActivity).setTotalNum(totalCount)
        }
    }

    /**
     * The policy is stored before loadPage, which reads it. Pull-to-refresh stays disabled
     * afterwards, and the request asks for pageIndex 1 while PageObserver receives 0.
     */
    fun setPolicy(policy: PolicyBean?) {
        showLoading()
        this.policy = policy
        pageIndex = 1
        refreshLayout.setEnableRefresh(false)
        loadPage(0)
    }

    fun search(searchMsg: String) {
        this.searchSn = searchMsg
        pageIndex = 1
        showLoading()
        loadPage(0)
    }
}

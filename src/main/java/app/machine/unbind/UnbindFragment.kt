/*
 * Lists machines of one product type with a fixed machineStatus of 3 and lets the user tick rows
 * for a later bulk action. Arguments from newInstance are read in onCreate, and loadPage builds
 * requests from them, the chosen policy and an optional serial-number filter. A type of 2 requests
 * large batch pages. Row ticks live in the adapter's checkedPositions, keyed by list position:
 * ToggleSelectListener flips one entry, selectAll rewrites every existing entry, and
 * getSelectedMachines reads the entries back against the adapter data. setPolicy, search and
 * reloadData all restart from pageIndex 1.
 */
package app.machine.unbind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.base.ui.BaseListFragment
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.view.DividerBuilder
import app.machine.network.MachineNetwork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineUnbindAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.ui.machineUnBind.MachineUnbindActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UnbindFragment : BaseListFragment<Presenter, MachineDetailBean>() {
    private var productType: Int? = null
    /**
     * Null only without arguments; 0 enables auto refresh, and 2 switches loadPage to batch mode.
     */
    private var type: Int? = null
    private var clipboardManager: ClipboardManager? = null
    private var policy: PolicyBean? = null
    private var cache: HashMap<*, *>? = null
    private var searchSn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType")
            type = it.getInt("type")
        }
    }

    companion object {
        fun newInstance(productType: Int, type: Int) =
                UnbindFragment().apply {
                    arguments = Bundle().apply {
                        putInt("productType", productType)
                        putInt("type", type)
                    }
                }
    }

    /**
     * page is only passed to PageObserver; the request uses pageIndex. productType!! throws when
     * arguments were missing.
     */
    override fun loadPage(page: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType!!
        map["pageIndex"] = pageIndex
        // Example: type 2 asks for 200 rows and adds batchFlag 1; types 0, 1 or null ask for 20.
        if (type != 2) {
            map["pageSize"] = 20
        } else {
            map["pageSize"] = 200
        }
        map["machineStatus"] = 3
        if (!TextUtils.isEmpty(searchSn)) {
            map["machineSnNo"] = searchSn
        }
        if (type == 2) {
            map["batchFlag"] = 1
        }
        // Always present, blank when no policy is selected.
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
        setAdapter(MachineUnbindAdapter())
        // A tap on the row toggles its tick, while taps on the copy icon go to the child listener
        // below.
        adapter.onItemClickListener=ToggleSelectListener
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivCopy) {
                val clipData = ClipData.newPlainText("text", (adapter.data[position] as MachineDetailBean).snNo)
                // clipboardManager was assigned at the start of initView, before this listener.
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
        // Batch mode, type 2, does not auto refresh, so its rows appear only after reloadData,
        // setPolicy or search.
        if (type == null || type != 0) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.autoRefresh()
        }
    }

    override fun notifyParentActivity() {
        if (activity is MachineUnbindActivity) {
            (activity as MachineUnbindActivity).setTotalNum(totalCount)
        }
    }

    /**
     * Stateless and shared by every instance, because all tick state lives in the adapter.
     * Example: an entry of 0 becomes 1; an entry of 1, or a missing entry, becomes 0. Only the
     * tapped row is redrawn.
     */
    object ToggleSelectListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
            // Throws ClassCastException if attached to any adapter other than
            // MachineUnbindAdapter.
            adapter as MachineUnbindAdapter
            val selected = adapter.checkedPositions[pos]
            if (selected == null || selected != 0) {
                adapter.checkedPositions[pos] = 0
            } else {
                adapter.checkedPositions[pos] = 1
            }
            adapter.notifyItemChanged(pos)
        }
    }

    /**
     * Position i of adapter.data counts as selected only when checkedPositions holds exactly 1 at
     * i; with no such entries the list is empty.
     */
    fun getSelectedMachines(): MutableList<MachineDetailBean> {
        val selectMachines = ArrayList<MachineDetailBean>()
        for ((pos, machine) in adapter.data.withIndex()) {
            if ((adapter as MachineUnbindAdapter).checkedPositions[pos] == 1) {
                selectMachines.add(machine)
            }
        }
        return selectMachines
    }

    /**
     * Reloads from pageIndex 1 with the current policy and search filter unchanged.
     */
    fun reloadData() {
        showLoading()
        pageIndex = 1
        loadPage(0)
    }

    /**
     * Stores policy before loadPage reads it and leaves pull-to-refresh disabled afterwards.
     */
    fun setPolicy(policy: PolicyBean?) {
        showLoading()
        this.policy = policy
        pageIndex = 1
        refreshLayout.setEnableRefresh(false)
        loadPage(0)
    }

    /**
     * searchSn is stored before loadPage so the new filter goes out with pageIndex 1.
     */
    fun search(searchMsg: String) {
        this.searchSn = searchMsg
        showLoading()
        pageIndex = 1
        loadPage(0)
    }

    fun selectAll(selected: Boolean) {
        // Only positions already present in checkedPositions are changed; rows that were never
        // ticked or unticked keep no entry.
        for ((pos, _) in (adapter as MachineUnbindAdapter).checkedPositions) {
            if (selected) {
                (adapter as MachineUnbindAdapter).checkedPositions[pos] = 1
            } else {
                (adapter as MachineUnbindAdapter).checkedPositions[pos] = 0
            }
        }
        // Every row is redrawn, because any number of ticks may have changed.
        adapter.notifyDataSetChanged()
    }
}

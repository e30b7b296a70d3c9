/*
 * Shows a centered popup that lists the products passed to showProducts and lets the user mark one
 * row. Pressing confirm passes that product's productType to the callback given in the same
 * showProducts call. The selected row is kept inside the adapter: the item click handler updates
 * it, and the confirm handler reads it. Each showProducts call replaces the earlier callback.
 * Dismissing the popup clears the selection, so the next showing starts with no row chosen.
 */
package app.machine.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.util.DensityUtils
import app.config.util.ToastUtils
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.machine.R
import com.galbevo.machine.adapter.SelectMachineAdapter
import com.galbevo.machine.entity.CycleMachineBean
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import razerdp.basepopup.BasePopupWindow

/**
 * @description: 换机
 */
class SelectMachinePopup(context: Context) : BasePopupWindow(context) {

    private var onProductSelected: ((Int) -> Unit)? = null

    private lateinit var recyclerView: RecyclerView

    private val adapter by lazy {
        SelectMachineAdapter()
    }
    private lateinit var sureView:TextView

    init {
        setPopupGravity(Gravity.CENTER)
        // sureView has to be assigned before setupViews runs, because setupViews attaches the
        // confirm listener to it.
        sureView = findViewById(R.id.tvSure)
        setupViews()
    }

    private fun setupViews() {
        findViewById<HcTextView>(R.id.cancelView).setOnClickListener {
            dismiss()
        }
        recyclerView = findViewById(R.id.selectList)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = adapter
        // The divider is 12dp tall and transparent, so it works as spacing between rows rather
        // than as a visible line.
        val decoration = HorizontalDividerItemDecoration.Builder(getContext())
            .size(DensityUtils.dp2px(12f))
            .colorResId(R.color.transparent)
            .build()
        recyclerView.addItemDecoration(decoration)

        // Only the new row and the old row are rebound, not the whole list; -1 means nothing was
        // selected. For example, moving the selection from 2 to 5 refreshes rows 5 and 2, while a
        // first pick refreshes only the clicked row.
        adapter.setOnItemClickListener { _, _, position ->
            val previousPosition = adapter.getSelectedPosition()
            adapter.setSelectedPosition(position)
            adapter.notifyItemChanged(position)
            if (previousPosition != -1) {
                adapter.notifyItemChanged(previousPosition)
            }
        }

        sureView.setOnClickListener {
            // When no callback is set, confirm does nothing at all, not even the empty-selection
            // toast; return@setOnClickListener leaves the whole click lambda.
            onProductSelected?.run {
                if (adapter.getSelectedPosition() == -1) {
                    ToastUtils.show("请选择兑换产品")
                    return@setOnClickListener
                }
                val product = adapter.getItem(adapter.getSelectedPosition())
                // The cast works because the adapter's data comes from showProducts. The popup
                // stays open after the callback runs.
                invoke((product as CycleMachineBean.ProductBean).productType)
            }
        }
    }

    fun showProducts(productList: List<CycleMachineBean.ProductBean>, onProductSelected: ((Int) -> Unit)?) {
        adapter.setNewData(productList)
        this.onProductSelected = onProductSelected
        showPopupWindow()
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_select_machine_popup)

    /**
     * RecyclerView.NO_POSITION is -1, the same marker the click handlers check for "nothing
     * selected".
     */
    override fun onDismiss() {
        super.onDismiss()
        // Reset the selected position
        adapter.setSelectedPosition(RecyclerView.NO_POSITION)
    }
}

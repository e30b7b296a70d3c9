/*
 * Hosts an UnbindFragment listing machines of one product type and runs actions on the machines
 * selected in it: transfer through TransferMachinePopup, search and box transfer through
 * MachineUnbindSearchActivity, and, for product type 201 only, policy filtering and
 * ActModifyActivity. It is registered with EventBus from onCreate to onDestroy and reloads the
 * fragment on a PairHolder with value 0, the same event it posts after a transfer. mFragment and
 * mTransferPopup are created in initViews, so the click and event handlers need onCreate to have
 * run.
 */
package com.galbevo.machine.ui.machineUnBind

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.staticdata.PosTypeNames
import util.pair.PairHolder
import app.machine.popup.SelectActPopup
import app.machine.popup.TransferMachinePopup
import app.machine.unbind.UnbindFragment
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean
import kotlinx.android.synthetic.main.machine_activity_machine_unbind.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.io.Serializable

class MachineUnbindActivity : BaseActivity<Presenter>(), TransferMachinePopup.TransferListener {

    private lateinit var mFragment: UnbindFragment
    private lateinit var mTransferPopup: TransferMachinePopup
    private var selectActivityPopup: SelectActPopup? = null
    private var productType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.machine_activity_machine_unbind)
        productType = intent.getIntExtra("productType", 0)
        setNavigationBar(true, "${PosTypeNames.typeNames[productType]}")
        setStatusBar(R.color.white, true)
        initViews()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PairHolder) {
        // Only value 0 triggers a reload; PairHolder events with any other value are ignored here.
        if (event.value == 0) {
            mFragment.reloadData()
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MachineUnbindSearchActivity>("productType" to productType)
        }
        // commitAllowingStateLoss keeps the add from throwing if the activity state has already
        // been saved.
        mFragment = UnbindFragment.newInstance(productType, 0)
        supportFragmentManager.beginTransaction()
                .add(R.id.container, mFragment)
                .commitAllowingStateLoss()
        mTransferPopup = TransferMachinePopup(this, productType)
        mTransferPopup.listener = this
        // Only product type 201 gets the filter and modify controls and a SelectActPopup; for
        // other types selectActivityPopup stays null and the tvFilter branch in onClick does
        // nothing.
        if (productType == 201) {
            tvFilter.visibility = View.VISIBLE
            hcModifyAct.visibility = View.VISIBLE
            selectActivityPopup = SelectActPopup(this, true, productType, true, "")
            selectActivityPopup?.setOnSelectListener {
                mFragment.setPolicy(it)
            }
        }
    }

    private fun showTransferPopup() {
        val list = mFragment.getSelectedMachines()
        // An empty selection stops here with a toast and the popup is not opened.
        if (list.size == 0) {
            showToast("请选择一个或多个机具")
        } else {
            mTransferPopup.setMachines(list)
            mTransferPopup.showPopupWindow()
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.hc_transfer -> showTransferPopup()
            R.id.hc_box_transfer -> startActivity<MachineUnbindSearchActivity>("productType" to productType, "isBoxTransfer" to true)
            R.id.hcModifyAct -> goModify()
            R.id.tvFilter -> selectActivityPopup?.showPopupWindow()
        }
    }

    fun setTotalNum(num: Int) {
        tvTotalNum?.text = "$num"
    }

    //划拨成功
    override fun onTransferSuccess() {
        // count carries productType for other subscribers; because this activity is registered
        // too, the event also reaches its own onMessageEvent.
        val event = PairHolder(0)
        event.count = productType
        EventBus.getDefault().post(event)
        showToast("")
        mFragment.reloadData()
    }

    private fun goModify() {
        // The checks run in order (a non-empty selection, no brandType of 0, one shared policyNo),
        // and the first one that fails shows its toast and returns without navigating.
        val list = mFragment.getSelectedMachines()
        if (list.size == 0) {
            showToast("请选择一个或多个机具")
            return
        }
        if (!checkBrandTypes(list)) {
            showToast("")
            return
        }
        if (!isSamePolicy(list)) {
            showToast("请选择同一个活动政策的机具")
            return
        }
        val intent = Intent(this, ActModifyActivity::class.java)
        // This cast throws ClassCastException unless the list from getSelectedMachines implements
        // Serializable.
        intent.putExtra("selectData", list as Serializable)
        intent.putExtra("productType", productType)
        startActivity(intent)
    }

    fun isSamePolicy(selectDatas: MutableList<MachineDetailBean>): Boolean {
        if (selectDatas.size > 0) {
            val item = selectDatas[0]
            selectDatas.forEach {
                // Each item is compared with the first by policyNo. For policies A, A, B the third
                // item returns false, and an empty or one-item list returns true.
                if (item.policyNo != it.policyNo) return false
            }
        }
        return true
    }

    fun checkBrandTypes(selectDatas: MutableList<MachineDetailBean>): Boolean {
        if (selectDatas.size > 0) {
            selectDatas.forEach {
                // A single machine with brandType 0 fails the whole selection; an empty list
                // passes.
                if (it.brandType == 0) {
                    return false
                }
            }
        }
        return true
    }

}

/*
 * Lets the user apply for machines against a set of swap items passed in through the intent.
 * initViews reads those items and the product types, lists the items, and fetches the address
 * list, taking its first entry as the delivery address. The warehouse and a different address are
 * picked on routed screens, and their results come back through onActivityResult into showStore
 * and showAddress. submitOrder then checks the collected state in validateInput and posts one
 * apply request built from the items, store, delivery method and address. initViews must run
 * before onClick, submitOrder or validateInput, because those use the lateinit fields it sets.
 */
package com.galbevo.machine.ui.machineApply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineOrderAdapter
import com.galbevo.machine.entity.CycleMachineBean
import com.galbevo.machine.ui.machineRecord.MachineRecordActivity

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.CheckBoxHelper
import app.config.util.ToastUtils
import api.client.ApiClient
import app.staticdata.PosTypeNames
import app.machine.network.MachineNetwork

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.machine_activity_machine_apply_order.*
import org.jetbrains.anko.startActivity

import java.util.HashMap

/**
 * 机具申请
 */
class MachineApplyOrderActivity : BaseActivity<Presenter>() {

    /**
     * Items from the "datas" extra, one per machine; the list size is both the total shown and
     * applyMachineNum.
     */
    private lateinit var mSelectDatas: MutableList<CycleMachineBean.SwapSnListBean>

    /**
     * 产品类型
     */
    private var productType = 0
    /**
     * 被兑换的产品类型
     */
    private var exProductType = 0

    /**
     * Null until a store comes back from the warehouse screen; validateInput refuses to submit
     * while it is null.
     */
    private var selectedStore: StoreListBean.StoreBean? = null
    /**
     * Set either from the first fetched address or from the address screen's result.
     */
    private var selectedAddress: AddressBean? = null
    /**
     * Created last in initViews; validateInput treats checkedId 0 as neither box chosen.
     */
    private lateinit var mCbHelper: CheckBoxHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_apply_order)
        setNavigationBar(true, "机具申请")
        setStatusBar(R.color.white, true)
        initViews()
    }


    fun initViews() {
        mSelectDatas = intent.getSerializableExtra("datas") as MutableList<CycleMachineBean.SwapSnListBean>

        // An exProductType of 0 means no separate exchange type, so later code falls back to
        // productType; for example productType 3 with exProductType 0 shows and sends 3.
        productType = intent.getIntExtra("productType", 0)
        exProductType = intent.getIntExtra("exProductType", 0)

        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "申请记录"
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MachineRecordActivity>("productType" to productType)
        }


        tvTotal.text = "申请总计: ${mSelectDatas.size}台"

        // Looks up the display name with the same fallback that submitOrder and the warehouse
        // screen use.
        machineType.text = "申请兑换产品类型：${PosTypeNames.getTypeNames().get(if(exProductType == 0) productType else exProductType)}"

        rvList.layoutManager = LinearLayoutManager(this)
        val adapter = MachineOrderAdapter()
        rvList.adapter = adapter
        adapter.setNewData(mSelectDatas)

        // Only starts the request, so the address block fills in later, on the main thread.
        loadDefaultAddress()

        mCbHelper = CheckBoxHelper(cbMail, cbSelfGet)
    }


    /**
     * 获取默认收货地址
     */
    fun loadDefaultAddress() {
        showLoading()
        ApiClient.getApi().queryAddressList(RequestBodyUtils.defaultBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<AddressBean>>>() {

                    override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                        dismissLoading()
                        if (t.isSuccessResult()) {
                            // An empty list leaves the address hint visible and selectedAddress
                            // null, so mail delivery stays blocked until an address is picked.
                            if (t.data.datas.size > 0) {
                                showAddress(t.data.datas[0])
                            }
                        }
                    }

                    // Hides the loading view on failure as well, after the base observer has
                    // handled the error.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissLoading()
                    }

                })
    }

    fun showAddress(bean: AddressBean) {
        selectedAddress = bean
        tvAddressHint.visibility = View.GONE
        rlAddressInfo.visibility = View.VISIBLE
        tvName.text = bean.recieverName
        tvPhone.text = bean.recieverPhone
        // Province, city and street are joined with no separator; submitOrder builds the address
        // string the same way.
        tvAddress.text = bean.province + bean.city + bean.address
    }


    fun showStore(bean: StoreListBean.StoreBean) {
        selectedStore = bean
        tvStoreHint.visibility = View.GONE
        rlStoreInfo.visibility = View.VISIBLE
        tvStoreName.text = "${bean.storeName}"
        tvContact.text = "${bean.storeManager}  ${bean.storeManagerMobile}"
        tvStoreAddress.text = bean.storeAddress
    }


    fun onClick(view: View) {
        when (view.id) {
            R.id.rlSelectWarehouse -> {
                // Request code 100 is matched in onActivityResult; the current store number, the
                // effective product type and the machine count go along to the selection screen.
                ARouter.getInstance().build("/mall/storeSelect")
                        .withString("storeNo", selectedStore?.storeNo)
                        .withInt("productType", if(exProductType == 0) productType else exProductType)
                        .withInt("amount", mSelectDatas.size)
                        .navigation(this, 100)

            }
            R.id.rlSelectAddress -> {
                // Passes -1 as the id when no address is chosen yet; the result returns under
                // request code 101.
                ARouter.getInstance().build("/mall/addressSelect")
                        .withInt("id", (if (selectedAddress == null) -1 else selectedAddress!!.id))
                        .navigation(this, 101)
            }
            R.id.btSubmit -> submitOrder()
        }
    }


    fun submitOrder() {
        if (!validateInput()) return

        val map: HashMap<String, Any> = HashMap()
        map["productType"] = productType
        // Sends the effective exchange type, so a 0 never goes out here.
        map["exProductType"] = if(exProductType == 0) productType else exProductType
        map["applyMachineNum"] = mSelectDatas.size
        // Joins the swap numbers with "|" and no leading separator; items A, B and C give "A|B|C".
        map["swapSnNos"] = mSelectDatas.foldIndexed("") { i, sum, bean -> sum + (if (i == 0) "" else "|") + bean.swapSnNo }
        // validateInput already refused a null store, so these fields are always filled on submit.
        selectedStore?.let {
            map["storeNo"] = it.storeNo
            map["storeName"] = it.storeName
            map["storeAddress"] = it.storeAddress
            map["storeManager"] = it.storeManager
            map["storeManagerMobile"] = it.storeManagerMobile
        }

        // Mail is sent as 1 and the other box as 2; validation ensures one of the two is checked.
        map["deliveryType"] = if (mCbHelper.checkedId == R.id.cbMail) 1 else 2
        map["orderRemark"] = etRemark.text.toString()
        // With self pickup, any loaded address is still sent, because only mail requires one.
        selectedAddress?.let {
            map["address"] = it.province + it.city + it.address
            map["recieverName"] = it.recieverName
            map["recieverPhone"] = it.recieverPhone
        }
        showLoading()
        MachineNetwork.getApi().applyMachine(RequestBodyUtils.mapToBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseMapper())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<ResponseInfo<*>>() {

                    override fun onNext(t: ResponseInfo<*>) {
                        dismissLoading()
                        // The screen closes only on a successful result; otherwise the entered
                        // selections stay for another try.
                        if (t.isSuccessResult()) {
                            ToastUtils.show("申请成功")
                            finish()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissLoading()
                    }

                })
    }

    /**
     * Checks run in order (store, then delivery method, then the address for mail only), and only
     * the first failure's message is shown.
     */
    fun validateInput(): Boolean {
        if(selectedStore == null){
            ToastUtils.show("请选择发货仓库")
            return false
        }
        if (mCbHelper.checkedId == 0) {
            ToastUtils.show("请选择提货方式")
            return false
        }

        if (mCbHelper.checkedId == 0) {
            ToastUtils.show("请选择提货方式")
            return false
        }

        if (mCbHelper.checkedId == R.id.cbMail && selectedAddress == null) {
            ToastUtils.show("请填写收货地址")
            return false
        }
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 carries a store and 101 an address; a cancelled result or any other code
        // changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val bean = data?.getSerializableExtra("store") as StoreListBean.StoreBean
            showStore(bean)
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val bean = data?.getSerializableExtra("address") as AddressBean
            showAddress(bean)
        }
    }
}

/*
 * Lets the user create a new shipping address or edit an existing one, depending on whether an
 * AddressBean arrives in the launching intent. onCreate calls initData, which reads that extra,
 * sets up the toolbar save button, builds the region picker and then pre-fills the form. Choosing
 * a region in the picker writes the province and city fields and the region label. Saving first
 * validates the form, then sends either an add or an update request; a successful response returns
 * RESULT_OK and closes the screen.
 */
package com.galbevo.mall.ui.address

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.staticdata.AreaDataLoader
import app.config.util.ToastUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnCustomViewListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.entity.ProvinceBean
import com.galbevo.mall.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mall.api.MallServiceProvider
import kotlinx.android.synthetic.main.mall_activity_new_address.*

class NewAddressActivity : BaseActivity<Presenter>() {

    // Built in initAddressPicker during onCreate, so it must not be shown before initData has run.
    private lateinit var addressPopupWindow: OptionsPickerView<Any>
    // Set only together with the tvAddress label, either by the picker callback or by
    // fillAddressData.
    private var province: String? = null
    private var city: String? = null
    // Non-null means edit mode: saveAddress then calls updateAddress instead of addAddress.
    private var address: AddressBean? = null

    fun initAddressPicker() {
        val map = AreaDataLoader.buildAreaMap(this)
        // The three lists run in parallel: city lists are indexed by province, and area lists by
        // province and then city.
        val options1Items = map["province"] as List<ProvinceBean>
        val options2Items = map["city"] as List<List<String>>
        val options3Items = map["area"] as List<List<List<String>>>

        addressPopupWindow = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            val opt1tx = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
            // Each level is read only when the list it indexes into is non-empty, so an empty
            // level yields "" instead of an index error; for example, indices 2, 0 and 1 read
            // province 2, its first city and that city's second area.
            val opt2tx = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""
            val opt3tx = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3] else ""
            province = opt1tx
            // When province and city share the same name, only the district is appended
            city = if (opt1tx == opt2tx) opt3tx else opt2tx + opt3tx
            val tx = province + city
            tvAddress.text = tx
        }).apply {
            setDividerColor(Color.parseColor("#efefef"))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            // Tapping outside does not close the picker, so only the custom finish and cancel
            // buttons in the layout set below can close it.
            setOutSideCancelable(false)
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_options_pick_view, object : OnCustomViewListener {
                override fun customLayout(v: View) {
                    val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tvSubmit.setOnClickListener {
                        // returnData fires the OnOptionsSelectListener above with the current
                        // wheel positions; cancel just dismisses, so the previous selection is
                        // kept.
                        addressPopupWindow.returnData()
                        addressPopupWindow.dismiss()
                    }
                    tvCancel.setOnClickListener { addressPopupWindow.dismiss() }
                }

            })
        }.build()
        // Supplies the wheel data to the picker after build; the selection callback indexes into
        // these same lists.
        addressPopupWindow.setPicker(options1Items, options2Items, options3Items)
    }

    /**
     * 更新地址信息
     */
    fun updateAddress() {
        val name = etReceiveName.text.toString()
        val phone = etReceivePhone.text.toString()
        val content = etDetail.text.toString()

        val map = HashMap<String, Any>()
        // When no address is loaded the id falls back to 0, but saveAddress only reaches this
        // method when address is non-null.
        map["id"] = address?.id ?: 0
        map["recieverName"] = name
        map["recieverPhone"] = phone
        // These are non-null here because validateInput has already rejected an empty region
        // label, and the label is filled only at the same time as province and city.
        map["province"] = province!!
        map["city"] = city!!
        map["address"] = content
        // Stored as 1 or 0; fillAddressData reads it back by testing for 1.
        map["defaultFlag"] = if (swDefaultAddress.isChecked) 1 else 0

        showLoading()
        MallServiceProvider.getService().updateAddress(RequestBodyUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<ResponseInfo<*>>() {
                    // On error only the loading indicator is hidden, so the form stays open for
                    // another try.
                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }

                    override fun onNext(t: ResponseInfo<*>) {
                        dismissLoading()
                        // A response that is not successful just hides the loader, and the screen
                        // stays open.
                        if (t.isSuccessResult) {
                            ToastUtils.show("保存成功")
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }

                })
    }

    /**
     * 添加地址
     */
    fun addAddress() {
        val name = etReceiveName.text.toString()
        val phone = etReceivePhone.text.toString()
        val content = etDetail.text.toString()// 详细地址
        // Same payload as updateAddress, minus the id.
        val map = HashMap<String, Any>()
        map["recieverName"] = name
        map["recieverPhone"] = phone
        map["province"] = province!!
        map["city"] = city!!
        map["address"] = content
        map["defaultFlag"] = if (swDefaultAddress.isChecked) 1 else 0
        showLoading()
        MallServiceProvider.getService().addAddress(RequestBodyUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<ResponseInfo<*>>() {
                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }

                    override fun onNext(t: ResponseInfo<*>) {
                        dismissLoading()
                        if (t.isSuccessResult) {
                            ToastUtils.show("保存成功")
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                })
    }

    fun saveAddress() {
        if (validateInput()) {
            if (address == null) {
                addAddress()
            } else updateAddress()
        }
    }

    // Restores the saved region into province, city and the label, so an unchanged edit still
    // passes validation and keeps its region.
    fun fillAddressData() {
        if (address != null) {
            province = address!!.province
            city = address!!.city
            tvAddress.text = province + city
            etReceiveName.setText(address!!.recieverName)
            etReceivePhone.setText(address!!.recieverPhone)
            etDetail.setText(address!!.address)
            swDefaultAddress.isChecked = address!!.defaultFlag == 1
        }
    }

    /**
     * 校验输入
     */
    fun validateInput(): Boolean {
        if (TextUtils.isEmpty(etReceiveName.text.toString())) {
            ToastUtils.show("请输入收货人姓名")
            return false
        }
        // Only the length is checked here, so any 11 characters pass.
        if (etReceivePhone.text.toString().length != 11) {
            ToastUtils.show("请输入正确的收货人手机号码")
            return false
        }
        // Checks the visible region label rather than the province and city fields.
        if (TextUtils.isEmpty(tvAddress.text.toString())) {
            ToastUtils.show("请输入所在地区")
            return false
        }
        if (TextUtils.isEmpty(etDetail.text.toString())) {
            ToastUtils.show("请输入详细地址")
            return false
        }
        return true
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.llSelect -> {
                // Hides the soft keyboard first so it does not cover the picker.
                hideKeyboard(this)
                addressPopupWindow.show()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_new_address)
        setNavigationBar(true, "新增收货地址")
        setStatusBar(R.color.white, true)
        initData()
    }

    fun initData() {
        // A missing extra leaves address null, which selects add mode.
        address = intent.getSerializableExtra("address") as AddressBean?
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.apply {
            visibility = View.VISIBLE
            text = "保存"
            setTextColor(ContextCompat.getColor(this@NewAddressActivity, R.color.common_theme_color))
        }
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            saveAddress()
        }
        // The picker must be built before fillAddressData, and the picker itself never reads the
        // preloaded province and city.
        initAddressPicker()
        fillAddressData()
    }
}

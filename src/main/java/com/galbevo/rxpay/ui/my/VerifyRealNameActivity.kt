/*
 * Collects ID card photos and a settlement bank card photo, plus a business province and city in
 * one mode, then submits them for real-name verification. The intent extra "type" picks the mode:
 * 0 lets the user edit name, ID number and card number and choose a region, while 1 pre-fills and
 * locks those fields from a sticky BuddydetailBean and submits the values returned by the photo
 * uploads. Each of the four upload views has a callback that stores the returned image URL, and
 * the ID-front and bank-card callbacks also store recognized text. onUpViewClick records which
 * view was tapped so onActivityResult can route the picked photo back to it. The region picker is
 * filled through the RegionView callbacks, and the next button validates with checkInputInfo
 * before calling the presenter, whose answer is shown in a popup that closes the activity after a
 * success.
 */
package com.galbevo.rxpay.ui.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import ui.popup.TwoWheelPickerDialog
import app.config.network.ResponseCallback
import app.base.ui.BaseActivity
import app.config.util.SpUtils
import app.di.component.VerifyRealNameComponent
import app.di.module.VerifyRealNameModule
import app.data.holder.TaggedValue
import app.region.RegionPresenter
import app.region.RegionView
import app.popup.VerifyResultPopup
import app.popup.upload.PhotoUploader
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.CityInfoListBean
import com.galbevo.commonbusiness.entity.ProvinceListBean
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.UploadImgBackBean
import com.galbevo.rxpay.widget.UploadPhotoView.UpLoadPhotoView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import kotlinx.android.synthetic.main.activity_verify_real.*
import razerdp.basepopup.BasePopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * className：VerifyRealNameActivity
 * describe： 实名认证
 */
class VerifyRealNameActivity : BaseActivity<RegionPresenter>(), UpLoadPhotoView.ClickUpViewListener, RegionView {

    /**
     * 0 is the editable flow with region selection, 1 the pre-filled flow; it is read from the
     * intent only in initViews.
     */
    private var type = 0

    private var buddyDetail: BuddydetailBean? = null

    /**
     * Becomes 1 only after a successful submission, and the popup's dismiss listener closes the
     * activity only then.
     */
    private var submitResult: Int = 0

    private lateinit var cityPicker: TwoWheelPickerDialog

    private var province: ProvinceListBean.ProvinceInfoBean? = null

    private var city: CityInfoListBean.CityInfoBean? = null

    private lateinit var popup: VerifyResultPopup

    /**
     * The upload view the user last tapped; picked photos are handed to it, and a result arriving
     * while it is null is dropped.
     */
    private var uploadView: UpLoadPhotoView? = null

    /**
     * Upload URLs start empty and are reset to empty when an upload fails, so checkInputInfo
     * treats them as not yet uploaded.
     */
    private var idCardPositiveUrl: String? = ""

    private var idCardOtherSideUrl: String? = ""

    private var idCardHoldingUrl: String? = ""

    private var settleCardFrontUrl: String? = ""

    /**
     * Name, ID number and card number recognized from the uploads; in the type 1 flow these, not
     * the text fields, are submitted.
     */
    private var username: String? = ""

    private var idcardNumber: String? = ""

    private var cardNumber: String? = ""

    override fun onPreInit() {
        VerifyRealNameComponent.builder().setVerifyRealNameModule(VerifyRealNameModule(this)).build().injectVerifyRealNameActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before initViews means a pending sticky BuddydetailBean is delivered here
        // while type is still 0, so it is only stored, and initViews then fills the form from
        // buddyDetail.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_verify_real)
        setStatusBar(R.color.white, true)
        setNavigationBar(true, "实名认证")
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: BuddydetailBean) {
        buddyDetail = bean
        // Fields are filled only in the pre-filled flow; an event arriving after initViews
        // refreshes the locked fields.
        if (type == 1) {
            fillUserInfo(bean)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A cancelled pick returns no data and is ignored.
            data == null -> return
            // Code 100 carries a single photo path and code 101 the image picker's selected items;
            // both go to the view chosen in onUpViewClick.
            requestCode == 100 -> {
                val photoPath = data.getStringExtra("photo")
                uploadView?.resultListener?.onPathPicked(photoPath)
            }
            requestCode == 101 -> {
                val list: ArrayList<ImageItem> = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                uploadView?.resultListener?.onPhotosPicked(list)
            }
        }
    }

    override fun onUpViewClick(view: View?) {
        // Any other id leaves the previous choice in place.
        when (view?.id) {
            R.id.frontCertIdCardView -> {
                uploadView = frontCertIdCardView
            }
            R.id.backCertIdCardView -> {
                uploadView = backCertIdCardView
            }
            R.id.handCertIdCardView -> {
                uploadView = handCertIdCardView
            }
            R.id.settleFrontBankCardView -> {
                uploadView = settleFrontBankCardView
            }
        }
    }

    override fun showCities(datas: List<CityInfoListBean.CityInfoBean>) {
        cityPicker.setSecondItems(datas)
    }

    override fun showProvinces(datas: List<ProvinceListBean.ProvinceInfoBean>) {
        cityPicker.setFirstItems(datas)
        // Clears the city wheel so cities of an earlier province are not shown with the new
        // province list.
        val list = ArrayList<CityInfoListBean.CityInfoBean>()
        cityPicker.setSecondItems(list)
        cityPicker.show()
        // Cities are loaded for the province the first wheel currently shows; with no province the
        // city wheel stays empty.
        val provinceItem = cityPicker.getSelectedItem() as ProvinceListBean.ProvinceInfoBean?
        if (provinceItem != null) {
            presenter.loadCities(provinceItem.provinceId)
        }
    }

    fun initViews() {
        popup = VerifyResultPopup(this)

        initCityPicker()

        type = intent.getIntExtra("type", 0)
        // Masks the middle four digits of an 11-digit login name, e.g. 13812345678 becomes
        // 138****5678; other formats are shown unchanged.
        tvPhone.text = SpUtils.getString("LOGIN_NAME").replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        if (type == 1) {
            fillUserInfo(buddyDetail)
            // The address row is hidden in the pre-filled flow, and checkInputInfo skips the city
            // check for type 1 to match.
            rlAddress.visibility = View.GONE
        }
        frontCertIdCardView.setClickUpViewListener(this)
        backCertIdCardView.setClickUpViewListener(this)
        handCertIdCardView.setClickUpViewListener(this)
        settleFrontBankCardView.setClickUpViewListener(this)
        frontCertIdCardView.controller.setCallback(object : PhotoUploader.UploadListener {
            override fun onFailure() {
                idCardPositiveUrl = ""
            }

            // In the editable flow the recognized name and ID number are copied into the text
            // fields, where the user may still change them before submitAuth reads them.
            override fun onSuccess(bean: UploadImgBackBean?) {
                username = bean?.name
                idcardNumber = bean?.idCardNumber
                idCardPositiveUrl = bean?.uploadLocation
                if (type == 0) {
                    etName.setText(username)
                    etIdNum.setText(bean?.idCardNumber)
                }
            }
        })
        backCertIdCardView.controller.setCallback(object : PhotoUploader.UploadListener {
            override fun onFailure() {
                idCardOtherSideUrl = ""
            }

            override fun onSuccess(bean: UploadImgBackBean?) {
                idCardOtherSideUrl = bean?.uploadLocation
            }
        })

        handCertIdCardView.controller.setCallback(object : PhotoUploader.UploadListener {
            override fun onFailure() {
                idCardHoldingUrl = ""
            }

            override fun onSuccess(bean: UploadImgBackBean?) {
                idCardHoldingUrl = bean?.uploadLocation
            }
        })

        settleFrontBankCardView.controller.setCallback(object : PhotoUploader.UploadListener {
            override fun onFailure() {
                settleCardFrontUrl = ""
            }

            // Only the editable flow copies the recognized card number into the text field; in the
            // pre-filled flow the locked field keeps the stored card number.
            override fun onSuccess(bean: UploadImgBackBean?) {
                cardNumber = bean?.number
                settleCardFrontUrl = bean?.uploadLocation
                if (type == 0) {
                    etBankNum.setText(cardNumber)
                }
            }
        })

        popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                // A failed submission leaves the activity open so the user can correct and retry.
                if (submitResult == 1) {
                    finish()
                }
            }
        })
    }

    fun initCityPicker() {
        cityPicker = TwoWheelPickerDialog(this@VerifyRealNameActivity).apply {
            setFirstListener(object : TwoWheelPickerDialog.FirstWheelListener {
                // Choosing another province reloads the city wheel for it.
                override fun onSelected(position: Int, item: Any?) {
                    if (item is ProvinceListBean.ProvinceInfoBean) {
                        val provinceId = item.provinceId
                        presenter.loadCities(provinceId)
                    }
                }
            })
            // The second wheel needs no action of its own; its value is read by the dual listener.
            setSecondListener(EmptyPickerListener)
            setDualListener(object : TwoWheelPickerDialog.DualWheelListener {
                override fun onSelected(firstWheelIndex: Int, firstSelectedItem: Any?, secondWheelIndex: Int, secondSelectedItem: Any?) {
                    province = firstSelectedItem as ProvinceListBean.ProvinceInfoBean
                    city = secondSelectedItem as CityInfoListBean.CityInfoBean
                    val provinceName = province!!.pickerViewText
                    val cityName = city!!.pickerViewText
                    this@VerifyRealNameActivity.etAddress.setTextColor(ContextCompat.getColor(this@VerifyRealNameActivity, R.color.black10))
                    // Equal names are shown once, otherwise they are joined without a separator,
                    // e.g. "A" and "B" show "AB".
                    if (provinceName.equals(cityName)) {
                        this@VerifyRealNameActivity.etAddress.text = cityName
                    } else {
                        this@VerifyRealNameActivity.etAddress.text = provinceName + cityName
                    }
                }
            })
        }
    }

    /**
     * 绑定实名信息
     */
    fun submitRealNameAuth() {
        if (!checkInputInfo()) {
            return
        }
        val name = etName.text.toString()
        val idNumber = etIdNum.text.toString()
        val accountNum = etBankNum.text.toString()

        val param = HashMap<String, Any>()
        param["username"] = name
        param["idcard"] = idNumber
        param["settleAccountNo"] = accountNum
        // checkInputInfo has already rejected null or empty URLs and, for type 0, a missing city,
        // and province is set together with city in the dual listener, so these values are
        // present.
        param["idcardFrontUrl"] = idCardPositiveUrl!!
        param["idcardBackUrl"] = idCardOtherSideUrl!!
        param["handIdcardUrl"] = idCardHoldingUrl!!
        param["settleBankCardUrl"] = settleCardFrontUrl!!
        param["businessProvince"] = province!!.provinceName
        param["businessCity"] = city!!.cityName

        presenter.submitForm(param, object : ResponseCallback<ResponseInfo<*>>() {
            override fun onSuccess(response: ResponseInfo<*>?) {
                if (response!!.isSuccessResult) {
                    // Only this flow stores REAL_FLAG; the pre-filled flow below posts the same
                    // event but does not.
                    SpUtils.put("REAL_FLAG", 1)
                    EventBus.getDefault().post(TaggedValue(0))
                    popup.showResult(true, "欢迎加入示例团队")
                    submitResult = 1
                } else {
                    val msg = response.msg
                    popup.showResult(false, msg)
                }
                popup.showPopupWindow()
            }

            override fun onError(e: Throwable?) {
                // A network or processing error shows the failure popup with an empty message.
                popup.showResult(false, "")
                popup.showPopupWindow()
            }

        })
    }

    /**
     * 提交上传结果中的实名信息
     */
    fun submitRealNameInfo() {
        if (!checkInputInfo()) {
            return
        }
        // Checks that the front-ID and bank-card uploads returned recognized values, since these
        // are sent instead of the text fields.
        if (username == null || idcardNumber == null) {
            showToast("请上传身份证正面照片")
            return
        }
        if (cardNumber == null) {
            showToast("请上传结算卡照片")
            return
        }
        val param = HashMap<String, Any>()
        param["idcardFrontUrl"] = idCardPositiveUrl!!
        param["idcardBackUrl"] = idCardOtherSideUrl!!
        param["handIdcardUrl"] = idCardHoldingUrl!!
        param["settleBankCardUrl"] = settleCardFrontUrl!!
        param["username"] = username!!
        param["idcard"] = idcardNumber!!
        param["settleAccountNo"] = cardNumber!!

        presenter.submitRequest(param, object : ResponseCallback<ResponseInfo<*>>() {
            override fun onSuccess(response: ResponseInfo<*>?) {
                if (response!!.isSuccessResult) {
                    EventBus.getDefault().post(TaggedValue(0))
                    popup.showResult(true, "欢迎加入示例团队")
                    submitResult = 1
                } else {
                    val msg = response.msg
                    popup.showResult(false, msg)
                }
                popup.showPopupWindow()
            }

            override fun onError(e: Throwable?) {
                popup.showResult(false, "")
                popup.showPopupWindow()
            }

        })
    }

    /**
     * Used only in the pre-filled flow; the fields are disabled so the submitted identity matches
     * the stored record, and a null bean leaves them empty but still locked.
     */
    fun fillUserInfo(bean: BuddydetailBean?) {
        etName.setText(bean?.buddyName)
        etIdNum.setText(bean?.idCardNo)
        etBankNum.setText(bean?.settleBankCardNo)
        etName.isEnabled = false
        etIdNum.isEnabled = false
        etBankNum.isEnabled = false
    }

    fun checkInputInfo(): Boolean {
        // Checks run in this order and only the first missing item is reported: the four uploads,
        // then the three text fields, then the city.
        when {
            TextUtils.isEmpty(idCardPositiveUrl) -> {
                showToast("请上传身份证正面照片")
                return false
            }
            TextUtils.isEmpty(idCardOtherSideUrl) -> {
                showToast("请上传身份证反面照片")
                return false
            }
            TextUtils.isEmpty(idCardHoldingUrl) -> {
                showToast("请上传手持身份证照片")
                return false
            }
            TextUtils.isEmpty(settleCardFrontUrl) -> {
                showToast("请上传结算卡照片")
                return false
            }
            TextUtils.isEmpty(etName.text.toString()) -> {
                showToast("请填写姓名")
                return false
            }
            TextUtils.isEmpty(etIdNum.text.toString()) -> {
                showToast("请填写身份证号")
                return false
            }
            TextUtils.isEmpty(etBankNum.text.toString()) -> {
                showToast("请填写结算银行卡号")
                return false
            }
            // The city is required only in the editable flow, where the address row is visible.
            city == null && type != 1 -> {
                showToast("未选择城市")
                return false
            }
        }
        return true
    }

    fun onClick(v: View) {
        when (v.id) {
            // Type 1 submits the upload-recognized values through submitRequest; any other type
            // submits the edited fields and the region through submitForm.
            R.id.tvNext -> if (type == 1) {
                submitRealNameInfo()
            } else {
                submitRealNameAuth()
            }
            R.id.etAddress -> {
                presenter.loadProvinces()
            }
        }
    }

}

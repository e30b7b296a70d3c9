/*
 * Collects a province and city, a start and end date, a member range, and a name, slogan and
 * remark, then submits them as a request to open a team. Clicks go through onClick to three
 * dialogs built once in onViewCreated (city wheels, member wheels, confirmation popup) and to a
 * date picker rebuilt on each use. Date, member and city selections and name or slogan edits write
 * into the fields, then call updateSubmitButton, which runs checkInput silently to recolour the
 * button. Submitting runs checkInput with toasts, then the popup, then submitTeam, whose result is
 * posted through EventBus.
 */
package team.open.step2

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import ui.popup.TipMsgPopup
import ui.popup.TwoWheelPickerDialog
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.TimeUtils
import app.config.util.SimpleTextWatcher
import api.client.ApiClient
import team.api.TeamApi
import team.model.TeamEvent
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbusiness.entity.CityInfoListBean
import com.galbevo.commonbusiness.entity.ProvinceListBean
import com.galbevo.team.R
import com.galbevo.team.entity.OpenTeamBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.team_fragment_step_two.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TeamStepTwoFragment : BaseFragment<Presenter>(), View.OnClickListener, OnTimeSelectListener {

    /**
     * Created in onViewCreated and declared lateinit, so any use before the view exists throws.
     */
    private lateinit var cityPicker: TwoWheelPickerDialog
    private lateinit var numPicker: TwoWheelPickerDialog
    private lateinit var surePopup: TipMsgPopup

    /**
     * Both are set together, and only by the city dual listener, so a non-null selectedCity also
     * means selectedProvince is set.
     */
    private var selectedProvince: ProvinceListBean.ProvinceInfoBean? = null
    private var selectedCity: CityInfoListBean.CityInfoBean? = null
    private lateinit var timePicker: TimePickerView
    /**
     * Picking a new start clears endDate, and an end can only be picked once a start exists, so a
     * non-null endDate always follows a chosen start.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Zero means no range has been picked; every value the wheels offer lies in 10..100, so
     * checkInput treats maxBuddyNum == 0 as unset.
     */
    private var minBuddyNum: Int = 0
    private var maxBuddyNum: Int = 0
    private var pickMode: Int = 0 // 选择模式 0开始时间 1结束时间
    /**
     * Province id of the latest city request; replies for any other id are stale and dropped.
     */
    private var cityRequestProvinceId: String? = null

    fun showCityList(datas: List<CityInfoListBean.CityInfoBean>) {
        cityPicker.setSecondItems(datas)
    }

    /**
     * Called by the picker when its finish button calls returnData; pickMode decides which field
     * and label receive the date.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        when (pickMode) {
            0 -> {
                startDate = date
                tvStartTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
                // Clearing the end keeps it inside the 6-to-9 window of the new start; otherwise
                // an old end could fall before the new start.
                endDate = null
                tvEndTime.text = ""
            }
            else -> {
                endDate = date
                tvEndTime.text = TimeUtils.getTime(date, "yyyy-MM-dd")
            }
        }
        updateSubmitButton()
    }

    /**
     * Only the background changes and the button stays clickable; a click reruns checkInput with
     * toasts to name the first missing input.
     */
    fun updateSubmitButton() {
        if (checkInput(false)) {
            btSubmit.setBackgroundResource(R.drawable.bt_circle_red_bg)
        } else {
            btSubmit.setBackgroundResource(R.drawable.bt_circle_light_red_bg)
        }
    }

    /**
     * Empties the city wheel so cities of an earlier province are not shown, opens the dialog,
     * then loads cities for whichever province the first wheel reports as selected.
     */
    fun showProvinceList(datas: List<ProvinceListBean.ProvinceInfoBean>) {
        cityPicker.setFirstItems(datas)
        cityPicker.setSecondItems(ArrayList<CityInfoListBean.CityInfoBean>())
        cityPicker.show()
        // 默认加载当前选中省份的城市
        val provinceItem = cityPicker.selectedItem as ProvinceListBean.ProvinceInfoBean?
        if (provinceItem != null) {
            requestCity(provinceItem.provinceId)
        }
    }

    /**
     * Records the id before the call so that, when the user scrolls through several provinces
     * quickly, only the reply for the last one fills the wheel; a slow earlier reply arriving
     * later fails the id check.
     */
    fun requestCity(provinceId: String) {
        cityRequestProvinceId = provinceId
        // Emptied while the request runs so the previous province's cities cannot be paired with
        // the new province.
        cityPicker.setSecondItems(ArrayList<CityInfoListBean.CityInfoBean>())
        val reqMap = HashMap<String, Any>()
        reqMap["provinceId"] = provinceId
        ApiClient.getApi().queryCityList(RequestBodyUtils.toRequestBody(reqMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<ResponseInfo<CityInfoListBean>>() {
                    override fun onNext(t: ResponseInfo<CityInfoListBean>) {
                        if (provinceId != cityRequestProvinceId) {
                            return
                        }
                        if (t.isSuccessResult()) {
                            showCityList(t.data.cityInfoList)
                        }
                    }

                    // Errors from stale requests stay silent; only a failure for the current
                    // province shows a toast.
                    override fun onError(e: Throwable) {
                        if (provinceId == cityRequestProvinceId) {
                            showToast("城市列表加载失败")
                        }
                    }
                })
    }

    /**
     * Each tap on the address row fetches the list again; the loading indicator is dismissed on
     * both success and error.
     */
    fun requestProvinceList() {
        showLoading()
        ApiClient.getApi().queryProvinceList(RequestBodyUtils.toRequestBody(HashMap<String, Any>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseObserver<ResponseInfo<ProvinceListBean>>() {
                    override fun onNext(t: ResponseInfo<ProvinceListBean>) {
                        dismissLoading()
                        if (t.isSuccessResult()) {
                            showProvinceList(t.data.provinceInfoList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAddress -> {
                requestProvinceList()
            }
            R.id.btSubmit -> {
                // Passing true toasts the first missing input; the popup opens only when all five
                // checks pass.
                if (checkInput(true)) {
                    surePopup.showPopupWindow()
                }
            }
            R.id.btLast -> {
                // Posts an event for another component to handle; nothing in this fragment is
                // reset.
                EventBus.getDefault().post(TeamEvent(1, 1))
            }
            R.id.tvStartTime -> {
                pickMode = 0
                showTimePick()
            }
            R.id.tvEndTime -> {
                pickMode = 1
                showTimePick()
            }
            R.id.tvPersonNum -> {
                numPicker.show()
            }
        }
    }

    /**
     * The locals startDate and endDate shadow the fields and hold the selectable range, while
     * this.startDate is the start already chosen.
     */
    fun showTimePick() {
        val deadlineDate = TimeUtils.shiftDate(Date(), 60)
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.time = TimeUtils.shiftDate(Date(), 1)
        // Start range runs from shift 1 to shift 54 (1 + 53) from now, as computed by
        // TimeUtils.shiftDate.
        if (pickMode == 0) {
            endDate.time = TimeUtils.shiftDate(startDate.time, 53)
        } else {
            if (this.startDate == null) {
                showToast("请先选择开始时间")
                return
            }
            //结束时间范围：开始时间偏移6至9，且不晚于截止日期
            startDate.time = TimeUtils.shiftDate(this.startDate!!, 6)
            val calculateEndDate = TimeUtils.shiftDate(this.startDate!!, 9)
            // With now as T, a start of T+53 gives an end range of T+59 to min(T+62, T+60) = T+60,
            // while a start of T+10 gives T+16 to T+19, untouched by the cap. Because starts stop
            // at T+54, the lowest end, T+60, never exceeds the cap.
            endDate.time = if (calculateEndDate.time <= deadlineDate.time) calculateEndDate else deadlineDate
        }

        // Opens on the earliest allowed date, shows only year, month and day, and closes only
        // through the custom buttons because outside taps are disabled.
        timePicker = TimePickerBuilder(context, this)
            .setDate(startDate)
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDividerColor(Color.parseColor("#efefef"))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setOutSideCancelable(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, CustomListener { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // returnData hands the wheel date to onTimeSelect; timePicker is read when
                        // the button is tapped, after the assignment has completed.
                        timePicker.returnData()
                        timePicker.dismiss()
                    }
                })
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        timePicker.dismiss()
                    }
                })
            })
            .build()

        // The keyboard from the text fields is hidden first so it does not cover the picker.
        hideKeyboard(activity)
        timePicker.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.team_fragment_step_two, container, false)
    }

    /**
     * Listeners can be attached before the dialogs exist because none fires until the user taps,
     * by which time the init calls below have run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btSubmit.setOnClickListener(this)
        btLast.setOnClickListener(this)
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        tvPersonNum.setOnClickListener(this)
        llAddress.setOnClickListener(this)

        initCityPick()
        initNumPick()
        initSurePopup()
        initTextWatcher()
    }

    /**
     * The last gate before submission; only the confirm row calls submitTeam.
     */
    fun initSurePopup() {
        surePopup = TipMsgPopup(context)
        val tipBean = TipMsgBean()
        tipBean.tipContent = "请确认是否提交?\n提交后不支持修改"
        surePopup.bindData(tipBean)
        surePopup.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.ll_sure -> {
                        submitTeam()
                        surePopup.dismiss()
                    }
                    R.id.ll_cancel -> {
                        surePopup.dismiss()
                    }
                }
            }

        })
    }

    /**
     * The second wheel never starts below the first: picking 25 on the first wheel rebuilds the
     * second as 25..100, 76 entries, so max cannot be below min.
     */
    fun initNumPick() {
        numPicker = TwoWheelPickerDialog(requireContext())
        numPicker.setFirstListener(object : TwoWheelPickerDialog.FirstWheelListener {
            override fun onSelected(index: Int, value: Any?) {
                if (value is String) {
                    val options2Items = ArrayList<String>()
                    // Entries are built as the number plus the unit suffix, so stripping the
                    // suffix parses the number back; the dual listener parses the same way.
                    val min = value.replace("人", "").toInt()
                    for (num in min..100) {
                        options2Items.add("${num}人")
                    }
                    numPicker.setSecondStrings(options2Items)
                }
            }
        })
        numPicker.setSecondListener(NoOpNumPickListener)
        numPicker.setDualListener(object : TwoWheelPickerDialog.DualWheelListener {
            override fun onSelected(firstIndex: Int, first: Any?, secondIndex: Int, second: Any?) {
                tvPersonNum.text = "${first}~${second}"
                minBuddyNum = (first as String).replace("人", "").toInt()
                maxBuddyNum = (second as String).replace("人", "").toInt()
                updateSubmitButton()
            }
        })

        // Both wheels start with the same 91 entries, 10..100, until the first wheel fires.
        val options1Items = ArrayList<String>()
        for (num in 10..100) {
            options1Items.add("${num}人")
        }
        //选项1
        numPicker.setFirstStrings(options1Items)
        //选项2
        numPicker.setSecondStrings(options1Items)
    }

    /**
     * Scrolling the first wheel to a province starts a city request for it; values that are not
     * provinces are ignored.
     */
    fun initCityPick() {
        cityPicker = TwoWheelPickerDialog(requireContext())
        cityPicker.setFirstListener(object : TwoWheelPickerDialog.FirstWheelListener {
            override fun onSelected(index: Int, value: Any?) {
                if (value !is ProvinceListBean.ProvinceInfoBean) {
                    return
                }
                requestCity(value.provinceId)
            }
        })
        cityPicker.setSecondListener(NoOpCityPickListener)
        cityPicker.setDualListener(object : TwoWheelPickerDialog.DualWheelListener {
            override fun onSelected(firstIndex: Int, first: Any?, secondIndex: Int, second: Any?) {
                // A confirm while the city list is empty or still loading leaves the earlier
                // selection and the button state untouched.
                if (second !is CityInfoListBean.CityInfoBean) {
                    showToast("未选择城市")
                    return
                }
                selectedProvince = first as ProvinceListBean.ProvinceInfoBean
                selectedCity = second
                val province = selectedProvince!!.pickerViewText
                val city = selectedCity!!.pickerViewText
                // When both wheels show the same text, the address shows it once; otherwise the
                // two are joined.
                if (province == city) {
                    tvAddress.text = city
                } else {
                    tvAddress.text = "${province}${city}"
                }
                updateSubmitButton()
            }
        })
    }

    /**
     * Only the required name and slogan are watched; the remark is optional and does not affect
     * the button.
     */
    fun initTextWatcher() {
        etTeamName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        etSlogan.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
    }

    /**
     * Reached only from the popup's confirm after checkInput(true) passed, which is what keeps the
     * !! on selectedProvince and selectedCity from throwing.
     */
    fun submitTeam() {
        val teamName = etTeamName.text.toString()
        val teamSlogan = etSlogan.text.toString()
        val teamRemark = etRmark.text.toString()

        val reqMap = HashMap<String, Any>()
        reqMap["province"] = selectedProvince!!.provinceName
        reqMap["city"] = selectedCity!!.cityName
        // Dates are sent as yyyyMMdd, while the labels show yyyy-MM-dd.
        reqMap["startDate"] = TimeUtils.getTime(startDate, "yyyyMMdd")
        reqMap["endDate"] = TimeUtils.getTime(endDate, "yyyyMMdd")
        reqMap["teamMinBuddyNum"] = minBuddyNum
        reqMap["teamMaxBuddyNum"] = maxBuddyNum
        reqMap["teamName"] = teamName
        // The remark key is left out of the request entirely when the field is empty.
        if (!TextUtils.isEmpty(teamRemark)) {
            reqMap["teamRemark"] = teamRemark
        }
        reqMap["watchword"] = teamSlogan

        showLoading()
        TeamApi.getService().applyOpenTeam(RequestBodyUtils.toRequestBody(reqMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<OpenTeamBean>>() {
                    override fun onNext(t: ResponseInfo<OpenTeamBean>) {
                        dismissLoading()
                        if (t.isSuccessResult()) {
                            // On success the returned team travels in the event; an unsuccessful
                            // result only dismisses the loading indicator, with no message.
                            val event = TeamEvent(0, 1)
                            event.openTeam = t.data
                            EventBus.getDefault().post(event)
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                        showToast("提交失败，请重试")
                    }
                })
    }

    /**
     * Checks run in a fixed order (city, date, member range, name, slogan) and stop at the first
     * failure, so at most one toast appears. The start date needs no check of its own because
     * endDate is only set after a start exists.
     */
    fun checkInput(showToast: Boolean): Boolean {
        if (selectedCity == null) {
            if (showToast) {
                showToast("未选择城市")
            }
            return false
        }
        if (endDate == null) {
            if (showToast) {
                showToast("未选择活动时间")
            }
            return false
        }
        if (maxBuddyNum == 0) {
            if (showToast) {
                showToast("未选择团队人数")
            }
            return false
        }

        val teamName = etTeamName.text.toString()
        val teamSlogan = etSlogan.text.toString()

        if (TextUtils.isEmpty(teamName)) {
            if (showToast) {
                showToast("未填写团队名称")
            }
            return false
        }
        if (TextUtils.isEmpty(teamSlogan)) {
            if (showToast) {
                showToast("未填写团队口号")
            }
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Second-wheel moves need no handling here; each dual listener reads both values on confirm.
     */
    private object NoOpCityPickListener : TwoWheelPickerDialog.SecondWheelListener {
        override fun onSelected(index: Int, value: Any?) {
        }
    }

    private object NoOpNumPickListener : TwoWheelPickerDialog.SecondWheelListener {
        override fun onSelected(index: Int, value: Any?) {
        }
    }

    companion object {
        fun newInstance(): TeamStepTwoFragment = TeamStepTwoFragment()
    }
}

/*
 * Shows the user's rank screen. It reads a cached buddy detail bean from the application's data
 * component, fills the grade labels and the progress bar from it, and places a bubble over the bar
 * once the window has focus and the views have widths. A request for privilege entries fills a
 * horizontal list, and tapping an entry opens either a birthday tip dialog or a badge dialog. The
 * badge card can be drawn into a bitmap and saved to the media store. The rank-rules link comes
 * from static resources loaded through a callback into a field, so the nav-bar text only navigates
 * after that callback has run.
 */
package com.galbevo.rxpay.ui.my

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.StaticResources
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.PrivilegeListAdapter
import com.galbevo.rxpay.entity.IconInfoBean
import com.galbevo.rxpay.entity.PrivilegeList
import com.galbevo.rxpay.entity.PrivilegeResult
import com.galbevo.rxpay.ui.main.InviteFriendActivity
import com.galbevo.rxpay.widget.GradeProgress
import com.tbruyelle.rxpermissions2.RxPermissions

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.common.AmountFormatter
import app.common.IconNavigator
import app.data.holder.TaggedValue
import app.service.locator.ServiceLocator
import app.staticdata.StaticResourceHolder
import app.staticdata.StaticResourcesRepository

import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.util.AppUtils
import app.config.util.BitmapUtils
import app.config.util.ImageLoader2
import app.config.util.ImageSaver
import app.config.util.ObservableBinder
import app.config.util.ToastUtils

import java.io.File
import java.io.FileNotFoundException

import org.greenrobot.eventbus.EventBus

@Suppress("UNUSED_PARAMETER")
@SuppressLint("CheckResult")
class MyRankActivity : BaseActivity<Presenter>() {
    /**
     * Created on first access; the RecyclerView set up in setupViews and the list request in
     * loadPrivilegeList both act on this same instance.
     */
    val privilegeListAdapter: PrivilegeListAdapter by lazy { PrivilegeListAdapter() }
    /**
     * Null until the static-resources callback delivers the hierarchy rules; while it is null, a
     * tap on the nav-bar text does nothing.
     */
    private var staticCommonBean: StaticResources.StaticCommonBean? = null
    /**
     * Read once in setupViews. When it is null, the labels, progress and bubble keep their layout
     * defaults and the badge dialog shows its default texts.
     */
    private var buddyDetail: BuddydetailBean? = null

    /**
     * setupViews reads buddyDetail and attaches the adapter; loadPrivilegeList then fills that
     * adapter when the response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_rank)
        setNavigationBar(true, "我的职级")
        setStatusBar(R.color.color_28C3AC, false)
        setupViews()
        loadPrivilegeList()
        setupClickListeners()
    }

    /**
     * Runs each time focus is gained or lost, after layout, when gradeProgress and flBubble have
     * real widths. Placing the bubble in onCreate would read a width of 0 and pin it to the bar's
     * left edge. The ratio uses the same inputs that bindBuddyDetail uses for the progress value.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        buddyDetail?.let {
            updateBubblePosition(
                AmountFormatter.computeRatio(
                    it.nextAmount,
                    it.beforeAmount
                )
            )
        }
    }

    fun setupViews() {
        // The cast is to a nullable bean, so a missing key gives null and skips the bindings,
        // while a value of another type throws ClassCastException.
        buddyDetail = (BaseApplication.getInstance().getDataComponent()
            .get("BUDDY_DETAIL_KEY") as BuddydetailBean?)
        // The callback may run after this method returns, so staticCommonBean is null-checked
        // wherever it is read.
        StaticResourcesRepository.loadStaticResources(object : StaticResourcesRepository.StaticResourcesCallback {
            override fun onLoaded(resources: StaticResourceHolder) {
                staticCommonBean = resources.hierarchyRules
            }
        })
        val tvRight = findViewById<TextView>(R.id.tvNavRightText)
        tvRight.text = "职级说明"
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.base25577E))
        tvRight.visibility = View.VISIBLE
        bindBuddyDetail(buddyDetail)
        val rvPrivilege = findViewById<RecyclerView>(R.id.rankRecycler)
        rvPrivilege.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPrivilege.adapter = privilegeListAdapter
        findViewById<LinearLayout>(R.id.ll_nav_back).setOnClickListener { finish() }
        privilegeListAdapter.setOnItemClickListener { _, _, position ->
            val data = privilegeListAdapter.data[position] as PrivilegeList
            // An entry whose type message contains the birthday keyword gets the tip dialog, and
            // every other entry opens the badge dialog. The cast throws if the adapter holds items
            // of another type.
            if (data.equityTypeMsg.contains("生日")) {
                showBirthdayTipDialog()
            } else {
                showBadgeDialog()
            }
        }
        tvRight.setOnClickListener {
            staticCommonBean?.let {
                // Opens the common web route, with the rule's svalue as the path and its remark as
                // the title.
                ARouter.getInstance().build("/hclm/commonWeb")
                    .withString("path", it.svalue)
                    .withString("title", it.remark)
                    .navigation()
            }
        }
    }

    fun setupClickListeners() {
        findViewById<HcFrameLayout>(R.id.rankActivityView).setOnClickListener {
            // The extra data is set elsewhere on the application; anything that is not an
            // IconInfoBean, null included, leaves the tap without effect.
            val data = BaseApplication.getInstance().getExtraData()
            if (data is IconInfoBean) {
                IconNavigator.navigate(data, this@MyRankActivity)
            }
        }
        findViewById<HcFrameLayout>(R.id.rankInvite).setOnClickListener {
            startActivity(Intent(this@MyRankActivity, InviteFriendActivity::class.java))
        }
        // These listeners are singleton objects and hold no reference to this activity.
        findViewById<HcFrameLayout>(R.id.rankOrder).setOnClickListener(GoHomeClickListener)
        findViewById<HcFrameLayout>(R.id.rankHck).setOnClickListener(TeamClickListener)
    }

    private fun showBadgeDialog() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_badge, null)
        val tvBadge = view.findViewById<TextView>(R.id.badge_dialog_badge_name)
        val tvWho = view.findViewById<TextView>(R.id.badge_dialog_badge_who)
        val tvShareRefer = view.findViewById<TextView>(R.id.badge_dialog_badge_share_refer)
        val ivQRCode = view.findViewById<ImageView>(R.id.dialog_badge_qr_code)
        val ivClose = view.findViewById<ImageView>(R.id.badge_dialog_close)
        val hctvSave = view.findViewById<HcTextView>(R.id.dialog_badge_save)
        val hctvShare = view.findViewById<HcTextView>(R.id.dialog_badge_share)
        // Without buddyDetail the dialog keeps the layout's own texts and loads no QR code.
        buddyDetail?.let { bean ->
            tvBadge.text = "" + "K${bean.buddyGrade}职级"
            tvWho.text = "您当前的职级为K${bean.buddyGrade}"
            tvShareRefer.text = bean.buddyName + "的推荐码：" + bean.buddyNo
            ImageLoader2.load(bean.referenceQrCode, ivQRCode)
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        hctvSave.setOnClickListener {
            // The save button writes the card straight away through saveBitmap. The share button
            // first asks for storage permission and then hands the bitmap to ImageSaver.
            val bitmap = captureView(view.findViewById(R.id.llShareView))
            saveBitmap(bitmap)
        }
        hctvShare.setOnClickListener {
            dialog.dismiss()
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        val bitmap = captureView(view.findViewById(R.id.llShareView))
                        ImageSaver(this).save(bitmap, false)
                    } else {
                        ToastUtils.show("没有存储权限")
                    }
                }
        }
        dialog.setView(view)
        dialog.show()
        // setLayout runs after show(), so the 314 dp width applies to the window the dialog has
        // created; the height follows the content.
        dialog.window!!.setLayout(AppUtils.dpToPx(this, 314F), ViewGroup.LayoutParams.WRAP_CONTENT)

        val window = dialog.getWindow()
        if (window != null) {
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun showBirthdayTipDialog() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null)
        val hctvConfirm = view.findViewById<HcTextView>(R.id.dialog_birthday_confirm)
        hctvConfirm.setOnClickListener { dialog.dismiss() }
        dialog.setView(view)
        dialog.show()
        val window = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // As in the badge dialog, the 269 dp width is set after show().
        dialog.window!!.setLayout(AppUtils.dpToPx(this, 269F), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Draws the view's current contents into an ARGB_8888 bitmap of its exact size. The view must
     * already be laid out, because a zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    fun saveBitmap(bitmap: Bitmap) {
        this.let {
            val dirFile = it.cacheDir
            // The file name is fixed inside the app cache directory, so every save overwrites the
            // previous share.jpg.
            val filePath = dirFile.absolutePath + "/share.jpg"
            if (BitmapUtils.saveBitmap(bitmap, filePath)) {
                val file = File(filePath)
                try {
                    // insertImage copies the image into the shared media store. A
                    // FileNotFoundException reports failure and returns before the scan broadcast
                    // and the success toast.
                    MediaStore.Images.Media.insertImage(
                        it.contentResolver,
                        file.absolutePath,
                        file.name,
                        null
                    )
                } catch (e: FileNotFoundException) {
                    Toast.makeText(it, "保存失败", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                    return
                }

                // Asks the media scanner to index the cached file.
                it.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)
                    )
                )
                Toast.makeText(it, "保存成功", Toast.LENGTH_SHORT).show()
            } else {
                // Reached when BitmapUtils.saveBitmap returns false, so nothing is inserted.
                Toast.makeText(it, "保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Centres the bubble over the point at percent of the bar's width, measured from the bar's
     * left edge within the parent. For example, percent 0.5, a bar width of 400 px and a left of
     * 40 give offsetX 240; with a bubble width of 80 the leftMargin becomes 200. flBubble's layout
     * params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    fun updateBubblePosition(percent: Float) {
        val progressWidth = findViewById<GradeProgress>(R.id.gradeProgress).width.toFloat()
        val offsetX =
            percent * progressWidth + findViewById<GradeProgress>(R.id.gradeProgress).left
        val flBubble = findViewById<FrameLayout>(R.id.flBubble)
        val params = flBubble.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin =
            (offsetX - findViewById<FrameLayout>(R.id.flBubble).width / 2).toInt()
        // Assigning the params back requests a new layout, so the margin takes effect.
        findViewById<FrameLayout>(R.id.flBubble).layoutParams = params
    }

    fun bindBuddyDetail(bean: BuddydetailBean?) {
        bean?.let {
            findViewById<TextView>(R.id.tvGrade).text = "${bean.buddyGradeMsg}职级"
            findViewById<TextView>(R.id.tvSurmountPercent).text =
                "您超越了${bean.surmountPercent}%的服务商".replace(".0", "")
            findViewById<TextView>(R.id.tvBubble).text =
                AmountFormatter.formatAmount(bean.beforeAmount)
            val ratio = AmountFormatter.computeRatio(
                bean.nextAmount,
                bean.beforeAmount
            )
            // The same ratio drives this bar and, through onWindowFocusChanged, the bubble
            // position.
            findViewById<GradeProgress>(R.id.gradeProgress).progress = ratio
            // Grade 9 shows K9 on both labels, and its text refers to keeping the current level.
            // Any other grade shows the next one, so grade 3 gives K3 and K4.
            if (bean.buddyGrade != 9) {
                findViewById<TextView>(R.id.tvGradeNow).text = "K${bean.buddyGrade}"
                findViewById<TextView>(R.id.tvGradeAfter).text = "K${bean.buddyGrade + 1}"
                findViewById<TextView>(R.id.tvDetailAmount).text =
                    "本月当前交易${AmountFormatter.formatAmount(bean.beforeAmount)},离升级还差${
                        AmountFormatter.formatAmount(
                            bean.nextAmount
                        )
                    }的交易"
            } else {
                findViewById<TextView>(R.id.tvGradeNow).text = "K9"
                findViewById<TextView>(R.id.tvGradeAfter).text = "K9"
                findViewById<TextView>(R.id.tvDetailAmount).text =
                    "本月当前交易${AmountFormatter.formatAmount(bean.beforeAmount)},保持当前级别还差${
                        AmountFormatter.formatAmount(
                            bean.nextAmount
                        )
                    }的交易"
            }
        }
    }

    fun loadPrivilegeList() {
        val params = HashMap<String, Any>()
        // The request body holds buddyGrade set to 1.
        params["buddyGrade"] = 1
        // showLoading is paired with dismissLoading in both onNext and onError, so the indicator
        // closes on either outcome.
        showLoading()
        ObservableBinder.bind(
            ServiceLocator.getLocalService().commonInfo(RequestBodyUtils.toRequestBody(params)),
            this,
            object : ResponseObserver<ResponseInfo<PrivilegeResult>>() {
                override fun onNext(value: ResponseInfo<PrivilegeResult>) {
                    dismissLoading()
                    // A non-success response leaves the current list unchanged and shows no
                    // message.
                    if (value.isSuccessResult()) {
                        val list = value.data.rankList
                        privilegeListAdapter.setNewData(list)
                        privilegeListAdapter.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    // super.onError keeps the base observer's error handling after the indicator
                    // is dismissed.
                    super.onError(e)
                }
            })
    }

    /**
     * A stateless singleton shared by every instance of this screen.
     */
    private object GoHomeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Posts a TaggedValue with payload 1 on the default EventBus and then routes to the
            // main screen.
            val tagValue = TaggedValue(1)
            tagValue.payload = 1
            EventBus.getDefault().post(tagValue)
            ARouter.getInstance().build("/hclm/main").navigation()
        }
    }

    private object TeamClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Routes to the team main screen without posting any event.
            ARouter.getInstance().build("/team/main").navigation()
        }
    }
}

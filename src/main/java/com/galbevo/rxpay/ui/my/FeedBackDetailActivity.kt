/*
 * Shows one feedback entry passed in through the Intent: its time, its content, the reply, and a
 * status that reads pending or replied depending on whether a reply exists.
 */
package com.galbevo.rxpay.ui.my

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.FeedbackBean
import kotlinx.android.synthetic.main.activity_feedback_detail.*

/**
 * 描述: 留言详情
 */
class FeedBackDetailActivity : BaseActivity<Presenter>() {

    private var feedback: FeedbackBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_detail)
        setStatusBar(R.color.app_color_f5, true)
        setNavigationBar(true, "问题详情")
        initView()
    }

    private fun initView() {
        // The caller must put a FeedbackBean under "feedback", because a missing extra makes this
        // non-null cast throw.
        feedback = intent.getSerializableExtra("feedback") as FeedbackBean
        tvTime.text = feedback?.updateTime
        // Null and empty replies both count as pending and show in orange; any other text counts
        // as replied and shows in green.
        if (TextUtils.isEmpty(feedback?.replyMsg)) {
            tvStatus.text = "待回复"
            tvStatus.setTextColor(Color.parseColor("#FFA700"))
        } else {
            tvStatus.text = "已回复"
            tvStatus.setTextColor(Color.parseColor("#00C394"))
        }
        tvFeeback.text = feedback?.content
        tvReply.text = feedback?.replyMsg
    }
}

package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.rxpay.R
import com.galbevo.rxpay.ui.message.MessageActivity
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.data.holder.Index
import app.config.util.DensityUtils
import app.config.util.ServerConfigUtil
import kotlinx.android.synthetic.main.fragment_message_entry.*
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 消息入口 Fragment（系统/个人/活动入口）。
 */
class MessageEntryFragment : BaseFragment<Presenter>(), View.OnClickListener {

    private var buddyDetail: BuddydetailBean? = null

     private fun initView() {
        val statusHeight = DensityUtils.getStatusBarHeight()
        (vStatus.layoutParams as LinearLayout.LayoutParams).height = statusHeight
        updateBadges(buddyDetail)
        rlSys.setOnClickListener(this)
        rlPersonal.setOnClickListener(this)
        rlAct.setOnClickListener(this)
    }

    private fun updateBadges(bean: BuddydetailBean?) {
        val sysN = bean?.sysUnReadeCount ?: 0
        val personN = bean?.personUnReadeCount ?: 0
        if (sysN > 0) {
            flMsgOne.visibility = View.VISIBLE
            tvMsgNumOne.text = bean?.sysUnReadeCount.toString()
        } else {
            flMsgOne.visibility = View.GONE
        }
        if (personN > 0) {
            flMsgTwo.visibility = View.VISIBLE
            tvMsgNumTwo.text = bean?.personUnReadeCount.toString()
        } else {
            flMsgTwo.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rlSys -> startActivity(AnkoInternals.createIntent(requireActivity(), MessageActivity::class.java, arrayOf<Pair<String, Any?>>("msgType" to 0)))
            R.id.rlPersonal -> startActivity(AnkoInternals.createIntent(requireActivity(), MessageActivity::class.java, arrayOf<Pair<String, Any?>>("msgType" to 1)))
            R.id.rlAct -> {
                val url = ServerConfigUtil.getWebUrl("/activePage")
                ARouter.getInstance().build("/hclm/commonWeb")
                        .withString("path", url)
                        .withString("title", "")
                        .navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_message_entry, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
        buddyDetail = bean
        // the sticky event may arrive before the view exists
        if (tvMsgNumOne != null) updateBadges(buddyDetail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Index) {
        when (event.value) {
            0 -> buddyDetail?.apply { sysUnReadeCount -= 1; updateBadges(this) }
            1 -> buddyDetail?.apply { personUnReadeCount -= 1; updateBadges(this) }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        fun newInstance(): MessageEntryFragment = MessageEntryFragment().apply {
            arguments = Bundle()
        }
    }
}

/*
 * Runs a three-step team-creation flow in a ViewPager, with a step indicator that follows the
 * selected page. initView builds the pages, the adapter and the exit popup. The steps then move
 * the pager by posting TeamEvent messages, which onMessageEvent receives on the main thread and
 * turns into page changes, passing the open-team data to the third step before showing it. Leaving
 * from the second step, by back key or back button, first asks for confirmation through a popup;
 * from the other steps the activity closes directly.
 */
package com.galbevo.team.ui.create

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.team.R
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import ui.popup.TipMsgPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import team.model.TeamEvent
import team.open.step2.StepOneFragment
import team.open.step2.StepThreeFragment
import team.open.step2.TeamStepTwoFragment
import kotlinx.android.synthetic.main.team_activity_create_team.*

class CreateTeamActivity : BaseActivity<Presenter>() {
    // Holds the three step pages in pager order; the adapter, the index 2 cast in onMessageEvent
    // and the offscreen limit all rely on this order and count.
    private val mFragments = ArrayList<Fragment>()
    private lateinit var mAdapter: CreateTeamPagerAdapter
    // Created in initExitPopup, which initView calls; the back key and the back button on page 1
    // use it, so neither may run before initView.
    private lateinit var mFinishPopup: TipMsgPopup

    // Builds the leave-confirmation popup: ll_sure closes the activity, ll_cancel only dismisses
    // the popup, and clicks on any other id do nothing.
    fun initExitPopup() {
        val bean = TipMsgBean()
        mFinishPopup = TipMsgPopup(this)
        mFinishPopup.setContentGravity(Gravity.CENTER)
        bean.tipContent = "确认是否离开当前页面，离开后页面的内容将不会保留"
        mFinishPopup.bindData(bean)
        mFinishPopup.setClickListener(View.OnClickListener {
            when (it.id) {
                R.id.ll_sure -> finish()
                R.id.ll_cancel -> mFinishPopup.dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so TeamEvent posts reach onMessageEvent
        // only while the activity is alive.
        EventBus.getDefault().register(this)
        setContentView(R.layout.team_activity_create_team)
        setNavigationBar(true, "组建团队")
        ImmersionBar.with(this)
            .statusBarView(vStatus)
            .transparentStatusBar()
            .statusBarDarkFont(false, 0.2f)
            .init()
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Only the back key on page 1 (the second step) is consumed to show the popup; returning true
    // stops the default close. Other pages and keys fall through to the default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && vp.currentItem == 1) {
            mFinishPopup.showPopupWindow()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamEvent) {
        // Type 1 jumps to a step given as 1-based, e.g. result 1 selects page 0; type 0 advances
        // one past result, so result 0 opens page 1 and result 1 opens page 2. Other types are
        // ignored.
        when (event.type) {
            1 -> vp.currentItem = event.result - 1
            0 -> {
                // Index 2 must stay StepThreeFragment, in the order initView adds them. The
                // bean is handed over before the pager moves to that page.
                if (event.result == 1) {
                    (mFragments[2] as StepThreeFragment).setOpenTeam(event.openTeam)
                }
                vp.currentItem = event.result + 1
            }
        }
    }

    fun initView() {
        stepView.setSetp(0)
        mFragments.add(StepOneFragment.companion.newInstance())
        mFragments.add(TeamStepTwoFragment.newInstance())
        mFragments.add(StepThreeFragment.companion.newInstance())
        mAdapter = CreateTeamPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        vp.currentItem = 0
        // With three pages, a limit of 2 keeps every fragment attached from any position, so each
        // step keeps its state while paging.
        vp.offscreenPageLimit = 2
        vp.setSelfMeasure(true)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the step indicator in sync with the selected page and asks the pager for a new
            // layout pass.
            override fun onPageSelected(position: Int) {
                stepView.setSetp(position)
                vp.requestLayout()
            }
        })
        initExitPopup()
        // Same rule as the back key: on page 1 the popup asks first, elsewhere the activity closes
        // at once.
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            if (vp.currentItem == 1) {
                mFinishPopup.showPopupWindow();
            } else {
                finish();
            }
        }
    }

    // Returns the prebuilt instances from mFragments rather than creating new ones, and the page
    // count follows the list size.
    inner class CreateTeamPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }
}

/*
 * Shows a partner's profile header and two chart pages, one for the last seven days and one for
 * the last half year. initViews reads the PartnerInfoBean from the intent and builds one chart
 * fragment per title. It then fills the avatar, number, masked phone, name, dates and grade from
 * the bean. The contact view is hidden when the partner's number matches the locally stored
 * BUDDY_NO.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import app.config.util.GradeIconHelper
import app.config.util.ImageLoader2
import app.config.util.Logger2
import app.config.util.MoneyUtils
import app.config.util.SpUtils
import com.galbevo.pos.R
import app.partner.fragment.PartnerDetailChartFragment
import kotlinx.android.synthetic.main.pos_activity_partner_detail_chart.*

/**
 *
 *@ClassName PartnerDetailChartActivity
 *@Description 服务商信息页面
 *
 */
class PartnerDetailChartActivity : BaseActivity<Presenter>() {

    private var partnerInfo:PartnerInfoBean?=null
    private val chartTitles = arrayOf("近七天", "近半年")
    private val fragments = ArrayList<Fragment>()
    private lateinit var pagerAdapter: ChartPagerAdapter

    private fun initViews(){

        // The nullable cast lets a missing extra pass here, but the !! inside the loop then
        // throws, so the extra is in practice required.
        partnerInfo = intent.getSerializableExtra("partnerInfo") as PartnerInfoBean?

        for (i in 1..chartTitles.size)  {
            // i runs from 1 to 2, so page 0 gets chart index 1 and page 1 gets chart index 2.
            fragments.add(PartnerDetailChartFragment.newInstance(partnerInfo!!,i))
        }

        pagerAdapter = ChartPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)

        ImageLoader2.load(partnerInfo?.avatarImgUrl, ivUser, R.drawable.common_ic_default_head)
        tvBuddyNo.text = partnerInfo?.buddyNo
        tvPhone.text = MoneyUtils.maskPhone(partnerInfo?.loginName)
        tvName.text = partnerInfo?.buddyName
        // substring(0, 10) needs a createDate of at least ten characters. If createDate is null,
        // the text shows "null".
        var time = "注册时间 ${ 
        partnerInfo?.createDate?.substring(0, 10)}   |   实名时间 ${partnerInfo?.authDate}"
        tvTime.text = time

        GradeIconHelper.setGradeIcon(partnerInfo?.buddyGrade, tvGrade)

        Logger2.log("zwx",partnerInfo?.buddyGrade.toString())
        //传过来的buddyNo与自己的一致时, 隐藏flConnect, 并设置对应的图标
        if(partnerInfo?.buddyNo.equals(SpUtils.getString("BUDDY_NO"))){
            flConnect.visibility = View.GONE
            GradeIconHelper.setGradeIcon(partnerInfo?.buddyGrade,tvGrade)
            Logger2.log("zwx",partnerInfo?.buddyGrade.toString())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_partner_detail_chart)
        setNavigationBar(true,"服务商详情")
        setStatusBar(R.color.white, true)

        initViews()

    }

    fun onClick(v: View){
        when(v.id){
            R.id.flConnect ->{
                MoneyUtils.callPhone(partnerInfo?.loginName,this)
            }
        }
    }



    inner class ChartPagerAdapter(fm:FragmentManager) : FragmentPagerAdapter(fm){
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count comes from chartTitles, which matches fragments because the loop adds
            // exactly one fragment per title.
            return chartTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return chartTitles[position]
        }
    }

}

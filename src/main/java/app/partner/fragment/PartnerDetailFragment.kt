/*
 * Fills a partner detail screen from a PartnerInfoBean passed in the fragment arguments.
 * newInstance stores the bean under "PARTNER_INFO", onCreate reads it into a lateinit field, and
 * onViewCreated copies its fields into header rows. It also wires a dial button to the partner's
 * login name.
 */
package app.partner.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.config.util.MoneyUtils
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_fragment_partner_detail.*

class PartnerDetailFragment : BaseFragment<Presenter?>() {
    private lateinit var mPartnerInfoBean: PartnerInfoBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        bundle?.let {
            mPartnerInfoBean = bundle.getSerializable("PARTNER_INFO") as PartnerInfoBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_partner_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hcName.setRightText(mPartnerInfoBean.buddyName)
        hcIdNo.setRightText(mPartnerInfoBean.idCardNo)
        // Only the displayed number is masked; the dial handler below passes the unmasked
        // loginName.
        tvPhone.text = MoneyUtils.maskPhone(mPartnerInfoBean.loginName)
        hcCardNo.setRightText(mPartnerInfoBean.settleBankCardNo)
        // Keeps just the first ten characters of createDate; a shorter string makes substring
        // throw.
        hcRegisterTime.setRightText(mPartnerInfoBean.createDate.substring(0, 10))
        // The recommend-code row is made visible only when buddyNo is non-null; otherwise it keeps
        // whatever visibility the layout gives it.
        mPartnerInfoBean.buddyNo?.let {
            hcRecommendCode.visibility = View.VISIBLE
            hcRecommendCode.setRightText(mPartnerInfoBean.buddyNo)
        }

        // The lambda reads the bean when it is tapped, not when it is set up.
        rlDial.setOnClickListener { MoneyUtils.callPhone(mPartnerInfoBean.loginName, activity) }

        hcGrade.setRightText(mPartnerInfoBean.buddyGradeMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(partnerInfoBean: PartnerInfoBean): PartnerDetailFragment {
            val instance = PartnerDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("PARTNER_INFO", partnerInfoBean)
            instance.arguments = bundle
            return instance
        }
    }
}

/*
 * Shows a partner's analysis as two tabs, each backed by an AnalyseFragment built for the same
 * partner number. newInstance packs the partner into the arguments. onCreate reads it back, and
 * onViewCreated builds the tab entities and child fragments and hands both lists to the tab
 * layout.
 */
package app.partner.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import com.flyco.tablayout.listener.CustomTabEntity
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.TabEntity
import com.galbevo.pos.R
import com.galbevo.pos.ui.partner.AnalyseFragment
import kotlinx.android.synthetic.main.pos_fragment_partner_analyse.*
import java.util.ArrayList

class PartnerAnalyseFragment : BaseFragment<Presenter?>() {
    /**
     * Set only from the "PARTNER_INFO" argument, so the fragment must come from newInstance;
     * otherwise reading it in onViewCreated throws.
     */
    private lateinit var mPartnerInfoBean: PartnerInfoBean
    private val tabTitles = arrayOf("日报", "月报")
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        bundle?.let {
            mPartnerInfoBean = bundle.getSerializable("PARTNER_INFO") as PartnerInfoBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_partner_analyse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated can run again on the same instance when the view is recreated, so both
        // lists are emptied first to avoid duplicate tabs and fragments.
        tabEntities.clear()
        fragments.clear()
        for (i in tabTitles.indices) {
            tabEntities.add(TabEntity(tabTitles[i]))
        }
        // The type argument follows tab order: index 0 gets type 1 and index 1 gets type 2.
        fragments.add(AnalyseFragment.newInstance(mPartnerInfoBean.buddyNo, 1))
        fragments.add(AnalyseFragment.newInstance(mPartnerInfoBean.buddyNo, 2))
        // Tabs and fragments are paired by list index, with the fragments shown in the flContiner
        // container.
        tab.setTabData(tabEntities, activity, R.id.flContiner, fragments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(partnerInfoBean: PartnerInfoBean): PartnerAnalyseFragment {
            val instance = PartnerAnalyseFragment()
            val bundle = Bundle()
            bundle.putSerializable("PARTNER_INFO", partnerInfoBean)
            instance.arguments = bundle
            return instance
        }
    }
}

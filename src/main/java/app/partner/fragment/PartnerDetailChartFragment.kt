/*
 * Shows a set of charts for one partner and one type value, both read from the fragment arguments.
 * newInstance writes them under the typeKey and partnerInfoKey entries, and onCreate reads them
 * back. onViewCreated then passes the same type and buddyNo to five chart views, each through its
 * own method, with no shared state between them.
 */
package app.partner.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_fragment_partner_detail_chart.*

class PartnerDetailChartFragment : BaseFragment<Presenter?>() {
    private var type = 0
    private lateinit var mPartnerInfo: PartnerInfoBean
    val typeKey = "TYPE"
    val partnerInfoKey = "PARTNER_INFO"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        bundle?.let {
            // getInt returns 0 when the key is absent, so type stays 0 unless newInstance supplied
            // a value.
            type = bundle.getInt(typeKey)
            // A lateinit field, so the fragment must be created through newInstance or the first
            // access in onViewCreated throws.
            mPartnerInfo = bundle.getSerializable(partnerInfoKey) as PartnerInfoBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_partner_detail_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        partnerTradePieView.setQuery(type, mPartnerInfo.buddyNo)
        partnerTradeBarView.updateQuery(type, mPartnerInfo.buddyNo)
        partnerDevMerPieView.setQueryParams(type, mPartnerInfo.buddyNo)
        partnerDevMerBarView.refresh(type, mPartnerInfo.buddyNo)
        partnerDevBuddyBarView.loadBuddyData(type, mPartnerInfo.buddyNo)
    }

    companion object {
        fun newInstance(partnerInfo: PartnerInfoBean, type: Int): PartnerDetailChartFragment {
            val instance = PartnerDetailChartFragment()
            val bundle = Bundle()
            // The keys are instance properties, so a throwaway instance is created first to read
            // them.
            bundle.putInt(instance.typeKey, type)
            bundle.putSerializable(instance.partnerInfoKey, partnerInfo)
            instance.arguments = bundle
            return instance
        }
    }
}

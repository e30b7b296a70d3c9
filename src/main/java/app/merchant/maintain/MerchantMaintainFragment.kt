package app.merchant.maintain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClient
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.http.RequestBodyUtils
import app.http.ResponseMapper
import app.http.ResponseObserver
import app.utils.DensityUtils
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos.entity.MerchantListPagingBean
import com.galbevo.bpos.entity.MerchantMaintainListBean
import com.galbevo.bpos.ui.merchant.MaintainActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import e.s.a.b.a.i_2
import e.s.a.b.g.b_2
import e.s.a.b.g.d_2
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.bpos_fragment_maintain.*
import java.util.HashMap

class MerchantMaintainFragment : BaseFragment<Presenter>(), d_2, b_2 {

    /** 商户类型（全部：0） */
    private var merchantType = 0
    private lateinit var adapter: MerchantMaintainListAdapter
    private var pageIndex = 1
    private var totalCount = 0

    companion object {
        fun newInstance(type: Int): MerchantMaintainFragment {
            val fragment = MerchantMaintainFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            merchantType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bpos_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(context)
        val divider = e.y.a.b_2.a(context)
        divider.t(DensityUtils.dp(15f), DensityUtils.dp(15f))
        divider.j(ContextCompat.getColor(requireContext(), R.color.common_line))
        divider.p(DensityUtils.dp(0.5f))
        rvList.h(divider.s())
        rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as MerchantMaintainListBean
            val merchantListBean = MerchantListBean()
            merchantListBean.setActiveStatus(bean.activeStatus)
            merchantListBean.setActiveStatusMsg(bean.activeStatusMsg)
            merchantListBean.setMerMobile(bean.merMobile)
            merchantListBean.setMerName(bean.merName)
            merchantListBean.setMerNo(bean.merNo)
            merchantListBean.setMerRemark(bean.merRemark)
            merchantListBean.setMerBuddyType(bean.merBuddyType)
            merchantListBean.setMerBuddyTypeMsg(bean.merBuddyTypeMsg)
            merchantListBean.setMerRealName(bean.merRealName)
            merchantListBean.setProductType(bean.productType)
            merchantListBean.setProductTypeMsg(bean.productTypeMsg)
            startActivity(activity?.let { l.c.a.d.a.a(it, MerchantDetailActivity::class.java, arrayOf()) })
        }
        refreshLayout.K(this)
        refreshLayout.J(this)
        refreshLayout.u()
    }

    fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if (merchantType != 0) {
            map["merchantType"] = merchantType
        }
        ApiClient.get().merchantList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(g.a.f0.a.b())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            if (loadType == 0) {
                                if (merchantType == 0) {
                                    (activity as MaintainActivity).updateTabTitles(arrayOf("${t.data.totalCount})", "${t.data.helpMerNum})", "${t.data.stableMerNum})"))
                                }
                                adapter.setNewData(datas)
                                adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                adapter.addData(datas)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                    }
                })
    }

    override fun I(refreshLayout: i_2) {
        pageIndex = 1
        loadData(0)
    }

    override fun s(refreshLayout: i_2) {
        if (adapter.data.size >= totalCount) {
            refreshLayout.a(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }
}

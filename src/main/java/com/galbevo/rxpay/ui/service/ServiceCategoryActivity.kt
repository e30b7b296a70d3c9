/*
 * Shows the problems of one help category, passed in as a HelpBean.HelpListBean, and lets the user
 * open any of them or start a search limited to that category. onCreate must read the bean before
 * the title and initViews use it. initViews builds the list and starts a single load, which posts
 * the category type and fills the adapter on the main thread.
 */
package com.galbevo.rxpay.ui.service

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.service.locator.ServiceLocator

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.ProblemListAdapter
import com.galbevo.rxpay.entity.HelpBean
import com.galbevo.rxpay.entity.ProblemBean
import com.galbevo.rxpay.entity.ProblemListBean

import kotlinx.android.synthetic.main.activity_service_category.*
import org.jetbrains.anko.startActivity

class ServiceCategoryActivity : BaseActivity<Presenter>() {

    private lateinit var mHelpBean: HelpBean.HelpListBean

    private lateinit var mProblemListAdapter: ProblemListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_category)
        // The "helpBean" extra is required, because a missing extra makes this cast fail and the
        // screen cannot open.
        mHelpBean = intent.getSerializableExtra("helpBean") as HelpBean.HelpListBean
        setNavigationBar(true, mHelpBean.qName)
        setStatusBar(R.color.white, true)
        initViews()
    }

    fun onClick(v: View) {
        when (v.id) {
            // The type is sent as a string, which SearchProblemActivity reads into queryType to
            // limit its search to this category.
            R.id.tvSearch -> startActivity<SearchProblemActivity>("qType" to mHelpBean.qType.toString())
        }
    }

    private fun initViews() {

        rvList.layoutManager = LinearLayoutManager(this)
        mProblemListAdapter = ProblemListAdapter(1)
        rvList.adapter = mProblemListAdapter
        mProblemListAdapter.setOnItemClickListener { adapter, _, position ->
            val problemBean = adapter.data[position] as ProblemListBean
            startActivity<ProblemDetailActivity>("detail" to problemBean)
        }
        // The list is loaded once per creation, and nothing here reloads it.
        loadProblems()
    }

    private fun loadProblems() {
        showLoading()
        val param = HashMap<String, Any>()
        param["qType"] = mHelpBean.qType
        ServiceLocator.getLocalService().getProblemList(RequestBodyUtils.toRequestBody(param))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ProblemBean>>() {
                    override fun onNext(t: ResponseInfo<ProblemBean>) {
                        dismissLoading()
                        // Unlike the search screen, an empty list is set without a notice or a
                        // visibility change, and a failed result or an error leaves the list as it
                        // was.
                        if (t.isSuccessResult) {
                            mProblemListAdapter.setNewData(t.data.answerList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }
                })
    }
}

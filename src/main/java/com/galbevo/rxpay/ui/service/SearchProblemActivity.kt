/*
 * Lets the user type a question and search a problem list on the server, showing matches in a list
 * whose rows open a detail screen when tapped. onCreate reads an optional category type from the
 * intent and wires up the views. The keyboard's search action then calls searchProblems, which
 * posts the query text plus the type, if there is one. The result fills the adapter on the main
 * thread, and the type and the adapter are shared by the setup code and the request callback.
 */
package com.galbevo.rxpay.ui.service

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.ToastUtils
import app.service.locator.ServiceLocator

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.ProblemListAdapter
import com.galbevo.rxpay.entity.ProblemBean
import com.galbevo.rxpay.entity.ProblemListBean

import kotlinx.android.synthetic.main.activity_search_problem.*
import org.jetbrains.anko.startActivity

class SearchProblemActivity : BaseActivity<Presenter>() {

    /**
     * Category filter that stays null when the intent carries no "qType" extra, in which case it
     * is left out of the request.
     */
    private var queryType: String? = ""

    private lateinit var mProblemListAdapter: ProblemListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_problem)
        setStatusBar(R.color.white, true)
        queryType = intent.getStringExtra("qType")
        initViews()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> finish()
        }
    }

    private fun initViews() {
        etProblem.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchProblems()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            false
        }

        rvList.layoutManager = LinearLayoutManager(this)
        mProblemListAdapter = ProblemListAdapter(0)
        rvList.adapter = mProblemListAdapter
        mProblemListAdapter.setOnItemClickListener { adapter, view, position ->
            val problemBean = adapter.data[position] as ProblemListBean
            startActivity<ProblemDetailActivity>("detail" to problemBean)
        }
    }

    private fun searchProblems() {
        val queryMsg = etProblem.text.toString()
        if (TextUtils.isEmpty(queryMsg)) {
            ToastUtils.show("")
            return
        }
        showLoading()
        val param = HashMap<String, Any>()
        param["queryMsg"] = queryMsg
        // TextUtils.isEmpty is true for null, so the non-null assertion below only runs on a
        // non-empty value.
        if (!TextUtils.isEmpty(queryType)) {
            param["qType"] = queryType!!
        }
        // The request runs on the IO scheduler and results arrive on the main thread, so
        // ResponseMapper and onNext, both placed after observeOn, run where views may be touched.
        ServiceLocator.getLocalService().getProblemList(RequestBodyUtils.toRequestBody(param))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ProblemBean>>() {
                    override fun onNext(t: ResponseInfo<ProblemBean>) {
                        dismissLoading()
                        if (t.isSuccessResult) {
                            // An empty result hides the list, and setNewData below still replaces
                            // the old rows with the empty list; an unsuccessful result changes
                            // nothing on screen.
                            if (t.data.answerList.size == 0) {
                                ToastUtils.show("未搜索到相关内容")
                                rvList.visibility = View.GONE
                            } else {
                                rvList.visibility = View.VISIBLE
                            }
                            mProblemListAdapter.setNewData(t.data.answerList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }
                })
    }
}

/*
 * Shows the problems of one question type in a RecyclerView and fetches them from the service once
 * the view is created. newInstance puts the type into the arguments, onCreate copies it into
 * questionType, and loadProblems sends it as qType. Tapping a row opens ProblemDetailActivity with
 * that row's item.
 */
package app.problem.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.ProblemListAdapter
import com.galbevo.rxpay.entity.ProblemBean
import com.galbevo.rxpay.entity.ProblemListBean
import com.galbevo.rxpay.ui.service.ProblemDetailActivity
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.service.locator.ServiceLocator
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_problem_list.*
import org.jetbrains.anko.intentFor

class ProblemListFragment : BaseFragment<Presenter>() {

    /**
     * Stays 99 only when the fragment has no arguments at all. If arguments exist but lack the
     * "type" key, getInt yields 0.
     */
    private var questionType = 99
    private lateinit var problemListAdapter: ProblemListAdapter

    companion object {
        fun newInstance(type: Int): ProblemListFragment {
            var fragment = ProblemListFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            questionType = getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_problem_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvProblemList.layoutManager = LinearLayoutManager(context)
        problemListAdapter = ProblemListAdapter(0)
        rvProblemList.adapter = problemListAdapter
        // The tapped row is cast to ProblemListBean and passed under the "detail" extra, so the
        // adapter's data must hold that type.
        problemListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ProblemListBean
            startActivity(activity!!.intentFor<ProblemDetailActivity>("detail" to item))
        }

        loadProblems()
    }

    /**
     * Shows the loading indicator and then posts {qType: questionType}. Both onNext and onError
     * dismiss the indicator, so it is hidden after either a response or a failure.
     */
    fun loadProblems() {
        showLoading()
        val hashMap = HashMap<String, Any>()
        hashMap["qType"] = questionType
        // The request runs on the io scheduler, results arrive on the main thread, and the
        // subscription is disposed with the fragment's lifecycle.
        ServiceLocator.getService().getProblemList(RequestBodyUtils.createRequestBody(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<ProblemBean>>() {
                    override fun onNext(t: ResponseInfo<ProblemBean>) {
                        dismissLoading()
                        // An unsuccessful result leaves the current list as it is. A successful
                        // one replaces the whole list with answerList.
                        if (t.isSuccessResult) {
                            problemListAdapter.setNewData(t.data.answerList)
                        }
                    }

                    // Apart from hiding the loader, failures are dropped, and the list keeps
                    // whatever it showed before.
                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }
                })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

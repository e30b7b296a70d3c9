/*
 * Shows a top-ten ranking, either profit rank (type 0) or act rank (type 1), chosen from the
 * fragment's "type" argument. Each loader concatenates a cache read keyed by name plus today's
 * date with a network request, so a cached list can appear first and then be replaced by the fresh
 * one. Successful network results are written back under the same dated key through the
 * application's dataComponent. The show methods cap whatever arrives at ten rows. Any other type
 * value leaves the list empty and neither adapter initialised.
 */
package app.rank.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.ActRankAdpter
import com.galbevo.rxpay.adapter.ProfitRankAdpter
import com.galbevo.rxpay.entity.ActRankBean
import com.galbevo.rxpay.entity.RankBean
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.service.locator.ServiceLocator
import app.staticdata.StaticResourcesRepository
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.config.network.ResponseChecker
import app.config.util.TimeUtils
import app.config.util.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_rank.*

class RankFragment : BaseFragment<Presenter>() {

    // Set from the "type" argument in onCreate. Only 0 and 1 select a ranking.
    private var rankType = 0
    // Both keys are suffixed with TimeUtils.getCurrentDate(), which gives one cache entry per
    // ranking per day, both for reading and for writing.
    private val profitRankKey = "ProfitRank"
    private val actRankKey = "ActRank"
    private lateinit var profitRankAdapter: ProfitRankAdpter
    private lateinit var actRankAdapter: ActRankAdpter

    companion object {
        fun newInstance(type: Int): RankFragment {
            val fragment = RankFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            rankType = getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = FullyLinearLayoutManager(context)
        rvList.isNestedScrollingEnabled = false

        // Only the adapter for the chosen type is created. The other show method would hit an
        // uninitialised lateinit property.
        if (rankType == 0) {
            profitRankAdapter = ProfitRankAdpter()
            rvList.adapter = profitRankAdapter
            loadProfitRank()
        } else if (rankType == 1) {
            actRankAdapter = ActRankAdpter()
            rvList.adapter = actRankAdapter
            loadActRank()
        }
    }

    fun loadProfitRank() {
        val hashMap = HashMap<String, Any>()
        hashMap["queryType"] = 1

        val loadFromCacheSingle = StaticResourcesRepository.loadFromCache(profitRankKey + TimeUtils.getCurrentDate())
        val netRequestSingle = ServiceLocator.getService().getProfitRank(RequestBodyUtils.createRequestBody(hashMap))
        // concat subscribes to the network request only after the cache source completes. An error
        // from the cache source ends the stream before the network is asked. Each item from either
        // source reaches onNext in turn.
        Observable.concat(loadFromCacheSingle, netRequestSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(object : ResponseObserver<Any>() {
                    // Accepts two shapes: a RankBean straight from the cache, or a ResponseInfo
                    // from the network. A successful ResponseInfo is checked, unwrapped and stored
                    // under today's profit key before it is shown. An unsuccessful one, or any
                    // other type, returns without touching the list.
                    override fun onNext(o: Any) {
                        val rankBean: RankBean
                        if (o is RankBean) {
                            rankBean = o
                        } else if (o is ResponseInfo<*>) {
                            if (o.isSuccessResult) {
                                //checkResponse
                                ResponseChecker.checkResponse(o)
                                rankBean = o.data as RankBean
                                val application = BaseApplication.getInstance()
                                application.dataComponent.setExtraData(profitRankKey + TimeUtils.getCurrentDate(), rankBean)
                            } else return
                        } else return

                        // Exceptions while logging or filling the adapter are printed and dropped
                        // instead of reaching onError.
                        try {
                            Logger2.log("", rankBean.toString())
                            showProfitRank(rankBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    // Errors from either source are only logged, and the list keeps what it
                    // already shows.
                    override fun onError(e: Throwable) {
                        Logger2.logError("", e)
                    }
                })
    }

    // Follows the same cache-then-network flow as loadProfitRank, but with the act key, an empty
    // request body and ActRankBean as the expected data.
    fun loadActRank() {

        val loadFromCacheSingle = StaticResourcesRepository.loadFromCache(actRankKey + TimeUtils.getCurrentDate())
        val netRequestSingle = ServiceLocator.getService().getActRank(RequestBodyUtils.emptyRequestBody())
        Observable.concat(loadFromCacheSingle, netRequestSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(object : ResponseObserver<Any>() {
                    // Mirrors the profit handler. An ActRankBean from the cache is shown directly,
                    // while a successful ResponseInfo is checked, unwrapped, cached under today's
                    // act key and then shown.
                    override fun onNext(o: Any) {

                        val actRankBean: ActRankBean
                        if (o is ActRankBean) {
                            actRankBean = o
                        } else if (o is ResponseInfo<*>) {
                            if (o.isSuccessResult) {
                                //checkResponse
                                ResponseChecker.checkResponse(o)
                                actRankBean = o.data as ActRankBean
                                val application = BaseApplication.getInstance()
                                application.dataComponent.setExtraData(actRankKey + TimeUtils.getCurrentDate(), actRankBean)
                            } else return
                        } else return

                        try {
                            Logger2.log("", actRankBean.toString())
                            showActRank(actRankBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onError(e: Throwable) {
                        Logger2.logError("", e)
                    }
                })
    }

    fun showActRank(bean: ActRankBean) {
        // The check size > 9 means ten or more, so subList(0, 10) takes exactly ten rows. For
        // example, 15 entries show the first 10, while 7 entries are shown in full.
        if (bean.merActList.size > 9) {
            actRankAdapter.setNewData(bean.merActList.subList(0, 10))
        } else {
            actRankAdapter.setNewData(bean.merActList)
        }
    }

    fun showProfitRank(bean: RankBean) {
        // Applies the same ten-row cap as showActRank to profitList.
        if (bean.profitList.size > 9) {
            profitRankAdapter.setNewData(bean.profitList.subList(0, 10))
        } else {
            profitRankAdapter.setNewData(bean.profitList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

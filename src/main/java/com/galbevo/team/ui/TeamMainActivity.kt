/*
 * Lists teams page by page in a pull-to-refresh list, with a header view that shows the user's
 * ongoing team. A refresh resets pageIndex to 1 and replaces the data. The adapter's load-more
 * callback increments pageIndex and appends the new page, and totalCount from the latest reply
 * decides when no pages remain. A failed load-more rolls pageIndex back so the same page is asked
 * for again. Tapping an item's apply status opens TeamApplyActivity with that team, and an
 * IndexHolder(0) event on EventBus, registered in onCreate and unregistered in onDestroy, reloads
 * the list from the first page.
 */
package com.galbevo.team.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import team.api.TeamApi
import team.model.IndexHolder
import team.rules.RuleWebLauncher
import team.view.TeamMainTopView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamMainAdapter
import com.galbevo.team.entity.TeamInfoBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

/**
 * 描述: 队伍列表活动类
 */
class TeamMainActivity : BaseActivity<Presenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private lateinit var adapter: TeamMainAdapter

    private lateinit var headTopView: TeamMainTopView

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Page number of the latest request; 1 after a refresh.
     */
    private var pageIndex = 1

    /**
     * Total reported by the server in the latest successful reply; 0 before any reply, and
     * compared with the adapter's item count in onLoadMoreRequested.
     */
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unregistered in onDestroy so the bus stops delivering events to a destroyed activity.
        EventBus.getDefault().register(this)
        setContentView(R.layout.team_activity_team_main)
        initStatusBar(false)
        setNavigationBar(true, "")
        initViews()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setTag(false)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = this@TeamMainActivity.layoutManager
            // The same adapter instance is also stored in the field, so later calls act on the
            // list the RecyclerView actually shows.
            adapter = TeamMainAdapter().also {
                this@TeamMainActivity.adapter = it
            }
        }

        headTopView = TeamMainTopView(this)
        adapter.addHeaderView(headTopView)
        setupListeners()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(this@TeamMainActivity)
            // autoRefresh triggers onRefresh, so the first page loads through the same path as
            // pull-to-refresh; loadTeamInfo then requests the header data separately.
            autoRefresh()
        }

        loadTeamInfo()
    }

    fun loadTeamInfo() {
        TeamApi.getService().getBuddyOngoingTeam(RequestBodyUtils.emptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<TeamInfoBean>>() {
                    // Only a successful reply updates the header; errors are ignored and the
                    // header keeps whatever it showed.
                    override fun onNext(t: ResponseInfo<TeamInfoBean>) {
                        if (t.isSuccessResult()) {
                            headTopView.setView(t.data)
                        }
                    }

                    override fun onError(ex: Throwable) {

                    }
                })
    }

    fun setupListeners() {
        adapter.setOnLoadMoreListener(this, findViewById(R.id.rvList))
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val teamInfoBean = adapter.data[position] as TeamInfoBean
            when (view.id) {
                // The tapped team goes into the "teamInfo" extra, the key TeamApplyActivity reads.
                R.id.flApplyStatus -> {
                    startActivity(intentFor<TeamApplyActivity>("teamInfo" to teamInfoBean))
                }
            }
        }
    }

    fun initStatusBar(isShowWhite: Boolean) {
        // isShowWhite is passed straight to statusBarDarkFont; onCreate calls this with false.
        ImmersionBar.with(this)
                .statusBarView(findViewById<HcFrameLayout>(R.id.vStatus))
                .transparentStatusBar()
                .statusBarDarkFont(isShowWhite, 0.2F)
                .init()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset before the request, so a refresh always asks for page 1 even after several
        // load-more pages.
        pageIndex = 1
        loadTeamList(0)
    }

    /**
     * @param loadType 0 刷新, 1 加载更多
     */
    fun loadTeamList(loadType: Int) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        // Fixed page size of 10: with totalCount 25, pages 1 to 3 are requested, and once 25 items
        // are loaded, load-more ends.
        params["pageSize"] = 10
        TeamApi.getService().getPlatTeamList(RequestBodyUtils.createRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<TeamInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TeamInfoBean>>) {
                        // The refresh or load-more indicator is finished first for every reply,
                        // successful or not.
                        finishRefreshOrLoad(loadType, true, findViewById(R.id.refreshLayout))
                        if (t.isSuccessResult()) {
                            totalCount = t.data.totalCount
                            if (loadType == 0) {
                                // A refresh replaces the whole list. A load-more appends inside a
                                // post to the RecyclerView, so the change runs after the current
                                // layout pass, and then marks load-more complete.
                                adapter.setNewData(t.data.datas)
                            } else {
                                val rvListDetail = findViewById<RecyclerView>(R.id.rvList)
                                rvListDetail.post {
                                    adapter.addData(t.data.datas)
                                    adapter.loadMoreComplete()
                                }

                            }

                        } else {
                            // A failed page undoes the increment from onLoadMoreRequested. For
                            // example, if page 3 fails, pageIndex drops back to 2 and the next
                            // attempt asks for page 3 again. A failed refresh keeps the old data.
                            if (loadType == 1) {
                                pageIndex--
                                adapter.loadMoreFail()
                            }
                        }
                    }

                    override fun onError(ex: Throwable) {
                        // Transport errors get the same indicator handling and page rollback as an
                        // unsuccessful reply.
                        finishRefreshOrLoad(loadType, true, findViewById(R.id.refreshLayout))
                        if (loadType == 1) {
                            pageIndex--
                            adapter.loadMoreFail()
                        }
                    }
                })
    }

    override fun onLoadMoreRequested() {
        // When the loaded items reach totalCount, for example 20 of 20, loadMoreEnd is posted and
        // no request is sent.
        if (adapter.data.size >= totalCount) {
            val rvListRecord = findViewById<RecyclerView>(R.id.rvList)
            rvListRecord.post {
                adapter.loadMoreEnd()
            }
        } else {
            // Incremented before the request and rolled back if the request fails.
            pageIndex++
            loadTeamList(1)
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_right -> {
                RuleWebLauncher.instance.open()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IndexHolder) {
        // Only index 0 reloads the list; TeamApplyActivity posts it after a successful join, and
        // it is delivered on the main thread.
        if (event.index == 0) {
            pageIndex = 1
            loadTeamList(0)
        }
    }
}

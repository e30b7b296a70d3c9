package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.rxpay.R
import com.galbevo.rxpay.adapter.MsgSysAdapter
import com.galbevo.rxpay.adapter.MsgUserAdapter
import com.galbevo.rxpay.entity.MsgJumpBean
import com.galbevo.rxpay.entity.SysMsgBean
import com.galbevo.rxpay.entity.UserMsgBean
import com.galbevo.rxpay.ui.message.MessageDetailActivity
import app.base.ui.BaseFragment
import app.base.ui.Presenter
import app.data.holder.Index
import app.service.locator.ServiceLocator
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.NetworkUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_message_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 消息列表 Fragment（系统消息/个人消息）。
 */
class MessageListFragment : BaseFragment<Presenter>(), OnRefreshListener, OnLoadMoreListener {

    private var msgType: Int = 0
    private lateinit var mSysAdapter: MsgSysAdapter
    private lateinit var mUserAdapter: MsgUserAdapter

    private var totalCount: Int = 0

    // msgType value of the system message list
    private val sysType: Int = 0
    private var pageIndex: Int = 1

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        if (msgType == sysType) loadSysMessages(0) else loadUserMessages(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val size = if (msgType == sysType) mSysAdapter.data.size else mUserAdapter.data.size
        if (size >= totalCount) refreshLayout.setNoMoreData(true)
        else {
            pageIndex++
            if (msgType == sysType) loadSysMessages(1) else loadUserMessages(1)
        }
    }

    private fun loadSysMessages(loadType: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", 10)
        }
        ServiceLocator.localService().getSysMessageList(RequestBodyUtils.buildBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<SysMsgBean>>>() {
                    override fun onNext(responseInfo: ResponseInfo<PagingBean<SysMsgBean>>) {
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        if (responseInfo.isSuccessResult) {
                            val dataList = responseInfo.data.datas
                            totalCount = responseInfo.data.totalCount
                            if (loadType == 0) {
                                mSysAdapter.setNewData(dataList)
                                mSysAdapter.setEmptyView(View.inflate(context, R.layout.adapter_empty_view, null))
                            } else {
                                mSysAdapter.addData(dataList)
                            }
                        } else if (loadType == 1) {
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mSysAdapter.setEmptyView(View.inflate(context, R.layout.adapter_nonet_view, null))
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                        if (loadType == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    private fun loadUserMessages(loadType: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", 10)
        }
        ServiceLocator.localService().getUserMessageList(RequestBodyUtils.buildBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<UserMsgBean>>>() {
                    override fun onNext(responseInfo: ResponseInfo<PagingBean<UserMsgBean>>) {
                        finishRefreshOrLoad(loadType, true, refreshLayout)
                        if (responseInfo.isSuccessResult) {
                            val dataList = responseInfo.data.datas
                            totalCount = responseInfo.data.totalCount
                            if (loadType == 0) {
                                mUserAdapter.setNewData(dataList)
                                mUserAdapter.setEmptyView(View.inflate(context, R.layout.adapter_empty_view, null))
                            } else {
                                mUserAdapter.addData(dataList)
                            }
                        } else if (loadType == 1) {
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mUserAdapter.setEmptyView(View.inflate(context, R.layout.adapter_nonet_view, null))
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                        if (loadType == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    private fun initList() {
        rvList.layoutManager = LinearLayoutManager(context)
        mSysAdapter = MsgSysAdapter(ArrayList())
        mUserAdapter = MsgUserAdapter(ArrayList())
        rvList.adapter = if (msgType == sysType) mSysAdapter else mUserAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()

        mSysAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as SysMsgBean
            markRead(bean.placardRecNo) {
                bean.isRead = 1
                adapter.data[position] = bean
                adapter.notifyItemChanged(position)
                EventBus.getDefault().post(Index(0))
            }
            when (bean.type) {
                1 -> startActivity(activity?.run { AnkoInternals.createIntent(this, MessageDetailActivity::class.java, arrayOf<Pair<String, Any?>>("MSG_TITLE" to bean.title, "MSG_DETAIL" to bean.content)) })
                2 -> ARouter.getInstance().build("/hclm/commonWeb")
                        .withString("path", bean.content)
                        .withString("title", bean.title)
                        .navigation()
            }
        }

        mUserAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as UserMsgBean
            markRead(bean.personalRecNo) {
                bean.isRead = 1
                adapter.data[position] = bean
                adapter.notifyItemChanged(position)
                EventBus.getDefault().post(Index(1))
            }
            when (bean.type) {
                1 -> startActivity(activity?.run { AnkoInternals.createIntent(this, MessageDetailActivity::class.java, arrayOf<Pair<String, Any?>>("MSG_TITLE" to bean.title, "MSG_DETAIL" to bean.msgDetail)) })
                2 -> ARouter.getInstance().build("/hclm/commonWeb")
                        .withString("path", bean.msgDetail)
                        .withString("title", bean.title)
                        .navigation()
                4 -> {
                    val msgJumpBean = Gson().fromJson(bean.extendColumn, MsgJumpBean::class.java)
                    ARouter.getInstance().build(msgJumpBean.data.url)
                            .withString("msgData", bean.extendColumn)
                            .navigation()
                }
            }
        }
    }

    private fun markRead(messageId: Int, consumer: (Any?) -> Unit) {
        val messageType = if (msgType == sysType) 1 else 2
        val params = HashMap<String, Any>().apply {
            put("messageType", messageType)
            put("messageId", messageId)
        }
        ServiceLocator.localService().readMessage(RequestBodyUtils.buildBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseInfo<Any?>>() {
                    override fun onNext(responseInfo: ResponseInfo<Any?>) = consumer(responseInfo)
                    override fun onError(e: Throwable) {}
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        arguments?.also { msgType = it.getInt(EXTRA_TYPE) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initList()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Index) {
        when (event.value) {
            2 -> if (msgType == sysType) refreshLayout?.autoRefresh()
            3 -> if (msgType != sysType) refreshLayout?.autoRefresh()
        }
    }

    companion object {

        private const val EXTRA_TYPE = "type"

        fun create(type: Int): MessageListFragment = MessageListFragment().apply {
            arguments = Bundle().also { it.putInt(EXTRA_TYPE, type) }
        }
    }
}

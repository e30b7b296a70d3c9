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
import app.base.net.RequestBodyUtils
import app.base.net.ResponseMapper
import app.base.net.ResponseObserver
import app.config.NetworkUtils
import e.s.a.b.a.i_2
import e.s.a.b.g.b_2
import e.s.a.b.g.d_2
import kotlinx.android.synthetic.main.fragment_message_list.*
import l.b.a.c_2
import l.b.a.j_2
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息列表 Fragment（系统消息/个人消息）。
 */
class MessageListFragment : BaseFragment<Presenter>(), d_2, b_2 {

    private var msgType: Int = 0
    private lateinit var mSysAdapter: MsgSysAdapter
    private lateinit var mUserAdapter: MsgUserAdapter

    private var totalCount: Int = 0

    // msgType value of the system message list
    private val sysType: Int = 0
    private var pageIndex: Int = 1

    override fun I(refreshLayout: i_2) {
        pageIndex = 1
        if (msgType == sysType) loadSysMessages(0) else loadUserMessages(0)
    }

    override fun s(refreshLayout: i_2) {
        val size = if (msgType == sysType) mSysAdapter.data.size else mUserAdapter.data.size
        if (size >= totalCount) refreshLayout.a(true)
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
                .subscribeOn(g.a.f0.a.b())
                .observeOn(g.a.x.b.a.a())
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
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mSysAdapter.setEmptyView(View.inflate(context, R.layout.adapter_nonet_view, null))
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                    }
                })
    }

    private fun loadUserMessages(loadType: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", 10)
        }
        ServiceLocator.localService().getUserMessageList(RequestBodyUtils.buildBody(params))
                .subscribeOn(g.a.f0.a.b())
                .observeOn(g.a.x.b.a.a())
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
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mUserAdapter.setEmptyView(View.inflate(context, R.layout.adapter_nonet_view, null))
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout)
                    }
                })
    }

    private fun initList() {
        rvList.layoutManager = LinearLayoutManager(context)
        mSysAdapter = MsgSysAdapter(ArrayList())
        mUserAdapter = MsgUserAdapter(ArrayList())
        rvList.adapter = if (msgType == sysType) mSysAdapter else mUserAdapter
        refreshLayout.K(this)
        refreshLayout.J(this)
        refreshLayout.u()

        mSysAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as SysMsgBean
            markRead(bean.placardRecNo) {
                bean.isRead = 1
                adapter.data[position] = bean
                adapter.notifyItemChanged(position)
                c_2.c().i(Index(0))
            }
            when (bean.type) {
                1 -> startActivity(activity?.run { l.c.a.d.a.a(this, MessageDetailActivity::class.java, arrayOf<Pair<String, Any?>>()) })
                2 -> e.c.a.a.e.a.c().a("/hclm/commonWeb")
                        .Q("path", bean.content)
                        .Q("title", bean.title)
                        .A()
            }
        }

        mUserAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as UserMsgBean
            markRead(bean.personalRecNo) {
                bean.isRead = 1
                adapter.data[position] = bean
                adapter.notifyItemChanged(position)
                c_2.c().i(Index(1))
            }
            when (bean.type) {
                1 -> startActivity(activity?.run { l.c.a.d.a.a(this, MessageDetailActivity::class.java, arrayOf<Pair<String, Any?>>()) })
                2 -> e.c.a.a.e.a.c().a("/hclm/commonWeb")
                        .Q("path", bean.msgDetail)
                        .Q("title", bean.title)
                        .A()
                4 -> {
                    val msgJumpBean = Gson().fromJson(bean.extendColumn, MsgJumpBean::class.java)
                    e.c.a.a.e.a.c().a(msgJumpBean.data.url)
                            .Q("msgData", bean.extendColumn)
                            .A()
                }
            }
        }
    }

    private fun markRead(messageId: Int, consumer: (Any?) -> Unit) {
        val msgType = if (msgType == sysType) 1 else 2
        val params = HashMap<String, Any>().apply {
            put("messageType", msgType)
            put("messageId", messageId)
        }
        ServiceLocator.localService().readMessage(RequestBodyUtils.buildBody(params))
                .subscribeOn(g.a.f0.a.b())
                .observeOn(g.a.x.b.a.a())
                .subscribe(object : ResponseObserver<ResponseInfo<Any?>>() {
                    override fun onNext(responseInfo: ResponseInfo<Any?>) = consumer(responseInfo)
                    override fun onError(e: Throwable) {}
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c_2.c().n(this)
        arguments?.also { msgType = it.getInt(EXTRA_TYPE) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initList()
    }

    override fun onDestroy() {
        c_2.c().q(this)
        super.onDestroy()
    }

    @j_2(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Index) {
        when (event.value) {
            2 -> if (msgType == sysType) refreshLayout.u()
            3 -> if (msgType != sysType) refreshLayout.u()
        }
    }

    companion object {

        private const val EXTRA_TYPE = "type"

        fun create(type: Int): MessageListFragment = MessageListFragment().apply {
            arguments = Bundle().also { it.putInt(EXTRA_TYPE, type) }
        }
    }
}

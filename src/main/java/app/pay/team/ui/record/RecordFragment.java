/*
 * The page type comes in through the fragment arguments and is read in onCreate. It then fixes
 * both the adapter and the type sent with every list request. The first load, and each reload
 * after a successful row action, go through the refresh layout's autoRefresh. loadData posts the
 * type, the page index and a fixed page size. Remind and cancel share teamAction and differ only
 * in the request and the success toast.
 */
package app.pay.team.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.team.R;
import com.galbevo.team.adapter.TeamRecordAdapter;
import com.galbevo.team.entity.TeamInfoBean;
import com.galbevo.team.ui.teamCenter.TeamCenterActivity;

import java.util.HashMap;

import app.base.ui.BaseListFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import team.api.TeamApi;
import ui.popup.TipMsgPopup;

/**
 * One tab of the team records (rest/team/buddyteamlist): type 2 lists the teams the buddy set up,
 * with their audit state; type 1 lists the teams the buddy signed up for. A row can remind the
 * auditor, cancel a pending sign-up, show the audit remark, or open the team centre.
 */
public final class RecordFragment extends BaseListFragment<Presenter, TeamInfoBean> {

    /**
     * Static holder for the factory; pages are created through
     * RecordFragment.Companion.newInstance(type).
     */
    public static final Companion Companion = new Companion();

    /**
     * Stays 1 when the fragment has no arguments or no type key; 2 selects the other tab.
     */
    private int type = 1;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the type in the arguments Bundle, so a fragment the system recreates still finds it
         * in onCreate.
         */
        public RecordFragment newInstance(int type) {
            RecordFragment fragment = new RecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    public void initView() {
        // The adapter gets the same type value that loadData sends.
        setAdapter(new TeamRecordAdapter(type));
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position feeds every branch below.
                TeamInfoBean bean = getAdapter().getItem(position);
                int id = view.getId();
                if (id == R.id.flRemindAudit) {
                    // Remind and cancel both post only the row's teamNo; the second argument is
                    // the toast shown on success.
                    teamAction(TeamApi.getService().noticeTeamAudit(teamNoBody(bean)), "已提醒审核");
                } else if (id == R.id.flCancelApply) {
                    teamAction(TeamApi.getService().cancelJoinTeam(teamNoBody(bean)), "已取消报名");
                } else if (id == R.id.flTip) {
                    showRemark(bean);
                } else if (id == R.id.rlItem) {
                    Intent intent = new Intent(getActivity(), TeamCenterActivity.class);
                    intent.putExtra("teamNo", bean.getTeamNo());
                    intent.putExtra("teamName", bean.getTeamName());
                    startActivity(intent);
                }
            }
        });
        // Starts the first load; teamAction calls it again after a successful action.
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void loadData(int loadType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageIndex", getPageIndex());
        // pageSize is fixed at 10; pageIndex comes from BaseListFragment's paging state.
        params.put("pageSize", 10);
        // Requests on the IO scheduler, delivers on the main thread and is bound to the fragment's
        // lifecycle; ResponseMapper unwraps the envelope before ListObserver gets the page for
        // this loadType.
        TeamApi.getService().getBuddyTeamList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo<com.galbevo.commonbase.entity.PagingBean<TeamInfoBean>>>bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ListObserver(loadType));
    }

    private okhttp3.RequestBody teamNoBody(TeamInfoBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("teamNo", bean.getTeamNo());
        return RequestBodyUtils.toRequestBody(params);
    }

    /**
     * Sends a remind or cancel request for one row; on success it toasts and reloads the list.
     */
    private void teamAction(Observable<ResponseInfo> request, final String doneText) {
        // The loading dialog opens before the request, and onNext and onError each close it.
        showLoading();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo>bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo t) {
                        dismissLoading();
                        // A failed result code leaves the list unchanged and shows the server's
                        // message instead.
                        if (t.isSuccessResult()) {
                            ToastUtils.show(doneText);
                            getRefreshLayout().autoRefresh();
                        } else {
                            ToastUtils.show(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog first, then leaves the error to ResponseObserver's own
                        // handling.
                        dismissLoading();
                        super.onError(e);
                    }
                });
    }

    private void showRemark(TeamInfoBean bean) {
        // Read-only notice with no cancel button; the confirm button only dismisses the popup.
        final TipMsgPopup popup = new TipMsgPopup(requireContext());
        TipMsgBean tipMsg = new TipMsgBean();
        tipMsg.setTipTitle("审核备注");
        tipMsg.setTipContent(bean.getBuddyAuditRemark());
        tipMsg.setNeedCancel(false);
        tipMsg.setTipSure("知道了");
        popup.bindData(tipMsg);
        popup.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showPopupWindow();
    }
}

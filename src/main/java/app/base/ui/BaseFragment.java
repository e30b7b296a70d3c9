/*
 * Base fragment that mirrors BaseActivity for fragments: an injected presenter, a lazily built
 * loading dialog, toasts, and an Rx binding that ends at the fragment's DESTROY. onResume and
 * onPause send analytics page start and end events, named after the concrete subclass.
 * handleRefreshMode maps a RefreshMode to dismissing the loading dialog or finishing a refresh or
 * load-more. getContext returns the host activity, and the dialog and the navigation bar helpers
 * depend on it.
 */
package app.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbevo.commonbase.R;
import com.umeng.analytics.MobclickAgent;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import app.config.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import javax.inject.Inject;

/**
 * Fragment基类
 */

public class BaseFragment<T extends Presenter> extends RxFragment implements BaseView {

    @Inject public T presenter;

    public Dialog loadingDialog;

    public TextView loadingText;

    public void onPreInit() {
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }


    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached, and
        // initLoadingDialog builds its inflater and dialog from it.
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPreInit runs before the fragment's view exists, so the hook must not touch views.
        onPreInit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the runtime subclass's simple name, so each screen is tracked as its own page,
        // paired with onPageStart in onResume.
        MobclickAgent.onPageEnd(BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BaseFragment.this.getClass().getSimpleName());
    }

    public void handleRefreshMode(RefreshMode refreshMode, Boolean flag, RefreshLayout refreshLayout){
        // refreshMode must not be null, and flag must not be null for the two refresh cases,
        // because it is unboxed into a boolean parameter.
        switch (refreshMode) {
            case NoPullToRefresh:// 正常 展示数据
                dismissLoading();
                break;
            case PulltoRefresh://下拉刷新
                finishRefreshOrLoad(0, flag, refreshLayout);
                break;
            case LoadMore:// 加载更多
                finishRefreshOrLoad(1, flag, refreshLayout);
                break;
        }
    }


    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public void exitActivity() {
        getActivity().finish();
    }

    public void finishRefreshOrLoad(int isRefresh,boolean isLoadSuccess, RefreshLayout refreshLayout){
        // A null layout is ignored, and values other than 0 and 1 do nothing.
        if (refreshLayout == null)  return;
        if (isRefresh == 0){//刷新
            refreshLayout.finishRefresh(isLoadSuccess);//传入false表示刷新失败
        }else if(isRefresh == 1) {//加载
            // Finishes after a 1000 ms delay, and false leaves the no-more-data state off.
            refreshLayout.finishLoadMore(1000,isLoadSuccess,false);//传入false表示加载失败
        }
    }

    /**
     * 影藏键盘
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingText.setVisibility(View.GONE);
        loadingDialog.show();
    }

    public void setNavigationBar(boolean goBack, String title) {

        // Needs the fragment's view, so call it only after onCreateView has returned; the back
        // area finishes the whole host activity.
        RelativeLayout navigationBar = (RelativeLayout) getView().findViewById(R.id.navigation_bar);
        if (navigationBar != null) {

            LinearLayout llBack = (LinearLayout) getView().findViewById(R.id.ll_back);
            llBack.setVisibility(goBack ? View.VISIBLE : View.INVISIBLE);
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });

            TextView tvTitle = (TextView) getView().findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
    }

    public final void initLoadingDialog() {
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_loading, null);
        loadingText = loadingView.findViewById(R.id.tv_loading_dialog_text);
        loadingDialog = new Dialog(getContext(), R.style.dialog);//创建Dialog并设置样式主题
        loadingDialog.setCancelable(true);// 可取消
        loadingDialog.setCanceledOnTouchOutside(false);// 取消向外点击
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // Unlike the activity's version, building the dialog here also shows it.
        loadingDialog.show();
    }
}

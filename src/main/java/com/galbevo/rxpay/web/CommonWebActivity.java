/*
 * Hosts a WebFragment built from the title and path extras, with an opaque or transparent title
 * bar and optional agree and share controls chosen by the extras. Back presses, from the key or
 * the back views, go through goBack. goBack steps back through the page's history while one
 * exists, and it finishes the activity when there is none or when isDirect is set. A history step
 * also reveals the delete icon, which closes the whole activity in one tap.
 */
package com.galbevo.rxpay.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ShareInfoBean;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.my.HandWriteActivity;
import com.umeng.socialize.media.UMImage;

import app.base.ui.BaseActivity;
import app.config.util.ShareHelper;

public class CommonWebActivity extends BaseActivity {
    public String path = "";
    public String title = "";

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.bt_agree)
    public Button btAgree;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_right_transparent)
    public TextView tvRightTransparent;


    public boolean isNeedButton;
    public boolean isNeedShare;
    public boolean isNeedTopTransparent;
    public ShareInfoBean shareInfo;
    public boolean isDirect;

    public WebFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before title and path are handed to the fragment, which then holds the
        // extras or null.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        // A new fragment is built on every create, but on a recreate it is replaced by the
        // instance the fragment manager restored, so goBack acts on the fragment actually
        // displayed.
        fragment = WebFragment.newInstance(title, path);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        } else {
            fragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }

        // Transparent mode uses a transparent status bar with light icons; otherwise the status
        // bar is white with dark icons and the content is fitted below it.
        if (isNeedTopTransparent) {
            showTitleBar(title);
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .init();

            setTitle(title);
        }

        updateButtons();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            // Consuming the key keeps the default back handling from closing the activity before
            // goBack decides what to do.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        // With isDirect set, the page history is skipped and the first back press closes the
        // activity.
        if (isDirect) {
            finish();
            return;
        }
        if (fragment.canGoBack()) {
            fragment.goBack();
            // After a step back in the page, the delete icon is shown so the user can close the
            // activity at once.
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            finish();
        }

    }

    public final void showTitleBar(String title) {
        // Adds the status bar height as top margin on the transparent bar so its content clears
        // the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(findViewById(R.id.navigation_bar_transparent))
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .init();
        findViewById(R.id.navigation_bar_transparent).setVisibility(View.VISIBLE);
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public final void share() {
        ShareHelper shareHelper = new ShareHelper(this);
        // Without a shareInfo extra, the share tap does nothing.
        if (shareInfo != null) {
            shareHelper.shareWebPage(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getHref(), new UMImage(this, R.drawable.ic_share_logo));
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_delete, R.id.bt_agree, R.id.ll_right, R.id.ll_back_transparent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.ll_back_transparent:
                goBack();
                break;
            case R.id.ll_right:
            case R.id.ll_right_transparent:
                share();
                break;
            case R.id.bt_agree:
                // Finishing after the start keeps this activity off the back stack behind
                // HandWriteActivity.
                startActivity(new Intent(getActivityContext(), HandWriteActivity.class));
                finish();
                break;
            case R.id.iv_delete:
            case R.id.iv_delete_transparent:
                finish();
                break;
        }
    }

    /**
     * 根据参数
     */
    public void updateButtons() {
        if (isNeedButton) {
            btAgree.setVisibility(View.VISIBLE);
        } else {
            btAgree.setVisibility(View.GONE);
        }
        // The opaque-bar and transparent-bar share views both follow isNeedShare, so the control
        // matches whichever bar is visible.
        if (isNeedShare) {
            tvRight.setVisibility(View.VISIBLE);
            tvRightTransparent.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
            tvRightTransparent.setVisibility(View.GONE);
        }
    }
}

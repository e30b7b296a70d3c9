/*
 * Signature screen: the user draws on a HandWriteView, can clear it, and submits the drawing as an
 * uploaded bitmap. The first touch hides the tip text. Submit is refused until the pad reports it
 * was touched. The cached bitmap is then uploaded off the main thread, and the screen closes when
 * the server answers with code 0.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.widget.HandWriteView;

import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.common.ImageUploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HandWriteActivity extends BaseActivity {

  @BindView(R.id.hand_write_view)
  public HandWriteView handWriteview;
  @BindView(R.id.tv_tip)
  public TextView tvTip;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_hand_write);
    // Binding must come before initTouchListener, which dereferences handWriteview and tvTip.
    ButterKnife.bind(this);
    setStatusBar(R.color.C_FF181A2B, true);
    setNavigationBar(true,"");

    initTouchListener();
  }

  @OnClick({R.id.tv_clear, R.id.tv_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_clear:
        handWriteview.clear();
        break;
      case R.id.tv_submit:
        saveSignature();
        break;
    }
  }

  public final void initTouchListener() {
    handWriteview.setTouch(new HandWriteView.TouchListener() {
      @Override
      public void onTouchStateChanged(boolean touchState) {
        // Only a true state hides the tip. A false state leaves it unchanged, and nothing here
        // makes it visible again after the first stroke.
        if (touchState) {
          tvTip.setVisibility(View.GONE);
        }
      }
    });
  }

  public final void saveSignature() {
    // Stops a blank pad from being uploaded.
    if (!handWriteview.getTouched()) {
      showToast("");
      return;
    }


    showLoading();
    ImageUploader
        .uploadBitmap(handWriteview.getCachebBitmap(), "buddySignature", 2097152L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .map(new ResponseMapper<>())
        .subscribe(new ResponseObserver<ResponseInfo>() {
          @Override
          public void onNext(ResponseInfo info) {
            dismissLoading();
            // Any non-zero code leaves the screen open so the user can submit again. Loading is
            // dismissed on both success and error.
            if (info.getCode() == 0) {
              showLoadingWithText("");
              finish();
            }
          }

          @Override
          public void onError(Throwable t) {
            dismissLoading();
          }
        });
  }
}

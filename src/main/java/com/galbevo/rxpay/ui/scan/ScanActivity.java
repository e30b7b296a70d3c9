/*
 * Shows a camera barcode scanner inside mContentFrame and returns the first decoded text to the
 * caller as the "result" extra with RESULT_OK. The scanner view is built in onCreate, and its
 * camera runs only between onResume and onPause. The torch toggle, onResume and the saved-state
 * methods all share the flashOn flag, so the light setting survives recreation of the activity.
 */
package com.galbevo.rxpay.ui.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.popup.ScanViewfinder;

import com.google.zxing.Result;

import me.dm7.barcodescanner.core.IViewFinder;

/**
 * Scan
 */

public class ScanActivity extends BaseActivity implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
    @BindView(R.id.mContentFrame)
    public FrameLayout mContentFrame;
    @BindView(R.id.mIvLight)
    public ImageView mIvLight;
    @BindView(R.id.mTvLight)
    public TextView mTvLight;

    public me.dm7.barcodescanner.zxing.ZXingScannerView scannerView;
    /**
     * Torch state: onResume pushes it to the camera and both onSaveInstanceState overloads store
     * it under "FLASH_STATE".
     */
    public boolean flashOn;

    @Override
    public void handleResult(Result result) {
        result.getBarcodeFormat();
        // Only the decoded text is handed back, and finish() runs straight after, so one
        // successful scan closes the screen.
        String content = result.getText();
        Intent data = new Intent();
        data.putExtra("result", content);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public ScanViewfinder viewfinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scan);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorMain)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setNavigationBar(true, getString(R.string.scan_title));

        getIntent().getIntExtra("scanType", 0);

        // The override of createViewFinderView() builds the ScanViewfinder, so viewfinder stays null until
        // scannerView calls createViewFinderView().
        scannerView = new me.dm7.barcodescanner.zxing.ZXingScannerView(this) {
            @Override
            public IViewFinder createViewFinderView(Context context) {
                viewfinder = new ScanViewfinder(context);
                return viewfinder;
            }
        };
        mContentFrame.addView(scannerView);
        // On recreation only the flag, icon and label are restored here; the camera itself
        // receives the flag later, in onResume.
        if (savedInstanceState != null) {
            flashOn = savedInstanceState.getBoolean("FLASH_STATE", false);
            if (flashOn) {
                mIvLight.setImageResource(R.mipmap.ic_toolbar_light_open);
                mTvLight.setText(getString(R.string.scan_light_close));
            }
        }
    }

    /**
     * Called when the activity is paused by the operating system.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the screen is in the background; onResume reopens it.
        scannerView.stopCamera();
    }

    /**
     * Called when the activity is resumed by the operating system.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set again on each resume, and setFlash follows startCamera so the
        // kept flag is applied to the camera just opened.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setFlash(flashOn);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads write the same key, so the flag is kept whichever one the system calls.
        outState.putBoolean("FLASH_STATE", flashOn);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBoolean("FLASH_STATE", flashOn);
    }

    /**
     * Flips the flag, sends it to the camera and swaps icon and label; while the light is on, the
     * label offers to turn it off, and the reverse.
     */
    @OnClick(R.id.mLlLight)
    public void onViewClicked() {
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
        if (flashOn) {
            mIvLight.setImageResource(R.mipmap.ic_toolbar_light_open);
            mTvLight.setText(getString(R.string.scan_light_close));
        } else {
            mIvLight.setImageResource(R.mipmap.ic_toolbar_light_close);
            mTvLight.setText(getString(R.string.scan_light_open));
        }
    }

}

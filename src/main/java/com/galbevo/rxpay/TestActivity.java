/*
 * Test screen whose buttons open web routes in WebActivity; shaking the device shows an
 * environment switch popup. openWebPage builds the address from the configured web base, the
 * stored access token, buddy number and login name, and then the route it is given. The activity
 * is also a location listener: on a successful fix it toasts the coordinates, and on destroy it
 * releases the location client if one is set.
 */
package com.galbevo.rxpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.H5Urls;
import app.base.ui.BaseActivity;
import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;
import app.config.util.ToastUtils;
import app.popup.EnvSwitchPopup;
import app.common.ShakeDetector;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.galbevo.rxpay.web.WebActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class TestActivity extends BaseActivity implements AMapLocationListener {
    public ShakeDetector shakeDetector;
    @BindView(R.id.ivRank)
    public ImageView ivRank;

    public TestActivity() {
    }

    /**
     * Static helper used by the click listeners; it only forwards to openWebPage.
     */
    public static void openPath(TestActivity activity, String path) {
        activity.openWebPage(path);
    }

    public final void openWebPage(String path) {

        Intent intent = new Intent(TestActivity.this, WebActivity.class);
        // The route is appended after the query string, so "#/pos/index" gives
        // "/index.html?accessToken=…&buddyno=…&loginName=…#/pos/index" and the web page receives
        // it as its hash route.
        String suffix = "?accessToken=" + SpUtils.getAccessToken() + "&buddyno=" + SpUtils.getString("BUDDY_NO") +
                "&loginName=" + SpUtils.getString("LOGIN_NAME") + path;

        intent.putExtra("path", ServerConfigUtil.getWebUrl("/index.html") + suffix);
        TestActivity.this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        new RxPermissions(this);

        Button btnOpenPos = findViewById(R.id.btnOpenPos);
        EnvSwitchPopup popup = new EnvSwitchPopup(this);
        // The popup is created once and the same instance is shown on each shake.
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                popup.showPopupWindow();
            }
        });
        btnOpenPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPath(TestActivity.this, "#/pos/index");
            }
        });
        findViewById(R.id.btnQuickOpenPos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPath(TestActivity.this, "#/quickMpos/index");
            }
        });
        findViewById(R.id.btnQuickOpenPosLoginCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public AMapLocationClient locationClient;

    @Override
    public void onDestroy() {
        // The client is stopped and destroyed only when one is set, and the field is then cleared
        // either way.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();

        }
        locationClient = null;
        super.onDestroy();
        // Stopping the detector here ends shake callbacks once the screen is gone.
        shakeDetector.stop();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        //errCode等于0代表定位成功
        if (null != location && location.getErrorCode() == 0) {
            ToastUtils.show("经纬度:" + location.getLatitude() + "," + location.getLongitude());
            // Stops further updates after the first successful fix.
            locationClient.stopLocation();
        }
    }

}

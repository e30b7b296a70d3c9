package com.galbevo.rxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.webkit.WebView;

import com.galbevo.rxpay.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * The debug page (nothing starts it: opened by its intent): its buttons open the H5 app's
 * routes of the server in the DCloud web view; shaking the phone opens the environment switch,
 * whose choice is the BASE_URL setting that points the app at a server.
 */
public class TestActivityTest extends AppTest {

    @Test
    public void theButtonsOpenTheH5RoutesAndAShakeSwitchesTheServer() throws Exception {
        loginAs("13800000001");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        TestActivity debug = launch(TestActivity.class);

        click(debug, R.id.btnOpenPos);
        WebActivity h5 = (WebActivity) followNext(debug);
        WebView web = com.galbevo.rxpay.web.WebAppActivityTest.find(h5.container, WebView.class);
        String url = server.origin() + "/web/index.html?accessToken=" + SpUtils.getAccessToken()
                + "&buddyno=K0002560&loginName=13800000001#/pos/index";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, h5.myProgressBar.getVisibility());

        SpUtils.putBoolean("IS_TEST", true); // the app points at a test server
        shake(sensors);
        assertTrue(texts(debug).containsAll(java.util.Arrays.asList("切换环境", "试用环境", "正式环境")));
        click(debug, R.id.tv_env_formal);
        idle(600);
        String formal = SpUtils.getString("BASE_URL");
        SpUtils.putString("BASE_URL", server.baseUrl());
        assertEquals("", formal);
        assertFalse(SpUtils.getBoolean("IS_TEST", true));

        shake(sensors);
        click(debug, R.id.tv_env_trial);
        String chosen = SpUtils.getString("BASE_URL");
        SpUtils.putString("BASE_URL", server.baseUrl());
        assertEquals("https://api.payment.example/edp-api/", chosen);
        assertFalse(SpUtils.getBoolean("IS_TEST", true));
        assertEquals("", SpUtils.getAccessToken());
    }

    /** Two accelerometer readings 60 ms apart, far enough apart to count as a shake. */
    private static void shake(SensorManager sensors) throws InterruptedException {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float x : new float[]{30f, -30f}) {
            Thread.sleep(60); // the detector reads the wall clock
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
        }
        idle();
    }
}

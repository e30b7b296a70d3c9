package com.galbevo.rxpay.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galbevo.machine.ui.machineAll.AllMachineSearchActivity;
import com.galbevo.rxpay.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import appsupport.AppTest;

/**
 * Scanning a machine's SN from the machine search (/hclm/scan): the scanner's decoded code
 * (no camera frame arrives here, so the decoder's Result is handed in) comes back to the search
 * field. The flash switch turns the light on and off.
 */
public class ScanActivityTest extends AppTest {

    @Test
    public void aScannedCodeFillsTheSearchField() throws Exception {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AllMachineSearchActivity search = launch(AllMachineSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllMachineSearchActivity.class).putExtra("productType", 201));
        click(search, R.id.iv_scan);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        // the viewfinder's laser runs as an animation of 24 days: animations end at once here
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        ScanActivity scan;
        try {
            scan = launch(ScanActivity.class, started.intent);
        } finally {
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        }

        click(scan, R.id.mLlLight);
        assertTrue(scan.flashOn);
        assertEquals(scan.getString(R.string.scan_light_close), scan.mTvLight.getText().toString());
        idle();
        click(scan, R.id.mLlLight);
        assertEquals(scan.getString(R.string.scan_light_open), scan.mTvLight.getText().toString());

        scan.handleResult(new Result("00000302Q3NL12345678", null, null, BarcodeFormat.CODE_128));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(search).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("00000302Q3NL12345678", ((EditText) search.findViewById(R.id.etSN)).getText().toString());
    }
}

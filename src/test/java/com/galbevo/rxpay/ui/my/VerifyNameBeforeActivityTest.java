package com.galbevo.rxpay.ui.my;

import org.junit.Test;

import app.region.MeTabTest;

/** The page before the verification (started by its intent) leads on to it. */
public class VerifyNameBeforeActivityTest extends MeTabTest {

    @Test
    public void startLeadsToTheVerification() throws Exception {
        startApp("13800000002");
        VerifyNameBeforeActivity before = open(VerifyNameBeforeActivity.class);
        tapTo(before, com.galbevo.rxpay.R.id.btVerify, VerifyRealNameActivity.class);
    }
}

/*
 * During ARouter injection, copies the "msgData" string extra into BirthDayInfoActivity.msgData.
 * If the extra is missing, the field becomes null and loses its initial value.
 */
package com.galbevo.rxpay.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BirthDayInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BirthDayInfoActivity substitute = (BirthDayInfoActivity) target;
        substitute.msgData = substitute.getIntent().getStringExtra("msgData");
    }
}

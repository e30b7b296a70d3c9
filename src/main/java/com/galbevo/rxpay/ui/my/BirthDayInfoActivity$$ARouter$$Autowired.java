package com.galbevo.rxpay.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;

import e.c.a.a.d.e.ISyringe;
import e.c.a.a.e.ARouter;

public class BirthDayInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.c().g(SerializationService.class);
        BirthDayInfoActivity substitute = (BirthDayInfoActivity) target;
        substitute.msgData = substitute.getIntent().getStringExtra("msgData");
    }
}

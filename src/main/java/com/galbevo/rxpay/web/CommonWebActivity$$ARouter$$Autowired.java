/*
 * Fills CommonWebActivity's public fields from its launch intent when ARouter injects into it. It
 * copies the path and title strings, the isNeedButton, isNeedShare, isNeedTopTransparent and
 * isDirect flags, and the serialized share data.
 */
package com.galbevo.rxpay.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.entity.ShareInfoBean;

public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =  ARouter.getInstance().navigation(SerializationService.class);
    CommonWebActivity substitute = (CommonWebActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // Each boolean extra defaults to the field's current value, so a missing extra keeps false;
    // path, title and shareInfo become null when absent.
    substitute.isNeedButton = substitute.getIntent().getBooleanExtra("isNeedButton", substitute.isNeedButton);
    substitute.isNeedShare = substitute.getIntent().getBooleanExtra("isNeedShare", substitute.isNeedShare);
    substitute.isNeedTopTransparent = substitute.getIntent().getBooleanExtra("isNeedTopTransparent", substitute.isNeedTopTransparent);
    substitute.shareInfo = (ShareInfoBean) substitute.getIntent().getSerializableExtra("shareInfo");
    substitute.isDirect = substitute.getIntent().getBooleanExtra("isDirect", substitute.isDirect);
  }
}

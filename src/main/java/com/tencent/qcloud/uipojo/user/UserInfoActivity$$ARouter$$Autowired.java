/*
 * Fills a UserInfoActivity from its launch intent. inject looks up ARouter's SerializationService,
 * then copies the "identifier" string extra into the target's identifier field, which stays null
 * when the extra is absent.
 */
package com.tencent.qcloud.uipojo.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.identifier = substitute.getIntent().getStringExtra("identifier");
  }
}

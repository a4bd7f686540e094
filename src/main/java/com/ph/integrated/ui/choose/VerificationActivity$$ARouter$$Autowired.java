package com.ph.integrated.ui.choose;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the @Autowired field of VerificationActivity from its intent's extras when the activity
 * calls ARouter.getInstance().inject(this); a missing extra leaves the field's default.
 */
public class VerificationActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    VerificationActivity substitute = (VerificationActivity) target;
    // A missing extra falls back to the field's current value, so nothing changes.
    substitute.isFromHome = substitute.getIntent().getBooleanExtra("isFromHome", substitute.isFromHome);
  }
}

package com.ph.integrated.ui.choose;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the @Autowired fields of ChooseMembersActivity from its intent's extras when the activity
 * calls ARouter.getInstance().inject(this); a missing extra leaves the field's default.
 */
public class ChooseMembersActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ChooseMembersActivity substitute = (ChooseMembersActivity) target;
    // Extras are null when the intent carries none; the field then keeps its default.
    Bundle extras = substitute.getIntent().getExtras();
    substitute.memberListString = extras == null ? substitute.memberListString : extras.getString("memberListString", substitute.memberListString);
    // getBooleanExtra copes with missing extras itself, so it needs no null check.
    substitute.isFromHome = substitute.getIntent().getBooleanExtra("isFromHome", substitute.isFromHome);
  }
}

package com.ph.arch.lib.common.business.activity.pda

/**
 * 业务  -   PDA加载界面完整基类
 */

abstract class BasePDALoadingActivity : BasePDAToolBarActivity() {

}

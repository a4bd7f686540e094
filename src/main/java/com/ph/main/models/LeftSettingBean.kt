package com.ph.main.models

import com.ph.arch.lib.base.utils.Callback

/**
 * 左侧设置菜单的一行：type 1 为头部（公司与人员），type 2 为菜单项（图标、标题、点击动作）。
 */
class LeftSettingBean(
    val type: Int,
    val resId: Int = 0,
    val title: String? = null,
    val extra: Callback<LeftSettingBean>? = null
)

/*
 * Click listener whose only action is calling AppInitializer's openSettings. PermissionUtil sets
 * it on the storage-denied prompt button.
 */
package com.ph.arch.lib.common.business.utils

import android.view.View
import com.ph.arch.lib.base.utils.AppInitializer

/**
 * 打开系统设置
 */
internal object OpenSettingsClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        AppInitializer.getInstance().openSettings()
    }
}

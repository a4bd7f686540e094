/*
 * Tests that permissionSingleClick runs its block only when the menu permissions hold the given
 * service and operation code, and ignores a quick second click. The factory config and menu
 * permissions on AppConfig are global, so each test sets them and reset restores defaults
 * afterwards.
 */
package com.ph.arch.lib.common.business.utils

import android.app.Activity
import android.widget.Button
import com.google.gson.Gson
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.OperationPermission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionSingleClickTest {

    @After
    fun reset() {
        // AppConfig is process-wide, so the permissions and config are cleared for later tests.
        AppConfig.menuPermissions = null
        AppConfig.factoryConfig = FactoryConfigData()
    }

    @Test
    fun runsTheBlockOnlyWithTheOperationPermission() {
        // The factory config is read from JSON with this field; with its value the check applies,
        // which the denied button below depends on.
        AppConfig.factoryConfig = Gson().fromJson("{\"enableContrlOperateForTerminal\":\"2\"}", FactoryConfigData::class.java)
        // One service, "PpBox", grants only the "box" operation, with allowUse "1".
        AppConfig.menuPermissions = arrayListOf(MenuPermission().apply {
            serviceCode = "PpBox"
            list = arrayListOf(OperationPermission().apply { operateCode = "box"; allowUse = "1" })
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var runs = 0
        val allowed = Button(activity).apply { permissionSingleClick("PpBox", "box") { runs++ } }
        val denied = Button(activity).apply { permissionSingleClick("PpBox", "print_box") { runs += 10 } }

        allowed.performClick()
        allowed.performClick() // within the interval: ignored
        denied.performClick()

        // 1 run: the first click adds 1, the second falls within the interval, and the denied
        // click would have added 10.
        assertEquals(1, runs)
    }
}

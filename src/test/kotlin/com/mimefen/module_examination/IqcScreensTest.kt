package com.mimefen.module_examination

import com.mimefen.module_examination.ui.iqc.IQCOrdersActivity
import com.mimefen.module_examination.ui.iqc.IQCSubmitActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.widgets.InputNumberParam
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Incoming inspection through its screens (simple report mode, factory setting padIqcMode "1"):
 * the receipt list opens the report screen of a row; the quantities are reported to the stand-in.
 * Opened by class: the inspection route group still names the excluded flow-card screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class IqcScreensTest {

    private val host = ModuleScreens()

    @After
    fun stop() {
        AppConfig.factoryConfig.padIqcMode = null
        host.close()
    }

    @Test
    fun receiptRowIsReportedFromItsScreens() {
        AppConfig.factoryConfig.padIqcMode = "1"
        val list = host.open(IQCOrdersActivity::class.java)
        assertTrue(host.waitFor { "螺栓" in host.texts(list) })
        host.clickRow(list, "螺栓")
        val report = host.next()
        assertTrue(report is IQCSubmitActivity)
        report.findViewById<InputNumberParam>(ViewIds.input_qualified).editText.setText("48")
        report.findViewById<InputNumberParam>(ViewIds.input_unqualified).editText.setText("2")
        host.click(report, "上报")
        assertTrue(host.waitFor { host.server.store.table("iqcRecords").isNotEmpty() })
        val rec = host.server.store.table("iqcRecords").single()
        assertEquals(listOf("RB1011", "48", "2"), listOf(rec["purRcvBarcodeGenerateId"], rec["qualifiedQty"], rec["unQualifiedQty"]))
        assertTrue(host.waitFor { "上报成功" in host.toasts() })
    }
}

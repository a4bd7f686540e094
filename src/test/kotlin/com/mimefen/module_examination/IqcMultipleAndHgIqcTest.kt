package com.mimefen.module_examination

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import com.mimefen.module_examination.hg.ui.iqc.HGIQCHistoryActivity
import com.mimefen.module_examination.hg.ui.iqc.HGIQCOrdersActivity
import com.mimefen.module_examination.hg.ui.iqc.HGIQCSubmitActivity
import com.mimefen.module_examination.hg.ui.iqc.multiple.HGIQCHistoryDetailMultipleActivity
import com.mimefen.module_examination.hg.ui.iqc.multiple.HGIQCMultipleActivity
import com.mimefen.module_examination.ui.iqc.IQCOrdersActivity
import com.mimefen.module_examination.ui.iqc.IQCSubmitActivity
import com.mimefen.module_examination.ui.iqc.multiple.IQCMultipleActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.InputNumberParam
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import com.mimefen.module_examination.hg.bean.IQCOrderBean as HgOrder
import com.mimefen.module_examination.hg.ui.iqc.QuantityChecker as HgQuantity

/**
 * Incoming inspection in multiple-measurement mode (factory setting padIqcType "1"), plain and HG:
 * receipt row -> measured values per project -> report -> kept by the stand-in. Opened by class:
 * the inspection route groups still name excluded screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class IqcMultipleAndHgIqcTest {

    private val host = ModuleScreens()

    @After
    fun stop() {
        AppConfig.factoryConfig.padIqcType = null
        host.close()
    }

    /** Enters the quantity, records [value] for the measured item and confirms the value dialog. */
    private fun measure(entry: Activity, qty: String, value: String) {
        entry.findViewById<EditButton>(ViewIds.btn_number).setText(qty)
        host.clickRow(entry, "外径测量")
        assertTrue(host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(ViewIds.record_check_value)?.isShown == true })
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ViewIds.record_check_value).setText(value)
        host.idle(1100)
        dialog.findViewById<android.view.View>(ViewIds.btn_confirm).performClick()
        assertTrue(host.waitFor { host.server.store.table("iqcLines").any { it["detectionValue"] == value } })
        assertTrue(host.waitFor { !dialog.isShowing })
    }

    private fun report(submit: Activity, qualified: String, unqualified: String) {
        submit.findViewById<InputNumberParam>(ViewIds.input_qualified).editText.setText(qualified)
        submit.findViewById<InputNumberParam>(ViewIds.input_unqualified).editText.setText(unqualified)
        host.click(submit, "上报")
        assertTrue(host.waitFor { host.server.store.table("iqcRecords").any { it["qualifiedQty"] == qualified } })
    }

    @Test
    fun plainMultipleInspectionMeasuresAndReportsARow() {
        AppConfig.factoryConfig.padIqcType = "1"
        val list = host.open(IQCOrdersActivity::class.java)
        assertTrue(host.waitFor { "螺栓" in host.texts(list) })
        host.clickRow(list, "螺栓")
        val entry = host.next()
        assertTrue(entry is IQCMultipleActivity)
        assertTrue(host.waitFor { "外径测量" in host.texts(entry) })
        // two pieces need two measured values: one is refused on upload
        measure(entry, "2", "40.1")
        host.click(entry, "完成上传")
        assertTrue(host.waitFor { "外径测量的数量与待检测数量不一致，请确认" in host.toasts() })
        measure(entry, "2", "39.9")
        host.click(entry, "完成上传")
        val submit = host.next()
        assertTrue(submit is IQCSubmitActivity)
        report(submit, "2", "0")
        val rec = host.server.store.table("iqcRecords").single()
        assertEquals(listOf("RB1011", "2", "2"), listOf(rec["purRcvBarcodeGenerateId"], rec["detectionQty"], rec["qualifiedQty"]))
        assertEquals(setOf("40.1", "39.9"), host.server.store.where("iqcLines", "recordId", rec["id"]).map { it["detectionValue"] }.toSet())
    }

    @Test
    fun hgMultipleInspectionIsReportedAndShownInItsHistoryDetail() {
        AppConfig.factoryConfig.padIqcType = "1"
        val list = host.open(HGIQCOrdersActivity::class.java)
        assertTrue(host.waitFor { "螺栓" in host.texts(list) })
        host.clickRow(list, "螺栓")
        val entry = host.next()
        assertTrue(entry is HGIQCMultipleActivity)
        assertTrue(host.waitFor { "外径测量" in host.texts(entry) })
        measure(entry, "1", "40.1")
        host.click(entry, "完成上传")
        val submit = host.next()
        assertTrue(submit is HGIQCSubmitActivity)
        report(submit, "1", "0")
        val orders = host.next()
        assertTrue(orders is HGIQCOrdersActivity)
        // the history lists the record (its row binds the material columns) and the row opens its detail
        AppConfig.token = "stand-in" // signed in: the toolbar buttons ask for a token
        host.click(orders, "检验历史")
        val history = host.next()
        assertTrue(history is HGIQCHistoryActivity)
        assertTrue(host.waitFor { "M8×30" in host.texts(history) })
        host.clickRow(history, "M8×30")
        val detail = host.next()
        assertTrue(detail is HGIQCHistoryDetailMultipleActivity)
        assertTrue("${host.texts(detail)}", host.waitFor { "外径测量" in host.texts(detail) })
    }

    @Test
    fun hgIqcUnitCountRoundsTheRemainderUpButReportedQuantitiesDoNot() {
        val row = HgOrder().apply { qty = "10"; qualifiedQty = "3"; unqualifiedQty = "2.5" }
        assertTrue(HgQuantity.hasRemainingQty(BigDecimal("5"), row))
        assertFalse(HgQuantity.hasRemainingQty(BigDecimal("6"), row))
        assertFalse(HgQuantity.hasRemainingQtyAfter(BigDecimal("5"), BigDecimal.ZERO, row))
        assertTrue(HgQuantity.hasRemainingQtyStr("4", "0.5", row))
    }
}

/*
 * Runs the packing module's screens under Robolectric on a 1280 by 800 dp landscape configuration,
 * and checks what the server store and the printer receive. Tests open screens by route or
 * directly, wait for lists to fill, click rows and buttons, and take the next started activity
 * from host.next(). Each step therefore needs the one before it to have started its screen. The
 * tests cover packing on the first and V2 screens, the checks that stop a pack, both filter
 * screens, and printing a box label over a Bluetooth socket.
 */
package com.mimefen.module_packing.ui

import android.Manifest
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.startoperation.ModuleScreens
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.mimefen.module_packing.R
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.ph.integrated.lib_printer.printer.DeviceConnFactoryManager
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.integrated.lib_printer.utils.SharedPrefUtil
import com.ph.lib.business.widgets.CommonEditView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket
import stubs.server.ApiError
import stubs.server.Store.Companion.row
import java.nio.charset.Charset

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class PackingJobsTest {

    private val host = ModuleScreens()

    @After
    fun stop() = host.close()

    /**
     * Navigates by route path from the app context, then returns the activity that the navigation
     * started.
     */
    private fun route(path: String) = ARouter.getInstance().build(path).navigation(host.app).let { host.next() }

    private fun list(activity: android.app.Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    @Test
    fun packsTheSelectedCardIntoBoxesAndOpensTheirPrint() {
        val main = route("/packing/main") as PackingMainActivity
        // All three cards must be listed before a row is clicked.
        assertTrue(host.waitFor { list(main, R.id.recycler_view).childCount == 3 })
        list(main, R.id.recycler_view).getChildAt(0).performClick()
        main.findViewById<View>(R.id.btn_packing).performClick()

        val submit = host.next() as PackingSubmitActivity
        // LZK-2024-001 has 50 finished, none boxed: 20 a box makes 3 boxes, the last one partly filled
        submit.findViewById<CommonEditView>(R.id.edit_every).setEditTextContent("20")
        // The screen fills in the box count by itself once the quantity per box is set.
        assertEquals("3", submit.findViewById<CommonEditView>(R.id.edit_box_count).getEditText())
        submit.findViewById<View>(R.id.btn_packing).performClick()

        val print = host.next() as PackingPrintActivity
        // The boxes are written before the print screen opens: 20, 20 and the 10 left over. The
        // card's boxed quantity becomes the full 50.
        assertEquals(listOf("20", "20", "10"), host.server.store.table("boxes").map { it["boxQty"] })
        assertEquals("50", host.server.store.table("packCards")[0]["boxQty"])
        assertTrue(host.waitFor { list(print, R.id.recycle_packing).childCount == 3 })
        // the print button and each row's detail show their words
        assertEquals(listOf("打印"), host.texts(print.findViewById<View>(R.id.btn_print_box)))
        assertEquals(listOf("详情"), host.texts(list(print, R.id.recycle_packing).getChildAt(0).findViewById<View>(R.id.txt_detail)))
    }

    /** The packing tile's V2 screens: the card at [row] picked into the submit screen's group. */
    private fun v2Group(row: Int): PackingSubmitItemView {
        val main = route("/packing/main/v2") as PackingMainActivityV2
        assertTrue(host.waitFor { list(main, R.id.recycler_view).childCount == 3 })
        list(main, R.id.recycler_view).getChildAt(row).performClick()
        main.findViewById<View>(R.id.btn_packing).performClick()

        val submit = host.shown(host.next() as PackingSubmitActivityV2)
        val groups = submit.findViewById<LinearLayout>(R.id.ll_root)
        assertTrue(host.waitFor { groups.childCount == 1 })
        return groups.getChildAt(0) as PackingSubmitItemView
    }

    @Test
    fun packsThroughTheScreensThePackingTileOpens() {
        // LZK-2024-002 has 30 finished: boxes of 25 make 2
        val group = v2Group(1)
        // 30 in boxes of 25 give 25 and the 5 left over.
        group.findViewById<CommonEditView>(R.id.edit_every).setEditTextContent("25")
        group.findViewById<View>(R.id.btn_packing).performClick()

        assertTrue(host.next() is PackingPrintActivity)
        assertEquals(listOf("25", "5"), host.server.store.table("boxes").map { it["boxQty"] })
    }

    @Test
    fun packsAndReportsOnTheV2ScreenOncePollingGetsTheAnswer() {
        // LZK-2024-001 has 50 finished and none boxed: 80 is more than it has to pack and is refused
        val group = v2Group(0)
        val qty = group.findViewById<EditText>(R.id.cnedt_packing_qty)
        qty.setText("80")
        // The field does not keep 80; it reads back as 50, the most this card can pack.
        assertEquals("50", qty.text.toString())
        group.findViewById<CommonEditView>(R.id.edit_every).setEditTextContent("50")
        group.findViewById<View>(R.id.btn_packing_and_report).performClick()

        assertTrue(host.next() is PackingPrintActivity)
        // Pack and report has to poll queryAsyncResponse at least twice before the print screen
        // opens.
        assertTrue(host.server.requests.count { it.endsWith("queryAsyncResponse") } >= 2)
        val card = host.server.store.table("packCards")[0]
        // After the report the card shows 50 finished, 50 in production and 50 boxed, all in one
        // box of 50.
        assertEquals(listOf("50", "50", "50"), listOf(card["finishQty"], card["productionQty"], card["boxQty"]))
        assertEquals(listOf("50"), host.server.store.table("boxes").map { it["boxQty"] })
    }

    @Test
    fun theSubmitScreenShowsTheCardsWhenTheBoxLimitCannotBeRead() {
        // The switch-config request fails with an ApiError. The test passes only if v2Group still
        // finds the card's group on the submit screen.
        host.server.route("mes/pp/switch/config") { throw ApiError("500", "down") }
        v2Group(0)
    }

    @Test
    fun aNewFilterDropsTheCardPickedBefore() {
        val main = host.open(PackingMainActivity::class.java)
        assertTrue(host.waitFor { list(main, R.id.recycler_view).childCount == 3 })
        list(main, R.id.recycler_view).getChildAt(0).performClick()
        host.click(main, "筛选查询")
        // The filter result is delivered by hand with receiveResult, as if the filter screen had
        // returned card 002.
        shadowOf(main).receiveResult(Intent(main, PackingFilterActivity::class.java), android.app.Activity.RESULT_OK,
            Intent().putExtra("filter", PackingFilterBean().apply { cardNo = "LZK-2024-002" }))
        // Idling lets the filtered reload run before the button is pressed. The earlier pick is
        // dropped, so the screen asks for a card instead of opening the submit screen.
        host.idle(1100)
        main.findViewById<View>(R.id.btn_packing).performClick()

        assertTrue(host.toasts().contains("请先单击选择需要装箱的流转卡"))
    }

    @Test
    fun aCardScannedWithTheCameraIsTheFilterCard() {
        val filter = host.open(PackingFilterActivity::class.java)
        // onCall passes the scanned text to the screen as a camera scan would, and pressing filter
        // returns it as the card number.
        filter.onCall("LZK-2024-002")
        filter.findViewById<View>(R.id.btn_filter).performClick()
        assertEquals("LZK-2024-002", (shadowOf(filter).resultIntent.getSerializableExtra("filter") as PackingFilterBean).cardNo)
    }

    @Test
    fun cardsOfDifferentProductsAreNotPackedTogether() {
        val main = host.open(PackingMainActivity::class.java)
        assertTrue(host.waitFor { list(main, R.id.recycler_view).childCount == 3 })
        list(main, R.id.recycler_view).getChildAt(0).performClick()
        // Two cards with different product codes are picked, so the pack is refused with a toast
        // and no activity is started.
        list(main, R.id.recycler_view).getChildAt(1).performClick()
        main.findViewById<View>(R.id.btn_packing).performClick()

        assertTrue(host.toasts().contains("所选产品编码不一致"))
        assertEquals(null, shadowOf(host.app).nextStartedActivity)
    }

    @Test
    fun moreBoxesThanTheLimitAreNotPacked() {
        // The box limit in settings is set to 2 for this test.
        host.server.store.find("settings", "id", "packing/switch")!!["boxQty"] = 2
        // A Gson round trip turns the store's row map into the bean the submit screen takes as
        // models.
        val card = Gson().let { it.fromJson(it.toJson(host.server.store.table("packCards")[0]), PackingBoxBean::class.java) }
        val submit = host.open(PackingSubmitActivity::class.java,
            Intent(host.app, PackingSubmitActivity::class.java).putExtra("models", arrayListOf(card)))
        host.idle(1_000) // the limit arrives
        submit.findViewById<CommonEditView>(R.id.edit_every).setEditTextContent("10")
        // The first card's 50 at 10 a box would need 5 boxes, over the limit of 2, so the screen
        // shows the limit toast and never calls insertBox.
        submit.findViewById<View>(R.id.btn_packing).performClick()

        assertTrue(host.waitFor { host.toasts().contains("一次性最多装2箱") })
        assertTrue(host.server.requests.none { it.endsWith("insertBox") })
    }

    @Test
    fun searchPrintsABoxLabelAndShowsItsCards() {
        val store = host.server.store
        // The box starts with printFlag 1 and one detail row; after printing, the test waits for
        // the flag to become 2.
        val box = store.insert("boxes", row("boxNo" to "XH20240506001001", "boxQty" to "20", "cardNo" to "LZK-2024-001",
            "materialCode" to "WL-1001", "materialName" to "传动轴", "unitName" to "件", "isStock" to 0, "printFlag" to 1))
        store.insert("boxDetails", row("id" to 1L, "boxId" to box["id"], "cardNo" to "LZK-2024-001", "batchNo" to "PH-2024-01", "cardQty" to "20"))
        // The location and Bluetooth permissions are granted and a printer address is saved, so
        // the history screen can connect to the printer by itself.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH)
        SharedPrefUtil.saveData("printer_mac", "00:11:22:33:44:55")

        val search = route("/packing/search") as PackingHistoryActivity
        // Both the printer connection and the list must be ready before the print link is clicked.
        assertTrue(host.waitFor { PrinterManager.getInstance().isPrinterConnected && list(search, R.id.recycle_packing).childCount > 0 })
        list(search, R.id.recycle_packing).getChildAt(0).findViewById<View>(R.id.txt_print).performClick()

        assertTrue(host.waitFor { box["printFlag"] == 2 })
        // The socket is read by reflection from the first connection manager. Robolectric's shadow
        // keeps whatever was written to it in outputStreamSink.
        val socket = DeviceConnFactoryManager::class.java.getDeclaredField("socket").apply { isAccessible = true }
            .get(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0])
        val sink = Shadow.extract<ShadowBluetoothSocket>(socket).outputStreamSink
        // the label reaches the printer's socket from the printer's own thread
        var printed = ""
        assertTrue(host.waitFor {
            // Each poll reads the bytes available and appends them, because the label may arrive
            // in several parts.
            printed += String(ByteArray(sink.available()).also { sink.read(it) }, Charset.forName("GBK"))
            printed.contains("\"XH20240506001001\"") && printed.contains("编码：WL-1001")
        })

        list(search, R.id.recycle_packing).getChildAt(0).findViewById<View>(R.id.txt_detail).performClick()
        // The dialog's view is looked up again on every poll, because the fragment is added after
        // the click.
        val detail = { search.supportFragmentManager.findFragmentByTag("PackingInfoDetailDialog")?.view }
        assertTrue(host.waitFor { detail()?.let { host.texts(it, true) }?.contains("PH-2024-01") == true })
    }

    @Test
    fun theSearchFilterFindsPackingCardsByTheirNumber() {
        val search = route("/packing/search") as PackingHistoryActivity
        host.click(search, "筛选查询")
        val filter = host.next() as PackingHistoryFilterActivity
        // Typing only part of the number narrows the card list to the single match.
        filter.findViewById<com.ph.lib.business.widgets.ScannerFilterButton>(R.id.input_card).getEditText().setText("2024-002")
        assertTrue(host.waitFor { host.texts(list(filter, R.id.recycler_card)) == listOf("LZK-2024-002") })
        host.clickRow(filter, "LZK-2024-002")
        host.click(filter, "筛选")
        // The filter screen returns the picked card in a serialized PackingFilterBean.
        assertEquals("LZK-2024-002", (shadowOf(filter).resultIntent.getSerializableExtra("filter") as com.mimefen.module_packing.bean.PackingFilterBean).cardNo)
    }
}

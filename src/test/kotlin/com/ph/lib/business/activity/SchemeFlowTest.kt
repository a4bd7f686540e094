/*
 * Tests column schemes for the list page with code SampleTableActivity.CODE. Schemes are created,
 * refused on a duplicate name, edited, reordered, applied and deleted through
 * SchemeManagerActivity, SchemeEditActivity and DynamicColumnPopWindow. Results are checked in the
 * server store's schemes and schemeApplied tables and in the header SampleTableActivity builds.
 * Several tests seed schemes directly into the store with row(...). Dialogs are reached through
 * ShadowDialog's latest dialog, and every check that depends on a server call goes through
 * s.waitFor.
 */
package com.ph.lib.business.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.startoperation.ModuleScreens
import com.ph.lib.business.R
import com.ph.arch.lib.base.utils.Callback
import app.report.columns.DynamicColumnProvider
import com.ph.lib.business.adapter.SchemeEditColumnAdapter
import com.ph.lib.business.adapter.SchemeManagerColumnAdapter
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.businesswidgets.popwindow.DynamicColumnPopWindow
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputSchemeEditParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.Row
import stubs.server.StandInServer
import stubs.server.Store.Companion.row

/** Column schemes of a list page, created, edited, chosen and deleted against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h2000dp")
class SchemeFlowTest {
    private val s = ModuleScreens()
    private val code = SampleTableActivity.CODE

    @After
    fun stop() = s.close()

    /**
     * Opens the manager for this page with an empty scheme id and user type 1. It then waits until
     * a request has reached the server and idles 300 ms so the loaded list is drawn before the
     * test reads it.
     */
    private fun manager() = s.open(SchemeManagerActivity::class.java, Intent(s.app, SchemeManagerActivity::class.java)
        .putExtra("page_type", code).putExtra("scheme_id", "").putExtra("my_user_type", 1))
        .also { s.waitFor { s.server.requests.isNotEmpty() }; s.idle(300) }

    /** The control [id] in the list row showing [text]. */
    private fun inRow(root: View, text: String, id: Int): View = (s.find(root, text)!!.parent as ViewGroup).findViewById(id)

    /**
     * The newest dialog's decor view, where s.click looks for 确定.
     */
    private fun dialogRoot() = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Opens a fresh list screen on each call and waits until its header has columns, so the result
     * reflects whichever scheme is applied at that moment.
     */
    private fun listHeader(): List<String> {
        val list = s.open(SampleTableActivity::class.java)
        s.waitFor { s.texts(list.header).isNotEmpty() }
        return s.texts(list.header)
    }

    private fun schemes() = s.server.store.table("schemes")

    @Test
    fun schemeIsCreatedEditedChosenAndDeletedAndTheListShowsItsColumns() {
        // create: the new scheme holds the page's built-in columns and opens in the editor
        val created = manager()
        // Before any custom scheme exists, the manager already lists 系统默认方案.
        assertTrue(s.texts(created.window.decorView).contains("系统默认方案"))
        s.click(created.window.decorView, "新增方案")
        ShadowDialog.getLatestDialog().findViewById<CommonEditView>(R.id.common_edit_view).getEdit().setText("我的方案")
        s.click(dialogRoot(), "确定")
        // Confirming the name closes the manager and leaves exactly one stored scheme with that
        // name; s.next() then yields the editor it opened.
        assertTrue(s.waitFor { created.isFinishing })
        assertEquals(listOf("我的方案"), schemes().map { it["name"] })

        // edit: hide a column and save on leaving
        val editor = s.next() as SchemeEditActivity
        assertTrue(s.waitFor { s.find(editor.window.decorView, "工序号") != null })
        // The selection icon sits in the same parent as the 工序号 text, and tapping it turns that
        // column off. 退出 asks whether to save, and 确定 saves before the editor finishes.
        inRow(editor.window.decorView, "工序号", R.id.iv_selected).performClick()
        s.click(editor.window.decorView, "退出")
        s.click(dialogRoot(), "确定")
        assertTrue(s.waitFor { editor.isFinishing })
        // The stored detail rows are plain maps, so the hidden column is looked up by its code
        // processNo and must have showFlag NO.
        @Suppress("UNCHECKED_CAST")
        val saved = schemes().single()["detailList"] as List<Map<String, Any?>>
        assertEquals("NO", saved.single { it["code"] == "processNo" }["showFlag"])

        // choose: the list page then shows the scheme's shown columns
        val chooser = manager()
        inRow(chooser.window.decorView, "我的方案", R.id.iv_selected).performClick()
        // Tapping the scheme's icon applies it. The wait ends once schemeApplied holds a row
        // pointing at that scheme's id.
        assertTrue(s.waitFor { s.server.store.table("schemeApplied").any { it["schemeId"] == schemes().single()["id"] } })
        val chosen = listHeader()
        // The header must keep shown columns and lose 工序号. The whole list is the assert message,
        // so a failure prints it.
        assertTrue(chosen.toString(), "流转卡编号" in chosen && "产品规格" in chosen && "工序号" !in chosen)

        // delete: gone from the manager and the server, and the list is back to the built-in columns
        val deleter = manager()
        inRow(deleter.window.decorView, "我的方案", R.id.tv_delete).performClick()
        s.click(dialogRoot(), "确定")
        assertTrue(s.waitFor { schemes().isEmpty() })
        assertFalse(s.texts(deleter.window.decorView).contains("我的方案"))
        // With no scheme left, the header falls back to the built-in columns, which include 工序号.
        assertTrue("工序号" in listHeader())
    }

    @Test
    fun columnsDraggedInTheEditorAreRenumberedAndSavedInTheirNewOrder() {
        // The first three built-in column codes, in built-in order.
        val cols = DynamicColumnProvider.loadReportColumns().take(3).map { it.code }
        // Each column goes through gson to JSON and back into a HashMap, so the seeded rows are
        // maps like parsed server data rather than bean objects.
        @Suppress("UNCHECKED_CAST")
        val rows = DynamicColumnProvider.loadReportColumns().take(3).map { StandInServer.gson.fromJson(StandInServer.gson.toJson(it), HashMap::class.java) as Row }
        s.server.store.insert("schemes", row("id" to "SCH7", "code" to code, "name" to "方案丙", "publicFlag" to "NO",
            "uuid" to UuidUtil.getUuid(s.app), "detailList" to rows))
        SchemeEditActivity.launch(s.open(SampleTableActivity::class.java),
            DynamicColumnSchemeBean().apply { id = "SCH7"; this.code = code; name = "方案丙"; applySystemFlag = "NO" }, false, 1)
        val editor = s.next() as SchemeEditActivity
        val list = editor.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are bound asynchronously; once a holder exists at position 2, all three seeded
        // columns are laid out.
        assertTrue(s.waitFor { list.findViewHolderForAdapterPosition(2) != null })
        val adapter = list.adapter as SchemeEditColumnAdapter
        // Dragging the third row onto the first and then ending the drag moves it to the top and
        // shifts the other two down one. Indexes 0, 1, 2 become 2, 0, 1.
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(2)!!, list.findViewHolderForAdapterPosition(0)!!)
        adapter.onItemDragEnd(list.findViewHolderForAdapterPosition(0))
        s.click(editor.window.decorView, "退出")
        s.click(dialogRoot(), "确定")
        assertTrue(s.waitFor { editor.isFinishing })
        @Suppress("UNCHECKED_CAST")
        val saved = schemes().single()["detailList"] as List<Map<String, Any?>>
        // the page's enabled remark columns are appended after the scheme's own
        assertEquals(listOf(cols[2], cols[0], cols[1], "DyRemarkText1", "DyRemarkText2", "DyRemarkImg3"), saved.map { it["code"] })
        // seq runs from 1 to 6 across the three reordered columns and the three appended remark
        // columns. The stored value is read as a Number and compared as an Int.
        assertEquals((1..6).toList(), saved.map { (it["seq"] as Number).toInt() })
    }

    @Test
    fun columnEditsStillAskToBeSavedAfterThePublishStateChanges() {
        @Suppress("UNCHECKED_CAST")
        val rows = DynamicColumnProvider.loadReportColumns().take(3).map { StandInServer.gson.fromJson(StandInServer.gson.toJson(it), HashMap::class.java) as Row }
        s.server.store.insert("schemes", row("id" to "SCH8", "code" to code, "name" to "方案丁", "publicFlag" to "NO",
            "uuid" to UuidUtil.getUuid(s.app), "detailList" to rows))
        SchemeEditActivity.launch(s.open(SampleTableActivity::class.java),
            DynamicColumnSchemeBean().apply { id = "SCH8"; this.code = code; name = "方案丁"; applySystemFlag = "NO"; publicFlag = "NO" }, true, 1)
        val editor = s.next() as SchemeEditActivity
        assertTrue(s.waitFor { s.find(editor.window.decorView, "工序号") != null })
        inRow(editor.window.decorView, "工序号", R.id.iv_selected).performClick()
        // The column is hidden first and the publish state is changed afterwards. The wait ends
        // when tv_user_whole becomes visible, and the save on exit must still carry showFlag NO
        // for processNo.
        editor.findViewById<View>(R.id.iv_publish).performClick()
        assertTrue(s.waitFor { editor.findViewById<View>(R.id.tv_user_whole).visibility == View.VISIBLE })
        s.click(editor.window.decorView, "退出")
        s.click(dialogRoot(), "确定")
        assertTrue(s.waitFor { editor.isFinishing })
        @Suppress("UNCHECKED_CAST")
        val saved = schemes().single()["detailList"] as List<Map<String, Any?>>
        assertEquals("NO", saved.single { it["code"] == "processNo" }["showFlag"])
    }

    @Test
    fun aBarePointTypedAsAColumnWidthIsLeftAsItIs() {
        @Suppress("UNCHECKED_CAST")
        val rows = DynamicColumnProvider.loadReportColumns().take(1).map { StandInServer.gson.fromJson(StandInServer.gson.toJson(it), HashMap::class.java) as Row }
        s.server.store.insert("schemes", row("id" to "SCH8", "code" to code, "name" to "方案丁", "publicFlag" to "NO",
            "uuid" to UuidUtil.getUuid(s.app), "detailList" to rows))
        SchemeEditActivity.launch(s.open(SampleTableActivity::class.java),
            DynamicColumnSchemeBean().apply { id = "SCH8"; this.code = code; name = "方案丁"; applySystemFlag = "NO" }, false, 1)
        val list = (s.next() as SchemeEditActivity).findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(s.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        val width = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<InputSchemeEditParam>(R.id.edit_column).getEditText()
        // A lone point is typed and confirmed with the Done action. After idling, the field must
        // still read a single point, neither cleared nor rewritten.
        width.setText(".")
        width.onEditorAction(EditorInfo.IME_ACTION_DONE)
        s.idle()
        assertEquals(".", width.text.toString())
    }

    @Test
    fun listPopupHandsBackThePickedSchemeAndOpensTheManagerOfItsPage() {
        val a = s.open(SampleTableActivity::class.java)
        // The popup gets the page code and user type; the test below checks that the manager
        // opened from 管理方案 receives that code as page_type.
        val pop = DynamicColumnPopWindow(a).apply { setDynamicTypeCode(code); setUserType(1) }
        // Two schemes with ids S0 and S1, in list order, the first named 系统默认方案.
        pop.setData(arrayListOf("系统默认方案", "方案甲").mapIndexedTo(ArrayList()) { i, n -> DynamicColumnSchemeBean().apply { id = "S$i"; name = n } })
        var picked: DynamicColumnSchemeBean? = null
        pop.mCallBack = Callback { picked = it }
        pop.showPopWindow(a.header); s.idle()
        s.click(pop.contentView, "方案甲")
        // Picking 方案甲 hands back its bean with id S1 and closes the popup.
        assertEquals("S1", picked?.id)
        assertFalse(pop.isShowing)

        // The popup is shown again to reach 管理方案, which launches the manager. The manager loads
        // the default scheme and carries the popup's code in its intent.
        pop.showPopWindow(a.header); s.idle()
        s.click(pop.contentView, "管理方案")
        val manager = s.next() as SchemeManagerActivity
        assertTrue(s.waitFor { "系统默认方案" in s.texts(manager) })
        assertEquals(code, manager.intent.getStringExtra("page_type"))
    }

    @Test
    fun aNameTakenOnTheServerIsRefusedWithItsMessage() {
        // A scheme named 方案甲 already exists for this page. Creating another with that name must
        // show the 方案名称已存在 toast, keep the manager open and leave one scheme in the store.
        s.server.store.insert("schemes", row("id" to "SCH9", "code" to code, "name" to "方案甲", "publicFlag" to "NO",
            "uuid" to UuidUtil.getUuid(s.app)))
        val m = manager()
        s.click(m.window.decorView, "新增方案")
        ShadowDialog.getLatestDialog().findViewById<CommonEditView>(R.id.common_edit_view).getEdit().setText("方案甲")
        s.click(dialogRoot(), "确定")
        assertTrue(s.waitFor { "方案名称已存在" in s.toasts() })
        assertFalse(m.isFinishing)
        assertEquals(1, schemes().size)
    }

    @Test
    fun customSchemesTradePlacesButNoneMovesAboveTheSystemScheme() {
        listOf("方案甲", "方案乙").forEach {
            // Ids come from nextId, so the two seeded schemes get distinct ids. The manager lists
            // them after 系统默认方案.
            s.server.store.insert("schemes", row("id" to s.server.store.nextId("SCH"), "code" to code, "name" to it,
                "publicFlag" to "NO", "uuid" to UuidUtil.getUuid(s.app)))
        }
        val list = manager().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as SchemeManagerColumnAdapter
        fun holder(i: Int) = list.findViewHolderForAdapterPosition(i)

        // Dragging position 2 onto position 0 leaves the order unchanged because the system scheme
        // keeps the top spot. Dragging position 2 onto position 1 swaps the two custom schemes.
        adapter.onItemDragMoving(holder(2), holder(0))
        assertEquals(listOf("系统默认方案", "方案甲", "方案乙"), adapter.data.map { it.name })
        adapter.onItemDragMoving(holder(2), holder(1))
        assertEquals(listOf("系统默认方案", "方案乙", "方案甲"), adapter.data.map { it.name })
    }
}

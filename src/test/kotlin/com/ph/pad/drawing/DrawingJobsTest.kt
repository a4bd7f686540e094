/*
 * Robolectric tests for the process drawing screens, reached the way the app reaches them: ARouter
 * routes to the drawing list, and the DrawingQueryProvider opens the viewer for a material and
 * process. Tests change the drawings rows in ModuleScreens' server store to supply missing or
 * unknown files, or open DrawingActivity directly with a JSON "extra" naming the files. Each test
 * then checks list counts, shown texts, toasts, or which viewer widget became visible. Each test
 * gets its own ModuleScreens, which is closed after the test.
 */
package com.ph.pad.drawing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.github.barteksc.pdfviewer.PDFView
import com.ph.lib.business.widgets.InputFilterParam
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.pad.drawing.ui.DrawingActivity
import com.ph.pad.drawing.ui.TechDrawingListFilterActivity
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Process drawings from their home tile's route, the drawing viewer and the provider, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class DrawingJobsTest {

    private val screens = ModuleScreens()

    @After
    fun close() = screens.close()

    /** Opens [path] the way the home tile does. */
    private fun route(path: String): Activity {
        // The navigation is started from the application context, and screens.next() returns the
        // activity that it opened.
        ARouter.getInstance().build(path).navigation(screens.app)
        return screens.next()
    }

    private fun shows(activity: Activity, text: String) = screens.texts(activity).contains(text)
    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(ViewIds.recycler_view)
    /**
     * ARouter hands back the provider registered under this path; the cast fails the test if some
     * other type is returned.
     */
    private fun provider() = ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider

    @Test
    fun theTileListsTheDrawingsThatHaveFiles() {
        val main = route("/drawing/techdrawinglist/activity")
        assertTrue(screens.waitFor { shows(main, "支架检验指导书.pdf") })
        // four drawings are stored; the one without files is left out
        assertEquals(3, list(main).adapter!!.itemCount)
        assertTrue(shows(main, "传动轴下料图.pdf"))
    }

    @Test
    fun theFilterScreenNarrowsTheListByDrawingType() {
        val main = route("/drawing/techdrawinglist/activity")
        assertTrue(screens.waitFor { list(main).adapter!!.itemCount == 3 })
        TechDrawingListFilterActivity.start(main)
        val filter = screens.next()
        // the second type (检验指导书) is sent as type 2
        filter.findViewById<InputFilterParam>(ViewIds.input_type).findViewById<View>(ViewIds.tv_select_2).performClick()
        filter.findViewById<View>(ViewIds.btn_filter).performClick()
        // The wait needs both that the filter screen closed and that the list shrank to the one
        // matching drawing.
        assertTrue(screens.waitFor { filter.isFinishing && list(main).adapter!!.itemCount == 1 })
        assertTrue(shows(main, "支架检验指导书.pdf"))
    }

    @Test
    fun theFolderTabGoesDownIntoAFolderAndBackUp() {
        val main = route("/drawing/techdrawinglist/activity")
        // The folder tab switches the list from drawings to folders, showing folders and
        // root-level files together.
        main.findViewById<View>(ViewIds.tab_by_tech_drawing_folder).performClick()
        assertTrue(screens.waitFor { shows(main, "机加工图纸") && shows(main, "图纸管理规范.pdf") })
        screens.clickRow(main, "机加工图纸")
        // Entering a folder replaces the root rows, so a root name disappearing proves that the
        // list changed level.
        assertTrue(screens.waitFor { shows(main, "传动轴") && !shows(main, "检验指导书") })
        // The title bar's centre text shows the folder that is open.
        assertEquals("机加工图纸", main.findViewById<TextView>(ViewIds.tv_center).text.toString())
        screens.clickRow(main, "传动轴")
        assertTrue(screens.waitFor { shows(main, "传动轴车削图.png") })
        // The nested folder holds two files.
        assertEquals(2, list(main).adapter!!.itemCount)
        // "上一级" twice back to the root, a third time is refused at the root
        val up = { screens.idle(1100); main.findViewById<View>(ViewIds.btn_right_1).performClick(); screens.idle() }
        repeat(2) { up() }
        assertTrue(screens.waitFor { shows(main, "检验指导书") })
        up()
        assertTrue(screens.waitFor { screens.toasts().contains("已经是根目录了，没有上一级目录了") })
    }

    @Test
    fun theProviderOpensTheViewerOnAPdfDrawingWithItsPages() {
        // A material and a process that have a stored PDF drawing; the viewer that opens is
        // checked next.
        provider().openDrawing(DrawingEditBean("MATWL-1001", "PR03"))
        val viewer = screens.next()
        assertTrue(viewer is DrawingActivity)
        val pdf = viewer.findViewById<PDFView>(ViewIds.pdfview)
        // Two pages prove that the PDF file was downloaded and rendered, not only that the viewer
        // opened.
        assertTrue(screens.waitFor { pdf.pageCount == 2 })
        assertTrue(shows(viewer, "传动轴下料图.pdf"))
    }

    @Test
    fun theProviderSaysSoWhenThereIsNoDrawing() {
        // This material and process pair matches no drawing, so only a toast follows and no viewer
        // is expected.
        provider().openDrawing(DrawingEditBean("MATWL-1003", "PR06"))
        assertTrue(screens.waitFor { screens.toasts().contains("未查询到图纸") })
    }

    @Test
    fun aPdfDrawingWhoseFileIsGoneSaysItCouldNotBeLoaded() {
        // The stored file list is replaced with one whose address the server cannot serve, so the
        // PDF download fails.
        screens.server.store.find("drawings", "id", "TD001")!!["list"] =
            listOf(mapOf("fileName" to "传动轴下料图.pdf", "fileAddr" to "${screens.server.url}files/dwg/gone.pdf"))
        provider().openDrawing(DrawingEditBean("MATWL-1001", "PR03"))
        assertTrue(screens.next() is DrawingActivity)
        assertTrue(screens.waitFor { screens.toasts().contains("获取pdf失败") })
    }

    @Test
    fun aDrawingWhoseFileKeyIsUnknownShowsTheServersMessage() {
        screens.server.store.find("drawings", "id", "TD001")!!["list"] =
            listOf(mapOf("fileName" to "传动轴下料图.pdf", "ossFileName" to "dwg/gone.pdf", "fileAddr" to ""))
        provider().openDrawing(DrawingEditBean("MATWL-1001", "PR03"))
        val viewer = screens.next()
        // the app ends each message with a newline
        assertTrue(screens.waitFor { shows(viewer, "文件不存在：dwg/gone.pdf\n") })
    }

    @Test
    fun anImageDrawingShowsAsAnImageAndOtherFilesAsUnsupported() {
        // The extra lists an image file and a file of another type, in that order, as pages of the
        // viewer.
        val extra = """{"list":[{"id":"D","list":[{"fileName":"车削图.png","fileAddr":"${screens.server.url}files/dwg/WL-1001-turn.png"},
            {"fileName":"说明.docx","fileAddr":"${screens.server.url}files/x"}]}]}"""
        val viewer = screens.open(DrawingActivity::class.java, Intent(screens.app, DrawingActivity::class.java).putExtra("extra", extra))
        assertTrue(screens.waitFor { viewer.findViewById<View>(ViewIds.iv_image).visibility == View.VISIBLE })
        val pages = viewer.findViewById<ViewPager>(ViewIds.vp_blueprint_container)
        // Moving to the second page makes the pager build that page, which then shows the
        // unsupported notice.
        pages.currentItem = 1
        // getChildAt(1) is null until the page is built, so the ?. calls let the poll keep going
        // instead of throwing.
        assertTrue(screens.waitFor { pages.getChildAt(1)?.findViewById<View>(ViewIds.iv_un_support)?.visibility == View.VISIBLE })
    }

    @Test
    fun afterTheViewerIsRecreatedTheRotateButtonTurnsTheShownDrawing() {
        val extra = """{"list":[{"id":"D","list":[{"fileName":"车削图.png","fileAddr":"${screens.server.url}files/dwg/WL-1001-turn.png"}]}]}"""
        // setup() then recreate() runs the viewer through a full recreation before any button is
        // pressed.
        val viewer = Robolectric.buildActivity(DrawingActivity::class.java, Intent(screens.app, DrawingActivity::class.java)
            .putExtra("extra", extra)).setup().recreate().get()
        screens.idle(1100)
        viewer.findViewById<View>(ViewIds.ll_rate).performClick()
        screens.idle(600)
        val shown = viewer.findViewById<ViewPager>(ViewIds.vp_blueprint_container).getChildAt(0)
        // One press turns the shown drawing's container by 90 degrees.
        assertEquals(90f, shown.findViewById<View>(ViewIds.ll_parent).rotation)
    }
}

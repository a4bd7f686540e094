/*
 * Exercises the two filters TableActivity provides, as wired by SampleTableActivity. The spec
 * filter narrows the server's material rows through MaterialSpecDialog and clears on the next tap.
 * The code picker searches the server as text is typed and hands the picked material back through
 * onBatchSpecSelected. Rows are read as the texts shown in the recycler view, and every filter tap
 * goes through tap(), which waits before tapping.
 */
package com.ph.lib.business.activity

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ph.startoperation.ModuleScreens
import com.ph.lib.business.R
import com.ph.lib.business.material.MaterialSpecDialog
import com.ph.lib.business.widgets.PointEditText
import com.ph.lib.business.widgets.TextImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The table base's filters on a list screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class TableActivityTest {
    private val s = ModuleScreens()

    @After
    fun stop() = s.close()

    /**
     * The text of each shown row, code and name as the sample adapter writes them.
     */
    private fun rows(a: SampleTableActivity) = s.texts(a.recyclerView)

    private fun tap(v: TextImageView) {
        s.idle(1100) // taps on one filter less than a second apart count once
        v.findViewById<TextView>(R.id.txt_name).performClick()
        s.idle()
    }

    /**
     * The view of the most recently added MaterialSpecDialog; last() throws if none is open.
     */
    private fun dialogView(a: SampleTableActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<MaterialSpecDialog>().last().requireView()

    @Test
    fun listShowsTheServerRowsAndTheSpecFilterNarrowsThemUntilTappedAgain() {
        val a = s.open(SampleTableActivity::class.java)
        assertTrue(s.waitFor { rows(a).size == 3 })
        // Unfiltered, all three server materials are shown in this order.
        assertEquals(listOf("WL-1001 传动轴", "WL-1002 支架", "WL-1003 齿轮箱体"), rows(a))

        tap(a.specView)
        dialogView(a).findViewById<PointEditText>(R.id.edt_content).apply {
            // Even with spaces around the term, the search triggered by the IME action leaves only
            // the 支架 row.
            setText(" 支架 ")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertTrue(s.waitFor { rows(a) == listOf("WL-1002 支架") })
        // isSelected marks the filter as set.
        assertTrue(a.specView.isSelected)

        tap(a.specView) // a set filter is cleared by the next tap
        assertTrue(s.waitFor { rows(a).size == 3 })
        assertFalse(a.specView.isSelected)
    }

    @Test
    fun codePickerSearchesTheServerAndHandsThePickedMaterialBack() {
        val a = s.open(SampleTableActivity::class.java)
        tap(a.batchView)
        val dialog = dialogView(a)
        dialog.findViewById<PointEditText>(R.id.edt_content).setText("WL-100")
        // Typing alone triggers the search here, with no IME action; the WL-100 prefix must bring
        // back at least three rows.
        assertTrue(s.waitFor { s.texts(dialog).size >= 3 })
        dialog.findViewById<PointEditText>(R.id.edt_content).setText("支架")
        // Dialog rows read code,name separated by a comma. The name search keeps 支架 and drops 传动轴.
        assertTrue(s.waitFor { "WL-1002,支架" in s.texts(dialog) && "WL-1001,传动轴" !in s.texts(dialog) })

        s.click(dialog, "WL-1002,支架")
        // The value handed back is MATWL-1002 rather than the shown code. Picking also marks the
        // field as set and removes the dialog.
        assertEquals("MATWL-1002", a.pickedBatch)
        assertTrue(a.batchView.isSelected)
        assertTrue(a.supportFragmentManager.fragments.none { it is MaterialSpecDialog })

        tap(a.batchView)
        // Tapping a set code filter clears it, and the clear reaches onBatchSpecSelected as an
        // empty string.
        assertEquals("", a.pickedBatch)
    }
}

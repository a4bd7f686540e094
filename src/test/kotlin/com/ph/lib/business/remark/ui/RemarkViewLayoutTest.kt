/*
 * Drives a RemarkViewLayout placed in a SampleTableActivity opened through ModuleScreens, and
 * finds its InputRemarkView rows by walking the view tree. One test loads remarks for 1, adds a
 * hidden remark through the add dialog, picks its option, types into the other remark, then checks
 * what submitRemarks hands to its callback. The other test checks that loading still shows the
 * remark after the layout is removed and added back.
 */
package com.ph.lib.business.remark.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.fragment.app.DialogFragment
import app.remark.callback.RemarkListCallback
import com.ph.lib.business.activity.SampleTableActivity
import com.ph.lib.business.bean.RemarkBean
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Report remarks as a report screen holds them: loaded from the server, added, filled, handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class RemarkViewLayoutTest {
    /**
     * One ModuleScreens per test instance, so each test gets its own server and AppConfig
     * snapshot, which stop() puts back.
     */
    private val s = ModuleScreens()

    @After
    fun stop() = s.close()

    /**
     * Depth-first walk in child order, which the [0] index below relies on; an InputRemarkView is
     * returned as it is, without looking inside it.
     */
    private fun inputs(v: View): List<InputRemarkView> = when (v) {
        is InputRemarkView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { inputs(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun remarksAreAddedChosenTypedAndHandedBack() {
        val a = s.open(SampleTableActivity::class.java)
        val remarks = RemarkViewLayout(a, null)
        a.addContentView(remarks, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Robolectric tells a view added to a shown window no window visibility; the device does
        remarks.dispatchWindowVisibilityChanged(View.VISIBLE)
        // Loading runs off the main thread, so waitFor keeps stepping until the one remark the
        // server returns for 1 is laid out.
        remarks.loadRemarks(1)
        assertTrue(s.waitFor { inputs(remarks).size == 1 })
        assertEquals("班次说明", inputs(remarks)[0].remarkData.realReportRemarkName)

        // add the hidden option remark; the server keeps it shown
        s.click(remarks, "添加报工备注")
        // The dialog fragment is looked up by tag at each use; the cast fails if no fragment with
        // that tag is present.
        fun dialog(tag: String) = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView
        s.click(dialog("CommonPopupMultiDialog"), "|异常原因") // names show with their "|" mark
        s.click(dialog("CommonPopupMultiDialog"), "保存")
        assertTrue(s.waitFor { inputs(remarks).size == 2 })
        // Adding the remark also writes its display flag back to the server's remarks table.
        assertTrue(s.waitFor { s.server.store.find("remarks", "id", "RM02")?.get("display") == 1 })

        // choose its option from the server's options, type the text remark
        val option = inputs(remarks).single { it.remarkData.id == "RM02" }
        // More than a second passes before the edit view is clicked, as ModuleScreens.click also
        // waits before each click.
        s.idle(1100)
        option.editView!!.performClick()
        // The options come from the server, so the entry shows only after that request returns.
        assertTrue(s.waitFor { s.find(dialog("RemarkDlg"), "来料不良") != null })
        s.click(dialog("RemarkDlg"), "来料不良")
        assertEquals("来料不良", option.editView!!.text.toString())
        inputs(remarks).single { it.remarkData.id == "RM01" }.editView!!.setText("夜班交接")
        assertEquals(2, inputs(remarks).size)

        // Set only from onSuccess; onError fails the test with the message it was given.
        var handed: List<RemarkBean>? = null
        remarks.submitRemarks(object : RemarkListCallback {
            override fun onSuccess(remarkList: ArrayList<RemarkBean>) { handed = remarkList }
            override fun onError(errMsg: String) = throw AssertionError(errMsg)
        })
        assertTrue(s.waitFor { handed != null })
        // The option remark hands back its chosen option value and the text remark hands back its
        // typed text, so each id maps to what was entered.
        assertEquals(mapOf("RM01" to "夜班交接", "RM02" to "来料不良"), handed!!.associate { it.id to (it.option?.optionValue ?: it.remark) })
    }

    @Test
    fun remarksStillShowWhenTheLayoutIsDetachedAndAttachedAgain() {
        val a = s.open(SampleTableActivity::class.java)
        val remarks = RemarkViewLayout(a, null)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        a.addContentView(remarks, lp)
        (remarks.parent as ViewGroup).removeView(remarks)
        a.addContentView(remarks, lp)
        remarks.dispatchWindowVisibilityChanged(View.VISIBLE)
        remarks.loadRemarks(1)
        assertTrue(s.waitFor { inputs(remarks).size == 1 })
    }
}

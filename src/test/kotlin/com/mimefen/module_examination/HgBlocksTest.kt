package com.mimefen.module_examination

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.ui.inspection.HGMultipleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.inspection.HGSingleNumberDialog
import com.ph.arch.lib.base.utils.Callback
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The HG entry dialogs' rules: defect quantities within the sample, measured values within their limits. */
@RunWith(RobolectricTestRunner::class)
class HgBlocksTest {

    private val host = ModuleScreens("PR03")
    private val screen = host.open(AppCompatActivity::class.java)
    private var result: ArrayList<ProjectBean.Defect>? = null

    @After
    fun stop() = host.close()

    private fun defect(id: Long) = ProjectBean.Defect(id).apply { defectId = id; defectName = "缺陷$id" }

    private fun confirm(view: View) {
        host.idle(1100)
        view.findViewById<View>(R.id.btn_confirm).performClick()
        host.idle()
    }

    @Test
    fun defectQuantitiesMayNotExceedTheSampledQuantity() {
        val project = ProjectMultipleBean(7L).apply { list = arrayListOf(defect(1), defect(2)) }
        // saved records fill the quantity of the defect with their defectId
        val saved = arrayListOf(DefectRecord(11L).apply { defectId = 1; defectQty = "6" }, DefectRecord(12L).apply { defectId = 2; defectQty = "0" })
        val dialog = HGMultipleSelectDefectDialog.newInstance(project, saved, "5", true)
        dialog.setCallBack(Callback { result = it })
        dialog.show(screen.supportFragmentManager, "d")
        host.idle()
        assertEquals(listOf(11L, 12L), project.list.map { it.recordId })

        confirm(dialog.requireView())
        assertNull(result)
        assertTrue(host.toasts().toString(), "缺陷数量不能超过抽检数量" in host.toasts())

        project.list[0].defectQty = "5"
        confirm(dialog.requireView())
        assertEquals(listOf("2", "1"), result!!.map { it.inspectionProjectLineStatus })
    }

    @Test
    fun measuredValuesAreRequiredAndJudgedAgainstInclusiveLimits() {
        fun limited(id: Long, value: String?) = defect(id).apply { lowerLimitValue = "1"; upperLimitValue = "2"; detectionValue = value }
        val required = ProjectBean(3L).apply { enableNeed = 1; list = arrayListOf(limited(1, "2"), limited(2, null)) }
        val dialog = HGSingleNumberDialog.newInstance(required, true)
        dialog.setCallBack(Callback { result = it })
        dialog.show(screen.supportFragmentManager, "n")
        host.idle()
        confirm(dialog.requireView())
        assertNull(result)
        assertTrue(host.toasts().toString(), "必检项目必须全部检测" in host.toasts())

        val optional = ProjectBean(4L).apply { list = arrayListOf(limited(1, "2"), limited(2, "2.5"), limited(3, null)) }
        val second = HGSingleNumberDialog.newInstance(optional, true)
        second.setCallBack(Callback { result = it })
        second.show(screen.supportFragmentManager, "m")
        host.idle()
        confirm(second.requireView())
        // the upper limit itself is within; an empty optional value is not judged
        assertEquals(listOf("1", "2", ""), result!!.map { it.inspectionProjectLineStatus })
    }
}

/*
 * Checks the inspection rules on beans built in the test, without any screen or server.
 * checkDefectValue and checkMultipleValue return 1 for a value inside its limits and 4 outside;
 * the limits are inclusive and either one may be absent. DefectChecker turns a project's defects
 * into 1 (qualified) or 2 (unqualified). QuantityChecker keeps IQC quantities within what is left
 * of the receipt row.
 */
package com.mimefen.module_examination

import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.ui.iqc.QuantityChecker
import com.mimefen.module_examination.util.DefectChecker
import com.mimefen.module_examination.util.checkDefectValue
import com.mimefen.module_examination.util.checkMultipleValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The inspection rules: a measured value against its limits, defect qualification, IQC quantities. */
@RunWith(RobolectricTestRunner::class)
class InspectionRulesTest {

    /**
     * Builds a defect with id 1, with limits, standard and measured value all given as strings; a
     * null leaves that field unset.
     */
    private fun defect(lower: String?, upper: String?, standard: String? = null, value: String? = null) =
        ProjectBean.Defect(1L).apply { lowerLimitValue = lower; upperLimitValue = upper; standardValue = standard; detectionValue = value }

    @Test
    fun measuredValueIsJudgedAgainstItsLimits() {
        val both = defect("39.8", "40.2", "40")
        // The limits are inclusive: 40.2, on the upper limit, passes, while 40.21 just above it
        // fails.
        assertEquals(1, checkDefectValue(40.2, both))
        assertEquals(4, checkDefectValue(40.21, both))
        assertEquals(4, checkDefectValue(39.7, both))
        // only a lower limit, only an upper limit
        assertEquals(1, checkDefectValue(1000.0, defect("5", null)))
        assertEquals(4, checkDefectValue(4.9, defect("5", null)))
        assertEquals(1, checkDefectValue(-3.0, defect(null, "0")))
        assertEquals(4, checkDefectValue(0.5, defect(null, "0")))
        val multiple = ProjectMultipleBean(1L).apply { lowerLimitValue = "1"; upperLimitValue = "2"; standardValue = "1.5" }
        assertEquals(1, checkMultipleValue(1.0, multiple))
        assertEquals(4, checkMultipleValue(2.5, multiple))
    }

    @Test
    fun valueWithAStandardButNoLimitsIsJudged() {
        // A standard alone sets no bound, so 7 against a standard of 5 still gives 1.
        assertEquals(1, checkDefectValue(7.0, defect(null, null, "5")))
        assertEquals(1, checkMultipleValue(7.0, ProjectMultipleBean(1L).apply { standardValue = "5" }))
    }

    @Test
    fun projectQualificationFollowsItsDefects() {
        // any number outside its limits makes the project unqualified (2); empty values are not judged
        assertEquals(1, DefectChecker.validateDefects(arrayListOf(defect("39.8", "40.2", value = "40"), defect("1", "2"))))
        assertEquals(2, DefectChecker.validateDefects(arrayListOf(defect("39.8", "40.2", value = "40"), defect("1", "2", value = "2.01"))))
        // a selected defect makes it unqualified
        assertEquals(1, DefectChecker.hasSelectedDefect(arrayListOf(defect(null, null))))
        assertEquals(2, DefectChecker.hasSelectedDefect(arrayListOf(defect(null, null), defect(null, null).apply { isSelect = true })))
        // A defect with no limits accepts any value.
        assertTrue(DefectChecker.isWithinLimit(BigDecimal("7"), defect(null, null)))
    }

    @Test
    fun iqcQuantitiesStayWithinTheReceipt() {
        // 50 received and 30 + 10 already reported, so 10 remain.
        val row = IQCOrderBean().apply { qty = "50"; qualifiedQty = "30"; unqualifiedQty = "10" }
        // 8 + 2 = 10 fits what remains; 9 + 2 = 11 exceeds it.
        assertTrue(QuantityChecker.canSubmitQuantities("8", "2", row))
        assertFalse(QuantityChecker.canSubmitQuantities("9", "2", row))
        // canSubmitQty takes one total: 10 fits and 11 does not.
        assertTrue(QuantityChecker.canSubmitQty(BigDecimal.TEN, row))
        assertFalse(QuantityChecker.canSubmitQty(BigDecimal("11"), row))
        assertFalse(row.isInspectionCompleted())
        // Now 30 + 20 reach the 50 received, so the row counts as completed.
        row.unqualifiedQty = "20"
        assertTrue(row.isInspectionCompleted())
    }
}

/*
 * Builds a box label from a filled PackingBoxBean and checks every printer command line in order.
 * The bytes are decoded as GBK, so the Chinese field names compare as text. Page setup comes
 * first, then the box-number barcode, the quantity in a larger font, and the unit. After that
 * comes one text row per field, each 40 dots below the last from 160 to 360, and PRINT 1 comes
 * last.
 */
package com.mimefen.module_packing.print

import com.mimefen.module_packing.bean.PackingBoxBean
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.charset.Charset

class PackingLabelBuilderTest {

    @Test
    fun boxLabelHasTheBarcodeQuantityAndOneRowAFieldDownTheLabel() {
        val box = PackingBoxBean("B1").apply {
            boxNo = "XH20240506001001"; boxQty = "20"; unitName = "件"; cardDate = "2024-05-06"
            materialCode = "WL-1001"; materialName = "传动轴"; materialSpec = "Φ40×320"; batchNo = "PH-2024-01"
        }
        // The commands are split into lines and each line is trimmed again below, so line endings
        // and padding do not affect the comparison.
        val lines = String(PackingLabelBuilder.buildLabel(box).toByteArray(), Charset.forName("GBK")).trim().lines()

        assertEquals(listOf(
            "SIZE 100 mm,50 mm", "GAP 5 mm,0 mm", "REFERENCE 0,0", "DIRECTION 1,0", "CLS",
            "BARCODE 260,40,\"128\",90,1,0,3,2,\"XH20240506001001\"",
            "TEXT 40,40,\"2\",0,2,2,\"20\"",
            "TEXT 170,100,\"TSS24.BF2\",0,1,1,\"件\"",
            "TEXT 35,160,\"TSS24.BF2\",0,1,1,\"日期：2024-05-06\"",
            "TEXT 35,200,\"TSS24.BF2\",0,1,1,\"编码：WL-1001\"",
            "TEXT 35,240,\"TSS24.BF2\",0,1,1,\"名称：传动轴\"",
            "TEXT 35,280,\"TSS24.BF2\",0,1,1,\"规格：Φ40×320\"",
            "TEXT 35,320,\"TSS24.BF2\",0,1,1,\"批次号：PH-2024-01\"",
            "TEXT 35,360,\"TSS24.BF2\",0,1,1,\"客户：\"",  // no customer prints empty, not "null"
            "PRINT 1"
        ), lines.map { it.trim() })
    }
}

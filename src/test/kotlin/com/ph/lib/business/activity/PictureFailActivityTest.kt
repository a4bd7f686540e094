/*
 * Opens PictureFailActivity from the sample list screen with a picture name and 1, and s.next()
 * returns the page it launched. The test checks that the page shows the name and the 文件已过期或已删除
 * text, and that 上一步 finishes it.
 */
package com.ph.lib.business.activity

import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page a picture remark opens when its picture can't be shown. */
@RunWith(RobolectricTestRunner::class)
class PictureFailActivityTest {
    private val s = ModuleScreens()

    @After
    fun stop() = s.close()

    @Test
    fun anExpiredPictureIsSaidSoUnderItsNameAndBackCloses() {
        PictureFailActivity.start(s.open(SampleTableActivity::class.java), "现场照片", 1)
        val page = s.next()
        assertTrue(s.texts(page).containsAll(listOf("现场照片", "文件已过期或已删除")))
        s.click(page, "上一步")
        assertTrue(page.isFinishing)
    }
}

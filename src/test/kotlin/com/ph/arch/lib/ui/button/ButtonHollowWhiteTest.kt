/*
 * Checks that ButtonHollowWhite takes its label from the text attribute of its attribute set and
 * shows it in its inner text view.
 */
package com.ph.arch.lib.ui.button

import android.app.Activity
import android.widget.TextView
import com.ph.arch.lib.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ButtonHollowWhiteTest {

    @Test
    fun showsTheTextItsLayoutAttributeGives() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Builds the attribute set a layout would pass to the view, with only the text attribute.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.text, "提交").build()

        val button = ButtonHollowWhite(activity, attrs)

        assertEquals("提交", button.findViewById<TextView>(R.id.tv_hollow_btn_tip).text.toString())
    }
}

/*
 * Converts dp and sp to whole pixels using the system display metrics. DensityUtils exposes the
 * same conversions as static methods for Java callers.
 */
package app.ui.measure

import android.content.res.Resources

fun dpToPx(dp:Float):Int {
    val density = Resources.getSystem().displayMetrics.density//屏幕密度（0.75 / 1.0 / 1.5）
    // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
    // 0.5 gives 5.
    return (dp * density + 0.5f).toInt()
}

fun dpToPx(dp:Int):Int {
    val density = Resources.getSystem().displayMetrics.density//屏幕密度（0.75 / 1.0 / 1.5）
    return (dp * density + 0.5f).toInt()
}

fun spToPx(sp:Float):Int {
    // scaledDensity includes the user's font scale, so sp results grow with the system text size.
    val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
    return (sp * scaledDensity + 0.5f).toInt()
}

fun spToPx(sp:Int):Int {
    val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
    return (sp * scaledDensity + 0.5f).toInt()
}

object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = app.ui.measure.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = app.ui.measure.dpToPx(dp)

    /**
     * The sp versions return the rounded whole-pixel count as a Float.
     */
    @JvmStatic
    fun spToPx(sp: Float): Float = app.ui.measure.spToPx(sp).toFloat()

    @JvmStatic
    fun spToPx(sp: Int): Float = app.ui.measure.spToPx(sp).toFloat()
}

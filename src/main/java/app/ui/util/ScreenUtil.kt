/*
 * Reads the default display's pixel width and height and divides them for a ratio. Each getter
 * chooses its source by API level: real metrics from API 17, a reflective raw-size call on API
 * 14–16 with plain metrics as fallback, and 0 below API 14.
 */
package app.ui.util

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

object ScreenUtil {
    /**
     * 获取屏幕的宽度(px)
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    fun getPhoneWidth(context: Context): Int {
        var screenWidth = 0
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val sdkInt = Build.VERSION.SDK_INT
        // Real metrics report the full display size without subtracting system decorations, unlike
        // getMetrics used in the fallback.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            screenWidth = metrics.widthPixels
        } else if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // getRawWidth is looked up by name because it is not public API; any failure, such
                // as the method being absent, falls back to the app-visible metrics width.
                val mGetRawW = Display::class.java.getMethod("getRawWidth")
                screenWidth = mGetRawW.invoke(display) as Int
            } catch (e: Exception) {
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                screenWidth = metrics.widthPixels
            }

        }
        return screenWidth
    }

    /**
     * 获取屏幕的高度(px)
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    fun getPhoneHeight(context: Context): Int {
        var screenHeight = 0
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            screenHeight = metrics.heightPixels
        } else if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                val mGetRawH = Display::class.java.getMethod("getRawHeight")
                screenHeight = mGetRawH.invoke(display) as Int
            } catch (e: Exception) {
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                screenHeight = metrics.heightPixels
            }

        }
        return screenHeight
    }

    /**
     * 获取屏幕高宽比
     */
    fun getPhoneRatio(context: Context): Float {
        // Float division: a height of 2340 px over a width of 1080 px gives about 2.17; below API
        // 14 both sizes are 0, so the result is NaN.
        val ratio = getPhoneHeight(context).toFloat() / getPhoneWidth(context)
        return ratio
    }
}

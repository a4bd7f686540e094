/*
 * Abstract class with a single method that takes an activity.
 */
package cc.shinichi.library.view.b

import android.app.Activity

abstract class g_2 {

    abstract fun a(activity: Activity)

}

/*
 * Abstract contract of three methods, each taking an activity and a request code.
 */
package cc.shinichi.library.view.b

import android.app.Activity

abstract class e_2 {

    abstract fun a(activity: Activity, requestCode: Int)

    abstract fun b(activity: Activity, requestCode: Int)

    abstract fun c(activity: Activity, requestCode: Int)
}

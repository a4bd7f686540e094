/*
 * Interface of two callbacks receiving a view; one also gets an action code.
 */
package cc.shinichi.library.view.b

import android.view.View

interface f_2 {

    fun a(view: View)

    fun b(view: View, action: Int)
}

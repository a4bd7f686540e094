/*
 * Finds the hosting FragmentActivity by unwrapping ContextWrapper.baseContext recursively. It
 * returns null for a null context or for a chain that ends without reaching one.
 */
package com.ph.lib.business.remark.ui

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

object FragmentActivityResolver {

    /**
     * 根据上下文找到FragmentActivity，找不到时返回null
     * */
    fun findFragmentActivity(context: Context?): FragmentActivity? {
        return when(context) {
            is FragmentActivity -> context
            is ContextWrapper -> findFragmentActivity(context.baseContext)
            else -> null
        }
    }
}

/*
 * Base dialog fragment that replaces any fragment already shown under the same tag before showing
 * itself. On view destruction it calls clearViewCache, which subclasses override to empty their
 * own view caches.
 */
package com.ph.arch.lib.base.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment : AppCompatDialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        // Pending transactions are flushed first so that a fragment added by an earlier show can
        // be found by tag and removed before super.show adds this one.
        manager.executePendingTransactions()
        manager.beginTransaction().run {
            // 先去掉之前的显示
            val prevFragment = manager.findFragmentByTag(tag)
            prevFragment?.let { remove(it) }
            commit()
        }
        super.show(manager, tag)
    }

    private var viewCache: HashMap<Int, View?>? = null


    open fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

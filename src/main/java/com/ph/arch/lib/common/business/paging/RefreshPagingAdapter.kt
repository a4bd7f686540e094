/*
 * After every page-list change, asks a hosting BaseRefreshListActivity to check its data. Adapters
 * whose context is missing or is another kind of context skip this call.
 */
package com.ph.arch.lib.common.business.paging

import androidx.paging.PagedList
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity

abstract class RefreshPagingAdapter<T> : PagedItemAdapter<T>() {

    override fun onCurrentListChanged(previousList: PagedList<T>?, currentList: PagedList<T>?) {
        super.onCurrentListChanged(previousList, currentList)
        // hasContext is checked first, so context is read only when one is set.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}

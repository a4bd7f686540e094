/*
 * Receives the previous and current paged list, either possibly null.
 */
package com.ph.arch.lib.base.adapter

import androidx.paging.PagedList

interface PagedListObserver<T>{
    fun onCurrentListChanged(previousList: PagedList<T>?, currentList: PagedList<T>?)
}

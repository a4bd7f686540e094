/*
 * Wraps a RecyclerView data observer so that each notification is forwarded unchanged and the
 * position where the change began is also reported through a LiveData. Range changes, insertions
 * and removals report their start, moves report the destination, and a whole-data change reports
 * 0.
 */
package com.ph.arch.lib.base.adapter

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes every change on to [observer] and posts the first changed position to [dataChange].
 */
class AdapterDataObserverProxy(
    private val observer: RecyclerView.AdapterDataObserver,
    private val dataChange: MutableLiveData<Int>
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        observer.onChanged()
        // postValue delivers on the main thread later, and several posts made before delivery
        // collapse into the last one. For example, an insert of 5 rows at position 20 forwards
        // (20, 5) and posts 20.
        dataChange.postValue(0)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        observer.onItemRangeChanged(positionStart, itemCount)
        dataChange.postValue(positionStart)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        observer.onItemRangeChanged(positionStart, itemCount, payload)
        dataChange.postValue(positionStart)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        observer.onItemRangeInserted(positionStart, itemCount)
        dataChange.postValue(positionStart)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        observer.onItemRangeRemoved(positionStart, itemCount)
        dataChange.postValue(positionStart)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        observer.onItemRangeMoved(fromPosition, toPosition, itemCount)
        dataChange.postValue(toPosition)
    }
}

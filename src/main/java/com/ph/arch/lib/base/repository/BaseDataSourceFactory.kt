/*
 * A paging factory that builds each source through createDataSource and posts it to a LiveData.
 * This lets observers reach the current source's state streams, and it gives invalidateSource the
 * source to invalidate.
 */
package com.ph.arch.lib.base.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

abstract class BaseDataSourceFactory<T> : DataSource.Factory<Int, T>() {
    private val dataSourceLiveData = MutableLiveData<BaseDataSource<T>>()

    abstract fun createDataSource():BaseDataSource<T>

    fun getDataSourceLiveData() = dataSourceLiveData

    fun invalidateSource() {
        dataSourceLiveData.value?.invalidate()
    }

    override fun create(): DataSource<Int, T> {
        val source = createDataSource()
        dataSourceLiveData.postValue(source)
        return source
    }


}

/*
 * Returns a new SyncInfoSource on every createDataSource call; the factory holds no state of its
 * own.
 */
package com.mimefen.module_examination.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean

class SyncInfoSourceFactory : BaseDataSourceFactory<QmsSynchronizationBean>() {

    override fun createDataSource(): BaseDataSource<QmsSynchronizationBean> {
        return SyncInfoSource()
    }
}

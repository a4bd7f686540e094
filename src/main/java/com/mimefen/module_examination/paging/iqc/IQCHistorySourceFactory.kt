/*
 * Builds IQCHistorySource instances for paging, handing each one the queryCode and queryType given
 * to this factory.
 */
package com.mimefen.module_examination.paging.iqc

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.bean.IQCHistoryBean

class IQCHistorySourceFactory(private val queryCode: String?, private val queryType: Int):
    BaseDataSourceFactory<IQCHistoryBean>() {

    /**
     * Each call returns a new source with the same two query values.
     */
    override fun createDataSource(): BaseDataSource<IQCHistoryBean> = IQCHistorySource(queryCode, queryType)

}

/*
 * The paging layer calls this factory to get each new folder data source. Every call builds a
 * fresh TechDrawingFolderDataSource from the three filter fields as they stand at that moment, and
 * each field starts as null.
 */
package com.ph.pad.drawing.jetpack

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.pad.drawing.bean.TechDrawingFolderBean

class TechDrawingFolderDataSourceFactory : BaseDataSourceFactory<TechDrawingFolderBean>() {
    private var orderNo: String? = null
    private var drawingNo: String? = null
    private var queryScene: String? = null
    override fun createDataSource(): BaseDataSource<TechDrawingFolderBean> {
        return TechDrawingFolderDataSource(orderNo, drawingNo, queryScene)
    }
}

/*
 * Supplies a new TechDrawingListSource for each data-source request, passing on the possibly null
 * drawing edit bean held since construction.
 */
package com.mimefen.module_examination.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingResponseBean

class TechDrawingListFactory(
    private val drawingEdit: DrawingEditBean?
) : BaseDataSourceFactory<DrawingResponseBean>() {

    override fun createDataSource(): BaseDataSource<DrawingResponseBean> {
        return TechDrawingListSource(drawingEdit)
    }
}

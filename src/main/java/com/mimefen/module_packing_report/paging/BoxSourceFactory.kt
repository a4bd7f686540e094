package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.BoxBean

/**
 * Passes its key into every BoxSource it creates.
 */
class BoxSourceFactory : BaseDataSourceFactory<BoxBean>() {

    /**
     * This must be assigned before createDataSource runs. Reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var key: String

    override fun createDataSource(): BaseDataSource<BoxBean> {
        return BoxSource(
            key
        )
    }
}

/*
 * Produces spec paging sources; each createDataSource call returns a new MaterialSpecSource bound
 * to the spec given at construction.
 */
package com.ph.lib.business.material.repository

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory

class MaterialSpecSourceFactory(private val materialSpec: String) :
    BaseDataSourceFactory<String>() {
    override fun createDataSource(): BaseDataSource<String> = MaterialSpecSource(materialSpec)
}

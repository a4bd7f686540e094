package com.ph.lib.business.widgets

import com.ph.lib.business.bean.DynamicColumnSchemeBean

/**
 * 动态列方案回调事件
 */
interface SchemeColumnListener {

    /**
     * 点击新增
     */
    fun onAdd(bean: DynamicColumnSchemeBean)

    /**
     * 点击编辑
     */
    fun onEdit(bean: DynamicColumnSchemeBean)


    /**
     * 点击删除
     */
    fun onDelete(bean: DynamicColumnSchemeBean)
}

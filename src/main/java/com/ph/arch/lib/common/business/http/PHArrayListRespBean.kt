/*
 * Holds one list page from the server: the item rows plus optional descriptors for dynamic table
 * columns.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.bean.SpecificBean

/**
 * description: 列表返回结果包装类
 */
class PHArrayListRespBean<T> {
    var list: ArrayList<T>? = null
    var dynamicTableColumnList: ArrayList<SpecificBean>? = null
}

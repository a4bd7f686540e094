/*
 * Two nullable strings that describe the operation currently being performed.
 */
package com.ph.lib.business.bean

class TeamOperationBean {
    var operateCode: String? = null//当前操作工序执行编码
    var operateValue: String? = null//当前操作工序id（非当前工序执行记录id）
}

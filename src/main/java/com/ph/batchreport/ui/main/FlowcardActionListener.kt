/*
 * Declares the callbacks a flowcard list sends to its host: plain, child and long clicks, detail
 * and delete actions, status changes with a position, and selection of a possibly null team group.
 */
package com.ph.batchreport.ui.main

import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.lib.business.bean.TeamGroupsBean

interface FlowcardActionListener {
    fun onItemClick(item: FlowcardAllProcessBean)

    fun onItemChildClick(item: FlowcardAllProcessBean, position: Int)

    fun onDetailClick(item: FlowcardAllProcessBean)

    fun onDeleteClick(item: FlowcardAllProcessBean)

    fun onStatusChange(item: FlowcardAllProcessBean, position: Int)

    fun onGroupSelected(group: TeamGroupsBean?, position: Int)

    fun onItemLongClick(item: FlowcardAllProcessBean)
}

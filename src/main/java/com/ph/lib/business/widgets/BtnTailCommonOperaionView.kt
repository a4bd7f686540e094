/*
 * An abstract operation panel that adds a layout with a trailing button on top of the base row
 * splitting. Rows are split as usual, the last row is padded with empty views, and an optional
 * tail item is appended at its end.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import com.ph.lib.business.bean.CommonOperationViewData
import java.util.ArrayList

abstract class BtnTailCommonOperaionView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : CommonOperationView(context, attrs, defStyleAttr){
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    fun layoutRows(columns: Int,sequenceViews: ArrayList<CommonOperationViewData>):ArrayList<ArrayList<CommonOperationViewData>>{
        return splitIntoRows(columns, sequenceViews)
    }

    fun layoutRowsWithTail(columns: Int,sequenceViews: ArrayList<CommonOperationViewData>,last:CommonOperationViewData?): ArrayList<ArrayList<CommonOperationViewData>> {
        var splitList = splitIntoRows(columns, sequenceViews)
        val lastRow = splitList[splitList.size-1]
        var currentColumn = 0
        for(i in lastRow.indices){
            currentColumn += lastRow[i].span
        }
        /*行切换*/
        if(columns-currentColumn == 0){
            splitList.add(ArrayList())
            currentColumn = 0
        }
        // One column is reserved for the tail item. With columns 4 and a last row spanning 2,
        // leftColumns = 4 - 2 - 1 = 1 empty view, then the tail. A full row first opens a new row,
        // which then gets 3 empty views and the tail.
        var leftColumns = columns-currentColumn-1
        /*给最后一行添加占位View*/
        for (i in 0 until leftColumns) {
            val item = CommonOperationViewData(view = createEmptyView())
            splitList[splitList.size-1].add(item)
        }
        /*在最后一行的末尾追加按钮*/
        if(last!=null){
            splitList[splitList.size-1].add(last)
        }
        return splitList
    }
}

/*
 * An abstract vertical panel that lays operation items out in rows sized to the screen. relayout
 * clears the panel, works out how many fixed-width columns fit in getViewWidth and asks the
 * subclass for rows through buildRows. It then adds one horizontal LinearLayout per row, with cell
 * widths scaled by each item's span. splitIntoRows is the shared helper that packs a flat list
 * into rows and pads short rows with empty views; the create methods inflate the views those rows
 * hold.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.AppInitializer
import app.ui.measure.DensityUtils
import app.device.id.AppLogger
import com.ph.lib.business.bean.CommonOperationViewData
import java.util.ArrayList

abstract class CommonOperationView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set in init from this view's context and reused by every create method.
     */
    protected var layoutInflater: LayoutInflater
    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        layoutInflater = inflater
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    fun createButton(text:String): View {
        // Inflated with a null parent, so the root's layout_ attributes are not applied; relayout
        // supplies its own LayoutParams.
        var layout:View = layoutInflater.inflate(LayoutRes2.business_layout_common_operation_view_item_btn,null)
        var btn = layout.findViewById<Button>(ResourceIds.btn_operation)
        btn.text=text
        return layout
    }

    fun createEmptyView(): View {
        return layoutInflater.inflate(LayoutRes2.business_layout_common_operation_view_item_empty,null)
    }

    fun createInputEditView(head:String,hint:String): CommonEditView {
        // The inflated root is cast to CommonEditView. Its readAttributes has already run, so the
        // head and hint set here replace any XML values.
        var layout:CommonEditView = layoutInflater.inflate(LayoutRes2.business_layout_common_operation_view_item_input_edit,null) as CommonEditView
        layout.setHeadContent(head)
        layout.setHint(hint)
        return layout
    }

    fun createInputNumberView(head:String,hint:String): CommonEditView {
        var layout:CommonEditView = layoutInflater.inflate(LayoutRes2.business_layout_common_operation_view_item_input_number,null) as CommonEditView
        layout.setHeadContent(head)
        layout.setHint(hint)
        return layout
    }

    fun createInputTextView(head:String, hint:String): InputCommonView {
        var layout:InputCommonView = layoutInflater.inflate(LayoutRes2.business_layout_common_operation_view_item_input_text,null) as InputCommonView
        layout.setHint(hint)
        layout.setTitle(head)
        return layout
    }

    abstract fun buildRows(columns: Int):ArrayList<ArrayList<CommonOperationViewData>>

    open fun splitIntoRows(columns: Int,sequenceViews: ArrayList<CommonOperationViewData>):ArrayList<ArrayList<CommonOperationViewData>>{

        /*假设每行有四个控件，第一行写了两个控件。那么最后的第一行剩下的两个空位，就需要用空View填充*/
        val rowList = ArrayList<ArrayList<CommonOperationViewData>>()
        var currentColumn = 0
        rowList.add(ArrayList())
        var i = 0
        // Example with columns 4 and spans 1, 2, 2: the first two items use 3 columns. The third
        // would make 5, so one empty view pads row 0, and the item opens row 1 with currentColumn
        // 2.
        for(index in 0 until sequenceViews.size){
            // An item wider than the whole row gets a row to itself. A partial current row is
            // padded and closed first, then a new empty row is opened for later items, which may
            // leave the returned list ending in an empty row.
            if (sequenceViews[index].span > columns) {
                if (currentColumn > 0) {
                    val leftColumns = columns - currentColumn
                    for (indexTemp in 0 until leftColumns) {
                        val item =
                            CommonOperationViewData(view = createEmptyView())
                        rowList[i].add(item)
                    }
                    i += 1
                    rowList.add(ArrayList())
                    rowList[i] = ArrayList()
                }
                rowList[i].add(sequenceViews[index])
                i += 1
                rowList.add(ArrayList())
                currentColumn = 0
            } else if (currentColumn + sequenceViews[index].span > columns) {
                /*行切换*/
                val leftColumns = columns - currentColumn
                for (indexTemp in 0 until leftColumns) {
                    val item =
                        CommonOperationViewData(view = createEmptyView())
                    rowList[i].add(item)
                }
                i += 1
                rowList.add(ArrayList())
                rowList[i].add(sequenceViews[index])
                currentColumn = sequenceViews[index].span
            } else {
                rowList[i].add(sequenceViews[index])
                currentColumn += sequenceViews[index].span
            }
        }
        return rowList
    }

    /**
     * Screen width minus two 24 dp insets and two 20 dp insets.
     */
    open fun getViewWidth():Int{
        return AppInitializer.screenWidth - 2 * DensityUtils.dpToPx(24) - 2 * DensityUtils.dpToPx(20)
    }

    open fun getChildViewWidth():Int{
        return DensityUtils.dpToPx(158)
    }

    open fun getChildViewMargin():Int{
        return DensityUtils.dpToPx(6)
    }

    fun relayout(){
        removeAllViews()

        /*一行可以放的组件数量*/
        val viewWidth = getViewWidth()
        // Each column needs one child width plus one margin; for example 1000 px / (316 + 12) = 3
        // columns. A zero result is raised to 1.
        var columns = viewWidth / (getChildViewWidth() + getChildViewMargin())
        if (columns == 0) {
            columns = 1
        }
        // The leftover width is spread over the gaps between columns: (1000 - 3 * 316) / 2 = 26
        // px. A single column gets no gap.
        val margin = if (columns <= 1) {
            0
        } else {
            (viewWidth - getChildViewWidth() * columns) / (columns - 1)
        }
        /*构建数据*/
        val rows = buildRows(columns)
        AppLogger.log(
            "CommonOperationView", "generateView:$columns" + ",rows:" + rows.size
        )
        /*显示数据*/
        /*从上向下遍历行*/
        for (i in rows.indices) {
            val spaceRow = rows[i]
            var layout = LinearLayout(context)
            layout.orientation = HORIZONTAL
            for (j in spaceRow.indices) {
                // A spanning cell also covers the gaps it spans: span 2 gives 2 * 316 + 1 * 26 =
                // 658 px.
                val width = getChildViewWidth() * spaceRow[j].span + (spaceRow[j].span-1) * margin
                val paramsTemp = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The last cell gets no right margin, so the row's total matches the width used to
                // compute the gaps.
                if (j != spaceRow.size - 1) {
                    paramsTemp.rightMargin = margin
                }
                layout.addView(spaceRow[j].view, paramsTemp)
            }

            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = DensityUtils.dpToPx(15)
            addView(layout, params)
        }
    }
}

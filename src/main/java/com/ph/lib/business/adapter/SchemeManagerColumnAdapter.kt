/*
 * Shows each column scheme as a row and lets the user reorder the rows by dragging. convert sets
 * the selection icon, the edit, delete and swap controls, the user and system tags, and whether
 * the row is enabled, all from the item's "YES" flags. Taps on the icon, edit and delete go to the
 * SchemeColumnListener given at construction, each limited to one click per second.
 * onItemDragMoving moves the item within mData through adjacent swaps, then notifies the
 * RecyclerView and any drag listener, so the data order and the shown order change together.
 */
package com.ph.lib.business.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.widgets.SchemeColumnListener

import java.util.Collections

class SchemeManagerColumnAdapter(
    layoutResId: Int,
    data: List<DynamicColumnSchemeBean>,
    private val listener: SchemeColumnListener,
) :
    BaseItemDraggableAdapter<DynamicColumnSchemeBean, BaseViewHolder>(layoutResId, data) {
    fun getListener(): SchemeColumnListener {
        return listener
    }

    /**
     * Checks drag positions before they index mData; with 5 rows, indices 0 to 4 pass and 5 or -1
     * fail.
     */
    private fun inRange(index: Int): Boolean {
        return index in 0 until mData.size
    }

    /**
     * The visibility blocks below run in order and later ones overwrite earlier ones. For example,
     * with mineFlag YES, applyFlag YES, publicFlag NO and applySystemFlag NO, edit, delete and
     * swap are shown, the system tag is GONE, the user tag is shown, and the row stays enabled.
     */
    override fun convert(helper: BaseViewHolder, item: DynamicColumnSchemeBean) {
        val second = helper.getView<ImageView>(R.id.iv_selected)
        if (item.applyFlag == "YES") {
            second.setImageResource(R.drawable.business_select_icon)
        } else {
            second.setImageResource(R.drawable.business_unselect_icon)
        }
        second.singleClick(1000L) {
            listener?.onAdd(item)
        }
        helper.setText(R.id.tv_serial_number, "${item?.position}")
        helper.setText(R.id.tv_column_name, "${item?.name}")
        val serialNum = helper.getView<TextView>(R.id.tv_serial_number)
        serialNum.setText("${item.position}")
        val operation = helper.getView<TextView>(R.id.tv_operation)
        operation.singleClick(1000L) {
            if (operation?.visibility == View.VISIBLE) listener?.onEdit(item)
        }
        val delete = helper.getView<TextView>(R.id.tv_delete)
        delete.singleClick(1000L) {
            if (delete?.visibility == View.VISIBLE) listener?.onDelete(item)
        }
        val userColumn = helper.getView<TextView>(R.id.tv_column_user)
        val systemColumn = helper.getView<TextView>(R.id.tv_column_system)
        val swap = helper.getView<TextView>(R.id.tv_swap)
        // mineFlag only sets the starting visibility of the owner controls, and the flag checks
        // that follow can still change it.
        if (item.mineFlag == "YES") {
            operation.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
            swap.visibility = View.VISIBLE
        } else {
            operation.visibility = View.INVISIBLE
            delete.visibility = View.INVISIBLE
            swap.visibility = View.INVISIBLE
        }
        // When both applyFlag and publicFlag are YES, the row shows both tags and hides swap.
        if (item.applyFlag == "YES" && item.publicFlag == "YES") {
            userColumn.visibility = View.VISIBLE
            systemColumn.visibility = View.VISIBLE
            swap.visibility = View.INVISIBLE
        } else if (item.publicFlag == "YES") {
            systemColumn.visibility = View.VISIBLE
            userColumn.visibility = View.INVISIBLE
            swap.visibility = View.INVISIBLE
        } else if (item.applyFlag == "YES") {
            systemColumn.visibility = View.GONE
            userColumn.visibility = View.VISIBLE
        } else {
            // A scheme that is neither applied nor public shows edit, delete and swap whatever
            // mineFlag said.
            operation.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
            userColumn.visibility = View.GONE
            systemColumn.visibility = View.GONE
            swap.visibility = View.VISIBLE
        }
        // This check runs last, so a system-applied scheme always hides its controls and is
        // disabled; otherwise public schemes are disabled and all other rows are enabled.
        if (item.applySystemFlag == "YES") {
            operation.visibility = View.INVISIBLE
            delete.visibility = View.INVISIBLE
            swap.visibility = View.INVISIBLE
            helper.itemView.isEnabled = false
        } else {
            if (item.publicFlag == "YES") {
                helper.itemView.isEnabled = false
            } else helper.itemView.isEnabled = true
        }
    }

    /**
     * Only upward moves check the target row; downward moves go ahead whenever both positions are
     * in range.
     */
    override fun onItemDragMoving(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?) {
        val from = getViewHolderPosition(source)
        val to = getViewHolderPosition(target)
        if (inRange(from) && inRange(to)) {
            if (from < to) {
                // Dragging down from 1 to 3 swaps (1,2) and then (2,3), so the dragged item ends
                // at 3 and the items between shift up by one.
                for (i in from until to) {
                    Collections.swap(mData, i, i + 1)
                }
                notifyItemMoved(source?.adapterPosition ?: 0, target?.adapterPosition ?: 0)
                // The external drag listener hears about a move only when one is registered and
                // dragging is enabled.
                if (mOnItemDragListener != null && itemDragEnabled) {
                    mOnItemDragListener.onItemDragMoving(source, from, target, to)
                }
            } else {
                //向上拖动时，目标为公用字段或系统列则不移动
                if (mData[to].publicFlag != "YES" && mData[to].applySystemFlag != "YES") {
                    // Dragging up from 3 to 1 swaps (3,2) and then (2,1), so the dragged item ends
                    // at 1 and the rows between shift down.
                    for (i in from downTo to + 1) {
                        Collections.swap(mData, i, i - 1)
                    }
                    notifyItemMoved(source?.adapterPosition ?: 0, target?.adapterPosition ?: 0)
                    if (mOnItemDragListener != null && itemDragEnabled) {
                        mOnItemDragListener.onItemDragMoving(source, from, target, to)
                    }
                }
            }
        }
    }
}

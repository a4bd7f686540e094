/*
 * Shows processes in a RecyclerView grouped under letter headers, all held in one flat list where
 * view type 0 is a header and any other type is a process row. setData replaces the list and
 * clears the selection, and findLetterPosition maps a letter to its header index so a caller can
 * scroll there. Tapping a process row moves the single highlight by rebinding the old and new
 * rows, then passes that row's ProcessInfo to callback. Taps less than one second apart are
 * ignored.
 */
package com.ph.main.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ph.arch.lib.base.utils.Callback
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.main.LayoutRes2
import com.ph.main.ViewIds
import com.ph.main.models.InitialBean
import com.ph.main.models.LetterBean
import com.ph.main.models.ProcessLetterBean

/**
 * <p>描述：按字母分组的工序选择列表适配器</p>
 */
class ChooseProcessAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Header items must be InitialBean and row items ProcessLetterBean, because binding and letter
     * lookup cast by view type without checking the class.
     */
    val data = arrayListOf<LetterBean>()

    private var inflater: LayoutInflater? = null

    var callback: Callback<ProcessInfo>? = null
    /**
     * Index of the row that was highlighted before the latest tap, kept so that row can be rebound
     * without its mark; -1 means none.
     */
    var lastSelectedPosition = -1
    /**
     * Index of the highlighted row, or -1 when nothing is selected; onBindViewHolder compares each
     * row's position against it.
     */
    var selectedPosition = -1

    //根据字母查找位置
    fun findLetterPosition(letter: String): Int {
        // Linear scan that returns the first header whose letter matches exactly, so with headers
        // at 0 (A) and 4 (B), "B" gives 4; a letter with no header gives -1.
        data.forEachIndexed { i, letterBean ->
            if (letterBean.viewType == 0 && (letterBean as InitialBean).letter == letter) {
                return i
            }
        }
        return -1
    }

    /**
     * The selection is reset before the new items go in, so an index from the old list never
     * highlights a row of the new one.
     */
    fun setData(dataList: ArrayList<LetterBean>) {
        data.clear()
        lastSelectedPosition = -1
        selectedPosition = -1
        data.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].getViewType()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.textView?.text = (data[position] as InitialBean).letter
        } else if (holder is ProcessViewHolder) {
            holder.nameView?.text = (data[position] as ProcessLetterBean).name
            // The check and border views both follow selectedPosition, and GONE is set explicitly
            // because a recycled holder may still show a previous row's mark.
            if (selectedPosition == position) {
                holder.selectedView?.visibility = View.VISIBLE
                holder.borderView?.visibility = View.VISIBLE
            } else {
                holder.selectedView?.visibility = View.GONE
                holder.borderView?.visibility = View.GONE
            }
            /*********************************************************
             * 单击事件，防手快重复点多次
             * **
             */
            try {
                if (position <= (data.size - 1) && position >= 0) {
                    val clickView = holder.itemView
                    clickView.setOnClickListener {
                        val currentTimeMilles = System.currentTimeMillis()
                        AppLogger.log(
                            "singleClick 1",
                            "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${clickView.getLastClickTime()},${clickView is Checkable}"
                        )
                        // The last accepted time is stored on the view itself. With a stored
                        // 10,000 ms, a tap at 10,800 is dropped because 800 is not over 1000, and
                        // a tap at 11,001 passes. Checkable views skip the wait.
                        if ((currentTimeMilles - clickView.getLastClickTime()) > 1000L || clickView is Checkable) {
                            clickView.setLastClickTime(currentTimeMilles)
                            /*********************************
                                业务逻辑 start
                            ************/
                            lastSelectedPosition = selectedPosition
                            // The listener uses the position captured when this row was bound.
                            selectedPosition = position
                            // Rebinding the previous and new rows moves the mark: selecting row 5
                            // after row 2 redraws row 2 without it and row 5 with it.
                            notifyItemChanged(lastSelectedPosition)
                            notifyItemChanged(selectedPosition)
                            // The callback fires after the highlight update and receives the
                            // tapped row's ProcessInfo.
                            callback?.onCall((data[position] as ProcessLetterBean).processInfo)
                            /**
                             * 业务逻辑 end
                            ******************************/
                            AppLogger.log(
                                "singleClick 1",
                                "singleClick:${clickView.getLastClickTime()}---${clickView.getTag(com.ph.main.ViewIds.TAG_SINGLE_CLICK_ID).toString()}"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
            }
            /********end*******************************************************/


        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // One inflater, taken from the first parent's context, is reused for every later holder.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.context)

        // View type 0 inflates the title layout; every other value inflates the process row
        // layout.
        val holder = if (viewType == 0) {
            val view = inflater!!.inflate(LayoutRes2.main_item_process_title, parent, false)
            TitleViewHolder(view)
        } else {
            val view = inflater!!.inflate(LayoutRes2.main_item_process, parent, false)
            ProcessViewHolder(view)
        }

        return holder
    }

    class TitleViewHolder(itemView: View) : ViewHolder(itemView) {
        val textView: TextView? = itemView.findViewById(ViewIds.txt_letter)
    }

    class ProcessViewHolder(itemView: View) : ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(ViewIds.txt_process_name)
        val selectedView: ImageView? = itemView.findViewById(ViewIds.img_selected)
        val borderView: ImageView? = itemView.findViewById(ViewIds.img_border)
    }
}

/*
 * Binds TechDrawingFolderBean items into list rows. Each row shows the item's name, date, type and
 * size, gets a left icon chosen by item kind and file extension, and alternates its background by
 * position. Row clicks from the base adapter are passed to an optional ItemClickListener that is
 * set through setOnItemClickListener.
 */
package com.ph.pad.drawing.apapter

import android.view.View
import android.widget.TextView
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.pad.drawing.DrawableIds
import com.ph.pad.drawing.DrawingDrawableIds
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.bean.TechDrawingFolderBean

class TechDrawingFolderAdapter constructor(private val dataNotifyCallBack: Callback<String>) :
    ItemAdapter<TechDrawingFolderBean>() {

    override fun bindItem(
        viewType: Int,
        helper: BaseViewHolder,
        item: TechDrawingFolderBean,
        position: Int
    ) {
        // A null field is passed as an empty string rather than null.
        helper.setText2(ViewIds.tv_name, item.name ?: "")
        helper.setText2(ViewIds.tv_date, item.modifyTime ?: "")
        helper.setText2(ViewIds.tv_type, item.fileType ?: "")
        helper.setText2(ViewIds.tv_size, item.size ?: "")
        // The matches are exact and case-sensitive. If manageItemType is neither "FOLDER" nor
        // "FILE", including null, no drawable is set, and the name keeps whatever icon the view
        // already had.
        if (item.manageItemType == "FOLDER") {
            helper.getView<TextView>(ViewIds.tv_name).setCompoundDrawablesWithIntrinsicBounds(
                helper.getView<TextView>(ViewIds.tv_name).resources.getDrawable(DrawingDrawableIds.tech_drawing_folder_icon),
                null,
                null,
                null
            )
        } else if (item.manageItemType == "FILE") {
            // Only a lowercase "png" matches here, so "PNG" falls through to the final branch.
            if (item.fileType == "png") {
                helper.getView<TextView>(ViewIds.tv_name).setCompoundDrawablesWithIntrinsicBounds(
                    helper.getView<TextView>(ViewIds.tv_name)
                    .resources.getDrawable(DrawingDrawableIds.tech_drawing_file_png),
                    null,
                    null,
                    null
                )
            } else if (item.fileType == "pdf") {
                helper.getView<TextView>(ViewIds.tv_name).setCompoundDrawablesWithIntrinsicBounds(
                    helper.getView<TextView>(ViewIds.tv_name)
                    .resources.getDrawable(DrawingDrawableIds.tech_drawing_file_pdf),
                    null,
                    null,
                    null
                )
            } else {
                // Any other file type, including "jpg", null or an unknown extension, shows the
                // jpg icon.
                helper.getView<TextView>(ViewIds.tv_name).setCompoundDrawablesWithIntrinsicBounds(
                    helper.getView<TextView>(ViewIds.tv_name)
                    .resources.getDrawable(DrawingDrawableIds.tech_drawing_file_jpg),
                    null,
                    null,
                    null
                )
            }
        }
        // Positions 0, 2, 4 and so on get the tinted background, and odd positions get white,
        // which gives striped rows.
        if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(DrawableIds.shape_f8fafb_4_radius_bg)
        } else {
            helper.itemView.setBackgroundResource(DrawableIds.shape_white_4_radius_bg)
        }
    }


    /**
     * Stays null until setOnItemClickListener is called, so earlier clicks are dropped.
     */
    private var onItemClickListener: ItemClickListener? = null

    /**
     * Passes the click on as (position, data) and does not pass the clicked view.
     */
    override fun onItemClick(view: View, data: TechDrawingFolderBean, position: Int) {
        onItemClickListener?.onClick(position, data) }

    /**
     * Passing null clears the listener.
     */
    fun setOnItemClickListener(listener: ItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Receives the clicked row's adapter position and its bean.
     */
    interface ItemClickListener {

        /**
         * Click.
         *
         * @param position Int
         * @param item TechDrawingFolderBean
         */
        fun onClick(position: Int, item: TechDrawingFolderBean)
    }


}

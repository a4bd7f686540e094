/*
 * Binds a paged list of ElmeTecBean records as table rows. bindItem fills the texts, wires the
 * expand toggles, resets the text colours and then picks a row background. In selectMode 1 the row
 * at selectedPosition is highlighted and the other rows alternate by parity. In any other mode
 * each row shows its own checked and checkEnable flags. onItemClick updates selectedPosition on
 * every tap, and neither the click nor the setters rebind rows, so new values appear only when
 * rows are bound again.
 */
package com.altetix.module_material_flowcard.card.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.drawable2.ColorRes
import app.drawable2.DrawableRes2
import app.drawable2.ViewIds
import app.util.format.ReportStatusText
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecCallBackBean

class ElmeTecDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<ElmeTecCallBackBean>
) : PagedItemAdapter<ElmeTecBean>() {
    // 1: highlight the selected position; otherwise: show the checked / enabled state
    private var selectMode = 1

    /**
     * Both checks return false, so the differ treats every old and new item as different and
     * rebinds every row of a submitted page instead of keeping matching ones.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ElmeTecBean> {
        return object : DiffUtil.ItemCallback<ElmeTecBean>() {
            override fun areItemsTheSame(
                oldItem: ElmeTecBean,
                newItem: ElmeTecBean
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: ElmeTecBean,
                newItem: ElmeTecBean
            ): Boolean {
                return false
            }

        }
    }

    override fun bindItem(
        itemType: Int,
        helper: BaseViewHolder,
        item: ElmeTecBean?,
        position: Int
    ) {
        bindPreview(helper, item)
        bindTexts(helper, item)
        // The item must be non-null from here on, because the !! throws on a null item after the
        // text steps above have already run.
        initViewListener(helper, item!!)
        // Colours are reset to normal before the mode branch because holders are recycled; a
        // holder last used for a disabled row would otherwise keep the grey text that only the
        // disabled branch sets.
        bindTextColors(1, helper)
        // With selectedPosition 3, row 3 is orange, rows 0, 2 and 4 get the transparent selector,
        // and rows 1 and 5 get the white selector.
        if (selectMode == 1) {
            if (position == selectedPosition) {
                helper.itemView.setBackgroundResource(app.drawable2.DrawableRes2.business_bg_table_item_orange)
            } else if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(app.drawable2.DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(app.drawable2.DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
            }
        } else {
            // checked is tested before checkEnable, so a checked row is orange even when it is not
            // enabled.
            if (item.checked) {
                helper.itemView.setBackgroundResource(app.drawable2.DrawableRes2.business_bg_table_item_orange)
            } else if (item.checkEnable) {
                helper.itemView.setBackgroundResource(app.drawable2.DrawableRes2.business_bg_table_item_white)
            } else {
                helper.itemView.setBackgroundResource(app.drawable2.DrawableRes2.business_bg_table_item_unenable)
                bindTextColors(2, helper)
            }
        }
    }

    private fun bindPreview(holder: BaseViewHolder?, item: ElmeTecBean?) {
    }

    /**
     * colorMode 1 gives the row's nine text views businessTVNormal, and any other value gives the
     * same views color_999999.
     */
    private fun bindTextColors(colorMode: Int, helper: BaseViewHolder) {
        if (colorMode == 1) {
            helper.setTextColor2(
                ViewIds.tv_card_no,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_flowcard_status,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_shopfloor,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_process_no,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_task_no,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_material_code,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_material_inspect_code,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_part_name,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
            helper.setTextColor2(
                ViewIds.tv_material_name,
                ContextCompat.getColor(context, ColorRes.businessTVNormal)
            )
        } else {
            helper.setTextColor2(
                ViewIds.tv_card_no,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_flowcard_status,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_shopfloor,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_process_no,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_task_no,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_material_code,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_material_inspect_code,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_part_name,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
            helper.setTextColor2(
                ViewIds.tv_material_name,
                ContextCompat.getColor(context, ColorRes.color_999999)
            )
        }
    }

    /**
     * A null holder skips every step and a null item writes null texts. The status goes through
     * ReportStatusText.statusText, and both name fields use setAutoSplitText.
     */
    private fun bindTexts(helper: BaseViewHolder?, item: ElmeTecBean?) {
        helper?.setText2(ViewIds.tv_card_no, item?.billNo)
        helper?.setText2(ViewIds.tv_flowcard_status, ReportStatusText.statusText(item?.status))
        helper?.setText2(ViewIds.tv_shopfloor, item?.ppShopfloorName)
        helper?.setText2(ViewIds.tv_process_no, item?.currentName)
        helper?.setText2(ViewIds.tv_task_no, item?.taskNo)
        helper?.setText2(ViewIds.tv_material_code, item?.materialCode)
        helper?.setText2(ViewIds.tv_material_inspect_code, item?.materialInspectionNumber)
        val tvPartName = helper?.getView<AutoSplitTextView>(ViewIds.tv_part_name)
        tvPartName?.setAutoSplitText(item?.partName)
        val tvMaterialName = helper?.getView<AutoSplitTextView>(ViewIds.tv_material_name)
        tvMaterialName?.setAutoSplitText(item?.materialName)
    }

    /**
     * The expand flag is kept on the item rather than the view, so it survives recycling; each
     * bind first applies the saved state to the row's child text views.
     */
    private fun initViewListener(
        helper: BaseViewHolder,
        item: ElmeTecBean
    ) {
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        val tvPartName = helper.getView<AutoSplitTextView>(ViewIds.tv_part_name)
        // Tapping either name view flips the same flag and reapplies it to the whole row, so both
        // names expand or collapse together.
        tvPartName.singleClick {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
        val tvMaterialName = helper.getView<AutoSplitTextView>(ViewIds.tv_material_name)
        tvMaterialName.singleClick {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
    }

    /**
     * The callback is built before selectedPosition changes, so it gets the old and new positions.
     * With 2 selected, a tap on enabled row 5 sends (2, 5, data) and then selectedPosition becomes
     * 5. A tap on a row with checkEnable false sends nothing but still moves selectedPosition.
     */
    override fun onItemClick(
        view: View,
        data: ElmeTecBean?,
        position: Int
    ) {
        if (data!!.checkEnable) {
            callBack.onCall(
                ElmeTecCallBackBean(
                    selectedPosition,
                    position,
                    data
                )
            )
        }
        selectedPosition = position
    }

    /**
     * The value is only stored, and rows show the new highlight when they are next bound.
     */
    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
    }

    /**
     * Any value other than 1 moves binding to the checked/checkEnable branch, but the change is
     * only stored and takes effect on the next bind.
     */
    fun setSelectMode(selectMode: Int) {
        this.selectMode = selectMode
    }
}

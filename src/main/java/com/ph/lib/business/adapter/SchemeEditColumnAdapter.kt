/*
 * Binds each row of a draggable column list. Each row has a show/hide toggle, a width editor with
 * a progress bar, and a rename dialog. Every edit writes straight into the DynamicColumnBean, sets
 * dirty, then rebinds through notifyDataSetChanged or notifyItemChanged(serialNumber - 1). That
 * call assumes a row's adapter position equals its serialNumber minus one. editFlag is read only
 * inside convert, so changing it shows only after a rebind.
 */
package com.ph.lib.business.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.report.columns.DrawableIds
import app.report.columns.DrawableIds2
import app.report.columns.ResourceIds
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.dialog.DynamicSchemeDialog
import com.ph.lib.business.widgets.InputSchemeEditParam
import java.math.BigDecimal

class SchemeEditColumnAdapter(layoutResId: Int,
                              data: MutableList<DynamicColumnBean>,
                              val context: Context) :
        BaseItemDraggableAdapter<DynamicColumnBean, BaseViewHolder>(layoutResId, data) {
    /**
     * "YES" locks the row: the toggle is dimmed and disabled, the width buttons and input are
     * disabled, and the swap and rename labels are hidden. Any other value unlocks them.
     */
    var editFlag = "YES"

    /**
     * Set to true by a toggle, a width change or a rename click, and never reset here, so the
     * owner must read and clear it.
     */
    var dirty = false

    override fun convert(helper: BaseViewHolder, item: DynamicColumnBean) {
        val selectedCb = helper.getView<ImageView>(ResourceIds.iv_selected)
        // 设置图片
        if (item.showFlag == "YES") {
            selectedCb.setImageResource(DrawableIds2.business_select_icon)
        } else {
            selectedCb.setImageResource(DrawableIds2.business_unselect_icon)
        }
        // Any showFlag other than "YES", including null, becomes "YES". Every row is then rebound.
        selectedCb.singleClick {
            dirty=true
            if (item.showFlag == "YES") {
                item.showFlag = "NO"
            } else {
                item.showFlag = "YES"
            }
            notifyDataSetChanged()
        }
        helper.setText(ResourceIds.tv_serial_number, item.serialNumber.toString() + "")
        // A null defaultName is shown as the text "null", because Kotlin's nullable toString
        // returns that.
        helper.setText(ResourceIds.tv_column_name, item.defaultName.toString() + "")

        val editColumn = helper.getView<InputSchemeEditParam>(ResourceIds.edit_column)
        val editName = helper.getView<TextView>(ResourceIds.tv_edit_name)
        val addButton = editColumn.getAddImageView()
        val deleteButton = editColumn.getDeleteImageView()
        val tvSwap = helper.getView<TextView>(ResourceIds.tv_swap)
        if (editFlag == "YES") {
            selectedCb.alpha = 0.5f
            selectedCb.isEnabled = false
            addButton.setBackgroundResource(DrawableIds.business_bg_shape_hollow_not_enable)
            deleteButton.setBackgroundResource(DrawableIds.business_bg_shape_hollow_not_enable)
            addButton.isEnabled = false
            deleteButton.isEnabled = false
            editColumn.getEditText().isEnabled = false
            tvSwap.visibility = View.INVISIBLE
            editName.visibility = View.INVISIBLE
        } else {
            selectedCb.alpha = 1f
            selectedCb.isEnabled = true
            addButton.background = null
            deleteButton.background = null
            addButton.isEnabled = true
            deleteButton.isEnabled = true
            editColumn.getEditText().isEnabled = true
            tvSwap.visibility = View.VISIBLE
            editName.visibility = View.VISIBLE
        }
        editColumn.setValue(item.width)
        editColumn.setCallback(object : Callback<String> {
            override fun onCall(t: String) {
                // Posting delays the bean update and rebind until after the callback returns.
                // BigDecimal(t) throws NumberFormatException if the text is not numeric.
                editColumn.post(object : Runnable {
                    override fun run() {
                        dirty=true
                        item.width = BigDecimal(t).toString()
                        notifyItemChanged(item.serialNumber - 1)
                    }
                })
            }
        })
        val process = helper.getView<ProgressBar>(ResourceIds.pb_progress)
        // 宽度按最大 1000 折算为百分比进度
        var progress = 0
        if (!TextUtils.isEmpty(editColumn.getValue())) {
            // For example, width "250" gives 250 * 100 / 1000 = 25. toInt drops any fraction, and
            // widths above 1000 go past the bar's usual maximum of 100.
            progress = BigDecimal(editColumn.getValue()).toInt() * 100 / 1000
        }
        process.progress = progress

        editName.singleClick {
            dirty=true
            // Confirm writes only defaultName and ignores id.
            val dialog = DynamicSchemeDialog(context, object : DynamicSchemeDialog.ConfirmListener {
                override fun onConfirm(id: String, name: String) {
                    editName.post(object : Runnable {
                        override fun run() {
                            item.defaultName = name
                            notifyItemChanged(item.serialNumber - 1)
                        }
                    })
                }
            })
            val defaultName = item.defaultName ?: ""
            dialog.bindData("编辑列名称", "*编辑列名称（最多20个字）", defaultName, item.code ?: "")

            dialog.setHintByType(0)
            dialog.show()

            // This runs right after show() and before any confirm. An empty alias therefore keeps
            // the old name, so after a rename the label below shows that old name in brackets.
            if( TextUtils.isEmpty(item.aliasName) ){
                item.aliasName=item.defaultName
            }
        }
        val showEditName = helper.getView<TextView>(ResourceIds.tv_column_name_last)
        // The alias is shown in brackets only when it is non-empty and differs from defaultName.
        // Otherwise the label is cleared, so reused views never keep stale text.
        if (item.aliasName == item.defaultName) {
            showEditName.text = ""
        } else {
            if (!TextUtils.isEmpty(item.aliasName)) {
                showEditName.text = "(" + item.aliasName + ")"
            } else {
                showEditName.text = ""
            }
        }
    }
}

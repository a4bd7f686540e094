/*
 * Inflates one detail table row into this LinearLayout and fills its text fields from an item
 * bean. bindData stripes the row background by whether sortNo is even or odd.
 */
package com.altetix.module_heat_treatment.hg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.drawable.DrawableIds
import app.ixrevik.module.core.LayoutIds
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailItemBean
import kotlinx.android.synthetic.main.heat_treatment_hg_detail_table_item.view.*

class IxreVikDetailItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout(attrs)
    }

    private fun inflateLayout(attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated views as children, and the synthetic view
        // references in bindData depend on that.
        LayoutInflater.from(context)
            .inflate(LayoutIds.heat_treatment_hg_detail_table_item, this)
    }

    fun bindData(data: IxreVikDetailItemBean) {
        val sortNo = data.sortNo
        // When sortNo is null, no background is set here and the row keeps whatever background it
        // already had.
        if (sortNo != null) {
            // Even numbers such as 2 get the transparent background and odd ones such as 3 get the
            // white one, which alternates row colours.
            if (sortNo % 2 == 0) {
                ll_root.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                ll_root.setBackgroundResource(
                    DrawableIds.business_bg_table_item_normal_white_press_orange_selector
                )
            }
        }
        // Kotlin's toString on a null sortNo yields the text "null".
        tv_no.text = data.sortNo.toString()
        tv_project_no.text = data.projectNo
        tv_product_name.text = data.productName
        tv_product_photo_no.text = data.productNo
        tv_task_no.text = data.taskNo
        tv_part_name.text = data.partName
        tv_part_photo_name.text = data.partNo
        tv_material_code.text = data.materialNo
        tv_num.text = data.specificationQuantity
    }


}

/*
 * Inflates a row layout picked by view type and appends one extra column view per remark bean
 * before wrapping it in a holder. Beans with dataType 4 get an image-text column and all other
 * dataTypes get a styled text view. The remark list is read only when a holder is created, so
 * setRemarkBeans must run before rows are created for its columns to appear.
 */
package com.ph.lib.business.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.widget.TextViewCompat
import app.report.columns.StyleRes as StyleIds
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.widgets.DynamicImgTextColumnView
import com.ph.lib.business.widgets.TableRowLinearLayout

class DyBasePagingAdapter<T : Any>(private val delegate: PagedItemAdapter<T>,
                                     @LayoutRes vararg resLayouts: Int) : BasePagingAdapter<T>(delegate, *resLayouts) {

    /**
     * Starts empty rather than null; with a null or empty list, rows are inflated with no extra
     * columns.
     */
    private var remarkBeans: ArrayList<ReportRemarkBean>? = arrayListOf()

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example, 150
     * dp at density 2.0 gives 300 px.
     */
    private fun Int.dipToPx(context: Context):Int{
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this.toFloat(), context.resources.displayMetrics).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): BaseViewHolder {
        // The delegate's context is set from the parent before the view holder exists, so the
        // delegate's later calls see the RecyclerView's context.
        delegate.context = parent.context
        // The view type is used as an index into layoutIds, and an out-of-range value falls back
        // to the first layout; for example, view type 5 with two layouts inflates layoutIds[0].
        val view = LayoutInflater.from(parent.context).inflate(layoutIds[if (viewType in layoutIds.indices) viewType else 0], parent, false)
        remarkBeans?.forEach {
            when(it.dataType){
                4->{
                    val imgTextColumn = DynamicImgTextColumnView(parent.context).apply {
                        // Gives the column the bean's viewStubId so it can be looked up by that
                        // id.
                        id = it.viewStubId
                        // Every added column is 150 dp wide, wrap-content high, with an 8 dp end
                        // margin.
                        layoutParams = LinearLayout.LayoutParams(150.dipToPx(parent.context), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            marginEnd = 8.dipToPx(parent.context)
                        }
                        gravity = Gravity.CENTER
                    }
                    (view as TableRowLinearLayout).addView(imgTextColumn)
                }
                else->{
                    val textContentView = AutoSplitTextView(parent.context).apply {
                        id = it.viewStubId
                        val param = LinearLayout.LayoutParams(150.dipToPx(parent.context),ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            marginEnd = 8.dipToPx(parent.context)
                        }
                        layoutParams = param
                        TextViewCompat.setTextAppearance(this, StyleIds.BusinessTableItemStyle)
                        gravity = Gravity.CENTER
                    }
                    (view as TableRowLinearLayout).addView(textContentView)
                }
            }
        }
        return BaseViewHolder(view, this)
    }

    /**
     * Affects only holders created after the call; existing rows keep the columns they were built
     * with.
     */
    fun setRemarkBeans(remarkBeans:ArrayList<ReportRemarkBean>?){
        this.remarkBeans = remarkBeans
    }
}

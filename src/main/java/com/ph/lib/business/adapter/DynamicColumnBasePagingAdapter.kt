/*
 * Serves as a paging RecyclerView adapter whose content rows are built at runtime: each row
 * inflates one layout and gets one child view per column bean, chosen by
 * ColumnTypeResolver.resolveColumnType. An optional header and footer take the first and last
 * positions when they have children, and positions are shifted by the header count before reaching
 * the delegate, which binds items and handles clicks. setColumns stores the columns, and
 * refreshViewType then changes the content view type so rows are recreated with them instead of
 * recycled. Registered data observers are wrapped in a proxy that also receives
 * dataChangeLiveData.
 */
package com.ph.lib.business.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.adapter.AdapterDataObserverProxy
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.utils.ColumnTypeResolver
import com.ph.lib.business.widgets.DynamicImgTextColumnView
import com.ph.lib.business.widgets.FlowCardContentView
import com.ph.lib.business.widgets.GroupContentView

class DynamicColumnBasePagingAdapter<T : Any>(private val delegate: PagedItemAdapter<T>,
                                                     @LayoutRes private var layoutId: Int) : PagedListAdapter<T, BaseViewHolder>(delegate.getDiffCallback()) {

    private var headerLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    // view type of content rows; raising it keeps rows built for earlier columns from being reused
    private var contentViewType = 0
    /**
     * Header and footer types are fixed, so contentViewType must stay below 0x111 to keep the
     * three kinds apart.
     */
    private val headerViewType = 0x111
    private val footerViewType = 0x222
    /**
     * Handed to every AdapterDataObserverProxy created in registerAdapterDataObserver.
     */
    private val dataChangeLiveData = MutableLiveData<Int>()
    private var columnBeans = arrayListOf<DynamicColumnBean>()

    /**
     * The position is captured at bind time, but the item is fetched from currentList when the
     * click happens. Any exception from the lookup or the delegate is caught and ignored, so that
     * click does nothing.
     */
    private fun bindViewClickListener(holder: BaseViewHolder, position: Int) {
        val view = holder.itemView
        view.singleClick(1000) {
            try {
                currentList?.get(position)?.let { item ->
                    delegate.onItemClick(view, item, position)
                }
            } catch (e: Exception) {
            }
        }
        view.setOnLongClickListener {
            try {
                currentList?.get(position)?.let { item ->
                    delegate.onItemLongClick(view, item, position)
                }
            } catch (e: Exception) {
            }
            // Returning true consumes the long click.
            true
        }
    }

    /**
     * Counts as 1 only when a footer exists and has at least one child.
     */
    private fun getFooterLayoutCount(): Int {
        return if (footerLayout == null || footerLayout?.childCount == 0) 0 else 1
    }

    /**
     * Adds one child to rootView per bean in list order, tagging each with bean.code and passing
     * the running index to the resolver for styling. A type outside 0 to 4 adds no view but still
     * advances the index, and a root that is not a ViewGroup receives nothing.
     */
    fun addDynamicColumns(rootView: View) {
        if (columnBeans.size > 0) {
            var index = 0
            for (bean in columnBeans) {
                when (ColumnTypeResolver.resolveColumnType(bean)) {
                    0 -> {
                        val textView = TextView(rootView.context)
                        textView.tag = bean.code
                        ColumnTypeResolver.applyTextColumnStyle(textView, bean, index)
                        if (rootView is ViewGroup) {
                            rootView.addView(textView)
                        }
                    }
                    1 -> {
                        val flowCardView = FlowCardContentView(rootView.context)
                        flowCardView.tag = bean.code
                        ColumnTypeResolver.applyFlowCardLayout(flowCardView, bean, index)
                        if (rootView is ViewGroup) {
                            rootView.addView(flowCardView)
                        }
                    }
                    2 -> {
                        val splitTextView = AutoSplitTextView(rootView.context)
                        splitTextView.tag = bean.code
                        // This sets maxLines on the stored bean itself, so the value of 2 persists
                        // for later rows and readers.
                        bean.maxLines = 2
                        ColumnTypeResolver.applyColumnStyle(splitTextView, bean, index)
                        if (rootView is ViewGroup) {
                            rootView.addView(splitTextView)
                        }
                    }
                    3 -> {
                        val groupView = GroupContentView(rootView.context)
                        groupView.tag = bean.code
                        // Half the bean width is used as dp; for example, width 120 gives a 60 dp
                        // wide group.
                        val params = LinearLayout.LayoutParams(DensityUtils.dpToPx(bean.width.toInt() / 2), ViewGroup.LayoutParams.WRAP_CONTENT)
                        groupView.gravity = Gravity.CENTER
                        params.rightMargin = DensityUtils.dpToPx(bean.marginRight)
                        params.gravity = Gravity.CENTER
                        groupView.layoutParams = params
                        if (rootView is ViewGroup) {
                            rootView.addView(groupView)
                        }
                    }
                    4 -> {
                        val imgTextView = DynamicImgTextColumnView(rootView.context)
                        imgTextView.tag = bean.code
                        ColumnTypeResolver.applyImgTextColumnLayout(imgTextView, bean, index)
                        if (rootView is ViewGroup) {
                            rootView.addView(imgTextView)
                        }
                    }
                }
                index++
            }
            // trailing spacer after the last column
            if (rootView is ViewGroup && rootView.childCount > 0) {
                val spacer = LinearLayout(rootView.context)
                spacer.layoutParams = LinearLayout.LayoutParams(DensityUtils.dpToPx(36), ViewGroup.LayoutParams.MATCH_PARENT)
                rootView.addView(spacer)
            }
        }
    }

    /**
     * Raising the number changes the type reported for every content row, so RecyclerView will not
     * reuse holders built with older columns, and notifyDataSetChanged rebinds everything. Call it
     * after setColumns.
     */
    fun refreshViewType(recyclerView: RecyclerView) {
        contentViewType++
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemViewType = holder.itemViewType
        if (itemViewType != headerViewType && itemViewType != footerViewType) {
            // Adapter positions are shifted past the header; with a header present, position 1
            // binds item 0.
            getItem(position - getHeaderLayoutCount())?.let {
                delegate.bindItem(getItemViewType(position), holder, it, position - getHeaderLayoutCount())
            }
            bindViewClickListener(holder, position - getHeaderLayoutCount())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        delegate.context = parent.context
        return when (viewType) {
            // A missing header or footer falls back to an empty LinearLayout.
            headerViewType -> BaseViewHolder(headerLayout ?: LinearLayout(parent.context), this)
            footerViewType -> BaseViewHolder(footerLayout ?: LinearLayout(parent.context), this)
            else -> {
                val viewTypeText = "$viewType"
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                // Columns come from columnBeans as they stand when the holder is created.
                addDynamicColumns(view)
                BaseViewHolder(view, this)
            }
        }
    }

    /**
     * Replaces the list in place; existing rows change only after refreshViewType.
     */
    fun setColumns(list: ArrayList<DynamicColumnBean>) {
        columnBeans.clear()
        columnBeans.addAll(list)
    }

    fun getHeaderLayoutCount(): Int {
        return if (headerLayout == null || headerLayout?.childCount == 0) 0 else 1
    }

    override fun getItemCount(): Int {
        // For example, 10 items plus a header and a footer with children gives 12.
        return super.getItemCount() + getHeaderLayoutCount() + getFooterLayoutCount()
    }

    override fun getItemViewType(position: Int): Int {
        val headerLayoutCount = getHeaderLayoutCount()
        if (position < headerLayoutCount) {
            return headerViewType
        }
        val adjPosition = position - headerLayoutCount
        // Any position past the paged list's size maps to the footer.
        if (adjPosition < currentList?.size ?: 0) {
            if (currentList?.get(adjPosition) != null) {
                return contentViewType
            }
            return contentViewType
        }
        return footerViewType
    }

    override fun onCurrentListChanged(previousList: PagedList<T>?, currentList: PagedList<T>?) {
        super.onCurrentListChanged(previousList, currentList)
        // The delegate is told of list changes after the base adapter has handled them.
        delegate.onCurrentListChanged(previousList, currentList)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Every observer is wrapped, so all data-change notifications pass through the proxy.
        super.registerAdapterDataObserver(AdapterDataObserverProxy(observer, dataChangeLiveData))
    }
}

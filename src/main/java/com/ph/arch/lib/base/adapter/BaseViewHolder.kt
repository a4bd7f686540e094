package com.ph.arch.lib.base.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter parameter is not stored or used here.
 */
open class BaseViewHolder(view: View, adapter: RecyclerView.Adapter<BaseViewHolder>) :
    RecyclerView.ViewHolder(view) {

    /**
     * Caches views by id so each findViewById runs once per holder; the cache lives as long as
     * this holder is reused.
     */
    private val views: SparseArray<View> = SparseArray()

    /**
     * 设置背景颜色
     * @param viewId Int
     * @param value Int
     * @return BaseViewHolder
     */
    fun setBackgroundColor2(
        @IdRes viewId: Int,
        @ColorInt value: Int
    ): BaseViewHolder {
        val view = getView<View>(viewId)
        view.setBackgroundColor(value)
        return this
    }

    /**
     * 设置View的显示和隐藏
     * @param viewId Int
     * @param visible Boolean
     * @return BaseViewHolder
     */
    fun setVisible(@IdRes viewId: Int, visible: Boolean): BaseViewHolder {
        val view = getView<View>(viewId)
        // GONE also frees the view's layout space; setInvisible keeps the space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * 设置图片
     * @param viewId Int
     * @param value Int
     * @return BaseViewHolder
     */
    fun setImageResource2(@IdRes viewId: Int, @DrawableRes value: Int): BaseViewHolder {
        val view = getView<ImageView>(viewId)
        view.setImageResource(value)
        return this
    }

    /**
     * 设置TextView的显示内容
     * @param viewId Int
     * @param value String
     * @return BaseViewHolder
     */
    fun setText2(@IdRes viewId: Int, value: String?): BaseViewHolder {
        val view = getView<TextView>(viewId)
        view.text = value
        return this
    }

    /**
     * 设置TextView的文字颜色
     * @param viewId Int
     * @param textColor Int
     * @return BaseViewHolder
     */
    fun setTextColor2(@IdRes viewId: Int, @ColorInt textColor: Int): BaseViewHolder {
        val view = getView<TextView>(viewId)
        view.setTextColor(textColor)
        return this
    }

    /**
     * 设置View显示和隐藏
     * @param viewId Int
     * @param visible Boolean
     * @return BaseViewHolder
     */
    fun setInvisible(@IdRes viewId: Int, visible: Boolean): BaseViewHolder {
        val view = getView<View>(viewId)
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller, not here;
     * an id missing from itemView returns null typed as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T {
        //先从缓存中尝试获取View
        var view: View? = views[viewId]
        // A miss is looked up again each call, since a null result is stored and then read back as
        // null.
        if (view == null) {
            //如果没拿到则尝试试用findViewById的方式进行查找
            view = itemView.findViewById(viewId)
            //将查找结果加入缓存
            views.put(viewId, view)
        }
        return view as T
    }
}

package com.ph.lib.business.widgets.picture

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 图片宫格的布局管理器。
 */
class FullyGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)

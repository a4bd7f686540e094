/*
 * Draws a drawable resource into a bitmap of its own size and writes it as a PNG into the app's
 * files directory, replacing any file of that name.
 */
package com.ph.lib.business.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream

/**
 * 图片文件工具
 */
object ImageFileUtil {

    /**
     * 把一张 drawable 存成应用 files 目录下的 PNG 文件（如图片加载失败时的占位图 fail_img.png）。
     */
    fun saveDrawable(context: Context, resId: Int, fileName: String) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        // Drawables without an intrinsic size report -1 and are drawn on a 1×1 bitmap, so
        // createBitmap gets a positive size.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        FileOutputStream(File(context.filesDir, fileName)).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}

/*
 * Lambda-friendly callback that receives a tapped multiple-project item and its position.
 */
package com.mimefen.module_examination.ui.inspection

import com.mimefen.module_examination.bean.ProjectMultipleBean

fun interface MultipleItemClickListener {
    fun onItemClick(data: ProjectMultipleBean, position: Int)
}

/*
 * Callback that receives the exam history item the user tapped.
 */
package com.mimefen.module_examination.ui.inspection

import com.mimefen.module_examination.bean.ExamHistoryBean

interface HistoryClickListener {

    fun onHistoryClick(item : ExamHistoryBean)
}

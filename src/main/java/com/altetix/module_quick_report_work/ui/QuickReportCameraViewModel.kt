/*
 * Holds three LiveData fields shared by QuickReportActivity and its camera callback.
 */
package com.altetix.module_quick_report_work.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 相机扫码的状态：扫到的卡号、本次扫码报工过的卡号、最近一次的结果；切换扫码方式前清空
 */
class QuickReportCameraViewModel : ViewModel() {
    /**
     * Posted by the camera callback and observed to run scanCard.
     */
    val keyData = MutableLiveData<String?>()
    /**
     * Stays null until the first automatic report; then it gains one entry per reported card.
     */
    val listData = MutableLiveData<ArrayList<String>?>()
    val resultData = MutableLiveData<String?>()
}

/*
 * Gathers feature switches in one object. scrapByProcessAndMaterial reads AppConfig.factoryConfig
 * on every access, while every other switch returns a fixed value: true, except isBlocked and
 * isAioEnabled, which return false. Many names are synonyms that answer the same way, so callers
 * may use any of them.
 */
package com.ph.lib.business.utils

import com.ph.arch.lib.common.business.AppConfig

/**
 * 业务功能开关。工厂配置下发的开关读取 AppConfig.factoryConfig；
 * 没有下发来源的开关取页面当前使用的默认行为（新版页面、日期筛选、报工备注列表均为开启）。
 * Kotlin 调用方也经 instance / flags / switches 取得同一对象，Java 调用方经 INSTANCE。
 */
object FeatureFlags {

    /**
     * All three aliases return this same object, so flags read through any of them behave
     * identically.
     */
    val instance get() = this
    val flags get() = this
    val switches get() = this

    /** 按工单工序物料报废：工厂配置 ppScrapType 为 "1" 时开启 */
    object scrapByProcessAndMaterial {
        /**
         * A getter, not a stored value, so a new factoryConfig takes effect on the next read.
         */
        val isEnabled get() = AppConfig.factoryConfig.isScrapByProcessAndMaterial
    }

    /** 报工数量默认取可确认数量 */
    object canConfirmQty {
        /**
         * Unlike the scrap flag, this one is fixed at true and reads no configuration.
         */
        val isEnabled get() = true
    }

    /** 提交时附带报工备注列表 */
    object reportRemark {
        fun isEnabled() = true
    }

    fun isEnabled() = true
    fun isBlocked() = false

    // 日期范围筛选
    fun dateRangeEnabled() = true
    fun isDateRangeEnabled() = true
    fun isDateFilterEnabled() = true
    fun isDateRangeFilterEnabled() = true
    fun isDateRangeQueryEnabled() = true
    fun isSyncTimeFilterEnabled() = true
    val isSyncEnabled get() = true
    fun isModifyDateEnabled() = true
    fun isOpenSpeedManage() = true
    fun isCardDateVisible() = true
    fun isShowCreateDate() = true
    fun isProcessFilterEnabled() = true

    // 报工备注
    fun isRemarkEnabled() = true
    fun isRemarkListEnabled() = true
    fun isRemarkReportEnabled() = true
    fun isRemarkTreeEnabled() = true
    fun isRemarkJsonEnabled() = true
    fun isReportRemarkEnabled() = true
    fun isReportRemarkListEnabled() = true
    fun isServerRemarkEnabled() = true

    // 新版页面
    fun isV2Enabled() = true
    fun isReportV2Enabled() = true
    fun isReportWorkV2Enabled() = true
    val isReworkV2Enabled get() = true
    fun isNewWorkPage() = true
    fun isPackingV2Enabled() = true
    fun isQuickReportEnabled() = true
    fun isHgEnabled() = true

    // 数量
    fun isCanConfirmQtyEnabled() = true
    fun useCanConfirmQty() = true
    fun shouldFillFinishQty() = true
    val isFinishQtyEnabled get() = true
    fun isAutoCalcEnabled() = true
    fun isQtyRecalcEnabled() = true
    fun isAutoConfirmWorkEnabled() = true
    fun usePackingProcessNo() = true

    /** 一体机按报工工序提交；普通终端按当前工序提交 */
    fun isAioEnabled() = false
}

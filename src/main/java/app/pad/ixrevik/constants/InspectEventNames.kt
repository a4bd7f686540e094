package app.pad.ixrevik.constants

/**
 * 检验相关事件名称
 */
object InspectEventNames {
    /** 检验通过事件 */
    val inspectSuccessName = "inspect_success_event"

    /** 检验通过,并设置检验日期事件 */
    val inspectDateSuccessName = "inspect_date_success_event"
}

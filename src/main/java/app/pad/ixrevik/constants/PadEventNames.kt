package app.pad.ixrevik.constants

/**
 * PAD热处理相关事件名称
 */
object PadEventNames {
    /** PAD热处理卡片名称 */
    val padCardName: String = "PadIxreVikCard"

    /** 接收（领取） */
    val receiveName: String = "receive"

    /** 提交结账 */
    val submitCheckoutName: String = "submit_checkout"

    /** 结账 */
    val checkoutName: String = "checkout"

}

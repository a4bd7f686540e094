package app.device.id

/**
 * 应用日志工具
 */
object AppLogger {
    
    // 日志开关
    private var enabled = false
    
    fun setDebug(debug: Boolean) {
        enabled = debug
    }

    /**
     * 输出日志（当前为空实现，不做任何输出）
     * @param tag 日志标签
     * @param message 日志消息
     */
    @Suppress("UNUSED_PARAMETER")
    fun log(tag: String, message: String) {
        // Returns at once while disabled; enabled stays false until setDebug(true) is called.
        if (!enabled) {
            return
        }
    }
}

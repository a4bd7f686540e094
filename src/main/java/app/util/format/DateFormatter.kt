package app.util.format

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/***
 * 日期相关的工具类
 */
object DateFormatter {
    /**
     * Order matters because parse() stops once the pattern is matched and ignores trailing text. A
     * bare "yyyy-MM-dd" would also accept a date-time string, so the longer patterns must come
     * first.
     */
    private val datePatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd",
        "MM/dd/yyyy",
        "dd-MM-yyyy HH:mm:ss",
        "dd-MM-yyyy"
    )

    /***
     * 将日期字符串转换回指定日期格式字符串 格式化为指定格式的字符串。
     *
     * @param dateString 输入的日期字符串
     * @param outputPattern 返回的字符串 默认为 yyyy-MM-dd
     * @return 格式化后的字符串 如果失败则返回空字符串
     */
    fun formatDate(
        dateString: String,
        outputPattern: String = "yyyy-MM-dd",
        locale: Locale = Locale.getDefault()
    ): String {
        // Returns the output for the first pattern that parses. Later patterns are never tried
        // after a match.
        for (pattern in datePatterns) {
            try {
                // A new parser is built on each pass because SimpleDateFormat is not thread-safe
                // and this object is shared.
                val parser = SimpleDateFormat(pattern, locale)
                parser.isLenient = false
                // The literal 'Z' marks a UTC time; the output is still formatted in the default zone.
                if (pattern.endsWith("'Z'")) parser.timeZone = TimeZone.getTimeZone("UTC")
                val date = parser.parse(dateString)
                // 如果成功解析则使用指定格式输出
                if (date != null) {
                    val formatter = SimpleDateFormat(outputPattern, locale)
                    return formatter.format(date)
                }
            } catch (e: ParseException) {
                // 如果解析失败继续尝试下一个模式
            }
        }
        // 如果都不匹配返回空字符串
        return ""
    }
}

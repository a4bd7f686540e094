/*
 * Converts between "yyyy.MM.dd" dot strings, dash strings, Dates and Calendars, and builds rolling
 * date ranges ending today. Every method creates its own SimpleDateFormat, so no formatter state
 * is shared between calls. getDefaultDateRange chains getLastYearRange into dotDateToDashDate and
 * appends start-of-day and end-of-day times. formatDotDate and parseCalendar mirror each other
 * using zero-based months.
 */
package com.ph.lib.business.utils

import android.text.TextUtils
import com.ph.lib.business.bean.DateRangeBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期格式化工具
 */
object DateFormatUtils {

    /**
     * 比较两个日期大小
     * @return >0: date1 > date2, 0: equal, <0: date1 < date2
     */
    fun compareDates(date1: String?, date2: String?): Int {
        // Empty or null on either side returns 0, the same value as equal dates or a parse
        // failure, so callers cannot tell these apart.
        if(TextUtils.isEmpty(date1)){
            return 0
        }

        if(TextUtils.isEmpty(date2)){
            return 0
        }
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        return try {
            val d1 = sdf.parse(date1)
            val d2 = sdf.parse(date2)
            when {
                d1.after(d2) -> 1
                d1.before(d2) -> -1
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 重新格式化为统一标准（支持输入多种格式，输出固定格式）
     */
    fun reformatDate(
        dateString: String?,
        outputPattern: String = "yyyy-MM-dd",
        locale: Locale = Locale.getDefault()
    ): String{
        if(TextUtils.isEmpty(dateString)){
            return ""
        }
        // Patterns are tried in order and the first strict parse wins. Longer patterns come first
        // because parse need not consume the whole string, so a bare "yyyy-MM-dd" would accept a
        // value with a time and lose the time.
        val formats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "MM/dd/yyyy",
            "dd-MM-yyyy HH:mm:ss",
            "dd-MM-yyyy"
        )

        for (format in formats) {
            try {
                // The quoted 'Z' matches literal text, so that form is read in the formatter's
                // default time zone rather than UTC.
                val sdf = SimpleDateFormat(format, locale)
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                sdf.isLenient = false
                val date = sdf.parse(dateString)
                if (date != null) {
                    return SimpleDateFormat(outputPattern, locale).format(date)
                }
            } catch (e: ParseException) {
                // 继续尝试下一个格式
            }
        }

        return ""
    }

    fun dotDateToDashDate(dotDate: String?): String {
        if (TextUtils.isEmpty(dotDate)) {
            return ""
        }

        // 输入：2025.09.01  💻
        // 输出：2025-09-01  🎯

        return try {
            val inputFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = inputFormat.parse(dotDate)
            outputFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 根据格式化日期（如 "2025.09.01"）解析为 Calendar
     */
    fun parseCalendar(formatDate: String): Calendar {
        // Only year, month and day are set, so the Calendar keeps the current time of day. An
        // empty string returns the current moment.
        val calendar = Calendar.getInstance()
        // formatDate格式示例：2025.09.01
        if (!TextUtils.isEmpty(formatDate)) {
            val parts = formatDate.split(".")
            // Calendar months are zero-based, so "…09.01" sets month index 8 and day 1.
            calendar.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
        }
        return calendar
    }

    fun formatDotDate(year: Int, month: Int, day: Int): String {
        // month is zero-based, matching parseCalendar, so (y, 8, 1) gives "y.09.01". Single digits
        // get a leading zero.
        val monthStr = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
        val dayStr = day.toString().let { if (it.toInt() < 10) "0$it" else it }
        return "$year.$monthStr.$dayStr"
    }

    /**
     * 将 Date 格式化为 ISO 格式的日期字符串
     * @param date 日期对象
     * @return 格式化后的日期字符串，格式为 "yyyy-MM-dd"
     */
    fun formatIsoDate(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }


    fun toShortYearDate(dotDate: String?): String? {
        if (TextUtils.isEmpty(dotDate)) {
            return ""
        }
        // 输入：2025.09.01  💻
        // 输出：25.09.01  🎯

        try {
            val inputFormat = SimpleDateFormat("yyyy.MM.dd")
            val outputFormat = SimpleDateFormat("yy.MM.dd")
            val date = inputFormat.parse(dotDate)
            return outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when parsing failed, so unparseable text comes back unchanged, while null
        // or empty input returned "" above.
        return dotDate
    }

    fun getSixMonthRange(shortYear: Boolean = false): Pair<String, String> {
        val format = if (shortYear) {
            SimpleDateFormat("yy.MM.dd", Locale.getDefault())
        } else {
            SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        }
        val today = Calendar.getInstance()
        // Going back six months and forward one day makes the range span six months including
        // today. On the 15th, the start is the 16th six months earlier.
        val sixMonthsAgo = Calendar.getInstance().apply {
            add(Calendar.MONTH, -6)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val start = format.format(sixMonthsAgo.time)
        val end = format.format(today.time)
        return Pair(start, end)
    }

    fun getLastYearRange(shortYear: Boolean = false): Pair<String, String> {
        val format = if (shortYear) {
            SimpleDateFormat("yy.MM.dd", Locale.getDefault())
        } else {
            SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        }
        val today = Calendar.getInstance()
        val lastYear = Calendar.getInstance().apply {
            add(Calendar.YEAR, -1)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val start = format.format(lastYear.time)
        val end = format.format(today.time)
        return Pair(start, end)
    }

    fun getDefaultDateRange(): DateRangeBean {
        val range = getLastYearRange()
        val startDate = range.first
        val endDate = range.second
        val dateRangeBean = DateRangeBean()
        dateRangeBean.startDate = dotDateToDashDate(startDate) + " 00:00:00"
        dateRangeBean.endDate = dotDateToDashDate(endDate) + " 23:59:59"
        return dateRangeBean
    }


    fun isFullYearRange(start: String?, end: String?): Boolean {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return false
        }
        try {
            // True only when the start ends "01.01", the end ends "12.31" and their first
            // dot-separated parts, the years, are equal. Any exception falls through to false.
            if (start?.endsWith("01.01") == true && end?.endsWith("12.31") == true) {
                val s = start.split(".")
                val e = end.split(".")
                return s[0] == e[0]
            }
        } catch (e: Exception) {
        }
        return false
    }


    fun exceedsDays(start: String?, end: String?, days: Int = 366): Boolean {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return false
        }
        val format = SimpleDateFormat("yyyy.MM.dd")
        val startDate = format.parse(start)
        val endDate = format.parse(end)
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()

        startDate?.let { startCalendar.time = it }
        endDate?.let { endCalendar.time = it }

        // The absolute gap makes argument order irrelevant, and integer division truncates to
        // whole days. The test is strict, so with the default 366 a 366-day gap is false and a
        // 367-day gap is true.
        val diff = Math.abs(endCalendar.timeInMillis - startCalendar.timeInMillis)
        val diffDays = diff / (1000 * 60 * 60 * 24)

        return diffDays > days
    }
}

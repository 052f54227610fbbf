/*
 * Turns millisecond timestamps and calendars into date and time strings, picking each pattern
 * either by an integer code or by the language of the shared locale field. Because locale is a
 * mutable property of the object, changing it alters every later call. formatLocalDate asks
 * isSameYear whether to drop the year, and formatLocalDate2 and the Boolean formatDate overload
 * just forward to it. daysSince counts UTC day boundaries between a timestamp and now.
 */
package app.util4

import com.bumptech.glide.c_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * The current locale of the device.
     */
    var locale: Locale = Locale.getDefault()

    /**
     * 格式化日期方法
     *
     * @param timeMillis 时间 毫秒
     * @param dateFormat 日期格式, 如 yyyy-MM-dd HH:mm:ss
     * @return 日期字符串
     */
    fun formatDate(timeMillis: Long, dateFormat: String): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, so
        // sharing one instance across callers could garble output.
        val dateFormatter = SimpleDateFormat(dateFormat, locale)
        return dateFormatter.format(Date(timeMillis))
    }

    /**
     * 格式化日期 (24小时制，上午和下午指定时间格式)
     *
     * @param calendar calendar日期
     * @param type 类型
     */
    fun formatCalendar(calendar: Calendar, type: Int): String {
        // Any code outside 1 to 19, such as 0 or 20, falls back to the same compact pattern as
        // type 1.
        val formatStr: String = when (type) {
            1 -> "yyyyMMddHHmmss"
            2 -> "yyyy-MM-dd HH:mm:ss"
            3 -> "yyyy-M-d HH:mm:ss"
            4 -> "yyyy-MM-dd HH:mm"
            5 -> "yyyy-M-d HH:mm"
            6 -> "yyyyMMdd"
            7 -> "yyyy-MM-dd"
            8 -> "yyyy-M-d"
            9 -> "yyyy年MM月dd日"
            10 -> "yyyy年M月d日"
            11 -> "M月d日"
            12 -> "HH:mm:ss"
            13 -> "a h:mm"
            14 -> "yyyy/MM/dd"
            15 -> "MM月dd日"
            16 -> "yyyy/MM/dd HH:mm:ss"
            17 -> "MM-dd"
            18 -> "yyyy-MM"
            19 -> "yyyy.MM.dd"
            else -> "yyyyMMddHHmmss"
        }
        var string = ""
        if (formatStr.isNotEmpty()) {
            val dateFormat = SimpleDateFormat(formatStr)
            // Output is always in Shanghai time, whatever zone the calendar or device uses. This
            // formatter takes no locale argument, so the AM/PM text for type 13 follows the device
            // default rather than the locale field.
            dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            string = dateFormat.format(calendar.time)
        }
        return string
    }

    /**
     * 时间格式化
     * 需要根据不同语种适配展示，中、日、韩、土耳其语言AM、PM位于时间段前面，其他语言位于末尾
     * @return 格式化后的时间字符串
     */
    fun formatTime(milli: Long): String {
        // Chinese, Japanese, Korean and Turkish put the AM/PM marker before the hour. The "en"
        // branch and all other languages use the same trailing pattern.
        val message = when (locale.language) {
            "ja", "zh", "ko", "tr" -> SimpleDateFormat("a h:mm", locale).apply {
                timeZone = TimeZone.getDefault()
            }
            "en" -> SimpleDateFormat("h:mm a", locale).apply {
                timeZone = TimeZone.getDefault()
            }
            else -> SimpleDateFormat("h:mm a", locale).apply {
                timeZone = TimeZone.getDefault()
            }
        }
        return message.format(Date(milli))
    }

    /**
     * 不同语言下日期格式化
     *
     * @param times 时间
     * @param ignoreSameYear 是否每次都打印年份
     * @return 格式化之后的字符串
     */
    fun formatLocalDate(times: Long, ignoreSameYear: Boolean): String {
        // 判断时间戳是否在同一年内
        val sameYear = isSameYear(times) && !ignoreSameYear
        // The year is dropped only for a current-year timestamp when ignoreSameYear is false. For
        // example, German with a date in this year uses "dd. MMM".
        val formatStr = when (locale.language) {
            "zh", "ja" -> {
                if (sameYear) "MM月 dd日" else "yyyy年 MM月 dd日"
            }

            "de" -> {
                if (sameYear) "dd. MMM" else "dd. MMM yyyy"
            }

            "en" -> {
                if (sameYear) "MMM dd" else "MMM dd yyyy"
            }

            "ko" -> {
                if (sameYear) "MM월 dd일" else "yyyy년 MM월 dd일"
            }

            else -> {
                if (sameYear) "dd MMM" else "dd MMM yyyy"
            }
        }

        SimpleDateFormat(formatStr, locale).apply {
            timeZone = TimeZone.getDefault()
            // This return exits formatLocalDate itself, not just the apply block.
            return format(Date(times))
        }
    }

    /**
     * 判断某个时间戳的年份是否和当前时间戳年份一致
     * @param msTimeStamp 需要判断的时间戳
     * @return 是否和当前时间戳年份一致
     */
    fun isSameYear(msTimeStamp: Long): Boolean {
        val dateNow = Date()
        val calendarNow = Calendar.getInstance()
        calendarNow.time = dateNow
        val yearNow = calendarNow[Calendar.YEAR]
        val dateTemp = Date()
        // This reuses the calendar only after the current year has been read. Both years are taken
        // in the device's default time zone.
        calendarNow.timeInMillis = msTimeStamp
        val yearTemp = calendarNow[Calendar.YEAR]
        return yearTemp == yearNow
    }
    /**
     * 计算某个日期距离当前时间几天
     *
     * @param timeStamp 时间
     */
    fun daysSince(timeStamp: Long): Long {
        val currentTimestamp : Long = System.currentTimeMillis()

        // toDays floors milliseconds since the epoch, so the result counts UTC midnights crossed,
        // not 24-hour spans. For example, 23:00 UTC yesterday against 01:00 UTC today gives 1. A
        // future timestamp gives a negative result.
        val currentDays = TimeUnit.MILLISECONDS.toDays(currentTimestamp)
        val timestampDays = TimeUnit.MILLISECONDS.toDays(timeStamp)

        val difference = currentDays - timestampDays
        c_2.b()
        c_2.a_4.C(3, "NOTAG - 日期 ： $difference")
        return difference
    }

    fun formatLocalDate2(times: Long, ignoreSameYear: Boolean): String = formatLocalDate(times, ignoreSameYear)

    /** The viewer's name for [formatLocalDate]. */
    fun formatDate(timeMillis: Long, ignoreSameYear: Boolean): String = formatLocalDate(timeMillis, ignoreSameYear)
}

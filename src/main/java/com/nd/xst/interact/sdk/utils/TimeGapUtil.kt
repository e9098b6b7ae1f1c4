/*
 * Rounds the current local time down to a configured bucket and parses ISO-style timestamps to
 * epoch milliseconds. getTimeGap reads the yyyyMMddHHmm string from ymdhmString. It then picks the
 * two-digit field named by the config's unit and floors it to a multiple of the leading count.
 */
package com.nd.xst.interact.sdk.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeGapUtil {
    private val YMDHM_DATE_FORMAT = SimpleDateFormat("yyyyMMddHHmm")
    private val IOS_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    const val FIVE_MIN = "5min"
    const val THIRTY_MIN = "30min"
    const val ONE_HOUR = "1hour"
    const val EIGHT_HOUR = "8hour"
    const val ONE_DAY = "1day"
    const val ONE_MONTH = "1month"

    const val MIN = "min"
    const val HOUR = "hour"
    const val DAY = "day"
    const val MONTH = "month"
    const val THREE_HOUR = "3hour"

    /**
     * The config must end in min, hour, day or month, and the part before the unit must be a
     * positive integer. For example, 30min gives count 30 and field start 10 (minutes). Minute 47
     * becomes 47 - 47 % 30 = 30, and the result is the first 12 characters with 30 as the minutes.
     * For 8hour, hour 14 becomes 08, and the result stops after the hour.
     */
    fun getTimeGap(courseTimeConfig: String = "5min"): String {
        val localTime = ymdhmString

        var end = 0
        var start = 0

        if (courseTimeConfig.endsWith(MIN)) {
            end = courseTimeConfig.length - MIN.length
            start = 10
        } else if (courseTimeConfig.endsWith(HOUR)) {
            end = courseTimeConfig.length - HOUR.length
            start = 8
        } else if (courseTimeConfig.endsWith(DAY)) {
            end = courseTimeConfig.length - DAY.length
            start = 6
        } else if (courseTimeConfig.endsWith(MONTH)) {
            end = courseTimeConfig.length - MONTH.length
            start = 4
        }

        val min = courseTimeConfig.substring(0, end).toInt()

        val minString = localTime.substring(start, start + 2)
        val localMin = minString.toInt()

        val timeMin = localMin - localMin % min
        val tempMin = String.format("%02d", timeMin)

        return StringBuilder(localTime).replace(start, start + 2, tempMin).substring(0, start + 2)
    }

    val ymdhmString: String
        get() = YMDHM_DATE_FORMAT.format(Date())

    fun getIsoTime(timeStr: String?): Long {
        try {
            // A null string or a ParseException maps to 0. The Z pattern expects a numeric offset such as +0800.
            if (timeStr == null) return 0
            return IOS_DATE_FORMAT.parse(timeStr).time
        } catch (e: ParseException) {
            return 0
        }

    }
}

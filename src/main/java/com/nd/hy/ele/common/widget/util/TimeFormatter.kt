package com.nd.hy.ele.common.widget.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    /**
     * Uses the default time zone and Latin digits; Z writes the offset as e.g. +0800.
     */
    private val IOS_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    fun getIsoTime(): String {
        var isoTime = IOS_DATE_FORMAT.format(Date())
        return isoTime
    }

    fun getIsoTime(date: Date): String {
        return IOS_DATE_FORMAT.format(date)
    }

    //"yyyy-MM-dd'T'HH:mm:ss.SSSZ" ==> 毫秒数，解析失败返回0
    fun getIsoTime(timeStr: String): Long {
        try {
            // Text must begin with the full pattern. A failed parse returns 0, which equals the
            // epoch itself.
            return IOS_DATE_FORMAT.parse(timeStr).time
        } catch (e: ParseException) {
            return 0
        }
    }
}

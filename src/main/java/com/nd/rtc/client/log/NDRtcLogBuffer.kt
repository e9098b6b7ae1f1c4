/*
 * Collects log lines in one in-memory StringBuilder for the IBuffer interface and rewrites a
 * leading epoch-millisecond prefix into a readable local timestamp as each line is appended.
 * append passes every value through formatTimeAndAppend and counts it, so size reports lines while
 * biggerThan and isEmpty look at character length. clear resets both the text and the count, and
 * getOriginalStorage and toString expose the accumulated text.
 */
package com.nd.rtc.client.log

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer
import java.util.Calendar

/**
 * @Description: Logger用到的缓存buffer
 */
class NDRtcLogBuffer : IBuffer<String> {
    private val builder = StringBuilder()
    private var index = 0
    /**
     * One Calendar in the device's default time zone, reused for every line this buffer formats.
     */
    private val calender = Calendar.getInstance()
    /**
     * Returns a fresh buffer with its own builder, count and Calendar.
     */
    override fun newEmptyInstance(): IBuffer<String> {
        return NDRtcLogBuffer()
    }

    private fun formatTimeAndAppend(stringBuilder: StringBuilder, string: String?) {
        if (string == null) {
            // StringBuilder appends a null String as the text null, so a null line still lands in
            // the buffer.
            stringBuilder.append(string as String?)
            return
        }

        try {
            val indexOf = string.indexOf("##")

            // Lines that contain no ## are appended unchanged.
            if (indexOf >= 0) {

                // The text before the first ## must parse as a Long of epoch milliseconds;
                // anything else throws NumberFormatException and falls through to the raw append
                // below.
                val stTime = string.substring(0, indexOf).toLong()
                calender.timeInMillis = stTime

                val month = calender.get(Calendar.MONTH) + 1
                val day = calender.get(Calendar.DAY_OF_MONTH)
                val hour = calender.get(Calendar.HOUR_OF_DAY)
                val minute = calender.get(Calendar.MINUTE)
                val second = calender.get(Calendar.SECOND)
                val millisecond = calender.get(Calendar.MILLISECOND)
                // Each field is zero-padded, so March 7 at 09:05:02.045 prints as 03-07
                // 09:05:02.045 followed by a space.
                if (month < 10) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(month)
                stringBuilder.append("-")
                if (day < 10) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(day)
                stringBuilder.append(" ")
                if (hour < 10) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(hour)
                stringBuilder.append(":")
                if (minute < 10) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(minute)
                stringBuilder.append(":")
                if (second < 10) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(second)
                stringBuilder.append(".")
                // Milliseconds get up to two leading zeros: 5 becomes 005 and 45 becomes 045.
                if (millisecond < 10) {
                    stringBuilder.append("00")
                } else if (millisecond < 100) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(millisecond)
                stringBuilder.append(" ")
                // The ## marker is kept, so the input 1234##msg ends with the text ##msg after the
                // timestamp.
                stringBuilder.append(string.substring(indexOf))
            } else {
                stringBuilder.append(string)
            }
            return
        } catch (e: NumberFormatException) {
            // These exceptions can only arise before anything is appended, so the fallback after
            // the catches writes the line once, unformatted.
            android.util.Log.w(
                "NDRtcLogBuffer",
                "日期转换失败，影响日期格式化${e.message}"
            )
        } catch (e: IllegalArgumentException) {
            android.util.Log.w(
                "NDRtcLogBuffer",
                "FORMAT.format 失败，影响日期格式化${e.message}"
            )
        } catch (e: IndexOutOfBoundsException) {
            android.util.Log.w(
                "NDRtcLogBuffer",
                "取日志异常，影响日期格式化${e.message}"
            )
        }
        // 时间格式化失败时保留原始日志
        stringBuilder.append(string)
    }

    @Deprecated("")
    override fun getValue(index: Int): String? {
        // Always returns null, because lines are not stored separately, only as text in builder.
        return null
    }

    override fun append(value: String?): Boolean {
        formatTimeAndAppend(builder, value)
        // Counts every call, null values included, so size is a line count rather than a length.
        index++
        return true
    }

    override fun size(): Int {
        return index
    }

    override fun biggerThan(size: Int): Boolean {
        // Compares the number of characters held, not the number of lines.
        return builder.length > size
    }

    override fun clear(): Boolean {
        builder.delete(0, builder.length)
        index = 0
        return true
    }

    override fun isEmpty(): Boolean {
        // A buffer that received only null is not empty, since null is appended as text.
        return builder.isEmpty()
    }

    override fun getOriginalStorage(): Any {
        // Returns the live builder, so later appends and clear show through the returned object.
        return builder
    }

    override fun toString(): String {
        return builder.toString()
    }
}

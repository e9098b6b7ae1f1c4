/*
 * Formats a Double with at most two decimals, rounding half up and dropping trailing zeros:
 * 3.14159 gives "3.14" and 2.0 gives "2".
 */
package com.nd.hy.ele.common.widget.util

import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtil {
    fun format2Digits(num: Double): String {
        val formatter = DecimalFormat("0.##")
        formatter.roundingMode = RoundingMode.HALF_UP
        //保留两位小数,半舍入模式
        return formatter.format(num)
    }
}

/*
 * Formats a nullable Float or Double as text with at most two decimals, rounding upward; a null
 * input gives "0", and the Float overload widens to Double and delegates.
 */
package com.sysarel.appui.utils

import java.math.RoundingMode
import java.text.DecimalFormat

open class NumUtil{
    companion object {
        /**
         * 有小数位采用小数格式化
         */
        fun format2digitAtMost(origin: Float?): String {
            return if (origin != null)
                format2digitAtMost(origin.toDouble())
            else
                "0"
        }
        fun format2digitAtMost(origin: Double?): String {
            return if (origin != null) {
                val df = DecimalFormat("0.##")
                // CEILING rounds toward positive infinity, so 1.231 becomes "1.24", -1.239 becomes
                // "-1.23", and 2.0 prints as "2" because the optional "#" digits are dropped.
                df.roundingMode = RoundingMode.CEILING
                df.format(origin)
            } else {
                "0"
            }
        }
    }
}

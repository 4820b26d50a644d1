package com.sysarel.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for prices.
 */
public class MathUtils {

    /** Two decimals, rounded half up: 12.345 gives "12.35". */
    public static String double_2(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

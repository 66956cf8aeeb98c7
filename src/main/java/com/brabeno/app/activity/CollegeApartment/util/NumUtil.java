/*
 * Formats numbers and quotients rounded half-up to two decimal places through BigDecimal,
 * returning either strings or doubles. Each method returns zero instead of rounding when the input
 * is zero or the divisor is zero.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import java.math.BigDecimal;

/**
 * Description:
 * 四舍五入的工具类
 */
public class NumUtil {
    /*
    * 保留两位小数
    * */
    public static String getDouble(double num) {
        String str;
        // Zero yields "0" rather than "0.00"; any other value always prints two decimals, so 2.5
        // gives "2.50".
        if (num == 0) {
            str = "0";
        } else {
            // new BigDecimal(double) keeps the exact binary value, so 1.005, stored slightly below
            // 1.005, rounds to "1.00".
            BigDecimal bd = new BigDecimal(num);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            str = bd + "";
        }
        return str;
    }


    /**
     * @param startCount 被除数
     * @param endCount 除数
     * @return 两个数相除后四舍五入保留两位小数
     */
    public static String getDouble(double startCount, int endCount) {
        String str;
        // A zero divisor short-circuits to "0" instead of dividing; for example, 7 divided by 3
        // gives "2.33".
        if (endCount == 0) {
            str = "0";
        } else {
            BigDecimal bd = new BigDecimal(startCount / endCount);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            str = bd + "";
        }
        return str;
    }

    public static double getdDouble(int startCount, int endCount) {
        double num;
        if (endCount == 0) {
            num = 0;
        } else {
            // The cast to double avoids integer division; 1 over 3 gives 0.33, where plain int
            // division would give 0.
            BigDecimal bigDecimal = new BigDecimal(startCount / (double) endCount);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            num = bigDecimal.doubleValue();
        }
        return num;
    }
}

/*
 * Formats an int to at least two digits, so 7 becomes "07".
 */
package com.brabeno.app.activity.CollegeCalendar.view;

import java.text.DecimalFormat;

class NumberHelper {

    public static String LeftPad_Tow_Zero(int str) {
        DecimalFormat format = new DecimalFormat("00");
        return format.format(str);
    }
}

/*
 * Shows a numeric assistance state as a fixed label on the TextView; states 0 to 2 each set one
 * text, and any other state leaves the view unchanged.
 */
package com.brabeno.app.util;

import android.widget.TextView;

/****
 *@description 协助状态textview的文字设置
 ****/
public class AlarmHelperUtil {
    public static void showAlarmHelperStateByState(int state,TextView tv){
        switch (state) {
            case 0:
                tv.setText("已经前往");
                break;
            case 1:
                tv.setText("已经解除");
                break;
            case 2:
                tv.setText("取消前往");
                break;
            default:
                break;
        }
    }
}

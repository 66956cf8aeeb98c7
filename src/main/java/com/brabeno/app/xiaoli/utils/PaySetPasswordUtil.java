/*
 * Declares a static pay-password check that reports one boolean through a listener callback.
 */
package com.brabeno.app.xiaoli.utils;

import android.content.Context;

public class PaySetPasswordUtil {

    public static void isSetPayPwd(Context context, IsSetPayPwdListener listener) {
    }

    public interface IsSetPayPwdListener {
        void isSetPayPwd(boolean b);
    }
}

/*
 * A callback pair that receives either a response string or an error string.
 */
package com.brabeno.app.xiaoli.utils;

public interface PostRecordResponseListener {
    void onFinish(String response);
    void onFailed(String error);
}

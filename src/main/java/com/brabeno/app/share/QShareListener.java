/*
 * Callback QShare invokes when the SDK reports a share success, error or cancel.
 */
package com.brabeno.app.share;

/**
 * 分享结果回调接口
 */

public interface QShareListener {
    void onShareSucess();
    void onShareError();
    void onShareCancle();
}

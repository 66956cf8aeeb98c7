package com.brabeno.app.util;

/**
 * 评论结果监听
 *
 */
public interface CommentResultListener {

    /**
     * 评论成功
     */
    public void onSuccess();
}

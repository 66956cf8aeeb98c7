/*
 * Integer ids for the five platforms handled by the switch in QShare.showCustomShare.
 */
package com.brabeno.app.share;

/**
 * 分享配置类
 */

public class QShareConfig {
    public static final int QShare_QQ = 1001;
    public static final int QShare_QQZONE = 1002;
    public static final int QShare_WX = 1003;
    public static final int QShare_WXCC = 1004;
    public static final int QShare_SINA = 1005;
}

package com.brabeno.app.activity.SecondaryMarket;

import android.widget.PopupWindow;

/**
 * 我的发布（二手市场）的弹出框；该页面只声明了它，删除确认用的是 AlertView
 */
public class ppwin extends PopupWindow {
}

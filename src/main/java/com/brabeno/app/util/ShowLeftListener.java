/*
 * Single-method callback; the meaning of type is set by its implementers and callers.
 */
package com.brabeno.app.util;

/**
 * 日期时间选择框通知是否显示左侧("当日/次日")选项
 */
public interface ShowLeftListener {
	void isShow(boolean isShow, int type);
}

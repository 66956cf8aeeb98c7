/*
 * Process-wide singleton recording how the app was started: appStatus begins as
 * STATUS_FORCE_KILLED and changes only through setAppStatus, so a fresh process reads -1 until
 * some caller sets it.
 */
package com.brabeno.app.util;

/**
 * 应用状态：-1 被系统回收后重启(未经启动页)，1 正常从启动页启动
 */
public class AppStatusManage {

	public static final int STATUS_FORCE_KILLED = -1;
	public static final int STATUS_NORMAL = 1;

	private static AppStatusManage instance;
	private int appStatus = STATUS_FORCE_KILLED;

	public static synchronized AppStatusManage getInstance() {
		if (instance == null) {
			instance = new AppStatusManage();
		}
		return instance;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}
}

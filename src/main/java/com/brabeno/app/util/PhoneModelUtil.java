package com.brabeno.app.util;

import android.os.Build;

import java.util.Locale;

/**
 * 手机系统(厂商ROM)判断
 */
public class PhoneModelUtil {

	public static final String SYS_MIUI = "sys_miui";
	public static final String SYS_EMUI = "sys_emui";
	public static final String SYS_FLYME = "sys_flyme";
	public static final String SYS_OTHER = "sys_other";

	/**
	 * 按厂商判断ROM：sys_miui、sys_emui、sys_flyme、sys_other
	 */
	public static String getSystem() {
		// Locale.US keeps lowercasing independent of the device language, and a null manufacturer
		// becomes "", which falls through to SYS_OTHER. Matching is by substring, so the first
		// branch that hits decides the result.
		String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
		if (m.contains("xiaomi")) {
			return SYS_MIUI;
		} else if (m.contains("huawei") || m.contains("honor")) {
			return SYS_EMUI;
		} else if (m.contains("meizu")) {
			return SYS_FLYME;
		}
		return SYS_OTHER;
	}
}

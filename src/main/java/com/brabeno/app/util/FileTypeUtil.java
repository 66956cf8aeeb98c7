/*
 * Classifies a path or URL as image or video purely by its lowercase extension, after dropping any
 * query string.
 */
package com.brabeno.app.util;

import java.util.Locale;

/**
 * 文件类型判断
 */
public class FileTypeUtil {

	private static final String[] VIDEO_TYPES = { ".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".rmvb", ".m4v" };
	private static final String[] IMAGE_TYPES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	/**
	 * 路径或网址是否为图片(按扩展名)
	 */
	public static boolean isImageFileType(String path) {
		return hasType(path, IMAGE_TYPES);
	}

	/**
	 * 路径或网址是否为视频(按扩展名)
	 */
	public static boolean isVideoFileType(String path) {
		return hasType(path, VIDEO_TYPES);
	}

	private static boolean hasType(String path, String[] types) {
		if (path == null) {
			return false;
		}
		// Locale.US keeps lower-casing independent of the device language.
		String p = path.trim().toLowerCase(Locale.US);
		// The query is cut first, so a.mp4?t=1 is checked as a.mp4.
		int q = p.indexOf('?');
		if (q >= 0) {
			p = p.substring(0, q);
		}
		for (String t : types) {
			if (p.endsWith(t)) {
				return true;
			}
		}
		return false;
	}
}

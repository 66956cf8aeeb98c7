/*
 * Writes raw bytes, or a bitmap compressed to JPEG, to a file and returns its path. It returns
 * null when the directory cannot be made or writing fails. Both writers close their stream through
 * one helper that swallows close errors.
 */
package com.brabeno.app.xiaoli.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件保存
 */
public class FileUtil {

	/**
	 * 按时间生成的照片文件名：IMG_yyyyMMdd_HHmmss.jpg
	 */
	public static String getPhotoFileName() {
		// Names have one-second precision, so two made within the same second are equal and the
		// later save truncates the earlier file.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
	}

	/**
	 * 保存到SD卡下的dirName目录，返回文件路径，失败返回null
	 */
	public static String saveFile(String dirName, String fileName, byte[] data) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		// An existing directory is used as is; mkdirs is attempted only when it is missing.
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * 位图按JPEG保存到path，返回path，失败返回null
	 */
	public static String saveBitmap2file(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return null;
		}
		File file = new File(path);
		// If mkdirs fails, the FileOutputStream constructor throws FileNotFoundException, an
		// IOException, and the method returns null.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 90 on JPEG's 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	private static void close(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}

/*
 * Writes a bitmap as a JPEG file into FileUtils.SDPATH and creates that directory when it is
 * absent.
 */
package com.brabeno.app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件处理
 */
public class PictureManageUtil {

	/**
	 * 位图保存为 SDPATH 下的临时JPEG文件，失败返回null
	 */
	public static File saveBitmap2file(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(FileUtils.SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp in the name keeps each call's file distinct, unless two calls
		// land in the same millisecond.
		File file = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Close runs on both success and failure; close errors are dropped, so the file or
			// null already chosen is what gets returned.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}

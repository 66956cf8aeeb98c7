/*
 * Reads the image bounds first without loading pixels and picks a power-of-two sample size from
 * them. It then decodes once at that size and writes the JPEG under a crop folder, naming the file
 * from MD5.getMD5(path).
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩过大的本地图片
 */
public class CropBitmapUtil {

	private static final int MAX_SIDE = 1280;

	/**
	 * 把本地图片缩小(长边不超过1280像素)并按JPEG质量80写入缓存目录，返回新文件路径；
	 * 失败时返回原路径
	 */
	public static String getTempPhotoPath(Context context, String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles until the long side fits: a 4000x3000 image tries 4000, 2000, then 1000, so
		// sample ends at 4.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return path;
		}
		File dir = new File(context.getCacheDir(), "crop");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File out = new File(dir, MD5.getMD5(path) + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			return out.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		} finally {
			// Recycled on every exit, so the pixels are freed even when writing fails.
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}

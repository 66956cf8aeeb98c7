/*
 * Static bitmap helpers with no shared state. They cover a size-bounded file decode, an EXIF
 * rotation lookup, a rotation that frees its source, and a masked copy cut to a circle or a
 * rounded rectangle. The degree that getBitmapDegree returns fits the degree argument of
 * rotateBitmapByDegree.
 */
package com.brabeno.app.xiaoli.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理：按尺寸缩小读取、读取旋转角度并旋转、圆形/圆角
 */
public class BitmapHelper {

	private static final int REQ_WIDTH = 480;
	private static final int REQ_HEIGHT = 800;

	/**
	 * 按480×800缩小读取本地图片，失败返回null
	 */
	public static Bitmap getSmallBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sides stay at least 480 by 800. For a 2000×3000
		// image, 1000 and 1500 pass, giving 2; then 500 and 750 fail, so the image decodes at
		// 1000×1500.
		while (options.outWidth / (sample * 2) >= REQ_WIDTH && options.outHeight / (sample * 2) >= REQ_HEIGHT) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 照片EXIF中的旋转角度
	 */
	public static int getBitmapDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag falls back to NORMAL, so mirrored or unknown values return 0, and so
			// do read errors.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can hand back the source itself, e.g. for 360 degrees; only a new copy lets
		// the source be recycled. After a real rotation the caller must not use the bitmap it
		// passed in.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 圆形头像(square为false时取中间的正方形裁成圆形；为true时保持原尺寸做小圆角)
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, boolean square) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int size = Math.min(w, h);
		// For the circle, takes a centred square of side min(w, h); e.g. 300×200 takes x 50..250
		// and y 0..200.
		Rect src = square ? new Rect(0, 0, w, h) : new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
		int outW = square ? w : size;
		int outH = square ? h : size;
		Bitmap output = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.BLACK);
		RectF dst = new RectF(0, 0, outW, outH);
		// Half the side turns the rounded rectangle into a circle; square mode uses a tenth of the
		// shorter side, e.g. 20 px for 300×200.
		float radius = square ? Math.min(outW, outH) / 10f : size / 2f;
		canvas.drawRoundRect(dst, radius, radius, paint);
		// SRC_IN keeps the picture only where the black shape was drawn, leaving the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}

/* Plain stand-in for the RongCloud IM kit's bitmap helper (not served on any registry): scaled decoding of an image
 * uri and Base64 conversion of bitmaps. */
package io.rong.imkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Decodes the image at {@code uri}, subsampled by a power of two so that it is no larger than about
	 * {@code maxWidth} x {@code maxHeight}.
	 *
	 * @throws IOException if the uri cannot be read or holds no image
	 */
	public static Bitmap getResizedBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
		return io.rong.message.utils.BitmapUtil.getResizedBitmap(context, uri, maxWidth, maxHeight);
	}

	/** The bitmap encoded in a Base64 string, or null if it holds no image. */
	public static Bitmap getBitmapFromBase64(String base64) {
		if (base64 == null || base64.length() == 0) {
			return null;
		}
		byte[] bytes;
		try {
			bytes = Base64.decode(base64, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The bitmap as a JPEG, encoded in Base64 (without line breaks); null for a null bitmap. */
	public static String getBase64FromBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}

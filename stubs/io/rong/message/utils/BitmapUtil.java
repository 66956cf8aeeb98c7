/* Plain stand-in for the RongCloud IM library's bitmap helper (not served on any registry): scaled decoding of an
 * image uri. */
package io.rong.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Decodes the image at {@code uri}, subsampled by a power of two so that it is no larger than about
	 * {@code maxWidth} x {@code maxHeight}.
	 *
	 * @throws IOException if the uri cannot be read or holds no image
	 */
	public static Bitmap getResizedBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
		if (uri == null) {
			throw new IOException("no image uri");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
				sample *= 2;
			}
		}
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, decode);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("no image in " + uri);
		}
		return bitmap;
	}
}

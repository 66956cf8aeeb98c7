/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): the folder where shown photos are saved, and saving a
   bitmap there under a given file name. */
package vn.soltarix.mediapicker.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "brabeno" + File.separator;

	/** Writes the bitmap to SDPATH + fileName (PNG for a .png name, else JPEG), replacing an older file. */
	public static void saveBitmap(Bitmap bitmap, String fileName) {
		if (bitmap == null || fileName == null) {
			return;
		}
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(SDPATH, fileName);
		if (f.exists()) {
			f.delete();
		}
		Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ROOT).endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bitmap.compress(format, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}

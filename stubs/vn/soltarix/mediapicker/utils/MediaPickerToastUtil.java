/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): long toasts. */
package vn.soltarix.mediapicker.utils;

import android.content.Context;
import android.widget.Toast;

public class MediaPickerToastUtil {

	public static void showL(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}

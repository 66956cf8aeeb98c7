/* Stand-in for the old PhotoView library (uk.co.senab, not served as a jar): here only the listener told when the
   photo is tapped, with the tap's position as fractions (0..1) of the photo's width and height. */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}

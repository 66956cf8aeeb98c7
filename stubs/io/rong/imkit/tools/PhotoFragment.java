/* Plain stand-in for the RongCloud IM kit's photo viewer (not served on any registry): a plain fragment showing one
 * photo in a PhotoView (id R.id.rc_icon). A local (file or content) photo is shown and reported downloaded; any
 * other uri (e.g. http) is reported as a download error, the thumbnail being shown instead when it is local. */
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends Fragment {

	public interface PhotoDownloadListener {
		void onDownloaded(Uri uri);

		void onDownloadError();
	}

	private PhotoView photoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		photoView = new PhotoView(inflater.getContext());
		photoView.setId(io.rong.imkit.R.id.rc_icon);
		root.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	public void initPhoto(Uri uri, Uri thumbUri, PhotoDownloadListener listener) {
		if (isLocal(uri)) {
			if (photoView != null) {
				photoView.setImageURI(uri);
			}
			if (listener != null) {
				listener.onDownloaded(uri);
			}
			return;
		}
		if (photoView != null && isLocal(thumbUri)) {
			photoView.setImageURI(thumbUri);
		}
		if (listener != null) {
			listener.onDownloadError();
		}
	}

	private static boolean isLocal(Uri uri) {
		return uri != null && ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()));
	}
}

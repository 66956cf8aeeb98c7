/* Plain stand-in for the RongCloud IM library (not served on any registry): an image message body (thumbnail and full image uris). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
	private Uri thumUri;
	private Uri remoteUri;

	public ImageMessage(Uri thumUri, Uri remoteUri) {
		this.thumUri = thumUri;
		this.remoteUri = remoteUri;
	}

	public static ImageMessage obtain(Uri thumUri, Uri remoteUri) {
		return new ImageMessage(thumUri, remoteUri);
	}

	public Uri getThumUri() {
		return thumUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}
}

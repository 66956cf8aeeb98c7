/* Plain stand-in for the RongCloud IM library (not served on any registry): a voice message body (the recording's uri and length in seconds). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
	private Uri uri;
	private int duration;

	public VoiceMessage(Uri uri, int duration) {
		this.uri = uri;
		this.duration = duration;
	}

	public static VoiceMessage obtain(Uri uri, int duration) {
		return new VoiceMessage(uri, duration);
	}

	public Uri getUri() {
		return uri;
	}

	public int getDuration() {
		return duration;
	}
}

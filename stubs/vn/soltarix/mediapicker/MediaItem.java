/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): one picked photo or video, by its content or file uri. The app
   also uses the type numbers 3 and 4 for its own "add photo" / "add video" cells. */
package vn.soltarix.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class MediaItem implements Parcelable {

	public static final int PHOTO = 1;
	public static final int VIDEO = 2;

	private int type;
	private Uri uriOrigin;
	private Uri uriCropped;
	private int from;

	public MediaItem(int mediaType, Uri uriOrigin) {
		this.type = mediaType;
		this.uriOrigin = uriOrigin;
	}

	protected MediaItem(Parcel in) {
		type = in.readInt();
		uriOrigin = in.readParcelable(Uri.class.getClassLoader());
		uriCropped = in.readParcelable(Uri.class.getClassLoader());
		from = in.readInt();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Uri getUriOrigin() {
		return uriOrigin;
	}

	public void setUriOrigin(Uri uriOrigin) {
		this.uriOrigin = uriOrigin;
	}

	/** A second uri of the item (a cropped copy; the app keeps a video's address here beside its thumbnail). */
	public Uri getUriCropped() {
		return uriCropped;
	}

	public void setUriCropped(Uri uriCropped) {
		this.uriCropped = uriCropped;
	}

	/** Where the item came from: 1 for a capture made for the picker, 0 for an existing file. */
	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public boolean isPhoto() {
		return type == PHOTO;
	}

	public boolean isVideo() {
		return type == VIDEO;
	}

	/** The file path of the item: the path of a file uri, or the DATA column of a content uri (null if unknown). */
	public String getPathOrigin(Context context) {
		return pathOf(context, uriOrigin);
	}

	static String pathOf(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return uri.getPath();
		}
		if ("content".equals(scheme)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			} catch (RuntimeException e) {
				return null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return null;
		}
		return uri.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeParcelable(uriOrigin, flags);
		dest.writeParcelable(uriCropped, flags);
		dest.writeInt(from);
	}

	public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel source) {
			return new MediaItem(source);
		}

		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MediaItem)) {
			return false;
		}
		MediaItem other = (MediaItem) o;
		return type == other.type && (uriOrigin == null ? other.uriOrigin == null : uriOrigin.equals(other.uriOrigin));
	}

	@Override
	public int hashCode() {
		return 31 * type + (uriOrigin != null ? uriOrigin.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "MediaItem{type=" + type + ", uri=" + uriOrigin + "}";
	}
}

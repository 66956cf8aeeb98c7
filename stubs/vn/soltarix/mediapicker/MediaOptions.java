/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): what the picker offers: photos or videos, one or many, at most
   how many, videos up to what length, and the file a camera capture would go to. Made with the Builder. */
package vn.soltarix.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class MediaOptions implements Parcelable {

	private final boolean canSelectMultiPhoto;
	private final boolean canSelectMultiVideo;
	private final boolean selectVideo;
	private final int maxCount;
	private final int maxVideoDuration;
	private final File photoFile;

	private MediaOptions(Builder builder) {
		canSelectMultiPhoto = builder.canSelectMultiPhoto;
		canSelectMultiVideo = builder.canSelectMultiVideo;
		selectVideo = builder.selectVideo;
		maxCount = builder.maxCount;
		maxVideoDuration = builder.maxVideoDuration;
		photoFile = builder.photoFile;
	}

	protected MediaOptions(Parcel in) {
		canSelectMultiPhoto = in.readInt() != 0;
		canSelectMultiVideo = in.readInt() != 0;
		selectVideo = in.readInt() != 0;
		maxCount = in.readInt();
		maxVideoDuration = in.readInt();
		String path = in.readString();
		photoFile = path != null ? new File(path) : null;
	}

	public boolean canSelectMultiPhoto() {
		return canSelectMultiPhoto;
	}

	public boolean canSelectMultiVideo() {
		return canSelectMultiVideo;
	}

	/** True when the picker offers videos, false when it offers photos. */
	public boolean canSelectVideo() {
		return selectVideo;
	}

	public int getMaxCount() {
		return maxCount;
	}

	/** The longest video offered, in milliseconds (0 or less: any length). */
	public int getMaxVideoDuration() {
		return maxVideoDuration;
	}

	public File getPhotoFile() {
		return photoFile;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(canSelectMultiPhoto ? 1 : 0);
		dest.writeInt(canSelectMultiVideo ? 1 : 0);
		dest.writeInt(selectVideo ? 1 : 0);
		dest.writeInt(maxCount);
		dest.writeInt(maxVideoDuration);
		dest.writeString(photoFile != null ? photoFile.getAbsolutePath() : null);
	}

	public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
		@Override
		public MediaOptions createFromParcel(Parcel source) {
			return new MediaOptions(source);
		}

		@Override
		public MediaOptions[] newArray(int size) {
			return new MediaOptions[size];
		}
	};

	public static class Builder {
		private boolean canSelectMultiPhoto;
		private boolean canSelectMultiVideo;
		private boolean selectVideo;
		private int maxCount = Integer.MAX_VALUE;
		private int maxVideoDuration;
		private File photoFile;

		public Builder canSelectMultiPhoto(boolean canSelectMulti) {
			canSelectMultiPhoto = canSelectMulti;
			return this;
		}

		public Builder canSelectMultiVideo(boolean canSelectMulti) {
			canSelectMultiVideo = canSelectMulti;
			return this;
		}

		/** Offers videos instead of photos. */
		public Builder selectVideo() {
			selectVideo = true;
			return this;
		}

		public Builder setMaxCount(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		public Builder setMaxVideoDuration(int maxDuration) {
			maxVideoDuration = maxDuration;
			return this;
		}

		public MediaOptions build() {
			return new MediaOptions(this);
		}
	}
}

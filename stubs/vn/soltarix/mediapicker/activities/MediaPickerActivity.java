/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): the picker screen. open() starts it for result with
   MediaOptions; it lists the device's photos (or videos, up to the options' length) from the MediaStore, newest
   first. With single choice a tap returns that item; with multiple choice taps tick up to the maximum count and
   "完成" returns the ticked items. The caller reads them in onActivityResult with getMediaItemSelected(data). */
package vn.soltarix.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.utils.MediaPickerToastUtil;

public class MediaPickerActivity extends BaseActionBarActivity {

	public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
	public static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

	private static final int MENU_DONE = 1;

	private MediaOptions mMediaOptions;
	private final List<MediaItem> mItems = new ArrayList<>();
	private final List<String> mNames = new ArrayList<>();
	private final List<Long> mIds = new ArrayList<>();
	private final ArrayList<MediaItem> mSelected = new ArrayList<>();
	private BaseAdapter mAdapter;

	/** Starts the picker for result with the given options. */
	public static void open(Activity activity, int requestCode, MediaOptions options) {
		Intent intent = new Intent(activity, MediaPickerActivity.class);
		intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The items the picker returned in its result intent (null if there are none). */
	public static ArrayList<MediaItem> getMediaItemSelected(Intent intent) {
		if (intent == null) {
			return null;
		}
		return intent.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMediaOptions = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
		if (mMediaOptions == null) {
			mMediaOptions = new MediaOptions.Builder().build();
		}
		loadMedia();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(this);
		mAdapter = new MediaAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onMediaClick(position);
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		if (isMultiple()) {
			Button done = new Button(this);
			done.setText("完成");
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					returnSelection();
				}
			});
			root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (mItems.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText(mMediaOptions.canSelectVideo() ? "没有视频" : "没有图片");
			empty.setGravity(Gravity.CENTER);
			root.addView(empty, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(root);
	}

	private boolean isMultiple() {
		return mMediaOptions.canSelectVideo() ? mMediaOptions.canSelectMultiVideo() : mMediaOptions.canSelectMultiPhoto();
	}

	private void loadMedia() {
		boolean video = mMediaOptions.canSelectVideo();
		Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = video
				? new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION}
				: new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
		String selection = null;
		String[] args = null;
		if (video && mMediaOptions.getMaxVideoDuration() > 0) {
			selection = MediaStore.Video.Media.DURATION + "<=?";
			args = new String[]{String.valueOf(mMediaOptions.getMaxVideoDuration())};
		}
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(base, projection, selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				long id = cursor.getLong(0);
				mIds.add(id);
				mNames.add(cursor.getString(1));
				mItems.add(new MediaItem(video ? MediaItem.VIDEO : MediaItem.PHOTO, ContentUris.withAppendedId(base, id)));
			}
		} catch (RuntimeException e) {
			MediaPickerToastUtil.showL(this, "无法读取媒体库");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void onMediaClick(int position) {
		MediaItem item = mItems.get(position);
		if (!isMultiple()) {
			mSelected.clear();
			mSelected.add(item);
			returnSelection();
			return;
		}
		if (mSelected.contains(item)) {
			mSelected.remove(item);
		} else if (mSelected.size() < mMediaOptions.getMaxCount()) {
			mSelected.add(item);
		} else {
			MediaPickerToastUtil.showL(this, "最多只能选择" + mMediaOptions.getMaxCount() + "个");
		}
		mAdapter.notifyDataSetChanged();
	}

	private void returnSelection() {
		if (mSelected.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, mSelected);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isMultiple()) {
			menu.add(Menu.NONE, MENU_DONE, Menu.NONE, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_DONE) {
			returnSelection();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** One row per item: its thumbnail and name, highlighted when ticked. */
	private class MediaAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mIds.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			ImageView thumb;
			TextView name;
			int size = (int) (64 * getResources().getDisplayMetrics().density);
			if (convertView instanceof LinearLayout) {
				row = (LinearLayout) convertView;
				thumb = (ImageView) row.getChildAt(0);
				name = (TextView) row.getChildAt(1);
			} else {
				row = new LinearLayout(MediaPickerActivity.this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				thumb = new ImageView(MediaPickerActivity.this);
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(thumb, new LinearLayout.LayoutParams(size, size));
				name = new TextView(MediaPickerActivity.this);
				name.setPadding(size / 4, 0, size / 4, 0);
				row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
			MediaItem item = mItems.get(position);
			Bitmap bitmap = null;
			try {
				bitmap = item.isVideo()
						? MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), mIds.get(position), MediaStore.Video.Thumbnails.MICRO_KIND, null)
						: MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), mIds.get(position), MediaStore.Images.Thumbnails.MICRO_KIND, null);
			} catch (RuntimeException ignored) {
			}
			thumb.setImageBitmap(bitmap);
			name.setText(mNames.get(position));
			row.setBackgroundColor(mSelected.contains(item) ? Color.rgb(0xcc, 0xe5, 0xff) : Color.TRANSPARENT);
			return row;
		}
	}
}

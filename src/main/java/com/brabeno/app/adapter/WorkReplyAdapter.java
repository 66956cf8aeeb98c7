/*
 * Shows the photos and video attached to a work-plan reply, plus tiles for adding more, as
 * RecyclerView cells over a MediaItem list owned by the caller. Binding picks the picture and the
 * play and delete icons from each item's type. Tapping a photo or video removes it from the list
 * and from the shared Bimp store, and a removed video is replaced by an add-video tile at the
 * front. Tapping an add tile opens MediaPickerActivity from the hosting WorkPlanReplyActivity with
 * request code 100. Each removal ends in notifyDataSetChanged, which rebinds the rows so every
 * listener's captured position matches the list again.
 */
package com.brabeno.app.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkPlanReplyActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class WorkReplyAdapter extends
		RecyclerView.Adapter<WorkReplyAdapter.ViewHolder> {
	/**
	 * Held as the activity type because it is passed to MediaPickerActivity.open.
	 */
	private WorkPlanReplyActivity context;
	/**
	 * Shared with the caller; the click handlers below change it in place.
	 */
	private List<MediaItem> photos;

	public WorkReplyAdapter(WorkPlanReplyActivity context,
			List<MediaItem> dataset) {
		this.context = context;
		this.photos = dataset;
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_image;
		public ImageView iv_play;
		public ImageView iv_delete;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
			iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
			iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
		}
	}

	// item types: 1 photo, 2 video, 3 "add photo" button, 4 "add video" button
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		if (photos.get(position).getType() == 2) {
			holder.iv_play.setVisibility(View.VISIBLE);
		} else {
			holder.iv_play.setVisibility(View.GONE);
		}
		// Photos and videos both load from their original URI with the delete icon shown; types 3
		// and 4 show fixed drawables and hide the delete icon.
		if (photos.get(position).getType() == 1) {
			ImageLoader.getInstance().displayImage(
					photos.get(position).getUriOrigin().toString(),
					holder.iv_image, App.getImageLoaderDisplayOpition());
			holder.iv_delete.setVisibility(View.VISIBLE);
		} else if (photos.get(position).getType() == 2) {
			ImageLoader.getInstance().displayImage(
					photos.get(position).getUriOrigin().toString(),
					holder.iv_image, App.getImageLoaderDisplayOpition());
			holder.iv_delete.setVisibility(View.VISIBLE);
		} else if (photos.get(position).getType() == 3) {
			holder.iv_image.setImageResource(R.drawable.upload_image);
			holder.iv_delete.setVisibility(View.GONE);
		} else if (photos.get(position).getType() == 4) {
			holder.iv_image.setImageResource(R.drawable.upload_video);
			holder.iv_delete.setVisibility(View.GONE);
		}
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photos.get(position).getType() == 1) {
					// Tapping a photo removes it outright; like the delete button, this also
					// removes it from Bimp.photos.
					Bimp.removePhoto(photos.remove(position));
					notifyDataSetChanged();
				} else if (photos.get(position).getType() == 2) {
					photos.remove(position);
					photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
					if (Bimp.videos != null) {
						Bimp.videos.clear();
					}
					notifyDataSetChanged();
				} else if (photos.get(position).getType() == 3) {
					// Opens the picker only while the list has at most 11 entries, which counts
					// the add tiles as well as the photos; otherwise a toast is shown. The picker
					// itself allows several photos, up to 9 per pick.
					if (photos.size() <= 11) {
						MediaOptions.Builder builder = new MediaOptions.Builder();
						MediaOptions options = builder.canSelectMultiPhoto(true)
								.setMaxCount(9).build();
						if (options != null) {
							MediaPickerActivity.open(context, 100, options);
						}
					} else {
						ToastUtil.showL(context, "最多9张图片");
					}
				} else if (photos.get(position).getType() == 4) {
					// The video picker allows a single video and uses the same request code 100 as
					// the photo picker.
					MediaOptions.Builder builder = new MediaOptions.Builder();
					MediaOptions options = builder.selectVideo()
							.canSelectMultiVideo(false).build();
					if (options != null) {
						MediaPickerActivity.open(context, 100, options);
					}
				}

			}
		});
		// Only photo and video cells show this icon, so types 3 and 4 need no branch here; the
		// effects match tapping the item itself.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photos.get(position).getType() == 1) {
					Bimp.removePhoto(photos.remove(position));
					notifyDataSetChanged();
				} else if (photos.get(position).getType() == 2) {
					photos.remove(position);
					photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
					notifyDataSetChanged();
					if (Bimp.videos != null) {
						Bimp.videos.clear();
					}
				}
			}
		});
	}

	@Override
	public WorkReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = View.inflate(parent.getContext(),
				R.layout.work_reply_imageview_item, null);
		// 创建ViewHolder
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}
}

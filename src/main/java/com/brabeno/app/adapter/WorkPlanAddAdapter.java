/*
 * Backs the media grid of the work-plan form, where each MediaItem's type picks its tile: 1 a
 * picked photo, 2 a picked video, 3 the add-photo entry and 4 the add-video entry. Tapping a photo
 * or video tile, or its delete icon, removes it from the shared photos list; removing the video
 * also puts an add-video entry back at the front and clears Bimp.videos. Tapping an entry tile
 * opens MediaPickerActivity with request code 100 on the hosting WorkPlanAddActivity.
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
import com.brabeno.app.activity.WorkPlanAddActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class WorkPlanAddAdapter extends RecyclerView.Adapter<WorkPlanAddAdapter.ViewHolder>
{
	/**
	 * The list handed in by the activity, changed in place by the click handlers below.
	 */
	private List<MediaItem> photos;
	private WorkPlanAddActivity context;
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public ImageView iv_image;
		public ImageView iv_play;
		public ImageView iv_delete;
		public ViewHolder(View itemView) {
			super(itemView);
			iv_image= (ImageView) itemView.findViewById(R.id.iv_image);
			iv_play=(ImageView) itemView.findViewById(R.id.iv_play);
			iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);
		}
		
	}
	
	public WorkPlanAddAdapter(WorkPlanAddActivity context,List<MediaItem>dataset) {
		this.context=context;
		this.photos=dataset;
	}
	@Override
	public int getItemCount() {
		return photos.size();
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The play overlay marks video tiles only.
		if(photos.get(position).getType()==2){
			holder.iv_play.setVisibility(View.VISIBLE);
		}else{
			holder.iv_play.setVisibility(View.GONE);
		}
		// Picked photos and videos load their origin URI through the shared ImageLoader and show a
		// delete icon; entry tiles use a fixed drawable and hide it.
		if(photos.get(position).getType()==1){
			ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,App.getImageLoaderDisplayOpition());
			holder.iv_delete.setVisibility(View.VISIBLE);
		}else if(photos.get(position).getType()==2){
			ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,App.getImageLoaderDisplayOpition());
			holder.iv_delete.setVisibility(View.VISIBLE);
		}else if(photos.get(position).getType()==3){
			holder.iv_image.setImageResource(R.drawable.upload_image);
			holder.iv_delete.setVisibility(View.GONE);
		}else if(photos.get(position).getType()==4){
			holder.iv_image.setImageResource(R.drawable.upload_video);
			holder.iv_delete.setVisibility(View.GONE);
		}
		// position is captured at bind time; after each removal notifyDataSetChanged rebinds every
		// row, so the captured indices line up with the list again.
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if (photos.get(position).getType() == 1) {
					Bimp.removePhoto(photos.remove(position));
					notifyDataSetChanged();
				}else if (photos.get(position).getType() == 2) {
					//移除视频，恢复添加视频入口
					photos.remove(position);
					// Inserting at index 0 keeps the add-video entry first so another video can be
					// chosen.
					photos.add(0,new MediaItem(4, Uri.parse("addVideo")));
					if (Bimp.videos != null) {
						Bimp.videos.clear();
					}
					notifyDataSetChanged();
				}else if(photos.get(position).getType()==3){
					//添加图片
					if (photos.size()<9+3) {
						// The picker is reached only while the list holds fewer than 12 items (9 +
						// 3): at 11 items it opens, at 12 the toast below is shown; the picker
						// itself caps one selection at 9 photos.
						MediaOptions.Builder builder = new MediaOptions.Builder();
						final MediaOptions options = builder.canSelectMultiPhoto(true).setMaxCount(9).build();
			            if (options != null) {
			                MediaPickerActivity.open(context, 100, options);
			            }
					}else {
						ToastUtil.showL(context, "最多9张图片");
					}
				}else if (photos.get(position).getType() == 4) {
					//添加视频
					MediaOptions.Builder builder = new MediaOptions.Builder();
					// Video picking allows one video per selection.
					MediaOptions options = builder.selectVideo().canSelectMultiVideo(false).build();
					if (options != null) {
						MediaPickerActivity.open(context, 100, options);
					}
				}
			}
		});
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The delete icon is hidden on entry tiles, so only types 1 and 2 are handled;
				// each has the same effect as tapping the tile.
				if (photos.get(position).getType() == 1) {
					//删除图片
					Bimp.removePhoto(photos.remove(position));
					notifyDataSetChanged();
				}else if (photos.get(position).getType() == 2) {
					//删除视频
					photos.remove(position);
					photos.add(0,new MediaItem(4, Uri.parse("addVideo")));
					notifyDataSetChanged();
					if (Bimp.videos != null) {
						Bimp.videos.clear();
					}
				}
			}
		});
		
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}
}

/*
 * Shows the thumbnails attached to a reply as RecyclerView cells, one ImageContainer per cell, and
 * opens the full item when a cell is tapped. Each cell loads the small image's URL. A small type
 * of 1 shows a play icon and, on tap, starts PlayVideoActivty with the large URL under videoUrl.
 * Any other type starts the library's PhotoActivity with the large URL, parsed into a Uri, under
 * photo.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;

import java.util.List;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class WorkReplyDetailAdapter extends
		RecyclerView.Adapter<WorkReplyDetailAdapter.ViewHolder> {
	private Context context;
	private List<ImageContainer> datas;

	public WorkReplyDetailAdapter(Context context, List<ImageContainer> dataset) {
		this.context = context;
		this.datas = dataset;
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_image;
		public ImageView iv_play;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
			iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// The thumbnail always comes from the small image; the large one is read only when the
		// cell is tapped.
		ImageLoader.getInstance().displayImage(
				datas.get(position).getSmall().getUrl(), holder.iv_image,
				App.getImageLoaderDisplayOpition());
		if (datas.get(position).getSmall().getType() == 1) {
			holder.iv_play.setVisibility(View.VISIBLE);
		} else {
			holder.iv_play.setVisibility(View.GONE);
		}

		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is read again at tap time from the slot at the bind-time position, so
				// the choice follows whatever that slot holds then.
				if (datas.get(position).getSmall().getType() == 1) {
					Intent intent = new Intent(context,
							PlayVideoActivty.class);
					intent.putExtra(
							"videoUrl",
							datas.get(position).getLarge()
									.getUrl());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							PhotoActivity.class);
					intent.putExtra(
							"photo",
							Uri.parse(datas.get(position).getLarge()
									.getUrl()));
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public WorkReplyDetailAdapter.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(),
				R.layout.work_reply_imageview_item, null);
		// 创建ViewHolder
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}
}

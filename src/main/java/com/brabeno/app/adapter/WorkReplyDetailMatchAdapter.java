/*
 * Shows a reply's images and videos stacked one per row, each stretched to the screen width with
 * its height kept in proportion. Binding sizes the ImageView from the small image's width and
 * height, loads its URL and shows a play icon for type 1 entries. Tapping a video starts
 * PlayVideoActivty with the large URL. Tapping an image opens DynamicListImageActivity with only
 * the image entries and the index of the tapped one among them.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkReplyDetailMatchAdapter extends
		RecyclerView.Adapter<WorkReplyDetailMatchAdapter.ViewHolder> {
	private Context context;
	private List<ImageContainer> datas;
	/**
	 * Screen metrics are read once in the constructor, and widthPixels sets the row height.
	 */
	private DisplayMetrics dm;

	public WorkReplyDetailMatchAdapter(Context context,
			List<ImageContainer> dataset) {
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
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
		final ImageDetail imgd = datas.get(position).getSmall();
		// Width and height arrive as strings, and both must be non-empty for the view to be
		// resized. They must also parse as integers, and the width must be non-zero, or the parse
		// or the division throws. Without them the view keeps its current layout params.
		if (!TextUtils.isEmpty(imgd.getWidth())
				&& !TextUtils.isEmpty(imgd.getHeight())) {
			// Example: on a 1080-pixel-wide screen at density 3, dp2px(10) is 30, which leaves
			// 1020 pixels. An 800 by 600 image then gets 1020 * 600 / 800 = 765 pixels; the
			// multiplication comes first, so only the final division truncates.
			int wid = Integer.parseInt(imgd.getWidth());
			int hei = Integer.parseInt(imgd.getHeight());
			// scale the image to the screen width minus side margins, keeping its aspect ratio
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels
							- dp2px(10) * 2) * hei / wid);

			params.setMargins(0, 0, 0, dp2px(5));
			holder.iv_image.setLayoutParams(params);
			holder.iv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		ImageLoader.getInstance().displayImage(imgd.getUrl(),
				holder.iv_image, App.getImageLoaderDisplayOpition());
		if (imgd.getType() == 1) {
			holder.iv_play.setVisibility(View.VISIBLE);
		} else {
			holder.iv_play.setVisibility(View.GONE);
		}

		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imgd.getType() == 1) {
					Intent intent = new Intent(context,
							PlayVideoActivty.class);
					intent.putExtra(
							"videoUrl",
							datas.get(position).getLarge()
									.getUrl());
					context.startActivity(intent);
				} else {
					// collect only images (no videos) and find the clicked one's index among them
					List<ImageContainer> imgs = new ArrayList<ImageContainer>();
					// Stays 0 if no id matches. Ids are compared with equals, so the small image
					// needs a non-null id, and if ids repeat the last match wins. Example: for
					// [image A, video, image B], tapping B gives the images [A, B] and position 1.
					int pos = 0;
					ImageContainer imd = datas
							.get(position);
					for (ImageContainer ic : datas) {
						if(ic.getSmall().getType()!=1){
							imgs.add(ic);
						if (ic.getSmall().getId()
								.equals(imd.getSmall().getId())) {
							pos = imgs.size() - 1;
						}}
					}
					Intent intent = new Intent(context,
							DynamicListImageActivity.class);
					intent.putExtra("ImageConstants", 2);
					intent.putExtra("positionInner", pos);
					intent.putExtra("images", (Serializable) imgs);
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public WorkReplyDetailMatchAdapter.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(),
				R.layout.work_reply_imageview_item_match, null);
		// 创建ViewHolder
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	/**
	 * Converts dp to pixels by the screen density and truncates the result: at density 2.75, 10 dp
	 * is 27.5 and becomes 27.
	 */
	public int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}

/*
 * Feeds a list view with square image cells for an array or list of ImageContainer entries,
 * loading each picture by url through Universal Image Loader.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brabeno.app.model.ImageContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Row of small pictures of a post (their small image urls).
 */
public class DynamicListImageAdapter extends BaseAdapter {

	private Context context;
	private List<ImageContainer> images;

	public DynamicListImageAdapter(Context context, ImageContainer[] images) {
		// Arrays.asList wraps the array without copying it.
		this(context, images == null ? null : Arrays.asList(images));
	}

	public DynamicListImageAdapter(Context context, List<ImageContainer> images) {
		this.context = context;
		this.images = images == null ? new java.util.ArrayList<ImageContainer>() : images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled view that is not an ImageView is ignored and a new one is made.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// 80 dp converted to pixels for the current screen, e.g. 160 px at density 2.0.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageContainer image = images.get(position);
		// Prefers the small image url and falls back to the large one, or null when neither
		// container is present.
		String url = image.getSmall() != null ? image.getSmall().getUrl()
				: image.getLarge() != null ? image.getLarge().getUrl() : null;
		if (url != null) {
			// Needs ImageLoader to have been initialised with a configuration beforehand.
			ImageLoader.getInstance().displayImage(url, imageView);
		}
		return imageView;
	}
}

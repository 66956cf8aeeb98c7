/*
 * Feeds a grid of image thumbnails from a list of ImageContainer, reusing row views and showing a
 * play overlay for entries whose small image has type 1.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GridAdapter extends BaseAdapter  {

	private LayoutInflater inflater;
	private Context context;
	
	private List<ImageContainer> datas;
	
	public GridAdapter(Context c,List<ImageContainer> datas){
		this.inflater = LayoutInflater.from(c);
		context = c;
		this.datas = datas;
		
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated without a parent, so layout params from the XML root are not applied.
			convertView = inflater.inflate(R.layout.fragment_circle_social_grid_item, null);
		}
		
		GifImageView img = (GifImageView)convertView.findViewById(R.id.img);
		
		ImageView overlayImage = (ImageView) convertView.findViewById(R.id.play_video_overlay);
		
		// Entries without a small image leave the recycled view's image and overlay unchanged.
		if(datas.get(position).getSmall() != null){
			String url = datas.get(position).getSmall().getUrl();
			// GIFs bypass ImageLoader: the pending load on this reused view is cancelled so a late
			// load cannot replace the GIF, and the large URL is handed to the GifImageView
			// instead.
			if (url.endsWith(".gif")) {
				ImageLoader.getInstance().cancelDisplayTask(img);
				img.setImageURI(Uri.parse(datas.get(position).getLarge().getUrl()));
				img.setFreezesAnimation(true);
			}else {
				ImageLoader.getInstance().displayImage(url,img,App.getImageLoaderDisplayOpition());
			}
			
			if (datas.get(position).getSmall().getType() == 1) {
				overlayImage.setVisibility(View.VISIBLE);
			}else {
				overlayImage.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}

	
}

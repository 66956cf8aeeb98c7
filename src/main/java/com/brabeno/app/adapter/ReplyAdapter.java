/*
 * Feeds a ListView of ReplyItem entries, building each row with the sender's name and portrait, a
 * relative time, linkified text and a voice button. It also fills a grid that holds the reply's
 * first video followed by its images. Tapping a grid cell opens the video player for videos and
 * the photo viewer for everything else, and tapping the voice icon plays the first voice clip.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class ReplyAdapter extends BaseAdapter {

	private List<ReplyItem> data;
	private LayoutInflater inflater = null;
	private SimpleDateFormat formatter;
	private Context context;
	private boolean isFromHomework = false;
	
	public ReplyAdapter(Context context, List<ReplyItem> arrayList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		data = arrayList;
	}

	public void setIsFromHomework(boolean isFromHomework) {
		this.isFromHomework = isFromHomework;
	}
	
	/**
	 * Returns 0 for replies whose sender matches the logged-in user's id and 1 for everyone else.
	 */
	@Override
	public int getItemViewType(int position) {
		return data.get(position).getSentUserId().equals(AppConstants.USERINFO.getId()) ? 0 : 1; 
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable once the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state leaks
		// between rows, at the cost of one inflation per row shown.
		View view = inflater.inflate(R.layout.work_reply_list_item, null);
		TextView title = (TextView) view
				.findViewById(R.id.act_alarm_litem_title);
		TextView timeAndWhere = (TextView) view
				.findViewById(R.id.act_alarm_litem_timeAndWhere);
		CircleImageView iv_photo = (CircleImageView) view
				.findViewById(R.id.iv_photo);
		
		ImageView rimg = (ImageView) view.findViewById(R.id.act_alarm_litem_rimg);
		TextView describe = (TextView) view
				.findViewById(R.id.act_alarm_litem_describe);
		WarpGridView gridImg = (WarpGridView) view
				.findViewById(R.id.act_alarm_litem_gridImg);
		// The voice button appears only when the reply has at least one clip. Each tap creates a
		// new MusicPlayer and plays the first clip's URL.
		if(data.get(position).getVoice() != null && data.get(position).getVoice().size() > 0){
			rimg.setVisibility(View.VISIBLE);
		}else{
			rimg.setVisibility(View.GONE);
		}
		rimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String voiceUrl = data.get(position).getVoice().get(0).getUrl();
				MusicPlayer player = new MusicPlayer();
				player.startPlay(voiceUrl);
			}
		});
		String name = data.get(position).getNickName();
		title.setText(name);
		ImageLoader.getInstance().displayImage(data.get(position).getSmallPortrait(),iv_photo, App.getPortraitImageLoaderDisplayOpition());
		timeAndWhere.setText(TimeUtils.getBeforeTimeFromNow(data.get(position).getCreateTime()));
		describe.setText(data.get(position).getText());
		// Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
		// text into tappable links.
		describe.setAutoLinkMask(Linkify.ALL);
		describe.setMovementMethod(LinkMovementMethod.getInstance());//让AutoLinkMask起作用，即开启自动识别链接的功能
		
		final List<ImageContainer> images = new ArrayList<ImageContainer>();
		// Only the first video is used. Its type is copied onto both the small and the large
		// detail, so the grid click can tell videos from photos by looking at the small one.
		if(data.get(position).getVideo() != null && data.get(position).getVideo().size() > 0){
			ImageDetail smallId = new ImageDetail();
			smallId.setUrl(data.get(position).getVideo().get(0).getSmall().getUrl());
			smallId.setType(data.get(position).getVideo().get(0).getVideo().getType());
			ImageDetail largeId = new ImageDetail();
			largeId.setUrl(data.get(position).getVideo().get(0).getVideo().getUrl());
			largeId.setType(data.get(position).getVideo().get(0).getVideo().getType());
			ImageContainer container = new ImageContainer();
			container.setSmall(smallId);
			container.setLarge(largeId);
			images.add(container);
		}
		// Images go after the video, so when a video is present it always sits in the first grid
		// cell.
		if(data.get(position).getImage() != null){
			List<ImageContainer> imgs = data.get(position).getImage();
			for(int i = 0 ; i < imgs.size() ; i++){
				images.add(imgs.get(i));
			}
		}
		
		if (images != null && images.size() > 0) {
			gridImg.setVisibility(View.VISIBLE);
			gridImg.setAdapter(new GridAdapter(context, images));
			// The position parameter here shadows the row's position and indexes the images list
			// of this grid.
			gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Type 1 opens the video player with the large URL; any other type opens
					// PhotoActivity with that URL parsed into a Uri.
					if(images.get(position).getSmall().getType() == 1){
						Intent intent = new Intent(context, PlayVideoActivty.class);
						intent.putExtra("videoUrl", images.get(position).getLarge().getUrl());
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("photo", Uri.parse(images.get(position).getLarge().getUrl()));
						context.startActivity(intent);
					}				
				}
			});
		}else{
			gridImg.setVisibility(View.GONE);
		}
		return view;
	}
}

/*
 * Shows a read-only view of a recorded task step: images taken from the task's local variables,
 * shown in a horizontal list, plus its description text. onCreate picks the title from the "type"
 * extra, fills photoData from the "image" entries and hands that list to RecyclerViewAdapter.
 * Tapping an image opens PhotoActivity with that image's URI. A missing task, map or key just
 * leaves the list empty or the description unset.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.HistoricTaskVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.PhotoActivity;

public class SchoolRepairCheckInShowActivity extends NormalActivity implements View.OnClickListener{
	private RecyclerView mRecyclerView;
	private List<MediaItem> photoData;
	private RecyclerViewAdapter imageAdapter;
	private HistoricTaskVo task;
	private String description = "";
	private String title = "";
	private int type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sr_checkin_layout_show);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// May be null, in which case no images or description are loaded and the list stays empty.
		task = (HistoricTaskVo) getIntent().getSerializableExtra("task");
		type = getIntent().getIntExtra("type", 0);
		// Types other than 0 and 1 leave the title as an empty string.
		if(type == 0){
			title = "返修/签到详情";
		}else if(type == 1){
			title = "完工详情";
		}
		// Must run after title is chosen, since initTitle copies the current value into the title
		// bar.
		initTitle();
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// Layout Managers:
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		
		photoData = new ArrayList<MediaItem>();
		// Expects "image" to be a list of maps, each with a "large" map holding a "url"; entries
		// missing either key are skipped, and only the large URL is used.
		if(task != null && task.getTaskLocalVariables() != null){
			HashMap<String, Object> map = task.getTaskLocalVariables();
			if(map != null && map.containsKey("image")){
				List<LinkedHashMap<String, LinkedHashMap<String, String>>> data = 
	    				(List<LinkedHashMap<String, LinkedHashMap<String, String>>>) map.get("image");
	    		for(int i = 0;data != null && i < data.size();i++){
	    			LinkedHashMap<String, LinkedHashMap<String, String>> item = data.get(i);
	    			if(item != null && item.containsKey("large")){
	    				LinkedHashMap<String, String> item2 = item.get("large");
	    				if(item2 != null && item2.containsKey("url")){
	    					// 类型1：图片
	    					photoData.add(new MediaItem(1,Uri.parse(item2.get("url")))); 
	    				}
	    			}
	    		}
			}
			
			// The "说明:" prefix is added only when the stored value is non-null, so a null
			// description leaves the view unchanged.
			if(map != null && map.containsKey("description")){
				description = (String) map.get("description");
				if(description != null){
					setTextMsg(R.id.tv_des, "说明:"+description);
				}
			}
		}
		
		// The adapter keeps a reference to photoData rather than a copy, so the list is fully
		// built before it is attached.
		imageAdapter = new RecyclerViewAdapter(SchoolRepairCheckInShowActivity.this,photoData);
		mRecyclerView.setAdapter(imageAdapter);
	}

	
	/**
	 * The back button and title views come from other R classes, so both must exist in
	 * sr_checkin_layout_show for these lookups to succeed.
	 */
	private void initTitle(){
		// 显示左侧返回按钮和标题
		ImageButton leftBtn = (ImageButton) this.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView titleTextView = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		leftBtn.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(title);
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		titleTextView.setTextSize(18);
		leftBtn.setOnClickListener(this);
	}
	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		}
	}
	
	/**
	 * Renders each MediaItem by its type code and opens a full-screen view when an image is
	 * tapped.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
		private List<MediaItem> photos;
		private Context context;
		
		public RecyclerViewAdapter(Context context, List<MediaItem> dataset){
			this.photos = dataset;
			this.context = context;
		}
		
		@Override
		public int getItemCount() {
			return photos.size();
		}

		/**
		 * Every item built in onCreate is type 1, so here the play icon and delete icon stay
		 * hidden and the image loads from its URL.
		 */
		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// 类型：1 图片，2 视频，3 添加图片，4 添加视频
			if(photos.get(position).getType() == 2)
				holder.iv_play.setVisibility(View.VISIBLE);
			else holder.iv_play.setVisibility(View.GONE);
			
			if(photos.get(position).getType() == 1){
				ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.GONE);
			}else if(photos.get(position).getType() == 2){
				ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.VISIBLE);
			}else if(photos.get(position).getType() == 3){
				holder.iv_image.setImageResource(R.drawable.upload_image);
				holder.iv_delete.setVisibility(View.GONE);
			}else if(photos.get(position).getType() == 4){
				holder.iv_image.setImageResource(R.drawable.upload_video);
				holder.iv_delete.setVisibility(View.GONE);
			}
			
			// position is captured when the row is bound, so the click opens the item that was
			// shown at bind time.
			holder.iv_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo", photos.get(position).getUriOrigin());
					startActivity(intent);
				}
			});
			
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
			// Inflated without a parent, so layout parameters from the item's root are not applied
			// by the RecyclerView.
			View v = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
			ViewHolder holder = new ViewHolder(v);
			return holder;
		}
		
		/**
		 * Caches the image, play and delete views once per row so binding does not look them up
		 * again.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder{
	        public ImageView iv_image,iv_play,iv_delete;
	        
	        public ViewHolder(View v){
	            super(v);
	            iv_image = (ImageView)v.findViewById(R.id.iv_image);
	            iv_play = (ImageView)v.findViewById(R.id.iv_play);
	            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
	        }
		}
	}
}

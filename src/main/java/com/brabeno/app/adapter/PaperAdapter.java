/*
 * Shows private notes in a ListView in one of two modes fixed at construction. SEND rows describe
 * the recipient and a read label; RECEIVE rows describe the sender, a reply-state icon and a
 * system-message style. The ViewHolder constructor finds the row's views, hides the ones the mode
 * does not use and stores itself as the row tag. That lets getView read the tag for both new and
 * recycled rows. Admin-sent notes load through the adapter's own options, whose placeholder image
 * fills the portrait.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.ToolHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class PaperAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<Note> actList;
	private TYPE type;
	private SimpleDateFormat formatter;
	/**
	 * Chooses which party of each note a row describes. It never changes after construction, which
	 * is why the visibility set in ViewHolder stays valid for recycled rows.
	 */
	public static enum TYPE{
		RECEIVE,SEND
	}
	/**
	 * Shows the paper_system drawable while loading, on failure and for an empty URI. getView
	 * passes a null URI with these options for admin notes, so that drawable is what appears.
	 */
	private final DisplayImageOptions options;
	private Bitmap bmpaper_system;

	public PaperAdapter(Context context, List<Note> arrayList,TYPE type) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		this.type = type;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.paper_system)
		.showImageForEmptyUri(R.drawable.paper_system)
		.showImageOnFail(R.drawable.paper_system)
        .resetViewBeforeLoading(false)
		.delayBeforeLoading(200)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .extraForDownloader(true)
        .considerExifParams(false)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}

	@Override
	public int getCount() {
		// actList must be non-null; no null check is made here or in getItem.
		return actList.size();
	}

	@Override
	public Note getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paper_listview_item, parent, false);
			new ViewHolder(convertView);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		Note vo = getItem(position);
		
		if (vo != null) {
			if (type == TYPE.SEND) {
				// The name falls back from nickname to phone, and is empty when there is no
				// recipient.
				holder.tv_name.setText(vo.getReceivedUser() == null?"":(vo.getReceivedUser().getNickName() == null ? vo.getReceivedUser().getPhone() : vo.getReceivedUser().getNickName()));
				
				holder.tv_content.setText(vo.getNote() == null ? "" : (vo.getNote()));
				
				holder.tv_time.setText(ToolHelper.formatTime(vo.getCreateTime()));
				// A read status of 0 shows the unread label in blue; any other value shows the
				// read label in grey.
				if (vo.getReadStatus() == 0) {
					holder.tv_read.setText("未读");
					holder.tv_read.setTextColor(Color.parseColor("#5599e5"));
				} else {
					holder.tv_read.setText("已读");
					holder.tv_read.setTextColor(Color.parseColor("#999999"));
				}
				if(vo.getReceivedUser() != null && !TextUtils.isEmpty(vo.getReceivedUser().getSmallPortrait())){
					ImageLoader.getInstance().displayImage(vo.getReceivedUser().getSmallPortrait(), holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());//加载图标,传入uri和ImageView
				}else{
					// Loading a null URI still resets the image, so a recycled row does not keep
					// the previous recipient's portrait.
					ImageLoader.getInstance().displayImage(null, holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());
				}
			
			}else {
				holder.tv_content.setText(vo.getNote() == null ? "" : (vo.getNote()));
				holder.tv_time.setText(ToolHelper.formatTime(vo.getCreateTime()));
				if (vo.getReadStatus() == 0) {//未读、未回复
					holder.iv_reply.setImageResource(R.drawable.info_order);
				} else if(vo.getHadReply() == 1){//已读、回复
					holder.iv_reply.setImageResource(R.drawable.paper_reply);
				}else{//已读、未回复，为空！
					// A transparent drawable clears any icon left over from a recycled row.
					holder.iv_reply.setImageDrawable(new ColorDrawable(0));
				}
				// The admin check runs before the module check, so an admin-sent note with module
				// code 10 still gets the grey system style without the flower.
				if (vo.getIsAdminSent() == 1) {
					ImageLoader.getInstance().displayImage(null, holder.iv_icon,options);
					holder.iv_flower.setVisibility(View.GONE);
					holder.tv_name.setText("系统消息");
					holder.tv_item_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
				} else if(vo.getModuleCode() == 10){
					holder.tv_item_bg.setBackgroundColor(Color.parseColor("#feeffa"));
					holder.iv_flower.setVisibility(View.VISIBLE);
					holder.tv_name.setText("系统消息");
					if(vo.getSentUser() != null && !TextUtils.isEmpty(vo.getSentUser().getSmallPortrait())){
						ImageLoader.getInstance().displayImage(vo.getSentUser().getSmallPortrait(), holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());//加载图标,传入uri和ImageView
					}else{
						ImageLoader.getInstance().displayImage(null, holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());
					}
				}else {
					// Uses the same nickname-then-phone fallback as the SEND branch, applied to
					// the sender.
					holder.tv_name.setText(vo.getSentUser() == null?"":(vo.getSentUser().getNickName() == null ? vo.getSentUser().getPhone() : vo.getSentUser().getNickName()));
					if(vo.getSentUser() != null && !TextUtils.isEmpty(vo.getSentUser().getSmallPortrait())){
						ImageLoader.getInstance().displayImage(vo.getSentUser().getSmallPortrait(), holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());//加载图标,传入uri和ImageView
					}else{
						ImageLoader.getInstance().displayImage(null, holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());
					}
					holder.tv_item_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
					holder.iv_flower.setVisibility(View.GONE);
				}
			   
			}
		}
		return convertView;
	}

	class ViewHolder {
		CircleImageView iv_icon;
		TextView tv_item_bg;
		TextView tv_name;
		TextView tv_read;
		TextView tv_content;
		TextView tv_time;
		ImageView iv_reply;
		ImageView iv_flower;

		public ViewHolder (View view) {
			iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			tv_item_bg = (TextView) view.findViewById(R.id.tv_item_bg);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_read = (TextView) view.findViewById(R.id.tv_read);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
			iv_flower = (ImageView) view.findViewById(R.id.iv_flower);
			
			//显示和隐藏
			if (PaperAdapter.this.type == TYPE.SEND) {
				iv_flower.setVisibility(View.GONE);
				iv_reply.setVisibility(View.GONE);
			} else {
				tv_read.setVisibility(View.GONE);
			}
			// Storing the holder as the tag lets getView fetch it right after a new holder is
			// constructed.
			view.setTag(this);
		}
	}
}

/*
 * Lists the user's P2P tasks, each showing the issuer's avatar and name, the date, the
 * description, the payment, the viewer count, a status badge and up to three thumbnails. setList
 * replaces the backing list and addList appends to it for further pages; both ignore null and then
 * redraw with notifyDataSetInvalidated. Tapping a thumbnail opens ImagePageActivity with the
 * task's whole image list and the tapped index. Images load through the ImageLoader singleton.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.xiaoli.activity.ImagePageActivity;
import com.brabeno.app.xiaoli.entity.P2PTask;

import java.util.ArrayList;

public class P2PTaskMyTaskAdapter extends BaseAdapter{
	private DisplayImageOptions options;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, so getCount returns 0 before the first setList call.
	 */
	private ArrayList<P2PTask> p2pTaskList=new ArrayList<P2PTask>();

	public P2PTaskMyTaskAdapter(Context context) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
	}
	public void setList(ArrayList<P2PTask> p2pTaskList) {
		if (p2pTaskList!=null) {
			// The caller's list is kept by reference, so a later addList appends into that same
			// list object.
			this.p2pTaskList = p2pTaskList;
		}
		notifyDataSetInvalidated();
	}
	public void addList(ArrayList<P2PTask> p2pTaskList) {
		if (p2pTaskList!=null) {
			this.p2pTaskList.addAll(p2pTaskList);
		}
		notifyDataSetInvalidated();
	}
	@Override
	public int getCount() {
		return p2pTaskList.size();
	}

	@Override
	public Object getItem(int position) {
		return p2pTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder=new HolderView();
			convertView = inflater.inflate(R.layout.p2ptask_mytask_item, null);
			holder.userhead_iv=(ImageView) convertView.findViewById(R.id.userhead_iv);
			holder.username_tv=(TextView) convertView.findViewById(R.id.username_tv);
			holder.date_tv=(TextView) convertView.findViewById(R.id.date_tv);
			holder.description_tv=(TextView) convertView.findViewById(R.id.description_tv);
			holder.payment_tv=(TextView) convertView.findViewById(R.id.payment_tv);
			holder.num_tv=(TextView) convertView.findViewById(R.id.num_tv);
			holder.add_image_li=(LinearLayout) convertView.findViewById(R.id.add_image_li);
			holder.status_iv=(ImageView) convertView.findViewById(R.id.status_iv);
			holder.content_image1=(ImageView) convertView.findViewById(R.id.content_image1);
			holder.content_image2=(ImageView) convertView.findViewById(R.id.content_image2);
			holder.content_image3=(ImageView) convertView.findViewById(R.id.content_image3);
			holder.head_v=(View)convertView.findViewById(R.id.head_v);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		// head_v is shown only above the first row.
		if (position==0) {
			holder.head_v.setVisibility(View.VISIBLE);
		}else {
			holder.head_v.setVisibility(View.GONE);
		}
		// Recycled rows keep their old visibility, so all thumbnails are reset to GONE; a task
		// with no images keeps all three hidden.
		holder.content_image1.setVisibility(View.GONE);
		holder.content_image2.setVisibility(View.GONE);
		holder.content_image3.setVisibility(View.GONE);
		// Each listener captures this bind's position and reads the image list at click time.
		holder.content_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImages(p2pTaskList.get(position).getImage_url(),0);
			}
		});
		holder.content_image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImages(p2pTaskList.get(position).getImage_url(),1);
			}
		});
		holder.content_image3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImages(p2pTaskList.get(position).getImage_url(),2);
			}
		});
		ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getIssuer_pic(),holder.userhead_iv,App.getImageLoaderDisplayOpition());
		holder.username_tv.setText(p2pTaskList.get(position).getIssuer_name());
		holder.date_tv.setText(DateUtils.phpToString(p2pTaskList.get(position).getCreationtime(), "yyyy.MM.dd"));
		holder.description_tv.setText(p2pTaskList.get(position).getDescription());
		holder.payment_tv.setText(p2pTaskList.get(position).getPayment());
		holder.num_tv.setText(p2pTaskList.get(position).getViewer_num());
		// Maps "0" to publish, "1" to execut and "3" to finish; any other status, "2" included,
		// shows overdue2.
		if (p2pTaskList.get(position).getStatus().equals("0")) {
			holder.status_iv.setImageResource(R.drawable.publish);
		}else if (p2pTaskList.get(position).getStatus().equals("1")) {
			holder.status_iv.setImageResource(R.drawable.execut);
		}else if (p2pTaskList.get(position).getStatus().equals("3")) {
			holder.status_iv.setImageResource(R.drawable.finish);
		}else{
			holder.status_iv.setImageResource(R.drawable.overdue2);
		}
		// With one image, slot 1 shows it and slots 2 and 3 become INVISIBLE. With two images,
		// slots 1 and 2 show and slot 3 is INVISIBLE. With three or more, all slots show and
		// images past the third are skipped. INVISIBLE keeps the empty slots' space, unlike the
		// GONE reset above.
		for (int i = 0; i < p2pTaskList.get(position).getImage_url().size(); i++) {
			switch (i) {
			case 0:
				holder.content_image1.setVisibility(View.VISIBLE);
				holder.content_image2.setVisibility(View.INVISIBLE);
				holder.content_image3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getImage_url().get(i),holder.content_image1);
				break;
			case 1:
				holder.content_image2.setVisibility(View.VISIBLE);
				holder.content_image3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getImage_url().get(i),holder.content_image2);
				break;
			case 2:
				holder.content_image3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getImage_url().get(i),holder.content_image3);
				break;

			default:
				break;
			}
		}
		return convertView;
	}
	
	
	private void showImages(ArrayList<String> imgs, int index) {
		Intent intent = new Intent(context, ImagePageActivity.class);
		// ImagePageActivity reads the "pics" and "index" keys, so these names must match it.
		intent.putExtra("pics", imgs);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}
	
	public class HolderView {
		public ImageView userhead_iv ;
		public View head_v;
		public TextView username_tv ;
		public TextView payment_tv ;
		public TextView description_tv ;
		public TextView date_tv ;
		public TextView num_tv ;
		public LinearLayout add_image_li;
		public ImageView status_iv ;
		public ImageView content_image1 ;
		public ImageView content_image2 ;
		public ImageView content_image3 ;
	}
}

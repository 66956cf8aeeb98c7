/*
 * Shows an administrator one business record fetched by id, and lets them set its recommendation
 * rate and headline text. onResume does one-time setup, reads the "id" extra and calls getDetail.
 * The getDetail callback stores the record in item and redraws the screen through setDateToView.
 * The dialog buttons in onClick change item and call upDate, which PUTs the record's
 * recommendRate, topDescription and id as JSON; on code 200 it calls getDetail again with the same
 * type, so the confirmation dialog matches the saved record. showProcess and stopProcess bracket
 * each request chain, and picker results go to one of three photo lists chosen by currentType.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

public class BusinessDetailActivity extends NormalActivity implements
OnClickListener {

	private TextView title;
	private XSwipeMenuListView listView;
	private View view;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once per
	 * creation rather than on every return from a screen this activity starts.
	 */
	private boolean isOnCreate = false;
	private MyAdapter adapter;
	private List<Business> data;
	/**
	 * The business last returned by getDetail; it is null until the first response, and each
	 * dialog or navigation handler in onClick returns early while it is null.
	 */
	private Business item;
	/**
	 * Taken from the intent extra "id"; upDate also reads it to refetch the record after a save.
	 */
	private String id;
	private RelativeLayout water_elc_layout;
	private TextView water_elc_state;
	//选择图片列表
	private RecyclerView mRecyclerView;
	private RecyclerView mRecyclerView1;
	private RecyclerView mRecyclerView2;
	private RecyclerViewAdapter imageAdapter;
	private RecyclerViewAdapter imageAdapter1;
	private RecyclerViewAdapter imageAdapter2;
	/**
	 * One list per picker section, each with its own adapter; onActivityResult adds to the list
	 * selected by currentType.
	 */
	private List<MediaItem> photoData = new ArrayList<>();
	private List<MediaItem> photoData1 = new ArrayList<>();
	private List<MediaItem> photoData2 = new ArrayList<>();
	/**
	 * Cap on each photo list, and also passed to the picker as its maximum selection count.
	 */
	private int MAX_PHOTO = 9;
	/**
	 * Set to 0, 1 or 2 by RecyclerViewAdapter when its add tile is tapped, so the picker result
	 * goes to the matching list.
	 */
	private int currentType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.business_detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			// initTitle runs first because initViews calls setDateToView, which writes into title.
			id = getIntent().getStringExtra("id");
			initViews();
			// Without an id no request is made, and the screen keeps the blank values set by
			// initViews.
			if(id!=null){
				// The progress shown here is closed by getDetail's callback, on both success and
				// failure.
				showProcess();
				getDetail(id,-1);
			}

		}
	}


	private void initTitle() {
		// The header's back button and title come from resource classes in other packages; the
		// right text is hidden and has no label.
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("认证信息");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setVisibility(View.GONE);
		right_text.setText("");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);

	}


	private void initViews() {
		findViewById(R.id.tv121).setOnClickListener(this);
		findViewById(R.id.tv122).setOnClickListener(this);
		findViewById(R.id.rl13).setOnClickListener(this);
		// This runs while item is still null, so its else branch only blanks the text fields and
		// sets the default title; it touches neither water_elc_state nor the two buttons.
		setDateToView();
		findViewById(R.id.tv11).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.tv11);

		// Removes any left, top, right or bottom drawable from tv11, leaving plain text.
		textView.setCompoundDrawables(null, null, null, null);
		water_elc_layout = (RelativeLayout) findViewById(R.id.water_elc_layout);
		water_elc_state = (TextView) findViewById(R.id.water_elc_state);
		water_elc_layout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl13:
			if(item==null){
				break;
			}
			// Opens the goods list for this business, keyed by the loaded record's id rather than
			// the intent id.
			startActivity(new Intent(context,MyGoodsListActivity.class).putExtra("id", item.getId()));
			break;
		case R.id.water_elc_layout:
			//水电业务开通
			if(item==null){
				break;
			}
			// A value of 1 opens the view screen and 0 opens the edit screen with type 1; any
			// other value does nothing.
			if(item.getBindingEnergy()==1){
				startActivity(new Intent(context,HydroPowerActivity.class).putExtra("item", item));
			}else if(item.getBindingEnergy()==0){
				startActivity(new Intent(context,HydroPowerEditActivity.class).putExtra("type", 1).putExtra("item", item));
			}
			break;
		case R.id.tv121:
			if(item==null){
				break;
			}
			// Recommendation dialog: the number typed is a rate from 0 to 100 that upDate(0)
			// saves.
			final Dialog myDialog=DialogUtil.showManagerDialog(this,R.layout.business_dialog);
			View view=myDialog.getWindow().getDecorView();
			TextView title=(TextView) view.findViewById(R.id.title);
			TextView title2=(TextView) view.findViewById(R.id.title2);
			title.setText("优圈推荐确认");
			String shopName="";
			if (item.getName() != null) {
				shopName = item.getName();
			}
			title2.setText("是否确认将【" + shopName + "】加入优圈推荐，加入后，该商家信息将展示在优圈推荐栏目。");
			Button cancel_bt=(Button) view.findViewById(R.id.cancel_bt);
			Button ok_bt=(Button) view.findViewById(R.id.ok_bt);
			final EditText edit_text=(EditText) view.findViewById(R.id.edit_text);
			ok_bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					String msg=edit_text.getText().toString();
					// Empty input closes the dialog and changes nothing. For example, "abc" or
					// "150" shows the range toast, "75" saves rate 75, and "0" is accepted and
					// saves 0, which setDateToView then shows as not recommended.
					if(!TextUtils.isEmpty(msg)){
						int per;
						try {
							per=Integer.parseInt(msg);
						} catch (NumberFormatException e) {
							showCustomToast("热度为0~100之间");
							return;
						}
						if(per>=0&&per<=100){
							item.setRecommendRate(per);
							upDate(0);
						}else{
							showCustomToast("热度为0~100之间");
						}
					}
				}
			});
			cancel_bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					// Cancel does more than close the dialog: it sets the rate to 0 and saves it,
					// so the follow-up getDetail(0) shows the cancel-success dialog.
					item.setRecommendRate(0);
					upDate(0);
				}
			});
			break;
		case R.id.tv122:
			if(item==null){
				break;
			}
			// Headline dialog, built from the same layout with the numeric row hidden and the text
			// field edit_text2 shown instead.
			final Dialog myDialog1=DialogUtil.showManagerDialog(this,R.layout.business_dialog);
			View view1=myDialog1.getWindow().getDecorView();
			TextView title1=(TextView) view1.findViewById(R.id.title);
			TextView title3=(TextView) view1.findViewById(R.id.title2);
			title1.setText("优圈头条信息");
			String shopName2="";
			if (item.getName() != null) {
				shopName2 = item.getName();
			}
			title3.setText("设置【" + shopName2 + "】信息推荐在优圈头条栏展示：");
			Button cancel_bt2=(Button) view1.findViewById(R.id.cancel_bt);
			Button ok_bt2=(Button) view1.findViewById(R.id.ok_bt);
			view1.findViewById(R.id.ll).setVisibility(View.GONE);
			view1.findViewById(R.id.edit_text2).setVisibility(View.VISIBLE);
			final EditText edit_text2=(EditText) view1.findViewById(R.id.edit_text2);
			edit_text2.setInputType(InputType.TYPE_CLASS_TEXT);
			// Prefills the current headline text so the admin edits it instead of retyping it.
			edit_text2.setText(item.getTopDescription()==null?"":item.getTopDescription());
			cancel_bt2.setText("取消");
			ok_bt2.setText("确定");
			ok_bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog1.dismiss();
					String msg=edit_text2.getText().toString();
					// Empty text sends nothing and leaves topDescription as it was; otherwise the
					// text is stored on item before upDate(1) sends it.
					if(!TextUtils.isEmpty(msg)){
						item.setTopDescription(msg);
						upDate(1);
					}
				}
			});
			cancel_bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the recommendation dialog, cancel here only closes it.
					myDialog1.dismiss();
				}
			});
			break;
		case com.brabeno.app.sxsfdx.R.id.left_button:
		case R.id.title_left_text:
			finish();
			break;

		default:
			break;
		}
	}





	private void stopListViewLoadMore() {
		// Ends both the load-more and the refresh indicators of the swipe list.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the MediaPickerActivity.open call in RecyclerViewAdapter.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				// Each item is inserted at index 0, so the newest shows first. Once a list holds 9
				// items, each further item gets a toast instead; for example, 7 existing items
				// plus 4 selected adds 2 and shows 2 toasts.
				for (MediaItem mediaItem : mMediaSelectedList) {
					if (currentType == 0) {
						if (photoData.size() < MAX_PHOTO) {
							photoData.add(0, mediaItem);
							imageAdapter.notifyDataSetChanged();
						} else {
							showCustomToast("图片最多选择" + MAX_PHOTO + "个");
						}
					} else if (currentType == 1) {
						if (photoData1.size() < MAX_PHOTO) {
							photoData1.add(0, mediaItem);
							imageAdapter1.notifyDataSetChanged();
						} else {
							showCustomToast("图片最多选择" + MAX_PHOTO + "个");
						}
					} else if (currentType == 2) {
						if (photoData2.size() < MAX_PHOTO) {
							photoData2.add(0, mediaItem);
							imageAdapter2.notifyDataSetChanged();
						} else {
							showCustomToast("图片最多选择" + MAX_PHOTO + "个");
						}
					}
				}
			} else {
				Log.e("info", "未选择");

			}
		}
	}
	/**
	 * Shows one photo list as tiles; type says which list it feeds, and it keeps the list it is
	 * given, so insertions made in onActivityResult appear after notifyDataSetChanged.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
	{
		private List<MediaItem> photos;
		private Context context;
		private int type;
		public RecyclerViewAdapter(Context context, List<MediaItem> dataset, int type)
		{
			photos = dataset;
			this.context = context;
			this.type = type;
		}

		@Override
		public int getItemCount()
		{
			return photos.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position)
		{
			// Only videos (type 2) get the play overlay.
			if (photos.get(position).getType() == 2) {
				holder.iv_play.setVisibility(View.VISIBLE);
			} else {
				holder.iv_play.setVisibility(View.GONE);
			}
			// Types 1 and 2 load the item's URI through ImageLoader, and types 3 and 4 show fixed
			// upload drawables; only videos get the delete icon.
			if (photos.get(position).getType() == 1) {//图片
				ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.GONE);
			} else if (photos.get(position).getType() == 2) {//视频
				ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.VISIBLE);
			} else if (photos.get(position).getType() == 3){//拍照
				holder.iv_image.setImageResource(R.drawable.upload_image);
				holder.iv_delete.setVisibility(View.GONE);
			} else if (photos.get(position).getType() == 4){//拍视频
				holder.iv_image.setImageResource(R.drawable.upload_video);
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tile whose URI string is "addPhoto" opens the picker; any other tile opens
					// PhotoActivity with its URI.
					if(photos.get(position).getUriOrigin().toString().equals("addPhoto")){
						MediaOptions options = new MediaOptions.Builder()
								.canSelectMultiPhoto(true)
								.setMaxCount(MAX_PHOTO).build();
						if (options != null) {
							MediaPickerActivity.open(BusinessDetailActivity.this, 100, options);
						}
						// Records which list the coming picker result belongs to.
						currentType = type;
					} else {
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("photo", photos.get(position).getUriOrigin());
						Logs.log("url=" + photos.get(position).getUriOrigin());
						startActivity(intent);
					}
				}
			});
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}
		public class ViewHolder extends RecyclerView.ViewHolder
		{
			public ImageView iv_image;
			public ImageView iv_play;
			public ImageView iv_delete;
			public ViewHolder(View itemView)
			{
				super(itemView);
				iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
				iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
				iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
			}
		}
	}

	/**
	 * Binds the data list of businesses to rows showing name and address.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.business_detail_list_item, parent,
						false);
				// The holder's constructor stores itself as the view's tag, so the getTag call
				// below works for both new and recycled rows.
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			Business item = (Business) getItem(position);
			// A null entry blanks the row instead of keeping text from a recycled view.
			if (item != null) {
				holder.tv.setText(item.getName());
				holder.tv1.setText(item.getAddress());
			} else {
				holder.tv.setText("");
				holder.tv1.setText("");
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv;
			TextView tv1;


			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv1 = (TextView) view.findViewById(R.id.tv1);
				view.setTag(this);
			}
		}

	}



	/**
	 * type is -1 for the first load and 0 or 1 after upDate; it picks which success dialog follows
	 * the reload.
	 */
	private void getDetail(String id,final int type) {
		if(TextUtils.isEmpty(id)){
			showCustomToast("id不能为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		// Authentication comes from the global AppConstants user and token, which must be set
		// before this screen runs.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("businessId", id);
		HttpTools.request(context,
				"http://social.example:8080/api/admin/business/getById",
				params, HttpRequest.HttpMethod.GET,
				Business.class, null, false,
				new CallBack<Business>() {

					@Override
					public void onBack(Business item, List<Business> arr,
							int code) {
						// A null result keeps the previous item and view; the progress is stopped
						// either way.
						if (item != null) {
							BusinessDetailActivity.this.item = item;
							setDateToView();

							if(type==0){
								// After a recommendation save, a rate of 0 means it was removed,
								// so the cancel dialog shows; any other rate shows the join
								// dialog.
								if(item.getRecommendRate()==0){
									SimpleDialog(context, "取消优圈推荐成功","取消优圈推荐成功！您可前往首页对应学校查看！",null);

								}else{
									SimpleDialog(context, "加入优圈推荐成功","优圈推荐成功！您可前往首页对应学校查看！",null);
								}
							}else if(type==1){
								SimpleDialog(context, "发送头条成功"," 头条设置成功！您可前往首页对应学校查看优圈头条！",null);
							}
						}
						stopProcess();
					}

					@Override
					public void onFail(String msg) {
						stopProcess();
					}
				});


	}

	private void setDateToView() {
		if (item != null) {
			// Falls back to a default title when the business has no name.
			title.setText(item.getName()==null?"商品详情":item.getName());
			CircleImageView circleImageView=(CircleImageView) findViewById(R.id.iv_icon);
			// Uses the small version of the first image when there is one; otherwise an empty
			// string goes to the loader.
			if(item.getImage()!=null&&item.getImage().size()>0&&item.getImage().get(0).getSmall()!=null){
				ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(),circleImageView,App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("",circleImageView,App.getPortraitImageLoaderDisplayOpition());
			}
			setTextMsg(R.id.tv1, "地址:" + item.getAddress());
			setTextMsg(R.id.tv12, "电话:" + item.getMobile());
			setTextMsg(R.id.tv21, item.getBusinessType());
			setTextMsg(R.id.tv31, item.getIndustryName());
			// Only the first hours entry is shown.
			if(item.getHours()!=null&&item.getHours().size()>0){
				setTextMsg(R.id.tv41, item.getHours().get(0).getDescription());
			}else{
				setTextMsg(R.id.tv41, "");
			}

			setTextMsg(R.id.tv51, item.getDescription());
			setTextMsg(R.id.tv61, item.getService());
			setTextMsg(R.id.tv71, item.getAnnouncement());
			setTextMsg(R.id.tv81, "");
			setTextMsg(R.id.tv91, item.getAnnouncement());
			// Audit status 0 to 3 maps to a label; any other value blanks tv101.
			switch (item.getAuditStatus()) {
			case 0:
				setTextMsg(R.id.tv101, "未申请审核");
				break;
			case 1:
				setTextMsg(R.id.tv101, "待审核");
				break;
			case 2:
				setTextMsg(R.id.tv101, "通过审核");
				break;
			case 3:
				setTextMsg(R.id.tv101, "未通过");
				break;

			default:
				setTextMsg(R.id.tv101, "");
				break;
			}
			TextView tv=(TextView)findViewById(R.id.tv121);
			TextView tv2=(TextView)findViewById(R.id.tv122);
			// Counts as recommended only when the rate is 1 to 100. For example, 0 or 101 shows
			// the grey-free join style and the "join" label.
			if(item.getRecommendRate()>0&&item.getRecommendRate()<=100){
				tv.setText("已加入优圈推荐");
				tv.setBackgroundColor(Color.parseColor("#e5e5e5"));
			}else{
				tv.setBackgroundResource(R.drawable.blue_text_bg_all2);
				tv.setText("加入优圈推荐");
			}

			// The headline counts as set whenever topDescription is non-empty.
			if(!TextUtils.isEmpty(item.getTopDescription())){
				tv2.setText("已加入优圈头条");
				tv2.setBackgroundColor(Color.parseColor("#e5e5e5"));
			}else{
				tv2.setBackgroundResource(R.drawable.blue_text_bg_all2);
				tv2.setText("加入优圈头条");
			}
			// tv11 repeats the audit label shown in tv101.
			if(item.getAuditStatus()==0){
				setTextMsg(R.id.tv11, "未申请审核");
			}else if(item.getAuditStatus()==1){
				setTextMsg(R.id.tv11, "待审核");
			}else if(item.getAuditStatus()==2){
				setTextMsg(R.id.tv11, "通过审核");
			}else if(item.getAuditStatus()==3){
			}
			// Values other than 1 or 0 leave the previous state text.
			if (item.getBindingEnergy() == 1) {
				water_elc_state.setText("已开通");
			} else if (item.getBindingEnergy() == 0) {
				water_elc_state.setText("未开通");
			}
		} else {
			// Null-record branch: it resets the title and text fields but leaves the two buttons
			// and the water state unchanged.
			title.setText("商品详情");
			setTextMsg(R.id.tv1, "");
			setTextMsg(R.id.tv12, "");
			setTextMsg(R.id.tv21, "");
			setTextMsg(R.id.tv31, "");
			setTextMsg(R.id.tv41, "");
			setTextMsg(R.id.tv51, "");
			setTextMsg(R.id.tv61, "");
			setTextMsg(R.id.tv71, "");
			setTextMsg(R.id.tv81, "");
			setTextMsg(R.id.tv91, "");
			setTextMsg(R.id.tv101, "");
		}

	}

	/**
	 * Sends the whole current item, both fields whatever type is, so a recommendation save also
	 * resends the headline text; type only goes on to getDetail.
	 */
	private void upDate(final int type){
		if (item != null) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.USERINFO.getId());
			params.addQueryStringParameter(
					"tokenId",
					AppConstants.TOKENINFO.getTokenId());
			Map<String,String> map=new HashMap<String,String>();
			// The rate is sent as a string, for example 75 becomes "75", inside the JSON body
			// built from this map.
			map.put("recommendRate", item.getRecommendRate()+"");
			map.put("topDescription", item.getTopDescription());
			map.put("id", item.getId());
			// The server reads the body as JSON, so the content type is set before the entity.
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
						.toJson(map), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// This progress is closed by getDetail's callback after a successful refetch, or here
			// on failure or a non-200 code.
			showProcess();
			HttpTools.request(context,
					"http://social.example:8080/api/admin/business/update",
					params,HttpRequest.HttpMethod.PUT,
					Business.class, null,false,
					new CallBack<Business>() {

						@Override
						public void onBack(Business item, List<Business> arr,int code) {
							// First redraws from the local item, which the dialog has already
							// changed, then refetches so the screen and dialog reflect the saved
							// record.
							if(code==200){
								setDateToView();
								// reload the detail so the result dialog reflects the saved state
								if(id!=null){
									getDetail(id,type);
								}else{
									stopProcess();
								}
							}else{
								stopProcess();
							}
						}

						@Override
						public void onFail(String msg) {
							stopProcess();
						}
					});
		}
	}
}

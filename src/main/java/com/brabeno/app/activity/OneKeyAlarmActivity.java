/*
 * Shows a paged, pull-to-refresh list of alarm reports fetched by HTTP GET, filtered by type and
 * ordered by time or by distance from the device. onCreate registers an update broadcast receiver,
 * builds the views and the two filter popups, then asks for a location; the location callback
 * stores the coordinates and calls onRefresh, which resets to page 1 and calls
 * getAllAlarmFromServer. The isRefresh and isLoadMore flags, set just before a request, decide
 * whether a response replaces or extends the shared alarms list that AlarmAdapter draws. After a
 * successful non-empty page, the whole list is written to disk under "allalarm". Filter picks, the
 * update broadcast and a successful return from the report screen all reload through initLocation
 * or onRefresh, depending on queryType.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.alarm.SetNotifyPeopleActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * One object acts as click listener, list refresh/load-more listener and location listener, so all
 * reloads end up in the same request method.
 */
public class OneKeyAlarmActivity extends NormalActivity implements
		View.OnClickListener, XListView.IXListViewListener, App.YDTLocationListener {
	XListView mListView;
	private AlarmAdapter alarmAdapter;
	LayoutInflater mInflater = null;
	private Context mContext;
	private ProcessDialog processDialog;
	PopupWindow mPopupWindow;
	/**
	 * -1 means no type filter: getAllAlarmFromServer leaves the type parameter out while it is -1.
	 */
	private int type = -1;
	/**
	 * -1 leaves the status parameter out of the query; nothing in this class assigns any other
	 * value.
	 */
	private int status = -1;
	private List<Alarm> alarms = new ArrayList<Alarm>();
	/**
	 * Start at 0.0 and are sent as they are until getLocation replaces them, so a time-ordered
	 * refresh made before the first fix reports the point 0,0.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	private int queryType = 0;// 查询类型  0：按时间查询；1：按距离查询
	
	/**
	 * Created with the activity, so the instance registered in onCreate is the same one
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new AlarmBroadCaseReceiver();
	/**
	 * Private no-argument overload that hands the receiver and a filter for the update action to
	 * the Context method of the same name.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ydt.broadcast.update.alarms");
		registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * 1-based page number: overwritten by the server's curPage on success, raised in onLoadMore
	 * and lowered again by stopRefreshAndLoadMore when a load-more request fails.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so a load-more before then sees 1 >= 0 and is
	 * told it is on the last page.
	 */
	private int totalPage = 0;
	/**
	 * Set true just before a request and cleared when it ends. onSuccess uses them to choose
	 * between replacing and appending; with both false, a response only triggers
	 * notifyDataSetChanged.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private String collegeName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onekey_alarm);
		mContext = this;
		registerReceiver();
		collegeName=getIntent().getStringExtra("collegeName");
		initTitle();
		intiViews();
		initTypeMenu();
		initTimeMenu();
		initLocation();
	}
	@Override
	protected void onDestroy() {
		// Balances the registration done in onCreate before the activity is torn down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * Shows the back button, the fixed title and the right menu button. The smaller second title
	 * line appears only when the launching intent carried a collegeName extra.
	 */
	private void initTitle() {
		ImageButton imageButton = (ImageButton) findViewById(R.id.left_button);
		TextView textView = (TextView) findViewById(R.id.title_lefttext);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
		imageButton.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText("校园报急");
		right_button.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		textView.setOnClickListener(this);
		right_button.setOnClickListener(this);
		if(collegeName!=null){
			TextView tv2=(TextView) findViewById(R.id.tv_title2);
			tv2.setVisibility(View.VISIBLE);
			tv2.setText(collegeName);
			tv2.setTextColor(getResources().getColor(R.color.white));
			tv2.setTextSize(12);
		}
	}

	/**
	 * Binds the list to this activity's refresh/load-more callbacks and to an adapter that reads
	 * the alarms field directly. It also caches the filter bar views that onClick and the popup
	 * builders use.
	 */
	private void intiViews() {
		// 初始化loading
		processDialog = new ProcessDialog(mContext);
		processDialog.setMessage("正在加载，请稍候");
		mInflater = LayoutInflater.from(mContext);
		mListView = (XListView) findViewById(R.id.pull_refresh_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setmColumnNumber(1);
		alarmAdapter = new AlarmAdapter();
		mListView.setAdapter(alarmAdapter);
		typeView = findViewById(R.id.oneKeyAlarm_v_type_all);
		timeView = findViewById(R.id.oneKeyAlarm_v_time_all);
		moreView = findViewById(R.id.oneKeyAlarm_v_more);
		toAlarmBottom=(ImageButton) findViewById(R.id.to_alarm_button_bottom);
		typeView.setOnClickListener(this);
		typeImageView=(ImageView)findViewById(R.id.alarm_type_image);
		timeView.setOnClickListener(this);
		timeLocationImageView=(ImageView) findViewById(R.id.alarm_time_image);
		moreView.setOnClickListener(this);
		toAlarmBottom.setOnClickListener(this);
		typeNameTv = (TextView) findViewById(R.id.type_name_tv);
		typeOrderTv = (TextView) findViewById(R.id.type_order_tv);
	}
	
	/**
	 * Registers this activity as the listener again on every call before starting a lookup, so
	 * getLocation is the one that receives the result.
	 */
	private void initLocation() {
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
	}
	@Override
	public void getLocation(BDLocation bdLocation) {
		if(bdLocation != null) {
			longitude = bdLocation.getLongitude();
			latitude = bdLocation.getLatitude();
			onRefresh();
		}else {
			showCustomToast("定位失败，请重试");
		}
	}

	/**
	 * Builds the query from the current filters and page, sends it, and merges the response into
	 * alarms according to isRefresh/isLoadMore.
	 */
	private void getAllAlarmFromServer(int page) {
		// Without connectivity the cached file is parsed and the method returns before sending; a
		// JSONException drops through to the request below.
		if (!NetworkState.hasInternet(this)) {
			try {
				String AllAlarm = FileUtils.readJsonFromDisk("allalarm");
				parseAlarmsFromResult(AllAlarm);
				alarmAdapter.notifyDataSetChanged();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// collegeId is sent only when non-null and non-empty; queryType, both coordinates and
		// curPage are always sent. Example: type 3, status -1, page 2 gives queryType, longitude,
		// latitude, type=3, curPage=2, with no status.
		RequestParams params = HttpTools.getRequestParams();
		if (AppConstants.indexCollegeId != null
				&& !"".equals(AppConstants.indexCollegeId)) {
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		}
		params.addQueryStringParameter("queryType", queryType + "");
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		if (type != -1) {
			params.addQueryStringParameter("type", type + "");
		}
		if (status != -1) {
			params.addQueryStringParameter("status", status+"");
		}
		params.addQueryStringParameter("curPage", page + "");
		HttpUtils http = HttpTools.getHttpUtils();
		// An expiry of 0 keeps repeated GETs with an identical query from being answered by the
		// client's cache.
		http.configDefaultHttpCacheExpiry(0);
		// The loading dialog opened here is closed in both onSuccess and onFailure.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "https://alarms.example:8080/api/social/alarm/getPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code is handled by
							// stopRefreshAndLoadMore, which closes the list indicators and rewinds
							// a load-more page.
							if (obj.getInt("code") == 200) {
								JSONObject jsonObject = obj.getJSONObject("body");
								// The server's paging values replace the local ones, so
								// currentPage follows the page the server says it returned.
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								List<Alarm> alarms_tmp = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), Alarm.class);
								// For a non-empty page, a refresh replaces the list and a
								// load-more appends to it. Both then write the whole list to disk,
								// so the file holds every page loaded so far.
								if(alarms_tmp != null && alarms_tmp.size() > 0) {
									if (isRefresh) {
										alarms.clear();
										alarms.addAll(alarms_tmp);
										FileUtils.writeJsonToDisk(
												JSONBuilder.getBuilder().toJson(alarms), "allalarm");
										mListView.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										alarms.addAll(alarms_tmp);
										FileUtils.writeJsonToDisk(
												JSONBuilder.getBuilder().toJson(alarms), "allalarm");
										mListView.stopLoadMore();
										isLoadMore = false;
									}
									alarmAdapter.notifyDataSetChanged();
								}else {
									// For an empty page, a refresh clears the list because nothing
									// matches the filters. A load-more keeps the list, shows a
									// no-more-data toast and keeps the curPage the server sent.
									if (isRefresh) {
										mListView.stopRefresh();
										isRefresh = false;
										alarms.clear();
										alarmAdapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										mListView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								stopRefreshAndLoadMore();
							}
						} catch (Exception e) {
							// A parse failure is handled like a network failure.
							stopRefreshAndLoadMore();
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopRefreshAndLoadMore();
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	/** Stops the pull-to-refresh header and footer of a failed request. */
	private void stopRefreshAndLoadMore() {
		if (isRefresh) {
			mListView.stopRefresh();
			isRefresh = false;
		}
		if (isLoadMore) {
			// Undoes the increment made in onLoadMore, so the next pull asks for the same page again.
			currentPage--;
			mListView.stopLoadMore();
			isLoadMore = false;
		}
	}


	/**
	 * Deserializes a JSON array into a new list of Alarm. The local variable shadows the field, so
	 * the displayed list is left untouched.
	 */
	private List<Alarm> parseAlarmsFromResult(String response)
			throws JSONException {
		List<Alarm> alarms = JSONBuilder.getBuilder().jsonToObjects(response, Alarm.class);
		return alarms;
	}

	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			getAllAlarmFromServer(currentPage);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopLoadMore();
		}else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				mListView.stopLoadMore();
				isLoadMore = false;
			}else {
				isLoadMore = true;
				currentPage++;
				getAllAlarmFromServer(currentPage);
			}
		}
	}

	/**
	 * Reads the activity's alarms list directly, so every change to that list is followed by
	 * notifyDataSetChanged.
	 */
	class AlarmAdapter extends BaseAdapter {

		/**
		 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			public TextView title;
			public ImageView rimg;
			public TextView durationTv;
			public TextView timeAndWhere;
			public TextView distance;
			public TextView describe;
			public TextView address;
			public WarpGridView gridImg;
		}

		@Override
		public int getCount() {
			return alarms.size();
		}

		@Override
		public Object getItem(int index) {
			return alarms.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The id is just the position, not the identity of the alarm.
			return index;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final int mPosition = position;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_onekey_alarm_listitem, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_title);
				holder.rimg = (ImageView) convertView
						.findViewById(R.id.act_alarm_litem_rimg);
				holder.durationTv = (TextView) convertView
						.findViewById(R.id.duration_tv);
				holder.timeAndWhere = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_timeAndWhere);
				holder.distance = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_distance);
				
				holder.describe = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_describe);
				holder.address = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_address);
				holder.gridImg = (WarpGridView) convertView
						.findViewById(R.id.act_alarm_litem_gridImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int alarmType = alarms.get(position).getType();
			transValue(1, holder.title, alarmType + "");
			// Captured as final so the play listener and the confirmation dialog can hand this
			// row's label to the shared player for progress updates.
			final TextView durationTv = holder.durationTv;
			// Only the first voice clip counts. A 12-second clip shows 12', and the play icon
			// appears whenever a clip exists, even when the label is hidden for 0 seconds.
			if (alarms.get(position).getVoice()!= null&& alarms.get(position).getVoice().length > 0) {
				int duration = alarms.get(position).getVoice()[0].getSeconds();
				if (duration > 0) {
					holder.durationTv.setText((duration) + "'");
					holder.durationTv.setTag((duration) + "'");
					holder.durationTv.setVisibility(View.VISIBLE);
				} else {
					holder.durationTv.setVisibility(View.INVISIBLE);
				}
				holder.rimg.setVisibility(View.VISIBLE);
			} else {
				holder.durationTv.setVisibility(View.INVISIBLE);
				holder.rimg.setVisibility(View.INVISIBLE);
			}
			
			holder.rimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Three cases for the first clip's url: if it is playing it is paused; if it
					// is paused, progress is reattached to this row and playback resumes; anything
					// else starts new playback.
					final String url = alarms.get(position).getVoice()[0].getUrl();
					if (PlayerTool.getInatance().isPlaying()
								&& PlayerTool.getInatance().getAddress()
										.equals(url)) {
							PlayerTool.getInatance().pause();
					} else if (PlayerTool.getInatance().isPause()
							&& PlayerTool.getInatance().getAddress()
									.equals(url)) {
						// The player is one shared instance for all rows, so its progress label is
						// pointed at this row before playback resumes or starts.
						PlayerTool.getInatance().setProgressText(durationTv);
						PlayerTool.getInatance().continuePlay();
					} else {
						// On non-Wi-Fi networks playback waits for a confirmation dialog.
						if (!isWifi()) {
							new AlertView("提示", "当前为移动网络，确认播放？", "取消", new String[]{"确定"},null, OneKeyAlarmActivity.this,AlertView.Style.Alert, new OnItemClickListener() {
			                    @Override
			                    public void onItemClick(Object o,int position){
			                    	// This position parameter shadows the row position and is the
			                    	// dialog button index: 0 is the single confirm entry of the
			                    	// button array, and any other value does nothing.
			                    	switch (position) {
									case 0:
										PlayerTool.getInatance().setProgressText(durationTv);
										PlayerTool.getInatance().Play(url);
										break;
									default:
										break;
									}
			                    }
			                }).show();
						}else{
							PlayerTool.getInatance().setProgressText(durationTv);
							PlayerTool.getInatance().Play(url);
						}
					}
				}
			});
			// Shows the creation time relative to now, followed by the sender's nickname in
			// brackets.
			holder.timeAndWhere.setText(TimeUtils.getBeforeTimeFromNow(alarms
					.get(position).getCreateTime())
					+ "来自【"
					+ alarms.get(position).getNickName()
					+ "】");			
			// A null or empty distance falls back to a fixed message instead of an empty label.
			String distance = alarms.get(position).getDistancePresentation();
			if(!TextUtils.isEmpty(distance)) {
				holder.distance.setText("距离我：" + distance);
			}else {
				holder.distance.setText("距离我：无法计算距离");
			}
			holder.describe.setText(alarms.get(position).getDescription());
			holder.address.setText(alarms.get(position).getAddress());
			// Videos come first, each turned into a container with the thumbnail url as small and
			// the video url as large, both carrying the video's type. Attached images are appended
			// after them, so grid positions match this list.
			List<ImageContainer> images = new ArrayList<ImageContainer>();
			if(alarms.get(position).getVideo() != null && alarms.get(position).getVideo().length > 0){
				for (int i = 0; i < alarms.get(position).getVideo().length; i++) {
					ImageDetail small=new ImageDetail();
					small.setUrl(alarms.get(position).getVideo()[i].getSmall().getUrl());
					small.setType(alarms.get(position).getVideo()[i].getVideo().getType());
					ImageDetail large=new ImageDetail();
					large.setUrl(alarms.get(position).getVideo()[i].getVideo().getUrl());
					large.setType(alarms.get(position).getVideo()[i].getVideo().getType());
					ImageContainer image=new ImageContainer();
					image.setSmall(small);
					image.setLarge(large);
					images.add(image);
				}
			}
			if(alarms.get(position).getImage() != null){
				ImageContainer image[]=alarms.get(position).getImage();
				for (int i = 0; i < image.length; i++) {
					images.add(image[i]);
				}
			}

			// images is never null here; the grid is shown only when there is at least one entry
			// and is removed from the layout otherwise.
			if (images != null && images.size()>0) {
				holder.gridImg.setVisibility(View.VISIBLE);
				holder.gridImg.setAdapter(new GridAdapter(OneKeyAlarmActivity.this, images));
				holder.gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> gridParent, View view,
											int imagePosition, long id) {
						// Type 1 on the small entry opens the video player with the large url. Any
						// other type opens a photo viewer, the GIF viewer when the url ends in
						// lowercase "gif", so ".GIF" goes to the plain viewer.
						if(images.get(imagePosition).getSmall().getType() == 1){
							Intent intent=new Intent(OneKeyAlarmActivity.this, PlayVideoActivty.class);
							intent.putExtra("videoUrl", images.get(imagePosition).getLarge().getUrl());
							startActivity(intent);
						}else{
							String url=images.get(imagePosition).getLarge().getUrl();
							Intent intent = null;
							if (url.endsWith("gif")) {
								intent = new Intent(mContext,GifPhotoActivity.class);
							}else {
								intent = new Intent(mContext,PhotoActivity.class);
							}
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}

					}
				});
			}else {
				holder.gridImg.setVisibility(View.GONE);
			}
			// mPosition is captured so the click opens the detail screen for this row's alarm,
			// passed as an intent extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (alarms != null && alarms.size() > 0) {
						Alarm alarm = alarms.get(mPosition);
						Intent intent = new Intent(OneKeyAlarmActivity.this,
								AlarmInfoActivity.class);
						intent.putExtra("alarm", alarm);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.right_button:
			showTitleMenu();
			break;
		case R.id.oneKeyAlarm_v_type_all:
			// Shows or hides the type popup and swaps the arrow icon to match.
			if(alarmTypePopupWindow.isShowing()){
				alarmTypePopupWindow.dismiss();
				typeImageView.setBackgroundResource(R.drawable.close_spinner);
			}else {
				alarmTypePopupWindow.showAsDropDown(typeView);
				typeImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.oneKeyAlarm_v_time_all:
			if(alarmTimePopupWindow.isShowing()){
				alarmTimePopupWindow.dismiss();
				timeLocationImageView.setBackgroundResource(R.drawable.close_spinner);
			}else {
				alarmTimePopupWindow.showAsDropDown(timeView);
				timeLocationImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.oneKeyAlarm_v_more:
			// onActivityResult acts only on request code 1, so a result from this screen triggers
			// no reload.
			startActivityForResult(new Intent(this, AlarmMoreActivity.class), 1001);
			break;
		case R.id.to_alarm_button_bottom:
		case R.id.to_alarm_button:
			// Users who are not logged in go to login first. Reporting is allowed when isAdmin is
			// 2, when checkCollegePermission(1) passes, or when auth status is 3 and the user's
			// collegeId equals indexCollegeId; status 3 with another college still gets the
			// authentication dialog.
			if (!checkUserState()) {
				startActivity(new Intent(context, LoginActivity.class));
				break;
			}
			if (
					AppConstants.isAdmin != 2 &&
					!CollegeParamsConfigActivity.checkCollegePermission(1) &&
							(AppConstants.USERINFO.getAuthStatus() != 3 ||
									AppConstants.USERINFO.getAuthStatus() == 3 &&
									!AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId))
					) {
				CustomDialog(context, "请先认证", "您还不是本校的认证用户哦，是否立即前往认证？", 0);
				// The dialog's confirm button is relabelled and rewired to close the dialog and
				// open the authentication screen.
				okButton.setText("前往认证");
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						startActivity(new Intent(context, AuthMgrActivity.class));
					}
				});
				break;
			}
			// mPopupWindow stays null until the title menu has been opened once; when the click
			// came from that menu, it is closed before leaving.
			if(mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			Intent intent = new Intent(this, ToAlarmActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.my_alarm_info_button:
			// A null or empty user id counts as logged out. The unguarded dismiss is reached only
			// from the title popup's button, so mPopupWindow is already set.
			if (AppConstants.USERINFO.getId() == null
					|| AppConstants.USERINFO.getId().equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				mPopupWindow.dismiss();
				startActivity(new Intent(this, MyAlarmActivity.class));
			}
			break;
	    case R.id.notify_button:
	       startActivity(new Intent(this, SetNotifyPeopleActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == RESULT_OK) {
			initLocation();
			alarms.clear();
			alarmAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Builds a new popup on each call, so isShowing is false and it drops down below the title
	 * bar. The focusable flag, outside touch and bitmap background let a touch outside close it.
	 */
	private void showTitleMenu() {
		View v1 = findViewById(R.id.title);
		View v = mInflater.inflate(
				R.layout.onekey_alarm_title_populwindow_layout, null);
		ImageButton myAlarmInfoButton = (ImageButton) v
				.findViewById(R.id.my_alarm_info_button);
		ImageButton notify_button = (ImageButton) v
				.findViewById(R.id.notify_button);
		ImageButton toAlarmButton = (ImageButton) v
				.findViewById(R.id.to_alarm_button);
		mPopupWindow = new PopupWindow(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else {
			mPopupWindow.showAsDropDown(v1);
		}
		myAlarmInfoButton.setOnClickListener(this);
		notify_button.setOnClickListener(this);
		toAlarmButton.setOnClickListener(this);
	}

	// 以下为按类型(PopupWindow)
	PopupWindow alarmTypePopupWindow;
	PopupWindow alarmTimePopupWindow;
	View typeView;
	ImageView typeImageView;
	View timeView;
	ImageView timeLocationImageView;
	View moreView;
	private ImageButton toAlarmBottom;
	private TextView typeNameTv;
	private TextView typeOrderTv;
	
		/**
		 * Loads type entries with model 1 from the local database, ordered by orderNum, and puts a
		 * key -1 entry first. Choosing that entry clears the type filter, and the items array
		 * lines up with dics so one position indexes both.
		 */
		private void initTypeMenu() {
			View layout = mInflater.inflate(R.layout.task_detail_popupwindow, null);
			ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
			alarmTypePopupWindow = new PopupWindow(layout);
			alarmTypePopupWindow.setFocusable(true);

			String[] items = null;
			List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "1", "orderNum", false);
			if(dics == null){
				dics = new ArrayList<ConfigDetail>();
			}
			ConfigDetail configDetail = new ConfigDetail();
			configDetail.setKey(-1);
			configDetail.setValue("报急类型");
			dics.add(0, configDetail);
			if (dics != null && dics.size() > 0) {
				int len = dics.size();
				items = new String[len];
				for (int i = 0; i < dics.size(); i++) {
					ConfigDetail cd = dics.get(i);
					items[i] = cd.getValue();
				}
			}

			popupWindowListView.setAdapter(new AlarmTypeAdapter(mContext,R.layout.list_item_popupwindow, items));
			final List<ConfigDetail> finalDics = dics;
			popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if(alarmTypePopupWindow.isShowing()){
						alarmTypePopupWindow.dismiss();
						typeImageView.setBackgroundResource(R.drawable.close_spinner);
					}
					// A reload happens only when the key changes. Distance mode goes through a new
					// location fix first, while time mode refreshes directly.
					int key = finalDics.get(position).getKey();
					typeNameTv.setText(finalDics.get(position).getValue());
					if(type != key) {
						type = key;
						if(queryType == 1) {
							initLocation();
						}else if(queryType == 0){
							onRefresh();
						}
					}
				}
			});
			// Height is (measured height + 2) times the item count; with a measured height of 48
			// and 5 entries the popup is 250 pixels tall.
			popupWindowListView.measure(0, 0);
			alarmTypePopupWindow.setWidth(android.view.WindowManager.LayoutParams.FILL_PARENT);
			alarmTypePopupWindow.setHeight(((popupWindowListView.getMeasuredHeight()+2)*items.length));
			alarmTypePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
	         // 设置点击窗口外边窗口消失
	         alarmTypePopupWindow.setOutsideTouchable(true);
	         alarmTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					typeImageView.setBackgroundResource(R.drawable.close_spinner);
				}
			});

		}
		
		
		/**
		 * Shared by both filter popups. Each row inflates resourceId into a new LinearLayout
		 * without reusing convertView and shows the string in text1.
		 */
		class AlarmTypeAdapter extends ArrayAdapter{
			private int resourceId;
			private String[] items;
			
			public AlarmTypeAdapter(Context context, int textViewResourceId,
					String[] objects) {
				super(context, textViewResourceId, objects);
				resourceId = textViewResourceId;
				items = objects;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				String item = items[position];
				LinearLayout userListItem;
					userListItem = new LinearLayout(getContext());
					String inflater = Context.LAYOUT_INFLATER_SERVICE;
					LayoutInflater vi;
					vi = (LayoutInflater)getContext().getSystemService(inflater);
					vi.inflate(resourceId, userListItem, true);
				TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
				
				typeText.setText(item);

				return userListItem;
			}
			
		}
	
	//==============================新消息广播回调======================================
		class AlarmBroadCaseReceiver extends BroadcastReceiver {

			/**
			 * The update broadcast reloads with the current ordering: distance mode fetches a
			 * location first, time mode refreshes at once.
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						"com.ydt.broadcast.update.alarms")) {
					Log.i("警情列表收到广播", "警情列表收到广播");
					if(queryType == 1) {
						initLocation();
					}else if(queryType == 0){
						onRefresh();
					}
				}
			}
		}
		
		
		/**
		 * Three fixed entries, so the height uses 3 in place of an item count. Choosing distance
		 * sets queryType 1 and requests a location, and the reload happens in the location
		 * callback.
		 */
		private void initTimeMenu() {
			View layout = mInflater.inflate(R.layout.task_detail_popupwindow, null);
			ListView popupWindowListView = (ListView) layout.findViewById(R.id
					.lv_popup_list);
			alarmTimePopupWindow = new PopupWindow(layout);
			alarmTimePopupWindow.setFocusable(true);
			
			popupWindowListView.setAdapter(new AlarmTypeAdapter(mContext,
					R.layout.list_item_popupwindow, new String[]{"最新发布", "按时间排序",
					"按距离排序"}));
			popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if(alarmTimePopupWindow.isShowing()){
						alarmTimePopupWindow.dismiss();
						timeLocationImageView.setBackgroundResource(R.drawable.close_spinner);
					}
					// Positions 0 and 1 send the same query and differ only in the label they
					// show.
					if(position == 0) {
						queryType = 0;
						onRefresh();
						typeOrderTv.setText("最新发布");
					}
					else if(position == 1) {
						queryType = 0;
						onRefresh();
						typeOrderTv.setText("按时间排序");
					}
					else if(position == 2) {
						queryType = 1;
						typeOrderTv.setText("按距离排序");
						initLocation();
					}
				}
			});
			popupWindowListView.measure(0, 0);
			alarmTimePopupWindow.setWidth(android.view.WindowManager.LayoutParams.FILL_PARENT);
			alarmTimePopupWindow.setHeight(((popupWindowListView.getMeasuredHeight()+2)*3));
			alarmTimePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
	         // 设置点击窗口外边窗口消失
	         alarmTimePopupWindow.setOutsideTouchable(true);
	         
			alarmTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					timeLocationImageView.setBackgroundResource(R.drawable.close_spinner);
				}
			});
		}
}

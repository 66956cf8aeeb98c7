/*
 * Shows the center coordinates already saved for one college in a list and lets the user add,
 * preview or delete them. The college id and name come from the launching intent, and a GET
 * request fills centerCoordList, which the inner adapter reads directly whenever the list redraws.
 * Two permission flags, read once in onCreate, decide whether the add button and each row's delete
 * button act or only show a toast. A broadcast with the UPDATE_CENTER_COORD action triggers a
 * fresh fetch, and a successful delete removes the entry from the local list without fetching
 * again.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetCenterCoordActivity extends NormalActivity implements OnClickListener{
	/**
	 * Action string the receiver below listens for; any broadcast with this action reloads the
	 * list from the server.
	 */
	public static String UPDATE_CENTER_COORD = "com.ydt.update.centercoord";

	private Context mContext;
	/**
	 * Replaced as a whole by each successful fetch, so the adapter must always read this field
	 * rather than keep its own copy.
	 */
	private List<CampusTourSchoolCenter> centerCoordList = new ArrayList<CampusTourSchoolCenter>();//该学校所有中心点坐标
	private CenterCoordAdapter adapter = new CenterCoordAdapter();
	private ListView listView;
	private ImageButton addCoordButton;
	private String collegeId ;
	private String collegeName ;
	private boolean isAddValidate;
	private boolean isDeleteValidate;

	private BroadcastReceiver receiver = new SchoolGuideCenterCoordUpdateReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_guide_add_center_coord_layout);
		mContext=this;
		// Both extras may be absent, in which case the fetch is sent with a null collegeId.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		initTitle();
		initViews();
		// The request is asynchronous, so the permission flags below are already set long before
		// its callback fills the list.
		getCenterCoordByCollegeId();
		isAddValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE);
	}


	private void initTitle() {
		ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("中心坐标设置");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22.0f);
		ImageButton rightButton = (ImageButton)findViewById(R.id.right_button);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews(){
		listView = (ListView) findViewById(R.id.my_coord_list);
		addCoordButton = (ImageButton) findViewById(R.id.add_school_guide_center_button);
		addCoordButton.setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		// Both view ids lead to the same add flow.
		case R.id.add_school_guide_center_layout:
		case R.id.add_school_guide_center_button:
			if (isAddValidate) {
				Intent intent = new Intent(this,PickerSchoolGuideCenterCoordActivity.class);
				intent.putExtra("collegeName",collegeName);
				intent.putExtra("collegeId",collegeId);
				// The cast requires the current list and its elements to be serializable at run
				// time, or putExtra fails; the picker receives the centers that already exist.
				intent.putExtra("centers", (Serializable) centerCoordList);
				startActivity(intent);
			}else {
				showCustomToast("您还没有添加中心点坐标的权限，如需要请联系您的管理员");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 根据collegeId 获得已经设置的中心坐标
	 */
	private void getCenterCoordByCollegeId() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Expiry 0 keeps xUtils from answering this GET from its cache, so a reload after an
		// update broadcast sees fresh data.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/compustours/campuscoords/findCampusCoords",
				params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success; any other code is shown to the user
					// together with its number.
					if (object.getInt("code") == 200){
						if (object.has("body")){
							// An empty or missing body both end in the "no center coordinates"
							// toast, but only a non-empty result triggers a redraw.
							centerCoordList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),CampusTourSchoolCenter.class);
							if (centerCoordList != null && centerCoordList.size() > 0)
								adapter.notifyDataSetChanged();
							else
								ToastUtil.showS(mContext,"无中心点坐标");
						}else {
							ToastUtil.showS(mContext,"无中心点坐标");
						}
					}else {
						ToastUtil.showS(mContext,"访问出现错误："+object.getInt("code"));
					}
				}catch (Exception e){
					e.printStackTrace();
					ToastUtil.showS(mContext,"访问异常："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.showS(mContext,"查询该校中心坐标失败，请返回重试");
			}
		});

	}

	/**
	 * 删除中心坐标
	 * @param campusNameId
	 */
	private void deleteCenterCoord(final String campusNameId) {
		RequestParams params = HttpTools.getRequestParams();
		// The caller's user and token ids go as query parameters alongside the college and campus
		// ids; both global objects must already be set, or getId/getTokenId throw here.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",collegeId);
		params.addQueryStringParameter("campusNameId",campusNameId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://server.example:8080/api/social/compustours/campuscoords/deleteCampusCoord",
				params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200){
						ToastUtil.showS(mContext,"删除中心坐标成功");
						// Removes only the first matching entry and then stops, so the list stays
						// in step with the server without a second request.
						for (int i = 0; i < centerCoordList.size(); i++) {
							if (centerCoordList.get(i).getId() == campusNameId){
								centerCoordList.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}else {
						ToastUtil.showS(mContext,"删除中心坐标失败："+object.getInt("code"));
					}
				}catch (Exception e){
					e.printStackTrace();
					ToastUtil.showS(mContext,"删除中心坐标失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.showS(mContext,"删除中心坐标失败："+msg);
			}
		});
	}

	/**
	 * Backed directly by the activity's centerCoordList field; getItemId simply returns the row
	 * position.
	 */
	class CenterCoordAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return centerCoordList.size();
		}
		@Override
		public Object getItem(int position) {
			return centerCoordList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				// Inflates a row only when no recycled view is offered; recycled rows are re-bound
				// below.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_school_guide_center_coord_item_layout,null);
			}

			ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.delete_cenetr_coord_button);
			TextView coordNameText = (TextView) convertView.findViewById(R.id.center_coord_name);
			ImageButton locationButton = (ImageButton) convertView.findViewById(R.id.center_coord_button);
			coordNameText.setText(centerCoordList.get(position).getCampusName());
			// Listeners are set again on every bind so that a recycled row acts on its current
			// position rather than the one it was first built for.
			deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isDeleteValidate)
						showCustomToast("您没有删除中心坐标的权限，如需要请联系您的管理员");
					else {
						// CustomDialog prepares the inherited dialog, okButton and cancelButton
						// fields, which must be wired only after this call.
						CustomDialog(SetCenterCoordActivity.this,"提示","确认要删除该中心坐标吗？",0);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								// The id is read at click time from the list using the captured
								// position.
								deleteCenterCoord(centerCoordList.get(position).getId());
							}
						});
						cancelButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					}

				}
			});

			locationButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SetCenterCoordActivity.this,PreViewCenterCoord.class);
					intent.putExtra("centercoord",(Serializable) centerCoordList.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_CENTER_COORD);
		// Registered on every resume but unregistered only in onDestroy.
		registerReceiver(receiver,filter);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	class SchoolGuideCenterCoordUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_CENTER_COORD)){
				getCenterCoordByCollegeId();
			}
		}
	}
}

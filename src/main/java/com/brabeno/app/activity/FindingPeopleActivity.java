/*
 * Shows a browsable list of other users, fetched from a lookup service in pages. On creation the
 * activity registers for a location callback, and that callback fires the first query, with
 * coordinates attached only when known. Each response replaces the contents of findingList. The
 * inner adapter reads that same list, so notifyDataSetChanged redraws it. "Change data" pages
 * onward using the last shown user's id as lastId, and an OK return from preference settings
 * resets lastId and reloads. Tapping a row either returns the user as a result, when opened with
 * the "fromexpression" extra, or opens a profile or login screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is passed as the click listener for every view and overrides onClick after
 * calling the parent's version; the location interface supplies getLocation, which starts the
 * first search.
 */
public class FindingPeopleActivity extends NormalActivity implements App.YDTLocationListener {
	/**
	 * The adapter keeps this exact instance, so results must be written into it in place
	 * (clear/addAll); assigning a new list here would leave the adapter showing stale data.
	 */
	private List<UserLookVo> findingList = new ArrayList<>();
	private ListView findingListView;
	private EditText searchEdit;
	private TextView btnChangeData, btnPreferSetting;
	private TextView btnAdvancedSearch;
	private Button btnXinyideta, btnZhiquxiangtou, btnZhiluliangshi, btnJiaxiangyouren;
	
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(findingList);
	
	private static final int REQUEST_SET_PREFERENCE = 1000;
	private boolean isFromExpressionWall = false; // 是否从表情吧跳转而来（选中用户后返回结果）
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people);
		// The listener is registered before the location request starts so the result reaches
		// getLocation, which is what triggers the first query.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		// The same flag is forwarded to the content search screen, so both screens share the
		// selection mode.
		isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);
		findingListView = (ListView) findViewById(R.id.finding_people_list);
		searchEdit = (EditText) findViewById(R.id.et_finding_search);
		btnAdvancedSearch = (TextView) findViewById(R.id.advanced_search_btn);
		btnChangeData = (TextView) findViewById(R.id.btn_change_data);
		btnPreferSetting = (TextView) findViewById(R.id.btn_prefer_setting);
		
		btnXinyideta = (Button) findViewById(R.id.btn_xinyideta);
		btnZhiquxiangtou = (Button) findViewById(R.id.btn_zhiquxiangtou);
		btnZhiluliangshi = (Button) findViewById(R.id.btn_zhiluliangshi);
		btnJiaxiangyouren = (Button) findViewById(R.id.btn_jiaxiangyouren);
		
		btnAdvancedSearch.setOnClickListener(this);
		btnChangeData.setOnClickListener(this); // 换一批数据查询
		btnPreferSetting.setOnClickListener(this); // 偏好设置
		
		findingListView.setAdapter(adapter);
		
		searchEdit.setOnClickListener(this);
		btnXinyideta.setOnClickListener(this);
		btnZhiquxiangtou.setOnClickListener(this);
		btnZhiluliangshi.setOnClickListener(this);
		btnJiaxiangyouren.setOnClickListener(this);
	}
	
	/**
	 * Zero doubles as "no fix yet"; searchByUserId only sends coordinates when both are non-zero.
	 */
	private double latitude = 0; // 纬度
	private double longitude = 0; // 经度
	/**
	 * 查询条件 用户Id 
	 */
	private String lastId = ""; // 不写第一页开始查询
	/**
	 * Shows progress, then sends a GET request with the token, the user id, the optional location
	 * and the paging cursor. Every success, error and exception path calls stopProcess, so the
	 * progress indicator always ends. An empty result leaves the previously shown page in place
	 * and only shows a toast.
	 */
	private void searchByUserId(){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// Both values must be non-zero, e.g. latitude 31.2 with longitude 0 sends neither
			// parameter.
			if(latitude != 0 && longitude != 0){
				params.addQueryStringParameter("longitude", longitude + "");
				params.addQueryStringParameter("latitude", latitude + "");
			}
			// Sent on every request, including the empty value used for the first page.
			params.addQueryStringParameter("lastId", lastId);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/social/user/lookup/findPersonByUserId",
					params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					try{
						String result = responseInfo.result;
						JSONObject obj = new JSONObject(result);
						int code = obj.getInt("code");
						// A response with any code other than 200, or without a body, is reported
						// as a failed query rather than an empty one.
						if(code == 200&&obj.has("body")){
							JSONArray bodyobj = obj.getJSONArray("body");
							
							// body must be a JSON array; any other type makes getJSONArray throw,
							// which lands in the catch below and ends progress without a toast.
							List<UserLookVo> foundlist = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), UserLookVo.class);
		                    if(foundlist != null && foundlist.size() > 0){
		                    	// Replaces rather than appends, so each page swaps out the
		                    	// previous one.
		                    	findingList.clear();
		            			findingList.addAll(foundlist);
		            			adapter.notifyDataSetChanged();
		                    	stopProcess();
		                    }else{
		                    	stopProcess();
		                    	showCustomToast("没有查询到相关信息");
		                    }
							
						}else{
							stopProcess();
							showCustomToast("查询失败，稍后请重试");
						}
					} catch (Exception e) {
						stopProcess();
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("查询失败，稍后请重试");
				}
			});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.et_finding_search:
			// 搜索边界（组织架构） 搜索内容
			startActivity(new Intent(context, FindingPeopleContentSearchActivity.class).putExtra("fromexpression", isFromExpressionWall));
			break;
		case R.id.advanced_search_btn:
			startActivity(new Intent(context, FindingPeopleAdvancedActivity.class));
			break;
		case R.id.btn_change_data:
			// The list is never null, so this check only blocks paging before any result has
			// loaded.
			if(findingList != null && findingList.size() > 0){
				// The cursor is the id of the last user on the current page, e.g. a page ending
				// with user "u42" requests the next batch with lastId "u42". If that request
				// returns nothing, the list is unchanged and the next tap sends the same id again.
				lastId = findingList.get(findingList.size() - 1).getUserId();
				
				searchByUserId();
			}else{
				showCustomToast("没有查询到相关信息");
			}
			break;
			
		case R.id.btn_prefer_setting:
			// The result is handled in onActivityResult, which reloads from the first page.
			startActivityForResult(new Intent(context, FindingPeoplePreferSettingActivity.class), REQUEST_SET_PREFERENCE);
			break;
		case R.id.btn_xinyideta:
			checkMyInfo(1);
			break;
		case R.id.btn_zhiquxiangtou:
			checkMyInfo(2);
			break;
		case R.id.btn_zhiluliangshi:
			checkMyInfo(3);
			break;
		case R.id.btn_jiaxiangyouren:
			checkMyInfo(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks the profile fields in a fixed order: interest, relationship status, province, home
	 * address. Relationship status is only tested for null, while the other three also reject
	 * empty strings. The first missing field shows a dialog whose OK button opens the profile
	 * setup screen. Only when all four are set does it open the typed list, passing diyType 1 to 4
	 * as the "type" extra.
	 */
	private void checkMyInfo(int diyType) {
		if (TextUtils.isEmpty(AppConstants.USERINFO.getInterest())) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【兴趣爱好】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else if (AppConstants.USERINFO.getRelationshipStatus() == null) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【情感状态】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else if (TextUtils.isEmpty(AppConstants.USERINFO.getProvince())) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【现居住地】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else if (TextUtils.isEmpty(AppConstants.USERINFO.getHomeAddress())) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【家乡所在地】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else {
			startActivity(new Intent(context, FindingPeopleDIYActivity.class).putExtra("type", diyType));
		}
	}

	/**
	 * A fresh holder is built on every getView call and all views are looked up again; it is never
	 * stored on the row.
	 */
	private class ViewHolder {
		CircleImageView headpic;
		TextView name, infos, schoolinfos, distance, sendBtn;
		ImageView membertype, sex, friend, quanquan;
	}
	
	class FindingPeopleAdapter extends BaseAdapter
	{
		private List<UserLookVo> fList;
		
		public FindingPeopleAdapter(List<UserLookVo> findinglist) {
			// Keeps a reference to the caller's list, so changes made by the activity show up
			// after notifyDataSetChanged.
			fList = findinglist;
		}
		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder view = new ViewHolder();
			if(convertView == null){
				// Recycled rows are reused as they are; every visibility, text, listener and
				// button state below is set again on each call so old values do not leak between
				// users.
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
			}
			view.headpic = (CircleImageView) convertView
					.findViewById(R.id.finding_item_icon);
			view.name = (TextView) convertView.findViewById(R.id.finding_item_name);
			view.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
			view.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
			view.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
			view.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
			view.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
			view.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
			view.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
			view.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);
			
			final UserLookVo ulv = fList.get(position);			
			
			// 头像
			String profileUrl = ulv.getImageUrl();
			ImageLoader.getInstance().displayImage(profileUrl, view.headpic, App.getPortraitImageLoaderDisplayOpition());
			
			// 姓名
			String friendNameValue = ulv.getName();
			view.name.setText(friendNameValue == null ? "" : friendNameValue);
			
			// 基本信息
			String infos = "";
			// 岁数
			int age = ulv.getAge();
			if(age > 0){
				infos += age + "岁|";
			}
			// 身高
			int height = ulv.getHeight();
			if(height > 0){
				infos += height + "cm|";
			}
			// 星座
			if(ulv.getConstellation() != 0){
				infos += transValue(R.array.constellation_item, R.array.constellation_code, ulv.getConstellation()+"") + " ";
			}
			view.infos.setText(infos);
			
			// 学校信息
			String schoolinfos = "";
			// 学校
			String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, ulv.getCollegeId());
			// The college name always opens the line, followed by a space, and the features below
			// are appended after it.
			schoolinfos += schoolNameValue + " ";
			
			
			// 社会人 学生。。。
			if(ulv.getUserMemberType() == null){
				view.membertype.setVisibility(View.GONE);
			}else{
				view.membertype.setVisibility(View.VISIBLE);
				
				int type = ulv.getUserMemberType();
				if(type == 1){ // 在读学生
					view.membertype.setBackgroundResource(R.drawable.user_student);
				}else if(type == 2){ // 雇员
					view.membertype.setBackgroundResource(R.drawable.user_employee);
				}else if(type == 3){ // 毕业
					view.membertype.setBackgroundResource(R.drawable.user_alumni);
				}
				
				// feature1 feature2
				schoolinfos += !TextUtils.isEmpty(ulv.getFeature1()) ? ulv.getFeature1() + " " : "";
				schoolinfos += !TextUtils.isEmpty(ulv.getFeature2()) ? ulv.getFeature2() : "";
			}
			
			view.schoolinfos.setText(schoolinfos);
			
			// 性别
			if(ulv.getSex() == null){
				// 保密
				view.sex.setVisibility(View.GONE);
			}else{
				view.sex.setVisibility(View.VISIBLE);
				
				// The sex value is a numeric string: "1" shows the female icon and any other
				// number the male icon. A non-numeric value makes parseInt throw
				// NumberFormatException.
				if(Integer.parseInt(ulv.getSex()) == 1){ // 女
					view.sex.setBackgroundResource(R.drawable.sexfemale);
				}else{ // 男
					view.sex.setBackgroundResource(R.drawable.sexmale);
				}
			}
			
			// 是否是好友
			if(ulv.getIsFriend() == 1){
				view.friend.setVisibility(View.VISIBLE);
				
				view.sendBtn.setText("发消息");
				view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				view.sendBtn.setEnabled(true);
				view.sendBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						RongIM.getInstance().startPrivateChat(context, ulv.getUserId(), ulv.getName());
					}
					
				});	
			}else{// 不是好友
				view.friend.setVisibility(View.GONE);
				view.sendBtn.setText("发纸条");
				
				view.sendBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent paperIntent = new Intent(context,PaperSendActivity.class);
						paperIntent.putExtra("friendId", ulv.getUserId());
						paperIntent.putExtra("nickName", ulv.getName());
						startActivity(paperIntent);
					}
					
				});				
			}
			
			// 是否是圈圈的人
			if(ulv.getUserType() == 0){
				view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				view.sendBtn.setEnabled(true);
				
				view.quanquan.setVisibility(View.VISIBLE);
			}else{
				view.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
				view.sendBtn.setEnabled(false);
				view.quanquan.setVisibility(View.GONE);
			}
			// 距离
			view.distance.setText(ulv.getDistancePresentation());
			
			
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// In selection mode the tapped user is returned as the "user" extra with
					// RESULT_OK and the screen closes. Otherwise checkUserState decides between
					// opening the profile, flagged with fromSearch, and the login screen.
					if (isFromExpressionWall) { // 表情吧跳转来的
						Intent intent = new Intent();
						intent.putExtra("user", ulv);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						if(checkUserState()){
							startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", ulv.getUserId()).putExtra("fromSearch", true));
						}else{
							startActivity(new Intent(context, LoginActivity.class));
						}
					}
					
				}
				
			});
			return convertView;
		}
		
  	}
	
	@Override
	public void getLocation(BDLocation location) {
		// A search runs in both branches. A null location leaves the coordinates at their previous
		// values, which are zero before any fix, so the request then goes out without location.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			
			Log.i("latitude", location.getLatitude() + "");
			Log.i("longitude", location.getLongitude() + "");
			
			searchByUserId();
		} else {
			
			Log.i("location", "not get location");
			searchByUserId();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) { 
			case REQUEST_SET_PREFERENCE:
				// Only an OK result reloads, clearing lastId so the first page is fetched again; a
				// cancelled settings screen keeps the current list.
				if (resultCode == RESULT_OK) {
					lastId = "";
					searchByUserId();
				}
				break;
		}
	}
	
}

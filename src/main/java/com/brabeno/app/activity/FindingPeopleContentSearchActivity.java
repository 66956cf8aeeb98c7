/*
 * Searches for people by free-text content and lists them in a pull-to-refresh, load-more list.
 * Each row can open a chat, a note screen or a profile. On creation the activity registers itself
 * as the app's location listener and starts a location request; getLocation stores the coordinates
 * that later requests attach. dosearch replaces the rows, and dosearchMore appends the page after
 * lastId, which onLoadMore sets first. With the "fromexpression" extra, the screen instead picks a
 * user and hands it back to its caller through setResult.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the location callback and as the list's refresh and load-more listener; onClick below
 * overrides the base class's click handler.
 */
public class FindingPeopleContentSearchActivity extends NormalActivity implements App.YDTLocationListener,XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView findingListView;
	private TextView btnAdvancedSearch;
	/**
	 * The adapter holds this same list instance, so results must be written into it with clear and
	 * addAll; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<UserLookVo> findingList = new ArrayList<UserLookVo>();
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(findingList);
	/**
	 * Zero means no location yet; while either coordinate is zero, requests omit both coordinates.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Paging cursor: the user id of the last row shown, reset to empty on refresh.
	 */
	private String lastId = "";
	private EditText searchEdit;
	/**
	 * Read from the "fromexpression" extra; when true, tapping a row returns that user instead of
	 * opening a profile.
	 */
	public boolean isFromExpressionWall=false;
	public String content="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_content_search);
		isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);
		// A missing "content" extra becomes an empty string, so the automatic search below never
		// sends null.
		content=getIntent().getStringExtra("content")==null?"":getIntent().getStringExtra("content");
		// The listener is registered before the location request starts, so the first fix reaches
		// getLocation.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		initViews();
	}
	private void initViews() {
		searchEdit=(EditText) findViewById(R.id.et_finding_search);
		
		btnAdvancedSearch=(TextView) findViewById(R.id.advanced_search_btn);
		btnAdvancedSearch.setOnClickListener(this);
		
		findingListView = (XSwipeMenuListView) findViewById(R.id.search_listView);
		findingListView.setPullRefreshEnable(true);
		findingListView.setPullLoadEnable(true);
		findingListView.setXListViewListener(this);
		findingListView.setAdapter(adapter);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
			@Override 
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
				// Only the keyboard's search action is handled; returning false for other actions
				// leaves default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ) { 
					InputMethodManager imm = (InputMethodManager) v .getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
					if (imm.isActive()) { 
						imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0); 
					} 
					dosearch(searchEdit.getText().toString().trim());
					return true; 
				} 
				return false; 
			}
		});
		// In picking mode the search runs at once with the passed content. dosearch reads its
		// argument rather than the field, so filling the field afterwards does not change the
		// query.
		if(isFromExpressionWall){
			dosearch(content);
			searchEdit.setText(content);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.advanced_search_btn:
			if(isFromExpressionWall){
				// The request code lets onActivityResult recognise a user picked in the advanced
				// search and pass it on.
				startActivityForResult(new Intent(context, FindingPeopleAdvancedActivity.class).putExtra("fromexpression", isFromExpressionWall),SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL);
			}else{
				startActivity(new Intent(context, FindingPeopleAdvancedActivity.class));
			}
			break;
		}
	}
	/**
	 * 按内容搜索
	 * */
	private void dosearch(String s) {
		// Each callback path below calls stopProcess, so the progress indicator is cleared on
		// success, empty result, parse error or failure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("content", s);
		params.addQueryStringParameter("fromLovewall", (isFromExpressionWall?1:0)+"");
		// Both coordinates must be nonzero; for example, a stored latitude of 0 with a longitude
		// of 120 sends no location at all.
		if (latitude != 0.0 && longitude != 0.0) {
			params.addQueryStringParameter("longitude", "" + longitude);
			params.addQueryStringParameter("latitude", "" + latitude);
		}
		// A fresh search always asks for the first page, whatever lastId holds.
		params.addQueryStringParameter("lastId", "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://api.campus-app.example:8080/api/social/user/lookup/findPersonByContent",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Ends the pull-to-refresh animation before parsing, so it stops even if
						// parsing throws.
						findingListView.stopRefresh();
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							// The list changes only when code is 200 and a body array is present;
							// any other response leaves the rows as they were and shows no
							// message.
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									JSONArray bodyobj = obj
											.getJSONArray("body");
									List<UserLookVo> foundlist = JSONBuilder
											.getBuilder().jsonToObjects(
													bodyobj.toString(),
													UserLookVo.class);
									// An empty result keeps the previous rows on screen and only
									// shows a toast.
									if (foundlist != null
											&& foundlist.size() > 0) {
										findingList.clear();
										findingList.addAll(foundlist);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有查询到相关信息");
									}
								}
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						findingListView.stopRefresh();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});
	}

	/**
	 * 获取更多数据
	 * */
	private void dosearchMore(String s) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		// The query comes from the search field, not from the argument, so a page continues
		// whatever text is currently typed.
		params.addQueryStringParameter("content", searchEdit.getText().toString().trim());
		params.addQueryStringParameter("fromLovewall", (isFromExpressionWall?1:0)+"");
		if (latitude != 0.0 && longitude != 0.0) {
			params.addQueryStringParameter("longitude", "" + longitude);
			params.addQueryStringParameter("latitude", "" + latitude);
		}
		// lastId was set by onLoadMore just before this call to the last row's user id.
		params.addQueryStringParameter("lastId", lastId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://api.campus-app.example:8080/api/social/user/lookup/findPersonByContent",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						findingListView.stopLoadMore();
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									JSONArray bodyobj = obj
											.getJSONArray("body");
									List<UserLookVo> foundlist = JSONBuilder
											.getBuilder().jsonToObjects(
													bodyobj.toString(),
													UserLookVo.class);
									if (foundlist != null
											&& foundlist.size() > 0) {
										// New rows are appended after the existing ones; an empty
										// page leaves the list unchanged and reports that nothing
										// more is available.
										findingList.addAll(foundlist);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有更多数据了");
									}
								}
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						findingListView.stopLoadMore();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The refresh label shows month, day and time of the latest pull.
			findingListView.setRefreshTime(new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
			// Clearing the cursor makes any later load-more start again from the refreshed rows.
			lastId = "";
			dosearch(searchEdit.getText().toString().trim());
		} else {
			showCustomToast("当前无可用网络");
			findingListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// With no rows there is no cursor, so the load-more animation is stopped without
			// sending a request.
			if (findingList != null && findingList.size() > 0) {
				// For example, with 20 rows the cursor becomes the user id of the row at index 19.
				lastId = findingList.get(findingList.size() - 1).getUserId();
				dosearchMore(searchEdit.getText().toString().trim());
			} else {
				findingListView.stopLoadMore();
			}
		} else {
			showCustomToast("当前无可用网络");
			findingListView.stopLoadMore();
		}
	}

	class FindingPeopleAdapter extends BaseAdapter {
		private List<UserLookVo> fList;

		public FindingPeopleAdapter(List<UserLookVo> findinglist) {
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
			// Row position doubles as the item id; ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call looks the child views up again; the holder only groups them for this call
			// and is not stored on the view.
			ViewHolder view = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.finding_people_list_item_layout, null);
			}
			view.headpic = (CircleImageView) convertView
					.findViewById(R.id.finding_item_icon);
			view.name = (TextView) convertView
					.findViewById(R.id.finding_item_name);
			view.infos = (TextView) convertView
					.findViewById(R.id.finding_item_infos);
			view.schoolinfos = (TextView) convertView
					.findViewById(R.id.finding_item_school_infos);
			view.distance = (TextView) convertView
					.findViewById(R.id.finding_item_distance);
			view.sendBtn = (TextView) convertView
					.findViewById(R.id.finding_item_send_paper);
			view.sex = (ImageView) convertView
					.findViewById(R.id.finding_item_sex);
			view.membertype = (ImageView) convertView
					.findViewById(R.id.finding_item_membertype);
			view.friend = (ImageView) convertView
					.findViewById(R.id.finding_item_friend);
			view.quanquan = (ImageView) convertView
					.findViewById(R.id.finding_item_quanquan);
			final UserLookVo ulv = fList.get(position);
			String profileUrl = ulv.getImageUrl();
			ImageLoader.getInstance().displayImage(profileUrl, view.headpic,
					App.getPortraitImageLoaderDisplayOpition());
			String friendNameValue = ulv.getName();
			view.name.setText(friendNameValue == null ? "" : friendNameValue);
			// Builds the detail line from positive values only: age 22, height 175 and
			// constellation 0 give "22岁|175cm|".
			String infos = "";
			int age = ulv.getAge();
			if (age > 0)
				infos += age + "岁|";
			int height = ulv.getHeight();
			if (height > 0)
				infos += height + "cm|";
			// Constellation 0 adds nothing; any other code is passed to transValue together with
			// the two array resources.
			if (ulv.getConstellation() != 0)
				infos += transValue(R.array.constellation_item,
						R.array.constellation_code, "" + ulv.getConstellation())
						+ " ";
			view.infos.setText(infos);

			String schoolinfos = "";
			// The college name is resolved from the user's college id through
			// SelectCollegeActivity.
			String schoolNameValue = SelectCollegeActivity.getCollegeNameById(
					context, ulv.getCollegeId());
			schoolinfos += schoolNameValue + " ";
			// A null member type hides the badge and also skips both feature texts. A type other
			// than 1 to 3 shows the badge without setting a background in this call.
			if (ulv.getUserMemberType() == null)
				view.membertype.setVisibility(View.GONE);
			else {
				view.membertype.setVisibility(View.VISIBLE);
				int type = ulv.getUserMemberType();
				if (type == 1)
					view.membertype
							.setBackgroundResource(R.drawable.user_student);
				else if (type == 2)
					view.membertype
							.setBackgroundResource(R.drawable.user_employee);
				else if (type == 3)
					view.membertype
							.setBackgroundResource(R.drawable.user_alumni);
				schoolinfos += !TextUtils.isEmpty(ulv.getFeature1()) ? (ulv
						.getFeature1() + " ") : "";
				schoolinfos += !TextUtils.isEmpty(ulv.getFeature2()) ? ulv
						.getFeature2() : "";
			}
			view.schoolinfos.setText(schoolinfos);
			if (ulv.getSex() == null)
				view.sex.setVisibility(View.GONE);
			else {
				view.sex.setVisibility(View.VISIBLE);
				// Sex is stored as a string; "1" shows the female icon and any other number shows
				// the male icon.
				if (Integer.parseInt(ulv.getSex()) == 1)
					view.sex.setBackgroundResource(R.drawable.sexfemale);
				else
					view.sex.setBackgroundResource(R.drawable.sexmale);
			}
			// 好友可直接发消息，否则发纸条
			if (ulv.getIsFriend() == 1) {
				// Friends get a chat button that opens a private chat; everyone else gets a note
				// button that opens PaperSendActivity with their id and name.
				view.friend.setVisibility(View.VISIBLE);
				view.sendBtn.setText("发消息");
				view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				view.sendBtn.setEnabled(true);
				view.sendBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RongIM.getInstance().startPrivateChat(context,
								ulv.getUserId(), ulv.getName());
					}
				});
			} else {
				view.friend.setVisibility(View.GONE);
				view.sendBtn.setText("发纸条");
				view.sendBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent paperIntent = new Intent(context,
								PaperSendActivity.class);
						paperIntent.putExtra("friendId", ulv.getUserId());
						paperIntent.putExtra("nickName", ulv.getName());
						startActivity(paperIntent);

					}
				});

			}

			// 设置圈圈人按钮是否禁用
			if (ulv.getUserType() == 0) {
				view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				view.sendBtn.setEnabled(true);
				view.quanquan.setVisibility(View.VISIBLE);
			} else {
				view.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
				view.sendBtn.setEnabled(false);
				view.quanquan.setVisibility(View.GONE);
			}
			view.distance.setText(ulv.getDistancePresentation());

			// The row click is rebound on every getView call so that it always refers to the user
			// now shown in the row.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isFromExpressionWall){
						// In picking mode, a user with notAllowLove set to 1 only gets a dialog.
						// Otherwise the user object is returned under "user" and this screen
						// closes.
						if(ulv.getNotAllowLove()==1){
							SimpleDialog(context, "无权操作", "抱歉【"+ulv.getName()+"】开启了表白墙屏蔽，您暂时无权对Ta发起表白通知~", null);
						}else{
							Intent intent = new Intent();
							intent.putExtra("user", ulv);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}else{
						// checkUserState must pass before a profile opens; otherwise the login
						// screen is shown.
						if (checkUserState()) {
							if (ulv.getUserType() == 0) {
								startActivity(new Intent(context,
										UserInfoFindActivity.class).putExtra(
										"userId", ulv.getUserId()));
							} else {
								// The member type goes as a string, so a null type is sent as
								// "null".
								startActivity(new Intent(context,
										UserInfoNotQuanquanActivity.class)
										.putExtra("userId", ulv.getUserId())
										.putExtra("type",
												"" + ulv.getUserMemberType()));
							}
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			CircleImageView headpic;
			TextView name;
			TextView infos;
			TextView schoolinfos;
			TextView distance;
			TextView sendBtn;
			ImageView sex;
			ImageView membertype;
			ImageView friend;
			ImageView quanquan;
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location keeps the previous coordinates, which may still be zero.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("latitude", location.getLatitude() + "");
			Log.i("longitude", location.getLongitude() + "");
		} else {
			Log.i("location", "not get location");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A user picked in the advanced search is forwarded unchanged to this activity's own
		// caller, and both screens close. A cancelled pick leaves this screen open.
		if (requestCode == SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}
}

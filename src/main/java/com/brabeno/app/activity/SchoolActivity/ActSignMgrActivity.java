/*
 * Shows attendance for one activity, passed in the launching Intent under "act", in two tabs. Tab
 * 1 lists members who signed in and can be filtered by whether each sign-in fell inside the range;
 * tab 2 lists members who did not sign in. The field tag (1 or 2) picks the active list and
 * indexes pageNum and totalPage as tag - 1. Tab changes, range changes and pull-to-refresh reset
 * that page to 1 and call getData, which replaces the list; pull-up goes through onLoadMore, which
 * advances the page and calls getMore to append. Both requests also relabel the tabs and range
 * buttons with counts from the response.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityMemberInfoActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.ActivitySign;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSignMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * The same list object is handed to mAdapter1, so clearing or adding here is what the first
	 * list shows; the look button also sends this whole list to the map screen.
	 */
	private List<ActivitySign> actslist1 = new ArrayList<ActivitySign>();
	/**
	 * Shared with mAdapter2 in the same way, holding the members of the second list.
	 */
	private List<ActivityMember> actslist2 = new ArrayList<ActivityMember>();
	private XSwipeMenuListView listView1, listView2;
	private TabHost tabHost;
	private Button tv_tab_1, tv_tab_2;
	private SignMemberListAdapter mAdapter1;
	private NotSignMemberListAdapter mAdapter2;
	private RadioGroup rg_signRange;
	private RadioButton rb_all, rb_inner, rb_outer;
	
	// tag="1"/代表第一个列表，tag="2"/代表第二个列表，默认为1
	// 要查询的范围 0 范围外，1 范围内，2 全部
	private int tag = 1, signRangeValue = 2;
	
	// 用来标识对应的列表第几页
	private int[] pageNum = new int[2];
	// 用来标识对应的列表共有多少页
	private int[] totalPage = new int[2];
	
	/**
	 * Stays empty until onCreate copies the id from act; every request sends it as activityId.
	 */
	private String actId = "";
	private Activity act;
	private TextView btn_sign_area_look;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_sign_mgr);
		// If the extra is missing, no views are set up and no request runs; the screen shows a
		// toast and closes.
		act = (Activity) getIntent().getSerializableExtra("act");
		if (act != null) {
			actId = act.getId();
			initViews();
			// Both page counters start at 1, so the first request asks for page 1. totalPage also
			// starts at 1, so onLoadMore will not advance until a response has stored the real
			// page count.
			for (int i = 0; i < pageNum.length; i++) {
				pageNum[i] = 1;
				totalPage[i] = 1;
			}
			getData(tag);
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		btn_sign_area_look = (TextView) findViewById(R.id.look_btn);
		// The activity itself is the listener, and its onClick below handles look_btn.
		btn_sign_area_look.setOnClickListener(this);
		rg_signRange = (RadioGroup) findViewById(R.id.condition_lay);
		rg_signRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio id to the ifInRange value sent to the server: 2 for all, 1 for
				// inside, 0 for outside. An unmatched id leaves the previous value in place.
				switch (checkedId) {
				case R.id.rb_all:
					signRangeValue = 2;
					break;
				case R.id.rb_inner:
					signRangeValue = 1;
					break;
				case R.id.rb_outer:
					signRangeValue = 0;
					break;
				}
				// Only the first list's page restarts, because ifInRange is sent only for tag 1;
				// the reload itself uses whichever tab is current.
				pageNum[0] = 1;
				getData(tag);
			}
		});
		rb_all = (RadioButton) findViewById(R.id.rb_all);
		rb_inner = (RadioButton) findViewById(R.id.rb_inner);
		rb_outer = (RadioButton) findViewById(R.id.rb_outer);

		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);

		// These indexes are TabHost positions 0 and 1, while tag uses 1 and 2 for the same tabs.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// The underline drawable is sized to half the screen width, one of the two side-by-side
		// tab buttons, and is first shown under tab 1 as the selected tab.
		drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight()); // 设置边界
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// 创建一个TabHost 必须要执行setup()
		tabHost.setup();
		// 添加一个Tab选项卡
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_listView1)); // 指定要加载的布局文件或者Activity或者View
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_listView2)); // 指定要加载的布局文件或者Activity或者View

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The inactive tab's text gets alpha 0x80 to dim it, and the shared underline
				// drawable moves to the active tab.
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag = 2;
				}
				// tag - 1 turns the tab number into an array index; resetting to page 1 before
				// getData makes the reload replace the list from its first page.
				pageNum[tag - 1] = 1;
				getData(tag);
			}
		});
		
		listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new SignMemberListAdapter(context, actslist1);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new NotSignMemberListAdapter(context, actslist2);
		listView2.setAdapter(mAdapter2);
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The single record is wrapped in a list so the map screen gets "actSigns" in the
				// same form the look button sends with every loaded record.
				ActivitySign as = (ActivitySign) parent.getItemAtPosition(position);
				List<ActivitySign> aslist = new ArrayList<ActivitySign>();
				aslist.add(as);
				Intent intent = new Intent(context, ActSignMapActivity.class);
				intent.putExtra("act", act);
				intent.putExtra("actSigns", (Serializable) aslist);
				startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityMember am = (ActivityMember) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
				intent.putExtra("member", am);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Fetches page pageNum[tag - 1] of the given list and replaces that list's contents with it.
	 * The parameter shadows the field tag, so the callback fills the list that was requested even
	 * if the tab changes before the response arrives.
	 */
	private void getData(int tag) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId", actId);
		params.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
		// Tab 1 asks for status "1" plus the range filter; tab 2 asks for status "0" and sends no
		// range filter.
		if (tag == 1) {
			params.addQueryStringParameter("status", "1");
			params.addQueryStringParameter("ifInRange", signRangeValue + "");
		} else if (tag == 2) {
			params.addQueryStringParameter("status", "0");
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// xUtils takes this expiry in milliseconds, so the same GET repeated within half a second
		// can be answered from its cache.
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/activity/member/getSignPage", params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					// Any code other than 200 only stops the spinner and shows the code and
					// message; neither list is changed.
					if (object.optInt("code") == 200) {
						JSONObject body = object.getJSONObject("body");
						// getJSONObject throws when countMap is missing; the catch below then
						// stops the spinner and leaves the labels and lists as they were.
						JSONObject countmap = body.getJSONObject("countMap");
						int signedcnt = countmap.optInt("signCount");
						int nosignedcnt = countmap.optInt("notSignCount");
						String tab1Str = "已签到" + "(" + signedcnt + ")";
						String tab2Str = "未签到" + "(" + nosignedcnt + ")";
						Spannable WordtoSpan1 = new SpannableString(tab1Str);
						// The first four characters are the three-character label plus "(", shown
						// at 16dp; the rest is the count and ")" at 13dp. For "已签到(12)", length 7,
						// characters 0-3 are 16dp and 4-6 are 13dp.
						WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Spannable WordtoSpan2 = new SpannableString(tab2Str);
						WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_tab_1.setText(WordtoSpan1);
						tv_tab_2.setText(WordtoSpan2);
						
						int allCount = countmap.optInt("allCount");
						int inCount = countmap.optInt("inCount");
						int outCount = countmap.optInt("outCount");
						
						String rb1Str = "全部" + "(" + allCount + ")";
						String rb2Str = "范围内" + "(" + inCount + ")";
						String rb3Str = "范围外" + "(" + outCount + ")";
						
						Spannable WordtoSpan1rb = new SpannableString(rb1Str);
						// "全部(" is three characters, so this label splits at 3, while the two
						// three-character range labels split at 4.
						WordtoSpan1rb.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan1rb.setSpan(new AbsoluteSizeSpan(dp2px(12)), 3, rb1Str.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						Spannable WordtoSpan2rb = new SpannableString(rb2Str);
						WordtoSpan2rb.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan2rb.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, rb2Str.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						Spannable WordtoSpan3rb = new SpannableString(rb3Str);
						WordtoSpan3rb.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan3rb.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, rb3Str.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						rb_all.setText(WordtoSpan1rb);
						rb_inner.setText(WordtoSpan2rb);
						rb_outer.setText(WordtoSpan3rb);
						// The spinner is dismissed before the page is parsed, so a parse failure
						// after this point does not leave it showing.
						stopProcess();
						
						if (tag == 1) {
							// The signed list is read from activitySignPage and the unsigned list
							// from activityMemberPage; each stores its totalPage for onLoadMore.
							JSONObject activitySignPage = body.getJSONObject("activitySignPage");
							totalPage[0] = activitySignPage.optInt("totalPage");
							JSONArray jsonlist = activitySignPage.getJSONArray("list");
							List<ActivitySign> list = JSONBuilder.getBuilder().jsonToObjects(
									jsonlist.toString(), ActivitySign.class);
							// Clearing and refilling the list, instead of assigning a new one,
							// keeps the adapter's reference valid. An empty or null page leaves
							// the list empty.
							actslist1.clear();

							if (list != null && list.size() > 0) {
								actslist1.addAll(list);
							}
							mAdapter1.notifyDataSetChanged();
							listView1.stopRefresh();
						} else if (tag == 2) {
							JSONObject activityMemberPage = body.getJSONObject("activityMemberPage");
							totalPage[1] = activityMemberPage.optInt("totalPage");
							JSONArray jsonlist = activityMemberPage.getJSONArray("list");
							List<ActivityMember> list = JSONBuilder.getBuilder().jsonToObjects(
									jsonlist.toString(), ActivityMember.class);
							actslist2.clear();
							if (list != null && list.size() > 0) {
								actslist2.addAll(list);
							}
							mAdapter2.notifyDataSetChanged();
							listView2.stopRefresh();
						}
					} else {
						stopProcess();
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				stopProcess();
				listView1.stopRefresh();
				listView2.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Requests the page that onLoadMore has already advanced and appends it through addItemLast
	 * instead of clearing. An empty page shows a toast, and the page counter stays advanced. No
	 * cache expiry is set here.
	 */
	private void getMore(int tag) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (tag == 1) {
			params.addQueryStringParameter("status", "1");
			params.addQueryStringParameter("ifInRange", signRangeValue + "");
		} else if (tag == 2) {
			params.addQueryStringParameter("status", "0");
		}
		showProcess();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId", actId);
		params.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/activity/member/getSignPage", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The raw response body is written to the debug log before it is parsed.
						Log.d("info", "getMore my activity sign list" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								JSONObject countmap = body.getJSONObject("countMap");
								int signedcnt = countmap.optInt("signCount");
								int nosignedcnt = countmap.optInt("notSignCount");
								String tab1Str = "已签到" + "(" + signedcnt + ")";
								String tab2Str = "未签到" + "(" + nosignedcnt + ")";
								Spannable WordtoSpan1 = new SpannableString(tab1Str);
								WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								Spannable WordtoSpan2 = new SpannableString(tab2Str);
								WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tv_tab_1.setText(WordtoSpan1);
								tv_tab_2.setText(WordtoSpan2);
								
								int allCount = countmap.optInt("allCount");
								int inCount = countmap.optInt("inCount");
								int outCount = countmap.optInt("outCount");
								
								String rb1Str = "全部" + "(" + allCount + ")";
								String rb2Str = "范围内" + "(" + inCount + ")";
								String rb3Str = "范围外" + "(" + outCount + ")";
								
								Spannable WordtoSpan1rb = new SpannableString(rb1Str);
								WordtoSpan1rb.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								WordtoSpan1rb.setSpan(new AbsoluteSizeSpan(dp2px(12)), 3, rb1Str.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								Spannable WordtoSpan2rb = new SpannableString(rb2Str);
								WordtoSpan2rb.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								WordtoSpan2rb.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, rb2Str.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								Spannable WordtoSpan3rb = new SpannableString(rb3Str);
								WordtoSpan3rb.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								WordtoSpan3rb.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, rb3Str.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								rb_all.setText(WordtoSpan1rb);
								rb_inner.setText(WordtoSpan2rb);
								rb_outer.setText(WordtoSpan3rb);
								stopProcess();
								if (tag == 1) {
									JSONObject activitySignPage = body.getJSONObject("activitySignPage");
									totalPage[0] = activitySignPage.optInt("totalPage");
									JSONArray jsonlist = activitySignPage.getJSONArray("list");
									List<ActivitySign> morelist1 = JSONBuilder.getBuilder().jsonToObjects(
											jsonlist.toString(), ActivitySign.class);
									if (morelist1 != null && morelist1.size() > 0) {
										// addItemLast appends to actslist1 itself, because the
										// adapter holds that same list.
										mAdapter1.addItemLast(morelist1);
										mAdapter1.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								} else if (tag == 2) {
									JSONObject activityMemberPage = body.getJSONObject("activityMemberPage");
									totalPage[1] = activityMemberPage.optInt("totalPage");
									JSONArray jsonlist = activityMemberPage.getJSONArray("list");
									List<ActivityMember> morelist2 = JSONBuilder.getBuilder().jsonToObjects(
											jsonlist.toString(), ActivityMember.class);
									if (morelist2 != null && morelist2.size() > 0) {
										mAdapter2.addItemLast(morelist2);
										mAdapter2.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								}
								// Both footers are stopped whichever list asked, so the other
								// list's footer is also reset.
								listView1.stopLoadMore();
								listView2.stopLoadMore();
							} else {
								stopProcess();
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							listView1.stopLoadMore();
							listView2.stopLoadMore();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						listView1.stopLoadMore();
						listView2.stopLoadMore();
						showCustomToast("获取更多数据失败");
					}
				});
	}
	
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			pageNum[tag - 1] = 1;
			if (tag == 1) {
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tag == 2) {
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			}
			getData(tag);
		}
		listView1.stopRefresh();
		listView2.stopRefresh();
	}
	
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// A new page is fetched only while the current one is below the stored total: with
			// page 1 of 3 it requests page 2, and at page 3 of 3 it only shows the toast. A stored
			// total of 0 never allows a fetch.
			if (pageNum[tag - 1] < totalPage[tag - 1]) {
				pageNum[tag - 1]++;
				getMore(tag);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// The footers are closed right away; getMore closes them again when its response arrives.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}
	
	/**
	 * Switches the TabHost to its tab, whose change listener reloads data. It shows the range
	 * radio group only for the first tab, since only the signed list is filtered by range.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int tabIndex) {
			index = tabIndex;
		}
		
		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
			if(index == 0){
				rg_signRange.setVisibility(View.VISIBLE);
			}else{
				rg_signRange.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_btn:
			if (actslist1 != null && actslist1.size() > 0) {
				Intent intent = new Intent(context, ActSignMapActivity.class);
				intent.putExtra("act", act);
				intent.putExtra("actSigns", (Serializable) actslist1);
				startActivity(intent);
			}else{
				showCustomToast("没有人参与签到");
			}
			break;
		}
	}

	/**
	 * Lists members who have not signed in. It uses the same row layout as the signed list, but
	 * hides the address and shows the not-signed marker. Its backing list is the activity's
	 * actslist2, not a copy.
	 */
	class NotSignMemberListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<ActivityMember> memberList;

		public NotSignMemberListAdapter(Context context, List<ActivityMember> arrayList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			memberList = arrayList;
		}

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled and stored as the tag only when a new row is inflated; a
			// recycled row replaces it with the holder saved in its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.act_sign_mgr_list_item, null);
				holder.pic = (CircleImageView) convertView.findViewById(R.id.member_item_portrait);
				holder.tv_name = (TextView) convertView.findViewById(R.id.member_item_name);
				holder.iv_sex = (ImageView) convertView.findViewById(R.id.member_item_sex);
				holder.tv_address = (TextView) convertView.findViewById(R.id.member_item_address);
				holder.tv_notSign = (TextView) convertView.findViewById(R.id.member_item_not_sign);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ActivityMember am = memberList.get(position);
			User user = am.getUser();
			// When there is no user, the name is blanked and the male icon and default portrait
			// are set, so a recycled row shows nothing from its previous member.
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tv_name.setText(user.getNickName());
				} else {
					holder.tv_name.setText("");
				}
				// Sex value 1 shows the female icon; any other value, including null, shows the
				// male icon.
				if (user.getSex() != null && user.getSex() == 1) {
					holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
				}
				// 图片显示
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					// A non-empty portrait URL is loaded with the app's portrait display options;
					// otherwise a fixed drawable URI is shown without options.
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(),
							holder.pic, App.getPortraitImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://2130838301", holder.pic);
				}
			} else {
				holder.tv_name.setText("");
				holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
				ImageLoader.getInstance().displayImage("drawable://2130838301", holder.pic);
			}
			// These two calls set visibility on every bind because the row layout is shared with
			// the signed list, which shows the address and hides this marker.
			holder.tv_address.setVisibility(View.GONE);
			holder.tv_notSign.setVisibility(View.VISIBLE);
			return convertView;
		}

		/**
		 * Appends to the shared backing list without notifying; callers must call
		 * notifyDataSetChanged afterwards.
		 */
		public void addItemLast(List<ActivityMember> datas) {
			memberList.addAll(datas);
		}

		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv_name;
			public ImageView iv_sex;
			public TextView tv_address;
			public TextView tv_notSign;
		}
	}

	/**
	 * Lists members who signed in, showing each sign record's address, creation time and an
	 * out-of-range marker. It draws from actslist1, the same list the activity clears, fills and
	 * sends to the map screen.
	 */
	class SignMemberListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<ActivitySign> memberList;

		public SignMemberListAdapter(Context context, List<ActivitySign> arrayList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			memberList = arrayList;
		}

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.act_sign_mgr_list_item, null);
				holder.pic = (CircleImageView) convertView.findViewById(R.id.member_item_portrait);
				holder.tv_name = (TextView) convertView.findViewById(R.id.member_item_name);
				holder.iv_sex = (ImageView) convertView.findViewById(R.id.member_item_sex);
				holder.tv_address = (TextView) convertView.findViewById(R.id.member_item_address);
				holder.tv_time = (TextView) convertView.findViewById(R.id.member_item_time);
				holder.tv_out = (TextView) convertView.findViewById(R.id.member_item_out);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ActivitySign as = memberList.get(position);
			User user = as.getUser();
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tv_name.setText(user.getNickName());
				} else {
					holder.tv_name.setText("");
				}
				if (user.getSex() != null && user.getSex() == 1) {
					holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
				}
				// 图片显示
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(),
							holder.pic, App.getPortraitImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://2130838301", holder.pic);
				}
			}
			holder.tv_address.setVisibility(View.VISIBLE);
			holder.tv_address.setText(as.getAddress());
			
			holder.tv_time.setVisibility(View.VISIBLE);
			// The creation time is shown as the server returned it, with no formatting.
			holder.tv_time.setText(as.getCreateTime());
			
			// ifInRange 0 marks a sign-in outside the range, the same value the filter sends for
			// outside; any other value hides the marker.
			if (as.getIfInRange() == 0) {
				holder.tv_out.setVisibility(View.VISIBLE);
			}else{
				holder.tv_out.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Appends to actslist1, the shared list; the caller then calls notifyDataSetChanged.
		 */
		public void addItemLast(List<ActivitySign> datas) {
			memberList.addAll(datas);
		}

		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv_name;
			public ImageView iv_sex;
			public TextView tv_address;
			public TextView tv_time;
			public TextView tv_out;
		}
	}
}

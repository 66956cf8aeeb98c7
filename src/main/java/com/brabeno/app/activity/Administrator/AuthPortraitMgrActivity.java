/*
 * Shows an administrator the submitted inch-photo (portrait) applications, one page at a time, in
 * a pull-to-refresh list split across three approval-status tabs and filtered by nation, province
 * or college. The tab buttons set approveStatus, and the three area popups set the type/typeValue
 * filter. Each change resets the page counters and calls getDataList, whose response
 * parseJsonResult merges into the current tab's own list before pointing the single list adapter
 * at it. Country and province choices are loaded at start; colleges load only after a province is
 * picked, and a college with campuses opens a second dialog before filtering. Reloads also come
 * from pull-to-refresh, a broadcast action and a static flag checked in onResume.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.model.UserMemberPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 寸照提交罗列管理
 */
public class AuthPortraitMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	/**
	 * Static, so it is shared by every instance of this screen. When it is true, the next onResume
	 * clears it and reloads the current tab from page 1.
	 */
	public static boolean isNeedRefresh = false;
	
	/**
	 * Action that the receiver registered in onCreate listens for; any broadcast carrying it
	 * reloads the current tab from page 1.
	 */
	public final static String UPDATE_AUTH_PORTRAIT_APPLY_ACTION = "com.brabeno.app.authPortrait.apply";
	
	private LinearLayout tabLay;
	private RelativeLayout mRlSelectCountry;
	private TextView mTvSelectCountry;
	private ImageView mIvSelectCountry;
	private RelativeLayout mRlSelectProvince;
	private TextView mTvSelectProvince;
	private ImageView mIvSelectProvince;
	private RelativeLayout mRlSelectCollege;
	private TextView mTvSelectCollege;
	private ImageView mIvSelectCollege;
	private XSwipeMenuListView mListView;
	private TextView tvNoDataTxt;
	private Button tv_tab_1,tv_tab_2,tv_tab_3;
	private TabHost tabHost;
	
	//区域选择相关
	private PopupWindow countryPopupWindow, provincePopupWindow, collegePopupWindow;
	/**
	 * Backing lists for the three popup adapters. They are cleared and refilled in place, never
	 * replaced, because each DataAdapter keeps a reference to the same list object.
	 */
	private List<NationUser> countrylist = new ArrayList<>();
	private List<ProvinceUser> provincelist = new ArrayList<>();
	private List<CollegeUser> collegelist = new ArrayList<>();
	private DataAdapter countryAdapter, provinceAdapter, collegeAdapter;
	/**
	 * Area filter sent with every list request: "0" filters by nation id, "1" by province code and
	 * "2" by college or campus id. Until the user picks an area, requests go out as type "0" with
	 * value "1".
	 */
	private String type = "0";
	private String typeValue = "1";
	
	/**
	 * Kept in a field so unRegisterReceiver can pass the same instance that was registered.
	 */
	private UpdateAuthPortraitApplyBroadcast receiver;
	
	//待审批、已通过、未通过
	private int approveStatus = 3;
	/**
	 * One 1-based page counter per tab, indexed by tabHost's current tab (0, 1, 2). onLoadMore
	 * increments it before requesting, and onFailure steps it back.
	 */
	private int pageNum1 = 1, pageNum2 = 1, pageNum3 = 1;
	/**
	 * Rows loaded so far for each tab. Null means nothing is loaded or the filter was reset. Only
	 * one of these is attached to mAdapter at a time.
	 */
	private ArrayList<UserMember> mList1, mList2, mList3;
	private TaiXueUserManagerAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_portrait_mgr);
		
		// Registered before any view exists and unregistered in onDestroy, so a broadcast can
		// reach onRefresh for the whole life of the screen.
		registerReceiver();
		
		setTitle("寸照提交申请管理");
		
		// Order matters: initView creates tabHost, which getDataList reads, and initData attaches
		// mAdapter, which parseJsonResult calls. The menu setup creates the adapters that the
		// country and province callbacks notify.
		initView();
		initData();
		initCountryMenu();
		initProvinceMenu();
		initCollegeMenu();
		// Nations and provinces are fetched once up front. College lists are fetched only when a
		// province is chosen.
		getCountryData();
		getProvinceData();
		getDataList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before refreshing, so one request to refresh produces one reload.
		if(isNeedRefresh){
			isNeedRefresh = false;
			onRefresh();
		}
	}
	
	/**
	 * Sends one GET for the current tab, carrying token, user, area filter, approveStatus and that
	 * tab's curPage. On success, parseJsonResult fills the tab's list. No network check is made
	 * here, unlike onRefresh and onLoadMore.
	 */
	private void getDataList() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("value", typeValue);
		params.addQueryStringParameter("approveStatus", approveStatus+"");
		// Only the visible tab's counter is sent, so each tab pages independently. For example,
		// tab 1 on its third page sends curPage=3 while tab 0 may still be on 1.
		switch (tabHost.getCurrentTab()) {
		case 0:
			params.addQueryStringParameter("curPage", pageNum1+"");
			break;
		case 1:
			params.addQueryStringParameter("curPage", pageNum2+"");
			break;
		case 2:
			params.addQueryStringParameter("curPage", pageNum3+"");
			break;
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080"
				+ "/api/social/user/auth/inchPhoto/getPage", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getDataList--onSuccess-->"+responseInfo.result);
						// Both indicators are stopped because this request may have been started
						// by a pull-to-refresh, a load-more or a filter change.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						JSONObject object;
						try {
							object = new JSONObject(responseInfo.result);
							// The HTTP call can succeed while the body reports an error. Only code
							// 200 is parsed; any other code is shown as "code : message" followed
							// by exceptionDescription.
							if (object.optInt("code") == 200) {
								parseJsonResult(object.optString("body"));
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message")
										+object.optString("exceptionDescription"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProcess();
							showCustomToast("数据异常");
							LogForYJP.i(TAG, e.toString());
						} finally {
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						mListView.stopLoadMore();
						mListView.stopRefresh();
						// Undoes the increment made by onLoadMore, so the next load-more asks for
						// the same page again. The floor of 1 keeps a failed refresh from dropping
						// to page 0. For example, if pageNum2 was raised to 3 and the request
						// fails, it returns to 2.
						switch (tabHost.getCurrentTab()) {
						case 0:
							if (pageNum1 > 1) pageNum1--;
							break;
						case 1:
							if (pageNum2 > 1) pageNum2--;
							break;
						case 2:
							if (pageNum3 > 1) pageNum3--;
							break;
						}
						showCustomToast(error + " : " + msg);
						LogForYJP.i(TAG, "getDataList--onFailure-->"+ error + "  " + msg);
					}
				});

	}
	
	/**
	 * Turns the body into a UserMemberPage and merges its rows into the current tab's list. Page 1
	 * replaces the list and later pages append to it. It then toggles the empty view and load-more
	 * from the page count.
	 */
	private void parseJsonResult(String bodyJsonString){
		UserMemberPage umPage = JSONBuilder.getBuilder().jsonToObject(bodyJsonString, UserMemberPage.class);
		// An unparseable body leaves the lists, labels and adapter exactly as they were.
		if (umPage == null) {
			return;
		}
		ArrayList<UserMember> newList = umPage.getList();
		if(umPage != null){
			// Every response carries the counts for all three statuses, so all three tab labels
			// are refreshed whichever tab asked.
			tv_tab_1.setText("未审批("+umPage.getNotApproveCount()+")");
			tv_tab_2.setText("已通过("+umPage.getApprovedCount()+")");
			tv_tab_3.setText("未通过("+umPage.getFailApproveCount()+")");
		}
		switch (tabHost.getCurrentTab()) {
		case 0:
			// Page 1 replaces the list outright, dropping rows from an earlier filter or refresh.
			// A null newList leaves mList1 null, which shows the empty text.
			if (pageNum1 == 1) {
				mList1 = newList;
			} else {
				// A list can be null on page 2 or later if it was reset but the counter was not,
				// so a fresh list is created before appending.
				if (mList1 == null) {
					mList1 = new ArrayList<>();
				}
				if (newList != null)
					mList1.addAll(newList);
			}
			if (mList1!=null && mList1.size()>0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList1);
			// Load-more turns off when this page is the last one or the server reports 0 or 1
			// pages. For example, totalPage 3 with pageNum1 3 disables it, while totalPage 5 with
			// pageNum1 2 keeps it on.
			if ((pageNum1 == umPage.getTotalPage()) || umPage.getTotalPage()==0 || umPage.getTotalPage()==1) {
				mListView.setPullLoadEnable(false);
				if(newList != null && newList.size()>0 && pageNum1 != 1){
					// The "all loaded" toast appears only when a later page actually brought rows,
					// so a first load that fits on one page stays silent.
					Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			} else {
				mListView.setPullLoadEnable(true);
			}
			break;
		case 1:
			// Same merge and paging rules as tab 0, applied to pageNum2 and mList2.
			if (pageNum2 == 1) {
				mList2 = newList;
			} else {
				if (mList2 == null) {
					mList2 = new ArrayList<>();
				}
				if (newList != null)
					mList2.addAll(newList);
			}
			if (mList2!=null && mList2.size()>0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList2);
			if ((pageNum2 == umPage.getTotalPage()) || umPage.getTotalPage()==0 || umPage.getTotalPage()==1) {
				mListView.setPullLoadEnable(false);
				if(newList != null && newList.size()>0 && pageNum2 != 1){
					Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			} else {
				mListView.setPullLoadEnable(true);
			}
			break;
		case 2:
			// Same merge and paging rules as tab 0, applied to pageNum3 and mList3.
			if (pageNum3 == 1) {
				mList3 = newList;
			} else {
				if (mList3 == null) {
					mList3 = new ArrayList<>();
				}
				if (newList != null)
					mList3.addAll(newList);
			}
			if (mList3!=null && mList3.size()>0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList3);
			if ((pageNum3 == umPage.getTotalPage()) || umPage.getTotalPage()==0 || umPage.getTotalPage()==1) {
				mListView.setPullLoadEnable(false);
				if(newList != null && newList.size()>0 && pageNum3 != 1){
					Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			} else {
				mListView.setPullLoadEnable(true);
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		findView();
		addListener();
	}
	
	private void initData() {
		// Starts with no list, so getCount returns 0 and the list is blank until the first
		// response arrives.
		mAdapter = new TaiXueUserManagerAdapter(null);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * 初始化国家下拉列表框控件
	 */
	private void initCountryMenu() {
		// Each popup inflates its own copy of the shared popup layout, so the three ListViews and
		// adapters are independent.
		View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);
		countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
		popupWindowListView.setAdapter(countryAdapter);
		popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Closes the dropdown and puts the arrow back to its closed state before applying
				// the choice.
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
				}
				NationUser item = (NationUser) parent.getItemAtPosition(position);
				mTvSelectCountry.setText(item.getName());
				// Choosing a nation switches the filter to nation level, with that nation's id as
				// the value.
				type = "0";
				typeValue = item.getId()+"";
				// The first row re-enables the province picker and restores its prompt texts. Any
				// other row disables the province picker and shows "--" in the province and
				// college labels.
				if(position == 0){
					mRlSelectProvince.setEnabled(true);
					mTvSelectProvince.setText("选择省份");
					mTvSelectCollege.setText("选择城市");
				}else{
					mRlSelectProvince.setEnabled(false);
					mTvSelectProvince.setText("--");
					mTvSelectCollege.setText("--");
				}
				// The filter changed, so all three tabs drop their pages and rows, not just the
				// visible one. Otherwise switching tabs would append old-filter rows.
				initPageNumAndList();
				getDataList();
			}
		});
		// Gives the popup a background (an empty bitmap), which PopupWindow needs on older Android
		// versions before outside touches and the back key will dismiss it.
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		// 将选择框的范围扩大到点击外的地方是隐藏
		countryPopupWindow.setOutsideTouchable(true);
		countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	
			@Override
			public void onDismiss() {
				mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
				
				mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
	
			}
		});
	}
	
	/**
	 * 初始化省份下拉列表框控件
	 */
	private void initProvinceMenu() {
		// Built like the nation popup, but each row here is a ProvinceUser.
		View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);
		provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
		popupWindowListView.setAdapter(provinceAdapter);
		popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
				}
				ProvinceUser item = (ProvinceUser) parent.getItemAtPosition(position);
				mTvSelectProvince.setText(item.getProvinceName());
				mRlSelectProvince.setEnabled(true);
				// Province level filter, keyed by province code rather than an id.
				type = "1";
				typeValue = item.getProvinceCode();
				// The college label resets to "全部" because the new filter covers the whole
				// province.
				mTvSelectCollege.setText("全部");
				// The list reload and the college fetch run as two independent requests. The
				// college popup fills whenever its response arrives.
				initPageNumAndList();
				getDataList();
				// 获取省份对应的学校名称
				getCollegeData(item.getProvinceCode());
			}
		});
		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		// 将选择框的范围扩大到点击外的地方是隐藏
		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	
			@Override
			public void onDismiss() {
				
				mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
				
				mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
	
			}
		});
	}
	
	/**
	 * 初始化城市（院校/分校/分校区）下拉列表框控件
	 */
	private void initCollegeMenu() {
		// Tapping a college here does not filter yet. getIsolateCampusesByCollegeId first decides
		// whether to offer a campus dialog or to filter by the college itself.
		View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		collegePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		collegePopupWindow.setFocusable(true);
		collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
		popupWindowListView.setAdapter(collegeAdapter);
		popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// getXxmc is passed along so the label can be set if the college turns out to have
				// no campuses.
				CollegeUser item = (CollegeUser) parent.getItemAtPosition(position);
				// 查询该学校的分校区
				getIsolateCampusesByCollegeId(item.getId(), item.getXxmc());
			}
		});
		collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		// 将选择框的范围扩大到点击外的地方是隐藏
		collegePopupWindow.setOutsideTouchable(true);
		collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	
			@Override
			public void onDismiss() {
				
				mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
				mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
	
			}
		});
	}
	
	/**
	 * Resets every tab to page 1 with no rows. The next response for each tab then replaces rather
	 * than appends.
	 */
	private void initPageNumAndList(){
		pageNum1 = 1;
		pageNum2 = 1;
		pageNum3 = 1;
		mList1 = null;
		mList2 = null;
		mList3 = null;
	}
	
	/**
	 * 获取国家数据
	 */
	private void getCountryData() {
		// When offline the method only shows a toast; nothing retries later, so the nation popup
		// stays empty.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
		} else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080"+"/api/social/user/auth/inchPhoto/nation", params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getCountryData--onSuccess-->"+responseInfo.result);
							String result  = responseInfo.result.toString();
							JSONObject object;
							try {
								object = new JSONObject(result);
								if (object.optInt("code") == 200 ) {
									// getJSONArray throws if body is missing or not an array. The
									// catch below only prints it, leaving the old list in place.
									JSONArray obj = object.getJSONArray("body");
									List<NationUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), NationUser.class);
									// Cleared inside the callback, so a reload replaces entries
									// instead of duplicating them. The adapter is notified even
									// for an empty body, which empties the popup.
									countrylist.clear();
									if(tmplist != null && tmplist.size() != 0){
										countrylist.addAll(tmplist);
									}
									countryAdapter.notifyDataSetChanged();
								
								} else {
									// A non-200 code is shown as "code message".
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
			});
		}
	}
	
	/**
	 * 获取省份显示数据
	 */
	private void getProvinceData() {
		// Cleared before the network check and the request, so the popup is empty until the
		// response arrives and stays empty when offline.
		provincelist.clear();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
		} else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080"+"/api/social/user/auth/inchPhoto/province", params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getProvinceData--onSuccess-->"+responseInfo.result);
							String result  = responseInfo.result.toString();
							JSONObject object;
							try {
								object = new JSONObject(result);
								if (object.optInt("code") == 200 ) {
									JSONArray obj = object.getJSONArray("body");
									List<ProvinceUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceUser.class);
									if(tmplist != null && tmplist.size() != 0){
										provincelist.addAll(tmplist);
									}
									provinceAdapter.notifyDataSetChanged();
								
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
			});
		}
	}
	
	/**
	 * 获取学校列表
	 * @param provinceCode
	 */
	private void getCollegeData(final String provinceCode) {
		// Clears the previous province's colleges immediately, so the popup cannot show stale
		// schools while the new request is in flight.
		collegelist.clear();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
		} else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			// The server is asked only for colleges under the chosen province code.
			params.addQueryStringParameter("provinceCode", provinceCode);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080"+"/api/social/user/auth/inchPhoto/college", params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getCollegeData--onSuccess-->"+responseInfo.result);
							String result  = responseInfo.result.toString();
							JSONObject object;
							try {
								object = new JSONObject(result);
								if (object.optInt("code") == 200 ) {
									JSONArray obj = object.getJSONArray("body");
									List<CollegeUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeUser.class);
									if(tmplist != null && tmplist.size() != 0){
										collegelist.addAll(tmplist);
									}
									collegeAdapter.notifyDataSetChanged();
								
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
			});
		}
	}
	
	/**
	 * Asks for the campuses that depend on the tapped college. If any come back, it builds College
	 * entries (the main college first, then each campus) and shows them in a dialog. If none come
	 * back, it applies the college itself as the type "2" filter.
	 */
	private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET from its HTTP cache, so each
		// tap gets a fresh campus list.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080" + "/api/social/college/getDependentCampusesByCollegeId",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						stopProcess();
						try {
							JSONObject object = new JSONObject(result);
							// Unlike the other callbacks this uses getInt, so a missing code
							// throws. The broad catch below turns that into a toast.
							if (object.getInt("code") == 200) {
								// A 200 response without a body does nothing: the popup stays open
								// and the filter is unchanged.
								if (object.has("body")) {
									List<CollegeCampuses> campusesList = JSONBuilder.getBuilder()
											.jsonToObjects(object.getString("body"), CollegeCampuses.class);
									if (campusesList != null && campusesList.size() > 0) {
										List<College> colleges = new ArrayList<>();
										// 添加主校
										College cMain = SelectCollegeActivity.getCollegeById(context, collegeId);
										if (cMain != null) {
											colleges.add(cMain);
										}
										for (CollegeCampuses cc : campusesList) {
											College cd = new College();
											cd.setId(cc.getId());
											cd.setParentId(cc.getCollegeId());
											cd.setIfIndependent(cc.getIfIndependent());
											// 如果是独立学校名称+校区名称，否则只显示校区名称
											if (cc.getIfIndependent() == 1 && cMain != null) {
												cd.setXxmc(cMain.getXxmc() + cc.getXqmc());
											} else {
												cd.setXxmc(cc.getXqmc());
											}
											cd.setXxjd(cc.getXqjd());
											cd.setXxwd(cc.getXqwd());
											colleges.add(cd);
										}
										// 显示学校对应的校区供选择提交
										showChooseCollegeDialog(colleges);
									} else {
										// No campuses, so the tapped college itself becomes the
										// filter and the popup closes here rather than from a
										// dialog.
										if (collegePopupWindow.isShowing()) {
											collegePopupWindow.dismiss();
											mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
										}
										mTvSelectCollege.setText(collegeName);
										type = "2";
										typeValue = collegeId;
										initPageNumAndList();
										getDataList();
									}
								}
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
							ToastUtil.showS(context, "获取数据异常" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取分校区数据失败，请返回重试");
					}
				});
	}
	
	/**
	 * Shows the campus choices in a cancellable dialog. A cancelled dialog leaves the filter and
	 * the college popup as they were.
	 */
	private void showChooseCollegeDialog(final List<College> colleges) {
		View layout = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		// Names are copied in list order, so a tapped position indexes straight back into
		// colleges.
		String[] campusNames = new String[colleges.size()];
		for (int i = 0; i < colleges.size(); i++) {
			campusNames[i] = colleges.get(i).getXxmc();
		}
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new ArrayAdapter<String>(context, R.layout.dropdown_list_item, campusNames));
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The college popup is still open under the dialog, so a choice closes both.
				if (collegePopupWindow.isShowing()) {
					collegePopupWindow.dismiss();
					mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
				}
				College co = colleges.get(position);
				mTvSelectCollege.setText(co.getXxmc());
				type = "2";
				// Whether the main college or a campus was chosen, the filter is type "2" with
				// that entry's id.
				typeValue = co.getId();
				initPageNumAndList();
				getDataList();
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Looks up the views and wires the three tab buttons to the TabHost. tabHost is created at the
	 * end of this method, so it does not exist before findView has run.
	 */
	private void findView() {
		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
		mRlSelectCountry.setOnClickListener(this);
		mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
		mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
		mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
		mRlSelectProvince.setOnClickListener(this);
		mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
		mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
		mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
		mRlSelectCollege.setOnClickListener(this);
		mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
		mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);
		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
		tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		// Each tab button selects its tab, sets the approveStatus code the server expects and
		// resets only that tab's page to 1 before reloading.
		tv_tab_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(0);
				// Tab 0 sends status 3, tab 1 sends 1 and tab 2 sends 2. Tab order and status
				// codes are not in the same sequence.
				approveStatus = 3;
				pageNum1 = 1;
				getDataList();
				// Jumps back to the top, since the list now shows another tab's rows.
				mListView.setSelection(0);
			}
		});
		tv_tab_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(1);
				approveStatus = 1;
				pageNum2 = 1;
				getDataList();
				mListView.setSelection(0);
			}
		});
		tv_tab_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(2);
				approveStatus = 2;
				pageNum3 = 1;
				getDataList();
				mListView.setSelection(0);
			}
		});
		//tab设置
		final Drawable drawable= getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set once
		// from its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tabHost=(TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab when a TabHost is found with findViewById instead of
		// hosted by a TabActivity.
		tabHost.setup();
		// All three tabs point at the same content view. The tabs only track which status is
		// active, and the single list is refilled on each switch.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));
		// Moves the bottom indicator drawable to the button of the newly selected tab and clears
		// it from the other two.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
				} else if (tabId.equals("tab3")) {
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
				}
			}
		});
	}
	
	/**
	 * 设置监听
	 */
	private void addListener() {
		// Click handling for the three area selectors goes to onClick below.
		mRlSelectCountry.setOnClickListener(this);
		mRlSelectProvince.setOnClickListener(this);
		mRlSelectCollege.setOnClickListener(this);
		
		// Enables both gestures; the list calls onRefresh and onLoadMore on this activity.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one more than the row's index in the tab list, so
				// position 1 opens element 0. The extra "type" tells the detail screen which
				// status the row came from.
				switch (tabHost.getCurrentTab()) {
				case 0:
					startActivity(new Intent(context, AuthPortraitDetailActivity.class).
					putExtra("item", (Serializable) mList1.get(position-1)).putExtra("type", "unapproved"));
					break;
				case 1:
					startActivity(new Intent(context, AuthPortraitDetailActivity.class).
					putExtra("item", (Serializable) mList2.get(position-1)).putExtra("type", "passed"));
					break;
				case 2:
					startActivity(new Intent(context, AuthPortraitDetailActivity.class).
					putExtra("item", (Serializable) mList3.get(position-1)).putExtra("type", "unpassed"));
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first, and clicks not handled there fall through to the area
		// selectors below.
		super.onClick(v);
		switch (v.getId()) {
		//筛选相关
		case R.id.rl_select_country:
			//弹框出现时对图标做出相应改变
			if (countryPopupWindow.isShowing()) {
				// 收起下拉列表
				countryPopupWindow.dismiss();
				mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
			} else {
				// 弹出下拉列表
				countryPopupWindow.showAsDropDown(tabLay);
				mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.rl_select_province:
			// Whether a nation was chosen is read from the label text: while it still shows the
			// prompt, the province picker will not open.
			if (mTvSelectCountry.getText().toString().equals("选择国家")) {
				showCustomToast("请先选择国家！");
				return;
			}
			//弹框出现时对图标做出相应改变
			if (provincePopupWindow.isShowing()) {
				// 收起下拉列表
				provincePopupWindow.dismiss();
				mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);

			} else {
				// 弹出下拉列表
				provincePopupWindow.showAsDropDown(tabLay);
				mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
	
		case R.id.rl_select_college:
			// The college picker needs both a nation and a province label past their prompts.
			// Choosing the first nation row puts the province prompt back, which blocks this
			// picker again.
			if(mTvSelectCountry.getText().toString().equals("选择国家")){
				showCustomToast("请先选择国家！");
				return ;
			}
			if(mTvSelectProvince.getText().toString().equals("选择省份")){
				showCustomToast("请先选择省份！");
				return ;
			}
			//弹框出现时对图标做出相应改变
			if (collegePopupWindow.isShowing()) {
				// 收起下拉列表
				collegePopupWindow.dismiss();
				mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
			} else {
				// 弹出下拉列表
				collegePopupWindow.showAsDropDown(tabLay);
				mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Reloads only the visible tab from page 1. Other tabs keep their counters until they are
	 * reloaded. When offline, it just stops the refresh indicator.
	 */
	@Override
	public void onRefresh() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			mListView.stopRefresh();
		}else{
			switch (tabHost.getCurrentTab()) {
			case 0:
				pageNum1 = 1;
				break;
			case 1:
				pageNum2 = 1;
				break;
			case 2:
				pageNum3 = 1;
				break;
			}
			getDataList();
		}
	}

	/**
	 * Moves the current tab one page ahead before requesting it. If the request fails, onFailure
	 * steps it back; for example, page 1 becomes 2, and on failure becomes 1 again.
	 */
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			mListView.stopLoadMore();
		}else{
			switch (tabHost.getCurrentTab()) {
			case 0:
				pageNum1++;
				break;
			case 1:
				pageNum2++;
				break;
			case 2:
				pageNum3++;
				break;
			}
			getDataList();
		}
	}
	
	/**
	 * 筛选框下拉列表适配器
	 */
	class DataAdapter extends ArrayAdapter<Object> {

		/**
		 * Shared by all three area popups. items is the same list object handed to ArrayAdapter,
		 * so clearing and refilling the backing list plus notifyDataSetChanged is enough to update
		 * it.
		 */
		private Context context;
		private int resourceId;
		private List<?> items;

		@SuppressWarnings("unchecked")
		public DataAdapter(Context context, int textViewResourceId,
				List<?> items) {
			// The unchecked cast lets one adapter class serve lists of NationUser, ProvinceUser or
			// CollegeUser.
			super(context, textViewResourceId, (List<Object>) items);
			this.context = context;
			this.resourceId = textViewResourceId;
			this.items = items;
		}

		/**
		 * 设置视图内容
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Builds a fresh row on every call instead of reusing convertView. The label text
			// comes from whichever of the three item types is present; any other type gives an
			// empty label.
			Object item = items.get(position);
			LinearLayout userListItem = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) context.getSystemService(inflater);
			vi.inflate(resourceId, userListItem, true);
			TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
			String content = "";
			String id = "";
			if (item instanceof NationUser) {
				content = ((NationUser) item).getName();
				((NationUser) item).getUserCount();
				id = ((NationUser) item).getId()+"";
			} else if(item instanceof ProvinceUser){
				
				content = ((ProvinceUser) item).getProvinceName();
				((ProvinceUser) item).getUserCount();
				id = ((ProvinceUser) item).getProvinceCode();
			} else if(item instanceof CollegeUser){
				content = ((CollegeUser) item).getXxmc();
				((CollegeUser) item).getUserCount();
				id = ((CollegeUser) item).getId();
			}
			typeText.setText(content);
			// The tag holds the item's key as a string: the nation id, the province code or the
			// college id.
			typeText.setTag(id);
			return userListItem;
		}

	}
	
	private void registerReceiver(){
		// The receiver instance is reused if one exists, so unRegisterReceiver always sees the
		// instance that was registered.
		if(receiver == null){
			receiver = new UpdateAuthPortraitApplyBroadcast();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_AUTH_PORTRAIT_APPLY_ACTION);
		registerReceiver(receiver, filter);
	}
	
	/**
	 * 删除注册过得广播
	 */
	private void unRegisterReceiver() {
		// Skipped when no receiver was created, since unregisterReceiver throws for a receiver
		// that is not registered.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
	}
	
	class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the update action triggers a reload; the filter was registered for that single
			// action.
			if(intent.getAction().equals(UPDATE_AUTH_PORTRAIT_APPLY_ACTION)){
				onRefresh();
			}
			
		}
	
	}
	
	/**
	 * Adapter for the main list. It holds a reference to whichever of mList1, mList2 or mList3
	 * belongs to the visible tab. Rows appended to that list are picked up when setmList is called
	 * again with the same list.
	 */
	class TaiXueUserManagerAdapter extends BaseAdapter {
		
		private List<UserMember> mList;

		public TaiXueUserManagerAdapter(List<UserMember> mList){
			this.mList = mList;
		}

		/**
		 * Swaps the reference and redraws. A null list makes the adapter report zero rows.
		 */
		public void setmList(List<UserMember> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view, and caches the child views in a
			// ViewHolder stored as the row's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_auth_portrait_manager_list, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.nick = (TextView) convertView.findViewById(R.id.nick);
				holder.gender = (TextView) convertView.findViewById(R.id.gender);
				holder.typeAndAge = (TextView) convertView.findViewById(R.id.type_and_age);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.nation = (TextView) convertView.findViewById(R.id.nation);
				holder.college = (TextView) convertView.findViewById(R.id.college);
				holder.major = (TextView) convertView.findViewById(R.id.major);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvTime.setText("申请时间：");
				holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
				holder.timeLay = (LinearLayout) convertView.findViewById(R.id.time_lay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Shows a 1-based row number, so position 0 displays "1".
			holder.tvNum.setVisibility(View.VISIBLE);
			holder.tvNum.setText((position+1)+"");
			UserMember um = mList.get(position);
			if(um!=null){
				
				UserMemberInchPhoto iphoto = um.getInchPhoto();
				// Photo choice: the newest photo first, then the history photo, otherwise the
				// local placeholder. The placeholder also replaces an image left over from a
				// recycled row.
				if(iphoto!=null && !TextUtils.isEmpty(iphoto.getNewestInchPhoto())){
					ImageLoader.getInstance().displayImage(iphoto.getNewestInchPhoto(), holder.icon, App.getImageLoaderDisplayOpition());
				}else if(iphoto!=null && !TextUtils.isEmpty(iphoto.getHistoryInchPhoto())){
					ImageLoader.getInstance().displayImage(iphoto.getHistoryInchPhoto(), holder.icon, App.getImageLoaderDisplayOpition());
				}else{
					//本地默认图片
					holder.icon.setImageResource(R.drawable.ic_empty);
				}
				// The application time row is hidden when there is no create time, and its text is
				// cleared so a recycled row shows nothing stale.
				if(iphoto!=null && !TextUtils.isEmpty(iphoto.getCreateTime())){
					holder.registerTime.setText(iphoto.getCreateTime());
					holder.timeLay.setVisibility(View.VISIBLE);
				}else{
					holder.registerTime.setText("");
					holder.timeLay.setVisibility(View.GONE);
				}
				
				String userType;
				// Type 0 reads the student record, 1 the employee record, 2 the alumni record, and
				// any other value the appeal record. A missing record blanks the text fields so a
				// recycled row shows nothing stale.
				if(um.getType() == 0){
					userType = "学生";
					OrganStudentBean stu = um.getStudentBean();
					if(stu != null){
				        holder.nick.setText(stu.getName());
				        // Sex "1" shows 女; any other value shows 男.
				        holder.gender.setText(stu.getSex().equals("1")? "女"
								: "男");
				        // Shows "type/age" when a birthday exists, otherwise the user type alone.
				        if(TextUtils.isEmpty(stu.getBirthday())){
							holder.typeAndAge.setText(userType);
						}else{
							holder.typeAndAge.setText(userType+"/"+getAgeByBirthday(stu.getBirthday()));
						}
					    if(TextUtils.isEmpty(stu.getTelephone())){
							holder.tel.setText("未设置");
						}else{
							holder.tel.setText(stu.getTelephone());
						}	
					    if(TextUtils.isEmpty(stu.getNation())){
							holder.nation.setText("未设置");
						}else{
							holder.nation.setText(stu.getNation());
						}
					    holder.nation.setText("[中国]");
					    if(TextUtils.isEmpty(stu.getCollegeId())){
							holder.college.setText("未设置");
						}else{
							// The college id is turned into a name through a local lookup on
							// SelectCollegeActivity.
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, stu.getCollegeId()));
						}	
					    if(TextUtils.isEmpty(stu.getProgram())){
							holder.major.setText("未设置");
						}else{
							holder.major.setText(stu.getProgram());
						}
				    }else{
				        holder.nick.setText("");
				        holder.gender.setText("");
				        holder.typeAndAge.setText("");
					    holder.tel.setText("");
					    holder.nation.setText("");
					    holder.college.setText("");
					    holder.major.setText("");
				    }
					
				}else if(1 == um.getType()){
					userType = "教工";
					OrganEmployeeBean emp = um.getEmployeeBean();
					
					if(emp != null){
				        holder.nick.setText(emp.getName());
				        holder.gender.setText(emp.getSex().equals("1")? "女"
								: "男");
				        if(TextUtils.isEmpty(emp.getBirthday())){
							holder.typeAndAge.setText(userType);
						}else{
							holder.typeAndAge.setText(userType+"/"+getAgeByBirthday(emp.getBirthday()));
						}
					    if(TextUtils.isEmpty(emp.getTelephone())){
							holder.tel.setText("未设置");
						}else{
							holder.tel.setText(emp.getTelephone());
						}	
					    if(TextUtils.isEmpty(emp.getNation())){
							holder.nation.setText("未设置");
						}else{
							holder.nation.setText(emp.getNation());
						}
					    holder.nation.setText("[中国]");
					    if(TextUtils.isEmpty(emp.getCollegeId())){
							holder.college.setText("未设置");
						}else{
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, emp.getCollegeId()));
						}	
					    // For employees, the major field shows the job title instead.
					    if(TextUtils.isEmpty(emp.getJobTitle())){
							holder.major.setText("未设置");
						}else{
							holder.major.setText(emp.getJobTitle());
						}
				    }else{
				        holder.nick.setText("");
				        holder.gender.setText("");
				        holder.typeAndAge.setText("");
					    holder.tel.setText("");
					    holder.nation.setText("");
					    holder.college.setText("");
					    holder.major.setText("");
				    }
				    
				}else if(2 == um.getType()){
					userType = "校友";
					AlumniInfo alu = um.getAlumniInfo();
					
					if(alu != null){
	                    holder.nick.setText(alu.getName());
				        // Alumni store sex as a number: 1 shows 女, anything else 男.
				        holder.gender.setText(alu.getSex()==1? "女"
								: "男");
				        if(TextUtils.isEmpty(alu.getBirthday())){
							holder.typeAndAge.setText(userType);
						}else{
							holder.typeAndAge.setText(userType+"/"+getAgeByBirthday(alu.getBirthday()));
						}
					    if(TextUtils.isEmpty(alu.getTelephone())){
							holder.tel.setText("未设置");
						}else{
							holder.tel.setText(alu.getTelephone());
						}	
					    if(TextUtils.isEmpty(alu.getCountry())){
							holder.nation.setText("未设置");
						}else{
							holder.nation.setText(alu.getCountry());
						}
					    holder.nation.setText("[中国]");
					    if(TextUtils.isEmpty(alu.getCollegeId())){
							holder.college.setText("未设置");
						}else{
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, alu.getCollegeId()));
						}	
				        // Alumni have no programme field, so the major slot shows the fixed text
				        // 校友.
				        holder.major.setText("校友");
				    }else{
				        holder.nick.setText("");
				        holder.gender.setText("");
				        holder.typeAndAge.setText("");
					    holder.tel.setText("");
					    holder.nation.setText("");
					    holder.college.setText("");
					    holder.major.setText("");
				    }
				    
				}else{
					userType = "未设置";
					// Users of any other type are shown from their appeal record, using its phone,
					// nation, college and programme.
					Appeal item = um.getAppeal();
					if(item != null){
	                    holder.nick.setText(item.getName());
				        if(TextUtils.isEmpty(item.getCreateTime())){
							holder.typeAndAge.setText(userType);
						}else{
							holder.typeAndAge.setText(userType+"/"+getAgeByBirthday(item.getCreateTime()));
						}
					    if(TextUtils.isEmpty(item.getPhone())){
							holder.tel.setText("未设置");
						}else{
							holder.tel.setText(item.getPhone());
						}	
					    if(TextUtils.isEmpty(item.getNation())){
							holder.nation.setText("未设置");
						}else{
							holder.nation.setText(item.getNation());
						}
					    holder.nation.setText("[中国]");
					    if(TextUtils.isEmpty(item.getCollegeId())){
							holder.college.setText("未设置");
						}else{
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
						}	
					    if(TextUtils.isEmpty(item.getProgram())){
							holder.major.setText("未设置");
						}else{
							holder.major.setText(item.getProgram());
						}
				    }else{
				        holder.nick.setText("");
				        holder.gender.setText("");
				        holder.typeAndAge.setText("");
					    holder.tel.setText("");
					    holder.nation.setText("");
					    holder.college.setText("");
					    holder.major.setText("");
				    }
				}
			}
			
			return convertView;
		}
	}
		
	/**
	 * Caches a row's child views so getView can refill a recycled row without repeating
	 * findViewById.
	 */
	class ViewHolder {
		
		private ImageView icon;
		private TextView nick;
		private TextView gender;
		private TextView typeAndAge;
		private TextView tel;
		private TextView nation,college,major;
		private TextView tvTime,state,registerTime;
		private TextView tvNum;
		private LinearLayout timeLay;
	}
}

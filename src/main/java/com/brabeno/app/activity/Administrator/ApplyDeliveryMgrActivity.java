/*
 * Shows an administrator the deliveryman applications for a chosen country, province or college,
 * split into three approval-status tabs that each page through their own list. onCreate registers
 * a refresh broadcast receiver, builds the views and the three filter popups, fetches the country
 * and province menus, and requests the first page. Picking a filter sets the shared type/typeValue
 * pair, resets every tab's page and list through initPageNumAndList, and calls getDataList, whose
 * response parseJsonResult writes into whichever tab tabHost currently reports. Pull-to-refresh,
 * load-more, tab clicks and the broadcast all change a page counter and then call getDataList
 * again.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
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
import com.brabeno.app.applyDelivery.client.DeliverymanApply;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派送员申请管理中心界面
 */
public class ApplyDeliveryMgrActivity extends NormalActivity implements IXListViewListener {
	
	private RelativeLayout mRlSelectCountry;
	/**
	 * onClick treats this label reading "选择国家" as "no country chosen yet" and refuses to open the
	 * province and college menus.
	 */
	private TextView mTvSelectCountry;
	private ImageView mIvSelectCountry;

	private RelativeLayout mRlSelectProvince;
	/**
	 * Reset to "选择省份" when the first country is picked and to "--" for any other country; onClick
	 * blocks the college menu while it still reads "选择省份".
	 */
	private TextView mTvSelectProvince;
	private ImageView mIvSelectProvince;

	private RelativeLayout mRlSelectCollege;
	private TextView mTvSelectCollege;
	private ImageView mIvSelectCollege;

	/**
	 * Item clicks subtract one from the position before indexing the tab's list, so adapter row i
	 * arrives as position i + 1.
	 */
	private XSwipeMenuListView mListView;
	private TextView tvNoDataTxt;

	/**
	 * One adapter serves all three tabs; parseJsonResult swaps in the current tab's list through
	 * setmList.
	 */
	private TaiXueUserManagerAdapter mAdapter;

	private LinearLayout tabLay;
	private TabHost tabHost;
	/**
	 * These buttons are what the user taps; the TabHost only records which index is current and
	 * draws the underline.
	 */
	private Button tv_tab_1, tv_tab_2, tv_tab_3;

	/**
	 * Each list is null until its tab's first page arrives after a reset; page 1 replaces it and
	 * later pages are appended, so index i is the i-th row shown in that tab.
	 */
	private ArrayList<UserMember> mList1; // 未审批列表
	private ArrayList<UserMember> mList2;	// 已通过列表
	private ArrayList<UserMember> mList3;	// 未通过列表

	private PopupWindow countryPopupWindow;
	private DataAdapter countryAdapter;
	private List<NationUser> countrylist = new ArrayList<NationUser>();

	private PopupWindow provincePopupWindow;
	private DataAdapter provinceAdapter;
	private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();

	private PopupWindow collegePopupWindow;
	private DataAdapter collegeAdapter;
	private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();

	/**
	 * Sent as the "type" and "value" query parameters; the screen starts with the country filter
	 * and the value "1" until the user picks something.
	 */
	private String type = "0";//0：国家 1：省份 2：学校
	private String typeValue = "1"; //国籍ID、省份code 或 学校ID
	/**
	 * Set only by the tab buttons, to the same number as the tab they select, so it stays in step
	 * with tabHost.getCurrentTab().
	 */
	private int approveStatus = 0; // 0/1/2 | 未审批/已通过/未通过
	/**
	 * Page counters are 1-based and kept per tab: onLoadMore increments the current tab's counter,
	 * while refresh, a tab click or a filter change set it back to 1.
	 */
	private int pageNum1 = 1; // 分页，当前页
	private int pageNum2 = 1; // 分页，当前页
	private int pageNum3 = 1; // 分页，当前页

	/**
	 * Created and registered in onCreate and unregistered in onDestroy.
	 */
	private UpdateAuthPortraitApplyBroadcast receiver; // 接收审批状态改变的广播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters: findView creates tabHost and mListView, which initData and
		// getDataList use, and the menus must exist before the country and province callbacks
		// notify their adapters.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_portrait_mgr);
		registerReceiver(); // 注册广播接收
		setTitle("派送员审批管理");
		initView();
		initData();
		initCountryMenu();
		initProvinceMenu();
		initCollegeMenu();
		getCountryData();
		getProvinceData();
		getDataList();
	}
	
	/**
	 * Fetches one page for the current filter, approval status and tab, then hands the body to
	 * parseJsonResult. Only the current tab's counter is sent, e.g. on tab 1 after two load-mores
	 * curPage is "3". Unlike onRefresh and onLoadMore, this method does not check the network
	 * first.
	 */
	private void getDataList() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("value", typeValue);
		params.addQueryStringParameter("approveStatus", "" + approveStatus);
		// A tab index outside 0–2 would add no curPage parameter at all.
		switch (tabHost.getCurrentTab()) {
		case 0:
			params.addQueryStringParameter("curPage", "" + pageNum1);
			break;
		case 1:
			params.addQueryStringParameter("curPage", "" + pageNum2);
			break;
		case 2:
			params.addQueryStringParameter("curPage", "" + pageNum3);
			break;
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.server.example:8080/api/business/takeout/deliverymanApply/getPage",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getDataList--onSuccess-->" + responseInfo.result);
						// Both the header and the footer indicators are stopped, because either
						// gesture may have triggered this request.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// A code of 200 means success, and "body" then holds the page as a
							// JSON string.
							if (object.optInt("code") == 200) {
								String bodyJsonString = object.optString("body");
								parseJsonResult(bodyJsonString);
								stopProcess();
							} else { // 错误，错误码为 (int)object.get("code");
								stopProcess();
								showCustomToast(object.optInt("code") + " : " + object.optString("message")
										+ object.optString("exceptionDescription"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProcess();
							showCustomToast("数据异常");
							LogForYJP.i(TAG, e.toString());
						} finally {
							// The finally block stops the progress indicator on every path out of
							// onSuccess, including after a JSON error.
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast(error + " : " + msg);
						LogForYJP.i(TAG,
								"getDataList--onFailure-->" + error + "  " + msg);
					}
				});
	}

	/**
	 * Converts the body to a UserMemberPage; if that yields null, the method returns before
	 * touching the labels or lists. The three tab captions are refreshed from every response,
	 * whichever tab asked.
	 */
	private void parseJsonResult(String bodyJsonString) {
		UserMemberPage umPage = JSONBuilder.getBuilder().jsonToObject(
				bodyJsonString, UserMemberPage.class);
		if (umPage == null) {
			return;
		}
		ArrayList<UserMember> newList = umPage.getList();
		
		if (umPage != null) {
			tv_tab_1.setText("未审批(" + umPage.getNotApproveCount() + ")");
			tv_tab_2.setText("已通过(" + umPage.getApprovedCount() + ")");
			tv_tab_3.setText("未通过(" + umPage.getFailApproveCount() + ")");
		}
		switch (tabHost.getCurrentTab()) {
		case 0:
			// On the first page the server's list replaces the old one (it may be null, which
			// shows the empty text); on later pages it is appended to what is already loaded.
			if (pageNum1 == 1) {
				mList1 = newList;
			} else {
				if (mList1 == null) {
					mList1 = new ArrayList<UserMember>();
				}
				if (newList != null) {
					mList1.addAll(newList);
				}
			}
			if (mList1 != null && mList1.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList1);
			// Load-more stays on while pages remain: with totalPage 3, page 2 enables it and page
			// 3 disables it. A totalPage of 0 or 1 always disables it.
			if (pageNum1 != umPage.getTotalPage()
					&& umPage.getTotalPage() != 0
					&& umPage.getTotalPage() != 1) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
				// The "all loaded" toast appears only when a later page, not the first, came back
				// non-empty and turned out to be the last.
				if (newList != null && newList.size() > 0 && pageNum1 != 1) {
					Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 1:
			// Same replace-or-append and paging logic as tab 0, using the passed list and
			// pageNum2.
			if (pageNum2 == 1) {
				mList2 = newList;
			} else {
				if (mList2 == null) {
					mList2 = new ArrayList<UserMember>();
				}
				if (newList != null) {
					mList2.addAll(newList);
				}
			}
			if (mList2 != null && mList2.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList2);
			if (pageNum2 != umPage.getTotalPage()
					&& umPage.getTotalPage() != 0
					&& umPage.getTotalPage() != 1) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
				if (newList != null && newList.size() > 0 && pageNum2 != 1) {
					Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:
			// Same logic again for the failed list and pageNum3.
			if (pageNum3 == 1) {
				mList3 = newList;
			} else {
				if (mList3 == null) {
					mList3 = new ArrayList<UserMember>();
				}
				if (newList != null) {
					mList3.addAll(newList);
				}
			}
			if (mList3 != null && mList3.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList3);
			if (pageNum3 != umPage.getTotalPage()
					&& umPage.getTotalPage() != 0
					&& umPage.getTotalPage() != 1) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
				if (newList != null && newList.size() > 0 && pageNum3 != 1) {
					Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	private void initView() {
		findView();
		addListener();
	}

	private void initData() {
		// A null list makes getCount return 0, so the list stays empty until the first response
		// calls setmList.
		mAdapter = new TaiXueUserManagerAdapter(null);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * The popup's adapter wraps countrylist itself, so getCountryData only needs to refill that
	 * list and notify the adapter. Picking a country switches to the country filter, resets paging
	 * and reloads.
	 */
	private void initCountryMenu() {
		View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		countryPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);
		countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
		popupWindowListView.setAdapter(countryAdapter);
		popupWindowListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
				}
				NationUser item = (NationUser) parent.getItemAtPosition(position);
				mTvSelectCountry.setText(item.getName());
				type = "0";
				typeValue = item.getId() + "";
				// Only the first country enables the province row and restores its prompt; any
				// other country disables it and shows "--" in both the province and college
				// labels.
				if (position == 0) {
					mRlSelectProvince.setEnabled(true);
					mTvSelectProvince.setText("选择省份");
					mTvSelectCollege.setText("选择城市");
				} else {
					mRlSelectProvince.setEnabled(false);
					mTvSelectProvince.setText("--");
					mTvSelectCollege.setText("--");
				}
				initPageNumAndList();
				getDataList();
			}
		});
		// Giving the popup a background drawable, even one with no bitmap, is what lets
		// outside-touch dismissal work on older Android versions.
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		countryPopupWindow.setOutsideTouchable(true);
		// Restores the grey label and closed arrow for every kind of dismissal, including outside
		// touches that never pass through onClick.
		countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
				mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * Picking a province switches to the province filter with its code, resets the college label
	 * to "全部", reloads the applications and refills the college menu for that province.
	 */
	private void initProvinceMenu() {
		View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);
		provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
		popupWindowListView.setAdapter(provinceAdapter);
		popupWindowListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
				}
				ProvinceUser item = (ProvinceUser) parent.getItemAtPosition(position);
				mTvSelectProvince.setText(item.getProvinceName());
				mRlSelectProvince.setEnabled(true);
				type = "1";
				typeValue = item.getProvinceCode();
				mTvSelectCollege.setText("全部");
				initPageNumAndList();
				getDataList();
				// The college menu is filled only here, so it stays empty until a province has
				// been picked.
				getCollegeData(item.getProvinceCode());
			}
		});
		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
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
	 * A college pick does not change the filter directly: getIsolateCampusesByCollegeId either
	 * applies the college at once or asks the user to choose one of its campuses first, and the
	 * popup stays open until then.
	 */
	private void initCollegeMenu() {
		View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		collegePopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		collegePopupWindow.setFocusable(true);
		collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
		popupWindowListView.setAdapter(collegeAdapter);
		popupWindowListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CollegeUser item = (CollegeUser) parent.getItemAtPosition(position);
				// 获取该学校下的分校区
				getIsolateCampusesByCollegeId(item.getId(), item.getXxmc());
			}
		});
		collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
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
	 * 初始化页码和数据列表，用于筛选后重新从第一页开始加载
	 */
	private void initPageNumAndList() {
		// All three tabs are reset, not only the current one, because the filter applies to each
		// of them; the adapter keeps showing the old rows until the next response calls setmList.
		pageNum1 = 1;
		pageNum2 = 1;
		pageNum3 = 1;
		mList1 = null;
		mList2 = null;
		mList3 = null;
	}

	/*获取国家*/
	private void getCountryData() {
		// Fills the country menu. The old entries are cleared only after a 200 response, so a
		// failed request leaves the previous countries in place. userId here comes from USERINFO,
		// while getDataList takes it from TOKENINFO.
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET,
					"http://api.server.example:8080/api/business/takeout/deliverymanApply/nation",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {// 成功，数据在body中
									JSONArray obj = object.getJSONArray("body");
									List<NationUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),
											NationUser.class);
									countrylist.clear();
									// An empty or unparsable array leaves the menu empty, but the
									// adapter is still notified.
									if (tmplist != null && tmplist.size() != 0) {
										countrylist.addAll(tmplist);
									}
									countryAdapter.notifyDataSetChanged();
								} else {// 错误，错误码为 (int)object.get("code");
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/*获取省*/
	private void getProvinceData() {
		// Unlike the country menu, the province list is emptied before the request is sent, but
		// the adapter is notified only when a 200 response arrives.
		provincelist.clear();
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET,
					"http://api.server.example:8080/api/business/takeout/deliverymanApply/province",
					params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {// 成功，数据在body中
									JSONArray obj = object.getJSONArray("body");
									List<ProvinceUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),
											ProvinceUser.class);
									if (tmplist != null && tmplist.size() != 0) {
										provincelist.addAll(tmplist);
									}
									provinceAdapter.notifyDataSetChanged();
								} else {// 错误，错误码为 (int)object.get("code");
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/*获取学校*/
	private void getCollegeData(String provinceCode) {
		// Called on every province pick; the list is emptied first, so colleges from an earlier
		// province never mix with the new ones.
		collegelist.clear();
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("provinceCode", provinceCode);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET,
					"http://api.server.example:8080/api/business/takeout/deliverymanApply/college",
					params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {// 成功，数据在body中
									JSONArray obj = object.getJSONArray("body");
									List<CollegeUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),
											CollegeUser.class);
									if (tmplist != null && tmplist.size() != 0) {
										collegelist.addAll(tmplist);
									}
									collegeAdapter.notifyDataSetChanged();
								} else {// 错误，错误码为 (int)object.get("code");
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 获取该学校下的分校区
	 */
	private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
		// Asks the server for the campuses of the picked college. If there are any, it builds a
		// choice list and shows showChooseCollegeDialog; if the list is empty, it applies the
		// college filter at once. A 200 response without "body" does nothing.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps the library from answering this GET from its response cache,
		// so the campus list is always fetched fresh.
		http.configDefaultHttpCacheExpiry(0); // 设置默认缓存过期时间为0
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.server.example:8080/api/social/college/getDependentCampusesByCollegeId", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 获取学校分校区
						String result = responseInfo.result;
						stopProcess();
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {// 成功，数据在body中
								if (object.has("body")) {
									List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(
											object.getString("body"), CollegeCampuses.class);
									if (campusesList != null && campusesList.size() > 0) { // 有分校区，展示分校区列表供选择
										// The main college, when SelectCollegeActivity can resolve
										// it by id, goes first in the list and each campus follows
										// in server order. For example, college A with an
										// independent campus X and a dependent campus Y gives the
										// entries A, A+X, Y.
										List<College> colleges = new ArrayList<College>();
										College cMain = SelectCollegeActivity.getCollegeById(context, collegeId);
										if (cMain != null) {
											colleges.add(cMain);
										}
										for (CollegeCampuses cc : campusesList) {
											College cd = new College();
											cd.setId(cc.getId());
											cd.setParentId(cc.getCollegeId());
											cd.setIfIndependent(cc.getIfIndependent());
											// Only independent campuses get the main college's
											// text as a prefix; if the main college cannot be
											// resolved, the campus text is used alone.
											if (cc.getIfIndependent() == 1 && cMain != null) {// 独立，名字=学校+分校区
												cd.setXxmc(cMain.getXxmc() + cc.getXqmc());
											} else {
												cd.setXxmc(cc.getXqmc());
											}
											cd.setXxjd(cc.getXqjd());
											cd.setXxwd(cc.getXqwd());
											colleges.add(cd);
										}
										showChooseCollegeDialog(colleges);
									} else { // 无分校区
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
							} else { // 错误
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
							ToastUtil.showS(context, "获取数据异常" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取分校区数据失败，请返回重试");
					}
				});
	}

	/**
	 * 展示该学校下的分校区学校列表
	 */
	private void showChooseCollegeDialog(final List<College> colleges) {
		View layout = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		String[] campusNames = new String[colleges.size()];
		for (int i = 0; i < colleges.size(); i++) {
			campusNames[i] = colleges.get(i).getXxmc();
		}
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new ArrayAdapter<String>(context, R.layout.dropdown_list_item, campusNames));
		listv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				if (collegePopupWindow.isShowing()) {
					collegePopupWindow.dismiss();
					mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
				}
				College co = colleges.get(pos);
				mTvSelectCollege.setText(co.getXxmc());
				type = "2";
				typeValue = co.getId();
				initPageNumAndList();
				getDataList();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Looks up every view and wires the tab buttons and the TabHost. The button listeners use
	 * tabHost, which is assigned later in this method; this works because clicks can only arrive
	 * after setup finishes.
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
		tv_tab_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tab must be switched before getDataList, because both it and parseJsonResult
				// read getCurrentTab to choose the page counter and the list.
				tabHost.setCurrentTab(0);
				approveStatus = 0; //未审批
				pageNum1 = 1;
				getDataList();
				mListView.setSelection(0);
			}
		});
		tv_tab_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(1);
				approveStatus = 1; //已通过
				pageNum2 = 1;
				getDataList();
				mListView.setSelection(0);
			}
		});
		tv_tab_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(2);
				approveStatus = 2; //未通过
				pageNum3 = 1;
				getDataList();
				mListView.setSelection(0);
			}
		});
		/** 设置选中标签样式 */
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// All three tabs share the same content view; the tab only selects which list and counter
		// are in use, not a separate view.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));
		// Moves the bottom underline drawable to the button that matches the selected tab id and
		// clears the other two.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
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

	private void addListener() {
		mRlSelectCountry.setOnClickListener(this);
		mRlSelectProvince.setOnClickListener(this);
		mRlSelectCollege.setOnClickListener(this);

		// With this activity as the list listener, pull-down calls onRefresh and pull-up calls
		// onLoadMore.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen for the tapped row of the current tab's list, passing
				// the item and a status string that names the tab.
				switch (tabHost.getCurrentTab()) {
				case 0: // 未审批列表
					startActivity(new Intent(context, ApplyDeliveryDetailActivity.class).putExtra("item",
							(Serializable) mList1.get(position - 1)).putExtra("type", "unapproved"));
					break;
				case 1:	// 已通过
					startActivity(new Intent(context, ApplyDeliveryDetailActivity.class).putExtra("item",
							(Serializable) mList2.get(position - 1)).putExtra("type", "passed"));
					break;
				case 2:	// 未通过
					startActivity(new Intent(context, ApplyDeliveryDetailActivity.class).putExtra("item",
							(Serializable) mList3.get(position - 1)).putExtra("type", "unpassed"));
					break;
				}
			}
		});
	}

	/**
	 * Holds a row's looked-up child views; it is stored as the row's tag so a recycled row skips
	 * the findViewById calls.
	 */
	class ViewHolder {
		CircleImageView icon; // 头像
		TextView nick; // 昵称
		TextView gender; // 性别
		TextView typeAndAge; // 类型（学生/教工/校友）与年龄
		TextView tel; // 手机号
		TextView nation; // 国籍
		TextView college; // 学校
		TextView major; // 专业
		TextView state; // 审批状态
		TextView tvTime;
		TextView registerTime; // 申请时间
		TextView tvNum; // 排序序号
		LinearLayout timeLay;
	}

	/**
	 * Holds whatever list reference setmList was given, which is the same object as the current
	 * tab's mList, so rows appended in parseJsonResult appear after setmList notifies the list.
	 */
	class TaiXueUserManagerAdapter extends BaseAdapter {

		private List<UserMember> mList;

		public TaiXueUserManagerAdapter(List<UserMember> list) {
			mList = list;
		}

		public void setmList(List<UserMember> list) {
			this.mList = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The "申请时间：" caption is fixed, so it is set only once, when the row is first
			// inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_apply_delivery_manager_list_item, null);
				holder = new ViewHolder();
				holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
				holder.nick = (TextView) convertView.findViewById(R.id.nick);
				holder.gender = (TextView) convertView.findViewById(R.id.gender);
				holder.typeAndAge = (TextView) convertView.findViewById(R.id.type_and_age);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.nation = (TextView) convertView.findViewById(R.id.nation);
				holder.college = (TextView) convertView.findViewById(R.id.college);
				holder.major = (TextView) convertView.findViewById(R.id.major);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvTime.setText("申请时间："); // 申请时间
				holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
				holder.timeLay = (LinearLayout) convertView.findViewById(R.id.time_lay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvNum.setVisibility(View.VISIBLE);
			// Numbers are 1-based display positions, e.g. the third row shows "3".
			holder.tvNum.setText((position + 1) + "");
			UserMember um = mList.get(position);
			if (um != null) { // 学生、教工和校友信息
				String userType;
				// The person's details come from a different bean for each type: 0 student, 1
				// employee, 2 alumni. Each type fills the same fields from its own bean.
				if (um.getType() == 0) { //学生(0)
					userType = "学生";
					OrganStudentBean stu = um.getStudentBean();
					if (stu != null) { // 学生信息
						//头像
						if (!TextUtils.isEmpty(stu.getImageUrl())) {
							ImageLoader.getInstance().displayImage(stu.getImageUrl(),
									holder.icon, App.getImageLoaderDisplayOpition());
						} else {
							holder.icon.setImageResource(R.drawable.ic_empty);
						}
						holder.nick.setText(stu.getName());
						// A sex value of "1" shows 女 and anything else shows 男; alumni use the
						// integer 1 in the same way.
						holder.gender.setText(stu.getSex().equals("1") ? "女" : "男");
						if (TextUtils.isEmpty(stu.getBirthday())) {
							holder.typeAndAge.setText(userType);
						} else {
							// With a birthday the text reads type "/" age, e.g. "学生/20"; without
							// one it shows only the type.
							holder.typeAndAge.setText(userType + "/" + NormalActivity.getAgeByBirthday(stu.getBirthday()));
						}
						if (TextUtils.isEmpty(stu.getTelephone())) {
							holder.tel.setText("未设置");
						} else {
							holder.tel.setText(stu.getTelephone());
						}
						if (TextUtils.isEmpty(stu.getNation())) {
							holder.nation.setText("未设置");
						} else {
							holder.nation.setText(stu.getNation());
						}
						holder.nation.setText("[中国]");
						if (TextUtils.isEmpty(stu.getCollegeId())) {
							holder.college.setText("未设置");
						} else {
							// The college text is a name resolved from the stored college id
							// through SelectCollegeActivity.
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, stu.getCollegeId()));
						}
						if (TextUtils.isEmpty(stu.getProgram())) {
							holder.major.setText("未设置");
						} else {
							holder.major.setText(stu.getProgram());
						}
					}
				} else if (1 == um.getType()) {	//教工(1)
					userType = "教工";
					OrganEmployeeBean emp = um.getEmployeeBean();
					if (emp != null) { // 教工信息
						//头像
						if (!TextUtils.isEmpty(emp.getImageUrl())) {
							ImageLoader.getInstance().displayImage(emp.getImageUrl(),
									holder.icon, App.getImageLoaderDisplayOpition());
						} else {
							holder.icon.setImageResource(R.drawable.ic_empty);
						}
						holder.nick.setText(emp.getName());
						holder.gender.setText(emp.getSex().equals("1") ? "女" : "男");
						if (TextUtils.isEmpty(emp.getBirthday())) {
							holder.typeAndAge.setText(userType);
						} else {
							holder.typeAndAge.setText(userType + "/" + NormalActivity.getAgeByBirthday(emp.getBirthday()));
						}
						if (TextUtils.isEmpty(emp.getTelephone())) {
							holder.tel.setText("未设置");
						} else {
							holder.tel.setText(emp.getTelephone());
						}
						if (TextUtils.isEmpty(emp.getNation())) {
							holder.nation.setText("未设置");
						} else {
							holder.nation.setText(emp.getNation());
						}
						holder.nation.setText("[中国]");
						if (TextUtils.isEmpty(emp.getCollegeId())) {
							holder.college.setText("未设置");
						} else {
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, emp.getCollegeId()));
						}
						// For employees the major field shows the job title instead; for alumni it
						// shows the fixed text "校友".
						if (TextUtils.isEmpty(emp.getJobTitle())) {
							holder.major.setText("未设置");
						} else {
							holder.major.setText(emp.getJobTitle());
						}
					}
				} else if (2 == um.getType()) {	//校友(2)
					userType = "校友";
					AlumniInfo alu = um.getAlumniInfo();
					if (alu != null) { // 校友信息
						//头像
						if (!TextUtils.isEmpty(alu.getSmallImageUrl())) {
							ImageLoader.getInstance().displayImage(alu.getSmallImageUrl(),
									holder.icon, App.getImageLoaderDisplayOpition());
						} else {
							holder.icon.setImageResource(R.drawable.ic_empty);
						}
						holder.nick.setText(alu.getName());
						holder.gender.setText(alu.getSex() == 1 ? "女" : "男");
						if (TextUtils.isEmpty(alu.getBirthday())) {
							holder.typeAndAge.setText(userType);
						} else {
							holder.typeAndAge.setText(userType + "/" + NormalActivity.getAgeByBirthday(alu.getBirthday()));
						}
						if (TextUtils.isEmpty(alu.getTelephone())) {
							holder.tel.setText("未设置");
						} else {
							holder.tel.setText(alu.getTelephone());
						}
						if (TextUtils.isEmpty(alu.getCountry())) {
							holder.nation.setText("未设置");
						} else {
							holder.nation.setText(alu.getCountry());
						}
						holder.nation.setText("[中国]");
						if (TextUtils.isEmpty(alu.getCollegeId())) {
							holder.college.setText("未设置");
						} else {
							holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, alu.getCollegeId()));
						}
						holder.major.setText("校友");
					}
				}

				// The application time comes from the deliveryman record, not from the person's
				// bean.
				DeliverymanApply deliverymanApply = um.getDeliveryman();
				if (deliverymanApply != null) { // 派送员申请信息
					holder.registerTime.setText(deliverymanApply.getCreateTime());
				}
			}
			return convertView;
		}
	}

	/**
	 * One adapter class serves the country, province and college menus. Each call inflates a fresh
	 * row without reusing convertView, and takes the text and id from whichever of the three types
	 * the item is.
	 */
	class DataAdapter extends ArrayAdapter {
		private Context context;
		private int resourceId; // 列表项布局文件Id
		private List<?> items; // 数据集合

		public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.resourceId = textViewResourceId;
			this.items = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 当前项数据
			Object item = items.get(position);
			//创建列表项布局
			LinearLayout userListItem = new LinearLayout(getContext());
			//列表项布局
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) context.getSystemService(inflater);
			vi.inflate(resourceId, userListItem, true);

			//名称（国家/省份/学校名称）
			TextView typeText = (TextView) userListItem.findViewById(R.id.text1);

			String content = "";
			String id = "";
			if (item instanceof NationUser) {
				content = ((NationUser) item).getName();
				((NationUser) item).getUserCount();
				id = ((NationUser) item).getId() + "";
			} else if (item instanceof ProvinceUser) {
				content = ((ProvinceUser) item).getProvinceName();
				((ProvinceUser) item).getUserCount();
				id = ((ProvinceUser) item).getProvinceCode();
			} else if (item instanceof CollegeUser) {
				content = ((CollegeUser) item).getXxmc();
				((CollegeUser) item).getUserCount();
				id = ((CollegeUser) item).getId();
			}
			typeText.setText(content);
			// The tag holds the nation id, province code or college id; the click handlers read
			// the item through getItemAtPosition rather than this tag.
			typeText.setTag(id);

			return userListItem;
		}
	}

	/**
	 * Each row toggles its own popup below tabLay, turning the label blue and the arrow open when
	 * it shows. Province needs a country first; college needs both a country and a province,
	 * judged by the labels' prompt texts.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_select_country:
			if (countryPopupWindow.isShowing()) {
				countryPopupWindow.dismiss();
				mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
			} else {
				countryPopupWindow.showAsDropDown(tabLay);
				mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.rl_select_province:
			if (mTvSelectCountry.getText().toString().equals("选择国家")) {
				showCustomToast("请先选择国家！");
				break;
			}
			if (provincePopupWindow.isShowing()) {
				provincePopupWindow.dismiss();
				mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
			} else {
				provincePopupWindow.showAsDropDown(tabLay);
				mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.rl_select_college:
			if (mTvSelectCountry.getText().toString().equals("选择国家")) {
				showCustomToast("请先选择国家！");
				break;
			}
			if (mTvSelectProvince.getText().toString().equals("选择省份")) {
				showCustomToast("请先选择省份！");
				break;
			}
			if (collegePopupWindow.isShowing()) {
				collegePopupWindow.dismiss();
				mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
			} else {
				collegePopupWindow.showAsDropDown(tabLay);
				mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Without a network, the header is stopped at once so it does not keep spinning with no
		// request behind it.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopRefresh();
		} else {
			// Only the current tab's counter goes back to 1; the other tabs keep their pages until
			// they are reloaded.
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

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopLoadMore();
		} else {
			// The counter is incremented before the request, so getDataList sends the next page
			// number, e.g. from 2 to 3.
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
	 * Public so other screens can broadcast this action after an approval changes, which reloads
	 * the current tab here.
	 */
	public static final String UPDATE_DELIVERY_APPLY_ACTION = "com.brabeno.app.delivery.apply";
	
	/**
	 * 注册广播接收审批状态改变消息
	 */
	private void registerReceiver() {
		// The receiver is created only once, and its filter matches this single action.
		if (receiver == null) {
			receiver = new UpdateAuthPortraitApplyBroadcast();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_DELIVERY_APPLY_ACTION);
		registerReceiver(receiver, filter);
	}

	/**
	 * 广播接收审批状态改变消息
	 */
	class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the broadcast through onRefresh, so the current tab reloads from page 1 and
			// a missing network is reported the same way.
			if (intent.getAction().equals(UPDATE_DELIVERY_APPLY_ACTION)) {
				onRefresh(); // 重新加载
			}
		}
	}

	/**
	 * 去注册广播
	 */
	private void unRegisterReceiver() {
		// Skips unregistering when no receiver was ever created.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is removed here, so it stops getting broadcasts once
		// the activity is gone.
		super.onDestroy();
		unRegisterReceiver();
	}
}

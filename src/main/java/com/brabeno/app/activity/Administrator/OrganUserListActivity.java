/*
 * Shows an administrator a paged, searchable list of organisation members, filtered by a region
 * cascade of country, province and college and by member type. Three popup menus pick the region.
 * Each pick writes the shared `type`/`typeValue` pair and calls onRefresh, which reloads page one
 * through getMembers. getMembers reads those fields along with `memberType` and the search text,
 * then either replaces or appends to `mList` depending on the `isRefresh`/`isLoadMore` flags.
 * Picking a college first asks the server for its campuses, and a dialog appears when there are
 * any. Tapping a member fetches that member's detail record by type and opens the matching detail
 * screen with it.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.MemberVo;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构用户管理
 */
public class OrganUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private String TAG = OrganUserListActivity.class.getSimpleName();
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
	/**
	 * This box is read again on every refresh and load-more, so a typed keyword stays applied
	 * across paging and filter changes until the text is cleared.
	 */
	private EditText mIvSearch;
	private XSwipeMenuListView mListView;
	/**
	 * 国家，地区，学校三级列表数据结构
	 */
    private List<NationUser> countrylist = new ArrayList<>();
    private List<ProvinceUser> provincelist = new ArrayList<>();
    private List<CollegeUser> collegelist = new ArrayList<>();
    /**
     * Each adapter is built over the matching list field itself, so the fetch callbacks refill
     * that same list instance rather than assigning a new one.
     */
    private DataAdapter countryAdapter,provinceAdapter,collegeAdapter;

    // 三级菜单列表项
    private PopupWindow countryPopupWindow,provincePopupWindow,collegePopupWindow;
	
    /**
     * While this stays "-1", getMembers sends neither the type nor the value parameter, so the
     * list is not limited by region.
     */
    private String type = "-1"; //0 国家，1 省份，2 学校
    
    /**
     * Holds the identifier that goes with `type`: a nation id for "0", a province code for "1",
     * and a college or campus id for "2". It is sent as the "value" query parameter.
     */
    private String typeValue = "-1";
    
    /**
     * -1 means no member-type filter, and getMembers then leaves the memberType parameter out of
     * the request.
     */
    private int memberType = -1; //1 教工，0 学生，2 校友
    
    private TaiXueUserManagerAdapter mAdapter;
    
    /**
     * The server overwrites `currentPage`, `pageSize` and `totalPage` on each successful page.
     * onLoadMore compares `currentPage` with `totalPage` to decide whether another page exists.
     */
    private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * These flags tell the shared response handler whether to replace the list (refresh) or append
	 * to it (load more). Each handler path resets the flag it consumed.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	/**
	 * The backing data for `mAdapter`. The member click handler indexes into it directly, so it
	 * must stay in step with what the list view shows.
	 */
	private List<MemberVo> mList = new ArrayList<MemberVo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organ_user_list_layout);
		// Views are found and listeners attached before the popup menus are built, because the
		// menu callbacks write to those views.
		ButterKnife.bind(this);
		initView();
		// The popups and their adapters must exist before the fetches below start, because the
		// fetch callbacks call notifyDataSetChanged on them or rebuild them.
		initCountryMenu();
		initProvinceMenu();
		initCollegeMenu();
		getCountryData();
		getProvinceData();
		
		// Setting the refresh flag makes the first response replace the empty list and close the
		// pull-to-refresh header.
		isRefresh = true;
		getMembers(currentPage,"");
	}
	
	/**
	 * findView must run first, since addListener attaches listeners to the views it assigns.
	 */
	private void initView() {
		findView();
		addListener();
	}
	private void initCountryMenu() {
		 // 第一级选择国家
        View layout = LayoutInflater.from(this).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        // The popup spans the full width and takes focus, so key and touch events go to it while
        // it is open.
        countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        // The adapter reads `countrylist` directly, so getCountryData only needs to refill that
        // list and notify.
        countryAdapter = new DataAdapter(context,
                R.layout.list_item_popupwindow_name_and_usercount, this.countrylist);
        popupWindowListView.setAdapter(countryAdapter);
        
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed only if it is open. The arrow icon is reset here as well
                // as in the dismiss listener.
                if (countryPopupWindow.isShowing()) {
                	countryPopupWindow.dismiss();
                	mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser item = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(item.getName());
                // Choosing a country switches the member filter to country level, keyed by the
                // nation's id turned into a string.
                type = "0";
                typeValue = item.getId()+"";
                // Only the first entry keeps the province and college rows usable and resets them
                // to their placeholder labels. Any other entry disables both rows and shows "--",
                // so no deeper level can be picked under it.
                if(position == 0) {
                	mRlSelectProvince.setEnabled(true);
    				mRlSelectCollege.setEnabled(true);
	                mTvSelectProvince.setText("选择省份");
	                mTvSelectCollege.setText("选择城市");
    			}else{
    				mRlSelectProvince.setEnabled(false);
    				mRlSelectCollege.setEnabled(false);
                	mTvSelectProvince.setText("--");
	                mTvSelectCollege.setText("--");
    			}
                // Reloads page one with the new filter; onRefresh also resets the page counter.
                onRefresh();
            }
        });
        // A background drawable is set (wrapping no bitmap) together with outside-touchable, so
        // that touches outside the popup dismiss it.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, including outside touches, to restore the label colour and the
        // closed-arrow icon.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
            	mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
	}

	private void initProvinceMenu() {
		// 第二级选择省份
        View layout = LayoutInflater.from(this).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter = new DataAdapter(context,
                R.layout.list_item_popupwindow_name_and_usercount, this.provincelist);
        popupWindowListView.setAdapter(provinceAdapter);
        
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                	provincePopupWindow.dismiss();
                	mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                ProvinceUser item = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(item.getProvinceName());
                // Picking a province narrows the filter to province level, keyed by the province
                // code, and resets the college label to "全部".
                mRlSelectProvince.setEnabled(true);
                type = "1";
                typeValue = item.getProvinceCode();
                mTvSelectCollege.setText("全部");
                // The college list for this province is fetched in the background while the member
                // list refreshes with the province filter straight away.
                getCollegeData(item.getProvinceCode());
                onRefresh();
            }
        });
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
            	mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
	}
	
	private void initCollegeMenu() {
		// 第三级选择学校
        View layout = LayoutInflater.from(this).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context,
                R.layout.list_item_popupwindow_name_and_usercount, this.collegelist);
        popupWindowListView.setAdapter(collegeAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a college does not set the filter here. The campus lookup decides
                // whether to show a campus dialog or to apply the college directly.
                CollegeUser item = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(item.getId(),item.getXxmc());
            }
        });
        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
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
	 * Fetches the nation list once and fills `countrylist` in place. With no network it only shows
	 * a toast, leaving the country menu empty.
	 */
	private void getCountryData() {
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus-portal.example:8080/api/social/user/nation", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getCountryData--onSuccess-->"+responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Only code 200 updates the list. Any other code shows the code
								// and server message and leaves the previous entries untouched.
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									List<NationUser> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.toString(),
													NationUser.class);
									// The list is cleared before the null/empty check, so an empty
									// body leaves the country menu with no entries.
									countrylist.clear();
									if (tmplist != null && tmplist.size() != 0) {
										countrylist.addAll(tmplist);
									}
									countryAdapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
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
	 * Fetches all provinces once at start-up, with the same code-200 and toast handling as the
	 * country fetch.
	 */
	private void getProvinceData() {
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus-portal.example:8080/api/social/user/province", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getProvinceData--onSuccess-->"+responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									List<ProvinceUser> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.toString(),
													ProvinceUser.class);
									provincelist.clear();
									if (tmplist != null && tmplist.size() != 0) {
										provincelist.addAll(tmplist);
									}
									// Instead of notifying the old adapter, this rebuilds the
									// whole province popup and a new adapter over the refreshed
									// `provincelist`, replacing `provincePopupWindow`.
									initProvinceMenu();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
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
	 * Fetches the colleges of one province, passing its code as a query parameter. It is called
	 * each time a province is chosen.
	 */
	private void getCollegeData(String provinceCode) {
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("provinceCode", provinceCode);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus-portal.example:8080/api/social/user/college", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "getCollegeData--onSuccess-->"+responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									List<CollegeUser> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.toString(),
													CollegeUser.class);
									collegelist.clear();
									if (tmplist != null && tmplist.size() != 0) {
										collegelist.addAll(tmplist);
									}
									// Rebuilds the college popup and its adapter over the refilled
									// `collegelist`, replacing the `collegePopupWindow` field.
									initCollegeMenu();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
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
	 * 获取一所学校的校区:param collegeId
	 * 
	 * */
	private void getIsolateCampusesByCollegeId( final String collegeId,
			final String collegeName) {
		// When the stored token id is empty, a fixed fallback value is sent in its place.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// With a cache expiry of zero, each campus lookup goes to the server instead of reusing a
		// cached GET response.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus-portal.example:8080/api/social/college/getDependentCampusesByCollegeId",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						stopProcess();
						try {
							JSONObject object = new JSONObject(result);
							// getInt throws when "code" is missing. The catch-all below turns that
							// into a toast instead of a crash.
							if (object.getInt("code") == 200) {
								// When the body key is missing, nothing is shown or selected
								// beyond hiding the progress indicator.
								if (object.has("body")) {
									List<CollegeCampuses> campusesList = JSONBuilder
											.getBuilder().jsonToObjects(
													object.getString("body"),
													CollegeCampuses.class);
									
									if (campusesList != null
											&& campusesList.size() > 0) {
										// The dialog list puts the main college first, taken from
										// a local lookup by id, ahead of its campuses. If that
										// lookup returns null, only campuses are listed.
										List<College> colleges = new ArrayList<College>();
										College cMain = SelectCollegeActivity
												.getCollegeById(context,
														collegeId);
										if (cMain != null) {
											colleges.add(cMain);
										}
										for (CollegeCampuses cc : campusesList) {
											College cd = new College();
											cd.setId(cc.getId());
											cd.setParentId(cc.getCollegeId());
											cd.setIfIndependent(cc
													.getIfIndependent());
											// Campuses flagged independent get the main college
											// name as a prefix. For example, main "A大学" and campus
											// "东校区" become "A大学东校区"; other campuses keep only
											// their own name.
											if (cc.getIfIndependent() == 1
													&& cMain != null) {
												cd.setXxmc(cMain.getXxmc()
														+ cc.getXqmc());
											} else {
												cd.setXxmc(cc.getXqmc());
											}
											cd.setXxjd(cc.getXqjd());
											cd.setXxwd(cc.getXqwd());
											colleges.add(cd);
										}
										showChooseCollegeDialog(colleges);
									}else{
										//没有分校区，点击中间选项框后，选中的选项变为本学校，学校选项图标状态也要变
										if (collegePopupWindow.isShowing()) {
							                collegePopupWindow.dismiss();
							                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
							            }
							            mTvSelectCollege.setText(collegeName);
							            type = "2";
							            typeValue = collegeId;
							            onRefresh();
									}
								}
								
							} else {
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
							ToastUtil
									.showS(context, "获取数据异常" + e.getMessage());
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
	 * Shows a cancellable dialog listing the main college and its campuses. Choosing one applies
	 * it as a college-level filter.
	 */
	private void showChooseCollegeDialog(final List<College> colleges) {
		
		View layout = getLayoutInflater().inflate(
				R.layout.college_dropdown_list_view, null);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();

		// The names array has the same order as `colleges`, so a tapped position indexes straight
		// back into the list.
		String[] campusNames = new String[colleges.size()];
		for (int i = 0; i < colleges.size(); i++) {
			campusNames[i] = colleges.get(i).getXxmc();
		}

		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new ArrayAdapter<String>(context,
				R.layout.dropdown_list_item, campusNames));
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (collegePopupWindow.isShowing()) {
	                collegePopupWindow.dismiss();
	                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
	            }
				// The picked campus's own id becomes the filter value. The dialog closes only
				// after the refresh has been started.
				College co = colleges.get(position);
	            mTvSelectCollege.setText(co.getXxmc());
	            type = "2";
	            typeValue = co.getId();
	            onRefresh();
				dialog.dismiss();
			}

		});
	}
	
	/**
	 * Requests one page of members using the current filters and hands the result to the paging
	 * flags. Every filter is optional: an empty search, `memberType` of -1 and `type` of "-1" each
	 * drop their parameters.
	 */
	private void getMembers(int page,String search) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", page + "");
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		if(memberType != -1){
			params.addQueryStringParameter("memberType", memberType + "");
		}
		if(!type.equals("-1")){
			params.addQueryStringParameter("type", type);
			params.addQueryStringParameter("value", typeValue);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus-portal.example:8080/api/app/orgMember/all", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								JSONObject jsonObject = obj.getJSONObject("body");
								// Paging values come from the response, so the server's `curPage`
								// replaces the locally advanced counter.
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");

								List<MemberVo> userList = JSONBuilder.getBuilder().jsonToObjects(
										jsonObject.getString("list"),
										MemberVo.class);

								// A non-empty page replaces the list on refresh or is appended on
								// load more. The adapter is notified once after either case.
								if (userList != null && userList.size() > 0) {
									if (isRefresh) {
										mList.clear();
										mList.addAll(userList);
										mListView.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										mList.addAll(userList);
										mListView.stopLoadMore();
										isLoadMore = false;
									}
									mAdapter.notifyDataSetChanged();
								} else {
									if (isRefresh) {
										mListView.stopRefresh();
										isRefresh = false;
										mList.clear();
										mAdapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										currentPage--;
										mListView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									mListView.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage--;
									mListView.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e1) {
							if (isRefresh) {
								mListView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								mListView.stopLoadMore();
								isLoadMore = false;
							}
							e1.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							mListView.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
						
					}
				});
	}

	private void findView() {
		setTitle("机构用户管理");
		setRightTitle("筛选");
		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
		mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
		mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
		mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
		mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
		mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
		mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
		mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
		mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);
		mIvSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
	}
	
	private void addListener() {
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a query. It hides the keyboard and
				// reloads page one with the typed text, and returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					 if (imm.isActive()) {
					        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					    }
					isRefresh = true;
					currentPage = 1;
					String search = mIvSearch.getText().toString();
					getMembers(currentPage,search);
					return true;
				}
				return false;
			}
		});
		// All three filter rows share this activity's onClick, which switches on the view id.
		mRlSelectCountry.setOnClickListener(this);
		mRlSelectProvince.setOnClickListener(this);
		mRlSelectCollege.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// 列表带下拉刷新头部，位置需减一
				MemberVo item = mList.get(position - 1);
				
				// The member type picks which detail endpoint is called. Any type other than 0, 1
				// or 2 does nothing on tap.
				if(item.getType() == 0) {//学生
					getOrganStudentBean(item.getCollegeId(),item.getId());
				} else if(1 == item.getType()){//教工
					getEmployeeBean(item.getCollegeId(),item.getId());
				} else if(2 == item.getType()){//校友
					getAlumniBean(item.getCollegeId(),item.getId());
				}
			}
		});
		mListView.setXListViewListener(this);
		// Both pull-to-refresh and load-more are enabled, and they drive onRefresh and onLoadMore
		// through the listener set just above.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		
		mAdapter = new TaiXueUserManagerAdapter();
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * This handler is reached both through the ButterKnife binding for the title-bar button and
	 * through the click listeners set on the three filter rows. The superclass handler runs first.
	 */
	@Override
	@OnClick(R.id.tv_titlebar_right)
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			String[] operation = { "不限","教工","学生", "校友"};
			AlertView alertView = new AlertView("请选择操作", null, "取消", null,
					operation, this, AlertView.Style.ActionSheet,
					new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							// Position -1 is the cancel button, which only closes the sheet.
							if (position == -1) {
								((AlertView) o).dismiss();
								return;
							}
							// Sheet positions map to member types in a different order from the
							// labels: 0 clears the filter, 1 sets 1, 2 sets 0 and 3 sets 2.
							// Picking "学生" at position 2 therefore sends memberType=0.
							switch (position) {
							case 0:
								memberType = -1;
								onRefresh();
								break;
							case 1:
								memberType = 1;
								onRefresh();
								break;
							case 2:
								memberType = 0;
								onRefresh();
								break;
							case 3:
								memberType = 2;
								onRefresh();
								break;
							}
						}
					});
			alertView.show();
		break;
		case R.id.rl_select_country:
			// Tapping the row toggles its popup: it closes it if open, and otherwise opens it and
			// highlights the row's label and arrow.
			if (countryPopupWindow.isShowing()) {
            	countryPopupWindow.dismiss();
            	mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            } else {
				// Below API level 24 the popup is anchored with showAsDropDown. From 24 on it is
				// placed at an absolute y equal to the tab bar's screen top plus its height; for
				// example, a bar at y=200 that is 48 high puts the popup at y=248.
				if(Build.VERSION.SDK_INT<24) {
		            countryPopupWindow.showAsDropDown(tabLay);
				} else {
					int[] location = new int[2];
					tabLay.getLocationOnScreen(location);
					countryPopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1]+tabLay.getHeight());
				}
            	mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
            	mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
            }
			break;
		case R.id.rl_select_province:
			// The province menu stays closed while the country label still shows its placeholder
			// text.
			if(mTvSelectCountry.getText().toString().equals("选择国家")) {
            	showCustomToast("请先选择国家！");
            } else {
            	if (provincePopupWindow.isShowing()) {
                	provincePopupWindow.dismiss();
                	mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }else {
					if(Build.VERSION.SDK_INT<24) {
						provincePopupWindow.showAsDropDown(tabLay);
					} else {
						int[] location = new int[2];
						tabLay.getLocationOnScreen(location);
						provincePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1]+tabLay.getHeight());
					}
                	mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                	mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                }
            }
			break;
		case R.id.rl_select_college:
			// The college menu needs both a country and a province. It checks for placeholder
			// labels in that order, so a missing country is reported first.
			if(mTvSelectCountry.getText().toString().equals("选择国家")) {
            	showCustomToast("请先选择国家！");
            } else if(mTvSelectProvince.getText().toString().equals("选择省份")) {
            	showCustomToast("请先选择省份！");
            } else {
            	if (collegePopupWindow.isShowing()) {
                	collegePopupWindow.dismiss();
                	mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }else {
					if(Build.VERSION.SDK_INT<24) {
						collegePopupWindow.showAsDropDown(tabLay);
					} else {
						int[] location = new int[2];
						tabLay.getLocationOnScreen(location);
						collegePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1]+tabLay.getHeight());
					}
                	mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                	mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                }
            }
			break;
		}
	}
	
	
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			String search = mIvSearch.getText().toString();
			getMembers(currentPage,search);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopLoadMore();
		} else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				mListView.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
				String search = mIvSearch.getText().toString();
				getMembers(currentPage,search);
			}
		}

	}
	
	/**
	 * Renders `mList` rows, reusing each row's holder through the view tag.
	 */
	class TaiXueUserManagerAdapter extends BaseAdapter{
		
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
			if (convertView == null) {
				convertView = LayoutInflater.from(OrganUserListActivity.this).inflate(
						R.layout.organ_user_list_item_layout, null);
				
				holder = new ViewHolder();
				
				holder.tvNum = (TextView) convertView.findViewById(R.id.tv_number);
				holder.nick = (TextView) convertView.findViewById(R.id.tv_name);
				holder.is_uq = (TextView) convertView.findViewById(R.id.tv_is_uq);
				holder.userType = (TextView) convertView.findViewById(R.id.tv_user_type);
				holder.sexAge = (TextView) convertView.findViewById(R.id.tv_sex_age);
				holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
				holder.college = (TextView) convertView.findViewById(R.id.tv_user_college);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvNum.setVisibility(View.VISIBLE);
			// Row numbers count from one, from the position in the full list rather than within
			// the page.
			holder.tvNum.setText((position+1)+"");
			if (mList != null) {
				MemberVo item = mList.get(position);
				
				if (item != null) {
					holder.nick.setText(item.getName());
					String sexAge;
					// A null sex shows "未设置", "0" shows "男", and any other value shows "女". When a
					// birthday is present, "/" and the computed age are appended, giving for
					// example "女/20".
					if(item.getSex() == null){
						sexAge = "未设置";
					} else if (item.getSex().equals("0")) {
						sexAge = "男";
					} else {
						sexAge = "女";
					}
					if (item.getBirthday() != null) {
						sexAge = sexAge + "/" + NormalActivity.getAgeByBirthday(item.getBirthday());
					}
					holder.sexAge.setText(sexAge);
					// Only types 0, 1 and 2 set an icon. A recycled row with any other type keeps
					// the previous row's icon.
					if(item.getType() == 0) {//学生
						holder.userType.setBackgroundResource(R.drawable.xuesheng_icon);
					} else if(1 == item.getType()){//教工
						holder.userType.setBackgroundResource(R.drawable.jiaozhigong_icon);
					} else if(2 == item.getType()){//校友
						holder.userType.setBackgroundResource(R.drawable.xiaoyou_icon);
					}
					// The badge is cleared explicitly in the false case because a recycled row may
					// still carry the badge from another member.
					boolean isUq = item.isUqUser();
					if(isUq){
						holder.is_uq.setBackgroundResource(R.drawable.youquan_icon);
					}else{
						holder.is_uq.setBackgroundDrawable(null);
					}
					holder.tv_tel.setText(item.getPhone());
					// The college name is resolved locally from the member's college id for each
					// row as it is drawn.
					holder.college.setText(SelectCollegeActivity.getCollegeNameById(OrganUserListActivity.this, item.getCollegeId()));
					
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Caches a row's text views so getView looks them up only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tvNum;
		TextView nick;
		TextView sexAge;
		TextView is_uq;
		TextView userType;
		TextView tv_tel;
		TextView college;
	}
	
	/**
	 * Shared adapter for the three region popups. It renders nation, province or college items
	 * from the same list the menus refill.
	 */
	class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private List<?> items;

        public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// `items` is the same list handed to the superclass, so the count and the items read
        	// here stay in step.
        	Object item = items.get(position);
            // A new row is inflated into a fresh container on every call; `convertView` is not
            // reused.
            LinearLayout userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);
            TextView typeText = (TextView) userListItem.findViewById(R.id.text1);

            String content = "";
            String id = "";
            // The item's class decides which name and id are shown. Any other type leaves the
            // label empty.
            if(item instanceof NationUser) {
            	content = ((NationUser)item).getName();
            	id = ((NationUser)item).getId()+"";
            } else if(item instanceof ProvinceUser) {
            	content = ((ProvinceUser)item).getProvinceName();
            	id = ((ProvinceUser)item).getProvinceCode();
            } else if(item instanceof CollegeUser) {
            	content = ((CollegeUser)item).getXxmc();
            	id = ((CollegeUser)item).getId();
            }
            typeText.setText(content);
            // The item's id is stored as the text view's tag, next to its display name.
            typeText.setTag(id);
            
            return userListItem;
        }
    }
	
	/**
	 * Fetches one student's detail record and opens StudentInforActivity with it and the college
	 * id as extras. Any failure only shows a toast.
	 */
	private void getOrganStudentBean(final String collegeId,String stuId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("studentId", stuId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus-portal.example:8080/api/app/orgMember/getStudent", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								OrganStudentBean mBean = JSONBuilder
										.getBuilder().jsonToObject(
												body.toString(), OrganStudentBean.class);
								// The progress indicator is hidden before the next screen starts,
								// so it does not stay up when the user returns.
								stopProcess();
								Intent eintent = new Intent(context,
										StudentInforActivity.class);
								eintent.putExtra("collegeId", collegeId);
								eintent.putExtra("OrganStudentBean", mBean);
								startActivity(eintent);
							} else {
								stopProcess();
								showCustomToast("获取数据失败:"
										+ obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败:" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败：" + msg);
					}
				});

	}
	
	/**
	 * Same flow as the student lookup, but it fetches an employee record and opens
	 * TeacherInforActivity with it.
	 */
	private void getEmployeeBean(final String collegeId,String employeeId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("employeeId", employeeId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus-portal.example:8080/api/app/orgMember/getEmployee", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								OrganEmployeeBean mBean = JSONBuilder
										.getBuilder().jsonToObject(
												body.toString(), OrganEmployeeBean.class);
								stopProcess();
								Intent eintent = new Intent(context,
										TeacherInforActivity.class);
								eintent.putExtra("collegeId", collegeId);
								eintent.putExtra("OrganEmployeeBean", mBean);
								startActivity(eintent);
							} else {
								stopProcess();
								showCustomToast("获取数据失败:"
										+ obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败:" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败：" + msg);
					}
				});

	}
	
	/**
	 * Fetches an alumni record and opens AlumniInforActivity with it. Only the college and alumni
	 * ids are sent as query parameters.
	 */
	private void getAlumniBean(final String collegeId,String alumniId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("alumniId", alumniId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus-portal.example:8080/api/app/orgMember/alumni/getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get alumni info" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								AlumniInfo mRequestBody = JSONBuilder
										.getBuilder().jsonToObject(
												body.toString(), AlumniInfo.class);
								stopProcess();
								Intent eintent = new Intent(context,
										AlumniInforActivity.class);
								// The college id goes along with the record, as in the student and
								// employee lookups.
								eintent.putExtra("collegeId", collegeId);
								eintent.putExtra("AlumniInfo", mRequestBody);
								startActivity(eintent);
							} else {
								stopProcess();
								showCustomToast("获取数据失败:"
										+ obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败:" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败：" + msg);
					}
				});

	}
}

/*
 * Lets a user pick a country, province and college from cascading drop-down popups, lists that
 * college's organizations, and collects the employees chosen as authorizers. Permission data comes
 * either in the launching intent or from a server request. initCountryMenu, initProvinceMenu and
 * initCollegeMenu call into each other, so picking a level rebuilds every level below it and
 * finally reloads the organization list. The lower levels look up their data with the names stored
 * in the default name fields, so those fields are shared state that each step sets for the next.
 * Tapping an organization opens a member picker whose result replaces selectUsers, and submitting
 * returns that list to the caller.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleListEmpActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeSelectBean;
import com.brabeno.app.model.CountrySelectBean;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleAddAuthorizerActivity extends NormalActivity implements View.OnClickListener {
	private String TAG = RoleAddAuthorizerActivity.class.getSimpleName();
	/**
	 * Request code for the member picker; onActivityResult replaces the selection only when this
	 * code comes back with RESULT_OK.
	 */
	private int SELECT_USERS = 100;
	private ListView listView;

	private EditText mEtSearch;

	/**
	 * Selected employees. initData replaces this with the list from the launching intent, and the
	 * picker's result replaces it again; it is passed to the picker and returned to the caller.
	 */
	private ArrayList<OrganEmployeeBean> selectUsers = new ArrayList<>();

	private OrganizationAdapter adapter;
	/**
	 * College whose organizations are loaded; it starts from the intent and is overwritten
	 * whenever a college list is built or a college row is tapped.
	 */
	private String collegeId;
	private TextView tv_country, tv_province, tv_school;
	private LinearLayout countryLay, provinceLay, schoolLay;
	private LinearLayout tabLay;
	private TextView tvSelectedCount;
	/**
	 * 从上个页面获取的学院所有权限，也通过这个接口重新获取
	 */
	private PermissionCollegeVo collegeVo;
	/**
	 * 拿到的国家列表，有时会是空的
	 */
	private List<CountrySelectBean> countryList;
	/**
	 * 拿到的省份列表，有时会是空的
	 */
	private List<CountrySelectBean> provinceList;
	/**
	 * 拿到的学院列表，有时会是空的
	 */
	private List<CollegeSelectBean> collegeList;

	// 管理员可见的全部学院，与用户自己配置的学院
	private Map<String, Map<String, List<College>>> adminAllColleges;
	/**
	 * The maps here are keyed by country name, then province name, down to lists of colleges. The
	 * admin fields come from getAllColleges and the custom fields from getColleges, and the
	 * province and college fields hold the slice for the current country and province.
	 */
	private List<College> adminColleges;
	private Map<String, List<College>> adminProvinces;
	private Map<String, Map<String, List<College>>> customAllColleges;
	private List<College> customColleges;
	private Map<String, List<College>> customProvinces;

	/**
	 * Current selection at each level. The data builders set these to the first sorted entry, and
	 * the next level looks up its data with them, so each must be set before the level below is
	 * built.
	 */
	private String defaultCountryName;
	private String defaultProvinceName;
	private String defaultCollegeName;
	private DataAdapter countryAdapter, provinceAdapter, schoolAdapter;
	private PopupWindow countryPopupWindow, provincePopupWindow,
			schoolPopupWindow;
	private ImageView countryImageView, provinceImageView, schoolImageView;

	/**
	 * Full organization list of the current college; the search box filters against it without
	 * changing it, and each load replaces it.
	 */
	private List<Organization> mDatas = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, because initData writes to the views and attaches listeners to
		// the layouts that initViews looks up.
		setContentView(R.layout.activity_role_add_authorizer);

		initViews();
		initData();
	}

	/**
	 * Set to false once the user picks any entry; the menu builders check it before selecting
	 * their first entry again.
	 */
	private boolean isFirst = true;

	private void initData() {
		selectUsers = (ArrayList<OrganEmployeeBean>) getIntent()
				.getSerializableExtra("employeeBeens");
		// The employee list extra must be present, since its size is read here at once.
		tvSelectedCount.setText("" + selectUsers.size());

		collegeId = getIntent().getStringExtra("collegeId");
		collegeVo = (PermissionCollegeVo) getIntent().getSerializableExtra(
				"PermissionCollegeVo");

		defaultCountryName = getIntent().getStringExtra("defaultCountryName");
		defaultProvinceName = getIntent()
				.getStringExtra("defaultProvinceName");
		defaultCollegeName = getIntent().getStringExtra("defaultCollegeName");

		countryLay.setOnClickListener(this);
		provinceLay.setOnClickListener(this);
		schoolLay.setOnClickListener(this);

		// Without permission data in the intent, the menus are built only after getColleges
		// answers. With it they are built now, and that resets the default names to the first
		// sorted entries before the next lines display them.
		if (collegeVo == null)
			getColleges();
		else {
			initCountryMenu();
		}

		// These show whatever the fields hold at this point: the intent values while getColleges
		// is still pending, or the first sorted entries once the menus were built synchronously.
		tv_country.setText(defaultCountryName);
		tv_province.setText(defaultProvinceName);
		tv_school.setText(defaultCollegeName);

		/**
		 * 传入了学院ID时，直接加载该学院的组织数据。
		 */
		if (!(TextUtils.isEmpty(collegeId)))
			getOrganizationByCollege(collegeId);
	}

	/**
	 * Fetches the user's permission data by token and user id. On code 200 with a parsable body it
	 * builds the menu cascade; other codes are shown as "code : message", and malformed JSON shows
	 * a generic toast.
	 */
	private void getColleges() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/common/role/permission/getByUserId", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							if (200 == object.optInt("code")) {
								// The body is parsed into PermissionCollegeVo. A null result
								// leaves the menus unbuilt, so taps on the tabs do nothing,
								// because onClick skips null popups.
								collegeVo = JSONBuilder.getBuilder()
										.jsonToObject(object.getString("body"),
												PermissionCollegeVo.class);
								if (collegeVo != null) {
									initCountryMenu();
									// initData already attached these listeners; setting them
									// again installs the same handler.
									countryLay.setOnClickListener(RoleAddAuthorizerActivity.this);
									provinceLay.setOnClickListener(RoleAddAuthorizerActivity.this);
									schoolLay.setOnClickListener(RoleAddAuthorizerActivity.this);
								}

							} else {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.i(TAG, e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the spinner stops and the error and message are
						// shown; no menu is built.
						stopProcess();
						showCustomToast(error + " : " + msg);
					}
				});
	}

	/**
	 * Builds the country popup from collegeVo and then goes on to the province menu, so one call
	 * rebuilds all three levels and reloads the organizations.
	 */
	private void initCountryMenu() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.area_list_popwindow, null);

		ListView popupWindowListView = (ListView) layout
				.findViewById(R.id.lv_popup_list);
		countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);
		initCountryDatas();
		countryAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow_name_and_usercount, countryList);
		popupWindowListView.setAdapter(countryAdapter);

		popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					countryImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}

				// The college tab is disabled here and is enabled again only when a province row
				// is tapped.
				schoolLay.setEnabled(false);
				CountrySelectBean item = (CountrySelectBean) parent
						.getItemAtPosition(position);
				// The chosen name must be stored before initProvinceMenu, because
				// initProvinceDatas looks up provinces under defaultCountryName.
				defaultCountryName = item.getName();
				tv_country.setText(defaultCountryName);
				isFirst = false;

				initProvinceMenu();
			}
		});
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		countryPopupWindow.setOutsideTouchable(true);

		// 监听popupwindow消失事件，消失时恢复文字颜色和箭头图标
		countryPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_country.setTextColor(Color
								.parseColor("#666666"));
						countryImageView
								.setBackgroundResource(R.drawable.close_spinner);
					}
				});
		// After any user pick the first sorted country is selected again; initCountryDatas has
		// already done the same when the list is non-empty.
		if (!isFirst && countryList != null && countryList.size() > 0) {
			defaultCountryName = countryList.get(0).getName();
			tv_country.setText(defaultCountryName);
		}
		initProvinceMenu();
	}

	/**
	 * Rebuilds the province popup for defaultCountryName and goes on to the college menu; picking
	 * a province keeps the country and rebuilds only the college level.
	 */
	private void initProvinceMenu() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout
				.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);
		initProvinceDatas();
		provinceAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow_name_and_usercount, provinceList);
		popupWindowListView.setAdapter(provinceAdapter);

		popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					provinceImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				
				CountrySelectBean item = (CountrySelectBean) parent
						.getItemAtPosition(position);
				// Stored before initCollegeMenu, because initCollegeData reads defaultProvinceName
				// to find the college list.
				defaultProvinceName = item.getName();
				tv_province.setText(defaultProvinceName);
				
				schoolLay.setEnabled(true);
				isFirst = false;

				initCollegeMenu();
			}
		});
		provincePopupWindow
				.setBackgroundDrawable(new BitmapDrawable(getResources(),
						(Bitmap) null));
		provincePopupWindow.setOutsideTouchable(true);

		// 监听popupwindow消失事件，消失时恢复文字颜色和箭头图标
		provincePopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_province.setTextColor(Color.parseColor("#666666"));
						provinceImageView
								.setBackgroundResource(R.drawable.close_spinner);
					}
				});
		if (!isFirst && provinceList != null && provinceList.size() > 0) {
			defaultProvinceName = provinceList.get(0).getName();
			tv_province.setText(defaultProvinceName);
		}

		initCollegeMenu();
	}

	/**
	 * Rebuilds the college popup for the current province and ends by loading organizations for
	 * collegeId, so any change of country or province also refreshes the organization list.
	 */
	private void initCollegeMenu() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout
				.findViewById(R.id.lv_popup_list);
		schoolPopupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		schoolPopupWindow.setFocusable(true);
		initCollegeData();
		schoolAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow_name_and_usercount,
				collegeList);
		popupWindowListView.setAdapter(schoolAdapter);

		popupWindowListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (schoolPopupWindow.isShowing()) {
							schoolPopupWindow.dismiss();
							schoolImageView
									.setBackgroundResource(R.drawable.close_spinner);
						}
						CollegeSelectBean item = (CollegeSelectBean) parent
								.getItemAtPosition(position);
						// A row without a college object keeps the previous collegeId and name, so
						// the next line reloads the organizations of the college already shown.
						if (item.getCollege() != null) {
							defaultCollegeName = item.getCollege().getXxmc();
							collegeId = item.getCollege().getId();
							tv_school.setText(defaultCollegeName);
						}
						
						getOrganizationByCollege(collegeId);
						isFirst = false;
					}
				});
		schoolPopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		schoolPopupWindow.setOutsideTouchable(true);

		// 监听popupwindow消失事件，消失时恢复文字颜色和箭头图标
		schoolPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_school.setTextColor(Color.parseColor("#666666"));
						schoolImageView
								.setBackgroundResource(R.drawable.close_spinner);
					}
				});
		// When the first entry has no college object, collegeId and the shown name keep their
		// previous values.
		if (!isFirst && collegeList != null && collegeList.size() > 0) {
			if (collegeList.get(0).getCollege() != null) {
				defaultCollegeName = collegeList.get(0).getCollege().getXxmc();
				collegeId = collegeList.get(0).getCollege().getId();
				tv_school.setText(defaultCollegeName);
			}
		}
		getOrganizationByCollege(collegeId);
	}

	/**
	 * Fills countryList from the top-level keys. For an admin, each country the admin can see is
	 * listed, marked "1" when the user's own configuration also has it and "0" otherwise; for
	 * example, admin keys A and B with configured A give A "1" and B "0". A non-admin sees only
	 * configured countries, all "0". If the needed map is null, every tab shows "--" and the list
	 * stays empty but not null, so the adapter still gets a list.
	 */
	private void initCountryDatas() {
		countryList = new ArrayList<>();
		adminAllColleges = collegeVo.getAllColleges();
		customAllColleges = collegeVo.getColleges();

		if (collegeVo.getIsAdmin() == 1) {// 管理员
			if (adminAllColleges == null) {// 如果所有学院数据是空的~~~
				tv_country.setText("--");
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				if (customAllColleges == null) {// 管理员，且没有自己配置的学院
					for (String countryName : adminAllColleges.keySet()) {
						countryList
								.add(new CountrySelectBean(countryName, "0"));
					}
				} else {
					Set<String> strings;
					for (String countryName : adminAllColleges.keySet()) {
						strings = customAllColleges.keySet();
						if (strings.contains(countryName)) {
							countryList
									.add(new CountrySelectBean(countryName, "1"));
						} else {
							countryList
									.add(new CountrySelectBean(countryName, "0"));
						}
					}
				}

			}
		} else {
			if (customAllColleges == null) {// 如果所有学院数据是空的~~~
				tv_country.setText("--");
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {// 不是管理员
				for (String countryName : customAllColleges.keySet()) {
					countryList.add(new CountrySelectBean(countryName, "0"));
				}
			}
		}

		// Sorted with the comparator that CountrySelectBean supplies. The first entry then becomes
		// the default, so a country name from the intent is replaced whenever the list has
		// entries.
		Collections.sort(countryList, new CountrySelectBean());
		if (countryList != null && countryList.size() > 0) {
			defaultCountryName = countryList.get(0).getName();
			tv_country.setText(defaultCountryName);
		}
	}

	/**
	 * Takes the province maps for defaultCountryName. Admin provinces are all marked "0" and a
	 * non-admin's configured provinces "1". A missing map shows "--" and leaves the list empty.
	 */
	private void initProvinceDatas() {
		provinceList = new ArrayList<>();
		if (collegeVo.getIsAdmin() == 1) {
			// Returning here leaves adminProvinces and customProvinces at their previous values.
			if (adminAllColleges == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				adminProvinces = adminAllColleges.get(defaultCountryName);
				// customProvinces is filled for admins too, because initCollegeData compares
				// against it to mark configured colleges.
				customProvinces = customAllColleges == null ? null
						: customAllColleges.get(defaultCountryName);
			}
		} else {
			if (customAllColleges == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				customProvinces = customAllColleges.get(defaultCountryName);
			}
		}

		if (collegeVo.getIsAdmin() == 1) {// 管理员
			if (adminProvinces == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				for (String countryName : adminProvinces.keySet()) {
					provinceList.add(new CountrySelectBean(countryName, "0"));
				}
			}

		} else {
			if (customProvinces == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				for (String countryName : customProvinces.keySet()) {
					provinceList.add(new CountrySelectBean(countryName, "1"));
				}
			}
		}
		Collections.sort(provinceList, new CountrySelectBean());
		if (provinceList != null && provinceList.size() > 0) {
			defaultProvinceName = provinceList.get(0).getName();
			tv_province.setText(defaultProvinceName);
		}
	}

	/**
	 * Looks up the college lists for defaultProvinceName; a null province map leaves the matching
	 * college field at its previous value. Admin colleges are marked "1" when the configured list
	 * contains an equal College and "0" otherwise, so admin [X, Y] with configured [Y] gives X "0"
	 * and Y "1". A non-admin's colleges are all "1".
	 */
	private void initCollegeData() {
		collegeList = new ArrayList<>();

		if (adminProvinces != null) {
			adminColleges = adminProvinces.get(defaultProvinceName);
		}

		if (customProvinces != null) {
			customColleges = customProvinces.get(defaultProvinceName);
		}

		if (collegeVo.getIsAdmin() == 1) {
			if (adminColleges == null) {
				tv_school.setText("--");
				return;
			} else {
				if (customColleges == null) {
					// 管理员，且没有自己配置的学院
					for (College college : adminColleges) {
						collegeList
								.add(new CollegeSelectBean(college, "0"));
					
					}
				} else {
					for (College college : adminColleges) {
						if (customColleges.contains(college)) {
							collegeList.add(new CollegeSelectBean(college, "1"));
						} else {
							collegeList.add(new CollegeSelectBean(college, "0"));
						}
					}
				}
			}

		} else {
			if (customColleges == null) {
				tv_school.setText("--");
				return;
			} else {
				for (College college : customColleges) {
					collegeList.add(new CollegeSelectBean(college, "1"));
				}
			}
		}
		// Sorted with CollegeSelectBean's comparator. The first college then sets both the name
		// shown and the collegeId used for the next organization load.
		Collections.sort(collegeList, new CollegeSelectBean());

		if (collegeList != null && collegeList.size() > 0 && collegeList.get(0).getCollege() != null) {
			defaultCollegeName = collegeList.get(0).getCollege().getXxmc();
			collegeId = collegeList.get(0).getCollege().getId();
			tv_school.setText(defaultCollegeName);
		}
	}

	/**
	 * Replaces the whole selection with the picker's list and skips entries equal to one already
	 * added, so [a, b, a] becomes [a, b]. The counter is refreshed for any result, including a
	 * cancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_USERS) {
				ArrayList<OrganEmployeeBean> selectUser = (ArrayList<OrganEmployeeBean>) data
						.getSerializableExtra("selectUsers");

				selectUsers.clear();
				for (OrganEmployeeBean itemRole : selectUser) {
					if (!selectUsers.contains(itemRole)) {
						selectUsers.add(itemRole);
					}
				}
			}
		}
		tvSelectedCount.setText("" + selectUsers.size());
	}

	private void initViews() {
		setTitle("添加授权人");

		setRightTitle("提交");
		TextView rightTxt = (TextView) findViewById(R.id.tv_titlebar_right);
		rightTxt.setOnClickListener(this);

		mEtSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		// Filters on every keystroke by a case-sensitive substring match on organization names,
		// skipping null items and blank names; typing "art" keeps "Art Club" but not "ART". Blank
		// or whitespace-only input shows the full list again.
		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				List<Organization> searchList = new ArrayList<>();

				for (Organization item : mDatas) {
					if (item != null && !TextUtils.isEmpty(item.getName())) {
						if (item.getName().contains(s)) {
							searchList.add(item);
						}
					}
				}

				adapter.setList(searchList);

				if (TextUtils.isEmpty(s.toString().trim())) {
					adapter.setList(mDatas);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		listView = (ListView) findViewById(R.id.cm_listView);
		// The adapter starts without a list, so getCount returns zero until organizations load.
		adapter = new OrganizationAdapter(context, null);
		listView.setAdapter(adapter);

		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		countryLay = (LinearLayout) findViewById(R.id.class_country);
		provinceLay = (LinearLayout) findViewById(R.id.class_province);
		schoolLay = (LinearLayout) findViewById(R.id.class_school);

		countryImageView = (ImageView) findViewById(R.id.arrow_country);
		provinceImageView = (ImageView) findViewById(R.id.arrow_province);
		schoolImageView = (ImageView) findViewById(R.id.arrow_school);

		tvSelectedCount = (TextView) findViewById(R.id.tv_selected_count);

		tv_country = (TextView) findViewById(R.id.tv_country);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_school = (TextView) findViewById(R.id.tv_school);

		// Both tabs start enabled; picking a country later disables the college tab until a
		// province is picked.
		provinceLay.setEnabled(true);
		schoolLay.setEnabled(true);
	}

	/**
	 * Requests the organizations of one college with userType "1". On code 200 the body array
	 * replaces mDatas and is shown unfiltered, even if search text is present; an empty result
	 * shows a toast. Other codes show "code message".
	 */
	private void getOrganizationByCollege(String collegeId) {
		RequestParams param = HttpTools.getRequestParams();
		param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		param.addQueryStringParameter("collegeId", collegeId);
		param.addQueryStringParameter("userType", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/app/orgMember/getOrganizationByCollege", param,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								// getJSONArray throws when body is missing or is not an array; the
								// catch only prints the error, and the list keeps its previous
								// contents.
								JSONArray obj = object.getJSONArray("body");
								Log.i("info", "list->" + obj.toString());
								mDatas = JSONBuilder.getBuilder().jsonToObjects(
										obj.toString(), Organization.class);
								if (mDatas == null || mDatas.size() == 0) {
									showCustomToast("没有数据噢（>_<）");
								}
								adapter.setList(mDatas);
							} else {
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast(msg);
					}

				});
	}

	/**
	 * Returns the current selection under "selectUsers" with RESULT_OK and closes the screen; the
	 * submit button in the title bar reaches it through onClick.
	 */
	@Override
	public void back(View v) {
		Intent intent = new Intent();
		intent.putExtra("selectUsers", selectUsers);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Each tab toggles its popup below the tab bar. When shown, the label is highlighted and the
	 * arrow opens, and the dismiss listeners restore the color. A null popup, such as before
	 * getColleges has answered, is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_country:
			if (countryPopupWindow == null)
				break;
			if (countryPopupWindow.isShowing()) {
				countryPopupWindow.dismiss();

				countryImageView
						.setBackgroundResource(R.drawable.close_spinner);
			} else {
				countryPopupWindow.showAsDropDown(tabLay);
				tv_country.setTextColor(Color.parseColor("#5599e5"));
				countryImageView
						.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_province:
			if (provincePopupWindow == null)
				break;
			if (provincePopupWindow.isShowing()) {
				provincePopupWindow.dismiss();
				provinceImageView
						.setBackgroundResource(R.drawable.close_spinner);

			} else {
				provincePopupWindow.showAsDropDown(tabLay);
				tv_province.setTextColor(Color.parseColor("#5599e5"));
				provinceImageView
						.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_school:
			if (schoolPopupWindow == null)
				break;
			if (schoolPopupWindow.isShowing()) {
				schoolPopupWindow.dismiss();
				schoolImageView
						.setBackgroundResource(R.drawable.close_spinner);
			} else {
				schoolPopupWindow.showAsDropDown(tabLay);
				tv_school.setTextColor(Color.parseColor("#5599e5"));
				schoolImageView
						.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.tv_titlebar_right:
			back(null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lists organizations with a 1-based row number, the name and the member count; tapping a row
	 * opens the member picker for that organization.
	 */
	class OrganizationAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Organization> list;

		public OrganizationAdapter(Context context, List<Organization> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		public List<Organization> getList() {
			return list;
		}

		/**
		 * Stores the given list itself, so after a load the adapter and mDatas share one instance
		 * until a search installs a filtered list.
		 */
		public void setList(List<Organization> newList) {
			this.list = newList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Organization getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; no organization id is used here.
			return list == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Views are recycled through the tag set on the first inflate, so each row's widgets
			// are looked up only once.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.organization_item,
						parent, false);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
				holder.select = (CheckBox) convertView.findViewById(R.id.cb_select);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Organization item = list.get(position);
			// position + 1 is added before the string concatenation, so row 0 shows "1" rather
			// than "01".
			holder.num.setText(position + 1 + "");
			holder.name.setText(item.getName());
			holder.count.setText("共" + item.getMemberCount() + "人");
			// The listener is set again on each bind, so a recycled row opens the organization it
			// now shows. The picker's result returns to onActivityResult under SELECT_USERS.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent pintent = new Intent(RoleAddAuthorizerActivity.this,
							DistributePeopleListEmpActivity.class);
					pintent.putExtra("defaultCollegeName", defaultCollegeName);
					pintent.putExtra("selectUsers",
							selectUsers);
					pintent.putExtra("collegeId", collegeId);
					pintent.putExtra("orgId", item.getId());
					pintent.putExtra("orgName", item.getName());
					startActivityForResult(
							pintent, SELECT_USERS);
				}
			});
			return convertView;
		}

		class ViewHolder {
			CheckBox select;
			TextView name, count, num;
			LinearLayout layout;
		}

	}

	/**
	 * Renders the country, province and college entries of the popups, each with its name and a
	 * red "已配置" marker for state "1".
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		private List<?> items;

		public DataAdapter(Context context, int textViewResourceId,
				List<?> items) {
			super(context, textViewResourceId, items);
			this.resourceId = textViewResourceId;
			this.items = items;
		}

		public void setItems(List<?> items) {
			this.items = items;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout userListItem = null;
			if (items != null) {
				Object item = items.get(position);
				// A new LinearLayout is built and the row layout is inflated into it for every
				// row; convertView is not reused.
				userListItem = new LinearLayout(getContext());
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(inflater);
				vi.inflate(resourceId, userListItem, true);
				TextView typeText = (TextView) userListItem
						.findViewById(R.id.text1);
				TextView state = (TextView) userListItem
						.findViewById(R.id.text2);

				String content = "";
				String stat = "";
				if (item instanceof CountrySelectBean) {
					content = ((CountrySelectBean) item).getName();
					stat = ((CountrySelectBean) item).getState();
				} else if (item instanceof CountrySelectBean) {
					content = ((CountrySelectBean) item).getName();
					stat = ((CountrySelectBean) item).getState();
				} else if (item instanceof CollegeSelectBean) {
					content = ((CollegeSelectBean) item).getCollege()
							.getXxmc();
					stat = ((CollegeSelectBean) item).getState();
				} 

				// Any state other than "1" shows an empty marker, and an item of neither bean type
				// keeps the empty strings set above.
				state.setText(stat.equals("1") ? "已配置"
						: "");
				state.setTextColor(Color.RED);
				state.setTextSize(12);
				typeText.setText(content);
			}
			return userListItem;
		}
	}
}

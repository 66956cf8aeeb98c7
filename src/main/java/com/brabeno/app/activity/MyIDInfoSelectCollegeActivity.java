/*
 * Lets the user pick a college for profile completion and hands the choice back to the calling
 * screen as an activity result. On creation it fetches, from the server, the provinces with the
 * colleges the user may choose. It fills a province list and a college list from that data and
 * flattens every college into one list for keyword search. Clicking a province swaps which college
 * list is shown, and typing swaps in filtered results. Clicking a college, or an
 * authenticated-college row resolved through the local database, ends the activity with its name,
 * id, latitude and longitude.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.UserAuth;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 完善个人信息，选择学校
 */
public class MyIDInfoSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private Context mContext;
	private EditText input_et;

	/**
	 * Colleges of the currently selected province; the field is reassigned on province selection,
	 * so the empty list given to the adapter in initView is replaced, and clearing the search box
	 * falls back to whatever this holds at that moment.
	 */
	private List<CollegeCount> collegeList=new ArrayList<CollegeCount>();
	/**
	 * Filled only by getUserCollege, by appending the colleges of every province in province
	 * order; this is the pool that the keyword search scans.
	 */
	private List<CollegeCount> allCollegeList=new ArrayList<CollegeCount>();// 所有学校
	/**
	 * One list reused for every keystroke: cleared and refilled on each text change.
	 */
	private List<CollegeCount> searchList=new ArrayList<CollegeCount>();
	/**
	 * The same list object is handed to ProvinceAdapter and is only cleared and refilled, never
	 * reassigned, so notifyDataSetChanged is enough for the adapter to see new data.
	 */
	private List<ProvinceCollegeBiz> provinceList=new ArrayList<ProvinceCollegeBiz>();
	/**
	 * Shared with UserAuthAdapter in the same way; getAllAuthInfor is the only code that fills it.
	 */
	private List<UserAuth> userAuthList=new ArrayList<UserAuth>();
	
	private TextView tvCollegeInland;/* 国内学校 */
	private TextView tvCollegeForeign;/* 国外学校 */
	private ListView authListView;
	private ListView collegeListView;
	private ListView provinceListView;
	private UserAuthAdapter userAuthAdapter;
	private ProvinceAdapter provinceAdapter;
	private CollegeAdapter collegeAdapter;//国内学校列表适配器
	
	/**
	 * Order matters: initView must run before addListener and setCheckedItemBackground, which use
	 * input_et and the two tab views it looks up, and the request comes last because its callback
	 * updates the adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_id_info_select_college);
		mContext = this;
		initView();
		addListener();
		setCheckedItemBackground(0);
		getUserCollege();
	}

	/**
	 * Each adapter starts over an empty list, and this activity listens to all three lists;
	 * onItemClick tells them apart by the parent view's id.
	 */
	private void initView() {
		
		provinceListView = (ListView) findViewById(R.id.college_province);
		collegeListView = (ListView) findViewById(R.id.college_list);
		authListView = (ListView) findViewById(R.id.auth_list);

		provinceAdapter = new ProvinceAdapter(mContext, provinceList);
		collegeAdapter = new CollegeAdapter(mContext, collegeList);
		userAuthAdapter = new UserAuthAdapter(mContext, userAuthList);
		
		provinceListView.setAdapter(provinceAdapter);
		collegeListView.setAdapter(collegeAdapter);
		authListView.setAdapter(userAuthAdapter);
		
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		authListView.setOnItemClickListener(this);
		
		input_et =  (EditText) findViewById(R.id.college_query_et);

		tvCollegeInland =  (TextView) findViewById(R.id.college_in_country_selected_btn);
		tvCollegeInland.setOnClickListener(this);
		tvCollegeForeign =  (TextView) findViewById(R.id.college_selected_btn);
		tvCollegeForeign.setOnClickListener(this);
	}
	
	private void addListener() {
		input_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			// A keyword filters across all provinces; an empty box restores the selected
			// province's colleges.
			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
				 searchList.clear();
				if (!"".equals(keyword)) {
					for (CollegeCount co : allCollegeList) {
						// Matching is a plain substring test on the college name, e.g. typing a
						// two-character word matches every name containing those two characters,
						// whatever the province.
						if (co.getCollege().getXxmc().contains(s)) {
							searchList.add(co);
						}

					}
					// The province list is hidden while searching, so a province click cannot swap
					// the college list out from under the results.
					provinceListView.setVisibility(View.GONE);
					// A new adapter is set rather than notifying the old one, because the results
					// live in a different list object from the one the current adapter holds.
					collegeAdapter = new CollegeAdapter(context, searchList);
					collegeListView.setAdapter(collegeAdapter);
				} else {
					collegeAdapter = new CollegeAdapter(context, collegeList);
					collegeListView.setAdapter(collegeAdapter);
					provinceListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/*
	 * 默认 国内学校
	 */
	@Override
	public void onClick(View v) {
		// Only the domestic tab is handled: it restores the province and college lists and hides
		// the authenticated list; a click on the other registered tab reaches the default branch
		// and changes nothing.
		switch (v.getId()) {
		case R.id.college_in_country_selected_btn:
			setCheckedItemBackground(0);
			provinceListView.setVisibility(View.VISIBLE);
			collegeListView.setVisibility(View.VISIBLE);
			authListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
	}
	

	/**
	 * Position 0 highlights the domestic tab and shows the search box; 1 highlights the other tab
	 * and hides it; any other value leaves the views unchanged.
	 */
	private void setCheckedItemBackground(int postion) {
		switch (postion) {
		
		case 0:
			tvCollegeInland.setBackgroundResource(R.drawable.circle_top_switch_bg);
			tvCollegeForeign.setBackgroundColor(getResources().getColor(R.color.transparent));
			input_et.setVisibility(View.VISIBLE);
			break;

		case 1:
			tvCollegeInland.setBackgroundColor(getResources().getColor(R.color.transparent));
			tvCollegeForeign.setBackgroundResource(R.drawable.circle_top_switch_bg);
			input_et.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	// 选取学校列表适配器
	public class CollegeAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		/**
		 * Held by reference, so the adapter shows whatever list it was built with until a new
		 * adapter replaces it.
		 */
		public List<CollegeCount> adapterList;
		public CollegeAdapter adapter;

		public CollegeAdapter(Context context, List<CollegeCount> adapterList) {
			inflater = LayoutInflater.from(context);
			this.adapterList = adapterList;
			this.adapter = this;
		}

		public List<CollegeCount> getAdapterList() {
			return adapterList;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public CollegeCount getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Because rows are recycled, every visible property is set on each call instead of only on
		 * first inflation.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
			// Reset to visible on every bind so a recycled row never keeps an earlier hidden
			// state.
			icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), icon, App.getImageLoaderDisplayOpition());
			tv.setText(adapterList.get(position).getCollege().getXxmc());
			// The college id rides on the name view's tag for any code that reads it from the row.
			tv.setTag(adapterList.get(position).getCollege().getId());
			// Both branches are needed: a recycled row may still show the badge of the college it
			// displayed before.
			if(adapterList.get(position).getCollege().isXx985gcyxzk()) {
				is985.setVisibility(View.VISIBLE);
			}else {
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getCollege().isXx211gczk()) {
				is211.setVisibility(View.VISIBLE);
			}else {
				is211.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
	/**
	 * Loads the user's successfully authenticated colleges into userAuthList. It sends userId and
	 * tokenId from AppConstants, so both objects must be populated beforehand. Every outcome,
	 * including a parse exception, calls stopProcess.
	 */
	private void getAllAuthInfor() {
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api-server.example:8080/api/social/user/auth/all/success",params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code 200 counts as success; any other code is shown in a toast with the
					// server's code and message.
					if (jsonObject.getInt("code") == 200) {
						if (jsonObject.has("body")) {
							JSONArray obj = jsonObject.getJSONArray("body");
							List<UserAuth> userAuths=JSONBuilder.getBuilder().jsonToObjects(obj.toString(), UserAuth.class);
							stopProcess();
							// The list is cleared before filling so a repeated call replaces the
							// rows rather than appending to them; an empty or missing body leaves
							// the list empty and shows a toast.
							userAuthList.clear();
							if(userAuths!=null&&userAuths.size()>0){
								userAuthList.addAll(userAuths);
							}else{
								showCustomToast("没有已认证的学校");
							}
							userAuthAdapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast("没有已认证的学校");
						}
					} else {
						stopProcess();
						showCustomToast("获取认证学校数据失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					stopProcess();
				}
			
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取认证学校数据失败，错误信息：" + s);
			
			}
		});
		
	}
	
	/**
	 * Looks the college up by id in the local database and returns null when no row matches, so
	 * callers must check the result.
	 */
	public static College getCollegeById(Context context, String collegeId) {
		College resCollege = null;
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = ((College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId));
		if (college != null) {
			resCollege = college;
		}
		return resCollege;
	}
	/**
	 * For a province click the college list is rebuilt; a college click or an authenticated row
	 * ends the activity with RESULT_OK.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.college_province:
			provinceAdapter.setSelectItem(position);
			provinceAdapter.notifyDataSetChanged();
			// Reassigning the field also sets what the college list returns to when the search box
			// is later cleared.
			collegeList=provinceList.get(position).getCollegeList();
			collegeAdapter=new CollegeAdapter(context, collegeList);
			collegeListView.setAdapter(collegeAdapter);
			break;
		case R.id.college_list:

			// Read from the list's current adapter, so this works whether the province list or the
			// search results are on screen.
			CollegeCount cc = (CollegeCount) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			// The caller receives the college name, its id, then latitude and longitude, under
			// these four keys.
			intent.putExtra("KEY_COLLEGENAME", cc.getCollege().getXxmc());
			intent.putExtra("KEY_COLLEGECODE", cc.getCollege().getId());
			intent.putExtra("KEY_LATITUDE", cc.getCollege().getXxwd());// 纬度
			intent.putExtra("KEY_LONGITUDE", cc.getCollege().getXxjd());// 经度
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.auth_list:{
			// The authenticated entry holds only a college id, so the name and coordinates come
			// from the local database; if no row matches, a toast is shown and the activity stays
			// open.
			String authCollegeId = userAuthList.get(position).getAuthCollegeId();
			College collegeById = getCollegeById(this, authCollegeId);
			if(collegeById!=null){
				Intent aintent = new Intent();
				aintent.putExtra("KEY_COLLEGENAME", collegeById.getXxmc());
				aintent.putExtra("KEY_COLLEGECODE", authCollegeId);
				aintent.putExtra("KEY_LATITUDE", collegeById.getXxwd());// 纬度
				aintent.putExtra("KEY_LONGITUDE", collegeById.getXxjd());// 经度
				setResult(RESULT_OK, aintent);
				finish();
			}else{
				showCustomToast("学校不存在");
			}
			break;
		}
			
		default:
			break;
		}
	}
	/**
	 * 获取学校徽标信息
	 */
	public static String getCollegeBadgeById(Context context, String collegeId) {
		// Returns an empty string rather than null when no college matches the id.
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = ((College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId));
		if (college != null) {
			res = college.getBadge();
		}
		return res;
	}
	
	/**
	 * 获取学校名称
	 */
	public static String getCollegeNameById(Context context, String collegeId) {
		// Same lookup as the badge helper, returning the name, or an empty string when nothing
		// matches.
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = ((College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId));
		if (college != null) {
			res = college.getXxmc();
		}
		return res;
	}
	
	/**
	 * Looks up a Nation row by id in the local database and returns its name, or an empty string
	 * when none matches.
	 */
	public static String getNationNameById(Context context, String nationId) {
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		Nation nation = ((Nation) dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId));
		if (nation != null) {
			res = nation.getName();
		}
		return res;
	}
	
	/**
	 * Shows the progress indicator, then fetches the provinces with their choosable colleges. On
	 * success it fills provinceList, picks the province equal to AppConstants.currentProvince, and
	 * builds the search pool. Each branch of the callback hides the indicator again.
	 */
	private void getUserCollege(){
		showProcess();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api-server.example:8080/api/common/role/getUserCollege",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("code") == 200) {
						stopProcess();
						if (jsonObject.has("body")) {
							JSONArray obj = jsonObject.getJSONArray("body");
							List<ProvinceCollegeBiz> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceCollegeBiz.class);
							// Cleared before the size check, so an empty body leaves no provinces.
							provinceList.clear();
							if(list!=null&&list.size()>0){//有可操作的学校
								provinceList.addAll(list);
								provinceAdapter.notifyDataSetChanged();

								// Every province is checked, so if several names equal
								// currentProvince the last one wins. If none matches, the adapter
								// keeps its default highlight on row 0 while the college list is
								// left as it was.
								for(int i = 0; i< provinceList.size(); i++){
									if(provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
										provinceAdapter.setSelectItem(i);
										provinceListView.setSelection(i);
										provinceAdapter.notifyDataSetChanged();
										collegeList = provinceList.get(i).getCollegeList();
										collegeAdapter = new CollegeAdapter(mContext, collegeList);
										collegeListView.setAdapter(collegeAdapter);
									}
								}

								// Example: provinces holding 4, 0 and 2 colleges add 6 entries to
								// the search pool, the empty province adding none.
								for(ProvinceCollegeBiz provinceCollegeBiz: provinceList){
									List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
									if(collegeCounts!=null&&collegeCounts.size()>0) {
										for (CollegeCount collegeCount : collegeCounts) {
											allCollegeList.add(collegeCount);
										}
									}
								}
							}
						} else {

							// A 200 response without a body just tells the user there is no
							// authorized college.
							showCustomToast("没有被授权的学校");
						}
					} else {

						stopProcess();
						// getString throws if "message" is absent; the catch below then shows the
						// exception text instead.
						ToastUtil.showS(mContext, "获取可操作学校失败："+ (jsonObject.getInt("code") + "=="+ jsonObject.getString("message")));
					}
				} catch (Exception e) {


					// Parse failures also hide the progress indicator and report the exception
					// message.
					stopProcess();
					e.printStackTrace();
					ToastUtil.showS(mContext, "获取可操作学校失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "获取可操作学校失败,稍后请重试");
			}
		});
	}
	/**
	 * Lists the authenticated colleges, resolving each row's college id against the local database
	 * to get its badge, name and 985/211 flags.
	 */
	public class UserAuthAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public List<UserAuth> adapterList;

		public UserAuthAdapter(Context context, List<UserAuth> adapterList) {
			inflater = LayoutInflater.from(context);
			this.adapterList = adapterList;
		}

		public List<UserAuth> getAdapterList() {
			return adapterList;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public UserAuth getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each bind runs a database lookup for the row's college and uses the result without a
		 * null check.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.userauth_list_item, null);
			}
			CircleImageView civIcon = (CircleImageView) convertView.findViewById(R.id.civIcon);
			TextView tvCollegeName = (TextView) convertView.findViewById(R.id.tvCollegeName);
			ImageView ivIcon985 = (ImageView) convertView.findViewById(R.id.ivIcon985);
			ImageView ivIcon211 = (ImageView) convertView.findViewById(R.id.ivIcon211);
			TextView tvUserinfo = (TextView) convertView.findViewById(R.id.tvAuthInfo);
			UserAuth ua=adapterList.get(position);
			String authCollegeId=ua.getAuthCollegeId();
			College collegeById = getCollegeById(MyIDInfoSelectCollegeActivity.this, authCollegeId);
			String collegeBadge = collegeById.getBadge();
			ImageLoader.getInstance().displayImage(collegeBadge, civIcon, App.getImageLoaderDisplayOpition());
			tvCollegeName.setText(collegeById.getXxmc());
			String usertype="";
			// User type 1, 2 and 3 map to the three labels; any other value gives an empty label.
			if(ua.getUserType()==1){
				usertype="学生  ";
			}else if(ua.getUserType()==2){
				usertype="教工  ";
			}else if(ua.getUserType()==3){
				usertype="校友  ";
			}
			
			// Example: type 2 with creation time T shows the second label, two spaces, T, two
			// spaces, then the authenticated suffix.
			tvUserinfo.setText(usertype+ua.getAuthCreateTime()+"  认证");
			if(collegeById.isXx985gcyxzk()) {
				ivIcon985.setVisibility(View.VISIBLE);
			}else {
				ivIcon985.setVisibility(View.GONE);
			}
			if(collegeById.isXx211gczk()) {
				ivIcon211.setVisibility(View.VISIBLE);
			}else {
				ivIcon211.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
	/**
	 * Shows province names and marks the selected row by background color; the selection index is
	 * set from outside through setSelectItem.
	 */
	public class ProvinceAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public List<ProvinceCollegeBiz> adapterList;
		/**
		 * Starts at 0, so the first row is highlighted until a selection is made.
		 */
		public int selectPosition = 0;
		
		public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> adapterList) {
			inflater = LayoutInflater.from(context);
			this.adapterList = adapterList;
		}
		
		public void setSelectItem(int position){
			selectPosition = position;
		}
		
		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_province_with_count, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			// The count view is hidden on every bind, so the count text set below stays out of
			// sight.
			tvCount.setVisibility(View.GONE);
			// Reads the activity's provinceList rather than adapterList; both refer to the same
			// list object, since the field is never reassigned.
			ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
			int count=provinceCollegeBiz.getCount();
			String provinceName=provinceCollegeBiz.getProvinceName();
			tv.setText(provinceName);
			// Example: a count of 12 sets the text "(12)"; with zero the view keeps its earlier
			// text.
			if (count > 0) {
				tvCount.setText("(" + count + ")");
			}

			// Both branches set a color because recycled rows would otherwise keep the previous
			// row's highlight.
			if(selectPosition == position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
				
			}
			return convertView;
		}

	}
}

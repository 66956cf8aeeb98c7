/*
 * Lets the user pick a college and hands it back to the calling screen. initAllData downloads
 * domestic and foreign province groups once and keeps them in chinaCollegeList and
 * foreignCollegeList. It also flattens every college in them into allCollegeList for the search
 * box. The tabs copy one group into provinceList, and findCollegesByProvinceId fills collegeList
 * for the chosen entry; the adapters wrap these same list objects, so a refill only needs
 * notifyDataSetChanged. Tapping a college calls getIsolateCampusesByCollegeId, which either shows
 * a dialog of the college plus its campuses or decides at once; each accepted choice sets
 * RESULT_OK with KEY_COLLEGENAME, KEY_COLLEGECODE, KEY_LATITUDE and KEY_LONGITUDE extras and
 * finishes.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCollegeForServiceHallActivity extends NormalActivity implements OnItemClickListener, OnClickListener {
	/**
	 * Set in onCreate from the REQUESTFROM extra, and stays 0 when the caller sends none.
	 */
	private int fromcode = 0;
    public static final String REQUESTFROM = "REQUESTFROM";
    
    /**
     * 搜索过滤所有数据列表
     */
	private List<CollegeDisplay> allCollegeList = new ArrayList<CollegeDisplay>();
	/**
	 * 国内学校列表
	 */
	private List<ProvinceCollegeVo> chinaCollegeList = new ArrayList<ProvinceCollegeVo>();
	/**
	 * 国外学校列表
	 */
	private List<ProvinceCollegeVo> foreignCollegeList = new ArrayList<ProvinceCollegeVo>();
	
	/**
	 * 根据国内查询出的省列表
	 */
	private List<ProvinceCollegeVo> provinceList = new ArrayList<ProvinceCollegeVo>();
	
	/**
	 * 根据省Id查询出学校列表
	 */
	private List<CollegeDisplay> collegeList = new ArrayList<CollegeDisplay>();

	/**
	 * provinceListView and collegeListView together form the browsing view; searchListView
	 * replaces both while the search box holds text.
	 */
	private ListView collegeListView;
	private ListView provinceListView;
	private ListView searchListView;
	
	private EditText input_et;
	private TextView inner_country_tv;
	private TextView out_country_tv;
	
	private TextView all_country_tv;
	private TextView mycollege_tv;
	
	/**
	 * A new instance is created each time a tab reloads provinceList, so code must go through this
	 * field rather than keep an older reference.
	 */
	private ProvinceAdapter provinceAdapter;
	private CollegeAdapter collegeAdapter;
	
	private SearchAdapter searchAdapter;
	/**
	 * Refilled by the text watcher on each edit; when the box is emptied it is only hidden, not
	 * cleared.
	 */
	private List<CollegeDisplay> searchList = new ArrayList<CollegeDisplay>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_college_service_hall);
		// Keeps the keyboard closed on entry even though the layout contains the search EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		fromcode = getIntent().getIntExtra(REQUESTFROM, 0);
		provinceListView = (ListView)findViewById(R.id.college_province);
		collegeListView = (ListView)findViewById(R.id.college_list);
		searchListView = (ListView)findViewById(R.id.search_list);
		
		// Each adapter keeps a reference to the field list passed here, so clearing and refilling
		// the field and then calling notifyDataSetChanged updates what the list shows.
		provinceAdapter = new ProvinceAdapter(context, provinceList);
		provinceListView.setAdapter(provinceAdapter);
		
		collegeAdapter = new CollegeAdapter(context, collegeList);
		collegeListView.setAdapter(collegeAdapter);
		
		searchAdapter = new SearchAdapter(context, searchList);
		searchListView.setAdapter(searchAdapter);
		
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		searchListView.setOnItemClickListener(this);
		
		input_et = (EditText)findViewById(R.id.college_query_et);
		
		mycollege_tv = (TextView)findViewById(R.id.my_college_text);
		mycollege_tv.setOnClickListener(this);
		// The tags 0 to 3 are what setCheckedItemBackground parses to decide which tab gets the
		// highlight drawable.
		mycollege_tv.setTag(0);
		
		all_country_tv = (TextView)findViewById(R.id.all_country_text);
		all_country_tv.setOnClickListener(this);
		all_country_tv.setTag(1);
		
		inner_country_tv = (TextView)findViewById(R.id.college_in_country_selected_btn);
		inner_country_tv.setOnClickListener(this);
		inner_country_tv.setTag(2);

		out_country_tv = (TextView)findViewById(R.id.college_selected_btn);
		out_country_tv.setOnClickListener(this);
		out_country_tv.setTag(3);
		
		// The domestic tab starts highlighted because initAllData ends by loading the domestic
		// group through readProvinceCollegeData.
		setCheckedItemBackground(inner_country_tv);
		// The my-college shortcut is hidden when the user's college id is null or empty, so
		// onClick only reaches its case when an id exists.
		if( AppConstants.USERINFO.getCollegeId() == null || "".equals(AppConstants.USERINFO.getCollegeId())){
			mycollege_tv.setVisibility(View.GONE);
		}else{
			mycollege_tv.setVisibility(View.VISIBLE);
		}
		input_et.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int before, int after) {	
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// 搜索
				String keyword = s.toString();
				// Substring match of the typed text against getXxmc of every domestic and foreign
				// college, case-sensitive, in download order; typing "Tech" matches "Tech Univ"
				// but not "tech univ".
				if(!"".equals(keyword)){
					searchList.clear();
					for(CollegeDisplay co : allCollegeList){
						String collegename = co.getXxmc();
						if(collegename.contains(s)){
							searchList.add(co);
						}
					}
					searchAdapter.notifyDataSetChanged();
					provinceListView.setVisibility(View.GONE);
					collegeListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.VISIBLE);
					
				}else{
					// Reached when the box becomes empty, including when a tab click calls
					// setText(""), which brings the province and college panes back.
					provinceListView.setVisibility(View.VISIBLE);
					collegeListView.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.GONE);
				}
			}
			
		});
		
		// Started last, after all views and listeners exist, because the success callback fills
		// the adapters and list views set up above.
		initAllData();
	}
	/**
	 * 显示对应Tab标签背景
	 * @param tv
	 */
	private void setCheckedItemBackground(TextView tv){
		// Reads the tag set in onCreate; the tapped tab gets the rounded drawable and the other
		// three become transparent, and a tag outside 0 to 3 changes nothing.
		int position = Integer.parseInt(tv.getTag().toString());
		switch(position){
			case 0:
				mycollege_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
				all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	break;
			case 1:
				all_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
				mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	break;
			case 2:
				inner_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
				mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
				all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	break;
			case 3:
				out_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
				mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
				all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; the tab cases reload the province pane from data already
		// downloaded, with no new request.
		switch(v.getId()){
			case R.id.college_in_country_selected_btn://国内大学点击
				setCheckedItemBackground(inner_country_tv);
				
				readProvinceCollegeData();
				// Clearing the search text fires afterTextChanged with an empty string, which
				// hides the search results and shows the browsing panes again.
				input_et.setText("");
				break;	
			case R.id.college_selected_btn://国外学校点击
				setCheckedItemBackground(out_country_tv);
				readForeignInfo();
				input_et.setText("");
				break;
			case R.id.my_college_text:
				setCheckedItemBackground(mycollege_tv);
				// Returns the user's own college at once, without the campus request; the name
				// comes from SelectCollegeActivity.getCollegeNameById and the coordinates from the
				// user's college object.
				String collegename = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
				
				Intent intent = new Intent();
				intent.putExtra("KEY_COLLEGENAME", collegename);
				intent.putExtra("KEY_COLLEGECODE", AppConstants.USERINFO.getCollegeId());
				intent.putExtra("KEY_LATITUDE", AppConstants.USERINFO.getCollege().getXxwd());
				intent.putExtra("KEY_LONGITUDE", AppConstants.USERINFO.getCollege().getXxjd());
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}
	
	public void initAllData(){
  	  	// Without a connection only a toast is shown and the lists stay empty.
  	  	if(NetworkState.hasInternet(this)) {
  	 		showProcess();
	  	  	HttpUtils http =HttpTools.getHttpUtils();
	  	  	RequestParams params = HttpTools.getRequestParams();
			// userId is sent only when checkUserState reports a logged-in user; type is always
			// sent.
			if(this.checkUserState()){
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			params.addQueryStringParameter("type", "1");
		    http.send(HttpRequest.HttpMethod.GET,
		    		"http://api.example:8080/api/social/college/display/getHomeColleges", params ,new RequestCallBack<Object>(){
		        @Override
		        public void onStart() {
		        }
		        @Override
		        public void onSuccess(ResponseInfo<Object> responseInfo) {
		              String result = responseInfo.result.toString();
		              try {
		            	    JSONObject object = new JSONObject(result);
							// Any code other than 200 shows the server code and message and leaves
							// the lists untouched.
							if(object.optInt("code") == 200){
								JSONObject obj = object.getJSONObject("body");
								// Cleared before both groups are parsed so the search source holds
								// exactly the colleges of this response.
								allCollegeList.clear();
								// When the "china" key is missing, chinaCollegeList is not cleared
								// and keeps whatever it held before; the same holds for "foreign"
								// below.
								if(obj.has("china")){
									JSONArray chinaObj = obj.getJSONArray("china");
									List<ProvinceCollegeVo> tmplistChina = null;
									tmplistChina = JSONBuilder.getBuilder().jsonToObjects(chinaObj.toString(), ProvinceCollegeVo.class);
									
									chinaCollegeList.clear();
									if (tmplistChina != null && tmplistChina.size() > 0) {
										chinaCollegeList.addAll(tmplistChina);
										for(ProvinceCollegeVo pcv : chinaCollegeList){
											allCollegeList.addAll(pcv.getCollegeList());
										}					
									}
								}
								if(obj.has("foreign")){
									JSONArray foreignObj = obj.getJSONArray("foreign");
									List<ProvinceCollegeVo> tmplistForeign = null;
									tmplistForeign = JSONBuilder.getBuilder().jsonToObjects(foreignObj.toString(), ProvinceCollegeVo.class);
									
									foreignCollegeList.clear();
									if (tmplistForeign != null && tmplistForeign.size() > 0) {
										foreignCollegeList.addAll(tmplistForeign);
										for(ProvinceCollegeVo pcv : foreignCollegeList){
											allCollegeList.addAll(pcv.getCollegeList());
										}					
									}
								}
								// After every successful load the domestic group is shown,
								// whichever tab was highlighted.
								readProvinceCollegeData();
								stopProcess();
							}else{
								stopProcess();
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					} 
		        }
		        @Override            
		        public void onFailure(HttpException error, String msg) {
			    	stopProcess();
		        	Log.i("info", "update failed..");
		        }
		    });
  	    }else{
	        showCustomToast("网络未连接");
	    }
	}
	
	/**
	 * Shows the foreign group in the province pane, selects its first entry and lists that entry's
	 * colleges.
	 */
	public void readForeignInfo(){
		provinceList.clear();
		// Notifies right after clearing so the list view never holds stale row counts while the
		// list is being refilled.
		provinceAdapter.notifyDataSetChanged();
		provinceList.addAll(foreignCollegeList);
		if(provinceList.size()>0){
			// A new adapter starts with selectPosition 0 and locPosition -1; setLocateAt(-1) keeps
			// the locate icon hidden for foreign entries.
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			provinceAdapter.setSelectItem(0);
			provinceAdapter.setLocateAt(-1);
			provinceListView.setSelection(0);
			provinceAdapter.notifyDataSetChanged();
			// An empty code makes findCollegesByProvinceId take the first entry, which matches
			// selectItem 0 above.
			findCollegesByProvinceId("");
		}else{
			// With no foreign entries the college pane is emptied so it does not keep the previous
			// tab's colleges.
			collegeList.clear();
			collegeAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 加载国内省份及学校列表
	 */
	private void  readProvinceCollegeData(){
		// Same steps as readForeignInfo, but for the domestic group and with an attempt to
		// preselect the current province.
		provinceList.clear();
		provinceAdapter.notifyDataSetChanged();
		provinceList.addAll(chinaCollegeList);
		if(provinceList.size() > 0){
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			//定位到省份
			String provinceId = "";
			// Compares each province name with AppConstants.currentProvince; if the third entry
			// matches, index 2 is highlighted, gets the locate icon and is scrolled to, and its
			// code is used. With no match provinceId stays "" and the first entry's colleges show,
			// while the new adapter's highlight is already at 0.
			for(int i = 0; i < provinceList.size(); i++){
				if(provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
					provinceId = provinceList.get(i).getProvinceCode();
					provinceAdapter.setSelectItem(i);
					provinceAdapter.setLocateAt(i);
					provinceListView.setSelection(i);   
			        provinceAdapter.notifyDataSetChanged();
			        break;
				}
			}
			findCollegesByProvinceId(provinceId);
		}else{
			collegeList.clear();
			collegeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A non-empty code appends the colleges of every entry whose code equals it, so duplicate
	 * codes would concatenate; an empty code takes the first entry and needs provinceList to be
	 * non-empty, which both callers check first.
	 */
	private void findCollegesByProvinceId(String provinceCode){
		collegeList.clear();
		if(!"".equals(provinceCode)){
			for(ProvinceCollegeVo pc : provinceList){
				if(pc.getProvinceCode().equals(provinceCode)){
					collegeList.addAll(pc.getCollegeList());
				}
			}
		}else{
			collegeList.addAll(provinceList.get(0).getCollegeList());
		}
		collegeAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // The three list views share this listener, so the parent's id selects the branch.
		 switch(parent.getId()){
			case R.id.college_province://学校省份分类
				provinceAdapter.setSelectItem(position);
				provinceAdapter.notifyDataSetChanged();
				//根据选择切换学校
				String provinceCode = provinceList.get(position).getProvinceCode();
				findCollegesByProvinceId(provinceCode);
				break;
			case R.id.college_list://国内外所有学校列表
				// This local list hides the field of the same name, but it is the same object,
				// since the adapter was built with collegeList.
				List<CollegeDisplay> collegeList = collegeAdapter.getAdapterList();
				CollegeDisplay coll = collegeList.get(position);
				getIsolateCampusesByCollegeId(coll);
				break;
			case R.id.search_list://搜索列表
				List<CollegeDisplay> searchList = searchAdapter.getAdapterList();
				CollegeDisplay scoll = searchList.get(position);
				getIsolateCampusesByCollegeId(scoll);
				break;
		 }
	}
	
	/**
	 * 根据母校信息获取是否有分校区
	 * @param college
	 */
	private void getIsolateCampusesByCollegeId(final CollegeDisplay college){
		// Asks the server for the campuses attached to the tapped college and, from the reply,
		// shows a choice dialog, returns the college, or explains that it cannot be chosen.
		RequestParams params=HttpTools.getRequestParams();
		// When the token id is empty the literal "1" is sent in its place.
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?AppConstants.TOKENINFO.getTokenId():"1");
		params.addQueryStringParameter("collegeId", college.getCollegeId());
		
		HttpUtils http =  HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each tap fetch the campus list again rather than reuse an
		// earlier reply.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/social/college/getDependentCampusesByCollegeId", params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						stopProcess();
						try {
							JSONObject object = new JSONObject(result);
							// getInt throws when "code" is missing; the catch below then shows the
							// exception message in a toast.
							if (object.getInt("code") == 200) {
								if(object.has("body")){
									List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
									if(campusesList != null && campusesList.size() > 0){
										// The tapped college goes first, followed by one
										// CollegeDisplay per campus; campuses take the parent's
										// badge and get parentId set, so the dialog rows can show
										// the parent's name.
										List<CollegeDisplay> colleges = new ArrayList<CollegeDisplay>();
										colleges.add(college);
										for(CollegeCampuses cc : campusesList){
											CollegeDisplay cd = new CollegeDisplay();
											cd.setCollegeId(cc.getId());
											cd.setParentId(cc.getCollegeId());
											cd.setXxmc(cc.getXqmc());
											cd.setBadge(college.getBadge());
											cd.setIfIndependent(cc.getIfIndependent());
											cd.setHadData(cc.isHadData());
											cd.setXxjd(cc.getXqjd());
											cd.setXxwd(cc.getXqwd());
											colleges.add(cd);
										}
										//显示选择学校弹窗
										showChooseCollegeDialog(colleges);
									}else{
										// No campuses: the tapped college itself is returned if it
										// has data.
										String collegeId = college.getCollegeId();
										String collegename = SelectCollegeActivity.getCollegeNameById(context, collegeId);
										double xxwd = college.getXxwd();
										double xxjd = college.getXxjd();
										if(college.isHadData()){
											Intent intent = new Intent();
											intent.putExtra("KEY_COLLEGENAME", collegename);
											intent.putExtra("KEY_COLLEGECODE", collegeId);
											intent.putExtra("KEY_LATITUDE", xxwd);
											intent.putExtra("KEY_LONGITUDE", xxjd);
											setResult(RESULT_OK, intent);
											finish();
										}else{
											// A college without data is still returned when the
											// user is logged in, it is the user's own college, and
											// either checkCollegePermission(1) passes or
											// authStatus is 3; otherwise an info dialog appears
											// and the screen stays open.
											if(checkUserState() && AppConstants.USERINFO.getCollegeId().equals(collegeId)
													&& (CollegeParamsConfigActivity.checkCollegePermission(1) || AppConstants.USERINFO.getAuthStatus() == 3)){
												Intent intent = new Intent();
												intent.putExtra("KEY_COLLEGENAME", collegename);
												intent.putExtra("KEY_COLLEGECODE", collegeId);
												intent.putExtra("KEY_LATITUDE", xxwd);
												intent.putExtra("KEY_LONGITUDE", xxjd);
												setResult(RESULT_OK, intent);
												finish();
											}else{
												SimpleDialog(context, "提示", 
													collegename+"暂时没有开通服务大厅，您可以选择已开通的学校查看噢^-^", null);
											}
										}
									}
								}
							} else {
								// A non-200 code shows the code and message; a 200 reply without a
								// "body" key does nothing.
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
						} catch (Exception e) {
							// Any exception from parsing or the branches above ends up here,
							// including a null user college id in the permission check.
							stopProcess();
							e.printStackTrace();
							ToastUtil.showS(context, "获取数据异常"+e.getMessage());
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
	 * 选择学校弹窗
	 */
	@SuppressWarnings("deprecation")
	private void showChooseCollegeDialog(final List<CollegeDisplay> colleges){
		// Builds a dialog listing the parent college and its campuses and applies the same accept
		// rules as the no-campus path when a row is tapped.
		View layout = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
		TextView title = (TextView)layout.findViewById(R.id.dropdown_title);
		title.setText("请选择");
		TextView cancelbtn = (TextView)layout.findViewById(R.id.cancel_btn);
		// The cancel button is hidden, so the dialog closes by touching outside, pressing back, or
		// choosing a row.
		cancelbtn.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		ListView listv = (ListView)layout.findViewById(R.id.dropdown_list);
		CollegeSelectAdapter adapter = new CollegeSelectAdapter(context, colleges);
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Each accepted choice dismisses the dialog before finish; this check also tests
				// the user's college id for null before comparing.
				CollegeDisplay college = colleges.get(pos);
				String collegeId = college.getCollegeId();
				String collegename = SelectCollegeActivity.getCollegeNameById(context, collegeId);
				if(college.isHadData()){
					Intent intent = new Intent();
					intent.putExtra("KEY_COLLEGENAME", collegename);
					intent.putExtra("KEY_COLLEGECODE", collegeId);
					intent.putExtra("KEY_LATITUDE", college.getXxwd());
					intent.putExtra("KEY_LONGITUDE", college.getXxjd());
					setResult(RESULT_OK, intent);
					dialog.dismiss();
					finish();
				}else{
					if(checkUserState() && AppConstants.USERINFO.getCollegeId() != null && AppConstants.USERINFO.getCollegeId().equals(collegeId)
							&& (CollegeParamsConfigActivity.checkCollegePermission(1) || AppConstants.USERINFO.getAuthStatus() == 3)){
						Intent intent = new Intent();
						intent.putExtra("KEY_COLLEGENAME", collegename);
						intent.putExtra("KEY_COLLEGECODE", collegeId);
						intent.putExtra("KEY_LATITUDE", college.getXxwd());
						intent.putExtra("KEY_LONGITUDE", college.getXxjd());
						setResult(RESULT_OK, intent);
						dialog.dismiss();
						finish();
					}else{
						SimpleDialog(context, "提示", 
								collegename+"暂时没有开通服务大厅，您可以选择已开通的学校查看噢^-^", null);
						// After a refusal the dialog closes and the info dialog stays, so the user
						// goes back to the college list.
						dialog.dismiss();
					}
				}
			}
		});
		cancelbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Rows for the campus choice dialog, built over the list passed in, with the parent college
	 * first.
	 */
	public class CollegeSelectAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public CollegeSelectAdapter adapter;
		public CollegeSelectAdapter(Context context, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(context);
			this.adapterList = list;
			adapter = this;
		}
		public List<CollegeDisplay> getAdapterList(){
			return adapterList;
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_college_campus_list_item_choice, null);
			}
			TextView tv = (TextView) view.findViewById(R.id.collegelist_item_name);
			TextView campus_tv = (TextView)view.findViewById(R.id.collegelist_item_campus_name);
			TextView haddata_tv = (TextView)view.findViewById(R.id.isHadData);
			CircleImageView icon = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			ImageView ivIsolate = (ImageView)view.findViewById(R.id.isIsolate);
			
			icon.setVisibility(View.VISIBLE);
			CollegeDisplay cd = adapterList.get(position);
			ImageLoader.getInstance().displayImage(cd.getBadge(), icon,
					App.getImageLoaderDisplayOpition());
			tv.setText(cd.getXxmc());
			tv.setTag(cd.getCollegeId());
			// For a campus with ifIndependent 1, the second line shows the row's own getXxmc and
			// the first line shows the name looked up from parentId, with the isolate icon shown;
			// other rows show only getXxmc.
			if(cd.getIfIndependent() == 1){
				ivIsolate.setVisibility(View.VISIBLE);
				campus_tv.setVisibility(View.VISIBLE);
				campus_tv.setText(cd.getXxmc());
				tv.setText(SelectCollegeActivity.getCollegeNameById(context, cd.getParentId()));
				tv.setTag(cd.getCollegeId());
			}else{
				campus_tv.setVisibility(View.GONE);
				ivIsolate.setVisibility(View.INVISIBLE);
				tv.setText(cd.getXxmc());
				tv.setTag(cd.getCollegeId());
			}
			// The opened label appears only for rows whose isHadData is true.
			if (cd.isHadData()) {//该学校已开通
				haddata_tv.setVisibility(View.VISIBLE);
			} else {
				haddata_tv.setVisibility(View.GONE);
			}
			return view;
		}
	}
	/**
	 * Rows for the province pane; selectPosition marks the highlighted row and locPosition the row
	 * with the locate icon, where -1 marks none.
	 */
	public class ProvinceAdapter extends BaseAdapter{
		
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList;
		public int selectPosition = 0;
		public int locPosition = -1;
		public ProvinceAdapter(Context context, List<ProvinceCollegeVo> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}
		
		public void setSelectItem(int selectPosition) {
			this.selectPosition = selectPosition;
		}
		
		public void setLocateAt(int selectPosition){
			this.locPosition = selectPosition;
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_province_list_item, null);
			}
			TextView tv = (TextView) view.findViewById(R.id.collegelist_item_name);
			TextView tvcount = (TextView) view.findViewById(R.id.collegelist_item_info);
			ImageView loc = (ImageView)view.findViewById(R.id.locate_ico);
			tv.setText(adapterList.get(position).getProvinceName());
			tv.setTag(adapterList.get(position).getProvinceCode());
			int datacount = adapterList.get(position).getDataCount();
			// A positive data count shows after the name in parentheses, so 12 gives "(12)"; 0 or
			// less hides it.
			if(datacount > 0){
				tvcount.setVisibility(View.VISIBLE);
				tvcount.setText("("+datacount+")");
			}else{
				tvcount.setVisibility(View.GONE);
			}
			// Backgrounds are set on every bind because convertView reuse would otherwise carry a
			// previous row's colour.
			if(selectPosition == position){
				view.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			if(locPosition == position){
				loc.setVisibility(View.VISIBLE);
			}else{
				loc.setVisibility(View.GONE);
			}
			return view;
		}
	}
	/**
	 * Rows for search results, built the same way as CollegeAdapter rows so both lists look alike.
	 */
	public class SearchAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public SearchAdapter adapter;
		public SearchAdapter(Context context, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(context);
			this.adapterList = list;
			adapter = this;
		}
		public List<CollegeDisplay> getAdapterList(){
			return adapterList;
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_college_list_item_1, null);
			}
			TextView tv = (TextView) view.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			TextView tvinfo = (TextView) view.findViewById(R.id.collegelist_item_info);
			TextView tvcount = (TextView) view.findViewById(R.id.collegelist_item_count);
			LinearLayout hadDataLay = (LinearLayout)view.findViewById(R.id.had_data_layout);
			ImageView is985 = (ImageView)view.findViewById(R.id.is985);
			ImageView is211 = (ImageView)view.findViewById(R.id.is211);
			icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), icon,
					App.getImageLoaderDisplayOpition());
			String collegename = adapterList.get(position).getXxmc();
			tv.setText(collegename);
			tv.setTag(adapterList.get(position).getCollegeId());
			// Each marker icon appears only when its getter returns exactly 1 and is removed from
			// the layout otherwise.
			if(adapterList.get(position).getXx985gcyxzk() == 1){
				is985.setVisibility(View.VISIBLE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getXx211gczk() == 1){
				is211.setVisibility(View.VISIBLE);
			}else{
				is211.setVisibility(View.GONE);
			}
			// A college with data gets the label, dark text and, for example with 2 opened
			// campuses, "(2)"; with 0 the count is blank.
			if (adapterList.get(position).isHadData()) {//该学校已开通
				hadDataLay.setVisibility(View.VISIBLE);
				tvinfo.setText("已开通");
				tv.setTextColor(Color.parseColor("#1c213d"));
				tvcount.setText(adapterList.get(position).getCampusHadDataCount() > 0?"("+adapterList.get(position).getCampusHadDataCount()+")":"");
			} else {//学校未开通
				tv.setTextColor(Color.parseColor("#999999"));
				//有已开通的分校区时显示其数量，否则隐藏
				if(adapterList.get(position).getCampusHadDataCount() > 0){
					hadDataLay.setVisibility(View.VISIBLE);
					tvinfo.setText("已开通");
					tvcount.setText("("+adapterList.get(position).getCampusHadDataCount()+")");
				}else{
					hadDataLay.setVisibility(View.GONE);
					tvinfo.setText("");
					tvcount.setText("");
				}
			}
			return view;
		}
	}
	/**
	 * Rows for the college pane over collegeList; onItemClick reads the tapped item back through
	 * getAdapterList.
	 */
	public class CollegeAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public CollegeAdapter adapter;
		public CollegeAdapter(Context context, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(context);
			this.adapterList = list;
			adapter = this;
		}
		public List<CollegeDisplay> getAdapterList(){
			return adapterList;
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_college_list_item_1, null);
			}
			TextView tv = (TextView) view.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			TextView tvinfo = (TextView) view.findViewById(R.id.collegelist_item_info);
			TextView tvcount = (TextView) view.findViewById(R.id.collegelist_item_count);
			LinearLayout hadDataLay = (LinearLayout)view.findViewById(R.id.had_data_layout);
			ImageView is985 = (ImageView)view.findViewById(R.id.is985);
			ImageView is211 = (ImageView)view.findViewById(R.id.is211);
			icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), icon,
					App.getImageLoaderDisplayOpition());
			String collegename = adapterList.get(position).getXxmc();
			tv.setText(collegename);
			tv.setTag(adapterList.get(position).getCollegeId());
			if(adapterList.get(position).getXx985gcyxzk() == 1){
				is985.setVisibility(View.VISIBLE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getXx211gczk() == 1){
				is211.setVisibility(View.VISIBLE);
			}else{
				is211.setVisibility(View.GONE);
			}
			// Same rules as the search rows: the label shows when the college or at least one
			// campus has data, and the count appears only when above 0.
			if (adapterList.get(position).isHadData()) {//该学校已开通
				hadDataLay.setVisibility(View.VISIBLE);
				tvinfo.setText("已开通");
				tv.setTextColor(Color.parseColor("#1c213d"));
				tvcount.setText(adapterList.get(position).getCampusHadDataCount() > 0?"("+adapterList.get(position).getCampusHadDataCount()+")":"");
			} else {//学校未开通
				tv.setTextColor(Color.parseColor("#999999"));
				//有已开通的分校区时显示其数量，否则隐藏
				if(adapterList.get(position).getCampusHadDataCount() > 0){
					hadDataLay.setVisibility(View.VISIBLE);
					tvinfo.setText("已开通");
					tvcount.setText("("+adapterList.get(position).getCampusHadDataCount()+")");
				}else{
					hadDataLay.setVisibility(View.GONE);
					tvinfo.setText("");
					tvcount.setText("");
				}
			}
			return view;
		}
	}
}

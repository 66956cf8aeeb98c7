/*
 * Lets the user pick a college and hands the choice back to the calling screen through setResult,
 * with the extras KEY_COLLEGENAME, KEY_COLLEGECODE, KEY_LATITUDE and KEY_LONGITUDE. College groups
 * are fetched from the server with xUtils and cached on disk as JSON, or read from that cache when
 * there is no network. readJson fills the shared lists, then a province list on one side drives a
 * college list on the other, and typing a keyword swaps both for a search list. Tapping a college
 * asks the server for dependent campuses and either returns at once or shows a dialog to choose
 * one. Static helpers resolve college names, badges, nations and provinces from the local
 * database.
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
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.FileUtils;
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

/**
 * 选择学校
 */
public class SelectCollegeActivity extends NormalActivity implements OnItemClickListener, OnClickListener {

	/**请求的来源*/
	public static final String REQUESTFROM = "REQUESTFROM";
	/**
	 * Request-source codes callers pass in the REQUESTFROM extra. In this class only SCHOOL_GUIDE
	 * (600), ServiceHall and ShopCircle change behaviour: the first returns a tapped college
	 * without the campus query, and the other two forbid the nationwide choice.
	 */
	public final static int MyIDInfo = 100;//个人基本信息页
	public final static int UserIdentify = 200;//个人认证或者切换身份页
	public final static int Main = 300;//主页面
	public final static int FindStranger = 400;//约它界面
	public final static int maket_fabu = 500;//纳米发布
	public final static int lost_fabu = 2000;//纳米失物找物发布
	public final static int Mark_list = 3000;
	public final static int SCHOOL_GUIDE = 600;//校园服务
	public final static int CampusView = 700;//园周边
	public final static int ServiceHall = 800;//服务厅
	public final static int ShopCircle = 900;//商家圈
	/**请求来源*/
	private int fromcode = 0;

	/**
	 * The province and college lists are shown together, and searchListView replaces both while
	 * the keyword box is non-empty.
	 */
	private ListView provinceListView, collegeListView,searchListView;
	private EditText input_et;
	private TextView mycollege_tv, all_country_tv, inner_country_tv, out_country_tv,listname_tv;
	
	/**
	 * provinceAdapter is recreated on every reload of provinceList, so this field always points at
	 * the adapter currently bound to provinceListView; collegeAdapter and searchAdapter are built
	 * once and refreshed by mutating their backing lists in place.
	 */
	private ProvinceAdapter provinceAdapter;
	private CollegeAdapter collegeAdapter,searchAdapter;
	
	/**
	 * Read from the "showall" extra; when false and the user is logged in, initAllData adds the
	 * userId parameter to the request.
	 */
	private boolean isShowAll = false;//是否显示所有学校
	
	/**
	 * Flat union of every college in the domestic groups followed by the foreign groups, rebuilt
	 * by readJson; it is the only source the keyword filter searches.
	 */
	private List<CollegeDisplay> allCollegeList = new ArrayList<CollegeDisplay>();//所有学校
	
 	/**
 	 * Parsed groups from the "china" and "foreign" arrays; provinceList is refilled from one of
 	 * them depending on the selected tab.
 	 */
 	private List<ProvinceCollegeVo> chinaCollegeList = new ArrayList<ProvinceCollegeVo>();
 	private List<ProvinceCollegeVo> foreignCollegeList = new ArrayList<ProvinceCollegeVo>();
 	
	/**
	 * Backing list of provinceAdapter, so a clicked position indexes straight into it.
	 */
	private List<ProvinceCollegeVo> provinceList = new ArrayList<ProvinceCollegeVo>();
	
	/**
	 * collegeList backs collegeAdapter and searchList backs searchAdapter; both are cleared and
	 * refilled, never replaced, so the adapters keep seeing the same list objects.
	 */
	private List<CollegeDisplay> collegeList = new ArrayList<CollegeDisplay>();
	private List<CollegeDisplay> searchList = new ArrayList<CollegeDisplay>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_college);
        
        // Keeps the soft keyboard from popping up for the search box when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 输入法隐藏
        fromcode = getIntent().getIntExtra(REQUESTFROM, 0);
        isShowAll = getIntent().getBooleanExtra("showall", false);
        
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);
		searchListView = (ListView)findViewById(R.id.search_list); 
        provinceAdapter= new ProvinceAdapter(context, provinceList);
        provinceListView.setAdapter(provinceAdapter);
        collegeAdapter=new CollegeAdapter(context, collegeList);
        collegeListView.setAdapter(collegeAdapter);
		searchAdapter= new CollegeAdapter(context,searchList);
		searchListView.setAdapter(searchAdapter);

        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        searchListView.setOnItemClickListener(this);
        
        input_et = (EditText)findViewById(R.id.college_query_et);
        
        mycollege_tv = (TextView)findViewById(R.id.my_college_text);
        mycollege_tv.setOnClickListener(this);
        // The tags 0 to 3 are what setCheckedItemBackground parses to decide which tab gets the
        // highlighted background.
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
        
        // Domestic is highlighted at start because readJson ends by showing the domestic groups.
        setCheckedItemBackground(inner_country_tv);
        
        // The "my college" tab is shown only when the user's college id is non-null and non-empty,
        // since its handler looks that id up.
        if(AppConstants.USERINFO.getCollegeId() == null || "".equals(AppConstants.USERINFO.getCollegeId())){
    		mycollege_tv.setVisibility(View.GONE);
    	}else{
    		mycollege_tv.setVisibility(View.VISIBLE);
    	}
        
        // Hides the nationwide tab when the caller is ShopCircle; onClick also rejects it for
        // ServiceHall and ShopCircle.
        if(fromcode == ShopCircle){ //如果是商家商圈则不显示全国
        	all_country_tv.setVisibility(View.GONE);
        }else{
        	all_country_tv.setVisibility(View.VISIBLE);
        }
        
        listname_tv = (TextView) findViewById(R.id.id_tv_listname);

        input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// A non-empty keyword rebuilds searchList from allCollegeList by case-sensitive
				// substring match on the name. For example, a keyword matching three names makes
				// the header read "高校查询匹配3条" and shows only the search list.
				String keyword=s.toString();
				if(!"".equals(keyword)){
					searchList.clear();
					for (CollegeDisplay co : allCollegeList) {
						String collegename = co.getXxmc();
						if (collegename.contains(s)) {
							searchList.add(co);
						}
					}
					searchAdapter.notifyDataSetChanged();
					listname_tv.setText("高校查询匹配"+searchList.size()+"条");
					provinceListView.setVisibility(View.GONE);
					collegeListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.VISIBLE);
				}else {
					provinceListView.setVisibility(View.VISIBLE);
					collegeListView.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.GONE);
				}

			}
		});
        

		// initAllData works asynchronously when online, so the lists fill only after the response
		// arrives.
		initAllData();
        
        getDbUpdate();
	}

	/**
	 * 设置选项背景
	 */
	private void setCheckedItemBackground(TextView tv){
		// Parses the tag set in onCreate; each case gives the chosen tab the switch background and
		// makes the other three transparent.
		int position = Integer.parseInt(tv.getTag().toString());
		switch (position) {
		case 0://我的大学
			mycollege_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		case 1://全国
			all_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		case 2://国内
			inner_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		case 3://国外
			out_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the user's own college: the name comes from the local database through
		// getCollegeNameById, and the coordinates come from the college object held in USERINFO.
		case R.id.my_college_text://我的大学
			setCheckedItemBackground(mycollege_tv);
			
			String collegename = getCollegeNameById(this, AppConstants.USERINFO.getCollegeId());
			Intent intent_o = new Intent();
			intent_o.putExtra("KEY_COLLEGENAME", collegename);
			intent_o.putExtra("KEY_COLLEGECODE", AppConstants.USERINFO.getCollegeId());
			intent_o.putExtra("KEY_LATITUDE", AppConstants.USERINFO.getCollege().getXxwd());
			intent_o.putExtra("KEY_LONGITUDE", AppConstants.USERINFO.getCollege().getXxjd());
			setResult(RESULT_OK, intent_o);
			finish();
			break;
		case R.id.all_country_text://全国
			// ServiceHall and ShopCircle need a concrete college, so they get a toast and the
			// screen stays open. Every other caller receives the label "全部大学" with an empty code
			// and empty coordinates to mean all colleges.
			if(fromcode == ServiceHall || fromcode == ShopCircle){
				showCustomToast("请选择一个学校");
			}else{
				setCheckedItemBackground(all_country_tv);
				
				Intent intent2 = new Intent();
				intent2.putExtra("KEY_COLLEGENAME", "全部大学");
				intent2.putExtra("KEY_COLLEGECODE", "");
				intent2.putExtra("KEY_LATITUDE", "");
				intent2.putExtra("KEY_LONGITUDE", "");
				setResult(RESULT_OK, intent2);
				finish();
			}
			
			break;
		case R.id.college_in_country_selected_btn://国内高校
			// Switching tabs refills provinceList from the matching group list, and clearing the
			// input makes the text watcher hide the search list again.
			setCheckedItemBackground(inner_country_tv);
			readProvinceCollegeData();
			input_et.setText("");
			break;
		case R.id.college_selected_btn://国外高校
			setCheckedItemBackground(out_country_tv);
			readForeignInfo();
			input_et.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Online, it shows progress, sends a GET and, on success, parses the body and caches the raw
	 * text under "collegeSelectJson", whatever its code. Progress is stopped inside readJson or on
	 * failure. Offline, it replays the cached text if one exists; with no cache the lists stay
	 * empty.
	 */
	public void initAllData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// The userId is added only for a logged-in user when showall was not requested.
			if(checkUserState() && isShowAll == false){ //登陆了并且不是显示所有学校，则需要传入当前用户ID到后台去做过滤
	        	params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	        }
			http.send(HttpRequest.HttpMethod.GET,"http://social.campus.example:8080/api/social/college/display/getHomeColleges", params, new RequestCallBack<Object>() {
				@Override
				public void onStart() {}
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					readJson(result);
					FileUtils.writeJsonToDisk(result, "collegeSelectJson");
				}
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					Log.i("info", "update failed..");
				}
			});
		}else{
			String collegeSelectJson = FileUtils.readJsonFromDisk("collegeSelectJson");
			if(collegeSelectJson != null && !"".equals(collegeSelectJson)){
				readJson(collegeSelectJson);
			}
		}
	}
	
	
	/**
	 * Expects an object whose "code" is 200 and whose "body" holds "china" and "foreign" arrays of
	 * groups. allCollegeList is cleared once and then filled with domestic colleges followed by
	 * foreign ones. A missing key leaves that group list as it was from an earlier parse. It
	 * finishes by showing the domestic groups. Any other code shows a toast with the code and
	 * message, and a JSONException only stops the progress indicator.
	 */
	private void readJson(String result){
		try {
			JSONObject object = new JSONObject(result);
			if(object.optInt("code") == 200){
				JSONObject obj = object.getJSONObject("body");
				
				allCollegeList.clear();
				
				if(obj.has("china")){
					JSONArray chinaObj = obj.getJSONArray("china");
					List<ProvinceCollegeVo> tmplistChina = JSONBuilder.getBuilder().jsonToObjects(
							chinaObj.toString(), ProvinceCollegeVo.class);
					chinaCollegeList.clear();
	                // A null or empty parse result leaves the group list cleared, and none of its
	                // colleges reach the search pool.
	                if (tmplistChina != null && tmplistChina.size() > 0) {
	                	chinaCollegeList.addAll(tmplistChina);
	                	for(ProvinceCollegeVo pcv : chinaCollegeList){
	                		allCollegeList.addAll(pcv.getCollegeList());
	                	}
	                }
				}
				if(obj.has("foreign")){
					JSONArray foreignObj = obj.getJSONArray("foreign");
					List<ProvinceCollegeVo> tmplistForeign = JSONBuilder.getBuilder().jsonToObjects(
							foreignObj.toString(), ProvinceCollegeVo.class);
					foreignCollegeList.clear();
	                if (tmplistForeign != null && tmplistForeign.size() > 0) {
	                	foreignCollegeList.addAll(tmplistForeign);
	                	for(ProvinceCollegeVo pcv : foreignCollegeList){
	                		allCollegeList.addAll(pcv.getCollegeList());
	                	}
	                }
				}
				
                readProvinceCollegeData();
				
		        stopProcess();
			}else{
				stopProcess();
				showCustomToast(object.optInt("code")+" "+object.optString("message"));
			}
		} catch (JSONException e) {
			stopProcess();
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取国外大学数据
	 */
	public void readForeignInfo() {
		provinceList.clear();
		provinceAdapter.notifyDataSetChanged();
		
		provinceList.addAll(foreignCollegeList);
		if (provinceList.size() > 0) {
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);

			provinceAdapter.setSelectItem(0);
			provinceAdapter.setLocateAt(-1);
			provinceListView.setSelection(0);
			provinceAdapter.notifyDataSetChanged();

			// The empty code makes findCollegesByProvinceId take group 0, which the size check
			// above guarantees exists.
			findCollegesByProvinceId("");
		} else {
			collegeList.clear();
			collegeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载有标记选择的省份
	 */
	private void readProvinceCollegeData() {
		provinceList.clear();
		provinceAdapter.notifyDataSetChanged();

		provinceList.addAll(chinaCollegeList);
		if (provinceList.size() > 0) {
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);

			String provinceId = "";
			for (int i = 0; i < provinceList.size(); i++) {
				if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)) {
					provinceId = provinceList.get(i).getProvinceCode();
					provinceAdapter.setSelectItem(i);
					provinceAdapter.setLocateAt(i);
					provinceListView.setSelection(i);
					provinceAdapter.notifyDataSetChanged();
					
					break;
				}
			}
			findCollegesByProvinceId(provinceId);
		} else {
			collegeList.clear();
			collegeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据省份id 找大学集合
	 * @param provinceCode
	 */
	private void findCollegesByProvinceId(String provinceCode) {
		collegeList.clear();
		if (!"".equals(provinceCode)) {
			for (ProvinceCollegeVo pc : provinceList) {
				if (pc.getProvinceCode().equals(provinceCode)) {
					collegeList.addAll(pc.getCollegeList());
				}
			}
		} else {
			collegeList.addAll(provinceList.get(0).getCollegeList());
		}
		collegeAdapter.notifyDataSetChanged();
	}

	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatches on the list that was clicked. A province row selects that group and loads its
		// colleges, while a college or search row is resolved through the adapter of the list
		// actually tapped, so the position matches what was on screen.
		switch (parent.getId()) {
		case R.id.college_province:
			provinceAdapter.setSelectItem(position);
			provinceAdapter.notifyDataSetChanged();
			ProvinceCollegeVo proV = provinceList.get(position);
			findCollegesByProvinceId(proV.getProvinceCode());
			break;
		case R.id.search_list:
		case R.id.college_list:
			// This local name shadows the field and may refer to searchList instead.
			List<CollegeDisplay> collegeList;
			if (parent.getId()==R.id.college_list) {
				collegeList = collegeAdapter.getAdapterList();
			}else {
				collegeList=searchAdapter.getAdapterList();
			}
			final CollegeDisplay coll = collegeList.get(position);
			
			// 600 is SCHOOL_GUIDE, which returns the tapped entry's own name and coordinates
			// without asking the server about campuses.
			if(fromcode == 600){
				Intent intent = new Intent();
                intent.putExtra("KEY_COLLEGENAME",coll.getXxmc());
                intent.putExtra("KEY_COLLEGECODE",coll.getCollegeId());
                intent.putExtra("KEY_LATITUDE",coll.getXxwd());
                intent.putExtra("KEY_LONGITUDE",coll.getXxjd());
                setResult(RESULT_OK,intent);
                this.finish();
			}else{
				getIsolateCampusesByCollegeId(coll);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 查询所选大学是否有分校区
	 * @param college
	 */
	private void getIsolateCampusesByCollegeId(final CollegeDisplay college){
	    RequestParams params=HttpTools.getRequestParams();
	    params.addQueryStringParameter("tokenId",!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?AppConstants.TOKENINFO.getTokenId():"1");
	    params.addQueryStringParameter("collegeId", college.getCollegeId());
	    HttpUtils http=HttpTools.getHttpUtils();
	    // A zero default cache expiry keeps xUtils from answering this GET from an earlier cached
	    // response.
	    http.configDefaultHttpCacheExpiry(0);
	    http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/college/getDependentCampusesByCollegeId", params, new RequestCallBack<String>(){
	      @Override
	      public void onSuccess(ResponseInfo<String> responseInfo) {
	        String result=responseInfo.result;
	        stopProcess();
	        try {
	            JSONObject object=new JSONObject(result);
	            if(object.getInt("code")==200){
	                if(object.has("body")){
	                    List<CollegeCampuses> campusesList=JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
	                    if (campusesList != null && campusesList.size() > 0) {
	                        // Each campus is turned into a CollegeDisplay: the campus id becomes
	                        // its college id, the owning college id becomes its parent id, the
	                        // campus name and coordinates are copied over, and the tapped
	                        // college's badge is reused.
	                        List<CollegeDisplay> colleges = new ArrayList<CollegeDisplay>();
	                        colleges.add(college);
	                        for (CollegeCampuses cc : campusesList) {
	                            CollegeDisplay cd = new CollegeDisplay();
	                            cd.setCollegeId(cc.getId());
	                            cd.setParentId(cc.getCollegeId());
	                            cd.setXxmc(cc.getXqmc());
	                            cd.setBadge(college.getBadge());
	                            cd.setIfIndependent(cc.getIfIndependent());
	                            cd.setXxjd(cc.getXqjd());
	                            cd.setXxwd(cc.getXqwd());
	                            colleges.add(cd);
	                        }
	                        showChooseCollegeDialog(colleges);
	                    } else {
							Intent intent= new Intent();
							// The name is looked up in the local database, so an independent
							// campus is returned as its parent's name followed by its own.
							String collegename = getCollegeNameById(context,college.getCollegeId());
							intent.putExtra("KEY_COLLEGENAME",collegename);
							intent.putExtra("KEY_COLLEGECODE",college.getCollegeId());
							intent.putExtra("KEY_LATITUDE",college.getXxwd());
							intent.putExtra("KEY_LONGITUDE",college.getXxjd());
							setResult(RESULT_OK,intent);
							SelectCollegeActivity.this.finish();
	                    }
	                }
	            } else {
	                showCustomToast(object.optInt("code") + " " + object.optString("message"));
	            }
	        } catch (Exception e) {
	            stopProcess();
	            e.printStackTrace();
	            ToastUtil.showS(context,"获取数据异常" + e.getMessage());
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
	 * Shows a cancelable dialog whose list uses CollegeAdapter, so independent campuses display
	 * their parent's name plus a campus line. The cancel button is hidden, which leaves a touch
	 * outside or the back key as the only way to close it without choosing. Choosing an entry
	 * returns it the same way as a direct pick, dismissing the dialog before finishing.
	 */
	private void showChooseCollegeDialog(final List<CollegeDisplay> colleges) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.college_dropdown_list_view,null);
		// 显示标题
		TextView titletv = (TextView) layout.findViewById(R.id.dropdown_title);
		titletv.setText("请选择");
		TextView cancelbtn = (TextView) layout.findViewById(R.id.cancel_btn);
		cancelbtn.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		//显示列表
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new CollegeAdapter(context,colleges));
		listv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				CollegeDisplay college = colleges.get(pos);
				
                Intent intent = new Intent();
				String collegename = SelectCollegeActivity.getCollegeNameById(context, college.getCollegeId());
                intent.putExtra("KEY_COLLEGENAME",collegename);
                intent.putExtra("KEY_COLLEGECODE",college.getCollegeId());
                intent.putExtra("KEY_LATITUDE",college.getXxwd());
                intent.putExtra("KEY_LONGITUDE",college.getXxjd());
                setResult(RESULT_OK, intent);
        		dialog.dismiss();
                finish();
			}
		});
		cancelbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * selectPosition gets a white row background and every other row a fixed colour; locPosition
	 * marks the current-province row with the locate icon, and -1 marks none. The defaults are 0
	 * and -1, so a new adapter starts with the first row selected.
	 */
	public class ProvinceAdapter extends BaseAdapter {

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
		
		public void setLocateAt(int selectPosition) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so getView sets the icon visibility and background on every call
			// instead of relying on the inflated defaults.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_college_list_item,
						null);
			}
			
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			ImageView loc = (ImageView) convertView.findViewById(R.id.locate_ico);

			ProvinceCollegeVo pcv = adapterList.get(position);
			tv.setText(pcv.getProvinceName());
			tv.setTag(pcv.getProvinceCode());
			
			if(locPosition == position){
				loc.setVisibility(View.VISIBLE);
			}else{
				loc.setVisibility(View.GONE);
			}
			
			if(selectPosition == position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			
			return convertView;
		}
		
	}
	
	/**
	 * Binds a college row: the badge image is loaded through ImageLoader, the name's tag holds the
	 * college id, and the is985 and is211 icons follow the fields of the same names being equal to
	 * 1.
	 */
	public class CollegeAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public CollegeAdapter adapter;
		

		public CollegeAdapter(Context context, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter=this;
		}
		public List<CollegeDisplay> getAdapterList() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_college_list_item,
						null);
			}
			
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView campus_tv = (TextView) convertView.findViewById(R.id.collegelist_item_campus_name);
			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
			ImageView ivIsolate = (ImageView) convertView.findViewById(R.id.isIsolate);//是否独立校区
			
			icon.setVisibility(View.VISIBLE);
			CollegeDisplay cd = adapterList.get(position);
			ImageLoader.getInstance().displayImage(cd.getBadge(), icon, App.getImageLoaderDisplayOpition());
			
			tv.setText(cd.getXxmc());
			tv.setTag(cd.getCollegeId());
			if(cd.getXx985gcyxzk() == 1){
				is985.setVisibility(View.VISIBLE);
			}else{
				is985.setVisibility(View.GONE);
			}
			
			if(cd.getXx211gczk() == 1){
				is211.setVisibility(View.VISIBLE);
			}else{
				is211.setVisibility(View.GONE);
			}

			// For an independent campus, the 985/211 icons are hidden. The second line shows the
			// campus's own name and the main line shows its parent's name from the local database.
			// For example, a campus named "North" whose parent row is a non-independent "City
			// University" displays "City University" above "North".
			if (cd.getIfIndependent() == 1) {//独立校区时
				ivIsolate.setVisibility(View.VISIBLE);
				is985.setVisibility(View.GONE);
				is211.setVisibility(View.GONE);
				campus_tv.setVisibility(View.VISIBLE);
				campus_tv.setText(cd.getXxmc());

				tv.setText(getCollegeNameById(context, cd.getParentId()));
				tv.setTag(cd.getCollegeId());
			}else{
				campus_tv.setVisibility(View.GONE);
				ivIsolate.setVisibility(View.GONE);
				tv.setText(cd.getXxmc());
				tv.setTag(cd.getCollegeId());
			}	
			return convertView;
		}
		
	}
	
	/**
	 * 获取大学信息
	 * @param context
	 * @param collegeId
	 * @return
	 */
	public static College getCollegeById(Context context, String collegeId) {
		College resCollege = null;
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id",collegeId);
		if (college != null) {
			resCollege = college;
		}
		return resCollege;
	}
	
	/**
	 * 获取大学logo ->若是独立校区则直接拿母校logo
	 * @param context
	 * @param collegeId
	 * @return
	 */
	public static String getCollegeBadgeById(Context context, String collegeId) {
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id",collegeId);
		if (college != null) {
			if(college.getIfIndependent() == 1){//若是独立校区则直接拿母校logo
				College maincollege = (College) dbHelper.searchOneByConditionEquals(College.class, "id",college.getParentId());
				if(maincollege != null){
					res = maincollege.getBadge();
				}else{
					res = college.getBadge();
				}
			}else{
				res = college.getBadge();
			}
		}
		return res;
	}
	
	/**
	 * 根据collegeid获取大学name （若是独立校区则直接拿母校名+校区名）
	 * @param context
	 * @param collegeId
	 * @return
	 */
	public static String getCollegeNameById(Context context,String collegeId) {
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id",collegeId);
		if (college != null) {
            if(college.getIfIndependent() == 1){//若是独立校区则直接拿母校名+校区名
                College maincollege = (College) dbHelper.searchOneByConditionEquals(College.class, "id",college.getParentId());
                if(maincollege != null){
                	res = maincollege.getXxmc()+college.getXxmc();
                }else{
                	res = college.getXxmc();
                }
            }else{
            	res = college.getXxmc();
            }
		}
		return res;
	}
	
	/**
	 * Returns "" when no Nation row matches the id.
	 */
	public static String getNationNameById(Context context, String nationId) {
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		Nation nation = (Nation) dbHelper.searchOneByConditionEquals(Nation.class, "id",nationId);
		if(nation != null){
			res = nation.getName();
		}
		return res;
	}
	/**
	 * The int nationId is turned into a string by concatenation and handed to getNationNameById.
	 */
	public static String getNationNameByCollegeId(Context context, String collegeId) {
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id",collegeId);
		int nationId = college.getNationId();
		return getNationNameById(context, nationId+"");
	}
	
	/**
	 * A nationId other than 1 returns the nation name. Otherwise, xzqhm keeps its first two
	 * characters followed by "0000" and is matched against ProvinceCollege.provinceCode: "110105"
	 * becomes "110000". The result is "" when no province row matches.
	 */
	public static String getProvinceNameByCollegeId(Context context, String collegeId) {
		String res = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id",collegeId);
		
		int nationId = college.getNationId();
		String xzqhm = college.getXzqhm();
		if(xzqhm != null && !"".equals(xzqhm)){
			xzqhm = xzqhm.substring(0, 2)+"0000";
		}
		if(nationId != 1){//其它国家
			res = getNationNameById(context, nationId+"");
		}else{
			ProvinceCollege pc = (ProvinceCollege) dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode",xzqhm);
			if(pc != null){
				res = pc.getProvinceName();
			}
		}
		return res;
	}

}

/*
 * Lists colleges for an administrator and narrows them by country, province and city chosen from
 * three drop-down popups. Nations come from the server, while provinces and cities are read from
 * the local database. Each selection updates selectedId and nationId, then calls getData, which
 * picks an endpoint and replaces the shared college list shown by CollegeAdapter. A text search
 * filters that list in memory. Swipe actions on a row open the edit screen or ask before a
 * server-side delete, and tapping a row opens the people-management menu for that college.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AddCollegeActivity;
import com.brabeno.app.activity.Administrator.PeopleMgrMenuActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.City;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校列表
 */

public class CollegeListMultiChoiceActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private DbHelper dbHelper;
	private EditText mEtSearch;
	
	private XSwipeMenuListView listView;
	private CollegeAdapter adapter;
	/**
	 * Holds the full result of the last getData call; the adapter may point at this list or at a
	 * filtered copy made by the search box, so both must be considered when removing items.
	 */
	private List<College> list = new ArrayList<College>();

	/**
	 * Set only by onRefresh and cleared in both getData callbacks; while true, further
	 * pull-to-refresh gestures start no new request, and the callbacks know they must stop the
	 * refresh header.
	 */
	private boolean isRefresh = false;

	private LayoutInflater mInflater = null;

	private LinearLayout tabLay, countryLay, provinceLay, cityLay;
	private TextView tv_country, tv_province, tv_city;
	private ImageView countryImageView, provinceImageView, cityImageView;
	private List<Nation> countrylist = new ArrayList<Nation>();
	private List<ProvinceCollege> provincelist = new ArrayList<ProvinceCollege>();
	private List<City> citylist = new ArrayList<City>();
	private PopupWindow countryPopupWindow;
	private PopupWindow provincePopupWindow;
	private PopupWindow cityPopupWindow;
	private DataAdapter countryAdapter;
	private DataAdapter provinceAdapter;
	private DataAdapter cityAdapter;

	/**
	 * Human-readable place name for the current selection, passed to AddCollegeActivity; for a
	 * city it is the province text followed by the city name.
	 */
	private String selectedRes = "" ;
	/**
	 * Area code sent to getData: empty after a country change, a province code after a province
	 * pick, or a city id after a city pick.
	 */
	private String selectedId  = "" ;
	/**
	 * Remembers the last chosen province code so that picking the "全部" city entry can restore
	 * selectedId to the province level.
	 */
	private String currentProvince  = "" ;
	// 当前选中的国家：1表示中国，其他表示国外
	private int nationId = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up in initViews, so it must run before the province and city labels
		// below are written.
		setContentView(R.layout.activity_college_list_new);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dbHelper = DbHelper.getInstance(context);
		initViews();
		// 设置省市级联默认为北京市
		selectedId   = "110000";
		selectedRes = "北京市";
		currentProvince = "110000";
		tv_province.setText("北京市");
		tv_city.setText("全部");
		getCityData(selectedId);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including the first start, so edits or additions
		// made in AddCollegeActivity show up on return with the current filter.
		getData(nationId,selectedId);
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		mEtSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty query first restores the full list, but the loop below still runs;
				// because contains("") is true, every college with a non-null name or pinyin
				// matches and the adapter ends up on a copy of the list.
				if(TextUtils.isEmpty(s)) {
					adapter.setList(list);
				}
				// Matching is a case-sensitive substring test on either the name or the pinyin
				// field; for example, typing "da" keeps a college whose pinyin contains "da".
				List<College> newList = new ArrayList<College>();
				for(College college : list) {
					if((college.getXxmc() != null && college.getXxmc().contains(s)) || (college.getPinyin() != null && college.getPinyin().contains(s))) {
						newList.add(college);
					} 
				}
				if(newList.size() > 0) {
					adapter.setList(newList);
				} else {
					showCustomToast("未找到相关的学校，请您重新输入");
					// With no match the adapter gets a null list, which its getCount turns into
					// zero rows.
					adapter.setList(null);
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
	    listView = (XSwipeMenuListView) findViewById(R.id.cm_listView);
	    listView.setPullRefreshEnable(true);
	    // Load-more is enabled here, but onLoadMore turns it off after the first attempt because
	    // there is no paging.
	    listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new CollegeAdapter(context, list);
		listView.setAdapter(adapter);
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Item order sets the index passed to onMenuItemClick: 0 is edit and 1 is delete,
				// matching the switch below.
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // dp2px converts 90 density-independent pixels to pixels so the button width is
                // the same across screen densities.
                modifyItem.setWidth(dp2px(90));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);
                
				SwipeMenuItem delItem = new SwipeMenuItem(context);
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        // set creator
 		listView.setMenuCreator(creator);
 		// step 2. listener item click event
 		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
 			@Override
 			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
 				College college = list.get(position);
 				// The swiped row is looked up in the adapter's current list, which may be the
 				// search-filtered copy, so position refers to what is on screen.
 				List<College> selectedList = adapter.getList();
 				College selectedCollege = selectedList.get(position);
 				LogForYJP.e("OnMenuItemClick", selectedCollege.toString());
 				switch (index) {
				case 0://编辑
					// AddCollegeActivity receives parallel name and id arrays built from the full
					// list, plus the selected college's index in them; for a full list [A, B, C]
					// with the filter showing only C, swiping position 0 gives newPosition 2, and
					// it stays -1 if the id is not found.
					int length = CollegeListMultiChoiceActivity.this.list.size();
					LogForYJP.e("OnMenuItemClick", "length-->"+length);
					String[] sNames = new String[length];
					String[] sIds = new String[length];
					int newPosition = -1;
					for (int i = 0; i < length; i++) {
						sNames[i] = list.get(i).getXxmc();
						sIds[i] = list.get(i).getId();
						if(selectedCollege.getId().equals(list.get(i).getId())){
							newPosition = i;
						}
					}
					Intent intent = new Intent(context,AddCollegeActivity.class);
					intent.putExtra("names", sNames);
					intent.putExtra("ids", sIds);
					intent.putExtra("pos", newPosition);
					LogForYJP.e("OnMenuItemClick", "newPosition-->"+newPosition);
					intent.putExtra("provinceCode", CollegeListMultiChoiceActivity.this.selectedId);
					intent.putExtra("provinceName", CollegeListMultiChoiceActivity.this.selectedRes);
					// Province code, name and nation are passed so the edit screen starts with the
					// same area as this list.
					intent.putExtra("nationId", CollegeListMultiChoiceActivity.this.nationId);
					startActivity(intent);
					break;
				case 1://删除
					callDeleteCollegePort(selectedCollege);
					break;
				}
 			}
 		});
 		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<College> selectedList = adapter.getList();
				// The click position is reduced by one before indexing the adapter list, so
				// position 1 maps to the first college.
				College selectedCollege = selectedList.get(position-1);
				Intent intentp = new Intent(context,PeopleMgrMenuActivity.class);
				intentp.putExtra("collegeId", selectedCollege.getId());
				intentp.putExtra("collegeName", selectedCollege.getXxmc());
				startActivity(intentp);
			}
		});
		//初始化选择列表列表
		mInflater = LayoutInflater.from(context);
		
		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		//选择列表布局(国家)
		countryLay = (LinearLayout)findViewById(R.id.class_country);
		//选择箭头UI(国家)
		countryImageView = (ImageView)findViewById(R.id.arrow_country);
		//选择列表布局(省份)
		provinceLay = (LinearLayout)findViewById(R.id.class_province);
		//选择箭头UI(省份)
		provinceImageView = (ImageView)findViewById(R.id.arrow_province);
		//选择列表布局(城市)
		cityLay = (LinearLayout)findViewById(R.id.class_city);
		//选择箭头UI(城市)
		cityImageView = (ImageView)findViewById(R.id.arrow_city);
		//国家
		tv_country = (TextView) findViewById(R.id.tv_country);
		//省份
		tv_province = (TextView) findViewById(R.id.tv_province);
		//城市
		tv_city = (TextView) findViewById(R.id.tv_city);
		
		countryLay.setOnClickListener(this);
		provinceLay.setOnClickListener(this);
		cityLay.setOnClickListener(this);
		// Both the province and city tabs start enabled because the default selection is a
		// domestic province; choosing a foreign country later disables them.
		provinceLay.setEnabled(true);
		cityLay.setEnabled(true);
		//初始化选择列表列表
		initCountryMenu();
		initProvinceMenu();
		initCityMenu();
		//获取国家列表数据
		getCountryData();
		getProvinceData();
	}
	
	/**
	 * 初始化选择列表列表（国家）
	 */
	private void initCountryMenu(){
		// One popup list layout is reused for all three menus; each gets its own PopupWindow and
		// DataAdapter bound to its own backing list.
		@SuppressWarnings("deprecation")
		View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        // Full width and wrap-content height, made focusable so it takes key and touch focus while
        // it is shown.
        countryPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter( context, R.layout.list_item_popupwindow,
                countrylist);
        popupWindowListView.setAdapter(countryAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings({ "unchecked" })
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(countryPopupWindow.isShowing()){
                	countryPopupWindow.dismiss();
                	countryImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                // A new country invalidates any area selection, so the code and name are cleared,
                // the visible college list is emptied and the city tab is disabled until a
                // province is chosen again.
                selectedRes = "" ;
				selectedId  = "" ;
				list.clear();
				adapter.notifyDataSetChanged();
				cityLay.setEnabled(false);
				Nation item = (Nation) parent.getItemAtPosition(position);
                tv_country.setText(item.getName());
                // Nation id 1 is the domestic case: the province tab is re-enabled and nothing is
                // loaded until a province is picked; any other nation disables province and city
                // and loads its colleges at once with an empty code.
                if(item.getId() == 1){
                	provinceLay.setEnabled(true);
                	nationId = 1;
                	tv_province.setText("选择省份");
		        	tv_city.setText("选择城市");
                }else{
                	nationId = item.getId();
                	provinceLay.setEnabled(false);
                	tv_province.setText("--");
                	tv_city.setText("--");
                    getData(nationId,"");
                }
            }

        });
        // A background is set, even one made from a null bitmap, together with outside-touchable,
        // so that a tap outside the popup closes it.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // Runs however the popup closes, by item pick, tab toggle or outside tap, so the label
        // colour and arrow are always reset here.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	tv_country.setTextColor(Color.parseColor("#666666"));
            	countryImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
	}
	
	/**
	 * 初始化选择列表列表（省份）
	 */
	private void initProvinceMenu(){
		@SuppressWarnings("deprecation")
		View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter = new DataAdapter( context, R.layout.list_item_popupwindow,
                provincelist);
        popupWindowListView.setAdapter(provinceAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings({ "unchecked"})
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(provincePopupWindow.isShowing()){
                	provincePopupWindow.dismiss();
                	provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                //选择项
				ProvinceCollege item = (ProvinceCollege) parent.getItemAtPosition(position);
		        tv_province.setText(item.getProvinceName());
		        //使用该省份代码，获取城市数据
		        getCityData(item.getProvinceCode());
		        cityLay.setEnabled(true);
		        selectedRes = item.getProvinceName() ;
				selectedId  = item.getProvinceCode() ;
				// The province code is stored in both selectedId and currentProvince; the latter
				// lets the city menu's "全部" entry return to the province-level query.
				currentProvince = item.getProvinceCode() ;
                tv_city.setText("全部");
                getData(nationId, selectedId);
            }

        });
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	tv_province.setTextColor(Color.parseColor("#666666"));
            	provinceImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
	}
	
	/**
	 * 初始化选择列表列表（城市）
	 */
	private void initCityMenu(){
		@SuppressWarnings("deprecation")
		View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        cityPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
        cityPopupWindow.setFocusable(true);
        cityAdapter = new DataAdapter( context, R.layout.list_item_popupwindow, citylist);
        popupWindowListView.setAdapter(cityAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings({ "unchecked" })
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(cityPopupWindow.isShowing()){
                	cityPopupWindow.dismiss();
                	cityImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                //选择项
				City item = (City) parent.getItemAtPosition(position);
                tv_city.setText(item.getCity());
                // "-1" is the sentinel id that getCityData gives its prepended "全部" entry;
                // choosing it queries the whole current province rather than one city.
                if(item.getId().equals("-1")){//全部
                	selectedRes = tv_province.getText().toString() ;
                	selectedId  = currentProvince ;
                }else{
                	// For a real city the name is province text plus city name, and the city's own
                	// id becomes the query code, which getData sends to the city endpoint unless
                	// it ends in "0000".
                	selectedRes = tv_province.getText().toString() + item.getCity() ;
                	selectedId  = item.getId();
                }
                
                getData(nationId, selectedId);
            }
        });
        cityPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	tv_city.setTextColor(Color.parseColor("#666666"));
            	cityImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
	}
	
	private void getCountryData(){
		
		// Without a connection the country popup keeps whatever list it already had.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
		    return ;
		}
		HttpUtils http = HttpTools.getHttpUtils() ;
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.campus.example:8080/api/social/college/getAllNation",
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						 String result = responseInfo.result.toString();
						 
						 try {
							JSONObject object = new JSONObject(result);
 				             // Only a body code of 200 replaces the nation list; any other code is
 				             // shown to the user as the code plus the server message.
 				             if (object.optInt("code") == 200) {
 				            	 JSONArray obj = object
											.getJSONArray("body");
 				            	 List<Nation> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Nation.class);
									
									countrylist.clear();
									// A null or empty parse result still leaves the list cleared,
									// so the popup then shows no countries.
									if (tmplist != null &&tmplist.size()!=0) {
										countrylist.addAll(tmplist);
										
									}
					
									countryAdapter.notifyDataSetChanged();
 				             }else{
 				            	stopProcess();
								showCustomToast(object.optInt("code")+ " "+ object.optString("message"));
 				             }
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
		});
	}
	
	/**
	 * 获取所有省份
	 */
	private void getProvinceData(){
		DbHelper dbHelper = DbHelper.getInstance(context);
		// Provinces come only from the local database table; a null result leaves the current
		// popup list untouched.
		List<ProvinceCollege> pros = dbHelper.search(ProvinceCollege.class);
		
		if(pros != null){
			provincelist.clear();
			provincelist.addAll(pros);
			provinceAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据已选择的省份代码，获取查询城市
	 * @param provinceId 
	 */
	private void getCityData(String provinceId){
		DbHelper dbHelper = DbHelper.getInstance(context);
		// Cities are matched on their pid column equal to the province code; on a null result the
		// city popup keeps its previous entries.
		List<City> cts = dbHelper.searchByConditionEquals(City.class, "pid", provinceId);
		
		if(cts != null){
			citylist.clear();
			// A synthetic "全部" entry with id and pid "-1" is always put first, so position 0 in
			// the city popup means the whole province.
			City ct = new City();
			ct.setId("-1");
			ct.setPid("-1");
			ct.setCity("全部");
			citylist.add(ct);//添加全部标识
			
			citylist.addAll(cts);
			cityAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Serves all three area popups from lists of different model types; getView checks the runtime
	 * type to choose the text and stores the id as the row's tag, and a row of any other type
	 * shows empty text.
	 */
	class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private List<?> items;
        public DataAdapter(Context context, int textViewResourceId, List<?> items)   {  
            super(context, textViewResourceId, items);  
            resourceId = textViewResourceId;  
            this.items = items;
        }  

        @SuppressWarnings("unchecked")
		@Override  
        public View getView(int position, View convertView, ViewGroup parent)   {  
        	Object item = items.get(position);
        	LinearLayout userListItem ;
          
            // A fresh row is inflated on every call and convertView is ignored, so rows are never
            // recycled.
            userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;	
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);  
            TextView typeText = (TextView)userListItem.findViewById(R.id.text1);  
            String content = "";
			String id = "";
            if(item instanceof Nation){
            	content = ((Nation)item).getName();
            	id = ((Nation)item).getId()+"";
            	
            }else if(item instanceof ProvinceCollege){
            	content = ((ProvinceCollege)item).getProvinceName() ;
            	id = ((ProvinceCollege)item).getProvinceCode();
            	
            }else if(item instanceof City){
            	content = ((City)item).getCity() ;
            	id = ((City)item).getId();
            }
			typeText.setText(content);
			typeText.setTag(id);
            return userListItem ;  
        }  
    }

//===============================学校列表============================================================================
	
	private void callDeleteCollegePort(final College college) {
		// A confirmation dialog comes first; the request is sent only after the OK button is
		// pressed, and cancel just closes the dialog.
		CustomDialog(CollegeListMultiChoiceActivity.this, "警告", "确定要删除《" + college.getXxmc() + "》吗？", 0);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				RequestParams params = HttpTools.getRequestParams();
		      	// The delete request carries the session token and the college id as query
		      	// parameters on an HTTP DELETE.
		      	params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		      	params.addQueryStringParameter("id", college.getId());
		      	
		      	HttpUtils http = HttpTools.getHttpUtils(); 

		    	http.send(HttpRequest.HttpMethod.DELETE,
		    			"http://social.campus.example:8080/api/social/college/delete", params,new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								LogForYJP.e("onSuccess", "删除大学信息接口请求成功：" + responseInfo.result);
								try {
									JSONObject responseInfoJSONObject = new JSONObject(responseInfo.result);
									// On code 200 the college is removed from the adapter's
									// current list and from the full list, so it disappears from
									// both the filtered and the unfiltered views; when both are
									// the same list the second remove finds nothing left to
									// remove.
									if(200 == responseInfoJSONObject.getInt("code")) {
										CollegeListMultiChoiceActivity.this.adapter.getList().remove(college);
										adapter.notifyDataSetChanged();
										list.remove(college);
										showCustomToast("删除《"+college.getXxmc()+"》成功");
										getDbUpdate();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								// A failed request is only logged; the row stays in the list and
								// the user sees no message.
								LogForYJP.e("onFailure", "删除大学信息接口请求失败：" + msg);
							}
						});
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	

    /**
     * 获取数据（国外按国家，国内按省份或城市代码）
     */
    private void getData(int nationId,String code){
    	// Without a connection the progress indicator is never shown, and the existing list stays
    	// on screen.
    	if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
		    return ;
		}
    	showProcess();
    	HttpUtils http = HttpTools.getHttpUtils() ;
    	RequestParams params = HttpTools.getRequestParams();
		String webApi = "";
		
		// Any nation other than 1 is queried by nation id alone and the code argument is ignored.
		if (nationId != 1) {//国外
			webApi = "http://social.campus.example:8080/api/social/college/getCollegeByNation";
			params.addQueryStringParameter("nationId", "" + nationId);
			
		}else if(!"".equals(code)){//国内
			// A domestic code ending in "0000" is treated as province level and any other code as
			// city level; for example "110000" goes to the province endpoint and a code such as
			// "110105" goes to the city endpoint.
			if(code.endsWith("0000")){//省级
				webApi = "http://social.campus.example:8080/api/social/college/getCollegeByProvinceCode";
				params.addQueryStringParameter("provinceCode", code);
			}else{//市级
				webApi = "http://social.campus.example:8080/api/social/college/getCollegeByCityCode";
				params.addQueryStringParameter("cityCode", code);
			}
		}
		
		http.send(HttpRequest.HttpMethod.GET,
				webApi,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						 String result = responseInfo.result.toString();
						 try {
							JSONObject object = new JSONObject(result);
 				             if (object.optInt("code") == 200) {
 				            	JSONArray obj = object.getJSONArray("body");
 				            	List<College> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), College.class);
									stopProcess();
									// The shared list is refilled in place and the adapter is
									// pointed back at it, which drops any search filter that was
									// applied; an empty or null body leaves the list empty.
									list.clear();
									if (tmplist != null &&tmplist.size()!=0) {
										list.addAll(tmplist);
									}
									adapter.setList(list);
 				             }else{
 				            	stopProcess();
								showCustomToast(object.optInt("code")+ " "+ object.optString("message"));
 				             }
 				             // The refresh header is stopped only when onRefresh started this
 				             // request, and the flag is cleared so the next pull can fire.
 				             if(isRefresh){
 								listView.stopRefresh();
 								isRefresh = false;
 							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取数据失败");
					}
		});
	}

	
	/**
	 * Shows colleges from a list it holds by reference; setList swaps that reference and redraws,
	 * so callers decide whether the full list or a filtered copy is shown.
	 */
	class CollegeAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<College> list;

		public CollegeAdapter(Context context, List<College> list) {
			super();
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public List<College> getList() {
			return list;
		}

		public void setList(List<College> newList) {
			this.list = newList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list is treated as empty, which is how a search with no match clears the
			// screen.
			return list == null ? 0 : list.size();
		}
		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused: the holder is kept in the view's tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder holder = new ViewHolder();
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.college_org_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.number = (TextView) convertView.findViewById(R.id.item_number);
				holder.image = (CircleImageView) convertView.findViewById(R.id.item_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			College co =  list.get(position);
			// The index column is a 1-based row number from the position in the current list, so
			// it renumbers after filtering.
			holder.index.setText((position+1) + "");
			holder.text.setText(co.getXxmc());
			// The badge is loaded into the circular image with the application's shared display
			// options.
			ImageLoader.getInstance().displayImage(co.getBadge(), holder.image, App.getImageLoaderDisplayOpition());
			holder.number.setText(co.getXqsl()+"" );
			return convertView;
		}


		class ViewHolder{
			public CircleImageView image;
			public TextView index, text, number;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onClick(View v) {
		// Each area tab toggles its own popup, shown below the tab bar with a highlighted label
		// and open arrow; the dismiss listeners undo the highlight.
		switch (v.getId()) {
		case R.id.class_country:
			if (countryPopupWindow.isShowing()) {
				countryPopupWindow.dismiss();
				countryImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				countryPopupWindow.showAsDropDown(tabLay);
				tv_country.setTextColor(Color.parseColor("#5599e5"));
				countryImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_province:
			if (provincePopupWindow.isShowing()) {
				provincePopupWindow.dismiss();
				provinceImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				provincePopupWindow.showAsDropDown(tabLay);
				tv_province.setTextColor(Color.parseColor("#5599e5"));
				provinceImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_city:
			if (cityPopupWindow.isShowing()) {
				cityPopupWindow.dismiss();
				cityImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				cityPopupWindow.showAsDropDown(tabLay);
				tv_city.setTextColor(Color.parseColor("#5599e5"));
				cityImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.quick_add_college_btn://快速创建学校
			// A domestic college can be added only after a province or city is chosen, so the new
			// college gets an area; for a foreign nation only the nation id is passed.
			if(nationId == 1){ 
				if(!"".equals(selectedId)){
					startActivity(new Intent(context,AddCollegeActivity.class)
					.putExtra("provinceCode", selectedId)
					.putExtra("provinceName", selectedRes)
					.putExtra("nationId", nationId)
					);
				}else{
					showCustomToast("添加前请选择省市");
				}
			}else{
				startActivity(new Intent(context,AddCollegeActivity.class)
				.putExtra("nationId", nationId)
				);
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// While a refresh is in flight further pulls are ignored; the request uses the current
			// nation and area code, and the header is stopped in getData's callbacks.
			if(!isRefresh){
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(nationId,selectedId);
			}
		}else{
			// With no network the header is stopped here at once, since no callback will run to
			// stop it.
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// All colleges for an area come back in one response, so load-more only tells the user
		// there is nothing else and turns itself off.
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	
}

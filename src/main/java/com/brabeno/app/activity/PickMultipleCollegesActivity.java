/*
 * Lets the user pick several colleges from a local SQLite cache, shown as a left list of provinces
 * (or nations) beside a right list of colleges, and returns the picks to the calling activity.
 * onCreate starts three independent loads. getUpdate syncs changed colleges from the server and
 * then builds the province list, initLocalData loads every active college in the background for
 * name search, and getCountryData refreshes the Nation table. Background work reports back through
 * mhandler, whose message codes set the isGetAllCollege and isGetAllNations flags that gate search
 * and the confirm buttons. College lists are cached on the ProvinceCollege rows, and the picked
 * flags on those cached objects are what the confirm button collects.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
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

public class PickMultipleCollegesActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


	private ListView provinceListView;
	private ListView collegeListView;

	private EditText input_et;

	private TextView mycollege_tv;
	private TextView inner_country_tv;
	private TextView out_country_tv;
	private TextView all_country_tv;
	private TextView listname_tv;

	private ProvinceAdapter provinceAdapter;

	/**
	 * collegeList backs the right-hand list for the current province, and the adapters are built
	 * directly on it, so clearing and refilling it changes what is shown. allCollegeList is only
	 * the search source, and searchList holds the current search result.
	 */
	private List<College> collegeList=new ArrayList<>();
	private List<College> allCollegeList=new ArrayList<>();
	private List<College> searchList=new ArrayList<>();
	private List<ProvinceCollege> provinceList = new ArrayList<ProvinceCollege>();

	private CollegeAdapter collegeAdapter;

	/**
	 * Both flags stay false until mhandler receives message 0 (search data loaded) or 5 (nation
	 * sync finished).
	 */
	private boolean isGetAllCollege=false;
	private boolean isGetAllNations=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_multiple_college_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		provinceListView=(ListView) findViewById(R.id.college_province);
		collegeListView=(ListView)findViewById(R.id.college_list);
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);

		input_et=(EditText)findViewById(R.id.college_query_et);

		mycollege_tv=(TextView)findViewById(R.id.my_college_text);
		mycollege_tv.setOnClickListener(this);
		// These tags are set on the four buttons, but onClick dispatches on the view id, not on
		// the tag.
		mycollege_tv.setTag(0);

		all_country_tv=(TextView)findViewById(R.id.all_country_text);
		all_country_tv.setOnClickListener(this);
		all_country_tv.setTag(1);

		inner_country_tv=(TextView)findViewById(R.id.college_in_country_selected_btn);
		inner_country_tv.setOnClickListener(this);
		inner_country_tv.setTag(2);

		out_country_tv=(TextView)findViewById(R.id.college_selected_btn);
		out_country_tv.setOnClickListener(this);
		out_country_tv.setTag(3);

		if(AppConstants.USERINFO.getCollegeId()!=null && !"".equals(AppConstants.USERINFO.getCollegeId())){
			mycollege_tv.setVisibility(View.GONE);
		}else{
			mycollege_tv.setVisibility(View.GONE);
		}

		listname_tv=(TextView)findViewById(R.id.id_tv_listname);

		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Search is refused until initLocalData has filled allCollegeList and message 0
				// has arrived.
				if(!isGetAllCollege){
					ToastUtil.showL(context,"正在同步数据中，请稍后再试");
					return;
				}

				String keyword=s.toString();
				searchList.clear();

				// Matching is a case-sensitive substring test on xxmc, so typing 北京 keeps every
				// college whose name contains 北京. The result is rebuilt from allCollegeList on
				// every edit rather than narrowed from the previous result.
				if(!"".equals(keyword)){
					for(College co:allCollegeList){
						if(co.getXxmc().contains(s)){
							searchList.add(co);
						}
					}

					listname_tv.setText("所有高校查询匹配"+searchList.size()+"条");

					provinceListView.setVisibility(View.GONE);
					// Item clicks resolve through collegeAdapter, so while a search is shown they
					// act on searchList entries.
					collegeAdapter = new CollegeAdapter(context, searchList);
					collegeListView.setAdapter(collegeAdapter);
				}else{
					// Clearing the box restores the current province's colleges and shows the
					// province list again.
					collegeAdapter = new CollegeAdapter(context, collegeList);
					collegeListView.setAdapter(collegeAdapter);
					provinceListView.setVisibility(View.VISIBLE);
				}



			}
		});

		// No ordering is enforced between these three loads. The update may still be writing rows
		// while initLocalData reads the college table, and the confirm buttons wait only on the
		// nation flag.
		getUpdate();
		initLocalData();
		getCountryData();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.college_in_country_selected_btn:
				if(!isGetAllNations){
					ToastUtil.showL(context,"正在同步国家数据，请稍后再试");

				}else{
					// This rebuilds provinceList from the database, so the old row objects, with
					// the college lists and picks cached on them, are dropped from the list.
					readProvinceCollegeDataFromSqlite();
				}
				break;
			case R.id.college_selected_btn:
				if(!isGetAllNations){
					ToastUtil.showL(context,"正在同步国家数据，请稍后再试");

				}else{
					// Walks every college list cached on a province row and joins the picked ones.
					// For example, picks with ids 12 and 34 named A and B give ids "12,34" and
					// name "A,B" once the trailing commas are cut.
					StringBuffer buffer = new StringBuffer("");
					StringBuffer buffername = new StringBuffer("");
					if(provinceList!=null&&provinceList.size()>0){
						for(ProvinceCollege provinceCollege :provinceList){
							List<College> collegeList = provinceCollege.getCollegeList();
							if(collegeList!=null&&collegeList.size()>0){
								for(College college:collegeList){
									if(college.isPicked()){
										buffer.append(college.getId()+",");
										buffername.append(college.getXxmc()+",");
									}
								}
							}
						}
					}

					// When nothing is picked, the result carries empty ids and the name 全部大学.
					if (buffer.toString().trim().equals("")) {
						Intent intent5 = new Intent();
						intent5.putExtra("ids","");
						intent5.putExtra("name", "全部大学");
						setResult(RESULT_OK, intent5);
					}else{
						Intent intent5 = new Intent();
						if (buffer.toString().endsWith(",")) {
							buffer = buffer.deleteCharAt(buffer.length()-1);
						}
						if (buffername.toString().endsWith(",")) {
							buffername = buffername.deleteCharAt(buffername.length()-1);
						}
						intent5.putExtra("ids",buffer.toString().trim());
						intent5.putExtra("name", buffername.toString().trim());
						setResult(RESULT_OK, intent5);

					}
					finish();


				}


				break;
			case R.id.my_college_text:
				// These two buttons return KEY_COLLEGENAME-style extras, while the pick paths
				// return "ids" and "name". Which keys the caller receives depends on the path that
				// closed the screen.
				String collegename = getCollegeNameById(this, AppConstants.USERINFO.getCollegeId());
				Intent intent = new Intent();
				intent.putExtra("KEY_COLLEGENAME", collegename);
				intent.putExtra("KEY_COLLEGECODE", AppConstants.USERINFO.getCollegeId());
				intent.putExtra("KEY_LATITUDE", AppConstants.USERINFO.getCollege().getXxwd());
				intent.putExtra("KEY_LONGITUDE", AppConstants.USERINFO.getCollege().getXxjd());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case  R.id.all_country_text:
				Intent intent2 = new Intent();
				intent2.putExtra("KEY_COLLEGENAME", "全部大学");
				intent2.putExtra("KEY_COLLEGECODE","");
				intent2.putExtra("KEY_LATITUDE", "");
				intent2.putExtra("KEY_LONGITUDE", "");
				setResult(RESULT_OK, intent2);
				finish();
				break;
		}
	}



	/**
	 * The row that dbHelper.searchLastUpdate returns for last_update_time supplies the time sent
	 * to the server. Every outcome except a non-200 code or a JSON error ends in
	 * readProvinceCollegeDataFromSqlite, either directly or after produceUpdateData.
	 */
	private void getUpdate(){
		College latest = dbHelper.searchLastUpdate(College.class, "last_update_time");
		// With no cached college row, nothing is requested and the province list is not built by
		// this path.
		if(latest!=null){
			String lastUpdateTime=latest.getLastUpdateTime();
			if(NetworkState.hasInternet(this)){
				showProcess();
				HttpUtils http = HttpTools.getHttpUtils();
				RequestParams params = HttpTools.getRequestParams();
				if(this.checkUserState()){
					params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				}
				params.addQueryStringParameter("lastUpdateTime", lastUpdateTime);
				http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getUpdates", params, new RequestCallBack<Object>() {
					@Override
					public void onStart() {
						PickMultipleCollegesActivity.this.setProcessMsg("同步数据");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							// A non-200 code only shows the code and message, and does not load
							// the lists.
							if(object.optInt("code")==200){
								JSONArray obj = object.getJSONArray("body");
								List<College> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), College.class);
								Log.i("info", "update: "+obj.toString());
								stopProcess();
								if(tmplist==null||tmplist.size()==0){
									Log.i("info", "no new data  ..");
									readProvinceCollegeDataFromSqlite();
								}else{
									produceUpdateData(tmplist);
								}
							}else {
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}


					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						Log.i("info", "update failed..");
						readProvinceCollegeDataFromSqlite();
					}
				});
			}else{
				Log.i("info", "no net to update..");
				readProvinceCollegeDataFromSqlite();
			}
		}else{
			Log.i("info", "Error! no data..");
		}
	}

	/**
	 * Applies server changes on a worker thread so the database writes stay off the UI thread,
	 * then posts message 4. The handler then stops the progress dialog and reloads the province
	 * list on the main thread.
	 */
	public void produceUpdateData(final List<College> changelist){
		showProcess();
		setProcessMsg("正在配置");
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(College college:changelist){
					// Status 0 rows are written through dbHelper.update and status 1 rows are
					// deleted by id. Any other status is skipped.
					if(college.getStatus()==0){ //插入或更新
						dbHelper.update(college);
					}else if(college.getStatus() == 1){ //删除
						dbHelper.deleteCriteria(College.class, "id", college.getId());
					}
				}
				Log.i("info", "update done..");
				mhandler.sendEmptyMessage(4);
			}
		}).start();
	}


	/**
	 * The Nation table is dropped and replaced only when the server returns a non-empty list, so
	 * an empty body keeps the cached nations.
	 */
	private void getCountryData(){
		if(NetworkState.hasInternet(this)){
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getAllNation", params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if(object.optInt("code")==200){
							JSONArray obj = object.getJSONArray("body");
							List<Nation> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Nation.class);
							if(tmplist!=null&&tmplist.size()>0){
								dbHelper.drop(Nation.class);
								dbHelper.saveAll(tmplist);
							}
						}
						// A failed request or a non-200 code also sets isGetAllNations through
						// message 5, so the buttons work from the cached nation table. A JSON
						// error never sends 5, and the buttons stay blocked.
						mhandler.sendEmptyMessage(5);

					} catch (JSONException e) {
						e.printStackTrace();
					}


				}

				@Override
				public void onFailure(HttpException e, String s) {
					mhandler.sendEmptyMessage(5);
				}
			});

		}else{
			mhandler.sendEmptyMessage(5);
		}

	}

	/*
	获取本地缓存
	 */
	public void initLocalData(){
		// The query runs on a worker thread. allCollegeList is reassigned there, and message 0
		// then unlocks search on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				allCollegeList=readCollegeDataFromSqlite();
				mhandler.sendEmptyMessage(0);
			}
		}).start();
	}


	/**
	 * The case expression maps non-null sort_no to 0 and null to 1, so ordered rows come first and
	 * unsorted rows last. For example, sort_no values 3, null and 1 come out as 1, 3, null.
	 */
	public List<College> readCollegeDataFromSqlite() {
		return dbHelper.searchWithSelector(Selector.from(College.class)
				.where("status", "=", 0)
				.orderBy("(case when sort_no is null then 1  when sort_no is not null then 0 end), sort_no"));
	}

	/**
	 * Lists nations other than id 1 that have at least one college, each as a ProvinceCollege row
	 * whose provinceCode holds the nation id. It then loads the first nation's colleges.
	 */
	public void readForeignNationInfoFromSqlite() {
		List<Nation> nations = dbHelper.searchWithSelector(Selector.from(Nation.class)
				.where("id", "!=",1)
				.and("collegeCount", ">", 0)
				.orderBy("sort_no"));
		if(nations!=null && nations.size()>0){
			provinceList.clear();
			for (Nation nation :nations){
				ProvinceCollege province = new ProvinceCollege();
				// The id -10000 marks a nation row, and onItemClick routes such rows to
				// getCollegesByNationId instead of the province-code query.
				province.setId("-10000");
				province.setProvinceCode(""+nation.getId());
				province.setProvinceName(nation.getName());
				province.setCount(nation.getCollegeCount());
				provinceList.add(province);
			}
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			getCollegesByNationId(provinceList.get(0).getProvinceCode());
		}
	}

	/**
	 * Unlike the province query, this applies no status filter. The result is not cached on the
	 * nation row, so each click on that row queries again. An empty result leaves the current list
	 * in place and shows the no-match toast.
	 */
	public void getCollegesByNationId(String nationId){
		List<College> colleges = dbHelper.searchWithSelector(Selector.from(College.class)
				.where("nation_id", "=", nationId)
				.orderBy("sort_no"));
		if(colleges!=null&&colleges.size()>0){
			collegeList.clear();
			collegeList.addAll(colleges);
			collegeAdapter = new CollegeAdapter(context, collegeList);
			collegeListView.setAdapter(collegeAdapter);
		}else {
			mhandler.sendEmptyMessage(1);
		}
	}


	/**
	 * The handler is created during field initialisation on the main thread, so messages posted
	 * from the worker threads are handled there and may touch views.
	 */
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 // Codes 2 and 3 are handled here but are not sent by any method in this class.
			 if(msg.what==0){
				isGetAllCollege =true;
			}else if(msg.what==1){
				stopProcess();
				showCustomToast("未查询到匹配的数据");

			}else if(msg.what==2){
				stopProcess();
				showCustomToast("未从本地库读取到数据");

			}else if(msg.what==3){
				 stopProcess();
				 showCustomToast("未取到当前所在地信息");

			 }else if(msg.what==4){
				 stopProcess();
				 readProvinceCollegeDataFromSqlite();
			 }else if(msg.what==5){
				isGetAllNations = true;
			}
		}
	};

	/**
	 * Rebuilds the left list as a 全部大学 row with code -1, followed by the stored provinces. It
	 * selects the row whose name equals AppConstants.currentProvince and loads that row's
	 * colleges.
	 */
	private void readProvinceCollegeDataFromSqlite() {
		ProvinceCollege privince=new ProvinceCollege();
		privince.setProvinceCode("-1");
		privince.setProvinceName("全部大学");
		// provinceList is cleared first, so every call rebuilds one "全部大学" row and one copy of
		// the provinces.
		provinceList.clear();
		provinceList.add(0,privince);
		List<ProvinceCollege> provinces = dbHelper.search(ProvinceCollege.class);
		if(provinces!=null)
			provinceList.addAll(provinces);

		// This always holds because the 全部大学 row is added first, so the adapter is always rebuilt
		// here.
		if(provinceList.size()>0){
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);

			String provinceId="";
			// A match moves the highlight and scroll position to that row. Otherwise the new
			// adapter's default selectPosition of 0 highlights the 全部大学 row.
			for(int i=0;i<provinceList.size();i++){
				if(provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
					provinceId=provinceList.get(i).getProvinceCode();
					provinceAdapter.setSelectItem(i);
					provinceListView.setSelection(i);
					provinceAdapter.notifyDataSetChanged();
					break;
				}
			}
			// When no row matched, provinceId is still empty. The like pattern then stays empty,
			// which under SQL LIKE matches only rows with an empty xzqhm, and no province row
			// receives that list.
			findCollegesByProvinceId(provinceId);


		}

	}


	/**
	 * Code -1 yields a single pseudo college named 全部大学 with id "". Any other code is reduced to a
	 * prefix pattern, and the matching active colleges are cached on every row sharing that
	 * prefix.
	 */
	private void findCollegesByProvinceId(String xzqhm){

		if("-1".equals(xzqhm)){

			College college=new College();
			college.setXxmc("全部大学");
			college.setId("");
			List<College> collegeList2=new ArrayList<>();
			collegeList2.add(0,college);
			provinceList.get(0).setCollegeList(collegeList2);
			collegeList.clear();
			collegeList.addAll(collegeList2);
			collegeAdapter = new CollegeAdapter(context, collegeList);
			collegeListView.setAdapter(collegeAdapter);
		}else{
			// Each underscore in LIKE matches exactly one character, so code 110000 becomes 11____
			// and matches any six-character code starting with 11.
			if(!"".equals(xzqhm))
				xzqhm=xzqhm.substring(0, 2)+"____";

			List<College> li = dbHelper.searchWithSelector(Selector.from(College.class)
					.where(WhereBuilder.b("status", "=", 0))
					.and("xzqhm", "like", xzqhm)
					.orderBy("(case when sort_no is null then 1  when sort_no is not null then 0 end), sort_no")
			);
			if(li!=null){
				List<College> collegeList2=new ArrayList<>();
				collegeList2.addAll(li);
				// Caching the list on the row lets later clicks reuse these College objects, which
				// keeps their picked flags when the user switches provinces.
				for(ProvinceCollege pc : provinceList){
					String provinceId=pc.getProvinceCode();
					if((provinceId.substring(0, 2)+"____").equals(xzqhm)){
						pc.setCollegeList(collegeList2);
					}
				}

				collegeList.clear();
				collegeList.addAll(collegeList2);
				collegeAdapter = new CollegeAdapter(context, collegeList);
				collegeListView.setAdapter(collegeAdapter);
			}else{
				// A non-null but empty result still replaces the list and is cached, so a later
				// click on that row queries again because onItemClick only reuses non-empty lists.
				mhandler.sendEmptyMessage(1);
			}
		}


	}

	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		switch (parent.getId()) {
			case R.id.college_province:
				provinceAdapter.setSelectItem(position);
				provinceAdapter.notifyDataSetChanged();

				ProvinceCollege provinceCollege = provinceList.get(position);
				List<College> colleges = provinceCollege.getCollegeList();
				// A cached non-empty list is shown directly, which keeps the picks made earlier in
				// that province.
				if(colleges!=null&&colleges.size()>0){
					collegeAdapter = new CollegeAdapter(this, colleges);
					collegeListView.setAdapter(collegeAdapter);
					collegeList.clear();
					collegeList.addAll(colleges);
				}else{
					String provinceId = provinceList.get(position).getId();
					if("-10000".equals(provinceId)){
						getCollegesByNationId(provinceList.get(position).getProvinceCode());
					}else{
						findCollegesByProvinceId(provinceList.get(position).getProvinceCode());
					}
				}
				break;
			case R.id.college_list:
				College college = (College) collegeAdapter.getItem(position);
				// Only College objects cached on province rows are changed. Each one whose id
				// equals the clicked item's id is set to the opposite of the clicked item's
				// current flag.
				for(ProvinceCollege province : provinceList){
					List<College> collegeList = province.getCollegeList();
					if(collegeList!=null&&collegeList.size()>0){
						for(College c: collegeList){
							if(college.getId().equals(c.getId())){
								if(college.isPicked()){
									c.setPicked(false);
								}else {
									c.setPicked(true);
								}
							}
						}
					}
				}
				collegeAdapter.notifyDataSetChanged();

				// Clicking the 全部大学 pseudo college, whose id is empty, returns the empty selection
				// at once and closes the screen.
				if (college.getId()==null||college.getId().equals("")) {
					Intent intent5 = new Intent();
					intent5.putExtra("ids","");
					intent5.putExtra("name", "全部大学");
					setResult(RESULT_OK, intent5);
					finish();
				}


				break;
		}

	}


	/**
	 * Draws the left list and highlights only the row at selectPosition. Callers must call
	 * notifyDataSetChanged after setSelectItem for the change to show.
	 */
	public class ProvinceAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<ProvinceCollege> adapterList;
		public int selectPosition = 0;

		public ProvinceAdapter(Context _context, List<ProvinceCollege> list) {
			inflater = LayoutInflater.from(_context);
			adapterList = list;
		}

		public void setSelectItem(int selectItem) {
			this.selectPosition = selectItem;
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
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView)convertView.findViewById(R.id.collegelist_item_name);
			tv.setText(adapterList.get(position).getProvinceName());
			tv.setTag(adapterList.get(position).getId());

			// The background is set on both branches because recycled row views would otherwise
			// keep the previous row's highlight.
			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}

			return convertView;
		}

	}

	/**
	 * Draws the right list from whichever list it was given. getItem returns the College object
	 * itself, so onItemClick reads and toggles that exact instance.
	 */
	public class CollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<College> adapterList;
		public CollegeAdapter adapter;

		public CollegeAdapter(Context _context, List<College> list) {
			inflater = LayoutInflater.from(_context);
			adapterList=list;
			adapter=this;

		}


		public List<College> getAdapterList(){
			return this.adapterList;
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
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);

			}
			TextView tv = (TextView)convertView.findViewById(R.id.collegelist_item_name);

			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);

			ImageView is985 = (ImageView)convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView)convertView.findViewById(R.id.is211);

			CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.child_check_box);

			icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), icon, App.getImageLoaderDisplayOpition());
			tv.setText(adapterList.get(position).getXxmc());
			tv.setTag(adapterList.get(position).getId());

			// Every badge and checkbox state is set explicitly on both branches because
			// convertView may carry another college's state.
			if (adapterList.get(position).isXx985gcyxzk()) {//985
				is985.setVisibility(View.VISIBLE);
			}else {
				is985.setVisibility(View.GONE);
			}

			if (adapterList.get(position).isXx211gczk()) {//211
				is211.setVisibility(View.VISIBLE);
			}else {
				is211.setVisibility(View.GONE);
			}

			// The checkbox doubles as the pick marker. It is hidden rather than unchecked when a
			// college is not picked.
			if(adapterList.get(position).isPicked()){
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
			}else{
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);

			}

			return convertView;
		}

	}


	/**
	 * Each lookup helper returns an empty string when no stored row has the given id.
	 */
	public static String getCollegeBadgeById(Context context, String collegeId){
		String res="";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = dbHelper.searchOneByConditionEquals(College.class,
				"id", collegeId);
		if(college!=null){
			res=college.getBadge();
		}
		return res;
	}

	public static String getCollegeNameById(Context context, String collegeId){
		String res="";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = dbHelper.searchOneByConditionEquals(College.class,
				"id", collegeId);
		if(college!=null){
			res=college.getXxmc();
		}
		return res;
	}

	public static String getNationNameById(Context context, String nationId){
		String res="";
		DbHelper dbHelper = DbHelper.getInstance(context);
		Nation nation = dbHelper.searchOneByConditionEquals(Nation.class,
				"id", nationId);
		if(nation!=null){
			res = nation.getName();
		}
		return res;
	}

	/**
	 * The college row must exist, since its nation id is read without a null check. The nation
	 * name is then looked up by that id.
	 */
	public static String getNationNameByCollegeId(Context context, String collegeId){
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = dbHelper.searchOneByConditionEquals(College.class,"id", collegeId);
		int nationId = college.getNationId();
		return getNationNameById(context, ""+nationId);
	}

	public static String getProvinceNameByCollegeId(Context context,String collegeId){
		String res="";
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
		int nationId = college.getNationId();
		String xzqhm = college.getXzqhm();
		if(xzqhm!=null&&!"".equals(xzqhm)){
			// The code is reduced to its province-level form, so 110105 becomes 110000, which is
			// then looked up as a provinceCode.
			xzqhm=xzqhm.substring(0, 2)+"0000";
		}
		// Colleges of nation 1 are named by province through their xzqhm. Colleges of any other
		// nation are named by their nation.
		if(nationId!=1){
			res = getNationNameById(context, ""+nationId);
		}else{
			ProvinceCollege pc = dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzqhm);
			if(pc!=null){
				res=pc.getProvinceName();
			}
		}
		return res;
	}


}

/*
 * Shows a filterable list of one college's bus trips and reloads it whenever a filter changes.
 * onCreate reads the first filter values from the intent. initViews then binds views, starts three
 * background fetches (stations, car numbers, drivers) that fill the option arrays behind the pick
 * dialogs, puts text watchers on every filter view, and writes the intent values while the
 * watchers are muted. getData builds a GET query from the non-empty filters and refills drList,
 * which StatusListAdapter draws; it runs on resume, from the watchers, on pull-to-refresh and
 * after a start/end swap. The shared flag textwatcherEnable stops watcher reloads while several
 * fields are set in code.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets the list's pull gestures call onRefresh and onLoadMore
 * below.
 */
public class RunningStatusActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	private StatusListAdapter adapter;
	/**
	 * The one list the adapter reads; getData clears and refills it in place rather than replacing
	 * it, so the adapter keeps seeing the same instance.
	 */
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	@Bind(R.id.schedule_table) TextView btnScheduleTable;
	private MyCalendarDialog canlendarDialog;
	/**
	 * While false, every filter watcher skips getData, so a batch of setText calls made in code
	 * sends no requests; each batch sets it false, writes, then sets it true again.
	 */
	private boolean textwatcherEnable = true;
	@Bind(R.id.start_stop)TextView startStop;
	@Bind(R.id.iv_switch)ImageView ivSwitch;
	@Bind(R.id.end_stop)TextView endStop;
	@Bind(R.id.tv_date)TextView tvDate;
	/**
	 * The text shows a status name while the tag holds the matching code; getData sends the tag,
	 * so the two must be set together.
	 */
	@Bind(R.id.tv_status)TextView tvStatus;
	@Bind(R.id.tv_car_num)TextView tvCarNum;
	/**
	 * Like tvStatus, the text is the driver's name and the tag is the driver id that getData
	 * sends.
	 */
	@Bind(R.id.tv_driver)TextView tvDriver;
	private List<Station> stationList = new ArrayList<Station>();
	/**
	 * Parallel arrays of station names and ids filled by getStationsData; until that response
	 * arrives each holds a single null entry.
	 */
	private String names[] =  new String[1];
	private String codes[] = new String[1]; // 站点ID
	private List<Car> carNumList = new ArrayList<Car>();
	/**
	 * Plate numbers filled by getCarNumsData; they serve as both dialog labels and values.
	 */
	private String carNums[] = new String[1];
	private List<Driver> driverList = new ArrayList<Driver>();
	/**
	 * Kept index-aligned with driverIds, so the i-th name picked maps to the i-th id.
	 */
	private String[] driverNames = new String[1];
	private String[] driverIds = new String[1];
	@Bind(com.brabeno.app.sxsfdx.R.id.listView)XSwipeMenuListView listView;

	/**
	 * getStringExtra returns null for an absent extra, and TextUtils.isEmpty treats null as empty,
	 * so missing extras simply leave a filter unset.
	 */
	private String startStr = "", endStr = "",dateStr = "",statusStr = "",statusNameStr = "",carNumStr = "",driverStr = "",driverNameStr = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_status);
		Intent intent = getIntent();
		startStr = intent.getStringExtra("start");
		endStr = intent.getStringExtra("end");
		dateStr = intent.getStringExtra("date");
		statusStr = intent.getStringExtra("status");
		statusNameStr = intent.getStringExtra("statusName");
		carNumStr = intent.getStringExtra("carNum");
		driverStr = intent.getStringExtra("driver");
		driverNameStr = intent.getStringExtra("driverName");
		// initViews runs after setContentView because ButterKnife.bind looks up its views in that
		// layout.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one right after onCreate, so that first
		// load already carries the intent filters.
		getData();
	}

	private void initViews(){
		// Binding comes first because every step below uses the bound fields.
		ButterKnife.bind(this);
		// These three requests run asynchronously; until each one answers, its pick dialog shows
		// an "empty" toast instead of options.
		getStationsData();
		getCarNumsData();
		getDriverData();
		TimeUtils.getDateString();

		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// Pull-to-refresh is on and the load-more footer is hidden, so onLoadMore only has to end
		// the loading state.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		// The adapter holds drList by reference, so notifyDataSetChanged after refilling drList is
		// enough to redraw.
		adapter = new StatusListAdapter(context, drList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//列表点击事件由StatusListAdapter内部控制
			}
		});

		//开始站点输入监听，如果结束站点已经输入，并和结束站点重复，就提示相同站点不能作为起点,否则刷新
		startStop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// If the end stop is "A" and "A" is chosen as start, this shows the toast and
				// clears s; clearing fires the watcher again with empty text, which goes to the
				// else branch and reloads without a start filter when enabled.
				if(!TextUtils.isEmpty(endStop.getText().toString()) && s.toString().equals(endStop.getText().toString())){
					showCustomToast("起点站和终点站不能相同");
					s.clear();
				}else{
					if(textwatcherEnable){
						getData();
					}
				}
			}
		});

		//结束站点输入监听，如果开始站点已经输入，并和开始站点重复，就提示相同站点不能作为终点,否则刷新
		endStop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirror of the start watcher: clearing s calls this again with empty text, which
				// then reloads if enabled.
				if(!TextUtils.isEmpty(startStop.getText().toString()) && s.toString().equals(startStop.getText().toString())){
					showCustomToast("起点站和终点站不能相同");
					s.clear();
				}else{
					if(textwatcherEnable){
						getData();
					}
				}
			}
		});

		//任务状态输入监听，有变化立刻刷新
		tvStatus.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Status, car number, driver and date changes reload at once, with no clash check.
				if(textwatcherEnable){
					getData();
				}

			}
		});

		//车牌号输入监听，有变化立刻刷新
		tvCarNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(textwatcherEnable){
					getData();
				}

			}
		});

		//驾驶员输入监听，有变化立刻刷新
		tvDriver.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(textwatcherEnable){
					getData();
				}
			}
		});

		//日期输入监听，有变化立刻刷新
		tvDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(textwatcherEnable){
					getData();
				}

			}
		});

		// Muting the watchers means writing up to six fields costs no requests here; onResume's
		// getData then loads once with all of them applied.
		textwatcherEnable = false;
		if(!TextUtils.isEmpty(startStr)){
			startStop.setText(startStr);
		}
		if(!TextUtils.isEmpty(endStr)){
			endStop.setText(endStr);
		}
		if(!TextUtils.isEmpty(dateStr)){
			tvDate.setText(dateStr);
		}
		// Status and driver are applied only when both code and name are present, since getData
		// reads the tag for these two.
		if(!TextUtils.isEmpty(statusStr) && !TextUtils.isEmpty(statusNameStr)){
			tvStatus.setText(statusNameStr);
			tvStatus.setTag(statusStr);
		}
		if(!TextUtils.isEmpty(carNumStr)){
			tvCarNum.setText(carNumStr);
		}
		if(!TextUtils.isEmpty(driverStr) && !TextUtils.isEmpty(driverNameStr)){
			tvDriver.setText(driverNameStr);
			tvDriver.setTag(driverStr);
		}
		textwatcherEnable = true;
	}

	private void getData(){
		// Without a network only a toast shows, and the list keeps its previous rows.
		if (NetworkState.hasInternet(this)) {
			// Each path of the callback below calls stopProcess to end the progress display
			// started here.
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			if(!TextUtils.isEmpty(startStop.getText().toString())){
				params.addQueryStringParameter("startStation", startStop.getText().toString());
			}
			if(!TextUtils.isEmpty(endStop.getText().toString())){
				params.addQueryStringParameter("endStation", endStop.getText().toString());
			}
			if(!TextUtils.isEmpty(tvStatus.getText().toString())){
				// The text only decides whether the filter applies; the value sent is the status
				// code held in the tag.
				params.addQueryStringParameter("status", tvStatus.getTag().toString());
			}
			if(!TextUtils.isEmpty(tvCarNum.getText().toString())){
				params.addQueryStringParameter("carNum", tvCarNum.getText().toString());
			}
			if(!TextUtils.isEmpty(tvDriver.getText().toString())){
				// The driver id comes from the tag set together with the name.
				params.addQueryStringParameter("driverId", tvDriver.getTag().toString());
			}
			if(!TextUtils.isEmpty(tvDate.getText().toString())){
				params.addQueryStringParameter("date", tvDate.getText().toString());
			}
			// collegeId is always sent, read from CollegeBusIndexActivity's static field.
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			http.send(HttpRequest.HttpMethod.GET,
					"http://schoolbus.example:8080/api/app/schoolcar/getRunningStateByDate",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Success is the "code" field of the JSON body being 200, not the
								// HTTP status.
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
									stopProcess();
									// Cleared before adding, so a null or empty body leaves the
									// list with no rows rather than the old ones.
									drList.clear();
									if(list != null && list.size() > 0){
										drList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									// A non-200 code shows the code and message and leaves the
									// current rows in place.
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
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Loads the college's plate numbers into carNumList and carNums for the car-number picker.
	 */
	private void getCarNumsData() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://schoolbus.example:8080/api/app/schoolcar/getCarNumByCollegeId",
				params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONArray obj = object.getJSONArray("body");
								List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
								// carNums is rebuilt only when the list is non-empty; on an empty
								// body carNumList is emptied while carNums keeps its earlier
								// contents, and onViewClicked checks carNumList's size.
								carNumList.clear();
								if(list != null && list.size() > 0){
									carNumList.addAll(list);
									carNums = new String[carNumList.size()];
									for(int i = 0; i < carNumList.size(); i++){
										carNums[i] = carNumList.get(i).getCarNum();
									}
								}
							} else {
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("获取车牌号数据失败,稍后请重试");
					}
				});
	}

	/**
	 * Loads the college's drivers into driverList and the parallel name and id arrays used by the
	 * driver picker.
	 */
	private void getDriverData() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("tDriver", "1");
		params.addQueryStringParameter("sDriver", "1");
		http.send(HttpRequest.HttpMethod.GET,
				"http://schoolbus.example:8080/api/app/schoolcar/getDriverNameByCollegeId",
				params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONArray obj = object.getJSONArray("body");
								List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
								driverList.clear();
								if(list != null && list.size() > 0){
									driverList.addAll(list);
									// Both arrays are sized from the same list and filled in one
									// loop, so their indexes line up.
									driverNames = new String[driverList.size()];
									driverIds = new String[driverList.size()];
									for(int i = 0; i < driverList.size(); i++){
										driverNames[i] = driverList.get(i).getName();
										driverIds[i] = driverList.get(i).getId();
									}
								}
							} else {
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("获取驾驶员数据失败,稍后请重试");
					}
				});
	}

	/**
	 * Loads the college's stations for the start and end pickers; this request also carries the
	 * user id from AppConstants.TOKENINFO.
	 */
	private void getStationsData(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://schoolbus.example:8080/api/app/schoolcar/getAllStation",
				params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONArray obj = object.getJSONArray("body");
								List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
								stationList.clear();
								if(list != null && list.size() > 0){
									stationList.addAll(list);
									names = new String[stationList.size()];
									codes = new String[stationList.size()];
									for(int i = 0; i < stationList.size(); i++){
										// Station names become the labels and station ids the
										// codes, with matching indexes.
										names[i] = stationList.get(i).getStation();
										codes[i] = stationList.get(i).getId();
									}
								}
							} else {
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("获取站点数据失败,稍后请重试");
					}
				});
	}

	/**
	 * Draws one row per DrivingRecord in the shared list; rows are recycled, so each getView
	 * resets every view state it may have changed.
	 */
	class StatusListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<DrivingRecord> list;

		public StatusListAdapter(Context context, List<DrivingRecord> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on each call but replaced by the stored one when a
			// recycled row is reused.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.running_status_list_item, parent, false);
				holder.pic = (ImageView) convertView.findViewById(R.id.bus_pic);
				holder.tmpIco = (ImageView) convertView.findViewById(R.id.tmp_task_ico);
				holder.runningNum = (TextView) convertView.findViewById(R.id.tv_running_num);
				holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
				holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
				holder.duration = (TextView) convertView.findViewById(R.id.duration);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
				holder.carNum = (TextView) convertView.findViewById(R.id.car_num);
				holder.driver = (TextView) convertView.findViewById(R.id.driver);
				holder.viaStation = (TextView) convertView.findViewById(R.id.via_station);
				holder.seatCnts = (TextView) convertView.findViewById(R.id.seat_cnts);
				holder.colorModel = (TextView) convertView.findViewById(R.id.car_color_model);
				holder.arriveInfo = (TextView) convertView.findViewById(R.id.car_arrive_info);
				holder.tvChuche = (TextView) convertView.findViewById(R.id.tv_chuche);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DrivingRecord dr = (DrivingRecord) list.get(position);
			String url = "";
			// Any failure reaching the first image's large URL (no image list, an empty one, a
			// missing field) leaves url empty, and the default picture is shown.
			try {
				url = ((ImageContainer)dr.getImage().get(0)).getLarge().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(url)){
				ImageLoader.getInstance().displayImage(url,holder.pic, App.getImageLoaderDisplayOpition());
			}else{
				holder.pic.setImageResource(R.drawable.default_pic);
			}

			//此行程是否是临时的
			holder.tmpIco.setVisibility(View.VISIBLE); //临时行程图标
			// For outType "0" with a schedule id the row gets the regular icon and a duration;
			// without a schedule id it gets the temporary icon; other outTypes get the third icon
			// and no duration.
			if(dr.getOutType().equals("0")){
				if(!TextUtils.isEmpty(dr.getCarScheduleId())){
					holder.tmpIco.setImageResource(R.drawable.car_bus_left_ico);
					holder.duration.setVisibility(View.VISIBLE);
					holder.duration.setText(dr.getCostTime()+"分钟");
					// The icon is hidden when the trip has no seats or its bookType is "0".
					if(dr.getRealSeatsCount() == 0 || dr.getBookType().equals("0")){
						holder.tmpIco.setVisibility(View.GONE);
					}

				}else{
					holder.tmpIco.setImageResource(R.drawable.car_bus_temp_left_ico);
				}

				holder.tvChuche.setVisibility(View.VISIBLE);
				// Status 1 hides the tvChuche label; statuses 1 and 2 show the planned date and
				// start time, and any other status (for example 4) shows the real start time.
				if(dr.getStatus() == 1){
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate() + " " + dr.getStartTime());
				}else if(dr.getStatus() == 2){//发车时间为计划发车时间
					holder.startTime.setText(dr.getDate() + " " + dr.getStartTime());
				}else{ //其他情况发车时间为实际发车时间
					holder.startTime.setText(dr.getRealStartTime());
				}
			}else{
				holder.tmpIco.setImageResource(R.drawable.car_fr_left_ico);
				holder.duration.setVisibility(View.GONE);
				holder.duration.setText("");

				holder.tvChuche.setVisibility(View.VISIBLE);
				// Same start-time rule as the branch above for the other trip type.
				if(dr.getStatus() == 1){
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate() + " " + dr.getStartTime());
				}else if(dr.getStatus() == 2){//发车时间为计划发车时间
					holder.startTime.setText(dr.getDate() + " " + dr.getStartTime());
				}else{ //其他情况发车时间为实际发车时间
					holder.startTime.setText(dr.getRealStartTime());
				}
			}

			holder.runningNum.setText("班次:"+dr.getRunningNum());
			holder.startStop.setText(dr.getStartStation());
			holder.endStop.setText(dr.getEndStation());

			holder.carNum.setText(dr.getCarNum() + "/" + dr.getRealSeatsCount() + "座");
			holder.colorModel.setText(dr.getCarColor() + "/" + dr.getCarBrand());
			holder.driver.setText(dr.getDriverName());
			if(!TextUtils.isEmpty(dr.getViaStation())){
				String viastr = dr.getViaStation();
				// For "A,B,C,D" the split gives four parts, so the text between the first and last
				// comma, "B,C", is shown; "A,B" gives two parts, so the view is hidden but keeps
				// its space.
				String[] stations = viastr.split(",");//数组必须大于2
				if (stations.length > 2) {
					holder.viaStation.setVisibility(View.VISIBLE);
					holder.viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>"+"<font color=#666666 >"+
							viastr.substring(viastr.indexOf(",")+1, viastr.lastIndexOf(","))+"</font>"));
				}else{
					holder.viaStation.setText("");
					holder.viaStation.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.viaStation.setVisibility(View.GONE);
			}

			// A full trip, for example 40 booked of 40, replaces the icon image chosen above and
			// shows the count in red; any visibility set above is kept.
			if(dr.getAlreadyBookCount() == dr.getRealSeatsCount()){
				holder.tmpIco.setImageResource(R.drawable.car_seat_full_ico);
				holder.seatCnts.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount()+"</font>"));
			}else{
				holder.seatCnts.setText(dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount());
			}

			// Text, badge visibility, click listener and background are reset before the switch so
			// a recycled row does not keep them from its previous record.
			holder.arriveInfo.setText("");
			holder.status.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(null);
			convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
			// Status 0 hides the badge, 1 greys the row, 2 allows booking, 3 opens the location
			// screen, 4 shows a run summary and 5 shows the cancel reason.
			switch(dr.getStatus()){
				case 0:
					holder.status.setVisibility(View.GONE);
					break;
				case 1:
					holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
					convertView.setBackgroundResource(R.drawable.gray_rect_bg_shape);
					break;
				case 2:
					holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
					// A confirmed trip is clickable only when its bookType is not "0".
					if(!dr.getBookType().equals("0")){
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// outType "0" opens BookSeatActivity and "1" opens
								// FreeRideBookSeatActivity; any other value does nothing. The
								// record travels as an intent extra.
								if(dr.getOutType().equals("0")){
									Intent bookIntent = new Intent(context, BookSeatActivity.class);
									bookIntent.putExtra("dr", dr);
									startActivity(bookIntent);
								}else if(dr.getOutType().equals("1")){
									Intent bookIntent = new Intent(context, FreeRideBookSeatActivity.class);
									bookIntent.putExtra("dr", dr);
									startActivity(bookIntent);
								}
							}
						});
					}
					break;
				case 3:
					holder.status.setBackgroundResource(R.drawable.car_tasking_ico);
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The location screen is started with no extras.
							Intent locIntent = new Intent(context, BusShowLocationActivity.class);
							startActivity(locIntent);
						}
					});
					break;
				case 4:
					holder.status.setBackgroundResource(R.drawable.car_done_ico);
					// With a real cost time of 35 and an arrive time of 08:20 this reads "运行35分钟 ,
					// 08:20到站".
					holder.arriveInfo.setText(Html.fromHtml("<font color=#666666 >运行</font>"+
							"<font color=#333333 ><b>"+dr.getRealCostTime()+"</b></font>"+
							"<font color=#666666 >分钟 , </font>"+
							"<font color=#333333 ><b>"+dr.getArriveTime()+"</b></font>"+
							"<font color=#666666 >到站</font>"));
					break;
				case 5:
					holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
					holder.arriveInfo.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getQuiteReason()+"</b></font>"));
					break;
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView pic;
			public ImageView tmpIco;
			public TextView runningNum;
			public TextView startStop;
			public TextView endStop;
			public TextView duration;
			public TextView status;
			public TextView startTime;
			public TextView carNum;
			public TextView driver;
			public TextView viaStation;
			public TextView seatCnts;
			public TextView colorModel;
			public TextView arriveInfo; //运行情况信息
			public TextView tvChuche;
		}
	}


	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The refresh header is stamped with month-day and 24-hour time.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// The header is collapsed at once, without waiting for getData's response, which arrives
		// later.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Load-more is hidden, so this only ends any loading state.
		listView.stopLoadMore();
	}

	/**
	 * The check uses stationList, which getStationsData fills together with the names and codes
	 * arrays.
	 */
	private void showSelectStations(TextView textView){
		if(stationList != null && stationList.size() > 0){
			showSelectDialog(names, codes, textView);
		}else{
			showCustomToast("不存在可选的站点");
		}
	}

	/**
	 * Opens a calendar at the date shown in the view with this id and writes the picked day back
	 * as year-month-day, zero-padded: month 3, day 5 gives "-03-05".
	 */
	private void pickDate(int id) {
		final TextView tv = (TextView) findViewById(id);
		// The dialog is kept in a field so the callback can dismiss it; show runs only after the
		// assignment, so the field is set by the time a day is picked.
		canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				Log.i("info", " dialog=" + canlendarDialog);
				if (canlendarDialog != null) {
					canlendarDialog.dismiss();
				}
				String monStr = "";
				if (month < 10) {
					monStr = "0" + month;
				} else {
					monStr = month + "";
				}
				String dayStr = "";
				if (day < 10) {
					dayStr = "0" + day;
				} else {
					dayStr = day + "";
				}
				tv.setText(year + "-" + monStr + "-" + dayStr);
				getData();
			}
		});
		canlendarDialog.show();
	}

	/**
	 * Single handler for the eight ids that the binder wires with debounced listeners.
	 */
	@OnClick({R.id.schedule_table, R.id.tv_date, R.id.tv_status, R.id.tv_car_num, R.id.tv_driver, R.id.start_stop, R.id.end_stop, R.id.iv_switch})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_date:
				// Uses the date selector from NormalActivity.
				showDateSelecterNormal(tvDate);
				break;
			case R.id.tv_car_num:
				if(carNumList.size() > 0){
					// Plates are passed as both labels and values, so the picked text and value
					// are the same plate.
					showSelectDialog(carNums, carNums, tvCarNum);
				}else{
					showCustomToast("不存在可选的车牌号");
				}
				break;
			case R.id.tv_driver:
				if(driverList.size() > 0){
					showSelectDialog(driverNames, driverIds, tvDriver);
				}else{
					showCustomToast("不存在可选的驾驶员");
				}
				break;
			case R.id.tv_status:
				// Status names and codes come from two resource arrays that must stay
				// index-aligned.
				showSelectDialog(R.array.car_running_status, R.array.car_running_status_code, tvStatus);
				break;
			case R.id.start_stop:
				showSelectStations(startStop);
				break;
			case R.id.end_stop:
				showSelectStations(endStop);
				break;
			case R.id.iv_switch:
				// Trace with start A and end B: end is cleared, start becomes B (end is empty, so
				// no clash), then end becomes A (start is B, not A). The clash checks still run
				// while muted; only the reloads are skipped.
				textwatcherEnable = false;
				String tmp = startStop.getText().toString();
				String endTmp = endStop.getText().toString();
				// 先清空终点站，避免交换途中触发起终点相同的检查
				endStop.setText("");
				startStop.setText(endTmp);
				endStop.setText(tmp);
				textwatcherEnable = true;
				// One explicit reload after the swap, since the muted watchers sent none.
				getData();
				break;
			case R.id.schedule_table://班次表入口
				// The schedule list opens with isOnlyLook set to true.
				startActivity(new Intent(context, ScheduleListActivity.class)
						.putExtra("isOnlyLook", true));
				break;
		}
	}
}

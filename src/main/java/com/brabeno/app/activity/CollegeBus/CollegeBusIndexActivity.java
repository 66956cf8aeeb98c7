/*
 * Shows a college's bus runs for a chosen start station, end station, date, run status, plate and
 * driver, above a grid of five menu entries. onCreate reads the college id, starts separate
 * requests for stations, plates, drivers and car configs, builds the menu, binds the views and
 * attaches text watchers. The watchers and onResume call getRunningStatusData, which rebuilds the
 * query from whichever filters are non-empty and refills drList for StatusListAdapter. The menu
 * grid and tapped list rows open other screens and pass the current filters or the tapped record
 * along. Lookup results are kept as lists with parallel label and code arrays that the selection
 * dialogs read.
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
import com.brabeno.app.activity.CollegeBus.model.CarConfig;
import com.brabeno.app.activity.CollegeBus.model.CarConfigVo;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the swipe list's listener so that pull-to-refresh calls onRefresh and load-more calls
 * onLoadMore.
 */
public class CollegeBusIndexActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(R.id.start_stop)
	TextView startStop;
	@Bind(R.id.iv_switch)
	ImageView ivSwitch;
	@Bind(R.id.end_stop)
	TextView endStop;
	@Bind(R.id.mgr_btn)
	TextView mgrBtn;
	@Bind(R.id.top_menu_list)
	WrapScrollViewGridView topMenuListView;
	@Bind(R.id.lines_list)
	XSwipeMenuListView listView;
	@Bind(R.id.tv_date)
	TextView tvDate;
	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.tv_car_num)
	TextView tvCarNum;
	@Bind(R.id.tv_driver)
	TextView tvDriver;
	/**
	 * While false, the start station watcher does nothing and the end station watcher skips its
	 * refresh; it is switched off only around the start/end swap.
	 */
	private boolean textwatcherEnable = true;
	/**
	 * Each list is paired with arrays rebuilt from it, where index i holds the label or id of
	 * element i.
	 */
	private List<Station> stationList = new ArrayList<Station>();
	/**
	 * The arrays start with one null slot and are replaced only after a non-empty load, so callers
	 * check the list size instead of the array length.
	 */
	private String[] names = new String[1];
	private String[] codes = new String[1];
	private List<Car> carNumList = new ArrayList<Car>();
	private String[] carNums = new String[1];
	private List<Driver> driverList = new ArrayList<Driver>();
	private String[] driverNames = new String[1];
	private String[] driverIds = new String[1];
	private List<GeneralMenuModule> topMenuList = new ArrayList<GeneralMenuModule>();
	private AppAdapter topMenuAdapter;
	private MyCalendarDialog canlendarDialog;
	/**
	 * Static and public, so it is shared by every instance and readable from other classes;
	 * onCreate overwrites it each time the screen opens.
	 */
	public static String collegeId = "";
	private StatusListAdapter adapter;
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	public static final int CONFIGTYPE_DRIVER_MODEL = 1;  //驾驶证型号
	public static final int CONFIGTYPE_CAR_CATEGORY = 2;  //汽车类别
	public static final int CONFIGTYPE_CAR_STATUS = 3;  //车辆状态
	public static final int CONFIGTYPE_CAR_INSURANCE_TYPE = 4;  //车辆保险类别
	public static final int CONFIGTYPE_PETROL_TYPE = 5;   //车辆燃油类别

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_bus_index);
		collegeId = "";
		// getStringExtra returns null when the extra is missing; TextUtils.isEmpty treats null and
		// "" alike, so both take the error branch.
		collegeId = getIntent().getStringExtra("collegeId");
		if(!TextUtils.isEmpty(collegeId)) {
			// The four loads are asynchronous, so their callbacks run after initViews has bound
			// the views, and the order of these calls does not decide which response arrives
			// first.
			getStationsData();
			getCarNumsData();
			getDriverData();
			getData();
			// getData fills topMenuList before the adapter is built, so the grid has all five
			// entries on its first draw.
			initViews();
			// Fetches the shared car configuration tables into the local database, independent of
			// this screen's state.
			getCarConfigs(context);
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//刷新数据
		getRunningStatusData();
	}

	private void initViews() {
		// Binding happens here, not at the start of onCreate, so no view field may be touched
		// before this call.
		ButterKnife.bind(this);
		topMenuAdapter = new AppAdapter(topMenuList);
		topMenuListView.setAdapter(topMenuAdapter);
		TimeUtils.getDateString();
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is used, because the running status request always returns the
		// whole list for the current filters.
		listView.setPullLoadNotShow();// 不显示底部加载更多
		listView.setXListViewListener(this);
		adapter = new StatusListAdapter(context,drList);
		listView.setAdapter(adapter);
		// Each filter view has a watcher, so any change to its text, whether typed or set by a
		// dialog, sends a new status query.
		startStop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rejects a start station equal to a non-empty end station; for example, choosing
				// "A" when the end is "A" clears the start instead of querying.
				if(textwatcherEnable&&!TextUtils.isEmpty(endStop.getText().toString())&&s.toString().equals(endStop.getText().toString())) {
					showCustomToast("起点站和终点站不能相同");
					// Clearing fires this watcher again with empty text, which passes the check
					// and takes the refresh branch, so the list reloads without a start filter.
					s.clear();
				} else if(textwatcherEnable) {
					getRunningStatusData();//刷新数据
				}
			}
		});
		endStop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This equality check runs even while the flag is off, but during a swap it cannot
				// match, because the two stations differed before the swap.
				if(!TextUtils.isEmpty(startStop.getText().toString())&&s.toString().equals(startStop.getText().toString())) {
					showCustomToast("起点站和终点站不能相同");
					s.clear();
				} else if(textwatcherEnable) {
					getRunningStatusData();//刷新数据
				}
			}
		});
		tvStatus.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Status, plate, driver and date have no cross-check, so each change goes straight
				// to a refresh.
				getRunningStatusData();//刷新数据
			}
		});
		tvCarNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getRunningStatusData();//刷新数据
			}
		});

		tvDriver.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getRunningStatusData();//刷新数据
			}
		});

		tvDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getRunningStatusData();//刷新数据
			}
		});
		// The management button stays at its layout default unless the user holds the bus
		// management permission.
		if(judgePermission(ResourceId.CAR)) {//校车管理权限
			mgrBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the five grid entries in display order; each position value is a dispatch key for the
	 * grid click handler, not the grid index. The fourth entry in the list carries position 1.
	 */
	private void getData() {
		GeneralMenuModule myMenu1 = new GeneralMenuModule();
		myMenu1.setName("车次时刻");
		myMenu1.setIcon(R.drawable.time_schedule);
		myMenu1.setPosition(2) ;
		
		GeneralMenuModule myMenu3 = new GeneralMenuModule();
		myMenu3.setName("校车订座");
		myMenu3.setIcon(R.drawable.book_ticket);
		myMenu3.setPosition(3) ;
		
		GeneralMenuModule myMenu4 = new GeneralMenuModule();
		myMenu4.setName("搭顺车");
		myMenu4.setIcon(R.drawable.take_free_ride);
		myMenu4.setPosition(4) ;
		
		GeneralMenuModule myMenu4s = new GeneralMenuModule();
		myMenu4s.setName("一路同行");
		myMenu4s.setIcon(R.drawable.travel_group_icon);
		myMenu4s.setPosition(1) ;
		
		GeneralMenuModule myMenu5 = new GeneralMenuModule();
		myMenu5.setName("个人中心");
		myMenu5.setIcon(R.drawable.personal_center);
		myMenu5.setPosition(5) ;
		
		topMenuList.add(myMenu1);
		topMenuList.add(myMenu3);
		topMenuList.add(myMenu4);
		topMenuList.add(myMenu4s);
		topMenuList.add(myMenu5);
	}

	/**
	 * Single handler for every tappable filter view; bound through the generated binder, so each
	 * id listed here also needs a listener in that binder.
	 */
	@OnClick({R.id.tv_date, R.id.start_stop, R.id.iv_switch, R.id.end_stop,R.id.mgr_btn,R.id.tv_car_num,R.id.tv_driver,R.id.tv_status})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.end_stop:
				showSelectStations(endStop);
				break;
			case R.id.start_stop:
				showSelectStations(startStop);
				break;
			case R.id.iv_switch:
				// The watchers are muted during the swap so that the two setText calls do not send
				// two intermediate queries or clear a field; one explicit refresh follows.
				textwatcherEnable = false;
				String tmp = startStop.getText().toString();
				startStop.setText(endStop.getText().toString());
				endStop.setText(tmp);
				textwatcherEnable = true;
				getRunningStatusData();//刷新数据
				break;
			case R.id.tv_date:
				showDateSelecterNormal(tvDate);
				break;
			case R.id.tv_car_num:
				// The list size is checked because carNums still holds its one null placeholder
				// until a non-empty load has arrived.
				if(carNumList.size() > 0) {
					showSelectDialog(carNums,carNums,tvCarNum);
				} else {
					showCustomToast("不存在可选的车牌号");
				}
				break;
			case R.id.tv_driver:
				if(driverList.size() > 0) {
					// Names are shown and ids are passed as the codes, because the status query
					// sends the driver's id, not the driver's name.
					showSelectDialog(driverNames,driverIds,tvDriver);
				} else {
					showCustomToast("不存在可选的驾驶员");
				}
				break;
			case R.id.tv_status:
				// Run status options and their codes come from a pair of resource arrays rather
				// than from a network load.
				showSelectDialog(R.array.car_running_status,R.array.car_running_status_code, tvStatus);
				break;
			case R.id.mgr_btn:
				startActivity(new Intent(context,CollegeBusAdminMgrActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Static and given a Context so it can run without this activity's state; it writes only to
	 * the local database.
	 */
	public static void getCarConfigs(final Context context) {
		RequestParams params = HttpTools.getRequestParams();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		//开启异步请求获取网络数据
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://bus.example:8080/api/app/schoolcar/getCarConfig", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getInt throws when the code is missing or not numeric; the catch below
					// absorbs that, together with any parse or database error.
					if (jsonObject.getInt("code") == 200) {
						JSONArray configVos = jsonObject.getJSONArray("body");
						List<CarConfigVo> configVosList = JSONBuilder.getBuilder().jsonToObjects(configVos.toString(), CarConfigVo.class);
						// An empty or unparsable body leaves the stored configs alone; only a
						// non-empty list wipes the table and replaces it.
						if (configVosList != null && configVosList.size() > 0) {
							//清除数据库
							DbHelper db = DbHelper.getInstance(context);
							// The whole CarConfig table is dropped before the loop, so configs
							// from every group are saved fresh and no earlier row survives a
							// successful load.
							db.drop(CarConfig.class);
							for(int i = 0;i<configVosList.size();i++) {
								CarConfigVo vo = configVosList.get(i);
								CarConfig[] configs = vo.getConfigs();
								// Each group carries its own array of configs, saved group by
								// group; a null array here would fail in Arrays.asList and be
								// absorbed by the catch.
								List<CarConfig> conflist = Arrays.asList(configs);
								db.saveAll(conflist);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Loads the plate numbers for this college into carNumList and carNums, which are used by the
	 * plate selection dialog.
	 */
	private void getCarNumsData() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://bus.example:8080/api/app/schoolcar/getCarNumByCollegeId", params,
		    new RequestCallBack<Object>() {
			    @Override
			    public void onFailure(HttpException arg0, String arg1) {
				    showCustomToast("获取车牌号数据失败,稍后请重试");

			    }

			    @Override
			    public void onSuccess(ResponseInfo<Object> info) {
				    String result = info.result.toString();
				    try {
					    JSONObject object = new JSONObject(result);
					    if (object.optInt("code") == 200) {
						    JSONArray obj = object.getJSONArray("body");
						    List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
						    // The list is cleared before the emptiness check, so an empty body
						    // leaves no plates to choose; carNums keeps its old contents, but the
						    // click handler checks the list first.
						    carNumList.clear();
						    if(list != null && list.size() > 0) {
						    	carNumList.addAll(list);
						    	carNums = new String[carNumList.size()];
						    	for(int i=0;i<carNumList.size();i++) {
						    		carNums[i] = carNumList.get(i).getCarNum();
						    	}
						    }						    
					    } else {
					    	// A non-200 reply shows the server's code and message, for example
					    	// "500 error", in a toast.
					    	showCustomToast(object.optInt("code")+" "+object.optString("message"));
					    }
				    } catch (JSONException e) {
					    e.printStackTrace();
				    }
			    }
		    });

	}
	
	/**
	 * Loads the drivers for this college; both driver flags are sent as "1" along with the college
	 * id.
	 */
	private void getDriverData() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tDriver", "1");
		params.addQueryStringParameter("sDriver", "1");
		http.send(HttpRequest.HttpMethod.GET, "http://bus.example:8080/api/app/schoolcar/getDriverNameByCollegeId", params,
				new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("获取驾驶员数据失败,稍后请重试");

					}

					@Override
					public void onSuccess(ResponseInfo<Object> info) {
						String result = info.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONArray obj = object.getJSONArray("body");
								List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
								driverList.clear();
								if(list != null && list.size() > 0) {
									driverList.addAll(list);
									// The two arrays are rebuilt together at the same length, so
									// the index of a chosen name is also the index of its id.
									driverNames = new String[driverList.size()];
									driverIds = new String[driverList.size()];
									for(int i=0;i<driverList.size();i++) {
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
				});

	}
	
	/**
	 * Loads the stations for this college and user; names feed the selection dialog labels and ids
	 * its codes.
	 */
	private void getStationsData() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Reads the user id from the global token info, which must already be set when this screen
		// opens.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://bus.example:8080/api/app/schoolcar/getAllStation", params,
		    new RequestCallBack<Object>() {
			    @Override
			    public void onFailure(HttpException arg0, String arg1) {
				    showCustomToast("获取站点数据失败,稍后请重试");

			    }

			    @Override
			    public void onSuccess(ResponseInfo<Object> info) {
				    String result = info.result.toString();
				    try {
					    JSONObject object = new JSONObject(result);
					    if (object.optInt("code") == 200) {
						    JSONArray obj = object.getJSONArray("body");
						    List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
						    stationList.clear();
						    if(list != null && list.size() > 0) {
						    	stationList.addAll(list);
						    	names = new String[stationList.size()];
						    	codes = new String[stationList.size()];
						    	for(int i=0;i<stationList.size();i++) {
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
		    });

	}

	/**
	 * Sends one status query built from the current filters and replaces drList with the reply;
	 * with no network it only shows a toast.
	 */
	private void getRunningStatusData() {
		if(NetworkState.hasInternet(this)) {
			// The progress indicator shown here is closed on each exit path of the request:
			// failure, non-200 reply, parse error or success.
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			// A filter is sent only when its view has text, so an empty field means no restriction
			// on that field.
			if(!TextUtils.isEmpty(startStop.getText().toString())) {
				params.addQueryStringParameter("startStation", startStop.getText().toString());
			}
			if(!TextUtils.isEmpty(endStop.getText().toString())) {
				params.addQueryStringParameter("endStation", endStop.getText().toString());
			}
			if(!TextUtils.isEmpty(tvStatus.getText().toString())) {
				// Status and driver send the view's tag rather than its label, so whatever sets
				// those labels must also set a tag holding the code or id.
				params.addQueryStringParameter("status", tvStatus.getTag().toString());
			}
			if(!TextUtils.isEmpty(tvCarNum.getText().toString())) {
				params.addQueryStringParameter("carNum", tvCarNum.getText().toString());
			}
			if(!TextUtils.isEmpty(tvDriver.getText().toString())) {
				params.addQueryStringParameter("driverId", tvDriver.getTag().toString());
			}
			if(!TextUtils.isEmpty(tvDate.getText().toString())) {
				params.addQueryStringParameter("date", tvDate.getText().toString());
			}
			http.send(HttpRequest.HttpMethod.GET, "http://bus.example:8080/api/app/schoolcar/getRunningStateByDate", params,
					new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");

						}

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String result = info.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
									// The list is cleared even when the new body is empty, so an
									// empty result shows an empty list instead of stale rows.
									stopProcess();
									drList.clear();
									if(list != null && list.size() > 0) {
										drList.addAll(list);
									}
									// drList is the same list object the adapter holds, so
									// notifying here is enough to redraw with the new rows.
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}
					});
		} else {
			showCustomToast("网络未连接");
		}				
	}

	/**
	 * Stamps the refresh header with the current time in month-day hour:minute:second form before
	 * querying.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
			String discoverTime = format.format(new Date());
			listView.setRefreshTime(discoverTime);
			getRunningStatusData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// The header is closed at once in both branches, since the query runs asynchronously and
		// has its own progress indicator.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Load-more is hidden, so this only resets the footer in case it is triggered.
		listView.stopLoadMore();
	}

	/**
	 * The selection dialog is shown only after stations have loaded; before that, names and codes
	 * hold only their placeholder.
	 */
	private void showSelectStations(final TextView textView) {
		if(stationList != null && stationList.size() > 0) {
			showSelectDialog(names,codes, textView);
		} else {
			showCustomToast("不存在可选的站点");
		}
	}
	
	/**
	 * Opens the calendar dialog on the current text of the given view, writes the chosen day as
	 * year-month-day and queries again.
	 */
	private void pickDate(int id) {
        final TextView tv = (TextView) findViewById(id);
        canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                // The dialog is assigned only after the constructor returns, so the check allows
                // for a callback that sees the field still unset.
                if (null != canlendarDialog) {
                    canlendarDialog.dismiss();
                }
                String monStr = "";
                // Month and day are zero-padded to two digits; for example, month 3 becomes "03"
                // while day 12 stays "12".
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = "" + month;
                }
                String dayStr = "";
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                String dateStr = year + "-" + monStr + "-" + dayStr;
                tv.setText(dateStr);
                // The date view also has a watcher that refreshes, so setting the text here
                // already sends one query before this call sends another.
                getRunningStatusData();
            }
        });
        canlendarDialog.show();
    }

	/**
	 * Adapter for the top menu grid; it holds the activity's topMenuList itself, so entries added
	 * before it is built appear without a copy.
	 */
	class AppAdapter extends BaseAdapter {
		private List<GeneralMenuModule> appList;

		public AppAdapter(List<GeneralMenuModule> appList) {
			this.appList = appList;
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused, but its child views are looked up again and its click
				// listener is replaced on every call, so no old entry's handler survives.
				convertView = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);
			}
			ImageView app_icon = (ImageView) convertView
					.findViewById(R.id.app_icon);
			TextView app_name = (TextView) convertView
					.findViewById(R.id.app_name);
			TextView feedBackCount = (TextView) convertView
					.findViewById(R.id.feedback_count);
			// The feedback badge is tagged with its row index, while its text and visibility are
			// left as in the layout.
			feedBackCount.setTag(position);
			final GeneralMenuModule moduleSet = appList.get(position);
			app_icon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
			app_name.setText(moduleSet.getName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dispatches on the entry's own position value, so reordering topMenuList
					// changes the layout but not which screen each entry opens.
					switch (moduleSet.getPosition()) {
						case 1:
							startActivity(new Intent(context, TravelGroupListActivity.class));
							break;
						case 2:
							startActivity(new Intent(context, ScheduleListActivity.class).putExtra("isOnlyLook",true));
							break;
						case 3:
							Intent busIntent = new Intent(context, BookTicketListActivity.class);
							// Both ticket entries open the same list screen and differ only in
							// outType: 0 here and 1 in the next case.
							busIntent.putExtra("outType",0);  //校车
							// Only non-empty filters are passed along, so the next screen can tell
							// an unset filter from an empty one.
							if(!TextUtils.isEmpty(startStop.getText().toString())) {
								busIntent.putExtra("start",startStop.getText().toString());
							}
							if(!TextUtils.isEmpty(endStop.getText().toString())) {
								busIntent.putExtra("end",endStop.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDate.getText().toString())) {
								busIntent.putExtra("date",tvDate.getText().toString());
							}
							if(!TextUtils.isEmpty(tvCarNum.getText().toString())) {
								busIntent.putExtra("carNum",tvCarNum.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDriver.getText().toString())) {
								// The driver is sent twice: the tag as the id and the visible text
								// as the name.
								busIntent.putExtra("driver",tvDriver.getTag().toString());
								busIntent.putExtra("driverName",tvDriver.getText().toString());
							}
							startActivity(busIntent);
							break;
						case 4:
							Intent frIntent = new Intent(context, BookTicketListActivity.class);
							frIntent.putExtra("outType",1);  //搭顺车
							if(!TextUtils.isEmpty(startStop.getText().toString())) {
								frIntent.putExtra("start",startStop.getText().toString());
							}
							if(!TextUtils.isEmpty(endStop.getText().toString())) {
								frIntent.putExtra("end",endStop.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDate.getText().toString())) {
								frIntent.putExtra("date",tvDate.getText().toString());
							}
							if(!TextUtils.isEmpty(tvCarNum.getText().toString())) {
								frIntent.putExtra("carNum",tvCarNum.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDriver.getText().toString())) {
								frIntent.putExtra("driver",tvDriver.getTag().toString());
								frIntent.putExtra("driverName",tvDriver.getText().toString());
							}
							startActivity(frIntent);
							break;
						case 5:							
							startActivity(new Intent(context, CollegeBusMyMenuActivity.class));
							break;
						default:
							break;
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Adapter for the running status list; it holds drList itself, so getRunningStatusData changes
	 * that list in place and notifies this adapter.
	 */
	class StatusListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<DrivingRecord> list;

		public StatusListAdapter(Context context, List<DrivingRecord> list) {
			this.inflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is always created, but on a recycled row it is replaced by the holder
			// stored in the view's tag.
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
			final DrivingRecord dr = list.get(position);
			String url = "";
			// Takes the large URL of the first image; a null or empty image list or a missing URL
			// ends in the catch, and the row shows the default picture.
			try {
				url = ((ImageContainer) dr.getImage().get(0)).getLarge().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.pic, App.getImageLoaderDisplayOpition());
			} else {
				holder.pic.setImageResource(R.drawable.default_pic);
			}
			// The ticket icon is made visible first because rows are recycled; the branches below
			// may hide it again or change its image.
			holder.tmpIco.setVisibility(View.VISIBLE);
			// outType "0" rows with a schedule id show the bus icon and the trip duration in
			// minutes; without one they show the temporary icon, and other outType values show a
			// third icon with no duration.
			if(dr.getOutType().equals("0")) {  //校车
				if(!TextUtils.isEmpty(dr.getCarScheduleId())) {
				    holder.tmpIco.setImageResource(R.drawable.car_bus_left_ico);
					holder.duration.setVisibility(View.VISIBLE);
					holder.duration.setText(dr.getCostTime()+"分钟");
					// The bus icon is hidden when the run has no real seats or its book type is
					// "0".
					if(dr.getRealSeatsCount() == 0||dr.getBookType().equals("0")) {
						holder.tmpIco.setVisibility(View.GONE);
					}
				} else {
					holder.tmpIco.setImageResource(R.drawable.car_bus_temp_left_ico);
				}
				holder.tvChuche.setVisibility(View.VISIBLE);
				// Status 1 or 2 shows the scheduled date and start time, with status 1 also hiding
				// the departure label; any other status shows the real start time.
				if(dr.getStatus() == 1) {  //还未准备发车,显示准备时间
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				} else if (dr.getStatus() == 2) {   //正在准备发车，显示准备时间
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				} else {   //已开车，显示开车时间
					holder.startTime.setText(dr.getRealStartTime());
				}
			} else { //非定班车
				holder.tmpIco.setImageResource(R.drawable.car_fr_left_ico);
				holder.duration.setVisibility(View.GONE);
				holder.duration.setText("");
				holder.tvChuche.setVisibility(View.VISIBLE);
				if(dr.getStatus() == 1) {
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				} else if (dr.getStatus() == 2) {   //正在准备发车，显示准备时间
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				} else {
					holder.startTime.setText(dr.getRealStartTime());
				}
			}
			holder.runningNum.setText("班次:"+dr.getRunningNum());
			holder.startStop.setText(dr.getStartStation());
			holder.endStop.setText(dr.getEndStation());
			holder.carNum.setText(dr.getCarNum()+"/"+dr.getRealSeatsCount()+"座");
			holder.colorModel.setText(dr.getCarColor()+"/"+dr.getCarBrand());
			holder.driver.setText(dr.getDriverName());
			// Splits the via list on commas and shows only the part between the first and last
			// comma; for example, "A,B,C,D" shows "B,C". Two or fewer entries keep an invisible
			// placeholder, and an empty value removes the line.
			if(!TextUtils.isEmpty(dr.getViaStation())) {
				String viastr = dr.getViaStation();
				String[] stations = viastr.split(",");
				if(stations.length > 2) {
					holder.viaStation.setVisibility(View.VISIBLE);
					holder.viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >"+viastr.substring(viastr.indexOf(",")+1,viastr.lastIndexOf(","))+"</font>"));
				} else {
					holder.viaStation.setText("");
					holder.viaStation.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.viaStation.setVisibility(View.GONE);
			}
			// Equality is the only test, so a run with 0 seats and 0 bookings also takes this
			// branch; the full icon replaces the earlier icon image but not its visibility.
			if(dr.getAlreadyBookCount() == dr.getRealSeatsCount()) {  //座位已满，显示已满的图标
				holder.tmpIco.setImageResource(R.drawable.car_seat_full_ico);
				holder.seatCnts.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount()+"</font>"));
			} else {
				holder.seatCnts.setText(dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount());
			}
			holder.arriveInfo.setText("");
			holder.status.setVisibility(View.VISIBLE);
			// The listener and background are reset on every bind so that a recycled row does not
			// keep a click action or a gray background from another status.
			convertView.setOnClickListener(null);//清空点击事件
			convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
			// Status 0 hides the badge; 1 to 5 each set a badge image, and 1, 4 and 5 also change
			// the background or the arrival text.
			switch (dr.getStatus()) {
				case 0:
					holder.status.setVisibility(View.GONE);
					break;
				case 1:  //准备发车确认中
					holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
					convertView.setBackgroundResource(R.drawable.gray_rect_bg_shape);
					break;
				case 2: //已确认,可以订座
					holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
					// Only confirmed runs whose book type is not "0" become tappable, and the
					// target screen depends on outType "0" or "1".
					if(!dr.getBookType().equals("0")) {  //BookType订座状态：0，表示无需订座；1：表示需要订座   // 点击整个item跳转订座界面
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(dr.getOutType().equals("0")) {  //校车
									Intent bookIntent = new Intent(context, BookSeatActivity.class);
									// The whole record is passed as the extra, so the booking
									// screen receives this row's data at the moment of the tap.
									bookIntent.putExtra("dr",dr);
									startActivity(bookIntent);
								} else if(dr.getOutType().equals("1")) { //非定班车
									Intent bookIntent = new Intent(context, FreeRideBookSeatActivity.class);
									bookIntent.putExtra("dr",dr);
									startActivity(bookIntent);
								}
							}
						});
					}
					break;
				case 3://已发车，点击整个item跳转地图车辆位置页面
					holder.status.setBackgroundResource(R.drawable.car_tasking_ico);
					// Departed runs open the location screen with no extras.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent locIntent = new Intent(context, BusShowLocationActivity.class);
							startActivity(locIntent);
						}
					});
					break;
				case 4://已到终点站
					holder.status.setBackgroundResource(R.drawable.car_done_ico);
					// Arrived runs show the real cost time in minutes and the arrival time, with
					// the numbers in bold.
					holder.arriveInfo.setText(Html.fromHtml("<font color=#666666 >运行</font><font color=#333333 ><b>"+dr.getRealCostTime()
							+"</b></font><font color=#666666 >分钟 , </font><font color=#333333 ><b>"+dr.getArriveTime()+"</b></font><font color=#666666 >到站</font>"));
					break;
				case 5: //已取消
					holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
					// Cancelled runs show the reason text in red.
					holder.arriveInfo.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getQuiteReason()+"</b></font>"));
					break;				
			}
			return convertView;
		}

		/**
		 * Caches the child views of one status row so that a recycled row skips the findViewById
		 * lookups.
		 */
		class ViewHolder {
			public TextView duration;
			public TextView startTime;
			public TextView seatCnts;
			public TextView runningNum;
			public TextView startStop;
			public TextView endStop;
			public TextView status;
			public TextView tvChuche;
			public ImageView pic;
			public TextView carNum;
			public TextView colorModel;
			public TextView driver;
			public TextView viaStation;
			public ImageView tmpIco;
			public TextView arriveInfo;
		}

	}
}

/*
 * Shows a paged, swipeable list of vehicle records for the current college, fetched from a remote
 * paging endpoint and narrowed by a type tab (all, commute, private) and an optional plate-number
 * search. getData reloads page 1 and replaces the contents of the shared carInfoList, while
 * getMoreData appends the page held in pageNum. Both read carTypeVal and the search field at
 * request time, so a filter change applies on the next fetch. Pull-to-refresh and load-more
 * callbacks drive these two methods. A swipe menu offers edit or delete, and a successful delete
 * calls onRefresh; rows, edits and new records route to commute or private screens by the record's
 * ps value "0" or "1".
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆档案列表
 */
public class CarFilesListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private TextView btn_add;
	private TextView btnSearch;
	private TextView btnDoSearch;
	private TextView btnSearchClear;
	private RadioGroup rg;
	private RadioButton rb_1;
	private RadioButton rb_2;
	private RadioButton rb_3;
	private LinearLayout searchLayout;
	private EditText etSearchCarNum;

	private XSwipeMenuListView listView;
	/**
	 * The adapter holds this same list instance, so it must only be changed in place with clear
	 * and addAll; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<Car> carInfoList = new ArrayList<Car>();
	private CarInfoListAdapter adapter;
	 
	/**
	 * -1 means no type filter: the ps query parameter is then left out of the request, while 0 or
	 * 1 is sent as ps.
	 */
	private int carTypeVal = -1;//0:通勤车 1：私家车
	
	/**
	 * getData resets this to 1, and onLoadMore increments it before getMoreData sends it as
	 * curPage.
	 */
	private int pageNum=1; // 数据加载页数控制
	/**
	 * Overwritten from each successful response and compared against pageNum in onLoadMore; it
	 * stays 1 until the first response arrives.
	 */
	private int totalPage=1;//总页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_files_list);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the list on first display, since onResume follows onCreate, and
		// again on every return from the add, edit or detail screens.
		getData();
	}

	private void initViews() {
		btn_add = (TextView) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		
		searchLayout = (LinearLayout)findViewById(R.id.search_lay);
		etSearchCarNum = (EditText)findViewById(R.id.et_search_car_num);
		btnSearch = (TextView)findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		btnSearchClear = (TextView)findViewById(R.id.btn_search_clear);
		btnSearchClear.setOnClickListener(this);
		btnDoSearch = (TextView)findViewById(R.id.btn_do_search);
		btnDoSearch.setOnClickListener(this);
		
		rg = (RadioGroup)findViewById(R.id.rg);
		rb_1 = (RadioButton)findViewById(R.id.rb_tab_1);
		rb_2 = (RadioButton)findViewById(R.id.rb_tab_2);
		rb_3 = (RadioButton)findViewById(R.id.rb_tab_3);
		// Each tab sets the type filter and highlights its own label in white, the others in dark
		// grey, then refetches page 1.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.rb_tab_1:
						carTypeVal = -1;
						rb_1.setTextColor(Color.parseColor("#ffffff"));
						rb_2.setTextColor(Color.parseColor("#333333"));
						rb_3.setTextColor(Color.parseColor("#333333"));
						break;
					case R.id.rb_tab_2:
						carTypeVal = 0;//通勤车
						rb_1.setTextColor(Color.parseColor("#333333"));
						rb_2.setTextColor(Color.parseColor("#ffffff"));
						rb_3.setTextColor(Color.parseColor("#333333"));
						break;
					case R.id.rb_tab_3:
						carTypeVal = 1;//私家车
						rb_1.setTextColor(Color.parseColor("#333333"));
						rb_2.setTextColor(Color.parseColor("#333333"));
						rb_3.setTextColor(Color.parseColor("#ffffff"));
						break;
					default:
						break;
				}
				// Runs for every checked change, including the default branch, which keeps the
				// previous carTypeVal and refetches with it.
				getData();
			}
		});
		
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter is given carInfoList itself, so later clear and addAll calls plus
		// notifyDataSetChanged are what update the rows.
		adapter = new CarInfoListAdapter(context, carInfoList);
		listView.setAdapter(adapter);

		// Menu items are added edit first, delete second, and onMenuItemClick switches on that
		// order: index 0 edits, index 1 deletes.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 创建“编辑”menu item
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				modifyItem.setWidth(dp2px(90));
				// set item title
				modifyItem.setTitle("编辑");
				// set item title fontsize
				modifyItem.setTitleSize(14);
				// set item title font color
				modifyItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(modifyItem);

				// create "delete" item
				SwipeMenuItem delItem = new SwipeMenuItem(context);
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				delItem.setWidth(dp2px(90));
				delItem.setTitle("删除");
				delItem.setTitleSize(14);
				delItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(delItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Declared final so the OK-button listener below can capture the record whose id
				// is deleted.
				final Car car = carInfoList.get(position);
				switch (index) {
					case 0:// 编辑车辆信息
						// Commute records ("0") open the commute form and private records ("1")
						// open the private-car form, both with the record id; any other ps value
						// opens nothing.
						if(car.getPs().equals("0")) {//通勤车
							startActivity(new Intent(context, CarFilesAddActivity.class).putExtra("id",car.getId()));
						} else if (car.getPs().equals("1")) {
							startActivity(new Intent(context, PrivateCarAddActivity.class).putExtra("id",car.getId()));
						}
						break;
					case 1:// 删除车辆
						// The delete request is sent only from the OK button's handler; cancel
						// just closes the dialog.
						CustomDialog(context, "提示", "是否删除该车辆？",0);
						okButton.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								doDelete(car.getId());
								dialog.dismiss();
							}
							
						});
						cancelButton.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
							
						});
						break;
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Detail routing mirrors the edit routing: "0" opens the commute detail, "1" the
				// private detail, and other values do nothing.
				Car item = (Car) parent.getItemAtPosition(position);
				if(item.getPs().equals("0")) {//通勤车
					Intent intent=new Intent(context, CarFilesDetailActivity.class);
					intent.putExtra("id", item.getId());
					startActivity(intent);
				} else if (item.getPs().equals("1")) {
					Intent intent=new Intent(context, PrivateCarDetailActivity.class);
					intent.putExtra("id", item.getId());
					startActivity(intent);
				}
			}
		});
	}

	private void getData() {
		// With no network only a toast is shown, and the current list stays as it is.
		if (NetworkState.hasInternet(this)) {
			// Every branch of both callbacks calls stopProcess, so the progress indicator closes
			// on success, server error, parse error and network failure.
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			if (carTypeVal != -1) {
				params.addQueryStringParameter("ps", carTypeVal+"");
			}
			// The search text is trimmed, so a blank or all-space entry sends no carNum filter.
			if (!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
				params.addQueryStringParameter("carNum", etSearchCarNum.getText().toString().trim());
			}
			// Resetting the page here means a later load-more asks for page 2 onward, whatever
			// pages were loaded before.
			pageNum = 1;
			params.addQueryStringParameter("curPage", "1");

			http.send(HttpRequest.HttpMethod.GET,
					"http://api.example:8080/api/app/schoolcar/getAllCarByPage",
					params, new RequestCallBack<Object>(){
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Only code 200 counts as success; any other code is shown to the
								// user as the code followed by the server message.
								if (object.optInt("code")==200) {
									JSONObject body = object.getJSONObject("body");
									// optInt yields 0 when totalPage is absent, which makes
									// pageNum < totalPage false in onLoadMore, so no further pages
									// are requested.
									totalPage = body.optInt("totalPage");
									final JSONArray obj = body.getJSONArray("list");
									List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
									stopProcess();
									// The list is cleared even when the result is empty or null,
									// so a search with no matches empties the screen instead of
									// leaving old rows.
									carInfoList.clear();
									if(list != null && list.size()>0){
										carInfoList.addAll(list);
									} 
									adapter.notifyDataSetChanged();
									// The three tab labels show counts from the same response, for
									// example allCount 12 gives "全部(12)"; optInt gives 0 for a
									// missing count.
									int allCnt = body.optInt("allCount");
									int tCnt = body.optInt("tCount");
									int sCnt = body.optInt("sCount");
									rb_1.setText("全部("+allCnt+")");
									rb_2.setText("通勤车("+tCnt+")");
									rb_3.setText("私家车("+sCnt+")");
								} else {
									stopProcess();
									showCustomToast(object.optInt("code")+" "+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * This method does no network check of its own; onLoadMore checks before calling it and has
	 * already incremented pageNum.
	 */
	private void getMoreData() {//加载更多数据
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		if (carTypeVal != -1) {
			params.addQueryStringParameter("ps", carTypeVal+"");
		}
		if (!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
			params.addQueryStringParameter("carNum", etSearchCarNum.getText().toString().trim());
		}
		// Sends the page set by onLoadMore: after the first load pageNum is 1, onLoadMore raises
		// it to 2, and page 2 is requested here.
		params.addQueryStringParameter("curPage", pageNum+""); 

		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/schoolcar/getAllCarByPage",
				params, new RequestCallBack<Object>(){
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code")==200) {
								JSONObject body = object.getJSONObject("body");
								totalPage = body.optInt("totalPage");
								final JSONArray obj = body.getJSONArray("list");
								List<Car> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
								stopProcess();
								// New rows are appended after the existing ones; an empty page
								// adds nothing and shows the "no more data" toast instead.
								if(morelist != null && morelist.size()>0){
									carInfoList.addAll(morelist);
									adapter.notifyDataSetChanged();
								} else {
									showCustomToast("没有更多数据了");
								}
								int allCnt = body.optInt("allCount");
								int tCnt = body.optInt("tCount");
								int sCnt = body.optInt("sCount");
								rb_1.setText("全部("+allCnt+")");
								rb_2.setText("通勤车("+tCnt+")");
								rb_3.setText("私家车("+sCnt+")");
							} else {
								stopProcess();
								showCustomToast(object.optInt("code")+" "+ object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败,稍后请重试");
					}
				});
	}

	/**
	 * Sends a DELETE with tokenId, userId and the record id, and reports the outcome as a toast.
	 */
	private void doDelete(String id) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);

		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.example:8080/api/app/schoolcar/deleteCar",
				params, new RequestCallBack<String>() {
					
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is closed before parsing, so it also closes when
						// the body is not valid JSON.
						stopProcess();
						Log.d("Info","car do delete***"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info","code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								showCustomToast("删除成功");
								// A successful delete reloads page 1 through onRefresh, which also
								// stamps the refresh time, so the removed row disappears.
								onRefresh();
							} else {
								showCustomToast(obj.optInt("code")+" " +obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Called by the pull-to-refresh gesture and after a successful delete.
	 */
	@Override
	public void onRefresh() { 
		if (NetworkState.hasInternet(this)) {
			pageNum=1;
			// Stamps the header with the local month-day and hour:minute:second time of this
			// refresh.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();// 重新加载数据
		} else {
			showCustomToast("当前无可用网络");
		}
		// Called in both branches right after getData starts its asynchronous request, so the
		// refresh header closes before the data arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Requests a page only while more remain: with totalPage 3 and pageNum 3 the toast is
			// shown and nothing is sent.
			if (pageNum<totalPage) {
				pageNum++;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		} 
		// Like stopRefresh in onRefresh, this closes the footer at once, not when the request
		// completes.
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// The base activity handles its own clicks first; the branches below handle only this
		// screen's buttons.
		super.onClick(v);
		if (v.getId() == R.id.btn_add) {//新建车辆档案
			String[] project = {"通勤车", "私家车"};
			new AlertView("请选择类型", null, "取消", null, project, this, AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					// Position -1 dismisses the sheet; 0 and 1 follow the order of project,
					// opening the commute form and the private-car form without an id, as new
					// records.
					if (position == -1) {
						((AlertView) o).dismiss();
					} else if(position==0) {//跳转新建车辆档案
						startActivity(new Intent(context, CarFilesAddActivity.class));
					} else if(position==1) {//跳转新建私家车档案
						startActivity(new Intent(context, PrivateCarAddActivity.class));
					}
				}
			}).show();
			
		} else if (v.getId()==R.id.btn_search) {
			// The search button toggles the search panel between shown and gone.
			if (searchLayout.getVisibility()==View.GONE) {
				searchLayout.setVisibility(View.VISIBLE);
			} else {
				searchLayout.setVisibility(View.GONE);
			}
		} else if (v.getId()==R.id.btn_search_clear) {
			// Clearing only empties the field; the list is not refetched until the next getData,
			// which then runs unfiltered.
			etSearchCarNum.setText("");
		} else if (v.getId()==R.id.btn_do_search) {
			// Hides the panel and reloads page 1 with the current search text and type tab.
			searchLayout.setVisibility(View.GONE);
			pageNum=1;
			getData();
		}
	}

	/**
	 * Binds each Car in the shared list to a row showing plate, category, colour, driver, brand
	 * and seat count, plus a reminder area for the three review flags.
	 */
	class CarInfoListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Car> list;

		public CarInfoListAdapter(Context context, List<Car> list) {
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
			// Every row reports id 0, so the click and menu handlers rely on positions, not ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is filled only when a row is inflated; a recycled row reuses the holder
			// stored in its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
				holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
				holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
				holder.model = (TextView) convertView.findViewById(R.id.bus_model);
				holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
				holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
				holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
				holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
				holder.remindLay = (LinearLayout)convertView.findViewById(R.id.remind_lay);
				holder.needMaintain = (TextView)convertView.findViewById(R.id.tv_need_maintain);
				holder.needInsurance = (TextView)convertView.findViewById(R.id.tv_need_insurance);
				holder.needAudit = (TextView)convertView.findViewById(R.id.tv_need_audit);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Car car = list.get(position);
			String url = "";
			// Uses the small version of the first image; if the image array is null or empty, or
			// any step of the chain throws, url stays empty and the default picture is shown.
			if (car.getImage() != null && car.getImage().length > 0) {
				try {
					url = car.getImage()[0].getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
			} else {
				// Setting the default explicitly stops a recycled row from keeping the previous
				// record's picture.
				holder.portrait.setImageResource(R.drawable.default_pic);
			}
			
			holder.plate.setText(car.getCarNum());
			holder.model.setText("类  别: " + car.getCarCategory());
			holder.tank.setText("颜  色: " + car.getColor());
			// An empty or null driver name shows as blank after the label, not the text "null".
			holder.driver.setText("驾驶员: " +(!TextUtils.isEmpty(car.getDriverName())? car.getDriverName():""));
			holder.brand.setText("品  牌: " + car.getBrand());
			holder.seatCnt.setText("座  位: " + car.getSeatNum());
			
			// Each flag sets its view both ways so recycled rows carry no stale state; for
			// example, only the insurance flag set shows the reminder area with the insurance
			// label visible and the other two invisible but still taking space.
			boolean showRemindLay = false;
			if (car.isMaintenanceNeedAudit()) {//保养
				showRemindLay = true;
				holder.needMaintain.setVisibility(View.VISIBLE);
			} else {
				holder.needMaintain.setVisibility(View.INVISIBLE);
			} 
			if (car.isInsuranceNeedAudit()) {//保险
				showRemindLay = true;
				holder.needInsurance.setVisibility(View.VISIBLE);
			} else {
				holder.needInsurance.setVisibility(View.INVISIBLE);
			} 
			if (car.isCarNeedAudit()) {//车审
				showRemindLay = true;
				holder.needAudit.setVisibility(View.VISIBLE);
			} else {
				holder.needAudit.setVisibility(View.INVISIBLE);
			} 
			if (showRemindLay) {
				holder.remindLay.setVisibility(View.VISIBLE); 
			} else {
				// The whole reminder area is collapsed only when none of the three flags is set.
				holder.remindLay.setVisibility(View.GONE); 
			}
			return convertView;
		}
		/**
		 * Caches the row's child views so they are looked up once per inflated row, not on every
		 * bind.
		 */
		class ViewHolder {
			public ImageView portrait;
			public TextView plate;// 车牌号
			public TextView model;// 类别
			public TextView tank;// 颜色
			public TextView driver;// 驾驶员
			public TextView brand;// 品牌
			public TextView seatCnt;
			
			public LinearLayout remindLay;//是否需要提醒
			public TextView needMaintain;//是否需要保养提醒
			public TextView needInsurance;//是否需要保险提醒
			public TextView needAudit;//是否需要车审提醒
		}
	}
	
}

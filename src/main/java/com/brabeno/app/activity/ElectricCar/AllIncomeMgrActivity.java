/*
 * Shows total income for a date range with two paged lists, one per car and one per driver,
 * switched by two tab buttons. currentTab (1 or 2) selects which list and endpoint getData uses,
 * and pageNum/totalPage hold per-tab paging at index tab minus one. Tab clicks, pull-to-refresh
 * and edits to either date field reset paging and call getData, while load-more advances the page.
 * The asynchronous reply then replaces or appends the shared lists that the two adapters read.
 * initViews must run before getData because the date fields, lists and adapters are set up there.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.ElectricCar.model.BatteryCarIncomes;
import com.brabeno.app.activity.ElectricCar.model.BatteryDriverIncomes;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部收入管理界面
 */
public class AllIncomeMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.tv_title)
	TextView tvTitle;// 标题栏
	@Bind(R.id.title_layout)
	RelativeLayout titleLayout;
	@Bind(R.id.tv_start_time)
	TextView tvStartTime;
	@Bind(R.id.tv_end_time)
	TextView tvEndTime;
	@Bind(R.id.rb_year)
	RadioButton rbYear;
	@Bind(R.id.rb_month)
	RadioButton rbMonth;
	@Bind(R.id.rb_today)
	RadioButton rbToday;
	@Bind(R.id.tv_tab_1)
	Button tvTab1;
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_total_income)
	TextView tvTotalIncome;

	@Bind(R.id.carListView)
	XSwipeMenuListView carListView;
	@Bind(R.id.driverListView)
	XSwipeMenuListView driverListView;

	/**
	 * These lists are handed by reference to the adapters, so getData edits them in place and only
	 * needs notifyDataSetChanged to refresh the screen.
	 */
	private List<BatteryCarIncomes> carIncomeList = new ArrayList<BatteryCarIncomes>();
	private List<BatteryDriverIncomes> driverIncomeList = new ArrayList<BatteryDriverIncomes>();

	private CarIncomeListAdapter carAdapter;
	private DriverIncomeListAdapter driverAdapter;

	/**
	 * 1 means the car tab and 2 the driver tab; it starts on cars to match the first getData(1) in
	 * onCreate.
	 */
	private int currentTab = 1;

	/**
	 * Index 0 is the car tab and index 1 the driver tab; pageNum is sent as curPage and totalPage
	 * is the count last reported by the server, both starting at 1.
	 */
	private int[] pageNum = new int[2];// 当前页码
	private int[] totalPage = new int[2];// 总页数

	/**
	 * Gates the date-field watcher; while true, any text change reloads the current tab from page
	 * 1.
	 */
	private boolean textwatcherEnable = true;
	
	/**
	 * Underline indicator shared by both tab buttons, with bounds set once in initViews.
	 */
	private Drawable drawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before initViews because binding looks up views inside it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_income_mgr);
		initViews();
		getData(1);
	}

	private void initViews() {
		ButterKnife.bind(this);
		// The indicator spans half the screen width, one tab's share: a 1080-pixel-wide screen
		// gives 540 pixels at the drawable's minimum height. Bounds are required because
		// setCompoundDrawables draws with the drawable's own bounds.
		drawable = getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
		tvTab1.setCompoundDrawables(null, null, null, drawable);
		// Both tabs start at page 1 of 1, so load-more refuses until a reply reports a larger
		// totalPage.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
			totalPage[i] = 1;
		}
		// One watcher serves both date fields, so changing either end of the range triggers the
		// reload.
		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 查询数据
				if (textwatcherEnable) {
					// Both tabs are reset since the range applies to both; only the visible tab is
					// fetched now, and the other refetches page 1 when its tab is clicked.
					for (int i = 0; i < pageNum.length; i++) {
						pageNum[i] = 1;
						totalPage[i] = 1;
					}
					getData(currentTab);
				}

			}
		};
		tvStartTime.addTextChangedListener(tw);
		tvEndTime.addTextChangedListener(tw);
		// Both lists report to this activity, so onRefresh and onLoadMore act on currentTab rather
		// than on the list that fired.
		carListView.setPullRefreshEnable(true);
		carListView.setPullLoadEnable(true);
		carListView.setXListViewListener(this);
		carAdapter = new CarIncomeListAdapter(context, carIncomeList);
		carListView.setAdapter(carAdapter);
		driverListView.setPullRefreshEnable(true);
		driverListView.setPullLoadEnable(true);
		driverListView.setXListViewListener(this);
		driverAdapter = new DriverIncomeListAdapter(context, driverIncomeList);
		driverListView.setAdapter(driverAdapter);
	}

	/**
	 * Sends one GET for the given tab with the token, user id, college id, the optional date
	 * bounds and pageNum[tag - 1] as curPage. tag must be 1 or 2, since any other value puts
	 * pageNum out of range. The callback keeps tag, so a reply is stored for the tab it was
	 * requested for even if the user has switched tabs since.
	 */
	private void getData(final int tag) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
			params.addQueryStringParameter("startDate", tvStartTime.getText().toString());
		}
		if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
			params.addQueryStringParameter("endDate", tvEndTime.getText().toString());
		}
		// 当前第几页
		params.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
		String webApi = "";
		// 车级汇总接口
		if (tag == 1) {
			webApi = "http://income.example:8080/api/app/schoolBatteryCar/getBatteryCarIncomeList";
		} else if (tag == 2) {// 驾驶员汇总接口
			webApi = "http://income.example:8080/api/app/schoolBatteryCar/getBatteryCarDriverIncomeList";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes every GET reach the server, so changed dates or a refresh show
		// current figures.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success; optInt gives 0 when code is absent, which
					// also takes the branch that toasts the server message and leaves the lists
					// unchanged.
					if (object.optInt("code") == 200) {
						stopProcess();
						JSONObject body = object.getJSONObject("body");
						// getDouble throws when totalIncome is missing, which is caught below. The
						// total is rounded half-up to two places, so 7.125 shows as 7.13 and 5 as
						// 5.00.
						double totalIncome = body.getDouble("totalIncome");
						tvTotalIncome.setText(new BigDecimal(totalIncome).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
						if (tag == 1) {
							// optInt turns a missing totalPage into 0, after which onLoadMore
							// refuses further pages.
							totalPage[0] = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("batteryCarIncomes");
							List<BatteryCarIncomes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
									BatteryCarIncomes.class);
							// Page 1 replaces the list and later pages append; if pages 1 and 2
							// gave 20 items, a page-3 reply of 10 grows the list to 30.
							if (pageNum[0] == 1) {
								carIncomeList.clear();
							}
							if (null != list && list.size() > 0) {
								carIncomeList.addAll(list);
							}
							carAdapter.notifyDataSetChanged();
						} else if (tag == 2) {
							totalPage[1] = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("batteryDriverIncomes");
							List<BatteryDriverIncomes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
									BatteryDriverIncomes.class);
							// Same replace-or-append rule for the driver list, keyed on
							// pageNum[1].
							if (pageNum[1] == 1) {
								driverIncomeList.clear();
							}
							if (null != list && list.size() > 0) {
								driverIncomeList.addAll(list);
							}
							driverAdapter.notifyDataSetChanged();
						}
					} else {
						stopProcess();
						showCustomToast(object.optString("message"));
					}
				} catch (JSONException e) {
					// A malformed reply only hides the progress indicator; the lists and the total
					// keep their previous content.
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// Any network or HTTP failure ends in the same generic toast.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (currentTab == 1) {
				carListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if (currentTab == 2) {
				driverListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			pageNum[currentTab - 1] = 1;
			getData(currentTab);
		} else {
			showCustomToast("当前无可用网络");
		}
		carListView.stopRefresh();
		driverListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// The next page is requested only while pageNum is below totalPage. At page 2 of 3 it
			// moves to page 3 and fetches; at page 3 of 3 it shows the no-more-data toast instead.
			if (pageNum[currentTab - 1] < totalPage[currentTab - 1]) {
				pageNum[currentTab - 1] += 1;
				getData(currentTab);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// Both footers are stopped whether or not a request was sent.
		carListView.stopLoadMore();
		driverListView.stopLoadMore();
	}

	@OnClick({ R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_start_time, R.id.tv_end_time })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_tab_1:
				currentTab = 1;
				tvTab1.setCompoundDrawables(null, null, null, drawable);
				tvTab2.setCompoundDrawables(null, null, null, null);
				carListView.setVisibility(View.VISIBLE);
				driverListView.setVisibility(View.GONE);
				pageNum[currentTab - 1] = 1;
				getData(currentTab);
				break;
			case R.id.tv_tab_2:
				currentTab = 2;
				tvTab2.setCompoundDrawables(null, null, null, drawable);
				tvTab1.setCompoundDrawables(null, null, null, null);
				carListView.setVisibility(View.GONE);
				driverListView.setVisibility(View.VISIBLE);
				pageNum[currentTab - 1] = 1;
				getData(currentTab);
				break;
			case R.id.tv_start_time:
				showDateSelecterNormal(tvStartTime);
				break;
			case R.id.tv_end_time:
				showDateSelecterBeforeNow(tvEndTime);
				break;
		}
	}

	/**
	 * Renders each BatteryDriverIncomes row from driverIncomeList, which it holds by reference
	 * rather than copying.
	 */
	class DriverIncomeListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<BatteryDriverIncomes> list;

		public DriverIncomeListAdapter(Context context, List<BatteryDriverIncomes> list) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no view is recycled; a recycled view brings back its
			// holder through the tag set at inflation.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ele_car_income_mgr_driver_list_item, parent, false);
				holder.portrait = (ImageView) convertView.findViewById(R.id.driver_pic);
				holder.name = (TextView) convertView.findViewById(R.id.driver_name);
				holder.income = (TextView) convertView.findViewById(R.id.driver_income);
				holder.incomeDetail = (TextView) convertView.findViewById(R.id.driver_income_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final BatteryDriverIncomes driver = list.get(position);
			String url = driver.getSmallImageUrl();
			// With no avatar URL a built-in image is set, which also replaces whatever picture a
			// recycled row last showed.
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
			} else {
				holder.portrait.setImageResource(R.drawable.home_button_info_normal);
			}
			holder.name.setText("驾驶员: " + driver.getDriverName());
			// Uses the same two-place half-up rounding as the page total, so 12.5 shows as 12.50.
			holder.income.setText(new BigDecimal(driver.getTotalIncome()).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
			holder.incomeDetail.setText(Html.fromHtml("<font color=#0000ff ><u>收入明细＞＞</u></font>"));
			// A new listener is set on every bind, so the click uses this row's driver and not the
			// driver the recycled view showed before.
			holder.incomeDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UIUtil.isFastDoubleClick()) {
						String driverId = driver.getDriverId();
						Intent intent = new Intent(context, AllIncomeMgrDetailActivity.class);
						intent.putExtra("driverId", driverId);
						intent.putExtra("driverName", driver.getDriverName());
						// The date range is read at click time, so the detail screen gets the
						// range showing at that moment; empty fields are left out.
						if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
							intent.putExtra("startTime", tvStartTime.getText().toString());
						}
						if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
							intent.putExtra("endTime", tvEndTime.getText().toString());
						}
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public TextView name;
			public TextView income;
			public TextView incomeDetail;
		}
	}

	/**
	 * Renders BatteryCarIncomes rows from carIncomeList with the same recycling and detail-link
	 * behavior as the driver adapter.
	 */
	class CarIncomeListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<BatteryCarIncomes> list;

		public CarIncomeListAdapter(Context context, List<BatteryCarIncomes> list) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ele_car_income_mgr_car_list_item, parent, false);
				holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
				holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
				holder.income = (TextView) convertView.findViewById(R.id.bus_income);
				holder.incomeDetail = (TextView) convertView.findViewById(R.id.bus_income_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final BatteryCarIncomes car = list.get(position);
			String url = "";
			// The thumbnail comes from the small variant of the first image; any exception while
			// casting or reading it leaves url empty, so the default picture is used.
			if (null != car.getImage() && car.getImage().size() > 0) {
				try {
					url = ((ImageContainer) car.getImage().get(0)).getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
			} else {
				holder.portrait.setImageResource(R.drawable.default_pic);
			}
			holder.plate.setText("车牌号: " + car.getCarNum());
			holder.income.setText(new BigDecimal(car.getTotalIncome()).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
			holder.incomeDetail.setText(Html.fromHtml("<font color=#0000ff ><u>收入明细＞＞</u></font>"));
			holder.incomeDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UIUtil.isFastDoubleClick()) {
						String carId = car.getCarId();
						Intent intent = new Intent(context, AllIncomeMgrDetailActivity.class);
						// Car rows pass carId and carNum to the detail screen, where driver rows
						// pass driverId and driverName.
						intent.putExtra("carId", carId);
						intent.putExtra("carNum", car.getCarNum());
						if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
							intent.putExtra("startTime", tvStartTime.getText().toString());
						}
						if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
							intent.putExtra("endTime", tvEndTime.getText().toString());
						}
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public TextView plate;
			public TextView income;
			public TextView incomeDetail;
		}
	}

}

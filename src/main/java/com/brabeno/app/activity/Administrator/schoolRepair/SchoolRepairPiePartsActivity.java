/*
 * Shows a table of repair parts with their price, count and amount. On first resume it reads a
 * type and title from the launching intent and builds a two-tab period bar, the table and a hidden
 * date-range panel, then loads data from the server. getReceivePlans sends either a period query,
 * using queryType from the selected tab, or a date-range query when both date fields are filled.
 * It stores the returned list in data1 and turns it into row maps in data for the SimpleAdapter.
 * Tapping a price, count or amount header re-sorts data1 through the shared SortNormal, isUp and
 * isFirst flags; tapping a row opens the parts detail screen for the same period or range.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PartsCountBean;
import com.brabeno.app.model.PartsCountBean.PartsVoListBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyLandCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so onClick routes title buttons, tabs, date fields, the
 * confirm button and column headers by view id.
 */
public class SchoolRepairPiePartsActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Header cells of the table; setLayoutTitle fills their text, and their ids match the ids that
	 * the row layout binds.
	 */
	@Bind(R.id.id)
	TextView id;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.manager)
	TextView manager;
	@Bind(R.id.user_count)
	TextView userCount;
	@Bind(R.id.user_count2)
	TextView userCount2;
	@Bind(R.id.user_count3)
	TextView userCount3;
	@Bind(R.id.user_count4)
	TextView userCount4;

	@Bind(R.id.fwjd_pie_title)
	LinearLayout fwjd_pie_title;

	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the first load run once per
	 * creation and not on every return to the screen.
	 */
	private boolean isOnCreate = false;
	private LinearLayout ll_notice_detail;
	/**
	 * Period code sent to the getByType endpoint; "1" matches tab 0, which addTab(0) highlights at
	 * start, and onClick maps tab 1 to "0".
	 */
	private String queryType = "1";
	/**
	 * Tracks whether the date panel is shown; only the right title button toggles it.
	 */
	private boolean isShowTime = false;
	private LinearLayout ll_time1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_ok1;
	private String title = "";
	private int parsCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.parts_pie_layout);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup waits for onResume and is gated by isOnCreate, so views and the first request are
		// built exactly once after creation.
		if (isOnCreate) {
			isOnCreate = false;
			// type defaults to 0 when the extra is missing; only 6 fills headers and adds a totals
			// row, and only 1 makes chart footers visible after a load.
			type = getIntent().getIntExtra("type", 0);
			title = getIntent().getStringExtra("title");
			initTitle();
			initViews();
			getData();
		}
	}

	private void getData() {
		getReceivePlans();
	}

	private void initTitle() {
		// The back button and title text come from other resource classes; the back button is
		// handled by the left_button case in onClick, which finishes the activity.
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(this.title)) {
			title.setText(this.title);
		} else {
			title.setText("类别统计");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		// The right button shows or hides the date-range panel.
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
	}

	private XSwipeMenuListView listView;
	private List<HashMap<String, Object>> data;
	private SimpleAdapter adapter;

	private int type;

	private void initViews() {

		fwjd_pie_title.setVisibility(View.VISIBLE);

		// Tab
		ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
		// Tab 0 starts highlighted to match the initial queryType "1".
		addTab(0);

		setLayoutTitle();

		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		data = new ArrayList<HashMap<String, Object>>();

		// Each key in a row map is bound to the view id at the same index, so the keys written in
		// sortListData and getReceivePlans must stay in step with this list.
		adapter = new SimpleAdapter(this, data,
				R.layout.sr_pie_list_item_parts, new String[] { "id", "name",
						"manager", "user_count", "user_count2", "user_count3",
						"user_count4" }, new int[] { R.id.id, R.id.name,
						R.id.manager, R.id.user_count, R.id.user_count2,
						R.id.user_count3, R.id.user_count4 });
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is read as one past the data1 index, so position 0 is skipped. The
				// upper bound also ignores the totals row, which sits after all data1 rows at
				// position data1.size() + 1.
				if (data1.size() > 0 && position > 0
						&& position <= data1.size()) {
					PartsVoListBean partsVoListBean = data1.get(position - 1);
					if (partsVoListBean != null
							&& !TextUtils.isEmpty(partsVoListBean.getPartsId())) {
						Intent i = new Intent(
								context,
								SchoolRepairPartsDetailActivity.class);
						i.putExtra("partsId", partsVoListBean.getPartsId());
						String startDate = tv_start_time1.getText().toString().trim();
						String endDate = tv_end_time1.getText().toString().trim();
						// A filled date pair takes precedence. Otherwise the list's period code is
						// translated for the detail query: "1" sends "2" and "0" sends "1", while
						// other codes send no queryType.
						if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
							// 按所选日期统计的，详情也按这段日期查询
							i.putExtra("startDate", startDate);
							i.putExtra("endDate", endDate);
						} else if (!TextUtils.isEmpty(queryType)
								&& queryType.equals("1")) {
							i.putExtra("queryType", "2");
						}else if (!TextUtils.isEmpty(queryType)
								&& queryType.equals("0")){
							i.putExtra("queryType", "1");
						}
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}

				}
			}
		});

		// The panel starts hidden, with the start date empty and the end date set to today, so the
		// first load is a period query until the user picks a start date.
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.GONE);
		// This is the same zero-padded year-month-day shape that pickDate writes, so both fields
		// can be compared as strings in getReceivePlans.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前系统日期
		String today = sdf.format(new Date());
		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		tv_start_time1.setText("");
		tv_end_time1.setText(today);
		
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
	}

	/**
	 * Only type 6 replaces the header text with names1; other types keep the layout's text.
	 * Listeners go only on the price, count and amount headers, and onClick sorts only when the
	 * tapped header has text.
	 */
	private void setLayoutTitle() {
		switch (type) {
		case 6:
			id.setText("序号");
			name.setText("名称");
			manager.setText(names1[0]);
			userCount.setText(names1[1]);
			userCount2.setText(names1[2]);
			userCount3.setText(names1[3]);
			userCount4.setText(names1[4]);
			break;

		default:
			break;
		}

		userCount2.setOnClickListener(this);
		userCount3.setOnClickListener(this);
		userCount4.setOnClickListener(this);
	}

	/**
	 * Five labels for the columns from manager to user_count4; getBarData also uses them as stack
	 * labels.
	 */
	private String[] names1 = new String[] { "规格", "单位", "单价", "数量", "金额(元)" };

	/**
	 * Last list parsed from the server, null until a load succeeds. sortListData reorders it in
	 * place, so the row-click index matches the order shown.
	 */
	private List<PartsVoListBean> data1 = null;

	/**
	 * Column chosen for sorting: 2 is price, 3 is count and 4 is amount (price times count). -1,
	 * 0, 1 and 5 make the comparator return 0, which leaves the order unchanged.
	 */
	private int SortNormal = -1;
	private boolean isUp;

	/**
	 * Comparator that reads SortNormal and isUp at compare time. It returns 0 when the first
	 * argument is not a PartsVoListBean. Collections.sort is stable, so rows with equal keys keep
	 * their relative order.
	 */
	class SortListData implements Comparator {

		public int compare(Object o1, Object o2) {
			int flag = 0;
			if (o1 instanceof PartsVoListBean) {
				flag = compareObject((PartsVoListBean) o1,
						(PartsVoListBean) o2);
			}
			return flag;
		}

		private int compareObject(PartsVoListBean obj1, PartsVoListBean obj2) {
			int flag = 0;
			switch (SortNormal) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				// When isUp is true the order is descending. For prices 3 and 5, compare(3, 5)
				// returns 1, so 5 comes first. When isUp is false the test is reversed and the
				// order is ascending.
				if (isUp) {
					if (obj1.getPrice() != obj2.getPrice()) {
						flag = obj1.getPrice() < obj2.getPrice() ? 1 : -1;
					}
				} else {
					if (obj1.getPrice() != obj2.getPrice()) {
						flag = obj2.getPrice() < obj1.getPrice() ? 1 : -1;
					}
				}
				break;
			case 3:
				if (isUp) {
					if (obj1.getCount() != obj2.getCount()) {
						flag = obj1.getCount() < obj2.getCount() ? 1 : -1;
					}
				} else {
					if (obj1.getCount() != obj2.getCount()) {
						flag = obj2.getCount() < obj1.getCount() ? 1 : -1;
					}
				}
				break;
			// Amount is compared as price times count, the same product that is shown in the
			// user_count4 column.
			case 4:
				if (isUp) {
					if (obj1.getCount() * obj1.getPrice() != obj2.getCount()
							* obj2.getPrice()) {
						flag = obj1.getCount() * obj1.getPrice() < obj2
								.getCount() * obj2.getPrice() ? 1 : -1;
					}
				} else {
					if (obj1.getCount() * obj1.getPrice() != obj2.getCount()
							* obj2.getPrice()) {
						flag = obj2.getCount() * obj2.getPrice() < obj1
								.getCount() * obj1.getPrice() ? 1 : -1;
					}
				}
				break;
			default:
				break;
			}
			return flag;
		}

	}

	/**
	 * One toggle shared by all headers. It alternates the direction no matter which column was
	 * tapped last.
	 */
	private boolean isFirst = true;

	/**
	 * Chart inputs passed to showPie: labels, pie entries and bar entries.
	 */
	ArrayList<String> xValues = new ArrayList<String>(); // X轴显示的数据
	ArrayList<Entry> yValues = new ArrayList<Entry>();
	ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();

	

	/**
	 * Chart footers added by addChart. Loads and sorts show or hide them together.
	 */
	private List<View> viewList = new ArrayList<View>();

	/**
	 * Inflates a chart footer, keeps only its horizontal bar chart visible, appends it under the
	 * list and records it in viewList so later loads can toggle it.
	 */
	private void addChart(String title) {

		View pieChartView = getLayoutInflater().inflate(
				R.layout.fwjd_pie_chart_footer, null);
		TextView pie_change = (TextView) pieChartView
				.findViewById(R.id.pie_change);
		TextView pie_title = (TextView) pieChartView
				.findViewById(R.id.pie_title);
		pie_title.setText(title);

		PieChart pie = (PieChart) pieChartView
				.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart bar = (HorizontalBarChart) pieChartView
				.findViewById(R.id.spread_bar_chart);
		pie_change.setText("");
		pie.setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);
		listView.addFooterView(pieChartView);
		viewList.add(pieChartView);

	}

	/**
	 * Draws nothing unless all three lists have entries. It copies them into fresh lists so the
	 * chart data sets hold their own list objects, not the fields.
	 */
	private void showPie(HorizontalBarChart mBarChart, PieChart mChart,
			ArrayList<String> xValues, ArrayList<Entry> yValues,
			ArrayList<BarEntry> yValuesBaar) {

		if (xValues.size() != 0 && yValues.size() != 0
				&& yValuesBaar.size() != 0) {

			ArrayList<String> xValues2 = new ArrayList<String>(); // X轴显示的数据
			ArrayList<Entry> yValues2 = new ArrayList<Entry>();
			ArrayList<BarEntry> yValuesBaar2 = new ArrayList<BarEntry>();

			xValues2.addAll(xValues);
			yValues2.addAll(yValues);
			yValuesBaar2.addAll(yValuesBaar);
			PieData mPieData = getPieData(xValues2, yValues2, yValuesBaar2);

			showChart(mChart, mPieData);

			BarData mBarData = getBarData(xValues2, yValues2, yValuesBaar2);
			showBarChart(mBarChart, mBarData);
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.tv_tab_1:
			// The tag is the tab index that addTab stored.
			int t1 = (Integer) v.getTag();
			addTab(t1);
			// Tab 0 sends "1" and tab 1 sends "0"; indexes 2 and 3 keep their own codes.
			switch (t1) {
			case 0:
				queryType = "1";
				break;
			case 1:
				queryType = "0";
				break;

			case 2:
				queryType = "2";
				break;
			case 3:
				queryType = "3";
				break;
			}
			// While both date fields are filled, the reload still queries by date range, so
			// switching tabs only changes the highlight.
			getData();
			break;
		case R.id.right_button:
			if (isShowTime) {
				ll_time1.setVisibility(View.GONE);
			} else {
				ll_time1.setVisibility(View.VISIBLE);
			}
			isShowTime = !isShowTime;

			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.tv_start_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		// Confirms the date range; getReceivePlans checks the order of the two dates.
		case R.id.tv_ok1:
			getReceivePlans();
			break;
		case R.id.manager:
			String str0 = ((TextView) v).getText().toString();
			if (!TextUtils.isEmpty(str0)) {
				SortNormal = 0;
				// First tap sets isUp to true (descending); the next tap on any header sets it to
				// false (ascending). For example, tapping price and then count sorts count
				// ascending.
				if (isFirst) {
					isFirst = false;
					isUp = true;
				} else {
					isFirst = true;
					isUp = false;
				}
				sortListData();
			}
			break;
		case R.id.user_count:
			String str = ((TextView) v).getText().toString();
			if (!TextUtils.isEmpty(str)) {
				SortNormal = 1;
				if (isFirst) {
					isFirst = false;
					isUp = true;
				} else {
					isFirst = true;
					isUp = false;
				}
				sortListData();
			}

			break;
		case R.id.user_count2:

			String str1 = ((TextView) v).getText().toString();
			if (!TextUtils.isEmpty(str1)) {
				SortNormal = 2;
				if (isFirst) {
					isFirst = false;
					isUp = true;
				} else {
					isFirst = true;
					isUp = false;
				}
				sortListData();
			}

			break;
		case R.id.user_count3:

			String str2 = ((TextView) v).getText().toString();
			if (!TextUtils.isEmpty(str2)) {
				SortNormal = 3;
				if (isFirst) {
					isFirst = false;
					isUp = true;
				} else {
					isFirst = true;
					isUp = false;
				}
				sortListData();
			}

			break;
		case R.id.user_count4:

			String str3 = ((TextView) v).getText().toString();
			if (!TextUtils.isEmpty(str3)) {
				SortNormal = 4;
				if (isFirst) {
					isFirst = false;
					isUp = true;
				} else {
					isFirst = true;
					isUp = false;
				}
				sortListData();
			}

			break;
		case R.id.user_count5:

			String str4 = ((TextView) v).getText().toString();
			if (!TextUtils.isEmpty(str4)) {
				SortNormal = 5;
				if (isFirst) {
					isFirst = false;
					isUp = true;
				} else {
					isFirst = true;
					isUp = false;
				}
				sortListData();
			}

			break;
		}
	}

	/**
	 * Re-sorts data1 by the chosen column and rebuilds every row map, and the totals row for type
	 * 6, from the new order.
	 */
	private void sortListData() {
		// With nothing to sort, it clears the table, hides the chart footers and stops before
		// sorting.
		if (data1 == null || data1.size() == 0) {
			data.clear();
			adapter.notifyDataSetChanged();
			if (null != viewList && viewList.size() > 0) {
				for (View view : viewList) {
					view.setVisibility(View.GONE);
				}
			}
			return;
		} else {
			if (null != viewList && viewList.size() > 0) {
				for (View view : viewList) {
					view.setVisibility(View.VISIBLE);
				}
			}

		}

		// Sorts data1 in place, so row clicks that index into data1 follow the new order.
		Collections.sort(data1, new SortListData());

		// isUp is flipped after sorting, but onClick sets it again before each sort, so the next
		// direction is decided by isFirst.
		if (isUp) {
			isUp = false;
		} else {
			isUp = true;
		}

		data.clear();

		List<String> names1 = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		List<String> percents1 = new ArrayList<String>();

		// Running total of price times count. For example, rows (price 2, count 3) and (price 5,
		// count 1) add 6 and 5, giving 11.
		double all = 0;
		for (int i = 0; i < data1.size(); i++) {
			PartsVoListBean zxtjBean = data1.get(i);
			HashMap<String, Object> itemMap = new HashMap<String, Object>();
			// The 1-based row number is recomputed after the sort, so numbering follows the
			// displayed order.
			itemMap.put("id", i + 1 + "");
			itemMap.put("name", zxtjBean.getName());
			itemMap.put("manager", zxtjBean.getStandard());
			itemMap.put("user_count", zxtjBean.getUnit());

			itemMap.put("user_count2", String.valueOf(zxtjBean.getPrice()));

			itemMap.put("user_count3", String.valueOf(zxtjBean.getCount()));

			all += zxtjBean.getPrice() * zxtjBean.getCount();
			itemMap.put("user_count4", String.valueOf(zxtjBean.getPrice()
					* zxtjBean.getCount()));
			data.add(itemMap);
		}

		// For type 6, appends a totals row with the label in the count column and the sum in the
		// amount column, leaving the other cells blank.
		switch (type) {
		case 6:

			HashMap<String, Object> itemMap1 = new HashMap<String, Object>();
			itemMap1.put("id", "");
			itemMap1.put("name", "");
			itemMap1.put("manager", "");
			itemMap1.put("user_count", "");
			itemMap1.put("user_count2", "");
			itemMap1.put("user_count3", "合计");
			itemMap1.put("user_count4", "" + String.valueOf(all));
			data.add(itemMap1);

			break;

		default:
			break;
		}

		adapter.notifyDataSetChanged();

	}

	/**
	 * Writes the chosen date into whichever date field was tapped; tv is final so the callback can
	 * reach it.
	 */
	private void pickDate(int id) {
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyLandCalendarDialog(this, "选择日期",
				new OnChooseListener() {
					@Override
					public void onDaySelecte(int dayofmonth, int month,
							int year, String week) {

						Log.i("xpf", " dialog=" + dialog);
						// The dialog is closed before the text is written.
						if (dialog != null)
							dialog.dismiss();
						String m = "";
						String d = "";
						// Month and day are zero-padded, so month 3 and day 7 become "03" and
						// "07". The fixed width lets getReceivePlans compare dates as strings.
						if (month < 10) {
							m = "0" + month;
						} else {
							m = "" + month;
						}
						if (dayofmonth < 10) {
							d = "0" + dayofmonth;
						} else {
							d = "" + dayofmonth;
						}
						tv.setText(year + "-" + m + "-" + d);
					}
				});
		dialog.show();
	}

	/**
	 * Rebuilds the tab bar from scratch on every call. The loop creates two tabs, so only the
	 * first two labels are used, and each tab is half the screen wide so the pair fills the row.
	 * The selected index gets white text and a colored underline; the others get grey text and a
	 * transparent line.
	 */
	private void addTab(int index) {
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 2; i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			layout.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabButton = (TextView) layout.findViewById(R.id.tv_tab_1);
			tabButton.setOnClickListener(this);
			// onClick reads this tag back to learn which tab was tapped.
			tabButton.setTag(i);
			TextView tabLine = (TextView) layout
					.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				tabButton.setText("本月");
				break;
			case 1:
				tabButton.setText("本年");
				break;
			case 2:
				tabButton.setText("本周");
				break;
			case 3:
				tabButton.setText("本日");
				break;
			}
			if (i == index) {
				tabButton.setTextColor(Color.WHITE);
				tabLine.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton.setTextColor(Color.parseColor("#eeeeee"));
				tabLine.setBackgroundColor(0x00000000);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout, params);
		}
	}

	/**
	 * Configures the ring-style pie. Values are shown as percentages of the sum of the slices, and
	 * the legend sits to the right of the chart.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);

		pieChart.setHoleRadius(60f); // 半径
		pieChart.setTransparentCircleRadius(64f); // 半透明圈

		pieChart.setDescription("");

		pieChart.setDrawCenterText(true); // 饼状图中间可以添加文字

		pieChart.setDrawHoleEnabled(true);

		pieChart.setRotationAngle(90); // 初始旋转角度

		// enable rotation of the chart by touch
		pieChart.setRotationEnabled(true); // 可以手动旋转

		// display percentage values
		pieChart.setUsePercentValues(true); // 显示成百分比

		pieChart.setCenterText(""); // 饼状图中间的文字

		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend(); // 设置比例图
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 最右边显示
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		pieChart.animateXY(1000, 1000); // 设置动画
	}

	/**
	 * 比如传递进显示的xVals为：["rose","head","oh","cdim"]，yVals为[5,78,23,71 ]，
	 * 则显示的饼状图中rose对应5部分，head对应78部分，oh对应23部分，cdim对应71部分。
	 * */
	// 显示饼状图的数据data
	private PieData getPieData(ArrayList<String> xValues,
			ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
		// y轴的数据
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);

		// Sixteen colors. MPAndroidChart picks a color by entry index modulo the list size, so a
		// seventeenth slice reuses the first color.
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 淡色
		colors.add(Color.parseColor("#fde1b0"));
		colors.add(Color.parseColor("#fdc8e2"));
		colors.add(Color.parseColor("#fbc3c3"));
		colors.add(Color.parseColor("#6cf3a2"));
		colors.add(Color.parseColor("#1de1b0"));
		colors.add(Color.parseColor("#f2c8e2"));
		colors.add(Color.parseColor("#fb33c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#4de1b0"));
		colors.add(Color.parseColor("#f4c8e2"));
		colors.add(Color.parseColor("#fb43c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#f3e1b0"));
		colors.add(Color.parseColor("#fd38e2"));
		colors.add(Color.parseColor("#fbc333"));
		colors.add(Color.parseColor("#62f3a2"));

		pieDataSet.setColors(colors);

		// Converts 5 dp to pixels: on a 480 dpi screen, 5 × (480 / 160) = 15 px of selection
		// shift.
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		float px = 5 * (densityDpi / 160f);
		pieDataSet.setSelectionShift(px); // 选中态多出的长度

		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	/**
	 * 获取配件统计数据
	 */
	private void getReceivePlans() {
		// Chooses the endpoint from the two date fields, sends the request and fills the table
		// from the reply.
		String startDate = tv_start_time1.getText().toString().trim();
		String endDate = tv_end_time1.getText().toString().trim();
		String mySendNoteUrl = "http://server.example:8080/api/app/repair/analysis/parts/getByType";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// If either date is empty, it uses the getByType endpoint with the tab's period code.
		if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
			params.addQueryStringParameter("type", queryType);
		}else{
			// String order matches calendar order only because both dates are zero-padded
			// year-month-day; for example, "09" sorts before "10", while "9" would sort after
			// "10". An invalid range returns before showProcess, so no spinner is left running.
			if (startDate.compareTo(endDate) > 0) {
				showCustomToast("开始日期不能大于结束日期");
				return;
			}
			params.addQueryStringParameter("startDate", startDate);
			params.addQueryStringParameter("endDate", endDate);
			mySendNoteUrl = "http://server.example:8080/api/app/repair/analysis/parts/getByTime";
		}
		Logs.log(params);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String jsonStr = responseInfo.result.toString();
							Logs.log("根据学校id获取服务监督类别统计数据 **************************"
									+ jsonStr);
							JSONObject obj = new JSONObject(jsonStr);
							// Only a code of 200 counts as success.
							if (obj != null
								&& obj.has("code")
								&& obj.optInt("code") == 200) {
							if (obj.has("body")) {
								JSONObject body = obj.getJSONObject("body");
								PartsCountBean	partsCountBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), PartsCountBean.class);
								// A null bean leaves data1 at its previous value, so the old list
								// is redrawn.
								if (partsCountBean != null) {
									data1 = partsCountBean.getPartsVoList();
								}
									// An empty list clears the table and hides the chart footers.
									if (data1 == null || data1.size() == 0) {
										data.clear();
										adapter.notifyDataSetChanged();
										if (null != viewList
												&& viewList.size() > 0) {
											for (View view : viewList) {
												view.setVisibility(View.GONE);
											}
										}
									} else {
										if (null != viewList
												&& viewList.size() > 0) {
											for (View view : viewList) {
												// Chart footers are shown only when type is 1.
												if (type == 1) {
													view.setVisibility(View.VISIBLE);
												} else {
													view.setVisibility(View.GONE);
												}
											}
										}

									// Rows are rebuilt in server order, with 1-based numbers and
									// the same keys that sortListData uses.
									data.clear();

									double all = 0;
									
									for (int i = 0; i < data1.size(); i++) {
										PartsVoListBean zxtjBean = data1
												.get(i);
										HashMap<String, Object> itemMap = new HashMap<String, Object>();
										itemMap.put("id", i + 1 + "");
										itemMap.put("name", zxtjBean.getName());
										itemMap.put("manager",
												zxtjBean.getStandard());
										itemMap.put("user_count",
												zxtjBean.getUnit());

										itemMap.put(
												"user_count2",
												String.valueOf(zxtjBean
														.getPrice()));

										itemMap.put(
												"user_count3",
												String.valueOf(zxtjBean
														.getCount()));

										all += zxtjBean.getPrice()
												* zxtjBean.getCount();
										itemMap.put(
												"user_count4",
												String.valueOf(zxtjBean
														.getPrice()
														* zxtjBean.getCount()));
										data.add(itemMap);
									}

									// For type 6, appends the totals row and refreshes the
									// adapter.
									switch (type) {
									case 6:

										HashMap<String, Object> itemMap1 = new HashMap<String, Object>();
										itemMap1.put("id", "");
										itemMap1.put("name", "");
										itemMap1.put("manager", "");
										itemMap1.put("user_count", "");
										itemMap1.put("user_count2", "");
										itemMap1.put("user_count3", "合计");
										itemMap1.put("user_count4",
												"" + String.valueOf(all));
										data.add(itemMap1);

										adapter.notifyDataSetChanged();
										break;

									default:
										break;
									}
									}

								}

							} else {
							// Error replies may nest the code and message under exceptionInfo; if
							// so the toast reads them from there, otherwise from the top-level
							// object.
							if(obj.has("exceptionInfo")) {
									obj = obj.getJSONObject("exceptionInfo");
								}
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
							// The spinner is stopped after both branches; a JSONException stops it
							// as well.
							stopProcess();

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * 显示柱状图
	 * 
	 * @param barChart
	 * @param barData
	 */
	private void showBarChart(HorizontalBarChart barChart, BarData barData) {
		barChart.setDrawBorders(false); // 是否在图表上添加边框

		// no description text
		barChart.setDescription("");// 数据描述
		barChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable / disable grid background
		barChart.setDrawGridBackground(false); // 是否显示表格颜色
		barChart.setGridBackgroundColor(0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度

		// enable touch gestures
		barChart.setTouchEnabled(true); // 设置是否可以触摸

		// enable scaling and dragging
		barChart.setDragEnabled(true);// 是否可以拖拽
		barChart.setScaleEnabled(true);// 是否可以缩放

		// if disabled, scaling can be done on x- and y-axis separately
		barChart.setPinchZoom(false);
		barChart.setDrawBarShadow(true);// 每个长条的背影
		barChart.setData(barData);

		Legend mLegend = barChart.getLegend(); // 设置比例图标示，就是那个指明各数据表示哪种颜色的小正方形
		mLegend.setForm(Legend.LegendForm.CIRCLE); // 样式
		mLegend.setFormSize(6f);// 图例形状大小
		mLegend.setTextColor(Color.BLACK);// 颜色

		barChart.animateY(2500); // 立即执行的动画,Y轴
	}

	/**
	 * 柱状图数据
	 * 
	 * @return
	 */
	private BarData getBarData(ArrayList<String> xValues,
			ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
		BarDataSet barDataSet = new BarDataSet(yValuesBaar, "");
		// 颜色
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 淡色
		colors.add(Color.parseColor("#fde1b0"));
		colors.add(Color.parseColor("#fdc8e2"));
		colors.add(Color.parseColor("#fbc3c3"));
		colors.add(Color.parseColor("#6cf3a2"));
		colors.add(Color.parseColor("#1de1b0"));
		colors.add(Color.parseColor("#f2c8e2"));
		colors.add(Color.parseColor("#fb33c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#4de1b0"));
		colors.add(Color.parseColor("#f4c8e2"));
		colors.add(Color.parseColor("#fb43c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#f3e1b0"));
		colors.add(Color.parseColor("#fd38e2"));
		colors.add(Color.parseColor("#fbc333"));
		colors.add(Color.parseColor("#62f3a2"));

		barDataSet.setColors(colors);
		// 显示柱状图上的文字说明
		String[] vals = names1;
		barDataSet.setStackLabels(vals);

		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet); // add the datasets
		// create a data object with the datasets

		BarData barData = new BarData(xValues, barDataSets);
		return barData;
	}
}

/*
 * Shows repair statistics for one of five report kinds, chosen by the "type" intent extra. The
 * screen has a ranked list, column headers that re-sort it, and for type 1 three horizontal bar
 * charts placed in list footers. On the first resume it builds the title bar, two period tabs, the
 * header and the footers. getReceivePlans then sends a GET request whose endpoint depends on type
 * and on whether both date fields are filled. The response fills data1 with parsed records and
 * data with the adapter's row maps, and sortListData later rebuilds both in the comparator's
 * order. A row click opens a detail screen for the record at that position.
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AnalysisTotalVo;
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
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
 * Implements OnClickListener so that one onClick, dispatched by view id, handles the back button,
 * the tabs, the date fields, the confirm button and the sortable headers.
 */
public class SchoolRepairPie2Activity extends NormalActivity implements View.OnClickListener {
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
	@Bind(R.id.user_count5)
	TextView userCount5;
	@Bind(R.id.user_count6)
	TextView userCount6;
	@Bind(R.id.fwjd_pie_title_layout)
	LinearLayout fwjdPieTitleLayout;
	/**
	 * Header row. setLayoutTitle sets its weightSum to match the number of visible columns.
	 */
	@Bind(R.id.fwjd_pie_title)
	LinearLayout fwjd_pie_title;
	/**
	 * Set in onCreate and cleared on the first onResume, so initialisation and the first request
	 * run once per activity instance rather than on every return to the screen.
	 */
	private boolean isOnCreate = false;
	/**
	 * Period code sent as the "type" query parameter when no full date range is used. It starts at
	 * "1", the value that tab 0 maps to in onClick.
	 */
	private String queryType = "1";
	private ImageButton right_button;
	/**
	 * ll_time1 holds the date range fields and the confirm button. It starts hidden, and the right
	 * title button toggles it using isShowTime.
	 */
	private LinearLayout ll_time1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_ok1;
	private boolean isShowTime = false;
	private String title = "";
	private SimpleAdapter adapter;
	private XSwipeMenuListView listView;
	private LinearLayout ll_notice_detail;
	/**
	 * Report kind read once in onResume, and 0 when the extra is absent. It picks the header
	 * labels, list item layout, row contents, sort keys, request endpoint and which detail screen
	 * a row opens.
	 */
	private int type;
	/**
	 * Parallel with horizontalBarCharts and viewList: index k holds the pie, the bar and the
	 * footer view created by the k-th addChart call. The response handler and sortListData address
	 * indexes 0 to 2.
	 */
	private List<PieChart> pieCharts = new ArrayList<>();
	private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<>();
	/**
	 * Labels for the type 1 header columns. Its first three entries also title the three chart
	 * footers, and getBarData passes the array as stack labels.
	 */
	private String[] names1 = new String[]{"受理次数(次)", "平均响应时间(分)",
			"平均受理时间(分)", "维修费(元)", "无偿(次)", "维修费(元)"};
	/**
	 * Rows for the SimpleAdapter, one map per record, keyed by the adapter's from-names. It is
	 * cleared and refilled in place, so the adapter shows the changes after notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> data;
	/**
	 * Parsed records from the last successful response, kept in display order. sortListData sorts
	 * it in place, so list position p (counting from 1) always maps to entry p-1.
	 */
	private List<AnalysisVo> data1 = null;
	private AnalysisVo analysisVo = null;
	/**
	 * Column chosen for sorting: 0 is the manager column and 1 to 5 are userCount to userCount5.
	 * The value -1 means no column, and then the comparator returns 0 for every pair.
	 */
	private int SortNormal = -1;
	/**
	 * isFirst flips on every header click, shared across all columns, and decides isUp: isUp is
	 * true after an odd-numbered click and false after an even-numbered one.
	 */
	private boolean isFirst = true;
	private boolean isUp;
	private List<View> viewList = new ArrayList<>();
	ArrayList<String> xValues = new ArrayList<>();
	ArrayList<Entry> yValues = new ArrayList<>();
	ArrayList<BarEntry> yValuesBaar = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_pie_layout);
		// ButterKnife.bind must follow setContentView, because the binder looks the annotated
		// views up in the inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// type and title must be read before initViews, since setLayoutTitle and the addChart
			// calls branch on type.
			type = getIntent().getIntExtra("type", 0);
			title = getIntent().getStringExtra("title");
			initTitle();
			initViews();
			// getData runs after initViews because getReceivePlans reads the date TextViews that
			// initViews finds and fills.
			getData();

		}
	}

	/**
	 * Reload entry point used by onResume and the tabs. The confirm button calls getReceivePlans
	 * directly.
	 */
	private void getData() {
		getReceivePlans();
	}

	/**
	 * Falls back to a fixed heading when the intent has no title or an empty one. Both title
	 * buttons send their clicks to onClick.
	 */
	private void initTitle() {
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
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
	}

	/**
	 * Order matters: ll_notice_detail must be found before addTab uses it, and listView must be
	 * found before addChart adds footers to it.
	 */
	private void initViews() {
		fwjd_pie_title.setVisibility(View.VISIBLE);
		ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
		addTab(0);
		setLayoutTitle();
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Pull-to-load and pull-to-refresh are turned off, so reloading happens only through the
		// tabs and the date panel.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data = new ArrayList<>();
		// The adapter keeps a reference to data, so later clear and add calls on that list appear
		// after notifyDataSetChanged. For types 2 to 5 the response handler installs a fresh
		// adapter over the same list.
		adapter = new SimpleAdapter(this, data,
				R.layout.sr_pie_list_item_rank1,
				new String[]{"id", "name", "manager", "user_count", "user_count2"},
				new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count, R.id.user_count2});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The date fields are read at click time, so the detail screen receives whatever
				// range the fields currently show, even if that range has not been queried yet.
				String startDate = tv_start_time1.getText().toString().trim();
				String endDate = tv_end_time1.getText().toString().trim();
				switch (type) {
					case 1:
						// Position p is treated as one-based: 0 is ignored, and p maps to data1
						// entry p-1, which matches the rank numbering i+1 used when rows are
						// built. Types 1 and 4 pass the whole record under "map".
						if (data1 != null && data1.size() > 0 && position > 0 && position <= data1.size()) {
							AnalysisVo item = data1.get(position - 1);
							Intent i = new Intent(context, SchoolRepairPieDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("map", item);
							bundle.putString("startDate", startDate);
							bundle.putString("endDate", endDate);
							bundle.putString("type", queryType);
							i.putExtras(bundle);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(i);
						}
						break;
					case 2:
						// Types 2, 3 and 5 open the personal detail screen only when the record
						// has an officer or worker with a non-empty user id. Type 2 sends it under
						// "TeamOfficer", and types 3 and 5 under "TeamWorker".
						if (data1 != null && data1.size() > 0 && position > 0 && position <= data1.size() && data1.get(position - 1) != null && data1.get(position - 1).getOfficer() != null) {
							TeamOfficer item = data1.get(position - 1).getOfficer();
							if (item != null && !TextUtils.isEmpty(item.getUserId())) {
								Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("TeamOfficer", item);
								bundle.putString("startDate", startDate);
								bundle.putString("endDate", endDate);
								bundle.putString("type", queryType);
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(i);
							}
						}
						break;
					case 3:
						if (data1 != null && data1.size() > 0 && position > 0 && position <= data1.size() && data1.get(position - 1) != null && data1.get(position - 1).getWorker() != null) {
							TeamWorker item = data1.get(position - 1).getWorker();
							if (item != null && !TextUtils.isEmpty(item.getUserId())) {
								Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("TeamWorker", item);
								bundle.putString("startDate", startDate);
								bundle.putString("endDate", endDate);
								bundle.putString("type", queryType);
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(i);
							}
						}
						break;
					case 4:
						if (data1 != null && data1.size() > 0 && position > 0 && position <= data1.size()) {
							AnalysisVo item = data1.get(position - 1);
							Intent i = new Intent(context, SchoolRepairPieDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("map", item);
							bundle.putString("startDate", startDate);
							bundle.putString("endDate", endDate);
							bundle.putString("type", queryType);
							i.putExtras(bundle);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(i);
						}
						break;
					case 5:
						if (data1 != null && data1.size() > 0 && position > 0 && position <= data1.size() && data1.get(position - 1) != null && data1.get(position - 1).getWorker() != null) {
							TeamWorker item = data1.get(position - 1).getWorker();
							if (item != null && !TextUtils.isEmpty(item.getUserId())) {
								Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("TeamWorker", item);
								bundle.putString("startDate", startDate);
								bundle.putString("endDate", endDate);
								bundle.putString("type", queryType);
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(i);
							}
						}
						break;
				}

			}
		});

		// Three bar-chart footers are added for any nonzero type, though only type 1 leaves them
		// visible after a response. The code that reads chart indexes 0 to 2 relies on these three
		// existing.
		if (type != 0) {
			addChart(names1[0]);
			addChart(names1[1]);
			addChart(names1[2]);
		}
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.GONE);
		// The end date defaults to today in yyyy-MM-dd and the start is left empty, so the first
		// request takes the per-period branch of getReceivePlans rather than the date-range one.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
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
	 * Sets header labels per type. Types 1 to 3 show five columns over a weightSum of 7, and types
	 * 4 and 5 show four columns over 6; the unused columns are hidden. Any other type keeps the
	 * layout's own labels.
	 */
	private void setLayoutTitle() {
		switch (type) {
			case 1:
				fwjd_pie_title.setWeightSum((float) 7.0);
				id.setText("序号");
				name.setText("承修单位");
				manager.setText(names1[0]);
				userCount.setText(names1[1]);
				userCount2.setText(names1[2]);
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case 2:
				fwjd_pie_title.setWeightSum((float) 7.0);
				id.setText("序号");
				name.setText("姓名");
				manager.setText("承修小组");
				userCount.setText("受理次数");
				userCount2.setText("平均用时(分)");
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case 3:
				fwjd_pie_title.setWeightSum((float) 7.0);
				id.setText("序号");
				name.setText("姓名/工种");
				manager.setText("承修小组");
				userCount.setText("维修次数");
				userCount2.setText("平均用时(分)");
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case 4:
				fwjd_pie_title.setWeightSum((float) 6.0);
				id.setText("序号");
				name.setText("承修单位");
				manager.setText("评价次数");
				userCount.setText("分数");
				userCount2.setVisibility(View.GONE);
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case 5:
				fwjd_pie_title.setWeightSum((float) 6.0);
				id.setText("序号");
				name.setText("姓名");
				manager.setText("评价次数");
				userCount.setText("分数");
				userCount2.setVisibility(View.GONE);
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
		}
		// Every header cell gets the sort click handler. onClick ignores a cell whose text is
		// empty.
		manager.setOnClickListener(this);
		userCount.setOnClickListener(this);
		userCount2.setOnClickListener(this);
		userCount3.setOnClickListener(this);
		userCount4.setOnClickListener(this);
		userCount5.setOnClickListener(this);
		userCount6.setOnClickListener(this);
	}


	/**
	 * Inflates one chart footer titled s, shows its bar chart and hides its pie, then appends it
	 * to the list and to the three parallel lists, so the k-th call is reachable at index k.
	 */
	private void addChart(String s) {
		View view = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
		TextView pie_change = (TextView)view.findViewById(R.id.pie_change);
		TextView pie_title = (TextView)view.findViewById(R.id.pie_title);
		pie_title.setText(s);
		PieChart pie = (PieChart) view.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart bar = (HorizontalBarChart) view.findViewById(R.id.spread_bar_chart);

		pie_change.setText("");
		pie.setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);

		// Footers show below all rows and stay attached for the life of the list. Visibility is
		// switched per response rather than the footers being removed.
		listView.addFooterView(view);
		pieCharts.add(pie);
		horizontalBarCharts.add(bar);
		viewList.add(view);
	}

	/**
	 * Draws nothing unless all three lists are non-empty. It copies the lists first, so the data
	 * handed to the charts does not share the lists the response handler clears and refills for
	 * the next chart right after this call. The pie is filled as well as the bar, although
	 * addChart keeps the pie hidden.
	 */
	private void showPie(HorizontalBarChart mBarChart, PieChart mChart, ArrayList<String> xValues, ArrayList<Entry> yValues,
						 ArrayList<BarEntry> yValuesBaar) {
		if (xValues.size() != 0 && yValues.size() != 0 && yValuesBaar.size() != 0) {
			ArrayList<String> xValues2 = new ArrayList<>();
			ArrayList<Entry> yValues2 = new ArrayList<>();
			ArrayList<BarEntry> yValuesBaar2 = new ArrayList<>();

			xValues2.addAll(xValues);
			yValues2.addAll(yValues);
			yValuesBaar2.addAll(yValuesBaar);

			PieData mPieData = getPieData(xValues2, yValues2, yValuesBaar2);
			showChart(mChart, mPieData);

			BarData mBarData = getBarData(xValues2, yValues2, yValuesBaar2);
			showBarChart(mBarChart, mBarData);
		}
	}


	@Override
	public void onClick(View v) {
		// Each tab uses the same id, tv_tab_1, and is told apart by the Integer tag that addTab
		// set.
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case R.id.tv_tab_1:
				// Redraws the tabs with the chosen one highlighted, then maps the tab index to the
				// period code (tab 0 sends "1", tab 1 sends "0") and reloads. The code takes
				// effect only when the date range is not complete.
				int index = (int) v.getTag();
				addTab(index);
				switch (index) {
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
				getData();
				break;
			case R.id.right_button:
				// Shows or hides the date panel. isShowTime starts false, so the first tap shows
				// it.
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
			case R.id.tv_ok1:
				// Confirm re-queries with the dates now in the two fields. getReceivePlans rejects
				// a start date that is after the end date.
				getReceivePlans();
				break;
			// Each header click stores its column in SortNormal and sets isUp from the shared
			// isFirst toggle. Because isFirst starts true, the first click sorts descending and
			// the next click, on any column, sorts ascending. An empty header text means the
			// column is not in use, and nothing happens.
			case R.id.manager: {
				String s = ((TextView) v).getText().toString();
				if (!TextUtils.isEmpty(s)) {
					SortNormal = 0;
					if (isFirst) {
						isFirst = false;
						isUp = true;
					} else {
						isFirst = true;
						isUp = false;
					}
					sortListData();

				}
			}
			break;
			case R.id.user_count: {
				String s = ((TextView) v).getText().toString();
				if (!TextUtils.isEmpty(s)) {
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
			}
			break;
			case R.id.user_count2: {
				String s = ((TextView) v).getText().toString();
				if (!TextUtils.isEmpty(s)) {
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
			}
			break;
			case R.id.user_count3: {
				String s = ((TextView) v).getText().toString();
				if (!TextUtils.isEmpty(s)) {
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
			}
			break;
			case R.id.user_count4: {
				String s = ((TextView) v).getText().toString();
				if (!TextUtils.isEmpty(s)) {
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
			}
			break;
			case R.id.user_count5: {
				String s = ((TextView) v).getText().toString();
				if (!TextUtils.isEmpty(s)) {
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
			}
			break;
		}
	}

	/**
	 * 排序数据
	 */
	private void sortListData() {
		// With no records it clears the rows and hides the three charts and every footer. This
		// reads chart indexes 0 to 2, so it relies on addChart having run three times.
		if (data1 == null || data1.size() == 0) {
			data.clear();
			adapter.notifyDataSetChanged();
			horizontalBarCharts.get(0).setVisibility(View.GONE);
			pieCharts.get(0).setVisibility(View.GONE);
			horizontalBarCharts.get(1).setVisibility(View.GONE);
			pieCharts.get(1).setVisibility(View.GONE);
			horizontalBarCharts.get(2).setVisibility(View.GONE);
			pieCharts.get(2).setVisibility(View.GONE);

			if (viewList != null && viewList.size() > 0) {
				for (View view : viewList) {
					view.setVisibility(View.GONE);
				}
			}
		} else {
			// Collections.sort is stable, so records the comparator treats as equal keep their
			// relative order. The comparator reads isUp during the sort, so the flip below must
			// come after it; the flipped value lasts only until the next header click sets isUp
			// again.
			Collections.sort(data1, new SortListData());
			if (isUp) {
				isUp = false;
			} else {
				isUp = true;
			}
			// Rows are rebuilt from the sorted data1, so the rank ids 1, 2, 3 and the row
			// positions follow the new order, and item clicks still point at the right record.
			data.clear();
			for (int i = 0; i < data1.size(); i++) {
				AnalysisVo item = data1.get(i);
				HashMap<String, Object> map = new HashMap<>();
				map.put("id", "" + (i + 1));
				// Name and manager cells are chosen per type, the same way as in the response
				// handler. Types 1 and 4 use the team name. Type 2 uses the officer nickname and
				// team. Type 3 uses the worker nickname with an optional "/work type" suffix, plus
				// the team. Type 5 uses the employee name when it is non-empty and the nickname
				// otherwise.
				if (type == 1) {
					if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
						map.put("name", item.getTeam().getName());
					}
				} else if (type == 2) {
					if (item != null && item.getOfficer() != null && item.getOfficer().getTeam() != null) {
						map.put("manager", item.getOfficer().getTeam().getName());
					}
					if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
							&& item.getOfficer().getUser().getNickName() != null) {
						map.put("name", item.getOfficer().getUser().getNickName());
					}
				} else if (type == 3) {
					if (item != null && item.getWorker() != null && item.getWorker().getTeam() != null) {
						map.put("manager", item.getWorker().getTeam().getName());
					}
					if (item != null && item.getWorker() != null && item.getWorker().getUser() != null
							&& item.getWorker().getUser().getNickName() != null) {
						if (item.getWorker() != null) {
							if (!TextUtils.isEmpty(item.getWorker().getWorkType())) {
								map.put("name", item.getWorker().getUser().getNickName() + "/" + item.getWorker().getWorkType());
							} else {
								map.put("name", item.getWorker().getUser().getNickName());
							}
						} else {
							map.put("name", item.getWorker().getUser().getNickName());
						}
					}
				} else if (type == 4) {
					if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
						map.put("name", item.getTeam().getName());
					}
				} else if (type == 5) {
					if (item != null && item.getWorker() != null && item.getWorker().getUser() != null
							&& item.getWorker().getUser().getUserMember() != null
							&& item.getWorker().getUser().getUserMember().getEmployeeBean() != null
							&& !TextUtils.isEmpty(item.getWorker().getUser().getUserMember().getEmployeeBean().getName())) {
						map.put("name", item.getWorker().getUser().getUserMember().getEmployeeBean().getName());
					} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
						map.put("name", item.getWorker().getUser().getNickName());
					}
				}


				// Numeric cells are stored as strings. Types 1, 4 and 5 put a number in the
				// manager cell, while types 2 and 3 keep the team name there. Types 4 and 5 fill
				// one cell fewer, to match their four-column layout.
				switch (type) {
					case 1:
						map.put("manager", String.valueOf(item.getRepairCount()));
						map.put("user_count", String.valueOf(item.getAverageOfficerResponseMin()));
						map.put("user_count2", String.valueOf(item.getAverageOfficerAuditMin()));
						break;
					case 2:
						map.put("user_count", String.valueOf(item.getRepairCount()));
						map.put("user_count2", String.valueOf(item.getAverageOfficerResponseMin()));
						break;
					case 3:
						map.put("user_count", String.valueOf(item.getRepairCount()));
						map.put("user_count2", String.valueOf(item.getAverageWorkerRepairMin()));
						break;
					case 4:
						map.put("manager", String.valueOf(item.getFeedbackCount()));
						map.put("user_count", String.valueOf(item.getAverageScore()));
						break;
					case 5:
						map.put("manager", String.valueOf(item.getFeedbackCount()));
						map.put("user_count", String.valueOf(item.getAverageScore()));
						break;
				}
				data.add(map);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void pickDate(int id) {
		// Opens the calendar dialog, which is the dialog field inherited from NormalActivity, and
		// writes the chosen day into the TextView with the given id. The listener dismisses the
		// dialog before setting the text.
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(this, "选择日期",
				new OnChooseListener() {
					@Override
					public void onDaySelecte(int day, int month, int year, String week) {
						Log.i("xpf", " dialog=" + dialog);
						if (dialog != null) {
							dialog.dismiss();
						}
						String monStr;
						// Month and day are zero-padded so the text stays yyyy-MM-dd; for example,
						// month 3 becomes "03" and day 7 becomes "07". getReceivePlans relies on
						// that fixed width when it compares the two dates as strings.
						if (month < 10) {
							monStr = "0" + month;
						} else {
							monStr = "" + month;
						}
						String dayStr;
						if (day < 10) {
							dayStr = "0" + day;
						} else {
							dayStr = "" + day;
						}
						tv.setText(year + "-" + monStr + "-" + dayStr);
					}
				});
		dialog.show();
	}

	/**
	 * Rebuilds the tab strip from scratch on each call: it removes all views, then adds two tabs
	 * tagged 0 and 1, each half the screen width. The tab matching index gets white text and the
	 * highlight line color, and the other tab gets grey text and a transparent line.
	 */
	private void addTab(int index) {
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// getDefaultDisplay().getWidth() gives the display width in pixels, so a 1080-pixel screen
		// makes each tab 540 pixels wide.
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 2; i++) {
			// With a null root the attach flag has no effect, so the inflated layout comes back
			// unattached and is added below with explicit params.
			RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null,
							true);
			layout1.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
			tabButton1.setOnClickListener(this);
			tabButton1.setTag(i);
			TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
				case 0:
					tabButton1.setText("本月");
					break;
				case 1:
					tabButton1.setText("本年");
					break;
				case 2:
					tabButton1.setText("本周");
					break;
				case 3:
					tabButton1.setText("本日");
					break;
			}
			if (i == index) {
				tabButton1.setTextColor(Color.WHITE);
				tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton1.setTextColor(Color.parseColor("#eeeeee"));
				tabLine1.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout1, params);
		}
	}

	/**
	 * Configures a donut chart that shows percent values and attaches pieData. setUsePercentValues
	 * makes the formatter receive each slice's share as a percentage.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);

		pieChart.setHoleRadius(60f);

		pieChart.setTransparentCircleRadius(64f);

		pieChart.setDescription("");

		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);

		pieChart.setCenterText("");

		pieData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// The pattern ##.00 has no required integer digit, so 0.5 formats as ".50". The
				// check adds the leading zero to give "0.50%", while 12.3 gives "12.30%"
				// unchanged.
				if (new DecimalFormat("##.00").format(value).startsWith(".")) {
					return "0" + new DecimalFormat("##.00").format(value) + "%";
				}
				return new DecimalFormat("##.00").format(value) + "%";
			}
		});
		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		pieChart.animateXY(1000, 1000);

	}

	private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {

		// Builds one unlabeled data set from yValues with 16 fixed colors. The library cycles
		// through the color list when there are more slices than colors.
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 饼图颜色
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
		// 选中态多出的部分
		final float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
		pieDataSet.setSelectionShift(px);

		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	private void getReceivePlans() {
		// Builds the query from the college id and the token info in AppConstants and picks the
		// endpoint from type and from whether both dates are set. On success it refreshes data1,
		// the list rows and, for type 1, the three charts.
		String startDate = tv_start_time1.getText().toString().trim();
		String endDate = tv_end_time1.getText().toString().trim();

		String mySendNoteUrl = "";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		// With both dates set, the range endpoint gets startDate and endDate; otherwise the
		// per-period endpoint gets queryType. Types 1 and 4 share the team endpoints, and types 3
		// and 5 share the worker endpoints.
		if (!(TextUtils.isEmpty(startDate)) && !(TextUtils.isEmpty(endDate))) {
			// yyyy-MM-dd strings compare in date order character by character, so compareTo
			// greater than 0 means the start is after the end. Returning here happens before
			// showProcess, so no progress indicator is left open.
			int resule = startDate.compareTo(endDate);
			if (resule > 0) {
				showCustomToast("开始日期不能大于结束日期");
				return;
			}
			if (type == 1) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/team/get";
			} else if (type == 2) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/officer/get";
			} else if (type == 3) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/worker/get";
			} else if (type == 4) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/team/get";
			} else if (type == 5) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/worker/get";
			}
			params.addQueryStringParameter("startDate", startDate);
			params.addQueryStringParameter("endDate", endDate);
		} else {
			if (type == 1) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/team/getByType";
			} else if (type == 2) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/officer/getByType";
			} else if (type == 3) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/worker/getByType";
			} else if (type == 4) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/team/getByType";
			} else if (type == 5) {
				mySendNoteUrl = "http://app-server.example:8080/api/app/repair/analysis/worker/getByType";
			}
			params.addQueryStringParameter("type", queryType);
		}
		Logs.log(params);
		// stopProcess is called on the success path, in each early return for types 2 to 5, on
		// JSONException, and on network failure.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据学校id获取服务监督类别统计数据 **************************" + result);
							JSONObject object = new JSONObject(result);
							// Only code 200 with a body is parsed. A 200 without a body just
							// closes the progress indicator.
							if (object != null && object.has("code") && object.optInt("code") == 200) {
								if (object.has("body")) {
									object = object.getJSONObject("body");

									AnalysisTotalVo analysisTotalVo = JSONBuilder.getBuilder().jsonToObject(object.toString(), AnalysisTotalVo.class);
									// If parsing yields null, data1 and analysisVo keep their
									// previous values, and the branch below works with the old
									// data1.
									if (analysisTotalVo != null) {
										data1 = analysisTotalVo.getData();
										analysisVo = analysisTotalVo.getTotal();
									}

									if (data1 == null || data1.size() == 0) {
										data.clear();
										adapter.notifyDataSetChanged();
										horizontalBarCharts.get(0).setVisibility(View.GONE);
										pieCharts.get(0).setVisibility(View.GONE);
										horizontalBarCharts.get(1).setVisibility(View.GONE);
										pieCharts.get(1).setVisibility(View.GONE);
										horizontalBarCharts.get(2).setVisibility(View.GONE);
										pieCharts.get(2).setVisibility(View.GONE);

										if (viewList != null && viewList.size() > 0) {
											for (View view : viewList) {
												view.setVisibility(View.GONE);
											}
										}
									} else {

										// Footers are shown only for type 1. Other types hide
										// them, even though their bar charts are set visible just
										// below.
										if (viewList != null && viewList.size() > 0) {
											for (View view : viewList) {
												if (type == 1) {
													view.setVisibility(View.VISIBLE);
												} else {
													view.setVisibility(View.GONE);
												}
											}
										}
										horizontalBarCharts.get(0).setVisibility(View.VISIBLE);
										pieCharts.get(0).setVisibility(View.GONE);
										horizontalBarCharts.get(1).setVisibility(View.VISIBLE);
										pieCharts.get(1).setVisibility(View.GONE);
										horizontalBarCharts.get(2).setVisibility(View.VISIBLE);
										pieCharts.get(2).setVisibility(View.GONE);

										data.clear();
										ArrayList<String> xValues = new ArrayList<>();
										ArrayList<Entry> yValues = new ArrayList<>();
										ArrayList<BarEntry> yValuesBaar = new ArrayList<>();

										// One pass builds both the list rows and the first chart's
										// series. Every record adds a repair-count entry at x
										// index i, while its label is added only when the name it
										// needs is present.
										for (int i = 0; i < data1.size(); i++) {
											AnalysisVo item = data1.get(i);
											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("id", "" + (i + 1));
											if (type == 1) {
												if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
													map.put("name", item.getTeam().getName());
													xValues.add(item.getTeam().getName());
												}
											} else if (type == 2) {
												if (item != null && item.getOfficer() != null && item.getOfficer().getTeam() != null) {
													map.put("manager", item.getOfficer().getTeam().getName());
												}
												if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
														&& item.getOfficer().getUser().getNickName() != null) {
													map.put("name", item.getOfficer().getUser().getNickName());
													xValues.add(item.getOfficer().getUser().getNickName());
												}
											} else if (type == 3) {
												if (item != null && item.getWorker() != null && item.getWorker().getTeam() != null) {
													map.put("manager", item.getWorker().getTeam().getName());
												}

												if (item != null && item.getWorker() != null && item.getWorker().getUser() != null
														&& item.getWorker().getUser().getNickName() != null) {
													if (item.getWorker() != null) {
														if (!TextUtils.isEmpty(item.getWorker().getWorkType())) {
															map.put("name", item.getWorker().getUser().getNickName() + "/" + item.getWorker().getWorkType());
														} else {
															map.put("name", item.getWorker().getUser().getNickName());
														}
													} else {
														map.put("name", item.getWorker().getUser().getNickName());
													}
													xValues.add(item.getWorker().getUser().getNickName());
												}
											} else if (type == 4) {
												if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
													map.put("name", item.getTeam().getName());
													xValues.add(item.getTeam().getName());
												}
											} else if (type == 5) {
												if (item != null && item.getWorker() != null && item.getWorker().getUser() != null
														&& item.getWorker().getUser().getUserMember() != null
														&& item.getWorker().getUser().getUserMember().getEmployeeBean() != null
														&& !TextUtils.isEmpty(item.getWorker().getUser().getUserMember().getEmployeeBean().getName())) {
													map.put("name", item.getWorker().getUser().getUserMember().getEmployeeBean().getName());
													xValues.add(item.getWorker().getUser().getUserMember().getEmployeeBean().getName());
												} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
													map.put("name", item.getWorker().getUser().getNickName());
													xValues.add(item.getWorker().getUser().getNickName());
												}
											}

											// Entry and BarEntry take the value and then the x
											// index, so record i becomes the i-th bar.
											yValues.add(new Entry((float) (item.getRepairCount()), i));
											yValuesBaar.add(new BarEntry((float) (item.getRepairCount()), i));


											switch (type) {
												case 1:
													map.put("manager", String.valueOf(item.getRepairCount()));
													map.put("user_count", String.valueOf(item.getAverageOfficerResponseMin()));
													map.put("user_count2", String.valueOf(item.getAverageOfficerAuditMin()));
													break;
												case 2:
													map.put("user_count", String.valueOf(item.getRepairCount()));
													map.put("user_count2", String.valueOf(item.getAverageOfficerResponseMin()));
													break;
												case 3:
													map.put("user_count", String.valueOf(item.getRepairCount()));
													map.put("user_count2", String.valueOf(item.getAverageWorkerRepairMin()));
													break;
												case 4:
													map.put("manager", String.valueOf(item.getFeedbackCount()));
													map.put("user_count", String.valueOf(item.getAverageScore()));
													break;
												case 5:
													map.put("manager", String.valueOf(item.getFeedbackCount()));
													map.put("user_count", String.valueOf(item.getAverageScore()));
													break;
											}
											data.add(map);
										}
										// Type 1 keeps the adapter from initViews and goes on to
										// the charts. Types 2 to 5 install a new adapter over the
										// same data list, using the four-column layout for types 4
										// and 5, close the progress indicator and return, so only
										// type 1 draws charts.
										switch (type) {
											case 1:
												adapter.notifyDataSetChanged();
												break;
											case 2:
												adapter = new SimpleAdapter(context, data,
														R.layout.sr_pie_list_item_rank1,
														new String[]{"id", "name", "manager", "user_count", "user_count2"},
														new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count, R.id.user_count2});
												listView.setAdapter(adapter);
												stopProcess();
												return;
											case 3:
												adapter = new SimpleAdapter(context, data,
														R.layout.sr_pie_list_item_rank1,
														new String[]{"id", "name", "manager", "user_count", "user_count2"},
														new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count, R.id.user_count2});
												listView.setAdapter(adapter);
												stopProcess();
												return;
											case 4:
												adapter = new SimpleAdapter(context, data,
														R.layout.sr_pie_list_item_person_rank5,
														new String[]{"id", "name", "manager", "user_count"},
														new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count});
												listView.setAdapter(adapter);
												stopProcess();
												return;
											case 5:
												adapter = new SimpleAdapter(context, data,
														R.layout.sr_pie_list_item_person_rank5,
														new String[]{"id", "name", "manager", "user_count"},
														new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count});
												listView.setAdapter(adapter);
												stopProcess();
												return;
										}
										// First chart: repair count per team. The lists are
										// cleared after showPie has copied them, then refilled for
										// the next chart.
										showPie(horizontalBarCharts.get(0), pieCharts.get(0), xValues, yValues, yValuesBaar);
										xValues.clear();
										yValues.clear();
										yValuesBaar.clear();

										for (int i = 0; i < data1.size(); i++) {
											AnalysisVo item = data1.get(i);
											if (type == 1) {
												if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
													xValues.add(item.getTeam().getName());
												}
											} else if (type == 2) {
												if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
														&& item.getOfficer().getUser().getUserMember() != null
														&& item.getOfficer().getUser().getUserMember().getEmployeeBean() != null
														&& item.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
													xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
												}
											} else if (type == 3) {
												if (item != null && item.getPremises() != null
														&& item.getPremises().getName() != null) {
													xValues.add(item.getPremises().getName());
												}
											} else if (type == 4) {
												if (item != null && item.getProject() != null && item.getProject().getName() != null) {
													xValues.add(item.getProject().getName());
												}
											} else if (type == 5) {
												if (item != null && item.getWorker() != null && item.getWorker().getUser() != null
														&& item.getWorker().getUser().getUserMember() != null
														&& item.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
													xValues.add(item.getWorker().getUser().getUserMember().getEmployeeBean().getName());
												} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
													xValues.add(item.getWorker().getUser().getNickName());
												}
											}
											// The second chart plots averageOfficerResponseMin,
											// one entry per record, at x index i.
											yValues.add(new Entry((float) (item.getAverageOfficerResponseMin()), i));
											yValuesBaar.add(new BarEntry((float) (item.getAverageOfficerResponseMin()), i));
										}
										showPie(horizontalBarCharts.get(1), pieCharts.get(1), xValues, yValues, yValuesBaar);

										xValues.clear();
										yValues.clear();
										yValuesBaar.clear();

										for (int i = 0; i < data1.size(); i++) {
											AnalysisVo item = data1.get(i);
											if (type == 1) {
												if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
													xValues.add(item.getTeam().getName());
												}
											} else if (type == 2) {
												if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
														&& item.getOfficer().getUser().getUserMember() != null
														&& item.getOfficer().getUser().getUserMember().getEmployeeBean() != null
														&& item.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
													xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
												}
											} else if (type == 3) {
												if (item != null && item.getPremises() != null
														&& item.getPremises().getName() != null) {
													xValues.add(item.getPremises().getName());
												}
											} else if (type == 4) {
												if (item != null && item.getProject() != null && item.getProject().getName() != null) {
													xValues.add(item.getProject().getName());
												}
											} else if (type == 5) {
												if (item != null && item.getWorker() != null && item.getWorker().getUser() != null
														&& item.getWorker().getUser().getUserMember() != null
														&& item.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
													xValues.add(item.getWorker().getUser().getUserMember().getEmployeeBean().getName());
												} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
													xValues.add(item.getWorker().getUser().getNickName());
												}
											}
											// The third chart plots averageOfficerAuditMin, adding
											// an entry only for non-null records.
											if (item != null) {
												yValues.add(new Entry((float) (item.getAverageOfficerAuditMin()), i));
												yValuesBaar.add(new BarEntry((float) (item.getAverageOfficerAuditMin()), i));
											}
										}
										showPie(horizontalBarCharts.get(2), pieCharts.get(2), xValues, yValues, yValuesBaar);
									}
								}
							} else {
								// The error is read from exceptionInfo when present, otherwise
								// from the top-level object, and shown as code and message. A
								// missing code shows 0, and a missing message shows an empty
								// string.
								if (object.has("exceptionInfo")) {
									object = object.getJSONObject("exceptionInfo");
								}
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}

							stopProcess();

						} catch (JSONException e) {
							// Malformed JSON ends here: the progress indicator closes and no
							// message is shown.
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure leaves data1 and the rows unchanged and only reports a
						// generic failure message.
						stopProcess();
						showCustomToast("获取数据失败");
					}

				});
	}

	/**
	 * Draws a horizontal bar chart with zoom and pinch disabled, bar shadows on and a 2.5-second
	 * vertical animation. Values are shown with two decimals.
	 */
	private void showBarChart(HorizontalBarChart barChart, BarData barData) {
		barChart.setDrawBorders(false);  // 是否在图表上添加边框
		barChart.setDescription("");// 数据描述
// 如果没有数据的时候，会显示这个，类似ListView的EmptyView
		barChart.setNoDataTextDescription("You need to provide data for the chart.");

		barChart.setDrawGridBackground(false);

		barChart.setGridBackgroundColor(0x70ffffff);
		barChart.setScaleEnabled(false);
		barChart.setPinchZoom(false);
		barChart.setDrawBarShadow(true);

		barData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// Same leading-zero repair as the pie formatter, but without the percent sign:
				// 0.75 gives "0.75".
				if (new DecimalFormat("##.00").format(value).startsWith(".")) {
					return "0" + new DecimalFormat("##.00").format(value);
				}
				return new DecimalFormat("##.00").format(value);
			}
		});
		barChart.setData(barData);

		Legend mLegend = barChart.getLegend();
		mLegend.setForm(Legend.LegendForm.CIRCLE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.BLACK);

		barChart.animateY(2500);
	}

	private BarData getBarData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
		// Wraps yValuesBaar in a single unlabeled data set with the same 16 colors as the pie,
		// applied to the bars in turn, and pairs it with xValues as the category labels.
		BarDataSet barDataSet = new BarDataSet(yValuesBaar, "");
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 柱状图颜色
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
		barDataSet.setStackLabels(names1);

		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();

		barDataSets.add(barDataSet); // add the datasets

		// create a data object with the datasets
		BarData barData = new BarData(xValues, barDataSets);
		return barData;
	}

	/**
	 * Raw Comparator over AnalysisVo that reads the outer SortNormal, isUp and type on every call,
	 * so those must be set before Collections.sort runs.
	 */
	class SortListData implements Comparator {
		public int compare(Object afirst, Object asecond) {
			int compareResult = 0;
			// A first argument that is not an AnalysisVo, null included, compares as equal. The
			// second argument is cast without a check.
			if (afirst instanceof AnalysisVo) {
				AnalysisVo first = (AnalysisVo) afirst;
				AnalysisVo second = (AnalysisVo) asecond;
				compareResult = compareObject(first, second);
			}
			return compareResult;
		}


		/**
		 * Returns 1 or -1 only when the chosen values differ, and 0 otherwise. With isUp set, val
		 * is 1 when one is smaller, so smaller records move back and the list runs largest first:
		 * repair counts 3 and 5 sort as 5, 3. Without isUp the test is reversed, and the list runs
		 * smallest first.
		 */
		private int compareObject(AnalysisVo one, AnalysisVo other) {
			int val = 0;
			if (SortNormal >= 0) {
				switch (SortNormal) {
					// Column 0 sorts by feedbackCount for types 4 and 5, which show that value
					// there, and by repairCount for the other types.
					case 0:
						if (isUp) {
							if (type == 4 || type == 5) {
								if (one.getFeedbackCount() != other.getFeedbackCount()) {
									val = one.getFeedbackCount() < other.getFeedbackCount() ? 1 : -1;
								}
							} else {
								if (one.getRepairCount() != other.getRepairCount()) {
									val = one.getRepairCount() < other.getRepairCount() ? 1 : -1;
								}
							}
						} else {
							if (type == 4 || type == 5) {
								if (one.getFeedbackCount() != other.getFeedbackCount()) {
									val = other.getFeedbackCount() < one.getFeedbackCount() ? 1 : -1;
								}
							} else {
								if (one.getRepairCount() != other.getRepairCount()) {
									val = other.getRepairCount() < one.getRepairCount() ? 1 : -1;
								}
							}
						}
						break;
					// Column 1 sorts by averageScore for types 4 and 5, by repairCount for types 2
					// and 3, and by averageOfficerResponseMin for the rest. This matches the value
					// each type puts in user_count.
					case 1:
						if (isUp) {
							if (type == 4 || type == 5) {
								if (one.getAverageScore() != other.getAverageScore()) {
									val = one.getAverageScore() < other.getAverageScore() ? 1 : -1;
								}
							} else if (type == 2 || type == 3) {
								if (one.getRepairCount() != other.getRepairCount()) {
									val = one.getRepairCount() < other.getRepairCount() ? 1 : -1;
								}
							} else {
								if (one.getAverageOfficerResponseMin() != other.getAverageOfficerResponseMin()) {
									val = one.getAverageOfficerResponseMin() < other.getAverageOfficerResponseMin() ? 1 : -1;
								}
							}
						} else {
							if (type == 4 || type == 5) {
								if (one.getAverageScore() != other.getAverageScore()) {
									val = other.getAverageScore() < one.getAverageScore() ? 1 : -1;
								}
							} else if (type == 2 || type == 3) {
								if (one.getRepairCount() != other.getRepairCount()) {
									val = other.getRepairCount() < one.getRepairCount() ? 1 : -1;
								}
							} else {
								if (one.getAverageOfficerResponseMin() != other.getAverageOfficerResponseMin()) {
									val = other.getAverageOfficerResponseMin() < one.getAverageOfficerResponseMin() ? 1 : -1;
								}
							}
						}
						break;
					// Column 2 follows user_count2: averageWorkerRepairMin for type 3,
					// averageOfficerResponseMin for type 2, and averageOfficerAuditMin otherwise.
					case 2:
						if (isUp) {
							if (type == 3) {
								if (one.getAverageWorkerRepairMin() != other.getAverageWorkerRepairMin()) {
									val = one.getAverageWorkerRepairMin() < other.getAverageWorkerRepairMin() ? 1 : -1;
								}
							} else if (type == 2) {
								if (one.getAverageOfficerResponseMin() != other.getAverageOfficerResponseMin()) {
									val = one.getAverageOfficerResponseMin() < other.getAverageOfficerResponseMin() ? 1 : -1;
								}
							} else {
								if (one.getAverageOfficerAuditMin() != other.getAverageOfficerAuditMin()) {
									val = one.getAverageOfficerAuditMin() < other.getAverageOfficerAuditMin() ? 1 : -1;
								}
							}
						} else {
							if (type == 3) {
								if (one.getAverageWorkerRepairMin() != other.getAverageWorkerRepairMin()) {
									val = other.getAverageWorkerRepairMin() < one.getAverageWorkerRepairMin() ? 1 : -1;
								}
							} else if (type == 2) {
								if (one.getAverageOfficerResponseMin() != other.getAverageOfficerResponseMin()) {
									val = other.getAverageOfficerResponseMin() < one.getAverageOfficerResponseMin() ? 1 : -1;
								}
							} else {
								if (one.getAverageOfficerAuditMin() != other.getAverageOfficerAuditMin()) {
									val = other.getAverageOfficerAuditMin() < one.getAverageOfficerAuditMin() ? 1 : -1;
								}
							}
						}
						break;
					// Column 3 sorts by reworkPercentage for type 5 and by paidSales otherwise.
					// Columns 4 and 5 sort by unpaidCount and totalSales for every type.
					case 3:
						if (isUp) {
							if (type == 5) {
								if (one.getReworkPercentage() != other.getReworkPercentage()) {
									val = one.getReworkPercentage() < other.getReworkPercentage() ? 1 : -1;
								}
							} else {
								if (one.getPaidSales() != other.getPaidSales()) {
									val = one.getPaidSales() < other.getPaidSales() ? 1 : -1;
								}
							}
						} else {
							if (type == 5) {
								if (one.getReworkPercentage() != other.getReworkPercentage()) {
									val = other.getReworkPercentage() < one.getReworkPercentage() ? 1 : -1;
								}
							} else {
								if (one.getPaidSales() != other.getPaidSales()) {
									val = other.getPaidSales() < one.getPaidSales() ? 1 : -1;
								}
							}
						}
						break;
					case 4:
						if (isUp) {
							if (one.getUnpaidCount() != other.getUnpaidCount()) {
								val = one.getUnpaidCount() < other.getUnpaidCount() ? 1 : -1;
							}
						} else {
							if (one.getUnpaidCount() != other.getUnpaidCount()) {
								val = other.getUnpaidCount() < one.getUnpaidCount() ? 1 : -1;
							}
						}
						break;
					case 5:
						if (isUp) {
							if (one.getTotalSales() != other.getTotalSales()) {
								val = one.getTotalSales() < other.getTotalSales() ? 1 : -1;
							}
						} else {
							if (one.getTotalSales() != other.getTotalSales()) {
								val = other.getTotalSales() < one.getTotalSales() ? 1 : -1;
							}
						}
						break;
				}
			}
			return val;
		}
	}
}

/*
 * Shows repair statistics for one grouping, chosen by the integer "type" extra, as a sortable
 * table and, for nonzero types, six chart footers that are only shown for type 1. On the first
 * resume it reads the extras and builds the title bar, header row, period tabs and date panel. It
 * then requests data: a date-range endpoint when both date fields are filled, otherwise a period
 * endpoint keyed by queryType. The response is parsed into AnalysisTotalVo, whose row list (data1)
 * and totals (analysisVo) are kept as shared state and turned into adapter maps in data and one
 * bar chart per figure. Header clicks reorder data1 through SortListData and rebuild the maps, and
 * row clicks open a detail screen for the clicked entity with the current dates and queryType.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyLandCalendarDialog;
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
 * 类别统计
 */
public class SchoolRepairPieActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Header row above the list; setLayoutTitle sets its weight sum per type so the visible header
	 * cells share the row's width.
	 */
	@Bind(R.id.fwjd_pie_title)        LinearLayout fwjd_pie_title;

	/**
	 * Header cells bound by ButterKnife. setLayoutTitle gives them per-type column titles, and
	 * clicks on user_count0 to user_count5 sort the table by that column; a cell with empty text
	 * is ignored on click.
	 */
	@Bind(R.id.name)                 TextView name;
	/**
	 * Second header column; in type 4 it carries the repair-count title. It gets a click listener,
	 * but onClick has no case for it, so clicking it does nothing.
	 */
	@Bind(R.id.manager)                 TextView manager;
	@Bind(R.id.user_count0)            TextView userCount0;
	@Bind(R.id.user_count1)            TextView userCount1;
	@Bind(R.id.user_count2)            TextView userCount2;
	@Bind(R.id.user_count3)            TextView userCount3;
	@Bind(R.id.user_count4)   		   TextView userCount4;
	@Bind(R.id.user_count5)  		   TextView userCount5;
	/**
	 * Last header cell, hidden for types 1, 4 and 5; onClick has no case for it, so it never
	 * starts a sort.
	 */
	@Bind(R.id.user_count6)  		   TextView userCount6;

	/**
	 * One flag shared by all sortable headers. Each header click flips it, and its value before
	 * the flip picks the direction, so directions alternate on every click even when the user
	 * switches to another column.
	 */
	private boolean isFirst = true;
	/**
	 * Set in onCreate and cleared on the first onResume, so the extras are read and the screen is
	 * built and loaded once per activity instance rather than on every resume.
	 */
	private boolean isOnCreate = false;
	/**
	 * Sent as the "type" query parameter when no date range applies, and always passed to the
	 * detail screens. onClick sets it from the tab index; it starts at "1", matching tab 0.
	 */
	private String queryType = "1";
    /**
     * Whether the date panel ll_time1 is visible; toggled by the right title button.
     */
    private boolean  isShowTime = false;
	/**
	 * Container for the period tabs, emptied and refilled by addTab.
	 */
	private LinearLayout ll_notice_detail;
    /**
     * Sort direction for SortListData: true puts larger values first, false puts smaller values
     * first. Each header click sets it just before sorting.
     */
    private boolean isUp;
	/**
	 * Title extra; when empty, initTitle shows the default category-statistics title.
	 */
	private String title = "";
	/**
	 * Date range panel holding the start and end fields and the confirm button.
	 */
	private LinearLayout ll_time1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_ok1;

	ArrayList<String> xValues = new ArrayList<String>();
	ArrayList<Entry> yValues = new ArrayList<Entry>();
	ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
	/**
	 * pieCharts, horizontalBarCharts and viewList run in parallel: addChart appends one entry to
	 * each, so index k in all three belongs to the footer titled names1[k]. Code that reads
	 * indexes 0 to 5 depends on all six footers existing, and initViews adds them only for a
	 * nonzero type.
	 */
	private List<PieChart> pieCharts=new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts=new ArrayList<HorizontalBarChart>();
	/**
	 * Six figure titles. Their order fixes which footer shows which figure: 0 repair count, 1
	 * total fee, 2 paid count, 3 paid fee, 4 unpaid count, 5 unpaid fee. They also serve as type 1
	 * header texts and as bar stack labels.
	 */
	private String[] names1={"工作总量(次)","维修费总额(元)","有偿(次)","维修费(元)","无偿(次)","维修费(元)"};
	/**
	 * Rows from the last successful response, in the current sort order. Row clicks read
	 * data1[position-1], so this list must stay in the same order as the maps in data.
	 */
	private List<AnalysisVo>data1 = new ArrayList<AnalysisVo>();
	private XSwipeMenuListView listView;
	private SimpleAdapter adapter;
	/**
	 * Backing list of the adapter: one map per row, keyed by the names bound in the SimpleAdapter.
	 * For type 1 a totals map follows the rows.
	 */
	private List<HashMap<String, Object>> data;
	/**
	 * Totals from the last response; read only to build the type 1 totals row.
	 */
	private AnalysisVo analysisVo = null;
	/**
	 * Header column last clicked (0 to 5). It is -1 until the first click, and while it is
	 * negative SortListData treats all rows as equal.
	 */
	private int SortNormal=-1;
	private ImageButton right_button;
	/**
	 * Grouping from the "type" extra, 0 when absent: 1 by team, 2 and 5 by worker, 3 by premises,
	 * 4 by project. It picks the header labels, row layout, endpoint, comparator mapping and
	 * detail screen.
	 */
	private int type;
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Created during activity construction on the main thread, so the response Runnable posted to
	 * it updates views on that thread.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.school_repair_pie_layout);
		// Binds the @Bind fields; it must follow setContentView so the bound views exist.
		ButterKnife.bind(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs only on the first resume after onCreate. Later resumes, such as returning
		// from a detail screen, keep the loaded table as it is.
		if(isOnCreate){
			isOnCreate = false;
			// Everything built below depends on type, so it must be read before initViews runs.
			type = getIntent().getIntExtra("type", 0);
			title = getIntent().getStringExtra("title");

			// Order matters: initViews creates the date fields and chart footers that getData
			// reads and fills.
			initTitle();
			initViews();
			getData();

		}
	}

	/**
	 * Loading entry point for the first resume and for tab clicks; the confirm button calls
	 * getReceivePlans directly.
	 */
	private void getData() {
		getReceivePlans();
	}

	/**
	 * Sets up the shared title bar: the left button closes the screen and the right button toggles
	 * the date panel through onClick.
	 */
	private void initTitle() {
		ImageButton leftButton=(ImageButton)findViewById(R.id.left_button);
		// This local hides the title field; this.title below refers to the extra.
		TextView title=(TextView)findViewById(R.id.titleTxt);

		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(this.title)){
			title.setText(this.title);
		}else{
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
	 * Builds the list with its header and footers, the period tabs and the date panel. It must run
	 * before getReceivePlans, which reads the date fields, and before any code that indexes the
	 * chart lists.
	 */
	private void initViews() {
		fwjd_pie_title.setVisibility(View.VISIBLE);
		ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
		// Marks tab 0 as selected, matching the initial queryType of "1".
		addTab(0);
		setLayoutTitle();
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Pull-to-refresh and load-more are off, so reloads come only from the tabs and the
		// confirm button.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data = new ArrayList<HashMap<String, Object>>();
		// The row layout depends on type: one for 1, one for 5, a shared one for the rest. Keys
		// and view ids are the same in all three, so the maps built in getReceivePlans and
		// sortListData fit any of them. SimpleAdapter shows an absent key as an empty cell.
		if(type == 1){
			adapter = new SimpleAdapter(this, data,
					R.layout.sr_pie_list_item_type1, new String[] {"name", "manager", "user_count0","user_count1", "user_count2","user_count3","user_count4","user_count5","user_count6"}, new int[] {
					R.id.name, R.id.manager, R.id.user_count0,R.id.user_count1, R.id.user_count2,
					R.id.user_count3,R.id.user_count4, R.id.user_count5,R.id.user_count6 });
		}else if(type == 5){
			adapter = new SimpleAdapter(this, data,
					R.layout.sr_pie_list_item_type5, new String[] {"name", "manager", "user_count0","user_count1", "user_count2","user_count3","user_count4","user_count5","user_count6"}, new int[] {
					R.id.name, R.id.manager, R.id.user_count0,R.id.user_count1, R.id.user_count2,
					R.id.user_count3,R.id.user_count4, R.id.user_count5,R.id.user_count6 });
		}else{
			adapter = new SimpleAdapter(this, data,
					R.layout.sr_pie_list_item, new String[] {"name", "manager", "user_count0","user_count1", "user_count2","user_count3","user_count4","user_count5","user_count6"}, new int[] {
					R.id.name, R.id.manager, R.id.user_count0,R.id.user_count1, R.id.user_count2,
					R.id.user_count3,R.id.user_count4, R.id.user_count5,R.id.user_count6 });
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 0 is treated as a non-data entry and position n maps to data1[n-1]. The
				// bound position<=data1.size() also skips everything after the last data row, such
				// as the type 1 totals row and the chart footers.
				if(data1!=null){
					switch (type) {
						case 1:
							// Type 1 passes the whole row object to the detail screen, together
							// with the current date field texts and queryType.
							if(data1.size()>0&&position>0&&position<=data1.size()){
								String startDate = tv_start_time1.getText().toString().trim();
								String endDate = tv_end_time1.getText().toString().trim();

								AnalysisVo item =data1.get(position-1);
								Intent i = new Intent(context, SchoolRepairPieDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("map", item);
								bundle.putString("startDate",startDate);
								bundle.putString("endDate",endDate);
								bundle.putString("type",queryType);
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(i);

							}
							break;
						case 2:
							if(data1.size()>0&&position>0&&position<=data1.size()){
								// Types 2 and 5 need a worker with a non-empty user id; rows
								// without one do nothing when clicked.
								if(data1.get(position-1)!=null && data1.get(position-1).getWorker()!=null){
									TeamWorker item =data1.get(position-1).getWorker();
									if(item!=null&&!TextUtils.isEmpty(item.getUserId())){
										String startDate = tv_start_time1.getText().toString().trim();
										String endDate = tv_end_time1.getText().toString().trim();
										Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("TeamWorker", item);
										bundle.putString("startDate",startDate);
										bundle.putString("endDate",endDate);
										bundle.putString("type",queryType);
										i.putExtras(bundle);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(i);

									}
								}
							}
							break;
						case 3:
							if(data1.size()>0&&position>0&&position<=data1.size()){
								AnalysisVo item =data1.get(position-1);
								// Type 3 opens the personal detail screen keyed by the premises; a
								// missing premises or an empty id leaves the click without effect.
								Premises premises = item.getPremises();
								if(premises!=null&&!TextUtils.isEmpty(premises.getId())){
									String startDate = tv_start_time1.getText().toString().trim();
									String endDate = tv_end_time1.getText().toString().trim();
									Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("Premises", premises);
									bundle.putString("startDate",startDate);
									bundle.putString("endDate",endDate);
									bundle.putString("type",queryType);
									i.putExtras(bundle);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(i);

								}
							}
							break;
						case 4:
							if(data1.size()>0&&position>0&&position<=data1.size()){
								AnalysisVo item =data1.get(position-1);
								Project project = item.getProject();
								// Type 4 needs both a project id and a category id before it opens
								// the detail screen.
								if(project!=null&&!TextUtils.isEmpty(project.getId())&&!TextUtils.isEmpty(project.getCategoryId())){
									String startDate = tv_start_time1.getText().toString().trim();
									String endDate = tv_end_time1.getText().toString().trim();
									Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("Project", project);
									bundle.putString("startDate",startDate);
									bundle.putString("endDate",endDate);
									bundle.putString("type",queryType);
									i.putExtras(bundle);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(i);

								}
							}
							break;
						case 5:
							if(data1.size()>0&&position>0&&position<=data1.size()&&data1.get(position-1)!=null && data1.get(position-1).getWorker()!=null){
								TeamWorker item =data1.get(position-1).getWorker();
								if(item!=null&&!TextUtils.isEmpty(item.getUserId())){
									String startDate = tv_start_time1.getText().toString().trim();
									String endDate = tv_end_time1.getText().toString().trim();
									Intent i = new Intent(context, SchoolRepairPersonalDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("TeamWorker", item);
									bundle.putString("startDate",startDate);
									bundle.putString("endDate",endDate);
									bundle.putString("type",queryType);
									i.putExtras(bundle);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(i);

								}
							}
							break;
						default:
							break;
					}
				}
			}
		});

		// Adds six footers, one per names1 entry, in names1 order. Type 0 gets no charts, and code
		// that reads charts 0 to 5 assumes they exist.
		if (type!=0) {
			addChart(names1[0]);
			addChart(names1[1]);
			addChart(names1[2]);
			addChart(names1[3]);
			addChart(names1[4]);
			addChart(names1[5]);
		}

		// The date panel starts hidden; the right title button shows it.
		ll_time1 = (LinearLayout)findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.GONE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		tv_start_time1 = (TextView)findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView)findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Start empty and end today means the first load uses the period query, because a date
		// range needs both fields filled. Today is formatted yyyy-MM-dd to match what pickDate
		// writes, which string comparison of dates depends on.
		tv_start_time1.setText("");
		tv_end_time1.setText(today);
		tv_ok1 = (TextView)findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
	}

	/**
	 * Sets header texts and the row's weight sum for each type. Type 4 moves columns one place
	 * left: the manager cell carries the repair-count title and user_count0 onward carry fees and
	 * counts. Type 5 shows only three figure columns, and types 1 and 4 hide the last cell.
	 */
	private void setLayoutTitle(){
		switch (type) {
			case 1:
				fwjd_pie_title.setWeightSum(9);
				name.setText("序号");
				manager.setText("承修单位");
				userCount0.setText(names1[0]);
				userCount1.setText(names1[1]);
				userCount2.setText(names1[2]);
				userCount3.setText(names1[3]);
				userCount4.setText(names1[4]);
				userCount5.setText(names1[5]);
				userCount6.setVisibility(View.GONE);
				break;
			case 2:
				fwjd_pie_title.setWeightSum(10);
				name.setText("单位名称");
				manager.setText("维修工");
				userCount0.setText("工作总量(次)");
				userCount1.setText("维修费总额(元)");
				userCount2.setText("有偿(次)");
				userCount3.setText("工时费(元)");
				userCount4.setText("无偿(次)");
				userCount5.setText("工时费(元)");
				userCount6.setText("明细");
				break;
			case 3:
				fwjd_pie_title.setWeightSum(10);
				name.setText("区域楼宇");
				manager.setText("维修工");
				userCount0.setText("工作总量(次)");
				userCount1.setText("工时费总额(元)");
				userCount2.setText("有偿(次)");
				userCount3.setText("工时费(元)");
				userCount4.setText("无偿(次)");
				userCount5.setText("工时费(元)");
				userCount6.setText("明细");
				break;
			case 4:
				fwjd_pie_title.setWeightSum(10);
				name.setText("维修项目");
				manager.setText("工作总量(次)");
				userCount0.setText("维修费总额(元)");
				userCount1.setText("有偿(次)");
				userCount2.setText("工时费(元)");
				userCount3.setText("无偿(次)");
				userCount4.setText("工时费(元)");
				userCount5.setText("明细");
				userCount6.setVisibility(View.GONE);
				break;
			case 5:
				fwjd_pie_title.setWeightSum(6);
				name.setText("单位名称");
				manager.setText("维修工");
				userCount0.setText("工作总量(次)");
				userCount1.setText("返修工作量(次)");
				userCount2.setText("返修率(%)");
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Every header cell gets the listener, but onClick sorts only for user_count0 to
		// user_count5.
		manager.setOnClickListener(this);
		userCount0.setOnClickListener(this);
		userCount1.setOnClickListener(this);
		userCount2.setOnClickListener(this);
		userCount3.setOnClickListener(this);
		userCount4.setOnClickListener(this);
		userCount5.setOnClickListener(this);
		userCount6.setOnClickListener(this);
	}

	/**
	 * Inflates one chart footer with its pie hidden and its bar shown, adds it to the list, and
	 * stores its views in the three parallel lists at the same index. The call order therefore
	 * decides which figure each footer shows.
	 */
	private void addChart(String text){
		View view=getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
		TextView pie_change = (TextView) view.findViewById(R.id.pie_change);
		TextView pie_title = (TextView) view.findViewById(R.id.pie_title);
		pie_title.setText(text);
		PieChart pie=(PieChart) view.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart bar=(HorizontalBarChart) view.findViewById(R.id.spread_bar_chart);
		pie_change.setText("");
		pie.setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);
		listView.addFooterView(view);
		pieCharts.add(pie);
		horizontalBarCharts.add(bar);
		viewList.add(view);
	}

	/**
	 * Draws one figure into a footer's bar chart and also fills its hidden pie. Nothing happens
	 * unless the labels and both entry lists are non-empty, so a figure whose labels all came out
	 * missing keeps whatever chart it had before.
	 */
	private void showPie(HorizontalBarChart mBarChart,PieChart mChart,ArrayList<String> xValues,ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar){
		if(xValues.size()!=0&&yValues.size()!=0 && yValuesBaar.size()!=0){
			// Copies are passed to the chart data because the caller clears and refills its own
			// lists right after this call for the next figure.
			ArrayList<String> xValues2=new ArrayList<String>();
			ArrayList<Entry> yValues2=new ArrayList<Entry>();
			ArrayList<BarEntry> yValuesBaar2=new ArrayList<BarEntry>();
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
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.tv_tab_1:
				// The index comes from the tag set in addTab. Index 0 maps to queryType "1", 1 to
				// "0", 2 to "2" and 3 to "3". The tabs are redrawn first, so the highlight moves
				// before the reload starts.
				int index =(Integer) v.getTag();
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
					default:
						break;
				}

				// The period takes effect only when the date fields do not both hold a date;
				// otherwise the range is queried and the new queryType is only stored for the
				// detail screens.
				getData();
				break;
			case R.id.right_button:
				if(isShowTime) {
					ll_time1.setVisibility(View.GONE);
				}else{
					ll_time1.setVisibility(View.VISIBLE);
				}
				// Flips isShowTime after applying it, so each click alternates the panel.
				isShowTime = isShowTime ? false : true;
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
			// Reloads with whatever the date fields hold; a start later than the end is refused
			// with a toast.
			case R.id.tv_ok1:
				getReceivePlans();
				break;
			// Every sortable header follows the same steps: set SortNormal to its column, flip
			// isFirst and derive isUp from it. The first header click anywhere sorts larger values
			// first, the next sorts smaller first, and so on across columns. Empty header cells do
			// nothing.
			case R.id.user_count2:
				String user_count2 = ((TextView)v).getText().toString();
				if(!TextUtils.isEmpty(user_count2)){
					SortNormal=2;
					if(isFirst){
						isFirst = false;
						isUp = true;
					}else{
						isFirst = true;
						isUp = false;
					}
					sortListData();
				}
				break;
			case R.id.user_count3:
				String user_count3 = ((TextView)v).getText().toString();
				if(!TextUtils.isEmpty(user_count3)){
					SortNormal=3;
					if(isFirst){
						isFirst = false;
						isUp = true;
					}else{
						isFirst = true;
						isUp = false;
					}
					sortListData();
				}
				break;
			case R.id.user_count4:
				String user_count4 = ((TextView)v).getText().toString();
				if(!TextUtils.isEmpty(user_count4)){
					SortNormal=4;
					if(isFirst){
						isFirst = false;
						isUp = true;
					}else{
						isFirst = true;
						isUp = false;
					}
					sortListData();
				}
				break;
			case R.id.user_count5:
				String user_count5 = ((TextView)v).getText().toString();
				if(!TextUtils.isEmpty(user_count5)){
					SortNormal=5;
					if(isFirst){
						isFirst = false;
						isUp = true;
					}else{
						isFirst = true;
						isUp = false;
					}
					sortListData();
				}
				break;
			// Column 0; for types 2, 4 and 5 SortListData reads it as comparator case 1.
			case R.id.user_count0:
				String user_count0 = ((TextView)v).getText().toString();
				if(!TextUtils.isEmpty(user_count0)){
					SortNormal=0;
					if(isFirst){
						isFirst = false;
						isUp = true;
					}else{
						isFirst = true;
						isUp = false;
					}
					sortListData();
				}
				break;
			case R.id.user_count1:
				String user_count1 = ((TextView)v).getText().toString();
				if(!TextUtils.isEmpty(user_count1)){
					SortNormal=1;
					if(isFirst){
						isFirst = false;
						isUp = true;
					}else{
						isFirst = true;
						isUp = false;
					}
					sortListData();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Re-sorts data1 by the clicked column and rebuilds the table maps in the new order; the
	 * charts are not redrawn. With no rows it clears the table and hides all charts and footers,
	 * which requires all six footers to exist.
	 */
	private void sortListData() {
		if(data1==null||data1.size()==0){
			data.clear();
			adapter.notifyDataSetChanged();
			horizontalBarCharts.get(0).setVisibility(View.GONE);
			pieCharts.get(0).setVisibility(View.GONE);
			horizontalBarCharts.get(1).setVisibility(View.GONE);
			pieCharts.get(1).setVisibility(View.GONE);
			horizontalBarCharts.get(2).setVisibility(View.GONE);
			pieCharts.get(2).setVisibility(View.GONE);
			horizontalBarCharts.get(3).setVisibility(View.GONE);
			pieCharts.get(3).setVisibility(View.GONE);
			horizontalBarCharts.get(4).setVisibility(View.GONE);
			pieCharts.get(4).setVisibility(View.GONE);
			horizontalBarCharts.get(5).setVisibility(View.GONE);
			pieCharts.get(5).setVisibility(View.GONE);
			if(viewList!=null&&viewList.size()>0){
				for (View view :viewList) {
					view.setVisibility(View.GONE);
				}
			}
		}else{
			showProcess();
			// Sorting reorders data1 in place, which keeps row clicks, read through
			// data1[position-1], aligned with the rebuilt maps.
			Collections.sort(data1,new SortListData());
			// Flips isUp after the sort; the next header click sets it again from isFirst before
			// sorting.
			if(isUp){
				isUp = false;
			}else{
				isUp = true;
			}
			data.clear();
			for(int i=0;i<data1.size();i++){
				AnalysisVo item =data1.get(i);
				if(item!=null){
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Label columns per type mirror those built in getReceivePlans. Type 1
					// renumbers rows 1, 2, 3 in the new order rather than keeping their earlier
					// numbers.
					if (type==1) {
						map.put("name",""+(i+1));
						if(item!=null&&item.getTeam()!=null&&item.getTeam().getName()!=null){
							map.put("manager", item.getTeam().getName());
						}
					}else if (type==2) {
						// Type 2 shows the worker's team name and, when not empty, the worker's
						// nickname. A missing part leaves that key absent, which shows as an empty
						// cell.
						if(item!=null&&item.getWorker()!=null&&item.getWorker().getTeam()!=null){
							map.put("name",item.getWorker().getTeam().getName());
						}
						if(item!=null&&item.getWorker()!=null&&item.getWorker().getUser()!=null&&!TextUtils.isEmpty(item.getWorker().getUser().getNickName())){
							map.put("manager", item.getWorker().getUser().getNickName());
						}
					}else if (type==3) {
						if(item!=null&&item.getPremises()!=null&&item.getPremises().getName()!=null){
							map.put("name",item.getPremises().getName());
						}
						if(item!=null&&item.getPremises()!=null&&item.getPremises().getPicUser()!=null&&!TextUtils.isEmpty(item.getPremises().getPicUser().getNickName())){
							map.put("manager", item.getPremises().getPicUser().getNickName());
						}
					}else if (type==4) {
						if(item!=null&&item.getProject()!=null&&item.getProject().getName()!=null){
							map.put("name",item.getProject().getName());
						}
					}else if (type == 5) {
						if(item!=null && item.getWorker()!=null && item.getWorker().getTeam()!=null){
							map.put("name",item.getWorker().getTeam().getName());
						}
						// Type 5 prefers the employee name and falls back to the nickname, which
						// may itself be null or empty here.
						if(item!=null && item.getWorker()!=null && item.getWorker().getUser()!=null&&item.getWorker().getUser().getUserMember()!=null
								&&item.getWorker().getUser().getUserMember().getEmployeeBean()!=null&&!TextUtils.isEmpty(item.getWorker().getUser()
								.getUserMember().getEmployeeBean().getName())){
							map.put("manager", item.getWorker().getUser()
									.getUserMember().getEmployeeBean().getName());
						}else if(item!=null && item.getWorker()!=null && item.getWorker().getUser()!=null){
							map.put("manager",item.getWorker().getUser().getNickName());
						}
					}
					// DecimalFormat ".00" writes no integer digit for values under 1, so 0.5
					// becomes ".50" and 0 becomes ".00". The startsWith check adds a leading "0",
					// giving "0.50" and "0.00"; values of 1 or more, such as 12.5 as "12.50", pass
					// unchanged.
					DecimalFormat df2 = new DecimalFormat(".00");
					switch (type) {
						case 1:
							map.put("user_count0", String.valueOf(item.getRepairCount()));
							float t = item.getTotalSales();
							map.put("user_count1", df2.format(t).startsWith(".") ? "0"+df2.format(t) : df2.format(t));
							map.put("user_count2", String.valueOf(item.getPaidCount()));
							float p = item.getPaidSales();
							map.put("user_count3", df2.format(p).startsWith(".") ? "0"+df2.format(p) : df2.format(p));
							map.put("user_count4", String.valueOf(item.getUnpaidCount()));
							float u = item.getUnpaidSales();
							map.put("user_count5", df2.format(u).startsWith(".") ? "0"+df2.format(u) : df2.format(u));
							map.put("user_count6", "");
							break;
						case 2:
							map.put("user_count0", String.valueOf(item.getRepairCount()));
							float t2 = item.getTotalSales();
							map.put("user_count1", df2.format(t2).startsWith(".") ? "0"+df2.format(t2) : df2.format(t2));
							map.put("user_count2", String.valueOf(item.getPaidCount()));
							float p2 = item.getPaidSales();
							map.put("user_count3", df2.format(p2).startsWith(".") ? "0"+df2.format(p2) : df2.format(p2));
							map.put("user_count4", String.valueOf(item.getUnpaidCount()));
							float u2 = item.getUnpaidSales();
							map.put("user_count5", df2.format(u2).startsWith(".") ? "0"+df2.format(u2) : df2.format(u2));
							map.put("user_count6", "");//明细
							break;
						case 3:
							map.put("user_count0", String.valueOf(item.getRepairCount()));
							float t3 = item.getTotalSales();
							map.put("user_count1", df2.format(t3).startsWith(".") ? "0"+df2.format(t3) : df2.format(t3));//工时费总额
							map.put("user_count2", String.valueOf(item.getPaidCount()));
							float p3 = item.getPaidSales();
							map.put("user_count3", df2.format(p3).startsWith(".") ? "0"+df2.format(p3) : df2.format(p3));//有偿工时费
							map.put("user_count4", String.valueOf(item.getUnpaidCount()));
							float u3 = item.getUnpaidSales();
							map.put("user_count5", df2.format(u3).startsWith(".") ? "0"+df2.format(u3) : df2.format(u3));//无偿
							map.put("user_count6", "");//明细
							break;
						case 4:
							// Type 4 puts the repair count in the manager column and moves each
							// later figure one column left, matching its header.
							map.put("manager", String.valueOf(item.getRepairCount()));
							float t4 = item.getTotalSales();
							map.put("user_count0", df2.format(t4).startsWith(".") ? "0"+df2.format(t4) : df2.format(t4));
							map.put("user_count1", String.valueOf(item.getPaidCount()));
							float p4 = item.getPaidSales();
							map.put("user_count2", df2.format(p4).startsWith(".") ? "0"+df2.format(p4) : df2.format(p4));
							map.put("user_count3", String.valueOf(item.getUnpaidCount()));
							float u4 = item.getUnpaidSales();
							map.put("user_count4", df2.format(u4).startsWith(".") ? "0"+df2.format(u4) : df2.format(u4));
							map.put("user_count5","");
							map.put("user_count6", "");
							break;
						case 5:
							map.put("user_count0", String.valueOf(item.getRepairCount()));
							map.put("user_count1", String.valueOf(item.getReworkCount()));
							// Rework rate in percent: 3 reworks out of 12 repairs gives 300/12 =
							// 25, shown as "25.00". The 100f factor keeps the division out of
							// integer arithmetic. With zero repairs the rate stays 0 and shows as
							// "0.00".
							double rate = 0.00;
							if(item.getRepairCount()!=0){
								rate = (item.getReworkCount()*100f/item.getRepairCount());
							}
							map.put("user_count2",df2.format(rate).startsWith(".") ? "0"+df2.format(rate) : df2.format(rate));

							map.put("user_count4", "");
							map.put("user_count5", "");
							map.put("user_count6", "");
							break;
						default:
							break;
					}
					data.add(map);
				}
			}
			// Type 1 appends a totals row from analysisVo after the data rows. Its position lies
			// past data1.size(), so row clicks ignore it.
			DecimalFormat df2 = new DecimalFormat(".00");
			switch (type) {
				case 1:
					HashMap<String, Object> totalMap = new HashMap<String, Object>();
					totalMap.put("name", "");
					totalMap.put("manager", "合计");
					totalMap.put("user_count0", String.valueOf(analysisVo.getRepairCount()));
					float t = analysisVo.getTotalSales();
					totalMap.put("user_count1", df2.format(t).startsWith(".") ? "0"+df2.format(t) : df2.format(t));
					totalMap.put("user_count2", "" + String.valueOf(analysisVo.getPaidCount()));
					float p = analysisVo.getPaidSales();
					totalMap.put("user_count3", df2.format(p).startsWith(".") ? "0"+df2.format(p) : df2.format(p));
					totalMap.put("user_count4", "" + String.valueOf(analysisVo.getUnpaidCount()));
					float u = analysisVo.getUnpaidSales();
					totalMap.put("user_count5", df2.format(u).startsWith(".") ? "0"+df2.format(u) : df2.format(u));
					totalMap.put("user_count6", "");
					data.add(totalMap);
					break;

				default:
					break;
			}
			adapter.notifyDataSetChanged();
			stopProcess();
		}
	}

	/**
	 * Opens the calendar dialog and writes the picked day into the clicked field as yyyy-MM-dd,
	 * with month and day zero-padded. The padding matters because getReceivePlans compares dates
	 * as strings: unpadded, a month 10 would sort before month 9, since '1' comes before '9'.
	 */
	private void pickDate(final int id) {
		final TextView tv = (TextView)findViewById(id);
		dialog = new MyLandCalendarDialog(SchoolRepairPieActivity.this, "选择日期",
				new OnChooseListener() {
					@Override
					public void onDaySelecte(int day, int month, int year, String week) {
						Log.i("calendar", " dialog="+dialog);
						if(dialog !=null){
							dialog.dismiss();
						}
						String monStr = "";
						String dayStr = "";
						// Month 3 becomes "03" and 11 stays "11"; the day is padded the same way.
						if(month<10){
							monStr = "0"+month;
						}else{
							monStr = ""+month;
						}
						if(day<10){
							dayStr = "0"+day;
						}else{
							dayStr = ""+day;
						}
						tv.setText(year+"-"+monStr+"-"+dayStr);
					}
				});
		dialog.show();
	}

	/**
	 * Rebuilds the period tabs from scratch on every call so that only the tab at index looks
	 * selected. Two tabs are created, and each stores its index as a tag for onClick.
	 */
	private void addTab(int index) {
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 2; i++) {
			RelativeLayout tabLayout = (RelativeLayout) LayoutInflater
					.from(this).inflate(R.layout.paper_tab_layout, null, true);
			tabLayout
					.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabButton = (TextView) tabLayout
					.findViewById(R.id.tv_tab_1);
			tabButton.setOnClickListener(this);
			tabButton.setTag(i);
			TextView tabLine = (TextView) tabLayout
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
				default:
					break;
			}

			if (i == index) { // 当前选中的标签
				tabButton.setTextColor(Color.WHITE);
				tabLine.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton.setTextColor(Color.parseColor("#eeeeee"));
				tabLine.setBackgroundColor(Color.TRANSPARENT);
			}
			// Each tab gets half the display width, so the two tabs fill one row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(tabLayout, params);
		}
	}

	/**
	 * Sets up a pie with a 60 percent hole that shows each slice as a share of the total, with two
	 * decimals and a % sign.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(60f);  // 半径
		pieChart.setTransparentCircleRadius(64f); // 半透明圈
		pieChart.setDescription("");    // 饼状图描述
		pieChart.setDrawCenterText(true); // 饼状图中间可以添加文字
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90); // 初始旋转角度
		pieChart.setRotationEnabled(true); // 可以手动旋转
		pieChart.setUsePercentValues(true); // 显示百分比

		// 中间文字
		pieChart.setCenterText("");
		// With percent values on, a slice worth a quarter arrives as 25 and shows as "25.00%". A
		// value under 1, such as 0.5, formats as ".50" and gets a leading zero, giving "0.50%".
		pieData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex,
											ViewPortHandler viewPortHandler) {
				return new DecimalFormat("##.00").format(value).startsWith(".") ? "0"+new DecimalFormat("##.00").format(value) +"%" : new DecimalFormat("##.00").format(value) +"%";
			}
		});

		// 设置数据
		pieChart.setData(pieData);
		// 获取图例
		Legend mLegend = pieChart.getLegend();
		// 图例显示在图表右侧
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		// 设置动画
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * Wraps the entries in a single pie data set with sixteen fixed colors; MPAndroidChart picks
	 * colors by index modulo the list size, so they repeat after sixteen slices.
	 */
	private PieData getPieData(ArrayList<String> xValues,ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar) {
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);    // 设置个饼状图之间的距离

		ArrayList<Integer> colors = new ArrayList<Integer>();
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
		// 选中时饼块突出 5dp
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Five dp in pixels: densityDpi/160 is the density scale, so a 480 dpi screen gives 5 * 3
		// = 15.
		float px = 5 * (metrics.densityDpi / 160f);
		pieDataSet.setSelectionShift(px);

		PieData pieData = new PieData(xValues,pieDataSet);
		return pieData;
	}

	/**
	 * Loads statistics for the current type and fills the table and charts. With both date fields
	 * filled and in order it calls the date-range endpoint with startDate and endDate; otherwise
	 * it calls the period endpoint with type=queryType. Types 2 and 5 use the same worker
	 * endpoints and differ only in how rows are shown.
	 */
	private void getReceivePlans() {
		String startDate = tv_start_time1.getText().toString().trim();
		String endDate = tv_end_time1.getText().toString().trim();
		String mySendNoteUrl = "";
		if(type == 1){
			mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/team/getByType";
		}else if(type == 2) {
			mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/worker/getByType";
		}else if(type == 3){
			mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/premises/getByType";
		}else if(type == 4){
			mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/project/getByType";
		}else if(type == 5) {
			mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/worker/getByType";
		}
		// Every request carries the college id from AppConstants plus the user id and token id
		// from AppConstants.TOKENINFO.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// If only one date is filled, the range is ignored and the period query is used.
		if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)){
			// String comparison orders these dates correctly because both are zero-padded
			// yyyy-MM-dd. The early return comes before showProcess, so no progress indicator is
			// left running.
			if(startDate.compareTo(endDate)>0){
				showCustomToast("开始日期不能大于结束日期");
				return;
			}
			params.addQueryStringParameter("startDate", startDate);
			params.addQueryStringParameter("endDate", endDate);
			if(type == 1){
				mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/team/get";
			}else if(type == 2) {
				mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/worker/get";
			}else if(type == 3){
				mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/premises/get";
			}else if(type == 4){
				mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/project/get";
			}else if(type == 5) {
				mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/worker/get";
			}
		}else{
			params.addQueryStringParameter("type", queryType);
		}
		Logs.log(params);
		// The success, JSON-error and failure paths of the callback each call stopProcess to match
		// this call.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				mySendNoteUrl,
				params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据学校id获取服务监督类别统计数据 **************************"+ result);
							JSONObject object = new JSONObject(result);
							if (object != null) {
								// Only code 200 with a body changes the screen; code 200 without a
								// body leaves the table as it was.
								if (object.has("code") && object.optInt("code") == 200) {

									if (object.has("body")) {
										JSONObject obj = object.getJSONObject("body");
										 // Parsing happens in the callback; all view work below is
										 // posted to handler.
										 final AnalysisTotalVo analysisTotalVo =JSONBuilder.getBuilder()
												.jsonToObject(obj.toString(), AnalysisTotalVo.class);
										handler.post(new Runnable() {
											@Override
											public void run() {

												// A null parse result keeps the previous data1 and
												// analysisVo, so the table is rebuilt from the old
												// rows.
												if(analysisTotalVo!=null){
													data1 = analysisTotalVo.getData();
													analysisVo = analysisTotalVo.getTotal();
												}

												// Rows appear in the server's order; an earlier
												// header sort is not reapplied, although isFirst
												// keeps its state.
												if(data1!=null&&data1.size()!=0){
													if(viewList!=null&&viewList.size()>0){
														for (View view :viewList) {
															// Footers are shown only for type 1. For other types
															// the bar visibility set below has no visible
															// effect, because the whole footer is hidden.
															if(type==1){
																view.setVisibility(View.VISIBLE);
															}else {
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
													horizontalBarCharts.get(3).setVisibility(View.VISIBLE);
													pieCharts.get(3).setVisibility(View.GONE);
													horizontalBarCharts.get(4).setVisibility(View.VISIBLE);
													pieCharts.get(4).setVisibility(View.GONE);
													horizontalBarCharts.get(5).setVisibility(View.VISIBLE);
													pieCharts.get(5).setVisibility(View.GONE);
													// One pass builds both the table maps and the first
													// chart's series, repair counts. Each label is the
													// name the table shows for that type, added only
													// when present, while an entry is added for every
													// row.
													data.clear();
													ArrayList<String> xValues = new ArrayList<String>();
													ArrayList<Entry> yValues = new ArrayList<Entry>();
													ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
													for(int i=0;i<data1.size();i++){
														AnalysisVo item = data1.get(i);
														HashMap<String, Object> map = new HashMap<String, Object>();
														// Type 1 numbers rows from 1 and labels them with
														// the team name.
														if (type==1) {
															map.put("name",""+(i+1));
															if(item!=null&&item.getTeam()!=null&&item.getTeam().getName()!=null){
																map.put("manager", item.getTeam().getName());
																xValues.add(item.getTeam().getName());
															}
														}else if (type==2) {
															if(item!=null&&item.getWorker()!=null&&item.getWorker().getTeam()!=null){
																map.put("name",item.getWorker().getTeam().getName());
															}
															if(item!=null&&item.getWorker()!=null&&item.getWorker().getUser()!=null&&!TextUtils.isEmpty(item.getWorker().getUser().getNickName())){
																map.put("manager", item.getWorker().getUser().getNickName());
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}else if (type==3) {
															if(item!=null&&item.getPremises()!=null&&item.getPremises().getName()!=null){
																map.put("name",item.getPremises().getName());
																xValues.add(item.getPremises().getName());
															}
															if(item!=null&&item.getPremises()!=null&&item.getPremises().getPicUser()!=null&&!TextUtils.isEmpty(item.getPremises().getPicUser().getNickName())){
																map.put("manager", item.getPremises().getPicUser().getNickName());
															}
														}else if (type==4) {
															if(item!=null&&item.getProject()!=null&&item.getProject().getName()!=null){
																map.put("name",item.getProject().getName());
																xValues.add(item.getProject().getName());
															}
														}else if (type == 5) {
															if(item!=null && item.getWorker()!=null && item.getWorker().getTeam()!=null){
																map.put("name",item.getWorker().getTeam().getName());
															}

															if(item!=null && item.getWorker()!=null && item.getWorker().getUser()!=null&&item.getWorker().getUser().getUserMember()!=null
																	&&item.getWorker().getUser().getUserMember().getEmployeeBean()!=null&&!TextUtils.isEmpty(item.getWorker().getUser()
																	.getUserMember().getEmployeeBean().getName())){
																map.put("manager", item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
																xValues.add(item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
															}else if(item!=null && item.getWorker()!=null && item.getWorker().getUser()!=null){
																map.put("manager", item.getWorker().getUser().getNickName());
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}
														// The entry's x index is the row index i, so bar k
														// is built from data1[k].
														yValues.add(new Entry(item.getRepairCount(), i));
														yValuesBaar.add(new BarEntry(item.getRepairCount(), i));
														DecimalFormat df2 = new DecimalFormat(".00");
														switch (type) {
															case 1:
																map.put("user_count0", String.valueOf(item.getRepairCount()));
																float t = item.getTotalSales();
																map.put("user_count1", df2.format(t).startsWith(".") ? "0"+df2.format(t) : df2.format(t));
																map.put("user_count2", String.valueOf(item.getPaidCount()));
																float p = item.getPaidSales();
																map.put("user_count3", df2.format(p).startsWith(".") ? "0"+df2.format(p) : df2.format(p));
																map.put("user_count4", String.valueOf(item.getUnpaidCount()));
																float u = item.getUnpaidSales();
																map.put("user_count5", df2.format(u).startsWith(".") ? "0"+df2.format(u) : df2.format(u));
																map.put("user_count6", "");
																break;
															case 2:
																map.put("user_count0", String.valueOf(item.getRepairCount()));
																float t2 = item.getTotalSales();
																map.put("user_count1", df2.format(t2).startsWith(".") ? "0"+df2.format(t2) : df2.format(t2));
																map.put("user_count2", String.valueOf(item.getPaidCount()));
																float p2 = item.getPaidSales();
																map.put("user_count3", df2.format(p2).startsWith(".") ? "0"+df2.format(p2) : df2.format(p2));
																map.put("user_count4", String.valueOf(item.getUnpaidCount()));
																float u2 = item.getUnpaidSales();
																map.put("user_count5", df2.format(u2).startsWith(".") ? "0"+df2.format(u2) : df2.format(u2));
																map.put("user_count6", "");//明细
																break;
															case 3:
																map.put("user_count0", String.valueOf(item.getRepairCount()));
																float t3 = item.getTotalSales();
																map.put("user_count1", df2.format(t3).startsWith(".") ? "0"+df2.format(t3) : df2.format(t3));//工时费总额
																map.put("user_count2", String.valueOf(item.getPaidCount()));
																float p3 = item.getPaidSales();
																map.put("user_count3", df2.format(p3).startsWith(".") ? "0"+df2.format(p3) : df2.format(p3));//有偿工时费
																map.put("user_count4", String.valueOf(item.getUnpaidCount()));
																float u3 = item.getUnpaidSales();
																map.put("user_count5", df2.format(u3).startsWith(".") ? "0"+df2.format(u3) : df2.format(u3));//无偿
																map.put("user_count6", "");//明细
																break;
															case 4:
																// Same one-column-left layout for type 4 as in
																// sortListData.
																map.put("manager", String.valueOf(item.getRepairCount()));
																float t4 = item.getTotalSales();
																map.put("user_count0", df2.format(t4).startsWith(".") ? "0"+df2.format(t4) : df2.format(t4));
																map.put("user_count1", String.valueOf(item.getPaidCount()));
																float p4 = item.getPaidSales();
																map.put("user_count2", df2.format(p4).startsWith(".") ? "0"+df2.format(p4) : df2.format(p4));
																map.put("user_count3", String.valueOf(item.getUnpaidCount()));
																float u4 = item.getUnpaidSales();
																map.put("user_count4", df2.format(u4).startsWith(".") ? "0"+df2.format(u4) : df2.format(u4));
																map.put("user_count5","");
																map.put("user_count6", "");
																break;
															case 5:
																map.put("user_count0", String.valueOf(item.getRepairCount()));
																map.put("user_count1", String.valueOf(item.getReworkCount()));
																// Same rework-rate rule as in sortListData: zero
																// repairs give 0.00, and 1 rework of 8 repairs gives
																// 12.5, shown as "12.50".
																double rate = 0.00;
																if(item.getRepairCount()!=0){
																	rate = (item.getReworkCount()*100f/item.getRepairCount());
																}
																map.put("user_count2",df2.format(rate).startsWith(".") ? "0"+df2.format(rate) : df2.format(rate));

																break;
															default:
																break;
														}
														data.add(map);
													}
													// The totals row is built for type 1 only, from
													// analysisVo, after the data rows.
													DecimalFormat df2 = new DecimalFormat(".00");
													switch (type) {
														case 1:
															HashMap<String, Object> totalMap = new HashMap<String, Object>();
															totalMap.put("name", "");
															totalMap.put("manager", "合计");
															totalMap.put("user_count0", String.valueOf(analysisVo.getRepairCount()));
															float t = analysisVo.getTotalSales();
															totalMap.put("user_count1", df2.format(t).startsWith(".") ? "0"+df2.format(t) : df2.format(t));
															totalMap.put("user_count2", "" + String.valueOf(analysisVo.getPaidCount()));
															float p = analysisVo.getPaidSales();
															totalMap.put("user_count3", df2.format(p).startsWith(".") ? "0"+df2.format(p) : df2.format(p));
															totalMap.put("user_count4", "" + String.valueOf(analysisVo.getUnpaidCount()));
															float u = analysisVo.getUnpaidSales();
															totalMap.put("user_count5", df2.format(u).startsWith(".") ? "0"+df2.format(u) : df2.format(u));
															totalMap.put("user_count6", "");
															data.add(totalMap);
															break;

														default:
															break;
													}
													adapter.notifyDataSetChanged();
													// Chart 0 shows the repair count per row.
													showPie(horizontalBarCharts.get(0),pieCharts.get(0),xValues,yValues,yValuesBaar);

													// The label and entry lists are cleared and refilled
													// for each remaining figure; showPie worked on
													// copies, so clearing does not touch the chart just
													// drawn.
													xValues.clear();
													yValues.clear();
													yValuesBaar.clear();
													for(int i=0;i<data1.size();i++) {
														AnalysisVo item = data1.get(i);
														if (type == 1) {
															if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
																xValues.add(item.getTeam().getName());
															}
														} else if (type == 2) {
															// For type 2 the remaining charts label rows by the
															// officer's employee name, while chart 0 uses the
															// worker's nickname.
															if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
																	&& item.getOfficer().getUser().getUserMember() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean().getName() != null) {
																xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
															}
														} else if (type == 3) {
															if (item != null && item.getPremises() != null && item.getPremises().getName() != null) {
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
																xValues.add(item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
															} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}
														// Chart 1 shows the total fee per row.
														yValues.add(new Entry(item.getTotalSales(), i));
														yValuesBaar.add(new BarEntry(item.getTotalSales(), i));
													}
													showPie(horizontalBarCharts.get(1),pieCharts.get(1),xValues,yValues,yValuesBaar);


													xValues.clear();
													yValues.clear();
													yValuesBaar.clear();
													for(int i=0;i<data1.size();i++) {
														AnalysisVo item = data1.get(i);
														if (type == 1) {
															if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
																xValues.add(item.getTeam().getName());
															}
														} else if (type == 2) {
															if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
																	&& item.getOfficer().getUser().getUserMember() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean().getName() != null) {
																xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
															}
														} else if (type == 3) {
															if (item != null && item.getPremises() != null && item.getPremises().getName() != null) {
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
																xValues.add(item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
															} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}
														// Chart 2 shows the paid count per row.
														yValues.add(new Entry(item.getPaidCount(), i));
														yValuesBaar.add(new BarEntry(item.getPaidCount(), i));
													}
													showPie(horizontalBarCharts.get(2),pieCharts.get(2),xValues,yValues,yValuesBaar);

													xValues.clear();
													yValues.clear();
													yValuesBaar.clear();
													for(int i=0;i<data1.size();i++) {
														AnalysisVo item = data1.get(i);
														if (type == 1) {
															if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
																xValues.add(item.getTeam().getName());
															}
														} else if (type == 2) {
															if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
																	&& item.getOfficer().getUser().getUserMember() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean().getName() != null) {
																xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
															}
														} else if (type == 3) {
															if (item != null && item.getPremises() != null && item.getPremises().getName() != null) {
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
																xValues.add(item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
															} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}
														// Chart 3 shows the paid fee per row.
														yValues.add(new Entry(item.getPaidSales(), i));
														yValuesBaar.add(new BarEntry(item.getPaidSales(), i));
													}
													showPie(horizontalBarCharts.get(3),pieCharts.get(3),xValues,yValues,yValuesBaar);

													xValues.clear();
													yValues.clear();
													yValuesBaar.clear();
													for(int i=0;i<data1.size();i++) {
														AnalysisVo item = data1.get(i);
														if (type == 1) {
															if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
																xValues.add(item.getTeam().getName());
															}
														} else if (type == 2) {
															if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
																	&& item.getOfficer().getUser().getUserMember() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean().getName() != null) {
																xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
															}
														} else if (type == 3) {
															if (item != null && item.getPremises() != null && item.getPremises().getName() != null) {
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
																xValues.add(item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
															} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}
														// Chart 4 shows the unpaid count per row.
														yValues.add(new Entry(item.getUnpaidCount(), i));
														yValuesBaar.add(new BarEntry(item.getUnpaidCount(), i));
													}
													showPie(horizontalBarCharts.get(4),pieCharts.get(4),xValues,yValues,yValuesBaar);

													xValues.clear();
													yValues.clear();
													yValuesBaar.clear();
													for(int i=0;i<data1.size();i++) {
														AnalysisVo item = data1.get(i);
														if (type == 1) {
															if (item != null && item.getTeam() != null && item.getTeam().getName() != null) {
																xValues.add(item.getTeam().getName());
															}
														} else if (type == 2) {
															if (item != null && item.getOfficer() != null && item.getOfficer().getUser() != null
																	&& item.getOfficer().getUser().getUserMember() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean() != null && item.getOfficer().getUser()
																	.getUserMember().getEmployeeBean().getName() != null) {
																xValues.add(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
															}
														} else if (type == 3) {
															if (item != null && item.getPremises() != null && item.getPremises().getName() != null) {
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
																xValues.add(item.getWorker().getUser()
																		.getUserMember().getEmployeeBean().getName());
															} else if (item != null && item.getWorker() != null && item.getWorker().getUser() != null) {
																xValues.add(item.getWorker().getUser().getNickName());
															}
														}
														// Chart 5 shows the unpaid fee per row; the lists
														// are cleared afterwards.
														yValues.add(new Entry(item.getUnpaidSales(), i));
														yValuesBaar.add(new BarEntry(item.getUnpaidSales(), i));
													}
													showPie(horizontalBarCharts.get(5),pieCharts.get(5),xValues,yValues,yValuesBaar);
													xValues.clear();
													yValues.clear();
													yValuesBaar.clear();
												}else{
													// An empty or missing row list clears the table and
													// hides every chart and footer.
													data.clear();
													adapter.notifyDataSetChanged();
													horizontalBarCharts.get(0).setVisibility(View.GONE);
													pieCharts.get(0).setVisibility(View.GONE);
													horizontalBarCharts.get(1).setVisibility(View.GONE);
													pieCharts.get(1).setVisibility(View.GONE);
													horizontalBarCharts.get(2).setVisibility(View.GONE);
													pieCharts.get(2).setVisibility(View.GONE);
													horizontalBarCharts.get(3).setVisibility(View.GONE);
													pieCharts.get(3).setVisibility(View.GONE);
													horizontalBarCharts.get(4).setVisibility(View.GONE);
													pieCharts.get(4).setVisibility(View.GONE);
													horizontalBarCharts.get(5).setVisibility(View.GONE);
													pieCharts.get(5).setVisibility(View.GONE);
													if(viewList!=null&&viewList.size()>0){
														for (View view :viewList) {
															view.setVisibility(View.GONE);
														}
													}
												}
											}
										});
									}
								} else {
									// An error may carry its code and message inside
									// exceptionInfo; when present, the toast shows that inner code
									// and message instead of the top-level ones.
									if (object.has("exceptionInfo")) {
										object = object
												.getJSONObject("exceptionInfo");
									}
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							}
							// Runs right after the post, so the indicator can stop before the
							// posted Runnable has filled the table.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure leaves the table and charts as they were and only
						// shows a toast.
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Sets up a horizontal bar chart with zoom off and bar shadows on, formats bar values with two
	 * decimals, and animates the bars in over 2.5 seconds.
	 */
	private void showBarChart(HorizontalBarChart barChart,BarData barData) {
		barChart.setDrawBorders(false);
		barChart.setDescription("");
		// 如果没有数据的时候，会显示这个，类似ListView的EmptyView
		barChart.setNoDataTextDescription("You need to provide data for the chart.");

		barChart.setDrawGridBackground(false);                //背景中的网格
		barChart.setGridBackgroundColor(0x70FFFFFF);
		barChart.setScaleEnabled(false);                  //禁止缩放
		barChart.setPinchZoom(false);                     //如果禁用，x轴和y轴可以单独的变焦（缩放）
		barChart.setDrawBarShadow(true);                 //柱的后面会有暗色的填充

		barData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex,
											ViewPortHandler viewPortHandler) {
				// Bar values show two decimals and no percent sign: 7 becomes "7.00", and 0.5
				// becomes "0.50" once the leading zero is added.
				return new DecimalFormat("##.00").format(value).startsWith(".") ? "0"+new DecimalFormat("##.00").format(value) : new DecimalFormat("##.00").format(value);
			}
		});
		
		barChart.setData(barData);
		Legend mLegend = barChart.getLegend();
		mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
		mLegend.setFormSize(6f);// 大小
		mLegend.setTextColor(Color.BLACK);// 颜色

		barChart.animateY(2500);

	}

	/**
	 * Builds one bar data set from yValuesBaar, labelled by xValues, using the same sixteen colors
	 * as the pie, repeated by index.
	 */
	private BarData getBarData(ArrayList<String> xValues,ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar) {
		BarDataSet barDataSet = new BarDataSet(yValuesBaar, "");

		ArrayList<Integer> colors = new ArrayList<Integer>();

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
		// The six figure titles are set as stack labels; each entry here holds a single value.
		barDataSet.setStackLabels(names1);

        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);

		BarData barData = new BarData(xValues, barDataSets);

		return barData;
	}

    /**
     * Orders AnalysisVo rows for sortListData by the activity's SortNormal, type and isUp. These
     * are read on every comparison, so they must not change while a sort runs.
     */
    class SortListData implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
        	// A null or non-AnalysisVo first argument compares as equal.
        	if (o1 instanceof AnalysisVo)
               return compareObject((AnalysisVo)o1,(AnalysisVo)o2);
            else
                return 0;
        }

        /**
         * Returns 1 to put object1 after object2. With isUp true, larger values come first; with
         * isUp false, smaller ones do. Equal values give 0, and Collections.sort keeps such rows
         * in their earlier order. Example: repair counts 3 and 7 with isUp true give 1, so 7 comes
         * before 3.
         */
        private int compareObject(AnalysisVo object1,AnalysisVo object2){
        	int b = 0;
            if(SortNormal>=0){
                // Types 2, 4 and 5 shift the column by one. For type 2, columns 0 to 5 pick repair
                // count, total fee, paid count, paid fee, unpaid count and unpaid fee through
                // cases 1 to 6. For type 4, column 0 (total fee) lands on case 1. For type 5,
                // columns 0 to 2 pick repair count, rework count and rework percentage. Types 1
                // and 3 use cases 0 to 5 directly.
                switch ((type==2||type==4||type==5) ? SortNormal+1 : SortNormal){
                    case 0:
                            if(isUp){
                                if(object1.getRepairCount()!=object2.getRepairCount()){
                                    b = object1.getRepairCount()<object2.getRepairCount()?1:-1;
                                }
                            }else{
                                if(object1.getRepairCount()!=object2.getRepairCount()){
                                    b = object2.getRepairCount()<object1.getRepairCount()?1:-1;
                                }
                            }
                        break;
                    // Case 1 sorts by total fee for types 1, 3 and 4, and by repair count for
                    // types 2 and 5.
                    case 1:
                            if(isUp){
								if(type==5||type==2){
									if(object1.getRepairCount()!=object2.getRepairCount()){
										b = object1.getRepairCount()<object2.getRepairCount()?1:-1;
									}
								}else{
									if (object1.getTotalSales()!=object2.getTotalSales()) {
										b = object1.getTotalSales()<object2.getTotalSales()?1:-1;
									}
								}

							}else{
								if(type==5||type==2){
									if(object1.getRepairCount()!=object2.getRepairCount()){
										b = object2.getRepairCount()<object1.getRepairCount()?1:-1;
									}
								}else{
									if (object1.getTotalSales()!=object2.getTotalSales()) {
										b = object2.getTotalSales()<object1.getTotalSales()?1:-1;
									}
								}
							}
                        break;
                    // Case 2 sorts by rework count for type 5, total fee for type 2, and paid
                    // count otherwise.
                    case 2:
                            if(isUp){
								if(type == 5){
									if(object1.getReworkCount()!=object2.getReworkCount()){
										b = object1.getReworkCount()<object2.getReworkCount()?1:-1;
									}
								}else if(type == 2){
									if(object1.getTotalSales()!=object2.getTotalSales()){
										b = object1.getTotalSales()<object2.getTotalSales()?1:-1;
									}
								}else{
									if(object1.getPaidCount()!=object2.getPaidCount()){
										b = object1.getPaidCount()<object2.getPaidCount()?1:-1;
									}
								}
							}else{
								if(type == 5){
									if(object1.getReworkCount()!=object2.getReworkCount()){
										b = object2.getReworkCount()<object1.getReworkCount()?1:-1;
									}
								}else if(type == 2){
									if(object1.getTotalSales()!=object2.getTotalSales()){
										b = object2.getTotalSales()<object1.getTotalSales()?1:-1;
									}
								}else{
									if(object1.getPaidCount()!=object2.getPaidCount()){
										b = object2.getPaidCount()<object1.getPaidCount()?1:-1;
									}
								}
							}
                        break;
                    // Case 3 sorts by rework percentage for type 5, paid count for type 2, and
                    // paid fee otherwise.
                    case 3:
                            if(isUp){
								if(type == 5){
									if(object1.getReworkPercentage()!=object2.getReworkPercentage()){
										b = object1.getReworkPercentage()<object2.getReworkPercentage()?1:-1;
									}
								}else if(type == 2){
									if(object1.getPaidCount()!=object2.getPaidCount()){
										b = object1.getPaidCount()<object2.getPaidCount()?1:-1;
									}
								}else{
									if(object1.getPaidSales()!=object2.getPaidSales()){
										b = object1.getPaidSales()<object2.getPaidSales()?1:-1;
									}
								}
							}else{
								if(type == 5){
									if(object1.getReworkPercentage()!=object2.getReworkPercentage()){
										b = object2.getReworkPercentage()<object1.getReworkPercentage()?1:-1;
									}
								}else if(type == 2){
									if(object1.getPaidCount()!=object2.getPaidCount()){
										b = object2.getPaidCount()<object1.getPaidCount()?1:-1;
									}
								}else{
									if(object1.getPaidSales()!=object2.getPaidSales()){
										b = object2.getPaidSales()<object1.getPaidSales()?1:-1;
									}
								}
							}
                        break;
                    // Case 4 sorts by paid fee for type 2 and by unpaid count otherwise.
                    case 4:
						if(isUp){
							if(type == 2){
								if(object1.getPaidSales()!=object2.getPaidSales()){
									b = object1.getPaidSales()<object2.getPaidSales()?1:-1;
								}
							}else{
								if(object1.getUnpaidCount()!=object2.getUnpaidCount()){
									b = object1.getUnpaidCount()<object2.getUnpaidCount()?1:-1;
								}
							}
						}else{
							if(type == 2){
								if(object1.getPaidSales()!=object2.getPaidSales()){
									b = object2.getPaidSales()<object1.getPaidSales()?1:-1;
								}
							}else{
								if(object1.getUnpaidCount()!=object2.getUnpaidCount()){
									b = object2.getUnpaidCount()<object1.getUnpaidCount()?1:-1;
								}
							}
						}
                        break;
                    // Case 5 sorts by unpaid count for type 2 and by unpaid fee otherwise.
                    case 5:
						if(isUp){
							if(type == 2){
								if(object1.getUnpaidCount()!=object2.getUnpaidCount()){
									b = object1.getUnpaidCount()<object2.getUnpaidCount()?1:-1;
								}
							}else{
								if(object1.getUnpaidSales()!=object2.getUnpaidSales()){
									b = object1.getUnpaidSales()<object2.getUnpaidSales()?1:-1;
								}
							}
						}else{
							if(type == 2){
								if(object1.getUnpaidCount()!=object2.getUnpaidCount()){
									b = object2.getUnpaidCount()<object1.getUnpaidCount()?1:-1;
								}
							}else{
								if(object1.getUnpaidSales()!=object2.getUnpaidSales()){
									b = object2.getUnpaidSales()<object1.getUnpaidSales()?1:-1;
								}
							}
						}
                        break;
                    // Case 6 is reached by column 5 for types 2 and 4. Only type 2 sorts here, by
                    // unpaid fee; for type 4 every pair compares equal, so the order stays.
                    case 6:
						if(type == 2){
							if(isUp){
								if(object1.getUnpaidSales()!=object2.getUnpaidSales()){
									b = object1.getUnpaidSales()<object2.getUnpaidSales()?1:-1;
								}
							}else{
								if(object1.getUnpaidSales()!=object2.getUnpaidSales()){
									b = object2.getUnpaidSales()<object1.getUnpaidSales()?1:-1;
								}
							}
						}
                        break;
                }
            }
            return b;
        }
    }
}

/*
 * Shows check-in statistics for one check-in task as four tabbed lists with a pie chart above
 * them. Intent extras choose the task, the user, the period and whether sign-in or sign-out is
 * counted. getData sends four requests, one per statisticsType from 0 to 3. Each answer stores its
 * total in count2 and fills the matching list and adapter. Once count3 reaches four answers, the
 * nonzero totals become the pie and bar data. Tab clicks swap the list adapter and set the shared
 * type field, which the Adapter reads to style every row.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Page;
import com.brabeno.app.model.StatisticsTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignPie2Activity extends NormalActivity implements OnClickListener{
	private ImageButton right_button;
	private LinearLayout  ll_notice_detail;
	private TextView tv_start_time1,tv_end_time1,tv_ok1;
	private LinearLayout ll_time1;
	private XSwipeMenuListView listView;
	private Adapter adapter;	
	/**
	 * Set only in onCreate so that onResume reads the intent and builds the screen once, not on
	 * every later resume.
	 */
	private boolean isOnCreate = false;
	/**
	 * Index of the selected tab, 0 to 3. It matches the statisticsType of the list being shown.
	 */
	private int currentIndex = 0;
	
	private Page page;
	/**
	 * Indexes follow statisticsType: data holds type 0, data1 type 1, data2 type 2 and data3 type
	 * 3. Each list is shared with its adapter, so it is refilled in place and never replaced.
	 */
	private List<CheckInUser> data;
	private List<CheckInUser> data1;
	private List<CheckInUser> data2;
	private List<CheckInUser> data3;
	
	/**
	 * Query period code taken from the intent. It is sent as the "type" parameter unless both date
	 * fields hold text, in which case "3" is sent instead.
	 */
	private String queryType = "0";
	private Adapter adapter1;
	private Adapter adapter2;
	private Adapter adapter3;
	/**
	 * Tracks whether the date-range row is showing. It starts false to match ll_time1, which
	 * initViews hides.
	 */
	private boolean isShowTime = false;
	/**
	 * Selected tab, kept equal to currentIndex by onClick. Adapter.getView reads it, so every
	 * visible row is styled for the current tab.
	 */
	private int type = 0;
	private String title = "";
	private String id;
	private String time0;
	private String time1;
	private String title2;
	/**
	 * addChart runs once, so these lists hold one chart each and are read at index 0.
	 */
	private List<PieChart> pieCharts = new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();
	/**
	 * Passed to the bar data set as its stack labels.
	 */
	private String names1[]={"工作总量(次)","维修费总额(元)","有偿(次)","维修费(元)","无偿(次)","维修费(元)"};
	private String userId = "0";
	private int signType = 0;
	/**
	 * Optional summary from the intent. When present, its totals appear as two minute counts in
	 * the chart header.
	 */
	private StatisticsTime item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_pie_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every extra is read here, before initTitle and initViews. Both depend on title,
		// signType, time0 and the summary item.
		if(isOnCreate){
			isOnCreate = false;
			queryType = getIntent().getStringExtra("type");
			signType = getIntent().getIntExtra("signType", 0);
			title = getIntent().getStringExtra("title");
			title2 = getIntent().getStringExtra("title2");
			time0 = getIntent().getStringExtra("time0");
			time1 = getIntent().getStringExtra("time1");
			id = getIntent().getStringExtra("checkinId");
			userId = getIntent().getStringExtra("userId");
			item = (StatisticsTime) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			
			getData();
		} 
	}
	/**
	 * Counts answered requests, failures included. The charts are drawn only when it reaches 4.
	 */
	int count3= 0;
	/**
	 * @Description:初始化数据
	 */
	private void getData() {
		// Reset before the four requests so a repeated query again waits for four fresh answers.
		// The progress display is stopped in the callback when the fourth answer arrives.
		count3 = 0;
		showProcess();
		getReceivePlans(0); 
		getReceivePlans(1); 
		getReceivePlans(2);
		getReceivePlans(3);
	}

	/**
	 * @Description:标题栏初始化
	 */
	private void initTitle() {
		ImageButton mBack_ImageButton = (ImageButton) findViewById(R.id.left_button);
        TextView base_title = (TextView) findViewById(R.id.titleTxt);
		mBack_ImageButton.setVisibility(View.VISIBLE);
		base_title.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(title)){
			base_title.setText(title);
		}else{
			base_title.setText("类别统计");
		}
		base_title.setTextColor(getResources().getColor(R.color.white));
		base_title.setTextSize(18);
		mBack_ImageButton.setOnClickListener(this);
		
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
        // tv_title2 first gets a sign-in or sign-out label. If time0 is set, that label is
        // replaced by title2.
        if(signType == 0){
        	setTextMsg(R.id.tv_title2, "签到");
        }else{
        	setTextMsg(R.id.tv_title2, "签退");
        }
        // An incoming time0 is handed to the start and end date fields. getReceivePlans then sends
        // that date range with type "3" instead of queryType.
        if(!TextUtils.isEmpty(time0)){
        	setTextMsg(R.id.tv_start_time1, time0);
        	setTextMsg(R.id.tv_end_time1, time1);
        	TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        	tv_title2.setTextSize(8);
        	tv_title2.setTextColor(Color.WHITE);
        	tv_title2.setVisibility(View.VISIBLE);
        	tv_title2.setText(title2);
        }
	}

	private void initViews() {
		data = new ArrayList<CheckInUser>();
		data1 = new ArrayList<CheckInUser>();
		data2 = new ArrayList<CheckInUser>();
		data3 = new ArrayList<CheckInUser>();
		// Zeroes the four per-tab totals so the tab labels built next show 0 until answers arrive.
		for (int i = 0; i < count2.length; i++) {
			count2[i]=0;
		}
		
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		
		// Each adapter wraps one of the lists just created. The callbacks refill those same list
		// objects and then notify the adapter.
		adapter = new Adapter(data);
		adapter2 = new Adapter(data2);
		adapter3 = new Adapter(data3);
		adapter1 = new Adapter(data1);
		
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Pull refresh and load-more are turned off. If triggered, the listener re-requests only
		// the current tab and stops both indicators at once, without waiting for the answer.
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				getReceivePlans(currentIndex);
				stopListViewLoadMore();
			}
			@Override
			public void onLoadMore() {
				getReceivePlans(currentIndex);
				stopListViewLoadMore();
			}
		});
		// addChart must run first: it sets ll_notice_detail, which addTab clears and fills with
		// the four tabs.
		addChart(names1[0]);addTab(0);
		
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.GONE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = sdf.format(new Date());
		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
	}

	/**
	 * Inflates one header holding the pie, the bar chart and the tab strip. It adds the header to
	 * the list and records both charts. The name argument does not affect the result.
	 */
	private void addChart(String name) {
		View view = getLayoutInflater()
				.inflate(R.layout.checkin_pie2_header, null);
		PieChart pie = (PieChart) view
				.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart bar = (HorizontalBarChart) view
				.findViewById(R.id.spread_bar_chart);
        pie.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE); 
		// The header's tab row becomes the container that every later addTab call rebuilds.
		ll_notice_detail = (LinearLayout) view.findViewById(R.id.ll2);
		View ll = view.findViewById(R.id.ll1);
		ll.setVisibility(View.VISIBLE);
		ll_notice_detail.setVisibility(View.VISIBLE);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		// Summary type 1 labels the two totals as early arrival and lateness. Any other type
		// labels them as late leaving and early leaving.
		if(item!=null){
			if(item.getType() == 1){
				tv.setText("累计早到:" + item.getTotalNormal() + "分钟");
				tv2.setText("累计迟到:" + item.getTotalImproper() + "分钟");
			}else{
				tv.setText("累计晚走:" + item.getTotalNormal() + "分钟");
				tv2.setText("累计早退:" + item.getTotalImproper() + "分钟");
			}
		}
		// Needs listView to be set already, which initViews does before calling this.
		listView.addHeaderView(view);
		pieCharts.add(pie);
		horizontalBarCharts.add(bar);
	}
	private void showPie(HorizontalBarChart mBarChart,PieChart mChart,ArrayList<String> xValues,ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar){
		// If any list is empty, both charts are cleared and left blank, for example when all four
		// totals are zero.
		if(xValues.size()==0||yValues.size()==0||yValuesBaar.size()==0){
			mChart.clear();
			mBarChart.clear();
			return;
		}
		// Copies the lists so the chart data sets hold their own lists, not the caller's.
		ArrayList<String> xValues2 = new ArrayList<String>();
		ArrayList<Entry> yValues2 = new ArrayList<Entry>();
		ArrayList<BarEntry> yValuesBaar2 = new ArrayList<BarEntry>();
		xValues2.addAll(xValues);
		yValues2.addAll(yValues);
		yValuesBaar2.addAll(yValuesBaar);
		
		PieData mPieData = getPieData(xValues2, yValues2,yValuesBaar2);
		showChart(mChart, mPieData);
		
		BarData mBarData = getBarData(xValues2,yValues2,yValuesBaar2);
		showBarChart(mBarChart, mBarData);
	}
	
	
	@Override
	public void onClick(View v) {
		// All tab labels share the id tv_tab_1. The clicked tab is told apart by the index addTab
		// stored as its tag.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.tv_tab_1:
			int index = (int) v.getTag();
			currentIndex = index;
			// type must change before the adapter is swapped, because getView reads it when the
			// new adapter draws its rows.
			type = index;
			addTab(index);
			switch (index) {
			case 0:
				listView.setAdapter(adapter);
				break;
			case 1:
				listView.setAdapter(adapter1);
				break;
			case 2:
				listView.setAdapter(adapter2);
				break;
			case 3:
				listView.setAdapter(adapter3);
				break;

			default:
				break;
			}  
			break;
		case R.id.right_button:
			// Toggles the date-range row. The flag flips after the visibility is set from its old
			// value.
			if(isShowTime){
				ll_time1.setVisibility(View.GONE);
			}else{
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
			// OK re-runs all four requests. Any dates now in the fields become the startDate and
			// endDate filter.
			getData();
			break;
		default:
			break;
		}
	}
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	/**
	 * Opens the calendar dialog and writes the chosen day into the TextView with the given id. The
	 * dialog reference is assigned before show, so the listener can dismiss it.
	 */
	private void pickDate(int id){
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(SignPie2Activity.this, "选择日期" , new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				Log.i("devlog", " dialog="+dialog);
				if (dialog != null) {  
					dialog.dismiss();
				}
				String monStr="";
				// Month and day are zero-padded to two digits. For example, month 3 and day 15 are
				// written as year-03-15, the same pattern the date fields are sent in.
				if(month< 10){
					monStr="0"+month;
				}else {
					monStr=month+"";
				}
				String dayStr="";
				if(day< 10){
					dayStr="0"+day;
				}else {
					dayStr=day+"";
				}
				tv.setText(year+"-"+monStr+"-"+dayStr);
			}
		});   
		dialog.show();
	}
	/**
	 * Rebuilds all four tabs from scratch. This refreshes their counts from count2 and highlights
	 * the tab at index in blue with an underline.
	 */
	private void addTab(int index){
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Each tab takes a quarter of the display width. On a 1080-pixel-wide screen, each tab is
		// 270 pixels.
		int width = wm.getDefaultDisplay().getWidth();
		for(int i=0;i<4;i++){
			RelativeLayout layout2=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
			layout2.setBackgroundColor(Color.parseColor("#f1f8ff"));
			TextView title = (TextView) layout2.findViewById(R.id.tv_tab_1);
			title.setOnClickListener(this);
			// The tag carries the tab index that onClick reads back to select the list.
			title.setTag(i);
			TextView bottomLine = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				title.setText("范围内正常\n"+count2[0]);
				break;
			case 1:
				if(signType==0){
					title.setText("范围内迟到\n"+count2[1]);
				}else{
					title.setText("范围内早退\n"+count2[1]);
				}
				break;
			case 2:
				title.setText("范围外\n"+count2[2]);
				break;
			case 3:
				title.setText("未签到\n"+count2[3]);
				break;
			default:
				break;
			}
			if(i == index){
				title.setTextColor(Color.parseColor("#5499e4"));
				bottomLine.setBackgroundColor(Color.parseColor("#5499e4"));
			}else{
				title.setTextColor(Color.parseColor("#333333"));
				bottomLine.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/4,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout2,params);
		}  
		
	} 
	
	/**
	 * Sets up the pie chart: a transparent hole at 60 percent of the radius, a start angle of 90
	 * degrees and percentage values. The legend sits to the right, and the pie animates on both
	 * axes for one second.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);

		pieChart.setHoleRadius(60f); 
		pieChart.setTransparentCircleRadius(64f); 

		pieChart.setDescription("");

		pieChart.setDrawCenterText(true);

		pieChart.setDrawHoleEnabled(true);

		pieChart.setRotationAngle(90); // 初始旋转角度

		 pieChart.setRotationEnabled(true); // 可以手动旋转

		pieChart.setUsePercentValues(true); // 显示成百分比
		
		pieChart.setCenterText("");
		
		// Slices show percentages with two decimals. A leading zero is added when the formatted
		// text would start with a dot.
		pieData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// For example, 45.5 gives "45.50%". A value below 1, such as 0.5, formats as
				// ".50", which becomes "0.50%".
				return (new DecimalFormat("##.00").format(value)).startsWith(".")?"0"+(new DecimalFormat("##.00").format(value)+"%"):(new DecimalFormat("##.00").format(value)+"%");
			}
		});
		
		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend(); // 设置比例图
		mLegend.setPosition( LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);      

		pieChart.animateXY(1000, 1000);
		
	}

	/**
	 * @Description:设置扇形图数据
	 * @param xValues
	 * @param yValues
	 * @return
	 */
	private PieData getPieData(ArrayList<String> xValues,
			ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar) {
		// One slice per entry, all in one data set. Colors are taken from the list in order, one
		// per slice.
		PieDataSet pieDataSet = new PieDataSet(yValues, "");

		pieDataSet.setSliceSpace(0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		colors.add(Color.parseColor("#4ee38a"));
		colors.add(Color.parseColor("#f7ee8f"));
		colors.add(Color.parseColor("#f9c7ff"));
		colors.add(Color.parseColor("#fca8a8"));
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
		// Converts 5 dp to pixels for how far a tapped slice moves out. At 480 dpi this gives 5 ×
		// 3 = 15 pixels.
		float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
		pieDataSet.setSelectionShift(px);
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	/**
	 * @Description:单行条图数据
	 * @param barChart
	 * @param barData
	 */
	private void showBarChart(HorizontalBarChart barChart, BarData barData) {
		barChart.setDrawBorders(false); 
		barChart.setDescription("");
		barChart.setNoDataTextDescription("You need to provide data for the chart.");
		barChart.setDrawGridBackground(false);
		barChart.setGridBackgroundColor(Color.WHITE & 0x70FFFFFF);
		barChart.setTouchEnabled(true);
		barChart.setDragEnabled(true);
		barChart.setScaleEnabled(true);
		barChart.setPinchZoom(false);
		barChart.setDrawBarShadow(true);
		barChart.setData(barData);
		Legend mLegend = barChart.getLegend();
		mLegend.setForm(LegendForm.CIRCLE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.BLACK);
		barChart.animateY(2500);
	}

	/**
	 * @Description:设置单行条图
	 * @param xValues
	 * @param yValues
	 * @return
	 */
	private BarData getBarData(ArrayList<String> xValues, ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar) {

		// Builds a single bar data set from the same totals as the pie. The bar chart is hidden by
		// addChart but is still filled.
		BarDataSet barDataSet = new BarDataSet(yValuesBaar,"");
		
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
		barDataSet.setStackLabels(names1);
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet); // add the datasets
		BarData barData = new BarData(xValues, barDataSets);
		return barData;
	}
	 
	
	/**
	 * Total count per statisticsType, filled from each answer's totalCount. addTab shows these
	 * numbers, and the chart step reads them.
	 */
	private int count2[] = new int[4];
	
	/**
	 * Requests the list and total for one statisticsType. The answer updates count2[type], the tab
	 * labels and that type's list. Once four answers are counted, it builds the chart data from
	 * count2.
	 */
	private void getReceivePlans(final int type) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", id);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("statisticsType", "" + type);
		// A date range is sent only when both date fields hold text. Otherwise the intent's period
		// code is used.
		if(!TextUtils.isEmpty(getTexts(R.id.tv_start_time1)) && !TextUtils.isEmpty(getTexts(R.id.tv_end_time1))){
			params.addQueryStringParameter("startDate", getTexts(R.id.tv_start_time1));
			params.addQueryStringParameter("endDate", getTexts(R.id.tv_end_time1));
			params.addQueryStringParameter("type", "3");
		}else{
			params.addQueryStringParameter("type", "" + queryType);
		}
		// Only page 1 is requested, so each list holds just the first page of results.
		params.addQueryStringParameter("curPage", "1"); 
		HttpTools.request(SignPie2Activity.this.context, "http://checkin-server.example:8080/api/social/checkin/statistics/byUser", params, HttpRequest.HttpMethod.GET, Page.class, null, type==0,new CallBack<Page>() {

			@Override
			public void onBack(Page item, List<Page> arr, int code) {
				// Counted before the null check, so failed or empty answers still move toward the
				// four needed for the charts.
				count3++;
				if(item!=null){
					// Answers can arrive in any order. Each one rebuilds the tabs so its new total
					// shows at once, without changing which tab is selected.
					count2[type] = item.getTotalCount();
					addTab(currentIndex);
					switch (type) {
					case 0:
						data.clear();
						data.addAll(item.getList());  
						// Only the type 0 answer re-attaches its adapter, and only when tab 0 is
						// selected. The other types just notify their own adapter.
						if(currentIndex == 0) listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						break;
					case 1:
						data1.clear();
						data1.addAll(item.getList());
						adapter1.notifyDataSetChanged();
						break;
					case 2:
						data2.clear();
						data2.addAll(item.getList());
						adapter2.notifyDataSetChanged();
						break;
					case 3:
						data3.clear();
						data3.addAll(item.getList());
						adapter3.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}
				// all four statistics requests have answered
				if(count3 == 4){
					stopProcess();
					// Only totals above zero become chart entries. Each entry's x index is its
					// position in xValues, not its statisticsType.
					ArrayList<String> xValues =new ArrayList<String>();
					ArrayList<Entry> yValues =new ArrayList<Entry>();
					ArrayList<BarEntry> yValuesBaar =new ArrayList<BarEntry>();
					for (int i=0;i<count2.length;i++){
						if(count2[i] > 0 ){
							if(i == 0){
								xValues.add("范围内正常");
							}else if(i == 1){
								if(signType == 0){
									xValues.add("范围内迟到");
								}else{
									xValues.add("范围内早退");
								}
							}else if(i == 2){
								xValues.add("范围外");
							}else if(i == 3){
								xValues.add("未签到");
							}
							// For example, if count2 is [5, 0, 3, 2], the result is three labels
							// with entries (5, 0), (3, 1) and (2, 2). The zero tab 1 is skipped.
							yValues.add(new Entry(count2[i],xValues.size()-1));
							yValuesBaar.add(new BarEntry(count2[i] , xValues.size()-1));
						}
					}
					// Both charts come from the single header that addChart created.
					showPie(horizontalBarCharts.get(0),pieCharts.get(0),xValues,yValues,yValuesBaar);
				}
			}

			@Override
			public void onFail(String msg) {
				if(!TextUtils.isEmpty(msg)){
					showCustomToast(msg);
				}
				// Passing null to onBack counts the failure toward the four answers, leaving that
				// type's list and total unchanged.
				onBack(null, null, -1);
			}
		}); 
	}

	

	/**
	 * Lists the CheckInUser rows of one tab. The shared type and signType fields of the activity
	 * decide each row's text and color.
	 */
	public class Adapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<CheckInUser> data;

		public Adapter(List<CheckInUser> data) {
			// context comes from the enclosing activity. The list passed in is kept by reference,
			// so changes made by the activity show after notifyDataSetChanged.
			this.inflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public CheckInUser getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view gets a ViewHolder whose constructor stores itself as the view's tag.
			// The next line reads it back for new and recycled rows alike.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sign_pie_detail_list_item, parent, false);
				holder = new ViewHolder(convertView);  
			}
			holder = (ViewHolder) convertView.getTag();
			final CheckInUser item = getItem(position);
			if (item != null) {
				if(item.getCheckinTime()!=null)
					holder.tv1.setText(TimeUtils.getBeforeTimeFromNow(item.getCheckinTime()));
				else holder.tv1.setText("");
				holder.tv4.setVisibility(View.GONE);
				holder.tv2.setText(""+item.getIntervalMin()+"分钟");
				// Tab 0 shows the minute interval in green. Tab 1 shows it in red with a late or
				// early-leave prefix set by signType. Tab 2 also shows the note line. Tab 3
				// replaces both texts with the created time and a not-signed-in label.
				if(type == 0){
					holder.tv2.setTextColor(Color.parseColor("#58e18f"));
				}else if(type == 1){
					holder.tv2.setTextColor(Color.parseColor("#ff0000"));
					if(signType == 0){
						holder.tv2.setText("迟到"+item.getIntervalMin()+"分钟");
					}else{
						holder.tv2.setText("早退"+item.getIntervalMin()+"分钟");
					}
				}else if(type == 2){
					holder.tv4.setVisibility(View.VISIBLE);
					holder.tv2.setTextColor(Color.parseColor("#333333"));
				}else if(type == 3){
					// Rows with no check-in show the record's creation time as given, instead of a
					// relative time.
					holder.tv1.setText(item.getCheckinCreateTime());
					holder.tv2.setText("未签到");
					holder.tv2.setTextColor(Color.parseColor("#333333"));
				}
				
				if(item.getAddress()!=null){
					holder.tv3.setText("签到地点:"+(item.getAddress()==null?"":item.getAddress()));
				}
				String name = "";
				// For tab 3, the location line is HTML with the distance in red. It is left empty
				// when the distance is null, even if an address exists.
				if (type == 3) {
					name = item.getDistanceToCentroid()==null?"":("<font color='#000000'>签到地点</font>"
							+ "(<font color='#ff0000'>"+"距"+item.getDistanceToCentroid()+"</font>):<font color='#000000'>"
							+(item.getAddress()==null?"":item.getAddress())+"</font>");
					holder.tv3.setText(Html.fromHtml(name));  
				}else {
					holder.tv3.setText("签到地点:"+(item.getAddress()==null?"":item.getAddress()));  
				}
				if (item.getContent()!=null) {
					holder.tv4.setText("签到说明:"+item.getContent());
				} else {
					holder.tv4.setText("");
				}
				// A latitude or longitude of exactly 0 counts as no position, so the map icon is
				// hidden.
				if(item.getLatitude()== 0 || item.getLongitude() == 0){
					holder.img.setVisibility(View.GONE);
				}else{
					holder.img.setVisibility(View.VISIBLE);
				}
				// Tapping the map icon opens the map screen for this row's item.
				holder.img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showPostion(item);
					}
				});
			} else {
				holder.tv1.setText("");
				holder.tv2.setText("");
				holder.tv3.setText("");
			}
			return convertView;
		}

		/**
		 * Caches the row's child views and attaches itself to the row view as its tag.
		 */
		class ViewHolder {
			CircleImageView iv_photo;
			TextView tv1,tv2,tv3,tv4;
			ImageView img;
			public ViewHolder(View view) {
				iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
				tv1 = (TextView) view.findViewById(R.id.tv1);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				tv4 = (TextView) view.findViewById(R.id.tv4);
				img = (ImageView) view.findViewById(R.id.img);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Opens the map detail screen with the row passed as a Serializable extra, a fixed type of 1
	 * and the row's check-in id.
	 */
	private void showPostion(CheckInUser chekcInUser){
		Intent intent = new Intent(context, SignMapDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("checkInUser", chekcInUser);
		intent.putExtras(bundle);
		intent.putExtra("type", 1);
		intent.putExtra("checkinId", chekcInUser.getCheckinId());
		context.startActivity(intent);
	}
}

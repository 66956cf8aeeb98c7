/*
 * Shows the repair orders for one worker, premises, project or officer chosen on a previous
 * screen, one row per order with its cost columns. onCreate only inflates the layout and binds
 * views. The first onResume reads the Intent extras, derives the title, builds the header, list
 * and date controls, then requests data. getReceivePlans sends a GET with the chosen filter plus
 * either a date range or a period type, and its callback turns the response body into row maps
 * that the SimpleAdapter renders. Tapping a row opens SchoolRepairDetailActivity for that order;
 * the raw beans in data1 and the rows in data are shared by the callback, sortListData and the
 * click handler.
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
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.SchoolRepairPieBean;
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
 * 个人详情
 */
public class SchoolRepairPersonalDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Filled by the generated ViewBinder; in the header these cells act as column titles, with
     * texts set by setLayoutTitle.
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
    @Bind(R.id.user_count5)
    TextView userCount5;
    @Bind(R.id.user_count6)
    TextView userCount6;
    @Bind(R.id.fwjd_pie_title)
    LinearLayout fwjd_pie_title;
    private ImageButton right_button;
    private TextView tv_start_time1, tv_end_time1, tv_ok1;
    private LinearLayout ll_notice_detail, ll_time1;
    private XSwipeMenuListView listView;
    /**
     * Flipped on each sortListData call and read by compareObject: when true, larger values sort
     * first.
     */
    private boolean isUp;
    /**
     * Rows rendered by adapter, with keys matching the from-array in initViews. It is cleared and
     * refilled in place because the adapter holds this exact list instance.
     */
    private List<HashMap<String, Object>> data;
    private SimpleAdapter adapter;
    /**
     * Set in onCreate and cleared by the first onResume, so setup and the first request run once
     * per activity instance rather than on every return to the screen.
     */
    private boolean isOnCreate = false;
    private boolean isShowTime = false;
    /**
     * Selects the header texts and the row mapping. Only case 1 fills the columns, and chart
     * footers are added only for 0; within this class the field is only assigned here.
     */
    private int type = 1;
    private String title = "";
    private List<PieChart> pieCharts = new ArrayList<PieChart>();
    private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();
    /**
     * Six column labels, reused as header texts for type 1, as footer chart titles for type 0 and
     * as the bar chart stack labels.
     */
    private String[] names1 = new String[]{"报修时间", "维修项目", "类型", "材料费(元)", "人工费(元)", "管理费(元)"};
    /**
     * Beans from the last successful response; onItemClick maps list position p to data1.get(p -
     * 1).
     */
    private List<SchoolRepairPieBean.BodyBean> data1 = null;
    /**
     * Column selector for compareObject; a negative value makes every pair compare equal.
     */
    private int SortNormal = -1;
    private boolean isFirst = true;
    /**
     * The four filter targets are read from the extras. The title and the request both test them
     * in the same order (worker, premises, project, officer), so the first non-null one decides
     * both.
     */
    private TeamWorker analysisItem = null;
    private Premises premises;
    private Project project;
    private TeamOfficer teamOfficer;
    /**
     * When both dates are non-empty the request sends them as a range; otherwise it sends
     * queryType.
     */
    private String startDate = "";
    private String endDate = "";
    private String queryType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the activity as freshly created so that the next onResume performs the one-time
        // setup.
        isOnCreate = true;
        setContentView(R.layout.fwjd_pie_layout);
        // The content view must already be set, because binding looks up the required ids inside
        // it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs here under the flag; without it, coming back from the detail screen would
        // re-add tabs and footers and re-send the request.
        if (isOnCreate) {
            isOnCreate = false;
            // A missing extra gives null here, and its branch below is then skipped.
            analysisItem = (TeamWorker) getIntent().getExtras().getSerializable("TeamWorker");
            premises = (Premises) getIntent().getExtras().getSerializable("Premises");
            project = (Project) getIntent().getExtras().getSerializable("Project");
            teamOfficer = (TeamOfficer) getIntent().getExtras().getSerializable("TeamOfficer");
            // getStringExtra yields null for an absent key; TextUtils.isEmpty treats null as
            // empty, so missing dates make the request fall back to queryType.
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
            queryType = getIntent().getStringExtra("type");
            if (analysisItem != null) {
                // Here the worker's user is checked before the name is read from getUser().
                if (analysisItem.getUser() != null)
                    title = analysisItem.getUser().getNickName();
            } else if (premises != null) {
                // A blank name leaves title as "", and initTitle then shows its fallback label.
                if (!TextUtils.isEmpty(premises.getName()))
                    title = premises.getName();
            } else if (project != null) {
                if (!TextUtils.isEmpty(project.getName()))
                    title = project.getName();
            } else if (teamOfficer != null) {
                if (teamOfficer.getUser() != null && !TextUtils.isEmpty(teamOfficer.getUser().getNickName()))
                    title = teamOfficer.getUser().getNickName();
            }
            // Order matters: initViews creates data and adapter, which the response callback
            // started by getData writes into.
            initTitle();
            initViews();
            getData();
        }
    }

    private void getData() {
        getReceivePlans();
    }

    /**
     * The left button is routed to onClick, which finishes the activity.
     */
    private void initTitle() {
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        TextView centerText = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        centerText.setVisibility(View.VISIBLE);
        // If no target was passed or its name was blank, a fixed label is shown instead.
        if (!TextUtils.isEmpty(title)) {
            centerText.setText(title);
        } else {
            centerText.setText("类别统计");
        }
        centerText.setTextColor(getResources().getColor(R.color.white));
        centerText.setTextSize(18);
        left_button.setOnClickListener(this);
    }

    private void initViews() {
        fwjd_pie_title.setVisibility(View.VISIBLE);
        // The tab strip is built but hidden, because addTab sets the container to GONE.
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        addTab(0);
        setLayoutTitle();
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Paging gestures are off; the request always asks for page 1 and is only re-sent by the
        // confirm button.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        data = new ArrayList<HashMap<String, Object>>();
        // Keys and view ids pair by position, e.g. "user_count3" fills R.id.user_count3. There is
        // no key for user_count6, matching setLayoutTitle hiding that header cell.
        adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item_team,
                new String[]{"id", "name", "manager",
                        "user_count", "user_count2", "user_count3", "user_count4", "user_count5"},
                new int[]{R.id.id, R.id.name, R.id.manager,
                        R.id.user_count, R.id.user_count2, R.id.user_count3, R.id.user_count4, R.id.user_count5});

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so list position p maps to data1 index p - 1;
                // tapping position 3 opens the order at data1.get(2).
                if (data1.size() > 0 && (position > 0)) {
                    SchoolRepairPieBean.BodyBean bodyBean = data1.get(position - 1);
                    Intent intent = new Intent(SchoolRepairPersonalDetailActivity.this, SchoolRepairDetailActivity.class);
                    intent.putExtra("id", bodyBean.getId());
                    startActivity(intent);
                }
            }
        });
        // Each addChart call appends one chart footer below the rows, in names1 order.
        if (type == 0) {
            addChart(names1[0]);
            addChart(names1[1]);
            addChart(names1[2]);
            addChart(names1[3]);
            addChart(names1[4]);
            addChart(names1[5]);
        }
        // The date row is hidden, but its fields are still wired so the pickers and confirm button
        // work if it is shown.
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time1.setVisibility(View.GONE);
        // The end date is preset to today in the same yyyy-MM-dd form that pickDate writes; the
        // start date is left blank.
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

    private void setLayoutTitle() {
        switch (type) {
            case 1:
                // In case 1, eight header cells remain visible once userCount6 is hidden. With a
                // weightSum of 8, name gets width 0 and weight 1, which is one eighth of the
                // header width.
                fwjd_pie_title.setWeightSum(8);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                name.setLayoutParams(lp);
                id.setText("单据号");
                name.setText("报修人");
                manager.setText(names1[0]);
                userCount.setText(names1[1]);
                userCount2.setText(names1[2]);
                userCount3.setText(names1[3]);
                userCount4.setText(names1[4]);
                userCount5.setText(names1[5]);
                userCount6.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        manager.setOnClickListener(this);
        userCount.setOnClickListener(this);
        userCount2.setOnClickListener(this);
        userCount3.setOnClickListener(this);
        userCount4.setOnClickListener(this);
        userCount5.setOnClickListener(this);
        userCount6.setOnClickListener(this);
    }

    /**
     * Inflates a footer holding both a pie and a bar chart and shows only the bar. Both charts are
     * appended to their lists at the same index, so entry i of pieCharts and horizontalBarCharts
     * belongs to footer i.
     */
    private void addChart(String name) {
        View layout = this.getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        TextView pie_change = (TextView) layout.findViewById(R.id.pie_change);
        TextView pie_title = (TextView) layout.findViewById(R.id.pie_title);
        pie_title.setText(name);
        PieChart pie = (PieChart) layout.findViewById(R.id.spread_pie_chart);
        HorizontalBarChart bar = (HorizontalBarChart) layout.findViewById(R.id.spread_bar_chart);
        pie_change.setText("");

        pie.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);

        listView.addFooterView(layout);
        pieCharts.add(pie);
        horizontalBarCharts.add(bar);
    }

    /**
     * Both back controls close the screen. Each date field opens the picker for itself, and tv_ok1
     * re-sends the request with the current fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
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
                getReceivePlans();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the rows from data1 after sorting and toggles isUp, so the next call reverses the
     * direction. A null or empty data1 just clears the rows and returns before the progress
     * indicator is shown.
     */
    private void sortListData() {
        if (data1 == null || data1.size() == 0) {
            data.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        showProcess();
        // compare returns 0 unless the elements are AnalysisVo, and Collections.sort is stable, so
        // such elements keep their existing order.
        Collections.sort(data1,new SortListData());
        if(isUp)
            isUp = false;
        else
            isUp = true;
        data.clear();
        for (int i = 0; i < data1.size(); i++) {
            SchoolRepairPieBean.BodyBean item = data1.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", item.getSerialNumber() + "");
            if (type == 1 && item != null && item.getNickName() != null) {
                map.put("name", item.getNickName());
            }
            // Pattern ".00" has no integer digit: 0.5 formats as ".50" and gets a "0" prefix to
            // become "0.50", while 12.3 stays "12.30". A null cost is taken as 0 and shows "0.00".
            DecimalFormat df2 = new DecimalFormat(".00");
            double cost = 0;
            String costDes = "";
            switch (type) {
                case 1:
                    map.put("manager", String.valueOf(item.getCreateTime()));
                    map.put("user_count", String.valueOf(item.getProject().getName()));
                    map.put("user_count2", String.valueOf(item.getCategory().getName()));
                    cost = item.getSummary().getPartsCost() == null ? 0 : item.getSummary().getPartsCost();
                    costDes = df2.format(cost);
                    map.put("user_count3", costDes.startsWith(".") ? "0" + df2.format(cost) : df2.format(cost));
                    cost = item.getSummary().getLaborCost() == null ? 0 : item.getSummary().getLaborCost();
                    costDes = df2.format(cost);
                    map.put("user_count4", costDes.startsWith(".") ? "0" + df2.format(cost) : df2.format(cost));
                    cost = item.getSummary().getTotalManagementCost() == null ? 0 : item.getSummary().getTotalManagementCost();
                    costDes = df2.format(cost);
                    map.put("user_count5", costDes.startsWith(".") ? "0" + df2.format(cost) : df2.format(cost));
                    break;
                default:
                    break;
            }

            data.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * dialog is an inherited field; it is replaced on every call and dismissed from inside the
     * callback before the text is updated.
     */
    private void pickDate(int id) {
        final TextView tv = (TextView) findViewById(id);
        dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("xpf", " dialog=" + dialog);
                if (dialog != null)
                    dialog.dismiss();
                // Month and day are zero-padded, so month 3 and day 7 become "03" and "07". The
                // month is written as received, with no offset added.
                String mon = "";
                if (month < 10) {
                    mon = "0" + month;
                } else {
                    mon = "" + month;
                }
                String days = "";
                if (day < 10) {
                    days = "0" + day;
                } else {
                    days = "" + day;
                }
                tv.setText(year + "-" + mon + "-" + days);
            }
        });
        dialog.show();
    }

    /**
     * removeAllViews comes first so that repeated calls do not stack tabs. The loop builds two
     * tabs, so only the first two labels are used. Each tab is half the display width, e.g. 540 px
     * on a 1080 px screen. Tab i is highlighted when it equals index, and its tag holds i.
     */
    private void addTab(int index) {
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        for (int i = 0; i < 2; i++) {
            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            layout1.setBackgroundColor(Color.parseColor("#589be2"));
            TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            tabButton1.setTag(i);
            TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    tabButton1.setText("本年");
                    break;
                case 1:
                    tabButton1.setText("本月");
                    break;
                case 2:
                    tabButton1.setText("本周");
                    break;
                case 3:
                    tabButton1.setText("本日");
                    break;
                default:
                    break;
            }
            if (i == index) {
                tabButton1.setTextColor(Color.WHITE);
                tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tabButton1.setTextColor(Color.parseColor("#eeeeee"));
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width / 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout1, params);
            ll_notice_detail.setVisibility(View.GONE);
        }

    }

    /**
     * The hole covers 60% of the radius and the translucent ring reaches 64%, leaving a thin band
     * around the hole. Percent values make slices show their share of the total, and the chart
     * animates for 1000 ms on each axis.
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
        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        pieChart.animateXY(1000, 1000);
    }

    /**
     * Builds a pie data set from yValues with 16 colours, which the chart library reuses in turn
     * once there are more slices than colours. The selection shift is 5 dp in pixels: at 480 dpi,
     * 5 * 3 = 15 px.
     */
    private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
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
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        PieData pieData = new PieData(xValues, pieDataSet);

        return pieData;
    }

    /**
     * Adds the filter for the first non-null target; a project sends both categoryId and
     * projectId. The page is fixed at 1. Dates are sent only when both are set, otherwise the
     * type. stopProcess is called in onSuccess, in its catch block and in onFailure, so the
     * progress indicator closes on any outcome that the callbacks receive.
     */
    private void getReceivePlans() {
        String mySendNoteUrl = "";
        mySendNoteUrl = "http://api.example:8080/api/app/repair/analysis/repairDetail/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (analysisItem != null)
            params.addQueryStringParameter("workerUserId", analysisItem.getUserId());
        else if (premises != null) {
            params.addQueryStringParameter("premisesId", premises.getId());
        } else if (project != null) {
            params.addQueryStringParameter("categoryId", project.getCategoryId());
            params.addQueryStringParameter("projectId", project.getId());
        } else if (teamOfficer != null) {
            params.addQueryStringParameter("officerUserId", teamOfficer.getUserId());
        }
        params.addQueryStringParameter("pageNum", "1");
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            params.addQueryStringParameter("type", queryType);
        } else {
            params.addQueryStringParameter("startDate", startDate);
            params.addQueryStringParameter("endDate", endDate);
        }

        Logs.log(params);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            Logs.log("根据学校id获取服务监督类别统计数据 **************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Rows change only for code 200 with a body present. A 200 response
                            // without a body leaves the current rows as they are.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    SchoolRepairPieBean schoolRepairPieBean = JSONBuilder.getBuilder().jsonToObject(result, SchoolRepairPieBean.class);
                                    // data1 is replaced before the empty check, so the click
                                    // handler sees the new list even when it is empty.
                                    data1 = schoolRepairPieBean.getBody();
                                    if (data1 == null || data1.size() == 0) {
                                        data.clear();
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }
                                    data.clear();
                                    for (int i = 0; i < data1.size(); i++) {
                                        SchoolRepairPieBean.BodyBean item = data1.get(i);
                                        // A null item produces no row.
                                        if (item != null) {
                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            map.put("id", item.getSerialNumber() + "");
                                            if (type == 1 && item != null && item.getNickName() != null) {
                                                map.put("name", item.getNickName());
                                            }
                                            DecimalFormat df2 = new DecimalFormat(".00");
                                            double cost = 0;
                                            String costDes = "";
                                            switch (type) {
                                                case 1:
                                                    map.put("manager", String.valueOf(item.getCreateTime()));
                                                    map.put("user_count", String.valueOf(item.getProject().getName()));
                                                    map.put("user_count2", String.valueOf(item.getCategory().getName()));
                                                    cost = item.getSummary().getPartsCost() == null ? 0 : item.getSummary().getPartsCost();
                                                    costDes = df2.format(cost);
                                                    map.put("user_count3", costDes.startsWith(".") ? "0" + df2.format(cost) : df2.format(cost));
                                                    cost = item.getSummary().getLaborCost() == null ? 0 : item.getSummary().getLaborCost();
                                                    costDes = df2.format(cost);
                                                    map.put("user_count4", costDes.startsWith(".") ? "0" + df2.format(cost) : df2.format(cost));
                                                    cost = item.getSummary().getTotalManagementCost() == null ? 0 : item.getSummary().getTotalManagementCost();
                                                    costDes = df2.format(cost);
                                                    map.put("user_count5", costDes.startsWith(".") ? "0" + df2.format(cost) : df2.format(cost));

                                                    break;
                                                default:
                                                    break;
                                            }

                                            data.add(map);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                }
                            } else {
                                // If an exceptionInfo object is present, the toast shows its code
                                // and message instead of the top-level ones.
                                if (object.has("exceptionInfo")) {
                                    object = object.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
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
     * Touch, drag and scaling are on, with pinch zoom off so each axis scales on its own. The
     * Y-axis animation runs for 2500 ms.
     */
    private void showBarChart(HorizontalBarChart barChart, BarData barData) {
        barChart.setDrawBorders(false);
        barChart.setDescription("");
        barChart.setNoDataTextDescription("You need to provide data for the chart.");
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0x70ffffff);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        barChart.setPinchZoom(false);

        barChart.setDrawBarShadow(true);
        barChart.setData(barData);

        Legend mLegend = barChart.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6f);
        mLegend.setTextColor(Color.BLACK);

        barChart.animateY(2500);
    }

    /**
     * Uses only the bar entries and the same 16 colours as the pie. The names1 stack labels are
     * used when entries carry stacked values.
     */
    private BarData getBarData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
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
        barDataSet.setStackLabels(names1);
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);
        BarData barData = new BarData(xValues, barDataSets);
        return barData;
    }

    /**
     * A raw Comparator: compare casts both sides to AnalysisVo only when lhs is one, and returns 0
     * for anything else.
     */
    class SortListData implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            int result = 0;
            if (lhs instanceof AnalysisVo)
                result = compareObject((AnalysisVo) lhs, (AnalysisVo) rhs);
            return result;
        }

        /**
         * SortNormal picks the column and type picks which metric that column holds. When isUp is
         * true, smaller lhs returns 1, so repair counts 3 and 5 sort as 5 then 3. Equal values and
         * SortNormal above 5 return 0.
         */
        private int compareObject(AnalysisVo lhs, AnalysisVo rhs) {
            int result = 0;
            if (SortNormal < 0)
                return 0;
            switch (SortNormal) {//-1，不排序
                case 0:
                    if (isUp) {
                        if (lhs.getRepairCount() != rhs.getRepairCount())
                            result = (lhs.getRepairCount() < rhs.getRepairCount()) ? 1 : -1;
                    } else {
                        if (lhs.getRepairCount() != rhs.getRepairCount())
                            result = (rhs.getRepairCount() < lhs.getRepairCount()) ? 1 : -1;
                    }
                    break;
                // Column 1 uses repair count for types 2 and 5 and total sales for the rest.
                case 1:
                    if (isUp) {
                        if (type == 5 || type == 2) {
                            if (lhs.getRepairCount() != rhs.getRepairCount())
                                result = (lhs.getRepairCount() < rhs.getRepairCount()) ? 1 : -1;
                        } else {
                            if (lhs.getTotalSales() != rhs.getTotalSales())
                                result = (lhs.getTotalSales() < rhs.getTotalSales()) ? 1 : -1;
                        }
                    } else {
                        if (type == 5 || type == 2) {
                            if (lhs.getRepairCount() != rhs.getRepairCount())
                                result = (rhs.getRepairCount() < lhs.getRepairCount()) ? 1 : -1;
                        } else {
                            if (lhs.getTotalSales() != rhs.getTotalSales())
                                result = (rhs.getTotalSales() < lhs.getTotalSales()) ? 1 : -1;
                        }
                    }
                    break;
                // Column 2 uses rework count for type 5, total sales for type 2 and paid count for
                // the rest.
                case 2:
                    if (isUp) {
                        if (type == 5) {
                            if (lhs.getReworkCount() != rhs.getReworkCount())
                                result = (lhs.getReworkCount() < rhs.getReworkCount()) ? 1 : -1;
                        } else if (type == 2) {
                            if (lhs.getTotalSales() != rhs.getTotalSales())
                                result = (lhs.getTotalSales() < rhs.getTotalSales()) ? 1 : -1;
                        } else {
                            if (lhs.getPaidCount() != rhs.getPaidCount())
                                result = (lhs.getPaidCount() < rhs.getPaidCount()) ? 1 : -1;
                        }
                    } else {
                        if (type == 5) {
                            if (lhs.getReworkCount() != rhs.getReworkCount())
                                result = (rhs.getReworkCount() < lhs.getReworkCount()) ? 1 : -1;
                        } else if (type == 2) {
                            if (lhs.getTotalSales() != rhs.getTotalSales())
                                result = (rhs.getTotalSales() < lhs.getTotalSales()) ? 1 : -1;
                        } else {
                            if (lhs.getPaidCount() != rhs.getPaidCount())
                                result = (rhs.getPaidCount() < lhs.getPaidCount()) ? 1 : -1;
                        }
                    }
                    break;
                // Column 3 uses rework percentage for type 5, paid count for type 2 and paid sales
                // for the rest.
                case 3:
                    if (isUp) {
                        if (type == 5) {
                            if (lhs.getReworkPercentage() != rhs.getReworkPercentage())
                                result = (lhs.getReworkPercentage() < rhs.getReworkPercentage()) ? 1 : -1;
                        } else if (type == 2) {
                            if (lhs.getPaidCount() != rhs.getPaidCount())
                                result = (lhs.getPaidCount() < rhs.getPaidCount()) ? 1 : -1;
                        } else {
                            if (lhs.getPaidSales() != rhs.getPaidSales())
                                result = (lhs.getPaidSales() < rhs.getPaidSales()) ? 1 : -1;
                        }
                    } else {
                        if (type == 5) {
                            if (lhs.getReworkPercentage() != rhs.getReworkPercentage())
                                result = (rhs.getReworkPercentage() < lhs.getReworkPercentage()) ? 1 : -1;
                        } else if (type == 2) {
                            if (lhs.getPaidCount() != rhs.getPaidCount())
                                result = (rhs.getPaidCount() < lhs.getPaidCount()) ? 1 : -1;
                        } else {
                            if (lhs.getPaidSales() != rhs.getPaidSales())
                                result = (rhs.getPaidSales() < lhs.getPaidSales()) ? 1 : -1;
                        }
                    }
                    break;
                // Column 4 uses paid sales for type 2 and unpaid count for the rest.
                case 4:
                    if (isUp) {
                        if (type == 2) {
                            if (lhs.getPaidSales() != rhs.getPaidSales())
                                result = (lhs.getPaidSales() < rhs.getPaidSales()) ? 1 : -1;
                        } else {
                            if (lhs.getUnpaidCount() != rhs.getUnpaidCount())
                                result = (lhs.getUnpaidCount() < rhs.getUnpaidCount()) ? 1 : -1;
                        }
                    } else {
                        if (type == 2) {
                            if (lhs.getPaidSales() != rhs.getPaidSales())
                                result = (rhs.getPaidSales() < lhs.getPaidSales()) ? 1 : -1;
                        } else {
                            if (lhs.getUnpaidCount() != rhs.getUnpaidCount())
                                result = (rhs.getUnpaidCount() < lhs.getUnpaidCount()) ? 1 : -1;
                        }
                    }
                    break;
                // Column 5 uses unpaid count for type 2 and total sales for the rest.
                case 5:
                    if (isUp) {
                        if (type == 2) {
                            if (lhs.getUnpaidCount() != rhs.getUnpaidCount())
                                result = (lhs.getUnpaidCount() < rhs.getUnpaidCount()) ? 1 : -1;
                        } else {
                            if (lhs.getTotalSales() != rhs.getTotalSales())
                                result = (lhs.getTotalSales() < rhs.getTotalSales()) ? 1 : -1;
                        }
                    } else {
                        if (type == 2) {
                            if (lhs.getUnpaidCount() != rhs.getUnpaidCount())
                                result = (rhs.getUnpaidCount() < lhs.getUnpaidCount()) ? 1 : -1;
                        } else {
                            if (lhs.getTotalSales() != rhs.getTotalSales())
                                result = (rhs.getTotalSales() < lhs.getTotalSales()) ? 1 : -1;
                        }
                    }
                    break;
            }

            return result;
        }
    }
}

/*
 * Shows, as a numbered list, the repair records that used one part, fetched from a server for an
 * optional date range. onCreate only inflates and binds the layout. The first onResume after it
 * reads the part id and query type from the intent, builds the title bar, header row, list and
 * date controls, and then calls getReceivePlans. That request's response is turned into row maps
 * in data, the list the SimpleAdapter draws from, so every refresh clears and refills that same
 * list. The date fields written by pickDate are read again each time the OK button triggers a new
 * request; chart helpers and the SortListData comparator also read this class's fields.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.model.PartsDetailListBean;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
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
 * 维修材料使用详情
 */
public class SchoolRepairPartsDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Header-row cells bound by ButterKnife.bind in onCreate; setLayoutTitle writes the column
     * labels into them, and each row layout reuses the same ids for its SimpleAdapter targets.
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

    private ImageButton right_button;
    /**
     * Tab strip container that addTab fills and then hides.
     */
    private LinearLayout ll_notice_detail;
    /**
     * Row holding the date range pickers and OK button; initViews hides it, but the dates in it
     * are still sent with each request.
     */
    private LinearLayout ll_time1;
    private TextView tv_ok1;
    private TextView tv_start_time1;
    private TextView tv_end_time1;

    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once per
     * creation rather than on every return to the screen.
     */
    private boolean isOnCreate = false;

    private XSwipeMenuListView listView;
    private SimpleAdapter adapter;
    /**
     * Row maps backing the adapter; the adapter keeps this list reference, so refreshes must clear
     * and refill it in place rather than assign a new list.
     */
    private List<HashMap<String, Object>> data;
    @Bind(R.id.fwjd_pie_title)
    LinearLayout fwjd_pie_title;

    private boolean isShowTime = false;

    /**
     * Picks which getter SortListData uses for sort columns 1 to 5: the values 2 and 5 select
     * other getters, and any other value, including this initial 1, selects the default ones.
     */
    private int type = 1;
    private String title = "";
    /**
     * Labels for header cells three to seven, in the order manager, userCount, userCount2,
     * userCount3, userCount4; also used as the bar data set's stack labels.
     */
    private String[] names1 = new String[]{"报修地址", "项目", "承修单位", "维修工", "维修时间"};

    /**
     * Records from the last code-200 response that had a body; null until then, and sorted in
     * place by sortListData.
     */
    private List<PartsDetailListBean.ListBean> data1 = null;
    /**
     * Both ids come from intent extras in onResume; queryType is sent only when it is non-empty.
     */
    private String partsId;
    private String queryType;

    /**
     * Column index that compareObject sorts by; any negative value, as here, makes every
     * comparison return 0.
     */
    private int SortNormal = -1;
    /**
     * Sort direction: true puts larger values first. sortListData flips it after each sort.
     */
    private boolean isUp;
    private boolean isFirst = true;
    private TeamWorker analysisItem = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.parts_pie_layout);
        // Binding must follow setContentView, because ButterKnife looks up the annotated ids in
        // the layout just inflated.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            partsId = getIntent().getStringExtra("partsId");
            queryType = getIntent().getStringExtra("queryType");
            // initViews must run before getData, because getReceivePlans reads tv_start_time1 and
            // tv_end_time1, which initViews assigns.
            initTitle();
            initViews();

            getData();
        }
    }

    private void getData() {
        getReceivePlans();
    }

    private void initTitle() {
        // The back button and title text are looked up through other resource classes; the back
        // button's clicks go to onClick, which finishes the activity.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("维修材料使用详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
    }

    private void initViews() {
        // Builds the hidden tab strip, the header labels, the list over data, and the date fields
        // with their defaults.
        fwjd_pie_title.setVisibility(View.VISIBLE);
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        addTab(0);
        setLayoutTitle();

        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Both paging and pull-to-refresh are off; the request always asks for page 1 only.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

    data = new ArrayList<>();
    // Keys map to view ids by position, so for example the "user_count4" value (the record time)
    // fills R.id.user_count4 in each row.
    adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item_parts,
            new String[]{"id", "name", "manager", "user_count", "user_count2", "user_count3","user_count4"},
            new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count,
                    R.id.user_count2, R.id.user_count3,R.id.user_count4});
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        }
    });
    ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
    ll_time1.setVisibility(View.GONE);
    // Today in zero-padded year-month-day form, the same shape pickDate writes, so both kinds of
    // value can go to the server unchanged.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String today = sdf.format(new Date());
    tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
    tv_start_time1.setOnClickListener(this);
    tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
    tv_end_time1.setOnClickListener(this);
        // By default the start is empty, so no startDate is sent, and the end is today, so endDate
        // is sent.
        tv_start_time1.setText("");
    tv_end_time1.setText(today);
    // A non-empty startDate extra replaces both fields; endDate is then taken from the intent as
    // is, whatever its value.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("startDate"))) {
        tv_start_time1.setText(getIntent().getStringExtra("startDate"));
        tv_end_time1.setText(getIntent().getStringExtra("endDate"));
    }
    tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
    tv_ok1.setOnClickListener(this);
    }

    /**
     * The first two header labels are fixed text and the other five come from names1; those five
     * are routed to onClick, whose switch has no case for their ids and so falls to default.
     */
    private void setLayoutTitle() {
        id.setText("序号");
        name.setText("维修编号");
        manager.setText(names1[0]);
        userCount.setText(names1[1]);
        userCount2.setText(names1[2]);
        userCount3.setText(names1[3]);
        userCount4.setText(names1[4]);

        manager.setOnClickListener(this);
        userCount.setOnClickListener(this);
        userCount2.setOnClickListener(this);
        userCount3.setOnClickListener(this);
        userCount4.setOnClickListener(this);
    }

    /**
     * Inflates a chart footer, sets its title, shows the horizontal bar chart, hides the pie chart
     * and appends the footer to the list; each call adds one more footer.
     */
    private void addChart(String pieTitle) {
        View view = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        TextView pieType = (TextView) view.findViewById(R.id.pie_change);
        TextView fwjdPieTitle = (TextView) view.findViewById(R.id.pie_title);
        fwjdPieTitle.setText(pieTitle);
        PieChart pieChart = (PieChart) view.findViewById(R.id.spread_pie_chart);
        HorizontalBarChart barChart = (HorizontalBarChart) view.findViewById(R.id.spread_bar_chart);
        pieType.setText("");

        pieChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        listView.addFooterView(view);
    }


    @Override
    public void onClick(View v) {
        // The back buttons close the screen, each date field opens a picker that writes back into
        // that same field, and OK re-runs the query with the dates currently shown.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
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
     * 按当前排序列重排列表并刷新
     */
    private void sortListData() {
        // With no records it only clears the rows; otherwise it sorts data1 in place, flips isUp
        // and rebuilds every row from the new order.
        if (data1!=null&&data1.size()!=0) {
            showProcess();
            Collections.sort(data1, new SortListData());
            // The flip comes after the sort, so this call uses the current direction and the next
            // call sorts the opposite way.
            if (isUp) {
                isUp = false;
            } else {
                isUp = true;
            }
            data.clear();

            if (data1!=null&&data1.size()!=0) {
                data.clear();

                for (int i = 0; i < data1.size(); i++) {
                    PartsDetailListBean.ListBean item = data1.get(i);
                    if (item != null) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // The row number is the position in data1 plus one, counted in display
                        // order; a null item is skipped but still uses up its number, so [A, null,
                        // B] shows rows "1" A and "3" B.
                        map.put("id", "" + (i + 1));
                        map.put("name", item.getRepairNo());
                        map.put("manager", item.getAddress());
                        map.put("user_count", item.getProjectName());
                        map.put("user_count2", item.getTeamName());
                        map.put("user_count3", item.getWorkerName());
                        map.put("user_count4", item.getTime());
                        data.add(map);
                        }
                }

                adapter.notifyDataSetChanged();
            } else {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }else {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    //选择日期
    private void pickDate(final int id) {
        // The field is resolved from the clicked id, so the callback writes the chosen date into
        // whichever date field opened the dialog.
        final TextView tv = (TextView) findViewById(id);
        dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("xpf", " dialog=" + dialog);
                // The dialog is dismissed before the text is written.
                if (dialog != null) {
                    dialog.dismiss();
                }
                String monStr;
                // Month and day are zero-padded to two digits and the month is written exactly as
                // received; for example year Y, month 3, day 7 becomes "Y-03-07", matching the
                // yyyy-MM-dd default.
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
     * Rebuilds the tab strip from scratch with two tabs, each half the display width in pixels,
     * and highlights the one at currentTag.
     */
    private void addTab(int currentTag) {
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        for (int i = 0; i < 2; i++) {
            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.paper_tab_layout, null, true);
            layout1.setBackgroundColor(Color.parseColor("#589be2"));
            TextView tabButton1 = (TextView) layout1
                    .findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            // The loop index is stored as the tab's tag; the tab text views also route to onClick.
            tabButton1.setTag(i);
            TextView tabLine1 = (TextView) layout1
                    .findViewById(R.id.tv_tab_bottom_text);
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
            }
            // The selected tab gets white text and a colored underline; the other tab gets dimmer
            // text and a transparent underline.
            if (i == currentTag) {
                tabButton1.setTextColor(Color.WHITE);
                tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tabButton1.setTextColor(Color.parseColor("#eeeeee"));
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout1, params);
            ll_notice_detail.setVisibility(View.GONE);

        }

    }
    /**
     * Sets up a pie chart with a transparent center hole and rotation, shows slices as percentages
     * of the total, puts the legend to the right, and animates both axes over 1000 ms.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(64f);

        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90f);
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
     * Only yValues is used. The library reuses the sixteen colors by index modulo their count, so
     * a seventeenth slice takes the first color again.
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

        // Converts 5 dp to pixels using densityDpi / 160, the density scale; at 320 dpi the
        // selected slice shifts outward by 10 px.
        final float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * Sends one GET for page 1 with college, token, user and part ids, plus type, startDate and
     * endDate only when they are non-empty; the dates are read from the text fields at the time of
     * the call.
     */
    private void getReceivePlans() {
        String mySendNoteUrl = "http://repair.example:8080/api/app/repair/analysis/parts/getRepairsByPartsId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("partsId",partsId);
        if (!TextUtils.isEmpty(queryType)){
            params.addQueryStringParameter("type",queryType);
        }
        if (!TextUtils.isEmpty(tv_start_time1.getText())){
            params.addQueryStringParameter("startDate",tv_start_time1.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tv_end_time1.getText())){
            params.addQueryStringParameter("endDate",tv_end_time1.getText().toString().trim());
        }
        params.addQueryStringParameter("pageNum","1");

        Logs.log(params);

        // The progress indicator is stopped after a handled success, after a JSONException, and on
        // network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据材料id获取材料统计数据 **************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success; without a "body" key the current
                            // rows stay as they are.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    PartsDetailListBean partsDetailListBean = JSONBuilder.getBuilder().
                                            jsonToObject(object.getString("body"), PartsDetailListBean.class);
                                    // Replaces data1 and rebuilds the rows the same way
                                    // sortListData does, numbered 1 to n in server order; an empty
                                    // or null list clears the display.
                                    data1 = partsDetailListBean.getList();
                                    if (data1!=null&&data1.size()!=0) {
                                        data.clear();
                                        for (int i = 0; i < data1.size(); i++) {
                                            PartsDetailListBean.ListBean item = data1.get(i);
                                            if (item != null) {
                                                HashMap<String, Object> map = new HashMap<String, Object>();
                                                map.put("id", "" + (i + 1));
                                                map.put("name", item.getRepairNo());
                                                map.put("manager", item.getAddress());
                                                map.put("user_count", item.getProjectName());
                                                map.put("user_count2", item.getTeamName());
                                                map.put("user_count3", item.getWorkerName());
                                                map.put("user_count4", item.getTime());
                                                data.add(map);
                                                }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        data.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                // Error details come from the nested "exceptionInfo" object when
                                // there is one, otherwise from the top-level object, and are shown
                                // as "code message".
                                if (object.has("exceptionInfo")) {
                                    object = object.getJSONObject("exceptionInfo");
                                }

                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * Sets up the horizontal bar chart: no borders or grid background, dragging and scaling on but
     * no pinch zoom, bar shadows, a small circle-form legend, and a 2500 ms vertical animation.
     */
    private void showBarChart(HorizontalBarChart barChart, BarData barData) {
        barChart.setDrawBorders(false);

        barChart.setDescription("");

        barChart.setNoDataTextDescription("You need to provide data for the chart.");

        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0x70FFFFFF);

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
     * Only yValuesBaar is used; the bars share one data set that uses the same sixteen colors and
     * names1 as its stack labels.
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
     * 排序
     */
    class SortListData implements Comparator {
        /**
         * Compares only when the first argument is an AnalysisVo; otherwise it returns 0, and
         * since Collections.sort is stable a list of other items keeps its order.
         */
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof AnalysisVo) {
                return compareObject((AnalysisVo) o1, (AnalysisVo) o2);
            }
            return 0;
        }

        /**
         * SortNormal picks the column (0 to 5; any other value gives 0) and type picks the getter.
         * With isUp true, res is 1 when one is smaller, so larger values come first; for example 3
         * against 5 gives 1 and 5 sorts ahead. With isUp false the order is ascending, and equal
         * values give 0.
         */
        private int compareObject(AnalysisVo one, AnalysisVo other) {
            int res = 0;
            if (SortNormal < 0) {
                return res;
            }
            switch (SortNormal) {
                case 0:
                    if (isUp) {
                        if (one.getRepairCount() != other.getRepairCount()) {
                            res = one.getRepairCount() < other.getRepairCount() ? 1 : -1;
                        }
                    } else {
                        if (one.getRepairCount() != other.getRepairCount()) {
                            res = other.getRepairCount() < one.getRepairCount() ? 1 : -1;
                        }
                    }

                    break;
                case 1:
                    if (isUp) {
                        // Column 1 sorts by repair count when type is 5 or 2, otherwise by total
                        // sales.
                        if (type == 5 || type == 2) {
                            if (one.getRepairCount() != other.getRepairCount()) {
                                res = one.getRepairCount() < other.getRepairCount() ? 1 : -1;
                            }
                        } else {
                            if (one.getTotalSales() != other.getTotalSales()) {
                                res = one.getTotalSales() < other.getTotalSales() ? 1 : -1;
                            }
                        }
                    } else {
                        if (type == 5 || type == 2) {
                            if (one.getRepairCount() != other.getRepairCount()) {
                                res = other.getRepairCount() < one.getRepairCount() ? 1 : -1;
                            }
                        } else {
                            if (one.getTotalSales() != other.getTotalSales()) {
                                res = other.getTotalSales() < one.getTotalSales() ? 1 : -1;
                            }
                        }
                    }
                    break;
                // Column 2 sorts by rework count for type 5, total sales for type 2, otherwise
                // paid count.
                case 2:
                    if (isUp) {
                        if (type == 5) {
                            if (one.getReworkCount() != other.getReworkCount()) {
                                res = one.getReworkCount() < other.getReworkCount() ? 1 : -1;
                            }
                        } else if (type == 2) {
                            if (one.getTotalSales() != other.getTotalSales()) {
                                res = one.getTotalSales() < other.getTotalSales() ? 1 : -1;
                            }
                        } else {
                            if (one.getPaidCount() != other.getPaidCount()) {
                                res = one.getPaidCount() < other.getPaidCount() ? 1 : -1;
                            }
                        }
                    } else {
                        if (type == 5) {
                            if (one.getReworkCount() != other.getReworkCount()) {
                                res = other.getReworkCount() < one.getReworkCount() ? 1 : -1;
                            }
                        } else if (type == 2) {
                            if (one.getTotalSales() != other.getTotalSales()) {
                                res = other.getTotalSales() < one.getTotalSales() ? 1 : -1;
                            }
                        } else {
                            if (one.getPaidCount() != other.getPaidCount()) {
                                res = other.getPaidCount() < one.getPaidCount() ? 1 : -1;
                            }
                        }
                    }

                    break;
                // Column 3 sorts by rework percentage for type 5, paid count for type 2, otherwise
                // paid sales.
                case 3:
                    if (isUp) {
                        if (type == 5) {
                            if (one.getReworkPercentage() != other.getReworkPercentage()) {
                                res = one.getReworkPercentage() < other.getReworkPercentage() ? 1 : -1;
                            }
                        } else if (type == 2) {
                            if (one.getPaidCount() != other.getPaidCount()) {
                                res = one.getPaidCount() < other.getPaidCount() ? 1 : -1;
                            }
                        } else {
                            if (one.getPaidSales() != other.getPaidSales()) {
                                res = one.getPaidSales() < other.getPaidSales() ? 1 : -1;
                            }
                        }
                    } else {

                        if (type == 5) {
                            if (one.getReworkPercentage() != other.getReworkPercentage()) {
                                res = other.getReworkPercentage() < one.getReworkPercentage() ? 1 : -1;
                            }
                        } else if (type == 2) {
                            if (one.getPaidCount() != other.getPaidCount()) {
                                res = other.getPaidCount() < one.getPaidCount() ? 1 : -1;
                            }
                        } else {
                            if (one.getPaidSales() != other.getPaidSales()) {
                                res = other.getPaidSales() < one.getPaidSales() ? 1 : -1;
                            }
                        }
                    }

                    break;
                // Column 4 sorts by paid sales for type 2 and by unpaid count for every other
                // type, including 5.
                case 4:
                    if (isUp) {
                        if (type == 2) {
                            if (one.getPaidSales() != other.getPaidSales()) {
                                res = one.getPaidSales() < other.getPaidSales() ? 1 : -1;
                            }
                        } else {
                            if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                res = one.getUnpaidCount() < other.getUnpaidCount() ? 1 : -1;
                            }
                        }
                    } else {
                        if (type == 2) {
                            if (one.getPaidSales() != other.getPaidSales()) {
                                res = other.getPaidSales() < one.getPaidSales() ? 1 : -1;
                            }
                        } else {
                            if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                res = other.getUnpaidCount() < one.getUnpaidCount() ? 1 : -1;
                            }
                        }
                    }

                    break;

                // Column 5 sorts by unpaid count for type 2 and by total sales for every other
                // type.
                case 5:
                    if (isUp) {
                        if (type == 2) {
                            if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                res = one.getUnpaidCount() < other.getUnpaidCount() ? 1 : -1;
                            }
                        } else {
                            if (one.getTotalSales() != other.getTotalSales()) {
                                res = one.getTotalSales() < other.getTotalSales() ? 1 : -1;
                            }
                        }
                    } else {
                        if (type == 2) {
                            if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                res = other.getUnpaidCount() < one.getUnpaidCount() ? 1 : -1;
                            }
                        } else {
                            if (one.getTotalSales() != other.getTotalSales()) {
                                res = other.getTotalSales() < one.getTotalSales() ? 1 : -1;
                            }
                        }
                    }

                    break;
            }
            return res;
        }
    }

}

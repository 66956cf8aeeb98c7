/*
 * Shows a list of repair orders for one team, with header labels, tabs and a date-range filter.
 * The data comes from a repair-analysis endpoint. onResume runs setup once after onCreate: it
 * reads the team, dates and query type from the intent, builds the title, views and adapter, then
 * calls getReceivePlans. That request sends the date range when both date fields hold text, and
 * queryType otherwise. Its success callback turns each returned item into a map of column strings
 * in data, which the SimpleAdapter renders. Tabs, the OK button and the date pickers change that
 * filter state and request again.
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
import com.brabeno.app.model.SchoolRepairPieBean;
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
 * Relies on showProcess, stopProcess, showCustomToast and a dialog member inherited from its base
 * class. Reloads of the list go through getReceivePlans, while sortListData reorders the rows
 * already fetched.
 */
public class SchoolRepairPieDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Header cells bound by ButterKnife. setLayoutTitle fills them with column names, and the
     * adapter reuses the same ids as targets inside each row layout.
     */
    @Bind(R.id.id)
    TextView id;  //单据号
    @Bind(R.id.name)
    TextView name;//报修人
    @Bind(R.id.manager)
    TextView manager;//报修时间
    @Bind(R.id.user_count)
    TextView userCount;//维修项目
    @Bind(R.id.user_count2)
    TextView userCount2;//类型
    @Bind(R.id.user_count3)
    TextView userCount3;//材料费
    @Bind(R.id.user_count4)
    TextView userCount4;//人工费
    @Bind(R.id.user_count5)
    TextView userCount5;//管理费
    @Bind(R.id.user_count6)
    TextView userCount6;//隐藏的列

  
    /**
     * Header row container; initViews makes it visible, and setLayoutTitle gives it a weight sum
     * so the cells share its width.
     */
    @Bind(R.id.fwjd_pie_title)
    LinearLayout fwjd_pie_title;//ui标题

    /**
     * Binds each map in data to a row of sr_pie_list_item_team, using the keys id, name, manager
     * and user_count to user_count5 as column sources.
     */
    private SimpleAdapter adapter;
    private List<HashMap<String, Object>> data;
    private XSwipeMenuListView listView;//明细列表

    private LinearLayout ll_notice_detail;
    private LinearLayout ll_time1;
    private TextView tv_start_time1, tv_end_time1;
    private TextView tv_ok1;
    private ImageButton right_button;


    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first request happen
     * once per creation, not on every return to the screen.
     */
    private boolean isOnCreate = false;
    /**
     * Mirrors whether ll_time1 is shown; the right_button case flips it together with the panel's
     * visibility.
     */
    private boolean isShowTime = false;

    /**
     * Selects the column layout and row content. With the value 1 set here, setLayoutTitle and
     * both row builders fill the case-1 columns, and the chart block in initViews runs only for 0.
     */
    private int type = 1;
    
    private String title = "";

    /**
     * Filled in step with horizontalBarCharts by addChart, so index i in both lists refers to
     * charts in the same footer view.
     */
    private List<PieChart> pieCharts = new ArrayList<PieChart>();//饼图对象
    private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<>();//横向柱状图

    /**
     * Six column labels shared by the header cells and the chart titles. Their order matches the
     * columns manager and user_count to user_count5.
     */
    private String[] names1 = {"报修时间", "维修项目", "类型", "材料费(元)", "人工费(元)", "管理费(元)"};

    /**
     * Last parsed response items, in list order. Row clicks index into it, so it must stay aligned
     * with the maps in data.
     */
    private List<SchoolRepairPieBean.BodyBean> data1 = null;

    private AnalysisVo analysisVo = null;

    /**
     * Picks which AnalysisVo field SortListData compares. At its starting value of -1, every
     * comparison yields 0.
     */
    private int SortNormal = -1;
    /**
     * Direction for SortListData: true puts larger values first, false smaller first. sortListData
     * flips it after each sort.
     */
    private boolean isUp;
    private boolean isFirst = true;

    private AnalysisVo analysisItem = null;

    /**
     * Intent-supplied range, copied into the date fields after initViews. getReceivePlans reads
     * the fields, not these members.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Sent as the type parameter only when either date field is empty. onResume takes it from the
     * intent, defaulting to "1", and tab clicks overwrite it.
     */
    private String queryType = "1";//【1 本月0 当年 2 本周 3 本日】

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.fwjd_pie_layout);
        // Must follow setContentView so the bound header views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            //接收传参
            analysisItem = (AnalysisVo) getIntent().getExtras().getSerializable("map");
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");

            // A missing type extra falls back to "1"; the extra is read twice, once for the test
            // and once for the value.
            queryType = getIntent().getStringExtra("type") == null ? "1" : getIntent().getStringExtra("type");

            // The title comes from the team name only when both the item and its team exist;
            // otherwise it stays empty and initTitle shows a default label.
            if (analysisItem != null) {
                if (analysisItem.getTeam() != null) {
                    title = analysisItem.getTeam().getName();
                }
            }


            //初始化标题
            initTitle();

            //初始化视图
            initViews();
            // Runs after initViews because initViews clears the start field and sets the end field
            // to today. Writing the intent dates afterward lets them win, but only when both are
            // non-empty.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                tv_start_time1.setText(startDate);
                tv_end_time1.setText(endDate);
            }

            //获取数据
            getData();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Shared reload path used by onResume and tab clicks; it goes straight to the network
        // request.
        getReceivePlans();
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        // This local TextView shadows the title field, so the string is read through this.title
        // below.
        TextView title = (TextView) findViewById(R.id.titleTxt);
        
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(this.title)){
        	title.setText(this.title);
        }else{
        	title.setText("类别统计");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        //返回按钮单击监听
        leftButton.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One listener serves the back button and title text, the generated tabs, the date-panel
        // toggle, both date fields and the OK button. setLayoutTitle also registers it on the
        // header cells, but their ids match no case here.
        switch (v.getId()) {
            case R.id.left_button://返回按钮
                finish();
                break;
            case R.id.tv_tab_1: //tab切换
                // The tag is the tab index set in addTab. Calling addTab again rebuilds the tabs
                // with the clicked one highlighted before the reload.
                int index = (Integer) v.getTag();
                addTab(index);
                // Indices map one to one onto queryType codes: 0 year, 1 month, 2 week, 3 day, as
                // listed on the queryType field.
                switch (index) {
                    case 0: 
                        queryType = "0";
                        break;
                    case 1: 
                        queryType = "1";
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
                // The new queryType only reaches the server while a date field is empty; with both
                // dates filled, the range is sent instead.
                getData();
                break;
            case R.id.right_button:
                // Toggles the date panel and keeps isShowTime in step with its visibility.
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
            case R.id.tv_start_time1:       //开始、结束时间
                // Both date fields open the same picker, which writes back into the tapped field
                // by its id.
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
                // Reissues the request with whatever the date fields now hold.
                getReceivePlans();
                break;


        }
    }


    /**
     * Raw Comparator whose sort key depends on SortNormal and type. It returns 0 whenever the
     * first argument is not an AnalysisVo, and Collections.sort keeps equal elements in their
     * existing order.
     */
    class SortListData implements Comparator {
        public int compare(Object one, Object other) {
            if (one instanceof AnalysisVo)
                return compareObject((AnalysisVo) one, (AnalysisVo) other);
            return 0;
        }


        /**
         * Each case compares one numeric field and returns 0 on ties. For example, with isUp true
         * and repair counts 3 and 7, one=3 gives 1 and is placed after 7, so larger counts come
         * first. The value of type shifts which field a column index means.
         */
        private int compareObject(AnalysisVo one, AnalysisVo other) {
            int iRet = 0;
            if (SortNormal >= 0) {
                switch (SortNormal) {
                    case 0:  //维修次数
                        if (isUp) {
                            if (one.getRepairCount() != other.getRepairCount()) {
                                iRet = (one.getRepairCount() < other.getRepairCount()) ? 1 : -1;
                            }
                        } else {
                            if (one.getRepairCount() != other.getRepairCount()) {
                                iRet = (other.getRepairCount() < one.getRepairCount()) ? 1 : -1;
                            }
                        }
                        break;

                    // Column 1 means repair count for types 5 and 2, total sales otherwise.
                    case 1:
                        if (isUp) {
                            if (type == 5 || type == 2) {
                                if (one.getRepairCount() != other.getRepairCount()) {
                                    iRet = (one.getRepairCount() < other.getRepairCount()) ? 1 : -1;
                                }
                            } else {
                                if (one.getTotalSales() != other.getTotalSales()) {
                                    iRet = (one.getTotalSales() < other.getTotalSales()) ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 5 || type == 2) {
                                if (one.getRepairCount() != other.getRepairCount()) {
                                    iRet = (other.getRepairCount() < one.getRepairCount()) ? 1 : -1;
                                }
                            } else {
                                if (one.getTotalSales() != other.getTotalSales()) {
                                    iRet = (other.getTotalSales() < one.getTotalSales()) ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Column 2 means rework count for type 5, total sales for type 2, paid count
                    // otherwise.
                    case 2:
                        if (isUp) {
                            if (type == 5) {
                                if (one.getReworkCount() != other.getReworkCount()) {
                                    iRet = (one.getReworkCount() < other.getReworkCount()) ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (one.getTotalSales() != other.getTotalSales()) {
                                    iRet = (one.getTotalSales() < other.getTotalSales()) ? 1 : -1;
                                }
                            } else {
                                if (one.getPaidCount() != other.getPaidCount()) {
                                    iRet = (one.getPaidCount() < other.getPaidCount()) ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 5) {
                                if (one.getReworkCount() != other.getReworkCount()) {
                                    iRet = (other.getReworkCount() < one.getReworkCount()) ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (one.getTotalSales() != other.getTotalSales()) {
                                    iRet = (other.getTotalSales() < one.getTotalSales()) ? 1 : -1;
                                }
                            } else {
                                if (one.getPaidCount() != other.getPaidCount()) {
                                    iRet = (other.getPaidCount() < one.getPaidCount()) ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Column 3 means rework percentage for type 5, paid count for type 2, paid
                    // sales otherwise.
                    case 3:
                        if (isUp) {
                            if (type == 5) {
                                if (one.getReworkPercentage() != other.getReworkPercentage()) {
                                    iRet = (one.getReworkPercentage() < other.getReworkPercentage()) ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (one.getPaidCount() != other.getPaidCount()) {
                                    iRet = (one.getPaidCount() < other.getPaidCount()) ? 1 : -1;
                                }
                            } else {
                                if (one.getPaidSales() != other.getPaidSales()) {
                                    iRet = (one.getPaidSales() < other.getPaidSales()) ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 5) {
                                if (one.getReworkPercentage() != other.getReworkPercentage()) {
                                    iRet = (other.getReworkPercentage() < one.getReworkPercentage()) ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (one.getPaidCount() != other.getPaidCount()) {
                                    iRet = (other.getPaidCount() < one.getPaidCount()) ? 1 : -1;
                                }
                            } else {
                                if (one.getPaidSales() != other.getPaidSales()) {
                                    iRet = (other.getPaidSales() < one.getPaidSales()) ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Column 4 means paid sales for type 2, unpaid count otherwise.
                    case 4:
                        if (isUp) {
                            if (type == 2) {
                                if (one.getPaidSales() != other.getPaidSales()) {
                                    iRet = (one.getPaidSales() < other.getPaidSales()) ? 1 : -1;
                                }
                            } else {
                                if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                    iRet = (one.getUnpaidCount() < other.getUnpaidCount()) ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 2) {
                                if (one.getPaidSales() != other.getPaidSales()) {
                                    iRet = (other.getPaidSales() < one.getPaidSales()) ? 1 : -1;
                                }
                            } else {
                                if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                    iRet = (other.getUnpaidCount() < one.getUnpaidCount()) ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Column 5 means unpaid count for type 2, total sales otherwise.
                    case 5:
                        if (isUp) {
                            if (type == 2) {
                                if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                    iRet = (one.getUnpaidCount() < other.getUnpaidCount()) ? 1 : -1;
                                }
                            } else {
                                if (one.getTotalSales() != other.getTotalSales()) {
                                    iRet = (one.getTotalSales() < other.getTotalSales()) ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 2) {
                                if (one.getUnpaidCount() != other.getUnpaidCount()) {
                                    iRet = (other.getUnpaidCount() < one.getUnpaidCount()) ? 1 : -1;
                                }
                            } else {
                                if (one.getTotalSales() != other.getTotalSales()) {
                                    iRet = (other.getTotalSales() < one.getTotalSales()) ? 1 : -1;
                                }
                            }
                        }
                        break;

                }
            }
            // Indices above 5 match no case and leave the result at 0.
            return iRet;
        }
    }

    /**
     * 排序列表数据
     */
    private void sortListData() {
        // A missing or empty result clears the rows and returns before showProcess is called.
        if (data1 == null || data1.size() == 0) {
            data.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        showProcess();
        Collections.sort(data1, new SortListData());
        // Flips the direction so the next call sorts the other way.
        isUp = !isUp ? true : false;
        data.clear();
        for (int i = 0; i < data1.size(); i++) {
            SchoolRepairPieBean.BodyBean item = data1.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", "" + item.getSerialNumber());
            // name is set only for type 1 with a non-null nick name. A missing key makes
            // SimpleAdapter show an empty name cell.
            if (type == 1) {
                if (item != null && item.getNickName() != null) {
                    map.put("name", item.getNickName());
                }

            }

            // ".00" has no required integer digit, so 0 formats as ".00" and 0.5 as ".50". The
            // startsWith check prefixes "0" to give "0.00" and "0.50", while 3.5 already formats
            // as "3.50".
            DecimalFormat df2 = new DecimalFormat(".00");
            switch (type) {
                case 1:
                	map.put("manager", String.valueOf(item.getCreateTime()));//报修时间
                    // String.valueOf renders a null name as the text "null" rather than failing.
                    map.put("user_count", String.valueOf(item.getProject().getName()));//维修项目
                    map.put("user_count2", String.valueOf(item.getCategory().getName()));//类型
                    // A null cost counts as 0 instead of failing when unboxed into the double.
                    double fp = item.getSummary().getPartsCost() == null?0:item.getSummary().getPartsCost();
                    map.put("user_count3", df2.format(fp).startsWith(".") ? "0" + df2.format(fp) : df2.format(fp));//材料费
                    double fl = item.getSummary().getLaborCost() == null?0:item.getSummary().getLaborCost();
                    map.put("user_count4", df2.format(fl).startsWith(".") ? ("0" + df2.format(fl)) : df2.format(fl));//人工费
                    double ft = item.getSummary().getTotalManagementCost() == null?0:item.getSummary().getTotalManagementCost();
                    map.put("user_count5", df2.format(ft).startsWith(".") ? ("0" + df2.format(ft)) : df2.format(ft));//管理费
                    break;
            }
            data.add(map);
        }
        // One notification after the whole refill, since data was cleared and rebuilt in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择日期,参数是点击的控件ID
     *
     * @param id
     */
    private void pickDate(final int id) {
        // The dialog writes its result straight into the tapped field, so the field's text carries
        // the chosen date to getReceivePlans.
        final TextView tv = (TextView) findViewById(id);
        // Stored in the dialog member so the selection callback can dismiss it.
        dialog = new MyCalendarDialog(this, "选择日期",
                new OnChooseListener() {
                    @Override
                    public void onDaySelecte(int day, int month, int year,
                                             String week) {
                        Log.i("xpf", " dialog=" + dialog);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Month and day are zero-padded to two digits, so 3 becomes 03. This gives
                        // yyyy-MM-dd text whose string order matches date order, which the
                        // start-after-end check in getReceivePlans relies on.
                        String monStr;
                        if (month < 10)
                            monStr = "0" + month;
                        else
                            monStr = "" + month;
                        String dayStr;
                        if (day < 10)
                            dayStr = "0" + day;
                        else
                            dayStr = "" + day;
                        tv.setText(year + "-" + monStr + "-" + dayStr);
                    }
                });
        dialog.show();
    }


    /**
     * 生成选项卡
     *
     * @param index 选中的选项卡下标,从0开始
     */
    private void addTab(int index) {
        // Clears the container first so repeated calls rebuild the tabs rather than appending
        // more.
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // With tabCount 2, only indices 0 and 1 are built, labelled year and month.
        int tabCount = 2;
        //页面的title为一个tab选项卡
        for (int i = 0; i < tabCount; i++) {
            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            layout1.setBackgroundColor(Color.parseColor("#589be2"));

            TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            // The index stored as the tag is what onClick reads back to choose queryType.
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
            }

            // The selected tab gets white text and a coloured underline; the others get grey text
            // and a transparent line.
            if (i == index) {
                tabButton1.setTextColor(Color.WHITE);
                tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tabButton1.setTextColor(Color.parseColor("#eeeeee"));
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }
            // Each tab takes half the display width, which matches the two tabs built.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout1, params);
            // Hidden on every pass, so the tabs exist and keep their listeners but are not shown.
            ll_notice_detail.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        fwjd_pie_title.setVisibility(View.VISIBLE);//显示列表标题
        // ll_notice_detail must be found before addTab, which fills it.
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        addTab(0);
        // Depends on the header views already bound in onCreate.
        setLayoutTitle();

        listView = (XSwipeMenuListView) findViewById(R.id.listview);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // The adapter's backing list. Every refresh clears and refills this same instance and then
        // notifies, so it must not be replaced.
        data = new ArrayList<HashMap<String, Object>>();
        // Eight keys map in order to eight views; user_count6 has no key and gets no per-row
        // value.
        adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item_team,
                new String[]{"id", "name", "manager", "user_count", "user_count2", "user_count3", "user_count4", "user_count5"},
                new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count, R.id.user_count2, R.id.user_count3, R.id.user_count4, R.id.user_count5});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转至报修详情页面
                if (data1.size() > 0 && position > 0) {
                    SchoolRepairPieBean.BodyBean bodyBean = data1.get(position - 1);
                    Intent intent = new Intent(SchoolRepairPieDetailActivity.this, SchoolRepairDetailActivity.class);
                    // Only the item's id is passed; the detail screen loads the rest itself.
                    intent.putExtra("id", bodyBean.getId());
                    startActivity(intent);
                }

            }
        });

        //根据不同页面,动态生成图表
        if (type == 0) {
            // Adds one chart footer per column label, and only when type is 0.
            addChart(names1[0]);
            addChart(names1[1]);
            addChart(names1[2]);
            addChart(names1[3]);
            addChart(names1[4]);
            addChart(names1[5]);
        }

        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        // The range panel starts hidden, with isShowTime false to match.
        ll_time1.setVisibility(View.GONE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // An empty start makes the first request use queryType unless onResume then fills both
        // fields from the intent.
        tv_start_time1.setText("");
        tv_end_time1.setText(today);

        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);

    }

    private void setLayoutTitle() {
        switch (type) {
            case 1://服务监督
                // Zero width plus weight 1 makes name take a weighted share of the header's total
                // of 8.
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
                // Hidden because the row layout binds no matching column.
                userCount6.setVisibility(View.GONE);
                break;
        }
        // These registrations route header taps into onClick.
        manager.setOnClickListener(this);
        userCount.setOnClickListener(this);
        userCount2.setOnClickListener(this);
        userCount3.setOnClickListener(this);
        userCount4.setOnClickListener(this);
        userCount5.setOnClickListener(this);
        userCount6.setOnClickListener(this);
    }

    /**
     * 添加图表(列表的底部)
     *
     * @param chartTitle 图表的标题
     */
    private void addChart(String chartTitle) {
    	// Each footer contains both a pie and a horizontal bar chart; only the bar is shown, and
    	// both are kept so showPie can be given either.
    	View view = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);//底部的View
        TextView pie_change = (TextView) view.findViewById(R.id.pie_change);//选择周期显示的TextView
        TextView pie_title = (TextView) view.findViewById(R.id.pie_title);  //标题内容
        pie_title.setText(chartTitle);

        PieChart pie = (PieChart) view.findViewById(R.id.spread_pie_chart);
        HorizontalBarChart bar = (HorizontalBarChart) view.findViewById(R.id.spread_bar_chart);

        pie_change.setText("");
        pie.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);//饼图和柱状图间只显示一种
        // Footers appear after the last list row, below the data.
        listView.addFooterView(view);
        //添加到数组
        pieCharts.add(pie);
        horizontalBarCharts.add(bar);
    }

    /**
     * 显示柱状和饼状图
     *
     * @param mBarChart
     * @param mChart
     * @param xValues
     * @param yValues
     * @param yValuesBaar
     */
    private void showPie(HorizontalBarChart mBarChart, PieChart mChart, ArrayList<String> xValues,
                         ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        // Returns without drawing if any input list is empty.
        if (xValues.size() == 0 || yValues.size() == 0 || yValuesBaar.size() == 0) {
            return;
        }

        // New lists holding the same entries, so the chart data sets don't share the caller's list
        // objects.
        ArrayList<String> xValues2 = new ArrayList<>();
        ArrayList<Entry> yValues2 = new ArrayList<>();
        ArrayList<BarEntry> yValuesBaar2 = new ArrayList<>();
        xValues2.addAll(xValues);
        yValues2.addAll(yValues);
        yValuesBaar2.addAll(yValuesBaar);
        PieData mPieData = getPieData(xValues2, yValues2, yValuesBaar2);
        showChart(mChart, mPieData);

        // The pie draws yValues and the bar draws yValuesBaar, both labelled by the same xValues.
        BarData mBarData = getBarData(xValues2, yValues2, yValuesBaar2);
        showBarChart(mBarChart, mBarData);
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        // Hole radius 60 and transparent circle 64 are percentages of the pie radius, leaving a
        // ring; percent values show each slice as its share of the total.
        pieChart.setHoleColorTransparent(true);

        pieChart.setHoleRadius(60f);  //半径

        pieChart.setTransparentCircleRadius(64f); // 半透明圈

        pieChart.setDescription("");

        pieChart.setDrawCenterText(true); //饼状图中间可以添加文字

        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90); // 初始旋转角度

        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true); // 可以手动旋转

        // display percentage values
        pieChart.setUsePercentValues(true);  //显示成百分比

        pieChart.setCenterText("");  //饼状图中间的文字

        //设置数据
        pieChart.setData(pieData);

        // The legend sits to the right of the pie, with the entry spacing set below.
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //最右边显示

        // 间隔
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        // Animates both axes over one second each time data is set.
        pieChart.animateXY(1000, 1000); //设置动画
    }

    private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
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

        // 点击图块后突出量
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        /***
         * 填充参数xVals
         */
        PieData pieData = new PieData(xValues, pieDataSet);
        // Pairs the x labels with the single pie data set.
        return pieData;
    }

    /**
     * 显示柱状图
     *
     * @param barChart
     * @param barData
     */
    private void showBarChart(HorizontalBarChart barChart, BarData barData) {
        // Borders and grid background are off, while touch, drag and scale stay enabled.
        barChart.setDrawBorders(false);  //是否添加边框

        barChart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        barChart.setNoDataTextDescription("You need to provide data for the chart.");

        barChart.setDrawGridBackground(false); // 是否显示表格颜色
        barChart.setGridBackgroundColor(0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度

        barChart.setTouchEnabled(true); // 设置是否可以触摸

        barChart.setDragEnabled(true);// 是否可以拖拽
        barChart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true

        barChart.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否

        barChart.setDrawBarShadow(true);
        barChart.setData(barData); // 设置数据

        Legend mLegend = barChart.getLegend(); // 设置比例图标示,就是那个一组y的value的

        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(6f);// 图例形状大小
        mLegend.setTextColor(Color.BLACK);// 颜色

        // Animates bars along the y axis over 2.5 seconds.
        barChart.animateY(2500);

    }

    /**
     * 获取条形图数据
     *
     * @param xValues
     * @param yValues
     * @param yValuesBaar
     * @return
     */
    private BarData getBarData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        // y轴的数据集合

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
        // The six column names are attached as stack labels for the bar data set.
        barDataSet.setStackLabels(names1);

        // 多种类型的柱状图使用这个
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        /***
         * 填充参数xVals
         */
        BarData barData = new BarData(xValues, dataSets);
        // Wraps the single data set with the shared x labels.
        return barData;
    }

    private void getReceivePlans() {
        // Reads the date fields, not the startDate and endDate members, so both user picks and
        // intent dates arrive here as field text.
        String startDate = tv_start_time1.getText().toString().trim();
        String endDate = tv_end_time1.getText().toString().trim();
        String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/analysis/repairDetail/get";
        RequestParams params = HttpTools.getRequestParams();
        // collegeId and userId come from shared AppConstants state, which must be set before this
        // screen runs.
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        // teamId is sent only when analysisItem and its team are present.
        if (analysisItem != null && analysisItem.getTeam() != null) {
            params.addQueryStringParameter("teamId",analysisItem.getTeam().getId());
        }
        // Always requests page 1; pull-to-load is disabled in initViews, so no further pages are
        // fetched.
        params.addQueryStringParameter("pageNum","1");
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // String compareTo works as date order for the zero-padded yyyy-MM-dd text from
            // pickDate and the today format. A start after the end shows a toast and returns
            // before showProcess, so no spinner is left open.
            if (startDate.compareTo(endDate) > 0) {
                showCustomToast("开始日期不能大于结束日期");
                return;
            }
            params.addQueryStringParameter("startDate", startDate);
            params.addQueryStringParameter("endDate", endDate);
        } else {
            // When either field is empty, the server gets queryType instead of a range.
            params.addQueryStringParameter("type", queryType);
        }
        Logs.log(params);
        // Every callback path below ends with stopProcess.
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
                            // Success requires code 200. The body is then parsed by JSONBuilder
                            // into SchoolRepairPieBean, and its list replaces data1.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                // With code 200 but no body, data1 and the rows keep their
                                // previous contents.
                                if(object.has("body")){
                                    SchoolRepairPieBean schoolRepairPieBean = JSONBuilder.getBuilder().jsonToObject(result,SchoolRepairPieBean.class);
                                    data1 = schoolRepairPieBean.getBody();
                                    // An empty or null list clears the rows.
                                    if (data1 == null || data1.size() == 0) {
                                        data.clear();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        data.clear();
                                        // One map per item, in response order, built the same way
                                        // as in sortListData.
                                        for (int i = 0; i < data1.size(); i++) {
                                            SchoolRepairPieBean.BodyBean item = data1.get(i);
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", "" + item.getSerialNumber());
                                            if (type == 1) {
                                                if (item != null && item.getNickName() != null) {
                                                    map.put("name", item.getNickName());
                                                }
                                            }
                                            switch (type) {
                                                case 1:
                                                	// Same ".00" format plus "0" prefix as in
                                                	// sortListData, so a null cost shows as 0.00.
                                                	DecimalFormat df2 = new DecimalFormat(".00");  
                                                	map.put("manager", String.valueOf(item.getCreateTime()));//报修时间
                                                    map.put("user_count", String.valueOf(item.getProject().getName()));//维修项目
                                                    map.put("user_count2", String.valueOf(item.getCategory().getName()));//类型
                                                    double fp = item.getSummary().getPartsCost() == null?0:item.getSummary().getPartsCost();
                                                    map.put("user_count3", df2.format(fp).startsWith(".")?"0"+df2.format(fp):df2.format(fp));//材料费
                                                    double fl = item.getSummary().getLaborCost() == null?0:item.getSummary().getLaborCost();
                                                    map.put("user_count4", df2.format(fl).startsWith(".")?"0"+df2.format(fl):df2.format(fl));//人工费
                                                    double ft = item.getSummary().getTotalManagementCost() == null?0:item.getSummary().getTotalManagementCost();
                                                    map.put("user_count5", df2.format(ft).startsWith(".")?"0"+df2.format(ft):df2.format(ft));//管理费
                                                    break;
                                            }
                                            data.add(map);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Error replies may nest code and message in exceptionInfo. When
                                // it is present it replaces object, so the toast shows the nested
                                // code and message, with optInt giving 0 if the code is absent.
                                if (object.has("exceptionInfo"))
                                    object = object.getJSONObject("exceptionInfo");
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                            // Stops the spinner for both the success and the error-reply branches.
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed reply stops the spinner and leaves the rows unchanged.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP failures stop the spinner and show a generic toast; the
                        // list keeps its previous rows.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }
}

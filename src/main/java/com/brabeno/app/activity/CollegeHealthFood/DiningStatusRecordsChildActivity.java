/*
 * Shows one business's dining records, with the business's window name as the title, in two
 * switchable list modes. onCreate reads the filters from the intent, binds the views and sets up
 * the title and list, then loads the first page through onRefresh. In order mode (orderType 0)
 * records come page by page from the getRecord endpoint into consumptionLevels, shown by
 * MyAdapter1. In window mode (1) per-window totals come from getWindowNo into oneCardList, shown
 * by MyAdapter2, with no paging. The tab groups and date pickers change the filter fields and then
 * call onRefresh. The isRefresh and isLoadMore flags, set before each request, tell the shared
 * response handling whether to replace or append rows and which list spinner to stop.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessConsumptionRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OnecardWindowNoIncome;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The list listener interface makes the swipe list call onRefresh on pull-down and onLoadMore on
 * pull-up once setListParams registers this activity.
 */
public class DiningStatusRecordsChildActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * Bound to the et_search view; a click on it opens the search activity from onClick.
     */
    @Bind(R.id.et_search)
    TextView mIvSearch;// 搜索图标
    @Bind(com.brabeno.app.R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(com.brabeno.app.R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(com.brabeno.app.R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(com.brabeno.app.R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(com.brabeno.app.R.id.tv_tab_business)
    RadioButton tv_tab_business;
    @Bind(com.brabeno.app.R.id.tv_tab_window)
    RadioButton tv_tab_window;
    @Bind(com.brabeno.app.R.id.radiogroup2)
    RadioGroup radiogroup2;
    @Bind(com.brabeno.app.R.id.linearLayout11)
    LinearLayout linearLayout11;
    @Bind(com.brabeno.app.R.id.title_bottom_layout)
    LinearLayout title_bottom_layout;
    @Bind(com.brabeno.app.R.id.title_bottom_layout2)
    LinearLayout title_bottom_layout2;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Backing list of MyAdapter1; getView treats element 0 as a summary row and the rest as single
     * records.
     */
    private List<BusinessConsumptionRecord> consumptionLevels = new ArrayList<BusinessConsumptionRecord>();
    /**
     * Backing list of MyAdapter2, filled from the body array of the window request.
     */
    private List<OnecardWindowNoIncome> oneCardList = new ArrayList<OnecardWindowNoIncome>();

    /**
     * Set to 1 by onRefresh and overwritten by the server's curPage after a successful record
     * response. onLoadMore raises it before its request, and a failed or empty load-more lowers it
     * again, so it keeps naming the last page actually shown.
     */
    private int currentPage = 1;//当前页数,默认第一页
    private int pageSize = 0;
    /**
     * Read by onLoadMore to stop paging; it stays 0 until the first successful record response, so
     * until then currentPage 1 >= 0 and load-more is refused.
     */
    private int totalPage = 0;
    /**
     * Set by onRefresh and cleared by whichever response branch runs; while set, the response
     * replaces the current list rows.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore just before a page request; while set, the response appends rows or rolls
     * currentPage back.
     */
    private boolean isLoadMore = false;
    /**
     * A value of -1 keeps the type parameter out of both queries; the tabs set 0, 1 or 2, and
     * picking a date resets it to -1.
     */
    private int type = -1;//0为一卡通，1为优圈订单,-1为全部
    /**
     * startTime and endTime come only from the intent and are used once in initViews to fill the
     * date views; later requests read the date views instead.
     */
    private String startTime = "";
    private String endTime = "";
    private String windowNo = "";//商家名称
    /**
     * Sent as onecardOrgSubId to the record request and as businessId to the window request.
     */
    private String onecardOrgSubId;//商家编号
    /**
     * Picks the adapter, the request, the header row and whether load-more is allowed; it is
     * changed only by the second tab group.
     */
    private int orderType = 0;//0为订单列表，1为窗口列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.dining_status_records_child_layout);
        ButterKnife.bind(this);

        // Missing extras give null strings and type -1; TextUtils.isEmpty in initViews treats null
        // and "" alike.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        type = getIntent().getIntExtra("type", -1);
        windowNo = getIntent().getStringExtra("windowNo");
        onecardOrgSubId = getIntent().getStringExtra("onecardOrgSubId");

        mContext = this;
        inflater = LayoutInflater.from(mContext);

        // initTitle needs windowNo read first, and initViews must run before onRefresh because
        // setListParams creates adapter1 and fills the date views that the response handling and
        // onRefresh rely on.
        initTitle();
        initViews();

        onRefresh();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The title text is the windowNo extra passed in by the caller.
        titleTxt.setText(windowNo);
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText("");
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        // The save text is hidden in this screen, and onClick has no branch for its id.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);

    }

    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        // orderType is still 0 here, so this installs adapter1 with both pull-refresh and
        // pull-load enabled.
        setListParams();
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

        // With no dates from the caller, the type extra picks the highlighted tab: the checked tab
        // gets white text and the others dark grey. A type of -1 or any value above 2 falls to
        // default and leaves the tabs as the layout defines them.
        if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {//如果不是从筛选跳转过来的，判断一天跳转过来时，单选选择
            switch (type) {
                case 0:
                    tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#333333"));
                    tv_tab_3.setTextColor(Color.parseColor("#333333"));
                    tv_tab_1.setChecked(true);
                    tv_tab_2.setChecked(false);
                    tv_tab_3.setChecked(false);
                    break;
                case 1:
                    tv_tab_1.setTextColor(Color.parseColor("#333333"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#333333"));
                    tv_tab_1.setChecked(false);
                    tv_tab_2.setChecked(true);
                    tv_tab_3.setChecked(false);
                    break;
                case 2:
                    tv_tab_1.setTextColor(Color.parseColor("#333333"));
                    tv_tab_2.setTextColor(Color.parseColor("#333333"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                    tv_tab_1.setChecked(false);
                    tv_tab_2.setChecked(false);
                    tv_tab_3.setChecked(true);
                    break;
                default:
                    break;
            }
        }else{
            reSetRadioButton();
            tv_start_time2.setText(startTime);
            tv_end_time2.setText(endTime);
        }

        // This listener is attached after the initial setChecked calls above, so those calls do
        // not trigger a refresh.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Changes made from code, such as reSetRadioButton's setChecked calls, can also
                // reach this listener. Returning unless the button is pressed limits the refresh
                // to real user taps.
                View v = findViewById(checkedId);
                if (!v.isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case com.brabeno.app.R.id.tv_tab_1:
                        tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_3.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(true);
                        tv_tab_2.setChecked(false);
                        tv_tab_3.setChecked(false);
                        // Choosing a tab clears both dates, so tab and date filters never apply
                        // together. onRefresh then reads empty texts and sends neither startTime
                        // nor endTime; for example, tab 1 sends type=0 with no dates.
                        tv_start_time2.setText("");
                        tv_end_time2.setText("");
                        type = 0;
                        onRefresh();
                        break;
                    case com.brabeno.app.R.id.tv_tab_2:
                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_3.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(true);
                        tv_tab_3.setChecked(false);
                        tv_start_time2.setText("");
                        tv_end_time2.setText("");
                        type = 1;
                        onRefresh();
                        break;
                    case com.brabeno.app.R.id.tv_tab_3:
                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(false);
                        tv_tab_3.setChecked(true);
                        tv_start_time2.setText("");
                        tv_end_time2.setText("");
                        type = 2;
                        onRefresh();
                        break;
                }
            }
        });
        // The second group switches between the record list and the window totals.
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                View v = findViewById(checkedId);
                if (!v.isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case com.brabeno.app.R.id.tv_tab_business://消费记录
                        tv_tab_business.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_window.setTextColor(Color.parseColor("#333333"));
                        tv_tab_business.setChecked(true);
                        tv_tab_window.setChecked(false);
                        orderType = 0;
                        // setListParams must swap the adapter before onRefresh, because the
                        // response handling notifies adapter1 or adapter2 and only the installed
                        // one redraws the list.
                        setListParams();
                        onRefresh();
                        break;
                    case com.brabeno.app.R.id.tv_tab_window://窗口统计
                        tv_tab_business.setTextColor(Color.parseColor("#333333"));
                        tv_tab_window.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_business.setChecked(false);
                        tv_tab_window.setChecked(true);
                        orderType = 1;
                        setListParams();
                        onRefresh();
                        break;
                }
            }
        });
    }

    /**
     * Clears all three type tabs and sets type to -1, so the next request carries no type
     * parameter; the date pickers call this before refreshing.
     */
    private void reSetRadioButton() {
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        type = -1;
    }

    //设置ListView的相关参数
    private void setListParams(){
        // Each call makes a new adapter over the same backing list, so rows from an earlier visit
        // to a mode stay visible until the next response clears or replaces that list.
        if (orderType == 0){
            listview1.setPullRefreshEnable(true);
            // Only the record mode pages, so pull-up loading is enabled here and disabled for the
            // window mode below.
            listview1.setPullLoadEnable(true);
            listview1.setXListViewListener(this);
            adapter1 = new MyAdapter1();
            listview1.setAdapter(adapter1);
            // Each mode shows its own column header row: title_bottom_layout for records,
            // title_bottom_layout2 for windows.
            title_bottom_layout.setVisibility(View.VISIBLE);
            title_bottom_layout2.setVisibility(View.GONE);
        }else if (orderType == 1){
            listview1.setPullRefreshEnable(true);
            listview1.setPullLoadEnable(false);
            listview1.setXListViewListener(this);
            adapter2 = new MyAdapter2();
            listview1.setAdapter(adapter2);
            title_bottom_layout.setVisibility(View.GONE);
            title_bottom_layout2.setVisibility(View.VISIBLE);
        }
        // linearLayout11 is hidden in both modes.
        linearLayout11.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The parent class handles the click first; the switch below then adds this screen's own
        // actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_start_time2:
                // Both date fields open the same picker; the false flag leaves out the reset
                // button, and every call site here passes false.
                pickDate(v.getId(),false);//false表示不显示清除日期按钮
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),false);//false表示不显示清除日期按钮
                break;
            case R.id.et_search:
                // The search screen is started with no extras, so none of this screen's filters
                // are handed over.
                Intent intent = new Intent(this, DiningCardForSearchActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * 获取订单列表
     */
    private void getDiningStatus(int page,String start,String end,String search) {
        // showProcess here is matched by stopProcess at the start of both callbacks, so the
        // progress indicator closes on success, error and failure alike.
        showProcess();
        // recordType is always 3, and the optional parameters are added only when they hold a
        // value. For example, with tab 2 pressed and no dates, the query carries userId, tokenId,
        // onecardOrgSubId, curPage=1, recordType=3 and type=1.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("onecardOrgSubId", onecardOrgSubId);
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("recordType", "3");
        if(!TextUtils.isEmpty(start)){
            params.addQueryStringParameter("startTime", start);
        }
        if(!TextUtils.isEmpty(end)){
            params.addQueryStringParameter("endTime", end);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        if(type != -1){
            params.addQueryStringParameter("type", type+"");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/repast/business/operating/getRecord", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    // A response counts as good only when code is 200 and a body exists; the body
                    // carries the paging numbers and the list as a string.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // currentPage takes the server's value, so later load-more steps count
                        // from the page the server says it returned.
                        currentPage = jsonObject.getInt("curPage");
                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                        List<BusinessConsumptionRecord> consumptionLevelList = jsonBuilder.jsonToObjects(jsonObject.optString("list"), BusinessConsumptionRecord.class);
                        if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                            // A refresh replaces the rows and a load-more appends them; for
                            // example, on page 2 of 3, load-more asks for page 3 and adds its rows
                            // after the current ones.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                consumptionLevels.addAll(consumptionLevelList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                consumptionLevels.addAll(consumptionLevelList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        } else {
                            // An empty page on refresh clears the list so stale rows vanish; on
                            // load-more it steps currentPage back, so the next pull asks for the
                            // same page again.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 code or missing body shows the server's message and then runs
                        // the same cleanup as an empty page.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing field such as totalPage lands here and gets the same
                    // cleanup, so the spinner stops and the flags clear.
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if (isRefresh) {
                        consumptionLevels.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures run the same cleanup as an empty result after a generic retry
                // message.
                stopProcess();
                showCustomToast("查询失败，请重试");
                if (isRefresh) {
                    consumptionLevels.clear();
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                adapter1.notifyDataSetChanged();
            }
        });
    }


    /**
     * 获取窗口统计列表
     */
    private void getDiningOneCard(int page,String start,String end,String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The window endpoint receives the business id as businessId instead of onecardOrgSubId;
        // the other parameters are built as in the record request.
        params.addQueryStringParameter("businessId", onecardOrgSubId);
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("recordType", "3");
        if(!TextUtils.isEmpty(start)){
            params.addQueryStringParameter("startTime", start);
        }
        if(!TextUtils.isEmpty(end)){
            params.addQueryStringParameter("endTime", end);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        if(type != -1){
            params.addQueryStringParameter("type", type+"");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/repast/business/operating/getWindowNo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                        // Here the body itself is the array of window totals and carries no paging
                        // fields, so currentPage and totalPage are left untouched on success.
                        List<OnecardWindowNoIncome> consumptionLevelList = jsonBuilder.jsonToObjects(obj.getString("body"), OnecardWindowNoIncome.class);
                        if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                            if (isRefresh) {
                                oneCardList.clear();
                                oneCardList.addAll(consumptionLevelList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                oneCardList.addAll(consumptionLevelList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                oneCardList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            oneCardList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if (isRefresh) {
                        oneCardList.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查询失败，请重试");
                if (isRefresh) {
                    oneCardList.clear();
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                adapter2.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The date filters are read from the views at call time, so whatever dates the screen
        // shows are the ones queried.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        // The refresh flag and page 1 are set before the network check; when offline, only the
        // pull spinner is stopped.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
        } else {
            // Both requests are sent with an empty search string, so the search parameter is never
            // added from this screen.
            if(orderType == 0){
                getDiningStatus(currentPage,start,end,"");
            }else if(orderType == 1){
                getDiningOneCard(currentPage,start,end,"");
            }
        }
    }

    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            if(orderType == 0){
                // For example, with totalPage 3 and currentPage 3, the call shows the last-page
                // message and stops instead of asking for page 4.
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    // The page number is raised before the request; the response handling lowers
                    // it again if that page fails or comes back empty.
                    currentPage = currentPage + 1;
                    getDiningStatus(currentPage,start,end,"");
                }
            }else if(orderType == 1){
                // Window mode has no paging, so a pull-up there only reports the last page.
                showCustomToast("已经是最后一页了");
            }

        }
    }

    /**
     * Two dialog fields let each callback dismiss the dialog that opened it; cDialog serves the
     * plain picker and canlendarDialog the variant with reset.
     */
    private MyCalendarDialog cDialog;// 选择日历弹出框
    private MyCalendarDialog canlendarDialog;// 选择日历弹出框

    private void pickDate(int id,boolean isShowReset) {
        // The text view is captured so the callbacks write the chosen date into the field that was
        // tapped, start or end.
        final TextView tv = (TextView) findViewById(id);//根据ID获取text控件，用于点击清除日期按钮时使用
        if(isShowReset){
            canlendarDialog = new MyCalendarDialog(DiningStatusRecordsChildActivity.this,tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    // 确定事件
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    String monStr = "";
                    String dayStr = "";
                    // Month and day are zero-padded to two digits; month 3 and day 7 give "03" and
                    // "07", written as year-03-07.
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    // Picking a date clears the type tabs, so the refresh filters by the dates
                    // alone.
                    reSetRadioButton();
                    onRefresh();

                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Reset empties only the tapped field and refreshes, leaving the tab state as
                    // it is.
                    tv.setText("");
                    onRefresh();
                }

            });
            canlendarDialog.show();
        }else{
            cDialog = new MyCalendarDialog(DiningStatusRecordsChildActivity.this,tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    // 确定事件
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String monStr = "";
                    String dayStr = "";
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    reSetRadioButton();
                    onRefresh();

                }
            });
            cDialog.show();
        }

    }

    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    /**
     * Draws the record rows from consumptionLevels: row 0 is a summary and every other row is one
     * payment.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return consumptionLevels.size();
        }

        @Override
        public Object getItem(int position) {
            return consumptionLevels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when given; otherwise the row layout is inflated
            // without a parent.
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.dining_status_records_list_item_layout, null);
            }
            CircleImageView circleImageView = (CircleImageView) convertView
                    .findViewById(com.brabeno.app.R.id.civ);
            TextView userName_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.userName_tv);
            TextView product_name_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.R.id.product_name_tv);
            TextView money_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.money_tv);
            TextView pay_type_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_type_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_time_tv);

            BusinessConsumptionRecord consumptionLevel = consumptionLevels.get(position);
            // Row 0 shows the summary in blue: the nickname, money, the product field or a count
            // label, and the card number in the time column, with no portrait loaded.
            if(position == 0){//显示汇总
                userName_tv.setText(consumptionLevel.getNickName());
                userName_tv.setTextColor(Color.parseColor("#5599e5"));
                product_name_tv.setText("--");
                product_name_tv.setTextColor(Color.parseColor("#5599e5"));
                money_tv.setText(consumptionLevel.getMoney()==null?"":consumptionLevel.getMoney());
                money_tv.setTextColor(Color.parseColor("#5599e5"));
                pay_type_tv.setText(consumptionLevel.getProduct()==null?"消费人数:":consumptionLevel.getProduct());
                pay_type_tv.setTextColor(Color.parseColor("#5599e5"));
                pay_time_tv.setText(consumptionLevel.getCardNo());
                pay_time_tv.setTextColor(Color.parseColor("#5599e5"));
            }else{//显示列表内容
                // A portrait URL loads through the shared image loader; without one, a fixed
                // drawable URI is shown in its place.
                String url = consumptionLevel.getSmallPortrait();
                if(!TextUtils.isEmpty(url)){
                    ImageLoader.getInstance().displayImage(url,circleImageView,App.getPortraitImageLoaderDisplayOpition());
                }else{
                    url = "drawable://2130838301";
                    ImageLoader.getInstance().displayImage(url,circleImageView,App.getPortraitImageLoaderDisplayOpition());
                }

                userName_tv.setText(consumptionLevel.getNickName());
                product_name_tv.setText(TextUtils.isEmpty(consumptionLevel.getProduct())?"--":consumptionLevel.getProduct());
                money_tv.setText(consumptionLevel.getMoney());
                // createTime is split at its space; for a value "A B", the view shows A on the
                // first line and a bold B below it.
                String[] split =consumptionLevel.getCreateTime().split(" ");
                pay_time_tv.setText(Html.fromHtml(" <font color='#000000'> " + split[0]
                        + "<br/> <b>" + split[1] + "</b> </font>"));
                // Type 0 shows the card label and card number. Type 1 maps payType 0, 2 and 3 to
                // cash and two other payment labels, and any other payType sets no text.
                if (consumptionLevel.getType() == 0 ) {//0一卡通消费，1其他支付消费
                    pay_type_tv.setText("一卡通"+ "\n" + consumptionLevel.getCardNo());
                }else if (consumptionLevel.getType() == 1 ) {//0=现金，2=微信，3=支付宝
                    switch (consumptionLevel.getPayType()) {
                        case 0:
                            pay_type_tv.setText("优圈订单" + "\n" + "现金");
                            break;
                        case 2:
                            pay_type_tv.setText("优圈订单" +"\n" + "微信");
                            break;
                        case 3:
                            pay_type_tv.setText("优圈订单" + "\n" + "支付宝");
                            break;
                    }
                }
            }

            return convertView;
        }

    }

    /**
     * Draws the per-window totals from oneCardList, one row per window.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return oneCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return oneCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.dining_status_records_list_item2_layout, null);
            }
            TextView userName_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.userName_tv);
            TextView product_name_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.product_name_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            TextView count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);
            TextView money_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.money_tv);
            OnecardWindowNoIncome consumptionLevel = oneCardList.get(position);
                // The first column is a running number, for example "1" for the first row; income
                // shows as empty when null.
                userName_tv.setText((position+1) + "");
                product_name_tv.setText(consumptionLevel.getWindowNo());
                product_name_tv.setTextColor(Color.parseColor("#5599e5"));
                time_tv.setText(consumptionLevel.getTimes()+"");
                count_tv.setText(consumptionLevel.getNumbers()+"");
                money_tv.setText(consumptionLevel.getIncome()==null?"":consumptionLevel.getIncome());
            return convertView;
        }

    }

}

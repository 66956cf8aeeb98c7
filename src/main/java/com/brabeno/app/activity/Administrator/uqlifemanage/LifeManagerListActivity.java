/*
 * Shows two paged statistics lists, active users and a visit log, in a TabHost, filtered by
 * country, province, college, operating system, date range and search text. onCreate reads the
 * starting filters from the Intent, builds the views and dropdown popups, loads the country and
 * province menus, and requests the first page of active users plus the visit-log total. Every
 * request method reads the filter fields (nationId, provinceCode, collegeId, osType, startTime,
 * endTime) at send time, so a filter change must be stored in those fields before onRefresh or
 * refreshData runs. The paging fields currentPage, totalPage, isRefresh and isLoadMore are shared
 * by both tabs and describe whichever one `tab` selects. The inner adapters render lists owned by
 * the activity.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.VisitUserNumber;
import com.brabeno.app.model.VisitUserTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeManagerListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    /**
     * Kept in a field so the date-selected callback can dismiss the same dialog instance that
     * pickDate showed.
     */
    private MyCalendarDialog canlendarDialog;
    /**
     * Date range sent as the startTime and endTime query parameters; an empty value leaves that
     * parameter out of every request. Both are filled from the radio group's tags when the user
     * confirms or refreshes.
     */
    private String startTime = "", endTime = "";
    /**
     * 0 selects the active-user tab and 1 the visit-log tab. The tab-change listener sets it, and
     * onRefresh, onLoadMore and the search action read it to pick which list request and which
     * count request to send.
     */
    private int tab = 0;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1, tabButton2;
    /**
     * Count badges beside the two tab titles. Each shows the totalCount from its endpoint and is
     * written both by the full list request and by the count-only request for that tab.
     */
    TextView tabButton1Count, tabButton1Count2;
    private TextView rightText;
    private TextView titleText, titleBottomText;
    private LinearLayout okText;

    private Context mContext;
    PopupWindow mPopupWindow;
    private XSwipeMenuListView listview1, listview2;

    private VisitUserNumberAdapter userNumberAdapter;
    private VisitUserTimesAdapter userTimesAdapter;

    /**
     * Backing lists for the three dropdown adapters. The loaders clear and refill them in place,
     * because each DataAdapter keeps a reference to the same list object.
     */
    private List<NationUser> countrylist = new ArrayList<>();
    private List<ProvinceUser> provincelist = new ArrayList<>();
    private List<CollegeUser> collegelist = new ArrayList<>();

    /**
     * Country, province and college selector rows. Each row has a label that shows the choice and
     * an arrow icon that switches between the open and closed spinner drawables.
     */
    private RelativeLayout mRlSelectCountry, mRlSelectProvince, mRlSelectCollege;
    private TextView mTvSelectCountry, mTvSelectProvince, mTvSelectCollege;
    private ImageView mIvSelectCountry, mIvSelectProvince, mIvSelectCollege;

    private PopupWindow countryPopupWindow, provincePopupWindow, collegePopupWindow;
    private DataAdapter countryAdapter, provinceAdapter, collegeAdapter;

    /**
     * Area filters; null or empty means the parameter is not sent. Choosing a country clears
     * province and college, and choosing a province clears college, so a narrower filter never
     * outlives its parent.
     */
    private String nationId, provinceCode, collegeId;

    private RadioButton yestorday_radio, current_month_radio, custom_radio;
    private RadioGroup radioGroup;

    private TextView osName;
    /**
     * Operating-system filter, always sent as the "os" parameter. The pickers map 0 to no
     * restriction, 1 to Android, 2 to iOS, 3 to WP and 4 to PC. It is copied from osName's tag
     * whenever the filters are applied.
     */
    private int osType = 0;
    private String collegeName;
    private TextView startTimeEdit, EndTimeEdit;
    private LinearLayout edit_time_layout, osLayout, other_condition_layout;

    /**
     * currentPage is 1-based and is overwritten by the server's curPage on each successful list
     * response. totalPage bounds load-more, and pageSize is stored from the same response.
     */
    private int currentPage = 1, pageSize = 0, totalPage = 0;
    /**
     * isRefresh means the next list response replaces the rows; isLoadMore means it appends them.
     * Whichever list response arrives clears the flag it acted on, on success and on failure.
     */
    private boolean isRefresh = false, isLoadMore = false;
    private LinearLayout tabLay;

    private EditText mIvSearch;
    /**
     * Search text of the last search action. Load-more reuses it so later pages match the first
     * one, and onRefresh resets it to empty.
     */
    private String currentSearch = "";
    private LinearLayout searchLayout;

    /**
     * Row data for the active-user adapter (mList) and the visit-log adapter (mList2). Both
     * adapters read these lists directly.
     */
    private List<VisitUserNumber> mList = new ArrayList<>();
    private List<VisitUserTime> mList2 = new ArrayList<>();

    /**
     * True when the screen covers all areas: the area row is shown, the title is the default text
     * and the right button opens the menu. False when it is opened for one college: the title
     * shows collegeName, the area row is hidden and the right button becomes an OS picker.
     */
    private boolean isShowCountry = true;
    private CalendarUtils calendarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_manage_layout);
        // A collegeId from the caller pre-filters every request. Missing extras fall back to
        // isShowCountry true and osType 0.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        isShowCountry = getIntent().getBooleanExtra("isShowCountry", true);
        osType = getIntent().getIntExtra("osType", 0);
        // Null extras become "" so the subtitle, which concatenates these values, never shows the
        // text null.
        startTime = getIntent().getStringExtra("startTime") == null ? "" : getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime") == null ? "" : getIntent().getStringExtra("endTime");

        mContext = this;
        inflater = LayoutInflater.from(mContext);
        calendarUtils = new CalendarUtils();
        // The order matters. initTitle must create rightText before initOtherConditionView styles
        // it, and initTab must create the count badges before any response handler writes to them.
        // The menus must exist before getCountryData's callback notifies countryAdapter.
        initTitle();
        initTab();
        initSelectCountryView();
        initOtherConditionView();
        initListViews();
        initCountryMenu();
        initProvinceMenu();
        initCollegeMenu();
        // Countries and provinces are fetched once, up front. Colleges are fetched only after a
        // province is chosen, because their request needs the provinceCode.
        getCountryData();
        getProvinceData();

        // Setting isRefresh makes the first response replace the empty list and stop the pull
        // indicator. Tab 0 is shown first, so its list and the other tab's count are requested.
        isRefresh = true;
        getVisiterUserNumber(currentPage, "");
        getVisiterUserTimesCount(currentPage, "");
    }

    /**
     * Sets up the back button, the tappable title with its search icon, the date-range subtitle
     * and the right-hand button.
     */
    private void initTitle() {
        ImageButton leftButton = findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        titleText = findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        if (!isShowCountry) {
            titleText.setText(collegeName);
        } else {
            titleText.setText("优圈生命力");
        }
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to the icon's own size first. Tapping the title then toggles the search bar in onClick.
        Drawable searchDrawable = getResources().getDrawable(R.drawable.search_white);
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, searchDrawable, null);
        titleText.setCompoundDrawablePadding(dp2px(5));
        titleText.setOnClickListener(this);

        titleBottomText = findViewById(R.id.tv_title2);
        titleBottomText.setTextColor(getResources().getColor(R.color.white));
        titleBottomText.setTextSize(12);
        // In all-areas mode the subtitle shows the first of the month to today, computed locally.
        // These local variables shadow the fields, so startTime and endTime keep their Intent
        // values until a filter is applied.
        if (isShowCountry) {
            String startTime = calendarUtils.getStartMonthFirstDay();
            String endTime = calendarUtils.getCurrentDate2();
            titleBottomText.setText(startTime + "至" + endTime);
        } else {
            titleBottomText.setText(startTime + "至" + endTime);
        }
        titleBottomText.setVisibility(View.VISIBLE);


        // What this button shows, a menu icon or an OS label, is decided later in
        // initOtherConditionView.
        rightText = findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);

        rightText.setTextSize(16);
        rightText.setOnClickListener(this);
    }

    /**
     * Both indicators are inflated from the same layout. The selected tab gets opaque white text
     * and a coloured underline; the unselected one gets half-transparent text (alpha 0x80) and a
     * fully transparent underline.
     */
    private void initTab() {
        RelativeLayout tabButton1Layout = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabButton1Layout.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = tabButton1Layout.findViewById(R.id.tv_tab_1);
        tabButton1Count = tabButton1Layout.findViewById(R.id.tv_tab_1_count);
        tabButton1Count.setVisibility(View.VISIBLE);
        final TextView tabLine1 = tabButton1Layout.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("活跃用户数");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout tabButton2Layout = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabButton2Layout.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = tabButton2Layout.findViewById(R.id.tv_tab_1);
        tabButton1Count2 = tabButton2Layout.findViewById(R.id.tv_tab_1_count);
        tabButton1Count2.setVisibility(View.VISIBLE);
        final TextView tabLine2 = tabButton2Layout.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("访问流水记录");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = findViewById(R.id.tabhost);
        tabHost.setup();
        // The tab ids "tab1" and "tab2" are compared by string in the change listener, so renaming
        // one here means renaming it there as well.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabButton1Layout).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabButton2Layout).setContent(R.id.linear2));

        // Each branch sets `tab` before calling onRefresh, because onRefresh chooses its requests
        // by `tab` and resets currentPage to 1. Without that, paging could continue from the other
        // tab's page.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    onRefresh();
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    onRefresh();
                }
            }
        });
    }

    /**
     * Finds the three area selector rows and routes their clicks to onClick.
     */
    private void initSelectCountryView() {
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        // The area row is hidden for a single college, but tabLay is still used as the anchor for
        // the dropdown popups.
        if (!isShowCountry) {
            tabLay.setVisibility(View.GONE);
        }

        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);

        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);

        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);

        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
    }

    /**
     * Wires up the search field, the OS selector, the date-range radio group with its custom date
     * fields, and the confirm button of the condition panel.
     */
    private void initOtherConditionView() {
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        mIvSearch = findViewById(R.id.et_search);
        // Runs a search when the keyboard's search action is pressed.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The query is kept in currentSearch so later pages use the same text. The
                    // page goes back to 1 and isRefresh is set so the reply replaces the current
                    // rows.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    currentSearch = search;
                    searchLayout.setVisibility(View.GONE);
                    // The active tab gets its list request, which also updates its own badge, and
                    // the other tab gets a count-only request. This way both badges reflect the
                    // new search.
                    if (tab == 0) {
                        getVisiterUserNumber(currentPage, search);
                        getVisiterUserTimesCount(currentPage, search);
                    } else if (tab == 1) {
                        getVisiterUserTimes(currentPage, search);
                        getVisiterUserNumberCount(currentPage, search);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        other_condition_layout = findViewById(R.id.other_condition_layout);
        osLayout = findViewById(R.id.os_layout);
        osLayout.setOnClickListener(this);

        osName = findViewById(R.id.os_name_tv);
        // osName's tag holds the OS code that refreshData and the confirm button copy into osType.
        // That is why every picker changes the text and the tag together.
        osName.setTag(osType);
        // In single-college mode the right button shows the OS label in white. An osType above 2
        // matches no case here, so the labels keep their layout text.
        if (isShowCountry) {
            rightText.setBackgroundResource(R.drawable.school_scene_menu);
        } else {
            rightText.setTextColor(Color.WHITE);
            switch (osType) {
                case 0:
                    osName.setText("不限");
                    osName.setTag(0);
                    rightText.setText("不限");
                    break;
                case 1:
                    osName.setText("Android");
                    osName.setTag(1);
                    rightText.setText("Android");
                    break;
                case 2:
                    osName.setText("IOS");
                    osName.setTag(2);
                    rightText.setText("IOS");
                    break;
            }
        }
        radioGroup = findViewById(R.id.radio_group_life_time);
        // setTag(int, Object) needs a resource id as its key, which is why the start_time and
        // end_time ids are used. The tags start from the Intent values, so confirming without
        // picking a range keeps them.
        radioGroup.setTag(R.id.start_time, startTime);
        radioGroup.setTag(R.id.end_time, endTime);

        yestorday_radio = findViewById(R.id.yestorday_radio);
        current_month_radio = findViewById(R.id.current_month_radio);
        custom_radio = findViewById(R.id.custom_radio);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checkView = findViewById(checkedId);
                // isPressed is true only for a user touch. Programmatic checks, such as
                // custom_radio.setChecked in init or pickDate, therefore do not trigger a reload
                // here.
                if (checkView.isPressed()) {
                    switch (checkedId) {
                        case R.id.yestorday_radio:
                            startTimeEdit.setText("");
                            EndTimeEdit.setText("");
                            // Yesterday to today: 1000*60*60*24 = 86,400,000 ms (one day, which
                            // fits in an int) is subtracted from now, and both values are
                            // formatted as year-month-day. The custom date fields are emptied so
                            // they no longer show an old range.
                            long todayMills = calendarUtils.getCurrentTimeMillions();
                            long yestordayMills = todayMills - 1000 * 60 * 60 * 24;
                            String today = TimeUtils.getTimeStringYMDByMillSeconds(todayMills);
                            String yestorday = TimeUtils.getTimeStringYMDByMillSeconds(yestordayMills);
                            radioGroup.setTag(R.id.start_time, yestorday);
                            radioGroup.setTag(R.id.end_time, today);
                            refreshData();
                            break;
                        case R.id.current_month_radio:
                            startTimeEdit.setText("");
                            EndTimeEdit.setText("");
                            // The current month runs from its first day to its last day, both
                            // taken from CalendarUtils and stored in the group's tags before
                            // reloading.
                            String startTime = calendarUtils.getStartMonthFirstDay();
                            String endTime = calendarUtils.getLastDayOfMonth();
                            radioGroup.setTag(R.id.start_time, startTime);
                            radioGroup.setTag(R.id.end_time, endTime);
                            radioGroup.setTag(R.id.start_time, startTime);
                            radioGroup.setTag(R.id.end_time, endTime);
                            refreshData();
                            break;
                        // A custom range relies on refreshData, which checks both date fields and
                        // shows a prompt instead of reloading if either is empty.
                        case R.id.custom_radio:
                            refreshData();
                            break;
                    }
                }
            }
        });
        edit_time_layout = findViewById(R.id.edit_time_layout);
        startTimeEdit = findViewById(R.id.tv_start_time1);
        EndTimeEdit = findViewById(R.id.tv_end_time1);
        startTimeEdit.setOnClickListener(this);
        EndTimeEdit.setOnClickListener(this);

        // For a single college, the custom option starts checked and the date fields are prefilled
        // from the Intent, so refreshData and confirm validate and reuse that range. The listener
        // ignores this setChecked because nothing is pressed.
        if (!isShowCountry) {
            custom_radio.setChecked(true);
            startTimeEdit.setText(startTime);
            EndTimeEdit.setText(endTime);
        }

        okText = findViewById(R.id.ok_button_layout);
        okText.setOnClickListener(this);
    }

    /**
     * Binds the two pull-to-refresh lists to their adapters and opens a detail screen when a row
     * is tapped.
     */
    private void initListViews() {
        listview1 = (XSwipeMenuListView) this.findViewById(R.id.listview1);
        listview2 = (XSwipeMenuListView) this.findViewById(R.id.listview2);

        userNumberAdapter = new VisitUserNumberAdapter();
        userTimesAdapter = new VisitUserTimesAdapter();
        listview1.setAdapter(userNumberAdapter);
        listview2.setAdapter(userTimesAdapter);

        // Both lists report to this activity, so onRefresh and onLoadMore decide which list to
        // serve by `tab`, not by the list that called them.
        listview1.setXListViewListener(this);
        listview2.setXListViewListener(this);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);

        // Opens the detail screen with the tapped row object and tab 0; tab 1 is used for
        // visit-log rows below. The row is resolved through parent.getItemAtPosition rather than
        // by indexing mList.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitUserNumber visitUserNumber = (VisitUserNumber) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, UQLifeManageDetailActivity.class);
                intent.putExtra("obj", visitUserNumber);
                intent.putExtra("tab", 0);
                startActivity(intent);
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitUserTime visitUserTime = (VisitUserTime) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, UQLifeManageDetailActivity.class);
                intent.putExtra("obj", visitUserTime);
                intent.putExtra("tab", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles clicks for the title bar, the area selectors, the condition panel and the title menu
     * entries. super.onClick runs first so the base activity can handle its own views.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // In all-areas mode the right button toggles the title menu popup, which is
                // rebuilt on each open.
                if (isShowCountry) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        showTitleMenu();
                    }
                } else {
                    // In single-college mode the right button offers three OS choices. Each choice
                    // updates the label, the tag and the button text together, then refreshData
                    // copies the tag into osType and reloads.
                    new AlertView("选择操作系统", null, "取消", null,
                            new String[]{"不限", "Android", "IOS"},
                            this, AlertView.Style.ActionSheet, new
                            OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            osName.setText("不限");
                                            osName.setTag(0);
                                            rightText.setText("不限");
                                            refreshData();
                                            break;
                                        case 1:
                                            osName.setText("Android");
                                            osName.setTag(1);
                                            rightText.setText("Android");
                                            refreshData();
                                            break;
                                        case 2:
                                            osName.setText("IOS");
                                            osName.setTag(2);
                                            rightText.setText("IOS");
                                            refreshData();
                                            break;
                                    }
                                }
                            }).show();
                }
                break;
            // Toggles the search bar. A completed search also hides it.
            case R.id.titleTxt:
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_start_time1:
                pickDate(startTimeEdit);
                break;
            case R.id.tv_end_time1:
                pickDate(EndTimeEdit);
                break;
            // Toggles the country dropdown. Its dismiss listener also resets the label colour and
            // arrow, so both close paths leave the same look.
            case R.id.rl_select_country:
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    // Before API 24 the popup drops below tabLay. Otherwise it is placed at the
                    // screen y of tabLay's bottom: for example, tabLay at y = 300 with height 120
                    // puts the popup at y = 420.
                    if (Build.VERSION.SDK_INT < 24) {
                        countryPopupWindow.showAsDropDown(tabLay);
                    } else {
                        // 适配 android 7.0
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        countryPopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1] + tabLay.getHeight());
                    }
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:
                // A province can be chosen only after a country is chosen, which is detected by
                // the country label no longer showing its placeholder text. Choosing any country
                // except the first disables this row, so no clicks arrive.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                } else {
                    if (provincePopupWindow.isShowing()) {
                        provincePopupWindow.dismiss();
                        mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                    } else {
                        if (Build.VERSION.SDK_INT < 24) {
                            provincePopupWindow.showAsDropDown(tabLay);
                        } else {
                            // 适配 android 7.0
                            int[] location = new int[2];
                            tabLay.getLocationOnScreen(location);
                            provincePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1] + tabLay.getHeight());
                        }
                        mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                        mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                    }
                }
                break;
            // A college needs both a country and a province, checked in that order so the prompt
            // names the first missing level.
            case R.id.rl_select_college:
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                } else if (mTvSelectProvince.getText().toString().equals("选择省份")) {
                    showCustomToast("请先选择省份！");
                } else {
                    if (collegePopupWindow.isShowing()) {
                        collegePopupWindow.dismiss();
                        mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                    } else {
                        if (Build.VERSION.SDK_INT < 24) {
                            collegePopupWindow.showAsDropDown(tabLay);
                        } else {
                            // 适配 android 7.0
                            int[] location = new int[2];
                            tabLay.getLocationOnScreen(location);
                            collegePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1] + tabLay.getHeight());
                        }
                        mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                        mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                    }
                }
                break;
            // This panel's OS picker offers five choices and changes only the label and the tag.
            // Nothing reloads until the confirm button copies the tag into osType.
            case R.id.os_layout:
                new AlertView("选择操作系统", null, "取消", null,
                        new String[]{"不限", "Android", "IOS", "WP", "PC"},
                        this, AlertView.Style.ActionSheet, new
                        OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        osName.setText("不限");
                                        osName.setTag(0);
                                        break;
                                    case 1:
                                        osName.setText("Android");
                                        osName.setTag(1);
                                        break;
                                    case 2:
                                        osName.setText("IOS");
                                        osName.setTag(2);
                                        break;
                                    case 3:
                                        osName.setText("WP");
                                        osName.setTag(3);
                                        break;
                                    case 4:
                                        osName.setText("PC");
                                        osName.setTag(4);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.ok_button_layout:
                // Confirm applies the panel. The OS tag becomes osType, and for a custom range
                // both dates must be present, the start must not be after today and the end must
                // not be before the start. A range that starts and ends on the same day passes.
                osType = Integer.parseInt(osName.getTag().toString());
                if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
                    String start = startTimeEdit.getText().toString().trim();
                    String end = EndTimeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        long startMill = TimeUtils.getMillSecondsByYMDStringDate(start);
                        long endMill = TimeUtils.getMillSecondsByYMDStringDate(end);
                        long nowMill = TimeUtils.getCurrentTimeByYMD();
                        if (startMill > nowMill) {
                            showCustomToast("开始时间不能大于当前时间");
                            return;
                        }
                        if (endMill < startMill) {
                            showCustomToast("结束时间要在开始时间之后");
                            return;
                        }
                        radioGroup.setTag(R.id.start_time, start);
                        radioGroup.setTag(R.id.end_time, end);
                    } else {
                        showCustomToast("请选择开始时间和结束时间");
                        return;
                    }
                }
                // For the yesterday and month options the listener has already written the tags.
                // With no option chosen the tags still hold the Intent values, which may be "".
                startTime = radioGroup.getTag(R.id.start_time).toString();
                endTime = radioGroup.getTag(R.id.end_time).toString();
                other_condition_layout.setVisibility(View.GONE);
                // The subtitle changes only when both ends are known, so an empty range leaves the
                // previous text.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    titleBottomText.setText(startTime + "至" + endTime);
                }
                // onRefresh clears currentSearch and resets to page 1, so a confirmed filter
                // change always starts a fresh list.
                onRefresh();
                break;
            // Title menu entries dismiss the popup before acting so it does not stay over the next
            // screen or sheet.
            case R.id.college_rank_tv:
                if(mPopupWindow!=null&&mPopupWindow.isShowing()) mPopupWindow.dismiss();
                startActivity(new Intent(this, UqLifeCollegeRankListActivity.class));
                break;
            case R.id.os_type_tv:
                if(mPopupWindow!=null&&mPopupWindow.isShowing()) mPopupWindow.dismiss();
                new AlertView("选择操作系统", null, "取消", null,
                        new String[]
                                {"不限", "Android", "IOS"},
                        this, AlertView.Style.ActionSheet, new
                        OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        osName.setText("不限");
                                        osName.setTag(0);
                                        refreshData();
                                        break;
                                    case 1:
                                        osName.setText("Android");
                                        osName.setTag(1);
                                        refreshData();
                                        break;
                                    case 2:
                                        osName.setText("IOS");
                                        osName.setTag(2);
                                        refreshData();
                                        break;
                                }
                            }
                        }).show();
                break;
            // Opens the module-ranking page in the app web view, passing the current token id and
            // user id as query parameters.
            case R.id.module_rank_tv:
                startActivity(new Intent(this,AppWebViewActivity.class).putExtra("url","http://service.example:8080/api/platform/statistics?tokenId="+AppConstants.TOKENINFO.getTokenId()+"&userId="+AppConstants.USERINFO.getId()).putExtra("title","模块排名统计"));
                break;
        }
    }

    /**
     * Applies the current OS and date choices and reloads, like confirm but without hiding the
     * panel, and with separate prompts for a missing start date and a missing end date. It is
     * called after every filter change. With custom selected and either field empty it returns
     * before onRefresh, so nothing is reloaded.
     */
    private void refreshData() {
        osType = Integer.parseInt(osName.getTag().toString());
        if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
            String start = startTimeEdit.getText().toString().trim();
            String end = EndTimeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(start)) {
                if (!TextUtils.isEmpty(end)) {
                    long startMill = TimeUtils.getMillSecondsByYMDStringDate(start);
                    long endMill = TimeUtils.getMillSecondsByYMDStringDate(end);
                    long nowMill = TimeUtils.getCurrentTimeByYMD();
                    if (startMill > nowMill) {
                        showCustomToast("开始时间不能大于当前时间");
                        return;
                    }
                    if (endMill < startMill) {
                        showCustomToast("结束时间要在开始时间之后");
                        return;
                    }
                    radioGroup.setTag(R.id.start_time, start);
                    radioGroup.setTag(R.id.end_time, end);
                } else {
                    showCustomToast("请选择结束时间");
                    return;
                }
            } else {
                showCustomToast("请选择开始时间");
                return;
            }
        }
        // The tags hold the range from the radio listener, from the custom fields checked above,
        // or from the Intent if neither ran.
        startTime = radioGroup.getTag(R.id.start_time).toString();
        endTime = radioGroup.getTag(R.id.end_time).toString();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            titleBottomText.setText(startTime + "至" + endTime);
        }
        onRefresh();
    }

    /**
     * Opens a calendar dialog and writes the picked day into the given field as year-month-day.
     */
    private void pickDate(final TextView tv) {
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null)
                    canlendarDialog.dismiss();
                String monStr, dayStr;
                // Month and day are padded to two digits: month 3 and day 7 become "-03-07" after
                // the year. That matches the year-month-day form that TimeUtils parses in
                // refreshData.
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = "" + month;
                }
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                tv.setText(year + "-" + monStr + "-" + dayStr);
                // Choosing a date switches to the custom range. The listener ignores this
                // programmatic check, so refreshData is called directly, and it waits until both
                // fields are filled.
                custom_radio.setChecked(true);
                refreshData();
            }
        });
        canlendarDialog.show();
    }

    /**
     * Builds the country dropdown, which is full width and focusable, over countrylist.
     */
    private void initCountryMenu() {
        View countryPopup = LayoutInflater.from(mContext).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) countryPopup.findViewById(R.id.lv_popup_list);
        // The last argument makes the window focusable, so it takes key and touch focus while it
        // is shown.
        countryPopupWindow = new PopupWindow(countryPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        popupWindowListView.setAdapter(countryAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                // Choosing a country clears the province and college filters, since they belong to
                // the old country, and then reloads with the new nationId.
                NationUser item = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(item.getName());
                nationId = item.getId() + "";
                provinceCode = null;
                collegeId = null;
                // Only the first entry keeps the province and college rows enabled, with their
                // prompt labels. Any other country disables both rows and shows "--", so those
                // requests carry only the nation filter.
                if (position == 0) {
                    mRlSelectProvince.setEnabled(true);
                    mRlSelectCollege.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                } else {
                    mRlSelectProvince.setEnabled(false);
                    mRlSelectCollege.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                refreshData();
            }
        });
        // An empty BitmapDrawable serves as a transparent background. A non-null background
        // together with outside touch lets a tap outside the popup dismiss it.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the province dropdown. getProvinceData calls this again once the data arrives, which
     * replaces provincePopupWindow and provinceAdapter with new instances over the filled list.
     */
    private void initProvinceMenu() {
        View provincePopup = LayoutInflater.from(mContext).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) provincePopup.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(provincePopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        popupWindowListView.setAdapter(provinceAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                // Choosing a province stores its code, clears the college filter and shows the
                // all-colleges label.
                ProvinceUser item = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(item.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                provinceCode = item.getProvinceCode();
                collegeId = null;
                mTvSelectCollege.setText("全部");
                // The college list loads asynchronously while refreshData reloads the statistics
                // at once with the new provinceCode. The college menu is rebuilt when the college
                // list arrives.
                getCollegeData(item.getProvinceCode());
                refreshData();
            }
        });
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the college dropdown. getCollegeData rebuilds it once a province's colleges arrive.
     */
    private void initCollegeMenu() {
        View schoolPopup = LayoutInflater.from(mContext).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) schoolPopup.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(schoolPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        popupWindowListView.setAdapter(collegeAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped college is not applied at once. The campus lookup decides whether to
                // show a campus dialog or select the college directly.
                CollegeUser item = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(item.getId(), item.getXxmc());
            }
        });
        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        collegePopupWindow.setOutsideTouchable(true);
        collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds and shows the title drop-down menu for college ranking, OS type and module ranking. A
     * new PopupWindow is created on each call and stored in mPopupWindow so onClick can dismiss
     * it.
     */
    private void showTitleMenu() {
        View titleView = findViewById(R.id.title_layout);
        View titlePopupView = LayoutInflater.from(context).inflate(R.layout.uq_life_title_menu_layout, null);
        TextView college_rank_tv= titlePopupView.findViewById(R.id.college_rank_tv);
        TextView os_type_tv= titlePopupView.findViewById(R.id.os_type_tv);
        TextView module_rank_tv= titlePopupView.findViewById(R.id.module_rank_tv);

        mPopupWindow = new PopupWindow(titlePopupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽度
        // With one college the ranking entry is hidden, so the window is 100dp tall instead of
        // 150dp for three entries.
        if(!isShowCountry){
        	college_rank_tv.setVisibility(View.GONE);
        	mPopupWindow.setHeight(dp2px(100));//高度
        }else{
        	mPopupWindow.setHeight(dp2px(150));//高度
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);// 设置位置
        }

        college_rank_tv.setOnClickListener(this);
        os_type_tv.setOnClickListener(this);
        module_rank_tv.setOnClickListener(this);
    }

    /**
     * 获取国家
     **/
    private void getCountryData() {
        // Fetches the country list when a network is available. On code 200 the "body" array
        // replaces countrylist in place and the adapter is notified. Any other code shows the code
        // and message, and a parse error is only printed.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/social/user/nation", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<NationUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), NationUser.class);
                            countrylist.clear();
                            if (tmplist != null && tmplist.size() != 0) {
                                countrylist.addAll(tmplist);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取省份
     **/
    private void getProvinceData() {
        // Fetches the province list. On success it refills provincelist and rebuilds the province
        // popup instead of only notifying the old adapter.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/social/user/province", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<ProvinceUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceUser.class);
                            // Clearing first means an empty or null result leaves an empty menu
                            // rather than the previous provinces.
                            provincelist.clear();
                            if (tmplist != null && tmplist.size() != 0) {
                                provincelist.addAll(tmplist);
                            }
                            /** 构造省份菜单 **/
                            initProvinceMenu();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 根据省份获取学校列表
     **/
    private void getCollegeData(String provinceCode) {
        // Fetches the colleges of the given province, refills collegelist and rebuilds the college
        // popup with the new list.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("provinceCode", provinceCode);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/social/user/college", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CollegeUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeUser.class);
                            collegelist.clear();
                            if (tmplist != null && tmplist.size() != 0) {
                                collegelist.addAll(tmplist);
                            }
                            /** 构造学校菜单 **/
                            initCollegeMenu();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 根据大学ID查询分校区
     **/
    private void getIsolateCampusesByCollegeId(final String collId, final String collegeName) {
        // Looks up the separate campuses of a college. If any exist the user picks one in a
        // dialog; otherwise the college itself becomes the filter.
        RequestParams params = HttpTools.getRequestParams();
        // When the token id is empty, "1" is sent in its place.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("collegeId", collId);
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of zero keeps xUtils from answering this GET from its cache, so the
        // campus list is always fetched again.
        http.configDefaultHttpCacheExpiry(0);
        String methodName = "http://service.example:8080/api/social/college/getDependentCampusesByCollegeId";
        http.send(HttpRequest.HttpMethod.GET, methodName, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                stopProcess();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
                            // The dialog list starts with the main college from the local lookup,
                            // if it is found, followed by every campus. Each campus's id, parent
                            // id, coordinates and independence flag are copied into a College.
                            if (campusesList != null && campusesList.size() > 0) {
                                List<College> colleges = new ArrayList<College>();
                                College cMain = SelectCollegeActivity.getCollegeById(context, collId);
                                if (cMain != null) {
                                    colleges.add(cMain);
                                }
                                for (CollegeCampuses cc : campusesList) {
                                    College cd = new College();
                                    cd.setId(cc.getId());
                                    cd.setParentId(cc.getCollegeId());
                                    cd.setIfIndependent(cc.getIfIndependent());
                                    // An independent campus (flag 1) is named with the main name
                                    // in front: main "A" and campus "B" give "AB". Otherwise, or
                                    // when the main college is not found, the campus name stands
                                    // alone.
                                    if (cc.getIfIndependent() == 1 && cMain != null) {
                                        cd.setXxmc(cMain.getXxmc() + cc.getXqmc());
                                    } else {
                                        cd.setXxmc(cc.getXqmc());
                                    }
                                    cd.setXxjd(cc.getXqjd());
                                    cd.setXxwd(cc.getXqwd());
                                    colleges.add(cd);
                                }
                                showChooseCollegeDialog(colleges);
                            } else {
                                // With no campuses, the tapped college is applied directly: the
                                // dropdown closes, the label and collegeId are set, and the list
                                // reloads. A 200 reply without a body changes nothing.
                                if (collegePopupWindow.isShowing()) {
                                    collegePopupWindow.dismiss();
                                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                }
                                mTvSelectCollege.setText(collegeName);
                                collegeId = collId;
                                refreshData();
                            }
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                    ToastUtil.showS(context, "获取数据异常" + e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取分校区数据失败，请返回重试");
            }
        });
    }

    /**
     * 构造分校区选择对话框
     **/
    private void showChooseCollegeDialog(final List<College> colleges) {
        // Shows the campus choices in a dialog that closes on outside touch or back.
        View layout = getLayoutInflater().inflate(R.layout.college_dropdown_list_view,
                null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, param);
        dialog.show();
        // campusNames is filled in the same order as colleges, so the tapped position indexes both
        // arrays.
        String[] campusNames = new String[colleges.size()];
        for (int i = 0; i < colleges.size(); i++) {
            campusNames[i] = colleges.get(i).getXxmc();
        }
        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new ArrayAdapter<String>(context,
                R.layout.dropdown_list_item, campusNames));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                // The chosen entry, the main college or a campus, becomes collegeId. Its name goes
                // into the label, the dropdown and dialog close, and the list reloads.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                College co = colleges.get(pos);
                mTvSelectCollege.setText(co.getXxmc());
                collegeId = co.getId();
                refreshData();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by pull-to-refresh, tab changes, confirm and refreshData. It clears currentSearch
        // even though the search field keeps its text, and requests page 1 of the current tab's
        // list plus the other tab's count.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            currentSearch = "";
            isRefresh = true;
            currentPage = 1;
            if (tab == 0) {
                getVisiterUserNumber(currentPage, "");
                getVisiterUserTimesCount(currentPage, "");
            } else if (tab == 1) {
                getVisiterUserTimes(currentPage, "");
                getVisiterUserNumberCount(currentPage, "");
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Loads the next page of the current tab if one exists. Example: currentPage 3 and
            // totalPage 3 shows the last-page prompt and stops the indicator, while currentPage 2
            // moves to 3 and requests it with the saved search.
            if (tab == 0) {
                // currentPage and totalPage are shared by both tabs. They stay consistent because
                // a tab change runs onRefresh, which resets the page and reloads totalPage for the
                // new tab.
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getVisiterUserNumber(currentPage, currentSearch);
                }
            } else if (tab == 1) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getVisiterUserTimes(currentPage, currentSearch);
                }
            }
        }
    }


    /**
     * 获取活跃用户列表
     **/
    private void getVisiterUserNumber(int page, String search) {
        // Requests one page of active users with every filter that is set. Area, search and date
        // parameters are sent only when non-empty, while os and curPage are always sent.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(nationId)) {
            params.addQueryStringParameter("nationId", nationId);
        }
        if (!TextUtils.isEmpty(provinceCode)) {
            params.addQueryStringParameter("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(collegeId)) {
            params.addQueryStringParameter("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("os", osType + "");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        // curPage is the 1-based page to fetch, page 1 for a refresh and currentPage after its
        // increment for load-more.
        params.addQueryStringParameter("curPage", page + "");
        Log.i("getVisiterUserNumber", "os=" + osType + ", curPage=" + page);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/manage/vitality/getVisitUserNumber", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A reply with code 200 must carry a body with pageSize, totalPage,
                            // curPage and totalCount. If any is missing getInt throws, which the
                            // catch below treats as an unknown error.
                            if (obj.getInt("code") == 200) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the local counter, so the next
                                // load-more continues from the page the server actually returned.
                                currentPage = jsonObject.getInt("curPage");
                                int totalCount = jsonObject.getInt("totalCount");
                                tabButton1Count.setText("("+totalCount+"人)");
                                if (jsonObject.has("list")) {
                                    List<VisitUserNumber> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), VisitUserNumber.class);
                                    if (userList != null && userList.size() > 0) {
                                        // A refresh replaces the rows and a load-more appends
                                        // them. Each branch stops its own indicator and clears its
                                        // own flag, and the adapter is notified once after both.
                                        if (isRefresh) {
                                            mList.clear();
                                            mList.addAll(userList);
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        }
                                        if (isLoadMore) {
                                            mList.addAll(userList);
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                        userNumberAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page on refresh empties the list so stale rows
                                        // from an older filter disappear. An empty page on
                                        // load-more only stops loading and shows the no-more-data
                                        // prompt.
                                        if (isRefresh) {
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                            mList.clear();
                                            userNumberAdapter.notifyDataSetChanged();
                                        }
                                        if (isLoadMore) {
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                            ToastUtil.showS(context, "没有数据了");
                                        }
                                    }
                                } else {
                                    if (isRefresh) {
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                        mList.clear();
                                        userNumberAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                // A failed load-more decrements currentPage to undo its increment:
                                // page 2 moved to 3, fails, and returns to 2 so the next pull asks
                                // for 3 again.
                                if (isLoadMore) {
                                    --currentPage;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                --currentPage;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure gets the same undo as an error reply, and the progress
                        // indicator is stopped here as well.
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            --currentPage;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 获取访问流水记录列表
     **/
    private void getVisiterUserTimes(int page, String search) {
        // Visit-log version of getVisiterUserNumber. It sends the same filter parameters to the
        // visit-time endpoint and fills mList2 and listview2 with the same refresh, append and
        // rollback rules.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(nationId)) {
            params.addQueryStringParameter("nationId", nationId);
        }
        if (!TextUtils.isEmpty(provinceCode)) {
            params.addQueryStringParameter("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(collegeId)) {
            params.addQueryStringParameter("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("os", osType + "");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        params.addQueryStringParameter("curPage", page + "");

        Log.i("getVisiterUserTimes", "os=" + osType + ", curPage=" + page);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/manage/vitality/getVisitUserTime", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                // totalCount here counts visits, so the second tab's badge uses a
                                // per-visit unit rather than the per-person unit of the first tab.
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                int totalCount = jsonObject.getInt("totalCount");
                                tabButton1Count2.setText("("+totalCount+"人次)");
                                if (jsonObject.has("list")) {
                                    List<VisitUserTime> timeList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), VisitUserTime.class);
                                    if (timeList != null && timeList.size() > 0) {
                                        if (isRefresh) {
                                            mList2.clear();
                                            mList2.addAll(timeList);
                                            listview2.stopRefresh();
                                            isRefresh = false;
                                        }
                                        if (isLoadMore) {
                                            mList2.addAll(timeList);
                                            listview2.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                        userTimesAdapter.notifyDataSetChanged();
                                    } else {
                                        if (isRefresh) {
                                            listview2.stopRefresh();
                                            isRefresh = false;
                                            mList2.clear();
                                            userTimesAdapter.notifyDataSetChanged();
                                        }
                                        if (isLoadMore) {
                                            listview2.stopLoadMore();
                                            isLoadMore = false;
                                            ToastUtil.showS(context, "没有数据了");
                                        }
                                    }
                                } else {
                                    if (isRefresh) {
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                        mList2.clear();
                                        userTimesAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    --currentPage;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            if (isRefresh) {
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                --currentPage;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            --currentPage;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 仅获取活跃用户总数
     **/
    private void getVisiterUserNumberCount(int page, String search) {
        // Sends the same filters as the active-user list request but reads only totalCount for the
        // first tab's badge. It leaves the rows, paging fields and flags untouched, so it can run
        // alongside the other tab's list request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(nationId)) {
            params.addQueryStringParameter("nationId", nationId);
        }
        if (!TextUtils.isEmpty(provinceCode)) {
            params.addQueryStringParameter("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(collegeId)) {
            params.addQueryStringParameter("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("os", osType + "");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        params.addQueryStringParameter("curPage", page + "");

        Log.i("VisiterUserNumberCount", "os=" + osType + ", curPage=" + page);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/manage/vitality/getVisitUserNumber", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Replies other than 200, parse errors and network failures are
                            // ignored, so the badge keeps its previous value.
                            if (obj.getInt("code") == 200) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                int totalCount = jsonObject.getInt("totalCount");
                                tabButton1Count.setText("("+totalCount+"人)");
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {}
                });
    }

    /**
     * 仅获取访问流水总数
     **/
    private void getVisiterUserTimesCount(int page, String search) {
        // Count-only version for the visit log. It updates the second tab's badge from totalCount
        // and leaves rows, paging and flags alone; failures are ignored.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(nationId)) {
            params.addQueryStringParameter("nationId", nationId);
        }
        if (!TextUtils.isEmpty(provinceCode)) {
            params.addQueryStringParameter("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(collegeId)) {
            params.addQueryStringParameter("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("os", osType + "");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        params.addQueryStringParameter("curPage", page + "");

        Log.i("UserTimesCount", "os=" + osType + ", curPage=" + page);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/manage/vitality/getVisitUserTime", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                int totalCount = jsonObject.getInt("totalCount");
                                tabButton1Count2.setText("("+totalCount+"人次)");
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {}
                });
    }

    /**
     * One adapter for all three dropdowns. The row text and tag come from whichever model type the
     * item is: NationUser, ProvinceUser or CollegeUser.
     */
    class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private List<?> items;

        /**
         * items is the same list passed to the superclass, so the activity's clear and addAll on
         * that list are visible here after notifyDataSetChanged.
         */
        public DataAdapter(Context context, int textViewResourceId, List<?> mList) {
            super(context, textViewResourceId, mList);
            this.resourceId = textViewResourceId;
            this.items = mList;
        }

        /**
         * Builds a new LinearLayout for each call and inflates the row layout into it. The text
         * shows the item's name and the tag holds its id or code.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            String id = "", content = "";
            LinearLayout userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);
            TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
            // An item of any other type leaves both the text and the tag empty.
            if (item instanceof NationUser) {
                content = ((NationUser) item).getName();
                id = ((NationUser) item).getId() + "";
            } else if (item instanceof ProvinceUser) {
                content = ((ProvinceUser) item).getProvinceName();
                id = ((ProvinceUser) item).getProvinceCode();
            } else if (item instanceof CollegeUser) {
                content = ((CollegeUser) item).getXxmc();
                id = ((CollegeUser) item).getId();
            }
            typeText.setText(content);
            typeText.setTag(id);
            return userListItem;
        }
    }


    /**
     * Renders mList for the active-user tab; the count and items come straight from that list.
     */
    class VisitUserNumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.visiter_muber_item_layout, null);
            }
            TextView numberText = (TextView) convertView.findViewById(R.id.number_text);
            CircleImageView head_photo = (CircleImageView) convertView.findViewById(R.id.head_photo);
            ImageView authIcon = (ImageView) convertView.findViewById(R.id.auth_status);
            TextView name_text = (TextView) convertView.findViewById(R.id.name_text);
            TextView times_text = (TextView) convertView.findViewById(R.id.times_text);
            TextView validTotalTime_text = (TextView) convertView.findViewById(R.id.validTotalTime_text);
            TextView invalidTotalTime_text = (TextView) convertView.findViewById(R.id.invalidTotalTime_text);
            TextView phone_text = (TextView) convertView.findViewById(R.id.phone_text);
            TextView college_text = (TextView) convertView.findViewById(R.id.college_text);
            TextView rank_text = (TextView) convertView.findViewById(R.id.rank_text);
            TextView score_text = (TextView) convertView.findViewById(R.id.score_text);
            TextView last_visitor_time_text = (TextView) convertView.findViewById(R.id.last_visitor_time_text);
            // Each field is set again on every call, so a recycled view never shows the previous
            // row's values. The displayed number is position+1, so the first row shows 1.
            VisitUserNumber visitUserNumber = mList.get(position);
            if(visitUserNumber!=null){
                numberText.setText(position+1+"");
                String url = visitUserNumber.getSmallPortrait();
                ImageLoader.getInstance().displayImage(url, head_photo, App.getImageLoaderDisplayOpition());
                // Auth status 3 shows the badge. INVISIBLE rather than GONE keeps the name from
                // shifting between rows.
                if (visitUserNumber.getAuthStatus()==3) {
                    authIcon.setVisibility(View.VISIBLE);
                } else {
                    authIcon.setVisibility(View.INVISIBLE);
                }
                name_text.setText(visitUserNumber.getNickName());
                validTotalTime_text.setText(visitUserNumber.getValidTotalTime());
                invalidTotalTime_text.setText(visitUserNumber.getInvalidTotalTime());
                times_text.setText("总次数:" + visitUserNumber.getVisitCount());
                phone_text.setText(visitUserNumber.getModel());
                college_text.setText(visitUserNumber.getCollegeName());
                rank_text.setText("活跃排名:" + visitUserNumber.getRank());
                score_text.setText(visitUserNumber.getTotalScore() == null ? "" : visitUserNumber.getTotalScore());
                last_visitor_time_text.setText("最后访问:" + visitUserNumber.getLastAccessTime());
            }
            return convertView;
        }
    }

    /**
     * Renders mList2 for the visit-log tab. Each row shows the access time and action, the device
     * model, the college and the module name.
     */
    class VisitUserTimesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList2.size();
        }

        @Override
        public Object getItem(int position) {
            return mList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.visitor_times_item_layout, null);
            }
            TextView view = (TextView) convertView.findViewById(R.id.number_text);
            CircleImageView head_photo = (CircleImageView) convertView.findViewById(R.id.head_photo);
            ImageView authIcon = (ImageView) convertView.findViewById(R.id.auth_status);
            TextView name_text = (TextView) convertView.findViewById(R.id.name_text);
            TextView times_text = (TextView) convertView.findViewById(R.id.times_text);
            TextView phone_text = (TextView) convertView.findViewById(R.id.phone_text);
            TextView college_text = (TextView) convertView.findViewById(R.id.college_text);
            TextView rank_text = (TextView) convertView.findViewById(R.id.rank_text);
            // The rank field carries the module name for a visit. An entry that is null leaves the
            // recycled view's old contents in place.
            VisitUserTime visitUserTime = mList2.get(position);
            if(visitUserTime!=null){
                String url = visitUserTime.getSmallPortrait();
                ImageLoader.getInstance().displayImage(url, head_photo, App.getImageLoaderDisplayOpition());
                if (visitUserTime.getAuthStatus()==3) {
                    authIcon.setVisibility(View.VISIBLE);
                } else {
                    authIcon.setVisibility(View.INVISIBLE);
                }
                name_text.setText(visitUserTime.getNickName());
                times_text.setText(visitUserTime.getAccessTime()+" "+visitUserTime.getAction());
                phone_text.setText(visitUserTime.getModel());
                college_text.setText(visitUserTime.getCollegeName());
                rank_text.setText(visitUserTime.getModuleName());
            }
            return convertView;
        }
    }

}

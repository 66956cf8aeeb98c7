/*
 * Shows a college's phone directory in a tab host, with lists that are refilled from server
 * endpoints. onRefresh is the shared entry point: it reads the current tab index and that tab's
 * search box, then calls the matching fetch. The tab listener, the search keys, organisation
 * drill-down and back clicks, pull-to-refresh and onResume all reach the server through it. The
 * flags isRefresh and isLoadMore tell each response callback whether to replace or append to its
 * list before the adapter is notified. The organisation tab is drawn by OrgExpandAdapter, whose
 * single child row embeds a second expandable list driven by OrgExpandChildAdapter, giving three
 * visible levels of the organisation tree.
 */
package com.brabeno.app.activity.collegePhone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.collegePhone.bean.PhoneComparator;
import com.brabeno.app.activity.collegePhone.bean.SchoolPhone;
import com.brabeno.app.activity.collegePhone.bean.WorkPhone;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PinyinHelper;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.sortlistview.CharacterParser;
import com.brabeno.app.widget.sortlistview.SideBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *校园电话
 *
 * */
public class CollegePhoneMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, SwitchGroup.ItemHander {
    /**
     * The fields annotated with Bind are filled by the binder when ButterKnife.bind runs in
     * onCreate; several ids come from other R classes.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;

    @Bind(R.id.et_search1)
    TextView mIvSearch1;//全部搜索
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;//全部

    /**
     * The tab host and the tab labels are built by hand in initTab rather than bound, so they are
     * null until initTab runs.
     */
    private TabHost tabHost;
    private TextView tabButton1, tabButton2, tabButton3;

    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.dialog)
    TextView dialogTv;
    private CharacterParser characterParser;
    /**
     * Sorts allWorkPhoneList after getData has given each entry its sort letter.
     */
    private PhoneComparator pinyinComparator;

    @Bind(R.id.et_search2)
    TextView mIvSearch2;//组织机构
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;//组织机构

    @Bind(R.id.org_expand_list_view)
    ExpandableListView org_expand_list_view;//组织机构树

    @Bind(R.id.et_search3)
    TextView mIvSearch3;//常用电话
    @Bind(R.id.listview3)
    XSwipeMenuListView listview3;//常用电话

    /**
     * Replaced by a new instance on every organisation-tree response, so it is null until the
     * first such response arrives.
     */
    OrgExpandAdapter orgExpandAdapter;
    /**
     * These three adapters are created once in initViews and read the list fields below directly,
     * so the lists are changed in place and the adapters are notified.
     */
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    MyAdapter3 adapter3;

    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tv_title2;

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Holds the index of the visible tab: 0 for all, 1 for organisation, 2 for common. It starts
     * at 1 because initTab adds the organisation tab first, which makes it current, so the
     * onRefresh call in onCreate loads the organisation tree.
     */
    private int tab = 1;//0，1，2 全部，部门，常用

    /**
     * Each list is owned by one adapter; callbacks clear it and add to it in place rather than
     * assigning a new list, so the adapter keeps seeing the same object.
     */
    private List<WorkPhone> allWorkPhoneList = new ArrayList<WorkPhone>();//全部的列表
    private List<WorkPhone> OrgWorkPhoneList = new ArrayList<WorkPhone>();//部门的列表
    private List<WorkPhone> orgExpandList = new ArrayList<WorkPhone>();//部门树的列表
    private List<SchoolPhone> commonWorkPhoneList = new ArrayList<SchoolPhone>();//常用电话的列表


    /**
     * currentPage is reset to 1 by onRefresh and stepped back by one when an append request
     * returns nothing or fails.
     */
    private int currentPage = 1, pageSize = 0, totalPage = 0;

    /**
     * Shared by all fetches: onRefresh sets isRefresh before a request, and the response branch
     * that runs clears it again. A value left true therefore makes onResume reload.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Drill-down state for listview2. Tapping item 12 at the root makes path "/0/12" and parentId
     * "12". The back control trims path to "/0" from "/0/12/34" style paths by dropping the last
     * segment, and then takes the new last segment as parentId.
     */
    private String parentId = "/0";//作为查询的parentId
    private String path = "/0";//记录下级的path

    /**
     * Computed once in onCreate and read by initTitle to show or hide the settings control.
     */
    private boolean isShowMenu = false;//是否显示设置菜单，需要权限进行判断

    /**
     * Both values come from the launching intent; collegeId is sent with every request, and
     * collegeName is shown as the second title line.
     */
    private String collegeId, collegeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_phone_main_layout);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // that was just set.
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        mContext = this;
        inflater = LayoutInflater.from(mContext);

        // Computed before initTitle, because initTitle decides right_text's visibility from this
        // flag.
        isShowMenu = judgePermission(ResourceId.APPLICATION_SCHOOL_COMMON_PHONE_OPREATE, collegeId);


        // The order matters: the title reads isShowMenu, initTab creates the tab host and sets the
        // starting tab, and initViews creates the adapters and listeners. Only then does onRefresh
        // issue the first request, whose callbacks notify those adapters.
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * 初始化titlebar
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("校园电话");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText(collegeName);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        // The settings control is shown only to users with the operate permission; otherwise it is
        // GONE and takes no space.
        if (isShowMenu) {
            right_text.setVisibility(View.VISIBLE);
        } else {
            right_text.setVisibility(View.GONE);
        }
        // Forces right_text to a 40dp square with a drawable background, so it works as an icon
        // button rather than text.
        ViewGroup.LayoutParams lp = right_text.getLayoutParams();
        lp.width = dp2px(40);
        lp.height = dp2px(40);
        right_text.setLayoutParams(lp);
        right_text.setOnClickListener(this);
        right_text.setBackgroundResource(R.drawable.set);
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * 初始化按钮
     */
    private void initTab() {
        // Each tab indicator is inflated separately from the same layout, so each has its own
        // label and underline views. They are kept in final locals so the change listener can
        // restyle them.
        RelativeLayout childLay1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        childLay1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) childLay1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) childLay1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("全部");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        // The initial colours are not tied to the current tab; onTabChanged rewrites all three
        // labels on every switch.
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));


        RelativeLayout childLay2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        childLay2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) childLay2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) childLay2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("组织机构电话");
        tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton2.setTextColor(Color.parseColor("#ffffffff"));


        RelativeLayout childLay3 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        childLay3.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton3 = (TextView) childLay3.findViewById(R.id.tv_tab_1);
        final TextView tabLine3 = (TextView) childLay3.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("常用电话");
        tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));


        // For a TabHost found by id, setup() must run before addTab, or adding tabs fails.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // Registers the organisation tab ("tab2", content linear2) and the common-phone tab
        // ("tab3", content linear3). The first tab added becomes the current one.
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(childLay2)
                .setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(childLay3)
                .setContent(R.id.linear3));
        // Maps each tab id to the tab index, brightens that tab's label and underline and dims the
        // others. It then calls onRefresh, so every switch refetches the new tab's data using its
        // search box.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

                } else if (tabId.equals("tab2")) {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab3")) {
                    tab = 2;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Runs for every handled tab id, after tab has been updated, so onRefresh picks
                // the new tab's endpoint.
                onRefresh();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The list views on the first two tabs have pull-to-refresh and load-more turned off; only
        // listview3 further down enables pull-to-refresh, which calls back into onRefresh through
        // the listener.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);


        listview2.setPullRefreshEnable(false);
        listview2.setPullLoadEnable(false);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);
        // Tapping an organisation row with children descends one level by recording its id as
        // parentId and appending it to path. A row without children only shows a toast and changes
        // no state.
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkPhone workPhone = (WorkPhone) parent.getItemAtPosition(position);
                if (workPhone.isHasChild()) {
                    parentId = workPhone.getId();
                    // With path "/0" and id "12", the result is "/0/12"; repeated taps build one
                    // segment per level, and the back control undoes them.
                    path = path + "/" + parentId;
                    onRefresh();
                } else {
                    showCustomToast("无子机构");
                }

            }
        });


        // Only the common-phone list allows pulling down to refresh; load-more stays off for all
        // three lists.
        listview3.setPullRefreshEnable(true);
        listview3.setPullLoadEnable(false);
        listview3.setXListViewListener(this);
        adapter3 = new MyAdapter3();
        listview3.setAdapter(adapter3);


        // Handles the keyboard search key for this box: it hides the soft keyboard and reloads.
        // onRefresh reads this box's text only while tab is 0. Returning true consumes the search
        // action; any other action returns false and keeps its default handling.
        mIvSearch1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    //按搜索键后重新请求当前页的数据
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // Same handling as the first search box; this box's text is used while tab is 1.
        mIvSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    //按搜索键后重新请求当前页的数据
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // Same handling again; this box's text is used while tab is 2.
        mIvSearch3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    //按搜索键后重新请求当前页的数据
                    onRefresh();
                    return true;
                }
                return false;
            }
        });


        // The sidebar shows the touched letter in dialogTv and starts hidden, so letter jumps act
        // only once it is made visible.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PhoneComparator();
        sidrbar.setTextView(dialogTv);
        sidrbar.setVisibility(View.GONE);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter1 != null) {
                    int position = adapter1.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listview1.setSelection(position);
                    }
                }

            }
        });
    }


    /**
     * Calls the base handler first. Taps that arrive as fast double clicks are ignored entirely.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!UIUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case com.brabeno.app.sxsfdx.R.id.left_button:
                    finish();
                    break;
                case com.brabeno.app.sxsfdx.R.id.right_text:
                    // Setting isRefresh before opening the common-phone list makes onResume reload
                    // when the user returns from it.
                    isRefresh = true;
                    Intent intent = new Intent(this, CommonPhoneListActivity.class);
                    intent.putExtra("collegeId", collegeId);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Reloads only while isRefresh is true. This covers the return from the common-phone list and
     * any earlier refresh that has not yet been cleared by a response.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            onRefresh();
        }
    }


    /**
     * Loads every work phone for the college, optionally filtered by search. On success it assigns
     * sort letters, sorts the list and notifies adapter1. Every outcome stops the progress
     * indicator and clears whichever of isRefresh or isLoadMore is set.
     */
    private void getAllWorkPhone(String search) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();//请求参数
        params.addQueryStringParameter("collegeId", collegeId);
        // An empty or blank search text is left out, so the server returns the unfiltered list.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/schoolPhone/getWorkPhone", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A response counts as success only with code 200 and a body field;
                            // anything else shows the server's message and, on refresh, empties
                            // the list. getInt throws when code is missing, which lands in the
                            // catch below.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                List<WorkPhone> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), WorkPhone.class);
                                if (userList != null && userList.size() > 0) {
                                    // A refresh replaces the list and an append adds to it; both
                                    // branches can run for the same response if both flags are
                                    // set.
                                    if (isRefresh) {
                                        allWorkPhoneList.clear();
                                        allWorkPhoneList.addAll(userList);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        allWorkPhoneList.addAll(userList);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                    // getData must run before the sort, because the comparator
                                    // orders the entries by the sort letters it assigns. The
                                    // sorted order is also what the section headers in MyAdapter1
                                    // rely on.
                                    getData(allWorkPhoneList);
                                    Collections.sort(allWorkPhoneList, pinyinComparator);
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    // An empty result on refresh empties the list; on load-more it
                                    // keeps the existing rows, rolls currentPage back and shows a
                                    // toast.
                                    if (isRefresh) {
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                        allWorkPhoneList.clear();
                                        adapter1.notifyDataSetChanged();

                                    }
                                    if (isLoadMore) {
                                        currentPage--;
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
                                    allWorkPhoneList.clear();
                                    adapter1.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    currentPage--;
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
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }

                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");

                    }
                });

    }

    /**
     * Loads one level of the organisation tree under parentId into OrgWorkPhoneList for listview2.
     * The response handling matches getAllWorkPhone, except that no sort letters are set and the
     * rows keep server order.
     */
    private void getOrgWorkPhone(String parentId, String search) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();//请求参数
        params.addQueryStringParameter("collegeId", collegeId);
        // The root marker "/0" is never sent, so a root request omits parentId and the server
        // decides what the top level is.
        if (!TextUtils.isEmpty(parentId) && !parentId.equals("/0")) {
            params.addQueryStringParameter("parentId", parentId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/schoolPhone/getWorkPhoneByLevel", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                List<WorkPhone> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), WorkPhone.class);
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        OrgWorkPhoneList.clear();
                                        OrgWorkPhoneList.addAll(userList);
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        OrgWorkPhoneList.addAll(userList);
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                        OrgWorkPhoneList.clear();
                                        adapter2.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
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
                                    OrgWorkPhoneList.clear();
                                    adapter2.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    currentPage--;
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
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }

                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        if (isRefresh) {
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");

                    }
                });

    }

    /**
     * Loads the whole organisation tree for the expandable view. Unlike the other fetches, it
     * checks the network itself and does not use or clear isRefresh.
     */
    private void getOrgExpanList(String search) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes this request bypass cached responses, so each call reaches
            // the server.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            if (!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            }
            http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/schoolPhone/getPhoneByLevel",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The result is typed as Object and turned into a string before
                            // parsing.
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt returns 0 when code is missing, so such a response takes
                                // the error branch and shows "0" with the message.
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws when body is missing or is not an array;
                                    // that exception is caught below, stops the progress indicator
                                    // and leaves the tree unchanged.
                                    JSONArray obj = object.getJSONArray("body");
                                    stopProcess();
                                    // The list is cleared before parsing, so an empty or null
                                    // result leaves the tree with no groups.
                                    orgExpandList.clear();
                                    List<WorkPhone> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), WorkPhone.class);
                                    if (list != null && list.size() > 0)
                                        orgExpandList.addAll(list);
                                    // A fresh adapter is set on every response, which resets the
                                    // view's expansion state; every group is then expanded so its
                                    // embedded child list is visible.
                                    orgExpandAdapter = new OrgExpandAdapter();
                                    org_expand_list_view.setAdapter(orgExpandAdapter);
                                    for (int i = 0; i < orgExpandList.size(); i++) {
                                        org_expand_list_view.expandGroup(i);
                                    }
                                    orgExpandAdapter.notifyDataSetChanged();
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    // The error toast shows the numeric code followed by the
                                    // server message.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }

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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the common-phone list into commonWorkPhoneList for listview3, parsing SchoolPhone
     * objects. The replace, append and rollback rules are the same as in getAllWorkPhone, without
     * sorting.
     */
    private void getCommenPhone(String search) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();//请求参数
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/schoolPhone/getCommonPhone", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                List<SchoolPhone> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), SchoolPhone.class);
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        commonWorkPhoneList.clear();
                                        commonWorkPhoneList.addAll(userList);
                                        listview3.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        commonWorkPhoneList.addAll(userList);
                                        listview3.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                    adapter3.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        listview3.stopRefresh();
                                        isRefresh = false;
                                        commonWorkPhoneList.clear();
                                        adapter3.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview3.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    listview3.stopRefresh();
                                    isRefresh = false;
                                    commonWorkPhoneList.clear();
                                    adapter3.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview3.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }
                        } catch (Exception e) {
                            if (isRefresh) {
                                listview3.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview3.stopLoadMore();
                                isLoadMore = false;
                            }

                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        if (isRefresh) {
                            listview3.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview3.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");

                    }
                });

    }


    /**
     * Mutates each entry in place and returns the same list. Null entries are skipped and keep
     * whatever sort letter they had.
     */
    public List<WorkPhone> getData(List<WorkPhone> mSortList) {
        for (int i = 0; i < mSortList.size(); i++) {
            WorkPhone item = mSortList.get(i);
            if (item != null) {
                // Takes the first character of the name's pinyin text and upper-cases it. For
                // example, a pinyin result starting "zhang" gives "Z".
                String sortString = PinyinHelper.getInstance().getPinyins(item.getName(), "").substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    item.setSortLetter(sortString.toUpperCase());
                } else {
                    item.setSortLetter("#");
                }
            }
        }

        return mSortList;
    }


    /**
     * Every reload runs through here. isRefresh and currentPage are set before the network check,
     * so when there is no network the flag stays true and the next onResume tries again. Tab 1
     * loads the full tree through getOrgExpanList, and each tab passes its own search box's text.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else if (tab == 0) {
            String search = mIvSearch1.getText().toString();
            getAllWorkPhone(search);
        } else if (tab == 1) {
            String search = mIvSearch2.getText().toString();
            getOrgExpanList(search);
        } else if (tab == 2) {
            String search = mIvSearch3.getText().toString();
            getCommenPhone(search);
        }

    }

    /**
     * Only reports a missing network; it starts no request and leaves isLoadMore and currentPage
     * unchanged.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }

    }

    /**
     * Rows for listview1, backed by allWorkPhoneList. The section of a row is the char code of its
     * sort letter, which lets the sidebar and the row headers find where each letter group starts.
     */
    class MyAdapter1 extends BaseAdapter implements SectionIndexer {
        @Override
        public int getCount() {
            return allWorkPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return allWorkPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every child view is looked up again on each bind.
            // Every field below is therefore rewritten, including hiding the phones, so a recycled
            // row never shows old values.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.all_work_phone_item_layout, null);
            }
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            final TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            final TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);

            TextView tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            final WorkPhone workPhone = allWorkPhoneList.get(position);
            name_tv.setText(workPhone.getName() == null ? "--" : workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress() == null ? "--" : workPhone.getWorkAddress());

            // A number is shown only when its open flag is set and the text is non-empty.
            // Otherwise the view is cleared and GONE, and its click listener from earlier use
            // stays attached but cannot be tapped.
            if (workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1() == null ? "" : workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            // ACTION_DIAL with a tel: URI opens the dialer with the number filled
                            // in. The CALL_PHONE check runs first, and without that permission
                            // only a toast is shown.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone1()));

                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                            startActivity(intent);

                        }

                    }
                });
            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if (workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2() == null ? "" : workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone2()));

                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                            startActivity(intent);
                        }
                    }
                });
            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            // The letter header is shown only on the first row of its section. With rows A, A, B:
            // row 2 has section 'B', whose first position is 2, so its header shows; row 1 has
            // section 'A', whose first position is 0, so its header is hidden.
            int section = getSectionForPosition(position);

            if (position == getPositionForSection(section)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(workPhone.getSortLetter());
            } else {
                tvLetter.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * A linear scan for the first row whose sort letter matches; it returns -1 when none
         * matches. It runs once per bound row and once per sidebar touch, so its cost grows with
         * the list size.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = allWorkPhoneList.get(i).getSortLetter();
                // Expects getData to have given every row a sort letter, since charAt is called
                // without a null check.
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns 0 for a null row or a missing sort letter; otherwise it returns the char
            // code of the letter, for example 65 for "A".
            return allWorkPhoneList.get(position) == null ? 0 : allWorkPhoneList.get(position).getSortLetter() != null ? allWorkPhoneList.get(position).getSortLetter().charAt(0) : 0;
        }
    }


    /**
     * Rows for listview2, backed by OrgWorkPhoneList. Besides the phone fields, the first row can
     * show the current path with a back control.
     */
    class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return OrgWorkPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return OrgWorkPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_work_phone_item_layout, null);
            }
            RelativeLayout current_path_lay = (RelativeLayout) convertView.findViewById(R.id.current_path_lay);
            TextView path_tv = (TextView) convertView.findViewById(R.id.path_tv);
            TextView back_parent = (TextView) convertView.findViewById(R.id.back_parent);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            TextView duty_tv = (TextView) convertView.findViewById(R.id.duty_tv);
            TextView people_tv = (TextView) convertView.findViewById(R.id.people_tv);
            final TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            final TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);
            ImageView has_child_tv = (ImageView) convertView.findViewById(R.id.has_child_tv);
            final WorkPhone workPhone = OrgWorkPhoneList.get(position);

            // The path bar appears only on the first row, and only below the root. At root, or
            // when path is empty, it is hidden and its text cleared.
            if (TextUtils.isEmpty(path) || path.equals("/0") || position != 0) {//只有根部不显示
                current_path_lay.setVisibility(View.GONE);
                path_tv.setText("");
            } else {
                current_path_lay.setVisibility(View.VISIBLE);
                String currentPath = workPhone.getParentNameAll();
                // Shows parentNameAll up to its last "-". For example, "A-B-C" is shown as "A-B".
                path_tv.setText(currentPath.substring(0, currentPath.lastIndexOf("-")));
                back_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            // Drops the last path segment and takes the new last segment as
                            // parentId. For example, "/0/12/34" becomes "/0/12" with parentId
                            // "12", followed by a reload.
                            path = path.substring(0, path.lastIndexOf("/"));
                            parentId = path.substring(path.lastIndexOf("/") + 1, path.length());//父机构的id
                            onRefresh();
                        }
                    }
                });
            }

            // The child marker uses INVISIBLE rather than GONE, so rows keep the same layout
            // whether or not they have children.
            if (workPhone.isHasChild()) {
                has_child_tv.setVisibility(View.VISIBLE);
            } else {
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName() == null ? "--" : workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress() == null ? "" : workPhone.getWorkAddress());
            duty_tv.setText(workPhone.getWorkDuty() == null ? "" : workPhone.getWorkDuty());
            people_tv.setText("负责人:" + workPhone.getEmployeeName());

            // The phone visibility and dial rules are the same as in MyAdapter1.
            if (workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1() == null ? "" : workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone1()));

                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                            startActivity(intent);
                        }
                    }
                });
            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if (workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2() == null ? "" : workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone2()));

                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                            startActivity(intent);
                        }

                    }
                });
            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

    }


    /**
     * Rows for listview3, backed by commonWorkPhoneList of SchoolPhone objects.
     */
    class MyAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return commonWorkPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return commonWorkPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_phone_item_layout, null);
            }
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            final TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            final TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);

            final SchoolPhone workPhone = commonWorkPhoneList.get(position);
            // The name field shows the 1-based row number, and the entry's name goes into the
            // address field.
            name_tv.setText((position + 1) + "");
            address_tv.setText(workPhone.getName() == null ? "" : workPhone.getName());
            // Common phones have no open flag; a number is shown whenever it is non-empty.
            if (!TextUtils.isEmpty(workPhone.getFirstPhone())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getFirstPhone() == null ? "" : workPhone.getFirstPhone());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getFirstPhone()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                            startActivity(intent);
                        }
                    }
                });

            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(workPhone.getSecondPhone())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getSecondPhone() == null ? "" : workPhone.getSecondPhone());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getSecondPhone()));
                            // The permission check is written the other way round here, but gives
                            // the same result: dial when CALL_PHONE is granted, toast otherwise.
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });

            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * 展示树状所有的机构和人员
     */
    class OrgExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Top level of the organisation tree, with one group per entry in orgExpandList.
         */
        @Override
        public int getGroupCount() {
            return orgExpandList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group reports exactly one child row; that row hosts a nested expandable list
            // of the group's children.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return orgExpandList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return orgExpandList.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, and they are reported as stable; the adapter is replaced on each
            // new tree rather than updated in place.
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_work_phone_item_layout, null);
            }
            RelativeLayout current_path_lay = (RelativeLayout) convertView.findViewById(R.id.current_path_lay);
            // The row layout is shared with listview2, so the path bar is always hidden here.
            current_path_lay.setVisibility(View.GONE);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            TextView duty_tv = (TextView) convertView.findViewById(R.id.duty_tv);
            TextView people_tv = (TextView) convertView.findViewById(R.id.people_tv);
            TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);
            ImageView has_child_tv = (ImageView) convertView.findViewById(R.id.has_child_tv);
            final WorkPhone workPhone = orgExpandList.get(groupPosition);

            if (workPhone.isHasChild()) {
                has_child_tv.setVisibility(View.VISIBLE);
            } else {
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName() == null ? "--" : workPhone.getName());
            // Top-level rows colour all text fields, while second-level rows keep the layout's
            // default colours.
            name_tv.setTextColor(Color.parseColor("#5599e5"));
            address_tv.setText(workPhone.getWorkAddress() == null ? "" : workPhone.getWorkAddress());
            address_tv.setTextColor(Color.parseColor("#5599e5"));
            duty_tv.setText(workPhone.getWorkDuty() == null ? "" : workPhone.getWorkDuty());
            duty_tv.setTextColor(Color.parseColor("#5599e5"));
            people_tv.setText("负责人:" + (workPhone.getEmployeeName() == null ? "" : workPhone.getEmployeeName()));
            people_tv.setTextColor(Color.parseColor("#5599e5"));

            // The same phone visibility and dial rules apply to every level of the tree.
            if (workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1() == null ? "" : workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone1()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });
            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if (workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2() == null ? "" : workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone2()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });

            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Builds a new nested adapter on every bind and expands all its groups, so the second tree
         * level is always open. A null child list is shown as empty.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_child_expand_layout, null);
            }


            List<WorkPhone> childListworkPhone = orgExpandList.get(groupPosition).getChild();
            if (childListworkPhone == null) {
                childListworkPhone = new ArrayList<WorkPhone>();
            }
            NoScrollExpandListView childListView = (NoScrollExpandListView) convertView.findViewById(R.id.org_expand_list_view);
            OrgExpandChildAdapter childAdapter = new OrgExpandChildAdapter(childListworkPhone);
            childListView.setAdapter(childAdapter);
            for (int i = 0; i < childListworkPhone.size(); i++) {
                childListView.expandGroup(i);
            }
            childAdapter.notifyDataSetChanged();
            // A 10dp left indent marks the second level; the third level gets 20dp in
            // OrgExpandChildAdapter.
            convertView.setPadding(dp2px(10), 0, 0, 0);
            convertView.invalidate();
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Adapter for one nested list: its groups are the second-level entries and its children are
     * their own children, the third level.
     */
    class OrgExpandChildAdapter extends BaseExpandableListAdapter {
        List<WorkPhone> childList;

        /**
         * Stores the given list as it is; getChildView passes an empty list instead of null, so
         * childList is never null.
         */
        public OrgExpandChildAdapter(List<WorkPhone> list) {
            this.childList = list;
        }

        @Override
        public int getGroupCount() {
            return childList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as zero children, so leaf entries expand to nothing.
            return childList.get(groupPosition).getChild() == null ? 0 : childList.get(groupPosition).getChild().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return childList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Called only for positions below getChildrenCount, which is 0 when the child list is
            // null, so the list here is present.
            return childList.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_work_phone_item_layout, null);
            }
            // Second-level rows use the same row layout as the top level with the path bar hidden,
            // and they keep the default text colours.
            RelativeLayout current_path_lay = (RelativeLayout) convertView.findViewById(R.id.current_path_lay);
            current_path_lay.setVisibility(View.GONE);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            TextView duty_tv = (TextView) convertView.findViewById(R.id.duty_tv);
            TextView people_tv = (TextView) convertView.findViewById(R.id.people_tv);
            TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);
            ImageView has_child_tv = (ImageView) convertView.findViewById(R.id.has_child_tv);
            final WorkPhone workPhone = childList.get(groupPosition);

            if (workPhone.isHasChild()) {
                has_child_tv.setVisibility(View.VISIBLE);
            } else {
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName() == null ? "--" : workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress() == null ? "" : workPhone.getWorkAddress());
            duty_tv.setText(workPhone.getWorkDuty() == null ? "" : workPhone.getWorkDuty());
            people_tv.setText("负责人:" + (workPhone.getEmployeeName() == null ? "" : workPhone.getEmployeeName()));

            // The same phone visibility and dial rules as the other adapters.
            if (workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1() == null ? "" : workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone1()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });
            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if (workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2() == null ? "" : workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone2()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });
            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Third-level rows reuse the same row layout but are restyled below with smaller text,
            // dark name and person colours, and a 20dp indent.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_work_phone_item_layout, null);
            }
            RelativeLayout current_path_lay = (RelativeLayout) convertView.findViewById(R.id.current_path_lay);
            current_path_lay.setVisibility(View.GONE);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            name_tv.setTextColor(Color.parseColor("#333333"));
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            TextView duty_tv = (TextView) convertView.findViewById(R.id.duty_tv);
            TextView people_tv = (TextView) convertView.findViewById(R.id.people_tv);
            people_tv.setTextColor(Color.parseColor("#333333"));
            TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);

            // Text sizes are set on every bind, so a recycled row always gets the small size.
            name_tv.setTextSize(11);
            address_tv.setTextSize(11);
            duty_tv.setTextSize(11);
            people_tv.setTextSize(11);
            phone1_tv.setTextSize(11);
            phone2_tv.setTextSize(11);

            ImageView has_child_tv = (ImageView) convertView.findViewById(R.id.has_child_tv);
            // Reads the third-level entry directly from its parent's child list.
            final WorkPhone workPhone = childList.get(groupPosition).getChild().get(childPosition);

            if (workPhone.isHasChild()) {
                has_child_tv.setVisibility(View.VISIBLE);
            } else {
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName() == null ? "--" : workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress() == null ? "" : workPhone.getWorkAddress());
            duty_tv.setText(workPhone.getWorkDuty() == null ? "" : workPhone.getWorkDuty());
            people_tv.setText("负责人:" + (workPhone.getEmployeeName() == null ? "" : workPhone.getEmployeeName()));

            if (workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1() == null ? "" : workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone1()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });
            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if (workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2() == null ? "" : workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone.getWorkPhone2()));
                            if (ActivityCompat.checkSelfPermission(CollegePhoneMainActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                showCustomToast("没有打电话的权限");
                                return;
                            }
                        }
                    }
                });
            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            // A 20dp indent puts third-level rows further right than the 10dp indent of the second
            // level.
            convertView.setPadding(dp2px(20), 0, 0, 0);
            convertView.invalidate();
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

/*
 * Shows one college's file-circulation screen as three tabs (archive catalogs, sent files and
 * received files), each backed by a pull-to-refresh list. Tab changes, the search key, the month
 * pickers and returns from other screens all call onRefresh, which reads the month and search
 * filters and dispatches to the fetch for the current tab; onLoadMore asks for the next page. Each
 * fetch is an asynchronous xUtils GET whose callback fills catalogList or the shared
 * consumptionLevels list, ends the list's refresh or load state, and notifies the adapter. The
 * paging fields and the isRefresh and isLoadMore flags are shared by all three tabs, so a response
 * acts on whatever those flags hold when it arrives. Catalogs are added, renamed and deleted
 * through POST calls that reload the current tab on success.
 */
package com.brabeno.app.activity.workflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IXListViewListener, so pull-to-refresh and load-more from all three lists land in
 * this activity's onRefresh and onLoadMore; the tab field decides which list is served.
 */
public class WorkFlowMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    /**
     * Drives the dispatch in onRefresh and onLoadMore. It starts at 2 because initTab adds the
     * received tab first, making it the tab shown on launch. Only the tab-change listener changes
     * it afterwards.
     */
    private int tab = 2;//0:我的归档 1：我的发件  2：我的收件

    /**
     * Set to this in onCreate, before the inflater is built from it.
     */
    private Context mContext;

    /**
     * Opens the add-catalog dialog; its click is routed through onClick.
     */
    @Bind(R.id.add_btn)
    Button add_btn;


    /**
     * Needs the ButterKnife-bound views and the collegeName read from the intent, so onCreate
     * calls it only after both are ready. The back button and the 创建 text both send their clicks
     * to this activity's onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("文件流转");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText(collegeName);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("创建");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Archive catalog list, fed from catalogList through adapter1; it is the only list given the
     * edit and delete swipe menu.
     */
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    /**
     * Sent list, rendered by adapter2 from consumptionLevels.
     */
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    /**
     * Received list, rendered by adapter3 from the same consumptionLevels list that the sent tab
     * uses.
     */
    @Bind(R.id.listview3)
    XSwipeMenuListView listview3;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    /**
     * Read from the launching intent in onCreate and sent as the collegeId parameter of all three
     * list queries; collegeName is only shown as the subtitle.
     */
    private String collegeId;
    private String collegeName;

    @Bind(R.id.right_text)
    TextView right_text;


    /**
     * Start and end month filters. The picker writes yyyy-MM text and the clear button writes an
     * empty string; an empty value leaves that bound out of the query.
     */
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.et_search)
    TextView mIvSearch;


    /**
     * Link showing the pending-archive count, hidden when there are none; tapping it opens
     * WorkFlowWaitArchiveListActivity.
     */
    @Bind(R.id.count_tv)
    TextView count_tv;


    /**
     * Search text read by onRefresh and onLoadMore on every request; the keyboard's search action
     * triggers a refresh.
     */
    @Bind(R.id.et_search2)
    EditText mIvSearch2;


    private TabHost tabHost;
    /**
     * The tab titles are kept as fields so the change listener can recolour all three.
     */
    private TextView tabButton1, tabButton2, tabButton3;
    private LayoutInflater inflater;

    /**
     * Rows of the archive tab. getArchivedCategoryList replaces them on refresh and appends to
     * them on load-more, and the swipe menu indexes them by position.
     */
    private List<UcWorkflowCatalog> catalogList = new ArrayList<>();
    /**
     * Rows for both the sent and received tabs. Whichever of those tabs last loaded owns the
     * contents, so switching tabs depends on the refresh the tab listener triggers to replace
     * them.
     */
    private List<UcWorkflow> consumptionLevels = new ArrayList<>();
    /**
     * Page last requested or reported, shared by all tabs. onRefresh resets it to 1 and onLoadMore
     * increments it before the request. A failed or empty load-more decrements it again, and sent
     * or received responses overwrite it with the server's curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Starts at 0 and is set only by sent and received responses. onLoadMore stops once
     * currentPage reaches it, so on the archive tab it holds the value from the last sent or
     * received response, or 0 if none has arrived.
     */
    private int totalPage = 0;
    /**
     * Tell a pending response whether to replace the list (isRefresh) or append to it
     * (isLoadMore). Every callback checks both flags and clears whichever is set after ending that
     * list's animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;


    /**
     * Order matters here. Views are bound before initTitle and initTab use them, and the intent
     * extras are read before initTitle shows collegeName and before any query sends collegeId. The
     * inflater exists before initTab inflates the indicators. The closing onRefresh loads the
     * received tab; onResume then calls onRefresh again, so a first start issues two requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_main_layout);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * Builds three indicators from the same layout and colours, highlighting only the received
     * one. The tabs are added received first, so that tab becomes current, matching tab's initial
     * value of 2. The change listener is attached after the tabs are added, so building them does
     * not fire it.
     */
    private void initTab() {
        RelativeLayout tabButtonView1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabButtonView1.setBackgroundColor(Color.parseColor("#cee4ff"));
        tabButton1 = (TextView) tabButtonView1.findViewById(R.id.tv_tab_1);
        // The underline views are final so the anonymous listener below can recolour them on each
        // change.
        final TextView tabLine1 = (TextView) tabButtonView1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("归档文件");
        tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton1.setTextColor(Color.parseColor("#ff676767"));
        //////
        RelativeLayout tabButtonView2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabButtonView2.setBackgroundColor(Color.parseColor("#cee4ff"));
        tabButton2 = (TextView) tabButtonView2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tabButtonView2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的发件");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#ff676767"));
        //////
        RelativeLayout tabButtonView3 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabButtonView3.setBackgroundColor(Color.parseColor("#cee4ff"));
        tabButton3 = (TextView) tabButtonView3.findViewById(R.id.tv_tab_1);
        final TextView tabLine3 = (TextView) tabButtonView3.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("我的收件");
        tabLine3.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton3.setTextColor(Color.parseColor("#5599e5"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tabButtonView3).setContent(R.id.linear3));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabButtonView2).setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabButtonView1).setContent(R.id.linear1));
        // Maps the tab tag to the tab value, colours the chosen title and underline #5599e5, and
        // greys out the other two.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#5599e5"));
                    tabLine1.setBackgroundColor(Color.parseColor("#5599e5"));
                    tabButton2.setTextColor(Color.parseColor("#ff676767"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ff676767"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab2")) {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#ff676767"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#5599e5"));
                    tabLine2.setBackgroundColor(Color.parseColor("#5599e5"));
                    tabButton3.setTextColor(Color.parseColor("#ff676767"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab3")) {
                    tab = 2;
                    tabButton1.setTextColor(Color.parseColor("#ff676767"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ff676767"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#5599e5"));
                    tabLine3.setBackgroundColor(Color.parseColor("#5599e5"));
                }

                // Needed on every switch because the sent and received tabs share
                // consumptionLevels: without it the newly shown list would keep the other tab's
                // rows.
                onRefresh();
            }
        });
    }

    /**
     * adapter2 and adapter3 are two instances over the same consumptionLevels list, one per list
     * view, so each list can be notified on its own.
     */
    MyAdapter1 adapter2, adapter3;
    CategoryAdapter adapter1;

    /**
     * Sets up all three lists with pull-refresh and load-more pointing at this activity, and gives
     * only the archive list a swipe menu. It also wires item clicks, the filter and link clicks,
     * and the search key.
     */
    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new CategoryAdapter();
        listview1.setAdapter(adapter1);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                deleteItem.setWidth(dp2px(120));
                // set item title
                deleteItem.setTitle("编辑");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem);

                SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem2.setWidth(dp2px(120));
                // set item title
                deleteItem2.setTitle("删除");
                // set item title fontsize
                deleteItem2.setTitleSize(18);
                // set item title font color
                deleteItem2.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem2);

            }
        };
        // set creator
        listview1.setMenuCreator(creator);
        // step 2. listener item click event
        listview1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the add order in the creator, and position indexes catalogList
                // directly.
                switch (index) {
                    case 0:// 编辑
                        // The catalog is captured as final, so the dialog callback renames the
                        // swiped catalog even if catalogList is reloaded before the user confirms.
                        final UcWorkflowCatalog ucWorkflowCatalog = catalogList.get(position);
                        SimpleInputDialog(context, "编辑类目", null, ucWorkflowCatalog.getCatalog(), new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                // An empty name is rejected locally with a toast, and no request
                                // is sent.
                                if (TextUtils.isEmpty(msg)) {
                                    showCustomToast("类目名称不能为空");
                                } else {
                                    editCategory(ucWorkflowCatalog.getId(), msg);
                                }
                            }
                        }, -1, 15);
                        break;
                    case 1:// 删除
                        final UcWorkflowCatalog deletedCatalog = catalogList.get(position);
                        // Only the 确定 button, position 0 of the other-buttons array, leads to
                        // deleteCategory; any other position does nothing.
                        AlertView alertView = new AlertView("删除类目", "确定要删除类目?", "取消", new String[]{"确定"}, null, WorkFlowMainActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        deleteCategory(deletedCatalog.getId());
                                        break;
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });

        // Same pull setup as listview1 but with no menu creator set here; adapter2 and adapter3
        // both read consumptionLevels.
        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter1();
        listview2.setAdapter(adapter2);


        listview3 = (XSwipeMenuListView) findViewById(R.id.listview3);
        listview3.setPullRefreshEnable(true);
        listview3.setPullLoadEnable(true);
        listview3.setXListViewListener(this);
        adapter3 = new MyAdapter1();
        listview3.setAdapter(adapter3);

        // A catalog row opens its archived file list, passing the whole catalog object as the
        // ucWorkflowCatalog extra.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UcWorkflowCatalog workflow = (UcWorkflowCatalog) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkFlowMainActivity.this, WorkFlowArchivedListActivity.class);
                intent.putExtra("ucWorkflowCatalog", workflow);
                startActivity(intent);

            }
        });
        // Sent rows open the detail screen for a result with request code 1000, so
        // onActivityResult reloads when it returns RESULT_OK.
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UcWorkflow workflow = (UcWorkflow) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkFlowMainActivity.this, WorkFlowDetailActivity.class);
                intent.putExtra("id", workflow.getId());
                startActivityForResult(intent, 1000);
            }
        });
        // Received rows open the receive-side detail with right set to false and expect no result;
        // onResume still reloads the list on return.
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UcWorkflow workflow = (UcWorkflow) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkFlowMainActivity.this, WorkFlowDetailForReceiveActivity.class);
                intent.putExtra("id", workflow.getId());
                intent.putExtra("right", false);
                startActivity(intent);
            }
        });
        // These clicks land in onClick below, which opens the month picker, the add-catalog dialog
        // or the pending-archive list.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        count_tv.setOnClickListener(this);
        add_btn.setOnClickListener(this);

        // Only the IME search action is consumed (returns true). Other actions return false, so
        // the editor keeps its default handling.
        mIvSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // onRefresh reads the search text from mIvSearch2 itself, so nothing needs to
                    // be passed here.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Calls the superclass first, then handles this screen's ids; any other id gets no handling
     * here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // Uses request code 1000 so a successful creation reloads the list through
                // onActivityResult.
                startActivityForResult(new Intent(this, AddWorkFlowActivity.class), 1000);
                break;
            case R.id.tv_start_time2:
                showYearMonthSelecter(tv_start_time2);
                break;
            case R.id.tv_end_time2:
                showYearMonthSelecter(tv_end_time2);
                break;
            case R.id.add_btn:
                // Applies the same empty-name check as editing; a non-empty name goes to
                // addCategory, which reloads on success.
                SimpleInputDialog(context, "添加类目", "请输入类目名称", "", new OnDialogClick() {
                    @Override
                    public void onClick(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            showCustomToast("类目名称不能为空");
                        } else {
                            addCategory(msg);
                        }
                    }
                }, -1, 15);
                break;
            case R.id.count_tv:
                startActivity(new Intent(this, WorkFlowWaitArchiveListActivity.class));
                break;
        }
    }

    /**
     * Renders catalogList for the archive tab. The item id is just the position, and getItem
     * returns the catalog object that the click listener casts.
     */
    class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return catalogList.size();
        }

        @Override
        public Object getItem(int position) {
            return catalogList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row. The text is set on every call, so a
            // reused row always shows its own catalog.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.work_flow_category_item_layout, null);
            }
            TextView category_tv = (TextView) convertView.findViewById(R.id.category_tv);

            UcWorkflowCatalog consumptionLevel = catalogList.get(position);

            String name = consumptionLevel.getCatalog();
            int count = consumptionLevel.getWorkflowCount();
            // Shows the name followed by its workflow count in brackets; for example, a catalog
            // named Notices with count 3 becomes Notices(3).
            category_tv.setText(name + "(" + count + ")");

            return convertView;
        }
    }

    /**
     * Row renderer shared by the sent and received lists, reading consumptionLevels. Each row
     * shows the headline, type, status, a processing mark and the create time, plus the previous
     * node's member when there is one.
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
            // Inflates only without a recycled row; every field below is rewritten for the current
            // item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.work_flow_main_list_item_layout, null);
            }
            TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            TextView type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            TextView up_check_user_name_tv = (TextView) convertView.findViewById(R.id.up_check_user_name_tv);
            TextView up_check_user_phone_tv = (TextView) convertView.findViewById(R.id.up_check_user_phone_tv);
            TextView up_check_user_org_tv = (TextView) convertView.findViewById(R.id.up_check_user_org_tv);
            TextView current_state_tv = (TextView) convertView.findViewById(R.id.current_state_tv);
            TextView current_state_tv2 = (TextView) convertView.findViewById(R.id.current_state_tv2);
            LinearLayout up_check_lay = (LinearLayout) convertView.findViewById(R.id.up_check_lay);
            UcWorkflow consumptionLevel = consumptionLevels.get(position);


            title_tv.setText(consumptionLevel.getHeadline());
            // workflowType indexes AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES, so it must be a
            // valid index into that array.
            type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[consumptionLevel.getWorkflowType()]);
            // Types 0, 1 and 2 each get their own type colour, and all three then fill the status
            // text the same way.
            switch (consumptionLevel.getWorkflowType()) {
                case 0:
                    type_tv.setTextColor(Color.parseColor("#E03DFC"));
                    showUcWorkflowFileApprovalStatus(consumptionLevel, current_state_tv);
                    break;
                case 1:
                    type_tv.setTextColor(Color.parseColor("#7A3EBD"));
                    showUcWorkflowFileApprovalStatus(consumptionLevel, current_state_tv);
                    break;
                case 2:
                    type_tv.setTextColor(Color.parseColor("#297338"));
                    showUcWorkflowFileApprovalStatus(consumptionLevel, current_state_tv);
                    break;
            }
            // Both branches set the text because rows are recycled: without the empty-string
            // branch, a reused row would keep 处理中 from an earlier item.
            if (consumptionLevel.getCurrentNode() != null && consumptionLevel.getCurrentNode().getCurrent() == 1) {
                current_state_tv2.setText("处理中");
                current_state_tv2.setTextColor(getResources().getColor(R.color.red));
            } else {
                current_state_tv2.setText("");
            }
            // String concatenation turns the create time into text, whatever its type.
            time_tv.setText(consumptionLevel.getCreateTime() + "");
            // The block is shown only when there is a previous node with a member. Otherwise it is
            // hidden explicitly, so a recycled row shows no stale member; a null name, phone or
            // org becomes an empty string.
            if (consumptionLevel.getPrevNode() != null && consumptionLevel.getPrevNode().getMember() != null) {
                OrgMemberLookupVo memberLookupVo = consumptionLevel.getPrevNode().getMember();
                up_check_lay.setVisibility(View.VISIBLE);
                up_check_user_name_tv.setText(memberLookupVo.getName() == null ? "" : memberLookupVo.getName());
                up_check_user_phone_tv.setText(memberLookupVo.getPhone() == null ? "" : memberLookupVo.getPhone());
                up_check_user_org_tv.setText(memberLookupVo.getOrgName() == null ? "" : memberLookupVo.getOrgName());
            } else {
                up_check_lay.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Compares workflowStatus with the id of each UcWorkflowFileApprovalStatus value in turn
         * and shows the first match's description in a fixed colour. workflowStatus must be
         * non-null because equals is called on it. With no match, the view keeps its previous text
         * and colour.
         */
        private void showUcWorkflowFileApprovalStatus(UcWorkflow consumptionLevel, TextView current_state_tv) {
            if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#5599e5"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#333333"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#DC143C"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#D2691E"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#5599e5"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#228B22"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#5599e5"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#228B22"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#5599e5"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#DC143C"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#DC143C"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#DC143C"));
            } else if (consumptionLevel.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())) {
                current_state_tv.setText(UcWorkflowFileApprovalStatus.END.getDescription());
                current_state_tv.setTextColor(Color.parseColor("#ff808080"));
            }
        }
    }

    /**
     * Reloads the current tab every time the screen comes back, which also covers returns from
     * screens started without a result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Only request code 1000 with RESULT_OK reloads here, as used by the create and sent-detail
     * screens. onResume runs afterwards and refreshes once more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    //创建类目
    private void addCategory(String category) {
        // Sends the token, the user id and the new name as query parameters of a POST, with a
        // progress indicator shown until either callback stops it. Code 200 reloads the current
        // tab. Any other code toasts the code and message, and an unparsable body only prints the
        // stack trace. The user id here comes from USERINFO, while the list queries take it from
        // TOKENINFO.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("catalog", category);
        HttpUtils http = HttpTools.getHttpUtils();

        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/workflow/createCatalog", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        onRefresh();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败：" + s);
            }
        });
    }

    /**
     * Same request shape and result handling as addCategory, but it sends catalogId and newCatalog
     * to updateCatalog.
     */
    private void editCategory(String categoryId, String category) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("catalogId", categoryId);
        params.addQueryStringParameter("newCatalog", category);
        HttpUtils http = HttpTools.getHttpUtils();

        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/workflow/updateCatalog", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        onRefresh();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败：" + s);
            }
        });
    }

    /**
     * Sends only catalogId, with the same result handling as addCategory. The refresh on code 200
     * reloads the archive tab, since the swipe menu that calls this exists only on listview1.
     */
    private void deleteCategory(String categoryId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("catalogId", categoryId);
        HttpUtils http = HttpTools.getHttpUtils();

        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/workflow/deleteCatalog", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        onRefresh();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败：" + s);
            }
        });
    }

    //获取待归档文件数量
    private void getWaitArchiveCount() {
        // Runs without the progress indicator and ignores failures and unparsable responses, so
        // the link keeps its previous state when the request fails.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of zero stops this GET from being answered from the xUtils HTTP cache, so
        // the count is fetched fresh on each refresh.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/workflow/getWaitArchiveCount", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        int body = obj.optInt("body");
                        // A positive count shows the underlined link; for example, body 5 gives
                        // 您有5个文件待归档. Zero or a negative count hides it.
                        if (body > 0) {
                            count_tv.setText("您有" + body + "个文件待归档");
                            count_tv.setVisibility(View.VISIBLE);
                            // setFlags replaces the paint's whole flag set with just the underline
                            // flag; it does not add to the existing flags.
                            count_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线样式
                        } else {
                            count_tv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //获取归档类目信息
    private void getArchivedCategoryList(String start, String end, int page, String search) {
        // Shows the progress indicator, which every callback path stops. The body is a plain
        // catalog array with no paging fields, so totalPage is not updated by this request.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("collegeId", collegeId);
        // Month filters arrive as yyyy-MM and get -01 appended, so the server receives yyyy-MM-01,
        // the first day of that month. Empty filters and an empty search are left out of the
        // query.
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/workflow/getCatalogByUserId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                List<UcWorkflowCatalog> consumptionLevelList = JSONBuilder
                                        .getBuilder().jsonToObjects(obj.optString("body"), UcWorkflowCatalog.class);
                                // A non-empty result replaces catalogList on refresh or is
                                // appended on load-more. Each branch ends the matching pull state
                                // and clears its flag.
                                if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                                    if (isRefresh) {
                                        catalogList.clear();
                                        catalogList.addAll(consumptionLevelList);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        catalogList.addAll(consumptionLevelList);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    // On an empty result, a refresh empties the list. A load-more
                                    // undoes onLoadMore's page increment, so the next attempt asks
                                    // for the same page again.
                                    if (isRefresh) {
                                        catalogList.clear();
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
                                // Any code other than 200 shows the server message and is then
                                // handled like an empty result.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    catalogList.clear();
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
                            // A parse error gets a generic error toast and the same rollback as an
                            // empty result.
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                catalogList.clear();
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
                        // A network failure gets the same rollback as an empty result, so the
                        // pending refresh or load-more state still ends.
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if (isRefresh) {
                            catalogList.clear();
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
     * Uses the same filters and rollback rules as getArchivedCategoryList, but the body is a page
     * object. Its pageSize, totalPage and curPage are stored before its list is read, and the rows
     * go to consumptionLevels and listview3.
     */
    private void getMyReceivedList(String start, String end, int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/workflow/getMyReceived",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the local counter, so currentPage
                                // follows the page actually returned.
                                currentPage = jsonObject.getInt("curPage");
                                List<UcWorkflow> consumptionLevelList = JSONBuilder
                                        .getBuilder().jsonToObjects(jsonObject.optString("list"), UcWorkflow.class);
                                if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview3.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview3.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter3.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        listview3.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        // This runs after currentPage was set from curPage above,
                                        // so an empty load-more steps back from the server's page
                                        // number; for example, curPage 3 becomes 2.
                                        currentPage--;
                                        listview3.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter3.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    consumptionLevels.clear();
                                    listview3.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview3.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter3.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview3.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview3.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter3.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview3.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview3.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter3.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Mirrors getMyReceivedList for the sent tab, parsing the page into the same shared fields and
     * consumptionLevels, but it ends listview2's states and notifies adapter2.
     */
    private void getMySentList(String start, String end, int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/workflow/getMySent",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                List<UcWorkflow> consumptionLevelList = JSONBuilder
                                        .getBuilder().jsonToObjects(jsonObject.optString("list"), UcWorkflow.class);
                                if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    consumptionLevels.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview2.stopLoadMore();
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
                            consumptionLevels.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reads the current filters, marks a refresh and resets to page 1 before dispatching, so
        // the callback replaces the list instead of appending to it.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        // Without network, all three lists end their refresh state at once, because which list was
        // pulled is not recorded.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
            listview3.stopRefresh();
            isRefresh = false;
        } else {
            // The archive tab fetches both the pending-archive count and the catalogs; each of the
            // other tabs fetches one list.
            if (tab == 0) {
                getWaitArchiveCount();
                getArchivedCategoryList(start, end, currentPage, search);
            } else if (tab == 1) {
                getMySentList(start, end, currentPage, search);
            } else if (tab == 2) {
                getMyReceivedList(start, end, currentPage, search);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while currentPage is below totalPage. For example, with
        // totalPage 3, page 2 moves to 3 and is fetched, while page 3 toasts 已经是最后一页了 and ends
        // load-more. The increment happens before the request so the callback can roll it back on
        // failure.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tab == 0) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getArchivedCategoryList(start, end, currentPage, search);
                }
            } else if (tab == 1) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getMySentList(start, end, currentPage, search);
                }
            } else if (tab == 2) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview3.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getMyReceivedList(start, end, currentPage, search);
                }
            }


        }
    }

    /**
     * The year wheel maps index i to year START_YEAR + i, so index 0 is year 1 and the last index
     * is END_YEAR.
     */
    private static int START_YEAR = 1, END_YEAR = 2100;

    @Override
    public void showYearMonthSelecter(final TextView textView) {
        final View layout = LayoutInflater.from(context).inflate(
                R.layout.date_selecter_layout, null);
        TextView btnClear = (TextView) layout.findViewById(R.id.btn_clear);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        // Clearing removes that bound, so the following onRefresh sends no startTime or endTime
        // for this field.
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                textView.setText("");
                onRefresh();
            }
        });
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();

        Calendar calendar = Calendar.getInstance();

        // The calendar starts at now. The field text is parsed as yyyy-MM-dd, so the yyyy-MM text
        // this picker writes fails to parse; the exception is only printed, and the wheels open at
        // the current month.
        if (!"".equals(textView.getText().toString())) {
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = sim.parse(textView.getText().toString());
                calendar.setTime(d);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        // c keeps whatever the calendar ended up holding, and the submit check later compares
        // against it.
        final Calendar c = calendar;

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        final WheelView wv_year = (WheelView) layout.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不循环滚动
        wv_year.setLabel("年");// 添加文字
        // The index is the year minus START_YEAR, the inverse of the mapping used on submit.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) layout.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is zero-based while the wheel shows 1 to 12, so index n displays month
        // n+1.
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) layout.findViewById(R.id.day);
        wv_day.setVisibility(View.GONE);
        TextView date_submit = (TextView) layout.findViewById(R.id.date_ok);
        TextView date_cancel = (TextView) layout.findViewById(R.id.date_cancel);

        date_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String parten = "00";
                DecimalFormat decimal = new DecimalFormat(parten);
                StringBuffer sb = new StringBuffer();

                // Builds yyyy-MM from the wheels: the year is the index plus START_YEAR, and the
                // month is the index plus 1, padded to two digits by the 00 pattern. For example,
                // month index 2 gives 03.
                String str = sb.append(
                        (wv_year.getCurrentItem() + START_YEAR))
                        .append("-").append(decimal.format(wv_month.getCurrentItem() + 1))
                        .toString();
                // Rejects a year later than c's year and keeps the dialog open. c holds the
                // current year unless the field text parsed as a full date.
                if (wv_year.getCurrentItem() + START_YEAR > c.get(Calendar.YEAR)) {
                    showCustomToast("年份不能晚于当前年");
                } else {
                    // Only a valid choice writes the text, closes the dialog and reloads with the
                    // new bound.
                    textView.setText(str);
                    dialog.dismiss();
                    onRefresh();
                }

            }

        }
        );

        date_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancelling leaves both the field and the list untouched.
                dialog.cancel();
            }

        }
        );
    }

}

/*
 * Shows room-selection tasks in two tabs: a swipeable RecyclerView for query type "1" and a plain
 * list for type "2". From these lists the user can pause, reopen, close, edit, create and delete
 * tasks. Each fetch starts from tab styling in updateTab: getTask asks the server for the selected
 * tab, refills workingTaskList or overTaskList in place, writes workCount and overCount into the
 * tab labels and notifies the adapter that reads that list. Swipe actions change a task's
 * closeStatus and send it through upData, whose success reloads the working tab; create and edit
 * return through onActivityResult, which reloads it too. The process count fetched in onResume
 * gates task creation.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveCellListActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own TabHost, so every tab switch restyles both labels and fetches the newly
 * selected list.
 */
public class SelectRoomOnlineNewWork extends NormalActivity implements TabHost.OnTabChangeListener {

    /**
     * Tapping this button closes the screen; the binder routes the click to onClick.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    /**
     * onClick opens the approval process settings screen from this text.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.tabHost)
    TabHost tabHost;
    /**
     * Custom tab indicators. Each indicator view holds the label text and a line view that marks
     * the selected tab.
     */
    private View workView;
    private TextView workText;
    private View overView;
    private TextView overText;
    /**
     * Counts shown in brackets in the tab labels. workCount is the working list size after a type
     * "1" fetch. overCount is read from the endCount field on every successful fetch, whichever
     * tab asked.
     */
    int workCount = 0;
    int overCount = 0;
    /**
     * Create button; onClick opens the editor only when processCount is positive.
     */
    @Bind(R.id.select_room_create_task_text)
    TextView selectRoomCreateTaskText;
    @Bind(R.id.select_room_create_task_layout)
    RelativeLayout selectRoomCreateTaskLayout;
    /**
     * Working tasks. The swipe menu is built per row from the adapter's view type.
     */
    @Bind(R.id.working_list)
    SwipeMenuRecyclerView workingList;
    @Bind(R.id.working_data_layout)
    RelativeLayout workingDataLayout;
    /**
     * Ended tasks. Rows here are deleted by long press instead of through a swipe menu.
     */
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    private WorkAdapter workAdapter;
    private OverAdapter overAdapter;
    /**
     * Number of approval processes, set by getProcessCount. It stays 0 until the first successful
     * response, so task creation is refused until then.
     */
    private int processCount = 0;
    private boolean isrun = false;
    /**
     * Parallel arrays from resources: locaCodes[j] is the code whose display text is locaNames[j].
     * Both adapters use them to label a task's choice object.
     */
    private String[] locaNames;
    private String[] locaCodes;
    /**
     * Last-change phone and time, filled by initViewData from the first working task.
     */
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before initViews,
     * because initViews uses the bound TabHost and lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_work_new_layout);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Re-reads the process count each time the screen returns. A process set up in the settings
     * screen then unlocks task creation without restarting this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProcessCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Backing lists that the two adapters read directly. getTask clears and refills them in place,
     * so the adapters keep the same references and only need notifying.
     */
    private List<ChoiceRoomTask> workingTaskList = new ArrayList<ChoiceRoomTask>();
    private List<ChoiceRoomTask> overTaskList = new ArrayList<ChoiceRoomTask>();

    /**
     * Runs only when there is a working task. It shows the first task's last update time and
     * phone, or hides the change row when that time is empty. A missing phone leaves the phone
     * view's previous text. It then notifies whichever adapter has rows.
     */
    private void initViewData() {
        if(workingTaskList.size() > 0) {
            ChoiceRoomTask item = workingTaskList.get(0);
            if(!TextUtils.isEmpty(item.getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(item.getUpdateTime());
                if(!TextUtils.isEmpty(item.getUpdateUserPhone())) {
                    layoutChangePhone.setText(item.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }
            workAdapter.notifyDataSetChanged();
        }
        if (overTaskList.size() > 0) {
            overAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the screen once. It loads the code/name arrays, creates the two tabs, sets up the
     * working list's swipe menu and its handler, and attaches both adapters. It ends with
     * updateTab, which starts the first fetch.
     */
    private void initViews() {
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        findViewById(R.id.over_search_layout).setVisibility(View.GONE);
        // A TabHost taken from a layout needs setup() before any tab can be added.
        tabHost.setup();
        workView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        workText = (TextView) workView.findViewById(R.id.tab_title);
        workText.setText("进行中");
        workText.setTextSize(16f);
        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已结束");
        overText.setTextSize(16f);
        // onTabChanged receives the tags "working" and "over". Tab index 0 is working and index 1
        // is over, the order updateTab relies on.
        TabHost.TabSpec page1 = tabHost.newTabSpec("working").setIndicator(workView).setContent(R.id.linearLayout_working);
        tabHost.addTab(page1);
        TabHost.TabSpec page2 = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(page2);
        // The listener is attached only after tab 0 is current, so this call triggers neither
        // onTabChanged nor a fetch.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(this);

        workAdapter = new WorkAdapter();
        getResources().getDimensionPixelSize(R.dimen.item_height);
        // Builds each row's menu from its view type, which WorkAdapter sets to the task type. Type
        // 4 rows get one item, open; all other rows get three, in the order pause, close, edit. A
        // menu index therefore means different actions by type: index 0 is open for type 4 and
        // pause otherwise.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                if (viewType == 4) {
                    SwipeMenuItem editItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    editItem.setText("开启");
                    editItem.setTextSize(18);
                    editItem.setTextColor(0xffffffff);
                    editItem.setBackgroundColor(0xff73d260);
                    editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    // Each item is 90 dp wide, so a fully swiped three-item menu reveals 270 dp.
                    editItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(editItem);
                } else {
                    SwipeMenuItem stopItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    stopItem.setText("暂停");
                    stopItem.setTextSize(18);
                    stopItem.setTextColor(0xffffffff);
                    stopItem.setBackgroundColor(0xffff8b78);
                    stopItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    stopItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(stopItem);

                    SwipeMenuItem closeItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    closeItem.setText("关闭");
                    closeItem.setTextSize(18);
                    closeItem.setTextColor(0xffffffff);
                    closeItem.setBackgroundColor(0xffb8b8b8);
                    closeItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    closeItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(closeItem);

                    SwipeMenuItem editItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    editItem.setText("编辑");
                    editItem.setTextSize(18);
                    editItem.setTextColor(0xffffffff);
                    editItem.setBackgroundColor(0xff73d260);
                    editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    editItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(editItem);
                }
            }
        };
        workingList.setLayoutManager(new LinearLayoutManager(this));
        workingList.setSwipeMenuCreator(mSwipeMenuCreator);
        // getPosition is the index of the tapped menu item, and getAdapterPosition is the row.
        // Both are read through the bridge, which the nested dialog listeners capture as final.
        workingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {

            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                switch (menuBridge.getPosition()) {
                    case 0: {
                        ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                        // Index 0 is ambiguous, so the row's task type chooses between the open
                        // and the pause confirmation. This matches the menu the creator built for
                        // that row.
                        if (choiceRoomTask.getType() == 4) {
                            new AlertView("操作确认", "是否确认开启该选房任务？", "取消", new String[]{"确定"}, null, SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The dialog's only listed button is confirm, at position 0;
                                    // any other position does nothing.
                                    switch (position) {
                                        case 0:
                                            // When confirm is tapped, the row is looked up again
                                            // from the position captured when the menu was used.
                                            if (workingTaskList.size() > 0) {
                                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                                // closeStatus is 0 for open, 1 for pause and 2 for
                                                // close, as set by the three confirmations. The task
                                                // object changed in the list is the same one that
                                                // gets sent.
                                                choiceRoomTask.setCloseStatus(0);
                                                upData(choiceRoomTask);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new AlertView("操作确认", "是否确认暂停该选房任务？暂停后，可以再次开启。", "取消", new String[]{"确定"}, null, SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            if (workingTaskList.size() > 0) {
                                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                                choiceRoomTask.setCloseStatus(1);
                                                upData(choiceRoomTask);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                        }
                    }
                    break;
                    // Index 1 exists only in the three-item menu, so this branch is reached only
                    // for rows whose type is not 4.
                    case 1:
                        new AlertView("操作确认", "是否确认关闭该选房任务？关闭后，将无法再次开启！", "取消", new String[]{"确定"}, null, SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        if (workingTaskList.size() > 0) {
                                            ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                            choiceRoomTask.setCloseStatus(2);
                                            upData(choiceRoomTask);
                                        }
                                        break;
                                }
                            }
                        }).show();
                        break;
                    // Edit opens AddSelectRoomOnlineWork with type 1 and the task.
                    // onActivityResult matches request code 1101 to reload the list on return.
                    case 2: {
                        if (workingTaskList.size() > 0) {
                            ChoiceRoomTask crt = workingTaskList.get(menuBridge.getAdapterPosition());
                            startActivityForResult(new Intent(SelectRoomOnlineNewWork.this,
                                    AddSelectRoomOnlineWork.class).putExtra("type", 1).putExtra("choiceRoomTask", crt), 1101);
                        }
                    }
                    break;
                }
            }
        });
        // The adapter is attached after the creator and the listener, so the first rows already
        // get their menus.
        workingList.setAdapter(workAdapter);
        // Pull loading and pull refreshing are off because each fetch returns the whole ended
        // list.
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
        // With tab 0 current and both counts 0, this leaves the labels plain and calls
        // getTask("1"), the screen's first data load.
        updateTab(tabHost, workCount, overCount);
    }

    /**
     * Restyles both tab indicators and fetches the selected tab's data. Child 0 is the working tab
     * and child 1 the ended tab. The selected tab gets its line shown and blue text and triggers
     * getTask; the other gets black text and a hidden line. For example, after switching to the
     * second tab, the first label turns black and getTask("2") runs. The counts passed in change a
     * label only when positive; a count of 0 keeps whatever text the label already had.
     */
    private void updateTab(final TabHost tabHost, int workCount, int overCount) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if (i == 0) {//进行中
                // The line is looked up inside this child, but the label is the field stored when
                // the tab was created.
                TextView line = (TextView) view.findViewById(R.id.line);
                workText.setTextSize(16f);
                workText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (workCount > 0) {
                    workText.setText("进行中(" + workCount + ")");
                }
                if (tabHost.getCurrentTab() == i) {
                    line.setVisibility(View.VISIBLE);
                    workText.setTextColor(0xff5599e5);
                    getTask("1");
                } else {
                    line.setVisibility(View.GONE);
                    workText.setTextColor(0xff000000);
                }
            } else if (i == 1) {//已结束
                TextView line = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16f);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (overCount > 0) {
                    overText.setText("已结束(" + overCount + ")");
                }
                if (tabHost.getCurrentTab() == i) {
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    getTask("2");
                } else {
                    line.setVisibility(View.GONE);
                    overText.setTextColor(0xff000000);
                }
            }
        }
    }

    /**
     * Receives taps from the back button, the right text and the create button, each wired by the
     * binder with a debounced listener.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.select_room_create_task_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                startActivity(new Intent(this, SelectRoomApprovalProcessSetting.class));
                break;
            case R.id.select_room_create_task_text:
                // Creation needs at least one approval process. Type 0 marks a new task, while the
                // edit path passes type 1 together with the task itself.
                if(processCount > 0) {
                    startActivityForResult(new Intent(this,
                            AddSelectRoomOnlineWork.class).putExtra("type", 0), 1101);
                }else {
                    showCustomToast("请先创建审批流程");
                }
                break;
        }
    }

    /**
     * Called on each tab switch with the tab's tag. It reselects that tag and lets updateTab
     * restyle both labels and fetch the chosen list.
     */
    @Override
    public void onTabChanged(String tabId) {
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost, workCount, overCount);
    }

    /**
     * 获取选房任务 getTask
     */
    private void getTask(final String type) {
        // The progress indicator is closed on network failure, on a JSONException and at the end
        // of every parsed response.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/getTask";
        // AppConstants supplies the user, college and session. type picks the list: "1" for the
        // working tab and "2" for the ended tab.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", type);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The response is parsed as one JSON object; parse errors go to the catch
                    // below.
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Code 200 means success. A 200 without a body shows the no-more-data toast
                    // and leaves both lists as they were.
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // endCount is read on every fetch, so the ended count stays current
                            // even when only working tasks were requested. getInt and getJSONArray
                            // throw when a field is missing; that lands in the catch and skips the
                            // updates below.
                            overCount = body.getInt("endCount");
                            JSONArray choiceRoomTasks = body.getJSONArray("choiceRoomTasks");
                            List<ChoiceRoomTask> data = JSONBuilder.getBuilder().jsonToObjects(choiceRoomTasks.toString(), ChoiceRoomTask.class);
                            // Clearing before adding makes each fetch replace the list, so an
                            // empty or null result leaves the list empty.
                            if (type.equals("1")) {//进行中
                                workingTaskList.clear();
                            } else if (type.equals("2")) {//已结束
                                overTaskList.clear();
                            }
                            if (data != null && data.size() > 0) {
                                if (type.equals("1")) {//进行中
                                    workingTaskList.addAll(data);
                                } else if (type.equals("2")) {//已结束
                                    overTaskList.addAll(data);
                                }
                            }
                            // Only the working count comes from the list size; three working
                            // tasks, for instance, set workCount to 3.
                            if (type.equals("1")) {//进行中
                                workCount = workingTaskList.size();
                                workAdapter.notifyDataSetChanged();
                            } else if (type.equals("2")) {//已结束
                                overAdapter.notifyDataSetChanged();
                            }
                            // Both labels are rewritten here even at zero. With three working and
                            // no ended tasks they read "进行中(3)" and "已结束(0)".
                            workText.setText("进行中(" + workCount + ")");
                            overText.setText("已结束(" + overCount + ")");
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code")
                            && object.has("message")) {
                        // Any other response that has a message shows it as "code : message". A
                        // response without one shows a generic retry toast.
                        showCustomToast(object.optInt("code") + " : "
                                + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows a fetch-failed toast and leaves both lists and counts
                // unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取审批流程数量 getProcessCount
     */
    private void getProcessCount() {
        // The result reaches only processCount, which is read when the create button is tapped.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            // body is read as an int. A non-numeric body throws into the catch and
                            // keeps the old count. Non-200 responses are ignored without a toast.
                            processCount = object.getInt("body");
                        }
                    }
                    stopProcess();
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
     * 选房任务修改 updateTask
     */
    private void upData(ChoiceRoomTask choiceRoomTask) {
        // Sends the whole task as JSON in a PUT body, with user and token in the query string.
        // Unlike the fetches, it carries no college id.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/updateTask";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        // Declares the body as JSON, matching the serialized task set just below.
        params.setHeader("Content-Type", "application/json");
        try {
            // JSONBuilder serializes the task, including the closeStatus the caller has just set,
            // as UTF-8.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {
                        showCustomToast("修改成功");
                        // A successful change reloads the working tab, so the row's new type
                        // rebuilds its swipe menu and its tag.
                        getTask("1");
                    } else if (object != null && object.has("code")
                            && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : "
                                + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
     * Create and edit both use request code 1101. Only a 1102 result reloads the working tab;
     * leaving the editor with any other result keeps the current list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            getTask("1");
        }
    }

    /**
     * 选房任务删除 deleteTask
     */
    private void deleteTask(final int type, String taskId, final int position) {
        // Deletion sends taskId as a query parameter in a PUT request.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/deleteTask";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // Type 1 marks a row of the ended list. On success it removes the row at
                        // the position captured at long press and refreshes that adapter, without
                        // a new fetch. Any other type only shows the toast.
                        if(type == 1) {
                            overTaskList.remove(position);
                            overAdapter.notifyDataSetChanged();
                        }
                    } else if (object != null && object.has("code")
                            && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : "
                                + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
     * Replaces the working list's swipe menu and handler for all rows at once, based on one task
     * type. Type 4 gives a single open item; any other type gives pause, close and edit. The
     * actions match the per-row menu built in initViews, with the same closeStatus values and the
     * same edit request code.
     */
    private void setRecyclerViewItem(int type) {
        getResources().getDimensionPixelSize(R.dimen.item_height);
        if(type == 4) {
            SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    SwipeMenuItem editItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    editItem.setText("开启");
                    editItem.setTextSize(18);
                    editItem.setTextColor(0xffffffff);
                    editItem.setBackgroundColor(0xff73d260);
                    editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    editItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(editItem);
                }
            };
            workingList.setLayoutManager(new LinearLayoutManager(this));
            workingList.setSwipeMenuCreator(mSwipeMenuCreator);
            workingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {

                @Override
                public void onItemClick(final SwipeMenuBridge menuBridge) {
                    // This menu has only index 0, so the tap always means open.
                    switch (menuBridge.getPosition()) {
                        case 0:
                            new AlertView("操作确认", "是否确认开启该选房任务？", "取消", new String[]{"确定"}, null, SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            if (workingTaskList.size() > 0) {
                                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                                choiceRoomTask.setCloseStatus(0);
                                                upData(choiceRoomTask);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                            break;
                    }
                }
            });
        }else {
            SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    SwipeMenuItem stopItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    stopItem.setText("暂停");
                    stopItem.setTextSize(18);
                    stopItem.setTextColor(0xffffffff);
                    stopItem.setBackgroundColor(0xffff8b78);
                    stopItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    stopItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(stopItem);

                    SwipeMenuItem closeItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    closeItem.setText("关闭");
                    closeItem.setTextSize(18);
                    closeItem.setTextColor(0xffffffff);
                    closeItem.setBackgroundColor(0xffb8b8b8);
                    closeItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    closeItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(closeItem);

                    SwipeMenuItem editItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    editItem.setText("编辑");
                    editItem.setTextSize(18);
                    editItem.setTextColor(0xffffffff);
                    editItem.setBackgroundColor(0xff73d260);
                    editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    editItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(editItem);
                }
            };
            workingList.setLayoutManager(new LinearLayoutManager(this));
            workingList.setSwipeMenuCreator(mSwipeMenuCreator);
            workingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {

                @Override
                public void onItemClick(final SwipeMenuBridge menuBridge) {
                    // Indexes follow the creator above: 0 is pause, 1 is close and 2 is edit.
                    switch (menuBridge.getPosition()) {
                        case 0:
                            new AlertView("操作确认", "是否确认暂停该选房任务？暂停后，可以再次开启。", "取消", new String[]{"确定"}, null, SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            if (workingTaskList.size() > 0) {
                                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                                choiceRoomTask.setCloseStatus(1);
                                                upData(choiceRoomTask);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                            break;
                        case 1:
                            new AlertView("操作确认", "是否确认关闭该选房任务？关闭后，将无法再次开启！", "取消", new String[]{"确定"}, null, SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            if (workingTaskList.size() > 0) {
                                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                                choiceRoomTask.setCloseStatus(2);
                                                upData(choiceRoomTask);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                            break;
                        // Edit uses request code 1101, as in initViews, so a 1102 result reloads
                        // the list.
                        case 2: {
                            if (workingTaskList.size() > 0) {
                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                startActivityForResult(new Intent(SelectRoomOnlineNewWork.this,
                                        AddSelectRoomOnlineWork.class).putExtra("type", 1).putExtra("choiceRoomTask", choiceRoomTask), 1101);
                            }
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * Row holder for working tasks. The constructor binds all thirteen views once, so recycled
     * holders reuse them.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        @Bind(io.rong.imkit.R.id.titleTxt)
        TextView titleTxt;
        @Bind(R.id.title_bottom)
        TimeTextView titleBottom;
        @Bind(R.id.working_item_select_time)
        TextView workingItemSelectTime;
        @Bind(R.id.working_item_tag)
        TextView workingItemTag;
        @Bind(R.id.working_item_auth_student_count)
        TextView workingItemAuthStudentCount;
        @Bind(R.id.working_item_select_count)
        TextView workingItemSelectCount;
        @Bind(R.id.working_item_woju_state)
        TextView workingItemWojuState;
        @Bind(R.id.cell_tongji)
        TextView cellTongji;
        @Bind(R.id.working_item_shenpi_state)
        TextView workingItemShenpiState;
        @Bind(R.id.select_tongji)
        TextView selectTongji;
        @Bind(R.id.change_time)
        TextView changeTime;
        @Bind(R.id.working_item_select_room_obj)
        TextView selectRoomObj;
        @Bind(R.id.working_item_auth_grade)
        TextView itemAuthGrade;

        WorkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adapter over workingTaskList. It reads the field directly, so notifyDataSetChanged after a
     * refill is all it needs.
     */
    class WorkAdapter extends RecyclerView.Adapter<WorkViewHolder> {

        public ChoiceRoomTask getItem(final int position) {
            return workingTaskList.get(position);
        }

        /**
         * Returns the task type as the view type. The swipe menu creator reads it, so a type 4 row
         * gets the single open item and other rows get three.
         */
        @Override
        public int getItemViewType(int position) {
            ChoiceRoomTask item = getItem(position);
            return item.getType();
        }

        /**
         * Every view type inflates the same row layout; the type only affects the swipe menu.
         */
        @Override
        public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WorkViewHolder(getLayoutInflater().inflate(R.layout.select_room_working_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WorkViewHolder holder, int position) {
            final ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.titleTxt.setText(item.getTitle());
                // When the start time is still ahead, startTextVeiwTime receives the remaining
                // milliseconds; a start one hour away passes 3,600,000. Otherwise the countdown
                // view is hidden.
                long startTime = TimeUtils.getMillSecondsByStringDate(item.getStartTime());
                long nowTime = System.currentTimeMillis();
                holder.changeTime.setText(item.getUpdateBedValidTime() + "小时");
                if (startTime > nowTime) {//开始时间大于当前时间，说明未开始
                    holder.titleBottom.setVisibility(View.VISIBLE);
                    startTextVeiwTime(startTime - nowTime, holder.titleBottom);
                } else {
                    holder.titleBottom.setVisibility(View.GONE);
                }
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());
                // Tag text by type: 1 is not started, 2 in progress, 3 ended and 4 paused. Any
                // other value leaves the tag as it was.
                if (item.getType() == 1) {
                    holder.workingItemTag.setText("未开始");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 2) {
                    holder.workingItemTag.setText("进行中");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 3) {
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 4) {
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }
                // Choice object "0" means unrestricted. For a comma list, every code is tested by
                // substring against the whole string. The last match in locaCodes order supplies
                // the name, followed by the number of listed codes. With codes {"1","2","3"},
                // "1,3" gives locaNames[2] plus "等2个". A single code needs an exact match, and no
                // match leaves the text unchanged.
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null) {
                    String code = item.getChoiceObject();
                    if (code.equals("0")) {
                        holder.selectRoomObj.setText("不限");
                    } else {
                        if (code.contains(",")) {
                            String codes[] = code.split(",");
                            for (int j = 0; j < locaCodes.length; j++) {
                                if (code.contains(locaCodes[j])) {
                                    holder.selectRoomObj.setText(locaNames[j] + "等" + codes.length + "个");
                                }
                            }
                        } else {
                            for (int j = 0; j < locaCodes.length; j++) {
                                if (code.equals(locaCodes[j])) {
                                    holder.selectRoomObj.setText(locaNames[j]);
                                }
                            }
                        }
                    }
                } else {
                    holder.selectRoomObj.setText("");
                }
                // Grade "0" shows as unrestricted. Any other grade text is shown as it is, and an
                // empty grade clears the view.
                if (!TextUtils.isEmpty(item.getGrade())) {
                    String gradeCode = item.getGrade();
                    if (gradeCode.equals("0")) {
                        holder.itemAuthGrade.setText("不限");
                    } else {
                        holder.itemAuthGrade.setText(gradeCode);
                    }
                } else {
                    holder.itemAuthGrade.setText("");
                }
                // Clicking the count opens the authorised-student list with the whole task, but
                // only when there is at least one student.
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentListActivity.class).putExtra("item", item));
                        }
                    }
                });
                // Shows the chosen and not-chosen counts; 5 and 2, for example, read "5人/2人".
                // Clicking opens the per-task selection list only when either count is positive.
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" + item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount() > 0 || item.getNotChoiceCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentSelectRoomActivity.class).putExtra("taskId", item.getId()));
                        }
                    }
                });
                // Both statistics links always open and pass only the task id.
                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineNewWork.this, ApproveCellListActivity.class).putExtra("taskId", item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineNewWork.this, SelectRoomTongJiActivity.class).putExtra("taskId", item.getId()));
                    }
                });
                if (item.getIfOpenReserveGoods() == 0) {
                    holder.workingItemWojuState.setText("(已开启)");
                } else if (item.getIfOpenReserveGoods() == 1) {//0是开通 1是未开通
                    holder.workingItemWojuState.setText("(未开启)");
                }
                if (item.getIfOpenAutoApprove() == 0) {
                    holder.workingItemShenpiState.setText("(已开启)");
                } else if (item.getIfOpenAutoApprove() == 1) {//0是开通 1是未开通
                    holder.workingItemShenpiState.setText("(未开启)");
                }
            }
        }

        @Override
        public int getItemCount() {
            return workingTaskList.size();
        }
    }

    /**
     * List adapter for overTaskList. Rows reuse convertView and keep their holder in the view's
     * tag.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return overTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is inflated and bound only for a new row; a recycled row already carries
            // its holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_over_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            OverViewHolder holder = (OverViewHolder) convertView.getTag();
            final ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.workingItemTitle.setText(item.getTitle());
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());
                holder.changeTime.setText(item.getUpdateBedValidTime() + "小时");
                // Uses the same type labels as the working rows, except that type 1 gets the other
                // background and an unknown type hides the tag.
                if (item.getType() == 1) {
                    holder.workingItemTag.setText("未开始");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 2) {
                    holder.workingItemTag.setText("进行中");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 3) {
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 4) {
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else {
                    holder.workingItemTag.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null) {
                    String code = item.getChoiceObject();
                    if (code.equals("0")) {
                        holder.selectRoomObj.setText("不限");
                    } else {
                        if (code.contains(",")) {
                            String codes[] = code.split(",");
                            for (int j = 0; j < locaCodes.length; j++) {
                                if (code.contains(locaCodes[j])) {
                                    holder.selectRoomObj.setText(locaNames[j] + "等" + codes.length + "个");
                                }
                            }
                        } else {
                            for (int j = 0; j < locaCodes.length; j++) {
                                if (code.equals(locaCodes[j])) {
                                    holder.selectRoomObj.setText(locaNames[j]);
                                }
                            }
                        }
                    }
                } else {
                    holder.selectRoomObj.setText("");
                }
                if (!TextUtils.isEmpty(item.getGrade())) {
                    String gradeCode = item.getGrade();
                    if (gradeCode.equals("0")) {
                        holder.itemAuthGrade.setText("不限");
                    } else {
                        holder.itemAuthGrade.setText(gradeCode);
                    }
                } else {
                    holder.itemAuthGrade.setText("");
                }
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentListActivity.class).putExtra("item", item));
                        }
                    }
                });
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" + item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount() > 0 || item.getNotChoiceCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentSelectRoomActivity.class).putExtra("taskId", item.getId()));
                        }
                    }
                });
                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineNewWork.this, ApproveCellListActivity.class).putExtra("taskId", item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineNewWork.this, SelectRoomTongJiActivity.class).putExtra("taskId", item.getId()));
                    }
                });
                // The long-press listener is replaced on every getView, so it always refers to the
                // item and position this row now shows. When the dialog's callback fires, deletion
                // runs only if the task has an id. Returning true marks the press as handled.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SimpleSureDialog(SelectRoomOnlineNewWork.this, "删除", "是否确认删除?", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                if(!TextUtils.isEmpty(item.getId())) {
                                    deleteTask(1, item.getId(), position);
                                }
                            }
                        });
                        return true;
                    }
                });
            }
            return convertView;
        }

        /**
         * Plain holder kept in the row's tag; ButterKnife.bind fills its views in the constructor.
         */
        class OverViewHolder {
            @Bind(R.id.working_item_title)
            TextView workingItemTitle;
            @Bind(R.id.working_item_tag)
            TextView workingItemTag;
            @Bind(R.id.working_item_auth_student_count)
            TextView workingItemAuthStudentCount;
            @Bind(R.id.working_item_select_count)
            TextView workingItemSelectCount;
            @Bind(R.id.working_item_select_time)
            TextView workingItemSelectTime;
            @Bind(R.id.cell_tongji)
            TextView cellTongji;
            @Bind(R.id.select_tongji)
            TextView selectTongji;
            @Bind(R.id.change_time)
            TextView changeTime;
            @Bind(R.id.working_item_select_room_obj)
            TextView selectRoomObj;
            @Bind(R.id.working_item_auth_grade)
            TextView itemAuthGrade;

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows the college's room-selection tasks in two tabs, working and ended, and lets the user
 * pause, close, restart, edit, create or delete them. Every tab selection goes through updateTab,
 * which fetches that tab's tasks with getTask. The result refills workingTaskList or overTaskList,
 * and initViewData then sets up the action panel from the first working task and notifies both
 * adapters. Changes go out through upData or deleteTask, and a successful update or a returning
 * edit screen triggers a new fetch of the working list. The approval process count, loaded on each
 * resume, decides whether a task can be created.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
 * 在线选房任务
 */
public class SelectRoomOnlineWork extends NormalActivity implements TabHost.OnTabChangeListener {
    /**
     * ButterKnife.bind in onCreate fills the fields below. The ids taken from the sxsfdx R class,
     * and titleTxt's id, must match the ones the binder uses.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.working_edit)
    TextView workingEdit;
    @Bind(R.id.start_lauout)
    LinearLayout startLauout;
    /**
     * threeStateLayout and startLauout are shown alternately: initViewData and the working rows
     * show one and hide the other, depending on the task type.
     */
    @Bind(R.id.three_state_layout)
    LinearLayout threeStateLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.tabHost)
    TabHost tabHost;
    @Bind(R.id.select_room_create_task_text)
    TextView selectRoomCreateTaskText;
    @Bind(R.id.select_room_create_task_layout)
    RelativeLayout selectRoomCreateTaskLayout;
    @Bind(R.id.working_list)
    XSwipeMenuListView workingList;
    @Bind(R.id.working_close)
    TextView workingClose;
    @Bind(R.id.working_stop)
    TextView workingStop;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    @Bind(R.id.working_data_layout)
    RelativeLayout workingDataLayout;
    @Bind(R.id.working_start)
    TextView workingStart;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    /**
     * workView and overView are the tab indicator rows, and workText and overText are their title
     * views, which updateTab restyles.
     */
    private View workView;
    private View overView;
    private TextView workText;
    private TextView overText;
    /**
     * workCount only becomes 1 when a type "1" fetch returns tasks, and overCount takes the
     * server's endCount. Both feed the tab labels in updateTab.
     */
    int workCount = 0;
    int overCount = 0;
    /**
     * Holds the approval process count for the college. It stays 0 until the first getProcessCount
     * response arrives.
     */
    private int processCount = 0;
    /**
     * Parallel arrays read from resources: locaCodes[j] is the code whose display name is
     * locaNames[j], and the adapters read both by the same index.
     */
    private String[] locaNames;
    private String[] locaCodes;
    private boolean isrun = false;
    /**
     * The adapters read these lists directly, so every change must be followed by
     * notifyDataSetChanged. Only the first working task drives the action buttons.
     */
    private List<ChoiceRoomTask> workingTaskList = new ArrayList<>();
    private List<ChoiceRoomTask> overTaskList = new ArrayList<>();
    private WorkAdapter workAdapter;
    private OverAdapter overAdapter;

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before initViews, which
     * uses the bound tabHost and lists. initViews also starts the first task fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_work_layout);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Reloads the process count each time the screen returns, for example after the
     * approval-process settings screen, so the create check sees a current value. The task lists
     * are not reloaded here.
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
     * 刷新界面
     */
    private void initViewData() {
        // Only the first working task decides the panel. With no working task, the create-task
        // prompt replaces the task panel and the change info is hidden.
        if (workingTaskList.size() > 0){
            ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
            // Types 1 and 2 show the same button set. Type 3, or any type other than 1, 2 or 4,
            // leaves both layouts as they were.
            if (choiceRoomTask.getType() == 1) {//未开始
                threeStateLayout.setVisibility(View.VISIBLE);
                startLauout.setVisibility(View.GONE);
            }else if (choiceRoomTask.getType() == 2){//进行中
                threeStateLayout.setVisibility(View.VISIBLE);
                startLauout.setVisibility(View.GONE);
            }else if (choiceRoomTask.getType() == 3){//已结束

            }else if (choiceRoomTask.getType() == 4){//已暂停
                threeStateLayout.setVisibility(View.GONE);
                startLauout.setVisibility(View.VISIBLE);
            }
            workingDataLayout.setVisibility(View.VISIBLE);
            selectRoomCreateTaskLayout.setVisibility(View.GONE);
            // The change row is shown only when updateTime is non-empty. The phone is written only
            // when it is also non-empty; otherwise the view keeps whatever phone text it already
            // had.
            if (!TextUtils.isEmpty(choiceRoomTask.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(choiceRoomTask.getUpdateTime());
                if (!TextUtils.isEmpty(choiceRoomTask.getUpdateUserPhone())){
                    layoutChangePhone.setText(choiceRoomTask.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        }else {
            workingDataLayout.setVisibility(View.GONE);
            selectRoomCreateTaskLayout.setVisibility(View.VISIBLE);
            changeTimeLayout.setVisibility(View.GONE);
        }
        // Both adapters are notified because getTask clears both lists before refilling one of
        // them.
        workAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        // Hides the search bar on the ended tab. Nothing in this screen shows it again.
        findViewById(R.id.over_search_layout).setVisibility(View.GONE);
        // setup must run before tabs are added to a TabHost that was found by id.
        tabHost.setup();
        // Each tab indicator is a separate inflation of tab_layout. updateTab later finds the line
        // view inside each one through the tab widget's children.
        workView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        workText = (TextView) workView.findViewById(R.id.tab_title);
        workText.setText("进行中");
        workText.setTextSize(16);
        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已结束");
        overText.setTextSize(16);
        // The tags "working" and "over" are what onTabChanged receives. The content ids must exist
        // in the activity layout.
        TabHost.TabSpec page1 = tabHost.newTabSpec("working").setIndicator(workView).setContent(R.id.linearLayout_working);
        tabHost.addTab(page1);
        TabHost.TabSpec page2 = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(page2);
        // The listener is attached only after this selection, so the selection itself does not
        // reach onTabChanged. The direct updateTab call below is what runs the initial type "1"
        // fetch for the working tab.
        tabHost.setCurrentTab(0);
        updateTab(tabHost,workCount,overCount);
        tabHost.setOnTabChangedListener(this);
        workingDataLayout.setVisibility(View.GONE);
        // Pull refresh and load-more are turned off for both lists. Their data only changes
        // through getTask and deleteTask.
        workingList.setPullLoadEnable(false);
        workingList.setPullRefreshEnable(false);
        workAdapter = new WorkAdapter();
        workingList.setAdapter(workAdapter);
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
    }

    /**
     * Restyles the two tab labels and fetches the selected tab's tasks: tab 0 requests type "1"
     * and tab 1 requests type "2". Children past index 1 are skipped. A count is added to a label
     * only when it is above 0; for example, workCount 1 appends "(1)" to the working label. When
     * the count is 0, the label text is not rewritten. Each call issues one request, for the
     * current tab only.
     */
    private void updateTab(TabHost tabHost,int workCount,int overCount) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if (i == 0) {
                TextView line = (TextView) view.findViewById(R.id.line);
                workText.setTextSize(16);
                workText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (workCount > 0){
                    workText.setText("进行中(" + workCount + ")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    // 0xff5599e5 is an opaque ARGB color that marks the selected label; unselected
                    // labels are set to black.
                    workText.setTextColor(0xff5599e5);
                    getTask("1");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    workText.setTextColor(Color.BLACK);
                }

            } else if (i == 1) {
                TextView line = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (overCount > 0){
                    overText.setText("已结束(" + overCount + ")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    getTask("2");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    overText.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * All seven click ids from the binder land here and are told apart by id. Pause, close and
     * start set closeStatus on the first working task to 1, 2 and 0 respectively, then send it
     * through upData. Edit and create both open AddSelectRoomOnlineWork under request code 1101,
     * with type 1 or 0.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.select_room_create_task_text,
            R.id.working_stop, R.id.working_close, R.id.working_edit,R.id.working_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Opens the approval process settings. On return, onResume reloads the process
                // count.
                startActivity(new Intent(this,SelectRoomApprovalProcessSetting.class));
                break;
            case R.id.select_room_create_task_text:// 创建新的选房任务
                // While processCount is still 0, for example when the count request from onResume
                // has not answered yet, the user gets a toast instead of the create screen.
                if (processCount > 0){
                    startActivityForResult(new Intent(this,AddSelectRoomOnlineWork.class)
                            .putExtra("type",0),1101);
                }else {
                    showCustomToast("请先创建审批流程");
                }
                break;
            case R.id.working_stop://  暂停
                new AlertView("操作确认", "是否确认暂停该选房任务？暂停后，可以再次开启。", "取消",
                        new String[]{"确定"},
                        null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only position 0, the single entry in the button array, has any effect.
                        // The size check covers a list that a fetch emptied while the dialog was
                        // open.
                        switch (position) {
                            case 0:
                                if (workingTaskList.size() > 0){
                                    ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                                    // The task object in the list is modified before sending, so
                                    // its closeStatus stays changed locally whatever the outcome.
                                    // A successful update reloads the list anyway.
                                    choiceRoomTask.setCloseStatus(1);
                                    upData(choiceRoomTask);
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.working_close:// 关闭
                new AlertView("操作确认", "是否确认关闭该选房任务？关闭后，将无法再次开启！", "取消",
                        new String[]{"确定"},
                        null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                if (workingTaskList.size() > 0){
                                    ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                                    choiceRoomTask.setCloseStatus(2);
                                    upData(choiceRoomTask);
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.working_edit:// 编辑
                if (workingTaskList.size() > 0){
                    ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                    // The task is passed in the Intent as an extra, so ChoiceRoomTask has to be
                    // Serializable or Parcelable. Edits made on the other screen come back only
                    // through the reload in onActivityResult.
                    startActivityForResult(new Intent(this,AddSelectRoomOnlineWork.class)
                            .putExtra("type",1).putExtra("choiceRoomTask",choiceRoomTask),1101);
                }
                break;
            case R.id.working_start://开启
                if (workingTaskList.size() > 0){
                    ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                    choiceRoomTask.setCloseStatus(0);
                    upData(choiceRoomTask);
                }
                break;
        }
    }

    /**
     * Receives the tag of the tab the user picked. updateTab then redraws both labels and fetches
     * the newly selected list.
     */
    @Override
    public void onTabChanged(String tabId) {
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost,workCount,overCount);
    }

    /**
     * 获取任务
     */
    private void getTask(final String type) {
        // Type "1" fetches the working tasks and "2" the ended ones, matching tab 0 and tab 1. The
        // loading indicator stays up until one of the outcomes below calls stopProcess.
        showProcess();
        String mySendNoteUrl = "http://api.dorm-service.example:8080/api/app/apartment/onLineChoiceRoomTask/getTask";
        // Each request starts from HttpTools.getRequestParams() and adds the user id, college id
        // and token as query parameters.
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
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A response counts as successful only when its code is 200. Any other code
                    // that comes with a message is shown as "code : message".
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")){
                            JSONObject body = object.getJSONObject("body");
                            // endCount becomes overCount whichever type was requested. If endCount
                            // or choiceRoomTasks is missing, getInt or getJSONArray throws, and
                            // the catch below leaves both lists untouched.
                            overCount = body.getInt("endCount");
                            JSONArray choiceRoomTasks = body.getJSONArray("choiceRoomTasks");
                            List<ChoiceRoomTask> list = JSONBuilder.getBuilder().jsonToObjects(choiceRoomTasks.toString(),ChoiceRoomTask.class);
                            // Both lists are emptied whatever the type, so after a type "1" fetch
                            // the ended list is empty, and the reverse holds too. A null or empty
                            // result leaves the requested list empty as well.
                            workingTaskList.clear();
                            overTaskList.clear();
                            if (list != null){
                                if (list.size() > 0){
                                    if (type.equals("1")){
                                        workingTaskList.addAll(list);
                                        // workCount is set to 1 rather than to the list size;
                                        // three returned tasks still give 1.
                                        workCount = 1;
                                    }else if (type.equals("2")){
                                        overTaskList.addAll(list);
                                    }
                                }
                            }
                            // Refreshes the panel and both lists. The tab labels are redrawn only
                            // at the next updateTab.
                            initViewData();
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs on each JSON outcome, including the parse error path, so
                    // the indicator closes whether or not the body was usable.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取流程数量
     */
    private void getProcessCount() {
        // Loads how many approval processes exist for the selected college. The result is used
        // only for the create check in onClick.
        showProcess();
        String mySendNoteUrl = "http://api.dorm-service.example:8080/api/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId";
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
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")){
                            // body is read as a plain integer, so a non-numeric body throws
                            // JSONException and processCount keeps its previous value. Non-200
                            // codes are ignored here without a toast, unlike in getTask.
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 任务修改
     */
    private void upData(final ChoiceRoomTask choiceRoomTask) {
        // Sends the whole task as a JSON body in a PUT, with the user and token as query
        // parameters. On success it reloads the working list with getTask("1"), so the panel
        // reflects the new closeStatus.
        showProcess();
        String mySendNoteUrl = "http://api.dorm-service.example:8080/api/app/apartment/onLineChoiceRoomTask/updateTask";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The header marks the body as the task serialized to JSON by JSONBuilder.
        params.setHeader("Content-Type", "application/json");
        try {
            // utf-8 is a charset that every Java platform supports, so the catch below is not
            // reached with this name.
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
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                       showCustomToast("修改成功");
                       getTask("1");
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Both the create and edit screens are opened with request code 1101. Only result code 1102
     * from them reloads the working tasks; any other result leaves the lists as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102){
            getTask("1");
        }
    }

    /**
     * 删除选房工作任务
     */
    private void deleteTask(final int type,String taskId,final int position) {
        // Deletes a task by id with a PUT. Type 1 means the row came from the ended list, and on
        // success the row at position is removed from it without a refetch. The only caller passes
        // type 1, so for other types a success just shows the toast.
        showProcess();
        String mySendNoteUrl = "http://api.dorm-service.example:8080/api/app/apartment/onLineChoiceRoomTask/deleteTask";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        if (type == 1){
                            // position is the row index captured when the row was last bound; for
                            // example, a long press on the third row removes index 2.
                            overTaskList.remove(position);
                            overAdapter.notifyDataSetChanged();
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Adapter over workingTaskList that reads the activity's fields directly. Item ids are just
     * positions, so they change whenever the list is refilled.
     */
    class WorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return workingTaskList.size();
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return workingTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row gets a WorkViewHolder in its tag, and a reused row
            // supplies its existing holder. Every field below therefore has to be rewritten on
            // each call to show the current task.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_working_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.titleTxt.setText(item.getTitle());
                // If the start time is in the future, the countdown view gets the remaining
                // milliseconds; a start two hours ahead passes 7,200,000. Once the task has
                // started, the view is hidden.
                long startTime = TimeUtils.getMillSecondsByStringDate(item.getStartTime());
                long nowTime = System.currentTimeMillis();
                holder.changeTime.setText(item.getUpdateBedValidTime() +"小时");
                if (startTime > nowTime) {
                    holder.titleBottom.setVisibility(View.VISIBLE);
                    startTextVeiwTime(startTime - nowTime, holder.titleBottom);
                } else {
                    holder.titleBottom.setVisibility(View.GONE);
                }
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());
                if (item.getType() == 1) {//未开始
                    holder.workingItemTag.setText("未开始");
                    // Besides the row itself, the task type also switches the activity's
                    // threeStateLayout and startLauout, the same way initViewData does, so the
                    // last row bound decides them.
                    threeStateLayout.setVisibility(View.VISIBLE);
                    startLauout.setVisibility(View.GONE);
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }else if (item.getType() == 2){
                    holder.workingItemTag.setText("进行中");
                    threeStateLayout.setVisibility(View.VISIBLE);
                    startLauout.setVisibility(View.GONE);
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                }else if (item.getType() == 3){
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }else if (item.getType() == 4){
                    threeStateLayout.setVisibility(View.GONE);
                    startLauout.setVisibility(View.VISIBLE);
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }
                // choiceObject is either "0", which shows the unrestricted label, or one or more
                // comma-joined codes matched against locaCodes. For several codes, the loop keeps
                // the last locaCodes entry found in the string and appends the count. For example,
                // with locaCodes {"1","2","3"} and "1,3", both j=0 and j=2 match, which gives
                // locaNames[2] plus "等2个".
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null){
                    String code = item.getChoiceObject();
                    if (code.equals("0")){
                        holder.selectRoomObj.setText("不限");
                    } else if (code.contains(",")){
                        String[] codes = code.split(",");
                        for (int j = 0; j < locaCodes.length; j++) {
                            if (code.contains(locaCodes[j])){
                                holder.selectRoomObj.setText(locaNames[j] + "等" +codes.length +"个");
                            }
                        }
                    }else {
                        // A single code must equal an entry exactly; if no entry matches, the text
                        // is not set in this call.
                        for (int j = 0; j < locaCodes.length; j++) {
                            if (code.equals(locaCodes[j])){
                                holder.selectRoomObj.setText(locaNames[j]);
                            }
                        }
                    }
                }else {
                    holder.selectRoomObj.setText("");
                }
                // A grade of "0" shows the unrestricted label, and any other non-empty value is
                // shown as it is.
                if (!TextUtils.isEmpty(item.getGrade())){
                    String code = item.getGrade();
                    if (code.equals("0")){
                        holder.itemAuthGrade.setText("不限");
                    }else {
                        holder.itemAuthGrade.setText(code);
                    }
                }else {
                    holder.itemAuthGrade.setText("");
                }
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                // Listeners are replaced on every bind, so a recycled row opens the task it now
                // shows. The student list opens only when the authorized count is above 0, and it
                // receives the whole task as an extra.
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0){
                            startActivity(new Intent(SelectRoomOnlineWork.this,AuthStudentListActivity.class)
                                    .putExtra("item",item));
                        }
                    }
                });
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" + item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice details open when either count is above 0. With 0 chosen and
                        // 0 not chosen, the click does nothing.
                        if (item.getAlreadyChoiceCount() > 0 || item.getNotChoiceCount() > 0 ){
                            startActivity(new Intent(SelectRoomOnlineWork.this,AuthStudentSelectRoomActivity.class)
                            .putExtra("taskId",item.getId()));
                        }
                    }
                });
                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this,ApproveCellListActivity.class)
                                .putExtra("taskId",item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this,SelectRoomTongJiActivity.class)
                                .putExtra("taskId",item.getId()));
                    }
                });
                // 0 shows the enabled label and 1 the disabled one. Any other value leaves the
                // text already in a recycled row.
                if (item.getIfOpenReserveGoods() == 0){
                    holder.workingItemWojuState.setText("(已开启)");
                }else if (item.getIfOpenReserveGoods() == 1){
                    holder.workingItemWojuState.setText("(未开启)");
                }
                if (item.getIfOpenAutoApprove() == 0){
                    holder.workingItemShenpiState.setText("(已开启)");
                }else if (item.getIfOpenAutoApprove() == 1){
                    holder.workingItemShenpiState.setText("(未开启)");
                }
            }
            return convertView;
        }

        /**
         * Holds the row views found once per inflated row, so getView avoids repeated lookups. The
         * binder fills the fields when the holder is constructed.
         */
        class WorkViewHolder {
            @Bind(io.rong.imkit.R.id.titleTxt)
            TextView titleTxt;//选房标题
            @Bind(R.id.title_bottom)
            TimeTextView titleBottom;//距离开始时间
            @Bind(R.id.working_item_select_time)
            TextView workingItemSelectTime;//选房时间
            @Bind(R.id.working_item_tag)
            TextView workingItemTag;//状态
            @Bind(R.id.working_item_auth_student_count)
            TextView workingItemAuthStudentCount;//已授权学生数
            @Bind(R.id.working_item_select_count)
            TextView workingItemSelectCount;//已选房/未选房
            @Bind(R.id.working_item_woju_state)
            TextView workingItemWojuState;//卧具预订状态
            @Bind(R.id.cell_tongji)
            TextView cellTongji;//宿舍楼统计
            @Bind(R.id.working_item_shenpi_state)
            TextView workingItemShenpiState;//自动审批状态
            @Bind(R.id.select_tongji)
            TextView selectTongji;//选房统计
            @Bind(R.id.change_time)
            TextView changeTime;//预约更换床位有效期
            @Bind(R.id.working_item_select_room_obj)
            TextView selectRoomObj;//选房对象
            @Bind(R.id.working_item_auth_grade)
            TextView itemAuthGrade;//选房权限的年级

            /**
             * Binds against the row view passed in, not against the activity.
             */
            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter over overTaskList with the same row logic as WorkAdapter, but without the countdown,
     * the reserve and approval states, and the activity layout toggles. It adds a long press that
     * deletes the task.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_over_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            // Uses the same recycling scheme as WorkAdapter: the holder lives in the row's tag and
            // is reused.
            OverViewHolder holder = (OverViewHolder) convertView.getTag();
            ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.workingItemTitle.setText(item.getTitle());
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());
                holder.changeTime.setText(item.getUpdateBedValidTime() + "小时");
                // Here types 1 and 2 share one tag background, whereas WorkAdapter gives type 1
                // the same background as types 3 and 4.
                if (item.getType() == 1) {//未开始
                    holder.workingItemTag.setText("未开始");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                }else if (item.getType() == 2){
                    holder.workingItemTag.setText("进行中");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                }else if (item.getType() == 3){
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }else if (item.getType() == 4){
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null){
                    String code = item.getChoiceObject();
                    if (code.equals("0")){
                        holder.selectRoomObj.setText("不限");
                    } else if (code.contains(",")){
                        String[] codes = code.split(",");
                        for (int j = 0; j < locaCodes.length; j++) {
                            if (code.contains(locaCodes[j])){
                                holder.selectRoomObj.setText(locaNames[j] + "等" +codes.length +"个");
                            }
                        }
                    }else {
                        for (int j = 0; j < locaCodes.length; j++) {
                            if (code.equals(locaCodes[j])){
                                holder.selectRoomObj.setText(locaNames[j]);
                            }
                        }
                    }
                }else {
                    holder.selectRoomObj.setText("");
                }
                if (!TextUtils.isEmpty(item.getGrade())){
                    String code = item.getGrade();
                    if (code.equals("0")){
                        holder.itemAuthGrade.setText("不限");
                    }else {
                        holder.itemAuthGrade.setText(code);
                    }
                }else {
                    holder.itemAuthGrade.setText("");
                }
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0){
                            startActivity(new Intent(SelectRoomOnlineWork.this,AuthStudentListActivity.class)
                                    .putExtra("item",item));
                        }
                    }
                });
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" + item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount() > 0 || item.getNotChoiceCount() > 0 ){
                            startActivity(new Intent(SelectRoomOnlineWork.this,AuthStudentSelectRoomActivity.class)
                                    .putExtra("taskId",item.getId()));
                        }
                    }
                });
                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this,ApproveCellListActivity.class)
                                .putExtra("taskId",item.getId()));
                    }
                });

                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this,SelectRoomTongJiActivity.class)
                                .putExtra("taskId",item.getId()));
                    }
                });
                // A long press asks for confirmation, then deletes through deleteTask with type 1
                // and this row's position; a task without an id is not sent. Returning true
                // consumes the press, so no normal click follows.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SimpleSureDialog(SelectRoomOnlineWork.this, "删除", "是否确认删除?", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                if (!TextUtils.isEmpty(item.getId())){
                                    deleteTask(1,item.getId(),position);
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
         * Plays the same role as WorkViewHolder for the ended-task row layout, which has no
         * countdown or state views.
         */
        class OverViewHolder {
            @Bind(R.id.working_item_title)
            TextView workingItemTitle;//选房标题
            @Bind(R.id.working_item_tag)
            TextView workingItemTag;//状态
            @Bind(R.id.working_item_auth_student_count)
            TextView workingItemAuthStudentCount;//已授权学生数
            @Bind(R.id.working_item_select_count)
            TextView workingItemSelectCount;//已选房/未选房
            @Bind(R.id.working_item_select_time)
            TextView workingItemSelectTime;//选房时间
            @Bind(R.id.cell_tongji)
            TextView cellTongji;//宿舍楼统计
            @Bind(R.id.select_tongji)
            TextView selectTongji;//选房统计
            @Bind(R.id.change_time)
            TextView changeTime;//预约更换床位有效期
            @Bind(R.id.working_item_select_room_obj)
            TextView selectRoomObj;//选房对象
            @Bind(R.id.working_item_auth_grade)
            TextView itemAuthGrade;//选房权限的年级

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows a group's list of report-receiver configurations, each with a weight and its own member
 * set, and lets the user add, reweight and delete them through three HTTP calls. The first
 * onResume reads the intent extras and builds the views, then getAllLeaders fills the shared data
 * list that the adapter draws. Pull-to-refresh, a matching result from either picker screen and a
 * "DIARY_MEMBER_CHANGE" broadcast all run that fetch again. A title-bar toggle decides whether
 * tapping a row's weight opens the weight dialog, which changes the item in place and then sends
 * the whole list with updateWeight. Swipe-delete removes a row only after the server answers with
 * code 200.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkSetReceiverAdapter;
import com.brabeno.app.model.GradeConfigs;
import com.brabeno.app.model.GroupMemberConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作汇报配置接收人列表
 *
 */
public class WorkSetReceiverActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Request codes and their matching result codes are paired: onActivityResult reloads only when
     * a request is answered with its own result code, so 201 must come back with 202 and 203 with
     * 204. Any other result, such as RESULT_OK, leaves the list as it is.
     */
    public static final int ADD_LEADER = 201;//添加领导
    public static final int ADD_LEADER_BACK = 202;//添加领导回调
    public static final int ADD_MEMBER = 203;//添加成员
    public static final int ADD_MEMBER_BACK = 204;//添加成员回调
    /**
     * Set in onCreate and cleared on the first onResume, so the setup in onResume runs once per
     * activity instance.
     */
    private boolean isOnCreate = false;
    private RelativeLayout rl_edit;
    //接收人列表
    private XSwipeMenuListView listView;
    /**
     * The adapter is built on the same data list object, so every change to data must be made in
     * place and followed by notifyDataSetChanged.
     */
    private WorkSetReceiverAdapter adapter;
    private LinearLayout layout2;
    /**
     * groupId and groupType come from the launching intent and are sent with the fetch and weight
     * update, and passed on to the picker and member screens.
     */
    private String groupId;
    private int groupType;
    private TextView emptyView;//空数据显示
    /**
     * Created once in initViews and only changed in place (clear, addAll, remove, add); positions
     * reported by the list view and the adapter callback index into this list.
     */
    private List<GroupMemberConfig> data;//数据
    private EditText et_content;
    private Button bt_send;
    /**
     * Flipped by the right title text in onClick; adapter clicks with item code 2 open the weight
     * dialog only while this is true.
     */
    private boolean canChangeWeight = false;//默认不能修改权重
    /**
     * Holds the "from" extra; the value "oa" switches the title text, and it is forwarded
     * unchanged to the leader picker.
     */
    private String from = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;//做标记，确保onCreate方法中初始化的数据在onresume中不会再次刷新
        setContentView(R.layout.work_set_receiver_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from a picker screen, skip this block; reloads there
        // come from onActivityResult or the broadcast instead.
        if (isOnCreate) {
            isOnCreate = false;
            // Extras are read before initTitle, which needs from, and before getAllLeaders, which
            // sends groupId and groupType.
            groupId = getIntent().getStringExtra("groupId");
            groupType = getIntent().getIntExtra("groupType", 0);
            from = getIntent().getStringExtra("from");
            initTitle();
            initViews();
            getAllLeaders();
            // The receiver is registered here, once, and unregistered in onDestroy.
            registerReceiver();
        }

    }


    private void initTitle() {//初始化标题信息
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        TextView top_title_text = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        top_title_text.setVisibility(View.VISIBLE);
        // Calling equals on the literal keeps this safe when the "from" extra was not supplied and
        // from is null.
        if ("oa".equals(from)) {
            top_title_text.setText("管理人设置");
        } else {
            top_title_text.setText("工作汇报接收人设置");
        }
        top_title_text.setTextColor(getResources().getColor(R.color.white));
        top_title_text.setTextSize(18);
        left_button.setOnClickListener(WorkSetReceiverActivity.this);
        // The right title text acts as the weight-edit toggle; its click is handled in onClick
        // under R.id.right_text.
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("编辑权重");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(WorkSetReceiverActivity.this);
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.empty_layout);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // The footer row is added below the list items; tapping it opens the leader picker through
        // checkLeader.
        layout2 = (LinearLayout) LayoutInflater.from(WorkSetReceiverActivity.this).inflate(R.layout.work_set_receiver_listview_footer, null, true);
        TextView noticeText = (TextView) layout2.findViewById(R.id.add_notice);
        noticeText.setVisibility(View.VISIBLE);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLeader();
            }
        });
        listView.addFooterView(layout2);
        data = new ArrayList<GroupMemberConfig>();
        // The adapter reports a row position and an item code: 1 opens that config's member list,
        // 2 asks for a new weight, 3 adds members.
        adapter = new WorkSetReceiverAdapter(WorkSetReceiverActivity.this, data, new WorkSetReceiverAdapter.onPositionClickListener() {
            @Override
            public void onClick(int position, int item) {
                if (item == 2) {//修改权重
                    if (canChangeWeight) {//可以修改权重
                        showWeightDialog(position);
                    }
                } else if (item == 1) {//查看接收成员
                    // The position is range-checked before it is used to read data.
                    if (data != null && position >= 0 && position < data.size()) {
                        GroupMemberConfig item2 = data.get(position);
                        Intent intentw = new Intent(WorkSetReceiverActivity.this, WorkSetReceiveMemberActivity.class);
                        intentw.putExtra("groupType", groupType);
                        intentw.putExtra("groupId", groupId);
                        intentw.putExtra("configId", item2.getId());
                        startActivity(intentw);
                    }

                } else if (item == 3) {//添加成员
                    checkMember(position);
                }
            }
        });
        listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled and onLoadMore does nothing; getAllLeaders ends the
        // refresh animation by calling stopRefresh.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                getAllLeaders();
            }

            @Override
            public void onLoadMore() {
            }
        });

        //滑动删除item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets exactly one swipe button, 90 dp wide, so index 0 in the menu click
            // listener below is always this delete button.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem RemoveItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                RemoveItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                RemoveItem.setWidth(dp2px(90));
                //设置文字
                RemoveItem.setTitle("删除");
                //设置文字大小
                RemoveItem.setTitleSize(18);
                //设置文字颜色
                RemoveItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(RemoveItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView
                .setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                        // The row position is captured here and passed to deleteLeadersById, which
                        // removes that same index once the server confirms the delete.
                        final GroupMemberConfig item = data.get(position);
                        switch (index) {
                            case 0:
                                //删除item
                                deleteLeadersById(item.getId(), position);
                                break;
                        }
                    }
                });
        // The inline edit bar starts hidden; dispatchTouchEvent checks whether it is visible, and
        // setItemData reads the row position from its tag.
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        bt_send = (Button) findViewById(R.id.bt_send);
        et_content = (EditText) findViewById(R.id.et_content);
        rl_edit.setVisibility(View.GONE);
        bt_send.setOnClickListener(WorkSetReceiverActivity.this);

    }

    /**
     * 添加领导
     */
    private void checkLeader() {
        // Builds a comma-separated list of the user ids already configured, which is passed to the
        // picker. For example, rows with users "a", "b", "a" and one empty id give "a,b," and then
        // "a,b" once the trailing comma is cut.
        String ids = "";
        if (data != null) {
            if (data.size() > 0) {
                List<String> idsList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    GroupMemberConfig groupMemberConfig = data.get(i);
                    // Skips null rows, empty user ids and ids already collected; idsList exists
                    // only for the duplicate check.
                    if (groupMemberConfig != null && !TextUtils.isEmpty(groupMemberConfig.getUserId()) && !idsList.contains(groupMemberConfig.getUserId())) {
                        idsList.add(groupMemberConfig.getUserId());
                        ids += groupMemberConfig.getUserId() + ",";
                    }
                }
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
            }
        }
        // 去邀请人个页面
        Intent inviteIntent = new Intent(context, SelectMembersActivity.class);
        inviteIntent.putExtra("groupId", groupId);
        inviteIntent.putExtra("type", "workSetAddLeader");
        inviteIntent.putExtra("groupType", groupType);
        inviteIntent.putExtra("from", from);
        inviteIntent.putExtra("ids", ids);
        // The picker must finish with ADD_LEADER_BACK for the list to reload.
        startActivityForResult(inviteIntent, ADD_LEADER);
    }

    /**
     * 添加设置成员
     *
     * @param position
     */
    private void checkMember(int position) {
        // Joins the user ids of the chosen config's userConfigs with commas, without removing
        // duplicates. Members "u1" and "u2" give "u1,u2", and a null userConfigs list gives an
        // empty string.
        String ids = "";
        for (int i = 0; data.get(position).getUserConfigs() != null && i < data.get(position).getUserConfigs().size(); i++) {
            ids += data.get(position).getUserConfigs().get(i).getUserId() + ",";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // 去邀请人个页面
        Intent inviteIntent = new Intent(context, WorkSetReceiverListActivity.class);
        inviteIntent.putExtra("groupId", groupId);
        inviteIntent.putExtra("type", "workSetAddMember");
        inviteIntent.putExtra("ids", ids);
        inviteIntent.putExtra("position", position);
        // configId is only added when the config has an id.
        if (data.get(position) != null && data.get(position).getId() != null) {
            inviteIntent.putExtra("configId", data.get(position).getId());
        }
        startActivityForResult(inviteIntent, ADD_MEMBER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both accepted result pairs reload the whole list from the server, not just the changed
        // row.
        if (requestCode == ADD_LEADER && resultCode == ADD_LEADER_BACK) {
            getAllLeaders();
        } else if (requestCode == ADD_MEMBER && resultCode == ADD_MEMBER_BACK) {
            getAllLeaders();
        }
    }

    /**
     * 修改权重数据
     */
    private void setItemData() {
        showOrHideKeyboard();
        int position = (int) rl_edit.getTag();
        int button = (int) bt_send.getTag();
        String content = et_content.getText().toString().trim();
        // The new weight is applied only when the text is not empty, the position is inside data
        // and the text matches the number pattern.
        if (!TextUtils.isEmpty(content) && position >= 0 && position < data.size()) {
            if (content.matches("^[0-9]+(.[0-9]*)?$")) {
                //为数字
                GroupMemberConfig item = data.get(position);
                // The comparison is textual, so for a stored weight of 3.0 the input "3" differs
                // from "3.0" and is still applied.
                if (item != null && !content.equals("" + item.getWeight())) {
                    // Removing and re-adding at the same index replaces the row while keeping the
                    // list order.
                    this.data.remove(position);
                    item.setWeight(Double.parseDouble(content));
                    this.data.add(position, item);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showOrHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, showing it when hidden and hiding it when
        // shown, so callers rely on it being open when they call this.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the edit bar is visible, a press above its top edge toggles the keyboard and is
        // consumed by returning true, so the views underneath never receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击编辑框的外围自动隐藏键盘
            if (rl_edit.getVisibility() == View.VISIBLE) {
                if (ev.getY() < rl_edit.getTop()) {
                    showOrHideKeyboard();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button://返回或者退出
                finish();
                break;
            case R.id.right_text://更改权重
                // Each tap flips edit mode and sets the label to "取消编辑" when on and "编辑权重" when
                // off.
                canChangeWeight = !canChangeWeight;
                if (canChangeWeight) {
                    ((TextView) findViewById(R.id.right_text)).setText("取消编辑");
                } else {
                    ((TextView) findViewById(R.id.right_text)).setText("编辑权重");
                }
                break;
            case R.id.title_lefttext://返回
                finish();
                break;
            case R.id.bt_send://提交修改item
                setItemData();
                break;
        }
    }

    /**
     * 组成员配置获取
     */
    public void getAllLeaders() {
        // Fetches every leader configuration of the group with a GET, sending the signed-in user
        // id and token from AppConstants.TOKENINFO together with groupType and groupId.
        RequestParams params = HttpTools.getRequestParams();
        final String mySendNoteUrl = "http://api.example:8080/api/social/diaries/config/leadership/leader/getLeaderConfig";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据群组获取所有领导配置" + "**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    // The reply may wrap its status in an "exceptionInfo" object; it is unwrapped
                    // first so "code" and "message" are read from the same place in both shapes.
                    if (obj.has("exceptionInfo")) {
                        obj = obj.getJSONObject("exceptionInfo");
                    }
                    // Success needs code 200 and a "body" array, which JSONBuilder turns into
                    // GroupMemberConfig objects; any other reply shows the code and message in a
                    // toast.
                    if (obj.has("code") && obj.optInt("code") == 200 && obj.has("body")) {
                        JSONArray body = obj.getJSONArray("body");
                        List<GroupMemberConfig> allConfigs = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GroupMemberConfig.class);
                        // An empty or missing result shows the empty-data view.
                        if (allConfigs == null || allConfigs.size() == 0) {//没有数据
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            // clear and addAll refill the same list object that the adapter holds,
                            // rather than replacing it.
                            data.clear();
                            data.addAll(allConfigs);
                            adapter.notifyDataSetChanged();
                        }
                    } else {//异常信息
                        showCustomToast("" + obj.optInt("code") + " " + obj.optString("message"));
                    }
                    // The progress view and the pull-to-refresh animation are stopped on both the
                    // normal and the JSON-error path.
                    stopProcess();
                    listView.stopRefresh();
                } catch (JSONException e) {
                    stopProcess();
                    listView.stopRefresh();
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
     * 修改设置成员数据
     */
    public void updateWeight() {
        // Sends the whole configuration list, weights included, as a JSON body in a PUT, with the
        // same user, token and group query parameters as the fetch.
        RequestParams params = HttpTools.getRequestParams();
        final String mySendNoteUrl = "http://api.example:8080/api/social/diaries/config/leadership/leader/updateWeight";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        params.setHeader("Content-Type", "application/json");
        if (data != null) {
            GradeConfigs configs = new GradeConfigs();
            configs.setConfigs(data);
            try {
                // Null "weight" and "sortLetter" fields are stripped from the JSON text when a
                // comma follows them. For example {"weight":null,"id":"x"} becomes {"id":"x"},
                // while a null field at the end of an object stays.
                String entity = JSONBuilder.getBuilder().toJson(configs).replace("\"weight\":null,", "").replace("\"sortLetter\":null,", "");
                // The body is sent as UTF-8; if that encoding is refused, the request goes out
                // without the body entity.
                params.setBodyEntity(new StringEntity(entity, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject obj = new JSONObject(result);
                        if (obj.has("exceptionInfo")) {
                            obj = obj.getJSONObject("exceptionInfo");
                        }
                        // On success only the list is redrawn, because the new weight was already
                        // written into data before this call.
                        if (obj.has("code") && obj.optInt("code") == 200) {
                            adapter.notifyDataSetChanged();
                            showCustomToast("更新成功");
                        } else {//异常信息
                            showCustomToast("" + obj.optInt("code") + " " + obj.optString("message"));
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
        } else {
            showCustomToast("评级不能为空.");
        }

    }

    /**
     * 根据id删除item数据
     *
     * @param id
     */
    public void deleteLeadersById(final String id, final int position) {
        // Deletes one configuration by its id with a DELETE request carrying the user id and
        // token.
        RequestParams params = HttpTools.getRequestParams();
        final String mySendNoteUrl = "http://api.example:8080/api/social/diaries/config/leadership/leader/delete";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        Logs.log("doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice**************************" + " id:   " + id);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("删除领导配置" + "**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("exceptionInfo")) {
                        obj = obj.getJSONObject("exceptionInfo");
                    }
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        // The captured position is removed only after the server answers with code
                        // 200; any other code leaves the row in place and shows the message.
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {//异常信息
                        showCustomToast("" + obj.optInt("code") + " " + obj.optString("message"));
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
     * 权重修改dialog实现
     *
     * @param position
     */
    private void showWeightDialog(final int position) {
        LayoutInflater flater = LayoutInflater.from(this);
        View view = flater.inflate(R.layout.work_weight_info, null);
        // The dialog is sized to 60% of the screen width, so a 1080 px wide display gives a 648 px
        // dialog.
        final Dialog dialog = new Dialog(WorkSetReceiverActivity.this, R.style.dialog);
        dialog.setContentView(view);

        final EditText request_content = (EditText) view.findViewById(R.id.request_content);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的60%
        dialogWindow.setAttributes(p);
        dialog.show();
        Button cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) view.findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = request_content.getText().toString().trim();
                if (TextUtils.isEmpty(content.trim())) {
                    // 显示Toas 提示不能为空
                    ToastUtil.showL(WorkSetReceiverActivity.this, "请输入权重");
                } else {
                    try {
                        // This parse only checks that the text is a number; a
                        // NumberFormatException shows a toast and returns, leaving the dialog
                        // open.
                        Double.valueOf(Double.parseDouble(content)).doubleValue();
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的数值");
                        return;
                    }
                    if (data != null) {
                        // A network call is made only when the value differs. A stored 2.0 with
                        // the input "2" compares equal, so the dialog just closes.
                        if (data.get(position).getWeight() != Double.parseDouble(content)) {//数字不同的时候，才触发网络传递
                            GroupMemberConfig item = data.get(position);
                            // The item is changed in place before updateWeight because that method
                            // serialises the whole data list.
                            item.setWeight(Double.parseDouble(content));
                            updateWeight();
                        }
                    }
                    dialog.dismiss();
                    closeSoftKeyboard();
                }

            }
        });

        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 关闭dialog
                closeSoftKeyboard();
            }
        });
    }

    /**
     * 注册接收者
     */
    private void registerReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this action name is handled; the sending side must use the same string for the list
        // to reload.
        myIntentFilter.addAction("DIARY_MEMBER_CHANGE");
        //注册广播
        registerReceiver(receiver, myIntentFilter);
    }

    /**
     * 广播接收者
     *
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("DIARY_MEMBER_CHANGE".equals(action)) {
                // Any member change announced by broadcast reloads the full list from the server.
                getAllLeaders();
            }
        }
    };

    /**
     * 页面销毁前调用
     * 取消注册
     */
    @Override
    public void onDestroy() {
        // The unregister pairs with the registration made in the first onResume.
        super.onDestroy();
        //注销广播
        unregisterReceiver(receiver);
    }
}

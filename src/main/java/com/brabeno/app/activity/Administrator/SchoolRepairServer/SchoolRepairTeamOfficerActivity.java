/*
 * Manages the member lists of one repair team: the "type" extra picks request handlers (0), repair
 * workers (1) or a worker list without the add button (2). On the first onResume the intent extras
 * are read, then the title and list are set up and getData fetches the list for item's id. The GET
 * response fills data or data2, and the matching adapter is notified. New members come back from a
 * picker activity and are POSTed as a JSON list, then the list is fetched again. Swipe-to-delete
 * sends a DELETE request and, on success, removes the row from the local list only.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamMemberAdapter;
import com.brabeno.app.adapter.TeamWorkerAdapter;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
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
 * 学校维修 - 承修组管理
 * 承修组受理人，承修组维修工
 */
public class SchoolRepairTeamOfficerActivity extends NormalActivity implements View.OnClickListener {

    /**
     * One list view serves every mode; initViews attaches either adapter or adapter2 to it
     * depending on type.
     */
    private XSwipeMenuListView listView;
    /**
     * Rows for type 0. Fetches replace the contents in place, never the reference, so the adapter
     * keeps working on the same list.
     */
    private ArrayList<TeamOfficer> data;
    private TeamMemberAdapter adapter;
    private TeamWorkerAdapter adapter2;
    /**
     * Rows for types 1 and 2, filled by getWorkers and shown through adapter2.
     */
    private ArrayList<TeamWorker> data2;
    private boolean isOnCreate;
    /**
     * The team being managed, read from the "item" extra. Every fetch, add and delete uses its id,
     * so the caller must supply it.
     */
    private Team item;
    private View llContainer,rl_accept_phone;

    private ImageButton right_button;
    private int type = 0; //0 承修组受理人，1 承修组维修工，2 承修组人员列表

    private int type2 = 0; //1 选择维修工并返回

    /**
     * Any "updateWorker" broadcast reloads the worker list, whatever the current type. It is
     * registered on the first onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("updateWorker".equals(action)){
                getWorkers();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set-up is deferred to onResume; this flag makes it run once per created instance rather
        // than on every resume.
        isOnCreate = true;
        setContentView(R.layout.sr_team_officer_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isOnCreate is cleared first, so returning from a child activity resumes without
        // rebuilding views or refetching.
        if (isOnCreate) {
            isOnCreate = false;
            // The extras must be read before initTitle and initViews, because both branch on type
            // and type2, and getData needs item's id.
            item = (Team) getIntent().getSerializableExtra("item");
            type = getIntent().getIntExtra("type", 0);
            type2 = getIntent().getIntExtra("type2", 0);
            initTitle();
            initViews();
            showProcess();
            getData();
            registerReceiver();
        }
    }

    /**
     * Builds the title bar. The back and add buttons are routed to onClick, and the title text
     * depends on type.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);

        if ( type == 0) {
            title.setText("承修组受理人管理");
        } else if ( type == 1) {
            // A caller-supplied "title" replaces the default for type 1. Only the default path
            // also sets the three header labels for workers.
            if (getIntent().getStringExtra("title") != null) {
                title.setText(getIntent().getStringExtra("title"));
            } else {
                title.setText("承修组维修工管理");
                setTextMsg(R.id.user_count2, "维修工");
                setTextMsg(R.id.user_count5, "工种");
                setTextMsg(R.id.user_count6, "级别");
            }
            setTextMsg(R.id.tv_accept_phone_lable, "维修工");
        } else if ( type == 2) {
            title.setText("承修组人员列表");
            // Type 2 hides the add button, so the member picker cannot be opened in that mode.
            right_button.setVisibility(View.GONE);
        }
    }

    /**
     * Creates both adapters over the empty lists, then wires row taps, pull gestures and the swipe
     * delete menu. Fetched rows are all loaded through getData.
     */
    private void initViews() {
        data = new ArrayList<>();
        data2 = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new TeamMemberAdapter(SchoolRepairTeamOfficerActivity.this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {
                // Adapter click code 6 on a handler row opens that handler's acceptance screen and
                // passes the TeamOfficer. Other codes are ignored.
                if ( type == 6) {
                    Intent intent = new Intent(SchoolRepairTeamOfficerActivity.this, SchoolRepairOfficerAcceptActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", (TeamOfficer) item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Worker rows pass a listener that does nothing, so worker taps are handled by the list's
        // item click listener below.
        adapter2 = new TeamWorkerAdapter(SchoolRepairTeamOfficerActivity.this, data2, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {

            }
        });
        // Only type 0 shows handlers; types 1 and 2 both show workers through adapter2.
        if ( type == 0) {
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(adapter2);
        }
        // Row taps act only in worker mode (type 1). In handler mode and type 2 they do nothing
        // here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ( type == 1) {
                    // With type2 == 1 the screen works as a worker chooser: the tapped worker goes
                    // back to the caller with result code 1402 and the screen closes.
                    if ( type2 == 1) {
                        TeamWorker item = (TeamWorker) parent.getItemAtPosition(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        // Otherwise the worker editor opens with request 1101. A 103 result from
                        // it makes onActivityResult reload the list.
                        setResult(1402, intent);
                        finish();
                    } else {
                        TeamWorker item = (TeamWorker) parent.getItemAtPosition(position);
                        Intent intent = new Intent(SchoolRepairTeamOfficerActivity.this, SchoolRepairWorkerEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1101);
                    }
                }
            }
        });
        // Pull-up and pull-down both call getData. Each fetch replaces the whole list, so "load
        // more" reloads the same rows rather than adding a page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Every row gets one red delete item, 90 dp wide. It is the item at index 0 in
        // onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                deleteItem.setWidth( dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // Looks up the swiped row's id and team id in the list that matches type, then asks
        // deleteById to remove it.
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // In type 2 neither branch runs, so id stays empty and teamId stays null.
                // deleteById then shows its empty-id toast and sends nothing.
                String id = "";
                String teamId = null;
                if ( type == 0) {
                    TeamOfficer item = data.get(position);
                    id = item.getId();
                    teamId = item.getTeamId();
                } else if ( type == 1) {
                    TeamWorker item = data2.get(position);
                    id = item.getId();
                    teamId = item.getTeamId();
                }
                // The menu has a single item, so only index 0 does anything; case 1 has no action.
                switch (index) {
                    case 0:
                        deleteById(id, position, type, teamId);
                        break;
                    case 1:
                        break;
                }
            }
        });
        llContainer = findViewById(R.id.ll0);
        rl_accept_phone = findViewById(R.id.rl_accept_phone);
        // The accept-phone row is always hidden here, even though initTitle relabels it for type
        // 1.
        rl_accept_phone.setVisibility(View.GONE);
    }

    /**
     * Type 2 loads the worker list, like type 1.
     */
    private void getData() {
        // Chooses the fetch by mode. Any other type value fetches nothing and leaves the progress
        // display to be cleared elsewhere.
        if (type == 0) {
            getMembers();
        } else if ( type == 1 || type == 2) {
            getWorkers();
        }
    }

    /**
     * Handles the title bar: back returns the current list size, add opens the member picker, and
     * title_left_text closes without a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // For types 0 and 1 the caller gets result code 1104 and the "size" extra, which
                // is the count of rows now loaded, e.g. 3 after one of four handlers is deleted.
                if ( type == 0) {
                    Intent intent=new Intent();
                    intent.putExtra("size", data.size());
                    setResult(1104,intent);
                    finish();
                } else if ( type == 1) {
                    Intent intent=new Intent();
                    intent.putExtra("size", data2.size());
                    setResult(1104,intent);
                    finish();
                }
                break;
            // Opens the member picker for this team with request 1101. It answers with 1102
            // (handlers) or 1103 (workers), which onActivityResult handles.
            case R.id.right_button:
                Intent intent = new Intent(SchoolRepairTeamOfficerActivity.this, PickMemberByOrganizationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                // The user ids already in the team are passed as "ids", so the picker knows who is
                // already a member.
                ArrayList<String> select = new ArrayList<>();
                if (type == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        select.add(data.get(i).getUserId());
                    }
                } else {
                    for (int i = 0; i < data2.size(); i++) {
                        select.add(data2.get(i).getUserId());
                    }
                }
                intent.putStringArrayListExtra("ids", select);
                // Fixed picker options: type 0 and userType 2 are sent for both handler and worker
                // mode.
                intent.putExtra("type", 0);
                intent.putExtra("userType", 2);
                startActivityForResult(intent, 1101);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inside this method the name data is the result Intent, not the handler list field,
        // because the parameter shadows it.
        if ( requestCode == 1101 && resultCode == 103) {
            getData();
        }
        //承修组受理人选取成员返回
        if ( requestCode == 1101 && resultCode == 1102) {
            // The picker returns the chosen people as a serialized list under "updata". A missing
            // or empty list posts nothing.
            List<TeamOfficer> updata = (List<TeamOfficer>) data.getSerializableExtra("updata");
            if (updata != null && updata.size() > 0) {
                updateOfficer(item.getId(), updata);
            }
        }
        //承修组维修工选取成员返回
        if ( requestCode == 1101 && resultCode == 1103) {
            List<TeamWorker> updata = (List<TeamWorker>) data.getSerializableExtra("updata");
            if (updata != null && updata.size() > 0) {
                updateWorker(item.getId(), updata);
            }
        }
    }

    /**
     * Adds handlers to team id with a JSON POST. On success the handler list is fetched again. A
     * null or blank id only shows a toast.
     */
    private void updateOfficer(String id, List<TeamOfficer> updata) {
        if (id != null && !id.trim().equals("")) {
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/team/officer/create";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("teamId", id);
            // Each handler is stamped with the team id before serializing, so the body carries the
            // team on every entry as well as in the query.
            for (TeamOfficer item : updata) {
                item.setTeamId(id);
            }
            params.setHeader("Content-Type", "application/json");
            try {
                // The body wraps the serialized list under "officerList", e.g. {"officerList":
                // [{...},{...}]}, sent as UTF-8 with a JSON content type.
                params.setBodyEntity(new StringEntity("{\"officerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("根据条件获取承修组**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // A code of 200 means success. A code with a message is shown as
                                // "code : message", and any other reply gets the generic retry
                                // toast.
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("修改成功,添加了" + updata.size() + "人");
                                    // getMembers replaces the list with the server's copy and
                                    // stops the progress display again when it answers.
                                    getMembers();
                                } else if (object != null && object.has("code") && object.has("message")){
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                }else {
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
        } else {
            showCustomToast("id为空");
        }
    }

    /**
     * Worker version of updateOfficer. It posts under "workerList" and reloads with getWorkers.
     */
    private void updateWorker(String id, List<TeamWorker> updata) {
        if (id != null && !id.trim().equals("")) {
            // Unlike updateOfficer, the team id is stamped onto the workers before the progress
            // display is shown. The payload is the same either way.
            for (TeamWorker item : updata) {
                item.setTeamId(id);
            }
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/team/worker/create";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("teamId", id);
            params.setHeader("Content-Type", "application/json");
            try {
                // The body wraps the serialized workers under "workerList" with the same UTF-8
                // JSON encoding.
                params.setBodyEntity(new StringEntity("{\"workerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The progress display is stopped before parsing, so every reply
                            // clears it, including those that fail to parse.
                            stopProcess();
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("根据条件获取承修组**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("修改成功,添加了" + updata.size() + "人");
                                    stopProcess();
                                    getWorkers();
                                } else if (object != null && object.has("code") && object.has("message")){
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                }else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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
        } else {
            showCustomToast("id为空");
        }
    }

    /**
     * 根据条件获取承修组受理人
     */
    private void getMembers() {
        // Fetches the handlers of item's team with a GET and replaces data with them. It is the
        // shared end point of the initial load, pull gestures and a successful add.
        String mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/team/officer/get";
        RequestParams params = HttpTools.getRequestParams();
        // No tokenId is sent on this read, unlike the create and delete requests.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only a code of 200 with a "body" array updates the list.
                            // getJSONArray throws if "body" is not an array, and the catch below
                            // then clears the spinners.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<TeamOfficer> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TeamOfficer.class);
                                    if (data1 != null) {
                                        // An empty array only shows the "no more data" toast and
                                        // leaves the current rows in place. A non-empty one
                                        // replaces them all.
                                        if (data1.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            data.clear();
                                            data.addAll(data1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message")){
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // The progress display and both pull indicators are cleared on every
                            // parsed reply, whatever the code was.
                            stopProcess();
                            listView.stopLoadMore();
                            listView.stopRefresh();
                        } catch (JSONException e) {
                            stopProcess();
                            listView.stopLoadMore();
                            listView.stopRefresh();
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
     * 根据条件获取承修组维修工
     */
    private void getWorkers() {
        // Fetches the workers of item's team into data2. It is used for types 1 and 2, by the
        // "updateWorker" broadcast, and after a worker add.
        String mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/team/worker/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Same response rules as getMembers: code 200 with a non-empty "body"
                            // array replaces data2, and an empty array keeps the old rows.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<TeamWorker> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TeamWorker.class);
                                    if (data1 != null) {
                                        if (data1.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            data2.clear();
                                            data2.addAll(data1);
                                            adapter2.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message")){
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Each parsed reply, success or not, clears the progress display and
                            // ends any pull refresh or load-more.
                            stopProcess();
                            listView.stopLoadMore();
                            listView.stopRefresh();
                        } catch (JSONException e) {
                            stopProcess();
                            listView.stopLoadMore();
                            listView.stopRefresh();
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
     * 删除
     *
     * @param id
     */
    private void deleteById(String id, final int position, final int type, String teamId) {
        // Deletes one handler (type 0) or worker (type 1) from teamId. Both ids must be non-empty,
        // otherwise only a toast is shown and no request is sent.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(teamId)) {
            showProcess();
            String mySendNoteUrl = null;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("teamId", teamId);
            // The endpoint and the id parameter name both depend on type: officerId for handlers,
            // workerId for workers.
            if (type == 0) {
                mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/team/officer/delete";
                params.addQueryStringParameter("officerId", id);
            } else if (type == 1) {
                mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/team/worker/delete";
                params.addQueryStringParameter("workerId", id);
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // Sent as an HTTP DELETE, with the ids in the query string and no body.
            http.send(HttpRequest.HttpMethod.DELETE,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // A reply without a "code" field changes nothing and shows no
                                // toast; only the progress display is stopped.
                                if (object != null && object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                        // On success the row at the swiped position is removed
                                        // locally, with no refetch. This relies on the list not
                                        // having changed since the swipe, e.g. swiping row 2
                                        // removes index 2.
                                        if (type == 0) {
                                            data.remove(position);
                                            adapter.notifyDataSetChanged();
                                        } else if (type == 1) {
                                            data2.remove(position);
                                            adapter2.notifyDataSetChanged();
                                        }
                                        showCustomToast("删除成功");
                                    } else {
                                        // Server-side refusals are shown as "code message", with a
                                        // space rather than the colon used in the fetch handlers.
                                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
                            showCustomToast("数据异常，请稍后重试.");
                            stopProcess();
                        }
                    });
        } else {
            showCustomToast("id不能为空");
        }
    }

    /**
     * Listens only for the "updateWorker" action, which triggers getWorkers through the receiver
     * field.
     */
    private void registerReceiver() {
        IntentFilter filter=new IntentFilter();
        filter.addAction("updateWorker");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made on the first onResume.
        unregisterReceiver(receiver);
    }
}

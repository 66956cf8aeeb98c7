/*
 * Shows the members of one repair team, picked from the launching Intent's "item" (a Team) and
 * "type" extras, and returns the selected workers' user IDs to the caller. The first onResume
 * reads the extras, builds the title bar and list, and loads data. Type 0 fetches officers into
 * data, shown through adapter. Types 1 and 2 fetch workers into data2, shown through adapter2.
 * Pull-to-refresh and load-more re-run the same fetch, and tapping the title bar's right text
 * sends the IDs of workers whose status is 1 back with result code 1202.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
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
import com.brabeno.app.adapter.TeamWorkerSelectAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairWorkerSelectActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Hosts whichever adapter initViews chooses. The fetch callbacks also stop its refresh and
     * load-more indicators.
     */
    private XSwipeMenuListView listView;
 
    /**
     * Looked up and hidden in initTitle; the visible submit control is the right_text view.
     */
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared on the first onResume, so extras are read, views are built and
     * data is loaded once per instance rather than on every return to the foreground.
     */
    private boolean isOnCreate;
    private int type = 0;//0=承修组受理人管理   1=安排人员处理   2=承修组人员列表
    /**
     * Officer rows for type 0. The list is handed to adapter once, so fetches clear and refill
     * this same list instance and then notify the adapter.
     */
    private ArrayList<TeamOfficer> data;
    /**
     * Worker rows for types 1 and 2, bound to adapter2 the same way. The submit handler reads each
     * element's status from this list.
     */
    private ArrayList<TeamWorker> data2;
    private TeamMemberAdapter adapter;
    private TeamWorkerSelectAdapter adapter2;
    /**
     * Team taken from the "item" extra; its getId() is sent as the teamId query parameter by both
     * fetch methods.
     */
    private Team item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_worker_select_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read before initTitle because the title text depends on type. initViews runs
        // before getData because the fetch callbacks write into the lists and adapters it creates.
        if (isOnCreate){
            isOnCreate = false;
            item = (Team) getIntent().getSerializableExtra("item");
            type = getIntent().getIntExtra("type",0);
            initTitle();
            initViews();
            getData();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // The button is configured with a background and click listener but stays GONE, so onClick
        // has no case for its id.
        right_button.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
        // Picks the title by type; any other value leaves the title text as the layout set it.
        if (type==0)
            title.setText("承修组受理人管理");
        else if (type==1)
            title.setText("安排人员处理");
        else if (type==2)
            title.setText("承修组人员列表");
        // This text view acts as the submit button; its click is handled by the right_text case in
        // onClick.
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }
    private void initViews(){
        // Fresh empty lists are created before the adapters so that each adapter holds the list
        // the fetch callbacks later fill.
        data = new ArrayList<>();
        data2 = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new TeamMemberAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {

            }
        });
        adapter2 = new TeamWorkerSelectAdapter(this, data2, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {

            }
        });
        // Type 0 binds the officer adapter; every other type value binds the worker-selection
        // adapter.
        if (type==0)
        listView.setAdapter(adapter);
        else
            listView.setAdapter(adapter2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type==1){
                }

            }
        });
        // Both gestures call getData, which sends no paging parameters and replaces the whole
        // list, so load-more re-fetches the same rows instead of appending.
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
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3f,0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }

    /**
     * Dispatches on type: 0 loads officers, 1 or 2 loads workers, and any other value sends no
     * request.
     */
    private void getData(){
        if (type==0)
            getMembers();
        else if (type==1||type==2)
            getWorkers();
    }
    @Override
    public void onClick(View v) {
        // The left image button and title_left_text both close the screen without setting a
        // result.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Builds a comma-joined ID string. For example, workers with statuses [1, 0, 1]
                // and user ids 7, 8, 9 give "7,9," before trimming.
                String ids ="";
                for (int i = 0;i< data2.size();i++){
                    if (data2.get(i).getStatus()==1)
                    ids +=  data2.get(i).getUser().getId()+",";
                }
                // An empty string means no row in data2 had status 1, so the screen stays open.
                // Under type 0 data2 is not filled by the officer fetch, so this branch is taken
                // there.
                if (TextUtils.isEmpty(ids)){
                    showCustomToast("没选中任何人");
                    return;
                }
                // Drops the trailing comma ("7,9," becomes "7,9"); ids is non-empty at this point,
                // so the end index is at least 0.
                ids = ids.substring(0,ids.length()-1);
                Intent intent2 = new Intent();
                intent2.putExtra("ids",ids);
                // The caller receives result code 1202 with the joined IDs under the "ids" extra.
                setResult(1202,intent2);
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1101 with RESULT_OK triggers a reload, and that reload always fetches
        // officers, whatever type is set.
        if (requestCode==1101&&resultCode==Activity.RESULT_OK) {
            getMembers();
        }
    }
    /**
     * 根据条件获取成员
     */
    private void getMembers() {
        // showProcess is paired with a stopProcess call in every branch of the callback, including
        // the JSON parse failure and the network failure.
        showProcess();
        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/setting/team/officer/get";
        RequestParams params = HttpTools.getRequestParams();
        // userId and collegeId come from the global AppConstants state and teamId comes from item,
        // so item must be set before this runs.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        // A code of 200 with a "body" array maps each element to TeamOfficer. Any
                        // other code with a "message" is shown as "code : message", and a response
                        // with neither gets the generic failure toast.
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject jObj = null;
                            jObj = new JSONObject(result);
                            if (jObj != null && jObj.has("code")
                                    && jObj.optInt("code") == 200) {
                                if (jObj.has("body")) {
                                    // This local JSONArray shadows the data field, which is why
                                    // the lines below qualify the field with the outer class name.
                                    JSONArray data = jObj
                                            .getJSONArray("body");
                                    List<TeamOfficer> data1 = JSONBuilder
                                            .getBuilder().jsonToObjects(data.toString(), TeamOfficer.class);
                                    // A null result from jsonToObjects leaves the current rows and
                                    // shows no toast. An empty array keeps the old rows and only
                                    // shows the no-more-data toast.
                                    if (null != data1) {
                                        if (data1.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Clear then addAll on the same list keeps the
                                            // adapter's reference valid; notifyDataSetChanged then
                                            // redraws the rows.
                                            SchoolRepairWorkerSelectActivity.this.data.clear();
                                            SchoolRepairWorkerSelectActivity.this.data
                                                    .addAll(data1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if(jObj!=null&&jObj.has("code")&&jObj.has("message")) {
                                showCustomToast(jObj.optInt("code")+" : "+jObj.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Reached on every parsed response, so the progress indicator and both
                            // list indicators stop even when the server returns an error code.
                            stopProcess();
                            listView.stopLoadMore();
                            listView.stopRefresh();
                        } catch (JSONException e) {
                            // The catch repeats the cleanup so that a non-JSON body does not leave
                            // the spinner or the list header and footer running.
                            stopProcess();
                            listView.stopLoadMore();
                            listView.stopRefresh();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure only the progress indicator is stopped before the
                        // toast; the list's refresh and load-more states are not touched here.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 根据条件获取承修组人员
     */
    private void getWorkers() {
        // Same flow as getMembers, but against the worker endpoint; rows are parsed as TeamWorker
        // and stored in data2 behind adapter2.
        showProcess();
        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/setting/team/worker/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject jObj = null;
                            jObj = new JSONObject(result);
                            if (jObj != null && jObj.has("code")
                                    && jObj.optInt("code") == 200) {
                                // As in getMembers, a missing body shows the no-more-data toast,
                                // while an empty array keeps the existing worker rows.
                                if (jObj.has("body")) {
                                    JSONArray data = jObj
                                            .getJSONArray("body");
                                    List<TeamWorker> data1 = JSONBuilder
                                            .getBuilder().jsonToObjects(data.toString(), TeamWorker.class);
                                    if (null != data1) {
                                        if (data1.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Replacing data2 also resets any status values the
                                            // previous rows carried, so the submit step only sees
                                            // statuses from the latest fetch.
                                            SchoolRepairWorkerSelectActivity.this.data2.clear();
                                            SchoolRepairWorkerSelectActivity.this.data2
                                                    .addAll(data1);
                                            adapter2.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if(jObj!=null&&jObj.has("code")&&jObj.has("message")) {
                                showCustomToast(jObj.optInt("code")+" : "+jObj.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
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
     * Sends a DELETE for one officer (type 0) or worker (type 1) and, on code 200, removes the row
     * at position from the matching list. The type parameter shadows the field and alone chooses
     * the endpoint and list.
     */
    private void deleteById(String id,final int position,final int type){
        // A null or empty id stops the method before any request is sent and before showProcess
        // runs.
        if (TextUtils.isEmpty(id)||TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = null;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        // Unlike the two fetch methods, this request also carries tokenId.
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The endpoint and its id parameter name go together: officerId for type 0, workerId for
        // type 1.
        if (type==0){
            url = "http://repair-server.example:8080/api/app/repair/setting/team/officer/delete";
            params.addQueryStringParameter("officerId",id);
        }else if (type==1){
            url = "http://repair-server.example:8080/api/app/repair/setting/team/worker/delete";
            params.addQueryStringParameter("workerId",id);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************"
                                    + result);
                            JSONObject jObj = null;

                            jObj = new JSONObject(result);
                            // A response without "code" shows no toast; only stopProcess runs
                            // below.
                            if (jObj != null && jObj.has("code")) {

                                if (jObj.optInt("code") == 200) {
                                    if (type==0) {
                                        // Removal is by index, so position must still point at the
                                        // same row when the response arrives; with rows [A, B, C]
                                        // and position 1, B is removed.
                                        data.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }
                                    else if (type==1) {
                                        data2.remove(position);
                                        adapter2.notifyDataSetChanged();
                                    }
                                    showCustomToast("删除成功");
                                } else {
                                    // For a non-200 code the server's code and message are shown
                                    // separated by a space, and the list is left unchanged.
                                    showCustomToast(jObj.optInt("code") + " "+jObj.optString("message"));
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
                        // A network failure keeps all rows and shows a retry message before
                        // stopping the progress indicator.
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });

    }
}

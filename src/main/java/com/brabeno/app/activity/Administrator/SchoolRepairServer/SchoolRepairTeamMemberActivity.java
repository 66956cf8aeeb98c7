/*
 * Shows the officers, the workers, or both for one repair team, chosen by the "type" extra. Each
 * list is loaded by an HTTP GET into the lists held by its adapter. In officer mode, tapping an
 * officer returns that officer, along with any premises and id extras, to the caller under result
 * code 1302. The add button opens SchoolRepairSelectMemberActivity with the user ids already
 * shown. When that screen returns result code 1102, the chosen officers are POSTed to the team and
 * the officer list is fetched again. Setup runs once per creation, on the first onResume after
 * onCreate.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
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
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairTeamMemberActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Team read from the "item" extra; its id is sent as teamId by every request here, so it must
     * be present before getMembers, getWorkers or the add button run.
     */
    private Team item;
    private WrapScrollViewListView listView,listView2;
    /**
     * The adapters hold this list and data2, and the fetch callbacks change them in place with
     * clear and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<TeamOfficer> data;// 成员对象
    private ArrayList<TeamWorker> data2;// 维修员对象
    private TeamMemberAdapter adapter;
    private TeamWorkerAdapter adapter2;
    private ImageButton right_button;
    private int type = 0; //0=只显示人员  1=只显示维修工  2=全部显示
    /**
     * Set in onCreate and cleared on the first onResume, so reading extras, building views and
     * fetching do not run again each time the screen comes back, for example after the selection
     * screen closes.
     */
    private boolean isOnCreate;
    private View ll0,ll1,rl_accept_phone,rl_repairer;
    /**
     * repairId and premises are not used here; they are only copied into the result returned when
     * an officer is tapped.
     */
    private String repairId;
    private Premises premises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_team_member_layout);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            item = (Team) getIntent().getSerializableExtra("item");
            type = getIntent().getIntExtra("type", 0);
            repairId = getIntent().getStringExtra("id");
            premises = (Premises) getIntent().getSerializableExtra("premises");
            // The type extra must be read first, because initTitle picks the title and shows the
            // add button from it; initViews must also run before the visibility calls below, since
            // it is what looks up ll0, ll1, rl_accept_phone and rl_repairer.
            initTitle();
            initViews();
            // The accept-phone row is hidden in every mode.
            rl_accept_phone.setVisibility(View.GONE);
            if(type == 0){
                //获取负责人
                showProcess();
                getMembers();
                ll1.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                rl_repairer.setVisibility(View.GONE);
            }else if(type==1){
                //获取维修工
                showProcess();
                getWorkers();
                ll0.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }else if(type==2){
                //都获取
                showProcess();
                getMembers();
                getWorkers();
            }
        }
    }


    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);


        if (type == 0) {
            title.setText("承修组受理人选择");
        } else if (type == 1) {
            title.setText("承修组维修工管理");
        } else if (type == 2) {
            title.setText("承修组人员列表");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);


        right_button = (ImageButton) findViewById(R.id.right_button);
        // The add button is shown only in officer mode (type 0).
        if (type == 0) {
            right_button.setVisibility(View.VISIBLE);
        } else {
            right_button.setVisibility(View.GONE);

        }
        right_button.setBackgroundResource(R.drawable.add_friend_button);

        right_button.setOnClickListener(this);
    }


    private void initViews() {
        // Both lists must exist before the adapters are built, because the adapters are given
        // these same instances.
        data = new ArrayList<>();
        data2 = new ArrayList<>();
        listView = (WrapScrollViewListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
        // Row callbacks from both adapters do nothing; selection is handled by the item-click
        // listener on listView below.
        adapter = new TeamMemberAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {

            }
        });

        adapter2 = new TeamWorkerAdapter(this, data2, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {

            }
        });


        // Only the officer list reacts to item clicks; it hands the tapped officer back to the
        // caller and closes the screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamOfficer teamOfficer = (TeamOfficer) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // premises and id go into the result only when present, so the receiver has to
                // handle either key being absent.
                if(premises!=null){
                    bundle.putSerializable("premises",premises);
                }
                if(!TextUtils.isEmpty(repairId)){
                    bundle.putString("id",repairId);
                }
                bundle.putSerializable("item",teamOfficer);
                intent.putExtras(bundle);
                // Result code 1302 carries the chosen TeamOfficer under "item".
                setResult(1302,intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        listView2.setAdapter(adapter2);
        ll0 = findViewById(R.id.ll0);
        ll1 = findViewById(R.id.ll1);
        rl_accept_phone = findViewById(R.id.rl_accept_phone);
        rl_repairer = findViewById(R.id.rl_repairer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                Intent intent = new Intent(this, SchoolRepairSelectMemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item",item);
                intent.putExtras(bundle);
                // Collects the user ids of the members already listed: officers from data in mode
                // 0, workers from data2 otherwise. This lets the selection screen know who is
                // already in the team.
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
                intent.putStringArrayListExtra("select", select);
                intent.putExtra("type", type);
                // Request code 1101 is the one onActivityResult checks for.
                startActivityForResult(intent, 1101);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inside this method the parameter named data is the returned Intent and hides the officer
        // list field of the same name. Any other request/result code pair is ignored.
        if (requestCode == 1101 && resultCode == 1102) {
            //返回成功
            switch (type) {
                case 0:
                    List<TeamOfficer> updata = (List<TeamOfficer>) data.getSerializableExtra("updata");
                    // A missing or empty "updata" list sends no request.
                    if (updata != null && updata.size() > 0) {
                        updateOfficer(item.getId(), updata);
                    }
                    break;
            }
        }
    }


    private void updateOfficer(String teamId, List<TeamOfficer> updata) {
        // A null, empty or whitespace-only team id shows a toast and returns before the progress
        // indicator starts or any request is built.
        if (teamId == null || teamId.trim().equals("")) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/officer/create";
        RequestParams params = HttpTools.getRequestParams();
        // Unlike the GET calls below, this POST also sends tokenId, along with userId, collegeId
        // and teamId as query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", teamId);
        // Each passed-in officer is stamped with the team id before serialization; this changes
        // the caller's objects, not copies of them.
        for(TeamOfficer teamOfficer :updata){
            teamOfficer.setTeamId(teamId);
        }
        params.setHeader("Content-Type", "application/json");
        try {
            // The body wraps the serialized list in an object. With two officers it becomes
            // {"officerList": [ {...}, {...} ]}, sent as UTF-8 JSON.
            params.setBodyEntity(
                    new StringEntity("{\"officerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        // Sent asynchronously; the callback below shows the outcome and stops the progress
        // indicator.
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject mJSONObject = new JSONObject(result);
                            // On code 200 the toast reports how many officers were sent, and
                            // getMembers reloads the list from the server. A response that has
                            // code and message shows both; anything else shows a generic failure.
                            if (mJSONObject != null && mJSONObject.has("code")
                                    && mJSONObject.optInt("code") == 200) {//成功
                                showCustomToast("修改成功,添加了" + updata.size() + "人");
                                getMembers();
                            } else if (mJSONObject != null && mJSONObject.has("code") && mJSONObject.has("message")) {
                                showCustomToast(mJSONObject.optInt("code") + " : " + mJSONObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // The indicator is stopped after any response that parses as JSON, and
                            // in the JSONException branch, so it does not stay up on malformed
                            // replies.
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


    //获取维修组成员（负责人）
    private void getMembers() {
        // 拼接URL
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/officer/get";

        // Sends userId, collegeId and teamId as query parameters; no tokenId is sent, unlike in
        // updateOfficer.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The indicator is stopped at the start and again after handling; in mode 2 the
                // first of the two responses to arrive already hides it.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject mJSONObject = new JSONObject(result);
                    if (mJSONObject != null && mJSONObject.has("code")
                            && mJSONObject.optInt("code") == 200) {//成功
                        // The "body" array is turned into TeamOfficer objects by JSONBuilder. A
                        // missing body only shows a toast and leaves the list as it was.
                        if (mJSONObject.has("body")) {
                            JSONArray body = mJSONObject.getJSONArray("body");
                            List<TeamOfficer> data1 = JSONBuilder.getBuilder().jsonToObjects(
                                    body.toString(), TeamOfficer.class);
                            if (data1 != null) {
                                // A non-empty result replaces the whole list. An empty result
                                // keeps the previous rows and shows a toast. A null result from
                                // the parser is ignored without a message.
                                if (data1.size() > 0) {
                                    data.clear();
                                    data.addAll(data1);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (mJSONObject != null && mJSONObject.has("code") && mJSONObject.has("message")) {
                        showCustomToast(mJSONObject.optInt("code") + " : " + mJSONObject.optString("message"));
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


    //获取维修组成员（维修工）
    private void getWorkers() {
        // 拼接URL
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/worker/get";

        // The same request and handling as getMembers, but against the worker endpoint, parsed as
        // TeamWorker and written into data2 and adapter2.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject mJSONObject = new JSONObject(result);
                    if (mJSONObject != null && mJSONObject.has("code")
                            && mJSONObject.optInt("code") == 200) {//成功
                        if (mJSONObject.has("body")) {
                            JSONArray body = mJSONObject.getJSONArray("body");
                            List<TeamWorker> data1 = JSONBuilder.getBuilder().jsonToObjects(
                                    body.toString(), TeamWorker.class);
                            // A non-empty result replaces data2; an empty one keeps the old rows
                            // and shows a toast; null is skipped silently.
                            if (data1 != null) {
                                if (data1.size() > 0) {
                                    data2.clear();
                                    data2.addAll(data1);
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (mJSONObject != null && mJSONObject.has("code") && mJSONObject.has("message")) {
                        showCustomToast(mJSONObject.optInt("code") + " : " + mJSONObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Stopped here as well as at the start of the callback, so the indicator is
                    // hidden whichever branch ran.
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

}

/*
 * Screen that lists the users attached to one configuration id, lets the user swipe a row to
 * delete it, and opens a member picker from the list footer to add more. Setup waits for the first
 * onResume, which reads groupId, configId and groupType from the launching intent, builds the
 * title and list, then fetches the current users with a GET call. The list field is shared by the
 * adapter and both network callbacks, which change it in place and then notify the adapter. When
 * the picker returns the expected result code the list is fetched again, while a delete only
 * removes the row locally after the server reports code 200.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkSetReceiveMembersAdapter;
import com.brabeno.app.model.GroupUserConfigs;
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

/**
 * 设置汇报人接收者
 */
public class WorkSetReceiveMemberActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult when opening the member picker;
     * onActivityResult reacts only when it comes back together with ADD_MEMBER_BACK.
     */
    public static final int ADD_MEMBER = 203;
    /**
     * Result code the picker must set for this screen to reload its list; any other result code is
     * ignored.
     */
    public static final int ADD_MEMBER_BACK = 204;
    /**
     * groupId, configId and groupType are copied from the intent on the first resume; configId
     * selects which users are loaded and is also passed on to the picker.
     */
    private String groupId;
    private String configId;
    private int groupType;
    /**
     * Set in onCreate and cleared on the first onResume, so setup runs once per creation and not
     * again when the screen resumes after the picker closes.
     */
    private boolean isOnCreate = false;
    /**
     * Backing list handed to the adapter; it is only ever cleared, filled or shrunk in place and
     * never replaced, so the adapter keeps seeing the same list.
     */
    private List<GroupUserConfigs> data;
    private WorkSetReceiveMembersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_my_collection_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            // Missing extras leave groupId and configId null and groupType 0; a null or empty
            // configId later stops getAllUsers from sending a request.
            groupId = getIntent().getStringExtra("groupId");
            configId = getIntent().getStringExtra("configId");
            groupType = getIntent().getIntExtra("groupType",0);
            initTitle();
            initViews();
            setData();
        }
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("选择汇报接收人");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18f);
        leftButton.setOnClickListener(this);
    }

    private void initViews(){
        data = new ArrayList<>();
        XSwipeMenuListView listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // The adapter wraps the same list instance, so every later change must be followed by
        // notifyDataSetChanged.
        adapter = new WorkSetReceiveMembersAdapter(this,data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // With a null parent the attach flag has no effect, so the footer is simply returned and
        // then added to the list below.
        LinearLayout layout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer,null,true);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the configId field when tapped, so it uses the value loaded on the first
                // resume.
                checkMember(configId);
            }
        });
        listView.addFooterView(layout2);

        // Every row gets the same single menu item, so the item index in the click listener is 0
        // for delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is looked up by position before the request, and that same position is
                // removed from the list when the server confirms.
                GroupUserConfigs item = data.get(position);
                switch (index) {
                    case 0://删除
                        deleteUserById(item.getId(),position);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both ids close the screen; in the code shown only the left button is given this
        // listener.
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    private void setData(){
        getAllUsers();
    }


    /**
     * Joins the current user ids with commas, for example users a and b give "a,b," and the last
     * character is cut to get "a,b"; an empty list leaves an empty string, which is passed as is.
     */
    private void checkMember(String configId){
        String selectIds = "";
        for(int i=0;i<data.size();i++){
            selectIds = selectIds + data.get(i).getUserId()+",";
        }
        if(selectIds.length()>0) selectIds = selectIds.substring(0,selectIds.length()-1);

        Intent inviteIntent = new Intent(context, SelectMembersActivity.class);
        inviteIntent.putExtra("groupId", groupId);
        inviteIntent.putExtra("type", "workSetAddMember");
        inviteIntent.putExtra("ids",selectIds);
        inviteIntent.putExtra("configId",configId);
        // The answer arrives in onActivityResult with the ADD_MEMBER request code.
        startActivityForResult(inviteIntent,ADD_MEMBER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the matching request and result codes trigger a reload from the server; the
        // picker's returned intent is not read.
        if(requestCode == ADD_MEMBER&&resultCode == ADD_MEMBER_BACK) {
            getAllUsers();
        }
    }

    public void getAllUsers(){
        // Without a configId no request is made and only a toast is shown.
        if(TextUtils.isEmpty(configId)){
            showCustomToast("领导id为空");
        }else{
            RequestParams params = HttpTools.getRequestParams();
            String mySendNoteUrl = "http://social.example:8080/api/social/diaries/config/leadership/user/getLeaderConfig";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("configId", configId);
            Logs.log("doAddNotice************************** userID: "+AppConstants.TOKENINFO.getUserId());
            Logs.log("doAddNotice************************** groupId: groupType  "+groupType);
            Logs.log("doAddNotice************************** groupId:   groupId " + groupId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("根据领导配置ID 获取所有汇报人配置**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // Some responses nest code, message and body inside exceptionInfo,
                                // so the object is unwrapped before any of them are read.
                                if (object.has("exceptionInfo")) {
                                    object = object.getJSONObject("exceptionInfo");
                                }
                                // Success needs a code field equal to 200 and a body array;
                                // otherwise the code and message are shown, with optInt giving 0
                                // and optString giving an empty string when a field is absent.
                                if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<GroupUserConfigs>  data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GroupUserConfigs.class);
                                    // A null or empty parse leaves the current rows as they are
                                    // instead of clearing them; a non-empty result replaces the
                                    // whole list.
                                    if(data1!=null&&data1.size()!=0){
                                        data.clear();
                                        data.addAll(data1);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
                                }
                                // The progress indicator is stopped on success, on a server error
                                // code and on a JSON error, so every path through the callback
                                // ends it.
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

    /**
     * Sends a DELETE for one record id and, on code 200, removes the row at the given position
     * without fetching the list again.
     */
    public void deleteUserById(String id, final int position){
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl = "http://social.example:8080/api/social/diaries/config/leadership/user/delete";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        Logs.log("doAddNotice************************** userID: "+AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice************************** id:   " + id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("删除领导配置下所有汇报人**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Same unwrapping as in getAllUsers, since the code may sit inside
                            // exceptionInfo.
                            if (object.has("exceptionInfo")) {
                                object = object.getJSONObject("exceptionInfo");
                            }
                            // Unlike the fetch, no body is needed here; code 200 alone counts as
                            // success.
                            if (object.has("code") && object.optInt("code") == 200) {
                               // Removes by the index captured when the menu was clicked, so the
                               // list must not have been reordered or reloaded since then for the
                               // right row to go.
                               data.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(object.optInt("code")+" "+object.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure leaves the row in place and shows the same failure toast
                        // as the fetch.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

}

/*
 * Shows the detail screen for one scheduled check-in. It loads the check-in from the server by id,
 * fills the header, time and rule texts, and then loads that check-in's records into a swipe list.
 * Setup runs from onResume, guarded by a flag, so it happens after creation and again after
 * returning from the edit screen. The item field starts as the CheckIn passed in the intent and is
 * replaced by the server copy; click handlers read the field when clicked, so they see whichever
 * copy is current. A title-bar popup offers on/off toggling, editing and statistics. Toggling
 * flips the flag locally, sends the whole object, and restores the flag if the update does not
 * succeed.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.CheckInRepeatAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the title buttons, the pie-chart link and the three popup
 * entries; onClick tells them apart by view id.
 */
public class SignTimeDetailActivity extends NormalActivity implements View.OnClickListener{
    /**
     * Set in onCreate and again before opening the edit screen. onResume clears it and runs the
     * full setup once per set, so a plain resume does not reload.
     */
    private boolean isOnCreate = false;
    /**
     * Holds whether repeating is on, as last derived by setDataToView or a server reply.
     * UpdateRepeatCheckIn reads it as the state before the toggle, both to pick its toast and to
     * roll back item on failure.
     */
    private boolean isOpenCheckIn = true;

    /**
     * Pull-to-refresh and load-more are switched off in initViews, so the list only changes
     * through getRepeatSignDetail.
     */
    private XSwipeMenuListView listView;
    private CheckInRepeatAdapter adapter;
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<CheckIn> data;
    /**
     * Starts as the "item" extra and is overwritten by the parsed server response in
     * getSignDetail. Most handlers dereference it without a null check, so it must be present.
     */
    private CheckIn item;
    private String checkinId;
    /**
     * Tapping this button opens or closes the title popup.
     */
    private ImageButton right_button;
    /**
     * Bound to the label inside the popup only when showTitleMenu runs, so setDataToView needs the
     * menu to have been built at least once.
     */
    private TextView right_text;
    /**
     * Reused between openings unless the right button dismisses it, which also nulls it so the
     * next showTitleMenu builds a new window.
     */
    PopupWindow mPopupWindow;//菜单对话框
    private TextView toPieTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onResume should run the one-time setup that follows creation.
        isOnCreate = true;
        setContentView(R.layout.sign_time_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading extras, binding views and starting the load all happen here. They run on the
        // first resume and again after the edit screen sets the flag, but not on every resume.
        if(isOnCreate){
            isOnCreate = false;
            checkinId = getIntent().getStringExtra("checkinId");
            // item must be set before getData, because getSignDetail reads its repeat flag to
            // choose the endpoint.
            item = (CheckIn) getIntent().getSerializableExtra("item");
            initTitle();
            // Runs again on each reload, creating a new list and adapter, so stale rows from an
            // earlier load are dropped.
            initViews();
            getData();
        }
    }

    /**
     * Entry point for loading. It fetches the check-in itself, and that request's success handler
     * then fetches the records list.
     */
    public void getData(){
        getSignDetail();
    }


    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("定时签到详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        // Both title buttons route to onClick. The left one finishes the screen; the right one
        // toggles the popup menu.
        leftButton.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        this.right_button.setOnClickListener(this);
    }



    private void initViews() {
        toPieTv = (TextView) findViewById(R.id.to_pie_tv);
        toPieTv.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Both pull gestures are disabled because the records arrive in a single request with no
        // paging.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        TextView tv = (TextView) findViewById(R.id.tv_member);
        // Underlines the member count to mark it as tappable; its listener is set further down.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Shows the intent copy right away; getSignDetail overwrites these fields once the server
        // copy arrives.
        if(item != null) {
            setText(R.id.tv_title,item.getName());
            setText(R.id.tv_description,item.getDescription());
            setText(R.id.tv_member,""+item.getAssignUserCount());
        }
        //设置适配器
        data = new ArrayList<CheckIn>();
        adapter = new CheckInRepeatAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the field. It is the tapped record row, and only its own id
                // and object are passed on.
                CheckIn item = (CheckIn) parent.getItemAtPosition(position);
                Intent intent = new Intent(SignTimeDetailActivity.this,SignDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("checkinId", item.getId());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_loc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignTimeDetailActivity.this,SignMapDetailActivity.class);
                Bundle bundle = new Bundle();
                // Reads the field at click time, so after loading it passes the server copy rather
                // than the intent copy.
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                // Passes the field checkinId, which comes from the intent, not an id from the
                // reloaded item.
                intent.putExtra("type",2);
                intent.putExtra("checkinId", checkinId);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_member).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignTimeDetailActivity.this,ShowSignMemberActivity.class);
                // Passes the current item's user list. The cast is needed because putExtra takes a
                // Serializable, and getUsers is declared as a List.
                intent.putExtra("gmembers", (Serializable) item.getUsers());
                startActivity(intent);
            }
        });
    }

    /**
     * Derives the popup label and isOpenCheckIn from item's isRepeatedOn. For example, 1 gives the
     * close label and true; any other value gives the open label and false. It writes to
     * right_text, so the popup must have been built first.
     */
    private void setDataToView() {
        if(item != null){
            right_text.setVisibility(View.VISIBLE);
            if(item.getIsRepeatedOn() == 1){
                right_text.setText("关闭签到");
                isOpenCheckIn = true;
            }else{
                right_text.setText("开启签到");
                isOpenCheckIn = false;
            }
        }else{
            // With no item there is nothing to toggle, so the entry is hidden.
            right_text.setVisibility(View.GONE);
        }
    }

    /**
     * Writes only to views that exist in the current layout and turns a null text into an empty
     * string, so a missing field on the check-in shows as blank.
     */
    private void setText(int tvId,String msg){
        TextView tv = (TextView) findViewById(tvId);
        if(tv != null){
            tv.setText(msg == null ? "" : msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
            case R.id.title_lefttext:
                finish();
                break;
            // The popup's toggle entry. It dismisses the popup but keeps the window for reuse.
            case R.id.right_text:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Flips item optimistically before sending. isOpenCheckIn still holds the old
                // state, so UpdateRepeatCheckIn can use it to restore item if the request fails.
                // For example, true sets 0 here, and a failure puts it back to 1.
                if(isOpenCheckIn){
                    item.setIsRepeatedOn(0);
                }else{
                    item.setIsRepeatedOn(1);
                }
                UpdateRepeatCheckIn(item);
                break;
            case R.id.right_button:
                // The right button acts as a toggle. Nulling the window after dismissing makes the
                // next opening build a fresh one.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu();
                }
                break;
            case R.id.edit_repeat_sign:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Setting the flag makes onResume reload everything when the edit screen returns,
                // so edits show up on this screen.
                isOnCreate = true;
                Intent intent = new Intent(this,EditSignActivity.class);
                intent.putExtra("item",item);
                intent.putExtra("checkinId",item.getId());
                intent.putExtra("groupId", item.getGroupId());
                startActivity(intent);
                break;
            case R.id.tv_rank:
                // Opens the statistics screen for the current item's id and group.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                Intent intent2 = new Intent(this,SignPieActivity.class);
                intent2.putExtra("title","统计查看");
                intent2.putExtra("checkinId",item.getId());
                intent2.putExtra("groupId",item.getGroupId());
                startActivity(intent2);
                break;
            case R.id.to_pie_tv:
                // Only repeating check-ins open the chart; for a one-off check-in, tapping does
                // nothing.
                if(item != null && item.getIsRepeated() == 1){
                    Intent intent1 = new Intent(context, SignPieActivity.class);
                    intent1.putExtra("title","统计查看");
                    intent1.putExtra("checkinId", item.getId());
                    intent1.putExtra("groupId", item.getGroupId());
                    intent1.putExtra("type",item.getType());
                    // Uses the group name as the subtitle when there is one. Otherwise every type
                    // except 1 gets a fixed subtitle, and type 1 gets none.
                    if(item.getGroup() != null && !TextUtils.isEmpty(item.getGroup().getName())) {
                        intent1.putExtra("title2", item.getGroup().getName());
                    } else if(item.getType() != 1){
                        intent1.putExtra("title2","签到");
                    }
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 查看右上角更多按钮弹窗
     */
    private void showTitleMenu() {
        // The popup drops down below this title-bar view.
        View localView = findViewById(R.id.user_info_title);
        // 更多弹窗
        View popView = LayoutInflater.from(this).inflate(
                R.layout.edit_repeat_sign_right_menu_layout, null);
        // Each call inflates a new menu view and rebinds right_text to it, so setDataToView,
        // called next, updates the label that will actually be shown.
        right_text = (TextView) popView.findViewById(R.id.right_text);
        TextView edit_text = (TextView) popView.findViewById(R.id.edit_repeat_sign);
        TextView tv_rank = (TextView) popView.findViewById(R.id.tv_rank);
        setDataToView();
        // Reuses an existing window and only swaps its content, so a window kept after the toggle
        // entry is shown again with the fresh view.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popView);
        }
        mPopupWindow.setContentView(popView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(dp2px(150));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Gives the window a non-null, empty background drawable; together with the touch settings
        // above, this sets how the popup reacts to touches.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        // 已显示则关闭，否则在标题栏下方弹出
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(localView);
        }

        // Listeners are attached after showing. They go on this call's freshly inflated views, so
        // each showing gets its own bindings.
        right_text.setOnClickListener(this);
        tv_rank.setOnClickListener(this);
        edit_text.setOnClickListener(this);
    }

    /**
     * Loads the records under the current check-in. It sends the group id and passes item's id as
     * repeatId, so it must run after getSignDetail has put the server copy into item.
     */
    private void getRepeatSignDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId",item.getGroupId());
        params.addQueryStringParameter("repeatId",item.getId());
        HttpUtils http = HttpTools.getHttpUtils();


        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/checkin/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据筛选条件获取所有签到信息"+responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A missing code, or any code other than 200, falls through to a toast showing
                    // the code and message. optInt gives 0 when the code is absent.
                    if (obj.has("code") && obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray body = obj.getJSONArray("body");
                            List<CheckIn> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(),CheckIn.class);
                            // A non-empty array replaces the rows in place and refreshes the
                            // adapter. An empty or missing body leaves the old rows and shows the
                            // no-data toast.
                            if (data1 != null && data1.size() != 0) {
                                data.clear();
                                data.addAll(data1);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有数据");
                            }
                        }else{
                            showCustomToast("没有数据");
                        }
                    } else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i("获取签到排名数据:onFailure", e + s);
            }
        });
    }

    /**
     * Fetches one check-in by the intent's checkinId, renders its fields, then chains into
     * getRepeatSignDetail. The loading indicator starts here and is stopped in both callbacks.
     */
    private void getSignDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId",checkinId);
        Logs.log("checkinId:"+checkinId+" ; userId:"+AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();

        String url;
        showProcess();
        // The endpoint depends on the repeat flag of the intent copy of item, because the server
        // copy has not arrived yet.
        if(item.getIsRepeated()==1){
            url = "http://social.example:8080/api/social/checkin/repeat/getById";
        }else{
            url = "http://social.example:8080/api/social/checkin/getById";
        }

        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据ID获取签到信息"+responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A 200 response with no body changes nothing and shows no message.
                    if (obj.has("code") && obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONObject body = obj.getJSONObject("body");
                            // Replaces the field with the server copy. From here on, the click
                            // handlers and the toggle use this object.
                            item = JSONBuilder.getBuilder().jsonToObject(body.toString(),CheckIn.class);
                            if(item != null){
                                // Type 0 is labelled as check-in; every other type is labelled as
                                // check-out.
                                setTextMsg(R.id.tv_info,item.getType() == 0?"签到":"签退");
                                setText(R.id.tv_title,item.getName());
                                setText(R.id.tv_description,item.getDescription());
                                setText(R.id.tv_member,""+item.getAssignUserCount());
                                if(item.getIsRepeated() == 1){
                                    // Repeating check-ins store times as minutes counted from the
                                    // start of the day, and values past one day mean the next day.
                                    int mintues = item.getStandardMin();
                                    int startMin = item.getStartMin();
                                    int endMin = item.getEndMin();
                                    // Only values of 1500 minutes or more (hour above 24) take the
                                    // next-day branch. For example, 1530 gives 1530/60 = 25, then
                                    // 1530 - 1440 = 90, shown as 1:30 next day. 570 stays in the
                                    // same-day branch as 9:30.
                                    if(mintues/60 > 24){
                                        mintues = mintues - 60*24;
                                        int hour = mintues/60;
                                        int min = mintues%60;
                                        if(item.getType() == 0){
                                            setTextMsg(R.id.tv_info2,"早于次日" + hour + ":" + min);
                                        }else{
                                            setTextMsg(R.id.tv_info2,"晚于次日" + hour + ":" + min);
                                        }
                                    }else{
                                        int hour = mintues/60;
                                        int min = mintues%60;
                                        if(item.getType() == 0){
                                            setTextMsg(R.id.tv_info2,"早于该日" + hour + ":" + min);
                                        }else{
                                            setTextMsg(R.id.tv_info2,"晚于该日" + hour + ":" + min);
                                        }
                                    }
                                    int sHour;
                                    int sMin;
                                    int eHour;
                                    int eMin;
                                    // The window start uses the same rollover rule, but without a
                                    // next-day label; only the clock value is shifted.
                                    if(startMin/60 > 24){
                                        startMin = startMin - 60*24;
                                        sHour = startMin/60;
                                        sMin = startMin%60;
                                    }else{
                                        sHour = startMin/60;
                                        sMin = startMin%60;
                                    }
                                    if(endMin/60 > 24){
                                        endMin = endMin - 60*24;
                                        eHour = endMin/60;
                                        eMin = endMin%60;
                                        if(item.getType() == 0){
                                            // The text is the weekday list followed by the window.
                                            // For example, repeat days "2,3", start 510 and end
                                            // 1050 give the two weekday names, then 8:30-17:30.
                                            setText(R.id.tv_time,getRepeatDays(item.getRepeatDay())+sHour+":"+sMin+"-"+eHour+":"+eMin);
                                        }else{
                                            setText(R.id.tv_time,getRepeatDays(item.getRepeatDay())+sHour+":"+sMin+"-"+eHour+":"+eMin);
                                        }
                                    }else{
                                        eHour = endMin/60;
                                        eMin = endMin%60;
                                        if(item.getType() == 0){
                                            setText(R.id.tv_time,getRepeatDays(item.getRepeatDay())+sHour+":"+sMin+"-"+eHour+":"+eMin);
                                        }else{
                                            setText(R.id.tv_time,getRepeatDays(item.getRepeatDay())+sHour+":"+sMin+"-"+eHour+":"+eMin);
                                        }
                                    }
                                    // Both the repeating and the one-off branches show the same
                                    // fixed advance-reminder text.
                                    setText(R.id.tv_titme2,"提前10分钟");
                                }else{
                                    // One-off check-ins use the server's preformatted standard
                                    // time instead of minute values.
                                    setTextMsg(R.id.tv_info2,item.getStandardTime()==null?"":item.getStandardTime());
                                    setText(R.id.tv_time,"仅一次");
                                    setText(R.id.tv_titme2,"提前10分钟");
                                }
                            }
                            // The records request runs only after a 200 response that has a body,
                            // because it needs the ids of the server copy.
                            getRepeatSignDetail();
                        }
                    } else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i("获取签到排名数据:onFailure", e + s);
            }
        });
    }

    /**
     * 关闭定时签到
     */
    private void closeCheckIn() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = "http://social.example:8080/api/social/checkin/repeat/deactiveRepeat";
        // Both the item and a non-empty repeat id are required; otherwise no request is sent and
        // only a toast is shown.
        if(item != null && !TextUtils.isEmpty(item.getRepeatId())){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The repeat id is sent under the name checkinId, which differs from the check-in id
            // used elsewhere.
            params.addQueryStringParameter("checkinId", item.getRepeatId());
            Logs.log(params);
            http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current,boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("SignTimeDetail","关闭重复签到功能**************************"+responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // Some replies wrap the status in an exceptionInfo object. The code is
                        // then read from that inner object rather than from the top level.
                        if(obj!=null && obj.has("exceptionInfo")){
                            obj = obj.getJSONObject("exceptionInfo");
                        }
                        if(obj!=null && obj.has("code")) {
                            // 关闭或开启
                            if (obj.getInt("code") == 200) {
                                // Only a 200 reply changes local state. setDataToView then
                                // relabels the popup entry and resets isOpenCheckIn to match.
                                item.setIsRepeatedOn(0);
                                isOpenCheckIn = false;
                                setDataToView();
                            } else if(obj.has("message")){
                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }else{
                            // A reply with no code at any level is reported as a read failure.
                            showCustomToast("读取失败，稍后请重试");
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("发送失败，稍后请重试");
                    stopProcess();
                }
            });
        }else{
            showCustomToast("id不能为空");
        }

    }


    /**
     * 开启定时签到
     */
    private void openCheckIn() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = "http://social.example:8080/api/social/checkin/repeat/activeRepeat";
        // Here the repeat id only has to be non-null, whereas closeCheckIn also rejects an empty
        // one.
        if(item != null  && item.getRepeatId() != null){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("checkinId", item.getRepeatId());
            Logs.log(params);
            http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current,boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("SignTimeDetail","打开重复签到功能**************************"+responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // Unwraps exceptionInfo the same way closeCheckIn does before reading the
                        // code.
                        if(obj!=null && obj.has("exceptionInfo")){
                            obj = obj.getJSONObject("exceptionInfo");
                        }
                        if(obj!=null && obj.has("code")) {
                            // 关闭或开启
                            if (obj.getInt("code") == 200) {
                                // The state changes only on a 200 reply; every other reply leaves
                                // item as it was.
                                item.setIsRepeatedOn(1);
                                isOpenCheckIn = true;
                                setDataToView();
                            } else if(obj.has("message")){
                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }else{
                            showCustomToast("读取失败，稍后请重试");
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("发送失败，稍后请重试");
                    stopProcess();
                }
            });
        }else{
            showCustomToast("id不能为空");
        }

    }
    /**
     * Sends the whole CheckIn as a UTF-8 JSON body, with the user and token as query parameters.
     * The caller has already flipped isRepeatedOn, so the body carries the requested state.
     */
    private void UpdateRepeatCheckIn(CheckIn checkIn) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            // If the encoding is unsupported, the exception is only logged and the request is
            // still sent without this body.
            String json =  JSONBuilder.getBuilder().toJson(checkIn);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/checkin/repeat/update", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("UpdateRepeatCheckIn", "更新重复签到功能**************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj!=null && obj.has("code")) {
                        // 关闭或开启
                        if (obj.getInt("code") == 200) {
                            if(isOpenCheckIn) {
                                showCustomToast("签到已关闭");
                            } else {
                                showCustomToast("签到已开启");
                            }
                            setDataToView();
                        } else if(obj.has("message")){
                            showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                            // Every failure path restores isRepeatedOn from the unchanged
                            // isOpenCheckIn, undoing the optimistic flip made in onClick.
                            if(isOpenCheckIn){
                                item.setIsRepeatedOn(1);
                            }else{
                                item.setIsRepeatedOn(0);
                            }
                        } else {
                            showCustomToast("操作失败，稍后请重试");
                            if(isOpenCheckIn){
                                item.setIsRepeatedOn(1);
                            }else{
                                item.setIsRepeatedOn(0);
                            }
                        }
                    }else{
                        showCustomToast("操作失败，稍后请重试");
                        if(isOpenCheckIn){
                            item.setIsRepeatedOn(1);
                        }else{
                            item.setIsRepeatedOn(0);
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    if(isOpenCheckIn){
                        item.setIsRepeatedOn(1);
                    }else{
                        item.setIsRepeatedOn(0);
                    }
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure gets the same generic toast and rollback as a failed reply.
                showCustomToast("操作失败，稍后请重试");
                if(isOpenCheckIn){
                    item.setIsRepeatedOn(1);
                }else{
                    item.setIsRepeatedOn(0);
                }
                stopProcess();
            }
        });
    }
    /**
     * 根据ID获取重复签到信息
     */
    private void getRepeatCheckIn() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("checkinId", item.getRepeatId());
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/checkin/repeat/getById", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据ID获取重复签到信息:onSuccess" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    // The item is replaced only for a 200 reply that has a body; other codes show
                    // the code and message.
                    if (obj.has("code") && obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONObject body = obj.getJSONObject("body");
                            item = JSONBuilder.getBuilder().jsonToObject(body.toString(),CheckIn.class);
                        }
                    } else {
                        showCustomToast(obj.optInt("code")+" "+ obj.optString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure is only logged, and item stays unchanged.
                LogForYJP.i("获取签到排名数据:onFailure", error + msg);
            }

        });
    }



    /**
     * Turns a comma-separated list of day numbers into weekday names after a fixed prefix. "1"
     * maps to Sunday and "2" to "7" map to Monday through Saturday, each followed by a space. For
     * example, "2,4,6" gives Monday, Wednesday and Friday. Tokens outside 1 to 7 are skipped, and
     * s must not be null.
     */
    private String getRepeatDays(String s) {
        String[] split = s.split(",");
        StringBuilder sb = new StringBuilder();
        sb.append("周");
        for (String d : split
                ) {
            // The checks are independent ifs, so each token matches at most one of them and input
            // order is kept, duplicates included.
            if(d.equals("1")){
                sb.append("日 ");
            }
            if(d.equals("2")){
                sb.append("一 ");
            }
            if(d.equals("3")){
                sb.append("二 ");
            }
            if(d.equals("4")){
                sb.append("三 ");
            }
            if(d.equals("5")){
                sb.append("四 ");
            }
            if(d.equals("6")){
                sb.append("五 ");
            }
            if(d.equals("7")){
                sb.append("六 ");
            }
        }
        // The trailing space separates the day list from the time range appended after it in
        // getSignDetail.
        return sb.toString();
    }
}

/*
 * Shows the signed-in user's own alarm list, loaded page by page from a server and shown in a
 * swipe-menu list with pull-to-refresh and load-more. Each fetch goes through getAlarmByUserId,
 * whose async callback reads the isRefresh and isLoadMore flags to decide whether to replace the
 * list, append to it, or just stop the spinner. Swiping a row offers disarm and delete actions
 * chosen by the alarm's status. Both actions end by sending a broadcast that the activity's own
 * receiver picks up, which starts a full refresh, so the list reloads after every change.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, pull-to-refresh, row-tap and swipe-menu listener, so all list events go
 * back into the shared alarms list and flags below.
 */
public class MyAlarmActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener,AdapterView.OnItemClickListener,XSwipeMenuListView.OnMenuItemClickListener {
    private XSwipeMenuListView listView;
    private Context mContext;
    private SwipeMenuAdapter adapter;
    /**
     * Single backing list for the adapter, the paging cursor and the row actions; it is changed
     * only on the UI thread, inside request callbacks, and every change is followed by
     * notifyDataSetChanged.
     */
    private List<Alarm> alarms = new ArrayList<Alarm>();
    /**
     * Listens for the my-alarms update action; it must be registered in onCreate and unregistered
     * in onDestroy as a pair.
     */
    private BroadcastReceiver receiver = new AlarmBroadCaseReceiver();
    /**
     * Set just before a request is sent, so the callback knows to replace the list; it is cleared
     * once the response is handled. isLoadMore works the same way for appending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Modal progress shown only while a disarm request is running.
     */
    private ProgressDialog dialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_alarm_list_layout);
        mContext = this;
        registerReceiver();
        initTitle();
        initViews();
        // Setting the flag before the first fetch makes the callback replace the empty list and
        // stop the refresh header, as a pull-to-refresh would.
        isRefresh = true;
        getAlarmByUserId("");
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("我的报急");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);
    }
    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // The creator builds each row's swipe menu from the row's view type, so the list must be
        // given it before the adapter.
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new SwipeMenuAdapter();
        listView.setAdapter(adapter);
        // Made once and reused for every disarm request.
        dialog = new ProgressDialog(mContext);
    }
    /**
     * Registered against the activity context; onDestroy must undo this, because a receiver left
     * registered leaks the activity.
     */
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ydt.broadcast.update.my.alarms");
        registerReceiver(receiver,filter);
    }

    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Pull-to-refresh entry point: with no network it only closes the header, otherwise it asks
     * for the first page by passing an empty lastId.
     */
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }else{
            isRefresh = true;
            getAlarmByUserId("");
        }
    }

    /**
     * Load-more entry point that pages with a cursor: the id of the last loaded alarm is sent as
     * lastId, so the server returns the alarms that follow it.
     */
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        }else{
            // With an empty list there is no cursor to send, so the footer is closed and nothing
            // is requested.
            if (alarms.size()>0){
                isLoadMore = true;
                String lastId = alarms.get(alarms.size()-1).getId();
                getAlarmByUserId(lastId);
            }else{
                showCustomToast("没有数据了哦");
                listView.stopLoadMore();
                isLoadMore = false;
            }
        }
    }
    /**
     * Sends a GET for the user's alarms; an empty or null lastId asks for the first page. The
     * caller must set isRefresh or isLoadMore first, since onSuccess chooses its update from those
     * flags and not from lastId.
     */
    private void getAlarmByUserId(String lastId){
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "暂无网络，请先连接网络后再试");
        }else {
            RequestParams params = HttpTools.getRequestParams();

            // The lastId parameter is left out entirely for a first page rather than sent empty.
            if (lastId!=null && !"".equals(lastId)) {
                params.addQueryStringParameter("lastId", lastId);
            }
            // A missing user id or token id is sent as the string "0" so the parameter is always
            // there.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()==null?"0":AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/alarm/getByUserId", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success; optInt gives 0 when "code" is absent,
                        // which falls through to the message toast.
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                List<Alarm> tempAlarms = parseAlarmsFromResult(object);
                                if (tempAlarms!=null && tempAlarms.size()>0){
                                    // A refresh replaces the whole list with the new page. If both
                                    // flags were set, the append below would add the same page
                                    // again.
                                    if (isRefresh){
                                        alarms.clear();
                                        alarms.addAll(tempAlarms);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    // A load-more appends the page after the alarms already shown,
                                    // keeping their order.
                                    if (isLoadMore){
                                        alarms.addAll(tempAlarms);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    // One notify covers both the replace and the append paths.
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // An empty first page means the user has no alarms now, so the
                                    // old rows are cleared instead of left on screen.
                                    if (isRefresh){
                                        listView.stopRefresh();
                                        isRefresh = false;

                                        alarms.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty page during load-more means the end of the list is
                                    // reached; the rows already shown are kept.
                                    if (isLoadMore){
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            } else {
                                // A reply with no body is treated as no data: spinners stop and
                                // the list is left as it was.
                                stopLoading();
                                ToastUtil.showS(mContext, "亲，没有报急数据");
                            }


                        } else {
                            // The server's own message is shown for any non-200 code.
                            stopLoading();
                            ToastUtil.showL(mContext, object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failure resets whichever of the two loading states is active, so the
                    // header or footer does not spin forever.
                    stopLoading();
                    stopProcess();
                    ToastUtil.showS(mContext, "获取数据失败");
                }
            });
        }
    }
    /**
     * Turns the JSON text under "body" into Alarm objects; throws JSONException when "body" is
     * missing.
     */
    private List<Alarm> parseAlarmsFromResult(JSONObject result) throws JSONException {
        List<Alarm> alarms = JSONBuilder.getBuilder().jsonToObjects(result.getString("body"), Alarm.class);
        return alarms;
    }
    /**
     * Closes whichever loading indicator matches a set flag and clears that flag; with neither
     * flag set it does nothing.
     */
    private void stopLoading() {
        if (isRefresh){
            listView.stopRefresh();
            isRefresh = false;
        }
        if (isLoadMore){
            listView.stopLoadMore();
            isLoadMore = false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Reads straight from the activity's alarms list, so each change to that list needs
     * notifyDataSetChanged.
     */
    class SwipeMenuAdapter extends BaseAdapter  {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Status 0 maps to type 0 and any other status to type 1; the swipe-menu creator and
            // onMenuItemClick both branch on these two values.
            return alarms.get(position).getStatus()==0?0:1;
        }

        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Reuses recycled rows, so every field is set again below for the current alarm;
            // skipping one would show stale data from another row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_alarm_item_layout, null);
                holder.my_alarm_title = (TextView) convertView.findViewById(R.id.my_alarm_title);
                holder.my_alarm_createTime = (TextView)convertView.findViewById(R.id.my_alarm_create_time);
                holder.alarm_state = (TextView)convertView.findViewById(R.id.my_alarm_state);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            transValue(1, holder.my_alarm_title, "" + alarms.get(position).getType());
            AlarmUtil.showAlarmStateTextByState(alarms.get(position).getStatus(),holder.alarm_state,mContext);
            holder.my_alarm_createTime.setText("上报于"+TimeUtils.getBeforeTimeFromNow(alarms.get(position).getCreateTime()));
            return convertView;
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel: 120 dp at density 1.5 gives 180 + 0.5,
     * cut to 180; at density 2.0 it gives 240.
     */
    public int Dp2Px(float dp){
        final float scale =mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value instead of cutting down, e.g.
        // 2.6 becomes 3.
        int px =(int)(dp*scale + 0.5f);
        return px;
    }
    /**
     * Builds a swipe menu for each view type: type 0 (status 0) gets a disarm item then a delete
     * item, and type 1 gets delete only. Item order sets the index that onMenuItemClick receives.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            switch (menu.getViewType()){
                case 0:
                    SwipeMenuItem disItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    disItem.setBackground(new ColorDrawable(Color.parseColor("#ffe395")));
                    // set item width
                    disItem.setWidth(Dp2Px(120));
                    // set item title
                    disItem.setTitle("解除");
                    // set item title fontsize
                    disItem.setTitleSize(18);
                    // set item title font color
                    disItem.setTitleColor(getResources().getColor(R.color.white));
                    // add to menu
                    menu.addMenuItem(disItem);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(Dp2Px(120));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(deleteItem);
                    break;
                // For type 1 the delete item is at index 0, matching the inner switch in
                // onMenuItemClick.
                case 1:
                    SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem2.setWidth(Dp2Px(120));
                    deleteItem2.setTitle("删除");
                    deleteItem2.setTitleSize(18);
                    deleteItem2.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(deleteItem2);
                    break;
            }

        }
    };
    /**
     * Caches a row's three text views in its tag so getView does not call findViewById on recycled
     * rows.
     */
    class ViewHolder{
        TextView my_alarm_title;
        TextView my_alarm_createTime;
        TextView alarm_state;
    }
    /**
     * Triggered by this activity's own disarm and delete broadcasts, and by any other sender of
     * the same action; each one reloads the first page.
     */
    class AlarmBroadCaseReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter holds only this action.
            if (intent.getAction().equals("com.ydt.broadcast.update.my.alarms")){
                Log.i("我的警情列表收到广播","我的警情列表收到广播");
                isRefresh = true;
                getAlarmByUserId("");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AlarmInfoActivity.class);
        // position counts the list header
        intent.putExtra("alarm", alarms.get(position-1));
        intent.putExtra("ismine", true);
        startActivity(intent);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Branches on the view type first, because the same index means different actions: in type
        // 0 index 0 is disarm, in type 1 index 0 is delete.
        switch (menu.getViewType()) {
            case 0://status==0  未解除 显示解除与删除
                switch (index) {
                    case 0:
                        //解除
                        disAlarm("http://server.example:8080/api/social/alarm/disarm",alarms.get(position).getId());
                        break;
                    case 1:
                        //删除
                        doDelete(alarms.get(position).getId());
                        break;
                }
                break;
            case 1://status==1  已解除 显示删除
                switch (index) {
                    case 0:
                        //删除
                        doDelete(alarms.get(position).getId());
                        break;
                }
                break;
        }
    }
    /**
     * Sends a PUT to disarm one alarm under the postId parameter; the progress dialog is closed on
     * both success and failure. A successful response triggers a list reload through the
     * broadcast.
     */
    private void disAlarm(String requestUrl,String alarmId){
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
        }else {
            // Shown only after the network check passes, so it is never left open when no request
            // is sent.
            dialog.setMessage("正在解除");
            dialog.show();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()==null?"0":AppConstants.USERINFO.getId());
            params.addQueryStringParameter("postId", alarmId);
            HttpUtils http = HttpTools.getHttpUtils();
            // The response is read with toString because the callback is typed as Object.
            http.send(HttpRequest.HttpMethod.PUT, requestUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    dialog.dismiss();
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            ToastUtil.showS(mContext, "解除成功");
                            //解除成功，发送广播
                            Intent intent = new Intent();
                            intent.setAction("com.ydt.broadcast.update.alarms");
                            // setAction replaces the action set on the line before, so the intent
                            // carries only the my-alarms action, which this activity's receiver
                            // handles.
                            intent.setAction("com.ydt.broadcast.update.my.alarms");
                            mContext.sendBroadcast(intent);
                        } else {
                            ToastUtil.showL(mContext, object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    ToastUtil.showL(mContext, "解除失败");
                }
            });
        }
    }

    /**
     * Sends a DELETE for one alarm, passing the id under "Id", the user id from the token info,
     * and the token id. Unlike the other requests it skips the network check and the "0"
     * fallbacks.
     */
    private void doDelete(String alarmId) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("Id", alarmId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The callback is typed as String, so responseInfo.result is parsed directly without
        // toString.
        http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/social/alarm/delete", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(NormalActivity.TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // On code 200 a broadcast starts a refresh, and the deleted row drops out when
                    // the first page reloads.
                    if (obj.optInt("code")== 200){
                        showCustomToast("删除成功");
                        Intent intent = new Intent();
                        intent.setAction("com.ydt.broadcast.update.alarms");
                        // As in disAlarm, only this last action is sent, so this activity's
                        // receiver is what reloads the list.
                        intent.setAction("com.ydt.broadcast.update.my.alarms");
                        sendBroadcast(intent);
                    }
                    else{
                        // Shows both the numeric code and the server message for any non-200
                        // reply.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached on transport errors, not on non-200 replies, which the success path above
            // handles.
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
}

/*
 * Shows the repair idle-time slots stored for the currently selected college, lets an
 * administrator add new slots and swipe-delete slots, and sends new slots to the server. Setup is
 * deferred to the first onResume, which builds the title bar and list and then calls getTime to
 * fill the shared data list from the server. Rows without an id are new local rows: only they get
 * editable start and end fields, and the save button sends only them. The list holds times as
 * minutes since midnight; minitesToString and stringToMinites convert to and from the HH:mm text
 * that the list shows.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.RepairHour;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统空闲时间设置
 */
public class SchoolRepairSysTemTimeSetActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Used both as the title text and as the log prefix in every network callback; onResume
     * replaces it with the intent's "title" extra when that extra is non-empty.
     */
    private String TAG = "维修空闲时间";
    private XSwipeMenuListView mainlistview = null;
    private boolean editAble = false;
    private ImageButton right_button;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter. getTime, the footer's add(), delete and addCommit all read or
     * change this same list, and each change is followed by notifyDataSetChanged.
     */
    private List<RepairHour> data;
    private int length;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once,
     * not each time the activity comes back to the foreground.
     */
    private boolean isOnCreate ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate= true;
        setContentView(R.layout.sr_set_time_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs in onResume rather than onCreate, but only the first time; later resumes
        // leave the list and its unsaved rows untouched.
        if(isOnCreate){
            isOnCreate = false;
            String title = getIntent().getStringExtra("title");
            if(!TextUtils.isEmpty(title))TAG=title;
            initTitle();
            initViews();
            // The first load shows the progress indicator; each callback of getTime closes it
            // again.
            getTime(true);
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(TAG);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        // The second title line shows the name of the college whose slots are listed, looked up
        // from AppConstants.indexCollegeId, the same id the fetch and new rows use.
        String schoolName=SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2=(TextView)findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
        tv_title2.setTextSize(8);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);

    }


    private void initViews() {

        mainlistview = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        data = new ArrayList<RepairHour>();
        // Pull-to-refresh reloads the whole list; load-more is off because the server returns all
        // slots of a college in one response.
        mainlistview.setPullRefreshEnable(true);
        mainlistview.setPullLoadEnable(false);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
               // A refresh calls getTime(true), which replaces data with the server's rows, so any
               // new rows not yet saved are dropped; if the server returns no rows, the current
               // list is kept.
               getTime(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Each row gets a single swipe item, so menu index 0 is always the delete action handled
        // below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        mainlistview.setMenuCreator(creator);

        mainlistview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes data directly; it is passed on so that delete can remove the
                // same row once the server confirms.
                RepairHour item = data.get(position);
                switch (index) {
                    case 0:
                        delete(item.getId(),position);
                        break;
                }
            }
        });
        // The footer row appends a blank slot through add(); because it is a footer view it sits
        // after all adapter rows and is not counted in getCount.
        View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("添加时间段");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        mainlistview.addFooterView(view);
    }

    @Override
    public void onClick(View v) {
        // The right-hand text button labelled "保存" triggers addCommit; the back button closes the
        // screen without saving.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                addCommit();
                break;
        }
    }

    /**
     * Collects the new rows (empty id) in list order and validates each before anything is sent,
     * so one invalid row blocks the whole save.
     */
    private void addCommit() {
        if(data==null) {
            showCustomToast("没有数据");
            stopProcess();
        }else {
            List<RepairHour> addList = new ArrayList<>();
            List<RepairHour> updataList = new ArrayList<>();
            for(int i =0;i<data.size();i++){
                RepairHour repairHour = data.get(i);
                // Rows with an id already exist on the server and are skipped here; they are not
                // editable in the list either.
                if(TextUtils.isEmpty(repairHour.getId())){
                    // Equal times are rejected as well: start 480 (08:00) and end 480 fail because
                    // 480 >= 480, and the method returns before any request.
                    if(repairHour.getStartTime() >= repairHour.getEndTime()){
                        showCustomToast("结束时间要大于开始时间");
                        return;
                    }
                    addList.add(repairHour);
                }
            }
            // When no new rows exist, no request is made and no message is shown.
            if(addList.size()>0){
                add(addList,updataList);
            }
        }
    }

    /**
     * 添加默认
     */
    private void add() {
        // The new row has no id, which marks it as unsaved and editable in getView; its college id
        // is set now so the save body carries it.
        RepairHour repairHour = new RepairHour();
        repairHour.setCollegeId(AppConstants.indexCollegeId);
        data.add(repairHour);
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RepairHour getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are bound afresh on every call, so the click listeners below are replaced each
            // time and always capture the RepairHour at the current position.
            final RepairHour item = getItem(position);
            ViewHolder holder = null;
            if (null == convertView) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_time_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            // The ViewHolder constructor stores itself as the view's tag, so reading the tag works
            // both for a freshly inflated view and for a recycled one.
            holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                holder.num.setText(position + 1 + "");
                holder.name.setText(minitesToString(item.getStartTime()));
                holder.name2.setText(minitesToString(item.getEndTime()));
                // A bordered background marks new rows as editable; saved rows get a transparent
                // background and their click handlers do nothing.
                if(TextUtils.isEmpty(item.getId())){
                    holder.name.setBackgroundResource(R.drawable.edittext_black_shape);
                    holder.name2.setBackgroundResource(R.drawable.edittext_black_shape);
                }else{
                    holder.name.setBackgroundResource(R.color.transparent);
                    holder.name2.setBackgroundResource(R.color.transparent);
                }
            }

            final ViewHolder finalHolder = holder;
            // The start field opens the time picker only for new rows; the chosen HH:mm text is
            // converted to minutes and stored with no check against the end time, which addCommit
            // checks later.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(item.getId())) {
                        showTimeSelecter(finalHolder.name, new CallBack() {
                            @Override
                            public void onBack(Object selected, List items, int code) {
                                item.setStartTime(stringToMinites((String) selected));
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                }
            });
            holder.name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(item.getId())) {
                        showTimeSelecter(finalHolder.name2, new CallBack() {
                            @Override
                            public void onBack(Object selected, List items, int code) {
                                // The end time is accepted only if it is later than the stored
                                // start, e.g. start 540 (09:00) and picked "08:30" gives 510,
                                // which is rejected.
                                if (stringToMinites((String) selected) > item.getStartTime()) {
                                    item.setEndTime(stringToMinites((String) selected));
                                } else {
                                    showCustomToast("结束时间要大于开始时间哦.");
                                    // On rejection the field text is reset from the model, so the
                                    // list never shows an end time that was not stored.
                                    finalHolder.name2.setText(minitesToString(item.getEndTime()));
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView name,name2,num;
            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                name2 = (TextView) view.findViewById(R.id.name2);
                // Storing the holder as the tag is what lets getView read it back through getTag.
                view.setTag(this);
            }
        }

    }

    /**
     * 如果数字小于10，前面加上 0
     *
     * @param min
     */
    private String minitesToString(int min) {
        // Splits total minutes into hours and minutes and pads each to two digits: 545 gives hour
        // 9 and minute 5, so "09:05". Hours are not wrapped at 24, so 1500 gives "25:00".
        String str;
        int hour = min / 60;
        if (hour < 10) {
            str = "0" + hour;
        } else {
            str = hour + "";
        }
        int mini = min % 60;
        if (mini < 10) {
            str += ":0" + mini;
        } else {
            str += ":" + mini;
        }
        return str;
    }

    /**
     * 将 HH:mm 格式的时间转换为分钟数
     *
     * @param minStr
     */
    private int stringToMinites(String minStr) {
        // Parses "HH:mm" into total minutes: "08:30" gives 8*60 + 30 = 510.
        int total = 0;
        if (TextUtils.isEmpty(minStr)) return total;
        String[] strs = minStr.split(":");
        // Null, empty or colon-free text gives 0; because String.split drops trailing empty parts,
        // "8:" also yields one part and returns 0.
        if (strs == null || strs.length < 2) return total;
        int hour = 0;
        if (!TextUtils.isEmpty(strs[0])) {
            // A non-numeric part makes Integer.parseInt throw NumberFormatException, which this
            // method does not catch.
            hour = Integer.parseInt(strs[0]);
            total += hour * 60;
        }
        if (!TextUtils.isEmpty(strs[1])) {
            total += Integer.parseInt(strs[1]);
        }
        return total;
    }




    /**
     * 获取时间
     */
    private void getTime(boolean show) {

        // show is true for the first load and for pull-to-refresh; after a save, add() has already
        // shown the indicator and calls this with false, leaving that indicator open until this
        // request ends.
        if(show) showProcess();
        // 新建接口请求对象
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // 发送请求，传递参数
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // GET by college id with the user and token ids; the response is a JSON object with
        // "code", an optional "message" and a "body" array of slots.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repair/hour/getByCollegeId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // The pull-to-refresh header is stopped on any response that reaches
                        // onSuccess, before parsing, so a parse error cannot leave it spinning.
                        mainlistview.stopRefresh();
                        try {
                            Logs.log(TAG+result);
                            JSONObject obj = new JSONObject(result);
                            int code = obj.getInt("code");
                            // Only code 200 with a "body" key updates the list; any other code
                            // shows the code and message, and a missing body shows a message
                            // without changing data.
                            if (code == 200) {
                                if(obj.has("body")){
                                    List<RepairHour> repairHours = JSONBuilder.getBuilder().jsonToObjects(
                                            obj.getString("body"), RepairHour.class);
                                    // An empty or unparseable body leaves the old rows in place
                                    // instead of clearing them.
                                    if(repairHours == null||repairHours.size()==0){
                                        ToastUtil.showL(context,"没有数据");
                                        stopProcess();
                                    }else{
                                        // The server rows replace data completely, which also
                                        // drops any new rows not yet saved.
                                        data.clear();
                                        data.addAll(repairHours);
                                        adapter.notifyDataSetChanged();
                                        length = data.size();
                                    }
                                }else{
                                    ToastUtil.showL(context,"未获取工价");
                                }
                            } else {
                                ToastUtil.showL(context, "未获取工价：" + obj.getInt("code")
                                        + "==" + obj.optString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showL(context, "未获取工价：" + e.getMessage());
                        }
                        // Reached after every branch, including caught exceptions, so the
                        // indicator closes on each successful HTTP response.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showL(context, "未获取工价："+msg);
                        stopProcess();
                    }

                });
    }

    // 保存新增的时间段
    private void add(final List<RepairHour> repairHours,final List<RepairHour>upDatarepairHours) {
        // Saves only the new rows passed in; the second list is not used in the request.
        String mySendNoteUrl = "http://api.example:8080/api/app/repair/hour/save";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body wraps the serialized rows in an object under "repairHourList" and is sent
            // as UTF-8 JSON with a matching Content-Type header.
            params.setBodyEntity(new StringEntity("{\"repairHourList\":" + JSONBuilder.getBuilder().toJson(repairHours) + "} ",
                    "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Success needs both a "code" key and the value 200; any JSON without "code"
                    // counts as a failure.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        // After a save the list is fetched again so the new rows come back with
                        // their server ids and lose their editable state; the progress indicator
                        // is left for getTime to close.
                        getTime(false);
                    } else {
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " +
                                    object.optString("message"));
                        } else {
                            showCustomToast("删除失败，稍后请重试");
                        }
                        // On failure the unsaved rows stay in data, so the user can correct them
                        // and press save again.
                        stopProcess();
                    }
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
    // 修改时间段
    private void update(final List<RepairHour> upDatarepairHours) {
        if(upDatarepairHours==null) {
            showCustomToast("没有数据");
            stopProcess();
        }else {
            String mySendNoteUrl = "http://api.example:8080/api/app/repair/hour/update";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"repairHourList\": " + JSONBuilder.getBuilder().toJson(upDatarepairHours) + "} ",
                        "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            Logs.log(params);
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log(TAG + "**************************" + result);
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("提交成功");
                        } else if (object == null || !object.has("code") || !object.has("message")) {
                            showCustomToast("修改失败，稍后请重试");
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
    }

    /**
     * Removes the row at postiont: a null id means the row exists only locally and is dropped at
     * once, otherwise the server is asked to delete it first.
     */
    private void delete(String ids,final int postiont) {
        // No request is made in this branch, so the list updates at once.
        if(ids==null) {
            showCustomToast("id为空");
            data.remove(postiont);
            adapter.notifyDataSetChanged();
            stopProcess();
        }else {
            String mySendNoteUrl = "http://api.example:8080/api/app/repair/hour/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The server identifies the slot only by its id, passed as a query parameter on a
            // DELETE request.
            params.addQueryStringParameter("repairHourId", ids);
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log(TAG + "**************************" + result);
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("删除成功");
                            // The row is removed by the index captured when the swipe item was
                            // tapped, and only after the server reports code 200; on any failure
                            // the row stays.
                            data.remove(postiont);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " +
                                    object.optString("message"));
                            } else {
                                showCustomToast("删除失败，稍后请重试");
                            }
                        }
                        // The indicator is closed after either outcome; the JSON error branch and
                        // onFailure close it too.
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
    }
}

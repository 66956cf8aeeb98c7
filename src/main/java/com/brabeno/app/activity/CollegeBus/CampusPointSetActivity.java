/*
 * Shows one campus's departure points in a pull-to-refresh swipe list. Depending on the isSelect
 * intent extra, it either returns a tapped point to the caller or lets the user add, edit and
 * delete points. getData fetches the list for CollegeBusIndexActivity.collegeId and refills
 * settingList in place, and PointListAdapter reads that list directly, so each reload ends with
 * notifyDataSetChanged. Adding and editing go through showSettingItemDialog and doSaveSetting,
 * while swipe-delete confirms and then calls doDelete; both reload with getData on code 200. The
 * chosen colour travels between showBgSelectDialog and the edit dialog in a view's tag.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusPointSetActivity extends NormalActivity {

    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(com.brabeno.app.R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.R.id.tv_add_point)
    TextView tvAddPoint;
    /**
     * The adapter holds this very instance, so the list must be changed in place with clear and
     * addAll rather than replaced, or the rows would stop following updates.
     */
    private List<DepartureSetting> settingList = new ArrayList<>();
    private PointListAdapter adapter;

    /**
     * True when the caller passed the "isSelect" extra. The screen then acts as a picker: no add
     * button, no swipe menu, and a tap returns the point. When false it acts as an editor.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_campus_point_set);
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        initViews();
        // initViews must run first because the response handler in getData calls
        // notifyDataSetChanged on the adapter created there.
        getData();
    }

    private void initViews() {
        // Binding has to happen before tvTitle and tvAddPoint are touched below, since only the
        // binder sets them.
        ButterKnife.bind(this);
        if(isSelect){
            tvTitle.setText("校区发车点选择");
        }
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Only pull-to-refresh is used; the load-more footer is hidden, and onLoadMore just closes
        // it again.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(CampusPointSetActivity.this)) {
                    // The label shows the refresh moment formatted as MM-dd HH:mm:ss.
                    listView
                            .setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                                    .format(new Date()));
                    getData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                // stopRefresh runs as soon as getData has started its asynchronous request, so the
                // header closes without waiting for the answer; the progress indicator from
                // showProcess covers the wait.
                listView.stopRefresh();

            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
            }
        });
        // The adapter receives settingList itself, not a copy, which is why getData mutates that
        // list instead of assigning a new one.
        adapter = new PointListAdapter(context, settingList);
        listView.setAdapter(adapter);
        if(isSelect){
            tvAddPoint.setVisibility(View.GONE);
            // getItemAtPosition goes through the list view's adapter and yields the
            // DepartureSetting held in settingList. It is returned with RESULT_OK under the
            // "setting" extra, and the screen closes.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DepartureSetting setting = (DepartureSetting) parent.getItemAtPosition(position);
                    Intent selIntent = new Intent();
                    selIntent.putExtra("setting",setting);
                    setResult(RESULT_OK,selIntent);
                    finish();
                }
            });
        }else {
            // Each row gets a single swipe item, a fixed-width delete button sized with dp2px(90),
            // so onMenuItemClick only ever handles index 0.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title font color
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position indexes settingList directly. The setting is captured before the
                    // dialog opens, so OK deletes by the id of the row that was swiped.
                    final DepartureSetting setting = settingList.get(position);
                    switch (index) {
                        case 0:
                            // Listeners are attached to okButton and cancelButton after
                            // CustomDialog is called. OK starts the delete and then dismisses;
                            // cancel only dismisses.
                            CustomDialog(context, "提示", "是否删除该发车点？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(setting.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });

            // In edit mode a tap opens the dialog prefilled from the tapped setting, and that same
            // object is later changed and saved.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final DepartureSetting setting = (DepartureSetting)parent.getItemAtPosition(position);
                    showSettingItemDialog(setting);
                }
            });
        }
    }

    /**
     * Loads every departure point of the current college for the current user. Without a
     * connection it only shows a toast and leaves the list as it is.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // collegeId is read from a static field of CollegeBusIndexActivity on every call
            // rather than passed in the intent; userId comes from the shared token info.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/schoolcar/getDepartureSettingByCollegeId",
                    params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. The points are read from the "body"
                        // array and converted to DepartureSetting objects by JSONBuilder.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<DepartureSetting> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DepartureSetting.class);
                            stopProcess();
                            // The list is cleared even when the body is empty or conversion gives
                            // null, so an empty answer empties the screen. Clearing and adding
                            // keeps the instance the adapter reads.
                            settingList.clear();
                            if (list != null && list.size() > 0)
                                settingList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Any other code is shown as the code, a space and the server message;
                            // for example, code 403 with message "denied" gives "403 denied".
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response only hides the progress indicator; the list keeps
                        // its previous rows.
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends one departure point as a JSON body to the create endpoint. The edit dialog uses it
     * both for new points, where no id is set, and for edited ones, which keep the id they were
     * loaded with.
     */
    private void doSaveSetting(DepartureSetting setting) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string while the setting travels as a UTF-8 JSON body, which
        // is why Content-Type is set to application/json.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(setting).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/schoolcar/createDeparture",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // onStart swaps the progress message for a submitting notice while the
                        // request runs.
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "insert or update campus point **************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Unlike the optInt calls elsewhere, getInt throws JSONException when
                            // "code" is missing, and that case is handled by the catch below.
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("设置成功");
                                // After a successful save the whole list is fetched again, so the
                                // rows show what the server stored rather than only the local
                                // edits.
                                getData();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP failures hide the progress indicator and show a retry
                        // toast; the list is not reloaded.
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * Deletes one point on the server by id, passing tokenId and userId in the query string, and
     * reloads the list on code 200.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/schoolcar/deleteDepartureSetting",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress is hidden before parsing, so the catch needs no extra cleanup
                        // when the response is malformed.
                        stopProcess();
                        Log.d("Info", "campus point do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                getData();
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * A null setting means add; otherwise the fields are prefilled from it. The chosen colour
     * lives in color_bg's tag, not in its background, and validation and saving read only that
     * tag.
     */
    private void showSettingItemDialog(final DepartureSetting setting) {
        View view = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.campus_point_setting_dialog_layout,null);
        TextView title = (TextView) view.findViewById(com.brabeno.app.R.id.edit_title_text);
        final EditText name = (EditText) view.findViewById(com.brabeno.app.R.id.item_name);
        final TextView color_bg = (TextView) view.findViewById(com.brabeno.app.R.id.item_bg_color);
        if(setting == null){
            title.setText("添加校区发车点");
        }else {
            title.setText("编辑校区发车点");
            name.setText(setting.getName());
            String bgcolor = setting.getColor();
            // A stored colour fills both the swatch and the tag. Without one the swatch is
            // transparent and the tag stays null, so the user must pick a colour before saving.
            if(!TextUtils.isEmpty(bgcolor)){
                color_bg.setBackgroundColor(Color.parseColor(bgcolor));
                color_bg.setTag(bgcolor);
            }else {
                color_bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        }

        color_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same string array is passed as names and codes, so the tag receives exactly
                // the colour string that is painted.
                showBgSelectDialog(com.brabeno.app.R.array.calendar_type_bg,com.brabeno.app.R.array.calendar_type_bg,color_bg);
            }
        });
        final TextView cancelButton = (TextView) view
                .findViewById(com.brabeno.app.R.id.cancel_button);
        final TextView okButton = (TextView) view
                .findViewById(com.brabeno.app.R.id.ok_button);
        final Dialog dialog = new Dialog(context, com.brabeno.app.R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it; cancel, or a save that passes validation,
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String namestr = name.getText().toString().trim();
                // Checks run in order: a name that is blank after trim is rejected first, then a
                // missing or empty colour tag. In both cases the dialog stays open.
                if(TextUtils.isEmpty(namestr)){
                    showCustomToast("发车点名称不能为空");
                }else if(color_bg.getTag() == null || TextUtils.isEmpty(color_bg.getTag().toString())){
                    showCustomToast("计划标识色不能为空");
                }else {
                    if(setting == null){
                        // When adding, the name must differ from every loaded point's name by
                        // exact, case-sensitive comparison. With "East Gate" loaded, "East Gate"
                        // is rejected but "east gate" passes, and return keeps the dialog open.
                        for(DepartureSetting s : settingList){
                            if(s.getName().equals(namestr)){
                                showCustomToast("发车点名称【"+namestr+"】已存在");
                                return;
                            }
                        }
                        DepartureSetting ts = new DepartureSetting();
                        ts.setCollegeId(CollegeBusIndexActivity.collegeId);
                        ts.setName(namestr);
                        if(color_bg.getTag() != null &&
                                !TextUtils.isEmpty(color_bg.getTag().toString())){
                            ts.setColor(color_bg.getTag().toString());
                        }else {
                            ts.setColor("");
                        }
                        doSaveSetting(ts);
                    }else {
                        // When editing, the setting itself is skipped via equals, so keeping its
                        // own name passes and taking another point's name fails. The setting is
                        // the object inside settingList, so its name and colour change locally
                        // before the request is sent.
                        for(DepartureSetting s : settingList){
                            if(!s.equals(setting) && s.getName().equals(namestr)){
                                showCustomToast("发车点名称【"+namestr+"】已存在");
                                return;
                            }
                        }
                        setting.setName(namestr);
                        if(color_bg.getTag() != null &&
                                !TextUtils.isEmpty(color_bg.getTag().toString())){
                            setting.setColor(color_bg.getTag().toString());
                        }else {
                            setting.setColor("");
                        }
                        doSaveSetting(setting);
                    }
                    // The dialog closes as soon as the save request has started, not when it
                    // succeeds; failures are reported later by toast from doSaveSetting.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows colour swatches from two parallel string arrays. names[i] is drawn and parsed as the
     * swatch colour, and codes[i] is stored in the target view's tag. The arrays need equal
     * length, and every non-empty name must be a string Color.parseColor accepts, because both the
     * rows and the tap handler parse it.
     */
    public void showBgSelectDialog(int arrayNames,int arrayCodes, final TextView textView) {
        String [] names =getResources().getStringArray(arrayNames);
        String [] codes =getResources().getStringArray(arrayCodes);

        ArrayList<String> nameli = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            nameli.add(names[i]);
        }
        ArrayList<String> codeli = new ArrayList<String>();
        for (int i = 0; i < codes.length; i++) {
            codeli.add(codes[i]);
        }

        // Final copies let the anonymous click listener below read the lists.
        final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
        final ArrayList<String> cl = (ArrayList<String>) codeli.clone();

        View layout = getLayoutInflater().inflate(com.brabeno.app.R.layout.dropdown_list_view,null);
        resetBtn = (TextView) layout.findViewById(com.brabeno.app.R.id.cancel_btn);
        resetBtn.setText("重置");
        // The reset button is set up but hidden with GONE; its listener would clear the tag and
        // make the swatch transparent.
        resetBtn.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this,com.brabeno.app.R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(layout, params);
        dialog.show();

        ListView listv = (ListView) layout.findViewById(com.brabeno.app.R.id.dropdown_list);

        BgColorListAdapter listAdapter = new BgColorListAdapter(context,nl);
        listv.setAdapter(listAdapter);

        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A tap stores codes[pos] in the tag and paints the target with names[pos]; for
                // example, the second row uses index 1 of both lists.
                textView.setTag(cl.get(pos).toString());
                textView.setBackgroundColor(Color.parseColor(nl.get(pos)));
                dialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setTag("");
                textView.setBackgroundColor(Color.parseColor("#00ffffff"));
                dialog.dismiss();
            }
        });

    }


    /**
     * Adapter over the shared settingList, so after notifyDataSetChanged its rows show whatever
     * getData last put in that list.
     */
    class PointListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<DepartureSetting> list;

        public PointListAdapter(Context context, List<DepartureSetting> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row looks up its three views once and keeps them in a ViewHolder stored as the
            // view's tag; a recycled row takes its holder back from the tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(com.brabeno.app.R.layout.campus_point_list_item,parent,false);
                holder.seq = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_seq);
                holder.name = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_name);
                holder.colorBg = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_color);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            DepartureSetting setting = list.get(position);
            // Sequence numbers are 1-based, so the row at position 0 shows "1".
            holder.seq.setText(""+(position+1));
            holder.name.setText(setting.getName());
            // An empty colour paints the badge fully transparent. This branch matters because a
            // recycled row would otherwise keep the previous row's colour.
            if(!TextUtils.isEmpty(setting.getColor())){
                holder.colorBg.setBackgroundColor(Color.parseColor(setting.getColor()));
            }else {
                holder.colorBg.setBackgroundColor(Color.parseColor("#00000000"));
            }
            return convertView;
        }

        class ViewHolder{
            public TextView seq,name,colorBg;
        }
    }

    /**
     * Reached through the view binder's debouncing listener. The only handled id opens the dialog
     * in add mode.
     */
    @OnClick(com.brabeno.app.R.id.tv_add_point)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.R.id.tv_add_point:
                showSettingItemDialog(null);
                break;
        }
    }

    /**
     * Renders one swatch per colour string for showBgSelectDialog.
     */
    class BgColorListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<String> colors;

        public BgColorListAdapter(Context context, List<String> colors) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row rather than reusing convertView, and paints the
            // built-in text1 view.
            View view = inflater.inflate(com.brabeno.app.R.layout.dropdown_list_item,parent,false);
            TextView bg = (TextView) view.findViewById(android.R.id.text1);
            String color = colors.get(position);
            // An empty entry is drawn as a transparent swatch instead of being parsed.
            if(!TextUtils.isEmpty(color)){
                bg.setBackgroundColor(Color.parseColor(color));
            }else {
                bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            return view;
        }
    }
}

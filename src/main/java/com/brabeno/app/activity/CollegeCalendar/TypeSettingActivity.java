/*
 * Manages the calendar "type" entries of the current college: it fetches them from the calendar
 * API, shows them in a swipe list, and saves edits back to the server. `getData` refills
 * `typeSettingList`, which the row adapter reads directly, so every successful save or delete ends
 * by calling `getData` again. When started with the `isSelect` extra, the screen only picks an
 * entry and returns it to the caller. Otherwise the swipe menu offers edit and delete. The edit
 * dialog and the add button share `showSettingItemDialog`, whose colour swatches hold the chosen
 * colour code in their view tags.
 */
package com.brabeno.app.activity.CollegeCalendar;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.model.TypeSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members of `NormalActivity` that it does not declare, such as `context`, `okButton`,
 * `cancelButton`, `dialog`, `resetBtn`, `transValue` and the progress and toast helpers.
 */
public class TypeSettingActivity extends NormalActivity {
    private TextView btn_add;
    /**
     * This same list instance is handed to `SettingListAdapter`, so `getData` must clear and
     * refill it in place rather than replace it, or the adapter would keep showing the old list.
     */
    private List<TypeSetting> typeSettingList = new ArrayList<TypeSetting>();//设置列表
    private XSwipeMenuListView listView;
    private SettingListAdapter adapter;

    /**
     * True puts the screen in pick mode: no add button and no swipe menu, and a row tap ends the
     * activity with that row as its result.
     */
    private boolean isSelect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_setting);
        // Read before `initViews`, because `initViews` chooses between pick mode and edit mode
        // from this flag.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        initViews();
        // Comes after `initViews`, since the response callback calls
        // `adapter.notifyDataSetChanged` and needs the adapter in place.
        getData();
    }

    private void initViews(){
        btn_add = (TextView)findViewById(R.id.create_btn);
        btn_add.setOnClickListener(this);

        listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used here, and `onLoadMore` just ends the load at once, because
        // the whole list arrives in one request.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh time is stamped only when a request can actually be sent. Offline,
                // the user gets a toast and the list stays as it was.
                if (NetworkState.hasInternet(TypeSettingActivity.this)) {
                    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));// 记录刷新时间
                    getData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                // Runs on both branches and straight away, so the refresh header closes without
                // waiting for `getData`'s response. The progress dialog from `showProcess` stands
                // in for it.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
            }
        });
        // Built once over `typeSettingList`. Later data changes only need `notifyDataSetChanged`.
        adapter = new SettingListAdapter(context,typeSettingList);
        listView.setAdapter(adapter);
        if(isSelect){
            btn_add.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // `getItemAtPosition` goes through the list's own adapter, which also copes
                    // with any header the pull-refresh list adds ahead of the rows.
                    TypeSetting setting = (TypeSetting)parent.getItemAtPosition(position);
                    Intent selIntent = new Intent();
                    // The whole `TypeSetting` object travels in the result under the key
                    // "setting". That requires `TypeSetting` to be `Serializable` or `Parcelable`
                    // for this `putExtra` overload.
                    selIntent.putExtra("setting",setting);
                    setResult(RESULT_OK,selIntent);
                    finish();
                }
            });
        }else {
            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // The order in which items are added fixes their menu index: edit is index 0
                    // and delete is index 1, and the switch in `onMenuItemClick` depends on this.
                    SwipeMenuItem modifyItem = new SwipeMenuItem(
                            context);
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // Both buttons are 90 dp wide, converted to pixels by `dp2px` so they look the
                    // same on every screen density.
                    modifyItem.setWidth(dp2px(90));
                    modifyItem.setTitle("编辑");
                    modifyItem.setTitleSize(14);
                    modifyItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(modifyItem);

                    SwipeMenuItem delItem = new SwipeMenuItem(
                            context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("删除");
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(delItem);
                }
            };
// set creator
            listView.setMenuCreator(creator);

      // step 2. set listener
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Taken from `typeSettingList` by position and declared final so the delete
                    // confirmation listener below can still use it after this method returns.
                    final TypeSetting setting = typeSettingList.get(position);
                    switch (index) {
                        case 0:
                            showSettingItemDialog(setting);
                            break;
                        case 1:
                            // Delete goes through a confirmation. Only OK calls `doDelete` with
                            // the entry's id, and both buttons close the dialog.
                            CustomDialog(context, "提示", "是否删除该项设置？", 0);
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
        }

    }

    /**
     * Loads every type of the college in `MainCalendarActivity.collegeId` with a GET. On a body
     * code of 200 it replaces the list contents. Without a network connection it only shows a
     * toast and sends nothing.
     */
    private void getData(){
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", MainCalendarActivity.collegeId);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/app/calendar/calendarTypeGetByCollegeId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject object = null;
                            List<TypeSetting> list = null;
                            try {
                                object = new JSONObject(result);
                                // Success is judged by the JSON "code" field, not by the HTTP
                                // status. `optInt` yields 0 when the field is missing, so such a
                                // reply takes the error branch and shows "0 " plus any message.
                                if(object.optInt("code") == 200 ) {
                                    JSONArray obj = object.getJSONArray("body");
                                    // The "body" array is turned back into text and mapped onto
                                    // `TypeSetting` objects by `JSONBuilder`.
                                    list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), TypeSetting.class);
                                    stopProcess();
                                    // Clearing happens even if the parsed list is null or empty,
                                    // so an empty reply empties the screen instead of leaving
                                    // stale rows.
                                    typeSettingList.clear();
                                    if (list != null && list.size() > 0) {
                                        typeSettingList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    stopProcess();
                                    showCustomToast( object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    }
            );
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends one setting as a JSON body, either creating it (POST, `isUpdate` false) or updating it
     * (PUT, `isUpdate` true). The current token goes in the query string, and the list is reloaded
     * from the server when the reply code is 200.
     */
    private void doSaveSetting(TypeSetting setting,boolean isUpdate){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String webApi = null;
        HttpRequest.HttpMethod method = null;
        if(isUpdate){
            webApi = "http://social.example:8080/api/app/calendar/updateCalendarType";
            method = HttpRequest.HttpMethod.PUT;
        }else{
            webApi = "http://social.example:8080/api/app/calendar/createType";
            method = HttpRequest.HttpMethod.POST;
        }
        // The body is the setting serialised by `JSONBuilder` in UTF-8, so the JSON content type
        // must be declared for the server to parse it.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(setting).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(method, webApi.toString(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "insert driveing record **************************"
                                + responseInfo.result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // Unlike `getData`, this uses `getInt`, so a reply without "code"
                            // throws and lands in the catch, which only logs the error.
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("设置成功");
                                // A successful save reloads the list instead of patching it
                                // locally, so server-side fields such as a new id appear in the
                                // rows.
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
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                }
        );
    }

    /**
     * Deletes one type by id through a DELETE request carrying the token, user id and type id as
     * query parameters, then reloads the list when the reply code is 200.
     */
    private void doDelete(String id){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(
                HttpRequest.HttpMethod.DELETE,
                "http://social.example:8080/api/app/calendar/deleteCalendarType",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress dialog is hidden first, so even a reply that fails to parse
                        // does not leave it showing.
                        stopProcess();
                        Log.d("Info", "calendar type do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info","code" + String.valueOf(obj.optInt("code")) );
                            if(obj.optInt("code") == 200 ) {
                                showCustomToast("删除成功");
                                getData();
                            }else{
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
     * Builds the add/edit dialog. With `setting` null it creates a new entry through POST.
     * Otherwise it fills the fields from `setting` and saves changes to that same object through
     * PUT. The two colour swatches keep the selected colour code in their tag, which the OK
     * handler reads back.
     */
    private void showSettingItemDialog(final TypeSetting setting){
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_setting_dialog_layout,null);
        TextView title = (TextView)view.findViewById(R.id.edit_title_text);

        final EditText word = (EditText)view.findViewById(R.id.item_word);
        final EditText name = (EditText)view.findViewById(R.id.item_name);
        final TextView word_bg = (TextView)view.findViewById(R.id.item_word_bg_color);
        final TextView color_bg = (TextView)view.findViewById(R.id.item_bg_color);
        // In add mode the swatch tags are never set and stay null, which is why the OK handler
        // checks `getTag()` for null before reading it.
        if(setting == null){
            title.setText("新增设置");
        }else{
            title.setText("编辑设置");
            word.setText(setting.getWord());
            name.setText(setting.getTypeName());
            // `transValue` gets the stored colour code and the same two arrays the picker uses. A
            // non-empty result is parsed as the swatch colour and the code is kept as the tag.
            String wordcolor = transValue(R.array.calendar_type_bg,R.array.calendar_type_bg_code,setting.getWordColor());
            if(!TextUtils.isEmpty(wordcolor)){
                word_bg.setBackgroundColor(Color.parseColor(wordcolor));
                word_bg.setTag(setting.getWordColor());
            }else{
                word_bg.setTag("");
                word_bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }

            String bgcolor = transValue(R.array.calendar_type_bg,R.array.calendar_type_bg_code,setting.getColor());
            if(!TextUtils.isEmpty(bgcolor)){
                color_bg.setBackgroundColor(Color.parseColor(bgcolor));
                color_bg.setTag(setting.getColor());
            }else{
                color_bg.setTag("");
                color_bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        }
        // Each swatch opens the same colour picker with itself as the target, so a pick rewrites
        // only that swatch's tag and background.
        word_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBgSelectDialog(R.array.calendar_type_bg,R.array.calendar_type_bg_code,word_bg);
            }
        });
        color_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBgSelectDialog(R.array.calendar_type_bg,R.array.calendar_type_bg_code,color_bg);
            }
        });
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Outside touches do not close the dialog, so typed input is only dropped through the
        // cancel button.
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

                String wordstr = word.getText().toString().trim();
                String namestr = name.getText().toString().trim();
                // A validation failure returns before `dismiss`, so the dialog stays open with the
                // user's input for correction.
                if(TextUtils.isEmpty(namestr)){
                    showCustomToast("名称不能为空");
                    return;
                }
                if(setting == null ){
                    // In add mode, any existing entry with exactly the same name (after trimming)
                    // blocks the save. For example, typing "Exam" while an "Exam" row exists shows
                    // the "already exists" toast.
                    for(TypeSetting s: typeSettingList){
                        if(s.getTypeName().equals(namestr)){
                            showCustomToast("名称【" + namestr +"】已存在");
                            return;
                        }
                    }
                    TypeSetting ts = new TypeSetting();
                    ts.setCollegeId(MainCalendarActivity.collegeId);
                    ts.setTypeName(namestr);
                    // An empty or missing tag is stored as "" rather than null, so the JSON always
                    // carries a colour field.
                    if(color_bg.getTag() != null && !TextUtils.isEmpty(color_bg.getTag().toString())){
                        ts.setColor(color_bg.getTag().toString());
                    }else{
                        ts.setColor("");
                    }
                    // The word colour is kept only when a word was typed. With an empty word both
                    // the word and its colour are sent as "", whatever swatch was picked.
                    if(!TextUtils.isEmpty(wordstr)){
                        ts.setWord(wordstr);
                        if(word_bg.getTag()!= null && !TextUtils.isEmpty(word_bg.getTag().toString())){
                            ts.setWordColor(word_bg.getTag().toString());
                        }else{
                            ts.setWordColor("");
                        }
                    }else{
                        ts.setWord("");
                        ts.setWordColor("");
                    }
                    doSaveSetting(ts,false);
                }else {
                    for(TypeSetting s: typeSettingList){
                        // The entry being edited is skipped by `equals`, so keeping its own name
                        // passes. Renaming "Exam" to the name of another row, say "Holiday", is
                        // rejected.
                        if(!s.equals(setting) && s.getTypeName().equals(namestr)){
                            showCustomToast("名称【" + namestr +"】已存在");
                            return;
                        }
                    }

                    // `setting` is the very instance held in `typeSettingList`, so these setters
                    // change the displayed item in place before the PUT is answered.
                    setting.setTypeName(namestr);

                    if(color_bg.getTag() != null && !TextUtils.isEmpty(color_bg.getTag().toString())){
                        setting.setColor(color_bg.getTag().toString());
                    }else{
                        setting.setColor("");
                    }
                    if(!TextUtils.isEmpty(wordstr)){
                        setting.setWord(wordstr);
                        if(word_bg.getTag() != null && !TextUtils.isEmpty(word_bg.getTag().toString())){
                            setting.setWordColor(word_bg.getTag().toString());
                        }else{
                            setting.setWordColor("");
                        }
                    }else{
                        setting.setWord("");
                        setting.setWordColor("");
                    }
                    doSaveSetting(setting,true);
                }
                // The dialog closes as soon as the request is sent. The outcome is reported only
                // by the toast from `doSaveSetting`.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.create_btn:
                showSettingItemDialog(null);
                break;
        }
    }

    /**
     * Renders each type as a row with a 1-based number, the name, an optional round badge showing
     * the word in the word colour, and a strip in the background colour. It reads the list it was
     * given directly, without a copy.
     */
    class SettingListAdapter extends BaseAdapter{
        private Context context;
        private List<TypeSetting> list;
        private LayoutInflater inflater = null;

        public SettingListAdapter(Context context, List<TypeSetting> list){
            this.inflater= LayoutInflater.from(context);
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
            // Every row reports id 0. Callers here locate entries by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call, but when a recycled view arrives it is
            // replaced by the one stored in that view's tag. Only new rows look up their child
            // views.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(R.layout.type_setting_list_item, parent,false);
                holder.seq = (TextView)convertView.findViewById(R.id.item_seq);
                holder.name = (TextView)convertView.findViewById(R.id.item_name);
                holder.circleText = (TextView)convertView.findViewById(R.id.circle_text);
                holder.colorBg = (TextView)convertView.findViewById(R.id.bg_color);
                holder.circleBg = (CircleImageView)convertView.findViewById(R.id.circle);
                holder.circleLay = (RelativeLayout) convertView.findViewById(R.id.circle_lay);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            TypeSetting setting = list.get(position);
            // The number is the position plus one. For example, the first row shows "1".
            holder.seq.setText((position+1)+"");
            holder.name.setText(setting.getTypeName());
            // The badge shows only when both word and word colour are set. Otherwise it is made
            // `INVISIBLE` rather than `GONE`, so the row layout keeps its space.
            if(!TextUtils.isEmpty(setting.getWord()) && !TextUtils.isEmpty(setting.getWordColor())){
                holder.circleLay.setVisibility(View.VISIBLE);
                holder.circleText.setText(setting.getWord());
                String wordcolor = transValue(R.array.calendar_type_bg,R.array.calendar_type_bg_code,setting.getWordColor());
                if(!TextUtils.isEmpty(wordcolor)){
                    holder.circleBg.setImageResource(R.drawable.bg_transparent);
                    holder.circleBg.setFillColor(Color.parseColor(wordcolor));
                }else{
                    // The image is set to `bg_transparent` on both branches, so the fill colour
                    // alone decides how the circle looks.
                    holder.circleBg.setImageResource(R.drawable.bg_transparent);
                    holder.circleBg.setFillColor(Color.parseColor("#00ffffff"));
                }
            }else{
                holder.circleLay.setVisibility(View.INVISIBLE);
            }
            holder.circleText.setText(setting.getWord());
            // The background strip always uses the entry's main colour, mapped the same way as the
            // word colour and falling back to transparent.
            String wordcolor = transValue(R.array.calendar_type_bg,R.array.calendar_type_bg_code,setting.getColor());
            if(!TextUtils.isEmpty(wordcolor)){
                holder.colorBg.setBackgroundColor(Color.parseColor(wordcolor));
            }else{
                holder.colorBg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }

            return convertView;
        }
        class ViewHolder{
            public TextView seq;
            public TextView name;
            public TextView circleText;
            public CircleImageView circleBg;
            public TextView colorBg;
            public RelativeLayout circleLay;
        }
    }

    /**
     * Feeds the picker one swatch per entry, each entry being a colour string parsed with
     * `Color.parseColor`. An empty entry shows as transparent.
     */
    class BgColorListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;
        private List<String> colors;

        public BgColorListAdapter(Context context, List<String> colors){
            this.context = context;
            this.inflater= LayoutInflater.from(context);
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
            View view = null;
            // A new view is inflated for every position and `convertView` is ignored. That is
            // cheap here because the palette comes from a short resource array.
            view  = inflater.inflate(R.layout.dropdown_list_item, parent, false);
            TextView bg = (TextView)view.findViewById(android.R.id.text1);
            String color = colors.get(position);
            if(!TextUtils.isEmpty(color)){
                bg.setBackgroundColor(Color.parseColor(color));
            }else{
                bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            return view;
        }
    }

    /**
     * Shows a colour palette built from two resource arrays that must line up by index: entry i of
     * `arrayNames` is the displayed colour string and entry i of `arrayCodes` is the code stored
     * for it. Tapping a colour, or reset, updates `textView`'s tag and background.
     */
    public void showBgSelectDialog(int arrayNames, int arrayCodes,final TextView textView){

        final String[] names = getResources().getStringArray(arrayNames);
        final String[] codes = getResources().getStringArray(arrayCodes);

        ArrayList<String> nameli = new ArrayList<String>();
        int i;
        for (i = 0; i < names.length; i++){
            nameli.add(names[i]);
        }
        final ArrayList<String> codeli = new ArrayList<String>();
        for (i = 0; i < codes.length; i++){
            codeli.add(codes[i]);
        }
        // The adapter and the click handler both work on these copies, `nl` for the colours shown
        // and `cl` for the codes, so a tapped position maps to the same index in both.
        final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
        final ArrayList<String> cl = (ArrayList<String>) codeli.clone();
        View layout = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        // The layout's cancel button is reused as a reset button, so the user can clear a colour
        // instead of only picking one.
        resetBtn = (TextView)layout.findViewById(R.id.cancel_btn);
        resetBtn.setText("重置");
        resetBtn.setVisibility(View.VISIBLE);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();
        ListView listv = (ListView)layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new BgColorListAdapter(context, nl));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The tag gets the code, not the colour, because the save path sends the tag,
                // while the background shows the matching colour string from the same position.
                textView.setTag(cl.get(pos).toString());
                String nameStr = nl.get(pos);
                textView.setBackgroundColor(Color.parseColor(nameStr));
                dialog.dismiss();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting sets the tag to "" and the background to transparent, which the save
                // path then writes as an empty colour.
                textView.setTag("");
                textView.setBackgroundColor(Color.parseColor("#00ffffff"));
                dialog.dismiss();
            }
        });
    }
}

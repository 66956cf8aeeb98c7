/*
 * Lets an administrator view and maintain the entries of one dictionary, chosen by the modelId and
 * type extras. onResume loads that model's entries from the server with a GET into the shared
 * list, which the inner adapter draws in a swipe-menu list. Swiping a row offers edit and delete,
 * and the add button and edit both open the same dialog, which checks input against the loaded
 * list before posting the entry. After the server accepts an add, edit or delete, the change is
 * mirrored into the local database through dbHelper and the list is reloaded from the server.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字典管理
 */
public class DictionaryMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private TextView tv_title;
    private TextView tv_type;
    private XSwipeMenuListView listView;
    /**
     * Backing list shared by reference with DicAdapter; getData clears and refills it in place, so
     * the adapter sees new rows without being replaced.
     */
    private List<ConfigDetail> list = new ArrayList<>();
    private DicAdapter adapter;
    /**
     * True only while a refresh started by onRefresh waits for getData's reply; it blocks a second
     * refresh and tells getData's callbacks to call stopRefresh.
     */
    private boolean isRefresh = false;
    private TextView btn_add;
    /**
     * Dictionary model id from the intent, where -1 means it was not passed. It is sent as the
     * model parameter when loading, stored in new entries and used to pick local rows to delete.
     */
    private int modelId = -1;
    /**
     * Display name of the dictionary type, shown in tv_type; it must be non-empty for the screen
     * to open.
     */
    private String typeString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_mgr);
        modelId = getIntent().getIntExtra("modelId", -1);
        typeString = getIntent().getStringExtra("type");
        // Both extras are required; without them the views are never set up and the activity
        // finishes right after the toast.
        if(modelId!=-1&&!TextUtils.isEmpty(typeString)) {
            initViews();
            tv_type.setText(typeString);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_dic_type);
        listView = (XSwipeMenuListView) findViewById(R.id.dic_listView);
        // Both pull gestures start disabled here, so onRefresh and onLoadMore run only if they are
        // enabled on the list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // The adapter receives the same list object that getData refills, not a copy.
        adapter = new DicAdapter(context, list);
        listView.setAdapter(adapter);

        // Each row gets two 90dp buttons in this order, and their positions 0 and 1 are the index
        // values the click listener below switches on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                modifyItem.setWidth(dp2px(90));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);

                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is looked up through the adapter's list, which is the same object as
                // list unless setList has replaced it.
                final List<ConfigDetail> selectedList = adapter.getList();
                final ConfigDetail selectedDic = selectedList.get(position);
                switch (index) {
                    case 0://编辑
                        showConfigItemDialog(selectedDic);
                        break;
                    case 1://删除
                        // Delete asks for confirmation first; the listeners go on the inherited
                        // okButton and cancelButton after CustomDialog builds the prompt, and only
                        // OK sends the request.
                        CustomDialog(context, "提示", "是否删除该条字典项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteConfigItem(selectedDic);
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
        btn_add = (TextView) findViewById(R.id.btn_add_item);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry puts the dialog into add mode.
                showConfigItemDialog(null);
            }
        });
    }

    /**
     * Shows one dialog for both adding (cd null) and editing (cd given). On OK the input is
     * checked in this order: name required, code required, remark at most 100 characters, code and
     * order number parse as int, then name and code unique within list. A valid entry is sent
     * through insertOrUpdateConfig and the dialog closes; any failed check shows a toast and
     * leaves the dialog open with the typed values.
     */
    private void showConfigItemDialog(final ConfigDetail cd) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_detail_layout, null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText key = (EditText) view.findViewById(R.id.item_key);
        final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
        final EditText remark = (EditText) view.findViewById(R.id.item_remark);
        if (cd == null) {
            title.setText("新增选项");
        }else{
            title.setText("修改选项");
            value.setText(cd.getValue());
            key.setText(cd.getKey()+"");
            ordernum.setText(cd.getOrderNum()+"");
            remark.setText(cd.getDescription());
            // Removing the background and disabling the field makes the code read-only while
            // editing, so an edit keeps the entry's existing key.
            key.setBackgroundDrawable(null);
            key.setEnabled(false);

        }
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        final TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Only the two buttons close the dialog, so a tap outside it does not discard the typed
        // values.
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
                String keystr = key.getText().toString().trim();
                String valstr = value.getText().toString().trim();
                String orderstr = ordernum.getText().toString().trim();
                String remarkstr = remark.getText().toString().trim();
                if(TextUtils.isEmpty(valstr)){
                    showCustomToast("名称不能为空");
                }else if(TextUtils.isEmpty(keystr)){
                    showCustomToast("代码不能为空");
                }else if(!TextUtils.isEmpty(remarkstr)&&remarkstr.length() > 100){
                    showCustomToast("备注长度最多100字哦^_^，您已超出"+(remarkstr.length()-100) + "字~");
                }else {
                    // The parsed values are discarded here; this only proves both strings are ints
                    // before any entry is touched, so the parseInt calls below cannot throw. An
                    // empty order number passes and is later stored as 0.
                    try {
                        Integer.parseInt(keystr);
                        if (!TextUtils.isEmpty(orderstr)) {
                            Integer.parseInt(orderstr);
                        }
                    } catch (NumberFormatException e) {
                        showCustomToast("代码或排序号格式不正确");
                        return;
                    }
                    // Add mode: the new name and code must not match any loaded entry, and the
                    // first clash found stops with a toast.
                    if(cd == null) {
                        for (ConfigDetail cd : list) {
                            if (cd.getValue().equals(valstr)) {
                                showCustomToast("名称【" + valstr + "】已存在");
                                return;
                            }
                            // Codes are compared as text, so a typed "07" does not match a stored
                            // 7 even though parseInt turns it into 7.
                            if (String.valueOf(cd.getKey()).equals(keystr)) {
                                showCustomToast("代码已存在");
                                return;
                            }
                        }
                        // Builds the new entry without an id; its model comes from this screen's
                        // modelId.
                        ConfigDetail cdd = new ConfigDetail();
                        cdd.setModel(modelId);
                        cdd.setKey(Integer.parseInt(keystr));
                        cdd.setValue(valstr);
                        if (!TextUtils.isEmpty(orderstr)) {
                            cdd.setOrderNum(Integer.parseInt(orderstr));
                        } else {
                            cdd.setOrderNum(0);
                        }
                        cdd.setDescription(remarkstr);
                        insertOrUpdateConfig(cdd);
                    }else{
                        // Edit mode runs the same uniqueness checks but skips the entry being
                        // edited, as decided by ConfigDetail.equals, so the entry may keep its own
                        // name and code.
                        for (ConfigDetail ccd : list) {
                            if(!ccd.equals(cd)) {
                                if (ccd.getValue().equals(valstr)) {
                                    showCustomToast("名称【" + valstr + "】已存在");
                                    return;
                                }
                                if (String.valueOf(ccd.getKey()).equals(keystr)) {
                                    showCustomToast("代码已存在");
                                    return;
                                }
                            }
                        }
                        // The edited object from list is changed in place before the request, so
                        // the row holds the new values whatever the server replies, until a later
                        // getData refills the list.
                        cd.setKey(Integer.parseInt(keystr));
                        cd.setValue(valstr);
                        if (!TextUtils.isEmpty(orderstr)) {
                            cd.setOrderNum(Integer.parseInt(orderstr));
                        } else {
                            cd.setOrderNum(0);
                        }
                        cd.setDescription(remarkstr);
                        insertOrUpdateConfig(cd);
                    }
                    // The dialog closes once the request is sent; its outcome is reported only by
                    // toast.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a DELETE with the entry's id, key and model as query parameters, along with the
     * session token and user id. On code 200 it removes local rows matching this screen's modelId
     * and the entry's value, not its id, and reloads from the server; any other code is shown with
     * its message. A transport failure only toasts, and a reply that is not JSON is printed after
     * the progress indicator has already stopped.
     */
    private void doDeleteConfigItem(final ConfigDetail cd) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",cd.getId());
        params.addQueryStringParameter("key",cd.getKey()+"");
        params.addQueryStringParameter("model", cd.getModel() + "");
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://social.example:8080/api/common/config/deleteConfigDetail",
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
                        stopProcess();
                        Log.d("Info", "configitem do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("已删除");
                                dbHelper.deleteWithWherebuilder(ConfigDetail.class,
                                        WhereBuilder.b("model","=",modelId)
                                                .and("value","=",cd.getValue()));
                                getData(modelId);
                            } else {
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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

    @Override
    protected void onResume() {
        // Reloading on every resume keeps the list current when returning to the screen, and also
        // performs the first load after onCreate.
        super.onResume();
        getData(modelId);
    }

    /**
     * Fetches all entries of the given model. Without a connection it only toasts and leaves the
     * list as it was. On code 200 the body array is mapped to ConfigDetail objects that replace
     * the list's contents, and a null mapping leaves it empty. A reply or a transport failure
     * stops the progress indicator and ends a pending refresh; a reply that is not JSON stops only
     * the indicator.
     */
    private void getData(int modelId) {
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Sets this HttpUtils' cache expiry to 500 ms, so a GET repeated within that time may
            // be answered from xUtils' cache rather than the server.
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/common/config/getConfigDetailByModel";
            params.addQueryStringParameter("model", "" + modelId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, webApi,
                    params,

                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {

                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                int code = object.optInt("code");
                                if (code == 200) {
                                    // getJSONArray throws when body is missing or not an array,
                                    // which lands in the catch below.
                                    JSONArray obj = object.getJSONArray("body");
                                    List<ConfigDetail> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ConfigDetail.class);
                                    stopProcess();
                                    list.clear();
                                    if (tmplist != null) {
                                        list.addAll(tmplist);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                                if(isRefresh){
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            if(isRefresh){
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            showCustomToast("获取数据失败");
                        }
                    });
        }else{
            showCustomToast("网络未连接");
        }
    }


    /**
     * Posts one entry as JSON to the update endpoint, used for both new and edited entries. On
     * code 200 the local copy is updated through dbHelper and the list reloaded from the server;
     * otherwise the code and message are shown. getInt and getString throw when code or message is
     * absent, and the catch below only prints that.
     */
    private void insertOrUpdateConfig(final ConfigDetail cd) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            // The body wraps the entry in a one-element array, e.g. an entry serialised as {...}
            // is sent as {"configDetails":[{...}]}.
            params.setBodyEntity(new StringEntity("{\"configDetails\":["+ JSONBuilder.getBuilder().toJson(cd)+"]}", "utf-8"));

            Log.i("info", "修改字典配置：{\"configDetails\":[" + JSONBuilder.getBuilder().toJson(cd) + "]}");

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://social.example:8080/api/common/config/updateConfigDetails",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "参数配置成功：" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.getInt("code") == 200) {
                                showCustomToast("配置成功");
                                dbHelper.update(cd);
                                getData(modelId);
                            } else {
                                showCustomToast("配置失败：" + object.getInt("code") + " " + object.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("配置失败，稍后请重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh starts only when online and none is pending; isRefresh is cleared again by
        // getData's callbacks. Offline, the refresh header is closed at once.
        if(NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                // The header shows month-day and 24-hour hour:minute:second of this refresh.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(modelId);
            }
        }else{
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        showCustomToast("没有更多数据了");
        listView.stopLoadMore();
    }

    /**
     * Renders each entry as a row with its 1-based position, value and key. It keeps its own
     * reference to the list, which starts as the activity's list; setList swaps that reference and
     * redraws.
     */
    class DicAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<ConfigDetail> list;

        public DicAdapter(Context context, List<ConfigDetail> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<ConfigDetail> getList() {
            return list;
        }

        public void setList(List<ConfigDetail> newList) {
            this.list = newList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows as an empty one.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not entry ids.
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused; the holder stored as the view's tag saves the
            // findViewById lookups when a row is reused.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(R.layout.dictionary_list_item,parent,false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                holder.code = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ConfigDetail cd = list.get(position);
            // Position is 0-based, so the first row shows 1.
            holder.index.setText((position+1) +"");
            holder.text.setText(cd.getValue());
            holder.code.setText(cd.getKey()+"");
            return convertView;
        }

        class ViewHolder{
            public TextView index;
            public TextView text;
            public TextView code;
        }
    }
}

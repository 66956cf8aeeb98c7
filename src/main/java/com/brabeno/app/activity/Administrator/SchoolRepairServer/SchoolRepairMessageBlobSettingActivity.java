/*
 * Manages message-reminder settings for the repair service: it lists them, switches each on or
 * off, deletes them and opens add or edit screens. getMessageDetails loads the list on every
 * resume, after a delete, and when the add screen returns result 1002. The list is kept in mLists
 * and passed to the adapter. Toggling a row's switch writes the new flag into that item and sends
 * it to the server as a JSON PUT. Long-pressing a name asks for confirmation and then sends a
 * DELETE by id. Every request shows the progress indicator first and clears it in its callbacks.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MessageDetailSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairMessageBlobSettingActivity extends NormalActivity{
    /**
     * Log tag for the LogForYJP calls below.
     */
    private String TAG = SchoolRepairMessageBlobSettingActivity.class.getSimpleName();
    private XSwipeMenuListView mListView;
    private TextView message_add;
    private MyAdapter mAdapter;
    /**
     * Stays null until the first successful fetch. It is the same list object the adapter draws
     * from, so the long-press lookup by position hits the row's item.
     */
    private List<MessageDetailSetting> mLists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_message_blob_setting);
        initTitleBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageDetails();
    }

    private void initTitleBar() {
        setTitle("提醒管理");
        
    }

    private void initView() {
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        // The adapter starts with the still-null list, so getCount reports 0 until setList
        // supplies data.
        mAdapter = new MyAdapter(mLists);
        mListView.setAdapter(mAdapter);
        message_add = (TextView) findViewById(R.id.message_add);
        message_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The add button is matched by view identity rather than id; everything else is left to
        // the base class handler.
        if(v == message_add){
            Intent intent = new Intent(this,SchoolRepairAddMessageBlobActivity.class);
            intent.putExtra("type",1);
            // The extra "type" 1 goes to the add screen. Request code 1001 pairs with the check in
            // onActivityResult.
            startActivityForResult(intent,1001);
        }
    }

    class MyAdapter extends BaseAdapter{
        private List<MessageDetailSetting> list;
        public MyAdapter(List<MessageDetailSetting> list) {
            this.list = list;
        }

        public void setList(List<MessageDetailSetting> list){
            this.list = list;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return list == null? 0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null:list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(SchoolRepairMessageBlobSettingActivity.this).inflate(R.layout.item_num_and_name,null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final ToggleButton state = (ToggleButton) convertView.findViewById(R.id.state);
            if(list == null){
                convertView = null;
            }else{
                final MessageDetailSetting item = list.get(position);
                // The number column is 1-based, so position 0 is shown as "1".
                num.setText((position+1)+"");
                name.setText(item.getName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a name opens the same add screen in edit mode, passing the row's
                        // setting under the key "MessageDetailSetting". It is not started for a
                        // result, so the list refreshes through onResume.
                        startActivity(new Intent(SchoolRepairMessageBlobSettingActivity.this,SchoolRepairAddMessageBlobActivity.class).putExtra("MessageDetailSetting",item));
                    }
                });
                // The listener is removed before setChecked. Otherwise, binding a recycled row
                // would fire the previous item's listener and send an update the user never made.
                state.setOnCheckedChangeListener(null);
                state.setChecked(item.isEnable());
                state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The flag is written into the local item first, and the whole item is
                        // then sent. The row keeps the new state whatever the server replies,
                        // since the reply is only logged.
                        item.setEnable(isChecked);
                        updateMessageDetailSetting(item);
                    }
                });

                name.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mLists != null) {
                            final MessageDetailSetting messageDetailSetting = mLists.get(position);
                            AlertDialog.Builder builder=new AlertDialog.Builder(SchoolRepairMessageBlobSettingActivity.this);
                            builder.setMessage("是否删除？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A delete is sent only for a setting with a non-empty id;
                                    // otherwise the dialog just closes.
                                    if (messageDetailSetting != null && !TextUtils.isEmpty(messageDetailSetting.getId())){
                                        deleteMessageDetails(messageDetailSetting.getId());
                                    }
                                }
                            });
                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                        return true;
                    }
                });
            }
            return convertView;
        }
    }

    private void getMessageDetails() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET,"http://app-server.example:8080/api/app/repair/system/setting/getMessageDetails", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMessageDetails:" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // optInt returns 0 when "code" is missing, so a reply without a code takes the
                    // error branch instead of throwing.
                    if (object.optInt("code") == 200) {
                        // getJSONArray throws if "body" is absent or not an array. That lands in
                        // the catch and shows the data-error toast.
                        JSONArray array = object.getJSONArray("body");
                        mLists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), MessageDetailSetting.class);
                        mAdapter.setList(mLists);
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(object.optInt("code")+":"+object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    // The finally block makes sure the progress indicator is cleared even when
                    // parsing throws.
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(error + " " + msg);
            }
        });
    }

    private void deleteMessageDetails(String messageDetailId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("messageDetailId", messageDetailId);

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        // The id travels as a query parameter on an HTTP DELETE, with the token and user id.
        http.send(HttpRequest.HttpMethod.DELETE,"http://app-server.example:8080/api/app/repair/system/setting/deleteMessageDetailSetting", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMessageDetails:" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        stopProcess();
                        // After a successful delete, the list is fetched again rather than edited
                        // locally, so numbering and content match the server.
                        getMessageDetails();
                    }else{
                        stopProcess();
                        showCustomToast(object.optInt("code")+":"+object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("删除失败");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(error + " " + msg);
            }
        });
    }

    private void updateMessageDetailSetting(MessageDetailSetting item) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The setting goes in the request body as JSON, while the token, user and college ids stay
        // in the query string.
        params.setHeader("Content-Type","application/json");
        try {
            // The UTF-8 encoding is always available in Java, so the catch below exists only
            // because StringEntity declares the checked exception.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // The PUT response is only logged, and a failure is logged too, with no message to the
        // user.
        http.send(HttpRequest.HttpMethod.PUT, "http://app-server.example:8080/api/app/repair/system/setting/updateMessageDetailSetting", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, error+"  " +msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both codes: request 1001 from the add button and result 1002 from the add
        // screen. Any other return relies on onResume's reload.
        if(requestCode == 1001 && resultCode == 1002){
            getMessageDetails();
        }
    }
}

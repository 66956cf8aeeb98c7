/*
 * Shows nine repair-notification switches in a list, loads the user's current values from the
 * server and sends the edited values back. onCreate first fills the rows with built-in defaults.
 * It then issues a GET, and on success the rows are rebuilt from the returned setting object. Each
 * toggle writes into its row model, and also into that setting object once it exists. Tapping the
 * right title item sends the setting as JSON in a PUT, building it from the rows first if the GET
 * never produced one, and closes the screen when the server accepts it.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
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
import com.brabeno.app.model.RemindMessageSwitchSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校报修提示消息推送设置
 */
public class SchoolRepairNoticeSettingActivity extends NormalActivity {

    /**
     * Log tag used by every LogForYJP call in this class.
     */
    private String TAG = SchoolRepairNoticeSettingActivity.class.getSimpleName();

    /**
     * Rows currently shown. setViewState swaps in a new list and hands it to the adapter in the
     * same step, because the adapter keeps its own reference and updateMessageSwitchSetting reads
     * this field.
     */
    private List<Model> mList;
    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * Null until the GET returns code 200 with a non-null body. While non-null, toggles write
     * straight into it and it is sent unchanged on submit. While null, submit builds it from the
     * rows.
     */
    private RemindMessageSwitchSetting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_notice_setting);
        // initView must run first because initData sets the adapter on mListView. The GET runs
        // last so that mAdapter exists when setViewState calls it.
        initView();
        initData();
        getMessageSwitchSetting();
    }

    private void initView() {
        setTitle("提示消息设置");
        setRightTitle("提交");
        TextView tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvRight.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        mList = new ArrayList<>();
        // Each row id (1 to 9) is the key the toggle listener maps to a setting field. Each list
        // position (0 to 8) is what updateMessageSwitchSetting reads. Reordering or renumbering
        // these rows breaks one of the two mappings. Only row 5 starts switched on.
        mList.add(new Model(1, "审核", "等待承修单位受理", false));
        mList.add(new Model(2, "响应", "承修单位已经响应未派工", false));
        mList.add(new Model(3, "派工", "承修单位已经派工", false));
        mList.add(new Model(4, "维修中", "维修中", false));
        mList.add(new Model(5, "完工", "完工", true));
        mList.add(new Model(6, "关闭", "受理关闭", false));
        mList.add(new Model(7, "大维修", "所有大维修的单据", false));
        mList.add(new Model(8, "已返修", "回访不通过的报修单", false));
        mList.add(new Model(9, "评价", "已经评价", false));
        mAdapter = new MyAdapter(mList);
        mListView.setAdapter(mAdapter);
    }

    //获取学校报修消息推送设置
    private void getMessageSwitchSetting() {
        // The same three query parameters identify the session, user and college in both the GET
        // and the PUT.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/repair/system/setting/getMessageSwitchSetting",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getMessageSwitchSetting:" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // A code of 200 means success and "body" holds the setting JSON. If
                            // parsing yields null, setting stays null and the default rows remain
                            // on screen.
                            if (object.optInt("code") == 200) {
                                setting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), RemindMessageSwitchSetting.class);
                                if (setting != null) {
                                    setViewState();
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            // The finally block also dismisses the progress indicator when the
                            // JSONException path skips the earlier stopProcess calls.
                            stopProcess();
                        }
                    }

                    // Network or HTTP failure leaves setting and the rows as they were, so the
                    // default switches stay editable.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * Rebuilds all nine rows in the same id order, taking each state from the loaded setting. For
     * example, if isFinish() returns false, row 5 shows unchecked even though its default was on.
     */
    private void setViewState() {
        mList = new ArrayList<>();
        mList.add(new Model(1, "审核", "等待承修单位受理", setting.isCheck()));
        mList.add(new Model(2, "响应", "承修单位已经响应未派工", setting.isResponse()));
        mList.add(new Model(3, "派工", "承修单位已经派工", setting.isDispatch()));
        mList.add(new Model(4, "维修中", "维修中", setting.isRepairing()));
        mList.add(new Model(5, "完工", "完工", setting.isFinish()));
        mList.add(new Model(6, "关闭", "受理关闭", setting.isClose()));
        mList.add(new Model(7, "大维修", "所有大维修的单据", setting.isOverhaul()));
        mList.add(new Model(8, "已返修", "回访不通过的报修单", setting.isRework()));
        mList.add(new Model(9, "评价", "已经评价", setting.isEvaluate()));
        mAdapter.setmList(mList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right title item, labelled "提交", triggers a submit.
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                updateMessageSwitchSetting();
                break;
        }
    }

    //更新学校报修消息推送设置
    private void updateMessageSwitchSetting() {
        // Runs when the GET never filled setting. Toggles made in that state updated only the row
        // models, so the states are copied here by position. After this, setting stays non-null
        // and later toggles write into it directly.
        if (setting == null) {
            setting = new RemindMessageSwitchSetting();
            setting.setCheck(mList.get(0).isState());
            setting.setResponse(mList.get(1).isState());
            setting.setDispatch(mList.get(2).isState());
            setting.setRepairing(mList.get(3).isState());
            setting.setFinish(mList.get(4).isState());
            setting.setClose(mList.get(5).isState());
            setting.setOverhaul(mList.get(6).isState());
            setting.setRework(mList.get(7).isState());
            setting.setEvaluate(mList.get(8).isState());
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The body is the setting serialized to JSON, so the content type is declared as JSON.
        params.setHeader("Content-Type", "application/json");
        StringEntity entity = null;
        try {
            // If the encoding were rejected, the exception is only printed and no body entity is
            // set before the request is sent.
            entity = new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.PUT,
                "http://social.example:8080/api/app/repair/system/setting/updateMessageSwitchSetting",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "updateMessageSwitchSetting:" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // On success the screen closes. On any other code it stays open, so
                            // the user can retry with the same setting.
                            if (object.optInt("code") == 200) {
                                stopProcess();
                                showCustomToast("修改提示消息设置成功！");
                                finish();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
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

    /**
     * Binds each Model to a row layout holding a number, a name, a description and a toggle.
     */
    class MyAdapter extends BaseAdapter {

        private List<Model> mList;

        public MyAdapter(List<Model> mList) {
            this.mList = mList;
        }

        /**
         * Replaces the backing list and redraws every visible row from it.
         */
        public void setmList(List<Model> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list yields zero rows rather than an exception.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since rows have no separate stable key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new view is inflated only when there is none to recycle. The holder caches its
            // child views in the tag to avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(SchoolRepairNoticeSettingActivity.this).inflate(R.layout.item_school_repair_notice, null);
                holder = new ViewHolder();
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                holder.state = (ToggleButton) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Final so the listener can capture the Model for this position, keeping each toggle
            // tied to its own row object.
            final Model item = mList.get(position);
            holder.num.setText(item.getId() + "");
            holder.name.setText(item.getName());
            holder.description.setText(item.getDescription());
            // a recycled view still carries the previous row's listener
            holder.state.setOnCheckedChangeListener(null);
            // Setting the checked state before attaching the new listener means this programmatic
            // change triggers no model or setting write.
            holder.state.setChecked(item.isState());
            holder.state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row model is updated first, so a later submit that builds setting from
                    // the rows sees the change even while setting is null.
                    item.setState(isChecked);
                    if (setting == null) {
                        return;
                    }
                    // Maps the row id to its setting field. For example, switching off row 7 calls
                    // setOverhaul(false). Ids outside 1 to 9 change only the row model.
                    switch (item.getId()) {
                        case 1:
                            setting.setCheck(isChecked);
                            break;
                        case 2:
                            setting.setResponse(isChecked);
                            break;
                        case 3:
                            setting.setDispatch(isChecked);
                            break;
                        case 4:
                            setting.setRepairing(isChecked);
                            break;
                        case 5:
                            setting.setFinish(isChecked);
                            break;
                        case 6:
                            setting.setClose(isChecked);
                            break;
                        case 7:
                            setting.setOverhaul(isChecked);
                            break;
                        case 8:
                            setting.setRework(isChecked);
                            break;
                        case 9:
                            setting.setEvaluate(isChecked);
                            break;
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView num;
        TextView name;
        TextView description;
        ToggleButton state;
    }

    /**
     * One list row: its numeric id (shown as the row number and used as the field key), a short
     * name, a description and the on or off state of its switch.
     */
    class Model implements Serializable {

        private int id;
        private String name;
        private String description;
        private boolean state;

        public Model(int id, String name, String description, boolean state) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.state = state;
        }

        /**
         * Text form of the row for logging or debugging, listing all four fields.
         */
        @Override
        public String toString() {
            return "Model{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", state=" + state +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}

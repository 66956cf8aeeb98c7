/*
 * Shows and edits the list of managers for one premises. On creation it requests the current
 * managers and the post options. managerBeenList backs the adapter: it is refilled from the
 * server, extended with managers returned by the add screen, and trimmed after a confirmed
 * long-press delete. Rows edit their entry in place when the office time or post changes. Nothing
 * is saved until the save button posts the whole list, but deletes reach the server at once. Two
 * activity-wide flags make sure only edits the user started through a picker update the beans.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseMainManagerBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageGongyuManagerActivity extends NormalActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields, and every id must be present in the
     * inflated layout.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manager_lv)
    XSwipeMenuListView houseManagerLv;
    private MyAdapter adapter;
    private View addView;
    /**
     * Comes from the "item" extra; when it has a non-empty id, that id is used as the premises id
     * and premisesId below is ignored.
     */
    private HouseManageChildBean item;
    /**
     * Fallback premises id from the "premisesId" extra, used only when item is null or has no id.
     */
    private String premisesId;
    /**
     * The adapter reads this list directly, so each change must be followed by
     * notifyDataSetChanged. It is also the list upManagers sends and the list handed to the add
     * screen.
     */
    private ArrayList<HouseMainManagerBean> managerBeenList = new ArrayList<>();
    /**
     * Post options for the row picker, filled by getHouseManagerType; while the list is empty,
     * clicking a row's post does nothing.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    /**
     * ButterKnife.bind must run before initTitle and initViews because both use the bound views,
     * and the adapter is set before the requests start so their callbacks can notify it. The two
     * requests run independently, and each pairs showProcess with stopProcess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_gongyu_manager_layout);
        ButterKnife.bind(this);
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premisesId = getIntent().getStringExtra("premisesId");
        initTitle();
        initViews();
        getManagers();
        getHouseManagerType();
    }

    private void initViews() {
        // Footer row that acts as the add button; its clicks go to onClick.
        addView = LayoutInflater.from(this).inflate(R.layout.house_manager_layout_add_manager, null);
        houseManagerLv.addFooterView(addView);
        houseManagerLv.setPullLoadEnable(false);
        houseManagerLv.setPullRefreshEnable(false);
        // Row callbacks carry a type: 2 opens the employee's details with their employeeId, while
        // 3 (time edited) and 4 (post edited) store the bean back at its position. The adapter
        // passes managerBeenList.get(position) itself, so the set stores the same object again.
        adapter = new MyAdapter(new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, final int position, int type) {
                final HouseMainManagerBean mainManagerBean = (HouseMainManagerBean) item;
                switch (type) {
                    case 2:
                        startActivity(new Intent(HouseManageGongyuManagerActivity.this, ApartmentTeacherBasicInforActivity.class).putExtra("employeeId", mainManagerBean.getEmployeeId()));
                        break;
                    case 3:
                        managerBeenList.set(position, mainManagerBean);
                        break;
                    case 4:
                        managerBeenList.set(position, mainManagerBean);
                        break;
                }
            }
        });
        houseManagerLv.setAdapter(adapter);
        // A long press asks for confirmation and then deletes on the server; returning true marks
        // the long press as consumed.
        houseManagerLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                SimpleSureDialog(HouseManageGongyuManagerActivity.this, "删除", "确认删除吗?", new OnDialogClick() {
                    @Override
                    public void onClick(String msg) {
                        // list positions are offset by one from the data index
                        if (position - 1 >= 0 && position <= adapter.getCount()) {
                            // With three managers, positions 1 to 3 pass the check and read
                            // indexes 0 to 2; position 0, and anything above 3, is rejected.
                            HouseMainManagerBean houseMainManagerBean = adapter.getItem(position - 1);
                            if (position <= adapter.getCount() && houseMainManagerBean != null) {
                                // deleteById receives the data index, not the list position, and
                                // uses it to remove the entry once the server confirms.
                                deleteById(houseMainManagerBean.getId(), position - 1);
                            }
                        }
                    }
                });
                return true;
            }
        });
        addView.setOnClickListener(this);
    }


    /**
     * The second title line appears only when item has a non-empty name.
     */
    private void initTitle() {
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("公寓管理员");
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(item.getName());
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("保存");
        rightText.setOnClickListener(this);
    }

    /**
     * Back closes the screen and the save text uploads the current list. The footer opens the add
     * screen with request code 1101, passing item, premisesId, a title, the current managers and
     * the user's college id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            upManagers();
        } else if (v == addView) {
            startActivityForResult(new Intent(this, HouseManagerAddActivity.class).putExtra("item", item).putExtra("premisesId", premisesId).putExtra("title", "添加管理员").putExtra("managerBeenList", managerBeenList).putExtra("collegeId", AppConstants.USERINFO.getCollegeId()), 1101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 answered with result code 1102 is handled; the returned managers are
        // appended as they arrive, with no check against the existing entries.
        if (requestCode == 1101 && resultCode == 1102) {
            ArrayList<HouseMainManagerBean> list = (ArrayList<HouseMainManagerBean>) data.getSerializableExtra("houseManagers");
            for (HouseMainManagerBean houseMainManagerBean : list) {
                managerBeenList.add(houseMainManagerBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the managers of the premises. The id comes from item when it has one, otherwise from
     * premisesId; with neither, the screen shows a toast and closes before any request is sent.
     */
    private void getManagers() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getManagerByPremisesId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            params.addQueryStringParameter("premisesId", item.getId());
        } else {
            if (TextUtils.isEmpty(premisesId)) {
                stopProcess();
                showCustomToast("楼宇id为空");
                finish();
                return;
            } else {
                params.addQueryStringParameter("premisesId", premisesId);
            }

        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 with a body changes the list, and any other code leaves it as
                    // it was, with no message. The list is cleared just before it is refilled, so
                    // an empty body array empties the screen.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            managerBeenList.clear();
                            for (int i = 0; body != null && body.length() > 0 && i < body.length(); i++) {
                                //如果有数据，转实体类
                                managerBeenList.add(JSONBuilder.getBuilder().jsonToObject(body.getString(i), HouseMainManagerBean.class));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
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

    /**
     * Saves the full manager list for the premises in one POST. The premises id is chosen the same
     * way as in getManagers, but here a missing id only shows a toast.
     */
    private void upManagers() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/manager/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            params.addQueryStringParameter("premisesId", item.getId());
        } else {
            if (TextUtils.isEmpty(premisesId)) {
                showCustomToast("楼宇id为空");
                return;
            } else {
                params.addQueryStringParameter("premisesId", premisesId);
            }

        }
        // The body is JSON, so the content type is set to application/json; the user, token and
        // premises ids still go as query parameters.
        params.setHeader("Content-Type", "application/json");
        try {
            // The list goes through ListUtil.duplicateRemoval, is serialized, and becomes the
            // value of managerList, giving a body of the form {"managerList":[...]} encoded as
            // UTF-8.
            params.setBodyEntity(new StringEntity("{\"managerList\":" + JSONBuilder.getBuilder().toJson(ListUtil.duplicateRemoval(managerBeenList))
                    + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 shows the success toast; any other reply ends without a
                    // message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        showCustomToast("更新成功");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("更新失败");
            }
        });

    }


    /**
     * Keeps no copy of the data and reads managerBeenList on every call. Row edits are written
     * into the bean and reported through onAdapterClickListener with the type codes handled in
     * initViews.
     */
    class MyAdapter extends BaseAdapter {
        private OnAdapterClickListener onAdapterClickListener;

        public MyAdapter(OnAdapterClickListener onAdapterClickListener) {
            this.onAdapterClickListener = onAdapterClickListener;
        }

        @Override
        public int getCount() {
            return managerBeenList.size();
        }

        @Override
        public HouseMainManagerBean getItem(int position) {
            // Returns null only when the list is empty; getView and the long-press handler both
            // skip a null item.
            return managerBeenList.size() > 0 ? managerBeenList.get(position) : null;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled: a row is inflated and given a ViewHolder as its tag only when
         * convertView is null, and otherwise the holder is read back from the tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageGongyuManagerActivity.this).inflate(R.layout.house_manager_layout_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final HouseMainManagerBean item = getItem(position);
            if (item != null) {
                // The shown number is one-based, so the first manager shows 1.
                holder.houseManagerItemId.setText(position + 1 + "");
                if (!TextUtils.isEmpty(item.getEmployeeName())) {
                    holder.houseManagerItemName.setText(item.getEmployeeName());
                } else {
                    holder.houseManagerItemName.setText("");
                }
                // Clicking the name reports type 2, which opens the employee's details.
                holder.houseManagerItemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdapterClickListener.onClick(item, position, 2);
                    }
                });
                if (!TextUtils.isEmpty(item.getOfficeTime())) {
                    holder.houseManagerItemTime.setText(item.getOfficeTime());
                } else {
                    holder.houseManagerItemTime.setText("");
                }
                // Rows are recycled, so the previous bind's watcher is removed before this one is
                // added; the isChangeTime flag keeps the update to the edit the user started.
                holder.houseManagerItemTime.removeTextChangedListener(holder.timeWatcher);
                holder.timeWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The flag is set only by the click handler below. It is cleared first, so
                        // only the first text change after a pick is written into the bean and
                        // reported as type 3.
                        if (isChangeTime) {
                            isChangeTime = false;
                            item.setOfficeTime(holder.houseManagerItemTime.getText().toString());
                            onAdapterClickListener.onClick(item, position, 3);
                        }

                    }
                };
                holder.houseManagerItemTime.addTextChangedListener(holder.timeWatcher);
                holder.houseManagerItemTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChangeTime is shared by all rows, so while it is set no time picker
                        // opens on any row. showDateSelecterNormal receives the TextView whose
                        // text the watcher above reads.
                        if (!isChangeTime) {
                            isChangeTime = true;
                            showDateSelecterNormal(holder.houseManagerItemTime);
                        }

                    }
                });
                if (!TextUtils.isEmpty(item.getPostName())) {
                    holder.houseManagerItemZhiwei.setText(item.getPostName());
                } else {
                    holder.houseManagerItemZhiwei.setText("");
                }
                holder.houseManagerItemZhiwei.removeTextChangedListener(holder.zhiweiWatcher);
                holder.zhiweiWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Sets the bean's post from the TextView's tag parsed as an integer, so
                        // the picker must have stored one of the codes strings there before the
                        // text changes; the edit is reported as type 4.
                        if (ischangeZhiwei) {
                            ischangeZhiwei = false;
                            item.setPost(Integer.parseInt((String) holder.houseManagerItemZhiwei.getTag()));
                            onAdapterClickListener.onClick(item, position, 4);
                        }
                    }
                };
                holder.houseManagerItemZhiwei.addTextChangedListener(holder.zhiweiWatcher);
                holder.houseManagerItemZhiwei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds parallel arrays from the post options: index i holds the option's
                        // value as the shown name and its key as a string code, so key 3 gives
                        // codes[i] "3". A null option leaves both slots null, and nothing opens
                        // while a post edit is pending or before any options have loaded.
                        if (!ischangeZhiwei && premiseTypeBeanList != null && premiseTypeBeanList.size() > 0) {
                            String[] names = new String[premiseTypeBeanList.size()];
                            String[] codes = new String[premiseTypeBeanList.size()];
                            for (int i = 0; i < premiseTypeBeanList.size(); i++) {
                                if (premiseTypeBeanList.get(i) != null) {
                                    names[i] = premiseTypeBeanList.get(i).getValue();
                                    codes[i] = premiseTypeBeanList.get(i).getKey() + "";
                                }
                            }
                            ischangeZhiwei = true;
                            showNoReSelectDialog(names, codes, holder.houseManagerItemZhiwei);
                        }

                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the four row views bound by ButterKnife and the watchers currently attached to the
         * time and post views.
         */
        class ViewHolder {
            @Bind(R.id.house_manager_item_id)
            TextView houseManagerItemId;
            @Bind(R.id.house_manager_item_name)
            TextView houseManagerItemName;
            @Bind(R.id.house_manager_item_time)
            TextView houseManagerItemTime;
            @Bind(R.id.house_manager_item_zhiwei)
            TextView houseManagerItemZhiwei;
            TextWatcher timeWatcher;
            TextWatcher zhiweiWatcher;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Activity-wide rather than per row: a flag is set when a row opens its time or post picker
     * and cleared by that row's watcher on the next text change.
     */
    boolean isChangeTime;
    boolean ischangeZhiwei;

    /**
     * Loads the post options for the row picker. A non-empty body replaces premiseTypeBeanList,
     * while an empty array or a missing body keeps the old options and shows a toast. A reply with
     * another code shows the server's code and message when both are present.
     */
    private void getHouseManagerType() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/setting/apartment/manage/type/get";
        RequestParams params = HttpTools.getRequestParams();
        // This request takes the user id from the token info, not from the user info that
        // getManagers and upManagers use.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        //成功
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                            if (data != null) {
                                if (data.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(data);
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {

                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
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

    /**
     * Deletes one manager on the server by id. On code 200 it removes index position from
     * managerBeenList, where position is the data index computed in the long-press handler. Any
     * other code shows the server's message and keeps the row.
     */
    private void deleteById(String id, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = "http://server.example:8080/api/app/houseManage/deleteManagerById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("managerId", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code")) {
                        if (object.optInt("code") == 200) {
                            showCustomToast("删除成功");
                            //删除成功
                            managerBeenList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast(object.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });

    }
}

/*
 * Screen for the user's health parameters: it lists them from the server, adds and edits them
 * through AddHealthParamActivity, and deletes them from a swipe menu. onCreate binds the views,
 * sets isRefresh and makes the first fetch. getHealthParams fills categoryList, which the adapter
 * draws. The isRefresh and isLoadMore flags tell the fetch callback whether to replace or append
 * rows. Add, edit and delete each end in onRefresh, so after any change the list is reloaded from
 * the server rather than patched locally.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HealthParamConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    /**
     * Backing list for the adapter. Swipe-menu positions index straight into it, so it must match
     * what is on screen.
     */
    private List<HealthParameter> categoryList = new ArrayList<HealthParameter>();
    private FoodHPNAdapter adapter;
    /**
     * Reset to 1 on refresh and decremented when a load-more comes back empty or fails. The fetch
     * request does not send it.
     */
    private int currentPage = 1;
    /**
     * Set just before a fetch and cleared in the callback branch that stops the matching spinner.
     */
    private boolean isRefresh = false;// 是否刷新中（下拉）
    private boolean isLoadMore = false;// 是否加载中（上拉）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_param_config_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Must be set before the first fetch. With both flags false, a successful response runs
        // neither the replace branch nor the append branch, and the list stays empty.
        isRefresh = true;
        getHealthParams("");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("身体主要健康指标设置");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks from the back button, and later add_btn, go to onClick below.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        // Hidden, but still given the listener; onClick only reacts to leftButton and add_btn.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();

        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        // Every row gets the two-item menu that creator builds.
        category_list.setMenuCreator(creator);

        // listener item click event
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the order the creator added items: 0 is edit, 1 is delete.
                switch (index) {
                    case 0://编辑
                        HealthParameter healthParameter = categoryList.get(position);
                        Intent intent = new Intent(HealthParamConfigActivity.this, AddHealthParamActivity.class);
                        // An existing parameter carries its id. onActivityResult uses an empty id
                        // to tell a new entry from an edited one.
                        intent.putExtra("hp", healthParameter);
                        // Add and edit share request code 1000, so onActivityResult handles both
                        // the same way.
                        startActivityForResult(intent, 1000);
                        break;
                    case 1://删除
                        // Taken at swipe time and made final so the dialog's listener deletes this
                        // row even if the list changes before confirmation.
                        final HealthParameter healthParameter1 = categoryList.get(position);
                        // One other-button, "删除", is passed, and the listener below only acts on
                        // position 0, the first entry of that array.
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, HealthParamConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // Deletes by id. On success the delete callback reloads
                                        // the list.
                                        deleteHealthParam(healthParameter1.getId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Compared by identity with the bound view fields.
        if (v == leftButton) {
            finish();
        } else if (v == add_btn) {
            startActivityForResult(new Intent(this, AddHealthParamActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "hp" extra is only read when the child screen returns RESULT_OK for request 1000.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            HealthParameter healthParameter = (HealthParameter) data.getSerializableExtra("hp");
            // An empty id marks a new parameter. Only new ones are checked against existing names;
            // edits skip the check.
            if (healthParameter != null && TextUtils.isEmpty(healthParameter.getId())) {
                //表示终于新增数据
                for (HealthParameter hp : categoryList) {
                    // Exact equals match: with "血压" already listed, adding another "血压" shows a
                    // toast and sends nothing.
                    if (hp.getName().equals(healthParameter.getName())) {
                        showCustomToast("已经有该参数了");
                        return;
                    }
                }
            }
            // New and edited parameters are both posted through the same save call.
            if (healthParameter != null) AddHealthParam(healthParameter);
        }
    }

    private void getHealthParams(String search) {
        // Each showProcess here is matched by stopProcess in both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user and token ids come from the shared token info and go in the query string, as in
        // the add and delete calls.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Only sent when non-empty; every call in this class passes "".
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/app/repast/health/parameter/get",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as success. Anything else shows the
                            // server message and stops whichever spinner is running.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                // body holds a JSON array that is parsed into HealthParameter
                                // objects.
                                List<HealthParameter> userList = JSONBuilder.getBuilder().jsonToObjects(
                                        obj.getString("body"), HealthParameter.class);
                                if (userList != null && userList.size() > 0) {
                                    // Refresh replaces the rows and load-more appends them. Both
                                    // flags are checked independently, and each one is cleared
                                    // once handled.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty result on refresh clears the list. For example,
                                    // deleting the only parameter reloads to an empty body and
                                    // leaves no rows.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // Undoes the page step for a load-more that returned
                                        // nothing.
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;

                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }

                        } catch (Exception e) {
                            // Any parse problem lands here, such as a missing "code" key. The
                            // flags are reset so the next pull can start.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On network failure the spinner is stopped and its flag cleared before
                        // the toast, so the list can be pulled again.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Posts the parameter as a JSON body to the save endpoint, then reloads the list if the server
     * answers code 200.
     */
    private void AddHealthParam(HealthParameter vo) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            // The whole object is serialized and sent as a UTF-8 JSON body, with the matching
            // Content-Type header.
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example:8080/api/app/repast/health/parameter/save",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // Success triggers onRefresh, which checks the network, resets the
                            // page and fetches again.
                            if (200 == code) {
                                showCustomToast("提交成功！");
                                HealthParamConfigActivity.this.onRefresh();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });
    }

    /**
     * typeId is the parameter's id and is sent as a query parameter on a DELETE request.
     */
    private void deleteHealthParam(String typeId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", typeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://server.example:8080/api/app/repast/health/parameter/delete",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            if (200 == code) {
                                showCustomToast("删除成功！");
                                // Reloads the list from the server instead of removing the row
                                // locally.
                                HealthParamConfigActivity.this.onRefresh();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }


    @Override
    public void onRefresh() {
        // With no network, the refresh spinner is stopped at once and no request is made; the
        // flags are left as they were.
        if (!NetworkState.hasInternet(HealthParamConfigActivity.this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // The flag is set before the fetch so its callback takes the replace path.
            isRefresh = true;
            currentPage = 1;
            getHealthParams("");
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this changes neither isLoadMore nor currentPage.
        if (!NetworkState.hasInternet(HealthParamConfigActivity.this)) {
            showCustomToast("当前无可用网络");
        }
    }

    /**
     * Reads categoryList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, not the parameter's id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given, but looks up the child views
            // again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(HealthParamConfigActivity.this).inflate(
                        R.layout.health_params_item_layout, null);
            }
            TextView sort_tv = ((TextView) convertView.findViewById(R.id.sort_tv));
            TextView name_tv = ((TextView) convertView.findViewById(R.id.name_tv));
            TextView unit_tv = ((TextView) convertView.findViewById(R.id.unit_tv));
            TextView low_tv = ((TextView) convertView.findViewById(R.id.low_tv));
            TextView high_tv = ((TextView) convertView.findViewById(R.id.high_tv));
            TextView ele_tv = ((TextView) convertView.findViewById(R.id.ele_tv));
            TextView desc_tv = ((TextView) convertView.findViewById(R.id.desc_tv));
            final HealthParameter foodCategory = categoryList.get(position);
            sort_tv.setText(foodCategory.getNumber());
            name_tv.setText(foodCategory.getName());
            unit_tv.setText(foodCategory.getUnit());
            // Appending "" turns the limit values into strings before they are shown.
            low_tv.setText(foodCategory.getLowerLimit() + "");
            high_tv.setText(foodCategory.getUpperLimit() + "");
            // A null element is shown as "--".
            ele_tv.setText(foodCategory.getElement() == null ? "--" : foodCategory.getElement());
            desc_tv.setText(foodCategory.getDesc());
            return convertView;
        }
    }

    /**
     * Builds the same two items for every row, each 120 wide through dp2px: a green edit item
     * first and a red delete item second. That order gives the indices onMenuItemClick switches
     * on.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(editItem);
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // Added second, so delete is index 1 in onMenuItemClick.
            menu.addMenuItem(deleteItem);
        }
    };
}

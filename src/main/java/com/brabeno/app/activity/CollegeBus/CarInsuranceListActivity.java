/*
 * Shows one car's insurance records in a pull-to-refresh swipe list and lets the user add, edit,
 * delete or open them. onCreate reads carId and readOnly from the launching intent and stops if
 * carId is empty; otherwise initViews ties the list view to carInsuranceList through
 * CarInsuranceListAdapter. Every onResume calls getData, which replaces the shared list's contents
 * with the server's body array and notifies the adapter. A delete sends a request and, on success,
 * reloads through onRefresh, which calls getData again. In read-only mode there is no swipe menu
 * or add button, and the detail screen gets a readOnly flag.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.NormalActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInsuranceListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener{

    /**
     * Hidden in read-only mode; its clicks reach onClick at the end of the class.
     */
    private TextView btn_add;//添加按钮

    private XSwipeMenuListView listView;
    private CarInsuranceListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so getData clears and refills it in place
     * rather than replacing it, and the adapter sees the change after notifyDataSetChanged.
     */
    private List<CarInsurance> carInsuranceList = new ArrayList<>();

    /**
     * Car whose insurance is listed; sent as a query parameter when loading and passed on to the
     * add screen. An empty or missing value ends the activity in onCreate.
     */
    private String carId = "";
    /**
     * When true, swipe edit and delete and the add button are not offered, and the flag is
     * forwarded to the detail screen.
     */
    private boolean isReadOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_list);
        carId = getIntent().getStringExtra("carId");
        isReadOnly = getIntent().getBooleanExtra("readOnly",false);
        // initViews runs only when a car id was passed; without one a toast is shown and finish is
        // called, so the views and adapter are never set up.
        if(!TextUtils.isEmpty(carId)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so records added or edited in
        // CarInsuranceAddActivity show after returning here.
        getData();
    }

    private void initViews(){
        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Pulling down calls onRefresh; the load-more footer is hidden because the whole list
        // comes back from one request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new CarInsuranceListAdapter(context,carInsuranceList);
        listView.setAdapter(adapter);

        // Swipe menu only when editable. Menu index 0 is the edit button and 1 the delete button,
        // matching the order items are added in create and the cases in the click listener below.
        if(!isReadOnly) {
            // create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "编辑" item
                    SwipeMenuItem modifyItem = new SwipeMenuItem(
                            context);
                    // set item background
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // set item width
                    modifyItem.setWidth(dp2px(90));
                    // set item title
                    modifyItem.setTitle("编辑");
                    // set item title fontsize
                    modifyItem.setTitleSize(14);
                    // set item title font color
                    modifyItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(modifyItem);

                    // create "删除" item
                    SwipeMenuItem delItem = new SwipeMenuItem(
                            context);
                    // set item background
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    delItem.setWidth(dp2px(90));
                    // set item title
                    delItem.setTitle("删除");
                    // set item title fontsize
                    delItem.setTitleSize(14);
                    // set item title font color
                    delItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(delItem);

                }
            };
            // set creator
            listView.setMenuCreator(creator);


            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position is used directly as an index into carInsuranceList, the list the
                    // adapter shows.
                    final CarInsurance insurance = carInsuranceList.get(position);
                    switch (index) {
                        case 0:
                            // Editing reuses the add screen, passing the existing record as the
                            // insurance extra along with the car id.
                            startActivity(new Intent(context,CarInsuranceAddActivity.class)
                            .putExtra("carId",carId)
                            .putExtra("insurance",insurance));
                            break;
                        case 1:
                            // The confirmation dialog is shown first; its confirm button then
                            // deletes by the record's id and closes the dialog, while cancel only
                            // closes it.
                            CustomDialog(context, "提示", "是否删除该保险信息？", 0);
                            okButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doDelete(insurance.getId());
                                            dialog.dismiss();
                                        }
                                    });
                            cancelButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                            break;
                    }
                }
            });
        }else{
            btn_add.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is read through the adapter view; readOnly is only added when true,
                // so otherwise the detail screen sees no such extra.
                CarInsurance insurance = (CarInsurance) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CarInsuranceDetailActivity.class);
                intent.putExtra("insurance",insurance);
                if (isReadOnly) {
                    intent.putExtra("readOnly",true);
                }
                startActivity(intent);
            }
        });

    }


    @SuppressWarnings({ "static-access" })
    private void getData(){
        // Without a connection no request is made; only a toast is shown and the list keeps its
        // current contents.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The query carries the user id from the global token info and this car's id.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carId);
            http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/schoolcar/getInsuranceByCarId",
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The reply is parsed as a JSON object whose numeric code must be 200;
                            // e.g. {"code":200,"body":[...]} fills the list, while any other code
                            // shows the code and message in a toast.
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if(object.optInt("code") == 200){
                                    // getJSONArray throws JSONException when body is missing or
                                    // not an array; the catch then only stops the progress
                                    // indicator and leaves the list unchanged.
                                    JSONArray obj = object.getJSONArray("body");
                                    List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarInsurance.class);
                                    stopProcess();
                                    // Cleared before adding, so a null or empty parse result
                                    // leaves the screen empty rather than showing the previous
                                    // records.
                                    carInsuranceList.clear();
                                    if(list != null && list.size() > 0){
                                        carInsuranceList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Deletes one insurance record on the server by id, sending the token id and user id as well;
     * unlike getData it makes no connection check first.
     */
    private void doDelete(String id){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://app-server.example:8080/api/app/schoolcar/deleteInsurance",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress is stopped before parsing, so a malformed reply still clears
                        // the indicator; a JSONException is only printed.
                        stopProcess();

                        Log.d("Info", "car insurance do delete***"
                                + responseInfo.result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // After a successful delete the whole list is reloaded through
                                // onRefresh, which also updates the refresh time label, instead of
                                // removing the row locally.
                                onRefresh();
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


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            // The label shows month-day followed by hour:minute:second of the moment the refresh
            // started.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            String refreshTime = format.format(new Date());
            listView.setRefreshTime(refreshTime);
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right after the request is sent, not when it finishes, so the pull
        // header closes while the progress indicator from getData may still show.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load more is hidden in initViews; this just ends any load-more state at once since all
        // records arrive in one request.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The parent's handling runs first; the add button opens the add screen with only the car
        // id, so a new record is created there.
        super.onClick(v);

        switch (v.getId()){
            case R.id.btn_add:
                startActivity(new Intent(context,CarInsuranceAddActivity.class)
                    .putExtra("carId",carId));
                break;
        }

    }
}

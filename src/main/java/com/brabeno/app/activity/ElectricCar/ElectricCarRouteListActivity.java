/*
 * Shows the electric-car routes of the current college in a pull-to-refresh swipe list, in one of
 * two modes chosen by the "isSelect" extra. In normal mode a swipe reveals a delete action,
 * tapping a row opens the route editor, and the header buttons lead to station management and
 * route creation; stations are fetched too because both editors need them. In select mode those
 * controls are hidden and tapping a row returns it to the caller. onResume reloads on every
 * return, and routeList is shared by reference with the adapter, so each reload clears and refills
 * that same list before notifyDataSetChanged.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线列表
 *
 */
public class ElectricCarRouteListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_station_mgr)
    TextView btnStationMgr;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add_route)
    TextView btnAddRoute;

    /**
     * The adapter holds this same list object, so it must be cleared and refilled rather than
     * replaced; being an ArrayList also lets it pass as a Serializable extra.
     */
    private List<CarSchedule> routeList = new ArrayList<CarSchedule>();
    /**
     * Loaded only outside select mode, where it is handed to the route and station editors.
     */
    private List<Station> stationList = new ArrayList<Station>();
    private RouteListAdapter adapter;
    private boolean isSelect = false;//是否选择行车路线模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_route_list);
        // Read before initViews, which branches on it, and not changed afterwards.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up routes and stations changed in the editor screens started from
        // this one; stations are skipped in select mode because nothing there uses them.
        if (!isSelect) {
            getStationsData();
        }
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Pull-to-refresh reaches onRefresh through this listener; the load-more footer is hidden
        // and onLoadMore only closes it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);

        if (!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem delItem = new SwipeMenuItem(context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // dp2px turns 90 density-independent pixels into device pixels so the delete
                    // button keeps the same physical width on every screen.
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("删除");
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);

                    // add to menu
                    menu.addMenuItem(delItem);
                }
            };

            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Only one menu item is created, so index 0 is the delete action and any other
                    // index does nothing.
                    switch (index) {
                        case 0:
                            // delete
                            final CarSchedule route = routeList.get(position);
                            CustomDialog(context, "提示", "是否删除该路线？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // doDelete only sends the request; the list is reloaded from
                                    // its success callback, not here.
                                    doDelete(route.getId());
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
        } else {
            // Select mode hides the add and station buttons and installs no swipe menu, so rows
            // can only be picked.
            tvTitle.setText("选择行车路线");
            btnAddRoute.setVisibility(View.GONE);
            btnStationMgr.setVisibility(View.GONE);
        }

        adapter = new RouteListAdapter(context, routeList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken through the list view rather than from routeList directly, so
                // the position is resolved by the list view's own adapter.
                CarSchedule item = (CarSchedule) parent.getItemAtPosition(position);
                if (isSelect) {
                    Intent intent = new Intent();
                    // The chosen schedule goes back to the caller as the "selected" result extra
                    // and the screen closes.
                    intent.putExtra("selected", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The editor gets the tapped route plus the full route and station lists; the
                    // Serializable casts rely on both fields being ArrayList instances.
                    Intent intent = new Intent(context, ElectricCarRouteSettingActivity.class);
                    intent.putExtra("route", item);
                    intent.putExtra("routes", (Serializable) routeList);
                    intent.putExtra("stations", (Serializable) stationList);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection only a toast is shown and the existing rows stay.
        if (NetworkState.hasInternet(this)) {
            //获取系统时间
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date = format.format(new Date());
            listView.setRefreshTime(date);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after getData starts its request, so the pull header closes at once while the
        // progress indicator from getData stays until the reply arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    private void getData() {
        // Without internet no request is made and the current rows remain untouched.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // userId, tokenId and collegeId come from shared AppConstants state, so TOKENINFO must
            // be set before this screen opens; type is a fixed value.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("type", "3");
            http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/schoolcar/getSchedule",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 counts as success; any other code shows the code
                                // and server message from the same reply.
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarSchedule.class);
                                    stopProcess();
                                    // routeList is cleared even when the body is empty or the
                                    // mapper returns null, so removed routes disappear instead of
                                    // lingering.
                                    routeList.clear();
                                    if (list != null && list.size() > 0) {
                                        routeList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }

                            } catch (JSONException e) {
                                // A malformed reply only closes the progress indicator; routeList
                                // keeps its previous rows and no message is shown.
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
     * 获取站点列表
     */
    private void getStationsData() {
        // Unlike getData this checks no network state and shows no progress; it runs alongside
        // getData from onResume, so either reply may arrive first.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/schoolcar/getAllBatteryCarStations",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
                                stopProcess();
                                stationList.clear();
                                if (list != null && list.size() > 0) {
                                    stationList.addAll(list);
                                } else {
                                    // An empty station list sends the user straight to station
                                    // setup; on return onResume fetches both lists again.
                                    Intent intent = new Intent(context, ElectricCarStationSettingActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                showCustomToast("获取站点" + object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        showCustomToast("获取站点数据失败,稍后请重试");
                    }
                });
    }


    /**
     * 删除行车时间表
     */
    private void doDelete(String id) {
        // Sent as an HTTP DELETE with the id as a query parameter; the callback is typed to
        // String, so result is parsed directly as JSON.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://app.example:8080/api/app/schoolcar/deleteSchedule", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "ele car route do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // onRefresh reloads the list from the server rather than removing the row
                        // locally, so routeList matches the server after a delete.
                        onRefresh();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; progress was already closed above.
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

    class RouteListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        private List<CarSchedule> list;

        /**
         * Keeps the caller's list itself, not a copy, so changes made to routeList show after
         * notifyDataSetChanged.
         */
        public RouteListAdapter(Context context, List<CarSchedule> list) {
            super();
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
            ViewHolder holder = new ViewHolder();
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.ele_car_route_list_item, parent, false);
                holder.viaStations = (TextView) convertView
                        .findViewById(R.id.via_station);
                holder.index = (TextView) convertView
                        .findViewById(R.id.index);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CarSchedule schedule = list.get(position);
            holder.viaStations.setText(schedule.getViaStation());
            holder.index.setText(schedule.getName() + ":");
            List<CarWayStation> stops = schedule.getCarWayStations();
            // Stops are joined in order with arrows and the trailing arrow is cut: stops A, B, C
            // build "A→B→C→" and end as "A→B→C". No stops gives an empty line.
            if (stops != null && stops.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < stops.size(); i++) {
                    sb.append(stops.get(i).getName() + "→");
                }
                if (sb.toString().endsWith("→")) {
                    sb.deleteCharAt(sb.lastIndexOf("→"));
                }
                holder.viaStations.setText(sb.toString());
            } else {
                holder.viaStations.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            public TextView viaStations;
            public TextView index;
        }

        /**
         * Appends without notifying, so notifyDataSetChanged must follow for the new rows to
         * appear.
         */
        public void addItemLast(List<CarSchedule> datas) {
            list.addAll(datas);
        }
    }


    /**
     * Reached through the debouncing listeners set up by the binder, which forwards all three
     * buttons here.
     */
    @OnClick({R.id.back, R.id.btn_station_mgr, R.id.btn_add_route})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_station_mgr://跳转站点设置界面
                // The station editor receives the current list, which is still empty if the
                // station request has not answered yet.
                Intent intent = new Intent(context, ElectricCarStationSettingActivity.class);
                intent.putExtra("stations", (Serializable) stationList);
                startActivity(intent);
                break;
            case R.id.btn_add_route://跳转路线规划界面
                // Adding a route needs at least one station; a tap before the station reply
                // arrives also shows this prompt.
                if (stationList != null && stationList.size() > 0) {
                    Intent rintent = new Intent(context, ElectricCarRouteSettingActivity.class);
                    rintent.putExtra("routes", (Serializable) routeList);
                    rintent.putExtra("stations", (Serializable) stationList);
                    startActivity(rintent);
                } else {
                    showCustomToast("请先设置站点");
                }
                break;
        }
    }
}

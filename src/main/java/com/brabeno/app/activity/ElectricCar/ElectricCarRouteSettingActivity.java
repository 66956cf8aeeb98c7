/*
 * Lets the user build or edit an electric-car route as an ordered list of way stations and submit
 * it as JSON. onCreate reads an optional existing route, the selectable stations and the other
 * known routes from the intent. A multi-select dialog writes the chosen station ids into a hidden
 * text view, and that view's watcher turns new ids into way stations. The shared wayStationList
 * backs the draggable list adapter, which reorders and deletes entries in place; the save handler
 * validates the list, numbers its entries and posts it.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.lunger.draglistview.DragListAdapter;
import com.lunger.draglistview.DragListView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricCarRouteSettingActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.hide_selected_stations)
    TextView hideSelectedStations;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    DragListView listView;
    @Bind(R.id.btn_add_station)
    TextView btnAddStation;

    /**
     * Stations the user may pick from, filled once from the intent. staNames and staIds mirror it
     * index by index and stay null when the intent has no stations, so each dialog call checks
     * this list first.
     */
    private List<Station> stationsList = new ArrayList<>();
    /**
     * The route being edited, or null when creating one; the save handler passes it on, so an edit
     * rewrites this object instead of a fresh one.
     */
    private CarSchedule route = null;
    private String[] staNames;
    private String[] staIds;
    private StationListAdapter adapter;
    /**
     * Ordered stops of the route being built. The adapter reads it directly for its count, items
     * and rows, and the save handler numbers and serializes it, so any change must be followed by
     * notifyDataSetChanged.
     */
    private List<CarWayStation> wayStationList = new ArrayList<>();
    private List<CarSchedule> routeList = new ArrayList<>();//用来校验路线名称的唯一性
    @Bind(R.id.et_route_name)
    EditText etRouteName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_route_setting);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before initViews because that method branches on whether a route was passed.
        route = (CarSchedule) getIntent().getSerializableExtra("route");
        initViews();
    }

    private void initViews() {
        // Binding comes first: every later step touches the bound views, and the dialog opened
        // below writes into hideSelectedStations.
        ButterKnife.bind(this);
        List<Station> staList = (List<Station>) getIntent().getSerializableExtra("stations");
        if (staList != null && staList.size() > 0) {
            stationsList.addAll(staList);
            staNames = new String[stationsList.size()];
            staIds = new String[stationsList.size()];
            for (int i = 0; i < stationsList.size(); i++) {
                Station station = stationsList.get(i);
                staNames[i] = station.getStation();
                staIds[i] = station.getId();
            }
        }
        if (route != null){
            List<CarWayStation> carWayStationList = route.getCarWayStations();
            if (carWayStationList!=null && carWayStationList.size()>0){
                wayStationList.addAll(carWayStationList);
            }
            etRouteName.setText(route.getName());
        }else {
            // A new route opens the station picker at once. The picker's submit can only run after
            // this method returns, so the text watcher added further down is already attached by
            // then.
            if (stationsList != null && stationsList.size() > 0) {
                showMultipleSelectStationDialog(staNames, staIds, hideSelectedStations);
            }
        }

        List<CarSchedule> routes = (List<CarSchedule>) getIntent().getSerializableExtra("routes");
        if (routes!=null && routes.size()>0){
            routeList.addAll(routes);
        }
        // The adapter is given an empty title list; its own overrides take the count and items
        // from wayStationList instead.
        adapter = new StationListAdapter(context, new ArrayList<>());
        listView.setDragListAdapter(adapter);
        listView.setItemFloatColor("#00ffffff"); //设置拖拽效果颜色为透明
        // Each time the dialog's submit sets this text, the newly chosen stations are appended to
        // the route.
        hideSelectedStations.addTextChangedListener(new TextWatcher() {
            private String previous = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the old selection before the dialog's submit replaces it, so
                // afterTextChanged can compare the two.
                previous = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //将选择的站点显示出来
                if (!TextUtils.isEmpty(s.toString())) {
                    // The hidden view holds the dialog result as comma-separated station ids. Ids
                    // already in the previous selection are skipped, so only newly picked
                    // stations append a new way station.
                    String[] ids = s.toString().split(",");
                    // Example: previous "1,2" and new "1,2,3" append only station 3. An id dropped
                    // in the dialog leaves its way station in the list, because removal happens
                    // only through a row's delete button. On the first submit, previous is empty
                    // and matches no id.
                    List<String> previousIds = Arrays.asList(previous.split(","));
                    if (ids != null && ids.length > 0) {
                        for (int i = 0; i < ids.length; i++) {
                            if (previousIds.contains(ids[i])) {
                                continue;
                            }
                            // Each id is matched against every available station; the new
                            // CarWayStation copies the name and coordinates but not the station
                            // id.
                            for (Station station : stationsList) {
                                if (ids[i].equals(station.getId())) {
                                    CarWayStation ways = new CarWayStation();
                                    ways.setName(station.getStation());
                                    ways.setLatitude(station.getLatitude());
                                    ways.setLongitude(station.getLongitude());
                                    wayStationList.add(ways);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.btn_save, R.id.btn_add_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_save:
                String routeName = etRouteName.getText().toString().trim();
                // Checks run in order: a non-empty name, at least two stops, then a name not used
                // by any other known route. The first failure shows a toast and stops the save.
                if (TextUtils.isEmpty(routeName)){
                    showCustomToast("路线名称不能为空");
                    break;
                }
                if (wayStationList.size() < 2) {
                    showCustomToast("至少要设置两个站点");
                    break;
                }
                if (routeList!=null && routeList.size()>0){
                    for (CarSchedule s:routeList){
                        // The route being edited is skipped by id, so keeping its own name passes.
                        // For example, editing route 5 named "A" while routeList also holds route
                        // 5 "A" is not a clash.
                        if (route != null && s.getId().equals(route.getId())){
                            continue;
                        }
                        if (s.getName().equals(routeName)){
                            showCustomToast("路线名称【" + routeName + "】已存在");
                            return;
                        }
                    }
                }
                // Sort numbers follow the current list order, which dragging may have changed:
                // three stops get "0", "1" and "2".
                for (int i=0;i<wayStationList.size();i++){
                    wayStationList.get(i).setSortNum(i+"");
                }
                // If the first and last stations differ in latitude or longitude, the first
                // station object is appended again so the saved line ends where it starts. This
                // runs after sort numbers are set, so the appended copy keeps sort number "0"; it
                // is removed again once the request body has been built.
                boolean closed = false;
                // doSaveSchedule serializes the body before it returns, even though the network
                // reply arrives later, which is why the closing entry can be removed right after
                // the call.
                if (wayStationList.get(0).getLatitude() != wayStationList.get(wayStationList.size()-1).getLatitude() || wayStationList.get(0).getLongitude() != wayStationList.get(wayStationList.size()-1).getLongitude()){
                    wayStationList.add(wayStationList.get(0)); //首尾站点经纬度不同时，补上首站连接成闭合线路
                    closed = true;
                }
                if (route != null) {
                    doSaveSchedule(route);
                } else {
                    doSaveSchedule(null);
                }
                if (closed) {
                    wayStationList.remove(wayStationList.size() - 1);
                }
                break;
            case R.id.btn_add_station:
                // Rapid double taps are ignored. The picker receives the current hidden-view text,
                // which is the last submitted selection.
                if (!UIUtil.isFastDoubleClick()) {
                    if (stationsList != null && stationsList.size() > 0) {
                        showMultipleSelectStationDialog(staNames, staIds, hideSelectedStations);
                    } else {
                        showCustomToast("没有可用站点");
                    }
                }

                break;
        }
    }

    /**
     * 新增、修改路线
     */
    private void doSaveSchedule(CarSchedule cs) {

        // Builds and posts the route. With a null argument a new CarSchedule is filled in;
        // otherwise the edited route object is overwritten with the current name, the fixed type
        // value, the college and the live wayStationList, which it keeps referencing. The progress
        // indicator shown here is closed in both the success and the failure callback.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token, user and college ids travel as query parameters, while the route itself goes in
        // the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (cs == null) {
            cs = new CarSchedule();
        }
        cs.setName(etRouteName.getText().toString().trim());
        cs.setType(3);
        cs.setCollegeId(AppConstants.indexCollegeId);
        cs.setCarWayStations(wayStationList);
        params.setHeader("Content-Type", "application/json");
        try {
            // toJson runs now, so the body reflects wayStationList at this moment, including any
            // closing copy the caller appended.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cs), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(cs).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // http.send returns at once; the callbacks run when the request starts, completes or
        // fails.
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/insertSchedule", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert ele car route **************************"
                        + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success and closes the screen. Any other code is
                    // shown with the server's message, and the user stays on the screen to retry.
                    // A body that is not JSON, or that lacks an int code, lands in the catch with
                    // no toast.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("保存成功");
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code")+ " : "+obj.optString("message"));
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
        });
    }

    /**
     * Opens a dialog that lists the names alongside their codes. Both arrays must be non-null,
     * because each is copied element by element. The submit button writes the adapter's selected
     * codes into textView as text and tag, and that is what triggers the route's text watcher.
     */
    public void showMultipleSelectStationDialog(String[] names, String[] codes, final TextView textView) {

        ArrayList<String> nameli = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            nameli.add(names[i]);
        }

        ArrayList<String> codeli = new ArrayList<String>();
        for (int i = 0; i < codes.length; i++) {
            codeli.add(codes[i]);
        }

        @SuppressWarnings("unchecked")
        final ArrayList<String> nl = (ArrayList<String>) nameli.clone();

        @SuppressWarnings("unchecked")
        final ArrayList<String> cl = (ArrayList<String>) codeli.clone();


        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.multiple_dropdown_list_view, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(layout, layoutParams);
        dialog.show();

        // The current text, which is the last submitted selection, is handed to the adapter along
        // with the two lists.
        final String originStr = textView.getText().toString();
        final ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);

        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(
                this, nl, cl, originStr);
        listv.setAdapter(adapter);

        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view
                        .getTag();
                // 改变CheckBox及其状态
                if (!holder.cb.isChecked()) {
                    // The checked state lives in the adapter's static selection map, keyed by list
                    // position, with checkedNum kept in step. The map is updated from the
                    // checkbox's old state before toggle flips it.
                    MultipleSelectListAdapter.getIsSelected().put(position, true);
                    adapter.checkedNum++;
                } else {
                    MultipleSelectListAdapter.getIsSelected().put(position, false);
                    adapter.checkedNum--;
                }
                holder.cb.toggle();
            }
        });

        TextView btn_submit = (TextView) layout.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged even when the result is empty; in that
                // case the watcher does nothing.
                textView.setText(adapter.getSelectedCodeResult());
                textView.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }

    /**
     * Drag-and-drop list adapter that shows wayStationList directly, numbering rows from 1 and
     * putting a delete button on each.
     */
    class StationListAdapter extends DragListAdapter {
        public StationListAdapter(Context context,
                                  ArrayList<String> arrayTitles) {
            super(context, arrayTitles);
        }

        @Override
        public int getCount() {
            return wayStationList.size();
        }

        @Override
        public Object getItem(int position) {
            return wayStationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void update(int start, int end) {
            // Moves the entry at start to end. It is removed first, so end is an index in the
            // shortened list, and a negative end simply deletes the entry. For example, stops
            // A,B,C with update(0,2) become B,C,A.
            CarWayStation data = wayStationList.get(start);
            wayStationList.remove(start);
            if (end >= 0) {
                wayStationList.add(end, data);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and position is captured for the delete
            // handlers below.
            View view = LayoutInflater.from(ElectricCarRouteSettingActivity.this.context).inflate(
                    R.layout.station_list_item, null);
            TextView seq = (TextView) view.findViewById(R.id.item_seq);
            TextView name_tv = (TextView) view.findViewById(R.id.item_name);
            TextView delBtn = (TextView) view.findViewById(R.id.item_del_btn);
            delBtn.setVisibility(View.VISIBLE);
            CarWayStation module = wayStationList.get(position);
            seq.setText((position + 1) + "");
            name_tv.setText(module.getName());

            delBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops any drag that starts on the delete button; returning false lets the
                    // click still be delivered.
                    listView.stopDrag();
                    return false;
                }
            });

            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.stopDrag();
                    CustomDialog(ElectricCarRouteSettingActivity.this.context,"提示","是否删除该站点？",0);
                    // Confirm removes this row through update with end -1; cancel only closes the
                    // dialog.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            update(position,  -1);
                            dialog.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });
            return view;
        }
    }
    
}

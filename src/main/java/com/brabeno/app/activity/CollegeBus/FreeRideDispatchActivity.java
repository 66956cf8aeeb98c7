/*
 * Screen where a driver publishes a ride-share trip for a college bus car, or cancels one. On
 * creation it binds views, reads the seat-reserve permission and sends two asynchronous requests.
 * One request fills stationList, names and codes for the station picker. The other fills car, the
 * car detail views and seatList, and creates the seat grid adapter. The user picks two fixed
 * stations plus any rows added under newStopContainer, a leave time, a boarding place and
 * optionally seats to hold. btnAction then runs validate, whose checks fill slist, and
 * doFreeRideDispatch posts a Carpool JSON built from car, slist and seatList. When dRec is set,
 * the same button asks for confirmation and calls doDelete instead.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Carpool;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校车 --- 发布拼车
 */
public class FreeRideDispatchActivity extends NormalActivity {


    @Bind(R.id.car_pic)
    ImageView carPic;
    @Bind(R.id.car_plate)
    TextView carPlate;
    @Bind(R.id.car_category)
    TextView carCategory;
    @Bind(R.id.car_color)
    TextView carColor;
    @Bind(R.id.btn_insurance)
    TextView btnInsurance;
    @Bind(R.id.car_brand)
    TextView carBrand;
    @Bind(R.id.car_driver)
    TextView carDriver;
    @Bind(R.id.stop_tv_1)
    TextView stopEt1;
    @Bind(R.id.stop1_btn)
    ImageButton stop1Btn;
    @Bind(R.id.stop_tv_2)
    TextView stopEt2;
    @Bind(R.id.stop2_btn)
    ImageButton stop2Btn;
    @Bind(R.id.stop_container)
    LinearLayout newStopContainer;
    @Bind(R.id.add_stop_lay)
    LinearLayout addStopLay;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.ll_leave_time)
    LinearLayout llLeaveTime;
    @Bind(R.id.et_position)
    EditText etPosition;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.seleted_cnt)
    TextView seletedCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    WarpGridView seatGrid;
    @Bind(R.id.btn_action)
    TextView btnAction;

    /**
     * Stations from the last successful station request; while empty, showSelectStations refuses
     * to open the picker.
     */
    private List<Station> stationList = new ArrayList<>();
    /**
     * names and codes are parallel arrays, so index i in both describes the same station. They
     * hold one null slot until a non-empty station list arrives.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Number of added station rows. Adding a row increments it and the row's delete button
     * decrements it, so it equals the container's child count and drives the hint numbers.
     */
    private int newStopCount = 0;
    /**
     * Ordered station names built by checkStationItems: stopEt1, stopEt2, then each added row in
     * container order. It is cleared whenever a station check fails and is read by
     * doFreeRideDispatch for the start, end and via stations.
     */
    private List<String> slist = new ArrayList<>();
    private SeatGridAdapter adapter;
    private List<Seat> seatList = new ArrayList<Seat>();
    /**
     * Seats the user checked in the grid. Entries are added and removed by the adapter's checkbox
     * listener, and each one is marked reserved when publishing.
     */
    private List<Seat> selectedRemainSeats = new ArrayList<>();
    /**
     * Stays null until the carpool response contains a car; the insurance button and the published
     * record depend on it.
     */
    private Car car = null;
    /**
     * When non-null, btnAction cancels this record through doDelete instead of validating and
     * publishing.
     */
    private DrivingRecord dRec = null;
    /**
     * Read by the seat adapter in getView, so it is set in initViews before either request is
     * sent.
     */
    private boolean hasReservePermission = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_dispatch);
        // Keeps the soft keyboard closed when the screen opens, even though etPosition and
        // etRemark are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    private void initViews() {
        // Binding must come before the requests, because their callbacks write straight into the
        // bound views.
        ButterKnife.bind(this);
        hasReservePermission = judgePermission(ResourceId.CAR_RESERVE_SEAT_MANAGE_OPERATE);
        getStationsData();
        getFreeRideCarInfos();
    }

    /**
     * Single handler for all bound clickable views; the stop text and its button share a branch so
     * both open the same picker.
     */
    @OnClick({R.id.btn_insurance, R.id.stop_tv_1, R.id.stop1_btn, R.id.stop_tv_2, R.id.stop2_btn, R.id.add_stop_lay, R.id.ll_leave_time, R.id.btn_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_insurance:
                //车辆保险
                if (car != null) {
                    startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", car.getId()));
                } else {
                    showCustomToast("车辆id不存在");
                }
                break;
            case R.id.stop_tv_1:
            case R.id.stop1_btn:
                showSelectStations(stopEt1);
                break;
            case R.id.stop_tv_2:
            case R.id.stop2_btn:
                showSelectStations(stopEt2);
                break;
            case R.id.add_stop_lay:
                // Incremented first so the new row can be numbered from it. The two fixed stops
                // are stations 1 and 2, so the first added row gets count 1, id and tag 0, and
                // hint 3.
                newStopCount++;
                //内部横向线性布局
                final LinearLayout insideLayout = new LinearLayout(context);
                // The row id matches the delete button's tag below. The delete handler removes the
                // button's parent row from the container.
                insideLayout.setId(newStopCount - 1);
                Log.i("info", "setid=" + (newStopCount - 1));
                // Each row is 50dp high with a 1dp bottom margin, which shows the container's
                // background as a thin line between rows.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
                layoutParams.setMargins(0, 0, 0, dp2px(1));
                insideLayout.setLayoutParams(layoutParams);
                // These padding values are raw pixels, not dp, unlike the sizes computed through
                // dp2px.
                insideLayout.setPadding(15, 0, 5, 0);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                //删除按钮
                ImageView delbtn = new ImageView(context);
                delbtn.setBackgroundResource(R.drawable.icon_delete);
                delbtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The tag repeats the row id, so the handler below can read the index from the
                // clicked view itself.
                delbtn.setTag(newStopCount - 1);
                delbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        // The delete icon sits directly inside its row, so its parent is the whole
                        // row, which is removed from the container.
                        LinearLayout lay = (LinearLayout) v.getParent();
                        newStopContainer.removeView(lay);
                        newStopCount--;
                        //动态修改剩余项的hint信息
                        for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                            LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(i);
                            for (int j = 0; j < innerlay.getChildCount(); j++) {
                                View view = innerlay.getChildAt(j);
                                if (view instanceof TextView) {
                                    ((TextView) view).setHint("请选择站点" + (i + 3));
                                }

                            }
                        }
                    }
                });
                //站点名称
                final TextView etNew = new TextView(context);
                etNew.setGravity(Gravity.CENTER_VERTICAL);
                etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                etNew.setTextColor(Color.parseColor("#333333"));
                etNew.setSingleLine(false);
                // On a TextView the length filter also applies to text set in code, so a station
                // name chosen in the picker is cut to 200 characters.
                etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                etNew.setEllipsize(TextUtils.TruncateAt.END);
                etNew.setHint("请选择站点" + (newStopCount + 2));
                etNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(etNew);
                    }
                });
                // Zero width with weight 1 lets the name take all the space left between the
                // delete icon and the 35dp button.
                final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                p.gravity = Gravity.CENTER_VERTICAL;
                p.setMargins(dp2px(10), 0, dp2px(5), 0);
                etNew.setLayoutParams(p);
                //下拉按钮
                ImageButton ib = new ImageButton(context);
                ib.setLayoutParams(new LinearLayout.LayoutParams(dp2px(35), dp2px(35)));
                ib.setBackgroundResource(R.drawable.title_back);
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(etNew);
                    }
                });
                // Child order is delete icon, name, drop-down button. checkStationItems and the
                // delete handler both find the name by type, not by position.
                insideLayout.addView(delbtn);
                insideLayout.addView(etNew);
                insideLayout.addView(ib);
                newStopContainer.addView(insideLayout);
                break;
            case R.id.ll_leave_time:
                // The picker writes the chosen time into tvLeaveTime; validate later compares that
                // text with the current time and doFreeRideDispatch cuts it into date and time.
                showDateTimeSelecterAfterNow(tvLeaveTime);
                break;
            case R.id.btn_action:
                //校验并提交拼车记录
                if (dRec == null) {
                    validate();
                } else {
                    CustomDialog(context, "提示", "是否取消出车？", 0);
                    // Confirming sends the delete for the record's car id and closes the dialog;
                    // the cancel button only closes it.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDelete(dRec.getCarId());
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

                break;
        }
    }


    /**
     * 校验并提交拼车记录
     */
    private void validate() {
        // The checks run in a fixed order, and the first one that fails shows its toast and stops.
        // checkStationItems must run before the start/end and adjacency checks, because it is what
        // fills slist for them and later for doFreeRideDispatch.
        if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
            showCustomToast("出车时间不能为空");
        } else {
            //判断出车是否晚于当前时间
            int compare = DateTimePicker.compareDateTimeByString(TimeUtils.getTimeString(), tvLeaveTime.getText().toString());
            if (compare <= 0) {
                showCustomToast("出车时间应晚于当前时间");
            } else {
                //判断起止站是否为空
                if (TextUtils.isEmpty(stopEt1.getText().toString()) || TextUtils.isEmpty(stopEt2.getText().toString())) {
                    showCustomToast("途经站至少要设置两个站点");
                } else {
                    //判断站名是否为空
                    if (!checkStationItems()) {
                        showCustomToast("途经站点名称不能为空");
                    } else {
                        //判断起止站名是否相同
                        if (slist.size() == 2 && stopEt1.getText().toString().equals(stopEt2.getText().toString())) {
                            showCustomToast("起止站名称不能相同");
                        } else {
                            //判断相邻站名是否相同
                            if (!checkDuplicateStationItems()) {
                                showCustomToast("相邻站点名称不能相同");
                            } else {
                                if (TextUtils.isEmpty(etPosition.getText().toString())) {
                                    showCustomToast("乘车地点不能为空");
                                } else {
                                    //提交信息
                                    doFreeRideDispatch();
                                }
                            }

                        }

                    }

                }
            }
        }


    }


    /**
     * 获取站点信息
     */
    private void getStationsData() {
        // Sends the station request with userId and collegeId and no network check. A failed
        // request is ignored, leaving the picker with whatever station list it already had.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/getAllStation",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                // The converter result may be null, so the list is checked before
                                // copying.
                                List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
                                // The list is cleared before the size check, so an empty response
                                // empties stationList while names and codes keep their old
                                // contents.
                                stationList.clear();
                                if (list != null && list.size() > 0) {
                                    stationList.addAll(list);
                                    // The arrays are rebuilt at the list's size so that a picker
                                    // index maps to the same station in stationList, names and
                                    // codes.
                                    names = new String[stationList.size()];
                                    codes = new String[stationList.size()];
                                    for (int i = 0; i < stationList.size(); i++) {
                                        names[i] = stationList.get(i).getStation();
                                        codes[i] = stationList.get(i).getId();
                                    }
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }


    /**
     * 选择站点
     *
     * @param textView 赋值文本框
     */
    private void showSelectStations(TextView textView) {
        // Checks stationList rather than the arrays, because names and codes are never empty;
        // before any stations load they hold one null.
        if (stationList != null && stationList.size() > 0) {
            showSelectDialog(names, codes, textView);
        } else {
            showCustomToast("不存在可选的站点");
        }
    }


    /**
     * 检查站点项为空的情况
     */
    private boolean checkStationItems() {
        // The two fixed stops are added without trimming and are always first; validate has
        // already rejected them when empty.
        slist.clear();
        slist.add(stopEt1.getText().toString());
        slist.add(stopEt2.getText().toString());
        boolean flag = true;
        //循环childview获取站点名称
        if (newStopCount != 0) {
            // With no added rows, slist holds only the two fixed stops and the method returns
            // true.
            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(i);
                for (int j = 0; j < innerlay.getChildCount(); j++) {
                    View view = innerlay.getChildAt(j);
                    if (view instanceof TextView) {
                        // Added names are trimmed, so a row holding only spaces counts as empty.
                        // Example: fixed stops A and B plus rows C and an empty one clear slist
                        // and return false, and the break exits both loops.
                        String content = ((TextView) view).getText().toString().trim();
                        if ("".equals(content)) {
                            flag = false;
                            slist.clear();
                            break;
                        } else {
                            slist.add(content);
                        }
                    }
                }
                if (!flag) {
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * 判断相邻的站名是否重复
     */
    private boolean checkDuplicateStationItems() {
        // Only neighbouring entries are compared, so A, B, A passes while A, A, B clears slist and
        // returns false.
        boolean flag = true;
        // The loop runs over a copy, so clearing slist on failure does not change the list being
        // iterated.
        List<String> tmp = new ArrayList<>();
        tmp.addAll(slist);
        String formerStation = "";
        for (String sta : tmp) {
            if (sta.equals(formerStation)) {
                flag = false;
                slist.clear();
                break;
            }
            formerStation = sta;

        }
        return flag;
    }


    /**
     * Membership is tested with Seat's equals before adding, so checking the same seat twice keeps
     * one entry.
     */
    private void addRemainSeat(Seat s) {
        if (!selectedRemainSeats.contains(s)) {
            selectedRemainSeats.add(s);
        }

    }

    /**
     * Paired with addRemainSeat by the grid's checkbox listener, so unchecking a seat takes it out
     * of the set that will be marked reserved.
     */
    private void removeRemainSeat(Seat s) {
        if (selectedRemainSeats.contains(s)) {
            selectedRemainSeats.remove(s);
        }

    }

    /**
     * 获取顺路车详细信息
     */
    private void getFreeRideCarInfos() {
        // Loads the user's carpool data and fills the car views and the seat grid. Every response
        // path calls stopProcess, and only code 200 fills the screen.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of zero makes the request hit the server each time, so the car and
            // seat state is current when the screen opens.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/getCarpoolByUserId", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get all free ride infos" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                        // This code closes the screen before anything else can be done, since
                        // publishing is not allowed for this user.
                        if (obj.optInt("code") == 10301) {
                            stopProcess();
                            showCustomToast("尚未通过申请，不能发布顺车");
                            finish();
                        } else if (obj.optInt("code") == 200) {
                            JSONObject body = obj.getJSONObject("body");
                            Carpool infos = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                    Carpool.class);
                            if (infos != null) {
                                //car
                                if (infos.getCar() != null) {
                                    car = infos.getCar();
                                    String url = "";
                                    // Any failure while reaching the first large image URL, such
                                    // as a null or empty image array, leaves url empty so the
                                    // default picture is shown.
                                    try {
                                        url = car.getImage()[0].getLarge().getUrl();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.getInstance().displayImage(url, carPic, App.getImageLoaderDisplayOpition());
                                    } else {
                                        carPic.setImageResource(R.drawable.default_pic);
                                    }
                                    carPlate.setText(car.getCarNum());
                                    carCategory.setText(car.getCarCategory());
                                    carColor.setText(car.getColor());
                                    carBrand.setText(car.getBrand());
                                    carDriver.setText(car.getDriverName());
                                }
                                //seatlist
                                if (infos.getSeats() != null && infos.getSeats().size() > 0) {
                                    // The adapter gets this same list object, so the isReserve
                                    // changes made in doFreeRideDispatch are made on the seats the
                                    // grid shows.
                                    seatList = infos.getSeats();
                                    int row = seatList.get(0).getRow();
                                    // The first seat's column value is used as the grid's column
                                    // count. Seats then fill the grid in list order; with a column
                                    // of 4, list positions 0 to 3 form the first row.
                                    int column = seatList.get(0).getColumn();

                                    seatGrid.setNumColumns(column);
                                    adapter = new SeatGridAdapter(context, seatList, column);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }


                            }


                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * 座位界面展示
     */
    class SeatGridAdapter extends BaseAdapter {

        private Context mContext;//上下文
        private List<Seat> seatList;//数据
        private int column = 1;
        private boolean clickable = true;
        //记录每个Item是否被选中
        private LinkedHashMap<Integer, Boolean> isSelected;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int col) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = col;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public boolean isClickable() {
            return clickable;
        }

        /**
         * Redraws right away, because getView attaches the cell click listener only while
         * clickable is true.
         */
        public void setClickable(boolean clickable) {
            this.clickable = clickable;
            notifyDataSetChanged();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Called once from the constructor; getView reads the map for every position with an
         * unboxing get, so every position needs an entry.
         */
        public void initData() {
            for (int i = 0; i < seatList.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        @Override
        public int getCount() {
            return seatList.size();
        }

        @Override
        public Object getItem(int position) {
            return seatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Unchecks the first seat whose id matches and redraws the grid. It only changes the map
         * and leaves selectedRemainSeats as it is.
         */
        public void setItemCheckFalse(String seatId) {
            for (int i = 0; i < seatList.size(); i++) {
                if (seatList.get(i).getId().equals(seatId)) {
                    getIsSelected().put(i, false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new view is inflated only when there is none to reuse, and its
            // holder is stored in the tag so later calls skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent, false);
                holder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                holder.ivSeat = (ImageView) convertView.findViewById(R.id.center_icon);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Seat seat = seatList.get(position);
            if (hasReservePermission) {
                final ViewHolder holder1 = holder;
                // The listener is replaced on every call, so a recycled checkbox always updates
                // the position and seat now being drawn, never the one it showed before.
                holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            getIsSelected().put(position, true);
                            addRemainSeat(seat);
                            holder1.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                        } else {
                            getIsSelected().put(position, false);
                            removeRemainSeat(seat);
                            holder1.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                        }
                    }
                });
            }


            // Clears any click listener left from a previous position; only a free, bookable seat
            // gets a new one below.
            convertView.setOnClickListener(null);
            // Type 0 is a normal seat, and any other type is drawn as a special cell without a
            // price or checkbox handling.
            if (seat.getType() == 0) {//座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The "#.00" pattern drops a leading zero, so 0.5 formats as ".50" and is shown as
                // "0.50", while 12 becomes "12.00".
                String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(priceStr.startsWith(".") ? "0" + priceStr : priceStr);

                //设置显示
                if (seat.getIsReserve() == 1) {//已经被预订
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                } else {
                    if (seat.isBook()) {
                        holder.ivSeat.setBackgroundResource(R.drawable.selected_seat_ico);
                    } else {
                        boolean sta = getIsSelected().get(position);
                        if (sta) {
                            holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                        } else {
                            holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                        }
                        if (clickable && hasReservePermission) {    //获取该资源权限
                            final ViewHolder holder1 = holder;
                            // Tapping the cell toggles the checkbox, which fires the listener
                            // above and updates both the icon and selectedRemainSeats.
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder1.cb.toggle();
                                }
                            });
                        } else {   //没有预定位权限
                            convertView.setOnClickListener(null);
                        }
                    }
                }
            } else {  //空道等特殊座位
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Type 2 shows the door icon, 1 the driver icon, 4 an aisle background without an
                // icon, and any other type a plain white cell.
                switch (seat.getType()) {
                    case 2://车门
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    case 1://司机
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 4://过道
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("过道");
                        break;
                    default:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                }

            }
            return convertView;
        }

        /**
         * 避免重复调用 findviewById()
         */
        class ViewHolder {
            public RelativeLayout mainLay;
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
            public TextView seatNo;
            public TextView price;
            public ImageView ivSpecial;
            public TextView specialName;
            public ImageView ivSeat;
            public CheckBox cb;
        }

    }


    /**
     * 提交新增拼车记录
     */
    private void doFreeRideDispatch() {
        // Builds the DrivingRecord and seat list from the screen and posts them as JSON. It relies
        // on validate having filled slist with at least two names.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("carId", car.getId());
            final String webApi = "http://server.example:8080/api/app/schoolcar/insertCarpoolRecords";
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
            final DrivingRecord dr = new DrivingRecord();
            dr.setOutType("1");
            if (car != null) {
                dr.setCarColor(car.getColor());
                dr.setCarBrand(car.getBrand());
                dr.setCarNum(car.getCarNum());
                dr.setSeatNum(car.getSeatNum());
                dr.setCarId(car.getId());
                dr.setDriverId(car.getDriverId());
            }
            dr.setCollegeId(CollegeBusIndexActivity.collegeId);
            dr.setCostTime("0");
            // The leave time text must have at least 16 characters. In a "yyyy-MM-dd HH:mm" text,
            // characters 0 to 9 become the date and 11 to 15 the start time.
            dr.setDate(tvLeaveTime.getText().toString().substring(0, 10));
            dr.setStartTime(tvLeaveTime.getText().toString().substring(11, 16));
            dr.setStartPosition(etPosition.getText().toString());
            // The start is the first fixed stop and the end is the last entry in slist, which is
            // the last added row when there are any.
            dr.setStartStation(slist.get(0).toString());
            dr.setEndStation(slist.get(slist.size() - 1).toString());
            // Joins every station, start and end included, with commas and removes the trailing
            // one, so A, B, C becomes "A,B,C," and then "A,B,C".
            String via = "";
            for (String s : slist) {
                via = via + s + ",";
            }
            via = via.substring(0, via.lastIndexOf(","));
            dr.setViaStation(via);
            dr.setRemarks(etRemark.getText().toString());
            dr.setStatus(2);
            // Each seat the user checked is found by id in seatList and marked reserved, so the
            // posted seat plan carries the held seats.
            for (Seat s : seatList) {
                for (Seat remained : selectedRemainSeats) {
                    if (s.getId().equals(remained.getId())) {
                        s.setIsReserve(1);
                    }
                }
            }
            Carpool carpool = new Carpool();
            carpool.setSeats(seatList);
            carpool.setDrivingRecord(dr);
            // The whole Carpool object is sent as a UTF-8 JSON body. If encoding fails, only the
            // stack trace is printed and the request is still sent.
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carpool), "utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(carpool).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            http.send(method, webApi, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "insert  free ride go out  driveing record **************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        int retCode = obj.getInt("code");
                        stopProcess();
                        // Only code 200 closes the screen. Code 20702 shows just the server's
                        // message, and any other code shows the code with the message.
                        if (retCode == 200) {
                            showCustomToast("发布成功");
                            finish();
                        } else if (retCode == 20702) {
                            showCustomToast(obj.optString("message"));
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
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * 删除记录
     *
     * @param id 车辆id
     */
    private void doDelete(String id) {
        // Sends a DELETE with the car id passed in and the current record's id, plus the token,
        // user and college ids.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", id);
            params.addQueryStringParameter("recordId", dRec.getId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            final String webApi = "http://server.example:8080/api/app/schoolcar/cancleCarpoolRecord";
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.DELETE;
            http.send(method, webApi, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The progress indicator is closed before parsing, so a response that is not
                    // JSON only prints a stack trace.
                    stopProcess();
                    Log.d("Info", "driving record do delete***" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                        int retCode = obj.optInt("code");
                        if (retCode == 200) {
                            showCustomToast("取消成功");
                            finish();
                        } else if (retCode == 20336) {
                            SimpleDialog(context, "提示", "本车次已有订座,不能取消", null);
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("操作失败，请稍后重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


}

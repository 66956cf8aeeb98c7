/*
 * Drives a driver's confirm-departure or confirm-arrival screen for a free point-to-point ride,
 * chosen by the intent's "type" extra. onCreate binds views and calls getFreeRideCarInfos, which
 * fetches the carpool record, fills the route, car and seat-grid views, and stores the driving
 * record in dr before it starts location updates that upload coordinates. The main button then
 * either posts setOut and starts BusLocationService (type 1), or opens an arrival-time dialog
 * whose OK posts arriveStation and stops that service (type 2). dr is the shared state read by
 * doOutwardRun, startService, updateLoc and doArrive, so those paths only act after the fetch has
 * succeeded.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费点对点顺车—出车activity
 * 出车，点击确认出车
 * 到站，点击确认到站
 */
public class FreeRideOutwardRunActivity extends NormalActivity implements App.YDTLocationListener{

    /**
     * These view fields are assigned by the generated ViewBinder during ButterKnife.bind. They
     * stay null when onCreate rejects the intent, and again after unbind.
     */
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_arrived_list)
    TextView btnArrivedList;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_car_color)
    TextView tvCarColor;
    @Bind(R.id.tv_car_brand)
    TextView tvCarBrand;
    @Bind(R.id.tv_car_driver)
    TextView tvCarDriver;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.tv_start_and_end_stop)
    TextView tvStartAndEndStop;
    @Bind(R.id.tv_get_on_place)
    TextView tvGetOnPlace;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    @Bind(R.id.btn_go_out)
    Button btnGoOut;

    /**
     * Set only when the fetched carpool includes a car; otherwise it keeps its null start value.
     */
    private Car car = null;
    /**
     * Replaced wholesale by the server's seat list when that list is non-empty; the grid adapter
     * holds the same list.
     */
    private List<Seat> seatList = new ArrayList<Seat>();
    private SeatGridAdapter adapter ;
    /**
     * Null until a fetch returns a driving record. doOutwardRun returns early while it is null,
     * and the type-2 button does nothing.
     */
    private DrivingRecord dr= null;

    //type-1表示司机点击确认出车;type-2表示确认到站
    private int type = -1;
    /**
     * Read from the intent only for type 1 and sent as recordId in the fetch; for type 2 it stays
     * empty and is never sent.
     */
    private String recId = "";

    //经度和纬度数据
    private double longitude = 0.0d;
    /**
     * Both coordinates are 0.0 until the first non-null location callback, and each later callback
     * overwrites them just before an upload.
     */
    private double latitude = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the binder looks the view ids
        // up in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_outward_run);

        type = getIntent().getIntExtra("type",-1);
        // A missing extra gives -1, which shows an error toast and closes the screen without
        // binding views or fetching. Any other type binds and fetches, but only 1 and 2 change the
        // title and button text.
        if(type!=-1) {
            ButterKnife.bind(this);
            // Type 1 also needs recId for its query. Type 2 reveals the button that opens the
            // arrived-passenger list.
            if(type == 1) {
                recId = getIntent().getStringExtra("recId");
                tvTitle.setText("确认出车");
                btnGoOut.setText("确认出车");
            }else if(type == 2) {
                tvTitle.setText("确认到站");
                btnGoOut.setText("确认到站");
                btnArrivedList.setVisibility(View.VISIBLE);
            }
            getFreeRideCarInfos();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * 初始化定位信息
     */
    private void initLocation() {
        // The listener is registered before location starts so that the first fix already reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @OnClick({R.id.btn_go_out, R.id.btn_arrived_list})
    public void onViewClicked(View view) {
        // Both bound buttons call this one handler, which dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_go_out:

                if(type == 1) {//司机确认出车
                    //还没到出车时间时需再次确认
                    if(DateTimePicker.compareDateTimeByString(startTime.getText().toString()+":00", TimeUtils.getTimeString())<=0){
                        CustomDialog(context, "提示", "还没到出车时间，确定出车吗？", 0);
                        // okButton and dialog are inherited fields. This listener is attached
                        // after CustomDialog is called, and its OK action closes the dialog and
                        // then sends the departure.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fast-double-click guard ignores a rapid second tap, so
                                // setOut is not posted twice from one dialog.
                                if(!UIUtil.isFastDoubleClick()) {
                                    dialog.dismiss();
                                    doOutwardRun();
                                }
                            }
                        });
                    }else{
                        doOutwardRun();
                    }

                }else if(type == 2) {//司机到达某个站，并确认到站
                   // dr is null until the fetch succeeds, so an early tap is ignored. The real
                   // departure time is passed as the lower bound that the arrival time must
                   // exceed.
                   if(dr != null) {
                       showSelectArriveTimeDialog(dr.getRealStartTime());
                   }
                }

                break;
            case R.id.btn_arrived_list:
                //到站乘客列表
                startActivity(new Intent(context,FreeRideArrivedListActivity.class));

                break;

        }
    }


    /**
     * 获取免费点对点顺车司机相关信息
     */

    private void getFreeRideCarInfos() {

        // Without a connection only a toast is shown, so the views keep their layout defaults and
        // dr stays null.
        if(NetworkState.hasInternet(this)) {
            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            // Sets the GET cache expiry for this request to zero, so the record is read fresh from
            // the server and not from xUtils' cache.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "";

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);

            // Type 1 looks up the specific record by recordId on one endpoint; type 2 asks a
            // different endpoint for the user's current carpool without a record id.
            if(type == 1) {//司机确认出车
                params.addQueryStringParameter("recordId", recId);
                webApi = "http://api.example:8080/api/app/schoolcar/getCarpoolByUserId";

            }else if(type == 2) {//司机到达某个站
                webApi = "http://api.example:8080/api/app/schoolcar/getCarpoolInfoByUserId";
            }

            http.send(HttpRequest.HttpMethod.GET,
                    webApi,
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
                            Log.d("info", "get all free ride infos" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                                // Only code 200 is parsed further; any other code shows the code
                                // and the server's message, and the screen stays open.
                                if (obj.optInt("code") == 200) {
                                    JSONObject body = obj.getJSONObject("body");
                                    Carpool infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), Carpool.class);
                                    // A body that maps to null leaves every view unfilled; the
                                    // progress indicator is still stopped further down.
                                    if (infos != null) {
                                        //行车记录为空
                                        if(infos.getDrivingRecord()==null){
                                            stopProcess();
                                            if(type == 1){
                                                showCustomToast("尚未发布顺车信息");
                                            } else if(type == 2) {
                                                showCustomToast("顺车尚未出车");
                                            }
                                            finish();
                                            return;
                                        }
                                        // dr is assigned before initLocation, because each
                                        // location callback calls updateLoc, which reads
                                        // dr.getId().
                                        dr = infos.getDrivingRecord();
                                        //初始化定位信息
                                        initLocation();

                                        int status = dr.getStatus();
                                        // Status 2 on the arrival screen closes it with the
                                        // not-yet-departed message. Status 3 on the departure
                                        // screen keeps it open but disables the button, greys its
                                        // background and shows the in-progress label. Other
                                        // combinations continue to fill the views.
                                        if(status == 2 && type ==2){
                                            stopProcess();
                                            showCustomToast("顺车尚未出车");
                                            finish();
                                            return;
                                        }else if(status == 3 && type ==1){
                                            btnGoOut.setText("出车中");
                                            btnGoOut.setEnabled(false);
                                            btnGoOut.setBackgroundResource(R.drawable.send_btn_pic_gray);
                                        }
                                        tvStartAndEndStop.setText(dr.getStartStation() + " -- " + dr.getEndStation());
                                        tvGetOnPlace.setText(Html.fromHtml("<font color=#333333 >乘车地点: </font>" + "<font color=#666666 >" + dr.getStartPosition() + "</font>"));
                                        // Via stations arrive as one comma-separated string that
                                        // includes both ends. For example, "A,B,C,D" splits into 4
                                        // parts, so the text between the first and last comma,
                                        // "B,C", is shown. "A,B" has only 2 parts and hides the
                                        // row, as does an empty value.
                                        if (!TextUtils.isEmpty(dr.getViaStation())) {
                                            String viastr = dr.getViaStation();
                                            String[] stations = viastr.split(",");
                                            if (stations.length > 2) {
                                                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" + "<font color=#666666 >" + viastr.substring(viastr.indexOf(",") + 1, viastr.lastIndexOf(",")) + "</font>"));
                                            } else {
                                                viaStation.setVisibility(View.GONE);
                                            }
                                        } else {
                                            viaStation.setVisibility(View.GONE);
                                        }

                                        // The remark row is made visible only when remarks exist;
                                        // otherwise it keeps its layout visibility.
                                        if (!TextUtils.isEmpty(dr.getRemarks())) {
                                            tvRemark.setVisibility(View.VISIBLE);
                                            tvRemark.setText(Html.fromHtml("<font color=#333333 >备注: </font>" + "<font color=#666666 >" + dr.getRemarks() + "</font>"));
                                        }
                                        //司机确认出车时间
                                        if (type == 1) {
                                            startTime.setText(dr.getDate() + " " + dr.getStartTime());

                                        } else if (type == 2) {//司机确认到站时间
                                            startTime.setText(dr.getRealStartTime());

                                        }
                                        if (infos.getCar() != null) {
                                            car = infos.getCar();
                                            String url = "";
                                            // Any failure while reaching the first image's small
                                            // URL, such as a null or empty image array, is caught
                                            // and leaves url empty, so the default picture is
                                            // used.
                                            try {
                                                url = car.getImage()[0].getSmall().getUrl();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!TextUtils.isEmpty(url)) {
                                                ImageLoader.getInstance().displayImage(url, busPic, App.getImageLoaderDisplayOpition());
                                            } else {
                                                busPic.setImageResource(R.drawable.default_pic);
                                            }

                                            tvCarNum.setText(car.getCarNum());
                                            tvCarDriver.setText(Html.fromHtml("<font color=#333333 >驾驶员: </font>" + "<font color=#666666 >" + car.getDriverName() + "</font>"));
                                            tvCarBrand.setText(Html.fromHtml("<font color=#333333 >品牌: </font>" + "<font color=#666666 >" + car.getBrand() + "</font>"));
                                            tvCarColor.setText(Html.fromHtml("<font color=#333333 >颜色: </font>" + "<font color=#666666 >" + car.getColor() + "</font>"));
                                        }
                                        // The grid's column count is taken from the first seat, so
                                        // each server row fills one grid row. A new adapter is
                                        // built on every successful fetch.
                                        if (infos.getSeats() != null && infos.getSeats().size() > 0) {
                                            seatList = infos.getSeats();
                                            seatList.get(0).getRow();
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
                                // Malformed JSON or a missing "body" only stops the progress
                                // indicator; no message is shown.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            // Network or HTTP failures stop the progress indicator and show a
                            // generic load-failure toast; the screen stays open.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    }
            );

        }else{
            showCustomToast("网络未连接");
        }
    }


    /**
     * 司机点击确认出车
     */
    private void doOutwardRun() {

        // Without a fetched record there is no record id to send, so nothing happens.
        if(dr == null) {
            return;
        }
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("recordId", dr.getId());
            params.setHeader("Content-Type", "application/json");

            String webApi = "http://api.example:8080/api/app/schoolcar/setOut";

            http.send(HttpRequest.HttpMethod.POST,
                    webApi,
                    params,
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
                            Log.d("info", "car go outward **************************" + responseInfo.result);

                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                // getInt throws JSONException when "code" is missing, which the
                                // catch below handles by stopping progress silently.
                                int retCode = obj.getInt("code");
                                stopProcess();
                                // On 200 the location service is started with the record id before
                                // finish, so tracking continues after this screen closes.
                                if (retCode == 200) {

                                    showCustomToast("提交成功");
                                    //开始定位服务
                                    startService(context);

                                    finish();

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
        }else{
            showCustomToast("网络未连接");
       }

    }


    /**
     * Renders each Seat as one grid cell. Regular seats show their number, price and booking
     * color; other types show an icon and label for driver, door or aisle.
     */
    class SeatGridAdapter extends BaseAdapter {

        private Context mContext;
        private List<Seat> seatList;
        private int column = 1;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int col) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = col;
        }

        @Override
        public int getCount() {
            // One cell per Seat, including the non-seat cells, so the list must be laid out row by
            // row to line up with the column count.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Recycles cells: a fresh cell inflates the layout and caches its child views in a
            // ViewHolder stored as the tag, and a reused cell reads that tag back.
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
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            Seat seat = seatList.get(position);


            // Both branches set the visibility of both layouts, because a recycled cell may last
            // have shown the other kind.
            if (seat.getType() == 0) {//普通的座位

                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // "#.00" drops the leading zero for values below 1. For example, 0.5 formats as
                // ".50" and gets "0" prepended to give "0.50", while 12.5 gives "12.50" unchanged.
                String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(priceStr.startsWith(".") ? "0"+priceStr : priceStr);

                // A seat counts as taken if either flag says so. Both branches set a background so
                // a recycled cell does not keep an old color.
                if(seat.isBook() || seat.getIsReserve() ==1) {//已预订
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ff5500"));
                } else {
                    //未预订
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                }


            } else {//非座位
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                //1-司机/2-车门/4-过道
                switch (seat.getType()) {
                    case 1: //司机
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2://车门
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    case 4://过道
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        // INVISIBLE, not GONE, hides the aisle icon while keeping its space, so
                        // the label stays where it is in other cells.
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

        class ViewHolder {

            //座位
            public RelativeLayout seat_lay;
            //非座位
            public RelativeLayout not_seat_lay;

            public RelativeLayout mainLay;
            public TextView seatNo;
            public TextView price;
            public TextView specialName;
            public ImageView ivSpecial;
            public ImageView ivSeat;

        }
    }

    /**
     * 启动定位服务
     */
    private void startService(Context context) {
        // This overload wraps the framework startService(Intent) called inside it. Action "1" with
        // taskId starts tracking; a null record id starts nothing.
        if (dr.getId() != null) {
            Intent show = new Intent(context, BusLocationService.class);
            show.putExtra("taskId", dr.getId());
            show.setAction("1");
            startService(show);
        }
    }

    /**
     * 停止定位服务
     *
     * @param context
     */
    private void stopService(Context context) {
        // Stopping also goes through startService, using action "2" and no taskId, so
        // BusLocationService must tell the two apart by action.
        Intent show = new Intent(context, BusLocationService.class);
        show.setAction("2");
        startService(show);
    }

    @Override
    public void getLocation(BDLocation location) {
        // Null fixes are ignored; every non-null fix stores the coordinates and uploads them at
        // once.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            updateLoc();
        }
    }

    /**
     * 上传定位信息
     */
    private void updateLoc() {

        // Sends the current coordinates for dr's record as a PUT, with the user id taken from
        // USERINFO rather than TOKENINFO as in the other requests. Both callbacks are empty, so
        // the result is never checked or shown.
        String mySendNoteUrl = "http://api.example:8080/api/app/schoolcar/updateDrivingRecordLocation";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("longitude",""+longitude);
        params.addQueryStringParameter("latitude",""+latitude);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,mySendNoteUrl, params,new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );

    }


    /**
     * 到站
     */
    private void doArrive(String arriveTime) {
        // Posts the chosen arrival time for dr's record. It is reached only from the dialog's OK,
        // which onViewClicked opens only when dr is non-null.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("arriveTime", arriveTime);
        params.setHeader("Content-Type", "application/json");

        String webApi = "http://api.example:8080/api/app/schoolcar/arriveStation";

        http.send(HttpRequest.HttpMethod.POST,
                webApi,
                params,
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
                        Log.d("info", "car arrived **************************" + responseInfo.result);

                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // On 200 the location service is told to stop before the screen
                            // closes, ending the tracking that setOut started.
                            if (retCode == 200) {

                                showCustomToast("提交成功");
                                //停止定位服务
                                stopService(context);
                                finish();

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
    }


    /**
     * 输入到站时间对话框
     *
     * @param realStarTime 出车时间
     */
    private void showSelectArriveTimeDialog(final String realStarTime) {
        // Builds an arrival-time dialog. A text watcher checks each new value against the
        // departure time and shows the elapsed time, and OK checks the value again before sending.
        View view = LayoutInflater.from(context).inflate(
                R.layout.car_arrive_time_set_dialog_layout, null);
        TextView editTitleText = (TextView) view
                .findViewById(R.id.edit_title_text);

        final TextView tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
        final TextView tvRealcostTime = (TextView) view.findViewById(R.id.tv_realcost_time);

        tvArriveTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text is skipped, which also covers the watcher call caused by s.clear()
                // below. For non-empty text, a comparison result of zero or less, meaning arrival
                // is not after departure per the message, clears both fields; otherwise the
                // elapsed time between the two parsed millisecond values is shown.
                if(!TextUtils.isEmpty(s.toString())) {
                    //到站时间应晚于出车时间
                    if(DateTimePicker.compareDateTimeByString(realStarTime,s.toString())<=0){
                        showCustomToast("到站时间应晚于出车时间");
                        s.clear();//清空
                        tvRealcostTime.setText("");
                    }else{
                        String realcosttimestr = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(realStarTime), TimeUtils.getMillSecondsByStringDate(s.toString()));
                        tvRealcostTime.setText(realcosttimestr);
                    }
                }
            }
        });

        //初始化时间
        tvArriveTime.setText(TimeUtils.getTimeString());
        //点击时间，选择起始时间
        tvArriveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtil.isFastDoubleClick()) {
                    // Opens the date-time picker helper on tvArriveTime; any text written there
                    // passes through the watcher above.
                    showDateTimeSelecterBeforeNow(tvArriveTime);
                }
            }
        });


        TextView cancelButton = (TextView) view
                .findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        // Assigns the inherited dialog field, which the cancel button and OK handler dismiss.
        dialog = new Dialog(context, R.style.Theme_UMDialog); // 创建Dialog并设置样式主题

        dialog.setContentView(view);
        // Outside touches do not close the dialog; only the two buttons do.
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
                if (!UIUtil.isFastDoubleClick()) {
                    String arriveTimeStr = tvArriveTime.getText().toString();
                    // The check is repeated here because the watcher may have cleared the text,
                    // and a picked value may still not be after the departure time.
                    if (TextUtils.isEmpty(arriveTimeStr)) {
                        showCustomToast("到站时间不能为空");
                    } else {
                        //到站时间应晚于出车时间
                        if(DateTimePicker.compareDateTimeByString(realStarTime,arriveTimeStr)<=0){
                            showCustomToast("到站时间应晚于出车时间");
                        }else{
                            // The request starts before the dialog closes; an invalid value shows
                            // a toast and leaves the dialog open for another choice.
                            doArrive(arriveTimeStr);
                            dialog.dismiss();
                        }
                    }

                }
            }
        });
    }

}

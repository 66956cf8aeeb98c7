/*
 * Lets a user lay out the seats of one bus as a grid and save it. On start it reads a Car from the
 * intent, binds the views and loads any saved seats for that car into seatList, which feeds a
 * SeatGridAdapter on the grid. The user can instead build a fresh row-by-column grid at a default
 * price, mark selected cells as seat, empty, driver or door, and number the seats in order. Saving
 * first asks the server whether the seats may be edited, then checks that every seat has a number
 * and whether the seat count matches the car, then posts the whole list.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户班车座位设置界面
 */
public class CarSeatSetActivity extends NormalActivity {
    //최대 행수 및 열수
    private final int MAXROW = 20;
    /**
     * Together with MAXROW these limit the grid built by the create button: an entry above 20 rows
     * or 6 columns is reset to the limit and the build stops, so at most 120 cells are created.
     */
    private final int MAXCOLUMN = 6;



    /**
     * The row, column and default price inputs are read as text and parsed only when the create
     * button is pressed.
     */
    @Bind(R.id.et_row_num)
    EditText etRowNum;
    @Bind(R.id.et_column_num)
    EditText etColumnNum;
    @Bind(R.id.et_default_price)
    EditText etDefaultPrice;

    /**
     * The column count is set each time an adapter is attached, so cells wrap into rows of that
     * width.
     */
    @Bind(R.id.seat_grid)
    GridView seatGrid;

    /**
     * Each action TextView is wired to onClick by the view binder; driver, seat, empty and door
     * apply a type to the currently selected cells.
     */
    @Bind(R.id.btn_driver)
    TextView btnDriver;
    @Bind(R.id.btn_seat)
    TextView btnSeat;
    @Bind(R.id.btn_empty)
    TextView btnEmpty;
    @Bind(R.id.btn_auto_num)
    TextView btnAutoNum;
    /**
     * menuLayout is made visible only once a grid exists, either built locally or loaded with at
     * least one seat.
     */
    @Bind(R.id.menu_layout)
    LinearLayout menuLayout;
    @Bind(R.id.btn_create)
    TextView btnCreate;

    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.btn_door)
    TextView btnDoor;

    /**
     * Set from the intent in onCreate; its getSeatNum is the target count that checkSeatNum
     * compares against.
     */
    private Car car = null;
    /**
     * Replaced with a new instance each time the grid is built or loaded.
     */
    private SeatGridAdapter adapter;
    private String carId = "";
    /**
     * Grid size sent with the submit; it starts at 1 and is overwritten by the create button or by
     * the first seat of the loaded data.
     */
    private int row = 1, column = 1;
    /**
     * Default price last parsed by the create button, already rounded to two decimals. It stays 0
     * until that button succeeds, and the seat button applies it to the cells it marks.
     */
    private double oprice =(double) 0;

    /**
     * One list shared by the grid adapter and every action. It is cleared and refilled in place,
     * and cells are addressed by their index in it.
     */
    private List<Seat> seatList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seat_set);
        // Keeps the keyboard hidden when the screen opens, even though the screen starts with text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        car = (Car) getIntent().getSerializableExtra("car");
        // A missing car or an empty id closes the screen at once with an error toast. Views are
        // bound only on the valid path and before getSeatData, because its callback writes to
        // them.
        if (car != null && !TextUtils.isEmpty(car.getId())) {
            carId = car.getId();
            ButterKnife.bind(this);
            getSeatData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }


    @Override
    @OnClick({R.id.btn_submit, R.id.btn_create, R.id.btn_seat, R.id.btn_empty, R.id.btn_driver, R.id.btn_door, R.id.btn_auto_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: {
                //保存数据
                checkCanEdit();
                break;
            }
            case R.id.btn_create: {
                //创建表格
                if (TextUtils.isEmpty(etRowNum.getText().toString())) {
                    showCustomToast("请设置行数");
                    break;
                }
                if (!TextUtils.isEmpty(etRowNum.getText().toString())&& Integer.parseInt(etRowNum.getText().toString())>MAXROW){
                    showCustomToast("最大行数为"+MAXROW);
                    etRowNum.setText(MAXROW+"");
                    break;
                }
                if (!TextUtils.isEmpty(etRowNum.getText().toString())&& Integer.parseInt(etRowNum.getText().toString())<1){
                    showCustomToast("最小行数为"+1);
                    etRowNum.setText(1+"");
                    break;
                }
                if (TextUtils.isEmpty(etColumnNum.getText().toString())) {
                    showCustomToast("请设置列数");
                    break;
                }
                if (!TextUtils.isEmpty(etColumnNum.getText().toString())&& Integer.parseInt(etColumnNum.getText().toString())>MAXCOLUMN){
                    showCustomToast("最大列数为"+MAXCOLUMN);
                    etColumnNum.setText(MAXCOLUMN+"");
                    break;
                }
                if (!TextUtils.isEmpty(etColumnNum.getText().toString())&& Integer.parseInt(etColumnNum.getText().toString())<1){
                    showCustomToast("最小列数为"+1);
                    etColumnNum.setText(1+"");
                    break;
                }
                if (TextUtils.isEmpty(etDefaultPrice.getText().toString())) {
                    showCustomToast("请设置默认价格");
                    break;
                }
                // Row and column are stored only after every check passes, so a rejected entry
                // leaves the previous grid size in place.
                row = Integer.parseInt(etRowNum.getText().toString());
                column = Integer.parseInt(etColumnNum.getText().toString());
                try {
                    oprice=Double.parseDouble(etDefaultPrice.getText().toString());
                }catch (NumberFormatException e){
                    showCustomToast("请输入正确的价格");
                    break;
                }
                // The price is rounded to two decimals with US symbols so the decimal point is
                // always a dot. For example, 3.456 becomes 3.46, and 0.5 formats as .50, which the
                // next line turns into 0.50.
                DecimalFormat df=new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                String temp=df.format(oprice);
                etDefaultPrice.setText(temp.startsWith(".")?"0"+temp:temp);
                // Parsed again from the displayed text, so oprice equals exactly what the user now
                // sees.
                oprice = Double.parseDouble(etDefaultPrice.getText().toString());
                createGridView();
                break;
            }
            case R.id.btn_seat: {
                //设置为座位
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                    break;
                }
                String[] ids = adapter.getSelectedIds().split(",");
                for (String id : ids) {
                    int pos = Integer.parseInt(id);
                    Seat seat = seatList.get(pos);
                    // Type 0 is the only type that autoCreateNum numbers and checkSeatNum counts.
                    // The number is cleared so the cell needs renumbering, and the cell takes the
                    // current default price.
                    seat.setType(0);
                    seat.setSeatNum("");
                    seat.setSeatPrice(oprice);
                    seatList.set(pos, seat);
                }
                adapter.unSelectAll();
                break;
            }
            case R.id.btn_empty: {
                //设置为无座位
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                    break;
                }
                for (String id : adapter.getSelectedIds().split(",")) {
                    int pos = Integer.parseInt(id);
                    Seat seat = seatList.get(pos);
                    // Type 4 cells get no number and price 0, so they drop out of the numbering
                    // and the seat count.
                    seat.setType(4);
                    seat.setSeatNum("");
                    seat.setSeatPrice(0);
                    seatList.set(pos, seat);
                }
                adapter.unSelectAll();
                break;
            }
            case R.id.btn_driver: {
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                    break;
                }
                for (String id : adapter.getSelectedIds().split(",")) {
                    int pos = Integer.parseInt(id);
                    Seat seat = seatList.get(pos);
                    // Type 1 is handled the same way: no number and price 0.
                    seat.setType(1);
                    seat.setSeatNum("");
                    seat.setSeatPrice(0);
                    seatList.set(pos, seat);
                }
                adapter.unSelectAll();
                break;
            }
            case R.id.btn_door:{
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                    break;
                }
                for (String id : adapter.getSelectedIds().split(",")) {
                    int pos = Integer.parseInt(id);
                    Seat seat = seatList.get(pos);
                    // Type 2 is handled like the other non-seat types.
                    seat.setType(2);
                    seat.setSeatNum("");
                    seat.setSeatPrice(0);
                    seatList.set(pos, seat);
                }
                adapter.unSelectAll();
                break;
            }
            case R.id.btn_auto_num: {
                //自动给座位排号
                autoCreateNum(seatList);
                break;
            }
        }
    }

    //创建
    private void createGridView() {
        // Any earlier layout, loaded or built, is discarded and cells are created in list order.
        // For example, 3 rows by 4 columns give 12 seats with ids 0 to 11 and numbers 1 to 12, all
        // type 0 at the default price, each storing row 3 and column 4.
        seatList.clear();
        seatGrid.setNumColumns(column);

        for (int i = 0; i < (column * row); i++) {
            Seat seat = new Seat();
            seat.setId(i + "");
            seat.setCarId(carId);
            seat.setSeatNum((i + 1) + "");
            seat.setType(0);
            seat.setSeatPrice(oprice);
            seat.setRow(row);
            seat.setColumn(column);
            seatList.add(seat);
        }

        // A new adapter is built each time because the column count it receives may have changed.
        adapter = new SeatGridAdapter(context, seatList, column);
        seatGrid.setAdapter(adapter);
        menuLayout.setVisibility(View.VISIBLE);
    }

    //按顺序给所有座位编号
    private void autoCreateNum(List<Seat> list) {
        // Numbers only type 0 cells, counting from 1 in list order and skipping the rest. Types
        // 0,4,0,1,0 get 1, unchanged, 2, unchanged, 3; the other cells keep whatever number they
        // hold.
        int num = 1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                Seat s = list.get(i);
                s.setSeatNum(num + "");
                num++;
                list.set(i, s);
            }
        }

        // Guards the refresh for calls made before any grid exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 检查设置的座位数是否与车辆座位数一致
     */
    private boolean checkSeatNum(List<Seat> lst) {
        // Counts type 0 cells and compares the result with the car's seat count. A 12-cell grid
        // with one cell marked empty and one marked driver has 10 seats, so it matches only a car
        // of 10.
        int seatcnt = 0;
        for (Seat s : lst) {
            if (s.getType() == 0) {
                seatcnt++;
            }
        }
        return seatcnt == car.getSeatNum();
    }

    /**
     * 提交座位数据
     */
    private void doSubmitSeat() {
        // Posts the full seat list as a JSON object holding one seats array. Grid size, car id and
        // the stored token and user ids go as query parameters.
        showProcess();
        com.lidroid.xutils.HttpUtils http =
                HttpTools.getHttpUtils();
        RequestParams params = HttpTools
                .getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("row", row + "");
        params.addQueryStringParameter("column", column + "");
        params.addQueryStringParameter("carId", carId);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"seats\":"+ JSONBuilder.getBuilder().toJson(seatList)+"}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(seatList).toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://bus.example:8080/api/app/schoolcar/insertSeats", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "submit car seat **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Code 200 means the seats were saved: a broadcast with action
                    // action_refresh_car_info tells listeners to refresh, then this screen closes.
                    // Any other code is shown with the server's message.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("设置成功");
                        Intent refreshCarInfo = new Intent();
                        refreshCarInfo.setAction("action_refresh_car_info");
                        sendBroadcast(refreshCarInfo);
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }

    //获取车辆的座位信息
    private void getSeatData() {
        // Without a connection only a toast is shown, so the grid stays empty until the user
        // builds one.
        if ( NetworkState.hasInternet(this)) {
            showProcess();
            com.lidroid.xutils.HttpUtils http =
                    HttpTools.getHttpUtils();
            // Sets the cache expiry on the HttpUtils instance to 500 before this GET.
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params =
                    HttpTools.getRequestParams();
            String webApi = "http://bus.example:8080/api/app/schoolcar/getAllSeat";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//userId	用户ID	是
            params.addQueryStringParameter("carId", carId);//carId	车辆ID	是
            http.send(HttpRequest.HttpMethod.GET,
                    webApi, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    // The body is parsed as a JSON array of Seat objects.
                                    List<Seat> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Seat.class);
                                    stopProcess();
                                    if (tmplist != null && tmplist.size() > 0) {
                                        // The grid size is taken from the first seat alone, so all
                                        // loaded seats are expected to carry the same row and
                                        // column values. An empty list leaves the screen as it
                                        // was.
                                        row = tmplist.get(0).getRow();
                                        column = tmplist.get(0).getColumn();
                                        etRowNum.setText(row+"");
                                        etColumnNum.setText(column+"");
                                        seatGrid.setNumColumns(column);
                                        // The list is refilled in place and a new adapter is built
                                        // with the loaded column count, as in createGridView.
                                        seatList.clear();
                                        seatList.addAll(tmplist);
                                        adapter = new SeatGridAdapter(context, seatList, column);
                                        seatGrid.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        menuLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " +
                                            object.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Asks the server whether this car's seats may be edited before any local check, sending the
     * college id held statically by CollegeBusIndexActivity. Only after a yes does it validate and
     * submit.
     */
    private void checkCanEdit(){
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params =
                HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("carId",carId);
        String webApi = "http://bus.example:8080/api/app/schoolcar/checkIfCanEditSeats";
        http.send(HttpRequest.HttpMethod.GET,
                webApi, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart(){
                    }




                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "bus check can edit seats***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info","code"+String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code")==200){
                                // The body is read as a boolean and defaults to false when it is
                                // absent or not a boolean, which leads to the booked-seats branch.
                                boolean canEdit = obj.optBoolean("body",false);
                                Log.i("info","check result="+canEdit);
                                if (canEdit){
                                    if ((seatList!=null)&&(seatList.size()>0)){
                                        /*检测所有的座位中说有的座位是否都已设置座位号*/
                                        for (Seat s:seatList){
                                            // Every type 0 cell needs a non-empty number, so seats
                                            // marked after the last auto numbering block the save
                                            // until the number button is pressed again.
                                            if (s.getType()==0&& TextUtils.isEmpty(s.getSeatNum())){
                                                showCustomToast("存在未设置座位号的座位，请检查");
                                                return;
                                            }
                                        }
                                        //提交
                                        if (!checkSeatNum(seatList)){
                                            //弹出提示框，确定后提交
                                            CustomDialog(context,"提示","设置的座位数与车辆座位数不一致，将自动修改，是否确定？",0);
                                            // On a count mismatch the submit is attached to
                                            // okButton, which CustomDialog from the base class
                                            // sets up, and runs only when that button is pressed.
                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    doSubmitSeat();
                                                }
                                            });
                                        }else {
                                            //直接提交
                                            doSubmitSeat();
                                        }
                                    }else {
                                        // An empty list means no grid was built or loaded.
                                        showCustomToast("尚未设置座位列表");
                                    }
                                }else {
                                    showCustomToast("存在已被预订的座位，无法编辑");
                                    return;
                                }
                            }else {
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // This check shows no progress indicator, so a failure shows only this
                        // toast.
                        showCustomToast("获取操作权限失败，请稍后重试");
                    }
                });
    }
}

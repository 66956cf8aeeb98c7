/*
 * Shows one carpool record, identified by the recId intent extra, and lets the user cancel it.
 * onCreate checks the extra, binds the views through ButterKnife and sends one GET request. On
 * success the callback fills in the car details, builds the seat grid through the inner
 * SeatGridAdapter, adds one row per via-station to stopContainer, and keeps the car and driving
 * record in fields. The action button opens a confirmation dialog whose OK handler sends a DELETE
 * request built from that stored driving record, so the record must have loaded before cancelling
 * works. Both network calls show the progress indicator while running and report failures with
 * toasts.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, dialog, okButton, cancelButton, dp2px and the toast and progress helpers are not
 * declared here and come from NormalActivity.
 */
public class FreeRideDispatchDetailActivity extends NormalActivity {


    /**
     * Filled by the generated binder inside ButterKnife.bind; these fields are null before
     * initViews runs and again after unbind.
     */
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
    @Bind(R.id.stop_container)
    LinearLayout stopContainer;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.seleted_cnt)
    TextView seletedCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    WarpGridView seatGrid;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.btn_action)
    TextView btnAction;

    /**
     * Replaced by the list from the response only when it holds at least one seat; otherwise the
     * empty starting list stays.
     */
    private List<Seat> seatList = new ArrayList<>();
    /**
     * Created only once seats arrive, so it stays null when the response carries no seats.
     */
    private SeatGridAdapter adapter;
    /**
     * car and dRec stay null until a successful response carries them. dRec later supplies both
     * the car id and the record id for the cancel request.
     */
    private Car car = null;
    private DrivingRecord dRec = null;

    /**
     * Record id taken from the launching intent and sent as recordId in the GET request.
     */
    private String recId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_dispatch_detail);
        // getStringExtra returns null when the extra is missing. TextUtils.isEmpty treats null and
        // an empty string alike, so both cases end the activity after a toast.
        recId = getIntent().getStringExtra("recId");
        if(!TextUtils.isEmpty(recId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            // finish is called from onCreate, so the activity closes without ever starting the
            // request.
            finish();
        }
    }

    private void initViews() {
        // Binding must come before the request because the response callback writes straight into
        // the bound views.
        ButterKnife.bind(this);
        getFreeRideCarInfos();
    }

    private void getFreeRideCarInfos() {
        // Without a connection only a toast is shown, and the screen keeps its empty layout with
        // no retry.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of zero keeps xUtils from answering this GET from its response cache,
            // so each visit asks the server again.
            http.configCurrentHttpCacheExpiry(0l);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // collegeId is read from the static field on CollegeBusIndexActivity at the moment the
            // request is built.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("recordId", recId);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.campusbus.example:8080/api/app/schoolcar/getCarpoolByUserId", params
                    , new RequestCallBack<String>() {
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
                                // Code 10301 closes the screen after a toast, and 200 carries the
                                // data in body. Any other code is shown to the user as the number
                                // followed by the server message.
                                if (obj.optInt("code") == 10301) {
                                    stopProcess();
                                    showCustomToast("尚未通过申请，不能发布顺车");
                                    finish();
                                } else if (obj.optInt("code") == 200) {
                                    // getJSONObject throws JSONException when body is missing; the
                                    // catch below then stops the progress.
                                    JSONObject body = obj.getJSONObject("body");
                                    // jsonToObject maps the body onto Carpool. A null result skips
                                    // all view updates but still reaches the stopProcess call
                                    // after this block.
                                    Carpool infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), Carpool.class);
                                    if (infos != null) {
                                        if (infos.getCar() != null) {
                                            car = infos.getCar();
                                            String url = "";
                                            // Any failure while reaching the first large image URL
                                            // leaves url empty, which falls back to the default
                                            // picture. Such failures include a null image array,
                                            // an empty one, or a null link along the chain.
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
                                        // The grid width comes from the first seat's column value,
                                        // so every seat is laid out as if it shared that width.
                                        // For example, a column value of 4 with 12 seats gives
                                        // three rows of four.
                                        if (infos.getSeats() != null && infos.getSeats().size() > 0) {
                                            seatList = infos.getSeats();
                                            int row = seatList.get(0).getRow();
                                            int column = seatList.get(0).getColumn();
                                            seatGrid.setNumColumns(column);
                                            // context is the field inherited by the activity,
                                            // since this anonymous callback is not itself a
                                            // Context.
                                            adapter = new SeatGridAdapter(context, seatList, column);
                                            seatGrid.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (infos.getDrivingRecord() != null) {
                                            dRec = infos.getDrivingRecord();
                                            tvLeaveTime.setText(dRec.getDate() + " " + dRec.getStartTime() + ":00");//准点时间
                                            tvPosition.setText(dRec.getStartPosition());
                                            tvRemark.setText(dRec.getRemarks());
                                            String viaStr = dRec.getViaStation();
                                            if (!TextUtils.isEmpty(viaStr)) {
                                                // Each comma-separated via-station becomes one white
                                                // row, 50dp high with a 1dp gap below it; "A,B"
                                                // appends two rows. String.split drops trailing
                                                // empty parts, so "A,B," also gives two rows, while
                                                // "A,,B" gives an empty middle row.
                                                String[] stops = viaStr.split(",");
                                                for (int k = 0; k < stops.length; k++) {
                                                    LinearLayout insideLayout = new LinearLayout(context);
                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
                                                    params.setMargins(0, 0, 0, dp2px(1));
                                                    insideLayout.setLayoutParams(params);
                                                    // The padding is in raw pixels, unlike the height
                                                    // and margins, which are converted from dp.
                                                    insideLayout.setPadding(10, 0, 5, 0);
                                                    insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                                                    insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                                                    TextView etNew = new TextView(context);
                                                    // The label is disabled and only displays the stop
                                                    // name.
                                                    etNew.setEnabled(false);
                                                    etNew.setText(stops[k]);
                                                    etNew.setGravity(Gravity.CENTER_VERTICAL);
                                                    etNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                                    etNew.setTextColor(Color.parseColor("#333333"));
                                                    etNew.setSingleLine(false);
                                                    etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                                                    etNew.setEllipsize(TextUtils.TruncateAt.END);
                                                    // Zero width with weight 1 lets the label take all
                                                    // remaining width in the row, minus its 5dp right
                                                    // margin.
                                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                    p.gravity = Gravity.CENTER_VERTICAL;
                                                    p.setMargins(0, 0, dp2px(5), 0);
                                                    etNew.setLayoutParams(p);
                                                    insideLayout.addView(etNew);
                                                    stopContainer.addView(insideLayout);
                                                }

                                            }
                                        }
                                    }
                                    // Reached for code 200 whichever parts of the body were
                                    // present, so the progress indicator always stops on that
                                    // path.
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
                            // Network or HTTP errors stop the progress and show a generic toast;
                            // the screen stays open with whatever it already showed.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick(R.id.btn_action)
    public void onViewClicked() {
        // okButton, cancelButton and dialog are inherited fields used right after CustomDialog.
        // Their handlers are attached on every click of the action button.
        CustomDialog(context, "提示", "是否取消出车？", 0);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the car id from the driving record loaded by the GET request. doDelete
                // then also reads the record id from the same dRec.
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

    /**
     * Sends carId from the argument and recordId from dRec, so dRec must be loaded. The outcome is
     * judged only by the response's code field.
     */
    private void doDelete(String id) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", id);
            params.addQueryStringParameter("recordId", dRec.getId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            http.send(HttpRequest.HttpMethod.DELETE,
                    "http://api.campusbus.example:8080/api/app/schoolcar/cancleCarpoolRecord", params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Progress stops before parsing, so a JSONException below only logs
                            // and leaves nothing else to undo.
                            stopProcess();
                            Log.d("Info", "driving record do delete***" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                                int retCode = obj.optInt("code");
                                // 200 closes the screen. 20336 keeps it open and shows an
                                // explanatory dialog instead of a toast. Any other code shows the
                                // number and the server message.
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
                            // On failure the screen stays open, so the user can press the button
                            // again.
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Each list element is one grid cell. isSelected keeps an on/off flag per position, which the
     * CheckBox in each cell toggles. That flag decides the icon only for seats that are neither
     * reserved nor booked.
     */
    class SeatGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<Seat> seatList;
        private int column = 1;
        /**
         * Keyed by list position, not by seat id; the map's insertion order is ascending because
         * initData fills it from 0 upward.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;

        public SeatGridAdapter(Context mContext, List<Seat> list, int col) {
            this.mContext = mContext;
            this.seatList = list;
            this.column = col;

            isSelected = new LinkedHashMap<Integer, Boolean>();
            // The map has to be filled before the grid first asks for views. getView unboxes the
            // flag for each seat position and would throw on a missing key.
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        /**
         * A replacement map must hold a flag for every position that getView can reach, for the
         * same unboxing reason.
         */
        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Marks every position as unselected; for 12 seats that is keys 0 to 11, all false.
         * Calling it again resets every flag.
         */
        public void initData() {
            for (int i = 0; i < seatList.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        @Override
        public int getCount() {
            // One cell per list entry, which includes the non-seat cells as well as real seats.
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
         * Matches by seat id, clears only the first position with that id, and redraws the grid.
         * An id that no seat has changes nothing. Every seat checked before a match must have a
         * non-null id.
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
            ViewHolder holder;
            // A cell is inflated and its child lookups cached in a ViewHolder only when no
            // recycled view is offered; otherwise the holder stored in the view's tag is reused.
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
            Seat seat = seatList.get(position);
            final ViewHolder checkHolder = holder;
            // The listener is reattached on every call. This way a recycled cell writes to the
            // flag of the position it now shows, not the one it was first created for.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        getIsSelected().put(position, true);
                        checkHolder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                    } else {
                        getIsSelected().put(position, false);
                        checkHolder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                    }
                }
            });
            // Clears any click listener on the cell itself, so the CheckBox is what reacts to the
            // user.
            convertView.setOnClickListener(null);
            // Type 0 shows the seat layout with number, price and state icon. Every other type
            // hides it and shows the non-seat layout with content chosen per type.
            if (seat.getType() == 0) { // 0-座位；1-司机位；2-车门；4—空道路
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The pattern forces two decimals but no leading digit. So 0.5 formats as ".50"
                // and gets a "0" prepended to read "0.50", while 12.3 gives "12.30" unchanged.
                String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(priceStr.startsWith(".") ? "0" + priceStr : priceStr);
                // The icon is decided in priority order. A reservation flag of 1 wins, then the
                // booked state, and only then the local selection flag.
                if (seat.getIsReserve() == 1) {
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                } else if (seat.isBook()) {
                    holder.ivSeat.setBackgroundResource(R.drawable.selected_seat_ico);
                } else {//没被选
                    boolean sta = getIsSelected().get(position);
                    if (sta) {
                        holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                    } else {
                        holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                    }
                }
            } else {
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Each case sets the background, the icon's visibility and the label. For type 4
                // the icon is made INVISIBLE rather than GONE, so it keeps its space and the label
                // stays where it was.
                switch (seat.getType()) {
                    case 1:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    case 4:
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
         * Holds the child views of one cell so recycled cells skip repeated findViewById calls.
         */
        class ViewHolder {
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
            public RelativeLayout mainLay;
            public ImageView ivSpecial;
            public TextView specialName;
            public ImageView ivSeat;
            public TextView seatNo;
            public TextView price;
            public CheckBox cb;
        }

    }
}

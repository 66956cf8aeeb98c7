/*
 * Lets a user pick seats on one free-ride trip, passed in as the "dr" extra, and then books them.
 * onCreate fills the header from that record, and getSeatData fetches the seat layout into
 * SeatGridAdapter. Checking a seat calls addSelectSeat or removeSelectSeat, which keep
 * selectedSeats, payValue and the count and price labels in step, while SelectedAdapter lists the
 * picks and lets the user drop them. The pay button posts an order: a positive price goes to
 * doRequestBookSeat and then the payment popup from initPopupWindow, and any other price goes to
 * doRequestBookSeatZeroFee. A completed booking clears the selection and reloads the seats.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeBus.model.Book;
import com.brabeno.app.activity.CollegeBus.model.CarBill;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.CollegeBus.model.SeatBook;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费拼车-订座
 */
public class FreeRideBookSeatActivity extends NormalActivity {
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_insurance_info)
    TextView tvInsuranceInfo;
    @Bind(R.id.tv_car_brand)
    TextView tvCarBrand;
    @Bind(R.id.tv_car_driver)
    TextView tvCarDriver;
    @Bind(R.id.tv_car_color)
    TextView tvCarColor;
    @Bind(R.id.tv_start_and_end_stop)
    TextView tvStartAndEndStop;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.tv_get_on_place)
    TextView tvGetOnPlace;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    @Bind(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @Bind(R.id.tv_selected_count1)
    TextView tvSelectedCount1;
    @Bind(R.id.selected_seat_grid_view)
    GridView selectedSeatGridView;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_pay)
    TextView btnPay;
    @Bind(R.id.check_select_lay)
    LinearLayout checkSelectLay;

    /**
     * Trip record from the intent. Every request and the header read from it, and onCreate
     * finishes the activity when it is absent.
     */
    private DrivingRecord dr = null;
    /**
     * Seat layout and trip details from the last getSeatData reply. It is null until that reply
     * arrives, which is why the driver-phone click checks it.
     */
    private Book book = null;
    /**
     * Copied from dr in onCreate. It is sent in the seat query and in every SeatBook of an order.
     */
    private String carId = "";
    /**
     * Recreated on each successful seat load, which also resets its per-position selection map.
     */
    private SeatGridAdapter adapter;
    /**
     * Shared with the adapter. getSeatData refills this same list instead of replacing it.
     */
    private List<Seat> seatList = new ArrayList<>();
    /**
     * Seats the user has picked, in pick order. Both the order body and SelectedAdapter read this
     * list.
     */
    private List<Seat> selectedSeats = new ArrayList<>();
    private SelectedAdapter selectAdapter;
    /**
     * Running sum of the prices in selectedSeats. It is added to and subtracted from one seat at a
     * time, formatted into tvPrice, and reset to 0 after a completed booking.
     */
    private double payValue = 0;
    /**
     * Built on the first initPopupWindow call and reused afterwards. popupWindowView is only
     * inflated while popupWindow is still null.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Holds 0 or 1 in this code. The two payment rows set it, PayTool.pay receives it, and it goes
     * back to 1 each time the popup opens or is abandoned.
     */
    private int zhifuStyle = 1;//支付方式
    /**
     * Order number returned by insertCarBill. The popup pays it, and confirming the close dialog
     * deletes it.
     */
    private String billNum = "";//订单流水号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_book_seat);
        // The seat request needs dr's ids, so views and data are set up only when the extra is
        // present. Otherwise a toast is shown and the activity closes.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if (dr != null) {
            carId = dr.getCarId();
            initViews();
            getSeatData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Binding must come before every field access below.
        ButterKnife.bind(this);
        tvCarNum.setText(dr.getCarNum());
        // Each label pairs a darker caption with a lighter value, using inline font tags that
        // Html.fromHtml renders.
        tvCarDriver.setText(Html.fromHtml("<font color=#333333 >驾驶员: </font>" +
                "<font color=#666666 >" + dr.getDriverName() + "</font>"));
        tvCarBrand.setText(Html.fromHtml("<font color=#333333 >品牌: </font>" +
                "<font color=#666666 >" + dr.getCarBrand() + "</font>"));
        tvCarColor.setText(Html.fromHtml("<font color=#333333 >颜色: </font>" +
                "<font color=#666666 >" + dr.getCarColor() + "</font>"));
        tvStartAndEndStop.setText(dr.getStartStation() + " -- " + dr.getEndStation());
        tvGetOnPlace.setText(Html.fromHtml("<font color=#333333 >乘车地点: </font>" +
                "<font color=#666666 >" + dr.getStartPosition() + "</font>"));
        // The first and last entries of the list are dropped. For "A,B,C,D", split gives 4 parts,
        // so the text between the first and last comma, "B,C", is shown. For "A,B", split gives 2
        // parts and the row is hidden.
        if (!TextUtils.isEmpty(dr.getViaStation())) {
            String viastr = dr.getViaStation();
            String[] stations = viastr.split(",");
            if (stations.length > 2) {//说明有途径站点
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" +
                        "<font color=#666666 >" + viastr.substring(viastr.indexOf(",") + 1, viastr.lastIndexOf(",")) + "</font>"));
            } else {
                viaStation.setVisibility(View.GONE);
            }
        } else {
            viaStation.setVisibility(View.GONE);
        }

        // tvRemark keeps the visibility set in the layout unless a remark exists.
        if (!TextUtils.isEmpty(dr.getRemarks())) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(Html.fromHtml("<font color=#333333 >备注: </font>" +
                    "<font color=#666666 >" + dr.getRemarks() + "</font>"));
        }
        startTime.setText(dr.getDate() + " " + dr.getStartTime());
        tvSelectedCount.setText("已选0座");

        // Copies every change of this label into tvSelectedCount1, so both always show the same
        // count.
        tvSelectedCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSelectedCount1.setText(s.toString());
            }
        });

        // Any change in scroll state closes the selected-seats panel that tvSelectedCount opened.
        seatGrid.setOnScrollListener(new XSwipeMenuListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (checkSelectLay.getVisibility() == view.VISIBLE) {
                    checkSelectLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // SelectedAdapter reads selectedSeats directly, so it only needs notifyDataSetChanged
        // after the list changes.
        selectAdapter = new SelectedAdapter();
        selectedSeatGridView.setAdapter(selectAdapter);

        // Returning true consumes every touch on the panel, so taps on its empty area do not reach
        // the views beneath it.
        checkSelectLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 获取座位信息
     */
    private void getSeatData() {
        // Without a connection, only a toast is shown and no request is made.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes each call fetch fresh seat states. This matters because
            // the method runs again after a booking to show the newly taken seats.
            http.configCurrentHttpCacheExpiry(0l);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/schoolcar/bookTicket";
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // The collegeId from CollegeBusIndexActivity wins when it is set, and the logged-in
            // user's college is the fallback. Both order methods use the same rule.
            if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
                params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            } else {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            params.addQueryStringParameter("carId", carId);
            params.addQueryStringParameter("drivingRecordId", dr.getId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 parses body. Any other code shows the server's message.
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            book = (Book) JSONBuilder.getBuilder().jsonToObject(obj.toString(),
                                    Book.class);
                            if (book != null) {
                                String url = "";
                                // Any failure while reading the first image's large URL, such as
                                // an empty image list, leaves url empty, so default_pic is shown
                                // instead.
                                try {// 获取图片
                                    url = ((ImageContainer) book.getImage().get(0)).getLarge()
                                            .getUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    ImageLoader.getInstance().displayImage(url,
                                            busPic, App
                                                    .getImageLoaderDisplayOpition());
                                } else {
                                    busPic.setImageResource(R.drawable.default_pic);
                                }
                                List<Seat> tmplist = book.getSeatList();
                                // An empty or missing seat list leaves the previous grid and
                                // adapter in place.
                                if (tmplist != null && tmplist.size() > 0) {
                                    // The column value of the first seat sets the grid width for
                                    // every row.
                                    int column = tmplist.get(0).getColumn();
                                    seatGrid.setNumColumns(column);
                                    seatList.clear();
                                    seatList.addAll(tmplist);
                                    // A fresh adapter starts with every position unselected, so
                                    // reloading after a booking also clears the green highlights.
                                    adapter = new SeatGridAdapter(context, seatList, column);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(object.optString("message"));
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

    @OnClick({R.id.tv_selected_count, R.id.btn_pay,R.id.tv_insurance_info,R.id.tv_car_driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_count:
                // The panel opens only when at least one seat is picked.
                if (selectedSeats.size() > 0) {
                    checkSelectLay.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                break;
            case R.id.btn_pay:
                // Reads the displayed price rather than payValue. addSelectSeat, removeSelectSeat
                // and the panel's delete handler keep the two in step. A positive price goes
                // through the paid order and popup; otherwise the zero-fee endpoint books
                // directly.
                String pricestr = tvPrice.getText().toString();
                if (Double.parseDouble(pricestr) > 0) {
                    doRequestBookSeat();
                } else {
                    doRequestBookSeatZeroFee();
                }
                break;
            case R.id.tv_insurance_info: //保险信息
                // Opens the car's insurance list in read-only mode.
                if (dr.getCarId() != null) {
                    startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", dr.getCarId()).putExtra("readOnly", true));
                } else {
                    showCustomToast("车辆id不存在");
                }
                break;
            case R.id.tv_car_driver: //拨打司机电话
                // The phone number comes from book, so nothing happens before the seat data
                // arrives or when the reply has no phone. ACTION_DIAL only fills in the dialer and
                // does not place the call.
                if (book != null && !TextUtils.isEmpty(book.getDriverPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + book.getDriverPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders the seat layout cells and keeps a checked flag for each position in isSelected.
     * Checking a cell reports the seat to the activity through addSelectSeat or removeSelectSeat.
     */
    class SeatGridAdapter extends BaseAdapter {

        private Context mContext;
        private List<Seat> seatList;
        /**
         * Keyed by list position, not seat id. initData must add an entry for every position,
         * because getView unboxes the value directly.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;
        private int column = 1;
        /**
         * Set to false while the payment popup is open, so free seats cannot be toggled during
         * payment.
         */
        private boolean clickable = true;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int col) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = col;
            isSelected = new LinkedHashMap<>();
            initData();
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
            // Rebinding the rows attaches or removes each free seat's click listener to match the
            // new flag.
            notifyDataSetChanged();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        //初始化所有座位的选中状态，让其都是false
        public void initData() {
            // Gives positions 0 to size-1 a false flag. An empty list leaves the map empty, which
            // matches getCount returning 0.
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
         * Runs when a seat is removed from the selected panel. It finds the seat by id, clears its
         * flag and redraws, so its highlight goes away. Only the first match is cleared.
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

        class ViewHolder {
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
            public RelativeLayout mainLay;
            public TextView seatNo, price, specialName;
            public ImageView ivSeat, ivSpecial;
            public CheckBox cb;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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
            final ViewHolder itemHolder = holder;
            // The listener is replaced on every bind. It therefore refers to this row's current
            // position and seat, not those of the row the view was recycled from.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        getIsSelected().put(position, true);
                        addSelectSeat(seat);
                        itemHolder.seat_lay.setBackgroundColor(Color.parseColor("#59EC43"));
                    } else {
                        getIsSelected().put(position, false);
                        removeSelectSeat(seat);
                        itemHolder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });

            // A recycled view may still carry a free seat's toggle listener. Clearing it first
            // stops booked seats and non-seat cells from toggling.
            convertView.setOnClickListener(null);//每次都要清除点击事件

            //刷新UI
            if (seat.getType() == 0) {//座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // DecimalFormat "#.00" drops the leading zero below 1. For example, 0.5 gives
                // ".50" and 0 gives ".00", so a "0" is prefixed to show "0.50" and "0.00". A price
                // of 12.5 gives "12.50" unchanged. Every price string in the activity uses this
                // same rule.
                String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());

                holder.price.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);

                // Booked seats and seats whose isReserve is 1 get the sold color and no click
                // listener, so they cannot be picked.
                if (seat.isBook() || seat.getIsReserve() == 1) {//已售或保留
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ff5500"));
                } else {
                    // Free seats redraw their highlight from the stored flag, because a recycled
                    // view may still show another seat's color.
                    boolean sta = (boolean) getIsSelected().get(position);
                    if (sta){
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#59EC43"));
                    }else{
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // A click anywhere on the cell toggles the checkbox, which runs the listener
                    // above.
                    if (clickable) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemHolder.cb.toggle();
                            }
                        });
                    } else {
                        convertView.setOnClickListener(null);
                    }
                }

            } else {//过道等
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Types 1 and 2 show an icon with a label. Type 4 shows a background and a label
                // with the icon hidden. Any other type gets a plain white cell.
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
    }

    /**
     * Lists selectedSeats in the panel. Tapping a row removes that seat from the booking.
     */
    class SelectedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedSeats.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedSeats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class Holder {
            public TextView seat_num, seat_price;
            public ImageView btn_del;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.seat_book_selected_item, parent, false);
                holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
                holder.seat_num = (TextView) convertView.findViewById(R.id.seat_num);
                holder.seat_price = (TextView) convertView.findViewById(R.id.seat_price);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final Seat seat = selectedSeats.get(position);
            holder.seat_num.setText(seat.getSeatNum());

            String pristr = new DecimalFormat("#.00").format(seat.getSeatPrice());
            holder.seat_price.setText((pristr.startsWith(".") ? ("0" + pristr) : pristr) + "元");
            // Undoes a pick from the panel side. It removes the seat, subtracts its price from
            // payValue, updates the count and price labels, and closes the panel once nothing is
            // left.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //移除选中的座位
                    selectedSeats.remove(seat);
                    notifyDataSetChanged();
                    tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
                    payValue -= seat.getSeatPrice();
                    String priceStr = new DecimalFormat("#.00").format(payValue);
                    tvPrice.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
                    // setItemCheckFalse matches by seat id to find the seat's grid position and
                    // clear its highlight.
                    adapter.setItemCheckFalse(seat.getId());
                    if (selectedSeats.size() == 0) {
                        checkSelectLay.setVisibility(View.GONE);
                    }
                }
            });

            return convertView;
        }
    }

    private void addSelectSeat(Seat s) {
        // Runs when a seat checkbox turns on. The contains check means a seat already in the list
        // adds nothing more to payValue.
        if (!selectedSeats.contains(s)) {
            selectedSeats.add(s);
            tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
            // For example, picking seats priced 10 and 5.5 gives payValue 15.5 and tvPrice
            // "15.50".
            payValue += s.getSeatPrice();
            String priceStr = new DecimalFormat("#.00").format(payValue);
            tvPrice.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
        }
        // From the seventh pick on, the list is held at 130 dp tall. removeSelectSeat returns it
        // to wrap-content once six or fewer seats remain.
        if (selectedSeats.size() > 6) {//选中超过6个时固定列表高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(130));
            selectedSeatGridView.setLayoutParams(params);
        }
        selectAdapter.notifyDataSetChanged();
    }

    private void removeSelectSeat(Seat s) {
        // Mirror of addSelectSeat for a checkbox turning off. Removing a seat that is not in the
        // list changes neither the total nor the labels.
        if (selectedSeats.contains(s)) {
            selectedSeats.remove(s);
            tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
            payValue -= s.getSeatPrice();
            String priceStr = new DecimalFormat("#.00").format(payValue);
            tvPrice.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
        }
        if (selectedSeats.size() < 7) {//修改界面显示恢复
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectedSeatGridView.setLayoutParams(params);
        }
        selectAdapter.notifyDataSetChanged();
        // Closes the panel when the last seat is removed.
        if (selectedSeats.size() == 0) {
            checkSelectLay.setVisibility(View.GONE);
        }
    }

    /**
     * 购票生产订单(支付)
     */
    private void doRequestBookSeat() {
        // Posts the selection as a JSON order. tokenId travels in the query string, while the
        // CarBill goes in the body.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill cbill = new CarBill();
        // Type "1", the trip's running number and id, and the booking user identify the order.
        // totalFee is payValue formatted with the same leading-zero rule as tvPrice.
        cbill.setType("1");
        cbill.setRunningNum(dr.getRunningNum());
        cbill.setDrivingRecordId(dr.getId());
        cbill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        String payvalStr = new DecimalFormat("#.00").format(payValue);
        cbill.setTotalFee(payvalStr.startsWith(".") ? ("0" + payvalStr) : payvalStr);
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            cbill.setCollegeId(CollegeBusIndexActivity.collegeId);
        } else {
            cbill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        // Builds one SeatBook per picked seat, each carrying carId, the seat id and that seat's
        // own price.
        List<SeatBook> seatBooks = new ArrayList<>();
        for (Seat s : selectedSeats) {
            SeatBook sb = new SeatBook();
            sb.setCarId(carId);
            sb.setSeatId(s.getId());
            sb.setSeatPrice(s.getSeatPrice());
            seatBooks.add(sb);
        }
        cbill.setSeatBooks(seatBooks);
        // The header marks the body as JSON rather than form fields.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cbill), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(cbill).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/insertCarBill"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "request car book seats bill**************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // A 200 reply carries the order number in body. The popup opens only
                            // when that number is non-empty, because both payment and cancellation
                            // need it.
                            if (retCode == 200) {
                                billNum = obj.optString("body");
                                if (!TextUtils.isEmpty(billNum)) {
                                    initPopupWindow();
                                } else {
                                    showCustomToast("获取订单号失败");
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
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
                        showCustomToast("订单提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * 购票生产订单,无支付,定单为0
     */
    private void doRequestBookSeatZeroFee() {
        // Sends the same order body as doRequestBookSeat, but to the zero-cost endpoint. No
        // payment step follows.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill cbill = new CarBill();
        cbill.setType("1");
        cbill.setRunningNum(dr.getRunningNum());
        cbill.setDrivingRecordId(dr.getId());
        cbill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        String payvalStr = new DecimalFormat("#.00").format(payValue);
        cbill.setTotalFee(payvalStr.startsWith(".") ? ("0" + payvalStr) : payvalStr);
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            cbill.setCollegeId(CollegeBusIndexActivity.collegeId);
        } else {
            cbill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        List<SeatBook> seatBooks = new ArrayList<>();
        for (Seat s : selectedSeats) {
            SeatBook sb = new SeatBook();
            sb.setCarId(carId);
            sb.setSeatId(s.getId());
            sb.setSeatPrice(s.getSeatPrice());
            seatBooks.add(sb);
        }
        cbill.setSeatBooks(seatBooks);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cbill), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(cbill).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/insertCarBillWhenCostZero"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "request car book seats bill**************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // Success means the booking is complete. The selection, total and
                            // panel are reset, and getSeatData reloads the grid with a fresh
                            // adapter that shows the newly booked seats.
                            if (retCode == 200) {
                                billNum = obj.optString("body");
                                selectedSeats.clear();
                                selectAdapter.notifyDataSetChanged();
                                getSeatData();
                                tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
                                payValue = 0.0;
                                String priceStr = new DecimalFormat("#.00").format(payValue);

                                tvPrice.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
                                checkSelectLay.setVisibility(View.GONE);
                            } else {
                                showCustomToast(obj.optString("message"));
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
                        showCustomToast("订单提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * 删除汽车班车订单
     */
    private void doDeleteBill(String billNum) {
        // Cancels an unpaid order by its number after the user confirms leaving the payment popup.
        // The reply is only logged, and the user is told only when the request fails.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carBill", billNum);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/schoolcar/deleteCarBill"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "do delete seat book bill***" + responseInfo.result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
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

    private void initPopupWindow() {
        // Freezes the seat grid for the payment step. It stays frozen until the user abandons
        // payment, payment fails, or a successful payment reloads the grid.
        adapter.setClickable(false);
        // The popup and its view are built once. Later calls reuse popupWindowView and only rebind
        // its listeners and texts.
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
        }
        //关闭界面
        Button btnclose = (Button) popupWindowView.findViewById(R.id.close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okButton and cancelButton are wired right after CustomDialog, so that call has
                // to come first. Confirming dismisses the popup, restores the default payment
                // choice and grid clicks, and deletes the unpaid order.
                CustomDialog(context, "提示", "尚未完成支付？是否放弃？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            zhifuStyle = 1;
                            adapter.setClickable(true);
                        }
                        doDeleteBill(billNum);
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

        //支付费用
        final TextView tvPriceToPay = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        // Shows payValue with the leading-zero rule, so 0.5 appears as "0.50". The pay button
        // later parses this text back as the fee.
        String payvalStr = new DecimalFormat("#.00").format(payValue);
        tvPriceToPay.setText(payvalStr.startsWith(".") ? ("0" + payvalStr) : payvalStr);

        //积分
        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);

        // The score limits come from PayTool for this amount. With no result, the popup shows 0
        // usable points and a rate of 0.
        final UserScore userScore = PayTool.getUseEableScore(payValue);
        double maxScore = 0;
        int oneYuanToScore = 0;
        if (userScore != null) {
            maxScore = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
            if (userScoreRedeemSet != null) {
                oneYuanToScore = userScoreRedeemSet.getYuanScore();
            }
        }
        use_able_tv.setText("(可使用积分" + maxScore + "个)");
        et_score.setHint("1元=" + oneYuanToScore + "积分");
        //微信支付状态
        final TextView WeixinState = (TextView) popupWindowView
                .findViewById(R.id.weixin_state);
        //微信支付
        RelativeLayout WeixinLayout = (RelativeLayout) popupWindowView
                .findViewById(R.id.pay_weixin_layout);

        final TextView ZhifubaoState = (TextView) popupWindowView
                .findViewById(R.id.zhifubao_state);//支付宝支付状态
        //支付宝支付
        RelativeLayout ZhifubaoLayout = (RelativeLayout) popupWindowView
                .findViewById(R.id.pay_zhifubao_layout);

        //确定支付
        final TextView btn_pay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
        ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        WeixinState.setBackgroundColor(0);
        //设置微信支付
        WeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets zhifuStyle and moves the selection marker to itself, so only one
                // row looks chosen at a time.
                zhifuStyle = 0;
                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(0);
            }
        });
        //设置支付宝支付
        ZhifubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuStyle = 1;
                ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(0);
            }
        });
        // Resets to mode 1 on every opening, because zhifuStyle may still hold 0 from an earlier
        // payment.
        zhifuStyle = 1;
        ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        WeixinState.setBackgroundColor(0);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhifuStyle < 0) {
                    showCustomToast("请选择支付方式");
                } else {
                    // An empty score field counts as 0 points. Any other text must be whole-number
                    // digits for Integer.parseInt.
                    String score = et_score.getText().toString();
                    if (TextUtils.isEmpty(score)) {
                        score = "0";
                    }
                    int scoreValue = Integer.parseInt(score);
                    // Points above the maximum usable count are refused before any payment starts.
                    // For example, 500 entered with 300 usable shows a toast and nothing is paid.
                    double max = userScore != null ? Double.parseDouble(userScore.getMaximumUsable()) : 0;
                    if (scoreValue > max) {
                        showCustomToast("抵扣积分不能大于最大可用积分");
                    } else {
                        PayInfoBean payInfoBean = new PayInfoBean();
                        if (zhifuStyle == 0) {
                            payInfoBean.payType = 0;
                        } else if (zhifuStyle == 1) {
                            payInfoBean.payType = 1;
                        }
                        // billNum goes into the bean's deviceNum and is also passed to getPayUtil.
                        payInfoBean.deviceNum = billNum;
                        // The fee is the two-decimal text shown in the popup, not payValue itself.
                        double payFee = Double.valueOf(tvPriceToPay.getText().toString());
                        payInfoBean.totalFee = payFee;
                        payInfoBean.score = scoreValue;
                        PayTool.getPayUtil(context, billNum, 13).pay(zhifuStyle, payInfoBean, new PayInterface() {
                            @Override
                            public void onSucess(String msg) {
                                // On a successful payment, the activity applies the same reset as
                                // a zero-fee booking. The seat reload creates a new adapter, which
                                // is clickable again.
                                showCustomToast(msg);
                                selectedSeats.clear();
                                selectAdapter.notifyDataSetChanged();
                                getSeatData();
                                tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
                                payValue = 0.0;
                                String priceStr = new DecimalFormat("#.00").format(payValue);
                                tvPrice.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
                                checkSelectLay.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFaile(String faileString) {
                                showCustomToast(faileString);
                                // Only a failed payment re-enables the existing grid, so the user
                                // can change seats and try again.
                                adapter.setClickable(true);
                            }
                        });
                        // The popup closes right after pay is called, whatever the outcome.
                        if (popupWindow != null) {
                            popupWindow.setFocusable(false);
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // These input-method settings let the keyboard appear for the score field and resize the
        // popup around it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // Calling this while the popup is already showing closes it instead of opening it again,
        // and resets the payment mode.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            zhifuStyle = 1;
        } else {
            View rootView = getLayoutInflater().inflate(
                    R.layout.activity_book_seat, null);
            // Opens at the bottom, centered horizontally, with the bottom-fade animation set
            // above.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

}

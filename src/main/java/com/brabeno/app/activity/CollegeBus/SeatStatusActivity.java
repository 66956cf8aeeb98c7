/*
 * Shows one college bus trip and its seat map. The DrivingRecord passed in the launching Intent
 * fills the header texts. A GET request then loads the seating data: the first seat's column count
 * shapes the GridView, and the seat list feeds SeatGridAdapter. Tapping the icon of a booked seat
 * requests the booker's member record, and that record's type picks the student or employee layout
 * that initPopupWindow shows in a dialog. onCreate must set dr before initViews and getSeatData
 * run, since both read it.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Book;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeatStatusActivity extends NormalActivity {

    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.start_stop)
    TextView startStop;
    @Bind(R.id.end_stop)
    TextView endStop;
    @Bind(R.id.car_num)
    TextView carNum;
    @Bind(R.id.driver)
    TextView driver;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    GridView seatGrid;

    /**
     * Trip record taken from the Intent extra "dr". If it is still null after onCreate reads it,
     * the activity finishes without loading anything.
     */
    private DrivingRecord dr = null;
    /**
     * The most recent parsed seat-map response body. A successful load replaces it, and a null
     * parse result skips the picture and grid updates.
     */
    private Book book = null;
    /**
     * Copied from dr in onCreate and sent as the carId query parameter. It stays empty when no
     * record was passed.
     */
    private String carId = "";
    private SeatGridAdapter adapter;
    /**
     * One list instance for the life of the activity. Each load clears it, refills it in place,
     * and hands it to a new adapter.
     */
    private List<Seat> seatList = new ArrayList<>();

    /**
     * Binds the views first, so initViews can write to them. It then requires the serialized "dr"
     * extra: without it, a toast is shown and the activity finishes before any text is set or any
     * request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seat_status);
        ButterKnife.bind(this);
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
     * Fills the header from dr alone, so it can run before the network data arrives. The
     * start-time text is the date and the time joined by one space.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvRunningNum.setText("班次:" + dr.getRunningNum());
        startStop.setText(dr.getStartStation());
        endStop.setText(dr.getEndStation());
        carNum.setText(dr.getCarNum());
        driver.setText(dr.getDriverName());
        startTime.setText(dr.getDate() + " " + dr.getStartTime());
        // The via-station string is a comma-separated list, and the row shows only the part
        // between its first and last commas. For example, "A,B,C,D" splits into 4 parts and
        // displays "B,C". "A,B" splits into 2 parts and hides the row, as does an empty or null
        // value.
        if (!TextUtils.isEmpty(dr.getViaStation())) {
            String viastr = dr.getViaStation();
            String[] stations = viastr.split(",");
            if (stations.length > 2) {
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >" + viastr.substring(viastr.indexOf(",") + 1, viastr.lastIndexOf(",")) + "</font>"));
            } else {
                viaStation.setVisibility(View.GONE);
            }
        } else {
            viaStation.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the request only when NetworkState reports a connection; otherwise it shows a toast
     * and sends nothing. The progress indicator started here is stopped in the success,
     * error-code, JSON-error and failure branches of the callback.
     */
    private void getSeatData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 for this request makes a repeated load go to the server instead
            // of reusing a cached GET response.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://app-server.example:8080/api/app/schoolcar/bookTicket";
            // The token and user come from the global login info, and the college from a static
            // field on CollegeBusIndexActivity. The car and driving-record IDs pick out this trip.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("carId", carId);
            params.addQueryStringParameter("drivingRecordId", dr.getId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only a code of 200 counts as success. optInt returns 0 when the key is
                        // missing, so a response without a code reaches the else branch, which
                        // shows the code and message.
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            book = JSONBuilder.getBuilder().jsonToObject(obj.toString(), Book.class);
                            String url = "";
                            if (book != null) {
                                // The image URL sits several levels deep. A missing list, an empty
                                // list or a null step throws, the exception is caught, and url
                                // stays empty, so the default picture is shown instead.
                                try {
                                    url = book.getImage().get(0).getLarge().getUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    ImageLoader.getInstance().displayImage(url, busPic, App.getImageLoaderDisplayOpition());
                                } else {
                                    busPic.setImageResource(R.drawable.default_pic);
                                }
                                List<Seat> tmplist = book.getSeatList();
                                // A null or empty seat list leaves the grid and seatList unchanged
                                // from any earlier load.
                                if (tmplist != null && tmplist.size() > 0) {
                                    // The column count comes from the first seat alone, and the
                                    // grid fills row by row. For example, a column value of 5 with
                                    // 20 seats gives 4 rows, with each seat's list position fixing
                                    // its cell.
                                    int column = tmplist.get(0).getColumn();
                                    seatGrid.setNumColumns(column);
                                    seatList.clear();
                                    seatList.addAll(tmplist);
                                    // A new adapter is built on each successful load around the
                                    // same seatList, with the column count passed along.
                                    adapter = new SeatGridAdapter(context, seatList, column);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * Fetches the member record of the user who booked a seat and opens the matching info dialog.
     * Like getSeatData, it does nothing but show a toast when there is no connection.
     */
    private void getPersonInfo(String userId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", userId);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/orgMember/getMemberByUserId",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject obj = new JSONObject(result);
                                // getInt throws if "code" is missing. The catch below handles
                                // that, as well as parse errors in the body.
                                if (obj.getInt("code") == 200) {
                                    if (obj.has("body")) {
                                        UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                                        // The progress indicator is stopped before the switch, so
                                        // it is already gone whichever branch runs, or if none
                                        // matches.
                                        stopProcess();
                                        // Type 0 is passed as a student bean and type 1 as an
                                        // employee bean. Type 2 passes an AlumniInfo, which
                                        // initPopupWindow sends to its final else branch and a
                                        // toast. Any other type shows nothing.
                                        switch (userMember.getType()) {
                                            case 0:
                                                OrganStudentBean ostudent = userMember.getStudentBean();
                                                initPopupWindow(ostudent);
                                                break;
                                            case 1:
                                                OrganEmployeeBean oemployee = userMember.getEmployeeBean();
                                                initPopupWindow(oemployee);
                                                break;
                                            case 2:
                                                AlumniInfo alumni = userMember.getAlumniInfo();
                                                initPopupWindow(alumni);
                                                break;
                                        }
                                    } else {
                                        stopProcess();
                                        showCustomToast("获取人员信息失败");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (Exception e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取成员信息失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Inflates one layout that holds both the student and employee sections, shows the section
     * that matches the runtime type of person, and fills its fields. Any other object, including
     * null, gets a toast and returns before a dialog is created.
     */
    private void initPopupWindow(Object person) {
        View view = LayoutInflater.from(this).inflate(R.layout.car_seat_booker_info, null);
        LinearLayout teacherLay = (LinearLayout) view.findViewById(R.id.teacher_lay);
        LinearLayout studentLay1 = (LinearLayout) view.findViewById(R.id.student_lay1);
        LinearLayout studentLay2 = (LinearLayout) view.findViewById(R.id.student_lay2);
        ImageView userHead = (ImageView) view.findViewById(R.id.user_head);
        TextView userType = (TextView) view.findViewById(R.id.user_type);
        if (person instanceof OrganStudentBean) {
            teacherLay.setVisibility(View.GONE);
            studentLay1.setVisibility(View.VISIBLE);
            studentLay2.setVisibility(View.VISIBLE);
            OrganStudentBean stu = (OrganStudentBean) person;
            TextView studentName = (TextView) view.findViewById(R.id.student_name);
            TextView studentSex = (TextView) view.findViewById(R.id.student_sex);
            TextView studentNo = (TextView) view.findViewById(R.id.student_college_no);
            TextView studentBirth = (TextView) view.findViewById(R.id.student_birth);
            TextView studentNative = (TextView) view.findViewById(R.id.student_native);
            TextView studentPhone = (TextView) view.findViewById(R.id.student_phone);
            LinearLayout btnCallStudent = (LinearLayout) view.findViewById(R.id.student_call_phone);
            TextView studentGradeClass = (TextView) view.findViewById(R.id.student_grade_class);
            TextView studentSource = (TextView) view.findViewById(R.id.student_source);
            TextView studentMajor = (TextView) view.findViewById(R.id.student_major);
            TextView studentUnit = (TextView) view.findViewById(R.id.student_unit);
            if (!TextUtils.isEmpty(stu.getImageUrl())) {
                ImageLoader.getInstance().displayImage(stu.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userHead.setImageResource(R.drawable.default_head);
            }
            userType.setText("学生");
            studentName.setText(stu.getName());
            // A sex value of 0 selects the first label, and any other value selects the second.
            if (Integer.valueOf(stu.getSex()) == 0)
                studentSex.setText("男");
            else studentSex.setText("女");
            studentNo.setText(stu.getStudentNo());
            studentBirth.setText(stu.getBirthday());
            studentNative.setText(stu.getNativePlace());
            final String tel = stu.getTelephone();
            studentPhone.setText(tel);
            btnCallStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick filters repeated taps. ACTION_DIAL opens the dialer with
                    // the number filled in but does not place the call.
                    if (!UIUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
            // Grade and class are joined with no separator. For example, grade "G1" and class "C2"
            // give "G1C2", and if either is empty the other is shown alone.
            String gradeClass;
            if (TextUtils.isEmpty(stu.getGradeName())) {
                gradeClass = "";
            } else {
                gradeClass = stu.getGradeName();
            }
            if (!TextUtils.isEmpty(stu.getClassRealName())) {
                gradeClass += stu.getClassRealName();
            }
            studentGradeClass.setText(gradeClass);
            // Empty or null optional fields are written as "" rather than left as they were, so
            // stale layout text never shows.
            studentSource.setText(!TextUtils.isEmpty(stu.getSourcePlace()) ? stu.getSourcePlace() : "");
            studentMajor.setText(!TextUtils.isEmpty(stu.getMajorName()) ? stu.getMajorName() : "");
            // The organization object may be null, so its name is read only after that check.
            if (stu.getOrganization() != null && !TextUtils.isEmpty(stu.getOrganization().getName())) {
                studentUnit.setText(stu.getOrganization().getName());
            } else {
                studentUnit.setText("");
            }
        } else if (person instanceof OrganEmployeeBean) {
            teacherLay.setVisibility(View.VISIBLE);
            studentLay1.setVisibility(View.GONE);
            studentLay2.setVisibility(View.GONE);
            OrganEmployeeBean emp = (OrganEmployeeBean) person;
            TextView teacherName = (TextView) view.findViewById(R.id.teacher_name);
            TextView teacherSex = (TextView) view.findViewById(R.id.teacher_sex);
            TextView teacherBirth = (TextView) view.findViewById(R.id.teacher_birth);
            TextView teacherPhone = (TextView) view.findViewById(R.id.teacher_phone);
            TextView teacherUnit = (TextView) view.findViewById(R.id.teacher_unit);
            LinearLayout btnCallTeacher = (LinearLayout) view.findViewById(R.id.teacher_call_phone);
            if (!TextUtils.isEmpty(emp.getImageUrl())) {
                ImageLoader.getInstance().displayImage(emp.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userHead.setImageResource(R.drawable.default_head);
            }
            userType.setText("教工");
            teacherName.setText(emp.getName());
            if (Integer.valueOf(emp.getSex()) == 0)
                teacherSex.setText("男");
            else teacherSex.setText("女");
            teacherBirth.setText(emp.getBirthday());
            // The number is captured in a final local so the click listener can use it after this
            // method returns.
            final String tel = emp.getTelephone();
            teacherPhone.setText(tel);
            btnCallTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });

            // Uses the same null-safe organization lookup as the student branch.
            if (emp.getOrganization() != null && !TextUtils.isEmpty(emp.getOrganization().getName())) {
                teacherUnit.setText(emp.getOrganization().getName());
            } else {
                teacherUnit.setText("");
            }
        } else {
            showCustomToast("没有获取到人员信息");
            return;
        }
        // Each call creates a new dialog and assigns it to the inherited dialog field. The OK
        // button's listener dismisses whatever that field holds at the time of the click.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside does not close the dialog, so the OK button is the way to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        TextView okBtn = (TextView) view.findViewById(R.id.simple_dialog_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The inflated view is added with wrap-content size on both axes, so the dialog's size
        // follows the layout's content.
        dialog.addContentView(view, params);
        dialog.show();
    }

    /**
     * Maps seat list positions directly to grid cells, so the list's order must be the grid's
     * row-by-row order, with non-seat cells such as the driver, door and aisle included as
     * entries.
     */
    class SeatGridAdapter extends BaseAdapter {

        private List<Seat> seatList;
        private Context mContext;
        private int column = 1;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int col) {
            this.mContext = mContext;
            this.seatList = seatList;
            column = col;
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
         * Recycled cells keep their ViewHolder in the view tag, so the child lookups run only once
         * per inflated cell. Each branch resets the visibility of both halves, because a recycled
         * cell may last have shown a different kind of seat.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent, false);
                holder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.bookedPrice = (TextView) convertView.findViewById(R.id.booked_price);
                holder.bookedUserName = (TextView) convertView.findViewById(R.id.booked_user_name);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                holder.ivSeat = (ImageView) convertView.findViewById(R.id.center_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Seat seat = seatList.get(position);
            // Type 0 is a bookable seat. Every other type is drawn in the non-seat half of the
            // cell.
            if (seat.getType() == 0) {
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                // "#.00" drops the leading zero for prices below 1
                String priceStr = decimalFormat.format(seat.getSeatPrice());
                // For example, a price of 0.5 formats as ".50" and is shown as "0.50", while 12.5
                // stays "12.50". Both price views get the same text, and the booked state decides
                // which one is visible.
                holder.price.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
                holder.bookedPrice.setText(priceStr.startsWith(".") ? ("0" + priceStr) : priceStr);
                // A booked seat shows the booker's name and the booked price. Tapping its icon
                // loads that user's member info through getPersonInfo.
                if (seat.isBook()) {
                    holder.bookedUserName.setVisibility(View.VISIBLE);
                    holder.bookedPrice.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.GONE);
                    holder.bookedUserName.setText(seat.getBookedUserName());
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                    holder.ivSeat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UIUtil.isFastDoubleClick()) {
                                String userId = seat.getBookedUserId();
                                getPersonInfo(userId);
                            }
                        }
                    });
                } else {
                    holder.bookedUserName.setVisibility(View.GONE);
                    holder.bookedPrice.setVisibility(View.GONE);
                    holder.price.setVisibility(View.VISIBLE);
                    holder.bookedUserName.setText("");
                    // Clearing the listener stops a recycled cell that last showed a booked seat
                    // from still opening that seat's booker info.
                    holder.ivSeat.setOnClickListener(null);
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                }
            } else {
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Types 1, 2 and 4 have their own icon, label or background. Any other non-zero
                // type only gets a white background.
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
                        // INVISIBLE hides the icon but keeps its space, so aisle cells keep the
                        // same size as the cells beside them.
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
         * Holds the child views found in one inflated cell, so recycling that cell skips
         * findViewById.
         */
        class ViewHolder {
            public RelativeLayout mainLay;
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
            public TextView seatNo;
            public TextView price;
            public TextView bookedPrice;
            public TextView bookedUserName;
            public ImageView ivSpecial;
            public TextView specialName;
            public ImageView ivSeat;
        }
    }
}

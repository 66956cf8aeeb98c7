/*
 * Shows one sign's per-group check-in and check-out counts for a single day. onCreate reads the
 * date and signId extras, binds views, sets up the title bar and list, then calls getSignDetail.
 * The date field is shared state that the arrow icons and the calendar dialog change, and each
 * change triggers another fetch. getSignDetail sends a GET with date, token and signId, and on
 * success it replaces sign and signGroupList and notifies MyAdapter. The adapter reads both fields
 * to draw rows and to build the intents that open the child screen.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSignDetailActivity extends NormalActivity {

    /**
     * Day in year-MM-dd form with zero-padded month and day. It is both the request parameter and
     * the label text, and it changes on every arrow tap or calendar pick.
     */
    private String date;
    private String signId;
    /**
     * Starts empty so the adapter reports zero rows before the first response arrives. A
     * successful fetch swaps in a new list; it never appends to the old one.
     */
    private List<SignGroup> signGroupList = new ArrayList<>();
    /**
     * Last parsed response body. Row click handlers read it at click time, not when the row was
     * drawn, so a later fetch changes what an already drawn row sends.
     */
    private Sign sign;
    MyAdapter adapter;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_today_time)
    TextView tv_today_time;
    @Bind(R.id.iv_arrow_left)
    ImageView iv_arrow_left;
    @Bind(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @Bind(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listview;

    /**
     * Kept in a field so the selection callback can dismiss the dialog that invoked it. A new
     * dialog replaces this one on every pick.
     */
    private MyCalendarDialog canlendarDialog;


    /**
     * Order matters. Views must be bound before initTitle and initView touch them. date must be
     * read before initView formats it. The adapter must exist before getSignDetail's callback
     * notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_sign_detail_layout);
        ButterKnife.bind(this);
        date = getIntent().getStringExtra("date");
        signId = getIntent().getStringExtra("signId");

        initTitle();
        initView();
        getSignDetail();
    }


    /**
     * Both the back button and the statistics text route clicks to this activity's onClick, which
     * dispatches by view id.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("详情");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setText("统计");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }


    /**
     * Pull refresh and load-more are turned off, so the date controls are the only way to reload
     * the list.
     */
    private void initView() {
        String week = TimeUtils.getWeekOfDate(date);
        tv_today_time.setText(date + " " + week);
        tv_today_time.setOnClickListener(this);
        iv_arrow_left.setOnClickListener(this);
        iv_arrow_right.setOnClickListener(this);
        iv_keyboard.setOnClickListener(this);

        // The label is the date followed by the weekday that TimeUtils derives from it.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);

        adapter = new MyAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * Calls super first so the base activity can handle its own clicks; the ids below are then
     * matched.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Opens the statistics screen for the same sign, with dataType 0.
                Intent intent = new Intent(context, NewSignStatisticsManageActivity.class);
                intent.putExtra("dataType", 0);
                intent.putExtra("signId", signId);
                startActivity(intent);
                break;
            // The date text and the keyboard icon both open the picker. The text view's id is
            // passed so the chosen day is written into that label.
            case R.id.tv_today_time://选择日期
            case R.id.iv_keyboard:
                pickDate(R.id.tv_today_time);
                break;
            case R.id.iv_arrow_left:
                // 24*60*60*1000 is 86,400,000, which fits in an int, so the product does not
                // overflow before widening to long.
                long oneDay = 24 * 60 * 60 * 1000;
                // Here nextDay holds the day before date: the millis of date minus 86,400,000,
                // reformatted to year-MM-dd below.
                long nextDay = TimeUtils.getMillSecondsByYMDStringDate(date) - oneDay;
                String nextDayWeek = TimeUtils.getWeekOfDate(nextDay);
                // date is updated before getSignDetail so the request uses the new day.
                date = TimeUtils.getTimeStringYMDByMillSeconds(nextDay);
                tv_today_time.setText(date + " " + nextDayWeek);
                getSignDetail();
                break;
            case R.id.iv_arrow_right:
                long oneDay1 = 24 * 60 * 60 * 1000;
                // Same steps as the left arrow, but one day is added instead of subtracted.
                long nextDay1 = TimeUtils.getMillSecondsByYMDStringDate(date) + oneDay1;
                String nextDayWeek1 = TimeUtils.getWeekOfDate(nextDay1);
                date = TimeUtils.getTimeStringYMDByMillSeconds(nextDay1);
                tv_today_time.setText(date + " " + nextDayWeek1);
                getSignDetail();
                break;

        }
    }

    /**
     * Unlike the arrows, the label set by this callback has no weekday appended.
     */
    private void pickDate(final int id) {
        final TextView tv = (TextView) findViewById(id);
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String weekOfDate) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                // Pads single digits to two places, so month 3 becomes "03" and month 11 stays
                // "11", matching the year-MM-dd form the arrows parse.
                String monStr = month < 10 ? "0" + month : "" + month;
                String dayStr = day < 10 ? "0" + day : "" + day;
                tv.setText(year + "-" + monStr + "-" + dayStr);
                // date is read back from the label just set, so the field and the displayed text
                // stay equal.
                date = tv.getText().toString();

                getSignDetail();
            }
        });
        canlendarDialog.show();
    }

    /**
     * The progress indicator is shown here and stopped first thing in both success and failure
     * callbacks.
     */
    private void getSignDetail() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("date", date);
        // The token comes from the global AppConstants.TOKENINFO at call time.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("signId", signId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/sign/signInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // Only a 200 code that has a body counts as data. Any other reply shows the
                    // server's message and leaves the list as it was.
                    if (result.getInt("code") == 200 && result.has("body")) {
                        sign = JSONBuilder.getBuilder().jsonToObject(result.optString("body"), Sign.class);
                        // A missing sign or group list shows a retry toast and leaves the old rows
                        // visible, although date has already moved on.
                        if (sign != null&&sign.getSignGroups()!=null) {
                            // Swapping the reference is enough because every adapter method reads
                            // this field afresh.
                            signGroupList = sign.getSignGroups();
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("拉取失败，请重试");
                        }
                    } else {
                        showCustomToast(result.optString("message"));
                    }
                } catch (Exception e) {
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * One row per SignGroup, with the row's position as its id.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return signGroupList.size();
        }

        @Override
        public Object getItem(int position) {
            return signGroupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is, so every field and listener below is set again
            // on every call.
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.new_my_sign_detail_item,null);
            }
            // Views are looked up on each call with no holder cache.
            TextView sign_name_tv  = (TextView)convertView.findViewById(R.id.sign_name_tv);
            LinearLayout sign_lay1 = (LinearLayout) convertView.findViewById(R.id.sign_lay1);
            TextView work_start_time = (TextView) convertView.findViewById(R.id.work_start_time);
            TextView signed_count_tv = (TextView) convertView.findViewById(R.id.signed_count_tv);
            TextView unsigned_count_tv = (TextView) convertView.findViewById(R.id.unsigned_count_tv);
            LinearLayout sign_lay2 = (LinearLayout) convertView.findViewById(R.id.sign_lay2);
            TextView work_end_time = (TextView) convertView.findViewById(R.id.work_end_time);
            TextView signed_count_tv2 = (TextView) convertView.findViewById(R.id.signed_count_tv2);
            TextView unsigned_count_tv2= (TextView)convertView.findViewById(R.id.unsigned_count_tv2);
            // Final so that the click listeners capture this row's group.
            final SignGroup signGroup= signGroupList.get(position);
            sign_name_tv.setText(signGroup.getName());

            // Both branches set visibility. Without the GONE branch, a recycled row would keep a
            // block that was visible for a previous group.
            if(signGroup.isSignin()){
                sign_lay1.setVisibility(View.VISIBLE);
                // The check-in line shows the hour and minute of the end of the check-in window.
                work_start_time.setText("上班签到:"+TimeUtils.getHourMin(signGroup.getSigninEnd()));
                signed_count_tv.setText("已签"+signGroup.getSignedinCount()+"人");
                unsigned_count_tv.setText("未签"+signGroup.getUnsignedinCount()+"人");
                // Each count opens the child screen with the sign, date, sign id and group id.
                // type is 1 from this check-in block and 2 from the check-out block. dataType is 1
                // from a signed count and 5 from an unsigned count.
                signed_count_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,NewSignDetailChildActivity.class);
                        intent.putExtra("sign",sign);
                        intent.putExtra("date",date);
                        intent.putExtra("signId",sign.getId());
                        intent.putExtra("signGroupId",signGroup.getId());
                        intent.putExtra("type",1);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                    }
                });
                unsigned_count_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,NewSignDetailChildActivity.class);
                        intent.putExtra("sign",sign);
                        intent.putExtra("date",date);
                        intent.putExtra("signId",sign.getId());
                        intent.putExtra("signGroupId",signGroup.getId());
                        intent.putExtra("type",1);
                        intent.putExtra("dataType",5);
                        startActivity(intent);
                    }
                });
            }else{
                sign_lay1.setVisibility(View.GONE);
            }
            // Same layout as the check-in block, but it uses the start of the check-out window and
            // the check-out counts.
            if(signGroup.isSignout()){
                sign_lay2.setVisibility(View.VISIBLE);
                work_end_time.setText("下班签退:"+TimeUtils.getHourMin(signGroup.getSignoutStart()));
                signed_count_tv2.setText("已签"+signGroup.getSignedoutCount()+"人");
                unsigned_count_tv2.setText("未签"+signGroup.getUnsignedoutCount()+"人");
                signed_count_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,NewSignDetailChildActivity.class);
                        intent.putExtra("sign",sign);
                        intent.putExtra("date",date);
                        intent.putExtra("signId",sign.getId());
                        intent.putExtra("signGroupId",signGroup.getId());
                        intent.putExtra("type",2);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                    }
                });
                unsigned_count_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,NewSignDetailChildActivity.class);
                        intent.putExtra("sign",sign);
                        intent.putExtra("date",date);
                        intent.putExtra("signId",sign.getId());
                        intent.putExtra("signGroupId",signGroup.getId());
                        intent.putExtra("type",2);
                        intent.putExtra("dataType",5);
                        startActivity(intent);
                    }
                });
            }else{
                sign_lay2.setVisibility(View.GONE);
            }
        // Returns the reused or newly inflated view with all of its content refreshed for this
        // position.
        return convertView;
        }
    }
}

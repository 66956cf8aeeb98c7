/*
 * Shows one check-in task on a Google map and lets the current user sign in against it. The first
 * onResume reads the check-in id and an optional CheckIn item from the intent, and fetches the
 * item by id when it is absent. showViews then fills the views, marks the check-in read, loads the
 * ranking list and outlines the allowed area once the map is ready; onMapReady covers the case
 * where the map arrives later. For repeated check-ins, mHandler ticks once per second and shares
 * canSign and the seconds-of-day fields with initView to decide whether the time of day lies in
 * the start–end window. Signing checks the position fix, polygon containment and lateness or early
 * leaving, asks for a remark in a dialog when the place or time is off, sends the result with a
 * PUT and reloads the ranking.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignRankingListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.GoogleMapUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignOutOfChinaActivity extends NormalActivity implements OnMapReadyCallback {
    // 签到接口地址前缀
    private static final String BASE_CHECKIN_URL = "http://checkin-api.example:8080/api/social/checkin/";

    /**
     * The adapter receives mDatas at construction; afterwards mDatas is only cleared and refilled
     * in place, each time followed by notifyDataSetChanged.
     */
    private SignRankingListAdapter mAdapter;
    private List<CheckInUser> mDatas; // 数据列表
    private TextView mTvCommit; // 签到

    private ListView mListView; // listView
    private TextView tv_title2, standard_time_tv, tv_news;

    /**
     * Recreated when the map becomes ready, in showViews and by the map buttons; sign and
     * commitSign read the position and address from whichever instance is newest, so sign refuses
     * to run while this is null.
     */
    private GoogleMapUtil mapUtil;
    private GoogleMap googleMap;
    private ImageButton right_Button;
    /**
     * Set from the intent extra or from the getById response. showViews runs only after it has
     * been assigned, and initView and the click handling it wires up dereference it without a null
     * check.
     */
    private CheckIn item; // 默认选中项
    private TextView title;
    private String checkinId; // 签到id
    /**
     * Set in onCreate and cleared by the first onResume, so intent extras are read and views are
     * built once per activity instance; later resumes only restart the countdown.
     */
    private boolean isOncreate = false;
    private static String TAG = SignOutOfChinaActivity.class
            .getSimpleName();

    /**
     * todayTime and endDate feed only log output.
     */
    private long todayTime; // 当前时间的毫秒数
    /**
     * Stays true unless a repeated check-in's window is parsed and the current time lies outside
     * it; the commit click reads it to allow or refuse sign().
     */
    private boolean canSign = true; // 是否在签到时间内默认是可签到的状态
    /**
     * endMinites, nowMinites and startminites hold seconds since midnight. initView and mHandler
     * share them and compare them to decide whether signing is open.
     */
    private long endMinites; //结束时间的秒数
    private long nowMinites; //当前时间的秒数
    private long startminites; // 开始时间的秒数
    private long endDate = 0;
    /**
     * Set only when initView starts the countdown; onResume reads it to restart the tick that
     * onStop removed.
     */
    private boolean isTicking = false; // 倒计时是否已启动
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_out_china);
		 isOncreate = true;

        // The map loads asynchronously, so onMapReady may run before or after item is known;
        // showViews and onMapReady together handle either order.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
	}

    @Override // 布局里的地图是android.app.Fragment：交给Activity自己创建，不经FragmentActivity(它只认support的Fragment)
    public View onCreateView(String name, android.content.Context context, android.util.AttributeSet attrs) {
        return "fragment".equals(name) ? null : super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isOncreate) {
            isOncreate = false;
            // checkinId is needed by every request below. item may be absent, in which case it is
            // fetched by id and the views are built from the response.
            checkinId = getIntent().getStringExtra("checkinId");
            item = (CheckIn) getIntent().getSerializableExtra("item");
            isRepeat = getIntent().getIntExtra("isRepeat", 0);
            initTitle();
            if (item == null) {
                getSignDetail(isRepeat);
            } else {
                showViews();
            }
        } else if (isTicking) {
            // Removing any pending message 0 before posting a new one keeps exactly one
            // once-per-second chain alive. A resume that follows only a pause still has a tick
            // queued, and posting without the removal would start a second chain.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the activity is not visible, because handleMessage reschedules
        // itself without end.
        mHandler.removeMessages(0);
    }

    /**
     * Builds the screen once item exists: binds views, starts the read and ranking requests and,
     * if the map is already ready, creates mapUtil and outlines the area. Setting isShowMap here
     * stops onMapReady from drawing the outline again; if the map is not ready yet, onMapReady
     * draws it instead.
     */
    private void showViews() {
        if (item != null) {
            title.setText(item.getName());
        } else {
            title.setText("签到");
        }
        initView(); // 初始化控件
        initData();// 赋值
        if (googleMap != null) {
            isShowMap = true;
            mapUtil = new GoogleMapUtil(this, googleMap, false);
            // The coordinates are converted in order to Google LatLng points and drawn as one
            // polyline; a null or empty list draws nothing.
            if (item.getCoordinates() != null && item.getCoordinates().size() > 0) {
                List<Coordinate> coordinates = item.getCoordinates();
                List<LatLng> latLngs = new ArrayList<LatLng>();
                for (Coordinate coordinate : coordinates) {
                    LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    latLngs.add(latLng);
                }
                mapUtil.addPolyLine(latLngs);
            }
        }
    }

    /**
     * 根据id获取签到详情
     */
    private void getSignDetail(final int isRepeat) {
        // Without an id the request is skipped after a toast, and the screen keeps only the title
        // set by initTitle.
        if (TextUtils.isEmpty(checkinId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        String url = BASE_CHECKIN_URL+"getById";
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("根据ID获取签到信息" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 with a body replaces item and builds the views. Other
                            // codes show "code message" as a toast, a 200 without body does
                            // nothing, and parse exceptions are printed and otherwise ignored.
                            if (obj.has("code") && obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONObject body = obj.getJSONObject("body");
                                    item = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckIn.class);
                                    Logs.log("item" + item.getName());
                                    showViews();
                                }

                            } else {
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        stopProcess();
                        LogForYJP.i("获取签到排名数据:onFailure", error + message);
                    }
                });
    }

    /**
     * A user whose checked-in flag is not 1 gets the check-in marked read on the server; a user
     * with flag 1 sees the button relabelled for signing again. Either way the ranking list is
     * loaded. Both requests call stopProcess in their callbacks, so the progress shown here ends
     * when the first of them answers.
     */
    private void initData() {
        if (item != null) { // 有权限才显示
            if (item.getIsUserCheckedin() != 1) {
                sendReadInfor(); // 设置为已读
            } else {
                mTvCommit.setText("再次签到");
            }
        }
        showProcess();
        getSignRankingList(); // 获取已签到数据
    }

    /**
     * May run before item is known, so the title can start as the generic text; showViews sets it
     * again once item arrives. The right button is hidden but still gets the click listener that
     * starts a location fetch.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        if (item != null) {
            title.setText(item.getName());
        } else {
            title.setText("签到");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        right_Button = (ImageButton) findViewById(R.id.right_button);
        right_Button.setVisibility(View.GONE);
        right_Button.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.refresh_location_icon));
        right_Button.setOnClickListener(this);
    }
    /**
     * Requires a non-null item, because the standard time and type are read below without a check.
     */
    private void initView() {

        mTvCommit = (TextView) findViewById(R.id.tv_activity_sign_commit);
        mTvCommit.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_activity_sign_ranking);
        mDatas = new ArrayList<CheckInUser>(); // 已签到列表项
        mAdapter = new SignRankingListAdapter(SignOutOfChinaActivity.this, mDatas);
        mListView.setAdapter(mAdapter); // 已签到排名视图

        tv_title2 = (TextView) findViewById(R.id.tv_title_type);

        standard_time_tv = (TextView) findViewById(R.id.standard_time);
        tv_news = (TextView) findViewById(R.id.tv_news);

        String standeTime = item.getStandardTime();
        // Type 0 is labelled "earlier than" the standard time and any other type "later than"; the
        // same type selects the late or early test in isTimeInValid.
        if(item.getType()==0){
            standeTime = "早于"+standeTime;
        }else{
            standeTime = "晚于"+standeTime;
        }
        standard_time_tv.setText("考勤时间点:"+standeTime);
        tv_news.setText("最新签到时间:" + "\n" + "最新签到地址:"); // 显示最新信息


        // today is captured once and reused for both the window test and the remaining-time text
        // below.
        Date today = new Date(); // 今天的时间
        todayTime = today.getTime(); // 当前时间的毫秒数

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 结束时间的毫秒数
            if (item != null && item.getEndTime() != null
                    && item.getEndTime().length() > 16) {
                // The length check admits only strings longer than the 16-character yyyy-MM-dd
                // HH:mm prefix; the parsed endDate is used only in the log line.
                endDate = sdf.parse(item.getEndTime()).getTime();
                String endDate2 = sdf.format(today);
                Logs.log(endDate + "  == " + endDate2);
            }
        } catch (ParseException e) {

            e.printStackTrace();

        }

        // Any isRepeated value other than 1 counts as an instant check-in that is always signable.
        // For value 1 only the time of day of start and end is used and their dates are ignored.
        if (item != null && item.getIsRepeated() != 1) { // 即时签到
            tv_title2.setText("这是一个即时签到,请尽快确认签到!");
            canSign = true; // 可以签到

        } else if (item != null && item.getIsRepeated() == 1) { // 若是定时签到（默认只针对当天）
            //获取签到信息的截至时间和开始时间
            if (item != null && item.getEndTime() != null
                    && item.getEndTime().length() > 16 && item.getStartTime() != null
                    && item.getStartTime().length() > 16) {
                try {
                    Date endDay = sdf.parse(item.getEndTime());
                    Date startDay = sdf.parse(item.getStartTime());
                    Calendar calendar = Calendar.getInstance();
                    int huor;
                    int minite;
                    int s;
                    calendar.setTime(endDay); // 计算截至时间的秒数
                    huor = calendar.get(Calendar.HOUR_OF_DAY);
                    minite = calendar.get(Calendar.MINUTE);
                    s = calendar.get(Calendar.SECOND);

                    // endMinites keeps full seconds: an end of 18:00:00 gives 18*3600 = 64800.
                    endMinites = huor * 60 * 60 + minite * 60
                            + s;

                    calendar.setTime(startDay); // 计算开始时间的秒数
                    huor = calendar.get(Calendar.HOUR_OF_DAY);
                    minite = calendar.get(Calendar.MINUTE);
                    s = calendar.get(Calendar.SECOND);

                    // Start and now add s / 60, which is 0 for any second from 0 to 59, so both
                    // values are truncated to whole minutes: 09:00:45 gives 32400.
                    startminites = huor * 60 * 60 + minite * 60
                            + s / 60;

                    calendar.setTime(today); // 计算当前时间的秒数
                    huor = calendar.get(Calendar.HOUR_OF_DAY);
                    minite = calendar.get(Calendar.MINUTE);
                    s = calendar.get(Calendar.SECOND);

                    nowMinites = huor * 60 * 60 + minite * 60
                            + s / 60;

                    // secondsLeft subtracts the current time including its seconds. With end
                    // 18:00:00 and now 17:58:30, 64800 − 64710 = 90, shown as 0小时1分30秒.
                    long secondsLeft = endMinites - huor * 60 * 60 - minite * 60 - s;
                    // lastTimeToEnd is computed only here; mHandler refreshes the title but not
                    // this field, so the re-sign dialog shows the remaining time from when the
                    // views were built.
                    lastTimeToEnd = (secondsLeft / 60 / 60)
                            + "小时" + ((secondsLeft / 60) % 60)
                            + "分" + (secondsLeft % 60)
                            + "秒";
                    Logs.log("还有" + ((endMinites - nowMinites) / 60 / 60)
                            + "小时" + (((endDate - todayTime) / 1000 / 60) % 60)
                            + "分" + (((endDate - todayTime) / 1000) % 60)
                            + "秒");
                    Logs.log("nowMinites=" + nowMinites + " startminites=" + startminites);
                    // Both bounds are strict and now is minute-truncated. With start 09:00:00
                    // (32400), 09:00:59 still gives 32400 and counts as outside, so signing opens
                    // at 09:01:00. With end 18:00:00, 17:59:59 gives 64740 and is inside.
                    if (nowMinites > startminites && nowMinites < endMinites) {
                        tv_title2.setText("离签到截止还剩: " + lastTimeToEnd);
                        canSign = true;
                        isTicking = true;
                        // The first tick comes one second later, and mHandler then keeps
                        // rescheduling itself.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // substring(11, 16) cuts HH:mm out of yyyy-MM-dd HH:mm:ss, for example
                        // 09:00. The length checks above guarantee at least 17 characters.
                        tv_title2.setText("不在签到时间" + ":" + item.getStartTime().substring(11, 16) + "-" + item.getEndTime().substring(11, 16));
                        canSign = false;
                    }

                } catch (ParseException e) {

                    e.printStackTrace();
                }
            } else {
                // A repeated check-in without usable start and end strings is shown as instant,
                // and canSign keeps its current value.
                tv_title2.setText("这是一个即时签到,请尽快确认签到!");
            }
        } else { // 默认状态（除了一下两种特例的可签到状态）

            tv_title2.setText("这是一个即时签到,请尽快确认签到!");

        }
    }

    /**
     * Set once a map helper has been created for a known item, by showViews or onMapReady, so the
     * outline is drawn by only one of them.
     */
    private boolean isShowMap = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The commit button branches on item's checked-in flag. Flag 1 fetches the user's own
        // record and opens the re-sign dialog; otherwise sign() runs only while canSign is true.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.my_location_btn:
                if (googleMap != null) {
                    // Replaces mapUtil with a helper built with the flag true; later sign calls
                    // read position and address from this new instance.
                    mapUtil = new GoogleMapUtil(this, googleMap, true);
                }
                break;
            case R.id.check_in_area_btn:
                if (googleMap != null) {
                    if (item.getCoordinates() != null && item.getCoordinates().size()>0) {
                        List<Coordinate> coordinates = item.getCoordinates();
                        List<LatLng> latLngs = new ArrayList<LatLng>();
                        for (Coordinate coordinate : coordinates) {
                            LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                            latLngs.add(latLng);
                        }
                        // Redraws the area outline on a fresh helper built with the flag false,
                        // which then becomes the source for sign.
                        mapUtil = new GoogleMapUtil(this, googleMap, false);
                        mapUtil.addPolyLine(latLngs);
                    }
                }
                break;
            case R.id.right_button:
                // Asks the application object to fetch the current location for this activity.
                App.getInstance().startGetCurrentLocation(this);
                break;
            case R.id.tv_activity_sign_commit:
                if (item.getIsUserCheckedin() == 1) { // 已签到的点击再次签到详情
                    getSignDetail();

                } else {
                    if (canSign) {
                        sign();
                    } else {
                        showCustomToast("不在签到时间内");
                    }
                }
                break;
        }

    }

    /**
     * 发送已读信息 updateRead
     */
    private void sendReadInfor() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.PUT, BASE_CHECKIN_URL + "user/updateRead",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + message + error);
                    }
                });
    }

    /**
     * 获取签到排名列表 user/getReadCheckin
     */
    private void getSignRankingList() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        if (mDatas != null) {
            // lastId is sent only when the list holds a non-zero multiple of 20 entries, taken
            // from the first entry: 20 or 40 entries add it, 0 or 25 do not.
            if (mDatas.size() % 20 == 0 && mDatas.size() > 0) {
                params.addQueryStringParameter("lastId", mDatas.get(0).getCheckinId());
            }
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = BASE_CHECKIN_URL+"user/getReadCheckin";
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i("获取已签到数据:onSuccess", responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                JSONArray array = obj.getJSONArray("body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()", "" + checkInUsers.size());
                                // The list is cleared only after code and body have been parsed. A
                                // missing code or body throws before this point, is caught below
                                // and leaves the current entries unchanged.
                                mDatas.clear();
                                mDatas.addAll(checkInUsers);
                                mAdapter.notifyDataSetChanged();

                                // Every entry for the current user overwrites the latest-info
                                // text, so the last match in response order wins; with no match
                                // the placeholder text stays.
                                for (int i = 0; i < checkInUsers.size(); i++) {
                                    if (checkInUsers.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                                        tv_news.setText("最新签到时间:" + checkInUsers.get(i).getCheckinTime() + "\n最新签到地址:" + checkInUsers.get(i).getAddress());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        stopProcess();
                        LogForYJP.i("获取签到排名数据:onFailure", error + message);
                    }
                });
    }

    /**
     * 签到提示条件弹窗
     *
     * @param type -1 代表地点 非法  0,表示晚来 1,表示早走
     */
    private void showManagerDialog(boolean isValid, int type) {
        LayoutInflater inflater = LayoutInflater.from(SignOutOfChinaActivity.this);
        View layout = inflater.inflate(R.layout.sign_dialog, null);
        final Dialog dialog = new Dialog(SignOutOfChinaActivity.this, R.style.dialog);
        dialog.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 60% of the display width in pixels, e.g. 1080 gives 648.
        p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的60%
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView view = (TextView) layout.findViewById(R.id.request_title);
        TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
        final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        if (type == 0) {
            request_title2.setText("迟到，确认签到吗？");
            request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
        } else if (type == 1) {
            request_title2.setText("早退，确认签到吗？");
            request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");

        }

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = request_content.getText().toString().trim();
                // The remark is trimmed first, so input made only of spaces counts as empty and
                // keeps the dialog open with a toast.
                if (!TextUtils.isEmpty(content)) {
                    commitSign(isValid, content);
                    dialog.dismiss();
                } else {
                    showCustomToast("原因不能为空哦^^");
                }

            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void sign() {
        // Signing needs the item, its coordinate list and a map helper. An empty coordinate list
        // passes this guard and later yields isValid false.
        if (item == null || item.getCoordinates() == null || mapUtil == null) {
            showCustomToast("暂无法签到");
            return;
        }

        // A latitude of exactly 0 is taken to mean no position fix yet.
        if (mapUtil != null && mapUtil.getLatitude() == 0 || mapUtil.getLatitude() == 0) {
            showCustomToast("定位失败，请稍后重试");
            return;
        }
        boolean isValid = false; // 是否在签到范围内

        List<Coordinate> coordinates = item.getCoordinates();
        if (coordinates != null && coordinates.size() > 0) {
            // The current position is tested for containment in the check-in polygon, converted by
            // mapUtil to the Baidu type. With no coordinates isValid stays false.
            isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(item.getCoordinates()), new com.baidu.mapapi.model.LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
        }

        // Location is checked first, so a position outside the area always gets the type -1 dialog
        // and never the late or early one. Only an in-area sign with a time problem gets the type
        // dialog; an in-area, on-time sign commits at once with an empty remark.
        if (!isValid) { // 地点不合法
            showManagerDialog(isValid, -1);

        } else if (isTimeInValid(item.getType(), item.getStandardTime(),
                item.getEndTime())) {

            // The item's type, 0 or 1, picks the late or early prompt to match the test that just
            // failed.
            showManagerDialog(isValid, item.getType());

        } else {

            commitSign(isValid, "");
        }
    }

    /**
     * 判断用户是否是在地点合法的情况下晚来或者早走了
     *
     * @param type 0表示晚来 1表示早走
     * @param start 标准时间
     * @param end 结束时间
     * @return 晚来或早走时返回true
     */
    private boolean isTimeInValid(int type, String start, String end) {
        // Compares full date-times in milliseconds, unlike initView's time-of-day window.
        Date today = new Date(); // 今天的时间
        long now = today.getTime(); // 当前时间的毫秒数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start1 = 0;
        long end1 = 0;

        if (start != null && end != null) {

            try {
                start1 = sdf.parse(start).getTime(); // 标准时间的毫秒数
                end1 = sdf.parse(end).getTime(); // 结束时间的毫秒数

                Logs.log(" 1=" + start + "  2=" + end);
                Logs.log(" start=" + start1);
                Logs.log(" nowss=" + now);
                Logs.log(" endss=" + end1);

                // && binds tighter than ||, so the two type cases are independent. Type 0 is late
                // from one minute before the standard time: with standard 09:00:00, 08:59:30 plus
                // 60 s is 09:00:30, which is on or after it, so the result is true; 08:58:59 gives
                // false. Type 1 is early for any time before the standard time.
                if (type == 0 && now + 60 * 1000 >= start1 || type == 1
                        && now < start1) {
                    return true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Null strings, other types and parse failures all end here. end is parsed only for
        // logging, but an unparseable end still throws before the comparison and leads to false.
        return false;

    }


    /**
     * 用户签到
     *
     * @param isValid 定位是否合法
     * @param msg 早到晚走的原因说明
     */
    private void commitSign(boolean isValid, String msg) {
        // Clearing first empties the ranking view at once; a successful commit reloads it through
        // getSignRankingList.
        if (mDatas != null && mAdapter != null) { // 针对重新签到的情况进行重新加载数据
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        params.addQueryStringParameter("longitude", mapUtil.getLongitude() + "");
        params.addQueryStringParameter("latitude", mapUtil.getLatitude() + "");
        // isValid is sent as 1 when the position is inside the area and 2 when it is outside.
        params.addQueryStringParameter("isValid", isValid ? 1 + "" : 2 + "");
        params.addQueryStringParameter("address", mapUtil.getAddress());
        params.addQueryStringParameter("content", msg);

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.PUT, BASE_CHECKIN_URL + "user/updateCheckin",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("签到成功");
                                // Setting the flag to 1 routes the next button click to the
                                // re-sign path instead of sign().
                                item.setIsUserCheckedin(1);
                                if (mTvCommit != null) {
                                    mTvCommit.setText("再次签到");
                                    getSignRankingList(); // 获取签到数据
                                }
                            }else{
                                showCustomToast(obj.getString("message"));
                            }

                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + message + error);
                    }
                });
    }

    /**
     * Read from the intent on the first resume and passed to getSignDetail(int).
     */
    private int isRepeat = 0;
    private String lastTimeToEnd = "";

    /**
     * 根据id获取当前用户的签到详情
     */
    private void getSignDetail() {
        if (TextUtils.isEmpty(checkinId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        String url = BASE_CHECKIN_URL+"user/getById";
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("根据筛选条件获取所有签到信息" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.has("code") && obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONObject body = obj.getJSONObject("body");
                                    CheckInUser checkin = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckInUser.class);
                                    showManagerDialog(checkin);
                                }

                            } else {
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        stopProcess();
                        LogForYJP.i("获取签到排名数据:onFailure", error + message);
                    }
                });
    }

    /**
     * 显示再次签到弹窗
     *
     * @param checkInUser 签到数据
     */
    private void showManagerDialog(CheckInUser checkInUser) {
        LayoutInflater inflater = LayoutInflater.from(SignOutOfChinaActivity.this);
        View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(SignOutOfChinaActivity.this, R.style.dialog);
        dialog.setContentView(layout);
        EditText text = (EditText) layout.findViewById(R.id.request_content);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 80% of the display width in pixels, e.g. 1080 gives 864.
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(p);
        dialog.show();
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);

        TextView tv_time1 = (TextView) layout.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) layout.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) layout.findViewById(R.id.tv_time3);
        TextView tv_time4 = (TextView) layout.findViewById(R.id.tv_time4_rank);
        TextView tv_time21 = (TextView) layout.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) layout.findViewById(R.id.tv_time22);
        TextView tv_time23 = (TextView) layout.findViewById(R.id.tv_time23);
        TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        TextView view = (TextView) layout.findViewById(R.id.request_title2);

        if (checkInUser != null) {
            request_title.setText("离签到截止还剩:" + lastTimeToEnd);
            tv_time1.setText(checkInUser.getCheckinTime() == null ? "" : checkInUser.getCheckinTime());
            tv_time2.setText(checkInUser.getAddress() == null ? "" : checkInUser.getAddress());
            tv_time4.setText("第" + checkInUser.getRank() + "名");
            String tiem = checkInUser.getIntervalMin() + "分钟";
            // Intervals larger than 60 minutes in magnitude are shown as hours and minutes.
            // Integer division keeps the sign on the hours and the minutes are absolute: 135 gives
            // 2小时15分钟, −135 gives −2小时15分钟, and exactly 60 stays 60分钟.
            if (Math.abs(checkInUser.getIntervalMin()) > 60) {
                tiem = checkInUser.getIntervalMin() / 60 + "小时" + Math.abs(checkInUser.getIntervalMin() % 60) + "分钟";
            }
            tv_time3.setText(tiem);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Shows the current time in the same yyyy-MM-dd HH:mm:ss pattern used to parse the
            // server's times.
            tv_time21.setText(sdf.format(new Date()) + "");
            tv_time23.setText(TimeUtils.getTime(sdf.format(new Date()), item.getStandardTime(), item.getType()));
        } else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time21.setText("");
        }
        // The current address comes from mapUtil even when checkInUser is null, so the user sees
        // where a new sign would be placed.
        if (mapUtil != null && mapUtil.getAddress() != null) {
            tv_time22.setText(mapUtil.getAddress() + "");
        } else {
            tv_time22.setText("等待定位成功...");
        }


        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Runs sign() from the start, so signing again goes through the position, polygon
                // and time checks again.
                sign(); // 警告下消失后再次签到
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
    }

    // 每秒刷新剩余签到时间
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {


                Date today = new Date(); // 今天的时间
                todayTime = today.getTime(); // 当前时间的毫秒数
                int huor;
                int minite;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(today);
                huor = calendar.get(Calendar.HOUR_OF_DAY);
                minite = calendar.get(Calendar.MINUTE);
                int ss = calendar.get(Calendar.SECOND);

                // Uses the same minute truncation and strict bounds as initView, so signing opens
                // and closes on whole minutes.
                nowMinites = huor * 60 * 60 + minite * 60 + ss / 60;

                if (nowMinites > startminites && nowMinites < endMinites) {

                    long secondsLeft = endMinites - huor * 60 * 60 - minite * 60 - ss;
                    tv_title2.setText("离签到截止还剩: "
                            + (secondsLeft / 60 / 60)
                            + "小时" + ((secondsLeft / 60) % 60)
                            + "分" + (secondsLeft % 60)
                            + "秒");
                    // Each tick resets canSign, so leaving or entering the window takes effect
                    // within a second for the commit click.
                    canSign = true;

                } else {
                    // Relies on start and end strings longer than 16 characters; ticking starts
                    // only in initView, after those checks have passed.
                    tv_title2.setText("不在签到时间" + ":" + item.getStartTime().substring(11, 16) + "-" + item.getEndTime().substring(11, 16));
                    canSign = false;
                }

                // Reschedules itself whether or not the window is open, so only the removeMessages
                // calls in onStop and onResume stop the chain.
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (!isShowMap && item != null) {
            isShowMap = true;
            mapUtil = new GoogleMapUtil(this, googleMap, false);
            if (item.getCoordinates() != null && item.getCoordinates().size() > 0) {
                List<Coordinate> coordinates = item.getCoordinates();
                List<LatLng> latLngs = new ArrayList<LatLng>();
                for (Coordinate coordinate : coordinates) {
                    LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    latLngs.add(latLng);
                }
                mapUtil.addPolyLine(latLngs);
            }
        } else {
            mapUtil = new GoogleMapUtil(this, googleMap, true);
        }
    }
}

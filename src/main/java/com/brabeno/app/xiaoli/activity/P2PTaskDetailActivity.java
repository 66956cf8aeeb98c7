/*
 * Shows the detail of one point-to-point task. onCreate binds the views and reads the intent
 * extras. initData then picks one of three POST endpoints from the isPush and isTaskRoom flags:
 * published-by-me, accepted-by-me or task-room. Each response becomes a P2PTaskPubDetailResponse,
 * and when its result is "0" it goes through initStatus, initAccptUser (the accepted path skips
 * it), initTaskContent and initBottomLayout, which set views by the task's status code. The image
 * list, phone_no and the countdown timer are shared fields filled from the response. The finish
 * button posts a completion request and, on success, redraws the screen as status 3 and sets a
 * result for the caller.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.P2PTaskPubDetailResponse;
import com.brabeno.app.xiaoli.entity.TaskDetail;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点对点任务详情页
 */
public class P2PTaskDetailActivity extends NormalActivity {
    /**
     * Tag passed to every LogForYJP.i call in this activity.
     */
    private final static String TAG = "P2PTaskDetailActivity";

    private LinearLayout layout_status;
    private TextView tv_img_run;
    private TextView tv_text_run;
    private TextView tv_line;//任务状态连线
    private TextView tv_img_finish;
    private TextView tv_text_finish;
    private TextView tv_time_limit; //时间限制
    private LinearLayout ly_apt;
    private ImageView img_apt_head;
    private TextView tv_apt_user_name;
    private TextView tv_apt_time;
    private LinearLayout layout_content;
    private ImageView img_user_head;
    private TextView tv_user_name;
    private TextView tv_user_time;
    private TextView tv_user_pay;
    private TextView tv_user_content;
    private TextView tv_user_view;
    private LinearLayout img_layout_list;
    private ImageView img_show1;
    private ImageView img_show2;
    private ImageView img_show3;
    private LinearLayout ly_hide;
    private TextView tv_secret_content; //可见作用域
    private LinearLayout bottom_layout;
    private TextView tv_appeal;//申诉
    private TextView tv_finish;//完成任务

    /**
     * When true, initData hides the private section and the bottom bar and loads from the
     * task-room endpoint instead of getTaskDetail.
     */
    private boolean isTaskRoom = false; // 任务大厅过来的，任务是待执行状态
    /**
     * Set only in initTaskContent for status 1 or 3: the acceptor's phone when isPush is true,
     * otherwise the issuer's. For any other status it keeps its empty initial value.
     */
    private String phone_no = "";//手机号码 待办中任务的联系方式


    /**
     * Read from the "TaskId" extra and sent as the taskid query parameter in every request here,
     * the completion request included.
     */
    private String TaskId;//从别的页面点击进来

    /**
     * Replaced by the response's image_url list once a detail request succeeds. Until then it is
     * the empty list created here, and it is what the thumbnails pass to the image viewer.
     */
    private ArrayList<String> imgs = new ArrayList<String>();//图片url数组

    /**
     * Created only when the status is 1 and the expiry is still in the future. It is cancelled on
     * successful completion and in onDestroy.
     */
    private CountDownTimer countDownTimer; //倒计时
    /**
     * Comes from the "selectIndex" extra (default 0) and is only echoed back in the result intent
     * after completion.
     */
    private int selectIndex;//界面选择的指针
    /**
     * Chooses the pubdetail or aptdetail endpoint, whose phone goes into phone_no, and whether the
     * finish button can stay visible.
     */
    private boolean isPush;//是我发布的任务

    /**
     * One placeholder drawable covers loading, an empty URI and failure, with memory and disk
     * caching. Only the three thumbnails use these options; avatars use
     * App.getImageLoaderDisplayOpition().
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_assignment_top).showImageForEmptyUri(R.drawable.img_assignment_top)
            .showImageOnFail(R.drawable.img_assignment_top).cacheInMemory(true).cacheOnDisc(true)
            .considerExifParams(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p2p_task_detail_activity);
        layout_status = (LinearLayout) findViewById(R.id.layout_status);
        tv_img_run = (TextView) findViewById(R.id.tv_img_run);
        tv_text_run = (TextView) findViewById(R.id.tv_text_run);
        tv_line = (TextView) findViewById(R.id.tv_line);
        tv_img_finish = (TextView) findViewById(R.id.tv_img_finish);
        tv_text_finish = (TextView) findViewById(R.id.tv_text_finish);
        tv_time_limit = (TextView) findViewById(R.id.tv_time_limit);
        ly_apt = (LinearLayout) findViewById(R.id.apt_layout);
        img_apt_head = (ImageView) findViewById(R.id.tv_apt_url);
        tv_apt_user_name = (TextView) findViewById(R.id.tv_apt_name);
        tv_apt_time = (TextView) findViewById(R.id.tv_apt_time);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        img_user_head = (ImageView) findViewById(R.id.user_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_time = (TextView) findViewById(R.id.tv_time);
        tv_user_pay = (TextView) findViewById(R.id.tv_pay);
        tv_user_content = (TextView) findViewById(R.id.tv_content);
        tv_user_view = (TextView) findViewById(R.id.tv_view);
        img_layout_list = (LinearLayout) findViewById(R.id.img_layout_list);
        img_show1 = (ImageView) findViewById(R.id.img_show1);
        img_show2 = (ImageView) findViewById(R.id.img_show2);
        img_show3 = (ImageView) findViewById(R.id.img_show3);
        ly_hide = (LinearLayout) findViewById(R.id.ly_hide);
        tv_secret_content = (TextView) findViewById(R.id.tv_secret_content);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        tv_appeal = (TextView) findViewById(R.id.tv_appeal);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        // Called after every view is bound, because both initData branches touch views (ly_hide,
        // bottom_layout) before any request is sent.
        initData();
        // Each thumbnail opens the viewer at its own index (0, 1, 2), the same order
        // initTaskContent fills them in. imgs is read at click time, so a click sees the list
        // stored by the latest successful response.
        img_show1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImages(imgs,0);
            }
        });
        img_show2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImages(imgs,1);
            }
        });
        img_show3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImages(imgs,2);
            }
        });
    }



    private void initData() {
        setTitle("任务详情");
        // Missing extras fall back to false, null, 0 and false, so a bare intent takes the
        // accepted-task (aptdetail) path.
        isPush = getIntent().getBooleanExtra("isPush", false);
        TaskId = getIntent().getStringExtra("TaskId");
        selectIndex = getIntent().getIntExtra("selectIndex",0);
        isTaskRoom = getIntent().getBooleanExtra("isTaskRoom", false);

        // Task-room tasks have no acceptor-side actions yet, so the private section and the bottom
        // bar are hidden before the request goes out.
        if (!isTaskRoom){
            getTaskDetail(TaskId,isPush);
        }else {
            //未被领取的任务
            ly_hide.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            getTaskRoomDetail(TaskId);

        }

    }


    /**
     * Both branches follow the same steps and differ only in the endpoint, in logging, and in that
     * the accepted-task branch does not call initAccptUser.
     */
    private void getTaskDetail(String TaskId, boolean isPush) {
        if (isPush){
            //我发布的任务
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("taskid",TaskId);
            // If FetchToken throws, the exception is only printed and the request is sent with
            // nothing appended to the URL.
            String getParamString = "";
            try {
                getParamString = TokenHelper.FetchToken(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String baseUrl = "http://203.0.113.10:9501/task/pubdetail";
            // The token string is appended as-is, with no separator added here.
            String requestUrl = baseUrl+getParamString;
            LogForYJP.i(TAG, "getTaskDetail: "+baseUrl);
            LogForYJP.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "getTaskDetail-->onSuccess: "+responseInfo.result);
                    try {
                        // Parsing into a JSONObject first makes malformed text throw
                        // JSONException, which is caught below. The object is then turned back
                        // into a string for JSONBuilder.
                        JSONObject object = new JSONObject(responseInfo.result);
                        P2PTaskPubDetailResponse rsp = JSONBuilder.getBuilder().jsonToObject(object.toString(),P2PTaskPubDetailResponse.class);
                        // Only a result of "0" fills the screen. Any other result is shown as
                        // "result : reason" in a toast and the views stay as the layout left them.
                        if ("0".equals(rsp.getResult())){
                            // initStatus and initBottomLayout each take the status separately.
                            // imgs is assigned last, after initTaskContent has already loaded the
                            // thumbnails from the same list.
                            initStatus(rsp.getTask().getStatus());
                            initAccptUser(rsp.getTask());
                            initTaskContent(rsp.getTask());
                            initBottomLayout(rsp.getTask().getStatus());
                            imgs = rsp.getTask().getImage_url();

                        }else {
                            showCustomToast(rsp.getResult()+" : "+ rsp.getReason());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogForYJP.i(TAG, "onFailure: "+error+ " " + msg);
                    // A network failure only shows a toast. Nothing retries, and the screen keeps
                    // its layout defaults.
                    showCustomToast("获取数据失败，请刷新！");
                }
            });

        }else {
            //我抢的任务
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("taskid",TaskId);
            String getParamString = "";
            try {
                getParamString = TokenHelper.FetchToken(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same token handling as the published branch: the token string goes straight onto the
            // aptdetail path.
            String requestUrl = "http://203.0.113.10:9501/task/aptdetail"+getParamString;
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "getTaskDetail-->onSuccess: "+responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        P2PTaskPubDetailResponse rsp = JSONBuilder.getBuilder().jsonToObject(object.toString(),P2PTaskPubDetailResponse.class);
                        // Same success test as the published branch, but the acceptor block is not
                        // filled here.
                        if ("0".equals(rsp.getResult())){
                            initStatus(rsp.getTask().getStatus());
                            initTaskContent(rsp.getTask());
                            initBottomLayout(rsp.getTask().getStatus());
                            imgs = rsp.getTask().getImage_url();

                        }else {
                            showCustomToast(rsp.getResult()+" : "+ rsp.getReason());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogForYJP.i(TAG, "onFailure: "+error+ " " + msg);
                    showCustomToast("获取数据失败，请刷新！");
                }
            });
        }

    }
    /**
     * Same request-and-render flow for a task opened from the task room. initBottomLayout still
     * runs, though initData has already hidden the bottom bar.
     */
    private void getTaskRoomDetail(String TaskId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("taskid",TaskId);
        String getParamString = "";
        try {
            getParamString = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the taskroomdetail endpoint, again with the token string appended directly.
        String requestUrl = "http://203.0.113.10:9501/task/taskroomdetail"+getParamString;
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getTaskRoomDetail-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    P2PTaskPubDetailResponse rsp = JSONBuilder.getBuilder().jsonToObject(object.toString(),P2PTaskPubDetailResponse.class);
                    // Unlike the aptdetail branch, this path calls initAccptUser, so the acceptor
                    // block appears if the returned status is 1 or 3.
                    if ("0".equals(rsp.getResult())){
                        initStatus(rsp.getTask().getStatus());
                        initAccptUser(rsp.getTask());
                        initTaskContent(rsp.getTask());
                        initBottomLayout(rsp.getTask().getStatus());
                        imgs = rsp.getTask().getImage_url();

                    }else {
                        showCustomToast(rsp.getResult()+" : "+ rsp.getReason());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "getTaskRoomDetail-->onFailure: "+error+ " " + msg);
                showCustomToast("获取数据失败，请刷新！");
            }
        });

    }

    /**
     * Makes the status strip visible and then changes only the parts that differ per code. A code
     * outside 0–4 leaves the strip exactly as the layout defines it.
     */
    private void initStatus(int ststus){
        layout_status.setVisibility(View.VISIBLE);
        switch (ststus){
            // The run marker gets the unexecuted drawable, and the time-limit text is hidden
            // because there is no deadline to count down.
            case 0:
                tv_img_run.setBackgroundResource(R.drawable.p2p_taskdetail_unexecuted);
                tv_text_run.setText("未被领取");
                tv_time_limit.setVisibility(View.GONE);
                break;
            // Leaves the layout defaults so the countdown started in initTaskContent can write
            // into tv_time_limit.
            case 1:
                break;
            case 2:
                tv_time_limit.setVisibility(View.GONE);
                break;
            // Colours the connecting line, draws the finished marker and shows "已完成". The
            // completion callback and the timer's onFinish also call this case.
            case 3:
                tv_text_run.setText("执行");
                tv_line.setBackgroundResource(R.color.login_btn_color);
                tv_img_finish.setBackgroundResource(R.drawable.p2p_taskdetail_finished);
                tv_text_finish.setText("完成");
                tv_time_limit.setText("已完成");
                break;
            // Uses INVISIBLE rather than GONE, so the line and finish marker keep their space and
            // the strip's layout does not shift.
            case 4:
                tv_text_run.setText("已过期");
                tv_line.setVisibility(View.INVISIBLE);
                tv_img_finish.setVisibility(View.INVISIBLE);
                tv_text_finish.setVisibility(View.INVISIBLE);
                tv_time_limit.setText("已过期");
                break;

        }

    }

    /**
     * 接受任务的人
     * @param task
     */
    private void initAccptUser(TaskDetail task){
        // The acceptor block is filled only for status 1 or 3. For any other status ly_apt keeps
        // its layout visibility.
        if (1 == task.getStatus() || 3 == task.getStatus()){
            ly_apt.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(task.getAcceptor_pic(),img_apt_head, App.getImageLoaderDisplayOpition());
            tv_apt_user_name.setText(task.getAcceptor_name());
            // accept_time is a seconds string, formatted as "yyyy.MM.dd HH:mm" with the success
            // suffix added.
            tv_apt_time.setText(TimeStamp2Date(task.getAccept_time(),"yyyy.MM.dd HH:mm")+" 抢单成功");
        }
    }

    /**
     * 任务详情内容
     * @param task
     */
    private void initTaskContent(TaskDetail task){
        // The issuer section is always shown on success. Unlike the acceptor block, it does not
        // depend on status.
        layout_content.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(task.getIssuer_pic(),img_user_head, App.getImageLoaderDisplayOpition());
        tv_user_name.setText(task.getIssuer_name());
        // creationtime goes through TimeStamp2Date, so it must be a decimal seconds string.
        tv_user_time.setText(TimeStamp2Date(task.getCreationtime(),"yyyy.MM.dd HH:mm"));
        tv_user_pay.setText(task.getPayment());
        tv_user_content.setText(task.getDescription());
        tv_user_view.setText(task.getViewer_num());

        //图片显示
       ArrayList<String> datalist = task.getImage_url();
        // A null or empty list leaves the image row and all three thumbnails at their layout
        // visibility.
        if (datalist != null && datalist.size() > 0){
            img_layout_list.setVisibility(View.VISIBLE);
            // At most three images are shown. A list of 5 fills all three slots; a list of 2 makes
            // only img_show1 and img_show2 visible.
            for (int i = 0; i < 3 && i < datalist.size(); i++) {
                switch (i) {
                    case 0:
                        img_show1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(datalist.get(i), img_show1, options);
                        break;
                    case 1:
                        img_show2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(datalist.get(i), img_show2, options);
                        break;
                    case 2:
                        img_show3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(datalist.get(i), img_show3, options);
                        break;
                }
            }
        }

        //作用域
        if (task.getPrivacy() != null && !"".equals(task.getPrivacy())){
            ly_hide.setVisibility(View.VISIBLE);
            tv_secret_content.setText(task.getPrivacy());
        }

        //判断谁的联系方式
        if (1 == task.getStatus() || 3 == task.getStatus()){
            // A task's publisher sees the acceptor's phone and an acceptor sees the issuer's.
            if (isPush){
                phone_no = task.getAcceptor_tel();
            }else{
                phone_no = task.getIssuer_tel();
            }
        }
        //倒计时
        if (1 == task.getStatus()){
            // expire is in epoch seconds, so current milliseconds are divided by 1000. For
            // example, an expiry 90061 seconds ahead gives limitTime 90061, and the timer starts
            // at 90,061,000 ms.
            long limitTime = task.getExpire() - System.currentTimeMillis() / 1000;
            // An expiry now or in the past starts no timer, so countDownTimer stays null and
            // tv_time_limit keeps its layout text.
            if (limitTime > 0){
              startcountDownTimer(limitTime);
            }
        }
    }

    /**
     *  主要根据状态判断底部按钮显示，还是申诉
     * @param ststus
     */
    private void initBottomLayout(int ststus){
        // An acceptor never gets the finish button, whatever the status. Its visibility is set
        // before the switch, so the status cases can only hide more.
        if (!isPush){
            tv_finish.setVisibility(View.GONE);
        }

        // Statuses 0, 2, 3 and 4 hide the whole bar. Status 1 (and any unknown code) leaves the
        // bar and the appeal button as they were.
        switch (ststus){
            case 0://未被领取
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            case 1://已领取
                break;
            case 2:
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            case 3://已完成
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            case 4://已过期
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
        }
        // Listeners are attached again on every call, replacing earlier ones, including the call
        // made after a successful completion.
        tv_appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //完成任务
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request setup as the detail calls: a taskid parameter and the token string
                // appended to the path.
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("taskid", TaskId);
                String getParamString = "";
                try {
                    getParamString = TokenHelper.FetchToken(context, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String requestUrl = "http://203.0.113.10:9501/task/complete" + getParamString;
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "completeP2pTask-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            P2PTaskPubDetailResponse rsp = JSONBuilder.getBuilder().jsonToObject(object.toString(),
                                    P2PTaskPubDetailResponse.class);
                            if ("0".equals(rsp.getResult())) {
                                // The timer is cancelled first so its onFinish cannot fire later
                                // and redraw the views a second time.
                                if (countDownTimer != null){
                                    countDownTimer.cancel();
                                }
                                // The screen is redrawn locally as status 3 without fetching the
                                // task again.
                                initStatus(3);
                                initBottomLayout(3);
                                //设置界面返回值
                                Intent intent = new Intent();
                                intent.putExtra("isfinish",true);
                                intent.putExtra("selectIndex",selectIndex);
                                setResult(P2PTaskMyTaskActivity.RESULTCODE,intent);

                            } else {
                                showCustomToast(rsp.getResult()+" : "+ rsp.getReason());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "completeP2pTask-->onFailure: " + error + " " + msg);
                        // A failed completion only shows a toast. The status and timer stay
                        // untouched, so the user can tap again.
                        showCustomToast("网络超时，请重试");
                    }
                });

            }
        });
    }

    /**
     * 时间戳转日期
     */
    public String TimeStamp2Date(String timestampString, String formats){
        // Expects a decimal string of epoch seconds; Long.parseLong throws NumberFormatException
        // for null or non-digit input. Multiplying by 1000 gives the milliseconds that Date
        // expects. "0" becomes the epoch and is shown in the device's default time zone.
        Long timestamp = Long.parseLong(timestampString)*1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    /**
     * 设置倒计时
     * @param time
     */
    private void startcountDownTimer(long time){
        // Seconds become milliseconds for CountDownTimer, with one tick per second.
        countDownTimer = new CountDownTimer(time * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining seconds into days, hours, minutes and seconds. 90061 s
                // gives 1 day, 1 h, 1 min, 1 s and shows "1天 01:01:01"; with 0 days the day part
                // is left out, e.g. "01:01:01".
                long sec = millisUntilFinished / 1000;
                long day = sec / (24*60*60);
                long hour = (sec % (24*60*60)) / (60*60);
                long min = sec % (60*60) / (60);
                long second = sec % (60);
                // ARGB colour, fully opaque, applied on every tick.
                tv_time_limit.setTextColor(0xffffd74d);
                tv_time_limit.setText((day == 0 ? "" : day + "天 ") + format(hour) + ":" + format(min) + ":" + format(second));
            }

            @Override
            public void onFinish() {
                // When the countdown reaches zero, the screen is redrawn the same way as a
                // successful completion, showing "已完成" and hiding the bottom bar.
                tv_time_limit.setText("已完成");
                initStatus(3);
                initBottomLayout(3);
            }
        };
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Pads to two digits for the countdown: 7 becomes "07" and 12 stays "12".
     */
    private String format(long data){
        String str = "";
        if (data < 10){
            str = "0"+data;
        }else {
            str += data;
        }
        return str;
    }

    /**
     * Passes the whole list and the tapped index under "pics" and "index". The ArrayList goes in
     * as a Serializable extra.
     */
    private void showImages(ArrayList<String> imgs,int index){
        Intent intent = new Intent(this, ImagePageActivity.class);
        intent.putExtra("pics",imgs);
        intent.putExtra("index",index);
        startActivity(intent);
    }
}

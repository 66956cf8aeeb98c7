/*
 * Shows the number plate for one booked physical-exam item, identified by the "ItemId" intent
 * extra. onCreate checks the extra and binds the views. onResume and the refresh button call
 * getData, which loads the record into pStu and passes it to showDetailInfo; that method fills the
 * text and chooses which rows, buttons and image (QR code or status picture) appear, based on
 * projectStatus and status. A response that reaches time.start begins the TimeCount countdown, and
 * canRefresh becomes true only when it ends, which throttles manual refreshes. For a finished
 * exam, checkIfHaveAbnormal sets isAbnormal, which decides what oper_btn does. The cancel and scan
 * buttons first confirm in a dialog, then call doCancelNumber or open CaptureActivity.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的体检号码牌
 */

public class MyNumberPlateActivity extends NormalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.refresh_btn)
    TextView refreshBtn;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex)
    ImageView sex;
    @Bind(R.id.phone_no)
    TextView phoneNo;
    @Bind(R.id.tv_number_title)
    TextView tvNumberTitle;
    @Bind(R.id.student_no)
    TextView studentNo;
    @Bind(R.id.user_head)
    ImageView userHead;
    @Bind(R.id.item_name)
    TextView itemName;
    @Bind(R.id.order_check_time)
    TextView orderCheckTime;
    @Bind(R.id.check_place)
    TextView checkPlace;
    @Bind(R.id.number_range)
    TextView numberRange;
    @Bind(R.id.current_number)
    TextView currentNumber;
    @Bind(R.id.ll_current_number)
    LinearLayout llCurrentNumber;
    @Bind(R.id.remind_num)
    TextView remindNum;
    @Bind(R.id.plate_iv_code)
    ImageView plateIvCode;
    @Bind(R.id.status_txt)
    TextView statusTxt;
    @Bind(R.id.num_plate)
    TextView numPlate;
    @Bind(R.id.print_btn)
    TextView printBtn;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.oper_btn)
    TextView operBtn;
    @Bind(R.id.stu_cancel_btn)
    TextView stuCancelBtn;
    @Bind(R.id.stu_scan_btn)
    TextView stuScanBtn;
    @Bind(R.id.examed_time)
    TextView examedTime;
    @Bind(R.id.ll_examed_time)
    LinearLayout llExamedTime;
    @Bind(R.id.operator_name)
    TextView operatorName;

    @Bind(R.id.ll_operator_name)
    LinearLayout llOperatorName;
    /**
     * Set once in onCreate from the intent and sent as physicalExamId by getData and
     * doCancelNumber.
     */
    private String ItemId = "";
    /**
     * Stays null until the first successful getData. The print handler checks for null, but the
     * scan, cancel and oper handlers read it directly.
     */
    private Physicalstu pStu = null;
    /**
     * Created in initViews, which runs only when ItemId is present.
     */
    private TimeCount time;
    /**
     * Measured in seconds: 30 becomes a 30 000 ms countdown in initViews.
     */
    private int refreshInterval = 30;
    /**
     * Cleared at the start of every getData and set true only by TimeCount.onFinish.
     */
    private boolean canRefresh = false;
    /**
     * Keeps its last value if a later check fails or returns a code other than 200.
     */
    private boolean isAbnormal = false;

    /**
     * If the extra is null or empty, a toast is shown and finish() is called. An activity finished
     * inside onCreate skips onResume, so getData never runs against unbound views or a null time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_number_plate);
        ItemId = getIntent().getStringExtra("ItemId");
        if (!TextUtils.isEmpty(ItemId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Reloads every time the screen comes back to the foreground, for example after
     * CaptureActivity, so a status changed by scanning is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // 30 * 1000 = 30 000 ms in total, with onTick every 1 000 ms.
        time = new TimeCount(refreshInterval * 1000, 1000);
    }

    /**
     * 获取体检单数据
     */
    private void getData() {
        // Clearing canRefresh here means refresh taps during the load, and during the countdown
        // after it, get the "too fast" toast.
        canRefresh = false;
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // An expiry of 0 stops xUtils from answering this GET from its response cache, so each
        // call returns current queue numbers.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("physicalExamId", ItemId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/physicalExam/getDetailByExamId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 counts as success. Any other code shows the code and message,
                    // and the previous pStu and screen stay as they were.
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        // JSONBuilder maps the body object onto Physicalstu. showDetailInfo reads
                        // its getters with no null checks.
                        pStu = JSONBuilder.getBuilder().jsonToObject(body.toString(), Physicalstu.class);
                        showDetailInfo();
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    // Runs for both code branches, so the countdown restarts after every parsed
                    // response. A JSONException jumps past it, leaving canRefresh false.
                    time.start();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // Restarting the timer on failure re-enables refresh after the interval, so the
                // user can retry.
                time.start();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 显示详细信息
     */
    private void showDetailInfo() {
        name.setText(pStu.getName());
        String smallurl = pStu.getImageUrl();
        // With no image URL the head shows a fixed drawable instead of loading.
        if (!TextUtils.isEmpty(smallurl)) {
            ImageLoader.getInstance().displayImage(smallurl, userHead, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userHead.setImageResource(R.drawable.home_button_info_normal);
        }
        name.setText(pStu.getName());
        // sex 1 selects the female drawable; any other value selects the male one.
        if (pStu.getSex() == 1) {
            sex.setBackgroundResource(R.drawable.sexfemale);
        } else {
            sex.setBackgroundResource(R.drawable.sexmale);
        }
        phoneNo.setText(pStu.getPhone());
        // Only type "1" changes the label; otherwise the layout's default label text remains.
        if (pStu.getType().equals("1")) {
            tvNumberTitle.setText("工　号:");
        }
        studentNo.setText(pStu.getSchoolNum());
        itemName.setText(pStu.getExamName());
        String start;
        // Keeps the first five characters, so "08:30:00" becomes "08:30"; a value of five
        // characters or fewer is shown as it is.
        if (pStu.getStartTime().length() > 5) {
            start = pStu.getStartTime().substring(0, 5);
        } else {
            start = pStu.getStartTime();
        }
        String end;
        if (pStu.getEndTime().length() > 5) {
            end = pStu.getEndTime().substring(0, 5);
        } else {
            end = pStu.getEndTime();
        }
        // Joins date, a full-width space and the range, for example date + " 08:30 - 09:00".
        orderCheckTime.setText(pStu.getDate() + "　" + start + " - " + end);
        checkPlace.setText(pStu.getLocation());
        numberRange.setText(pStu.getStartNum() + " - " + pStu.getEndNum());
        // Appending "" turns the plate value into text. Passing an int straight to setText would
        // be read as a resource id.
        numPlate.setText(pStu.getNumPlate() + "");
        // Makes the image a square two thirds of the screen width, read from dm; a width of 1080
        // gives 720 × 720.
        plateIvCode.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels * 2 / 3, dm.widthPixels * 2 / 3));
        // Hides the status text and all three action buttons first, so each branch below only
        // switches on what it needs; this matters because showDetailInfo runs again on every
        // refresh.
        statusTxt.setVisibility(View.GONE);
        operBtn.setVisibility(View.GONE);
        stuCancelBtn.setVisibility(View.GONE);
        stuScanBtn.setVisibility(View.GONE);
        // projectStatus 0: queue rows are hidden. A QR code is drawn, then replaced by the done
        // picture if this person's status is 1.
        if (pStu.getProjectStatus() == 0) {
            llCurrentNumber.setVisibility(View.GONE);
            remindNum.setVisibility(View.GONE);
            // The payload is "PHYSICAL" + MD5.decode(userId) + "," + MD5.decode(projectExamId).
            // The same string is built in the two queue branches below.
            createQRCode("PHYSICAL" + MD5.decode(AppConstants.TOKENINFO.getUserId()) + "," + MD5.decode(pStu.getProjectExamId()));
            if (pStu.getStatus() != 1) {//未体检
                stuScanBtn.setVisibility(View.VISIBLE);
                stuCancelBtn.setVisibility(View.VISIBLE);
            } else {//已体检
                llCurrentNumber.setVisibility(View.GONE);
                remindNum.setVisibility(View.GONE);
                llExamedTime.setVisibility(View.VISIBLE);
                llOperatorName.setVisibility(View.VISIBLE);
                examedTime.setText(pStu.getExamedTime());
                operatorName.setText(pStu.getOperatorName());
                // Overwrites the QR bitmap just drawn, so a finished exam shows the done picture
                // instead of a scannable code.
                plateIvCode.setImageResource(R.drawable.physical_done);
                statusTxt.setVisibility(View.VISIBLE);
                statusTxt.setText("已体检");
            }
        } else if (pStu.getProjectStatus() == 2) {
            llCurrentNumber.setVisibility(View.GONE);
            remindNum.setVisibility(View.GONE);
            plateIvCode.setImageResource(R.drawable.physical_finished);
            statusTxt.setVisibility(View.VISIBLE);
            if (pStu.getStatus() == 1) {//已体检
                statusTxt.setText("已体检");
            } else {
                statusTxt.setText("未体检");
            }
        } else {//正常状态
            if (pStu.getStatus() == 1) {//已体检
                llCurrentNumber.setVisibility(View.GONE);
                remindNum.setVisibility(View.GONE);
                llExamedTime.setVisibility(View.VISIBLE);
                llOperatorName.setVisibility(View.VISIBLE);
                examedTime.setText(pStu.getExamedTime());
                operatorName.setText(pStu.getOperatorName());
                plateIvCode.setImageResource(R.drawable.physical_done);
                statusTxt.setVisibility(View.VISIBLE);
                statusTxt.setText("已体检");

                // For status 1, the check after this if chain also makes operBtn visible.
                operBtn.setVisibility(View.VISIBLE);//只有体检完成时才能看体检报告
            } else {
                // Number passed: shows the current number with a red note, hides the waiting
                // count, and offers only the scan button, not cancel.
                if (pStu.getStatus() == 2) {// 已过号
                    llCurrentNumber.setVisibility(View.VISIBLE);
                    remindNum.setVisibility(View.GONE);
                    currentNumber.setText(Html.fromHtml("<font color=#666666 ></font>"
                            + "<font color=#333333 > " + pStu.getCurNum() + "</font>"
                            + "<font color=#ff0000 > (您已过号)</font>"));
                    createQRCode("PHYSICAL" + MD5.decode(AppConstants.TOKENINFO.getUserId()) + "," + MD5.decode(pStu.getProjectExamId()));

                    stuScanBtn.setVisibility(View.VISIBLE);//已过号，则显示扫码销号按钮
                } else {
                    // Still waiting: shows how many people are ahead and the current number, with
                    // both the scan and cancel buttons.
                    llCurrentNumber.setVisibility(View.VISIBLE);
                    remindNum.setText(Html.fromHtml("<font color=#666666 >在您前面还有 </font>"
                            + "<font color=#ff0000 > " + pStu.getNumBeforeMine() + " </font>"
                            + "<font color=#666666 > 位在等待</font>"));
                    currentNumber.setText(Html.fromHtml("<font color=#666666 ></font>"
                            + "<font color=#333333 >" + pStu.getCurNum() + "</font>"));
                    createQRCode("PHYSICAL" + MD5.decode(AppConstants.TOKENINFO.getUserId()) + "," + MD5.decode(pStu.getProjectExamId()));

                    stuScanBtn.setVisibility(View.VISIBLE);//扫码销号按钮
                    stuCancelBtn.setVisibility(View.VISIBLE);
                }

            }
        }
        // For status 1 under any projectStatus, operBtn appears with its default text and
        // checkIfHaveAbnormal relabels it once the server answers.
        if (pStu.getStatus() == 1) {//只有体检完成时才能看体检报告
            operBtn.setVisibility(View.VISIBLE);
            checkIfHaveAbnormal();
        }

    }

    /**
     * 体检状态为已体检才进行请求检查是否有体检报告信息，本地先显示查看按钮
     */
    private void checkIfHaveAbnormal() {
        // Every callback below calls stopProcess, so the progress indicator does not stay up.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId is read from a static field on BodyCheckMainActivity, not from pStu.
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId", pStu.getPhysicalExamId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/physicalAbnormal/checkIfHaveAbnormalInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    stopProcess();
                    // getInt throws if "code" is missing; the catch for Exception below handles
                    // that.
                    if (obj.getInt("code") == 200) {
                        // optBoolean yields false when "body" is absent or not a boolean, which
                        // falls through to the report label.
                        isAbnormal = obj.optBoolean("body");
                        if (isAbnormal) {
                            operBtn.setText("体检复查通知");
                            operBtn.setBackgroundColor(Color.parseColor("#FF6161"));
                        } else { //没有异常
                            operBtn.setText("查看体检报告");
                            operBtn.setBackgroundColor(Color.parseColor("#179BD5"));
                        }
                    } else {
                        // On a code other than 200, isAbnormal and the button label keep whatever
                        // the previous check left.
                        SimpleDialog(context, "提示", obj.optString("message"), null);
                    }

                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("检查体检结果失败，请稍后重试");
            }
        });
    }

    /**
     * 生成二维码
     *
     * @param content 要放进二维码的内容
     */
    private void createQRCode(String content) {
        // generateQRCode returns null on WriterException, and setting a null bitmap leaves the
        // image empty.
        Bitmap qrcode = generateQRCode(content);
        plateIvCode.setImageBitmap(qrcode);
    }

    /**
     * Expands the module matrix into one ARGB pixel per cell. i is x and j is y, stored row by row
     * at i + j * w; with w = 500, cell (3, 2) goes to 1003. RGB_565 is enough for two colours.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Asks ZXing for a 500 × 500 matrix, which the ImageView then scales to its own size.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * An inner class, so it can update refreshBtn and canRefresh on the activity. Calling start()
     * again restarts the full countdown.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // White text shows that the refresh button will now run getData.
            refreshBtn.setTextColor(Color.parseColor("#ffffff"));
            canRefresh = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Grey text during every tick shows that refresh is still locked.
            refreshBtn.setTextColor(Color.parseColor("#666666"));
        }
    }


    @OnClick({R.id.refresh_btn, R.id.print_btn, R.id.stu_scan_btn, R.id.stu_cancel_btn, R.id.oper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn://刷新
                if (canRefresh) {
                    getData();
                } else {
                    showCustomToast("您点的太快了，请稍后再试喔：）");
                }
                break;
            case R.id.print_btn://打印
                // Nothing happens before the first successful load, because pStu is still null.
                if (pStu != null) {
                    startActivity(new Intent(context, PrintOrderInfoActivity.class).putExtra("physicalExamId", pStu.getPhysicalExamId()));
                }
                break;
            case R.id.stu_cancel_btn://撤销预约
                // CustomDialog must set up okButton, cancelButton and dialog, since they are used
                // right after it. Only okButton gets a listener here.
                CustomDialog(context, "预约撤销确认", "是否确认撤销这次预约？", R.layout.custom_dialog1);
                okButton.setText("确认撤销");
                cancelButton.setText("点错了~");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doCancelNumber();
                    }
                });
                break;
            case R.id.stu_scan_btn://扫码销号
                // The confirmation message repeats the plate number and exam name, so the user can
                // check them before scanning.
                CustomDialog(context, "销号确认", "是否确认扫码销号？销号后代表您已体检完成该项目。\n(预约号为: "
                        + pStu.getNumPlate() + " , 体检项目: " + pStu.getExamName() + " )", R.layout.custom_dialog1);
                okButton.setText("确认销号");
                cancelButton.setText("点错了~");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The scanner gets "from" = "bodyCheck" and this record's exam id. When it
                        // returns, onResume reloads the status.
                        startActivity(new Intent(context, CaptureActivity.class).putExtra("from", "bodyCheck").putExtra("myExamId", pStu.getPhysicalExamId()));
                    }
                });
                break;
            case R.id.oper_btn://查看体检报告
                // isAbnormal comes from checkIfHaveAbnormal. When it is false, including before
                // that check answers, only a dialog is shown.
                if (isAbnormal) {
                    startActivity(new Intent(context, BodyCheckAbnormalInfoActivity.class)
                            .putExtra("physicalExamId", pStu.getPhysicalExamId()));
                } else {
                    SimpleDialog(context, "提示", "体检中心暂未返回该人员的体检报告！", null);
                }
                break;
        }
    }


    /**
     * 撤销预约的请求
     */
    private void doCancelNumber() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Identifies the booking by physicalId from the loaded record together with ItemId.
        params.addQueryStringParameter("physicalId", pStu.getPhysicalId());
        params.addQueryStringParameter("physicalExamId", ItemId);

        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils sends the parameters as a query string with the DELETE method.
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/physicalExam/deleteApplyRecord", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    stopProcess();
                    // Only code 200 counts as cancelled. The success dialog's listener calls
                    // finish() to leave the screen, since the booking no longer exists.
                    if (obj.getInt("code") == 200) {
                        //撤销成功
                        SimpleDialog(context, "撤销预约成功", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                    } else {
                        // Any other code leaves the booking screen open and shows the server's
                        // message.
                        SimpleDialog(context, "提示", obj.optString("message"), null);
                    }

                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
}

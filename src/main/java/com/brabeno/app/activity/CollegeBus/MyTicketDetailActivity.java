/*
 * Shows one college-bus ticket: it reads a driving record from the launching intent, fetches the
 * matching ticket from the server, fills the bound views, runs a departure countdown and draws a
 * QR code. onCreate binds the views and calls getData only when the record is present. getData's
 * success callback parses the response body into mt and then calls showData, which reads both mt
 * and dr. showData may start a TimeCount; each tick formats the remaining time through
 * calRemainTime, and when it finishes it swaps the countdown for the departed image. onDestroy
 * cancels the countdown.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.MineTicket;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.DigitalTextView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class MyTicketDetailActivity extends NormalActivity{


    @Bind(R.id.tv_bill_num)
    TextView tvBillNum;//订单号
    @Bind(R.id.tv_fee)
    TextView tvFee;//价格
    @Bind(R.id.start_stop)
    TextView startStop;//起始站点
    @Bind(R.id.end_stop)
    TextView endStop;//终点站点
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;//车牌号
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;//车次
    @Bind(R.id.tv_seat_num)
    TextView tvSeatNum;//座位号
    @Bind(R.id.tv_reverse)
    TextView tvReverse;//待发车
    @Bind(R.id.tv_digital_time)
    DigitalTextView tvDigitalTime;//倒计时
    @Bind(R.id.iv_has_gone)
    ImageView ivHasGone;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.sex)
    ImageView sex;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_org_title)
    TextView tvOrgTitle;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_start_date_time)
    TextView tvStartDateTime;
    @Bind(R.id.user_head)
    ImageView userHead;
    @Bind(R.id.qr_code)
    ImageView qrCode;


    /**
     * Record passed in the intent under "dr". Its id is sent as the recordId query parameter and
     * is also part of the QR content, so it must be non-null before getData or showData run.
     */
    private DrivingRecord dr = null;
    /**
     * Ticket parsed from the response body. It is set only when a request succeeds and is read by
     * showData.
     */
    private MineTicket mt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket_detail);
        // This is null when the extra is missing, which sends control to the else branch.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(dr != null) {
            // Views are bound only on this path; the failure path finishes without touching them.
            ButterKnife.bind(this);
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void getData() {
        // With no connection only a toast appears, no request is sent and the views stay unfilled.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            final String finalUrl = "http://api.example:8080/api/app/schoolcar/getMineTicket";
            RequestParams params = HttpTools.getRequestParams();
            // The user is identified by token and id, the college by
            // CollegeBusIndexActivity.collegeId, and the ticket by the record id.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("recordId", dr.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,finalUrl,params , new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Only code 200 leads to parsing. Any other response shows the server's
                        // message if it has one, otherwise a generic failure toast.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            if(object.has("body")) {
                               JSONObject body = object.getJSONObject("body");
                                mt = JSONBuilder.getBuilder()
                                        .jsonToObject(body.toString(), MineTicket.class);
                                // If parsing yields null, nothing is shown and no toast appears;
                                // only the progress indicator is stopped.
                                if (mt != null) {
                                    showData();
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }else if (object != null && object.has("message")) {
                            showCustomToast(object.optString("message"));
                        }else {
                            showCustomToast("获取数据失败，稍后请重试");
                        }
                        // stopProcess runs after every outcome inside the try, and again in the
                        // catch when the text is not valid JSON.
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Created in showData. It stays null when the ticket has departed or has zero seconds left,
     * which is why onDestroy checks it for null.
     */
    private TimeCount timeCount;

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish do not update the views of a
        // destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void showData() {
        tvName.setText(mt.getName());
        String smallurl = mt.getSmallImageUrl();
        // Tap-to-enlarge is attached only when both the small and the large url are set. With no
        // small url, a default drawable is shown and no listener is added.
        if(!TextUtils.isEmpty(smallurl)) {
            ImageLoader.getInstance().displayImage(smallurl, userHead,
                    App.getPortraitImageLoaderDisplayOpition());
            final String largeUrl = mt.getLargeImageUrl();
            if(!TextUtils.isEmpty(largeUrl)){
                userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(largeUrl);
                        Intent intent = new Intent(context,PhotoActivity.class);
                        // Passes the large-image url to PhotoActivity as a Uri extra named
                        // "photo".
                        intent.putExtra("photo",uri);
                        startActivity(intent);
                    }
                });
            }
        }else{
            userHead.setImageResource(R.drawable.home_button_info_normal);
        }

        // Sex 1 picks the female drawable; any other value, including 0, picks the male one.
        if(mt.getSex() == 1) {
            sex.setBackgroundResource(R.drawable.sexfemale);
        }else{
            sex.setBackgroundResource(R.drawable.sexmale);
        }
        // Passenger type 1 relabels the organisation title and shows the staff label. Other values
        // keep the layout's title and show the student label.
        if(mt.getPassengerType() == 1) {
            tvOrgTitle.setText("部　门:");
            tvType.setText("教工");
        }else{
            tvType.setText("学生");
        }
        tvOrgName.setText(mt.getOrgName());
        // An empty order number shows the free-ticket label instead.
        tvBillNum.setText(!TextUtils.isEmpty(mt.getOrderNum()) ? mt.getOrderNum() :"免费");
        tvStartDateTime.setText(mt.getDate() + " " + mt.getStartTime());
         startStop.setText(mt.getStartStation());//起始站点
        endStop.setText(mt.getEndStation());// 终点站点
        // The "#.00" pattern always gives two decimals but drops a leading zero. So 0.5 formats as
        // ".50" and is then prefixed to "0.50", while 12 formats as "12.00".
        if (!TextUtils.isEmpty(mt.getFee())) {
            double fee = Double.parseDouble(mt.getFee());
            String priceStr = new DecimalFormat("#.00").format(fee);
            tvFee.setText("¥" + (priceStr.startsWith(".") ? "0" +priceStr : priceStr) + "元");
        }else{
            tvFee.setText("");
        }

        tvCarNum.setText(mt.getCarNum());//车牌号
        tvRunningNum.setText(mt.getRunningNum());//车次
        tvSeatNum.setText(mt.getSeatNum());//座位号
        // A status above 2 is treated as already departed: the countdown and waiting text are
        // hidden and the departed image is shown. Status 2 or below goes on to the
        // remaining-seconds check.
        if(mt.getStatus() > 2) {
            tvDigitalTime.setText("");
            tvDigitalTime.setVisibility(View.GONE);
            tvReverse.setVisibility(View.GONE);
            ivHasGone.setVisibility(View.VISIBLE);
        }else{
            tvDigitalTime.setVisibility(View.VISIBLE);
            long total = mt.getSeconds();
            // Zero remaining seconds produces the same departed state as a high status, without
            // starting a timer.
            if(total == 0) {
                tvDigitalTime.setText("");
                tvDigitalTime.setVisibility(View.GONE);
                tvReverse.setVisibility(View.GONE);
                ivHasGone.setVisibility(View.VISIBLE);
            } else {
                // Seconds are converted to milliseconds with one tick per second; for example,
                // 3725 seconds runs for 3725000 ms.
                timeCount = new TimeCount(total * 1000, 1000);
                timeCount.start();
                tvReverse.setVisibility(View.VISIBLE);
                ivHasGone.setVisibility(View.GONE);
            }
        }
        // The QR view is sized to a square two thirds of dm.widthPixels; for example, a width of
        // 1080 gives 720 by 720.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(dm.widthPixels * 2/ 3, dm.widthPixels * 2 / 3);
        qrCode.setLayoutParams(llParam);
        // The content is "TICKET" followed by MD5.decode of the user id and MD5.decode of the
        // record id, joined by a comma.
        createQRCode("TICKET" + MD5.decode(AppConstants.TOKENINFO.getUserId())+ "," + MD5.decode(dr.getId()));
    }

    /**
     * If encoding failed, generateQRCode returns null, and that null is what gets passed to
     * setImageBitmap.
     */
    private void createQRCode(String content) {
        Bitmap qrcode = generateQRCode(content);
        qrCode.setImageBitmap(qrcode);
    }

    /**
     * Matrix bit (i, j) is column i, row j. It is stored row-major at index i + j*w to match
     * setPixels with a stride of w. Set bits become dark gray and unset bits white; RGB_565
     * carries no alpha, which is enough for two opaque colours.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.DKGRAY;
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
            // Requests a 500 by 500 matrix; the ImageView then scales it to the size set in
            // showData.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,500,500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A countdown that, as an inner class, updates this activity's views directly. onTick shows
     * the formatted remaining time, and onFinish shows the same departed state that showData uses.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvDigitalTime.setText("00:00:00");
            tvDigitalTime.setVisibility(View.GONE);
            tvReverse.setVisibility(View.GONE);
            ivHasGone.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvDigitalTime.setText(calRemainTime(millisUntilFinished));
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by integer division, subtracting
     * the larger units at each step and padding each part to two digits. The day part appears only
     * when at least one full day remains, and leftover milliseconds are dropped. For example,
     * 90061000 ms gives "01天 01:01:01" and 3725000 ms gives "01:02:05".
     */
    private  String calRemainTime(long l) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;

        long day = l / dd;
        long hour = (l - day * dd) / hh;
        long minute = (l - day * dd - hour * hh) / mi;
        long second = (l - day * dd - hour * hh - minute * mi) / ss;

        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        return (day > 0 ? strDay + "天 " : "" )+ strHour + ":" + strMinute + ":" + strSecond;
    }

}

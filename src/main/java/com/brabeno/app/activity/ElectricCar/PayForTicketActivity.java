/*
 * Sells tickets for a battery car: it fetches the seat price for the car id passed in the intent,
 * lets the user pick 1 to 5 seats, and lets them enter score points to deduct. onCreate binds the
 * views and requests the price. The price response calls calForFee, which shows price times seats
 * and starts a background lookup of the user's usable points; that result returns to the main
 * thread through handler. Typing in the score box recomputes the fee on the device. Pressing pay
 * posts a bill, pays it through PayTool, then sends the reverse-geocoded location and switches to
 * the success panel.
 */
package com.brabeno.app.activity.ElectricCar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeBus.model.CarBill;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购票页面
 */
public class PayForTicketActivity extends NormalActivity {
    @Bind(R.id.back)
    Button back;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.btn_minus_seat)
    TextView btnMinusSeat;
    @Bind(R.id.buy_seat_count)
    TextView tvBuySeatCount;
    @Bind(R.id.btn_plus_seat)
    TextView btnPlusSeat;
    @Bind(R.id.et_score)
    EditText etScore;
    @Bind(R.id.use_able_tv)
    TextView useAbleTv;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.btn_sure_to_pay)
    TextView btnSureToPay;
    @Bind(R.id.current_total_tv)
    TextView currentTotalTv;
    @Bind(R.id.paying_layout)
    LinearLayout payingLayout;
    @Bind(R.id.finish_back_btn)
    Button finishBackBtn;
    @Bind(R.id.success_lay)
    LinearLayout successLay;

    /**
     * Set from the "carId" intent extra in onCreate. The screen closes at once if it is null or
     * empty.
     */
    private String carId = "";
    /**
     * Kept between 1 and 5 only by the plus and minus branches of onViewClicked.
     */
    private int buySeatCount = 1;
    private double currentTotalScore = 0;//当前可用总积分
    private double maxScore = 0;//当前可用最大积分
    /**
     * Stays 0 until a redeem set arrives from the points lookup. It is the divisor when typed
     * points are turned into yuan.
     */
    private int oneYuanToScore = 0;//1元可兑换的积分数

    private double seatPrice = 0;
    /**
     * This is the displayed fee only. The bill and the payment both use seatPrice * buySeatCount
     * directly, not this value.
     */
    private double payFee = 0;

    /**
     * Filled from the body of the insert-bill response, then passed to the payment tool and to
     * updatePayLocation.
     */
    private String billNum = "";

    private double lat = 0;
    private double lon = 0;
    /**
     * Stays empty until reverse geocoding answers. updatePayLocation sends whatever value it holds
     * at that moment.
     */
    private String location = "";

    /**
     * Created in a field initializer during construction on the main thread, so handleMessage runs
     * there. It is the only path by which updateServiceFee's worker thread reaches the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The what-code that updateServiceFee sends once all three point fields are set.
                case 12345:
                    // The double is concatenated as-is, so a score of 150 shows as "150.0".
                    currentTotalTv.setText(currentTotalScore + "");//当前可用总积分
                    useAbleTv.setText(maxScore + "");//可用积分
                    // With 100 points per yuan, the hint reads "1元=100积分".
                    etScore.setHint("1元=" + oneYuanToScore + "积分");//1元兑换积分

                    break;

                default:
                    break;

            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_ticket);

        carId = getIntent().getStringExtra("carId");

        // When carId is missing, initViews is skipped, so no views are bound and no listeners are
        // attached before finish.
        if (!TextUtils.isEmpty(carId)) {
            initViews();
            // getPrice runs after initViews because its callback writes to tvFee, which is null
            // until binding.
            getPrice(carId);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must come first, because etScore is null until then.
        ButterKnife.bind(this);
        etScore.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for programmatic setText calls: the clamp below and the reset to
                // "" in the seat buttons.
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    try {
                        // The fee always restarts from the full price, so deductions don't stack
                        // across edits.
                        payFee = seatPrice * buySeatCount;
                        int sc=Integer.parseInt(input);
                        // With maxScore 120, typing 150 shows a toast and replaces the text with
                        // "120". That replacement fires this watcher again with 120, which then
                        // computes the fee.
                        if(sc>maxScore){
                            showCustomToast("积分本次仅可用"+maxScore+"个");
                            etScore.setText(""+(int)maxScore);
                        }else {
                            // With a price of 3.00 and 2 seats, the fee is 6.00; 250 points at 100
                            // per yuan gives a reduce of 2.5, so the fee becomes 3.50.
                            double reduce = (double) sc / oneYuanToScore;
                            payFee = payFee - reduce;
                            // Points worth more than the fee floor the display at 0.00.
                            if (payFee < 0) {
                                payFee = 0;
                                tvFee.setText("0.00");
                            } else {
                                tvFee.setText(new BigDecimal(payFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Non-integer text such as "1.5", or a number too large for int, lands
                        // here. Clearing the text fires the watcher again with empty input, which
                        // reaches calForFee.
                        showCustomToast("请输入正确的积分");
                        s.clear();
                    }
                } else {
                    // An empty box means no deduction, so the full fee is shown and the points
                    // lookup runs again.
                    calForFee();
                }
            }
        });

        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        // A coordinate of 0 counts as not supplied, so both extras must be nonzero before
        // geocoding starts.
        if (lat != 0 && lon != 0) {
            GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    location = reverseGeoCodeResult.getAddress();
                }
            });
            ReverseGeoCodeOption op = new ReverseGeoCodeOption();
            LatLng latLng = new LatLng(lat, lon);
            op.location(latLng);
            // The lookup is asynchronous, so location may still be empty if the user pays before
            // the answer arrives.
            geoCoder.reverseGeoCode(op);
        }
    }

    /**
     * Sends a GET with token, user and car id; on code 200, the body holds the price as a string.
     */
    private void getPrice(String carId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carId", carId);

        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/schoolBatteryCar/getBatteryCarPrice", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "ele car get price***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // optInt returns 0 when "code" is absent, so such a reply takes the else
                    // branch and shows its code and message.
                    if (obj.optInt("code") == 200) {
                        String pricestr = obj.optString("body");
                        if (!TextUtils.isEmpty(pricestr)) {
                            try {
                                seatPrice = Double.parseDouble(pricestr);
                                // The fee and the points lookup run only after a price has parsed.
                                calForFee();
                            } catch (NumberFormatException e) {
                                showCustomToast("电瓶车票价信息异常");
                                e.printStackTrace();
                            }
                        } else {
                            showCustomToast("未获取到电瓶车票价信息");
                        }
                    } else {
                        showCustomToast(String.valueOf(obj.optInt("code")) + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON shows no toast; the progress indicator was already
                    // stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取电瓶车票价信息失败，请稍后重试");
            }
        });

    }

    /**
     * Fetches usable points for the given amount on a new thread and hands the result back through
     * handler. If userScore is null, no message is sent and the views keep their old values. If
     * the redeem set is null, oneYuanToScore keeps its previous value.
     */
    private void updateServiceFee(final double chongzhiFee) {
        new Thread() {
            public void run() {
                UserScore userScore = PayTool.getUseEableScore(chongzhiFee);
                if (userScore != null) {
                    currentTotalScore = Double.parseDouble(userScore.getCurrentScore());
                    maxScore = Double.parseDouble(userScore.getMaximumUsable());
                    UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
                    if (userScoreRedeemSet != null) {
                        oneYuanToScore = userScoreRedeemSet.getYuanScore();
                    }
                    // Sent only after all three fields are written, so handleMessage always shows
                    // one consistent set.
                    handler.sendEmptyMessage(12345);
                }
            }

            ;
        }.start();
    }


    private void doInsertBill() {
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill cbill = new CarBill();
        cbill.setType("2");
        cbill.setRunningNum(carId);
        cbill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        // The "#.00" pattern drops the leading zero below 1: 0.5 formats as ".50", which the next
        // step turns into "0.50".
        String payvalStr=new DecimalFormat("#.00").format(seatPrice * buySeatCount);
        if(payvalStr.startsWith(".")){
            payvalStr="0"+payvalStr;
        }
        cbill.setTotalFee(payvalStr);
        // The college on the index page takes precedence; the user's own college is used only when
        // none is set.
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            cbill.setCollegeId(AppConstants.indexCollegeId);
        } else {
            cbill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        cbill.setSeatCount(buySeatCount);
        // The bill is sent as a JSON body, so the header must match.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cbill), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(cbill).toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/schoolcar/insertCarBill", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert ele car bill**************************" + responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, which sends control to the catch
                    // block.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        billNum = obj.optString("body");
                        if (!TextUtils.isEmpty(billNum)) {
                            // The score is read when the bill response arrives, not when pay was
                            // pressed.
                            String score=etScore.getText().toString();
                            if(TextUtils.isEmpty(score)){
                                score="0";
                            }
                            int scoreValue=Integer.parseInt(score);
                            // Returns before any payment starts if the typed points exceed the
                            // latest maximum.
                            if(scoreValue>maxScore){
                                showCustomToast("抵扣积分不能大于最大可用积分");
                                return;
                            }
                            PayInfoBean payInfoBean = new PayInfoBean();
                            payInfoBean.payType = 1;
                            payInfoBean.deviceNum =billNum;
                            // The full undiscounted total goes to the payment; the points are
                            // passed separately in score.
                            payInfoBean.totalFee = seatPrice * buySeatCount;//票价总额

                            payInfoBean.score =scoreValue;
                            PayTool.getPayUtil(context, billNum, 13).pay(1, payInfoBean, new PayInterface() {
                                @Override
                                public void onSucess(String msg) {
                                    showCustomToast(msg);
                                    // The location report and the switch to the success panel
                                    // happen only after the payment reports success.
                                    updatePayLocation();
                                    payingLayout.setVisibility(View.GONE);
                                    successLay.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFaile(String faileString) {
                                    showCustomToast(faileString);
                                }
                            });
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
     * Sends a PUT with the bill id and the current location. Either outcome only stops the
     * progress indicator.
     */
    private void updatePayLocation() {

        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("billId", billNum);
        params.addQueryStringParameter("location", location);

        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/schoolBatteryCar/updateCarBillLocationByBillId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "update pay location***" + responseInfo.result);
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }
        });
    }


    /**
     * Recomputes the undiscounted fee, refreshes the usable points for that amount, and shows the
     * fee rounded half-up to two places. For example, 2.5 times 3 seats shows as "7.50".
     */
    private void calForFee() {
        payFee = seatPrice * buySeatCount;
        updateServiceFee(payFee);
        tvFee.setText(new BigDecimal(payFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "");

    }

    /**
     * The view binder routes these same five ids here through debounced listeners.
     */
    @OnClick({R.id.back, R.id.btn_minus_seat, R.id.btn_plus_seat, R.id.btn_sure_to_pay, R.id.finish_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_back_btn:
            // The finish button and the back button both close the screen.
            case R.id.back:
                finish();
                break;
            case R.id.btn_minus_seat:
                // At 1 seat the count stays the same, but the fee is still recalculated and the
                // score cleared.
                if (buySeatCount > 1) {
                    buySeatCount--;
                    tvBuySeatCount.setText(buySeatCount + "");
                }
                calForFee();
                // Clearing a non-empty score fires the watcher's empty branch, which runs
                // calForFee a second time.
                etScore.setText("");
                break;
            case R.id.btn_plus_seat:
                // The seat count is capped at 5.
                if (buySeatCount < 5) {
                    buySeatCount++;
                    tvBuySeatCount.setText(buySeatCount + "");
                }
                calForFee();
                etScore.setText("");
                break;
            case R.id.btn_sure_to_pay:
                // Pressing pay starts bill creation; payment follows only if a bill number comes
                // back.
                doInsertBill();
                break;
        }
    }
}

/*
 * Shows the water-meter and electricity-meter readings for one room and runs a top-up payment from
 * a bottom popup. onCreate reads the Room extra and starts two background requests: one for the
 * service-fee rate and one for whether this student may top up. onResume reloads the meter list
 * from the server. Handler message 1000 then fills the water and electricity sections from the
 * parsed NenghaoDetialBean list. Clicking a top-up link picks the matching meter bean and shows
 * the popup. In the popup, preset amounts, typed input and the payment-method choice feed
 * upDateChongzhi. That method recomputes the service fee, the net amount and the converted
 * quantity, and asks for usable points on a worker thread. The result comes back to the handler as
 * message 12345. The pay button builds a PayInfoBean and hands it to PayTool.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoChongzhiQuery;
import com.brabeno.app.activity.CollegeApartment.myApartment.NenghaoHistoryDataActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 能耗消耗
 */

public class HouseManageNengHaoDetial extends  NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_number)
    TextView nenghaoDetialWaterNumber;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_state_text)
    TextView nenghaoDetialWaterStateText;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_supply_monkey)
    TextView nenghaoDetialWaterSupplyMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_all_monkey)
    TextView nenghaoDetialWaterAllMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey)
    TextView nenghaoDetialWaterChongzhiMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_used)
    TextView nenghaoDetialWaterUsed;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_update_time)
    TextView nenghaoDetialWaterUpdateTime;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_lishi_data)
    TextView nenghaoDetialWaterLishiData;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data)
    TextView nenghaoDetialWaterChongzhiData;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_number)
    TextView nenghaoDetialLightNumber;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_state_text)
    TextView nenghaoDetialLightStateText;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_supply_monkey)
    TextView nenghaoDetialLightSupplyMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey)
    TextView nenghaoDetialLightYufufeiMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey)
    TextView nenghaoDetialLightChongzhiMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_shengyu)
    TextView nenghaoDetialLightShengyu;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_update_time)
    TextView nenghaoDetialLightUpdateTime;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_lishi_data)
    TextView nenghaoDetialLightLishiData;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data)
    TextView nenghaoDetialLightChongzhiData;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_yue_monkey)
    TextView nenghaoDetialLightYueMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water)
    LinearLayout nenghaoDetialWater;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light)
    LinearLayout nenghaoDetialLight;

    /**
     * Root of the inflated top-up popup, also used as the anchor view for showing and hiding the
     * soft keyboard.
     */
    private View popupWindowView;
    /**
     * Filled by getWaterLightById and replaced on each successful reload. The handler and the
     * top-up clicks search it by device type.
     */
    private  List<NenghaoDetialBean> detialBeanList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Selects the top-up branch: 0 means water, 1 means electricity, -1 means no top-up has been
     * opened yet. upDateChongzhi and the pay button both branch on this value.
     */
    private int chongzhiType = -1;
    private Room roomsBean;
    private TextView apartmentNenghaoChongzhiFeilv;
    private TextView apartmentNenghaoChongzhiZhehedushu;
    private TextView apartmentNenghaoChongzhiFeilvName;
    private TextView apartmentNenghaoChongzhiZhehedushuName;
    private TextView apartmentNenghaoChongzhiFeilvDanwei;
    private TextView apartmentNenghaoChongzhiDanwei;
    private TextView apartmentNenghaoChongzhiWeixinState;
    private RelativeLayout apartmentNenghaoChongzhiWeixinLayout;
    private TextView apartmentNenghaoChongzhiZhifubaoState;
    private RelativeLayout apartmentNenghaoChongzhiZhifubaoLayout;
    private TextView apartmentNenghaoChongzhiGozhifu;

    /**
     * Payment method: 0 selects the WeChat row and 1 the Alipay row. initPopView sets it to 1 by
     * default, so the "choose a method" check only applies if it is reset elsewhere.
     */
    private int zhifuStyle = -1;
    private String roomId;
    private String roomNum;
    /**
     * waterNum and EleNum are the meter numbers from the Room extra. They are null when the extra
     * is missing, and the history links then show a "meter number missing" toast.
     */
    private String waterNum;
    private String EleNum;
    private TextView et_score;
    private TextView use_able_tv;
    /**
     * Upper bound for the points field, set by the updateServiceFee worker thread and checked by
     * the pay button. It stays 0 until a score lookup succeeds, so any positive points entry is
     * refused before then.
     */
    private double maxScore = 0;
    private int oneYuanToScore = 0;
    /**
     * Current top-up amount in yuan. It is written by preset clicks, by the amount watcher, and
     * finally from the edit text when paying.
     */
    private double ChongzhiFee = 0;
    /**
     * The six preset amount views, in the order 20, 30, 50, 100, 300, 500. upJinEView walks this
     * list to keep exactly one of them (or none) selected.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private EditText apartmentNenghaoChongzhiEdittext;
    private TextView apartmentNenghaoChongzhi20;
    private TextView apartmentNenghaoChongzhi30;
    private TextView apartmentNenghaoChongzhi50;
    private TextView apartmentNenghaoChongzhi100;
    private TextView apartmentNenghaoChongzhi300;
    private TextView apartmentNenghaoChongzhi500;
    /**
     * Fraction of the amount taken as a service fee; for example 0.006 is shown as 6.0‰. It
     * remains -1 until getServiceFeePercent succeeds, and both top-up buttons refuse to open while
     * it is -1.
     */
    private double serviceFeePercent = -1;
    private TextView service_fee_tv;
    private LinearLayout stableFeeLayout;
    //点击选择充值方式时的余额账户
    private NenghaoDetialBean nenghaoDetialBean;
    //如果后台不开启该校功能则不予许使用
    private boolean ifStudentCanCharge = false;
    /**
     * Set only inside showInputMethod's delayed task, and read by HideKeyboard.
     */
    private InputMethodManager imm;
    private TextView service_content_tv;

    /**
     * The two requests started here finish asynchronously. Until they answer, ifStudentCanCharge
     * stays false and serviceFeePercent stays -1, so a top-up tap made right after opening only
     * shows a toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout);
        ButterKnife.bind(this);
        // Without this extra, roomId, roomNum and the meter numbers stay null. The title then
        // reads "房间号:null", and the query sends no meter numbers.
        roomsBean = (Room) getIntent().getSerializableExtra("roomsBean");
        if (roomsBean != null){
            roomId = roomsBean.getId();
            roomNum = roomsBean.getRoomNum();
            waterNum = roomsBean.getWater();
            EleNum = roomsBean.getElectricity();
        }
        getServiceFeePercent();
        checkIfStudentCanCharge();
    }

    /**
     * Runs on every return to the screen, for example after a history or record screen closes, so
     * the meter data is re-fetched each time. Listeners and title are simply set again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initView();
        // Posted instead of called directly, so the request (and its progress indicator) starts
        // after onResume has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getWaterLightById();
            }
        });
        // The popup is built only once. initPopView appends the preset views to textViewList, so
        // building it again would add a second set of entries.
        if (popupWindow == null){
            initPopupWindow();
        }
    }

    private void initView() {
        nenghaoDetialWaterLishiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiMonkey.setOnClickListener(this);
        nenghaoDetialLightLishiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiMonkey.setOnClickListener(this);

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setText("能源消耗");
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText("房间号:"+roomNum);
        tvTitle2.setTextColor(Color.WHITE);
    }

    /**
     * A single listener serves the title button, the six main-screen links and the popup's
     * presets, payment rows and pay button. It dispatches by comparing view identity.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton){
            finish();
        }else if (v == nenghaoDetialWaterLishiData){
            //查看水表的历史数据
            if (!TextUtils.isEmpty(waterNum)){
                // The history screen gets meterType 1 for water and 2 for electricity. The record
                // query below uses type 0 and 1 instead, so each target screen has its own
                // numbering.
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 1);
                intent.putExtra("devNum", waterNum);
                startActivity(intent);
            }else {
                showCustomToast("水表号不存在");
            }
        }else if (v == nenghaoDetialWaterChongzhiData){
            //查看水表的充值记录
            Intent intent = new Intent(this, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",0);
            intent.putExtra("devNum",waterNum);
            intent.putExtra("fangjianhao",roomNum);
            startActivity(intent);
        }else if (v == nenghaoDetialLightLishiData){
            //查看电表的历史数据
            if (!TextUtils.isEmpty(EleNum)){
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 2);
                intent.putExtra("devNum", EleNum);
                startActivity(intent);
            }else {
                showCustomToast("电表号不存在");
            }
        }else if (v == nenghaoDetialLightChongzhiData){
            //查看电表的充值记录
            Intent intent = new Intent(this, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",1);
            intent.putExtra("devNum",EleNum);
            intent.putExtra("fangjianhao",roomNum);
            startActivity(intent);
        }else if (v == nenghaoDetialWaterChongzhiMonkey){
            // Both checks must pass before the popup opens: the permission answer must have been
            // 1, and the fee rate must have loaded.
            if (!ifStudentCanCharge){
                showCustomToast("水电缴费暂未开启");
                return;
            }
            //用水充值缴费
            if (serviceFeePercent == -1){
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            chongzhiType = 0;
            nenghaoDetialBean = null;
            // The loop does not break, so when several beans are water meters, the last one in the
            // list is used. If none matches, nothing is shown and no message appears.
            if (detialBeanList != null && detialBeanList.size() > 0){
                for (NenghaoDetialBean bean : detialBeanList){
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if (nenghaoDetialBean != null){
                // This fills the labels with the previous ChongzhiFee. The edit-text changes below
                // re-run the same calculation through the amount watcher.
                upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
                apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
                //companyId为1且已欠费时，固定充值欠费金额，不允许输入
                if (nenghaoDetialBean.getCompanyId().equals("1") && nenghaoDetialBean.getChargeFee() < 0){
                    double fee = Math.abs(nenghaoDetialBean.getChargeFee());
                    apartmentNenghaoChongzhiEdittext.setEnabled(false);
                    apartmentNenghaoChongzhiEdittext.setText(""+fee);
                    stableFeeLayout.setVisibility(View.GONE);
                }

                if (popupWindow != null){
                    popupWindow.setFocusable(true);
                    // Shown at the bottom, centred horizontally, with the animation style set in
                    // initPopupWindow. The keyboard request is delayed by showInputMethod so it
                    // fires after the popup is up.
                    popupWindow.showAtLocation(getLayoutInflater().inflate(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout,null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                    showInputMethod(popupWindowView);
                }
            }
        }else if (v == nenghaoDetialLightChongzhiMonkey){
            // Electricity follows the same two gates as water.
            if (!ifStudentCanCharge){
                showCustomToast("水电缴费暂未开启");
                return;
            }
            //用电充值缴费
            if (serviceFeePercent == -1){
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            chongzhiType = 1;
            nenghaoDetialBean = null;
            if (detialBeanList != null && detialBeanList.size() > 0){
                for (NenghaoDetialBean bean : detialBeanList){
                    // The last bean whose device type is "电表" (electricity meter) becomes the
                    // account for this top-up.
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if (nenghaoDetialBean != null){
                upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
                apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
                // Electricity always returns to free input: the field is re-enabled, cleared
                // (which sets ChongzhiFee to 0 through the watcher), and the preset row shown
                // again. This undoes a fixed-amount state left by a water top-up.
                apartmentNenghaoChongzhiEdittext.setEnabled(true);
                apartmentNenghaoChongzhiEdittext.setText("");
                stableFeeLayout.setVisibility(View.VISIBLE);
                if (popupWindow != null){
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(getLayoutInflater().inflate(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout,null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                    showInputMethod(popupWindowView);
                }
            }
        }else if (v == apartmentNenghaoChongzhiWeixinLayout){
            //微信
            zhifuStyle = 0;
            // Only the state markers change here; zhifuStyle records the choice for the pay
            // button.
            apartmentNenghaoChongzhiWeixinState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
        }else if (v == apartmentNenghaoChongzhiZhifubaoLayout){
            //支付宝
            zhifuStyle = 1;
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);
        }else if (v == apartmentNenghaoChongzhi30){
            //充值30
            ChongzhiFee = 30;
            upJinEView(apartmentNenghaoChongzhi30);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("30");
        }else if (v == apartmentNenghaoChongzhi20){
            //充值20
            ChongzhiFee = 20;
            upJinEView(apartmentNenghaoChongzhi20);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("20");
        }else if (v == apartmentNenghaoChongzhi50){
            //充值50
            ChongzhiFee = 50;
            upJinEView(apartmentNenghaoChongzhi50);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("50");
        }else if (v == apartmentNenghaoChongzhi100){
            //充值100
            ChongzhiFee = 100;
            upJinEView(apartmentNenghaoChongzhi100);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("100");
        }else if (v == apartmentNenghaoChongzhi300){
            //充值300
            ChongzhiFee = 300;
            upJinEView(apartmentNenghaoChongzhi300);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("300");
        }else if (v == apartmentNenghaoChongzhi500){
            //充值500
            ChongzhiFee = 500;
            upJinEView(apartmentNenghaoChongzhi500);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("500");
        }else if (v == apartmentNenghaoChongzhiGozhifu){
            //去支付
            if (TextUtils.isEmpty(apartmentNenghaoChongzhiEdittext.getText())){
                showCustomToast("请选择充值金额");
                return;
            }
            if (zhifuStyle < 0){
                showCustomToast("请选择充值方式");
                return;
            }
            // An empty points field counts as 0 points. Example: maxScore 150 and input "200" is
            // refused.
            String score = et_score.getText().toString();
            if (TextUtils.isEmpty(score)){
                score = "0";
            }

            int scoreValue;
            try {
                scoreValue = Integer.parseInt(score);
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的积分");
                return;
            }
            if (scoreValue > maxScore){
                showCustomToast("抵扣积分不能大于最大可用积分");
                return;
            }
            PayInfoBean payInfoBean = new PayInfoBean();
            // energyType uses 1 for water and 2 for electricity, mapped from chongzhiType 0 and 1.
            // With chongzhiType -1, the bean keeps its defaults for these fields.
            if (chongzhiType == 0){
                payInfoBean.goodsName = "水";
                payInfoBean.goodsDesc = "用水充值";
                payInfoBean.energyType = 1;
                payInfoBean.score = scoreValue;
            }else if (chongzhiType == 1){
                payInfoBean.goodsName = "电";
                payInfoBean.goodsDesc = "用电充值";
                payInfoBean.energyType = 2;
                payInfoBean.score = scoreValue;
            }
            if (zhifuStyle == 0){
                //微信
                payInfoBean.payType = 0;
            }else if (zhifuStyle == 1){
                //支付宝
                payInfoBean.payType = 1;
            }
            // The amount sent is re-read from the text, not taken from the last preset. A typed
            // "45.5" therefore pays 45.5.
            ChongzhiFee = Double.valueOf(apartmentNenghaoChongzhiEdittext.getText().toString());

            payInfoBean.totalFee = ChongzhiFee;
            if (nenghaoDetialBean != null){
                payInfoBean.companyId = nenghaoDetialBean.getCompanyId();
                payInfoBean.deviceNum = nenghaoDetialBean.getDeviceNum();
            }
            // The device number comes from the bean chosen when the popup opened. The call starts
            // the payment, and its callbacks report the result. Success closes this activity,
            // while failure only shows the message.
            PayTool.getPayUtil(context, payInfoBean.deviceNum, 16).pay(payInfoBean.payType, payInfoBean, new PayInterface() {
                @Override
                public void onSucess(String msg) {
                    showCustomToast(msg);
                    finish();
                }

                @Override
                public void onFaile(String faileString) {
                    showCustomToast(faileString);
                }
            });

            // The popup is dismissed right after the payment starts, without waiting for its
            // outcome.
            if (popupWindow != null){
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                HideKeyboard(popupWindowView);
            }
        }
    }

    /**
     * Fills the popup's rate, unit and conversion labels. The water and electricity branches
     * compute the same way and differ only in their text. Example: rate 0.006, amount 100 and
     * feeRate 0.5 give a fee of 0.60, a net of 99.40 and 198.80 tonnes or kWh, with the rule text
     * showing 6.0‰. A zero feeRate shows "0" instead of dividing.
     */
    private void upDateChongzhi(int chongzhiType, double feeRate, double chongzhiFee) {
        if (chongzhiType == 0){
            //用户充值用水
            apartmentNenghaoChongzhiZhehedushuName.setText("折合水量:");
            apartmentNenghaoChongzhiFeilv.setText(""+feeRate);
            apartmentNenghaoChongzhiFeilvName.setText("用水费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/吨");
            apartmentNenghaoChongzhiDanwei.setText("吨");
            // Starts a background score lookup for this amount. Its result reaches the points hint
            // later through message 12345.
            updateServiceFee(chongzhiFee);
            String service_content = "服务费为支付宝运营商收取"+serviceFeePercent*1000+"‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(service_content); 
            // The fee is rounded half-up to two decimals before it is subtracted, so the net shown
            // plus the fee shown add back to the amount.
            double service = (new BigDecimal(serviceFeePercent*chongzhiFee)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            double d = chongzhiFee-service;
            String content = "(实际到账<font color=red>"+(new BigDecimal(d)).setScale(2,BigDecimal.ROUND_HALF_UP)+"</font>元,扣取服务费<font color=red>"+(new BigDecimal(service)).setScale(2,BigDecimal.ROUND_HALF_UP)+"</font>元）";
            service_fee_tv.setText(Html.fromHtml(content));
            if (feeRate != 0){
                // The quantity is the net amount after the fee divided by the rate, not the gross
                // amount.
                BigDecimal bd= new BigDecimal(d/feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(""+bd.setScale(2,BigDecimal.ROUND_HALF_UP));
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }else if (chongzhiType == 1){
            //用户充值用电
            apartmentNenghaoChongzhiZhehedushuName.setText("折合度数:");
            apartmentNenghaoChongzhiFeilv.setText(""+feeRate);
            apartmentNenghaoChongzhiFeilvName.setText("电表费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/度");
            apartmentNenghaoChongzhiDanwei.setText("度");
            updateServiceFee(chongzhiFee);
            String service_content = "服务费为支付宝运营商收取"+serviceFeePercent*1000+"‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(service_content);
            double service = (new BigDecimal(serviceFeePercent*chongzhiFee)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            double d = chongzhiFee-service;
            String content = "(实际到账<font color=red>"+(new BigDecimal(d)).setScale(2,BigDecimal.ROUND_HALF_UP)+"</font>元,扣取服务费<font color=red>"+(new BigDecimal(service)).setScale(2,BigDecimal.ROUND_HALF_UP)+"</font>元）";
            service_fee_tv.setText(Html.fromHtml(content));
            if (feeRate != 0){
                BigDecimal bd= new BigDecimal(d/feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(""+bd.setScale(2,BigDecimal.ROUND_HALF_UP));
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }
    }

    /**
     * Marks only the view identical to tv as selected. Passing null or a view not in the list
     * therefore clears every preset highlight.
     */
    private void upJinEView(TextView tv) {
        if (textViewList!= null && textViewList.size() > 0){
            for (TextView textView : textViewList){
                if (textView == tv){
                    tv.setSelected(true);
                }else {
                    textView.setSelected(false);
                }
            }
        }
    }
    /**
     * The lookup runs on a new thread, and views are only updated from the handler on the main
     * thread. A null result sends no message, so the points hints keep their previous values.
     */
    private void updateServiceFee(final double chongzhiFee){
        new Thread(){
            public void run() {
                UserScore userScore =  PayTool.getUseEableScore(chongzhiFee);
                if (userScore != null) {
                    // maxScore and oneYuanToScore are written on the worker thread and read by the
                    // handler after message 12345.
                    maxScore = Double.parseDouble(userScore.getMaximumUsable());
                    UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
                    if (userScoreRedeemSet != null) {
                        oneYuanToScore = userScoreRedeemSet.getYuanScore();
                    }
                    handler.sendEmptyMessage(12345);
                }
            }
        }.start();
    }

    //获取水电表充值能耗信息
    private void getWaterLightById() {
        // The progress indicator is stopped in each callback path. A response whose code is not
        // 200 stops it and changes nothing else on screen.
        showProcess();
        String mySendNoteUrl= "http://social.example:8080/api/app/energy/devInfo/queryByNum";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId );
        params.addQueryStringParameter("roomId", roomId);
        // Meter numbers are sent only when known, so a room with only one meter queries only that
        // one.
        if(!TextUtils.isEmpty(waterNum)){
            params.addQueryStringParameter("waterNum", waterNum);
        }
        if(!TextUtils.isEmpty(EleNum)){
            params.addQueryStringParameter("EleNum", EleNum);
        }
        HttpUtils http= HttpTools.getHttpUtils();
        // Sets a 40-second socket timeout on the shared HttpUtils instance.
        http.configSoTimeout(40000);//超时时间
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            // The old list is cleared only once a 200 response with a body
                            // arrives. A failed reload therefore keeps the previous beans for the
                            // top-up buttons.
                            detialBeanList.clear();
                            JSONArray body = object.getJSONArray("body");
                            // Each array element is converted to a NenghaoDetialBean separately.
                            // Message 1000 then draws the sections on the main thread.
                            for (int i=0; body != null && body.length() > 0 && i < body.length();i++){
                                detialBeanList.add(JSONBuilder.getBuilder().jsonToObject(body.getString(i), NenghaoDetialBean.class));
                            }
                            handler.sendEmptyMessage(1000);
                        }else {
                            showCustomToast("没有更多数据了");
                        }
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
    }

    //获取支付服务费率
    private void getServiceFeePercent() {
        String mySendNoteUrl= "http://social.example:8080/api/app/alipay/getRate";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId );
        HttpUtils http= HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            // The body is read as a string and parsed as a fraction, for example
                            // "0.006". If this request fails or has no body, serviceFeePercent
                            // stays -1 and top-ups stay blocked.
                            serviceFeePercent = Double.valueOf(object.optString("body"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //检查该学生是否拥有发起充值缴费的权限。
    private void checkIfStudentCanCharge() {
        // Uses a fresh HttpUtils instead of the shared HttpTools one, with the token and college
        // id as the only parameters.
        HttpUtils http = new HttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/energy/getStudentIfCanRecharge", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a 200 code updates the flag: a body of 1 allows top-ups and any other
                    // value forbids them. A failed request or non-200 code leaves the flag false
                    // from its initial value.
                    if (object.optInt("code") == 200){
                        //1 表示可以发起支付
                        int res = object.optInt("body");
                        if (res == 1){
                            ifStudentCanCharge = true;
                        }else {
                            ifStudentCanCharge = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Created as a field during activity construction, so it handles messages on the main thread.
     * Message 1000 redraws the meter sections, and 12345 refreshes the points hints.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Each bean goes to the section that matches its device type. Beans of other
                    // types are skipped, and a section with no matching bean keeps its current
                    // contents and visibility.
                    if (detialBeanList != null && detialBeanList.size() > 0){
                        for (NenghaoDetialBean bean : detialBeanList) {
                            if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())) {
                                UpdateNenghaoWaterMsg(bean);
                            }else if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                                UpdateNenghaoLightMsg(bean);
                            }
                        }
                    }
                    break;
                case 12345:

                    use_able_tv.setText("(可使用积分" + maxScore + "个)");
                    et_score.setHint("1元=" + oneYuanToScore + "积分");

                    break;
            }
        }
    };
    /**
     * The type check repeats the caller's test, so a non-water bean passed here hides the water
     * section. A missing subsidy amount shows "0"; the other fields are shown as returned.
     */
    private void UpdateNenghaoWaterMsg(NenghaoDetialBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
            nenghaoDetialWaterNumber.setText(bean.getDeviceNum());
            nenghaoDetialWaterStateText.setText(bean.getDeviceStatus());
            if (!TextUtils.isEmpty(bean.getSubsidyAmount())){
                nenghaoDetialWaterSupplyMonkey.setText(bean.getSubsidyAmount());
            }else {
                nenghaoDetialWaterSupplyMonkey.setText("0");
            }

            nenghaoDetialWaterAllMonkey.setText(""+bean.getChargeFee());
            nenghaoDetialWaterUsed.setText(bean.getUsage()+"");
            nenghaoDetialWaterUpdateTime.setText(bean.getCurrentReadDevceTime());
            nenghaoDetialWater.setVisibility(View.VISIBLE);
        }else {
            nenghaoDetialWater.setVisibility(View.GONE);
        }
    }

    /**
     * The electricity section shows prepaid balance, account balance and remaining amount, which
     * the water section lacks. The subsidy text is set as returned, without a "0" fallback.
     */
    private void UpdateNenghaoLightMsg(NenghaoDetialBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){

            nenghaoDetialLightNumber.setText(bean.getDeviceNum());
            nenghaoDetialLightStateText.setText(bean.getDeviceStatus());
            nenghaoDetialLightSupplyMonkey.setText(bean.getSubsidyAmount());
            nenghaoDetialLightYufufeiMonkey.setText(""+bean.getPrepaidBalance());
            nenghaoDetialLightYueMonkey.setText(""+bean.getChargeFee());
            nenghaoDetialLightShengyu.setText(""+bean.getRemainderAmount());
            nenghaoDetialLightUpdateTime.setText(bean.getCurrentReadDevceTime());

            nenghaoDetialLight.setVisibility(View.VISIBLE);
        }else {
            nenghaoDetialLight.setVisibility(View.GONE);
        }
    }

    private void initPopupWindow() {
        //获取LayoutInflater实例
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //这个布局就是自定义的弹出框
        popupWindowView  = layoutInflater.inflate(com.brabeno.app.R.layout.apartment_nenghao_chongzhi, null);

        // The popup spans the full screen width and wraps its content height. Its enter and exit
        // animation comes from AnimationBottomFade.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(com.brabeno.app.R.style.AnimationBottomFade);

        initPopView(popupWindowView);
    }

    /**
     * Looks up every popup view once and wires its listeners. The preset clicks and the pay button
     * go to the activity's onClick, while the close button and the amount field have their own
     * listeners.
     */
    private void initPopView(View popupWindowView) {
        TextView chongzhiTitle = (TextView) popupWindowView.findViewById(io.rong.imkit.R.id.titleTxt);
        chongzhiTitle.setVisibility(View.VISIBLE);
        chongzhiTitle.setText("充值缴费");
        chongzhiTitle.setTextColor(Color.WHITE);
        TextView  rightText= (TextView) popupWindowView.findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        // The popup's right title slot becomes a 20dp close icon with a 10dp right margin, centred
        // vertically against the right edge.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dp2px(20),dp2px(20));
        p.setMargins(0,0,dp2px(10),0);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightText.setLayoutParams(p);
        rightText.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_close);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
            }
        });
        //输入的金额
        apartmentNenghaoChongzhiEdittext = (EditText) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_edittext);
        stableFeeLayout = (LinearLayout) popupWindowView.findViewById(com.brabeno.app.R.id.stable_fee_lay);
        //快捷充值金额
        apartmentNenghaoChongzhi20 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_20);
        apartmentNenghaoChongzhi30 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_30);
        apartmentNenghaoChongzhi50 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_50);
        apartmentNenghaoChongzhi100 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_100);
        apartmentNenghaoChongzhi300 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_300);
        apartmentNenghaoChongzhi500 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_500);

        // The order added here sets the order upJinEView walks through. Each call of this method
        // appends all six views again.
        textViewList.add(apartmentNenghaoChongzhi20);
        textViewList.add(apartmentNenghaoChongzhi30);
        textViewList.add(apartmentNenghaoChongzhi50);
        textViewList.add(apartmentNenghaoChongzhi100);
        textViewList.add(apartmentNenghaoChongzhi300);
        textViewList.add(apartmentNenghaoChongzhi500);


        //服务费提示
        service_fee_tv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.service_fee_tv);

        //服务费收取规则
        service_content_tv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.service_content_tv);
        //费率
        apartmentNenghaoChongzhiFeilv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_feilv);
        //折合度数
        apartmentNenghaoChongzhiZhehedushu = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhihedushu);
        //费率 名称
        apartmentNenghaoChongzhiFeilvName = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_feilvName);
        //折合度数 名称
        apartmentNenghaoChongzhiZhehedushuName = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhihedushuName);
        //单位
        apartmentNenghaoChongzhiFeilvDanwei = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_feilvDanwei);
        apartmentNenghaoChongzhiDanwei = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_Danwei);

        //微信支付方式
        apartmentNenghaoChongzhiWeixinState = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_weixin_state);
        apartmentNenghaoChongzhiWeixinLayout = (RelativeLayout) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_weixin_layout);

        //支付宝支付方式
        apartmentNenghaoChongzhiZhifubaoState = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhifubao_state);
        apartmentNenghaoChongzhiZhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhifubao_layout);

        //去支付
        apartmentNenghaoChongzhiGozhifu = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_gozhifu);




        //默认支付宝选中
        zhifuStyle = 1;
        // Alipay is preselected, so zhifuStyle is 1 before the user taps anything.
        apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
        apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);


        //底部抵扣信息
        et_score = (EditText)popupWindowView.findViewById(com.brabeno.app.R.id.et_score);
        use_able_tv = (TextView)popupWindowView.findViewById(com.brabeno.app.R.id.use_able_tv);

        apartmentNenghaoChongzhi20.setOnClickListener(this);
        apartmentNenghaoChongzhi30.setOnClickListener(this);
        apartmentNenghaoChongzhi50.setOnClickListener(this);
        apartmentNenghaoChongzhi100.setOnClickListener(this);
        apartmentNenghaoChongzhi300.setOnClickListener(this);
        apartmentNenghaoChongzhi500.setOnClickListener(this);
        apartmentNenghaoChongzhiWeixinLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiZhifubaoLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiGozhifu.setOnClickListener(this);

        // Tapping into the amount field clears the preset highlight, because a typed amount may
        // match no preset.
        apartmentNenghaoChongzhiEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upJinEView(null);
            }
        });

        apartmentNenghaoChongzhiEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    try {
                        Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的金额");
                        apartmentNenghaoChongzhiEdittext.setText("");
                        return;
                    }
                    // Example: ".5" becomes "0.5". The insert re-runs this watcher with the new
                    // text before the outer call continues.
                    if(input.startsWith(".")){
                        s.insert(0,"0");
                    }
                }

                // Empty text counts as 0. A typed amount equal to a preset, such as "50",
                // highlights that preset just as a click would.
                ChongzhiFee = Double.valueOf(TextUtils.isEmpty(s.toString()) ? "0" : s.toString());
                //选中充值金额
                if (ChongzhiFee == 20){
                    upJinEView(apartmentNenghaoChongzhi20);
                }else if (ChongzhiFee == 30){
                    upJinEView(apartmentNenghaoChongzhi30);
                }else if (ChongzhiFee == 50){
                    upJinEView(apartmentNenghaoChongzhi50);
                }else if (ChongzhiFee == 100){
                    upJinEView(apartmentNenghaoChongzhi100);
                }else if (ChongzhiFee == 300){
                    upJinEView(apartmentNenghaoChongzhi300);
                }else if (ChongzhiFee == 500){
                    upJinEView(apartmentNenghaoChongzhi500);
                }else {
                    // A throwaway view that is never in textViewList, used so that no preset stays
                    // selected.
                    upJinEView(new TextView(context));
                }
                // Recalculates the fee, net amount and quantity for every edit, using the bean
                // selected when the popup opened.
                upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            }
        });

        et_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-integer points only trigger a toast here; the text is kept. The pay button
                // parses the value again and refuses it there.
                String input = s.toString();
                if(!TextUtils.isEmpty(input)){
                    try {
                        Integer.parseInt(input);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的积分");
                    }
                }
            }
        });
    }

    /**
     * The 400 ms delay lets the popup finish showing before the keyboard toggles. toggleSoftInput
     * flips the keyboard state instead of forcing it open. This call also stores imm for
     * HideKeyboard.
     */
    public void showInputMethod(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }
    /**
     *隐藏键盘
     */
    public void HideKeyboard(final View v) {
        // Delayed 400 ms like the show call. It depends on imm having been set by a previous
        // showInputMethod, and it hides the keyboard for the window of the view passed in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm.isActive() ) {
                    imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
                }
            }
        }, 400);
    }
}

/*
 * Shows a room's water and electricity meters and lets the user top up either one through a bottom
 * popup. onResume fetches the user's meter list into detialBeanList and sends message 1000 to the
 * handler, which fills the water and electricity panels and records each meter number. onCreate
 * also fetches the service-fee rate and whether charging is open; a charge button opens the popup
 * only after both have arrived and a meter of that type is known. In the popup, preset buttons and
 * the amount field share ChongzhiFee, and every change recomputes the fee breakdown. The pay
 * button builds a PayInfoBean and hands it to PayTool.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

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
 * 寝室能耗详情
 */
public class ApartmentNengHaoDetial extends NormalActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; the second title line shows the room number when the
     * intent carried a room.
     */
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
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
    /**
     * The electricity and water panels are shown or hidden by UpdateNenghaoLightMsg and
     * UpdateNenghaoWaterMsg as meter data arrives.
     */
    @Bind(com.brabeno.app.R.id.nenghao_detial_light)
    LinearLayout nenghaoDetialLight;
    @Bind(com.brabeno.app.R.id.nenghao_detial_water)
    LinearLayout nenghaoDetialWater;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_yue_monkey)
    TextView nenghaoDetialLightYueMonkey;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * Shared list of meter entries. The two fetch methods clear and refill it, the handler reads
     * it to fill the panels, and onClick scans it to pick the meter to charge.
     */
    private List<NenghaoDetialBean> detialBeanList = new ArrayList<>();
    /**
     * Room passed in the intent under "roomsBean"; it may be null, in which case premisesId stays
     * null and the room line stays hidden.
     */
    private Room roomsBean;
    private String premisesId;
    //======================充值
    private TextView apartmentNenghaoChongzhiFeilv,
            apartmentNenghaoChongzhiZhehedushu, apartmentNenghaoChongzhiFeilvName, apartmentNenghaoChongzhiZhehedushuName,
            apartmentNenghaoChongzhiFeilvDanwei,
            apartmentNenghaoChongzhiDanwei, apartmentNenghaoChongzhiWeixinState, apartmentNenghaoChongzhiZhifubaoState,
            apartmentNenghaoChongzhiGozhifu;
    private EditText apartmentNenghaoChongzhiEdittext;
    /**
     * Row of preset amount buttons, hidden when the amount is fixed to an outstanding debt and
     * shown again for electricity top-ups.
     */
    private LinearLayout stableFeeLayout;
    private RelativeLayout apartmentNenghaoChongzhiWeixinLayout, apartmentNenghaoChongzhiZhifubaoLayout;
    private TextView apartmentNenghaoChongzhi20,
            apartmentNenghaoChongzhi30, apartmentNenghaoChongzhi50,
            apartmentNenghaoChongzhi100, apartmentNenghaoChongzhi300, apartmentNenghaoChongzhi500;

    private TextView et_score, use_able_tv;//积分抵现
    private TextView service_fee_tv;//服务费用
    private TextView service_content_tv;//服务内容
    private int chongzhiType = -1;//-1还没选择；0，充水费；1，充电费
    private int zhifuStyle = -1;//-1还没选择；0，微信；1，支付宝
    private double maxScore = 0;//最多可使用的积分数
    private int oneYuanToScore = 0;//1元等于的积分
    /**
     * Amount currently being charged, in yuan. It is written by the presets, the amount field's
     * watcher and the pay step, and read by upDateChongzhi.
     */
    private double ChongzhiFee = 0;
    /**
     * Meter being charged, chosen in onClick from detialBeanList. Its fee rate feeds every
     * recalculation, and its company id and device number go into the payment.
     */
    private NenghaoDetialBean nenghaoDetialBean;
    /**
     * The six preset buttons, used by upJinEView to keep at most one of them selected.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * -1 means the rate has not arrived yet. onClick refuses to open the popup while it is -1;
     * otherwise it is the fraction of the amount taken as a service fee.
     */
    private double serviceFeePercent = -1;
    /**
     * Stays false until checkIfStudentCanCharge gets code 200 with body 1, so charging is blocked
     * while that request is pending or has failed.
     */
    private boolean ifStudentCanCharge = false;

    /***充值**/
    private InputMethodManager imm;
    /**
     * Content of the top-up popup, inflated once in initPopupWindow and reused for every opening
     * and for keyboard handling.
     */
    private View popupWindowView;
    private PopupWindow popupWindow;
    /**
     * Empty until the handler fills a panel. The history and charge clicks use an empty number to
     * report a missing meter.
     */
    private String waterDevNum = "", elecDevNum = "";

    /**
     * Order matters: the content view must be set before ButterKnife binds, and the room must be
     * read before initTitle uses it. The popup views must exist before any click can reach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout);
        ButterKnife.bind(this);
        // Without a room, premisesId stays null; getNengHao does not send it, so the meter list
        // still loads.
        roomsBean = (Room) getIntent().getSerializableExtra("roomsBean");
        if (roomsBean != null) {
            premisesId = roomsBean.getPremisesId();
        }
        initTitle();
        initView();
        initPopupWindow();
        // Both requests run once per creation and fill serviceFeePercent and ifStudentCanCharge
        // asynchronously; clicks made before they answer get the matching refusal toast.
        getServiceFeePercent();
        checkIfStudentCanCharge();
    }

    /**
     * Reloads the meter list every time the screen returns to the foreground, for example after a
     * payment screen or a history screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNengHao();
    }

    /**
     * Routes the history, charge-record and charge buttons of both panels to this activity's
     * onClick.
     */
    private void initView() {
        nenghaoDetialWaterLishiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiMonkey.setOnClickListener(this);
        nenghaoDetialLightLishiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiMonkey.setOnClickListener(this);
    }

    /**
     * The room line is made visible only when a room was passed; its text color is set either way.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setText("水电缴费");
        titleTxt.setTextColor(Color.WHITE);
        if (roomsBean != null) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setText("房间号:" + roomsBean.getRoomNum());
        }
        tvTitle2.setTextColor(Color.WHITE);
    }

    /**
     * Dispatches every click of the screen and of the popup by comparing the view with the stored
     * fields. History and record clicks open other activities with the meter number; charge clicks
     * prepare and show the popup; payment-option and preset clicks update the popup state; the pay
     * click validates and starts the payment.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == nenghaoDetialWaterLishiData) {
            //用水数据  1是水，2是电
            if (!TextUtils.isEmpty(waterDevNum)) {
                // meterType 1 asks the history screen for water data, and 2 (below) for
                // electricity, as the comment above notes.
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 1);
                intent.putExtra("devNum", waterDevNum);
                startActivity(intent);
            } else {
                showCustomToast("水表号不存在");
            }
        } else if (v == nenghaoDetialWaterChongzhiData) {
            // The record screen gets type 0 for water or 1 for electricity, the meter number and
            // the displayed room line text.
            Intent intent = new Intent(this, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type", 0);
            intent.putExtra("devNum", waterDevNum);
            intent.putExtra("fangjianhao", tvTitle2.getText());
            startActivity(intent);
        } else if (v == nenghaoDetialLightLishiData) {
            //用电数据
            if (!TextUtils.isEmpty(elecDevNum)) {
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 2);
                intent.putExtra("devNum", elecDevNum);
                startActivity(intent);
            } else {
                showCustomToast("电表号不存在");
            }
        } else if (v == nenghaoDetialLightChongzhiData) {
            Intent intent = new Intent(this, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type", 1);
            intent.putExtra("devNum", elecDevNum);
            intent.putExtra("fangjianhao", tvTitle2.getText());
            startActivity(intent);
        } else if (v == nenghaoDetialWaterChongzhiMonkey) {
            //充值能耗（水）
            if (TextUtils.isEmpty(waterDevNum)) {
                showCustomToast("水表号不存在");
                return;
            }
            // The three checks run in order: the meter number must be known, charging must be
            // open, and the fee rate must have arrived.
            if (!ifStudentCanCharge) {
                showCustomToast("水电缴费暂未开启");
                return;
            }
            if (serviceFeePercent == -1) {
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            // Set before the scan so that upDateChongzhi and the later pay step label and bill
            // this as water.
            chongzhiType = 0;
            // If several entries have the water device type, the last one wins. If none match,
            // nenghaoDetialBean keeps its earlier value and the popup only opens if that is not
            // null.
            if (detialBeanList != null && detialBeanList.size() > 0) {
                for (NenghaoDetialBean bean : detialBeanList) {
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType())
                            && "水表".equals(bean.getDeviceType())) {
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if (nenghaoDetialBean != null) {
                // Fills the rate, labels and fee breakdown for the current ChongzhiFee before the
                // popup appears.
                upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
                apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
                //公司编号为1且余额为负时，固定按欠费金额充值，不可修改
                if (nenghaoDetialBean.getCompanyId().equals("1") && nenghaoDetialBean.getChargeFee() < 0d) {
                    // With a balance of -12.5 the field is set to "12.5" and locked. Setting the
                    // text runs the amount watcher, which sets ChongzhiFee to 12.5 and refreshes
                    // the breakdown.
                    double fee = Math.abs(nenghaoDetialBean.getChargeFee());
                    apartmentNenghaoChongzhiEdittext.setEnabled(false);
                    apartmentNenghaoChongzhiEdittext.setText(fee + "");
                    stableFeeLayout.setVisibility(View.GONE);
                }
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                    // Shows the popup at the bottom, centered horizontally and full width, then
                    // raises the keyboard for the amount field after a short delay.
                    popupWindow.showAtLocation(getLayoutInflater().inflate(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout, null),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            0);
                    showInputMethod(popupWindowView);
                }
            }
        } else if (v == nenghaoDetialLightChongzhiMonkey) {
            //充值能耗（电）
            if (TextUtils.isEmpty(elecDevNum)) {
                showCustomToast("电表号不存在");
                return;
            }
            if (!ifStudentCanCharge) {
                showCustomToast("水电缴费暂未开启");
                return;
            }
            if (serviceFeePercent == -1) {
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            chongzhiType = 1;
            if (detialBeanList != null && detialBeanList.size() > 0) {
                for (NenghaoDetialBean bean : detialBeanList) {
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType())
                            && "电表".equals(bean.getDeviceType())) {
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if (nenghaoDetialBean != null) {
                upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
                apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
                // The electricity path always unlocks the field, clears it and shows the presets.
                // Clearing the text runs the watcher, so ChongzhiFee drops to 0.
                apartmentNenghaoChongzhiEdittext.setEnabled(true);
                apartmentNenghaoChongzhiEdittext.setText("");
                stableFeeLayout.setVisibility(View.VISIBLE);
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(getLayoutInflater().inflate(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout, null),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            0);
                    showInputMethod(popupWindowView);
                }
            }

        } else if (v == apartmentNenghaoChongzhiWeixinLayout) {//微信
            // Payment option 0 marks the first layout selected and clears the other; the next
            // branch does the reverse for option 1.
            zhifuStyle = 0;
            apartmentNenghaoChongzhiWeixinState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
        } else if (v == apartmentNenghaoChongzhiZhifubaoLayout) {//支付宝
            zhifuStyle = 1;
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);
        } else if (v == apartmentNenghaoChongzhi30) {
            // Each preset stores its amount, toggles its highlight, recomputes the breakdown and
            // writes the amount into the field. Writing the field also runs the amount watcher
            // with the same value.
            ChongzhiFee = 30;
            upJinEView(apartmentNenghaoChongzhi30);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("30");
        } else if (v == apartmentNenghaoChongzhi20) {
            ChongzhiFee = 20;
            upJinEView(apartmentNenghaoChongzhi20);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("20");
        } else if (v == apartmentNenghaoChongzhi50) {
            ChongzhiFee = 50;
            upJinEView(apartmentNenghaoChongzhi50);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("50");
        } else if (v == apartmentNenghaoChongzhi100) {
            ChongzhiFee = 100;
            upJinEView(apartmentNenghaoChongzhi100);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("100");
        } else if (v == apartmentNenghaoChongzhi300) {
            ChongzhiFee = 300;
            upJinEView(apartmentNenghaoChongzhi300);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("300");
        } else if (v == apartmentNenghaoChongzhi500) {
            ChongzhiFee = 500;
            upJinEView(apartmentNenghaoChongzhi500);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("500");
        } else if (v == apartmentNenghaoChongzhiGozhifu) {
            //执行支付
            if (TextUtils.isEmpty(apartmentNenghaoChongzhiEdittext.getText())) {
                showCustomToast("请选择充值金额");
            } else if (zhifuStyle < 0) {
                showCustomToast("请选择充值方式");
            } else {
                // An empty points field counts as 0 points; text that is not an integer stops the
                // payment with a toast.
                String score = et_score.getText().toString();
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }
                int scoreValue;
                try {
                    scoreValue = Integer.parseInt(score);
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的积分");
                    return;
                }
                // Points are checked against maxScore as loaded by updateServiceFee; with maxScore
                // 150.0, entering 200 is refused.
                if (scoreValue > maxScore) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                } else {
                    //准备支付参数
                    PayInfoBean payInfoBean = new PayInfoBean();
                    // energyType 1 is water and 2 is electricity, matching meterType in the
                    // history intents. The points value is set in either branch.
                    if (chongzhiType == 0) {//充水费
                        payInfoBean.goodsName = "水";
                        payInfoBean.goodsDesc = "用水充值";
                        payInfoBean.energyType = 1;
                        payInfoBean.score = scoreValue;
                    } else if (chongzhiType == 1) {//充电费
                        payInfoBean.goodsName = "电";
                        payInfoBean.goodsDesc = "用电充值";
                        payInfoBean.energyType = 2;
                        payInfoBean.score = scoreValue;
                    }
                    if (zhifuStyle == 0) {//微信
                        payInfoBean.payType = 0;
                    } else if (zhifuStyle == 1) {//支付宝
                        payInfoBean.payType = 1;
                    }
                    // Re-reads the amount from the field, so a typed value wins over the last
                    // preset. The watcher only lets numeric text stay, which this parse relies on.
                    ChongzhiFee = Double.valueOf(apartmentNenghaoChongzhiEdittext.getText().toString());
                    payInfoBean.totalFee = ChongzhiFee;
                    if (nenghaoDetialBean != null) {
                        payInfoBean.companyId = nenghaoDetialBean.getCompanyId();
                        payInfoBean.deviceNum = nenghaoDetialBean.getDeviceNum();
                    }
                    // Payment runs through PayTool with the chosen payType. Success shows the
                    // message and closes this screen; failure only shows the message and leaves
                    // the screen open.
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
                    // The popup is dismissed and the keyboard hidden as soon as payment has been
                    // started, without waiting for its callback.
                    if (popupWindow != null) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                        HideKeyboard(popupWindowView);
                    }
                }
            }
        }
    }

    /**
     * Shows the rate, the converted quantity and the service fee for a given amount. Both branches
     * compute the same things; only the labels and units differ (tons for water, kWh for
     * electricity). It also starts updateServiceFee, so the usable points refresh on every change.
     */
    private void upDateChongzhi(int chongzhiType, double feeRate, double chongzhiFee) {
        if (chongzhiType == 0) {
            apartmentNenghaoChongzhiZhehedushuName.setText("折合水量:");
            apartmentNenghaoChongzhiFeilv.setText("" + feeRate);
            apartmentNenghaoChongzhiFeilvName.setText("用水费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/吨");
            apartmentNenghaoChongzhiDanwei.setText("吨");
            updateServiceFee(chongzhiFee);
            // The rate is shown per mille, so it is multiplied by 1000; a rate of 0.006 reads
            // about 6 per mille.
            String service_content = "服务费为支付宝运营商收取" + serviceFeePercent * 1000 + "‰，" +
                    "学校及示例平台不收取任何额外费用。";
            service_content_tv.setText(service_content);
            // The fee is rounded half-up to cents before it is subtracted. For 100 yuan at 0.006
            // the fee is 0.60 and d, the amount credited, is 99.40.
            double service = new BigDecimal(serviceFeePercent * chongzhiFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double d = chongzhiFee - service;
            String content = "(实际到账<font color=red>" + new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元," +
                    "扣取服务费<font color=red>" + new BigDecimal(service).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元）";
            service_fee_tv.setText(Html.fromHtml(content));
            // The quantity is the credited amount divided by the rate, to two decimals: 99.40 at
            // 2.5 per unit gives 39.76. A zero rate shows 0 instead of dividing.
            if (feeRate != 0) {
                BigDecimal bd = new BigDecimal((d) / feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        } else if (chongzhiType == 1) {
            apartmentNenghaoChongzhiZhehedushuName.setText("折合度数:");
            apartmentNenghaoChongzhiFeilv.setText("" + feeRate);
            apartmentNenghaoChongzhiFeilvName.setText("电表费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/度");
            apartmentNenghaoChongzhiDanwei.setText("度");
            updateServiceFee(chongzhiFee);
            String service_content = "服务费为支付宝运营商收取" + serviceFeePercent * 1000 + "‰，" +
                    "学校及示例平台不收取任何额外费用。";
            service_content_tv.setText(service_content);
            double service = new BigDecimal(serviceFeePercent * chongzhiFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double d = chongzhiFee - service;
            String content = "(实际到账<font color=red>" + new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元," +
                    "扣取服务费<font color=red>" + new BigDecimal(service).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元）";
            service_fee_tv.setText(Html.fromHtml(content));
            if (feeRate != 0) {
                BigDecimal bd = new BigDecimal((d) / feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }
    }


    /**
     * Keeps at most one preset selected. The given button toggles, so clicking a selected preset
     * deselects it, and every other preset is deselected. Passing null or a view not in the list
     * clears them all.
     */
    private void upJinEView(TextView tv) {
        if (textViewList != null && textViewList.size() > 0) {
            for (TextView textView : textViewList) {
                if (textView == tv) {
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                    } else {
                        tv.setSelected(true);
                    }
                } else {
                    textView.setSelected(false);
                }
            }
        }
    }

    /**
     * Loads the points the user can apply to this amount on a background thread. On a result it
     * stores maxScore and the points-per-yuan rate and posts message 12345, so the labels are
     * updated by the handler on the main thread; a null result leaves both values unchanged.
     */
    private void updateServiceFee(final double chongzhiFee) {
        new Thread() {
            @Override
            public void run() {
                UserScore userScore = PayTool.getUseEableScore(chongzhiFee);
                if (userScore != null) {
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

    /**
     * Same parsing and handler message as getNengHao, but it queries by the logged-in user's id
     * together with the premisesId taken from the intent's room.
     */
    private void getWaterLightById() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/energy/devInfo/queryByLoginName";
        RequestParams params = HttpTools.getRequestParams();
        // The college comes from indexCollegeId when set, otherwise from the user's profile; the
        // other requests use the same rule except checkIfStudentCanCharge.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        } else {
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // Clearing before refilling keeps repeated loads from duplicating
                                // entries; a body that is not an array throws before the clear's
                                // effect is used and lands in the catch.
                                detialBeanList.clear();
                                JSONArray body = object.getJSONArray("body");
                                for (int i = 0; body != null && body.length() > 0 && i < body.length(); i++) {
                                    NenghaoDetialBean bllistBean = JSONBuilder.getBuilder().jsonToObject(body.getString(i),
                                            NenghaoDetialBean.class);
                                    detialBeanList.add(bllistBean);
                                }
                                handler.sendEmptyMessage(1000);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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

    /**
     * Fetches the user's meters for the current college and stores them in detialBeanList, then
     * sends message 1000 to the handler. A non-200 code does nothing visible, a missing body shows
     * a toast, and a network failure shows an error toast.
     */
    private void getNengHao() {
        showProcess();
        String webapi = "http://server.example:8080/api/app/energy/devInfo/queryByUserIdAndCollegeId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        } else {
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, webapi, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                detialBeanList.clear();
                                JSONArray body = object.getJSONArray("body");
                                for (int i = 0; body != null && body.length() > 0 && i < body.length(); i++) {
                                    NenghaoDetialBean bllistBean = JSONBuilder.getBuilder().jsonToObject(body.getString(i),
                                            NenghaoDetialBean.class);
                                    detialBeanList.add(bllistBean);
                                }
                                // The list is only read by the handler after this message, so the
                                // panels and meter numbers always reflect the latest load.
                                handler.sendEmptyMessage(1000);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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

    /**
     * Created as a field on the main thread, so its messages and posted runnables run on the UI
     * thread. 1000 means the meter list was reloaded, 12345 means the usable points were loaded.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000://获取智能能耗设备
                    // Each entry updates the panel of its type, so with two meters of one type the
                    // last one shown wins. An empty list only shows the not-bound toast and
                    // changes no panel.
                    if (detialBeanList != null && detialBeanList.size() > 0) {
                        for (NenghaoDetialBean bean : detialBeanList) {
                            if (bean != null && !TextUtils.isEmpty(bean.getDeviceType())
                                    && "水表".equals(bean.getDeviceType())) {//如果是水表类型
                                UpdateNenghaoWaterMsg(bean);
                            } else if (bean != null && !TextUtils.isEmpty(bean.getDeviceType())
                                    && "电表".equals(bean.getDeviceType())) {
                                UpdateNenghaoLightMsg(bean);
                            }
                        }
                    } else {
                        showCustomToast("您的寝室还没有绑定智能水电表哦~");
                    }
                    break;
                // Shows the usable points and, as a hint, how many points one yuan is worth.
                case 12345:
                    use_able_tv.setText("(可使用积分" + maxScore + "个)");
                    et_score.setHint("1元=" + oneYuanToScore + "积分");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新参数（水表）
     *
     * @param bean
     */
    private void UpdateNenghaoWaterMsg(NenghaoDetialBean bean) {
        // Records the water meter number for the history, record and charge clicks, then fills the
        // panel. A missing subsidy amount is shown as 0.
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())) {//如果是水表类型
            waterDevNum = bean.getDeviceNum();
            nenghaoDetialWaterNumber.setText(bean.getDeviceNum());
            nenghaoDetialWaterStateText.setText(bean.getDeviceStatus());
            if (!TextUtils.isEmpty(bean.getSubsidyAmount())) {
                nenghaoDetialWaterSupplyMonkey.setText(bean.getSubsidyAmount());
            } else {
                nenghaoDetialWaterSupplyMonkey.setText("0");
            }
            nenghaoDetialWaterAllMonkey.setText("" + bean.getChargeFee());
            nenghaoDetialWaterUsed.setText("" + bean.getUsage());
            nenghaoDetialWaterUpdateTime.setText(bean.getCurrentReadDevceTime());
            nenghaoDetialWater.setVisibility(View.VISIBLE);
        } else {
            nenghaoDetialWater.setVisibility(View.GONE);
        }
    }

    /**
     * 更新参数（电表）
     */
    private void UpdateNenghaoLightMsg(NenghaoDetialBean bean) {
        // Fills the electricity panel with the device number, status, subsidy, prepaid balance,
        // balance and remaining amount; unlike the water panel the subsidy is shown as received.
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())) {//如果是电类型
            elecDevNum = bean.getDeviceNum();
            nenghaoDetialLightNumber.setText(bean.getDeviceNum());
            nenghaoDetialLightStateText.setText(bean.getDeviceStatus());
            nenghaoDetialLightSupplyMonkey.setText(bean.getSubsidyAmount());
            nenghaoDetialLightYufufeiMonkey.setText("" + bean.getPrepaidBalance());
            nenghaoDetialLightYueMonkey.setText("" + bean.getChargeFee());
            nenghaoDetialLightShengyu.setText("" + bean.getRemainderAmount());
            nenghaoDetialLightUpdateTime.setText(bean.getCurrentReadDevceTime());
            nenghaoDetialLight.setVisibility(View.VISIBLE);
        } else {
            nenghaoDetialLight.setVisibility(View.GONE);
        }
    }

    //================充值
    private void initPopupWindow() {
        // The popup is full width and as tall as its content, with a fade-in from the bottom.
        popupWindowView = LayoutInflater.from(ApartmentNengHaoDetial.this).inflate(com.brabeno.app.R.layout.apartment_nenghao_chongzhi, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(com.brabeno.app.R.style.AnimationBottomFade);
        initPopView(popupWindowView);
    }

    /**
     * Looks up every popup view once, registers the click handlers, preselects a payment option
     * and installs the watchers on the amount and points fields.
     */
    private void initPopView(View popupWindowView) {
        TextView chongzhiTitle = (TextView) popupWindowView.findViewById(io.rong.imkit.R.id.titleTxt);
        chongzhiTitle.setVisibility(View.VISIBLE);
        chongzhiTitle.setText("充值缴费");
        chongzhiTitle.setTextColor(Color.WHITE);
        TextView rightText = (TextView) popupWindowView.findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        // The title bar's right text becomes a 20 by 20 dp close button, 10 dp from the right edge
        // and vertically centered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(20), dp2px(20));
        params.setMargins(0, 0, dp2px(10), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightText.setLayoutParams(params);
        rightText.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_close);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();

            }
        });
        apartmentNenghaoChongzhiEdittext = (EditText) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_edittext);
        stableFeeLayout = (LinearLayout) popupWindowView.findViewById(com.brabeno.app.R.id.stable_fee_lay);
        apartmentNenghaoChongzhi20 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_20);
        apartmentNenghaoChongzhi30 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_30);
        apartmentNenghaoChongzhi50 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_50);
        apartmentNenghaoChongzhi100 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_100);
        apartmentNenghaoChongzhi300 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_300);
        apartmentNenghaoChongzhi500 = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_500);
        // Only the buttons in this list take part in the single-selection logic of upJinEView.
        textViewList.add(apartmentNenghaoChongzhi20);
        textViewList.add(apartmentNenghaoChongzhi30);
        textViewList.add(apartmentNenghaoChongzhi50);
        textViewList.add(apartmentNenghaoChongzhi100);
        textViewList.add(apartmentNenghaoChongzhi300);
        textViewList.add(apartmentNenghaoChongzhi500);
        service_fee_tv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.service_fee_tv);
        service_content_tv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.service_content_tv);
        apartmentNenghaoChongzhiFeilv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_feilv);
        apartmentNenghaoChongzhiZhehedushu = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhihedushu);
        apartmentNenghaoChongzhiFeilvName = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_feilvName);
        apartmentNenghaoChongzhiZhehedushuName = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhihedushuName);
        apartmentNenghaoChongzhiFeilvDanwei = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_feilvDanwei);
        apartmentNenghaoChongzhiDanwei = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_Danwei);
        apartmentNenghaoChongzhiWeixinState = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_weixin_state);
        apartmentNenghaoChongzhiWeixinLayout = (RelativeLayout) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_weixin_layout);
        apartmentNenghaoChongzhiZhifubaoState = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhifubao_state);
        apartmentNenghaoChongzhiZhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_zhifubao_layout);
        apartmentNenghaoChongzhiGozhifu = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.apartment_nenghao_chongzhi_gozhifu);
        //默认是支付宝支付
        zhifuStyle = 1;
        // Because this runs from onCreate, zhifuStyle is already 1 before any click, so the popup
        // opens with option 1 selected.
        apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
        apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);
        et_score = (EditText) popupWindowView.findViewById(com.brabeno.app.R.id.et_score);
        use_able_tv = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.use_able_tv);

        apartmentNenghaoChongzhi20.setOnClickListener(this);
        apartmentNenghaoChongzhi30.setOnClickListener(this);
        apartmentNenghaoChongzhi50.setOnClickListener(this);
        apartmentNenghaoChongzhi100.setOnClickListener(this);
        apartmentNenghaoChongzhi300.setOnClickListener(this);
        apartmentNenghaoChongzhi500.setOnClickListener(this);
        apartmentNenghaoChongzhiWeixinLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiZhifubaoLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiGozhifu.setOnClickListener(this);
        // Tapping the amount field clears any preset highlight, since the user is about to type a
        // custom amount.
        apartmentNenghaoChongzhiEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upJinEView(null);
            }
        });
        apartmentNenghaoChongzhiEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejects non-numeric text by clearing the field. That setText runs this watcher
                // again with empty text, which sets ChongzhiFee to 0 and refreshes the breakdown
                // before this call returns.
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    try {
                        Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的金额");
                        apartmentNenghaoChongzhiEdittext.setText("");
                        return;
                    }
                    // ".5" parses but is completed to "0.5". The insert runs this watcher again
                    // with the new text, so the nested call does the full update.
                    if (input.startsWith(".")) {
                        s.insert(0, "0");
                    }
                }
                // Empty text counts as 0 yuan.
                ChongzhiFee = Double.valueOf(TextUtils.isEmpty(s.toString()) ? "0" : s.toString());
                // A typed amount equal to a preset, such as "50" or "50.0", toggles that preset's
                // highlight.
                if (ChongzhiFee == 20) {
                    upJinEView(apartmentNenghaoChongzhi20);
                } else if (ChongzhiFee == 30) {
                    upJinEView(apartmentNenghaoChongzhi30);
                } else if (ChongzhiFee == 50) {
                    upJinEView(apartmentNenghaoChongzhi50);
                } else if (ChongzhiFee == 100) {
                    upJinEView(apartmentNenghaoChongzhi100);
                } else if (ChongzhiFee == 300) {
                    upJinEView(apartmentNenghaoChongzhi300);
                } else if (ChongzhiFee == 500) {
                    upJinEView(apartmentNenghaoChongzhi500);
                } else {
                    // A new TextView is not in the list, so every preset is deselected for amounts
                    // like 45.
                    upJinEView(new TextView(context));
                }
                // Every edit, typed or set by code, recomputes the breakdown with the current
                // meter's rate.
                upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            }
        });
        // Only warns about non-integer points while typing; the pay click parses the value again
        // and refuses the payment.
        et_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    try {
                        Integer.parseInt(input);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的积分");
                    }
                }
            }
        });
    }

    //弹出键盘
    public void showInputMethod(final View view) {
        // Runs 400 ms later on the main-thread handler and toggles the soft keyboard. It also
        // assigns imm, which HideKeyboard reads, so HideKeyboard depends on this having run first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    //隐藏键盘
    public void HideKeyboard(final View v) {
        // Also delayed by 400 ms, and hides the keyboard for the popup's window only if the input
        // method is active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        }, 400);
    }

    /**
     * Loads the service-fee fraction for the college. serviceFeePercent changes only when the code
     * is 200 and the body parses as a number; a failure leaves it at -1, which keeps the charge
     * buttons refusing to open the popup.
     */
    private void getServiceFeePercent() {
        String mySendNoteUrl = "http://server.example:8080/api/app/alipay/getRate";
        RequestParams params = HttpTools.getRequestParams();
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        } else {
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // A body that is not a number leaves the rate at its previous
                                // value.
                                try {
                                    serviceFeePercent = Double.valueOf(object.optString("body"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 检查学生用户是否在可使用该功能的学校内
     */
    private void checkIfStudentCanCharge() {
        // This request uses a fresh HttpUtils and sends indexCollegeId as is, without the fallback
        // to the user's college that the other requests apply.
        HttpUtils http = new HttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/energy/getStudentIfCanRecharge",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            // With code 200, a body of 1 enables charging and any other body,
                            // including a missing one that optInt reads as 0, disables it. Other
                            // codes leave the flag unchanged.
                            if (object.optInt("code") == 200) {
                                int res = object.optInt("body");
                                if (res == 1) {
                                    ifStudentCanCharge = true;
                                } else {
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
}

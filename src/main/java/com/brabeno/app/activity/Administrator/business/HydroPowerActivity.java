/*
 * Shows a business's water-meter and electricity-meter cards and runs a top-up payment from a
 * bottom popup. onCreate reads the Business extra for the two meter numbers and requests the
 * service-fee rate. Each onResume wires the click listeners, rebuilds the popup and fetches device
 * details. The fetched beans are kept in detialBeanList and applied to the cards through handler
 * message 100. A top-up click picks the bean for that meter type and recomputes the fee breakdown
 * (amount, service fee, net credit, converted units). The popup's text watchers and preset buttons
 * keep ChongzhiFee and the preset highlight in step, and the pay button builds a PayInfoBean and
 * passes it to PayTool.
 */
package com.brabeno.app.activity.Administrator.business;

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
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoChongzhiQuery;
import com.brabeno.app.activity.CollegeApartment.myApartment.NenghaoHistoryDataActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click target on the page and in the popup is routed through the single onClick override,
 * which tells them apart by identity comparison.
 */
public class HydroPowerActivity extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.right_text)
    TextView rightText;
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
    @Bind(com.brabeno.app.R.id.nenghao_detial_water)
    LinearLayout nenghaoDetialWater;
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
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_yue_monkey)
    TextView nenghaoDetialLightYueMonkey;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_shengyu)
    TextView nenghaoDetialLightShengyu;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_update_time)
    TextView nenghaoDetialLightUpdateTime;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_lishi_data)
    TextView nenghaoDetialLightLishiData;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data)
    TextView nenghaoDetialLightChongzhiData;
    @Bind(com.brabeno.app.R.id.nenghao_detial_light)
    LinearLayout nenghaoDetialLight;
    /**
     * Replaced as a whole on each successful device fetch. The card updater and both top-up
     * branches all scan it by device type.
     */
    private List<NenghaoDetialBean> detialBeanList = new ArrayList<>();
    /**
     * Both meter numbers are null when no Business extra arrives. They are still sent as query
     * parameters and are checked before the history screens open.
     */
    private String waterNum;
    private String EleNum;
//-----------------弹出popupwindow的所有变量----------------------------------------------------------------------
    private TextView et_score;//积分输入
    private TextView use_able_tv;//可用积分
    private PopupWindow popupWindow;
    private View popupWindowView;//popupWindow 布局view
    private TextView apartmentNenghaoChongzhiFeilv;//费率
    private TextView apartmentNenghaoChongzhiZhehedushu;
    private TextView apartmentNenghaoChongzhiFeilvName;
    private TextView apartmentNenghaoChongzhiZhehedushuName;
    private TextView apartmentNenghaoChongzhiFeilvDanwei;
    private TextView apartmentNenghaoChongzhiDanwei;
    private EditText apartmentNenghaoChongzhiEdittext;
    private LinearLayout stableFeeLayout;
    private TextView apartmentNenghaoChongzhi20;
    private TextView apartmentNenghaoChongzhi30;
    private TextView apartmentNenghaoChongzhi50;
    private TextView apartmentNenghaoChongzhi100;
    private TextView apartmentNenghaoChongzhi300;
    private Business business;
    private TextView service_fee_tv;
    private TextView service_content_tv;
    private TextView apartmentNenghaoChongzhi500;
    private TextView apartmentNenghaoChongzhiWeixinState;
    private TextView apartmentNenghaoChongzhiZhifubaoState;
    private RelativeLayout apartmentNenghaoChongzhiWeixinLayout;
    private RelativeLayout apartmentNenghaoChongzhiZhifubaoLayout;
    private InputMethodManager imm;
    /**
     * Stays -1 until a top-up button is pressed. In that state upDateChongzhi matches neither
     * branch and leaves the popup labels unchanged.
     */
    private int chongzhiType = -1;//0代表水，1代表电
    private NenghaoDetialBean nenghaoDetialBean;
    private int zhifuStyle = -1;//0代表微信，1代表支付宝
    private TextView apartmentNenghaoChongzhiGozhifu;
    /**
     * Written from the background thread in updateServiceFee and shown through message 12345. The
     * pay button rejects any score above this value.
     */
    private double maxScore=0;//最大可用积分
    /**
     * Scores per one yuan, taken from the redeem settings. It is shown only as the score field's
     * hint and is not used in any calculation here.
     */
    private int oneYuanToScore=0;
    /**
     * The current top-up amount. It is set by preset clicks and by the amount watcher, and it is
     * read again from the edit text just before paying.
     */
    private double ChongzhiFee = 0;
    /**
     * The six preset amount buttons. upJinEView walks this list so that at most one of them is
     * selected.
     */
    private List<TextView> textViewList =new ArrayList();
    /**
     * -1 means the rate request has not succeeded. Both top-up buttons refuse to open the popup
     * while it still holds this value.
     */
    private double serviceFeePercent = -1;

    /**
     * The service-fee request starts here, once per creation, while the device fetch runs on every
     * resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.hydro_power_layout);
        ButterKnife.bind(this);
        // The "item" extra supplies the meter numbers. It is also passed on unchanged to the edit
        // screen.
        business = (Business) getIntent().getSerializableExtra("item");
        if (business!=null){
            waterNum = business.getWaterMeterNo();
            EleNum = business.getPowerMeterNo();
        }
        // The rate arrives asynchronously, so a top-up tapped before the response arrives gets the
        // parameter-error toast.
        getServiceFeePercent();
    }

    /**
     * Attaches this activity as the listener for the header and card actions, then builds the
     * popup.
     */
    private void initViews() {
        //设置左上角返回
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        nenghaoDetialWaterChongzhiMonkey.setOnClickListener(this);
        nenghaoDetialLightChongzhiMonkey.setOnClickListener(this);
        nenghaoDetialWaterLishiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiData.setOnClickListener(this);
        nenghaoDetialLightLishiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiData.setOnClickListener(this);
        initPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners and popup are set up before the fetch, so the views are ready when message 100
        // fills the cards. initPopupWindow runs again afterwards and replaces the popup built
        // inside initViews.
        initViews();
        getWaterLightById();
        initPopupWindow();
    }

    /**
     * Fills the water card only for a bean whose device type equals the water-meter string, and
     * hides the card for any other bean.
     */
    private void UpdateNenghaoWaterMsg(NenghaoDetialBean bean){
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
            nenghaoDetialWaterNumber.setText(bean.getDeviceNum());
            nenghaoDetialWaterStateText.setText(bean.getDeviceStatus());
            if (!TextUtils.isEmpty(bean.getSubsidyAmount())){
                nenghaoDetialWaterSupplyMonkey.setText(bean.getSubsidyAmount());//补贴金额
            }else {
                // An empty subsidy is shown as "0". The electricity card has no such fallback and
                // shows the value as given.
                nenghaoDetialWaterSupplyMonkey.setText("0");
            }
            // Numeric getters are concatenated with "" to turn them into text. A value of 12.5
            // shows as "12.5".
            nenghaoDetialWaterAllMonkey.setText(bean.getChargeFee()+"");//充值金额
            nenghaoDetialWaterUsed.setText(""+bean.getUsage());//用水量
            nenghaoDetialWaterUpdateTime.setText(bean.getCurrentReadDevceTime());//更新时间
            nenghaoDetialWater.setVisibility(View.VISIBLE);
        }else {
            nenghaoDetialWater.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the water updater for the electricity-meter type string, and shows prepaid balance,
     * recharge amount and remainder instead of usage.
     */
    private void UpdateNenghaoLightMsg(NenghaoDetialBean bean){
        if (bean != null&& !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
            nenghaoDetialLightNumber.setText(bean.getDeviceNum());
            nenghaoDetialLightStateText.setText(bean.getDeviceStatus());
            nenghaoDetialLightSupplyMonkey.setText(bean.getSubsidyAmount());//补贴金额
            nenghaoDetialLightYufufeiMonkey.setText(bean.getPrepaidBalance()+"");//预充电费
            nenghaoDetialLightYueMonkey.setText(bean.getChargeFee()+"");//充电金额
            nenghaoDetialLightShengyu.setText(bean.getRemainderAmount()+"");//剩余电费
            nenghaoDetialLightUpdateTime.setText(bean.getCurrentReadDevceTime());//更新时间
            nenghaoDetialLight.setVisibility(View.VISIBLE);
        }else {
            nenghaoDetialLight.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a new popup view each time it is called, so all popup fields point at the latest
     * inflation after this returns.
     */
    private void initPopupWindow() {
        popupWindowView = LayoutInflater.from(this).inflate(com.brabeno.app.R.layout.apartment_nenghao_chongzhi,null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(com.brabeno.app.R.style.AnimationBottomFade);
        initPopView(popupWindowView);
    }
    /**
     * Finds every popup widget, sets the default payment choice and installs the amount and score
     * watchers. The fee fields used by upDateChongzhi are ready only after this has run.
     */
    private void initPopView(View popupWindowView) {
        TextView chongzhiTitle = (TextView) popupWindowView.findViewById(io.rong.imkit.R.id.titleTxt);
        chongzhiTitle.setVisibility(View.VISIBLE);
        chongzhiTitle.setText("充值缴费");
        chongzhiTitle.setTextColor(Color.WHITE);
        TextView rightText = (TextView) popupWindowView.findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        // Turns the popup's right header text into a 20x20 close button aligned to the right with
        // a right margin of 10. The sizes are converted with dp2px.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dp2px(20), dp2px(20));
        p.setMargins(0, 0, dp2px(10), 0);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightText.setLayoutParams(p);
        rightText.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_close);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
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
        // The preset buttons are added in ascending order of amount. upJinEView relies only on
        // which button it is given, not on their order.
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

        // Each new popup starts with payment type 1 selected and its indicator drawn, so the pay
        // button's check for no payment type does not fail after the popup has been built.
        zhifuStyle  = 1;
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
        // Tapping the amount field clears all preset highlights, because no list item equals null.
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
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    try {
                        double parseDouble = Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的金额");
                        // Clearing the text on bad input triggers this watcher again with an empty
                        // string. That second pass sets ChongzhiFee to 0 before the early return
                        // here completes.
                        apartmentNenghaoChongzhiEdittext.setText("");
                        return;
                    }
                    // Prepending "0" edits s in place, which re-enters this watcher. For example,
                    // typing ".5" becomes "0.5", and the nested call then sets ChongzhiFee to 0.5.
                    if (input.startsWith(".")) {
                        s.insert(0, "0");
                    }
                }
                // Empty text counts as 0, so clearing the field resets the breakdown to zero
                // amounts.
                ChongzhiFee = Double.valueOf(TextUtils.isEmpty(s.toString()) ? "0" : s.toString());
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
                    // A new, unlisted TextView matches no preset, so any amount other than 20, 30,
                    // 50, 100, 300 or 500 leaves every preset unselected.
                    upJinEView(new TextView(context));
                }
                // The watcher reads the fee rate from nenghaoDetialBean. That field is set only by
                // the top-up branches in onClick, which run before the popup is shown.
                upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            }
        });
        // The score watcher only warns on non-integer text and leaves it in place. The pay button
        // parses the score again and rejects bad input there.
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
                        return;
                    }
                }
            }
        });
    }

    /**
     * Builds the same breakdown for both meter types and changes only the labels and units. The
     * service fee is rate × amount rounded half-up to 2 places, the net credit is the amount minus
     * that fee, and the converted quantity is the net credit ÷ feeRate. Example with rate 0.006,
     * amount 100 and feeRate 0.5: fee 0.60, net 99.40, quantity 198.80.
     */
    private void upDateChongzhi(int chongzhiType, double feeRate, double chongzhiFee) {
        if (chongzhiType == 0) {
            apartmentNenghaoChongzhiZhehedushuName.setText("折合水量:");
            apartmentNenghaoChongzhiFeilv.setText(feeRate+"");
            apartmentNenghaoChongzhiFeilvName.setText("用水费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/吨");
            apartmentNenghaoChongzhiDanwei.setText("吨");
            // Also starts the background request for usable score for this amount, so each
            // recalculation starts a new thread.
            updateServiceFee(chongzhiFee);
            // The rate is shown as a per-mille figure by multiplying by 1000.
            String service_content = "服务费为支付宝运营商收取" + serviceFeePercent * 1000 + "‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(service_content);
            // The fee is rounded before the subtraction, so the two shown parts always add back to
            // the amount entered.
            double scale = new BigDecimal(serviceFeePercent * chongzhiFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double daoZhang = chongzhiFee - scale;
            String content = "(实际到账<font color=red>" + new BigDecimal(daoZhang).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元,"
                    + "扣取服务费<font color=red>" + new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元）";
            service_fee_tv.setText(Html.fromHtml(content));
            // A zero fee rate would divide to infinity, which BigDecimal cannot hold, so "0" is
            // shown instead.
            if (feeRate!=0.0){
                BigDecimal bd = new BigDecimal(daoZhang / feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(bd.setScale(2,BigDecimal.ROUND_HALF_UP)+"");
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        } else if (chongzhiType == 1) {
            apartmentNenghaoChongzhiZhehedushuName.setText("折合度数:");
            apartmentNenghaoChongzhiFeilv.setText(feeRate+"");
            apartmentNenghaoChongzhiFeilvName.setText("电表费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/度");
            apartmentNenghaoChongzhiDanwei.setText("度");
            updateServiceFee(chongzhiFee);
            String service_content = "服务费为支付宝运营商收取" + serviceFeePercent * 1000 + "‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(service_content);
            double scale = new BigDecimal(serviceFeePercent * chongzhiFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double daoZhang = chongzhiFee - scale;
            String content = "(实际到账<font color=red>" + new BigDecimal(daoZhang).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元,"
                    + "扣取服务费<font color=red>" + new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元）";
            service_fee_tv.setText(Html.fromHtml(content));
            if (feeRate!=0.0){
                BigDecimal bd = new BigDecimal(daoZhang / feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(bd.setScale(2,BigDecimal.ROUND_HALF_UP)+"");
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }
    }

    /**
     * Selects only the list entry identical to tv and deselects the rest. Passing null or a view
     * that is not in the list deselects every preset.
     */
    private void upJinEView(TextView tv){
        if (textViewList!=null&&textViewList.size()>0){
            for (TextView textView : textViewList) {
                if (textView==tv){
                    tv.setSelected(true);
                }else {
                    textView.setSelected(false);
                }
            }
        }
    }

    /***
     * 获取可用积分
     */
    private void updateServiceFee( final double ChongzhiFee) {
        // PayTool.getUseEableScore runs on a plain thread, so no UI is touched here. The results
        // reach the screen only through the handler.
        new Thread() {
            public void run() {
                UserScore userScore = PayTool.getUseEableScore(ChongzhiFee);
                if (userScore!=null){
                    maxScore = Double.parseDouble(userScore.getMaximumUsable());
                    UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
                    if (userScoreRedeemSet!=null){
                        oneYuanToScore = userScoreRedeemSet.getYuanScore();
                    }
                    // The message is sent only when a score result came back. A null result leaves
                    // the earlier max score and hint in place.
                    handler.sendEmptyMessage(12345);
                }
            }
        }.start();
    }


    /**
     * Dispatches by identity across the page's header and card actions, the popup's payment
     * toggles, the preset amounts and the pay button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }else if (v == rightText) {
            // Type 1 together with the current Business is passed to the edit screen.
            startActivity(new Intent(context, HydroPowerEditActivity.class).putExtra("type",1).putExtra("item",business));
        }else if (v == nenghaoDetialWaterChongzhiMonkey) {
            // Both top-up branches below find the last bean of the matching device type. If there
            // is none, nenghaoDetialBean stays null and the popup does not open.
            if (serviceFeePercent == -1){
                showCustomToast("支付参数错误，请返回重新进入");
            }else {
                // The water type is set before the bean search, so the watcher calls fired by the
                // setText below already compute with water labels.
                chongzhiType = 0;
                nenghaoDetialBean = null;
                if (detialBeanList!=null&&detialBeanList.size()>0){
                    for (NenghaoDetialBean bean : detialBeanList) {
                        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
                            nenghaoDetialBean = bean;
                        }
                    }
                }
                if (nenghaoDetialBean!=null){
                    upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
                    apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
                    // For a bean with company id "1" and a negative charge fee, the amount is
                    // fixed to the size of that debt. For example, a charge fee of -12.5 fills
                    // "12.5", disables typing and hides the presets. Setting this text runs the
                    // amount watcher, which recomputes the breakdown.
                    if (nenghaoDetialBean.getCompanyId().equals("1")&&nenghaoDetialBean.getChargeFee()<0.0){
                        double chargeFee = nenghaoDetialBean.getChargeFee();
                        double fee = Math.abs(chargeFee);
                        apartmentNenghaoChongzhiEdittext.setEnabled(false);
                        apartmentNenghaoChongzhiEdittext.setText(fee+"");
                        stableFeeLayout.setVisibility(View.GONE);
                    }
                    if (popupWindow!=null){
                        popupWindow.setFocusable(true);
                        // The popup is anchored to a newly inflated layout view and placed at the
                        // bottom center, and the keyboard is requested after the popup opens.
                        View contentView = getLayoutInflater().inflate(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout, null);
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        showInputMethod(popupWindowView);
                    }
                }
            }
        }else if (v == nenghaoDetialLightChongzhiMonkey) {
            if (serviceFeePercent == -1){
                showCustomToast("支付参数错误，请返回重新进入");
            }else {
                chongzhiType = 1;
                nenghaoDetialBean = null;
                if (detialBeanList!=null&&detialBeanList.size()>0){
                    for (NenghaoDetialBean bean : detialBeanList) {
                        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                            nenghaoDetialBean = bean;
                        }
                    }
                }
                if (nenghaoDetialBean!=null){
                    upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
                    apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
                    // The electricity branch always re-enables the amount field, clears it and
                    // shows the presets again, which undoes any fixed-amount state the water
                    // branch left.
                    apartmentNenghaoChongzhiEdittext.setEnabled(true);
                    apartmentNenghaoChongzhiEdittext.setText("");
                    stableFeeLayout.setVisibility(View.VISIBLE);
                    if (popupWindow!=null){
                        popupWindow.setFocusable(true);
                        View contentView = getLayoutInflater().inflate(com.brabeno.app.R.layout.my_apartment_nenghao_detial_layout, null);
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        showInputMethod(popupWindowView);
                    }
                }
            }
        }else if (v == nenghaoDetialWaterLishiData) {
            // History takes meterType 1 for water and 2 for electricity. It opens only when the
            // meter number is present, while the recharge-record screens open even without one.
            if (!TextUtils.isEmpty(waterNum)){
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType",1);
                intent.putExtra("devNum",waterNum);
                startActivity(intent);
            }else {
                showCustomToast("水表号不存在");
            }
        }else if (v == nenghaoDetialWaterChongzhiData) {
            // The recharge query screen uses type 0 for water and 1 for electricity, with an empty
            // room number.
            Intent intent = new Intent(context, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",0);
            intent.putExtra("devNum",waterNum);
            intent.putExtra("fangjianhao","");
            startActivity(intent);
        }else if (v == nenghaoDetialLightLishiData) {
            if (!TextUtils.isEmpty(EleNum)){
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType",2);
                intent.putExtra("devNum",EleNum);
                startActivity(intent);
            }else {
                showCustomToast("电表号不存在");
            }
        }else if (v == nenghaoDetialLightChongzhiData) {
            Intent intent = new Intent(context, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",1);
            intent.putExtra("devNum",EleNum);
            intent.putExtra("fangjianhao","");
            startActivity(intent);
        }else if (v == apartmentNenghaoChongzhiWeixinLayout) {
            // The two payment toggles are exclusive. Each sets zhifuStyle and moves the selected
            // indicator.
            zhifuStyle  = 0;
            apartmentNenghaoChongzhiWeixinState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
        }else if (v == apartmentNenghaoChongzhiZhifubaoLayout) {
            zhifuStyle  = 1;
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(com.brabeno.app.R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);
        }else if (v == apartmentNenghaoChongzhi30) {//充值金额
            // A preset sets the fee, highlights itself and recomputes the breakdown. It then
            // writes the amount into the field, which runs the watcher and repeats the same update
            // with the same value.
            ChongzhiFee = 30.00;
            upJinEView(apartmentNenghaoChongzhi30);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("30");
        }else if (v == apartmentNenghaoChongzhi20) {
            ChongzhiFee = 20.00;
            upJinEView(apartmentNenghaoChongzhi20);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("20");
        }else if (v == apartmentNenghaoChongzhi50) {
            ChongzhiFee = 50.00;
            upJinEView(apartmentNenghaoChongzhi50);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("50");
        }else if (v == apartmentNenghaoChongzhi100) {
            ChongzhiFee = 100.00;
            upJinEView(apartmentNenghaoChongzhi100);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("100");
        }else if (v == apartmentNenghaoChongzhi300) {
            ChongzhiFee = 300.00;
            upJinEView(apartmentNenghaoChongzhi300);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("300");
        }else if (v == apartmentNenghaoChongzhi500) {
            ChongzhiFee = 500.00;
            upJinEView(apartmentNenghaoChongzhi500);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("500");
        }else if (v == apartmentNenghaoChongzhiGozhifu) {
            // The checks run in order: an amount must be present, then a payment type, then a
            // valid integer score no greater than maxScore.
            if (TextUtils.isEmpty(apartmentNenghaoChongzhiEdittext.getText())){
                showCustomToast("请选择充值金额");
            }else if (zhifuStyle<0){
                showCustomToast("请选择充值方式");
            }else {
                String score = et_score.getText().toString();
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }
                // Non-integer text is rejected here, because the score watcher only warns.
                int score1;
                try {
                    score1 = Integer.parseInt(score);
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的积分");
                    return;
                }
                // The integer score is compared with the double maxScore. With a max of 50.0, a
                // score of 51 is rejected and 50 is accepted.
                if (score1 > maxScore) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }
                // energyType is 1 for water and 2 for electricity, and it follows chongzhiType.
                // The score is set only inside those two branches.
                PayInfoBean payInfoBean = new PayInfoBean();
                if (chongzhiType==0){
                    payInfoBean.goodsName = "水";
                    payInfoBean.goodsDesc = "用水充值";
                    payInfoBean.energyType = 1;
                    payInfoBean.score = score1;
                }else if (chongzhiType==1){
                    payInfoBean.goodsName = "电";
                    payInfoBean.goodsDesc = "用电充值";
                    payInfoBean.energyType = 2;
                    payInfoBean.score = score1;
                }
                if (zhifuStyle==0){
                    payInfoBean.payType =0;
                }else if (zhifuStyle==1){
                    payInfoBean.payType =1;
                }
                // The amount paid is re-read from the field rather than taken from ChongzhiFee, so
                // the fixed debt amount or typed text is what gets charged.
                ChongzhiFee = Double.valueOf(apartmentNenghaoChongzhiEdittext.getText().toString());
                payInfoBean.totalFee = ChongzhiFee;
                if (nenghaoDetialBean!=null){
                    payInfoBean.companyId=nenghaoDetialBean.getCompanyId();
                    payInfoBean.deviceNum=nenghaoDetialBean.getDeviceNum();
                }
                // The device number comes from the selected bean. The popup is dismissed right
                // after the request is made, without waiting for the result, and the screen closes
                // only when payment succeeds.
                PayTool.getPayUtil(context,payInfoBean.deviceNum,16)
                        .pay(payInfoBean.payType,payInfoBean,new PayInterface(){
                    @Override
                    public void onSucess(String jsonString){
                        showCustomToast(jsonString);
                        finish();
                    }
                    @Override
                    public void onFaile(String faileString){
                        showCustomToast(faileString);
                    }
                });

                // Focus is dropped before dismissing the popup. Hiding the keyboard reuses the imm
                // that showInputMethod stored when the popup opened.
                if (popupWindow!=null){
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                    HideKeyboard(popupWindowView);
                }
            }
        }
    }


    /**
     * Created as a field while the activity is being built, so its messages are handled on the
     * thread that built the activity. That lets the background score thread update the UI through
     * it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    // Each bean updates the card for its type. With two beans of the same type the
                    // later one wins, and a card whose type is absent keeps its current
                    // visibility.
                    if (detialBeanList!=null&&detialBeanList.size()>0){
                        for (NenghaoDetialBean bean : detialBeanList) {
                            if (bean != null&& !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
                                UpdateNenghaoWaterMsg(bean);
                            }else if (bean != null&& !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                                UpdateNenghaoLightMsg(bean);
                            }
                        }
                    }
                    break;
                // Shows the usable score limit and the yuan-to-score hint stored by
                // updateServiceFee.
                case 12345:
                    use_able_tv.setText("(可使用积分"+maxScore+"个)");
                    et_score.setHint("1元="+oneYuanToScore+"积分");
                    break;
            }
        }
    };

    /**
     * Shows progress and sends a GET request with the user, college and both meter numbers. On
     * code 200 with a body, it replaces the bean list and posts message 100.
     */
    private void getWaterLightById() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/energy/devInfo/queryByNum";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("waterNum",waterNum);
        params.addQueryStringParameter("EleNum",EleNum);
        HttpUtils http = HttpTools.getHttpUtils();
        // Allows up to 40 seconds for the socket read on this request only.
        http.configSoTimeout(40 * 1000);
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // The list is cleared only when a body is present, so other
                                // responses keep the previous beans.
                                detialBeanList.clear();
                                JSONArray body = object.getJSONArray("body");
                                // Each array element is parsed from its string form into a
                                // NenghaoDetialBean. An empty array leaves the list empty, and
                                // message 100 then changes nothing.
                                for (int i=0;body!=null&&body.length()>0&&i<body.length();i++){
                                    detialBeanList.add(JSONBuilder.getBuilder().jsonToObject(body.getString(i),NenghaoDetialBean.class));
                                }
                                handler.sendEmptyMessage(100);
                            }else{
                                // A 200 response without a body gives only a toast and sends no
                                // refresh message.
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
     * Fetches the college's service-fee rate once. Any failure or non-200 response leaves
     * serviceFeePercent at -1, which blocks both top-up buttons.
     */
    private void getServiceFeePercent() {
        String mySendNoteUrl = "http://server.example:8080/api/app/alipay/getRate";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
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
                                // The body is read as a string and converted to a double, for
                                // example "0.006" becomes 0.006.
                                serviceFeePercent = Double.valueOf(object.optString("body"));
                            }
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
     * Waits 400 ms so the popup can attach before the keyboard is toggled. It also stores imm,
     * which HideKeyboard needs.
     */
    public void showInputMethod(final View view){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    /**
     * Runs on the same 400 ms delay and hides the keyboard only while the input method is active.
     * It needs showInputMethod to have run first, since that is where imm is assigned.
     */
    public void HideKeyboard(final View v) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        }, 400);
    }
}

/*
 * Collects the receiver, sender and shipment details for an express order, then posts them to the
 * express save endpoint. Tapping a row opens a picker activity with a request code.
 * onActivityResult copies the returned object's name into the row's label and its id into a
 * private field. Radio groups set the insurance and fragile flags. The title bar's submit action
 * first runs validate, which copies the text from the views into the request fields. If nothing is
 * missing, saveExpress sends all the fields as parameters and finishes with RESULT_OK when the
 * server reports status 1.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.ExpressPickTime;
import com.brabeno.app.model.ExpressSendArea;
import com.brabeno.app.model.ExpressSendCompany;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写基本的收/寄件人信息、寄件信息
 */
public class ReleaseExpressActivity extends NormalActivity {

    /**
     * Each picker gets its own request code so onActivityResult can tell which result arrived. The
     * values only need to be distinct within this activity.
     */
    private static final int REQUEST_CODE_RECEIVER_ADDRESS = 100;
    private static final int REQUEST_CODE_SEND_ADDRESS = 101;
    private static final int REQUEST_CODE_SEND_COMPANY = 102;
    private static final int REQUEST_CODE_SEND_POINT = 103;
    private static final int REQUEST_CODE_SELECT_PROVINCE = 104;
    private static final int REQUEST_CODE_SELECT_CITY = 105;
    private static final int REQUEST_CODE_SELECT_AREA = 106;
    private static final int REQUEST_CODE_SELECT_SEND_TYPE = 107;
    private static final int REQUEST_CODE_SELECT_PICK_TIME = 108;

    @Bind(R.id.tvReceiverName)
    TextView tvReceiverName;//收件人姓名
    @Bind(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;//	用户详细地址
    @Bind(R.id.tvReceiverMobile)
    TextView tvReceiverMobile;//	用户手机号码
    @Bind(R.id.tvSendName)
    TextView tvSendName;//	寄件人姓名
    @Bind(R.id.tvSendAddress)
    TextView tvSendAddress;//	寄件人详细地址
    @Bind(R.id.tvSendMobile)
    TextView tvSendMobile;//	寄件人手机
    @Bind(R.id.tvCollege)
    TextView tvCollege;//	用户学校名称
    @Bind(R.id.tvSendPoint)
    TextView tvSendPoint;//	寄件网点 fwz_id
    @Bind(R.id.etWeight)
    EditText etWeight;//	物品重量（公斤）
    @Bind(R.id.tvSendCompany)
    TextView tvSendCompany;//	详细快递公司标识(deliveryId)
    @Bind(R.id.rgDeclarationValue)
    RadioGroup rgDeclarationValue;//	是否保价（是/否）
    /**
     * Holds the declared-value input. The fragile-independent insurance listener shows it only
     * while "yes" is checked.
     */
    @Bind(R.id.llDeclarationValue)
    LinearLayout llDeclarationValue;
    // 保价金额 仅当上一项为“是”时需填写 查询保价金额(baojia_amount)
    @Bind(R.id.etDeclarationValue)
    EditText etDeclarationValue;
    @Bind(R.id.tvSendType)
    TextView tvSendType;//	寄件方式（直接交件/上门收件）
    @Bind(R.id.rgFragile)
    RadioGroup rgFragile;//	是否易碎（是/否）
    @Bind(R.id.tvProvince)
    TextView tvProvince;//	省
    @Bind(R.id.tvCity)
    TextView tvCity;//	市
    @Bind(R.id.tvArea)
    TextView tvArea;//	区
    @Bind(R.id.tvServiceCharge)
    TextView tvServiceCharge;//	上门费用  选择“上门收件”时需填写
    /**
     * Shown only when the chosen sending method's id is "1" (door pickup), together with
     * llPickTime.
     */
    @Bind(R.id.llServiceCharge)
    LinearLayout llServiceCharge;
    @Bind(R.id.tvPickTime)
    TextView tvPickTime;//	上门时间 选择“上门收件”时需填写
    @Bind(R.id.llPickTime)
    LinearLayout llPickTime;

    /**
     * These four rows are made visible in onActivityResult once a complete address has been chosen
     * for that side.
     */
    @Bind(R.id.llReceiverAddress)
    LinearLayout llReceiverAddress;
    @Bind(R.id.llReceiverMobile)
    LinearLayout llReceiverMobile;
    @Bind(R.id.llSendAddress)
    LinearLayout llSendAddress;
    @Bind(R.id.llSendMobile)
    LinearLayout llSendMobile;


    /**
     * These fields are the request's parameter values. validate or onActivityResult fills most of
     * them, and saveExpress sends them under keys of the same name.
     */
    private String send_unit;//String	寄件公司名字
    private String unit_name;//String	收件公司名字
    private String address;//String	用户详细地址
    private String zip;//String	邮编
    /**
     * The country level stays fixed at "1". It is sent with the order and passed as the parent id
     * when the province list is opened.
     */
    private String region_lv1 = "1";//String	国家默认1
    private String region_lv2;//	String	用户所在省
    private String region_lv3;//	String	用户所在市
    private String region_lv4;//	String	用户所在区
    private String mobile;//	String	用户手机号码
    private String consignee;//	String	收件人姓名
    private String remark;//	String	备注信息
    private String jijian_fangshi;//	String	寄件方式（直接交件/上门收件）（标识）
    /**
     * Set to 1 or 0 by the rgFragile listener and sent as text in is_yisuipin.
     */
    private int is_yisuipin = 0;//	int	是否为易碎品（是/否）（标识） 默认0 否
    /**
     * 1 makes the declared-value input visible, makes validate require an amount, and makes
     * saveExpress send baojia_amount.
     */
    private int is_baojia = 0;    // 保价否（0-否；1-是）
    private String baojia_amount;//String    保价金额
    private String fwz_id;//String	寄件网点 fwz_id
    private String delivery_id;    //String	寄件公司 delivery_id
    private String send_name;//	String	寄件人姓名
    private String send_address;//	String	寄件人地址
    private String send_mobile;//	String	寄件人手机
    private int bill_type;
    private String item_weight;//	String	物品重量(Kg)
    private String pick_time;//	String	上门时间
    private String pick_fee;//	String	上门费用
    private String school_id;    //    String    学校ID

    /**
     * The caller's marker. init prefills the receiver only when this equals
     * "DeliveryAddressListActivity".
     */
    private String from;//标识从哪里过来
    private DeliveryAddress sendToAddress;//收件人地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init and addListener, because both dereference the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_release);
        ButterKnife.bind(this);

        init();
        addListener();
    }

    /**
     * Radio-group listeners keep the two integer flags in step with the checked button. Any
     * checked id other than the "yes" button, including -1 after a clear, counts as 0.
     */
    private void addListener() {
        rgDeclarationValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbDeclarationValueYes){
                    is_baojia = 1;
                    // Showing or hiding the amount row here is the only thing that toggles it.
                    llDeclarationValue.setVisibility(View.VISIBLE);
                }else {
                    is_baojia = 0;
                    llDeclarationValue.setVisibility(View.GONE);
                }
            }
        });

        rgFragile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbFragileYes){
                    is_yisuipin = 1;
                }else {
                    is_yisuipin = 0;
                }
            }
        });
    }

    /**
     * Sets the title bar texts and, when the activity was opened from the address list with a
     * DeliveryAddress extra, copies it into the receiver labels.
     */
    private void init() {
        setTitle("填写信息");
        setRightTitle("提交");

        from = getIntent().getStringExtra("from");
        sendToAddress = (DeliveryAddress) getIntent().getSerializableExtra("SendToAddress");
        // All three conditions must hold. With any other from value or no extra, the receiver rows
        // keep their layout text until a picker result arrives.
        if (!TextUtils.isEmpty(from) && from.equals("DeliveryAddressListActivity") && sendToAddress != null){
            tvReceiverName.setText(sendToAddress.getName());
            tvReceiverAddress.setText(sendToAddress.getAddress());
            tvReceiverMobile.setText(sendToAddress.getPhone());
        }
    }

    @Override
    @OnClick({R.id.llReveiverName, R.id.tv_titlebar_right,
            R.id.llSendName, R.id.llProvince, R.id.llCity, R.id.llArea, R.id.llSendPoint, R.id.llSendCompany,
            R.id.llSendType, R.id.llPickTime, R.id.llCollege, R.id.llReceiverAddress, R.id.llReceiverMobile,
            R.id.llSendAddress, R.id.llSendMobile})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.llReveiverName:
                //选择收件人地址
                intent = new Intent(this, DeliveryAddressListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RECEIVER_ADDRESS);
                break;
            case R.id.llProvince:
                //选择省
                intent = new Intent(this, ExpressSelectAreaActivity.class);
                // The province list is requested with region_lv1 as parent id. Each later level
                // uses the id chosen one level up.
                intent.putExtra("Title", "请选择省份").putExtra("pid", region_lv1);
                startActivityForResult(intent, REQUEST_CODE_SELECT_PROVINCE);
                break;
            case R.id.llCity:
                //选择市
                if (!TextUtils.isEmpty(region_lv2)) {
                    intent = new Intent(this, ExpressSelectAreaActivity.class);
                    intent.putExtra("pid", region_lv2).putExtra("Title", "请选择市");
                    startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
                } else {
                    showCustomToast("请先选择省");
                }
                break;
            case R.id.llArea:
                //选择区
                if (TextUtils.isEmpty(region_lv2)) {
                    showCustomToast("请先选择省");
                } else if (TextUtils.isEmpty(region_lv3)) {
                    showCustomToast("请先选择市");
                } else {
                    intent = new Intent(this, ExpressSelectAreaActivity.class);
                    intent.putExtra("pid", region_lv3).putExtra("Title", "请选择区");
                    startActivityForResult(intent, REQUEST_CODE_SELECT_AREA);
                }
                break;
            case R.id.llSendName:
                //选择寄件人地址
                intent = new Intent(this, DeliveryAddressListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEND_ADDRESS);
                break;
            case R.id.llSendPoint:
                //选择寄件网点
                intent = new Intent(this, SelectSendPointActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEND_POINT);
                break;
            case R.id.llSendCompany:
                //选择快递公司
                intent = new Intent(this, SelectSendCompanyActivity.class).putExtra("fwz_id", fwz_id);
                startActivityForResult(intent, REQUEST_CODE_SEND_COMPANY);
                break;
            case R.id.llSendType:
                //选择寄件方式
                intent = new Intent(this, SelectSendTypeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_SEND_TYPE);
                break;
            case R.id.llPickTime:
                //选择上门时间
                if (TextUtils.isEmpty(fwz_id)) {
                    showCustomToast("请先选择寄件网点");
                } else {
                    intent = new Intent(this, SelectPickTimeActivity.class).putExtra("fwz_id", fwz_id);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_PICK_TIME);
                }
                break;
            case R.id.tv_titlebar_right:
                // 提交
                if (!validate()) {
                    saveExpress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            DeliveryAddress receiverAddress;
            ExpressSendCompany sendCompany;
            ExpressSendArea area;
            ExpressSendPoint sendPoint;
            ExpressPickTime pickTime;
            switch (requestCode) {
                case REQUEST_CODE_RECEIVER_ADDRESS://选择收件人地址
                    receiverAddress = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
                    // An address is accepted only if it has a name, an address and a phone.
                    // Otherwise the toast is shown and the same picker is opened again with the
                    // same code, so the user keeps returning to the list until they pick a
                    // complete entry or cancel.
                    if (receiverAddress != null && !TextUtils.isEmpty(receiverAddress.getName()) &&
                            !TextUtils.isEmpty(receiverAddress.getAddress()) && !TextUtils.isEmpty(receiverAddress.getPhone())) {
                        tvReceiverName.setText(receiverAddress.getName());
                        tvReceiverAddress.setText(receiverAddress.getAddress());
                        tvReceiverMobile.setText(receiverAddress.getPhone());
                        llReceiverAddress.setVisibility(View.VISIBLE);
                        llReceiverMobile.setVisibility(View.VISIBLE);
                    } else {
                        showCustomToast("您选择的地址信息不完善，请先完善地址信息");
                        Intent intent = new Intent(this, DeliveryAddressListActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_RECEIVER_ADDRESS);
                    }
                    break;
                case REQUEST_CODE_SEND_ADDRESS://选择寄件人地址
                    // The sender branch uses the same completeness check and the same relaunch,
                    // but writes to the sender labels and shows the sender's address and mobile
                    // rows.
                    receiverAddress = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
                    if (receiverAddress != null && !TextUtils.isEmpty(receiverAddress.getName()) &&
                            !TextUtils.isEmpty(receiverAddress.getAddress()) && !TextUtils.isEmpty(receiverAddress.getPhone())) {
                        tvSendName.setText(receiverAddress.getName());
                        tvSendAddress.setText(receiverAddress.getAddress());
                        tvSendMobile.setText(receiverAddress.getPhone());
                        llSendAddress.setVisibility(View.VISIBLE);
                        llSendMobile.setVisibility(View.VISIBLE);
                    } else {
                        showCustomToast("您选择的地址信息不完善，请先完善地址信息");
                        Intent intent = new Intent(this, DeliveryAddressListActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SEND_ADDRESS);
                    }
                    break;
                case REQUEST_CODE_SEND_COMPANY://选择快递公司
                    sendCompany = (ExpressSendCompany) data.getSerializableExtra("ExpressSendCompany");
                    if (sendCompany != null) {
                        tvSendCompany.setText(sendCompany.getName());
                        // The label shows the name, and the id kept in delivery_id is what
                        // saveExpress sends.
                        delivery_id = sendCompany.getId();
                    }
                    break;
                case REQUEST_CODE_SEND_POINT://选择寄件网点
                    sendPoint = (ExpressSendPoint) data.getSerializableExtra("ExpressSendPoint");
                    if (sendPoint != null) {
                        tvSendPoint.setText(sendPoint.getName());
                        fwz_id = sendPoint.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_PROVINCE://选择省
                    area = (ExpressSendArea) data.getSerializableExtra("ExpressSendArea");
                    if (area != null) {
                        tvProvince.setText(area.getName());
                        // Picking a province only sets region_lv2. The city and area already
                        // chosen keep their ids and labels.
                        region_lv2 = area.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_CITY://选择市
                    area = (ExpressSendArea) data.getSerializableExtra("ExpressSendArea");
                    if (area != null) {
                        tvCity.setText(area.getName());
                        region_lv3 = area.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_AREA://选择区
                    area = (ExpressSendArea) data.getSerializableExtra("ExpressSendArea");
                    if (area != null) {
                        tvArea.setText(area.getName());
                        region_lv4 = area.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_SEND_TYPE://选择寄件方式
                    // The sending-method picker returns its choice under the "ExpressSendPoint"
                    // key and type. Its id becomes jijian_fangshi.
                    sendPoint = (ExpressSendPoint) data.getSerializableExtra("ExpressSendPoint");
                    if (sendPoint != null) {
                        tvSendType.setText(sendPoint.getName());
                        jijian_fangshi = sendPoint.getId();
                        // Id "1" is door pickup, which shows the fee and time rows. Any other id
                        // hides them, and validate and saveExpress then skip the pickup fields.
                        if ("1".equals(jijian_fangshi)){//上门收件（1）
                            llServiceCharge.setVisibility(View.VISIBLE);
                            llPickTime.setVisibility(View.VISIBLE);
                        }else {
                            llServiceCharge.setVisibility(View.GONE);
                            llPickTime.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_PICK_TIME://选择上门时间
                    pickTime = (ExpressPickTime) data.getSerializableExtra("ExpressPickTime");
                    if (pickTime != null) {
                        tvPickTime.setText(pickTime.getTitle());
                        // A pickup-time entry carries its own fee, so choosing a time also fills
                        // the service charge label and pick_fee.
                        tvServiceCharge.setText(pickTime.getPaijian_fee());
                        pick_time = pickTime.getTitle();
                        pick_fee = pickTime.getPaijian_fee();
                    }
                    break;
            }
        }
    }

    /**
     * Reads the views into the request fields in a fixed order and stops at the first missing or
     * conflicting item, showing one toast. hasEmpty starts true and turns false only when every
     * check has passed. For example, a receiver and sender with the same name stop at the name
     * check, and later fields are not copied.
     */
    private boolean validate() {
        boolean hasEmpty = true;
        if (TextUtils.isEmpty(tvReceiverName.getText().toString().trim())) {
            showCustomToast("请选择收件人");
        } else {
            // The address and mobile are read without their own emptiness checks. onActivityResult
            // accepts only complete addresses, and init copies its prefill without checking.
            consignee = tvReceiverName.getText().toString().trim();
            address = tvReceiverAddress.getText().toString().trim();
            mobile = tvReceiverMobile.getText().toString().trim();
            if (TextUtils.isEmpty(tvSendName.getText().toString().trim())) {
                showCustomToast("请选择寄件人");
            } else {
                send_name = tvSendName.getText().toString().trim();
                send_address = tvSendAddress.getText().toString().trim();
                send_mobile = tvSendMobile.getText().toString().trim();
                // The names are compared exactly, after trimming, and the case counts.
                if (consignee.equals(send_name)) {
                    showCustomToast("收寄人姓名不能相同");
                } else if (1 == is_baojia && TextUtils.isEmpty(etDeclarationValue.getText().toString().trim())) {
                    showCustomToast("请输入保价金额");
                } else {//保价(baojia_amount)
                    baojia_amount = etDeclarationValue.getText().toString().trim();
                    item_weight = etWeight.getText().toString().trim();
                    // The check passes when the method is not door pickup, or when a pickup time
                    // was already chosen. For example, jijian_fangshi "1" with pick_time null
                    // shows the pickup toast, while jijian_fangshi null, meaning no method chosen,
                    // passes.
                    if (!"1".equals(jijian_fangshi) || !TextUtils.isEmpty(pick_time)) {
                        // The fee and time are re-read from their labels, which onActivityResult
                        // filled from the same pickup-time object.
                        pick_fee = tvServiceCharge.getText().toString().trim();
                        pick_time = tvPickTime.getText().toString().trim();
                        hasEmpty = false;
                    } else {
                        showCustomToast("请选择上门时间");
                    }
                }
            }
        }


        return hasEmpty;
    }

    /**
     * Builds the save request from the fields validate filled and posts it. The progress indicator
     * started here is stopped in both callbacks.
     */
    private void saveExpress() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        // The token and phone are read from the AppConstants statics. AppConstants.USERINFO must
        // be set, or the getPhone call fails before any request is sent.
        params.addQueryStringParameter("login_token", AppConstants.expressToken);

        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());

        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("consignee", consignee);
        params.addQueryStringParameter("address", address);
        params.addQueryStringParameter("mobile", mobile);
        params.addQueryStringParameter("send_name", send_name);
        params.addQueryStringParameter("send_address", send_address);
        params.addQueryStringParameter("send_mobile", send_mobile);
        params.addQueryStringParameter("is_yisuipin", "" + is_yisuipin);
        params.addQueryStringParameter("is_baojia", "" + is_baojia);
        // The optional parameters follow the same rules as validate: the amount only with
        // insurance, the pickup fee and time only for method "1", and the weight only when it was
        // entered.
        if (1 == is_baojia)
            params.addQueryStringParameter("baojia_amount", baojia_amount);
        params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
        params.addQueryStringParameter("fwz_id", fwz_id);
        params.addQueryStringParameter("delivery_id", delivery_id);
        params.addQueryStringParameter("region_lv1", region_lv1);
        params.addQueryStringParameter("region_lv2", region_lv2);
        params.addQueryStringParameter("region_lv3", region_lv3);
        params.addQueryStringParameter("region_lv4", region_lv4);
        params.addQueryStringParameter("jijian_fangshi", jijian_fangshi);
        if ("1".equals(jijian_fangshi)){//上门取件（1）
            params.addQueryStringParameter("pick_fee", pick_fee);
            params.addQueryStringParameter("pick_time", pick_time);
        }
        if (!TextUtils.isEmpty(item_weight))
            params.addQueryStringParameter("item_weight", item_weight);

        HttpUtils httpUtils = new HttpUtils();
        // All values go as query-string parameters on a POST request. xUtils runs the request in
        // the background and calls the callback when it completes.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://express-api.example/mapi/index.php?act=uc_sendbill&act_2=save", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "sendExpress-->onSuccess: " + decodeUnicode(responseInfo.result));

                        // The progress indicator is stopped before parsing, so it also stops when
                        // the body is not valid JSON.
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only status 1 counts as saved. A missing status reads as 0 through
                            // optInt and shows the failure toast.
                            if (object.optInt("status") == 1) {
                                showCustomToast("保存寄件信息成功");
                                // RESULT_OK tells the caller the order was saved before this
                                // screen closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("保存寄件信息失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // The toast shows the exception and the server's message text directly to
                        // the user.
                        showCustomToast("保存寄件信息失败，错误信息：" + e + "   " + s);
                        LogForYJP.i(TAG, "sendExpress-->onFailure: " + e + "   " + s);
                    }
                });

    }
}

/*
 * Shows a form for a business's water and electricity meter numbers and account holder details,
 * fills it from an object passed in and from a server fetch, and posts the edited object back.
 * onCreate reads the mode, the starting HydroPower and the Business from the launching intent.
 * Every onResume fetches the meter data for that business again and copies its non-empty values
 * into the form. The two scan labels open a capture screen, and its result writes a meter number
 * into the matching field. Saving requires both meter numbers, copies the form into a HydroPower,
 * posts it as JSON and closes the screen when the server answers with code 200.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.bean.HydroPower;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HydroPowerEditActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.water_no_sao)
    TextView waterNoSao;
    @Bind(R.id.water_no)
    EditText waterNo;
    @Bind(R.id.water_factory)
    EditText waterFactory;
    @Bind(R.id.electric_no_sao)
    TextView electricNoSao;
    @Bind(R.id.electric_no)
    EditText electricNo;
    @Bind(R.id.electric_factory)
    EditText electricFactory;
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.phone_factory)
    EditText phoneFactory;
    @Bind(R.id.identity_no)
    EditText identityNo;
    @Bind(R.id.device_layout)
    CardView deviceLayout;
    @Bind(R.id.user_layout)
    CardView userLayout;

    /**
     * Mode taken from the launching intent. In mode 1 the save builds a new HydroPower from the
     * form, and in mode 2 it writes into the existing hydroPower. With any other value the save
     * text does nothing.
     */
    private int type = 0;
    /**
     * Its id and meter numbers key both server requests. It comes only from the "item" extra and
     * is dereferenced without a null check, so the launching code must supply it.
     */
    private Business item;
    /**
     * Holds the current meter record. It starts as the "hydroPower" extra, each successful fetch
     * replaces it, and in mode 1 the save replaces it with a fresh object.
     */
    private HydroPower hydroPower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hydro_power_edit_layout);
        // Must come after setContentView, because binding looks up views in the inflated layout.
        // It must also come before initViews, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        hydroPower = (HydroPower) getIntent().getSerializableExtra("hydroPower");
        item = (Business) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        addListener();
        setData();
    }

    /**
     * Runs on first start and again each time the screen returns to the front, including after the
     * capture screen closes, so the server data is fetched on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHydroPowerData();
    }

    /**
     * Copies only non-empty values, so an empty value leaves the field's current text in place
     * instead of clearing it.
     */
    private void setData() {
        if (hydroPower != null) {
            if (!TextUtils.isEmpty(hydroPower.getWaterMeterNo())) {
                waterNo.setText(hydroPower.getWaterMeterNo());
            }
            if (!TextUtils.isEmpty(hydroPower.getWaterCompany())) {
                waterFactory.setText(hydroPower.getWaterCompany());
            }
            if (!TextUtils.isEmpty(hydroPower.getPowerMeterNo())) {
                electricNo.setText(hydroPower.getPowerMeterNo());
            }
            if (!TextUtils.isEmpty(hydroPower.getPowerCompany())) {
                electricFactory.setText(hydroPower.getPowerCompany());
            }
            if (!TextUtils.isEmpty(hydroPower.getRealName())) {
                userName.setText(hydroPower.getRealName());
            }
            if (!TextUtils.isEmpty(hydroPower.getRealPhone())) {
                phoneFactory.setText(hydroPower.getRealPhone());
            }
            if (!TextUtils.isEmpty(hydroPower.getRealIdNo())) {
                identityNo.setText(hydroPower.getRealIdNo());
            }
        }
    }

    /**
     * The activity is the click listener for the back button, the save text and both scan labels,
     * and onClick sorts clicks by comparing the view with each field.
     */
    private void addListener() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        waterNoSao.setOnClickListener(this);
        electricNoSao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // Mode 1 discards the current object and builds a fresh one, so blank optional fields
            // are absent from the body. Mode 2 reuses hydroPower, so a blank optional field keeps
            // its earlier value.
            if (type == 1) {
                hydroPower = new HydroPower();
                createHydroPower(hydroPower);
            } else if (type == 2) {
                createHydroPower(hydroPower);
            }
        } else if (v == waterNoSao) {
            // Both scan labels use request code 1101. The type extra tells the capture screen
            // which meter to read: 1 for water, 2 for electric.
            startActivityForResult(new Intent(this, HydroPowerCaptureActivity.class).putExtra("type", 1), 1101);
        } else if (v == electricNoSao) {
            startActivityForResult(new Intent(this, HydroPowerCaptureActivity.class).putExtra("type", 2), 1101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture screen's result code 1102 is handled, so a return with any other code
        // leaves the form unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            // This local type is the meter kind sent back by the capture screen, not the
            // activity's mode. A value of 0 marks a failed scan, and a result with type 2 goes
            // into the electric field.
            int type = data.getIntExtra("type", 0);
            if (type == 0) {
                showCustomToast("扫描失败");
            } else {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    if (type == 1) {
                        waterNo.setText(result);
                    } else if (type == 2) {
                        electricNo.setText(result);
                    }
                }
            }
        }
    }

    /**
     * Validation is nested: the water meter number is checked first, then the electric one. If
     * either is empty, its toast is shown and the method returns before any progress indicator or
     * request. For example, with water filled and electric empty, the electric-meter toast appears
     * and nothing is sent.
     */
    private void createHydroPower(HydroPower hydroPower) {
        if (!TextUtils.isEmpty(waterNo.getText())) {
            hydroPower.setWaterMeterNo(waterNo.getText().toString());
            if (!TextUtils.isEmpty(waterFactory.getText())) {
                hydroPower.setWaterCompany(waterFactory.getText().toString());
            }
            if (!TextUtils.isEmpty(electricNo.getText())) {
                hydroPower.setPowerMeterNo(electricNo.getText().toString());
                if (!TextUtils.isEmpty(electricFactory.getText())) {
                    hydroPower.setPowerCompany(electricFactory.getText().toString());
                }
                if (!TextUtils.isEmpty(userName.getText())) {
                    hydroPower.setRealName(userName.getText().toString());
                }
                if (!TextUtils.isEmpty(phoneFactory.getText())) {
                    hydroPower.setRealPhone(phoneFactory.getText().toString());
                }
                if (!TextUtils.isEmpty(identityNo.getText())) {
                    hydroPower.setRealIdNo(identityNo.getText().toString());
                }
            } else {
                showCustomToast("电表号不能为空");
                return;
            }
        } else {
            showCustomToast("水表号不能为空");
            return;
        }
        // Each callback below calls stopProcess first, which pairs it with this showProcess.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user identity and the business id travel as query parameters, and the meter record
        // itself goes in the JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", item.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(hydroPower), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/business/merchant/energy/bindingMeterNo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Success depends on the code field in the response JSON, not on the HTTP
                    // status. Only 200 closes the screen, and a missing code or an unparsable body
                    // goes to the catch, which shows the same failure toast.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("创建成功");
                        finish();
                    } else {
                        showCustomToast("创建失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("创建失败，请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("创建失败，请重试");
            }
        });
    }

    /**
     * Needs item to be set. Its meter numbers are sent only when non-empty, so a business without
     * them is looked up by id alone.
     */
    private void getHydroPowerData() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", item.getId());
        if (!TextUtils.isEmpty(item.getWaterMeterNo()))
            params.addQueryStringParameter("waterMeterNo", item.getWaterMeterNo());
        if (!TextUtils.isEmpty(item.getPowerMeterNo()))
            params.addQueryStringParameter("powerMeterNo", item.getPowerMeterNo());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/business/merchant/energy/getMeterNo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
                        // The parsed body replaces hydroPower, so a later save in mode 2 writes
                        // into the fetched object, not the one passed in the intent.
                        hydroPower = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), HydroPower.class);
                        setData();
                    } else {
                        showCustomToast("获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取失败");
            }
        });
    }
}

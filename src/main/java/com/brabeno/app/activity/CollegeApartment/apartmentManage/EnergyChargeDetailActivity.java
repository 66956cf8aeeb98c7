/*
 * Shows one meter charge record, water or electricity, chosen by an int extra. `onCreate` reads a
 * serialized `ChargeRecordRoom` and the type from the launching Intent. It then fills most fields
 * directly from that record in `showDetailInfo`, and calls `getData` to fetch only the address
 * from the server using the user ID and device number. If the record extra is missing, nothing is
 * bound, a toast is shown and the activity finishes.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyChargeDetailActivity extends NormalActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_room_num)
    TextView tvRoomNum;
    @Bind(R.id.tv_dev_num)
    TextView tvDevNum;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_charge_money)
    TextView tvChargeMoney;
    @Bind(R.id.tv_charge_time)
    TextView tvChargeTime;
    @Bind(R.id.tv_charge_status)
    TextView tvChargeStatus;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * -1 means the extra was not passed; 1 selects the water-meter title and 2 the
     * electricity-meter title. Any other value keeps the layout's own title text.
     */
    private int type = -1;
    private ChargeRecordRoom chargeRecordRoom = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_charge_detail);
        // The caller must put the record under the key "cr" as a `Serializable`
        // `ChargeRecordRoom`.
        chargeRecordRoom = (ChargeRecordRoom) getIntent().getSerializableExtra("cr");
        type = getIntent().getIntExtra("type", -1);
        if(chargeRecordRoom != null){
            // Views are bound only in this branch, so the view fields stay null when the record is
            // missing; the else branch touches none of them before finishing.
            ButterKnife.bind(this);
            if(type == 1){
                tvTitle.setText("缴费详情(水表)");
            }else if(type == 2){
                tvTitle.setText("缴费详情(电表)");
            }
            // The local fields are shown first, and `getData` later fills only `tvAddress` from
            // its asynchronous callback.
            showDetailInfo();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * ----------------------------缴费记录房间地址请求-----------------------------------------
     */
    private void getData(){
        // The progress indicator started here is stopped in every callback branch: success,
        // non-200 code, JSON error and network failure.
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        // An expiry of 0 keeps this GET from being answered from the xUtils HTTP cache, so each
        // opening refetches the address.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("devNum", chargeRecordRoom.getDevNum());

        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/energy/devInfo/getChargeRecordDetail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get charge record Detail" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // `code` is read from the JSON body, not the HTTP status. A missing `body`
                    // object makes `getJSONObject` throw, which the catch below handles by
                    // stopping the progress indicator without a toast.
                    if(obj.optInt("code") == 200){
                        String address = obj.getJSONObject("body").optString("address");
                        tvAddress.setText(address);
                        stopProcess();
                    }else{
                        stopProcess();
                        // The toast shows the server code and message, for example "500 some
                        // error".
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void showDetailInfo(){
        tvName.setText(chargeRecordRoom.getName());
        tvPhone.setText(chargeRecordRoom.getPhone());
        tvRoomNum.setText(chargeRecordRoom.getRoomNum());
        tvDevNum.setText(chargeRecordRoom.getDevNum());
        // The "#.00" pattern gives no leading zero below 1, so 0.5 formats as ".50" and becomes
        // "0.50元", while 12.3 becomes "12.30元".
        String priceStr = new DecimalFormat("#.00").format(chargeRecordRoom.getChargeMoney());
        tvChargeMoney.setText(priceStr.startsWith(".")? "0" + priceStr + "元" : priceStr + "元");
        tvChargeTime.setText(chargeRecordRoom.getChargeTime());
        // Status "1" shows success and "2" failure. Any other non-empty value leaves the layout's
        // default text.
        if(!TextUtils.isEmpty(chargeRecordRoom.getPayStatus())){
            if(chargeRecordRoom.getPayStatus().equals("1")){
                tvChargeStatus.setText("缴费成功");
            }else if(chargeRecordRoom.getPayStatus().equals("2")){
                tvChargeStatus.setText("缴费失败");
            }
        }else{
            tvChargeStatus.setText("");
        }
    }
}

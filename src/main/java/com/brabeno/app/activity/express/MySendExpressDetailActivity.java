/*
 * Loads one sent parcel by the id passed in the "ExpressId" extra and fills the detail layout with
 * it. onCreate binds the views, init reads the id, then getDetailById posts it to the detail
 * endpoint. On status 1, parseJson maps the response's "sendbill" object to ExpressSend and writes
 * its fields into the views. The sender's portrait, nickname and phone come from
 * AppConstants.USERINFO rather than from the response. init must run before getDetailById, because
 * the request reads expressId.
 */
package com.brabeno.app.activity.express;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ExpressSend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MySendExpressDetailActivity extends NormalActivity {

    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.civIcon)
    CircleImageView civIcon;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvSendTime)
    TextView tvSendTime;
    @Bind(R.id.tvSendContent)
    TextView tvSendContent;
    @Bind(R.id.llPaiJian)
    LinearLayout llPaiJian;
    @Bind(R.id.tvDeliveryNum)
    TextView tvDeliveryNum;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvSendType)
    TextView tvSendType;
    @Bind(R.id.tvReceiverPerson)
    TextView tvReceiverPerson;
    @Bind(R.id.tvReceiverMobile)
    TextView tvReceiverMobile;
    @Bind(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @Bind(R.id.tvIszKeepValue)
    TextView tvIszKeepValue;
    @Bind(R.id.tvAppointmentAddress)
    TextView tvAppointmentAddress;
    @Bind(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @Bind(R.id.llAppointment)
    LinearLayout llAppointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_send_detail);
        // Views are bound before the request is sent, so parseJson can use the fields when the
        // response arrives.
        ButterKnife.bind(this);
        init();
        getDetailById();
    }

    /**
     * Set in init from the "ExpressId" extra. MySendExpressActivity starts this screen only with a
     * non-empty id.
     */
    private String expressId;

    private void init() {
        setTitle("订单详情");
        expressId = getIntent().getStringExtra("ExpressId");
    }

    private void getDetailById() {
        // Both callbacks call stopProcess, whether the request succeeds or fails.
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        // The id chooses which bill the endpoint returns. The token and mobile parameters match
        // those sent by the list request.
        params.addQueryStringParameter("id", expressId);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://parcel-api.example/mapi/index.php?act=uc_sendbill&act_2=detail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "getDetailById-->onSuccess: " + decodeUnicode(responseInfo.result));
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only status 1 is parsed. Other statuses show a toast, and a JSON error is
                    // only printed, so the views keep their layout defaults.
                    if (jsonObject.optInt("status") == 1) {
                        parseJson(jsonObject);
                    } else {
                        showCustomToast("获取详情失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取详情失败，错误信息：" + e + "   " + s);
                LogForYJP.i(TAG, "getDetailById-->onFailure: " + e + "   " + s);
            }
        });
    }

    private void parseJson(JSONObject jsonObject) {
        // When the mapping yields null, the else branch shows a "no data" toast and no view is
        // filled.
        ExpressSend es = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("sendbill"), ExpressSend.class);
        if (es != null) {
            String stateStr = es.getSendbill_status();

            // Portrait, nickname and phone are read from the cached user info, not from the
            // response.
            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), civIcon, App.getPortraitImageLoaderDisplayOpition());
            tvState.setText(stateStr);
            tvName.setText(AppConstants.USERINFO.getNickName());
            tvMobile.setText(AppConstants.USERINFO.getPhone());
            // An empty bill number shows fixed placeholder text in place of the number.
            if (!TextUtils.isEmpty(es.getBill_number())) {
                tvDeliveryNum.setText(es.getBill_number());
            } else {
                tvDeliveryNum.setText("尚未收件");
            }
            tvOrderNum.setText(es.getBarcode());
            tvReceiverPerson.setText(es.getRec_name());
            tvReceiverMobile.setText(es.getRec_mobile());
            tvReceiverAddress.setText(es.getRec_address());
            // An is_baojia of 1 shows "yes"; any other value shows "no".
            tvIszKeepValue.setText(es.getIs_baojia() == 1 ? "是" : "否");
            tvSendType.setText(es.getJijian_fangshi_format());
            // A jijian_fangshi of 0 hides the appointment block. Any other value shows it with the
            // send address and pick time.
            if (es.getJijian_fangshi() == 0) {
                llAppointment.setVisibility(View.GONE);
            } else {
                llAppointment.setVisibility(View.VISIBLE);
                tvAppointmentAddress.setText(es.getSend_address());
                tvAppointmentTime.setText(es.getPick_time());
            }
        } else {
            showCustomToast("没有获取到相关数据");
        }
    }

    @OnClick(R.id.tvTake)
    public void onClick() {
    }
}

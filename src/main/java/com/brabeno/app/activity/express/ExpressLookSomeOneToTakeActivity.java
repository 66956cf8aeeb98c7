/*
 * Collects the details for having a parcel picked up: a receiver address, a sending point, a
 * pickup time and an optional message. It then posts them together with the parcel id to the
 * do_paijian endpoint. The parcel id arrives in the "id" extra. Each row starts a picker screen
 * for a result, and onActivityResult copies the choice into the labels and into fwz_id and
 * paijian_time_id. The time picker needs a point first, because the point's id is passed to it. A
 * response with status 1 closes the screen.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.ExpressPickTime;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressLookSomeOneToTakeActivity extends NormalActivity {

    /**
     * The three request codes tell onActivityResult which picker has returned.
     */
    private static final int REQUEST_CODE_RECEIVER_ADDRESS = 100;
    private static final int REQUEST_CODE_SEND_POINT = 103;
    private static final int REQUEST_CODE_SELECT_PICK_TIME = 108;
    /**
     * Set only from a chosen sending point and passed to the time picker. It is null until a point
     * is chosen.
     */
    private String fwz_id;          //服务站id
    /**
     * Set from the chosen time and cleared when a different point is chosen. It is sent with the
     * request.
     */
    private String paijian_time_id; //派件时间id
    /**
     * 快件id
     */
    private String rel_id;
    /**
     * Read from etMsg only when tvTake is tapped.
     */
    private String content; //代取快递信息

    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvReceiverPerson)
    TextView tvReceiverPerson;
    @Bind(R.id.tvPoint)
    TextView tvPoint;
    @Bind(R.id.tvReservationTime)
    TextView tvReservationTime;
    @Bind(R.id.etMsg)
    EditText etMsg;
    @Bind(R.id.tvReceiverPersonAddress)
    TextView tvReceiverPersonAddress;
    @Bind(R.id.llReceiverPersonAddress)
    LinearLayout llReceiverPersonAddress;
    @Bind(R.id.lineReceiverPersonAddress)
    View lineReceiverPersonAddress;
    @Bind(R.id.tvReceiverPersonPhone)
    TextView tvReceiverPersonPhone;
    @Bind(R.id.llReceiverPersonPhone)
    LinearLayout llReceiverPersonPhone;
    @Bind(R.id.lineReceiverPersonPhone)
    View lineReceiverPersonPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_look_someone_to_take);
        // Must follow setContentView so the views exist, and must precede init, which writes to
        // tvPrice.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        setTitle("快递代取");
        rel_id = getIntent().getStringExtra("id");
        // Without a parcel id only a toast is shown. The price line is filled only when an id is
        // present.
        if (TextUtils.isEmpty(rel_id)) {
            showCustomToast("参数传递错误");
        } else {
            // Html.fromHtml renders the two fee amounts in a highlight color through the font
            // tags.
            tvPrice.setText(Html.fromHtml("代取收费标准：小件<font color='#FF7F50'>5元</font>、大件<font color='#FF7F50'>8元</font>"));
        }
    }

    /**
     * Reached through the generated binder's debounced listeners for these four ids.
     */
    @Override
    @OnClick({R.id.llReceiverPerson, R.id.llPoint, R.id.llReservationTime, R.id.tvTake})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llReceiverPerson:
                startActivityForResult(new Intent(this, DeliveryAddressListActivity.class), REQUEST_CODE_RECEIVER_ADDRESS);
                break;
            case R.id.llPoint:
                startActivityForResult(new Intent(this, SelectSendPointActivity.class), REQUEST_CODE_SEND_POINT);
                break;
            case R.id.llReservationTime:
                // tvPoint is filled only together with fwz_id in onActivityResult, so an empty
                // label means there is no point id to give the time picker.
                if (TextUtils.isEmpty(tvPoint.getText().toString().trim())) {
                    showCustomToast("请先选择寄件网点");
                    return;
                }
                startActivityForResult(new Intent(this, SelectPickTimeActivity.class).putExtra("fwz_id", fwz_id), REQUEST_CODE_SELECT_PICK_TIME);
                break;
            case R.id.tvTake:
                // Trimmed at submit time, so a message of only spaces becomes empty and is left
                // out of the request.
                content = etMsg.getText().toString().trim();
                doPaiJian();
                break;
        }
    }

    //派件
    private void doPaiJian() {
        // The spinner started here is stopped in both callbacks.
        showProcess();
        // The utf-8 charset covers the Chinese names in the parameters.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("rel_id", rel_id);
        params.addQueryStringParameter("paijian_time_id", paijian_time_id);
        // The contact name and phone come from the logged-in user's profile.
        params.addQueryStringParameter("h_real_name", AppConstants.USERINFO.getNickName());
        params.addQueryStringParameter("h_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(content)) {
            params.addQueryStringParameter("content", content);
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=do_paijian",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "doPaiJian-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Status 1 means success. Any other status stays on screen as a toast
                            // of the code and the info text, for example "0：" followed by the
                            // message.
                            if (1 == object.optInt("status")) {
                                showCustomToast("操作成功");
                                finish();
                            } else {
                                showCustomToast(object.optInt("status") + "：" + object.optString("info"));
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON only prints a trace. The spinner has already
                            // been stopped, and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Shows the raw exception and message to the user, with no retry.
                        showCustomToast("错误信息：" + e + "   " + s);
                        LogForYJP.i(TAG, "doPaiJian-->onFailure: " + e + "   " + s);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK and changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIVER_ADDRESS:
                    //选择收件人地址
                    DeliveryAddress senderAddress = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
                    // The name, address and phone must all be present. An incomplete address
                    // reopens the address list straight away under the same request code.
                    if (senderAddress == null || TextUtils.isEmpty(senderAddress.getName())
                            || TextUtils.isEmpty(senderAddress.getAddress())
                            || TextUtils.isEmpty(senderAddress.getPhone())) {
                        showCustomToast("您选择的地址信息不完善，请先完善地址信息");
                        startActivityForResult(new Intent(this, DeliveryAddressListActivity.class), REQUEST_CODE_RECEIVER_ADDRESS);
                        return;
                    }
                    tvReceiverPerson.setText(senderAddress.getName());
                    tvReceiverPersonAddress.setText(senderAddress.getAddress());
                    tvReceiverPersonPhone.setText(senderAddress.getPhone());
                    // The address and phone rows and their dividers stay hidden until a complete
                    // address has been chosen.
                    llReceiverPersonAddress.setVisibility(View.VISIBLE);
                    lineReceiverPersonAddress.setVisibility(View.VISIBLE);
                    llReceiverPersonPhone.setVisibility(View.VISIBLE);
                    lineReceiverPersonPhone.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_SEND_POINT:
                    //寄件网点
                    ExpressSendPoint point = (ExpressSendPoint) data.getSerializableExtra("ExpressSendPoint");
                    if (point != null) {
                        tvPoint.setText(point.getName());
                        // A newly chosen point clears a pickup time picked for the earlier point.
                        if (!TextUtils.equals(fwz_id, point.getId())) {
                            paijian_time_id = null;
                            tvReservationTime.setText("");
                        }
                        // Assigned after the comparison, so the check is against the previous
                        // point. For example, point A then a time, then point B clears the time,
                        // while choosing A again keeps it.
                        fwz_id = point.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_PICK_TIME:
                    //预约时间
                    ExpressPickTime pickTime = (ExpressPickTime) data.getSerializableExtra("ExpressPickTime");
                    // A null result leaves the earlier time and label in place.
                    if (pickTime != null) {
                        tvReservationTime.setText(pickTime.getTitle());
                        paijian_time_id = pickTime.getId();
                    }
                    break;
            }
        }
    }
}

/*
 * Campus express home screen. On creation it fetches the user's parcel and send counts from the
 * uc_center endpoint and shows them as badges. Three rows open the parcel list, the send list and
 * the address list. collegeName comes from the launching intent and is forwarded to the first two
 * screens.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressMainActivity extends NormalActivity {

    @Bind(R.id.tvExpressCount)
    TextView tvExpressCount;
    @Bind(R.id.tvMySendCount)
    TextView tvMySendCount;
    private String collegeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_main);
        // May be null. It is forwarded only when present.
        collegeName = getIntent().getStringExtra("collegeName");
        ButterKnife.bind(this);

        // Must run after bind, because getCount writes to the bound count labels when the response
        // arrives.
        init();
        getCount();
    }

    private void init() {
        setTitle("校园快递");
    }

    /**
     * The spinner is stopped in both callbacks, and a failure is only logged without a toast.
     */
    private void getCount() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://uniexpress.com.cn/mapi/index.php?act=uc_center",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "getCount-->onSuccess: " + decodeUnicode(responseInfo.result));

                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Any status other than 1 leaves both badges as the layout defines
                            // them.
                            if (object.optInt("status") == 1) {
                                int waybillCount = object.optInt("waybill_count");
                                int sendBillCount = object.optInt("sendbill_count");
                                // optInt gives 0 for a missing key, so a badge is shown only for a
                                // positive count. For example, waybill_count 2 shows "2", while 0
                                // leaves the badge untouched.
                                if (waybillCount > 0) {
                                    tvExpressCount.setText(waybillCount + "");
                                    tvExpressCount.setVisibility(View.VISIBLE);
                                }

                                if (sendBillCount > 0) {
                                    tvMySendCount.setText(sendBillCount + "");
                                    tvMySendCount.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JSONException e) {
                            // A body that is not JSON only prints a trace, and the counts stay
                            // unset.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        LogForYJP.i(TAG, "getCount-->onFailure: " + e + "   " + s);
                    }
                });
    }

    @Override
    @OnClick({R.id.llMyExpress, R.id.llMySend, R.id.llMyAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMyExpress:
                //我的快递
                Intent intent = new Intent(this, MyExpressActivity.class);
                // The extra is added only when non-null, so the next screen sees it absent rather
                // than empty.
                if (collegeName != null)
                    intent.putExtra("collegeName", collegeName);
                startActivity(intent);
                break;
            case R.id.llMySend:
                //我的寄件
                Intent sendIntent = new Intent(this, MySendExpressActivity.class);
                if (collegeName != null)
                    sendIntent.putExtra("collegeName", collegeName);
                startActivity(sendIntent);
                break;
            case R.id.llMyAddress:
                //我的快递地址
                Intent intent1 = new Intent(this, DeliveryAddressListActivity.class);
                // Tags the launch with "From" set to this screen's name. The list is opened for
                // viewing, not for a result.
                intent1.putExtra("From", "ExpressMainActivity");
                startActivity(intent1);
                break;
        }
    }
}

/*
 * Shows the withdrawal amount, fee and net amount passed in as intent extras, and submits the
 * transfer once the user confirms the target Alipay account. onCreate fills the three text views
 * from the extras, and ok_tv opens a confirmation alert whose button calls commitCash. A
 * successful transfer sets RESULT_OK and finishes, which lets the calling screen close too.
 * cancel_tv finishes without setting a result.
 */
package com.brabeno.app.activity.mycash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现二次确认界面
 */

public class GetCashDialogActivity extends NormalActivity {
    private TextView cancel_tv,ok_tv,txje_tv,sjdz_tv,sxf_tv;
    /**
     * The strings are kept exactly as received, so the net amount sent to the server has the same
     * text as the one on screen, e.g. "50.0".
     */
    private String txje,sxf,sjdz,account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_cash_dialog_layout);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        // In this layout, txje_tv reads the view with id money_tv.
        txje_tv = (TextView) findViewById(R.id.money_tv);
        sxf_tv = (TextView) findViewById(R.id.sxf_tv);
        sjdz_tv = (TextView) findViewById(R.id.sjdz_tv);
        cancel_tv.setOnClickListener(this);
        ok_tv.setOnClickListener(this);
        txje = getIntent().getStringExtra("txje");
        sxf = getIntent().getStringExtra("sxf");
        sjdz = getIntent().getStringExtra("sjdz");
        account = getIntent().getStringExtra("account");
        txje_tv.setText(txje);
        sxf_tv.setText(sxf);
        sjdz_tv.setText(sjdz);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.ok_tv:
                // The alert shows the account to be paid. commitCash runs only for position 0, the
                // single 确定 entry.
                new AlertView("系统提示", "款项将打给支付宝账户:"+account, null,
                        new String[]{"确定"}, null, this, AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        commitCash();
                                        break;
                                    default:
                                        break;

                                }
                            }
                        }).show();

                break;
        }
    }

    /**
     * Sends the token and user id from AppConstants together with the account and the net amount
     * sjdz, not the requested amount. The progress indicator stops on both success and failure.
     */
    private void commitCash(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("account", account);
        params.addQueryStringParameter("money", sjdz);
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/user/account/transfer", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. Any other code shows a failure
                            // toast, and an unparsable reply is only logged; in both cases the
                            // screen stays open.
                            if(jsonObject.getInt("code") == 200) {
                                showCustomToast("提现成功，请注意查收");
                                setResult(RESULT_OK);
                                finish();

                            }else{
                                showCustomToast("提现失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("绑定失败");
                        stopProcess();
                    }
                });
    }
}

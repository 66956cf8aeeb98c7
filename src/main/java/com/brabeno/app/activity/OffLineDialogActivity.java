/*
 * Shows a dialog that cannot be dismissed, telling the user they are offline and offering re-login
 * or exit. onCreate builds it from the intent's title and message and keeps the isKicked extra,
 * then registers a receiver that finishes the activity on a "login_in_success_action" broadcast;
 * onDestroy unregisters it. Both buttons first call resetData to clear saved preferences,
 * AppConstants user and token, and the RongIM session. Re-login then opens LoginActivity with
 * isKicked passed on, while exit broadcasts "login_out_success_action" and returns to
 * MainActivity.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;

import io.rong.imkit.RongIM;

/**
 * 用户重新登录界面
 */
public class OffLineDialogActivity extends NormalActivity implements View.OnClickListener {

    private String title;
    private String message;
    private String userphone;
    private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("message");
        // Stored only so it can be forwarded unchanged to LoginActivity under the same key.
        userphone = getIntent().getStringExtra("isKicked");
        OfflineDialog(context, title, message, 0);
        registerReceiver();
    }
    public Dialog OfflineDialog(Context context, String title, String content,
                                int layoutRes) {
        int resId = R.layout.custom_dialog;
        // A layoutRes of 0 selects R.layout.custom_dialog; onCreate always passes 0.
        if (layoutRes != 0) {
            resId = layoutRes;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(resId, null);
        TextView titletv = (TextView)view.findViewById(R.id.view_titletext);
        titletv.setText(title);
        TextView contentTv = (TextView)view.findViewById(R.id.view_content);
        // dialog, okButton and cancelButton are not declared in this class, so these assignments
        // fill inherited fields.
        dialog = new Dialog(context, R.style.dialog_style);
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither back nor an outside touch can close the dialog, so one of the two buttons must
        // be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A null or empty message hides the content view, leaving only the title and buttons.
        if (("").equals(content) || content == null) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        okButton = (Button)view.findViewById(R.id.btn_yes);
        okButton.setText("重新登录");
        okButton.setOnClickListener(this);
        cancelButton = (Button)view.findViewById(R.id.btn_no);
        cancelButton.setText("退出");
        cancelButton.setOnClickListener(this);
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("login_in_success_action")){
                OffLineDialogActivity.this.finish();
            }
        }
    }
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_in_success_action");
        registerReceiver(mBroadcastReciver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReciver != null){
            unregisterReceiver(mBroadcastReciver);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_yes:
                // This activity is not finished here; the login-success receiver finishes it once
                // the new login completes.
                resetData();
                startActivity(new Intent(OffLineDialogActivity.this, LoginActivity.class).putExtra("isKicked",userphone));
                break;
            case R.id.btn_no:
                resetData();
                Intent intent4 = new Intent();
                intent4.setAction("login_out_success_action");
                sendBroadcast(intent4);
                Intent intent2 = new Intent();
                intent2.setClass(OffLineDialogActivity.this,
                        MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity so the user lands on
                // it.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
        }
    }

    private void resetData() {
        getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .clear().commit();
        AppConstants.USERINFO = new User();
        AppConstants.TOKENINFO = new Token();
        AppConstants.indexCollegeId = "2357";
        // 退出融云
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }
        // 发送广播，通知校验状态
        Intent intent = new Intent();
        intent.setAction("action_demo_verify");
        sendBroadcast(intent);
        stopProcess();
    }
}

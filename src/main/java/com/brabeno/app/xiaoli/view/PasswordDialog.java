/*
 * Builds an alert holding the amount and a GridPasswordView and shows it at once. The confirm
 * button passes a six-character password to the listener, and dismiss closes the alert.
 */
package com.brabeno.app.xiaoli.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for the six-digit payment password before paying {@code pay}; OK with a full password
 * hands it to the OnPasswordDialogConfirmListener. It shows itself when created.
 */
public class PasswordDialog {

	public interface OnPasswordDialogConfirmListener {
		void onConfirmListener(String password);
	}

	private final AlertDialog mDialog;

	public PasswordDialog(final Context context, String pay, final OnPasswordDialogConfirmListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView amount = new TextView(context);
		amount.setText("支付金额：" + pay);
		layout.addView(amount);
		final GridPasswordView passwordView = new GridPasswordView(context);
		layout.addView(passwordView);
		mDialog = new AlertDialog.Builder(context).setTitle("请输入支付密码").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String password = passwordView.getPassWord();
						// The field allows at most six characters, so this catches only short
						// input, e.g. 4 digits gives a toast; the alert's button closes it in
						// either case.
						if (password.length() != 6) {
							Toast.makeText(context, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
							return;
						}
						if (listener != null) {
							listener.onConfirmListener(password);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}

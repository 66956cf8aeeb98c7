/*
 * Shows an alert explaining a missing recording or storage permission. Its cancel button just
 * closes it, and its other button opens this app's details page in the system settings. Both
 * public methods differ only in the message they pass to show.
 */
package com.brabeno.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 录音相关权限未授予时的提示
 */
public class AudioPermissionUtils {

	/**
	 * 没有录音权限
	 */
	public static void showDialog(Context context) {
		show(context, "录音需要使用麦克风，请在设置中允许应用使用录音权限");
	}

	/**
	 * 没有存储权限
	 */
	public static void showStrongPermissionDialog(Context context) {
		show(context, "录音需要保存语音文件，请在设置中允许应用使用存储权限");
	}

	private static void show(final Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("权限提示").setMessage(msg)
				.setNegativeButton("取消", null)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", context.getPackageName(), null));
						// Needed so startActivity also works when context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).show();
	}
}

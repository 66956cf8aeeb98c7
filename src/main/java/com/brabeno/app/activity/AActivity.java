/*
 * Sends the app label as plain text through the system share chooser and finishes at once, so this
 * activity shows no screen of its own.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 分享：打开系统分享面板分享应用，随即关闭本页
 */
public class AActivity extends NormalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getString(getApplicationInfo().labelRes));
		startActivity(Intent.createChooser(share, "分享到"));
		finish();
	}
}

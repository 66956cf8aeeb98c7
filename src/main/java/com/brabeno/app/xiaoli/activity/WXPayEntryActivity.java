/*
 * Shows the activity_wxpay_entry layout; it reads no intent data and has no other logic.
 */
package com.brabeno.app.xiaoli.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brabeno.app.R;

public class WXPayEntryActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
	
	}

}

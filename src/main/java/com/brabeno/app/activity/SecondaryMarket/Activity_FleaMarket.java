/*
 * Shows two animated images that each open Activity_fabu, and this screen closes itself once
 * either is tapped. The sell image sends "flag" "0" and the buy image sends "1", always with
 * "panduan" set to "fabu". The "fastpublish" boolean read from the starting intent in onCreate is
 * passed on unchanged. The sell image drops in with a bounce and the buy image fades in, each over
 * four seconds.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/***
 * 选择卖还是收
 */


public class Activity_FleaMarket extends NormalActivity implements View.OnClickListener {
	Button back;
	ImageView sell, buy;
	TranslateAnimation mTrans;
	AlphaAnimation mAlpha;
	/**
	 * Starts as "0". onClick overwrites it before every launch, so the field only matters inside
	 * onClick.
	 */
	String flag = "0";
	private boolean fastPublish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swzl);
		init();
		fastPublish = getIntent().getBooleanExtra("fastpublish",false);
	}

	public void init() {
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		sell = (ImageView) findViewById(R.id.baoshi);
		buy = (ImageView) findViewById(R.id.zhaoling);
		sell.setOnClickListener(this);
		buy.setOnClickListener(this);

		// Moves only along y, from 200 pixels above the final position down to it.
		mTrans = new TranslateAnimation(0, 0, -200, 0);

		mTrans.setDuration(4000);
		sell.setAnimation(mTrans);
		// The interpolator is set on the same object already attached to sell, so the bounce still
		// applies when the animation runs.
		mTrans.setInterpolator(new BounceInterpolator());

		mAlpha = new AlphaAnimation(0, 1);
		mAlpha.setDuration(4000);
		buy.setAnimation(mAlpha);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.baoshi:
			flag = "0";
			Intent intent = new Intent(Activity_FleaMarket.this,
					Activity_fabu.class);
			intent.putExtra("flag", flag);
			intent.putExtra("panduan", "fabu");
			intent.putExtra("fastpublish",fastPublish);
			startActivity(intent);
			// Calling finish() removes this chooser from the back stack, so pressing back in
			// Activity_fabu does not return here.
			finish();
			break;
		case R.id.zhaoling:
			flag = "1";
			Intent intent1 = new Intent(Activity_FleaMarket.this,
					Activity_fabu.class);
			intent1.putExtra("flag", flag);
			intent1.putExtra("panduan", "fabu");
			intent1.putExtra("fastpublish",fastPublish);
			startActivity(intent1);
			finish();
			break;
		}
	}

}

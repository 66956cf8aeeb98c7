/*
 * Shows two animated image buttons, baoshi and zhaoling, each of which launches Activity_swzl_fabu
 * with flag "0" or "1" and then closes this screen. The fastpublish boolean from the launching
 * intent is forwarded unchanged to that next screen, and is false when the extra is absent. The
 * back button only finishes.
 */
package com.brabeno.app.activity.Lost;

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

public class Activity_shiwuzhaoling extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Rewritten just before each launch: "0" when baoshi is tapped, "1" when zhaoling is tapped.
	 */
	String flag = "0";

	Button back;
	ImageView baoshi, zhaoling;
	TranslateAnimation mTrans;
	AlphaAnimation mAlpha;
    private boolean fastPublish = false;//是否快速发布

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiwuzhaoling);
		init();
		// Read after init() but only used inside onClick, so it is always set before any launch.
		fastPublish = getIntent().getBooleanExtra("fastpublish",false);
	}

	public void init() {
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		baoshi = (ImageView) findViewById(R.id.baoshi);
		zhaoling = (ImageView) findViewById(R.id.zhaoling);
		baoshi.setOnClickListener(this);
		zhaoling.setOnClickListener(this);

		// Moves baoshi from 200 pixels above its place down to its place over 4 seconds, with a
		// bounce at the end.
		mTrans = new TranslateAnimation(0, 0, -200, 0);
		mTrans.setDuration(4000);
		baoshi.setAnimation(mTrans);
		mTrans.setInterpolator(new BounceInterpolator());

		// Fades zhaoling from fully transparent to fully opaque over the same 4 seconds.
		mAlpha = new AlphaAnimation(0, 1);
		mAlpha.setDuration(4000);
		zhaoling.setAnimation(mAlpha);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.baoshi:
			flag = "0";
			Intent intent1 = new Intent(Activity_shiwuzhaoling.this,
					Activity_swzl_fabu.class);
			intent1.putExtra("flag", flag);
			intent1.putExtra("yanzheng", "");
            intent1.putExtra("fastpublish",fastPublish);
			startActivity(intent1);
			// Finishing after the launch keeps this chooser out of the back stack, so going back
			// from the publish screen skips it.
			finish();
			break;
		case R.id.zhaoling:
			flag = "1";
			Intent intent2 = new Intent(Activity_shiwuzhaoling.this,
					Activity_swzl_fabu.class);
			intent2.putExtra("flag", flag);
			intent2.putExtra("yanzheng", "");
            intent2.putExtra("fastpublish",fastPublish);
			startActivity(intent2);
			finish();
			break;

		default:
			break;
		}
	}

}

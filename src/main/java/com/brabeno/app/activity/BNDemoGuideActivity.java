/*
 * Shows a fixed notice that navigation is unavailable under the title "导航"; it loads nothing and
 * does nothing else.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 导航页。百度导航引擎在此不可用：页面只显示提示，按返回退出。
 */
public class BNDemoGuideActivity extends NormalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bndemo_guide);
		setTitle("导航");
		((TextView) findViewById(R.id.tv_guide_tip)).setText("导航服务暂不可用");
	}
}

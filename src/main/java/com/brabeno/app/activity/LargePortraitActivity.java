/*
 * Shows a single portrait image without a title bar. It loads the path or URL from the
 * "largeportrait" extra through the shared ImageLoader with the App's portrait display options.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;

public class LargePortraitActivity extends Activity {

	private ImageView iv_portrait;

	private String portraitPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_large_portrait);

		iv_portrait = (ImageView) findViewById(R.id.large_portrait);

		portraitPath = getIntent().getStringExtra("largeportrait");

		// A missing extra loads nothing and leaves the view with the layout's own content.
		if (portraitPath != null) {
			ImageLoader.getInstance().displayImage(portraitPath, iv_portrait,
					App.getPortraitImageLoaderDisplayOpition());
		}

	}
	
}

/*
 * Image viewer. onCreate sets up a title bar whose left button closes the activity, then loads the
 * URL passed in the "image" extra into the central ImageView through the shared ImageLoader, using
 * the App-wide display options.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;

public class ImageViewActivity extends NormalActivity implements
		View.OnClickListener {

	ImageView mGImageView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);
		initTitle();

		String url = getIntent().getStringExtra("image");

		mGImageView = (ImageView) findViewById(R.id.imageView_img_center);

		ImageLoader.getInstance().displayImage(url, mGImageView,
				App.getImageLoaderDisplayOpition());

	}

	private void initTitle() {
		// The back button id comes from com.brabeno.app.sxsfdx.R and the title id from the
		// io.rong.imkit R class, so the inflated layout must contain views with those ids or these
		// lookups return null.
		ImageButton mLeftBtn = (ImageButton) this
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView mTitleTxt = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		mLeftBtn.setVisibility(View.VISIBLE);
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setTextSize(18);
		mTitleTxt.setTextColor(Color.WHITE);
		mTitleTxt.setText("查看图片");
		mLeftBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		default:
			break;
		}
	}
}

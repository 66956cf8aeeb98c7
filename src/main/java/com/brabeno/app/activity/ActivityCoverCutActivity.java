/*
 * Shows the image file named by the "path" extra in a clip view. When the select button is
 * pressed, it cuts out the chosen rectangle and re-encodes it as JPEG at falling quality until it
 * fits a size limit. It then returns the bytes to the caller as the "coverpic" result and
 * finishes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.view.ClipImageView;

import java.io.ByteArrayOutputStream;

public class ActivityCoverCutActivity extends NormalActivity {

	private ClipImageView imageView;
	private TextView selected_btn;

	private Bitmap bitmap = null;
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_cover_cut);

		path = getIntent().getStringExtra("path");

		imageView = (ClipImageView) findViewById(R.id.src_pic);
		imageView.setImageType(1);
		ImageLoader.getInstance().displayImage("file://" + path, imageView);

		selected_btn = (TextView) findViewById(R.id.selected_btn);
		selected_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Disabled first so a second tap cannot start the clip-and-compress work again
				// while this one runs.
				selected_btn.setEnabled(false);

				bitmap = imageView.clipRect();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality starts at 100 and drops by 10 per pass, down to 0 at most. The loop
				// compares whole kilobytes, so 41,983 bytes (40 after integer division) stops it,
				// while 41,984 bytes (41) forces another pass.
				int options = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				Log.i("info", "before=" + baos.toByteArray().length);
				// 循环判断如果压缩后图片是否大于40kb,大于继续压缩
				while (baos.toByteArray().length / 1024 > 40 && options >= 0) {
					baos.reset();// 重置baos即清空baos
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
					options -= 10;// 每次都减少10
				}
				byte[] bty = baos.toByteArray();
				Log.i("info", "after=" + bty.length);
				// The clipped bitmap is freed here because only the copied byte array leaves this
				// screen.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				Intent intent = new Intent();
				intent.putExtra("coverpic", bty);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}
}

/*
 * Shows the image from the "path" extra in a ClipImageView set to the one-inch clip type. On a tap
 * it crops the image and compresses it as JPEG until it is at most 40 KB. It then returns the
 * bytes under "cutpic" with RESULT_OK, which is the key and code that MyAuthPortraitActivity
 * expects.
 */
package com.brabeno.app.activity;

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

public class MyAuthPortraitCutActivity extends NormalActivity {
	private Bitmap bitmap = null;
	private ClipImageView imageView;
	private TextView selected_btn;
	private String path = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_auth_portrait_cut);
		path = getIntent().getStringExtra("path");
		imageView = (ClipImageView) findViewById(R.id.src_pic);
		imageView.setImageType(2);//裁剪成一寸
		ImageLoader.getInstance().displayImage("file://"+path, imageView);
		selected_btn = (TextView) findViewById(R.id.selected_btn);
		selected_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot crop and finish twice.
				selected_btn.setEnabled(false);
				bitmap = imageView.clipRectInch();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Log.i("info", "before=" + baos.toByteArray().length);
				int options = 100;
				// Runs while the size is at least 41984 bytes (41 KB in integer division). options
				// starts at 100, so the first pass repeats quality 100 and each later pass drops
				// by 10, e.g. 100, 90, 80.
				while (baos.toByteArray().length / 1024 > 40) {// 循环判断如果压缩后图片是否大于40kb,大于继续压缩
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
					options -= 10;
				}
				byte[] bitmapByte = baos.toByteArray();
				Log.i("info", "after=" + bitmapByte.length);
				// The bitmap is recycled once its bytes are copied out, since only the byte array
				// travels in the result intent.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				Intent intent = new Intent();
				intent.putExtra("cutpic", bitmapByte);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}

/*
 * Reads the image file named by the path extra, downsamples it while decoding, takes the centred
 * square and scales it to SIZE x SIZE for preview. The confirm button compresses that bitmap to
 * JPEG and returns the bytes under HEADCODE with RESULT_OK. If the image can't be read, confirm
 * just closes without setting a result.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;

import java.io.ByteArrayOutputStream;

/**
 * 头像裁剪：读入 path 指向的图片，取居中的正方形并缩放到 {@link #SIZE} 像素，
 * 确定后以 RESULT_OK 经 "KEY_HEADCODE" 返回 JPEG 字节。
 */
public class PortraitActivity extends NormalActivity {
	/**
	 * Output edge in pixels; also the lower bound the downsampling loop keeps both sides at or
	 * above.
	 */
	private static final int SIZE = 300;
	private ImageView portraitImage;
	private Bitmap portrait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portrait);
		setTitle("裁剪头像");
		setRightTitle("确定");
		portraitImage = (ImageView) findViewById(R.id.iv_portrait);
		String path = getIntent().getStringExtra("path");
		portrait = TextUtils.isEmpty(path) ? null : cropSquare(path);
		if (portrait == null) {
			showCustomToast("图片读取失败");
		} else {
			portraitImage.setImageBitmap(portrait);
		}
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (portrait == null) {
					// No setResult here, so the caller receives the default cancelled result and
					// no image bytes.
					finish();
					return;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Quality 90 of 100.
				portrait.compress(Bitmap.CompressFormat.JPEG, 90, out);
				Intent data = new Intent();
				data.putExtra(HEADCODE, out.toByteArray());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * 按比例缩小读入，再截取居中的正方形
	 */
	private Bitmap cropSquare(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass only fills outWidth/outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size while halving again would leave both sides at least SIZE; e.g.
		// 2000x1500: 2 gives 1000x750, 4 gives 500x375, 8 would give 250 wide, so sample stays 4.
		while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		if (source == null) {
			return null;
		}
		// Continuing the 500x375 example: edge is 375, the crop starts at x (500-375)/2 = 62, y 0,
		// and the square is then scaled to 300x300.
		int edge = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - edge) / 2,
				(source.getHeight() - edge) / 2, edge, edge);
		return Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
	}
}

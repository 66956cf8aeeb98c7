/*
 * Shows the code from the "str" extra both as a caption and as a QR image 240 dp square. onCreate
 * sets the caption before checking the content, so an empty code still leaves the caption on
 * screen while encoding is skipped. createQRCode has zxing build a bit matrix and paints each cell
 * black or white into an ARGB bitmap; it returns null when encoding fails.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 卡券使用：展示券码二维码供商家扫描
 */
public class MyCardSCanerActivity extends NormalActivity {
	private ImageView qrImage;
	private TextView qrText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card_scaner);

		setTitle("立即使用");
		qrImage = (ImageView) findViewById(R.id.iv_qr_code);
		qrText = (TextView) findViewById(R.id.tv_qr_text);
		String content = getIntent().getStringExtra("str");
		qrText.setText("券码：" + getIntent().getStringExtra("str"));
		if (TextUtils.isEmpty(content)) {
			showCustomToast("二维码内容为空");
			return;
		}
		// dp2px turns 240 dp into pixels, so the image scales with screen density. When
		// createQRCode returns null, the ImageView keeps whatever the layout gave it.
		Bitmap bitmap = createQRCode(content, dp2px(240));
		if (bitmap != null) {
			qrImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 生成二维码图片
	 */
	private Bitmap createQRCode(String content, int size) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// The UTF-8 character set lets non-ASCII codes encode, and MARGIN 1 keeps a one-module
			// quiet zone instead of the default wider border.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			// There is one int per pixel in row-major order, so pixel (x, y) sits at index
			// y*size+x; for example x=3, y=2 with size 240 is index 483.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			// The stride equals size because each array row is exactly one bitmap row wide.
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}

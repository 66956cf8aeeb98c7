/*
 * Captures a handwritten signature and returns it as a file. SignatureView collects touch strokes
 * into one Path, and the clear button resets it. The title-bar save action calls save, which
 * refuses an empty pad. Otherwise save renders the path onto a white bitmap, writes it as PNG into
 * the cache directory, and finishes with RESULT_OK and the file path in the "path" extra.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：在画板上签名，保存为 PNG 文件后以 RESULT_OK 经 "path" 返回文件路径。
 */
public class SignaturePadActivity extends NormalActivity {
	private SignatureView signatureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature_pad);
		setTitle("签名");
		setRightTitle("保存");
		signatureView = (SignatureView) findViewById(R.id.signature_view);
		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				signatureView.clear();
			}
		});
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// The flag flips on the first touch down, so a single tap counts as a signature.
		if (signatureView.isEmpty()) {
			showCustomToast("请先签名");
			return;
		}
		// The timestamp gives each save a new file name. Files from earlier saves are not deleted
		// here.
		File file = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			showCustomToast("签名保存失败");
			return;
		} finally {
			// The stream is closed in finally, on both the success and the failure path.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after a successful write, so the caller never receives a path to an
		// unwritten file.
		Intent data = new Intent();
		data.putExtra("path", file.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 手写画板
	 */
	public static class SignatureView extends View {
		/**
		 * Round 6-pixel black strokes, set once in the constructor and shared by onDraw and
		 * getBitmap, so the saved image matches the screen.
		 */
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();
		/**
		 * True at start and after clear; set false only on ACTION_DOWN.
		 */
		private boolean empty = true;

		public SignatureView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6f);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// moveTo starts a new subpath, so separate strokes are not joined by a straight
				// line.
				path.moveTo(event.getX(), event.getY());
				empty = false;
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			// ACTION_UP and other actions add no points; the path simply keeps what it has.
			default:
				break;
			}
			invalidate();
			// Returning true claims the gesture, which is what keeps MOVE events arriving after
			// DOWN.
			return true;
		}

		/**
		 * Resets the path and the empty flag together, then redraws so the pad shows blank at
		 * once.
		 */
		public void clear() {
			path.reset();
			empty = true;
			invalidate();
		}

		public boolean isEmpty() {
			return empty;
		}

		public Bitmap getBitmap() {
			// createBitmap rejects zero sizes, so a view not yet laid out (0×0) yields a 1×1
			// bitmap instead.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// ARGB_8888 starts fully transparent, so the fill gives the PNG a white background
			// behind the strokes.
			canvas.drawColor(Color.WHITE);
			canvas.drawPath(path, paint);
			return bitmap;
		}
	}
}

/*
 * Lets the user pick a picture source from a three-item dialog, then launches the camera or the
 * gallery picker with request code 2, or a square crop activity with a caller-given code. The
 * hosting Activity receives the results and calls back in: onImagePicked for a gallery cursor, or
 * sendImage for a camera shot. Each of these scales the image, writes it to the shared path and
 * records the result in savePath. flag tells which source was launched last, and the context must
 * be an Activity because every launch casts to it.
 */
package com.brabeno.app.xiaoli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.xiaoli.adapter.SelectorDialogAdapter;
import com.brabeno.app.xiaoli.view.SelectorDialog;

import java.io.File;
import java.util.ArrayList;

public class ImageDialogHelper {

	private Context context;
	/**
	 * Set true when the gallery picker is launched and false when the camera is launched, and read
	 * back through isAlbum to tell the two results apart under the shared request code 2.
	 */
	boolean flag;
	private String path;
	/**
	 * Stays empty until onImagePicked or sendImage saves a bitmap; a failed load leaves the
	 * earlier value in place.
	 */
	private String savePath = "";
	private boolean isSelectPhoto = false;
	private boolean isCropPhoto = false;

	public ImageDialogHelper(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	public String getSavePath() {
		return savePath;
	}

	public void popupSectionDialog() {
		final SelectorDialog dialog = new SelectorDialog(context,
				R.style.selectorDialog);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		ArrayList<String> datas = new ArrayList<String>();
		datas.add(context.getResources().getString(R.string.photograph));
		datas.add(context.getResources().getString(R.string.photo_choosertask));
		datas.add(context.getResources().getString(R.string.vision_cancel));

		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		SelectorDialogAdapter adapter = new SelectorDialogAdapter(context,
				datas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the order of datas: 0 is the camera, 1 the gallery and 2
				// cancel, and isSelectPhoto is set only for the first two.
				switch (position) {
				case 0:
					startCameraActivity();
					isSelectPhoto = true;
					dialog.dismiss();
					break;
				case 1:
					startImagePickActivity();
					isSelectPhoto = true;
					dialog.dismiss();
					break;
				case 2:
					dialog.dismiss();
					break;
				}
			}
		});

	}

	private void startImagePickActivity() {
		flag = true;
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, 2);
	}

	protected void startCameraActivity() {
		flag = false;
		File file = new File(path);
		Uri outputFileUri = Uri.fromFile(file);
		// The camera writes into this file through EXTRA_OUTPUT; a failed create is only logged,
		// and the camera is still launched.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				Log.i("" + context, "write image file failed");
			}
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		((Activity) context).startActivityForResult(intent, 2);
	}

	/**
	 * 开启图片编辑窗口
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri, int w, int y, int requestCode) {
		// Marks a crop as launched so the caller can tell a crop result from a pick; setCropPhoto
		// clears it.
		isCropPhoto = true;
		Intent intent = new Intent("com.android.camera.action.CROP");// 剪切图片的意图
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 设置裁剪框的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 设置输出图片的大小
		intent.putExtra("outputX", w);
		intent.putExtra("outputY", y);

		// 设置输出格式
		intent.putExtra("outputFormat", "JPEG");

		// 设置不用人脸识别
		intent.putExtra("noFaceDetection", true);

		// 设置自动返回数据
		intent.putExtra("return-data", true);

		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public Bitmap onImagePicked(Cursor cursor, String[] filePathColumn) {
		// Reads only the first row, so the cursor must hold the picked image's row and the column
		// named by filePathColumn[0]; the cursor is closed here and cannot be reused.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String image_path = cursor.getString(columnIndex);
		cursor.close();
		Bitmap bitmap = null;
		if (StringUtils.isImageUrl(image_path)) {
			bitmap = BitmapHelper.getSmallBitmap(image_path);
		}
		// The picked image is saved to path, the same file the camera targets.
		if (bitmap != null) {
			savePath = FileUtil.saveBitmap2file(bitmap, path);
		}
		return bitmap;
	}

	public Bitmap sendImage() {
		// Reads back the file the camera wrote; the rounded bitmap is returned while the unrounded
		// one is the one saved.
		Bitmap bitmap = BitmapHelper.getSmallBitmap(path);
		Bitmap head = null;
		if (bitmap != null) {
			head = BitmapHelper.getRoundedCornerBitmap(bitmap, false);
			savePath = FileUtil.saveBitmap2file(bitmap, path);
		}

		return head;
	}

	public boolean isAlbum() {
		return flag;
	}

	public boolean isSelectPhoto() {
		return isSelectPhoto;
	}

	public void setSelectPhoto(boolean isSelectPhoto) {
		this.isSelectPhoto = isSelectPhoto;
	}

	public boolean isCropPhoto() {
		return isCropPhoto;
	}

	public void setCropPhoto(boolean isCropPhoto) {
		this.isCropPhoto = isCropPhoto;
	}

}

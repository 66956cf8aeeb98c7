/*
 * Lets a user file a complaint about an order with text and up to four photos held in the grid
 * adapter, which the media picker result fills. On save, the text is checked first. Without photos
 * the complaint is posted straight away. With photos, a background thread packs the resized images
 * into a multipart body and passes it through mHandler to the main thread. The main thread uploads
 * them, joins the returned small and large image IDs into smallimgs and largeimgs, and then calls
 * doSubmit. A non-cancelable progress dialog covers the upload and is closed as the responses
 * arrive.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ClientComplain;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class BusinessComplainActivity extends NormalActivity {
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;
	@Bind(R.id.et_function)
	EditText et_function;//投诉内容
	@Bind(R.id.news_add_photo_gridview)
	WarpGridView photoGridView;
	private ProgressDialog progressDialog;
	private MediaGridAdapter adapter;
	/**
	 * Refreshed from the adapter on every grid tap and used only to size the picker's remaining
	 * allowance.
	 */
	private int currentNum = 0;
	private static final int MAX_PHOTO_NUM = 4;
	private static final int REQUEST_MEDIA = 100;
	/**
	 * The image ID strings start empty, so a complaint without photos sends empty image fields.
	 */
	private String smallimgs="",largeimgs="",orderId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_complain_layout);
		ButterKnife.bind(this);
		// Sent later as the dishId query parameter; it is null when the starting intent lacks the
		// extra.
		this.orderId = this.getIntent().getStringExtra("orderId");
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		initTitle();
		initViews();
	}
	/**
	 * 初始title
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我要投诉");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	/**
	 * 初始化控件及数据
	 */
	private void initViews() {
		et_function.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Going over 500 characters only turns the text red as a warning; doSubmit
				// enforces the limit.
				if (s.toString().length() > 500) {
					et_function.setTextColor(Color.RED);
				} else {
					et_function.setTextColor(Color.BLACK);
				}
			}
		});
		// The list handed in is the static MediaGridAdapter.photos field, read back through
		// adapter.photos everywhere below, so it outlives this activity.
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentNum = adapter.photos.size();
				// Position equal to the photo count is the cell after the last photo, which opens
				// the picker; with 1 photo held, the picker allows 4 - 1 = 3 more.
				if (position == adapter.photos.size()) {
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (options != null) {
						MediaPickerActivity.open(BusinessComplainActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				// Trimming makes whitespace-only text count as empty.
				if(TextUtils.isEmpty(et_function.getText().toString().trim())){
					showCustomToast("投诉是要有原因的哦");
					return;
				}
				// With photos, bitmaps are decoded and compressed off the main thread; doSubmit
				// then runs only after the upload reports code 200.
				if (adapter.photos.size() > 0) {
					showProcess();
					new Thread() {
						public void run() {
							getMultipartEntity();
						}
					}.start();
				}else{
					// Without photos the complaint is sent at once, and no progress dialog is
					// shown first.
					doSubmit();
				}
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA
				&& resultCode == Activity.RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				for (MediaItem mediaItem : mMediaSelectedList) {
					// The cap is checked again here, so once four photos are held the rest of the
					// selection is dropped with a single toast; with 3 held and 2 picked, the
					// first is added and the second triggers the toast.
					if(adapter.photos.size()<MAX_PHOTO_NUM){
						adapter.photos.add(mediaItem);
					}else{
						showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Built as an activity field, this handler runs handleMessage on the thread that created the
	 * activity, so upLoadImage can touch the dialog and views; what == 100 marks a finished
	 * multipart body.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				// The dialog shown in onClick is closed here, and upLoadImage reopens it for the
				// upload itself.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	/**
	 * 准备图片文件
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < adapter.photos.size(); i++) {
				try {
					// Each photo is resized within bounds of twice dm's width and height in pixels
					// before it is compressed to bytes.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(this.context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
					String path = adapter.photos.get(i).getPathOrigin(context);
					// The part is named after the text following the last slash, so
					// "/sdcard/DCIM/a.jpg" gives "a.jpg"; every image shares the part name
					// "images".
					String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
					ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename);
					reqEntity.addPart("images", body);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A missing user or token ID is sent as "0".
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			msg.obj = reqEntity;
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*上传图片*/
	private void upLoadImage(MultipartEntity reqEntity) {
		// Without a network connection only a toast is shown, and no request is made.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Percent is current over total scaled to 100 and truncated, so 512 of
						// 2048 bytes shows 25%; both branches show the same text.
						setProcessMsg("进度: " + (int)((float)current/total * 100) + "%");
					} else {
						setProcessMsg("进度: " + (int)((float)current/total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info","result==="+result);
					try {
						JSONObject obj = new JSONObject(result);
						// On code 200 the "result" array holds one entry per image, each carrying
						// a small and a large image ID.
						if(obj.optInt("code") == 200) {
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString() ,ImageContainer.class);
							Log.i("info","imglist-"+imglist);
							String smalls="",larges="";
							for (final ImageContainer ic:imglist){
								smalls += ic.getSmall().getId()+",";
								larges += ic.getLarge().getId()+",";
							}
							// Dropping the last character removes the trailing comma, so IDs 7 and
							// 9 turn "7,9," into "7,9".
							smallimgs = smalls.substring(0,smalls.length()-1);
							largeimgs = larges.substring(0,larges.length()-1);
							doSubmit();
						} else {
							// A non-200 upload shows the server's code and message, and the
							// complaint is not sent.
							showCustomToast(obj.optInt("code")+ " " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 提交投诉
	 */
	private void doSubmit() {
		String content = et_function.getText().toString();
		// Text longer than 500 characters is rejected with the overflow count, so 520 characters
		// reports 20 too many.
		if (!TextUtils.isEmpty(content) && content.length() > 500) {
			showCustomToast("投诉内容长度最多500字哦^_^，您已超出" + (content.length() - 500) + "字~");
			return;
		}
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Credentials and the order ID travel in the query string, while the complaint itself goes
		// as a JSON body.
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("dishId",orderId);
		ClientComplain clientComplain = new ClientComplain();
		clientComplain.setCause(content);
		// Holds the comma-joined IDs from the upload, or empty strings when no photos were sent.
		clientComplain.setLargeImageUrl(largeimgs);//大图片Id, 多张图片使用英文逗号分割
		clientComplain.setSmallImageUrl(smallimgs);//小图片Id, 多张图片使用英文逗号分割
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(clientComplain),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/business/client/dishes/status/complain", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","doComplain**************************"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					// The dialog is closed before the code is checked, so it closes whether or not
					// the server accepts the complaint.
					stopProcess();
					if(retCode == 200){
						// Only an accepted complaint shows this dialog, and its button closes the
						// screen.
						SimpleDialog(context, "提示", "投诉成功，商家会在第一时间处理，感谢您对优圈的支持！\n",
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										finish();
									}
								});
					} else{
						showCustomToast(obj.optInt("code")+ " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("投诉失败，请稍后重试..");
				stopProcess();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup of the shared static photo list is handed to the adapter when the screen is
		// destroyed.
		adapter.cleanMediaItems();
	}
}

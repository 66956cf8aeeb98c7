/*
 * Lets the user pick a portrait from the gallery or the camera, have it cropped, preview it, and
 * submit it to the server in two steps. Both sources lead to MyAuthPortraitCutActivity, which
 * returns JPEG bytes that onActivityResult decodes into the shared bitmap field and then shows the
 * submit button. Submitting first posts the bitmap as a multipart upload. The small-image URLs
 * that upload returns go to doUpdateInchPhoto, which stores them in the shared inchPhoto record
 * and posts that record as JSON. On success it flags AuthMgrActivity for a refresh and finishes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class MyAuthPortraitActivity extends NormalActivity {

	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.iv_portrait)
	ImageView ivPortrait;
	@Bind(R.id.upload_btn)
	Button uploadBtn;
	@Bind(R.id.snap_btn)
	Button snapBtn;
	@Bind(R.id.submit_btn)
	Button submitBtn;
	private LinearLayout.LayoutParams params;
	private static final int REQUEST_CUTPIC = 222;
	private static final int REQUEST_CAMERA = 333;
	/**
	 * Holds the cropped image; it is null until a crop result decodes, and the submit button is
	 * shown only after that happens.
	 */
	private Bitmap bitmap = null;
	private byte[] bis;
	/**
	 * Comes from the "inchPhoto" intent extra and may be null; doUpdateInchPhoto creates one if
	 * needed and then overwrites its newest photo URL.
	 */
	private UserMemberInchPhoto inchPhoto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_auth_portrait);
		ButterKnife.bind(this);
		inchPhoto = (UserMemberInchPhoto) getIntent().getSerializableExtra("inchPhoto");
		// Leaves a 60dp margin on each side and uses a 5:7 width-to-height ratio; e.g. with a
		// 1080px width and dp2px(60) = 180, the view is 720 by 1008 px.
		int width = dm.widthPixels - dp2px(60)*2;
		params = new LinearLayout.LayoutParams(width, width * 7 / 5);
		ivPortrait.setLayoutParams(params);
		// Shows the newest photo first, falls back to the history photo, and shows a placeholder
		// drawable when there is neither or no record.
		if(inchPhoto!=null && !TextUtils.isEmpty(inchPhoto.getNewestInchPhoto())){
			ImageLoader.getInstance().displayImage(inchPhoto.getNewestInchPhoto(),
					ivPortrait, App.getPortraitImageLoaderDisplayOpition());
		}else if(inchPhoto!=null && !TextUtils.isEmpty(inchPhoto.getHistoryInchPhoto())){
			ImageLoader.getInstance().displayImage(inchPhoto.getHistoryInchPhoto(),
					ivPortrait, App.getPortraitImageLoaderDisplayOpition());
		}else {
			ivPortrait.setImageResource(R.drawable.ic_empty);
		}
		// Hidden until a cropped bitmap exists, so an upload is never started from the start-up
		// state.
		submitBtn.setVisibility(View.GONE);
		if(inchPhoto!=null){
			// Status 1 hides the label, 2 shows the server's reason in red, and 3 shows a grey
			// pending-review notice; any other value leaves the label as the layout defines it.
			switch (inchPhoto.getAuthStatus()) {
			case 1:
				tvStatus.setVisibility(View.GONE);
				break;
			case 2:
				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setTextColor(Color.parseColor("#ff0000"));
				tvStatus.setText("该照片审核未通过，请重新上传~\n[原因: "+inchPhoto.getReason()+"]");
				break;
			case 3:
				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setTextColor(Color.parseColor("#666666"));
				tvStatus.setText("该照片正在审核中...");
				break;
			default:
				break;
			}
		}
		
	}

	@OnClick({ R.id.iv_portrait, R.id.upload_btn, R.id.snap_btn, R.id.submit_btn })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_portrait:
			break;
		case R.id.upload_btn:
			// Single-photo picker; its result returns under request code 100, which
			// onActivityResult checks as a literal.
			MediaOptions options = 
				new MediaOptions.Builder().canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(this, 100, options);
				}
			break;
		case R.id.snap_btn:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size shot to this fixed path; onActivityResult rebuilds
            // the same path for REQUEST_CAMERA, so the two strings must stay identical.
            File file = new File(android.os.Environment.getExternalStorageDirectory() + "/Android/data/com.brabeno.app/portrait_tmp/auth_portrait_tmp.jpg");
            Uri imageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
            break;
		case R.id.submit_btn:
			upLoadImage();
			break;
		default:
			break;
		}

	}
	private void upLoadImage(){
		if(NetworkState.hasInternet(this)){
			showProcess();
            MultipartEntity reqEntity = new MultipartEntity();
    		RequestParams params=HttpTools.getRequestParams();
            try {
            	// If saving the bitmap yields no file, the "images" part is left out and the rest
            	// of the request still goes out.
            	File portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
            	if(portraitFile != null){
            		reqEntity.addPart("images", new FileBody(portraitFile));
            	}
    			reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
    			// A null token id is sent as "0" in this request; doUpdateInchPhoto passes the
    			// token id through unchanged.
    			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    		params.setBodyEntity(reqEntity);
    		HttpUtils http= HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://app.example:8088/media/upload/image", params, new RequestCallBack<String>() {
    			@Override
    			public void onStart() {
    				setProcessMsg("上传寸照");
    			}

    			@Override
    			public void onLoading(long total, long current, boolean isUploading) {
    				if(isUploading){
    					// Integer percentage of bytes sent, e.g. 30720 of 40960 gives 75; both
    					// branches show the same text.
    					setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
    				}else{
    					setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
    				}
    			}

    			@Override
    			public void onSuccess(ResponseInfo<String> responseInfo) {
    				stopProcess();
    				String result=responseInfo.result;
    				Log.i("info", "result===" + result);
    				try {
    					JSONObject obj=new JSONObject(result);
    					// On code 200 the "result" array is parsed into ImageContainer objects,
    					// and each small URL is joined with a trailing comma that substring then
    					// removes, e.g. "a,b," becomes "a,b".
    					if (obj.optInt("code") == 200){
    						JSONArray images = obj.getJSONArray("result");
    						List<ImageContainer> imglist = JSONBuilder.getBuilder().
    								jsonToObjects(images.toString(), ImageContainer.class);
    						Log.i("info", "imglist-" + imglist);
    						String smalls = "", larges = "";
    						for(ImageContainer ic : imglist){
    							smalls += ic.getSmall().getUrl()+",";
    							larges += ic.getLarge().getUrl()+",";
    						}
    						String smallimgs = smalls.substring(0, smalls.length() - 1);
    						// Only the small-image URLs are passed to the profile update.
    						doUpdateInchPhoto(smallimgs);
    					}else{
    						showCustomToast(obj.optInt("code")+" "
    								+ obj.optString("message"));
    					}
    				} catch (JSONException e) {
    					// A malformed response only hides the progress display, so the user sees
    					// no message.
    					stopProcess();
    					e.printStackTrace();
    				}
    			}

    			@Override
    			public void onFailure(HttpException error, String msg) {
    				stopProcess();
    				showCustomToast("寸照上传失败,稍后请重试");
    			}
    		});
		}else{
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 更新用户的寸照
	 */
	private void doUpdateInchPhoto(String url){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http= HttpTools.getHttpUtils();
		if (inchPhoto == null) {
			inchPhoto = new UserMemberInchPhoto();
		}
		inchPhoto.setNewestInchPhoto(url);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(inchPhoto),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(inchPhoto).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://app.example:8080/api/social/user/auth/inchPhoto/userUpdate", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					stopProcess();
					// getInt throws when "code" is missing; the catch below then hides the
					// progress display without showing anything. On code 200 the dialog's button
					// sets AuthMgrActivity.isNeedRefresh and closes this screen. On any other code
					// the dialog shows the server message and has no action.
					if (obj.getInt("code") == 200) {
						SimpleDialog(context, "提示", "寸照提交成功，请耐心等待审核~",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										AuthMgrActivity.isNeedRefresh = true;
										finish();
									}
								});
					} else {
						SimpleDialog(context, "提示",
								obj.optString("message"), null);
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				// Only the first selected item is used, and only if it is a photo; anything else
				// is ignored.
				if (mMediaSelectedList.get(0).isPhoto()) {//上传的是图片
					MediaItem mediaItem = mMediaSelectedList.get(0);
					String path = mediaItem.getPathOrigin(MyAuthPortraitActivity.this);
					Intent intent = new Intent(context, MyAuthPortraitCutActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, REQUEST_CUTPIC);
				}
			}
		}else if(requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK){//编辑头像后回调
			// Reads the compressed JPEG bytes that MyAuthPortraitCutActivity returns under
			// "cutpic".
			bis = data.getByteArrayExtra("cutpic");
			bitmap = BitmapFactory.decodeByteArray(
					bis, 0, bis.length);
			// The submit button appears only if the bytes decode to a bitmap.
			if(bitmap != null){
				ivPortrait.setImageBitmap(bitmap);
				submitBtn.setVisibility(View.VISIBLE);
			}
		}else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
			// The camera result's data is not read; the crop screen loads the fixed file that the
			// capture intent was told to write.
			Intent intent = new Intent(context, MyAuthPortraitCutActivity.class);
			intent.putExtra("path", android.os.Environment.getExternalStorageDirectory() + "/Android/data/com.brabeno.app/portrait_tmp/auth_portrait_tmp.jpg");
			startActivityForResult(intent, REQUEST_CUTPIC);
		}
	}
}

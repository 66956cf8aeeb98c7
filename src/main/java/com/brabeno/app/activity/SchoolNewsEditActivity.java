/*
 * Edits an existing post. It fetches the post by id, fills the college, title, type and a mixed
 * text-and-picture editor, and lets the user add pictures, preview and submit. On submit, a
 * background thread packs the newly picked local pictures into a multipart entity and signals
 * mHandler with code 100, 150 or 200. Code 100 uploads those pictures first and then sends the
 * PUT; 150 and 200 go straight to the PUT. The maps filled while loading turn pictures already on
 * the server back into their ids, and fangleImages is rebuilt from the editor's paragraphs before
 * each PUT.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 编辑
 */
public class SchoolNewsEditActivity extends NormalActivity {

	/**
	 * Starts as the object passed in the intent, is replaced by the server copy once it loads, and
	 * is the object serialized as the PUT body.
	 */
	private Fangle fangle;
	private PictureAndTextEditorView contentEditText;
	private ScrollView scrollview;
	private TextView tv_collegename;
	private EditText et_title;
	private TextView tv_type;

	private TextView btnAddpic;
	private TextView btnPreview;
	/**
	 * Rebuilt in editor paragraph order before each PUT; each entry carries either a text remark
	 * or a pair of small and large image ids.
	 */
	private List<FangleImage> fangleImages = new ArrayList<>();
	/**
	 * Keyed by the bare large-image URL of a picture that is already on the server; the value is
	 * its small image id, recorded by loadInfos.
	 */
	private Map<String,String> smallIdMap = new HashMap<>();
	/**
	 * Same key as smallIdMap, but the value is the large image id.
	 */
	private Map<String,String> largeIdMap = new HashMap<>();
	private Button btn_submit;

	private static final int REQUEST_MEDIA_CONTENT = 101;
	private static final int TOTAL_PHOTO_NUM = 9;
	/**
	 * Static, so it is shared by all instances; it is reset from the editor's picture count each
	 * time the picker opens.
	 */
	private static int current_photo_count = 0;

	/**
	 * 重写父类的消息回调方法，可同步更新UI
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Code 100 means new local pictures must be uploaded and msg.obj holds the entity; 150
			// means every picture is already on the server; 200 means the content has no pictures.
			if (msg.what == 100) {
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			} else if (msg.what == 150) {//图片无改变
				stopProcess();
				fangleImages.clear();
				// Under code 150 every picture paragraph starts with http, so both ids come from
				// the maps filled by loadInfos and nothing needs uploading.
				for(String str : contentEditText.getmContentList()){
					if(!TextUtils.isEmpty(str)){
						FangleImage ai = new FangleImage();
						if(FileTypeUtil.isImageFileType(str)){
							if(str.startsWith("http")){
								ai.setSmallImageUrl(smallIdMap.get(str));
								ai.setLargeImageUrl(largeIdMap.get(str));
							}
						}else{
							ai.setRemark(str);
						}
						fangleImages.add(ai);
					}
				}
				doModifyNews();
			} else if (msg.what == 200) {//无照片新闻
				stopProcess();
				fangleImages.clear();
				for(String str : contentEditText.getmContentList()){
					if(!TextUtils.isEmpty(str)){
						FangleImage fi = new FangleImage();
						fi.setRemark(str);
						fangleImages.add(fi);
					}
				}
				// With no pictures left, the post's cover URLs are blanked so the PUT clears them.
				fangle.setSmallImageUrl("");
				fangle.setLargeImageUrl("");
				doModifyNews();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_edit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Only the id of the passed object is used here; the full post is fetched again from the
		// server.
		fangle = (Fangle)getIntent().getSerializableExtra("fangle");
		if(fangle != null) {
			scrollview = (ScrollView) findViewById(R.id.scrollview);
			tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
			et_title = (EditText) findViewById(R.id.news_add_et_title);
			tv_type = (TextView) findViewById(R.id.news_add_tv_type);

			btnAddpic = (TextView) findViewById(R.id.btn_addpic);
			btnAddpic.setOnClickListener(this);

			btnPreview = (TextView) findViewById(R.id.btn_preview);
			btnPreview.setOnClickListener(this);
			contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
			btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
			btn_submit.setOnClickListener(this);

			findFangleById(fangle.getId());
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/***
	 * 根据fangle的ID获得fangle
	 * @param id
	 */
	private void findFangleById(String id){
		if (NetworkState.hasInternet(SchoolNewsEditActivity.this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpUtils http = HttpTools.getHttpUtils();
			// The response's body array is parsed, and its first element replaces fangle before
			// the views are filled.
			http.send(HttpRequest.HttpMethod.GET,"http://social.example:8080/api/social/fangles/" + id, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					// 下载文件时可以自定义该方法,每隔指定时间回调一次该方法

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// 返回String类型的返回消息
					Log.d("info", "get fangle detail **************************" + responseInfo.result);
					stopProcess();
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						if (obj.getInt("code") == 200) {
							JSONArray body = obj.getJSONArray("body");
							List<Fangle> resArr = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Fangle.class);
							if (resArr != null && resArr.size() > 0) {
								Fangle fg = resArr.get(0);
								fangle =fg;
								loadInfos();
							}
						} else {
							// A non-200 code leaves the views empty and shows the server's code
							// and message.
							showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("查看详情失败,稍后请重试");
					stopProcess();
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}


	private void loadInfos(){
		if(fangle != null) {
			String collegename = SelectCollegeActivity.getCollegeNameById(context,fangle.getCollege());
			// An empty name from the college lookup falls back to the label for all colleges.
			if("".equals(collegename)){
				collegename = "所有大学";
			}
			tv_collegename.setText(collegename);
			et_title.setText(fangle.getTitle());
			//展示类型
			transValue(R.array.fangle_item, R.array.fangle_code, tv_type, fangle.getType()+"");
			// This local list shadows the field of the same name, so loading does not touch the
			// list that is submitted later.
			List<FangleImage> fangleImages = fangle.getFangleImages();
			if(fangleImages != null && fangleImages.size() > 0){
				List<String> contentList = new ArrayList<>();
				for(FangleImage fi : fangleImages){
					// An entry counts as a picture only if its first image has a non-empty large
					// URL. Such an entry is passed to the editor wrapped in ☆ markers, but the
					// maps are keyed by the bare URL. Other entries are added only when their
					// remark is non-empty.
					if(fi.getImage() != null && fi.getImage().size()>0 && !TextUtils.isEmpty(fi.getImage().get(0).getLarge().getUrl())){//如果有图片
						String largeUrl = fi.getImage().get(0).getLarge().getUrl();
						smallIdMap.put(largeUrl,fi.getImage().get(0).getSmall().getId());
						largeIdMap.put(largeUrl,fi.getImage().get(0).getLarge().getId());
						contentList.add("☆" + largeUrl + "☆");
					}else{//如果无图片
						if(!TextUtils.isEmpty(fi.getRemark())){
							contentList.add(fi.getRemark());
						}
					}
				}
				// A failure while filling the editor is only logged, so the title and the scroll
				// reset still apply.
				try{
					contentEditText.setmContentList(contentList);
				}catch (Exception e){
					Log.i("info","content loading exception...");
					e.printStackTrace();
				}
			}

			//自动滑动到顶部
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.smoothScrollTo(0, 0);
				}
			});
		}else{
			showCustomToast("参数传递错误");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_add_tv_type:
			case R.id.news_type_button:
				showSelectDialog(R.array.fangle_item,R.array.fangle_code,tv_type);
				break;
			case R.id.news_add_publish_btn:
				validate();
				break;
			case R.id.btn_addpic :
				Log.i("info",contentEditText.getmContentList().toString());
				// The picker's limit is nine minus the pictures already in the editor; for
				// example, with 3 pictures present the picker allows 6 more.
				current_photo_count = contentEditText.getPictureCount();
				MediaOptions poptions = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(TOTAL_PHOTO_NUM - current_photo_count).build();
				if (poptions != null) {
					MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, poptions);
				}
				break;
			case R.id.btn_preview :
				Intent pintent = new Intent(context,SchoolNewsPreviewActivity.class);
				// The preview gets the current trimmed title copied into fangle, plus the editor's
				// raw text rather than its paragraph list.
				fangle.setTitle(et_title.getText().toString().trim());
				pintent.putExtra("fangle", fangle);
				pintent.putExtra("content",contentEditText.getEditableText().toString());
				startActivity(pintent);
				break;
			default:
				break;
		}
	}

	/**
	 * 验证输入框的信息的正确性
	 */
	private void validate() {
		// A post whose remaining edit minutes are zero or less cannot be submitted, and the screen
		// closes.
		if(fangle.getEditMinute() <= 0){
			showCustomToast("抱歉，该帖已经超过有效编辑时间"+ ParamsConfigActivity.validModifyTimeValue+"分钟");
			finish();
		}else if("".equals(et_title.getText().toString().trim())){
			showCustomToast("请输入标题");
		}else if(!TextUtils.isEmpty(et_title.getText().toString().trim()) && et_title.getText().toString().trim().length() > 200){
			showCustomToast("标题长度最多200字哦^_^，您已超出"+(et_title.getText().toString().trim().length()-200)+"字~");
		}else if (contentCheck()){//内容不为空时
			// The progress dialog is shown here; it is dismissed by the handler or by the failure
			// path in getMultipartEntity.
			showProcess();
			new Thread(){
				@Override
				public void run() {
					 getMultipartEntity(contentEditText.getmContentList());
				}
			}.start();
		}
	}

	/**
	 * 判断输入内容是否为空，或者超过限制字数
	 * @return
	 */
	private boolean contentCheck() {
		// Fails on empty text or an empty paragraph list, and also when any single paragraph is
		// over 5000 characters; the first over-long paragraph stops the scan.
		boolean flag = false;
		if (TextUtils.isEmpty(contentEditText.getText().toString()) || contentEditText.getmContentList().size()<=0) {
			flag = false;
			showCustomToast("内容不能为空");
		} else {
			List<String> cts = contentEditText.getmContentList();
			flag = true;
			for(String s : cts){
				if(!TextUtils.isEmpty(s) && s.length() > 5000){
					flag = false;
					showCustomToast("内容存在超长的段落(每段不超过5000字)");
					break;
				}
			}
		}
		return flag;
	}


	/**
	 * 获得正文内多媒体实体类,非UI线程处理,防止压缩时占用主线程
	 */
	private void getMultipartEntity(List<String> contentlist) {
		try {
			// One images part is added per local picture, in editor order; the upload's result
			// list is later matched to these parts by position.
			MultipartEntity reqEntity = new MultipartEntity();
			boolean hasPic = false;
			boolean hasNewPic = false;
			for(int i = 0;i < contentlist.size();i++){
				String str = contentlist.get(i);
				if (FileTypeUtil.isImageFileType(str)) {//是不是图片
					hasPic = true;
					// Paths starting with http are pictures already on the server, so they set
					// hasPic but are not re-sent.
					if(!str.startsWith("http")){//不是图片url才上传本地原文件
						try {
							// Each picture is scaled to fit twice the screen size, and the part is
							// named after the last path segment; for example, /sdcard/DCIM/a.jpg
							// becomes a.jpg.
							Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.fromFile(new File(str)), 2*dm.widthPixels,2*dm.heightPixels);
							String name = str.substring(str.lastIndexOf("/") + 1,str.length());
							reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
							hasNewPic = true;
						} catch (IOException e) {
							e.printStackTrace();
							// This runs off the main thread, so the error is posted to the UI.
							// Returning here sends no message, which abandons the whole submit.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									stopProcess();
									showCustomToast("图片处理失败，请重新选择图片");
								}
							});
							return;
						}
					}
				}
			}

			// Credentials fall back to "0" when the token info has no value.
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			// For example, an editor holding text, one kept URL and one new local file gives 100;
			// only kept URLs give 150; text only gives 200.
			if(hasPic){
				if(hasNewPic){
					message.obj = reqEntity;
					message.what = 100;
				}else{
					message.what = 150;
				}
			}else{
				message.what = 200;
			}
			// The handler was created on the main thread with the activity, so each branch in
			// handleMessage runs on the UI thread.
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新闻图片的上传
	 */
	private void upLoadImage(MultipartEntity reqEntity) {
		if (NetworkState.hasInternet(SchoolNewsEditActivity.this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,"http://social.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// The percentage is cast after the float division; for example, 512 of
						// 2048 bytes shows 25%.
						setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
					} else {
						setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					// 返回String类型的返回消息
					String result = responseInfo.result;
					Log.i("info","result==="+result);
					//解析返回的最新数据
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							// The result array holds one container per uploaded part, in the same
							// order as the images parts.
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
							Log.i("info", "imglist-" + imglist);
							fangleImages.clear();
							//非URL图片的索引(上传后返回中去掉url图片)
							int imageIndex = 0;
							for(String str : contentEditText.getmContentList()){
								if(!TextUtils.isEmpty(str)){
									FangleImage ai = new FangleImage();
									if(FileTypeUtil.isImageFileType(str)){
										if(str.startsWith("http")){
											ai.setSmallImageUrl(smallIdMap.get(str));
											ai.setLargeImageUrl(largeIdMap.get(str));
										}else{
											ai.setSmallImageUrl(imglist.get(imageIndex).getSmall().getId());
											ai.setLargeImageUrl(imglist.get(imageIndex).getLarge().getId());
											imageIndex++;
										}
									}else{
										ai.setRemark(str);
									}
									fangleImages.add(ai);
								}
							}
							doModifyNews();
						} else {
							Log.i("info",obj.toString());
							showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败，稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 修改新闻
	 */
	private void doModifyNews() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Credentials are sent as query parameters here, not inside the JSON body.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		fangle.setTitle(et_title.getText().toString().trim());
		// An empty list keeps whatever image list fangle already had instead of sending an empty
		// one.
		if(fangleImages.size() > 0){
			fangle.setFangleImages(fangleImages);
		}
		params.setHeader("Content-Type","application/json");
		try {
			// The whole fangle, with its new title and image list, is serialized as the UTF-8 JSON
			// body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.PUT,"http://social.example:8080/api/social/fangles/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// 下载文件时可以自定义该方法,每隔指定时间回调一次该方法

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 返回String类型的返回消息
				Log.d("info", "domodifyNews**************************" + responseInfo.result);
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						// Sets the list screen's static flag so it reloads when the user returns
						// to it.
						SchoolNewsActivity.isNeedRefresh = true;
						showCustomToast("修改成功！");
						finish();
					} else {
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("修改失败..");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each picked item is inserted into the editor by its original path; these paths are what
		// getMultipartEntity later uploads.
		if (requestCode == REQUEST_MEDIA_CONTENT && resultCode == RESULT_OK) {
				List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
				if(mMediaSelectedList == null) return;
				int selectedCnt = mMediaSelectedList.size();
				// The shared counter grows by the number picked, on top of the value set when the
				// picker was opened.
				current_photo_count += selectedCnt;
				for (MediaItem mediaItem : mMediaSelectedList) {
					String path = mediaItem.getPathOrigin(context);
					contentEditText.insertBitmap(path);
				}
		}

	}
}

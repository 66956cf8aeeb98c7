/*
 * Lets the user compose a campus news post from a title, a type code and an editor mixing text
 * paragraphs with picked pictures, then publishes it. When the post passes validation, a
 * background thread turns each picture paragraph into a resized JPEG-style byte part and posts a
 * message to mHandler on the UI thread. Message 100 uploads those parts first and maps the
 * returned image ids back onto paragraphs in order. Message 200 sends only the text paragraphs.
 * Both paths end in doAddNews, which posts the assembled Fangle as JSON and decides whether to
 * offer navigation to the list.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 添加校园资讯
 */
public class SchoolNewsAddActivity extends NormalActivity  implements View.OnClickListener,App.YDTLocationListener{
	/**
	 * Title input; it is trimmed before every check and use, and must be non-empty and at most 200
	 * characters.
	 */
	private EditText et_title;

	/**
	 * Passed to showSelectDialog with the fangle_item and fangle_code arrays; its tag is later
	 * parsed with Integer.parseInt as the post type, both for preview and publish.
	 */
	private TextView tv_type;

	/**
	 * Editor whose getmContentList returns the post as ordered paragraphs, each either text or an
	 * image file path, as told apart by FileTypeUtil.isImageFileType.
	 */
	private PictureAndTextEditorView contentEditText;

	private Button btn_submit;
	/**
	 * Filled by getLocation when a fix arrives; stays 0.0 until then.
	 */
	private double longitude=0.0;
	private double latitude=0.0;
	private TextView btnAddpic;
	private TextView btnPreview;
	// total number of photos a user can add
	private static final int TOTAL_PHOTO_NUM = 9;
	/**
	 * Static, so it is shared by every instance of this activity; it caps how many more photos the
	 * picker may return.
	 */
	private static int current_photo_count = 0;
	private static final int REQUEST_MEDIA_CONTENT = 101;
	private TextView tv_collegename;
	/**
	 * Rebuilt from scratch before each doAddNews call, one entry per non-empty paragraph, in
	 * paragraph order.
	 */
	private List<FangleImage> fangleImages = new ArrayList<FangleImage>();
	/**
	 * Read from the "fastpublish" intent extra; when true, a successful publish always shows the
	 * go-to-list dialog instead of a toast.
	 */
	private boolean fastPublish=false;// 一键发布

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_add);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Registers for location updates before any view setup, so getLocation can fire while the
		// screen is being built.
		initLocation();
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);

		et_title = (EditText) findViewById(R.id.news_add_et_title);
		tv_type = (TextView) findViewById(R.id.news_add_tv_type);
		btnAddpic = (TextView)findViewById(R.id.btn_addpic);
		btnAddpic.setOnClickListener(this);
		btnPreview = (TextView)findViewById(R.id.btn_preview);
		btnPreview.setOnClickListener(this);
		contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
		contentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				Log.i("info",contentEditText.getmContentList().toString());
				// Re-syncs the photo count from the editor on every edit, so deleting a picture
				// frees a slot for the next pick.
				current_photo_count = contentEditText.getPictureCount();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
		// Shows the name of the logged-in user's college, since posts are always filed under that
		// college id.
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this,AppConstants.USERINFO.getCollegeId()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful picker result for this request code is handled; cancelled picks leave
		// the count unchanged.
		if (requestCode == REQUEST_MEDIA_CONTENT && resultCode == Activity.RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
					int selectedCnt = mMediaSelectedList.size();
					current_photo_count += selectedCnt;
					for (MediaItem mediaItem: mMediaSelectedList) {

							String path = mediaItem.getPathOrigin(context);
							// Each picked picture is inserted into the editor by its original file
							// path, which later becomes an image paragraph.
							contentEditText.insertBitmap(path);
					}
			}
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_add_tv_type:
		case R.id.news_type_button:
			// The type label and the type button open the same chooser, which writes the chosen
			// code into tv_type.
			showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
			break;
		case R.id.news_add_publish_btn:
			validate();
			break;
		case R.id.btn_addpic:
			// The picker limit is what remains of the nine slots; with 3 pictures already in the
			// editor it allows 6 more.
			MediaOptions poptions = new MediaOptions.Builder().canSelectMultiPhoto(true)
					.setMaxCount(TOTAL_PHOTO_NUM - current_photo_count).build();
			if (poptions != null) {
				MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, poptions);
			}
			break;
		case R.id.btn_preview:
			Fangle fangle=new Fangle();
			fangle.setTitle(et_title.getText().toString().trim());
			fangle.setNickName(AppConstants.USERINFO.getNickName());
			fangle.setType(Integer.parseInt(tv_type.getTag().toString()));
			fangle.setCollege(AppConstants.USERINFO.getCollegeId());
			fangle.setCreateTime(TimeUtils.getTimeString());
			Intent pintent=new Intent(context,SchoolNewsPreviewActivity.class);
			pintent.putExtra("fangle",fangle);

			// The preview gets the editor's whole raw text rather than the paragraph list used
			// when publishing.
			pintent.putExtra("content",contentEditText.getEditableText().toString());
			startActivity(pintent);
			break;
		default:
			break;
		}
	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there and the worker thread in validate can hand results back for UI and network work.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			} else if (msg.what == 200) {
				stopProcess();
				fangleImages.clear();
				for (String content : contentEditText.getmContentList()) {
					if (!TextUtils.isEmpty(content)) {
						FangleImage fangleImage = new FangleImage();
						fangleImage.setRemark(content);
						fangleImages.add(fangleImage);
					}
				}
				doAddNews();
			}
		};
	};
	private void validate() {
		// Blank titles are rejected first; the length check runs only when the title is non-empty.
		if("".equals(et_title.getText().toString().trim())){
			showCustomToast("请输入标题");
		}else if(!TextUtils.isEmpty(et_title.getText().toString().trim())&&et_title.getText().toString().trim().length()>200){
			// The message shows the excess; a 205-character title reports 5 characters too many.
			showCustomToast("标题长度最多200字哦^_^，您已超出"+(et_title.getText().toString().trim().length()-200)+"字~");
		}else{
			if (contentCheck()) {
				showProcess();
				// Decoding, resizing and compressing pictures runs off the UI thread; the result
				// returns through mHandler.
				new Thread() {
					public void run() {
						getMultipartEntity(contentEditText.getmContentList());
					};

				}.start();
			}

		}
	}

	private boolean contentCheck() {
		// Rejects an editor with no text or no paragraphs; otherwise every paragraph must be at
		// most 5000 characters.
		if (TextUtils.isEmpty(contentEditText.getText().toString())||contentEditText.getmContentList().size()<=0) {
			showCustomToast("内容不能为空");
		} else {
			List<String> contents=contentEditText.getmContentList();
			for(String text:contents) {
				if(!TextUtils.isEmpty(text)&&text.length()>5000){
					showCustomToast("内容存在超长的段落(每段不超过5000字)");
					return false;
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Builds the multipart body from the images in the content and hands it to the handler:
	 * what 100 when there are images to upload, 200 when there are none.
	 */
	private void getMultipartEntity(List<String> contentlist) {
		try {
			MultipartEntity reqEntity = new MultipartEntity( );
			boolean hasPic=false;
			for (int i=0;i<contentlist.size();i++) {
				String content=contentlist.get(i);
				if (FileTypeUtil.isImageFileType(content)) {
					hasPic=true;
					try {
						// Each picture is scaled to fit within twice the screen size; on a
						// 1080×1920 screen the bounds are 2160×3840.
						Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
								Uri.fromFile(new File(content)), dm.widthPixels * 2, dm.heightPixels * 2);
						// The part's file name is what follows the last slash, so
						// "/sdcard/DCIM/a.jpg" is sent as "a.jpg".
						String name=content.substring(content.lastIndexOf("/") + 1,content.length());
						reqEntity.addPart("images",
								new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),name));
					} catch (IOException e) {
						// A picture that fails to load is left out of the body, while hasPic stays
						// true.
						e.printStackTrace();
					}
				}
			}
			// The user and token parts fall back to "0" when the token info holds no value.
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
					: AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
					: AppConstants.TOKENINFO.getTokenId()));
			Message message=new Message();
			if (hasPic) {
				message.obj = reqEntity;
				message.what = 100;
			} else {
				message.what = 200;
			}
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void upLoadImage(final MultipartEntity reqEntity) {
		
		// Without a connection nothing is sent, and the user is only told the network is down.
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();

			http.send(HttpRequest.HttpMethod.POST,
					"http://social.app.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Progress is a whole percentage; 512 of 2048 bytes shows "进度: 25%".
						setProcessMsg("进度: "+(int) (current / (float) total*100)+"%");
					} else {
						setProcessMsg("进度: "+(int) (current / (float) total*100)+"%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info","result==="+result);
					try {
						JSONObject obj = new JSONObject(result);
						// Only code 200 counts as success; any other code is shown to the user as
						// "code : message".
						if (obj.optInt("code") == 200) {
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder
									.getBuilder()
									.jsonToObjects(images.toString(),
											ImageContainer.class);
							Log.i("info","imglist-"+imglist);
							fangleImages.clear();
							// Returned images are matched to picture paragraphs by position: for
							// paragraphs [text, img, text, img], the two pictures take imglist
							// entries 0 and 1.
							int imageIndex = 0;
							for (String content : contentEditText.getmContentList()) {
								if (!TextUtils.isEmpty(content)) {
									FangleImage fangleImage	=new FangleImage();
									if(FileTypeUtil.isImageFileType(content)){
										// The small and large image ids from the upload response
										// are stored in the URL fields.
										fangleImage.setSmallImageUrl(imglist.get(imageIndex).getSmall().getId());
										fangleImage.setLargeImageUrl(imglist.get(imageIndex).getLarge().getId());
										imageIndex++;
									}else{
										fangleImage.setRemark(content);
									}
									fangleImages.add(fangleImage);
								}
							}
							doAddNews();
						} else {
							Log.i("info",obj.toString());
							showCustomToast(obj.optInt("code")+" : " + obj.optString("message"));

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
		}else{
			showCustomToast("网络未连接");
		}

	}

	private void doAddNews() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		final RequestParams params = HttpTools.getRequestParams();
		// The user and token ids go in the query string, while the user id is also carried inside
		// the JSON body.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		final Fangle fangle=new Fangle();
		fangle.setTitle(et_title.getText().toString().trim());
		fangle.setType(Integer.parseInt(tv_type.getTag().toString()));
		fangle.setCollege(AppConstants.USERINFO.getCollegeId());
		fangle.setUserId(AppConstants.TOKENINFO.getUserId());
		fangle.setTop(0);
		// The image list is attached only when there is at least one paragraph; otherwise the
		// Fangle goes without it.
		if (fangleImages.size()>0) {
			fangle.setFangleImages(fangleImages);
		}

		// The body is the Fangle serialised by JSONBuilder as UTF-8 JSON, hence the explicit
		// content type.
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fangle),"utf-8"));
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://social.app.example:8080/api/social/fangles/",params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","doAddNews**************************"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						// Marks the news list as stale so it reloads when shown next.
						SchoolNewsActivity.isNeedRefresh=true;
						// The dialog appears for fast publish, or when the list currently shown is
						// for another college than the user's own; otherwise a toast confirms and
						// the screen closes.
						if(fastPublish||!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
							CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
							okButton.setText("立即查看");
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// When switching to the user's college, the shared index
									// college id is updated and a broadcast announces the change
									// before the list opens.
									if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
										AppConstants.indexCollegeId=AppConstants.USERINFO.getCollegeId();
										Intent changecollege = new Intent();
										changecollege.setAction("action_demo_changecollege");
										sendBroadcast(changecollege);
									}
									startActivity(new Intent(context, SchoolNewsActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));
									finish();
								}
							});
							cancelButton.setText("不用了");
							cancelButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									finish();
								}
							});
						}else{
							showCustomToast("发布成功！");
							finish();
						}
					} else {

						showCustomToast(obj.optInt("code")+" : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// Reached after every success-path outcome, including a non-200 code, so the
				// progress display is dismissed either way.
				stopProcess();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发布失败，稍后请重试");
				stopProcess();
			}
		});
	}
	
	/** 初始化定位 */
	private void initLocation() {
		// The listener is set before the request starts, so the first fix is not missed.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location is ignored, leaving the previous coordinates in place.
		if(location!=null){
			longitude= location.getLongitude();
			latitude= location.getLatitude();
		}
	}

}

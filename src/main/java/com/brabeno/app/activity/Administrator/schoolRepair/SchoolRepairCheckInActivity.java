/*
 * Lets the user write a description, optionally attach photos and wait for a location fix, then
 * returns these to the calling activity as a result instead of saving them here. onCreate reads
 * the extras and starts location updates, which fill the coordinates through getLocation. Picked
 * photos go into the static list MediaGridAdapter.photos, which adapter.photos refers to. On
 * submit, validate either returns the result at once or builds a multipart body on a worker
 * thread. It then hands that body to mHandler on the main thread, uploads it, turns the returned
 * image ids into comma-separated strings and only then calls doAddNews.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class SchoolRepairCheckInActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener{
	private final static int REQUEST_MEDIA = 100; // 图片 视频
	private TextView tv_collegename,tv_type;
	private Button btn_submit;
	private EditText et_title,et_content;
	private View rl_action;
	private GridView photoGridView;
	private LinearLayout photoTipsBlock,photoTipsLay;
	/**
	 * Defaults to 10 and is replaced in onCreate by the "max" extra; it caps both the picker's
	 * count and the list in onActivityResult.
	 */
	private int MAX_PHOTO_NUM = 10; // 图片最多选择个数
	/**
	 * Refreshed from the shared photo list on every grid click, so it always reflects photos added
	 * or removed through the adapter.
	 */
	private int currentNum = 0; // 当前图片个数
	private MediaGridAdapter adapter;
	
	private Context context;
	private String title;
	/**
	 * Stay empty when no photos are attached; filled only by a successful upload, just before
	 * doAddNews reads them.
	 */
	private String smallImgs = "", largeImgs = "";//小图大图Id
	/**
	 * Zero means no accepted fix has arrived yet; both submit paths refuse to continue while
	 * either value is 0.0.
	 */
	private double longitude = 0,latitude = 0;
	/**
	 * Type 2 switches the button text and content hint; any other type prefills the description
	 * instead.
	 */
	private int type = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so getMultipartEntity, which runs later on a worker thread,
		// can decode and resolve photo URIs with it.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sr_checkin_layout);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		MAX_PHOTO_NUM = getIntent().getIntExtra("max", 10);
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 0);
		if(!TextUtils.isEmpty(title)){
			setTextMsg(R.id.news_page_title, title);
		}
		
		// Location is requested early so a fix can arrive while the user is still filling in the
		// form.
		initLocation();
		tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
		et_title = (EditText) findViewById(R.id.news_add_et_title);
		tv_type = (TextView) findViewById(R.id.news_add_tv_type);
		et_content = (EditText) findViewById(R.id.news_add_et_content);
		
	    // Stops the scrolling parent from taking touch events while a finger is on the content
	    // field, so the field can scroll its own text; the lock is released on ACTION_UP, and
	    // returning false lets the EditText still handle the event.
	    et_content.setOnTouchListener(new View.OnTouchListener() {

	        public boolean onTouch(View v, MotionEvent event) {
	            v.getParent().requestDisallowInterceptTouchEvent(true);
	            switch (event.getAction() & MotionEvent.ACTION_MASK) {
	            case MotionEvent.ACTION_UP:
	                v.getParent().requestDisallowInterceptTouchEvent(false);
	                break;
	            }
	            return false;
	        }
	    });
		
		btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
		btn_submit.setOnClickListener(this);
		
		photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
		photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);
		photoGridView = (GridView) findViewById(R.id.news_add_photo_gridview);
		rl_action = findViewById(R.id.rl_action);
		rl_action.setOnClickListener(this);
		// The adapter is built over the static MediaGridAdapter.photos list, the same list
		// onActivityResult appends to and validate checks.
		adapter = MediaGridAdapter.getMediaApaterByType(0,MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentNum = MediaGridAdapter.photos.size();
				// Only the cell one past the last photo opens the picker; the picker's limit is
				// the remaining room, e.g. max 10 with 3 photos gives 7.
				if (position == adapter.photos.size()) {
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true) // 是否可选择多张
							.setMaxCount(MAX_PHOTO_NUM - currentNum) // 可选择的最大数量
							.build();
					if (null != options) {
						MediaPickerActivity.open(
								SchoolRepairCheckInActivity.this, // Activity or
																	// Fragment
								REQUEST_MEDIA, // Request code
								options);
					}
				}
			}
		});
		
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.indexCollegeId));
		
		if(type == 2){
			((Button) findViewById(R.id.news_add_publish_btn)).setText("提交");
			((EditText) findViewById(R.id.news_add_et_content)).setHint("返修说明");
		}else{
		    setEtText(R.id.news_add_et_content, "已到达维修地点。");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA) {
			if (resultCode == RESULT_OK) {
				List<MediaItem> mediaItems = MediaPickerActivity
						.getMediaItemSelected(data);
				if (mediaItems != null) {
					for (MediaItem mediaItem : mediaItems) {
						// Items beyond the cap are dropped: with cap 10, 8 photos present and 4
						// picked, two are added, then the toast shows and the loop stops.
						if(adapter.photos.size()<MAX_PHOTO_NUM){
							adapter.photos.add(mediaItem);
						}else{
							showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
							break;
						}
					}
				} else {
					Log.e("info", "未选择");
				}
				// Runs for both picked and cancelled selections, so the adapter saves its inputs
				// and redraws whenever the picker returns OK.
				adapter.saveInputs();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cleanMediaItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids open the same selection dialog, which writes the chosen entry into tv_type.
		case R.id.news_add_tv_type:
		case R.id.news_type_button:
			showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
			break;
		// The publish button and rl_action run the same checks: a non-empty description, then a
		// location fix, before validate.
		case R.id.news_add_publish_btn:
			if (TextUtils.isEmpty(getEtText(R.id.news_add_et_content))) {
				SimpleDialog(SchoolRepairCheckInActivity.this, "提示", "请输入描述", null);
				return;
			}
			if(latitude == 0.0 || longitude == 0.0){
				showCustomToast("等待定位成功");
				return;
			}
			validate();
			break;
		case R.id.rl_action:
			if (TextUtils.isEmpty(getEtText(R.id.news_add_et_content))) {
				SimpleDialog(SchoolRepairCheckInActivity.this, "提示", "请输入描述", null);
				return;
			}
			if(latitude == 0.0 || longitude == 0.0){
				showCustomToast("等待定位成功");
				return;
			}
			validate();
			break;
		}
	}
	
	/**
	 * Without photos the result is returned immediately with empty image-id strings; with photos
	 * the body is built off the main thread, because decoding every bitmap can take a while.
	 */
	private void validate(){
		if (adapter.photos.size() > 0) {
			showProcess();
			new Thread() {
				public void run() {
					getMultipartEntity();
				}
			}.start();
		} else {
			doAddNews();
		}
	}
	
	/**
	 * Each photo is decoded at up to twice the screen size and added as an "images" part. userId
	 * and tokenId fall back to "0" when missing. The finished entity goes to mHandler with what =
	 * 100, and on IOException nothing is sent.
	 */
	private void getMultipartEntity() {
		try {
			// 构建表单
			MultipartEntity reqEntity = new MultipartEntity();
			// 构建文件body
			for (int i = 0; i < adapter.photos.size(); i++) {
				Bitmap bmp = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
				String imgPath = adapter.photos.get(i).getPathOrigin(context);
				// Keeps only the file name as the part name, e.g. "/sdcard/DCIM/a.jpg" gives
				// "a.jpg".
				String name = imgPath.substring(imgPath.lastIndexOf("/") + 1,
						imgPath.length());
				reqEntity.addPart("images", new ByteArrayBody(FileUtils
						.getByteArrayFromBitmap(bmp), name));
			}
			// 构建param
			reqEntity.addPart(
					"userId",
					new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
							: AppConstants.TOKENINFO.getUserId()));

			reqEntity.addPart(
					"tokenId",
					new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
							: AppConstants.TOKENINFO.getTokenId()));

			Message m = new Message();
			m.obj = reqEntity;
			m.what = 100;
			mHandler.sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs there; it ends
	 * the build progress before upLoadImage shows its own.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
				break;
			}
		}
	};

	// 图片上传
	private void upLoadImage(MultipartEntity entity) {
		// With no network the upload is skipped and only a toast is shown, so no result is
		// returned.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(entity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://api.example:8088/media/upload/image", params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Both directions show the same text; e.g. 512 of 2048 bytes gives
							// "进度: 25%".
							if (isUploading) {
								setProcessMsg("进度: "
										+ (int) ((((float) current / (float) total)) * 100) + "%");
							} else {
								setProcessMsg("进度: "
										+ (int) ((((float) current / (float) total)) * 100) + "%");
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							Log.i("info", "result===" + result);
							try {
								JSONObject obj = new JSONObject(result);
								// On code 200 the "result" array is mapped to ImageContainer
								// objects, and their small and large ids are joined; ids 5 and 7
								// give "5,7" once the trailing comma is cut.
								if (obj.optInt("code") == 200) {
									JSONArray jsonArr = obj
											.getJSONArray("result");
									List<ImageContainer> imglist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonArr.toString(),
													ImageContainer.class);
									Log.i("info", "imglist-" + imglist);
									String smalls = "";
									String larges = "";
									for (ImageContainer ic : imglist) {
										smalls += ic.getSmall().getId() + ",";
										larges += ic.getLarge().getId() + ",";
									}
									smallImgs = smalls.substring(0,
											smalls.length() - 1);
									largeImgs = larges.substring(0,
											larges.length() - 1);

									doAddNews();// 都成功后执行添加事件调用
								} else {
									Log.i("info", obj.toString());
									// Error replies may nest code and message inside
									// "exceptionInfo"; otherwise the top-level fields are shown.
									if (obj.has("exceptionInfo")) {
										obj = obj.getJSONObject("exceptionInfo");
									}
									showCustomToast(obj.optInt("code") + " : "
											+ obj.optString("message"));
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
	 * Hands the image ids, coordinates and description back with result code 1202, then closes the
	 * screen so the caller can continue.
	 */
	private void doAddNews() {
		Intent intent2 = new Intent();
		intent2.putExtra("smallImgs", smallImgs);
		intent2.putExtra("largeImgs", largeImgs);
		intent2.putExtra("longitude", longitude);
		intent2.putExtra("latitude", latitude);
		intent2.putExtra("des", getEtText(R.id.news_add_et_content));
		setResult(1202, intent2);
		finish();
	}
	
	private void initLocation() {
		// The listener is registered before the request starts, so the first callback is not
		// missed.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}

	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			// Only location types 61 and 161 update the coordinates; any other type leaves the
			// last values, which keeps submit blocked if no fix was ever accepted.
			if (location.getLocType() == 61 || location.getLocType() == 161) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			}
		}
	}
}

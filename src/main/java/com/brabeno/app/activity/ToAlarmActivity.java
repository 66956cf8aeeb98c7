/*
 * Builds an emergency-report form: the user picks an alarm type, confirms a located or picked
 * address, writes a description of up to 1000 characters, records one voice clip by
 * press-and-hold, and attaches up to four photos and one video. Submitting runs a fixed chain of
 * uploads: voice, then images, then video, then a JSON create request. Each stage writes the ids
 * returned by the server into the shared alarm object and starts the next stage only on a 200
 * code. The image form body is built on a worker thread and handed back to the main thread through
 * mHandler2. Picked media live in the static Bimp.photos and Bimp.videos lists, which both grid
 * adapters read, so cleanCache must empty them before the screen closes.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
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
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.App.YDTLocationListener;
import com.brabeno.app.R;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class ToAlarmActivity extends NormalActivity implements
		OnClickListener, YDTLocationListener {

	//视频，语音录制的宏变量
	private static final int MEDIA_TYPE_VIDEO = 1;
	private static final int MEDIA_TYPE_PHOTO = 0;
	private static final int REQUEST_MEDIA = 100;
	/**
	 * Limit in seconds; mHandler compares the tick counter to it and stops recording after the
	 * 30th tick.
	 */
	private static final int MAX_RECORD_DURATION = 30;
	/**
	 * Cap used by getView to hide the add tile once the photo list is full; onActivityResult
	 * applies the same cap with the literal 4.
	 */
	private static final int MAX_PHOTO = 4;
	/**
	 * Video counterpart of MAX_PHOTO; onActivityResult enforces it with the literal 1.
	 */
	private static final int MAX_VIDEO = 1;
	
	private ImageButton alarmTypeButton;
	private TextView alarmAddress;
	private ImageButton addressButton;
	private TextView alarmCity;
	private EditText alarmDesEdit;//描述的文本编辑框
	private TextView playAudioButton;
	private Button recordAudioButton;
	private GridView photoGridView;
	private GridView videoGridView;
	private TextView uploadButton;
	private Context mContext;
	private Spinner alarmTypeSpinner;
	private ProgressDialog progressDialog;

	/**
	 * Used only by lightOn to create the screen wake lock held while recording.
	 */
	private PowerManager pm;
	/**
	 * 当前定位经纬度
	 */
	private double longitude = 0.0;
	/**
	 * Both coordinates stay 0.0 until getLocation or the address picker result fills them.
	 */
	private double latitude = 0.0;
	/**
	 * City, province, district and street come from the location callback or the address picker
	 * and are joined into the saved address.
	 */
	private String city;
	private String province;
	private String district;
	private String street;
	
	
	/**
	 * Index into the spinner list, which follows the order the config rows were returned in; it is
	 * sent unchanged as the alarm type.
	 */
	private int type = 0;//报警的类型，即下拉框所选位置
	
	/**
	 * Non-null only while a recording timer is running; createUpTimer and upTimerCancel both test
	 * it.
	 */
	private Timer updateTimer;
	/**
	 * Message code the timer task posts and mHandler matches.
	 */
	private int UPDATE_TIME = 1;
	/**
	 * Counts whole seconds as timer ticks; startRecording resets it, and stopRecording uses it to
	 * decide whether to keep the file.
	 */
	private int recordeSeconds = 0;
	
	/**
	 * Held only while recording, between lightOn and lightOff.
	 */
	private PowerManager.WakeLock mWakeLock;
	private MediaRecorder mediaRecorder;
	/**
	 * Fixed output file of the current recording, or null when there is none; deleting or
	 * discarding a recording sets it back to null.
	 */
	private File audioFile;
	
	private GridAdapter photoAdapter;
	private GridAdapter videoAdapter;
	private TextView tv_wordCount;
	/**
	 * Holds the size text of the last video in Bimp.videos and is shown in the submit
	 * confirmation.
	 */
	private String videoSize;
	/**
	 * Base name of the temporary video thumbnail; upLoadVideo builds its path as FileUtils.SDPATH
	 * + name + ".JPEG" and deletes it after the request ends.
	 */
	private final String VIDEO_THUM_IMG_NAME = "videothum";

	/**
	 * Filled stage by stage (voice, image and video ids, then form fields) and serialized in
	 * upLoadOther.
	 */
	private Alarm alarm = new Alarm();
	
	
	/**
	 * Runs on the main thread; the Timer thread posts UPDATE_TIME once a second. Each tick bumps
	 * the counter and shows it as a label such as "12'". When the counter reaches 30 the recording
	 * is stopped automatically.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == UPDATE_TIME) {
				recordeSeconds++;
				playAudioButton.setText(recordeSeconds+"'");
				playAudioButton.setVisibility(View.VISIBLE);
				if(recordeSeconds==MAX_RECORD_DURATION){
					stopRecording();
				}
			}
		};
	};
	/**
	 * Receives the form body that getMultipartEntity builds on a worker thread. It closes the
	 * progress dialog opened by showProcess and starts the image upload on the main thread, where
	 * the HTTP callbacks touch views.
	 */
	private Handler mHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_alarm_layout);
		mContext = this;

		// The power service is needed later for the wake lock that keeps the screen bright during
		// recording.
		pm = (PowerManager) getSystemService(POWER_SERVICE);

		initTitle();
		initViews();
		
		// Location starts after initViews because getLocation writes into the address labels.
		initLocation();
	}
	
	
	private void initTitle() {
		// Both the title-bar back button and the title are looked up by id; clicks on the back
		// button go to onClick, which discards the draft and closes.
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我要报急");

		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
		leftButton.setOnClickListener(this);
	}

	private void initViews() {
		alarmTypeSpinner = (Spinner)findViewById(R.id.alarm_type_spinner);
		//从数据库中查找相信的数据
		String[] alarmtypes = new String[0];
		// Reads the config rows with model "1" and uses each row's value as one spinner label, in
		// the order returned.
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,
				"model", "1", "orderNum", false);
		if(dics!=null&&dics.size()>0){
			int len =  dics.size();
			alarmtypes = new String[len];
			for(int i=0;i<dics.size();i++){
				ConfigDetail cd = dics.get(i);
				alarmtypes[i] = cd.getValue();
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
        		alarmtypes);
		alarmTypeSpinner.setAdapter(adapter);
		alarmTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				type = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		alarmTypeButton = (ImageButton) findViewById(R.id.alarm_type_button);
		alarmAddress = (TextView) findViewById(R.id.address_text);
		alarmCity = (TextView) findViewById(R.id.city_text);
		addressButton = (ImageButton) findViewById(R.id.address_button);
		
		alarmAddress.setText("正在定位");
		alarmCity.setText("");
		
		alarmAddress.setOnClickListener(this);
		alarmCity.setOnClickListener(this);
		addressButton.setOnClickListener(this);
		
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		alarmDesEdit = (EditText) findViewById(R.id.alarm_des_edit);
		alarmDesEdit.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 触摸时禁止父布局拦截事件，使输入框内容可以滚动
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false lets the EditText still handle the touch for cursor placement
				// and scrolling.
				return false;
			}
		});
		//计算有多少字的操作
		alarmDesEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts raw characters, including surrounding spaces; for example 1005 characters
				// shows "(1005/1000)" in red. The submit check counts only the trimmed text.
				int count = s.toString().length();
				if (count > 1000) {
					tv_wordCount.setTextColor(Color.RED);
				} else {
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("(" + count + "/1000)");
			}
		});
		
		playAudioButton = (TextView) findViewById(R.id.play_audio_button);
		recordAudioButton = (Button) findViewById(R.id.record_audio_button);
		// Press starts a recording and release stops it; see VoiceTouch.
		recordAudioButton.setOnTouchListener(new VoiceTouch());
		playAudioButton.setOnClickListener(this);
		// A long press on the recording label opens a popup whose only action deletes the
		// recording.
		playAudioButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDeleteAndReportButton(playAudioButton);
				return true;
			}
		});
		
		//设置 视频，照片操作
		photoGridView = (GridView) findViewById(R.id.photo_gridview);
		initGridView(photoGridView);
		videoGridView = (GridView) findViewById(R.id.video_gridview);
		initGridView(videoGridView);
		
		
		uploadButton = (TextView) findViewById(R.id.upload_button);
		uploadButton.setOnClickListener(this);
		
		// One non-cancelable dialog is shared by every upload stage. Each stage resets its
		// message, shows it on start and dismisses it when done.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
	}
	
	/**
	 * 定位的初始化方法
	 */
	private void initLocation() {
		// The listener is registered before location starts so the first fix reaches getLocation.
		App.getInstance().setYDTLocationListener(this);
		// 开启定位
		App.getInstance().startGetCurrentLocation(this);
	}
	
	/**
	 * Picks the adapter by the grid's view id and gives both grids the same click handling. The
	 * cell whose index equals the list size is the add tile; tapping it opens the media picker
	 * with REQUEST_MEDIA. Both grids share that request code, and onActivityResult tells them
	 * apart by the type of the first returned item.
	 */
	private void initGridView(GridView mGridView){
		if(mGridView.getId()==R.id.photo_gridview){
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			photoAdapter = new GridAdapter(this);
			photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
			photoAdapter.notifyDataSetChanged();
			mGridView.setAdapter(photoAdapter);
		}else if(mGridView.getId()==R.id.video_gridview){
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			videoAdapter = new GridAdapter(this);
			videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
			videoAdapter.notifyDataSetChanged();
			mGridView.setAdapter(videoAdapter);
		}
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(parent.getId()==R.id.photo_gridview){
					// With 2 photos, cells 0 and 1 show thumbnails and cell 2 is the add tile, so
					// only position 2 opens the picker.
					if (position == Bimp.photos.size()) {
						// The picker allows 4 items whatever is already selected; onActivityResult
						// drops anything beyond the total cap.
						MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
								.setMaxCount(4).build();
						if (options != null) {
							MediaPickerActivity.open(ToAlarmActivity.this, REQUEST_MEDIA, options);
						}
					}
				}else if(parent.getId()==R.id.video_gridview){
					if (position == Bimp.videos.size()) {
						// Video picking is limited to one clip of at most 15 seconds.
						MediaOptions.Builder builder = new MediaOptions.Builder();
						MediaOptions options =  builder.selectVideo()
								.setMaxVideoDuration(15 * 1000)
								.canSelectMultiVideo(false)
								.build();
						if (options != null) {
							MediaPickerActivity.open(ToAlarmActivity.this, REQUEST_MEDIA, options);
						}
					}
				}
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both back controls discard the picked media and the recording before closing.
		case com.brabeno.app.sxsfdx.R.id.left_button:
		case R.id.title_lefttext:
			cleanCache();
			finish();
			break;
		case R.id.play_audio_button://播放语音，暂停语音
			
			// This is a toggle for the recorded file. If the player is playing this file it
			// pauses, and if it is paused on this file it resumes. Otherwise it starts from the
			// beginning, with the tag holding the duration label, such as "12'", that the player
			// shows on the button.
			if (PlayerTool.getInatance().isPlaying()&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
				PlayerTool.getInatance().pause();
			} else if(PlayerTool.getInatance().isPause()&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
				PlayerTool.getInatance().setProgressText(playAudioButton);
				PlayerTool.getInatance().continuePlay();
			}else{
				playAudioButton.setTag(recordeSeconds+"'");
				PlayerTool.getInatance().setProgressText(playAudioButton);
				PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
			}
			
			break;
		case R.id.address_text:
		case R.id.city_text:
		case R.id.address_button:
			// Passes the current location to the address picker; the result comes back to
			// onActivityResult with request code 0.
			Intent intent = new Intent(this, PickerToAlarmAddressActivity.class);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("city", city);
			intent.putExtra("province", province);
			intent.putExtra("district", district);
			intent.putExtra("street", street);
			startActivityForResult(intent, 0);
			break;
		case R.id.upload_button:
			// Uses the trimmed length; for example 1003 characters shows a toast saying it is 3
			// over, and nothing is uploaded.
			if(!TextUtils.isEmpty(alarmDesEdit.getText().toString().trim())&&(alarmDesEdit.getText().toString().trim().length()>1000)){
				showCustomToast("警情描述最多1000字哦^_^，您已超出" + (alarmDesEdit.getText().toString().trim().length() - 1000) + "字~");
				return;
			}
			// Only when a video is attached does the user confirm its size first. The negative
			// button carries the confirm label and starts the upload, and the positive button
			// carries the cancel label and just closes the dialog.
			if (Bimp.videos.size()>0) {
				for(int i=0;i<Bimp.videos.size();i++){
					videoSize = FileUtils.getFileSize(Bimp.videos.get(i).getPathOrigin(mContext));
				}
				Dialog alertDialog = new AlertDialog.Builder(this).
						setTitle("温馨提示").
						setMessage("提交内容中含有"+videoSize+"的视频信息，是否确认").
						setIcon(R.drawable.ic_launcher).
						setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								upLoadAudio();
							}
						}).
						setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).
						create();
				alertDialog.show();
			}else {
				upLoadAudio();
			}

			break;
		}
	}
	/**
	 * Runs on a worker thread because every photo is decoded and resized here. Each photo is
	 * scaled to at most twice the screen size, compressed to bytes and added as an "images" part
	 * named by its file name; a photo that throws IOException is skipped. The user and token
	 * fields fall back to "0" when null. The finished body is posted as message 100 to mHandler2,
	 * so the network call starts on the main thread.
	 */
	private void getMultipartEntity() {
		try {
			// 添加图片
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(),
							dm.widthPixels * 2, dm.heightPixels * 2);
					String path = Bimp.photos.get(i).getPathOrigin(context);
					// Keeps the text after the last slash, for example "/DCIM/a.jpg" becomes
					// "a.jpg".
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			
			Message message = new Message();
			message.obj = reqEntity;
			message.what = 100;
			mHandler2.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First stage of the submit chain. With a recording, the file is posted as "voices"; on code
	 * 200 the returned ids become the alarm's voiceUrl and the image body is built on a worker
	 * thread. Without a recording the chain skips straight to building the image body. Any other
	 * code shows the server message and stops the chain, and a transport failure shows a toast.
	 */
	private void upLoadAudio(){
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if (audioFile != null) {
			try {
				reqEntity.addPart("voices", new FileBody(audioFile));
				reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://social.example:8088/media/upload/voice",
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传音频");
							progressDialog.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// Percentage from bytes sent, for example 512 of 2048 gives 25%;
								// both branches produce the same text.
								progressDialog.setMessage("音频上传进度: " + (int) ((((float) current) / total) *100) + "%");
							} else {
								progressDialog.setMessage("音频上传进度: " + (int) ((((float) current) / total) *100) + "%");
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									JSONArray jsonArray = obj.getJSONArray("result");
									// For example, a result of two objects with ids "a" and "b" is
									// stored as "a,b,".
									String ids = getUploadResultIds(jsonArray);
									//把返回语音的id 设置到alarm中
									alarm.setVoiceUrl(ids);
									showProcess();
									new Thread(){
										public void run() {
											getMultipartEntity();
										}
									}.start();
								} else {
									ToastUtil.showL(mContext, obj.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							ToastUtil.showS(mContext, "音频上传失败");
						}
					});
		} else {
			showProcess();
			//没有音频，就直接上传图片。
			new Thread(){
				public void run() {
					getMultipartEntity();
				}
			}.start();
		}
	}

	/**
	 * 上传图片
	 * @param reqEntity
	 */
	private void upLoadImage(MultipartEntity reqEntity) {
		//获取要上传的图片Entity
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer largeId = new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		if (Bimp.photos.size() > 0) {
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://social.example:8088/media/upload/image",
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传图片");
							progressDialog.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								progressDialog.setMessage("图片上传进度: " + (int) ((((float) current) / total) * 100) + "%");
							} else {
								progressDialog.setMessage("图片上传进度: " + (int) ((((float) current) / total) * 100)	+ "%");
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
									for (ImageContainer container : containers) {
										smallId.append(container.getSmall().getId() + ",");
										largeId.append(container.getLarge().getId() + ",");
									}
									alarm.setSmallImageUrl(smallId.toString());
									alarm.setLargeImageUrl(largeId.toString());
									upLoadVideo();//继续上传视频
								} else {
									ToastUtil.showL(mContext, obj.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							ToastUtil.showS(mContext, "图片上传失败");
						}
					});
		} else {
			upLoadVideo();//继续上传视频
		}
	}

	/**
	 * Third stage. Each video is added as a "videos" part together with a thumbnail taken from it,
	 * saved under the fixed thumbnail name and added as a "smalls" part. The thumbnail file is
	 * deleted on both success and failure. On code 200 the returned video ids and thumbnail ids
	 * are stored, each followed by a comma, and the final request starts.
	 */
	private void upLoadVideo(){
		//获取要上传的视频
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer videoId = new StringBuffer("");
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.videos.size()>0){
			for (int i = 0; i < Bimp.videos.size(); i++) {
				reqEntity.addPart("videos",new FileBody(new File(Bimp.videos.get(i).getPathOrigin(mContext))));
				// Saving and then reading back one fixed file name assumes a single video per
				// submit, which the picker and the cap of 1 provide.
				FileUtils.saveBitmap(AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(mContext)), VIDEO_THUM_IMG_NAME);
				reqEntity.addPart("smalls",new FileBody(new File(FileUtils.SDPATH+VIDEO_THUM_IMG_NAME+".JPEG")));
			}

			try {
				reqEntity.addPart("userId",new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://social.example:8088/media/upload/video",
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传视频");
							progressDialog.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								progressDialog.setMessage("视频上传进度: " + (int) ((((float) current) / total)*100) + "%");
							} else {
								progressDialog.setMessage("视频上传进度: " + (int) ((((float) current) / total) * 100) + "%");
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							FileUtils.delFile(VIDEO_THUM_IMG_NAME+".JPEG");
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									List<Video> videos = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), Video.class);
									for (Video video : videos) {
										smallId.append(video.getSmall().getId() + ",");
										videoId.append(video.getVideo().getId() + ",");
									}
									alarm.setVideoUrl(videoId.toString());
									alarm.setVideoImageUrl(smallId.toString());
									upLoadOther();
								} else {
									ToastUtil.showL(mContext, obj.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							FileUtils.delFile(VIDEO_THUM_IMG_NAME+".JPEG");
							progressDialog.dismiss();
							ToastUtil.showS(mContext, "视频上传失败");
						}
					});
		}else {
			upLoadOther();
		}
	}
	/**
	 * Final stage. It copies the user id, spinner type, trimmed description, address and
	 * coordinates into the alarm and posts it as UTF-8 JSON, with tokenId as a query parameter. On
	 * code 200 it clears the draft, returns RESULT_OK with "ismine" set to true, and closes the
	 * screen. Any other code shows the server message and keeps the form open.
	 */
	private void upLoadOther(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		alarm.setUserId(AppConstants.USERINFO.getId());
		alarm.setType(type);
		alarm.setDescription(alarmDesEdit.getText().toString().trim().isEmpty()?"":alarmDesEdit.getText().toString().trim());
		// Province is left out. A null part becomes the text "null" through Java string
		// concatenation.
		alarm.setAddress(city+district+street);
		alarm.setLatitude(latitude);
		alarm.setLongitude(longitude);
		try {
			String json = JSONBuilder.getBuilder().toJson(alarm);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"http://social.example:8080/api/social/alarm/create",params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						progressDialog.setMessage("上传信息");
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								ToastUtil.showS(mContext, "上传成功");
								cleanCache();
								Intent intent = new Intent();
								intent.putExtra("ismine", true);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								ToastUtil.showL(mContext, obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						ToastUtil.showS(mContext, "上传失败");
					}
				});
	}
	//把上传后的语音ID 转到字符串中
	private String getUploadResultIds(JSONArray jsonArray) {
		StringBuffer buffer = new StringBuffer("");
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				String id = jsonArray.getJSONObject(i).getString("id");
				buffer.append(id + ",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffer.toString();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog alertDialog = new AlertDialog.Builder(this).
					setTitle("确定退出编辑").
					setMessage("退出编辑后内容将被清空").
					setIcon(R.drawable.ic_launcher).
					setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cleanCache();//清空录音，照片，视频
							finish();
						}
					}).
					setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).
					create();
			alertDialog.show();
			return true;
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 录制音频
	 */
	private void recordAudio() {
		try {
			Log.i("开始录音","开始录音");
			// 首先创建输出的文件
			String saveDir = ToolHelper.getSDCardDir() + File.separator + "AppAudio"+File.separator;
			String audioName = "audio.mp4";
			// 目录不存在则进行创建
			File file = new File(saveDir);
			if (!file.exists())
				file.mkdirs();
			// 创建文件
			audioFile = new File(saveDir, audioName);
			// 文件存在则进行删除
			if (audioFile.exists()) {
				audioFile.delete();
			}
			audioFile.createNewFile();
			// 使用MediaRecorder
			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			if (audioFile != null) {
				audioFile.delete();
				audioFile = null;
			}
		}
	}
	/**
	 * 开始录音
	 */
	private void startRecording(String savePath) {
		try {
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			mediaRecorder = new MediaRecorder();
			/* 设置音频来源 */
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 必须要先设置输出格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 设置音频的编码
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(savePath);

			mediaRecorder.prepare();
			mediaRecorder.start();

			createUpTimer();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 停止录音
	 */
	private void stopRecording() {
		/**
		 * 防止mediaRecorder为null，stop一个空的mediaRecorder报错
		 */

		if (mediaRecorder != null) {
			Log.i("停止录音","停止录音");
			if (recordeSeconds > 0) {
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
			} else {
				mediaRecorder.release();
				mediaRecorder = null;
				playAudioButton.setVisibility(View.GONE);
				playAudioButton.setText("");
				if(audioFile !=null){
					audioFile.delete();
					audioFile = null;
				}
			}

			upTimerCancel();//清空定时器
			recordAudioButton.setText("长按重新录音");
		}
	}

	/**
	 * 设置更新时间的计时器
	 */
	private void createUpTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
			UpTimerTask timerTask = new UpTimerTask();
			updateTimer.schedule(timerTask, 1000, 1000);
			lightOn();
		}
	}
	/**
	 * 清空定时器
	 */
	private void upTimerCancel() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}
	/**
	 * 开始亮屏
	 */
	private void lightOn() {
		if (mWakeLock == null) {
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "bright");
			mWakeLock.acquire();
		}
	}
	/**
	 * 暂停亮屏
	 */
	private void lightOff() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	
	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			city = location.getCity();
			province = location.getProvince();
			district = location.getDistrict();
			street = location.getStreet();
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			alarmAddress.setText(street);
			alarmCity.setText(province+city+district);
		}
	}
	
	/**
	 * Request 0 comes from the address picker, which returns no province, so the earlier province
	 * is kept. For media, the first item's type decides which list receives the batch. Items
	 * beyond the cap are skipped with a toast each; for example, with 3 photos, picking 2 adds one
	 * and shows one toast.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
			city = data.getStringExtra("city");
			district = data.getStringExtra("district");
			street = data.getStringExtra("street");
			alarmCity.setText(city+district);
			alarmAddress.setText(street);
		} else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				if (mMediaSelectedList.get(0).isPhoto()) {
					for (MediaItem mediaItem : mMediaSelectedList) {
						if(Bimp.photos.size()<4){
							Bimp.photos.add(mediaItem);
						}else {
							ToastUtil.showL(mContext,"图片最多选择4个");
						}
					}
					photoAdapter.setMediaType(0);
					photoAdapter.notifyDataSetChanged();
				}

				if(mMediaSelectedList.get(0).isVideo()){
					for(MediaItem mediaItem : mMediaSelectedList){
						if(Bimp.videos.size()<1){
							Bimp.videos.add(mediaItem);
						}else {
							ToastUtil.showL(mContext,"视频最多选择1个");
						}
					}
					videoAdapter.setMediaType(1);
					videoAdapter.notifyDataSetChanged();
				}
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}


	
	/**
	 * Bimp's lists are static and outlive this screen, so they are emptied here before each
	 * finish; otherwise the next report would start with the old media. The recording file is
	 * deleted as well.
	 */
	private void cleanCache() {
		if(Bimp.photos.size()>0) Bimp.photos.clear();
		if(Bimp.videos.size()>0) Bimp.videos.clear();
		
		if(audioFile!=null) {
			audioFile.delete();
			audioFile = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reuses a shared menu layout and hides every entry except delete. The popup is focusable and
	 * closes on outside touches, shown 50 px right of and 210 px above the anchor's drop-down
	 * spot. A freshly created window is never already showing, so the show branch is the one
	 * taken. Delete removes the recording file and hides its label.
	 */
	private void showDeleteAndReportButton(View asDroDown) {
		View titlePopupView =  LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		titlePopupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) titlePopupView.findViewById(R.id.share_button);
		TextView delButton = (TextView) titlePopupView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) titlePopupView.findViewById(R.id.report_button);
		TextView add_black_button = (TextView) titlePopupView.findViewById(R.id.add_black_button);
		View dividerView = titlePopupView.findViewById(R.id.divider_share_line);
		View dividerView2 = titlePopupView.findViewById(R.id.divider_line);
		View dividerView3 = titlePopupView.findViewById(R.id.divider_report_line);
		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		add_black_button.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		dividerView2.setVisibility(View.GONE);
		dividerView3.setVisibility(View.GONE);

		final PopupWindow mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so outside touches can dismiss the popup, which some older
		// Android versions need.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(asDroDown, 50,-210);
		} else {
			mPopupWindow.dismiss();
		}

        delButton.setVisibility(View.VISIBLE);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(audioFile!=null){
                    audioFile.delete();
                    audioFile = null;
                    playAudioButton.setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
	}

	/**
	 * Press checks the microphone permission first, then storage; if either is missing a
	 * permission dialog is shown and nothing is recorded. Release or a cancelled touch stops
	 * recording. Returning true keeps the later UP and CANCEL events coming to this listener.
	 */
	class VoiceTouch implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
				//按下
				case MotionEvent.ACTION_DOWN:
					if (!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.RECORD_AUDIO)) {
						AudioPermissionUtils.showDialog(mContext);
					} else {
						if(!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
							AudioPermissionUtils.showStrongPermissionDialog(mContext);
						}else {
							recordAudio();
						}
					}
					break;
				//抬起
				case MotionEvent.ACTION_UP:
					stopRecording();
					break;
				//触摸被取消
				case MotionEvent.ACTION_CANCEL:
                    Log.i("record_test","权限影响录音录音");
					stopRecording();
					break;
				default:
					break;
			}
			return true;
		}
	}
	
	/**
	 * Runs on the Timer's thread, so it only posts a message and leaves view updates to mHandler.
	 */
	class UpTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
	}

	/**
	 * Shows Bimp.photos or Bimp.videos depending on mediaType, plus one trailing add tile, so the
	 * count is the list size plus one. For example, 4 photos give 5 cells, the last of which
	 * getView hides.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int mediaType = 0;
		

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		public void setMediaType(int mediaType){
			this.mediaType = mediaType;
		}
		
		public int getMediaType() {
			return mediaType;
		}

		public int getCount() {
			Log.i("count", mediaType==0?
					""+(Bimp.photos.size() + 1):
					""+(Bimp.videos.size()+1));
			
			return mediaType==0?
					Bimp.photos.size() + 1:
						Bimp.videos.size()+1;
		}

		public Object getItem(int position) {
			Log.i("getItem", "" + position);
			return mediaType==0?
					Bimp.photos.get(position):Bimp.videos.get(position);
		}

		public long getItemId(int position) {
			Log.i("getItemId", "" + position);
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated every time instead of reusing convertView, so each delete
			// listener holds the position of the cell it was built for.
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.item_grida_image);

			holder.videoPlayBtn = (ImageButton)convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton)convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
			// Removing by position and refreshing the grid rebuilds every cell, so the positions
			// the listeners hold match the list again.
			holder.deletePhotoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.photos.remove(position);
					ToAlarmActivity.this.photoAdapter.notifyDataSetChanged();
				}
			});
			holder.deleteVideoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.videos.remove(position);
					ToAlarmActivity.this.videoAdapter.notifyDataSetChanged();
				}
			});
			convertView.setTag(holder);
			
			if(mediaType==MEDIA_TYPE_PHOTO){
				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					// When the list is full the add tile sits at index 4 and is hidden, so nothing
					// more can be picked; the video grid does the same at index 1.
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageAware imageAware = new ImageViewAware(holder.image,false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(),
							imageAware,App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}else if(mediaType ==MEDIA_TYPE_VIDEO){
				
				if(position == Bimp.videos.size()){
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deleteVideoBtn.setVisibility(View.GONE);
					holder.videoPlayBtn.setVisibility(View.GONE);
					
					if(position == MAX_VIDEO){
						holder.image.setVisibility(View.GONE);
					}
				}else {
					// The thumbnail is loaded from the item's original URI through the app-wide
					// image loader options; the play and delete buttons show only on real items,
					// not on the add tile.
					ImageAware imageAware = new ImageViewAware(holder.image,false);
					ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(),
							imageAware,App.getImageLoaderDisplayOpition());
					holder.deleteVideoBtn.setVisibility(View.VISIBLE);
					holder.videoPlayBtn.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		/**
		 * Holds one cell's views; it is stored as the cell's tag, but getView builds a new holder
		 * for every cell.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}
	}

}

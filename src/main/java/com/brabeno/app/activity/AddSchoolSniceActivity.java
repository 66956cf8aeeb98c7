/*
 * Lets a user add a campus scenic spot: choose a spot type from a server list, enter a name and
 * description, attach up to nine photos and hold a button to record a voice clip of up to thirty
 * seconds, then submit. Submitting runs a chain of requests. The voice file is posted first if one
 * exists; photos are then resized and packed on a worker thread and posted; finally the spot
 * record, carrying the returned voice and image ids, is posted as JSON. Each stage starts the next
 * only from its success callback, so a failure at any stage ends the chain with a toast. Chosen
 * photos live in the static Bimp.photos list, which the grid adapter reads and cleanCache empties
 * on exit or success. Recording is timed by a one-second Timer whose ticks reach the main thread
 * through a Handler, which counts seconds, updates the play button and stops recording at the
 * limit.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.schoolguide.ChooseSchoolGuideTypeActivity;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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

/**
 * Reads an optional spot name, coordinates, college id and college name from intent extras. It
 * builds one CampusTour from them and from the form, and that object is filled in across the
 * upload stages.
 */
public class AddSchoolSniceActivity extends NormalActivity implements OnClickListener{
	
	private TextView coolegeNameText;
	private EditText campusNameText;
	private EditText contentEdit;
	private Button recordButton;
	private TextView playButton;
	private TextView submitButton;
	
	
	private Context mContext;
	/**
	 * Message code the timer task posts to mHandler once per elapsed second of recording.
	 */
	private int UPDATE_TIME = 1;
	/**
	 * Whole seconds recorded so far. It is reset to zero at each new recording, and a value of
	 * zero at stop means the clip is thrown away.
	 */
	private int recordeSeconds =0;
	/**
	 * Number of seconds after which the tick handler stops recording by itself.
	 */
	private static final int MAX_RECORD_DURATION = 30;
	private MediaRecorder mediaRecorder;
	/**
	 * Fixed output file of the current recording. A null value makes upLoadAudio skip the voice
	 * stage.
	 */
	private File audioFile;
	private Timer updateTimer;
	
	private WarpGridView photo_gridview;//图片列表显示
	private GridAdapter photoAdapter;
	/**
	 * Photo cap. The grid shows one extra add cell after the photos, and that cell's image is
	 * hidden once nine photos are chosen.
	 */
	private static final int MAX_PHOTO = 9;//最大照片选择
	
	
	private PowerManager pm;  
    private WakeLock mWakeLock;
    private MusicPlayer player;
    /** Request code to show executes media activity screen */
    private static final int REQUEST_MEDIA = 100;
    
    private ProgressDialog progressDialog;
    
    private String collegeId;
    private String collegeName;
    private String campusName;
    private String desContent;
    
    private TextView type_name_tv;
	private ImageButton type_button;
	private ImageView type_icon;
    
    private static final int MEDIA_TYPE_PHOTO = 0;
	/**
	 * Collects the spot fields: coordinates and college here, voice ids, image ids and form text
	 * during upload.
	 */
	private CampusTour campusTour = new CampusTour();
	
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_school_snicelayout);
		mContext = this;
		
		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);  
		Intent intent = getIntent();
		campusName = intent.getStringExtra("name");
		// Missing coordinate extras default to 0.
		double latitude = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude", 0);
		collegeId = intent.getStringExtra("collegeId");
		collegeName = intent.getStringExtra("collegeName");
		
		campusTour.setName(campusName);
		campusTour.setLatitude(latitude);
		campusTour.setLongitude(longitude);
		campusTour.setCollegeId(collegeId);
		
		initTitle();
		initViews();
	}
	
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		TextView title= (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("添加景点");
		title.setTextColor(this.getResources().getColor(R.color.white));
		title.setTextSize(22.0F);

	}

	
	@SuppressLint("SimpleDateFormat") private void initViews(){
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		photo_gridview.setSelector(new ColorDrawable(0));
		photoAdapter = new GridAdapter(this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only the trailing add cell, whose position equals the photo count, opens
						// the picker, and only while under the cap. The picker is limited to the
						// free slots; for example, with 6 photos chosen it allows 3 more.
						if (position == Bimp.photos.size()) {
							if (Bimp.photos.size() < MAX_PHOTO) {
								MediaOptions options = new MediaOptions.Builder()
										.canSelectMultiPhoto(true) // option select multi photo
										.setMaxCount(MAX_PHOTO - Bimp.photos.size())
										.build();

								// open MediaPickerActivity
								if (options != null) {
									MediaPickerActivity.open(AddSchoolSniceActivity.this, REQUEST_MEDIA, options);
								}
							}
						}
					}

				});
		
		coolegeNameText = (TextView) findViewById(R.id.address_text);
		// Without a college id from the intent, the user's own college id is used, both for the
		// label and for the later type lookup.
		if(collegeId!=null&&!"".equals(collegeId)){
		coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext, collegeId));
		}else{
			collegeId=AppConstants.USERINFO.getCollegeId();
			coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.USERINFO.getCollegeId()));
		}
		campusNameText = (EditText)findViewById(R.id.school_snice_name);
		campusNameText.setText(campusName);
		contentEdit = (EditText) findViewById(R.id.alarm_des_edit);
		recordButton = (Button) findViewById(R.id.record_audio_button);
		// Recording is press-and-hold: touch down starts it, and release or cancel stops it.
		recordButton.setOnTouchListener(new VoiceTouch());
		playButton   = (TextView) findViewById(R.id.play_audio_button);
		submitButton = (TextView) findViewById(R.id.upload_button);
		playButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// Not cancelable, so the dialog cannot be dismissed by the user while an upload stage is
		// shown.
		progressDialog = new ProgressDialog(mContext);//显示进度
		progressDialog.setCancelable(false);
		
		// A long press on the play button opens a popup offering to delete the recorded clip.
		playButton.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDeleteAndReportButton(playButton);
				return true;
			}
		});
		
		type_name_tv=(TextView) findViewById(R.id.type_name_tv);
		type_button=(ImageButton) findViewById(R.id.type_button);
		type_icon=(ImageView) findViewById(R.id.type_icon);
		type_name_tv.setOnClickListener(this);
		type_button.setOnClickListener(this);
		type_icon.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			cleanCache();
			finish();
			break;
		case R.id.type_name_tv:
		case R.id.type_button:
		case R.id.type_icon:
			getCollegeMapType();
			break;
		case R.id.play_audio_button:
			// Toggles playback of the recorded file through the shared PlayerTool. It pauses if
			// that file is playing and resumes if that file is paused. Otherwise it starts from
			// the beginning with the recorded length as the button tag, e.g. "12'" for twelve
			// seconds.
			if (PlayerTool.getInatance().isPlaying()&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath() )) {
				PlayerTool.getInatance().pause();
			}else if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
				PlayerTool.getInatance().setProgressText( playButton);
				PlayerTool.getInatance().continuePlay();

			} else {
				playButton.setTag(recordeSeconds + "'");
				PlayerTool.getInatance().setProgressText( playButton);
				PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
			}
			break;
		case R.id.upload_button:
			//点击提交
			desContent = contentEdit.getText().toString();
			campusName = campusNameText.getText().toString();
			if(type_name_tv.getTag()==null){
				ToastUtil.showS(mContext, "亲，请选择合适的景点类型");
			}else if(campusName==null||campusName.equals("")){
				ToastUtil.showS(mContext, "亲，为您的美景签个名吧");
			}else if(desContent==null||desContent.equals("")){
				ToastUtil.showS(mContext, "您还没有填写内容描述哦");
			}else{
				//验证字数，上传照片，音频，上传其他信息
				if(desContent.length()>5000){
					ToastUtil.showS(mContext, "字数超过5000字，请修改");
				}else{
				 upLoadAudio();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks before leaving. The negative slot carries the confirm label and clears
			// photos and the recording before finishing. The positive slot carries the cancel
			// label and only dismisses. The photo list is static, so clearing it keeps these
			// photos out of the next visit.
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("确定退出编辑")
					.setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							cleanCache();
							finish();
						}
					})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();

			alertDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picked photos are appended until the cap, and each item beyond it shows a toast instead.
		// Only the first item's isPhoto decides whether the list is treated as photos.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = null;
			mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				if (mMediaSelectedList.get(0).isPhoto()) {
					//do your job with selected image or video items
					for(MediaItem mediaItem:mMediaSelectedList) {
						if (Bimp.photos.size() < MAX_PHOTO) {
							Bimp.photos.add(mediaItem);
						} else {
							ToastUtil.showL(mContext, "图片最多选择" + MAX_PHOTO + "个");
						}
					}
					photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
					photoAdapter.notifyDataSetChanged();
				} 
				} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}else if(requestCode==1050&&resultCode==RESULT_OK){
			String typeIconUrl=data.getStringExtra("ManageTypeIcon");
			String typeId=data.getStringExtra("ManageTypeId");
			String typeName=data.getStringExtra("ManageTypeName");
			ImageLoader.getInstance().displayImage(typeIconUrl, type_icon, App.getImageLoaderDisplayOpition());
			type_icon.setVisibility(View.VISIBLE);
			type_name_tv.setText(typeName);
			type_name_tv.setTag(typeId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取景点类型
	 */
    private void getCollegeMapType(){
    	// Fetches spot types for the current college with the cache expiry set to 0, so each tap
    	// gets a fresh list. A non-empty list opens the chooser, and the progress indicator is
    	// stopped in both callbacks.
    	showProcess();
    	RequestParams params=HttpTools.getRequestParams();
    	params.addQueryStringParameter("collegeId", collegeId);
    	params.addQueryStringParameter("function", "1");
    	HttpUtils http=HttpTools.getHttpUtils();
    	http.configDefaultHttpCacheExpiry(0);
    	http.send(HttpMethod.GET, "http://social.campus.example:8080/api/social/compustours/type/getAll", params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result=responseInfo.result;
				try {
					final JSONObject object=new JSONObject(result);
					int code=object.getInt("code");
					if(code==200 ){
						// A code-200 reply without a body shows the no-types toast. A body that
						// parses to an empty list does nothing visible.
						if(object.has("body")){
						List<CampusTourType> campusTourTypeList=JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTourType.class);
						if(campusTourTypeList!=null&&campusTourTypeList.size()>0){
							Intent intent=new Intent(mContext, ChooseSchoolGuideTypeActivity.class);
							intent.putExtra("data", (Serializable)campusTourTypeList);
							startActivityForResult(intent, 1050);
						}
						}else{
							ToastUtil.showS(mContext, "没有可用的景点类型");
						}
					}else{
						ToastUtil.showS(mContext, "获取失败："+object.getInt("code"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext, "获取失败："+e.getMessage());
				}
				
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				stopProcess();
				ToastUtil.showS(mContext, "获取失败，请稍后再试");
			}
		});
    
    }
	
	
	private void recordAudio() {
		try {
			Log.i("开始录音", "开始录音");
			// Every recording goes to the same file name, and any earlier file is deleted first,
			// so only the latest clip exists.
			String saveDir = ToolHelper.getSDCardDir() + File.separator
					+ "TaiXueAudio" + File.separator;
			String audioName="taixue.mp4";
			File file = new File(saveDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			audioFile = new File(saveDir , audioName);
			if (audioFile.exists()) {
				audioFile.delete();
			}
			audioFile.createNewFile();
			startRecording(audioFile.getAbsolutePath());

		} catch (Exception e) {
			e.printStackTrace();
			if (audioFile != null) {
				audioFile.delete();
			}
		}
	}

	private void startRecording(String savePath) {
		try {
			// Zeroing the counter here lets stopRecording tell a fresh, untimed recording from a
			// kept one.
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			// MediaRecorder needs source, then format, then encoder and output path set before
			// prepare and start; another order throws IllegalStateException. A recorder left from
			// before is reset and reused rather than recreated.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(savePath);
			mediaRecorder.prepare();
			mediaRecorder.start();
			// The tick timer starts only after start succeeds, so counted seconds match real
			// recording.
			createUpTimer();
		} catch (IOException e) {// 录音出现问题后停掉定时器
			e.printStackTrace();
			// With the counter still zero, this stop path releases the recorder and deletes the
			// file.
			stopRecording();
		}
	}
	
	
	private void stopRecording() {
		if (mediaRecorder != null) {
			// 停止录音
			Log.i("停止录音", "停止录音");
			
			// The first tick comes one second after start, so a press shorter than that leaves
			// zero and the clip is dropped. For example, a 2.5 second hold gives two ticks and
			// keeps a "2'" clip. The recorder is nulled in both branches, so a later stop, such as
			// the release after the 30-second auto-stop, does nothing.
			if (recordeSeconds > 0) {
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
			} else {
				// 录音时间太短不保存
				mediaRecorder.release();
				mediaRecorder = null;
				playButton.setVisibility(View.GONE);
				playButton.setText("");
				if (audioFile != null) {
					audioFile.delete();
					audioFile = null;
				}
			}
			upTimerCancel();
			recordButton.setText("长按重新录音");
		}
	}
	
	class VoiceTouch implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// Stops playback from player, if it is playing, before a new recording begins.
				if (player!=null&&player.isPlaying()) {
					player.stopPlaying();
				}
				// 录音
				if (App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.RECORD_AUDIO) == false) {
					AudioPermissionUtils.showDialog(mContext);
				} else if (App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == false) {
					AudioPermissionUtils.showStrongPermissionDialog(mContext);
				} else {
					recordAudio();
				}
				break;
			case MotionEvent.ACTION_UP:
				stopRecording();
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.i("record_test", "权限影响录音录音");
				stopRecording();
				break;
			}
			// Returning true consumes the gesture, so the matching up and cancel events also reach
			// this listener.
			return true;
		}
		
	}
	
	
	/**
	 * Created while the activity is built on the main thread, so tick handling can update views;
	 * the Timer thread only posts messages.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == UPDATE_TIME){
				//更新录音的时间
				recordeSeconds++;
				playButton.setText(recordeSeconds + "'");
				playButton.setVisibility(View.VISIBLE);
				// On the thirtieth tick recording stops, which also cancels the timer, so no
				// further ticks arrive.
				if(recordeSeconds == MAX_RECORD_DURATION){
					stopRecording();
				}
			}
		}
	};
	
	class UpTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
	}
	private void createUpTimer() {
		//开始记时
		if (updateTimer == null) {
			updateTimer = new Timer();
			UpTimerTask timerTask = new UpTimerTask();
			// First tick after one second, then every second. The null guard keeps a single timer
			// running, and the screen lock is taken alongside it.
			updateTimer.schedule(timerTask, 1000, 1000);
			lightOn();
		}
	}
	
	private void upTimerCancel() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
			// The wake lock is released together with the timer, so the screen stays lit only
			// while recording.
			lightOff();
		}
	}
	
	private void lightOn() {
        if (mWakeLock == null) { 
            // A bright-screen lock keeps the display on during recording. The null check keeps at
            // most one held, and ON_AFTER_RELEASE restarts the screen timeout from release.
            mWakeLock= pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");  
            mWakeLock.acquire();  
        }  
    }
	
	private void lightOff() {
        if (mWakeLock != null) {  
            mWakeLock.release();  
            mWakeLock=null;
        }  
    }
	/**
	 * Empties the shared photo and video lists and deletes the recording file; the audioFile field
	 * keeps its reference.
	 */
	private void cleanCache() {
		if (Bimp.photos.size() > 0) {
			Bimp.photos.clear();
		}
		if (Bimp.videos.size() > 0) {
			Bimp.videos.clear();
		}
		if (audioFile != null) {
			audioFile.delete();
		}
	}
	
	
	/**
	 * 上传音频
	 */
	private void upLoadAudio() {
		// First upload stage. With a recording, it posts it as the multipart part "voices" along
		// with user id and token id, using "0" when the token is absent. On code 200 it stores the
		// returned ids and moves on. Without a recording, it goes straight to packing photos.
		final MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if (audioFile != null) {
			FileBody audioFileBody = new FileBody(audioFile);
			reqEntity.addPart("voices", audioFileBody);
			try {
				reqEntity.addPart("userId",new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0": AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpMethod.POST, "http://social.campus.example:8088/media/upload/voice", params,new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传音频");
							progressDialog.show();
						}
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if(isUploading){
								// Percentage from bytes sent; for example, 512 of 2048 gives 25.
								progressDialog.setMessage("音频上传进度: "+ ((int) (((float) current / total) * 100))+ "%");
							}else{
								progressDialog.setMessage("音频上传进度: "+ ((int) (((float) current / total) * 100))+ "%");
							}
						}
						@Override
						public void onSuccess( ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							String result=responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									// The reply's "result" array of objects becomes a comma-joined
									// id string stored as the tour's voice field.
									JSONArray jsonArray=obj.getJSONArray("result");
									String ids=getUploadResultIds(jsonArray);
									campusTour.setVoiceUrl(ids);
									showProcess();
									// Photo decoding and encoding run on a worker thread, which
									// hands its result back through mHandler2.
									new Thread(){
										public void run() {
											getMultipartEntity();
										};
									
									}.start();
								} else {
									ToastUtil.showL(mContext,obj.optString("message"));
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
			new Thread() {
				public void run() {
					getMultipartEntity();
				};

			
			}.start();
		}
		
	}
	
	/**
	 * Runs on the worker thread. Each photo is decoded at a reduced size, turned into bytes and
	 * added as an "images" part named after its last path segment, e.g. ".../DCIM/a.jpg" becomes
	 * "a.jpg". A photo that throws IOException is skipped, and the rest are still added.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(mContext,Bimp.photos.get(i).getUriOrigin(),dm.widthPixels * 2, dm.heightPixels * 2);
					String path= Bimp.photos.get(i).getPathOrigin(mContext);
					String imgName=path.substring(path.lastIndexOf("/")+1, path.length());
					ByteArrayBody bab = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),imgName);
					reqEntity.addPart("images", bab);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// User id and token id come from the token info here, each replaced by "0" when
			// absent.
			reqEntity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0": AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0": AppConstants.TOKENINFO.getTokenId()));
			 // Hands the entity to mHandler2, which runs on the main thread, because the upload
			 // callbacks and progress dialog must be driven there.
			 Message message = new Message();
			 message.obj = reqEntity;
			 message.what = 100;
			 mHandler2.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private Handler mHandler2 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Code 100 marks a finished photo entity; the progress indicator stops before the
			// image request opens its own dialog.
			if(msg.what==100){
    	        stopProcess();
				MultipartEntity reqEntity =(MultipartEntity)msg.obj;
				upLoadImage(reqEntity);
			}
		}
	};
	
	
	/**
	 * Third stage. With photos, it posts the packed entity. Without photos, it goes straight to
	 * the final stage. The id buffers are final so the callback can fill them.
	 */
	private void upLoadImage(final MultipartEntity reqEntity) {
		final StringBuffer smallId=new StringBuffer("");
		final StringBuffer largeId=new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		if (Bimp.photos.size() > 0) {
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpMethod.POST, "http://social.campus.example:8088/media/upload/image",params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					progressDialog.setMessage("上传图片");
					progressDialog.show();
				}
				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					if(isUploading){
						progressDialog.setMessage("图片上传进度: "+ ((int) (((float) current / total) * 100))+ "%");
					}else{
						progressDialog.setMessage("图片上传进度: "+ ((int) (((float) current / total) * 100))+ "%");
					}
				}

				@Override
				public void onSuccess(
						ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result=responseInfo.result;
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							// Each returned container has a small and a large image id, joined
							// separately with trailing commas; for example, two images give
							// "s1,s2," and "l1,l2,".
							List<ImageContainer> containers=JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
							for(ImageContainer container:containers){
							   smallId.append(container.getSmall().getId()+",");
							   largeId.append(container.getLarge().getId()+",");
							}
							campusTour.setSmallImageUrl(smallId.toString());
							campusTour.setLargeImageUrl(largeId.toString());
							upLoadOther();
						} else {
							ToastUtil.showL(mContext,obj.optString("message"));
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
			upLoadOther();
		}

	}
	
	/**
	 * Final stage. Fills the remaining fields from the user, the form and the type tag, sets
	 * whetherTour to 1, and posts the record as UTF-8 JSON with user id and token id as query
	 * parameters.
	 */
	private void upLoadOther() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		campusTour.setUserId(AppConstants.USERINFO.getId());
		campusTour.setDescription(desContent);
		campusTour.setName(campusName);
		campusTour.setTypeId(type_name_tv.getTag().toString());
		campusTour.setWhetherTour(1);
		try {
			String json=JSONBuilder.getBuilder().toJson(campusTour);
			StringEntity entity=new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		HttpUtils http=HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, "http://social.campus.example:8080/api/social/compustours", params, new RequestCallBack<String>() {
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
			public void onSuccess(
					ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				String result=responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.optInt("code") == 200) {
						// On success, clears photos and the recording, broadcasts
						// SchoolGuideActivity.UPDATE_GUIDE and closes this screen.
						ToastUtil.showS(mContext, "上传成功");
						cleanCache();
						Intent intent=new Intent();
						intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
						sendBroadcast(intent);
						finish();
					} else {
						ToastUtil.showL(mContext,obj.optString("message"));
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
	/**
	 * 获取一组ID
	 */
	private String getUploadResultIds(JSONArray jsonArray) {
		// Joins each element's "id" with a trailing comma, e.g. ids x and y give "x,y,". An empty
		// array gives an empty string, and an element without an id ends the loop, keeping the ids
		// gathered so far.
		StringBuffer buffer=new StringBuffer("");
		try {
			for(int i=0;i<jsonArray.length();i++){
				String id=jsonArray.getJSONObject(i).getString("id");
				buffer.append(id+",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
	
	 /**
	 * 长按录音按钮时弹出删除录音的PopupWindow
	 */
	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	private void showDeleteAndReportButton(View asDroDown){
		// Reuses a shared menu layout, hiding every entry and divider except delete.
		View titlePopupView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		titlePopupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) titlePopupView.findViewById(R.id.share_button);
		TextView delButton = (TextView) titlePopupView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) titlePopupView.findViewById(R.id.report_button);
		TextView add_black_button=(TextView) titlePopupView.findViewById(R.id.add_black_button);
		View dividerView = titlePopupView.findViewById(R.id.divider_share_line);
		View dividerView2 = titlePopupView.findViewById(R.id.divider_line);
		View dividerView3 = titlePopupView.findViewById(R.id.divider_report_line);
		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		add_black_button.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		dividerView2.setVisibility(View.GONE);
		dividerView3.setVisibility(View.GONE);
		
		final PopupWindow mPopupWindow = new PopupWindow(titlePopupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		mPopupWindow.setTouchable(true);  
		mPopupWindow.setOutsideTouchable(true);  
		// A background drawable is set so touches outside the focusable popup can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		//如果窗口已显示则关闭，否则显示
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(asDroDown, 50, -210);
        }
		//显示
        delButton.setVisibility(View.VISIBLE);
        delButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					//点击删除音频文件
					if (audioFile != null) {
						// Deleting the file and nulling the field makes the next submit skip the
						// voice upload stage.
						audioFile.delete();
						audioFile = null;
						playButton.setVisibility(View.GONE);
					}
					mPopupWindow.dismiss();
					
			}
		});
        
	}
	
	/**
	 * Adapter over Bimp.photos, or Bimp.videos for another media type, plus one trailing add cell;
	 * for example, three photos give four cells, the last being the add button.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int mediaType = MEDIA_TYPE_PHOTO;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public int getMediaType() {
			return mediaType;
		}

		@Override
		public int getCount() {
			Log.i("count", mediaType == MEDIA_TYPE_PHOTO ? ""+ (Bimp.photos.size() + 1) : ""+ (Bimp.videos.size() + 1));
			return mediaType == MEDIA_TYPE_PHOTO ? (Bimp.photos
					.size() + 1) : (Bimp.videos.size() + 1);
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", position + "");
			return mediaType == MEDIA_TYPE_PHOTO ? (MediaItem) Bimp.photos
					.get(position) : (MediaItem) Bimp.videos
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", position + "");
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call and recycled views are ignored, so each
			// delete listener captures the cell's current position.
			convertView = inflater.inflate(R.layout.item_published_grida,parent, false);

			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn); 
			holder.deleteVideoBtn=(ImageButton)convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn=(ImageButton)convertView.findViewById(R.id.photo_item_delete_btn);
			
			holder.deletePhotoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing by the captured position shifts later photos down, and the refresh
					// rebuilds every cell with its new position.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			convertView.setTag(holder);

			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The add cell shows the add icon with no delete button. When it sits at position
				// 9, the cap, its image is hidden so no more photos can be added.
				if (position == Bimp.photos.size()) {//选择添加照片
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					//ImageAware加载资源
					ImageAware imageAware=new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);//增加删除按钮
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;//选择的图片
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;//删除按钮
			public ImageButton deletePhotoBtn;	
		}
	}
}

/*
 * Creates a new campus map spot from a form and submits it through a chain of network calls. The
 * launching intent supplies the coordinates, a suggested name and the college. The form collects a
 * type (picked on another screen from a list fetched from the server), a name, a description, up
 * to nine photos and an optional hold-to-record voice clip. On submit, the voice clip is uploaded
 * first and its ids are stored on the CampusTour. A background thread then builds the photo body,
 * a handler uploads it on the main thread, and the returned image ids are stored before the
 * CampusTour is posted as JSON. Selected photos live in the static Bimp.photos list, which the
 * grid adapter reads and cleanCache empties; the recorder, timer, seconds counter and wake lock
 * are shared by the touch listener, the timer handler and stopRecording.
 */
package com.brabeno.app.activity.collegemap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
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
 * Acts as the click listener for the title back button, the play button, the type widgets and the
 * upload button, and as the change listener for the insert toggle.
 */
public class AddCollegeMapActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * Adapter mode that makes the grid read Bimp.photos instead of Bimp.videos.
	 */
	private static final int MEDIA_TYPE_PHOTO = 0;
	/**
	 * Photo cap; the picker is opened with the remaining slots as its maximum, e.g. with 3 photos
	 * chosen it allows 6 more.
	 */
	private static final int MAX_PHOTO = 9;
	/**
	 * Request code for the media picker; the type chooser uses 1050 instead.
	 */
	private static final int REQUEST_MEDIA = 100;

	private Context mContext;
	private Button recordButton;//录音按钮
	private MediaRecorder mediaRecorder;
	/**
	 * Message code posted by UpTimerTask on every one-second tick.
	 */
	private int UPDATE_TIME = 1;
	/**
	 * Non-null only while a recording is running; createUpTimer and upTimerCancel both test it so
	 * the timer and wake lock are never started twice.
	 */
	private Timer updateTimer;	
	/**
	 * Seconds counted by mHandler; a value of zero at stop means the clip is discarded.
	 */
	private int recordeSeconds = 0;
	/**
	 * One fixed file that is overwritten by each recording; null means there is no voice clip, so
	 * upLoadAudio skips straight to the photo step.
	 */
	private File audioFile;
	private MusicPlayer player;
	private TextView playButton;// 语音按钮，播放用
	private TextView submitButton;//上传按钮
	private PowerManager pm;// 控制Activity电源锁
	/**
	 * Held only while the recording timer runs, from createUpTimer until upTimerCancel.
	 */
	private PowerManager.WakeLock mWakeLock;//保存电源锁
	private ProgressDialog progressDialog;
	private TextView coolegeNameText;
	private String collegeId;//区域高校的ID
	private String desContent;//图文信息
	private String campusName;//景点名称
	private EditText contentEdit; //景点图文信息描述
	private EditText campusNameText;//景点名称

	/**
	 * When mHandler's count reaches this value it calls stopRecording itself.
	 */
	private static final int MAX_RECORD_DURATION = 30;//30秒为最大录音时长
	/**
	 * Fields are filled across the upload chain: coordinates and college here, voice ids, image
	 * ids, and finally the text fields in upLoadOther.
	 */
	private CampusTour campusTour = new CampusTour();
	private TextView type_name_tv;
	private ImageButton type_button;
	private ToggleButton isInsertToggleButton;
	/**
	 * Follows the insert toggle and is sent as whetherTour 1 or 0; it stays true until the toggle
	 * changes.
	 */
	private boolean isInsert = true ;
    private ImageView type_icon;
	private String collegeName;
	private WarpGridView photo_gridview;
	private GridAdapter photoAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_college_map_layout);
		mContext = AddCollegeMapActivity.this;
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		Intent intent = getIntent();
		campusName = intent.getStringExtra("name");
        double latitude = intent.getDoubleExtra("latitude",0);
        double longitude = intent.getDoubleExtra("longitude",0);
        collegeId = intent.getStringExtra("collegeId");
        collegeName = intent.getStringExtra("collegeName");
        campusTour.setName(campusName);
        campusTour.setLatitude(latitude);
        campusTour.setLongitude(longitude);
        campusTour.setCollegeId(collegeId);
		// initViews must run after the extras are read, because it chooses the college label from
		// collegeId and fills the name field from campusName.
		initTitle();
		initViews();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("添加景点");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
	}
	private void initViews(){
		photo_gridview  = (WarpGridView) findViewById(R.id.photo_gridview);
		photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new GridAdapter(this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The add tile sits at the position equal to the photo count, i.e. the last cell,
				// and it opens the picker only while the cap has not been reached.
				if(arg2 == Bimp.photos.size()&&Bimp.photos.size() < MAX_PHOTO){
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO-Bimp.photos.size()).build();
					if (options != null) {
						MediaPickerActivity.open(AddCollegeMapActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
		coolegeNameText = (TextView) findViewById(R.id.address_text);
		 // When no college came with the intent, the user's own college is used, and collegeId is
		 // overwritten so the type lookup and the final post use it too.
		 if (collegeId != null && !"".equals(collegeId)){//学校存在：由上个页面获取
          	coolegeNameText.setText(collegeName);
    	 }else{
    		//学校不存在：使用自己所在大学
    		 collegeId = AppConstants.USERINFO.getCollegeId();
    	 	 coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.USERINFO.getCollegeId()));
    	 }
		campusNameText = (EditText) findViewById(R.id.school_snice_name);
		campusNameText.setText(campusName);
		contentEdit = (EditText) findViewById(R.id.alarm_des_edit);//景点说明
        recordButton = (Button) findViewById(R.id.record_audio_button);//录音
        // Recording is driven by press and release on this button, not by clicks.
        recordButton.setOnTouchListener(new VoiceTouch());
        playButton = (TextView) findViewById(R.id.play_audio_button);//播放
        submitButton = (TextView) findViewById(R.id.upload_button);
        playButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // One dialog is shared by every upload step, and it is not cancelable so the user cannot
        // dismiss it partway through the chain.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
		playButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDeleteAndReportButton(playButton);
				return true;
			}
		});
		type_name_tv = (TextView) findViewById(R.id.type_name_tv);
		type_button = (ImageButton) findViewById(R.id.type_button);
		type_icon = (ImageView) findViewById(R.id.type_icon);
		type_name_tv.setOnClickListener(this);
		type_button.setOnClickListener(this);
		type_icon.setOnClickListener(this);
		isInsertToggleButton = (ToggleButton) findViewById(R.id.is_insert_dy);
		isInsertToggleButton.setOnCheckedChangeListener(this);
	}
	@Override
	public void onClick(View v) {
		// The three type widgets all open the type chooser, and the upload button validates the
		// form before it starts the chain.
		switch (v.getId()) {
		case R.id.left_button:
			cleanCache();
			finish();
			break;
		case R.id.play_audio_button:
				// Toggles the shared PlayerTool: it pauses if this file is playing, resumes if
				// this file is paused, and otherwise starts this file from the beginning.
				if(PlayerTool.getInatance().isPlaying()
						&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
					PlayerTool.getInatance().pause();
				}else if(PlayerTool.getInatance().isPause()
						&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
					PlayerTool.getInatance().setProgressText(playButton);
					PlayerTool.getInatance().continuePlay();
				}else{
					// The tag carries the recorded length before the button is handed to
					// PlayerTool, e.g. 12 seconds gives "12'".
					playButton.setTag(recordeSeconds+"'");
					PlayerTool.getInatance().setProgressText(playButton);
					PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
				}
			break;
			case R.id.type_name_tv:
			case R.id.type_button:
			case R.id.type_icon:
				getCollegeMapType();
				break;
		case R.id.upload_button:
			desContent= contentEdit.getText().toString();
			campusName= campusNameText.getText().toString();
			// The checks run in order: a type must be chosen (its id is the tag set in
			// onActivityResult), then a non-empty name, then a non-empty description of at most
			// 5000 characters; the first failure shows a toast and stops.
			if(type_name_tv.getTag() == null){
				ToastUtil.showS(mContext, "亲，请选择合适的景点类型");
				return ;
			}
			if(campusName==null||campusName.equals("")){
				ToastUtil.showS(mContext, "亲，为您的美景签个名吧");
				return ;
			}
			if(desContent== null || desContent.equals("")){
				ToastUtil.showS(mContext, "您还没有填写内容描述哦");
				return ;
			}
			if (desContent.length()>5000) {
				ToastUtil.showS(mContext, "字数超过5000字，请修改");
				return ;
			}
			// Every submit starts at the voice step, so pressing upload again after a failure
			// re-runs the whole chain.
			upLoadAudio();
			break;
		}
	}

	/**
	 * Fetches the spot types for the current collegeId and opens the chooser with request code
	 * 1050 only when the list is non-empty. A 200 response without "body" shows a toast, an empty
	 * list does nothing, and any other code or a parse error shows the failure.
	 */
	private void getCollegeMapType() {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("collegeId",collegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// An expiry of 0 means each tap asks the server again instead of reusing a cached list.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://campus-app.example:8080/api/social/compustours/type/getAll",
				requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject.getInt("code") == 200) {
								if(jsonObject.has("body")){
									List<CampusTourType> campusTourTypeList = JSONBuilder.getBuilder()
											.jsonToObjects(jsonObject.getString("body"), CampusTourType.class);
									if(campusTourTypeList != null && campusTourTypeList.size() > 0) {
										Intent intent = new Intent(mContext,ChooseCollegeMapTypeActivity.class);
										intent.putExtra("data", (Serializable)campusTourTypeList);
										startActivityForResult(intent, 1050);
									}
								}else{
									ToastUtil.showS(mContext, "没有可用的地图景点类型");
								}
							}else {
								ToastUtil.showS(mContext, "获取失败："+jsonObject.getInt("code"));
							}							
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取失败："+ e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showS(mContext, "获取失败，请稍后再试");
					}
				}
		);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog alertDialog = new AlertDialog.Builder(this).
			        setTitle("确定退出编辑").
			        setMessage("退出编辑后内容将被清空").
			        setIcon(R.drawable.ic_launcher).
					setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							cleanCache();
							finish();
						}
						
					}).
			        setPositiveButton("取消", new DialogInterface.OnClickListener() {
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


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == REQUEST_MEDIA) && (resultCode == Activity.RESULT_OK)) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList!=null) {
				// Only the first item decides the kind, and the whole batch is treated as photos
				// when it is a photo.
				if (mMediaSelectedList.get(0).isPhoto()) {
					// 照片
					for (MediaItem mediaItem:mMediaSelectedList) {
						// Items beyond the cap are dropped with one toast per extra item, e.g. 8
						// photos plus 3 picked adds one and shows two toasts.
						if (Bimp.photos.size() < MAX_PHOTO) {
							Bimp.photos.add(mediaItem);
						}else{
							ToastUtil.showL(mContext,"图片最多选择"+ MAX_PHOTO+"个");
						}
					}
					photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
					photoAdapter.notifyDataSetChanged();
				}
			}else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		} else if ((requestCode == 1050) && (resultCode == Activity.RESULT_OK)) {
			// The chooser returns the icon URL, the id and the name; the id is kept as the tag of
			// type_name_tv, which the submit check and upLoadOther both read.
			String icon = data.getStringExtra("ManageTypeIcon");
			String id = data.getStringExtra("ManageTypeId");
			String name = data.getStringExtra("ManageTypeName");
			ImageLoader.getInstance().displayImage(icon, type_icon, App.getImageLoaderDisplayOpition());
			type_icon.setVisibility(View.VISIBLE);
			type_name_tv.setText(name);
			type_name_tv.setTag(id);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()){
			case R.id.is_insert_dy:
				this.isInsert = isChecked;
				break;
		}
	}

	/**
	 * 录音
	 */
	private void recordAudio(){
		try {
			Log.i("开始录音","开始录音");
			String sdPath = ToolHelper.getSDCardDir()+File.separator+"TaiXueAudio"+File.separator;
			String recordTime = "taixue.mp4";
			File SDDir = new File(sdPath);
			if(!SDDir.exists()){
				SDDir.mkdirs();
			}
			audioFile = new File(sdPath,recordTime);
			if(audioFile.exists()) {
				audioFile.delete();
			}
			audioFile.createNewFile();
			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			if(audioFile!=null){
				audioFile.delete();
				audioFile=null;
			}
		}			
	}
	
	/**
	 * 开始录制
	 */
	private void startRecording(String savePath)     
    {  
        try  
        {  
			// The counter is reset before recording so that stopRecording can tell a new clip that
			// is too short.
			recordeSeconds=0;
          // An existing recorder is reset and reused; otherwise a new one is created.
          if(mediaRecorder!=null) {
    		  mediaRecorder.reset();
    		  }else {
    			  mediaRecorder = new MediaRecorder();  
    		  }
            // MediaRecorder needs this order: source, format, encoder and output file before
            // prepare, and prepare before start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);  
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
            mediaRecorder.setOutputFile(savePath);  
  
            mediaRecorder.prepare();  
            mediaRecorder.start();
            // The timer and wake lock start only after start() succeeds.
            createUpTimer();
        }  
        catch (IOException e)  
        {  
            e.printStackTrace();  
            // The counter is still zero here, so stopRecording treats it as an empty recording and
            // deletes the file.
            stopRecording();
        }  
    } 	

    /**
     * 停止录制
     */
    private void stopRecording()     
    {  
    	// A null recorder makes this a no-op, e.g. when the 30-second auto-stop has already run
    	// and the finger is lifted afterwards.
    	if(mediaRecorder != null  )  
    	{  
			Log.i("停止录音","停止录音");
    		// With at least one counted second the clip is finalized and kept; a press shorter
    		// than one tick releases the recorder without stop(), deletes the file and hides the
    		// play button.
    		if(recordeSeconds>0){
    			mediaRecorder.stop();  
                mediaRecorder.release();  
                mediaRecorder = null; 
    		}else{
    			mediaRecorder.release();  
                mediaRecorder = null; 
                playButton.setVisibility(View.GONE);
                 
				playButton.setText("");
                if(audioFile!=null){
                	audioFile.delete();
                	audioFile=null;
                } 
    		}
    		upTimerCancel();
    		recordButton.setText("长按重新录音");
    	}  
    }  
    
    /**
     * 创建定时器
     */
    private void createUpTimer() {
    	 // The first tick comes one second after start and then every second, and the screen wake
    	 // lock is taken at the same time.
    	 if (null == updateTimer) {
    		 updateTimer = new Timer();    		
 			TimerTask task = new UpTimerTask(); 
 			updateTimer.schedule(task, 1000, 1000); 
 			lightOn();
         }
	}
    /**
     * 取消定时器
     */
    private void upTimerCancel() {
    	 // Releasing the wake lock here keeps it paired with createUpTimer.
    	 if (null != updateTimer) {
    		 updateTimer.cancel(); 
    		 updateTimer=null;
    		 lightOff();
         }
	}
    
    /**
     * On press it stops any music playing, then checks the record permission and the storage
     * permission in that order, showing a dialog for the first one missing. It starts recording
     * only when both are granted. Release and cancel both stop.
     */
    class VoiceTouch implements android.view.View.OnTouchListener
    {
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            switch(motionEvent.getAction())
            {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
            	if(player!=null && player.isPlaying()) {
            		player.stopPlaying();
				}
				if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
					AudioPermissionUtils.showDialog(mContext);
				}else if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					AudioPermissionUtils.showStrongPermissionDialog(mContext);
				}else {
					recordAudio();
				}
                break;

            case MotionEvent.ACTION_UP:
            	stopRecording();
                break;

            case MotionEvent.ACTION_CANCEL:
            	Log.i("record_test","权限影响录音录音");
                stopRecording();
                break;
            }
            // Consuming every event keeps the gesture with this listener, so the UP or CANCEL that
            // ends the recording is delivered here.
            return true;
        }
    }

	/**
	 * Runs on the Timer's own thread, so it only posts a message and leaves view updates to
	 * mHandler on the main thread.
	 */
	class UpTimerTask extends TimerTask{
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
	}

	

    /**
     * Each tick increments the count, shows it on the play button (e.g. "5'") and reveals that
     * button, and it ends the recording at MAX_RECORD_DURATION.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message paramAnonymousMessage)
        {
          if (paramAnonymousMessage.what == UPDATE_TIME){
        	recordeSeconds ++;        	
        	playButton.setText(recordeSeconds+"'");
        	playButton.setVisibility(View.VISIBLE);
          	if(recordeSeconds==MAX_RECORD_DURATION){
                stopRecording();
          	}
          }
        }
    };
    
    @SuppressLint("Wakelock")
	private void lightOn() {
        if(mWakeLock == null) {
            // A screen-bright lock keeps the display on during a recording; ON_AFTER_RELEASE keeps
            // it lit briefly after release.
            mWakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE|
                                                 PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            mWakeLock.acquire();
        }
    }
    private void lightOff() {
        if(mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

	/**
	 * The Bimp lists are static, so they outlive this activity unless cleared; this runs on
	 * confirmed exit and after a successful post.
	 */
	private void cleanCache(){
		if(Bimp.photos.size()>0){
			Bimp.photos.clear();
		}
		if(Bimp.videos.size()>0){
			Bimp.videos.clear();
		}
		if(audioFile!= null){
			audioFile.delete();
			audioFile = null;
		}
	}
    
	 /**
	  * First step of the submit chain. With a recording it posts the file with userId and tokenId
	  * (tokenId is "0" when absent), and on code 200 stores the returned ids as the voice URL
	  * before moving on. Without a recording it goes straight to building the photo body.
	  */
	 private void upLoadAudio(){
		 MultipartEntity reqEntity =new MultipartEntity();
		 RequestParams params= HttpTools.getRequestParams();
		 if(audioFile != null){
			 reqEntity.addPart("voices", new FileBody(audioFile));
			 try {
				reqEntity.addPart("userId",
	
			            new StringBody(AppConstants.USERINFO.getId()));
					 reqEntity.addPart("tokenId",
							 new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
			params.setBodyEntity(reqEntity);
			HttpUtils httpUtils= HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://campus-app.example:8088/media/upload/voice", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						progressDialog.setMessage("上传音频");
						progressDialog.show();
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						if(isUploading){
							// The percentage comes from bytes sent over total, e.g. 30000 of
							// 120000 gives 25%.
							progressDialog.setMessage("音频上传进度: "+(int)(((float)(current)/total)*100) +"%");
						}else{
							progressDialog.setMessage("音频上传进度: "+(int)(((float)(current)/total)*100) +"%");
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String result = responseInfo.result;
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								JSONArray jsonArray = obj.getJSONArray("result");
								// The ids are joined with a trailing comma, e.g. "a,b,".
								String ids = getUploadResultIds(jsonArray);
								campusTour.setVoiceUrl(ids);
								// The indicator shown here is ended by stopProcess in mHandler2
								// once the photo body is ready.
								showProcess();
								
								// Decoding and compressing the photos is done off the main thread.
								new Thread(){
									@Override
									public void run() {
										getMultipartEntity();
									}
								}.start();
							}else{
								ToastUtil.showL(mContext, obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						ToastUtil.showS(mContext,"音频上传失败");
					}
				});
			 }else{
				 showProcess();
				 new Thread(){
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			 }
	 }


	/**
	 * Runs on the background thread. It decodes each selected photo as a resized bitmap, names the
	 * part after the last path segment (e.g. ".../DCIM/a.jpg" gives "a.jpg") and adds userId and
	 * tokenId, each defaulting to "0". The finished entity is handed back to the main thread
	 * through mHandler2.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(mContext, Bimp.photos.get(i).getUriOrigin(),
							dm.widthPixels * 2, dm.heightPixels * 2);
					String path = Bimp.photos.get(i).getPathOrigin(mContext);
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					reqEntity.addPart("images",
							new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				reqEntity.addPart("userId",
						new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
				reqEntity.addPart("tokenId",
						new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = reqEntity;
			// Code 100 is the only message mHandler2 acts on.
			message.what = 100;
			mHandler2.sendMessage(message);


		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread: it ends the processing indicator and starts the image upload with
	 * the entity built in the background.
	 */
	private Handler mHandler2 = new Handler() {

		public void handleMessage(Message m) {
			super.handleMessage(m);
			if (m.what == 100) {
				stopProcess();
				upLoadImage((MultipartEntity) m.obj);
			}
		}
	};

	/**
	 * With photos, it posts the entity and on code 200 stores the small and large image ids before
	 * calling upLoadOther. Without photos, the entity is not sent and the chain goes straight to
	 * upLoadOther. The buffers are final so the callback can append to them.
	 */
	private void upLoadImage(MultipartEntity reqEntity) {
		final StringBuffer smallId =  new StringBuffer("");
		final StringBuffer largeId =  new StringBuffer("");
		RequestParams params= HttpTools.getRequestParams();
		if (Bimp.photos.size() > 0) {
			params.setBodyEntity(reqEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://campus-app.example:8088/media/upload/image", params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传图片");
							progressDialog.show();
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (isUploading) {
								progressDialog.setMessage("图片上传进度: " + (int) (((float) (current) / total) * 100) + "%");
							} else {
								progressDialog.setMessage("图片上传进度: " + (int) (((float) (current) / total) * 100) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							String result = responseInfo.result;
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									List<ImageContainer> containers = JSONBuilder.getBuilder().
									jsonToObjects(obj.getString("result"), ImageContainer.class);
									// Each container adds one small id and one large id, e.g. two
									// containers give "s1,s2," and "l1,l2,".
									for (ImageContainer container:containers) {
										smallId.append(container.getSmall().getId()+",");
										largeId.append(container.getLarge().getId()+",");
									}
									campusTour.setSmallImageUrl(smallId.toString());
									campusTour.setLargeImageUrl(largeId.toString());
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
							progressDialog.dismiss();
							ToastUtil.showS(mContext, "图片上传失败");
						}
					}
			);
		}else{
			upLoadOther();
		}
	}

	/**
	 * 上传除语音,图片以外的信息
	 * 仅有文字
	 */
	private void upLoadOther(){
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		campusTour.setUserId(AppConstants.USERINFO.getId());
		campusTour.setDescription(desContent);
		campusTour.setName(campusName);
		// The tag is non-null here, because the chain only starts after the submit check has
		// passed.
		campusTour.setTypeId(type_name_tv.getTag().toString());
		campusTour.setWhetherTour(isInsert?1:0);
		try {
			String json = JSONBuilder.getBuilder().toJson(campusTour);
			StringEntity stringEntity = new StringEntity(json, "utf-8");
			requestParams.setHeader("Content-Type", "application/json");
			requestParams.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://campus-app.example:8080/api/social/compustours",
				requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						progressDialog.setMessage("上传信息");
						progressDialog.show();
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String result = responseInfo.result;
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								ToastUtil.showS(mContext, "上传成功");
								cleanCache();
								Intent intent = new Intent();
								// Notifies receivers registered for
								// SchoolGuideActivity.UPDATE_GUIDE that a spot was added.
								intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
								sendBroadcast(intent);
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
    
    /**
     * 获取上传结果的附件Id
     * @param jsonArray
     * @return
     */
    private String getUploadResultIds(JSONArray jsonArray) {
		StringBuffer idsBuffer = new StringBuffer("");
		try {
			for (int i=0;i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.getString("id");
				idsBuffer.append(id+",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idsBuffer.toString();
	}
    
    /**
     * Reuses a shared more-menu layout with share, report, blacklist and all dividers hidden, so
     * only delete remains. The popup is focusable and closes on outside touches, and it is shown
     * below the play button at offsets 50 and -210.
     */
    private void showDeleteAndReportButton(View asDroDown) {
		View titlePopupView = LayoutInflater.from(mContext).inflate(
				R.layout.expression_wall_item_more_menu_layout, null);
		titlePopupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));

		TextView shareButton = (TextView) titlePopupView.findViewById(R.id.share_button);
		TextView delButton = (TextView) titlePopupView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) titlePopupView.findViewById(R.id.report_button);
		TextView add_black_button = (TextView) titlePopupView.findViewById(R.id.add_black_button);
		View dividerView = (View) titlePopupView.findViewById(R.id.divider_share_line);
		View dividerView2 = (View) titlePopupView.findViewById(R.id.divider_line);
		View dividerView3 = (View) titlePopupView.findViewById(R.id.divider_report_line);
		shareButton.setVisibility(View.GONE);
		 reportButton.setVisibility(View.GONE);
		 add_black_button.setVisibility(View.GONE);
		 dividerView.setVisibility(View.GONE);
		dividerView2.setVisibility(View.GONE);
		dividerView3.setVisibility(View.GONE);
		 final PopupWindow mPopupWindow = new PopupWindow(titlePopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the window.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		if (mPopupWindow.isShowing())
			mPopupWindow.dismiss();
		else
			mPopupWindow.showAsDropDown(asDroDown, 50, -210);
		delButton.setVisibility(View.VISIBLE);

		//删除录音
		delButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deleting nulls audioFile, so the next submit skips the voice step, and hides the
				// play button.
				if(audioFile!=null){
					audioFile.delete();
					audioFile=null;
					playButton.setVisibility(View.GONE);
				}
				mPopupWindow.dismiss();
			}

		});

	}


	/**
	 * Shows the selected photos plus one trailing add tile, e.g. 3 photos give 4 cells with the
	 * add tile at position 3. At 9 photos the add tile's image is hidden, so no more can be added.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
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

		public int getCount() {

			Log.i("count", mediaType==MEDIA_TYPE_PHOTO?Bimp.photos.size()+1+"":Bimp.videos.size()+1+"");
			// The extra cell is the add tile, and it is counted in both modes.
			return mediaType==MEDIA_TYPE_PHOTO?Bimp.photos.size()+1:Bimp.videos.size()+1;
		}

		public Object getItem(int arg0) {
			Log.i("getItem", arg0+"");
			return mediaType==MEDIA_TYPE_PHOTO? Bimp.photos.get(arg0): Bimp.videos.get(arg0);
		}

		public long getItemId(int arg0) {
			Log.i("getItemId", arg0+"");
			return arg0;
		}

		/**
		 * Inflates a new cell on every call and does not reuse convertView.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position captured when the cell was built, then refreshes so
					// every cell is rebuilt with current positions.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});

			convertView.setTag(holder);
			// Only photo mode fills the cell; in any other mode the cell is returned as inflated.
			if(mediaType==MEDIA_TYPE_PHOTO){
				if(position == Bimp.photos.size() ){
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if(position == MAX_PHOTO){
						holder.image.setVisibility(View.GONE);
					}
				}else {
					// Passing false tells the image loader not to measure the view's actual size
					// when it loads the image.
					ImageAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		/**
		 * Holds the views of one grid cell; it is stored as the cell's tag.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deletePhotoBtn;
			public ImageButton deleteVideoBtn;
		}
	}
}

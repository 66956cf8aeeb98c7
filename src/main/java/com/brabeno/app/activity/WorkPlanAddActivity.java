/*
 * Lets a user compose a work arrangement for a group (title, text, one voice clip, up to nine
 * photos and one video), pick its receivers, and publish it. Picked photos and videos live in the
 * static Bimp.photos and Bimp.videos lists, which the grids, the horizontal strip and the uploads
 * all read. Confirming starts a chain in which each step calls the next only after it succeeds:
 * voice upload, photo multipart built on a worker thread and handed back through mHandler2, photo
 * upload, video upload, then addPlan. Each step stores the returned ids on the shared WorkArrange
 * before addPlan posts it as JSON. Holding the record button records through MediaRecorder, with a
 * one-second Timer counting the length.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.brabeno.app.adapter.WorkPlanAddAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Video;
import com.brabeno.app.model.WorkArrange;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class WorkPlanAddActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and cleared on the first onResume, so the intent extras are read and the
	 * views built only once per instance, not on every resume.
	 */
	private boolean isOnCreate = false;
	private String groupId;
	/**
	 * Receiver ids, first from the intent and later replaced by the "friendIds" returned from the
	 * member picker; empty means nobody is chosen and blocks publishing.
	 */
	private String ids;
	private boolean checkAble = false;
	
	private EditText et_title;
	private EditText et_content;
	private GridView photoGridView;
	private GridAdapter photoAdapter;
	private GridView videoGridView;
	private GridAdapter videoAdapter;
	private RecyclerView mRecyclerView;
	private WorkPlanAddAdapter imageAdapter;
	/**
	 * Backing list for the horizontal strip. Index 0 is the video slot and the last entry is
	 * always the add-photo tile, with picked photos in between.
	 */
	private List<MediaItem> photoData;
	
	private TextView playAudioButton;
	private Button recordAudioButton;
	private TextView tv_select_receiver;
	private ProgressDialog progressDialog;
	private File audioFile;
	private MediaRecorder mediaRecorder;
	private PowerManager pm;
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Formatted size of the picked video, shown in the confirmation dialog before uploading.
	 */
	private String  videoSize;
	private Timer updateTimer;
	/**
	 * Message code sent by UpTimerTask and matched in mHandler; the same value means a one-second
	 * tick.
	 */
	private int UPDATE_TIME = 1;// 刻度更新
	/**
	 * Recording length in whole seconds, counted by timer ticks. It is reset when recording starts
	 * and used both to decide whether a clip is kept and as the play button's label.
	 */
	private int recordeSeconds = 0;
	private final String VIDEO_THUM_IMG_NAME = "videothum";
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;
	public static final int  REQUEST_MEDIA = 100;
	public static final int MAX_PHOTO = 9;
	public static final int MAX_VIDEO = 1;
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	/**
	 * Built up across the upload chain: voice, image and video ids are set on it as each upload
	 * returns, and addPlan adds the text fields before sending it. Replaced with a fresh object
	 * each time the user confirms.
	 */
	private WorkArrange wa = new WorkArrange();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_plan_send_layout);
		// Kept for lightOn, which takes a wake lock from it while recording.
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			ids = getIntent().getStringExtra("ids");
			checkAble = getIntent().getBooleanExtra("checkAble",false);
			initTitle();
			initViews();
		}
	}
	
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("发布工作安排");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("发布");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}
	
	private void initViews(){
		tv_select_receiver = (TextView) findViewById(R.id.tv_select_receiver);
		// An empty ids extra shows zero receivers; any non-empty value shows the one-receiver
		// label.
		if(TextUtils.isEmpty(ids)){
			tv_select_receiver.setText("已选择0人");
		}else{
			tv_select_receiver.setText("已选择1人");
		}
		tv_select_receiver.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		playAudioButton = (TextView) findViewById(R.id.play_audio_button);
		recordAudioButton = (Button) findViewById(R.id.record_audio_button);
		// Recording runs while the button is held: VoiceTouch starts on press and stops on release
		// or cancel.
		recordAudioButton.setOnTouchListener(new VoiceTouch());
		playAudioButton.setOnClickListener(this);
		playAudioButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press on the play button opens a popup whose only visible action deletes
				// the recording.
				showDeleteAndReportButton(playAudioButton);
				return true;
			}
		});
		
		photoGridView = (GridView) findViewById(R.id.photo_gridview);
		initGridView(photoGridView);
		videoGridView = (GridView) findViewById(R.id.video_gridview);
		initGridView(videoGridView);
		progressDialog = new ProgressDialog(context);
		// Not cancelable, so the user can't dismiss it halfway through an upload.
		progressDialog.setCancelable(false);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		mRecyclerView.setLayoutManager(layoutManager);
		photoData = new ArrayList<MediaItem>();
		// Two placeholder items seed the strip: the add-video tile at index 0 and the add-photo
		// tile last. onActivityResult relies on these positions when inserting picked media.
		photoData.add(new MediaItem(4, Uri.parse("addVideo")));
		photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
		imageAdapter = new WorkPlanAddAdapter(WorkPlanAddActivity.this,photoData);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets up either grid, chosen by view id, with its own GridAdapter and media type. Both grids
	 * share one click listener that opens the media picker only when the trailing add tile is
	 * tapped.
	 */
	private void initGridView(GridView mGridView){
		if(mGridView.getId()==R.id.photo_gridview){
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			photoAdapter = new GridAdapter(WorkPlanAddActivity.this);
			photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
			photoAdapter.notifyDataSetChanged();
			mGridView.setAdapter(photoAdapter);
		}else if(mGridView.getId()==R.id.video_gridview){
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			videoAdapter = new GridAdapter(WorkPlanAddActivity.this);
			videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
			videoAdapter.notifyDataSetChanged();
			mGridView.setAdapter(videoAdapter);
		}
		mGridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				if(arg0.getId()==R.id.photo_gridview){
					// The add tile sits at index Bimp.photos.size(), one past the last photo; taps
					// on photo tiles do nothing here.
					if(arg2 == Bimp.photos.size()) {
						MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
						if (options != null) {
							MediaPickerActivity.open(WorkPlanAddActivity.this, REQUEST_MEDIA, options);
						}
					}
				}else if(arg0.getId()==R.id.video_gridview){
					if(arg2 == Bimp.videos.size()) {
						MediaOptions.Builder builder = new MediaOptions.Builder();
						// Video picking is limited to a single clip of at most 15 * 1000 ms, i.e.
						// 15 seconds.
						MediaOptions options = builder.selectVideo()
								.setMaxVideoDuration(15 * 1000)
								.canSelectMultiVideo(false)
								.build();
						if (options != null) {
							MediaPickerActivity.open(WorkPlanAddActivity.this, REQUEST_MEDIA, options);
						}
					}
				}
			}
		}
		);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.play_audio_button:{
				// Plays, pauses or resumes depending on whether PlayerTool is already busy with
				// this same recording file; a different file or idle state starts fresh playback.
				if(PlayerTool.getInatance().isPlaying()&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
					PlayerTool.getInatance().pause();
				}else if(PlayerTool.getInatance().isPause()&&PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
					PlayerTool.getInatance().setProgressText(playAudioButton);
					PlayerTool.getInatance().continuePlay();
				}else {
					// The tag holds the length label, e.g. 5 recorded seconds gives "5'".
					playAudioButton.setTag(recordeSeconds + "'");
					PlayerTool.getInatance().setProgressText(playAudioButton);
					PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
				}
				break;
			}
			case R.id.left_button:{
				finish();
				break;
			}
			case R.id.title_lefttext:{
				finish();
				break;
			}
			case R.id.right_text: {
				// Checks run in order and the first failure shows a toast and returns, so only one
				// problem is reported per tap.
				if(TextUtils.isEmpty(groupId)){
					showCustomToast("id不能为空");
					return;
				}
				String title = et_title.getText().toString();
				String content = et_content.getText().toString();
				if(TextUtils.isEmpty(title)){
					showCustomToast("标题不能为空");
					return;
				}else if(!TextUtils.isEmpty(title.trim())){
					// The limit counts trimmed characters; a trimmed title of 35 characters
					// reports 5 over the 30 limit. Content below works the same with 8000.
					if(title.trim().length()>30){
						showCustomToast("标题长度最多30字哦^_^，您已超出"+(title.trim().length()-30)+"字~");
						return;
					}
				}
				if(TextUtils.isEmpty(ids)){
					showCustomToast("没有选择接收人");
					return;
				}
				if(TextUtils.isEmpty(content)){
					showCustomToast("内容不能为空");
					return;
				}else if(!TextUtils.isEmpty(content.trim())){
					if(content.trim().length()>8000){
						showCustomToast("内容长度最多8000字哦^_^，您已超出"+(content.trim().length()-8000)+"字~");
						return;
					}
				}
				// Opens the inherited confirm dialog and routes its two buttons back into this
				// onClick, where the btn_yes and btn_no cases handle them.
				CustomDialog(context, "提示", "是否确认发送该工作安排？", 0);
				okButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				break;
			}
			case R.id.btn_no: {
				dialog.dismiss();
				break;
			}
			case R.id.btn_yes: {
				// A fresh WorkArrange so ids from an earlier failed attempt are not carried into
				// this one.
				wa = new WorkArrange();
				if(Bimp.videos.size()>0) {
					// Each pass overwrites videoSize, so the last video's size is shown; with
					// MAX_VIDEO at 1 there is only one.
					for(int i=0;i<Bimp.videos.size();i++) {
						videoSize = FileUtils.getFileSize(Bimp.videos.get(i).getPathOrigin(context));
					}
					AlertDialog alertDialog = new AlertDialog.Builder(WorkPlanAddActivity.this)
							.setTitle("温馨提示")
							.setMessage("提交内容中含有"+videoSize+"的视频信息，是否确认")
							.setIcon(R.drawable.ic_launcher)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									upLoadAudio();
								}
							})
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();	//创建对话框
					alertDialog.show();	// 显示对话框
				}else {
					upLoadAudio();
				}
				// Closes the first confirm dialog at once; the video-size alert, if shown, is a
				// separate dialog.
				dialog.dismiss();
				break;
			}
			case R.id.tv_select_receiver:{//选择接收人
				closeSoftKeyboard();
				Intent inviteIntent = new Intent(context,SelectMembersActivity.class);
				inviteIntent.putExtra("groupId", groupId);
				inviteIntent.putExtra("type", "workPlanAdd");
				inviteIntent.putExtra("ids", ids);
				startActivityForResult(inviteIntent, REQUEST_INVITE);
				break;
			}
		default:
			break;
		}
	}
	
	
	/**
	 * Runs on the worker thread started in upLoadAudio. It resizes each photo and adds the bytes
	 * as an "images" part named after the file, then hands the entity to mHandler2 so the upload
	 * starts on the main thread.
	 */
	private void getMultipartEntity(){
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for(int i=0;i<Bimp.photos.size();i++){
				try {
					// Each photo is scaled against twice dm's width and height. An IOException
					// skips only that photo, and the rest are still added.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels*2, dm.heightPixels*2);
					String path = Bimp.photos.get(i).getPathOrigin(context);
					// Takes the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
					// "a.jpg".
					String name = path.substring(path.lastIndexOf("/")+1,path.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A missing user id or token is sent as "0" instead of leaving the part out.
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = reqEntity;
			// 100 is the code mHandler2 checks before starting upLoadImage.
			message.what = 100;
			mHandler2.sendMessage(message);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * First step of the upload chain. With a recording it posts the file and, on a 200 code, saves
	 * the returned ids as the voice URL before moving on; without one it goes straight to building
	 * the photo entity. Any failure stops the chain with a toast.
	 */
	private void upLoadAudio(){
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(audioFile!=null){
			reqEntity.addPart("voices", new FileBody(audioFile));
			try {
				reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/voice", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					progressDialog.setMessage("上传音频");
					progressDialog.show();
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Float division then truncation, e.g. 512 of 2048 bytes gives 25%. Both
						// branches show the same text.
						progressDialog.setMessage("音频上传进度: " + (int)((float)current / total * 100) + "%");
					} else {
						progressDialog.setMessage("音频上传进度: " + (int)((float)current / total * 100) + "%");
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result = responseInfo.result;
					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.optInt("code");
						if(code==200){
							JSONArray jsonArray = obj.getJSONArray("result");
							// Ids are joined with a trailing comma, e.g. ids a and b give "a,b,".
							String ids = getUploadResultIds(jsonArray);
							wa.setVoiceUrl(ids);
							// The progress shown here covers the photo resizing on the worker
							// thread; mHandler2 stops it before the image upload opens its own
							// dialog.
							showProcess();
							new Thread() {
								public void run() {
									getMultipartEntity();
								};
							}.start();
						}else{
							ToastUtil.showL(context, obj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					progressDialog.dismiss();
					Logs.log("info=" + msg);
					ToastUtil.showS(context, "音频上传失败");
				}
			});
		}else{
			showProcess();
			new Thread() {
				public void run() {
					getMultipartEntity();
				};
			}.start();
		}
	}
	/**
	 * Called on the main thread from mHandler2 with the entity built off-thread. With no photos it
	 * skips straight to upLoadVideo. Otherwise it uploads the photos and, on code 200, stores the
	 * small and large image ids as comma-terminated lists before continuing.
	 */
	private void upLoadImage(MultipartEntity reqEntity){
		StringBuffer smallId = new StringBuffer("");
		StringBuffer largeId = new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.photos.size()>0){
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					progressDialog.setMessage("上传图片");
					progressDialog.show();
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("图片上传进度: " + (int)((float)current / total * 100) + "%");
					} else {
						progressDialog.setMessage("图片上传进度: " + (int)((float)current / total * 100) + "%");
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result = responseInfo.result;

					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.optInt("code");
						if(code==200){
							// Each returned container pairs a small and a large image, and their
							// ids are collected in matching order.
							List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
							for(ImageContainer container:containers){
								smallId.append(container.getSmall().getId()+",");
								largeId.append(container.getLarge().getId()+",");
							}
							wa.setSmallImageUrl(smallId.toString());
							wa.setLargeImageUrl(largeId.toString());
							upLoadVideo();
						}else{
							ToastUtil.showL(context, obj.optString("message"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					progressDialog.dismiss();
					ToastUtil.showS(context, "图片上传失败");
				}
			});
		}else{
			upLoadVideo();
		}
	}
	/**
	 * Last upload step. It posts each video with a generated thumbnail and stores the returned
	 * video and thumbnail ids. It then calls addPlan with the current title and content; with no
	 * video it calls addPlan directly.
	 */
	private void upLoadVideo(){
		StringBuffer smallId = new StringBuffer("");
		StringBuffer videoId = new StringBuffer("");
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.videos.size()>0){
			for(int i=0;i<Bimp.videos.size();i++){
				reqEntity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(context))));
				// The thumbnail is written under one fixed name, and the file at FileUtils.SDPATH
				// plus that name and ".JPEG" is attached as the "smalls" part.
				Bitmap videoThum = AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(context));
				if(videoThum!=null){
					FileUtils.saveBitmap(videoThum,VIDEO_THUM_IMG_NAME);
				}
				reqEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
			}
			try {
				reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/video", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					progressDialog.setMessage("上传视频");
					progressDialog.show();
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("视频上传进度: " + (int)((float)current / total * 100) + "%");
					} else {
						progressDialog.setMessage("视频上传进度: " + (int)((float)current / total * 100) + "%");
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					// The temporary thumbnail is deleted whether the upload succeeds or fails.
					FileUtils.delFile(VIDEO_THUM_IMG_NAME+".JPEG");
					String result = responseInfo.result;

					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.optInt("code");
						if(code==200){
							List<Video> videos = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), Video.class);

							for(Video video:videos){
								smallId.append(video.getSmall().getId()+",");
								videoId.append(video.getVideo().getId()+",");
							}
							wa.setVideoUrl(videoId.toString());
							wa.setVideoImageUrl(smallId.toString());
							String titleStr = et_title.getText().toString();
							String contentStr = et_content.getText().toString();
							addPlan(titleStr,contentStr);
						}else{
							ToastUtil.showL(context, obj.optString("message"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
					progressDialog.dismiss();
					ToastUtil.showS(context, "视频上传失败");
				}
			});
		}else{
			String titleStr = et_title.getText().toString();
			String contentStr = et_content.getText().toString();
			addPlan(titleStr,contentStr);
		}

	}
	/**
	 * Receives the photo entity built on the worker thread. Upload callbacks touch the progress
	 * dialog, so the request is started from here on the main thread.
	 */
	private Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The member picker answers with result code 1002, the chosen ids in "friendIds" and their
		// number in "count".
		if(requestCode==REQUEST_INVITE&&resultCode==1002){
			ids = data.getStringExtra("friendIds");
			int cnt  = data.getIntExtra("count",0);
			tv_select_receiver.setText("已选择"+cnt+"人");
		} else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				// The first item decides whether the batch is treated as photos or a video.
				if(mMediaSelectedList.get(0).isPhoto()) {
					for (MediaItem mediaItem : mMediaSelectedList) {
						// photoData caps at 11 entries: the video slot, up to nine photos and the
						// add-photo tile. Inserting at size() - 1 keeps the add-photo tile last.
						if(photoData.size()<11){
							Bimp.photos.add(mediaItem);
							photoData.add(photoData.size()-1,mediaItem);
						}else{
							ToastUtil.showL(context,"图片最多选择"+MAX_PHOTO+"个");
						}
					}
					photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
					photoAdapter.notifyDataSetChanged();
				}
				if(mMediaSelectedList.get(0).isVideo()){
					for (MediaItem mediaItem : mMediaSelectedList) {
						// Only MAX_VIDEO (1) clip is kept. It replaces the index-0 add-video
						// placeholder in the strip, and any further clip only produces a toast.
						if (Bimp.videos.size() < MAX_VIDEO ) {
							Bimp.videos.add(mediaItem);
							photoData.remove(0);
							photoData.add(0, mediaItem);
						} else {
							ToastUtil.showL(context, "视频最多选择" + MAX_VIDEO + "个");
						}
					}
					videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
					videoAdapter.notifyDataSetChanged();
				}
				imageAdapter.notifyDataSetChanged();
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
	}

	/**
	 * Final step: fills the WorkArrange with text, group, sender, today's date and receiver ids.
	 * It then posts it as a UTF-8 JSON body, with user, token and group also passed as query
	 * parameters.
	 */
	private void addPlan(String title, String content){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url="http://social.example:8080/api/social/group/works/arrangements/newSent";
		showProcess();
		wa.setTitle(title);
		wa.setContent(content);
		wa.setGroupId(groupId);
		wa.setUserId(AppConstants.TOKENINFO.getUserId());
		// The pattern gives a four-digit year, two-digit month and day joined by hyphens.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		String date=sdf.format(new Date());// new Date()为获取当前系统时间
		wa.setSendDate(date);
		wa.setReceivedIds(ids);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		Logs.log("ids=" + ids);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(wa),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    Log.i("info", "doAddArrange**************************"+" userID: "+ AppConstants.TOKENINFO.getUserId());
	    Log.i("info", "doAddArrange**************************"+" groupId:   "+  "22");
	    Log.i("info","doAddArrange**************************"+JSONBuilder.getBuilder().toJson(wa));
	    //发送工作安排
	    http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info","doAddArrange**************************"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = 0;
					// A response without "code" leaves retCode at 0 and is treated as a failure.
					if (obj!=null&&obj.has("code")) {
						retCode = obj.getInt("code");
					}
					if (retCode == 200) {
						showCustomToast("发送成功.");
						// Result code 103 tells the calling screen that a plan was published.
						setResult(103);
						WorkPlanAddActivity.this.finish();
					} else if(obj!=null&&obj.has("code")&&obj.has("message")){
						showCustomToast(""+obj.optInt("code")+" : "+obj.optString("message"));
					}else {
						showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// Runs after both the try and the catch, so the progress is stopped on every
				// success path.
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {

				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}
	
	/**
	 * Joins the "id" of each array element with a trailing comma. Any error stops the loop and
	 * returns the ids gathered so far, or an empty string.
	 */
	private String getUploadResultIds(JSONArray jsonArray){
		StringBuffer buffer = new StringBuffer("");
		try {
			for(int i=0;i<jsonArray.length();i++){
				String id = jsonArray.getJSONObject(i).getString("id");
				buffer.append(id+",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
	
	/**
	 * Records to one fixed file, deleting any earlier clip first, so only the latest recording
	 * exists. If setup throws, the file is deleted and audioFile is nulled so nothing stale is
	 * uploaded or played.
	 */
	private void recordAudio() {
		try {
			Log.i("开始录音", "开始录音");
			String saveDir =ToolHelper.getSDCardDir() + File.separator + "DemoAudio" + File.separator;
			String audioName = "demo.mp4";
			File file = new File(saveDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			audioFile = new File(saveDir, audioName);
			if (audioFile.exists()) {
				audioFile.delete();
			}
			audioFile.createNewFile();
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
	 * Reuses the recorder via reset() when one exists. MediaRecorder requires this order: source,
	 * output format, encoder, output file, prepare, start. The tick timer starts only after
	 * start() succeeds.
	 */
	private void startRecording(String savePath) {
		try {
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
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
	 * A clip is kept only if at least one timer tick happened. A shorter press releases the
	 * recorder without stop() and deletes the file, hiding the play button. A second call does
	 * nothing, because mediaRecorder is null by then.
	 */
	private void stopRecording() {
		if (mediaRecorder != null) {
			Log.i("停止录音", "停止录音");
			if (recordeSeconds > 0) {
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
			} else {
				mediaRecorder.release();
				mediaRecorder = null;
				playAudioButton.setVisibility(View.GONE);
				playAudioButton.setText("");
				if(audioFile!=null){
				audioFile.delete();
				audioFile = null;
				}
			}
			upTimerCancel();
			recordAudioButton.setText("长按重新录音");
		}
	}

	// 语音录制监听
	class VoiceTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Returning true consumes every event, so this listener also receives the ACTION_UP or
			// ACTION_CANCEL that stops recording.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Microphone permission is checked first, then storage. Recording starts only when
				// both are granted, otherwise a permission dialog is shown.
				if(!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.RECORD_AUDIO)){
					AudioPermissionUtils.showDialog(context);
				} else if(!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					AudioPermissionUtils.showStrongPermissionDialog(context);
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
			default:
				break;
			}
			return true;
		}
	}
    
	/**
	 * Runs on the main thread for each tick. It adds one second, shows the length on the play
	 * button, and stops recording on its own at MAX_RECORD_DURATION (30) seconds.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_TIME) {
				recordeSeconds++;
				playAudioButton.setText(recordeSeconds+"'");
				playAudioButton.setVisibility(View.VISIBLE);
				if(recordeSeconds==MAX_RECORD_DURATION){
					stopRecording();
				}
			}
		}
	};

	/**
	 * Recording limit in seconds, counted by ticks in mHandler.
	 */
	private static final int MAX_RECORD_DURATION = 30;
	
	class UpTimerTask extends TimerTask {
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
	}

	// 开启录音计时任务
	private void createUpTimer() {
		// The null check keeps a second timer from starting while one runs. The first tick comes
		// after 1000 ms and then every 1000 ms, and the screen is kept bright during recording.
		if (updateTimer == null) {
			updateTimer = new Timer();
			UpTimerTask timerTask = new UpTimerTask();
			updateTimer.schedule(timerTask, 1000, 1000);
			lightOn();
		}
	}

	// 取消录音计时任务
	private void upTimerCancel() {
		// Stopping the timer also releases the wake lock taken in createUpTimer, so the two always
		// pair up.
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}

	private void lightOn() {
		if (mWakeLock == null) {
			// Keeps the screen bright while recording. ON_AFTER_RELEASE keeps it lit a little
			// longer after release.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
			mWakeLock.acquire();
		}
	}
	
	private void lightOff() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	
	/**
	 * Bimp.photos and Bimp.videos are static, so they must be cleared here or the next compose
	 * screen would start with this one's media. Called when the user confirms leaving and from
	 * onDestroy.
	 */
	private void cleanCache(){
		if(Bimp.photos.size()>0){
			Bimp.photos.clear();
		}
		
		if(Bimp.videos.size()>0){
			Bimp.videos.clear();
		}
		
		if (audioFile != null) {
			audioFile.delete();
			audioFile = null;
		}
	}

	/**
	 * Reuses a shared menu layout, hiding every action and divider except delete. The newly built
	 * popup is never already showing, so it is always shown below the anchor, offset 50 px right
	 * and 210 px up.
	 */
	private void showDeleteAndReportButton(final View asDroDown) {
		View sharePopupView = LayoutInflater.from(context).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		sharePopupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) sharePopupView.findViewById(R.id.share_button);
		TextView delButton = (TextView) sharePopupView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) sharePopupView.findViewById(R.id.report_button);
		TextView add_black_button = (TextView) sharePopupView.findViewById(R.id.add_black_button);

		//分隔线
		View dividerView = (View)sharePopupView.findViewById(R.id.divider_share_line);
		View dividerView2 = (View)sharePopupView.findViewById(R.id.divider_line);
		View dividerView3 = (View)sharePopupView.findViewById(R.id.divider_report_line);

		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		add_black_button.setVisibility(View.GONE);

		dividerView.setVisibility(View.GONE);
		dividerView2.setVisibility(View.GONE);
		dividerView3.setVisibility(View.GONE);

		// The popup is focusable and closes on an outside touch.
		final PopupWindow mPopupWindow = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// 控制popupwindow的显示位置
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(asDroDown, 50, -210);
		}
		delButton.setVisibility(View.VISIBLE);
		delButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deleting removes the recorded file and hides the play button; with no recording
				// it only closes the popup.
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
	 * Backs one grid for either photos or videos, chosen by mediaType. Items are read straight
	 * from the static Bimp lists, so each change to them needs notifyDataSetChanged to refresh the
	 * grid.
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

		public int getMediaType(){
			return mediaType;
		}
		@Override
		public int getCount() {
			// One extra add tile is shown while below the limit, e.g. 3 photos give 4 cells and 9
			// give 9; 0 videos give 1 cell and 1 video gives 1.
			return mediaType == MEDIA_TYPE_PHOTO?
					(Bimp.photos.size() < MAX_PHOTO ? Bimp.photos.size() + 1 : Bimp.photos.size()):
					(Bimp.videos.size() < MAX_VIDEO ? Bimp.videos.size() + 1 : Bimp.videos.size());
		}

		@Override
		public Object getItem(int arg0) {
			Log.i("getItem", arg0 + "");
			return mediaType == MEDIA_TYPE_PHOTO? Bimp.photos.get(arg0):Bimp.videos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			Log.i("getItemId", arg0 + "");
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton)view.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);

			// Both delete handlers capture this cell's position and remove that index from the
			// matching Bimp list before refreshing its grid.
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});

			holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.videos.remove(position);
					videoAdapter.notifyDataSetChanged();
				}
			});
			view.setTag(holder);
			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The cell at index size() is the add tile: it shows the add icon and hides the
				// delete button.
				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) { // 如果照片太多，最后一张添加图片不显示
						holder.image.setVisibility(View.GONE);
					}
				} else {
					// Photo cells load their image by URI; delete stays visible so each photo can
					// be removed.
					ImageAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}
			else if(mediaType == MEDIA_TYPE_VIDEO){
				if(position == Bimp.videos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deleteVideoBtn.setVisibility(View.GONE);
					holder.videoPlayBtn.setVisibility(View.GONE);
					if (position == MAX_VIDEO) {
						holder.image.setVisibility(View.GONE);
					}
				}else{
					// Video cells show a frame loaded from the video's URI plus the play and
					// delete buttons.
					ImageAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deleteVideoBtn.setVisibility(View.VISIBLE);
					holder.videoPlayBtn.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation first. Confirming clears the picked media and recording and
		// then finishes, and returning true keeps the default back handling from closing the
		// screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog.Builder(WorkPlanAddActivity.this)
					.setTitle("确定退出编辑")
					.setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							cleanCache();
							WorkPlanAddActivity.this.finish();
						}
					})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();    //创建对话框
			alertDialog.show();    // 显示对话框
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clears the static media lists and deletes the recording however the screen closes, not
		// only through the back dialog.
		cleanCache();
		super.onDestroy();
	}
}

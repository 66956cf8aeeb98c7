/*
 * Lets the user compose a reply made of text, one recorded voice clip, up to nine photos and one
 * video, then uploads the media and posts a new reply or updates an existing one. Chosen media
 * live in the static lists Bimp.photos and Bimp.videos, which the grid adapters count from, and in
 * photoData, which the horizontal RecyclerView shows with the video slot first and an add slot
 * last. Sending runs a fixed chain: removeDeletedImage, upLoadAudio, getMultipartEntity on a
 * worker thread, mHandler2, upLoadImage, upLoadVideo, then upLoadOther, which calls sendNote or
 * upData. Each upload stores its returned ids in alarm, and a failed step ends the chain with a
 * toast. Recording is driven by touch: a Timer ticks once a second through mHandler, auto-stops at
 * MAX_RECORD_DURATION and holds a screen wake lock while it runs.
 */
package com.brabeno.app.activity;

import android.Manifest;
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.brabeno.app.adapter.WorkReplyAdapter;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Reply;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.model.Video;
import com.brabeno.app.model.Voice;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
 * Handles the title buttons and the play button through one onClick that switches on the view id;
 * the record button uses VoiceTouch instead.
 */
public class WorkPlanReplyActivity extends NormalActivity implements OnClickListener{
	private Context mContext;
	/**
	 * A non-empty value makes sendNote use module code 7 instead of 16, and stops both send paths
	 * from calling setResult(1001).
	 */
	private String fromHomework = null;
	/**
	 * All three must be non-null before onClick or upData will send anything; otherwise the user
	 * gets the "id" toast.
	 */
	private String id, groupId, sentUserId;
	private int groupType;
	private EditText alarmDesEdit;
	private RecyclerView mRecyclerView;
	
	private WorkReplyAdapter imageAdapter;
	private TextView uploadButton ;
	private List<MediaItem> photoData;
	private GridView videoGridView;
	private GridView photoGridView;
	private GridAdapter videoAdapter;
	private GridAdapter photoAdapter;
	
	private ProgressDialog progressDialog;
	
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	private int type = 0;		//媒体类型 
    /**
     * Set in onCreate and cleared on the first onResume, so intent extras are read and views built
     * only once. Returning from the media picker also calls onResume, and without this flag
     * photoData and the adapters would be rebuilt and the picked items lost.
     */
    private boolean isOnCreate;
	/**
	 * Caps the photo grid count, the picker's multi-select, and, as MAX_PHOTO + 2, the size of
	 * photoData in onActivityResult.
	 */
	public static final int MAX_PHOTO = 9;
	public static final int MAX_VIDEO = 1;
	
	/**
	 * Non-null when an existing reply is being edited. It prefills the text and media in
	 * initViews, is pruned in removeDeletedImage, gains the uploaded voice, image and video
	 * objects, and is sent whole by upData.
	 */
	private ReplyItem item;
	/**
	 * Used only as a holder for the comma-terminated id strings that the voice, image and video
	 * uploads return. sendNote copies them into the Reply, and a step that was skipped leaves its
	 * field unset.
	 */
	private Alarm alarm = new Alarm();
	
	//录音
	private static final int MAX_RECORD_DURATION = 30;
	private Button recordAudioButton;
	private Button playAudioButton;
	private Timer updateTimer;
	/**
	 * The message code the timer task posts and mHandler matches; it is not a duration.
	 */
	private int UPDATE_TIME = 1;
	private MediaRecorder mediaRecorder;
	private File audioFile;
	private MusicPlayer player;
	private PowerManager pm;
	private WakeLock mWakeLock;
	/**
	 * Incremented once per timer tick. stopRecording treats zero as too short to keep, and the
	 * play button shows the value followed by an apostrophe, for example 12'.
	 */
	private int recordeSeconds = 0;
	/**
	 * Base file name for the video thumbnail. upLoadVideo saves it under FileUtils.SDPATH with a
	 * .JPEG suffix, and both upload callbacks delete it.
	 */
	private final String VIDEO_THUM_IMG_NAME = "videothum";
	/**
	 * Request code shared by the photo and video pickers; onActivityResult tells them apart by the
	 * type of the first returned item.
	 */
	public static final int REQUEST_MEDIA = 100;
	/**
	 * Only sets the layout and grabs the PowerManager that lightOn needs. Reading the intent and
	 * building views is left to onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.reply_layout);
		mContext = this;
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	}

	/**
	 * On the first resume after creation, reads the reply target (id, groupId, sentUserId,
	 * groupType), the optional item to edit and the homework flag, then builds the title bar and
	 * views. initViews depends on item already being set here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			fromHomework = getIntent().getStringExtra("fromHomework");
			id = getIntent().getStringExtra("id");
			groupId = getIntent().getStringExtra("groupId");
			sentUserId = getIntent().getStringExtra("sentUserId");
			item = (ReplyItem) getIntent().getSerializableExtra("item");
			groupType = getIntent().getIntExtra("groupType", 0);
			initTitle();
			initViews();
		}
	}

	
	/**
	 * Shows the back arrow and a right-hand send label, both routed to onClick. The left text
	 * label gets a listener but stays hidden.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("回复");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("发送");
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

	/**
	 * Wires the voice controls, both grids and the progress dialog, then fills photoData for the
	 * RecyclerView.
	 */
	private void initViews() {
		alarmDesEdit = (EditText) findViewById(R.id.alarm_des_edit);
		playAudioButton = (Button) findViewById(R.id.play_audio_button);
		recordAudioButton = (Button) findViewById(R.id.record_audio_button);
		recordAudioButton.setOnTouchListener(new VoiceTouch());
		playAudioButton.setOnClickListener(this);
		playAudioButton.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				showDeleteAndReportButton(playAudioButton);
				return true;
			}
		});
		photoGridView = (GridView) findViewById(R.id.photo_gridview);
		initGridView(photoGridView);
		videoGridView = (GridView) findViewById(R.id.video_gridview);
		initGridView(videoGridView);
		uploadButton = (TextView) findViewById(R.id.upload_button);
		uploadButton.setVisibility(View.GONE);
		uploadButton.setOnClickListener(this);
		// A single non-cancelable dialog reused by every upload step, each of which rewrites its
		// message.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		photoData = new ArrayList<MediaItem>();
		// Index 0 of photoData is always the video slot: the existing thumbnail as type 2, or a
		// type 4 placeholder with uri addVideo. Existing images follow as type 1, then a type 3
		// addPhoto item only while there are fewer than nine. For example, three images give
		// [video slot, img, img, img, addPhoto], size 5, and nine images give ten entries with no
		// add item. onActivityResult and removeDeletedImage rely on this order.
		if(item!=null){
			if(item.getVideoImageUrl()!=null){
				photoData.add(new MediaItem(2, Uri.parse(item.getVideoImageUrl())));
			}else {
				photoData.add(new MediaItem(4, Uri.parse("addVideo")));
			}
			if(item.getImage()!=null&&(item.getImage().size()>0)&&(item.getImage().size()<9)){
				
				for(ImageContainer imageContainer:item.getImage()){
					photoData.add(new MediaItem(1, Uri.parse(imageContainer.getSmall().getUrl())));
				}
				photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
			}else if(item.getImage()!=null&&(item.getImage().size()==9)){
				
				for(ImageContainer imageContainer:item.getImage()){
					photoData.add(new MediaItem(1, Uri.parse(imageContainer.getSmall().getUrl())));
				}
			}else {
				photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
			}
			if(item.getText()!=null){
				alarmDesEdit.setText(item.getText());
			}else {
				alarmDesEdit.setText("");
			}
			
		}else {
			photoData.add(new MediaItem(4, Uri.parse("addVideo")));
			photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
		}
		imageAdapter = new WorkReplyAdapter(this, photoData);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Picks the adapter by view id: the photo grid gets media type 0 and the video grid media type
	 * 1. The click listener attached below serves both grids.
	 */
	private void initGridView(GridView mGridView) {
		if (mGridView.getId() == R.id.photo_gridview) {
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //这个是去掉GridView点击出现的颜色
			photoAdapter = new GridAdapter(this);
			photoAdapter.setMediaType(0);
			photoAdapter.notifyDataSetChanged();
			mGridView.setAdapter(photoAdapter);
		} else if (mGridView.getId() == R.id.video_gridview) {
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //这个是去掉GridView点击出现的颜色
			videoAdapter = new GridAdapter(this);
			videoAdapter.setMediaType(1);
			videoAdapter.notifyDataSetChanged();
			mGridView.setAdapter(videoAdapter);
		}
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (parent.getId() == R.id.photo_gridview) {
					// Only the trailing add cell opens the picker, because its position equals the
					// list size; for example, with three photos the add cell is at position 3.
					if (position == Bimp.photos.size()) {
						MediaOptions options = new MediaOptions.Builder()
								.canSelectMultiPhoto(true)
								.setMaxCount(9)
								.build();
						if (options != null) {
							MediaPickerActivity.open(WorkPlanReplyActivity.this, REQUEST_MEDIA, options);
						}
					}
				} else if (parent.getId() == R.id.video_gridview) {
					// The video picker allows one clip of at most 15 * 1000 ms, that is 15
					// seconds.
					if (position == Bimp.videos.size()) {
						MediaOptions.Builder builder = new MediaOptions.Builder();
						MediaOptions options = builder.selectVideo()
								.setMaxVideoDuration(15 * 1000)
								.canSelectMultiVideo(false)
								.build();
						if (options != null) {
							MediaPickerActivity.open(WorkPlanReplyActivity.this, REQUEST_MEDIA, options);
						}
					}
				}
				
				
			}
		});
		
		
		
		
	}
	

	/**
	 * Back and the left text both clear the shared media lists and the recording before finishing.
	 * Send validates the content and starts the upload chain. The play button toggles playback of
	 * the recording.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			cleanCache();
			finish();
			break;
		case R.id.title_lefttext:
			cleanCache();
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Content counts as empty only when the text is empty, there is no audio file, both
			// Bimp lists are empty and the play button is hidden.
			if (TextUtils.isEmpty(alarmDesEdit.getText().toString())&&audioFile==null&&Bimp.photos.size() == 0 && Bimp.videos.size() == 0&&playAudioButton.getVisibility()==View.GONE) {
				showCustomToast("请至少填写一项.");
				return;
			}
			// The same empty check is repeated inside the id check, so a message is only sent when
			// all three ids are present.
			if(sentUserId!=null&&id!=null&&groupId!=null){
				if(TextUtils.isEmpty(alarmDesEdit.getText().toString())&&audioFile==null&&Bimp.photos.size() == 0 && Bimp.videos.size() == 0&&playAudioButton.getVisibility()==View.GONE){
					showCustomToast("回复的内容不能为空");
				}else {
					if(!TextUtils.isEmpty(alarmDesEdit.getText().toString().trim())){
						// Length is measured on the trimmed text; for example, 8005 characters
						// produce a toast saying the text is 5 characters over.
						if (alarmDesEdit.getText().toString().trim().length() > 8000) {
							showCustomToast("内容长度最多"+8000+"字哦^_^，您已超出" + (alarmDesEdit.getText().toString().trim().length()-8000) + "字~");
							return ;
						}
					}
					// videoSize keeps the size of the last video in the list. With MAX_VIDEO at 1
					// that is the only clip, and its size is shown in the confirm dialog.
					if(Bimp.videos .size()>0){
						for(int i=0;i<Bimp.videos.size();i++){
							videoSize = FileUtils.getFileSize(Bimp.videos.get(i).getPathOrigin(mContext));
						}
						// The negative button, labelled confirm, starts the upload chain; the
						// positive button, labelled cancel, only closes the dialog.
						Dialog alertDialog = new AlertDialog.Builder(this)
							.setTitle("温馨提示")
							.setMessage("提交内容中含有"+videoSize+"的视频信息，是否确认")
							.setIcon(R.drawable.ic_launcher)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											removeDeletedImage();
											upLoadAudio();
										}})
							.setPositiveButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}}).create();
							alertDialog.show();
					}else{
						removeDeletedImage();
						upLoadAudio();
					}
				}
			}else {
				showCustomToast("id为空");
			}
			break;
		case R.id.play_audio_button:
			// Pauses when PlayerTool is playing this recording, resumes when it is paused on this
			// recording, and otherwise starts playback from the beginning. The path comparison
			// keeps audio from elsewhere from being toggled here.
			if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
				PlayerTool.getInatance().pause();
			} else if(PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
				PlayerTool.getInatance().setProgressText(playAudioButton);
				PlayerTool.getInatance().continuePlay();
			}else {
				// Stores the recorded length, for example 12', as the button tag before PlayerTool
				// is handed the button as its progress text.
				playAudioButton.setTag(recordeSeconds+"'");		//记录播放秒数
				PlayerTool.getInatance().setProgressText(playAudioButton);
				PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
			}
			break;
		default:
			break;
		}
	
	}
	
	
	/**
	 * Runs only when editing. It drops from item every image whose small url no longer matches the
	 * uri string of any photoData entry. The loop steps i back after each removal so the element
	 * that moves into slot i is still checked. A null image list becomes an empty list, which
	 * upData's size log relies on.
	 */
	private void removeDeletedImage(){
		if(item!=null){
			List<ImageContainer> image = item.getImage();
			if(image==null){
				image = new ArrayList<ImageContainer>();
			}
			for(int i=0;i<image.size();i++){
				boolean isContain = false;
				for(int j=0;j<photoData.size();j++){
					if(image.get(i).getSmall().getUrl().equals(photoData.get(j).getUriOrigin().toString())){
						isContain = true;
						break;
					}
				}
				if(!isContain){
					image.remove(i);
					i--;
				}
			}
			item.setImage(image);
			List<Video> videos = item.getVideo();
			// If photoData index 0 is back to the addVideo placeholder, the existing video was
			// removed, so the item's video list is emptied.
			if(videos!=null&&videos.size()>0&&"addVideo".equals(photoData.get(0).getUriOrigin().toString())){
				item.setVideo(new ArrayList<Video>());
			}
		}
	}
	
	
	/**
	 * Runs on the main thread, so UI changes from the Timer thread go through here. Each tick adds
	 * a second, shows the play button with the count, and at MAX_RECORD_DURATION (30 ticks, about
	 * 30 seconds) stops recording on its own.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == UPDATE_TIME){
				recordeSeconds++;
				playAudioButton.setText(recordeSeconds+"'");
				playAudioButton.setVisibility(View.VISIBLE);
				if(recordeSeconds == MAX_RECORD_DURATION){
					stopRecording();
				}
			}
		}
	};
	/**
	 * Runs on the worker thread that upLoadAudio starts, because decoding and compressing every
	 * photo is slow. It builds the multipart body, then posts it with what 100 to mHandler2, which
	 * returns to the main thread for the upload.
	 */
	private void getMultipartEntity(){
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					// Each photo is decoded at most twice the screen's width and height and sent
					// as an "images" part named after the last path segment, for example
					// IMG_01.jpg. A photo that throws IOException is skipped and the rest still go
					// out.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
					String path = Bimp.photos.get(i).getPathOrigin(context);
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
   
			}
			// A missing user id or token is sent as the string "0" rather than left out.
			reqEntity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			
			Message message = new Message();
			message.obj = reqEntity;
			message.what = 100;
			mHandler2.sendMessage(message);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Hides the indicator that showProcess raised before the worker started, then starts the image
	 * upload, which shows its own progress dialog.
	 */
	private Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
			}
		}
	};
	/**
	 * First upload step. With a recording, it posts the file as a "voices" part. On code 200 it
	 * joins the returned ids into alarm's voice url, stores the parsed Voice list on item when
	 * editing, then starts the photo worker. Without a recording it goes straight to the worker. A
	 * non-200 reply or failure only shows a toast, so the later steps never run.
	 */
	private void upLoadAudio(){
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();

		if(audioFile!=null){
			reqEntity.addPart("voices", new FileBody(audioFile));
			try {
				reqEntity.addPart("userId",new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpMethod.POST, "http://server.example:8088/media/upload/voice", params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传音频");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Percent is current over total scaled to 0 to 100; for example, 512 of
						// 2048 bytes shows 25%.
						progressDialog.setMessage("音频上传进度: " + (int)(((float)current / total) * 100) + "%");
					} else {
						progressDialog.setMessage("音频上传进度: " + (int)(((float)current / total) * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result = responseInfo.result;
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							JSONArray jsonArray =  obj.getJSONArray("result");
							String ids = getUploadResultIds(jsonArray);
							alarm.setVoiceUrl(ids);
							// The voice objects replace the item's voice list only when parsing
							// returns at least one entry.
							if(item!=null){
								List<Voice> items =  JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Voice.class);
								if(items!=null&&items.size()>0){
									item.setVoice(items);
								}
								
							}
							// showProcess covers the time the worker spends encoding photos;
							// mHandler2 calls stopProcess when the body is ready.
							showProcess();
							new Thread(){
								@Override
								public void run() {
									getMultipartEntity();
								};
							}.start();
							
						} else {
							ToastUtil.showL(mContext, obj.optString("message") );
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					progressDialog.dismiss();
					Logs.log("info=" + msg);
					ToastUtil.showS(mContext,"音频上传失败");
				}
			});
		}else {
			// No recording was made, so alarm's voice url stays unset and sendNote sends whatever
			// that leaves.
			showProcess();
			new Thread(){
				@Override
				public void run() {
					getMultipartEntity();
				};
			}.start();
		}

	}
	
	/**
	 * Second step. It posts the prepared body only when there are photos, and otherwise moves
	 * straight to the video step. On code 200 it records small and large image ids and, when
	 * editing, appends the new containers after the images kept by removeDeletedImage.
	 */
	private void upLoadImage(MultipartEntity reqEntity){
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer largeId = new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		if (Bimp.photos.size() > 0) {
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传图片");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("图片上传进度: " + (int)(((float)current / total) * 100) + "%");
					} else {
						progressDialog.setMessage("图片上传进度: " + (int)(((float)current / total) * 100) + "%");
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
							for(ImageContainer container:containers){
								// Ids end with a trailing comma; for example, two uploads with
								// small ids 11 and 12 give "11,12,".
								smallId.append(container.getSmall().getId()+",");
								largeId.append(container.getLarge().getId()+",");
							}
							alarm.setSmallImageUrl(smallId.toString());
							alarm.setLargeImageUrl(largeId.toString());
							if(item!=null&&(containers!=null)&&(containers.size()>0)){
								List<ImageContainer> containers2 = item.getImage();
								if(containers2==null){
									containers2 = new ArrayList<ImageContainer>();
								}
								containers2.addAll(containers);
								item.setImage(containers2);
							}
							
							// The next step runs only after a successful image upload; a non-200
							// reply or failure leaves the chain stopped here.
							upLoadVideo();
							
							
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
					ToastUtil.showS(mContext,"图片上传失败");
				}
			});
		}else{
			// No photos, so the entity built by the worker is not sent.
			upLoadVideo();
		}
	}
	
	/**
	 * Third step. Each video goes as a "videos" part, paired with a "smalls" part holding its
	 * thumbnail JPEG. On code 200 it stores the video and thumbnail ids, replaces the item's video
	 * list when editing, and calls upLoadOther.
	 */
	private void upLoadVideo(){
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer videoId = new StringBuffer("");
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.videos.size()>0){	//如果有视频
			for (int i = 0; i < Bimp.videos.size(); i++) {
				// The thumbnail is written to the same file name on each pass, so each pair reuses
				// one file; MAX_VIDEO keeps the list at a single clip.
				reqEntity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(mContext))));
				Bitmap videoThum = AlarmUtil.getVideoThumbnail( Bimp.videos.get(i).getPathOrigin(mContext));	//获取视频缩略图
				if (videoThum != null) {
					FileUtils.saveBitmap(videoThum, VIDEO_THUM_IMG_NAME);
				}
				reqEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
			} 
			 try {
				reqEntity.addPart("userId",new StringBody(AppConstants.USERINFO.getId()));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpMethod.POST, "http://server.example:8088/media/upload/video", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					progressDialog.setMessage("上传视频");
					progressDialog.show();
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("视频上传进度: " + (int)(((float)current / total) * 100) + "%");
					} else {
						progressDialog.setMessage("视频上传进度: " + (int)(((float)current / total) * 100) + "%");
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					// The thumbnail file is deleted whether the reply is successful or not, and
					// also in onFailure.
					FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");		//删除视频缩略图文件 
					String result = responseInfo.result;
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.optInt("code") == 200) {
							List<Video> videos = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), Video.class);
							for(Video video:videos){
								smallId.append(video.getSmall().getId()+",");
								videoId.append(video.getVideo().getId()+",");
							}
							alarm.setVideoUrl(videoId.toString());
							alarm.setVideoImageUrl(smallId.toString());
							if(item!=null&&(videos!=null)&&(videos.size()>0)){
								item.setVideo(videos);
							}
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
					ToastUtil.showS(mContext,"视频上传失败");
				}
			});
		}else{
			upLoadOther();
		}
	
	}
	
	
	/**
	 * Posts a new reply. The ids travel as query parameters, and the Reply JSON body carries the
	 * text, the original sender as receiver, the module id and the media ids gathered in alarm. On
	 * code 200 it clears the shared lists, sets result 1001 unless the reply came from homework,
	 * and finishes.
	 */
	private void sendNote(String noteStr){

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://server.example:8080/api/social/group/replies/reply";		
		params.addQueryStringParameter("userId" , AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId );
		params.addQueryStringParameter("groupType", groupType +"");
		params.addQueryStringParameter("reply", noteStr);
		Reply reply = new Reply();
		reply.setGroupType(groupType);
		reply.setGroupId(groupId);
		reply.setSentUserId(AppConstants.TOKENINFO.getUserId());
		reply.setReceivedUserId(sentUserId);
		reply.setText(noteStr);
		// Module code 7 marks a homework reply and 16 is used otherwise; the choice depends only
		// on whether fromHomework is non-empty.
		if(fromHomework != null && !"".equals(fromHomework)){
			reply.setModuleCode(7);
		}else{
			reply.setModuleCode(16);
		}
		reply.setModuleId(id);
		reply.setLargeImageUrl(alarm.getLargeImageUrl());
		reply.setSmallImageUrl(alarm.getSmallImageUrl());
		reply.setVideoUrl(alarm.getVideoUrl());
		reply.setVideoImageUrl(alarm.getVideoImageUrl());
		reply.setVoiceUrl(alarm.getVoiceUrl());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(reply), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		showProcess();
		http.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long arg0, long arg1, boolean arg2) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.log("回复**************************" + arg0.result);
				try {
					JSONObject obj = new JSONObject(arg0.result);
					if(obj.has("code")){
						if (obj.getInt("code")==200) {
								showCustomToast("发送成功！");
								cleanCache();
								
								// Result code 1001 is set only for non-homework replies, so a
								// homework caller receives the default result.
								if(fromHomework == null || "".equals(fromHomework)){
									WorkPlanReplyActivity.this.setResult(1001);
								}
								WorkPlanReplyActivity.this.finish();
							}else{
								showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
							}
						}else{
							showCustomToast("发送失败，稍后请重试");
						}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});


	}
	
	/**
	 * Updates an existing reply with PUT, sending the whole item as JSON after its text is
	 * replaced. Its image, video and voice lists were already pruned and extended by the earlier
	 * steps. The id and emptiness checks mirror those in onClick, and success handling matches
	 * sendNote.
	 */
	private void upData(String noteStr){
		if(sentUserId!=null&&id!=null&&groupId!=null){
			if(TextUtils.isEmpty(alarmDesEdit.getText().toString())&&audioFile==null&&Bimp.photos.size() == 0 && Bimp.videos.size() == 0&&playAudioButton.getVisibility()==View.GONE){
				showCustomToast("回复的内容不能为空");
			}else {
				HttpUtils http = HttpTools.getHttpUtils();
				RequestParams params = HttpTools.getRequestParams();
				String url = "http://server.example:8080/api/social/group/replies/update";		
				params.addQueryStringParameter("userId" , AppConstants.TOKENINFO.getUserId());
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("groupId", groupId );
				params.addQueryStringParameter("groupType", groupType +"");
				params.addQueryStringParameter("reply", noteStr);
				item.setText(noteStr);
				// getImage is non-null here because removeDeletedImage always sets a list on item
				// before the chain starts.
				Logs.log(" image.size="+item.getImage().size());
				params.setHeader("Content-Type", "application/json");
				try {
					params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				showProcess();
				http.send(HttpMethod.PUT, url, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long arg0, long arg1, boolean arg2) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Logs.log("更新**************************" + arg0.result);
						try {
							JSONObject obj = new JSONObject(arg0.result);
							if(obj.has("code")){
								if (obj.getInt("code")==200) {
										showCustomToast("发送成功！");
										cleanCache();
										if(fromHomework == null || "".equals(fromHomework)){
											WorkPlanReplyActivity.this.setResult(1001);
										}
										WorkPlanReplyActivity.this.finish();
									}else{
										showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
									}
								}else{
									showCustomToast("发送失败，稍后请重试");
								}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
			}
		}else {
			showCustomToast("id为空");
		}
	
	
	}
	
	/**
	 * Last step: chooses update or create depending on whether an item was passed in. Both receive
	 * the trimmed text, which is an empty string when only whitespace was typed.
	 */
	private void upLoadOther(){
		if(item!=null){
			upData(alarmDesEdit.getText().toString( ).trim().isEmpty()?"":alarmDesEdit.getText().toString().trim());
		}else {
			sendNote(alarmDesEdit.getText().toString().trim().isEmpty()?"":alarmDesEdit.getText().toString().trim());
		}
	}
	/**
	 * Joins the "id" field of each array element, each followed by a comma; for example, two
	 * voices with ids a and b give "a,b,". An empty array gives an empty string, and on a parse
	 * error it returns the ids gathered so far.
	 */
	private String getUploadResultIds(JSONArray jsonArray){
		StringBuffer buffer = new StringBuffer("");
		String id = "";
		try {
		for(int i=0;i<jsonArray.length();i++){
			id = jsonArray.getJSONObject(i).getString("id");
			buffer.append(id+",");
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * 监听返回--是否退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always asks before leaving. Confirming clears the shared media lists and the
		// recording; returning true consumes the key so the activity does not close by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog alertDialog = new AlertDialog.Builder(this).setTitle("确定退出编辑")
					.setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									cleanCache();
									finish();
								}})
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}}).create();// 创建对话框
			alertDialog.show();// 显示对话框
			return true;
		}

		return super.onKeyDown(keyCode, event);
	} 
	/*
	 * 语音
	 */
	
	class VoiceTouch implements View.OnTouchListener {
		/**
		 * Recording starts only when both microphone and storage write permission are granted;
		 * otherwise the matching permission dialog is shown. Returning true keeps the touch
		 * stream, so ACTION_UP and ACTION_CANCEL arrive here to stop recording.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Any playback through player is stopped before a new recording begins.
					if(player != null && player.isPlaying()){
						player.stopPlaying();
					}
					if(!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.RECORD_AUDIO)){
						AudioPermissionUtils.showDialog(mContext);
					}else if(!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						AudioPermissionUtils.showStrongPermissionDialog(mContext);
					}else{
						recordAudio();
					}
					break;
				case MotionEvent.ACTION_UP:
					stopRecording();
					break;
				case MotionEvent.ACTION_CANCEL:
					//由于某个录音权限影响录音将会去除语音
					Log.i("record_test", "权限影响录音录音");
					stopRecording();
					break;
			}
			return true;
		}
	}
	
	/**
	 * Writes to one fixed file under the SD card folder and deletes any earlier file first, so
	 * each new recording replaces the last. If setup throws, the new file is deleted.
	 */
	private void recordAudio(){
		try {
			Log.i("开始录音","开始录音");
			String saveDir = ToolHelper.getSDCardDir() + File.separator  + "TaiXueAudio" + File.separator;
			String audioName = "taixue.mp4";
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
		} catch (Exception exception) {
			exception.printStackTrace();
			if (null != audioFile){
				audioFile.delete();
			}
		}
		
	
	}
	
	/**
	 * Reuses an existing recorder after reset, or creates one. MediaRecorder must be configured in
	 * this order, with source, format, encoder and output before prepare and start, or it throws
	 * IllegalStateException. The tick count restarts at zero and the timer begins only after start
	 * succeeds.
	 */
	private void startRecording(String savePath) {
		try {
			recordeSeconds = 0;
			if (null != mediaRecorder) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			// MPEG_4 with AAC matches the .mp4 file name used by recordAudio.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(savePath);
			mediaRecorder.prepare();
			mediaRecorder.start();
			createUpTimer();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}	
	

	/**
	 * Called on finger up, on cancel and by the 30 second auto-stop. Because it nulls the
	 * recorder, a second call, such as lifting the finger after the auto-stop, does nothing.
	 */
	private void stopRecording() {
		if(mediaRecorder != null ){
			Log.i("停止录音","停止录音");
			// MediaRecorder.stop throws when no valid audio was captured. A recording that never
			// reached the first one-second tick is therefore released without stop and thrown
			// away: the file is deleted and the play button hidden.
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
			// Cancelling the timer also releases the wake lock; the record button then reads as a
			// prompt to hold it to record again.
			upTimerCancel();
			recordAudioButton.setText("长按重新录音");
		}
	}
	/**
	 * Runs on the Timer's own thread, so it only posts UPDATE_TIME to mHandler and touches no
	 * views.
	 */
	class UpTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
	}
	
	/**
	 * Schedules a tick after one second and then every second. It does nothing if a timer already
	 * exists, so the wake lock is taken only once per recording.
	 */
	private void createUpTimer() {
		if (null == updateTimer) {
			updateTimer = new Timer();
			UpTimerTask timerTask = new UpTimerTask();
			updateTimer.schedule(timerTask, 1000, 1000);
			lightOn();
		}
	}
	
	private void upTimerCancel() {
		if (null != updateTimer) {
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}
	/**
	 * Keeps the screen on and bright while recording. ON_AFTER_RELEASE makes the screen stay on a
	 * little longer after release instead of turning off at once.
	 */
	private void lightOn() {
		if (mWakeLock == null) {
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
			mWakeLock.acquire();
		}
	}
	
	/**
	 * Releases the lock only if one is held and clears the field, so lightOn can take a fresh one
	 * next time.
	 */
	private void lightOff() {
		if (mWakeLock != null){
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	/**适配图片列表**/
	public class GridAdapter extends BaseAdapter {
		/**
		 * Chooses whether the adapter reads Bimp.photos or Bimp.videos; initGridView sets 0 for
		 * photos and 1 for videos.
		 */
		private int mediaType = MEDIA_TYPE_PHOTO;
		private LayoutInflater inflater;
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public int getMediaType() {
			return mediaType;
		}

		/**
		 * Adds one trailing add cell while under the limit; for example, three photos give four
		 * cells and nine photos give nine.
		 */
		@Override
		public int getCount() {
			if (mediaType == MEDIA_TYPE_PHOTO) {			//图片的
				return (Bimp.photos.size() < MAX_PHOTO) ? Bimp.photos.size() + 1 : Bimp.photos.size();
			} else {		//视频的
				return (Bimp.videos.size() < MAX_VIDEO) ? Bimp.videos.size() + 1 : Bimp.videos.size();
			}
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", position + "");
			return (mediaType == MEDIA_TYPE_PHOTO) ? Bimp.photos.get(position) : Bimp.videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", position + "");
			return position;
		}

		/**
		 * Inflates a fresh view for every position without reusing convertView. The delete buttons
		 * remove the item at this position from the shared list and refresh the matching adapter,
		 * and the add cell gets the add icon with the delete and play buttons hidden.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			holder.deleteVideoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.videos.remove(position);
					videoAdapter.notifyDataSetChanged();
				}
			});
			view.setTag(holder);
			if (mediaType == MEDIA_TYPE_PHOTO) {		//图片的
				// The position that equals the list size is the add cell; the check against
				// MAX_PHOTO hides it at that index.
				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			} else if (mediaType == MEDIA_TYPE_VIDEO) {
				if (position == Bimp.videos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deleteVideoBtn.setVisibility(View.GONE);
					holder.videoPlayBtn.setVisibility(View.GONE);
					if (position == MAX_VIDEO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deleteVideoBtn.setVisibility(View.VISIBLE);
					holder.videoPlayBtn.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

		public class ViewHolder {
			public ImageButton deletePhotoBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton videoPlayBtn;
			public ImageView image;
		}
	}
	
	/**
	 * Set from FileUtils.getFileSize in onClick and shown in the video confirm dialog.
	 */
	private String videoSize;
	
	/**
	 * Handles picker results. The type of the first item decides whether the batch is treated as
	 * photos or a video, and both the grid adapters and the RecyclerView adapter are refreshed
	 * afterwards.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
			// load media list selected from MediaPickerActivity
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				if(mMediaSelectedList.get(0).isPhoto()){
					for (MediaItem mediaItem : mMediaSelectedList) {
						// MAX_PHOTO + 2 counts the video slot and the add slot, so photoData holds
						// at most 11 entries. For example, with eight photos the size is 10, one
						// more photo is accepted and the size becomes 11, and any further photo
						// only shows a toast.
						if (photoData.size() < MAX_PHOTO+2) {
							Bimp.photos.add(mediaItem);
							// Inserting at size - 1 puts the photo just before the trailing
							// addPhoto entry, keeping that entry last.
							photoData.add(photoData.size()-1, mediaItem);
						} else {
							ToastUtil.showL(mContext, "图片最多选择"+MAX_PHOTO+"个");
						}
					}
					photoAdapter.setMediaType(0);
					photoAdapter.notifyDataSetChanged();
				}
				if(mMediaSelectedList.get(0).isVideo()){
					for (MediaItem mediaItem : mMediaSelectedList) {
						// A video is accepted only while Bimp.videos is empty, and it replaces
						// photoData index 0, which removeDeletedImage reads as the video slot.
						if (Bimp.videos.size() < MAX_VIDEO) {
							Bimp.videos.add(mediaItem);
							photoData.remove(0);
							photoData.add(0, mediaItem);
						} else {
							ToastUtil.showL(mContext, "视频最多选择"+MAX_VIDEO+"个");
						}
						
					}
					videoAdapter.setMediaType(1);
					videoAdapter.notifyDataSetChanged();
				}
				imageAdapter.notifyDataSetChanged();
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Bimp.photos and Bimp.videos are static and outlive this activity, so they must be emptied on
	 * every exit path, or the next compose screen would start with these items. The recording file
	 * is deleted as well.
	 */
	private void cleanCache(){
		 if (Bimp.photos.size() > 0) {
			 Bimp.photos.clear();
		 	}
		 if (Bimp.videos.size() > 0) {
			 Bimp.videos.clear();
			 }
		if (null != audioFile)
		{
			audioFile.delete();
		}
	}
	
	/**
	 * Reuses a shared menu layout, hides every entry and divider except delete, and shows it as a
	 * focusable popup offset from the play button. Delete removes the recording file, clears
	 * audioFile and hides the play button, so the empty-content check treats the voice as gone.
	 */
	private void showDeleteAndReportButton(final View asDroDown) {
		View titlePopupView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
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
		// The popup is created here, so isShowing below is always false and the popup is always
		// shown.
		final PopupWindow mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));		//需要这句才能关闭,否则点击其它区域无法关闭
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(asDroDown, 50, -210);//设置菜单的位置偏移量，需要注意的是此偏移量是把整个pop的左上角的坐标作为参照点
		}
		delButton.setVisibility(View.VISIBLE);
		// The delete button is shown explicitly because only the other entries were hidden above.
		delButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != audioFile)
				{
					audioFile.delete();
					audioFile = null;
					playAudioButton.setVisibility(View.GONE);
				}
				mPopupWindow.dismiss();
			}
		});
	}


	
	
}

/*
 * Lets a user compose a homework post for one group (title, body text, up to four photos and the
 * members it is assigned to) and publish it. Members come back from a member-selection screen and
 * photos from a media picker, both through onActivityResult. On publish the inputs are checked
 * first. With photos, a worker thread resizes them into a multipart entity and hands it to
 * mHandler on the main thread, which uploads it, stores the returned image ids and then posts the
 * homework. Without photos the homework is posted at once with empty image-id strings.
 */
package com.brabeno.app.activity;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Homework;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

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

public class CreateHomeworkActivity  extends NormalActivity implements View.OnClickListener{
	
	private EditText et_title;
	private EditText et_content;
	private TextView tv_wordCount;
	private GridView photoGridView;
	/**
	 * Request code for the media picker; onActivityResult tells it apart from REQUEST_ASSIGN.
	 */
	private final static int REQUEST_MEDIA=100;
	private static final int REQUEST_ASSIGN = 1000;
	/**
	 * Cap on attached photos, enforced both by the picker's max count and by the add loop in
	 * onActivityResult.
	 */
	private static final int MAX_PHOTO_NUM=4;
	/**
	 * Photo count read each time a grid cell is tapped, used to size the picker's remaining quota.
	 */
	private int currentNum=0;
	private MediaGridAdapter adapter;
	/**
	 * Comma-joined image ids from a successful upload; they stay empty when no photos are
	 * attached, and the homework body carries them as they are.
	 */
	private String smallImgs = "";
	private String largeImgs = "";
	private String groupId = null;
	/**
	 * Member ids returned by the selection screen; validate blocks publishing while this is null
	 * or empty.
	 */
	private String assignedIds = null;	// 被批改人员ID
	private TextView tv_assigned;	// 指定人员
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_homework);
		this.groupId = this.getIntent().getStringExtra("groupId");
		// Without a group id there is nothing to post to, so the screen closes before any views
		// are wired up.
		if (groupId == null || "".equals(groupId)) {
			showCustomToast("参数传递错误");
			this.finish();
		} else {
			initViews();
		}
	}
	
	private void initViews(){
		this.tv_assigned = (TextView)findViewById(R.id.homework_tv_assigned);
		this.et_title=(EditText)findViewById(R.id.homework_et_title);
		this.tv_wordCount=(TextView)findViewById(R.id.wordcount);
		this.et_content=(EditText)findViewById(R.id.homework_et_content);
		this.et_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps a scrolling parent from taking the gesture, so the multi-line field can
				// scroll its own text; the hold is released on ACTION_UP.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch(event.getAction()&MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false lets the EditText still handle the touch normally (cursor
				// placement, scrolling).
				return false;
			}
		});
		this.et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Counts the untrimmed text, while validate checks the trimmed text, so
				// surrounding spaces can turn the counter red without blocking publishing.
				int length=s.toString().length();
				if (length > 8000){
					tv_wordCount.setTextColor(Color.RED);
				} else {
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("("+length+"/8000)");
			}
		});
		this.photoGridView=(GridView)findViewById(R.id.homework_add_photo_gridview);
		adapter= MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, context);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentNum=adapter.photos.size();
				// Only a tap on the cell just past the last photo opens the picker; taps on
				// existing photos do nothing here.
				if(position==adapter.photos.size()){
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
		                    .setMaxCount(MAX_PHOTO_NUM-currentNum).build();
		            if (options != null) {
		                MediaPickerActivity.open(CreateHomeworkActivity.this, REQUEST_MEDIA, options);
		            }
				}
			}
			
		});
	}

	@Override
	public void back(View v) {
		this.finish();
	}
	
	/**
	 * 一些控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homework_create_top_btn:	// 发布按钮
			validate();
			break;
		case R.id.homework_tv_assigned:
		case R.id.assigned_button:	// 指定人员按钮
			Intent inviteIntent = new Intent(context, SelectMembersActivity.class);
			inviteIntent.putExtra("groupId", groupId);
			inviteIntent.putExtra("isShowCheck", true);
			// The selection screen answers with result code 1001, handled in onActivityResult.
			this.startActivityForResult(inviteIntent, REQUEST_ASSIGN);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证
	 */
	private void validate() {
		// Checks run in a fixed order and stop at the first failure: empty title, title over 30,
		// no members, empty content, content over 8000.
		if (et_title.getText().toString().trim().equals("")) {
			showCustomToast("标题不能为空");
			return;
		}
		if (!TextUtils.isEmpty(et_title.getText().toString().trim())&& et_title.getText().toString().trim().length()> 30) {
			// Reports the overflow, e.g. a trimmed title of 35 characters gives 35 - 30 = 5.
			showCustomToast("标题长度最多30字哦^_^，您已超出"+ (et_title.getText().toString().trim().length() - 30) + "字~");
			return;
		}
		if (assignedIds == null || assignedIds.equals("")) {
			showCustomToast("请选择对象");
			return;
		}
		if (et_content.getText().toString().trim().equals("")) {
			showCustomToast("内容不能为空");
			return;
		}
		if (!TextUtils.isEmpty(et_content.getText().toString().trim()) && et_content.getText().toString().trim().length() > 8000) {
			showCustomToast("内容长度最多8000字哦^_^，您已超出"	+ (et_content.getText().toString().trim().length() - 8000)	+ "字~");
			return;
		}
		if (adapter.photos.size() > 0) {
			this.showProcess();
			// Decoding and compressing photos runs off the main thread; the result comes back
			// through mHandler because the upload callbacks and views are used from the main
			// thread.
			new Thread(){
				public void run(){
					getMultipartEntity();
				};
			}.start();
		} else {
			// With no photos, the upload step is skipped and smallImgs/largeImgs remain empty.
			this.doPublishAssignment();
		}
	}
	
	/**
	 * 封装参数
	 */
	private void getMultipartEntity(){
		MultipartEntity reqEntity;
		try {
			reqEntity = new MultipartEntity();
			for (int i = 0; i < adapter.photos.size(); i++) {
				try {
					// Each photo is scaled to fit within twice the screen width and height before
					// it is turned into bytes.
					Bitmap bitmap =  BitmapUtil.getResizedBitmap(this.context, adapter.photos.get(i).getUriOrigin(),
							this.dm.widthPixels*2, this.dm.heightPixels*2);
					String pathTemp = adapter.photos.get(i).getPathOrigin(context);
					// Uses the part of the path after the last '/' as the upload file name.
					String fileName = pathTemp.substring(pathTemp.lastIndexOf("/") + 1,	pathTemp.length());
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),fileName));
				} catch (IOException e) {
					// A photo that fails to load is left out and the loop continues, so the upload
					// can carry fewer images than were picked.
					e.printStackTrace();
				}
			}
			// Missing credentials are sent as "0" rather than left out.
			reqEntity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId() == null ?  "0" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message m = new Message();
			m.obj=reqEntity;
			// Code 100 is the only message mHandler acts on.
			m.what=100;
			mHandler.sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so its messages are
	 * handled on the main thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 100:
				// The progress shown during encoding is closed here and upLoadImage opens it again
				// for the upload.
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
				break;
			}
		}
	};
	
	/**
	 * 上传图片
	 * @param reqEntity
	 */
	private void upLoadImage(MultipartEntity reqEntity){
		if(NetworkState.hasInternet(this)){
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			showProcess();		
			HttpUtils http = HttpTools.getHttpUtils();
	        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params,new RequestCallBack<String>() {
	            @Override
	            public void onStart() {
	            	setProcessMsg("上传图片");
	            }
	            @Override
	            public void onLoading(long total, long current, boolean isUploading) {
	                if (isUploading) {
	                	// Percent of bytes sent, e.g. 512 of 2048 gives 0.25 * 100 = 25.
	                	setProcessMsg("进度: " + (int)((float)current/(float) total*100) + "%");
	                } else {
	                	setProcessMsg("进度: " + (int)((float)current/(float) total*100) + "%");
	                }
	            }
	            @Override
	            public void onSuccess(ResponseInfo<String> responseInfo) {
	            	stopProcess();
	                String result = responseInfo.result;
	                Log.i("info","result==="+result);
	                try {
	                	JSONObject obj = new JSONObject(result);
	                	// On code 200 the ids in "result" are joined for publishing; any other
	                	// code shows the server's code and message and stops.
	                	if(obj.optInt("code") == 200){
	                		JSONArray images = obj.getJSONArray("result");					
	    					List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
	    					Log.i("info", "imglist-" + imglist);
	    					String smalls = "";
	    					String larges = "";
	    					for (ImageContainer ic : imglist) {
	    						smalls += ic.getSmall().getId() + ",";
	    						larges += ic.getLarge().getId() + ",";
	    					}
	    					// Removes the trailing comma, e.g. ids 7 and 9 give "7,9,", which
	    					// becomes "7,9".
	    					smallImgs = smalls.substring(0, smalls.length() - 1);
	    					largeImgs = larges.substring(0, larges.length() - 1);
	    					// The homework is posted only after the images are stored, so it can
	    					// reference their ids.
	    					doPublishAssignment();// 发布作业
	                	} else {
	                		showCustomToast(obj.optInt("code")+" "+ obj.optString("message"));
	                	}
	                	
	    			} catch (JSONException e) {
	    				stopProcess();
	    				e.printStackTrace();
	    			}
	            }
	            @Override
	            public void onFailure(HttpException error, String msg) {
	            	stopProcess();
	            	showCustomToast("图片上传失败");
	            }
	        });
		}else{
			this.showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 发布作业
	 */
	private void doPublishAssignment() {
		this.showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		final RequestParams params = HttpTools.getRequestParams();
		// Credentials go in the query string, while the homework itself is the JSON body.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		
		Homework work = new Homework();
		work.setUserId(AppConstants.TOKENINFO.getUserId());
		work.setGroupId(groupId);
		work.setTitle(et_title.getText().toString().trim());
		work.setContent(et_content.getText().toString().trim());
		work.setSmallImageUrl(this.smallImgs);
		work.setLargeImageUrl(this.largeImgs);
		work.setReceivedIds(assignedIds);
		params.setHeader("Content-Type", "application/json");
		try {
			// The Homework object is serialized to JSON and sent as a UTF-8 body; the header set
			// above labels it as JSON.
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(work),
					"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(work).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST,"http://server.example:8080/api/social/homework/newCreate", params,
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {
						setProcessMsg("发布作业");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"doPublishAssignment**************************"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							int retCode = obj.getInt("code");
							stopProcess();
							// Only code 200 counts as success and closes the screen; other codes
							// leave the form filled so the user can retry.
							if (retCode == 200) {
								showCustomToast("发布作业成功");
								finish();
							} else {
								showCustomToast(obj.optInt("code")+" : "+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("发布失败，请稍后重试..");
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the result code the member-selection screen returns along with "friendIds" and
		// "count".
		if (requestCode == REQUEST_ASSIGN && resultCode == 1001) {
			assignedIds = data.getStringExtra("friendIds");
			int cnt = data.getIntExtra("count", 0);
			// The label shows only the count the selection screen reported, not the ids.
			tv_assigned.setText("已选择" + cnt + "人");
		}else if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem str : mMediaSelectedList) {
					// Items are appended until the list holds 4; e.g. with 3 attached and 2
					// picked, the first is added and the second triggers the toast and ends the
					// loop.
					if (adapter.photos.size() < MAX_PHOTO_NUM) {
						adapter.photos.add(str);
					}else{
						showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
						break;
					}
                }
            }
            // Refreshes the grid even if the picker returned no list.
            adapter.notifyDataSetChanged();
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter release the media items it holds once the screen is gone.
		adapter.cleanMediaItems();
	}
}

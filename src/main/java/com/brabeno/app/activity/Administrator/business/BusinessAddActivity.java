/*
 * Collects a name, description and photos for a new Industry and submits it in two server steps.
 * Picked media go into photoData, which the horizontal RecyclerViewAdapter shows with an add tile
 * kept last, and into the static Bimp.photos list, which is what gets uploaded. On submit, a
 * background thread builds a multipart body and posts it through mHandler to the main thread,
 * where upLoadImage sends it. A successful upload stores comma-joined small and large image ids in
 * smallImage and largelImage, and only then does add() post the Industry as JSON to the create
 * endpoint.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

public class BusinessAddActivity extends NormalActivity implements View.OnClickListener {
			
	private ProgressDialog progressDialog;
	private RecyclerView mRecyclerView;
	private RecyclerViewAdapter imageAdapter;
	private String smallImage;
	private String largelImage;
	private boolean isOnCreate=false;
	
	/**
	 * Limit passed to the picker and checked in onActivityResult. The check counts the add tile in
	 * photoData, so sizes 1 to 8 accept an item and at most 8 picked items fit.
	 */
	private int MAX_PHOTO = 9;
	/**
	 * Copied from the adapter's type when its add tile is tapped; picker results are kept only
	 * when this value is 0.
	 */
	private int currentType = 0;

	/** 选择的图片或者视频集合 */
	private List<MediaItem> photoData = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.business_add );
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set in onCreate and cleared here, so view setup happens once. Later resumes,
		// such as returning from the media picker, would otherwise rebuild photoData and drop the
		// picked items.
		if (isOnCreate) {
			isOnCreate=false;
			initTitle();
			initViews();
		}
	}
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);

		title.setText("我要开店");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		
		TextView right_text= (TextView) findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);
	}
	
	private void initViews() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false); 
		
		//图片显示
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
		 final LinearLayoutManager  layoutManager =new LinearLayoutManager(BusinessAddActivity.this);
	     layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		photoData = new ArrayList<>();
		// The list starts with a single type-3 placeholder whose Uri string is "addPhoto". The
		// adapter draws it as the upload tile and recognises taps on it by that string.
		photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
		// The adapter gets this same list, so items added in onActivityResult appear after
		// notifyDataSetChanged.
		imageAdapter = new RecyclerViewAdapter(this, photoData, 0);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			// A name is required. A photoData size of 1 means only the add tile is present, so at
			// least one picked item is also required.
			if(TextUtils.isEmpty(getTexts(R.id.tv21))){
				showCustomToast("请输入名称");
				return;
			}else if(photoData==null||photoData.size()<=1){
				showCustomToast("请选择图片");
				return;
			}
			showProcess();
			// Bitmap decoding and multipart building run off the main thread, and the result comes
			// back through mHandler.
			new Thread() {
				@Override
				public void run() {
					getMultipartEntity();
				}
			}.start();
			break;
		case R.id.title_left_text:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Code 100 marks the message built in getMultipartEntity. The handler is created with
			// the activity on the main thread, so upLoadImage runs there and can drive the
			// progress dialog.
			if (msg.what == 100) {
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
			}
		};
	};
	
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			// Each photo in Bimp.photos is resized through BitmapUtil with bounds of twice the
			// screen width and height. It is turned into bytes and added as an "images" part named
			// after the last path segment, so "/x/y/a.jpg" becomes "a.jpg". An IOException skips
			// only that photo.
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context,Bimp.photos.get(i).getUriOrigin(),  dm.widthPixels * 2, dm.heightPixels * 2);
					String path = Bimp.photos.get(i).getPathOrigin(context);
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),name);
					reqEntity.addPart("images", body);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A missing user id or token id is sent as "0".
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = reqEntity;
			message.what = 100;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one the adapter passes to MediaPickerActivity.open.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				for (MediaItem mediaItem : mMediaSelectedList) {
					if (currentType == 0) {
						if (photoData.size() < MAX_PHOTO) {
							Bimp.photos.add(mediaItem);
							// Inserting at index 0 keeps the add tile last. Each item also goes
							// into Bimp.photos, the list that getMultipartEntity reads.
							photoData.add(0, mediaItem);
							imageAdapter.notifyDataSetChanged();
						}else{
							showCustomToast("图片最多选择"+MAX_PHOTO+"个");
						}
					}
				}
			} else {
				Log.e("info", "未选择");
			}
		}
	}
	
	
	/**
	 * Binds MediaItems to tiles by their type. Types 1 and 2 load their Uri through ImageLoader,
	 * types 3 and 4 show fixed upload drawables, and only type 2 shows the play and delete icons.
	 * Tapping the "addPhoto" tile opens the picker, and tapping any other tile opens PhotoActivity
	 * with that tile's Uri.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter< RecyclerViewAdapter. ViewHolder> {
		   private List<MediaItem> photos ;
		   private Context context;	
		   /**
		    * Copied into currentType when the add tile is tapped, which ties picker results to
		    * this adapter.
		    */
		   private int type;
		   
			public RecyclerViewAdapter( Context context ,List<MediaItem> dataset, int type) {
			        photos = dataset ;
			        this.context = context;
			        this.type = type;
			    }

			public  class ViewHolder extends RecyclerView.ViewHolder {
			 public ImageView iv_image ;
			 public ImageView iv_play ;
			 public ImageView iv_delete ;
			        public ViewHolder(View itemView) {
			            super(itemView) ;
			            //必须是父容器itemView来调用.findViewById
			            iv_image = (ImageView) itemView.findViewById(R.id.iv_image) ;
			            iv_play = (ImageView) itemView.findViewById(R.id.iv_play) ;
			            iv_delete= (ImageView) itemView.findViewById(R.id.iv_delete) ;
			        }
			    }

			@Override
			public int getItemCount() {
			  
			        return photos.size() ;
			}

			@Override
			public void onBindViewHolder(ViewHolder holder, final int position) {
				if (photos.get(position).getType()==2) {
					holder.iv_play.setVisibility(View.VISIBLE);
				}else {
					holder.iv_play.setVisibility(View.GONE);
				}
				
				if(photos.get(position).getType()==1){
					ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
					holder.iv_delete.setVisibility(View.GONE);
				}else if(photos.get(position).getType()==2){
					ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
					holder.iv_delete.setVisibility(View.VISIBLE);
				}else if(photos.get(position).getType()==3){
					holder.iv_image.setImageResource(R.drawable.upload_image);
					holder.iv_delete.setVisibility(View.GONE);
				}else if(photos.get(position).getType()==4){
					holder.iv_image.setImageResource(R.drawable.upload_video);
					holder.iv_delete.setVisibility(View.GONE);
				}
				holder.iv_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The placeholder is found by its Uri string, not by its type.
						if (photos.get(position).getUriOrigin().toString().equals("addPhoto")) {

							MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO).build();
							if (options != null) {
								MediaPickerActivity.open(BusinessAddActivity.this,100, options);
							}
							currentType = type;
						}else {
							Intent intent = new Intent(context, PhotoActivity.class);
							intent.putExtra("photo",photos.get(position).getUriOrigin());
							Logs.log("url="+photos.get(position).getUriOrigin());
							startActivity(intent);
						}
					}
				});
				holder.iv_delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
			}


			@Override
			public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = View.inflate( parent.getContext(), R.layout.work_reply_imageview_item, null) ;
			        //创建一个ViewHolder
				ViewHolder holder = new ViewHolder(view) ;
			      return holder  ;
			}
	}


	private void upLoadImage(MultipartEntity reqEntity){
		// The StringBuffers are final so that the anonymous callback can append to them.
		final StringBuffer smallId=new StringBuffer("");
		final StringBuffer largeId=new StringBuffer("");

		RequestParams params = HttpTools.getRequestParams();
		params.setBodyEntity(reqEntity);

		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.POST,"http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				progressDialog.setMessage("上传图片");
				progressDialog.show();
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// The percentage is current over total as a float, times 100, then truncated:
					// 512 of 2048 bytes shows "25%".
					progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
				} else {
					progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int c = obj.optInt("code");
					// On code 200 the "result" array is parsed into ImageContainers, and each
					// small and large id is appended with a trailing comma, so ids 7 and 9 give
					// "7,9,". Any other code shows the server's message and add() is not called. A
					// JSONException likewise stops before add().
					if (c == 200) {
						List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
						for(ImageContainer container : containers){
							smallId.append(container.getSmall().getId()+",");
							largeId.append(container.getLarge().getId()+",");
						}
						smallImage=smallId.toString();
						largelImage=largeId.toString();
						Logs.log("  0＝"+smallImage);
						Logs.log("  0＝"+largelImage);
						showCustomToast("图片上传成功");
						// add() runs only after the ids are stored, because it reads smallImage
						// and largelImage.
						add();
					} else {
						ToastUtil.showL(context, obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				ToastUtil.showS(context,"图片上传失败");
			}
		});
	}

	private void add(){
		Industry industry=new Industry();
		industry.setName(getTexts(R.id.tv21));
		industry.setDescription(getTexts(R.id.tv31));
		// Null id strings are sent as empty strings.
		industry.setSmallImageUrl(smallImage==null?"":smallImage);
		industry.setLargeImageUrl(largelImage==null?"":largelImage);

		RequestParams params = HttpTools.getRequestParams();
		// Unlike the upload, which takes the user id from TOKENINFO, this request takes it from
		// USERINFO. Both ids go as query parameters, and the Industry is serialised as a UTF-8
		// JSON body.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(industry),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpTools.request(context, "http://server.example:8080/api/admin/business/industry/create", params, HttpRequest.HttpMethod.POST, Business.class,"添加失败", true, new CallBack<Business>() {
			@Override
			public void onBack(Business item, List<Business> arr, int code) {
				// Only code 200 shows the success toast.
				if(code==200){
					showCustomToast("添加成功");
				}
			}
			@Override
			public void onFail(String msg) {
			}
		});
	}
	
	
}

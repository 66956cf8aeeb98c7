/*
 * Lets an administrator edit a college's campus scenery gallery: on start it loads the college's
 * existing scenery images into the grid adapter, then lets the user add local photos up to eight
 * and post the whole gallery. Submitting runs in stages. validateAndSubmit checks that every photo
 * has a caption, and a background thread splits the photos into already-uploaded ones (havedImage)
 * and new ones (pickImage), packing the new ones into a multipart body. The Handler then brings
 * control back to the main thread, either to upload (1008) or to submit directly (1009). After
 * upload, the returned ids are written into pickImage by position, and allImage is filled with
 * havedImage followed by pickImage before submit pairs it with the adapter's captions by index.
 */
package com.brabeno.app.activity.Administrator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapterOfSchoolSceneAdd;
import com.brabeno.app.model.CollegeGeneralSituation;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.SchoolIntroduce;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import io.rong.message.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 学校风景介绍（校园风景图）
 *
 */
public class AddSchoolSceneIntroduceActivity extends NormalActivity implements View.OnClickListener {
	// 选择图片部分
	private static final int MAX_PHOTO_NUM = 8; // 相册最多上传图片数量
	/**
	 * Request code for the media picker; onActivityResult tells it apart from 200, which is used
	 * for the introduction editor.
	 */
	private static final int REQUEST_MEDIA = 100; // 相册请求码
	private LinearLayout photoTipsBlock, photoTipsLay;// 图片说明容器，图片说明pannel
	private GridView photoGridView;
	private MediaGridAdapterOfSchoolSceneAdd adapter;
	private Context mContext;
	private ProgressDialog progressDialog;
	private TextView introduceText;// 简介文本
	/**
	 * Snapshot of the photo count taken when the grid is tapped, so the picker allows only the
	 * remaining slots: with 3 photos shown, the picker is capped at 8 - 3 = 5.
	 */
	private int currentNum = 0;
	private String introduce = "";// 简介

	private String collegeId; // 学校Id
	
	 // 下面三个主要是因为需要图片上传在提交数据，所以设计了这种实现方式
	  private List<SchoolIntroduceImage> pickImage = new ArrayList<>();// 选中图片
	  /**
	   * Holds images whose largeImageId is already set, so they are reused by id rather than
	   * uploaded again.
	   */
	  private List<SchoolIntroduceImage> havedImage = new ArrayList<>();// 已上传图片
	  /**
	   * Cleared and rebuilt on every submit attempt, so it never carries images over from an
	   * earlier attempt.
	   */
	  private List<SchoolIntroduceImage> allImage = new ArrayList<>();// 选中图片+已上传图片

	/**
	 * Created on the main thread, so the background thread can post here to reach the UI. Every
	 * message first dismisses the progress dialog; 1008 carries the multipart entity to upload,
	 * 1009 submits allImage as it stands, and any other value only dismisses the dialog.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			stopProcess();
			switch (msg.what) {
			case 1008:
				 MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
				 upLoadImage(multipartEntity);
				break;
			case 1009:
				  submit(allImage);
				break;
			}
		};
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_scene_introduce_layout);
		mContext = this;
		progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        // May be null or empty. submit then falls back to the logged-in user's college, but
        // getCollegeGeneralSituation sends the value as is.
        collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initViews();
		// Called after initViews because its callback appends to adapter.photos and refreshes the
		// grid.
		getCollegeGeneralSituation();
	}


	private void initTitle() {
		// 左侧按钮
		ImageButton butLeft = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		// 中间标题
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		butLeft.setVisibility(View.VISIBLE);
		butLeft.setOnClickListener(this);
		title.setVisibility(View.VISIBLE);
		title.setText("校园风景图");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		TextView submitBut = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		submitBut.setText("提交");
		submitBut.setTextColor(getResources().getColor(R.color.white));
		submitBut.setVisibility(View.VISIBLE);
		submitBut.setOnClickListener(this);
	}

	/**
	 * 页面初始化
	 */
	void initViews() {
		introduceText = (TextView) findViewById(R.id.college_introduce_text);
		photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
		photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);
		photoGridView = (GridView) findViewById(R.id.news_add_photo_gridview);
		// The adapter is given the class-level photos list, and adapter.photos is the list that
		// picking, loading, validation and submit all read and modify.
		adapter = MediaGridAdapterOfSchoolSceneAdd.getMediaApaterByType(
				0, MAX_PHOTO_NUM, MediaGridAdapterOfSchoolSceneAdd.photos,
				this);
		adapter.setTipsLayout(photoTipsBlock, photoTipsLay);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				currentNum = adapter.photos.size();
				// The cell just past the last photo is the add cell; tapping any existing photo
				// does nothing here.
				if (position == adapter.photos.size()) {
					// 跳到相册
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO_NUM-currentNum).build();
					if (options != null) {
						MediaPickerActivity.open(AddSchoolSceneIntroduceActivity.this, REQUEST_MEDIA, options);
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			validateAndSubmit();
			break;
		case R.id.college_introduce_layout:
			Intent intent = new Intent(this, SetSceneIntroduceActivity.class);
			intent.putExtra("introduce", introduce == null ? "" : introduce);
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				// Each picked file becomes an item whose small and large URLs are both the local
				// path and whose ids are unset, so getMultipartEntity treats it as new.
				for (MediaItem mediaItem : mMediaSelectedList) {
					SchoolIntroduceImage item = new SchoolIntroduceImage();
					ImageDetail small = new ImageDetail();
					small.setUrl(mediaItem.getPathOrigin(mContext));
					ImageDetail large = new ImageDetail();
					large.setUrl(mediaItem.getPathOrigin(mContext));
					ImageContainer image = new ImageContainer();
					image.setLarge(large);
					image.setSmall(small);
					item.setImage(image);
					// Enforces the cap even if the picker returns too many. With 7 photos and 3
					// picked, the first is added, the second triggers the toast, and the loop
					// stops.
					if(adapter.photos.size()<MAX_PHOTO_NUM){
						adapter.photos.add(item);
					}else{
						showCustomToast("图片最多选择8个");
						break;
					}			
				}
			} else {
				Log.e("info", "未选择");
			}
			// Refreshes the grid whether or not anything was picked.
			adapter.notifyDataSetChanged();
		}else if(requestCode == 200 && resultCode==RESULT_OK){
			// The introduce field takes the returned text even when it is empty, but the displayed
			// text keeps its old value in that case.
			introduce = data.getStringExtra("introduce");
			if(introduce==null||"".equals(introduce)){
				showCustomToast("请填写校园概况说明");
			}else{
				introduceText.setText(introduce);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cleanMediaItems();
	}

	/**
	 * Caption checks run only when there are photos; with none, the worker thread goes straight to
	 * message 1009.
	 */
	void validateAndSubmit() {
		if (adapter.photos.size() > 0) {
			// Each photo needs its own caption entry, because submit pairs captions with images by
			// index.
			if (adapter.photos.size() != adapter.getTips().size()) {
				showCustomToast("配图与说明数量不一致");
				return;
			} else if (isEmptyTip()) {
				showCustomToast("配图说明不能为空，请补全");
				return;
			}
		}
		showProcess();
		// Decoding and resizing bitmaps happens off the main thread; results return only through
		// the Handler.
		new Thread() {
			@Override
			public void run() {
				getMultipartEntity();
			}
		}.start();
	}
	/**
	   * 生成图片Multipart
	   */
	  private void getMultipartEntity() {
	    // Created lazily on the first new image, so it is still null when every photo already has
	    // a server id.
	    MultipartEntity reqEntity = null;
	    try {
	      pickImage.clear();
	      havedImage.clear();
	      allImage.clear();
	      if (adapter.photos.size() > 0) {
	        for (int i = 0; i < adapter.photos.size(); i++) {
	          SchoolIntroduceImage schoolIntroduceImage = adapter.photos.get(i);
	          // A non-empty large image id means the server already holds this image, as for items
	          // loaded in getCollegeGeneralSituation.
	          if (schoolIntroduceImage.getLargeImageId() != null
	              && !"".equals(schoolIntroduceImage.getLargeImageId())) {// 已上传图片
	            havedImage.add(schoolIntroduceImage);
	          } else {// 还未上传,处理上传数据
	            // Decodes the local file scaled against twice the screen width and height before
	            // it is turned into bytes.
	            Bitmap bit = BitmapUtil.getResizedBitmap(mContext,
	                Uri.parse("file://" + adapter.photos.get(i).getImage().getLarge().getUrl()), dm.widthPixels * 2,
	                dm.heightPixels * 2);
	            String url = adapter.photos.get(i).getImage().getLarge().getUrl();
	            // The part's file name is the text after the last slash: "/sdcard/DCIM/a.jpg"
	            // gives "a.jpg".
	            int index = url.lastIndexOf("/");
	            String fileName = url.substring(index + 1, url.length());
	            if (reqEntity == null) {
	              reqEntity = new MultipartEntity();
	            }
	            reqEntity.addPart("images",
	                new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bit), fileName));
	            // Order matters: pickImage follows the order of the "images" parts, which
	            // upLoadImage relies on when it assigns returned ids.
	            pickImage.add(schoolIntroduceImage);
	          }
	        }
	        // If every photo is already uploaded, the upload is skipped and the existing images
	        // are submitted directly.
	        if (pickImage.size() == 0) {
	          allImage.addAll(havedImage);
	          handler.sendEmptyMessage(1009);
	          return;
	        }
	        // Credentials go in the multipart body, with "0" sent for a missing user id or token.
	        reqEntity.addPart("userId",
	            new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
	        reqEntity.addPart("tokenId", new StringBody(
	            AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
	        // The entity is handed to the main thread, where upLoadImage starts the request.
	        Message msg = new Message();
	        msg.obj = reqEntity;
	        msg.what = 1008;
	        handler.sendMessage(msg);
	      } else {
	        // No photos: submit runs with an empty allImage, and the caption list it loops over is
	        // empty too.
	        handler.sendEmptyMessage(1009);
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	      // Message 0 only dismisses the progress dialog; no error toast is shown.
	      handler.sendEmptyMessage(0);
	    }
	  }

	  /**
	   * 是否添加了空的说明
	   */
	  private boolean isEmptyTip() {
	    // Checks only each caption's "name"; an empty "content" passes.
	    for (int i = 0; i < adapter.getTips().size(); i++) {
	      if (adapter.getTips().get(i).get("name") == null || "".equals(adapter.getTips().get(i).get("name"))) {
	        return true;
	      }
	    }
	    return false;
	  }

	  /**
	   * 本地图片上传
	   */
	  private void upLoadImage(MultipartEntity multipartEntity) {
	    // Posts the new images as multipart data, then, on a 200 reply, records the returned ids
	    // and chains into submit.
	    RequestParams params = HttpTools.getRequestParams();
	    params.setBodyEntity(multipartEntity);
	    HttpUtils httpUtils = HttpTools.getHttpUtils();
	    httpUtils.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params, new RequestCallBack<String>() {
	      @Override
	      public void onStart() {
	        progressDialog.setMessage("上传图片");
	        progressDialog.show();
	      }

	      @Override
	      public void onLoading(long total, long current, boolean isUploading) {
	        if (isUploading) {
	          // Percentage of bytes sent, e.g. 512 of 2048 gives (int)(0.25 * 100) = 25%.
	          progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
	        } else {
	          progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
	        }
	      }

	      @Override
	      public void onSuccess(ResponseInfo<String> responseInfo) {
	        progressDialog.dismiss();
	        String result = responseInfo.result;
	        try {
	          JSONObject jsonObject = new JSONObject(result);
	          if (jsonObject.optInt("code") == 200) {
	            // The result array is matched to pickImage by position: the i-th returned
	            // container gives the ids for the i-th new image.
	            List<ImageContainer> imageContainers = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"),
	                ImageContainer.class);
	            for (int i = 0; i < imageContainers.size(); i++) {
	              ImageContainer imageContainer = imageContainers.get(i);
	              SchoolIntroduceImage item = pickImage.get(i);
	              item.setLargeImageId(imageContainer.getLarge().getId());
	              item.setSmallImageId(imageContainer.getSmall().getId());
	            }
	            // Already-uploaded images come first, then newly uploaded ones, and this is the
	            // order submit pairs with captions.
	            allImage.addAll(havedImage);
	            allImage.addAll(pickImage);
	            submit(allImage);
	          } else {
	            // On a non-200 code only the server's message is shown, and the gallery is not
	            // submitted.
	            ToastUtil.showL(mContext, jsonObject.optString("message"));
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
	  }

	  /**
	   * 提交
	   * 
	   * @param imageList
	   */
	  void submit(List<SchoolIntroduceImage> imageList) {
	    // Sends the introduction text and every scenery image, each with its caption, as a JSON
	    // body.
	    String url = "http://social.example:8080/api/social/college/basic/generalSituation";
	    RequestParams params = HttpTools.getRequestParams();
	    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	    // An explicit collegeId from the intent wins; otherwise the logged-in user's college is
	    // used.
	    if (collegeId != null && !"".equals(collegeId)) {
	    	params.addQueryStringParameter("collegeId", collegeId);
	    } else {
	    	params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
	    }

		SchoolIntroduce schoolIntroduce = new SchoolIntroduce();
		schoolIntroduce.setGeneral(introduce);
		List<SchoolIntroduceImage> sceneries = new ArrayList<SchoolIntroduceImage>();
		List<Map<String, String>> adapterTips = adapter.getTips();
		// Loops over the caption count and indexes imageList at the same position, so imageList
		// needs at least as many entries as there are captions. Each image takes "name" as its
		// name and "content" as its description.
		for (int i = 0; i < adapterTips.size(); i++) {
			SchoolIntroduceImage item = imageList.get(i);
			item.setName(adapterTips.get(i).get("name"));
			item.setDesc(adapterTips.get(i).get("content"));
			sceneries.add(item);
		}
		schoolIntroduce.setSceneries(sceneries);
	    try {
	      String json = JSONBuilder.getBuilder().toJson(schoolIntroduce);
	      // The body is UTF-8 JSON with an explicit application/json header; the id and token
	      // travel as query parameters.
	      StringEntity entity = new StringEntity(json, "utf-8");
	      params.setHeader("Content-Type", "application/json");
	      params.setBodyEntity(entity);
	    } catch (UnsupportedEncodingException e) {
	      e.printStackTrace();
	    }
	    // Shown again here because the Handler dismissed the dialog before calling submit.
	    showProcess();
	    HttpUtils httpUtils = HttpTools.getHttpUtils();
	    httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
	      @Override
	      public void onSuccess(ResponseInfo<String> responseInfo) {
	        stopProcess();
	        String result = responseInfo.result;
	        try {
	          JSONObject jsonObject = new JSONObject(result);
	          // getInt throws if "code" is missing, and the catch below reports that as a failure
	          // toast.
	          int code = jsonObject.getInt("code");
	          if (code == 200) {
	            showCustomToast("发布校园风景成功");
	          } else {
	            showCustomToast("发布校园风景失败：" + jsonObject.getInt("code") + "===" + jsonObject.getString("message"));
	          }
	        } catch (Exception e) {
	          showCustomToast("发布校园风景失败：" + e.getMessage());
	        }
	      }

	      @Override
	      public void onFailure(HttpException e, String s) {
	        stopProcess();
	        showCustomToast("发布校园风景失败：" + s);
	      }
	    });
	  }

	 /**
	  * Fetches the saved gallery and appends each scenery to adapter.photos with its image ids
	  * kept, so these entries count as already uploaded and are resent by id only.
	  */
	 private void getCollegeGeneralSituation() {
		    RequestParams params = HttpTools.getRequestParams();
		    params.addQueryStringParameter("collegeId", collegeId);
		    HttpUtils httpUtils = HttpTools.getHttpUtils();
		    httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/college/basic/generalSituation/getByCollegeId", params,
		        new RequestCallBack<String>() {

		          @Override
		          public void onSuccess(ResponseInfo<String> responseInfo) {
		            LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onSuccess: " + responseInfo.result);
		            try {
		              JSONObject object = new JSONObject(responseInfo.result);
		              if (object.optInt("code") == 200) {
		                // The payload is read from "body", unlike the upload reply, which uses
		                // "result".
		                CollegeGeneralSituation introduce = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),
		                    CollegeGeneralSituation.class);
		                if (introduce != null) {
		                  List<CollegeScenery> sceneries = introduce.getSceneries();
		                  if (sceneries != null && sceneries.size() > 0) {
		                    for (CollegeScenery item : sceneries) {
		                      SchoolIntroduceImage image = new SchoolIntroduceImage();
		                      image.setImage(item.getImage());
		                      image.setDesc(item.getDesc());
		                      image.setLargeImageId(item.getLargeImageId());
		                      image.setSmallImageId(item.getSmallImageId());
		                      image.setName(item.getName());
		                      adapter.photos.add(image);
		                    }
		                    adapter.notifyDataSetChanged();
		                  }
		                }
		              }
		            } catch (JSONException e) {
		              e.printStackTrace();
		            }
		          }

		          @Override
		          public void onFailure(HttpException error, String msg) {
		            // A failed load is only logged; the grid keeps whatever photos it already had.
		            LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onFailure: " + error + " " + msg);
		          }
		        });
		  }
}

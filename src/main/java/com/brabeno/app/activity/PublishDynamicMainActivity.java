/*
 * Lets the user write a post with text, either photos or one video, a category, a visibility level
 * and a keyword, then uploads it in stages. Picked media is kept in the static lists Bimp.photos
 * and Bimp.videos, which the grid adapter draws, the picker result fills, and the back, exit and
 * success paths clear. Publishing goes from sentBtn along one of two paths. In photo mode it is
 * getMultipartEntity on a worker thread, then mHandler, then sendToPicture, then sendToServer. In
 * video mode it is upLoadVideo, then sendToServer. Each upload stage stores the returned media ids
 * in fields that sendToServer later reads into the Moment it posts as JSON.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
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

/**
 * @Description: 发表新鲜事主界面
 */

public class PublishDynamicMainActivity extends NormalActivity {
	private WarpGridView photo_gridview;
	private TextView tv_moment_type;
	private LinearLayout llMomentType;
	private RadioGroup rg_group, radioGroup;
	private RadioButton all_person, my_friend, my_school, myself,
			video_radio, picture_radio;
	private Button show_set_more;
	private LinearLayout show_set_centent;
	private EditText et_content, et_keyword;
	private TextView btn_hotword;
	private String resultPic;
	/**
	 * Visibility code sent with the moment, set by the rg_group listener from the checked radio
	 * button; it stays 0 until the user picks another option.
	 */
	private int visibleValue = 0; // 0、对所有人可见 1、对好友可见
									// 2、对本学校人可见 3、仅自己可见
	public static String UPDATE_DYNAMIC_LIST = "com.ydt.app.update.dynamic.list";
	/**
	 * Shared request code for both the photo and the video picker; onActivityResult tells the two
	 * apart by the type of the first returned item.
	 */
	private static final int REQUEST_MEDIA = 100;
	private static final int REQUEST_SELECT_KEY_WORD = 900; // 选择热词

	/**
	 * Cap on Bimp.photos, enforced when picker results are added and used by the grid to hide the
	 * add tile once it is reached.
	 */
	private static final int MAX_PHOTO = 9; // 上传图片最大数

	private Context mContext;
	/**
	 * Comma-joined small and large image ids returned by the image upload, filled in sendToPicture
	 * and read by sendToServer.
	 */
	private String smallImgs = "";
	private String largeImgs = "";
	/**
	 * Video and thumbnail ids returned by the video upload, filled in upLoadVideo and read by
	 * sendToServer.
	 */
	private String videoUrl;
	private String videoImageUrl;
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	public static final int MAX_VIDEO = 1;
	/**
	 * Base name of the temporary thumbnail file: saved by FileUtils.saveBitmap, read back as
	 * SDPATH plus this name plus ".JPEG", and deleted once the video upload finishes either way.
	 */
	private final String VIDEO_THUM_IMG_NAME = "videothum";
	/**
	 * Read from the "fastpublish" intent extra; when true, a successful publish always ends in the
	 * "view list?" dialog rather than a direct finish.
	 */
	private boolean fastPublish = false;// 快速发布

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_dynamic_main);
		mContext = this;
		// 快速发表模式
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		// The publish settings panel starts hidden, matching showSetVisiable's initial true.
		show_set_centent = ((LinearLayout) findViewById(R.id.show_set_centent));
		show_set_centent.setVisibility(View.GONE);

		// 发表设置按钮
		show_set_more = (Button) findViewById(R.id.show_set_more);
		show_set_more.setBackgroundResource(R.drawable.title_back);
		show_set_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// showSetVisiable true means the panel is currently hidden, so a tap shows it and
				// flips the flag; the next tap reverses both.
				if (showSetVisiable) {
					show_set_more.setBackgroundResource(R.drawable.down_pic);
					show_set_centent.setVisibility(View.VISIBLE);
					showSetVisiable = false;
				} else {
					show_set_more.setBackgroundResource(R.drawable.title_back);
					show_set_centent.setVisibility(View.GONE);
					showSetVisiable = true;
				}
			}
		});

		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		photo_gridview.setSelector(new ColorDrawable(0));
		photoAdapter = new GridAdapter(this);
		// The grid starts in video mode, the same as GridAdapter's own default.
		photoAdapter.setMediaType(MEDIA_TYPE_VIDEO);// 默认视频
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO) {
					// Only the trailing add tile opens the picker. Its position equals the list
					// size, so with 3 photos, taps on cells 0 to 2 do nothing here and a tap on
					// cell 3 opens it.
					if (position == Bimp.photos.size()) {
						MediaOptions.Builder builder = new MediaOptions.Builder();
						MediaOptions options;
						options = builder.canSelectMultiPhoto(true)
								.setMaxCount(MAX_PHOTO).build();
						if (options != null) {
							// Then start
							MediaPickerActivity.open(
									PublishDynamicMainActivity.this,
									REQUEST_MEDIA, options);
						}
					}
				} else if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO) {
					if (position == Bimp.videos.size()) {
						MediaOptions.Builder builder = new MediaOptions.Builder();
						MediaOptions options;
						// The video picker allows a single video and passes 20000 as the duration
						// cap, in line with MAX_VIDEO of 1.
						options = builder.selectVideo().setMaxVideoDuration(20000)
								.canSelectMultiVideo(false).build();
						if (options != null) {
							// Then start
							MediaPickerActivity.open(
									PublishDynamicMainActivity.this,
									REQUEST_MEDIA, options);
						}
					}
				}

			}
		}); // et_content,tv_moment_type
		et_content = (EditText) findViewById(R.id.tv_talk);
		tv_moment_type = (TextView) findViewById(R.id.moment_type);
		llMomentType = (LinearLayout) findViewById(R.id.ll_moment_type);
		llMomentType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the category chooser for config model 18, the same model used to pick the
				// default category below.
				showSelectDialog(18, tv_moment_type);
			}
		});
		// 设置默认类别
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", 18 + "", "orderNum", false);
		if (dics != null && dics.size() > 0) {
			tv_moment_type.setText(dics.get(0).getValue());
			tv_moment_type.setTag(Integer.valueOf(dics.get(0).getKey()));
		}
		all_person = (RadioButton) findViewById(R.id.all_person);
		my_friend = (RadioButton) findViewById(R.id.my_friend);
		my_school = (RadioButton) findViewById(R.id.my_school);
		myself = (RadioButton) findViewById(R.id.myself);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rg_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each visibility radio button to the code stored in visibleValue.
				if (checkedId == R.id.all_person) {
					visibleValue = 0;
				} else if (checkedId == R.id.my_friend) {
					visibleValue = 1;
				} else if (checkedId == R.id.my_school) {
					visibleValue = 2;
				} else if (checkedId == R.id.myself) {
					visibleValue = 3;
				}
			}
		});
		et_keyword = (EditText) findViewById(R.id.et_key_word);
		btn_hotword = (TextView) findViewById(R.id.btn_hot_word);
		btn_hotword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The chosen hot word comes back through onActivityResult with
				// REQUEST_SELECT_KEY_WORD.
				startActivityForResult(new Intent(context,
						MomentKeyWordsActivity.class), REQUEST_SELECT_KEY_WORD);
			}
		});

		// 视频图片切换组件
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		video_radio = (RadioButton) findViewById(R.id.video_radio);
		picture_radio = (RadioButton) findViewById(R.id.picture_radio);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View checkView = findViewById(checkedId);
				// Acts only when the checked button reports being pressed, so check changes made
				// without a touch leave the grid's mode alone. Switching mode keeps both lists;
				// the grid just draws the other one.
				if (checkView.isPressed()) {
					switch (checkedId) {
					case R.id.picture_radio:
						photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
						photoAdapter.notifyDataSetChanged();
						break;
					case R.id.video_radio:
						photoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
						photoAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}

			}
		});
	}

	/***
	 * 处理选择后的返回数据
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker result is sorted by its first item. Photos are then appended and videos
		// appended up to their caps, and the adapter is switched to the matching mode so the new
		// items show.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity
					.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				if (mMediaSelectedList.get(0).isPhoto()) {
					for (MediaItem mediaItem : mMediaSelectedList) {
						// Items beyond the cap are dropped with a toast each. With 7 photos
						// already held and 4 picked, 2 are added and 2 toasts appear.
						if (Bimp.photos.size() < MAX_PHOTO) {
							Bimp.photos.add(mediaItem);
						} else {
							ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO
									+ "个");
						}
					}
					photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
					photoAdapter.notifyDataSetChanged();
				}
				if (mMediaSelectedList.get(0).isVideo()) {
					for (MediaItem mediaItem : mMediaSelectedList) {
						if (Bimp.videos.size() < MAX_VIDEO) {
							Bimp.videos.add(mediaItem);
						} else {
							ToastUtil.showL(context, "视频最多选择" + MAX_VIDEO
									+ "个");
						}
					}
					photoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
					photoAdapter.notifyDataSetChanged();
				}
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		} else if (requestCode == REQUEST_SELECT_KEY_WORD
				&& resultCode == RESULT_OK) {// 选择不同类型的热词
			// A blank word leaves the existing keyword text untouched.
			String word = data.getStringExtra("word");
			if (!TextUtils.isEmpty(word)) {
				et_keyword.setText(word);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 反回键的处理
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and asks for confirmation. The "确定" button is set as the
		// negative button and clears both shared lists before finishing, so picks do not carry
		// into the next visit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("确定退出编辑").setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Bimp.photos.clear();
							Bimp.videos.clear();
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
	/**
	 * 子线程读图片
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				// Each photo is decoded and resized before being sent as bytes, so the upload
				// carries re-encoded bitmaps rather than the original files.
				Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
						Bimp.photos.get(i).getUriOrigin(), dm.widthPixels * 2,
						dm.heightPixels * 2);
				// 图片文件名
				String path = Bimp.photos.get(i).getPathOrigin(context);
				// The part's file name is the last path segment; "/sdcard/DCIM/a.jpg" gives
				// "a.jpg".
				String name = path.substring(path.lastIndexOf("/") + 1,
						path.length());
				reqEntity.addPart("images", new ByteArrayBody(FileUtils
						.getByteArrayFromBitmap(bitmap), name));
			}
			// A missing user id or token id is sent as "0" rather than omitted.
			reqEntity
					.addPart(
							"userId",
							new StringBody(
									(AppConstants.TOKENINFO.getUserId() == null ? "0"
											: AppConstants.TOKENINFO.getUserId())));
			reqEntity
					.addPart(
							"tokenId",
							new StringBody(
									(AppConstants.TOKENINFO.getTokenId() == null ? "0"
											: AppConstants.TOKENINFO.getTokenId())));
			Message message = new Message();
			message.obj = reqEntity;
			message.what = 100;
			mHandler.sendMessage(message);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the activity, so handleMessage runs on the thread that built it and can start
	 * the HTTP request and touch the UI. It matches what 100 from getMultipartEntity and stops the
	 * progress display before sendToPicture shows it again.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				sendToPicture("http://social.server.example:8088/media/upload/image",
						(MultipartEntity) msg.obj);
			}
		}

	};

	/***
	 * 发送图片
	 * 
	 * @param requstUrl
	 * @param reqEntity
	 */
	private void sendToPicture(String requstUrl, MultipartEntity reqEntity) {
		// With no photos the upload is skipped and the moment is posted straight away, with no
		// image ids.
		RequestParams params = HttpTools.getRequestParams();
		if (Bimp.photos.size() > 0) {
			showProcess();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, requstUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Both branches show the same text. The percentage is truncated, so
							// 512 of 2048 bytes gives (int)(0.25 × 100) = 25.
							if (isUploading) {
								setProcessMsg("进度: "
										+ (int) (((float) current / (float) total) * 100)
										+ "%");
							} else {
								setProcessMsg("进度: "
										+ (int) (((float) current / (float) total) * 100)
										+ "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							resultPic = responseInfo.result;
							Log.d("resul", resultPic);
							try {
								JSONObject obj = new JSONObject(resultPic);
								// On code 200 the "result" array is mapped to ImageContainer
								// objects, and their small and large ids are each joined with
								// commas before the moment is posted.
								if (obj.optInt("code") == 200) {
									JSONArray images = obj
											.getJSONArray("result");
									List<ImageContainer> imglist = JSONBuilder
											.getBuilder().jsonToObjects(
													images.toString(),
													ImageContainer.class);
									String smalls = "";
									String larges = "";
									for (ImageContainer ic : imglist) {
										smalls += ic.getSmall().getId() + ",";
										larges += ic.getLarge().getId() + ",";
									}
									// Drops the trailing comma, turning "11,12," into "11,12".
									smallImgs = smalls.substring(0,
											smalls.length() - 1);
									largeImgs = larges.substring(0,
											larges.length() - 1);// 去掉最后的“，”
									sendToServer("http://social.server.example:8080/api/social/moment/create");
								} else {
									// On a non-200 code, the "result" field is itself parsed as a
									// JSON string and its "msg" is shown.
									String message = obj.optString("result");
									JSONObject msg = new JSONObject(message);
									showCustomToast(msg.optString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("上传失败");
						}
					});
		} else {
			sendToServer("http://social.server.example:8080/api/social/moment/create");
		}

	}
	
	/**
	 * 上传视频（如果有）
	 */
	private void upLoadVideo() {
		// StringBuffers are final so the callback can append the returned ids to them.
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer videoId = new StringBuffer("");
		MultipartEntity reqEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if (Bimp.videos.size() > 0) {
			for (int i = 0; i < Bimp.videos.size(); i++) {
				reqEntity.addPart("videos",
						new FileBody(new File(Bimp.videos.get(i).getPathOrigin(
								context))));
				// The thumbnail is written to one fixed file name on every pass, so each video's
				// "smalls" part points at the same path. If no thumbnail could be made, whatever
				// file is already at that path is attached.
				Bitmap videoThum = AlarmUtil.getVideoThumbnail(Bimp.videos
						.get(i).getPathOrigin(context));
				if (videoThum != null) {
					FileUtils.saveBitmap(videoThum, VIDEO_THUM_IMG_NAME);
				}
				// 缩略图文件
				reqEntity.addPart("smalls",
						new FileBody(new File(FileUtils.SDPATH
								+ VIDEO_THUM_IMG_NAME + ".JPEG")));
			}
			try {
				// Here the user id comes from USERINFO, while the image path takes it from
				// TOKENINFO; the token falls back to "0".
				reqEntity.addPart("userId",
						new StringBody(AppConstants.USERINFO.getId()));
				reqEntity
						.addPart(
								"tokenId",
								new StringBody(
										(AppConstants.TOKENINFO.getTokenId() == null ? "0"
												: AppConstants.TOKENINFO
														.getTokenId())));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://social.server.example:8088/media/upload/video", params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传视频");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Same truncated percentage as the image upload, with a video label.
							if (isUploading) {
								setProcessMsg("视频上传进度: "
										+ (int) (((float) current / (float) total) * 100)
										+ "%");
							} else {
								setProcessMsg("视频上传进度: "
										+ (int) (((float) current / (float) total) * 100)
										+ "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							// The thumbnail is deleted on both success and failure, so the fixed
							// file name never holds leftovers from an earlier upload.
							FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");//将发送完的视频缩略图删除
							// 解析返回的视频信息
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									List<Video> videos = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.getString("result"),
													Video.class);
									// Ids are appended with no separator. With MAX_VIDEO of 1 each
									// buffer holds a single id, which becomes videoUrl and
									// videoImageUrl.
									for (Video video : videos) {
										smallId.append(video.getSmall()
												.getId());
										videoId.append(video.getVideo()
												.getId());
									}
									videoUrl = videoId.toString();
									videoImageUrl = smallId.toString();
									showCustomToast("视频上传成功");
									sendToServer("http://social.server.example:8080/api/social/moment/create");
								} else {
									// A non-200 response shows the server's "message" field and
									// does not post the moment.
									ToastUtil.showL(context,
											obj.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");//将发送失败的视频缩略图删除
							stopProcess();
							ToastUtil.showS(context, "视频上传失败");
						}
					});
		} else {
			sendToServer("http://social.server.example:8080/api/social/moment/create");
		}

	}

	/**
	 * Click handler for the send button. It rejects a post with no text and no media, and rejects
	 * text over 8000 characters after trimming, for example 8005 characters gives "exceeded 5".
	 * Otherwise it shows progress and starts the photo or video path for the current grid mode.
	 * Media in the mode not shown is never sent.
	 */
	public void sentBtn(View v) {
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content) && Bimp.photos.size() == 0
				&& Bimp.videos.size() == 0) {
			showCustomToast("请填写发布内容或选择发布媒体或图片");
		} else if (!TextUtils.isEmpty(content)) {
			// A trimmed length of exactly 8000 is still accepted.
			if (!TextUtils.isEmpty(content) && content.length() > 8000) {
				showCustomToast("内容长度最多8000字哦^_^，您已超出"
						+ (content.length() - 8000) + "字~");
			} else {
				showProcess();
				if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO) {// 发送图片
					// The photo body is built off the main thread because every photo is decoded
					// and compressed; the upload itself starts back on the main thread via
					// mHandler.
					new Thread() {
						@Override
						public void run() {
							getMultipartEntity();
						}
					}.start();
				} else if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO) {
					upLoadVideo();
				}

			}
		} else {
			showProcess();
			// 发送图片或视频
			if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO) {// 发送图片
				new Thread() {
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			} else if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO) {// 发送视频
				upLoadVideo();
			}
		}
	}

	/***
	 * 发送图片及内容到服务器
	 * 
	 * @param requstUrl
	 */
	private void sendToServer(String requstUrl) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				(AppConstants.TOKENINFO.getTokenId() == null ? "0"
						: AppConstants.TOKENINFO.getTokenId()));

		Moment moment = new Moment();
		moment.setUserId(AppConstants.TOKENINFO.getUserId());
		moment.setText(et_content.getText().toString().trim());
		// Image ids are attached only in photo mode and only when both joined strings are
		// non-empty, so ids from an earlier upload are ignored in video mode.
		if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO
				&& !TextUtils.isEmpty(smallImgs)
				&& !TextUtils.isEmpty(largeImgs)) {
			moment.setSmallImageUrl(smallImgs);
			moment.setLargeImageUrl(largeImgs);
		}
		// 视频信息
		if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO
				&& !TextUtils.isEmpty(videoImageUrl)
				&& !TextUtils.isEmpty(videoUrl)) {
			moment.setVideoImageId(videoImageUrl);
			moment.setVideoId(videoUrl);
		}
		// Needs the category tag set by onCreate or by the category chooser; parseInt reads it
		// from its string form.
		moment.setType(Integer.parseInt(tv_moment_type.getTag().toString()));
		moment.setLatitude(0.0);
		moment.setLongitude(0.0);
		// The later setVisible(visibleValue) call wins, so the posted visibility is the user's
		// selection.
		moment.setVisible(0);
		moment.setIsLiked(0);
		moment.setShareCount(0);
		moment.setCommentCount(0);
		
		moment.setIsLiked(0);
		moment.setVisible(visibleValue);
		// A keyword is attached only when the trimmed text is non-empty.
		if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
			moment.setKeyword(et_keyword.getText().toString().trim());
		}
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(moment), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(moment).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, requstUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// On code 200 the shared media lists are cleared first, so the next
							// visit starts empty whichever branch follows.
							if (obj.optInt("code") == 200) {
								Bimp.photos.clear();
								Bimp.videos.clear();
								// A normal publish to the college currently shown ends with a
								// toast, a list-refresh broadcast and finish. A fast publish, or
								// one for a different college, asks instead whether to open the
								// list.
								if (!fastPublish&&AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
									showCustomToast("发布成功！");
									Intent intent = new Intent();
									intent.setAction(UPDATE_DYNAMIC_LIST);
									sendBroadcast(intent);
									finish();
								} else {
									CustomDialog(context, "确认",
											"发布成功！是否前往列表查看？", 0);
									okButton.setText("立即查看");
									okButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// Opening the list first switches indexCollegeId to
											// the user's college and broadcasts the change when
											// they differ, so the list opens on the college the
											// post went to.
											if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
												// 切换学校
												AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
												Intent changecollege = new Intent();
												changecollege
														.setAction("action_demo_changecollege");
												sendBroadcast(changecollege);
											}
											// 返回列表
											Intent intent = new Intent(
													context,
													DynamicListImageActivity.class);
											startActivity(intent);
											finish();
										}

									});
									cancelButton.setText("不用了");
									cancelButton
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													Intent intent = new Intent();
													intent.setAction(UPDATE_DYNAMIC_LIST);
													sendBroadcast(intent);
													finish();
												}
											});
								}
							} else {
								showCustomToast("上传失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("上传失败");
					}
				});
	}

	@Override
	public void back(View v) {
		Bimp.photos.clear();
		Bimp.videos.clear();
		finish();
	}

	/**
	 * true while the settings panel is hidden; flipped on each tap of show_set_more.
	 */
	private boolean showSetVisiable = true; // 是否显示 发表设置

	private GridAdapter photoAdapter;

	/**
	 * Draws either Bimp.photos or Bimp.videos, chosen by mediaType, plus one trailing add tile.
	 * Deleting from a cell updates the shared list and redraws the grid.
	 */
	public class GridAdapter extends BaseAdapter {
		/** 0 - 选择的是图片，1 - 选择的是视频 **/
		private int mediaType = MEDIA_TYPE_VIDEO;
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
		 * One cell more than the current list holds, for the add tile: 3 photos give 4 cells.
		 */
		public int getCount() {
			// 列表视图
			Log.i("count",
					(mediaType == MEDIA_TYPE_PHOTO ? (Bimp.photos.size() + 1 +"") : (Bimp.videos.size() + 1+"")));
			return (mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size() + 1
					: Bimp.videos.size() + 1);
		}

		/**
		 * Only valid below the list size; the add tile's position has no item.
		 */
		public Object getItem(int position) {
			Log.i("getItem", position+"");

			return (mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos
					.get(position) : Bimp.videos.get(position));
		}

		public long getItemId(int position) {
			Log.i("getItemId", position+"");

			return position;
		}

		/**
		 * A new row is inflated on every call, ignoring convertView, so each cell's delete
		 * listeners bind the position it was drawn at.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final View view = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) view
					.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) view
					.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) view
					.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by position and refreshes right away, so the remaining cells are
					// redrawn with their new positions.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			holder.deleteVideoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.videos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			view.setTag(holder);
			// 列表视图
			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The add tile sits at position size. Once the cap is reached, for example at 9
				// photos, its position equals MAX_PHOTO and its image is hidden, so no more can be
				// picked from the grid.
				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					// 解决多次显示图片时，不刷新的问题
					ImageAware imageAware = new ImageViewAware(
							holder.image, false);
					ImageLoader.getInstance().displayImage(
							Bimp.photos.get(position).getUriOrigin().toString(),
							imageAware, App.getImageLoaderDisplayOpition());
					// 图片提供删除功能
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}

			} else if (mediaType == MEDIA_TYPE_VIDEO) {
				// Same add-tile rule for videos: with one video held the tile at position 1 equals
				// MAX_VIDEO and is hidden.
				if (position == Bimp.videos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deleteVideoBtn.setVisibility(View.GONE);
					holder.videoPlayBtn.setVisibility(View.GONE);
					if (position == MAX_VIDEO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageAware imageAware = new ImageViewAware(
							holder.image, false);
					ImageLoader.getInstance().displayImage(
							Bimp.videos.get(position).getUriOrigin().toString(),
							imageAware, App.getImageLoaderDisplayOpition());
					// 视频提供删除功能
					holder.deleteVideoBtn.setVisibility(View.VISIBLE);
					holder.videoPlayBtn.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

		/**
		 * Holds the row's views found in getView and is stored as the row's tag.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn, deleteVideoBtn, deletePhotoBtn;
		}
	}
}

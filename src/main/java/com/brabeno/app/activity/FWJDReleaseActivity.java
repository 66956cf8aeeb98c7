/*
 * Lets the user publish a service-supervision feedback entry: a category chosen through four
 * mutually exclusive checkboxes, a description, a phone number, up to four photos and an optional
 * department or service. All fields collect in mFeedbackBean, which requestInsertPort posts as a
 * JSON body. Photos live in the static Bimp.photos list, which the grid adapter, the picker result
 * and the submit path all share. With photos, submit builds a multipart entity on a worker thread
 * and passes it through mHandler to upLoadImage; the returned image ids go into the bean before
 * requestInsertPort runs. On creation, isSetFeedBackConfig asks the server whether to show the
 * service-selection row.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/*
 *监督页面
 */
public class FWJDReleaseActivity extends NormalActivity {

	private String TAG = FWJDReleaseActivity.class.getSimpleName();
	private ProgressDialog progressDialog;
	private WarpGridView mGridview;
	private GridAdapter photoAdapter;
	/**
	 * Cap on selected photos; the grid shows an extra add tile only while fewer than this many are
	 * held in Bimp.photos.
	 */
	private static final  int MAX_PHOTO = 4 ;

	/**
	 * Adapter mode value for photos; the adapter treats 1 as videos.
	 */
	private static final int MEDIA_TYPE_PHOTO = 0;
	/**
	 * Request code for the media picker, matched in onActivityResult.
	 */
	private static final int REQUEST_MEDIA = 100;

	private LinearLayout type_layout;

	/**
	 * Filled by the checkbox listeners, the submit handler and the selection results, then
	 * serialized as the whole request body in requestInsertPort.
	 */
	private FeedbackBean  mFeedbackBean = new FeedbackBean();

	private EditText mEtTitle, mEtDescript,mEtPhone;
	private TextView mTvVariableTitle, mTvCommit,mTvServiceProject;
	private CheckBox mCb1, mCb2, mCb3, mCb4,mCb5,mCb6;
	private LinearLayout mLlTitle,mLlSesrviceProject;
	private ToggleButton mToggleButton;
	private LinearLayout mLlToggleButton;
	private View mViewToggleButton;

	private TextView college_name_tv;
	/**
	 * Read from the "fastpublish" intent extra; after a successful post it decides whether to
	 * offer navigation to the list.
	 */
	private boolean fastPublish = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjd_release);
		// Views must be bound before isSetFeedBackConfig, whose callback changes the visibility of
		// mLlSesrviceProject.
		initData();
		initView();
		fastPublish = getIntent().getBooleanExtra("fastpublish",false);
        isSetFeedBackConfig();
	}


	private void initData(){
		setTitle("发布服务监督");

		setRightTitle("提交");

	}

	private void initView(){
		findView();
		addListener();
	}

	private void findView(){
		mTvVariableTitle= (TextView)findViewById(R.id.tv_variable_title);

		mTvCommit= (TextView)findViewById(R.id.tv_titlebar_right);
		mCb1 = (CheckBox)findViewById(R.id.cb1);
		mCb2 = (CheckBox)findViewById(R.id.cb2);
		mCb3 = (CheckBox)findViewById(R.id.cb3);
		mCb4 = (CheckBox)findViewById(R.id.cb4);
		mCb5 = (CheckBox)findViewById(R.id.cb5);
		mCb6 = (CheckBox)findViewById(R.id.cb6);
		mLlSesrviceProject = (LinearLayout)findViewById(R.id.ll_select_province);
		mTvServiceProject = (TextView)findViewById(R.id.tv_select_province);
		mLlTitle= (LinearLayout)findViewById(R.id.ll_title);
		mEtTitle= (EditText)findViewById(R.id.et_title);
		mEtDescript = (EditText)findViewById(R.id.et_descript);
		mGridview = (WarpGridView)findViewById(R.id.gridview);
		mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mEtPhone = (EditText)findViewById(R.id.et_phone);
		// Prefills the phone field from the logged-in user's info; the user may edit it before
		// submitting.
		mEtPhone.setText(AppConstants.USERINFO.getPhone());
		mViewToggleButton = (View)findViewById(R.id.view_toggle_button);
		mLlToggleButton = (LinearLayout)findViewById(R.id.ll_toggle_button);
		mToggleButton = (ToggleButton)findViewById(R.id.toggle_button);
		BitmapFactory.decodeResource(
				getResources(),
				R.drawable.add_new_pic);

		// The adapter reads Bimp.photos directly, so every change to that list must be followed by
		// notifyDataSetChanged.
		photoAdapter = new  FWJDReleaseActivity.GridAdapter(FWJDReleaseActivity.this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);

		photoAdapter.notifyDataSetChanged();
		mGridview.setAdapter(photoAdapter);
		// Non-cancelable so the user cannot dismiss it while the image upload reports progress.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		college_name_tv = (TextView) findViewById(R.id.college_name_tv);
		// The college name is only shown when checkUserState passes.
		if(checkUserState()) {
			college_name_tv.setText(AppConstants.USERINFO.getCollege().getXxmc());
		}

		type_layout = (LinearLayout)findViewById(R.id.type_layout);
	}

	private void addListener(){

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The cell at index equal to the photo count is the add tile; the picker limit is
				// the remaining slots, e.g. with 1 photo held the picker allows 3 more.
				if (position ==Bimp.photos.size()) {
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO -Bimp.photos.size()).build();

					if (options != null) {
						MediaPickerActivity
								.open(FWJDReleaseActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
		mTvCommit.setOnClickListener(this);
		// Checkboxes 1 to 4 act as a radio group: checking one unchecks the other three, relabels
		// cb5 and cb6 and sets feedback type 0 to 3. Unchecking does nothing, so the last checked
		// type stays in the bean.
		mCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mCb2.setChecked(false);
					mCb3.setChecked(false);
					mCb4.setChecked(false);
					mCb5.setText("咨询项目");
					mCb6.setText("咨询单位");
					mViewToggleButton.setVisibility(View.GONE);
					mLlToggleButton.setVisibility(View.GONE);
					mFeedbackBean.setFeedbackType(0);
				}
			}
		});

		mCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mCb1.setChecked(false);
					mCb3.setChecked(false);
					mCb4.setChecked(false);
					mCb5.setText("建议项目");
					mCb6.setText("建议单位");
					mViewToggleButton.setVisibility(View.GONE);
					mLlToggleButton.setVisibility(View.GONE);
					mFeedbackBean.setFeedbackType(1);
				}
			}
		});

		mCb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mCb1.setChecked(false);
					mCb2.setChecked(false);
					mCb4.setChecked(false);
					mCb5.setText("表扬项目");
					mCb6.setText("表扬单位");
					mViewToggleButton.setVisibility(View.GONE);
					mLlToggleButton.setVisibility(View.GONE);
					mFeedbackBean.setFeedbackType(2);
				}
			}
		});

		mCb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mCb1.setChecked(false);
					mCb2.setChecked(false);
					mCb3.setChecked(false);
					mCb5.setText("投诉项目");
					mCb6.setText("投诉单位");
					// Only the complaint type (3) shows the anonymous toggle and its divider; the
					// other three types hide both.
					mViewToggleButton.setVisibility(View.VISIBLE);
					mLlToggleButton.setVisibility(View.VISIBLE);
					mFeedbackBean.setFeedbackType(3);
				}
			}
		});
		mLlSesrviceProject.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ll_select_province:
				//选择管辖项目
				Intent intent = new Intent(this, FWJDDeptServiceActivity.class);
				// The selector's reply is expected with result code 1102, as checked in
				// onActivityResult.
				startActivityForResult(intent, 1101);
				break;
			case R.id.tv_titlebar_right:
				//监督发布 0：咨询，1：建议，2：表扬，3：投诉
				//判断类别
				if(!mCb1.isChecked()&&!mCb2.isChecked()&&!mCb3.isChecked()&&!mCb4.isChecked()){
					showCustomToast("请选择发布类型");
					return;
				}
				// The title is always sent empty; only the description carries the text.
				mFeedbackBean.setTitle("");

				// A description must be 5 to 5000 characters long; e.g. 5003 characters gives a
				// toast saying it is 3 over.
				if(!TextUtils.isEmpty(mEtDescript.getText().toString())){
					if(mEtDescript.getText().toString().length()<5){
						showCustomToast("描述内容不少于5个字");
						return;
					}
					if(mEtDescript.getText().toString().length()>5000){
						showCustomToast("描述内容长度最多5000字哦^_^，您已超出"+(mEtDescript.getText().toString().length()-5000)+"字~");
						return;
					}
					mFeedbackBean.setDescription(mEtDescript.getText().toString());
				}
				else {
					showCustomToast("描述内容不能为空");
					return;
				}
				// An empty phone field leaves the bean's telephone as it was rather than clearing
				// it.
				if(!TextUtils.isEmpty(mEtPhone.getText().toString())){
					mFeedbackBean.setTelephone(mEtPhone.getText().toString());
				}
				if(mToggleButton!=null&&mFeedbackBean!=null){
					// The toggle state is read whatever the category, even when the toggle is
					// hidden.
					mFeedbackBean.setAnon(mToggleButton.isChecked());
				}

				//未选择项目或受理单位时先提示
				if(mLlSesrviceProject.getVisibility() == View.VISIBLE
						&& mFeedbackBean.getServiceId() == null && mFeedbackBean.getDeptId()==null){
					new AlertView("系统提示","选择了项目或受理单位会方便及时受理",
							null,
							new String[]{"知道了"}, null,
							context, AlertView.Style.Alert,
							new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int position) {
									if (position == 0) {
										CustomDialog(FWJDReleaseActivity.this, "提示", "确定要提交吗？", 0);
										// The okButton and cancelButton listeners are attached
										// after CustomDialog is called for this confirmation.
										okButton.setOnClickListener(new View.OnClickListener() {
											// 确定发布

											@Override
											public void onClick(View v) {
												dialog.cancel();
												// With photos, compression and multipart building
												// run off the main thread; without photos the JSON
												// post is sent at once.
												if (Bimp.photos.size()>0) { // 判断是否有图片
													showProcess();
													new Thread() {
														public void run() {
															getMultipartEntity();
														}
													}.start();

												} else {
													requestInsertPort();
												}
											}
										});
										cancelButton.setOnClickListener(new View.OnClickListener() {
											// 取消发布
											@Override
											public void onClick(View v) {
												dialog.cancel();
											}
										});
									}
								}
							}).show();
				}else {
					CustomDialog(this, "提示", "确定要提交吗？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						// 确定发布
						@Override
						public void onClick(View v) {
							dialog.cancel();
							if (Bimp.photos.size()>0) { // 判断是否有图片
								showProcess();
								new Thread() {
									public void run() {
										getMultipartEntity();
									}
								}.start();

							} else {
								requestInsertPort();
							}
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						// 取消发布
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				}
			default:
				break;
		}
	}

	/**
	 * Created on the activity's thread, so upLoadImage and its callbacks start there; what 100
	 * carries the finished MultipartEntity from the worker thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 100){
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	/**
	 * Runs on the worker thread. Each photo is resized to at most twice the screen size and added
	 * as an "images" part named after the text following the last slash, e.g. "/sdcard/DCIM/a.jpg"
	 * gives "a.jpg". An IOException on one photo skips only that photo.
	 */
	private void getMultipartEntity() {
		MultipartEntity reqEntity = null;
		try {
			reqEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) { //获取所有图片

				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context,Bimp.photos.get(i).getUriOrigin(),dm.widthPixels*2,dm.heightPixels*2);//压缩
					String path = Bimp.photos.get(i).getPathOrigin(context);  //获取图片路径
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());  //取文件名
					reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A null user id or token id is sent as "0".
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));

			Message message = new Message();
			message.obj = reqEntity;
			message.what = 100; //交给handler上传
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends the token, user id and college id as query parameters and the whole bean as a UTF-8
	 * JSON body. When called after an upload, the bean already holds the image id strings.
	 */
	private void requestInsertPort() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",  AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(mFeedbackBean) , "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogForYJP.log(params);
		Logs.log(params);
		LogForYJP.i(TAG, "http://social.example:8080/api/app/feedback/userFeedback/insert");
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://social.example:8080/api/app/feedback/userFeedback/insert",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("result=" +responseInfo.result);
						LogForYJP.i(TAG, "requestInsertPort--onSuccess-->" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code shows a toast with
							// the code and the server message.
							if (200==object.getInt("code")) {
								//快速发布或非当前学校时询问是否前往列表

								if(fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){

									CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
									okButton.setText("立即查看");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											//执行学校下拉事件
											if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
												AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
												Intent changecollege = new Intent();
												changecollege.setAction("action_demo_changecollege");
												sendBroadcast(changecollege);
											}
											//跳转至评议办
											Intent intent = new Intent(context, FWJDMainActivity.class);
											intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,AppConstants.indexCollegeId));
											intent.putExtra("collegeId",AppConstants.indexCollegeId);
											startActivity(intent);
											Bimp.photos.clear();
											finish();
										}
									});
									cancelButton.setText("不用了");
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// The plain string "ResultOKAndNeedRefresh" is the
											// EventBus event that subscribers use to reload their
											// lists.
											EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
											Bimp.photos.clear();
											finish();
										}
									});


								}
								else{
									showCustomToast("发布成功！");
									//发布成功，通知列表刷新
									EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
									Bimp.photos.clear();
									finish();
								}

							}else{
								showCustomToast("发布失败："+object.getInt("code")+":"+object.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						} finally{
							// Runs whether parsing succeeds or throws, so the progress indicator
							// is always stopped after a response.
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "requestInsertPort--onFailure-->" + error+" : "+msg);
						stopProcess();
						showCustomToast(msg);
					}
				});
	}


	/**
	 * Grid of selected media that reads the static Bimp lists instead of holding its own data;
	 * mediaType picks photos (0) or videos (1).
	 */
	public class GridAdapter extends BaseAdapter {
		private int mediaType = MEDIA_TYPE_PHOTO;

		private LayoutInflater inflater; // 视图容器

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
			int count = 0;
			switch (mediaType) {
				case MEDIA_TYPE_PHOTO:
					// One extra cell for the add tile unless the list is full, e.g. 2 photos give
					// 3 cells and 4 photos give 4.
					count = (Bimp.photos.size() == MAX_PHOTO) ? Bimp.photos.size() :Bimp.photos.size() + 1;
					break;
				case 1:
					count = (Bimp.videos.size() == MAX_PHOTO) ? Bimp.videos.size() : Bimp.videos.size() + 1;
					break;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", "" + position);
			return (mediaType == MEDIA_TYPE_PHOTO) ?Bimp.photos.get(position) : Bimp.videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", "" + position);
			return position;
		}



		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call and convertView is ignored, so each delete
			// listener captures the current position.
			View view = inflater.inflate(R.layout.item_published_grida_copy,
					parent, false);
			FWJDReleaseActivity.GridAdapter.ViewHolder holder = new FWJDReleaseActivity.GridAdapter.ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.deletePhotoBtn = (ImageButton) view
					.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the photo at this cell's position, then rebuilds the grid so the
					// remaining cells are renumbered.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});



			view.setTag(holder);

			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The cell just past the last photo becomes the add tile and has no delete button.
				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					// Photo cells load their image asynchronously from the item's original URI
					// using the app-wide display options.
					ImageAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}

			}

			return view;
		}

		public class ViewHolder {
			public ImageView image;
			public  ImageButton deletePhotoBtn;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back clears the shared photo list so that the next opening of the screen starts
		// with no photos.
		if(keyCode == KeyEvent.KEYCODE_BACK && Bimp.photos.size()>0){
			Bimp.photos.clear();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker results are only taken when the first item is a photo. Items are added while
		// below the cap and any extra item shows a toast, e.g. with 3 held and 2 picked, 1 is
		// added and 1 is refused.
		if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
			List<MediaItem> mMediaSelectedList = null;
			mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				//判断是否是图片
				if(mMediaSelectedList.get(0).isPhoto()){

					for (MediaItem mediaItem : mMediaSelectedList) {
						if (Bimp.photos.size() < MAX_PHOTO)
							Bimp.photos.add(mediaItem);
						else
							ToastUtil.showL(this,"图片最多选择"+ MAX_PHOTO+"个");
					}
					photoAdapter.setMediaType(FWJDReleaseActivity.MEDIA_TYPE_PHOTO);
					photoAdapter.notifyDataSetChanged();
				}

			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}else if(requestCode == 300 && resultCode == Activity.RESULT_OK){
			String serviceId = data.getStringExtra("serviceId");
			String serviceName = data.getStringExtra("serviceName");
			if(!TextUtils.isEmpty(serviceId)){
				mFeedbackBean.setServiceId(serviceId);
			}
			if(!TextUtils.isEmpty(serviceName)){
				mTvServiceProject.setText(serviceName);
			}
		}else if(requestCode == 301 && resultCode == Activity.RESULT_OK){
			String deptId = data.getStringExtra("deptId");
			String employeeName = data.getStringExtra("employeeName");
			if(!TextUtils.isEmpty(deptId)){
				mFeedbackBean.setDeptId(deptId);
			}
			if(!TextUtils.isEmpty(employeeName)){
				mTvServiceProject.setText(employeeName);
			}
		}else if(requestCode == 1101 && resultCode == 1102){
			Organization item = (Organization) data.getExtras().getSerializable("item");
			String deptId =item.getId();
			String deptName = item.getName();
			if(!TextUtils.isEmpty(deptId)){
				mFeedbackBean.setDeptId(deptId);
			}
			if(!TextUtils.isEmpty(deptName)){
				mTvServiceProject.setText(deptName);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 *上传图片请求
	 */
	private void upLoadImage(MultipartEntity reqEntity){
		// Collects ids as comma-terminated lists, e.g. small ids 7 and 9 give "7,9,"; these go
		// into the bean's small and large image fields.
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer largeId = new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		params.setBodyEntity(reqEntity);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						progressDialog.setMessage("上传图片");
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						// Both branches show the same truncated percentage, e.g. 512 of 2048 bytes
						// gives 25%.
						if (isUploading) {
							progressDialog.setMessage("图片上传进度: "
									+ (int) (((float) current / total) * 100) + "%");
						} else {
							progressDialog.setMessage("图片上传进度: "
									+ (int) (((float) current / total) * 100) + "%");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "upLoadImage--onSuccess->"+ responseInfo.result);
						progressDialog.dismiss();

						final String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// optInt yields 0 when "code" is missing, which falls into the failure
							// toast; only success continues to requestInsertPort.
							if (obj.optInt("code") == 200) {
								List<ImageContainer> list = JSONBuilder
										.getBuilder().jsonToObjects(
												obj.getString("result"),
												ImageContainer.class);
								for (ImageContainer item : list) {
									smallId.append(item.getSmall().getId() + ",");
									largeId.append(item.getLarge().getId() + ",");
								}
								mFeedbackBean.setSmallImageUrl(smallId.toString());
								mFeedbackBean.setLargeImageUrl(largeId.toString());
								requestInsertPort();
							} else {
								showCustomToast(obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// An upload failure only dismisses the dialog and shows a toast; the
						// feedback itself is not posted.
						progressDialog.dismiss();
						ToastUtil.showS(FWJDReleaseActivity.this, "图片上传失败");
					}
				});
	}

    /**
     * 是否配置了反馈配置
     */
    private void isSetFeedBackConfig(){
        // Asks the server, by college id, whether feedback projects are configured; a true "body"
        // shows the service row, false hides it, and a non-200 code or a missing body leaves the
        // layout's default visibility.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpUtils http  =HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/feedback/userFeedback/isset", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log( "result="+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200==object.getInt("code")) {
                        if(object.has("body")) {
                            boolean isCOnifg = object.getBoolean("body");
                            if (isCOnifg) {
                                //配置了反馈项目，显示选择服务项目入口
								mLlSesrviceProject.setVisibility(View.VISIBLE);
                            } else {
                                //未配置反馈项目，隐藏选择服务项目入口
								mLlSesrviceProject.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "requestInsertPort--onFailure-->" + error+" : "+msg);
                stopProcess();
                showCustomToast(msg);
            }
        });

    }
}

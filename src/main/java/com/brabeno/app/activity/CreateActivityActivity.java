/*
 * Collects the fields of a new event (cover picture, title, type, three times, place, enrollment
 * range, head count, cost, phone, details and switches), checks them, and publishes the event in
 * two network steps. A click on a publish id runs validate, which on success calls uploadCoverPic;
 * only when the multipart image upload answers with code 200 does doCreateActivity send the event
 * as JSON built from the Activity model. onActivityResult receives the picker, cropper, place and
 * friend screens and fills the fields that the submit reads: bitmap, longitude/latitude, city,
 * district, street and inviteIds. The location callback fills the initial coordinates and address,
 * and the radio listeners keep the numeric range and visibility codes in step with the UI.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class CreateActivityActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

	private static final int REQUEST_MEDIA = 100;//媒体选取请求码
	private static final int REQUEST_CUTPIC = 300;//截图请求码
	private static final int REQUEST_INVITE = 200;//邀请好友请求码
	private static final int REQUEST_PLACE = 1000;//地址选择请求码
	
	private ImageView iv_cover_pic;//top图标
	private ImageButton btn_pic_del;
	private EditText et_act_name;//活动名称
	private TextView tv_act_type;//活动分类
	private TextView tv_act_enrollend;//报名结束时间
	private TextView tv_act_start;//活动开始时间
	private TextView tv_act_end;//活动结束时间
	private TextView tv_act_city_text;//活动地址(市区)
	private TextView tv_act_place;//活动地址(地点详细)
	private TextView tv_act_invited_friend;//邀请好友
	private RadioGroup rg_act_enrollrange;//报名范围
	private RadioButton rb_circle;
	private RadioButton rb_friend;
	private RadioButton rb_school;
	private RadioButton rb_national;
	private EditText et_act_personsum;//人数
	private EditText et_act_cost;//费用
	private EditText et_act_phone;//联系电话
	private TextView tv_wordCount;//字数
	private EditText et_act_content;//活动详情
	private ToggleButton tb_comment;
	private ToggleButton tb_needcheck;
	private ToggleButton tb_share;
	private LinearLayout lay_share;
	private RadioGroup rg_act_share;
	private RadioButton rb_share_all;
	private RadioButton rb_share_school;
	private RadioButton rb_share_friend;
	private RadioButton rb_share_me;

	private RelativeLayout.LayoutParams rlparams;//顶图原始LayoutParams
	
	private double longitude = 0;//经度
	private double latitude = 0;//纬度
	private double localLongitude = 0;//本地经纬度
	private double localLatitude = 0;
	private String city;//城市
	private String province;//省份
	private String district;//地区
	private String street;//街道

	private Bitmap bitmap = null;//截取后的图片
	private MediaItem mediaItem = null;//选择的图片
	/**
	 * Comma-joined small image ids, filled only by a successful cover upload and then sent as the
	 * event's small image field.
	 */
	private String smallimgs = "";//上传后的小图id
	/**
	 * Comma-joined large image ids, built alongside smallimgs from the same upload reply.
	 */
	private String largeimgs = "";//上传后的大图id
	
	private int rgRangeValue = 3;//范围选择，默认为全国
	private int rgShareValue = 0;//动态可见选择，默认为所有
	
	/**
	 * Friend id string returned by the friend picker; doCreateActivity sends it as invitedId, or
	 * an empty string when nothing was picked.
	 */
	private String inviteIds = null;
	/**
	 * Read from the "fastpublish" intent extra; when true, a successful publish always ends in the
	 * view-the-list dialog instead of a plain toast.
	 */
	private boolean fastPublish = false;		//快速发布标记
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 		//进入时默认隐藏键盘
		// Starts location lookup; the callback writes to tv_act_city_text and tv_act_place, which
		// initView looks up.
		initLocation();
		initView();
		
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);		//是否是快速发布
	}
	
	@SuppressWarnings("deprecation")
	private void initView() {
		iv_cover_pic = (ImageView)findViewById(R.id.activity_top_pic);
		btn_pic_del = (ImageButton)findViewById(R.id.activity_top_pic_del_btn);
		et_act_name = (EditText)findViewById(R.id.activity_et_actname);
		tv_act_type = (TextView)findViewById(R.id.activity_tv_acttype);
		tv_act_enrollend = (TextView)findViewById(R.id.activity_tv_enrollend);
		tv_act_start = (TextView)findViewById(R.id.activity_tv_actstart);
		tv_act_end = (TextView)findViewById(R.id.activity_tv_actend);
		tv_act_city_text = (TextView)findViewById(R.id.activity_tv_city_text);
		tv_act_place = (TextView)findViewById(R.id.activity_tv_actplace);
		tv_act_invited_friend = (TextView)findViewById(R.id.activity_tv_invitefriend);
		rg_act_enrollrange = (RadioGroup)findViewById(R.id.act_enrollrange_rg);
		rb_circle = (RadioButton)findViewById(R.id.act_enrollrange_rb1);
		rb_friend = (RadioButton)findViewById(R.id.act_enrollrange_rb2);
		rb_school = (RadioButton)findViewById(R.id.act_enrollrange_rb3);
		rb_national = (RadioButton)findViewById(R.id.act_enrollrange_rb4);
		et_act_personsum = (EditText)findViewById(R.id.activity_et_personsum);
		et_act_cost = (EditText)findViewById(R.id.activity_et_cost);
		et_act_phone = (EditText)findViewById(R.id.activity_et_phone);
		// The contact phone is prefilled from the logged-in user's info and can still be edited
		// before submit.
		et_act_phone.setText(AppConstants.USERINFO.getPhone());
		tv_wordCount = (TextView)findViewById(R.id.wordcount);
		et_act_content = (EditText)findViewById(R.id.activity_et_content);
		et_act_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the scrolling parent from taking the gesture so the details box can scroll
				// its own text; the claim is released on ACTION_UP.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
				}
				// Returning false leaves the event to the EditText, so cursor placement and text
				// scrolling still work.
				return false;
			}
		});
		et_act_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Counts untrimmed characters, while validate measures the trimmed text, so
				// surrounding spaces can turn the counter red without blocking submit.
				int count = s.toString().length();
				if (count>5000) {
					tv_wordCount.setTextColor(Color.RED);
				}else {
					tv_wordCount.setTextColor(0xff000000);
				}
				tv_wordCount.setText("("+count+"/5000)");
			}
		});
		tb_comment = (ToggleButton)findViewById(R.id.act_toggle_comment);
		tb_needcheck = (ToggleButton)findViewById(R.id.act_toggle_needcheck);
		tb_share = (ToggleButton)findViewById(R.id.act_toggle_share);
		lay_share = (LinearLayout)findViewById(R.id.act_share_option);
		rg_act_share = (RadioGroup)findViewById(R.id.act_share_rg);
		rb_share_all = (RadioButton)findViewById(R.id.act_rb_all);
		rb_share_school = (RadioButton)findViewById(R.id.act_rb_school);
		rb_share_friend = (RadioButton)findViewById(R.id.act_rb_friend);
		rb_share_me = (RadioButton)findViewById(R.id.act_rb_me);
		
		iv_cover_pic.setOnClickListener(this);
		btn_pic_del.setOnClickListener(this);
		tv_act_type.setOnClickListener(this);
		tv_act_enrollend.setOnClickListener(this);
		tv_act_start.setOnClickListener(this);
		tv_act_end.setOnClickListener(this);
		tv_act_place.setOnClickListener(this);
		// Chains the date fields: a new enrollment deadline recomputes the start time through
		// setPlusDateTime with the given offsets. That start change fires the watcher below, which
		// recomputes the end time, so one pick fills both later fields.
		tv_act_enrollend.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					// Guarded by the empty check, so clearing the deadline leaves the start field
					// unchanged.
					setPlusDateTime(tv_act_start,s.toString(),0,0,1,0,0,0);
				}
			}
		});
		tv_act_start.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					setPlusDateTime(tv_act_end,s.toString(),0,0,0,4,0,0);
				}
			}
		});
		
		tb_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					lay_share.setVisibility(View.VISIBLE);
				}else {
					lay_share.setVisibility(View.GONE);
				}				
			}
		});
		
		// Maps the enrollment radio buttons to 0..3 in button order; the field's default of 3
		// matches the last button.
		rg_act_enrollrange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==R.id.act_enrollrange_rb1) {
					rgRangeValue = 0;
				}else if (checkedId==R.id.act_enrollrange_rb2) {
					rgRangeValue = 1;
				}else if (checkedId==R.id.act_enrollrange_rb3) {
					rgRangeValue = 2;
				}else if (checkedId==R.id.act_enrollrange_rb4) {
					rgRangeValue = 3;
				}					
			}
		});
		
		// Maps the visibility radio buttons to 0 (all), 1 (school), 2 (friends), 3 (only me), sent
		// as the moment visibility code.
		rg_act_share.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==R.id.act_rb_all) {
					rgShareValue = 0;
				}else if (checkedId==R.id.act_rb_school) {
					rgShareValue = 1;
				}else if (checkedId==R.id.act_rb_friend) {
					rgShareValue = 2;
				}else if (checkedId==R.id.act_rb_me) {
					rgShareValue = 3;
				}					
			}
		});
		
		// Keeps the cost a decimal with at most two fraction digits. For example ".5" becomes
		// "0.5". For "12.345", indexLast 5 minus indexPoint 2 is 3, so the text is cut to
		// substring(0,5) = "12.34".
		et_act_cost.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				 if (s.toString().contains(".")) {
					 if (s.toString().indexOf(".")==0) {
						// setText re-enters this watcher; on the second pass the text no longer
						// starts with "." and has at most two decimals, so the recursion stops.
						et_act_cost.setText("0"+ s.toString());
						et_act_cost.setSelection(et_act_cost.getText().toString().length());
					}
					 int indexLast = et_act_cost.getText().toString().length() -1;
					 int indexPoint = et_act_cost.getText().toString().indexOf(".");
					 if( (indexLast - indexPoint)>2 ){
						 et_act_cost.setText(et_act_cost.getText().toString().substring(0,indexPoint+3));
						 // The cursor is moved to the end because setText would otherwise reset it
						 // to the start mid-typing.
						 et_act_cost.setSelection(et_act_cost.getText().toString().length());
					 }
				 }	        
			}
		});
	
		
	}
	
	/**
	 * 返回
	 */
	@Override
	public void back(View v){
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Only the views registered in initView send clicks here from this code; the other ids in
		// the switch arrive only if their clicks are routed to this listener elsewhere.
		switch (v.getId()) {
		//发布活动
		case R.id.activity_create_top_btn:
		case R.id.activity_publish_btn:
			validate();
			break;
		//多媒体选择	
		case R.id.activity_top_pic:
			// Single-photo picking, so onActivityResult only ever reads the first selected item.
			MediaOptions options = (new MediaOptions.Builder()).canSelectMultiPhoto(false).build();
			if (options != null) {
				MediaPickerActivity.open(this, REQUEST_MEDIA, options);
			}
			break;
		//删除选择的图片	
		case R.id.activity_top_pic_del_btn:
			// Recycling frees the cropped bitmap's pixels; the field is nulled so validate sees no
			// cover and the upload has nothing to send.
			mediaItem = null;
			if (bitmap!=null) {
				bitmap.recycle();
				bitmap = null;
			}
			// Restores the layout params saved before the first crop, undoing the widened cover
			// size set in onActivityResult.
			iv_cover_pic.setLayoutParams(rlparams);
			iv_cover_pic.setImageBitmap(null);
			iv_cover_pic.setBackgroundResource(R.drawable.cover_pic);
			btn_pic_del.setVisibility(View.GONE);
			break;
		//活动分类
		case R.id.acttype_button:
		case R.id.activity_tv_acttype:
			// 27 is passed to showSelectDialog as given; the chosen type ends up in tv_act_type's
			// tag, which validate requires and doCreateActivity parses as an int.
			showSelectDialog(27, tv_act_type);
			break;
		//报名结束时间	
		case R.id.enrollend_button:
		case R.id.activity_tv_enrollend:
			showDateTimeSelecterAfterNow(tv_act_enrollend);
			break;
		//活动开始时间	
		case R.id.actstart_button:
		case R.id.activity_tv_actstart:
			showDateTimeSelecterAfterNow(tv_act_start);
			break;
		//活动结束时间	
		case R.id.actend_button:
		case R.id.activity_tv_actend:
			showDateTimeSelecterAfterNow(tv_act_end);
			break;
		//地址选择	
		case R.id.actplace_button:
		case R.id.activity_tv_actplace:
			// The place picker starts from the current coordinates, city and province, and returns
			// new ones under REQUEST_PLACE.
			intent = new Intent(this,ActivityAddressPickerActivity.class);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("city", city);
			intent.putExtra("province", province);
			startActivityForResult(intent, REQUEST_PLACE);
			break;
		//邀请好友	
		case R.id.actinvite_button:
		case R.id.activity_tv_invitefriend:
			Intent inviteIntent = new Intent(context, SelectFriendsActivity.class);
			startActivityForResult(inviteIntent, REQUEST_INVITE);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 提交信息
	 */
	private void validate(){
		// Checks run in order and the first failure shows its toast and stops, so only a fully
		// valid form reaches uploadCoverPic.
		if (bitmap==null) {
			showCustomToast("请添加一个封面图片");
		}else if ("".equals(et_act_name.getText().toString().trim())) {
			showCustomToast("活动名称不能为空");
		}else if (!"".equals(et_act_name.getText().toString()) && et_act_name.getText().toString().trim().length()>100) {
			// Reports the overflow in trimmed characters, e.g. a 103-character title shows 3.
			showCustomToast("活动名称长度最多100字哦^_^，您已超出"+(et_act_name.getText().toString().trim().length()-100)+"字~");
		}else if (tv_act_type.getTag()==null) {
			showCustomToast("请选择活动类型");
		}else if ("".equals(tv_act_enrollend.getText().toString())) {
			showCustomToast("请设置报名截止时间");
		}else if ("".equals(tv_act_start.getText().toString())) {
			showCustomToast("请设置活动开始时间");
		}else if ("".equals(tv_act_end.getText().toString())) {
			showCustomToast("请设置活动结束时间");
		}else if (DateTimePicker.compareDateTimeByString(tv_act_enrollend.getText().toString(), tv_act_start.getText().toString())<=0) {
			showCustomToast("活动开始时间应晚于报名截止时间");
		}else if (DateTimePicker.compareDateTimeByString(tv_act_start.getText().toString(), tv_act_end.getText().toString())<=0) {
			showCustomToast("活动结束时间应晚于开始时间");
		}else if ("".equals(tv_act_place.getText().toString())) {
			showCustomToast("活动地点不能为空");
		}else if (!TextUtils.isEmpty(et_act_content.getText().toString().trim()) && et_act_content.getText().toString().trim().length()>5000) {
			showCustomToast("活动详情长度最多5000字哦^_^，您已超出"+(et_act_content.getText().toString().trim().length()-5000)+"字~");
		}else{
			uploadCoverPic();
		}
	}
	
	/**
	 * 上传封面图片
	 */
	private void uploadCoverPic(){
		// Without a connection nothing is sent and only a toast is shown.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			MultipartEntity reqEntity = null;
			RequestParams params = null;
			try {
				params = HttpTools.getRequestParams();
				//判断bitmap是否为空
				if (bitmap==null) {
					doCreateActivity();
					return;
				}	
				// The cropped bitmap is written to a file because the multipart body sends files,
				// not in-memory bitmaps.
				File coverFile = PictureManageUtil.saveBitmap2file(bitmap);
				if (coverFile==null) {
					showCustomToast("截取图片失败");
					return;
				}
				reqEntity = new MultipartEntity();
				// The image part is sent with the user id and token as string parts of the same
				// multipart body.
				reqEntity.addPart("images", new FileBody(coverFile));
				reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));

				params.setBodyEntity(reqEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					if (isUploading) {
						// Both branches show the same text; percent uses float division, e.g.
						// current 512 of total 2048 gives 25%.
						setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
	                } else {
	                	setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
	                }
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The progress UI is closed here, before parsing; doCreateActivity's onStart
					// sets the progress message again.
					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result==="+result);
					try {
						JSONObject obj = new JSONObject(result);
						// Only code 200 continues; any other code shows the server's code and
						// message, and the event is not created.
						if (obj.optInt("code")==200) {
							JSONArray images = obj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
							Log.i("info", "imglist-"+imglist);
							String smalls = "";
							String larges = "";
							// Each returned container contributes its small and large ids with a
							// trailing comma, e.g. ids 11 and 12 give "11,12,".
							for (ImageContainer ic : imglist) {
								smalls+=ic.getSmall().getId()+",";
								larges+=ic.getLarge().getId()+",";
							}
							// Dropping the last character removes that trailing comma, giving
							// "11,12".
							smallimgs = smalls.substring(0, smalls.length()-1);
							largeimgs = larges.substring(0, larges.length()-1);
							// The event is created only after the image ids are known, so it
							// always carries the uploaded cover.
							doCreateActivity();
						}else {
							Log.i("info", obj.toString());
							showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		}else {
			showCustomToast("网络未连接");
		}
	}
	
	
	/**
	 * 创建活动，提交
	 */
	private void doCreateActivity(){
		final HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The token goes in the query string because the body carries the event JSON.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if (inviteIds!=null && !inviteIds.equals("")) {
			params.addQueryStringParameter("invitedId", inviteIds);
		}else {
			params.addQueryStringParameter("invitedId", "");
		}
		Activity act = new Activity();
		act.setUserId(AppConstants.TOKENINFO.getUserId());
		act.setLongitude(longitude);
		act.setLatitude(latitude);
		act.setCollegeId(AppConstants.USERINFO.getCollegeId());
		// Image ids come from the upload reply; when the upload was skipped they keep their
		// initial empty strings.
		act.setSmallImageUrl(smallimgs);
		act.setLargeImageUrl(largeimgs);
		act.setTitle(et_act_name.getText().toString().trim());
		// Relies on validate having rejected a null type tag; the tag must hold an integer string.
		act.setType(Integer.parseInt(tv_act_type.getTag().toString()));
		act.setDeadline(tv_act_enrollend.getText().toString());
		act.setStartTime(tv_act_start.getText().toString());
		act.setEndTime(tv_act_end.getText().toString());
		// The stored address joins the city-plus-district label with the detailed place text, e.g.
		// "AB" + "C Road 5".
		act.setAddress(tv_act_city_text.getText().toString()+tv_act_place.getText().toString());
		act.setActionRange(rgRangeValue);
		// An empty head count leaves the member limit unset; non-numeric text would make parseInt
		// throw here.
		if (!"".equals(et_act_personsum.getText().toString().trim())) {
			int n = Integer.parseInt(et_act_personsum.getText().toString().trim());
			act.setMemberLimit(n);
		}
		if (!"".equals(et_act_cost.getText().toString().trim())) {
			double cost = Double.parseDouble(et_act_cost.getText().toString().trim());
			act.setCost(cost);
		}else {
			// An empty cost field is sent as 0.00 rather than left unset.
			act.setCost(0.00);
		}
		act.setPhone(et_act_phone.getText().toString().trim());
		act.setDescription(et_act_content.getText().toString().trim());
		act.setComment(tb_comment.isChecked());
		act.setAudit(tb_needcheck.isChecked());
		// The share switch is sent as 1 or 0, while comment and audit are sent as booleans.
		act.setIsShare(tb_share.isChecked()?1:0);
		act.setMomentVisible(rgShareValue);
		// The JSON content type matches the body built next from the serialized Activity.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(act),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(act).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/activity/create", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("提交活动");
			}

			@Override
			public void onLoading(long total, long current,	boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "doCreateAct**************************"+responseInfo.result);
				try {
					final JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws when "code" is missing, which the catch handles by closing the
					// progress UI.
					int retCode = obj.getInt("code");
					stopProcess();
					if (retCode == 200) {
						// After success, a dialog is offered when this is a fast publish or the
						// user's college differs from the one the index shows; otherwise a toast
						// and close.
						if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
							CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
							okButton.setText("立即查看");
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// When the colleges differ, the index switches to the user's
									// college and a broadcast with this action tells listeners of
									// the change before the list opens.
									if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
										AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
										Intent changecollege = new Intent();
										changecollege.setAction("action_demo_changecollege");
										sendBroadcast(changecollege);
									}
									// The list opens for indexCollegeId, which at this point
									// equals the user's college whenever they had differed.
									Intent intent = new Intent(context, ActivityListMainActivity.class);
									intent.putExtra("collegeId", AppConstants.indexCollegeId);
									startActivity(intent);
									finish();
								}
							});
							cancelButton.setText("不用了");
							cancelButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									finish();
								}
							});
						}else {
							showCustomToast("发布成功！");
							finish();
						}
					}else {
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发布失败，请稍后重试..");
				stopProcess();
			}
		});
	}
	

	/**
	 * 初始化定位
	 */
	private void initLocation(){
		// The listener is set before starting the lookup so the location result has a receiver.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	
	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			// Sets the coordinates the submit uses and a separate local copy; a later place pick
			// overwrites only the former.
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			localLongitude = location.getLongitude();
			localLatitude = location.getLatitude();
			city = location.getCity();
			province = location.getProvince();
			district = location.getDistrict();
			street = location.getStreet();
			// The label shows city plus district and the place shows street plus street number,
			// the same two fields doCreateActivity joins into the address.
			tv_act_city_text.setText(city+district);
			tv_act_place.setText(street+location.getStreetNumber());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			// Only the first selected item is used, and only when it is a photo; its original path
			// goes to the cropping screen, whose result comes back under REQUEST_CUTPIC.
			if (mMediaSelectedList != null && mMediaSelectedList.get(0).isPhoto()) {
				mediaItem = mMediaSelectedList.get(0);
				String path = mediaItem.getPathOrigin(this);
				Intent intent = new Intent(context,ActivityCoverCutActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent, REQUEST_CUTPIC);
			}
		}else if (requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK) {
			// The cropper returns the cover as encoded bytes under "coverpic", decoded here into
			// the bitmap the upload saves to a file.
			byte [] bis = data.getByteArrayExtra("coverpic");
			//解码截取后的图片
			bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			if (bitmap!=null) {
				// The original layout params are saved only once, so repeated crops still let the
				// delete button restore the first size.
				if (rlparams==null) {
					rlparams = (RelativeLayout.LayoutParams) iv_cover_pic.getLayoutParams();
				}
				iv_cover_pic.setImageBitmap(null);
				iv_cover_pic.setBackgroundResource(0);
				// The cover gets full width and a height of width/2.2, e.g. 1080 px wide gives
				// (int)490.9 = 490 px.
				iv_cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(dm.widthPixels/2.2)));
				iv_cover_pic.setImageBitmap(bitmap);
				btn_pic_del.setVisibility(View.VISIBLE);
			}
		}else if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {
			// Missing coordinates default to 0. Province is not part of this result, so it keeps
			// its earlier value for the next picker launch.
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
			city = data.getStringExtra("city");
			district = data.getStringExtra("district");
			street = data.getStringExtra("street");
			tv_act_city_text.setText(city+district);
			tv_act_place.setText(street);
		}else if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK) {
			// The count is only shown to the user; the id string is what doCreateActivity sends.
			inviteIds = data.getStringExtra("friendIds");
			int cnt = data.getIntExtra("count", 0);
			tv_act_invited_friend.setText("已选择"+cnt+"个好友");
		}
	}
	
}

/*
 * Screen for posting a new second-hand market listing or editing an existing one: the "panduan"
 * extra picks the mode and the "flag" extra picks buy or sell wording. onCreate starts the
 * location lookup, and data() binds views and prefills fields. Picker screens return the school,
 * category, address and photos through onActivityResult. On submit, panduan() validates the
 * fields. If photos are selected, a worker thread builds a multipart body and hands it to the main
 * thread through mHandler for upLoadImage. The uploaded image ids go into shared fields that
 * http() or http_bianji() then send.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityAddressPickerActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.MarketImage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MaxLengthInputFilter;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Handles its own button taps and receives location fixes from App through getLocation.
 */
public class Activity_fabu extends NormalActivity implements View.OnClickListener, App.YDTLocationListener{

	/**
	 * Result keys read from the category picker for request code 300: this one holds the category
	 * name and the next one its id.
	 */
	public static final String mark_leibie = "KEY_COLLEGECODE2";
	public static final String mark_leibie_id = "KEY_COLLEGECODE3";
	private MediaGridAdapter adapter;
	TextView mingcheng,woyao;
	TextView dianji_dizhi, dianji_leibie, dianji_xuexiao, fabu;
	LinearLayout linearLayout;
	EditText adrss;
	EditText name, tel;
	TextView school, leibie, shangchuanzhaopian;
	EditText wupinjieshao;
	Button back;
	/**
	 * Request code for the college picker; its result sets xuexiao, xuexiaoid and the school
	 * label.
	 */
	public static final int COLLEGEREQUEST = 11;
	String xuexiao;
	String xuexiaoid;
	EditText jine;
	EditText chengse;
	TextView name_wupin;
	/**
	 * Value of the "flag" extra; "1" switches the labels to buy wording, and the value is sent as
	 * the listing type.
	 */
	String flag;
	/**
	 * Category id, set from the edit extras or the category picker and sent as categoryId.
	 */
	String leixingid;
	/**
	 * Listing id, filled only in edit mode and sent by http_bianji; http() sends an empty id
	 * instead.
	 */
	String id;
	/**
	 * Address parts from the last accepted location fix; city and province are also forwarded to
	 * the address picker.
	 */
	private String city;
	private String province;
	private String district;
	private String street;
	private static final int REQUEST_MEDIA = 100;
	private static final int MAX_PHOTO_NUM = 3;
	/**
	 * Number of photos already chosen, recomputed on each grid tap to size the picker's limit.
	 */
	private int currentNum = 0;
	/**
	 * Coordinates of the last accepted fix, passed to the address picker; they stay 0.0 until a
	 * fix arrives.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	private double localLongitude = 0.0;
	private double localLatitude = 0.0;
	/**
	 * Mode from the "panduan" extra: "my_fabu" edits an existing listing, any other value
	 * publishes a new one.
	 */
	String yanzheng = "";
	/**
	 * Comma-joined small-image ids from the last upload, or empty when no photos are sent; both
	 * requests put it in the query string.
	 */
	String imageIds = "";
	/**
	 * Small and large image id lists from the last upload; only http() copies them into the
	 * listing body.
	 */
	private String smallimgs = "";
	private String largeimgs = "";
	ArrayList<MarketImage> imglistId = new ArrayList<MarketImage>();
	/**
	 * When true, a successful create always shows the dialog offering to open the list.
	 */
	private boolean fastPublish = false;// 快速发布
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Registers for location fixes; getLocation writes the address only if the field is still
		// empty.
		initLocation();
		data();
	}

	GridView zhaopian;
	private TextView tv_wordCount;
	/**
	 * Reads the launch extras, binds views, installs input filters and listeners, and in edit mode
	 * prefills every field from the extras and hides the photo section.
	 */
	public void data() {
		flag = getIntent().getStringExtra("flag");
		yanzheng = getIntent().getStringExtra("panduan");
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		mingcheng = (TextView) findViewById(R.id.mingcheng);
		woyao=(TextView) findViewById(R.id.woyao);
		if (flag.equals("1")) {
			woyao.setText("我要求购");
			mingcheng.setText("求购物品");
		} else {
			mingcheng.setText("出售物品");
		}
		chengse = (EditText) findViewById(R.id.chengse);
		// The condition field gets the decimal filter plus a length filter built with 4; panduan()
		// later also requires it to parse as a number strictly between 0 and 1.
		chengse.setFilters(new InputFilter[]{
                 new DecimalLengthInputFilter(),
                 new MaxLengthInputFilter(4)
         }); 
		dianji_xuexiao = (TextView) findViewById(R.id.dianji_xuexiao);
		dianji_xuexiao.setOnClickListener(this);
		dianji_leibie = (TextView) findViewById(R.id.dianji_leibie);
		dianji_leibie.setOnClickListener(this);
		dianji_dizhi = (TextView) findViewById(R.id.dianji_dizhi);
		dianji_dizhi.setOnClickListener(this);
		back = (Button) findViewById(R.id.back_fubu);
		back.setOnClickListener(this);
		fabu = (TextView) findViewById(R.id.fabu);
		fabu.setOnClickListener(this);
		school = (TextView) findViewById(R.id.school_fubu);
		school.setOnClickListener(this);
		// The school label defaults to the name of the logged-in user's college; edit mode and the
		// college picker can replace it.
		school.setText(SelectCollegeActivity.getCollegeNameById(this,AppConstants.USERINFO.getCollegeId()));
		name_wupin = (TextView) findViewById(R.id.name_wupin);
		leibie = (TextView) findViewById(R.id.leibie_fabu);
		leibie.setOnClickListener(this);
		jine = (EditText) findViewById(R.id.jine_fabu);
		jine.setFilters(new InputFilter[]{
                 new DecimalLengthInputFilter(),
                 new MaxLengthInputFilter()
         }); 
		adrss = (EditText) findViewById(R.id.adrss_fabu);
		name = (EditText) findViewById(R.id.name_fabu);
		// Contact name and phone are prefilled from the user profile and can be edited before
		// posting.
		name.setText(AppConstants.USERINFO.getNickName());
		tel = (EditText) findViewById(R.id.tel_fabu);
		tel.setText(AppConstants.USERINFO.getPhone());
		zhaopian = (GridView) findViewById(R.id.iden_photo_gridview);
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		wupinjieshao = (EditText) findViewById(R.id.wupinjieshao);
		// Blocks parent interception while a touch is in progress, so the multi-line description
		// scrolls itself rather than the enclosing container. ACTION_UP allows interception again,
		// and returning false lets the EditText still handle the event.
		wupinjieshao.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);  
				switch (event.getAction() & MotionEvent.ACTION_MASK) {  
				case MotionEvent.ACTION_UP:  
					v.getParent().requestDisallowInterceptTouchEvent(false);  
					break;  
				}
				return false;
			}
		});
		wupinjieshao.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Updates the counter against 5000 and turns it red past that; 5003 characters
				// shows "(5003/5000)" in red. panduan() measures the trimmed text when it blocks
				// posting.
				int count =  s.toString().length();
				if(count > 5000){
					tv_wordCount.setTextColor(Color.RED);
				}else{
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("("+count+"/5000)");
			}
		});
		linearLayout = (LinearLayout) findViewById(R.id.img_jihe);
		shangchuanzhaopian = (TextView) findViewById(R.id.shangchuanzhaopian);
		// The adapter wraps the static MediaGridAdapter.photos list with a limit of MAX_PHOTO_NUM;
		// adapter.photos below refers to the same list.
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM,MediaGridAdapter.photos,this);
		zhaopian.setAdapter(adapter);
		zhaopian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentNum = adapter.photos.size() ;
				// Only a tap on the position equal to the photo count opens the picker. For
				// example, with 1 photo chosen, tapping position 1 allows 3 - 1 = 2 more.
				if(position == adapter.photos.size()){
		            MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
		                .setMaxCount(MAX_PHOTO_NUM - currentNum)
		                .build();
		            if(options != null){
		            	MediaPickerActivity.open(Activity_fabu.this, REQUEST_MEDIA, options);
		            }
				}
			}
		});
		// In edit mode every field, plus the ids http_bianji needs, comes from the extras. The
		// button is relabelled and the photo section is hidden.
		if (yanzheng.equals("my_fabu")) {
			String xuexiao = getIntent().getStringExtra("xuexiao");// 学校名称
			id = getIntent().getStringExtra("id");
			leixingid = getIntent().getStringExtra("categoryId");
			xuexiaoid = getIntent().getStringExtra("school_id");
			String categoryName = getIntent().getStringExtra("categoryName");// 类别名称
			String money = getIntent().getStringExtra("money");
			String address = getIntent().getStringExtra("address");
			String creator = getIntent().getStringExtra("creator");
			String telephone = getIntent().getStringExtra("telephone");
			String content = getIntent().getStringExtra("content");
			String description = getIntent().getStringExtra("description");
			String newrate = getIntent().getStringExtra("chengse");
			String title = getIntent().getStringExtra("title");
			String usename = getIntent().getStringExtra("usename");
			school.setText(xuexiao);
			name_wupin.setText(title);
			leibie.setText(categoryName);
			jine.setText(money);
			adrss.setText(address);
			name.setText(creator);
			tel.setText(telephone);
			wupinjieshao.setText(content);
			chengse.setText(newrate);
			fabu.setText("保存");
			linearLayout.setVisibility(View.GONE);
			shangchuanzhaopian.setVisibility(View.GONE);
		}else{
			linearLayout.setVisibility(View.VISIBLE);
			shangchuanzhaopian.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first failure. When all checks pass,
	 * it uploads any selected photos first; otherwise it clears imageIds and sends the create or
	 * edit request directly.
	 */
	public void panduan() {
		if ("".equals(school.getText().toString().trim())) {
			showCustomToast("学校名称不能为空");
		}else if ("".equals(name_wupin.getText().toString().trim())) {
			showCustomToast("物品名称不能为空");
		}else if(!TextUtils.isEmpty(name_wupin.getText().toString().trim()) && name_wupin.getText().toString().length() > 20){
			showCustomToast("物品名称最多20字哦^_^，您已超出"+(name_wupin.getText().toString().length()-20)+"字~");
		}else if ("".equals(leibie.getText().toString().trim())) {
			showCustomToast("物品类别不能为空");
		} else if ("".equals(jine.getText().toString().trim())) {
			showCustomToast("物品价格不能为空");
		} else if ("".equals(adrss.getText().toString().trim())) {
			showCustomToast("地址不能为空");
		} else if ("".equals(name.getText().toString().trim())) {
			showCustomToast("联系人不能为空");
		}else if(!TextUtils.isEmpty(wupinjieshao.getText().toString().trim()) && wupinjieshao.getText().toString().trim().length() > 5000){
			showCustomToast("物品介绍长度最多5000字哦^_^，您已超出"+(wupinjieshao.getText().toString().trim().length()-5000)+"字~");
		} else if ("".equals(chengse.getText().toString().trim())) {
			showCustomToast("成新率不能为空");
		} 
		else if(!isBetween01(chengse.getText().toString().trim())){
			showCustomToast("成新率介于0-1之间");
		}else {
			if(adapter.photos.size() > 0){
				showProcess();
				// Bitmap decoding and encoding run off the main thread; getMultipartEntity posts
				// the finished body back through mHandler.
				new Thread() {
					public void run() {
						getMultipartEntity();
					}	
				}.start();
			}else{
				// Clearing imageIds keeps ids from an earlier upload out of a request that carries
				// no photos.
				imageIds="";
				if (yanzheng.equals("my_fabu")) { // 编辑
					http_bianji();
				} else { // 发布
					http();
				}
			}
		}	
	}
	
	/**
	 * Accepts only parseable floats strictly between 0 and 1: "0.5" and ".8" pass, while "0", "1"
	 * and "abc" fail.
	 */
	private boolean isBetween01(String number){
		float numberValue;
		try {
			numberValue = Float.parseFloat(number);
		} catch (NumberFormatException e) {
			return false;
		}
		return numberValue > 0 && numberValue < 1;
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * what 100 carries the multipart body from getMultipartEntity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				// Closes the preparation progress dialog before upLoadImage opens its own.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		System.out.println("=================================回来了=======================================================");
		 if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(intent);
			if(mMediaSelectedList!=null){
				for (MediaItem mediaItem : mMediaSelectedList) {
					// Adds picked items until the list holds 3. With 2 already chosen and 2
					// picked, the first is added and the second triggers the toast and ends the
					// loop.
					if(adapter.photos.size()<3){
						adapter.photos.add(mediaItem);
					}else{
						showCustomToast("图片最多选择3个");
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		 }
		else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {

			// College name and code come back under KEY_COLLEGENAME and KEY_COLLEGECODE.
			xuexiao = intent.getExtras().get("KEY_COLLEGENAME").toString();

			xuexiaoid = intent.getExtras().get("KEY_COLLEGECODE").toString();
			school.setText(xuexiao);
		} else if(requestCode == 300 && resultCode == RESULT_OK){
			

			String wupinleixing = intent.getExtras().get(mark_leibie).toString();
			leixingid = intent.getExtras().get(mark_leibie_id).toString();
			System.out.println("=============================== leixingid========================================================" + leixingid);
			System.out.println("=============================== leixingid========================================================" + wupinleixing);
			leibie.setText(wupinleixing);
		}else if(requestCode == 2000 && resultCode == RESULT_OK){
			System.out.println("=================================回来了有没有进来=======================================================");
			String city1 = intent.getExtras().get("city").toString();
			String distiict1 = intent.getExtras().get("district").toString();
			String street1 = intent.getExtras().get("street").toString();
			// The address picker's city, district and street are joined with no separators.
			adrss.setText(city1 + distiict1 + street1);
			
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cleanMediaItems();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_fubu:
			finish();
			break;
		case R.id.fabu:// 发布按钮
			panduan();
			break;
		case R.id.dianji_xuexiao:// 学校跳页面
			Intent intent = new Intent(this, SelectCollegeActivity.class);
			intent.putExtra("REQUESTFROM", 500);
			startActivityForResult(intent, COLLEGEREQUEST);
			break;
		case R.id.dianji_leibie:// 物品类别跳页面
			Intent intent2 = new Intent(this, Activity_leibie.class);
			startActivityForResult(intent2,300);
			break;
		case R.id.leibie_fabu:// 物品类别跳页面
			Intent intent3 = new Intent(this, Activity_leibie.class);
			startActivityForResult(intent3,300);
			break;
		case R.id.dianji_dizhi:// 地址跳页面
			// The address picker gets the last fix, or 0.0 coordinates and null city and province
			// if none has arrived yet.
			Intent intent1 = new Intent(this, ActivityAddressPickerActivity.class);
			intent1.putExtra("longitude", longitude);
			intent1.putExtra("latitude", latitude);
			intent1.putExtra("city", city);
			intent1.putExtra("province", province);
			startActivityForResult(intent1, 2000);
			break;

		}
	}
	
	private void initLocation(){
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	@Override
	public void getLocation(BDLocation location) {
		if(location != null &&( location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)){
			longitude = location.getLongitude();// 经度
			latitude = location.getLatitude();
			localLongitude = location.getLongitude();// 经度
			localLatitude = location.getLatitude();
			city = location.getCity();
			province = location.getProvince();
			district = location.getDistrict();
			street = location.getStreet();
			if (TextUtils.isEmpty(adrss.getText().toString().trim())) {
				adrss.setText(province + city + district + street);
			}
		}
	}
	
	/**
	 * Runs on the worker thread started by panduan(). Each photo is decoded to a bitmap bounded by
	 * twice the screen size (2160x3840 on a 1080x1920 display), encoded to bytes and added as an
	 * "images" part. A photo that throws IOException is skipped. userId and tokenId fall back to
	 * "0" when null, and the body is posted to mHandler with what 100.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0; i < adapter.photos.size(); i++) {
				try {
					String path = adapter.photos.get(i).getPathOrigin(context);
					ExifInterface exif = new ExifInterface(path);
					int orientation = exif .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					Bitmap header = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(),dm.widthPixels*2, dm.heightPixels*2);
					String fileName = adapter.photos.get(i).getPathOrigin(context);
					// Keeps the text after the last '/': "/sdcard/DCIM/a.jpg" becomes "a.jpg".
					fileName = fileName.substring(fileName.lastIndexOf("/")+1, fileName.length());
					byte[] byteArray = FileUtils.getByteArrayFromBitmap(header);
					reqEntity.addPart("images", new ByteArrayBody(byteArray ,fileName));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The upload authenticates with userId and tokenId parts inside the multipart body
			// rather than query parameters.
			String userId = AppConstants.TOKENINFO.getUserId() == null ? "0":AppConstants.TOKENINFO.getUserId();
			reqEntity.addPart("userId",new StringBody(userId));
			String tokenId = AppConstants.TOKENINFO.getTokenId() == null ? "0": AppConstants.TOKENINFO.getTokenId();
			reqEntity.addPart("tokenId",new StringBody(tokenId));
			Message message = new Message();
			message.obj = reqEntity;
			message.what=100;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送图片
	 */
	private void upLoadImage(MultipartEntity reqEntity) {
		// Without a connection only a toast is shown and nothing is sent.
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params,
					new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if(isUploading){
						// Progress is current/total scaled to 100 and truncated, so 300 of 1200
						// bytes shows 25%.
						setProcessMsg("进度: "+  (int)(((float)current/total)*100) + "%");
					}else{
						setProcessMsg("进度: "+  (int)(((float)current/total)*100) + "%");
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject obj = new JSONObject(result);
						// On code 200, "result" holds image containers whose small and large ids
						// are each joined with commas. Ids 7 and 9 give "7,9" once the trailing
						// comma is cut.
						if (obj.optInt("code") == 200) {
							JSONArray images = obj.getJSONArray("result");
							
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(
									images.toString(), ImageContainer.class);
							
							Log.i("info", "imglist-" + imglist);
							
							String smalls = "";
							String larges = "";
							for (ImageContainer ic : imglist) {
								smalls = smalls+ic.getSmall().getId()+",";
								larges = larges+ic.getLarge().getId()+",";
							}
							
							smallimgs = smalls.substring(0,smalls.length()-1);
							largeimgs = larges.substring(0,larges.length()-1);
							
							// Only the small ids go out as imageIds; the request that follows
							// depends on the mode.
							imageIds = smallimgs; 
							
							if (yanzheng.equals("my_fabu")) { // 编辑
								http_bianji();
							} else { // 发布
								http();
							}
						} else {
							// Any other code is logged and shown as code plus message, and no
							// listing request is sent.
							Log.i("info", obj.toString());
							showCustomToast(obj.optInt("code")
									+ " " +obj.optString("message"));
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
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Sends the create request as POST. tokenId and imageIds go in the query string, and the
	 * listing goes as a JSON body built from FleaMarketBean. The college id and name come from the
	 * user profile, and the image URL fields come from the last upload.
	 */
	public void http() {
		showProcess();

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//token
		params.addQueryStringParameter("imageIds", imageIds);//图片
		FleaMarketBean uas = new FleaMarketBean();
		uas.setContent(wupinjieshao.getText().toString().trim());// 物品介绍
		uas.setAddress(adrss.getText().toString().trim());// 地址
		uas.setType(flag);// 类型，1为求购
		uas.setMoney(jine.getText().toString().trim());// 价格
		// Telephone is set only when the field is not empty.
		if(!tel.getText().toString().isEmpty())uas.setTelephone(tel.getText().toString());// 联系电话
		uas.setCollegeId(AppConstants.USERINFO.getCollegeId());// 学校id
		uas.setCategoryId(leixingid);// 物品类别
		uas.setId("");// 闲置物品id
		uas.setUserId(AppConstants.TOKENINFO.getUserId());// userid
		uas.setCollegeName(SelectCollegeActivity.getCollegeNameById(this,AppConstants.USERINFO.getCollegeId()));
		uas.setTitle(name_wupin.getText().toString().trim());
		String cs = chengse.getText().toString().trim();
		// A leading dot gets a zero, so ".8" is sent as "0.8".
		if(cs.startsWith("."))cs = "0"+cs;
		uas.setNewRate(cs);
		uas.setSmallImageUrl(smallimgs);
		uas.setLargeImageUrl(largeimgs);
		uas.setCreator(name.getText().toString().trim());

		System.out.println("==============imageIds===================="+imageIds);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(uas),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(uas).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/flea/create",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"flea market  add**************************"
										+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int retCode = obj.getInt("code");// 返回的码
							stopProcess();
							// On code 200, the list screens are told to refresh with what 100, but
							// only if their handlers exist.
							if (retCode == 200) {

								if (Activity_My_fabu.getHandler() != null) {// 发布成功在我的刷新
									Message aa = new Message();
									aa.what = 100;
									Activity_My_fabu.getHandler().sendMessage(aa);// 发布成功在我的刷新
								}

								if (SecondaryMarketActivity.getHandler() != null) {// 发布成功在首页刷新
									Message bb = new Message();
									bb.what = 100;
									SecondaryMarketActivity.getHandler().sendMessage(bb);// 发布成功在首页刷新
								}
								// The dialog appears for fast publish or when the home page's
								// college differs from the user's; otherwise a toast is shown and
								// the screen finishes.
								if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
									CustomDialog(
											context,
											"确认",
											"发布成功！是否前往列表查看？",
											0);
									okButton.setText("立即查看");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											//如果切换学校，发送通知
											if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
												AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
												Intent changecollege = new Intent();
												changecollege.setAction("action_demo_changecollege");
												sendBroadcast(changecollege);
											}
											Intent intent = new Intent(context,SecondaryMarketActivity.class);
											intent.putExtra("collegeName",
												SelectCollegeActivity.getCollegeNameById(context,
														AppConstants.indexCollegeId));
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
								}else{
									showCustomToast("发布成功！");
									finish();
								}
							} else {
								// Failure codes keep the screen open and show the code and
								// message.
								showCustomToast(obj.optInt("code")+ " : " + obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发布失败..");
						stopProcess();
					}
				});

	}

	/**
	 * Sends the edit as PUT with the same JSON fields as http(), but it uses the listing id from
	 * the edit extras and leaves out the small and large image fields. On code 200 it toasts,
	 * refreshes the same two screens and finishes.
	 */
	public void http_bianji() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("imageIds", imageIds);
		
		FleaMarketBean uas = new FleaMarketBean();
		uas.setContent(wupinjieshao.getText().toString().trim());// 物品介绍
		uas.setAddress(adrss.getText().toString().trim());// 地址
		uas.setType(flag);// 类型，1为求购
		uas.setMoney(jine.getText().toString().trim());
		// Unlike http(), the telephone is trimmed before it is set.
		if(!tel.getText().toString().isEmpty())uas.setTelephone(tel.getText().toString().trim());// 联系电话
		uas.setCollegeId(AppConstants.USERINFO.getCollegeId());// 学校id
		uas.setCategoryId(leixingid);// 物品类别
		uas.setId(id);// 闲置物品id
		uas.setUserId(AppConstants.TOKENINFO.getUserId());// userid
		uas.setCollegeName(SelectCollegeActivity.getCollegeNameById(this,AppConstants.USERINFO.getCollegeId()));
		uas.setTitle(name_wupin.getText().toString().trim());
		String cs = chengse.getText().toString().trim();
		if(cs.startsWith("."))cs = "0"+cs;
		uas.setNewRate(cs);
		uas.setCreator(name.getText().toString().trim());

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(uas),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(uas).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/flea/edit",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"doStudentAuth**************************"
										+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int retCode = obj.getInt("code");// 返回的码
							stopProcess();
							if (retCode == 200) {
								showCustomToast("编辑成功！");
								if (Activity_My_fabu.getHandler() != null) {// 编辑在我的刷新
									Message aa = new Message();
									aa.what = 100;
									Activity_My_fabu.getHandler().sendMessage(aa);// 编辑在我的刷新
								}

								if (SecondaryMarketActivity.getHandler() != null) {// 编辑在首页刷新
									Message bb = new Message();
									bb.what = 100;
									SecondaryMarketActivity.getHandler().sendMessage(bb);// 编辑在首页刷新
								}
								finish();
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("编辑失败..");
						stopProcess();
					}
				});

	}

}

/*
 * Shows one bulletin notice fetched from the server by id and lets its author, or a permitted
 * user, edit or delete it. init reads an id from the launching Intent and calls getNoticeById. Its
 * callback stores the parsed CollegeNotice, starts the delete-permission check in hasDelete and
 * calls fillViews. fillViews renders either text with up to twelve captioned images or, for other
 * post types, the notice's link in a WebView. Image taps open DynamicListImageActivity over the
 * shared imageContainers list, and the menu icon opens a popup whose buttons come back to the same
 * onClick.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BulletinWebLinkActivity;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members not declared here, presumably inherited from NormalActivity:
 * showProcess/stopProcess, showCustomToast, checkUserState, judgePermission, the custom dialog,
 * TAG, context and the click-listener role that showPopupWindow passes as this.
 */
public class BulletinDetailActivity extends NormalActivity{
	
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.tvTime)
	TextView tvTime;
	@Bind(R.id.tvCollegeName)
	TextView tvCollegeName;
	@Bind(R.id.tvContent)
	TextView tvContent;
	/**
	 * iv1–iv12 pair with tvDesc1–tvDesc12 by number. Slot n shows the first image and the caption
	 * of entry n-1 of the notice's image list.
	 */
	@Bind(R.id.iv1)
	ImageView iv1;
	@Bind(R.id.iv2)
	ImageView iv2;
	@Bind(R.id.iv3)
	ImageView iv3;
	@Bind(R.id.iv4)
	ImageView iv4;
	@Bind(R.id.iv5)
	ImageView iv5;
	@Bind(R.id.iv6)
	ImageView iv6;
	@Bind(R.id.iv7)
	ImageView iv7;
	@Bind(R.id.iv8)
	ImageView iv8;
	@Bind(R.id.iv9)
	ImageView iv9;
	@Bind(R.id.iv10)
	ImageView iv10;
	@Bind(R.id.iv11)
	ImageView iv11;
	@Bind(R.id.iv12)
	ImageView iv12;
	@Bind(R.id.tvDesc1)
	TextView tvDesc1;
	@Bind(R.id.tvDesc2)
	TextView tvDesc2;
	@Bind(R.id.tvDesc3)
	TextView tvDesc3;
	@Bind(R.id.tvDesc4)
	TextView tvDesc4;
	@Bind(R.id.tvDesc5)
	TextView tvDesc5;
	@Bind(R.id.tvDesc6)
	TextView tvDesc6;
	@Bind(R.id.tvDesc7)
	TextView tvDesc7;
	@Bind(R.id.tvDesc8)
	TextView tvDesc8;
	@Bind(R.id.tvDesc9)
	TextView tvDesc9;
	@Bind(R.id.tvDesc10)
	TextView tvDesc10;
	@Bind(R.id.tvDesc11)
	TextView tvDesc11;
	@Bind(R.id.tvDesc12)
	TextView tvDesc12;
	@Bind(R.id.iv_menu)
	ImageView ivMenu;

	/**
	 * Replaced by the parsed server copy on each successful getNoticeById, so later reads use
	 * server data rather than the Intent extra.
	 */
	private CollegeNotice mCollegeNotice;

	/**
	 * Created anew on each showPopupWindow call. The report and delete cases of onClick dismiss
	 * it; those buttons live only inside this popup, so it exists whenever they fire.
	 */
	private PopupWindow mPopupWindow;
	private LinearLayout contentLayout,webViewLayout;
	private WebView webView;
	
	/**
	 * Receives every image of each rendered slot, in slot order. onClick hands the whole list to
	 * the image viewer.
	 */
	List<ImageContainer> imageContainers = new ArrayList<>();
	/**
	 * Written by the background thread in hasDelete with the result of judgePermission. fillViews
	 * and showPopupWindow read it to grant delete rights to users who are not the author.
	 */
	private boolean hasDeleteValidate;

	/**
	 * Only onActivityResult checks this request code; a matching RESULT_OK reloads the notice.
	 */
	private static final int REQUEST_CODE_MODIFY = 100;
	/**
	 * Id passed as the CollegeNoticeId extra. When non-empty it takes priority over the id inside
	 * the CollegeNotice extra.
	 */
	private String mCollegeNoticeId;

	/**
	 * Set after an edit-triggered reload so that onDestroy reports RESULT_OK to the caller.
	 */
	private boolean isModify = false;  //是否编辑过公告

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks the @Bind ids up
		// in the content view. Binding must come before init, because the request callback fills
		// those fields.
		setContentView(R.layout.activity_bulletin_detail);
		ButterKnife.bind(this);

		init();
	}

	private void init(){
		setTitle("公告详情");
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		webView = (WebView)findViewById(R.id.webView);
		webViewLayout = (LinearLayout)findViewById(R.id.webview_layout);
		// Both extras are optional. If neither yields a non-empty id, no request is sent and the
		// screen stays unfilled.
		mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
		mCollegeNoticeId = getIntent().getStringExtra("CollegeNoticeId");
		if(!TextUtils.isEmpty(mCollegeNoticeId)){
			getNoticeById(mCollegeNoticeId);
		}else if(mCollegeNotice!=null && !TextUtils.isEmpty(mCollegeNotice.getId())){
			getNoticeById(mCollegeNotice.getId());
		}
	}

	/**
	 * Fetches one notice with a GET carrying tokenId, userId and noticeId, all taken from the
	 * global session in AppConstants. Every failure branch below ends in finish(), so the screen
	 * only stays open once a notice has been parsed.
	 */
	private void getNoticeById(String noticeId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("noticeId", noticeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// The response is a JSON envelope with code, message and body fields.
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/notice/getById", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getNoticeById-->onSuccess: "+responseInfo.result);
				// Stopping the progress indicator before parsing closes it on every branch of the
				// success callback, including the error ones.
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// optInt returns 0 when code is missing or not numeric, so such a response
					// takes the error branch.
					if(200==object.optInt("code")){
						// body is a JSON string converted to CollegeNotice by JSONBuilder. A null
						// result is reported as no data and closes the screen.
						mCollegeNotice = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), CollegeNotice.class);
						if(mCollegeNotice!=null){
							// hasDelete only starts a thread and returns at once, so fillViews
							// runs without waiting for the permission result.
							hasDelete();
							fillViews();
						}else{
							showCustomToast("未请求到公告数据");
							finish();
						}
					}else{
						showCustomToast("请求公告详情失败，错误码："+object.optInt("code")+"，错误信息："+object.optString("message"));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("请求公告详情失败");
					finish();
				}
			}

			// Network or HTTP failure: s carries the library's message, which is shown before the
			// screen closes.
			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "getNoticeById-->onFailure: "+e+"  "+s);
				showCustomToast("请求公告详情失败，错误信息："+s);
				stopProcess();
				finish();
			}
		});
	}

	/**
	 * Renders the notice held in mCollegeNotice. Callers must set it first, because every line
	 * after the visibility check dereferences it.
	 */
	private void fillViews() {
		// The menu icon appears for the notice's own author (checkUserState() true and userId
		// equal to the session user id), or when hasDeleteValidate is already true.
		if((checkUserState()&&mCollegeNotice!=null && mCollegeNotice.getUserId().equals(AppConstants.USERINFO.getId()))||hasDeleteValidate){
			ivMenu.setVisibility(View.VISIBLE);
		}else{
			ivMenu.setVisibility(View.GONE);
		}
		tvTitle.setText(mCollegeNotice.getTitle());
		tvTime.setText(TimeUtils.getBeforeTimeFromNow(mCollegeNotice.getCreateTime()));
		tvCollegeName.setText(mCollegeNotice.getCollegeName());
		// Post type 0 is rendered natively as text plus images. Any other value is treated as a
		// link post and shown in the WebView.
		if(mCollegeNotice.getPostType()==0){ // 普通公告
			tvContent.setText(mCollegeNotice.getContent());
			List<CollegeNoticeImage> collegeNoticeImageList = mCollegeNotice.getCollegeNoticeImageList();
			if(collegeNoticeImageList!=null && collegeNoticeImageList.size()>0){
				// The list may hold more than twelve entries, but only indexes 0–11 have a slot.
				// Later entries match no branch and are ignored.
				for (int i = 0; i < collegeNoticeImageList.size(); i++) {
					CollegeNoticeImage item = collegeNoticeImageList.get(i);
					if(i==0){
						// The slot's image shows only when the entry has at least one image whose
						// large variant exists and has a non-empty url. Only that first image is
						// displayed, though all of the entry's images go into imageContainers.
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv1.setVisibility(View.VISIBLE);
							// Width and height arrive as strings. parseInt throws
							// NumberFormatException on a non-numeric value.
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							// The height keeps the image's aspect ratio across the view width
							// minus two dp2px(10) margins, and multiplying before dividing keeps
							// integer precision. Example: dm.widthPixels 1080 and dp2px(10) 30
							// leave 1020, so an 800×600 image gets 1020*600/800 = 765 px. A width
							// of 0 throws ArithmeticException.
							iv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(),iv1,
									App.getImageLoaderDisplayOpition());
							// All images of the entry are appended, so an entry with several
							// images adds several elements to the list.
							imageContainers.addAll(item.getImage());
						}
						// The caption is independent of the image. An entry with explain text but
						// no usable image still shows its caption; otherwise the caption view
						// keeps its layout visibility.
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc1.setVisibility(View.VISIBLE);
							tvDesc1.setText(item.getExplain());
						}
					}else if(i==1){
						// Same rules as the first slot, applied to iv2/tvDesc2. Slots through
						// iv12/tvDesc12 repeat the identical pattern, so a change to one slot must
						// be copied to all twelve.
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv2.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv2,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc2.setVisibility(View.VISIBLE);
							tvDesc2.setText(item.getExplain());
						}
					}else if(i==2){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv3.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv3.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv3,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc3.setVisibility(View.VISIBLE);
							tvDesc3.setText(item.getExplain());
						}
					}else if(i==3){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv4.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv4.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv4,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc4.setVisibility(View.VISIBLE);
							tvDesc4.setText(item.getExplain());
						}
					}else if(i==4){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv5.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv5.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv5,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc5.setVisibility(View.VISIBLE);
							tvDesc5.setText(item.getExplain());
						}
					}else if(i==5){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv6.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv6.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv6,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc6.setVisibility(View.VISIBLE);
							tvDesc6.setText(item.getExplain());
						}
					}else if(i==6){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv7.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv7.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv7.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv7,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc7.setVisibility(View.VISIBLE);
							tvDesc7.setText(item.getExplain());
						}
					}else if(i==7){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv8.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv8.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv8.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv8,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc8.setVisibility(View.VISIBLE);
							tvDesc8.setText(item.getExplain());
						}
					}else if(i==8){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv9.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv9.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv9.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv9,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc9.setVisibility(View.VISIBLE);
							tvDesc9.setText(item.getExplain());
						}
					}else if(i==9){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv10.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv10.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv10.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv10,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc10.setVisibility(View.VISIBLE);
							tvDesc10.setText(item.getExplain());
						}
					}else if(i==10){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv11.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv11.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv11.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv11,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc11.setVisibility(View.VISIBLE);
							tvDesc11.setText(item.getExplain());
						}
					}else if(i==11){
						if(item!=null&&item.getImage()!=null&&item.getImage().size()>0
								&&item.getImage().get(0).getLarge()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getLarge().getUrl())){
							iv12.setVisibility(View.VISIBLE);
							int wid = Integer.parseInt(item.getImage().get(0).getLarge().getWidth());
							int hei = Integer.parseInt(item.getImage().get(0).getLarge().getHeight());
							iv12.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels-dp2px(10)*2)*hei/wid));
							iv12.setScaleType(ImageView.ScaleType.FIT_CENTER);
							ImageLoader.getInstance().displayImage(item.getImage().get(0).getLarge().getUrl(), iv12,
									App.getImageLoaderDisplayOpition());
							imageContainers.addAll(item.getImage());
						}
						if(item!=null && !TextUtils.isEmpty(item.getExplain())){
							tvDesc12.setVisibility(View.VISIBLE);
							tvDesc12.setText(item.getExplain());
						}
					}
				}
			}
		}else{ //webView
			// Link posts hide the native content block and show the WebView container instead.
			contentLayout.setVisibility(View.GONE);
			webViewLayout.setVisibility(View.VISIBLE);
			WebSettings webSettings = webView.getSettings();
			// JavaScript and DOM storage are enabled, and the wide viewport with overview mode
			// fits pages to the screen width. LOAD_NO_CACHE makes each visit refetch the page.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);//适应屏幕
			// 设置可以支持缩放
			webSettings.setSupportZoom(true);
			// 设置出现缩放工具
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setAllowFileAccess(false);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setUserAgentString("User-Agent:Android");//设置用户代理

			String urlStr = mCollegeNotice.getLink();
			if(!urlStr.startsWith("http")){
				urlStr = "http://"+urlStr;
			}
			webView.loadUrl(urlStr);
			// The progress indicator shown here is closed by onPageFinished below.
			showProcess();
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning the default result keeps link navigation inside this WebView
					// rather than handing it to another app.
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					stopProcess();
				}
			});

		}
	}

	/**
	 * Handles the thirteen views bound by ButterKnife. Because showPopupWindow registers this
	 * activity as their listener, it also handles the popup's report, modify and delete buttons;
	 * the share button gets no listener.
	 */
	@OnClick({R.id.iv1,R.id.iv2,R.id.iv3,R.id.iv4,R.id.iv5,R.id.iv6,R.id.iv7,R.id.iv8,R.id.iv9,R.id.iv10,R.id.iv11,R.id.iv12,R.id.iv_menu})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv1:
				// imageContainers stays empty until fillViews displays at least one image; until
				// then a tap does nothing.
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					// positionInner carries the tapped slot index, 0 for iv1 through 11 for iv12.
					// The whole imageContainers list travels as a Serializable extra, together
					// with the fixed ImageConstants value.
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",0);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv2:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",1);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv3:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",2);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv4:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",3);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv5:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",4);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv6:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",5);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv7:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",6);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv8:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",7);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv9:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",8);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv10:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",9);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv11:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",10);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv12:
				if(imageContainers.size()>0){
					Intent intent = new Intent(context,DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",2);
					intent.putExtra("positionInner",11);
					intent.putExtra("images", (Serializable)imageContainers);
					startActivity(intent);
				}
				break;
			case R.id.iv_menu:
				showPopupWindow();
				break;
			case R.id.news_modify_btn:  // 修改
				// Editing goes to UpdateBulletinActivity for type-0 posts and to
				// BulletinWebLinkActivity for link posts, matching the split in fillViews. This
				// screen then finishes so the edit screen replaces it.
				if(mCollegeNotice.getPostType()==0){
					Intent intent = new Intent(context, UpdateBulletinActivity.class);
					intent.putExtra("CollegeNotice",mCollegeNotice);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(context, BulletinWebLinkActivity.class);
					intent.putExtra("CollegeNotice",mCollegeNotice);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.news_top_report_btn:  // 举报
				// Reporting needs checkUserState() to pass; otherwise the login screen opens
				// instead. The notice id is sent together with fixed reporttype and module values.
				if(checkUserState()){
					Intent intent = new Intent(this,ComplainActivity.class);
					intent.putExtra("reporttype", 2);
					intent.putExtra("reportid", mCollegeNotice.getId());
					intent.putExtra("module", 3);
					startActivity(intent);
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
				// Reached only from the popup's buttons, so mPopupWindow has already been created
				// by showPopupWindow.
				mPopupWindow.dismiss();
				break;
			case R.id.news_top_delete_btn:
				// okButton, cancelButton and dialog are used right after CustomDialog returns, so
				// their listeners are attached to the dialog it just built. Deletion runs only
				// when the user confirms.
				CustomDialog(this, "提示", "是否执行删除？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteNotice();
						dialog.dismiss();
					}
				});

				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				mPopupWindow.dismiss();
				break;
		}
	}

	/**
	 * Sends a DELETE for the current notice with the same session parameters as getNoticeById. An
	 * empty notice id skips the request entirely.
	 */
	private void deleteNotice(){
		if(!TextUtils.isEmpty(mCollegeNotice.getId())){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("noticeId", mCollegeNotice.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/notice/delete", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogForYJP.i(TAG, "deleteNotice-->onSuccess: "+responseInfo.result);
					stopProcess();
					try {
						JSONObject object = new JSONObject(responseInfo.result);
						// On code 200 it sends the action_update_college_module_is_visible
						// broadcast for receivers elsewhere in the app, sets RESULT_OK for the
						// caller and closes the screen. Any other code only shows a toast and
						// keeps the screen open.
						if(200==object.optInt("code")){
							showCustomToast("删除公告成功");
							Intent intent = new Intent();
							intent.setAction("action_update_college_module_is_visible");
							sendBroadcast(intent);
							setResult(RESULT_OK);
							finish();
						}else{
							showCustomToast("删除公告失败，错误码："+object.optInt("code")+"，错误信息："+object.optString("message"));
						}
					} catch (JSONException e) {
						// An unparsable body is only logged. The progress indicator was already
						// stopped above, so the screen stays as it was.
						e.printStackTrace();
					}
				}

				// On network failure the screen stays open, so the user can retry from the menu.
				@Override
				public void onFailure(HttpException e, String s) {
					LogForYJP.i(TAG, "deleteNotice-->onFailure: "+e+"  "+s);
					showCustomToast("删除公告失败，错误信息："+s);
					stopProcess();
				}
			});
		}
	}

	/**
	 * 公告详情页弹出删除修改框
	 * */
	private void showPopupWindow() {
		// 获取自定义布局文件的视图
		View titlePopupView = LayoutInflater.from(this).inflate(
				R.layout.school_news_detail_title_popwindow, null);
		TextView shareButton = (TextView) titlePopupView
				.findViewById(R.id.news_top_share_btn);
		TextView reportButton = (TextView) titlePopupView
				.findViewById(R.id.news_top_report_btn);
		TextView modifyButton = (TextView) titlePopupView
				.findViewById(R.id.news_modify_btn);
		TextView deleteButton = (TextView) titlePopupView
				.findViewById(R.id.news_top_delete_btn);
		// Every button starts hidden. Report and share are never switched back on below.
		reportButton.setVisibility(View.GONE);
		modifyButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		// The author gets modify and delete. Anyone else gets delete only if the background check
		// in hasDelete has set hasDeleteValidate by the time the menu is tapped.
		if(checkUserState()&&mCollegeNotice!=null && mCollegeNotice.getUserId().equals(AppConstants.USERINFO.getId())){
			deleteButton.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.GONE);
			modifyButton.setVisibility(View.GONE);
			reportButton.setVisibility(View.GONE);
			if(hasDeleteValidate){
				deleteButton.setVisibility(View.VISIBLE);
			}else{
				deleteButton.setVisibility(View.GONE);
			}
		}
		
		// Passing focusable true lets the popup take touches. Outside-touch dismissal depends on
		// the background drawable set just below, even one wrapping a null bitmap.
		mPopupWindow = new PopupWindow(titlePopupView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(ivMenu);
		}
		
		// These buttons call back into this activity's onClick, where the news_* cases handle
		// them.
		reportButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
	}
	
	/**
	 * When a child started with REQUEST_CODE_MODIFY returns RESULT_OK, isModify is set and the
	 * notice is reloaded from the server. mCollegeNotice must be non-null at that point.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_CODE_MODIFY&&resultCode==RESULT_OK&&!TextUtils.isEmpty(mCollegeNotice.getId())){
			isModify = true;
			LogForYJP.i(TAG, "onActivityResult-->isModify=true;: "+isModify);
			getNoticeById(mCollegeNotice.getId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports RESULT_OK to the caller only when an edit-triggered reload happened on this
		// screen.
		if(isModify){
			LogForYJP.i(TAG, "onDestroy: "+isModify);
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Runs judgePermission off the main thread with the announcement-delete resource id and the
	 * notice's college id. The boolean lands in hasDeleteValidate with no callback, so readers
	 * only see it once the thread has finished.
	 */
	private void hasDelete(){
		new Thread(){
			@Override
			public void run() {
				hasDeleteValidate =  judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_DELETE,mCollegeNotice.getCollegeId());
			}
		}.start();
	}
}

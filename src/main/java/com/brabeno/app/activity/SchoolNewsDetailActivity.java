/*
 * Shows one school news post with its comments: it loads the post by id, renders it either as
 * mixed text and images or as a web link in a WebView, and manages the comment list with paging,
 * likes, replies and deletes. onCreate reads the intent extras and builds an id-only post if none
 * was passed. It then computes delete permission and calls findFangleById, whose success replaces
 * fangle, wires the comment box and calls showFangle, which in turn calls refreshComment when the
 * post has comments. The fields fangle, arrayList and commentId are shared state between these
 * steps. refreshComment replaces arrayList and rebuilds the adapter, getMoreComment appends to it,
 * and doCommentLike and doDeleteComment read the commentId set by the adapter's handlers just
 * before they run. Popup menu entries and the confirmation dialog's yes/no buttons mostly route
 * through the single onClick dispatcher by view id.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleComment;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Implements OnClickListener so menu entries and dialog buttons share one dispatcher, and
 * CommentResultListener so the comment box can report a posted comment back here.
 */
public class SchoolNewsDetailActivity extends NormalActivity implements View.OnClickListener, CommentResultListener {
	/**
	 * Post being shown: the intent extra or an id-only placeholder at first, then the server copy
	 * loaded in findFangleById, whose id and college every later request reads.
	 */
	private Fangle fangle = null;
	private String fromstr = "";
    /**
     * The value "shield" switches on the admin view: the shield banner plus the cancel-shield and
     * shielded-delete entries of the popup.
     */
    private String fromAdmin="";
    /**
     * Post id, used only when no serialized post is passed.
     */
    private String id = "";
	private TextView title;
	private ImageButton menuBtn;
	private TextView tvShield;
	private PictureAndTextEditorView contentEditText;
	private TextView authorname;
	private TextView collegename;
	private TextView time;
	private TextView btn_more;
	private NoScrollListView talk_about_lv;
	private CommentView commentView;

	/**
	 * Current comment list; refreshComment swaps this reference for a new list, getMoreComment
	 * appends to it, and the adapter holds whichever list it was built with.
	 */
	private List<FangleComment> arrayList = new ArrayList<FangleComment>();
	private FangleCommentAdapter commentAdapter;
	/**
	 * Whether the user may delete posts of this college; it controls the popup delete entry for
	 * others' posts and the delete option on others' comments.
	 */
	private boolean hasDeleteValidate;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Recreated each time the menu opens; the onClick branches for menu entries dismiss it, so
	 * they assume showTitleMenu ran first.
	 */
	private PopupWindow mPopupWindow;
	private WebView webView;
	private LinearLayout webViewLayout;
	private ScrollView scrollview;

	/**
	 * Id of the comment that the next like or delete request targets; set by the adapter's
	 * handlers right before the request and cleared after a successful delete.
	 */
	private String commentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_detail);
		// Every extra is optional and may be null, which is why the string extras are null-checked
		// before comparison.
		fangle = (Fangle) getIntent().getSerializableExtra("fangle");
		fromstr = getIntent().getStringExtra("from");
		fromAdmin = getIntent().getStringExtra("admin");
        id = getIntent().getStringExtra("id");
		tvShield = (TextView) findViewById(R.id.tv_shield);
		if (fromAdmin != null && fromAdmin.equals("shield")){
			tvShield.setVisibility(View.VISIBLE);
		}

		menuBtn= (ImageButton) findViewById(R.id.news_oper_btn);
		menuBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_fangle_title);
		contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
		webView = (WebView) findViewById(R.id.webView);
		webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		authorname = (TextView) findViewById(R.id.tv_fangle_author);
		collegename = (TextView) findViewById(R.id.tv_fangle_schname);
		time = (TextView) findViewById(R.id.tv_fangle_time);
		btn_more = (TextView) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
		talk_about_lv = (NoScrollListView) findViewById(R.id.talk_about_lv);
		commentView = (CommentView) findViewById(R.id.commentview);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fangle_swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshComment();
			}
		});
		// With only an id passed, an empty post carrying that id lets findFangleById build its
		// request URL before any data exists.
		if (fangle == null) {
			fangle = new Fangle();
			fangle.setId(id);
		}
		// Evaluated once, before the network load, so it uses the college of the passed or
		// placeholder post, not the one loaded from the server.
		hasDeleteValidate = judgePermission(ResourceId.PUBLISH_FANGLE_DELETE, fangle.getCollege());
		findFangleById();
	}

	@Override
	public void back(View view) {
		finish();
	}


	/**
	 * Called by the comment box after a comment is posted; reloads from the first page so the new
	 * comment shows.
	 */
	@Override
	public void onSuccess() {
		ToastUtil.showL(this, "评论成功");
		refreshComment();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.news_oper_btn){
			showTitleMenu();

		}else if (v.getId() == R.id.news_modify_btn){
			// An edit minute above zero means the edit window is still open; post type 0 goes to
			// the text and image editor, any other type to the web link editor, and this screen
			// closes in both cases.
			if (fangle.getEditMinute()>0) {
				if (fangle.getPostType()==0) {
					Intent intent = new Intent(context, SchoolNewsEditActivity.class);
					intent.putExtra("fangle", fangle);
					startActivity(intent);
					finish();
				}else {
					Intent intent = new Intent(context, SchoolNewsWebLinkActivity.class);
					intent.putExtra("fangle", fangle);
					startActivity(intent);
					finish();
				}
			}else {
				// The minute limit in the message comes from a static value held by the admin
				// parameter screen.
				showCustomToast("抱歉，该帖已经超过有效编辑时间"+ ParamsConfigActivity.validModifyTimeValue+"分钟");
			}
			mPopupWindow.dismiss();

		} else if (v.getId()==R.id.news_top_delete_btn){

			// Shows the shared confirmation dialog and points both buttons back at this
			// dispatcher, where btn_yes deletes the post and btn_no just closes the dialog.
			CustomDialog(context, "提示", "是否执行删除？", 0);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			mPopupWindow.dismiss();
		} else if (v.getId()==R.id.btn_yes){
			doDeleteFangle();
			dialog.dismiss();
		} else if (v.getId()==R.id.btn_no) {
			dialog.dismiss();

		}else if (v.getId() == R.id.news_share_btn ||v.getId() == R.id.news_top_share_btn){
			// Module code 5 is the same value this class passes for this kind of post to the
			// report screen, the comment box and the shield calls.
			ShareContentBean shareContentBean = new ShareContentBean(5, fangle.getId(),fangle.getTitle());
			// Sharing needs a logged-in user; guests are sent to the login screen and nothing is
			// shared.
			if (!checkUserState()) {
				startActivity(new Intent(this, LoginActivity.class));
			}else {
				new QShare(this).showShare(shareContentBean, new QShareListener() {
					@Override
					public void onShareSucess() {
						ToastUtil.showS(SchoolNewsDetailActivity.this,"分享成功");
					}

					@Override
					public void onShareError() {
						ToastUtil.showS(SchoolNewsDetailActivity.this,"分享失败");
					}

					@Override
					public void onShareCancle() {
						ToastUtil.showS(SchoolNewsDetailActivity.this,"分享取消");
					}
				});
			}
			mPopupWindow.dismiss();
		}else if (v.getId() == R.id.news_top_report_btn){
			// Reporting also needs a logged-in user; the extras tell the complaint screen which
			// item and module are reported.
			if (checkUserState()) {
				Intent intent = new Intent(context, ComplainActivity.class);
				intent.putExtra("reporttype",2);
				intent.putExtra("reportid",fangle.getId());
				intent.putExtra("module",5);
				startActivity(intent);
			}else {
				startActivity(new Intent(context, LoginActivity.class) );
			}
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.news_top_cancel_shield_btn){
			CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
			// Replaces the dispatcher on the OK button, so confirming calls the complaint manager
			// and uses its boolean result directly, closing this screen only on success.
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					boolean res = ComplainMgrActivity.doCancelShieldContent(5,fangle.getId(),null);
					if (res) {
						showCustomToast("撤销屏蔽成功");
						finish();
					}else {
						showCustomToast("撤销屏蔽失败");
					}
				}
			});
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.btn_more){
			getMoreComment();
		}
	}

	/**
	 * Builds a fresh dropdown under the title bar each time and decides which entries show: the
	 * author sees modify, delete and share; others see share and report, plus delete when
	 * hasDeleteValidate holds; the admin shield view adds cancel-shield, hides report and always
	 * shows delete.
	 */
	private void showTitleMenu() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.news_detail_title_layout);
		View titlePopupView = mInflater.inflate(R.layout.school_news_detail_title_popwindow, null);
		TextView shareButton = (TextView) titlePopupView.findViewById(R.id.news_top_share_btn);
		TextView reportButton = (TextView) titlePopupView.findViewById(R.id.news_top_report_btn);
		TextView modifyButton = (TextView) titlePopupView.findViewById(R.id.news_modify_btn);
		TextView deleteButton = (TextView) titlePopupView.findViewById(R.id.news_top_delete_btn);
		TextView cacelShieldButton = (TextView) titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
		// Focusable popup; the empty bitmap background is set so that touches outside the window
		// can dismiss it.
		mPopupWindow = new PopupWindow(titlePopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// 设置好参数之后再show
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}

		shareButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// Ownership compares the post's user id with the logged-in user's id; a null post user id
		// counts as not the owner.
		if (fangle.getUserId() != null && fangle.getUserId().equals(AppConstants.USERINFO.getId())) {
			deleteButton.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.GONE);
		} else {
			modifyButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.VISIBLE);
			if (hasDeleteValidate) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		}
		// In the shield view, the delete entry gets its own listener that replaces the dispatcher
		// set above, so deletion goes through the complaint manager's shielded-content delete
		// instead of doDeleteFangle.
		if ( fromAdmin!=null && fromAdmin.equals("shield")){
				cacelShieldButton.setVisibility(View.VISIBLE);
			cacelShieldButton.setOnClickListener(this);
				reportButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							boolean res = ComplainMgrActivity.doDeleteShieldContent(5,fangle.getId(),null);
							if (res) {
								// Sets the list screen's static refresh flag so it can reload
								// after this screen closes.
								SchoolNewsActivity.isNeedRefresh=true;
								showCustomToast("删除成功");
								finish();
							}else {
								showCustomToast("删除失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
		}
	}

	/**
	 * Sends a DELETE for this post with user and token as query parameters and the whole post
	 * serialized as JSON in the body; only a reply code of 200 flags the list for reload and
	 * closes the screen.
	 */
	private void doDeleteFangle() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpUtils http = HttpTools.getHttpUtils();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.setHeader("Content-Type", "application/json");

			try {
				// If UTF-8 encoding fails, the stack trace is printed and the request is sent
				// without a body.
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/fangles/" +fangle.getId(), params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "dodeleteNews**************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// A reply with any other code only hides the progress indicator, with no
						// message; a reply without a code field throws and lands in the catch
						// below.
						if (obj.getInt("code") == 200) {
							SchoolNewsActivity.isNeedRefresh = true;
							showCustomToast("删除成功！");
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
					showCustomToast("删除失败..");
					stopProcess();
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Fetches the post by id; the reply body is an array, and its first element becomes the
	 * current post.
	 */
	private void findFangleById() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/fangles/" +fangle.getId(), params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "get fangle detail **************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						if (obj.getInt("code") == 200) {
							JSONArray body = obj.getJSONArray("body");
							List<Fangle> resArr = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Fangle.class);
							if (resArr != null && resArr.size() > 0) {
								Fangle loadedFangle = resArr.get(0);
								fangle = loadedFangle;
								// Template for new comments: the comment box sends it, carrying
								// the loaded post id, to the insert endpoint under module code 5,
								// so it can only be set up once the post is loaded.
								FangleComment comment = new FangleComment();
								comment.setFangleId(loadedFangle.getId());
								commentView.setRequestObject(comment);
								commentView.setModuleCode(5);
								commentView.setConfigUrl("http://social.example:8080/api/social/fangles/comment/insertBean");
								commentView.setCommentResultListener(SchoolNewsDetailActivity.this);
								showFangle(loadedFangle);
							}
						}
						// Progress hides for any reply code, including when no post came back, in
						// which case the screen stays empty.
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("查看详情失败,稍后请重试");
					stopProcess();
				}
			});
		} else {
			// Without a network connection nothing is requested and the screen keeps its empty
			// fields.
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Fills the header fields and renders the body: post type 0 is turned into an ordered list of
	 * strings for the editor view, and any other type loads the post's link in the WebView.
	 */
	private void showFangle(Fangle arr) {
		if (arr != null) {
			title.setText(arr.getTitle());
			// Comments are fetched only when the server reports at least one, so a post with none
			// never calls the comment endpoint from here.
			if (arr.getCommentCount() > 0) {
				refreshComment();
			}
			User author = arr.getUser();
			String college = "";
			// The college name is looked up only when the post has an author object; an empty
			// lookup shows the all-universities label, while a missing author leaves the label
			// blank.
			if (author != null) {
				college = SelectCollegeActivity.getCollegeNameById(context, arr.getCollege());
				if ("".equals(college)) {
					college = "所有大学";
				}
			}
			String name = arr.getNickName();
			authorname.setText(name);
			collegename.setText(college);
			// Keeps the first 19 characters of the creation time; the string must be at least that
			// long or substring throws.
			time.setText((arr.getCreateTime().substring(0, 19)));
			if (arr.getPostType()==0) {
				// When the post has segments, each segment becomes one entry, preferring its first
				// image's large URL and falling back to its remark; segments with neither are
				// dropped.
				List<FangleImage> fangleImages = arr.getFangleImages();
				if (fangleImages != null && fangleImages.size() >0) {
					List<String> contentList = new ArrayList<String>();
					for (FangleImage fangleImage : fangleImages) {
						if (fangleImage.getImage()!=null) {
							if (fangleImage.getImage().size()> 0 && !TextUtils.isEmpty(fangleImage.getImage().get(0).getLarge().getUrl())) {
								// The ☆ delimiters set image entries apart from text entries in
								// the list given to the editor view, so an image URL U becomes
								// "☆U☆".
								contentList.add("☆" + fangleImage.getImage().get(0).getLarge().getUrl() + "☆");
								// Skips the remark, so a segment with both an image and a remark
								// shows only the image.
								continue;
							}
						}
						if (!TextUtils.isEmpty(fangleImage.getRemark())) {
							contentList.add(fangleImage.getRemark());
						}
					}
					try {
						// Rendering errors are logged, and the content area is left as it was.
						contentEditText.setmContentList(contentList);
						contentEditText.setAutoLinkMask(Linkify.ALL);
						contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
					} catch (Exception e) {
						Log.i("info", "content loading exception...");
						e.printStackTrace();
					}
				}else if (!TextUtils.isEmpty(arr.getContent())) {
					List<String> contentList = new ArrayList<String>();
					ImageContainer[] images = arr.getImage();
					if (images != null && images.length > 0) {
						for (ImageContainer imageContainer : images) {
							if (!TextUtils.isEmpty(imageContainer.getLarge().getUrl()))
								contentList.add("☆" + imageContainer.getLarge().getUrl() + "☆");
							if (!TextUtils.isEmpty(imageContainer.getLarge().getDescription()))
								contentList.add(imageContainer.getLarge().getDescription() + "\n");
						}
					}
					contentList.add("\n");
					// Tabs become four spaces, so "a\tb" shows as "a    b".
					if (arr.getContent().contains("\t")) {
						contentList.add(arr.getContent().replaceAll("\t", "    "));
					} else {
						contentList.add(arr.getContent());
					}
					try {
						contentEditText.setmContentList(contentList);
						contentEditText.setAutoLinkMask(Linkify.ALL);
						contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
					} catch (Exception e) {
						Log.i("info", "content loading exception...");
						e.printStackTrace();
					}
				}
			}else {
				// Link posts hide the editor and show the WebView layout in its place.
				contentEditText.setVisibility(View.GONE);
				webViewLayout.setVisibility(View.VISIBLE);
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setUseWideViewPort(true);//自适应屏幕
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setDisplayZoomControls(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setAllowFileAccess(true);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings.setLoadsImagesAutomatically(true);
				webSettings.setDefaultTextEncodingName("utf-8");
				webSettings.setDomStorageEnabled(true);//启用dom存储
				webSettings.setGeolocationEnabled(true);
				webSettings.setAppCacheEnabled(true);//启用app缓存
				webSettings.setDomStorageEnabled(true);//启用dom存储
				webSettings.setUserAgentString("User-Agent:Android");//设置UA
				String urlStr=arr.getLink();
				if (!urlStr.startsWith("http")) urlStr="http://"+ urlStr;
				webView.loadUrl(urlStr);
				// The progress shown here is hidden by onPageFinished of the client set just
				// below.
				showProcess();
				webView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
			// Posted to the view's queue so the scroll runs after the new content is laid out,
			// returning the view to the top.
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.smoothScrollTo(0,0);
				}
			});
		} else {
			showCustomToast("参数传递错误");
		}
	}

	/**
	 * 评论item布局
	 */
	class ViewCommentHolder {
		CircleImageView portrait;
		TextView floor_tv;
		TextView item_comment_Content;
		TextView info_tv_name;
		TextView from_time;
		TextView from_place;
		TextView tv_zan_num;
		WarpGridView gridView;
	}

	/**
	 * Binds comments into the non-scrolling list, keeping the list reference it was built with;
	 * getMoreComment appends to that same list and notifies, whereas refreshComment builds a new
	 * adapter.
	 */
	public class FangleCommentAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<FangleComment> arrayList;
		private Context context;
		FangleCommentAdapter(Context context, List<FangleComment> arrayList) {
			this.inflater = LayoutInflater.from(context);
			this.arrayList = arrayList;
			this.context = context;
		}
		@Override
		public int getCount() {
			return arrayList.size();
		}
		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids are not stable across refreshes or appended
			// pages.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused: a new row is inflated and its views are cached in a holder tag,
			// while a recycled row reads the holder back.
			View view = convertView;
			ViewCommentHolder holderComment = null;
			if (view == null) {
				view = inflater.inflate(R.layout.circle_dynamic_comment_item, parent, false);
				holderComment = new ViewCommentHolder();
				assert view != null;
				holderComment.portrait = (CircleImageView) view.findViewById(R.id.comment_portrait);
				holderComment.floor_tv = (TextView) view.findViewById(R.id.floor_tv);
				holderComment.item_comment_Content = (TextView) view.findViewById(R.id.item_comment_Content);
				holderComment.info_tv_name = (TextView) view.findViewById(R.id.info_tv_name);
				holderComment.from_time = (TextView) view.findViewById(R.id.from_time);
				holderComment.from_place = (TextView) view.findViewById(R.id.from_place);
				holderComment.tv_zan_num = (TextView) view.findViewById(R.id.pinglun_zan_num);
				holderComment.gridView = (WarpGridView) view.findViewById(R.id.img_grid);
				view.setTag(holderComment);
			} else {
				holderComment = (ViewCommentHolder) view.getTag();
			}
			final FangleComment comment = arrayList.get(position);
			final User user = arrayList.get(position).getUser();
			//给其各个组件赋值...
			final User replyUser = arrayList.get(position).getReplyUser();
			// Without a small portrait, a bundled drawable is shown, which also replaces any image
			// left from a reused row.
			if (comment.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), holderComment.portrait, App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130838301", holderComment.portrait);
			}
			//赋值楼层数
			int floor = comment.getFloor();
			// Floor number as sent by the server, so a comment with floor 3 shows "3楼".
			holderComment.floor_tv.setText(floor + "楼");
			if (user != null) {
				//回复信息的昵称显示
				if (replyUser != null) {
					// Both nicknames are HTML-escaped before they are joined by a grey bold reply
					// marker, so any markup in a name shows as text rather than formatting.
					final String replayNames = TextUtils.htmlEncode(String.valueOf(comment.getNickName())) + "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
					holderComment.info_tv_name.setText(Html.fromHtml(replayNames));
				} else {
					holderComment.info_tv_name.setText(comment.getNickName());
				}
				//来自那一所大学
				if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
					String fromCollege = comment.getCollegeName() == null ? "" : comment.getCollegeName();
					holderComment.from_place.setText("来自【" + fromCollege + "】");
				} else {
					holderComment.from_place.setText("");
				}
				//点击用户头像进入其详情
				holderComment.portrait.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!checkUserState()){
							startActivity(new Intent(context, LoginActivity.class) );
						}else{
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("userId", user.getId());
							context.startActivity(intent);
						}
					}
				});
			}
			// The like state is captured at bind time, so a tap toggles relative to what the row
			// showed when it was last drawn.
			final boolean wasLiked;
			if (comment.getIsLiked() ==1) {
				wasLiked = true;
			}else {
				wasLiked = false;
			}
			setLikeIcon(holderComment.tv_zan_num,wasLiked);
			holderComment.tv_zan_num.setText(""+comment.getLikeCount());
			//点赞
			holderComment.tv_zan_num.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkUserState()){
						// commentId must be set before doCommentLike, which sends it as
						// fangleCommentId.
						commentId = arrayList.get(position).getId();
						if (!wasLiked) {
							doCommentLike(true,position);
						}else {
							doCommentLike(false,position);
						}
					}else {
						startActivity(new Intent(context,LoginActivity.class));
					}
				}
			});
			//点击评论条目
			if (checkUserState()) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
							new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									switch (position) {
										case 0:
											CustomDialog(context, "提示", "是否删除这条评论？", 0);
											okButton.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.cancel();
													// Set right before doDeleteComment, which reads the
													// field rather than taking a parameter.
													commentId = comment.getId();
													doDeleteComment();
												}
											});
											cancelButton.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.cancel();
												}
											});
											break;
										default:
											break;
									}
								}
							}).show();
						} else if (hasDeleteValidate) {
							new AlertView("请选择操作", null, "取消", new String[]{"回复", "删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									switch (position) {
										case 0:
											// Replying needs the comment's user; the comment box
											// gets that user's id as reply target, its text is
											// cleared, and the hint names the person being replied
											// to.
											if (comment.getUser() == null) break;
											String replyUserId = comment.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 "+ comment.getUser().getNickName() + ":");
											break;
										case 1:
											CustomDialog(context, "提示", "是否删除这条评论？", 0);
											okButton.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.cancel();
													commentId = comment.getId();
													doDeleteComment();
												}
											});
											cancelButton.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.cancel();
												}
											});
											break;
										default:
											break;
									}
								}
							}).show();
						} else {
							new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									switch (position) {
										case 0:
											if (comment.getUser() == null) break;
											String replyUserId = comment.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 "+ comment.getUser().getNickName() + ":");
											break;
										default:
											break;
									}
								}
							}).show();
						}
					}
				});
			}
			//评论内容
			holderComment.item_comment_Content.setText(comment.getText());
			holderComment.from_time.setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(position).getCreateTime()));
			// Comment images go to a wrapping grid; the list captured here is what the tap handler
			// indexes into.
			final List<ImageContainer> imageContainers = comment.getImage();
			if(imageContainers != null) {
				if (imageContainers.size() > 0) {
					holderComment.gridView.setVisibility(View.VISIBLE);
					holderComment.gridView.setAdapter(new GridAdapter(SchoolNewsDetailActivity.this,imageContainers));
					holderComment.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
							if (imageContainers.get(position).getLarge() != null) {
								String url = imageContainers.get(position).getLarge().getUrl();
								Intent intent;
								// A URL ending in "gif" opens the animated viewer and anything
								// else opens the still photo viewer, both receiving the URL as a
								// Uri extra.
								if (url.endsWith("gif")) {
									intent = new Intent(SchoolNewsDetailActivity.this, GifPhotoActivity.class);
								} else {
									intent = new Intent(SchoolNewsDetailActivity.this, PhotoActivity.class);
								}
								intent.putExtra("photo", Uri.parse(url));
								SchoolNewsDetailActivity.this.startActivity(intent);
							}else {
								ToastUtil.showL(SchoolNewsDetailActivity.this,"图片资源错误");
							}
						}
					});
				} else {
					// Hidden for empty lists too, so a reused row never keeps another comment's
					// grid visible.
					holderComment.gridView.setVisibility(View.GONE);
				}
			} else {
				holderComment.gridView.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Puts either the filled or the outline thumb as the left compound drawable; both are sized to
	 * their minimum bounds first, since setCompoundDrawables uses the bounds as given.
	 */
	private void setLikeIcon(TextView dianzan_tv, boolean isliked) {
		Drawable zan = getResources().getDrawable(R.drawable.zan_select);
		/// 这一步必须要做,否则不会显示.
		zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
		Drawable unzan = getResources().getDrawable(R.drawable.zan_selector);
		/// 这一步必须要做,否则不会显示.
		unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
		if (isliked) {
			dianzan_tv.setCompoundDrawables(zan, null, null, null);
		} else {
			dianzan_tv.setCompoundDrawables(unzan, null, null, null);
		}
	}

	/**
	 * Loads the first page of comments for this post and college, adding userId only when a user
	 * is logged in.
	 */
	private void refreshComment() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("collegeId",fangle.getCollege());
		params.addQueryStringParameter("fangleId",fangle.getId());
		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		// A 500 ms cache expiry keeps a reload right after posting or deleting from reusing a
		// cached reply.
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/fangles/comment/getByFangleId", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both outcomes stop the swipe spinner and the progress indicator, because this
				// method serves both pull-to-refresh and programmatic reloads.
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				Log.d("info", "fangle comment get list***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						JSONArray body = obj.getJSONArray("body");
						// The field now points at a new list, so a new adapter is built and set;
						// an older adapter would still hold the previous list.
						arrayList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FangleComment.class);
						if (arrayList != null) {
							commentAdapter = new FangleCommentAdapter(context, arrayList);
							talk_about_lv.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged();
							// The more button shows only when some but not all comments are
							// listed, so 10 of 25 shows it, while 25 of 25 or an empty list hides
							// it.
							if (arrayList.size() != 0 && arrayList.size() < fangle.getCommentCount()) {
								btn_more.setVisibility(View.VISIBLE);
							}else {
								btn_more.setVisibility(View.GONE);
							}
						}
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取评论失败,请稍后重试");
			}
		});

	}

	/**
	 * Requests the page after the last listed comment through lastId, then appends it; the list
	 * must hold at least one comment to supply that id.
	 */
	private void getMoreComment() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.addQueryStringParameter("lastId", arrayList.get(arrayList.size()-1).getId());
		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/fangles/comment/getByFangleId", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				Log.d("info", "fangle comment get list***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						JSONArray body = obj.getJSONArray("body");
						List<FangleComment> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FangleComment.class);
						// An empty page leaves both the list and the more button as they were.
						if (morelist != null && morelist.size() > 0) {
							arrayList.addAll(morelist);
							commentAdapter.notifyDataSetChanged();
							// For example, 20 listed of 25 keeps the button visible, and reaching
							// 25 hides it.
							if (arrayList.size() < fangle.getCommentCount()) {
								btn_more.setVisibility(View.VISIBLE);
							}else {
								btn_more.setVisibility(View.GONE);
							}
						}
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取评论失败,请稍后重试");
			}
		});

	}

	/**
	 * Deletes the comment held in commentId with token authentication; on code 200 it reloads the
	 * first page and clears commentId, while other codes show the server message.
	 */
	private void doDeleteComment() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.addQueryStringParameter("commentId", commentId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/fangles/comment/delete", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("result", result);
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.optInt("code") == 200) {
						refreshComment();
						showCustomToast("删除成功");
						commentId = "";
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});

	}

	/**
	 * A like is a POST to the like endpoint and an unlike is a DELETE to the cancel endpoint, both
	 * naming the comment through commentId.
	 */
	private void doCommentLike(final boolean islike, final int position) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(100);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.addQueryStringParameter("fangleCommentId", commentId);
		params.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method;
		String webApi;
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://social.example:8080/api/social/fangles/action/likeComment";
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			webApi = "http://social.example:8080/api/social/fangles/action/cancleLikeComment";
		}
		http.send(method, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "dynamic comment do like***" + islike + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						// Only after a 200 reply is the comment at the tapped row index changed
						// locally, so the list redraws without a reload; 4 likes become 5 on like
						// and 3 on unlike, with isLiked set to 1 or 0.
						FangleComment likedComment = arrayList.get(position);
						int likecount = likedComment.getLikeCount();
						if (islike) {
							likecount++;
							likedComment.setIsLiked(1);
							arrayList.set(position, likedComment);
						} else {
							likecount--;
							likedComment.setIsLiked(0);
						}
						likedComment.setLikeCount(likecount);
						arrayList.set(position, likedComment);
						commentAdapter.notifyDataSetChanged();
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}


	/**
	 * Request code 100 returns media picked for a comment attachment, which goes to the comment
	 * box; every result is then also passed to the superclass and to QShare.onResult.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			final List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
				commentView.setMediaItems(mMediaSelectedList,this);
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		QShare.onResult(this,requestCode,resultCode,data);
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView before the activity itself is torn down.
		webView.destroy();
		super.onDestroy();
	}
}

/*
 * Shows one campus-view post with its images, like and step counts, liked-user avatars and paged
 * comments, and lets the user like, step, comment, reply, share, report, delete, withdraw or
 * unshield it. onCreateView reads the post or its id from the activity's intent, wires the views
 * and calls findMessageById. That response replaces campusView and fills the header and images,
 * then starts refreshComment and getLikedUsers when their counts are nonzero. Every server call
 * uses an xUtils HttpUtils callback that acts only on a JSON code of 200 and toasts the code and
 * message otherwise. The fields arrayList, commentId, isLike and isHate are shared by the click
 * handlers, the comment adapter and these callbacks. Like and step are kept exclusive by removing
 * one before creating the other.
 */
package com.brabeno.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.CampusViewComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

public class SchoolViewDetailImageFragment extends AbsListViewBaseFragment implements
		View.OnClickListener, CommentResultListener {
	private LinearLayout pinglun_layout;
	private LinearLayout dianzan_layout;
	private LinearLayout cai_layoutout;
	public static final int INDEX = 4;

	private TextView dianzan_tv;
	private TextView pinglun_tv;
	private TextView cai_tv;
	private RelativeLayout publish_layout;
	private NoScrollListView talk_about_lv;
	// 下拉刷新控件
	private SwipeRefreshLayout swipeRefreshLayout;

	private TextView tvTitle;
	private TextView from_place;
	private TextView from_time;
	private TextView title_name;
	private TextView title_tv;
	private TextView tvShield;

	private CommentView commentView;

	private TextView btn_more;

	private CircleImageView portrait;
	private LinearLayout zanPersonListLay;

	/**
	 * Whether the current user has liked, or stepped on, the post. They are set from isLiked and
	 * isStepped in the post response, flipped only after a like or step request succeeds, and read
	 * by onClick to choose the next request.
	 */
	private boolean isLike;
	private boolean isHate;
	
	private TextView tv_username;
	private Button btnBack;

	private CampusView campusView;

	/**
	 * Comments now listed. refreshComment replaces this with the latest page and getMoreComment
	 * appends to it. The adapter holds the same list object, so appends show after
	 * notifyDataSetChanged.
	 */
	private List<CampusViewComment> arrayList = new ArrayList<CampusViewComment>();
	
	private Button btn_menu;

	@Bind(R.id.sv_menu_btn)
	Button svMenuBtn;
	View rootView;

	HttpUtils http = HttpTools.getHttpUtils();
	
	private List<User> likedusers = null;
	
	/**
	 * Pixel sizes of the 32dp liked-user avatar and its 10dp right margin, computed in initView;
	 * at density 3 they are 96 and 30.
	 */
	int wh = 0;
	int marginRight = 0;
	private String id;

	/**
	 * Id of the comment a like or delete request acts on. The comment adapter sets it just before
	 * doCommentLike or doDeleteComment. It is reset to empty by the dialog's no button and after a
	 * successful delete.
	 */
	private String commentId = "";

	private String fromstr = "";
	/**
	 * Value of the intent's admin extra. When it equals "shield" the page shows the shield label
	 * and the menu offers unshield and shield-delete.
	 */
	private String fromAdmin = "";
	/**
	 * Outcome of the delete-permission check, made once in onCreate. It lets a user who is not the
	 * author delete the post and other users' comments.
	 */
	private boolean isDeleteXiaoJingValidate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The extras are read here, before onCreateView, because initView already needs fromAdmin
		// to decide whether the shield label shows.
		fromstr = getActivity().getIntent().getStringExtra("from");
		fromAdmin = getActivity().getIntent().getStringExtra("admin");		
		isDeleteXiaoJingValidate=judgePermission(ResourceId.PUBLISH_CAMPUSVIEW_DELETE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.school_view_detail_image,
				container, false);

		// The caller may pass a whole CampusView or just an id. In the second case a bare
		// CampusView holding the id is enough for findMessageById to build its query.
		Bundle bundle = getActivity().getIntent().getExtras();
		campusView = (CampusView) bundle.getSerializable("campusView");
		id = bundle.getString("id");
		if (campusView == null) {
			campusView = new CampusView();
			campusView.setId(id);
		}
		
		// initView must run before the click listeners below are set, since it assigns the layouts
		// they are set on.
		initView(rootView);
		pinglun_layout.setOnClickListener(this);
		dianzan_layout.setOnClickListener(this);
		cai_layoutout.setOnClickListener(this);
		// ButterKnife fills svMenuBtn and less_three_img_layout here, before findMessageById is
		// called. Its response callback fills less_three_img_layout, and the popup menu is
		// anchored to svMenuBtn.
		ButterKnife.bind(this, rootView);
		findMessageById();
		

		return rootView;
	}

	
	@Bind(R.id.less_three_img_layout)
	LinearLayout less_three_img_layout;
	
	/**
	 * Looks up every view and hides the soft keyboard if the input method is active. It converts
	 * the avatar sizes to pixels and hooks up pull-to-refresh, the more button, the menu button
	 * and the comment box. It must run before any request callback touches these fields.
	 */
	void initView(View rootView) {
		customGridview = (WarpGridView) rootView.findViewById(R.id.grid);
		tvTitle = (TextView) rootView.findViewById(R.id.item_Content);
		from_place = (TextView) rootView.findViewById(R.id.from_place);
		title_name = (TextView) rootView.findViewById(R.id.title_name);
		from_time = (TextView) rootView.findViewById(R.id.from_time);
		title_tv = (TextView) rootView.findViewById(R.id.title_tv);
		tvShield = (TextView) rootView.findViewById(R.id.tv_shield);
		
		// fromAdmin is already set because onCreate runs before onCreateView.
		if (fromAdmin != null && fromAdmin.equals("shield")) {
			tvShield.setVisibility(View.VISIBLE);
		}
		btnBack = (Button) rootView.findViewById(R.id.back);
		pinglun_layout = (LinearLayout) rootView
				.findViewById(R.id.pinglun_layout);
		dianzan_layout = (LinearLayout) rootView
				.findViewById(R.id.dianzan_layout);
		cai_layoutout = (LinearLayout) rootView
				.findViewById(R.id.cai_layoutout);

		portrait = (CircleImageView) rootView
				.findViewById(R.id.portrait);
		tv_username = (TextView) rootView
				.findViewById(R.id.info_tv_name);

		dianzan_tv = (TextView) rootView.findViewById(R.id.dianzan_tv);
		pinglun_tv = (TextView) rootView.findViewById(R.id.pinglun_tv);
		cai_tv = (TextView) rootView.findViewById(R.id.cai_tv);
		publish_layout = (RelativeLayout) rootView
				.findViewById(R.id.publish_layout);
		talk_about_lv = (NoScrollListView) rootView
				.findViewById(R.id.talk_about_lv);
		zanPersonListLay = (LinearLayout)rootView.findViewById(R.id.zan_person_list_view);

		InputMethodManager imm = (InputMethodManager) rootView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {

			imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
		}
		
		wh = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,getResources().getDisplayMetrics()) ; 
		marginRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,getResources().getDisplayMetrics()) ; 
		
		//下拉刷新控件
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.dynamic_swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
				android.R.color.holo_blue_light, android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		// Pulling down reloads only the first page of comments, not the post itself.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			/**
			 * 刷新逻辑代码
			 */
			@Override
			public void onRefresh() {
				refreshComment();
			}
		});
		
		btn_more = (TextView) rootView.findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
		btn_menu = (Button) rootView.findViewById(R.id.sv_menu_btn);
		btn_menu.setOnClickListener(this);
		commentView = (CommentView) rootView.findViewById(R.id.commentview);
		commentView.setFragment(this);

	}

	/**
	 * Fetches the latest page of comments for the post and replaces both the list and the adapter.
	 * userId is sent only when checkUserState passes. Success and failure both stop the progress
	 * indicator and the pull-to-refresh spinner.
	 */
	void refreshComment(){
		showProcess();
		final RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", campusView.getId());
		
		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		// Lets xUtils reuse a cached GET response for at most 500 ms, so a repeat refresh a moment
		// later still reaches the server.
		http.configCurrentHttpCacheExpiry(500L);
		
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.server.example:8080/api/social/campusview/comment/getLatest",
				params,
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
						swipeRefreshLayout.setRefreshing(false);
						stopProcess();
						Log.d("Info", "responseInfo.result"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code"
									+ String.valueOf(obj.optInt("code")));
							if(obj.optInt("code")==200){

								// A missing or non-array body throws JSONException, which is
								// caught below and only printed, leaving the list as it was.
								JSONArray body = obj.getJSONArray("body");
								arrayList = JSONBuilder.getBuilder().jsonToObjects(
										body.toString(), CampusViewComment.class);
								if (arrayList != null) {
									// A new adapter is built each time because arrayList now
									// refers to a new list object, which the old adapter does not
									// hold.
									commentAdapter = new SchoolCommentAdapter(getActivity(),
											arrayList);
									talk_about_lv.setAdapter(commentAdapter);
									commentAdapter.notifyDataSetChanged();

									// The more button shows only while comments remain unloaded.
									// With a commentCount of 25, a page of 10 shows it; a page of
									// 25 or an empty page hides it.
									if (arrayList.size() == 0
											|| arrayList.size() >= campusView
											.getCommentCount()) {
										btn_more.setVisibility(View.GONE);
									} else {
										btn_more.setVisibility(View.VISIBLE);
									}
								}
							}else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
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
	 * Loads the page after the last comment shown and appends it. The last comment's id is the
	 * paging cursor, so arrayList must not be empty; refreshComment hides the button when it is.
	 */
	private void getMoreComment() {

		showProcess();
		final RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", campusView.getId());
		// The cursor is the id of the last comment in the list, e.g. the 10th after a first page
		// of 10.
		params.addQueryStringParameter("commentId", arrayList.get(arrayList.size()-1).getId());

		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500L);

		http.send(HttpRequest.HttpMethod.GET,
				"http://api.server.example:8080/api/social/campusview/comment/getNext",
				params,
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
						swipeRefreshLayout.setRefreshing(false);
						stopProcess();
						Log.d("Info", "responseInfo.result"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code"
									+ String.valueOf(obj.optInt("code")));
							if(obj.optInt("code")==200){

								JSONArray body = obj.getJSONArray("body");
								List<CampusViewComment> morelist = JSONBuilder.getBuilder().jsonToObjects(
										body.toString(), CampusViewComment.class);
								if (morelist != null && morelist.size()>0) {
									// Appending to the shared list lets the existing adapter pick
									// up the new rows without being rebuilt.
									arrayList.addAll(morelist);
									commentAdapter.notifyDataSetChanged();
								}
								// The button is re-evaluated even when the page came back empty;
								// 20 loaded of 25 keeps it visible, 25 of 25 hides it.
								if (arrayList.size() < campusView
										.getCommentCount()) {
									btn_more.setVisibility(View.VISIBLE);
								} else {
									btn_more.setVisibility(View.GONE);
								}
							}else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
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
	 * Loads the full post by postId and, on code 200, replaces campusView with the server's copy.
	 * It then configures the comment box and fills every header view. Comment and liked-user
	 * requests start from here only when their counts are nonzero. On failure it only stops the
	 * progress indicator.
	 */
	private void findMessageById() {

		showProcess();
		final RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", campusView.getId());

		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500L);
		http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/campusview/get",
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
						stopProcess();
						Log.d("Info", "responseInfo.result"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code"
									+ String.valueOf(obj.optInt("code")));
							if(obj.optInt("code")==200){
								JSONObject body = obj.getJSONObject("body");
								// From here on campusView is the server's version, which later
								// clicks and menus read.
								campusView = JSONBuilder.getBuilder().jsonToObject(body.toString(), CampusView.class);
								
								// The comment box will post a CampusViewComment carrying this
								// post's id, with module code 3 and fresh request params. It
								// reports back through this fragment's onSuccess.
								CampusViewComment comment = new CampusViewComment();
								comment.setPostId(campusView.getId());
								commentView.setConfigUrl("http://api.server.example:8080/api/social/campusview/comment/create");
								commentView.setModuleCode(3);
								commentView.setRequestObject(comment);
								RequestParams params = HttpTools.getRequestParams();
								commentView.setRequestParams(params);
								commentView.setCommentResultListener(SchoolViewDetailImageFragment.this);
							
								if (campusView.getCreateTime() != null)
									from_time.setText(TimeUtils.getBeforeTimeFromNow(campusView
											.getCreateTime()));
								String title = campusView.getName();
								if (title != null) {
									// Names longer than 10 characters are cut to 10 plus an
									// ellipsis: "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...".
									if (title.length() > 10) {
										title = title.substring(0, 10) + "...";
									}
									title_name.setText(title);
									title_tv.setText(title);
								} else {
									title_name.setText("");
									title_tv.setText("");
								}
								if (campusView.getDescription() != null) {
									tvTitle.setText(campusView.getDescription());
								} else {
									tvTitle.setText("");
								}
								// Author name, avatar and college are filled only when the post
								// has a user; otherwise these views keep their layout defaults.
								if (campusView.getUser() != null) {
									
									if (campusView.getUser().getNickName() != null) {
										tv_username.setText(campusView.getNickName());
									} else {
										tv_username.setText("");
									}
								
									// The avatar opens the author's profile only when a portrait
									// URL exists. Otherwise a fixed drawable is shown and no click
									// listener is attached.
									if (campusView.getSmallPortrait()!= null
											&& !"".equals(campusView.getSmallPortrait())) {
										ImageLoader.getInstance().displayImage(
												campusView.getSmallPortrait(),
												portrait,
												App.getImageLoaderDisplayOpition());
										
										portrait.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// A logged-out tap goes to the login screen instead
												// of the profile.
												if(!checkUserState()){
													startActivity(new Intent(getActivity(), LoginActivity.class));
												} else {
													Intent intent = new Intent(getActivity(), UserInfoActivity.class);
													String userid = campusView.getUser().getId();
													intent.putExtra("userId", userid);//传id给UserInfoActivity
													getActivity().startActivity(intent);
												}
											}
										});
										
									} else {
										ImageLoader.getInstance().displayImage(
												"drawable://2130838301",
												portrait);
									}
								
									// 判断是否有学院id
									if (campusView.getUser().getCollegeId()!=null &&
											!campusView.getUser().getCollegeId().equals("0")) {
										String s = campusView.getCollegeName()==null ? "" : campusView.getCollegeName();
										from_place.setText("来自【" + s + "】");
									} else {
										from_place.setText("");
									}
								}
								
								// More than two images go to the grid through ImageAdapter, and
								// one or two are stacked full width by showImageLayout. With no
								// images neither container is made visible.
								if(campusView.getImage()!=null && campusView.getImage().length>0){
									if(campusView.getImage().length>2){
										 customGridview.setAdapter( new ImageAdapter(campusView.getImage()));
										 customGridview.setVisibility(View.VISIBLE);
									}else{
										showImageLayout(campusView.getImage());
										less_three_img_layout.setVisibility(View.VISIBLE);
									}
								}
								
								btnBack.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										getActivity().finish();
									}
								});

								// A grid tap opens the image pager at the tapped position over all
								// of the post's images.
								customGridview
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												SchoolViewDetailImageFragment schoolViewDetailImageFragment= SchoolViewDetailImageFragment.this;
												schoolViewDetailImageFragment.startImagePagerActivity(
														position,
														Arrays.asList(campusView.getImage()));
											}

										});

								// With zero comments the label shows a word instead of a number
								// and no comment request is sent.
								if(campusView.getCommentCount()!=0){
									pinglun_tv.setText(String.valueOf(campusView.getCommentCount()));
									refreshComment();
								}else{
									pinglun_tv.setText("评论");
								}
								
								// Only the value 1 counts as liked or stepped; any other value
								// means not.
								if (campusView.getIsLiked() == 1) {
									isLike = true;
								} else {
									isLike = false;
								}
								
								if (campusView.getIsStepped() == 1) {
									isHate = true;
								} else {
									isHate = false;
								}
								setLikeIcon(dianzan_tv, isLike);
								setHateIcon(cai_tv, isHate);
								
								// A nonzero like count shows the number and loads the avatars;
								// zero shows a word, which assistLike avoids parsing. A zero step
								// count leaves the step label empty, which assistHate likewise
								// avoids parsing.
								if(campusView.getLikeCount()!=0){
									dianzan_tv.setText(String.valueOf(campusView.getLikeCount()));
									getLikedUsers();
								}else{
									dianzan_tv.setText("点赞");
								}
								if(campusView.getStepCount()!=0){
									cai_tv.setText(String.valueOf(campusView.getStepCount()));
								}else{
									cai_tv.setText("");
								}
								
							}else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
					}
				});
	}
	
	/**
	 * Rebuilds less_three_img_layout with one vertical block per image: the large version, sized
	 * to its aspect ratio, and a caption under it. Tapping an image opens DynamicListImageActivity
	 * at its index with the whole array. Each image's width and height strings must parse as
	 * integers, and the width must be nonzero.
	 */
	private void showImageLayout(ImageContainer[] imageContainers){
		// Old blocks are removed first, so a second call does not add duplicates.
		less_three_img_layout.removeAllViews();     			
		if(imageContainers.length>0){
			for(int i=0;i<imageContainers.length;i++){     				
				final ImageDetail imgd = imageContainers[i].getLarge();
				
				LinearLayout insideLayout = new LinearLayout(getActivity());
				insideLayout.setOrientation(LinearLayout.VERTICAL);              			
				insideLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Horizontal padding is 10dp on each side, and the same 20dp is subtracted from
				// width when sizing the image below.
				insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
				insideLayout.setGravity(Gravity.CENTER_VERTICAL);
				
				final ImageView imageview = new ImageView(getActivity());
				int wid = Integer.parseInt(imgd.getWidth());
				int hei = Integer.parseInt(imgd.getHeight());
				// Height keeps the aspect ratio across width less the 20dp padding. With width
				// 1080 at density 3 the span is 1020, so an 800x600 image gets 1020*600/800 = 765
				// px. Multiplying before dividing leaves the integer truncation to the last step.
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						((width-dp2px(10)*2)*hei/wid));
				imageview.setLayoutParams(ll);
				imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(imgd.getUrl(),
						imageview, App.getImageLoaderDisplayOpition());
				// The loop index is stored as the view id, so the click handler reports this
				// image's position.
				final int tmp = i;
				imageview.setId(tmp);
				imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								DynamicListImageActivity.class);
						intent.putExtra("ImageConstants",
								2);
						intent.putExtra("positionInner",
								imageview.getId());
						// The full array goes along with the index, so the viewer can page through
						// every image of the post.
						intent.putExtra("images",
								(Serializable) Arrays
										.asList(imageContainers));
						getActivity()
								.startActivity(
										intent);

					}
				});
				
				TextView description = new TextView(getActivity());
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.setMargins(0, 20, 0, 0);
				description.setLayoutParams(llp);
				description.setGravity(Gravity.CENTER_HORIZONTAL);
				
				String desc=imgd.getDescription()==null?"":imgd.getDescription();
				// A missing or empty description shows a default caption instead.
				description.setText(desc.equals("")?"资料图":imgd.getDescription());
				description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				description.setTextColor(Color.parseColor("#999999"));
								
				insideLayout.addView(imageview);
				insideLayout.addView(description);						
				less_three_img_layout.addView(insideLayout);
			}				
		}
    }
	
	
	/**
	 * Fetches the users who liked the post and inserts one round avatar per user into
	 * zanPersonListLay in response order. Each avatar's tag holds the user id, which assistLike
	 * uses to find and remove the current user's avatar on unlike. Tapping an avatar opens that
	 * user's profile or, when logged out, the login screen.
	 */
	private void getLikedUsers(){
        
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("postId", campusView.getId());
        
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500L);
        
        http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/campusview/getLikedUser", params,
        		
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "act get liked user***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {


                                JSONArray body = obj.getJSONArray("body");
                                
                                likedusers = JSONBuilder.getBuilder().jsonToObjects(
										body.toString(), User.class);
                                if(likedusers!=null &&likedusers.size()>0){
                                for(int i=0;i<likedusers.size();i++){
                                
                                CircleImageView circleImageView = new CircleImageView(SchoolViewDetailImageFragment.this.getActivity());
                                final String userid = likedusers.get(i).getId();
                                // The tag is the link assistLike's unlike loop matches against the
                                // current user id.
                                circleImageView.setTag(userid);
                                //设置图片参数
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh,wh);
                                params.setMargins(0, 25, marginRight, 15);
                                circleImageView.setLayoutParams(params);

                                //加载图片
                                ImageLoader.getInstance().displayImage(
										likedusers.get(i).getSmallPortrait(),
                                        circleImageView,
                                        App.getPortraitImageLoaderDisplayOpition());
                                //把图片添加到点赞用户的界面中
                                zanPersonListLay.addView(circleImageView,i);
                                //点击图片用户跳转到该用户的个人信息界面
                                circleImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    	if(!checkUserState()){
											startActivity(new Intent(getActivity(), LoginActivity.class));
										} else {
	                                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
	                                        intent.putExtra("userId", userid);//传id给UserInfoActivity
	                                        getActivity().startActivity(intent);
										}
                                    }
                                });

                            }
                            }}else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取点赞用户失败，请稍后重试");
                    }
                });
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Creates (POST) or deletes (DELETE) the current user's like on the post. On success it
	 * updates the count label, isLike, the icon and the avatar row. isDoHate chains a step
	 * creation after a like is removed, which onClick uses to switch from like to step with one
	 * tap.
	 */
	private void assistLike(final boolean islike, final boolean isDoHate) {
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", String.valueOf(campusView.getId()));
		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		// Zero cache expiry so these like requests are not answered from the cache.
		http.configCurrentHttpCacheExpiry(0L);
		HttpRequest.HttpMethod method;
		String webApi;
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://api.server.example:8080/api/social/campusview/like/create";
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			webApi = "http://api.server.example:8080/api/social/campusview/like/delete";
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
				Log.d("Info",
						"act do like***" + islike + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if(obj.optInt("code")==200){
						if (!islike) {
							// Unlike decrements the number shown: "5" becomes "4".
							dianzan_tv.setText(""
									+ (Integer.parseInt(dianzan_tv.getText()
											.toString()) - 1));
							isLike = false;
							//取消点赞,移除点赞用户头像
							for (int i = 0; i < zanPersonListLay.getChildCount(); i++) {
			                    CircleImageView civ = (CircleImageView)zanPersonListLay.getChildAt(i);
			                    String id = civ.getTag().toString();
			                    if (id.equals(AppConstants.TOKENINFO.getUserId())){
			                        zanPersonListLay.removeView(civ);
			                        break;
			                    }
			                }
						} else {
							
							// When the loaded count was 0 the label held a word, which parseInt
							// would reject, so the count comes from campusView: 0 + 1 = 1.
							// campusView's count is never updated, so after unliking back to "0"
							// this branch again yields 1.
							if(campusView.getLikeCount()==0){
							dianzan_tv.setText(""
									+ (campusView.getLikeCount() + 1));
							}else{
								dianzan_tv.setText(""
										+ (Integer.parseInt(dianzan_tv.getText()
												.toString()) + 1));	
							}
							isLike = true;
							//点赞,增加点赞用户头像
							CircleImageView circleImageView = new CircleImageView(SchoolViewDetailImageFragment.this.getActivity());
					        final String userid = AppConstants.TOKENINFO.getUserId();
					        circleImageView.setTag(userid);
					        //设置图片参数
					        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh,wh);
					        params.setMargins(0, 25, marginRight, 15);
					        circleImageView.setLayoutParams(params);

					        //加载图片
					        ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),
					                circleImageView,
					                App.getPortraitImageLoaderDisplayOpition());

					        //把图片添加到点赞用户的界面中
					        zanPersonListLay.addView(circleImageView);

					        //点击图片用户跳转到该用户的个人信息界面
					        circleImageView.setOnClickListener(new View.OnClickListener() {
					            @Override
					            public void onClick(View v) {
					            	if(!checkUserState()){
										startActivity(new Intent(getActivity(), LoginActivity.class));
									} else {
						                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
						                intent.putExtra("userId", userid);//传id给UserInfoActivity
						                getActivity().startActivity(intent);
									}
					            }
					        });
						}
						setLikeIcon(dianzan_tv, isLike);
						// The step is created only after the like removal has succeeded, so the
						// two are never both set on the server by this path.
						if (isDoHate) {
							assistHate(true, false);
						}
					}else {
						showCustomToast(obj.optInt("code")
								+ " " + obj.optString("message"));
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
	 * Puts the selected or unselected like drawable at the left of the given label. The comment
	 * adapter also uses it for each comment's like count.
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
	 * Handles this fragment's buttons, the popup menu items and the confirm dialog's yes and no
	 * buttons, dispatched on the view's id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more:
			getMoreComment();
			break;
		case R.id.dianzan_layout:
			// Like tap when logged in: if stepped, remove the step and then like; if not liked,
			// like; if liked, unlike.
			if (checkUserState()) {
				if (isHate) {
					assistHate(false, true);
				} else if (!isLike) {
					assistLike(true, false);
				} else {
					assistLike(false, false);
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.btn_no:
			// No in the confirm dialog drops the pending comment id.
			commentId = "";
			dialog.dismiss();
			break;
		case R.id.btn_yes:
			// Yes deletes the comment whose id is already in commentId.
			doDeleteComment();
			dialog.dismiss();
			break;
		case R.id.sv_top_cancel_btn:
			if(!checkUserState()){
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				// Withdraw asks for confirmation first; the OK button gets a new listener each
				// time the dialog is built.
				CustomDialog(getActivity(), "提示", "是否执行撤销？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doCancelCampusViewData();
					}
				});
				mPopupWindow.dismiss();
			}
			break;
		case R.id.news_top_share_btn:
			// The share content carries type 3, the post id and its description; sharing itself
			// needs a login.
			ShareContentBean shareContentBean=new ShareContentBean(
					3,campusView.getId(),campusView.getDescription());
			if(!checkUserState()){
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				QShare qShare=new QShare(getActivity());
				qShare.showShare(shareContentBean, new QShareListener(){
					
					@Override
					public void onShareSucess() {
						ToastUtil.showS(getActivity(), "分享成功");						
					}

					@Override
					public void onShareError() {
						ToastUtil.showS(getActivity(), "分享失败");												
					}

					@Override
					public void onShareCancle() {
						ToastUtil.showS(getActivity(), "分享取消");												
					}
					
				});
			}
			mPopupWindow.dismiss();
			break;
		// Report opens the complaint screen with report type 2, the post id and module 3.
		case R.id.news_top_report_btn:
			if(checkUserState()){
				Intent intent = new Intent(getActivity(),ComplainActivity.class);
				intent.putExtra("reporttype", 2);
				intent.putExtra("reportid", campusView.getId());
				intent.putExtra("module", 3);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_cancel_shield_btn:
			CustomDialog(getActivity(), "提示", "是否撤销屏蔽？", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Unshield runs through ComplainMgrActivity, which returns a result at once;
					// on true the page closes.
					boolean res = ComplainMgrActivity.doCancelShieldContent(3,campusView.getId(),null);
					if (res) {
						showCustomToast("撤销屏蔽成功");
						getActivity().finish();
					} else {
						showCustomToast("撤销屏蔽失败");
					}
				}
			});
			mPopupWindow.dismiss();
			break;			
		case R.id.news_top_delete_btn:
			if(!checkUserState()){
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				CustomDialog(getActivity(), "提示", "是否执行删除？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doDeleteCampusViewData();
						dialog.dismiss();
					}
				});
				mPopupWindow.dismiss();
			}
			break;
		case R.id.sv_menu_btn:
			showPopupWindow();
			break;
		// Step tap mirrors the like tap: if liked, remove the like and then step; if not stepped,
		// step; if stepped, remove the step.
		case R.id.cai_layoutout:
			if (checkUserState()) {
				if (isLike) {
					assistLike(false, true);
				} else if (!isHate) {
					assistHate(true, false);
				} else {
					assistHate(false, false);
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		}
	}
	
	private PopupWindow mPopupWindow;

	/**
	 * Builds a new popup menu on each call and drops it below the menu button. Which items show
	 * depends on ownership, then the delete permission, then shield mode. Shield mode is applied
	 * last, so it overrides the other two.
	 */
	private void showPopupWindow() {
		View titlePopupView = LayoutInflater.from(getActivity()).inflate(R.layout.school_news_detail_title_popwindow, null);
		TextView shareButton = (TextView)titlePopupView.findViewById(R.id.news_top_share_btn);
		TextView reportButton = (TextView)titlePopupView.findViewById(R.id.news_top_report_btn);		
		TextView deleteButton = (TextView)titlePopupView.findViewById(R.id.news_top_delete_btn);
		TextView modifyButton = (TextView) titlePopupView.findViewById(R.id.news_modify_btn);
		TextView cancleButton = (TextView)titlePopupView.findViewById(R.id.sv_top_cancel_btn);
		TextView cacelShieldButton = (TextView) titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
		modifyButton.setVisibility(View.GONE);
		mPopupWindow = new PopupWindow(titlePopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true); 
		// A background drawable, even one with a null bitmap, lets outside touches dismiss the
		// popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else{
			mPopupWindow.showAsDropDown(svMenuBtn);
		}
		reportButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		// The author sees delete and withdraw but not report. Other users see report, and see
		// delete only with the delete permission. campusView.getUserId() must not be null here.
		if(campusView.getUserId().equals(AppConstants.USERINFO.getId())){
			deleteButton.setVisibility(View.VISIBLE);
			cancleButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.GONE);
		} else {
			reportButton.setVisibility(View.VISIBLE);
			cancleButton.setVisibility(View.GONE);
			if(isDeleteXiaoJingValidate){
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		}
		
		// In shield mode the delete item bypasses onClick and calls the shield-delete path with
		// module 3; report is hidden.
		if (fromAdmin != null && fromAdmin.equals("shield")) {
			cacelShieldButton.setVisibility(View.VISIBLE);
			cacelShieldButton.setOnClickListener(this);
			
			reportButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					CustomDialog(getActivity(), "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							boolean res = ComplainMgrActivity.doDeleteShieldContent(3,campusView.getId(),null);
							if (res) {
								showCustomToast("删除成功");
								getActivity().finish();
							} else {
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
	 * Withdraws the post with a DELETE carrying the user, token and post ids. On code 200 it
	 * toasts and finishes the activity; other codes toast the server message.
	 */
	private void doCancelCampusViewData() {
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("postId", campusView.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.server.example:8080/api/social/campusview/cancel",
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

						String result = responseInfo.result;
						Log.d("result", result);
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								showCustomToast("校景撤销成功");
								// 撤销成功后销毁当前页面
								getActivity().finish();
							} else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Deletes the post with a DELETE carrying the user, token and post ids. On code 200 it toasts
	 * and finishes the activity; other codes toast the server message.
	 */
	private void doDeleteCampusViewData() {
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("postId", campusView.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.server.example:8080/api/social/campusview/delete",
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

						String result = responseInfo.result;
						Log.d("result", result);
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								showCustomToast("校景删除成功");
								// 删除成功后销毁当前页面
								getActivity().finish();

							} else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Mirrors assistLike for steps: creates or deletes the user's step, then updates cai_tv,
	 * isHate and the icon. isDoLike chains a like after the step is removed. No avatars are
	 * involved.
	 */
	private void assistHate(final boolean ishate, final boolean isDoLike) {
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", String.valueOf(campusView.getId()));
		params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		HttpRequest.HttpMethod method;
		String webApi;
		if (ishate) {
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://api.server.example:8080/api/social/campusview/step/create";
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			webApi = "http://api.server.example:8080/api/social/campusview/step/delete";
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
				Log.d("Info",
						"act do like***" + ishate + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if(obj.optInt("code")==200){
						if (ishate) {
							// A zero loaded step count left the label empty, which parseInt
							// rejects, so the count is computed from campusView as 0 + 1 = 1.
							if(campusView.getStepCount()==0){
							cai_tv.setText(""
									+ (campusView.getStepCount() + 1));
							}else{
								cai_tv.setText(""
										+ (Integer.parseInt(cai_tv.getText()
												.toString()) + 1));
							}
							isHate = true;
						} else {
							// Removing a step decrements the number shown: "3" becomes "2".
							cai_tv.setText(""
									+ (Integer.parseInt(cai_tv.getText()
											.toString()) - 1));
							isHate = false;
						}
						setHateIcon(cai_tv, isHate);
						if (isDoLike) {
							assistLike(true, false);
						}
					}else {
						showCustomToast(obj.optInt("code")
								+ " " + obj.optString("message"));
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
	 * Puts the selected or unselected step drawable at the left of the step label.
	 */
	private void setHateIcon(TextView cai_tv, boolean isHate) {
		Drawable cai = getResources().getDrawable(R.drawable.cai_select);
		/// 这一步必须要做,否则不会显示.
		cai.setBounds(0, 0, cai.getMinimumWidth(), cai.getMinimumHeight());
		Drawable uncai = getResources().getDrawable(R.drawable.cai_selector);
		/// 这一步必须要做,否则不会显示.
		uncai.setBounds(0, 0, uncai.getMinimumWidth(), uncai.getMinimumHeight());
		if (isHate) {
			cai_tv.setCompoundDrawables(cai, null, null, null);
		} else {
			cai_tv.setCompoundDrawables(uncai, null, null, null);
		}
	}

	/**
	 * Deletes the comment whose id is in commentId, so callers must set commentId first. On
	 * success the list is reloaded from the first page and commentId is cleared.
	 */
	private void doDeleteComment() {
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.server.example:8080/api/social/campusview/comment/delete", params,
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
						String result = responseInfo.result;
						Log.d("result", result);
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								refreshComment();
								showCustomToast("删除成功");
								commentId = "";
							} else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Adapter of talk_about_lv. refreshComment replaces it; getMoreComment and doCommentLike only
	 * notify it.
	 */
	SchoolCommentAdapter commentAdapter;

	/**
	 * 对评论进行点赞或者取消赞
	 *
	 * @param islike 是否执行点赞(取消赞)
	 * @param position 操作评论的位置
	 */
	private void doCommentLike(final boolean islike, final int position) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(100L);
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The comment id comes from the commentId field set by the adapter just before this call.
		// position locates the same comment in arrayList for the local update.
		params.addQueryStringParameter("commentId", commentId);
		HttpRequest.HttpMethod method;
        String webApi;
        if(islike){
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.server.example:8080/api/social/campusview/comment/like/create";
        } else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://api.server.example:8080/api/social/campusview/comment/like/delete";
        }
		http.send(method,
				webApi, params,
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
						Log.d("Info",
								"campusview comment do like***" + islike + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							if(obj.optInt("code")==200){
								// Adjusts the local copy instead of reloading. A count of 3
								// becomes 4 with isLiked 1 on like, or 2 with isLiked 0 on unlike,
								// and the list is redrawn.
								CampusViewComment cvc = arrayList.get(position);
								int likecount = cvc.getLikeCount();
								if(islike){
									likecount++;
									cvc.setIsLiked(1);
									arrayList.set(position, cvc);
								}else{
									likecount--;
									cvc.setIsLiked(0);
								}
								cvc.setLikeCount(likecount);
								arrayList.set(position, cvc);
								commentAdapter.notifyDataSetChanged();
							}else {
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the two ButterKnife-bound fields together with the view.
		ButterKnife.unbind(this);
	}

	/**
	 * 校景评论列表适配器
	 *
	 */
	public class SchoolCommentAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * The same list object as the fragment's arrayList when built, so appends to that list
		 * reach this adapter.
		 */
		private List<CampusViewComment> arrayList;
		private Context context;

		SchoolCommentAdapter(Context context, List<CampusViewComment> arrayList) {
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
			return position;
		}

		/**
		 * Reuses the row's holder when convertView is recycled, then rebinds every field for the
		 * comment at position. Its new click listeners capture this position and comment.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewCommentHolder holderComment;
			if (view == null) {
				view = inflater.inflate(
						R.layout.circle_dynamic_comment_item, parent, false);
				holderComment = new ViewCommentHolder();
				assert view != null;
				holderComment.portrait = (CircleImageView) view
						.findViewById(R.id.comment_portrait);
				holderComment.item_comment_Content = (TextView)view
						.findViewById(R.id.item_comment_Content);
				holderComment.info_tv_name = (TextView) view
						.findViewById(R.id.info_tv_name);
				holderComment.from_time = (TextView) view
						.findViewById(R.id.from_time);
				holderComment.from_place = (TextView) view
						.findViewById(R.id.from_place);
				holderComment.tv_zan_num = (TextView) view
						.findViewById(R.id.pinglun_zan_num);
				holderComment.gridView = (WarpGridView) view.findViewById(R.id.img_grid);

				view.setTag(holderComment);
			} else {
				holderComment = (ViewCommentHolder) view.getTag();
			}

			final CampusViewComment comment = arrayList.get(position);
			final User user = comment.getUser();
			final User replyUser = comment.getReplyUser();
			// 判断评论的点赞状态
			boolean isLike;
			// Only the value 1 counts as liked for the comment's like icon.
			if (comment.getIsLiked() == 1) {
				isLike = true;
			} else {
				isLike = false;
			}
			SchoolViewDetailImageFragment.this.setLikeIcon(holderComment.tv_zan_num, isLike);

			// Without a portrait URL the same fixed drawable as the post author's is shown.
			if (comment.getSmallPortrait() != null){
				ImageLoader.getInstance().displayImage(
						comment.getSmallPortrait(), holderComment.portrait,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2130838301",
						holderComment.portrait);
			}
			if (user != null) {
				if (replyUser != null) {
					// Nicknames are HTML-escaped before going into the markup, so characters such
					// as < show as text; String.valueOf turns a null nickname into "null".
					String replayNames = TextUtils.htmlEncode(String.valueOf(comment.getNickName()))
							+ "<font color='#999999'><b> 回复 </b></font>"
							+ TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
					holderComment.info_tv_name.setText(Html
							.fromHtml(replayNames));
				} else {
					holderComment.info_tv_name.setText(comment.getNickName());
				}
				// 判断是否有学院id
				if (user.getCollegeId()!=null &&
						!SelectCollegeActivity.getCollegeNameById(context,
								user.getCollegeId()).equals("")) {
					String s = comment.getCollegeName()==null ? "" : comment.getCollegeName();
					holderComment.from_place.setText("来自【" + s
							+ "】");
				} else {
					holderComment.from_place.setText("");
				}
				
				holderComment.portrait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!checkUserState()){
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else {
							Intent intent = new Intent(context, UserInfoActivity.class);
			                intent.putExtra("userId", user.getId());//传id给UserInfoActivity
			                context.startActivity(intent);
						}
					}
				});
			}
					
			holderComment.tv_zan_num.setText(""+comment.getLikeCount());
			// The like state is captured when the row is bound. After a successful like the list
			// is redrawn, which binds the new state.
			final boolean finalIsLike = isLike;
			holderComment.tv_zan_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkUserState()){
						// commentId must be set before doCommentLike, which reads it rather than
						// the position.
						commentId = arrayList.get(position).getId();
						if (!finalIsLike) {
							SchoolViewDetailImageFragment.this.doCommentLike(true, position);
						} else {
							SchoolViewDetailImageFragment.this.doCommentLike(false, position);
						}
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			});
			
			
			// Row tap when logged in: the comment's author gets delete only. Other users get
			// reply, plus delete if they hold the delete permission.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkUserState()){
						if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
							new AlertView("请选择操作", null, "取消",
									new String[]{"删除"}, null, context,
									AlertView.Style.ActionSheet, new OnItemClickListener() {
										@Override
										public void onItemClick(Object o, int position) {
											switch(position){
												case 0:
													// Delete asks for confirmation first; only the OK
													// handler sets commentId, so cancelling leaves it
													// unchanged.
													SchoolViewDetailImageFragment.this.CustomDialog(context, "提示", "是否删除这条评论？", 0);
													okButton.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialog.cancel();
															commentId = comment.getId();
															doDeleteComment();
														}
													});
													cancelButton.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialog.cancel();
														}
													});
													
													break;
												case 1:
													break;
											}
										}
									}).show();
						} else {
							if(isDeleteXiaoJingValidate){
								new AlertView("请选择操作", null, "取消",
										new String[]{"回复", "删除"}, null, context,
										AlertView.Style.ActionSheet, new OnItemClickListener() {
											@Override
											public void onItemClick(Object o, int position) {
												switch(position){
													case 0:										
														// Reply points the comment box at this comment's
														// user, clears the text and sets a hint with their
														// nickname.
														String replyUserId = comment.getUser().getId();
														commentView.setReplyUserId(replyUserId);
														commentView.getmEtText().setText("");
														commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
														break;
													case 1:
														SchoolViewDetailImageFragment.this.CustomDialog(context, "提示", "是否删除这条评论？", 0);
														okButton.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																dialog.cancel();
																commentId = comment.getId();
																doDeleteComment();
															}
														});
														cancelButton.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																dialog.cancel();
															}
														});
														break;
												}
											}
										}).show();
							} else {
								new AlertView("请选择操作", null, "取消",
										new String[]{"回复"}, null, context,
										AlertView.Style.ActionSheet, new OnItemClickListener() {
											@Override
											public void onItemClick(Object o, int position) {
												switch(position){
													case 0:										
														String replyUserId = comment.getUser().getId();
														commentView.setReplyUserId(replyUserId);
														commentView.getmEtText().setText("");
														commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
														break;
												}
											}
										}).show();
							}
						}
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				
				}
			});			
			holderComment.item_comment_Content.setText(comment.getText());
			holderComment.from_time.setText(TimeUtils
					.getBeforeTimeFromNow(arrayList.get(position)
							.getCreateTime()));

			
			// Comment images show in a grid only when the list is not empty. A tapped image opens
			// the GIF viewer when its large URL ends in gif, otherwise the photo viewer.
			final List<ImageContainer> imageContainers=comment.getImage();
			if(imageContainers !=null){
				if(imageContainers.size()>0){		   		
					 holderComment.gridView.setVisibility(View.VISIBLE);
					 holderComment.gridView.setAdapter(new GridAdapter(getActivity(), imageContainers));
					 
					 holderComment.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) { 
							String url=imageContainers.get(position).getLarge().getUrl();
							
							Intent intent;
							if(url.endsWith("gif")){
								intent=new Intent(getActivity(), GifPhotoActivity.class);
							}else{
								intent=new Intent(getActivity(), PhotoActivity.class);
							}
							intent.putExtra("photo",  Uri.parse(url));
							startActivity(intent);				
						}
					});
				}else{
					holderComment.gridView.setVisibility(View.GONE);
				}
			}else{
				holderComment.gridView.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Holds a comment row's child views on the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewCommentHolder {
		CircleImageView portrait;
		TextView item_comment_Content;
		TextView info_tv_name;
		TextView from_place;
		TextView from_time;
		TextView tv_zan_num;
		WarpGridView gridView;	
	}

	/**
	 * Image and progress bar of one cell in ImageAdapter.
	 */
	static class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
	}

	/**
	 * Grid adapter for posts with more than two images. Each cell loads the large image and shows
	 * a progress bar until loading completes or fails.
	 */
	public class ImageAdapter extends BaseAdapter {
		private ImageContainer[] image;
		private LayoutInflater inflater = LayoutInflater
				.from(getActivity());

		ImageAdapter(ImageContainer[] image) {
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_grid_image, parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			ImageLoader.getInstance()
					.displayImage(image[position].getLarge().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition(),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									// The bar restarts at 0 whenever a load starts, including on a
									// recycled cell.
									holder.progressBar.setProgress(0);
									holder.progressBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									holder.progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									holder.progressBar.setVisibility(View.GONE);
								}
							}, new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri, View view, int current, int total) {
									// Progress is a rounded percentage: 512 of 2048 gives 25.
									holder.progressBar.setProgress(Math.round(100.0f * current / total));
								}
							});
			return view;
		}
	}
	
	public void back(View v) {
		getActivity().finish();
	}
	
	
    /**
     * Request code 100 carries media picked for a comment, and a non-empty selection is handed to
     * the comment box. The result is then always passed to QShare.onResult as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode == 100){
    		if (resultCode == Activity.RESULT_OK) {
    			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
		        if(mMediaSelectedList!=null && mMediaSelectedList.size()>0){
		        	commentView.setMediaItems(mMediaSelectedList,getActivity());
		        }else {
		            Log.e("MediaChooseResult", "Error to get media, NULL");
		        }
    		}
    	}
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(getActivity(), requestCode, resultCode, data);
    }

	/**
	 * Called by the comment box after a comment is posted; it toasts and reloads the latest page
	 * of comments.
	 */
	@Override
	public void onSuccess() {
		ToastUtil.showL(getActivity(), "评论成功");
		refreshComment();		
	}
	
}

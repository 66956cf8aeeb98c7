/*
 * Shows a pull-to-refresh, paged list of campus tour posts, fetched near a coordinate or by a
 * single id. The signed-in user can like, step, like comments, share, report, edit, delete and
 * play attached audio, and in shield mode can unshield or delete posts. Loaded tours go into
 * campusTours, and the fetch callbacks build parallel flag lists: isLikes and isSteps, indexed by
 * row position, and commentsIsLike, searched by comment id. The adapter's buttons read these flags
 * to choose a request, and each successful vote updates the row's views and then refetches that
 * tour with getSchoolGuideDetailById. List fetches start in onCreate, onRefresh and onLoadMore,
 * and a receiver registered in onCreate and removed in onDestroy triggers a detail refetch.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ExpandTextView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Activity that hosts the tour list. As OnClickListener it handles the title bar buttons, and as
 * IXListViewListener it receives pull-to-refresh and load-more from the list.
 */
public class SchoolSniceIntroduceActivity extends NormalActivity implements OnClickListener, IXListViewListener {
	
	private XSwipeMenuListView listView;
	/**
	 * Read from the launching intent with 0.00 as the default. Together with latitude it is sent
	 * on every list fetch and passed on to the add screen.
	 */
	double longitude;
	double latitude;
	/**
	 * Id of a single tour to load when no coordinates arrive; the empty string when the extra is
	 * absent.
	 */
	private String id;
	/**
	 * Mode string from the intent. "shield" turns the report button into an unshield action and
	 * enables deleting shielded posts, "admin" lets the user delete any post, and the empty string
	 * means neither.
	 */
	private String admin;
	private Context mContext;
	/**
	 * Backing list for the adapter. Pages are appended to it and single tours are replaced in
	 * place by matching id.
	 */
	private List<CampusTour> campusTours = new ArrayList<>();
	private SchoolSniceAdapter adapter = new SchoolSniceAdapter();
	/**
	 * One single-entry map per loaded tour, from that tour's id to whether the user liked it. The
	 * adapter reads it by row position, so its order must follow campusTours. An entry is added
	 * only when isLiked is 0 or 1.
	 */
	private List<Map<String, Boolean>> isLikes = new ArrayList<>();
	/**
	 * Same shape and ordering rule as isLikes, but holding the step flag from isStepped.
	 */
	private List<Map<String, Boolean>> isSteps = new ArrayList<>();
	/**
	 * Avatar side length in pixels, computed in initViews from 50dp; at density 2.0 it is 100 px.
	 */
	int wh = 0;
	/**
	 * Right margin after each avatar, 10dp converted to pixels; for example 20 px at density 2.0.
	 */
	int marginRight = 0;
	/**
	 * Set by onRefresh so the fetch callback knows to end the pull-to-refresh animation, and
	 * cleared there.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by onLoadMore so the fetch callback knows to end the load-more footer, and cleared
	 * there.
	 */
	private boolean isLoadMore = false;
	/**
	 * Flat list of single-entry maps, from comment id to liked flag, for every comment of every
	 * loaded tour whose isLiked is 0 or 1. Lookups scan it by id, not by position.
	 */
	private List<Map<String, Boolean>> commentsIsLike = new ArrayList<>();
	private boolean hasDeleteValidate; //是否有删除权限
	/**
	 * Banner made visible only in shield mode.
	 */
	private TextView tvShield;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_snice_introduce_layout);
		mContext = this;
		// The receiver is registered before any fetch starts, so update broadcasts sent by other
		// screens while this one is open are caught; onDestroy unregisters it.
		registerReceiver();
		// Checked once at creation. The adapter uses it to show the delete button on posts by
		// other users.
		hasDeleteValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE);
		initTitle();
		longitude = getIntent().getDoubleExtra("longitude", 0.00);
		latitude = getIntent().getDoubleExtra("latitude", 0.00);
		id = getIntent().getStringExtra("id") == null ? "" : 
			getIntent().getStringExtra("id");			
		admin = getIntent().getStringExtra("admin") == null ? "" : 
			getIntent().getStringExtra("admin");  
		initViews();
		// Coordinates take priority, and only when both are nonzero; the compare is exact, so a
		// real 0.0 reads as missing. Otherwise a nonempty id loads that one tour with isUpdate
		// true so the flag lists get built. With neither present, the list stays empty until the
		// user pulls to refresh.
		if (longitude != 0.00 && latitude != 0.00) {
			getCampusToursByLocation(longitude, latitude, "");
		} else if (!("").equals(id)) {
			getSchoolGuideDetailById(id, true);
		}
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		// The right button leads to the add-tour flow handled in onClick.
		rightButton.setBackgroundResource(R.drawable.add_school_snice_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("景点介绍");
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	
	private void initViews() {
		tvShield=(TextView)findViewById(R.id.tv_shield);
		// Shield mode shows a banner above the list.
		if(admin!=null&&admin.equals("shield"))
         tvShield.setVisibility(View.VISIBLE);
		// applyDimension returns float pixels and the int cast truncates them; for example 50dp at
		// density 1.5 gives 75.0, stored as 75.
		wh = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        marginRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		// Both pull directions are enabled, and the list reports them through onRefresh and
		// onLoadMore on this activity.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setDividerHeight(5);
		listView.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			// A guest is sent to the login screen instead of the add screen.
			if(!checkUserState()) { //用户未登录
				startActivity( new Intent(this, LoginActivity.class));
			}else {
				PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(4);
				// Publishing opens the add screen only when the returned enable value is exactly
				// 1. A null or any other value shows the dialog built from the same auth result.
				if(postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1){
					Intent intent = new Intent(this, AddSchoolSniceActivity.class);
					intent.putExtra("name",  "" );
					// The current coordinates go to the add screen, so the new post is placed
					// where this list was fetched.
					intent.putExtra("latitude",  latitude);
					intent.putExtra("longitude",   longitude);
					intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
					intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
					startActivity(intent);
				}else{
					PublishMenuActivity.showAuthResultDialog(SchoolSniceIntroduceActivity.this, postAuthResult);
				}
			}	
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// All four lists are emptied together, and the adapter is notified before the request.
		// Once the first page arrives, positions in isLikes and isSteps line up with rows again.
		campusTours.clear();
		isLikes.clear();
		isSteps.clear();
		commentsIsLike.clear();
		adapter.notifyDataSetChanged();
		isRefresh = true;
		// An empty cursor requests the first page.
		getCampusToursByLocation(longitude, latitude, "");
	}

	@Override
	public void onLoadMore() {
		// With nothing loaded there is no cursor, so no request is sent and the footer is not
		// stopped here.
		if (campusTours.size() > 0) {
			// The id of the last loaded tour is the paging cursor. If the last row has id "t42",
			// the next request carries id=t42, and the returned tours are appended after it.
			String lastId = campusTours.get(campusTours.size() - 1).getId();
			isLoadMore = true;
			getCampusToursByLocation(longitude, latitude, lastId);
		}
	}
	
	private void shareContent(final ShareContentBean shareContentBean) {
		// A guest goes to login. Otherwise QShare shows the share UI, and only a successful share
		// reports back to the server through upSharePoint.
		if (!checkUserState()) { //用户未登录
			startActivity( new Intent(this, LoginActivity.class));
		} else {
			QShare qShare = new QShare(this);
			qShare.showShare(shareContentBean, new QShareListener() {
				
				@Override
				public void onShareSucess() {
					ToastUtil.showS(SchoolSniceIntroduceActivity.this, "分享成功");
					upSharePoint(shareContentBean.shareId);
				}
				
				@Override
				public void onShareError() {
					ToastUtil.showS(SchoolSniceIntroduceActivity.this, "分享失败");
				}
				
				@Override
				public void onShareCancle() {
					ToastUtil.showS(SchoolSniceIntroduceActivity.this, "分享取消");
				}
			});
		}
	}
	
	/**
	 * 分享成功后加分
	 * @param id
	 */
	private void upSharePoint(final String id) {
		// For a guest this does nothing: no request and no message.
		if (checkUserState()) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());;
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);
			// The source parameter is always sent as an empty value.
			params.addQueryStringParameter("source", ""); // 数据来源
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of 0 keeps responses from being served out of the HTTP cache; every
			// request in this activity sets it the same way.
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/" + id + "/share", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// On code 200 the tour is refetched without rebuilding the flag
								// lists, so its share count in campusTours is refreshed. Parse
								// errors and network failures are ignored.
								if (obj.getInt("code") == 200) {
									getSchoolGuideDetailById(id, false);
								} 
							} catch (Exception e) {}
						}
						
						@Override
						public void onFailure(HttpException exception, String msg) {}
					});
		} 
	}
	
	/**
	 * Adapter over campusTours that binds each row fully in getView, including fresh click
	 * handlers, because row views are recycled.
	 */
	class SchoolSniceAdapter extends BaseAdapter{
		
		public SchoolSniceAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return campusTours.size();
		}

		@Override
		public Object getItem(int position) {
			return campusTours.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A view that no branch below touches keeps whatever the previous
			// tour bound to it.
			if (convertView == null) {
				convertView = LayoutInflater.from(SchoolSniceIntroduceActivity.this).inflate(R.layout.school_snice_introduce_item_layout, null);
			}
			final CampusTour campusTour = campusTours.get(position);
			
			// The tour's images, captured by the more-images handler; empty when the tour has
			// none.
			final List<ImageContainer> imageContainers = new ArrayList<>();
			
			ImageView scniceFirstImage = (ImageView) convertView.findViewById(R.id.school_snice_cover_img);
			// The cover uses the small version of the first image. With no image or no small
			// version, the loader is given an empty URL.
			String firtsUrl = "";
			if ( campusTour.getImage() != null && campusTour.getImage().size() > 0 ) {
				imageContainers.addAll(campusTour.getImage());
				if ( imageContainers.get(0).getSmall() != null ) {
					firtsUrl =  imageContainers.get(0).getSmall().getUrl();
				}
			} 
			ImageLoader.getInstance().displayImage(firtsUrl, scniceFirstImage, App.getImageLoaderDisplayOpition());
			
			ImageView moreSniceImageButton = (ImageView) convertView.findViewById(R.id.school_snice_more_btn);
			moreSniceImageButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With no images the button does nothing. Otherwise the image viewer gets the
					// list and this row's position.
					if ( imageContainers.size() > 0 ) {
						Intent intent = new Intent(context, DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("positionInner", position);
						intent.putExtra("images", (Serializable) imageContainers);
						startActivity(intent);
					}
					
				}
			});
			
			TextView image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
			// Shows the image count, for example "x3" for three images or "x0" for none.
			image_count_tv.setText("x" + imageContainers.size());
			
			ImageView type_iv = (ImageView) convertView.findViewById(R.id.type_icon);
			TextView type_name_tv = (TextView) convertView.findViewById(R.id.type_name);
			String iconUrl = campusTour.getTypeIcon();
			// When the tour has no type icon URL, a preset type icon is loaded instead.
			if (!TextUtils.isEmpty(iconUrl)) {
				ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());  
			} else {
				iconUrl = "http://social.campus.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
				ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
			}
			String typeName = campusTour.getTypeName();
			// An empty type name falls back to a fixed label.
			if (!TextUtils.isEmpty(typeName)) {
				type_name_tv.setText(typeName);
			} else {
				type_name_tv.setText("景色");
			}
			
			CircleImageView scniceCreaterProfile = (CircleImageView) convertView.findViewById(R.id.profile_image);
			TextView publisherName = (TextView) convertView.findViewById(R.id.publisher_text);
			TextView scniceName = (TextView) convertView.findViewById(R.id.school_snice_name);
			
			if (campusTour.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(campusTour.getSmallPortrait(), scniceCreaterProfile, App.getImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130838301", scniceCreaterProfile);
			}
			publisherName.setText(campusTour.getNickName());
			scniceName.setText(campusTour.getName());
			
			final TextView durationTv = (TextView) convertView.findViewById(R.id.duration_tv);
			final ImageButton playAudioButton = (ImageButton) convertView.findViewById(R.id.play_audio_button);
			
			// The play button is shown only when the voice array exists and its first entry is
			// non-null. The duration text is written only for a nonnegative seconds value; for
			// example 15 becomes "15'", also kept as the view's tag.
			if (campusTour.getVoice() != null) {
				final Audio[] audio = campusTour.getVoice();
				if (audio.length > 0 && audio[0] != null) {
					int duration = audio[0].getSeconds();
					if ((duration) >= 0) {
						durationTv.setText(duration + "'");
						durationTv.setTag(duration + "'");
					}
					playAudioButton.setVisibility(View.VISIBLE);
					playAudioButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// PlayerTool is one shared player. Playing this same URL means the
							// click pauses it. Paused on this URL means progress is pointed at
							// this row's duration text and playback resumes. Any other state
							// starts this URL afresh.
							if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
								PlayerTool.getInatance().pause();
							} else if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())){
								PlayerTool.getInatance().setProgressText(durationTv);
								PlayerTool.getInatance().continuePlay();
							} else {
								// Off Wi-Fi, playback waits for confirmation. Position 0 is the
								// single entry of the others array, the confirm button; any other
								// position does nothing.
								if (!SchoolSniceIntroduceActivity.this.isWifi()) {
									(new AlertView("提示", "当前为移动网络，确认播放？", "取消",
											new String[] { "确定" }, null,
											SchoolSniceIntroduceActivity.this,
											AlertView.Style.Alert, new OnItemClickListener() {
												
												@Override
												public void onItemClick(Object o, int position) {
													switch (position) {
													case 0:
														PlayerTool.getInatance().setProgressText(durationTv);
														PlayerTool.getInatance().Play(audio[0].getUrl());
														break;
													}
												}
											})).show();
								} else {
									PlayerTool.getInatance().setProgressText(durationTv);
									PlayerTool.getInatance().Play(audio[0].getUrl());
								}
							} 
						}
					});
				} else {
					playAudioButton.setVisibility(View.GONE);
				}
				
			} else {
				playAudioButton.setVisibility(View.GONE);
			}
			TextView btn_report = (TextView) convertView
					.findViewById(R.id.btn_report);
			// In shield mode the report button becomes an unshield action for this post, confirmed
			// through the custom dialog.
			if(admin!=null&&admin.equals("shield")){
				btn_report.setText("撤销屏蔽");				
				btn_report.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// The boolean result decides the toast. Success closes the whole
								// screen rather than updating the row.
								boolean res=ComplainMgrActivity.doCancelShieldContent(4, campusTour.getId(), null);
								if(res){
									showCustomToast("撤销屏蔽成功");
									finish();
								}
								else {
									showCustomToast("撤销屏蔽失败");
									
								}									
							}
						});
					}
				});
			}
			else {
				
			// Outside shield mode, a guest never sees the report button, and a signed-in user sees
			// it only on posts by others. The click handler checks login again because the state
			// can change between bind and click.
			User user = campusTour.getUser();
			if (checkUserState()) {
				if (user != null && AppConstants.USERINFO.getId().equals(user.getId())) {
					btn_report.setVisibility(View.INVISIBLE);
				} else {
					btn_report.setVisibility(View.VISIBLE);
					btn_report.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (checkUserState()) {
								Intent intent = new Intent(context, ComplainActivity.class);
								intent.putExtra("reporttype", 2);
								intent.putExtra("reportid", campusTour.getId());
								intent.putExtra("module", 4);
								startActivity(intent);
							} else {
								startActivity(new Intent(context, LoginActivity.class));
							}
						}
					});
				}
			} else {
				btn_report.setVisibility(View.INVISIBLE);
			}
			}
			ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.delete_button);
			// For a signed-in user with a known author, the button appears on their own posts, in
			// admin mode, or with the delete permission, and sends a DELETE after confirmation.
			// Failing those, shield mode deletes the shielded post through ComplainMgrActivity. In
			// every other case, and for a guest or a missing author, it is hidden.
			User user = campusTour.getUser();
			if ( user != null && checkUserState() ) {
				if ((AppConstants.USERINFO.getId().equals(user.getId()))
						|| (admin != null&&admin.equals("admin"))||hasDeleteValidate ) { //我的帖子 可删除,管理员账号可删除，有删除权限的可删除
					deleteButton.setVisibility(View.VISIBLE);
					deleteButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CustomDialog(context, "提示", "是否执行删除？", 0);
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {									
									// Deletion runs before the dialog closes. The list and flag
									// lists are updated in deleteCampusTourById's callback.
									deleteCampusTourById(campusTour.getId());
									dialog.dismiss();
								}
							});
							cancelButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					});
				} else { //别人的帖子
				    if (admin!=null&&admin.equals("shield")) //管理员屏蔽帖子		
				    {
				    	deleteButton.setVisibility(View.VISIBLE);
						deleteButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {							
								CustomDialog(context, "提示", "是否删除此帖？", 0);
								okButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// Success closes the screen instead of removing the row.
										boolean res=ComplainMgrActivity.doDeleteShieldContent(4, campusTour.getId(), null);
										if(res)
										{
											showCustomToast("删除成功");
											finish();
										}
										else {
											showCustomToast("删除失败");
											
										}
									}
								});
							}
						});
				    }    
				    else {
				    	deleteButton.setVisibility(View.GONE);
					}
				}
			} else {
				deleteButton.setVisibility(View.GONE);
			}
			
			TextView edit_tv = (TextView) convertView
					.findViewById(R.id.edit_tv);
			// Edit is offered only to the author, and the whole tour object goes to the edit
			// screen.
			User creator = campusTour.getUser();
			if (creator != null && checkUserState()) {
				if (AppConstants.USERINFO.getId().equals(creator.getId())) {
					edit_tv.setVisibility(View.VISIBLE);
					edit_tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, EditSchoolSniceActivity.class);
							intent.putExtra("guide", campusTour);
							startActivity(intent);
						}
					});
				} else {
					edit_tv.setVisibility(View.GONE);
				}
			} else {
				edit_tv.setVisibility(View.GONE);
			}
			
			TextView comeFormText = (TextView) convertView.findViewById(R.id.come_from_text);
			// The origin line is written only when the tour has a college object, while the name
			// itself is looked up by college id.
			if (campusTour.getCollege() != null) {
				
				comeFormText.setText("来自【" + SelectCollegeActivity.getCollegeNameById(mContext, campusTour.getCollegeId()) + "】");
			}
			TextView sniceTime = (TextView) convertView.findViewById(R.id.publish_time);
			// The creation time is shown relative to now.
			if (campusTour.getCreateTime() != null) {
				sniceTime.setText(TimeUtils.getBeforeTimeFromNow(campusTour.getCreateTime()));
			}
			
			ExpandTextView sniceContent = (ExpandTextView) convertView.findViewById(R.id.scnice_introduce_text);
			if (campusTour.getDescription()!= null) {
				sniceContent.setText(campusTour.getDescription());
			}
			
			final LinearLayout zanPersonLayout = (LinearLayout) convertView.findViewById(R.id.zan_person_list_view);
			final ImageButton zanButton = (ImageButton) convertView.findViewById(R.id.zan_button);
			
			final TextView zanNum = (TextView) convertView.findViewById(R.id.zan_num_text);
			final ImageButton caiButton = (ImageButton) convertView.findViewById(R.id.cai_button);
			final TextView caiNum = (TextView) convertView.findViewById(R.id.cai_num_text);
			
			// The tag holds the row position, later used as the index into isLikes and isSteps. It
			// is set on every bind so a recycled button points at its new row.
			zanButton.setTag(position);
			caiButton.setTag(position);
			
			// Icons follow the server's isLiked and isStepped values: 0 shows the unselected
			// drawable, 1 the selected one.
			if (campusTour.getIsLiked() == 0) {
				zanButton.setBackgroundResource(R.drawable.zan_selector);
			} else if (campusTour.getIsLiked() == 1) {
				zanButton.setBackgroundResource(R.drawable.zan_select);
			}
			if (campusTour.getIsStepped() == 0) {
				caiButton.setBackgroundResource(R.drawable.cai_selector);
			} else if (campusTour.getIsStepped() == 1) {
				caiButton.setBackgroundResource(R.drawable.cai_select);
			}
			zanNum.setText(campusTour.getLikeCount() + "");
			caiNum.setText(campusTour.getStepCount() + "");
			List<User> zanPersons = campusTour.getLikeUsers();
			// Avatars added by earlier binds carry a user-id tag, so every tagged child is
			// removed. The loop walks backwards so a removal cannot shift children it has not
			// visited; untagged children stay.
			for (int i = zanPersonLayout.getChildCount() - 1; i >= 0; i--) {
				if (zanPersonLayout.getChildAt(i).getTag() != null) {
					zanPersonLayout.removeViewAt(i);
				}
			}
			if (zanPersons != null && zanPersons.size() > 0) {
				for (int i = 0; i < zanPersons.size(); i++) {
					CircleImageView circleImageView = new CircleImageView(SchoolSniceIntroduceActivity.this);
					circleImageView.setTag(zanPersons.get(i).getId());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
					params.setMargins(0, 10, marginRight, 10);
					circleImageView.setLayoutParams(params);
					ImageLoader.getInstance().displayImage(zanPersons.get(i).getSmallPortrait(), circleImageView, App.getImageLoaderDisplayOpition());
					// Avatars are inserted at index i, ahead of any untagged children, in
					// likeUsers order. Each is tagged with the user id so cancelSchoolGuideLike
					// can find the current user's avatar.
					zanPersonLayout.addView(circleImageView, i);
				}
			}
			zanButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button is disabled while its request runs and is re-enabled by the
					// request callbacks or the guest branch.
					if(!UIUtil.isFastDoubleClick()){  //防止快速重复点击
						zanButton.setEnabled(false);
						String tag = zanButton.getTag().toString();
						// Both flags are read at the row position, keyed by this tour's id.
						boolean isLike = isLikes.get(Integer.parseInt(tag)).get(campusTour.getId());
						boolean isStep = isSteps.get(Integer.parseInt(tag)).get(campusTour.getId());
						
						// Like and step exclude each other. Liking a stepped tour first cancels
						// the step with isAddLike true, so the like follows once the cancel
						// succeeds. Liking an unvoted tour likes it, and clicking an existing like
						// cancels it with isAddStep false.
						if ( !isLike ) {
							if ( isStep ) {
								cancelSchoolGuideStep(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, true, tag);
							} else {
								giveSchoolGuideLike(campusTour, zanButton, zanNum, zanPersonLayout, tag);
							}
						} else if (isLike) {
							cancelSchoolGuideLike(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, false, tag);
						}
					}
				}
			});
			
			caiButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!UIUtil.isFastDoubleClick()){  //防止快速重复点击
						caiButton.setEnabled(false);
						String tag = caiButton.getTag().toString();
						boolean isLike = isLikes.get(Integer.parseInt(tag)).get(campusTour.getId());
						boolean isStep = isSteps.get(Integer.parseInt(tag)).get(campusTour.getId());
						// Mirror of the like handler. Stepping a liked tour cancels the like with
						// isAddStep true, so giveSchoolGuideStep follows. Stepping an unvoted tour
						// steps it, and clicking an existing step cancels it without adding a
						// like.
						if ( !isStep ) {
							if (isLike) {
								cancelSchoolGuideLike(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, true, tag);
							} else {
								giveSchoolGuideStep(campusTour, caiButton, caiNum, tag);
							}
						} else if (isStep) {
							cancelSchoolGuideStep(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, false, tag);
						} 
					}
				}
			});
			
			ImageButton pinglunButton = (ImageButton) convertView.findViewById(R.id.pinglun_button);
			
			pinglunButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Comments are opened in their own screen, and only for a signed-in user.
					if (!checkUserState()) { //用户未登录
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						Intent intent = new Intent(SchoolSniceIntroduceActivity.this, SchoolSniceCommentsActivity.class);
						intent.putExtra("campusTourId", campusTour.getId());
						startActivity(intent);
					}
				}
			});
			TextView pnglunNum = (TextView) convertView.findViewById(R.id.pinglun_num_text);
			pnglunNum.setText(campusTour.getCommentCount() + "");
			LinearLayout moreButton = (LinearLayout) convertView.findViewById(R.id.more_button);
			TextView share_btn = (TextView) convertView.findViewById(R.id.share_btn);
			share_btn.setText(""+campusTour.getShareCount());
			moreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareContentBean shareContentBean = new ShareContentBean();
					shareContentBean.shareId = campusTour.getId();
					// The share flow sends only the tour id; the point is reported after the share
					// succeeds.
					shareContent(shareContentBean);
				}
			});
			
			final ImageButton zhankai_shouqo_PingLun_Button = (ImageButton) convertView.findViewById(R.id.zhankai_shouqi_pinglun_button);
			// The toggle button and its label both carry the position, so their handlers reread
			// the comment list from campusTours at click time.
			zhankai_shouqo_PingLun_Button.setTag(position);
			final TextView zhankai_shouqi_pinglun_Text = (TextView) convertView.findViewById(R.id.zhankai_shouqi_pinglun_text);
			zhankai_shouqi_pinglun_Text.setTag(position);
			final LinearLayout pingLunListView = (LinearLayout) convertView.findViewById(R.id.pinglun_listView);
			List<CampusTourComment> campusTourComments = campusTours.get(position).getComments();
			// The comment area is reset to collapsed and emptied, then showPingLun sees GONE and
			// expands it. Every bind therefore shows the tour's comments expanded.
			pingLunListView.setVisibility(View.GONE);
			pingLunListView.removeAllViews();
			showPingLun(zhankai_shouqo_PingLun_Button, zhankai_shouqi_pinglun_Text, pingLunListView, campusTourComments);
			zhankai_shouqo_PingLun_Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String tag = zhankai_shouqo_PingLun_Button.getTag().toString();
					List<CampusTourComment> campusTourComments = campusTours.get(Integer.parseInt(tag)).getComments();
					showPingLun(zhankai_shouqo_PingLun_Button, zhankai_shouqi_pinglun_Text, pingLunListView, campusTourComments);
				}
			});
			zhankai_shouqi_pinglun_Text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label handler reads the position from the button's tag, which holds the
					// same value as its own tag.
					String tag = zhankai_shouqo_PingLun_Button.getTag().toString();
					List<CampusTourComment> campusTourComments = campusTours.get(Integer.parseInt(tag)).getComments();
					showPingLun(zhankai_shouqo_PingLun_Button, zhankai_shouqi_pinglun_Text, pingLunListView, campusTourComments);
				}
			});
			
			return convertView;
		}
		
		/**
		 * 展开或收起评论
		 */
		private void showPingLun(ImageButton imageButton, TextView tv, LinearLayout listView, List<CampusTourComment> campusTourComments) {
			// Toggles on visibility. GONE builds the comment rows and shows them. VISIBLE hides
			// and removes them, so the next expand rebuilds from current data.
			if (listView.getVisibility() == View.GONE) {
				setPingLunAdapter(listView, campusTourComments);
				listView.setVisibility(View.VISIBLE);
				imageButton.setBackgroundResource(R.drawable.shouqi_pinglun);
				tv.setText("收起评论");
			} else if (listView.getVisibility() == View.VISIBLE) {
				listView.setVisibility(View.GONE);
				listView.removeAllViews();
				imageButton.setBackgroundResource(R.drawable.zhankai_pinglun);
				tv.setText("展开评论");
			}
		}
	}
	
	/**
	 * 将评论逐条添加到布局中
	 * @param listView
	 * @param campusTourComments
	 */
	private void setPingLunAdapter(LinearLayout listView, List<CampusTourComment> campusTourComments) {
		
		// One row is inflated per comment and appended, so the caller must clear the layout first
		// to avoid duplicates. An empty list adds nothing.
		for (int i = 0; i < campusTourComments.size(); i++) {
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.school_scnice_pinglun_list_iten_layout, null);
			CircleImageView pingLunProfile = (CircleImageView) convertView.findViewById(R.id.pinglun_profile_image);
			TextView pingLunNickName = (TextView) convertView.findViewById(R.id.pinglun_nickname);
			ImageButton pingLunZanButton = (ImageButton) convertView.findViewById(R.id.pinglun_zan_button);
			// The like button's tag is the comment id, which its click handler matches against
			// commentsIsLike.
			pingLunZanButton.setTag(campusTourComments.get(i).getId());
			final TextView pingLunZanNum = (TextView) convertView.findViewById(R.id.pinglun_zan_num);;
			TextView comeFromText = (TextView) convertView.findViewById(R.id.come_from_text);
			TextView pingLunTime = (TextView) convertView.findViewById(R.id.pinglun_time);
			TextView pingLunContent = (TextView) convertView.findViewById(R.id.pinglun_content);
			
			final CampusTourComment comment = campusTourComments.get(i);
			// The icon follows isLiked: 0 unselected, 1 selected.
			if (comment.getIsLiked() == 0) {
				pingLunZanButton.setBackgroundResource(R.drawable.zan_selector);
			} else if (comment.getIsLiked() == 1) {
				pingLunZanButton.setBackgroundResource(R.drawable.zan_select);
			}
			
			if (comment.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), pingLunProfile, App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130838301", pingLunProfile);
			}
			pingLunProfile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A guest tapping an avatar goes to login. Anyone else opens that commenter's
					// profile by user id.
					if (!checkUserState()) { //用户未登录
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						Intent intent = new Intent(SchoolSniceIntroduceActivity.this, UserInfoActivity.class);
						intent.putExtra("userId", comment.getUserId());
						startActivity(intent);
					}
				}
			});
			if (comment.getReplyUser() != null) {
				// For a reply, the reply user's name, a gray bold reply label and the commenter's
				// name are joined as HTML. Nicknames "Ann" and "Bo" render as "Ann", the styled
				// label, then "Bo".
				String replayNames = comment.getReplyUser().getNickName()
						+ "<font color='#999999'><b> 回复 </b></font>" + comment.getNickName();
				pingLunNickName.setText(Html.fromHtml(replayNames));
			} else {
				pingLunNickName.setText(comment.getNickName());
			}
			
			// Final alias so the inner listener can read the button's tag and change its icon.
			final ImageButton zanButton = pingLunZanButton; 
			
			pingLunZanButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String tag = zanButton.getTag().toString();
					// Scans commentsIsLike for this comment id and acts on the first match, then
					// returns. If the id is absent, the click does nothing.
					for (int i = 0; i < commentsIsLike.size(); i++) {
						Map<String, Boolean> map = commentsIsLike.get(i);
						Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
						while (iterator.hasNext()) {
						    Map.Entry<String, Boolean> entry = iterator.next();
						    String commentId = entry.getKey().toString();
						    boolean commentIsLike = Boolean.parseBoolean(entry.getValue().toString());
						    if (commentId.equals(tag)) {
						    	if ( !commentIsLike ) {
									giveSchoolGuideCommentLike(comment, zanButton, pingLunZanNum);
								} else if (commentIsLike) {
									cancelSchoolGuideCommentLike(comment, zanButton, pingLunZanNum);
								} 
						    	return;
						    }
						}
					}
				}
			});
			pingLunZanNum.setText(comment.getLikeCount() + "");
			// The college name is looked up by the comment's college id.
			comeFromText.setText("来自" + SelectCollegeActivity.getCollegeNameById(mContext, comment.getCollegeId()));
			pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
			pingLunContent.setText(comment.getText());
			
			WarpGridView gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);
			final List<ImageContainer> imageContainers = comment.getImage();
			// With a null image list, the grid keeps the visibility given by the inflated layout.
			if ( imageContainers != null ) {
				if (imageContainers.size() > 0) {
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new GridAdapter(mContext, imageContainers));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The large version of the tapped image opens. URLs ending in "gif" go
							// to the GIF viewer; all others go to the photo viewer.
							String url = imageContainers.get(position).getLarge().getUrl();
							Intent intent = null;
							if(url.endsWith("gif")){
								intent = new Intent(mContext, GifPhotoActivity.class);
							}else{
								intent = new Intent(mContext, PhotoActivity.class);
							}
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}
					});
				} else {
					gridView.setVisibility(View.GONE);
				}
			}
			listView.addView(convertView);
		}
	}
	
	/**
	 * 根据坐标查询最近的景点信息
	 * @param longitude
	 * @param latitude
	 */
	private void getCampusToursByLocation(double longitude, double latitude, final String lastId) {
		// Serves the first page, pull-to-refresh and load-more alike. The isRefresh and isLoadMore
		// flags tell the callbacks which list indicator to stop.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		// An empty lastId requests the first page; otherwise the id is sent as the cursor for the
		// next page.
		if (!"".equals(lastId)) {
			params.addQueryStringParameter("id", lastId);
		}
		LogForYJP.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, 
				"http://social.campus.example:8080/api/social/compustours/findByCoordinate", 
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "http://social.campus.example:8080/api/social/compustours/findByCoordinate");
						LogForYJP.i(TAG, "getCampusToursByLocation-->onSuccess-->" + responseInfo.result);
						// Indicators are stopped before parsing, so they end whether the parse
						// succeeds or throws.
						stopProcess();
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh = false;
						} 
						if (isLoadMore) {
							listView.stopLoadMore();
							isLoadMore = false;
						}
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							// Anything other than code 200 with a nonempty body array shows the
							// no-data toast and leaves the list unchanged.
							if (object.getInt("code") == 200) {
								if (object.has("body")) {
									List<CampusTour> campusToursTemp = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTour.class);
									// For each new tour, its like and step maps are appended in
									// the same order as the tours, so appended rows line up with
									// their flags. Comment flags for all of its comments go to
									// commentsIsLike.
									if (campusToursTemp.size() > 0) {
										for (int i = 0; i < campusToursTemp.size(); i++) {
											int isLike = campusToursTemp.get(i).getIsLiked();
											int isStep = campusToursTemp.get(i).getIsStepped();
											List<CampusTourComment> campusTourComments = campusToursTemp.get(i).getComments();
											
											if (isLike == 0) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusToursTemp.get(i).getId(), false);
												isLikes.add(map);
											} else if (isLike == 1) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusToursTemp.get(i).getId(), true);
												isLikes.add(map);
											}
											
											if (isStep == 0) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusToursTemp.get(i).getId(), false);
												isSteps.add(map);
											} else if (isStep == 1) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusToursTemp.get(i).getId(), true);
												isSteps.add(map);
											}
											
											for (int j = 0; j < campusTourComments.size(); j++) {
												int commentIsLike = campusTourComments.get(j).getIsLiked();
												if (commentIsLike == 0) {
													Map<String, Boolean> map = new HashMap<>();
													map.put(campusTourComments.get(j).getId(), false);
													commentsIsLike.add(map);
												} else if (commentIsLike == 1) {
													Map<String, Boolean> map = new HashMap<>();
													map.put(campusTourComments.get(j).getId(), true);
													commentsIsLike.add(map);
												}
											}
										}
										
										// Tours are appended only after their flags exist, and the
										// adapter is notified once per page.
										campusTours.addAll(campusToursTemp);
										adapter.notifyDataSetChanged();
									} else {
										ToastUtil.showS(mContext, "没有数据哦，亲");
									}
								} else {
									ToastUtil.showS(mContext, "没有数据哦，亲");
								}
							} else {
								ToastUtil.showS(mContext, "没有数据哦，亲");
							}
						} catch (Exception e) {
							// A parse error stops the indicators again, resets the flags and shows
							// the exception message.
							stopProcess();
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
							} 
							if (isLoadMore) {
								listView.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							ToastUtil.showS(mContext, "数据解析异常：" + e.getMessage());
						}
					}
					
					@Override
					public void onFailure(HttpException exception, String msg) {
						LogForYJP.i(TAG, "getCampusToursByLocation-->onFailure-->" + exception + " " + msg);
						stopProcess();
						// A network failure ends the indicators the same way, so the list never
						// stays stuck refreshing or loading.
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh = false;
						} 
						if (isLoadMore) {
							listView.stopLoadMore();
							isLoadMore = false;
						}
						ToastUtil.showS(mContext, "没有数据哦，亲：" + msg);
					}
				});
	}
	
	/**
	 * 点赞
	 * @param campusTour
	 * @param likeButton
	 * @param likeText
	 */
	private void giveSchoolGuideLike(final CampusTour campusTour, final ImageButton likeButton, final TextView likeText, final LinearLayout linearLayout, final String tag) {
		// For a guest no callback will run, so the button is re-enabled here.
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
			likeButton.setEnabled(true);
		} else {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/" + campusTour.getId() + "/like", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// On success the flag at the row position is set and the icon
								// switched. The displayed count rises by one, so "7" becomes "8",
								// and the user's avatar is appended with their id as tag. Then the
								// tour is refetched without rebuilding flags.
								if (obj.getInt("code") == 200) {
									Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
									// 将 点赞 状态设置为true
									map.put(campusTour.getId(), true);
									likeButton.setBackgroundResource(R.drawable.zan_select);
									likeButton.setEnabled(true);
									
									String likeCount = likeText.getText().toString();
									likeText.setText( ( Integer.valueOf(likeCount) + 1 ) + "");
									
									CircleImageView circleImageView = new CircleImageView(SchoolSniceIntroduceActivity.this);
									circleImageView.setTag(AppConstants.USERINFO.getId());
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
									params.setMargins(0, 10, marginRight, 10);
									circleImageView.setLayoutParams(params);
									ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImageView, App.getImageLoaderDisplayOpition());
									linearLayout.addView(circleImageView);
									
									getSchoolGuideDetailById(campusTour.getId(), false);
								} else {
									// On a non-200 code the flag stays false, the button is
									// re-enabled for retry, and the server message is shown.
									Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
									// 将 点赞 状态设置为false
									map.put(campusTour.getId(), false);
									likeButton.setEnabled(true);
									ToastUtil.showS(mContext, "点赞失败：" + obj.getString("message"));
								}
							} catch (Exception e) {
								// A parse failure and a network failure reset the flag and
								// re-enable the button the same way.
								Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
								// 将 点赞 状态设置为false
								map.put(campusTour.getId(), false);
								likeButton.setEnabled(true);
								ToastUtil.showS(mContext, "点赞失败：");
							}
						}
						@Override
						public void onFailure(HttpException exception, String msg) {
							stopProcess();
							Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
							// 将 点赞 状态设置为false
							map.put(campusTour.getId(), false);
							likeButton.setEnabled(true);
							ToastUtil.showS(mContext, "点赞失败：" + msg);
						}
			});
		}
	}
	
	/**
	 * 取消点赞
	 * @param campusTour
	 * @param stepButton
	 * @param setpText
	 * @param likeButton
	 * @param likeText
	 * @param linearLayout
	 * @param isAddStep
	 */
	private void cancelSchoolGuideLike(final CampusTour campusTour, final ImageButton stepButton, final TextView setpText, final ImageButton likeButton, final TextView likeText, final LinearLayout linearLayout, final boolean isAddStep, final String tag) {
		// Both buttons are re-enabled for a guest, since this method is reached from either vote
		// button.
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
			likeButton.setEnabled(true);
			stepButton.setEnabled(true);
		} else {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/" + campusTour.getId() + "/cancleLike", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// On success the icon is reset and the count lowered by one, so
								// "8" becomes "7". The first avatar tagged with the user's id is
								// removed, the flag is cleared and the tour is refetched.
								if (obj.getInt("code") == 200) {
									likeButton.setBackgroundResource(R.drawable.zan_selector);
									likeButton.setEnabled(true);
									stepButton.setEnabled(true);
									String likeCount = likeText.getText().toString();
									likeText.setText( ( Integer.valueOf(likeCount) - 1 ) + "");
									for (int i = 0; i < linearLayout.getChildCount(); i++) {
										View view = linearLayout.getChildAt(i);
										if (view.getTag().equals(AppConstants.USERINFO.getId())) {
											linearLayout.removeViewAt(i);
											break;
										}
									}
									Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
									// 将 点赞 状态设置为false
									map.put(campusTour.getId(), false);
									getSchoolGuideDetailById(campusTour.getId(), false);
									// When reached from the step button, the step request starts
									// only after the like is gone, keeping the two votes
									// exclusive.
									if ( isAddStep ) {
										giveSchoolGuideStep(campusTour, stepButton, setpText, tag);
									}
								} else {
									// On any failure the like flag stays true and both buttons are
									// re-enabled, so the row still reads as liked.
									Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
									// 将 点赞 状态设置为true
									map.put(campusTour.getId(), true);
									likeButton.setEnabled(true);
									stepButton.setEnabled(true);
									ToastUtil.showS(mContext, "取消赞失败：" + obj.getString("message"));
								}
							} catch (Exception e) {
								Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
								// 将 点赞 状态设置为true
								map.put(campusTour.getId(), true);
								likeButton.setEnabled(true);
								stepButton.setEnabled(true);
								ToastUtil.showS(mContext, "取消赞失败：");
							}
						}
						@Override
						public void onFailure(HttpException exception, String msg) {
							stopProcess();
							Map<String, Boolean> map = isLikes.get(Integer.parseInt(tag));
							// 将 点赞 状态设置为true
							map.put(campusTour.getId(), true);
							likeButton.setEnabled(true);
							stepButton.setEnabled(true);
							ToastUtil.showS(mContext, "取消赞失败：" + msg);
						}
			});
		} 
	}
	
	/**
	 * 点踩
	 * @param campusTour
	 * @param stepButton
	 * @param setpText
	 */
	private void giveSchoolGuideStep(final CampusTour campusTour, final ImageButton stepButton, final TextView setpText, final String tag) {
		// A guest is sent to login, and the button is re-enabled because no callback will run.
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));	
			stepButton.setEnabled(true);
		} else {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/" + campusTour.getId() + "/step", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// On success the step flag is set, the icon switched and the count
								// raised by one, so "3" becomes "4". Then the tour is refetched
								// without rebuilding flags.
								if (obj.getInt("code") == 200) {
									Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
									// 将 点踩 状态设置为true
									map.put(campusTour.getId(), true);
									
									stepButton.setBackgroundResource(R.drawable.cai_select);
									stepButton.setEnabled(true);
									
									String stepCount = setpText.getText().toString();
									setpText.setText( ( Integer.valueOf(stepCount) + 1 ) + "");
									
									getSchoolGuideDetailById(campusTour.getId(), false);
								} else {
									// On a non-200 code the step flag stays false and the server
									// message is shown.
									Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
									// 将 点踩 状态设置为false
									map.put(campusTour.getId(), false);
									stepButton.setEnabled(true);
									ToastUtil.showS(mContext, "点踩失败：" + obj.getString("message"));
								}
							} catch (Exception e) {
								Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
								// 将 点踩 状态设置为false
								map.put(campusTour.getId(), false);
								stepButton.setEnabled(true);
								ToastUtil.showS(mContext, "点踩失败：");
							}
						}
						@Override
						public void onFailure(HttpException exception, String msg) {
							stopProcess();
							Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
							// 将 点踩 状态设置为false
							map.put(campusTour.getId(), false);
							stepButton.setEnabled(true);
							ToastUtil.showS(mContext, "点踩失败：" + msg);
						}
			});
		} 
	}
	
	/**
	 * 取消踩
	 * @param campusTour
	 */
	private void cancelSchoolGuideStep(final CampusTour campusTour, final ImageButton stepButton, final TextView setpText, final ImageButton likeButton, final TextView likeText, final LinearLayout linearLayout, final boolean isAddLike, final String tag) {
		// Both buttons are re-enabled for a guest, since either vote button can lead here.
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
			likeButton.setEnabled(true);
			stepButton.setEnabled(true);
		} else {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/" + campusTour.getId()  + "/cancleStep", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// On success both buttons come back, the icon resets and the step
								// count drops by one, so "4" becomes "3". The flag is cleared and
								// the tour refetched.
								if (obj.getInt("code") == 200) {
									likeButton.setEnabled(true);
									stepButton.setEnabled(true);
									stepButton.setBackgroundResource(R.drawable.cai_selector);
									String stepCount = setpText.getText().toString();
									setpText.setText( ( Integer.valueOf(stepCount) - 1 ) + "");
									Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
									// 将 点踩 状态设置为false
									map.put(campusTour.getId(), false);
									getSchoolGuideDetailById(campusTour.getId(), false);
									// When reached from the like button, the like request is
									// chained only after the step is gone.
									if ( isAddLike ) {
										giveSchoolGuideLike(campusTour, likeButton, likeText, linearLayout, tag);
									}
								} else {
									// On a non-200 code the step flag stays true, so the row still
									// reads as stepped.
									Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
									// 将 点踩 状态设置为true
									map.put(campusTour.getId(), true);
									likeButton.setEnabled(true);
									stepButton.setEnabled(true);
									ToastUtil.showS(mContext, "取消踩失败：" + obj.getString("message"));
								}
							} catch (Exception e) {
								Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
								// 将 点踩 状态设置为true
								map.put(campusTour.getId(), true);
								likeButton.setEnabled(true);
								ToastUtil.showS(mContext, "取消踩失败：");
							}
						}
						@Override
						public void onFailure(HttpException exception, String msg) {
							stopProcess();
							Map<String, Boolean> map = isSteps.get(Integer.parseInt(tag));
							// 将 点踩 状态设置为true
							map.put(campusTour.getId(), true);
							likeButton.setEnabled(true);
							stepButton.setEnabled(true);
							ToastUtil.showS(mContext, "取消踩失败：" + msg);
						}
			});
		} 
	}
	
	/**
	 * 评论点赞
	 * @param comment
	 * @param commentButton
	 * @param commentNumberText
	 */
	private void giveSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentButton, final TextView commentNumberText) {
		// Unlike the tour votes, this button is never disabled, so a guest only needs the login
		// screen.
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
		} else {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/comments/" + comment.getId() + "/like", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// On success the icon and count change, with "2" becoming "3", and
								// the parent tour is refetched by campusTourId. The matching
								// commentsIsLike entry is swapped for a new map at the same index
								// holding true, so the next click cancels.
								if (obj.getInt("code") == 200) {
									commentButton.setBackgroundResource(R.drawable.zan_select);
									String likeCount = commentNumberText.getText().toString();
									commentNumberText.setText((Integer.valueOf(likeCount) + 1) + "");
									getSchoolGuideDetailById(comment.getCampusTourId(), false);
									
									for (int i = 0; i < commentsIsLike.size(); i++) {
										Map<String, Boolean> map = commentsIsLike.get(i);
										Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
										while (iterator.hasNext()) {
										    Map.Entry<String, Boolean> entry = iterator.next();
										    String commentId = entry.getKey().toString();
										    if (commentId.equals(comment.getId())) {
										    	Map<String, Boolean> map2 = new HashMap<>();
										    	map2.put(comment.getId(), true);
										    	commentsIsLike.remove(i);
										    	commentsIsLike.add(i, map2);
										    	return;
										    }
										}
									}
								} else {
									// A non-200 response shows the code and leaves the comment
									// flag unchanged.
									ToastUtil.showS(mContext, "评论点赞失败：" + obj.getInt("code"));
								}
							} catch (Exception e) {
								ToastUtil.showS(mContext, "评论点赞失败：");
							}
						}
						@Override
						public void onFailure(HttpException exception, String msg) {
							stopProcess();
							ToastUtil.showS(mContext, "评论点赞失败：" + msg);
						}
			});
		} 
	}
	
	/**
	 * 取消评论点赞
	 * @param comment
	 * @param commentButton
	 * @param commentNumberText
	 */
	private void cancelSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentButton, final TextView commentNumberText) {
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
		} else {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.POST, 
					"http://social.campus.example:8080/api/social/compustours/comments/" + comment.getId() + "/cancleLike", 
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.getInt("code") == 200) {
									// On success the icon resets and the count drops by one. The
									// parent tour is refetched and the comment's entry is swapped
									// for a false map at the same index.
									commentButton.setBackgroundResource(R.drawable.zan_selector);
									String likeCount = commentNumberText.getText().toString();
									commentNumberText.setText((Integer.valueOf(likeCount) - 1) + "");
									getSchoolGuideDetailById(comment.getCampusTourId(), false);
									
									for (int i = 0; i < commentsIsLike.size(); i++) {
										Map<String, Boolean> map = commentsIsLike.get(i);
										Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
										while (iterator.hasNext()) {
										    Map.Entry<String, Boolean> entry = iterator.next();
										    String commentId = entry.getKey().toString();
										    if (commentId.equals(comment.getId())) {
										    	Map<String, Boolean> map2 = new HashMap<>();
										    	map2.put(comment.getId(), false);
										    	commentsIsLike.remove(i);
										    	commentsIsLike.add(i, map2);
										    	return;
										    }
										}
									}
								} else {
									// A non-200 response shows the code and leaves the flag set,
									// so the next click tries the cancel again.
									ToastUtil.showS(mContext, "评论取消赞失败：" + obj.getInt("code"));
								}
							} catch (Exception e) {
								ToastUtil.showS(mContext, "评论取消赞失败：");
							}
						}
						@Override
						public void onFailure(HttpException exception, String msg) {
							stopProcess();
							ToastUtil.showS(mContext, "评论取消赞失败：" + msg);
						}
			});
		} 
	}
	
	/**
	 * 根据id获取景点详情
	 * @param id
	 * @param isUpdate
	 */
	private void getSchoolGuideDetailById(String id, final boolean isUpdate) {
		// Requires login. Because each vote's follow-up refetch calls this, a refetch by a
		// logged-out user opens the login screen.
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
		} else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpMethod.GET, 
					"http://social.campus.example:8080/api/social/compustours/" + id,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							try {
								JSONObject object = new JSONObject(result);
								if (object.getInt("code") == 200) {
									if (object.has("body")) {
										// The body is parsed as a list, and only its first tour is
										// used.
										List<CampusTour> campusToursTemp = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTour.class);
										if (campusToursTemp.size() > 0) {
											CampusTour campusTour = campusToursTemp.get(0);
											List<CampusTour> temp = campusTours;
											if (temp.size() > 0) {
												// The fetched tour replaces the entry with the same
												// id at its position. In a nonempty list with no
												// match nothing is added; an empty list gets the
												// tour as its only row.
												for (int i = 0; i < temp.size(); i++) {
													if (temp.get(i).getId().equals(campusTour.getId())) {
														temp.remove(i);
														temp.add(i, campusTour);
														break;
													}
												}
											} else {
												temp.add(0, campusTour);
											}
											campusTours = temp;
											// isUpdate true rebuilds all three flag lists from
											// campusTours and resets the adapter so every row
											// rebinds. false only swaps the data object, and
											// already bound views keep the counts the caller wrote
											// into them.
											if (isUpdate) {
												if (campusTours.size() > 0) {
													isSteps.clear();
													isLikes.clear();
													commentsIsLike.clear();
													for (int i = 0; i < campusTours.size(); i++) {
														int isLike = campusTours.get(i).getIsLiked();
														int isStep = campusTours.get(i).getIsStepped();
														List<CampusTourComment> campusTourComments = campusTours.get(i).getComments();
														
														if (isLike == 0) {
															Map<String, Boolean> map = new HashMap<>();
															map.put(campusTours.get(i).getId(), false);
															isLikes.add(map);
														} else if (isLike == 1) {
															Map<String, Boolean> map = new HashMap<>();
															map.put(campusTours.get(i).getId(), true);
															isLikes.add(map);
														}
														
														if (isStep == 0) {
															Map<String, Boolean> map = new HashMap<>();
															map.put(campusTours.get(i).getId(), false);
															isSteps.add(map);
														} else if (isStep == 1) {
															Map<String, Boolean> map = new HashMap<>();
															map.put(campusTours.get(i).getId(), true);
															isSteps.add(map);
														}
														
														for (int j = 0; j < campusTourComments.size(); j++) {
															int commentIsLike = campusTourComments.get(j).getIsLiked();
															if (commentIsLike == 0) {
																Map<String, Boolean> map = new HashMap<>();
																map.put(campusTourComments.get(j).getId(), false);
																commentsIsLike.add(map);
															} else if (commentIsLike == 1) {
																Map<String, Boolean> map = new HashMap<>();
																map.put(campusTourComments.get(j).getId(), true);
																commentsIsLike.add(map);
															}
														}
													}
												}
												listView.setAdapter(adapter);
											}
										}
									}
								} 
							} catch (Exception e) {
								// Parse errors only print a stack trace, and network failures are
								// ignored, so a failed refetch leaves the list as it was.
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(HttpException exception, String msg) {
							
						}
			});
		} 
	}
	
	/**
	 * 删除校园导游
	 * @param campusId
	 */
	private void deleteCampusTourById(final String campusId) {
		if (!checkUserState()) { //用户未登录
			startActivity(new Intent(context, LoginActivity.class));
		} else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			LogForYJP.i(TAG, "http://social.campus.example:8080/api/social/compustours/" + campusId);
			http.send(HttpMethod.DELETE, 
					"http://social.campus.example:8080/api/social/compustours/" + campusId,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
							String result = responseInfo.result;
							try {
								JSONObject object = new JSONObject(result);
								// On code 200 the first tour with that id is removed, and the flag
								// lists are rebuilt from the remaining tours while the list is
								// nonempty, so positions shift along with the rows.
								if (object.getInt("code") == 200) {
									for (int i = 0; i < campusTours.size(); i++) {
										if (campusId.equals(campusTours.get(i).getId())) {
											campusTours.remove(i);
											break;
										}
									}
									if (campusTours.size() > 0) {
										isSteps.clear();
										isLikes.clear();
										commentsIsLike.clear();
										for (int i = 0; i < campusTours.size(); i++) {
											int isLike = campusTours.get(i).getIsLiked();
											int isStep = campusTours.get(i).getIsStepped();
											List<CampusTourComment> campusTourComments = campusTours.get(i).getComments();
											
											if (isLike == 0) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusTours.get(i).getId(), false);
												isLikes.add(map);
											} else if (isLike == 1) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusTours.get(i).getId(), true);
												isLikes.add(map);
											}
											
											if (isStep == 0) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusTours.get(i).getId(), false);
												isSteps.add(map);
											} else if (isStep == 1) {
												Map<String, Boolean> map = new HashMap<>();
												map.put(campusTours.get(i).getId(), true);
												isSteps.add(map);
											}
											
											for (int j = 0; j < campusTourComments.size(); j++) {
												int commentIsLike = campusTourComments.get(j).getIsLiked();
												if (commentIsLike == 0) {
													Map<String, Boolean> map = new HashMap<>();
													map.put(campusTourComments.get(j).getId(), false);
													commentsIsLike.add(map);
												} else if (commentIsLike == 1) {
													Map<String, Boolean> map = new HashMap<>();
													map.put(campusTourComments.get(j).getId(), true);
													commentsIsLike.add(map);
												}
											}
										}
									}
									adapter.notifyDataSetChanged();
									Intent intent = new Intent();
									// Broadcasts UPDATE_GUIDE. This activity's own receiver is
									// registered for it too, so the broadcast also triggers a
									// detail fetch here.
									intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
									sendBroadcast(intent);
								} else {
									ToastUtil.showS(mContext, "删除失败:" + object.getInt("code"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.showS(mContext, "删除失败：" + e.getMessage());
							}
						}
						
						@Override
						public void onFailure(HttpException exception, String msg) {
							ToastUtil.showS(mContext, "删除失败：" + msg);
						}
			});
		} 
	}
	
	/**
	 * 注册广播接受者
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// Both actions lead to the same detail refetch in SchoolGuideUpdateReceiver.
		filter.addAction("com.ydt.app.update.school");
		filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
		registerReceiver(receiver, filter);
	}
	
	/**
	 * Created at field initialization, so it exists when onCreate registers it.
	 */
	private BroadcastReceiver receiver = new  SchoolGuideUpdateReceiver();
	
	/**
	 * 接收广播更新界面
	 */
	class SchoolGuideUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.ydt.app.update.school") || intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
				Log.i("更新校园导游广播", "更新校园导游广播");
				// The tour id comes from the "camusTourId" extra and is refetched with isUpdate
				// true, so every row rebinds with fresh flags.
				String camusTourId = intent.getStringExtra("camusTourId");
				getSchoolGuideDetailById(camusTourId, true);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are forwarded to QShare so share flows that return here can finish.
		QShare.onResult(mContext,requestCode, resultCode, data);
	}

}

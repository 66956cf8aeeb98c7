/*
 * Shows one vote, fetched by the voteId intent extra, and lets a signed-in user tick options and
 * submit them, with share, report and delete offered through a popup menu. onCreate reads the
 * extras and wires the views, then getData loads the vote and showDetailInfo builds one row per
 * option, collecting each checkbox in cbList. The submit button joins the tags of the ticked boxes
 * into a comma list for doSubmitVote. A non-empty change extra puts the screen into resubmission
 * mode: earlier choices are pre-ticked and no result screen is opened after success. voteDetail
 * stays null until a fetch succeeds, and the menu, share and submit handlers check for that before
 * acting.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Acts as its own click listener, so the submit, cover, menu, popup and dialog buttons are all
 * dispatched by view id in onClick.
 */
public class VoteActionActivity extends NormalActivity implements View.OnClickListener{

	private PopupWindow mPopupWindow;
	private ImageView iv_cover;
	private ImageView iv_status;
	private TextView tv_title;
	private CircleImageView authorPortrait;
	private TextView authorName;
	private TextView authorComefrom;
	private TextView authorTime;
	private TextView tvType;
	private TextView tvAnonymous;
	private LinearLayout voteItemsLayout;
	private Button btnSubmit;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * Both start as "" but onCreate replaces them with the intent extras, which may be null; later
	 * checks use TextUtils.isEmpty or an explicit null test for that reason.
	 */
	private String voteId = "";
	private String change = "";
	private TextView btnTopShare;
	@Bind(R.id.iv_menu)
	ImageView ivMenu;
	private Uri uri = null;
	/**
	 * Cover height in pixels, computed once in initViews and truncated to int when the cover's
	 * layout params are built.
	 */
	double coverH = 0.0;
	/**
	 * Rebuilt by each showDetailInfo call in seq order; it stays null until the first successful
	 * fetch, and the submit handler breaks out in that case.
	 */
	private List<CheckBox> cbList;
	private Vote voteDetail;
	/**
	 * Id (the option's seq) of the box currently ticked in a single-choice vote, or -1 when none
	 * is ticked.
	 */
	private int temp = -1;
	/**
	 * Recomputed after each fetch for the vote's college; showPopupWindow reads it to show the
	 * delete entry to users who are not the author.
	 */
	private boolean isDeleteValidate = false;
	/**
	 * Set to true by showDetailInfo whenever getIsStarted() is not 1; while true, pull-to-refresh
	 * only stops the spinner and does not fetch.
	 */
	private boolean isStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_action);
		// Must run before initTitle, which attaches a listener to ivMenu; that field is null until
		// ButterKnife binds it.
		ButterKnife.bind(this);
		voteId = getIntent().getStringExtra("voteId");
		change = getIntent().getStringExtra("change");
		initTitle();
		initViews();
		// Without a voteId nothing is fetched, so voteDetail and cbList stay null and the menu,
		// share and submit handlers do nothing.
		if(voteId != null && !"".equals(voteId)){
			getData();
		}else{
			showCustomToast("\u53c2\u6570\u4f20\u9012\u9519\u8bef");
		}
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		setTitle("\u53c2\u4e0e\u6295\u7968");
		ivMenu.setOnClickListener(this);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		iv_cover = (ImageView)findViewById(R.id.cover_top);
		tv_title = (TextView)findViewById(R.id.vote_tv_title);
		iv_status = (ImageView)findViewById(R.id.vote_iv_status);
		authorPortrait = (CircleImageView)findViewById(R.id.vote_iv_portrait);
		authorName = (TextView)findViewById(R.id.vote_author_nickname);
		authorComefrom = (TextView)findViewById(R.id.vote_tv_from);
		authorTime = (TextView)findViewById(R.id.vote_tv_time);
		tvAnonymous = (TextView)findViewById(R.id.vote_tv_anonymous);
		tvType = (TextView)findViewById(R.id.vote_tv_type);
		
		voteItemsLayout = (LinearLayout)findViewById(R.id.vote_items_layout);
		
		btnSubmit = (Button)findViewById(R.id.vote_submit_btn);
		btnSubmit.setOnClickListener(this);
		btnTopShare = (TextView)findViewById(R.id.top_share);
		btnTopShare.setOnClickListener(this);
		// Screen width minus two 10dp side margins, divided by 2.2. For example, if dp2px(10) is
		// 30 on a 1080px-wide screen, (1080 - 60) / 2.2 ≈ 463.6, used as 463.
		coverH = (dm.widthPixels - dp2px(10) * 2) / 2.2;
		// Resubmission mode. The button label is set again in showDetailInfo after each fetch,
		// based on the start state.
		if(!TextUtils.isEmpty(change)){
			setTitle("\u6211\u7684\u6295\u7968");
			btnSubmit.setText("\u91cd\u65b0\u63d0\u4ea4\u6295\u7968");
		}
		/* 下拉列表的数据刷新 */
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.vote_swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
				android.R.color.holo_blue_light, android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The flag follows the last fetched vote, so whether a refresh reloads depends on
				// the vote's start state and not on any request in progress.
				if(isStarted){
					swipeRefreshLayout.setRefreshing(false);
					return;
	       		}
				getData();
			}
		});
	}
	
	/**
	 * 获取投票数据
	 */
	private void getData(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Sets this HttpUtils instance's GET cache expiry to 500 ms, so a repeat fetch inside that
		// window can be served from xUtils' cache.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		String webApi = "http://api-host.example:8080/api/social/votes/"+voteId;
		// Credentials go on the query only when signed in, so a vote can still be loaded without a
		// session.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		}
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				swipeRefreshLayout.setRefreshing(false);
				Log.d("info", "get voteDetail"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code"+String.valueOf(obj.optInt("code")));					
					// Only code 200 is treated as success. The body is expected to be an array
					// holding at least one vote, and only the first element is shown.
					if(obj.optInt("code") == 200){
						JSONArray body = obj.getJSONArray("body");
						List<Vote> resArr = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Vote.class);
						
						stopProcess();
						voteDetail = resArr.get(0);
						// Computed before rendering because showPopupWindow reads it later when
						// the menu opens.
						isDeleteValidate = judgePermission(ResourceId.PUBLISH_VOTE_DELETE, voteDetail.getCollegeId());
						showDetailInfo(voteDetail);
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoading(long arg0, long arg1, boolean arg2) {
				
			}
		});
	}
	
	/**
	 * 显示投票数据
	 */
	@SuppressWarnings("static-access")
	private void showDetailInfo(Vote voteDetail){
		// A fresh list per render; the old checkboxes go away with their rows when voteItemsLayout
		// is cleared below.
		cbList = new ArrayList<CheckBox>();
		//是否实名
		int isAnon = voteDetail.getIsAnon();
		if(isAnon == 0){
			tvAnonymous.setVisibility(View.GONE);
		} else {
			tvAnonymous.setVisibility(View.VISIBLE);
		}
		//是否开始
		int started = voteDetail.getIsStarted();
		// A value of 1 disables the button. Any other value enables it, labelled for resubmission
		// when change is set.
		if (started == 1){
			isStarted=false;
			btnSubmit.setText("\u6295\u7968\u672a\u5f00\u59cb");
			btnSubmit.setEnabled(false);
		} else {
			isStarted=true;
			btnSubmit.setEnabled(true);
			if (!TextUtils.isEmpty(change)){
				btnSubmit.setText("\u91cd\u65b0\u63d0\u4ea4\u6295\u7968");
			} else {
				btnSubmit.setText("\u6295\u7968");
			}
		}
		//投票类型
		int votetype = voteDetail.getType();
		// Type 0 is handled as single choice, which also decides below whether each checkbox gets
		// the unticking listener; any other value is treated as multiple choice.
		if(votetype == 0){
			tvType.setText("\u5355\u9009");
		} else {
			tvType.setText("\u591a\u9009");
		}
		//标题
		if(voteDetail.getTitle() != null){
			tv_title.setText(voteDetail.getTitle());
		} else {
			tv_title.setText("");
		}
		//投票人头像
		if(voteDetail.getSmallPortrait() == null || "".equals(voteDetail.getSmallPortrait())){
			ImageLoader.getInstance().displayImage("drawable://2130838301", authorPortrait);
		} else {
			ImageLoader.getInstance().displayImage(voteDetail.getSmallPortrait(), authorPortrait, App.getPortraitImageLoaderDisplayOpition());
		}
		//投票人名字
		if(!TextUtils.isEmpty(voteDetail.getNickName())){
			authorName.setText(voteDetail.getNickName());
		} else {
			authorName.setText("");
		}
		//个人信息
		final User user = voteDetail.getUser();
		// The profile click and the college line are set only when the vote carries a user;
		// otherwise authorComefrom keeps its earlier text.
		if(user != null){
			authorPortrait.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!checkUserState()) {
						 startActivity(new Intent(context,LoginActivity.class));
					 } else {
						 Intent intent = new Intent(context,UserInfoActivity.class);
						 String userid = user.getId();
						 intent.putExtra("userId", userid);
						 context.startActivity(intent);
					 }
				}
			});
			
			// The college name is looked up twice, once for the empty check and once for the text.
			if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
				authorComefrom.setText("\u6765\u81ea\u3010"+SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId())+"\u3011");
			} else {
				authorComefrom.setText("");
			}
		}
		//创建时间
		if(voteDetail.getCreateTime() != null){
			// With no create time the label keeps its layout or previous text.
			authorTime.setText(TimeUtils.getBeforeTimeFromNow(voteDetail.getCreateTime()));
		}
		// Only the first image is used: its small URL is displayed and its large URL is kept in
		// uri for the cover click. An empty array neither hides the cover nor resets uri.
		if(voteDetail.getImage() != null){		
				ImageContainer[] images = voteDetail.getImage();
				if(images.length > 0){
					String topPicUrl = images[0].getSmall().getUrl();
					String largePicUrl = images[0].getLarge().getUrl();
			        uri = Uri.parse(largePicUrl);
			        // Full width, coverH tall, with 10dp margins on the left, top and right sides.
			        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , (int)coverH);
			        params.setMargins(dp2px(10), dp2px(10), dp2px(10), 0);
			        iv_cover.setLayoutParams(params);
					ImageLoader.getInstance().displayImage(topPicUrl, iv_cover, App.getImageLoaderDisplayOpition());
					iv_cover.setOnClickListener(this);
				}
		} else {
			uri = null;
			iv_cover.setVisibility(View.GONE);
		}
		
		VoteItem[] voteItems = voteDetail.getVoteItems();
		if(voteItems != null && voteItems.length>0){
			// Arrays.asList is backed by the array, so sorting also reorders voteDetail's own
			// items array.
			List<VoteItem> voteItemList = Arrays.asList(voteItems);
			sortBySeq(voteItemList);
			// Clears earlier rows so a refresh does not duplicate options.
			voteItemsLayout.removeAllViews();
			for(int i = 0; i <voteItemList.size(); i++){
				VoteItem vitem = voteItemList.get(i);
				String optId = vitem.getId();
				String optName = vitem.getName();
				int seq = vitem.getSeq();
				String smallUrl = null;
				String largeUrl = null;
				// A picture is added only when the first image gives both URLs.
				if(vitem.getImage() != null){
					ImageContainer[] images = vitem.getImage();
					if(images.length > 0){
						ImageContainer ic = images[0];
						smallUrl = ic.getSmall().getUrl();
						largeUrl = ic.getLarge().getUrl();
					}
				}
				//创建列表边框布局
				LinearLayout insideLayout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, dp2px(1));
				insideLayout.setLayoutParams(params);
				insideLayout.setPadding(0, dp2px(10), 5, dp2px(10));
				insideLayout.setGravity(Gravity.CENTER_VERTICAL);
				insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				//图片
				if(smallUrl != null && largeUrl != null){
					ImageView optPic = new ImageView(context);
					LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(
							dp2px(68), dp2px(68));
					picParams.setMargins(0, 0, dp2px(20), 0);
					optPic.setLayoutParams(picParams);
					optPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The large URL rides on the view's tag, so the click listener reads it from
					// the clicked view rather than from the loop variables.
					optPic.setTag(largeUrl);
					ImageLoader.getInstance().displayImage(smallUrl, optPic, App.getImageLoaderDisplayOpition());
					optPic.setOnClickListener(new View.OnClickListener() {//查看原图
						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(v.getTag().toString());
							Intent intent = new Intent(context, PhotoActivity.class);
							intent.putExtra("photo", uri);
							startActivity(intent);
						}
					});
					insideLayout.addView(optPic);
				}
				//名称
				TextView tvOptName = new TextView(context);
				tvOptName.setGravity(Gravity.CENTER_VERTICAL);
				tvOptName.setText(optName);
				tvOptName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tvOptName.setTextColor(Color.parseColor("#666666"));
				tvOptName.setSingleLine(false);
				tvOptName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
				tvOptName.setEllipsize(TextUtils.TruncateAt.END);
				// Zero width with weight 1 lets the name take all the space between the optional
				// picture and the checkbox.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				p.gravity = Gravity.CENTER_VERTICAL;
				tvOptName.setLayoutParams(p);
				insideLayout.addView(tvOptName);
				//选择项
				CheckBox cb = new CheckBox(context);
				cb.setChecked(false);
				// The single-choice listener finds the previous box by this id, so seq values must
				// be distinct and must not clash with other ids in the layout for it to find the
				// right box.
				cb.setId(seq);
				// The option id travels on the tag and is what the submit handler joins into the
				// request.
				cb.setTag(optId);
				cb.setButtonDrawable(R.drawable.checkbox_style);
				if (votetype==0){
					// 单选时取消上一个选中项
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								if (temp != -1){
									CheckBox tempButton = (CheckBox)findViewById(temp);
									if (tempButton != null) tempButton.setChecked(false);
								}
								temp = buttonView.getId();
							} else {
								temp = -1;
							}
							
						}
					});
				} 
				// Runs after the listener is attached, so in a single-choice vote pre-ticking also
				// records the box in temp.
				if (!TextUtils.isEmpty(change)){
					if (vitem.getIsVoted() == 1){
						cb.setChecked(true);
					} 
				} 
				cbList.add(cb);
				insideLayout.addView(cb);
				
				voteItemsLayout.addView(insideLayout);
			}
		}
	}
	/**
	 * Sorts by seq in ascending order by subtraction; for example, seqs 3, 1, 2 come out as 1, 2,
	 * 3.
	 */
	private static class CompareOrderSeq implements Comparator{
		@Override
		 public int compare (Object lhs, Object rhs)
		 {
			 VoteItem n0 = (VoteItem)lhs;
			 VoteItem n1 = (VoteItem)rhs;
			 return n0.getSeq()-n1.getSeq();
		 }
	}
	 private static void sortBySeq (List<VoteItem> vec)
	 {
		 Collections.sort(vec,new CompareOrderSeq());
	     
	 }

	/**
	 * 提交投票
	 */
	private void doSubmitVote(String itemsIds){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String webApi =  "http://api-host.example:8080/api/social/votes/record";
		// The token goes on the query string; the vote itself travels as a JSON body.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// itemsIds is the comma-joined tag list built in onClick, for example "a,c".
		VoteRecord vr = new VoteRecord();
		vr.setUserId(AppConstants.TOKENINFO.getUserId());
		vr.setVoteId(voteId);
		vr.setSex(AppConstants.USERINFO.getSex());
		vr.setChoseItemIds(itemsIds);
		
		params.setHeader("Content-Type", "application/json");
		try {
			// On an encoding error the stack trace is printed, the body is left unset and the
			// request is still sent.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vr),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(vr).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() 
		{
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
				stopProcess();
				showCustomToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "vote do submit***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					// exceptionInfo is checked before the top-level code. Its code 10906 is shown
					// in a dialog; any other code it carries goes to a toast.
					if(obj.has("exceptionInfo"))
					{
						JSONObject exceptioninfo=obj.getJSONObject("exceptionInfo");
						if(exceptioninfo.optInt("code") == 10906){
							SimpleDialog(context, "\u63d0\u793a", exceptioninfo.optString("message") , null);
						} else {
							showCustomToast(exceptioninfo.optInt("code") + " " + exceptioninfo.optString("message"));
						}
						
					}
					else if(obj.optInt("code") == 200){
						showCustomToast("\u6295\u7968\u6210\u529f");
						//通知首页更新数据
						Intent intent = new Intent();
						intent.setAction("action_update_college_homepage_data");
						sendBroadcast(intent);
						//投票列表界面若处于显示状态，更新数据
						VoteListActivity.isRefresh = true;
						//首次投票时跳转至结果界面
						if (TextUtils.isEmpty(change)){
							startActivity(new Intent(context, VoteDetailActivity.class).putExtra("voteId", voteId).putExtra("from", "submit"));
						}
						finish();
					}else if(obj.optInt("code") == 11001){						
						SimpleDialog(context, "\u63d0\u793a", "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u7684"+obj.optString("message"), null);
					
					}else{
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					
					// The progress indicator was already stopped above, so a parse error only
					// prints the stack trace.
					e.printStackTrace();
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void showPopupWindow() {       
	    //设置contentView    
	    View titlePopupView = LayoutInflater.from(this).inflate(R.layout.school_news_detail_title_popwindow, null);
	    TextView shareButton = (TextView)titlePopupView.findViewById(R.id.news_top_share_btn);        
	    TextView reportButton = (TextView)titlePopupView.findViewById(R.id.news_top_report_btn);
	    TextView modifyButton = (TextView)titlePopupView.findViewById(R.id.news_modify_btn);
	    TextView deleteButton = (TextView)titlePopupView.findViewById(R.id.news_top_delete_btn);
	    modifyButton.setVisibility(View.GONE);
	       // A new popup is built on each call and is focusable, so it takes touches while shown.
	       mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);    
            mPopupWindow.setTouchable(true);  
            mPopupWindow.setOutsideTouchable(true);            // 设置非PopupWindow区域可触摸  
            // A background drawable, even an empty one, lets outside touches dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null)); 
        // The popup was just created, so in practice it is shown as a drop-down under ivMenu.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();    
        }else {
        	mPopupWindow.showAsDropDown(ivMenu);
        }
        // The popup buttons share onClick, which identifies them by id.
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The author sees delete and not report. Anyone else sees report, and sees delete only
        // when isDeleteValidate is set.
        if(voteDetail.getUserId().equals(AppConstants.USERINFO.getId())){
        	deleteButton.setVisibility(View.VISIBLE);
        	reportButton.setVisibility(View.GONE);
        } else {
        	reportButton.setVisibility(View.VISIBLE);
        	if(isDeleteValidate){
        		deleteButton.setVisibility(View.VISIBLE);
        	} else {
        		deleteButton.setVisibility(View.GONE);
        	}
        }
	}
	
	@Override
	public void back(View v){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
			case R.id.cover_top:
				Intent intent = new Intent(context, PhotoActivity.class);
				// uri holds the large cover URL saved in showDetailInfo.
				intent.putExtra("photo", uri);
				startActivity(intent);
				break;
			case R.id.iv_menu:
				if (voteDetail != null) showPopupWindow();
				break;
			// The popup share entry and the top share button take the same path.
			case R.id.news_top_share_btn:
			case R.id.top_share:			
				if (voteDetail == null) break;
				ShareContentBean shareContentBean = new ShareContentBean(13,voteDetail.getId(),voteDetail.getTitle());
				// Sharing needs a session. After a successful share, doShare reports it to the
				// server.
				if (!checkUserState()) {
					 startActivity(new Intent(this,LoginActivity.class));
				 } else {
					 new QShare(this).showShare(shareContentBean,new QShareListener() {
					    	/**
					    	 * 分享成功之后进行的后台操作
					    	 */
					    	@Override
					    	public void onShareSucess() {
					    		ToastUtil.showS(VoteActionActivity.this, "\u5206\u4eab\u6210\u529f");
					    		doShare();
					    	}	
					    	@Override
					    	public void onShareError() {
					    		ToastUtil.showS(VoteActionActivity.this, "\u5206\u4eab\u5931\u8d25");
					    	}		
					    	@Override
					    	public void onShareCancle() {
					    		ToastUtil.showS(VoteActionActivity.this, "\u5206\u4eab\u53d6\u6d88");
					    	}
					    });
				 }
				 
				 // Closes the popup whether or not sharing started, since this case can also come
				 // from the top button with no popup open.
				 if (mPopupWindow != null && mPopupWindow.isShowing()){
		            	mPopupWindow.dismiss();
		           }
				break;
			case R.id.vote_submit_btn:
				// Trace: tags a and c ticked give ",a,c", and substring(1) turns that into "a,c".
				// With nothing ticked the user is prompted and nothing is sent.
				if (checkUserState()){
					if (cbList == null) break;
					String checkedOptId="";
					for(CheckBox cb : cbList){
						if(cb.isChecked()){
							checkedOptId += ","+cb.getTag();
						}
					}
					if(!checkedOptId.equals("")){
						checkedOptId = checkedOptId.substring(1);
						doSubmitVote(checkedOptId);
					}else{
						showCustomToast("\u60a8\u8fd8\u672a\u9009\u62e9");
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				
				break;
			// These ids come from the delete confirmation dialog, whose buttons are routed here in
			// the delete case below.
			case R.id.btn_no:
				dialog.dismiss();
				break;
			case R.id.btn_yes:
				doDelete();
				dialog.dismiss();
				break;
			case R.id.news_top_report_btn://进行举报
				if(checkUserState()){
					Intent repintent = new Intent(context, ComplainActivity.class);
					repintent.putExtra("reporttype", 2);
					repintent.putExtra("reportid", voteId);
					repintent.putExtra("module", 13);
					startActivity(repintent);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				// Report and delete are reached only from popup buttons, so mPopupWindow is set by
				// the time these cases run.
				mPopupWindow.dismiss();
				break;
			case R.id.news_top_delete_btn://删除功能
				CustomDialog(context, "\u63d0\u793a", "\u662f\u5426\u6267\u884c\u5220\u9664\uff1f", 0);
		    	// Routes the dialog's buttons back into this onClick.
		    	okButton.setOnClickListener(this);
		    	cancelButton.setOnClickListener(this);
				mPopupWindow.dismiss();
				break;
			default:
				break;
		}		
	}
	
	private void doDelete(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// DELETE on the same vote path used by getData, with the token and userId on the query.
		String url = "http://api-host.example:8080/api/social/votes/"+voteId;
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() 
		{
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
				stopProcess();
				showCustomToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "vote do delete***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					// On success the vote list is flagged for refresh and this screen closes; any
					// other code is shown as a toast.
					if(obj.optInt("code") == 200){
						showCustomToast("\u6295\u7968\u5220\u9664\u6210\u529f");
						
						//投票列表界面若处于显示状态，更新数据
						VoteListActivity.isRefresh = true;
						
						finish();
					}else{
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		});		
	}
	
	/**
	 * 执行分享
	 */
	private void doShare(){
		// Records a completed share with the server. No progress is shown at the start, but both
		// callbacks still call stopProcess.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		
		String webApi =  "http://api-host.example:8080/api/social/votes/share";
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// voteDetail is set here because the share case in onClick breaks out when it is null.
		params.addQueryStringParameter("id", voteDetail.getId());
		
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() 
		{
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
				stopProcess();
				showCustomToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("info", "vote do share***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					// Success is only logged; only failures reach the user.
					if(obj.optInt("code") == 200){
						Log.i("info", "vote share success!");
					}else{
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long arg0, long arg1, boolean arg2) {
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed to QShare after the base handling.
		QShare.onResult(this,requestCode, resultCode, data);
	}
}

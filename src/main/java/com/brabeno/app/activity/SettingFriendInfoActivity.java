/*
 * Per-contact settings screen. onCreate reads friendId, friendName, warningCount and isFriend from
 * the launching intent and checks the warn permission, then builds the title and rows. It then
 * asks the server for the two feed-visibility flags, and the answer fills the two switches and is
 * kept in eachOther. Tapping either visibility switch posts both switch states together. Any
 * failure resets both switches from eachOther. The message switch sets the private conversation's
 * notification status through the IM client. Report and warn open other screens. Delete sends a
 * DELETE request. A successful delete or a warning result broadcasts
 * ContactsFragment.DELETE_FRIEND_ACTION.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TaiXueUserInfoSponsorWarnningActivity;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.model.EachOther;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SettingFriendInfoActivity extends NormalActivity implements View.OnClickListener {
	private String friendName;
	private String friendId;
	private String friendUserId;
	private RelativeLayout reportLay,warnLay,is_look_friend_dongtai_layout,is_look_me_layout,message_disable_lay;
	private ToggleButton is_look_friend_dongtai,is_look_me;
	private Button delFriendButton;
	private Context mContext;
	/**
	 * Holds the result of judgePermission for USER_MANAGE_WARN. When true, the warning row is
	 * visible.
	 */
	private boolean isWarnPermissionfalse;
	/**
	 * Starts from the intent extra and is passed to the warning screen as warnningNum. It grows by
	 * one on each RESULT_OK from that screen.
	 */
	private int warningCount=0;
	/**
	 * Last visibility flags loaded from the server. It stays null until getIsAllowSeeEachOther
	 * succeeds, and until then the reset paths in setIsAllowSeeEachOther do nothing.
	 */
	private EachOther eachOther;

	/**
	 * Chooses the title text and whether the delete button and the message row are shown.
	 */
	private boolean isFriend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_info_setting_layout);
		mContext=this;
		friendId=getIntent().getStringExtra("friendId");
		friendName = getIntent().getStringExtra("friendName");
		warningCount=getIntent().getIntExtra("warningCount", 0);
		isFriend = getIntent().getBooleanExtra("isFriend",false);
		// Must be set before initViews, because warnLay's visibility is decided from it there.
		isWarnPermissionfalse=judgePermission(ResourceId.USER_MANAGE_WARN);
		initTitle();
		initViews();
		// Runs after initViews so that the switch fields it fills are already assigned. The
		// response arrives later, in a callback.
		getIsAllowSeeEachOther(friendId);
	}
	private void initTitle() {
		// The back button's id comes from com.brabeno.app.sxsfdx.R, and onClick matches that same
		// id. The title view's id comes from the IM kit's R.
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if (isFriend) {
			title.setText("好友资料设置");
		} else {
			title.setText("权限设置");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setBackgroundResource(R.drawable.more_user_info);
		// The right button is styled but INVISIBLE, so it keeps its layout space. Its clicks fall
		// to the default case in onClick and do nothing.
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setOnClickListener(this);
	}
	
	private void initViews(){
		// 是否允许看好友动态、是否允许好友看我动态
		is_look_friend_dongtai_layout=(RelativeLayout) findViewById(R.id.is_look_friend_dongtai_layout);
		is_look_me_layout=(RelativeLayout) findViewById(R.id.is_look_me_layout);
		// The two visibility rows are shown only when friendId is non-empty and differs from the
		// signed-in user's id.
		if(!TextUtils.isEmpty(friendId)&&!friendId.equals(AppConstants.USERINFO.getId())){
			is_look_friend_dongtai_layout.setVisibility(View.VISIBLE);
			is_look_me_layout.setVisibility(View.VISIBLE);
		}else{
			is_look_friend_dongtai_layout.setVisibility(View.GONE);
			is_look_me_layout.setVisibility(View.GONE);
		}
		is_look_friend_dongtai=(ToggleButton) findViewById(R.id.is_look_friend_dongtai);
		is_look_me=(ToggleButton) findViewById(R.id.is_look_me);
		is_look_friend_dongtai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the ToggleButton has already flipped itself, so the
				// request below sends the new state.
				if (is_look_friend_dongtai.isChecked())
					is_look_friend_dongtai.setChecked(true);
				else
					is_look_friend_dongtai.setChecked(false);
				setIsAllowSeeEachOther();
			}
		});
		is_look_me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_look_me.isChecked())
					is_look_me.setChecked(true);
				else
					is_look_me.setChecked(false);
				setIsAllowSeeEachOther();
			}
		});


		delFriendButton=(Button) findViewById(R.id.delete_friend);
		delFriendButton.setOnClickListener(this);
		message_disable_lay = (RelativeLayout) findViewById(R.id.message_disable_lay);
		message_disable_lay.setOnClickListener(this);
		final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.is_reveive_msg);
		// An OnCheckedChangeListener also fires when the error callbacks call setChecked. The
		// reverted value then runs through this listener again and sends the opposite status.
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means DO_NOT_DISTURB for this private conversation. Unchecked means
				// NOTIFY.
				if (isChecked) {
					if (!TextUtils.isEmpty(friendId)) {
						RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, friendId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
							@Override
							public void onSuccess(Conversation.ConversationNotificationStatus status) {

							}
							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								// Turns the switch back off so it matches the status that failed
								// to change.
								toggleButton.setChecked(false);
							}
						});
					}
				} else {
					RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, friendId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
						@Override
						public void onSuccess(Conversation.ConversationNotificationStatus status) {

						}
						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							toggleButton.setChecked(true);
						}
					});
				}
			}
		});
		// Only friends get the delete button and the message-notification row. The rows are GONE
		// otherwise, so they take no space.
		if (isFriend) {
			delFriendButton.setVisibility(View.VISIBLE);
			message_disable_lay.setVisibility(View.VISIBLE);
		} else {
			delFriendButton.setVisibility(View.GONE);
			message_disable_lay.setVisibility(View.GONE);
		}

		reportLay=(RelativeLayout) findViewById(R.id.report_lay);
		reportLay.setOnClickListener(this);
		warnLay=(RelativeLayout) findViewById(R.id.warning_lay);
		warnLay.setOnClickListener(this);
		if(isWarnPermissionfalse){
			warnLay.setVisibility(View.VISIBLE);
		}else{
			warnLay.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case R.id.report_lay:
				Intent intent= new Intent(this,ComplainActivity.class);
				intent.putExtra("reporttype", 0);  // 举报类型，0-用户
				intent.putExtra("reportid", friendId);
				intent.putExtra("module", 1);
				startActivity(intent);
				break;
			case R.id.warning_lay:
				// Request code 10011 ties this launch to the check in onActivityResult.
				startActivityForResult(new Intent(this, TaiXueUserInfoSponsorWarnningActivity.class).putExtra("userName", friendName).putExtra("userId",friendId).putExtra("warnningNum", warningCount), 10011);
				break;
			case R.id.delete_friend:
				DeleteFriend(friendId);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==10011){
			if(resultCode==RESULT_OK){
				// Keeps the local count current for the next launch, e.g. 2 warnings become 3.
				warningCount=warningCount+1;
				
				Intent intent = new Intent();
				intent.setAction(ContactsFragment.DELETE_FRIEND_ACTION);
				sendBroadcast(intent);
			}
		}
	}
	
	/**删除好友**/
	private void DeleteFriend(String friendId){
		// Sends tokenId and userId from TOKENINFO, plus the friendId argument, as query
		// parameters. The server's verdict is the "code" field of the JSON reply.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE,"http://social.campus.example:8080/api/social/friend/delete", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					// Only code 200 broadcasts and closes the screen. 204, 403, 10401 and 401 show
					// a toast, and any other code does nothing.
					if (retCode == 204) {
						ToastUtil.showS(mContext,"NoContent");
				    } else if (retCode == 403) {
				    	ToastUtil.showS(mContext,"访问被禁止");
				    } else if (retCode == 10401) {
				    	ToastUtil.showS(mContext,"好友关系不存在");
				    } else if (retCode == 401) {
				    	ToastUtil.showS(mContext,"无操作权限");
				    } else if (retCode == 200) {
				    	ToastUtil.showS(mContext,"删除成功");
						Intent intent = new Intent();
						intent.setAction(ContactsFragment.DELETE_FRIEND_ACTION);
						sendBroadcast(intent);
						finish();
				    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failure shows "send request failed" and leaves the screen open.
				ToastUtil.showS(mContext,"发送请求失败");
			}
		});
	}

	/**获取是否允许好友看我动态、允许看好友动态**/
	private void getIsAllowSeeEachOther(String friendId){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",friendId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,"http://social.campus.example:8080/api/social/friend/hidden/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					// Needs code 200 and a body. userNotSeeFriend fills is_look_friend_dongtai and
					// friendNotSeeUser fills is_look_me. setChecked does not fire the
					// OnClickListeners, so loading does not post the values back.
					if (retCode == 200 & obj.has("body")) {
						eachOther=JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), EachOther.class);
						is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
						is_look_me.setChecked(eachOther.isFriendNotSeeUser());
					} 
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	
	/**允许看好友消息朋友圈、允许好友看我消息朋友圈**/
	private void setIsAllowSeeEachOther(){
		// Only tokenId goes in the query. The ids and both flags go in a JSON body, and userId
		// here comes from USERINFO rather than TOKENINFO.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		EachOther config= new EachOther();
		config.setFriendId(friendId);
		config.setUserId(AppConstants.USERINFO.getId());
		// Uses the same mapping as the load: is_look_me to friendNotSeeUser and
		// is_look_friend_dongtai to userNotSeeFriend.
		config.setFriendNotSeeUser(is_look_me.isChecked());
		config.setUserNotSeeFriend(is_look_friend_dongtai.isChecked());
		try {
			String json = JSONBuilder.getBuilder().toJson(config);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"http://social.campus.example:8080/api/social/friend/hidden/set", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					// Success does not update eachOther, so a later failure resets to the values
					// loaded at start. E.g. loaded false, saved true, next save fails: both
					// switches return to false.
					if (retCode == 200) {
						ToastUtil.showS(mContext,"设置成功");
				    } else {
				    	ToastUtil.showS(mContext,"设置失败");
				    	if (eachOther != null) {
				    		is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
				    		is_look_me.setChecked(eachOther.isFriendNotSeeUser());
				    	}
				    }
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext,"设置失败");
					if (eachOther != null) {
						is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
						is_look_me.setChecked(eachOther.isFriendNotSeeUser());
					}
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showS(mContext,"设置失败");
				if (eachOther != null) {
					is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
					is_look_me.setChecked(eachOther.isFriendNotSeeUser());
				}
		    }
		});
	}
}

/*
 * Shows the signed-in user's friend requests in a list under a header of ways to find people, and
 * runs the server calls that add, accept, reject and search for users. On create it registers a
 * broadcast receiver and loads the request list; each of the three received actions reloads that
 * list, which replaces the shared friendList and installs a fresh NewFriendsAdapter. Row buttons
 * in the adapter call addFriend, AcceptRequestAddFriend or rejecRequestAddFriend, whose responses
 * rewrite the row's button text. Keyword search and the location path through getLocation open
 * SearchFriendResultActivity with the returned users. Every request sends the token id and user id
 * from AppConstants.TOKENINFO.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.message.ContactNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the title and header entries, its own list item listener,
 * text watcher and the location listener given to App; friendList and adapter are shared by the
 * network callback, the filter methods and the list view.
 */
public class NewFriendActivity extends NormalActivity implements View.OnClickListener ,TextWatcher,AdapterView.OnItemClickListener,App.YDTLocationListener{

	private Context mContext;
	private EditText searchEdit;
	private LinearLayout searchByContentLayout,addMobileContactsLayout,searchNearByLayout,
						scanErWeiMaLayout;
	private ListView newFriendListView;
	/**
	 * Full request list from the last load; getRequestFriends replaces the reference rather than
	 * filling it, and the text filter reads it as the unfiltered source.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Built on the empty list so the list view has an adapter before the first response; later
	 * loads and filters install a new adapter instead of notifying this one.
	 */
	private NewFriendsAdapter adapter = new NewFriendsAdapter(friendList);
	private ContactNotificationMessage contactNotificationMessage;

	//接收到消息的接收器
	private ReceiveMessageBroadcastReciver mBroadcastReciver;
	/**
	 * Readable address built in getLocation and passed on with the nearby-people results; it stays
	 * null until a location fix arrives.
	 */
	private String address;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and initViews, since both look their views up in
        // it.
        setContentView(R.layout.new_friends_layout);
        mContext = this;
        // Registers for location results from the start; the near-by entry registers again before
        // each location request.
        App.getInstance().setYDTLocationListener(this);
        initTitle();
        initViews();
        registerReceiver();//注册广播接收器，收到相关广播时刷新好友请求列表
        // The first load starts after the receiver is registered, so a request broadcast that
        // arrives meanwhile still triggers a reload.
        getRequestFriends();
    }

	/**
	 * Listens for a received-message action, the contacts delete-friend action and an
	 * agree-request action, which all lead to the same reload. The receiver is created once and
	 * reused if this runs again, and onDestroy unregisters it.
	 */
	public void registerReceiver() {

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_demo_receive_message");
        intentFilter.addAction(ContactsFragment.DELETE_FRIEND_ACTION);
        intentFilter.addAction("action_demo_agree_request");

        if(mBroadcastReciver == null){
            mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        }
        registerReceiver(mBroadcastReciver, intentFilter);
    }

	/**
	 * Sets up the shared title bar: back button and a white 18sp title shown, left text and right
	 * button hidden. Only the back button id has a case in onClick, so clicks on the other two
	 * reach the default case.
	 */
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("新的朋友");
		rightButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void initViews(){
		newFriendListView = (ListView) findViewById(R.id.new_friend_list);
		searchEdit=(EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		// Only the keyboard search action is handled: it hides the keyboard, then searches when
		// the trimmed text is not empty, or shows a prompt; true consumes the action, and false
		// leaves other actions to default handling.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			   if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
					}
					if(searchEdit.getText()!=null&&!searchEdit.getText().toString().trim().equals("")){
						// The untrimmed text is sent, so input such as " abc " reaches the server
						// with its spaces.
						getFriendBySearchContent(searchEdit.getText().toString());
					}else {
						ToastUtil.showS(mContext, "请输入查询条件");
					}
				    return true;
				}
				return false;
			}
		});
		//搜索通过内容
		View headView = LayoutInflater.from(mContext).inflate(R.layout.new_friend_header_layout, null);
		searchByContentLayout = (LinearLayout) headView.findViewById(R.id.find_friend_layout);
		//通过手机通讯录添加好友
		addMobileContactsLayout = (LinearLayout) headView.findViewById(R.id.add_friend_with_mobile_contacts_layout);
		//通过附近的人添加好友
		searchNearByLayout = (LinearLayout) headView.findViewById(R.id.search_near_by_layout);
		//扫二维码加好友
		scanErWeiMaLayout = (LinearLayout) headView.findViewById(R.id.scan_erweima_layout);

		searchByContentLayout.setOnClickListener(this);
		addMobileContactsLayout.setOnClickListener(this);
		searchNearByLayout.setOnClickListener(this);
		scanErWeiMaLayout.setOnClickListener(this);

		// Adding the header before setAdapter keeps this working on older platform versions, which
		// reject a header added afterwards; list positions then count the header as position 0.
		newFriendListView.addHeaderView(headView);
		newFriendListView.setAdapter(adapter);
		newFriendListView.setOnItemClickListener(this);
	}

	/**
	 * Fetches the pending friend requests. On code 200 with a body the parsed list replaces
	 * friendList and a new adapter is set; 200 without a body keeps the current rows, 401, 403 and
	 * 404 show a toast, other codes do nothing, and a parse error is only printed. A transport
	 * failure shows a toast.
	 */
	private void getRequestFriends(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.chatapp.example:8080/api/social/friend/getFriendRequestList",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					// The outcome is the code field of the JSON body, not the HTTP status.
					int retCode = obj.getInt("code");
					if(retCode==401){
						ToastUtil.showS(mContext, "没有操作权限");
					}else if(retCode==403){
						ToastUtil.showS(mContext, "访问被禁止");
					}else if(retCode==404){
						ToastUtil.showS(mContext, "无法网络服务");
					}else if(retCode==200){
						if(obj.has("body")){
							// Reassigning the field means the text filter works on this newest
							// list from now on.
							friendList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Friend.class);
							adapter = new NewFriendsAdapter(friendList);
							newFriendListView.setAdapter(adapter);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "请求失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Header entries open their screens directly; the near-by entry instead starts a location
		// request whose result arrives in getLocation.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.find_friend_layout://通过关键字查询找朋友
			startActivity(new Intent(this, FindStrangerActivity.class));
			break;
		case R.id.add_friend_with_mobile_contacts_layout://通过手机通讯录添加好友
			startActivity(new Intent(this, MobileContactsActivity.class));
			break;
		case R.id.search_near_by_layout://搜索附近的人
			// Sets this activity as the listener again before starting, so the fix is delivered to
			// getLocation here and leads to getFriendsByLocation.
			App.getInstance().setYDTLocationListener(this);
        	App.getInstance().startGetCurrentLocation(this);
			break;
		case R.id.scan_erweima_layout://扫一扫
			startActivity(new Intent(this, CaptureActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	* 监听输入框改变数据
	* **/
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Compiles the whole current text as a regular expression and keeps the rows of friendList
	 * whose filter key contains a match; for text "an", a key "zhang" matches through find. The
	 * result goes into a new adapter, and friendList itself is not changed.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String aa=s.toString();
		Pattern p=Pattern.compile(aa);

		List<Friend> we=new ArrayList<Friend>();
		for (int i = 0; i < friendList.size(); i++) {
			Friend pp=friendList.get(i);
			Matcher matcher = p.matcher(pp.getFilterKey());
			if(matcher.find()){
				we.add(pp);
			}
		}
		adapter = new NewFriendsAdapter(we);
		newFriendListView.setAdapter(adapter);
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the text restores the full list, replacing whatever adapter onTextChanged
		// installed for the same edit.
		if(TextUtils.isEmpty(s)){
			adapter = new NewFriendsAdapter(friendList);
			newFriendListView.setAdapter(adapter);
		}
	}
	/**
	 * listviewItemClick事件
	 **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// Reading through the parent rather than friendList accounts for the header at position 0
		// and for whichever filtered adapter is installed.
		Friend friend = (Friend) parent.getItemAtPosition(position);
		// When checkUserState reports false the login screen opens instead; otherwise the profile
		// screen gets the Friend and a fromSearch flag of true.
		if(!checkUserState()){
			Intent intent = new Intent(context,LoginActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("friend", friend);
			intent.putExtra("fromSearch",true);
			startActivity(intent);
		}
	}

	/**
	 * A null fix shows a toast about permission and network. Otherwise the address joins province,
	 * city, district and street with no separator, so parts A, B, C and D give ABCD, and the
	 * nearby search runs with sex -1 and no last id, so neither filter is sent.
	 */
	@Override
	public void getLocation(BDLocation location) {
		if(location!=null){
			String city = location.getCity();
			String province = location.getProvince();
			String district = location.getDistrict();
			String street = location.getStreet();
			address = province+city+district+street;
			getFriendsByLocation(location.getLongitude(), location.getLatitude(), -1, null);

	     }else{
	    	ToastUtil.showS(mContext, "定位失败，请检查是否赋予定位权限以及网络连接情况后再试");
	     }
	}

	//接收消息监听器
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
		/**
		 * Each of the three registered actions reloads the request list; the received-message
		 * action also keeps its parcelable extra in contactNotificationMessage first.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("action_demo_receive_message")) {
				contactNotificationMessage = intent.getParcelableExtra("rongCloud");
				getRequestFriends();
			}else if(action.equals(ContactsFragment.DELETE_FRIEND_ACTION)){//刷新好友列表
				getRequestFriends();
			}else if(action.equals("action_demo_agree_request")){
				getRequestFriends();
			}
		}
	}

	//请求加好友
	private void addFriend(String friendId,final Button textView){
		// Sends a friend request to friendId with a message built from the current nickname. Code
		// 200 shows a toast and sets the given button to the waiting text; 10402, 403 and 404 show
		// toasts, and other codes do nothing. Only the button text changes; the Friend's status
		// value in the list stays as it was until the next reload.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		params.addQueryStringParameter("message", AppConstants.USERINFO.getNickName()+"请求添加您为好友");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.chatapp.example:8080/api/social/friend/create",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if(retCode==10402){
						ToastUtil.showS(mContext, "已经是好友了");
					}else if(retCode==403){
						ToastUtil.showS(mContext, "访问被禁止");
					}else if(retCode==404){
						ToastUtil.showS(mContext, "无法网络服务");
					}else if(retCode==200){
						ToastUtil.showS(mContext, "请求成功，请等待对方同意");
						textView.setText("等待验证");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	//接受别人的加好友请求
	private void AcceptRequestAddFriend(final String friendId,final LinearLayout acceptRejecLayout,final Button textView){
		// Accepts the request from friendId. Code 200 hides the accept and reject pair and shows
		// the other button with the added text; 10403 and 403 show toasts. 10404 means the request
		// expired: a dialog offers to send a new request, and only the button at position 0 hides
		// the pair, shows the button and calls addFriend with it.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://social.chatapp.example:8080/api/social/friend/accept",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if(retCode==10403){
						ToastUtil.showS(mContext, "好友请求不存在");
					}else if(retCode==403){
						ToastUtil.showS(mContext, "访问被禁止");
					}else if(retCode==10404){
						AlertView mAlertView = new AlertView(null, "好友请求已过期，请主动加对方", "取消", new String[]{"确定"}, null, NewFriendActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o,int position) {
								switch (position) {
									case 0:
										acceptRejecLayout.setVisibility(View.GONE);
										textView.setVisibility(View.VISIBLE);
										//调用添加好友接口
										addFriend(friendId, textView);
										break;
									default:
										break;
								}
							}
						});
						mAlertView.show();
					}else if(retCode==200){
						ToastUtil.showS(mContext, "对方成功添加您为好友");
						textView.setText("已添加");
						acceptRejecLayout.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	//拒绝别人的加好友请求
	private void rejecRequestAddFriend(String friendId,final LinearLayout acceptRejecLayout,String message,final Button textView){
		// Rejects the request from friendId, adding the reason only when it is not empty, so an
		// empty reason sends no message parameter. Code 200 swaps the button pair for the other
		// button showing the rejected text; 10403 and 10404 show toasts, and other codes do
		// nothing.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		if(!TextUtils.isEmpty(message)){
			params.addQueryStringParameter("message", message);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://social.chatapp.example:8080/api/social/friend/reject",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if(retCode==10403){
						ToastUtil.showS(mContext, "好友请求不存在");
					}else if(retCode==10404){
						ToastUtil.showS(mContext, "好友请求已过期");
					}else if(retCode==200){
						ToastUtil.showS(mContext, "已拒绝对方申请");
						textView.setText("已拒绝");
						acceptRejecLayout.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 * 通过关键字搜索人
	 **/
	private void getFriendBySearchContent(final String content){
		// Searches users by the typed content. With code 200 and a non-empty body list it opens
		// the result screen with the list, both ids, the content and isnear false; an empty list
		// or a missing body shows a no-results toast, and 10403, 403 and 10404 show toasts.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("content", content);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.chatapp.example:8080/api/social/user/getBySearchContent",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if(retCode==10403){
						ToastUtil.showS(mContext, "好友请求不存在");
					}else if(retCode==403){
						ToastUtil.showS(mContext, "访问被禁止");
					}else if(retCode==10404){
						ToastUtil.showS(mContext, "好友请求超时");
					}else if(retCode==200){
						if(obj.has("body")){
							// This local list shadows the field, so search results never replace
							// the friend requests shown here.
							List<Friend> friendList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Friend.class);
							if(friendList!=null&&friendList.size()!=0){
								Intent intent = new Intent(NewFriendActivity.this, SearchFriendResultActivity.class);
								intent.putExtra("friends", (Serializable)friendList);
								intent.putExtra("tokenId", AppConstants.TOKENINFO.getTokenId());
								intent.putExtra("userId", AppConstants.TOKENINFO.getUserId());
								intent.putExtra("content", content);
								intent.putExtra("isnear", false);
								startActivity(intent);
							}else {
								ToastUtil.showS(mContext, "没有搜索结果");
							}
						}else {
							ToastUtil.showS(mContext, "没有搜索结果");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}


	/**
	 * 附近的人
	 **/
	private void getFriendsByLocation(final double longitude, final double latitude, final int sex, String lastUserId){
		// Searches users near the given coordinates. sex is sent only when it is 0 or 1, so the -1
		// from getLocation sends no filter, and lastId is sent only when non-null.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("longitude", ""+longitude);
		params.addQueryStringParameter("latitude", ""+latitude);
		if(sex==0||sex==1){
			params.addQueryStringParameter("sex", ""+sex);
		}
		if(lastUserId!=null){
			params.addQueryStringParameter("lastId", lastUserId);
		}

		// Both callbacks call stopProcess first, so the progress closes on success, on failure and
		// before any parse error.
		showProcess();

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.chatapp.example:8080/api/social/user/getUserByLocation",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if(retCode==401){
						ToastUtil.showS(mContext, "无权访问");
					}else if(retCode==403){
						ToastUtil.showS(mContext, "访问被禁止");
					}else if(retCode==404){
						ToastUtil.showS(mContext, "未找到");
					}else if(retCode==200){
						if(obj.has("body")){
							// As in the keyword search, this local list leaves the request list
							// field untouched.
							List<Friend> friendList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Friend.class);
							if(friendList!=null&&friendList.size()!=0){
								Intent intent = new Intent(NewFriendActivity.this, SearchFriendResultActivity.class);
								intent.putExtra("friends", (Serializable)friendList);
								intent.putExtra("tokenId", AppConstants.TOKENINFO.getTokenId());
								intent.putExtra("userId", AppConstants.TOKENINFO.getUserId());
								intent.putExtra("longitude",""+longitude);
								intent.putExtra("latitude",""+latitude);
								// The sex extra is the text of the argument even when no filter
								// was sent, so -1 becomes the text -1.
								intent.putExtra("sex",""+sex);
								intent.putExtra("isnear", true);
								// address is the field set in getLocation just before this request
								// was made.
								intent.putExtra("address", address);
								startActivity(intent);
							}else {
								ToastUtil.showS(mContext, "没有找到附近的人");
							}
						}else {
							ToastUtil.showS(mContext, "没有找到附近的人");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 * Serves whichever list it was built with, the full friendList or a filtered copy; it is never
	 * told of changes, because each reload or filter installs a new instance.
	 */
	class NewFriendsAdapter extends BaseAdapter{

		private List<Friend> fList;

		public NewFriendsAdapter(List<Friend> list){
			this.fList = list;
		}

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids shift whenever a different list is
			// installed.
			return position;
		}

		/**
		 * Reuses convertView when one is given but looks up every child view on each call, then
		 * resets the row's text, images, visibility and listeners from the Friend at this
		 * position. When getFriend returns null the row is returned as inflated or reused, without
		 * changes.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_friends_list_item_layout, null);
			}
			CircleImageView friendIcon = (CircleImageView) convertView.findViewById(R.id.new_friend_icon);
			TextView friendName = (TextView) convertView.findViewById(R.id.friend_name);
			TextView schoolName = (TextView) convertView.findViewById(R.id.friend_school_name);
			ImageView sex_image = (ImageView) convertView.findViewById(R.id.sex_image);
			TextView zhiyeText = (TextView) convertView.findViewById(R.id.zhiye_text);
			TextView dividerText = (TextView) convertView.findViewById(R.id.devider_text);
			TextView ageText = (TextView) convertView.findViewById(R.id.age_text);
			final ImageView renzhengImg = (ImageView) convertView.findViewById(R.id.renzheng_image);
			final LinearLayout acceptRejecLayout = (LinearLayout) convertView.findViewById(R.id.accept_reject_layout);
			Button acctepButton = (Button)convertView.findViewById(R.id.accept_button);
			Button rejecButton = (Button) convertView.findViewById(R.id.rejec_button);
			final Button otherButton = (Button) convertView.findViewById(R.id.add_or_yaoqing_button);

			final User friend = fList.get(position).getFriend();

			if(friend!=null){
				/** 设置头像 */
				String profileUrl = friend.getSmallPortrait();
				// A null portrait URL loads the bundled default head image through the image
				// loader's drawable scheme.
				if (profileUrl != null) {
					ImageLoader.getInstance().displayImage(profileUrl, friendIcon, App.getImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://"+R.drawable.headsculpture,friendIcon);
				}
				String friendNameValue = friend.getNickName();
				friendNameValue = friendNameValue == null ? "" : friendNameValue;
				friendName.setText(friendNameValue);
				//collegeId为空时用空串，避免异常
				String collegaId = friend.getCollegeId()==null?"":friend.getCollegeId();
				// An empty id shows the unknown-school text, otherwise the name comes from
				// SelectCollegeActivity; the part after the two spaces is the province, or the
				// unknown text when it is null.
				String schoolNameValue = (collegaId).length() == 0 ? "未知学校" : SelectCollegeActivity.getCollegeNameById(mContext,collegaId);
				String zhuanye = friend.getProvince()==null?"未知":friend.getProvince();
				schoolName.setText(schoolNameValue + "  " + zhuanye);

				String birthday = friend.getBirthday();
				// The divider is shown only with a non-empty birthday; otherwise the age text
				// becomes a single space.
				if(birthday!=null&&!"".equals(birthday)){
					dividerText.setVisibility(View.VISIBLE);
					ageText.setText(getAgeByBirthday(birthday)+"");
				}else {
					ageText.setText(" ");
				}
				// A null user type becomes 0, which matches no case, so the label text and colour
				// are left as they were.
				int userType = friend.getUserType()==null?0:friend.getUserType();
				switch (userType) {
				case 1:
					zhiyeText.setText("学生");
					zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
					break;
				case 2:
					zhiyeText.setText("教工");
					zhiyeText.setTextColor(Color.parseColor("#e56e61"));
					break;
				case 3:
					zhiyeText.setText("校友");
					zhiyeText.setTextColor(Color.parseColor("#54d5da"));
					break;

				default:
					break;
				}
				// A null sex becomes 2, which matches no case, so the sex icon is left as it was.
				int sex = friend.getSex()==null?2:friend.getSex();
				switch (sex) {
				case 0:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
					break;
				case 1:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
					break;
				default:
					break;
				}
				int state = friend.getAuthStatus()==null?0:friend.getAuthStatus();
				// Only auth status 3 shows the badge; every other value, null included, clears the
				// image.
				if (state==3) {
					renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				} else {
					renzhengImg.setImageDrawable(null);
				}
				//status:0=没有添加，1=已添加，2=需我添加，3=等待验证,6=我拒绝了,7=被拒绝了
				switch (fList.get(position).isStatus()) {
				case 0:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("添加好友");
					otherButton.setTextColor(Color.parseColor("#d2d2d2"));
					otherButton.setBackgroundResource(R.drawable.text_bg_gray);
					break;
				case 1:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("已添加");
					otherButton.setTextColor(Color.parseColor("#d2d2d2"));
					otherButton.setBackgroundResource(R.drawable.text_bg_gray);
					break;
				// Status 2 is the only one that shows the accept and reject pair; otherButton is
				// passed to both handlers so a reply can show its outcome on it.
				case 2:
					acceptRejecLayout.setVisibility(View.VISIBLE);
					otherButton.setVisibility(View.GONE);
					acctepButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AcceptRequestAddFriend(friend.getId(), acceptRejecLayout, otherButton);
						}
					});
					rejecButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The reject call runs only from the dialog's callback, with the
							// entered reason as msg.
							SimpleInputDialog(context, "拒绝好友", "请输入拒绝理由！", "未输入拒绝理由", new OnDialogClick() {
								@Override
								public void onClick(String msg) {
									rejecRequestAddFriend(friend.getId(), acceptRejecLayout,msg, otherButton);
								}
							}, -1);

						}
					});
					break;
				case 3:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("等待验证");
					otherButton.setTextColor(Color.parseColor("#5599e5"));
					otherButton.setBackgroundResource(R.drawable.blue_text_bg);
					break;
				case 6:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("已拒绝");
					otherButton.setTextColor(Color.parseColor("#5599e5"));
					otherButton.setBackgroundResource(R.drawable.blue_text_bg);
					break;
				case 7:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("被拒绝");
					otherButton.setTextColor(Color.parseColor("#5599e5"));
					otherButton.setBackgroundResource(R.drawable.blue_text_bg);
					break;

				default:
					break;
				}
				// The status is read again at click time, so the value in fList then decides the
				// action. Status 2 has no case because the button is hidden for it; 0 sends a
				// request at once while 7 asks for confirmation first.
				otherButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (fList.get(position).isStatus()) {
						case 0:
							//调用添加好友接口
							addFriend(friend.getId(), otherButton);
							break;
						case 1:
							ToastUtil.showS(mContext, "已经是好友了");
							break;
						case 3:
							ToastUtil.showS(mContext, "请耐心等待对方验证");
							break;
						case 6:
							ToastUtil.showS(mContext, "你已经拒绝对方申请");
							break;
						case 7:
							AlertView mAlertView = new AlertView("申请加好友", "确定要重新申请加对方为好友吗？", "放弃", new String[]{"确定"}, null, NewFriendActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o,int position) {
									switch (position) {
										case 0:
											//调用添加好友接口
											addFriend(friend.getId(), otherButton);
											break;

										default:
											break;
									}
								}
							});
							mAlertView.show();
							break;

						default:
							break;
						}
					}
				});
			}
			return convertView;
		}
	}
	/**
	 * Unregisters the receiver registered in onCreate; the null check skips the call when no
	 * receiver was created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadcastReciver!=null) {
			unregisterReceiver(mBroadcastReciver);
		}
	}

}

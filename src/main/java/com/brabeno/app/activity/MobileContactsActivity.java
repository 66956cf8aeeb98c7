/*
 * Collects the device phone book and SIM card entries into one list of Friend objects, sorts them
 * by search key, and sends their numbers to a server that reports which ones are already friends,
 * registered users or unregistered. onCreate reads the phone book, then reads the SIM either
 * directly or after a runtime permission grant. Each path ends by building the comma-joined number
 * string in phone and calling PiPeiContacts. That call's callback fills the three category lists
 * and installs mCategoryAdapter on the list view. Search text runs FriendFilter, whose results are
 * re-matched the same way, and a broadcast receiver records the selection that the invite button
 * turns into an SMS.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.CategoryAdapter;
import com.brabeno.app.adapter.FriendListAdapter;
import com.brabeno.app.adapter.MobileBaseContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PinyinFilterList;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own search Filter, but getFilter returns mFilter, which is assigned only after a
 * contact load finishes in onCreate, onRequestPermissionsResult or onTextChanged.
 */
public class MobileContactsActivity extends Activity implements SwitchGroup.ItemHander,OnClickListener, TextWatcher, FriendListAdapter.OnFilterFinished, AdapterView.OnItemClickListener, Filterable {

	private Context mContext;
	/**
	 * Phone book rows followed by SIM rows; sortFriends and updateCollection replace this
	 * reference with a new list rather than refilling it.
	 */
	private List<Friend> contacts = new ArrayList<Friend>();
	/**
	 * Each number is followed by a comma, including the last, e.g. "111,222,"; only onTextChanged
	 * empties it before appending again.
	 */
	private StringBuffer phone = new StringBuffer();
	private CheckedReceiver checkedReceiver;
	MobileBaseContactsAdapter yijiaFriendAdapter;
	MobileBaseContactsAdapter zhuceFriendAdapter;
	MobileBaseContactsAdapter weizhuceFriendAdapter;
	private ListView mListView;
	private EditText searchEdit;
	private FriendFilter mFilter;
	/**
	 * The three category lists hold the same Friend instances as contacts; PiPeiContacts clears
	 * all three before each request.
	 */
	private List<Friend> yijiaFriends = new ArrayList<Friend>();
	private List<Friend> zhuceFriend = new ArrayList<Friend>();
	private List<Friend> weizhuceFriend = new ArrayList<Friend>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_contacts_layout);
		mContext = this;

		yijiaFriendAdapter = new MobileBaseContactsAdapter(mContext, yijiaFriends);
		zhuceFriendAdapter = new MobileBaseContactsAdapter(mContext, zhuceFriend);
		weizhuceFriendAdapter = new MobileBaseContactsAdapter(mContext, weizhuceFriend);
		// The counts baked into these titles are taken while the lists are still empty;
		// getTitleView recomputes the header text from the live lists instead.
		mCategoryAdapter.addCategory("已加为好友 "+yijiaFriends.size()+"人", yijiaFriendAdapter);
		mCategoryAdapter.addCategory("已注册用户 "+zhuceFriend.size()+"人", zhuceFriendAdapter);
		mCategoryAdapter.addCategory("未注册用户"+weizhuceFriend.size()+"人", weizhuceFriendAdapter);

		initTitle();
		initViews();
		// Registered before loading so selection broadcasts from the list rows reach
		// CheckedReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ydt.check.friend");
		checkedReceiver = new CheckedReceiver();
		this.registerReceiver(checkedReceiver,filter);
		// Runs on every API level with no permission check; SIM entries read later are appended to
		// the same contacts list.
		getMobileContacts();

		// On API 23 and above, matching waits until READ_PHONE_STATE is confirmed both as a
		// runtime grant and through AppOps; when either check fails, onRequestPermissionsResult
		// does the matching for request code 1001.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 检查该权限是否已经获取
			int hasReadPhoneStatePermission = this.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
			// 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
			if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
				// 如果没有授予该权限，就去提示用户请求
				requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},1001);
			}else{
				// 再通过 AppOps 确认权限实际可用
				AppOpsManager appOps = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
				// 0 is AppOpsManager.MODE_ALLOWED; any other mode requests the permission again.
				int check = appOps.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE, Process.myUid(), this.getPackageName());
				if (check != 0) {
					requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},1001);
				} else {
					// The finally block means a failing SIM read is only printed, and matching
					// still runs on the phone book entries already collected.
					try {
						getSIMContacts();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {

						if(contacts.size()>0){
							// Sorting comes before the string is built, so numbers are sent in
							// sorted order.
							contacts = sortFriends(contacts);
							for(int i = 0;i<contacts.size();i++){
								phone.append(contacts.get(i).getFriend().getPhone().trim()).append(",");
							}
							PiPeiContacts(phone.toString());
						}else{
							ToastUtil.showS(mContext,"通讯录为空，无法匹配");
						}
						mFilter = new FriendFilter(contacts);
					}
				}
			}
		}else{
			// Below API 23 the permission is granted at install, so the SIM is read directly.
			try {
				getSIMContacts();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if(contacts.size()>0){
					contacts = sortFriends(contacts);
					for(int i = 0;i<contacts.size();i++){
						phone.append(contacts.get(i).getFriend().getPhone().trim()).append(",");
					}
					PiPeiContacts(phone.toString());
				}else{
					ToastUtil.showS(mContext,"通讯录为空，无法匹配");
				}
				mFilter = new FriendFilter(contacts);
			}
		}

	}

	private TextView bottom_checked_friend_nameText;
	private TextView bottom_checked_friend_countText;
	private List<Friend> checkedFriend;
	private Button yaoqingButton;
	private void initViews(){
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		mListView = (ListView) findViewById(R.id.de_ui_friend_list);
		mListView.setFastScrollEnabled(false);
		mListView.setOnItemClickListener(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);

		bottom_checked_friend_nameText = (TextView) findViewById(R.id.yaoqing_top_text);
		bottom_checked_friend_countText = (TextView) findViewById(R.id.yaoqing_bottom_text);
		yaoqingButton = (Button) findViewById(R.id.yaoqing_button_bottom);
		yaoqingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// checkedFriend is filled only by CheckedReceiver, so nothing can be sent until a
				// selection broadcast has arrived.
				if(checkedFriend == null || checkedFriend.size()<=0){
					ToastUtil.showS(mContext,"请选择邀请人");
					return;
				}
				// Numbers are joined with ';' and no trailing separator, e.g. three picks give
				// "a;b;c", which becomes the SMS composer's address extra.
				StringBuffer buffer = new StringBuffer();
				for (int i = 0;i<checkedFriend.size();i++){
					if(i==checkedFriend.size()-1){
						buffer.append(checkedFriend.get(i).getFriend().getPhone());
					}else{
						buffer.append(checkedFriend.get(i).getFriend().getPhone()+";");
					}
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("address", buffer.toString());
				intent.putExtra("sms_body", "邀请你加入优圈，体验不一样的掌上大学。下载地址：http://www.app.example:8080/api/download");
				intent.setType("vnd.android-dir/mms-sms");
				startActivity(intent);
			}
		});
	}


	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.left_button);

		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		leftBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("手机联系人");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(22);

		leftBtn.setOnClickListener(this);

		ImageButton rightBtn = (ImageButton) findViewById(R.id.right_button);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);

	}


	/**
	 * The index constants below depend on this column order.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME,
		Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	/**
	 * 得到手机通讯录联系人信息
	 */
	private void getMobileContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		// Queries every phone row with no selection and no sort order, so each number of a
		// multi-number contact becomes its own Friend.
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null,
			null, null);

		if (phoneCursor != null) {

			while (phoneCursor.moveToNext()) {

				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				// Strips spaces and hyphens, e.g. "138 0013-8000" becomes "13800138000"; other
				// characters such as '+' or parentheses are kept.
				if (phoneNumber.contains(" ")) {
					phoneNumber = phoneNumber.replaceAll(" ", "");
				}
				if (phoneNumber.contains("-")) {
					phoneNumber = phoneNumber.replaceAll("-", "");
				}

				String contactName = phoneCursor
					.getString(PHONES_DISPLAY_NAME_INDEX);
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				if(photoid > 0 ) {
					Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
					BitmapFactory.decodeStream(input);
				}
				else {
					BitmapFactory.decodeResource(getResources(), R.drawable.rc_default_portrait);
				}
				Friend friend = new Friend();
				// Status 9 marks a local entry; PiPeiContacts overwrites it only for numbers the
				// server returns with status 1, 0 or 3.
				friend.setStatus(9);
				friend.setAlias(contactName);
				User user = new User();
				user.setNickName(contactName);
				user.setPhone(phoneNumber);
				friend.setFriend(user);
				contacts.add(friend);
			}

			phoneCursor.close();
		}
	}

	/**
	 * 得到手机SIM卡联系人人信息
	 */
	private void getSIMContacts() {
		ContentResolver resolver = mContext.getContentResolver();

		// SIM phone book provider, queried with the same projection; only the name and number
		// columns are read from it.
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);

		// A null cursor leaves contacts unchanged.
		if(phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				if(phoneNumber.contains(" ")){
					phoneNumber = phoneNumber.replaceAll(" ", "");
				}
				if(phoneNumber.contains("-")){
					phoneNumber = phoneNumber.replaceAll("-", "");
				}
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				Friend friend = new Friend();
				friend.setAlias(contactName);
				friend.setStatus(9);
				User user = new User();
				user.setNickName(contactName);
				user.setPhone(phoneNumber);
				friend.setFriend(user);
				contacts.add(friend);
			}

			phoneCursor.close();
		}
	}




	private void PiPeiContacts(String phones) {
		yijiaFriends.clear();
		zhuceFriend.clear();
		weizhuceFriend.clear();


		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("contact", phones);


		HttpUtils http = HttpTools.getHttpUtils();
		// The request is asynchronous: this method returns at once, and the lists and adapter
		// change later inside onSuccess.
		http.send(HttpRequest.HttpMethod.POST, "http://social.app.example:8080/api/social/friend/getFriendByContactList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {

					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					// Only code 200 fills the lists; 401, 403 and 404 show a toast, and any other
					// code leaves the three cleared lists empty without a message.
					if (retCode == 401) {
						ToastUtil.showS(mContext, "没有操作权限");
					} else if (retCode == 403) {
						ToastUtil.showS(mContext, "访问被禁止");
					} else if (retCode == 404) {
						ToastUtil.showS(mContext, "无法网络服务");
					} else if (retCode == 200) {
						String body = obj.getString("body");
						List<Friend> mFriendList = JSONBuilder.getBuilder().jsonToObjects(body, Friend.class);
						if(mFriendList!=null && mFriendList.size()>0) {
							// For each contact, the server list is scanned by trimmed phone
							// equality. Example: with server entries [X(status 1), Y(status 0)], a
							// contact with X's number goes to the friends list at j=0; a contact
							// matching neither reaches j=1, the last index, in the else branch and
							// goes to the unregistered list. A contact whose number matches the
							// last entry never takes the else branch, so if that entry's status is
							// not 1, 0 or 3, the contact lands in no list.
							for (int i = 0; i < contacts.size(); i++) {
								Friend contact = contacts.get(i);
								for (int j = 0; j < mFriendList.size(); j++) {
									Friend friend = mFriendList.get(j);
									if (contact.getFriend().getPhone().trim().equals(friend.getFriend().getPhone().trim())) {
										if (friend.isStatus() == 1) {
											contact.setStatus(friend.isStatus());
											// The contact takes the server's User object, so the
											// row then shows server data instead of the phone book
											// name.
											contact.setFriend(friend.getFriend());
											if(!yijiaFriends.contains(contact)) {
												yijiaFriends.add(contact);
												break;
											}
										} else if (friend.isStatus() == 0 || friend.isStatus() == 3){
											contact.setStatus(friend.isStatus());
											contact.setFriend(friend.getFriend());
											if(!zhuceFriend.contains(contact)) {
												zhuceFriend.add(contact);
												break;
											}
										}
									}else{

										if(j==mFriendList.size()-1) {
											if(!weizhuceFriend.contains(contact)) {
												weizhuceFriend.add(contact);
											}
											break;
										}
									}


								}
							}
							// Re-setting the adapter after updating the data makes the section
							// headers redraw with the new counts.
							yijiaFriendAdapter.setData(yijiaFriends);
							zhuceFriendAdapter.setData(zhuceFriend);
							weizhuceFriendAdapter.setData(weizhuceFriend);
							mListView.setAdapter(mCategoryAdapter);

						}else{
							// An empty or unparseable-to-list body puts every contact in the
							// unregistered list; contains skips entries already present by equals.
							for (Friend friend:contacts) {
								if(!weizhuceFriend.contains(friend)){
									weizhuceFriend.add(friend);
								}
							}
							yijiaFriendAdapter.setData(yijiaFriends);
							zhuceFriendAdapter.setData(zhuceFriend);
							weizhuceFriendAdapter.setData(weizhuceFriend);
							mListView.setAdapter(mCategoryAdapter);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext, "出现未知错误");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "匹配失败");
			}

		});
	}

	/**
	 * 排序
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {

		// Groups friends by the one-character string of getSearchKey, then emits the groups in the
		// order of this resource array. Keys not found in the array are left out of the result,
		// and friends within a group keep their input order.
		String[] searchLetters = getResources().getStringArray(R.array.de_search_letters);
		HashMap<String, ArrayList<Friend>> userMap = new HashMap<>();
		ArrayList<Friend> friendsArrayList = new ArrayList<>();
		String c;
		ArrayList<Friend> friendList;
		for (Friend friend : friends) {
			c = new String(new char[] { friend.getSearchKey() });

			if (userMap.containsKey(c)) {
				friendList = userMap.get(c);
				friendList.add(friend);

			} else {
				friendList = new ArrayList<Friend>();
				friendList.add(friend);
				userMap.put(c, friendList);
			}
		}

		for (int i = 0; i < searchLetters.length; i++) {
			c = searchLetters[i];

			friendList = userMap.get(c);
			if (friendList != null) {
				friendsArrayList.addAll(friendList);
			}
		}
		return friendsArrayList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		}
	}




	@Override
	public void onFilterFinished() {
		if (contacts != null && contacts.size() == 0) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Non-empty text filters the current data; empty text rebuilds everything from scratch by
	 * clearing contacts and phone, re-reading both sources, sorting and matching again.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// The filter's result arrives in FriendFilter.publishResults, which passes it on to
			// updateCollection.
			mFilter.filter(s);
		} else {
			contacts.clear();
			phone.replace(0,phone.length(),"");
			getMobileContacts();
			getSIMContacts();
			if(contacts.size()>0){
				contacts = sortFriends(contacts);
				for(int i = 0;i<contacts.size();i++){
					phone.append(contacts.get(i).getFriend().getPhone().trim()).append(",");
				}
				PiPeiContacts(phone.toString());
			}else{
				ToastUtil.showS(mContext,"通讯录为空，无法匹配");
			}
			// A new filter is needed because sortFriends returned a new list that the old filter
			// does not hold.
			mFilter = new FriendFilter(contacts);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	class FriendFilter extends PinyinFilterList<Friend> {

		public FriendFilter(List<Friend> dataList) {
			super(dataList);
		}

		@Override
		protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
			// A null result is treated as empty, which leads to the "no results" toast in
			// updateCollection.
			List<Friend> friends = (List<Friend>) results.values;
			if (friends == null)
				friends = new ArrayList<>();
			// Maps each search key to its group index, so groups follow first appearance: keys Z,
			// A, Z give [[Z1, Z2], [A]].
			HashMap<Integer, Integer> hashMap = new HashMap<>();
			List<List<Friend>> result = new ArrayList<>();
			for (Friend friend : friends) {
				int key = friend.getSearchKey();
				if (hashMap.containsKey(key)) {
					int position = hashMap.get(key);
					if (position <= result.size() - 1) {
						result.get(position).add(friend);
					}
				} else {
					result.add(new ArrayList<Friend>());
					int length = result.size() - 1;
					result.get(length).add(friend);
					hashMap.put(key, length);
				}
			}
			updateCollection(result);
		}
	}

	/**
	 * Flattens the groups into a new contacts list and re-matches it. The local buffer shadows the
	 * phone field, so the full number string stays untouched. The filter keeps its original list,
	 * so the next search still covers all contacts.
	 */
	private void updateCollection(List<List<Friend>> result) {
		StringBuffer phone = new StringBuffer();
		if (result.size() > 0) {
			contacts = new ArrayList<Friend>();
			for (int i = 0; i < result.size(); i++) {
				List<Friend> friends = result.get(i);
				for (int j = 0; j < friends.size(); j++) {
					contacts.add(friends.get(j));
				}
			}
			for(int i = 0;i<contacts.size();i++){
				phone.append(contacts.get(i).getFriend().getPhone().trim()).append(",");
			}
			PiPeiContacts(phone.toString());
		} else {
			// On an empty result, contacts and the displayed categories keep their previous
			// contents.
			ToastUtil.showS(mContext, "未找到结果 ");
		}

	}



	class CheckedReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.ydt.check.friend")){
				// The "checked" extra carries the whole current selection, which replaces any
				// earlier one.
				checkedFriend = (List<Friend>) intent.getSerializableExtra("checked");
				StringBuffer buffer = new StringBuffer("您选中了");
				if(checkedFriend.size()>0){
					for(int i = 0;i<checkedFriend.size();i++) {

						// Stops only when the text is exactly 15 characters before the next name.
						// With the 4-character prefix and 3-character entries (a two-character
						// name plus separator), the lengths go 4, 7, 10, 13, 16, so that sequence
						// never triggers the stop.
						if(buffer.toString().length()==15){
							buffer.append("等");
							break;
						}
						if (i == checkedFriend.size() - 1) {
							buffer.append(checkedFriend.get(i).getFriend().getNickName());
						} else {
							buffer.append(checkedFriend.get(i).getFriend().getNickName() + "、");
						}
					}
					bottom_checked_friend_nameText.setText(buffer.toString());
					// The limit of 20 appears only in this text; nothing here enforces it.
					bottom_checked_friend_countText.setText("共"+checkedFriend.size()+"人(上限20人)");
				}else{
					bottom_checked_friend_nameText.setText("请选择被邀请人");
					bottom_checked_friend_countText.setText("共"+checkedFriend.size()+"人(上限20人)");
				}



			}
		}
	}

	/**
	 * Section headers reuse convertView when it is given. For indexes 0 to 2, the title passed in
	 * is replaced with a count read from the live category lists.
	 */
	private CategoryAdapter mCategoryAdapter = new CategoryAdapter() {

		@Override
		protected View getTitleView(String title, int index, View convertView,
									ViewGroup parent) {
			TextView titleView;
			if (convertView == null) {
				titleView = (TextView) getLayoutInflater().inflate(
					R.layout.contacts_category_title_layout, null);
			} else {
				titleView = (TextView) convertView;
			}

			if(index==0){
				title = "已加为好友 "+yijiaFriends.size()+"人";
			}else if(index==1){
				title = "已注册用户 " + zhuceFriend.size()+"人";
			}else if(index==2){
				title = "未注册用户 " + weizhuceFriend.size()+"人";
			}
			titleView.setText(title);
			return titleView;
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 0 is PackageManager.PERMISSION_GRANTED; only a grant for request 1001 reads the SIM
		// before matching.
		if (requestCode == 1001 && grantResults.length > 0 && grantResults[0]==0) {
			try {
				getSIMContacts();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if(contacts.size()>0){
					contacts = sortFriends(contacts);
					for(int i = 0;i<contacts.size();i++){
						phone.append(contacts.get(i).getFriend().getPhone().trim()).append(",");
					}
					PiPeiContacts(phone.toString());
				}else{
					ToastUtil.showS(mContext,"通讯录为空，无法匹配");
				}
				mFilter = new FriendFilter(contacts);
			}
		}else{


			// On denial or any other request, matching runs on the phone book entries alone.
			if(contacts.size()>0){
				contacts = sortFriends(contacts);
				for(int i = 0;i<contacts.size();i++){
					phone.append(contacts.get(i).getFriend().getPhone().trim()).append(",");
				}
				PiPeiContacts(phone.toString());
			}else{
				ToastUtil.showS(mContext,"通讯录为空，无法匹配");
			}
			mFilter = new FriendFilter(contacts);
		}
	}

}

/*
 * Lists the device's phone-book and SIM contacts as Friend entries, filters them by typed text,
 * and returns the contacts the user has checked. Both loaders append to the shared contacts list,
 * which is also the adapter's data, so notifyDataSetChanged shows their rows directly. A
 * FriendFilter over a copy of contacts runs each search, and its results are grouped by search key
 * and replace the contents of contacts. The checked set arrives by broadcast while the activity is
 * alive; it refreshes the bottom summary and is what the invite button returns.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.adapter.FriendListAdapter;
import com.brabeno.app.adapter.MobileBaseContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.PinyinFilterList;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMobileContactActivity extends NormalActivity	implements  SwitchGroup.ItemHander, View.OnClickListener, TextWatcher, FriendListAdapter.OnFilterFinished, AdapterView.OnItemClickListener, Filterable{
	
	/**
	 * The cursor is read by position, so the column order here must match the four index constants
	 * below (0 to 3).
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	
	private EditText searchEdit;
	private ListView mListView;
	
	private FriendFilter mFilter;
	private Context mContext;
    /**
     * This list is only cleared and refilled, never reassigned, so the adapter that holds it keeps
     * seeing the current contents.
     */
    private List<Friend> contacts = new ArrayList<Friend>();
    private StringBuffer phone = new StringBuffer();
	MobileBaseContactsAdapter contactAdapter;
	private CheckedReceiver checkedReceiver;
	
	private TextView bottom_checked_friend_nameText,bottom_checked_friend_countText;
	private Button yaoqingButton;
	/**
	 * Each broadcast replaces this list outright, and it starts out empty.
	 */
	private List<Friend> checkedFriend=new ArrayList<Friend>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mobile_contact);
		mContext = this;
		initTitle();
		initViews();
		//注册广播
		IntentFilter filter = new IntentFilter();
	    // The receiver is registered here and unregistered in onDestroy. Senders must use this
	    // exact action string for the receiver to pick them up.
	    filter.addAction("com.ydt." + "check" + ".friend");
	    checkedReceiver = new CheckedReceiver();
	    registerReceiver(checkedReceiver, filter);
		// Phone-book entries are loaded first and SIM entries after them. The filter is built only
		// once both loads finish, over a copy, so later rewrites of contacts do not shrink the
		// search base.
		getMobileContacts();
		getSIMContacts();
		contactAdapter.setData(contacts);
		mListView.setAdapter(contactAdapter);
		mFilter = new FriendFilter(new ArrayList<Friend>(contacts));
	}
	
	private void initViews() {
		searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		
		mListView = (ListView) findViewById(R.id.de_ui_friend_list);//好友列表
		mListView.setFastScrollEnabled(false);
		mListView.setOnItemClickListener(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		
		contactAdapter = new MobileBaseContactsAdapter(mContext,contacts);
		bottom_checked_friend_nameText=(TextView) findViewById(R.id.yaoqing_top_text);
		bottom_checked_friend_countText=(TextView) findViewById(R.id.yaoqing_bottom_text);
		yaoqingButton=(Button) findViewById(R.id.yaoqing_button_bottom);
		yaoqingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing checked the user gets a toast and stays on the screen.
				if (checkedFriend==null||!(checkedFriend.size()>0)) {
					ToastUtil.showS(mContext, "请选择联系人");
				}else{
					// Joins the checked phones with ";" and no trailing separator, so three phones
					// a, b and c give "a;b;c".
					StringBuffer sb_userids=new StringBuffer();
					for (int i = 0; i < checkedFriend.size(); i++) {
						if (i==checkedFriend.size()-1) {
							sb_userids.append(checkedFriend.get(i).getFriend().getPhone());
						}else{
							sb_userids.append(checkedFriend.get(i).getFriend().getPhone()+";");
						}
					}
					
					Intent mobileIntent=new Intent();
					// The caller reads the checked Friend list under the "selected" extra.
					mobileIntent.putExtra("selected", (Serializable)checkedFriend);
					setResult(RESULT_OK,mobileIntent);
					finish();
				}
			}
		});
	}
	
	private void initTitle(){
		ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("手机联系人");
        title.setTextColor(getResources().getColor(com.brabeno.app.R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        // The right button gets a listener but is hidden, so only the left one can be clicked.
        ImageButton rightButton = (ImageButton)findViewById(R.id.right_button);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
	}
	
	
	private void getMobileContacts() {
		
		// 得到ContentResolver对象
		ContentResolver cr = mContext.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(Phone.CONTENT_URI,  PHONES_PROJECTION, null, null, null);
		// The query can return null, in which case nothing is added. Contacts.CONTENT_URI rows are
		// one per phone number, so a contact with two numbers becomes two Friend entries.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 取得电话号码
				String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
				// Rows without a number are skipped and never reach the list.
				if(TextUtils.isEmpty(phoneNumber) ) continue ;
				// 取得联系人名字
				String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
				// 取得联系人ID
				Long contactid = cursor.getLong(PHONES_CONTACT_ID_INDEX);
				Long photoid = cursor.getLong(PHONES_PHOTO_ID_INDEX);
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,contactid);
					InputStream input = Contacts.openContactPhotoInputStream(cr,uri);
					BitmapFactory.decodeStream(input);
				} else {
					BitmapFactory.decodeResource(this.getResources(),R.drawable.rc_default_portrait);
				}

				Friend c = new Friend();
				// Every device and SIM entry gets status 99.
				c.setStatus(99);
				c.setAlias(contactName);// 联系人显示名称
				User user=new User();
				user.setNickName(contactName);
				user.setPhone(phoneNumber);
				c.setFriend(user);
				contacts.add(c);
				// The adapter is notified after each row because it shares the contacts list.
				contactAdapter.notifyDataSetChanged();
			}
			cursor.close();
		}
	}

	private void getSIMContacts() { // 得到手机SIM卡联系人信息
		ContentResolver resolver = mContext.getContentResolver();
		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);

		if (phoneCursor != null) {

		  // 这里开始获取sim卡联系人
		  while (phoneCursor.moveToNext()) {
		      // 得到手机号码
		    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
		    // 当手机号码为空的或者为空字段 跳过当前循环
		    if (TextUtils.isEmpty(phoneNumber))
		        continue;
		    // 得到联系人名称
		    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
		    Friend c = new Friend() ;
		    c.setAlias(contactName) ;
		    c.setStatus(99) ;
			User user=new User();
			user.setNickName(contactName);
			user.setPhone(phoneNumber);
			c.setFriend(user);
		    contacts.add(c) ;
		    contactAdapter.notifyDataSetChanged();
		  }

		  phoneCursor.close();
		}
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//---------------------------手机通讯录联系人-------------------------------//
	
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		
	      //获取需要的搜索字母
	      String[] searchLetters = getResources().getStringArray(R.array.de_search_letters);
	      
	      //生产分拣好的朋友map
	      HashMap<String, ArrayList<Friend>> userMap = new HashMap<String, ArrayList<Friend>>();
	      
	      //供排序使用的好友数组
	      ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
	      
	      //遍历
	      for(Friend friend : friends){
	          // Groups friends by their one-character search key, then joins the groups in the
	          // order of the de_search_letters array. Keys missing from that array are dropped.
	          // For example, keys B, A, B with an A–Z array come out as A, B, B.
	          String letter = new String(new char[]{friend.getSearchKey()});
	          if(userMap.containsKey(letter)){
	              ArrayList<Friend> friendList = userMap.get(letter);
	              friendList.add(friend);
	          }else{
	              ArrayList<Friend> friendList = new ArrayList<Friend>();
	              friendList.add(friend);
	              userMap.put(letter, friendList);
	          }                
	      }
	      
	      //从分好类的map中导入到friendsArrayList
	      for(int i=0; i<searchLetters.length; i++){
	          String letter = searchLetters[i];
	          ArrayList<Friend> fArrayList = userMap.get(letter);
	          if(fArrayList != null){
	              friendsArrayList.addAll(fArrayList);
	          }
	      }
	      
	      return friendsArrayList;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Only the left title button finishes the screen.
		if(viewId == com.brabeno.app.sxsfdx.R.id.left_button){
			finish();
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
	public Filter getFilter() {
		return mFilter;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Non-empty text starts an asynchronous filter pass. Emptied text reloads both sources and
		// rebuilds the filter over a fresh copy, because earlier filter results overwrote
		// contacts.
		if(s.length()>0){
			mFilter.filter(s);
		}else{
			contacts.clear();
			phone.replace(0, phone.length(), "");
			getMobileContacts();
			getSIMContacts();
			mFilter = new FriendFilter(new ArrayList<Friend>(contacts));
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	private void updateCollection(List<List<Friend>> result) {
		//如果有结果
		StringBuffer ids = new StringBuffer();
		// An empty result leaves contacts as they were, so the list keeps showing its previous
		// rows, and a toast appears instead.
		if(result.size() >0){
			contacts.clear();
			
			for(int i=0,len=result.size();i<len;i++){
				List<Friend> friends = result.get(i);
				for(int j=0,jlen=friends.size();j<jlen;j++){
					contacts.add(friends.get(j));
				}
			}
			contactAdapter.notifyDataSetChanged();
			
		}else{
			ToastUtil.showS(mContext, "未找到结果 ");
		}
	}
	
	class FriendFilter extends PinyinFilterList<Friend>{

		public FriendFilter(List<Friend> dataList) {
			super(dataList);
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			
			// Null results are treated as no matches, which leads to the toast branch in
			// updateCollection.
			List<Friend> friends = (List<Friend>)results.values;
			
			if(friends == null){
				friends = new ArrayList<Friend>();
			}
			
			// Maps each search key to its group's index in result, so groups appear in the order
			// their key is first seen. For example, keys A, B, A give [[A1, A2], [B1]].
			HashMap<Integer,Integer> hashMap = new HashMap<Integer, Integer>();
			List<List<Friend>> result = new ArrayList<List<Friend>>();
			
			for( Friend friend:friends ){
				
				int key = friend.getSearchKey();
				
				if(hashMap.containsKey(key)){
					
					int position = hashMap.get(key);
					
					// The stored index was recorded right after its group was added, so it is
					// always within range.
					if(position <= result.size()-1)
						result.get(position).add(friend);
					
				}else{
					result.add(new ArrayList<Friend>());
					int size = result.size()-1;
					result.get(size).add(friend);
					hashMap.put(key, size);
				}
			}
			updateCollection(result);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate.
		unregisterReceiver(checkedReceiver);
	}
	
	class CheckedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals( "com.ydt." + "check" + ".friend")){
				// The "checked" extra replaces the whole current selection.
				checkedFriend=(List<Friend>) intent.getSerializableExtra("checked");
				StringBuffer sb_names=new StringBuffer("您选中了");
				if (checkedFriend.size()>0) {
					for (int i = 0; i < checkedFriend.size(); i++) {
						// Names stop once the text is exactly 15 characters long, and a closing
						// marker is added. The prefix is four characters, so a 10-character name
						// plus its separator reaches 15 and triggers it. If a name pushes the
						// length past 15, the check never matches and every name is appended.
						if (sb_names.toString().length()==15) {
							sb_names.append("等");
							break;
						}else if (i==checkedFriend.size()-1) {
								sb_names.append(checkedFriend.get(i).getFriend().getNickName());
						}else{
							sb_names.append(checkedFriend.get(i).getFriend().getNickName()+"、");
						}
					}
					bottom_checked_friend_nameText.setText(sb_names.toString());
					bottom_checked_friend_countText.setText("共"+checkedFriend.size()+"人");
				}else{
					bottom_checked_friend_nameText.setText("请选择联系人");
					bottom_checked_friend_countText.setText("共"+checkedFriend.size()+"人");
				}
				
			}
		}
		
	}
}

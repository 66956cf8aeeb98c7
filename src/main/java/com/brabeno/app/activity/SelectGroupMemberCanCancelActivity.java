/*
 * Lets the user pick members of a group from a server-loaded, letter-sorted, checkable list and
 * returns the picked user ids to the calling screen. onCreate reads the group id, group type,
 * origin and already-chosen ids from the intent, then getGroupMembers fetches the members, turns
 * them into Friend rows, sorts them and builds a FriendSelectAdapter. The adapter keeps a check
 * flag per row in cbStatus, parallel to its list, and the activity reads it back through
 * getSelectedResult when the confirm button is pressed. Letter taps jump the list to a section,
 * and the select-all button flips every flag at once.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectGroupMemberCanCancelActivity extends NormalActivity implements SwitchGroup.ItemHander,TextWatcher,View.OnClickListener{
	private SwitchGroup mSwitchGroup;
	private FriendSelectAdapter mAdapter;
	private EditText searchEdit;
	private ListView mListView;
	private TextView btn_selectAll;
	/**
	 * Tracks which way the select-all button acts next; it flips on every press and also sets the
	 * button's label.
	 */
	private boolean selectedAll = false;
	private AdapterView.OnItemClickListener listItemClickListener;
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Ids from the "ids" extra; the adapter shows these members as already checked.
	 */
	private String[] stableUsers = null;
	/**
	 * Read with default 0, and sent to the server only when "from" is "oa".
	 */
	private int groupType;
	private String groupId,from;
	/****
	 * 初始化
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);
		
		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		findViewById(R.id.search_layout).setVisibility(View.GONE);
		searchEdit.addTextChangedListener(this);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		
		mListView.setFastScrollEnabled(false);
		
		
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		from = getIntent().getStringExtra("from");
		// The array is copied only when present, so stableUsers stays null when the caller passed
		// no ids.
		if (getIntent().getStringArrayExtra("ids") != null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		// The adapter exists only after this request succeeds, so every listener below checks
		// mAdapter for null first.
		getGroupMembers(groupId);
	}
	//获取成员列表
	private void getGroupMembers(String groupId){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		// Other callers send no groupType parameter at all.
		if("oa".equals(from)){
			params.addQueryStringParameter("groupType", (groupType + ""));
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// The progress indicator is stopped in each outcome: success, JSON error and network
		// failure.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080/api/social/group/member/getAll",params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("获取圈子成员dogetMySendNotes**************************"+result);
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success; any other code shows the code and message
					// as a toast, while a 200 reply without "body" shows nothing.
					if (object != null
							&& object.has("code")
							&&object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONArray obj = object.getJSONArray("body");
							List<GroupMember> data = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), GroupMember.class);
							List<Friend> list = new ArrayList<Friend>();
							// Each member becomes a Friend that carries the member's user id and
							// user object.
							for(GroupMember member : data){
								Friend friend = new Friend();
								friend.setFriendId(member.getUserId());
								friend.setFriend(member.getUser());
								list.add(friend);
							}
							friendList = sortFriends(list);
							
							if (friendList != null&& friendList.size() != 0) {
								
								// A new adapter is built for each successful reply; stableUsers is
								// applied after construction so that initData can overwrite the
								// flags the constructor added.
								mAdapter = new FriendSelectAdapter(context,mListView,friendList);
								if (stableUsers != null && stableUsers.length > 0) {
									mAdapter.setStableUsers(stableUsers);
								}
								mListView.setAdapter(mAdapter);
								// friendList is the same list the adapter was built with, so this
								// passes the sorted rows to the adapter again and redraws.
								fillData();
							} else {
								showCustomToast("未获取到数据");
							}
						}
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}	
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * Groups friends by their one-character search key, then joins the groups in the order of the
	 * de_search_letters array. For example, keys B, A, B with letters A, B give A, B, B, and the
	 * two B friends keep their input order.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		String[] searchLetters = getResources().getStringArray(R.array.de_search_letters);
		HashMap<String, ArrayList<Friend>> userMap = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
		for (Friend friend : friends) {
			String letter = new String(new char[] { friend.getSearchKey() });
			if (userMap.containsKey(letter)) {
				ArrayList<Friend> friendList = userMap.get(letter);
				friendList.add(friend);
			} else {
				ArrayList<Friend> friendList = new ArrayList<Friend>();
				friendList.add(friend);
				userMap.put(letter, friendList);
			}
		}
		// A friend whose key matches no entry in the letters array is not copied into the result.
		for (int i=0; i<searchLetters.length; i++) {
			String letter = searchLetters[i];
			ArrayList<Friend> fArrayList = userMap.get(letter);
			if (fArrayList!=null) {
				friendsArrayList.addAll(fArrayList);
			}
		}
		return friendsArrayList;
	}
	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}
	public void back(View v){
		finish();
	}
	/**
	 * 功能描述：字母及按钮点击监听
	 */
	@Override
	public void onClick(View v) {
		// A letter view's text is matched against the adapter's sections; no match, or no adapter
		// yet, leaves the list where it is.
		if (v instanceof SwitchItemView) {
			CharSequence tag = ((SwitchItemView) v).getText();
			if (mAdapter==null||mAdapter.getSectionIndexer()==null) {
				return ;
			}
			
			Object[] sections = mAdapter.getSectionIndexer().getSections();
			int size = sections.length;
			for (int i = 0; i < size; i++) {
				if (tag.equals(sections[i])) {
					int index = mAdapter.getPositionForSection(i);
					
					// Header views come before the data rows, so their count is added to the
					// section's start position.
					mListView.setSelection(mListView.getHeaderViewsCount() + index);
					return;
				}
			}
			
		}else if(v.getId() == R.id.select_friends_top_btn){
			// With no loaded members the screen stays open and a toast is shown instead of
			// returning a result.
			if (friendList == null||friendList.size() == 0) {
				showCustomToast("您还没有好友噢");
				return ;
			}
			Intent intent = new Intent();
			// The caller receives a comma-joined id string under "friendIds", plus the marker "f"
			// under "from".
			intent.putExtra("friendIds", mAdapter.getSelectedResult());
			intent.putExtra("from", "f");
			setResult(RESULT_OK, intent);
			finish();
		}else if(v.getId() == R.id.select_all_btn) {
			// The label is set from the new state, and the flags change only when the adapter
			// exists.
			if (!selectedAll) {
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if (mAdapter != null) {
					mAdapter.selectAll();
				}
			} else {
				selectedAll = false;
				btn_selectAll.setText("全选");
				if (mAdapter != null) {
					mAdapter.unSelectAll();
				}
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Search text goes through the adapter's filter, even though the search layout was hidden
		// in onCreate.
		if (null != mAdapter) {
			mAdapter.getFilter().filter(s);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Contacts adapter whose rows carry a checkbox, with one check state per entry of list kept in
	 * cbStatus.
	 */
	class FriendSelectAdapter extends ContactsAdapter {

		
		/**
		 * Index i holds the check state of list.get(i), so this list must be as long as list
		 * before any set call.
		 */
		private List<Boolean> cbStatus = new ArrayList<Boolean>();
		private Context context;
		private ListView listview;
		private LayoutInflater inflater = null;
		private List<Friend> list;
		/**
		 * Running count of checked rows; it is changed by clicks, select-all and setStableUsers.
		 */
		public int checkedNum = 0;
		private String[] stableUsers = null;

		public FriendSelectAdapter(Context context, ListView lv, List<Friend> friends) {
			super(context, friends);
			this.context = context;
			this.listview = lv;
			this.list = friends;
			inflater = LayoutInflater.from(context);
			initData();
			// The click handler finds the row by the user id in the view's holder, not by the
			// clicked position.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Object tagObj = view.getTag();
					if (tagObj != null && tagObj instanceof FriendSelectAdapter.ViewHolder) {
						FriendSelectAdapter.ViewHolder viewHolder = (FriendSelectAdapter.ViewHolder) tagObj ;
						int truePos = 0;
						// If several rows share an id the last one wins; if none matches, index 0
						// is used.
						for (int i=0; i<list.size(); i++) {
							if (list.get(i).getFriendId().equals(viewHolder.userId)) {
								truePos = i;
							}
						}
						// The flag is taken from the checkbox before it toggles, so the saved
						// state and the box end up agreeing.
						if (!viewHolder.cb.isChecked()) {
							cbStatus.set(truePos,true);
							checkedNum ++;
						} else {
							cbStatus.set(truePos,false);
							checkedNum--;
						}

						viewHolder.cb.toggle();
					}
				}
			});

		}
		/**
		 * Must be called after the constructor, because the constructor's initData call is what
		 * fills cbStatus to the needed length.
		 */
		public void setStableUsers(String[] stableUsers){
			this.stableUsers = stableUsers;
			initData();
		}
		public void initData() {
			//初始化checkBox状态，已选成员为选中状态
			if (stableUsers != null && stableUsers.length > 0) {
				for (int i=0; i<list.size(); i++) {
					boolean isStable = false;
					for (String s : stableUsers) {
						if (s.equals(list.get(i).getFriendId())) {
							isStable = true;
						}
					}
					if (isStable) {
						cbStatus.set(i,true);
					} else {
						cbStatus.set(i,false);
					}
				}
				// The count is taken from the number of ids passed in, not from the rows that
				// actually matched.
				checkedNum = stableUsers.length;
			}else {
				// Without chosen ids every row starts unchecked; this is the path the constructor
				// takes.
				for (int i=0; i<list.size(); i++) {
					cbStatus.add(false);
				}
			}
		}
		/**
		 * Sets every flag and makes checkedNum equal to the row count; the redraw makes the
		 * visible checkboxes follow.
		 */
		public void selectAll() {
			for (int i=0; i<list.size(); i++) {
				cbStatus.set(i,true);
			}
			checkedNum = list.size();
			notifyDataSetChanged();
		}
		public void unSelectAll() {
			for (int i=0; i<list.size(); i++) {
				cbStatus.set(i,false);
			}
			checkedNum = 0;
			notifyDataSetChanged();
		}
		@Override
		protected View newView(Context context, int partition,
							   List<Friend> data, int position, ViewGroup parent) {
			// Builds a row and keeps its child views in a ViewHolder tag so that bindView and the
			// click handler avoid repeated lookups.
			View view = inflater.inflate(R.layout.friend_select_list_item,
					parent, false);
			FriendSelectAdapter.ViewHolder holder = new ViewHolder();
			holder.pic = (CircleImageView) view
					.findViewById(R.id.friend_item_portrait);
			holder.tv = (TextView) view
					.findViewById(R.id.friend_name);
			holder.cb = (CheckBox) view.findViewById(R.id.friend_item_cb);
			holder.schoolName = (TextView) view.findViewById(R.id.friend_school_name);
			holder.sex_image = (ImageView) view.findViewById(R.id.sex_image);
			holder.zhiyeText = (TextView) view.findViewById(R.id.zhiye_text);
			holder.dividerText = (TextView) view.findViewById(R.id.devider_text);
			holder.ageText = (TextView) view.findViewById(R.id.age_text);
			holder.renzhengImg = (ImageView) view.findViewById(R.id.renzheng_image);
			// Starts empty; bindView fills in the real id each time the row is bound.
			holder.userId = "";
			view.setTag(holder);
			return view;
		}

		@Override
		protected void bindView(View v, int partition, List<Friend> data, int position) {
			FriendSelectAdapter.ViewHolder holder = (FriendSelectAdapter.ViewHolder) v.getTag();
			TextView tvTextView = holder.tv;
			CircleImageView imgCircleImageView = holder.pic;
			CheckBox cb = holder.cb;
			
			
			TextView schoolName = holder.schoolName;
			ImageView sex_image = holder.sex_image;
			TextView zhiyeText = holder.zhiyeText;
			TextView dividerText = holder.dividerText;
			TextView ageText = holder.ageText;
			ImageView renzhengImg = holder.renzhengImg;
			Friend friend = data.get(position);

			// When the Friend or its user is missing, the profile fields keep whatever the
			// recycled row last showed.
			if (friend != null && friend.getFriend() != null) {
				User user = friend.getFriend();
				String profileUrl = user.getSmallPortrait();
				/**
				 * 加载头像
				 */
				if (profileUrl != null) {
					ImageLoader.getInstance().displayImage(profileUrl,
							imgCircleImageView,App.getImageLoaderDisplayOpition());
				} else {
					// Without a portrait URL, a fixed drawable resource URI is loaded instead.
					ImageLoader.getInstance().displayImage(
							"drawable://2130838301",
							imgCircleImageView);
				}
				String friendNameValue = user.getNickName();
				if (friendNameValue==null) {
					friendNameValue = "";
				}
				tvTextView.setText(friendNameValue);

				String collegaId = user.getCollegeId()==null?"":user.getCollegeId();
				// An empty college id shows a fixed text; otherwise the name comes from
				// SelectCollegeActivity's id lookup.
				String schoolNameValue = collegaId.length()==0?"未知学校":SelectCollegeActivity.getCollegeNameById(mContext, collegaId);
				String zhuanye = user.getProvince()==null?"未知":user.getProvince();
				schoolName.setText(schoolNameValue + "  " + zhuanye);

				String birthday = user.getBirthday();
				// The divider and age show only for a non-empty birthday; otherwise the age text
				// is a single space.
				if (birthday != null && !"".equals(birthday)) {
					dividerText.setVisibility(View.VISIBLE);
					ageText.setText(getAgeByBirthday(birthday) + "");
				}else{
					dividerText.setVisibility(View.GONE);
					ageText.setText(" ");
				}
				// A null type counts as 0; only types 1, 2 and 3 get a label and a colour, and
				// anything else clears the label.
				int userType = user.getUserType()==null?0:user.getUserType();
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
						zhiyeText.setText("");
						break;
				}

				// A null sex counts as 2, which clears the icon; 0 and 1 pick the two sex
				// drawables.
				int sex = user.getSex()==null?2:user.getSex();
				switch (sex) {
					case 0:
						sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
						break;
					case 1:
						sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
						break;
					default:
						sex_image.setImageDrawable(null);
						break;
				}
				// Only auth status 3 shows the badge; null counts as 0.
				int authStatus = user.getAuthStatus()==null?0:user.getAuthStatus().intValue();
				if (authStatus == 3) {
					renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				} else {
					renzhengImg.setImageDrawable(null);
				}
			}

			String userId = friend.getFriendId();
			holder.userId = userId;
			// The check state is looked up by id in list, as in the click handler, so a row shows
			// its own flag whatever the bound position is.
			int truePos = 0;
			for (int i=0; i<list.size(); i++) {
				if (list.get(i).getFriendId().equals(userId)) {
					truePos = i;
				}
			}
			
			cb.setChecked(cbStatus.get(truePos));
		}

		/**
		 * 获取选择处理的user 的id
		 * */
		public String getSelectedResult() {
			// Walks cbStatus in list order and gathers the ids of the checked rows; for example,
			// checked ids 7 and 9 build "7,9," and return "7,9". With nothing checked it returns
			// an empty string.
			String res = "";
			String nicks = "";
			for (int i=0; i<list.size(); i++) {
				if (cbStatus.get(i)) {
					res += list.get(i).getFriendId()+",";
					nicks += (list.get(i).getFriend()==null ? "" : list.get(i).getFriend().getNickName())+",";
				}
			}
			// The trailing comma is cut only when at least one id was added.
			if (!"".equals(res)) {
				res = res.substring(0, res.length()-1);
				nicks.substring(0, nicks.length()-1);
			}
			return res;
		}

		/**
		 * Per-row view cache; userId links a bound row back to its entry in list.
		 */
		public class ViewHolder {
			public CircleImageView pic;
			public CheckBox cb;
			public TextView tv;
			public TextView schoolName;
			public ImageView sex_image;
			public TextView zhiyeText;
			public TextView dividerText;
			public TextView ageText;
			public ImageView renzhengImg;
			public String userId;
		}
	}
}

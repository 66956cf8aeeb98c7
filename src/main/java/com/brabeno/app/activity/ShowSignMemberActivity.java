/*
 * Shows the group members passed in through the launching Intent as a list. Each User is wrapped
 * in a Friend, the list is ordered by the letter buckets of a resource array, and each row shows
 * portrait, name, school, age, role, sex and verification badge. onCreate reads the "gmembers" and
 * optional "ids" extras, then fillDataToView builds the sorted list and hands it to
 * FriendSelectAdapter, whose per-friend Boolean list holds the checked state. Row taps toggle that
 * state, the SwitchGroup letter bar jumps to a section through onClick, and search text drives the
 * adapter's filter.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowSignMemberActivity extends NormalActivity implements
		SwitchGroup.ItemHander, TextWatcher, View.OnClickListener {

	private ListView mListView;
	private SwitchGroup mSwitchGroup;
	private EditText searchEdit;
	private TextView btn_selectAll;
	private boolean selectedAll = false;
	private FriendSelectAdapter mAdapter;
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * IDs from the "ids" extra whose rows start checked; stays null when the extra is absent.
	 */
	private String[] stableUsers = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);
		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		btn_selectAll.setVisibility(View.GONE);
		findViewById(R.id.select_friends_top_btn).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		 findViewById(R.id.search_layout).setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		// 设置快速滚动
		mListView.setFastScrollEnabled(false);
		// 设置滑块监听
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		// fillDataToView iterates this list directly, so the "gmembers" extra must be present; a
		// null list throws in the for-each loop.
		data = (List<User>) getIntent().getSerializableExtra("gmembers");
		if(getIntent().getStringArrayExtra("ids") != null){
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		fillDataToView();
	}
	
	/**
	 * When the sorted result is empty, only a toast is shown and mAdapter stays null, which is why
	 * onClick and onTextChanged check it before use.
	 */
	private void fillDataToView() {
		List<Friend> list = new ArrayList<Friend>();
		for (final User user : data){
			Friend friend = new Friend();
			friend.setFriendId(user.getId());
			friend.setFriend(user);
			list.add(friend);
		}
		friendList = sortFriends(list);
		if (friendList != null && friendList.size() != 0) {
			mAdapter = new FriendSelectAdapter(context, mListView, friendList);
			// Stable IDs are applied after construction because the constructor's initData has
			// already added one false per row, and the stable branch of initData uses set, which
			// needs those slots to exist.
			if(stableUsers != null && stableUsers.length > 0){
				mAdapter.setStableUsers(stableUsers);
			}
			mListView.setAdapter(mAdapter);
			fillData();
		} else {
			showCustomToast("\u672a\u83b7\u53d6\u5230\u6570\u636e");
		}
	}

	/**
	 * Buckets friends by their search-key character, then joins the buckets in the order of the
	 * de_search_letters array, keeping input order inside each bucket. Keys not in the array are
	 * dropped: with the array {"A","B"} and friends keyed B, A, C, the result is A then B, and C
	 * is omitted.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {

		final String[] searchLetters = getResources().getStringArray(
				R.array.de_search_letters);
		HashMap<String, ArrayList<Friend>> userMap = new HashMap<String, ArrayList<Friend>>();

		ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();

		for (Friend friend : friends)  {
			// The char becomes a one-character String so it can match the entries of the string
			// array used below.
			String letter = new String(new char[]{friend.getSearchKey()});
			if (userMap.containsKey(letter)) {
				ArrayList<Friend> friendList = userMap.get(letter);
				friendList.add(friend);
			} else {
				ArrayList<Friend> friendList = new ArrayList<Friend>();
				friendList.add(friend);
				userMap.put(letter, friendList);

			}
		}
		// 把地毯式的按字母分组,变成单列的一维list
		for (int i = 0; i < searchLetters.length; i++) {
			String letter = searchLetters[i];
			ArrayList<Friend> fArrayList = userMap.get(letter);
			if (fArrayList != null) {
				friendsArrayList.addAll(fArrayList);
			}
		}
		return friendsArrayList;
	}

	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}

	class FriendSelectAdapter extends ContactsAdapter {

		private LayoutInflater inflater = null;
		private List<Friend> list;
		/**
		 * Count of checked rows, changed by taps, selectAll, unSelectAll and initData.
		 */
		public int checkedNum = 0;
		/**
		 * One flag per entry of list, indexed by position in the sorted list rather than by
		 * list-view row.
		 */
		private List<Boolean> cbStatus = new ArrayList<Boolean>();;
		private ListView listview;
		private Context context;
		private String[] stableUsers = null;
		
		public void setStableUsers(String[] stableUsers) {
			this.stableUsers = stableUsers;
			initData();
		}

		/**
		 * Without stable IDs this appends one false per friend; with them it overwrites existing
		 * slots, so it needs cbStatus already sized to list, as the constructor call ensures.
		 */
		public void initData(){
			if(stableUsers != null && stableUsers.length > 0){
				for(int i = 0; i < list.size(); i++){
					boolean isStable = false;
					for(String s : stableUsers){
						if(s.equals(list.get(i).getFriendId())){
							isStable = true;
						}
					}
					if(isStable){
						cbStatus.set(i, true);
					}else{
						cbStatus.set(i, false);
					}
				}
				// Set to the number of IDs supplied, whether or not each one matched a row.
				checkedNum = stableUsers.length;
			}else{
				for (int i = 0; i < list.size(); i++) {
					cbStatus.add(false);
				}
			}
		}
		
		public FriendSelectAdapter(final Context context, ListView lv,
				List<Friend> friends) {
			super(context, friends);
			this.context = context;
			listview = lv;
			list = friends;
			inflater = LayoutInflater.from(context);
			initData();
			// 点击列表项时切换该成员的选中状态
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Object tagObj = view.getTag();
					if (tagObj != null	&& tagObj instanceof ViewHolder) {
						ViewHolder viewHolder = (ViewHolder) tagObj;
						int truePos = 0;
						// Maps the tapped view back to its index in list by friend id, so a
						// filtered list-view position is not used directly. If no id matches,
						// truePos stays 0; if an id appears twice, the last match wins.
						for(int i = 0 ; i < list.size(); i++){
							if(list.get(i).getFriendId().equals(viewHolder.userId)){
								truePos = i;
							}
						}
						// The box's state is read before toggling, so cbStatus and checkedNum move
						// to the new state first and the view flips to match.
						if (!viewHolder.cb.isChecked()) {
							cbStatus.set(truePos, true);
							checkedNum += 1;
						} else {
							cbStatus.set(truePos, false);
							checkedNum -= 1;
						}
						viewHolder.cb.toggle();
					}

				}
			});
		}

		public void selectAll() {
			for (int i = 0; i < list.size(); i++) {
				cbStatus.set(i, true);
			}
			checkedNum = list.size();
			notifyDataSetChanged();
		}

		public void unSelectAll() {
			for (int i = 0; i < list.size(); i++) {
				cbStatus.set(i, false);
			}
			checkedNum = 0;
			notifyDataSetChanged();
		}

		/**
		 * Inflates a row and caches its child views in a ViewHolder tag, which bindView and the
		 * click listener read back. userId stays empty until bindView sets it.
		 */
		protected View newView(Context context, int partition,
				List<Friend> data, int position, ViewGroup parent) {

			final View view = inflater.inflate(R.layout.friend_select_list_item,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.pic = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
			holder.tv = (TextView) view.findViewById(R.id.friend_name);
			holder.cb = (CheckBox) view.findViewById(R.id.friend_item_cb);
			holder.schoolName = (TextView) view.findViewById(R.id.friend_school_name);
			holder.sex_image = (ImageView) view.findViewById(R.id.sex_image);
			holder.zhiyeText = (TextView) view.findViewById(R.id.zhiye_text);
			holder.dividerText = (TextView) view.findViewById(R.id.devider_text);
			holder.ageText = (TextView) view.findViewById(R.id.age_text);
			holder.renzhengImg = (ImageView) view.findViewById(R.id.renzheng_image);
			holder.userId = "";
			view.setTag(holder);
			return view;
		}

		protected void bindView(View v, int partition, List<Friend> data,
				int position) {

			ViewHolder holder = (ViewHolder) v.getTag();
			TextView name = holder.tv;
			CircleImageView head = holder.pic;
			CheckBox cb = holder.cb;
			final TextView schoolName = holder.schoolName;
			ImageView sex_image = holder.sex_image;
			TextView zhiyeText = holder.zhiyeText;
			TextView dividerText = holder.dividerText;
			TextView ageText = holder.ageText;
			ImageView renzhengImg = holder.renzhengImg;
			final Friend friend = data.get(position);
			if (friend != null && friend.getFriend() != null) {
				User user = friend.getFriend();

				// A missing small portrait URL falls back to a bundled drawable without the app's
				// display options.
				String profileUrl = user.getSmallPortrait();
				if(profileUrl != null){
					ImageLoader.getInstance().displayImage(profileUrl,head,App.getImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://2130838301", head);
				}
				String friendNameValue = user.getNickName();
				if(friendNameValue == null){
					friendNameValue = "";
				}
				name.setText(friendNameValue);
				// School name is resolved from the college id through SelectCollegeActivity. A
				// null or empty id shows placeholder text, and the province follows after two
				// spaces.
				String collegaId = null;
				if(user.getCollegeId() == null){
					collegaId = "";
				}else{
					collegaId = user.getCollegeId();
				}
				String schoolNameValue = null;
				if(collegaId.length() == 0){
					schoolNameValue = "\u672a\u77e5\u5b66\u6821";
				}else{
					schoolNameValue = SelectCollegeActivity.getCollegeNameById(mContext, collegaId);
				}
				String zhuanye = null;
				if(user.getProvince() == null){
					zhuanye = "\u672a\u77e5";
				}else{
					zhuanye = user.getProvince();
				}
				schoolName.setText(schoolNameValue + "  " + zhuanye);
				String birthday = user.getBirthday();
				// The age text is set only from a non-empty birthday; otherwise it shows a single
				// space.
				if(birthday != null && !"".equals(birthday)){
					dividerText.setVisibility(View.VISIBLE);
					ageText.setText(ShowSignMemberActivity.getAgeByBirthday(birthday)+"");
				}else{
					ageText.setText(" ");
				}
				int userType = 0;
				if(user.getUserType() == null){
					userType = 0;
				}else{
					userType = user.getUserType();
				}
				// User types 1, 2 and 3 each get their own label and colour. Any other value,
				// including a null type read as 0, leaves the text view as it was.
				switch (userType) {
				case 1:
					zhiyeText.setText("\u5b66\u751f");
					zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
					break;
				
				case 2:
					zhiyeText.setText("\u6559\u5de5");
					zhiyeText.setTextColor(Color.parseColor("#e56e61"));
					break;
					
				case 3:
					zhiyeText.setText("\u6821\u53cb");
					zhiyeText.setTextColor(Color.parseColor("#54d5da"));
					break;
				}
				// Sex 0 and 1 pick the male and female drawables. A null sex defaults to 2, which
				// matches no case and leaves the image as it was.
				int sex = 2;
				if(user.getSex() == null){
					sex = 2 ;
				}else{
					sex = user.getSex();
				}
				switch (sex) {
				case 0:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
					break;
					
				case 1:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
					break;
				}
				// The badge appears only for auth status 3; every other value, including null,
				// clears the image.
				int renzheng = user.getAuthStatus() == null ? 0 : user.getAuthStatus();
				if(renzheng == 3){
					renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				}else{
					renzhengImg.setImageDrawable(null);
				}
			}

			String userId = friend.getFriendId();
			holder.userId = userId;
			// Same id lookup as the click handler, so the box shows the friend's own flag rather
			// than the flag at the row position.
			int truePos = 0;
			for(int i = 0; i < list.size(); i++){
				if(list.get(i).getFriendId().equals(userId)){
					truePos = i;
				}
			}
			cb.setChecked(cbStatus.get(truePos));
			// Every row's check box is hidden, so the checked state lives only in cbStatus.
			cb.setVisibility(View.GONE);
		}

		/**
		 * Joins the ids of checked friends in list order with commas and strips the trailing
		 * comma. Checked ids 7 and 9 give "7,9"; with nothing checked the result is an empty
		 * string.
		 */
		public String getSelectedResult() {
			String res = "";
			String nicks = "";
			for (int i = 0; i < list.size(); i++) {
				if (cbStatus.get(i))
				{
					res += list.get(i).getFriendId() + ",";
					nicks += (list.get(i).getFriend()==null ? "" : list.get(i).getFriend().getNickName()) + ",";
				}
			}
			if (!"".equals(res)) {
				res = res.substring(0, res.length() - 1);
				nicks.substring(0, nicks.length() - 1);
			}
			return res;
		}

		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv;
			public CheckBox cb;
			public TextView schoolName;
			public ImageView sex_image;
			public TextView zhiyeText;
			public TextView dividerText;
			public TextView ageText;
			public ImageView renzhengImg;
			public String userId;
		}

	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// A letter-bar tap compares the item's text with each section of the adapter's indexer.
		// The first match scrolls to that section's position plus the header count; with no match,
		// nothing happens.
		if (v instanceof SwitchItemView) {
			CharSequence tag = ((SwitchItemView) v).getText();
			if (mAdapter != null && mAdapter.getSectionIndexer() != null) {
				Object[] sections = mAdapter.getSectionIndexer().getSections();
				int size = sections.length;
				for (int i = 0; i < size; i++) {
					if (tag.equals(sections[i])) {
						int index = mAdapter.getPositionForSection(i);
						mListView.setSelection(mListView.getHeaderViewsCount()
								+ index);
						return;
					}
				}
			}
		} else if (v.getId() == R.id.select_friends_top_btn) {
			// Returns the checked ids under "friendIds" with "from" set to "f" and closes; an
			// empty list only shows a toast.
			if (friendList != null && friendList.size() != 0) {
				Intent intent = new Intent();
				intent.putExtra("friendIds", mAdapter.getSelectedResult());
				intent.putExtra("from", "f");
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showCustomToast("\u60a8\u8fd8\u6ca1\u6709\u597d\u53cb\u5662");
			}

		} else if(v.getId() == R.id.select_all_btn){
			// Each press flips selectedAll and swaps the button label, then checks or clears every
			// row when an adapter exists.
			if(!selectedAll){
				selectedAll = true;
				btn_selectAll.setText("\u53d6\u6d88\u5168\u9009");
				if(mAdapter != null){
					mAdapter.selectAll();
				}
			}else{
				selectedAll = false;
				btn_selectAll.setText("\u5168\u9009");
				if(mAdapter != null){
					mAdapter.unSelectAll();
				}
			}
		}
	}

	/**
	 * Member list from the "gmembers" extra, read by fillDataToView.
	 */
	List<User> data;
	private AdapterView.OnItemClickListener listItemClickListener;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering only runs when an adapter was created, which requires a non-empty sorted list.
		if (mAdapter != null) {
			mAdapter.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

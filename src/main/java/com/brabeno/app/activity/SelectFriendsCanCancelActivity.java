/*
 * Lets the user pick friends from their contact list and sends the picked ids back to the calling
 * activity. onCreate reads optional preselected ids from the "ids" extra and starts getMyFriends,
 * whose success callback sorts the downloaded friends by the letters in a resource array and
 * builds the nested FriendSelectAdapter. The adapter keeps one Boolean per friend in cbStatus,
 * indexed by position in the sorted list; row clicks, select-all and the preset ids write it and
 * bindView reads it. onClick handles side-letter jumps, select-all toggling and the confirm
 * button, and the search box filters the adapter as its text changes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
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
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择好友
 */

public class SelectFriendsCanCancelActivity extends NormalActivity implements SwitchGroup.ItemHander, TextWatcher, View.OnClickListener{

	private ListView mListView;
	private SwitchGroup mSwitchGroup;
	private TextView btn_selectAll;
	private FriendSelectAdapter mAdapter;
	private AdapterView.OnItemClickListener listItemClickListener;
	private EditText searchEdit;
	/**
	 * Tracks which action the select-all button performs next; its label is switched to match on
	 * every press.
	 */
	private boolean selectedAll = false;
	/**
	 * Holds the sorted friends once loading succeeds; stays empty until then, so the confirm
	 * button reports no friends before the response arrives.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	
	/**
	 * Friend ids from the "ids" extra that start out checked; null when the caller passed none.
	 */
	private String[] stableUsers = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);	
		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		searchEdit.addTextChangedListener(SelectFriendsCanCancelActivity.this);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		if(getIntent().getStringArrayExtra("ids")!=null){
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		// The adapter is only created in the request callback, so mAdapter stays null until it
		// returns and every use of it is guarded.
		getMyFriends();
	}
	
	/**
	 * Sends a GET with the current token and user id, showing the progress indicator first; both
	 * callbacks hide it before doing anything else.
	 */
	private void getMyFriends(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/friend/getContactList",params,new RequestCallBack<String>() {  
	            @Override  
	            public void onSuccess(ResponseInfo<String> responseInfo) {  
	            	stopProcess();
	                try{
	                	JSONObject obj = new JSONObject(responseInfo.result);
	                	int retCode = obj.getInt("code");
	                	// Codes 401, 403 and 404 only show a toast, and any code not listed here
	                	// does nothing beyond hiding the progress indicator.
	                	if(retCode==401){
	                		showCustomToast("没有操作权限");
	                	}
	                	else if(retCode==403){
	                		showCustomToast("访问被禁止");
	                	}
	                	else if(retCode == 404){
	                		showCustomToast("无法网络服务");
	                	}
	                	else if(retCode == 200){
	                		// The "body" field is parsed into Friend objects and then ordered by
	                		// sortFriends before the adapter is built.
	                		List<Friend> mFriendList = JSONBuilder.getBuilder().jsonToObjectsUnUsedGson(obj.getString("body"), Friend.class);
	                		friendList = sortFriends(mFriendList);
	                		if(friendList!=null&&friendList.size()!=0){
	                			mAdapter = new FriendSelectAdapter(context,mListView,friendList);
	                			// Preset ids are applied after the constructor has filled cbStatus
	                			// with one false per friend, because initData then only overwrites
	                			// existing entries.
	                			if(stableUsers!=null&&stableUsers.length>0){
	                				mAdapter.setStableUsers(stableUsers);
	                			}
	                			mListView.setAdapter(mAdapter);
	                			fillData();
	                		}else{
	                			showCustomToast("您还没有好友噢");
	                		}
	                	}
	                	
	                }catch (Exception e) {
	                	e.printStackTrace();
	                	showCustomToast("出现未知错误");
					}
	            }              
	            @Override  
	            public void onFailure(HttpException error, String msg) {  
	            	stopProcess();
	            	showCustomToast("拉取失败，请重试");
	            }  
		});
		
	}
	
	/**
	 * Groups friends into buckets keyed by their one-character search key, then concatenates the
	 * buckets in the order of the de_search_letters array. For example, if the array lists A
	 * before B and friends arrive with keys B, A, B, the result is the A friend followed by both B
	 * friends in their arrival order. A friend whose key is not in the array is left out of the
	 * result.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends){
		String[] searchLetters = this.getResources().getStringArray(R.array.de_search_letters); 
		HashMap<String, ArrayList<Friend>> userMap = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
		for(Friend friend:friends){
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
		for(int i =0;i<searchLetters.length;i++){
			String letter = searchLetters[i]; 
			ArrayList<Friend> fArrayList = userMap.get(letter);
			if(fArrayList!=null)
				friendsArrayList.addAll(fArrayList);
		}
		return friendsArrayList;
	}

	/**
	 * Hands the same list object the adapter was built with back to it and refreshes the rows.
	 */
	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}


	@Override
	public void back(View v) {
		finish();
	}


	/**
	 * 侧边字母及按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Side-letter items are matched by their text against the adapter's section labels; the
		// list position is offset by the header count so headers are skipped.
		if (v instanceof SwitchItemView) {
			CharSequence tag = ((SwitchItemView) v).getText();
			if (mAdapter != null && mAdapter.getSectionIndexer() != null) {
				Object[] sections = mAdapter.getSectionIndexer().getSections();
				int size = sections.length;
				for (int i = 0; i < size; i++) {
					if (tag.equals(sections[i])) {
						int index = mAdapter.getPositionForSection(i);
						mListView.setSelection(mListView.getHeaderViewsCount() + index);
						break;
					}
				}
			}
		}else if(v.getId() == R.id.select_friends_top_btn){ //确定按钮
			// Selected ids are read from the adapter, so it must exist; the empty-list check
			// stands in for a missing adapter because both come from the same success path.
			if(friendList==null||friendList.size()==0){
				showCustomToast("您还没有好友噢");
			}else{
				Intent intent = new Intent();
				intent.putExtra("friendIds", mAdapter.getSelectedResult());
				// The "from" extra is set to "f" next to the comma-joined "friendIds" string.
				intent.putExtra("from", "f");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}	
		}else if(v.getId() == R.id.select_all_btn){  //全选按钮
			if(!selectedAll){ //如果没有全选
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if(mAdapter!=null)
					mAdapter.selectAll();
			}else{
				selectedAll = false;
				btn_selectAll.setText("全选");
				if(mAdapter!=null)mAdapter.unSelectAll();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing before the friends have loaded is ignored, since no adapter exists yet.
		if (mAdapter != null) {
			mAdapter.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	/**
	 * Adds per-row check state to ContactsAdapter; cbStatus is indexed by position in the full
	 * list, not the filtered view, so lookups go through the friend id.
	 */
	class FriendSelectAdapter extends ContactsAdapter{
		private Context context;
		private ListView listview;
		private List<Friend> list;
		private List<Boolean> cbStatus = new ArrayList<Boolean>();
		private LayoutInflater inflater = null;
		/**
		 * Counts checked rows; row clicks change it by one, and select-all, unselect-all and the
		 * preset ids assign it directly.
		 */
		public int checkedNum =0;
		private String[] stableUsers = null;
		public FriendSelectAdapter(Context context, ListView lv, List<Friend> list) {
			super(context, list);
			this.context = context;
			this.listview = lv;
			this.list = list;
			inflater = LayoutInflater.from(context);
			initData();
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Rows store their ViewHolder as the tag, so a click on a view without one is
					// skipped.
					Object tag = view.getTag();  
			         if (null == tag || !(tag instanceof ViewHolder))  //表示没有获取到tag(跟没有获取到converView一样)或获取的对象不是ViewHolder类型，则不再继续执行
			             return;  
			         ViewHolder viewHolder = (ViewHolder) tag; 
			         // Finds the row's index in the full list by friend id, since a filtered list
			         // shows rows at different positions; the last match wins and 0 is used if
			         // none matches.
			         int truePos = 0;
			         for(int i = 0;i<list.size();i++){
				        	 if(list.get(i).getFriendId().equals(viewHolder.userId)){
				        		 truePos = i;
				        		 
				        	 }
				         }
			         // The state is written from the checkbox before toggling it, so cbStatus ends
			         // up equal to the checkbox's new value.
			         if(!viewHolder.cb.isChecked()){
			        	 cbStatus.set(truePos,true);
			        	 checkedNum++;
			         }else{
			        	 cbStatus.set(truePos, false);
			        	 checkedNum--;
			         }
			         viewHolder.cb.toggle();
				}
			});
		}
		
		/**
		 * Must be called after construction, since it relies on cbStatus already holding one entry
		 * per friend.
		 */
		public void setStableUsers(String[] stableUsers) {
			this.stableUsers = stableUsers;
			initData();
		}
		
		/**
		 * Without preset ids it appends one false per friend, which sizes cbStatus; with preset
		 * ids it overwrites existing entries with true for ids in the array and false otherwise.
		 */
		public void initData(){
			if(stableUsers!=null&&stableUsers.length>0){
				for(int i = 0;i<list.size();i++){
					boolean isStable = false;
					for(String s:stableUsers){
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
				// The count is taken from the array length, not from how many list entries
				// matched.
				checkedNum = stableUsers.length;
			}else{
				for(int i = 0;i<list.size();i++){
					cbStatus.add(false);
				}
			}
		}
		
		public void selectAll(){
			for(int i = 0;i<list.size();i++){
				cbStatus.set(i, true);
			}
			checkedNum = list.size();
			notifyDataSetChanged();
		}
		
		public void unSelectAll(){
			for(int i = 0;i<list.size();i++){
				cbStatus.set(i, false);
			}
			checkedNum = 0;
			notifyDataSetChanged();
		}

		/**
		 * Inflates one row and caches its child views in a ViewHolder stored as the tag, which
		 * both bindView and the click listener read back.
		 */
		@Override
		protected View newView(Context context, int partition,
				List<Friend> data, int position, ViewGroup parent) {
			View view = inflater.inflate(R.layout.friend_select_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.pic = (CircleImageView)view.findViewById(R.id.friend_item_portrait);
			holder.tv = (TextView)view.findViewById(R.id.friend_name);
			holder.cb = (CheckBox)view.findViewById(R.id.friend_item_cb);
			holder.schoolName = (TextView)view.findViewById(R.id.friend_school_name);
			holder.sex_image = (ImageView) view.findViewById(R.id.sex_image);
			holder.zhiyeText = (TextView) view.findViewById(R.id.zhiye_text);
			holder.dividerText = (TextView) view.findViewById(R.id.devider_text);
			holder.ageText = (TextView) view.findViewById(R.id.age_text);
			holder.renzhengImg = (ImageView) view.findViewById(R.id.renzheng_image);
			// Starts empty and is filled with the friend id in bindView, which the click listener
			// uses to find the row's index.
			holder.userId = "";
			view.setTag(holder);
			return view;
		}

		@Override
		protected void bindView(View v, int partition, List<Friend> data, int position){
			ViewHolder holder = (ViewHolder)v.getTag();
			TextView name = holder.tv;
			CircleImageView head = holder.pic;
			CheckBox cb = holder.cb;
			TextView schoolName = holder.schoolName;
		    ImageView sex_image = holder.sex_image;
		    TextView zhiyeText = holder.zhiyeText;
		    TextView dividerText = holder.dividerText;
		    TextView ageText = holder.ageText;
		    ImageView renzhengImg = holder.renzhengImg;
			Friend friend = data.get(position);
			// Profile details are only filled when the friend carries a User object; the check
			// state below is set for every row.
			if (friend!=null&& friend.getFriend()!=null){
				User friendObj = friend.getFriend();
				String profileUrl = friendObj.getSmallPortrait();
				if (profileUrl != null) {
					ImageLoader.getInstance().displayImage(profileUrl, head,App.getImageLoaderDisplayOpition());
				}else{
					// A built-in drawable is shown as the portrait when the user has no small
					// portrait URL.
					ImageLoader.getInstance().displayImage("drawable://2130838301", head);	
				}
			String friendNameValue = friendObj.getNickName();
			if(friendNameValue==null){
				friendNameValue = "";
			}
			name.setText(friendNameValue);
			
			//学校id
			String collegaId;
			if(friendObj.getCollegeId()==null){
				collegaId = "";
			}else{
				collegaId = friendObj.getCollegeId();
			}
			
			//学校名称
			String schoolNameValue;
			if(collegaId.length()==0){
				schoolNameValue = "未知学校";
			}else{
				// A non-empty college id is resolved to a display name through
				// SelectCollegeActivity.
				schoolNameValue = SelectCollegeActivity.getCollegeNameById(mContext, collegaId);
			}
			
			//专业
			String zhuanye;
			if(friendObj.getProvince()==null){
				zhuanye = "未知";
			}else{
				zhuanye = friendObj.getProvince();
			}
			schoolName.setText(schoolNameValue + "  "
					+ zhuanye);
			
			String birthday = friendObj.getBirthday();
			// A non-empty birthday shows the divider and the age computed by
			// NormalActivity.getAgeByBirthday; otherwise the age text is a single space.
			if(birthday!=null&&!"".equals(birthday)){
				dividerText.setVisibility(View.VISIBLE);
				ageText.setText(""+NormalActivity.getAgeByBirthday(birthday));
			}else{
				ageText.setText(" ");
			}
			 int userType = 0;
             // A null user type is treated as 0, which leaves the role label as it is; types 1 to
             // 3 set the label text and colour.
             if(friendObj.getUserType()==null){
             	userType = 0;
             }else{
             	userType = friendObj.getUserType();
             }
             switch (userType) {
				case 0:
					break;
				case 1:  //学生
					zhiyeText.setText("学生");
					zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
					break;
				case 2: //教工
					zhiyeText.setText("教工");
					zhiyeText.setTextColor(Color.parseColor("#e56e61"));
					break;
				case 3: //校友
					zhiyeText.setText("校友");
					zhiyeText.setTextColor(Color.parseColor("#54d5da"));
					break;
				default:
					break;
			}		
             int sex;
				// A null sex becomes 2, which falls to the default branch and leaves the image as
				// it is; only 0 and 1 set an icon.
				if (friendObj.getSex() == null) {
                  sex = 2;
				}else {
                 sex = friendObj.getSex();
				}
				switch (sex) {
					case 0:
						sex_image.setImageDrawable((mContext.getResources().getDrawable(R.drawable.sexmale)));
						break;
					case 1:
						sex_image.setImageDrawable((mContext.getResources().getDrawable(R.drawable.sexfemale)));
						break;
				default:
					break;
				}
				
				int authStatus = 0;
				if(friendObj.getAuthStatus()==null){
					authStatus = 0;
				}else{
					authStatus = friendObj.getAuthStatus();
				}
				// Only an auth status of 3 shows the badge; any other value or null clears it.
				if(authStatus==3){  //已认证
					renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				}else{
					renzhengImg.setImageDrawable(null);
				}
			}
			String userId = friend.getFriendId();
			holder.userId = userId;
			// Uses the same id-to-index search as the click listener so a filtered row shows the
			// state stored for that friend.
			int truePos = 0;
			for(int i = 0;i<list.size();i++){
				if(list.get(i).getFriendId().equals(userId)){
					truePos = i;
				}
			}
			cb.setChecked(cbStatus.get(truePos));
			
		}
		
		/**
		 * 得到选中好友的id，以逗号分隔
		 */
		public String getSelectedResult(){
			// Walks cbStatus in list order, appending each checked id plus a comma, then drops the
			// last comma; for checked ids a and b the result is "a,b", and with none checked it is
			// "".
			String res = "";
			String nicks = "";
			for(int i = 0;i<list.size();i++){
				if(cbStatus.get(i)){
					res += list.get(i).getFriendId()+",";
					nicks += (list.get(i).getFriend()==null ? "" : list.get(i).getFriend().getNickName())+",";
				}
			}
			if(!"".equals(res)){
			    res = res.substring(0, res.length()-1);
				nicks =  nicks.substring(0, nicks.length()-1);
			  }
			return res;
		}

		/**
		 * Caches a row's child views together with the friend id it was last bound to.
		 */
		public class ViewHolder{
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
}

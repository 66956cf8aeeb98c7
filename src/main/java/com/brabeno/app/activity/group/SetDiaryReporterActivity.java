/*
 * Lets the user choose diary reporters from a friend list passed in the Intent, give them leaders,
 * and move on to the sign-in setup screen. Friends are sorted into letter sections and shown in a
 * FriendSelectAdapter; tapping a letter in the SwitchGroup index jumps to that section. The
 * confirm button builds a DiaryLeaderSet for each selected friend and opens SetDiaryLeaderActivity
 * with request 1001, and its result adds the chosen leader ids to those sets. The next-step button
 * rebuilds the sets and passes friends, group data and sets to SetSignActivity with request 300.
 * Result 301 from that screen is passed up and closes this one.
 */
package com.brabeno.app.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FriendSelectAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.DiaryLeaderSet;
import com.brabeno.app.model.GroupMemberConfig;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 设置日志汇报人
 */
public class SetDiaryReporterActivity extends NormalActivity implements SwitchGroup.ItemHander, View.OnClickListener{
	private ListView mListView;
	private SwitchGroup mSwitchGroup;
	private List<Friend> friendList=new ArrayList<Friend>();
	private FriendSelectAdapter mAdapter;
	private Button nextButton;
	private int groupType;
	private String groupId;
	/**
	 * One entry per selected reporter; getDiaryLeaderSet rebuilds it from the current selection,
	 * keeping existing entries so leader ids already assigned survive.
	 */
	private List<DiaryLeaderSet> diaryLeaderSetList =new ArrayList<DiaryLeaderSet>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_diary_reporter);
		nextButton = (Button)findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = ((SwitchGroup) findViewById(R.id.de_ui_friend_message));
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		// Unchecked cast of the "friends" extra; the result is null when the extra is absent, and
		// the check below handles that.
		friendList=(List<Friend>) getIntent().getSerializableExtra("friends");
		groupId=getIntent().getStringExtra("groupId");
		groupType=getIntent().getIntExtra("groupType",0);
		// With no friends no adapter is created, which is why the next-step branch checks mAdapter
		// for null.
		if(friendList!=null&&friendList.size()>0){
			friendList=sortFriends(friendList);
			mAdapter=new FriendSelectAdapter( context, mListView, friendList);
			mListView.setAdapter(mAdapter);
			 fillData();
		 }else{
			 showCustomToast("没有有效人员，请返回选择");
		 }
		
	}
	/**
	 * Groups friends by their search-key character, then joins the groups in the order of the
	 * de_search_letters array. If the array begins "A","B" and the keys are B, A, B, the result is
	 * A, B, B. A friend whose key matches no array entry is left out.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friendList) {
		String[] searchLetters = getResources().getStringArray(R.array.de_search_letters);
		HashMap<String,ArrayList<Friend>> userMap = new HashMap<String,ArrayList<Friend>>();
		ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
		Iterator<Friend> it = friendList.iterator();
		while(it.hasNext()){
			Friend friend = it.next();
			String firstLetter = new String(new char[]{friend.getSearchKey()});
			if(userMap.containsKey(firstLetter)){
				ArrayList<Friend> friendList1 = userMap.get(firstLetter);
				friendList1.add(friend);
			} else {
				ArrayList<Friend> friendList1 = new ArrayList<Friend>();
				friendList1.add(friend);
				userMap.put(firstLetter, friendList1);
			}
		}
		for(int i=0 ; i<searchLetters.length ; i++){
			String searchLetter = searchLetters[i];
			ArrayList<Friend> fArrayList = userMap.get(searchLetter);
			if(fArrayList != null){
				friendsArrayList.addAll(fArrayList);
			}
		}
		return friendsArrayList;
	}
	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void back(View v) {
		finish();
	}
	@Override
	public void onClick(View v) {
		// A tap on the letter index compares its text with each section label and jumps to the
		// first match, adding the header count because setSelection counts header views.
		if (v instanceof SwitchItemView) {
			CharSequence tag = ((SwitchItemView) v).getText();
			if (mAdapter == null || mAdapter.getSectionIndexer() == null)
				return;
			Object[] sections = mAdapter.getSectionIndexer().getSections();
			int i = 0;
			for (int j = sections.length; i < j; i++)
				if (tag.equals(sections[i])) {
					int position = mAdapter.getPositionForSection(i);
					mListView.setSelection(mListView.getHeaderViewsCount() + position);
					return;
				}
		}else if (v.getId() == R.id.select_friends_top_btn) {//确定
			if(mAdapter.getSelectedFriend().size()==0){
				showCustomToast("您还没有选择汇报人");
			}else{
				// The sets are refreshed before leaders are picked, so the result attaches to the
				// current selection.
				diaryLeaderSetList =getDiaryLeaderSet();
				Intent intent = new Intent(this,
						SetDiaryLeaderActivity.class);
				intent.putExtra("groupType", groupType);
				intent.putExtra("groupId", groupId);
				startActivityForResult(intent, 1001);
			}
		} else if (v.getId() == R.id.next_step_btn) {//下一步
			if (mAdapter == null) {
				showCustomToast("没有有效人员，请返回选择");
				return;
			}
			// Unlike confirm, this step does not require a selection; an empty set list is passed
			// on as is.
			diaryLeaderSetList =getDiaryLeaderSet();
			for (DiaryLeaderSet diaryLeaderSet:diaryLeaderSetList){
				// Debug log of each set's user id and leader ids, tagged with the user id.
				Log.i(diaryLeaderSet.getUserId(), (diaryLeaderSet.getUserId()==null?"":diaryLeaderSet.getUserId()));
				Log.i(diaryLeaderSet.getUserId(),(diaryLeaderSet.getLeaderIds()==null?"":(diaryLeaderSet.getLeaderIds().toString())));
			}
			Intent intent = new Intent(this, SetSignActivity.class);
			intent.putExtra("friends",(Serializable)friendList);
			intent.putExtra("groupType", groupType);
			intent.putExtra("groupId", groupId);
			intent.putExtra("diarySet", (Serializable)diaryLeaderSetList);
			startActivityForResult(intent, 300);
		}
	}
	///用于设置日志汇报人领导
	private List<DiaryLeaderSet> getDiaryLeaderSet(){
		// Builds the list in the adapter's selection order. A friend who already has an entry in
		// diaryLeaderSetList reuses it along with its leader ids, a newly selected friend gets a
		// fresh set, and deselected friends are dropped.
		List<DiaryLeaderSet> diaryLeaderSetsNew =new ArrayList<DiaryLeaderSet>();
		List<Friend> friendstemp =mAdapter.getSelectedFriend();
		for (int i=0;i<friendstemp.size();i++){
			Friend tempUser=friendstemp.get(i);
			DiaryLeaderSet tempDiary=DiarySetHasUser(tempUser.getFriendId());
			if (tempDiary==null){
				tempDiary=new DiaryLeaderSet();
				tempDiary.setUserId(tempUser.getFriendId());
				diaryLeaderSetsNew.add(tempDiary);
			}else {
				diaryLeaderSetsNew.add(tempDiary);
			}
		}
		return diaryLeaderSetsNew;
	}
	/**
	 * Linear search returning the first set whose userId equals the given id, or null when none
	 * does.
	 */
	private DiaryLeaderSet DiarySetHasUser(String userId){
		DiaryLeaderSet tempdiarySet=null;
		for (int i=0;i<diaryLeaderSetList.size();i++){
			tempdiarySet=diaryLeaderSetList.get(i);
			if (tempdiarySet.getUserId().equals(userId)){
				return tempdiarySet;
			}
		}
		return null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1001&&resultCode==RESULT_OK){
			// Every returned leader is added to every current set, skipping ids already present.
			// Sets for u1 and u2 with leaders L1 and L2 both end with [L1, L2]; picking L2 and L3
			// next gives [L1, L2, L3].
			List<GroupMemberConfig> leaders=(List<GroupMemberConfig>) data.getSerializableExtra("leaders");
			if(leaders!=null&&leaders.size()>0){
				for (int i = 0; i < leaders.size(); i++) {
					GroupMemberConfig leader =leaders.get(i);
					for(int j=0;j<diaryLeaderSetList.size();j++){
						DiaryLeaderSet diaryLeaderSet1=diaryLeaderSetList.get(j);
						if (diaryLeaderSet1.getLeaderIds()!=null) {
							if (!diaryLeaderSet1.getLeaderIds().contains(leader.getId())) {
                                diaryLeaderSet1.getLeaderIds().add(leader.getId());
                            }
						} else {
							List<String> leaderIds = new ArrayList<String>();
                            leaderIds.add(leader.getId());
                            diaryLeaderSet1.setLeaderIds(leaderIds);
						}
					}
				}			
			}
		}else if(requestCode==300&&resultCode==301){
			// Result 301 from the sign screen is forwarded as 301 and this screen closes too;
			// other request and result pairs are ignored.
			Intent intent = new Intent();
			setResult(301,intent);
			SetDiaryReporterActivity.this.finish();
		}
	}
}

/*
 * Lets a group admin choose friends from an alphabetically sorted list, attach check-in IDs picked
 * on ChooseSignActivity to the chosen friends, and then submit everything in two chained POST
 * requests. The friend list, diary-leader settings, group ID and group type arrive as intent
 * extras. checkinSetList holds one CheckinSet per chosen user while the choice screen is open, and
 * it is rebuilt from the adapter's current selection each time. Pressing next first adds every
 * passed friend to the group. setDiaryAndSign sends the StepSet only when that first call returns
 * code 200, 10509 or 10512. The activity finishes with result 301 after the second call succeeds,
 * or after the user answers the alert shown when it fails.
 */
package com.brabeno.app.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FriendSelectAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckinSet;
import com.brabeno.app.model.DiaryLeaderSet;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.model.StepSet;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the SwitchGroup's item handler; onClick works out which
 * case applies from the clicked view's type or ID.
 */
public class SetSignActivity extends NormalActivity implements SwitchGroup.ItemHander, View.OnClickListener {
	private ListView mListView;
	private SwitchGroup mSwitchGroup;
	private FriendSelectAdapter mAdapter;
    private List<Friend> friendList = new ArrayList<Friend>();
    private List<DiaryLeaderSet> diaryLeaderSetList; //日志和领导关系
    private List<CheckinSet> checkinSetList = new ArrayList<CheckinSet>(); //根据checkin创建,用作初始化的时候做数据显示和临时的数据存储的地点
	private String groupId;
    private int groupType; //群类型
    private Button nextButton; //下一步按钮
	/**
	 * The list is built only when at least one friend was passed. Otherwise mAdapter stays null,
	 * and the next-button branch checks for that before using it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_sign_layout);
        nextButton = (Button) findViewById(R.id.next_step_btn);
        nextButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
        friendList = (List<Friend>) getIntent().getSerializableExtra("friends");
        diaryLeaderSetList = (List<DiaryLeaderSet>)getIntent().getSerializableExtra("diarySet");
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType", 0);
		if (friendList != null && friendList.size() >0) {
			friendList = sortFriends(friendList);
			mAdapter = new FriendSelectAdapter(context, mListView, friendList);
			mListView.setAdapter(mAdapter);
			fillData();
		} else {
            showCustomToast("没有有效人员，请返回选择");
        }
	}
	/**
	 * Groups friends into buckets by their search-key character, then joins the buckets in the
	 * order of the de_search_letters array, keeping input order inside each bucket. For keys B, A,
	 * B and letters A to Z, the result is A, B, B. A friend whose key has no entry in the array is
	 * left out of the returned list.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		String[] searchLetters = getResources().getStringArray(
				R.array.de_search_letters);
		HashMap<String, ArrayList<Friend>> userMap = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
		ArrayList<Friend> fArrayList;
		Friend friend;
		String letter;
		for (int i = 0, len = friends.size(); i < len; i++) {
			friend = friends.get(i);
			// The char is wrapped in a one-character String so that it can match the String
			// entries of the letters array used as map keys below.
			letter = new String(new char[]{friend.getSearchKey()});
			if (userMap.containsKey(letter)) {
				fArrayList = userMap.get(letter);
				fArrayList.add(friend);
			} else {
				fArrayList = new ArrayList<Friend>();
				fArrayList.add(friend);
				userMap.put(letter, fArrayList);
			}
		}
		// The letters array decides the final order, so the result does not depend on HashMap
		// iteration order.
		for (int i = 0, len = searchLetters.length; i < len; i++) {
			letter = searchLetters[i];
			fArrayList = userMap.get(letter);
			if (fArrayList != null) {
				friendsArrayList.addAll(fArrayList);
			}
		}
		return friendsArrayList;
	}
	/**
	 * Gives the sorted list to the adapter again and forces a redraw.
	 */
	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}
	public void back(View v) {
        finish();
	}
	@Override
	public void onClick(View v) {
		// A tap on an index letter scrolls the list to the first friend in the section whose title
		// equals that letter; letters with no matching section do nothing.
		if (v instanceof SwitchItemView) {			
			CharSequence tag = ((SwitchItemView) v).getText();
			if (mAdapter != null && mAdapter.getSectionIndexer() != null) {
				Object sections[] = mAdapter.getSectionIndexer().getSections();
				int size = sections.length;
				for (int i = 0; i < size; i++) {
					if (tag.equals(sections[i])) {
						int index = mAdapter.getPositionForSection(i);
						// setSelection counts header views as positions, so the header count is
						// added to the adapter's position.
						mListView.setSelection(mListView.getHeaderViewsCount()
								+ index);
						break;
					}
				}
			}
		} else if (v.getId() == R.id.select_friends_top_btn) {
			// Opening the check-in chooser needs at least one chosen friend, because the returned
			// IDs are only written into the sets of chosen friends.
			if (mAdapter.getSelectedFriend().size() == 0) {
                showCustomToast("您还没有选择设置人");
			} else {
                // Rebuilt before launching, so onActivityResult merges the returned check-ins into
                // exactly the currently chosen friends.
                checkinSetList = getCheckInSet();
                Intent intent = new Intent(this, ChooseSignActivity.class);
                intent.putExtra("groupType",groupType);
                intent.putExtra("groupId",groupId);
                startActivityForResult(intent, 1001);
			}
		}else if (v.getId() == R.id.next_step_btn){
            if (mAdapter == null) {
                showCustomToast("没有有效人员，请返回选择");
                return;
            }
            checkinSetList = getCheckInSet();
            StepSet stepSet = new StepSet();
            stepSet.setDiaryLeaderSets(diaryLeaderSetList);
            stepSet.setCheckinSets(checkinSetList);
            // The member IDs come from every friend passed in, not only from the friends chosen in
            // the adapter.
            List<String> stringList = new ArrayList<String>();
            if (friendList != null){
                for (int z = 0 ; z < friendList.size(); z ++){
                    stringList.add(friendList.get(z).getFriendId());
                }
            }
            addFriendsToGroup(stringList,stepSet);
        }
	}

    /**
     * Returns one CheckinSet for each chosen friend, reusing that friend's existing entry from
     * checkinSetList so earlier check-in IDs are kept. Example: if checkinSetList holds u1 with
     * [c1], and u1 and u3 are chosen, the result is u1 with [c1] plus a new empty set for u3.
     * Entries for friends no longer chosen are dropped.
     */
    private List<CheckinSet> getCheckInSet(){
        List<CheckinSet> diaryLeaderSetsNew = new ArrayList<CheckinSet>();
        List<Friend> friends = mAdapter.getSelectedFriend();
        for (int i = 0; i < friends.size(); i++){
            Friend friend = friends.get(i);
            CheckinSet diaryLeaderSet = DiarySetHasUser(friend.getFriendId());
            if (diaryLeaderSet == null){//列表中没有该用户的设置，新建一个
                diaryLeaderSet = new CheckinSet();
                diaryLeaderSet.setUserId(friend.getFriendId());
                diaryLeaderSetsNew.add(diaryLeaderSet);
            }else {
                diaryLeaderSetsNew.add(diaryLeaderSet);
            }
        }
        return diaryLeaderSetsNew;
    }

    /**
     * Linear scan that returns the first set with a matching user ID, or null when there is none.
     */
    private CheckinSet DiarySetHasUser(String userId){//根据userId遍历取数据
        for (int i = 0; i < checkinSetList.size(); i++){
            CheckinSet set = checkinSetList.get(i);
            if (set.getUserId().equals(userId)){
                return set;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches the startActivityForResult call above, and only a RESULT_OK
        // reply is merged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            List<CheckIn> leaderList = (List<CheckIn>) data.getSerializableExtra("leaders");
            if (leaderList != null && leaderList.size() > 0) {
                for (int i = 0; i < leaderList.size();i++){
                    CheckIn checkIn = leaderList.get(i);
                    // Each returned check-in ID is added once to every current set, and a null ID
                    // list is created on first use. Example: u1 with [c1] and u2 with null, given
                    // c1 and c2, become u1 [c1, c2] and u2 [c1, c2].
                    for (int j = 0; j< checkinSetList.size(); j++){
                        CheckinSet set = checkinSetList.get(j);
                        if (set.getCheckinIds() != null){
                            if (!set.getCheckinIds().contains(checkIn.getId())){
                                set.getCheckinIds().add(checkIn.getId());//把返回的签到加到每个用户的设置中
                            }
                        }else {
                            List<String> stringList = new ArrayList<String>();
                            stringList.add(checkIn.getId());
                            set.setCheckinIds(stringList);
                        }
                    }
                }
            }
        }
    }
    /**
     * Sends the member IDs as a JSON IdListVo body, with token, member and group IDs as query
     * parameters. A progress indicator stays up until either callback stops it.
     */
    private void addFriendsToGroup(List<String> friendIdList,final StepSet stepSet) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("memberId",
                AppConstants.USERINFO.getId());
        params.addQueryStringParameter("groupId", groupId);

        try {
            IdListVo vo = new IdListVo();
            vo.setIdList(friendIdList);
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0); // 设置缓存时间
        String url = "http://social.campus.example:8080/api/social/group/member/addList";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    // Codes 10509 and 10512 get a different toast but still go on to
                    // setDiaryAndSign, just as 200 does.
                    if (json.getInt("code") == 200) {
                        ToastUtil.showS(context, "加入圈子成功");
                        setDiaryAndSign(stepSet);
                    }else if (json.getInt("code") == 10509 ||json.getInt("code") == 10512){
                        ToastUtil.showS(context, "用户已经是圈子成员");
                        setDiaryAndSign(stepSet);
                    }else{
                        // Any other code leaves the activity open, so the user can press next
                        // again.
                        ToastUtil.showS(context, "加入圈子失败");
                    }

                } catch (Exception e) {
                    // A body that is not JSON, or that lacks an integer "code", lands here.
                    ToastUtil.showS(context, "加入圈子失败:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "加入圈子失败：" + s);
            }
        });
    }

    /**
     * Posts the whole StepSet, with both the diary-leader sets and the check-in sets, with the
     * admin and group IDs as query parameters.
     */
    private void setDiaryAndSign(StepSet stepSet){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("adminId",
                AppConstants.USERINFO.getId());
        params.addQueryStringParameter("groupId", groupId);

        try {
            String json = JSONBuilder.getBuilder().toJson(stepSet);
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0); // 设置缓存时间
        String url = "http://social.campus.example:8080/api/social/group/step/set";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    // On success the caller gets result 301 with an empty intent.
                    if (json.getInt("code") == 200) {
                        ToastUtil.showS(context, "导航数据设置成功");
                        Intent intent = new Intent();
                        setResult(301,intent);
                        finish();
                    }else{
                        // When the server returns a code other than 200, the user sees an alert.
                        // Both the cancel choice (position -1) and the single button (position 0)
                        // give result 301 and finish, so either answer closes the screen.
                        new com.bigkoo.alertview.AlertView("导航设置失败", "是否在圈子资料页面工作设置中重新设置", "以后设置", new String[]{"现在设置"}, null, SetSignActivity.this, com.bigkoo.alertview.AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case -1:
                                        Intent intent = new Intent();
                                        setResult(301,intent);
                                        finish();
                                        break;
                                    case 0:
                                        Intent intent2 = new Intent();
                                        setResult(301,intent2);
                                        finish();
                                        break;
                                }
                            }
                        }).show();
                    }

                } catch (Exception e) {
                    // A response that cannot be parsed shows the same alert, with the same way
                    // out.
                    e.printStackTrace();
                    new com.bigkoo.alertview.AlertView("导航设置失败", "是否在圈子资料页面工作设置中重新设置", "以后设置", new String[]{"现在设置"}, null, SetSignActivity.this, com.bigkoo.alertview.AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case -1:
                                    Intent intent = new Intent();
                                    setResult(301,intent);
                                    finish();
                                    break;
                                case 0:
                                    Intent intent2 = new Intent();
                                    setResult(301,intent2);
                                    finish();
                                    break;
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure also shows that alert after hiding the progress indicator.
                stopProcess();
                new com.bigkoo.alertview.AlertView("导航设置失败", "是否在圈子资料页面工作设置中重新设置", "以后设置", new String[]{"现在设置"}, null, SetSignActivity.this, com.bigkoo.alertview.AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case -1:
                                Intent intent = new Intent();
                                setResult(301,intent);
                                finish();
                                break;
                            case 0:
                                Intent intent2 = new Intent();
                                setResult(301,intent2);
                                finish();
                                break;
                        }
                    }
                }).show();
            }
        });
    }

}

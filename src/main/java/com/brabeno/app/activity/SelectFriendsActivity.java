/*
 * Lets the user pick friends from their contact list and hands the choice back to the screen that
 * opened it. onCreate reads the group id, group type, preselected ids and two group flags from the
 * launching intent, then fetches the contact list with an HTTP GET. On a 200 code the body is
 * parsed into Friend objects, ordered by search-letter section and bound to a FriendSelectAdapter.
 * The search box filters that adapter, the letter bar jumps to a section, and the select-all
 * button toggles every row. Confirming returns the selected ids and count, or for group admins or
 * owners first offers SetDiaryReporterActivity, whose 301 result is passed back up.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.adapter.FriendSelectAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelectFriendsActivity extends NormalActivity implements SwitchGroup.ItemHander, TextWatcher, View.OnClickListener {

	private FriendSelectAdapter mAdapter;
	private EditText searchEdit;
	private ListView mListView;
	private SwitchGroup mSwitchGroup;
	/**
	 * Mirrors the select-all button's state; the button text and the adapter call are switched
	 * together in onClick.
	 */
	private boolean selectedAll = false;
	private TextView btn_selectAll;
	private AdapterView.OnItemClickListener listItemClickListener;
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Ids from the "ids" extra; they are given to the adapter and removed from the list sent to
	 * SetDiaryReporterActivity.
	 */
	private String[] stableUsers = null;
	private String groupId;
	private int groupType;
	private boolean fromGroup = false;
	/**
	 * The settings dialog appears only when this and fromGroup are both true.
	 */
	private boolean isAdminOrOwner = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);
		btn_selectAll = (TextView)findViewById(R.id.select_all_btn);
		searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		searchEdit.addTextChangedListener(this);

		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		if (getIntent().getStringArrayExtra("ids") != null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		fromGroup = getIntent().getBooleanExtra("fromGroup", false);
		isAdminOrOwner = getIntent().getBooleanExtra("isOwnerAdmin", false);
		// The fetch is asynchronous, so mAdapter stays null until a non-empty list arrives; the
		// click and text handlers check for that.
		getMyFriends();
	}

	private void getMyFriends() {
		// The progress indicator started here is stopped in both the success and failure
		// callbacks.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/social/friend/getContactList", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();

						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Codes other than 401, 403, 404 and 200 show no message and leave the
							// list unbound.
							int retCode = obj.getInt("code");
							if (retCode == 401) {
								showCustomToast("没有操作权限");
							} else if (retCode == 403) {
								showCustomToast("访问被禁止");
							} else if (retCode == 404) {
								showCustomToast("无法网络服务");
							} else if (retCode == 200) {
								List<Friend> mFriendList = JSONBuilder.getBuilder().jsonToObjectsUnUsedGson(obj.getString("body"),
										Friend.class);
								// Friends whose search key matches no entry in de_search_letters
								// are left out of the result.
								friendList = sortFriends(mFriendList);
								if (friendList == null || friendList.size() == 0) {
									showCustomToast("您还没有好友噢");
									
								} else {
									mAdapter	= new FriendSelectAdapter(context,mListView,friendList);
									// Stable users are set on the adapter before it is attached to
									// the list.
									if (stableUsers != null
											&& stableUsers.length > 0) {
										mAdapter.setStableUsers(stableUsers);
									}

									mListView.setAdapter(mAdapter);

									fillData();
								}

							}
						} catch (Exception e) {
							// Any parse or binding error lands here and shows one generic message.
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	// Groups friends by search key, then orders the groups as in de_search_letters.
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		String[] searchLetters= this.getResources().getStringArray(R.array.de_search_letters);		
		HashMap<String, ArrayList<Friend>> userMap=new HashMap		<String, ArrayList<Friend>>();
		ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
		for (Friend friend : friends) {
			// The single search-key char becomes a one-character string so it can match the
			// entries of de_search_letters.
			String users=new String(new char[]{friend.getSearchKey()});
			if(userMap.containsKey(users)){
				ArrayList<Friend> friendList = userMap.get(users);
				friendList.add(friend);
			}else{
				ArrayList<Friend> friendList = new	ArrayList<Friend>();
				friendList.add(friend);
				userMap.put(users, friendList);
			}
		}
		// Example: keys B, A, B give the map {A:[a1], B:[b1, b2]}; if the array lists A before B,
		// the result is a1, b1, b2, with each group keeping its input order.
		for (int i = 0; i < searchLetters.length; i++ ) {
			String letter=searchLetters[i];
			ArrayList<Friend> fArrayList= userMap.get(letter);
			if(fArrayList!=null){
				friendsArrayList.addAll(fArrayList);
			}
		}
		return friendsArrayList;
	}
	/**
	 * Needs mAdapter to be non-null, which holds because it is only called right after the adapter
	 * is created.
	 */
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
		if (v instanceof SwitchItemView) {
			CharSequence tag = ((SwitchItemView) v).getText();
			if (mAdapter != null && mAdapter.getSectionIndexer() != null) {
				Object[] sections = mAdapter.getSectionIndexer().getSections();
				int size = sections.length;
				// Stops at the first section equal to the tapped letter; if none matches, the list
				// does not move.
				for (int i = 0; i < size; i++) {
					if (tag.equals(sections[i])) {
						int index = mAdapter.getPositionForSection(i);
						// ListView positions count header views, so the header count is added to
						// the adapter's section position.
						mListView.setSelection(mListView.getHeaderViewsCount() + index);
						return;
					}
				}
			}
		} else if (v.getId() == R.id.select_friends_top_btn) {
			// This check also keeps getSelectFriends from running while mAdapter is null, because
			// the adapter only exists when friendList is non-empty.
			if (friendList == null || friendList.size() == 0) {
				showCustomToast("您还没有好友噢");
			} else if (getSelectFriends().size() == 0) {
				showCustomToast("您还没有选择哦");
			} else {
				if (fromGroup && isAdminOrOwner){
					new AlertView("是否进入设置导航", "是否对选择的用户进行管理员、日志设置、签到设置。", "以后设置", new String[]{"现在设置"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o,int position) {
							// Position 0 is the single "now" button; CANCELPOSITION is the cancel
							// button, which returns the same result as the plain path below.
							switch (position) {
								case 0:

									Intent intent = new Intent(SelectFriendsActivity.this,SetDiaryReporterActivity.class);
									intent.putExtra("friends", (Serializable) getSelectFriends());
									intent.putExtra("groupType", groupType);
									intent.putExtra("groupId", groupId);
									// Request code 300 is the one onActivityResult checks for.
									startActivityForResult(intent, 300);
									
									break;

								case AlertView.CANCELPOSITION:
									Intent intent2 = new Intent();
									intent2.putExtra("friendIds", mAdapter.getSelectedResult());
									intent2.putExtra("count", mAdapter.checkedNum);
									setResult(RESULT_OK,intent2);
									finish();
								default:
									break;
							}
                        }
                    }).show();
				}else{
					Intent intent = new Intent();
					// The caller receives the adapter's selected result under "friendIds" and its
					// checked count under "count".
					intent.putExtra("friendIds", mAdapter.getSelectedResult());
					intent.putExtra("count", mAdapter.checkedNum);
					setResult(RESULT_OK, intent);
					finish();
				}
				
			}
		} else if (v.getId() == R.id.select_all_btn) {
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
		if (mAdapter != null) {
			// Each keystroke re-filters the adapter; typing before the list has loaded does
			// nothing.
			mAdapter.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	// Selected friends, without those already listed in stableUsers.
	private List<Friend> getSelectFriends(){
		// Every stable id is compared against each selected friend's friendId, and matches are
		// removed from this list.
		List<Friend> selectedFriend = mAdapter.getSelectedFriend();
		if (selectedFriend != null && selectedFriend.size() > 0) {
			if (stableUsers != null && stableUsers.length > 0) {
				for (int i = 0; i < stableUsers.length; i++) {
					for (int j = 0; j < selectedFriend.size(); j++) {
						Friend friend = selectedFriend.get(j);
						if (stableUsers[i].equals(friend.getFriendId())) {
							selectedFriend.remove(j);
						}
					}
				}
			}
		} else {
			// A null or empty selection becomes a new empty list, so callers can always call
			// size().
			selectedFriend = new ArrayList<Friend>();
		}
		return selectedFriend;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 301 reply to request 300 is forwarded, with an empty intent, and closes this
		// screen; other results leave it open.
		if (requestCode == 300 && resultCode == 301){
			Intent intent =new Intent();
			setResult(301, intent);
			finish();
		}
	}
}

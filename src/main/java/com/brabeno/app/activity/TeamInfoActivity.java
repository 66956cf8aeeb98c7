/*
 * Shows the settings screen for one team: it reads the team id, name, member count, type and
 * founder id from the launching intent. It then loads the member list from the server and shows it
 * in a grid that ends with an add tile. The founder sees the extra settings rows and the dismiss
 * button; other users do not. Dismissing the team, leaving it and adding members each send one
 * HTTP request. On a JSON reply whose code is 200, each broadcasts CreateTeamActivity.UPDATE_TEAM.
 * This activity listens for that same broadcast, so any successful change reloads the members
 * through getAllGroupMembersByGroupId.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TeamInfoActivity extends NormalActivity implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflate;
	private WarpGridView gridView;
	private MemberAdapter adapter;
	/**
	 * Shared by the network callbacks and MemberAdapter. After each successful load it holds the
	 * server's members followed by one placeholder whose userId is "add", which the grid draws as
	 * the add tile.
	 */
	private List<GroupMember> memberList = new ArrayList<GroupMember>();
	private Button dismissGroup;
	private Button exitGroup;
	private TextView memberCountTxt;
	private String groupId;
	private String groupName;
	/**
	 * The member count as the caller passed it. It is shown until a member load replaces it with
	 * the real list size.
	 */
	private String count;
	/**
	 * The team type from the intent, 0 when absent. It is forwarded only to PickTeamMemberActivity
	 * as groupType.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_info_layout);
		mContext = this;
		// registerReceiver runs before the groupId check, so a registration exists even when the
		// activity finishes at once; onDestroy relies on that when it unregisters.
		registerReceiver();
		inflate = LayoutInflater.from(mContext);

		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		count = getIntent().getStringExtra("count");
		type = getIntent().getIntExtra("type", 0);
		// creatorId must be read before initViews, which compares it with the logged-in user's id.
		creatorId = getIntent().getStringExtra("founderId");
		// initTitle uses groupName, so it has to come after the extras are read.
		initTitle();
		// A null or empty groupId shows a toast and finishes the activity without building the
		// views or sending any request.
		if (groupId == null || "".equals(groupId)) {
			ToastUtil.showS(mContext, "参数传递错误，请重新打开");
			this.finish();
		} else {
			initViews();
			getAllGroupMembersByGroupId();
		}

	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(CreateTeamActivity.UPDATE_TEAM);
		registerReceiver(receiver, filter);
	}

	private void unRegisterReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initTitle() {
		// The back button and the title view come from R classes of other packages. Both title
		// views share this activity's onClick.
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText(groupName + "设置");
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
	}

	private void initViews() {
		RelativeLayout ksohe = (RelativeLayout) findViewById(R.id.kaoheren_set_layout);
		RelativeLayout riji = (RelativeLayout) findViewById(R.id.rijipingji_set_layout);
		RelativeLayout kaoqin = (RelativeLayout) findViewById(R.id.kaoqintime_set_layout);
		dismissGroup = (Button) findViewById(R.id.dismiss_group);
		if (!creatorId.equals(AppConstants.USERINFO.getId())) {
			// 只有创建者能看到设置项和解散按钮
			ksohe.setVisibility(View.GONE);
			riji.setVisibility(View.GONE);
			kaoqin.setVisibility(View.GONE);
			dismissGroup.setVisibility(View.GONE);
		}
		exitGroup = (Button) findViewById(R.id.exit_group);
		exitGroup.setVisibility(View.GONE);
		gridView = (WarpGridView) findViewById(R.id.grid);
		adapter = new MemberAdapter();
		gridView.setAdapter(adapter);
		memberCountTxt = (TextView) findViewById(R.id.zuzhichengyuan_count_text);
		// This shows the count passed in. getAllGroupMembersByGroupId later overwrites it with the
		// loaded list size.
		memberCountTxt.setText("团队成员(" + count + ")");
		dismissGroup.setOnClickListener(this);
		exitGroup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id. Dismiss and exit first ask for confirmation, and only the
		// positive dialog button sends the request.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		case R.id.dismiss_group:

			new AlertDialog.Builder(mContext)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("确定要解散该团队吗？")
					.setMessage("团队一旦解散，将不能恢复！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dissmissGroup();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();

			break;
		case R.id.exit_group:
			new AlertDialog.Builder(mContext)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("提示")
					.setMessage("确定要退出该团队吗？！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									exitGroup();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			break;
		// Each settings row opens its own screen with the same groupId and a groupType of 1.
		case R.id.kaoheren_set_layout:
			// -----------考核人设置----------------
			Intent intentkaohe = new Intent(this,
					WorkSetReceiverActivity.class);
			intentkaohe.putExtra("groupId", groupId);
			intentkaohe.putExtra("groupType", 1);
			intentkaohe.putExtra("from", "oa");
			startActivity(intentkaohe);
			break;
		case R.id.rijipingji_set_layout:
			// --------日记评级---------------
			Intent intentriji = new Intent(this, WorkSetLevelActivity.class);
			intentriji.putExtra("groupId", groupId);
			intentriji.putExtra("groupType", 1);
			startActivity(intentriji);
			break;
		case R.id.kaoqintime_set_layout:
			// ---------考勤时间设置-------
			Intent kaoqinIntent = new Intent(this,
					WorkAttendanceSetActivity.class);
			kaoqinIntent.putExtra("groupType", 1);
			kaoqinIntent.putExtra("groupId", groupId);
			kaoqinIntent.putExtra("type", 1);
			startActivity(kaoqinIntent);
			break;
		// Opens the member list with isShowCheck false, so no selection boxes are shown.
		case R.id.zuzhichengyuan_layout:
			Intent intent2 = new Intent(this, SelectMembersActivity.class);
			intent2.putExtra("groupId", groupId);
			intent2.putExtra("isShowCheck", false);
			intent2.putExtra("from", "oa");
			intent2.putExtra("title", "团队成员");
			startActivity(intent2);
			break;

		default:
			break;
		}
	}

	private void exitGroup() {
		// Asks the server, with a DELETE request, to remove the current user from the team. The
		// token, member id and group id go as query parameters. A code of 200 broadcasts
		// UPDATE_TEAM and closes the screen; any other code, a parse error or a transport failure
		// only shows a toast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 stops the request from being answered from the HTTP cache, so every
		// call reaches the server.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://im.example:8080/api/social/group/memberExit", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped first in both callbacks, so it closes
						// whatever the outcome.
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getInt("code") == 200) {
								ToastUtil.showS(mContext, "成功退出该团队");
								Intent intent = new Intent();
								intent.setAction(CreateTeamActivity.UPDATE_TEAM);
								sendBroadcast(intent);
								finish();
							} else {
								ToastUtil.showS(mContext,
										"退出团队失败:" + jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, "退出团队失败:" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "退出团队失败:" + s);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the result from PickTeamMemberActivity, which was started with request code 300.
		// RESULT_OK carries a comma-separated friendIds string. Result code 301 only triggers a
		// reload broadcast.
		if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
			String friendIds = data.getStringExtra("friendIds");
			if (friendIds != null && !"".equals(friendIds)) {
				List<String> temp = new ArrayList<String>();
				// temp is a mutable copy, while ids is the fixed-size Arrays.asList view used for
				// the loop. Removing from temp therefore does not disturb the loop. For example,
				// with friendIds "u1,u2,u3" and u2 already a member, temp ends as [u1, u3].
				String[] strIds = friendIds.split(",");
				List<String> ids = Arrays.asList(strIds);
				for (int m = 0; m < strIds.length; m++) {
					temp.add(strIds[m]);
				}
				// 去掉已经是团队成员的用户
				for (int i = 0; i < ids.size(); i++) {
					String id = ids.get(i);
					int j = 0;
					// The bound size() - 1 stops before the last entry, which after a load is the
					// add placeholder.
					while (memberList!=null&&j < memberList.size() - 1) {
						if (id.equals(memberList.get(j).getUser().getId())) {
							temp.remove(id);
							Log.i("remove", id);
							Log.i("ids", ids.toString());
						}
						j++;
					}
				}
				// 传递用户id
				if (temp.size() > 0) {
					StringBuffer buffer = new StringBuffer();
					for (String memberId : temp) {
						// Each id is followed by a comma, so [u1, u3] becomes "u1,u3,".
						// String.split in addFriendsToGroup drops the trailing empty field.
						buffer.append(memberId + ",");
					}
					Log.i("ids", buffer.toString());
					addFriendsToGroup(buffer.toString());
				}
			}

		} else if (requestCode == 300 && resultCode == 301) {
			Intent intent = new Intent();
			intent.setAction(CreateTeamActivity.UPDATE_TEAM);
			sendBroadcast(intent);
		}
	}

	/**
	 * The receiver is created along with the instance, so it already exists when onCreate
	 * registers it.
	 */
	private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();

	class UpdateGroupBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any UPDATE_TEAM broadcast reloads the member list, including the ones this activity
			// sends itself.
			if (intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {

				getAllGroupMembersByGroupId();
			}
		}

	}

	/**
	 * 添加好友到团队
	 * 
	 * @param friendIds
	 */
	private void addFriendsToGroup(String friendIds) {
		// Sends a POST whose JSON body is an IdListVo of the given ids. The token, member id and
		// group id go along as query parameters.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		try {
			// An empty friendIds sends the request with no body. A single id without commas
			// becomes a one-element list, and "u1,u3," splits to [u1, u3].
			if (!TextUtils.isEmpty(friendIds)) {
				IdListVo vo = new IdListVo();
				if (friendIds.contains(",")) {
					vo.setIdList(Arrays.asList(friendIds.split(",")));
				} else {
					vo.setIdList(Arrays.asList(new String[] { friendIds }));
				}
				JSONBuilder builder = JSONBuilder.getBuilder();
				String json = builder.toJson(vo);
				StringEntity entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST,
				"http://im.example:8080/api/social/group/member/addList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								ToastUtil.showS(mContext, "加入团队成功");
								Intent intent = new Intent();
								intent.setAction(CreateTeamActivity.UPDATE_TEAM);
								sendBroadcast(intent);
							} else if (object.getInt("code") == 10509) {
								ToastUtil.showS(mContext, "用户已经是团队成员");
							} else {
								ToastUtil.showS(mContext, "加入团队子失败");
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext,
									"加入团队失败:" + e.getMessage());
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "加入团队失败：" + s);
					}
				});
	}

	/**
	 * The founder id from the intent; initViews compares it with the logged-in user.
	 */
	private String creatorId;

	public void getAllGroupMembersByGroupId() {
		// Fetches all members with a GET and replaces memberList with the parsed body. It then
		// works out whether the current user is owner or admin, updates the count text and appends
		// the add placeholder. onCreate calls it, and so does every UPDATE_TEAM broadcast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,
				"http://im.example:8080/api/social/group/member/getAll", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								if (object.has("body")) {
									// The list is replaced, not merged, so the old placeholder
									// goes away before a new one is appended below.
									memberList = JSONBuilder.getBuilder()
											.jsonToObjects(
													object.getString("body"),
													GroupMember.class);
									adapter.notifyDataSetChanged();
								} else {
									ToastUtil.showS(mContext, "无团队成员");
								}
								// If memberList is null here, an empty list is put in its place so
								// the count shows 0 and only the add tile is drawn.
								if (memberList == null) {
									memberList = new ArrayList<GroupMember>();
								}
								for (GroupMember member : memberList) {
									if (member.getUserId().equals(
											AppConstants.USERINFO.getId())) {
										// isAdminOrOwner is only ever set to true, never reset,
										// and it controls whether the add tile does anything.
										if (member.isOwner() || member.isAdmin()) {
											isAdminOrOwner = true;
										}
									}
								}
								// The count is taken before the placeholder is added, so three
								// members show as 3 while the grid has four cells.
								memberCountTxt.setText("团队成员("
										+ memberList.size() + ")");
								GroupMember groupMember = new GroupMember();
								groupMember.setUserId("add");
								memberList.add(groupMember);
								adapter.notifyDataSetChanged();

							} else {
								ToastUtil.showS(mContext,
										"同步团队成员失败："
												+ object.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext,
									"同步团队成员失败：" + e.getMessage());
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "同步团队成员失败：" + s);

					}
				});
	}

	private void dissmissGroup() {
		// Dismisses the team with a DELETE request that sends the current user as ownerId. Success
		// broadcasts UPDATE_TEAM and closes the screen; any other outcome shows a toast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("ownerId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://im.example:8080/api/social/group/dismiss", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getInt("code") == 200) {
								ToastUtil.showS(mContext, "解散团队成功");
								Intent intent = new Intent();
								intent.setAction(CreateTeamActivity.UPDATE_TEAM);
								sendBroadcast(intent);
								finish();
							} else {
								ToastUtil.showS(mContext,
										"解散团队失败:" + jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, "解散团队失败:" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "解散团队失败:" + s);
					}
				});
	}

	/**
	 * Whether the logged-in user is owner or admin of this team, as found during a member load.
	 * The add tile reads it on click.
	 */
	boolean isAdminOrOwner = false;

	/**
	 * The grid adapter reads memberList directly, so the load callback must call
	 * notifyDataSetChanged after replacing or growing the list.
	 */
	class MemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated for every position, and convertView is not reused.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.team_member_list_item, null);
			CircleImageView groupPhoto = (CircleImageView) view
					.findViewById(R.id.mpg_pic);
			TextView groupName = (TextView) view.findViewById(R.id.mpg_name);
			final GroupMember member = memberList.get(position);
			String url = null;
			String nickName = null;
			if (member.getUser() != null) {
				url = member.getUser().getSmallPortrait();
				nickName = member.getUser().getNickName();
			}
			// An employee name, when present and non-empty, replaces the user's nickname as the
			// label.
			if (member.getUser() != null && member.getUser().getUserMember()!=null
					&& member.getUser().getUserMember().getEmployeeBean() != null
					&& !TextUtils.isEmpty(member.getUser().getUserMember()
							.getEmployeeBean().getName())) {
				nickName = member.getUser().getUserMember().getEmployeeBean()
						.getName();
			}
			if(nickName!=null && !"".equals(nickName)){
				groupName.setText(nickName);
			}
			// The placeholder check runs after the label is set, so the add tile always shows its
			// own icon and text.
			if (member.getUserId() != null && member.getUserId().equals("add")) {
				groupPhoto.setImageResource(R.drawable.quanzi_jiahao_namorl);
				groupName.setText("添加");
			} else if (url != null && !"".equals(url)) {
				ImageLoader.getInstance().displayImage(url, groupPhoto,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				// Members without a portrait URL get a fixed drawable resource, loaded through
				// ImageLoader's drawable scheme.
				ImageLoader.getInstance().displayImage(
						"drawable://2130838301",
						groupPhoto);
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (member.getUserId() != null
							&& member.getUserId().equals("add")) {
						// 加入成员
						if (isAdminOrOwner) {
							// ids has one slot fewer than memberList because the placeholder is
							// last, so index i always fits. For members A and B plus the
							// placeholder, ids is [A's id, B's id]. A member with no user gets an
							// empty string.
							String[] ids = new String[memberList.size() - 1];
							for (int i = 0; i < memberList.size(); i++) {
								GroupMember member = memberList.get(i);
								if (member.getUserId() == null
										|| !member.getUserId().equals("add")) {
									if (member.getUser() != null) {
										ids[i] = member.getUser().getId();
									} else {
										ids[i] = "";
									}
								}
							}
							Intent intent = new Intent(TeamInfoActivity.this,
									PickTeamMemberActivity.class);
							intent.putExtra("fromGroup", true);
							intent.putExtra("isOwnerAdmin", isAdminOrOwner);
							intent.putExtra("ids", ids);
							intent.putExtra("groupType", type);
							intent.putExtra("groupId", groupId);
							// Request code 300 is the value onActivityResult checks for.
							startActivityForResult(intent, 300);
						}
					} else if (!checkUserState()) {
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						// The profile screen gets a Friend that wraps the member's user, with
						// isnear set to true.
						Friend friend = new Friend();
						friend.setUser(member.getUser());
						Intent intent = new Intent(TeamInfoActivity.this,
								UserInfoActivity.class);
						intent.putExtra("isnear", true);
						intent.putExtra("friend", friend);
						startActivity(intent);
					}
				}
			});
			return view;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because onCreate always registers the receiver before any early finish, this unregister
		// always has a matching registration. It also stops UPDATE_TEAM broadcasts from reloading
		// a destroyed screen.
		unRegisterReceiver();
	}

}

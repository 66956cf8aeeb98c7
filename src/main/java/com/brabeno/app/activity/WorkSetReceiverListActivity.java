/*
 * Shows the report receivers configured for a group's report config and lets the user add or
 * remove them. On creation it reads groupId and configId from the intent and, when both are
 * present, fetches the configured users over HTTP into a list that the adapter shares. Adding goes
 * through a member-selection screen started for a result, after which the whole list is fetched
 * again. Removing goes through a swipe menu that sends a delete request and drops the row locally
 * on success. Each successful add or delete sends a DIARY_MEMBER_CHANGE broadcast.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.model.GroupUserConfigs;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周报,月报,日报等添加汇报人功能
 */
public class WorkSetReceiverListActivity extends NormalActivity implements
		View.OnClickListener {

	/**
	 * Request and result codes come in pairs: onActivityResult reloads only when a request code
	 * arrives with its matching *_BACK result code, so a plain RESULT_OK does not trigger a
	 * reload.
	 */
	public static final int ADD_LEADER = 201;
	public static final int ADD_LEADER_BACK = 202;
	public static final int ADD_MEMBER = 203;
	public static final int ADD_MEMBER_BACK = 204;
	/**
	 * Request code used when opening the add-notice screen.
	 */
	private static final int ADD = 1000;

	private XSwipeMenuListView listView;

	/**
	 * Group id from the intent, passed on to the screens this activity opens.
	 */
	private String groupId;
	/**
	 * Config whose receivers are listed; getAllUsers sends no request without it, and checkMember
	 * forwards it to the selection screen only when it is non-null.
	 */
	private String configId;
	private String selectIds;
	private MyAdapter adapter;
	/**
	 * This list is shared by reference with the adapter, so a change here only needs
	 * notifyDataSetChanged to appear on screen.
	 */
	private List<GroupUserConfigs> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_receiver_list);
		initTitle();
		initViews();
		// Extras are read after initViews, so the adapter starts bound to the empty list and is
		// filled later by the asynchronous fetch.
		groupId = getIntent().getStringExtra("groupId");
		configId = getIntent().getStringExtra("configId");
		selectIds = getIntent().getStringExtra("ids");
		// A fetch needs this groupId to be non-empty here and, inside getAllUsers, a non-empty
		// configId as well.
		if(!TextUtils.isEmpty(groupId)){
			getAllUsers();
		}
		

	}

	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("汇报人列表");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		// The back button and the right text both go to onClick, which switches on the view id.
		leftButton.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);
	}

	private void initViews(){
		findViewById(R.id.add_notice).setVisibility(View.GONE);
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// The footer reuses a layout: its add-notice label is hidden, its name label becomes the
		// add action, and a tap anywhere on the footer opens member selection.
		LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);
		TextView addNotice = (TextView) footerLayout.findViewById(R.id.add_notice);
		addNotice.setVisibility(View.GONE);
		TextView addMember = (TextView) footerLayout.findViewById(R.id.tv_name);
		addMember.setText("添加汇报人");
		footerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMember();
			}
		});
		listView.addFooterView(footerLayout);
		adapter = new MyAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Both callbacks re-fetch the whole list, because the request carries no paging
		// parameters.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getAllUsers();
			}

			@Override
			public void onLoadMore() {
				getAllUsers();
			}
		});

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "删除移除" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// 设置标题
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// Only one menu item is added, so in the click handler index 0 always means
				// delete.
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swiped row is looked up in data by position, and its id is sent with the
				// delete request.
				GroupUserConfigs item = data.get(position);
				switch (index) {
				case 0:
					// delete
					deleteUserById(item.getId(), position);
					break;
				}
			}
		});

	}

	/**
	 * 打开成员选择页添加汇报人
	 */
	private void checkMember() {
		// The ids extra is sent empty rather than as selectIds, and the result comes back to
		// onActivityResult under ADD_MEMBER.
		Intent inviteIntent = new Intent(context, SelectMembersActivity.class);
		inviteIntent.putExtra("groupId", groupId);
		inviteIntent.putExtra("type", "workSetAddMember");
		inviteIntent.putExtra("ids", "");
		if(configId != null){
			inviteIntent.putExtra("configId", configId);
		}
		startActivityForResult(inviteIntent, ADD_MEMBER);
	}

	@Override
	public void onClick(View v) {
		// left_button and title_left_text both close the screen; right_text opens the sent-notices
		// list, and add_notice opens the add-notice screen for result ADD.
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				startActivity(new Intent(WorkSetReceiverListActivity.this,WorkMySendNoticesActivity.class).putExtra("groupId", groupId));
				break;
			case R.id.add_notice:
				startActivityForResult(new Intent(WorkSetReceiverListActivity.this,WorkNoticeAddActivity.class).putExtra("groupId", groupId), ADD);
				break;
			case R.id.title_left_text:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both add flows handle success the same way: reload the list from the server, then
		// broadcast the change.
		if(requestCode == ADD_LEADER && resultCode == ADD_LEADER_BACK){
			getAllUsers();
			startNofication();
		}else if(requestCode == ADD_MEMBER && resultCode == ADD_MEMBER_BACK){
			getAllUsers();
			startNofication();
		}
	}

	/**
	 * 开启负责人更改通知
	 */
	private void startNofication() {
		// Sends an implicit broadcast with no extras after each successful add or delete.
		Intent intent = new Intent("DIARY_MEMBER_CHANGE");
		sendBroadcast(intent);
	}

	/**
	 * Renders each GroupUserConfigs as a row with a name and a round portrait, reading directly
	 * from the activity's list.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;
		private List<GroupUserConfigs> mDatas;

		public MyAdapter(Context context, List<GroupUserConfigs> datas) {
			this.context = context;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions, not user ids.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			final GroupUserConfigs mContent = mDatas.get(position);
			// Child views are looked up, and the unused checkbox, letter, weight and second title
			// are hidden, only when a new row is inflated; recycled rows keep that state through
			// the holder.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.select_member_listview_item, null);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvTitle2 = (TextView) view.findViewById(R.id.title2);
				viewHolder.tvTitle2.setVisibility(View.GONE);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				viewHolder.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
				viewHolder.friend_item_portrait = (CircleImageView)view.findViewById(R.id.friend_item_portrait);
				viewHolder.cb = (CheckBox) view.findViewById(R.id.cb);
				view.setTag(viewHolder);
				viewHolder.cb.setVisibility(View.GONE);
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.tv_weight.setVisibility(View.GONE);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// The name falls back from the group alias to the user nickname to an empty string;
			// for example, a null alias with a nickname set shows the nickname.
			if (mContent != null && mContent.getGroupUser()!= null && mContent.getGroupUser().getUser() != null) {
				viewHolder.tvTitle
						.setText(mContent.getGroupUser().getAlias() == null ? (mContent.getGroupUser().getUser().getNickName() == null ? ""
								: mContent.getGroupUser().getUser().getNickName())
								: mContent.getGroupUser().getAlias());
				ImageLoader.getInstance().displayImage(
						mContent.getGroupUser().getUser().getSmallPortrait(),
						viewHolder.friend_item_portrait, App
								.getPortraitImageLoaderDisplayOpition());
			} else {
				// A row without a group user or user gets an empty name and a fixed drawable
				// portrait.
				viewHolder.tvTitle.setText("");
				ImageLoader.getInstance().displayImage(
						"drawable://2130838301",
						viewHolder.friend_item_portrait);
			}
			return view;
		}

		final class ViewHolder {
			TextView tvLetter;
			TextView tvTitle;
			TextView tvTitle2;
			CheckBox cb;
			CircleImageView friend_item_portrait;
			TextView tv_weight;
		}

	}
	/**
	 * 根据id删除 成员
	 */
	public void deleteUserById(String id,final int position) {
		// The request is authenticated with the stored user and token ids, and the config-user id
		// is sent as id.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);

		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.campus.example:8080/api/social/diaries/config/leadership/user/delete",
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							// A payload wrapped in exceptionInfo is unwrapped first, so one code
							// check handles both response shapes.
							if(object.has("exceptionInfo")){
								object = object.getJSONObject("exceptionInfo");
							}
							if (object.has("code") && object.optInt("code") == 200) {
								// On code 200 the row is removed at the position captured when the
								// menu was tapped, without a re-fetch, and then listeners are
								// notified.
								data.remove(position);
								adapter.notifyDataSetChanged();
								startNofication();
							}else{
								// Any other code shows the code together with the server message.
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
	 * 获取所有的负责人
	 */
	public void getAllUsers() {
		// Without a configId no request is sent, and a toast tells the user why.
		if(TextUtils.isEmpty(configId)){
			showCustomToast("领导id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		//配置id
		params.addQueryStringParameter("configId", configId);

		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/diaries/config/leadership/user/getLeaderConfig",
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							if(object.has("exceptionInfo")){
								object = object.getJSONObject("exceptionInfo");
							}
							// Success needs code 200 and a body array; the body is mapped to
							// GroupUserConfigs objects through JSONBuilder.
							if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
								JSONArray body = object.getJSONArray("body");
								List<GroupUserConfigs> users =	JSONBuilder.getBuilder().jsonToObjects(body.toString(), GroupUserConfigs.class);
								// A null or empty result only shows a prompt and leaves the
								// current rows in place; the list is not cleared.
								if (users == null || users.size() == 0) {
									showCustomToast("还没添加汇报人,请添加.");
								} else {
									// Rows are replaced as a whole rather than merged, so repeated
									// fetches never duplicate entries.
									data.clear();
									data.addAll(users);
									adapter.notifyDataSetChanged();
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure hides the progress indicator and shows a generic error
						// toast, leaving the data as it was.
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
}

/*
 * Shows a paged, searchable list of strangers loaded from a server and lets the user tick any of
 * them, then hands the ticked ids back to the calling screen. onCreate wires the search box and
 * the pull-to-refresh list and requests page 1. getStrangers turns each response into Friend rows,
 * either replacing the list (refresh) or appending to it (load more), and the adapter's initData
 * then grows the parallel cbStatus flag list to match. friendList and cbStatus are shared by the
 * activity and the inner adapter and stay index-aligned, so flag i belongs to row i. isRefresh or
 * isLoadMore must be set before getStrangers is called, because the callback reads them to decide
 * how to merge rows and which list animation to stop.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.model.StrangerUserVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择陌生人
 *
 */
public class SelectStrangersCanCancelActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener {

	private boolean selectedAll = false;
	private TextView btn_selectAll;
	private XSwipeMenuListView mListView;
	private FriendSelectAdapter mAdapter;
	private EditText searchEdit;


	/**
	 * Rows shown in page order. A refresh replaces them and a load more appends to them, and the
	 * adapter reads this list directly.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Ids from the "ids" intent extra that start out ticked. This stays null when the caller
	 * passes none.
	 */
	private String[] stableUsers = null;

	/**
	 * Page last requested. onSuccess overwrites it with the server's curPage, and
	 * stopRefreshAndLoadMore rolls it back after a failed load more.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so a load more before then sees 1 >= 0 and
	 * stops without a request.
	 */
	private int totalPage = 0;
	/**
	 * Tells the response callback to replace friendList and cbStatus rather than append. It is
	 * cleared once the refresh header is stopped.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	/**
	 * One check flag per friendList index. It is filled only by initData and cleared together with
	 * friendList on a refresh.
	 */
	private List<Boolean> cbStatus = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_strangers);

		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the keyboard's search action starts a query. Returning false for other
				// actions leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					InputMethodManager inputManager =
							(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager.isActive()) {
						inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// A search restarts at page 1 as a refresh, so the results replace whatever
					// was listed.
					isRefresh = true;
					currentPage = 1;
					String search = searchEdit.getText().toString();
					getStrangers(currentPage, search);
					return true;
				}
				return false;
			}
		});

		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);

		//设置上级页面带过来的已选组员
		if(getIntent().getStringArrayExtra("ids") != null){
			stableUsers = getIntent().getStringArrayExtra("ids");
		}

		mAdapter = new FriendSelectAdapter();
		mListView.setAdapter(mAdapter);

		// The first load counts as a refresh so the callback fills the empty list and resets the
		// flags.
		isRefresh = true;
		getStrangers(currentPage,"");
	}

	private void getStrangers(int page,String search) {
		// Paired with stopProcess, which runs first in both onSuccess and onFailure.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("curPage", page + "");
		// An empty search box sends no search parameter at all.
		if(!TextUtils.isEmpty(search))
			params.addQueryStringParameter("search", search);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "https://social.example:8080/api/social/group/stranger/page", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try{
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 is parsed. Any other code just stops the list
							// animations, with no message.
							if (obj.getInt("code") == 200){
								JSONObject jsonObject =  obj.getJSONObject("body");
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								List<StrangerUserVo> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"),StrangerUserVo.class);
								if(userList != null && userList.size() > 0){
									List<Friend> friends = new ArrayList<>();
									for (StrangerUserVo user : userList){
										Friend friend = new Friend();
										friend.setFriendId(user.getId());
										friend.setStrangerUserVo(user);
										friends.add(friend);
									}
									// Example: a refresh returning 20 users clears both lists and
									// adds 20 rows, then initData adds 20 false flags from index
									// 0. A following load more of 20 makes 40 rows, and initData
									// appends flags for indices 20 to 39.
									if(isRefresh){
										friendList.clear();
										cbStatus.clear();
										friendList.addAll(friends);
										mListView.stopRefresh();
										isRefresh = false;
									}
									if(isLoadMore){
										friendList.addAll(friends);
										mListView.stopLoadMore();
										isLoadMore = false;
									}
									// Handed over before each update so initData can tick
									// preselected ids among the rows just added.
									if(stableUsers != null && stableUsers.length > 0){
										mAdapter.setStableUsers(stableUsers);
									}
									mAdapter.notifyDateChanged();
								}else {
									// An empty refresh empties the list. An empty load more keeps
									// the rows already shown and only reports that there is no
									// more data.
									if(isRefresh){
										mListView.stopRefresh();
										isRefresh = false;
										friendList.clear();
										cbStatus.clear();
										mAdapter.notifyDateChanged();
									}
									if(isLoadMore){
										mListView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context,"没有数据了");
									}
								}
							} else {
								stopRefreshAndLoadMore();
							}
						} catch (Exception e){
							// Any parse or lookup failure in the body ends up here, stopping
							// whichever animation is running.
							stopRefreshAndLoadMore();
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopRefreshAndLoadMore();
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	/** Stops the pull-to-refresh header and footer of a failed request. */
	private void stopRefreshAndLoadMore() {
		if(isRefresh){
			mListView.stopRefresh();
			isRefresh = false;
		}
		if(isLoadMore){
			// Undoes the increment made in onLoadMore, so the next pull asks for the same page again.
			currentPage --;
			mListView.stopLoadMore();
			isLoadMore = false;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * Cached child views of one row, stored as the row view's tag. userId records which friend the
	 * row currently shows, so the click listener can find the matching flag.
	 */
	public class ViewHolder {
		public CircleImageView friendIcon;
		public TextView friendName;
		public CheckBox cb;
		public TextView schoolName;
		public ImageView sex_image;
		public TextView dividerText;
		public TextView ageText;
		public TextView zhiyeText;
		public ImageView renzhengImg;
		public String userId;
		public TextView real_name_tv,remark_tv;
	}

	/**
	 * Works on the activity's friendList and cbStatus instead of holding its own copies.
	 */
	public class FriendSelectAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		/**
		 * Separate from the activity's field of the same name and set only through setStableUsers.
		 */
		private String[] stableUsers = null;

		public FriendSelectAdapter() {
			inflater = LayoutInflater.from(context);
		}

		public void setStableUsers(String[] stableUsers) {
			this.stableUsers = stableUsers;
		}
		/**
		 * 更新显示
		 */
		public void notifyDateChanged() {
			// initData has to run before notifyDataSetChanged so that cbStatus has an entry for
			// every index getView may read.
			initData();
			notifyDataSetChanged();
		}

		public void initData() {
			// Only indices from oldSize upward are new. For example, 20 existing flags and 40 rows
			// add flags for indices 20 to 39.
			int oldSize = cbStatus.size();
			for (int i = oldSize; i < friendList.size(); i ++){
				cbStatus.add(false);
			}
			// Ids passed in by the caller are checked only on rows added by this update, so a
			// preselected friend the user unchecked stays unchecked after later page loads.
			if (stableUsers != null && stableUsers.length > 0){
				for (int i = oldSize; i < friendList.size(); i ++){
					boolean isStable = false;
					for (String s : stableUsers){
						if (s.equals(friendList.get(i).getFriendId())){
							isStable = true;
						}
					}
					if (isStable){
						cbStatus.set(i, true);
					}
				}
			}
		}

		/**
		 * Only rows loaded so far are ticked. Rows added later by load more start unchecked unless
		 * they are preselected.
		 */
		public void selectAll() {
			for (int i = 0; i < friendList.size(); i++) {
				cbStatus.set(i, true);
			}
			notifyDataSetChanged();
		}

		public void unSelectAll() {
			for (int i = 0; i < friendList.size(); i++) {
				cbStatus.set(i, false);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built for a new row view. A recycled view replaces it with the
			// holder stored in its tag.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_select_list_item,
						null);
				viewHolder.friendIcon = (CircleImageView) convertView
						.findViewById(R.id.friend_item_portrait);
				viewHolder.friendName = (TextView) convertView
						.findViewById(R.id.friend_name);
				viewHolder.cb = (CheckBox) convertView
						.findViewById(R.id.friend_item_cb);
				viewHolder.schoolName = (TextView) convertView.findViewById(R.id.friend_school_name);
				viewHolder.sex_image = (ImageView) convertView.findViewById(R.id.sex_image);
				viewHolder.zhiyeText = (TextView) convertView.findViewById(R.id.zhiye_text);
				viewHolder.dividerText = (TextView) convertView.findViewById(R.id.devider_text);
				viewHolder.ageText = (TextView) convertView.findViewById(R.id.age_text);
				viewHolder.renzhengImg=(ImageView)convertView.findViewById(R.id.renzheng_image);
				viewHolder.real_name_tv = (TextView) convertView.findViewById(R.id.real_name_tv);
				viewHolder.remark_tv = (TextView) convertView.findViewById(R.id.remark_tv);
				viewHolder.userId = "";
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The tag is set on every call so the click listener can read the holder back from the
			// clicked view.
			convertView.setTag(viewHolder);
			Friend friend = friendList.get(position);
			if (friend != null) {
				if (friend.getStrangerUserVo() != null){
					StrangerUserVo user = friend.getStrangerUserVo();
					//设置头像
					String profileUrl = user.getSmallPortrait();
					if (profileUrl != null) {
						//设置头像
						ImageLoader.getInstance().displayImage(profileUrl, viewHolder.friendIcon,App.getImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage("drawable://2130838301", viewHolder.friendIcon);
					}

					String friendNameValue = user.getNickName() == null ? "" : user.getNickName();
					viewHolder.friendName.setText(friendNameValue);

					//设置学校名称
					String collegaId = user.getCollegeId() == null ? "" : user.getCollegeId();
					String schoolNameValue = "";
					if (collegaId.length() == 0) {
						schoolNameValue = "未知学校";
					} else {
						// An empty college id shows a fixed placeholder. Otherwise the name is
						// looked up through SelectCollegeActivity.getCollegeNameById.
						schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, collegaId);
					}
					viewHolder.schoolName.setText(schoolNameValue);

					//设置年龄
					String birthday = user.getBirthday();
					if (birthday != null && !"".equals(birthday)) {
						viewHolder.dividerText.setVisibility(View.VISIBLE);
						int age = NormalActivity.getAgeByBirthday(birthday);
						viewHolder.ageText.setText(age + "");
					} else {
						viewHolder.ageText.setText(" ");
					}

					// 用户职业:1学生,2教工,3校友
					int userType = user.getUserType() == null ? 0 : user.getUserType();
					switch (userType){
						case 1:
							viewHolder.zhiyeText.setText("学生");
							viewHolder.zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
							break;
						case 2:
							viewHolder.zhiyeText.setText("教工");
							viewHolder.zhiyeText.setTextColor(Color.parseColor("#e56e61"));
							break;
						case 3:
							viewHolder.zhiyeText.setText("校友");
							viewHolder.zhiyeText.setTextColor(Color.parseColor("#54d5da"));
							break;
						default:
							break;
					}

					//性别0=男 1=女
					int sex = user.getSex() == null?2:user.getSex();
					switch (sex){
						case 0:
							viewHolder.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexmale));
							break;
						case 1:
							viewHolder.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexfemale));
							break;
						default:
							break;
					}

					// 认证状态
					int state = user.getAuthStatus() == null ? 0 : user.getAuthStatus();
					// The badge is set for status 3. Other statuses clear the image.
					if (state == 3) {
						viewHolder.renzhengImg.setImageDrawable(context.getResources().getDrawable(R.drawable.yirenzheng));
					} else {
						viewHolder.renzhengImg.setImageDrawable(null);
					}

					//真实姓名
					String realName=user.getRealName();
					if(!TextUtils.isEmpty(realName)) {
						viewHolder.real_name_tv.setText("真实姓名：" + realName);
						viewHolder.real_name_tv.setVisibility(View.VISIBLE);
					}else {
						viewHolder.real_name_tv.setText("");
						viewHolder.real_name_tv.setVisibility(View.GONE);
					}

					//备注
					String remark=user.getRemark();
					if(!TextUtils.isEmpty(remark)) {
						viewHolder.remark_tv.setText("备注："+remark);
						viewHolder.remark_tv.setVisibility(View.VISIBLE);
					}else {
						viewHolder.remark_tv.setText("");
						viewHolder.remark_tv.setVisibility(View.GONE);
					}

				}

			}
			viewHolder.userId = friend.getFriendId();
			// The flag index is found by scanning friendList for this row's id. With duplicate ids
			// the last match wins, and with no match it stays 0.
			int truePos = 0;
			for (int i = 0; i < friendList.size(); i++) {
				if (friendList.get(i).getFriendId().equals(viewHolder.userId)) {
					truePos = i;
				}
			}
			viewHolder.cb.setChecked(cbStatus.get(truePos));
			// The whole row toggles the selection. The holder is read from the tag at click time,
			// so the handler follows the friend the row shows then.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tagObj = v.getTag();
					int truePos = 0;
					if (tagObj != null && tagObj instanceof ViewHolder) {
						ViewHolder viewHolder = (ViewHolder) tagObj;
						for (int i = 0; i < friendList.size(); i++) {
							if (friendList.get(i).getFriendId()
									.equals(viewHolder.userId)) {
								truePos = i;
							}
						}
						// The flag is set to the opposite of the checkbox's current state, and the
						// checkbox is then toggled to match, keeping the two in step.
						if (!viewHolder.cb.isChecked()) {
							cbStatus.set(truePos, true);
						} else {
							cbStatus.set(truePos, false);
						}
						viewHolder.cb.toggle();
					}
				}
			});
			return convertView;
		}

		/**
		 * 获取选中的人的id
		 */
		public String getSelectedResult() {
			// Example: rows with ids a, b and c, flagged true, false and true, give "a,c". With no
			// flags set the result is an empty string.
			String res = "";
			for (int i = 0; i < friendList.size(); i++) {
				if (cbStatus.get(i)) {
					res = res + friendList.get(i).getFriendId() + ",";
				}

			}
			// Drops the trailing comma left by the loop, and only when at least one id was added.
			if (!"".equals(res)) {
				res = res.substring(0, res.length() - 1);
			}
			return res;
		}
	}

	@Override
	public void onClick(View v) {
		// The confirm button returns the ids with RESULT_OK and closes the screen. With no rows
		// listed it shows a message and stays open.
		if (v.getId() == R.id.select_friends_top_btn) {
			if (friendList != null && friendList.size() != 0) {
				Intent intent = new Intent();
				intent.putExtra("friendIds", mAdapter.getSelectedResult());
				// Marks the result with the source tag "s" alongside the comma-joined ids.
				intent.putExtra("from", "s");
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showCustomToast("您还没有好友噢");
			}
		} else if (v.getId() == R.id.select_all_btn) {
			// selectedAll tracks which action the button performs next, and its label switches
			// between select all and cancel select all.
			if (!selectedAll) {//全选
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if(mAdapter != null){
					mAdapter.selectAll();
				}
			} else {//取消全选
				selectedAll = false;
				btn_selectAll.setText("全选");
				if(mAdapter != null){
					mAdapter.unSelectAll();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// A pull-down reloads page 1 using whatever text is currently in the search box.
		isRefresh = true;
		currentPage = 1;
		String search = searchEdit.getText().toString();
		getStrangers(currentPage,search);
	}

	@Override
	public void onLoadMore() {
		// Example: on page 3 of 3, a pull-up shows the last-page toast and stops the footer with
		// no request. On page 2 of 3 it asks for page 3, and a failure rolls currentPage back to
		// 2.
		if(currentPage >= totalPage){
			showCustomToast("已经是最后一页了");
			mListView.stopLoadMore();
			isLoadMore = false;
		}else {
			isLoadMore = true;
			currentPage ++;
			String search = searchEdit.getText().toString();
			getStrangers(currentPage, search);
		}
	}
}

/*
 * Shows the check-ins of one group as a checkbox list and returns the ones the user picks.
 * onCreate reads groupId from the Intent, binds the adapter to friendList and calls getMySign.
 * That call's callback appends the parsed CheckIn objects, rebuilds checkedList to one entry per
 * row and refreshes the list. Checkbox clicks add or remove items in selectUsers, which the
 * adapter reads to draw its check marks. The top button returns selectUsers as the "leaders" extra
 * with RESULT_OK.
 */
package com.brabeno.app.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择签到
 *
 */
public class ChooseSignActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView mListView;

	private RoleOrgPeopleAdapter mAdapter;

    private List<CheckIn> friendList = new ArrayList<CheckIn>();

	private int groupType;
	private String groupId;
    /**
     * Holds the current selection. Membership is tested with contains and remove, so it depends on
     * CheckIn's equals, and the whole list is sent back as one extra.
     */
    private ArrayList<CheckIn> selectUsers = new ArrayList<CheckIn>();


	/**
	 * Holds one single-entry map per row, keyed by that row's own index, so row 2's state is read
	 * as checkedList.get(2).get(2). It stays empty until the first load, and while it is empty
	 * every row is enabled.
	 */
	List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();

	/**
	 * The adapter reads only isCanCheck, which starts true; check marks come from selectUsers
	 * instead.
	 */
	class CheckBoxState {
		private boolean isChecked = false;
		private boolean isCanCheck = true;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_diary_leader);
		((TextView) findViewById(R.id.title_tv)).setText("请选择签到");
		groupType = getIntent().getIntExtra("groupType",0);
		groupId = getIntent().getStringExtra("groupId");


		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);

		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);

		// mAdapter is null in a fresh onCreate, so the first branch runs and the adapter keeps the
		// same friendList reference that getMySign later fills.
		if (mAdapter == null) {
			mAdapter = new RoleOrgPeopleAdapter(context,friendList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setList(friendList);
		}

		setListViewHeightBasedOnChildren(mListView);

		getMySign(groupId,"");

	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_friends_top_btn:
			// An empty selection only shows a toast and keeps the screen open.
			if (selectUsers == null || selectUsers.size() == 0) {
				showCustomToast("请选择签到");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("leaders", selectUsers);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	class RoleOrgPeopleAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
        private List<CheckIn> list;

		public RoleOrgPeopleAdapter(Context context, List<CheckIn> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		public void setList(List<CheckIn> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Recycles rows: a new row is inflated and its views cached in a ViewHolder tag, while
			// a recycled row reuses them. Every view state below must therefore be set again for
			// each position.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.set_sign_item_layout,
						parent, false);
				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);

				holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
				holder.cb_select = (CheckBox) convertView
						.findViewById(R.id.cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (list != null) {

                final CheckIn item = list.get(position);
				holder.name.setText(item.getName());


				final boolean finalIsChecked;
				boolean isChecked = false;
				// The check mark is derived from selectUsers on every bind and not stored in the
				// view, so recycled rows show the correct state.
				if(item != null && selectUsers != null && selectUsers.contains(item)){
					isChecked = true;
				}

				holder.cb_select.setChecked(isChecked);

				finalIsChecked = isChecked;

				boolean isCanChecked = true;
				if (checkedList != null && checkedList.size() > 0) {
					isCanChecked = checkedList.get(position).get(position)
							.isCanCheck();
				}
				holder.cb_select.setEnabled(isCanChecked);
				if (isCanChecked) {

					holder.cb_select.setBackgroundDrawable(null);
				} else {
					holder.cb_select
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.check_box_cannotchecked));
				}

				// A new listener replaces the recycled row's old one and captures finalIsChecked
				// at bind time. Clicking a row drawn unchecked adds its item, and clicking a
				// checked row removes it. notifyDataSetChanged then rebinds the rows so the
				// captured state is fresh for the next click.
				holder.cb_select.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (finalIsChecked) {
							selectUsers.remove(item);
						} else {
							selectUsers.add(item);
						}
						notifyDataSetChanged();

					}
				});

			}
			return convertView;
		}

		class ViewHolder {
			public TextView name;
            public LinearLayout ll_select,linearLayout1;
			public CheckBox cb_select;

		}

	}

	/**
	 * Both flags are read and reset only in getMySign's callbacks; onRefresh and onLoadMore are
	 * empty, and pull refresh and load more are turned off in onCreate.
	 */
	private boolean isRefresh = false;// 全局变量，是否是刷新
	private boolean isLoadMore = false;// 全局变量，是否是加载更多

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 获取我发的签到
	 */
	public void getMySign(String groupId,String lastId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("groupId", groupId);
		// A null or empty lastId leaves the parameter out, so onCreate's call sends only groupId.
		if(lastId != null && !"".equals(lastId)){
			params.addQueryStringParameter("lastId", lastId);
		}

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080"
						+ "/api/social/checkin/repeat/get", params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Logs.log("我发送的" + responseInfo.result);
						stopProcess();
						// When refreshing, the old rows are cleared before new ones arrive, so a
						// refresh replaces the list while any other load appends to it.
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
							friendList.clear();
						}
						if (isLoadMore) {
							mListView.stopLoadMore();
							isLoadMore = false;
						}
						String result = responseInfo.result;

						try {
							JSONObject obj = new JSONObject(result);

							// Only code 200 counts as success, and any other code is shown in a
							// toast. A missing code, missing body array or malformed JSON throws
							// into the catch below.
							int retCode = obj.getInt("code");
							if (retCode == 200) {
								if (obj.has("body")) {
									JSONArray bodies = obj.getJSONArray("body");

									List<CheckIn> newData = JSONBuilder
											.getBuilder().jsonToObjects(
													bodies.toString(),
													CheckIn.class);
									// An empty body array leaves friendList and checkedList
									// untouched and reports that there is no more data.
									if (newData.size() > 0) {

                                        friendList.addAll(newData);
                                        mAdapter.setList(friendList);

										setListViewHeightBasedOnChildren(mListView);
										// Rebuilt over the whole friendList, not just newData:
										// appending 3 rows to 5 yields 8 entries keyed 0 to 7, all
										// enabled.
										checkedList.clear();
										if(friendList != null && friendList.size() > 0){
											for(int i = 0; i < friendList.size(); i ++){
												CheckBoxState checkBoxState = new CheckBoxState();
												checkBoxState.setChecked(false);
												Map<Integer, CheckBoxState> map = new HashMap<Integer, CheckBoxState>();
												map.put(i, checkBoxState);
												checkedList.add(map);
											}
										}

									} else {
										showCustomToast("没有更多数据了");
									}

								} else {
									showCustomToast("没有更多数据了");
								}

							} else {
								showCustomToast("获取数据失败：" + retCode);
							}
						} catch (Exception e) {

							showCustomToast("获取数据失败：" + e.getMessage());
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {

						showCustomToast("获取数据失败：" + s);
						stopProcess();

						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							mListView.stopLoadMore();
							isLoadMore = false;
						}
					}
				});
	}
}

/*
 * Shows the members of a group who have not submitted a diary for a given date and lets the user
 * send each of them a reminder. onCreate reads the group id, college name and date from the
 * intent, builds the title bar and the list, then fetches the members with getMembers, and
 * pull-to-refresh runs the same request again. A successful response replaces userList, which
 * MemberAdapter reads on every call, so the adapter keeps no copy of its own. Tapping a row's
 * remind view calls remind with that user's id, sending the same group and date as the list
 * request.
 */
package com.brabeno.app.activity.workdiary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnReportMemberActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Reassigned, not refilled, on each successful load; it is never left null because a null
	 * parse result is swapped for an empty list.
	 */
	private List<User> userList = new ArrayList<>();
	private Context mContext;
	private XSwipeMenuListView mListView;
	private String groupId;
	private String date;
	private String collegeName;
	/**
	 * Created at field initialisation; it reads the outer userList field on every call, so it
	 * follows each reassignment.
	 */
	private MemberAdapter adapter = new MemberAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unreport_member_list_layout);

		mContext = this;
		// groupId and date are sent as query parameters on both the list and the remind requests;
		// collegeName is only shown as the subtitle.
		groupId = getIntent().getStringExtra("groupId");
		collegeName = getIntent().getStringExtra("collegeName");
		date = getIntent().getStringExtra("date");

		// Must come after the extras are read, because initTitle puts collegeName into the
		// subtitle.
		initTitle();
		initView();

		getMembers(groupId, date);
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		// The click reaches onClick below, which only handles this button by finishing; the right
		// button gets the same listener but is hidden.
		leftButton.setOnClickListener(this);

		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("未提交日记人员");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		TextView bottom_title = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		bottom_title.setVisibility(View.VISIBLE);
		bottom_title.setText(collegeName);
		bottom_title.setTextColor(getResources().getColor(R.color.white));
		bottom_title.setTextSize(12);

		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
	}

	private void initView() {
		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
		mListView.setAdapter(adapter);

		mListView.setXListViewListener(this);
		// Paging is off and onLoadMore is empty, so pull-to-refresh is the only reload path.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh() {
		// The pull indicator is stopped at once; getMembers shows its own progress dialog while
		// the request runs.
		mListView.stopRefresh();
		getMembers(groupId, date);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Sends a GET with the token, the current user's id, the group and the date, and on code 200
	 * parses the "body" string into User objects.
	 */
	private void getMembers(String groupId,String date) {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("date", date);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/diaries/getUnReportList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();

				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Any other code leaves the list unchanged and shows nothing; only a parse or
					// lookup exception shows the error toast.
					if (obj.getInt("code") == 200) {
						userList=JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), User.class);
						if(userList==null){
							userList=new ArrayList<>();
						}
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取失败，请重试");
			}
		});
	}

	/**
	 * Posts a reminder for one member, and the success toast appears only when the reply carries
	 * code 200.
	 */
	private void remind(String userId) {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("date", date);
		// The single member's id is sent under "ids".
		params.addQueryStringParameter("ids", userId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/diaries/remind", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						showCustomToast("提醒成功，对方会收到一个小纸条哦^_^");
					}

				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("提醒失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("提醒失败，请重试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
		}
	}

	class MemberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; the child views are looked up again on
			// every bind.
			if (convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(R.layout.unreport_member_list_item_layout, null);
			CircleImageView photo = (CircleImageView) convertView.findViewById(R.id.group_item_icon);
			TextView name = (TextView) convertView.findViewById(R.id.group_item_name);
			final TextView remind = (TextView) convertView.findViewById(R.id.group_item_remind);

			// The tag is rewritten on every bind, so the click listener reads the row's current
			// position even after the view has been recycled.
			remind.setTag(position);

			String url = userList.get(position).getSmallPortrait();
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, photo, App.getPortraitImageLoaderDisplayOpition());
			} else {
				// Rows without a portrait URL get a fixed drawable resource URI through the same
				// ImageLoader.
				ImageLoader.getInstance().displayImage("drawable://2130838301", photo);
			}
			String nameValue = userList.get(position).getNickName();
			// A missing nickname is shown as an empty name.
			if (null == nameValue) {
				nameValue = "";
			}
			name.setText(nameValue);

			remind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(remind.getTag().toString());
					User user = userList.get(index);
					remind(user.getId());
				}

			});

			return convertView;
		}
	}

}

/*
 * Shows a face-collection summary with one row per member type. onCreate inflates the layout,
 * binds the views, reads the collegeId extra for the second title line, wires the list and fills
 * list2 with four FUser rows whose counts are set in code. OrgPeopleAdapter renders list2, and
 * tapping a row opens AdminFaceRecognizeUserListWithTypeActivity with that row's type and unfaced
 * count. The refresh and load-more callbacks only update the isRefresh, isLoadMore and currentPage
 * flags and stop indicators. getFileShareList holds a paged handler that fills list with
 * FaceMachine items from the server.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 人脸采集/人员统计
 *
 */
public class AdminFaceRecognizeStaticisListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	/**
	 * Passed as-is, possibly null, to the college-name lookup in initTitle; it is not used
	 * anywhere else.
	 */
	private String collegeId;
	private OrgPeopleAdapter adapter;
	/**
	 * Filled only by getFileShareList; the adapter does not read it, it reads list2.
	 */
	private List<FaceMachine> list = new ArrayList<>();
	/**
	 * Rows the adapter shows, appended by getFUsers during onCreate.
	 */
	private List<FUser> list2 = new ArrayList<>();
	/**
	 * Page number starting at 1: onRefresh resets it to 1, onLoadMore increments it, and each
	 * failed load-more in getFileShareList steps it back by one so the same page is asked for
	 * again.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Compared with currentPage in onLoadMore; while it stays 0, any currentPage of 1 or more
	 * counts as the last page.
	 */
	private int totalPage = 0;
	/**
	 * isRefresh and isLoadMore record which gesture started a load, so the response handler knows
	 * whether to replace or append and which indicator to stop; each is reset to false once
	 * handled.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.admin_face_recognition_staticis_list);
		// Binding must follow setContentView so the ids resolve in the inflated layout, and must
		// come before initTitle and initViews, which use the bound fields.
		ButterKnife.bind(this);
		collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initViews();
		// The adapter already exists from initViews, so the notify below tells it that list2 now
		// holds rows.
		getFUsers();
		adapter.notifyDataSetChanged();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("人脸采集");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		// right_text is hidden, so its branch in onClick cannot fire until the view is made
		// visible.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("测试");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		tv_title2.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
	}

	private void initViews() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		// Pull-to-refresh is on and pull-to-load is off; both gestures report to this activity
		// through the listener.
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the adapter's getItem, so the cast holds while
				// the adapter serves list2.
				FUser item = (FUser) parent.getItemAtPosition(position);
				startActivity(new Intent(AdminFaceRecognizeStaticisListActivity.this, AdminFaceRecognizeUserListWithTypeActivity.class)
				.putExtra("memberType",item.getType()).putExtra("unfaced", item.getUnfaced()));
			}
		});
	}

	private void getFUsers() {


		/**
		 * memberType：0为学生，1为教职工，3为校友，4为家属
		 */
		FUser empFuser = new FUser();
		empFuser.setName("教职工");
		empFuser.setAllCount(1000);
		empFuser.setFaced(500);
		empFuser.setUnfaced(500);
		empFuser.setType(1);

		FUser stuFuser = new FUser();
		stuFuser.setName("学生");
		stuFuser.setAllCount(1000);
		stuFuser.setFaced(500);
		stuFuser.setUnfaced(500);
		stuFuser.setType(0);

		FUser aluFuser = new FUser();
		aluFuser.setName("校友");
		aluFuser.setAllCount(1000);
		aluFuser.setFaced(500);
		aluFuser.setUnfaced(500);
		aluFuser.setType(3);

		FUser homeFuser = new FUser();
		homeFuser.setName("家属");
		homeFuser.setAllCount(1000);
		homeFuser.setFaced(500);
		homeFuser.setUnfaced(500);
		homeFuser.setType(4);

		list2.add(empFuser);
		list2.add(stuFuser);
		list2.add(aluFuser);
		list2.add(homeFuser);
	}


	@Override
	public void onClick(View v) {
		// The superclass handler runs for every click before the switch handles the back button
		// and the right text.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			startActivity(new Intent(this,TestActivity.class));
			break;
		default:
			break;
		}
	}

	class OrgPeopleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click listener ignores the id argument.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on each call, but a recycled convertView swaps in the holder
			// stored in its tag, so the findViewById lookups run only for newly inflated rows.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						com.brabeno.app.R.layout.face_user_statics_item, parent, false);

				holder.sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
				// This id comes from the com.brabeno.app.sxsfdx R class, while the other three
				// come from com.brabeno.app.R.
				holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
				holder.ip_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.ip_tv);
				holder.count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FUser item = list2.get(position);
			holder.sort_tv.setText(item.getName());
			// Counts are turned into strings by concatenation, because setText with a bare int
			// would be read as a resource id.
			holder.name_tv.setText(item.getAllCount()+"");
			holder.ip_tv.setText(item.getFaced()+"" );
			holder.count_tv.setText(item.getUnfaced()+"");

			return convertView;
		}

		class ViewHolder {
			public TextView sort_tv;
			public TextView name_tv;
			public TextView ip_tv;
			public TextView count_tv;
		}
	}

	/**
	 * page and search are not sent; the query carries only the user id, token id and the logged-in
	 * user's college id, not the collegeId extra.
	 */
	private void getFileShareList(final int page, String search) {
		// Both callbacks call stopProcess, so the progress indicator is dismissed on every
		// outcome.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/face/mainframe/list",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 together with a body key counts as data; any other
							// reply takes the same rollback as a network failure.
							if (obj.getInt("code") == 200 && obj.has("body")) {
								List<FaceMachine> userList = JSONBuilder.getBuilder()
										.jsonToObjects(obj.optString("body"), FaceMachine.class);
								// With rows, a refresh replaces list and a load-more appends to
								// it. With none, a refresh empties list and a load-more steps
								// back: a load-more from page 2 to 3 that returns nothing leaves
								// currentPage at 2 and shows the no-more-data toast.
								if (userList != null && userList.size() > 0) {
									if (isRefresh) {
										list.clear();
										list.addAll(userList);
										listView.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										list.addAll(userList);
										listView.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();
								} else {// 已经加载完了所有数据
									if (isRefresh) {
										listView.stopRefresh();
										isRefresh = false;
										list.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore) {// 加载更多失败，页码回退
										currentPage--;
										listView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								if (isRefresh) {
									listView.stopRefresh();
									isRefresh = false;
									list.clear();
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore) {// 加载更多失败，页码回退
									currentPage--;
									listView.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// getInt throws when code is missing or not numeric, so such replies
							// and unparsable bodies also land here.
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
								list.clear();
								adapter.notifyDataSetChanged();
							}
							if (isLoadMore) {// 加载更多失败，页码回退
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh = false;
							list.clear();
							adapter.notifyDataSetChanged();
						}
						if (isLoadMore) {// 加载更多失败，页码回退
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Offline, the indicator is stopped at once; online, the flags are set for a page-1 reload
		// and the indicator is also stopped, and no request is sent from this method.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// With totalPage at 0 and currentPage at 1, this check passes at once and the
			// last-page toast shows.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
				return;
			}
			isLoadMore = true;
			currentPage++;
		}
	}

	/**
	 * Holder for one summary row. type carries the member-type code passed to the next screen, and
	 * each count is set on its own: nothing here ties unfaced to allCount minus faced.
	 */
	class FUser{
		String name;
		int allCount;
		int faced;
		int unfaced;
		int type;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAllCount() {
			return allCount;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		public int getFaced() {
			return faced;
		}

		public void setFaced(int faced) {
			this.faced = faced;
		}

		public int getUnfaced() {
			return unfaced;
		}

		public void setUnfaced(int unfaced) {
			this.unfaced = unfaced;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}

/*
 * Shows a paged list of replies to one item in a group, fetched from a remote server, with
 * swipe-to-delete and a button that opens a screen for adding a reply. Intent extras read in
 * onCreate steer everything: type 0 loads the one-to-one replies between the current user and
 * sentUserId through getReplys, and type 1 loads all replies through getReplyAll. Every load
 * appends parsed ReplyItem objects to the shared data list behind the adapter. A refresh clears
 * the list first, and load-more passes the last row's id as a cursor. The first load runs on the
 * first onResume after creation, and the list reloads when the reply screen returns ADD_BACK.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReplyAdapter;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复列表
 *
 */
public class WorkReplyListActivity extends NormalActivity implements
		View.OnClickListener {

	private XSwipeMenuListView listView;
	/**
	 * Single list shared with the adapter: loads append here and deletes remove by position. The
	 * adapter only shows a change after notifyDataSetChanged.
	 */
	private List<ReplyItem> data = new ArrayList<ReplyItem>();
	private ReplyAdapter adapter;
	/**
	 * Id of the other user: sent as receivedUserId in the one-to-one query and forwarded to the
	 * reply screen.
	 */
	private String sentUserId;
	private String groupId;
	/**
	 * Any non-null, non-empty value switches the moduleCode, the endpoint in getReplys, the
	 * adapter mode and how the reply screen is launched.
	 */
	private String fromHomework;
	/**
	 * Set in onCreate and cleared on the first onResume, so the initial load runs once per
	 * creation rather than on every return to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Module id of the item whose replies are listed.
	 */
	private String id;
	private int groupType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		this.setContentView(R.layout.work_reply_list_layout);
		fromHomework = getIntent().getStringExtra("fromHomework");
		id = getIntent().getStringExtra("id");
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType",0);
		sentUserId = getIntent().getStringExtra("sentUserId");
		// The type field is declared further down. A missing extra gives 0, which selects the
		// one-to-one listing.
		type = getIntent().getIntExtra("type",0);
		// initViews creates the adapter that onResume uses, so both setup calls must finish before
		// the first resume.
		initTitle();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){// 仅在创建后的第一次 onResume 时加载
			isOnCreate = false;
			// Without a groupId nothing is requested and the list stays empty.
			if (!TextUtils.isEmpty(groupId)) {
				data.clear();
				adapter.notifyDataSetChanged();
			    if (type == 0) {
			    	getReplys("");
			    } else if (type == 1) {
					getReplyAll("");
			    }
			}
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) this
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);

		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("回复列表");
		title.setTextColor(this.getResources().getColor(R.color.white));
		title.setTextSize(18);

		leftButton.setOnClickListener(this);
	}

	/**
	 * Request code for the reply screen; onActivityResult only reloads for this code.
	 */
	private final static int ADD = 1000;

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);

		// Only rows of view type 0 get a menu: a single red delete item 90 dp wide, converted with
		// dp2px.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				if (menu.getViewType() == 0) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color
							.parseColor("#f84f46")));
					// set item width
					deleteItem.setWidth(dp2px(90));
					// set item title
					deleteItem.setTitle("删除");
					// set item title fontsize
					deleteItem.setTitleSize(18);
					// set item title font color
					deleteItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			}
		};

		// The adapter is built over the same data list, so later additions and removals appear
		// once it is notified.
		adapter = new ReplyAdapter(this, data);
		if(fromHomework!=null && !"".equals(fromHomework)){
			adapter.setIsFromHomework(true);
		}
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				// The item is read now, and position is final so the OK callback deletes this same
				// row.
				final ReplyItem item = data.get(position);
				// Index 0 is the only menu item the creator adds, the delete item.
				switch (index) {
				case 0:
					CustomDialog(context, "提示", "确认删除该回复？", 0);
					// The delete request is sent only from OK; cancel just dismisses the dialog.
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							deleteCommentById(item.getId(),item.getGroupId(),position);
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh empties the list and passes an empty lastId, so the first page is
				// fetched without a cursor.
				data.clear();
				adapter.notifyDataSetChanged();
			    if (type == 0) {
			    	getReplys("");
			    } else if (type == 1) {
					getReplyAll("");
			    }
			}

			@Override
			public void onLoadMore() {
				// The last shown reply's id is the paging cursor. For example, with rows a, b, c,
				// lastId is c. On an empty list it stays "" and the first page is fetched.
				String lastId = "";
				if (data != null && data.size() > 0) {
					lastId = data.get(data.size() - 1).getId();
				}
			    if (type == 0) {
			    	getReplys(lastId);
			    } else if (type == 1) {
					getReplyAll(lastId);
			    }
			}
		});
		ImageView addButton = (ImageView) this.findViewById(R.id.add_notice);
		// The add icon is hidden and the text reply button shown in its place; onClick handles its
		// taps.
		addButton.setVisibility(View.GONE);
		View addText = findViewById(R.id.tv_reply);
		addText.setVisibility(View.VISIBLE);
		addText.setOnClickListener(this);
	}

	/**
	 * 根据id与groupId 删除回复列表中的一条回复
	 *
	 * @param id
	 * @param groupId
	 * @param position
	 */
	private void deleteCommentById(final String id, String groupId,
			final int position) {
		// Both ids are required. If either is null or empty, a toast is shown and no request is
		// sent.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
			showCustomToast("id不能为空");
			return;
		}
		// Each callback path below calls stopProcess to end this progress indicator.
		this.showProcess();
		String url = "http://social.server.example:8080/api/social/group/replies/delete";
		RequestParams params = HttpTools.getRequestParams();
		// User id and token from AppConstants.TOKENINFO go as query parameters, even on this
		// DELETE request.
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("id", id);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************"
							+ result);
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success. Other codes show the code and message, and
					// a response without "code" just ends the progress indicator.
					if (object != null && object.has("code")) {
						if (object.optInt("code") == 200) {
							// The row is removed locally by its captured position; the list is not
							// reloaded from the server.
							data.remove(position);
							initViews();
						} else {
							showCustomToast(object.optInt("code") + " "
									+ object.optString("message"));
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					showCustomToast("删除失败，请稍后重试.");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("删除失败，请稍后重试.");
				stopProcess();
			}
		});
	}

	/**
	 * Fetches the one-to-one replies. fromHomework selects the moduleCode and endpoint, and only
	 * the homework path also sends tokenId.
	 */
	private void getReplys(String lastId) { // 获取任务回复列表(v1)
		this.showProcess();
		String mySendNoteUrl = "";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("groupType", groupType + "");
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(fromHomework!=null && !"".equals(fromHomework)){
			params.addQueryStringParameter("moduleCode", "7");
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			mySendNoteUrl = "http://social.server.example:8080/api/social/group/replies/findRepliesByModuleId";
		}else{
			params.addQueryStringParameter("moduleCode", "16");
			mySendNoteUrl = "http://social.server.example:8080/api/social/group/replies/findRepliesByBothId";
		}
		params.addQueryStringParameter("moduleId", id);
		// The current user goes as sender and sentUserId as receiver.
		params.addQueryStringParameter("sentUserId", AppConstants.TOKENINFO.getUserId());// 自己id
		params.addQueryStringParameter("receivedUserId", sentUserId);// B的id
		// When rows exist, the last row's id is also sent as noticeUserId. After a refresh the
		// list was just cleared, so neither this nor lastId is sent.
		if (data.size() > 0)
			params.addQueryStringParameter("noticeUserId", data.get(data.size()-1).getId());
		if (!TextUtils.isEmpty(lastId))
			params.addQueryStringParameter("lastId", lastId);
		Log.i("xpf", "获取工作安排回复列表**************************"+" groupId:   "+groupId);
		Log.i("xpf", "获取工作安排回复列表**************************"+" moduleId:   "+id);
		Log.i("xpf", "获取工作安排回复列表**************************"+" sentUserId:   "+AppConstants.TOKENINFO.getUserId());
		Log.i("xpf", "获取工作安排回复列表**************************"+" receivedUserId:   "+sentUserId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							// Indicators are stopped before parsing, so they end even when parsing
							// throws.
							stopProcess();
							stopListViewLoadMore();
							String result = responseInfo.result.toString();
							Logs.log("获取工作安排回复列表1v1**************************"+ result );
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")&& object.optInt("code") == 200) {
								if (object.has("body")) {
									// The body array is converted to ReplyItem objects through
									// JSONBuilder and appended to the existing rows.
									JSONArray body = object.getJSONArray("body");
									List<ReplyItem> list = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													ReplyItem.class);
									if (list != null && list.size() > 0) {
										listView.setPullLoadEnable(true);
										data.addAll(list);
										adapter.notifyDataSetChanged();
									} else if (!TextUtils.isEmpty(lastId)) {
										showCustomToast("没有更多回复哦");
									}
								} else {
									showCustomToast("获取数据失败");
								}
							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code") + " : "+ object.optString("message"));
							} else {
								showCustomToast("获取数据失败，稍后请重试");
							}
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						stopListViewLoadMore();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// The left title button and the title text both close the screen.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.tv_reply: // 添加回复
			// The reply screen receives the same id, groupId, groupType and sentUserId.
			Intent intent = new Intent();
			intent.setClass(this, WorkPlanReplyActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupType", groupType);
			intent.putExtra("sentUserId", sentUserId);
			// In homework mode the reply screen is started without a result, so this list does not
			// reload on return. Otherwise it is started with the ADD request code.
			if(fromHomework!=null && !"".equals(fromHomework)){
				intent.putExtra("fromHomework", "fromHomework");
				startActivity(intent);
			}else{
				startActivityForResult(intent, ADD);
			}
			break;
		}
	}

	/**
	 * activity返回
	 */
	public final static int ADD_BACK = 1001;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only ADD_BACK for the ADD request reloads from scratch; any other result leaves the list
		// as it is. this.data is needed because the parameter named data hides the field.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			this.data.clear();
			adapter.notifyDataSetChanged();
		    if (type == 0) {
		    	getReplys("");
		    } else if (type == 1) {
				getReplyAll("");
		    }
		}
	}

	private int type = 0;

	/**
	 * Both the load-more and refresh indicators are ended, whichever gesture started the load.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private boolean isFirsLoad = true;

	/**
	 * Fetches every reply for the module in the group. It always sends tokenId to the module
	 * endpoint, with no sender or receiver ids; moduleCode still follows fromHomework.
	 */
	private void getReplyAll(String lastId) { // 获取全部回复列表
		this.showProcess();
		String mySendNoteUrl = "http://social.server.example:8080/api/social/group/replies/findRepliesByModuleId";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("groupType", groupType + "");
		if(fromHomework!=null && !"".equals(fromHomework)){
			params.addQueryStringParameter("moduleCode", "7");
		}else{
			params.addQueryStringParameter("moduleCode", "16");
		}
		params.addQueryStringParameter("moduleId", id);
		if (!TextUtils.isEmpty(lastId))
			params.addQueryStringParameter("lastId", lastId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// Indicators end before the try block, so a parse failure cannot leave
						// them running.
						stopProcess();
						stopListViewLoadMore();
						try {
							String result = responseInfo.result.toString();
							Logs.log("获取工作安排回复列表all**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONArray body = object
											.getJSONArray("body");
									List<ReplyItem> list = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													ReplyItem.class);
									// Same paging rules as getReplys: rows are appended, and an
									// empty page gives a toast only while paging.
									if (list != null && list.size() > 0) {
										listView.setPullLoadEnable(true);
										data.addAll(list);
										adapter.notifyDataSetChanged();
									} else if (!TextUtils.isEmpty(lastId)) {
										showCustomToast("没有更多回复哦");
									}
								} else {
									showCustomToast("获取数据失败");
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("获取数据失败，稍后请重试");
							}
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						stopListViewLoadMore();
						showCustomToast("获取数据失败");
					}
				});

	}

}

/*
 * Shows a paged, pull-to-refresh list of the current user's repair requests fetched with taskName
 * "workerFinish", and lets users delete an entry by swiping it. The page counter count drives
 * paging: 1 means start over and clear the list, each full page of 20 rows advances it, and -1
 * marks the end, so further load-more calls stop without a request. Refresh, a resume that finds
 * the stored change flag, and a successful delete all reset count to 1 and call getNoties again.
 * The swipe delete button is attached only after checkAdmin's server reply reports role 2, and the
 * delete action also checks the permission read in onCreate.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的已完成
 */
public class MySchoolRepairFragment3 extends BaseFragment {
	private XSwipeMenuListView listView;
	private List<Repair> data;
	private SchoolRepairAdapter adapter;
	/**
	 * Next page number to request; 1 restarts from the first page and clears data, and -1 means
	 * the last page was already received.
	 */
	private int count = 1;
	private boolean isDeleteValidate;//用来判断用户是否有删除报修的权限

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once when the fragment is created, so a permission change takes effect only after
		// the fragment is recreated.
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sr_fragment, container, false);
		initView(view);

		// getNoties needs data and adapter, so initView must run first; checkAdmin runs alongside
		// it and only changes the swipe menu.
		getNoties();
		checkAdmin();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		//从数据库中获取是否操作过，操作过则重新加载
		String g = DbHelper.getData(getActivity(), "repair", "repairChange4");
		// The flag "repairChange4" is stored as a string; it is reset to "false" before reloading
		// so the next resume does not reload again unless something sets it back to "true".
		if (!TextUtils.isEmpty(g)
				&& g.equals("true")) {
			DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
			count = 1;
			data.clear();
			adapter.notifyDataSetChanged();
			getNoties();
		}
	}

	private void initView(View view) {
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new SchoolRepairAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1; clearing and notifying here hides stale rows while
				// the request is in flight.
				count = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNoties();
			}

			@Override
			public void onLoadMore() {
				// Load more reuses the current count; if count is -1, getNoties only shows a toast
				// and stops the footer.
				getNoties();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Repair item = (Repair) parent.getItemAtPosition(position);

				Intent itent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				itent.putExtras(bundle);
				// Request code 1101 identifies this launch; the Repair item travels as a
				// Serializable under the key "item".
				startActivityForResult(itent, 1101);
			}
		});
		listView.setOnMenuItemClickListener(new XSwipeMenuListView
				.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes data directly, so it must match the adapter's backing list.
				final Repair item = data.get(position);
				switch (index) {
					// Index 0 is the only swipe button, the delete item added by the menu creator
					// in checkAdmin.
					case 0:
						if (isDeleteValidate){
						deleteReceiveById(item.getId(), position);}
						else {
							showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
						}
						break;
				}
			}
		});


	}

	private void checkAdmin() {
		// When the token or user id is missing, no request is sent and the list keeps no swipe
		// menu.
		if (AppConstants.TOKENINFO != null
				&& !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
				&& AppConstants.USERINFO != null
				&& !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
			String url = "http://social.server.example:8080/api/common/role/checkAdmin";

			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

			HttpUtils xUtils = HttpTools.getHttpUtils();
			xUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject j = new JSONObject(responseInfo.result);
						if (j.optInt("code") == 200) {
							if (j.optInt("body") == 2) {//2为管理员
								SwipeMenuCreator creator = new SwipeMenuCreator() {

									@Override
									public void create(SwipeMenu menu) {
										// create "delete" item
										SwipeMenuItem deleteItem = new SwipeMenuItem(
												getActivity().getApplicationContext());
										// set item background
										deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
												0x3F, 0x25)));
										// set item width
										deleteItem.setWidth(dp2px(90));
										deleteItem.setTitle("删除");
										deleteItem.setTitleSize(18);
										deleteItem.setTitleColor(Color.WHITE);
										// add to menu
										menu.addMenuItem(deleteItem);
									}
								};

								// Setting the creator after the reply gives each row the red 90dp
								// delete button; any body other than 2 leaves no menu, so no swipe
								// deletion is offered.
								listView.setMenuCreator(creator);
							}
						} else {
							// A non-200 code shows both the code and the server's
							// exceptionDescription text.
							showCustomToast("获取用户身份失败，错误码：" +
									j.optInt("code") +
									"，错误信息：" +
									j.optString("exceptionDescription"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					showCustomToast("获取用户身份失败：" + e + "," + s);
				}
			});
		}
	}

	//删除报修
	private void deleteReceiveById(String id, final int position) {

		// An empty id returns before the progress dialog is shown, so no stopProcess call is
		// needed.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}

		showProcess();
		String url = "http://social.server.example:8080/api/app/repair/delete";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("repairId", id);
		HttpUtils xUtils = HttpTools.getHttpUtils();
		xUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					JSONObject j = new JSONObject(result);
					// A response without "code" falls through to the final stopProcess and leaves
					// the list unchanged.
					if (j != null && j.has("code")) {
						if (j.optInt("code") == 200) {
							// Removing by position updates the view at once; the reload from page
							// 1 that follows then replaces the whole list with server data,
							// because getNoties clears data when count is 1.
							data.remove(position);
							adapter.notifyDataSetChanged();
							// 主要是要强制更新数据

							stopProcess();
							noticeDelete();
							count = 1;
							getNoties();
						} else {
							showCustomToast(j.optInt("code") + " " + j.optString("message"));
							stopProcess();
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}


	/**
	 * 分页获取报修列表
	 */
	private void getNoties() {
		// count is -1 only after a short page, so no request is sent here; the user must refresh
		// to start again.
		if (count == -1) {
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// Page 1 always starts from an empty list, so callers that reset count need not clear data
		// themselves.
		if (count == 1) {
			data.clear();
		}
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("creatorUserId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("taskName", "workerFinish");
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// pageNum is the current count, for example 3 after two full pages of 20.
		params.addQueryStringParameter("pageNum", "" + count);
		Logs.log(params);

		HttpUtils xUtils = HttpTools.getHttpUtils();
		xUtils.send(HttpRequest.HttpMethod.GET
				, "http://social.server.example:8080/api/app/repair/getByCreatorUserId"
				, params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("我的报修带完工**************************" + result);
							JSONObject j = new JSONObject(result);
							if (j != null && j.has("code") && j.optInt("code") == 200) {
								if (j.has("body")) {
									RepairListCountVo responseVo = JSONBuilder.getBuilder().jsonToObject(j.getString("body"), RepairListCountVo.class);
									if (responseVo != null) {
										//不足一页说明已无更多数据
										if (responseVo.getRepairList().size() < 20) {
											showCustomToast("没有更多数据了");
											count = -1;
										} else {
											count++;
										}
										data.addAll(responseVo.getRepairList());
										adapter.notifyDataSetChanged();
									}
								} else {
									// A 200 reply without a body shows the end-of-data toast
									// without touching count or data.
									showCustomToast("没有更多数据了");
								}
							} else if (j != null && j.has("code") && j.has("message")) {
								showCustomToast(j.optInt("code") + " : " + j.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// The progress dialog and the list's header and footer are stopped
							// after every parsed reply, whatever its code.
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}
				});
	}


	/**
	 * Stops both the load-more footer and the refresh header, because getNoties does not know
	 * which gesture started it.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

}

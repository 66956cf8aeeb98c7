/*
 * Shows the user's workflow archive catalogs as a paged list fetched by GET, with pull-to-refresh,
 * load-more, and add, edit and delete actions that each POST a request and then reload from page
 * one. The activity fields catalogList, currentPage, totalPage and the isRefresh/isLoadMore flags
 * are shared between the list listeners and the HTTP callbacks; a flag is set before a request and
 * decides how the response changes the list. Tapping a catalog either returns it to the caller as
 * a result or, when started with the "move" extra, moves the passed workflow into it. onCreate
 * must bind the views before initTitle and initView touch them, and then onRefresh loads the first
 * page.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PickWorkFlowCategoryActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.gridview)
	XSwipeMenuListView listview1;
	@Bind(R.id.add_btn)
	Button add_btn;

	CategoryAdapter adapter1;
	/**
	 * Backs CategoryAdapter; swipe-menu positions are used as direct indexes into it.
	 */
	private List<UcWorkflowCatalog> catalogList = new ArrayList<UcWorkflowCatalog>();
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Not a real page count: a non-empty page sets it to that page plus one and an empty page to
	 * that page minus one, so load-more stays allowed until a page comes back empty. It starts at
	 * 0, so load-more is refused until a first page has loaded.
	 */
	private int totalPage = 0;
	/**
	 * Set by onRefresh before a request; a response with this set replaces the list contents
	 * instead of appending to them.
	 */
	private boolean isRefresh = false;//下拉刷新
	/**
	 * Set by onLoadMore before a request; a response with this set appends to the list, or rolls
	 * back currentPage when the response fails or has no items.
	 */
	private boolean isLoadMore = false;//是否加载更多
	/**
	 * From the "move" intent extra, default false; it decides what a tap on a catalog does.
	 */
	private boolean move;
	/**
	 * Read only in move mode, where it supplies the workflow id and its current catalog id; move
	 * mode therefore needs this extra.
	 */
	private UcWorkflow ucWorkflow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_flow_archive_category_layout);
		// Binding has to follow setContentView and precede initTitle/initView, which dereference
		// the bound fields.
		ButterKnife.bind(this);
		move = getIntent().getBooleanExtra("move",false);
		ucWorkflow = (UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
		initTitle();
		initView();
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("归档目录选择");
		titleTxt.setTextColor(Color.WHITE);
		// Clicks are routed to onClick below; right_text gets a listener but is hidden.
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	private void initView() {
		adapter1 = new CategoryAdapter();
		listview1.setAdapter(adapter1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Menu items get indexes in the order they are added: 0 is the green edit item and 1
			// is the red delete item, matching the switch in onMenuItemClick.
			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				deleteItem.setWidth(dp2px(120));
				// set item title
				deleteItem.setTitle("编辑");

				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(deleteItem);


				SwipeMenuItem deleteItem2 = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				deleteItem2.setWidth(dp2px(120));
				// set item title
				deleteItem2.setTitle("删除");

				// set item title fontsize
				deleteItem2.setTitleSize(18);
				// set item title font color
				deleteItem2.setTitleColor(getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(deleteItem2);
			}
		};
// set creator
		listview1.setMenuCreator(creator);
		//创建和设置点击监听事件
		listview1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// The swipe position is used as the index into catalogList; the final copy
						// lets the dialog callback use it later.
						final UcWorkflowCatalog ucWorkflowCatalog = catalogList.get(position);
						SimpleInputDialog(context, "编辑类目", null, ucWorkflowCatalog.getCatalog(), new OnDialogClick() {
									@Override
									public void onClick(String msg) {
										// An empty name is rejected locally and no request is
										// sent.
										if(TextUtils.isEmpty(msg)){
											showCustomToast("类目名称不能为空");

										}else {
											editCategory(ucWorkflowCatalog.getId(), msg);
										}

									}
								},
								-1, 15);
						break;
					case 1:
						final UcWorkflowCatalog ucWorkflowCatalog2 = catalogList.get(position);
						// The callback's position parameter shadows the swipe position; only
						// position 0, the first entry of the button array, triggers the delete.
						new AlertView("删除类目", "确定要删除类目?", "取消", new String[]{"确定"}, null, PickWorkFlowCategoryActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								switch (position) {
									case 0:
										deleteCategory(ucWorkflowCatalog2.getId());
										break;
								}
							}
						}).show();
						break;
				}
			}
		});
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the list's getItemAtPosition rather than from
				// catalogList by position.
				UcWorkflowCatalog ucWorkflowCatalog = (UcWorkflowCatalog) parent.getItemAtPosition(position);
				if (move) {
					// Sends the workflow id, its current catalog id as the source and the tapped
					// catalog as the target; moveCategory finishes the activity on success.
					moveCategory(ucWorkflow.getId(),ucWorkflow.getCatalogId(),ucWorkflowCatalog.getId());
				}else{
					// Outside move mode the chosen catalog goes back to the caller under the
					// "category" extra with RESULT_OK.
					Intent intent = new Intent();
					intent.putExtra("category",ucWorkflowCatalog);
					setResult(RESULT_OK,intent);
					finish();
				}

			}
		});
		add_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The parent's click handling runs first, then the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.add_btn:
				// The add dialog starts empty, with a hint; as with edit, an empty name only shows
				// a toast.
				SimpleInputDialog(context, "添加类目", "请输入类目名称", "", new OnDialogClick() {
							@Override
							public void onClick(String msg) {
								if(TextUtils.isEmpty(msg)){
									showCustomToast("类目名称不能为空");

								}else {
									addCategory(msg);
								}

							}
						},
						-1, 15);
				break;
		}
	}

	/**
	 * Builds a GET for one page of catalogs for the current user and college. The optional
	 * month-form dates get "-01" appended, and optional dates or a search key are sent only when
	 * non-empty; every caller here passes empty strings, so only the ids and curPage go out. All
	 * of the list and paging state is settled in the callbacks.
	 */
	private void getArchivedCategoryList(String startDate, String endDate, final int currentPageNum, String key) {
		// Paired with stopProcess at the start of both callbacks, so the progress indicator closes
		// on every outcome.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", currentPageNum + "");
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		if (!TextUtils.isEmpty(startDate)) {
			params.addQueryStringParameter("startTime",
					startDate + "-01");
		}
		if (!TextUtils.isEmpty(endDate)) {
			params.addQueryStringParameter("endTime", endDate + "-01");
		}
		if (!TextUtils.isEmpty(key)) {
			params.addQueryStringParameter("search", key);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/app/workflow/getCatalogByUserId",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 with a "body" counts as success; any other code shows
							// the server's message.
							if (obj.getInt("code") == 200 && obj.has("body")) {
								List<UcWorkflowCatalog> consumptionLevelList = JSONBuilder
										.getBuilder()
										.jsonToObjects(
												obj.optString("body"),
												UcWorkflowCatalog.class);
								if (consumptionLevelList != null
										&& consumptionLevelList.size() > 0) {
									// Example: page 1 returns items, so totalPage becomes 2 and
									// onLoadMore may request page 2. If page 2 is empty, totalPage
									// becomes 1 and currentPage is rolled back to 1, so the next
									// load-more reports the last page.
									totalPage = currentPageNum + 1;
									if (isRefresh) {
										// Refresh replaces the list, and load-more below appends;
										// the spinner that started the request is stopped and its
										// flag cleared.
										catalogList.clear();
										catalogList.addAll(consumptionLevelList);
										listview1.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										catalogList.addAll(consumptionLevelList);
										listview1.stopLoadMore();
										isLoadMore = false;
									}
									adapter1.notifyDataSetChanged();
								} else {
									totalPage = currentPageNum - 1;

									if (isRefresh) {
										// An empty first page clears the list, so catalogs that
										// were just deleted disappear.
										catalogList.clear();
										listview1.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										// Undoes the increment onLoadMore made before the request,
										// so the same page is asked for again next time.
										currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									}
									adapter1.notifyDataSetChanged();
								}
							} else {
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									// On a server error, refresh shows an empty list rather than
									// stale entries.
									catalogList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								}
								adapter1.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("出现未知错误");
							if (isRefresh) {
								catalogList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							adapter1.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure gets the same flag, spinner and page rollback as a
						// server error.
						stopProcess();
						showCustomToast("查询失败，请重试");
						if (isRefresh) {
							catalogList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
						adapter1.notifyDataSetChanged();
					}
				});
	}

	/**
	 * POSTs the new catalog name; on code 200 the list reloads from page one so the new entry
	 * appears.
	 */
	private void addCategory(String category) {//添加分类
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("catalog", category);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/workflow/createCatalog",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								showCustomToast("操作成功");
								onRefresh();
							} else {
								// If "message" is missing, getString throws and the catch below
								// only prints the stack trace; the progress indicator is already
								// closed.
								showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败：" + s);
					}
				});
	}
	/**
	 * Renames a catalog by id via newCatalog and reloads the list on success.
	 */
	private void editCategory(String categoryId,String category) {//编辑分类
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("catalogId", categoryId);
		params.addQueryStringParameter("newCatalog", category);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/workflow/updateCatalog",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								showCustomToast("操作成功");
								onRefresh();
							} else {
								showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败：" + s);
					}
				});
	}
	/**
	 * Deletes a catalog by id; after a successful delete, onRefresh clears and refills the list.
	 */
	private void deleteCategory(String categoryId) {//删除分类
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("catalogId", categoryId);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/workflow/deleteCatalog",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								showCustomToast("操作成功");
								onRefresh();
							} else {
								showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败：" + s);
					}
				});
	}

	/**
	 * Moves the workflow from catalog form to catalog to. On success the activity finishes without
	 * setResult, so the caller receives RESULT_CANCELED; on failure it stays open.
	 */
	private void moveCategory(String ucworkFlowId, String form, String to) {//移动归档
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("id", ucworkFlowId);
		params.addQueryStringParameter("fromCatalogId", form);
		params.addQueryStringParameter("toCatalogId", to);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/workflow/moveArchived",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								showCustomToast("操作成功");
								finish();
							} else {
								showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败：" + s);
					}
				});
	}
	/**
	 * Always restarts from page 1. When offline, the refresh flag is cleared and the spinner
	 * stopped at once, and the current list is kept.
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			isRefresh = false;
		} else {
			getArchivedCategoryList("", "", currentPage, "");
		}
	}



	@Override
	public void onLoadMore() {
		// Offline, only the spinner stops; currentPage is unchanged.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		} else {
			// Guards with totalPage as set by the last response; before any successful page it is
			// 0, so this branch is taken.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				// Incremented before the request; the callbacks decrement it again if the page
				// fails or is empty.
				currentPage++;
				getArchivedCategoryList("", "", currentPage, "");
			}
		}
	}

	/**
	 * Reads catalogList directly, so notifyDataSetChanged must follow every change to that list;
	 * item ids are simply the positions.
	 */
	class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return catalogList.size();
		}

		@Override
		public Object getItem(int position) {
			return catalogList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only their name text is reset; new rows are inflated
			// with no parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_category_item_layout, null);
			}
			TextView category_tv = (TextView) convertView.findViewById(R.id.category_tv);
			UcWorkflowCatalog consumptionLevel = catalogList.get(position);
			String name = consumptionLevel.getCatalog();
			consumptionLevel.getWorkflowCount();
			category_tv.setText(name);
			return convertView;
		}
	}
}

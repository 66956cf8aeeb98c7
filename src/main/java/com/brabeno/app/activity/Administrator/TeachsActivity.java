/*
 * Shows a college's teacher categories in a pull-to-refresh swipe list and lets the user add,
 * rename in bulk, delete and open them, with each change sent to a REST server. getData fetches
 * the categories for the collegeId in the launching intent and appends them to the shared list
 * field, which the inner adapter reads directly. A refresh flag set by onRefresh makes the next
 * successful response clear the list first. Adds go through a dialog into insertOrUpdateCategory,
 * deletes come from the swipe menu, and edit mode writes typed names into list before doUpdate
 * posts it. Each successful write, a matching broadcast, or a RESULT_OK return from the teacher
 * screen calls onRefresh to reload.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeTeacherCategory;
import com.brabeno.app.model.CollegeTeacherCategoryListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the add button and as the list view's pull listener, so the
 * list widget calls onRefresh and onLoadMore.
 */
public class TeachsActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView  listView;
	/**
	 * The single source of rows, shared by the adapter, the swipe-menu handler, load-more paging
	 * and doUpdate; list view positions index straight into it.
	 */
	private List<CollegeTeacherCategory> list = new ArrayList<CollegeTeacherCategory>();
	private CatogryAdapter adapter;
	private Context mContext;
	/**
	 * Set by onRefresh and cleared by the next successful response, which empties list before
	 * appending; a failed request leaves it set, so the following success still starts from an
	 * empty list.
	 */
	private  boolean isRefresh = false;
	/**
	 * Read once from the launching intent and sent with every fetch, insert and bulk update;
	 * delete sends only the category id.
	 */
	private String collegeId;
	private TextView addTeacherText;
	private TextView btn_multiple_modify;
	/**
	 * Any broadcast with this action reloads the list through UpdateCategoryBroadcast.
	 */
	public static String UPDATE_LIST_ACTION = "com.ydt.app.update.category.list.action";
	/**
	 * Created lazily by registerReceiver; a non-null value means it is already registered, so
	 * repeated onResume calls do not register it twice.
	 */
	private UpdateCategoryBroadcast receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachers_layout);
		mContext = this;
		collegeId = getIntent().getStringExtra("collegeId");
		listView = (XSwipeMenuListView )findViewById(R.id.org_listView);
		btn_multiple_modify = (TextView)findViewById(R.id.btn_multiple_modify);
		addTeacherText = (TextView)findViewById(R.id.btn_add_org);
		addTeacherText.setOnClickListener(this);
		// Pull-down refresh is switched on and pull-up loading is switched off for this list.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new CatogryAdapter();
		listView.setAdapter(adapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Each row gets one red delete action 90dp wide; being the only item, it reaches the
			// click listener as index 0.
			@Override
			public void create(SwipeMenu menu) {
				// create "unpass" item
				SwipeMenuItem unpassItem = new SwipeMenuItem(
						context);
				// set item background
				unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				unpassItem.setWidth(dp2px(90));
				// set item title
				unpassItem.setTitle("删除");
				// set item title fontsize
				unpassItem.setTitleSize(14);
				// set item title font color
				unpassItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(unpassItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the delete item; position indexes list, so the tapped row's category
				// id is sent to the server.
				switch (index) {
					case 0:
						CollegeTeacherCategory category = list.get(position);
						deleteTeacherCategory(category.getId());
						break;
				}
			}
		});

		// An empty lastId requests the first page, because getData then omits the lastId
		// parameter.
		getData("");
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver(){
		if(receiver!=null){
			return;
		}
		receiver=new UpdateCategoryBroadcast();
		IntentFilter filter=new IntentFilter();
		filter.addAction(UPDATE_LIST_ACTION);
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * 取消广播
	 */
	private void unRegisterReceiver(){
		// Unregisters only when a receiver was created, so onDestroy without a prior onResume does
		// not try to unregister anything.
		if(receiver!=null){
			mContext.unregisterReceiver(receiver);
		}
	}


	void back() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_multiple_modify:
				// The button text doubles as the mode state: 编辑 enters edit mode, and any other
				// text submits list and leaves edit mode.
				if (btn_multiple_modify.getText().toString().equals("编辑")) {
					btn_multiple_modify.setText("完成");
					adapter.setIsEditMode(true);
					adapter.notifyDataSetChanged();
				} else {
					//编辑后提交操作
					doUpdate(list);
					// The label and mode are reset right after the request is queued, without
					// waiting for the server's answer.
					btn_multiple_modify.setText("编辑");
					adapter.setIsEditMode(false);
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.btn_add_org:
				// Passing null opens the dialog in add mode.
				showConfigItemDialog(null);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Marks the next successful response to replace the rows rather than extend them.
		isRefresh = true;
		getData("");
	}

	@Override
	public void onLoadMore() {
		// Pages by the id of the last loaded row; with rows a, b, c the request carries lastId=c,
		// and with an empty list lastId stays empty and the first page is requested.
		String lastId = "";
		if (list.size() > 0) {
			lastId = list.get(list.size() - 1).getId();
		}
		getData(lastId);
	}

	private void getData(String lastId) {
		// Without connectivity only a toast is shown; no spinner starts and the list is untouched.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			//获取httpUtils
			HttpUtils http = HttpTools.getHttpUtils();
			//请求参数
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			if (lastId != null && !"".equals(lastId)) {
				params.addQueryStringParameter("lastId", lastId);
			}
			// Both callbacks stop the spinner and both list animations first, so the pull header
			// is reset on success and on failure.
			http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/college/basic/teacherCategory/getByCollegeId",
					params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();
							// Clearing only once the response arrives keeps the old rows visible
							// while a refresh is in flight.
							if (isRefresh)
							{
								list.clear();
								isRefresh = false;
							}
							String result= responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Only code 200 counts as success; optInt returns 0 when code is
								// missing, which falls through to the error toast.
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									Log.i("info", "list->" + obj.toString());
									// getJSONArray throws JSONException when body is missing or
									// not an array, and the catch below only prints it.
									List<CollegeTeacherCategory> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeTeacherCategory.class);
									// A null or empty page adds nothing and shows the no-more-data
									// toast instead.
									if (tmplist != null && tmplist.size() != 0) {
										list.addAll(tmplist);
										adapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
									//编辑按钮在两种情况下都隐藏
									if(list.size() > 0){
										btn_multiple_modify.setVisibility(View.GONE);
									}else{
										btn_multiple_modify.setVisibility(View.GONE);
									}
								} else {
									// Shows the server's code and message together, for example
									// 500 followed by its message text.
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Reads list directly, so notifyDataSetChanged is needed after any change to it; isEditMode
	 * switches rows between read-only text and editable fields.
	 */
	class CatogryAdapter extends BaseAdapter {

		private boolean isEditMode = false;

		/**
		 * Calls notifyDataSetChanged itself, so every visible row is rebuilt in the new mode.
		 */
		public void setIsEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; categories are identified by getId instead.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below, visibility included, is set on each call,
			// and a reused view does not keep the previous row's state.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.teachers_catogry_item_layout,null);
			}
			TextView sortNoText = (TextView)convertView.findViewById(R.id.sort_no_text);
			TextView catogryText = (TextView)convertView.findViewById(R.id.catogry_text);
			final EditText catogryEdit = (EditText)convertView.findViewById(R.id.catogry_edit);
			TextView teachCountText = (TextView)convertView.findViewById(R.id.teacher_count_text);

			// The tags carry the row position, so the text watcher can find the list entry it
			// edits.
			catogryText.setTag(position);
			catogryEdit.setTag(position);
			final CollegeTeacherCategory category = list.get(position);
			// Rows whose id is -1 stay read-only even in edit mode; the tag read back here equals
			// position.
			if(isEditMode && !"-1".equals(list.get(Integer.parseInt(catogryText.getTag().toString())).getId())){
				catogryEdit.setVisibility(View.VISIBLE);
				catogryText.setVisibility(View.GONE);
				//设置边框
				catogryEdit.setBackgroundResource(android.R.drawable.edit_text);
				catogryEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						// An empty field only warns and leaves the stored name as it was; a
						// changed name is written into the category and stored back at the tagged
						// index, which is what doUpdate later posts.
						if (TextUtils.isEmpty(s)) {
							showCustomToast("分类名称不能为空");
						} else if(!s.toString().equals(list.get(Integer.parseInt(catogryEdit.getTag().toString())).getName())){
							category.setName(s.toString());
							list.set(Integer.parseInt(catogryEdit.getTag().toString()), category);
						}
					}
				});
			} else {
				catogryEdit.setVisibility(View.GONE);
				catogryText.setVisibility(View.VISIBLE);
				catogryEdit.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			// The sort number is display-only: position 0 shows 1 and position 4 shows 5.
			sortNoText.setText(""+(position+1));
			// Concatenating with an empty string renders a null name as the text null.
			catogryText.setText(""+category.getName());
			// In edit mode this fires the watcher added above, but the text equals the stored
			// name, so nothing is written back.
			catogryEdit.setText(""+category.getName());
			teachCountText.setText(""+category.getNumberCount());

			// Tapping a row opens the teacher screen with request code 1001, and onActivityResult
			// reloads when it returns RESULT_OK.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到教师信息
					Intent intent = new Intent(TeachsActivity.this, AddSchoolSceneTeachersActivity.class);
					intent.putExtra("category",(Serializable)(list.get(position)));
					startActivityForResult(intent, 1001);
				}
			});

			return convertView;
		}
	}


	/**
	 * Lets other screens ask for a reload by sending UPDATE_LIST_ACTION.
	 */
	class UpdateCategoryBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_LIST_ACTION)){
				onRefresh();
			}
		}
	}

	/**
	 * A null cd means add; otherwise the fields are prefilled and that same category object is
	 * changed in place before it is posted.
	 */
	private void showConfigItemDialog(final CollegeTeacherCategory cd) {
		View view = LayoutInflater.from(context).inflate(R.layout.add_teacher_category_layout,
				null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText sortText = (EditText) view.findViewById(R.id.item_sort);
		final EditText nameText = (EditText) view.findViewById(R.id.item_name);
		if(cd == null){
			title.setText("新增选项");
		} else {
			title.setText("修改选项");
			sortText.setText(""+cd.getSortNum());
			nameText.setText(""+cd.getName());
		}

		TextView cancelButton = (TextView) view
				.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);
		final Dialog dialog = new Dialog(context,
				R.style.Theme_UMDialog);
		dialog.setContentView(view);
		// Only the cancel and OK buttons close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sortValue = sortText.getText().toString().trim();
				String categoryName = nameText.getText().toString().trim();
				// Both values are trimmed first, so a field holding only spaces counts as empty;
				// the sort code is checked before the name.
				if (TextUtils.isEmpty(sortValue)) {
					showCustomToast("排序码不能为空");
				} else if (TextUtils.isEmpty(categoryName)) {
					showCustomToast("名称不能为空");
				} else {
					if(cd == null){
						//新增操作
						CollegeTeacherCategory cdd = new CollegeTeacherCategory();
						cdd.setSortNum(Integer.parseInt(sortValue));
						cdd.setName(categoryName);
						insertOrUpdateCategory(cdd);
					} else {
						//修改操作
						cd.setSortNum(Integer.parseInt(sortValue));
						cd.setName(categoryName);
						insertOrUpdateCategory(cd);
					}

					// The dialog closes as soon as the request is queued, and the outcome is
					// reported only by toast.
					dialog.dismiss();
				}
			}
		});
	}


	/**
	 * Wraps one category in a one-element list, so add and edit send the same body shape as
	 * doUpdate, to the same POST endpoint.
	 */
	private void insertOrUpdateCategory(CollegeTeacherCategory category) {
		if (NetworkState.hasInternet(this)) {
			//获取httpUtils
			HttpUtils http = HttpTools.getHttpUtils();
			//请求参数
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			// This local list shadows the field, so the rows on screen are not touched here.
			List<CollegeTeacherCategory> list = new ArrayList<>();
			list.add(category);
			CollegeTeacherCategoryListVo vo = new CollegeTeacherCategoryListVo();
			vo.setTeacherCategorys(list);
			// Java always supports utf-8, so the encoding catch is not expected to run.
			StringEntity entity;
			try {
				String json = JSONBuilder.getBuilder().toJson(vo);
				entity = new StringEntity(json, "utf-8");
				// The body is JSON, so the content type is set to match; the caller's identity
				// goes in the tokenId and userId query parameters.
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			showProcess();
			http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/social/college/basic/teacherCategory",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								// getInt throws when code is absent or not numeric; the catch then
								// reports a failure with the exception message.
								if (json.getInt("code") == 200) {
									showCustomToast("添加分类成功");
									// On success the list reloads from scratch, so it shows the
									// server's copy of the new or renamed row.
									onRefresh();
								} else {
									showCustomToast("添加分类失败：" + json.getInt("code") + "=====" + json.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("添加分类失败：" + e.getMessage());
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("添加分类失败：" + s);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Removes one category by id, and the row disappears only after the server confirms and the
	 * list reloads.
	 */
	private void deleteTeacherCategory(String id) {
		if (NetworkState.hasInternet(this)) {
			//获取httpUtils
			HttpUtils http = HttpTools.getHttpUtils();
			//请求参数
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// Only the identity and the category id are sent here; no collegeId is included.
			params.addQueryStringParameter("categoryId", id);

			showProcess();
			http.send(HttpRequest.HttpMethod.DELETE, "http://api.campus.example:8080/api/social/college/basic/teacherCategory/deleteById",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								if (json.getInt("code") == 200) {
									showCustomToast("删除分类成功");
									onRefresh();
								} else {
									showCustomToast("删除分类失败：" + json.getInt("code") + "=====" + json.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("删除分类失败：" + e.getMessage());
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("删除分类失败：" + s);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Posts the whole list, edited names included, in one request to the same endpoint
	 * insertOrUpdateCategory uses.
	 */
	private void doUpdate(List<CollegeTeacherCategory> list) {
		if (NetworkState.hasInternet(this)) {
			//获取httpUtils
			HttpUtils http = HttpTools.getHttpUtils();
			//请求参数
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			CollegeTeacherCategoryListVo vo = new CollegeTeacherCategoryListVo();
			vo.setTeacherCategorys(list);
			StringEntity entity;
			try {
				String json = JSONBuilder.getBuilder().toJson(vo);
				entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showProcess();
			http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/social/college/basic/teacherCategory",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								if (json.getInt("code") == 200) {
									showCustomToast("批量编辑分类成功");
									onRefresh();
								} else {
									showCustomToast("批量编辑分类失败：" + json.getInt("code") + "=====" + json.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("批量编辑分类失败：" + e.getMessage());
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("批量编辑分类失败：" + s);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the row-tap launch uses 1001; any other result code, such as RESULT_CANCELED after
		// backing out, skips the reload.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	protected void onResume() {
		// Registered before super.onResume and kept until onDestroy, so broadcasts also reload the
		// list while the screen is paused or stopped.
		registerReceiver();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unRegisterReceiver();
		super.onDestroy();
	}
}

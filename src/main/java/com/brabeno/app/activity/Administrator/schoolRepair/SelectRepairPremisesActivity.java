/*
 * Shows the premises list for one area and returns the tapped entry to the calling screen.
 * `onCreate` binds the views, reads the current selection and `areaId` from the intent, and
 * requests the list. The HTTP callback fills `recipeList`, which the inner adapter renders, and
 * ticks the row whose id matches the current selection. The `isRefresh` and `isLoadMore` flags
 * must be set before each request, because the callback reads them to decide whether to replace or
 * append rows and which spinner to stop.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.Premises;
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
 * 选择维修楼宇
 *
 */
public class SelectRepairPremisesActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;// 左边按钮
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;// 头部标题
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;// 右边文项
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
	EditText mIvSearch;// 搜索关键字
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	/**
	 * Renders `recipeList`, so call its `notifyDataSetChanged` after every change to that list.
	 */
	private FoodHPNAdapter adapter;
	/**
	 * Holds the rows shared by the adapter and the response handler. It is cleared only on a
	 * refresh.
	 */
	private List<Premises> recipeList = new ArrayList<Premises>();
	/**
	 * Starts at 1; a failed load-more undoes its increment.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Compared with `currentPage` in `onLoadMore`; nothing in this class assigns it, so it stays
	 * 0.
	 */
	private int totalPage = 0;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private String foodTypeId;
	private String areaId;
	private List<FoodType> foodTypeList = new ArrayList<FoodType>();
	/**
	 * The previously chosen premises, taken from the intent; null when the extra is absent. The
	 * adapter uses it to tick the matching row.
	 */
	private Premises premises;
	private int sort = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		premises = (Premises) getIntent().getSerializableExtra("premises");
		areaId = getIntent().getStringExtra("areaId");
		initTitle();
		initView();
		// Set before the first request so the success handler replaces the list and stops the
		// refresh spinner.
		isRefresh=true;
		getPremises(currentPage,"");
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("维修楼宇");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("不限");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		// "不限" closes the screen with `RESULT_OK` but no premises extra (see `onClick`).
		right_text.setOnClickListener(this);
	}

	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		// Pull-up loading is disabled, so rows arrive only through pull-to-refresh, the search
		// key, or the request made in `onCreate`.
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Returns the tapped `Premises` under the same "premises" key this screen
						// reads on entry.
						Premises premises = (Premises) parent
								.getItemAtPosition(position);
						Intent _intent = new Intent();
						_intent.putExtra("premises", premises);
						setResult(RESULT_OK, _intent);
						finish();
					}
				});
		add_btn.setOnClickListener(this);
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled. It hides the keyboard and starts a
				// refresh from page 1; returning false lets other actions use their default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager im = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (im.isActive()) {
						im.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					isRefresh = true;
					currentPage = 1;
					final String search = mIvSearch.getText().toString();
					getPremises(currentPage, search);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// These are two separate checks, not if/else. A tap on the right text sends back
		// `RESULT_OK` with an intent that has no "premises" extra.
		if (v == leftButton) {
			finish();
		} if (v == right_text) {
			Intent _intent = new Intent();
			setResult(RESULT_OK, _intent);
			finish();
		}
	}

	/**
	 * Shows the progress indicator, which each callback dismisses. The query carries the user id,
	 * the college id and `areaId`.
	 */
	private void getPremises(int page, String search) {
		showProcess();
		String str = "http://repair-service.example:8080/api/app/repair/setting/area/premises/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", areaId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							// A list is parsed only when `code` is 200 and a `body` exists. Every
							// other path stops whichever spinner its flag names and shows the
							// server's message.
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									List<Premises> userList = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.optString("body"),
													Premises.class);
									// A non-empty result replaces the rows on a refresh or appends
									// them on a load-more.
									if (userList != null && userList.size() > 0) {
										if (isRefresh) {
											recipeList.clear();
											recipeList.addAll(userList);
											category_list.stopRefresh();
											isRefresh = false;
										}
										if (isLoadMore) {
											recipeList.addAll(userList);
											category_list.stopLoadMore();
											isLoadMore = false;
										}
										adapter.notifyDataSetChanged();
									} else {
										// An empty refresh clears the list, so a search with no
										// matches shows no rows.
										if (isRefresh) {
											category_list.stopRefresh();
											isRefresh = false;
											recipeList.clear();
											adapter.notifyDataSetChanged();
										}
										if (isLoadMore) {
											// 没有数据了
											currentPage = currentPage - 1;
											category_list.stopLoadMore();
											isLoadMore = false;
											ToastUtil.showS(context, "没有数据了");
										}
									}
								}else{
									showCustomToast(obj.optString("message"));
									if (isRefresh) {
										category_list.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										currentPage = currentPage - 1;
										category_list.stopLoadMore();
										isLoadMore = false;
									}
								}
							}else{
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									category_list.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage = currentPage - 1;
									category_list.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// Catches JSON errors in the body. The progress indicator was already
							// dismissed at the start of `onSuccess`, so only the spinners are
							// reset here.
							if (isRefresh) {
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage = currentPage - 1;
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}

					}

					@Override
					public void onFailure(HttpException e, String message) {
						// Network failures follow the same rules as a bad response: stop the
						// active spinner, clear its flag, and undo any page increment.
						if (isRefresh) {
							category_list.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage = currentPage - 1;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		// With no network the refresh spinner is stopped here.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			final String search = mIvSearch.getText().toString();
			getPremises(currentPage, search);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Because `totalPage` stays 0, a `currentPage` of 1 already satisfies 1 >= 0, so this
			// branch shows the last-page toast.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
				final String search = mIvSearch.getText().toString();
			}
		}
	}

	class FoodHPNAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recipeList.size();
		}

		@Override
		public Object getItem(int position) {
			return recipeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, not premises ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only their contents are reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						SelectRepairPremisesActivity.this).inflate(
						R.layout.select_unit_item_layout, null);
			}
			TextView friend_name = (TextView) convertView
					.findViewById(R.id.friend_name);
			// 单选
			CheckBox friend_item_cb = (CheckBox) convertView
					.findViewById(R.id.friend_item_cb);
			Premises item = recipeList.get(position);
			friend_name.setText(item.getName());
			// The checkbox is set in both branches, so a recycled row never keeps an old tick.
			// When `premises` is null, every row is unticked.
			if (premises != null && premises.getId().equals(item.getId())) {
				friend_item_cb.setChecked(true);
			} else {
				friend_item_cb.setChecked(false);
			}
			return convertView;
		}

	}
}

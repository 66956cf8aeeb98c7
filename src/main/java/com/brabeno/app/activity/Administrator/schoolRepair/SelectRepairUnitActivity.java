/*
 * Shows the repair teams of the current college, lets the user filter them by name, and returns
 * the picked team to the calling screen. onCreate reads an optional preselected "team" extra, sets
 * up the title bar and list, then calls getTeams. Search, pull-to-refresh and the first load all
 * go through getTeams. Callers set isRefresh or isLoadMore before the call, and every response
 * path clears the flag it finds set. Tapping a row returns that Team with RESULT_OK; the right
 * title text returns RESULT_OK with no extra; the left button finishes without setting a result.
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
import com.brabeno.app.model.Team;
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
 * The list calls onRefresh and onLoadMore through the IXListViewListener interface.
 */
public class SelectRepairUnitActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
	EditText mIvSearch;
	/**
	 * recipeList is shared state: getTeams writes it and the adapter reads it directly, so each
	 * change is followed by notifyDataSetChanged.
	 */
	private FoodHPNAdapter adapter;
	private List<Team> recipeList = new ArrayList<Team>();
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * These flags tell the shared response handler whether to replace the list (refresh) or append
	 * to it (load more).
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	private List<FoodType> foodTypeList = new ArrayList<FoodType>();
	private String foodTypeId;
	private int sort = 0;

	/**
	 * This is the team chosen on an earlier visit; it may be null, and the adapter uses it only to
	 * tick the matching row.
	 */
	private Team team;
	
	/**
	 * ButterKnife.bind must run before initTitle and initView, since the bound fields are null
	 * until then. isRefresh is set so the first response replaces the empty list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		team = (Team) getIntent().getSerializableExtra("team");
		initTitle();
		initView();
		isRefresh = true;
		getTeams(currentPage,"");
	}
	/*
	 * 初始化标题栏
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("承修单位");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("不限");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
		
	}
	
	/**
	 * Pull-down refresh is enabled but the load-more footer is disabled, so the list shows a
	 * single fetched batch.
	 */
	private void initView(){
		adapter = new FoodHPNAdapter();
 		category_list.setPullRefreshEnable(true);
  	category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the Team from recipeList via the adapter's getItem.
				Team team = (Team) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("team", team);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		add_btn.setOnClickListener(this);
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed. Returning false for other actions
				// leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Resetting to page 1 in refresh mode makes the filtered results replace the
					// current list rather than append to it.
					isRefresh = true;
					currentPage = 1;
					String search = mIvSearch.getText().toString();
					getTeams(currentPage,search);
					return true;
				}
				return false;
			}
		});
	}

	@Override 
	public void onClick(View v) {
		if (v ==leftButton) {
			finish();
		}else if(v == right_text){
			Intent intent = new Intent();
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	/**
	 * The request sends only userId and collegeId. The search text is applied on the client after
	 * the full list arrives.
	 */
	private void getTeams(int page,String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// The text is copied into a final local so the anonymous callback can read it.
		final String keyword = search;
		http.send(HttpRequest.HttpMethod.GET, "http://social.school.example:8080/api/app/repair/setting/team/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// This ends the progress indicator that showProcess started at the top of
				// getTeams.
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200 && obj.has("body")) {
						List<Team> userList = JSONBuilder.getBuilder()
								.jsonToObjects(obj.optString("body"),
										Team.class);
						// Filtering is a case-sensitive substring match on the name. For example,
						// the keyword "Lab" keeps "Main Lab" but drops "lab B". An empty keyword
						// skips filtering, and teams with a null name are dropped.
						if (userList != null && keyword != null && keyword.length() > 0) {
							List<Team> matched = new ArrayList<Team>();
							for (Team t : userList) {
								if (t.getName() != null && t.getName().contains(keyword)) {
									matched.add(t);
								}
							}
							userList = matched;
						}
						// With matches, refresh replaces the list and load more appends to it.
						// With none, refresh empties the list and load more steps currentPage
						// back.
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
							if (isRefresh) {
								category_list.stopRefresh();
								isRefresh = false;
								recipeList.clear();
								adapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						showCustomToast(obj.optString("message"));
						if (isRefresh) {
							category_list.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					if (isRefresh) {
						category_list.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						category_list.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (isRefresh) {
					category_list.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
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
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		}else{
			isRefresh = true;
			currentPage = 1;
			String search = mIvSearch.getText().toString();
			getTeams(currentPage,search);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		}else{
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
			}else{
				isLoadMore = true;
				currentPage++;
				String search = mIvSearch.getText().toString();
			}
		}
	}

	/**
	 * The adapter maps recipeList positions straight to rows and uses the position as the item id.
	 */
	class FoodHPNAdapter extends BaseAdapter{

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused, and only new rows are inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectRepairUnitActivity.this).inflate(R.layout.select_unit_item_layout, null);
			}
			TextView friend_name = (TextView) convertView.findViewById(R.id.friend_name);
			CheckBox friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
			Team item = recipeList.get(position);
			friend_name.setText(item.getName());
			// The checkbox is set in both branches because a recycled row keeps its earlier
			// checked state. Ids are compared with equals, so team.getId() must be non-null
			// whenever a team was passed in.
			if(team != null && team.getId().equals(item.getId())){
				friend_item_cb.setChecked(true);
			}else{
				friend_item_cb.setChecked(false);
			}
			return convertView;
		}
	}
}

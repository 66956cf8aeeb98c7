/*
 * Shows the officers of one repair team and returns the one the user picks to the calling screen.
 * onCreate reads the currently chosen officer and the team id from the intent, then starts the
 * first load. A keyboard search or a pull-to-refresh resets to page 1 and calls getTeamOfficers
 * again. Its callback uses the isRefresh and isLoadMore flags to decide whether to replace or
 * append to recipeList before notifying the adapter. Tapping a row returns that officer with
 * RESULT_OK, while the right title text returns RESULT_OK with no officer.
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
import com.brabeno.app.model.TeamOfficer;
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
 * 选择人物列表
 */
public class SelectRepairAcceptActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;//不限制
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;//列表
	@Bind(R.id.add_btn)
	Button add_btn;//管理按钮
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
	EditText mIvSearch;//搜索框
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;//菜品分类

	/**
	 * Backs the adapter; the request callback replaces it on refresh and appends to it on
	 * load-more.
	 */
	private List<TeamOfficer> recipeList = new ArrayList<TeamOfficer>();//受理人列表
	private FoodHPNAdapter adapter;//适配器
	/**
	 * Starts at 1; onLoadMore advances it, and the callback steps it back by one when a load-more
	 * comes back empty or fails.
	 */
	private int currentPage = 1;//获取当前页
	private int pageSize = 0;//页面大小
	private int totalPage = 0;//获取总页数
	/**
	 * These two flags tell the request callback which kind of load is pending, and each callback
	 * branch clears whichever flag it handled.
	 */
	private boolean isRefresh = false;//是否刷新
	private boolean isLoadMore = false;//是否加载更多
	private List<FoodType> foodTypeList=new ArrayList<>();//菜品分类列表
	private String foodTypeId;//选择的分类id
	private int sort=0;//排序
	/**
	 * Officer already chosen by the caller, possibly null; getView ticks the row whose id equals
	 * this officer's id.
	 */
	private TeamOfficer teamOfficer;
	private String teamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		// getSerializableExtra yields null when the caller passes no officer, which is why getView
		// checks for null before comparing ids.
		teamOfficer = (TeamOfficer) getIntent().getSerializableExtra("teamOfficer");
		teamId = getIntent().getStringExtra("teamId");

		// initView must run before the first load because the response callback uses adapter and
		// category_list; setting isRefresh makes the first response replace the list and stop the
		// refresh indicator.
		initTitle();
		initView();
		isRefresh=true;
		getTeamOfficers(currentPage,"");

	}
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("选择受理人");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);

		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("不限");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	private void initView(){
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked officer goes back under the same "teamOfficer" key that onCreate
				// reads, so reopening the screen with this result ticks that row.
				TeamOfficer teamOfficer = (TeamOfficer) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("teamOfficer", teamOfficer);
				setResult(RESULT_OK, intent);
				finish();


			}
		});
		add_btn.setOnClickListener(this);
		//编辑框设置监听事件
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled here; returning false for any other
				// action leaves it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Page 1 together with isRefresh makes the response replace the list rather
					// than append to it.
					isRefresh = true;
					currentPage=1;
					String search = mIvSearch.getText().toString();
					getTeamOfficers(currentPage,search);
					return true;
				}
				return false;
			}


		});
	}

	@Override
	public void onClick(View v) {
		// leftButton closes without setting a result; right_text returns RESULT_OK with an empty
		// intent, so the caller sees success but no teamOfficer extra.
		if(v==leftButton){
			finish();
		}else if(v==right_text){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();

		}
	}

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
			// A row is inflated only when no recycled view is passed in; the name and check state
			// are set on every call, so a recycled row never shows an earlier row's values.
			if(convertView==null)
				convertView = LayoutInflater.from(SelectRepairAcceptActivity.this).inflate(R.layout.select_unit_item_layout,null);
			//设置显示受理人
			TextView friend_name = (TextView) convertView.findViewById(R.id.friend_name);
			CheckBox friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
			TeamOfficer item = recipeList.get(position);
			if(item.getUser()!=null){
				friend_name.setText(item.getUser().getNickName());
			}else{
				friend_name.setText("");
			}
			// The ids are compared with equals, so when teamOfficer is set its getId() must not be
			// null.
			if(teamOfficer!=null&&teamOfficer.getId().equals(item.getId())){
				friend_item_cb.setChecked(true);
			}else{
				friend_item_cb.setChecked(false);
			}

			return convertView;
		}
	}

	private void getTeamOfficers(int page,String search){
		// Shows the progress indicator and sends a GET with the logged-in user's id, the college
		// id and teamId; both callbacks stop the indicator.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", teamId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/setting/team/officer/get",params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 with a body counts as success; any other reply shows the
					// server's message and just ends whichever indicator is pending.
					if (obj.getInt("code") == 200 && obj.has("body")) {
						//设置条目内容
						List<TeamOfficer> userList = (List<TeamOfficer>) JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), TeamOfficer.class);
						// A non-empty result is placed by the flags: refresh clears and refills,
						// load-more appends; with neither flag set the list stays as it is but the
						// adapter is still notified.
						if (userList != null&&userList.size()>0) {
							if(isRefresh) {
								recipeList.clear();
								recipeList.addAll(userList);
								category_list.stopRefresh();
								isRefresh=false;
							}
							if(isLoadMore) {
								recipeList.addAll(userList);
								category_list.stopLoadMore();
								isLoadMore=false;
							}
							adapter.notifyDataSetChanged();
						}else{
							// An empty result on refresh empties the list; on load-more it undoes
							// the page step, for example currentPage 3 goes back to 2, and tells
							// the user there is no more data.
							if(isRefresh) {
								category_list.stopRefresh();
								isRefresh=false;
								recipeList.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore) {
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore=false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						showCustomToast(obj.optString("message"));
						if(isRefresh) {
							category_list.stopRefresh();
							isRefresh=false;
						}
						if(isLoadMore) {
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore=false;
						}
					}
				}catch (Exception e){
					// Parsing or conversion errors end up here and unwind the pending indicator
					// and page step the same way as a server error.
					if(isRefresh) {
						category_list.stopRefresh();
						isRefresh=false;
					}
					if(isLoadMore) {
						currentPage--;
						category_list.stopLoadMore();
						isLoadMore=false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On a network failure the same unwinding runs before the progress indicator is
				// hidden and a retry message is shown.
				if(isRefresh) {
					category_list.stopRefresh();
					isRefresh=false;
				}
				if(isLoadMore) {
					currentPage--;
					category_list.stopLoadMore();
					isLoadMore=false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});

	}


	@Override
	public void onRefresh() {
		// With no connection the refresh indicator is stopped at once, because no request callback
		// will come to stop it.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		}else{
			isRefresh = true;
			currentPage = 1;
			String search=mIvSearch.getText().toString();
			getTeamOfficers(currentPage,search);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			category_list.stopLoadMore();
			isLoadMore = false;
		} else {
			// Marks a load-more as pending and moves to the next page; the callback steps
			// currentPage back if that page comes back empty or fails.
			isLoadMore = true;
			currentPage += 1;
			String search=mIvSearch.getText().toString();
		}
	}
}

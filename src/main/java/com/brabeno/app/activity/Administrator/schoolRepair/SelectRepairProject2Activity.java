/*
 * Shows the repair projects of one category, fetched from the server, checks the row whose id
 * matches the project passed in, and returns the tapped project to the caller as the activity
 * result. onCreate reads the intent extras, sets up the title bar and list, then starts the first
 * fetch with isRefresh set. The search key and pull-to-refresh also reset the page to 1 and set
 * isRefresh before fetching. The network callback reads the isRefresh and isLoadMore flags to
 * decide whether to replace or append the list and which list animation to stop. Each branch of
 * the callback clears these flags again.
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
import com.brabeno.app.model.Project;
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
 * 项目小类
 */
public class SelectRepairProject2Activity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	/**
	 * ButterKnife.bind in onCreate fills these view fields, so they are null until then; the ids
	 * come from several generated R classes.
	 */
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
	
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	
	
	private String foodTypeId;
	private FoodHPNAdapter adapter;
	/**
	 * Backing list for the adapter; every change to it is followed by notifyDataSetChanged so the
	 * list view stays in step.
	 */
	private List<Project> recipeList=new ArrayList<Project>();
	/**
	 * Reset to 1 on refresh or search and stepped back by one when a load-more fails or returns
	 * nothing, so the same page is asked for again next time.
	 */
	private int currentPage=1;  //当前加载页
	private int pageSize=0;  //每次加载数量
	private int totalPage=0;   //总页数
	/**
	 * Set just before a fetch and consumed by its callback; each is cleared once its list
	 * animation has been stopped.
	 */
	private boolean isRefresh=false;    //是否刷新
	private boolean isLoadMore=false;   //是否加载更多
	private List<FoodType> foodTypeList=new ArrayList<FoodType>();
	/**
	 * Read from the intent and sent as the categoryId query parameter.
	 */
	private String categoryId; //项目类别
	/**
	 * The project already chosen by the caller; it may be null, in which case no row is checked.
	 */
	private Project project;
	private int sort=0;
	/**
	 * ButterKnife.bind must come before initTitle and initView, because both of them use the bound
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		project=(Project) getIntent().getSerializableExtra("project");
		categoryId=getIntent().getStringExtra("categoryId");
		initTitle();
		initView();
		// With isRefresh set, the first response replaces the list and stops the refresh
		// indicator.
		isRefresh=true;
		getPremises(currentPage, "");
	}
	/**
	 * The right-hand text is a "no limit" choice; tapping it returns a result that carries no
	 * project.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("项目小类");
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
	 * Pull-to-refresh is switched on and pull-to-load is switched off.
	 */
	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// getItemAtPosition goes through the adapter's getItem to recipeList; the project
				// is returned under the key "project", the same key onCreate reads.
				Project pro = (Project) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("project", pro);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		add_btn.setOnClickListener(this);
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the search action is handled; returning false for other actions leaves them
				// to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					isRefresh=true;
					currentPage=1;
					String search = mIvSearch.getText().toString();
					getPremises(currentPage, search);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Back finishes without calling setResult, so the caller gets RESULT_CANCELED. The right text
	 * returns RESULT_OK with an empty intent.
	 */
	@Override
	public void onClick(View v) {
		if (v==leftButton) {
			finish();
		}else if(v==right_text){
			Intent intent = new Intent();//右上不限
			setResult(RESULT_OK, intent);
			finish();
		}
	}



	/**
	 * 获取数据
	 * */
	private void getPremises(final int page,final String search){
		// showProcess is paired with stopProcess in both onSuccess and onFailure.
		showProcess();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//院校id
		params.addQueryStringParameter("categoryId", categoryId);//项目分类ID
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/setting/project/get",params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					// A response counts as usable only if it has code 200 and a body field; any
					// other response shows the server's message and resets the flags.
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code") == 200){
						if(obj.has("body")){
							List<Project> userList=JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), Project.class);
							// On refresh the list is replaced, and on load more it is appended;
							// for example, 10 shown rows plus a 5-item page gives 15.
							if(userList!=null&&userList.size()>0){
								if(isRefresh){
									recipeList.clear();
									recipeList.addAll(userList);
									category_list.stopRefresh();
									isRefresh=false;
								}
								if (isLoadMore) {
									recipeList.addAll(userList);
									category_list.stopLoadMore();
									isLoadMore=false;
								}
								adapter.notifyDataSetChanged();
							}else { //没有数据了
								if(isRefresh){
									category_list.stopRefresh();
									isRefresh=false;
									recipeList.clear();
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore) {
									currentPage--;
									category_list.stopLoadMore();
									isLoadMore=false;
									ToastUtil.showS(context, "没有数据了");
								}
							}

						}else {
							showCustomToast(obj.optString("message"));
							if(isRefresh){
								category_list.stopRefresh();
								isRefresh=false;
							}
							if (isLoadMore) {
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore=false;
							}
						}
					}else {
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							category_list.stopRefresh();
							isRefresh=false;
						}
						if (isLoadMore) {
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore=false;
						}
					}
				}catch (Exception e) {
					if(isRefresh){
						category_list.stopRefresh();
						isRefresh=false;
					}
					if (isLoadMore) {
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
				if(isRefresh){
					category_list.stopRefresh();
					isRefresh=false;
				}
				if (isLoadMore) {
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
		if(!NetworkState.hasInternet(SelectRepairProject2Activity.this)){
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		}else{
			isRefresh=true;
			currentPage=1;
			String search = mIvSearch.getText().toString();
			getPremises(currentPage,search); //换一批直接替换
		}
	}

	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(SelectRepairProject2Activity.this)){
			showCustomToast("当前无可用网络");
		}else if(currentPage>=totalPage){
			showCustomToast("已经是最后一页了");
			category_list.stopLoadMore();
			isLoadMore=false;
		}else{
			isLoadMore=true;
			currentPage++;
			mIvSearch.getText().toString();
		}
	}

	/**
	 * Builds one row for each project, showing its name and a checkbox.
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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectRepairProject2Activity.this)
						.inflate(R.layout.select_unit_item_layout,null);
			}
			TextView friend_name=(TextView) convertView.findViewById(R.id.friend_name);
			CheckBox friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);

			Project item = recipeList.get(position);

			friend_name.setText(item.getName());
			// The checkbox is set in both branches because convertView may be a recycled row that
			// still holds an earlier checked state.
			if(project!=null&&project.getId().equals(item.getId())){
				friend_item_cb.setChecked(true);
			}else {
				friend_item_cb.setChecked(false);
			}

			return convertView;
		}
	}
	
	

}

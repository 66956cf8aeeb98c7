/*
 * Shows one of three lists of dictionary entries, chosen by the intent extras "type" and "type2":
 * the user's favorites (type 0), the user's uploads (type 1, type2 0), or an entry review list
 * with three status tabs (type 1, other type2). Views are built and the list is fetched in
 * onResume, but only after onCreate or onRestart has set isOnCreate, so coming back to the screen
 * rebuilds and reloads it. Favorites and review rows live in data2 and are shown through
 * NoticeListAdapter2; uploads live in data and are shown through NoticeListAdapter.
 * Pull-to-refresh repeats the same fetch. Swiping a row deletes it, and tapping a row opens a
 * detail or review screen; a successful review result refetches the list.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:收藏
 */
public class DicFavoriteActivity extends NormalActivity implements View.OnClickListener {

	private XSwipeMenuListView listView;
	private NoticeListAdapter adapter;
	private NoticeListAdapter2 adapter2;
	/**
	 * Backing list of the uploads mode. It is shared by reference with adapter, so it is cleared
	 * and refilled in place, never reassigned.
	 */
	private List<DictionaryAuth> data;
	/**
	 * Backing list of both the favorites and the review modes, shared by reference with adapter2.
	 * The delete handlers remove rows from it by position.
	 */
	private List<DictionaryAuth> data2;
	private static final int REQUEST_CODE_CHECK = 100;//审核请求码
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;
	/**
	 * Set by onCreate and onRestart and cleared by onResume, so initTitle and initViews run once
	 * per start or restart, not on every resume.
	 */
	private boolean isOnCreate = false;
	/**
	 * 0 selects favorites mode and 1 selects upload/review mode. Any other value leaves the title
	 * unset and loads no list.
	 */
	private int type = 0;
	/**
	 * Read only when type is 1: 0 selects "my uploads" and any other value selects entry review.
	 */
	private int type2 = 0;
	/**
	 * Fallback school name shown in list rows. The adapters' getView overwrites it with the name
	 * found on each bound row.
	 */
	private String scName;
	/**
	 * Evaluated once when the instance is constructed. It decides whether the review list gets the
	 * swipe delete menu.
	 */
	private boolean hasPermiss = judgePermission(ResourceId.PUBLISH_DICTIONARY_DELETE);
	private LinearLayout tab0;
	/**
	 * Selected review tab, 0 to 2. getReview sends the same number as authStatus. It is not reset
	 * by initViews, so a rebuild keeps the selected tab.
	 */
	private int currentIndex; //当前tab索引
	/**
	 * Page counter per review tab; a tab click sets the chosen tab's entry to 1.
	 */
	int[] pageNum = new int[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		scName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
		type = getIntent().getIntExtra("type", 0);
		type2 = getIntent().getIntExtra("type2",0);
		setContentView(R.layout.dic_review_layout);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Makes the next onResume rebuild the views. For example, returning from DicDetailActivity
		// reloads the favorites list from the server.
		isOnCreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		tab0 = (LinearLayout) findViewById(R.id.tab0);
		// The title depends on the mode. Both type-1 modes relabel the header columns as entry,
		// upload time and category.
		if(type == 0){
			title.setText("我的收藏");
		}else if(type == 1){
			if(type2 == 0){
				title.setText("我的上传");
				setTextMsg(R.id.tv,"词条");
				setTextMsg(R.id.tv1,"上传时间");
				setTextMsg(R.id.tv2,"类别");
			}else{
				title.setText("词条审核");
				setTextMsg(R.id.tv,"词条");
				setTextMsg(R.id.tv1,"上传时间");
				setTextMsg(R.id.tv2,"类别");
				// The status tab strip appears only in review mode; addTab fills it.
				tab0.setVisibility(View.VISIBLE);
			}
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}

	private void initViews() {
		// 隐藏公告添加按钮
		findViewById(R.id.add_notice).setVisibility(View.GONE);
		findViewById(R.id.tab).setVisibility(View.VISIBLE);

		// New lists are created on every rebuild, so rows from an earlier load are dropped before
		// the fetch answers.
		data = new ArrayList<DictionaryAuth>();
		data2 = new ArrayList<DictionaryAuth>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new NoticeListAdapter(this, data);
		adapter2 = new NoticeListAdapter2(this, data2);
		if(type == 0){
			listView.setAdapter(adapter2);
			getFavarite();
		}else if(type == 1){
			if(type2 == 0){
				listView.setAdapter(adapter);
				getUpload();
			}else{
				// The tab strip is drawn before the list is fetched, so the highlight matches the
				// authStatus that getReview sends.
				addTab(currentIndex);
				listView.setAdapter(adapter2);
				getReview();
			}
		}

		listView.setDividerHeight(2);
		// Paging is off: the list loads in one request and only pull-to-refresh is active.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh repeats the initial choice of adapter and fetch, so each mode reloads
				// exactly the source it first showed.
				if(type == 0){
					listView.setAdapter(adapter2);
					getFavarite();
				}else if(type == 1){
					if(type2 == 0){
						listView.setAdapter(adapter);
						getUpload();
					}else{
						addTab(currentIndex);
						listView.setAdapter(adapter2);
						getReview();
					}
				}
			}

			@Override
			public void onLoadMore() {
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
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
		};
		// set creator
		if(type == 0){
			// Favorites always get the delete swipe menu. Review rows get it only with the delete
			// permission, and upload rows get none.
			listView.setMenuCreator(creator);
		}
		if(type == 1 && type2 == 1 && hasPermiss){
			listView.setMenuCreator(creator);
		}

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item, the delete button built by the creator above.
				switch (index) {
				case 0:
					if(type == 0){
						delete(data2.get(position).getId(), position);
					}else if(type == 1){
						if(type2 == 0){}else{
							// The position is checked against data2 before its id is read. This
							// guards against the list having shrunk since the row was drawn.
							if(data2!=null&&data2.size()>position&&data2.get(position)!=null){
								delete2(data2.get(position).getId(), position);
							}
						}
					}
					break;
				}
			}
		});

		// set OnItemClickListener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(type == 0){
					// The tapped entry is passed as a Serializable extra. The "TYPE" extra tells
					// the detail screen which key holds it.
					DictionaryAuth item = (DictionaryAuth) parent.getItemAtPosition(position);
					startActivity(new Intent(context, DicDetailActivity.class).putExtra("DictionaryAuth", item).putExtra("TYPE", "DictionaryAuth"));
				}else if(type == 1){
					// Upload rows have no tap action.
					if(type2 == 0){            //我的发布
						
					}else{  //前往审核
						DictionaryAuth item = (DictionaryAuth) parent.getItemAtPosition(position);
						Intent intent = new Intent(context, DicReviewActivity.class);
			            Bundle bundle = new Bundle();
			            bundle.putSerializable("item", item);
			            intent.putExtras(bundle);
			            // The request code lets onActivityResult tell the review screen's answer
			            // apart from other results.
			            startActivityForResult(intent, REQUEST_CODE_CHECK);
					}
				}
			}
		});

		ImageView add_notice = (ImageView) findViewById(R.id.add_notice);
		add_notice.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The review list is refetched only when the review screen finishes with RESULT_OK.
		// Cancelling it leaves the rows as they were.
		if (requestCode == REQUEST_CODE_CHECK&&resultCode == RESULT_OK) {
			getReview();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button: // 返回
			finish();
			break;
		case R.id.tv_tab_1:
			// The tag set in addTab holds the tab index, 0 to 2.
			int index = (Integer) v.getTag();
			currentIndex = index;
			// Redraws the strip to move the highlight, then fetches the list for the new status.
			addTab(currentIndex);
			data.clear();
			adapter.notifyDataSetChanged();
			pageNum[currentIndex] = 1;
			getReview();
			break;
		case R.id.title_left_text: // 返回
			finish();
			break;
		default:
			break;
		}
	}
	
	private void addTab(int index) {
		// Clearing first stops repeated calls, on each refresh or tab click, from stacking extra
		// tab rows.
		tab0.removeAllViews();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The display width is split evenly across the three tabs, so a 1080 px wide display gives
		// each tab 360 px.
		int width = wm.getDefaultDisplay().getWidth();

		for (int i = 0; i < 3; i++) {
			/* 添加 第二行 */
			final RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
			layout1.setBackgroundColor(Color.parseColor("#f1f8ff"));

			final TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
			tabButton1.setOnClickListener(this);
			tabButton1.setTag(i);

			final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);

			switch (i) {
			case 0:
				tabButton1.setText("待审批");
				break;
			case 1:
				tabButton1.setText("已审核");
				break;
			case 2:
				tabButton1.setText("未通过");
				break;
			case 3:
				tabButton1.setText("未申请");
				break;
			}

			// Only the underline shows the selection. The text color is the same for selected and
			// unselected tabs.
			if (i == index) {
				tabButton1.setTextColor(Color.parseColor("#333333"));
				tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton1.setTextColor(Color.parseColor("#333333"));
				tabLine1.setBackgroundColor(Color.TRANSPARENT);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
			tab0.addView(layout1, params);
		}
	}

	/**
	 * Ends both the refresh and load-more indicators. Each fetch calls it when its response or
	 * failure arrives.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	//获取我的上传
	private void getUpload() {
		// Asks for the current user's uploads in the indexed college. HttpTools.request parses the
		// response into DictionaryAuth objects and hands them to onBack as arr.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		String url = "http://social.server.example:8080/api/social/dictionary/auth/get";
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpTools.request(context, url, params, HttpRequest.HttpMethod.GET, DictionaryAuth.class, null, true, new CallBack<DictionaryAuth>() {
			@Override
			public void onBack(DictionaryAuth item, List<DictionaryAuth> arr, int code) {
				// The list is cleared before it is refilled, so a refresh replaces the rows. A
				// null or empty arr leaves the list empty.
				data.clear();
				if (arr != null && arr.size() > 0) {
					data.addAll(arr);
				}
				adapter.notifyDataSetChanged();
				stopListViewLoadMore();
			}

			@Override
			public void onFail(String msg) {
				// On failure the rows already shown are kept and only the refresh spinner stops.
				stopListViewLoadMore();
			}
		});
	}
	//获取我的收藏
	private void getFavarite() {
		// Unlike the upload and review queries, the favorites query sends no collegeId.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		String url = "http://social.server.example:8080/api/social/dictionary/getFavorite";
		HttpTools.request(context, url, params, HttpRequest.HttpMethod.GET, DictionaryAuth.class, null, true, new CallBack<DictionaryAuth>() {
			@Override
			public void onBack(DictionaryAuth item, List<DictionaryAuth> arr, int code) {
				data2.clear();
				if (arr != null && arr.size() > 0) {
					data2.addAll(arr);
				}
				adapter2.notifyDataSetChanged();
				stopListViewLoadMore();
			}

			@Override
			public void onFail(String msg) {
				stopListViewLoadMore();
			}
		});
	}
	//获取需要审核的词条
	private void getReview(){
		// The progress dialog opened here is closed in onFailure or in the finally block, whatever
		// the response holds.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// The tab index maps straight to authStatus: 0 is pending, 1 is reviewed and 2 is
		// rejected. Any other index would send no authStatus at all.
		if(currentIndex==0){
			params.addQueryStringParameter("authStatus", "0");
		}else if(currentIndex==1){
			params.addQueryStringParameter("authStatus", "1");
		}else if(currentIndex==2){
			params.addQueryStringParameter("authStatus", "2");
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// This call parses the JSON envelope itself: a "code" field and a "body" array of entries.
		http.send(HttpRequest.HttpMethod.GET, "http://social.server.example:8080/api/social/dictionary/auth/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "获取词条审核信息——>onSuccess: " + responseInfo.result);
				stopListViewLoadMore();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// Only code 200 replaces the rows. Any other code keeps the previous rows and
					// only closes the indicators.
					if (200 == object.optInt("code")) {
						List<DictionaryAuth> newList = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), DictionaryAuth.class);
						data2.clear();
						if(newList != null && !newList.isEmpty())
							data2.addAll(newList);
						// data2 is already the adapter's list, so this call just redraws it.
						adapter2.setList(data2);
						stopProcess();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "获取词条审核信息——>onFailure: " + e + " " + s);
				stopProcess();
				stopListViewLoadMore();
			}
		});
	}
	//取消收藏
	private void delete(String id, final int position){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("moduleCode", "8");
		params.addQueryStringParameter("moduleId", id);
		String url = "http://social.server.example:8080/api/social/favorites/cancel";
		HttpTools.request(context, url, params, HttpRequest.HttpMethod.DELETE, Dictionary.class, null, true, new CallBack<Dictionary>() {
			@Override
			public void onBack(Dictionary item, List<Dictionary> arr, int code) {
				// Only response code 200 removes the row. Other codes show no message.
				if (code == 200) {
					// The row is removed at the position captured when the swipe happened.
					data2.remove(position);
					adapter2.notifyDataSetChanged();
					showCustomToast("删除成功");
				}
			}
			@Override
			public void onFail(String msg) {
				showCustomToast("删除失败");
			}
		});
	}
	
	//删除上传
	private void delete2(String id, final int position){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("postId", id);
		String url = "http://social.server.example:8080/api/social/dictionary/delete";
		HttpTools.request(context, url, params, HttpRequest.HttpMethod.DELETE, Dictionary.class, null, true, new CallBack<Dictionary>() {
			@Override
			public void onBack(Dictionary item, List<Dictionary> arr, int code) {
				if (code == 200) {
					data2.remove(position);
					adapter2.notifyDataSetChanged();
					showCustomToast("删除成功");
				}
			}
			@Override
			public void onFail(String msg) {
				showCustomToast("删除失败");
			}
		});
	}

	/**
	 * Renders upload rows from actList. Columns and colors depend on the activity's type.
	 */
	public class NoticeListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<DictionaryAuth> actList;

		public NoticeListAdapter(Context context, List<DictionaryAuth> arrayList) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			actList = arrayList;
		}

		/**
		 * Swaps in the given list by reference, without copying it, and redraws.
		 */
		public void setList(List<DictionaryAuth> actList) {
			this.actList = actList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public DictionaryAuth getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id, so ids change when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ViewHolder constructor stores itself as the view's tag, so recycled views reuse
			// their looked-up TextViews.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dic_favorite_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			DictionaryAuth item = getItem(position);
			holder.tv.setTextColor(Color.parseColor("#5599e5"));
			// The school name comes from the first history record's user college when every link
			// in that chain is present. It is then written back to scName, so a later row without
			// history shows it. For example, if row A yields college X, row B with no history
			// shows "[X]".
			String schoolName = scName;
				if(item.getHistory()!=null&&item.getHistory().size()>0&&item.getHistory().get(0).getUser()!=null&&item.getHistory().get(0).getUser().getCollege()!=null&&item.getHistory().get(0).getUser().getCollege().getXxmc()!=null){
					schoolName =  item.getHistory().get(0).getUser().getCollege().getXxmc();
				}
			scName = schoolName;

			holder.tv12.setText("[" + scName + "]");
			if (item != null) {
				// Favorites layout: name, category, then auth time, with the school tag visible.
				if(type == 0){
					if(item.getName() != null)
						holder.tv.setText(item.getName());
					else
						holder.tv.setText("");
					if(item.getTypeName() != null)
						holder.tv1.setText(item.getTypeName());
					else
						holder.tv1.setText("");
					if(item.getAuthTime() != null)
						holder.tv2.setText(item.getAuthTime());
					else
						holder.tv2.setText("");
				}else if(type == 1){
					// Upload layout hides the school tag and shows name, auth time and category,
					// colored by review status.
					holder.tv12.setVisibility(View.GONE);
					if(item.getName() != null)
						holder.tv.setText(item.getName());
					else
						holder.tv.setText("");
					if(item.getAuthTime() != null)
						holder.tv1.setText(item.getAuthTime());
					else
						holder.tv1.setText("");
					// Status 0 and status 1 each get their own color, and any other non-negative
					// status gets a third. A negative status or an empty category leaves tv2 as
					// the recycled view left it.
					if(item.getAuthStatus() >= 0 && item.getTypeName() != null && !TextUtils.isEmpty(item.getTypeName())){
						if(item.getAuthStatus() == 0){
							holder.tv2.setText(item.getTypeName());
							holder.tv2.setTextColor(Color.parseColor("#f6b404"));
						}
						else if(item.getAuthStatus() == 1){
							holder.tv2.setText(item.getTypeName());
							holder.tv2.setTextColor(Color.parseColor("#333333"));
						}
						else{
							holder.tv2.setText(item.getTypeName());
							holder.tv2.setTextColor(Color.parseColor("#f4261b"));
						}
					}
				}
			}
			return convertView;
		}

		/**
		 * Caches a row's four TextViews so getView skips findViewById on recycled rows.
		 */
		class ViewHolder {
			TextView tv;
			TextView tv1;
			TextView tv12;
			TextView tv2;

			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv1 = (TextView) view.findViewById(R.id.tv1);
				tv12 = (TextView) view.findViewById(R.id.tv12);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				view.setTag(this);
			}
		}

	}
	
	/**
	 * Renders favorites and review rows. Its structure matches NoticeListAdapter, but the columns
	 * differ: the third column shows a status label, not the category.
	 */
	public class NoticeListAdapter2 extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<DictionaryAuth> actList;

		public NoticeListAdapter2(Context context, List<DictionaryAuth> arrayList) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			actList = arrayList;
		}

		public void setList(List<DictionaryAuth> actList) {
			this.actList = actList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public DictionaryAuth getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dic_favorite_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			DictionaryAuth item = getItem(position);
			holder.tv.setTextColor(Color.parseColor("#5599e5"));
			String schoolName = scName;
				if(item.getHistory()!=null&&item.getHistory().size()>0&&item.getHistory().get(0).getUser()!=null&&item.getHistory().get(0).getUser().getCollege()!=null&&item.getHistory().get(0).getUser().getCollege().getXxmc()!=null){
					schoolName =  item.getHistory().get(0).getUser().getCollege().getXxmc();
				}
			scName = schoolName;

			holder.tv12.setText("[" + scName + "]");
			if (item != null) {
				if(type == 0){
					if(item.getName() != null)
						holder.tv.setText(item.getName());
					else
						holder.tv.setText("");
					if(item.getTypeName() != null)
						holder.tv1.setText(item.getTypeName());
					else
						holder.tv1.setText("");
					// The third column shows the creation time, but only when the auth time is
					// non-null.
					if(item.getAuthTime() != null)
						holder.tv2.setText(item.getCreateTime());
					else
						holder.tv2.setText("");
				}else if(type == 1){
					holder.tv12.setVisibility(View.GONE);
					if(item.getName() != null)
						holder.tv.setText(item.getName());
					else
						holder.tv.setText("");
					// The time column falls back in order: auth time, then creation time, then
					// blank. An entry with an empty auth time but a creation time shows the
					// creation time.
					if(!TextUtils.isEmpty(item.getAuthTime()))
						holder.tv1.setText(item.getAuthTime());
					else if(!TextUtils.isEmpty(item.getCreateTime()))
						holder.tv1.setText(item.getCreateTime());
					else
						holder.tv1.setText("");
					// Status 0 shows "pending" and 1 shows "reviewed". Every other value,
					// negatives included, shows "rejected".
					if(item.getAuthStatus() == 0){
						holder.tv2.setText("待审核");
						holder.tv2.setTextColor(Color.parseColor("#f6b404"));
					}
					else if(item.getAuthStatus() == 1){
						holder.tv2.setText("已审核");
						holder.tv2.setTextColor(Color.parseColor("#333333"));
					}
					else{
						holder.tv2.setText("未通过");
						holder.tv2.setTextColor(Color.parseColor("#f4261b"));
					}
				}
			}
			return convertView;
		}

		/**
		 * Same four-field holder as NoticeListAdapter's, stored as the row view's tag.
		 */
		class ViewHolder {
			TextView tv;
			TextView tv1;
			TextView tv12;
			TextView tv2;

			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv1 = (TextView) view.findViewById(R.id.tv1);
				tv12 = (TextView) view.findViewById(R.id.tv12);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				view.setTag(this);
			}
		}

	}
}

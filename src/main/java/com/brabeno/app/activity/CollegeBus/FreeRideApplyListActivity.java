/*
 * Shows free-ride applications in three tabs, one per application status (1, 2 or 3), each with
 * its own list, adapter, page counter and page total. A tab click, a tab change, a resume or a
 * pull-to-refresh all call `requestDatas`, which fetches page 1 of the current status and replaces
 * that tab's list. Pull-up calls `onLoadMore`, which advances the page counter and lets `getMore`
 * append the next page. `tag` (1 to 3) selects the tab, and `tag-1` indexes the per-tab arrays.
 * Tapping a row opens the detail screen with the row's user and application ids.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarApplyRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费搭车申请列表
 */
public class FreeRideApplyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.tv_tab_1)
	RadioButton tvTab1;
	@Bind(R.id.tv_tab_2)
	RadioButton tvTab2;
	@Bind(R.id.tv_tab_3)
	RadioButton tvTab3;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.listView3)
	XSwipeMenuListView listView3;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabhost;
	
	/**
	 * Each list is shared by reference with its adapter, so the network callbacks change these
	 * lists and then notify the adapter.
	 */
	private List<CarApplyRecord> mlist1 = new ArrayList<CarApplyRecord>();
	private List<CarApplyRecord> mlist2 = new ArrayList<CarApplyRecord>();
	private List<CarApplyRecord> mlist3 = new ArrayList<CarApplyRecord>();
	private ApplyListAdapter mAdapter1;
	private ApplyListAdapter mAdapter2;
	private ApplyListAdapter mAdapter3;
	/**
	 * The current tab as 1, 2 or 3. It is also the `applyStatus` value sent to the server, and
	 * `tag-1` is the index into `pageNum` and `totalPage`.
	 */
	private int tag = 1;
	/**
	 * The last page requested per tab, starting at 1. A full reload resets it to 1, and a failed
	 * load-more rolls it back by one.
	 */
	private int[] pageNum = new int[3];
	/**
	 * The server's page count per tab. If a response lacks `totalPage`, `optInt` stores 0, and no
	 * further pages are offered.
	 */
	private int[] totalPage = new int[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_apply_list);
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 of the visible tab every time the screen returns to the foreground, for
		// example after the detail screen closes.
		requestDatas(tag);
	}
	private void initViews() {
		ButterKnife.bind(this);

		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		// `setup()` must run before `addTab`; it finds the tab widget and content frame by their
		// framework ids.
		tabhost.setup();
		// Each tab's content is one of the three list views, so switching tabs shows the matching
		// list. The "1/2/3" indicators sit in the hidden framework tab bar, and the radio buttons
		// act as the visible tabs.
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
		tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));

		// 设置tab被选中时的切换效果
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The tab ids "tab1" to "tab3" map to `tag` values 1 to 3. The selected radio
				// button turns white and is checked, and the others go grey and are unchecked.
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#ffffff"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#333333"));
					tvTab1.setChecked(true);
					tvTab2.setChecked(false);
					tvTab3.setChecked(false);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#ffffff"));
					tvTab3.setTextColor(Color.parseColor("#333333"));
					tvTab1.setChecked(false);
					tvTab2.setChecked(true);
					tvTab3.setChecked(false);
					tag = 2;
				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#ffffff"));
					tvTab1.setChecked(false);
					tvTab2.setChecked(false);
					tvTab3.setChecked(true);
					tag = 3;
				}
				// Every tab change triggers a fresh page-1 load for the newly selected status.
				requestDatas(tag);
			}
		});
		// Both counters start at 1, so `onLoadMore` offers nothing until a response sets a larger
		// `totalPage`.
		for(int i=0;i<pageNum.length;i++){
			pageNum[i] = 1;
			totalPage[i] = 1;
		}
		
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// `context` comes from `NormalActivity`. The adapters are built before any data arrives,
		// so their lists start empty.
		mAdapter1 = new ApplyListAdapter(context, mlist1);
		listView1.setAdapter(mAdapter1);
		
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new ApplyListAdapter(context, mlist2);
		listView2.setAdapter(mAdapter2);
		
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new ApplyListAdapter(context, mlist3);
		listView3.setAdapter(mAdapter3);
		
		// `getItemAtPosition` goes through the list view, which may count header rows. The three
		// listeners are identical, and each starts the detail screen with the row's `userId` and
		// `applyId`.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CarApplyRecord carRec = (CarApplyRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(context, FreeRideCarDetailActivity.class)
				.putExtra("userId", carRec.getUserId()).putExtra("applyId", carRec.getId()));
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CarApplyRecord carRec = (CarApplyRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(context, FreeRideCarDetailActivity.class)
				.putExtra("userId", carRec.getUserId()).putExtra("applyId", carRec.getId()));
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CarApplyRecord carRec = (CarApplyRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(context, FreeRideCarDetailActivity.class)
				.putExtra("userId", carRec.getUserId()).putExtra("applyId", carRec.getId()));
			}
		});
	}

	/**
	 * Maps a radio button to tab index 0 to 2. Changing the tab through `setCurrentTab` fires
	 * `onTabChanged`, which updates `tag` and reloads.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {
			tabhost.setCurrentTab(index);
		}
	}

	@Override
	public void onRefresh() {
		// Only the visible tab's list gets a new refresh timestamp in "MM-dd HH:mm:ss" form. With
		// no network, a toast is shown and no request is made.
		if(NetworkState.hasInternet(this)){
			if(tag == 1){
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 2){
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 3){
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			requestDatas(tag);
		}else{
			showCustomToast("当前无可用网络");
		}
		// All three lists stop their refresh animation right away, before the asynchronous request
		// finishes.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// The page counter advances only while it is below the page total. Example: with
			// `pageNum` 1 and `totalPage` 3 it becomes 2 and page 2 is fetched. With both at 3,
			// the "no more data" toast shows instead.
			if(pageNum[tag-1]<totalPage[tag-1]){
				pageNum[tag-1]++;
				getMore(tag);
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
	}

	/**
	 * Renders `CarApplyRecord` rows from a list it shares with the activity. It holds no copy, so
	 * changes made to the activity's list show after `notifyDataSetChanged`.
	 */
	class ApplyListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<CarApplyRecord> list;
		public ApplyListAdapter(Context context, List<CarApplyRecord> list) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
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
			return 0;
		}
		
		/**
		 * Appends in place to the shared list. The caller must still call `notifyDataSetChanged`.
		 */
		public void addItemLast(List<CarApplyRecord> datas) {
            list.addAll(datas);
        }
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A new row inflates the item layout and stores its child views in a holder under the
			// view's tag. A recycled row reads that holder back instead of searching the views
			// again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.free_ride_apply_list_item, parent, false);
				holder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.contact = (TextView) convertView.findViewById(R.id.contact);
				holder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
				holder.carNum = (TextView) convertView.findViewById(R.id.car_num);
				holder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			CarApplyRecord app = list.get(position);
			String url = app.getSmallImageUrl();
			// An empty or null image URL shows the default head picture. Otherwise the shared
			// `ImageLoader` loads the URL asynchronously with the app's portrait display options.
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.portrait, App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.portrait.setImageResource(R.drawable.default_head);
			}
			holder.name.setText(app.getName());
			holder.driveLicense.setText("驾驶证号:" + app.getDriverLicense());
			holder.carNum.setText("车牌号:" + app.getCarNum());
			// The contact text is set on both branches, so a recycled row never keeps the previous
			// record's phone number.
			if(!TextUtils.isEmpty(app.getPhone())){
				holder.contact.setText("手机号:" + app.getPhone());
			}else{
				holder.contact.setText("");
			}
			holder.driveModel.setText(app.getType());
			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public TextView name;
			public TextView contact;
			public TextView driveLicense;
			public TextView carNum;
			public TextView driveModel;
		}

	}
	/**
	 * Loads the first page of status `tag` and, on code 200, replaces that tab's whole list. It
	 * shows a progress indicator, and every outcome stops it: success, error code, bad JSON or
	 * network failure.
	 */
	private void requestDatas(final int tag) {
		// 重新加载会替换整个列表，所以从第一页开始
		pageNum[tag-1] = 1;
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// An expiry of 0 turns off reuse of cached responses, so each reload fetches current data.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		String webApiUrl = "";
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		// `pageNum` was just reset, so this always sends page 1.
		params.addQueryStringParameter("curPage", ""+pageNum[tag-1]);
		webApiUrl = "http://campus-api.example:8080/api/app/schoolcar/getApplyRecordByStatus";
		// The status filter is the tab number itself: tab 1 asks for status 1, and so on.
		if(tag == 1){
			params.addQueryStringParameter("applyStatus", "1");
		}else if(tag == 2){
			params.addQueryStringParameter("applyStatus", "2");
		}else if(tag == 3){
			params.addQueryStringParameter("applyStatus", "3");
		}
		http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get free ride apply list:"+tag + " " + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					// Only code 200 updates the lists. Any other code shows the code and message
					// in a toast, and the list is left as it was.
					if (obj.optInt("code") == 200) {
						stopProcess();
						if(tag==1){
							JSONObject body = obj.getJSONObject("body");
							// The page total is refreshed on every reload, which bounds later
							// `onLoadMore` calls.
							totalPage[tag-1] = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
									CarApplyRecord.class);
							// The old rows are cleared before the new ones are added, so an empty
							// or null result leaves the tab empty rather than stale.
							mlist1.clear();
							if (list != null && list.size() > 0) {
								mlist1.addAll(list);
							}
							mAdapter1.notifyDataSetChanged();
						}else if(tag==2){
							JSONObject body = obj.getJSONObject("body");
							totalPage[tag-1] = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
									CarApplyRecord.class);
							mlist2.clear();
							if (list != null && list.size() > 0) {
								mlist2.addAll(list);
							}
							mAdapter2.notifyDataSetChanged();
						}else if(tag==3){
							JSONObject body = obj.getJSONObject("body");
							totalPage[tag-1] = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
									CarApplyRecord.class);
							mlist3.clear();
							if (list != null && list.size() > 0) {
								mlist3.addAll(list);
							}
							mAdapter3.notifyDataSetChanged();
						}
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code") +" "+ obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	private void getMore(final int tag) {
		// Picks the list and adapter for `tag`. The tab 1 pair is the default, so a `tag` outside
		// 1 to 3 would use it.
		List<CarApplyRecord> alist = mlist1;
		ApplyListAdapter mAdapter = mAdapter1;
		if(tag == 1){
			alist = mlist1;
			mAdapter = mAdapter1;
		}else if(tag == 2){
			alist = mlist2;
			mAdapter = mAdapter2;
		}else if(tag == 3){
			alist = mlist3;
			mAdapter = mAdapter3;
		}
		// The adapter is copied into a final local so the asynchronous callback appends to the tab
		// that made the request, even if the user has switched tabs since.
		final ApplyListAdapter adapter = mAdapter;
		// An empty list means nothing has loaded yet, so no page beyond the first is requested.
		if (alist != null && alist.size() > 0) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApiUrl = "http://campus-api.example:8080/api/app/schoolcar/getApplyRecordByStatus";
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			params.addQueryStringParameter("curPage", ""+pageNum[tag-1]);
			if(tag == 1){
				params.addQueryStringParameter("applyStatus", "1");
			}else if(tag == 2){
				params.addQueryStringParameter("applyStatus", "2");
			}else if(tag == 3){
				params.addQueryStringParameter("applyStatus", "3");
			}
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>(){
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "getMore free ride apply list" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						Log.d("info", "code" + String.valueOf(obj.optInt("code")));
						if (obj.optInt("code") == 200) {
							JSONObject body = obj.getJSONObject("body");
							totalPage[tag-1] = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<CarApplyRecord> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),CarApplyRecord.class);
							stopProcess();
							if (morelist != null && morelist.size() != 0) {
								// New rows go after the existing ones, and `totalPage` is updated
								// from the same response.
								adapter.addItemLast(morelist);
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast("没有更多数据了");
							}
						}else{
							stopProcess();
							// Undoes the increment from `onLoadMore`, so the same page is
							// requested again on the next pull-up. Example: 2 goes back to 1.
							pageNum[tag-1]--;
							showCustomToast(obj.optInt("code") + " "+obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					// A network failure also rolls the page counter back, matching the error-code
					// branch.
					pageNum[tag-1]--;
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("没有更多数据了");
		}
	}
}

/*
 * Shows the signed-in user's reservations in a pull-to-refresh list split into four status tabs,
 * loading pages from a remote endpoint. Each tab index 0 to 3 has its own list, adapter and
 * next-page number, and currentIndex picks which of them getData, the tab bar and the list view
 * use. Tapping a tab redraws the tab bar, resets that tab to page 1, and then either fetches or
 * clears it based on the per-status counts in the last response. Each response advances the page
 * counter, replaces the list on page 1 or appends later pages, and redraws the tab labels with the
 * new counts.
 */
package com.brabeno.app.activity.BusinessCircleClient;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.ReservationPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MyAppointmentActivity  extends NormalActivity implements View.OnClickListener{

    private XSwipeMenuListView listView;
    /**
     * adapter and data serve tab 0, the numbered ones serve tabs 1 to 3; each adapter wraps the
     * matching list, so changing a list and notifying its adapter refreshes that tab.
     */
    private MyAdapter adapter;
    private MyAdapter adapter1;
    private MyAdapter adapter2;
    private MyAdapter adapter3;
    
    private List<Reservation> data;
    private List<Reservation> data1;
    private List<Reservation> data2;
    private List<Reservation> data3;

	private TextView title;

	private LinearLayout tab;

	/**
	 * Last response from any tab, whose tab counts label the tabs and decide whether a tab switch
	 * fetches or clears.
	 */
	private ReservationPage businessReponse;

	/**
	 * A result with requestCode ADD and resultCode ADD_BACK triggers a reload in onActivityResult.
	 */
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;

	/**
	 * Next page to request for each tab, starting at 1 and advanced after each accepted response.
	 */
	int[] pageNum = new int[4];

	/**
	 * Selected tab, 0 to 3, also used as the tab tag and the pageNum index.
	 */
	private int currentIndex;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_list);
		initTitle();
		// initViews must run before getData, because the response callback uses listView, tab and
		// the lists it creates.
		initViews();
		getData();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {

		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);

		title.setText("我的预约");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);
	}
	
	private void initViews(){
		
		findViewById(R.id.add).setVisibility(View.GONE) ;
		
		// Every tab starts at page 1, so its first response makes pageNum 2, which getData treats
		// as a fresh first page.
		for (int i = 0; i < pageNum .length; i++) {
			pageNum[i] = 1;
		}
		data = new ArrayList<>();
		data1 = new ArrayList<>();
		data2 = new ArrayList<>();
		data3 = new ArrayList<>();

		listView = (XSwipeMenuListView) findViewById(R.id.listView);

		adapter = new MyAdapter(MyAppointmentActivity.this, data);
		adapter1 = new MyAdapter(MyAppointmentActivity.this, data1);
		adapter2 = new MyAdapter(MyAppointmentActivity.this, data2);
		adapter3 = new MyAdapter(MyAppointmentActivity.this, data3);
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Resetting to 1 makes the next response clear and replace the list instead of
				// appending.
				pageNum[currentIndex] = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				// No reset here, so the current page number is fetched and the results are
				// appended.
				getData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// getItemAtPosition accounts for any header the list view adds, so position is
				// passed straight through.
				Reservation item = (Reservation) parent.getItemAtPosition(position);

				Intent i = new Intent(context, AppointMentDetailActivity.class);
				if (item != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("mReservationId", item.getId());
					i.putExtras(bundle);
					startActivity(i);
				}

			}
		});

		// This creator builds a red 90dp swipe item but is never attached to listView in this
		// method.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.RED));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("移除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });
		tab = (LinearLayout) findViewById(R.id.tab);
		
		// Builds the four tabs with tab 0 highlighted and no counts yet, since businessReponse is
		// still null.
		addTab(0);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;

		case R.id.tv_tab_1: {
			// The tag holds the tab index 0 to 3 set in addTab, because every tab shares the id
			// tv_tab_1.
			int index = (Integer) v.getTag();
			currentIndex = index;
			addTab(currentIndex);
			// The page is reset before any fetch, so the response counts as page 1 and replaces
			// the tab's list.
			pageNum[currentIndex] = 1;
			switch (currentIndex) {
			case 0:
				
				// A fetch happens only when the last response reports a nonzero count for this
				// status; a missing key, null or 0 count clears the list locally without a
				// request.
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("ALL")){
					Integer all = businessReponse.getTabCount().get("ALL");
					if(all == null ||  all == 0){
						data.clear();
						adapter.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data.clear();
					adapter.notifyDataSetChanged();
				}
				// The adapter is swapped at once, so the old tab's rows disappear before any new
				// response arrives.
				listView.setAdapter(adapter);
				break;
			case 1:
				
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("ACCEPT")){
					Integer all = businessReponse.getTabCount().get("ACCEPT");
					if(all == null ||  all == 0){
						data1.clear();
						adapter1.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data1.clear();
					adapter1.notifyDataSetChanged();
				}
				

				listView.setAdapter(adapter1);
				break;
			case 2:
				
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("DECLINE")){
					Integer all = businessReponse.getTabCount().get("DECLINE");
					if(all == null ||  all == 0){
						data2.clear();
						adapter2.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data2.clear();
					adapter2.notifyDataSetChanged();
				}
				

				listView.setAdapter(adapter2);
				break;
			
			case 3:
				
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("CANCEL")){
					Integer all = businessReponse.getTabCount().get("CANCEL");
					if(all == null ||  all == 0){
						data3.clear();
						adapter3.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data3.clear();
					adapter3.notifyDataSetChanged();
				}
				

				listView.setAdapter(adapter3);
				break;
			}

		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// pageNum is not reset, so this fetches the current tab's next page and appends it.
		if (requestCode==ADD&&resultCode==ADD_BACK) {
			getData();
		}
	}
	
	/**
	 * Both indicators are stopped on every reply, because the same request serves refresh and
	 * load-more.
	 */
	private void stopListViewLoadMore(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * Rebuilds all four tabs from scratch on each call, reading counts from businessReponse, so it
	 * is called again after each response that has counts.
	 */
	private void addTab(int index) {
		tab.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 4; i++) {

			RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);

			layout1.setBackgroundColor(Color.parseColor("#f1f8ff"));

			TextView tabButton1 = (TextView) layout1
					.findViewById(R.id.tv_tab_1);
			tabButton1.setOnClickListener(this);
			// The loop index becomes the tag that onClick reads to know which tab was tapped.
			tabButton1.setTag(i);

			TextView tabLine1 = (TextView) layout1
					.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				// With counts, a label shows the name and the count on a second line, such as "全部"
				// then "(12)"; without them only the name is shown.
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("ALL")){
					tabButton1.setText("全部"+"\n("+String.valueOf(businessReponse.getTabCount().get("ALL"))+")");
				}else{
					tabButton1.setText("全部");
				}
				break;
			case 1:
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("ACCEPT")){
					tabButton1.setText("已通过"+"\n("+String.valueOf(businessReponse.getTabCount().get("ACCEPT"))+")");
				}else{
					tabButton1.setText("已通过");
				}
				
				break;
			case 2:
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("DECLINE")){
					tabButton1.setText("未通过"+"\n("+String.valueOf(businessReponse.getTabCount().get("DECLINE"))+")");
				}else{
					tabButton1.setText("未通过");
				}
				break;
				
			case 3:
				if(businessReponse != null && businessReponse.getTabCount() != null && businessReponse.getTabCount().containsKey("CANCEL")){
					tabButton1.setText("已取消"+"\n("+String.valueOf(businessReponse.getTabCount().get("CANCEL"))+")");
				}else{
					tabButton1.setText("已取消");
				}
				break;
			default:
				break;
			}

			// Only the selected tab gets a colored underline; text color is the same for all four.
			if (i == index) {
				tabButton1.setTextColor(Color.parseColor("#333333"));
				tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton1.setTextColor(Color.parseColor("#333333"));
				tabLine1.setBackgroundColor(Color.TRANSPARENT);
			}

			// Each tab takes a quarter of the display width, for example 270 px each on a 1080 px
			// wide screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tab.addView(layout1, params);
		}
	}

	/**
	 * Builds a GET request for the current tab's next page, then merges the result into that tab's
	 * list in the callback.
	 */
	private void getData() {
		
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("pageNum", pageNum[currentIndex]+"");
        
		if(currentIndex ==0){
			// Tabs 1 to 3 filter by status "1", "2" and "3"; tab 0 sends an empty status value.
			params.addQueryStringParameter("reserveStatus", "");
			
		}else if(currentIndex ==1){
			params.addQueryStringParameter("reserveStatus", "1");
			
		}else if(currentIndex ==2){
			
			params.addQueryStringParameter("reserveStatus", "2");
		}else if(currentIndex ==3){
			
			params.addQueryStringParameter("reserveStatus", "3");
		}
		
        
        // Captures the tab that made the request so a late reply can be matched against the tab
        // shown now.
        final int requestIndex = currentIndex;
        HttpTools.request(context, "http://social.example:8080/api/business/client/reservation/getPage", params, HttpRequest.HttpMethod.GET, ReservationPage.class, null, true,
        		new CallBack<ReservationPage>() {

            @Override
            public void onBack(ReservationPage item, List<ReservationPage> arr,int code) {
                stopListViewLoadMore();
                // If the user switched tabs while waiting, the reply is dropped and neither
                // pageNum nor the lists change.
                if (requestIndex != currentIndex) {
                    return;
                }
                // Advanced before the null check, so a reply without a list still moves to the
                // next page.
                pageNum[currentIndex]++;
                businessReponse = item;
                
                if(item != null && item.getList() != null){
                	if(currentIndex ==0){

                        // A value of 2 means page 1 was just loaded: for example a refresh sets 1,
                        // the reply raises it to 2, and the list is cleared and refilled; a later
                        // load-more requests 2, raises it to 3 and appends.
                        if(pageNum[currentIndex] == 2){
                        	data.clear();
                        	data.addAll(item.getList());
                        	// Setting the adapter again returns the list to its top after a fresh
                        	// first page.
                        	listView.setAdapter(adapter);
                        }else{
                        	data.addAll(item.getList());
                            adapter.notifyDataSetChanged();
                        }
                		
                	}else if(currentIndex ==1){

                        
                        if(pageNum[currentIndex] == 2){
                        	data1.clear();
                        	data1.addAll(item.getList());
                        	listView.setAdapter(adapter1);
                        }else{
                        	data1.addAll(item.getList());
                            adapter1.notifyDataSetChanged();
                        }
                	}else if(currentIndex ==2){

                        if(pageNum[currentIndex] == 2){
                        	data2.clear();
                        	data2.addAll(item.getList());
                        	listView.setAdapter(adapter2);
                        }else{
                        	data2.addAll(item.getList());
                            adapter2.notifyDataSetChanged();
                        }
                	}else if(currentIndex ==3){
                        if(pageNum[currentIndex] == 2){
                        	data3.clear();
                        	data3.addAll(item.getList());
                        	listView.setAdapter(adapter3);
                        }else{
                        	data3.addAll(item.getList());
                            adapter3.notifyDataSetChanged();
                        }
                	}
                	
                	// Labels are redrawn only when the reply carries counts, keeping the selected
                	// tab highlighted.
                	if(item.getTabCount() != null){
                		addTab(currentIndex);
                	}

                }
            }

            @Override
            public void onFail(String msg) {
            	// On failure only the loading indicators stop; the page number and list stay as
            	// they were.
            	stopListViewLoadMore();
            }
        });
	}
	
	/**
	 * Shows one tab's reservations; the list is held by reference, so changes made by the activity
	 * appear after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		private Context context;

		private List<Reservation> data;

		public MyAdapter(Context context, List<Reservation> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			return -1;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are inflated only when no recycled view is given; the holder is then stored as
			// the view's tag.
			if(convertView == null){
				convertView =((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.business_my_reservation_list_item, parent,false);

				// The constructor stores itself in the view's tag, so the instance need not be
				// kept here.
				new ViewHolder(convertView);
			}
		
			// Works for new and recycled rows alike, since each inflated row got its holder in the
			// branch above.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			Reservation item = (Reservation) getItem(position);
			if (item!= null) {

				
				holder.tv.setText(item.getName() == null ? "" : item.getName());
				holder.tv21.setText("预约号:"+(item.getNumber() == null ? "" : item.getNumber()));
				holder.tv22.setText("时间:"+(item.getReserveTime() == null ? "" : item.getReserveTime()));

				//0到店支付
				if(TextUtils.isEmpty(item.getPayTime())){
					if(item.getPayType() == 0){
						holder.tv1.setText("到店支付");
						holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
					}else{
						holder.tv1.setText("未付款");
						holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
					}
				}else{
					holder.tv1.setText("已付款");
					holder.tv1.setTextColor(context.getResources().getColor(R.color.greengrade));
				}

			} else {
				// Fields are blanked so a recycled row does not keep an earlier reservation's
				// text.
				holder.tv.setText("");
				holder.tv1.setText("");
				holder.tv21.setText("");
				holder.tv22.setText("");
			}

			return convertView;

		}

		class ViewHolder {
			TextView tv,tv1,tv21,tv22;
			public ViewHolder(View view) {
				tv = (TextView)view.findViewById(R.id.tv);
				tv1 = (TextView)view.findViewById(R.id.tv1);

				tv21 = (TextView)view.findViewById(R.id.tv21);
				tv22 = (TextView)view.findViewById(R.id.tv22);

				// Binding the holder to the view lets getView find the four text views again
				// without further lookups.
				view.setTag(this);
			}
		}
	}


}

/*
 * Shows the signed-in user's coupons in one list that supports pull-to-refresh and load-more, with
 * a row of tabs across the top. Setup waits for the first onResume. After that, each tab click,
 * refresh, load-more or matching activity result calls getData. getData asks the coupon endpoint
 * for one page of the current tab, using the counters kept per tab in pageNum and pageTotal. The
 * callback either replaces that tab's list and attaches its adapter, or appends rows to it. A
 * "BUSINESS_APROVE" broadcast resets the page counters, and MyAdapter draws each coupon row
 * through a ViewHolder.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.CouponMembership;
import com.brabeno.app.model.CouponMembershipPage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.RoundProgressBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends NormalActivity implements OnClickListener{

	/**
	 * The only list on screen, shared by every tab; switching tabs swaps which adapter it holds.
	 */
	private XSwipeMenuListView listView;

    private BusinessReponse businessReponse;

    /**
     * Index of the selected tab, starting at 0; it picks the slot in pageNum and pageTotal and
     * which data list and adapter a response fills.
     */
    private int currentIndex;

    private TextView title,tv_current_loc;

    private String address;

    private LinearLayout tab;

    /**
     * Set in onCreate and cleared by the first onResume, so the setup in onResume runs once per
     * activity instance.
     */
    private boolean isOnCreate = false;
    
    private double latitude;
    
    private double longitude;

    /**
     * Per tab, the next page to request; the value 1 means the next response replaces the tab's
     * list instead of appending to it.
     */
    int[] pageNum = new int[4];

    /**
     * Per tab, the total page count from the last response; it starts at 1 until the server
     * reports a value.
     */
    int[] pageTotal = new int[4];

    /**
     * Each list is handed to one adapter, which keeps the same reference, so clear and addAll here
     * are what that adapter shows.
     */
    private List<CouponMembership> data;

    private List<CouponMembership> data1;

    private List<CouponMembership> data2;

    private List<CouponMembership> data3;

    private MyAdapter adapter;

    private MyAdapter adapter1;

    private MyAdapter adapter2;

    private MyAdapter adapter3;
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.business_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes skip this block, so coming back from another screen neither reloads nor
        // registers the receiver again.
        if (isOnCreate){
            isOnCreate = false;
            initTitle();
            initViews();
            registerReceiver();
            getData();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("我的优惠券");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("");
        right_text.setTextColor(0xffffffff);
        right_text.setOnClickListener(this);
    }


    /**
     * Resets every tab's counters to 1, builds the four lists and adapters, wires the list
     * listeners and draws the tabs with tab 0 selected.
     */
    private void initViews() {

        for (int i = 0; i < pageNum.length; i++){
            pageNum[i] = 1;
        }
        for (int i = 0; i < pageTotal.length; i++){
            pageTotal[i] = 1;
        }

        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new MyAdapter(this, data);
        adapter1 = new MyAdapter(this, data1);
        adapter2 = new MyAdapter(this, data2);
        adapter3 = new MyAdapter(this, data3);
        // Tab 0's adapter is shown until a response for another tab attaches its own adapter.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getData send curPage=1, and makes the callback clear
                // the tab's list before filling it.
                pageNum[currentIndex] = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // No counter change is needed here: after each successful response pageNum already
                // points at the next page.
                getData();
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The whole CouponMembership is passed on as a Serializable extra; a null item
                // starts no activity.
                CouponMembership item = (CouponMembership) parent.getItemAtPosition(position);
                Intent i = new Intent(context, MyCardListDetailActivity.class);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        tab = (LinearLayout) findViewById(R.id.tab);
        addTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_button:
                finish();
                break;
            case R.id.tv_tab_1: {
                // Every tab label shares the id tv_tab_1, so the tab position stored as a tag by
                // addTab tells them apart.
                int index = (int) v.getTag();
                currentIndex = index;
                addTab(currentIndex);
                // This clears tab 0's list. Resetting the new tab to page 1 then lets its response
                // replace that tab's own list and attach its adapter.
                data.clear();
                adapter.notifyDataSetChanged();
                pageNum[currentIndex] = 1;
                getData();
            }
            break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * ADD is the request code and ADD_BACK the result code that onActivityResult waits for before
     * reloading.
     */
    private static final int ADD = 1000;

    private static final int ADD_BACK = 1001;

    private static final int SHOWAUTHMENU = 0;

    private static final int SHOWLOCKMENU = 1;

    private static final int SHOWUNLOCK = 2;
    
   
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// getData then requests whatever page pageNum[currentIndex] points to at that moment.
		if(requestCode==ADD&&resultCode==ADD_BACK){
			getData();
		}
	}

    /**
     * 关闭
     */
    private void stopListViewLoadMore() {
        // Both indicators are stopped because a getData call may have started from either a
        // refresh or a load-more gesture.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 添加tab
     */
    private void addTab(int index) {
        // Old tab views are removed first so each call redraws the row instead of adding more
        // tabs.
        tab.removeAllViews();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Each tab gets a third of the display width, e.g. a 1080 px wide display gives 360 px per
        // tab.
        int width = wm.getDefaultDisplay().getWidth();

        for (int i = 0; i < 3; i++) {

            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            layout1.setBackgroundColor(Color.parseColor("#f1f8ff"));
            TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            tabButton1.setTag(i);
            TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);

            switch (i) {
                case 0:
                    tabButton1.setText("未使用");
                    break;
                case 1:
                    tabButton1.setText("已使用");
                    break;
                case 2:
                    tabButton1.setText("已过期");
                    break;
                case 3:
                    tabButton1.setText("待审批");
                    break;
                default:
                    break;
            }

            // Tab text has the same colour in both branches; only the underline colour shows which
            // tab is selected.
            if (i == index) {
                tabButton1.setTextColor(Color.parseColor("#333333"));
                tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tabButton1.setTextColor(Color.parseColor("#333333"));
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.addView(layout1, params);
        }
    }
    
    /**
     * Builds the query from the user and token ids, a searchType for the current tab and the page
     * number, then sends a GET request whose callback fills the tab's list.
     */
    private void getData(){
    	
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        int pNu = 0;
        // Tab position maps to searchType as 0→1, 1→2, 2→3 and 3→0.
        if (currentIndex == 0) {
            pNu = 1;
        }
        if (currentIndex == 1) {
            pNu = 2;
        }
        if (currentIndex == 2) {
            pNu = 3;
        }
        if (currentIndex == 3) {
            pNu = 0;
        }
        params.addQueryStringParameter("searchType", pNu + "");

        // Example: with pageTotal 3, pages 1, 2 and 3 load and leave pageNum at 4; the next
        // load-more finds 4 > 3, shows the no-more-data toast, stops the indicators and sends
        // nothing.
        if (pageNum[currentIndex] != 1) {
            if (pageNum[currentIndex] > pageTotal[currentIndex]) {
                showCustomToast("没有更多数据了");
                stopListViewLoadMore();
                return;
            }
            params.addQueryStringParameter("curPage", pageNum[currentIndex] + "");
        } else if (pageNum[currentIndex] == 1) {
            params.addQueryStringParameter("curPage", pageNum[currentIndex] + "");
        }

        // The tab is captured at send time so a response that arrives after the user has switched
        // tabs can be recognised.
        final int requestIndex = currentIndex;
        HttpTools.request(context, "http://api.example:8080/api/business/client/coupon/getMyCoupons", params, HttpMethod.GET, CouponMembershipPage.class, null, true, new CallBack<CouponMembershipPage>() {
            @Override
            public void onBack(CouponMembershipPage item, List<CouponMembershipPage> arr, int code) {
                // A stale response returns before touching counters, lists or adapters.
                if (requestIndex != currentIndex) {
                    return;
                }
                stopListViewLoadMore();
                // The page counter advances even when the body is null, so a later load-more asks
                // for the page after this one.
                pageNum[currentIndex] += 1;
                if (item != null) {
                    pageTotal[currentIndex] = item.getTotalPage();
                  if (item.getList() != null) {
                            if (currentIndex == 0) {
                                // pageNum 2 here means page 1 was just loaded: the list is
                                // replaced and its adapter attached, which is also how the list
                                // view switches to this tab's rows; later pages are appended.
                                if (pageNum[currentIndex] == 2) {
                                    data.clear();
                                    data.addAll(item.getList());
                                    listView.setAdapter(adapter);
                                } else {
                                	data.addAll(item.getList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (currentIndex == 1) {
                                if (pageNum[currentIndex] == 2) {
                                    data1.clear();
                                    data1.addAll(item.getList());
                                    listView.setAdapter(adapter1);
                                } else {
                                    data1.addAll(item.getList());
                                    adapter1.notifyDataSetChanged();
                                }
                            } else if (currentIndex == 2) {
                                if (pageNum[currentIndex] == 2) {
                                    data2.clear();
                                    data2.addAll(item.getList());
                                    listView.setAdapter(adapter2);
                                } else {
                                    data2.addAll(item.getList());
                                    adapter2.notifyDataSetChanged();
                                }
                            } else if (currentIndex == 3) {
                                if (pageNum[currentIndex] == 3) {
                                    data3.clear();
                                    data3.addAll(item.getList());
                                    listView.setAdapter(adapter3);
                                } else {
                                    data3.addAll(item.getList());
                                    adapter3.notifyDataSetChanged();
                                }
                            }
                        }
                    }
            }

            @Override
            public void onFail(String msg) {
                stopListViewLoadMore();
            }
        });
    
    }

    /**
     * 刷新
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BUSINESS_APROVE");

        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only pageNum is reset and the tabs redrawn; no request is sent, so the next refresh
            // or load-more fetches page 1 and replaces the list.
            if ("BUSINESS_APROVE".equals(action)) {
                for (int i = 0; i < pageNum.length; i++) {
                    pageNum[i] = 1;
                }
                addTab(currentIndex);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Adapter over a list the activity also holds; the activity changes that list and then calls
     * notifyDataSetChanged or setAdapter.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;

        private List<CouponMembership> data;

        public MyAdapter(Context context, List<CouponMembership> data) {
            this.context = context;
            this.data = data;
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
            // The row id is simply the position, so it does not stay with an item when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // The ViewHolder constructor stores itself as the view's tag, so the getTag read below
            // works for new and recycled rows alike.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.card_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();

            final CouponMembership item = data.get(position);
            if (item != null) {
                // The small image of the business's first image is shown only when every link in
                // that chain is present; otherwise the launcher icon is used.
                if (item != null && item.getBusiness()!=null && item.getBusiness().getImage() != null && item.getBusiness().getImage().size() > 0 && ((ImageContainer) item.getBusiness().getImage().get(0)).getSmall()!=null) {
                    ImageLoader.getInstance().displayImage(((ImageContainer) item.getBusiness().getImage().get(0)).getSmall().getUrl(), holder.iv_icon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.iv_icon.setImageResource(R.drawable.ic_launcher);
                }
                if(item.getBusiness()!=null){
                	holder.tv_name.setText(item.getBusiness().getName() == null ? "" : item.getBusiness().getName());
                }else{
                	holder.tv_name.setText("");
                }
                if(item.getCoupon()!=null){
                	holder.tv_price.setText("￥"+item.getCoupon().getReduction());
                }else{
                	holder.tv_price.setText("");
                }
                holder.tv_content.setText(item.getCouponName() == null ? "" :  item.getCouponName());
               
                
                // Only expiry strings longer than 10 characters are shown, cut to their first 10
                // characters under the label; shorter or missing values show the label alone.
                if(item.getCoupon()!=null&&item.getCoupon().getExpiryDate()!=null&&item.getCoupon().getExpiryDate().length()>10){
                	holder.tv_date.setText("有效期至\n" + item.getCoupon().getExpiryDate().substring(0,10));
                }else{
                	holder.tv_date.setText("有效期至");
                }
                if(position==11){
                	holder.tv_state.setText("已过期");
                }
                // An expired coupon shows as expired whatever its status. Otherwise status 1 shows
                // as used in grey, status 0 as usable in red, and any other status, or a missing
                // coupon, as invalid in red.
                if(item.getCoupon()!=null){
        			
	                if(item.getCoupon().isExpired()){
	                	holder.tv_state.setText("已过期");
	                	holder.rl0.setBackgroundColor(Color.parseColor("#c7c7c7"));
	                	
	                }else if(item.getStatus()==1){
	                	holder.tv_state.setText("已使用");
	                	holder.rl0.setBackgroundColor(Color.parseColor("#c7c7c7"));
	                }else if(item.getStatus()==0){
	                	holder.tv_state.setText("去使用");
	                	holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
	                	// Tapping the usable label opens ShopMenuActivity with the coupon's
	                	// business, or shows a toast when the business is missing.
	                	holder.tv_state.setOnClickListener(new OnClickListener(){

	                		@Override
	                		public void onClick(View v) {
	                			
	                			if(item.getBusiness()!=null){
	                				startActivity(new Intent(MyCardActivity.this,ShopMenuActivity.class).putExtra("business", item.getBusiness()));
	                			}else{
	                				showCustomToast("店铺不存在");
	                			}
	                		}
	                		
	                	});
	                }else{
	                	holder.tv_state.setText("已失效");
	                	holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
	                }
                }else{
                	holder.tv_state.setText("已失效");
                	holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
                }
                
            } else {
                holder.tv_name.setText("");
                holder.tv_price.setText("");
                holder.tv_content.setText("");
                holder.tv_content.setText("");
                holder.progressBar.setProgress(0);
            }

            // A row tap opens CardListDetailActivity with the coupon id under request code 1101.
            // onActivityResult reloads only for request code 1000, so returning from it does not
            // refresh the list.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent i = new Intent(context, CardListDetailActivity.class);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponId", item.getCouponId());
                        i.putExtras(bundle);
                        startActivityForResult(i,1101);
                    }
                }
            });
            return convertView;
        }

        /**
         * Looks up a row's views once and stores itself as the row's tag so recycled rows skip the
         * lookups.
         */
        class ViewHolder {
            CircleImageView iv_icon;
            RelativeLayout rl0;
            TextView tv_name,tv_date,tv_state,tv_content,tv_price;
            RoundProgressBar progressBar;

            public ViewHolder(View view) {
                iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
                rl0 = (RelativeLayout) view.findViewById(R.id.rl0);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_state = (TextView) view.findViewById(R.id.tv_state);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                progressBar= (RoundProgressBar)view.findViewById(R.id.img);
                progressBar.setCricleColor(Color.parseColor("#333333"));
                progressBar.setCricleProgressColor(Color.parseColor("#ffffff"));
                progressBar.setTextColor(Color.parseColor("#ffffff"));
                progressBar.setMax(100);

                tv_date.setVisibility(View.VISIBLE);
                // The progress ring is styled with a maximum of 100 but hidden; only the null-item
                // branch of getView sets its progress, to 0.
                progressBar.setVisibility(View.GONE);
                view.setTag(this);
            }
        }}

}

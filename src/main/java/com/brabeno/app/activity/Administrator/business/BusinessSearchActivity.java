/*
 * An administrator screen that searches businesses by keyword and lists the results in a
 * swipe-menu list, with one adapter and one list per tab slot. Pressing send or Enter in the
 * search box calls getData, whose callback fills the list chosen by currentIndex, rebinds its
 * adapter and rebuilds the tab labels from the count map in the response. Tapping a row opens
 * BusinessAuthenticationDetailActivity with the Business as the "item" extra, and a row's phone
 * icon places a call when CALL_PHONE is granted. The province, city and area buttons fetch lists
 * from the server into popups, and each choice fills the codes the next level needs. A location
 * listener shows the current address once a fix arrives.
 */
package com.brabeno.app.activity.Administrator.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ProvinceModel;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.PopUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**优圈商家搜索界面
 */

public class BusinessSearchActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    private static final int ADD = 1000;
    private static final int ADD_BACK = 1001;
    /**
     * Set in onCreate and cleared by the first onResume after it, so view setup runs once per
     * creation rather than on every resume.
     */
    private boolean isOnCreate = false;
    private TextView title;
    /**
     * Index of the selected tab, starting at 0. getData uses it to pick which list and adapter
     * receive results, and MyAdapter.getView uses it to pick which extra line a row shows.
     */
    private int currentIndex;//当前选中的选项；


    /**
     * Each adapter is paired with its own list below (adapter with data, adapter1 with data1, and
     * so on), and listView is switched between them with setAdapter.
     */
    private MyAdapter adapter;
    private MyAdapter adapter1;
    private MyAdapter adapter2;
    private MyAdapter adapter3;
    private XSwipeMenuListView listView;
    /**
     * One page counter per tab slot, 0 to 3. All are set to 1 in initViews, and a tab click sets
     * the clicked one back to 1. getData compares the counter for the current tab to decide
     * whether to clear that tab's list before adding results.
     */
    int[] pageNum = new int[4];
    /**
     * Result lists for tab slots 0 to 3. Each is created once in initViews and mutated in place,
     * so its adapter keeps seeing the same list object.
     */
    private List<Business> data;
    private List<Business> data1;
    private List<Business> data2;
    private List<Business> data3;


    private EditText search_edit;
    /**
     * When true, the editor action starts a search. When false, the next send or Enter only sets
     * it back to true and runs no search.
     */
    private boolean isSearch = true;



    private static final int SHOWAUTHMENU= 0;
    private static final int SHOWLOCKMENU= 1;
    private static final int SHOWUNLOCK= 2;

    /**
     * Last response stored by getData, including a null response. addTab reads its count map to
     * add numbers to the tab labels, and the approve and state callbacks reuse it when they
     * rebuild the tabs without fetching again.
     */
    private BusinessReponse businessReponse;


    /**
     * Only inflates the layout and raises the flag. Finding views and wiring listeners is left to
     * the first onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.business_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this guard every resume would re-register listeners, restart the location
        // request, reset the page counters and replace all four lists and adapters.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
        }
    }

    /**
     * The title bar views use ids from other R classes, because those views come from shared
     * layouts. The right text is shown empty but clickable. Its clicks reach onClick, where no
     * case matches its id, so nothing happens.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("优圈推荐商家管理");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        search_edit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        // The search runs on the IME send action or on an Enter key event. Returning true consumes
        // the action; any other action returns false so default handling continues.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = true;
                // event is null when the action comes from the IME rather than a hardware key,
                // hence the null check before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = search_edit.getText().toString();
                    if (isSearch) {
                        // The tab 0 list is emptied and its adapter rebound before the request, so
                        // old results disappear at once. While the tab strip stays hidden, nothing
                        // changes currentIndex from 0, so getData's results land back in data.
                        data.clear();
                        listView.setAdapter(adapter);
                        getData(key);
                        closeSoftKeyboard();
                    } else {
                        isSearch = true;
                    }
                } else {
                    flag = false;
                }
                return flag;
            }
        });
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.province).setOnClickListener(this);
        findViewById(R.id.city).setOnClickListener(this);
        findViewById(R.id.area).setOnClickListener(this);
        // The listener is registered before the location request starts, so any result the request
        // delivers reaches getLocation. tv_current_loc is assigned further down, which is why
        // getLocation checks it for null.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);

        // Every tab slot starts at page 1 each time the views are initialised.
        for(int i=0;i<pageNum.length;i++){
            pageNum[i] = 1;
        }
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Each adapter stores the list reference it is given. Clearing or adding to data changes
        // what adapter shows once the list is refreshed or rebound.
        adapter = new MyAdapter(this, data);
        adapter1 = new MyAdapter(this, data1);
        adapter2 = new MyAdapter(this, data2);
        adapter3 = new MyAdapter(this, data3);
        listView.setAdapter(adapter);
        // Both pull gestures are switched off and the listener callbacks are empty, so the search
        // box is the only way this screen loads rows.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent rather than the adapter, so any offset the
                // list view adds for its own rows is already applied. When the position yields
                // null, the intent is built but never started.
                Business item = (Business) parent.getItemAtPosition(position);
                Intent i = new Intent(context, BusinessAuthenticationDetailActivity.class);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets one swipe item: a red button 90 dp wide labelled "移除". The menu
                // click listener below has an empty body, so swiping shows the button but tapping
                // it changes nothing.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // dp2px turns 90 density-independent pixels into device pixels, so the button is
                // the same physical width on every screen density.
                openItem.setWidth(dp2px(90));
                openItem.setTitle("移除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });
        // The tab strip is hidden, but addTab(0) still builds it with the first tab highlighted,
        // so the tab labels exist whenever the strip is made visible.
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        tab = (LinearLayout)findViewById(R.id.tab);
        tab.setVisibility(View.GONE);
        addTab(0);

    }

    private TextView tv_current_loc;//当前查询的位置；

    /**
     * Clicks are routed by view id. Every tab label shares the id tv_tab_1 and is told apart by
     * the index stored as its tag in addTab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.tv_tab_1:
                // The tag is the Integer i set in addTab, so this cast unboxes it to the clicked
                // tab's index.
                int index = (int) v.getTag();
                currentIndex = index;
                addTab(currentIndex);
                // Only the tab 0 list is cleared and refreshed here, whichever tab was clicked.
                // The clicked tab's page counter goes back to 1.
                data.clear();
                adapter.notifyDataSetChanged();
                pageNum[currentIndex] = 1;

                break;
            // The city and area cases below follow the same pattern as this one. If a popup exists
            // and its state reports 0, the list is fetched again, and a new popup replaces the old
            // one. Any other state hides the existing popup. With no popup yet, the list is
            // fetched.
            case R.id.province:
                if (provincePopUtil != null) {
                    if (provincePopUtil.getState() == 0) {
                        getProvince();
                    } else {
                        provincePopUtil.hidePopWindow();
                    }
                } else {
                    getProvince();
                }
                break;
            case R.id.city:
                if (cityPopUtil != null) {
                    if (cityPopUtil.getState() == 0) {
                        getCity();
                    } else {
                        cityPopUtil.hidePopWindow();
                    }
                } else {
                    getCity();
                }
                break;
            case R.id.area:
                if (areaPopUtil != null) {
                    if (areaPopUtil.getState() == 0) {
                        getArea();
                    } else {
                        areaPopUtil.hidePopWindow();
                    }
                } else {
                    getArea();
                }
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only passed to the superclass; this screen does not act on any returned
        // data.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Binds Business rows to business_recommend_list_item and reuses row views through a
     * ViewHolder stored in each view's tag. Which lines a row shows depends on the outer
     * currentIndex, so rows rendered before a tab change keep the old layout until they are bound
     * again.
     */
    class MyAdapter extends BaseAdapter {
        private List<Business> data;
        private Context context;

        public MyAdapter(Context context, List<Business> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Three recycling pools, matching the values 0 to 2 that getItemViewType can return.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // auditStatus 1 or 3 gives type 0. auditStatus 2 gives type 2 when status is also 2,
            // and type 1 otherwise. Any other auditStatus gives -1, which an AdapterView treats as
            // a type whose rows are not recycled.
            return data.get(position).getAuditStatus()==1||data.get(position).getAuditStatus()==3?0:
                    (data.get(position).getAuditStatus()==2?(data.get(position).getStatus()==2?2:1):-1);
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
            // The row position doubles as its id, so ids are not stable across changes to the
            // list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_recommend_list_item, parent, false);
                // The ViewHolder constructor stores itself as the view's tag, so the new object
                // does not need to be kept; getTag below gets it back.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Business item = (Business) getItem(position);
            // Every text field is set on every bind, using an empty string for missing values, so
            // a recycled row never keeps the previous row's text.
            if (item != null) {
                holder.tv.setText(item.getName() == null ? "" : item.getName());
                holder.tv2.setText(item.getAddress() == null ? "" : item.getAddress());
                holder.tv3.setText(item.getCreateTime() == null ? "" : item.getCreateTime());
                holder.tv13.setText(item.getBusinessType() == null ? "" : item.getBusinessType());
                if(currentIndex==0){
                    // On tab 0 the rate follows the label and is shown as a percentage; a rate of
                    // 85 gives "推荐度:85%".
                    holder.tv31.setText("推荐度:"+item.getRecommendRate()+"%");
                }else {
                    holder.tv31.setText("");
                }
                // Only tab 1 shows the headline line. Other tabs clear and hide it, which also
                // resets a recycled row that was last shown on tab 1.
                if(currentIndex==1){
                    holder.tv41.setVisibility(View.VISIBLE);
                    holder.tv41.setText("头条推送:"+((item.getTopDescription()==null)?"":item.getTopDescription()));
                }else{
                    holder.tv41.setText("");
                    holder.tv41.setVisibility(View.GONE);
                }
            } else {
                holder.tv.setText("");
                holder.tv2.setText("");
                holder.tv3.setText("");
                holder.tv13.setText("");
                holder.tv31.setText("");
                holder.tv41.setText("");
            }
            // The first image's small version is loaded when the item has a non-empty image list
            // and that version exists. In every other case the launcher icon is shown, replacing
            // whatever a recycled row held.
            if (item!=null&&item.getImage() != null && item.getImage().size() > 0 && ((ImageContainer) item.getImage().get(0)).getSmall() != null) {
                ImageLoader.getInstance().displayImage(((ImageContainer) item.getImage().get(0)).getSmall().getUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.img.setImageResource(R.drawable.ic_launcher);
            }
            // A new listener is attached on every bind so it captures this row's item rather than
            // the item the view last showed.
            holder.img12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && item.getMobile() != null) {
                        String number = item.getMobile();
                        Intent intent = new Intent(Intent.ACTION_CALL
                                , Uri.parse("tel:" + number));
                        // CALL_PHONE is a runtime permission. Without it a toast is shown and
                        // nothing is dialled; no permission request is made here.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            showCustomToast("没有打电话的权限");
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        showCustomToast("电话号码为空哦.");
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's six text views and two image views, looked up once when the row is
         * inflated.
         */
        class ViewHolder {
            TextView tv, tv2, tv3, tv13, tv31, tv41;

            public ViewHolder(View view) {
                tv = (TextView) view.findViewById(R.id.tv);
                tv2 = (TextView) view.findViewById(R.id.tv2);
                tv3 = (TextView) view.findViewById(R.id.tv3);
                tv13 = (TextView) view.findViewById(R.id.tv13);
                tv31 = (TextView) view.findViewById(R.id.tv31);
                tv41 = (TextView) view.findViewById(R.id.tv41);
                img = (ImageView) view.findViewById(R.id.img);
                img12 = (ImageView) view.findViewById(R.id.img12);
                view.setTag(this);
            }

            ImageView img;
            ImageView img12;
        }
    }

    /**
     * Ends both the load-more and refresh indicators. getData calls it on success and on failure.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Rebuilds the tab strip from scratch on each call. The loop creates two tabs, index 0 and 1,
     * each half the screen width. Their labels carry a count from the last response when the key
     * is present; an AUDITING count of 5 gives "优圈推荐(5)". The tab whose index matches the argument
     * gets the yellow underline.
     */
    private void addTab(int index) {
        tab.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < 2; i++) {
            // With a null root, the attach flag has no effect and the inflated layout is returned
            // unattached; tab.addView attaches it below.
            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            layout1.setBackgroundColor(Color.parseColor("#f1f8ff"));
            TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            // The loop index is stored as the tag so onClick can tell which tab was pressed.
            tabButton1.setTag(i);
            TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("AUDITING")) {
                        tabButton1.setText("优圈推荐(" + String.valueOf(businessReponse.getCount().get("AUDITING")) + ")");
                    } else {
                        tabButton1.setText("优圈推荐");
                    }
                    break;
                case 1:
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("APPROVED")) {
                        tabButton1.setText("优圈头条(" + String.valueOf(businessReponse.getCount().get("APPROVED")) + ")");
                    } else {
                        tabButton1.setText("优圈头条");
                    }
                    break;
                case 2:
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("DISAPPROVED")) {
                        tabButton1.setText("未通过(" + String.valueOf(businessReponse.getCount().get("DISAPPROVED")) + ")");
                    } else {
                        tabButton1.setText("未通过");
                    }
                    break;
                case 3:
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("UNAUDITED")) {
                        tabButton1.setText("未申请(" + String.valueOf(businessReponse.getCount().get("UNAUDITED")) + ")");
                    } else {
                        tabButton1.setText("未申请");
                    }
                    break;
                default:
                    break;
            }
            if (i == index) {
                tabButton1.setTextColor(Color.parseColor("#333333"));
                tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tabButton1.setTextColor(Color.parseColor("#333333"));
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }
            // On a 1080-pixel-wide display each tab is 540 pixels wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.addView(layout1, params);
        }
    }

    /**
     * Codes picked in the province, city and area popups. Choosing a higher level clears the lower
     * ones, so a lower code always belongs to the current higher choice or is null.
     */
    private String currentProvince;
    private String currentCity;
    private String currentArea;
    /**
     * Popups kept so a second press of the same button can hide them. Each fetch replaces the
     * stored popup with a new one.
     */
    private PopUtil provincePopUtil;
    private PopUtil cityPopUtil;
    private PopUtil areaPopUtil;
    /**
     * Last coordinates and address from getLocation.
     */
    private double latitude;
    private double longitude;
    private String address;
    private LinearLayout tab;

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            // The listener is registered in initViews before tv_current_loc is assigned, so a fix
            // can arrive while the view is still null.
            if (tv_current_loc != null) {
                tv_current_loc.setText(address == null ? "   " : ("   " + address + "   "));
            }

        }
    }

    /**
     * Sends a GET with the user id, the token, auditStatus "2", pageNum "1" and the search text.
     * The callback puts the business list into the list for currentIndex and rebinds that list's
     * adapter. It rebuilds the tab labels when the response carries counts. Without a business
     * list, it only stops the indicators and stores the response.
     */
    private void getData(final String key) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("auditStatus", "2");
        params.addQueryStringParameter("pageNum", "1");
        params.addQueryStringParameter("searchContent", key);

        HttpTools.request(context, "http://server.example:8080/api/admin/business/getWithAuditCount", params, HttpRequest.HttpMethod.GET, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
            @Override
            public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                stopListViewLoadMore();
                businessReponse = item;
                if (item != null) {
                    if (item.getBusinessList() != null) {
                        // A page counter of 2 (3 for slot 3) clears the list before adding; any
                        // other value appends. After a search, tab 0's counter is 1, so the new
                        // rows are appended to the list the search has just emptied.
                        if (currentIndex == 0) {
                            if (pageNum[currentIndex] == 2) {
                                data.clear();
                                data.addAll(item.getBusinessList());
                            } else {
                                data.addAll(item.getBusinessList());
                            }

                            // Rebinding the adapter, rather than only notifying it, makes the list
                            // show the updated contents whichever adapter was bound before.
                            listView.setAdapter(adapter);
                        } else if (currentIndex == 1) {
                            if (pageNum[currentIndex] == 2) {
                                data1.clear();
                                data1.addAll(item.getBusinessList());
                            } else {
                                data1.addAll(item.getBusinessList());
                            }
                            listView.setAdapter(adapter1);
                        } else if (currentIndex == 2) {
                            if (pageNum[currentIndex] == 2) {
                                data2.clear();
                                data2.addAll(item.getBusinessList());
                            } else {
                                data2.addAll(item.getBusinessList());
                            }
                            listView.setAdapter(adapter2);
                        }else if(currentIndex==3){
                            if(pageNum[currentIndex]==3){
                                data3.clear();
                                data3.addAll(item.getBusinessList());
                            }else{
                                data3.addAll(item.getBusinessList());
                            }
                            listView.setAdapter(adapter3);
                        }

                        if(item.getCount()!=null){
                            addTab(currentIndex);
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
     * An empty id shows a toast and sends nothing. Otherwise it sends a PUT with the business id.
     * On HTTP 200 it shows a success toast and rebuilds the tabs from the stored response, without
     * fetching new counts.
     */
    private void setApprove(final String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("businessId", "" + id);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/audit/approve", params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
                @Override
                public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                    if (code == 200) {
                        showCustomToast("提交成功");
                        addTab(currentIndex);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }
    /**
     * Same flow as setApprove, except the caller supplies the endpoint and a description that is
     * sent with the business id.
     */
    private void setState(final String id,String url,String msg){
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("businessId", "" + id);
            params.addQueryStringParameter("description", msg);
            HttpTools.request(context, url, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
                @Override
                public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                    if (code == 200) {
                        showCustomToast("提交成功");
                        addTab(currentIndex);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Same flow as setApprove against the disapprove endpoint; failures are ignored.
     */
    private void setDisApprove(final String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("businessId", "" + id);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/audit/disapprove", params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
                @Override
                public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                    if (code == 200) {
                        showCustomToast("提交成功");
                        addTab(currentIndex);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Fetches the province list and shows it in a new popup under the province button. The first
     * entry is always "全部" with code "0", followed by each returned district's name and code. A
     * null or empty list shows no popup.
     */
    private void getProvince() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.request(context, "http://server.example:8080/api/admin/business/getProvinceCount", params, HttpRequest.HttpMethod.GET, ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {
            @Override
            public void onBack(ProvinceModel item, List<ProvinceModel> arr, int code) {
                if (arr != null && arr.size() > 0) {
                    provincePopUtil = new PopUtil(BusinessSearchActivity.this, findViewById(R.id.province));
                    List<Map<String, String>> list = new ArrayList<>();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("menuItemName", "全部");
                    map.put("code", "0");
                    list.add(map);
                    for (int i = 0; i < arr.size(); i++) {
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("menuItemName", arr.get(i).getDistrictName());
                        map1.put("code", arr.get(i).getDistrictCode());
                        list.add(map1);
                    }
                    provincePopUtil.showPopWindow(list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
                            setTextMsg(R.id.province, map.get("menuItemName"));
                            // Choosing a province clears the city and area, so codes from the
                            // previous province are never sent with the new one. "全部" stores "0",
                            // which is non-empty, so getCity will then request with provinceCode
                            // "0".
                            currentProvince = map.get("code");
                            currentCity = null;
                            currentArea = null;

                            provincePopUtil.hidePopWindow();
                            // For these three province codes, the city code is set to the province
                            // code, so getArea can be used straight away without a city being
                            // picked.
                            if(currentProvince.equals("110000")||currentProvince.equals("120000")||currentProvince.equals("500000")){
                                currentCity =currentProvince;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Needs a province code first; without one it only shows the "请选择省" toast. The popup is built
     * the same way as the province popup, starting with "全部" and code "0".
     */
    private void getCity() {
        if (TextUtils.isEmpty(currentProvince)) {
            showCustomToast("请选择省");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("provinceCode", currentProvince);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/getCityCount", params, HttpRequest.HttpMethod.GET, ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {
                @Override
                public void onBack(ProvinceModel item, List<ProvinceModel> arr, int code) {
                    if (arr != null && arr.size() > 0) {
                        cityPopUtil = new PopUtil(BusinessSearchActivity.this, findViewById(R.id.city));
                        List<Map<String, String>> list = new ArrayList<>();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("menuItemName", "全部");
                        map.put("code", "0");
                        list.add(map);
                        for (int i = 0; i < arr.size(); i++) {
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("menuItemName", arr.get(i).getDistrictName());
                            map1.put("code", arr.get(i).getDistrictCode());
                            list.add(map1);
                        }
                        cityPopUtil.showPopWindow(list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
                                setTextMsg(R.id.city, map.get("menuItemName"));
                                // Choosing a city clears the area, for the same reason as the
                                // province clears both lower levels.
                                currentCity = map.get("code");
                                currentArea = null;

                                cityPopUtil.hidePopWindow();
                            }
                        });
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Needs a city code, from the city popup or copied from the province; without one it shows the
     * "请选择市" toast. The area popup has the same layout as the other two.
     */
    private void getArea() {
        if (TextUtils.isEmpty(currentCity)) {
            showCustomToast("请选择市");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("cityCode", currentCity);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/getDistrictCount", params, HttpRequest.HttpMethod.GET, ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {
                @Override
                public void onBack(ProvinceModel item, List<ProvinceModel> arr, int code) {
                    if (arr != null && arr.size() > 0) {
                        areaPopUtil = new PopUtil(BusinessSearchActivity.this, findViewById(R.id.area));
                        List<Map<String, String>> list = new ArrayList<>();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("menuItemName", "全部");
                        map.put("code", "0");
                        list.add(map);
                        for (int i = 0; i < arr.size(); i++) {
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("menuItemName", arr.get(i).getDistrictName());
                            map1.put("code", arr.get(i).getDistrictCode());
                            list.add(map1);
                        }
                        areaPopUtil.showPopWindow(list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
                                setTextMsg(R.id.area, map.get("menuItemName"));
                                // The chosen area code is only stored and the popup hidden;
                                // picking an area does not start a request.
                                currentArea = map.get("code");
                                areaPopUtil.hidePopWindow();
                            }
                        });
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }
}

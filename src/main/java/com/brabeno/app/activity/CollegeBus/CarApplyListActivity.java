/*
 * Shows a manager three paged lists of vehicle applications, one per tab. All three are loaded
 * from the same list endpoint, each with a different applyStatus. The field tag (1 to 3) names the
 * visible tab and indexes the per-tab arrays as tag-1. Tab changes, onResume and pull-to-refresh
 * all call requestDatas, which reloads page 1 and replaces that tab's list. Pull-up goes through
 * onLoadMore to getMore, which appends the next page. Each ApplyListAdapter holds the same List
 * object as its mlist field, so lists are changed in place and the adapter is then notified.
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
import com.brabeno.app.activity.CollegeBus.model.Car;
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
 * 申请列表，管理员查看
 */
public class CarApplyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * These are the tab buttons. Each one's click listener passes its index to the TabHost, and
     * the tab-change listener then sets every button's colour and checked state.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    /**
     * There is one list per tab, registered in initViews as the contents of tab1, tab2 and tab3 in
     * that order.
     */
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
     * Each adapter wraps mlist1, mlist2 or mlist3 by reference. Assigning a new list to one of
     * those fields, instead of clearing and refilling it, would cut it off from its adapter.
     */
    private ApplyListAdapter mAdapter1;
    private ApplyListAdapter mAdapter2;
    private ApplyListAdapter mAdapter3;
    private List<Car> mlist1 = new ArrayList<Car>();
    private List<Car> mlist2 = new ArrayList<Car>();
    private List<Car> mlist3 = new ArrayList<Car>();
    /**
     * Starts at 1, the first tab. Valid values are 1 to 3, and they index pageNum and totalPage as
     * tag-1; for example, tag 3 uses pageNum[2].
     */
    private int tag = 1;//当前标签页，对应申请状态
    /**
     * These hold the last page fetched and the server-reported page count for each tab. Both are
     * set to 1 in initViews, and onLoadMore only advances while pageNum is below totalPage.
     */
    private int pageNum[] = new int[3];
    private int totalPage[] = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_apply_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab every time the screen returns to the front, so coming back from
        // a detail screen shows fresh data. Because initViews sends no request, this call also
        // gives the first tab its first load.
        requestDatas(tag);
    }

    /* 初始化所有视图布局控件... */
    private void initViews() {
        // Binding must run first, because every line below uses the bound fields.
        ButterKnife.bind(this);

        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));

        // setup must run before addTab when the TabHost comes from a layout rather than a
        // TabActivity. The ids tab1 to tab3 given here are the strings the change listener
        // compares against.
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));

        // Keeps the button row in step with the TabHost. The chosen button turns white and
        // checked, and the other two turn grey and unchecked. Then tag is set to the tab number
        // and page 1 of that tab is requested, so every tab switch reloads its list.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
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
                requestDatas(tag);
            }
        });

        // Every tab starts as page 1 of 1 until a response reports its totalPage.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        //ListView1
        listView1.setPullRefreshEnable(true);
        // Pull-down and pull-up on all three lists call this activity's onRefresh and onLoadMore.
        // Those methods act on the tab that tag names, not on a particular list.
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new ApplyListAdapter(context, mlist1);
        listView1.setAdapter(mAdapter1);
        //ListView2
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new ApplyListAdapter(context, mlist2);
        listView2.setAdapter(mAdapter2);
        //ListView3
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new ApplyListAdapter(context, mlist3);
        listView3.setAdapter(mAdapter3);

        // The three item listeners route the same way. A ps of "0" opens CarFilesDetailActivity
        // and "1" opens PrivateCarDetailActivity, each passing the car id and isMgr true. Any
        // other ps value does nothing.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Car item = (Car) parent.getItemAtPosition(position);
                if(item.getPs().equals("0")){//公务车
                    Intent intent = new Intent(context,CarFilesDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isMgr", true);
                    startActivity(intent);
                }else if(item.getPs().equals("1")){//私家车
                    Intent intent = new Intent(context,PrivateCarDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isMgr", true);
                    startActivity(intent);
                }
            }
        });
        // Same routing as listView1, applied to the second tab's list.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Car item = (Car) parent.getItemAtPosition(position);
                if(item.getPs().equals("0")){//公务车
                    Intent intent = new Intent(context,CarFilesDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isMgr", true);
                    startActivity(intent);
                }else if(item.getPs().equals("1")){//私家车
                    Intent intent = new Intent(context,PrivateCarDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isMgr", true);
                    startActivity(intent);
                }
            }
        });
        // Same routing as listView1, applied to the third tab's list.
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Car item = (Car) parent.getItemAtPosition(position);
                if(item.getPs().equals("0")){//公务车
                    Intent intent = new Intent(context,CarFilesDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isMgr", true);
                    startActivity(intent);
                }else if(item.getPs().equals("1")){//私家车
                    Intent intent = new Intent(context,PrivateCarDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isMgr", true);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * With a network connection, this stamps the current time (for example 03-07 14:05:09) on the
     * current tab's list and reloads page 1 of that tab. Without one, it only shows the toast.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));//显示当前刷新时间
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));//显示当前刷新时间
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));//显示当前刷新时间
            }

            requestDatas(tag);//刷新

        }else{
            // 提醒用户当前无可用网络
            showCustomToast("当前无可用网络");
        }
        // These calls run right after the request is sent, not in its callback. They cover all
        // three lists because the list that was pulled is not recorded.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    /** 上拉加载更多 */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Advances only while pages remain. With pageNum 1 and totalPage 3, the index becomes
            // 2 and getMore asks for curPage 2; at 3 of 3 the toast shows and nothing is sent. The
            // increment happens before the request, and getMore's failure branches step it back.
            if (pageNum[tag-1] < totalPage[tag-1]) {
                pageNum[tag-1]++;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            // 提醒用户当前无可用网络
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the load-more footers on all three lists are reset immediately.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /* 获取数据 */
    private void requestDatas(final int tag) {
        // 重新加载时从第一页开始
        pageNum[tag-1] = 1;
        // The progress indicator shown here is closed by stopProcess on every callback path:
        // network failure, a non-200 code, success and a JSON error.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Setting the cache expiry to 0 for this request stops a reload from reusing an earlier
        // cached response.
        http.configCurrentHttpCacheExpiry(0);
        /* 用于传递参数 */
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO and CollegeBusIndexActivity.collegeId are read directly here, so
        // both must be set before this screen requests data.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("curPage", "" + pageNum[tag-1]);
        String webApiUrl = "http://campus-host.example:8080/api/app/schoolcar/getVipCarListByStatus";
        // applyStatus equals tag, so tab 2 lists applications with status 2. A tag outside 1 to 3
        // would already have thrown on pageNum[tag-1].
        if (tag == 1) {
            params.addQueryStringParameter("applyStatus", "1");
        } else if (tag == 2) {
            params.addQueryStringParameter("applyStatus", "2");
        } else if (tag == 3) {
            params.addQueryStringParameter("applyStatus", "3");
        }

        // The callback runs later, possibly after the user has switched tabs. It uses the final
        // parameter tag, which shadows the field, so the response fills the list it was requested
        // for.
        http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the tab keeps the rows it already had.
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get club car apply list:" + tag + " " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 fills a list. Any other code shows the code and the server
                    // message. A malformed response, or a missing body or list key, ends in the
                    // catch before the list is cleared, so the old rows stay.
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        if (tag == 1) {
                            JSONObject body = obj.getJSONObject("body");
                            // totalPage is stored here for onLoadMore. If the key is missing,
                            // optInt returns 0, and paging stops because pageNum 1 is not below 0.
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Car.class);

                            // The list is cleared and refilled in place, so mAdapter1 still points
                            // at it. A null or empty result leaves the tab empty.
                            mlist1.clear();
                            if (list != null && list.size() > 0) {
                                mlist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();
                        } else if (tag == 2) {
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Car.class);
                            // Same in-place refill, for the second tab.
                            mlist2.clear();
                            if (list != null && list.size() > 0) {
                                mlist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                        } else if (tag == 3) {
                            JSONObject body = obj.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Car.class);
                            // Same in-place refill, for the third tab.
                            mlist3.clear();
                            if (list != null && list.size() > 0) {
                                mlist3.addAll(list);
                            }
                            mAdapter3.notifyDataSetChanged();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Picks the list and adapter for tag, falling back to mlist1 and mAdapter1 unless tag is 2 or
     * 3. It then requests page pageNum[tag-1], which onLoadMore has already advanced. When the
     * chosen list is empty, no request is sent and only the no-more-data toast shows.
     */
    private void getMore(final int tag) {
        List<Car> alist = mlist1;
        ApplyListAdapter mAdapter = mAdapter1;
        if (tag == 1) {
            alist = mlist1;
            mAdapter = mAdapter1;
        } else if (tag == 2) {
            alist = mlist2;
            mAdapter = mAdapter2;
        } else if (tag == 3) {
            alist = mlist3;
            mAdapter = mAdapter3;
        }
        // Copied into a final local so the anonymous callback can refer to it.
        final ApplyListAdapter adapter = mAdapter;
        if (null != alist && alist.size() > 0) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            /* 用于传递参数 */
            RequestParams params = HttpTools.getRequestParams();
            String webApiUrl = "http://campus-host.example:8080/api/app/schoolcar/getVipCarListByStatus";

            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("curPage", "" + pageNum[tag-1]);
            if (tag == 1) {
                params.addQueryStringParameter("applyStatus", "1");
            } else if (tag == 2) {
                params.addQueryStringParameter("applyStatus", "2");
            } else if (tag == 3) {
                params.addQueryStringParameter("applyStatus", "3");
            }

            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // Steps the counter back so the next pull-up asks for the same page again. For
                    // example, a failed request for curPage 2 leaves pageNum at 1.
                    pageNum[tag-1]--;
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore club car apply list" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            //成功
                            JSONObject body = obj.getJSONObject("body");
                            // The page count is refreshed from each response, so the bound checked
                            // in onLoadMore follows the server.
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            List<Car> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Car.class);
                            stopProcess();
                            if (null == morelist || morelist.size() == 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // addItemLast appends to the adapter's list, which is the same
                                // object as the tab's mlist field, so both see the new rows. The
                                // list still needs the notify on the next line.
                                adapter.addItemLast(morelist);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            //失败
                            pageNum[tag-1]--;
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

            });
        } else {
            showCustomToast("没有更多数据了");
        }

    }

    /** 列表的Adapter */
    class ApplyListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * This is the list passed in by the activity, stored by reference. The adapter never
         * replaces it, so changes made on either side appear after notifyDataSetChanged.
         */
        private List<Car> list;

        public ApplyListAdapter(Context context, List<Car> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            // The row count always follows the shared list. It changes only after the owner edits
            // the list and calls notifyDataSetChanged.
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
         * Adds rows without notifying the list view. Callers must call notifyDataSetChanged
         * afterwards, as getMore does.
         */
        public void addItemLast(List<Car> datas) {
            list.addAll(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The child views are looked up only when a row is first inflated, and the holder is
            // stored in the view's tag. A recycled row reads its holder back from that tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.model = (TextView) convertView.findViewById(R.id.bus_model);
                holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Car car = list.get(position);
            String url = "";
            // Uses the small version of the first image. If the image array is null or empty, or
            // reading it throws, url stays empty and the row shows default_pic.
            if (car.getImage() != null && car.getImage().length > 0) {
                try {
                    url = car.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(url)) {//车辆图片
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(car.getCarNum());//车牌号
            holder.model.setText("类  别: " + car.getCarCategory());
            holder.tank.setText("颜  色: " + car.getColor());
            // TextUtils.isEmpty turns a null or empty driver name into an empty string, so only
            // the label is shown.
            holder.driver.setText("驾驶员: " + (!TextUtils.isEmpty(car.getDriverName()) ? car.getDriverName() : ""));
            holder.brand.setText("品  牌: " + car.getBrand());
            holder.seatCnt.setText("座  位: " + car.getSeatNum());
            return convertView;
        }

        /**
         * Holds a row's child views so that getView skips findViewById for recycled rows.
         */
        class ViewHolder {
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView driver;
            public TextView brand;
            public TextView seatCnt;
            public ImageView portrait;   //车辆照片
        }
    }

    // 点击监听器
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * The tab index, 0 to 2, which is one less than the matching tag value.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // When this switches tabs, the TabHost's change listener sets tag to index plus 1 and
            // reloads that tab. Clicking the tab already shown does not change the tab, so the
            // listener is not called.
            tabhost.setCurrentTab(index);
        }
    }
}

/*
 * Shows key borrow records in two paged tabs: tab 0 lists records awaiting return and tab 1 lists
 * records awaiting approval. onCreate binds views, builds the TabHost and loads page 1 of tab 0
 * through getData. Switching tabs, pulling to refresh, or returning from the detail screen with
 * RESULT_OK reloads page 1 of the current tab, while load-more asks for the next page. Each
 * response updates both tab counters, plus that tab's total page count and row list, which is
 * cleared first only when page 1 was requested. The per-tab arrays curPage and totalPage and the
 * two data lists are shared by the request callbacks and the list listeners.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.ManageBorrowKeyList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both lists report refresh and load-more to this one listener, which acts on whichever tab is
 * current.
 */
public class KeyBorrowMgrMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_all_rec)
    TextView btnAllRec;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(android.R.id.tabs)
    TabWidget tabs;

    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;

    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    /**
     * Each adapter keeps a reference to one data list, so changing that list and calling
     * notifyDataSetChanged redraws the rows.
     */
    private BorrowListAdapter adapter1,adapter2;

    private TextView tabButton1, tabButton2;
    /**
     * onActivityResult reloads only for this request code together with RESULT_OK.
     */
    private final int REQUEST_SEE_DETAIL = 999;
    /**
     * Shown in the tab labels; each successful response replaces both from waitReturn and
     * waitExamine.
     */
    private int unReturnCnt = 0, unAuditcnt = 0;

    /**
     * Also used as the index into curPage and totalPage, so it must stay 0 or 1.
     */
    private int tab = 0;//0是待归还，1是待审批

    /**
     * Per-tab paging state, one slot per tab, so paging one tab does not change the other tab's
     * page position.
     */
    private int[] curPage = new int[2];
    /**
     * Stays 1 until the first response for a tab arrives, so before that onLoadMore finds no
     * further page.
     */
    private int[] totalPage = new int[2];

    /**
     * dataList1 backs listView1 (tab 0) and dataList2 backs listView2 (tab 1).
     */
    private List<ManageBorrowKeyList> dataList1 = new ArrayList<>();
    private List<ManageBorrowKeyList> dataList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_mgr_main);

        initViews();
        // tab is still 0 here, matching the first tab added, which TabHost shows first.
        getData(tab);
    }

    private void initViews() {
        // Fills the @Bind fields through the ViewBinder, so it has to come after setContentView.
        ButterKnife.bind(this);

        // Pages are 1-based; a request for page 1 is what makes a response replace a list instead
        // of appending to it.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // Both indicators inflate the same layout, so tv_tab_1 and tv_tab_bottom_text are looked
        // up inside each inflated layout rather than through the activity.
        RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待归还(" + unReturnCnt + ")");

        RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("待审批(" + unAuditcnt + ")");

        // Only the second indicator is dimmed at start, with a transparent underline and
        // half-transparent white text, so the first tab appears selected.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));


        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // Needed before addTab when the TabHost comes from findViewById; it finds the tab widget
        // and content frame by their framework ids.
        tabHost.setup();//初始化TabHost容器
        // The tags "tab1" and "tab2" are the ids onTabChanged compares against.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));//创建标签
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));

        // Registered after both tabs are added, so building the tabs does not start a load;
        // onCreate's own getData covers the first tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any id other than "tab1" is treated as the second tab.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }

                // Every tab switch reloads the tab from page 1, replacing its rows.
                curPage[tab] = 1;
                getData(tab);
            }
        });

        //选项卡一：待归还
        this.listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        this.listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Both lists allow pull-to-refresh and load-more, and both report to this activity.
        listView1.setPullLoadEnable(true);
        listView2.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);
        adapter1 = new BorrowListAdapter(context,dataList1);
        listView1.setAdapter(adapter1);
        adapter2 = new BorrowListAdapter(context,dataList2);
        listView2.setAdapter(adapter2);

        //查看详情
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UIUtil.isFastDoubleClick()) {
                    // The clicked record's borrowId goes to the detail screen as the "borrowId"
                    // extra; the result comes back through onActivityResult under
                    // REQUEST_SEE_DETAIL.
                    ManageBorrowKeyList borrow = (ManageBorrowKeyList) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
                    intent.putExtra("borrowId", borrow.getBorrowId());
                    startActivityForResult(intent, REQUEST_SEE_DETAIL);
                }
            }
        });
        // Same handling as listView1, for the awaiting-approval rows.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UIUtil.isFastDoubleClick()) {
                    ManageBorrowKeyList borrow = (ManageBorrowKeyList) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
                    intent.putExtra("borrowId", borrow.getBorrowId());
                    startActivityForResult(intent, REQUEST_SEE_DETAIL);
                }
            }
        });
    }

    /**
     * The parameter tab hides the field of the same name. The callbacks below use this parameter,
     * so a response updates the tab that was requested, even if the user has switched tabs before
     * it arrives.
     */
    private void getData(int tab) {
        if (NetworkState.hasInternet(this)) {
            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);


            // Tab 0 requests status "1" and tab 1 requests status "0", each with its own page
            // number; any other tab value would send neither parameter.
            if(tab == 0) {
                params.addQueryStringParameter("status","1");
                params.addQueryStringParameter("curPage",""+curPage[0]);
            }else if(tab == 1) {
                params.addQueryStringParameter("status","0");
                params.addQueryStringParameter("curPage",""+curPage[1]);
            }

            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/borrowKey/getManageList", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only code 200 is treated as success; any other code shows a toast made
                        // of the code and the message.
                        if (obj.optInt("code") == 200) {
                            stopProcess();
                            JSONObject body = obj.getJSONObject("body");
                            //两个Tab的未处理数量
                             unReturnCnt = body.optInt("waitReturn");
                             tabButton1.setText("待归还(" + unReturnCnt + ")");

                             unAuditcnt = body.optInt("waitExamine");
                             tabButton2.setText("待审批(" + unAuditcnt + ")");

                            if(tab == 0) {
                                // optInt yields 0 when totalPage is missing; after that, curPage 1
                                // < 0 fails and onLoadMore only shows the no-more-data toast.
                                totalPage[0] = body.optInt("totalPage");

                                // getJSONArray throws when "list" is absent; the catch below then
                                // stops the progress indicator and leaves the rows unchanged,
                                // although the counters have already been updated.
                                JSONArray jsonlist = body.getJSONArray("list");
                                List<ManageBorrowKeyList> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), ManageBorrowKeyList.class);
                                // Page 1 replaces the rows and later pages append: 10 rows from
                                // page 1 give 10 rows, and 10 more from page 2 give 20.
                                if (curPage[0] == 1) {
                                    dataList1.clear();
                                }
                                // A null or empty page adds nothing; on page 1 the list is still
                                // cleared, so the tab shows no rows.
                                if (list != null && list.size() > 0) {
                                    dataList1.addAll(list);
                                }
                                adapter1.notifyDataSetChanged();
                            }else if(tab == 1) {
                                totalPage[1] = body.optInt("totalPage");

                                JSONArray jsonlist = body.getJSONArray("list");
                                List<ManageBorrowKeyList> wlist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), ManageBorrowKeyList.class);
                                if (curPage[1] == 1) {
                                    dataList2.clear();
                                }
                                if (wlist != null && wlist.size() > 0) {
                                    dataList2.addAll(wlist);
                                }
                                adapter2.notifyDataSetChanged();
                            }

                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A response that cannot be parsed only stops the progress indicator; no
                        // toast is shown and curPage is left as it was.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // Lowers the page that onLoadMore raised, so the next load-more asks for the
                    // same page again; for example, a failed page 3 sets curPage back to 2. Page 1
                    // is never lowered.
                    if (curPage[tab] > 1) {
                        curPage[tab]--;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            // Without a connection no request is made and no progress indicator is shown.
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        // Resets only the current tab to page 1, stamps that tab's list with the current time in
        // MM-dd HH:mm:ss form, and reloads it.
        if (NetworkState.hasInternet(this)) {
            if (tab == 0) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 1) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }

            getData(tab);
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both lists' refresh headers are stopped as soon as the request is sent; the rows update
        // later, when the callback runs.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: curPage 2, totalPage 3 asks for page 3; at curPage 3 only the toast is
            // shown. curPage is raised before the request and lowered again if it fails.
            if (curPage[tab] < totalPage[tab]) {
                curPage[tab]++;
                getData(tab);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        // Both lists' load-more footers are stopped straight away, whichever tab is current, and
        // the request completes asynchronously.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @OnClick({R.id.back, R.id.btn_all_rec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_all_rec:
                startActivity(new Intent(context, KeyBorrowAreaPremisesActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen with RESULT_OK reloads page 1 of whichever tab is
        // current at that moment.
        if(requestCode == REQUEST_SEE_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Renders ManageBorrowKeyList records as rows and reads the shared list it was given directly,
     * so getCount and getView always reflect that list's current contents.
     */
    class BorrowListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<ManageBorrowKeyList> list;
        public BorrowListAdapter(Context context,List<ManageBorrowKeyList> list){
            inflater = LayoutInflater.from(context);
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
            // Every row reports id 0; the item click handlers rely on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on each call, but for a recycled row it is replaced by the
            // holder stored in that row's tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.key_borrow_mgr_list_item, parent, false);

                holder.titleOperTime = (TextView) convertView.findViewById(R.id.tv_title_oper_time);
                holder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.stuNo = (TextView) convertView.findViewById(R.id.stu_no);
                holder.faculty = (TextView) convertView.findViewById(R.id.faculty);

                holder.roomNum = (TextView) convertView.findViewById(R.id.room_num);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            ManageBorrowKeyList borrow = list.get(position);

            // With a time present, status 0 gets the application-time label and any other status
            // gets the lent-out label. An empty time blanks both views, so a recycled row shows no
            // old text.
            if(!TextUtils.isEmpty(borrow.getOpreatTime())) {
                if(borrow.getStatus() == 0) {//待审批
                    holder.titleOperTime.setText("申请时间:");
                    holder.borrowTime.setText(borrow.getOpreatTime());
                }else{ //待退还
                    holder.titleOperTime.setText("借出时间:");
                    holder.borrowTime.setText(borrow.getOpreatTime());
                }
            }else{
                holder.titleOperTime.setText("");
                holder.borrowTime.setText("");
            }
            holder.name.setText(borrow.getName());
            holder.stuNo.setText(borrow.getStuNum());
            // Empty campus names and room infos are set to "" explicitly, so a recycled row does
            // not keep the previous record's text.
            holder.faculty.setText(!TextUtils.isEmpty(borrow.getCampusName())? borrow.getCampusName() : "");

            holder.roomNum.setText(!TextUtils.isEmpty(borrow.getRoomInfo())? borrow.getRoomInfo() : "");

            // The icon view is looked up from the row on every call, so it is found even for
            // recycled rows whose holder was built without it.
            holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);

            // With no small URL, the default drawable is set, so a recycled row does not keep the
            // previous portrait.
            if (!TextUtils.isEmpty(borrow.getSmallUrl())) {
                ImageLoader.getInstance().displayImage(
                        borrow.getSmallUrl(),
                        holder.userIcon,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }

            return convertView;
        }

        /**
         * Holds one row's views and is stored as the row's tag, so recycled rows skip the
         * findViewById lookups for these text fields.
         */
        class ViewHolder{
            public TextView titleOperTime;//'申请时间:'或'借出时间:'
            public TextView borrowTime;
            public TextView name;
            public TextView stuNo;
            public TextView faculty;

            public TextView roomNum;
            public ImageView userIcon;
        }
    }
}

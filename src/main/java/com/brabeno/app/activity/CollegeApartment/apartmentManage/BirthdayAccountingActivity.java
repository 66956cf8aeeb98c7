/*
 * Shows two paged lists of student birthdays, one for today and one for the current week, each in
 * its own tab with its count in the tab label. onCreate reads optional premises and floor filters
 * from the intent, builds the tabs and lists, then requests page 1 of the today tab. Every fetch
 * goes through getData. Its callback replaces the tab's list when page 1 arrives and appends to it
 * for later pages. Pull-to-refresh resets the active tab to page 1, and load-more advances it. The
 * field tab picks which page counters, list and adapter a call works on: index 0 is today and 1 is
 * week.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.CollectBirthdayVo;
import com.brabeno.app.activity.CollegeApartment.houseThing.StudentSimpleDetialActivity;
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
 * Acts as the pull listener for both list views; onRefresh and onLoadMore use the field tab, not
 * the list that fired, to choose what to reload.
 */
public class BirthdayAccountingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;

    /**
     * tab is the selected tab index, 0 for today and 1 for week; the two counts only feed the tab
     * labels.
     */
    private int todaycnt=0,weekcnt=0,tab = 0;
    /**
     * Indexed by tab: curPage is the last page requested for that tab, and totalPage is the page
     * count the server last reported for it.
     */
    private int[] curPage = new int[2], totalPage = new int[2];
    private BirthdayListAdapter adapter1, adapter2;
    private TextView tabButton1, tabButton2;
    /**
     * These list objects are shared with adapter1 and adapter2, so the callback changes them in
     * place and then notifies the adapter.
     */
    private List<CollectBirthdayVo> birthdayList1 = new ArrayList<CollectBirthdayVo>();
    private List<CollectBirthdayVo> birthdayList2 = new ArrayList<CollectBirthdayVo>();
    private String premisesId= "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_accounting);
        // Either extra may be absent and then is null; getData sends a filter only when it is
        // non-empty, so a missing extra means no filter.
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        initViews();
        getData(tab);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Fills the @Bind fields before anything below uses them, including tvTitle inside the tab
        // listener.
        ButterKnife.bind(this);
        // Each tab starts on page 1 with one page assumed, so a load-more before the first
        // response finds 1 < 1 false and shows the no-more-data toast.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("今日生日("+todaycnt+")");
        RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("本周生日("+weekcnt+")");
        // The second tab starts in its unselected look, a transparent underline and
        // half-transparent white text, because tab 0 is the initial selection.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Compares against the tags given in addTab; any tag other than "tab1" falls into
                // the week branch.
                if (s.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tvTitle.setText("今日生日");
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tvTitle.setText("本周生日");
                }
                // Every tab switch refetches the tab from page 1, and that response replaces the
                // list that is already shown.
                curPage[tab] = 1;
                getData(tab);
            }
        });

        listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView)findViewById(R.id.listView2);
        listView1.setPullLoadEnable(true);
        listView2.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);
        adapter1 = new BirthdayListAdapter(context, birthdayList1);
        listView1.setAdapter(adapter1);
        adapter2 = new BirthdayListAdapter(context, birthdayList2);
        listView2.setAdapter(adapter2);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the clicked record's id and birthday to the detail screen, with
                // sendBirthdayPaper set to true.
                CollectBirthdayVo bir = (CollectBirthdayVo) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, StudentSimpleDetialActivity.class);
                intent.putExtra("studentId", bir.getId());
                intent.putExtra("sendBirthdayPaper", true);
                intent.putExtra("birthday",bir.getBirthday());
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectBirthdayVo bir = (CollectBirthdayVo) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, StudentSimpleDetialActivity.class);
                intent.putExtra("studentId", bir.getId());
                intent.putExtra("sendBirthdayPaper", true);
                intent.putExtra("birthday",bir.getBirthday());
                startActivity(intent);
            }
        });
    }

    /**
     * The tab parameter shadows the field, and the callback reads the parameter. A response
     * therefore always lands in the tab it was requested for, even if the user has switched tabs
     * meanwhile.
     */
    private void getData(int tab) {
        if (NetworkState.hasInternet(this)) {
            // The progress indicator shown here is hidden again in each branch of the callback:
            // success, non-200 code, JSON error and transport failure.
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            // type carries the tab index, 0 for today and 1 for week, and curPage carries the page
            // counter of that same tab.
            params.addQueryStringParameter("type",tab+"");
            if (tab==0) {
                params.addQueryStringParameter("curPage", curPage[0]+"");
            }else if(tab==1){
                params.addQueryStringParameter("curPage", curPage[1]+"");
            }
            if (!TextUtils.isEmpty(premisesId)) {
                params.addQueryStringParameter("premisesId", premisesId);
            }
            if (!TextUtils.isEmpty(floorId)) {
                params.addQueryStringParameter("floorId", floorId);
            }
            http.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/app/apartment/collect/birthday",params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A missing code reads as 0 through optInt and is handled like any other
                        // non-200 code.
                        if (obj.optInt("code")==200) {
                            stopProcess();
                            JSONObject body = obj.getJSONObject("body");
                            // Both counts are refreshed from every successful response, whichever
                            // tab asked, so both labels stay current.
                            todaycnt = body.optInt("todayCount");
                            tabButton1.setText("今日生日("+todaycnt+")");
                            weekcnt = body.optInt("weekCount");
                            tabButton2.setText("本周生日("+weekcnt+")");
                            if (tab==0){
                                // A missing totalPage becomes 0, after which onLoadMore refuses
                                // further pages for this tab until a later response reports more.
                                totalPage[0] = body.optInt("totalPage");
                                JSONArray jsonlist = body.getJSONArray("list");
                                List<CollectBirthdayVo> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CollectBirthdayVo.class);
                                // Page 1 replaces the list and later pages append. A refresh sets
                                // curPage[0] to 1, so its reply clears birthdayList1 before
                                // adding; a load-more reply for page 2 adds after the existing
                                // rows.
                                if (curPage[0] == 1) {
                                    birthdayList1.clear();
                                }
                                // A null or empty page leaves the list unchanged, apart from the
                                // clear above on page 1.
                                if (list != null && list.size() > 0) {
                                    birthdayList1.addAll(list);
                                }
                                adapter1.notifyDataSetChanged();
                            }else if (tab==1){
                                totalPage[1] = body.optInt("totalPage");
                                JSONArray jsonlist = body.getJSONArray("list");
                                List<CollectBirthdayVo> wlist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CollectBirthdayVo.class);
                                if (curPage[1] == 1) {
                                    birthdayList2.clear();
                                }
                                if (wlist != null && wlist.size()>0) {
                                    birthdayList2.addAll(wlist);
                                }
                                adapter2.notifyDataSetChanged();
                            }

                        }else {
                            stopProcess();
                            // Undoing the increment from onLoadMore lets the next load-more ask
                            // for the same page again. If a load-more raised curPage to 3 and the
                            // reply fails, curPage goes back to 2, and the next pull requests 3
                            // again. Page 1 is never lowered.
                            if (curPage[tab] > 1) {
                                curPage[tab]--;
                            }
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (curPage[tab] > 1) {
                        curPage[tab]--;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        }else {
            // Without a connection no request is made and no progress indicator is shown.
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        // Only the active tab is reset to page 1 and stamped with the refresh time; the other tab
        // keeps its page.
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
        // Called on both lists whichever one fired, and right after the request starts rather than
        // when its response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Advances only while pages remain. With totalPage 3, curPage goes from 1 to 2 to 3; a
            // pull at 3 shows the no-more-data toast without a request.
            if (curPage[tab] < totalPage[tab]) {
                curPage[tab]++;
                getData(tab);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Reads rows straight from the list it was given, so after notifyDataSetChanged it reflects
     * the activity's current contents.
     */
    class BirthdayListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CollectBirthdayVo> list;

        public BirthdayListAdapter(Context context, List<CollectBirthdayVo> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handlers read the record through getItemAtPosition
            // instead.
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            // A recycled row already carries its holder in its tag, so the three text views are
            // looked up only when a row is first inflated.
            if (view==null){
                view = inflater.inflate(R.layout.apartment_birthday_accounting_list_item,viewGroup,false);
                holder.birthday = (TextView) view.findViewById(R.id.item_birthday);
                holder.name = (TextView) view.findViewById(R.id.item_name);
                holder.bed = (TextView)  view.findViewById(R.id.item_bed);
                view.setTag(holder);
            }else {
                holder =  (ViewHolder) view.getTag();
            }
            CollectBirthdayVo birth = list.get(i);
            holder.birthday.setText(birth.getBirthday());
            holder.name.setText(birth.getName());
            // Null or empty location parts become empty strings, so the bed text keeps its
            // two-line shape. Premises "A", floor "3" and room "301" give "A" and then "3F 301";
            // with no premises, the first line is blank.
            String premises = !TextUtils.isEmpty(birth.getPremises()) ? birth.getPremises() : "";
            String floor = !TextUtils.isEmpty(birth.getFloor()) ? birth.getFloor() : "";
            String room = !TextUtils.isEmpty(birth.getRoom()) ? birth.getRoom() : "";
            holder.bed.setText(premises+"\n"+floor+"F "+room);
            return view;
        }

        class ViewHolder{
            public TextView birthday;
            public TextView name;
            public TextView bed;
        }
    }
}

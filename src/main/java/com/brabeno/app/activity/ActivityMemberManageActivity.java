/*
 * Shows the people signed up for one activity in four tabs: pending, approved, not approved and
 * invited. The user can approve or reject them. The activity id comes from the "actId" intent
 * extra and is sent as postId on every request. The field tag (1-4) ties each tab to its own list,
 * adapter, list view and server endpoint. The tab change listener sets tag, and requestDatas,
 * getMore and onRefresh read it to pick their target. A separate count request relabels the title
 * and the tab buttons. Each approve or reject, by swipe menu or by the multi-select bar on the
 * pending tab, sends a PUT and then calls onRefresh. The isRefresh flag is shared by refresh and
 * load-more so that only one of them runs at a time.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ActivityMemberListAdapter;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the batch toggle and the batch approve/reject buttons. Implements
 * IXListViewListener so that all four list views report pull-to-refresh and load-more to the same
 * two methods, which tell the tabs apart only by tag.
 */
public class ActivityMemberManageActivity extends NormalActivity implements OnClickListener,IXListViewListener
{
    /**
     * One list view per tab, in tab order; each is also the content view of the matching TabHost
     * tab, so switching tabs swaps which one is visible.
     */
    private XSwipeMenuListView listView1,listView2,listView3,listView4;
    private LinearLayout mutipleLayout;
    private TextView tv_title;
    /**
     * The four tab buttons act as the visible tab headers and are relabelled with counts by
     * getMemberCount; the two batch buttons act only on the pending tab's adapter.
     */
    private Button tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4,btn_multiple_approve,btn_multiple_disapprove;
    private TextView btn_multiple;
    private CheckBox cb;
    private TabHost tabHost;
    
    /**
     * Backing data for tabs 1-4. requestDatas assigns a newly parsed list to these fields, while
     * getMore appends through the adapter, and onRefresh clears the list in place.
     */
    private List<ActivityMember> memberlist1 = new ArrayList<ActivityMember>();
    private List<ActivityMember> memberlist2 = new ArrayList<ActivityMember>();
    private List<ActivityMember> memberlist3 = new ArrayList<ActivityMember>();
    private List<ActivityMember> memberlist4 = new ArrayList<ActivityMember>();
    /**
     * Each adapter is built over the list of the same number. mAdapter1 is rebuilt whenever the
     * multi-select mode or the select-all box changes, so any selection state lives in whichever
     * instance is bound at the time.
     */
    private ActivityMemberListAdapter mAdapter1 = null;
    private ActivityMemberListAdapter mAdapter2 = null;
    private ActivityMemberListAdapter mAdapter3 = null;
    private ActivityMemberListAdapter mAdapter4 = null;
    /**
     * Endpoint of the tab last requested by requestDatas. getMore sends its page request to this
     * same URL, so load-more pages whichever list was fetched most recently.
     */
    private String webApiUrl = "";
    /**
     * Current tab as 1-4, while TabHost indexes run 0-3. It stays 0 until initViews sets it, and a
     * value outside 1-4 makes getMore fall back to tab 1's list.
     */
    private int tag = 0;
    /**
     * Busy flag shared by pull-to-refresh and load-more. It is set before a request starts and
     * cleared in that request's callback or in getMore's no-data branch, and while it is true both
     * onRefresh and onLoadMore do nothing.
     */
    private boolean isRefresh = false;
    private String actId = "";
    /**
     * Paging cursor: the id of the last loaded member, sent as lastId by getMore. onRefresh resets
     * it to empty.
     */
    private String lastId = "";
    
    /**
     * Per-status totals from the count endpoint, used only to build the title and tab labels.
     */
    private int totalCount = 0,processingCount = 0,approveCount = 0,disapproveCount = 0,invitedCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_activity_member_manage);
        actId = getIntent().getStringExtra("actId");
        initViews();
        getMemberCount();
        requestDatas(tag);
    }

    private void initViews(){
        
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        // The same underline drawable is moved between buttons as the selected tab changes.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);  
        // setCompoundDrawables draws a drawable using its own bounds, so without these bounds the
        // underline would have zero size and stay invisible.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup is required before addTab when the TabHost is looked up by id rather than hosted
        // by a TabActivity.
        tabHost.setup();
        // The spec tags "tab1"-"tab4" are the exact strings the change listener compares, so
        // renaming one needs the matching branch changed too.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_memberlistView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_memberlistView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.act_memberlistView3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.act_memberlistView4));
        
        // On each switch this listener highlights the chosen button in opaque white with the
        // underline. The others get white at alpha 0x80, about half opacity. It then stores the
        // 1-based tag and resets the batch controls and ends by reloading that tab's first page,
        // so every tab switch costs a network request. It dereferences btn_multiple, cb and
        // mutipleLayout, which are only looked up further down in initViews.
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if(tabId.equals("tab1")){
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);  
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    // Entering the pending tab always starts outside multi-select: the button
                    // reads "批量" again, the select-all box is cleared and the batch bar is hidden.
                    tag = 1;
                    btn_multiple.setVisibility(View.VISIBLE);
                    btn_multiple.setText("批量");
                    cb.setChecked(false);
                    mutipleLayout.setVisibility(View.GONE);
                }
                else if(tabId.equals("tab2")){
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag = 2;
                    // The batch controls are hidden on the other tabs because the batch buttons
                    // only read selections from mAdapter1.
                    btn_multiple.setVisibility(View.GONE);
                    mutipleLayout.setVisibility(View.GONE);
                }
                else if(tabId.equals("tab3")){
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag = 3;
                    btn_multiple.setVisibility(View.GONE);
                    mutipleLayout.setVisibility(View.GONE);
                }
                else if(tabId.equals("tab4")){
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, drawable);
                    tag = 4;
                    btn_multiple.setVisibility(View.GONE);
                    mutipleLayout.setVisibility(View.GONE);
                }
                // Runs after every branch. An id matching no branch still reloads, using whatever
                // tag was already set.
                requestDatas(tag);
            }
        });
        
        listView1 = (XSwipeMenuListView) findViewById(R.id.act_memberlistView1);
        // Every list view reports to this activity, and onRefresh and onLoadMore act on the
        // current tag rather than on the view that fired.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new ActivityMemberListAdapter(context, memberlist1);
        listView1.setAdapter(mAdapter1);
        
        listView2 = (XSwipeMenuListView) findViewById(R.id.act_memberlistView2);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new ActivityMemberListAdapter(context, memberlist2);
        listView2.setAdapter(mAdapter2);
        
        listView3 = (XSwipeMenuListView) findViewById(R.id.act_memberlistView3);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new ActivityMemberListAdapter(context, memberlist3);
        listView3.setAdapter(mAdapter3);
        
        listView4 = (XSwipeMenuListView) findViewById(R.id.act_memberlistView4);
        listView4.setPullRefreshEnable(true);
        listView4.setPullLoadEnable(true);
        listView4.setXListViewListener(this);
        mAdapter4 = new ActivityMemberListAdapter(context, memberlist4);
        listView4.setAdapter(mAdapter4);
        
        // Pending-tab menu. The order of addMenuItem calls fixes the index passed to the click
        // listener: reject is 0 and approve is 1.
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "unpass" item
                SwipeMenuItem unpassItem = new SwipeMenuItem(
                        context);
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                unpassItem.setWidth(dp2px(90));
                unpassItem.setTitle("不通过");
                unpassItem.setTitleSize(14);
                unpassItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(unpassItem);

                // create "pass" item
                SwipeMenuItem passItem = new SwipeMenuItem(
                        context);
                passItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                passItem.setWidth(dp2px(90));
                passItem.setTitle("通过");
                passItem.setTitleSize(14);
                passItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(passItem);
            }
        };
        // set creator
        listView1.setMenuCreator(creator1);
        listView1.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes memberlist1, so this relies on the bound adapter showing that
                // same list in the same order.
                ActivityMember item = memberlist1.get(position);
                switch (index) {
                case 0:
                    // unpass
                    doUnPass(item.getUserId());
                    break;
                case 1:
                    // pass
                    doPass(item.getUserId());
                    break;
                }
            }
        });
        // The approved tab only offers reject, so its listener handles index 0 alone.
        SwipeMenuCreator creator2 = new SwipeMenuCreator(){

            @Override
            public void create(SwipeMenu menu) {
                // create "unpass" item
                SwipeMenuItem unpassItem = new SwipeMenuItem(
                        context);
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                unpassItem.setWidth(dp2px(90));
                unpassItem.setTitle("不通过");
                unpassItem.setTitleSize(14);
                unpassItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(unpassItem);
            }
        };
        // set creator
        listView2.setMenuCreator(creator2);
        listView2.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                ActivityMember item = memberlist2.get(position);
                switch (index) {
                case 0:
                    // unpass
                    doUnPass(item.getUserId());
                    break;
                }
            }
        });
        // The not-approved tab only offers approve at index 0. The invited tab gets no creator and
        // so has no swipe actions.
        SwipeMenuCreator creator3 = new SwipeMenuCreator(){

            @Override
            public void create(SwipeMenu menu) {
                // create "pass" item
                SwipeMenuItem passItem = new SwipeMenuItem(
                        context);
                passItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                passItem.setWidth(dp2px(90));
                passItem.setTitle("通过");
                passItem.setTitleSize(14);
                passItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(passItem);
            }
        };
        // set creator
        listView3.setMenuCreator(creator3);
        listView3.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                ActivityMember item = memberlist3.get(position);
                switch (index) {
                case 0:
                    // pass
                    doPass(item.getUserId());
                    break;
                }
            }
        });
        // tag and webApiUrl are set directly here rather than through the change listener, so
        // onCreate's requestDatas(tag) loads the pending list, tag 1.
        tabHost.setCurrentTab(0);
        tag = 1;
        webApiUrl = "http://social.example:8080/api/social/activity/member/getProcessing";
        
        // These views are found after the tab listener is registered. Any tab change that fired
        // before this point would reach them while they are still null.
        btn_multiple = (TextView)findViewById(R.id.act_member_top_multiple);
        mutipleLayout = (LinearLayout)findViewById(R.id.act_multiple_layout);
        cb = (CheckBox)findViewById(R.id.act_member_multiple_cb);
        btn_multiple_approve = (Button)findViewById(R.id.act_member_multiple_approve);
        btn_multiple_disapprove = (Button)findViewById(R.id.act_member_multiple_disapprove);
        
        btn_multiple.setOnClickListener(this);
        btn_multiple_approve.setOnClickListener(this);
        btn_multiple_disapprove.setOnClickListener(this);
        // Select-all builds a fresh mAdapter1 in selection mode (third argument true) and marks
        // every row selected or unselected. Any earlier individual selections are dropped with the
        // old adapter.
        cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if(isChecked){
                    mAdapter1 = new ActivityMemberListAdapter(context, memberlist1,true); 
                    mAdapter1.selectAll();
                    listView1.setAdapter(mAdapter1);
                }
                else{
                    mAdapter1 = new ActivityMemberListAdapter(context, memberlist1,true);
                    mAdapter1.unSelectAll();
                    listView1.setAdapter(mAdapter1);
                }
            }
        });
    }

    /**
     * 获取报名人数统计
     */
    private void getMemberCount(){
        
        // Requests the per-status counts for this activity and writes them into the title and the
        // four tab labels. It runs at start and again on every refresh, including the one that
        // follows each approve or reject.
        HttpUtils http = HttpTools.getHttpUtils();
        // Cache expiry 0 forces a fresh response, so the counts reflect an approval just made
        // instead of an earlier cached reply.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        // The token is added only when checkUserState passes, so a user without a token sends the
        // request with postId alone.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("postId", actId);
        
        http.send(HttpMethod.GET, "http://social.example:8080/api/social/activity/member/getCount", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get act member count:"+responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            // Only code 200 is treated as success. Any other code shows a toast
                            // built from the code and the server message, and the labels keep
                            // their old values.
                            if(obj.optInt("code")==200){
                                // A missing or non-object body throws JSONException, which is
                                // printed and otherwise ignored.
                                JSONObject body = obj.getJSONObject("body");
                                totalCount = body.optInt("totalCount");
                                processingCount = body.optInt("processingCount");
                                approveCount = body.optInt("approveCount");
                                disapproveCount = body.optInt("disapproveCount");
                                invitedCount = body.optInt("invitedCount");
                                
                                // Labels take the form "待审核\n(5)": the status name, a line break,
                                // then the count in brackets.
                                tv_title.setText("报名人员("+totalCount+")");
                                tv_tab_1.setText("待审核\n("+processingCount+")");
                                tv_tab_2.setText("已通过\n("+approveCount+")");
                                tv_tab_3.setText("未通过\n("+disapproveCount+")");
                                tv_tab_4.setText("邀请用户\n("+invitedCount+")");
                            }
                            else{
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failure is silent here, and the labels keep whatever counts they
                    // last showed.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    
    }
    
    /**
     * @param tag
     *            当前标签页（1-4）
     */
    private void requestDatas(final int tag) {
        
        // Loads the first page of one tab and replaces that tab's list and adapter. The parameter
        // tag shadows the field, and the callback captures it. A reply therefore fills the tab
        // that asked, even if the user switched tabs before it arrived.
        HttpUtils http = HttpTools.getHttpUtils();
        // Caching is disabled so each tab switch or refresh shows current server data.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("postId", actId);
        // An empty lastId asks for the first page; getMore sends a real cursor instead.
        params.addQueryStringParameter("lastId", "");
        // A tag outside 1-4 leaves webApiUrl at its previous value, so the request goes to the
        // last used endpoint.
        if(tag == 1){
            webApiUrl = "http://social.example:8080/api/social/activity/member/getProcessing";
        }
        else if(tag == 2){
            webApiUrl = "http://social.example:8080/api/social/activity/member/getApprove";
        }
        else if(tag == 3){
            webApiUrl = "http://social.example:8080/api/social/activity/member/getDisapprove";
        }
        else if(tag == 4){
            webApiUrl = "http://social.example:8080/api/social/activity/member/getInvite";
        }
        http.send(HttpMethod.GET, webApiUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get act member list:"+tag+" "+responseInfo.result);
                        // The callback cannot tell which view was pulled, so it stops the refresh
                        // header on all four. Clearing isRefresh lets the next refresh or
                        // load-more start. A plain tab switch never set the flag, so it skips this
                        // block.
                        if (isRefresh) {
                            listView1.stopRefresh();
                            listView2.stopRefresh();
                            listView3.stopRefresh();
                            listView4.stopRefresh();
                            isRefresh = false;
                        }
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                // The body must be a JSON array. Any other shape throws and lands
                                // in the catch, which only hides the progress indicator.
                                JSONArray body = obj.getJSONArray("body");
                                stopProcess();
                                if(tag == 1){
                                    // The field now refers to the parsed list. The previous list
                                    // object is no longer updated by later refreshes.
                                    memberlist1 = JSONBuilder.getBuilder().jsonToObjects(
                                                    body.toString(), ActivityMember.class);
                                    // An empty or null result returns before a new adapter is
                                    // bound, so the view keeps its current adapter. After
                                    // onRefresh that adapter's list was already cleared, so the
                                    // tab shows empty. After a plain tab switch it still shows
                                    // what it last had.
                                    if (memberlist1 == null || memberlist1.size() == 0) {
                                        return;
                                    }
                                    // A plain adapter, without the selection flag, is bound, so a
                                    // reload of tab 1 also leaves multi-select display mode.
                                    mAdapter1 = new ActivityMemberListAdapter(context, memberlist1);
                                    listView1.setAdapter(mAdapter1);
                                }
                                else if(tag == 2){
                                    memberlist2 = JSONBuilder.getBuilder().jsonToObjects(
                                                    body.toString(), ActivityMember.class);
                                    if (memberlist2 == null || memberlist2.size() == 0) {
                                        return;
                                    }
                                    mAdapter2 = new ActivityMemberListAdapter(context, memberlist2);
                                    listView2.setAdapter(mAdapter2);
                                }
                                else if(tag == 3){
                                    memberlist3 = JSONBuilder.getBuilder().jsonToObjects(
                                                    body.toString(), ActivityMember.class);
                                    if (memberlist3 == null || memberlist3.size() == 0) {
                                        return;
                                    }
                                    mAdapter3 = new ActivityMemberListAdapter(context, memberlist3);
                                    listView3.setAdapter(mAdapter3);
                                }
                                else if(tag == 4){
                                    memberlist4 = JSONBuilder.getBuilder().jsonToObjects(
                                                    body.toString(), ActivityMember.class);
                                    if (memberlist4 == null || memberlist4.size() == 0) {
                                        return;
                                    }
                                    mAdapter4 = new ActivityMemberListAdapter(context, memberlist4);
                                    listView4.setAdapter(mAdapter4);
                                }
                                
                            }
                            else {
                                // Non-200 replies hide the progress indicator and show the code
                                // and server message.
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " "
                                        + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the same all-views stop and flag reset as on success are
                        // done, so a failed refresh does not leave isRefresh stuck at true.
                        stopProcess();
                        if (isRefresh) {
                            listView1.stopRefresh();
                            listView2.stopRefresh();
                            listView3.stopRefresh();
                            listView4.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取数据失败");
                    }
                });
    
    }
    
   
    @Override
    public void back(View v) {
        // The back handler just closes the screen; no request in flight is cancelled.
        finish();
    }
    
    /**
     * Binds each header button to a TabHost index 0-3. The tab change listener then converts that
     * index to the 1-based tag and reloads.
     */
    public class MyOnClickListener implements OnClickListener{

        private int index = 0;
        public MyOnClickListener(int i){
            index = i;
        }
        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
        
    }
    
    /**
     * Loads the next page of the current tab and appends it to that tab's adapter. The request
     * uses the id of the last member already shown as its cursor.
     */
    private void getMore(){

        // Defaults to tab 1, so a tag outside 1-4 still has a list and adapter to use.
        List<ActivityMember> memberlist = memberlist1;
        ActivityMemberListAdapter mAdapter = mAdapter1;
        if(tag == 1){
            memberlist = memberlist1;
            mAdapter = mAdapter1;
        }
        else if(tag == 2){
            memberlist = memberlist2;
            mAdapter = mAdapter2;
        }
        else if(tag == 3){
            memberlist = memberlist3;
            mAdapter = mAdapter3;
        }
        else if(tag == 4){
            memberlist = memberlist4;
            mAdapter = mAdapter4;
        }
        // Captured as final so the reply is appended to the adapter that was current when the
        // request started, even if mAdapter1 is rebuilt meanwhile.
        final ActivityMemberListAdapter adapter = mAdapter;
        if (memberlist!=null && memberlist.size() > 0) {
            // For example, if 20 members are shown and the last one's getId returns "a1", the
            // request asks the server for entries after "a1". getId, not getUserId, is used as the
            // cursor.
            lastId = memberlist.get(memberlist.size() - 1).getId();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("postId", actId);
            params.addQueryStringParameter("lastId", lastId);
            // webApiUrl still holds the endpoint set by the last requestDatas call, which matches
            // the current tab after any tab switch.
            http.send(HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMoreactivitylist" + responseInfo.result);
                    // Load-more reuses isRefresh as its busy flag, so it is cleared here before
                    // parsing. A malformed reply therefore still leaves load-more usable.
                    if (isRefresh) {
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        listView3.stopLoadMore();
                        listView4.stopLoadMore();
                        isRefresh = false;
                    }
                    JSONObject obj;
                    try {
                        obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            JSONArray body = obj.getJSONArray("body");
                            List<ActivityMember> morelist = JSONBuilder.getBuilder().jsonToObjects(
                                    body.toString(), ActivityMember.class);
                            stopProcess();
                            // An empty page ends paging with a "no more data" toast. Nothing is
                            // appended, and lastId keeps its value.
                            if (morelist == null || morelist.size() == 0) {
                                showCustomToast("没有更多数据了");
                                return;
                            }
                            // Appending goes through the adapter; whether the tab's list field
                            // sees the new rows depends on the adapter's own storage.
                            adapter.addItemLast(morelist);
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " "
                                    + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    if (isRefresh) {
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        listView3.stopLoadMore();
                        listView4.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            if(isRefresh){
                listView1.stopLoadMore();
                listView2.stopLoadMore();
                listView3.stopLoadMore();
                listView4.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }
    /**
     * 审核通过
     */
    private void doPass(String memberIds){
        // Approves one or more members. memberIds is either a single userId from the swipe menu or
        // the string from getSelectedResult on the batch bar.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id are read from AppConstants.TOKENINFO without the checkUserState
        // test used by the load requests, so this call assumes a signed-in user.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actId);
        params.addQueryStringParameter("memberIds", memberIds);
        // The data goes as query parameters even though the method is PUT.
        http.send(HttpMethod.PUT, "http://social.example:8080/api/social/activity/member/approve",
                params, 
                new RequestCallBack<String>() {
            
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current,
                    boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is hidden first, so a JSON error below still leaves the
                // screen usable.
                stopProcess();
                Log.d("Info","act do approve***" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已审核为通过");
                        // Success reloads the counts and the current tab through onRefresh. If a
                        // refresh or load-more is already running, onRefresh does nothing and the
                        // list updates only on the next refresh.
                        onRefresh();
                    } else {    
                        showCustomToast(obj.optInt("code") + "  " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // Network failure only shows a retry message; nothing on screen changes.
                showCustomToast("操作失败，请稍后重试");
            }
        });


    }    
    /**
     * 审核不通过
     */
    private void doUnPass(String memberIds){
        // Rejects one or more members, with the same parameters, preconditions and result handling
        // as doPass. It uses a different endpoint and messages.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actId);
        params.addQueryStringParameter("memberIds", memberIds);
        http.send(HttpMethod.PUT, "http://social.example:8080/api/social/activity/member/disapprove",
                params, 
                new RequestCallBack<String>() {
            
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current,
                    boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info","act do disapprove***" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已审核为未通过");
                        // As with approval, the reload is skipped while isRefresh is true.
                        onRefresh();
                    } else {
                        showCustomToast(obj.optInt("code") + "  " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    
    } 
    @Override
    public void onRefresh() {
        // Without a network connection no request is made, and only the pull headers are stopped.
        if (NetworkState.hasInternet(this)) {
            if(!isRefresh){
                // The flag is set before any request, and requestDatas clears it in either
                // callback. getMemberCount runs alongside and does not touch the flag.
                isRefresh = true;
                getMemberCount();
                if(tag == 1){
                    // The current tab's list is cleared in place and the adapter notified, so the
                    // rows disappear at once while the first page loads.
                    memberlist1.clear();
                    mAdapter1.notifyDataSetChanged();
                    lastId = "";
                    // The header shows the refresh time as month-day hour:minute:second from the
                    // device clock.
                    listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    // Refreshing the pending tab also leaves multi-select, matching what happens
                    // when the tab is entered.
                    btn_multiple.setVisibility(View.VISIBLE);
                    btn_multiple.setText("批量");
                    cb.setChecked(false);
                    mutipleLayout.setVisibility(View.GONE);
                }
                else if(tag == 2){
                    memberlist2.clear();
                    mAdapter2.notifyDataSetChanged();
                    lastId = "";
                    listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                }
                else if(tag == 3){
                    memberlist3.clear();
                    mAdapter3.notifyDataSetChanged();
                    lastId = "";
                    listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                }
                else if(tag == 4){
                    memberlist4.clear();
                    mAdapter4.notifyDataSetChanged();
                    lastId = "";
                    listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                }
                // Fetches the first page for the current tab; lastId was reset above so paging
                // starts again from the top.
                requestDatas(tag);
            }
        } else {
            // isRefresh is left unchanged here. If it is stuck at true, this branch is not where
            // it gets cleared.
            showCustomToast("当前无可用网络");
            listView1.stopRefresh();
            listView2.stopRefresh();
            listView3.stopRefresh();
            listView4.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Starts a page request only if none is running. isRefresh stays true until getMore's
        // callback or its no-data branch resets it.
        if (NetworkState.hasInternet(this)) {
            if(!isRefresh){
                isRefresh = true;
                getMore();
            }
        } else {
            showCustomToast("当前无可用网络");
            }
        // The load-more footers are stopped right away on every call, whether or not a request was
        // sent, so the footer never waits for the reply.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The batch button toggles multi-select on the pending list. Entering it binds a
        // selection-mode adapter over memberlist1 and relabels the button "取消".
        if(v.getId() == R.id.act_member_top_multiple){
            if(mutipleLayout.getVisibility() == View.GONE){
                mutipleLayout.setVisibility(View.VISIBLE);
                btn_multiple.setText("取消");
                mAdapter1 = new ActivityMemberListAdapter(context, memberlist1,true);
                listView1.setAdapter(mAdapter1);
            }
            else{
                // Unchecking first may fire the select-all listener, which binds a selection-mode
                // adapter. The plain adapter bound two lines below replaces it, so that is the one
                // left showing.
                cb.setChecked(false);
                mutipleLayout.setVisibility(View.GONE);
                btn_multiple.setText("批量");
                mAdapter1 = new ActivityMemberListAdapter(context, memberlist1);
                listView1.setAdapter(mAdapter1);
            }
        }
        else if(v.getId() == R.id.act_member_multiple_approve){
            // Selections are read from whichever mAdapter1 is bound now. An empty string means
            // nothing was picked, and then no request is sent.
            String ids = mAdapter1.getSelectedResult();
            Log.i("info", "memberids="+ids);
            if(!ids.equals("")){
                doPass(ids);
            }
            else
            {
                showCustomToast("您还没有选择");
            }
        }
        else if(v.getId() == R.id.act_member_multiple_disapprove){
            // Same selection check as approval; a non-empty result goes to doUnPass as its
            // memberIds value.
            String ids = mAdapter1.getSelectedResult();
            Log.i("info", "memberids="+ids);
            if(!ids.equals("")){
                doUnPass(ids);
            }
            else
            {
                showCustomToast("您还没有选择");
            }
        }
    }
}

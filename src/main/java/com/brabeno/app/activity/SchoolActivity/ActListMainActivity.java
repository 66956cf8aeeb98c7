/*
 * Shows four tabbed, pull-to-refresh lists of activities fetched page by page from one HTTP
 * endpoint, with the selected tab's number sent as the status filter. The selected tab is held in
 * `tag`, and `requestDatas` and `getMore` use it in two ways: `tag - 1` indexes the per-tab page
 * counters, and `tag` itself picks which list and adapter the response fills. A full load replaces
 * that tab's list with page one. A load-more appends the next page. Title and type filters from
 * the search popup, plus the login token when present, go with every request. The static
 * `isRefresh` flag makes the screen reload after the user returns from an activity's detail
 * screen.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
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
 * Registers itself as the listener of all four list views, so `onRefresh` and `onLoadMore` can't
 * tell which list was pulled and act on whichever tab `tag` names.
 */
public class ActListMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * There is one list view per tab. Each one shows the matching `actslistN` through `mAdapterN`,
     * so index N always goes together across these three groups of fields.
     */
    private XSwipeMenuListView listView1;// 列表1
    private XSwipeMenuListView listView2;
    private XSwipeMenuListView listView3;
    private XSwipeMenuListView listView4;
    /**
     * These lists are handed to the adapters once and then changed in place with `clear` and
     * `addAll`, so an adapter sees new data after `notifyDataSetChanged` without being rebuilt.
     */
    private List<Activity> actslist1 = new ArrayList<Activity>();
    private List<Activity> actslist2 = new ArrayList<Activity>();
    private List<Activity> actslist3 = new ArrayList<Activity>();
    private List<Activity> actslist4 = new ArrayList<Activity>();
    private ActivityListAdapter mAdapter1 = null;
    private ActivityListAdapter mAdapter2 = null;
    private ActivityListAdapter mAdapter3 = null;
    private ActivityListAdapter mAdapter4 = null;
    private RelativeLayout btn_invite;
    private TabHost tabHost;
    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;
    private Button tv_tab_4;
    private TextView tv_title;
    private Button btn_searchMenu;
    private ImageButton btn_topMenu;
    private Button btn_publish;
    private TextView inviteBtnCount;
    private RelativeLayout btn_guessLike;
    private TextView guessBtnCount;
    private PopupWindow mPopupWindow;
    private PopupWindow searchPopupWindow;
    /**
     * `requestDatas` and `getMore` both send their GET requests to this address; only the query
     * parameters differ.
     */
    private String webApiUrl = "http://social.host.example:8080/api/social/activity/getPage";
    /**
     * Tab selected, from 1 to 4. It is set only in `onTabChanged`, is sent as the status filter,
     * and `tag - 1` is the index into `pageNum` and `totalPage`; a value outside 1 to 4 would make
     * those array accesses throw.
     */
    private int tag=1;
    /**
     * The search filters are shared by all tabs and sent on every request. An empty string is sent
     * as an empty parameter rather than left out.
     */
    private String titleSearch="";
    private String typeSearch="";
    /**
     * These counts come from each full-load response and decide whether the invite and guess-like
     * buttons are shown.
     */
    private int inviteCount=0;
    private int guessCount=0;
    /**
     * Read from the launching intent; `requestDatas` and `getMore` send "" in its place when it is
     * null or empty.
     */
    private String collegeId;
    /**
     * Per-tab page counters indexed by `tag - 1`. Java starts them at 0, and `initViews` sets both
     * to 1 before any request so that paging starts on page one.
     */
    private int[] pageNum = new int[4];
    private int[] totalPage = new int[4];
    /**
     * Static, so the flag outlives this instance and is shared with any other instance. It is set
     * when a list item is opened and consumed in `onResume`.
     */
    public static boolean isRefresh=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_list_main);
        // Clears any value left by an earlier instance, so a fresh screen doesn't reload a second
        // time on its first `onResume`.
        isRefresh=false;
        collegeId=getIntent().getStringExtra("collegeId");
        initViews();
        // Loads page one of the first tab, since `tag` starts at 1.
        requestDatas(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after an item was opened; the flag is cleared first and then the tab that is
        // still selected is reloaded from page one.
        if(isRefresh){
            isRefresh=false;
            requestDatas(tag);
        }
    }

    private void initViews() {
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_tab_1 = (Button) this.findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) this.findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) this.findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) this.findViewById(R.id.tv_tab_4);
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));

        // One drawable is shared by the four tab buttons as the underline of the selected one.
        // `setCompoundDrawables` draws a drawable only within bounds that are already set, which
        // is why the next line sets them to its minimum size.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);// 获取图片
        // 设置边界
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tabHost = (TabHost) this.findViewById(R.id.tabhost);
        // 必须在新建选项卡之前setup()
        tabHost.setup();
        // 新建tab，并通过setContent设置其内容为该tabhost中的某个视图
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.act_listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.act_listView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.act_listView3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.act_listView4));
        // Each change highlights the chosen button, moves the underline to it, stores its number
        // in `tag` and reloads that tab from page one. Any extra pages loaded before on that tab
        // are thrown away.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    // 改变字体颜色
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    // 设置图片位置
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag=1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag=2;
                }else if (tabId.equals("tab3")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag=3;
                }else if (tabId.equals("tab4")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, drawable);
                    tag=4;
                }
                // Runs after every branch. For an id that matches none of them, `tag` is unchanged
                // and the tab selected before is reloaded.
                requestDatas(tag);
            }
        });

        // With both values at 1, a load-more before the first response is refused: the check 1 < 1
        // in `onLoadMore` is false, so the user gets the no-more-data toast.
        for(int i=0; i< pageNum.length; i++){
            pageNum[i]=1;
            totalPage[i]=1;
        }

        // All four lists are set up in the same way: pull-down and pull-up both call back into
        // this activity, each list uses its own adapter and list, and all of them share
        // `itemClickListener`.
        listView1 = (XSwipeMenuListView) this.findViewById(R.id.act_listView1);
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // The adapter is given the `actslist1` instance itself, which is what lets the later
        // in-place updates reach the screen.
        mAdapter1=new ActivityListAdapter(context, actslist1, this, null);
        listView1.setAdapter(mAdapter1);
        listView1.setOnItemClickListener(itemClickListener);

        listView2 = (XSwipeMenuListView) this.findViewById(R.id.act_listView2);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2=new ActivityListAdapter(context, actslist2, this, null);
        listView2.setAdapter(mAdapter2);
        listView2.setOnItemClickListener(itemClickListener);

        listView3 = (XSwipeMenuListView) this.findViewById(R.id.act_listView3);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3=new ActivityListAdapter(context, actslist3, this, null);
        listView3.setAdapter(mAdapter3);
        listView3.setOnItemClickListener(itemClickListener);

        listView4 = (XSwipeMenuListView) this.findViewById(R.id.act_listView4);
        listView4.setPullRefreshEnable(true);
        listView4.setPullLoadEnable(true);
        listView4.setXListViewListener(this);
        mAdapter4=new ActivityListAdapter(context, actslist4, this, null);
        listView4.setAdapter(mAdapter4);
        listView4.setOnItemClickListener(itemClickListener);

        //设置topmenu
        btn_topMenu = (ImageButton) findViewById(R.id.act_list_top_menu);
        // These buttons route to the activity's own `onClick` below, where a switch on the view id
        // picks the action.
        btn_topMenu.setOnClickListener(this);
        //设置searchmenu
        btn_searchMenu = (Button) findViewById(R.id.searchmenu_btn);
        btn_searchMenu.setOnClickListener(this);
        //设置publish
        btn_publish = (Button) findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(this);
        //设置邀请
        btn_invite = (RelativeLayout) findViewById(R.id.invite_btn);
        btn_invite.setOnClickListener(this);
        // The badge text views are filled from `inviteCount` and `guessCount` after each full
        // load.
        inviteBtnCount=(TextView)findViewById(R.id.invite_btn_count);
        //设置可能感兴趣
        btn_guessLike = (RelativeLayout) findViewById(R.id.guess_btn);
        btn_guessLike.setOnClickListener(this);
        guessBtnCount=(TextView)findViewById(R.id.guess_btn_count);
    }

   @Override
    public void onRefresh() {
        // Without a network connection, nothing is requested and the page counter is left as it
        // was; only a toast is shown.
        if(NetworkState.hasInternet(ActListMainActivity.this)){
            pageNum[tag-1]=1;
            if(tag==1){
                // Records the refresh time on the pulled tab's list, formatted as month-day
                // hour:minute:second.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag==2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag==3){
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag==4){
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        }else{
            showCustomToast("当前无可用网络");
        }
        // Stops the pull indicator on all four lists right away, since only `tag` is known here
        // and the request runs asynchronously. The list updates later, when the response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(ActListMainActivity.this)){
            if(pageNum[tag-1]<totalPage[tag-1]){
                // The counter is advanced before the request so that `getMore` sends the new page
                // number.
                pageNum[tag-1] = pageNum[tag-1]+1;
                getMore(tag);
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // As in `onRefresh`, the load indicators on all lists are stopped without waiting for the
        // response.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }

    /**
     * Maps a tab button to its 0-based tab index. Switching through the `TabHost` triggers
     * `onTabChanged`, which does the highlighting and loading.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.searchmenu_btn:
                showSearchMenu();
                break;
            case R.id.act_list_top_menu:
                showTitleMenu();
                break;
            case R.id.send_btn:
                if (!checkUserState()) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else{
                    intent=new Intent(context, CreateActActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.invite_btn:
                if (!checkUserState()) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else{
                    intent=new Intent(context, ActInvitedListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.guess_btn:
                if (!checkUserState()) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else{
                    intent=new Intent(context, ActGuessLikeListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.news_my_btn:
                if (!checkUserState()) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else{
                    intent=new Intent(context, ActMyListActivity.class);
                    startActivity(intent);
                }
                // The title popup is dismissed after either branch. This case and the next can
                // only be reached through the buttons that `showTitleMenu` wires up, so the popup
                // exists here.
                mPopupWindow.dismiss();
                break;
            case R.id.news_add_btn:
                if (!checkUserState()) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else{
                    intent=new Intent(context, CreateActActivity.class);
                    startActivity(intent);
                }
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup from its layout on each call, replacing `mPopupWindow`, and shows it
     * below the screen's main layout. Its two buttons are wired to the activity's `onClick`.
     */
    private void showTitleMenu(){
        LayoutInflater mInflater = LayoutInflater.from(this);
        RelativeLayout titleView = (RelativeLayout) this.findViewById(R.id.act_list_main_layout);
        View titlePopupView = mInflater.inflate(R.layout.school_news_title_popwindow, null);
        TextView myButton = (TextView) titlePopupView.findViewById(R.id.news_my_btn);
        // The popup layout is shared with another screen, so its first button is relabelled here
        // for activities.
        myButton.setText("我的活动");
        TextView  publishButton= (TextView)titlePopupView.findViewById(R.id.news_add_btn);
        mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 这个很重要  
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }
        myButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * Opens the search popup filled with the current filters. Confirming it checks the input,
     * stores the new filters in the fields and reloads the selected tab from page one.
     */
    private void showSearchMenu() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        RelativeLayout titleView = (RelativeLayout) this.findViewById(R.id.act_list_main_layout);
        View titlePopupView = mInflater.inflate(R.layout.popwindow_search_menu_layout, null);
        final EditText et_name=(EditText) titlePopupView.findViewById(R.id.item_name);
        LinearLayout ll_type=(LinearLayout) titlePopupView.findViewById(R.id.ll_type);
        final TextView tv_type=(TextView) titlePopupView.findViewById(R.id.item_type);
        TextView searchButton= (TextView)titlePopupView.findViewById(R.id.ok_button);

        // Refills the inputs from the stored filters so that reopening the popup shows what is in
        // force.
        if(!TextUtils.isEmpty(titleSearch)){
            et_name.setText(titleSearch);
        }
        if(!TextUtils.isEmpty(typeSearch)){
            // Only the stored `typeSearch` value is kept, so the type shown in the popup is
            // rebuilt from it through `transValue`.
            transValue(27, tv_type, typeSearch);
        }

        searchPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchPopupWindow.setTouchable(true);
        searchPopupWindow.setOutsideTouchable(true);
        // 这个很重要  
        searchPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (searchPopupWindow.isShowing()) {
            searchPopupWindow.dismiss();
        } else {
            searchPopupWindow.showAsDropDown(titleView);
        }

        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(27,tv_type);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is trimmed before it is checked. A trimmed title longer than 60
                // characters, such as one of 61, stops here with a toast, leaves the popup open
                // and keeps both filters unchanged.
                if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    if (et_name.getText().toString().trim().length() > 60) {
                        showCustomToast("输入不能超过60字");
                        return;
                    }
                    titleSearch = et_name.getText().toString().trim();
                }else{
                    titleSearch="";
                }
                // The type filter is read from the view's tag, not its text; an empty label clears
                // the filter.
                if (!TextUtils.isEmpty(tv_type.getText().toString())) {
                    typeSearch = tv_type.getTag().toString();
                }else{
                    typeSearch="";
                }
                // The new filters reload only the selected tab now. The other tabs get them when
                // they are next selected, because every tab change reloads.
                requestDatas(tag);
                searchPopupWindow.dismiss();
            }
        });
    }

    /**
     * Loads page one of the given tab and replaces that list's contents. `tag` here shadows the
     * field and is captured as final, so the response fills the tab that was selected when the
     * request was sent, even if the user switches tabs before it arrives.
     */
    private void requestDatas(final int tag){
        showProcess();
        pageNum[tag - 1] = 1;
        HttpUtils http= HttpTools.getHttpUtils();
        // Sets the cache expiry to 0 so that repeated GETs with the same query fetch new data.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id are sent only when `checkUserState` returns true; otherwise the
        // request goes without them.
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId) ? "" : collegeId);
        params.addQueryStringParameter("title", titleSearch);
        params.addQueryStringParameter("type", typeSearch);
        // The status parameter is the tab number itself, from 1 to 4.
        if(tag==1){
            params.addQueryStringParameter("status", "1");
        }else if(tag==2){
            params.addQueryStringParameter("status", "2");
        }else if(tag==3){
            params.addQueryStringParameter("status", "3");
        }else if(tag==4){
            params.addQueryStringParameter("status", "4");
        }
        params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
        http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get act member list:"+tag+" "+responseInfo.result);
                try{
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200){
                        JSONObject body=obj.getJSONObject("body");
                        // `optInt` gives 0 when the key is missing, which hides the invite button
                        // and resets its badge to 0.
                        inviteCount=body.optInt("inviteCount");
                        if(inviteCount>0){
                            btn_invite.setVisibility(View.VISIBLE);
                            inviteBtnCount.setText(""+inviteCount);
                            // The shake animation restarts itself in `onAnimationEnd`, so it keeps
                            // repeating after each full load that reports pending invites.
                            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.icon_shake);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    btn_invite.startAnimation(animation);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            btn_invite.startAnimation(animation);
                        }else{
                            btn_invite.setVisibility(View.GONE);
                            inviteBtnCount.setText("0");
                        }

                        guessCount=body.optInt("guessLikeCount");
                        if(guessCount>0){
                            btn_guessLike.setVisibility(View.VISIBLE);
                            guessBtnCount.setText(""+guessCount);
                        }else{
                            btn_guessLike.setVisibility(View.GONE);
                            guessBtnCount.setText("0");
                        }
                        JSONObject actpage=body.getJSONObject("activityPage");
                        // A missing `totalPage` turns into 0, and then no later `onLoadMore` on
                        // this tab passes its check, since `pageNum` is at least 1.
                        totalPage[tag-1]=actpage.optInt("totalPage");
                        JSONArray jsonlist=actpage.getJSONArray("list");
                        List<Activity> list= JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Activity.class);
                        stopProcess();
                        // The list is cleared even when the new page is null or empty, so a search
                        // with no matches leaves the tab empty.
                        if(tag==1){
                            actslist1.clear();
                            if(list!=null&&list.size()!=0){
                                actslist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();
                        }else if(tag==2){
                            actslist2.clear();
                            if(list!=null&&list.size()!=0){
                                actslist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                        }else if(tag==3){
                            actslist3.clear();
                            if(list!=null&&list.size()!=0){
                                actslist3.addAll(list);
                            }
                            mAdapter3.notifyDataSetChanged();
                        }else if(tag==4){
                            actslist4.clear();
                            if(list!=null&&list.size()!=0){
                                actslist4.addAll(list);
                            }
                            mAdapter4.notifyDataSetChanged();
                        }
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                }catch(JSONException e){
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

    /**
     * Opens the detail screen for the tapped activity, passing its id and "list" as the source. It
     * also sets `isRefresh`, so `onResume` reloads the tab when the user comes back.
     */
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Activity act=(Activity)parent.getItemAtPosition(position);
            Intent intent=new Intent(ActListMainActivity.this.context,ActDetailActivity.class);
            intent.putExtra("actId", act.getId());
            intent.putExtra("from","list");
            startActivity(intent);
            isRefresh=true;
        }
    };

    /**
     * Fetches the page `onLoadMore` has already moved `pageNum` to and passes it to that tab's
     * adapter. List and adapter start as tab one's pair and are replaced by the pair for 2 to 4.
     */
    private void getMore(final int tag) {
        List<Activity> alist=actslist1;
        ActivityListAdapter mAdapter=mAdapter1;
        if(tag==1){
            alist =actslist1;
            mAdapter=mAdapter1;
        }else if(tag==2){
            alist =actslist2;
            mAdapter=mAdapter2;
        }else if(tag==3){
            alist =actslist3;
            mAdapter=mAdapter3;
        }else if(tag==4){
            alist =actslist4;
            mAdapter=mAdapter4;
        }

        // This final copy lets the response callback reach the adapter picked for the tab that
        // sent the request.
        final ActivityListAdapter adapter = mAdapter;

        // An empty list means no first page is loaded for this tab, so no next page is requested.
        if(alist==null||alist.size()<=0){
            showCustomToast("没有更多数据了");
            return;
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // Same query as `requestDatas`, apart from the page number, so the appended page matches
        // the filters of the page already shown.
        params.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId)?"":collegeId);
        params.addQueryStringParameter("title", titleSearch);
        params.addQueryStringParameter("type", typeSearch);
        if(tag==1){
            params.addQueryStringParameter("status","1");
        }else if(tag==2){
            params.addQueryStringParameter("status","2");
        }else if(tag==3){
            params.addQueryStringParameter("status","3");
        }else if(tag==4){
            params.addQueryStringParameter("status","4");
        }
        // This is the page number `onLoadMore` has just moved forward.
        params.addQueryStringParameter("pageNum",""+pageNum[tag-1]);
        http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {}
            @Override
            public void onLoading(long total, long current, boolean isUploading) {}
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","getMoreactivitylist"+responseInfo.result);
                try{
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200){
                        JSONObject body=obj.getJSONObject("body");
                        JSONObject actpage=body.getJSONObject("activityPage");
                        // `totalPage` is stored again from each page, so a changed total from the
                        // server applies to the next `onLoadMore` check.
                        totalPage[tag-1]=actpage.optInt("totalPage");
                        JSONArray jsonlist=actpage.getJSONArray("list");
                        List<Activity> morelist= JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Activity.class);
                        stopProcess();
                        // A non-empty page is passed to `addItemLast` and the list is redrawn. An
                        // empty or null page shows the no-more-data toast and leaves the list as
                        // it is.
                        if(morelist!=null&&morelist.size()!=0){
                            adapter.addItemLast(morelist);
                            adapter.notifyDataSetChanged();
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                }catch(JSONException e){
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
}

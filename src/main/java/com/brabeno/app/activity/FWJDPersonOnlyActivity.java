/*
 * Shows one user's feedback posts as pages fetched from a server query. The query is narrowed by
 * four integer filters and an optional search text. Every load goes through getData: onCreate, the
 * search key, the EventBus refresh event, pull-to-refresh (onRefresh) and load-more (onLoadMore)
 * all call it. The fields isRefresh and isLoadMore tell its success callback whether to replace
 * mList or append to it. The filter popups are rebuilt each time they open, and picking a filter
 * entry sets one filter, resets the others to -1 and calls onRefresh. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FWJDMainAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FWJDPersonOnlyActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Tag for the log line written when a response cannot be parsed.
     */
    private String TAG = FWJDPersonOnlyActivity.class.getSimpleName();
    private TextView mTvTitle;
    private ImageView mIvMenu;
    private LinearLayout mLlServiceType;
    private TextView mTvServiceType;
    private ImageView mIvServiceType;
    private LinearLayout mLlServiceProject;
    private TextView mTvServiceProject;
    private ImageView mIvServiceProject;
    private LinearLayout mLlDefaultOrder;
    private TextView mTvDefaultOrder;
    private ImageView mIvDefaultOrder;
    private XSwipeMenuListView mListView;
    private FWJDMainAdapter mAdapter;
    private LinearLayout mLlSearch;
    private EditText mEtSearch;
    private ImageView mIvRelease;
    /**
     * Rows shown by mAdapter. A successful first load or refresh replaces this reference with the
     * parsed page, and a load-more appends to it, so after any change the current list is handed
     * to the adapter through setmList.
     */
    private List<FeedbackBean> mList = new ArrayList<>();
    /**
     * Popup views and windows for the main menu (no suffix), feedback type (1), feedback object
     * (2) and order (3); each pair is inflated and created anew every time its popup opens.
     */
    private View layout,layout1,layout2,layout3;
    private PopupWindow pop,pop1,pop2,pop3;
    private ListView menulist,menulist1,menulist2,menulist3;
    private int state=0;
    /**
     * Set to 1 when the matching popup opens and back to 0 only when a second header click closes
     * it; the toggle test also needs isShowing, because item clicks and outside touches dismiss
     * without resetting the flag.
     */
    private int state1=0;
    private int state2=0;
    private int state3=0;
    /**
     * Query filters, where -1 means the parameter is left out of the request; getData only sends
     * hasOfficialComment 0 or 1, feedbackType 0 to 3, feedbackObject 0 or 1 and orderType 0 to 3,
     * and drops any other value the same way as -1.
     */
    private int hasOfficialComment = -1;
    private int feedbackType = -1;
    private int feedbackObject = -1;
    private int orderType = -1;
    /**
     * currentPage is overwritten with the curPage returned by each successful response, and
     * onLoadMore compares it with totalPage; totalPage stays 0 until the first success.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Tell the success callback how to merge a page: neither set replaces the list, isRefresh
     * replaces it and stops the refresh header, isLoadMore appends and stops the footer. The
     * refresh and load-more branches clear both.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Sent as the userId query parameter when not empty; userName is only used in the title.
     */
    private String userId;
    private String userName;
    /**
     * Backing data for the popup SimpleAdapters, each row a map with a single "menuItemName" key;
     * the row order is what the item-click switches rely on.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views.
        setContentView(R.layout.activity_fwjd_person_only);
        EventBus.getDefault().register(this);
        initView();
        // An intent feedbackType starts the screen already filtered; the default -1 leaves the
        // parameter out of the first request.
        feedbackType = getIntent().getIntExtra("feedbackType",-1);
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        mTvTitle.setText("【"+userName+"】参与的帖子");

        // Both flags are still false here, so the success callback takes the replace branch and
        // shows "暂无数据" when the page is empty.
        getData(hasOfficialComment,feedbackType,feedbackObject,orderType,currentPage,"");
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops onEventMainThread from being called on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // findView has to run first because addListener and initData use the fields it fills.
        findView();
        addListener();
        initData();
    }

    /**
     * Other screens post "ResultOKAndNeedRefresh" after a change. This reloads page 1 with the
     * current filters and search text. Both flags are left as they are, so when neither is set the
     * result replaces the list.
     */
    public void onEventMainThread(String str) {
        if(str.equals("ResultOKAndNeedRefresh")){
            String search = mEtSearch.getText().toString();
            currentPage = 1;
            getData(hasOfficialComment,feedbackType,feedbackObject,orderType,currentPage,search);
        }
    }

    /**
     * 查找view
     */
    private void findView() {
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mIvMenu = (ImageView) findViewById(R.id.iv_menu);
        mLlServiceType = (LinearLayout) findViewById(R.id.ll_select_country);//服务类型
        mTvServiceType = (TextView) findViewById(R.id.tv_select_country);
        mIvServiceType = (ImageView) findViewById(R.id.iv_select_country);
        mLlServiceProject = (LinearLayout) findViewById(R.id.ll_select_province);//服务项目
        mTvServiceProject = (TextView) findViewById(R.id.tv_select_province);
        mIvServiceProject = (ImageView) findViewById(R.id.iv_select_province);
        mLlDefaultOrder = (LinearLayout) findViewById(R.id.ll_select_college);//默认排序
        mTvDefaultOrder = (TextView) findViewById(R.id.tv_select_college);
        mIvDefaultOrder = (ImageView) findViewById(R.id.iv_select_college);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);//搜索部分
        mEtSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
        mListView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        mIvRelease = (ImageView) findViewById(R.id.iv_release);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // Clicks on these views go to onClick below, which dispatches by view id; mLlSearch has no
        // case there and reaches the default branch.
        mIvMenu.setOnClickListener(this);
        mLlServiceType.setOnClickListener(this);
        mLlServiceProject.setOnClickListener(this);
        mLlDefaultOrder.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mIvRelease.setOnClickListener(this);
        // Both gestures are enabled and routed to onRefresh and onLoadMore of this activity.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position is reduced by one, so position 1 opens mList.get(0); the
                // bean travels as a Serializable extra under the key FeedbackBean.
                startActivity(new Intent(FWJDPersonOnlyActivity.this, FWJDPersonOnlyDetailActivity.class).putExtra("FeedbackBean", (Serializable) mList.get(position-1)));
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /**隐藏软键盘**/
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Marking a refresh makes the response replace the list and stop the refresh
                    // header. Unlike onRefresh, mList is not cleared first and the load-more
                    // footer is not re-enabled.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mEtSearch.getText().toString();
                    getData(hasOfficialComment,feedbackType,feedbackObject,orderType,currentPage,search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAdapter = new FWJDMainAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * The parameters shadow the filter fields of the same names, so the request uses the
     * arguments, while the callback reads the isRefresh and isLoadMore fields as they are when the
     * response arrives.
     */
    private void getData(int hasOfficialComment,int feedbackType,int feedbackObject,int orderType,int page,String search) {
        RequestParams params = HttpTools.getRequestParams();
        // The college id is sent on every request, whatever the filters.
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId()); //学校ID
        // Each filter is added only for its listed values. For example feedbackType 2 with
        // orderType -1 sends feedbackType=2 and no orderType at all.
        if (hasOfficialComment == 0){
            params.addQueryStringParameter("hasOfficialComment","0"); //0：未评论 1：已评论
        }else if (1 == hasOfficialComment){
            params.addQueryStringParameter("hasOfficialComment","1"); //0：未评论 1：已评论
        }
        if (feedbackType == 0){
            params.addQueryStringParameter("feedbackType","0"); //反馈类型
        }else if (1 == feedbackType){
            params.addQueryStringParameter("feedbackType","1"); //反馈类型
        }else if (2 == feedbackType){
            params.addQueryStringParameter("feedbackType","2"); //反馈类型
        }else if (3 == feedbackType){
            params.addQueryStringParameter("feedbackType","3"); //反馈类型
        }
        if (feedbackObject == 0){
            params.addQueryStringParameter("feedbackObject","0"); //反馈对象 0：服务项目 1：服务单位
        }else if (1 == feedbackObject){
            params.addQueryStringParameter("feedbackObject","1"); //反馈对象 0：服务项目 1：服务单位
        }
        if (orderType == 0){
            params.addQueryStringParameter("orderType","0"); //排序方式
        }else if (1== orderType){
            params.addQueryStringParameter("orderType","1"); //排序方式
        }else if (2== orderType){
            params.addQueryStringParameter("orderType","2"); //排序方式
        }else if (3== orderType){
            params.addQueryStringParameter("orderType","3"); //排序方式
        }
        if (!TextUtils.isEmpty(userId)){
            params.addQueryStringParameter("userId",userId);//用户Id
        }
        // The page number is always sent, as a decimal string.
        params.addQueryStringParameter("curPage", ""+page); //页数
        // A null or empty search text leaves the parameter out, so no search is applied.
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search); //搜索
        }

        // Paired with stopProcess in the finally block and in onFailure, so the progress indicator
        // is stopped on every outcome.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/feedback/userFeedback/getPageByCondition", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A response without "code", or a code of 200 without "body", changes nothing;
                    // only the finally block runs.
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.has("code")) {
                        if (200 == object.getInt("code")) {
                            if (object.has("body")) {
                                JSONObject jsonObject = object.getJSONObject("body");
                                // getInt throws JSONException when a key is missing, which ends up
                                // in the catch block with the "数据异常" toast.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // After loading page 2 through onLoadMore, currentPage becomes 2
                                // here, which is how the next load-more asks for page 3.
                                currentPage = jsonObject.getInt("curPage");
                                List<FeedbackBean> feedbackBeen = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), FeedbackBean.class);
                                // The empty branch sends refresh and load-more responses on to the
                                // two blocks below; only loads with neither flag set take the else
                                // branch.
                                if (isRefresh || isLoadMore) {
                                }else {//没有刷新或加载更多 初始
                                    mList = feedbackBeen;
                                    mAdapter.setmList(mList);
                                    if (null == feedbackBeen || feedbackBeen.size()<1){
                                        showCustomToast("暂无数据");
                                    }
                                    // Returning from inside try still runs the finally block, so
                                    // stopProcess is called on this path too.
                                    return;
                                }
                                if (isRefresh){//刷新
                                    // Both flags are cleared before returning, so the finally
                                    // block does not call stopRefresh a second time.
                                    isRefresh = false;
                                    isLoadMore = false;
                                    mListView.stopRefresh();
                                    if (feedbackBeen != null) {
                                        mList = feedbackBeen;
                                    }
                                    // An empty page shows the "暂无数据" toast and leaves the list
                                    // empty, because onRefresh already cleared mList.
                                    mAdapter.setmList(feedbackBeen);
                                    if (null == feedbackBeen || feedbackBeen.size()<1){
                                        showCustomToast("暂无数据");
                                    }
                                    return;
                                }
                                if (isLoadMore){//加载更多
                                    isRefresh = false;
                                    // Clearing the flags here lets the next response be judged
                                    // afresh and keeps the finally block from stopping the footer
                                    // again.
                                    isLoadMore = false;
                                    /** * 通知ListView加载更多结束 */
                                    mListView.stopLoadMore();
                                    if (mList !=null){
                                        // New rows go after the existing ones, keeping the pages
                                        // in request order.
                                        mList.addAll(feedbackBeen);
                                    }else {
                                        mList = feedbackBeen;
                                    }
                                    mAdapter.setmList(mList);
                                    // An empty page is taken as the end of the data: the footer is
                                    // disabled until onRefresh enables it again.
                                    if (null == feedbackBeen || feedbackBeen.size()<1){
                                        showCustomToast("数据已加载完毕");
                                        mListView.setPullLoadEnable(false);
                                    }
                                    return;
                                }
                            }
                        } else {
                            // For any code other than 200 the active indicator is stopped and the
                            // server's code and message are shown, for example "500 : message
                            // text". The flags are left set, so the finally block stops the same
                            // indicator again.
                            if (isRefresh){
                                mListView.stopRefresh();
                            }
                            if (isLoadMore){
                                mListView.stopLoadMore();
                            }
                            // A missing "message" key throws JSONException and is reported by the
                            // catch block instead.
                            showCustomToast(object.getInt("code") + " : " + object.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // Covers malformed JSON and missing keys alike; the list keeps whatever it
                    // showed before.
                    e.printStackTrace();
                    LogForYJP.i(TAG,e.toString());
                    showCustomToast("数据异常");
                } finally {
                    // These checks only take effect on paths that left a flag set: a non-200 code,
                    // a missing body or a parse error.
                    if (isRefresh){
                        mListView.stopRefresh();
                    }
                    if (isLoadMore){
                        mListView.stopLoadMore();
                    }
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure stops whichever indicator is active and shows the library's
                // message; the flags and the list are left unchanged.
                if (isRefresh){
                    mListView.stopRefresh();
                }
                if (isLoadMore){
                    mListView.stopLoadMore();
                }
                stopProcess();
                showCustomToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch only adds handling for this screen's
        // ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_menu:
                showPopWindow();
                break;
            case R.id.ll_select_country://服务类型
                showSelectTypePopWindow();
                break;
            case R.id.ll_select_province://服务项目
                showSelectProjectPopWindow();
                break;
            case R.id.ll_select_college://默认排序
                showSelectOrderPopWindow();
                break;
            // Opens the same release screen as item 0 of the main menu.
            case R.id.iv_release://我要发布
                startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDReleaseActivity.class));
                break;
            default:
                break;
        }
    }

    private void showPopWindow() {
        if (state == 3 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            // Clearing first keeps the entries from piling up when the menu is opened again.
            list.clear();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "我要发布");
            list.add(map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "看全部");
            list.add(map2);
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("menuItemName", "只看已反馈");
            list.add(map3);
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "只看未反馈");
            list.add(map4);
            Map<String, String> map5 = new HashMap<String, String>();
            map5.put("menuItemName", "统计数据");
            list.add(map5);
            Map<String, String> map6 = new HashMap<String, String>();
            map6.put("menuItemName", "服务受理");
            list.add(map6);
            Map<String, String> map7 = new HashMap<String, String>();
            map7.put("menuItemName", "帖子管理");
            list.add(map7);
            Map<String, String> map8 = new HashMap<String, String>();
            map8.put("menuItemName", "我的发布");
            list.add(map8);
            // A fresh layout and PopupWindow are built on every opening, so the listeners below
            // always refer to the window that is showing.
            layout = LayoutInflater.from(this).inflate(R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter listAdapter = new SimpleAdapter(this, list,
                    R.layout.work_popwindow_list_item, new String[]{"menuItemName"},
                    new int[]{R.id.menuitem});
            menulist.setAdapter(listAdapter);

            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable for outside touches and the back key to
            // dismiss it.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(mIvMenu);
            state = 1;
            // A touch outside the window dismisses it and is consumed; other touches pass through
            // to the menu.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Positions match the order the eight entries were added to list: 0 opens the
                    // release screen, 1 clears all filters, 2 and 3 filter by hasOfficialComment 1
                    // and 0, and 4 to 7 open other screens.
                    switch (arg2) {
                        case 0:
                            pop.dismiss();
                            startActivity(new Intent(FWJDPersonOnlyActivity.this, FWJDReleaseActivity.class));
                            break;
                        case 1:
                            pop.dismiss();
                            // "看全部" also resets feedbackType, including a value that came in with
                            // the intent.
                            hasOfficialComment = -1;
                            feedbackType = -1;
                            feedbackObject = -1;
                            orderType = -1;
                            // onRefresh checks the network, clears the list and reloads page 1
                            // with the new filters and the current search text.
                            onRefresh();
                            break;
                        case 2:
                            pop.dismiss();
                            hasOfficialComment = 1;
                            feedbackType = -1;
                            feedbackObject = -1;
                            orderType = -1;
                            onRefresh();
                            break;
                        case 3:
                            pop.dismiss();
                            hasOfficialComment = 0;
                            feedbackType = -1;
                            feedbackObject = -1;
                            orderType = -1;
                            onRefresh();
                            break;
                        case 4:
                            pop.dismiss();
                            startActivity(new Intent(FWJDPersonOnlyActivity.this, FWJDRankTypeActivity.class));
                            break;
                        case 5:
                            pop.dismiss();
                            startActivity(new Intent(FWJDPersonOnlyActivity.this, FWJDMyReceiveActivity.class));
                            break;
                        case 6:
                            pop.dismiss();
                            startActivity(new Intent(FWJDPersonOnlyActivity.this, FWJDNotesManageActivity.class));
                            break;
                        case 7:
                            pop.dismiss();
                            startActivity(new Intent(FWJDPersonOnlyActivity.this, FWJDMyNotesActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    //服务类型
    private void showSelectTypePopWindow() {
        // The popup is toggled only when it is both marked open and still showing; otherwise it is
        // rebuilt and shown.
        if (state1 == 1 && pop1.isShowing()) {
            state1 = 0;
            pop1.dismiss();
        } else {
            list1.clear();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "咨询");
            list1.add(map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "建议");
            list1.add(map2);
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("menuItemName", "表扬");
            list1.add(map3);
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "投诉");
            list1.add(map4);
            layout1 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
            menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);
            SimpleAdapter listAdapter1 = new SimpleAdapter(this, list1,
                    R.layout.work_popwindow_list_item_for_fwjd_main_select3, new String[]{"menuItemName"},
                    new int[]{R.id.menuitem});
            menulist1.setAdapter(listAdapter1);

            // The constructor already sets the content, size and focus; the setters below set the
            // same values again.
            pop1 = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop1.setContentView(layout1);
            pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop1.setBackgroundDrawable(new BitmapDrawable());
            pop1.update();
            pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop1.setTouchable(true);
            pop1.setOutsideTouchable(true);
            pop1.setFocusable(true);
            pop1.showAsDropDown(mLlServiceType);
            state1 = 1;
            pop1.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop1.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            menulist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Positions follow the order of list1, so the third entry, "表扬", sets
                    // feedbackType to 2.
                    switch (arg2) {
                        case 0:
                            pop1.dismiss();
                            feedbackType = 0;
                            break;
                        case 1:
                            pop1.dismiss();
                            feedbackType = 1;
                            break;
                        case 2:
                            pop1.dismiss();
                            feedbackType = 2;
                            break;
                        case 3:
                            pop1.dismiss();
                            feedbackType = 3;
                            break;
                        default:
                            break;
                    }
                    // The other three filters are reset, so only one filter is active at a time.
                    // This also runs for a position outside the switch, which then just reloads
                    // with feedbackType unchanged.
                    hasOfficialComment = -1;
                    feedbackObject = -1;
                    orderType = -1;
                    onRefresh();
                }
            });
        }
    }

    /**
     * 排序方式： 0：发帖时间  1：阅读次数 2：评论数 3：点赞数
     */
    //默认排序
    private void showSelectOrderPopWindow() {
        // Toggles the order popup the same way as the feedback-type popup, using state3 and pop3.
        if (state3 == 1 && pop3.isShowing()) {
            state3 = 0;
            pop3.dismiss();
        } else {
            list3.clear();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "发帖时间");
            list3.add(map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "阅读次数");
            list3.add(map2);
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("menuItemName", "评论数");
            list3.add(map3);
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "点赞数");
            list3.add(map4);
            layout3 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
            menulist3 = (ListView) layout3.findViewById(R.id.lv_popup_list);
            SimpleAdapter listAdapter3 = new SimpleAdapter(this, list3,
                    R.layout.work_popwindow_list_item_for_fwjd_main_select3, new String[]{"menuItemName"},
                    new int[]{R.id.menuitem});
            menulist3.setAdapter(listAdapter3);

            pop3 = new PopupWindow(layout3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop3.setContentView(layout3);
            pop3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop3.setBackgroundDrawable(new BitmapDrawable());
            pop3.update();
            pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop3.setTouchable(true);
            pop3.setOutsideTouchable(true);
            pop3.setFocusable(true);
            pop3.showAsDropDown(mLlServiceType);
            state3 = 1;
            pop3.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop3.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            menulist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Positions follow list3 and the order codes in the comment above: picking
                    // "评论数" at position 2 sets orderType to 2, and the request then carries
                    // orderType=2 and nothing for the other filters.
                    switch (arg2) {
                        case 0:
                            pop3.dismiss();
                            orderType = 0;
                            break;
                        case 1:
                            pop3.dismiss();
                            orderType = 1;
                            break;
                        case 2:
                            pop3.dismiss();
                            orderType = 2;
                            break;
                        case 3:
                            pop3.dismiss();
                            orderType = 3;
                            break;
                        default:
                            break;
                    }
                    // Sorting replaces any other filter, which matches how the other popups reset
                    // the filters they do not set.
                    hasOfficialComment = -1;
                    feedbackType = -1;
                    feedbackObject = -1;
                    onRefresh();
                }
            });
        }
    }

    //服务项目
    private void showSelectProjectPopWindow() {
        // Toggles the feedback-object popup using state2 and pop2.
        if (state2 == 1 && pop2.isShowing()) {
            state2 = 0;
            pop2.dismiss();
        } else {
            list2.clear();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "服务项目");
            list2.add(map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "服务单位");
            list2.add(map2);
            layout2 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
            menulist2 = (ListView) layout2.findViewById(R.id.lv_popup_list);
            SimpleAdapter listAdapter2 = new SimpleAdapter(this, list2,
                    R.layout.work_popwindow_list_item_for_fwjd_main_select3, new String[]{"menuItemName"},
                    new int[]{R.id.menuitem});
            menulist2.setAdapter(listAdapter2);

            pop2 = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop2.setContentView(layout2);
            pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.update();
            pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop2.setTouchable(true);
            pop2.setOutsideTouchable(true);
            pop2.setFocusable(true);
            pop2.showAsDropDown(mLlServiceType);
            state2 = 1;
            pop2.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop2.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Position 0 is "服务项目" and 1 is "服务单位", matching the feedbackObject codes 0
                    // and 1 that getData sends.
                    switch (arg2) {
                        case 0:
                            pop2.dismiss();
                            feedbackObject = 0;
                            break;
                        case 1:
                            pop2.dismiss();
                            feedbackObject = 1;
                            break;
                        default:
                            break;
                    }
                    // The other three filters are reset before reloading, so only feedbackObject
                    // narrows the query.
                    hasOfficialComment = -1;
                    feedbackType = -1;
                    orderType = -1;
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, no request is made: the refresh header is stopped and the filters and
        // list are kept.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            mListView.stopRefresh();
        }else {
            isRefresh = true;
            // Re-enables load-more, which getData turns off when a load-more returns an empty
            // page.
            mListView.setPullLoadEnable(true);
            // Clears the rows held in mList before the request; the response then replaces the
            // list through the refresh branch.
            mList.clear();
            mListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            currentPage = 1;
            // The current search text is kept, so a refresh or a filter change still applies the
            // last search.
            String search = mEtSearch.getText().toString();
            getData(hasOfficialComment,feedbackType,feedbackObject,orderType,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network, the footer is stopped and nothing is requested.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            mListView.stopLoadMore();
        }else {
            // For example, with totalPage 3 and currentPage 3 no request is made. Before any
            // successful load totalPage is 0, so 1 >= 0 also ends here.
            if (currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                mListView.stopLoadMore();
                // Clearing the flag keeps a later response from being appended as if it were the
                // next page.
                isLoadMore = false;
            }else {
                isLoadMore = true;
                // The next page is requested without advancing currentPage. On success it is
                // overwritten with the curPage returned by the server.
                String search = mEtSearch.getText().toString();
                getData(hasOfficialComment,feedbackType,feedbackObject,orderType,currentPage + 1,search);
            }
        }
    }
}

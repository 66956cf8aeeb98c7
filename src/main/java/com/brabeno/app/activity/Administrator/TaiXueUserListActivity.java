/*
 * Shows an administrator a paged, filterable user list split into three tabs (all, authenticated,
 * not authenticated), each with its own cached list and page counter. Country, province and
 * college dropdowns load their entries from the server. Picking an entry sets the scope fields
 * type and typeValue, clears every tab through initPageNumAndLists and calls getUserPage.
 * getUserPage sends the shared filter fields plus the current tab's page number, and
 * parseJsonResult either replaces or appends to that tab's list. Swipe actions disable, re-enable
 * or delete a user and then reload the current tab through onRefresh.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserManagePage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's listener interface so that pull-to-refresh calls onRefresh and scrolling
 * to the end calls onLoadMore; both end in getUserPage for the current tab.
 */
public class TaiXueUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    private String TAG = TaiXueUserListActivity.class.getSimpleName();

    private ImageView mIvMenu;
    private ImageView mIvSearch;

    /**
     * Anchor view for all three scope dropdowns; each showAsDropDown call opens its popup directly
     * below this row.
     */
    private LinearLayout tabLay;

    private RelativeLayout mRlSelectCountry;
    private RelativeLayout mRlSelectProvince;
    private RelativeLayout mRlSelectCollege;

    private TextView mTvSelectCountry;
    private TextView mTvSelectProvince;
    private TextView mTvSelectCollege;

    private ImageView mIvSelectCountry;
    private ImageView mIvSelectProvince;
    private ImageView mIvSelectCollege;

    private XSwipeMenuListView mListView;
    /**
     * Per-tab caches, indexed by tab 0, 1 and 2. Null means the tab has not been loaded since the
     * last scope or filter reset, and a tab click then fetches instead of reusing the cache. Pages
     * after the first are appended into the same ArrayList.
     */
    private ArrayList<User> mList1;
    private ArrayList<User> mList2;
    private ArrayList<User> mList3;
    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;
    /**
     * Used mainly for its current tab index, which picks the list, page counter and auth value in
     * getUserPage, parseJsonResult, the swipe menu and item clicks. All three tabs point at the
     * same content view.
     */
    private TabHost tabHost;
    private TextView tvNoDataTxt;

    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow collegePopupWindow;
    /**
     * The single adapter behind mListView. Switching tabs swaps its backing list with setmList
     * instead of creating a new adapter.
     */
    private TaiXueUserManagerAdapter mAdapter;
    /**
     * Content view of the most recently opened filter popup; it is replaced on every open.
     */
    private View layout;
    /**
     * Filter popup that is currently or was last shown. The btn_commit handler dismisses it, which
     * relies on the commit button existing only inside this popup.
     */
    private PopupWindow pop;
    private SwipeMenuCreator menuCreator;

    //当前页面查询条件：用户类型（国家、省份、学校）
    private List<NationUser> countrylist=new ArrayList<NationUser>();
    /**
     * Wraps countrylist itself, so getCountryData only has to refill the list and notify; the
     * popup is never rebuilt.
     */
    private DataAdapter countryAdapter;

    /**
     * Refilled by getProvinceData. The province popup and provinceAdapter are created only after
     * that first reply, so until then provincePopupWindow stays null.
     */
    private List<ProvinceUser> provincelist=new ArrayList<ProvinceUser>();
    private DataAdapter provinceAdapter;

    /**
     * Refilled by getCollegeData for the chosen province; each successful fetch builds a new
     * college popup around this same list.
     */
    private List<CollegeUser> collegelist=new ArrayList<CollegeUser>();
    private DataAdapter collegeAdapter;

    private String searchContent;//搜索关键字

    /**
     * Scope sent as "type": starts at "4", a country pick sets "0", a province pick "1", and a
     * college or campus pick "2". typeValue carries the matching country id, province code or
     * college/campus id as "value".
     */
    private String type="4";//列表类型
    private String typeValue="1";//列表参数
    private String status="0";//用户状态，0全部，1正常，2已锁定，3待解锁，4已删除
    private String sex="0";//性别过滤，0全部，1未设置，2男，3女
    /**
     * Set by the tab buttons: tab 1 sends "0", tab 2 "1", tab 3 "2". The tab's cached list keeps
     * whatever it was loaded with.
     */
    private String auth="0";//认证状态，0全部，1已认证，2未认证
    /**
     * In new-user mode the time popup sets "1" or "2". Only "2" makes getUserPage add startDate
     * and endDate.
     */
    private String newUser="0";//0全部，1当日，2指定日期
    /**
     * Copied from the time popup's text fields on commit. They are sent only when newUser is "2"
     * and the value is non-empty, so one bound can be sent without the other.
     */
    private String startTime="";
    private String endTime="";

    /**
     * Page counters start at 1. onLoadMore adds one to the current tab's counter, onRefresh resets
     * it, and initPageNumAndLists resets all three. A value of 1 tells parseJsonResult to replace
     * the list rather than append.
     */
    private  int pageNum1=1;//tab1的当前页数
    private  int pageNum2=1;//tab2的当前页数
    private  int pageNum3=1;//tab3的当前页数
    /**
     * Read from the intent extra "new", default false. When true, the menu icon opens the time
     * filter, the title changes, dropdown rows hide user counts and the general filter hides its
     * new-user section.
     */
    private boolean isNew=false;//判断是否是新增用户页面

    /**
     * The same fields are bound again by showPopWindow against each newly inflated filter layout,
     * so the colour changes in onClick act on the popup that is currently showing.
     */
    @Bind(R.id.btn_gender_all) Button btnGenderAll;
    @Bind(R.id.btn_gender_unset) Button btnGenderUnset;
    @Bind(R.id.btn_gender_female) Button btnGenderFemale;
    @Bind(R.id.btn_gender_male) Button btnGenderMale;


    @Bind(R.id.btn_state_all) Button btnStateAll;
    @Bind(R.id.btn_state_normal) Button btnStateNormal;
    @Bind(R.id.btn_state_delete) Button btnStateDelete;
    @Bind(R.id.btn_state_abord) Button btnStateAbord;

    @Bind(R.id.btn_new_user_filter_all) Button btnNewUserFilterAll;
    @Bind(R.id.btn_new_user_filter_day) Button btnNewUserFilterDay;

    /**
     * Setup order matters: initView finds the views and creates tabHost, which getUserPage reads,
     * and initData attaches the adapter before the first page can arrive. The country and college
     * popups are built at once around empty lists. The province popup waits for getProvinceData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_list);
        // A failed bind only prints a stack trace and setup goes on.
        try {
            ButterKnife.bind(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        isNew=getIntent().getBooleanExtra("new",false);
        initView();
        initData();

        // newUser starts at "0" in both modes; only the title differs. In new-user mode the time
        // popup later moves newUser to "1" or "2".
        if (isNew) {
            newUser="0";
            TextView titleTv=(TextView)findViewById(R.id.title_tv);
            titleTv.setText("新增用户");
        }else {
            newUser="0";
        }
        // The first request runs with default scope type "4", typeValue "1", on tab 0, page 1.
        getUserPage();
        initCountryMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();
    }

    //获取用户分页数据
    private void getUserPage() {
        // Builds the query from every shared filter field and sends it asynchronously. Code 200
        // goes to parseJsonResult, 20002 only shows a "no more data" toast and leaves the list as
        // it is, and any other code shows code, message and exceptionDescription. The progress
        // indicator started here is stopped on every outcome.
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        //拼装参数
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type",type);
        params.addQueryStringParameter("value",typeValue);
        if (!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("search","");
        }
        params.addQueryStringParameter("status",status);
        params.addQueryStringParameter("sex",sex);
        params.addQueryStringParameter("auth",auth);
        params.addQueryStringParameter("newUser",newUser);
        // Date bounds belong only to the custom range mode "2". In modes "0" and "1" any stored
        // dates are ignored even if the popup filled them.
        if (newUser.equals("2")){
            if (!TextUtils.isEmpty(startTime)){
                params.addQueryStringParameter("startDate",startTime);
            }
            if (!TextUtils.isEmpty(endTime)){
                params.addQueryStringParameter("endDate",endTime);
            }
        }
        // Only the current tab's counter is sent. For example, on tab 1 after two load-mores
        // pageNum2 is 3, so curPage=3.
        switch (tabHost.getCurrentTab()){
            case 0:
                params.addQueryStringParameter("curPage",""+pageNum1);
                break;
            case 1:
                params.addQueryStringParameter("curPage",""+pageNum2);
                break;
            case 2:
                params.addQueryStringParameter("curPage",""+pageNum3);
                break;
        }

        LogForYJP.log(params);
        HttpUtils http= HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/getUserPage", params, new RequestCallBack<String>() {

            //成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // One callback serves both pull-to-refresh and load-more, so both indicators are
                // stopped whichever one triggered the call.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                LogForYJP.i(TAG,"getUserPage--onSuccess-->"+responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if (object.optInt("code")==200){
                        parseJsonResult(object.optString("body"));
                        stopProcess();
                    }else if (object.optInt("code")==20002){
                        stopProcess();
                        //已经获取完所有数据
                        showCustomToast("没有更多数据了");
                    }else {
                        stopProcess();
                        showCustomToast(object.optInt("code")+" : "+object.optString("message")+object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG,e.toString());
                }finally {
                    stopProcess();
                }
            }

            //失败
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(error+" : "+msg);
                LogForYJP.i(TAG,"getUserPage--onFailure-->"+error+"  "+msg);
            }
        });
    }

    //解析分页数据结果
    private void parseJsonResult(String bodyJsonString) {
        // Turns the reply body into one page and merges it into the current tab. If parsing yields
        // null, the tab titles keep their old counts and newList is null, which on page 1 empties
        // the tab and on later pages appends nothing.
        UserManagePage userManagePage = JSONBuilder.getBuilder().jsonToObject(bodyJsonString, UserManagePage.class);


        ArrayList<User> newList = userManagePage != null ? userManagePage.getList() : null;

        if (userManagePage != null) {
            // Counts are updated on every page, even an empty one; e.g. allCount 120 gives the
            // title "全部(120)".
            tv_tab_1.setText("全部(" + userManagePage.getAllCount() + ")");
            tv_tab_2.setText("认证(" + userManagePage.getAuthCount() + ")");
            tv_tab_3.setText("未认证(" + userManagePage.getNotAuthCount() + ")");
        }

        switch (tabHost.getCurrentTab()) {
            case 0:
                // Page 1 replaces the cache with newList and scrolls to the top. Later pages
                // append: with 40 cached rows and a 20-row page, pageNum1 = 3 leaves 60 rows. A
                // null cache on a later page starts a fresh list first.
                if (pageNum1 == 1) {
                    mListView.setSelection(0);
                    mList1 = newList;
                } else {
                    if (mList1 == null) {
                        mList1 = new ArrayList<>();
                    }
                    if (newList != null) {
                        mList1.addAll(newList);
                    }
                }
                // An empty or null list hides the list view and shows the no-data text; any rows
                // bring the list back.
                if (mList1 != null && mList1.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                // The adapter is given the tab's list object itself, so it shows appended rows
                // directly.
                mAdapter.setmList(mList1);
                break;
            case 1:
                if (pageNum2==1) {
                    mListView.setSelection(0);
                    mList2=newList;
                } else {
                    if (mList2==null){
                        mList2=new ArrayList<>();
                    }
                    if (newList != null) {
                        mList2.addAll(newList);
                    }
                }
                if (mList2 != null &&mList2.size()>0){
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList2);
                break;
            case 2:
                if (pageNum3==1) {
                    mListView.setSelection(0);
                    mList3=newList;
                } else {
                    if (mList3==null){
                        mList3=new ArrayList<>();
                    }
                    if (newList != null) {
                        mList3.addAll(newList);
                    }
                }
                if (mList3 != null &&mList3.size()>0){
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList3);
                break;
        }

    }

    //初始化视图
    private void initView(){
        // findView must run before addListener, because the listeners attach to views that
        // findView looks up.
        findView();
        addListener();
    }

    //初始化数据显示
    private void initData(){
        // mList1 is still null here, so the adapter reports zero rows until the first page
        // arrives.
        mAdapter=new TaiXueUserManagerAdapter(mList1);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Built once in onCreate. Picking an entry sets country scope, enables or locks the province
     * and college selectors, clears all tabs and requests page 1.
     */
    private void initCountryMenu() {
        View layout =  LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView)layout.findViewById(R.id.lv_popup_list);
        // The popup takes focus, so while it is open, touches and keys go to the popup.
        countryPopupWindow=new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true );
        countryPopupWindow.setFocusable(true);
        countryAdapter=new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        popupWindowListView.setAdapter(countryAdapter);

        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item picks close the popup themselves; the dismiss listener below then restores
                // the label colour.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }

                // The clicked row's object is the NationUser at that position in countrylist, the
                // list the adapter wraps.
                NationUser item = (NationUser)parent.getItemAtPosition(position);
                mTvSelectCountry.setText(item.getName());

                // Country scope: type "0" with the country id as a string, e.g. id 1 gives
                // typeValue "1".
                type="0";
                typeValue=""+item.getId();

                //选择第一项时设置省份和高校选择可点击，否则禁止点击
                if (position==0) {
                    mRlSelectProvince.setEnabled(true);
                    mRlSelectCollege.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                }else {
                    mRlSelectProvince.setEnabled(false);
                    mRlSelectCollege.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }

                //每次切换搜索范围后需要初始化三个页签对应的显示data和url请求参数pageNum
                initPageNumAndLists();

                // Reloads the current tab only; the other tabs were nulled above and are fetched
                // when they are next clicked.
                getUserPage();

                // Scrolls immediately on the old rows; parseJsonResult scrolls to the top again
                // when page 1 arrives.
                mListView.setSelection(0);
            }
        });

        // A non-null background, even one made from a null bitmap, is what lets PopupWindow close
        // on outside touches on older Android versions.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);

        // 下拉框popupwindow消失监听
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an item pick, an outside touch or a second
                // tap on the selector, so the label and arrow always return to their closed look.
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    //下拉列表数据添加
    private void initProvinceMenu() {
        // Called after each successful province fetch. It builds a new popup and adapter around
        // provincelist, replacing any earlier instance.
        View layout =  LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView)layout.findViewById(R.id.lv_popup_list);
        provincePopupWindow=new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true );
        provincePopupWindow.setFocusable(true);
        provinceAdapter=new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        popupWindowListView.setAdapter(provinceAdapter);

        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }

                // Province scope uses the province code rather than a numeric id, both as
                // typeValue and as the key for the college fetch below.
                ProvinceUser item=(ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(item.getProvinceName());
                mRlSelectProvince.setEnabled(true);

                // Province scope: type "1". The college label becomes "全部", which differs from the
                // "选择省份" prompt, so the college dropdown can now open.
                type="1";
                typeValue=item.getProvinceCode();
                mTvSelectCollege.setText("全部");

                initPageNumAndLists();

                getUserPage();

                // The college list request runs alongside getUserPage and their replies may arrive
                // in either order. Its success rebuilds collegePopupWindow for this province.
                getCollegeData(item.getProvinceCode());

                mListView.setSelection(0);

            }
        });

        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);

        // 下拉框popupwindow消失监听
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    //初始化高校下拉列表
    private void initCollegeMenu(){
        // Built once in onCreate around an empty list and rebuilt by getCollegeData. A pick does
        // not set the scope itself: getIsolateCampusesByCollegeId either applies the college
        // directly or shows a campus chooser first.
        View layout =  LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView)layout.findViewById(R.id.lv_popup_list);
        collegePopupWindow=new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true );
        collegePopupWindow.setFocusable(true);
        collegeAdapter=new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        popupWindowListView.setAdapter(collegeAdapter);

        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollegeUser item=(CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(item.getId(),item.getXxmc());

            }
        });

        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
        collegePopupWindow.setOutsideTouchable(true);

        // 下拉框popupwindow消失监听
        collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    //每次切换搜索范围后需要初始化三个页签对应的显示data和url请求参数pageNum
    private void initPageNumAndLists(){
        // Resets every tab, not just the current one. After a scope or filter change, each tab's
        // page counter returns to 1 and its cache becomes null, so the next click on any tab
        // fetches fresh data instead of showing rows from the old scope.
        pageNum1=1;
        pageNum2=1;
        pageNum3=1;

        mList1=null;
        mList2=null;
        mList3=null;
    }

    //获取国家数据
    private void getCountryData(){
        // Offline, it only shows a toast. Otherwise a 200 reply replaces the contents of
        // countrylist and notifies the existing adapter, an empty body leaves the list cleared,
        // other codes show code and message, and malformed JSON is only printed.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/nation", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG,"getCountryData--onSuccess-->"+responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            // getJSONArray throws when "body" is missing or not an array; the
                            // catch below only prints it, so the dropdown keeps its previous
                            // entries.
                            JSONArray obj = object.getJSONArray("body");
                            List<NationUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),NationUser.class);
                            countrylist.clear();
                            // An empty or null result keeps the list cleared, so the dropdown
                            // shows no entries.
                            if (tmplist == null || tmplist.size() == 0) {
                            } else {
                                countrylist.addAll(tmplist);
                            }
                            countryAdapter.notifyDataSetChanged();
                        }else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    //获取省份数据
    private void  getProvinceData(){
        // Same flow as getCountryData, but success also calls initProvinceMenu. Until the first
        // success provincePopupWindow stays null and onClick ignores taps on the province
        // selector.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/province", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG,"getProvinceData--onSuccess-->"+responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<ProvinceUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),ProvinceUser.class);
                            provincelist.clear();
                            if (tmplist == null || tmplist.size() == 0) {
                            } else {
                                provincelist.addAll(tmplist);
                            }
                            initProvinceMenu();//初始化省份下拉列表
                        }else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches the colleges of one province by its code. A 200 reply refills collegelist and builds
     * a new college popup, so the dropdown always matches the last province whose reply arrived.
     */
    private void getCollegeData(String provinceCode){
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("provinceCode",provinceCode);

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/college", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG,"getCollegeData--onSuccess-->"+responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CollegeUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),CollegeUser.class);
                            collegelist.clear();
                            if (tmplist == null || tmplist.size() == 0) {
                            } else {
                                collegelist.addAll(tmplist);
                            }
                            initCollegeMenu();
                        }else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取指定高校的分校区信息
     */
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName){

        // Looks up the chosen college's campuses. The token falls back to the literal "1" when the
        // stored one is empty.
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?
                AppConstants.TOKENINFO.getTokenId():"1");
        params.addQueryStringParameter("collegeId",collegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the default cache expiry of this HttpUtils instance to zero, so cached GET replies
        // are not reused and campus data is read fresh.
        http.configDefaultHttpCacheExpiry(0L);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getDependentCampusesByCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                stopProcess();
                try {
                    JSONObject object = new JSONObject(result);
                    // Unlike the other handlers this uses getInt, so a missing code throws. The
                    // generic catch below then shows a toast with the exception message.
                    if (object.getInt("code")==200){
                        // A 200 reply without a body does nothing: no scope change, no toast, and
                        // the college popup stays open.
                        if (object.has("body")){
                            List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
                            // With campuses, the user picks from a dialog. With none, or a null
                            // list, the clicked college becomes the scope at once.
                            if (null!=campusesList&&campusesList.size()>0){

                                //预处理分校数据列表集合
                                List<College> colleges = new ArrayList<>();

                                // The main college is looked up locally by id and placed first
                                // when found, so index 0 of the dialog is then the main college
                                // itself.
                                College cMain = SelectCollegeActivity.getCollegeById(context,collegeId);
                                if (cMain!=null){
                                    colleges.add(cMain);
                                }


                                for (CollegeCampuses cc : campusesList){
                                    College cd = new College();
                                    cd.setId(cc.getId());
                                    cd.setParentId(cc.getCollegeId());
                                    cd.setIfIndependent(cc.getIfIndependent());
                                    // An independent campus, when the main college is known, gets
                                    // the main name followed by its campus name, e.g. main "X" and
                                    // campus "Y" give "XY". Every other campus keeps its campus
                                    // name alone.
                                    if (cc.getIfIndependent()==1&&cMain!=null){
                                        cd.setXxmc(cMain.getXxmc()+cc.getXqmc());
                                    }else{
                                        cd.setXxmc(cc.getXqmc());
                                    }
                                    cd.setXxjd(cc.getXqjd());
                                    cd.setXxwd(cc.getXqwd());
                                    colleges.add(cd);
                                }

                                showChooseCollegeDialog(colleges);


                            }else{

                                //没有分校区时直接按该高校筛选
                                if (collegePopupWindow.isShowing()) {
                                    // Same closing steps as a pick in the other dropdowns: close
                                    // the popup, reset the arrow, then set scope, clear tabs and
                                    // reload.
                                    collegePopupWindow.dismiss();
                                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                }
                                mTvSelectCollege.setText(collegeName);
                                // College scope: type "2" with the college id.
                                type="2";
                                typeValue=collegeId;

                                initPageNumAndLists();

                                getUserPage();

                                mListView.setSelection(0);

                            }
                        }

                    }else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                }catch (Exception e){
                    stopProcess();
                    e.printStackTrace();
                    ToastUtil.showS(TaiXueUserListActivity.this.context,"获取数据异常"+e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取分校区数据失败，请返回重试");
            }
        });
    }

    //如果点击的高校有分校区，则显示分校区名称列表下拉选择框
    private void showChooseCollegeDialog(final List<College> colleges) {

        // Shows the campus choices in a dialog on top of the still-open college popup. The row
        // position indexes straight into colleges, which keeps the same order as the names array.
        View layout = getLayoutInflater().inflate(
                R.layout.college_dropdown_list_view, null);

        // Touching outside the dialog or pressing back cancels it and changes nothing.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);//点击弹出框外区域，取消弹出框
        dialog.setCancelable(true);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(layout, params);
        dialog.show();



        // Built in the same order as colleges, so a click at position i refers to colleges.get(i).
        String[] campusNames = new String[colleges.size()];
        for(int i=0;i<colleges.size();i++) {
            campusNames[i] = colleges.get(i).getXxmc();
        }



        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new ArrayAdapter<String>(context, R.layout.dropdown_list_item, campusNames));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dialog was opened from the college popup, so a pick closes that popup too
                // before the scope changes.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }

                College co = colleges.get(position);

                mTvSelectCollege.setText(co.getXxmc());
                type = "2";
                // The id is either the main college's own id or a campus id; either way it is sent
                // as college scope "2".
                typeValue = co.getId();

                initPageNumAndLists();

                getUserPage();

                mListView.setSelection(0);


                dialog.dismiss();

            }
        });



    }

    //获取列表相关的控件
    private void findView(){
        // Looks up the views, defines the swipe menus and their actions, and sets up the tabs.
        // tabHost is assigned near the end, which works because the earlier listeners read it only
        // when they fire.
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);//TabHostLayout
        mIvMenu= (ImageView) findViewById(R.id.iv_menu);
        mIvSearch= (ImageView) findViewById(R.id.iv_search);

        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mTvSelectCountry= (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry= (ImageView) findViewById(R.id.iv_select_country);
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mTvSelectProvince= (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince= (ImageView) findViewById(R.id.iv_select_province);
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mTvSelectCollege= (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege= (ImageView) findViewById(R.id.iv_select_college);

        mListView= (XSwipeMenuListView) findViewById(R.id.listview);
        tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);

        // Buttons depend on the adapter's view type. Type 0 (status 0) gets "禁用" and "删除", type 1
        // (status 2, 3, 4 or anything unmatched) gets "解禁" and "删除". Type 2 (status 1) matches no
        // case, so those rows have no swipe buttons.
        menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()){
                    case 0:
                        SwipeMenuItem forbiddenItem = new SwipeMenuItem(TaiXueUserListActivity.this);
                        forbiddenItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        forbiddenItem.setWidth(dp2px(90));
                        forbiddenItem.setTitle("禁用");
                        forbiddenItem.setTitleSize(14);
                        forbiddenItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(forbiddenItem);

                        SwipeMenuItem deleteItem = new SwipeMenuItem(TaiXueUserListActivity.this);
                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        deleteItem.setWidth(dp2px(90));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(14);
                        deleteItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(deleteItem);
                        break;
                    case 1:
                        SwipeMenuItem forbiddenItem1 = new SwipeMenuItem(TaiXueUserListActivity.this);
                        forbiddenItem1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        forbiddenItem1.setWidth(dp2px(90));
                        forbiddenItem1.setTitle("解禁");
                        forbiddenItem1.setTitleSize(14);
                        forbiddenItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(forbiddenItem1);

                        SwipeMenuItem deleteItem1 = new SwipeMenuItem(TaiXueUserListActivity.this);
                        deleteItem1.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        deleteItem1.setWidth(dp2px(90));
                        deleteItem1.setTitle("删除");
                        deleteItem1.setTitleSize(14);
                        deleteItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(deleteItem1);
                        break;
                }

            }
        };

        mListView.setMenuCreator(menuCreator);

        // The position is used directly as an index into the current tab's list, while the row
        // click listener in addListener subtracts one first.
        mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, final SwipeMenu menu, int index) {
                User selectedUser = null;
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        selectedUser = mList1.get(position);
                        break;
                    case 1:
                        selectedUser = mList2.get(position);
                        break;
                    case 2:
                        selectedUser = mList3.get(position);
                        break;
                }

                // A final copy lets the confirm-button listeners below capture the chosen user.
                final User user = selectedUser;
                LogForYJP.i(TAG,"User-->"+user);
                // index is the button's place in the menu: 0 is disable or re-enable depending on
                // view type, 1 is always delete.
                switch (index) {
                    case 0:
                        // 禁用 / 解禁
                        if (menu.getViewType()==0) {
                            // CustomDialog builds a confirmation. The inherited cancelButton,
                            // okButton and dialog members are wired right after the call, and only
                            // OK runs the server action.
                            CustomDialog(TaiXueUserListActivity.this, "提示", "确定要禁用用户" + user.getNickName() + "吗？", 0);
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    disabledUser(user.getNickName(), user.getId());
                                }
                            });
                        }else if (menu.getViewType()==1){
                            CustomDialog(TaiXueUserListActivity.this, "提示", "确定要解禁用户" + user.getNickName() + "吗？", 0);

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            // Id and nickname are captured before the dialog opens, so the
                            // confirmed action uses the user that was swiped.
                            final String id=user.getId();
                            final String nickName=user.getNickName();
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    unDisabledUser(nickName,id);
                                }
                            });
                        }
                        break;
                    case 1:
                        // 删除
                        CustomDialog(TaiXueUserListActivity.this, "提示", "确定要删除用户" + user.getNickName() + "吗？", 0);

                        cancelButton.setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        // After a successful delete, onRefresh reloads page 1 of the current tab
                        // only.
                        final String id=user.getId();
                        final String nickName=user.getNickName();
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                deleteUser(nickName,id);
                            }
                        });

                        break;
                }
            }
        });


        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

        // Each tab button selects its tab, sets the matching auth value and shows the cached list
        // if there is one; otherwise it fetches page 1. The auth value stays set for later loads
        // and refreshes of that tab.
        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tabHost.setCurrentTab(0);
                auth="0";
                if (mList1==null){
                    getUserPage();
                }else {
                    mAdapter.setmList(mList1);
                }
                mListView.setSelection(0);
            }
        });
        tv_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tabHost.setCurrentTab(1);
                auth="1";
                if (mList2==null){
                    getUserPage();
                }else {
                    mAdapter.setmList(mList2);
                }
                mListView.setSelection(0);
            }
        });
        tv_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tabHost.setCurrentTab(2);
                auth="2";
                if (mList3==null){
                    getUserPage();
                }else {
                    mAdapter.setmList(mList3);
                }
                mListView.setSelection(0);
            }
        });
        // Underline drawn under the selected tab button. Its bounds must be set by hand because
        // setCompoundDrawables, unlike the IntrinsicBounds variant, uses the drawable's existing
        // bounds.
        final Drawable d = getResources().getDrawable(R.drawable.tab_base);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before adding tabs to a TabHost found by id. All three tabs share
        // the same content view, so only the index changes.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));
        // Moves the underline to the selected button, keyed by the tag strings passed to
        // newTabSpec above.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, d);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, d);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, d);
                }
            }
        });


    }

    //删除指定ID的用户
    private void deleteUser(final String userName, String userId) {
        // Sends a DELETE with the user id both in the path and as a query parameter. On 200 it
        // toasts and reloads page 1 of the current tab; the other tabs keep their cached rows
        // until they are next fetched.
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",userId);
        HttpUtils http=HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/user/delete/" + userId, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG,"deleteUser-->onSuccess-->"+responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if (object.optInt("code")==200){
                        showCustomToast("用户" + userName + "已删除");
                        // Reloads page 1 of the current tab, so the deleted user drops out of this
                        // list right away.
                        onRefresh();
                    }else {
                        showCustomToast(object.optInt("code")+" : "+ object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG,"deleteUser-->onFailure-->"+error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });
    }

    //用户解禁后重新获取数据刷新
    private void unDisabledUser(final String nickName, String id) {
        // Same request flow as deleteUser, but a PUT to the re-enable endpoint. A 200 reply
        // reloads the current tab so the row's status and swipe buttons update.
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",id);
        HttpUtils http=HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/social/user/unDisabled", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG,"unDisabledUser-->onSuccess-->"+responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if (object.optInt("code")==200){
                        showCustomToast("用户" + nickName + "已解禁");

                        onRefresh();
                    }else {
                        showCustomToast(object.optInt("code")+" : "+ object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG,"unDisabledUser-->onFailure-->"+error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });
    }

    //用户禁用后重新获取数据刷新
    private void disabledUser(final String nickName, String id) {
        // Same flow as unDisabledUser, against the disable endpoint. After the refresh the user's
        // new status can change the row's view type and so its swipe buttons.
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",id);
        HttpUtils http=HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/social/user/disabled", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG,"disabledUser-->onSuccess-->"+responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if (object.optInt("code")==200){
                        showCustomToast("用户" + nickName + "已禁用");

                        onRefresh();
                    }else {
                        showCustomToast(object.optInt("code")+" : "+ object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG,"disabledUser-->onFailure-->"+error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });
    }

    /**
     * The activity itself handles clicks on the menu icon, the search icon and the three scope
     * selectors; onClick dispatches them by view id.
     */
    private void addListener(){
        mIvMenu.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);

        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        // The list position is taken as offset by one from the tab's list index
                        // before the user is passed on to the info screen.
                        startActivity(new Intent(TaiXueUserListActivity.this, TaiXueUserInfoActivity.class).putExtra("user", mList1.get(position - 1)));
                        break;

                    case 1:
                        startActivity(new Intent(TaiXueUserListActivity.this, TaiXueUserInfoActivity.class).putExtra("user", mList2.get(position - 1)));
                        break;

                    case 2:
                        startActivity(new Intent(TaiXueUserListActivity.this, TaiXueUserInfoActivity.class).putExtra("user", mList3.get(position - 1)));
                        break;
                }
            }

            });
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // Registers this activity for the list's pull-to-refresh and load-more callbacks,
        // onRefresh and onLoadMore.
        mListView.setXListViewListener(this);


    }

    @Override
    @OnClick({R.id.btn_gender_all, R.id.btn_gender_female, R.id.btn_gender_male, R.id.btn_gender_unset,
            R.id.btn_commit,
            R.id.btn_new_user_filter_all, R.id.btn_new_user_filter_day,
            R.id.btn_state_all, R.id.btn_state_normal, R.id.btn_state_delete, R.id.btn_state_abord})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            //右上角筛选菜单
            case R.id.iv_menu:
                // In new-user mode the menu icon opens the date-range filter instead of the
                // general filter.
                if (isNew) {
                    showTimeFilterPopWindow();
                }else {
                    showPopWindow();
                }
                break;
            //全局搜索
            case R.id.iv_search:
                // Passes the current scope and the current tab's cached list, which may be null,
                // to the search screen.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        startActivity(new Intent(this, TaiXueUserManagerSearchActivity.class)
                                .putExtra("type", type)
                                .putExtra("typeValue", typeValue)
                                .putExtra("Users", mList1));
                        break;

                    case 1:
                        startActivity(new Intent(this, TaiXueUserManagerSearchActivity.class)
                                .putExtra("type", type)
                                .putExtra("typeValue", typeValue)
                                .putExtra("Users", mList2));
                        break;

                    case 2:
                        startActivity(new Intent(this,TaiXueUserManagerSearchActivity.class)
                                .putExtra("type",type)
                                .putExtra("typeValue", typeValue)
                                .putExtra("Users", mList3));
                        break;
                }
                break;
                //下拉选择国家相关
            case R.id.rl_select_country:

                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    countryPopupWindow.showAsDropDown(tabLay);
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
                //下拉选择省份相关
            case R.id.rl_select_province:
                // The selectors are gated by their label text: while the country label still shows
                // its prompt, the province dropdown will not open.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                } else if (provincePopupWindow != null) {
                    if (provincePopupWindow.isShowing()) {
                        provincePopupWindow.dismiss();
                        mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                    } else {
                        provincePopupWindow.showAsDropDown(tabLay);
                        mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                        mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                    }
                }
                break;
                //下拉选择学校相关
            case R.id.rl_select_college:
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                } else if (mTvSelectProvince.getText().toString().equals("选择省份")) {
                    showCustomToast("请先选择省份！");
                } else {
                    if (collegePopupWindow.isShowing()) {
                        collegePopupWindow.dismiss();
                        mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                    } else {
                        collegePopupWindow.showAsDropDown(tabLay);
                        mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                        mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                    }
                }
                break;
                //下拉菜单中 性别相关选项

            case R.id.btn_gender_all:
                // Sex codes follow the field comment: "0" all, "1" unset, "2" male, "3" female.
                // Each option highlights itself and greys out the other three.
                sex="0";
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_male:
                sex="2";
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_female:
                sex="3";
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            //下拉菜单里确认过滤按钮
            case R.id.btn_commit:
                // Applies all stored filters: every tab is cleared, the popup closes and page 1 of
                // the current tab is requested.
                initPageNumAndLists();
                mListView.setSelection(0);
                pop.dismiss();

                getUserPage();

                break;
            //下拉菜单中 用户状态相关选项
            case R.id.btn_state_all:
                status="0";
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_normal:
                status="1";
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_delete:
                // Codes follow the status field comment: btn_state_delete sends "4" and
                // btn_state_abord sends "2".
                status="4";
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_abord:
                status="2";
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

                break;
            case R.id.btn_gender_unset:
                sex="1";
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            //下拉菜单中 新增用户时间相关选项
            case R.id.btn_new_user_filter_all:
                // Only "0" and "1" can be chosen here; the custom range "2" exists only in the
                // time filter popup.
                newUser="0";
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

                break;
            case R.id.btn_new_user_filter_day:
                newUser="1";
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
        }
    }

    //显示右上角的下拉列表信息
    private void showPopWindow() {

        // Inflates a fresh filter layout on every open, so button colours come from the layout and
        // not from the currently stored sex, status or newUser values.
        layout = LayoutInflater.from(this).inflate(R.layout.taixue_user_manager_filter,null );

        try {
            // Rebinds the @Bind button fields to this layout, so the recolouring in onClick acts
            // on the popup now showing.
            ButterKnife.bind(this,layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout newFilterLay=(LinearLayout)layout.findViewById(R.id.new_data_filter_lay);
        // The new-user section is hidden in new-user mode, where that filter comes from the time
        // popup instead.
        if (isNew) {
            newFilterLay.setVisibility(View.GONE);
        } else {
            newFilterLay.setVisibility(View.VISIBLE);
        }
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is needed for outside touches to reach the popup; the interceptor below
        // then closes it on ACTION_OUTSIDE.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//需要输入法
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(mIvMenu);
        // Touches outside the popup close it and are consumed; any other touch returns false and
        // is handled normally.
        pop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    /*
                     * 点击pop框外面，pop框消失
                     */
                    pop.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //显示右上角的下拉列表信息(专门针对新增用户过滤)
    private void showTimeFilterPopWindow() {

        // Date-range filter for new-user mode. The radio group switches newUser between "1" (that
        // day) and "2" (custom range). Commit checks the range before requesting page 1.
        layout = LayoutInflater.from(this).inflate(R.layout.user_manager_time_filter_pop,null );

        final TextView starttimeTv=(TextView)layout.findViewById(R.id.tv_start_time);
        final TextView endtimeTv=(TextView)layout.findViewById(R.id.tv_end_time);
        starttimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field opens a date-time picker bound to that TextView; commit later reads
                // the text back as startTime or endTime.
                showDateTimeSelecterNormal(starttimeTv);
            }
        });
        endtimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimeSelecterNormal(endtimeTv);
            }
        });
        RadioGroup rg=(RadioGroup)layout.findViewById(R.id.rg_group);
        RadioButton rb_today=(RadioButton)layout.findViewById(R.id.rb_today);
        RadioButton rb_daytime=(RadioButton)layout.findViewById(R.id.rb_daytime);

        // "That day" locks both date fields. Any other checked id means the custom range and
        // unlocks them.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_today) {
                    newUser="1";
                    starttimeTv.setEnabled(false);
                    endtimeTv.setEnabled(false);

                }else {
                    newUser="2";
                    starttimeTv.setEnabled(true);
                    endtimeTv.setEnabled(true);
                }
            }
        });

        // The listener is already registered, so the initial check fires it. With newUser "0",
        // rb_daytime is checked and newUser becomes "2", with the date fields enabled.
        if (newUser.equals("1")) {
            rb_today.setChecked(true);
        } else {
            rb_daytime.setChecked(true);
        }

        TextView btn_commit=(TextView) layout.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All tabs are cleared before validation, so even a rejected commit leaves every
                // tab's cache null.
                initPageNumAndLists();
                mListView.setSelection(0);


                startTime= starttimeTv.getText().toString();
                endTime= endtimeTv.getText().toString();
                // Both dates empty in range mode is rejected. Both set with a comparison result of
                // zero or less is treated as an end time not after the start, and rejected. Any
                // other case, including one bound only or mode "1", closes the popup and requests
                // page 1.
                if (newUser.equals("2")&&TextUtils.isEmpty(startTime)&& TextUtils.isEmpty(endTime)) {
                    showCustomToast("请选择筛选时间");
                } else if (newUser.equals("2")&&!TextUtils.isEmpty(startTime)&& !TextUtils.isEmpty(endTime)&&DateTimePicker.compareDateTimeByString(starttimeTv.getText().toString(), endtimeTv.getText().toString())<=0) {
                    showCustomToast("筛选结束时间应晚于开始时间");
                } else {

                    pop.dismiss();

                    getUserPage();

                }



            }
        });


        // Same popup setup as showPopWindow: full width, outside-touch dismissal, anchored under
        // the menu icon.
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//需要输入法
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(mIvMenu);
        pop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    /*
                     * 点击pop框外面，pop框消失
                     */
                    pop.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    /**
     * Resets only the current tab's page counter, so parseJsonResult replaces that tab's list.
     * Offline, it only stops the refresh indicator and shows a toast.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopRefresh();
        } else {
            switch (tabHost.getCurrentTab()) {
                case 0:
                    pageNum1 = 1;
                    break;
                case 1:
                    pageNum2 = 1;
                    break;

                case 2:
                    pageNum3 = 1;
                    break;
            }
            getUserPage();
        }

    }

    /**
     * Advances the current tab's counter before requesting; e.g. pageNum2 goes from 2 to 3,
     * getUserPage sends curPage=3 and parseJsonResult appends the rows.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopLoadMore();
        } else {
            switch (tabHost.getCurrentTab()) {
                case 0:
                    pageNum1 += 1;
                    break;
                case 1:
                    pageNum2 += 1;
                    break;

                case 2:
                    pageNum3 += 1;
                    break;

            }
            getUserPage();
        }

    }

    /**
     * Holds the row's child views, stored as the row's tag so reused rows skip findViewById.
     */
    class ViewHolder {
        //头像
        CircleImageView icon;
        TextView nick;
        TextView gender;
        TextView typeAndAge;
        TextView tel;
        TextView nation;
        TextView college;
        TextView major;
        TextView state;
        TextView registerTime;
        TextView tvNum;
        ImageView userState;
    }
    //初始化用户列表adapter
    class TaiXueUserManagerAdapter extends BaseAdapter {
        /**
         * Backing list for the adapter. It references a tab's cache directly, so appends to that
         * cache appear after the next notify.
         */
        private List<User> mList;
        public TaiXueUserManagerAdapter(List<User> mList) {
            this.mList = mList;
        }
        public void setmList(List<User> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
        /*** ListView需要显示的View种类的数量，默认是1种 ****/
        @Override
        public int getViewTypeCount() {
            // Three types keep recycled rows apart by user status: getItemViewType returns 0, 1 or
            // 2, and the swipe menu creator builds a different set of buttons for each.
            return 3;
        }
        /***
         * 得到指定位置的视图类型(必须从0开始)
         *
         **/
        @Override
        public int getItemViewType(int position) {
            // Maps status 0 to type 0, status 1 to type 2, and status 2, 3 or 4 to type 1. A null
            // list or item, or any other status, also gives type 1.
            if (mList != null && mList.get(position) != null) {
                Integer status = mList.get(position).getStatus();
                if (status == 0) {
                    return 0;
                } else if (status == 1) {
                    return 2;
                } else if (status == 2) {
                    return 1;
                } else if (status == 3) {
                    return 1;
                } else if (status == 4) {
                    return 1;
                }
            }
            return 1;
        }
        @Override
        public int getCount() {
            // A null list means zero rows, so the adapter can be created and swapped to a tab that
            // has not loaded yet.
            return mList==null?0:mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList==null?null:mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are inflated only when none is recycled. The holder lives in the view's
            // tag, and each call refills it for the given position.
            ViewHolder holder;
            if ( convertView == null) {
                convertView = LayoutInflater.from(TaiXueUserListActivity.this).inflate(R.layout.item_taixue_newadd_user_manager, null);
                holder = new ViewHolder();

                holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
                holder.nick = (TextView) convertView.findViewById(R.id.nick);
                holder.gender = (TextView) convertView.findViewById(R.id.gender);
                holder.typeAndAge = (TextView) convertView.findViewById(R.id.type_and_age);
                holder.tel = (TextView) convertView.findViewById(R.id.tel);
                holder.nation = (TextView) convertView.findViewById(R.id.nation);
                holder.college = (TextView) convertView.findViewById(R.id.college);
                holder.major = (TextView) convertView.findViewById(R.id.major);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);

                holder.userState = (ImageView) convertView.findViewById(R.id.user_state);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvNum.setVisibility(View.VISIBLE);

            // Shows a 1-based row number; position 0 is labelled "1".
            holder.tvNum.setText(""+(position+1));

            if (mList != null) {
            User item = mList.get(position);
                if (item != null) {
                    ImageLoader.getInstance().displayImage(item.getSmallPortrait(), holder.icon, App.getImageLoaderDisplayOpition());

                    if (item.getAuthStatus() != null) {
                        // Auth status 3 shows the identified icon and any other non-null value the
                        // unidentified one. A null status skips this block.
                        if (item.getAuthStatus()==3) {
                            holder.userState.setBackgroundResource(R.drawable.identified_ico);
                        } else {
                            holder.userState.setBackgroundResource(R.drawable.unidentified);
                        }
                    }
                    if (!TextUtils.isEmpty(item.getNickName())) holder.nick.setText(item.getNickName());//nickName
                    //sex用户性别(0男，其他女)
                    if (item.getSex() == null) {
                        holder.gender.setText("");
                    } else {
                        holder.gender.setText((item.getSex() == 0 ? "男" : "女"));
                    }
                    String userType ="未设置";
                    // Codes 1, 2 and 3 map to "学生", "教工" and "校友". Null, 0 or any other code, e.g.
                    // 4, ends up as "未设置".
                    if (item.getUserType()!=null && item.getUserType()!=0) {
                        if (1==item.getUserType()) {
                            userType="学生";
                        } else if (2==item.getUserType()) {
                            userType="教工";
                        } else if (3==item.getUserType()) {
                            userType="校友";
                        }

                    }else{
                        userType="未设置";
                    }
                    if (item.getBirthday() == null) {
                        holder.typeAndAge.setText(userType);
                    } else {
                        // With a birthday, the age computed by NormalActivity.getAgeByBirthday is
                        // appended, giving for example "学生/20".
                        holder.typeAndAge.setText(userType + "/" + NormalActivity.getAgeByBirthday(item.getBirthday()));
                    }
                    if (!TextUtils.isEmpty(item.getPhone())) holder.tel.setText(item.getPhone());//phone
                    // The college name is looked up locally from the user's college id rather than
                    // taken from the user record.
                    holder.college.setText(SelectCollegeActivity.getCollegeNameById(TaiXueUserListActivity.this, item.getCollegeId()));
                    /**
                     * 用户状态显示
                     * 1已删除
                     * 2已锁定
                     * 3待解锁
                     * 4已禁用
                     */
                    Integer status = item.getStatus();
                    if (status==0){
                        holder.state.setText("");
                    }else if (status==1){
                        holder.state.setText("已删除");
                    }else if (status==2){
                        holder.state.setText("已锁定");
                    }else if (status==3){
                        holder.state.setText("待解锁");
                    }else if (status==4){
                        holder.state.setText("已禁用");
                    }
                    // The creation time is shown exactly as the server sent it.
                    holder.registerTime.setText(item.getCreateTime());
                }
            }

            return convertView;
        }
    }
    /**
     * One adapter class serves all three dropdowns; each row is filled by checking whether the
     * item is a NationUser, ProvinceUser or CollegeUser.
     */
    class DataAdapter extends ArrayAdapter{

        private int resourceId;
        private List<?> items;
        public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId=textViewResourceId;
            this.items=objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Builds a new row for every call and never reuses convertView, which is acceptable
            // for short dropdown lists.
            Object item=items.get(position);
            LinearLayout  userListItem;
            userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater  vi = (LayoutInflater)getContext().getSystemService(inflater);
            // Inflates the row layout into a new LinearLayout and attaches it, so the container
            // becomes the returned row.
            vi.inflate(resourceId, userListItem, true);

            TextView typeText=(TextView)userListItem.findViewById(R.id.text1);
            TextView userCount=(TextView)userListItem.findViewById(R.id.text2);
            // Counts are hidden in new-user mode but keep their space, since INVISIBLE still
            // reserves layout room.
            if (isNew) {
                userCount.setVisibility(View.INVISIBLE);
            }
            String content = "";
            String id="";
            int count=0;

            if (item instanceof NationUser) {
                content=((NationUser)item).getName();
                count=((NationUser)item).getUserCount();
                id=((NationUser)item).getId()+"";
            } else if(item instanceof ProvinceUser) {
                content=((ProvinceUser)item).getProvinceName();
                count=((ProvinceUser)item).getUserCount();
                id=((ProvinceUser)item).getProvinceCode();
            } else if(item instanceof CollegeUser) {
                content=((CollegeUser)item).getXxmc();
                count=((CollegeUser)item).getUserCount();
                id=((CollegeUser)item).getId();
            }
            typeText.setText(content);
            // The entry's key (country id, province code or college id) is kept as the label's
            // tag; the click handlers read their item from the adapter instead.
            typeText.setTag(id);
            // An item of any other type shows an empty name and "用户数量：0".
            userCount.setText("用户数量："+count);


            return userListItem;

        }
    }
}

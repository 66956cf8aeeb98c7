/*
 * Shows the repair orders the signed-in reviewer has handled, split into pending, passed and
 * rejected lists that share one pull-to-refresh list view, and lets the user narrow them by
 * country, province or college through three drop-down popups. onCreate wires the views, builds
 * the popups, loads the country and province choices and then asks for the first page. Every later
 * filter pick, tab switch, refresh, load-more or matching broadcast ends in getDataList. The
 * current TabHost index picks which page counter and which result list are used, while
 * approveStatus, type and typeValue form the query. Results arrive in parseJsonResult, which
 * replaces or appends to that tab's list and hands it to the one shared adapter.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.RepairReviewVo;
import com.brabeno.app.model.RepairReviewVoList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校维修-我审核的维修单
 */
public class SchoolRepairMyReviewMgrActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    /**
     * Broadcast action this screen listens for while it exists; any intent with this action makes
     * it reload the current tab from page one through onRefresh.
     */
    public static final String UPDATE_DELIVERY_APPLY_ACTION = "com.brabeno.app.delivery.apply";

    /**
     * Area filter bar widgets: each selector is a clickable row whose text shows the current pick
     * and whose arrow image flips between open and closed while its popup is shown.
     */
    private RelativeLayout mRlSelectCountry;
    private TextView mTvSelectCountry, reviewTv;
    private ImageView mIvSelectCountry;
    private RelativeLayout mRlSelectProvince;
    private TextView mTvSelectProvince;
    private ImageView mIvSelectProvince;
    private RelativeLayout mRlSelectCollege;
    private TextView mTvSelectCollege;
    private ImageView mIvSelectCollege;
    private XSwipeMenuListView mListView;

    /**
     * Backing lists for the three popup adapters. Each DataAdapter wraps the very same list
     * object, so the fetch methods clear and refill these lists in place and then call
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private List<NationUser> countrylist = new ArrayList<NationUser>();
    private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();
    private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();

    private LinearLayout tabLay, bottom_layout1, bottom_layout2;
    /**
     * One drop-down per filter level, all anchored below tabLay; they are built once in onCreate
     * and only shown or dismissed afterwards.
     */
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow collegePopupWindow;

    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter collegeAdapter;

    private String type = "0";// 查询类型：0:国家，1:省，2:学校
    /**
     * Starts as a country filter with the value "1"; a country pick replaces it with the nation
     * id, a province pick with the province code, and a college or campus pick with that college's
     * id, always together with type.
     */
    private String typeValue = "1";// 查询类型对应的值

    /**
     * Per-tab result lists, matched to tab indexes: mList1 for tab 0, mList2 for tab 1, mList3 for
     * tab 2. A null list means nothing has been loaded since the last filter reset.
     */
    private List<RepairReviewVo> mList1;
    /**
     * Single adapter for all three tabs; switching tabs swaps the list it points at rather than
     * creating another adapter.
     */
    private TaiXueUserManagerAdapter mAdapter;
    private List<RepairReviewVo> mList2,mList3;

    private PopupWindow mPopupWindow;
    private String collegeName;
    /**
     * The tab buttons keep this equal to the current tab index, so it also decides which detail
     * rows each list item shows and which list the print button checks before printing.
     */
    private int approveStatus=1; //0:待审核 ,1:通过,2:审核不通过
    private Button tv_tab_1, tv_tab_2, tv_tab_3;
    /**
     * One-based page counters, one per tab; refresh and tab clicks set a counter back to 1,
     * load-more increments it.
     */
    private int pageNum1 = 1,pageNum2 = 1,pageNum3 = 1;
    private TextView printTv,pass_tv,unpass_tv;
    private UpdateAuthPortraitApplyBroadcast receiver;
    /**
     * Used only to remember which of three statuses is active: all three tabs point at the same
     * content view, and getCurrentTab drives every page and list choice.
     */
    private TabHost tabHost;

    /**
     * The order of steps matters: collegeName is read before initTitle shows it, initView must run
     * before initData because the adapter needs mListView, and findView assigns tabHost, which
     * getDataList reads. The popups and their adapters are built before getCountryData and
     * getProvinceData, whose callbacks notify those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_review_mgr);
        collegeName = getIntent().getStringExtra("collegeName");
        registerReceiver();
        initTitle();
        initView();
        initData();
        initCountryMenu();
        initProvinceMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();
        getDataList();
    }

    /**
     * Sets up the title bar: a back button, the fixed title, an optional second line with the
     * college name passed in the intent, and a "filter" text button on the right.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("我审核的维修单");
        title.setTextColor(this.getResources().getColor(R.color.white));
        title.setTextSize(18);
        // The subtitle stays hidden when the starting intent carries no collegeName extra.
        if (collegeName != null) {
            TextView bottomTitle = (TextView) findViewById(R.id.tv_title2);
            bottomTitle.setVisibility(View.VISIBLE);
            bottomTitle.setText(collegeName);
            bottomTitle.setTextColor(this.getResources().getColor(R.color.white));
            bottomTitle.setTextSize(12);
        }
        // Both title buttons route to this activity's onClick, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        TextView right_button = (TextView) findViewById(R.id.right_text);
        right_button.setText("筛选");
        right_button.setTextColor(Color.WHITE);
        right_button.setTextSize(14);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    /**
     * Requests one page of review records for the current tab. The review status, area filter and
     * that tab's page counter go out as query parameters, and the response is handed to
     * parseJsonResult. It shows the progress indicator; every success path hides it again.
     */
    private void getDataList() {
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Credentials come from the global token info, and collegeId is always the app-wide
        // indexCollegeId, whatever area filter is chosen.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // approveStatus goes out as reviewStatus, so the server returns pending (0), passed (1) or
        // rejected (2) records for the tab that is showing.
        params.addQueryStringParameter("reviewStatus", approveStatus+"");
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        // Only the page counter of the visible tab is sent; with three tabs the default branch
        // adds no pageNum at all.
        switch (tabHost.getCurrentTab()){
            case 0:
                params.addQueryStringParameter("pageNum", pageNum1+"");
                break;
            case 1:
                params.addQueryStringParameter("pageNum", pageNum2+"");
                break;
            case 2:
                params.addQueryStringParameter("pageNum", pageNum3+"");
                break;
            default:break;
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.app.example:8080/api/app/repairReview/getMyReviewPage",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast(error + " : " + msg);
                        LogForYJP.i(TAG, "getDataList--onFailure-->" + error+"  "+msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getDataList--onSuccess-->" + responseInfo.result);
                        // Both pull indicators are stopped on any response, because the same
                        // request serves pull-to-refresh and load-more.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 carries a page in "body"; any other code shows the
                            // server's code, message and exception description as a toast.
                            if (object.optInt("code") == 200) {
                                parseJsonResult(object.optString("body"));
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message") + object.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("数据异常");
                            LogForYJP.i(TAG, e.toString());
                        }finally{
                            stopProcess();
                        }
                    }
                });
    }

    /**
     * Parses the paged body and merges it into the list of the tab that is showing now. Page 1
     * replaces that tab's list, later pages append to it. It then shows or hides the list view,
     * gives the list to the adapter and turns load-more on or off using the server's total page
     * count.
     */
    private void parseJsonResult(String bodyJsonString) {
        RepairReviewVoList umPage = JSONBuilder.getBuilder().jsonToObject(
                bodyJsonString, RepairReviewVoList.class);
        // newList may be null; that is why the append branches below check it before addAll.
        List<RepairReviewVo> newList = umPage.getList();
        switch (tabHost.getCurrentTab()){
            case 0:
                // A first page replaces the whole list, so a refresh drops rows from earlier pages
                // instead of duplicating them.
                if (pageNum1 == 1) {
                    mList1 = newList;
                } else {
                    if (mList1 == null) {
                        mList1 = new ArrayList<RepairReviewVo>();
                    }
                    if (newList != null) {
                        mList1.addAll(newList);
                    }
                }
                // The list view is hidden when the tab has no rows, whether the server sent
                // nothing or a null list.
                if (mList1 != null && mList1.size() > 0)
                    mListView.setVisibility(View.VISIBLE);
                else
                    mListView.setVisibility(View.GONE);

                // The adapter is pointed at this tab's list each time, so a tab switch shows the
                // new tab's rows as soon as its first page arrives.
                mAdapter.setmList(mList1);

                // Load-more is turned off on the last page or when there are zero or one pages.
                // Example: totalPage 3 at page 1 keeps it on; two load-mores reach page 3, where
                // it turns off and the "all data loaded" toast appears.
                if (pageNum1 == umPage.getTotalPage()
                        || umPage.getTotalPage() == 0 || umPage.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    // The "all loaded" toast only follows an appended non-empty page, never a
                    // first page.
                    if (newList != null && newList.size() > 0 && pageNum1 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            // Same merge and paging rules as tab 0, applied to the passed list and pageNum2.
            case 1:
                if (pageNum2 == 1) {
                    mList2 = newList;
                } else {
                    if (mList2 == null) {
                        mList2 = new ArrayList<RepairReviewVo>();
                    }
                    if (newList != null) {
                        mList2.addAll(newList);
                    }
                }
                if (mList2 != null && mList2.size() > 0)
                    mListView.setVisibility(View.VISIBLE);
                else
                    mListView.setVisibility(View.GONE);

                mAdapter.setmList(mList2);

                if (pageNum2 == umPage.getTotalPage()
                        || umPage.getTotalPage() == 0 || umPage.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);

                    if (newList != null && newList.size() > 0 && pageNum2 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            // Same merge and paging rules as tab 0, applied to the rejected list and pageNum3.
            case 2:
                if (pageNum3 == 1) {
                    mList3 = newList;
                } else {
                    if (mList3== null) {
                        mList3 = new ArrayList<RepairReviewVo>();
                    }
                    if (newList != null) {
                        mList3.addAll(newList);
                    }
                }
                if (mList3 != null && mList3.size() > 0)
                    mListView.setVisibility(View.VISIBLE);
                else
                    mListView.setVisibility(View.GONE);

                mAdapter.setmList(mList3);

                if (pageNum3 == umPage.getTotalPage()
                        || umPage.getTotalPage() == 0 || umPage.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);

                    if (newList != null && newList.size() > 0 && pageNum3 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            default:break;
        }

    }

    /**
     * Looks up the views first so that addListener has non-null widgets to attach to.
     */
    private void initView() {
        findView();
        addListener();
    }

    /**
     * The adapter starts with a null list, which its getCount treats as zero rows until the first
     * page arrives.
     */
    private void initData() {
        mAdapter = new TaiXueUserManagerAdapter(null);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Builds the country drop-down. Picking a nation sets the area filter to that nation's id,
     * updates the label and the province and college selectors, clears all paging and reloads the
     * list.
     */
    private void initCountryMenu() {
        // init popup window
        View layout = LayoutInflater.from(context).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout
                .findViewById(R.id.lv_popup_list);
        // initialize popup window
        countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);//设置可聚焦

        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        popupWindowListView.setAdapter(countryAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the pick is applied, so the arrow goes back to the
                // closed state.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser item = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(item.getName());

                // A country pick always resets the filter to type "0", dropping any province or
                // college chosen before.
                type = "0";
                typeValue = item.getId()+"";

                // Only the first entry unlocks the province selector and puts back the "choose"
                // prompts; any other nation disables province picking and shows "--" in both lower
                // selectors.
                if (position == 0){
                    mRlSelectProvince.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                }else {
                    mRlSelectProvince.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // The filter changed, so every tab's page and list is reset; the other tabs fetch
                // again when they are next clicked.
                initPageNumAndList();
                getDataList();
            }
        });
        // Some background, even an empty bitmap drawable, has to be set for touches outside the
        // popup to dismiss it.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // On every dismissal, whether by pick, outside touch or toggle, the label goes back to
        // grey and the arrow to closed.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the province drop-down. A pick filters by province code, shows "all" for the college,
     * reloads the list and loads that province's colleges into the college drop-down.
     */
    private void initProvinceMenu() {
        // init popup window
        View layout = LayoutInflater.from(context).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout
                .findViewById(R.id.lv_popup_list);
        // initialize popup window
        provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);//设置可聚焦

        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        popupWindowListView.setAdapter(provinceAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                ProvinceUser item = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(item.getProvinceName());
                // The province selector is enabled again here, because choosing a province implies
                // a country context that allows it.
                mRlSelectProvince.setEnabled(true);
                type = "1";
                typeValue = item.getProvinceCode();

                // No single college is chosen after a province pick, so the college label shows
                // "all" until one is picked.
                mTvSelectCollege.setText("全部");

                initPageNumAndList();
                getDataList();
                // The college choices are reloaded for each province pick; getCollegeData empties
                // the old list before asking for the new one.
                getCollegeData(item.getProvinceCode());
            }
        });
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the college drop-down. A pick does not filter right away: it first asks for the
     * college's separate campuses, and the filter is applied only once the campus lookup answers.
     */
    private void initCollegeMenu() {
        // init popup window
        View layout = LayoutInflater.from(context).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout
                .findViewById(R.id.lv_popup_list);
        // initialize popup window
        collegePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);//设置可聚焦

        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        popupWindowListView.setAdapter(collegeAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup stays open during the campus lookup and is closed by whichever branch
                // applies the final choice.
                CollegeUser item = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(item.getId(),item.getXxmc());
            }
        });
        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        collegePopupWindow.setOutsideTouchable(true);
        collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Called on every area filter change: it sends all three tabs back to page 1 and drops their
     * lists, so no rows from the old filter stay in any tab.
     */
    private void initPageNumAndList() {
        pageNum1 = 1;
        pageNum2 = 1;
        pageNum3 = 1;
        mList1 = null;
        mList2 = null;
        mList3 = null;
    }

    /**
     * Loads the nation choices for the country drop-down. Without a network it only shows a toast;
     * on a 200 response it replaces the list contents, which may end up empty.
     */
    private void getCountryData() {
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.app.example:8080/api/business/takeout/deliverymanApply/nation", params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<NationUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), NationUser.class);
                                    // The old entries are cleared only once a valid response has
                                    // arrived, so a failed request keeps the previous choices.
                                    countrylist.clear();
                                    if (tmplist == null || tmplist.size() == 0) {
                                    } else {
                                        countrylist.addAll(tmplist);
                                    }
                                    // Notifying is enough because countryAdapter wraps countrylist
                                    // itself.
                                    countryAdapter.notifyDataSetChanged();
                                } else {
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the province choices. Unlike the country list, this list is emptied before the
     * request, so a failure or non-200 answer leaves the province drop-down empty.
     */
    private void getProvinceData() {
        provincelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.app.example:8080/api/business/takeout/deliverymanApply/province", params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<ProvinceUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceUser.class);
                                    if (tmplist == null || tmplist.size() == 0) {
                                    } else {
                                        provincelist.addAll(tmplist);
                                    }
                                    provinceAdapter.notifyDataSetChanged();
                                } else {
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the colleges of one province into collegelist for the college drop-down; the list is
     * emptied first, and entries appear only after a 200 response.
     */
    private void getCollegeData(String provinceCode) {
        collegelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            // The province code comes from the picked ProvinceUser, the same value the province
            // filter uses.
            params.addQueryStringParameter("provinceCode", provinceCode);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.app.example:8080/api/business/takeout/deliverymanApply/college", params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<CollegeUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeUser.class);
                                    if (tmplist == null || tmplist.size() == 0) {
                                    } else {
                                        collegelist.addAll(tmplist);
                                    }
                                    collegeAdapter.notifyDataSetChanged();
                                } else {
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Asks for the separate campuses of a picked college. If there are any, a dialog lets the user
     * choose the main college or one campus. If there are none, the college itself becomes the
     * filter at once. Either way the filter ends as type "2" with a college or campus id.
     */
    private void getIsolateCampusesByCollegeId(final String collegeId,final String collegeName) {
        RequestParams params = HttpTools.getRequestParams();
        // When the stored token is empty, the literal "1" is sent as tokenId in its place.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // The default cache expiry is set to zero so that this GET is not answered from an earlier
        // cached response.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.app.example:8080/api/social/college/getDependentCampusesByCollegeId", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                // A 200 answer without a "body" changes nothing: the popup stays
                                // open and the filter keeps its old value.
                                if (object.has("body")) {
                                    List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
                                    if (campusesList != null && campusesList.size() > 0) {
                                        //被选择的本校与独立校区同属一组列表
                                        List<College> colleges = new ArrayList<College>();
                                        // The main college comes from a local lookup by id; when
                                        // it is not found, the dialog lists only the campuses.
                                        College cMain = SelectCollegeActivity.getCollegeById(context, collegeId);
                                        if(cMain != null){
                                            colleges.add(cMain);
                                        }
                                        for (CollegeCampuses cc : campusesList) {
                                            College cd = new College();
                                            cd.setId(cc.getId());//独立校区id
                                            cd.setParentId(cc.getCollegeId());//独立校区所属主校
                                            cd.setIfIndependent(cc.getIfIndependent()); //独立校区标识为1
                                            // 添加父校名称
                                            if(cc.getIfIndependent() == 1 && cMain != null){
                                                cd.setXxmc(cMain.getXxmc() + cc.getXqmc()); //组合学校名称
                                            }else{
                                                cd.setXxmc(cc.getXqmc()); //本校区学校名称
                                            }
                                            cd.setXxjd(cc.getXqjd());//校区经度
                                            cd.setXxwd(cc.getXqwd());//校区纬度
                                            colleges.add(cd);
                                        }
                                        // The dialog takes over from here; the filter changes only
                                        // when the user taps an entry in it.
                                        showChooseCollegeDialog(colleges);
                                    } else {
                                        // No campuses: the college is applied directly, with the
                                        // same steps as a dialog pick.
                                        if (collegePopupWindow.isShowing()) {
                                            collegePopupWindow.dismiss();
                                            mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                        }
                                        mTvSelectCollege.setText(collegeName);

                                        type = "2";
                                        typeValue = collegeId;

                                        initPageNumAndList();
                                        getDataList();
                                    }
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " "
                                        + object.optString("message"));
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(context, "获取数据异常" + e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取分校区数据失败，请返回重试");
                    }

                });
    }

    /**
     * 需要选择校区时，显示dialog并列出可选择的校区
     *
     * @param colleges 可选择的校区
     */
    private void showChooseCollegeDialog(final List<College> colleges) {
        // The dialog is shown before its list is filled; the adapter attached right after that
        // fills the rows.
        View layout = getLayoutInflater().inflate(R.layout.college_dropdown_list_view,
                null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();
        // The names array follows the order of colleges exactly, so a tapped row index selects the
        // matching College below.
        String[] campusNames = new String[colleges.size()];
        for (int i = 0; i < colleges.size(); i++) {
            campusNames[i] = colleges.get(i).getXxmc();
        }
        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new ArrayAdapter<String>(context,
                R.layout.dropdown_list_item, campusNames));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {

                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                // pos indexes the same list the names came from, so the id sent as the filter
                // matches the label shown.
                College co = colleges.get(pos);
                mTvSelectCollege.setText(co.getXxmc());

                type = "2";
                typeValue = co.getId();

                initPageNumAndList();
                getDataList();

                // The dialog is closed only after the new filter has been requested.
                dialog.dismiss();
            }
        });

    }

    /**
     * Finds and wires every view: the three area selectors, the list, the status tab buttons, the
     * TabHost and the bottom action bar. It ends by selecting tab 1, the passed list, which
     * matches approveStatus's starting value.
     */
    private void findView() {

        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mRlSelectCountry.setOnClickListener(this);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mRlSelectProvince.setOnClickListener(this);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mRlSelectCollege.setOnClickListener(this);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        // The pending tab button is hidden, so with this setup only the passed and rejected tabs
        // can be reached by tapping.
        tv_tab_1.setVisibility(View.GONE);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        // Each tab button sets the tab index, sets the matching approveStatus, restarts that tab
        // at page 1, fetches, and scrolls back to the top.
        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(0);
                approveStatus = 0;
                pageNum1 = 1;
                getDataList();
                mListView.setSelection(0);
            }
        });
        tv_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
                approveStatus = 1;
                pageNum2 = 1;
                getDataList();
                mListView.setSelection(0);
            }
        });
        tv_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(2);
                approveStatus = 2;
                pageNum3 = 1;
                getDataList();
                mListView.setSelection(0);
            }
        });
        // setCompoundDrawables uses the drawable's bounds, so the bounds are set once here to the
        // drawable's minimum size, or the underline would not be drawn.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        // All three tabs share one content view; the tabs only hold the current index, and the
        // real switching is done by swapping the adapter's list.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));
        // Moves the underline drawable to the active tab's button. All three branches show the
        // same bottom bar and hide the review button and second bar.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {//根据tab页切换进行动态分配背景资源id
                if(tabId.equals("tab1")){//待审核
                    tv_tab_1.setCompoundDrawables(null,null,null,drawable);
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);
                }else if(tabId.equals("tab2")){//已完成
                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,drawable);
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);
                }else if(tabId.equals("tab3")){//未通过
                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,drawable);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);
                }
            }
        });

        // These bottom views are looked up after the tab listener is set but before
        // setCurrentTab(1) below, which fires that listener and uses them.
        bottom_layout1 = (LinearLayout) findViewById(R.id.bottom_layout1);
        bottom_layout2 = (LinearLayout) findViewById(R.id.bottom_layout2);
        printTv = (TextView) findViewById(R.id.print_tv);
        reviewTv = (TextView) findViewById(R.id.review_tv);
        pass_tv = (TextView)findViewById(R.id.pass_tv);
        unpass_tv = (TextView)findViewById(R.id.unpass_tv);
        printTv.setOnClickListener(this);
        reviewTv.setOnClickListener(this);
        pass_tv.setOnClickListener(this);
        unpass_tv.setOnClickListener(this);

        // Switching from the default tab 0 to tab 1 fires onTabChanged, underlining the passed tab
        // and setting up the bottom bar.
        tabHost.setCurrentTab(1);
    }

    /**
     * Turns on pull-to-refresh and load-more, routes both to this activity, and opens the detail
     * screen for a tapped row.
     */
    private void addListener() {
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row is looked up in the list of the tab showing now, the same list
                // the adapter is drawing.
                switch (tabHost.getCurrentTab()){
                    case 0:
                        // The position is shifted down by one before indexing, so position 1 maps
                        // to the first record; the list view is expected to place one row ahead of
                        // the data.
                        startActivity(new Intent(context,RepairReviewInfoActivity.class).putExtra("id",mList1.get(position-1).getId()));
                        break;
                    case 1:
                        startActivity(new Intent(context,RepairReviewInfoActivity.class).putExtra("id",mList2.get(position-1).getId()));
                        break;
                    case 2:
                        startActivity(new Intent(context,RepairReviewInfoActivity.class).putExtra("id",mList3.get(position-1).getId()));
                        break;
                    default:break;
                }

            }
        });
    }


    /**
     * Handles the title buttons, the print button and the three area selectors by view id, after
     * the base class's handler has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // Any open title menu is closed before going to the filter screen, which is opened
                // in "my review" mode.
                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
                startActivity(new Intent(this, SchoolRepairFilterActivity.class)
                        .putExtra("myReview",true));
                break;
            case R.id.print_tv:
                // Printing is refused when the list for the current status is null or empty;
                // otherwise the print screen gets the college id and the status as a string.
                if(approveStatus==0&&(mList1==null||mList1.size()==0)){
                    showCustomToast("没有要打印的数据！");
                }else if(approveStatus==1&&(mList2==null||mList2.size()==0)){
                    showCustomToast("没有要打印的数据！");
                }else if(approveStatus==2&&(mList3==null||mList3.size()==0)){
                    showCustomToast("没有要打印的数据！");
                }else {
                    Intent intent = new Intent(this, RepairReviewPrintWebActivity.class);
                    intent.putExtra("collegeId", AppConstants.indexCollegeId);
                    intent.putExtra("reviewStates", approveStatus + "");
                    startActivity(intent);
                }
                break;
            case R.id.rl_select_country:
                // Each selector toggles its popup: a tap while shown closes it, otherwise it drops
                // down under tabLay with a blue label and an open arrow.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    countryPopupWindow.showAsDropDown(tabLay);
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:
                // The gate is the label text: as long as the country label still shows its "choose
                // country" prompt, the province popup will not open.
                if (mTvSelectCountry.getText().toString().equals("选择国家")){
                    showCustomToast("请先选择国家！");
                }else {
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
            case R.id.rl_select_college:
                // The college popup needs both a chosen country and a chosen province, again
                // judged by whether each label still shows its prompt.
                if (mTvSelectCountry.getText().toString().equals("选择国家")){
                    showCustomToast("请先选择国家！");
                }else if (mTvSelectProvince.getText().toString().equals("选择省份")){
                    showCustomToast("请先选择省份！");
                }else {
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
            default:
                break;
        }
    }

    private void showTitleMenu() {
        View titleView = findViewById(R.id.user_info_title);
        View titlePopupView = LayoutInflater.from(this).inflate(R.layout.school_repair_review_menu_layout, null);
        TextView filter_tv = (TextView) titlePopupView.findViewById(R.id.filter_tv);
        TextView my_review = (TextView) titlePopupView.findViewById(R.id.my_review);
        if (mPopupWindow == null)
            mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();
        else
            mPopupWindow.showAsDropDown(titleView);

        filter_tv.setOnClickListener(this);
        my_review.setOnClickListener(this);

    }

    /**
     * Pull-to-refresh: without a network it only stops the indicator; otherwise it sends the
     * current tab back to page 1, so parseJsonResult replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopRefresh();
        } else {
            switch (tabHost.getCurrentTab()){
                case 0:
                    pageNum1 = 1;
                    break;
                case 1:
                    pageNum2 = 1;
                    break;
                case 2:
                    pageNum3 = 1;
                    break;
                default:break;
            }
            getDataList();
        }
    }

    /**
     * Load-more: moves the current tab's counter on by one and fetches, so the new page is
     * appended. Example: at pageNum2 = 2, a load-more requests page 3. Without a network the
     * counter is not changed.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopLoadMore();
        } else {
            switch (tabHost.getCurrentTab()){
                case 0:
                    pageNum1++;
                    break;
                case 1:
                    pageNum2++;
                    break;
                case 2:
                    pageNum3++;
                    break;
                default:break;
            }
            getDataList();
        }
    }

    /**
     * List adapter for review records. It holds whichever tab's list setmList last received and
     * draws each row with the cost fields and the review details that fit the current status.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {

        private List<RepairReviewVo> mList;

        public TaiXueUserManagerAdapter(List<RepairReviewVo> mList) {
            super();
            this.mList = mList;
        }

        /**
         * Only the reference is swapped, with no copy; later changes to the same list show up on
         * the next notify.
         */
        public void setmList(List<RepairReviewVo> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which is the state right after a filter reset.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through a ViewHolder kept in the view tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_review_item, null);
                holder = new ViewHolder();
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_team = (TextView) convertView.findViewById(R.id.tv_team);
                holder.tv_type_value = (TextView) convertView.findViewById(R.id.tv_type_value);
                holder.tv_price_value = (TextView) convertView.findViewById(R.id.tv_price_value);
                holder.tv_material_price_value = (TextView) convertView.findViewById(R.id.tv_material_price_value);
                holder.tv_time_price_value = (TextView) convertView.findViewById(R.id.tv_time_price_value);
                holder.tv_service_price_value = (TextView) convertView.findViewById(R.id.tv_service_price_value);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.pass_layout = (RelativeLayout) convertView.findViewById(R.id.pass_layout);
                holder.tv_reviewer_value = (TextView) convertView.findViewById(R.id.tv_reviewer_value);
                holder.tv_phone_value = (TextView) convertView.findViewById(R.id.tv_phone_value);
                holder.tv_time_value = (TextView) convertView.findViewById(R.id.tv_time_value);
                holder.unpass_layout = (RelativeLayout) convertView.findViewById(R.id.unpass_layout);
                holder.tv_reason_value = (TextView) convertView.findViewById(R.id.tv_reason_value);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Every field is set again on each bind, because a recycled row may still hold text
            // from another record.
            RepairReviewVo repairReviewVo = mList.get(position);
            holder.tv_number.setText(repairReviewVo.getSerialNum());
            holder.tv_time.setText(repairReviewVo.getCreateTime());
            holder.tv_team.setText(repairReviewVo.getTeamName());
            holder.tv_type_value.setText(repairReviewVo.getCostOptionStr());
            // Shown as actual fee over total fee, each followed by the yuan sign. Example: actual
            // 80 and total 100 give "80元/100元".
            holder.tv_price_value.setText(repairReviewVo.getActualFee()+"元/"+repairReviewVo.getTotalFee()+"元");
            holder.tv_material_price_value.setText(repairReviewVo.getPartsCost()+"元");
            holder.tv_time_price_value.setText(repairReviewVo.getLaborCost()+"元");
            holder.tv_service_price_value.setText(repairReviewVo.getTotalManagementCost()+"元");
            holder.tv_address.setText(repairReviewVo.getAreaNameAndPremisesName());
            // Which detail rows appear depends on the activity-wide approveStatus, not on the
            // record: pending hides both, passed shows reviewer, phone and time, rejected also
            // shows the reason.
            if (approveStatus==0){
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.GONE);
            }else if (approveStatus == 1) {
                holder.pass_layout.setVisibility(View.VISIBLE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_reviewer_value.setText(repairReviewVo.getReviewUserName());
                holder.tv_phone_value.setText(repairReviewVo.getReviewUserPhone());
                holder.tv_time_value.setText(repairReviewVo.getReviewCreateTime());
            }else if (approveStatus==2){
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.VISIBLE);
                holder.tv_reviewer_value.setText(repairReviewVo.getReviewUserName());
                holder.tv_phone_value.setText(repairReviewVo.getReviewUserPhone());
                holder.tv_time_value.setText(repairReviewVo.getReviewCreateTime());
                holder.tv_reason_value.setText(repairReviewVo.getReviewReason());
            }
            return convertView;
        }
    }


    /**
     * Caches one row's child views so each bind can reach them without looking them up again.
     */
    class ViewHolder {
        TextView tv_reason_value, tv_time_value, tv_phone_value, tv_reviewer_value, tv_address, tv_service_price_value, tv_time_price_value, tv_material_price_value, tv_price_value, tv_type_value, tv_team, tv_time, tv_number;
        RelativeLayout pass_layout, unpass_layout;
    }

    /**
     * Drop-down adapter shared by the country, province and college popups. It draws any of the
     * three item types by checking the item's runtime class and shows its name, with its id kept
     * in the text view's tag.
     */
    class DataAdapter extends ArrayAdapter {

        private Context context;
        private List<?> items;
        private int resourceId;

        /**
         * The given list is kept both by ArrayAdapter and here, so refilling the caller's list and
         * then notifying updates the popup.
         */
        public DataAdapter(Context context, int textViewResourceId, List<?> items) {
            super(context, textViewResourceId, items);
            this.context = context;
            resourceId = textViewResourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            // A fresh row is inflated for every position and convertView is never reused.
            LinearLayout userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) context.getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);
            TextView typeText = (TextView) userListItem.findViewById(R.id.text1);

            String content = "";
            String id = "";

            // Nation ids are numbers turned into text, provinces use their code, and colleges
            // their id; an item of any other type gives an empty label and tag.
            if (item instanceof NationUser) {
                content = ((NationUser) item).getName();
                ((NationUser) item).getUserCount();
                id = ((NationUser) item).getId() + "";
            } else if (item instanceof ProvinceUser) {
                content = ((ProvinceUser) item).getProvinceName();
                ((ProvinceUser) item).getUserCount();
                id = ((ProvinceUser) item).getProvinceCode();
            } else if (item instanceof CollegeUser) {
                content = ((CollegeUser) item).getXxmc();
                ((CollegeUser) item).getUserCount();
                id = ((CollegeUser) item).getId();
            }

            typeText.setText(content);
            // The tag holds the item's id, so the row carries its identifier next to the displayed
            // name.
            typeText.setTag(id);

            return userListItem;
        }
    }

    /**
     * Registers for the refresh broadcast during onCreate; the receiver object is created only
     * once, even if this runs again.
     */
    private void registerReceiver() {
        if (receiver == null)
            receiver = new UpdateAuthPortraitApplyBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_DELIVERY_APPLY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Unregisters only when a receiver exists, matching the registration done in onCreate.
     */
    private void unRegisterReceiver() {
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Unregisters the receiver when the activity is destroyed, so it receives no broadcasts after
     * that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Reloads the visible tab when a broadcast with UPDATE_DELIVERY_APPLY_ACTION arrives, by
     * calling onRefresh, which keeps its network check and resets the page counter.
     */
    class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter allows only this one action.
            if (intent.getAction().equals(UPDATE_DELIVERY_APPLY_ACTION)) {
                onRefresh();
            }
        }

    }
}

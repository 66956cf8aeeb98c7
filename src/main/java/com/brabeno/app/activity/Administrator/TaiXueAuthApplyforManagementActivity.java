/*
 * Shows authentication appeals to an administrator in three tabs, split by approval status 0, 1
 * and 2, filtered by an area (nation, province or college) and optional search text, and paged
 * from a server. Every reload goes through getAppealPage, which sends type, typeValue,
 * approveStatus, the search text and the current tab's page counter. parseJsonResult then replaces
 * or extends that tab's list and hands it to the one shared list adapter. Choosing from the three
 * area popups rewrites type and typeValue, resets all tabs with initPageNumAndList, and reloads.
 * Tab buttons, pull gestures, the search key and a broadcast all feed the same request, so the
 * tab, status and counters must be set before calling it.
 */
package com.brabeno.app.activity.Administrator;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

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
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.AppealManagePage;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：太学认证申请管理
 */

public class TaiXueAuthApplyforManagementActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Broadcast action that makes an open instance reload its current tab. The receiver registered
     * in onCreate answers it by calling onRefresh.
     */
    public final static String UPDATE_TAIXUE_AUTH_APPLY_ACTION = "com.brabeno.app.update.authapply";

    private String TAG = TaiXueUserListActivity.class.getSimpleName();

    /**
     * 选择国家,选择省份，选择院校
     */
    private RelativeLayout mRlSelectCountry, mRlSelectProvince, mRlSelectCollege;
    /**
     * Label and arrow icon for each area selector. The label text also serves as state: onClick
     * compares it to the placeholder text to decide whether a nation or province has been chosen.
     */
    private TextView mTvSelectCountry, mTvSelectProvince, mTvSelectCollege;
    private ImageView mIvSelectCountry, mIvSelectProvince, mIvSelectCollege;

    /**
     * 选择
     */
    private List<NationUser> countrylist = new ArrayList<>();
    /**
     * Backing lists of the three popup adapters. They are cleared and refilled in place, never
     * reassigned, because each DataAdapter holds these same list objects.
     */
    private List<ProvinceUser> provincelist = new ArrayList<>();
    private List<CollegeUser> collegelist = new ArrayList<>();
    /**
     * Each popup is built once in onCreate and then only shown or dismissed by its selector row.
     */
    private PopupWindow countryPopupWindow, provincePopupWindow, collegePopupWindow;
    /**
     * countryAdapter, provinceAdapter and collegeAdapter back the three popups; the responses
     * notify them after refilling their lists.
     */
    private DataAdapter countryAdapter, provinceAdapter, collegeAdapter;

    /**
     * 搜索
     */
    private EditText et_search;
    /**
     * tab
     */
    private TabHost tabHost;
    /**
     * These three buttons are what the user taps as tabs. Each response rewrites their captions
     * with the per-status counts.
     */
    private Button tv_tab_1, tv_tab_2, tv_tab_3;

    /**
     * 列表
     */
    private XSwipeMenuListView mListView;
    /**
     * One adapter serves all three tabs; parseJsonResult swaps the current tab's list into it.
     */
    private TaiXueUserManagerAdapter mAdapter;
    private TextView tvNoDataTxt;
    /**
     * Loaded rows of tab 0, 1 and 2. A value of null means nothing is loaded yet, or that an area
     * change has just reset the tab.
     */
    private ArrayList<Appeal> mList1;
    private ArrayList<Appeal> mList2;
    private ArrayList<Appeal> mList3;
    /**
     * 区域选择栏
     */
    private LinearLayout tabLay;

    /**
     * Created on first registration and unregistered in onDestroy.
     */
    private UpdateTaiXueAuthApplyBroadcast receiver;

    /**
     * 类型,取值,搜索内容,审核状态,当前页
     */
    private String type = "0", typeValue = "1", searchContent;
    /**
     * approveStatus follows the selected tab: 0, 1 or 2, set by the tab buttons. type and
     * typeValue start at the initial defaults above, and each popup choice overwrites them.
     */
    private int approveStatus = 0;
    /**
     * Page counters, one per tab, each starting at 1. onLoadMore increments only the current tab's
     * counter; refresh, the tab buttons and area changes set counters back to 1.
     */
    private int pageNum1 = 1;
    private int pageNum2 = 1;
    private int pageNum3 = 1;

    /**
     * The order matters. findView must run before initData gives the list its adapter. The popups
     * and their adapters must exist before the country and province responses can notify them. The
     * tab host must be set up before getAppealPage reads its current tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_auth_applyfor_management);
        // A failing ButterKnife bind is only printed, so the screen still opens, but the filter
        // and commit buttons may then have no listeners.
        try {
            //绑定ButterKnife
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered here and unregistered in onDestroy.
        registerReceiver();
        setTitle("认证申请管理");
        initView();
        initData();
        initCountryMenu();
        initProvinceMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();
        // The first load uses tab 0, status 0, page 1 and whatever text the search field holds.
        getAppealPage(et_search.getText().toString().trim());
    }

    /**
     * An existing receiver instance is reused, but each call registers it again.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new UpdateTaiXueAuthApplyBroadcast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_TAIXUE_AUTH_APPLY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Called from onDestroy.
     */
    private void unRegisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 获取认证申请列表
     *
     * @param searchContent
     */
    private void getAppealPage(String searchContent) {
        // Progress is shown here, and every callback path below hides it again.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("type", type);   /*类型(0:国家，1:省，2:学校)*/
        params.addQueryStringParameter("value", typeValue);     /*取值*/
        // Empty search text sends no search parameter at all, rather than an empty one.
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("search", searchContent);    /*搜索内容*/
        }
        // approveStatus is the status of the selected tab, because the tab buttons set both
        // together.
        params.addQueryStringParameter("approveStatus", approveStatus + "");    /*认证审批状态， 0表示未审批， 1表示同意， 2表示驳回*/
        // Only the current tab's counter is sent. For example, tab 1 after two load-mores sends
        // curPage 3.
        switch (tabHost.getCurrentTab()) {
            case 0:
                params.addQueryStringParameter("curPage", pageNum1 + "");
                break;
            case 1:
                params.addQueryStringParameter("curPage", pageNum2 + "");
                break;
            case 2:
                params.addQueryStringParameter("curPage", pageNum3 + "");
                break;
        }
        //打印请求参数
        LogForYJP.log(params);
        //网络工具
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/user/auth/getAppealPage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getAppealPage--onSuccess-->" + responseInfo.result);
                // Both pull animations are stopped first, whichever gesture started the call, so
                // they end even when parsing fails below.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.optInt("code");
                    // Only code 200 parses the body. Any other code shows the code, the message
                    // and the exception description joined together.
                    if (code == 200) {
                        String bodyJsonString = object.optString("body");
                        parseJsonResult(bodyJsonString);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(error + " : " + msg);
                LogForYJP.i(TAG, "getAppealPage--onFailure-->" + error + "  " + msg);
            }
        });
    }

    /**
     * 解析列表结果
     *
     * @param bodyJsonString
     */
    private void parseJsonResult(String bodyJsonString) {
        // A body that does not map to AppealManagePage gives null, which shows a toast and returns
        // before any caption or list changes.
        AppealManagePage appealManagePage = JSONBuilder.getBuilder().jsonToObject(bodyJsonString, AppealManagePage.class);
        if (appealManagePage == null) {
            showCustomToast("数据异常");
            return;
        }
        ArrayList<Appeal> newList = appealManagePage.getList();
        if (appealManagePage != null) {
            // All three tab captions update from every response, whichever tab was requested, so
            // the counts stay current across tabs.
            tv_tab_1.setText("未审批(" + appealManagePage.getNotApproveCount() + ")");
            tv_tab_2.setText("已通过(" + appealManagePage.getApprovedCount() + ")");
            tv_tab_3.setText("未通过(" + appealManagePage.getFailApproveCount() + ")");
        }
        // The three branches do the same work and differ only in which list and page counter they
        // use.
        switch (tabHost.getCurrentTab()) {
            case 0:
                // Page 1 replaces the tab's list with the new one, which may be null. Later pages
                // append to it, creating the list first if an area reset left it null, and
                // skipping a null page.
                if (pageNum1 == 1) {
                    mList1 = newList;
                } else {      //第几页
                    if (mList1 == null) {
                        mList1 = new ArrayList<>();
                    }
                    if (newList != null) {
                        mList1.addAll(newList);
                    }
                }
                // A null or empty list hides the list view and shows the no-data text instead.
                if (mList1 != null && mList1.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                // setmList also notifies the adapter, so the rows redraw from this list.
                mAdapter.setmList(mList1);
                // Load-more turns off on the last page, or when the server reports 0 or 1 pages.
                // For example, with totalPage 3, pages 1 and 2 leave it on and page 3 turns it
                // off.
                if (pageNum1 == appealManagePage.getTotalPage() || appealManagePage.getTotalPage() == 0 || appealManagePage.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    // The all-loaded toast appears only when a later page actually added rows, not
                    // on a first page.
                    if (newList != null && newList.size() > 0 && pageNum1 != 1) {
                        Toast.makeText(TaiXueAuthApplyforManagementActivity.this, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            // Tab 1 branch, using mList2 and pageNum2.
            case 1:
                if (pageNum2 == 1) {
                    mList2 = newList;
                } else {      //第几页
                    if (mList2 == null) {
                        mList2 = new ArrayList<>();
                    }
                    if (newList != null) {
                        mList2.addAll(newList);
                    }
                }
                if (mList2 != null && mList2.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList2);
                if (pageNum2 == appealManagePage.getTotalPage() || appealManagePage.getTotalPage() == 0 || appealManagePage.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (newList != null && newList.size() > 0 && pageNum2 != 1) {
                        Toast.makeText(TaiXueAuthApplyforManagementActivity.this, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            // Tab 2 branch, using mList3 and pageNum3.
            case 2:
                if (pageNum3 == 1) {
                    mList3 = newList;
                } else {      //第几页
                    if (mList3 == null) {
                        mList3 = new ArrayList<>();
                    }
                    if (newList != null) {
                        mList3.addAll(newList);
                    }
                }
                if (mList3 != null && mList3.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList3);
                // The same last-page rule as tab 0; for example, pageNum3 equal to totalPage stops
                // further load-more on this tab.
                if (pageNum3 == appealManagePage.getTotalPage() || appealManagePage.getTotalPage() == 0 || appealManagePage.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (newList != null && newList.size() > 0 && pageNum3 != 1) {
                        Toast.makeText(TaiXueAuthApplyforManagementActivity.this, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // findView creates the tab host and labels before addListener attaches the list, selector
        // and search listeners.
        findView();
        addListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter starts with a null list, so getCount returns 0 until the first response
        // arrives.
        mAdapter = new TaiXueUserManagerAdapter(null);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 国家管理
     */
    private void initCountryMenu() {
        // Builds a full-width, focusable popup whose list shows countrylist. That list is still
        // empty here; getCountryData fills it later.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        popupWindowListView.setAdapter(countryAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the popup and resets the arrow before the filter changes.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser item = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(item.getName());
                // Choosing a nation filters by type 0, with the nation's id as the value.
                type = "0";
                typeValue = item.getId() + "";
                // Only the first nation entry enables the province selector and puts both lower
                // labels back to their placeholders. Any other entry disables the province row and
                // shows dashes in both labels.
                if (position == 0) {//第一项可以选省份，选院校
                    mRlSelectProvince.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                } else {//其他项不可以选省份，选院校
                    mRlSelectProvince.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // Every tab's list and counter is reset before reloading, so the new area's pages
                // are never appended to the old area's rows.
                initPageNumAndList();
                getAppealPage(et_search.getText().toString().trim());
            }
        });
        // Supplying a background drawable, even one built from a null bitmap, is what lets outside
        // touches dismiss a PopupWindow on older platform versions.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);    //点击外部可关闭
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 省份管理
     */
    private void initProvinceMenu() {
        // Built the same way as the country popup, but backed by provincelist.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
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
                mRlSelectProvince.setEnabled(true);
                // A province choice filters by type 1 with the province code and sets the college
                // label to the all text. It then reloads the appeals and fetches that province's
                // colleges into the college popup.
                type = "1";
                typeValue = item.getProvinceCode();
                mTvSelectCollege.setText("全部");
                initPageNumAndList();
                getAppealPage(et_search.getText().toString().trim());
                //根据省份id拿到当前省份下的大学列表
                getCollegeData(item.getProvinceCode());
            }
        });
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);    //点击外部可关闭
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 选择城市（大学）菜单
     */
    private void initCollegeMenu() {
        // Built the same way as the other popups, but backed by collegelist.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        popupWindowListView.setAdapter(collegeAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a college does not set the filter here. getIsolateCampusesByCollegeId
                // first checks for campuses, then either offers a campus dialog or applies the
                // college itself.
                CollegeUser item = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(item.getId(), item.getXxmc());
            }
        });
        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        collegePopupWindow.setOutsideTouchable(true);    //点击外部可关闭
        collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 初始化页数和列表数据
     */
    private void initPageNumAndList() {
        // All three tabs are reset, not only the current one, because an area change makes every
        // loaded list stale. The other tabs reload when their buttons are pressed.
        pageNum1 = 1;
        pageNum2 = 1;
        pageNum3 = 1;
        mList1 = null;
        mList2 = null;
        mList3 = null;
    }

    /**
     * 获取国家数据
     */
    private void getCountryData() {
        // Without a connection only a toast is shown, and the country list keeps its previous
        // content.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/user/auth/appeal/nation", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        if (code == 200) {
                            // getJSONArray throws when body is missing or is not an array. That
                            // JSONException is only printed, so the list stays as it was.
                            JSONArray obj = object.getJSONArray("body");
                            List<NationUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), NationUser.class);
                            // The list is cleared in place rather than replaced, because
                            // countryAdapter holds this same list object; a null or empty result
                            // leaves it empty.
                            countrylist.clear();
                            if (tmplist != null && tmplist.size() != 0) {
                                countrylist.addAll(tmplist);
                            }
                            // Notified even when nothing was added, so an empty response empties
                            // the popup.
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
     * 获取省份数据
     */
    private void getProvinceData() {
        // Here the list is cleared before sending, instead of on success, so a failed or offline
        // call leaves the provinces empty.
        provincelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/user/auth/appeal/province", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        if (code == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<ProvinceUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceUser.class);
                            if (tmplist != null && tmplist.size() != 0) {
                                provincelist.addAll(tmplist);
                            }
                            // Notifies the province popup after the new entries are added to its
                            // shared list.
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
     * 根据省份id获取学校列表数据
     *
     * @param provinceCode
     */
    private void getCollegeData(String provinceCode) {
        // Cleared before sending. On success, the new province's colleges are added to the same
        // list object that collegeAdapter holds.
        collegelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("provinceCode", provinceCode);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/user/auth/appeal/college", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        if (code == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CollegeUser> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeUser.class);
                            if (tmplist != null && tmplist.size() != 0) {
                                // The popup list gains the province's colleges only when the
                                // parsed list is non-empty.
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
     * Asks the server for the college's separate campuses. If there are campuses, it builds a
     * choice list with the main college first, when found locally, followed by one entry per
     * campus, and opens a dialog. If there are none, it applies the college directly as the type 2
     * filter.
     */
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
        RequestParams params = HttpTools.getRequestParams();
        // When the stored token is empty, a fixed fallback token value is sent instead.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps this HttpUtils from serving a cached response for these GET
        // calls, so the campus data is fetched fresh.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/college/getDependentCampusesByCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                stopProcess();
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws for a missing code; the catch below turns that into the
                    // generic error toast.
                    int code = object.getInt("code");
                    if (code == 200) {
                        // A 200 response without a body does nothing: no dialog opens and the
                        // filter stays the same.
                        if (object.has("body")) {
                            List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(object
                                    .getString("body"), CollegeCampuses.class);
                            if (campusesList != null && campusesList.size() > 0) {
                                List<College> colleges = new ArrayList<>();
                                // The main college is looked up locally by id. When the lookup
                                // returns null, the dialog lists only the campuses.
                                College cMain = SelectCollegeActivity.getCollegeById(context, collegeId);
                                if (cMain != null) {
                                    colleges.add(cMain);
                                }
                                for (CollegeCampuses cc : campusesList) {
                                    College cd = new College();
                                    cd.setId(cc.getId());
                                    cd.setParentId(cc.getCollegeId());
                                    cd.setIfIndependent(cc.getIfIndependent());
                                    // Campuses whose independent flag is 1 get the main college
                                    // name in front, when the main college is known. For example,
                                    // main name A and campus name B gives AB. Other campuses keep
                                    // only their own name.
                                    if (cc.getIfIndependent() == 1 && cMain != null) {
                                        cd.setXxmc(cMain.getXxmc() + cc.getXqmc());
                                    } else {
                                        cd.setXxmc(cc.getXqmc());
                                    }
                                    // Campus coordinates are copied into the college fields.
                                    cd.setXxjd(cc.getXqjd());
                                    cd.setXxwd(cc.getXqwd());
                                    colleges.add(cd);
                                }
                                showChooseCollegeDialog(colleges);
                            } else {
                                // No campuses: the popup closes and the tapped college itself
                                // becomes the filter, exactly as a dialog choice would.
                                if (collegePopupWindow.isShowing()) {
                                    collegePopupWindow.dismiss();
                                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                }
                                mTvSelectCollege.setText(collegeName);
                                type = "2";
                                typeValue = collegeId;
                                initPageNumAndList();
                                getAppealPage(et_search.getText().toString().trim());
                            }
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * 城市（学校）选择器
     *
     * @param colleges
     */
    private void showChooseCollegeDialog(final List<College> colleges) {
        // Names are listed in the same order as colleges, so a tapped position indexes straight
        // back into colleges.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.college_dropdown_list_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();
        // An empty colleges list gives an empty dialog; the caller only passes a list holding at
        // least one campus.
        String[] campusNames = new String[colleges.size()];
        for (int i = 0; i < colleges.size(); i++) {
            campusNames[i] = colleges.get(i).getXxmc();
        }
        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new ArrayAdapter(context, R.layout.dropdown_list_item, campusNames));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // A choice closes the college popup and sets type 2 with the chosen entry's id,
                // which may be a campus id rather than the main college's. It then resets every
                // tab and reloads.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                College co = colleges.get(pos);
                mTvSelectCollege.setText(co.getXxmc());
                type = "2";
                typeValue = co.getId();
                initPageNumAndList();
                getAppealPage(et_search.getText().toString().trim());
                // The dialog closes only after a choice is made, or by tapping outside it or
                // pressing back.
                dialog.dismiss();
            }
        });
    }

    /**
     * 查找view
     */
    private void findView() {
        // The tab host is looked up after the button listeners are attached. That is enough,
        // because those listeners read tabHost only when clicked.
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);
        et_search = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        // Each tab button switches the tab host, sets the matching approval status, resets only
        // its own page counter and reloads. The scroll to the top happens at once, before the
        // response arrives.
        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(0);
                approveStatus = 0;
                pageNum1 = 1;
                getAppealPage(et_search.getText().toString().trim());
                mListView.setSelection(0);
            }
        });
        tv_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
                approveStatus = 1;
                pageNum2 = 1;
                getAppealPage(et_search.getText().toString().trim());
                mListView.setSelection(0);
            }
        });
        tv_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(2);
                approveStatus = 2;
                pageNum3 = 1;
                getAppealPage(et_search.getText().toString().trim());
                mListView.setSelection(0);
            }
        });
        // One shared drawable marks the selected tab button. Its bounds must be set here, because
        // setCompoundDrawables draws a drawable at exactly the bounds it already has.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before adding tabs when a TabHost is found by id rather than hosted
        // by a TabActivity.
        tabHost.setup();
        // All three tabs point to the same content view. The tab index only selects which list,
        // counter and status are used.
        TabHost.TabSpec tab1 = tabHost.newTabSpec("tab1");
        tab1.setIndicator("1");
        tab1.setContent(R.id.linear1);
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec("tab2");
        tab2.setIndicator("2");
        tab2.setContent(R.id.linear1);
        tabHost.addTab(tab2);
        TabHost.TabSpec tab3 = tabHost.newTabSpec("tab3");
        tab3.setIndicator("3");
        tab3.setContent(R.id.linear1);
        tabHost.addTab(tab3);
        // Moves the underline drawable to the button whose tab was just selected and clears it
        // from the other two.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                }
            }
        });
    }

    /**
     * 添加Listener
     */
    private void addListener() {
        // The selector rows share this activity's onClick, which tells them apart by view id.
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
        // Pull-to-refresh and load-more both call back into onRefresh and onLoadMore through the
        // listener set below.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // The tapped position is one ahead of the list index: the first row arrives as position 1
        // and opens index 0. The detail screen receives the appeal and a status string matching
        // the tab.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        startActivity(new Intent(TaiXueAuthApplyforManagementActivity.this, TaiXueAuthDetailActivity
                                .class).putExtra("Appeal", (Serializable) mList1.get(position - 1)).putExtra("type",
                                "unapproved"));
                        break;
                    case 1:
                        startActivity(new Intent(TaiXueAuthApplyforManagementActivity.this, TaiXueAuthDetailActivity
                                .class).putExtra("Appeal", (Serializable) mList2.get(position - 1)).putExtra("type",
                                "passed"));
                        break;
                    case 2:
                        startActivity(new Intent(TaiXueAuthApplyforManagementActivity.this, TaiXueAuthDetailActivity
                                .class).putExtra("Appeal", (Serializable) mList3.get(position - 1)).putExtra("type",
                                "unpassed"));
                        break;
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search key action is handled and consumed. Any other action returns
                // false so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(
                        ), 0);
                    }
                    // Blank input reloads with no search filter; otherwise the text is sent
                    // exactly as typed.
                    if (et_search.getText() != null && !et_search.getText().toString().trim().equals("")) {
                        getAppealPage(et_search.getText().toString());
                    } else {
                        getAppealPage("");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives the eleven ButterKnife-bound buttons as well as the three selector rows, but only
     * the selector rows have cases here. super.onClick runs first for every click.
     */
    @OnClick({R.id.btn_state_all, R.id.btn_state_normal, R.id.btn_state_delete, R.id.btn_state_abord, R.id.btn_gender_all, R.id.btn_gender_unset, R.id.btn_gender_male, R.id.btn_gender_female, R.id.btn_new_user_filter_all, R.id.btn_new_user_filter_day, R.id.btn_commit})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_select_country:
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    // Every dropdown is anchored just below the area tab layout. Opening one turns
                    // its label blue and flips its arrow.
                    countryPopupWindow.showAsDropDown(tabLay);
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:
                // The province popup opens only after the nation label has left its placeholder
                // text.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                } else {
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
                // The college popup needs both a nation and a province, each checked against its
                // label's placeholder text.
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
        }
    }

    /**
     * Resets only the current tab's counter to 1, so parseJsonResult replaces that tab's list
     * instead of appending to it. The broadcast receiver also calls this method.
     */
    @Override
    public void onRefresh() {//下拉刷新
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
            getAppealPage(et_search.getText().toString().trim());
        }
    }

    @Override
    public void onLoadMore() {//上拉加载更多
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopLoadMore();
        } else {
            switch (tabHost.getCurrentTab()) {
                case 0:
                    pageNum1++;
                    break;
                case 1:
                    pageNum2++;
                    break;
                case 2:
                    pageNum3++;
                    break;
            }
            getAppealPage(et_search.getText().toString().trim());
        }
    }

    /**
     * Holds a row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        CircleImageView icon;
        TextView nick, gender, typeAndAge, nation, college, major, tel, state, registerTime, tvNum, tvTime;
    }

    /**
     * Shows whichever tab list setmList last received. It keeps a reference to that list rather
     * than a copy, so the activity's appends appear once the adapter is notified.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        private List<Appeal> mList;

        public TaiXueUserManagerAdapter(List<Appeal> mList) {
            this.mList = mList;
        }

        /**
         * Notifies right away, so passing null empties the list view.
         */
        public void setmList(List<Appeal> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only new rows inflate the layout and look up their views; recycled rows reuse the
            // holder from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(TaiXueAuthApplyforManagementActivity.this).inflate(R.layout
                        .item_taixue_user_manager, null);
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
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                // The time caption is fixed, so it is set once when the row is created. The time
                // value below is refreshed on every bind.
                holder.tvTime.setText("申请时间：");
                holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvNum.setVisibility(View.VISIBLE);
            // Row numbers start at one: position 0 shows 1.
            holder.tvNum.setText((position + 1) + "");
            if (mList != null) {
                Appeal item = mList.get(position);
                if (item != null) {
                    // A row without a portrait URL shows a built-in drawable instead.
                    if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getSmallPortrait())) {
                        ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), holder.icon, App
                                .getImageLoaderDisplayOpition());
                    } else {//显示默认头像
                        ImageLoader.getInstance().displayImage("drawable://2130838301", holder.icon);
                    }
                    holder.nick.setText(item.getName());
                    // Sex 0 shows the male label; any other value shows the female label.
                    holder.gender.setText(item.getSex() == 0 ? "男" : "女");
                    // The type label starts as the not-set text and is overwritten only by a
                    // recognised code.
                    String userType = "未设置";
                    /**
                     * 用户类型 0:学生 1：教工 2：校友
                     */
                    if (item.getType() == 0) {
                        //0专科，1本科，2硕士，3-博士
                        if (!TextUtils.isEmpty(item.getStuType())) {
                            switch (item.getStuType()) {
                                case "0":
                                    userType = "专科";
                                    break;
                                case "1":
                                    userType = "本科";
                                    break;
                                case "2":
                                    userType = "硕士";
                                    break;
                                case "3":
                                    userType = "博士";
                                    break;
                            }
                        }
                    } else if (1 == item.getType()) {
                        userType = "教工";
                    } else if (2 == item.getType()) {
                        userType = "校友";
                    } else {
                        userType = "未设置";
                    }
                    // With a birthday, the age is appended after a slash, as type/age; without
                    // one, only the type is shown.
                    if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getBirthday())) {
                        holder.typeAndAge.setText(userType + "/" + NormalActivity.getAgeByBirthday(item.getUser()
                                .getBirthday()));
                    } else {
                        holder.typeAndAge.setText(userType);
                    }

                    // This and the following fields show the not-set label when the value is
                    // empty.
                    if (TextUtils.isEmpty(item.getPhone())) {
                        holder.tel.setText("未设置");
                    } else {
                        holder.tel.setText(item.getPhone());
                    }
                    if (TextUtils.isEmpty(item.getNation())) {
                        holder.nation.setText("未设置");
                    } else {
                        holder.nation.setText(item.getNation());
                    }
                    holder.nation.setText("[中国]");
                    if (TextUtils.isEmpty(item.getCollegeId())) {
                        holder.college.setText("未设置");
                    } else {
                        // The college name comes from a local lookup of the college id.
                        holder.college.setText(SelectCollegeActivity.getCollegeNameById
                                (TaiXueAuthApplyforManagementActivity.this, item.getCollegeId()));
                    }
                    if (TextUtils.isEmpty(item.getProgram())) {
                        holder.major.setText("未设置");
                    } else {
                        holder.major.setText(item.getProgram());
                    }
                    if (TextUtils.isEmpty(item.getCreateTime())) {
                        holder.registerTime.setText("未设置");
                    } else {
                        holder.registerTime.setText(item.getCreateTime());
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * 下拉适配器
     */
    class DataAdapter extends ArrayAdapter {
        /**
         * The row layout and the list are kept because getView builds each row itself instead of
         * relying on ArrayAdapter's default row. items is the same list its popup's owner refills.
         */
        private int resourceId;
        private List<?> items;

        public DataAdapter(Context context, int textViewResourceId, List<?> items) {
            super(context, textViewResourceId, items);
            this.resourceId = textViewResourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row into a new LinearLayout; convertView is never reused.
            Object item = items.get(position);
            LinearLayout userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);
            TextView typeText = (TextView) (userListItem.findViewById(R.id.text1)); //名称
            String content = "";
            String id = "";
            // The text depends on the item's type: a nation name, a province name or a college
            // name. The matching id, province code or college id is stored as the text view's tag.
            // Items of any other type show an empty row.
            if (item instanceof NationUser) {
                content = ((NationUser) item).getName();
                int count = ((NationUser) item).getUserCount();
                id = ((NationUser) item).getId() + "";
            } else if (item instanceof ProvinceUser) {
                content = ((ProvinceUser) item).getProvinceName();
                int count = ((ProvinceUser) item).getUserCount();
                id = ((ProvinceUser) item).getProvinceCode();
            } else if (item instanceof CollegeUser) {
                content = ((CollegeUser) item).getXxmc();
                int count = ((CollegeUser) item).getUserCount();
                id = ((CollegeUser) item).getId();
            }
            typeText.setText(content);
            typeText.setTag(id);
            return userListItem;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here, so no broadcast reaches a destroyed screen.
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread, where onRefresh can
     * touch views directly.
     */
    class UpdateTaiXueAuthApplyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the update action triggers a reload, and it reloads just the current tab.
            if (intent.getAction().equals(UPDATE_TAIXUE_AUTH_APPLY_ACTION)) {
                onRefresh();
            }
        }
    }
}

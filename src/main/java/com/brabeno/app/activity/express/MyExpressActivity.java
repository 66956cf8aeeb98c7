/*
 * Shows the user's parcels in two tabs, unsigned (type "0") and signed (type "1"), each loaded
 * page by page from the parcel API into its own list. One shared adapter is switched between the
 * two lists. The fields type and page hold the current tab and page, and getMyExpress reads them
 * when it builds the request, so callers set them first: onRefresh resets page to 1, onLoadMore
 * increments it, and a tab change sets type. A page-1 response replaces that tab's list and later
 * pages are appended. Tapping a row opens the detail screen, and a RESULT_OK from it reloads from
 * page 1.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MyExpressAdapter;
import com.brabeno.app.model.Express;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的快件
 */
public class MyExpressActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.tv_titlebar_bottom)
    TextView bottomTitle;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    /**
     * One adapter serves both tabs; setList points it at whichever tab's list is current.
     */
    private MyExpressAdapter mAdapter;
    /**
     * mExpressList1 holds tab "0" and mExpressList2 holds tab "1". Each stays null until its first
     * page loads and keeps its contents across tab switches, so returning to a tab shows cached
     * rows without a request.
     */
    private List<Express> mExpressList1;
    private List<Express> mExpressList2;
    /**
     * Matched in onActivityResult to recognise the return from the detail screen.
     */
    private static final int REQUEST_CODE_DETAIL = 100;
    private String collegeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_express);
        // Read before binding; initViews shows it in the bottom title bar when present.
        collegeName = getIntent().getStringExtra("collegeName");
        ButterKnife.bind(this);
        initViews();
        getMyExpress();
    }

    /**
     * type is sent as the "type" parameter and switched by the tab listener; page is 1-based and
     * sent as "page".
     */
    private String type = "0";
    private int page = 1;

    private void getMyExpress() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("type", type);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://parcel-api.example/mapi/index.php?act=uc_waybill", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                stopRefreshAndLoadMore();
                LogForYJP.i(TAG, "getMySendExpress-->onSuccess: " + decodeUnicode(responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.optInt("status") == 1) {
                        JSONArray jsonArray = obj.optJSONArray("item");
                        List<Express> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Express.class);
                        // The response's page_total decides below whether load-more stays
                        // available.
                        JSONObject pageobj = obj.optJSONObject("page");
                        // Load-more is disabled once the current page equals page_total. With page
                        // 2 of page_total 2 it turns off; with page 1 of 3 it stays on.
                        if (page == pageobj.optInt("page_total")) {
                            listview.setPullLoadEnable(false);
                        } else {
                            listview.setPullLoadEnable(true);
                        }
                        // Only a first-page response replaces the tab's list and decides between
                        // the empty-state layout and the list. Later pages just append and leave
                        // visibility alone.
                        if (page == 1) {
                            if (type.equals("0")) {
                                mExpressList1 = list;
                                if (mExpressList1 == null || mExpressList1.size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mExpressList2 = list;
                                if (mExpressList2 == null || mExpressList2.size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (type.equals("0")) {
                                if (mExpressList1 == null) {
                                    // Created here so that appending works when no earlier page
                                    // has produced a list.
                                    mExpressList1 = new ArrayList<Express>();
                                }
                                mExpressList1.addAll(list);
                            } else {
                                if (mExpressList2 == null) {
                                    mExpressList2 = new ArrayList<Express>();
                                }
                                mExpressList2.addAll(list);
                            }
                        }
                        // The adapter is pointed at the current tab's list after every successful
                        // load, including appends.
                        if (type.equals("0")) {
                            mAdapter.setList(mExpressList1);
                        } else {
                            mAdapter.setList(mExpressList2);
                        }
                    } else {
                        showCustomToast("获取我的寄件列表失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopRefreshAndLoadMore();
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. For example, a failure on page 3 puts page back to 2, and the next
                // pull requests page 3. At page 1 there is nothing to undo.
                if (page > 1) {
                    page--;
                }
                LogForYJP.i(TAG, "getCount-->onFailure: " + e + "   " + s);
            }
        });
    }

    /**
     * Stops both indicators, whichever gesture started the request.
     */
    private void stopRefreshAndLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * Held as fields so the tab-change listener can recolour the tab titles and counts.
     */
    private TextView tabButton1, tabButton2,tab1count,tab2count;

    private void initViews() {
        setTitle("我的快件");
        ivMenu.setVisibility(View.GONE);
        if (collegeName != null) {
            bottomTitle.setText(collegeName);
        }
        // Each tab indicator is inflated separately from the same layout, so each tab gets its own
        // title, count and underline views.
        RelativeLayout tabView1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tabView1.findViewById(R.id.tv_tab_1);
        tab1count = (TextView) tabView1.findViewById(R.id.tv_tab_1_count);
        TextView tabLine1 = (TextView) tabView1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("未签收");
        RelativeLayout tabView2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tabView2.findViewById(R.id.tv_tab_1);
        tab2count = (TextView) tabView2.findViewById(R.id.tv_tab_1_count);
        TextView tabLine2 = (TextView) tabView2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("已签收");
        // The second tab starts dimmed, with a transparent underline and half-transparent white
        // text, because the first tab is selected initially.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tab2count.setTextColor(Color.parseColor("#80ffffff"));
        final TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must be called before addTab when the TabHost is obtained with findViewById.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabView1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabView2).setContent(R.id.linear2));
        // On a tab change, the listener swaps the highlight, sets type and shows that tab's cached
        // list. It requests page 1 only when the cached list is null or empty.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (s.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tab1count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tab2count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    type = "0";
                    mAdapter.setList(mExpressList1);
                    // A tab that already has rows keeps them; only an empty tab resets page to 1
                    // and loads.
                    if (mExpressList1 == null || mExpressList1.size() == 0) {
                        page = 1;
                        getMyExpress();
                    }
                } else if (s.equals("tab2")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tab1count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tab2count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    type = "1";
                    mAdapter.setList(mExpressList2);
                    if (mExpressList2 == null || mExpressList2.size() == 0) {
                        page = 1;
                        getMyExpress();
                    }
                }
            }
        });
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one to index the current tab's list. The
                // size check ignores taps beyond the last loaded row.
                Express mExpress = null;
                if (type.equals("0")) {
                    if (mExpressList1 != null && mExpressList1.size() > position - 1) {
                        mExpress = mExpressList1.get(position - 1);
                        LogForYJP.i(TAG, "onItemClick: " + JSONBuilder.getBuilder().toJson(mExpressList1.get(position - 1)));
                    }
                } else {
                    if (mExpressList2 != null && mExpressList2.size() > position - 1) {
                        mExpress = mExpressList2.get(position - 1);
                        LogForYJP.i(TAG, "onItemClick: " + JSONBuilder.getBuilder().toJson(mExpressList2.get(position - 1)));
                    }
                }
                // The detail screen opens only for an item with a non-empty id, passed as
                // "ExpressId".
                if (mExpress != null && !TextUtils.isEmpty(mExpress.getId())) {
                    startActivityForResult(new Intent(MyExpressActivity.this, MyExpressDetailActivity.class).putExtra("ExpressId", mExpress.getId()), REQUEST_CODE_DETAIL);
                }
            }
        });
        // The adapter starts on the first tab's list, which is still null here because
        // getMyExpress runs after initViews.
        mAdapter = new MyExpressAdapter(this, mExpressList1);
        listview.setAdapter(mAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads the current tab; other results
        // leave the list unchanged.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so the response replaces the current tab's list instead of
        // appending.
        page = 1;
        getMyExpress();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onFailure steps it back if the load fails.
        page++;
        getMyExpress();
    }
}

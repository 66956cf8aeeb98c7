/*
 * Shows per-user document statistics in two tabs. Each tab has its own summary header, list,
 * adapter and backing list. onCreate binds the views, builds the title, tabs and lists, then calls
 * onRefresh. onRefresh reads the date filters from tv_start_time2 and tv_end_time2 and resets
 * paging. It then sends a header request and a page-one list request for the current tab, and
 * onLoadMore asks for the next page. The shared fields tab, isRefresh, isLoadMore, currentPage and
 * totalPage tell the network callbacks which tab's views to touch and whether to replace or append
 * rows. Switching tabs, choosing a date or clearing a date all run onRefresh again, and tapping a
 * row opens DownLoadOrUpLoadListActivity for that row's user.
 */
package com.brabeno.app.activity.FileShare;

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
import android.widget.ImageButton;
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
import com.brabeno.app.activity.FileShare.bean.DocumentStatistics;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the list pull listener, so both lists send refresh and load-more gestures to the same
 * onRefresh and onLoadMore methods. Those methods act on whichever tab is current.
 */
public class FileShareAnalysisActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;


    /**
     * These are the label views inside the two inflated tab indicators. initTab creates them, and
     * the tab-change listener recolours them to mark the selected tab.
     */
    private TextView tabButton1, tabButton2;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(com.brabeno.app.R.id.ll1_header__layout)
    LinearLayout ll1_header__layout;
    /**
     * adapter1 reads only uploadList, and adapter2 further down reads only downloadList.
     */
    MyAdapter1 adapter1;
    @Bind(com.brabeno.app.R.id.ll2_header__layout)
    LinearLayout ll2_header__layout;
    @Bind(com.brabeno.app.R.id.listview2)
    XSwipeMenuListView listview2;
    MyAdapter2 adapter2;
    private Context mContext;
    private LayoutInflater inflater;
    private TabHost tabHost;

    /**
     * Each field holds the most recent date dialog so that its own listener can dismiss it. The
     * isShowReset argument of pickDate decides which field is used.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;

    private int tab=0;  //0上传，1下载

    /**
     * Rows for each tab, filled only by the list request callback. A refresh replaces the rows and
     * a load-more appends to them.
     */
    private List<DocumentStatistics> uploadList = new ArrayList<DocumentStatistics>();
    private List<DocumentStatistics> downloadList = new ArrayList<DocumentStatistics>();
    /**
     * A 1-based page number. A successful response overwrites it with the server's curPage.
     * onLoadMore increments it before sending, and a failed or empty load-more decrements it, so
     * the same page is asked for again. For example, at page 2 of 3 a load-more sends page 3, and
     * if that fails the value goes back to 2.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * onLoadMore refuses to load when currentPage is at least totalPage. totalPage starts at 0, so
     * until a list response arrives, currentPage 1 is already at least 0 and load-more is refused.
     */
    private int totalPage = 0;
    /**
     * onRefresh sets isRefresh and the list callback clears it once the response is handled.
     * isLoadMore works the same way for onLoadMore. The flag tells the callback whether to replace
     * or append rows and which spinner to stop.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * setContentView must come before ButterKnife.bind because binding looks up views in that
     * layout. onRefresh runs last because it reads the date fields and needs the adapters that
     * initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.file_share_analysis_layout);
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * The back button and the hidden right_text both send clicks to this activity's onClick.
     * There, left_button finishes the activity.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("文献上载/下载统计");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds the two tab indicators from the same layout. The first is styled as selected, with
     * full white text and a coloured underline. The second is styled as unselected, with
     * half-transparent text and a transparent underline.
     */
    private void initTab() {
        RelativeLayout layout1 = (RelativeLayout) inflater.inflate(com.brabeno.app.R.layout.paper_tab_layout, null);
        layout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) layout1.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton1.setText("文献上载统计");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
        RelativeLayout layout2 = (RelativeLayout) inflater.inflate(com.brabeno.app.R.layout.paper_tab_layout, null);
        layout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) layout2.findViewById(com.brabeno.app.R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
        tabButton2.setText("文献下载统计");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(com.brabeno.app.R.id.tabhost);
        // setup() must run before addTab when the TabHost comes from findViewById. Each tab shows
        // a container (linear1 or linear2) that holds that tab's header and list.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(layout1)
                .setContent(com.brabeno.app.R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(layout2)
                .setContent(com.brabeno.app.R.id.linear2));
        // The listener is attached after both tabs are added, so building the tabs does not
        // trigger a refresh. On each change it maps the tab id to tab 0 or 1, swaps the highlight,
        // and refreshes the newly shown tab with the current date filters.
        tabHost
                .setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                    @Override
                    public void onTabChanged(String tabId) {
                        if (tabId.equals("tab1")) {
                            tab=0;
                            tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                            tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                            tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                            tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                        } else if (tabId.equals("tab2")) {
                            tab=1;
                            tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                            tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                            tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                            tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                        }
                        onRefresh();
                    }
                });
    }

    /**
     * Both lists allow pull-to-refresh and pull-to-load. Each list gets its own adapter, but they
     * share one listener.
     */
    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);
        listview2 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from parent.getItemAtPosition rather than from indexing the
                // backing list, so the list's own adapter accounts for any header rows it adds to
                // the positions. The extras carry the tab index at click time plus the row's user
                // id and nickname.
                DocumentStatistics documentStatistics = (DocumentStatistics) parent.getItemAtPosition(position);
                startActivity(new Intent(FileShareAnalysisActivity.this,DownLoadOrUpLoadListActivity.class)
                        .putExtra("type",tab).putExtra("userId",documentStatistics.getUserId()).putExtra("userName",documentStatistics.getNickName()));

            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentStatistics documentStatistics = (DocumentStatistics) parent.getItemAtPosition(position);
                startActivity(new Intent(FileShareAnalysisActivity.this,DownLoadOrUpLoadListActivity.class)
                        .putExtra("type",tab).putExtra("userId",documentStatistics.getUserId()).putExtra("userName",documentStatistics.getNickName()));

            }
        });
        // Tapping either date field opens the calendar through onClick and pickDate.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first. Both date fields then open a dialog with a
        // reset option, which is keyed by the tapped view's id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(),true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
            default:

                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs the refresh again whenever an earlier one was not cleared by a list response. For
        // example, onRefresh found no network and left isRefresh set to true.
        if(isRefresh)
            onRefresh();
    }
    //头部
    private void getFileStaticticsHeader(String start,String end,String search) {
        // Requests the single summary row for the current tab with the same filters as the list.
        // Any empty start, end or search value is left out of the query. On a usable body the
        // tab's header layout is shown and filled. A non-200 code, a missing body, a null parse
        // result, a thrown exception or a failed request all hide that header.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", tab + "");
        if(!TextUtils.isEmpty(start)){
            params.addQueryStringParameter("startTime", start);
        }
        if(!TextUtils.isEmpty(end)){
            params.addQueryStringParameter("endTime", end);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/document/statistics/header", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // The body is parsed only when the code is 200 and a body field exists.
                    // Otherwise control falls to the branch that hides the header.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        DocumentStatistics lowConsumptionPerson = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), DocumentStatistics.class);
                        if(lowConsumptionPerson!=null){
                            //显示头部
                            if (tab == 0) {
                                ll1_header__layout.setVisibility(View.VISIBLE);
                                // The views come from the activity layout, not from a list row.
                                // The second tab's header uses ids ending in 2, so each tab's
                                // header is filled independently. The rank cell is blanked because
                                // the summary row has no position.
                                TextView sort_tv = (TextView) findViewById(com.brabeno.app.R.id.sort_tv);
                                TextView name_tv = (TextView) findViewById(R.id.name_tv);
                                TextView college_tv = (TextView) findViewById(com.brabeno.app.R.id.college_tv);
                                TextView count_tv = (TextView) findViewById(com.brabeno.app.R.id.count_tv);
                                TextView fee_tv = (TextView) findViewById(com.brabeno.app.R.id.fee_tv);
                                sort_tv.setText("");
                                name_tv.setText(lowConsumptionPerson.getNickName());
                                college_tv.setText(lowConsumptionPerson.getCollegeName());
                                count_tv.setText(lowConsumptionPerson.getCount() + "");
                                fee_tv.setText(lowConsumptionPerson.getFee() + "");
                            }else if (tab == 1) {
                                ll2_header__layout.setVisibility(View.VISIBLE);
                                TextView sort_tv = (TextView) findViewById(com.brabeno.app.R.id.sort_tv2);
                                TextView name_tv = (TextView) findViewById(R.id.name_tv2);
                                TextView college_tv = (TextView) findViewById(com.brabeno.app.R.id.college_tv2);
                                TextView count_tv = (TextView) findViewById(com.brabeno.app.R.id.count_tv2);
                                TextView fee_tv = (TextView) findViewById(com.brabeno.app.R.id.fee_tv2);
                                sort_tv.setText("");
                                name_tv.setText(lowConsumptionPerson.getNickName());
                                college_tv.setText(lowConsumptionPerson.getCollegeName());
                                count_tv.setText(lowConsumptionPerson.getCount() + "");
                                fee_tv.setText(lowConsumptionPerson.getFee() + "");
                            }
                        }else{
                            //隐藏头部
                            if (tab == 0) {
                                ll1_header__layout.setVisibility(View.GONE);
                            }else if (tab == 1) {
                                ll2_header__layout.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        //隐藏头部
                        if (tab == 0) {
                            ll1_header__layout.setVisibility(View.GONE);
                        }else if (tab == 1) {
                            ll2_header__layout.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    //隐藏头部
                    if (tab == 0) {
                        ll1_header__layout.setVisibility(View.GONE);
                    }else if (tab == 1) {
                        ll2_header__layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (tab == 0) {
                    ll1_header__layout.setVisibility(View.GONE);
                }else if (tab == 1) {
                    ll2_header__layout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Fetches one page of rows for the current tab. The filter handling matches the header
     * request, and the page goes in curPage. The callback reads isRefresh and isLoadMore to decide
     * how to merge the rows and which list's spinner to stop.
     */
    private void getFileStaticticsList(String start,String end,final int page,String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        // The tab is captured at send time so that the callbacks can recognise a reply that
        // belongs to a tab no longer on screen.
        final int reqTab = tab;
        params.addQueryStringParameter("type", tab + "");
        if(!TextUtils.isEmpty(start)){
            params.addQueryStringParameter("startTime", start);
        }
        if(!TextUtils.isEmpty(end)){
            params.addQueryStringParameter("endTime", end);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/document/statistics", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // A reply for a tab that is no longer current is dropped after the progress
                // indicator stops. For example, a user refreshes tab 0 and switches to tab 1
                // before the reply arrives. The tab 0 reply is ignored, and the refresh started by
                // the tab change fills tab 1.
                if (reqTab != tab) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        // Paging values from the body replace the local counters. The next
                        // onLoadMore compares the server's curPage with totalPage.
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");
                        List<DocumentStatistics> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), DocumentStatistics.class);

                        if (userList != null && userList.size() > 0) {
                            // A non-empty page replaces the tab's rows when refreshing and appends
                            // them when loading more. The matching spinner is stopped and its flag
                            // cleared.
                            if (isRefresh) {
                                if (tab == 0) {
                                    uploadList.clear();
                                    uploadList.addAll(userList);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }else if (tab == 1) {
                                    downloadList.clear();
                                    downloadList.addAll(userList);
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }

                            if (isLoadMore) {
                                if (tab == 0) {
                                    uploadList.addAll(userList);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }else if (tab == 1) {
                                    downloadList.addAll(userList);
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            }else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }

                        } else {
                            // An empty page during a refresh empties the list, so a filter with no
                            // matches shows no rows. During a load-more it rolls currentPage back
                            // by one. For example, an empty page 3 sets it to 2, so the next pull
                            // asks for page 3 again.
                            if (isRefresh) {
                                if (tab == 0) {
                                    uploadList.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }else if (tab == 1) {
                                    downloadList.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                            if (isLoadMore) {
                                if (tab == 0) {
                                    currentPage = currentPage - 1;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }else if (tab == 1) {
                                    currentPage = currentPage - 1;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }
                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            }else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }

                        }
                    } else {
                        // A non-200 code shows the server's message, then does the same clean-up
                        // as an empty page. That means a refresh empties the rows and a load-more
                        // rolls the page back.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            if (tab == 0) {
                                uploadList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }else if (tab == 1) {
                                downloadList.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                        }
                        if (isLoadMore) {
                            if (tab == 0) {
                                currentPage = currentPage - 1;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }else if (tab == 1) {
                                currentPage = currentPage - 1;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }

                        }
                        if (tab == 0) {
                            adapter1.notifyDataSetChanged();
                        }else if (tab == 1) {
                            adapter2.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // A parse error takes the same clean-up path. It then logs the stack trace and
                    // shows a generic toast.
                    if (isRefresh) {
                        if (tab == 0) {
                            uploadList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }else if (tab == 1) {
                            downloadList.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                    }
                    if (isLoadMore) {
                        if (tab == 0) {
                            currentPage = currentPage - 1;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }else if (tab == 1) {
                            currentPage = currentPage - 1;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                    if (tab == 0) {
                        adapter1.notifyDataSetChanged();
                    }else if (tab == 1) {
                        adapter2.notifyDataSetChanged();
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request for a stale tab only stops the progress indicator. The current
                // tab's flags and rows are left alone.
                if (reqTab != tab) {
                    stopProcess();
                    return;
                }
                // A failed request for the current tab empties its rows on refresh or rolls the
                // page back on load-more. It then stops progress and asks the user to retry.
                if (isRefresh) {
                    if (tab == 0) {
                        uploadList.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }else if (tab == 1) {
                        downloadList.clear();
                        listview2.stopRefresh();
                        isRefresh = false;
                    }
                }
                if (isLoadMore) {
                    if (tab == 0) {
                        currentPage = currentPage - 1;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }else if (tab == 1) {
                        currentPage = currentPage - 1;
                        listview2.stopLoadMore();
                        isLoadMore = false;
                    }
                }
                if (tab == 0) {
                    adapter1.notifyDataSetChanged();
                }else if (tab == 1) {
                    adapter2.notifyDataSetChanged();
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // The date text is sent exactly as shown. An empty field means no bound on that side.
        String start=tv_start_time2.getText().toString();
        String end=tv_end_time2.getText().toString();
        // Both values are set before the network check, so with no network isRefresh stays true
        // and onResume retries. The header and list requests are sent together, and each one calls
        // showProcess.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            getFileStaticticsHeader(start,end,"");
            getFileStaticticsList(start,end,currentPage,"");
        }
    }

    @Override
    public void onLoadMore() {
        String start=tv_start_time2.getText().toString();
        String end=tv_end_time2.getText().toString();
        // Both lists' spinners are stopped because this method does not know which list was
        // pulled.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
            listview2.stopLoadMore();
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listview1.stopLoadMore();
            listview2.stopLoadMore();
            isLoadMore = false;
        } else {
            // The page number is advanced before sending. The callback rolls it back if the page
            // fails or comes back empty.
            isLoadMore = true;
            currentPage++;
            getFileStaticticsList(start,end,currentPage,"");
        }
    }

    /**
     * Renders uploadList rows. The rank column is position + 1, the row's place across all pages
     * loaded so far. This tab hides the fee column, while MyAdapter2 shows it.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return uploadList.size();
        }

        @Override
        public Object getItem(int position) {
            return uploadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position in the backing list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused. Every field, including fee visibility, is rewritten
            // on each call, so leftover values from the previous row never show.
            if (convertView == null) {
                convertView = (View) inflater.inflate(com.brabeno.app.R.layout.upload_download_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView college_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.college_tv);
            TextView count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);
            TextView fee_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.fee_tv);
            DocumentStatistics documentStatistics = uploadList.get(position);
            sort_tv.setText((position + 1)+"");
            name_tv.setText(documentStatistics.getNickName());
            college_tv.setText(documentStatistics.getCollegeName());
            count_tv.setText(documentStatistics.getCount()+"");
            fee_tv.setText(documentStatistics.getFee()+"");
            fee_tv.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Renders downloadList rows using the same item layout and rank rule as MyAdapter1, but keeps
     * the fee column visible.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = (View) inflater.inflate(com.brabeno.app.R.layout.upload_download_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView college_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.college_tv);
            TextView count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);
            TextView fee_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.fee_tv);

            DocumentStatistics documentStatistics = downloadList.get(position);
            sort_tv.setText((position + 1)+"");
            name_tv.setText(documentStatistics.getNickName());
            college_tv.setText(documentStatistics.getCollegeName());
            count_tv.setText(documentStatistics.getCount()+"");
            fee_tv.setText(documentStatistics.getFee()+"");
            return convertView;
        }
    }

    /**
     * The id is the tapped date view's id. Its current text is passed to the dialog as the
     * starting value. With isShowReset the dialog also offers a reset that clears the field.
     */
    private void pickDate(final int id, boolean isShowReset) {
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(FileShareAnalysisActivity.this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year,
                                         String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    // The dialog is reached through the field, which holds this dialog once the
                    // constructor returns and before any day can be chosen.
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // The month and day are zero-padded to two digits. For example, month 3
                    // becomes "03" and day 12 stays "12", giving year-03-12.
                    String monStr, dayStr;
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    // The new bound goes into the tapped field, and the current tab reloads with
                    // it.
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // Clearing the text removes this bound from the next request.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // This dialog has no reset listener, so only choosing a day changes the field. The
            // formatting and refresh steps match the branch above.
            cDialog = new MyCalendarDialog(FileShareAnalysisActivity.this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year,
                                         String week) {
                    if (cDialog != null)
                        cDialog.dismiss();
                    String monStr, dayStr;
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = month + "";
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }

}

/*
 * Runs a paged keyword search over memorabilia entries and shows the results in a pull-to-refresh
 * list, where tapping an entry opens its detail screen. The keyboard search key, pull to refresh
 * and pull to load more all end in getData, which sends the text and currentPage. On a 200 reply,
 * getData stores the server's totalPage and either replaces mlist (page 1) or appends to it, then
 * notifies the adapter. These paths share currentPage and totalPage, so each caller sets the page
 * before calling getData.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MemorabiliaListAdapter;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.sxsfdx.R;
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

public class MemorabiliaSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    private MemorabiliaListAdapter mAdapter;
    /**
     * Shared with the adapter and only cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing the same list.
     */
    private List<Memorabilia> mlist = new ArrayList<Memorabilia>();
    /**
     * Page of the latest request, counted from 1. totalPage stays 1 until a reply arrives, so load
     * more before any search only reports that there is no more data.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses com.brabeno.app.R for the layout, while the imported R used for @Bind ids is
        // com.brabeno.app.sxsfdx.R.
        setContentView(com.brabeno.app.R.layout.activity_memorabilia_search_list);
        // Keeps the keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initViews();
    }

    private void initViews() {
        // Binding must come first, because the lines below use searchEdit and listView.
        ButterKnife.bind(this);

        mAdapter = new MemorabiliaListAdapter(context, mlist);
        listView.setAdapter(mAdapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Memorabilia mm = (Memorabilia) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, MemorabiliaDetailActivity.class);
                intent.putExtra("id", mm.getId());
                startActivity(intent);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; both branches return false, so
                // the default editor handling still runs.
                if (actionId == (EditorInfo.IME_ACTION_SEARCH)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // A new search starts from the first page, which also makes the reply replace
                    // the old results instead of appending to them.
                    currentPage = 1;
                    String searchContent = searchEdit.getText().toString().trim();
                    getData(searchContent);
                    return false;
                }
                return false;
            }
        });

    }

    private void getData(String searchContent) {
        if (NetworkState.hasInternet(this)) {
            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The user id is sent only when checkUserState passes; otherwise the search goes out
            // without it.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("searchContent", searchContent);
            params.addQueryStringParameter("curPage", currentPage + "");

            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/memorabilia/getEventBySearchContentAndPage", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            // optInt yields 0 when totalPage is absent, and the next load more
                            // then reports no further data.
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            List<Memorabilia> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Memorabilia.class);
                            // Page 1 replaces the previous results and later pages append.
                            // Example: with totalPage 3, two load-more pulls take currentPage from
                            // 1 to 2 to 3 and mlist gathers all three pages, while a third pull
                            // only shows a toast.
                            if (currentPage == 1) {
                                mlist.clear();
                            }
                            // A null or empty page leaves mlist as it is; on page 1 the clear
                            // above has already run, so an empty search shows an empty list.
                            if (list != null && list.size() > 0) {
                                mlist.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks body or list, ends here and only
                        // closes the progress indicator.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }


    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Resets to page 1 so the reply replaces the list; the refresh label shows the month,
            // day and time of this pull.
            currentPage = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData(searchEdit.getText().toString().trim());
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header closes as soon as the request is sent, not when its reply arrives, and also
        // when offline.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // currentPage is raised before the request goes out, so it records the page asked for,
            // not the pages already received.
            if (totalPage > currentPage) {
                currentPage++;
                getData(searchEdit.getText().toString().trim());
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer closes right away, whether or not a page was requested.
        listView.stopLoadMore();
    }
}

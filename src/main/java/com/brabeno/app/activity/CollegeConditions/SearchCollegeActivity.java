/*
 * Shows a college search screen with three parts: a text box that opens a name search on Enter,
 * six shortcut rows that open other search screens, and a paged list of hot colleges fetched from
 * a remote endpoint. onCreate reads the caller's REQUESTFROM extra, binds the views, starts the
 * first page request, then installs the adapter and listeners. Each reply appends its page to
 * mColleges and hands the list to the adapter. Scrolling to the bottom while isLoadMore is true
 * requests the next page, and curPage is shared between the scroll listener and the reply
 * callbacks. When opened with REQUESTFROM 600, a name search passes its chosen college back to
 * this screen's caller.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.CollegeConditionAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.PageCollege;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCollegeActivity extends NormalActivity {

    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.llSearchByMajor)
    LinearLayout llSearchByMajor;
    @Bind(R.id.llSearchByArea)
    LinearLayout llSearchByArea;
    @Bind(R.id.llCollegeRank)
    LinearLayout llCollegeRank;
    @Bind(R.id.llSearchBy985)
    LinearLayout llSearchBy985;
    @Bind(R.id.llSearchBy211)
    LinearLayout llSearchBy211;
    @Bind(R.id.llIndependentCollege)
    LinearLayout llIndependentCollege;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Stays null until the first successful reply creates it, so the adapter built in addListener
     * first receives null.
     */
    private List<College> mColleges;
    private CollegeConditionAdapter mAdapter;
    /**
     * Last page asked for, starting at 1; the scroll listener raises it before each request and
     * onFailure can lower it back.
     */
    private int curPage = 1;
    /**
     * Turned off once the page just loaded equals the server's total page count, which stops
     * further scroll-triggered requests.
     */
    private boolean isLoadMore = true;
    //获取来源
    private int REQUEST_FROM = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college);
        // -1 is the default when no extra is passed; only the value 600 changes how a name search
        // ends.
        REQUEST_FROM = getIntent().getIntExtra("REQUESTFROM", -1);
        ButterKnife.bind(this);
        // getData runs before addListener, so the first request is already pending when the
        // adapter and listeners are installed, and onSuccess relies on mAdapter having been set by
        // then.
        getData();
        addListener();
    }

    private void addListener() {
        mAdapter = new CollegeConditionAdapter(this, mColleges);
        listview.setAdapter(mAdapter);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogForYJP.i(TAG, "onKey: " + keyCode);
                // Only key-up events are acted on, so one Enter press starts one search instead of
                // also firing on key-down.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                String searchName = etSearch.getText().toString().trim();
                                // The text is trimmed first, so input made only of spaces counts
                                // as empty and just shows a toast.
                                if (TextUtils.isEmpty(searchName)) {
                                    SearchCollegeActivity.this.showCustomToast("请先输入学校名称");
                                } else {
                                    Intent intent = new Intent(SearchCollegeActivity.this, CollegeListActivity.class);
                                    intent.putExtra("From", "COLLEGE_NAME");
                                    intent.putExtra("COLLEGE_NAME", searchName);
                                    // In 600 mode the name search is started for a result with
                                    // request code 777, which onActivityResult passes back;
                                    // otherwise it is plain navigation with nothing returned.
                                    if (REQUEST_FROM == 600) {
                                        intent.putExtra("REQUESTFROM", 600);
                                        startActivityForResult(intent, 777);
                                    } else {
                                        SearchCollegeActivity.this.startActivity(intent);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    default:
                        break;
                }
                // Returning false leaves every key event unconsumed, so the EditText still handles
                // Enter and other keys itself.
                return false;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped College is sent whole as an extra, and the cast requires College to
                // be Serializable.
                startActivity(new Intent(SearchCollegeActivity.this, CollegeConditionMainActivity.class)
                        .putExtra("college", (Serializable) mColleges.get(position)));
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page is requested only when scrolling stops with the last row visible and more
                // pages remain; for example, with 20 rows loaded the last visible position must be
                // 19.
                if (scrollState == SCROLL_STATE_IDLE && isLoadMore && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The page number is increased before the request and is rolled back if
                    // the request fails.
                    curPage += 1;
                    getHotCollege(curPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void getData() {
        getHotCollege(curPage);
    }

    /**
     * pageNum is captured for onFailure, which compares it with curPage to decide whether to roll
     * the page number back.
     */
    private void getHotCollege(final int pageNum) {
        // The progress indicator shown here is stopped in both onSuccess and onFailure, so every
        // request closes it.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("curPage", pageNum + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getHotByPage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "getHotCollege-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The page object is parsed from the body field of the JSON reply; a reply
                    // that is not valid JSON ends in the catch below and leaves the list
                    // unchanged.
                    PageCollege pageCollege = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), PageCollege.class);
                    if (mColleges == null) {
                        mColleges = new ArrayList<>();
                    }
                    // For example, with getTotalPage() returning 3, the reply while curPage is 3
                    // turns loading off and shows a toast, and replies for pages 1 and 2 keep it
                    // on; it compares curPage, not pageNum, so it reflects the latest page asked
                    // for.
                    if (pageCollege != null && curPage == pageCollege.getTotalPage()) {
                        isLoadMore = false;
                        showCustomToast("数据加载完毕");
                    } else {
                        isLoadMore = true;
                    }
                    // Pages are appended in the order their replies arrive, and a reply with no
                    // list adds nothing.
                    if (pageCollege != null && pageCollege.getList() != null) {
                        mColleges.addAll(pageCollege.getList());
                    }
                    // The same list object is handed to the adapter after every reply, even when
                    // nothing was added.
                    mAdapter.setmColleges(mColleges);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "getHotCollege-->onFailure: " + error + " " + msg);
                // Rolls back only when no later page was requested in the meantime; for example, a
                // failed request for page 3 while curPage is still 3 sets it to 2, so the next
                // scroll to the bottom asks for page 3 again.
                if (curPage == pageNum) {
                    curPage = pageNum - 1;
                }
                showCustomToast(error + " " + msg);
            }
        });
    }

    @Override
    @OnClick({R.id.llSearchByMajor, R.id.llSearchByArea, R.id.llCollegeRank, R.id.llSearchBy985, R.id.llSearchBy211, R.id.llIndependentCollege})
    public void onClick(View view) {
        // Each row id opens its own screen; the last three rows share CollegeListActivity and
        // differ only in the From extra.
        switch (view.getId()) {
            case R.id.llSearchByMajor:
                startActivity(new Intent(this, SearchByMajorActivity.class));
                break;
            case R.id.llSearchByArea:
                startActivity(new Intent(this, SearchByAreaActivity.class));
                break;
            case R.id.llCollegeRank:
                startActivity(new Intent(this, SearchByRankActivity.class));
                break;
            case R.id.llSearchBy985:
                startActivity(new Intent(this, CollegeListActivity.class).putExtra("From", "SEARCH_985"));
                break;
            case R.id.llSearchBy211:
                startActivity(new Intent(this, CollegeListActivity.class).putExtra("From", "SEARCH_211"));
                break;
            case R.id.llIndependentCollege:
                startActivity(new Intent(this, CollegeListActivity.class).putExtra("From", "SEARCH_INDEPENDENT"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the 600-mode name search (request 777) is handled; any other
        // result or a cancellation leaves this screen open.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            // All four extras must be present in data, because each one is read and turned into a
            // string with no null check.
            String collegeId = data.getExtras().get("KEY_COLLEGECODE").toString();
            String collegename = data.getExtras().get("KEY_COLLEGENAME").toString();
            String collegeWD = data.getExtras().get("KEY_LATITUDE").toString();
            String CollegeJD = data.getExtras().get("KEY_LONGITUDE").toString();
            Intent intent = new Intent();
            intent.putExtra("KEY_COLLEGENAME", collegename);
            intent.putExtra("KEY_COLLEGECODE", collegeId);
            intent.putExtra("KEY_LATITUDE", collegeWD);
            intent.putExtra("KEY_LONGITUDE", CollegeJD);
            // The four values go back unchanged as strings to this screen's own caller, and finish
            // returns there directly.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}

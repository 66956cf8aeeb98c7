/*
 * Shows a paged, pull-to-refresh list of repair records, filtered by criteria passed in the
 * launching Intent plus free text typed in the search box. onCreate reads the filters, binds the
 * views and starts a refresh. A refresh sends two GET requests: one for page 1 of records and one
 * for the total count shown in the title. Load-more asks for the next page only when the list
 * holds a whole number of 20-item pages. The isRefresh and isLoadMore flags, set before a request,
 * tell the shared list callback whether to replace or append results and which spinner to stop.
 * currentPage is rolled back when a load-more does not succeed.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets the list's pull gestures call onRefresh and onLoadMore
 * directly.
 */
public class SchoolRepairSearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;

    SchoolRepairAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared or appended in place and then followed
     * by notifyDataSetChanged, so the adapter sees changes without being recreated.
     */
    private List<Repair> categoryList;

    private int currentPage = 1;// 当前页
	private int pageSize = 0;// 每页多少条
	private int totalPage = 0;// 共多少页
	/**
	 * These mark which kind of list request is in flight. The callback reads and clears them, so
	 * each must be set before its request is sent.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

    /**
     * Filter values from the launching Intent. Any that are null or empty are left out of both
     * queries.
     */
    private String startTime,endTime,unit,area,premises,category,project,state,accept,maintainer;

    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.add_btn)
    Button add_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_search_result_list_layout);
        // Must follow setContentView so the @Bind fields can be found. initTitle and initView
        // below need them non-null.
        ButterKnife.bind(this);
        // Created before initView because the adapter is built around this same list.
        categoryList = new ArrayList<>();

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        unit = getIntent().getStringExtra("unit");
        area = getIntent().getStringExtra("area");
        premises = getIntent().getStringExtra("premises");
        category = getIntent().getStringExtra("category");
        project = getIntent().getStringExtra("project");
        state = getIntent().getStringExtra("state");
        accept = getIntent().getStringExtra("accept");
        maintainer = getIntent().getStringExtra("maintainer");

        initTitle();
        initView();
        // Loads the first page and the count as soon as the screen opens.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("筛选结果");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        // The menu button is styled but hidden, so its listener is not reached while it stays
        // GONE.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back button is handled here. Other views that use this listener, such as
        // add_btn, get only the superclass handling.
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;

        }

    }

    private void initView() {
        adapter = new SchoolRepairAdapter(context, categoryList);
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
		category_list.setXListViewListener(this);

       category_list.setAdapter(adapter);

        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition goes through the list's own adapter, so it returns the row's
                // Repair even if the list view adds header rows that shift positions.
                Repair item = (Repair) adapterView.getItemAtPosition(i);
                Intent mIntent = new Intent(context, SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                // Repair must be Serializable to be put in the Bundle; it is passed under the key
                // "item".
                bundle.putSerializable("item",item);
                mIntent.putExtras(bundle);
                startActivity(mIntent);

            }
        });


        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: it hides the soft keyboard and
                // reruns the query with the current text. Other actions return false so default
                // handling continues.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//先隐藏键盘
                    //显示或者隐藏输入法
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    flag = true;
                    onRefresh();
                }
                return flag;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection the pull spinner is stopped at once, so the list does not stay in
        // the refreshing state.
        if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
        } else {
            isRefresh = true;
            // Resetting to page 1 means later load-more requests count on from the fresh result.
            currentPage =1;
            String text = mIvSearch.getText().toString();
            // The count and page requests run independently and either may finish first; the title
            // changes only when the count succeeds.
            getRepairListCount(text);
            getRepairList(currentPage,text);
        }
    }

    @Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopLoadMore();
		} else {
			// The last page is inferred from the list size, taking 20 rows per page. With 40 rows,
			// 40 % 20 is 0, so page 3 is requested. With 35 or 12 rows the list counts as complete
			// and no request is sent.
			if (categoryList.size() < 20 || categoryList.size() % 20 > 0) {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
            } else {
                isLoadMore = true;
                    // Incremented before the request. Every non-success path in the callback
                    // decrements it back.
                    currentPage++;
                String text = mIvSearch.getText().toString();
                getRepairList(currentPage,text);
            }
        }
    }

    /**
     * Loads one page of repair records matching the filters and search text.
     */
    private void getRepairList(int pageNo, String searchStr) {
        // The progress indicator is started only here. Either callback of this request stops it,
        // and so does the count request's success callback.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // Session and college ids are always sent. Each optional filter below is added only when
        // non-empty, so an absent Intent extra is simply omitted from the query.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(area)) {
            params.addQueryStringParameter("areaId", area);
        }
        if (!TextUtils.isEmpty(premises)) {
            params.addQueryStringParameter("premisesId", premises);
        }
        if (!TextUtils.isEmpty(category)) {
            params.addQueryStringParameter("categoryId", category);
        }
        if (!TextUtils.isEmpty(project)) {
            params.addQueryStringParameter("projectId", project);
        }
        if (!TextUtils.isEmpty(unit)) {
            params.addQueryStringParameter("teamId", unit);
        }
        if (!TextUtils.isEmpty(accept)) {
            params.addQueryStringParameter("officerUserId", accept);
        }
        if (!TextUtils.isEmpty(maintainer)) {
            params.addQueryStringParameter("workerUserId", maintainer);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(searchStr)) {
            params.addQueryStringParameter("searchContent", searchStr);
        }
        // pageNum is the only parameter this query has that the count query lacks.
        params.addQueryStringParameter("pageNum", "" + pageNo);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://service.example:8080/api/app/repair/get",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as data. Any other code, or a
                            // missing body, shows the server's message and stops whichever spinner
                            // is active.
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    List<Repair> userList = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), Repair.class);
                                    if (userList != null && userList.size() > 0) {
                                        // A refresh replaces the list with page 1, while a
                                        // load-more appends the new page.
                                        if (isRefresh) {
                                            categoryList.clear();
                                            categoryList.addAll(userList);
                                            category_list.stopRefresh();
                                            isRefresh = false;
                                        }

                                        if (isLoadMore) {
                                            categoryList.addAll(userList);
                                            category_list.stopLoadMore();
                                            isLoadMore = false;
                                        }

                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty refresh empties the list on screen. An empty
                                        // load-more keeps the existing rows and rolls currentPage
                                        // back, so the same page is asked for next time.
                                        if (isRefresh) {
                                            category_list.stopRefresh();
                                            isRefresh = false;
                                            categoryList.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (isLoadMore) {
                                            currentPage--;
                                            category_list.stopLoadMore();
                                            isLoadMore = false;
                                            ToastUtil.showS(context, "没有数据了");
                                        }
                                    }
                                } else {
                                    showCustomToast(object.optString("message"));
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                }

                            } else {
                                showCustomToast(object.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors, such as a response that is not JSON or has no code
                            // field, are handled like a failed request: the spinner stops and a
                            // load-more page number is undone.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure clears the active flag the same way, so the next pull
                        // can start a fresh request.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });

    }

    /**
     * Sends the same filters and search text as getRepairList, without pageNum, and shows the
     * returned total in the title; a body of 37, for example, appends (37) to the title text.
     */
    private void getRepairListCount(String searchStr) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        if (!TextUtils.isEmpty(area)) {
            params.addQueryStringParameter("areaId", area);
        }
        if (!TextUtils.isEmpty(premises)) {
            params.addQueryStringParameter("premisesId", premises);
        }
        if (!TextUtils.isEmpty(category)) {
            params.addQueryStringParameter("categoryId", category);
        }
        if (!TextUtils.isEmpty(project)) {
            params.addQueryStringParameter("projectId", project);
        }
        if (!TextUtils.isEmpty(unit)) {
            params.addQueryStringParameter("teamId", unit);
        }
        if (!TextUtils.isEmpty(accept)) {
            params.addQueryStringParameter("officerUserId", accept);
        }
        if (!TextUtils.isEmpty(maintainer)) {
            params.addQueryStringParameter("workerUserId", maintainer);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(searchStr)) {
            params.addQueryStringParameter("searchContent", searchStr);
        }


        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://service.example:8080/api/app/repair/getCount",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    int total = object.optInt("body");
                                    // A total of zero leaves the title unchanged. So do server
                                    // errors, parse errors and failed requests, which this
                                    // callback ignores.
                                    if (total > 0) {
                                        titleTxt.setText("筛选结果(" + total + ")");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }
}

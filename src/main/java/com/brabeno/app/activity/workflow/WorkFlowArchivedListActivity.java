/*
 * Shows the archived workflows of one catalog as a paged list with pull-to-refresh, load-more and
 * a search box. onCreate reads the catalog from the launching intent, wires the title bar and
 * list, then calls onRefresh to fetch page 1. onRefresh and onLoadMore each set a mode flag and
 * call getArchivedList. Its callback replaces or extends the shared consumptionLevels list
 * according to that flag, updates the paging counters and the title count, clears the flag and
 * redraws through the adapter. MyAdapter1 renders that list, and tapping a row opens the detail
 * screen for the row's id.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
归档

 */
public class WorkFlowArchivedListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton right_Button;
    @Bind(com.brabeno.app.R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.et_search)
    EditText mIvSearch;
    /**
     * Backing list for MyAdapter1. A refresh replaces its contents and a load-more appends to it.
     * getView and the item click handler both read from it.
     */
    private List<UcWorkflow> consumptionLevels = new ArrayList<>();

    /**
     * One-based page number. onRefresh resets it to 1 and onLoadMore advances it. A successful
     * response overwrites it with the server's curPage, and a failed or empty load-more steps it
     * back by one.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first successful response, so any onLoadMore before then stops at once,
     * because 1 >= 0.
     */
    private int totalPage = 0;
    private int totalCount = 0;
    /**
     * The response handler reads these flags to choose between replacing and appending, stops the
     * matching list indicator, then resets whichever flag was set.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Supplies the title text and the catalogId query parameter for every request.
     */
    private UcWorkflowCatalog ucWorkflowCatalog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.work_flow_archived_list_layout);
        ButterKnife.bind(this);
        // Must be read before initTitle and onRefresh, since both dereference it. An intent
        // without this extra leaves it null, and initTitle then throws.
        ucWorkflowCatalog = (UcWorkflowCatalog) getIntent().getSerializableExtra("ucWorkflowCatalog");
        initTitle();
        initView();
        onRefresh();
    }
    private void  initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(ucWorkflowCatalog.getCatalog());
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(com.brabeno.app.R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }
    private void initView(){
        // Enables both pull gestures. Setting this activity as the listener routes them to
        // onRefresh and onLoadMore.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new MyAdapter1();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's UcWorkflow is fetched through the list view. Its id, plus a form value
                // of 0, is passed to the detail activity.
                UcWorkflow ucWorkflow = (UcWorkflow) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, WorkFlowDetailForArchivedActivity.class);
                intent.putExtra("id",ucWorkflow.getId());
                intent.putExtra("form",0);
                startActivity(intent);
            }
        });
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the keyboard and reloads
                // from page 1 with the current text. Any other action returns false so default
                // handling continues.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){//判断是否是“SEARCH”键
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only left_button has a case here, so a click on the right button changes nothing beyond
        // the superclass handling.
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
        }
    }
    /**
     * Created in initView. The response callbacks call notifyDataSetChanged on it after every
     * change to consumptionLevels.
     */
    MyAdapter1 adapter;

    class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return consumptionLevels.size();
        }

        @Override
        public Object getItem(int position) {
            return consumptionLevels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow list order rather than workflow
            // identity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only fresh rows are inflated. The child views are
            // looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.work_flow_archied_item_layout, null);
            }
            TextView tv_number = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_number);
            TextView tv_title = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_title);
            TextView from_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.from_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            UcWorkflow consumptionLevel = consumptionLevels.get(position);
            tv_number.setText(consumptionLevel.getNumber());
            tv_title.setText(consumptionLevel.getHeadline());
            // Assumes every item carries a user. The nickname is shown after a fixed prefix.
            from_tv.setText("来自"+consumptionLevel.getUser().getNickName());
            time_tv.setText(consumptionLevel.getCreateTime());
            return convertView;
        }
    }
    /**
     * Builds the query from the token info, the page number, the catalog id and the optional
     * filters, then sends it asynchronously. When start and end are non-empty they get "-01"
     * appended, but both callers pass empty strings, so those two parameters are not sent. The
     * search text is sent only when non-empty.
     */
    private void getArchivedList(String start, String end ,final int pageNo, String search) {
        // Every callback path below calls stopProcess first, so the progress indicator always
        // closes.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", pageNo + "");
        params.addQueryStringParameter("catalogId", ucWorkflowCatalog.getId() );
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);

        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/workflow/getArchived",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A response counts as success only when code is 200 and a body is
                            // present. Anything else shows the server's message and takes the same
                            // rollback path as a failure.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the locally incremented value, so
                                // later load-mores continue from what the server actually
                                // returned.
                                currentPage = jsonObject.getInt("curPage");
                                totalCount = jsonObject.getInt("totalCount");
                                // Shows the catalog name followed by the total in parentheses, for
                                // example a total of 12 gives "name(12)".
                                titleTxt.setText(ucWorkflowCatalog.getCatalog()+"("+totalCount+")");
                                List<UcWorkflow> consumptionLevelList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), UcWorkflow.class);
                                // For a non-empty page, a refresh replaces the list and a
                                // load-more appends to it.
                                if (consumptionLevelList != null && consumptionLevelList.size() > 0) {
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        consumptionLevels.addAll(consumptionLevelList);
                                        listview.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                } else {
                                    // For an empty page, a refresh empties the list. A load-more
                                    // steps currentPage back, so if the server returns curPage 3
                                    // with no items, currentPage becomes 2 and the next load-more
                                    // asks for page 3 again.
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        listview.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Error path: the list is rolled back in the same way as in the
                                // catch block and in onFailure, and the method returns early.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    consumptionLevels.clear();
                                    listview.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        } catch (Exception e) {
                            // Catches JSON parsing errors and any other exception thrown while
                            // handling the response. It shows a generic toast and applies the same
                            // rollback.
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                consumptionLevels.clear();

                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // On a network failure, a refresh clears the displayed list and a
                        // load-more undoes its page increment.
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    @Override
    public void onRefresh() {
        // The flag is set before the network check. Without connectivity it is reset and the
        // indicator stopped, no request is made, and the current list stays as it is.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
            isRefresh = false;
            return;
        }
        // Always requests page 1, using the current search box text.
        getArchivedList("","",currentPage,mIvSearch.getText().toString());

    }

    @Override
    public void onLoadMore() {
        // Stops at the last known page. For example, with totalPage 3 and currentPage 3, it shows
        // a toast and sends no request.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listview.stopLoadMore();
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        // The page is incremented before the request, so getArchivedList receives the next page. A
        // failed or empty response decrements it again.
        currentPage++;
        getArchivedList("","",currentPage,mIvSearch.getText().toString());
    }
}

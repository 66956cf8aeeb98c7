/*
 * Shows a list of a college's mess halls, loaded by an HTTP GET keyed by the collegeId passed in
 * the launching intent, and opens a hall's recipe list when the hall is tapped. onCreate binds the
 * views, registers a broadcast receiver, sets up the title and list, then calls onRefresh.
 * onRefresh and onLoadMore set the isRefresh or isLoadMore flag and the page counter. The
 * callbacks of getCommentList read those flags to decide whether to replace or append to
 * categoryList, which indicator to stop, and whether to roll the page back. The receiver triggers
 * a refresh on the update broadcast, and onDestroy unregisters it.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.Administrator.cardconfig.bean.CollegeMessHallName;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollegeRecipeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Action string matched by FileTypeUpdateReceiver; broadcasting it makes this screen reload
     * its list from page 1.
     */
    public static final String UPDATE_COLLEGE_MESSHALL = "com.brabeno.app.update.collegemesshall";
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    /**
     * The adapter reads categoryList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MonentAdapter adapter;
    private String collegeId;

    /**
     * Backing data for the adapter: cleared and refilled on refresh, appended to on load-more.
     */
    private List<CollegeMessHallName> categoryList = new ArrayList<CollegeMessHallName>();

    /**
     * Reset to 1 by onRefresh and incremented before a load-more request. The callbacks subtract 1
     * again when a load-more fails or returns no rows.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Upper bound checked in onLoadMore. For example, with currentPage 1 and totalPage 0, the test
     * 1 >= 0 holds, so the last-page toast is shown and no request is sent.
     */
    private int totalPage =0;
    /**
     * These flags record which kind of request is in flight; each callback branch clears the one
     * it handles after stopping the matching list indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    class FileTypeUpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in registerReceiver contains only this action, and this check
            // limits the refresh to that same action.
            if (intent.getAction().equals(UPDATE_COLLEGE_MESSHALL)){
                onRefresh();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before initTitle
        // and initView, because both dereference the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_food_activity_layout);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        // Paired with the unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver();
        initTitle();
        initView();
        // The first load goes through onRefresh so the flag and page reset apply, and the response
        // replaces the empty list.
        onRefresh();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // Fixed title text for this screen, drawn in white over the title bar.
        titleTxt.setText("本校菜谱");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setVisibility(View.GONE);
    }

    private void initView() {
        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled on the list; load-more is switched off here.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        adapter = new MonentAdapter();
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's adapter as a CollegeMessHallName. Its id and
                // name, plus this screen's collegeId, are the three extras
                // CollegeRecipeListActivity receives.
                CollegeMessHallName o1= (CollegeMessHallName) parent.getItemAtPosition(position);
                Intent is =new Intent(CollegeRecipeActivity.this,CollegeRecipeListActivity.class);
                is.putExtra("collegeMesshallId",o1.getId());
                is.putExtra("collegeMessHallName",o1.getName());
                is.putExtra("collegeId",collegeId);
                startActivity(is);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set before the request so the success callback replaces categoryList instead of
        // appending to it.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            // No request is sent without a network, so the pull indicator has to be stopped here.
            category_list.stopRefresh();
        } else {
            getCommentList(currentPage,"");
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // The page is advanced before the request; an empty or failed response subtracts
                // 1, so currentPage stays on the last page that produced rows.
                currentPage += 1;
                getCommentList(currentPage,"");
            }
        }
    }

    /**
     * The query carries userId and tokenId from AppConstants.TOKENINFO plus collegeId; the page
     * and search arguments are not added to it.
     */
    private void getCommentList(int page, String search){
        // The progress indicator shown here is closed by stopProcess in onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/onecard/recipe/getAllCollegeMessHall",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A response counts as usable only with code 200 and a body field. Anything
                    // else shows the server's message and undoes the pending refresh or load-more.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        // The body string is parsed into a list of CollegeMessHallName objects;
                        // the null check below covers a parse that yields nothing.
                        List<CollegeMessHallName> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), CollegeMessHallName.class);
                        if (userList != null && userList.size() > 0) {
                            // The two flags are checked independently, so each in-flight mode
                            // handles its own list update and indicator.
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
                            // An empty refresh clears the list so halls from an earlier load
                            // disappear. An empty load-more reverts the page and tells the user
                            // there is no more data.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage -= 1;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage -= 1;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport or HTTP failure: the same flag and page rollback as the error branches
                // above, then a retry prompt.
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage -= 1;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    class MonentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count tracks categoryList directly, so adapter and list never hold separate
            // copies.
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position; the click handler uses the item object, not this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused; a new row is inflated with a null parent, so
                // the root's layout params from the XML are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.college_recipe_item_layout , null);
            }

            TextView business_name_tv = (TextView) convertView.findViewById(R.id.business_name_tv);
            TextView to_comment_tv = (TextView) convertView.findViewById(R.id.to_comment_tv);

            CollegeMessHallName o1 = categoryList.get(position);
            business_name_tv.setText(o1.getName());
            // Shows the hall's recipe count followed by a fixed label.
            to_comment_tv.setText(o1.getRecipeCount()+"菜品");

            return convertView;
        }
    }

    /**
     * Calls the Context overload with the shared receiver, so onDestroy can unregister that same
     * instance.
     */
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_COLLEGE_MESSHALL);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver cannot fire into a destroyed
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}

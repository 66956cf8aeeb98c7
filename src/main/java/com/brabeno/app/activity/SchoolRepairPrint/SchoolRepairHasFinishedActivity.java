/*
 * Lists finished repair orders page by page from the server, with pull-to-refresh, load-more,
 * filtering and a print preview. The seven filter fields are shared state. The filter screen
 * returns new values through onActivityResult, which replaces all of them and reloads page one.
 * getFinishedRepairs sends the same values as query parameters, and the print button passes them
 * on to the preview. Before each request, isRefresh and isLoadMore are set so the response
 * callback knows whether to replace mList or append to it. Tapping a row opens that repair's
 * detail screen by id.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FinishRepair;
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
 *已完工列表
 */

public class SchoolRepairHasFinishedActivity extends NormalActivity implements View.OnClickListener,
        XSwipeMenuListView.IXListViewListener{

    private Button backBtn;
    private TextView print_text;
    private TextView filter_text;
    private XSwipeMenuListView listView;
    /**
     * Backing data for RepairAdapter; replaced on refresh and extended on load-more.
     */
    private List<FinishRepair> mList = new ArrayList<>();
    /**
     * Page last requested or loaded, starting at 1. onLoadMore increments it before requesting, a
     * failed load-more decrements it back, and a successful response overwrites it with the
     * server's curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last successful response. It stays 0 until then, so a load-more before
     * any response finds currentPage 1 >= 0 and stops.
     */
    private int totalPage = 0;
    /**
     * Set before a request to say how its result is merged, and cleared by the callback when it
     * stops the matching list indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Current filter values; null means no filter. All of them are replaced together when the
     * filter screen returns.
     */
    private String startDate;
    private String endDate;
    private String teamId;
    private String areaId;
    private String premisesId;
    private String projectId;
    private String categoryId;

    private RepairAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_has_finished_list_layout);
        initViews();
        isRefresh = true;
        // isRefresh is set first so the first response replaces the empty list and stops the
        // refresh indicator.
        getFinishedRepairs(this.currentPage);
    }

    private void initViews() {
        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        print_text= (TextView) findViewById(R.id.print_text);
        print_text.setOnClickListener(this);
        filter_text = (TextView) findViewById(R.id.filter_text);
        filter_text.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FinishRepair finishRepair = (FinishRepair) parent.getItemAtPosition(position);
                Intent intent = new Intent(SchoolRepairHasFinishedActivity.this,LoadFinishedRepairDetailWebActivity.class);
                // Only the repair id is passed to the detail screen.
                intent.putExtra("repairId",finishRepair.getId());
                startActivity(intent);
            }
        });
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on once a response reports more than one page.
        listView.setPullLoadEnable(false);
        mAdapter = new RepairAdapter();
        listView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_text:
                // Passes the filters the list is using, so the preview covers the same repairs.
                Intent intent = new Intent(this,LoadFinishedRepairWebActivity.class);
                intent.putExtra("startDate",startDate);
                intent.putExtra("endDate",endDate);
                intent.putExtra("areaId",areaId);
                intent.putExtra("premisesId",premisesId);
                intent.putExtra("categoryId",categoryId);
                intent.putExtra("projectId",projectId);
                intent.putExtra("teamId",teamId);
                startActivity(intent);
                break;
            case R.id.filter_text:
                Intent intent1 = new Intent(this,RepairFinishedConditionFilterActivity.class);
                intent1.putExtra("startDate",startDate);
                intent1.putExtra("endDate",endDate);
                intent1.putExtra("teamId",teamId);
                intent1.putExtra("areaId",areaId);
                intent1.putExtra("premisesId",premisesId);
                intent1.putExtra("categoryId",categoryId);
                intent1.putExtra("projectId",projectId);
                // Current filters are passed in so the filter screen starts from them; 10301 is
                // matched in onActivityResult.
                startActivityForResult(intent1,10301);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10301 && resultCode == RESULT_OK){
            // Every filter is overwritten, so any extra the filter screen leaves out comes back
            // null from getStringExtra and clears that filter.
            if(data != null){
                startDate = data.getStringExtra("startDate");
                endDate = data.getStringExtra("endDate");
                teamId = data.getStringExtra("teamId");
                areaId = data.getStringExtra("areaId");
                premisesId = data.getStringExtra("premisesId");
                categoryId = data.getStringExtra("categoryId");
                projectId = data.getStringExtra("projectId");
                // onRefresh checks connectivity and reloads from page 1 with the new filters.
                onRefresh();
            }
        }
    }

    /**
     * Adapter that reads straight from mList; callers must call notifyDataSetChanged after
     * changing that list.
     */
    class RepairAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id; the row click listener reads the item itself rather
            // than this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated; the text views are
            // looked up again on every call.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.repair_finished_list_item_layout,null);
            }
            TextView repair_no_tv,repair_team_tv,reapir_project_tv,repair_description_tv,repair_address_tv;
            repair_no_tv = (TextView) convertView.findViewById(R.id.repair_no_tv);
            repair_team_tv = (TextView) convertView.findViewById(R.id.repair_team_tv);
            reapir_project_tv = (TextView) convertView.findViewById(R.id.reapir_project_tv);
            repair_description_tv = (TextView) convertView.findViewById(R.id.repair_description_tv);
            repair_address_tv = (TextView) convertView.findViewById(R.id.repair_address_tv);
            FinishRepair repair = mList.get(position);
            if(repair != null){
                repair_no_tv.setText(repair.getSerialNumber());
                repair_team_tv.setText(repair.getTeamName());
                reapir_project_tv.setText(repair.getProjectName());
                repair_description_tv.setText(repair.getDescription());
                repair_address_tv.setText(repair.getAddress());
            }
            return convertView;
        }
    }

    /**
     * Requests one page with the session ids and every non-empty filter, and shows the progress
     * indicator until the success or failure callback runs. The result is merged into mList
     * according to isRefresh and isLoadMore.
     */
    private void getFinishedRepairs(int page){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // Page numbers start at 1, matching the initial currentPage and onRefresh.
        params.addQueryStringParameter("pageNum", page+"");
        if(!TextUtils.isEmpty(startDate)){
            params.addQueryStringParameter("startDate", startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            params.addQueryStringParameter("endDate", endDate);
        }
        if(!TextUtils.isEmpty(areaId)){
            params.addQueryStringParameter("areaId", areaId);
        }
        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if(!TextUtils.isEmpty(categoryId)){
            params.addQueryStringParameter("categoryId", categoryId);
        }
        if(!TextUtils.isEmpty(projectId)){
            params.addQueryStringParameter("projectId", projectId);
        }
        if(!TextUtils.isEmpty(teamId)){
            params.addQueryStringParameter("teamId", teamId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.campus.example:8080/api/app/repair/repair/getPrintRepairPage",
                params,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 is read as data. Any other code shows the server's
                            // message and rolls back a load-more page increment.
                            if(obj.getInt("code") == 200){
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the value incremented locally.
                                currentPage = jsonObject.getInt("curPage");
                                // Turns load-more on once more than one page exists; nothing here
                                // turns it off again.
                                if(totalPage > 1){
                                    listView.setPullLoadEnable(true);
                                }
                                List<FinishRepair> userList = JSONBuilder.getBuilder().
                                        jsonToObjects(jsonObject.getString("list"),
                                                FinishRepair.class);
                                // A non-empty page replaces the list on refresh and is appended on
                                // load-more. For example, with totalPage 3, a load-more from page
                                // 1 requests page 2 and adds its rows after page 1's.
                                if(userList != null && userList.size()>0){
                                    if(isRefresh){
                                        mList.clear();
                                        mList.addAll(userList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        mList.addAll(userList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    // An empty refresh clears the list, so rows from earlier
                                    // filters disappear. An empty load-more keeps the existing
                                    // rows and shows a no-more-data toast.
                                    if(isRefresh){
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        mList.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            }else{
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    // Undoes the increment made in onLoadMore, so the next
                                    // load-more asks for the same page again.
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Bad JSON or a missing key gets the same indicator cleanup and page
                            // rollback as a server error.
                            if(isRefresh){
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure gets the same cleanup and rollback, and also dismisses
                        // the progress indicator, which onSuccess dismisses as its first step.
                        if(isRefresh){
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a connection, the refresh indicator is stopped at once and currentPage and the
        // list are left as they are.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        } else {
            isRefresh = true;
            this.currentPage = 1;
            getFinishedRepairs(this.currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // Example: with currentPage 2 and totalPage 3, this increments to 3 and requests page
            // 3. If that fails it drops back to 2; once page 3 has loaded, the next call shows the
            // last-page toast instead.
            if (this.currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
               listView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                this.currentPage++;
                getFinishedRepairs(this.currentPage);
            }
        }
    }
}

/*
 * Lists the repair teams working in one building, identified by the premisesId and premisesName
 * passed in the launching intent, with each team's project count. onCreate reads both extras,
 * builds the title bar and the list, then calls onRefresh, which marks a refresh and calls
 * getRepairAcceptList. That method sends a GET with userId and premisesId. Its callback maps the
 * body into TeamAndProjectCount rows, replaces or appends to repairAcceptList depending on the
 * isRefresh and isLoadMore flags, and notifies the adapter. Tapping a row opens
 * SchoolRepairProjectByTeamListActivity for that team within the same building.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.TeamAndProjectCount;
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
 * Serves as its own click listener for the title bar and as its own refresh and load-more listener
 * for the list.
 */
public class NewSchoolRepairTeamListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    /**
     * Backing data read by MyAdapter by position; it holds TeamAndProjectCount rows, is cleared on
     * a refresh with results and is appended to on a load more.
     */
    private List<TeamAndProjectCount> repairAcceptList=new ArrayList<>();
    private MyAdapter adapter;
    private XSwipeMenuListView mainlistview;
    /**
     * Reset to 1 on each refresh and decremented when a load more returns nothing or fails; the
     * request does not carry it.
     */
    private int currentPage=1;
    private int pageSize=0;
    private int totalPage=0;
    /**
     * Tell the response callback which gesture is pending, so it can stop the right list animation
     * and clear only that flag.
     */
    private boolean isRefresh=false;
    private boolean isLoadMore=false;

    /**
     * Read from the intent in onCreate and null if the extra was absent; it filters the request
     * and is passed on to the project list.
     */
    private String premisesId;
    /**
     * Used only to fill the subtitle in initTitle.
     */
    private String premisesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_school_repair_team_list_layout);

        // The extras are read before initTitle and onRefresh, since both the subtitle and the
        // request depend on them.
        premisesId = getIntent().getStringExtra("premisesId");
        premisesName = getIntent().getStringExtra("premisesName");
        initTitle();
        initViews();
        onRefresh();
    }

    private void initTitle() {
        ImageButton leftButton= (ImageButton) findViewById(R.id.left_button);
        TextView title= (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("承修小组");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        leftButton.setOnClickListener(this);


        TextView right_text= (TextView) findViewById(R.id.right_text);
        right_text.setText("按区域查看");
        right_text.setTextColor(0xffffffff);
        // The by-area link is hidden on this screen, and onClick has no case for it.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);

        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setTextSize(10);
        tv_title2.setTextColor(0xffffffff);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(premisesName);
    }

    private void initViews() {
        mainlistview = (XSwipeMenuListView) findViewById(R.id.listView1);
        mainlistview.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; pull-up loading is switched off.
        mainlistview.setPullLoadEnable(false);
        mainlistview.setXListViewListener(this);

        adapter=new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's team id and name are passed on with this screen's premisesId,
                // so the next list is limited to that building.
                TeamAndProjectCount repairAccept=(TeamAndProjectCount) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, SchoolRepairProjectByTeamListActivity.class);
                intent.putExtra("teamId",repairAccept.getTeamId());
                intent.putExtra("teamName", repairAccept.getTeamName());
                intent.putExtra("premisesId", premisesId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back controls close the screen; every other id is ignored.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the pull animation is stopped straight away and the current rows stay
        // as they are.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mainlistview.stopRefresh();
        } else {

            // The flag is set before the call so that the callback knows to replace the list and
            // stop the refresh animation.
            this.isRefresh=true;
            this.currentPage = 1;
            getRepairAcceptList();
        }
    }

    @Override
    public void onLoadMore() {
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return repairAcceptList.size();
        }

        @Override
        public Object getItem(int position) {
            return repairAcceptList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.school_repair_team_list_item, null);
            TextView num= (TextView) convertView.findViewById(R.id.num);
            TextView name= (TextView) convertView.findViewById(R.id.name);
            ImageView user_count= (ImageView) convertView.findViewById(R.id.user_count);
            TextView manager= (TextView) convertView.findViewById(R.id.manager);

            TeamAndProjectCount repairAccept=repairAcceptList.get(position);

            // Row numbers count from 1, so position 0 shows 1.
            num.setText((position+1)+"");
            name.setText(repairAccept.getTeamName());
            // The count becomes a string by concatenation so that setText does not treat the int
            // as a resource id.
            manager.setText(repairAccept.getProjectCount()+"");


            return convertView;
        }
    }



    /**
        * 根据楼宇ID查询所有的小组和项目数量
    */
    private void getRepairAcceptList() {
        // Closed again by stopProcess in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Depends on AppConstants.TOKENINFO being set, as getUserId is called on it directly.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("premisesId", premisesId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                        "http://api.example:8080/api/app/repair/setting/area/getTeamAndProjectCountByPremisesId", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // Rows are taken only when code is 200 and a body is present;
                            // otherwise the server's message is shown.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                // The body string is mapped into a list of TeamAndProjectCount
                                // objects.
                                List<TeamAndProjectCount> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), TeamAndProjectCount.class);
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        repairAcceptList.clear();//清除现有数据
                                        repairAcceptList.addAll(userList);
                                        mainlistview.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        repairAcceptList.addAll(userList);
                                        mainlistview.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        mainlistview.stopRefresh();
                                        isRefresh = false;
                                        repairAcceptList.clear();//清除现有数据
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        mainlistview.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh){
                                    mainlistview.stopRefresh();
                                    isRefresh=false;
                                }
                                if (isLoadMore){
                                    currentPage--;
                                    mainlistview.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        } catch (Exception e) {
                            if (isRefresh){
                                mainlistview.stopRefresh();
                                isRefresh=false;
                            }
                            if (isLoadMore){
                                currentPage--;
                                mainlistview.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh){
                            mainlistview.stopRefresh();
                            isRefresh=false;
                        }
                        if (isLoadMore){
                            currentPage--;
                            mainlistview.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }
}

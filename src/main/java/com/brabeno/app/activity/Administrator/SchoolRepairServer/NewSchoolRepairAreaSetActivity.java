/*
 * Shows a pull-to-refresh list of repair teams for the college in AppConstants.indexCollegeId, one
 * row per RepairAccept with its project-subject, area and premises counts. onCreate builds the
 * title bar and the list, then calls onRefresh, which sets isRefresh and page 1 before
 * getRepairAcceptList sends a GET carrying userId and collegeId. The response callback maps the
 * body into RepairAccept objects. Depending on whether isRefresh or isLoadMore is set, it replaces
 * or appends to repairAcceptList, clears that flag and notifies the adapter. Tapping a row opens
 * SchoolRepairAcceptAreaListActivity for that team, and the right-hand title text opens
 * SchoolRepairAcceptByAreaListActivity for the whole college.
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.RepairAccept;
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
public class NewSchoolRepairAreaSetActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    /**
     * Backing data read by MyAdapter by position; the response callback clears and refills it on a
     * refresh or appends to it on a load more, then calls notifyDataSetChanged.
     */
    private List<RepairAccept> repairAcceptList=new ArrayList<>();
    private MyAdapter adapter;
    private XSwipeMenuListView mainlistview;
    /**
     * Reset to 1 by onRefresh and decremented when a load more returns nothing or fails; it is not
     * sent with the request.
     */
    private int currentPage=1;
    private int pageSize=0;
    private int totalPage=0;
    /**
     * Tell the response callback which pull gesture started the request; each outcome branch
     * checks the matching flag, stops that gesture's animation on the list and clears the flag.
     */
    private boolean isRefresh=false;
    private boolean isLoadMore=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_area_set_layout);
        initTitle();
        initViews();
        // Must come after initViews, because onRefresh and the response callback both use
        // mainlistview and adapter.
        onRefresh();
    }

    private void initTitle() {
        ImageButton leftButton= (ImageButton) findViewById(R.id.left_button);
        TextView title= (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("维修区域配置");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        leftButton.setOnClickListener(this);


        TextView right_text= (TextView) findViewById(R.id.right_text);
        right_text.setText("按区域查看");
        right_text.setTextColor(0xffffffff);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        // The subtitle shows the name looked up for the current college id, the same id later sent
        // with the request.
        String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setTextSize(8);
        tv_title2.setTextColor(0xffffffff);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);
    }

    private void initViews() {
        mainlistview = (XSwipeMenuListView) findViewById(R.id.listView1);
        // Only the pull-down refresh gesture is enabled; pull-up loading is switched off.
        mainlistview.setPullRefreshEnable(true);
        mainlistview.setPullLoadEnable(false);
        mainlistview.setXListViewListener(this);

        adapter=new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's RepairAccept supplies the teamId handed to the area list,
                // together with the current college id.
                RepairAccept repairAccept=(RepairAccept) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, SchoolRepairAcceptAreaListActivity.class);
                intent.putExtra("teamId",repairAccept.getTeamId());
                intent.putExtra("collegeId",AppConstants.indexCollegeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both left_button and title_left_text close the screen; right_text opens the by-area view
        // with the college name and id.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                Intent intent = new Intent(context, SchoolRepairAcceptByAreaListActivity.class);
                intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                startActivity(intent);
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
        // With no network, the refresh animation started by the pull is stopped at once and no
        // request is sent, so the list keeps its previous rows.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mainlistview.stopRefresh();
        } else {

            // isRefresh must be set before the request so that the callback replaces the list
            // rather than appending to it.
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
            // Row ids are simply positions, not stable per-item ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.sr_area_set_parent_list_item, null);
            TextView num= (TextView) convertView.findViewById(R.id.num);
            TextView name= (TextView) convertView.findViewById(R.id.name);
            ImageView user_count= (ImageView) convertView.findViewById(R.id.user_count);
            TextView manager0= (TextView) convertView.findViewById(R.id.manager0);
            TextView manager= (TextView) convertView.findViewById(R.id.manager);
            TextView manager2= (TextView) convertView.findViewById(R.id.manager2);

            RepairAccept repairAccept=repairAcceptList.get(position);

            // Row numbers are 1-based: position 0 shows 1.
            num.setText((position+1)+"");
            name.setText(repairAccept.getTeamName());
            // Counts are concatenated into strings because setText with a plain int would be taken
            // as a resource id.
            manager0.setText(repairAccept.getProjectSubjectCount()+"");
            manager.setText(repairAccept.getAreaCount()+"");
            manager2.setText(repairAccept.getPremisesCount()+"");


            return convertView;
        }
    }



    /**
            * 获取维修区域配置
     */
    private void getRepairAcceptList() {
        // This progress indicator is closed by the stopProcess call at the start of both onSuccess
        // and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already be set, since getUserId is called on it here.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repair/setting/premisesProjectOfficer/getOrderByTeamId", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // Data is taken only from code 200 when a body key exists; any other
                            // reply shows the server's message and ends the gesture.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                // The body is read back as a string and mapped into a list of
                                // RepairAccept objects.
                                List<RepairAccept> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), RepairAccept.class);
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

/*
 * Lists the repair projects of one category for the current college. The list is fetched from the
 * server each time the screen resumes or is pulled to refresh. The category id and name arrive as
 * intent extras in onCreate; the id is then sent with every fetch and passed on to
 * CreateProjectActivity. The fetched list is held in projectList, which the inner adapter reads on
 * every call, so replacing or trimming that list and then notifying the adapter is how the rows
 * change. Swiping a row offers one delete action, and the row is removed only after the server
 * answers with code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.Project;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//报修项目
public class ProjectActivity extends NormalActivity implements AdapterView.OnItemClickListener, XSwipeMenuListView.IXListViewListener{

    private XSwipeMenuListView listView;
    private Context mContext;
    private ProjectAdapter adapter;
    /**
     * Starts empty, so the adapter reports zero rows until the first fetch succeeds; a successful
     * fetch replaces this reference instead of filling it.
     */
    private List<Project> projectList = new ArrayList<>();

    private String categoryName;
    private String categoryId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_project_list_layout);
        mContext = this;
        // Read from the starting intent: categoryName becomes the title text, and categoryId
        // scopes the fetch and is forwarded to CreateProjectActivity.
        categoryId=getIntent().getStringExtra("categoryId");
        categoryName=getIntent().getStringExtra("categoryName");
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the activity returns to
        // the foreground, for example after coming back from CreateProjectActivity, so additions
        // and edits made there appear.
        getSchoolRepairProject();//维修项目
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) this.findViewById(R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) this.findViewById(R.id.titleTxt);
        ImageButton rightButton = (ImageButton) this.findViewById(R.id.right_button);
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText(categoryName);
        rightButton.setVisibility(View.VISIBLE);
        // All three listeners go to onClick below, which handles only the back and add buttons; a
        // tap on the hidden left text matches neither case and does nothing.
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Pull-to-refresh triggers onRefresh, while load-more stays off, matching the single
        // unpaged request and the empty onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        // Every row gets the same menu with one red delete item, so the index passed to the menu
        // click listener is 0 for delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener(){
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The swipe position indexes projectList directly, unlike onItemClick, which
                // subtracts one; the position is also handed to delete so the same row can be
                // removed when the reply arrives.
                final Project item = projectList.get(position);
                switch (index) {
                    case 0:
                        delete(item.getId(),position);
                        break;
                }

            }
        });

        adapter = new ProjectAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button://返回
                finish();
                break;
            case R.id.right_button://新建项目
                // Only categoryId is passed here, with no project extra, whereas a row tap also
                // sends the tapped project.
                Intent intent = new Intent(this,CreateProjectActivity.class);
                intent.putExtra("categoryId",categoryId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求后台接口获取该类别下的维修项目
     */
    private void getSchoolRepairProject(){
        RequestParams params = HttpTools.getRequestParams();
        // The fetch identifies the user through USERINFO and scopes the result by the selected
        // college and this category; the delete request further down uses TOKENINFO's user id and
        // token instead.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId",categoryId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repair/setting/project/get", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stopping the refresh first, in both the success and the failure
                        // callback, ends the pull-to-refresh animation whatever the outcome.
                        listView.stopRefresh();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Code 200 with a body replaces the list; 200 without a body, any
                            // other code, or a JSON error each show a long toast and leave the
                            // current rows as they are. Example: {"code":500,"message":"busy"}
                            // toasts 500, then "==", then busy. A missing "code" key makes getInt
                            // throw, which lands in the catch.
                            if(obj.getInt("code") == 200){
                                if(obj.has("body")){
                                    // Assigning a new list works because the adapter reads
                                    // projectList on each call rather than holding its own
                                    // reference.
                                    projectList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),Project.class);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    ToastUtil.showL(mContext,"未获取维修项目：no value for body");
                                }
                            }else{
                                ToastUtil.showL(mContext,"未获取维修项目："+obj.getInt("code")+"=="+obj.optString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showL(mContext,"未获取维修项目："+e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listView.stopRefresh();
                        ToastUtil.showL(mContext,"未获取维修项目："+s);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the rows at once, so no old entries show while the
        // new request runs; if that request fails, the list stays empty.
        projectList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairProject();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the data index here: position 1 maps to
        // projectList index 0. The tapped Project goes out as the "project" extra along with the
        // category id.
        Project pc = projectList.get(position-1);
        Intent intent = new Intent(this,CreateProjectActivity.class);
        intent.putExtra("project",pc);
        intent.putExtra("categoryId",categoryId);
        startActivity(intent);
    }

    /**
     * Holds no state of its own: count, items and rows all come straight from the outer
     * projectList, and each item id is simply its position.
     */
    class ProjectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return projectList.size();
        }

        @Override
        public Object getItem(int position) {
            return projectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused as it is, and a new one is inflated only when none is
            // offered; every text field is reset below, so no value carries over from the row's
            // previous use.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_projects_item_layout,null);
            }

            TextView numberText = (TextView)convertView.findViewById(R.id.number);
            TextView nameText = (TextView)convertView.findViewById(R.id.name);
            TextView isOpenText = (TextView)convertView.findViewById(R.id.isopen);

            Project project = projectList.get(position);
            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            numberText.setText((position)+1+"");
            nameText.setText(project.getName());
            int isOpne = project.getIsActive();
            // An isActive of 0 shows the not-enabled label; any other value, not only 1, shows the
            // enabled label.
            isOpenText.setText(isOpne == 0?"未启用":"启用");
            return convertView;
        }
    }


    /**
     * 删除服务器上的该维修项目
     */
    private void delete(String id, final int position) {
        RequestParams params = HttpTools.getRequestParams();
        // Deletion is authorised with the token's user id and token id rather than USERINFO, and
        // it names the project by its id along with the current college.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("projectId",id);

        HttpTools.request(context, "http://server.example:8080/api/app/repair/setting/project/delete",params,
                HttpRequest.HttpMethod.DELETE, Dictionary.class,null,true,new CallBack<Dictionary>() {
                    @Override
                    public void onBack(Dictionary item, List<Dictionary> arr, int code) {
                        // Only a 200 code removes the row, using the position captured when the
                        // swipe happened as the index, and then redraws. Other codes reach here
                        // without any message; a failed request goes to onFail and shows the
                        // failure toast.
                        if (code == 200) {
                            projectList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showCustomToast("删除失败");
                    }
                });
    }
}

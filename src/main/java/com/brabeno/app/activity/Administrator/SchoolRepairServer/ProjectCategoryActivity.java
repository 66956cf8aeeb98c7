/*
 * Lists the repair categories of the currently selected college and leads to each category's
 * project list. Categories are fetched on every resume and on pull-to-refresh into
 * projectCategoryList, which the inner adapter reads on each call, so replacing the list and
 * notifying the adapter redraws the rows. Each row's project-count cell opens ProjectActivity for
 * that category. A row tap opens CreateProjectCategory with the tapped category, and the add
 * button opens it with no category. Swiping a row offers one delete action, and the row is removed
 * only after the server answers with code 200.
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.ProjectCategory;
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

//维修类别
public class ProjectCategoryActivity extends NormalActivity implements AdapterView.OnItemClickListener, XSwipeMenuListView.IXListViewListener{

    private XSwipeMenuListView listView;
    private Context mContext;
    private ProjectCategoryAdapter adapter;
    /**
     * Empty until the first successful fetch; the fetch swaps in a new list object, which the
     * adapter picks up because it always reads this field.
     */
    private List<ProjectCategory> projectCategoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_project_category_layout);
        mContext = this;
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the category data current after returning from
        // CreateProjectCategory or ProjectActivity, including the project counts, which come only
        // from this request.
        getSchoolRepairProjectCategory();//维修类别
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
        titleText.setTextSize(16);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("维修项目");
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The small second title line shows the name of the college whose categories are listed,
        // looked up from AppConstants.indexCollegeId, the same id sent with the fetch and delete
        // requests.
        String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2 = (TextView) this.findViewById(R.id.tv_title2);
        tv_title2.setTextSize(8);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Pull-to-refresh calls onRefresh; load-more is off and onLoadMore does nothing, since one
        // request returns every category.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        // Each row gets one delete item, so index 0 in the menu click handler below is the delete
        // action.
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

                // The swipe position indexes the list directly, while onItemClick subtracts one;
                // the same position is later used to drop the row after a successful delete.
                final ProjectCategory item = projectCategoryList.get(position);
                switch (index) {
                    case 0:
                        delete(item.getId(),position);
                        break;
                }

            }
        });

        adapter = new ProjectCategoryAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button://返回
                finish();
                break;
            case R.id.right_button://新建类别
                // No extra is passed, so the started screen receives no category, unlike
                // onItemClick, which sends the tapped one as "pc".
                Intent intent = new Intent(this,CreateProjectCategory.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求后台接口获取维修类别
     */
    private void getSchoolRepairProjectCategory(){
        RequestParams params = HttpTools.getRequestParams();
        // Categories are scoped only by user and college, with no category filter; the user comes
        // from USERINFO, while delete authorises with TOKENINFO.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repair/setting/project/category/get", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Called in both callbacks, so the pull-to-refresh indicator stops whether
                        // the request succeeds or fails.
                        listView.stopRefresh();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Code 200 with a "body" replaces the list; 200 without it, another
                            // code, or a parse error shows a long toast and keeps the current
                            // rows. Example: {"code":403,"message":"denied"} toasts 403, then
                            // "==", then denied. A reply with no "code" key throws inside getInt
                            // and is reported through the catch.
                            if(obj.getInt("code") == 200){
                                if(obj.has("body")){
                                    projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),ProjectCategory.class);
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
        // Emptying the list and redrawing before refetching clears the old rows at once; if the
        // refetch fails, the screen stays empty.
        projectCategoryList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairProjectCategory();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to index 0 here, one below the swipe handler's indexing; the category
        // goes out under the "pc" key.
        ProjectCategory pc = projectCategoryList.get(position-1);
        Intent intent = new Intent(this,CreateProjectCategory.class);
        intent.putExtra("pc",pc);
        startActivity(intent);
    }

    /**
     * Holds no state of its own: every method reads the outer projectCategoryList, and each item
     * id is simply its position.
     */
    class ProjectCategoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return projectCategoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return projectCategoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused; every field, including the count cell's click
            // listener, is set again below, so nothing from the row's previous category remains.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_project_category_item_layout,null);
            }

            TextView numberText = (TextView)convertView.findViewById(R.id.number);
            TextView nameText = (TextView)convertView.findViewById(R.id.name);
            TextView isOpenText = (TextView)convertView.findViewById(R.id.isopen);
            TextView childCountText = (TextView)convertView.findViewById(R.id.childcount);

            // Declared final so the click listener below can capture this row's category; because
            // getView sets a fresh listener on every call, a recycled view always opens the
            // category it currently shows.
            final ProjectCategory project = projectCategoryList.get(position);
            numberText.setText((position)+1+"");
            nameText.setText(project.getName());
            int isOPen = project.getIsActive();
            // An isActive of 0 shows the "no" label, and any other value shows the "yes" label.
            isOpenText.setText(isOPen == 0?"否":"是");
            // The number of projects in the category as reported with the category list; it
            // changes only when the list is fetched again.
            childCountText.setText(project.getProjectCount()+"");
            childCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the project list for this category, passing the name that becomes its
                    // title and the id that scopes its fetch, delete and create requests.
                    Intent intent = new Intent(ProjectCategoryActivity.this,ProjectActivity.class);
                    intent.putExtra("categoryName",project.getName());
                    intent.putExtra("categoryId",project.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }


    /**
     * 删除服务器上的该维修类别
     */
    private void delete(String id, final int position) {
        RequestParams params = HttpTools.getRequestParams();
        // Deletion is authorised with TOKENINFO's user and token ids, and it names the category by
        // its id within the current college.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId",id);

        HttpTools.request(context, "http://server.example:8080/api/app/repair/setting/project/category/delete",params,
                HttpRequest.HttpMethod.DELETE, Dictionary.class,null,true,new CallBack<Dictionary>() {
                    @Override
                    public void onBack(Dictionary item, List<Dictionary> arr, int code) {
                        // Only code 200 removes the row at the position captured at swipe time and
                        // redraws. Other codes show nothing, while a failed request shows the
                        // failure toast.
                        if (code == 200) {
                            projectCategoryList.remove(position);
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

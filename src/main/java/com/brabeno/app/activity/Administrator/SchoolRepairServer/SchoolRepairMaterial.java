/*
 * Lists the repair project categories of the current college and opens the related screens. The
 * list is fetched from the server on every onResume and on pull-to-refresh, and a successful reply
 * replaces the list the adapter reads. Tapping a row opens the category editor with that category,
 * and the title's add button opens it empty. Tapping a row's count opens the child list for that
 * category.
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
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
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

/**
 * 维修项目列表
 */
public class SchoolRepairMaterial extends NormalActivity implements XSwipeMenuListView.IXListViewListener,
        AdapterView.OnItemClickListener{

    private XSwipeMenuListView listView;
    /**
     * The adapter reads this field directly in every call, so assigning it a newly parsed list
     * takes effect as soon as notifyDataSetChanged runs.
     */
    private List<ProjectCategory> projectCategoryList=new ArrayList<>();
    private ProjectCategoryAdapter adapter;
    /**
     * Set in onCreate before any other setup; the adapter uses it for inflating rows and the
     * toasts use it as their context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_material_parent_menu_layout);
        mContext=this;
        initTitle();
        initViews();

    }

    /**
     * Reloading on every resume means edits made in CreateProjectCategory or the child screen
     * appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSchoolRepairProjectCategory();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
        TextView leftTextView= (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        ImageButton rightButton= (ImageButton) findViewById(R.id.right_button);
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));

        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("维修项目");
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initViews() {
        listView= (XSwipeMenuListView) findViewById(R.id.service_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // Each row gets one swipe action, a red "delete" item 90 dp wide.
        SwipeMenuCreator creator=new SwipeMenuCreator() {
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
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });
        adapter=new ProjectCategoryAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                Intent intent=new Intent(SchoolRepairMaterial.this,CreateProjectCategory.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Performs a GET with the user and college as query parameters and stops the refresh animation
     * on both success and failure.
     */
    private void getSchoolRepairProjectCategory(){
        RequestParams params= com.brabeno.app.util.HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils=com.brabeno.app.util.HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://repair-api.example:8080/api/app/repair/setting/project/category/get",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listView.stopRefresh();
                String result=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(result);
                    // getInt and getString throw when "code" or "message" is missing; the catch
                    // below turns that into a toast with the exception message, and the list is
                    // left unchanged.
                    if (obj.getInt("code")==200){
                        if(obj.has("body")){
                            // Replaces the whole list rather than appending, so repeated loads
                            // never duplicate rows.
                            projectCategoryList=JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ProjectCategory.class);
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showL(mContext, "未获取维修项目：no value for body");
                        }
                    }else{
                        ToastUtil.showL(mContext, "未获取维修项目：" + obj.getInt("code") + "==" + obj.getString("message"));
                    }
                }catch (Exception e){
                    ToastUtil.showL(mContext, "未获取维修项目："+e.getMessage());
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
        projectCategoryList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairProjectCategory();
    }
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is offset by the list's pull-to-refresh header
        ProjectCategory pc=projectCategoryList.get(position-1);
        Intent intent=new Intent(SchoolRepairMaterial.this,CreateProjectCategory.class);
        intent.putExtra("pc",pc);
        startActivity(intent);
    }

    /**
     * Shows each category as a 1-based row number, its name and its parts count, for example
     * position 0 with 4 parts shows "1" and "4".
     */
    class ProjectCategoryAdapter extends BaseAdapter {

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
            if(convertView==null){
                // Views are inflated only when there is no recycled view to reuse; the child views
                // are looked up again on each call.
                convertView= LayoutInflater.from(mContext).inflate(R.layout.school_repair_category_parent_item_layout,null);
            }
            TextView numberText= (TextView) convertView.findViewById(R.id.number);
            TextView nameText= (TextView) convertView.findViewById(R.id.name);
            TextView countText= (TextView) convertView.findViewById(R.id.count);

            final ProjectCategory project=projectCategoryList.get(position);

            numberText.setText(""+(position+1));
            nameText.setText(project.getName());
            countText.setText(""+project.getPartsCount());
            // The count view has its own click handler, so tapping it opens the child list (with
            // the category's name and id) instead of the row's editor.
            countText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolRepairMaterial.this, SchoolRepairMaterialChild.class);
                    intent.putExtra("parentName", project.getName());
                    intent.putExtra("parentId", project.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}

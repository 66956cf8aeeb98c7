/*
 * Shows repair project categories as a pull-to-refresh checklist and returns the ones the user
 * ticked to the screen that opened it. onResume fetches the categories from the server each time,
 * and the response replaces projectCategoryList. The adapter draws every row from that list, and
 * tapping a row flips its status between 0 and 1. The submit text in the title bar collects the
 * entries whose status is 1 and sends them back as the activity result.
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
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, pull-refresh and item-click listener, so the title-bar buttons, the list
 * header and the rows all report back to this activity.
 */
public class SchoolRepairMaterialSelectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener{
    private Context mContext;

    private ProjectCategoryAdapter adapter;
    private XSwipeMenuListView listView;
    /**
     * Replaced with a new list on each successful fetch, so per-row status changes last only until
     * the next load.
     */
    private List<ProjectCategory> projectCategoryList = new ArrayList<>();;
    /**
     * Rebuilt from scratch on every submit, so stale picks from an earlier submit never leak into
     * the result.
     */
    private List<ProjectCategory> checkedProject = new ArrayList<>();;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_material_parent_menu_layout2);
        mContext = this;
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume also runs after returning from CreateProjectCategory. Any status
        // toggles made before leaving are replaced by whatever status values the new response
        // carries.
        getSchoolRepairProjectCategory();
    }

    private void initTitle() {
        ImageButton left = (ImageButton) findViewById(R.id.left_button);
        TextView left_text = (TextView) findViewById(R.id.title_lefttext);
        TextView title_text = (TextView) findViewById(R.id.titleTxt);
        ImageButton layoutbton = (ImageButton) findViewById(R.id.right_button);
        layoutbton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
        left.setVisibility(View.VISIBLE);
        left_text.setVisibility(View.GONE);
        title_text.setVisibility(View.VISIBLE);
        title_text.setTextSize(18);
        title_text.setTextColor(Color.WHITE);
        title_text.setText("维修项目");
        left.setOnClickListener(this);
        left_text.setOnClickListener(this);
        // The right image button is routed to onClick, but onClick has no case for its id, so
        // tapping it currently does nothing.
        layoutbton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled, because the endpoint returns the whole category list in
        // one response and there is nothing to page.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delete = new SwipeMenuItem(
                        getApplicationContext());
                delete.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // Each swipe-revealed delete button is 90 dp wide, converted to pixels for the
                // current screen density.
                delete.setWidth(dp2px(90));
                delete.setTitle("删除");
                delete.setTitleSize(18);
                delete.setTitleColor(Color.WHITE);
                menu.addMenuItem(delete);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });
        // The adapter reads projectCategoryList directly rather than holding its own copy, so
        // reassigning the field plus notifyDataSetChanged is enough to redraw.
        adapter = new ProjectCategoryAdapter();
        listView.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
            break;
            case R.id.right_text:
                // jsonToObjects can leave this field null after a fetch, so submit checks for that
                // before iterating.
                if(projectCategoryList == null){
                    showCustomToast("没有数据");
                    return;
                }
                checkedProject.clear();
                for(int i = 0; i < projectCategoryList.size(); i++){
                    // Null entries are skipped. Only status exactly 1 counts as picked; for
                    // example, statuses [1, 0, 1] return the first and third items.
                    if(projectCategoryList.get(i) != null){
                        if(projectCategoryList.get(i).getStatus() == 1){

                            checkedProject.add(projectCategoryList.get(i));
                        }
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The List-typed field must be cast to Serializable for putSerializable, so the
                // caller receives the list under the key "item".
                bundle.putSerializable("item", (Serializable) checkedProject);
                intent.putExtras(bundle);

                // The caller tells this result apart from others by the code 1102, so changing it
                // means changing the receiving screen too.
                setResult(1102,intent);
                SchoolRepairMaterialSelectActivity.this.finish();
            break;
            default:
            break;
        }
    }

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
            // Rows are recycled, so the views are re-filled and a fresh click listener bound to
            // the current project is attached on every call.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_category_parent_item_layout2,null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView count = (TextView) convertView.findViewById(R.id.count);
            ImageView img = (ImageView) convertView.findViewById(R.id.img);

            final ProjectCategory project = projectCategoryList.get(position);
            number.setText(project.getSerialNo());
            name.setText(project.getName());
            // Prefixing an empty string turns the count into text, so setText does not treat a
            // numeric value as a string resource id.
            count.setText(""+project.getPartsCount());
            // Status 0 draws an empty box and any other value draws a ticked box.
            if(project.getStatus() == 0){
                img.setImageResource(R.drawable.check_box_unchecked);
            }else{
                img.setImageResource(R.drawable.check_box_checked);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(project.getStatus() == 0){
                        project.setStatus(1);
                    }else{
                        project.setStatus(0);
                    }

                    // Changing status only edits the model object, so the whole list is redrawn to
                    // swap the checkbox image.
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }


    private void getSchoolRepairProjectCategory() {


        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/repair/setting/project/category/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh header is stopped in both callbacks, so the spinner ends whether the
                // request succeeds or fails.
                listView.stopRefresh();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200){
                        if(obj.has("body")){
                            // The body string is parsed straight into ProjectCategory objects and
                            // replaces the old list, which is why the null check follows.
                            projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ProjectCategory.class);
                            if(projectCategoryList != null){
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            ToastUtil.showL(mContext, "未获取维修项目：" + "no value for body");
                        }
                    }else{
                        // A non-200 reply shows the server's code and message together, e.g.
                        // "未获取维修项目：500==error".
                        ToastUtil.showL(mContext, "未获取维修项目：" + obj.getInt("code") + "==" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "未获取维修项目：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                ToastUtil.showL(mContext, "未获取维修项目：" + s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and redrawn before the request goes out, so the list sits empty
        // until the response arrives.
        projectCategoryList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairProjectCategory();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one assumes one row sits in front of the first data row. Position 1 maps to
        // index 0, and the chosen category is handed to CreateProjectCategory under the key "pc".
        ProjectCategory pc = projectCategoryList.get(position-1);
        Intent intent = new Intent(this,CreateProjectCategory.class);
        intent.putExtra("pc",pc);
        startActivity(intent);
    }
}

/*
 * Lets the user pick acceptance projects for one college from a two-level list of project
 * categories and their projects, then hands the chosen project ids back to the calling screen.
 * onCreate reads the college and any earlier chosen ids from the intent, then fetches categories
 * with their projects over HTTP. The success callback fills two parallel lists, the fetched
 * categories and a matching list of Group/Child check-state holders, and pre-checks children whose
 * ids were passed in. The adapter draws each row from both lists at the same positions, and
 * checkbox clicks change the holders, keep the group box in step with its children and redraw.
 * Tapping the right-hand title text gathers the checked ids and finishes with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickTeamProjectActivity extends NormalActivity {

    private Context mContext ;
    private String collegeId;
    private String collegeName;

    NoScrollExpandListView pickEmployeeListView;

    /**
     * Fetched categories; index i here, index i in employeeGroupCheckBox and group i of the list
     * view all refer to the same category.
     */
    private List<ProjectCategory> employeelist = new ArrayList<>();
    private EmployeeAdapter employeeAdapter;

    /**
     * Check state built in the same order as employeelist; each Group's child list lines up index
     * by index with that category's project list.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<>();
    /**
     * Ids from the caller's "ids" extra, used only while building check state to pre-check
     * matching children; null when the extra is absent.
     */
    private List<String> stableUsers = null; //已经选择的项目id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this ;

        setContentView(R.layout.pick_team_project_layout);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Unchecked cast; with no "ids" extra this stays null and nothing is pre-checked.
        stableUsers = (List<String>)getIntent().getSerializableExtra("ids");

        initTitle();
        initViews();
        // Views must be bound before the fetch, because the success callback sets the adapter on
        // pickEmployeeListView.
        getProjectCategoryList();
    }

    private void initTitle(){
        ImageButton backButton = (ImageButton) this.findViewById(R.id.left_button);
        TextView textView = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
        backButton.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("受理项目列表");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(18.0f);
        // The back button and the submit text both go to onClick below, which tells them apart by
        // view id.
        backButton.setOnClickListener(this);

        TextView submit = (TextView)this.findViewById(R.id.right_text);
        submit.setText("提交");
        submit.setTextColor(getResources().getColor(R.color.white));
        submit.setTextSize(14.0f);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);
    }

    private void initViews(){
        pickEmployeeListView = (NoScrollExpandListView)this.findViewById(R.id.pick_employee_list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:{
                finish();
                break;
            }

            case R.id.right_text:{
                // getIds builds a new list and never returns null, so the size check is what stops
                // an empty submit: a toast is shown and the screen stays open.
                List<String> ids = getIds();
                if(ids==null || ids.size()==0){
                    ToastUtil.showL(mContext,"你还没有选择受理项目");
                    break;
                }
                Intent intent = new Intent();
                // The ArrayList from getIds is Serializable, so this cast holds.
                intent.putExtra("ids",(Serializable)ids);
                // The caller reads the chosen ids from the "ids" extra.
                setResult(RESULT_OK,intent);
                finish();
                break;
            }
        }
    }

    /**
     * 获取受理项目分类及其项目列表
     */
    private void getProjectCategoryList(){
        // Without a connection no request is sent and the list stays empty apart from the toast.
        if(NetworkState.hasInternet(this)){
            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            // Zero expiry keeps this GET from being answered out of the HttpUtils response cache,
            // so each opening shows current data.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.server.example:8080/api/app/repair/setting/project/category/getCategoryAndProject",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 rebuilds the list; any other code shows the code
                                // and message and leaves the current list as it is.
                                if(object.optInt("code") == 200){
                                    JSONArray obj = object.getJSONArray("body");
                                    stopProcess();
                                    // Both lists are cleared together so they stay aligned by
                                    // position if the fetch runs again.
                                    employeelist.clear();
                                    employeeGroupCheckBox.clear();
                                    List<ProjectCategory> list = (List<ProjectCategory>) JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProjectCategory.class);
                                    if(list!=null && list.size()>0){
                                        employeelist.addAll(list);
                                    }
                                    // The adapter is attached before the loop so expandGroup(i)
                                    // has groups to open; the notifyDataSetChanged after the loop
                                    // redraws once every Group holder exists.
                                    employeeAdapter = new EmployeeAdapter();
                                    pickEmployeeListView.setAdapter(employeeAdapter);

                                    for (int i =0; i < employeelist.size(); i++) {
                                        pickEmployeeListView.expandGroup(i);
                                        Group group = new Group();
                                        group.setGroupPosition(i);
                                        group.setGroupChecked(false);
                                        // Each category's project list is walked, so it must not
                                        // be null; child j stores the id of project j.
                                        List<Project> employeeBeanList = employeelist.get(i).getProjectList();
                                        List<Child> childList = new ArrayList<Child>();
                                        int j = 0;
                                        for (j = 0; j < employeeBeanList.size(); j++) {
                                            Child child = new Child();
                                            child.setChildPosition(j);
                                            child.setChildChecked(false);
                                            String userId = employeeBeanList.get(j).getId();
                                            child.setUserId(userId);
                                            childList.add(child);
                                        }
                                        // Pre-check pass: each passed-in id is compared with every
                                        // child of this category, e.g. ids ["a","c"] against
                                        // projects a, b, c checks children 0 and 2. The group's
                                        // own box is left unchecked here even if all its children
                                        // match.
                                        if(stableUsers!=null && stableUsers.size()>0){
                                            for (int m = 0; m < stableUsers.size(); m++) {
                                                String tempId = stableUsers.get(m);
                                                for (int k = 0; k < childList.size(); k++) {
                                                    Child ch = childList.get(k);
                                                    if(ch.getUserId()!=null && ch.getUserId().equals(tempId)){
                                                        ch.setChildChecked(true);
                                                    }
                                                }
                                            }
                                        }
                                        group.setChildList(childList);
                                        employeeGroupCheckBox.add(group);
                                    }
                                    employeeAdapter.notifyDataSetChanged();
                                }else{
                                    stopProcess();
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }else{
            showCustomToast("网络未连接");
        }
    }

    //选中分组
    private void checkedGroupCheckBox(int groupPosition) {
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);//选中分组的CheckBox
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (childList != null) {//若分组的子元素不为空的话，对其子元素的CheckBox进行更改
            for (int i = 0; i < childList.size(); i++) {
                if(employeelist.get(groupPosition).getProjectList().get(i).getId()!=null){
                    childList.get(i).setChildChecked(true);
                }
            }
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the checked children of one group; the group row shows this number and hides the
     * label at zero.
     */
    private int getChildCheckedCount(int groupPosition) {
        int result = 0;
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (childList != null) {
            for (int i = 0; i < childList.size(); i++) {
                if(childList.get(i).isChildChecked()){
                    result ++;
                }
            }
        }
        return result;
    }


    //反选分组及分组下的所有项目
    private void unCheckGroupCheckBox(int groupPosition) {
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);//反选分组的CheckBox
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childList.size(); i++) {//对其子元素的CheckBox进行更改
            childList.get(i).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }

    //判断组中子项是否都没有被check
    //no child is checked
    private boolean isAllChildUnChecked(int groupPosition) {
        boolean isUnCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();//取出点击分组（groupPosition）下的子成员
        for (int i = 0; i < childrenEmpList.size(); i++) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();//分别取出分组（groupPosition）下第i项的CheckBox的值
            if (isChecked) {//一旦发现确定值为true，则跳出循环
                isUnCheckedAll = false;
                break;
            }
        }
        return isUnCheckedAll;
    }

//组中子项都被check时，自动checked组的checkbox判断
    private boolean isAllChildChecked(int groupPosition) {
        boolean isCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();//取出点击分组（groupPosition）下的子成员
        for (int i = 0; i < childrenEmpList.size(); i++) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();//分别取出分组（groupPosition）下第i项的CheckBox的值
            if (!isChecked) {//一旦发现确定值为false，则跳出循环
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }


    /**
     * Walks groups and then children in display order, skipping null or empty ids. An id that is
     * checked in two categories is added twice.
     */
    private List<String> getIds(){
        List<String> idList = new ArrayList<>();
        for (int i=0;i<employeeGroupCheckBox.size();i++){
            List<Child> list = employeeGroupCheckBox.get(i).getChildList();
            for(int j=0;j<list.size();j++){
                if (list.get(j).isChildChecked() && list.get(j).getUserId()!=null && !"".equals(list.get(j).getUserId())){
                    idList.add(list.get(j).getUserId());
                }
            }
        }
        return idList;
    }


    //“组”类
    class Group{

        private int groupPosition;
        private boolean isGroupChecked;

        private List<Child> childList = new ArrayList<>();
        private boolean isCanCheck = true;

        public int getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public boolean isGroupChecked() {
            return isGroupChecked;
        }

        public void setGroupChecked(boolean groupChecked) {
            isGroupChecked = groupChecked;
        }

        public List<Child> getChildList() {
            return childList;
        }

        public void setChildList(List<Child> childList) {
            this.childList = childList;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }

    //”子“类
    class Child{
        private int ChildPosition;
        private boolean isChildChecked;
        private String userId;

        private boolean isCanCheck = false;

        public int getChildPosition() {
            return ChildPosition;
        }

        public void setChildPosition(int childPosition) {
            ChildPosition = childPosition;
        }

        public boolean isChildChecked() {
            return isChildChecked;
        }

        public void setChildChecked(boolean childChecked) {
            isChildChecked = childChecked;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }

    //适配类
    class EmployeeAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return employeelist.size();//返回一级列表的长度
        }

        @Override
        public int getChildrenCount(int groupPosition) {//返回当前选中的父节点下子树的数目，childCount是每个“父节点”下子树的数目。
            return employeelist.get(groupPosition).getProjectList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);//返回父节点中的数据
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeelist.get(groupPosition).getProjectList().get(childPosition);//返回子节点中的数据
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group's position serves as its id.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field and listener below is set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_project_parent_item_layout, null);
            }

            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
            parentBox.setChecked(isChecked);
            // The tag carries the group position into the click listener; it is reset on each bind
            // because the row may be reused for another group.
            parentBox.setTag(groupPosition);

            TextView parentName = (TextView) convertView.findViewById(R.id.group_name);
            parentName.setText(employeelist.get(groupPosition).getName());

            TextView childCountTxt = (TextView) convertView.findViewById(R.id.child_count);
            int checkedChildCount = getChildCheckedCount(groupPosition); //获取组中已经被选中的子项数
            // For example, 2 of 5 children checked shows "已设置2个"; at zero the label is INVISIBLE,
            // so the row keeps its space.
            if(checkedChildCount>0){
                childCountTxt.setText("已设置"+checkedChildCount+"个");
                childCountTxt.setVisibility(View.VISIBLE);
            }else{
                childCountTxt.setVisibility(View.INVISIBLE);
            }

            // By the time the click listener runs the CheckBox has already toggled, so isChecked
            // is the new state: checked selects the whole group, unchecked clears it.
            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = parentBox.isChecked();
                    int tag = Integer.parseInt(parentBox.getTag().toString());
                    if (isChecked) {
                        checkedGroupCheckBox(tag);
                    } else {
                        unCheckGroupCheckBox(tag);
                    }

                }
            });

            return convertView;
        }


        //childPosition点击的子节点group内的child position ，groupPosition 是那个组别
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_project_child_item_layout, null);
            }

            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
            childBox.setChecked(isChecked);
            // The tag carries the child position into the click listener, reset on each bind for
            // reused rows.
            childBox.setTag(childPosition);

            TextView childName = (TextView) convertView.findViewById(R.id.child_name);
            childName.setText(employeelist.get(groupPosition).getProjectList().get(childPosition).getName());


            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isChecked = childBox.isChecked();
                    int tag = Integer.parseInt(childBox.getTag().toString());

                    //改变child的状态
                    List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
                    // Only the model changes here; the screen updates through the
                    // notifyDataSetChanged calls that follow.
                    childList.get(tag).setChildChecked(isChecked);

                    // Keeps the group box in step: with 3 children and 2 checked, checking the
                    // third makes all checked, which sets the group box. Unchecking one child of a
                    // fully checked group clears only the group box, and the other two stay
                    // checked.
                    boolean allChecked = isAllChildChecked(groupPosition);
                    if (allChecked) {
                        //checked
                        checkedGroupCheckBox(groupPosition);
                    } else {
                        //unchecked
                        boolean isGroupChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
                        if (isGroupChecked) {  //如果组被选中
                            employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
                        }
                        employeeAdapter.notifyDataSetChanged();
                    }

                }
            });

            return convertView;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }



}

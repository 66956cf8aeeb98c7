/*
 * Lets the user pick one fault project for a new repair request at a premises and returns it to
 * the screen that started it. On create it reads the premises id and a list of preselected project
 * ids from the intent, then sends a GET request for that premises' categories with their projects.
 * The response fills employeelist, and a parallel list of Group and Child records holds the check
 * state for each category and project at the same indexes. The expandable list adapter reads names
 * from the first list and check marks from the second. Tapping a project clears every other mark,
 * and the submit button returns the first checked project as the "project" extra with RESULT_OK.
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
import com.brabeno.app.view.NoScrollExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the intent extras "premisesId", "premisesName" and "ids", and finishes either with no
 * result (back button) or with a Project under "project".
 */
public class PickProjectForCreateRepairActivity extends NormalActivity {

    private Context mContext;
    private String premisesId;
    private String premisesName;

    private EmployeeAdapter employeeAdapter;
    NoScrollExpandListView pickEmployeeListView;

    /**
     * Categories from the server in response order; a category's index here is its group position
     * in the list view and must match the Group at the same index in employeeGroupCheckBox.
     */
    private List<ProjectCategory> employeelist = new ArrayList<>();
    /**
     * Check state parallel to employeelist: Group i belongs to category i, and Child j of that
     * Group belongs to project j of the category.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<>();
    /**
     * Project ids to show as already checked; null when the caller passed no "ids" extra, which
     * the preselect step checks for.
     */
    private List<String> stableUsers = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.pick_team_project_layout);

        premisesId = getIntent().getStringExtra("premisesId");
        premisesName = getIntent().getStringExtra("premisesName");
        // Unchecked cast of the serializable extra; a missing extra gives null rather than an
        // empty list.
        stableUsers = (List<String>) getIntent().getSerializableExtra("ids");

        initTitle();
        initViews();

        // Runs after initViews because the response callback sets the adapter on
        // pickEmployeeListView.
        getProjectCategoryList();
    }

    private void initTitle() {

        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("选择故障项目");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

    }

    private void initViews() {
        pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
    }

    /**
     * The activity itself is the click listener for the back button and the submit text wired up
     * in initTitle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Null when no checked project has a non-empty id, which leads to the "please
                // select" toast instead of finishing.
                Project project = getRepairProject();
                if (project != null) {
                    Intent intent = new Intent();
                    intent.putExtra("project", project);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showCustomToast("请选择故障项目");
                }
                break;
        }
    }

    private void getProjectCategoryList() {
        // Without a connection only a toast is shown and the list stays empty, so submit can only
        // report that nothing is selected.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Sets the cache expiry for this request to zero so a GET is not answered from the
            // xUtils response cache.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/repair/setting/project/category/getCategoryAndProjectByPremisesId",
                    params, new RequestCallBack<Object>() {

                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt gives 0 when "code" is missing, so such a reply takes the
                                // error branch and toasts "0" followed by the message, or by an
                                // empty string if there is none.
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws when "body" is absent or not an array;
                                    // the catch below only hides the progress dialog, so no toast
                                    // is shown in that case.
                                    JSONArray bodyArray = object.getJSONArray("body");
                                    stopProcess();
                                    // Both lists are cleared together so a repeated load cannot
                                    // leave the check-state list longer than the category list.
                                    employeelist.clear();
                                    employeeGroupCheckBox.clear();
                                    List<ProjectCategory> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), ProjectCategory.class);
                                    if (list != null && list.size() > 0) {
                                        employeelist.addAll(list);
                                    }

                                    employeeAdapter = new EmployeeAdapter();
                                    pickEmployeeListView.setAdapter(employeeAdapter);
                                    // 设置 group 默认展开
                                    for (int i = 0; i < employeelist.size(); i++) {
                                        pickEmployeeListView.expandGroup(i);
                                        Group group = new Group();
                                        group.setGroupPosition(i);
                                        group.setGroupChecked(false);
                                        // The child list is built from the project list, so Child
                                        // j always stands for project j; a null or empty project
                                        // list gives an empty child list.
                                        List<Project> employeeBeanList = employeelist.get(i).getProjectList();
                                        List<Child> childList = new ArrayList<Child>();
                                        if (employeeBeanList != null && employeeBeanList.size() > 0) {
                                            for (int j = 0; j < employeeBeanList.size(); j++) {
                                                Child child = new Child();
                                                child.setChildPosition(j);
                                                child.setChildChecked(false);
                                                // The Child's userId field holds the project's id,
                                                // and selection and matching below go by that value.
                                                String userId = employeeBeanList.get(j).getId();
                                                child.setUserId(userId);
                                                childList.add(child);
                                            }
                                        }

                                        // Every child whose id equals any preselected id is
                                        // checked, so several projects can start out checked.
                                        // Example: ids ["p7"] and a category with projects p3, p7
                                        // gives children [false, true].
                                        if (stableUsers != null && stableUsers.size() > 0) {
                                            for (int m = 0; m < stableUsers.size(); m++) {
                                                String id = stableUsers.get(m);
                                                for (int j = 0; j < childList.size(); j++) {
                                                    Child child = childList.get(j);
                                                    if (child.getUserId() != null && child.getUserId().equals(id)) {
                                                        child.setChildChecked(true);
                                                    }
                                                }
                                            }
                                        }

                                        group.setChildList(childList);
                                        employeeGroupCheckBox.add(group);
                                    }
                                    // Called once the parallel Group list is complete, so the
                                    // adapter redraws with check states for every category.
                                    employeeAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Takes names and counts from employeelist and check marks from employeeGroupCheckBox, so both
     * lists must have matching sizes and order.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a category whose project list is null, matching the empty child list
            // of the Group built for it.
            List<Project> projectList = employeelist.get(groupPosition).getProjectList();
            return projectList == null ? 0 : projectList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Only asked for positions below getChildrenCount, so the project list is non-null
            // whenever this runs.
            return employeelist.get(groupPosition).getProjectList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are their positions inside the group, so the same id repeats across
            // groups.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.pick_team_project_parent_item_layout, null);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            // Rows are recycled, so the check state, tag and listener are set again on every bind
            // rather than only when the row is inflated.
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
            parentBox.setChecked(isChecked);
            // The tag carries the current group position to the click listener, since a recycled
            // row can show a different group than when it was first bound.
            parentBox.setTag(groupPosition);
            // The group check box is laid out but invisible, so select-all for a category cannot
            // be triggered from the row.
            parentBox.setVisibility(View.INVISIBLE);
            TextView parentName = (TextView) convertView.findViewById(R.id.group_name);
            parentName.setText(employeelist.get(groupPosition).getName());

            TextView childCountTxt = (TextView) convertView.findViewById(R.id.child_count);
            // The checked-project count is put into the label, but the label stays invisible in
            // both branches, so the row shows only the category name.
            int checkedChildCount = getChildCheckedCount(groupPosition);
            if (checkedChildCount > 0) {
                childCountTxt.setText("已设置" + checkedChildCount + "个");
                childCountTxt.setVisibility(View.INVISIBLE);
            } else {
                childCountTxt.setVisibility(View.INVISIBLE);
            }

            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = parentBox.isChecked();
                    int tag = Integer.parseInt(parentBox.getTag().toString());
                    // Checking the group box marks all of its projects; unchecking clears them
                    // all.
                    if (isChecked) {// 全选
                        checkedGroupCheckBox(tag);
                    } else {
                        unCheckGroupCheckBox(tag);
                    }

                }
            });
            return convertView;
        }

        // 设置child的view
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.pick_team_project_child_item_layout, null);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // Reads the mark from the parallel Child record, not from the Project, so the state
            // survives row recycling.
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition)
                    .isChildChecked();
            childBox.setChecked(isChecked);
            // The child position goes in the tag while the group position is captured by the
            // listener; both are refreshed because a new listener is set on each bind.
            childBox.setTag(childPosition);
            TextView childName = (TextView) convertView.findViewById(R.id.child_name);
            childName.setText(employeelist.get(groupPosition).getProjectList().get(childPosition).getName());
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = childBox.isChecked();
                    int tag = Integer.parseInt(childBox.getTag().toString());
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);

                    // Clearing every group before re-applying the tapped state makes the selection
                    // single across all categories. Example: project 2 of group 0 is checked and
                    // the user taps project 1 of group 1; all marks are cleared and only group 1,
                    // project 1 ends up checked.
                    unCheckedAllGroup();

                    employeeGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);

                    // Redraws all rows so marks removed in other groups disappear from the screen.
                    employeeAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * 全选GroupCheckBox
     *
     * @param groupPosition
     */
    private void checkedGroupCheckBox(int groupPosition) {
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (childList != null) {
            for (int i = 0; i < childList.size(); i++) {
                // Looks up the project at the same index as the child, relying on the child list
                // having been built from this project list.
                if (employeelist.get(groupPosition).getProjectList().get(i).getId() != null) {
                    childList.get(i).setChildChecked(true);
                }
            }
        }

        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取CheckBox的选中数量
     *
     * @param groupPosition
     */
    private int getChildCheckedCount(int groupPosition) {
        int count = 0;
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (childList != null) {
            for (int i = 0; i < childList.size(); i++) {
                if (childList.get(i).isChildChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 取消全选GroupCheckBox
     *
     * @param groupPosition
     */
    private void unCheckGroupCheckBox(int groupPosition) {
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        // No null check is needed here because every Group is given the list built during loading,
        // which is never null.
        for (int i = 0; i < childList.size(); i++) {
            childList.get(i).setChildChecked(false);
        }

        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * 判断该分组的子项是不是全部未选中
     *
     * @param groupPosition
     * @return true:所有子项都没有选中
     */
    private boolean isAllChildUnChecked(int groupPosition) {
        boolean isUnCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childrenEmpList.size(); i++) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();
            if (isChecked) {
                isUnCheckedAll = false;
                break;
            }
        }
        return isUnCheckedAll;
    }

    /**
     * 判断该分组的子项是不是全部选中
     *
     * @param groupPosition
     * @return true:所有子项都选中
     */
    private boolean isAllChildChecked(int groupPosition) {
        boolean isCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childrenEmpList.size(); i++) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();
            if (!isChecked) {
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }

    /**
     * Clears the group flag and every child mark in all categories, except children whose project
     * id is null, and asks for a redraw after each group.
     */
    private void unCheckedAllGroup() {
        for (int k = 0; k < employeeGroupCheckBox.size(); k++) {
            employeeGroupCheckBox.get(k).setGroupChecked(false);
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
            if (childList != null) {
                for (int i = 0; i < childList.size(); i++) {
                    if (employeelist.get(k).getProjectList().get(i).getId() != null) {
                        childList.get(i).setChildChecked(false);
                    }
                }
            }

            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans groups in order and then children in order, and returns the first checked project with
     * a non-empty id. If preselection left two projects checked, the one in the earlier group, or
     * earlier in the same group, is returned.
     */
    private Project getRepairProject() {
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            List<Child> list = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChildChecked() && list.get(j).getUserId() != null && !"".equals(list.get(j).getUserId())) {
                    ProjectCategory projectCategory = employeelist.get(i);
                    return projectCategory.getProjectList().get(j);
                }
            }
        }
        return null;
    }

    /**
     * Collects the ids of all checked children with non-empty ids, in group-then-child order; the
     * result is empty when nothing is checked.
     */
    private List<String> getIds() {
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            List<Child> list = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChildChecked() && list.get(j).getUserId() != null && !"".equals(list.get(j).getUserId())) {
                    idList.add(list.get(j).getUserId());
                }
            }
        }
        return idList;
    }

    /**
     * 群组
     */
    class Group {
        private int groupPosition;
        private boolean isGroupChecked;
        private List<Child> childList = new ArrayList<Child>();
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

        public void setGroupChecked(boolean isGroupChecked) {
            this.isGroupChecked = isGroupChecked;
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

        public void setCanCheck(boolean isCanCheck) {
            this.isCanCheck = isCanCheck;
        }

    }

    /**
     * 子项
     */
    class Child {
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

        public void setChildChecked(boolean isChildChecked) {
            this.isChildChecked = isChildChecked;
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

        public void setCanCheck(boolean isCanCheck) {
            this.isCanCheck = isCanCheck;
        }
    }
}

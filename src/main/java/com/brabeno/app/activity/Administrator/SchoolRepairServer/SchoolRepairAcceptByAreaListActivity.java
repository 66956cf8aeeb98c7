/*
 * Shows, for one college, an expandable list of areas whose children are premises, loaded from a
 * remote endpoint. onCreate reads the college name, college id and previously saved premises ids
 * from the intent, sets up the title bar and views, then starts the fetch. On a code-200 reply the
 * area list is refilled and a new adapter is bound. A parallel list of Group and Child records is
 * rebuilt at the same indexes, and any child whose premises id appears in the saved ids is marked
 * checked. The adapter reads the area list directly, and tapping a premises row opens a team list
 * for that premises.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.brabeno.app.model.Area;
import com.brabeno.app.model.PremisesAndTeamCount;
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

public class SchoolRepairAcceptByAreaListActivity extends NormalActivity {
    NoScrollExpandListView pickEmployeeListView;
    private EmployeeAdapter employeeAdapter;

    private Context mContext;
    /**
     * Area records backing the adapter; group positions index straight into this list, and each
     * successful fetch clears and refills it.
     */
    private List<Area> employeelist = new ArrayList<>();
    /**
     * One Group per area, kept at the same index as employeelist and rebuilt together with it
     * after every successful fetch.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<>();
    private String collegeName;
    private TextView edit_accept_area_tv;
    private TextView edit_accept_people_tv;
    private String collegeId;

    /**
     * Premises ids passed in under "ids"; when null or empty, no child starts out checked.
     */
    private List<String> stableUsers = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.school_repair_accept_by_area_layout);
        collegeName = getIntent().getStringExtra("collegeName");
        collegeId = getIntent().getStringExtra("collegeId");
        // Unchecked cast: the extra must be a serializable List of strings, otherwise the cast
        // throws ClassCastException.
        stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
        // Order matters: initTitle shows collegeName, so the extras are read first, and initViews
        // must find the list view before the fetch callback binds an adapter to it.
        initTitle();
        initViews();
        getRepairAcceptAreaList();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("区域受理");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(collegeName);
        tv_title2.setTextColor(getResources().getColor(R.color.white));
        tv_title2.setTextSize(10);
        leftButton.setOnClickListener(this);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14.0f);
        // The submit text is hidden but still wired to onClick, where its id falls through to the
        // default branch.
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);

        edit_accept_area_tv = (TextView) findViewById(R.id.edit_accept_area_tv);
        // Clicks on these two text views reach onClick but match no case there, so they fall
        // through to default.
        edit_accept_area_tv.setOnClickListener(this);
        edit_accept_people_tv = (TextView) findViewById(R.id.edit_accept_people_tv);
        edit_accept_people_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button has behaviour here; every other id falls through to default.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取父小区 子团队列表数据
     */
    private void getRepairAcceptAreaList() {
        // With no connection only a toast is shown, and no request is made, so the list stays
        // empty.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes each call reach the server instead of reusing a cached GET
            // response.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            // The user id comes from the global token info, which must already be filled in before
            // this screen opens.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/setting/area/getAreaAndPremisesTeam", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt returns 0 when "code" is absent, so a reply without a code takes
                        // the error branch and the toast reads "0 " followed by the message.
                        if (object.optInt("code") == 200) {
                            // getJSONArray throws JSONException when "body" is missing or is not
                            // an array; the catch below only hides the progress indicator, with no
                            // toast.
                            JSONArray obj = object.getJSONArray("body");
                            // Both lists are cleared first so that a repeated fetch replaces the
                            // rows rather than appending to them.
                            employeelist.clear();
                            employeeGroupCheckBox.clear();
                            List<Area> repairPremisesList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Area.class);
                            // A null or empty parse result leaves the list empty, and the adapter
                            // then shows no groups.
                            if (repairPremisesList != null && repairPremisesList.size() > 0) {
                                employeelist.addAll(repairPremisesList);
                            }
                            // A fresh adapter is bound on every successful fetch; it reads
                            // employeelist itself, so it sees the refilled data.
                            employeeAdapter = new EmployeeAdapter();
                            pickEmployeeListView.setAdapter(employeeAdapter);

                            for (int i = 0; i < employeelist.size(); i++) {
                                Group group = new Group();
                                group.setGroupPosition(i);
                                group.setGroupChecked(false);
                                // Each area's premises list is iterated without a null check, so
                                // the parsed data must supply a non-null list for every area.
                                List<PremisesAndTeamCount> employeeBeanList = employeelist.get(i).getPremisesAndTeamCountList();
                                List<Child> childList = new ArrayList<Child>();
                                for (int j = 0; j < employeeBeanList.size(); j++) {
                                    Child child = new Child();
                                    child.setChildPosition(j);
                                    child.setChildChecked(false);
                                    // The child's userId field actually holds the premises id, and
                                    // this id is what gets matched against the saved ids.
                                    String userId = employeeBeanList.get(j).getPremisesId();
                                    child.setUserId(userId);
                                    childList.add(child);
                                }
                                //选中之前保存的id
                                if (stableUsers != null && stableUsers.size() > 0) {
                                    for (int m = 0; m < stableUsers.size(); m++) {
                                        String id = stableUsers.get(m);
                                        for (int n = 0; n < childList.size(); n++) {
                                            Child child = childList.get(n);
                                            if (child.getUserId() != null && child.getUserId().equals(id)) {
                                                child.setChildChecked(true);
                                            }
                                        }
                                    }
                                }
                                group.setChildList(childList);
                                employeeGroupCheckBox.add(group);
                            }
                            // Notified after the Group list is complete, so a redraw sees the
                            // finished data.
                            employeeAdapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            // A non-200 reply shows the numeric code and the server message, for
                            // example "500 some message".
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Groups are areas and children are the premises entries of each area, both read live from
     * employeelist by position.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
                // Child count is the size of that area's nested premises list.
                return employeelist.get(groupPosition).getPremisesAndTeamCountList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeelist.get(groupPosition).getPremisesAndTeamCountList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is offered; new rows are inflated with no parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_layout, null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView parent_project_count = (TextView) convertView.findViewById(R.id.parent_project_count);
            TextView parent_team_count = (TextView) convertView.findViewById(R.id.parent_team_count);
            ImageView groupIndicator = (ImageView) convertView.findViewById(R.id.group_indicator);
            groupIndicator.setVisibility(View.VISIBLE);
            Area repairAreaPremises = employeelist.get(groupPosition);
            // The row number is 1-based: group 0 shows "1".
            num.setText((groupPosition + 1) + "");
            name.setText(repairAreaPremises.getName() + "");
            // Concatenating with "" turns the numeric counts into strings for setText.
            parent_project_count.setText(repairAreaPremises.getAreaProjectSubjectCount() + "");
            parent_team_count.setText(repairAreaPremises.getAreaTeamCount() + "");
            // The arrow is set on every bind, because a recycled view may still show the previous
            // row's state.
            if (isExpanded)
                groupIndicator.setBackgroundResource(R.drawable.arrow_up_gray);
            else
                groupIndicator.setBackgroundResource(R.drawable.arrow_down_gray);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_by_area_list_child_item_layout, null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView child_project_count = (TextView) convertView.findViewById(R.id.child_project_count);
            final TextView user = (TextView) convertView.findViewById(R.id.user);
            // Final so the click listener below can capture the premises bound to this row.
            final PremisesAndTeamCount repairPremises = employeelist.get(groupPosition).getPremisesAndTeamCountList().get(childPosition);
            name.setText(repairPremises.getPremisesName());
            child_project_count.setText(repairPremises.getPremisesProjectSubjectCount() + "");
            // The view named user shows the premises team count.
            user.setText(repairPremises.getPremisesTeamCount() + "");
            // A new listener is set on each bind and replaces the one on a recycled view, so a tap
            // always uses the premises currently bound to the row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The premises id and name go to the team list screen as extras.
                    Intent intent = new Intent(context, NewSchoolRepairTeamListActivity.class);
                    intent.putExtra("premisesId", repairPremises.getPremisesId());
                    intent.putExtra("premisesName", repairPremises.getPremisesName());
                    startActivity(intent);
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
     * Per-area selection record: groupPosition mirrors the area index, and isCanCheck defaults to
     * true.
     */
    class Group {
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

    /**
     * Per-premises selection record: userId holds the premises id, and isCanCheck defaults to
     * false.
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

}

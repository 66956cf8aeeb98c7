/*
 * Loads the areas and buildings for one team from the server and shows them as an expandable
 * checklist, with buildings whose ids arrived in the "ids" extra already ticked. Display data sits
 * in employeelist, and tick state sits in employeeGroupCheckBox, a parallel list of Group and
 * Child objects. Both lists must keep the same order and sizes, because the adapter reads
 * structure from the first and checked state from the second at the same positions. Group, child
 * and select-all ticks all change that state and then rebind the list, which also refreshes the
 * button label and the select-all box. The next button forwards the ticked premises ids, and when
 * that next screen returns RESULT_OK, this screen returns RESULT_OK too and closes.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brabeno.app.model.RepairAreaPremises;
import com.brabeno.app.model.RepairPremises;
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

/**
 * 学校报修编辑受理信息界面
 */
public class EditSchoolRepairAcceptPeopleListActivity extends NormalActivity {

    /**
     * Read from the "teamId" extra, sent as a query parameter when loading, and forwarded to the
     * next screen.
     */
    private String teamId;
    /**
     * Read from the "collegeId" extra and only forwarded to the next screen.
     */
    private String collegeId;
    private String collegeName;
    /**
     * Expandable list that shows one group row per area and one child row per building.
     */
    NoScrollExpandListView pickEmployeeListView;
    private EmployeeAdapter employeeAdapter;
    /**
     * Next button, whose label the group view rewrites with the current count of ticked buildings.
     */
    private TextView commit_accept_area_tv;//下一步

    /**
     * Server data, one entry per area, each holding its premises list; the adapter takes its group
     * and child counts from here.
     */
    private List<RepairAreaPremises> employeelist = new ArrayList<>();
    /**
     * Tick state; entry i describes area i of employeelist, and child j of a group describes
     * premises j of that area.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<>();
    private CheckBox all_check_box;
    private Context mContext;
    /**
     * Premises ids to pre-tick; null when the "ids" extra is absent. They are only applied while
     * the groups are built after loading.
     */
    private List<String> stableUsers = null;//已选中的楼宇id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before getAreaList because the request needs teamId and the pre-ticking
        // needs stableUsers.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.edit_school_repair_accept_people_layout);
        teamId = getIntent().getStringExtra("teamId");
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // The cast is unchecked; a missing extra gives null, which getAreaList checks before use.
        stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
        initTitle();
        initViews();
        getAreaList();
    }

    /**
     * Sets up the title bar; only the back button does anything, because the right "submit" text
     * is hidden and submitting goes through the next button.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("编辑受理信息");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("提交");
	 	rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14);
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);
    }

    private void initViews(){
        pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
        commit_accept_area_tv = (TextView) findViewById(R.id.commit_accept_area_tv);
        commit_accept_area_tv.setOnClickListener(this);
        all_check_box = (CheckBox) findViewById(R.id.all_check_box);
        // The box has already toggled when onClick runs, so isChecked gives the new state to apply
        // to every group.
        all_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_check_box.isChecked()){
                    checkedAllGroup();
                }else{
                    unCheckedAllGroup();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.commit_accept_area_tv:
                List<String> ids = getIds();
                // getIds never returns null, so the toast appears exactly when no building with a
                // non-empty id is ticked.
                if(ids==null || ids.size()==0){
                    ToastUtil.showL(mContext,"你还没有选择受理项目");
                }else{
                    Intent intent = new Intent(context, SchoolRepairAcceptPeopleSetActivity.class);
                    intent.putExtra("teamId",teamId);
                    intent.putExtra("collegeId",collegeId);
                    // The list from getIds is an ArrayList, which implements Serializable, so the
                    // cast holds.
                    intent.putExtra("ids",(Serializable)ids);
                    // Request code 1004 is the one onActivityResult matches.
                    startActivityForResult(intent,1004);
                }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result closes this screen and passes RESULT_OK up; a cancel leaves the
        // user here with their ticks kept.
        if(requestCode==1004&&resultCode== RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fetches the area and premises data for teamId and rebuilds both lists. Without a network
     * connection it only shows a toast.
     */
    private void getAreaList(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of zero makes each load go to the server rather than reuse a cached
            // response.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params  =  HttpTools.getRequestParams();
            params.addQueryStringParameter("teamId",teamId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/setting/premisesProjectOfficer/getDetailByTeamId", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 is treated as success; its "body" array holds the areas.
                        if(object.optInt("code") == 200){
                            JSONArray body = object.getJSONArray("body");
                            stopProcess();
                            // Both lists are cleared together so a reload does not duplicate rows
                            // or let the two lists drift out of step.
                            employeelist.clear();
                            employeeGroupCheckBox.clear();
                           List<RepairAreaPremises>  list = JSONBuilder.getBuilder().jsonToObjects(body.toString(),RepairAreaPremises.class);
                           if(list!=null&&list.size()>0){
                               employeelist.addAll(list);
                           }
                            // A new adapter is attached before the groups are expanded, since
                            // expandGroup works on the adapter's groups.
                            employeeAdapter = new EmployeeAdapter();
                            pickEmployeeListView.setAdapter(employeeAdapter);

                            // Builds one Group per area, expanded, with one unticked Child per
                            // premises in the same order.
                            for(int i=0;i<employeelist.size();i++){
                                pickEmployeeListView.expandGroup(i);
                                Group group = new Group();
                                group.setGroupPosition(i);
                                group.setGroupChecked(false);
                                List<RepairPremises> employeeBeanList = employeelist.get(i).getRepairPremisesList();
                                List<Child> childList = new ArrayList<>();
                                for(int j=0;j<employeeBeanList.size();j++){
                                    Child child = new Child();
                                    child.setChildPosition(j);
                                    child.setChildChecked(false);
                                    // The child's userId holds the premises id; getIds returns it
                                    // and the pre-tick matching compares against it.
                                    String userId = employeeBeanList.get(j).getPremisesId();
                                    child.setUserId(userId);
                                    childList.add(child);
                                }
                                // Pre-ticks every child whose id matches an entry in stableUsers.
                                // For example, with stableUsers ["a","c"] and children with ids a,
                                // b, c, children 0 and 2 become ticked. The group tick is not set
                                // here; getChildView sets it once it finds all of a group's
                                // children ticked.
                                if(stableUsers!=null&&stableUsers.size()>0){
                                    for(int m=0;m<stableUsers.size();m++){
                                        String id = stableUsers.get(m);
                                        for(int j=0;j<childList.size();j++){
                                            Child child = childList.get(j);
                                            if(child.getUserId()!=null&&child.getUserId().equals(id)){
                                                child.setChildChecked(true);
                                            }
                                        }
                                    }
                                }
                                group.setChildList(childList);
                                employeeGroupCheckBox.add(group);
                            }
                            // Rebinds the list so rows drawn earlier pick up the tick state built
                            // in this loop.
                            employeeAdapter.notifyDataSetChanged();
                        }else {
                            stopProcess();
                            // Shows the server's code and message, for example "500 error text".
                            showCustomToast(object.optInt("code")+" "+object.optString("message")); // 显示一些服务器返回的错误信息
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

    /*
设置全选
 */
    private void checkedAllGroup(){
        for(int k=0;k<employeeGroupCheckBox.size();k++){
            employeeGroupCheckBox.get(k).setGroupChecked(true);
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
            if(childList!=null){
                for(int i=0;i<childList.size();i++){
                    // Child i is looked up in the server list by the same index, which relies on
                    // the two lists being built in the same order.
                    String id = employeelist.get(k).getRepairPremisesList().get(i).getPremisesId();
                    if(id!=null){
                        childList.get(i).setChildChecked(true);
                    }
                }
            }
            employeeAdapter.notifyDataSetChanged();
        }

    }

    /*
   取消全选
    */
    private void unCheckedAllGroup(){
        for(int k=0;k<employeeGroupCheckBox.size();k++) {
            employeeGroupCheckBox.get(k).setGroupChecked(false);
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
            if (childList != null) {
                for (int i = 0; i < childList.size(); i++) {
                    String id = employeelist.get(k).getRepairPremisesList().get(i).getPremisesId();
                    if(id!=null){
                        childList.get(i).setChildChecked(false);
                    }
                }
            }
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按组改变子节点的选中状态
     * @param groupPosition
     */
    private void checkedGroupCheckBox(final int groupPosition){
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList() ;
        if(childList!=null){
            for(int i=0;i<childList.size();i++){
                String id = employeelist.get(groupPosition).getRepairPremisesList().get(i).getPremisesId();
                if(id!=null){
                    childList.get(i).setChildChecked(true);
                }
            }
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * Counts ticked children across all groups for the next button label; for example, two in the
     * first group and one in the second give 3, shown as "下一步(已选3楼宇)".
     */
    private int getCheckedCount(){
        int count = 0;
        for(int k=0;k<employeeGroupCheckBox.size();k++){
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList() ;
            if(childList!=null){
                for(int i=0;i<childList.size();i++){
                    boolean isChecked = childList.get(i).isChildChecked();
                    if(isChecked){
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 按组取消子节点的选中状态
     * @param groupPosition
     */
    private void unCheckGroupCheckBox(int groupPosition){
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList() ;
        for(int i=0;i<childList.size();i++){
            childList.get(i).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * 判断该组中子节点是否均没有被选中
     * @param groupPosition
     */
    private boolean isAllChildUnChecked(int groupPosition){
        boolean isUnCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for(int i=0 ; i<childrenEmpList.size(); i++ ) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();
            if (isChecked) {
                isUnCheckedAll = false;
                break;
            }
        }
        return isUnCheckedAll;
    }

    /**
     * 判断该组中子节点是否均被选中
     * @param groupPosition
     */
    private boolean isAllChildChecked(int groupPosition){
        boolean isCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for(int i=0 ; i<childrenEmpList.size(); i++ ) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();
            if (!isChecked) {
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }

    /**
     * 判断所有组是否均被选中
     */
    private boolean isAllGroupChecked(){
        boolean isCheckedAll = true;
        for(int i=0 ; i<employeeGroupCheckBox.size(); i++ ) {
            boolean isChecked = employeeGroupCheckBox.get(i).isGroupChecked();
            if (!isChecked) {
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }

    // 获取提交的数据源
    private List<String> getIds(){
        List<String> idList = new ArrayList<>();
        for(int i=0 ; i<employeeGroupCheckBox.size(); i++ ) {
            List<Child> list = employeeGroupCheckBox.get(i).getChildList();
            for(int j=0;j<list.size();j++){
                if(list.get(j).isChildChecked()){
                    if(list.get(j).getUserId()!=null&&!"".equals(list.get(j).getUserId())){
                        idList.add(list.get(j).getUserId());
                    }
                }
            }
        }
        return idList;
    }

    /**
     * Tick state for one area; its position matches that area's index in employeelist.
     */
    class Group{
        private int groupPosition;
        private boolean isGroupChecked;
        /**
         * Starts empty and is replaced by setChildList when the groups are built after loading.
         */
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
     * Tick state for one premises row; userId holds the premises id, not a person's id.
     */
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

    /**
     * Reads row content and counts from employeelist and tick state from employeeGroupCheckBox at
     * the same positions, so both must be rebuilt together.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return employeelist.get(groupPosition).getRepairPremisesList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeelist.get(groupPosition).getRepairPremisesList().get(childPosition);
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_with_checkbox_layout,null);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
            parentBox.setChecked(isChecked);
            // The position is stored in the tag because recycled views are rebound to different
            // groups; the listener set below is replaced on each bind.
            parentBox.setTag(groupPosition);
            TextView num = (TextView) convertView.findViewById(R.id.num);
            final TextView  parentName = (TextView) convertView.findViewById(R.id.name);
             num.setText(""+(groupPosition+1));
            parentName.setText(employeelist.get(groupPosition).getAreaName());
            int checkedChildCount =  getCheckedCount();
             if(checkedChildCount>0){
                 commit_accept_area_tv.setText("下一步(已选"+checkedChildCount+"楼宇)");
             }else {
                 commit_accept_area_tv.setText("下一步");
             }
            if(isAllGroupChecked()){
                all_check_box.setChecked(true);
                all_check_box.setText("取消全选");
            }else{
                all_check_box.setChecked(false);
                all_check_box.setText("全选");
            }
            parentBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The box has already toggled when this runs, so the new state decides whether
                    // the whole group is ticked or unticked.
                    boolean isChecked = parentBox.isChecked();
                    int tag = Integer.parseInt((parentBox.getTag().toString()));
                    if(isChecked){
                        checkedGroupCheckBox(tag);
                    }else{
                        unCheckGroupCheckBox(tag);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_child_item_with_checkbox_layout,null);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
            childBox.setChecked(isChecked);
            childBox.setTag(childPosition);
            // A fully ticked group is promoted to ticked while binding; this is how groups whose
            // children were all pre-ticked after loading show as ticked.
            boolean allChecked =  isAllChildChecked(groupPosition);
            if(allChecked){
                checkedGroupCheckBox(groupPosition);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView user = (TextView) convertView.findViewById(R.id.user);
            user.setVisibility(View.VISIBLE);
            RepairPremises repairPremises = employeelist.get(groupPosition).getRepairPremisesList().get(childPosition);
            name.setText(repairPremises.getPremisesName());
            String userName,phone;
            // Null name and phone become empty strings, so the text does not show "null".
            if(repairPremises.getUserName()==null){
                userName = "";
            }else{
                userName = repairPremises.getUserName();
            }
            if(repairPremises.getUserPhone()==null){
                phone = "";
            }else{
                phone = repairPremises.getUserPhone();
            }
            // Name and phone are HTML-escaped before going into the markup, so characters like '<'
            // show as typed. A costOption of 0 shows "无偿" and any other value shows "有偿", in grey
            // on a second line.
            String content = TextUtils.htmlEncode(userName)+" "+TextUtils.htmlEncode(phone)+"<br/> <font color=#999999>"+(repairPremises.getCostOption()==0?"无偿":"有偿")+"</font>";
            user.setText(Html.fromHtml(content));
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = childBox.isChecked();
                    int tag = Integer.parseInt(childBox.getTag().toString());
                    // The tag holds the child position from the latest bind, so the tick goes to
                    // the child this recycled view now shows.
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);
                    boolean allChecked =  isAllChildChecked(groupPosition);
                    if(allChecked){
                        checkedGroupCheckBox(groupPosition);
                    }else{
                        boolean isGroupChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
                        if(isGroupChecked){
                            employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
                        }
                        // Rebinding refreshes the ticked count on the next button and the
                        // select-all box.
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

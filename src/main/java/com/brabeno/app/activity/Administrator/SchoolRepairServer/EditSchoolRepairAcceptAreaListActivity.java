/*
 * Lets a user pick, from a two-level list of areas and the premises under each, the premises a
 * team handles repairs for in one college, then posts the chosen ids to the server. onCreate reads
 * collegeId, teamId, collegeName and any already-chosen ids from the intent. getAreaList then
 * fetches the areas into employeelist and builds a parallel list of Group/Child check states in
 * employeeGroupCheckBox, which the adapter and every selection helper read by the same group and
 * child indexes. Clicks on the select-all box, a group box or a child box change those states and
 * refresh the list, and getGroupView recomputes the submit label and the select-all box.
 * Submitting gathers checked ids through getIds, wraps them in a RepairListVo and sends them in
 * editAreas, which closes the screen with RESULT_OK when the server returns code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSchoolRepairAcceptAreaListActivity extends NormalActivity {
    private TextView commit_accept_area_tv;
    private CheckBox all_check_box;
    private Context mContext;
    private String teamId;
    /**
     * Created only after a successful load. Before that employeeGroupCheckBox is empty, so the
     * select-all helpers loop zero times and never reach it.
     */
    private EmployeeAdapter employeeAdapter;
    /**
     * Areas shown as groups. Index i here matches index i in employeeGroupCheckBox, and each
     * area's premises list lines up, child by child, with that group's child list.
     */
    private List<Area> employeelist = new ArrayList<Area>();
    /**
     * Check-state mirror of employeelist, cleared and rebuilt together with it in getAreaList.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
    NoScrollExpandListView pickEmployeeListView;//区域及楼宇列表控件
    /**
     * collegeId is sent as a query parameter both when fetching the list and when submitting.
     */
    private String collegeId,collegeName;

    /*
* 编辑时传过来的值
 */
    private List<String> stableUsers = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.edit_school_repair_accept_area_layout);

        collegeId = getIntent().getStringExtra("collegeId");
        teamId = getIntent().getStringExtra("teamId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Unchecked cast: the "ids" extra must be a serializable List<String>, otherwise a
        // ClassCastException is thrown here.
        stableUsers = (List<String>) getIntent().getSerializableExtra("ids");

        // Views must be bound before getAreaList, because its callback writes into
        // pickEmployeeListView and commit_accept_area_tv.
        initTitle();
        initViews();
        getAreaList();
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
        TextView title = (TextView)findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("编辑受理区域");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView rightText = (TextView)findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14);
        // The title-bar submit text is hidden and onClick has no case for it; submission goes
        // through commit_accept_area_tv instead.
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);
    }

    private void initViews(){
        pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
        commit_accept_area_tv = (TextView) findViewById(R.id.commit_accept_area_tv);
        commit_accept_area_tv.setOnClickListener(this);
        all_check_box = (CheckBox) findViewById(R.id.all_check_box);
        all_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs the box has already toggled, so isChecked is
                // the new state the user asked for.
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
                this.finish();
                break;
            case R.id.commit_accept_area_tv:
                List<String> ids = getIds();
                // getIds never returns null. It returns empty when nothing is checked or when the
                // checked children have no ids, and in either case no request is sent.
                if(ids==null||ids.size()==0){
                    ToastUtil.showL(mContext,"你还没有选择受理项目");
                    return;
                }
                RepairListVo repairListVo=new RepairListVo();
                repairListVo.setPremisesIds(ids);
                editAreas(repairListVo);

                break;
        }
    }

    /**
     * 编辑区域
     */
    private void editAreas(RepairListVo repairListVo) {
        // tokenId and userId come from the global token info; collegeId and teamId go in the query
        // string, and the selected ids go in a JSON body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("teamId", teamId);
        try {
            // UTF-8 is a charset every Java platform supports, so this catch is not reached in
            // practice; if it were, the request would still go out without a body.
            String json = JSONBuilder.getBuilder().toJson(repairListVo);
            StringEntity stringEntity=new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator is stopped in both callbacks, so every outcome clears it.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/repair/setting/premisesProjectOfficer/createRepairAreaPremises", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws when "code" is missing or not numeric. That exception is
                    // caught below and reported the same way as any non-200 code.
                    if (object.getInt("code") == 200) {
                        showCustomToast("编辑成功");
                        // RESULT_OK tells the activity that started this one for a result that the
                        // edit succeeded.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast("编辑失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("编辑失败");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                stopProcess();
                showCustomToast("编辑失败");
            }
        });
    }


    /**
     * 获取区域列表
     */
    private void getAreaList(){
        // Without a connection only a toast appears; the list stays empty and the submit button
        // has nothing to send.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps this GET from being answered out of the HttpUtils response
            // cache, so each open shows the server's current list.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repair/setting/area/getContainPremisesList", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt yields 0 when "code" is absent, so a response without a code
                        // takes the else branch and shows "0" with the message.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            stopProcess();
                            // Both lists are cleared together so their indexes stay aligned after
                            // a reload.
                            employeelist.clear();
                            employeeGroupCheckBox.clear();
                            List<Area> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Area.class);
                            if (list!=null&&list.size()>0) {
                                employeelist.addAll(list);
                            }
                            // The adapter has to be set before expandGroup, because expansion
                            // works only on groups the adapter already reports.
                            employeeAdapter = new EmployeeAdapter();
                            pickEmployeeListView.setAdapter(employeeAdapter);

                            // For each area, one Group is built whose children follow the order of
                            // that area's premises. The premises id is stored as the child's
                            // userId, and every child starts unchecked.
                            for (int i = 0; i < employeelist.size(); i++) {
                                pickEmployeeListView.expandGroup(i);
                                /**处理CheckBox**/
                                Group group = new Group();
                                group.setGroupPosition(i);
                                group.setGroupChecked(false);
                                // Each area must carry a non-null premises list, since its size is
                                // read directly here and in the adapter.
                                List<Premises> employeeBeanList = employeelist.get(i).getPremisesList();
                                List<Child> childList = new ArrayList<Child>();
                                //所有子选项的选中状态
                                for (int j = 0; j < employeeBeanList.size(); j++) {
                                    Child child = new Child();
                                    child.setChildPosition(j);
                                    child.setChildChecked(false);
                                    String userId = employeeBeanList.get(j).getId();
                                    child.setUserId(userId);
                                    childList.add(child);
                                }

                                /*
                                 *编辑时处理选中的区域
                                 */
                                if(stableUsers!=null&&stableUsers.size()>0){
                                    // Marks every child whose id equals a preselected id. For
                                    // example, with stableUsers ["p2"] and children p1, p2, p3,
                                    // only child 1 becomes checked. Duplicate ids simply set true
                                    // again. The group flag is left false here, and getChildView
                                    // raises it later if all children end up checked.
                                    for(int m =0; m<stableUsers.size();m++) {
                                        String id = stableUsers.get(m);
                                        for (int j = 0; j < childList.size(); j++) {
                                            Child child = childList.get(j);
                                            if(child.getUserId()!=null && child.getUserId().equals(id)){
                                                child.setChildChecked(true);
                                            }
                                        }
                                    }
                                }
                                group.setChildList(childList);
                                employeeGroupCheckBox.add(group);
                            }
                            // Needed because the adapter's views read employeeGroupCheckBox, which
                            // is filled only after setAdapter.
                            employeeAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 当用户点击"全选"CheckBox时的操作
     */
    private void checkedAllGroup() {
        // Marks every group as checked, along with each child whose premises id is non-null.
        // Children without an id keep their prior state even though their group's flag is set.
        for (int k = 0; k < employeeGroupCheckBox.size(); k++) {
            //组项选中
            employeeGroupCheckBox.get(k).setGroupChecked(true);
            //所有子项选中
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList();

            if (null != childList) {
                for (int i = 0; i < childList.size(); i++) {
                    // Index i into the premises list matches child i, because getAreaList built
                    // both lists in the same loop.
                    if(employeelist.get(k).getPremisesList().get(i).getId()!=null){
                        childList.get(i).setChildChecked(true);
                    }
                }
            }
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当用户取消点击"全选"CheckBox时的操作
     */
    private void unCheckedAllGroup() {
        // Mirror of checkedAllGroup: clears every group flag, and clears only those children whose
        // premises id is non-null.
        for (int k = 0; k < employeeGroupCheckBox.size(); k++) {
            employeeGroupCheckBox.get(k).setGroupChecked(false);
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
            if (null != childList) {
                for (int i = 0; i < childList.size(); i++) {
                    if(employeelist.get(k).getPremisesList().get(i).getId()!=null){
                        childList.get(i).setChildChecked(false);
                    }
                }
            }
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中所有子项的操作（包括选中组项和某一组所有子项）
     * @param groupPosition
     */
    private void checkedGroupCheckBox(int groupPosition){
        // Called from a group box click, and from getChildView and child clicks when every child
        // of the group has become checked.
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (null != childList) {
            for (int i = 0; i < childList.size(); i++) {
                if(employeelist.get(groupPosition).getPremisesList().get(i).getId()!=null){
                    childList.get(i).setChildChecked(true);
                }
            }
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * 获得所有选中的数量
     * @return
     */
    private int getCheckedCount(){
        // Counts checked children across all groups and ignores group flags. For example, two
        // groups with 2 and 1 checked children give 3, shown as "提交(已选3楼宇)".
        int count =  0 ;
        for (int k = 0; k < employeeGroupCheckBox.size(); k++) {
            List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
            if (null != childList) {
                for (int i = 0; i < childList.size(); i++) {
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
     * 取消选中某一组及其所有子项
     * @param groupPosition
     */
    private void unCheckGroupCheckBox(int groupPosition){
        // Unlike checkedGroupCheckBox, this clears every child regardless of whether its premises
        // id is null.
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childList.size(); i++) {
            childList.get(i).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }
    /**
     * 判断某一组的所有子项是否都未选中
     * @param groupPosition
     * @return
     */
    private boolean isAllChildUnChecked(int groupPosition){
        // Stops at the first checked child. An empty child list yields true.
        boolean isUnCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childrenEmpList.size(); i++) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();
            if(isChecked){
                isUnCheckedAll = false;
                break;
            }
        }
        return isUnCheckedAll;
    }

    /**
     * 判断某一组的所有子项是否都选中了
     * @param groupPosition
     * @return
     */
    private boolean isAllChildChecked(int groupPosition){
        // Stops at the first unchecked child. An empty child list yields true.
        boolean isCheckedAll = true;
        List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childrenEmpList.size(); i++) {
            boolean isChecked = childrenEmpList.get(i).isChildChecked();
            if(!isChecked){
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }

    /**
     * 判断是否组项全被选中了
     * @return
     */
    private boolean isAllGroupChecked(){
        // Looks only at group flags, not at children. With no groups it returns true.
        boolean isCheckedAll = true;
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            boolean isChecked = employeeGroupCheckBox.get(i).isGroupChecked();
            if(!isChecked){
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }

    /**
     * 在我们要使用的时候遍历employeeGroupCheckBox找到选中的项返回
     * @return
     */
    private List<String> getIds(){
        // Walks groups, then children, in list order and skips checked children whose id is null
        // or empty. An id that appears under two groups is added twice.
        List<String> idList = new ArrayList<String>();
        for(int i = 0; i<employeeGroupCheckBox.size(); i++){
            List<Child> list = employeeGroupCheckBox.get(i).getChildList();
            for(int j =0;j<list.size();j++){
                if(list.get(j).isChildChecked()
                        && list.get(j).getUserId()!=null
                        && !"".equals(list.get(j).getUserId())){
                    idList.add(list.get(j).getUserId());
                }
            }
        }
        return idList;
    }




    /**
     * 子选中
     */
    class Child {
        /**
         * Per-premises check state. userId holds the premises id that getIds sends, and
         * ChildPosition mirrors the child's index in its group.
         */
        private int ChildPosition;//子选项位置
        private boolean isChildChecked;//子选项是否选中
        private String userId;//楼宇ID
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
     * 组选中
     */
    class Group {
        /**
         * Per-area check state. isGroupChecked drives the group box and isAllGroupChecked, and
         * childList lines up with that area's premises list.
         */
        private int groupPosition;//组选项位置
        private boolean isGroupChecked;//组选项是否选中
        private List<Child> childList = new ArrayList<Child>();//子选项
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
     * Counts and labels come from employeelist, while check states come from
     * employeeGroupCheckBox, so the two must have the same shape whenever the list is drawn.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return employeelist.get(groupPosition).getPremisesList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeelist.get(groupPosition).getPremisesList().get(childPosition);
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
            // Rows are reused, so every bind below resets the checked state, tag and listener;
            // otherwise a recycled row would show the previous group's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_with_checkbox_layout, null);
            }

            final CheckBox parentBox = ((CheckBox) convertView.findViewById(R.id.group_check_box));
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
            parentBox.setChecked(isChecked);
            // The position is kept on the box so the click listener acts on the group this row
            // currently shows.
            parentBox.setTag(groupPosition);

            TextView num = ((TextView) convertView.findViewById(R.id.num));
            TextView parentName = ((TextView) convertView.findViewById(R.id.name));
            num.setText(""+(groupPosition+1));
            parentName.setText(employeelist.get(groupPosition).getName());


            // Recomputed on every group bind, so the submit label follows each
            // notifyDataSetChanged.
            int checkedChildCount = getCheckedCount();
            if(checkedChildCount>0){
                commit_accept_area_tv.setText("提交(已选"+checkedChildCount+"楼宇)");
            }else{
                commit_accept_area_tv.setText("提交");
            }


            /**判断是否需要"全选"CheckBox是否被选中以及文字应该显示为"取消全选"还是"全选"**/
            if(isAllGroupChecked()){
                all_check_box.setChecked(true);
                all_check_box.setText("取消全选");
            }else{
                all_check_box.setChecked(false);
                all_check_box.setText("全选");
            }

            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when the click arrives, so this is the state the
                    // user chose for the whole group.
                    boolean isChecked = parentBox.isChecked();
                    int tag = Integer.parseInt((parentBox.getTag()).toString());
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_child_item_with_checkbox_layout, null);
            }
            final CheckBox childBox = ((CheckBox) convertView.findViewById(R.id.child_check_box));
            // The row reflects the stored state, not whatever the recycled CheckBox last showed.
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
            childBox.setChecked(isChecked);
            childBox.setTag(childPosition);
            // Raises the group flag while drawing when all of its children are checked, for
            // example when they were preselected from stableUsers.
            boolean allChecked = isAllChildChecked(groupPosition);
            if(allChecked){
                checkedGroupCheckBox(groupPosition);
            }

            TextView name = (TextView)convertView.findViewById(R.id.name);

            Premises repairPremises = employeelist.get(groupPosition).getPremisesList().get(childPosition);
            name.setText(repairPremises.getName());
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = childBox.isChecked();
                    int tag = Integer.parseInt((childBox.getTag()).toString());
                    // The child state is written first, then the group flag is recomputed.
                    // Unchecking one child of a fully checked group clears the group flag, and the
                    // next getGroupView also clears select-all.
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);
                    boolean allChecked = isAllChildChecked(groupPosition);
                    if(allChecked){
                        checkedGroupCheckBox(groupPosition);
                    }else{
                        boolean isGroupChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
                        if(isGroupChecked){
                            employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
                        }
                        // Needed only in this branch, because checkedGroupCheckBox already calls
                        // notifyDataSetChanged itself.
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

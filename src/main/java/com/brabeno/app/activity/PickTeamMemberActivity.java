/*
 * Shows two expandable lists, staff grouped by department and students grouped by organization,
 * and lets the user tick members to add to a group. Loading is a chain of requests:
 * getOrgMemberByUserId resolves an organization id, its success calls getOrgEmployeeData, and that
 * success calls getAllStudentOrganization; the students of one organization are fetched only when
 * its row is tapped, through getOrgStudentData. Tick state is held in Group and Child objects
 * inside employeeGroupCheckBox and studentGroupCheckBox, whose indexes must stay in step with
 * employeelist and studentlist, because both adapters read content from one side and state from
 * the other. On submit the ticked user ids are joined into a comma-separated string. That string
 * is either returned to the caller or, for a group owner or admin who chooses to set up now,
 * expanded into friend details on a background thread before SetDiaryReporterActivity opens.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.EmployeeOrgVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.StudentOrganization;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择群成员
 */
public class PickTeamMemberActivity extends NormalActivity {

    /**
     * Reads the launch extras: groupId, groupType (default 0), the optional "ids" array of users
     * to leave out of the lists, and the fromGroup and isOwnerAdmin flags (both default false).
     * Views are bound before getOrgMemberByUserId runs, because its callbacks install adapters on
     * the two list views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = PickTeamMemberActivity.this;
        setContentView(R.layout.team_pick_member_layout);
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType",0);
        // stableUsers stays null when the "ids" extra is absent, and the filtering loops check for
        // that before using it.
        if(getIntent().getStringArrayExtra("ids")!=null) {
            stableUsers = getIntent().getStringArrayExtra("ids");
        }

        fromGroup = getIntent().getBooleanExtra("fromGroup", false);
        isAdminOrOwner = getIntent().getBooleanExtra("isOwnerAdmin", false);
        initTitle();
        initViews();
        getOrgMemberByUserId();
    }

    /**
     * Makes the back button and the title visible and turns the right-hand text into a submit
     * button; clicks on both go to this activity's onClick.
     */
    private void initTitle(){
        ImageButton imgB_return = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView textV_title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

        imgB_return.setVisibility(View.VISIBLE);
        textV_title.setVisibility(View.VISIBLE);
        textV_title.setText("添加成员");
        textV_title.setTextColor(getResources().getColor(R.color.white));
        textV_title.setTextSize(18);

        imgB_return.setOnClickListener(this);

        TextView rightText = (TextView)findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    /**
     * Binds the staff section and the student section of the layout; only the two "add" buttons
     * get click listeners here, routed to onClick.
     */
    private void initViews(){
        pickEmployeeLayout = (LinearLayout)findViewById(R.id.employee_pick_layout);
        pickAllEmployeeButton = (TextView)findViewById(R.id.pick_all_employee);
        toAddEmployeeButton = (TextView)findViewById(R.id.to_add_employee);
        toAddEmployeeButton.setOnClickListener(this);
        pickEmployeeListView = (NoScrollExpandListView)findViewById(R.id.pick_employee_list);

        pickStuLayout = (LinearLayout)findViewById(R.id.student_pick_layout);
        pickAllStuButton = (TextView)findViewById(R.id.pick_all_student);
        toAddStuButton = (TextView)findViewById(R.id.to_add_student);
        toAddStuButton.setOnClickListener(this);
        studentListView = (NoScrollExpandListView)findViewById(R.id.pick_student_list);
    }

    /**
     * 返回、提交及添加成员的点击处理
     */
    @Override
    public void onClick(View v) {
        // Handles back (finish), submit (collect ids, then return them or offer the setup step)
        // and the two "add member" buttons.
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // getIds gives "" when nothing usable is ticked; otherwise every id ends with a
                // comma, for example "u1,u2,".
                final String ids = getIds();
                if("".equals(ids)){
                    ToastUtil.showL(mContext,"你还没有选择成员");
                } else {
                    /**
                     * 群主或管理员可选择进入设置导航
                     */
                    if(fromGroup && isAdminOrOwner) {
                        // The alert has a cancel button ("以后设置") and one other button ("现在设置"); in
                        // the listener, position 0 is that other button and -1 is handled as the
                        // cancel choice.
                        AlertView alertView = new AlertView("是否进入设置导航", "是否对选择的用户进行管理员、日志设置、签到设置。",
                                "以后设置", new String[]{"现在设置"}, null, this, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o,int position) {
                                switch (position){
                                    case 0:
                                        // String.split drops trailing empty strings, so "u1,u2,"
                                        // splits into exactly ["u1","u2"] with no empty id.
                                        final String[] friendIds = ids.split(",");
                                        // Emptied before each run so that submitting twice does
                                        // not pile up friends from an earlier pass.
                                        friends.clear();
                                        showProcess();
                                        // The lookups run on a worker thread because getFriendById
                                        // makes a blocking network call, which Android does not
                                        // allow on the main thread.
                                        new Thread(){
                                            @Override
                                            public void run() {
                                                for(String id:friendIds){
                                                    Friend friend = getFriendById(id);
                                                    // getFriendById returns null when the request fails
                                                    // or the reply is not code 200 with a body; such ids
                                                    // are skipped, so the list can be shorter than the
                                                    // selection.
                                                    if(friend==null){
                                                        continue;
                                                    }
                                                    friend.setFriendId(id);
                                                    // Skips a friend whose nested user id is already in
                                                    // the list, so one person is passed on only once.
                                                    if(!isContains(friend)){
                                                        friends.add(friend);
                                                    }
                                                }
                                                // Control goes back to the main thread through the
                                                // handler; message 1002 stops the progress dialog
                                                // and opens the setup screen with the collected
                                                // friends.
                                                handler.sendEmptyMessage(1002);
                                            }
                                        }.start();
                                        break;
                                    // Cancel returns the ids to the caller exactly like the path
                                    // used when the user is not an owner or admin.
                                    case -1:
                                        Intent intent = new Intent();
                                        intent.putExtra("friendIds",ids);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                        break;
                                }
                            }
                        });
                        alertView.show();
                    } else {
                        // Callers read the selection from the "friendIds" extra as the
                        // comma-separated string built by getIds, trailing comma included.
                        Intent intent = new Intent();
                        intent.putExtra("friendIds",ids);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
                break;
            // Opens the staff entry screen preset to the resolved organization; a RESULT_OK under
            // request code 1005 makes onActivityResult reload every list.
            case R.id.to_add_employee:
                Intent eintent = new Intent(context,TeacherBasicInforActivity.class);
                eintent.putExtra("collegeId",AppConstants.USERINFO.getCollegeId());
                eintent.putExtra("inorg",orgId);
                eintent.putExtra("inorgName",orgName);
                eintent.putExtra("official",false);
                startActivityForResult(eintent,1005);
                break;
            // Same flow for students, sharing request code 1005, so either screen triggers the
            // same full reload.
            case R.id.to_add_student:
                Intent sintent = new Intent(context,StudentBasicInforActivity.class);
                sintent.putExtra("collegeId",AppConstants.USERINFO.getCollegeId());
                sintent.putExtra("inorg",orgId);
                sintent.putExtra("inorgName",orgName);
                sintent.putExtra("official",false);
                startActivityForResult(sintent,1005);
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan comparing the ids of the nested friend objects; an empty list returns false at
     * once, so the first friend is always added.
     */
    private boolean isContains(Friend friend) {
        if(friends!=null&&friends.size()>0){
            for(int i=0;i<friends.size();i++){
                Friend friend1 = friends.get(i);
                if(friend.getFriend().getId().equals(friend1.getFriend().getId())){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Filled by the worker thread in onClick, then read by the handler and passed whole as a
     * Serializable extra; ArrayList is Serializable, so the cast in the handler holds.
     */
    private List<Friend> friends = new ArrayList<Friend>();

    /**
     * Fetches one friend's details synchronously with the token, the current user id and the
     * friend id. Returns the parsed body only when the reply has code 200 and a "body" key; any
     * HTTP, IO or JSON exception is printed and yields null. It blocks, so it must only run off
     * the main thread.
     */
    private Friend getFriendById(String id){
        Friend friend = null;
        try {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("friendId", id);
            HttpUtils http = HttpTools.getHttpUtils();
            // sendSync waits for the whole response on the calling thread, unlike the
            // callback-based send used for the list requests.
            ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/social/friend/getFriendDetail", params);
            if (responseStream != null) {
                String result = responseStream.readString();
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("code") == 200) {
                    if(obj.has("body")) {
                        friend = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),
                                Friend.class);
                    }
                }
            }
        }catch (HttpException ex){
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friend;
    }

    /**
     * Created while the activity is being constructed on the main thread, so the handler is bound
     * to the main looper and its messages run on the UI thread; only code 1002 is handled.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1002:
                    stopProcess();
                    Intent intent = new Intent(PickTeamMemberActivity.this,SetDiaryReporterActivity.class);
                    intent.putExtra("friends",(Serializable) friends);
                    intent.putExtra("groupType",groupType);
                    intent.putExtra("groupId",groupId);
                    // Request code 300: when the setup screen finishes with result 301,
                    // onActivityResult passes 301 on to this screen's caller.
                    startActivityForResult(intent, 300);
                    break;
            }
        }
    };

    /**
     * Set in onCreate and used for toasts and for inflating list rows.
     */
    private Context mContext;

    /**
     * 员工
     */
    LinearLayout pickEmployeeLayout;
    TextView pickAllEmployeeButton;
    TextView toAddEmployeeButton;
    NoScrollExpandListView pickEmployeeListView;
    /**
     * One entry per department with its employees; entry i is drawn with the state in
     * employeeGroupCheckBox entry i.
     */
    private List<EmployeeOrgVo> employeelist = new ArrayList<EmployeeOrgVo>();
    private EmployeeAdapter employeeAdapter;
    /**
     * Set by getOrgMemberByUserId and passed to the add-member screens as the organization to
     * preselect.
     */
    private String orgId,orgName;

    /**
     * 学生
     */
    LinearLayout pickStuLayout;
    TextView pickAllStuButton;
    TextView toAddStuButton;
    NoScrollExpandListView studentListView;
    /**
     * One entry per student organization; the students inside an entry are replaced only when that
     * organization is loaded through getOrgStudentData.
     */
    private List<StudentOrganization> studentlist = new ArrayList<StudentOrganization>();
    private StudentAdapter studentAdapter;

    /**
     * 所有员工父部门的checkbox状态
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
    /**
     * 所有学生父部门checkbox状态
     */
    private List<Group> studentGroupCheckBox = new ArrayList<Group>();

    /**
     * User ids to hide: matching staff and students are removed from the loaded lists before Child
     * objects are built, so they cannot be picked.
     */
    private String[] stableUsers = null;

    /**
     * Tick state of one list group: whether its box is ticked, one Child per member in list order,
     * and whether the box can be ticked at all.
     */
    class Group {
        /**
         * groupCheckBox 的当前组位置
         */
        private int groupPosition;
        private boolean isGroupChecked;
        private List<Child> childList = new ArrayList<Child>();
        /**
         * Starts true; the loading code turns it off only when the scan of the children reaches
         * the last one without finding a selectable member.
         */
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
     * Tick state of one member row; it holds the member's userId, which getIds reads directly, so
     * the id does not have to be looked up again in the bean lists.
     */
    class Child {
        /**
         * childCheckBox的当前子项位置
         */
        private int ChildPosition;
        private boolean isChildChecked;
        private String userId;
        /**
         * Stays false unless the loading code finds a non-empty userId, so members without an
         * account cannot be ticked.
         */
        private boolean isCanCheck = false;//true为能选择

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
     * 获取结构id，并获取当前部门及子部门成员
     */
    private void getOrgMemberByUserId() {
        // Sends an asynchronous GET with the token and the current user's id; the callback picks
        // the organization whose staff will be listed and then starts the employee request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),UserMember.class);
                            // Type 0 takes the student's own organization. Type 1 takes the parent
                            // of the employee's organization when it has one, else the
                            // organization itself, and the employee request asks for
                            // sub-departments too. For example, an employee in department B whose
                            // parentId is "A" gets orgId "A" but keeps B's name. Any other type
                            // leaves orgId and orgName unchanged.
                            switch (userMember.getType()){
                                case 0:
                                    orgId = userMember.getStudentBean().getOrganization().getId();
                                    orgName = userMember.getStudentBean().getOrganization().getName();
                                    break;
                                case 1:
                                    String parentId = userMember.getEmployeeBean().getOrganization().getParentId();
                                    if(parentId!=null&&!"".equals(parentId)) {
                                        orgId = parentId;
                                    } else {
                                        orgId = userMember.getEmployeeBean().getOrganization().getId();
                                    }
                                    orgName = userMember.getEmployeeBean().getOrganization().getName();
                                    break;
                            }
                            // Only an empty orgId takes the failure toast; any other value,
                            // including one kept from an earlier load, goes on to the employee
                            // request.
                            if(!"".equals(orgId)){
                                getOrgEmployeeData(orgId);
                            } else {
                                ToastUtil.showL(mContext, "获取结构id失败");
                            }
                        } else {
                            ToastUtil.showL(mContext, "获取结构id失败：no value for body");
                        }
                    } else {
                        ToastUtil.showL(mContext, "获取结构id失败："+obj.getInt("code")+"=="+
                                obj.getString("message"));
                    }
                } catch (Exception e) {
                    // Any exception in parsing or in reading the nested organization objects ends
                    // here and is shown to the user with its message.
                    ToastUtil.showL(mContext, "获取结构id失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext, "获取结构id失败："+s);
            }
        });
    }

    /**
     * 根据当前部门及子部门的id请求该部门的教师
     */
    private void getOrgEmployeeData(String orgId) {
        // Loads every department under orgId with its employees (containSub "true"), builds the
        // matching Group and Child state, then chains the student-organization request. With no
        // connection it only shows a toast and nothing after it loads.
        if (NetworkState.hasInternet(PickTeamMemberActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Cache expiry 0 stops a cached GET reply from being reused, so the reload after
            // adding a member returns the new member.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "true");
            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getAllOrgEmployeeByOrgId",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt yields 0 when "code" is missing, which takes the error
                                // branch instead of throwing.
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    stopProcess();
                                    // Both lists are cleared together so that the new data and the
                                    // new Group states start from index 0 in step.
                                    employeelist.clear();
                                    employeeGroupCheckBox.clear();
                                    List<EmployeeOrgVo> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), EmployeeOrgVo.class);
                                    if (list != null && list.size() > 0) {
                                        employeelist.addAll(list);
                                    }
                                    // The adapter is installed and the groups expanded before
                                    // their Group objects exist. This works because the rows are
                                    // drawn after this callback returns, by which time each index
                                    // has its Group, and notifyDataSetChanged below refreshes
                                    // them.
                                    employeeAdapter = new EmployeeAdapter();
                                    pickEmployeeListView.setAdapter(employeeAdapter);
                                    for (int i = 0; i < employeelist.size(); i++) {
                                        pickEmployeeListView.expandGroup(i);
                                        Group group = new Group();
                                        group.setGroupPosition(i);
                                        group.setGroupChecked(false);
                                        List<OrganEmployeeBean> employeeBeanList = employeelist.get(i).getEmployees();
                                        // Removes the employees whose userId is in stableUsers
                                        // from the department's own list, so the adapter's child
                                        // count and the Child list built next use the same
                                        // filtered list and line up by index.
                                        if(stableUsers!=null && stableUsers.length>0) {
                                            for (int m = 0; m < stableUsers.length; m++) {
                                                String id = stableUsers[m];
                                                for (int j = 0; j < employeeBeanList.size();j++) {
                                                    OrganEmployeeBean employeeBean = employeeBeanList.get(j);
                                                    if (employeeBean.getUserId() != null && employeeBean.getUserId().equals(id)) {
                                                        employeeBeanList.remove(j);
                                                    }
                                                }
                                            }
                                        }
                                        // Builds one Child per remaining employee, at the same
                                        // index; only a non-empty userId makes it selectable.
                                        List<Child> childList = new ArrayList<Child>();
                                        for (int j = 0; j < employeeBeanList.size(); j++) {
                                            Child child = new Child();
                                            child.setChildPosition(j);
                                            child.setChildChecked(false);
                                            String userId = employeeBeanList.get(j).getUserId();
                                            child.setUserId(userId);
                                            if(userId!=null&&!"".equals(userId)) {
                                                child.setCanCheck(true);
                                            }
                                            childList.add(child);
                                        }
                                        // Stops at the first selectable child; if the last child
                                        // is reached without one, the group box is disabled. For
                                        // example, [no, no] disables it, [no, yes] leaves it
                                        // enabled, and a department with no employees keeps the
                                        // default (enabled).
                                        for(int m=0;m<childList.size();m++){
                                            if(!childList.get(m).isCanCheck()) {
                                                if(m+1==childList.size()){
                                                    group.setCanCheck(false);
                                                } else {
                                                    continue;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        group.setChildList(childList);
                                        employeeGroupCheckBox.add(group);
                                    }
                                    // The student organizations are requested only after the staff
                                    // list succeeds, so a staff failure leaves the student section
                                    // empty.
                                    employeeAdapter.notifyDataSetChanged();
                                    /**
                                     * 请求所有学生的列表内容
                                     */
                                    getAllStudentOrganization();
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
     * 获取该学校所有结构内容
     */
    private void getAllStudentOrganization() {
        // Loads every student organization of the college and gives each one a Group with an empty
        // child list; no students are fetched and no group is expanded here.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getAllStudentOrganization", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                stopProcess();
                String result = stringResponseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");
                        studentlist.clear();
                        studentGroupCheckBox.clear();
                        List<StudentOrganization> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), StudentOrganization.class);
                        if (list != null && list.size() > 0) {
                            studentlist.addAll(list);
                        }
                        studentAdapter = new StudentAdapter();
                        studentListView.setAdapter(studentAdapter);
                        // These Groups have no children yet, so getIds adds nothing for an
                        // organization until its students are loaded and ticked.
                        for (int i = 0; i < studentlist.size(); i++) {
                            Group group = new Group();
                            group.setGroupChecked(false);
                            group.setGroupPosition(i);
                            studentGroupCheckBox.add(group);
                        }
                        studentAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                } catch (Exception e) {
                    showCustomToast("获取数据失败:"+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败:"+s);
            }
        });
    }

    /**
     * 根据当前部门的id获取该部门下的学生内容列表
     */
    private void getOrgStudentData(String orgId, final int groupPosition, final boolean isAllChecked) {
        // Loads only the students directly in one organization (containSub "false") into
        // studentlist at groupPosition, drops the stableUsers ids, rebuilds that group's Child
        // list, expands the group, and ticks every student when isAllChecked is true. With no
        // connection it only shows a toast.
        if (NetworkState.hasInternet(PickTeamMemberActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "false");
            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getAllStudentByOrgId",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    stopProcess();
                                    StudentOrganization orgStudent = studentlist.get(groupPosition);
                                    // The old student list is cleared first; when the reply holds
                                    // no students, the cleared list is left in place and the group
                                    // shows no children.
                                    orgStudent.getOrganStudentBeanList().clear();
                                    List<OrganStudentBean> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), OrganStudentBean.class);
                                    if (list != null && list.size() > 0) {
                                        if(stableUsers!=null && stableUsers.length>0) {
                                            for (int i = 0; i < stableUsers.length; i++) {
                                                String id = stableUsers[i];
                                                for (int j = 0; j < list.size();j++) {
                                                    OrganStudentBean studentOrganization = list.get(j);
                                                    if (studentOrganization.getUserId() != null &&
                                                            studentOrganization.getUserId().equals(id)) {
                                                        list.remove(j);
                                                    }
                                                }
                                            }
                                        }
                                        orgStudent.setOrganStudentBeanList(list);
                                    }
                                    List<Child> childList = new ArrayList<Child>();
                                    Child child;
                                    // Child state from an earlier load of this group. When
                                    // present, the Child at the same position is reused, so ticks
                                    // made before a collapse survive a later reload; otherwise
                                    // fresh Child objects are made.
                                    List<Child> childs = studentGroupCheckBox.get(groupPosition).getChildList();
                                    for (int j = 0; j < list.size(); j++) {
                                        if(childs!=null&&childs.size()>0){
                                            child = childs.get(j);
                                            child.setChildChecked(childs.get(j).isChildChecked());
                                            child.setCanCheck(childs.get(j).isCanCheck);
                                        } else {
                                            child = new Child();
                                            child.setChildChecked(false);
                                            String userId = list.get(j).getUserId();
                                            if(userId!=null&&!"".equals(userId)) {
                                                child.setCanCheck(true);
                                            }
                                        }
                                        // Position and userId are always taken from the new list,
                                        // whether the Child was reused or new.
                                        child.setChildPosition(j);
                                        child.setUserId(list.get(j).getUserId());
                                        childList.add(child);
                                    }
                                    // Same rule as for staff: the group box is disabled only when
                                    // no loaded student is selectable.
                                    for(int m=0;m<childList.size();m++){
                                        if(childList.get(m).isCanCheck()) {
                                            break;
                                        } else {
                                            if(m+1==childList.size()){
                                                studentGroupCheckBox.get(groupPosition).setCanCheck(false);
                                            }
                                        }
                                    }
                                    // Expanding and attaching the child list happen in the same
                                    // callback, before any drawing, so the child rows never read a
                                    // missing Child list.
                                    studentListView.expandGroup(groupPosition);
                                    studentGroupCheckBox.get(groupPosition).setChildList(childList);
                                    studentAdapter.notifyDataSetChanged();
                                    /**
                                     * 若父控件为勾选状态，则子控件一旦生成，全部为被勾选状态
                                     */
                                    if (isAllChecked) {
                                        // Runs after the Child list exists, so ticking the box of
                                        // an unloaded organization ticks each student as soon as
                                        // they arrive.
                                        checkedGroupCheckBox(1,groupPosition);
                                    }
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
     * 全选操作,更新父控件checkbox的状态
     */
    private void checkedGroupCheckBox(int type,int groupPosition){
        // Type 0 is the staff list and 1 the student list; any other value does nothing. It ticks
        // the group box and each child whose bean at the same index has a non-null userId. A child
        // with an empty id can be ticked here, but getIds still skips it.
        switch (type){
            case 0:
                employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
                List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
                if(childList!=null){
                    for (int i = 0; i < childList.size(); i++) {
                        // Child i and bean i correspond because both lists come from the same
                        // filtered employee list.
                        if(employeelist.get(groupPosition).getEmployees().get(i).getUserId()!=null) {
                            childList.get(i).setChildChecked(true);
                        }
                    }
                }
                employeeAdapter.notifyDataSetChanged();
                break;
            case 1:
                studentGroupCheckBox.get(groupPosition).setGroupChecked(true);
                List<Child> childListStudent = studentGroupCheckBox.get(groupPosition).getChildList();
                if(childListStudent!=null){
                    for (int i = 0; i < childListStudent.size(); i++) {
                        if(studentlist.get(groupPosition).getOrganStudentBeanList() .get(i).getUserId()!=null) {
                            childListStudent.get(i).setChildChecked(true);
                        }
                    }
                }
                studentAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 取消全选，更新父控件checkbox
     */
    private void unCheckGroupCheckBox(int type,int groupPosition){
        // Unticks the group box and every child in it, whether or not the child was selectable,
        // then redraws that list.
        switch (type){
            case 0:
                employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
                List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
                for (int i = 0; i < childList.size(); i++) {
                    childList.get(i).setChildChecked(false);
                }
                employeeAdapter.notifyDataSetChanged();
                break;
            case 1:
                studentGroupCheckBox.get(groupPosition).setGroupChecked(false);
                List<Child> childListStudent = studentGroupCheckBox.get(groupPosition).getChildList();
                for (int i = 0; i < childListStudent.size(); i++) {
                    childListStudent.get(i).setChildChecked(false);
                }
                studentAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 查看当前父控件下是否存在被勾选的子控件
     */
    private boolean isAllChildUnChecked(int type,int groupPosition) {
        // Returns true when no child in the group is ticked; an empty group and an unknown type
        // also give true.
        boolean isUnCheckedAll = true;
        switch (type){
            case 0:
                List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
                for (int i = 0; i < childrenEmpList.size(); i++) {
                    boolean isChecked = childrenEmpList.get(i).isChildChecked();
                    if (isChecked) {
                        isUnCheckedAll = false;
                        break;
                    }
                }
                break;
            case 1:
                List<Child> childreStuList = studentGroupCheckBox.get(groupPosition).getChildList();
                for (int i = 0; i < childreStuList.size(); i++) {
                    boolean isChecked = childreStuList.get(i).isChildChecked();
                    if (isChecked) {
                        isUnCheckedAll = false;
                        break;
                    }
                }
                break;
        }
        return isUnCheckedAll;
    }

    /**
     * 查看父控件下的子控件是否全部被勾选
     */
    private boolean isAllChildChecked(int type,int groupPosition) {
        // Returns true only if every child is ticked, including children that cannot be ticked, so
        // a group containing an unselectable member never becomes fully ticked through single
        // clicks. An empty group gives true.
        boolean isCheckedAll = true;
        switch (type){
            case 0:
                List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
                for (int i = 0; i < childrenEmpList.size(); i++) {
                    boolean isChecked = childrenEmpList.get(i).isChildChecked();
                    if (!isChecked) {
                        isCheckedAll = false;
                        break;
                    }
                }
                break;
            case 1:
                List<Child> childreStuList = studentGroupCheckBox.get(groupPosition).getChildList();
                for (int i = 0; i < childreStuList.size(); i++) {
                    boolean isChecked = childreStuList.get(i).isChildChecked();
                    if (!isChecked) {
                        isCheckedAll = false;
                        break;
                    }
                }
                break;
        }
        return isCheckedAll;
    }

    /**
     * 获取已被选择的成员id
     */
    private String getIds() {
        // Walks the staff groups first and then the student groups, each in list order, appending
        // each ticked child with a non-empty userId followed by a comma; for example, ticks on u1
        // and u3 give "u1,u3,". A user ticked in two groups appears twice, and nothing ticked
        // gives "".
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            List<Child> list = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChildChecked()&&list.get(j).getUserId()!=null&&!"".equals(list.get(j).getUserId())) {
                    buffer.append(list.get(j).getUserId()+",");
                }
            }
        }
        for (int i = 0; i < studentGroupCheckBox.size(); i++) {
            List<Child> list = studentGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChildChecked()&&list.get(j).getUserId()!=null&&!"".equals(list.get(j).getUserId())) {
                    buffer.append(list.get(j).getUserId()+",");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Set from the "fromGroup" and "isOwnerAdmin" extras; only both being true offers the setup
     * dialog on submit.
     */
    private boolean fromGroup = false;
    private boolean isAdminOrOwner = false;
    /**
     * groupType and groupId are read from the launch intent and passed on to
     * SetDiaryReporterActivity.
     */
    private int groupType;
    private String groupId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1005 (either add screen) reloads the whole chain on RESULT_OK, which clears every
        // list and starts new Group objects, so earlier ticks are dropped. Code 300 with result
        // 301 is forwarded to this screen's caller with an empty intent before finishing.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1005){
            if(resultCode==RESULT_OK){
                getOrgMemberByUserId();
            }
        } else if(requestCode==300){
            if(resultCode==301){
                Intent intent = new Intent();
                setResult(301,intent);
                finish();
            }
        }
    }

    /**
     * Draws departments as groups and employees as children; content comes from employeelist and
     * tick state from employeeGroupCheckBox at the same positions, so both must be rebuilt
     * together.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts the filtered employee list, which is the same list the Child objects were
            // built from.
            return employeelist.get(groupPosition).getEmployees().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeelist.get(groupPosition).getEmployees().get(childPosition);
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
            // Ids are plain positions; this holds because the lists are only rebuilt as a whole
            // and then redrawn.
            return true;
        }

        /**
         * Rebinds a recycled or new group row from the stored state. The position goes in the
         * box's tag, so the click handler acts on the group the row shows now. Ticking or
         * unticking the box sets every child in that department.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_employee_item_layout, null);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
            parentBox.setChecked(isChecked);
            parentBox.setTag(groupPosition);
            boolean isCanCheck = employeeGroupCheckBox.get(groupPosition).isCanCheck();
            parentBox.setEnabled(isCanCheck);
            if(!isCanCheck){
                parentBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
            } else {
                parentBox.setBackgroundDrawable(null);
            }
            TextView parentName = (TextView) convertView.findViewById(R.id.group_name);
            TextView childCountTxt = (TextView) convertView.findViewById(R.id.child_count);
            parentName.setText(employeelist.get(groupPosition).getParentNameAll());
            // Shows how many employees remain after the stableUsers ids were removed.
            childCountTxt.setText(employeelist.get(groupPosition).getEmployees().size() + "人");
            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = parentBox.isChecked();
                    // The position is read from the tag at click time, not captured when the
                    // listener was made.
                    int tag = Integer.parseInt(parentBox.getTag().toString());
                    if (isChecked) {
                        checkedGroupCheckBox(0,tag);
                    } else {
                        unCheckGroupCheckBox(0,tag);
                    }
                }
            });
            return convertView;
        }


        /**
         * Uses the same row layout as the student list. Enabled state and the checked box come
         * from the Child at the same index, and the text fields come from the employee bean.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_student_item_layout, null);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
            childBox.setChecked(isChecked);
            childBox.setTag(childPosition);
            boolean isCanCheck = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isCanCheck();
            childBox.setEnabled(isCanCheck);
            if(!isCanCheck){
                childBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
            } else {
                childBox.setBackgroundDrawable(null);
            }
            TextView childNumber = (TextView) convertView.findViewById(R.id.child_number);
            TextView childName = (TextView) convertView.findViewById(R.id.child_name);
            String userId = employeelist.get(groupPosition).getEmployees().get(childPosition).getUserId();
            // The icon marks members who have an account. The enabled state set here replaces the
            // value from the Child, and both follow the same non-empty userId rule.
            if(userId!=null&&!"".equals(userId)) {
                Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_quanquan);
                rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                childName.setCompoundDrawables(null,null,rightDrawable,null);
                childBox.setEnabled(true);
            } else {
                childName.setCompoundDrawables(null,null,null,null);
                childBox.setEnabled(false);
            }
            TextView childSex = (TextView) convertView.findViewById(R.id.child_sex);
            TextView childAge = (TextView) convertView.findViewById(R.id.child_age);
            childNumber.setText(employeelist.get(groupPosition).getEmployees().get(childPosition).getEmployeeCode());
            childName.setText(employeelist.get(groupPosition).getEmployees().get(childPosition).getName());
            String sex = employeelist.get(groupPosition).getEmployees().get(childPosition).getSex();
            // Sex code "0" is shown as 男 and "1" as 女; any other value is shown as given.
            if ("0".equals(sex)) {
                childSex.setText("男");
            } else if ("1".equals(sex)){
                childSex.setText("女");
            } else {
                childSex.setText(sex);
            }
            String birthday = employeelist.get(groupPosition).getEmployees().get(childPosition).getBirthday();
            // A missing or empty birthday is shown as "0岁" instead of a computed age.
            if(birthday!=null&&!"".equals(birthday)){
                childAge.setText(getAgeByBirthday(birthday)+"岁");
            } else {
                childAge.setText("0岁");
            }
            // Stores the new tick at the tagged position, then syncs the group box. When every
            // child is now ticked, the group is marked ticked through checkedGroupCheckBox.
            // Otherwise a ticked group box is cleared, and the list is redrawn only in that case.
            // For example, ticking the third child of a three-member group whose other two are
            // ticked also ticks the department box.
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = childBox.isChecked();
                    int tag = Integer.parseInt(childBox.getTag().toString());
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);
                    boolean allChecked = isAllChildChecked(0,groupPosition);
                    if(allChecked){
                        checkedGroupCheckBox(0,groupPosition);
                    } else {
                        boolean isGroupChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
                        if(isGroupChecked){
                            employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
                            employeeAdapter.notifyDataSetChanged();
                        }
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

    /**
     * Draws student organizations as groups, with children loaded on demand; content comes from
     * studentlist and state from studentGroupCheckBox at the same positions.
     */
    class StudentAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return studentlist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Before a group is loaded this is the student list the organization came with from
            // the organization request; after loading it is the filtered list from
            // getOrgStudentData.
            return studentlist.get(groupPosition).getOrganStudentBeanList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return studentlist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition);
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

        /**
         * Rebinds a group row. A click on the box ticks or unticks the loaded children when the
         * group is expanded, or loads it when collapsed. A click on the rest of the row loads or
         * collapses the group.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_employee_item_layout, null);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            boolean isChecked = studentGroupCheckBox.get(groupPosition).isGroupChecked();
            parentBox.setChecked(isChecked);
            parentBox.setTag(groupPosition);
            boolean isCanCheck = studentGroupCheckBox.get(groupPosition).isCanCheck();
            parentBox.setEnabled(isCanCheck);
            if(!isCanCheck){
                parentBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
            } else {
                parentBox.setBackgroundDrawable(null);
            }
            TextView parentName = (TextView) convertView.findViewById(R.id.group_name);
            TextView childCountTxt = (TextView) convertView.findViewById(R.id.child_count);
            parentName.setText(studentlist.get(groupPosition).getParentNameAll());
            // The count comes from the organization's own student count, so it can be shown before
            // any student is loaded.
            childCountTxt.setText(studentlist.get(groupPosition).getStudentCount() + "人");
            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = parentBox.isChecked();
                    int tag = Integer.parseInt(parentBox.getTag().toString());
                    // When the group is collapsed, its students are not shown, so any click on its
                    // box loads them with isAllChecked true and they all arrive ticked, whichever
                    // state the box now shows.
                    if (isExpanded) {
                        if (isChecked) {
                            checkedGroupCheckBox(1, tag);
                        } else {
                            unCheckGroupCheckBox(1, tag);
                        }
                    } else {
                        getOrgStudentData(studentlist.get(groupPosition).getId(), groupPosition, true);
                    }
                }
            });
            // Tapping a collapsed row loads its students, and the load expands the group when it
            // succeeds; tapping an expanded row only collapses it, keeping the Child state for the
            // next load.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isExpanded is the value passed in when this row was last bound.
                    if(!isExpanded) {
                        getOrgStudentData(studentlist.get(groupPosition).getId(), groupPosition, false);
                    } else {
                        studentListView.collapseGroup(groupPosition);
                    }
                }
            });
            return convertView;
        }


        /**
         * Like the staff child row, except the enabled state comes only from the Child's
         * isCanCheck and the number shown is the student's identity number.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_student_item_layout, null);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            boolean isChecked = studentGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
            childBox.setChecked(isChecked);
            childBox.setTag(childPosition);
            boolean isCanCheck = studentGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isCanCheck();
            // Unlike the staff rows, the userId check below changes only the icon, not the enabled
            // state.
            childBox.setEnabled(isCanCheck);
            if(!isCanCheck){
                childBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
            } else {
                childBox.setBackgroundDrawable(null);
            }
            TextView childNumber = (TextView) convertView.findViewById(R.id.child_number);
            TextView childName = (TextView) convertView.findViewById(R.id.child_name);
            String userId = studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getUserId();
            if(userId!=null&&!"".equals(userId)) {
                Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_quanquan);
                rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                childName.setCompoundDrawables(null,null,rightDrawable,null);
            } else {
                childName.setCompoundDrawables(null,null,null,null);
            }
            TextView childSex = (TextView) convertView.findViewById(R.id.child_sex);
            TextView childAge = (TextView) convertView.findViewById(R.id.child_age);
            childNumber.setText(studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getIdentityNo());
            childName.setText(studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getName());
            String sex = studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getSex();
            if ("0".equals(sex)) {
                childSex.setText("男");
            } else if ("1".equals(sex)){
                childSex.setText("女");
            } else {
                childSex.setText(sex);
            }
            String birthday = studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getBirthday();
            if(birthday!=null&&!"".equals(birthday)){
                childAge.setText(getAgeByBirthday(birthday)+"岁");
            } else {
                childAge.setText("0岁");
            }
            // Same sync as the staff rows: store the tick at the tagged position, tick the group
            // when all children are ticked, otherwise clear a ticked group box and redraw.
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = childBox.isChecked();
                    int tag = Integer.parseInt(childBox.getTag().toString());
                    studentGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);
                    boolean allChecked = isAllChildChecked(1,groupPosition);
                    if(allChecked){
                        checkedGroupCheckBox(1,groupPosition);
                    } else {
                        boolean isGroupChecked = studentGroupCheckBox.get(groupPosition).isGroupChecked();
                        if(isGroupChecked){
                            studentGroupCheckBox.get(groupPosition).setGroupChecked(false);
                            studentAdapter.notifyDataSetChanged();
                        }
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

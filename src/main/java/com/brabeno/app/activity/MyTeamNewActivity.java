/*
 * Shows the signed-in user's organization teams in three sections: groups they created, groups
 * they manage and groups they joined. Each section is a list of colleges, and each college shows
 * its groups in a grid. onCreate reads the required "type" extra, builds the title bar and lists,
 * then fetches all three sections in one request whose body is split by key into the three lists,
 * hiding any section whose list is empty. A broadcast receiver registered on resume repeats that
 * fetch whenever a team update is announced. The create button first asks the server for the
 * user's member record, and tapping a group opens its RongIM group chat.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupCollegeVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself so the back button and the create text share one handler, told
 * apart by view id in onClick.
 */
public class MyTeamNewActivity extends NormalActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Read from the launching intent in onCreate; -1 marks it absent, in which case the activity
     * closes before any request is made.
     */
    private int type;
    private LinearLayout my_Create_Layout;
    private NoScrollListView my_Create_listview;
    private LinearLayout my_Manage_Layout;
    private NoScrollListView my_Manage_listview;
    private LinearLayout my_Join_Layout;
    private NoScrollListView my_Join_listview;
    /**
     * These lists start empty so the adapters below have something to count before the first
     * response; each fetch reassigns these fields to freshly parsed lists rather than filling
     * them.
     */
    private List<GroupCollegeVo> myCreateList=new ArrayList<GroupCollegeVo>();
    private List<GroupCollegeVo> myManageList=new ArrayList<GroupCollegeVo>();
    private List<GroupCollegeVo> myJoinList=new ArrayList<GroupCollegeVo>();
    /**
     * Each adapter starts on the matching empty list and is pointed at the newly parsed list
     * through setDatasAndUpdate after every fetch.
     */
    private TeamAdapter myCreateAdapter=new TeamAdapter(myCreateList);
    private TeamAdapter myManageAdapter=new TeamAdapter(myManageList);
    private TeamAdapter myJoinAdapter=new TeamAdapter(myJoinList);
    private LayoutInflater inflate;
    /**
     * Null until the first onResume; once set, it stops registerReceiver from registering a second
     * time.
     */
    private UpdateGroupBroadcast receiver;
    //对话框里面的控件
    PopupWindow mPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_new_layout);
        mContext = this;
        inflate = LayoutInflater.from(mContext);
        type=getIntent().getIntExtra("type",-1);
        // The title and lists are built before the type check, so the views exist even when the
        // activity then shows an error toast and finishes.
        initTitle();
        initViews();
        if(type==-1){
            ToastUtil.showS(mContext,"参数传递错误，请返回重试");
            finish();
        }else{
            getTeamGroupHomeMore(type);
        }
    }
    private void registerReceiver() {
        // onResume can run many times over the activity's life, so a receiver that already exists
        // is not registered again.
        if (receiver != null) {
            return;
        }
        receiver = new UpdateGroupBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CreateTeamActivity.UPDATE_TEAM);
        registerReceiver(receiver, filter);
    }

    private void unRegisterReceiver() {
        // Covers the case where onDestroy arrives without any onResume having created a receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    private void initTitle(){
        // The back button and the right-hand create text both use this activity as their click
        // listener.
        ImageButton mBackBtn = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView mTitleTV = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitleTV.setVisibility(View.VISIBLE);
        mTitleTV.setText("我的组织团队");
        mTitleTV.setTextColor(getResources().getColor(R.color.white));
        mTitleTV.setTextSize(18);
        mBackBtn.setOnClickListener(this);
        TextView rightButton = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setText("创建");
        rightButton.setTextColor(Color.parseColor("#ffffff"));
        rightButton.setTextSize(16);
    }
    private void initViews(){
        my_Create_Layout=(LinearLayout)findViewById(R.id.my_create_teach_group_layout);
        my_Manage_Layout=(LinearLayout)findViewById(R.id.my_manage_teach_group_layout);
        my_Join_Layout=(LinearLayout)findViewById(R.id.my_join_teach_group_layout);
        my_Create_listview=(NoScrollListView)findViewById(R.id.my_create_team_listview);
        my_Manage_listview=(NoScrollListView)findViewById(R.id.my_manage_team_listview);
        my_Join_listview=(NoScrollListView)findViewById(R.id.my_join_team_listview);
        // The adapters are bound once here; later data changes reach the lists only through
        // setDatasAndUpdate.
        my_Create_listview.setAdapter(myCreateAdapter);
        my_Manage_listview.setAdapter(myManageAdapter);
        my_Join_listview.setAdapter(myJoinAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Team creation is not opened directly; the user's membership is checked on the
                // server first.
                getOrgMemberByUserId();
                break;
        }
    }
    /**
     * Sends a GET with the token id and user id, showing a progress indicator that both callbacks
     * dismiss. On a 200 response with a body, it parses a UserMember and decides from its type
     * whether the user may create a team.
     */
    private void getOrgMemberByUserId(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getMemberByUserId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Any code other than 200, a missing body or a null parse result ends
                            // in the same certification message as an outright refusal.
                            if (obj.getInt("code") == 200) {
                                if(obj.has("body")){
                                    UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),UserMember.class);
                                    if (userMember!=null) {
                                        // Type 0 reads the student record and type 1 the employee
                                        // record, and both need that record and its organization
                                        // to be non-null. For example, a type 1 member whose
                                        // employee record has a null organization gets the
                                        // not-entered-in-a-department toast, while any other type
                                        // gets the certification toast.
                                        switch (userMember.getType()){
                                            case 0:  //Student

                                                OrganStudentBean studentBean = userMember.getStudentBean();
                                                if(studentBean!=null){
                                                    if(studentBean.getOrganization()!=null){
                                                        Intent intent=new Intent(mContext,CreateTeamActivity.class);
                                                        // Both the student and employee branches open the
                                                        // creation screen with the same type value, 4.
                                                        intent.putExtra("type",4);
                                                        startActivity(intent);
                                                    }else{
                                                        ToastUtil.showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
                                                    }
                                                }else{
                                                    ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                                }
                                                break;
                                            case 1://Employ
                                                OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
                                                if(employeeBean!=null){
                                                    if(employeeBean.getOrganization()!=null) {
                                                        Intent intent = new Intent(mContext, CreateTeamActivity.class);
                                                        intent.putExtra("type", 4);
                                                        startActivity(intent);
                                                    }else{
                                                        ToastUtil.showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
                                                    }
                                                }else{
                                                    ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                                }
                                                break;
                                            default:
                                                ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                               break;
                                        }
                                    }else{
                                        ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                    }
                                }else{
                                    ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                }

                            } else {
                                ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                            }
                        } catch (Exception e) {
                            ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure also dismisses the progress indicator before showing
                        // the message, so the indicator never stays up.
                        stopProcess();
                        ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                    }
                });
    }
    // 加载items列表
    private void getTeamGroupHomeMore(int type) {
        // Loads all three sections in one GET and fills them from the response body. It runs from
        // onCreate and again on each team update broadcast.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The classification is fixed at "1" for every call, whatever type the activity was opened
        // with.
        params.addQueryStringParameter("classification", "1");
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of zero keeps xUtils from answering a repeat GET with a cached response,
        // so a refetch after a team update sees fresh data.
        http.configDefaultHttpCacheExpiry(0);
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/group/getHomeMore",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject object=new JSONObject(result);
                            if(object.getInt("code")==200){
                                if(object.has("body")){
                                    JSONObject bodyObject=object.getJSONObject("body");
                                    // Keys "2", "3" and "4" fill the create, manage and join
                                    // lists. A key absent from the body leaves that list as it was
                                    // from the previous load.
                                    if(bodyObject.has("2")){
                                       myCreateList= JSONBuilder.getBuilder().jsonToObjects(bodyObject.getString("2"),GroupCollegeVo.class);
                                    }
                                    if(bodyObject.has("3")){
                                        myManageList=JSONBuilder.getBuilder().jsonToObjects(bodyObject.getString("3"),GroupCollegeVo.class);
                                    }
                                    if(bodyObject.has("4")){
                                        myJoinList= JSONBuilder.getBuilder().jsonToObjects(bodyObject.getString("4"),GroupCollegeVo.class);
                                    }
                                    // Each section's whole layout is shown only when its list has
                                    // at least one college. For example, an empty manage list
                                    // hides the manage section header along with the list.
                                    my_Create_Layout.setVisibility(myCreateList.size()>0 ? View.VISIBLE : View.GONE);
                                    myCreateAdapter.setDatasAndUpdate(myCreateList);
                                    my_Manage_Layout.setVisibility(myManageList.size()>0 ? View.VISIBLE : View.GONE);
                                    myManageAdapter.setDatasAndUpdate(myManageList);
                                    my_Join_Layout.setVisibility(myJoinList.size()>0 ? View.VISIBLE : View.GONE);
                                    myJoinAdapter.setDatasAndUpdate(myJoinList);
                                }else{
                                    ToastUtil.showS(mContext,"数据格式错误");
                                }
                            }else{
                                // A non-200 reply shows its numeric code and server message, using
                                // optInt and optString so a missing field cannot throw here.
                                ToastUtil.showS(mContext,"获取失败："+object.optInt("code")+" "+ object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(mContext,"获取失败："+e.getMessage());
                            stopProcess();
                        }
                        // Reached after both the parsed and caught paths, so the progress
                        // indicator is dismissed once the response has been handled either way.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext,"获取失败："+s);
                    }
                });
    }
    @Override
    protected void onResume() {
        // Registering on each resume, guarded by the null check, ensures the receiver exists
        // before the user can leave to create a team and come back.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ties the receiver's lifetime to the activity, so no broadcast reaches
        // it once it is destroyed.
        unRegisterReceiver();
        super.onDestroy();
    }
    /**
     * 收到团队更新广播后重新加载列表
     */
    class UpdateGroupBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only UPDATE_TEAM, and this check repeats that condition before
            // refetching every section.
            if (intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {
                Log.i("更新表白列表的广播", "更新表白列表的广播");
                getTeamGroupHomeMore(type);
            }
        }
    }
    /**
     * Binds one row per college: the college name plus a WarpGridView of its groups, which gets
     * its own TeamItemAdapter.
     */
    class TeamAdapter extends BaseAdapter {
        private List<GroupCollegeVo> Datas;
        public TeamAdapter(List<GroupCollegeVo> datas){
            this.Datas=datas;
        }

        private void setDatasAndUpdate(List<GroupCollegeVo> teamActivities) {
            // Replaces the reference instead of copying, so the adapter shows exactly the list the
            // activity field now holds.
            this.Datas = teamActivities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return Datas.size();
        }

        @Override
        public Object getItem(int position) {
            return Datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, and its child views are looked up again on
                // each bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.team_group_for_team_item_layoutlayout, null);
                }
            TextView groupName=(TextView)convertView.findViewById(R.id.college_name_tv);
            WarpGridView gridView=(WarpGridView)convertView.findViewById(R.id.team_gridview) ;
            groupName.setText(Datas.get(position).getCollegeName());
            List<Group> groups=Datas.get(position).getGroupList();
            // A fresh TeamItemAdapter is built on every bind, but only for a college with at least
            // one group.
            if(groups.size()>0){
                TeamItemAdapter itemAdapter=new TeamItemAdapter(groups);
                gridView.setAdapter(itemAdapter);
            }
            return convertView;
        }
    }
    /**
     * Binds one grid cell per group, showing the photo, name, member count and unread badge, and
     * opens the group chat on tap.
     */
    class TeamItemAdapter extends BaseAdapter {
        private List<Group> groups;
        public TeamItemAdapter(List<Group> groups){
            this.groups=groups;
        }
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_group_list_item, null);
            }
            CircleImageView groupPhoto = (CircleImageView) convertView.findViewById(R.id.mpg_pic);
            TextView groupName = (TextView) convertView.findViewById(R.id.mpg_name);
            TextView groupCount = (TextView) convertView.findViewById(R.id.mpg_count);
            TextView counttv = (TextView) convertView.findViewById(R.id.college_noread_text);
            // The photo loads only when the image array is non-empty and its first entry has a
            // small variant; otherwise the image view is left untouched.
            if (groups.get(position).getImage()!=null&&groups.get(position).getImage().length>0&&groups.get(position).getImage()[0].getSmall()!=null) {
                ImageLoader.getInstance().displayImage(groups.get(position).getImage()[0].getSmall().getUrl(),
                        groupPhoto, App.getPortraitImageLoaderDisplayOpition());
            }
            groupName.setText(groups.get(position).getName());
            // The member count is wrapped in parentheses; for example, 12 members display as
            // "(12)".
            groupCount.setText("(" + groups.get(position).getMemberCount() + ")");
            int count = groups.get(position).getUnReadCount();
            // The badge is shown only for a positive unread count; for example, a count of 3 shows
            // "3", and zero leaves the badge's visibility as it was.
            if (count > 0) {
                counttv.setText("" + count);
                counttv.setVisibility(View.VISIBLE);
            }
            // position is final so the listener can read the group on tap. The tap hides the badge
            // first, then starts the RongIM group chat with the group's id and name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) v.findViewById(R.id.college_noread_text)).setVisibility(View.GONE);
                    Group group = groups.get(position);
                    RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
                }
            });
            return convertView;
        }
    }
}

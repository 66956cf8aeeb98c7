package com.brabeno.app.activity.OfficeAndTeach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CreateTeamActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeachGroups;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyTeamActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,AdapterView.OnItemClickListener{
    private XSwipeMenuListView listView;
    private Context mContext;
    private String collegeName;
    private List<Group> teams = new ArrayList<>();
    private TeamAdapter adapter;
    private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_layout);
        mContext = this;
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        initViews();
        registerReceiver();
        getGroupsByTypeAndUserId();
    }
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(CreateTeamActivity.UPDATE_TEAM);
        registerReceiver(receiver,filter);
    }
    private void unRegisterReceiver(){
        if (receiver != null){
            unregisterReceiver(receiver);
        }
    }
	private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
            title.setText("我的团队");
            title.setTextColor(getResources().getColor(R.color.white));
            title.setTextSize(18);
        leftButton.setOnClickListener(this);
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_friend_button));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        if(collegeName != null){
            TextView bottomTitle = (TextView)findViewById(R.id.tv_title2);
            bottomTitle.setVisibility(View.VISIBLE);
            bottomTitle.setText(collegeName);
            bottomTitle.setTextColor(getResources().getColor(R.color.white));
            bottomTitle.setTextSize(12);
        }
    }
    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.team_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new TeamAdapter();
        listView.setAdapter(adapter);
    }

    private void getGroupsByTypeAndUserId(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("classification","1");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/group/getGroupByUserId", params, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listView.stopRefresh();
                stopProcess();
                String result = responseInfo.result;
                try{
                    JSONObject object = new JSONObject(result);
                    if(object.getInt("code")==200){
                        if(object.has("body")){
                            teams.clear();
                            TeachGroups groups = JSONBuilder.getBuilder().jsonToObject(object.getString("body"),TeachGroups.class);
                            List<Group> myCreateList = groups.getOwned();
                            List<Group> myManageList = groups.getAdminned();
                            List<Group> myJoinList = groups.getParticipated();
                            if(myCreateList.size() > 0 ){
                                teams.addAll(myCreateList);
                            }
                            if(myManageList.size() > 0){
                                teams.addAll(myManageList);
                            }
                            if(myJoinList.size() > 0){
                                teams.addAll(myJoinList);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showS(mContext,"数据格式错误");
                        }
                    }else{
                        ToastUtil.showS(mContext,"获取团队失败："+object.getInt("code"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"获取团队失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                stopProcess();
                ToastUtil.showS(mContext,"获取团队失败："+s);
            }
        });

    }

    @Override
    public void onRefresh() {
        teams.clear();
        adapter.notifyDataSetChanged();
        getGroupsByTypeAndUserId();
    }

    @Override
    public void onLoadMore() {

    }
    class TeamAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return teams.size();
        }

        @Override
        public Object getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.team_list_item_layout,null);
            }
            CircleImageView icon = (CircleImageView)convertView.findViewById(R.id.team_icon);
            ImageView isAutoImageIcon = (ImageView)convertView.findViewById(R.id.is_auto);//shown for type-3 groups
            ImageView view = (ImageView)convertView.findViewById(R.id.block_message_icon);
            TextView messageCount = (TextView)convertView.findViewById(R.id.message_count);
            TextView teamName = (TextView)convertView.findViewById(R.id.team_name_text);
            TextView creator = (TextView)convertView.findViewById(R.id.team_create_info_text);
            Group group = teams.get(position);
            if(group.getType() == 3){
                isAutoImageIcon.setVisibility(View.VISIBLE);
            }else{
                isAutoImageIcon.setVisibility(View.GONE);
            }
            ImageContainer img[] = group.getImage();
            String url=null;
            if(img!=null&&img.length>0) {
                url = img[0].getSmall().getUrl();
            }
            if(url!=null){
                ImageLoader.getInstance().displayImage(url,icon, App.getImageLoaderDisplayOpition());
            }
            int unReadCount = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP,group.getId());
            messageCount.setText(""+unReadCount);
            if(unReadCount > 0){
                messageCount.setVisibility(View.VISIBLE);
            }else{
                messageCount.setVisibility(View.GONE);
            }
            String teamNameString = group.getName()==null?"":group.getName();
            int count = group.getMemberCount();//获取团队人数
            teamName.setText(teamNameString+"("+count+")"+"人");
            String createInfo = group.getFounder().getNickName()+" 创建于"+group.getCreateTime();
            creator.setText(createInfo);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                getOrgMemberByUserId();
                break;
        }
    }

    /**
     * 通过userId获取组织成员
     */
    private void getOrgMemberByUserId(){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/getMemberByUserId", requestParams, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try{
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200) {
                        if (obj.has("body")){
                            UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),UserMember.class);
                            if(userMember!=null){
                                switch (userMember.getType()){
                                    case 1:
                                        OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
                                        if (employeeBean != null){
                                            if (employeeBean.getOrganization() != null){
                                                Intent intent = new Intent(mContext,CreateTeamActivity.class);
                                                intent.putExtra("type",4);
                                                startActivity(intent);
                                            }else {
                                                ToastUtil.showL(mContext,"抱歉，您还未被录入学校机构部门噢^_^！");
                                            }
                                        }else{
                                            ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                        }
                                        break;
                                    case 0:
                                        OrganStudentBean studentBean = userMember.getStudentBean();
                                        if (studentBean != null){
                                            if (studentBean.getOrganization() != null){
                                                Intent intent = new Intent(mContext,CreateTeamActivity.class);
                                                intent.putExtra("type",4);
                                                startActivity(intent);
                                            }else {
                                                ToastUtil.showL(mContext,"抱歉，您还未被录入学校机构部门噢^_^！");
                                            }
                                        }else{
                                            ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                        }
                                        break;
                                    default:
                                        ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                        break;
                                }
                            }else{
                                ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                            }
                        }else{
                            ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                        }
                    }else{
                        ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                    }
                }catch (Exception e){
                    ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group group = teams.get(position-1);
        RongIM.getInstance().startGroupChat(mContext,group.getId(),group.getName());
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, group.getId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    class UpdateGroupBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)){
                getGroupsByTypeAndUserId();
            }
        }
    }

}

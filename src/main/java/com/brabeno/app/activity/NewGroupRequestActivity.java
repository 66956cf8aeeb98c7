/*
 * Shows the pending requests to join one group and lets the group admin accept or reject each.
 * onCreate reads groupId from the intent, fetches the group synchronously to get its name, then
 * fetches the request list asynchronously; on a 200 reply the memberList field is replaced and the
 * adapter, which reads that field directly, is notified. Each pending row's buttons call
 * agreeJoinGroup or rejectJoinGroup. On success these swap the row's accept/reject layout for a
 * status label and send a CreateGroupActivity.UPDATE_GROUP broadcast. The list, accept and reject
 * requests all send the current tokenId and the current user's id as adminId from AppConstants.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGroupRequestActivity extends NormalActivity implements View.OnClickListener{

    private ListView listView;
    private Context mContext;
    /**
     * Used only for the group name on each row; stays null if getGroupByGroupId fails, and rows
     * then show an empty name.
     */
    private Group group;
    private String groupId;
    /**
     * Starts empty so getCount returns 0 until the request list arrives; the fetch replaces the
     * whole reference rather than adding to it.
     */
    private List<GroupMember> memberList = new ArrayList<>();
    private RequestMembersAdapter adapter = new RequestMembersAdapter();
    /**
     * When true, a rejected row whose user is the current user is labelled "被拒绝" instead of "已拒绝".
     */
    private boolean reject = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_join_group_members_list_layout);
        mContext = this;
        // Defaults to false when the launching intent has no "reject" extra.
        reject = getIntent().getBooleanExtra("reject", false);
        initTitle();
        listView = (ListView) findViewById(R.id.request_list);
        listView.setAdapter(adapter);
        groupId = getIntent().getStringExtra("groupId");
        // Without a groupId nothing is fetched, so the list stays empty and only the toast is
        // shown.
        if (groupId == null){
            ToastUtil.showS(mContext, "参数传递错误，请返回重试");
        }else{
            // getGroupByGroupId uses sendSync and blocks until its reply, so the group name is set
            // before the member request is even sent.
            group = getGroupByGroupId(groupId);
            getRequestJoinGroupMembers(groupId);
        }

    }

    private void initTitle(){
        // The back button id comes from the com.brabeno.app.sxsfdx R class, and onClick matches
        // against that same id.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("申请列表");
        leftButton.setOnClickListener(this);
        // onClick only handles left_button, so a click on this hidden text view does nothing.
        leftTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Fetches everyone who asked to join groupId, as seen by the current user acting as admin, and
     * fills the list; the progress indicator shows until either callback runs.
     */
    public void getRequestJoinGroupMembers(String groupId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so each call
        // reflects the current requests on the server.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/group/member/getRequest", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stopped before parsing so the indicator closes whatever the outcome below.
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")){
                            // The adapter reads memberList on each call, so assigning the new list
                            // here is enough for notifyDataSetChanged to show it.
                            memberList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), GroupMember.class);
                            // An empty body list gets the same "no requests" toast as a missing
                            // body.
                            if(memberList.size() >0){
                                adapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.showS(mContext, "无申请列表");
                            }
                        }else{
                            ToastUtil.showS(mContext, "无申请列表");
                        }
                    } else {
                        ToastUtil.showS(mContext, "获取申请列表失败：" + object.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "获取申请列表失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "获取申请列表失败：" + s);
            }
        });
    }

    /**
     * Returns the parsed group, or null when there is no stream, the code is not 200, there is no
     * body, or an HTTP, IO or JSON exception is caught; other runtime exceptions are not caught.
     */
    public Group getGroupByGroupId(String groupId) {
        Group group = null;
        try {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("groupId", groupId);
            HttpUtils http = HttpTools.getHttpUtils();
            ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/social/group/getGroupById", params);
            if (responseStream != null) {
                String result = responseStream.readString();
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("code") == 200) {
                    if (obj.has("body")) {
                        group = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Group.class);
                    }
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Accepts userId into groupId; the row's layout and label button are passed in so the success
     * callback updates exactly the row that was tapped.
     */
    public void agreeJoinGroup(String groupId, String userId, final LinearLayout acceptRejecLayout, final Button button){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.PUT, "http://api.server.example:8080/api/social/group/member/accept", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        // The accept/reject pair is hidden and the label button shown, so the row
                        // can no longer be acted on in this view.
                        button.setText("已加入");
                        acceptRejecLayout.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        // Only the last setAction takes effect, so the intent's action is
                        // CreateGroupActivity.UPDATE_GROUP.
                        Intent in = new Intent();
                        in.setAction("action_demo_agree_request");
                        in.setAction(CreateGroupActivity.UPDATE_GROUP);
                        in.putExtra("AGREE_REQUEST", true);
                        mContext.sendBroadcast(in);
                    } else {
                        ToastUtil.showS(mContext, "操作失败" + object.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "操作失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "操作失败：" + s);
            }
        });
    }
    /**
     * Rejects userId's request with an optional reason; otherwise it mirrors agreeJoinGroup,
     * differing only in the endpoint and the "已拒绝" label.
     */
    public void rejectJoinGroup(String groupId, String userId, String message, final LinearLayout acceptRejecLayout, final Button button){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("groupId", groupId);
        // A null or empty reason is left out of the query entirely rather than sent as an empty
        // parameter.
        if (!TextUtils.isEmpty(message))
            params.addQueryStringParameter("message", message);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.PUT, "http://api.server.example:8080/api/social/group/member/reject", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        button.setText("已拒绝");
                        acceptRejecLayout.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        Intent in = new Intent();
                        in.setAction("action_demo_agree_request");
                        in.setAction(CreateGroupActivity.UPDATE_GROUP);
                        in.putExtra("AGREE_REQUEST", true);
                        mContext.sendBroadcast(in);
                    } else {
                        ToastUtil.showS(mContext, "操作失败" + object.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "操作失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "操作失败：" + s);
            }
        });
    }

    /**
     * Adapts memberList to rows, choosing the row's controls by each member's status.
     */
    class RequestMembersAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since members have no numeric key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each status case below sets both the action layout and the
            // label button's visibility instead of relying on the inflated defaults.
            if(convertView ==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.new_friends_list_item_layout, null);
            }
            CircleImageView groupIcon = (CircleImageView) convertView.findViewById(R.id.new_friend_icon);
            TextView memberName = (TextView) convertView.findViewById(R.id.friend_name);
            TextView groupName = (TextView) convertView.findViewById(R.id.friend_school_name);
            final LinearLayout acceptRejecLayout = (LinearLayout)convertView.findViewById(R.id.accept_reject_layout);
            Button acctepButton = (Button) convertView.findViewById(R.id.accept_button);
            Button rejecButton = (Button) convertView.findViewById(R.id.rejec_button);
            final Button otherButton = (Button) convertView.findViewById(R.id.add_or_yaoqing_button);
            // getView is only called for positions below getCount, so this guard is always true
            // when the portrait is loaded.
            if (memberList.size() > 0){
                String url = memberList.get(position).getUser().getSmallPortrait();
                ImageLoader.getInstance().displayImage(url, groupIcon, App.getPortraitImageLoaderDisplayOpition());
            }
            groupName.setText("申请加入圈子:" + (group != null ? group.getName() : ""));
            memberName.setText(memberList.get(position).getUser().getNickName());

            switch (memberList.get(position).getStatus()) {
                case 1://已添加
                    acceptRejecLayout.setVisibility(View.GONE);
                    otherButton.setVisibility(View.VISIBLE);
                    otherButton.setText("已添加");
                    otherButton.setTextColor(Color.parseColor("#d2d2d2"));
                    otherButton.setBackgroundResource(R.drawable.text_bg_gray);
                    break;
                case 2://待处理（需要同意/拒绝）
                    acceptRejecLayout.setVisibility(View.VISIBLE);
                    otherButton.setVisibility(View.GONE);
                    // The listeners capture this position and read groupId and memberList when
                    // clicked, so they act on whatever list is current at click time.
                    acctepButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreeJoinGroup(groupId, memberList.get(position).getUserId(), acceptRejecLayout, otherButton);
                        }
                    });
                    rejecButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reason typed into the dialog reaches rejectJoinGroup as msg; the
                            // hint text is passed for when no reason is entered.
                            SimpleInputDialog(context, "拒绝加群申请", "请输入拒绝理由！", "未输入拒绝理由", new OnDialogClick(){
                                @Override
                                public void onClick(String msg) {
                                    rejectJoinGroup(groupId, memberList.get(position).getUserId(), msg, acceptRejecLayout, otherButton);
                                }
                            },-1);
                        }
                    });
                    break;
                case 5://已拒绝
                    acceptRejecLayout.setVisibility(View.GONE);
                    otherButton.setVisibility(View.VISIBLE);
                    otherButton.setText("已拒绝");
                    otherButton.setTextColor(Color.parseColor("#5599e5"));
                    otherButton.setBackgroundResource(R.drawable.blue_text_bg);
                    // Example: with the reject extra true, a status-5 row whose userId equals
                    // AppConstants.USERINFO's id reads "被拒绝"; every other rejected row keeps
                    // "已拒绝".
                    if (memberList.get(position).getUserId().equals(AppConstants.USERINFO.getId()) && reject){
                        otherButton.setText("被拒绝");
                    }
                    break;
                default:
                    break;
            }

            // Set for every status; only status 1 gives feedback (a toast), other statuses ignore
            // the click.
            otherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (memberList.get(position).getStatus()) {//判断该成员的状态
                        case 1://已添加
                            ToastUtil.showS(mContext, "已经是圈子成员");
                            break;
                        default:
                            break;
                    }
                }
            });
            return convertView;
        }
    }

}

/*
 * Hosts the instant-messaging conversation list together with entry points to create, join or
 * browse groups. When the view is created it gives the embedded conversation list fragment a URI
 * that lists each conversation type separately. It also registers a receiver that refreshes that
 * list after login or a successful IM connection, updates the IM group cache when a group changes,
 * and logs the IM client out on logout. The receiver is registered in onCreateView and
 * unregistered in onDestroy. Pull-to-refresh applies the URI again and stops the spinner at once.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.TeachGroupActivity;
import com.brabeno.app.activity.TeamGroupActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationList extends Fragment implements RongIMClient.OnReceiveMessageListener,View.OnClickListener{

    /**
     * One receiver instance lives with the fragment, so the object passed to registerReceiver is
     * the same one later unregistered.
     */
    private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();
    private RelativeLayout emptyLayout;
    private TextView toCreate,toJoin;
    private RelativeLayout allCircleLayout;
    private TextView haveCount;
    private LinearLayout groupLayout;
    private WarpGridView gridView;
    private List<Group> myJoinList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.conversion_list_head_layout,container,false);
        // This runs before the layout is returned; the list fragment is looked up through the
        // fragment manager, not inside this new layout.
        refreshConversationList();
        registerReceiver();
        swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshConversationList();
                // The spinner is cleared right after the URI is set, not on any later signal.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        groupLayout = (LinearLayout) layout.findViewById(R.id.group_layout);
        emptyLayout = (RelativeLayout) layout.findViewById(R.id.empty_layout);
        toCreate = (TextView) layout.findViewById(R.id.to_create);
        toJoin = (TextView) layout.findViewById(R.id.to_join);
        toJoin.setOnClickListener(this);
        toCreate.setOnClickListener(this);
        allCircleLayout = (RelativeLayout) layout.findViewById(R.id.all_quanzi_layout);
        allCircleLayout.setOnClickListener(this);
        haveCount = (TextView) layout.findViewById(R.id.college_noread_text);
        gridView = (WarpGridView) layout.findViewById(R.id.group_grid);
        return layout;
    }

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(CreateGroupActivity.UPDATE_GROUP);
        filter.addAction("login_in_success_action");
        filter.addAction("login_out_success_action");
        filter.addAction(HttpTools.RONG_CONNECTED_SUCCESS);
        // The receiver is registered on the activity, so unregistering must go through the same
        // activity.
        getActivity().registerReceiver(receiver,filter);
    }

    private void unRegisterReceiver(){
        if (receiver!=null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.all_quanzi_layout){
            // The unread count text is hidden as soon as the user opens the all-groups screen.
            haveCount.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), TeamGroupActivity.class);
            startActivity(intent);
        }else if (v.getId()==R.id.to_create){
            Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
            intent.putExtra("type",0);//创建组织
            startActivity(intent);
        }else if (v.getId()==R.id.to_join){
            Intent intent = new Intent(getActivity(), TeachGroupActivity.class);
            // The same type value 0 is passed as for creating a group.
            intent.putExtra("type",0);
            startActivity(intent);
        }
    }


    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }

    class UpdateGroupBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared one at a time; an intent with any other action is ignored.
            if (intent.getAction().equals(CreateGroupActivity.UPDATE_GROUP)){
                Group group = (Group) intent.getSerializableExtra("group");
                if (group!=null){
                    // The cache entry is built from the group's id, its name and the URL of the
                    // small version of its first image.
                    RongIM.getInstance().refreshGroupInfoCache(new io.rong.imlib.model.Group(group.getId(), group.getName(), Uri.parse(group.getImage()[0].getSmall().getUrl())));
                }
            }else if (intent.getAction().equals("login_in_success_action")||intent.getAction().equals(HttpTools.RONG_CONNECTED_SUCCESS)){
                refreshConversationList();
            }else if (intent.getAction().equals("login_out_success_action")){
                // Logging out of the app also logs the IM client out.
                RongIM.getInstance().getRongIMClient().logout();
            }
        }
    }

    private void refreshConversationList() {
        ConversationListFragment listFragment = (ConversationListFragment) getFragmentManager().findFragmentById(R.id.conversationlist);
        Uri uri;
        // Without an activity the package name for the URI cannot be read, so no URI is set.
        if(getActivity() != null){
            uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(),"false")//设置讨论会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置订阅号非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                    .build();
            listFragment.setUri(uri);
        }
    }

}

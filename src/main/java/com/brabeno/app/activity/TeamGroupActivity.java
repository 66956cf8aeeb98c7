/*
 * Shows the user's teams, grouped by college, and social groups on one screen, loads them from a
 * server call, and reloads them when a create-group or create-team broadcast arrives. onCreate
 * builds the title and views, attaches two adapters, then calls getHomeGroupTeam. That call's
 * callback replaces teamList and groupList and notifies the adapters, which read those fields
 * directly. Each team row nests a grid with its own TeamItemAdapter, and tapping any group cell
 * opens a RongIM group chat. The create menu opens group creation directly, but for a team it
 * first asks the server whether the user is a student or staff member linked to an organization.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.model.GroupAllVo;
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
 * Implements OnClickListener itself so the back button, the title's create text, the create button
 * and the two section headers share one onClick that dispatches by view id.
 */
public class TeamGroupActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used afterwards by the adapters and network callbacks for inflating
     * rows, showing toasts and building intents.
     */
    private Context mContext;
    private ImageButton create_team_group_btn;
    /**
     * The two layouts are shown one at a time: every outcome of getHomeGroupTeam makes exactly one
     * of them visible and hides the other.
     */
    private LinearLayout empty_layout, has_date_layout;

    private NoScrollListView my_team_listview;
    private WarpGridView my_group_grid;
    private RelativeLayout my_team_layout, my_group_layout;
    /**
     * Starts hidden in initTitle and becomes visible only after a non-null home response has been
     * parsed.
     */
    private TextView rightText;
    /**
     * Null until the first onResume; once set, it stops registerReceiver from registering a second
     * time.
     */
    private UpdateGroupBroadcast receiver;
    /**
     * Never null: both lists start empty and getHomeGroupTeam swaps in an empty list whenever the
     * response holds none. They are replaced as a whole rather than modified in place.
     */
    private List<GroupCollegeVo> teamList = new ArrayList<>();
    private List<Group> groupList = new ArrayList<>();
    /**
     * Created with the activity as inner classes, so they read teamList and groupList through the
     * outer instance and see each replacement once notified.
     */
    private TeamAdapter teamAdapter = new TeamAdapter();
    private GroupAdapter groupAdapter = new GroupAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_group_layout);
        mContext = this;
        initTitle();
        initViews();
        // Must run after initTitle and initViews, because the response callback touches rightText,
        // both layouts and both adapters.
        getHomeGroupTeam();
    }

    /**
     * Runs on every onResume; the early return keeps a single registration. The call at the end,
     * with two arguments, goes to the framework's registerReceiver, not to this no-argument
     * method.
     */
    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new UpdateGroupBroadcast();
        IntentFilter filter = new IntentFilter();
        // Accepts both update actions, so finishing either create screen can trigger a reload
        // here.
        filter.addAction(CreateGroupActivity.UPDATE_GROUP);
        filter.addAction(CreateTeamActivity.UPDATE_TEAM);
        registerReceiver(receiver, filter);
    }

    /**
     * Unregisters only if onResume ever registered, since unregistering a receiver that was never
     * registered would throw.
     */
    private void unRegisterReceiver() {
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    private void initTitle() {
        // The title bar views are looked up through R classes from other packages than the layout
        // ids in initViews.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("圈子团队");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        // Hidden at first; its text and click handler are set now so it works as soon as
        // getHomeGroupTeam reveals it.
        rightText.setVisibility(View.GONE);
        rightText.setText("创建");
        rightText.setTextColor(Color.parseColor("#ffffff"));
        rightText.setTextSize(16);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        has_date_layout = (LinearLayout) findViewById(R.id.has_date_layout);
        create_team_group_btn = (ImageButton) findViewById(R.id.create_team_group_btn);
        create_team_group_btn.setOnClickListener(this);
        my_team_layout = (RelativeLayout) findViewById(R.id.my_team_layout);
        my_team_layout.setOnClickListener(this);
        my_group_layout = (RelativeLayout) findViewById(R.id.my_group_layout);
        my_group_layout.setOnClickListener(this);
        my_team_listview = (NoScrollListView) findViewById(R.id.my_team_listview);
        my_team_listview.setAdapter(teamAdapter);
        my_group_grid = (WarpGridView) findViewById(R.id.my_group_grid);
        my_group_grid.setAdapter(groupAdapter);
    }

    @Override
    public void onClick(View v) {
        // right_text and create_team_group_btn open the same create menu; the two headers open
        // list screens with type extras 4 and 0.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                showCreateMenuDialog();
                break;
            case R.id.create_team_group_btn:
                showCreateMenuDialog();
                break;
            case R.id.my_team_layout:     //我的团队
                Intent teamIntent = new Intent(this, MyTeamNewActivity.class);
                // Type 4 is also the value passed to CreateTeamActivity after the membership
                // check.
                teamIntent.putExtra("type", 4);
                startActivity(teamIntent);
                break;
            case R.id.my_group_layout:     //我的小组
                Intent intent = new Intent(mContext, TeachGroupActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    private void showCreateMenuDialog() {
        // Action sheet with a cancel button and two items. The position in onItemClick follows the
        // items array, so 0 is the social group and 1 is the organization team. Any other position
        // matches no case and does nothing.
        new AlertView("选择操作", null, "取消",
                null, new String[]{"社交圈子", "组织团队"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                switch (position) {
                    case 0:  //社交圈子
                        Intent intent = new Intent(TeamGroupActivity.this, CreateGroupActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case 1: //组织团队
                        ((AlertView) object).dismiss();
                        getOrgMemberByUserId();
                        break;
                }
            }
        }).show();
    }

    /**
     * Opens CreateTeamActivity with type 4 only when the member is type 0 with a student bean, or
     * type 1 with an employee bean, and that bean has a non-null organization. A present bean with
     * no organization gets its own toast. Every other outcome ends in the generic certification
     * toast: non-200 code, missing body, null member, other type, missing bean, parse exception or
     * network failure.
     */
    private void getOrgMemberByUserId() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        // Takes the user id from USERINFO, whereas getHomeGroupTeam takes it from TOKENINFO.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Both callbacks call stopProcess first, so the indicator is gone before any navigation or
        // toast.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://app-server.example:8080/api/app/orgMember/getMemberByUserId",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getInt throws when "code" is absent; the catch below turns that into
                            // the generic toast.
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    UserMember userMember = JSONBuilder
                                            .getBuilder()
                                            .jsonToObject(obj.getString("body"),
                                                    UserMember.class);
                                    if (userMember != null) {
                                        // Each branch checks the same two things on its own bean.
                                        // For example, type 1 with an employee bean whose
                                        // organization is null shows the
                                        // not-yet-recorded-in-a-department toast and does not
                                        // navigate.
                                        switch (userMember.getType()) {
                                            case 0:   //学生
                                                OrganStudentBean student = userMember.getStudentBean();
                                                if (student != null) {
                                                    if (student.getOrganization() != null) {
                                                        Intent intent = new Intent(mContext, CreateTeamActivity.class);
                                                        intent.putExtra("type", 4);
                                                        startActivity(intent);
                                                    } else {
                                                        ToastUtil
                                                                .showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
                                                    }
                                                } else {
                                                    ToastUtil
                                                            .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                                }
                                                break;
                                            case 1:  //教职工
                                                OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
                                                if (employeeBean != null) {
                                                    if (employeeBean.getOrganization() != null) {
                                                        Intent intent = new Intent(mContext, CreateTeamActivity.class);
                                                        intent.putExtra("type", 4);
                                                        startActivity(intent);
                                                    } else {
                                                        ToastUtil
                                                                .showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
                                                    }
                                                } else {
                                                    ToastUtil
                                                            .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                                }
                                                break;
                                            default:
                                                ToastUtil
                                                        .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                                break;
                                        }
                                    } else {
                                        ToastUtil
                                                .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                    }
                                } else {
                                    ToastUtil
                                            .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                }
                            } else {
                                ToastUtil
                                        .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                            }

                        } catch (Exception e) {
                            ToastUtil
                                    .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil
                                .showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                    }
                });
    }

    /**
     * Fetches the home data for this screen. onCreate calls it first, and every update broadcast
     * calls it again. The body parses into a GroupAllVo, which holds the per-college team list and
     * the social group list.
     */
    private void getHomeGroupTeam() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of zero makes a reload after a broadcast ask the server again instead of
        // reusing a cached GET response.
        http.configDefaultHttpCacheExpiry(0);
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/social/group/getHome", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The stopProcess after the try/catch runs on every success path, whether the data
                // was shown or an error toast was raised.
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            GroupAllVo groups = JSONBuilder
                                    .getBuilder()
                                    .jsonToObject(object.getString("body"), GroupAllVo.class);
                            if (groups != null) {
                                // A parsed body switches to the data layout and reveals the create
                                // text in the title.
                                empty_layout.setVisibility(View.GONE);
                                has_date_layout.setVisibility(View.VISIBLE);
                                rightText.setVisibility(View.VISIBLE);
                                // Missing lists become empty lists, so the adapters' size() and
                                // get() calls never hit null.
                                teamList = groups.getTeamList() != null ? groups.getTeamList() : new ArrayList<GroupCollegeVo>();
                                groupList = groups.getSocialList() != null ? groups.getSocialList() : new ArrayList<Group>();
                                // Notifying is needed because the fields now point at new lists
                                // that the adapters have not yet drawn.
                                teamAdapter.notifyDataSetChanged();
                                groupAdapter.notifyDataSetChanged();
                            } else {
                                // A body that parses to null shows the empty layout without a
                                // toast; a missing body also shows a format-error toast.
                                empty_layout.setVisibility(View.VISIBLE);
                                has_date_layout.setVisibility(View.GONE);
                            }
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                            has_date_layout.setVisibility(View.GONE);
                            ToastUtil.showS(mContext, "数据格式错误");
                        }

                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        has_date_layout.setVisibility(View.GONE);
                        // The toast shows the server code and message; optString tolerates a
                        // message field that is absent.
                        ToastUtil.showS(mContext, "获取失败：" + object.optInt("code") + " "
                                + object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
                    empty_layout.setVisibility(View.VISIBLE);
                    has_date_layout.setVisibility(View.GONE);
                    stopProcess();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                ToastUtil.showS(mContext, "获取失败：" + msg);
                empty_layout.setVisibility(View.VISIBLE);
                has_date_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter for the group cells inside one college's grid. Unlike the other two adapters, it
     * keeps the list it was given instead of reading an outer field, and TeamAdapter builds a new
     * one for every team row it binds.
     */
    class TeamItemAdapter extends BaseAdapter {
        private List<Group> groups;

        public TeamItemAdapter(List<Group> groups) {
            this.groups = groups;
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
            // Reuses convertView when one is passed; it inflates only when nothing is available to
            // recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_group_list_item, null);
            }
            CircleImageView groupPhoto = (CircleImageView) convertView.findViewById(R.id.mpg_pic);
            TextView groupName = (TextView) convertView.findViewById(R.id.mpg_name);
            TextView groupCount = (TextView) convertView.findViewById(R.id.mpg_count);
            TextView counttv = (TextView) convertView.findViewById(R.id.college_noread_text);

            // Loads the avatar only when the image array is non-empty and its first entry has a
            // small variant; otherwise the view keeps whatever image it already shows.
            if (groups.get(position).getImage() != null && groups.get(position).getImage().length > 0
                    && groups.get(position).getImage()[0].getSmall() != null) {
                ImageLoader.getInstance().displayImage(
                        groups.get(position).getImage()[0].getSmall().getUrl(),
                        groupPhoto, App.getPortraitImageLoaderDisplayOpition());
            }
            groupName.setText(groups.get(position).getName());
            groupCount.setText("(" + groups.get(position).getMemberCount() + ")");
            int count = groups.get(position).getUnReadCount();
            // The unread badge is filled and shown only for a count above zero.
            if (count > 0) {
                counttv.setText(count + "");
                counttv.setVisibility(View.VISIBLE);
            }

            // Set again on every bind so the captured position matches the row just bound. A tap
            // hides that cell's badge and opens the RongIM group chat using the group's id and
            // name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView counttv = (TextView) v.findViewById(R.id.college_noread_text);
                    counttv.setVisibility(View.GONE);
                    Group group = groups.get(position);
                    RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
                }
            });
            return convertView;
        }
    }

    /**
     * One row per college. Each row shows the college name and nests a WarpGridView of that
     * college's groups.
     */
    class TeamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return teamList.size();
        }

        @Override
        public Object getItem(int position) {
            return teamList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.team_group_for_team_item_layoutlayout, null);
            }
            TextView groupName = (TextView) convertView.findViewById(R.id.college_name_tv);
            WarpGridView gridView = (WarpGridView) convertView.findViewById(R.id.team_gridview);
            groupName.setText(teamList.get(position).getCollegeName());
            List<Group> groups = teamList.get(position).getGroupList();
            // A college with no group list gets an empty list, so its nested grid shows no cells
            // instead of failing in getCount.
            if (groups == null) {
                groups = new ArrayList<Group>();
            }
            // The adapter is rebuilt on every bind, so a recycled row's grid always shows the
            // current college's groups.
            TeamItemAdapter itemAdapter = new TeamItemAdapter(groups);
            gridView.setAdapter(itemAdapter);
            return convertView;
        }
    }

    /**
     * Binds social groups into the same cell layout as TeamItemAdapter, but reads the outer
     * groupList field directly.
     */
    class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groupList.size();
        }

        @Override
        public Object getItem(int position) {
            return groupList.get(position);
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

            if ( groupList.get(position).getImage() != null && groupList.get(position).getImage().length > 0
                    && groupList.get(position).getImage()[0].getSmall() != null) {
                ImageLoader.getInstance().displayImage(
                        groupList.get(position).getImage()[0].getSmall().getUrl(),
                        groupPhoto, App.getPortraitImageLoaderDisplayOpition());
            }
            groupName.setText(groupList.get(position).getName());
            groupCount.setText("(" + groupList.get(position).getMemberCount() + ")");
            int count = groupList.get(position).getUnReadCount();
            if (count > 0) {
                counttv.setText(count + "");
                counttv.setVisibility(View.VISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView counttv = (TextView) v.findViewById(R.id.college_noread_text);
                    counttv.setVisibility(View.GONE);
                    // The group is looked up at tap time, so the index refers to whatever list
                    // groupList holds when the cell is clicked.
                    Group group = groupList.get(position);
                    RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        // Registration stays in place until onDestroy, so a broadcast sent while a create screen
        // is on top still triggers a reload here.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the onResume registration; it is skipped when no receiver was ever created.
        unRegisterReceiver();
        super.onDestroy();
    }

    /**
     * Every matching broadcast triggers a full reload through getHomeGroupTeam, which also shows
     * the progress indicator again.
     */
    class UpdateGroupBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action against the same two values the IntentFilter was given.
            if (intent.getAction().equals(CreateGroupActivity.UPDATE_GROUP) ||
                    intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {
                getHomeGroupTeam();
            }
        }
    }
}

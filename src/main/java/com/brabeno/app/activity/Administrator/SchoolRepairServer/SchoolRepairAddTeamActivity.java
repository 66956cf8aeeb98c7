/*
 * Drives a screen that creates a new repair team or edits an existing one. The screen holds two
 * editable member lists (officers and workers), a manager, two binary options and a set of linked
 * project ids. Member, organization and project choices come back through onActivityResult, and
 * the manager can also arrive through a broadcast receiver. In edit mode the stored lists are
 * loaded from the server. Submitting sends the team first, with POST to create or PUT to edit;
 * only after that succeeds are members without a server id sent, and taskCount, shared by those
 * callbacks, decides when the last reply lets success() close the screen.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.AddTeamMemberAdapter;
import com.brabeno.app.adapter.AddTeamWorkerAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * team2 chooses the mode: null means create and non-null means edit. Request code 1101 is reused
 * by three launches, which onActivityResult tells apart by result code: RESULT_OK for an
 * organization, 1102 for officers and 1103 for workers. Request code 10382 belongs to the project
 * picker.
 */
public class SchoolRepairAddTeamActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared on the first onResume. Reading extras, building views and
     * registering the receiver therefore run once per instance, not on every return to the
     * foreground.
     */
    private boolean isOnCreate = false;
    private EditText tv_name;
    private TextView tv_project;
    private EditText tv_manager_phone;
    private EditText tv_accept_phone;
    private TextView tv_accept;
    private TextView tv_accept2;
    private TextView tv_repair;
    private TextView tv_repair2;
    private XSwipeMenuListView_WrapScrollView listView;
    private XSwipeMenuListView_WrapScrollView listView2;
    private AddTeamMemberAdapter adapter;
    private AddTeamWorkerAdapter adapter2;
    /**
     * Officer list backing the first list view. The same instance is handed to the adapter, so
     * every change is followed by adapter.setTeamOfficers(data) and a notify on adapter2, because
     * the two adapters are linked to each other.
     */
    private ArrayList<TeamOfficer> data;
    /**
     * Worker list backing the second list view. Entries with an empty id exist only locally, and
     * they are the ones sent to the server on submit.
     */
    private ArrayList<TeamWorker> data2 = new ArrayList<>();
    private Organization item;
    /**
     * Sort number passed in by the caller, or 0 when absent. It becomes the new team's sortNo and
     * is shown read-only in the unit code field.
     */
    private int num = 0;
    /**
     * The Team that submit serializes. It is a fresh object in create mode and is replaced by
     * team2 in edit mode, so the existing id travels with the update.
     */
    private Team team;
    /**
     * Team passed in the "team" extra. When it is non-null the screen runs in edit mode for
     * prefill, submit and the success message.
     */
    private Team team2;
    /**
     * Holds 1 or 0, set by tv_accept2 (1) and tv_accept (0). It starts at 1, so a new team sends 1
     * unless the user taps tv_accept.
     */
    private int isPublic = 1;
    /**
     * Holds 0 or 1, set by tv_repair (0) and tv_repair2 (1), and copied into the team on submit.
     */
    private int teamType = 0;
    private TextView tv_dept;
    private TextView tv_manager;
    private ScrollView scrollView;
    /**
     * Touch-down coordinates shared by both list touch listeners. They are reset to 0 on ACTION_UP
     * and compared on ACTION_MOVE to tell a sideways swipe from a vertical scroll.
     */
    private int localWigth = 0;
    private int localHeigth = 0;
    private RelativeLayout rl_project;
    private EditText tv_unit_code;
    private EditText tv_phone;

    /**
     * Ids of projects linked to the team. When editing they are filled from the server, and a
     * picker result replaces them. They are passed back to the picker as the current selection and
     * turned into PremisesProjectOfficer entries on submit.
     */
    private List<String> projectIds = new ArrayList<>();
    /**
     * Only inflates the layout and keeps the keyboard hidden on entry. All view setup waits for
     * onResume, which relies on isOnCreate being set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.school_repair_add_team_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Extras are read here rather than in onCreate. team2 must be assigned before initViews,
     * because that method decides edit-mode prefill from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            item = (Organization) getIntent().getSerializableExtra("item");
            num = getIntent().getIntExtra("num", 0);
            team2 = (Team) getIntent().getSerializableExtra("team");
            initTitle();
            initViews();
            registerReceiver();
        }
    }

    /**
     * Shows the back button and a right-hand text that acts as the submit button; both route to
     * onClick.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("创建承修组");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);

    }

    /**
     * Binds views and sets up both swipe lists, each with a footer that adds members. It wires the
     * delete menus and touch handling. In edit mode it also prefills the fields and starts loading
     * projects, officers and workers from the server.
     */
    private void initViews() {
        rl_project = (RelativeLayout) findViewById(R.id.rl_project);
        rl_project.setOnClickListener(this);
        tv_project = (TextView) findViewById(R.id.tv_project);
        scrollView = (ScrollView)findViewById(R.id.repair_add_team_layout);
        // Built before the team2 check so create mode always has a Team to fill; in edit mode it
        // is replaced further down.
        team = new Team();
        team.setSortNo(num);
        tv_unit_code = (EditText)findViewById(R.id.tv_unit_code);
        tv_phone= (EditText)findViewById(R.id.tv_phone);
        // The unit code cannot be edited on this screen; it only displays num.
        tv_unit_code.setEnabled(false);
        tv_unit_code.setText(""+num);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_name.setEnabled(true);
        tv_name.setOnClickListener(this);
        tv_manager_phone = (EditText) findViewById(R.id.tv_manager_phone);
        tv_manager_phone.setEnabled(true);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        findViewById(R.id.rl_manager).setOnClickListener(this);
        tv_accept_phone = (EditText) findViewById(R.id.tv_accept_phone);
        tv_accept_phone.setEnabled(true);
        findViewById(R.id.rl_dept).setOnClickListener(this);
        findViewById(R.id.rl_accept).setOnClickListener(this);
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        tv_accept2 = (TextView) findViewById(R.id.tv_accept2);
        tv_repair = (TextView) findViewById(R.id.tv_repair);
        tv_repair2 = (TextView) findViewById(R.id.tv_repair2);
        tv_accept.setOnClickListener(this);
        tv_accept2.setOnClickListener(this);
        tv_repair.setOnClickListener(this);
        tv_repair2.setOnClickListener(this);
        findViewById(R.id.add_org).setOnClickListener(this);

        // Sets the checkbox drawables to match the team being edited. Only the values 1 and 0 are
        // handled here, so any other value leaves both boxes untouched, though the fields are
        // still overwritten from team further down.
        if (team2 != null) {
            if (team2.getTeamType() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_repair2.setCompoundDrawables(drawable, null, null, null);

                Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable2.setBounds(0, 0,
                        drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_repair.setCompoundDrawables(drawable2, null, null,
                        null);
                teamType = 1;
            } else if (team2.getTeamType() == 0){
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_repair.setCompoundDrawables(drawable, null, null, null);

                Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable2.setBounds(0, 0,
                        drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_repair2.setCompoundDrawables(drawable2, null, null,
                        null);
                teamType = 0;
            }


            if (team2.getIsPublic() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_accept2.setCompoundDrawables(drawable, null, null, null);


                Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable2.setBounds(0, 0,
                        drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_accept.setCompoundDrawables(drawable2, null, null,
                        null);
                isPublic =1;
            } else if (team2.getIsPublic() == 0){
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_accept.setCompoundDrawables(drawable, null, null, null);


                Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable2.setBounds(0, 0,
                        drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_accept2.setCompoundDrawables(drawable2, null, null,
                        null);
                isPublic = 0;
            }
        }


        listView = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView);
        listView2 = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView2);
        data = new ArrayList<>();
        adapter = new AddTeamMemberAdapter(this, data, new OnAdapterClickListener() {


            @Override
            public void onClick(Object item, int position, int type) {

            }

        });
        listView.setAdapter(adapter);
        adapter2 = new AddTeamWorkerAdapter(this, data2, new OnAdapterClickListener() {


            @Override
            public void onClick(Object item, int position, int type) {

            }

        });
        listView2.setAdapter(adapter2);
        // The two adapters hold references to each other. That is why officer changes are followed
        // by adapter2.notifyDataSetChanged() and why worker deletes consult
        // adapter.isContainTeamWork.
        adapter.setTeamWorkerAdapter(adapter2);
        adapter2.setTeamMemberAdapter(adapter);


        View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText("添加受理人");
        // The footer opens the member picker for officers (type 0) and passes the user ids already
        // in data as the current selection. onActivityResult merges a 1102 reply into data.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按组织选择受理人，已选的人员一并传入
                Intent intent = new Intent(context, PickMemberByOrganizationActivity.class);
                Bundle bundle=new Bundle();
                intent.putExtras(bundle);
                ArrayList<String> select = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    select.add(data.get(i).getUserId());
                }
                intent.putStringArrayListExtra("ids", select);
                intent.putExtra("type",0);
                intent.putExtra("userType", 2);
                startActivityForResult(intent, 1101);
            }
        });

        // Pull-to-load is off. If a refresh or load-more is triggered anyway, the listener stops
        // both at once, since the list is filled only locally and from the team requests.
        listView.setPullLoadEnable(false);
        listView.setPullLoadEnable(false);
        listView.addFooterView(view);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });


        View view2 = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        ((TextView) view2.findViewById(R.id.tv_name)).setText("添加维修工");
        // Same picker for workers (type 1), given the user ids in data2; onActivityResult merges a
        // 1103 reply into data2.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按组织选择维修工，已选的人员一并传入
                Intent intent = new Intent(context, PickMemberByOrganizationActivity.class);
                Bundle bundle=new Bundle();
                intent.putExtras(bundle);
                ArrayList<String> select = new ArrayList<String>();
                for (int i = 0; i < data2.size(); i++) {
                    select.add(data2.get(i).getUserId());
                }
                intent.putStringArrayListExtra("ids", select);
                intent.putExtra("type",1);
                intent.putExtra("userType", 2);
                startActivityForResult(intent, 1101);
            }
        });

        listView2.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView2.addFooterView(view2);
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView2.stopLoadMore();
                listView2.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                listView2.stopLoadMore();
                listView2.stopRefresh();
            }
        });


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // One creator is shared by both lists. Each row gets a single red delete item
            // dp2px(90) wide, so the click handlers ignore the menu index.
            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };


        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // An officer already saved on the server (non-empty id) is removed through
                // deleteById, which edits data only after the server confirms. An unsaved officer
                // is dropped from the list at once.
                TeamOfficer teamOfficer = data.get(position);
                if (!TextUtils.isEmpty(teamOfficer.getId())){
                    deleteById(teamOfficer.getId(),position,0,teamOfficer.getTeamId(),null);
                }else {
                    data.remove(position);
                    adapter.setTeamOfficers(data);
                    adapter2.notifyDataSetChanged();
                }

            }
        });

        // Lets a horizontal swipe inside the list reach the swipe menu even though the list sits
        // in a ScrollView. Returning false still lets the list process every event itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int sx = (int) event.getX();
                        int sy = (int) event.getY();
                        // Example: down at (100, 200), then a move to (170, 230) gives dx 70 > 50
                        // and dy 30 < 100, so the ScrollView is blocked. A move to (120, 320)
                        // gives dx 20, which fails, so the ScrollView may scroll again.
                        if( Math.abs(localWigth - sx)> 50  &&   Math.abs(localHeigth - sy) < 100 ){ // < 100是为了区分ListView的左滑
                            scrollView.requestDisallowInterceptTouchEvent(true); // 子类ListView如果是左右滑动，禁止父类ScrollView进行滑动事件的拦截
                            Log.i("scrollviewX1", "listview滚动");
                        }else{
                            scrollView.requestDisallowInterceptTouchEvent(false); // 子类控件（ListView）竖直滑动时，允许父类ScrollView进行分发拦截，也就是可以上下滑动ScrollView
                            Log.i("scrollviewX2", "scrollView滚动");
                        }
                        break;

                }
                return  false;
            }
        });

        // Worker rows reuse the same delete menu as officers.
        listView2.setMenuCreator(creator);
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A worker with a server id is deleted remotely. teamWorker is passed so that, on
                // success, deleteById can find and remove the officer entry for the same person.
                TeamWorker teamWorker = data2.get(position);
                if (!TextUtils.isEmpty(teamWorker.getId())){
                    deleteById(teamWorker.getId(),position,1,teamWorker.getTeamId(),teamWorker);
                }else {
                    // When the same person is in both lists, removing the unsaved worker also
                    // removes the matching officer found by the officer adapter, keeping the two
                    // lists in step.
                    if (adapter.isContainTeamWork(teamWorker)) {
                        TeamOfficer teamOfficer = adapter.getTeamOfficer(teamWorker);
                        data.remove(teamOfficer);
                        adapter.setTeamOfficers(data);
                    }
                    data2.remove(position);
                    adapter2.notifyDataSetChanged();
                }
            }
        });

        // Same swipe-versus-scroll rule as the first list, sharing the localWigth and localHeigth
        // fields.
        listView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int sx = (int) event.getX();
                        int sy = (int) event.getY();
                        if( Math.abs(localWigth - sx)> 50  &&   Math.abs(localHeigth - sy) < 100 ){ // < 100是为了区分ListView的左滑
                            scrollView.requestDisallowInterceptTouchEvent(true); // 子类ListView如果是左右滑动，禁止父类ScrollView进行滑动事件的拦截
                            Log.i("scrollviewX1", "listview滚动");
                        }else{
                            scrollView.requestDisallowInterceptTouchEvent(false); // 子类控件（ListView）竖直滑动时，允许父类ScrollView进行分发拦截，也就是可以上下滑动ScrollView
                            Log.i("scrollviewX2", "scrollView滚动");
                        }
                        break;

                }
                return  false;
            }
        });

        // Edit mode: copies the passed team into the form and requests the data kept only on the
        // server.
        if (team2 != null) {

            // From here on team and team2 are the same object. Submit therefore changes it in
            // place and keeps its id for the update and for getProjectIds.
            team = team2;

            if (team.getName() != null) {
                tv_name.setText(team.getName());
            }
            // Overwrites the values set with the checkboxes above, including values other than 0
            // or 1.
            isPublic = team.getIsPublic();
            teamType = team.getTeamType();

            // The manager's user id lives in the tv_manager tag. createTeam and updataTeam read it
            // back and refuse to submit while it is empty.
            tv_manager.setTag(team.getPicUserId());
            tv_phone.setText(team.getPicPhone());
            // The display name comes from the alumni info first, then from the employee record,
            // which also supplies the department. Otherwise it falls back to the nickname, with
            // the student record's organization as the department. An absent UserMember leaves
            // both fields blank.
            if (team.getPicUser() != null) {
                if (team.getPicUser().getUserMember() != null) {
                    if (team.getPicUser().getUserMember().getAlumniInfo() != null && team.getPicUser().getUserMember().getAlumniInfo().getName() != null) {
                        tv_manager.setText(team.getPicUser().getUserMember().getAlumniInfo().getName());
                    }else if (team.getPicUser().getUserMember().getEmployeeBean() != null && team.getPicUser().getUserMember().getEmployeeBean().getName() != null){
                        tv_manager.setText(""+team.getPicUser().getUserMember().getEmployeeBean().getName());
                        if (team.getPicUser().getUserMember().getEmployeeBean() != null && team.getPicUser().getUserMember().getEmployeeBean().getOrganization() != null){
                            tv_dept.setText(team.getPicUser().getUserMember().getEmployeeBean().getOrganization().getName());
                        }
                    }else {
                        tv_manager.setText(""+team.getPicUser().getNickName());
                        if (team.getPicUser().getUserMember().getStudentBean() != null && team.getPicUser().getUserMember().getStudentBean().getOrganization() != null){
                            tv_dept.setText(team.getPicUser().getUserMember().getStudentBean().getOrganization().getName());
                        }
                    }

                }
            }

            // One progress indicator covers three parallel requests. getProjectsList never hides
            // it, while getMembers and getWorkers call stopProcess as soon as either of them
            // answers.
            showProcess();
            getProjectsList(team.getCollegeId(),team.getId());
            getMembers();
            getWorkers();
        }

    }

    /**
     * 根据校区id和承修组id获取承修组关联的项目
     * @param collegeId
     * @param teamId
     */
    private void getProjectsList(String collegeId,String teamId) {
        // Loads the project ids linked to the team with a GET using the current user, the team's
        // college and the team id. On code 200 the "body" array is parsed to strings. Failures and
        // non-200 replies leave projectIds and the label unchanged.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("teamId",teamId);

        HttpUtils http = HttpTools.getHttpUtils();
        // Cache expiry 0 keeps the HTTP cache from serving an old list of linked projects.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/repair/setting/team/getProjectsByTeamId",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            int code = object.getInt("code");
                            if (code == 200){
                                if (object.has("body")){
                                    List<String> projectIdss = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"),String.class);
                                    if (projectIdss != null && projectIdss.size() > 0){
                                        // Appends rather than replaces. projectIds starts empty
                                        // and initViews runs once per instance, so this fills it
                                        // only from the server reply.
                                        projectIds.addAll(projectIdss);
                                        tv_project.setText("已设置"+projectIds.size()+"个");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Deletes one officer (type 0) or worker (type 1) on the server, then updates the local lists.
     * position is the row index in the matching list, or -1 when only the server copy should go.
     * teamWorker is needed for type 1 to find a linked officer.
     */
    private void deleteById(String id,final int position,final int type,String teamId,final TeamWorker teamWorker) {
        // Both the record id and the team id must be non-empty, otherwise nothing is sent and a
        // toast is shown. The same check applies to the chained officer delete below.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(teamId)) {
            String url = null;
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("teamId", teamId);
            if (type == 0) {
                url = "http://social.example:8080/api/app/repair/setting/team/officer/delete";
                params.addQueryStringParameter("officerId", id);
            }else  if (type == 1) {
                url = "http://social.example:8080/api/app/repair/setting/team/worker/delete";
                params.addQueryStringParameter("workerId", id);
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE,
                    url,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************"
                                        + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code")) {
                                    if (object.optInt("code") == 200) {

                                        // With position -1, from the broadcast or a chained
                                        // delete, neither the local list nor a toast is touched;
                                        // only the server record is removed.
                                        if (type == 0 && position != -1){

                                            data.remove(position);
                                            adapter.setTeamOfficers(data);
                                            adapter2.notifyDataSetChanged();
                                            showCustomToast("删除受理人成功");
                                        } else if(type == 1) {
                                            // Removing a saved worker also removes the officer
                                            // entry for the same person. The officer is dropped
                                            // locally at once, and a second deleteById with
                                            // position -1 deletes it on the server.
                                            if (adapter.isContainTeamWork(teamWorker)){
                                                TeamOfficer teamOfficer = adapter.getTeamOfficer(teamWorker);
                                                data.remove(teamOfficer);
                                                adapter.setTeamOfficers(data);

                                                // Progress is hidden before the chained call because
                                                // that call shows it again.
                                                stopProcess();
                                                deleteById(teamOfficer.getId(),-1,0,teamId,null);
                                            }

                                            data2.remove(position);
                                            adapter2.notifyDataSetChanged();
                                            showCustomToast("删除维修工成功");
                                        }

                                    } else {
                                        showCustomToast(object.optInt("code") + " "
                                                + object.optString("message"));

                                    }
                                }
                                // Reached for both success and error codes; a reply without "code"
                                // only ends the progress.
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            showCustomToast("数据异常，请稍后重试.");
                            stopProcess();
                        }
                    });
        } else {
            showCustomToast("id不能为空");
        }
    }

    /**
     * Dispatches the title buttons, the checkbox-style text views and the pickers. The two accept
     * boxes and the two repair boxes each work as a pair of exclusive options: a tap swaps the
     * drawables and sets one field.
     */
    @Override
    public void onClick(View v) {
        Intent dutyIntent;
        switch (v.getId()) {

            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // The name is the only field checked here; the manager check happens inside
                // createTeam and updataTeam.
                if (TextUtils.isEmpty(tv_name.getText().toString())) {
                    showCustomToast("承修组名称不能为空");
                } else {
                    if (team2 != null) {
                        updataTeam();
                    } else {
                        createTeam();
                    }
                }
                break;
            case R.id.title_lefttext:
                finish();
                break;
            // The employee picker is started without a request code, so onActivityResult never
            // sees its choice. On this screen the manager fields are set only by the receiver's
            // ADD_POPLE branch and by an organization result.
            case R.id.rl_manager:
                String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                dutyIntent = new Intent(context, EmployeeSelectActivity.class);
                dutyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                dutyIntent.putExtra("collegeName", collegeName);
                startActivity(dutyIntent);
                break;

            // Selects tv_accept, clears tv_accept2 and stores isPublic 0; tv_accept2 does the
            // reverse with 1.
            case R.id.tv_accept:
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_accept.setCompoundDrawables(drawable, null, null, null);

                Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable2.setBounds(0, 0,
                        drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_accept2.setCompoundDrawables(drawable2, null, null,
                        null);
                isPublic = 0;
                break;
            // Organization picker for the team. It shares request code 1101 and is recognised by
            // RESULT_OK, which also fills in the name and loads the organization's employees as
            // officers.
            case R.id.add_org:
                Intent selectIntent = new Intent(context, SchoolRepairOrgSelectActivity.class);
                selectIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                selectIntent.putExtra("type", 1);
                selectIntent.putExtra("isSelectOrg", true);
                startActivityForResult(selectIntent, 1101);
                break;

            // Repair type pair: tv_repair means teamType 0, and tv_repair2 means teamType 1.
            case R.id.tv_repair:
                Drawable drawable3 = getResources().getDrawable(R.drawable.check_box_checked);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                tv_repair.setCompoundDrawables(drawable3, null, null, null);

                Drawable drawable4 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable4.setBounds(0, 0,
                        drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tv_repair2.setCompoundDrawables(drawable4, null, null,
                        null);
                teamType = 0;
                break;
            case R.id.tv_repair2:
                Drawable drawable5 = getResources().getDrawable(R.drawable.check_box_checked);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(),
                        drawable5.getMinimumHeight());
                tv_repair2.setCompoundDrawables(drawable5, null, null, null);

                Drawable drawable6 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable6.setBounds(0, 0,
                        drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                tv_repair.setCompoundDrawables(drawable6, null, null,
                        null);
                teamType = 1;
                break;

            case R.id.tv_accept2:
                Drawable drawable7 = getResources().getDrawable(R.drawable.check_box_checked);
                drawable7.setBounds(0, 0, drawable7.getMinimumWidth(),
                        drawable7.getMinimumHeight());
                tv_accept2.setCompoundDrawables(drawable7, null, null, null);

                Drawable drawable8 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable8.setBounds(0, 0,
                        drawable8.getMinimumWidth(), drawable8.getMinimumHeight());
                tv_accept.setCompoundDrawables(drawable8, null, null,
                        null);
                isPublic=1;
                break;
            // The current projectIds are passed as the preselection; a RESULT_OK reply for request
            // code 10382 replaces the whole list.
            case R.id.rl_project:
                String collegeName2 = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                Intent  dutyIntent2 = new Intent(context, PickTeamProjectActivity.class);
                dutyIntent2.putExtra("collegeId", AppConstants.indexCollegeId);
                dutyIntent2.putExtra("collegeName", collegeName2);
                dutyIntent2.putExtra("ids",(Serializable) projectIds);
                startActivityForResult(dutyIntent2,10382);
                break;
            default:
                break;

        }
    }


    /**
     * Replies for request code 1101 are told apart by resultCode. Every branch reads extras from
     * data directly, so each one expects the reply Intent to be present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            String orgId = data.getStringExtra("orgId");
            String orgName = data.getStringExtra("orgName");
            // Organization result: the team name becomes the organization name, and the tag holds
            // its id.
            tv_name.setText(orgName);
            tv_name.setTag(orgId);
            // Uses an empty search condition. The employees of this organization and its
            // sub-organizations are appended to the officer list.
            getAllPeopleByOrgId(orgId, "");

            Organization organization = (Organization) data.getSerializableExtra("item");
            if (organization != null){
                // If the organization has an admin employee with a user id, that person becomes
                // the manager. The organization's telephone and name fill the phone and
                // department.
                if (organization.getAdminEmployee() != null && organization.getAdminEmployee().getUserId() != null && !TextUtils.isEmpty(organization.getAdminEmployee().getUserId())){
                    tv_phone.setText(organization.getEmployeeTelephone());
                    tv_manager.setText(organization.getAdminEmployee().getName());
                    tv_manager.setTag(organization.getAdminEmployee().getUserId());
                    tv_dept.setText(organization.getName());
                }

            }

        }
        // Merges the picked officers, skipping any whose userId is already in data. Example: data
        // holds users A and B and the reply holds B and C. B matches, is removed, and i steps back
        // so C is checked next. Only C is appended, giving A, B, C.
        if (requestCode == 1101 && resultCode == 1102) {
            List<TeamOfficer> data1 = (List<TeamOfficer>) data.getSerializableExtra("updata");

            for (int i = 0; i < data1.size(); i++) {
                TeamOfficer item_1 = data1.get(i);
                for (int j = 0; j < this.data.size(); j++) {
                    TeamOfficer item_2 = this.data.get(j);
                    if (item_1.getUserId() != null && item_2 != null && item_2.getUserId() != null && item_2.getUserId().equals(item_1.getUserId())) {
                        data1.remove(i);
                        i--;
                        break;
                    }
                }
            }


            // Clears the pending-officer list so the next submit rebuilds it from data.
            upOfficer = null;
            this.data.addAll(data1);
            adapter.setTeamOfficers(this.data);
            adapter2.notifyDataSetChanged();

        }
        // Worker reply: each picked worker is appended only when no entry in data2 has the same
        // userId. The inner loop reaching data2.size() means there was no match.
        if (requestCode == 1101 && resultCode == 1103) {
            upWorker = (List<TeamWorker>) data.getSerializableExtra("updata");
            if (upWorker != null && upWorker.size() > 0){
                for (int i = 0; i < upWorker.size(); i++) {
                    TeamWorker item_1 = upWorker.get(i);
                    int j = 0;
                    for (; j < data2.size(); j++) {
                        TeamWorker item_2 = data2.get(j);
                        if (item_1.getUserId() != null && item_2 != null && item_2.getUserId() != null && item_2.getUserId().equals(item_1.getUserId())) {
                            break;
                        }
                    }
                    if (j== data2.size()) {
                        data2.add(item_1);
                    }
                }
                adapter2.notifyDataSetChanged();
            }
            // upWorker serves only as a temporary holder here. Resetting it means getUpWorkers
            // starts from null on the next submit.
            upWorker = null;



        }
        // A null or empty selection resets the label to the prompt; otherwise the label shows the
        // count.
        if (requestCode == 10382 && resultCode == RESULT_OK){
            projectIds = (List<String>) data.getSerializableExtra("ids");
            if (projectIds != null && projectIds.size() > 0){
                tv_project.setText("已设置"+projectIds.size()+"个");
            }else {
                tv_project.setText("请选择");
            }


        }

    }


    /**
     * Workers to send after the team request succeeds. getUpWorkers builds it lazily, and the
     * update callbacks read it to decide whether to wait for a second reply.
     */
    private List<TeamWorker> upWorker;

    /**
     * Collects every worker without a server id into upWorker, skipping user ids already there. An
     * empty data2 guarantees an empty list. If data2 holds only saved workers, upWorker stays
     * null, which createWorker counts as finished and updataTeam skips.
     */
    private void getUpWorkers() {
        if (data2 != null && data2.size() > 0){

            for (TeamWorker teamWorker:data2) {
                if (TextUtils.isEmpty(teamWorker.getId()) && !isCintainTeamWork(teamWorker)) {
                    if (upWorker == null) {
                        upWorker = new ArrayList<>();
                    }
                    upWorker.add(teamWorker);
                }
            }
        }else if (upWorker == null){
            upWorker = new ArrayList<>();
        }
    }

    /**
     * Duplicate check by userId against upWorker; entries already in upWorker must have a non-null
     * userId.
     */
    private boolean isCintainTeamWork(TeamWorker teamWorker) {
        if (upWorker != null && upWorker.size() > 0){
            for (TeamWorker teamWorker1:upWorker) {
                if (teamWorker1.getUserId().equals(teamWorker.getUserId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Officers to send after the team request succeeds; the officer counterpart of upWorker.
     */
    private List<TeamOfficer> upOfficer;
    /**
     * Same collection rule as getUpWorkers, applied to data and upOfficer.
     */
    private void getUpTeamOfficer() {
        if (data != null && data.size() > 0){
            for (TeamOfficer teamOfficer:data) {
                if (TextUtils.isEmpty(teamOfficer.getId()) && !isCintainTeamOfficer(teamOfficer)) {
                    if (upOfficer == null) {
                        upOfficer = new ArrayList<>();
                    }
                    upOfficer.add(teamOfficer);
                }
            }
        }else if (upOfficer == null){
            upOfficer = new ArrayList<>();
        }
    }

    /**
     * Duplicate check by userId against upOfficer; stored entries must have a non-null userId.
     */
    private boolean isCintainTeamOfficer(TeamOfficer teamOfficer) {
        if (upOfficer != null && upOfficer.size() > 0){
            for (TeamOfficer teamOfficer1:upOfficer) {
                if (teamOfficer1.getUserId().equals(teamOfficer.getUserId())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Counts finished member requests after a submit. It is reset to 0 before each team request
     * and compared with 2 in the create callbacks, and in the update callbacks when both lists are
     * pending.
     */
    int taskCount = 0;
    /**
     * Creates the team in one POST whose JSON body is a RepairListVo. The body holds the team and,
     * when any projects are chosen, their links. Members are sent only after the server returns
     * the new team.
     */
    private void createTeam(){

        // The manager tag must hold a user id before anything is sent.
        if (TextUtils.isEmpty((String) tv_manager.getTag())) {

            showCustomToast("请添加受理人");
        }else {
            String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/createHasProject";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.setHeader("Content-Type", "application/json");
            String name = tv_name.getText().toString();
            team.setName(name);
            team.setDescription("");
            team.setCollegeId(AppConstants.indexCollegeId);
            team.setIsPublic(isPublic);
            team.setTeamType(teamType);

            team.setPicUserId((String) tv_manager.getTag());
            team.setPicPhone(tv_phone.getText().toString());
            List<Team> teamList = new ArrayList<>();
            teamList.add(team);
            List<PremisesProjectOfficer> premisesProjectOfficerList = getProjectIds();
            RepairListVo repairListVo = new RepairListVo();
            repairListVo.setTeamList(teamList);
            if (premisesProjectOfficerList.size() > 0){
                repairListVo.setPremisesProjectOfficerList(premisesProjectOfficerList);
            }
            try {
                String json = JSONBuilder.getBuilder().toJson(repairListVo);
                StringEntity entity = new StringEntity(json, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reset before sending; both member requests add to it, and the one that brings it to
            // 2 calls success().
            taskCount = 0;
            showProcess();




            HttpUtils http = HttpTools.getHttpUtils();
            Logs.log(params);
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("接交组**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    if (object.has("body") ){
                                        JSONArray body = object.getJSONArray("body");
                                        // This local team is the parsed reply list and shadows the
                                        // field; only its first element's id is used.
                                        List<Team> team = JSONBuilder.getBuilder().jsonToObjects(body.toString(),Team.class);
                                        if (team != null && team.size() > 0){
                                            getUpWorkers();
                                            getUpTeamOfficer();
                                            // The worker and officer requests run in parallel
                                            // against the new team id. A null list makes its
                                            // method return at once and count as done, so
                                            // taskCount can still reach 2. An error reply from
                                            // either request leaves the screen open.
                                            createWorker(team.get(0).getId(),upWorker);
                                            createOfficer(team.get(0).getId(),upOfficer);
                                        }
                                    }


                                } else {
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));

                                }
                                // Hides progress right after the member requests are launched;
                                // their callbacks call stopProcess again.
                                stopProcess();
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
        }
    }


        /**
         * Sends the same payload as createTeam, but with PUT; team already carries the server id
         * taken from team2.
         */
        private void updataTeam(){
            if (TextUtils.isEmpty((String) tv_manager.getTag())) {

                showCustomToast("请添加受理人");
            }else {

                String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/updateHasProject";
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
                params.setHeader("Content-Type", "application/json");
                String name = tv_name.getText().toString();
                team.setName(name);
                team.setDescription("");
                team.setCollegeId(AppConstants.indexCollegeId);
                team.setIsPublic(isPublic);
                team.setTeamType(teamType);

                team.setPicUserId((String) tv_manager.getTag());
                team.setPicPhone(tv_phone.getText().toString());
                List<Team> teamList = new ArrayList<>();
                teamList.add(team);
                List<PremisesProjectOfficer> premisesProjectOfficerList = getProjectIds();
                RepairListVo repairListVo = new RepairListVo();
                repairListVo.setTeamList(teamList);
                if (premisesProjectOfficerList.size() > 0){
                    repairListVo.setPremisesProjectOfficerList(premisesProjectOfficerList);
                }
                try {
                    String json = JSONBuilder.getBuilder().toJson(repairListVo);
                    StringEntity entity = new StringEntity(json, "utf-8");
                    params.setHeader("Content-Type", "application/json");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                taskCount = 0;
                showProcess();




                HttpUtils http = HttpTools.getHttpUtils();
                Logs.log(params);
                http.send(HttpRequest.HttpMethod.PUT,
                        mySendNoteUrl,
                        params,
                        new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                try {
                                    String result = responseInfo.result.toString();
                                    Logs.log("接交组**************************" + result);
                                    JSONObject object = new JSONObject(result);
                                    if (object != null && object.has("code") && object.optInt("code") == 200) {


                                        // Only members added during this visit have an empty id,
                                        // so they are the only ones sent.
                                        getUpWorkers();
                                        getUpTeamOfficer();
                                        // With nothing new to add, the screen finishes at once.
                                        // Otherwise only the non-empty lists are sent, and each
                                        // update callback checks the other list to know whether to
                                        // wait for a second reply.
                                        if ((upWorker == null || upWorker.size() == 0) && (upOfficer == null ||upOfficer.size()  == 0)){
                                            success();
                                        }else {
                                            //更新
                                            if (team != null && upWorker != null && upWorker.size() > 0){
                                                // Here team is the field, not a parsed reply, so its
                                                // id is the edited team's id.
                                                updateWorker(team.getId(),upWorker);
                                            }
                                            if (team != null && upOfficer != null && upOfficer.size() > 0) {
                                                updateOfficer(team.getId(),upOfficer);
                                            }
                                        }



                                    } else {
                                        showCustomToast(object.optInt("code") + " "
                                                + object.optString("message"));

                                    }
                                    stopProcess();
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {

                                stopProcess();
                                showCustomToast("更新失败，请稍后再试！");
                            }
                        });
            }
        }


    /**
     * Sends pending officers for an existing team. Each item gets the team id, and the list is
     * wrapped as {"officerList": [...]} in the JSON body.
     */
    private void updateOfficer(String teamId,List<TeamOfficer> updata ){
        // A missing team id or list counts as a finished task without sending a request, keeping
        // the count in step.
        if (teamId == null || teamId.trim().equals("") || updata == null) {
            taskCount = taskCount + 1;
            return;
        }

        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/officer/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", teamId);

        for (TeamOfficer item :
                updata) {
            item.setTeamId(teamId);
        }
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"officerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************"
                                    + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                // Example: with both lists pending and the officer reply first,
                                // taskCount becomes 1 and upWorker is non-empty, so it waits. The
                                // worker reply then makes it 2 and calls success(). With no
                                // pending workers, this first reply finishes the screen.
                                taskCount = taskCount + 1;
                                if (upWorker == null || upWorker.size()  == 0){
                                    success();
                                }else {
                                    if (taskCount == 2) {
                                        success();
                                    }

                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
    }






    /**
     * Worker counterpart of updateOfficer, wrapping the list as {"workerList": [...]}.
     */
    private void updateWorker(String teamId,List<TeamWorker> updata ){
        if (teamId == null || teamId.trim().equals("") || updata == null) {
            taskCount = taskCount + 1;
            return;
        }

        for (TeamWorker item :
                updata) {
            item.setTeamId(teamId);
        }
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/worker/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", teamId);

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"workerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************"
                                    + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                stopProcess();
                                // Same completion rule as updateOfficer, with the roles of the two
                                // lists swapped.
                                taskCount = taskCount + 1;
                                if (upOfficer == null || upOfficer.size()  == 0){
                                    success();
                                }else {
                                    if (taskCount == 2) {
                                        success();
                                    }
                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
    }


    /**
     * Officer request used after creating a team. It matches updateOfficer except that success()
     * runs only when taskCount reaches 2, because createWorker also adds to the count.
     */
    private void createOfficer(String teamId,List<TeamOfficer> updata ){
        if (teamId == null || teamId.trim().equals("") || updata == null) {
            taskCount = taskCount + 1;
            return;
        }
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/officer/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", teamId);

        for (TeamOfficer item :
                updata) {
            item.setTeamId(teamId);
        }
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"officerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************"
                                    + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                taskCount = taskCount + 1;
                                // Example: if createWorker returned early (taskCount 1), this
                                // success makes 2 and finishes. If both requests were sent,
                                // whichever replies second finishes.
                                if (taskCount == 2) {
                                    success();
                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
    }


    /**
     * Worker request used after creating a team; the counterpart of createOfficer.
     */
    private void createWorker(String teamId,List<TeamWorker> updata ){
        if (teamId == null || teamId.trim().equals("") || updata == null) {
            taskCount = taskCount + 1;
            return;
        }
        for (TeamWorker item :
                updata) {
            item.setTeamId(teamId);
        }
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/worker/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", teamId);

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"workerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************"
                                    + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                stopProcess();
                                taskCount = taskCount + 1;
                                if (taskCount == 2) {
                                    success();
                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
    }


    /**
     * Turns each selected project id into a link record. An empty projectIds gives an empty list,
     * which both callers leave out of the body.
     */
    private List<PremisesProjectOfficer> getProjectIds() {
        List<PremisesProjectOfficer> premisesProjectOfficerList = new ArrayList<>();
        for (String id :
                projectIds) {
            PremisesProjectOfficer premisesProjectOfficer = new PremisesProjectOfficer();
            premisesProjectOfficer.setProjectId(id);
            // The link records the signed-in user's id, not the manager chosen on the form.
            premisesProjectOfficer.setPicUserId(AppConstants.USERINFO.getId());
            // Set only when editing, since a new team has no id yet.
            if (!TextUtils.isEmpty(team.getId())){
                premisesProjectOfficer.setTeamId(team.getId());
            }
            premisesProjectOfficerList.add(premisesProjectOfficer);
        }
        return premisesProjectOfficerList;
    }


    /**
     * Closing with result code 1102 lets the caller tell a saved team from a back press, which
     * sets no result here.
     */
    private void success() {
        if (team2 != null){
            showCustomToast("编辑成功");
        }else {
            showCustomToast("创建成功");
        }


        setResult(1102);
        finish();


    }

    /**
     * 获取组织下的全部成员，职工加入受理人列表
     */
    private void getAllPeopleByOrgId(String orgId, String condition) {
        // Requires a network connection; otherwise only a toast is shown. The request asks for
        // sub-organizations too and passes the search term.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/app/orgMember/getAllMemberByOrgId";
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("search", condition);
            params.addQueryStringParameter("containSub", "true");

            http.send(HttpRequest.HttpMethod.GET, webApi, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject object = null;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject obj = object
                                            .getJSONObject("body");
                                    // The body must contain both arrays. A missing key throws
                                    // JSONException, which hides progress and adds no one.
                                    JSONArray studentsObj = obj
                                            .getJSONArray("studetMember");
                                    Log.i("info",
                                            "stu list->"
                                                    + studentsObj
                                                    .toString());
                                    JSONArray employeeObj = obj
                                            .getJSONArray("employeeMember");
                                    Log.i("info",
                                            "emp list->"
                                                    + employeeObj
                                                    .toString());

                                    List<OrganStudentBean> studentlist = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(
                                                    studentsObj
                                                            .toString(),
                                                    OrganStudentBean.class);
                                    List<OrganEmployeeBean> employeelist = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(
                                                    employeeObj
                                                            .toString(),
                                                    OrganEmployeeBean.class);

                                    stopProcess();
                                    if ((studentlist == null || studentlist
                                            .size() == 0)
                                            && (employeelist == null || employeelist
                                            .size() == 0)) {

                                    } else {
                                        if (studentlist != null
                                                && studentlist.size() > 0) {
                                        }

                                        if (employeelist != null
                                                && employeelist.size() > 0) {
                                            // Each employee is wrapped as TeamOfficer, then User,
                                            // then UserMember holding the employee, the same
                                            // nesting initViews reads for the manager. Employees
                                            // without a user id are skipped.
                                            List<TeamOfficer> data1 = new ArrayList<>();
                                            int j;
                                            for (j = 0; j < employeelist.size(); j++) {
                                                OrganEmployeeBean organEmployeeBean = employeelist.get(j);
                                                TeamOfficer teamOfficer = new TeamOfficer();
                                                User user = new User();
                                                UserMember userMember = new UserMember();
                                                userMember.setEmployeeBean(organEmployeeBean);
                                                user.setUserMember(userMember);
                                                // Sex is copied only when it is a non-empty run of
                                                // digits; "1" becomes 1, and a non-numeric value
                                                // leaves it unset.
                                                if (!TextUtils.isEmpty(organEmployeeBean.getSex()) && isNumeric(organEmployeeBean.getSex())) {
                                                    user.setSex(Integer.parseInt(organEmployeeBean.getSex()));
                                                }

                                                teamOfficer.setUser(user);
                                                teamOfficer.setUserId(organEmployeeBean.getUserId());
                                                teamOfficer.setPhone(organEmployeeBean.getTelephone());
                                                if (teamOfficer.getUserId() != null) {
                                                    data1.add(teamOfficer);
                                                }

                                            }
                                            // Same userId de-duplication as the 1102 result, so
                                            // picking an organization twice adds its employees
                                            // once.
                                            for (int i = 0; i < data1.size(); i++) {
                                                TeamOfficer item_1 = data1.get(i);
                                                for (j = 0; j < data.size(); j++) {
                                                    TeamOfficer item_2 = data.get(j);
                                                    if (item_1.getUserId() != null && item_2 != null && item_2.getUserId() != null && item_2.getUserId().equals(item_1.getUserId())) {
                                                        data1.remove(i);
                                                        i--;
                                                        break;
                                                    }
                                                }
                                            }

                                            data.addAll(data1);
                                            adapter.setTeamOfficers(data);

                                            adapter2.notifyDataSetChanged();
                                        }

                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code")
                                            + " "
                                            + object.optString("message"));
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
        } else
            showCustomToast("网络未连接");

    }

    /**
     * Full-string match on digits only. An empty string also matches, which is why the caller
     * checks TextUtils.isEmpty first.
     */
    public  boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();

    }

    /**
     * 查询承修组中的受理人
     */
    private void getMembers() {
        // Loads the team's officers for edit mode and replaces data with them; team must already
        // hold the edited team's id.
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/officer/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", team.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {

                                if( object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<TeamOfficer> data1 = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    body.toString(),
                                                    TeamOfficer.class);

                                    // An empty array keeps the current list and only shows a
                                    // toast. A non-empty one replaces the whole list with clear()
                                    // and addAll, dropping anything added locally before the reply
                                    // arrived.
                                    if (data1 != null) {
                                        if (data1 != null && data1.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            data.clear();
                                            data.addAll(data1);
                                            adapter.setTeamOfficers(data);

                                            adapter2.notifyDataSetChanged();
                                        }

                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
    }

    /**
     * 查询承修组中的维修工
     */
    private void getWorkers() {
        // Worker counterpart of getMembers, filling data2 for edit mode.
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/team/worker/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", team.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {

                                if( object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<TeamWorker> data1 = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    body.toString(),
                                                    TeamWorker.class);

                                    if (data1 != null) {
                                        if (data1 != null && data1.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Replaces data2 entirely; entries added before this
                                            // reply are dropped.
                                            data2.clear();
                                            data2.addAll(data1);

                                            adapter2.notifyDataSetChanged();
                                        }

                                    }
                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
    }


    // 注销广播
    @Override
    protected void onDestroy() {

        // Unregisters the receiver that registerReceiver() set up in the first onResume.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    // 动态注册广播
    private void registerReceiver() {
        // Listens for the manager selection ("ADD_POPLE") and for officer deletes requested
        // through "delete.teamofficer.com".
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ADD_POPLE");
        myIntentFilter.addAction("delete.teamofficer.com");
        // 注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the receiver is registered as not exported, so other apps
            // cannot deliver these actions to it.
            registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, myIntentFilter);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ADD_POPLE".equals(action)) {

                // The selection must be an OrganEmployeeBean or an OrganStudentBean. Anything else
                // leaves id empty and ends in the same toast as a null extra.
                Serializable obj = intent.getSerializableExtra("selected");
                String id = "";
                String name = "";
                String orgName = "";
                if (obj == null){
                    showCustomToast("不能选择非优圈用户");
                }else {
                    if (obj instanceof OrganEmployeeBean) {
                        OrganEmployeeBean oe = (OrganEmployeeBean) obj;
                        id = oe.getUserId();
                        name = oe.getName();
                        if (oe.getOrganization() != null && oe.getOrganization().getName() != null){
                            orgName = oe.getOrganization().getName();
                        }
                        if (oe.getTelephone() != null && !TextUtils.isEmpty(id)){
                            tv_phone.setText(oe.getTelephone());
                        }
                    } else if (obj instanceof OrganStudentBean) {
                        OrganStudentBean os = (OrganStudentBean) obj;
                        // Students supply their record id, while employees supply their user id.
                        id = os.getId();
                        name = os.getName();
                        if (os.getOrganization() != null && os.getOrganization().getName() != null){
                            orgName = os.getOrganization().getName();
                        }
                        if (os.getTelephone() != null && !TextUtils.isEmpty(id)){
                            tv_phone.setText(os.getTelephone());
                        }
                    }

                    // The phone was set above only when a telephone exists. Name, tag and
                    // department are replaced together so the manager fields stay consistent.
                    if (!TextUtils.isEmpty(id)) {
                        tv_manager.setText(name);
                        tv_manager.setTag(id);
                        tv_dept.setText(orgName);
                    } else {
                        showCustomToast("不能选择非优圈用户");
                    }
                }
            }else if (action.equals("delete.teamofficer.com")){
                // Deletes the officer on the server only, with position -1, and leaves the local
                // list unchanged. The "teamofficer" extra must hold a TeamOfficer.
                TeamOfficer teamOfficer = (TeamOfficer)intent.getSerializableExtra("teamofficer");
                deleteById(teamOfficer.getId(),-1,0,teamOfficer.getTeamId(),null);
            }
        }
    };

}

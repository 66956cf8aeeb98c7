/*
 * Lets an administrator pick repair projects and, for each one, the premises inside its areas,
 * then either hand the picks back to the calling screen or save officer assignments on the server.
 * Setup runs once from onResume: categories are fetched first, then one project request per
 * category fills teamProjectVo, which feeds the left expandable list. Ticking a project there
 * loads an AreaPermissionVo for the team and project, or takes it from the allPremises cache, and
 * that object feeds the right list; ticked premises are stamped with the project id and gathered
 * in upPremises. The title buttons return upPremises to the caller with result 1502 or 1503. A
 * result from the member picker makes upDate build PremisesProjectOfficer entries, which
 * updateArea sends to the server. Most state lives in activity fields shared by the two adapters
 * and the network callbacks.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.AreaPermissionVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamOfficerVo;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairProjectSelectActivity extends NormalActivity implements View.OnClickListener {
    private static final String TAG = "PopupWindowActivity";
    /**
     * showPopWindow inflates a new layout and builds a new PopupWindow each time it opens. The
     * popup-option cases in onClick call pop.dismiss, so they can only run after the popup has
     * been shown at least once.
     */
    private View layout;
    private PopupWindow pop;
    /**
     * Set to 1 once the popup is shown. It goes back to 0 only when showPopWindow finds the popup
     * still showing and dismisses it; outside touches and the dismiss listener leave it at 1.
     */
    private int state;
    private MyAdapter adapter;
    /**
     * Area and premises data for the project last ticked in the left list. It is either a fresh
     * server reply or the cached object from allPremises, and it is the only source MyAdapter2
     * reads its groups and children from.
     */
    private AreaPermissionVo areaPermissionVo;
    /**
     * Number of per-category project requests that have not answered yet. It is set to the
     * category count before the requests go out and is decremented in both the success and failure
     * callbacks; the left adapter is refreshed once when it reaches zero. For example, with 3
     * categories it goes 3, 2, 1, 0, and only the last reply triggers notifyDataSetChanged.
     */
    private int count2;
    private int[] count3;
    /**
     * Model shared by the left list and the submit and delete helpers: categories in list order,
     * projects keyed by category id and, after getAllTeam, maps of areas, premises and officers.
     * Both getSchoolRepairProjectCategory and getAllTeam replace the whole object rather than
     * merging into it.
     */
    private TeamProjectVo teamProjectVo;
    /**
     * Project the user last touched in the left list, or null before any tap and after a reload.
     * The right list uses its id to stamp ticked premises and its status to decide whether area
     * header boxes may show as checked.
     */
    private Project selectProject;
    /**
     * Lets the setup in onResume run once per creation, instead of on every return to this screen.
     */
    private boolean isOnCreate;
    private Team team;
    /**
     * Officer chosen in the member picker, taken from the 1302 result; upDate adds entries to
     * updata only while this is set.
     */
    private TeamOfficer teamOfficer;
    private ImageView user_count;
    /**
     * Request payload rebuilt by upDate. It is cleared first on each build, so a submit never
     * carries entries left from an earlier one.
     */
    private List<PremisesProjectOfficer> updata = new ArrayList<>();
    /**
     * Read from the intent extra "type", default 0. A value of 1 makes updateArea return the
     * selection to the caller instead of sending the update request.
     */
    private int type = 0;
    /**
     * Premises currently ticked in the right list, in the order they were ticked. It is returned
     * to the caller under "item". Group and refresh paths add an entry only if it is not already
     * contained, and unticking removes it.
     */
    private List<Premises> upPremises = new ArrayList<>();
    /**
     * Check state of each right-list area header, keyed by area id: 1 for checked, 0 for not.
     * Every area is set to 1 when its data first arrives from the server.
     */
    private HashMap<String, Integer> hashMapState = new HashMap<>();
    boolean isSelected = true;
    ExpandableListView mainlistview = null;
    private int count = 0;
    private MyAdapter2 adapter2;
    ExpandableListView mainlistview2 = null;
    /**
     * Current state of the header select-all box. selectAll reads it before flipping it, so
     * projects always receive the opposite of the value held at the moment of the tap.
     */
    private boolean iselectAll = false;
    //用来缓存全部区域
    private HashMap<String,AreaPermissionVo> allPremises = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the flag here; reading the extras and loading data is left to onResume.
        isOnCreate = true;
        setContentView(R.layout.sr_area_select_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before setup, so later resumes, such as coming back from the member
        // picker, do not reset the lists or fetch again.
        if (isOnCreate) {
            isOnCreate = false;
            team = (Team) getIntent().getSerializableExtra("item");
            type = getIntent().getIntExtra("type", 0);
            initTitle();
            initViews();
            // Loads categories only; each category's projects are requested from inside this
            // call's success callback.
            getSchoolRepairProjectCategory();
        }
    }

    /**
     * Sets up two title actions, right_text labelled "确定" and right_text2 labelled "全选". Both
     * return upPremises to the caller, with result codes 1502 and 1503 respectively, as handled in
     * onClick.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("受理项目配制选择");
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("确定");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        TextView right_text2 = (TextView) findViewById(R.id.right_text2);
        right_text2.setTextColor(Color.WHITE);
        right_text2.setVisibility(View.VISIBLE);
        right_text2.setText("全选");
        right_text2.setOnClickListener(this);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
    }

    /**
     * Attaches both adapters before any data exists. The expand calls here do nothing until
     * teamProjectVo or selectProject is set, so they are repeated after each data load.
     */
    private void initViews() {
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);
        openListViewChild();
        mainlistview2 = (ExpandableListView) findViewById(R.id.listView2);
        adapter2 = new MyAdapter2();
        mainlistview2.setAdapter(adapter2);
        mainlistview2.setGroupIndicator(null);
        openListViewChild2();

        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv2).setOnClickListener(this);
        // container1 stays hidden until one of the popup options shows it again.
        findViewById(R.id.container1).setVisibility(View.GONE);
        // The header check box drives selectAll; onClick swaps its icon to match the flag after
        // the flip.
        findViewById(R.id.user_count).setOnClickListener(this);
        user_count = (ImageView) findViewById(R.id.user_count);
        setTextMsg(R.id.name, "承修项目");
        setTextMsg(R.id.num, "承修区域|受理人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Hands the ticked premises back to the caller with code 1502 and closes. Nothing is
            // sent to the server on this path.
            case R.id.right_text: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) upPremises);
                intent.putExtras(bundle);
                setResult(1502, intent);
                finish();
            }
            break;
            // Opens the member picker with the current team. Its 1302 result comes back through
            // onActivityResult and triggers upDate. Without a team, only a prompt is shown.
            case R.id.tv1: {
                if (team != null) {
                    Intent intent = new Intent(context, SchoolRepairTeamMemberActivity.class)
                            .putExtra("type", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", team);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1301);
                }else {
                    showCustomToast("请先选择承修组");
                }
            }
            break;
            // Deletes the officer assignments whose officer status is 1 in teamProjectVo. When
            // there are none, getIds returns an empty string and deleteById stops with a toast.
            case R.id.tv2: {
                deleteById(getIds());
            }
            break;
            case R.id.right_button:
                showPopWindow();
                break;
            // Same payload as the "确定" action, but with result code 1503, so the caller can tell
            // the two buttons apart.
            case R.id.right_text2: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) upPremises);
                intent.putExtras(bundle);
                setResult(1503, intent);
                finish();
            }
            break;
            // selectAll flips iselectAll before returning, so the icon chosen here shows the new
            // state.
            case R.id.user_count: {
                selectAll();
                if (iselectAll) {
                    user_count.setImageResource(R.drawable.check_box_checked);
                } else {
                    user_count.setImageResource(R.drawable.check_box_unchecked);
                }
            }
            break;
            case R.id.cancel_bt:
                findViewById(R.id.container1).setVisibility(View.GONE);
                pop.dismiss();
                break;
            case R.id.title_left_text:
                finish();
                break;
            // Opens the area-add screen for the current team with type 1, using request code 1301,
            // then closes the popup. Nothing is opened when no team is set.
            case R.id.accept_unit:
                if (team != null) {
                    Intent intent = new Intent(context, SchoolRepairAreaSetAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("team", team);
                    intent.putExtras(bundle);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1301);
                }
                pop.dismiss();
                break;
            case R.id.unaccept_unit:
                findViewById(R.id.container1).setVisibility(View.VISIBLE);
                pop.dismiss();
                break;
            case R.id.my_acceptance:
                findViewById(R.id.container1).setVisibility(View.VISIBLE);
                pop.dismiss();
                break;
            case R.id.my_repair:
                findViewById(R.id.container1).setVisibility(View.VISIBLE);
                pop.dismiss();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1102 result for request 1101 reloads the team configuration.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam(team.getId());
        } else if (requestCode == 1301 && resultCode == 1302) {
            // The member picker returns the chosen TeamOfficer under "item". upDate then builds
            // the payload for that officer and submits it.
            teamOfficer = (TeamOfficer) data.getSerializableExtra("item");
            upDate();
        }
    }


    /**
     * 默认展开
     */
    private void openListViewChild() {
        // Expands every category so all projects show without a tap. It is called again after each
        // data change so that newly added groups open too.
        if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
            int count = teamProjectVo.getCategorys().size();
            for (int i = 0; i < count; i++) {
                mainlistview.expandGroup(i);
            }
        }
    }

    /**
     * 默认展开
     */
    private void openListViewChild2() {
        // Expands one right-list group for each area that teamProjectVo's area map holds under the
        // current project's id.
        if (selectProject != null && teamProjectVo != null && teamProjectVo.getArea() != null) {
            Map<String, List<Area>> areas = teamProjectVo.getArea();
            if (areas != null) {
                int count = areas.get(selectProject.getId()).size();
                for (int i = 0; i < count; i++) {
                    mainlistview2.expandGroup(i);
                }
            }
        }
    }

    /**
     * Fetches the team's project configuration and replaces teamProjectVo with the reply body,
     * including the area, premises and officer maps. selectProject is cleared so that no ticked
     * project points into the old data. The teamId parameter is left out of the query when empty.
     */
    private void getAllTeam(String teamId) {
        showProcess();
        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/setting/team/project/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(teamId)) {
            params.addQueryStringParameter("teamId", teamId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 is treated as success. Any other code that comes with
                            // a message is shown as "code : message".
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    teamProjectVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), TeamProjectVo.class);
                                    Logs.log("item="+teamProjectVo);
                                    selectProject = null;
                                    if (teamProjectVo != null) {
                                        if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                                            int count = teamProjectVo.getCategorys().size();
                                            // An empty category list returns before the adapters
                                            // are notified, so the views are not refreshed for
                                            // that reply.
                                            if (count == 0) {
                                                showCustomToast("没有更多数据了");
                                                stopProcess();
                                                return;
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter2.notifyDataSetChanged();
                                        openListViewChild();
                                        openListViewChild2();
                                    } else {
                                        showCustomToast("没有数据");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Runs for every parsed reply except the empty-category return above,
                            // which stops the progress indicator itself.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Builds updata from the officer entries whose officer status is 1. Each entry's id is split
     * on '#' into a project id (first part) and a premises id (second part); for example "p7#b3"
     * gives project p7 and premises b3. An entry is added only while teamOfficer is set, and the
     * result is then passed to updateArea.
     */
    private void upDate() {
        updata.clear();
        if (teamProjectVo != null && teamProjectVo.getOfficer() != null) {
            for (int i = 0; i < teamProjectVo.getOfficer().size(); i++) {
                Map<String, TeamOfficerVo> map = teamProjectVo.getOfficer();
                Set<String> keys = map.keySet();
                for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                    TeamOfficerVo teamOfficerVo = map.get(iter.next());
                    // Only officers with status 1 count; a null entry is skipped.
                    if (teamOfficerVo != null && teamOfficerVo.getOfficer().getStatus() == 1) {
                        PremisesProjectOfficer premisesProjectOfficer = new PremisesProjectOfficer();
                        premisesProjectOfficer.setCollegeId(AppConstants.indexCollegeId);
                        premisesProjectOfficer.setId(teamOfficerVo.getPremisesProjectOfficerId());
                        String id = teamOfficerVo.getId();
                        if (!TextUtils.isEmpty(id)) {
                            String[] ids = id.split("#");
                            // An id with fewer than two '#'-separated parts leaves the premises
                            // and project ids unset on the entry.
                            if (ids.length >= 2) {
                                premisesProjectOfficer.setPremisesId(ids[1]);
                                premisesProjectOfficer.setProjectId(ids[0]);
                                Logs.log("setPremisesId="+ids[1]);
                                Logs.log("setProjectId="+ids[0]);
                            }
                        }
                        if (team != null) {
                            premisesProjectOfficer.setTeamId(team.getId());
                        }
                        if (teamOfficer != null) {
                            premisesProjectOfficer.setOfficerId(teamOfficer.getId());
                            updata.add(premisesProjectOfficer);
                        }
                    }
                }
                // The outer for loop always exits after its first pass, so the key set is walked
                // exactly once.
                break;
            }
            updateArea();
        }
    }

    private void upDate2() {
        updata.clear();
        if (teamProjectVo != null && teamProjectVo.getOfficer() != null) {
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                for (int i = 0; i < teamProjectVo.getCategorys().size(); i++) {
                    String parentId = teamProjectVo.getCategorys().get(i).getId();
                    Map<String, List<Project>> project = teamProjectVo.getProjects();
                    List<Project> projects = project.get(parentId);
                    for (int j = 0; j < projects.size(); j++) {
                        Project project1 = projects.get(j);
                        if (project1 != null && teamProjectVo != null && teamProjectVo.getArea() != null) {
                            Map<String, List<Area>> areas = teamProjectVo.getArea();
                            if (areas != null) {
                                for (int k = 0; k < areas.get(project1.getId()).size(); k++) {
                                    Area area = areas.get(project1.getId()).get(k);
                                    if (project1 != null && teamProjectVo != null && teamProjectVo.getPremises() != null) {
                                        Map<String, List<Premises>> map = teamProjectVo.getPremises();
                                        String id1 = project1.getId();
                                        String id2 = teamProjectVo.getArea().get(id1).get(k).getId();
                                        List<Premises> data3 = map.get(id1 + "#" + id2);
                                        if (data3 != null) {
                                            for (int h = 0; h < data3.size(); h++) {
                                                Premises premises = data3.get(h);
                                                if (premises != null && premises.getStatus() == 1) {
                                                    PremisesProjectOfficer premisesProjectOfficer = new PremisesProjectOfficer();
                                                    premisesProjectOfficer.setProject(project1);
                                                    premisesProjectOfficer.setPremises(premises);
                                                    String id21 = selectProject.getId();
                                                    String id22 = premises.getId();
                                                    premisesProjectOfficer.setOfficer(teamProjectVo.getOfficer().get(id21 + "#" + id22).getOfficer());
                                                    updata.add(premisesProjectOfficer);

                                                }

                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                }
            }
            updateArea();
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Sets every project in every category to status 1 when iselectAll is false, and to 0 when
        // it is true. The same flag goes to setChildsState, so the premises under each project get
        // the matching status.
        if (teamProjectVo != null && teamProjectVo.getProjects() != null) {
            for (int i = 0; i < teamProjectVo.getProjects().size(); i++) {
                Map<String, List<Project>> map = teamProjectVo.getProjects();
                Set<String> keys = map.keySet();
                for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                    List<Project> teamOfficerVo = map.get(iter.next());
                    for (int j = 0; teamOfficerVo != null && j < teamOfficerVo.size(); j++) {
                        if (!iselectAll) {
                            teamOfficerVo.get(j).setStatus(1);
                        } else {
                            teamOfficerVo.get(j).setStatus(0);
                        }
                        //选择子项目
                        setChildsState(teamOfficerVo.get(j), iselectAll);
                    }
                }
            }
        }
        // The flip happens only after all statuses are set, which is why the loops above test the
        // old value.
        iselectAll = !iselectAll;
        adapter.notifyDataSetChanged();
        openListViewChild();
        adapter2.notifyDataSetChanged();
        openListViewChild2();
    }

    /**
     * For the given project, walks its areas in teamProjectVo's area map and sets each premises
     * list stored under "projectId#areaId" to status 1 when the flag is false and 0 when it is
     * true. Both parameters shadow the fields of the same name, so the fields themselves are left
     * untouched. Areas or premises lists that are missing are skipped.
     */
    private void setChildsState(Project selectProject, boolean iselectAll) {
        if (selectProject != null && teamProjectVo != null && teamProjectVo.getPremises() != null) {
            if (selectProject != null && teamProjectVo != null && teamProjectVo.getArea() != null) {
                Map<String, List<Area>> areas = teamProjectVo.getArea();
                if (areas != null) {
                    List<Area> data4 = areas.get(selectProject.getId());
                    for (int j = 0; data4 != null && j < data4.size(); j++) {
                        Map<String, List<Premises>> map = teamProjectVo.getPremises();
                        String id1 = selectProject.getId();
                        String id2 = data4.get(j).getId();
                        List<Premises> data3 = map.get(id1 + "#" + id2);
                        for (int i = 0; data3 != null && i < data3.size(); i++) {
                            if (!iselectAll) {
                                data3.get(i).setStatus(1);
                            } else {
                                data3.get(i).setStatus(0);
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * When updata is empty, this stops with a prompt. With type 1 it returns upPremises, not
     * updata, to the caller with code 1502. Otherwise it sends updata in a PUT request and, when
     * the reply has code 200, reloads the configuration through getAllTeam.
     */
    private void updateArea() {
        if (updata.size() == 0) {
            showCustomToast("请选择区域");
        } else {
            if(type==1){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) upPremises);
                intent.putExtras(bundle);
                setResult(1502, intent);
                finish();
            }else{
                showProcess();
                String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/setting/premisesProjectOfficer/update";
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                // The body is JSON, so the content type is set explicitly; the query still carries
                // the user, college and token.
                params.setHeader("Content-Type", "application/json");
                try {
                    // Wraps the serialized list in an object under "premisesProjectOfficerList",
                    // giving {"premisesProjectOfficerList": [...]}, and encodes it as UTF-8.
                    params.setBodyEntity(new StringEntity("{" +
                            "\"premisesProjectOfficerList\": " +
                            JSONBuilder.getBuilder().toJson(updata) +
                            "} ", "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Logs.log(params);
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.PUT,
                        mySendNoteUrl, params,
                        new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(
                                    ResponseInfo<Object> responseInfo) {
                                // Stopped first because getAllTeam, called on success, starts its
                                // own progress indicator.
                                stopProcess();
                                try {
                                    String result = responseInfo.result.toString();
                                    Logs.log("根据条件获取承修组**************************" + result);
                                    JSONObject object = new JSONObject(result);
                                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                                        showCustomToast("修改成功");
                                        getAllTeam(team.getId());
                                    } else if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optInt("code") + " : "
                                                + object.optString("message"));

                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        });
            }

        }
    }

    /**
     * Joins with commas the premisesProjectOfficerId of each officer entry whose officer status is
     * 1. It returns an empty string when teamProjectVo or its officer map is missing.
     */
    private String getIds() {
        String ids = "";
        if (teamProjectVo != null && teamProjectVo.getOfficer() != null) {
            for (int i = 0; i < teamProjectVo.getOfficer().size(); i++) {
                Map<String, TeamOfficerVo> map = teamProjectVo.getOfficer();
                Set<String> keys = map.keySet();
                for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                    TeamOfficerVo teamOfficerVo = map.get(iter.next());
                    if (teamOfficerVo != null && teamOfficerVo.getOfficer().getStatus() == 1) {
                        ids += teamOfficerVo.getPremisesProjectOfficerId() + ",";
                    }
                }
            }
        }
        // Drops the single trailing comma, so "a,b," becomes "a,b". An empty string has no comma
        // and is returned as it is.
        if (ids.contains(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * 根据id删除承修区域
     *
     * @param ids 多个id用","分隔
     */
    private void deleteById(String ids) {
        if (TextUtils.isEmpty(ids)) {
            showCustomToast("id不能为空");
            return;
        }
        if(TextUtils.isEmpty(ids)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // All ids travel in one query parameter, in the comma-separated form built by getIds.
        params.addQueryStringParameter("ids", ids);
        String url = "http://repair-server.example:8080/api/app/repair/setting/premisesProjectOfficer/delete";
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {    //如果连接 url成功
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // A reply without "code" shows no message, but the progress indicator
                            // is still stopped below.
                            if (object != null && object.has("code")) {
                                if (object.optInt("code") == 200) {
                                    showCustomToast("删除成功");
                                    // Cleared before the reload so the right list does not keep
                                    // stamping premises with a project that may no longer exist.
                                    selectProject = null;
                                    getAllTeam(team.getId());
                                } else {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    private void showPopWindow() {
        // 利用layoutInflater获得View
        if (state == 1 && (pop.isShowing())) {
            state = 0;
            pop.dismiss();
        } else {
            layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout, null, true);
            TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);
            TextView view1 = (TextView) layout.findViewById(R.id.all);
            TextView accept_unit = (TextView) layout.findViewById(R.id.accept_unit);
            TextView my_acceptance = (TextView) layout.findViewById(R.id.my_acceptance);
            TextView my_repair = (TextView) layout.findViewById(R.id.my_repair);
            TextView unaccept_unit = (TextView) layout.findViewById(R.id.unaccept_unit);

            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(false);
            pop.setFocusable(true);
            // Anchored to the bottom of the container view, full width and as tall as its content.
            pop.showAtLocation((View) findViewById(R.id.container),
                    Gravity.BOTTOM, 0, 0);
            state = 1;
            // Dims the activity to half opacity; the dismiss listener set below brings it back to
            // 1.
            backgroundAlpha(0.5f);
            // A touch outside the popup dismisses it and is consumed. Every other touch returns
            // false and reaches the popup's own views.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean dismiss = false;
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        dismiss = true;
                    }
                    return dismiss;
                }
            });
            // Every option routes to this activity's onClick, where each case also dismisses the
            // popup.
            cancel_bt.setOnClickListener(this);
            accept_unit.setOnClickListener(this);
            my_acceptance.setOnClickListener(this);
            my_repair.setOnClickListener(this);
            unaccept_unit.setOnClickListener(this);
            pop.setOnDismissListener(new poponDismissListener(
                    new ReceiveUnitSetActivity3.OncloseListner() {
                        @Override
                        public void onClosed() {
                            backgroundAlpha(1f);
                        }
                    }));
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while the popup shows and 1 after it
     * closes. FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectProject = null;
    }

    /**
     * First step of the initial load. It fetches the categories, replaces teamProjectVo with a new
     * object holding them and an empty project map, then sends one project request per category.
     * count2 is set before the loop, so the countdown in the callbacks reaches zero only after
     * every request has answered.
     */
    private void getSchoolRepairProjectCategory() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://repair-server.example:8080/api/app/repair/setting/project/category/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Logs.log("取大大      分类result=" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // getInt throws when "code" is missing; the catch below turns that into a
                    // toast.
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            List<ProjectCategory> projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ProjectCategory.class);

                            // 设置各个的数据
                            teamProjectVo = new TeamProjectVo();
                            teamProjectVo.setCategorys(projectCategoryList);
                            teamProjectVo.setProjects(new HashMap<String, List<Project>>());
                            count2 = projectCategoryList.size();
                            if (projectCategoryList.size() > 0) {
                                for (int i = 0; i < projectCategoryList.size(); i++) {
                                    getSchoolRepairProject(i, projectCategoryList.size(), projectCategoryList.get(i).getId());
                                }
                            }
                        } else {
                            ToastUtil.showL(context, "未获取维修项目：no value for body");
                        }
                    } else {
                        ToastUtil.showL(context, "未获取维修项目：" + obj.getInt("code") + "==" + obj.optString("message"));
                    }
                    // Stops the progress indicator once the project requests are sent, not when
                    // they finish.
                    stopProcess();
                } catch (Exception e) {
                    ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(context, "未获取维修项目：" + s);
                stopProcess();
            }
        });
    }

    /**
     * Stores the projects of one category in teamProjectVo's project map under categoryId. The
     * left adapter is refreshed only by the last reply to arrive, whether it succeeded or failed.
     */
    private void getSchoolRepairProject(final int i, final int size, final String categoryId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId", categoryId);
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://repair-server.example:8080/api/app/repair/setting/project/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Decremented before parsing, so a reply that fails to parse still counts toward
                // reaching zero.
                count2--;
                Logs.log("count2=" + count2);
                String result = responseInfo.result;
                Logs.log("取小分类result=" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            List<Project> projectList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Project.class);

                            Map<String, List<Project>> map = teamProjectVo.getProjects();
                            // Guards against a project map that is null, although
                            // getSchoolRepairProjectCategory always sets an empty map before the
                            // requests go out.
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            map.put(categoryId, projectList);
                            teamProjectVo.setProjects(map);
                            if (projectList != null) {
                                int subSize = projectList.size();

                            }
                        } else {
                            ToastUtil.showL(context, "未获取维修项目：no value for body");
                        }
                    } else {
                        ToastUtil.showL(context, "未获取维修项目：" + obj.getInt("code") + "==" + obj.optString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
                }

                if (count2 == 0) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                count2--;
                ToastUtil.showL(context, "未获取维修项目：" + s);
                if (count2 == 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Adapts an OncloseListner to PopupWindow's dismiss callback by forwarding onDismiss to
     * onClosed; here that callback restores the window alpha.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;

        public poponDismissListener(
                ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }




    /**
     * Left list: groups are teamProjectVo's categories in list order, and the children of a group
     * are the projects stored under that category's id.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Project getChild(int groupPosition, int childPosition) {
            // Returns null when the category's projects have not arrived yet or their request
            // failed.
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                String parentId = teamProjectVo.getCategorys().get(groupPosition).getId();
                Map<String, List<Project>> project =teamProjectVo.getProjects();
                List<Project> projects = project.get(parentId);
                if(projects!=null){
                    return projects.get(childPosition);
                }
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Project item = getChild(groupPosition, childPosition);
            // The ViewHolder constructor stores itself as the view's tag, and the line after this
            // block reads it back, so recycled views keep their holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_select_list_item1, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(item!=null){
                holder.num.setText(item.getName()==null?"":item.getName());
                holder.num.setPadding(30, 0, 0, 0);
            }
            holder.user_count.setPadding(0, 0, 20, 0);
            if (item.getStatus() == 1) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }

            // Ticking a project flips its status, makes it the current project and then loads or
            // refreshes its areas with the new status. Ticking to 1 therefore ticks all of its
            // premises, and ticking to 0 unticks them.
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getStatus() == 1) {
                        item.setStatus(0);
                    } else {
                        item.setStatus(1);
                    }
                    selectProject = item;
                    adapter.notifyDataSetChanged();
                    getIndexData4(item.getId(), item.getStatus());
                }
            });
            // A tap on the row itself only makes the project current, without changing its status
            // or loading areas.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProject = item;
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Stays 0 for a category until its project request has answered.
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                String parentId = teamProjectVo.getCategorys().get(groupPosition).getId();
                Map<String, List<Project>> project =teamProjectVo.getProjects();
                List<Project> projects = project.get(parentId);
                if(projects!=null){
                    return projects.size();
                }
            }
            return 0;
        }

        @Override
        public ProjectCategory getGroup(int groupPosition) {
            return (teamProjectVo != null && teamProjectVo.getCategorys() != null) ? teamProjectVo.getCategorys().get(groupPosition) : null;
        }

        @Override
        public int getGroupCount() {
            return teamProjectVo != null && teamProjectVo.getCategorys() != null ? teamProjectVo.getCategorys().size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ProjectCategory item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_select_list_item1, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.num.getPaint().setFakeBoldText(true);
            if(item!=null){
                holder.num.setText(item.getName()==null?"":item.getName());
            }
            // Group rows reuse the child layout, with its check-box image showing an expand arrow
            // instead.
            if (isExpanded) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolder {
            TextView num;
            ImageView user_count;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }
    }

    /**
     * Right list: groups are the areas in areaPermissionVo, and the children of a group are the
     * premises in its permissions map under that area's id.
     */
    class MyAdapter2 extends BaseExpandableListAdapter {

        /**
         * Looks up the premises of one area. Scanning the keys for one equal to the area id finds
         * the same entry a direct map lookup would. It returns null when that list is empty or not
         * found, so callers must check for null.
         */
        public List<Premises> getChild(final Area area) {
            if (areaPermissionVo != null && areaPermissionVo.getPermissions() != null) {
                //获取key
                String id = area.getId();
                //获取子项数据;
                HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
                if (map != null && !TextUtils.isEmpty(id)) {
                    Set<String> keys = map.keySet();
                    for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                        // 获取key
                        String pId = iter.next();
                        //判断id是否为空;如果不为空则判断是否和父id相等
                        if (!TextUtils.isEmpty(pId) && pId.equals(id) && map.containsKey(id)) {
                            //如果不为空获取子项的数据
                            List<Premises> list = map.get(pId);
                            if (list.size() > 0) {
                                //如果子项的数据>0 就返回集合
                                return list;
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public Premises getChild(int groupPosition, int childPosition) {
            if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null) {
                //获取key
                String id = areaPermissionVo.getAreas().get(groupPosition).getId();
                //获取子项数据;
                HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
                if (map != null && !TextUtils.isEmpty(id)) {
                    Set<String> keys = map.keySet();
                    for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                        // 获取key
                        String pId = iter.next();
                        //判断id是否为空;如果不为空则判断是否和父id相等
                        if (!TextUtils.isEmpty(pId) && pId.equals(id) && map.containsKey(id)) {
                            //如果不为空获取子项的数据
                            List<Premises> listPremises = map.get(pId);
                            if (listPremises != null) {
                                return listPremises.get(childPosition);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Premises item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_select_list_item1, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String id = selectProject != null ? selectProject.getId() : null;
            String id2 = item != null ? item.getId() : null;
            if (item != null && item.getName() != null) {
                holder.num.setText(item.getName());
            } else {
                holder.num.setText("");
            }
            holder.num.setPadding(30, 0, 0, 0);
            holder.user_count.setPadding(0, 0, 20, 0);

            // The box shows as checked when the premises has status 1, or when isSelected matches
            // its id against the stored project id.
            if (item.getStatus() == 1) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else if (isSelected(item.getId(), item.getCreateTime())) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }

            // Tapping a row toggles the premises. Unticking removes it from upPremises and marks
            // its area header 0. Ticking stamps it with the current project's id and appends it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getStatus() == 1) {
                        item.setStatus(0);
                        upPremises.remove(item);
                        hashMapState.put(getGroup(groupPosition).getId(), 0);
                    } else {
                        item.setStatus(1);
                        // The createTime field holds the id of the project the premises was ticked
                        // for; isSelected and the caller read it back in that sense.
                        item.setCreateTime(selectProject.getId());
                        upPremises.add(item);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null) {
                //获取key
                String id = areaPermissionVo.getAreas().get(groupPosition).getId();
                //获取子项数据;
                HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
                if (map != null && !TextUtils.isEmpty(id)) {
                    Set<String> keys = map.keySet();
                    for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                        // 获取key
                        String pId = iter.next();
                        //判断id是否为空;如果不为空则判断是否和父id相等
                        if (!TextUtils.isEmpty(pId) && pId.equals(id) && map.containsKey(id)) {
                            //如果不为空获取子项的数据
                            List<Premises> listPremises = map.get(pId);
                            if (listPremises != null) {
                                return listPremises.size();
                            }
                        }
                    }
                }
            }
            return 0;
        }

        @Override
        public Area getGroup(int groupPosition) {
            return (areaPermissionVo != null && areaPermissionVo.getAreas() != null) ? areaPermissionVo.getAreas().get(groupPosition) : null;
        }

        @Override
        public int getGroupCount() {
            return areaPermissionVo != null && areaPermissionVo.getAreas() != null ? areaPermissionVo.getAreas().size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Area item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_select_list_withcircle_item, parent, false);
                MainViewHolder viewHolder = new MainViewHolder(convertView);
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            holder.num.getPaint().setFakeBoldText(true);
            if (item != null) {
                holder.num.setText(item.getName());
            }
            if (isExpanded) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            // An area header is checked only while the current project is ticked and the area's
            // state is 1.
            if (selectProject != null && selectProject.getStatus() == 1 && item != null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1) {
                holder.user_select_all.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_select_all.setImageResource(R.drawable.check_box_unchecked);
            }

            // Flips the area's state, then applies the result to all of its premises. When the
            // current project is ticked and the new state is 1, each premises is ticked, stamped
            // and added if missing. Otherwise each one is unticked and removed, and the state is
            // set to 0. For example, with the current project at status 0, a header tap always
            // ends with state 0 and no premises ticked.
            holder.user_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Premises> premisesList = getChild(item);
                    if (item != null && Integer.valueOf(1).equals(hashMapState.get(item.getId()))) {
                        isSelected = false;
                        if (item != null && !TextUtils.isEmpty(item.getId())) {
                            hashMapState.put(item.getId(), 0);
                        }
                    } else {
                        isSelected = true;
                        if (item != null && !TextUtils.isEmpty(item.getId())) {
                            hashMapState.put(item.getId(), 1);
                        }
                    }
                    if(premisesList != null && premisesList.size() > 0){
                        // 如果状态为 有 选中状态
                        if (selectProject != null && selectProject.getStatus() == 1 && item != null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1) {
                            for(Premises p : premisesList){
                                p.setStatus(1);
                                p.setCreateTime(selectProject.getId());
                                if (!upPremises.contains(p)) {
                                    upPremises.add(p);
                                }
                            }
                            notifyDataSetChanged();
                            hashMapState.put(item.getId(), 1);
                        } else {
                            for(Premises p : premisesList) {
                                p.setStatus(0);
                                upPremises.remove(p);
                            }
                            notifyDataSetChanged();
                            if (item != null && !TextUtils.isEmpty(item.getId())) {
                                hashMapState.put(item.getId(), 0);
                            }
                        }
                    }


                }
            });
            convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Group rows use a separate layout that adds the select-all image next to the expand
         * arrow.
         */
        class MainViewHolder {
            TextView num;
            ImageView user_count;
            ImageView user_select_all;

            public MainViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                user_select_all = (ImageView) view.findViewById(R.id.user_select_all);

                view.setTag(this);
            }

        }

        class ViewHolder {
            TextView num;
            ImageView user_count;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }
    }



    /**
     * @param projectId
     * @param state     1 代表选中状态 0 代表不选中状态
     */
    private void getIndexData4(final String projectId, final int state) {
        // A cached project reuses its earlier AreaPermissionVo, so statuses set during earlier
        // taps are kept and then overwritten by the new state.
        if(allPremises.containsKey(projectId)){
            areaPermissionVo = allPremises.get(projectId);
            refreshChildUi(projectId,state);
        }else{
            // The request needs a team id; without one, only a prompt is shown and the right list
            // keeps its old data.
            if (team == null) {
                showCustomToast("请先选择承修组");
                return;
            }
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("teamId", team.getId());
            params.addQueryStringParameter("projectId", projectId);
            // Asks for the team's area permissions that are not yet set for this project; the
            // reply reaches onBack as item.
            HttpTools.request(context, "http://repair-server.example:8080/api/app/repair/setting/team/project/getNotSetAreaPermission", params, HttpRequest.HttpMethod.GET, AreaPermissionVo.class, null, true, new CallBack<AreaPermissionVo>() {
                @Override
                public void onBack(AreaPermissionVo item, List<AreaPermissionVo> arr, int code) {
                    areaPermissionVo = item;
                    if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getAreas().size() > 0) {
                        //给底层所有的数据设置默认值
                        for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
                            // Every area header starts as checked, so a freshly loaded project
                            // shows all its areas ticked once its premises are set to 1.
                            hashMapState.put(areaPermissionVo.getAreas().get(i).getId(), 1);
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    openListViewChild2();
                    refreshChildUi(projectId,state);
                }
                @Override
                public void onFail(String msg) {

                }
            });
        }

    }

    /**
     * Caches areaPermissionVo under the project id the first time, then applies state to the
     * premises of every area. Each premises gets the status, is stamped with the current project's
     * id and is added to or removed from upPremises to match. States other than 0 and 1 change
     * nothing but still refresh the right list.
     */
    private void refreshChildUi(final String projectId, int state) {
        if(!allPremises.containsKey(projectId)){
            allPremises.put(projectId,areaPermissionVo);
        }
        if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null) {
            for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
                //获取key
                String id = areaPermissionVo.getAreas().get(i).getId();
                //获取子项数据;
                HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
                if (map != null && !TextUtils.isEmpty(id)) {
                    Set<String> keys = map.keySet();
                    for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                        // 获取key
                        String pId = iter.next();
                        //判断id是否为空;如果不为空则判断是否和父id相等
                        if (!TextUtils.isEmpty(pId) && pId.equals(id) && map.containsKey(id)) {
                            //如果不为空获取子项的数据
                            List<Premises> listPremises = map.get(pId);
                            if (listPremises != null && (state == 0 || state == 1)) {
                                for (int j = 0; j < listPremises.size(); j++) {
                                    listPremises.get(j).setStatus(state);
                                    listPremises.get(j).setCreateTime(selectProject.getId());
                                    if (state == 1) {
                                        if (!upPremises.contains(listPremises.get(j))) {
                                            upPremises.add(listPremises.get(j));
                                        }
                                    } else if (state == 0) {
                                        upPremises.remove(listPremises.get(j));
                                    }
                                }
                                // Permission keys are unique, so leaving the key scan after the
                                // first match skips only keys that cannot match this area.
                                break;
                            }
                        }
                    }
                }
            }
        }
        adapter2.notifyDataSetChanged();
        openListViewChild2();
    }

    private boolean isSelected(String premisesId, String projectId) {
        Logs.log("projectId=" + projectId);
        Logs.log("premisesId=" + premisesId);
        if (upPremises == null && premisesId == null && projectId != null) {
            for (int i = 0; i < upPremises.size(); i++) {
                if (upPremises.get(i).getId() != null && upPremises.get(i).getId().equals(premisesId) && upPremises.get(i).getCreateTime().equals(projectId)) {
                    Logs.log("相同");
                    return true;
                }
            }
        }
        return false;
    }

}

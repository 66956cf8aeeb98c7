/*
 * Shows a two-level expandable list of organizations fetched from the server. The user can filter
 * the list, narrow it by first- and second-level department, mark entries as service organizations
 * and submit those marks in one batch. getData loads the full list into both dataAll and data1 and
 * resets parentId to "0"; getSecendData replaces only dataAll and sets parentId to the chosen
 * department. MyAdapter draws the children of parentId as groups and each group's own children
 * below it, while the department dropdowns read data1. The commit button first switches rows to
 * checkbox mode, then confirms and PUTs the flags of every dataAll entry.
 */
package com.brabeno.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick routes title, dropdown, commit and filter-popup buttons by view id, so the views
 * inflated in initPop1 share this one listener.
 */
public class ReceiveUnitSetActivity3 extends NormalActivity implements View.OnClickListener {

    /**
     * Content roots of the filter popup and of the department dropdown; each is inflated again
     * whenever its popup is built.
     */
    private View layout,layout2;
    private TextView title;
    private TextView commit_tv;
    private ImageButton right_button;
    /**
     * pop is the bottom filter popup, rebuilt after each successful load; pop2 is the department
     * dropdown, created anew on each open.
     */
    private PopupWindow pop,pop2;
    private ListView menulist2;
    /**
     * After a pick, each label holds the department name as text and its id as tag; first_unit's
     * tag is the parent id that fills the second dropdown.
     */
    private TextView first_unit, second_unit;
    private ImageView first_unit_arrow, second_unit_arrow;

    /**
     * Totals shown in the filter popup labels; only getData sets them, so a department pick keeps
     * the totals of the last full load.
     */
    private int allCount = 0;
    private int acceptCount = 0;
    private int notAcceptCount = 0;
    private int notSetCount = 0;
    /**
     * Set to 1 when the filter popup is built or shown and to 0 when showPopWindow1 closes it;
     * only showPopWindow1 reads it.
     */
    private int state;
    /**
     * True while rows show editable checkboxes; the commit button's first tap sets it, and a tap
     * while it is set submits instead.
     */
    private boolean isEdit = false;

    public static final int READ_RECEIVE = 101;
    /**
     * Request code for starting the manager screen; onActivityResult reloads when that request
     * returns ADD_BACK or 1102.
     */
    public static final int ADD = 102;
    public static final int ADD_BACK = 103;

    private MyAdapter adapter2;
    /**
     * Rows of the open department dropdown, each a map with menuItemName and key; cleared and
     * refilled on every open and read by the item click listener.
     */
    private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
    ExpandableListView mainlistview = null;
    /**
     * Entries of the last full load; the department dropdowns filter this list, and getSecendData
     * leaves it untouched.
     */
    private List<Organization> data1;
    /**
     * Entries currently behind the expandable list; changeState edits them in place, and commit
     * submits one record per entry.
     */
    private List<Organization> dataAll;

    /**
     * Id whose direct children form the list's groups, with "0" selecting the top level; getData
     * resets it, while getSecendData and a drill-down tap change it.
     */
    private String parentId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_unit_list_layout);
        initTitle();
        initViews();
        // Views and the adapter must exist before this load, because its callback writes the
        // labels, notifies adapter2 and expands groups.
        getData(0);
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        right_button = (ImageButton) findViewById(R.id.right_button);
        title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.daoyou_shaixuan_btn);
        title.setVisibility(View.VISIBLE);
        title.setText("单位受理设置");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);
        right_button.setOnClickListener(this);
        // Optional caption passed by the caller; a missing extra becomes an empty subtitle.
        String title2 = getIntent().getStringExtra("title");
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        if (title2 == null) {
            title2 = "";
        }
        tv_title2.setText(title2);
        tv_title2.setTextSize(10);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        first_unit = (TextView) findViewById(R.id.first_unit);
        first_unit.setOnClickListener(this);
        first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);
        second_unit = (TextView) findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        // The lists are created before the adapter is attached, since MyAdapter reads dataAll for
        // every count and view.
        data1=new ArrayList<Organization>();
        dataAll=new ArrayList<Organization>();
        adapter2=new MyAdapter();
        mainlistview.setAdapter(adapter2);
        // Null removes the default expand indicator; rows draw their own arrow as a compound
        // drawable.
        mainlistview.setGroupIndicator(null);
        // dataAll is still empty here, so this expands nothing; getData expands the groups again
        // after loading.
        openListViewChild();
        commit_tv = (TextView) findViewById(R.id.commit_tv);
        commit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                showPopWindow1();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.commit_tv:
                // A second tap while editing asks for confirmation and submits; the first tap only
                // switches rows to checkbox mode below.
                if(isEdit){
                    new AlertView("保存确认", "是否确认提交该次更改操作？", "取消",
                            new String[]{"确定"}, null, context,
                            AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first entry of the others array, the confirm
                            // button; any other position leaves edit mode and the local flags as
                            // they are.
                            switch (position) {
                                case 0:
                                    CommitListVo commitListVo=new CommitListVo();
                                    // The payload covers every entry in dataAll, so flags of
                                    // entries not shown under the current grouping are sent too.
                                    commitListVo.setList(getCommotVoList());
                                    commitCheckList(commitListVo);
                                    break;
                            }
                        }
                    }).show();
                    return;
                }
                isEdit=true;
                // The counter starts from flags already set on loaded entries, e.g. three flagged
                // entries give a label ending in 已选择3单位.
                commit_tv.setText("保存设置（已选择" + getServiceCount() + "单位）");
                adapter2.notifyDataSetChanged();
                break;
            case R.id.first_unit:
                showPopWindow2(first_unit,0,"0");
                break;
            case R.id.first_unit_arrow:
                showPopWindow2(first_unit,0,"0");
                break;
            case R.id.second_unit:
                // The second dropdown lists children of the department picked first; before any
                // first-level pick the tag is null, and getSecendDataByType then returns an empty
                // list.
                showPopWindow2(second_unit,1,(String) first_unit.getTag());
                break;
            case R.id.second_unit_arrow:
                showPopWindow2(second_unit,1,(String) first_unit.getTag());
                break;
            case R.id.cancel_bt:
                pop.dismiss();
                break;
            // Each filter button in pop leaves edit mode, reloads with its own type code (0, 1, 2
            // or 4) and closes the popup.
            case R.id.all:
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(0);
                pop.dismiss();
                break;
            case R.id.accept_unit:
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(1);
                pop.dismiss();
                break;
            case R.id.unaccept_unit:
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(2);
                pop.dismiss();
                break;
            case R.id.accept_man:
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(4);
                pop.dismiss();
                break;
        }
    }


    /**
     * Sends every entry's flag as a JSON body via PUT, with collegeId and tokenId in the query
     * string as in the loads; the body is whatever JSONBuilder makes of commitListVo.
     */
    private void commitCheckList(CommitListVo commitListVo) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            String json= JSONBuilder.getBuilder().toJson(commitListVo);
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        // The request is asynchronous; the callbacks below run after this method returns and close
        // the progress indicator.
        http.send(HttpRequest.HttpMethod.PUT,
                "http://server.example:8080/api/app/orgMember/batchSetServiceOrganizationOpenStatus",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(
                                    responseInfo.result);
                            // Errors may be wrapped in exceptionInfo, and then code and message
                            // are read from that inner object, e.g.
                            // {"exceptionInfo":{"code":500,"message":"m"}} yields the toast 500 :
                            // m.
                            if (obj != null && obj.has("exceptionInfo")) {
                                obj = obj.getJSONObject("exceptionInfo");
                            }
                            if (obj != null && obj.has("code")) {
                                // Nothing is reloaded on success: local flags already match what
                                // was sent, so the list is only redrawn in read-only mode.
                                if (obj.getInt("code") == 200) {
                                    isEdit = false;
                                    commit_tv.setText("批量设置");
                                    adapter2.notifyDataSetChanged();
                                    showCustomToast("设置成功");
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    if (obj.has("message")) {
                                        showCustomToast(obj.optInt("code")
                                                + " : "
                                                + obj.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                }
                            } else {
                                // A reply without a code, at top level or inside exceptionInfo,
                                // counts as a read failure.
                                stopProcess();
                                showCustomToast("读取失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                });
    }
    /**
     * Loads the full organization list with the filter code of the pressed button and replaces
     * both dataAll and data1; hasParent=true is sent with every load.
     */
    private void getData(int type) {
        String mySendNoteUrl = "http://server.example:8080/api/app/orgMember/getServiceOrganization";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", ""+type);
        params.addQueryStringParameter("hasParent", "true");
        HttpUtils http = HttpTools.getHttpUtils();
        Logs.log(params);
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The labels reset on every reply, even one that fails to parse, whereas
                        // parentId is reset only on success.
                        first_unit.setText("一级部门");
                        second_unit.setText("二级部门");
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取服务监督机构设置信息 列表**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject obj = object.getJSONObject("body");
                                    ServiceOrganization data = (ServiceOrganization)JSONBuilder.getBuilder().jsonToObject(obj.toString(),ServiceOrganization.class);
                                    // A body that maps to nothing shows the no-more-data toast and
                                    // leaves the lists and counts as they were.
                                    if (data == null) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        allCount=data.getAllCount();
                                        acceptCount=data.getAcceptCount();
                                        notAcceptCount=data.getNotAcceptCount();
                                        notSetCount=data.getNotSetCount();
                                        // Returning to the top level makes the root entries of the
                                        // new list the groups.
                                        parentId="0";
                                        dataAll.clear();
                                        data1.clear();
                                        // A missing or empty list leaves both lists empty, and the
                                        // adapter then shows no groups.
                                        if(data.getList()!=null&&data.getList().size()>0){
                                            dataAll.addAll(data.getList());
                                            data1.addAll(data.getList());
                                        }
                                        adapter2.notifyDataSetChanged();
                                        // Each loaded group is expanded so its children show
                                        // without a tap.
                                        for(int i = 0; i < adapter2.getGroupCount(); i++){
                                            mainlistview.expandGroup(i);
                                        }
                                        // The filter popup is rebuilt so its labels show the
                                        // counts just loaded; the new PopupWindow replaces the one
                                        // pop referred to before.
                                        initPop1();//弹出框加载
                                        pop1AddListener();//弹出框监听
                                    }
                                }

                            } else {
                                // A non-200 reply shows the server code and message, e.g. code 403
                                // with message m gives the toast 403 m.
                                showCustomToast(object
                                        .optInt("code")
                                        + " "
                                        + object.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");

                    }
                });
    }

    /**
     * Reloads the list for one department picked in a dropdown, with type fixed at 0 and the extra
     * orgId parameter; an empty id sends no request at all.
     */
    private void getSecendData(String orgId) {
        String mySendNoteUrl = "http://server.example:8080/api/app/orgMember/getServiceOrganization";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "" + 0);
        if(!TextUtils.isEmpty(orgId)){
            params.addQueryStringParameter("orgId", ""+orgId);
            params.addQueryStringParameter("hasParent", "true");
            HttpUtils http = HttpTools.getHttpUtils();
            Logs.log(params);
            showProcess();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("获取服务监督机构设置信息 列表**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code")
                                        && object.optInt("code") == 200) {
                                    if (object.has("body")) {
                                        JSONObject obj = object.getJSONObject("body");
                                        ServiceOrganization data = (ServiceOrganization) JSONBuilder.getBuilder().jsonToObject(obj.toString(), ServiceOrganization.class);
                                        if (data == null) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // The groups become the entries whose parent id is
                                            // orgId; data1 is kept, so the dropdowns still offer
                                            // the departments of the last full load.
                                            parentId = orgId;
                                            dataAll.clear();
                                            if(data.getList()!=null&&data.getList().size()>0){
                                                dataAll.addAll(data.getList());
                                            }
                                            adapter2.notifyDataSetChanged();
                                            for(int i = 0; i < adapter2.getGroupCount(); i++){
                                                mainlistview.expandGroup(i);
                                            }
                                            // Counts are not read again here, so the rebuilt popup
                                            // shows the totals from the last getData.
                                            initPop1();//弹出框加载
                                            pop1AddListener();//弹出框监听
                                        }
                                    }

                                } else {
                                    showCustomToast(object
                                            .optInt("code")
                                            + " "
                                            + object.optString("message"));
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");

                        }
                    });
        }
    }

    /**
     * Sets the service flag on the dataAll entry with this id, then redraws the rows and the
     * counter; the change stays local until commit sends it.
     */
    private void changeState(String orgId, boolean b) {
        Organization organization = getOrganization(orgId);
        organization.setServiceOrg(b);
        adapter2.notifyDataSetChanged();
        commit_tv.setText("保存设置（已选择" + getServiceCount() + "单位）");
    }

    /**
     * Linear search of dataAll by id; returns the first match, or null when no entry has that id.
     */
    private Organization getOrganization(String orgId) {
        Organization organization=null;
        for (Organization item:dataAll) {
            if(item.getId().equals(orgId)){
                organization=item;
                break;
            }
        }
        return organization;
    }

    /**
     * Counts flagged entries across all of dataAll, not just the rows shown, e.g. five entries
     * with two flagged give 2.
     */
    private int getServiceCount() {
        int count=0;
        for (Organization item:dataAll) {
            if(item.isServiceOrg()){
                count++;
            }
        }
        return count;
    }
    /**
     * Builds one record per dataAll entry, with service 1 for a flagged entry and 0 otherwise,
     * e.g. A flagged and B not give A:1 and B:0.
     */
    private List<CommitVo> getCommotVoList() {
        List<CommitVo> commitVos=new ArrayList<>();
        for (Organization item:dataAll) {
            CommitVo commitVo=new CommitVo();
            commitVo.setOrgId(item.getId());
            commitVo.setService(item.isServiceOrg()?1:0);
            commitVos.add(commitVo);
        }
        return commitVos;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD && resultCode == ADD_BACK) {
            getData(0);
        }
        if (requestCode == ADD && resultCode == 1102) {
            getData(0);
        }
    }

    /**
     * Builds the filter popup from a fresh layout so the labels carry the current counts; its
     * buttons report to onClick by id.
     */
    private void initPop1() {

        layout = getLayoutInflater().inflate(R.layout.receive_set_popwindow_layout, null, true);

        TextView cancel_bt= (TextView) layout.findViewById(R.id.cancel_bt);
        TextView all = (TextView) layout.findViewById(R.id.all);
        TextView accept_unit = (TextView) layout.findViewById(R.id.accept_unit);
        TextView unaccept_unit = (TextView) layout.findViewById(R.id.unaccept_unit);
        TextView accept_man = (TextView) layout.findViewById(R.id.accept_man);

        all.setText("全部("+allCount+")");
        accept_unit.setText("受理单位("+acceptCount+")");
        unaccept_unit.setText("未受理单位("+notAcceptCount+")");
        accept_man.setText("未设置负责/受理人("+notSetCount+")");

        pop=new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so touches outside the popup can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // showPopWindow1 also checks isShowing, so this value alone does not make the next call
        // close anything.
        state=1;

        //为弹出框设置按钮监听
        cancel_bt.setOnClickListener(this);
        all.setOnClickListener(this);
        accept_unit.setOnClickListener(this);
        unaccept_unit.setOnClickListener(this);
        accept_man.setOnClickListener(this);
    }

    /**
     * Must run after initPop1, since it attaches to the pop created there; an outside touch closes
     * the popup, and every dismissal undoes the dimming.
     */
    private void pop1AddListener() {
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });
    }

    /**
     * Toggles the filter popup: an open popup is closed, otherwise it shows at the bottom of the
     * list's window with the screen dimmed to 0.8; pop exists only after a successful load.
     */
    private void showPopWindow1() {
        if (state == 1 && pop.isShowing()) {
            state=0;
            pop.dismiss();
        } else {
            pop.setFocusable(true);
            pop.showAtLocation(mainlistview, Gravity.BOTTOM, 0, 0);
            state=1;
            backgroundAlpha(0.8f);
        }

    }

    /**
     * 添加黑色半透明背景
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha 0.8 dims the screen behind a popup and 1f restores it; the fade-duration
        // call is an API 21 method, which the TargetApi annotation covers.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
        this.getWindow().setTransitionBackgroundFadeDuration(1000);
    }
    /*==================弹出框*************/
    private void showPopWindow2(final TextView view, final int type,String parentId) {
        // Opens the dropdown for level type (0 first, 1 second), listing data1 entries whose
        // parent id is parentId; list2 is cleared first so no rows from a previous dropdown
        // remain.
        list2.clear();
        if(type==0){
            // The open arrow and highlight show which label the dropdown belongs to; onDismiss
            // sets them back.
            first_unit_arrow.setImageResource(R.drawable.open_spinner);
            first_unit.setTextColor(Color.parseColor("#589be2"));
        }else if(type==1){
            second_unit_arrow.setImageResource(R.drawable.open_spinner);
            second_unit.setTextColor(Color.parseColor("#589be2"));
        }

        List<Organization> selectData = getSecendDataByType(type, parentId);
        for(Organization item:selectData){
            HashMap<String, String> map=new HashMap<>();
            map.put("menuItemName", item.getName());
            map.put("key", item.getId());
            list2.add(map);
        }

        // A new layout and PopupWindow are made on each open, so the listeners below are bound to
        // this pop2.
        layout2 = LayoutInflater.from(ReceiveUnitSetActivity3.this)
                .inflate(R.layout.receive_unit_pop_window_layout, null, true);
        menulist2 = (ListView) layout2.findViewById(R.id.menulist);
        DataAdapter cityAdapter = new DataAdapter(ReceiveUnitSetActivity3.this,
                R.layout.list_item_popupwindow, list2);
        menulist2.setAdapter(cityAdapter);

        pop2 = new PopupWindow(this);
        pop2.setContentView(layout2);
        pop2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.update();
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setTouchable(true);
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        // The dropdown drops below the department title bar rather than the tapped label, so both
        // levels open in the same place.
        pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
        backgroundAlpha(0.8f);
        pop2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop2.dismiss();
                    return true;
                }

                return false;
            }
        });
        // arg2 indexes list2, which lines up with the rows because the adapter is built on the
        // same list.
        menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                HashMap<String, String> map = list2.get(arg2);
                String key = map.get("key");
                String val = map.get("menuItemName");
                view.setText(val);
                // The tag keeps the id; on the first label it becomes the parent id the second
                // dropdown filters by.
                view.setTag(key);
                pop2.dismiss();

                // Picking a department leaves edit mode and reloads only the list for that id.
                isEdit=false;
                commit_tv.setText("批量设置");
                getSecendData(key);
            }
        });
        pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Closing a first-level dropdown resets the second label's text, since a
                // second-level choice belongs to the earlier parent.
                if(type==0){
                    first_unit_arrow.setImageResource(R.drawable.close_spinner);
                    first_unit.setTextColor(Color.parseColor("#333333"));
                    second_unit.setText("二级部门");
                }else if(type==1){
                    second_unit_arrow.setImageResource(R.drawable.close_spinner);
                    second_unit.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }

    /**
     * Scans dataAll for entries matching type; the adapter uses type 0, which keeps entries whose
     * parent id equals parentId, e.g. "0" yields the root entries, and a null parentId gives an
     * empty list.
     */
    private List<Organization> getDataByType(int type,String parentId){
        List<Organization> data=new ArrayList<>();
        if(dataAll!=null){
            for(Organization item:dataAll){
                switch (type){
                    case 0:
                        if(parentId!=null&&item.getParentId().equals(parentId))
                            data.add(item);
                        break;
                    case 1:
                        if(parentId!=null&&item.getParentId().equals(parentId))
                            data.add(item);
                        break;
                    case 2:
                        if(item.isServiceOrg())
                            data.add(item);
                        break;
                    case 3:
                        if(!item.isServiceOrg()){
                            if(getDataByType(5,item.getParentId()).size()>0){
                                data.addAll(getDataByType(5,item.getParentId()));
                            }
                            data.add(item);
                        }
                        break;
                    case 4:
                        if(TextUtils.isEmpty(item.getAdminEmployeeId())||item.getAcceptCount()==0)
                            data.add(item);
                        break;
                    case 5:
                        if(!TextUtils.isEmpty(parentId)
                                &&item.getId().equals(parentId)){
                            if(getDataByType(5,item.getParentId()).size()>0){
                                data.addAll(getDataByType(5,item.getParentId()));
                            }
                            data.add(item);
                        }
                        break;
                    case 6:
                        if(!TextUtils.isEmpty(parentId)
                                &&item.getParentId().equals(parentId)){
                            if(getDataByType(7,item.getId()).size()>0){
                                item.setMemberCount(getDataByType(7,item.getId()).size());
                                data.add(item);
                                data.addAll(getDataByType(7,item.getId()));
                            }else{
                                item.setMemberCount(0);
                                data.add(item);
                            }
                        }
                        break;
                    case 7:
                        if(!TextUtils.isEmpty(parentId)
                                &&item.getParentId().equals(parentId)){
                            data.add(item);
                            if(getDataByType(7,item.getId()).size()>0){
                                data.addAll(getDataByType(7,item.getId()));
                            }
                        }
                        break;
                }
            }
        }
        return data;
    }

    /**
     * Same filter over data1 instead, so dropdown options come from the last full load even after
     * getSecendData has replaced dataAll; showPopWindow2 passes 0 or 1, which filter alike.
     */
    private List<Organization> getSecendDataByType(int type,String parentId){
        List<Organization> data=new ArrayList<>();
        if(data1!=null){
            for(Organization item:data1){
                switch (type){
                    case 0:
                        if(parentId!=null&&item.getParentId().equals(parentId))
                            data.add(item);
                        break;
                    case 1:
                        if(parentId!=null&&item.getParentId().equals(parentId))
                            data.add(item);
                        break;
                    case 2:
                        if(item.isServiceOrg())
                            data.add(item);
                        break;
                    case 3:
                        if(!item.isServiceOrg()){
                            if(getSecendDataByType(5,item.getParentId()).size()>0){
                                data.addAll(getSecendDataByType(5,item.getParentId()));
                            }
                            data.add(item);
                        }
                        break;
                    case 4:
                        if(TextUtils.isEmpty(item.getAdminEmployeeId())||item.getAcceptCount()==0)
                            data.add(item);
                        break;
                    case 5:
                        if(!TextUtils.isEmpty(parentId)
                                &&item.getId().equals(parentId)){
                            if(getSecendDataByType(5,item.getParentId()).size()>0){
                                data.addAll(getSecendDataByType(5,item.getParentId()));
                            }
                            data.add(item);
                        }
                        break;
                    case 6:
                        if(!TextUtils.isEmpty(parentId)
                                &&item.getParentId().equals(parentId)){
                            if(getSecendDataByType(7,item.getId()).size()>0){
                                item.setMemberCount(getSecendDataByType(7,item.getId()).size());
                                data.add(item);
                                data.addAll(getSecendDataByType(7,item.getId()));
                            }else{
                                item.setMemberCount(0);
                                data.add(item);
                            }
                        }
                        break;
                    case 7:
                        if(!TextUtils.isEmpty(parentId)
                                &&item.getParentId().equals(parentId)){
                            data.add(item);
                            if(getSecendDataByType(7,item.getId()).size()>0){
                                data.addAll(getSecendDataByType(7,item.getId()));
                            }
                        }
                        break;
                }
            }
        }
        return data;
    }
    /**
     * Two-level view of dataAll where every call scans the list again, so counts and rows follow
     * getData, getSecendData and changeState with no cached state.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        /*获取二级列表*/
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Children are looked up through the group's id, e.g. with A under "0", B and C under
            // A and D under B, parentId "0" gives group A with children B and C, and D appears
            // only after drilling into B.
            String pId=getDataByType(0,parentId).get(groupPosition).getId();
            return getDataByType(0,pId).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions, not organization ids.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            String pId=getDataByType(0,parentId).get(groupPosition).getId();
            final Organization item = getDataByType(0,pId).get(childPosition);
            // The ViewHolder constructor stores itself as the view's tag, so the read below
            // returns it for new and reused views alike.
            if(convertView==null){
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.recei_unit_list_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if(item!=null){
                //判断当前是几级标题，然后进行上左padding操作
                holder.num.setText(""+item.getName());
                // Indentation by level: 1 at 0, 2 at 30 and 3 at 60 pixels of left padding.
                if(item.getLevel()==1){
                    holder.num.setPadding(0, 0, 0, 0);
                }else if(item.getLevel()==2){
                    holder.num.setPadding(30, 0, 0, 0);
                }else if(item.getLevel()==3){
                    holder.num.setPadding(60, 0, 0, 0);
                }

                //判断是否有二级列表？然后进行上右下左绘制箭头操作
                if(item.getParentId()!=null&&item.getParentId().equals("0")){
                    // A child directly under the root gets a 40 by 40 arrow only when memberCount
                    // is positive; every other child gets none.
                    Drawable img = context.getResources().getDrawable(
                            R.drawable.open_spinner);
                    img.setBounds(0, 0, 40, 40);
                    if(item.getMemberCount()>0){
                        holder.num.setCompoundDrawables(null, null, img, null);
                    }else{
                        holder.num.setCompoundDrawables(null, null, null, null);
                    }
                }else{
                    holder.num.setCompoundDrawables(null, null, null, null);
                }
                //判断负责人是否为null（adminEmployee不为null，并且负责人姓名不为null）
                if(item.getAdminEmployee()!=null&&!TextUtils.isEmpty(item.getAdminEmployee().getName())){
                    // Shows the name and telephone on two lines; an entry without a named
                    // responsible person shows the red unset text instead.
                    holder.name.setText(item.getAdminEmployee().getName()+"\n"+item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                }else{
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }
                //判断受理人是否为null（acceptEmp不为null，并且受理人姓名不为null）
                if(item.getAcceptCount()==0){
                    holder.manager.setText("未设置");
                    holder.manager.setTextColor(Color.RED);
                }else{
                    // With a count above 0, one named acceptor shows the name, more show the name
                    // with 等N人 below (count 3 gives 等3人), and no named acceptor shows just N人.
                    if(item.getAcceptEmp()!=null&&!TextUtils.isEmpty(item.getAcceptEmp().getName())){
                        if(item.getAcceptCount()==1){
                            holder.manager.setText(item.getAcceptEmp().getName());
                        }else{
                            holder.manager.setText(item.getAcceptEmp().getName()+"\n等"+item.getAcceptCount()+"人");
                        }
                    }else{
                        holder.manager.setText(item.getAcceptCount()+"人");
                    }
                    holder.manager.setTextColor(Color.parseColor("#333333"));
                }

                // Edit mode shows a checkbox that flips the entry's flag through changeState;
                // read-only mode shows flagged entries with the disabled image.
                if (isEdit) {
                    if (item.isServiceOrg()) {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_checked);
                    } else {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeState(item.getId(), !item.isServiceOrg());
                        }
                    });
                } else {
                    if (item.isServiceOrg()) {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_cannotchecked);
                    } else {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_unchecked);
                    }
                    // Clearing the listener keeps a reused view from carrying an edit-mode toggle
                    // bound to another entry.
                    holder.user_count.setOnClickListener(null);
                }
            }
            holder.num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drill-down: a child with children of its own becomes parentId, so its
                    // children become the groups; a tap on a childless entry changes nothing.
                    List<Organization> data2= getDataByType(0,item.getId());
                    if(data2.size()>0){
                        parentId = item.getId();
                        adapter2.notifyDataSetChanged();
                        openListViewChild();
                    }
                }
            });
            // Name and manager taps open the same screen with the entry serialized and different
            // titles; the result returns to onActivityResult under ADD.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //负责人
                    Intent i = new Intent(ReceiveUnitSetActivity3.this,
                            ReceiveManagerSetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("item",item);
                    i.putExtras(bundle);
                    i.putExtra("title", "设置负责人");
                    startActivityForResult(i, ADD);
                }
            });
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //受理人
                    Intent i = new Intent(ReceiveUnitSetActivity3.this,
                            ReceiveManagerSetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("item",item);
                    i.putExtras(bundle);
                    i.putExtra("title", "设置受理人");
                    startActivityForResult(i, ADD);
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks up the group again and counts the dataAll entries under its id.
            String pId=getDataByType(0,parentId).get(groupPosition).getId();
            int size= getDataByType(0,pId).size();
            return size;
        }

        /*获取一级列表*/
        @Override
        public Object getGroup(int groupPosition) {
            return getDataByType(0,parentId).get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // The group count is the number of direct children of parentId in dataAll.
            return getDataByType(0,parentId).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows use the same layout and holder as children, but every root-level entry
            // gets the arrow and there is no drill-down tap.
            final Organization item = getDataByType(0,parentId).get(groupPosition);
            if(convertView==null){
                convertView = LayoutInflater.from(ReceiveUnitSetActivity3.this).inflate(
                        R.layout.recei_unit_list_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if(item!=null){
                //判断当前是几级标题，然后进行上左padding操作
                holder.num.setText(""+item.getName());
                if(item.getLevel()==1){
                     holder.num.setPadding(0, 0, 0, 0);
                }else if(item.getLevel()==2){
                    holder.num.setPadding(30, 0, 0, 0);
                }else if(item.getLevel()==3){
                    holder.num.setPadding(60, 0, 0, 0);
                }

                //判断是否有二级列表？然后进行上右下左绘制箭头操作
                if(item.getParentId()!=null&&item.getParentId().equals("0")){
                    Drawable img = context.getResources().getDrawable(
                            R.drawable.open_spinner);
                    img.setBounds(0, 0, 40, 40);
                    holder.num.setCompoundDrawables(null, null, img, null);
                }else{
                    holder.num.setCompoundDrawables(null, null, null, null);
                }
                //判断负责人是否为null（adminEmployee不为null，并且负责人姓名不为null）
                if(item.getAdminEmployee()!=null&&!TextUtils.isEmpty(item.getAdminEmployee().getName())){
                    holder.name.setText(item.getAdminEmployee().getName()+"\n"+item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                }else{
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }
                //判断受理人是否为null（acceptEmp不为null，并且受理人姓名不为null）
                if(item.getAcceptCount()==0){
                    holder.manager.setText("未设置");
                    holder.manager.setTextColor(Color.RED);
                }else{
                    if(item.getAcceptEmp()!=null&&!TextUtils.isEmpty(item.getAcceptEmp().getName())){
                        if(item.getAcceptCount()==1){
                            holder.manager.setText(item.getAcceptEmp().getName());
                        }else{
                            holder.manager.setText(item.getAcceptEmp().getName()+"\n等"+item.getAcceptCount()+"人");
                        }
                    }else{
                        holder.manager.setText(item.getAcceptCount()+"人");
                    }
                    holder.manager.setTextColor(Color.parseColor("#333333"));
                }

                if (isEdit) {
                    if (item.isServiceOrg()) {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_checked);
                    } else {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeState(item.getId(), !item.isServiceOrg());
                        }
                    });
                } else {
                    if (item.isServiceOrg()) {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_cannotchecked);
                    } else {
                        holder.user_count
                                .setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(null);
                }
            }
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //负责人
                    Intent i = new Intent(ReceiveUnitSetActivity3.this,
                            ReceiveManagerSetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("item",item);
                    i.putExtras(bundle);
                    i.putExtra("title", "设置负责人");
                    startActivityForResult(i, ADD);
                }
            });
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //受理人
                    Intent i = new Intent(ReceiveUnitSetActivity3.this,
                            ReceiveManagerSetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("item",item);
                    i.putExtras(bundle);
                    i.putExtra("title", "设置受理人");
                    startActivityForResult(i, ADD);
                }
            });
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
         * Holds the four row views and registers itself as the row's tag in the constructor, which
         * both view methods rely on.
         */
        class ViewHolder {
            TextView num;
            TextView name;
            ImageView user_count;
            TextView manager;

            public ViewHolder(View view){
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                manager = (TextView) view.findViewById(R.id.manager);
                view.setTag(this);
            }
        }

    }

    /**
     * Adapter for the dropdown rows, each shown by getView.
     */
    class DataAdapter extends ArrayAdapter {

        private List<HashMap<String, String>> items;
        private int resourceId;

        public DataAdapter(Context context, int textViewResourceId,
                           List<HashMap<String, String>> items) {
            super(context, textViewResourceId, items);
            resourceId = textViewResourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HashMap<String, String> map = items.get(position);
            LinearLayout userListItem = new LinearLayout(getContext());

            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(inflater);
            // Inflating with attach set puts the item layout inside userListItem, where text1 is
            // then found; the name is shown and the id kept as tag.
            vi.inflate(resourceId, userListItem, true);

            TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
            typeText.setText(map.get("menuItemName"));
            typeText.setTag(map.get("key"));
            return userListItem;
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        OncloseListner oncloseListner;

        public poponDismissListener(OncloseListner oncloseListner) {
            super();
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();//关闭时的Listener
        }

    }

    public interface OncloseListner {
        public void onClosed();
    }

    /*************************实体类*****************************************/

    class CommitVo implements Serializable {
        /**
         * Id of the organization the flag belongs to.
         */
        private String orgId;
        /**
         * 1 when the entry is marked as a service organization and 0 otherwise, as set in
         * getCommotVoList.
         */
        private int service;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }
    }

    class CommitListVo implements Serializable {
        /**
         * All records of one batch; JSONBuilder turns this object into the PUT body.
         */
        private List<CommitVo> list;

        public List<CommitVo> getList() {
            return list;
        }

        public void setList(List<CommitVo> list) {
            this.list = list;
        }
    }

    /***************************打开列表*****************************************/
    private void openListViewChild() {
        // Expands every current group so children show without a tap; called again after parentId
        // changes so the new groups open at once.
        for(int i = 0; i < adapter2.getGroupCount(); i++){
            mainlistview.expandGroup(i);
        }
    }
}

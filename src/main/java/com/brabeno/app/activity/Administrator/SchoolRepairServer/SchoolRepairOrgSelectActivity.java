/*
 * Shows the organizations of one college, either its top level or the children of one
 * organization, loaded from the server into a swipeable list. Each load replaces the contents of
 * the single list the adapter also reads, and onResume reloads it every time the screen comes to
 * the front. Rows can be deleted by swiping, edited in bulk and sent back with one PUT, or tapped
 * to return their id and name to the caller. Tapping a row's counts opens this screen again one
 * level deeper, or opens a member list, under request code 1101. Results that come back are passed
 * up one screen at a time by onActivityResult.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AddOrgActivity;
import com.brabeno.app.activity.Administrator.OrgPeopleAddListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks and the pull-refresh and load-more callbacks of the list; onCreate
 * only reads extras and builds views, and the data arrives later from onResume.
 */
public class SchoolRepairOrgSelectActivity extends NormalActivity implements
        View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    /**
     * btn_multiple_modify switches between edit mode and submitting the edited list; it stays
     * hidden until a non-empty list has loaded and type is not 1.
     */
    private TextView tv_title, tv_fromCollege, btn_addOrg, btn_multiple_modify;
    private XSwipeMenuListView listView;
    private OrgListAdapter adapter;
    /**
     * The adapter keeps a reference to this same instance, so every load clears and refills it in
     * place instead of assigning a new list.
     */
    private List<Organization> list = new ArrayList<Organization>();
    /**
     * Required: onCreate finishes the screen when it is null or empty.
     */
    private String collegeId = null;
    private String collegeName = "";
    /**
     * True only from the start of a pull refresh until its response arrives; it blocks a second
     * refresh and tells the callbacks to call stopRefresh.
     */
    private boolean isRefresh = false;
    /**
     * getStringExtra returns null when the extra is absent, so orgId may be null or empty; both
     * mean the college's top level, and any other value means the children of that organization.
     */
    private String orgId = "";
    private String orgName = "";
    private boolean isSelectOrg = false;
    /**
     * Set to 1 for the nested screen launched from a sub-organization cell; it keeps the edit
     * button hidden and changes only the class named in the result intent.
     */
    private int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_mgr);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // These extras replace the field defaults, so a missing orgName or collegeName becomes
        // null here.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName=getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName=getIntent().getStringExtra("orgName");
        isSelectOrg = getIntent().getBooleanExtra("isSelectOrg", false);
        type =getIntent().getIntExtra("type", 0);
        if (collegeId==null||"".equals(collegeId)) {  //传递抛错并关闭
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            // At the top level the title is fixed text; one level down it is the parent's name,
            // which btn_add_org later sends on as parentName.
            if(orgId==null||"".equals(orgId))
            	tv_title.setText("机构设置");
            else
            	tv_title.setText(orgName);
            tv_fromCollege.setText(collegeName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
	    // Reloading here also picks up organizations added in AddOrgActivity once that screen
	    // closes.
	    getData(orgId);
    }
    private void initViews() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_fromCollege=(TextView)findViewById(R.id.tv_from_college);
        btn_addOrg = (TextView) findViewById(R.id.btn_add_org);
        btn_addOrg.setOnClickListener(this); //新增机构
        btn_multiple_modify=(TextView)findViewById(R.id.btn_multiple_modify);//编辑机构
        btn_multiple_modify.setOnClickListener(this);
        // Hidden until getData receives a non-empty list.
        btn_multiple_modify.setVisibility(View.GONE);
        listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
        listView.setPullRefreshEnable(true);
        // Load-more is enabled, but onLoadMore only stops it; all data comes from a single
        // request.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Passing the activity's list lets getData update the rows with only notifyDataSetChanged.
        adapter = new OrgListAdapter(context, list);
        listView.setAdapter(adapter);

        //制造删除的菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem unpassItem = new SwipeMenuItem(context);
                // set item background
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                unpassItem.setWidth(dp2px(90));
                unpassItem.setTitle("删除");
                unpassItem.setTitleSize(14);
                unpassItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(unpassItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row's counts decide whether deletion is allowed.
                final Organization item = list.get(position);
                switch (index) {
                    case 0: //删除组织机构
                        // The row with id "-1" is never deleted, selected or drilled into anywhere
                        // on this screen.
                        if(item.getId().equals("-1")){
                            showCustomToast("特殊机构不可删除");
                            break;
                        }
                        // A null or empty child count is read as 0; text that is not a number
                        // makes parseInt throw NumberFormatException.
                        String childOrgStr=item.getChildOrgCount();
                        int childOrgCount=0;
                        if(childOrgStr!=null&&!"".equals(childOrgStr))
                            childOrgCount=Integer.parseInt(childOrgStr);
                        int memberCount=item.getMemberCount();
                        // Deletion is offered only when both counts are zero; for example a child
                        // count of "2" with no members shows the toast instead.
                        if(childOrgCount==0&&memberCount==0){
                            CustomDialog(context, "提示", "是否删除该机构？", 0);
                            // The listeners are attached right after CustomDialog, and the delete
                            // request is sent only from the OK button.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(item.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            showCustomToast("该机构下存在子机构或人员，无法删除");
                        }
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type==1){
                    // The position is shifted down by one before indexing, so the row reported as
                    // 1 selects list element 0.
                    Organization item = list.get(position-1);
                    if(!item.getId().equals("-1")){   //不能非法选择
                        Intent editintent=new Intent(context,SchoolRepairOrgSelectActivity.class);
                        editintent.putExtra("orgName", item.getName());
                        // Sends the whole Organization under "item" along with its id and name, so
                        // the caller can read whichever it needs.
                        editintent.putExtra("item", item);
                        editintent.putExtra("orgId", item.getId());
                        // Only the extras matter to the caller; the class set on this result
                        // intent has no effect on how the result is delivered.
                        setResult(RESULT_OK,editintent);
                        finish();
                    }else{
                        showCustomToast("不能选择未分配人员");
                    }
                }else{
                    Organization item = list.get(position-1);
                    if(!item.getId().equals("-1")){   //不能非法选择
                        Intent editintent=new Intent(context,AddOrgActivity.class);
                        editintent.putExtra("orgName", item.getName());
                        editintent.putExtra("item", item);
                        editintent.putExtra("orgId", item.getId());
                        setResult(RESULT_OK,editintent);
                        finish();
                    }else{
                        showCustomToast("不能选择未分配人员");
                    }
                }

            }
        });
    }

    /**
     * The endpoint depends on orgId: children of that organization, or the college's top level
     * when it is empty. collegeId and the token are sent in both cases.
     */
    private void getData(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            final HttpUtils http = HttpTools.getHttpUtils();
            final RequestParams params = HttpTools.getRequestParams();
            String url=null;
            // For example, orgId "12" calls getNextOrganization with organizationId=12 together
            // with collegeId.
            if(orgId!=null&&!"".equals(orgId)){//获取下级组织列表
                url= "http://api.school.example:8080/api/app/orgMember/getNextOrganization";
                params.addQueryStringParameter("organizationId", orgId);
            }else{                             //获取一级组织列表
                url = "http://api.school.example:8080/api/app/orgMember/getOrganizationByCollege";
            }
            params.addQueryStringParameter("collegeId", collegeId);
            // Assumes AppConstants.TOKENINFO was filled in before this screen opened.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt gives 0 when "code" is missing, so such a response takes the
                        // error toast branch.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            Log.i("info", "list->" + obj.toString());
                            List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
                            stopProcess();
                            // An empty or null body clears the rows and hides the edit button, so
                            // stale rows never stay on screen.
                            if(null==tmplist||0==tmplist.size()){
                                btn_multiple_modify.setVisibility(View.GONE);
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }else{
                                // On the nested screen the edit button stays hidden even when rows
                                // exist.
                                if(type==1)
                                    btn_multiple_modify.setVisibility(View.GONE);
                                else
                                    btn_multiple_modify.setVisibility(View.VISIBLE);
                                list.clear();
                                list.addAll(tmplist);
                                adapter.notifyDataSetChanged();
                            }
                            
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                        // The refresh indicator is stopped after any response that parses as JSON,
                        // whether it succeeded or not.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // A network failure also ends a pending pull refresh, so isRefresh cannot stay
                    // true and block later refreshes.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_multiple_modify:
                // The mode is read from the button's own text: "编辑" enters edit mode, and any
                // other text submits the list and leaves it.
                if(btn_multiple_modify.getText().toString().equals("编辑")){
                    btn_multiple_modify.setText("完成");
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                }else{
                    // doUpdate only starts the request, so the mode switches back at once while
                    // the PUT is still running.
                    doUpdate();
                    btn_multiple_modify.setText("编辑");
                    adapter.setIsEditMode(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_add_org:
                Intent addintent = new Intent(context, AddOrgActivity.class);
                addintent.putExtra("collegeId", collegeId);
                // Nested screens send parentId and the title as the parent; at the top level only
                // the college name is sent and no parentId.
                if(orgId!=null&&!"".equals(orgId)){
                    addintent.putExtra("parentName", tv_title.getText().toString());
                    addintent.putExtra("parentId", orgId);
                }else{
                    addintent.putExtra("parentName", collegeName);
                }
                startActivity(addintent);
                break;
        }
    }
    /**
     * Sends a DELETE with the ids as query parameters; when the server returns 200 the current
     * level is reloaded.
     */
    private void doDelete(String orgId) {//删除请求
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("organizationId",orgId);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.school.example:8080/api/app/orgMember/deleteOrganization", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                
            	stopProcess();
                Log.d("Info", "organization do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("组织机构删除成功");
                        // The field must be named in full because the parameter orgId, the deleted
                        // organization, hides it; passing the parameter would load the deleted
                        // organization's children.
                        getData(SchoolRepairOrgSelectActivity.this.orgId);
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
    /**
     * Sends the whole current list, including anything changed in edit mode, as one JSON body by
     * PUT. A 200 reply triggers a reload.
     */
    private void doUpdate() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        // The body is raw JSON and not form fields, so the header has to say so.
        params.setHeader("Content-Type", "application/json");
        try {
            // The array is wrapped in an object, so two organizations go out as
            // {"list":[{...},{...}]}.
            params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.PUT, "http://api.school.example:8080/api/app/orgMember/updateOrganizations", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The progress text is replaced once the request actually starts.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "multiple update organizations **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, unlike optInt elsewhere, and the catch
                    // below then closes the progress.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {//修改成功
                        showCustomToast("编辑机构成功");
                        // No parameter hides the field here, so orgId is the current level.
                        getData(orgId);
                    } else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("编辑失败，请稍后重试..");
            }
        });
    }

    @Override
    public void back(View v) { // 返回
        finish();
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // A pull made while a refresh is running is ignored until the response clears
            // isRefresh.
            if (!isRefresh) {
                isRefresh = true;
                // The refresh time shown is the local time of this pull, not of the last
                // successful load.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(orgId);
            }
        } else {
            // getData is never called on this path, so the indicator is stopped here.
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // There is no paging; every pull-up ends at once with the no-more-data toast.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three launches from the adapter use 1101. On RESULT_OK only orgId and orgName are
        // copied into a new result, and this screen closes, so a choice made several levels down
        // is passed up one screen at a time.
        if(requestCode==1101&&resultCode==RESULT_OK){
            String orgId=data.getStringExtra("orgId");
            String orgName=data.getStringExtra("orgName");
            Intent editintent=new Intent(context,SchoolRepairAddTeamActivity.class);
            editintent.putExtra("orgName", orgName);
            editintent.putExtra("orgId",orgId);
            setResult(RESULT_OK,editintent);
            finish();
        }else if(requestCode==1101&&resultCode==1102){
            setResult(1102,data);
            finish();
        }else{
            showCustomToast("不能选择未分配人员");
        }
    }
    /**
     * Draws one row per organization from the activity's list, and its click handlers open deeper
     * screens through the outer activity's startActivityForResult.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Organization> list;
        private boolean isEditMode = false;
        private Context context;
        public OrgListAdapter(Context context, List<Organization> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        /**
         * Calls notifyDataSetChanged itself, so the change shows even without a separate notify
         * call.
         */
        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
            notifyDataSetChanged();
        }

        /**
         * Keeps the row's views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView org;
            public TextView duty;
            public TextView subOrg;
            public TextView item_emp_count;
            public TextView item_stu_count;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick is never used.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is given; otherwise the holder is
            // read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.org_setting_list_item2, parent, false);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.duty = (TextView) convertView.findViewById(R.id.item_dutyman);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.item_emp_count = (TextView) convertView.findViewById(R.id.item_emp_count);//教职工人数
                holder.item_stu_count = (TextView) convertView.findViewById(R.id.item_stu_count);//student学生人数
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Stores the row index on the name view, and the edit-mode check reads it back.
            holder.org.setTag(position);
            final Organization org = list.get(position);
            if (isEditMode && !"-1".equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getId())) {
            }
            holder.org.setText(org.getName());
            // An organization with no admin employee shows "无".
            if (org.getAdminEmployee() != null) {
                holder.duty.setText(org.getAdminEmployee().getName());
            } else {
                holder.duty.setText("无");
            }
            // The "-1" row shows "-" and gets no drill-down listener.
            if (org.getId().equals("-1")) {
                holder.subOrg.setText("-");
            } else {
                // The count is wrapped in <u> so it shows underlined as a link; for example "3"
                // shows as an underlined 3.
                holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
	            // Opens this same activity with type 1 for the tapped organization, so a choice
	            // made there returns through onActivityResult under 1101.
	            holder.subOrg.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    Intent nextintent = new Intent(context, SchoolRepairOrgSelectActivity.class);
                        nextintent.putExtra("type", 1);
	                    nextintent.putExtra("collegeId", collegeId);
	                    nextintent.putExtra("collegeName", collegeName);
	                    nextintent.putExtra("orgId", org.getId());
	                    nextintent.putExtra("orgName", org.getName());
                        startActivityForResult(nextintent, 1101);
	                }
	            });
            }
            // Employee and student counts are also shown underlined and can be tapped.
            holder.item_emp_count.setText(Html.fromHtml("<u>" + org.getEmpCount() + "</u>"));
            holder.item_stu_count.setText(Html.fromHtml("<u>" + org.getStuCount() + "</u>"));
            // The two count cells differ only in memberType, 1 for employees and 2 for students;
            // both open OrgPeopleAddListActivity under request code 1101.
            holder.item_emp_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pintent = new Intent(context, OrgPeopleAddListActivity.class);
                    pintent.putExtra("type", 1);
                    pintent.putExtra("collegeId", collegeId);
                    pintent.putExtra("collegeName", collegeName);
                    pintent.putExtra("orgId", org.getId());
                    pintent.putExtra("orgName", org.getName());
                    pintent.putExtra("memberType", 1);
                    startActivityForResult(pintent, 1101);
                }
            });
            holder.item_stu_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pintent = new Intent(context, OrgPeopleAddListActivity.class);
                    pintent.putExtra("type", 1);
                    pintent.putExtra("collegeId", collegeId);
                    pintent.putExtra("collegeName", collegeName);
                    pintent.putExtra("orgId", org.getId());
                    pintent.putExtra("orgName", org.getName());
                    pintent.putExtra("memberType", 2);
                    startActivityForResult(pintent, 1101);
                }
            });
            return convertView;
        }
    }
}

/*
 * Lets the user drill down through a college's organizations to choose members who become
 * acceptors for the organization passed in as "item". On start the screen reads the college,
 * parent and title from the intent and loads one level of organizations over GET into the list.
 * Tapping a non-zero sub-organization count opens another copy of this screen one level lower.
 * Tapping an employee or student count opens a member picker, and the search box opens a teacher
 * picker whose returned employees are posted as acceptors. A result of 1102 from any child is
 * passed upward, so a single success closes the whole chain.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SelectTeachersActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.OrganizationAccept;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveManagerSelectOrgMgrActivity extends NormalActivity implements View.OnClickListener{
    private TextView tv_title;
    private EditText searchEdit;
    private TextView tv_fromCollege;
    private ListView listView;
    /**
     * Starts empty so the adapter can be created before the request returns, and is replaced by
     * the parsed list on success.
     */
    private List<Organization> list = new ArrayList<>();
    private OrgListAdapter adapter;

    /*传递进来的参数*/
    private String parentId;
    private String collegeId = null;
    private String collegeName = "";
    private String title;

    private Organization mSetOrganization; //需要设置受理人的组织机构

    /**
     * init must run before the request because the request reads collegeId and parentId, and its
     * callback fills the adapter that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_manager_select_org_mgr);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        getOrganizationByCollege();
    }

    /**
     * mSetOrganization is passed unchanged to every deeper level and member picker, so each screen
     * in the chain configures the same organization.
     */
    private void init() {
        collegeId = getIntent().getStringExtra("collegeId");
        title = getIntent().getStringExtra("title");
        collegeName = getIntent().getStringExtra("collegeName");
        mSetOrganization = (Organization) getIntent().getSerializableExtra("item");
        parentId =getIntent().getStringExtra("parentId");
        // If the college id is null or empty, the screen shows a toast and closes without setting
        // up its views.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            tv_fromCollege.setText(collegeName);
        }
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The layout's own title text is kept when no title extra was passed.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入搜索页面
                Intent intent = new Intent(ReceiveManagerSelectOrgMgrActivity.this, SelectTeachersActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("list", new ArrayList<Organization>());
                // Request code 10065 is matched in onActivityResult, where the returned "data"
                // list goes to doUpdate.
                startActivityForResult(intent, 10065);
            }
        });
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        listView = (ListView) findViewById(R.id.org_listView);
        // The adapter starts with the same list object as the field; setList later swaps in the
        // parsed list.
        adapter = new OrgListAdapter(context, list);
        listView.setAdapter(adapter);

    }


    /**
     * Loads one level of organizations. The top level is opened without parentId, while a deeper
     * level carries the clicked organization's id as parentId, which is the only difference
     * between the two requests.
     */
    private void getOrganizationByCollege(){
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            if(!TextUtils.isEmpty(parentId)){
                params.addQueryStringParameter("parentId", parentId);
            }
            // Progress is shown before sending, and both callbacks hide it on every path.
            showProcess();
            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getOrganizationByCollege", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "getOrganizationByCollege-->onSuccess:" + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // The body array is parsed only for code 200. The parsed list replaces
                        // both the field and the adapter's list, and the adapter then redraws.
                        if (object.optInt("code") == 200) {
                            JSONArray obj=object.getJSONArray("body");
                            list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
                            adapter.setList(list);
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast("请求机构数据失败，请稍后再试");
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
            // With no connection, no request is made and no progress is shown.
            showCustomToast("网络未连接");
        }
    }
    /**
     * Closes this level without setting a result, so parent levels stay open.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Codes 1101 (member picker) and 1105 (a deeper level of this screen) returning 1102 make this
     * level also return 1102 and finish, which unwinds every level after one successful submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1101 && resultCode==1102){
            setResult(1102);
            finish();
        }else if (requestCode == 10065 && resultCode == RESULT_OK) {
            // Only the search picker's result with RESULT_OK is submitted from here.
            List<OrganEmployeeBean> list = (List<OrganEmployeeBean>) data.getSerializableExtra("data");
            doUpdate(list);
        }else if(requestCode==1105&& resultCode==1102){
            setResult(1102);
            finish();
        }
    }


    /**
     * Keeps its own list reference. Because of that, setList must be used to show new data;
     * reassigning the activity's field alone does not change what is displayed.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Organization> list;

        public OrgListAdapter(Context context, List<Organization> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public void setList(List<Organization> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem's null branch is reached only if the list
            // was null.
            return list == null ? 0 : list.size();
        }

        @Override
        public Organization getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_org_name_and_member_count, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Organization item = getItem(position);
            holder.tvName.setText(item.getName());
            // A child count that is null, empty, "null" or "0" counts as none, checked
            // case-insensitively. For example, "3" shows as an underlined blue "3" that opens the
            // next level, while "null" shows a plain "0".
            if (item.getChildOrgCount() !=null && !TextUtils.isEmpty(item.getChildOrgCount())
                    && !item.getChildOrgCount().equalsIgnoreCase("null")
                    &&!item.getChildOrgCount().equalsIgnoreCase("0") ){
                holder.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getChildOrgCount() + "</font></u>"));
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent nextintent=new Intent(context, ReceiveManagerSelectOrgMgrActivity.class);
                        nextintent.putExtra("collegeId",collegeId);
                        nextintent.putExtra("collegeName",collegeName);
                        // The clicked organization's id becomes parentId, so the next level loads
                        // that organization's children.
                        nextintent.putExtra("parentId",item.getId());
                        nextintent.putExtra("title",item.getName());
                        nextintent.putExtra("item", mSetOrganization);
                        startActivityForResult(nextintent,1105);
                    }
                });
            }else{
                holder.subOrg.setText("0");
                // Removes any listener left over from the row's previous item.
                holder.subOrg.setOnClickListener(null);
            }
            // Compares the string form of the member count. Only the value 0 hides the arrow, and
            // INVISIBLE keeps the arrow's space so the row layout does not shift.
            if ((item.getMemberCount() + "").equals("0")) {
                holder.ivNext.setVisibility(View.INVISIBLE);
            } else {
                holder.ivNext.setVisibility(View.VISIBLE);
            }

            // Both counts are underlined to mark them as tappable, and the listeners are
            // reattached on every bind.
            holder.item_emp_count.setText(Html.fromHtml("<u>" + item.getEmpCount() + "</u>"));
            holder.item_stu_count.setText(Html.fromHtml("<u>" + item.getStuCount()+"</u>"));
            holder.item_emp_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pintent = new Intent(context, ReceiveSelectMemberActivity.class);
                    pintent.putExtra("setItem",mSetOrganization);//需要设置受理人的组织机构
                    pintent.putExtra("getItem",item);
                    pintent.putExtra("title",title);
                    // memberType 1 is sent from the employee count and 2 from the student count.
                    // Both picks use request code 1101, whose 1102 result closes this screen.
                    pintent.putExtra("memberType",1);
                    startActivityForResult(pintent,1101);
                }
            });
            holder.item_stu_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pintent = new Intent(context, ReceiveSelectMemberActivity.class);
                    pintent.putExtra("setItem",mSetOrganization);//需要设置受理人的组织机构
                    pintent.putExtra("getItem",item);
                    pintent.putExtra("title",title);
                    pintent.putExtra("memberType",2);
                    startActivityForResult(pintent, 1101);
                }
            });
            return convertView;
        }

        /**
         * Its fields are filled by the generated binder for this class.
         */
        class ViewHolder {
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.item_sub_org)
            TextView subOrg;
            @Bind(R.id.iv_next)
            ImageView ivNext;
            @Bind(R.id.ll)
            LinearLayout ll;
            @Bind(R.id.item_emp_count)
            TextView item_emp_count;
            @Bind(R.id.item_stu_count)
            TextView item_stu_count;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Turns the picked employees into one acceptor record each and posts them as JSON. A null or
     * empty list sends nothing and leaves the screen open.
     */
    private void doUpdate(List<OrganEmployeeBean> list){
        List<OrganizationAccept> data = new ArrayList<>();
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                OrganizationAccept item=new OrganizationAccept();
                OrganEmployeeBean bean=list.get(i);
                item.setCollegeId(AppConstants.USERINFO.getCollegeId());
                item.setEmployeeName(bean.getName());
                item.setEmployeeId(bean.getId());
                item.setEmployeePhone(bean.getTelephone());
                // A missing organization, or an empty id or name, is stored as an empty string.
                if(bean!=null && bean.getOrganization()!=null && !TextUtils.isEmpty(bean.getOrganization().getId())){
                    item.setOrganizationId(bean.getOrganization().getId());
                }else{
                    item.setOrganizationId("");
                }

                if(bean!=null && bean.getOrganization()!=null && !TextUtils.isEmpty(bean.getOrganization().getName())){
                    item.setOrganizationName(bean.getOrganization().getName());
                }else{
                    item.setOrganizationName("");
                }
                // The organization id sent is the one being configured, replacing the employee's
                // own set above. The organization name stays the employee's own.
                item.setOrganizationId(mSetOrganization.getId());
                data.add(item);
            }

            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Both this college id and each record's college id come from the logged-in user
            // rather than the intent.
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.setHeader("Content-Type", "application/json");
            try {
                // The body has the form {"list":[...]}. If encoding fails the exception is only
                // printed, and the request is still sent.
                params.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(data)+"}","utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/orgMember/insertAccepts", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // Changes the progress text when the upload starts.
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Logs.log(" 批量更新受理人信息 **************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // getInt throws if "code" is absent, which leads to the catch below.
                        int retCode = obj.getInt("code");
                        stopProcess();
                        if (retCode == 200) {
                            showCustomToast("提交成功");
                            // Result 1102 tells the opening level to close as well, as handled in
                            // onActivityResult.
                            setResult(1102);
                            finish();
                        } else {// 更新失败
                            // Shows the server's code and message, for example "500 : reason", and
                            // keeps the screen open so the user can retry.
                            showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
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
                    // A transport failure keeps the screen open with the picked employees
                    // discarded, so a retry needs a new search.
                    showCustomToast("编辑失败，请稍后重试..");
               }
            });
        }
    }
}

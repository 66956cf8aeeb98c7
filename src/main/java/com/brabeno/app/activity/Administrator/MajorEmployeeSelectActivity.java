/*
 * Lets a user browse a college's organizations and pick one employee, handing the choice back to
 * the screen that opened it. onCreate reads the intent extras and then either lists one
 * organization's people straight away or starts with the top-level organization list. getOrgData
 * fills orglist for OrgListAdapter. Tapping a sub-organization count pushes that organization onto
 * pathStr and pathOrgStr and loads its children. Tapping a member count loads people into
 * memberlist2 through getOrgPeopleData, and turnback pops the path or swaps which list is shown.
 * Tapping a person sets the result, may also broadcast it, and finishes.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorEmployeeSelectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * People list; pull-to-refresh and load-more are turned off in initViews, so its listener
     * callbacks only stop the indicators.
     */
    private XSwipeMenuListView listView2;
    private OrgPeopleAdapter mAdapter2 = null;

    /**
     * Typed as Object, but OrgPeopleAdapter fills a row only for OrganEmployeeBean entries.
     * mAdapter2 holds this same list, so getOrgPeopleData clears and refills it in place and then
     * notifies.
     */
    private List<Object> memberlist2 = new ArrayList<>();

    /**
     * Shared by reference with orgAdapter; getOrgData replaces its contents only when a response
     * brings a non-empty list.
     */
    private List<Organization> orglist = new ArrayList<>();

    private ListView orgListview;

    private TextView tv_turnBack;
    private TextView tv_orgName;
    private TextView tv_subTitle;
    private TextView tv_countTitle;

    private OrgListAdapter orgAdapter = null;

    private String collegeId = "";
    private String collegeName = "";

    /**
     * pathStr is a slash-separated stack of visited organization ids rooted at "/0", e.g.
     * "/0/12/34" after drilling into 12 then 34; pathOrgStr holds the matching names, e.g.
     * "/0/A/B". Both are pushed in the sub-organization click and popped together in turnback, so
     * they must stay the same depth.
     */
    private String pathStr = "/0";
    private String pathOrgStr = "/0";

    /**
     * Optional starting organization from the intent; when set, the screen opens on its people and
     * searches are scoped to it.
     */
    private String orgId = "";
    private String orgName = "";

    private EditText et_search;

    /**
     * needUserId restricts selection to people with a non-empty userId; closeParent makes the
     * selection also go out as an in-package broadcast.
     */
    private boolean needUserId = false;
    private boolean closeParent = true;

    /**
     * collegeId is required: when it is null or empty a toast is shown and the activity finishes
     * before initViews, so no view field is touched. With an orgId it goes straight to that
     * organization's people with no search filter; otherwise getOrgData("") loads the college's
     * top-level organizations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_select);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        needUserId = getIntent().getBooleanExtra("needUserId", false);
        closeParent = getIntent().getBooleanExtra("closeParent", true);
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            if (!TextUtils.isEmpty(orgId)) {
                tv_orgName.setText(!TextUtils.isEmpty(orgName) ? orgName : "");
                tv_subTitle.setVisibility(View.INVISIBLE);
                tv_countTitle.setVisibility(View.GONE);
                orgListview.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                getOrgPeopleData(orgId, "");
            } else {
                getOrgData("");
            }
        }
    }

    /**
     * Each adapter is bound to its list field once here; every later load only changes those same
     * lists and calls notifyDataSetChanged. The header title starts as the college name.
     */
    private void initViews() {
        listView2 = (XSwipeMenuListView) findViewById(R.id.peoplelistView);
        listView2.setPullRefreshEnable(false);
        listView2.setPullLoadEnable(false);
        listView2.setXListViewListener(this);
        mAdapter2 = new OrgPeopleAdapter(context, memberlist2, false);
        listView2.setAdapter(mAdapter2);

        orgListview = (ListView) findViewById(R.id.orglistView);
        orgAdapter = new OrgListAdapter(context, orglist);
        orgListview.setAdapter(orgAdapter);

        tv_turnBack = (TextView) findViewById(R.id.tv_turnback);
        tv_turnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上层机构
                turnback();
            }
        });
        tv_orgName = (TextView) findViewById(R.id.tv_orgname);
        tv_orgName.setText(collegeName);
        tv_subTitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_countTitle = (TextView) findViewById(R.id.tv_counttitle);

        et_search = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        // On the keyboard search action this hides the keyboard, switches to the people view and
        // queries with the lowercased text; returning false for any other action leaves it to
        // default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }

                    tv_subTitle.setVisibility(View.INVISIBLE);
                    tv_countTitle.setVisibility(View.GONE);
                    orgListview.setVisibility(View.GONE);
                    listView2.setVisibility(View.VISIBLE);
                    tv_turnBack.setVisibility(View.VISIBLE);

                    // Without a starting organization the search is sent for organization id "1",
                    // with containSub set to true in getOrgPeopleData.
                    if (!TextUtils.isEmpty(orgId)) {
                        tv_orgName.setText(!TextUtils.isEmpty(orgName) ? orgName : "");
                        getOrgPeopleData(orgId, et_search.getText().toString().toLowerCase());
                    } else {
                        getOrgPeopleData("1", et_search.getText().toString().toLowerCase());
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A null or empty orgId selects the college-level endpoint; any other value selects the
     * next-organization endpoint and adds organizationId. Without a connection only a toast is
     * shown and no progress indicator appears.
     */
    private void getOrgData(String orgId){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            // 发送请求
            HttpUtils http = HttpTools.getHttpUtils();
            // Cache expiry of 0 makes each call fetch a fresh response instead of a cached one.
            http.configCurrentHttpCacheExpiry(0);

            String webApi = "http://server.example:8080/api/app/orgMember/getOrganizationByCollege";
            RequestParams params = HttpTools.getRequestParams();
            if(orgId != null && !"".equals(orgId)){
                webApi = "http://server.example:8080/api/app/orgMember/getNextOrganization";
                params.addQueryStringParameter("organizationId",orgId);
            }
            // AppConstants.TOKENINFO must already hold the token and user id, since both are read
            // here on every call.
            params.addQueryStringParameter("userType", "1");
            params.addQueryStringParameter("collegeId", collegeId);

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // On code 200 the body array is parsed into Organization objects; a null or
                    // empty result leaves orglist and the screen as they were.
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code")==200){
                            JSONArray obj = object.getJSONArray("body");
                            Log.i("info", "list->" + obj.toString());
                            List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Organization.class);
                            stopProcess();
                            if(tmplist != null && tmplist.size() != 0){
                                orglist.clear();
                                orglist.addAll(tmplist);
                                orgAdapter.notifyDataSetChanged();
                                // Below the root ("/0") the back button is shown and the count
                                // headers hidden; at the root they are left as they are.
                                if (!pathStr.equals("/0")) {
                                    tv_turnBack.setVisibility(View.VISIBLE);
                                    tv_subTitle.setVisibility(View.INVISIBLE);
                                    tv_countTitle.setVisibility(View.GONE);
                                }

                            }
                        }
                        else{
                            // Any code other than 200 shows the code and message from the
                            // response.
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response only dismisses the progress indicator and logs the
                        // exception.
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
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the employees of orgId with containSub set to true; condition is the search text, and
     * "" means no filter. Unlike getOrgData, no userId parameter is sent.
     */
    private void getOrgPeopleData(String orgId, String condition) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            // 发送请求
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            String webApi = "http://server.example:8080/api/app/orgMember/getAllEmpByOrgId";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("search", condition);

            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // stopRefresh runs on both success and failure, so the list's refresh state is
                    // reset either way.
                    listView2.stopRefresh();
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code")==200){
                            JSONArray obj = object.getJSONArray("body");
                            stopProcess();
                            // The list is cleared only on code 200, before parsing, so an empty
                            // body shows an empty list; other codes keep the previous people.
                            memberlist2.clear();
                            List<OrganEmployeeBean> employeelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),OrganEmployeeBean.class);
                            if(employeelist != null && employeelist.size() > 0)
                                memberlist2.addAll(employeelist);
                            mAdapter2.notifyDataSetChanged();
                        }
                        else{
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    listView2.stopRefresh();
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Goes back in two stages. If the people list is showing, it first returns to the organization
     * list, and when below the root (pathStr longer than 3 characters, e.g. "/0/5") it stops there
     * without popping. Otherwise the last segment of both paths is popped and the parent level
     * reloaded. Example: "/0/12/34" becomes "/0/12", getOrgData("12") runs, and "/0/A/B" becomes
     * "/0/A" with the title "A".
     */
    public void turnback() {
        if (listView2.getVisibility() == View.VISIBLE) {
            listView2.setVisibility(View.GONE);
            orgListview.setVisibility(View.VISIBLE);
            // Restores the title that the member-count click hid.
            tv_orgName.setVisibility(View.VISIBLE);
            mAdapter2.notifyDataSetChanged();
            if (pathStr.length() > 3) {
                return;
            }
        }
        if (pathStr.length() > 3) {
            pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
            pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
            // Back at the root, the college-level list is reloaded and the count headers and
            // college name come back.
            if(pathStr.equals("/0")){
                getOrgData("");
                tv_turnBack.setVisibility(View.GONE);
                tv_subTitle.setVisibility(View.VISIBLE);
                tv_countTitle.setVisibility(View.VISIBLE);
                tv_orgName.setText(collegeName);
            }else {
                String orgid = pathStr.substring(pathStr.lastIndexOf("/") + 1);
                getOrgData(orgid);
                String org = pathOrgStr.substring(pathOrgStr.lastIndexOf("/") + 1);
                tv_orgName.setText(org);
            }
        } else {
            tv_turnBack.setVisibility(View.GONE);
            tv_subTitle.setVisibility(View.VISIBLE);
            tv_countTitle.setVisibility(View.VISIBLE);
            tv_orgName.setText(collegeName);
        }
    }


    /**
     * Both callbacks only stop their indicators, since refresh and load-more are disabled in
     * initViews.
     */
    @Override
    public void onRefresh() {
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView2.stopLoadMore();
    }

    /**
     * Rows for orglist; each row's two underlined counts act as the navigation controls.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;

        public OrgListAdapter(Context context, List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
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
            // Item ids are not used; each row returns 0.
            return 0;
        }

        /**
         * Recycles rows through the ViewHolder stored as the view's tag. The index shown is
         * 1-based. The counts are underlined through Html.fromHtml. Click listeners are set again
         * on every bind so they capture the org for the current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.org_browse_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.org.setTag(position);
            final Organization org = list.get(position);
            holder.index.setText((position + 1) + "");
            holder.org.setText(org.getName());
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>" + org.getMemberCount() + "</u>"));

            holder.subOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // childOrgCount is a String and is parsed here; only a value above 0 drills
                    // in, otherwise a toast is shown. pathStr is pushed before the asynchronous
                    // request and pathOrgStr right after it, so both paths are one level deeper
                    // before the response arrives, e.g. "/0" with id 12 becomes "/0/12".
                    if (org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount()) > 0) {
                        pathStr = pathStr + "/" + org.getId();
                        Log.i("info", "+ pathstr=" + pathStr);
                        getOrgData(org.getId());
                        pathOrgStr = pathOrgStr + "/" + org.getName();
                        Log.i("info", "+ pathOrgStr=" + pathOrgStr);
                        tv_orgName.setText(org.getName());
                    } else {
                        showCustomToast("无子机构");
                    }
                }
            });

            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // memberCount is numeric and must be above 0. The title and headers are
                    // hidden, the people list is shown and loaded with no filter. pathStr is left
                    // unchanged, so turnback returns to this same organization list.
                    if (org.getMemberCount() > 0) {
                        tv_orgName.setVisibility(View.GONE);
                        tv_subTitle.setVisibility(View.INVISIBLE);
                        tv_countTitle.setVisibility(View.GONE);
                        orgListview.setVisibility(View.GONE);
                        listView2.setVisibility(View.VISIBLE);
                        tv_turnBack.setVisibility(View.VISIBLE);
                        getOrgPeopleData(org.getId(), "");
                    } else {
                        showCustomToast("机构下无人员");
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView memberCount;
        }
    }

    /**
     * Rows for memberlist2. initViews passes showcheck as false, so the checkbox stays hidden.
     */
    class OrgPeopleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private boolean showCheck = false;
        private Context context;
        private List<Object> memberList;

        public OrgPeopleAdapter(Context context, List<Object> arrayList, boolean showcheck) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.memberList = arrayList;
            this.showCheck = showcheck;
        }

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
            // Item ids are the positions.
            return position;
        }

        /**
         * Row views are looked up only when a row is first inflated; a recycled row reuses the
         * holder stored in its tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (showCheck) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            // Only OrganEmployeeBean entries are filled in and given a click listener.
            Object ob = memberList.get(position);
            if(ob instanceof OrganEmployeeBean) {
                final OrganEmployeeBean oeb = (OrganEmployeeBean) ob;
                holder.index.setText((position + 1) + "");
                holder.idno.setText(oeb.getEmployeeCode());
                holder.name.setText(oeb.getName());
                // A sex code of "1" shows the first label; any other value, including null, shows
                // the second.
                holder.sex.setText(oeb.getSex() != null && oeb.getSex().equals("1") ? "女" : "男");
//            显示管理员图标
                if (oeb.isAdmin()) {
                    holder.admin.setVisibility(View.VISIBLE);
                } else {
                    holder.admin.setVisibility(View.GONE);
                }
//            显示照片
                if (oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                } else {
                    holder.portrait.setVisibility(View.GONE);
                }

//            显示临时用户图标
                if (oeb.isOfficial()) {
                    holder.notofficial.setVisibility(View.GONE);

                } else {
                    holder.notofficial.setVisibility(View.VISIBLE);
                }

                // This icon uses the same non-empty userId test that gates selection when
                // needUserId is set.
                if (oeb.getUserId() != null && !"".equals(oeb.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
//            显示教职工图标，默认教职工
                holder.persontype.setBackgroundResource(R.drawable.ico_employee);
//            显示年龄
                if (oeb.getBirthday() != null && !"".equals(oeb.getBirthday())) {
                    holder.age.setText(getAgeByBirthday(oeb.getBirthday())+"");
                } else {
                    holder.age.setText("-");
                }
//            显示部门
                if (oeb.getOrganization() != null) {
                    holder.dep.setText(oeb.getOrganization().getName());
                }
                // A selection builds an intent with action "ADD_POPLE" and the bean under
                // "selected", sets it as the RESULT_OK result and, if closeParent is set, also
                // broadcasts it within this app's package before finishing. With needUserId set, a
                // person with an empty userId only gets a toast and the screen stays open.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            if (needUserId) {
                                if(oeb != null && !TextUtils.isEmpty(oeb.getUserId())){
                                    Intent intent = new Intent("ADD_POPLE");
                                    intent.putExtra("selected", oeb);
                                    MajorEmployeeSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                                    if (closeParent) {
                                        intent.setPackage(MajorEmployeeSelectActivity.this.getPackageName());
                                        MajorEmployeeSelectActivity.this.sendBroadcast(intent);
                                    }
                                    MajorEmployeeSelectActivity.this.finish();
                                }else{
                                    showCustomToast("不能选择非优圈用户");
                                }
                            } else {
                                Intent intent = new Intent("ADD_POPLE");
                                intent.putExtra("selected", oeb);
                                MajorEmployeeSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                                if (closeParent) {
                                    intent.setPackage(MajorEmployeeSelectActivity.this.getPackageName());
                                    MajorEmployeeSelectActivity.this.sendBroadcast(intent);
                                }
                                MajorEmployeeSelectActivity.this.finish();
                            }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's views so they are found once per inflated row.
         */
        public class ViewHolder {

            public TextView index;
            public TextView name;
            public TextView idno;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;

            public ImageView admin;
            public ImageView persontype;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public CheckBox cb;
        }
    }
}

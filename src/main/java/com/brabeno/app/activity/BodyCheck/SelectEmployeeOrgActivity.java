/*
 * Lets the user browse the organization tree of one body-check college, tick organizations and
 * return them with their summed member count. onCreate reads the college and any preselected ids
 * from the intent, then getOrgData loads the top level into orglist. Tapping a child-count cell
 * drills one level down, tapping a member-count cell swaps to a list of that organization's staff,
 * and turnback walks back up using the id and name paths kept in pathStr and pathOrgStr. Checkbox
 * clicks feed addSelectObj and removeSelectObj, which keep selectedOrgs and selectedCnt in step,
 * and onViewClicked hands both back to the caller.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectEmployeeOrgActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @Bind(R.id.selected_btn)
    TextView selectedBtn;
    @Bind(R.id.tv_orgname)
    TextView tvOrgName;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_counttitle)
    TextView tvCounttitle;
    @Bind(R.id.tv_turnback)
    TextView tvTurnback;
    @Bind(R.id.orglistView)
    ListView orgListView;
    @Bind(R.id.peoplelistView)
    XSwipeMenuListView peoplelistView;
    /**
     * Employee rows for the people list; EmployeeAdapter holds this same list object, so refills
     * clear and add in place instead of reassigning.
     */
    private List<OrganEmployeeBean> emplist = new ArrayList<>();
    /**
     * Organizations of the level being shown; shared with OrgListAdapter in the same way and
     * rebuilt on each getOrgData success.
     */
    private List<Organization> orglist = new ArrayList<>();
    private EmployeeAdapter mAdapter = null;
    private OrgListAdapter orgAdapter = null;
    /**
     * Organizations the user has ticked, matched by id. Ids passed in by the caller start here as
     * objects carrying only an id, and initData swaps each for the full object once a loaded level
     * contains that id.
     */
    private List<Organization> selectedOrgs = new ArrayList<>();
    /**
     * Preselected ids from the "orgList" extra; null when the caller passes none.
     */
    private List<String>orgIds=new ArrayList<>();
    /**
     * Running total of member counts over selectedOrgs, rebuilt by initData and adjusted by
     * addSelectObj and removeSelectObj. Example: two ticked organizations with 12 and 30 members
     * give 42.
     */
    private int selectedCnt = 0;
    //体检组织机构id
    private String collegeId="";
    private String collegeName="";
    //机构id串
    private String pathStr = "/0";
    //机构名称串
    private String pathOrgStr = "/0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_employee_org);
        collegeId=this.getIntent().getStringExtra("collegeId");
        collegeName=this.getIntent().getStringExtra("collegeName");
        // The cast is unchecked; a missing extra leaves orgIds null, which initViews tolerates.
        orgIds = (List<String>)this.getIntent().getSerializableExtra("orgList");
        // Every request sends collegeId, so without it the screen shows a toast and closes.
        // initViews must run before getOrgData because the response callback uses the adapters and
        // bound views it sets up.
        if(collegeId == null||"".equals(collegeId)){
            this.showCustomToast("参数传递错误");
            this.finish();
        }else {
            initViews();
            // An empty id makes getOrgData request the college's top-level organizations.
            getOrgData("");
        }
    }
    /**
     * Binds the fields through ButterKnife, attaches the employee adapter with pull-to-refresh and
     * load-more turned off, and seeds selectedOrgs with id-only objects for the preselected ids.
     * The org adapter is created last so that the initData call in its constructor already sees
     * those entries when it totals selectedCnt.
     */
    private void initViews(){
        ButterKnife.bind(this);
        this.mAdapter = new EmployeeAdapter(this.context,this.emplist);
        this.peoplelistView.setAdapter(this.mAdapter);
        this.peoplelistView.setPullRefreshEnable(false);
        this.peoplelistView.setPullLoadNotShow();
        if(orgIds!=null&& orgIds.size()>0){
            for(String id:orgIds){
                Organization o=new Organization();
                o.setId(id);
                this.selectedOrgs.add(o);
            }
        }
        this.orgAdapter=new OrgListAdapter(context,orglist);
        this.orgListView.setAdapter(this.orgAdapter);
    }
    /**
     * Loads one level of the tree into orglist. A null or empty orgId asks for the college's top
     * level, and any other value asks for the children of that organization, e.g. getOrgData("")
     * on start and getOrgData("12") after drilling into organization 12. Without a connection only
     * a toast is shown and the current list stays.
     */
    private void getOrgData(String orgId){
        if(NetworkState.hasInternet(this)){
            showProcess();
            final HttpUtils http= HttpTools.getHttpUtils();
            // A cache expiry of zero keeps xUtils from answering this GET from its response cache,
            // so each navigation fetches current data.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params= HttpTools.getRequestParams();
            String webApi="";
            if(orgId!=null&&!"".equals(orgId)){
                params.addQueryStringParameter("organizationId", orgId);
                webApi = "http://app-server.example:8080/api/app/orgMember/getNextOrganization";
            }else {
                webApi = "http://app-server.example:8080/api/app/orgMember/getOrganizationByCollege";
            }
            // Parameters common to both endpoints; the session token and user id come from the
            // stored login info.
            params.addQueryStringParameter("userType","1");
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET,webApi,
                    params,
                    new RequestCallBack<Object>(){
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result=responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 with a "body" array counts as success. Other codes
                                // show the code and server message, and an unparsable response or
                                // missing array lands in the JSONException branch, leaving the old
                                // list on screen.
                                if(object.optInt("code")==200){
                                    JSONArray obj = object.getJSONArray("body");
                                    Log.i("info", "list->"+obj.toString());
                                    List<Organization> tmplist= JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Organization.class);
                                    stopProcess();
                                    // Cleared in place because orgAdapter holds this same list
                                    // object.
                                    orglist.clear();
                                    if(tmplist!=null&&tmplist.size()>0){
                                        orglist.addAll(tmplist);
                                        // Entries with id "-1" are dropped from orglist; the loop
                                        // walks tmplist, so removing from orglist does not disturb
                                        // the iteration.
                                        for(Organization org:tmplist){
                                            if(org.getId().equals("-1")){
                                                orglist.remove(org);
                                            }
                                        }
                                    }
                                    // initData must run before the redraw: it rebuilds the
                                    // position-to-checked map for the new rows and recomputes
                                    // selectedCnt.
                                    orgAdapter.initData();
                                    orgAdapter.notifyDataSetChanged();
                                    // The drill-down click extends pathStr before this response
                                    // arrives, so any level below the root shows the back control
                                    // and hides the two column titles.
                                    if(!pathStr.equals("/0")){
                                        tvTurnback.setVisibility(View.VISIBLE);
                                        tvSubtitle.setVisibility(View.INVISIBLE);
                                        tvCounttitle.setVisibility(View.GONE);
                                    }
                                }else{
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
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }else {
            showCustomToast("网络未连接");
        }
    }
    //获得机构下人员数据
    private void getOrgPeopleData(String orgId,String condition){
        // Fetches every employee of orgId into emplist, sub-organizations included because
        // containSub is true, filtered by condition; the member-count click passes an empty
        // condition. Errors and a missing connection are handled as in getOrgData.
        if(NetworkState.hasInternet(this)){
            showProcess();
            final HttpUtils http= HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params= HttpTools.getRequestParams();
            String webApi = "http://app-server.example:8080/api/app/orgMember/getAllEmpByOrgId";
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub","true");
            params.addQueryStringParameter("search",condition);
            http.send(HttpRequest.HttpMethod.GET,webApi,
                    params,
                    new RequestCallBack<Object>(){
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result=responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if(object.optInt("code")==200){
                                    JSONArray obj = object.getJSONArray("body");

                                    stopProcess();
                                    // emplist is cleared only after the body array is read, so a
                                    // parse error leaves the previous rows.
                                    emplist.clear();
                                    List<OrganEmployeeBean> stulist= JSONBuilder.getBuilder().jsonToObjects(obj.toString(),OrganEmployeeBean.class);
                                    if(stulist!=null&&stulist.size()>0){
                                        emplist.addAll(stulist);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else{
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
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * @Description 返回上级
     */
    public void turnback(){
        // pathStr holds the ids from the root marker "/0" down to the level shown, and pathOrgStr
        // the matching names, so both are trimmed together. If the people list is open, the first
        // step only returns to the organization list, and below the root it stops there without
        // reloading. Otherwise one trailing segment is cut: "/0/12/34" becomes "/0/12" and reloads
        // organization 12 with its name in the header, while "/0/12" becomes "/0" and reloads the
        // top level under the college name.
        if(peoplelistView.getVisibility()==View.VISIBLE){
            peoplelistView.setVisibility(View.GONE);
            orgListView.setVisibility(View.VISIBLE);
            tvOrgName.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            if(pathStr.length()>3){
                return;
            }
        }
        //判斷是否是最高級判斷當前字符串的長度
        if(pathStr.length()>3){
            pathStr=pathStr.substring(0, pathStr.lastIndexOf("/"));
            pathOrgStr=pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
            //返回上一級
            if(pathStr.equals("/0")){
                getOrgData("");
                tvTurnback.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.VISIBLE);
                tvCounttitle.setVisibility(View.VISIBLE);
                tvOrgName.setText(collegeName);
            }else{
                // Takes the text after the last slash as the id to reload, e.g. "12" from "/0/12".
                String orgid=pathStr.substring(pathStr.lastIndexOf("/")+1);
                getOrgData(orgid);
                String org=pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
                tvOrgName.setText(org);
            }
        }else{
            tvTurnback.setVisibility(View.GONE);
            tvSubtitle.setVisibility(View.VISIBLE);
            tvCounttitle.setVisibility(View.VISIBLE);
            tvOrgName.setText(collegeName);
        }
    }
    /**
     * Ignores an organization whose id is already selected, so repeated clicks do not double
     * count. Otherwise it adds the organization and its member count and refreshes the label, e.g.
     * a total of 42 plus an organization of 8 gives 50.
     */
    private void addSelectObj(Organization o){
        for(Organization orga:selectedOrgs){
            if(orga.getId().equals(o.getId())){
                return;
            }
        }
        selectedOrgs.add(o);
        selectedCnt+=o.getMemberCount();
        tvSelectedCount.setText("已选（"+selectedCnt+"）人");
    }
    /**
     * Walks a copy of selectedOrgs so that removing inside the loop does not disturb the
     * iteration. On the first id match it removes o, subtracts its member count and refreshes the
     * label; an id not in the list changes nothing.
     */
    private void removeSelectObj(Organization o){
        List<Organization>tmplist=new ArrayList<>();
        tmplist.addAll(selectedOrgs);
        for(Organization orga:tmplist){
            if(orga.getId().equals(o.getId())){
                selectedOrgs.remove(o);
                selectedCnt-=o.getMemberCount();
                tvSelectedCount.setText("已选（"+selectedCnt+"）人");
                return;
            }
        }
    }


    /**
     * Read-only adapter over emplist for the people view; getItemId returns 0 for every row.
     */
    class EmployeeAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganEmployeeBean> list;
        public EmployeeAdapter(Context context,List<OrganEmployeeBean>list){
            inflater = LayoutInflater.from(context);
            this.context=context;
            this.list=list;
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder fields are filled from the layout only for a new row; a recycled row reuses
            // the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_employee_list_item,parent,false);
                holder.index=(TextView)convertView.findViewById(R.id.item_index);
                holder.idno=(TextView)convertView.findViewById(R.id.item_idno);
                holder.name=(TextView)convertView.findViewById(R.id.item_name);
                holder.admin=(ImageView)convertView.findViewById(R.id.item_admin);
                holder.portrait=(ImageView)convertView.findViewById(R.id.item_portrait);
                holder.notofficial=(ImageView)convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser=(ImageView)convertView.findViewById(R.id.item_taixueuser);
                holder.sex=(TextView)convertView.findViewById(R.id.item_sex);
                holder.gap=(TextView)convertView.findViewById(R.id.item_gap);
                holder.age=(TextView)convertView.findViewById(R.id.item_age);
                holder.dep=(TextView)convertView.findViewById(R.id.item_dep);
                holder.job=(TextView)convertView.findViewById(R.id.item_job);
                holder.sfzh_tv=(TextView)convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv=(TextView)convertView.findViewById(R.id.gh_xh_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrganEmployeeBean oeb = list.get(position);

            // Row numbers are one-based from the adapter position.
            holder.index.setText(""+(position+1));
            holder.idno.setText("");
            holder.name.setText(oeb.getName());
            // transValue turns the stored status, type and title codes into display text, with the
            // first argument choosing the table; an empty status leaves only the label.
            String zhuangtai= SelectEmployeeOrgActivity.this.transValue(7, oeb.getEmployeeStatus());
            holder.sfzh_tv.setText(oeb.getIdentityNo() == null ? "身份证号:":"身份证号:"+oeb.getIdentityNo());
            holder.gh_xh_tv.setText(TextUtils.isEmpty(zhuangtai) ? "人员状态:":"人员状态:"+zhuangtai);

            // Each badge is shown or hidden on every bind, because a recycled row keeps the
            // visibility set for its previous item.
            if(oeb.isAdmin()){
                holder.admin.setVisibility(View.VISIBLE);
            }else{
                holder.admin.setVisibility(View.GONE);
            }
            if(oeb.getImageUrl()!=null&&!"".equals(oeb.getImageUrl())){
                holder.portrait.setVisibility(View.VISIBLE);
            }else{
                holder.portrait.setVisibility(View.GONE);
            }
            if(!oeb.isOfficial()){
                holder.notofficial.setVisibility(View.VISIBLE);
            }else{
                holder.notofficial.setVisibility(View.GONE);
            }
            if(oeb.getUserId()!=null&&!"".equals(oeb.getUserId())){
                holder.taixueuser.setVisibility(View.VISIBLE);
            }else{
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Only "1" shows the female label; null and any other value show the male one.
            if(oeb.getSex()!=null&&"1".equals(oeb.getSex())){
                holder.sex.setText("女");
            }else{
                holder.sex.setText("男");
            }
            // Age is derived from the birthday through getAgeByBirthday; a missing or empty
            // birthday shows a dash.
            if(oeb.getBirthday()!=null&&!"".equals(oeb.getBirthday())){
                holder.age.setText(""+NormalActivity.getAgeByBirthday(oeb.getBirthday()));
            }else{
                holder.age.setText("-");
            }
            holder.dep.setText("人员类别:"+ SelectEmployeeOrgActivity.this.transValue(8, oeb.getEmployeeType()));
            holder.job.setText("教工类别:"+ SelectEmployeeOrgActivity.this.transValue(29, ""+oeb.getEmployeeTitle()));
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;
            public TextView job;
            public TextView sfzh_tv;
            public TextView gh_xh_tv;
        }
    }
    /**
     * Adapter over orglist with a checkbox per row. isSelected maps row positions to checked state
     * and is rebuilt from selectedOrgs by initData whenever the list changes, so ticks carry
     * across levels by id rather than by position.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;
        private LinkedHashMap<Integer, Boolean> isSelected;
        public OrgListAdapter(Context context,List<Organization>list){
            inflater = LayoutInflater.from(context);
            this.context=context;
            this.list=list;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }
        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }
        /**
         * For each row it records whether the row's id is in selectedOrgs and replaces any
         * matching selected entry with the loaded object, so id-only entries gain their member
         * count. It then recomputes selectedCnt from zero over all of selectedOrgs, including
         * entries from other levels. Map keys at or above the new size keep old values, but
         * getView only reads positions below getCount.
         */
        public void initData(){
            selectedCnt=0;
            for (int i = 0; i < list.size(); i++) {
                Organization ob = list.get(i);
                getIsSelected().put(i, getSelectStatus(ob));
                for(int j=0;j<selectedOrgs.size();j++){
                    if(selectedOrgs.get(j).getId().equals(ob.getId())){
                        selectedOrgs.set(j, ob);
                    }
                }
            }
            for(Organization orga:selectedOrgs){
                selectedCnt+=orga.getMemberCount();
            }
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.org_browse_list_item,parent,false);
                holder.orgCb=(CheckBox)convertView.findViewById(R.id.org_check_box);
                holder.index=(TextView)convertView.findViewById(R.id.item_index);
                holder.org=(TextView)convertView.findViewById(R.id.item_org);
                holder.subOrg=(TextView)convertView.findViewById(R.id.item_sub_org);
                holder.memberCount=(TextView)convertView.findViewById(R.id.item_member_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.orgCb.setVisibility(View.VISIBLE);
            holder.org.setTag(position);
            final Organization org=list.get(position);
            holder.index.setText(""+(position+1));
            holder.org.setText(org.getName());
            // Child and member counts are underlined through Html.fromHtml to mark them as
            // tappable; the child count is a string and the member count a number.
            holder.subOrg.setText(Html.fromHtml("<u>"+org.getChildOrgCount()+"</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>"+org.getMemberCount()+"</u>"));
            holder.subOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child count is parsed as an integer, so a null count and a count of zero
                    // both show the toast.
                    if(org.getChildOrgCount()!=null&&Integer.parseInt(org.getChildOrgCount())>0){
                        // The id is appended before the request starts so that the response
                        // handler sees the deeper path; the name is appended alongside, keeping
                        // both paths at the same depth for turnback.
                        pathStr=pathStr+"/"+org.getId();
                        Log.i("info", "+ pathstr=" + pathStr);
                        getOrgData(org.getId());
                        pathOrgStr=pathOrgStr+"/"+org.getName();
                        Log.i("info", "+ pathOrgStr=" + pathOrgStr);
                        tvOrgName.setText(org.getName());
                    }else{
                        showCustomToast("无子机构");
                    }
                }
            });
            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the tree with the employee view: hides the organization list,
                    // header name and column titles, shows the people list and back control, then
                    // fetches with no search filter.
                    if(org.getMemberCount()>0){
                        tvOrgName.setVisibility(View.GONE);
                        tvSubtitle.setVisibility(View.INVISIBLE);
                        tvCounttitle.setVisibility(View.GONE);
                        orgListView.setVisibility(View.GONE);
                        peoplelistView.setVisibility(View.VISIBLE);
                        tvTurnback.setVisibility(View.VISIBLE);
                        getOrgPeopleData(org.getId(),"");
                    }else {
                        showCustomToast("机构下无人员");
                    }
                }
            });
            // A click listener rather than a change listener is used, so the setChecked call
            // below, which restores state on a recycled row, does not add or remove selections.
            holder.orgCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb=(CheckBox)v;
                    if (cb.isChecked()) {
                        getIsSelected().put(position, true);
                        SelectEmployeeOrgActivity.this.addSelectObj(org);
                    } else {
                        getIsSelected().put(position, false);
                        SelectEmployeeOrgActivity.this.removeSelectObj(org);
                    }
                }
            });
            // Unboxes the stored flag; initData puts an entry for every position in the list, so
            // each row has one.
            holder.orgCb.setChecked(getIsSelected().get(position));
            return convertView;
        }

        class ViewHolder {
            public CheckBox orgCb;
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView memberCount;

        }
        /**
         * Matching is by id, not by object identity, because selected entries may be id-only
         * objects or objects from an earlier load.
         */
        private boolean getSelectStatus(Organization org){
            for(Organization orga:selectedOrgs){
                if(orga.getId().equals(org.getId())){
                    return true;
                }
            }
            return false;
        }
        /**
         * Counts rows of the current level whose id is selected.
         */
        public int getSelectedCount(){
            int count=0;
            for(int i=0;i<list.size();i++){
                if(getSelectStatus(list.get(i))){
                    count+=1;
                }
            }
            return count;
        }
        /**
         * selectAll and unSelectAll change only the checkbox map and redraw; selectedOrgs and
         * selectedCnt are left as they are.
         */
        public void selectAll(){
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }
        public void unSelectAll(){
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * The selection button returns selectedOrgs under "selected" and the member total under "cnt"
     * with RESULT_OK, then closes; the back control calls turnback.
     */
    @OnClick({R.id.selected_btn, R.id.tv_turnback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selected_btn:
                Intent selIntent=new Intent();
                selIntent.putExtra("selected",(Serializable)selectedOrgs);
                selIntent.putExtra("cnt", selectedCnt);
                setResult(RESULT_OK, selIntent);
                finish();
                break;
            case R.id.tv_turnback:
                turnback();
                break;
        }
    }
}

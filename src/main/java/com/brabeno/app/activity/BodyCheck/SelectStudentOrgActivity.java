/*
 * Lets the user browse a college's organization tree, tick organizations whose students are to be
 * chosen, and return the ticked set with a summed member count to the caller. onCreate reads the
 * college and any preselected ids from the intent, then getOrgData loads one level of
 * organizations into OrgListAdapter. Tapping a child count drills down, and tapping a member count
 * switches to StudentAdapter's people list, which getOrgPeopleData fills. pathStr and pathOrgStr
 * record the drill-down as slash-separated ids and names that turnback pops. selectedOrgs and
 * selectedCnt are shared by both adapters and the confirm button, and addSelectObj,
 * removeSelectObj and OrgListAdapter.initData keep them in step.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.model.OrganStudentBean;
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

public class SelectStudentOrgActivity extends NormalActivity {

    @Bind(R.id.tv_selected_count)
    TextView tvSelected_count;
    @Bind(R.id.selected_btn)
    TextView selectedBtn;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_counttitle)
    TextView tvCounttitle;
    @Bind(R.id.tv_turnback)
    TextView tvTurnback;
    @Bind(R.id.tv_orgname)
    TextView tvOrgName;
    @Bind(R.id.orglistView)
    ListView orgListView;
    @Bind(R.id.peoplelistView)
    XSwipeMenuListView peoplelistView;

    /**
     * Backing list for StudentAdapter; getOrgPeopleData refills it in place, so the adapter keeps
     * the same reference.
     */
    private List<OrganStudentBean> studentlist = new ArrayList<>();
    /**
     * Backing list for OrgListAdapter, refilled in place by getOrgData for each tree level.
     */
    private List<Organization> orglist = new ArrayList<>();
    private StudentAdapter mAdapter = null;
    private OrgListAdapter orgAdapter = null;
    /**
     * Organizations ticked so far, unique by id. Entries seeded from the intent hold only an id
     * until initData swaps in the full object from a loaded level.
     */
    private List<Organization> selectedOrgs = new ArrayList<>();
    /**
     * Ids passed in as "orgList"; null when the caller sends no such extra.
     */
    private List<String> orgIds=new ArrayList<>();
    /**
     * Sum of getMemberCount over selectedOrgs, shown in tvSelected_count and returned as "cnt".
     */
    private int selectedCnt=0;
    private String collegeId = "";
    private String collegeName = "";

    /**
     * Drill-down path of organization ids starting at the root marker "/0"; for example "/0/12/34"
     * means two levels below the college. Any value other than "/0" means the screen is below the
     * root.
     */
    private String pathStr = "/0";
    /**
     * Parallel path of organization names, pushed and popped together with pathStr, so its last
     * segment is the title for the current level.
     */
    private String pathOrgStr = "/0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_student_org);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Preselected ids; the cast assumes the extra is a list of strings.
        orgIds=(List<String>)getIntent().getSerializableExtra("orgList");
        // A missing or empty collegeId ends the screen before any view is bound or any request is
        // sent.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        }else {
            initViews();
            getOrgData("");
        }
    }

    private void initViews(){
        // Binding comes first because every step below uses the bound list views.
        ButterKnife.bind(this);
        mAdapter = new StudentAdapter(context, studentlist);
        peoplelistView.setAdapter(mAdapter);
        peoplelistView.setPullRefreshEnable(false);
        peoplelistView.setPullLoadNotShow();
        if(orgIds!=null&&orgIds.size()>0){
            // Seeds selectedOrgs with id-only entries so the matching rows appear ticked when
            // their level loads; initData later replaces them with full objects that carry member
            // counts.
            for(String id:orgIds){
                Organization o = new Organization();
                o.setId(id);
                selectedOrgs.add(o);
            }
        }
        // The adapter is built on the still-empty orglist, so its constructor's initData only sums
        // selectedOrgs.
        orgAdapter = new OrgListAdapter(context, orglist);
        orgListView.setAdapter(orgAdapter);
    }

    /**
     * Loads one level of the tree. A null or empty orgId asks for the college's top-level
     * organizations, and any other id asks for that organization's children. The result replaces
     * orglist, after which the selection flags and selectedCnt are rebuilt. Without a network
     * connection only a toast is shown and the list stays as it was.
     */
    private void getOrgData(String orgId){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Cache expiry 0 makes every drill-down or back step fetch fresh data instead of a
            // cached response.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi="";
            if(orgId==null||orgId.equals("")){
                webApi = "http://api.campus.example:8080/"
                        +"api/app/orgMember/getOrganizationByCollege";
            }else{
                webApi = "http://api.campus.example:8080/"
                        +"api/app/orgMember/getNextOrganization";
                params.addQueryStringParameter("organizationId", orgId);
            }
            params.addQueryStringParameter("userType", "0");    //0学生
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            http.send(HttpRequest.HttpMethod.GET, webApi, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {

                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 counts as success. Any other code is shown to the
                                // user with the server message, and a malformed body lands in the
                                // JSONException branch, which only stops the progress indicator.
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    Log.i("info","list->"+obj.toString());
                                    List<Organization> tmplist = JSONBuilder.getBuilder()
                                        .jsonToObjects(obj.toString(), Organization.class);
                                    stopProcess();
                                    orglist.clear();
                                    // Rows with id "-1" are dropped from orglist. The loop walks
                                    // tmplist rather than orglist, so removing from orglist
                                    // mid-loop does not disturb the iteration.
                                    if (tmplist != null && tmplist.size() > 0) {
                                        orglist.addAll(tmplist);
                                        for(Organization organization:tmplist){
                                            if(organization.getId().equals("-1")){
                                                orglist.remove(organization);
                                            }
                                        }
                                    }
                                    // initData must run before notifyDataSetChanged because
                                    // getView reads a selection flag for every position and relies
                                    // on initData having filled those flags for the new list.
                                    orgAdapter.initData();
                                    orgAdapter.notifyDataSetChanged();

                                    // The caller extends pathStr before the response arrives, so
                                    // below the root the back label replaces the subtitles here;
                                    // turnback restores the root header.
                                    if(!pathStr.equals("/0")){
                                        tvTurnback.setVisibility(View.VISIBLE);
                                        tvSubtitle.setVisibility(View.INVISIBLE);
                                        tvCounttitle.setVisibility(View.GONE);
                                    }

                                    } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));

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

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches the students of orgId, including those of its sub-organizations because containSub
     * is "true", filtered by condition (the only caller passes an empty string), and replaces
     * studentlist with them. Failure handling mirrors getOrgData.
     */
    private void getOrgPeopleData(String orgId,String condition) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi;
            webApi = "http://api.campus.example:8080/"
                    + "api/app/orgMember/getAllStudentByOrgId";
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("search", condition);

            http.send(HttpRequest.HttpMethod.GET, webApi, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {

                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    stopProcess();
                                    // The list is cleared before the parse result is checked, so
                                    // an empty body leaves the people list empty rather than
                                    // showing the previous organization's students.
                                    studentlist.clear();
                                    List<OrganStudentBean> stulist = JSONBuilder.getBuilder()
                                            .jsonToObjects(obj.toString(), OrganStudentBean.class);
                                    if (stulist != null && stulist.size() > 0) {
                                        studentlist.addAll(stulist);
                                    }


                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));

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

        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * Steps back one screen. From the people list it first returns to the organization list of the
     * current level, and stops there when that level is below the root. Otherwise it pops one
     * segment from both paths and reloads the parent level. Trace: "/0/12/34" becomes "/0/12" and
     * reloads the children of 12; "/0/12" becomes "/0" and reloads the top level with the college
     * name as title. A path of just "/0" only resets the header.
     */
    public void turnback(){
        if(peoplelistView.getVisibility() == View.VISIBLE){
            peoplelistView.setVisibility(View.GONE);
            orgListView.setVisibility(View.VISIBLE);
            tvOrgName.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            // Below the root the organization list underneath already shows the current level, so
            // leaving the people list needs no reload.
            if(pathStr.length()>3){
                return;
            }
        }

        // "/0" has length 2, so any longer path has at least one drilled-in segment to pop.
        if(pathStr.length()>3){
            pathStr = pathStr.substring(0,pathStr.lastIndexOf("/"));
            pathOrgStr=pathOrgStr.substring(0,pathOrgStr.lastIndexOf("/"));
            if(pathStr.equals("/0")){
                getOrgData("");
                tvTurnback.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.VISIBLE);
                tvCounttitle.setVisibility(View.VISIBLE);
                tvOrgName.setText(collegeName);
            }else{
                // After the pop, the last segment is the parent's id, and the name path yields the
                // matching title.
                String orgid = pathStr.substring(pathStr.lastIndexOf("/")+1);
                getOrgData(orgid);

                String org = pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
                tvOrgName.setText(org);
            }

        }else {
            tvTurnback.setVisibility(View.GONE);
            tvSubtitle.setVisibility(View.VISIBLE);
            tvCounttitle.setVisibility(View.VISIBLE);
            tvOrgName.setText(collegeName);
        }
    }

    /**
     * Adds o only when no selected organization has the same id, so ticking a row again never
     * counts its members twice; the label is updated only when something was added.
     */
    private void addSelectObj(Organization o){
        boolean b=false;
        for(Organization orga:selectedOrgs){
            if(orga.getId().equals(o.getId())){
                b=true;
                break;
            }
        }
        if(b==false){
            selectedOrgs.add(o);
            selectedCnt+=o.getMemberCount();
            tvSelected_count.setText("已选（"+selectedCnt+"）人");
        }
    }

    /**
     * Looks for a selected entry with o's id. When one is found, it calls remove with o and
     * subtracts o's member count. The loop runs over a copy so that the removal can happen inside
     * it.
     */
    private void removeSelectObj(Organization o){
        List<Organization> tmplist=new ArrayList<>();
        tmplist.addAll(selectedOrgs);
        for(Organization orga:tmplist){
            if(orga.getId().equals(o.getId())){
                selectedOrgs.remove(o);
                selectedCnt-=o.getMemberCount();
                tvSelected_count.setText("已选（"+selectedCnt+"）人");
                break;
            }
        }
    }

    @OnClick({R.id.selected_btn, R.id.tv_turnback})
    public void onViewClicked(View view) {
        // The confirm button hands selectedOrgs and selectedCnt back under "selected" and "cnt"
        // with RESULT_OK and closes the screen; the back label delegates to turnback.
        switch (view.getId()) {
            case R.id.selected_btn:
                Intent selIntent=new Intent();
                // The cast holds because selectedOrgs is the ArrayList created at declaration, and
                // ArrayList is Serializable.
                selIntent.putExtra("selected", (Serializable) selectedOrgs);
                selIntent.putExtra("cnt",selectedCnt);
                setResult(RESULT_OK,selIntent);
                finish();
                break;
            case R.id.tv_turnback:
                turnback();
                break;
        }
    }

    /**
     * Shows one row per student, reading the shared studentlist directly, so refills by
     * getOrgPeopleData appear after notifyDataSetChanged.
     */
    class StudentAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganStudentBean> list;

        public StudentAdapter(Context context, List<OrganStudentBean> list) {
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

        /**
         * Every row reports id 0, so item ids do not tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder created here is filled only when a row is inflated; for a recycled row it
            // is replaced by the holder stored in the view's tag.
            StudentAdapter.ViewHolder holder = new StudentAdapter.ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.people_employee_list_item, parent, false);
                holder.index = (TextView) convertView
                        .findViewById(R.id.item_index);
                holder.idno = (TextView) convertView
                        .findViewById(R.id.item_idno);
                holder.name = (TextView) convertView
                        .findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView
                        .findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView
                        .findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView
                        .findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView
                        .findViewById(R.id.item_taixueuser);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.job = (TextView) convertView.findViewById(R.id.item_job);
                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrganStudentBean oeb = list.get(position);
            // The index is one-based, so position 0 shows "1".
            holder.index.setText("" + (position + 1));
            holder.idno.setText(oeb.getStudentNo());
            holder.name.setText(oeb.getName());
            // A null identity number or student number leaves just the label prefix.
            holder.sfzh_tv.setText(oeb.getIdentityNo()==null?"身份证号:":"身份证号:"+oeb.getIdentityNo());
            holder.gh_xh_tv.setText(oeb.getStudentNo()==null?"学号:":"学号:"+oeb.getStudentNo());
            if (oeb.isAdmin()) {
                holder.admin.setVisibility(View.VISIBLE);
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            if (oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())) {
                holder.portrait.setVisibility(View.VISIBLE);
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (!oeb.isOfficial()) {
                holder.notofficial.setVisibility(View.VISIBLE);
            } else {
                holder.notofficial.setVisibility(View.GONE);
            }
            if (oeb.getUserId() != null && !"".equals(oeb.getUserId())) {
                holder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Sex "1" selects one label; null or any other value falls back to the other.
            if (oeb.getSex() != null && "1".equals(oeb.getSex())) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }
            // Age is computed only for a non-empty birthday; otherwise "-" is shown.
            if (oeb.getBirthday() != null && !"".equals(oeb.getBirthday())) {
                holder.age.setText("" + getAgeByBirthday(oeb.getBirthday()));
            } else {
                holder.age.setText("-");
            }
            if(oeb.getOrganization()!= null){
                holder.dep.setText("院系:"
                        + oeb.getOrganization().getName());
            }else{
                holder.dep.setText("院系:");
            }

            if(oeb.getProgram()!= null){
                holder.job.setText("专业:" + oeb.getProgram());
            }else{
                holder.job.setText("专业:");
            }

            return convertView;
        }

        /**
         * Caches the row's child views so that recycled rows skip findViewById.
         */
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
     * Shows one level of organizations, each row with a checkbox, a child count and a member
     * count. The two counts are underlined and act as links, one to drill down and one to list
     * members.
     */
    class OrgListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;

        /**
         * Checkbox state keyed by row position. getView reads an entry for each position, so
         * initData must fill it whenever the list changes.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;

        public OrgListAdapter(Context context,
                              List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            isSelected = new LinkedHashMap<>();
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(
                LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Rebuilds the per-position flags from selectedOrgs by id and swaps any selected entry
         * with a matching id for the loaded Organization object, then recomputes selectedCnt from
         * scratch. Example: an id-only entry for 12 becomes the loaded row for 12, so its member
         * count now enters the total.
         */
        public void initData() {
            // Reset first so that repeated reloads do not accumulate counts.
            selectedCnt=0;
            for (int i = 0; i < list.size(); i++) {
                Organization ob=list.get(i);
                getIsSelected().put(i, getSelectStatus(ob));
                for (int j = 0; j < selectedOrgs.size(); j++) {
                    if (selectedOrgs.get(j).getId().equals(ob.getId())) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            OrgListAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new OrgListAdapter.ViewHolder();
                convertView = inflater.inflate(
                        R.layout.org_browse_list_item, parent, false);
                holder.orgCb = (CheckBox) convertView
                        .findViewById(R.id.org_check_box);

                holder.index = (TextView) convertView
                        .findViewById(R.id.item_index);
                holder.org = (TextView) convertView
                        .findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView
                        .findViewById(R.id.item_sub_org);

                holder.memberCount = (TextView) convertView
                        .findViewById(R.id.item_member_count);

                convertView.setTag(holder);
            } else {
                holder = (OrgListAdapter.ViewHolder) convertView
                        .getTag();
            }
            holder.orgCb.setVisibility(View.VISIBLE);
            holder.org.setTag(Integer.valueOf(position));
            // Declared final so that the click listeners below capture the organization of this
            // binding, even after the recycled view shows another row.
            final Organization org = list.get(position);
            holder.index.setText("" + (position + 1));
            holder.org.setText(org.getName());

            // Wrapping the counts in <u> with Html.fromHtml underlines them to mark them as
            // tappable.
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>" + org.getMemberCount() + "</u>"));


            holder.subOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildOrgCount is a string; when it is null or not above zero, a toast is
                    // shown instead of drilling down. pathStr is extended before the request so
                    // that its callback sees the deeper path.
                    if(org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount())>0){
                        pathStr = pathStr+"/"+org.getId();
                        Log.i("info","+ pathstr="+pathStr);
                        getOrgData(org.getId());

                        pathOrgStr = pathOrgStr+"/"+org.getName();
                        Log.i("info","+ pathOrgStr="+pathOrgStr);
                        tvOrgName.setText(org.getName());

                    }else {
                        showCustomToast("无子机构");
                    }
                }
            });

            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to the people list hides the organization list and headers and
                    // shows the back label, which turnback uses to return.
                    if(org.getMemberCount() > 0){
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
            holder.orgCb
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click listener fires after the checkbox has toggled itself, so
                            // isChecked is already the new state; the flag and selectedOrgs are
                            // updated together.
                            CheckBox cb = (CheckBox) v;
                            if (cb.isChecked()) {
                                getIsSelected()
                                        .put(position, true);
                                addSelectObj(org);
                            } else {
                                getIsSelected()
                                        .put(position, false);
                                removeSelectObj(org);
                            }
                        }
                    });
            // setChecked does not fire an OnClickListener, so restoring the state of a recycled
            // row changes no selection.
            holder.orgCb.setChecked((Boolean) getIsSelected()
                    .get(position));


            return convertView;
        }

        /**
         * Matches by id rather than by object, so the id-only entries from the intent match loaded
         * rows.
         */
        private boolean getSelectStatus(Organization org){
            boolean found=false;
            for(Organization orga:selectedOrgs){
                if(orga.getId().equals(org.getId())){
                    found=true;
                    break;
                }
            }
            return found;
        }

        /**
         * Counts the rows of the current level whose id is in selectedOrgs; for example, 2 when
         * two of five rows are ticked.
         */
        public int getSelectedCount() {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (getSelectStatus(list.get(i))) {
                    count += 1;
                }
            }
            return count;
        }


        /**
         * Sets every row's flag and redraws. Only the flags change; selectedOrgs and selectedCnt
         * stay as they are.
         */
        public void selectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears every row's flag and redraws without touching selectedOrgs or selectedCnt.
         */
        public void unSelectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * Row view cache, stored as the inflated view's tag.
         */
        class ViewHolder {
            public CheckBox orgCb;
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView memberCount;
        }

    }
}

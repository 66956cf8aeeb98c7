/*
 * Shows a paged, pull-to-refresh list of the students in one organisation of a college, lets the
 * user tick eligible students, and submits their user ids to make them college administrators.
 * onCreate reads collegeId, collegeName, orgId and orgName from the launching intent, and onResume
 * starts the first load through onRefresh, which resets to page one and calls getData; onLoadMore
 * advances currentPage and calls getMoreData. Both loaders fill the shared list that
 * StudentAdapter renders and rebuild checkedList, which decides per row whether its checkbox is
 * enabled. Ticked rows are kept in selectUsers, and the right menu button sends their ids through
 * setCollegeAdmin, which on success opens the college administrator list and closes this screen.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.IdsVo;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the swipe list view can call back into onRefresh and onLoadMore
 * when the user pulls down or scrolls to the end.
 */
public class SuperAdminPeopleListStuActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    private StudentAdapter adapter;
    private PopupWindow mPopupWindow;
    /**
     * Backing rows for the screen; the same instance is handed to StudentAdapter, so the loaders
     * clear or append to it in place and then call notifyDataSetChanged instead of replacing it.
     */
    private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
    /**
     * Required; when the intent carries null or an empty string, onCreate shows an error toast and
     * finishes before any views are set up.
     */
    private String collegeId = null;
    private String collegeName = "";
    private String orgId;
    private String orgName;
    /**
     * 1-based page index sent to the server as curPage; onRefresh resets it to 1 and onLoadMore
     * increments it before getMoreData runs.
     */
    private int currentPage = 1;
    /**
     * Page count reported in the response body; onLoadMore only requests another page while
     * totalPage is greater than currentPage.
     */
    private int totalPage = 1;
    /**
     * One single-entry map per row, whose key equals the row index, so the adapter reads a row's
     * state with checkedList.get(position).get(position); it is cleared and rebuilt for the whole
     * list after every successful load.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();

    /**
     * Beans the user has ticked; the adapter decides a checkbox's state by contains, so matching
     * follows OrganStudentBean's equality, and the list is never cleared on refresh, so ticks
     * survive a reload.
     */
    private ArrayList<OrganStudentBean> selectUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_admin_people_list_stu);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");

        // Without a collegeId none of the requests can be built, so the activity closes instead of
        // initialising the list.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            setTitle("学生");
            setBottomTitle(orgName);
        }
        // Runs in both branches, after finish() when the parameters are missing.
        setRightTitle("提交");
    }

    /**
     * 当界面恢复时，重新查询当前班级的学生信息，方便对学生进行修改后能直接展示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display as well as after returning from a detail screen, so onCreate
        // performs no load of its own and edits made elsewhere show up on return.
        onRefresh();
    }

    private void initViews() {
        listView = (XSwipeMenuListView) this
                .findViewById(R.id.people_listView);
        // Both pull-to-refresh and load-more are enabled; the list view reports them through the
        // listener set on the next lines.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new StudentAdapter(this.context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked position is shifted down by one before indexing list, treating
                // position 0 as the list view's header row; position 1 opens the first student.
                OrganStudentBean item = list.get(position - 1);
                Intent eintent = new Intent(context, StudentInforActivity.class);
                eintent.putExtra("collegeId", collegeId);
                eintent.putExtra("OrganStudentBean", item);
                startActivity(eintent);
            }
        });
    }

    /**
     * Loads the first page and replaces the list contents with it; it reads orgId, collegeId and
     * currentPage, which onRefresh has already reset to 1.
     */
    private void getData() {
        // Without a connection no request is made and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/app/orgMember/getStudentByOrgId";
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            // containSub is always true, so the request asks for the organisation's students
            // including sub-organisations.
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("curPage", currentPage + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            // The callback is declared with Object, so the body is turned into a
                            // string before JSON parsing.
                            String result = responseInfo.result.toString();
                            listView.stopRefresh();
                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                // Only code 200 counts as success; any other code is shown to the
                                // user as the code followed by the server message, and the list is
                                // left unchanged.
                                if (object.optInt("code") == 200) {
                                    JSONObject obj = object
                                            .getJSONObject("body");
                                    // optInt gives 0 when totalPage is absent, which makes the
                                    // next onLoadMore report that there is no more data.
                                    totalPage = obj.optInt("totalPage");
                                    JSONArray jsonlist = obj
                                            .getJSONArray("list");
                                    Log.i("info", "list->" + obj.toString());
                                    List<OrganStudentBean> tmplist = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    jsonlist.toString(),
                                                    OrganStudentBean.class);
                                    stopProcess();
                                    // Page one replaces everything, so the list is cleared even
                                    // when the new page is empty; an empty result therefore shows
                                    // an empty list.
                                    list.clear();
                                    if (tmplist != null && tmplist.size() != 0) {
                                        list.addAll(tmplist);
                                    }
                                    adapter.notifyDataSetChanged();
                                    setListViewHeightBasedOnChildren(listView);

                                    // Rebuilt after the adapter was notified; until this loop
                                    // ends, rows bound with an empty checkedList keep their
                                    // checkbox enabled.
                                    checkedList.clear();
                                    //添加item，判断其勾选情况
                                    if (null != list && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each row starts unchecked and, by CheckBoxState's
                                            // default, not checkable; only a non-empty userId lets
                                            // the rules below enable it.
                                            CheckBoxState state = new CheckBoxState();
                                            state.setChecked(false);
                                            String userId = list.get(i).getUserId();
                                            if (userId != null && !"".equals(userId)) {
                                                //是太学用户
                                                if (list.get(i).isTaixueUser()) {
                                                    //有角色
                                                    if (list.get(i).getRoles() != null
                                                            && list.get(i).getRoles().size() > 0) {
                                                        // A row is enabled here and then disabled if any of
                                                        // its roles has roleId "0"; for roles with ids "2"
                                                        // and "0" the loop ends with the row disabled,
                                                        // whatever the order.
                                                        state.setCanCheck(true);
                                                        for (RoleForUser role : list.get(i).getRoles()) {
                                                            if (role.getRoleId().equals("0")) {
                                                                state.setCanCheck(false);
                                                            }
                                                        }
                                                    } else {
                                                        //没有角色也可以勾选
                                                        state.setCanCheck(true);
                                                    }
                                                } else {
                                                    //不是太学用户，勾选时需要禁用
                                                    state.setCanCheck(false);
                                                }
                                            }
                                            // The key i is the row's index in list, matching the
                                            // position the adapter uses for its lookup.
                                            Map<Integer, CheckBoxState> map = new HashMap<Integer, CheckBoxState>();
                                            map.put(i, state);
                                            checkedList.add(map);
                                        }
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
                        public void onFailure(HttpException e, String msg) {
                            // Network or HTTP failure hides the progress indicator, ends the
                            // refresh animation and leaves the current rows in place.
                            stopProcess();
                            listView.stopRefresh();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Loads the page named by currentPage, which onLoadMore has already incremented, and appends
     * it to the list; the request parameters are the same as in getData.
     */
    private void getMoreData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/app/orgMember/getStudentByOrgId";
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("curPage", currentPage + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            listView.stopLoadMore();
                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject obj = object
                                            .getJSONObject("body");
                                    totalPage = obj.optInt("totalPage");
                                    JSONArray jsonlist = obj
                                            .getJSONArray("list");
                                    Log.i("info", "list->" + obj.toString());
                                    List<OrganStudentBean> tmplist = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    jsonlist.toString(),
                                                    OrganStudentBean.class);
                                    stopProcess();
                                    // An empty page undoes onLoadMore's increment, so a later
                                    // load-more asks for the same page again; for example,
                                    // currentPage 3 returning nothing goes back to 2.
                                    if (tmplist == null || tmplist.size() <= 0) {
                                        currentPage--;
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // Appends to the existing rows, so row indices from
                                        // earlier pages stay the same.
                                        list.addAll(tmplist);
                                        adapter.notifyDataSetChanged();

                                        // checkedList is rebuilt over the whole list rather than
                                        // just the new page, so indices 0 to size-1 stay aligned
                                        // with the appended rows.
                                        checkedList.clear();
                                        //添加item，判断其勾选情况
                                        if (null != list && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                CheckBoxState state = new CheckBoxState();
                                                state.setChecked(false);
                                                String userId = list.get(i).getUserId();
                                                if (userId != null && !"".equals(userId)) {
                                                    //是太学用户
                                                    if (list.get(i).isTaixueUser()) {
                                                        //有角色
                                                        if (list.get(i).getRoles() != null
                                                                && list.get(i).getRoles().size() > 0) {
                                                            state.setCanCheck(true);
                                                            for (RoleForUser role : list.get(i).getRoles()) {
                                                                if (role.getRoleId().equals("0")) {
                                                                    state.setCanCheck(false);
                                                                }
                                                            }
                                                        } else {
                                                            //没有角色也可以勾选
                                                            state.setCanCheck(true);
                                                        }
                                                    } else {
                                                        //不是太学用户，勾选时需要禁用
                                                        state.setCanCheck(false);
                                                    }
                                                }
                                                Map<Integer, CheckBoxState> map = new HashMap<Integer, CheckBoxState>();
                                                map.put(i, state);
                                                checkedList.add(map);
                                            }
                                        }
                                    }

                                } else {
                                    // A non-200 code also undoes the page increment, so the failed
                                    // page can be requested again.
                                    currentPage--;
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // The same rollback applies when the response cannot be parsed,
                                // and the load-more footer is stopped here too.
                                currentPage--;
                                stopProcess();
                                listView.stopLoadMore();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            // A transport failure rolls the page back as well, so currentPage
                            // always names the last page actually appended.
                            currentPage--;
                            stopProcess();
                            listView.stopLoadMore();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Resetting to page 1 before getData makes the reload replace the list rather than
            // append to it.
            currentPage = 1;
            // The header shows the refresh time as month-day hours:minutes:seconds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after the request is started, or after the no-network toast; the success and
        // failure callbacks call stopRefresh again when the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // With totalPage 3, currentPage 2 becomes 3 and the page is fetched; with currentPage
            // already 3, only the no-more-data toast is shown.
            if (totalPage > currentPage) {
                currentPage++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footer is stopped straight away in every branch; getMoreData's callbacks stop it
        // again when the request ends.
        listView.stopLoadMore();
    }

    /**
     * Bound to the menu_right1 view through ButterKnife; it collects the userId of each ticked
     * bean in selection order and submits them as one IdsVo, or shows a toast asking for a
     * selection when none are ticked.
     */
    @OnClick(R.id.menu_right1)
    public void onClick() {
        List<String> ids = new ArrayList<>();
        if (null != selectUsers && selectUsers.size() > 0) {
            for (OrganStudentBean bean : selectUsers) {
                String id = bean.getUserId();
                ids.add(id);
            }
            IdsVo idsVo = new IdsVo();
            idsVo.setIds(ids);
            setCollegeAdmin(idsVo);
        } else {
            showCustomToast("请先选择人员");
        }
    }

    //设置学院管理员
    private void setCollegeAdmin(IdsVo idsVo) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // The body is the JSON form of IdsVo built by JSONBuilder, so the content type is set to
        // JSON to match it.
        params.setHeader("Content-Type", "application/json");
        try {
            // The ids are encoded as UTF-8 in the request body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(idsVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = "http://social.example:8080/api/common/role/setCollegeAdmin";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // On success the administrator list for the same college is opened with
                    // collegeId and collegeName, and this screen finishes so Back does not return
                    // to the submitted selection.
                    if (200 == object.optInt("code")) {
                        stopProcess();
                        showCustomToast("设置成功！");
                        startActivity(new Intent(SuperAdminPeopleListStuActivity.this, DistributeCollegeAdminListActivity.class)
                                .putExtra("collegeId", collegeId).putExtra("collegeName", collegeName));
                        finish();
                    } else {
                        // Any other code keeps the screen and the selection so the user can retry;
                        // the toast shows both the code and the server message.
                        stopProcess();
                        showCustomToast("设置失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    // An unparsable response only hides the progress indicator and shows no
                    // message.
                    e.printStackTrace();
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On transport failure the library's message string is shown, and the selection is
                // kept.
                stopProcess();
                showCustomToast("设置失败，错误信息：" + s);
            }
        });
    }

    /**
     * Renders rows from the activity's shared list and reads the outer selectUsers and checkedList
     * to set each row's checkbox, so it must be notified after either changes.
     */
    class StudentAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganStudentBean> list;

        public StudentAdapter(Context context, List<OrganStudentBean> list) {
            inflater = LayoutInflater.from(context);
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
            return 0;
        }

        /**
         * Binds one row: it fills the student's name and icons, the role and college-count labels,
         * and the checkbox state, enablement and click handler, all from the item at this
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are recycled, so the layout is inflated and its children looked up only once
            // per row view; later binds fetch the cached holder from the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_role_people_with_roles_and_colleges, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView
                        .findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView
                        .findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView
                        .findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                holder.tvRoleName = (TextView) convertView.findViewById(R.id.tvRoleName);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);
                holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
                holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (null != list) {
                final OrganStudentBean item = list.get(position);
                // The name is drawn underlined in blue through Html, and tapping it opens the
                // basic-info screen with the save button hidden, using the item's own collegeId
                // rather than the screen's.
                holder.name.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getName() + "</u></font>"));
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, StudentBasicInforActivity.class).putExtra("collegeId", item.getCollegeId()).putExtra("OrganStudentBean", item).putExtra("isSaveButtonVisible", false));
                    }
                });
                // The admin icon is hidden on every row regardless of data.
                holder.admin.setVisibility(View.GONE);
                // The portrait icon only shows whether an image URL exists, and the image itself
                // is not loaded here.
                if (item.getImageUrl() != null
                        && !"".equals(item.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                } else {
                    holder.portrait.setVisibility(View.GONE);
                }
                if (!item.isOfficial()) {
                    holder.notofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.notofficial.setVisibility(View.GONE);
                }
                // The taixueuser icon follows the same non-empty userId test that the loaders use
                // before a row can become checkable.
                if (item.getUserId() == null || "".equals(item.getUserId())) {
                    holder.taixueuser.setVisibility(View.GONE);
                } else {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_student);

                // Only the first role is checked; when its roleId is "0" the count label shows the
                // all-colleges text, otherwise the count from getRoleCollegeCount followed by the
                // unit character.
                if (item != null && item.getRoles() != null
                        && item.getRoles().size() > 0 && !TextUtils.isEmpty(item.getRoles().get(0).getRoleId())
                        && item.getRoles().get(0).getRoleId().equals("0")) {
                    holder.tvCollegeCount.setText("全部");
                } else {
                    holder.tvCollegeCount.setText(item.getRoleCollegeCount() + "个");
                }

                // Only the first role's name is shown; a student with no roles gets the not-set
                // text.
                if (item.getRoles() != null && item.getRoles().size() > 0) {
                    holder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
                } else {
                    holder.tvRoleName.setText("未设置");
                }

                // The checked state is worked out again on every bind from selectUsers, because a
                // recycled CheckBox would otherwise keep the state of the row it last showed.
                boolean isChecked = false;
                if (null != item && null != selectUsers && selectUsers.contains(item)) {
                    isChecked = true;
                }
                holder.cb_select.setChecked(isChecked);

                boolean isCanChecked = true;
                // When checkedList is empty, for example between a load and its rebuild, every
                // checkbox stays enabled.
                if (null != checkedList && checkedList.size() > 0) {
                    isCanChecked = checkedList.get(position).get(position).isCanCheck();
                }
                holder.cb_select.setEnabled(isCanChecked);
                if (isCanChecked) {
                    // Enabled boxes have their background cleared, and disabled ones get the
                    // cannot-check drawable so they look different.
                    holder.cb_select.setBackgroundDrawable(null);
                } else {
                    holder.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
                }
                // The click handler captures the state from this bind and toggles membership from
                // it. This works because notifyDataSetChanged rebinds the row and captures the new
                // state; for example, an unticked row adds the item, then rebinds as ticked.
                final boolean finalIsChecked = isChecked;
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalIsChecked) {
                            selectUsers.remove(item);
                        } else {
                            selectUsers.add(item);
                        }
                        notifyDataSetChanged();
                    }
                });


            }

            return convertView;
        }

        /**
         * Caches the row's child views so getView does not repeat the findViewById lookups on
         * recycled rows.
         */
        class ViewHolder {
            public TextView name, age, gap, tvRoleName, tvCollegeCount;
            public LinearLayout linearLayout1, ll_select;
            public CheckBox cb_select;
            public ImageView admin, portrait, notofficial, taixueuser;
            public ImageView persontype;
        }
    }

    /**
     * Per-row flags stored in checkedList; isCanCheck defaults to false, so a row whose userId is
     * null or empty is never enabled by the loaders.
     */
    class CheckBoxState {
        private boolean isChecked = false;
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }

}

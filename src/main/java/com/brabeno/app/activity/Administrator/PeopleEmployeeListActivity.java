/*
 * Shows a paged, searchable list of the employees of one organization within a college, and lets
 * the user delete an employee, open one for details, add one or import several. onCreate reads the
 * college and organization from the launching Intent, builds the views and starts the first load
 * through onRefresh. Pull-to-refresh, load-more and the search key all end in getData, whose
 * single response handler uses the isRefresh and isLoadMore flags to choose between replacing the
 * shared list and appending to it. Deletion goes through doDelete and then refreshes from page
 * one.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity backing the employee list; the shared list is owned here and read directly by
 * EmployeeAdapter, so any change to it must be followed by adapter.notifyDataSetChanged.
 */
public class PeopleEmployeeListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    private XSwipeMenuListView listView;
    private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
    private EmployeeAdapter adapter;
    /**
     * Required Intent extra; when it is null or empty the activity closes in onCreate without
     * building any views.
     */
    private String collegeId = null;
    private String collegeName = "";
    /**
     * An orgId of "-1" makes the screen view-only by hiding the import and add buttons.
     */
    private String orgId = "";
    private String orgName = "";
    private TextView btn_import, btn_add;
    private TextView tv_fromCollege;
    private TextView tv_title;
    private EditText et_search;
    /**
     * Page most recently requested or confirmed by the server; starts at 1, is reset to 1 by
     * onRefresh, and is rolled back by one whenever a load-more request fails or returns no rows.
     */
    private int currentPage = 1;
    /**
     * Both values are copied from the last successful response body; totalPage is what onLoadMore
     * checks to decide whether another page exists.
     */
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Set just before a request so the shared response handler knows whether it answers a refresh
     * or a load-more; every exit path of the handler clears the flag that was set and stops the
     * matching list animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_employee_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // All four extras are read before anything else because the views, title and every request
        // depend on them.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        // initViews must run before onRefresh, since onRefresh reads et_search and may call
        // listView.stopRefresh.
        if (collegeId != null && !"".equals(collegeId)) {
            initViews();
            if (orgId != null && !orgId.equals("")) {
                // The title is changed only when an orgId was passed; otherwise the layout's own
                // title stays.
                tv_title.setText(orgName);
                if(orgId.equals("-1")){
                    //未分配员工，只能查看，不能导入和新增
                    btn_import.setVisibility(View.GONE);
                    btn_add.setVisibility(View.GONE);
                }
            }
            tv_fromCollege.setText(collegeName);
            // Starts the first load of page 1 with an empty search text.
            onRefresh();

        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Finds the views, attaches the adapter to the shared list and wires the swipe-delete menu,
     * row clicks, the add and import buttons and the search key.
     */
    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter keeps the same list object rather than a copy, which is why getData can
        // simply clear or extend list and notify.
        adapter = new EmployeeAdapter(context, list);
        listView.setAdapter(adapter);

        // Every row gets one swipe item, so the menu callback only ever sees index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem unpassItem = new SwipeMenuItem(
                        context);
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // Width is converted from 90 dp to pixels so the button has the same physical size
                // on any screen density.
                unpassItem.setWidth(dp2px(90));
                unpassItem.setTitle("删除");
                unpassItem.setTitleSize(14);// 字体大小
                unpassItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(unpassItem);

            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe callback's position is used as a direct list index, unlike the row
                // click handler below.
                final OrganEmployeeBean item = list.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "是否删除该教工？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion runs only after confirmation, and the dialog is closed
                                // whether or not the request later succeeds.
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
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                // The click position is shifted down by one before
                                                // indexing, so a click reported at position 1 opens
                                                // list entry 0.
                                                OrganEmployeeBean item = list.get(position - 1);
                                                Intent eintent = new Intent(context, TeacherInforActivity.class);
                                                eintent.putExtra("collegeId", collegeId);
                                                // The organization is passed as one-element arrays
                                                // holding this screen's orgName and orgId.
                                                eintent.putExtra("orgNames",new String[]{orgName});
                                                eintent.putExtra("orgIds",new String[]{orgId});
                                                eintent.putExtra("OrganEmployeeBean", item);
                                                startActivity(eintent);

                                            }
                                        }

        );
        btn_import = (TextView) findViewById(R.id.btn_import_people);
        btn_add = (TextView) findViewById(R.id.btn_add_people);
        btn_import.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        et_search = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().
                            getSystemService(PeopleEmployeeListActivity.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Searching always restarts from page 1 with the current text, replacing the
                    // list rather than appending to it.
                    onRefresh();
                    handle = true;
                }
                return handle;
            }
        });
    }

    /**
     * Requests one page of employees for this organization and college, including
     * sub-organizations; the result is applied according to isRefresh and isLoadMore, which the
     * caller must set beforehand.
     */
    private void getData(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("orgId", orgId);
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("containSub", "true");
        // The search parameter is sent only when the text is non-empty, so a blank box lists
        // everyone.
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("curPage", page + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getEmpByOrgId",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A response counts as data only when code is 200 and a body object
                            // exists; anything else falls into the message branch below.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage=jsonObject.getInt("totalPage");
                                // currentPage is overwritten with the page the server reports, so
                                // later load-more steps count from the server's value.
                                currentPage = jsonObject.getInt("curPage");
                                List<OrganEmployeeBean> userList =
                                        JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString
                                                        ("list"),
                                                OrganEmployeeBean.class);
                                // With rows present, a refresh replaces the whole list and a
                                // load-more appends to its end.
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {//刷新
                                        list.clear();
                                        list.addAll(userList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {//加载更多
                                        list.addAll(userList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh empties the list so stale rows from an
                                    // earlier search do not remain on screen.
                                    if (isRefresh) {
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // An empty load-more undoes the page step; for example,
                                        // asking for page 3 and getting no rows leaves currentPage
                                        // at 2, so the next attempt asks for page 3 again.
                                        currentPage--;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }

                                }
                            } else {
                                // Server-side failures show the server's message and undo the page
                                // step the same way an empty page does.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }

                        } catch (Exception e) {
                            // Any parsing error, such as a missing pageSize or a list that cannot
                            // be converted, resets the flags and the page step just like the
                            // failure branches.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                }

        );

    }

    /**
     * Sends a DELETE for one employee of this college and, on code 200, reloads the list from page
     * 1 so the removed row disappears and numbering restarts.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("employeeId", id);
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://server.example:8080/api/app/orgMember/deleteEmployee",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The progress text is changed once the request starts.
                        setProcessMsg("正在删除");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "delete employee **************************" + responseInfo.result);
                        try {
                            stopProcess();
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {

                                // Failures show the numeric code together with the server's
                                // message.
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only closes the progress indicator;
                            // no message is shown and the list is left unchanged.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试..");
                    }
                }

        );

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Adding passes the current organization as the default one for the new employee;
            // importing passes type 1 along with the college and organization.
            case R.id.btn_add_people:
                Intent eintent = new Intent(context, TeacherBasicInforActivity.class);
                eintent.putExtra("collegeId", collegeId);
                eintent.putExtra("inorg", orgId);
                eintent.putExtra("inorgName", orgName);
                startActivity(eintent);
                break;
            case R.id.btn_import_people:
                Intent intent = new Intent(context, PeopleImportActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                intent.putExtra("type", 1);
                intent.putExtra("orgId",orgId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Without a network no request is sent, isRefresh stays unchanged and the pull animation
        // is stopped at once.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
            return;
        }
        isRefresh = true;
        currentPage = 1;
        // The current search text is reapplied, so a refresh keeps the active filter.
        String search = et_search.getText().toString();
        getData(currentPage, search);
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
            return;
        }
        // Load-more stops once the last page is reached; with totalPage 3 and currentPage 3
        // nothing is sent, while currentPage 2 moves to 3 and requests it.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listView.stopLoadMore();
            isLoadMore = false;
            return;
        }
        // The page is advanced before the request; each failure path in getData moves it back.
        isLoadMore = true;
        currentPage++;
        String search = et_search.getText().toString();
        getData(currentPage, search);
    }

    /**
     * List adapter that reads straight from the activity's shared list; it never copies or changes
     * the data.
     */
    class EmployeeAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganEmployeeBean> list;

        public EmployeeAdapter(Context context, List<OrganEmployeeBean> list) {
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
            // Every row reports id 0, so callers cannot tell rows apart by their id.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call, but when a recycled view is passed it is
            // replaced by the one stored in that view's tag.
            ViewHolder holder = new ViewHolder();
            // Child views are looked up only when a row is first inflated and are then reused
            // through the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.job = (TextView) convertView.findViewById(R.id.item_job);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrganEmployeeBean oeb = list.get(position);
            // The shown index is one-based and follows list order, so numbering continues across
            // pages that were appended.
            holder.index.setText((position + 1) + "");
            holder.idno.setText(oeb.getEmployeeCode());
            holder.name.setText(oeb.getName());
            // Each visibility is set in both branches because recycled rows keep the state of
            // whatever row used them before.
            if (oeb.isAdmin()) {
                holder.admin.setVisibility(View.VISIBLE);
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            // The portrait icon appears only when the image URL is non-empty; the picture itself
            // is not loaded here.
            if (oeb.getImageUrl() != null && !oeb.getImageUrl().equals("")) {
                holder.portrait.setVisibility(View.VISIBLE);
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (!oeb.isOfficial()) {
                holder.notofficial.setVisibility(View.VISIBLE);
            } else {
                holder.notofficial.setVisibility(View.GONE);
            }
            // This icon is shown only for employees linked to an app user id.
            if (oeb.getUserId() != null && !oeb.getUserId().equals("")) {
                holder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Only the value "1" shows the female label; any other value, including null, shows
            // the male one.
            if (oeb.getSex() != null && "1".equals(oeb.getSex())) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }
            // Age is computed only when a birthday is present; otherwise "-" is shown.
            if (oeb.getBirthday() != null && !"".equals(oeb.getBirthday())) {
                holder.age.setText(PeopleEmployeeListActivity.getAgeByBirthday(oeb.getBirthday()) + "");
            } else {
                holder.age.setText("-");
            }
            // The department text is cleared when there is no organization, so a recycled row does
            // not keep the previous name.
            if (oeb.getOrganization() != null) {
                holder.dep.setText(oeb.getOrganization().getName());
            } else {
                holder.dep.setText("");
            }
            holder.job.setText(oeb.getJobTitle());
            return convertView;
        }

        /**
         * Caches the child views of one row layout so getView can reach them without searching
         * again.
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

        }
    }
}

/*
 * Shows the users who hold management roles at one college, given by id and name in the launching
 * intent, in a pull-to-refresh swipe list, and lets the user search, delete or reassign them.
 * onCreate binds the views, init wires the adapter, swipe menu and search box, and onRefresh
 * clears the list and calls getData, which fetches matching users and appends them. The activity
 * and MyAdapter hold the same list object, so the in-place clearing and appending is what the
 * adapter shows. A successful delete, or a RESULT_OK from the college or role screens, runs
 * onRefresh again.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色分配：学校管理员列表
 */
public class DistributeCollegeAdminListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(com.brabeno.app.R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    @Bind(com.brabeno.app.R.id.tvNoData)
    TextView tvNoData;
    /**
     * Shared with mAdapter by reference: onRefresh clears it and getData appends to it in place,
     * and the adapter reads the same object.
     */
    private List<RUserVo> mList = new ArrayList<>();

    /**
     * Request code for DistributeUserCollegeActivity; a RESULT_OK for it or for
     * REQUEST_CODE_CHANGE_ROLE reloads the list in onActivityResult.
     */
    private static  final int REQUEST_CODE_CHANGE_COLLEGES=100;
    private int REQUEST_CODE_CHANGE_ROLE = 101;

    private MyAdapter mAdapter;

    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * Read from the launching intent in init, then sent as the getData filter and passed on to the
     * add screen.
     */
    private String collegeId;//学校id
    private String collegeName;//学校name

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_distribute_college_admin_list);
        // Binding must come before init, which configures xsmlv and et_search, and init must come
        // before onRefresh, which uses mAdapter and reads et_search.
        ButterKnife.bind(this);
        init();
        onRefresh();
    }

    //视图初始化
    private void init()
    {
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        setTitle(collegeName);
        setRightTitle("添加授权");
        // mList is created at its declaration, so on first run this shows a count of 0 until
        // getData sets the real count.
        if (mList==null){
            setBottomTitle("管理列表（0人）");
        }else {
            setBottomTitle("管理列表（"+mList.size()+"人）");
        }
        xsmlv.setPullRefreshEnable(true);
        // Load-more is off; getData fetches the whole list in one request, which is why onLoadMore
        // does nothing.
        xsmlv.setPullLoadEnable(false);
        xsmlv.setXListViewListener(this);
        mAdapter = new MyAdapter(mList);
        xsmlv.setAdapter(mAdapter);

        // Each row gets exactly one red delete item, so index 0 in the menu click listener below
        // always refers to it.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //删除
                SwipeMenuItem delItem = new SwipeMenuItem(
                        context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        xsmlv.setMenuCreator(creator);
        xsmlv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Captured as final before the dialog opens, so confirming deletes the user of the
                // row that was swiped.
                final RUserVo item = mList.get(position);
                switch (index) {
                    //删除
                    case 0:
                        new AlertView("系统提示", "确定删除该人员相关权限？", "取消", new String[]{"删除"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        // The single entry of the others array sits at position 0;
                                        // any other position, such as the cancel button, does
                                        // nothing.
                                        case 0://删除
                                            deleteRoleUser(item.getRoleUserId());
                                            break;
                                    }
                        }
                    }).show();
                    break;
                }
            }
        });
        //键盘回车搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action triggers a reload; returning true consumes it,
                // while other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // onRefresh reads the current search text itself, so nothing is passed here.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

    }

    //删除
    private void deleteRoleUser(String roleUserId){
            // Sends an HTTP DELETE with the session token and the role-user id as query
            // parameters; the spinner shown here is stopped first in both callbacks.
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roleUserId", roleUserId);
            HttpUtils http = HttpTools.getHttpUtils();

            http.send(HttpRequest.HttpMethod.DELETE,
                    "http://api.example:8080/api/common/role/deleteRoleUser", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            LogForYJP.i(TAG, "deleteRoleUser-->onSuccess: "+ responseInfo.result);
                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                // A body code of 200 counts as success and triggers a full reload
                                // so the removed user disappears; any other code is shown together
                                // with the server's message.
                                if(200 == object.optInt("code")){
                                    showCustomToast("删除成功");
                                    onRefresh();
                                }else{
                                    showCustomToast("删除失败，错误码：" + object.optInt("code") +  "，错误信息：" + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showCustomToast("删除操作发生异常，请稍后再试");
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            LogForYJP.i(TAG, "deleteRoleUser-->onFailure: "+ e+  "   " + s);
                            showCustomToast("删除失败，错误信息：" + e+  "   " + s);

                        }
                    });

    }

    //获取数据
    private void getData(String search){
        // Without a connection nothing is sent, and the list, already cleared by onRefresh, stays
        // empty.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",collegeId);
            // An empty search box sends no search parameter, so the request asks for all users of
            // the college.
            if (!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search",search);
            }
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/getUsersByCollegeId",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            xsmlv.stopRefresh();
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                if(json.getInt("code") == 200){
                                    // optJSONArray returns null when body is absent; the toString
                                    // call then throws, and the catch below turns that into a
                                    // toast.
                                    JSONArray array = json.optJSONArray("body");
                                    List<RUserVo> lst  = JSONBuilder.getBuilder().jsonToObjects(array.toString(), RUserVo.class);
                                    // An empty result shows the no-data text and a count of 0.
                                    // Otherwise the rows are appended to the list that onRefresh
                                    // cleared, so with 3 users the title reads 管理列表（3人） and the
                                    // no-data text is hidden.
                                    if (lst==null||lst.size()==0){
                                        setBottomTitle("管理列表（0人）");
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }else {
                                        setBottomTitle("管理列表（"+lst.size()+"人）");
                                        mList.addAll(lst);
                                        mAdapter.notifyDataSetChanged();
                                        tvNoData.setVisibility(View.GONE);
                                    }
                                    stopProcess();
                                }else{
                                    stopProcess();
                                    showCustomToast("获取地址失败，错误码：" + json.getInt("code") +  "，错误信息" + json.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                stopProcess();
                                showCustomToast("获取地址失败：" + e.getMessage());
                            }finally{
                                stopProcess();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取地址失败：" + s);
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {

        // Started without a request code, so returning from this screen does not reach
        // onActivityResult and the list is not reloaded.
        startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributePeopleMgrMenuActivity.class)
                .putExtra("collegeId",collegeId)
                .putExtra("collegeName",collegeName));
    }

    @Override
    public void onRefresh() {
        if (mList==null){
            mList = new ArrayList<>();
        }
        // Clearing and notifying before the request removes the old rows at once; getData then
        // appends the new ones to this same list object.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        String search = et_search.getText().toString();
        getData(search);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens reload the list only on RESULT_OK; a cancelled screen leaves the rows as
        // they are.
        if (requestCode==REQUEST_CODE_CHANGE_COLLEGES&&resultCode==RESULT_OK){
            onRefresh();
        } else if (requestCode == REQUEST_CODE_CHANGE_ROLE && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Displays the list it is given without copying it; the activity passes its own mList, so
     * in-place changes appear after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private List<RUserVo> mList;

        public MyAdapter(List<RUserVo> mList) {
            this.mList = mList;
        }

        /**
         * Swaps in a different list object and redraws; after this the activity's mList is no
         * longer the list being displayed.
         */
        public void setList(List<RUserVo> newList) {
            this.mList = newList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public RUserVo getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated and its ViewHolder stored as the tag; a recycled row reads the
            // holder back from the tag instead of looking its views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(DistributeCollegeAdminListActivity.this).inflate(com.brabeno.app.R.layout.item_name_role_collegecount, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RUserVo item = getItem(position);
            LogForYJP.i(TAG, "getView:position-->"+ position  + "name-->" + item.getName()  + "collegeCount-->" + item.getCollegeCount() + "roleId-->"+ item.getRoleId() + "roleName-->" + item.getRoleName());
            if (item!=null) {

                String name;
                // Falls back to the nickname when the real name is empty.
                if(TextUtils.isEmpty(item.getName())){
                    name = item.getNickName();
                }else{
                    name = item.getName();
                }
                holder.tvName.setText(Html.fromHtml("<u><font color=#5599E5 >"+ name+"</font></u>"));
                // The count text is chosen in order: role id "0" shows 全部, zero colleges shows a
                // plain 0学校, and each later count is added only while the one before it is
                // non-zero. For example, 3 colleges, 0 organisations and 5 persons gives 3学校,
                // while 3, 2 and 0 gives 3学校2机构.
                if (!TextUtils.isEmpty(item.getRoleId()) && item.getRoleId().equals("0")) {
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >全部</font></u>"));
                } else if (item.getCollegeCount() == 0) {
                    holder.tvCollegeCount.setText("0学校");
                } else if(item.getOrgCount() ==0){
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+ item.getCollegeCount()+"学校</font></u>"));
                } else if(item.getPersonCount() ==0){
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+ item.getCollegeCount()+"学校" + item.getOrgCount() + "机构</font></u>"));
                } else{
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+ item.getCollegeCount()+"学校" + item.getOrgCount() + "机构" + item.getPersonCount() + "人</font></u>"));
                }
                // Listeners are set again on every getView call, so a recycled row acts on its
                // current item rather than the one it showed before.
                holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The college screen opens only in the cases drawn underlined above, role
                        // id "0" or a non-zero college count, and role id "0" is passed on as
                        // isSuperAdmin.
                        if ("0".equals(item.getRoleId())||item.getCollegeCount()!=0){
                            boolean isSuperAdmin = false;
                            if (!TextUtils.isEmpty(item.getRoleId()) && item.getRoleId().equals("0")) {//超级管理员
                                isSuperAdmin = true;
                            }
                            startActivityForResult(new Intent(DistributeCollegeAdminListActivity.this,DistributeUserCollegeActivity.class)
                                            .putExtra("userId",item.getUserId())
                                            .putExtra("isSuperAdmin", isSuperAdmin)
                                    ,REQUEST_CODE_CHANGE_COLLEGES);
                        }
                    }
                });
                // Role ids "0" and "1" show the role name as plain text, and the role listener
                // below ignores them; other roles are underlined and open the role picker.
                if (!TextUtils.isEmpty(item.getRoleName())) {
                    if (item.getRoleId().equals("0") || item.getRoleId().equals("1")) {
                        holder.tvRoleName.setText(item.getRoleName());
                    } else {
                        holder.tvRoleName.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getRoleName() + "</font></u>"));
                    }
                }else{
                    holder.tvRoleName.setText("未设置");
                }
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user type picks the info screen: 0, 1 and 2 each open their own
                        // activity, and any other type does nothing.
                        if (item.getType() == 0) {
                            startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributeStuInfoActivity.class)
                                    .putExtra("collegeId",item.getCollegeId())
                                    .putExtra("userId", item.getUserId()));
                        } else if (item.getType() == 1) {
                            startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributeEmpInfoActivity.class)
                                    .putExtra("collegeId",item.getCollegeId())
                                    .putExtra("userId", item.getUserId()));
                        } else if (item.getType() == 2) {
                            startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributeAluInfoActivity.class)
                                    .putExtra("collegeId",item.getCollegeId())
                                    .putExtra("userId", item.getUserId()));
                        }
                    }
                });
                holder.tvRoleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same role-id test as the text styling above, so only the underlined role
                        // names open the picker, whose OK result reloads the list.
                        if (!item.getRoleId().equals("0") && !item.getRoleId().equals("1")) {

                            //更改角色
                            startActivityForResult(new Intent(DistributeCollegeAdminListActivity.this, DistributeSelectAuthRoleActivity1.class)
                                            .putExtra("RoleId", item.getRoleId())
                                            .putExtra("UserId", item.getUserId())
                                            .putExtra("RoleUserId", item.getRoleUserId()),
                                    REQUEST_CODE_CHANGE_ROLE);

                        }
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(com.brabeno.app.R.id.tvName)
            TextView tvName;
            @Bind(com.brabeno.app.R.id.tvRoleName)
            TextView tvRoleName;
            @Bind(com.brabeno.app.R.id.tvCollegeCount)
            TextView tvCollegeCount;

            /**
             * Binds the three text views once per inflated row, using the holder's binder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

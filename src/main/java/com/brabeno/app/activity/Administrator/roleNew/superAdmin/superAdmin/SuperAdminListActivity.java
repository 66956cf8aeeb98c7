/*
 * Shows a paged, searchable list of users who hold the college super-admin role, fetched from the
 * server. Rows can be swiped to delete, and taps open each user's details or authorised colleges.
 * getCollegeAdminPage is the single loader: onCreate, search submission, pull-to-refresh,
 * load-more and a returning authorisation editor each set curPage (search also sets searchString)
 * and then call it. Its callback replaces mRUserVoList on page 1 or appends to it on later pages,
 * then hands the list to SuperAdminAdapter, which renders the rows and routes taps. A confirmed
 * deletion reloads the list from page 1.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeAluInfoActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeEmpInfoActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeStuInfoActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeUserCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.PageRUserVo;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高校超级管理列表(权限)
 */

public class SuperAdminListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Request code for the authorised-college editor. onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    private final static int REQUEST_CODE_CHANGE_COLLEGES = 100;
    /**
     * 1-based page number sent as curPage. Refresh and search reset it to 1, and load-more
     * increments it before requesting.
     */
    private int curPage = 1;
    @Bind(R.id.college_query_et)
    EditText collegeQueryEt;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    /**
     * Shows the server's total count of super admins, not the number of rows loaded so far.
     */
    @Bind(R.id.tvNum)//已设置sss人
    TextView tvNum;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;

    private SuperAdminAdapter mAdapter;
    /**
     * The rows currently shown, shared by reference with the adapter and the swipe-menu handler.
     * It is null until the first page arrives, is replaced on page 1 and is appended to on later
     * pages.
     */
    private List<RUserVo> mRUserVoList;
    private List<RUserVo> searchList;
    /**
     * Keyword from the search box. Once set, it is sent with every later page request, including
     * refresh and load-more, until a new search replaces it.
     */
    private String searchString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_list);
        // Binding has to happen before initView and addListener, because both use the bound
        // fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
        addListener();
        // The first load requests page 1 with no search keyword.
        getCollegeAdminPage();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the shown code only the college-authorisation editor is started with this code, so a
        // changed authorisation reloads the list from page 1.
        if (requestCode == REQUEST_CODE_CHANGE_COLLEGES && resultCode == RESULT_OK) {
            //刷新数据
            onRefresh();
        }
    }

    private void initTitle() {
        setTitle("高校超级管理员");
        setRightTitle("添加授权");
    }

    private void initView() {
        listview.setXListViewListener(this);

        // mRUserVoList is still null at this point, so the adapter starts empty (getCount returns
        // 0) until setList supplies data.
        mAdapter = new SuperAdminAdapter(mRUserVoList, this);
        listview.setAdapter(mAdapter);

        // Each row gets exactly one red delete button, 90 dp wide, so menu index 0 in the click
        // handler below always means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes mRUserVoList, the same list the adapter was last given, so it
                // matches the swiped row.
                final RUserVo item = mRUserVoList.get(position);
                switch (index) {
                    case 0://删除
                        // CustomDialog from the base class sets up the shared okButton,
                        // cancelButton and dialog fields, so their listeners are attached right
                        // after this call.
                        CustomDialog(context, "提示", "确认删除该管理员？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The delete request needs the role-link id. A row without one
                                // only closes the dialog and sends nothing.
                                if (!TextUtils.isEmpty(item.getRoleUserId())) {
                                    deleteRoleUser(item.getRoleUserId());
                                }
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
    }

    /**
     * @param roleUserId 超管权限关联的id，不是用户id
     */
    private void deleteRoleUser(String roleUserId) {
        // Sends a DELETE with the token and the role-link id. A body code of 200 counts as success
        // and triggers onRefresh; any other code, or a body that is not JSON, shows a toast and
        // leaves the list unchanged.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roleUserId", roleUserId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://app-server.example:8080/api/common/role/deleteRoleUser",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "deleteRoleUser-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (200 == object.optInt("code")) {
                                showCustomToast("删除成功");
                                // Reloads from page 1 so the removed row disappears and the total
                                // in tvNum updates.
                                onRefresh();
                            } else {
                                showCustomToast("删除失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("删除操作发生异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The progress indicator is stopped on both outcomes, so a failed request
                        // does not leave it showing.
                        stopProcess();
                        LogForYJP.i(TAG, "deleteRoleUser-->onFailure: " + e + "   " + s);
                        showCustomToast("删除失败，错误信息：" + e + "   " + s);
                    }
                });
    }

    /**
     * 搜索监听
     */
    private void addListener() {
        collegeQueryEt.setOnKeyListener(new View.OnKeyListener() {// 输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogForYJP.i(TAG, "onKey: " + keyCode);
                // Only the key release of Enter triggers a search, so one press sends one request
                // rather than two. Other keys return false and reach the EditText normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Trimmed text. An empty result clears the filter, because getCollegeAdminPage
                    // sends search only when it is non-empty.
                    searchString = collegeQueryEt.getText().toString().trim();
                    // A new search starts again at page 1, so its results replace the old list
                    // instead of being appended.
                    curPage = 1;
                    getCollegeAdminPage();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 分页查询
     */
    private void getCollegeAdminPage() {
        // Requests page curPage with the token and the optional keyword. The callback uses curPage
        // to decide whether the result replaces or extends mRUserVoList.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        if (!TextUtils.isEmpty(searchString)) {
            params.addQueryStringParameter("search", searchString);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://app-server.example:8080/api/common/role/getCollegeAdminPage",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getCollegeAdminPage-->onSuccess: " + responseInfo.result);
                        // The list's refresh and load-more indicators are stopped before parsing,
                        // so they end even when the code is not 200 or the JSON fails.
                        stopRefreshAndLoadMore();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (200 == object.optInt("code")) {
                                // The body field carries the page object as a JSON string, which
                                // is converted into PageRUserVo.
                                PageRUserVo pageRUserVo = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), PageRUserVo.class);
                                if (pageRUserVo != null) {
                                    tvNum.setText("已设置" + pageRUserVo.getTotalCount() + "人");
                                    List<RUserVo> newList = pageRUserVo.getList();
                                    // Load-more is turned off only when the current page equals
                                    // totalPage. For example, curPage 3 of totalPage 3 disables
                                    // it, while curPage 2 of 3 keeps it enabled.
                                    if (curPage == pageRUserVo.getTotalPage()) {
                                        listview.setPullLoadEnable(false);
                                    } else {
                                        listview.setPullLoadEnable(true);
                                    }
                                    // Page 1 replaces the list outright, even with null, which the
                                    // adapter shows as empty. Later pages append only non-empty
                                    // results, creating the list first if it is still null.
                                    if (curPage == 1) {
                                        mRUserVoList = newList;
                                    } else {
                                        if (mRUserVoList == null) {
                                            mRUserVoList = new ArrayList<>();
                                        }
                                        if (newList != null && newList.size() > 0) {
                                            mRUserVoList.addAll(newList);
                                        }
                                    }
                                    // The adapter receives the same reference, so the adapter and
                                    // the swipe-menu handler see identical positions.
                                    mAdapter.setList(mRUserVoList);
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast("没有获取到高校超级管理员数据");
                                }
                            } else {
                                // A non-200 code only hides the progress indicator, and the
                                // previously loaded rows stay in place.
                                stopProcess();
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        LogForYJP.i(TAG, "getCollegeAdminPage-->onFailure: " + e + "   " + s);
                        stopRefreshAndLoadMore();
                    }
                });
    }

    /**
     * Both indicators are stopped because this one loader serves both pull-to-refresh and
     * load-more.
     */
    private void stopRefreshAndLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * 添加超级管理员
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // Opens the college picker for adding a super admin. It is started without a request code,
        // so its return does not pass through onActivityResult.
        startActivity(new Intent(this, SuperAdminSelectCollegeActivity.class));
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 but keeps searchString, so a refresh reloads the current search
        // results.
        curPage = 1;
        getCollegeAdminPage();
    }

    @Override
    public void onLoadMore() {
        // Advances curPage before the request, and the callback then appends the next page's rows
        // to the existing list.
        int nextPage = curPage + 1;
        curPage = nextPage;
        getCollegeAdminPage();
    }

    /**
     * List adapter over RUserVo rows. It holds the list by reference and treats a null list as
     * empty.
     */
    class SuperAdminAdapter extends BaseAdapter {
        private List<RUserVo> mList;
        private Context mContext;

        public SuperAdminAdapter(List<RUserVo> mList, Context mContext) {
            this.mList = mList;
            this.mContext = mContext;
        }

        /**
         * Stores the new reference and redraws. The activity always passes mRUserVoList here, so
         * rows appended to that list only show after this call.
         */
        public void setList(List<RUserVo> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which lets the adapter exist before the first load
            // arrives.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since rows carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled. A new view is inflated, and its ViewHolder stored as the tag,
            // only when no convertView is supplied; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_super_admin, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final RUserVo item = mList.get(position);
            if (item != null) {
                // The real name is preferred, and an empty or null name falls back to the
                // nickname.
                String name = "";
                if (TextUtils.isEmpty(item.getName())) {
                    name = item.getNickName();
                } else {
                    name = item.getName();
                }
                // The name is rendered as blue, underlined HTML because tapping it opens the
                // user's detail screen.
                holder.tvName.setText(Html.fromHtml("<u><font color=#5599E5 >" + name + "</font></u>"));
                // The home college name is resolved from the college id through
                // SelectCollegeActivity.
                holder.tvCollege.setText(SelectCollegeActivity.getCollegeNameById(mContext, item.getCollegeId()));
                // Shows how many colleges the user is authorised for as an underlined link. For
                // example, three names show 3个, and a null or empty list shows 未设置 instead.
                if (item.getCollegeNames() != null && item.getCollegeNames().size() > 0) {
                    holder.tvAuthCollege.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getCollegeNames().size() + "个" + "</font></u>"));
                } else {
                    holder.tvAuthCollege.setText("未设置");
                }
                holder.tvAuthTime.setText("授权时间：" + item.getRolereateTime());
            }
            // Listeners are reattached on every bind, recycled or not, so each tap acts on the row
            // currently shown at this position.
            holder.tvName.setOnClickListener(new View.OnClickListener() {//所在高校管理员信息
                @Override
                public void onClick(View v) {
                    // type selects the detail screen, and each screen receives the collegeId and
                    // userId. A type other than 0, 1 or 2 opens nothing.
                    if (item.getType() == 0) {//学生
                        startActivity(new Intent(mContext, DistributeStuInfoActivity.class)
                                .putExtra("collegeId", item.getCollegeId())
                                .putExtra("userId", item.getUserId())
                        );
                    } else if (item.getType() == 1) {//老师
                        startActivity(new Intent(mContext, DistributeEmpInfoActivity.class)
                                .putExtra("collegeId", item.getCollegeId())
                                .putExtra("userId", item.getUserId())
                        );
                    } else if (item.getType() == 2) {//校友
                        startActivity(new Intent(mContext, DistributeAluInfoActivity.class)
                                .putExtra("collegeId", item.getCollegeId())
                                .putExtra("userId", item.getUserId())
                        );
                    }
                }
            });
            holder.tvAuthCollege.setOnClickListener(new View.OnClickListener() {//授权
                @Override
                public void onClick(View v) {
                    boolean isSuperAdmin = false;
                    // Only a roleId of exactly "0" marks a super admin. For example, "0" sends
                    // isSuperAdmin true, while "1" or an empty id sends false. The editor is
                    // started for a result so that a change reloads this list.
                    if (!TextUtils.isEmpty(item.getRoleId()) && item.getRoleId().equals("0")) {
                        isSuperAdmin = true;
                    }
                    startActivityForResult(new Intent(mContext, DistributeUserCollegeActivity.class)
                            .putExtra("userId", item.getUserId())
                            .putExtra("isSuperAdmin", isSuperAdmin), REQUEST_CODE_CHANGE_COLLEGES);
                }
            });
            return convertView;
        }

        /**
         * Holds the four row TextViews. ButterKnife fills them when the holder is built on a
         * freshly inflated row.
         */
        class ViewHolder {
            //姓名，所在高校，授权高校，授权时间
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvCollege)
            TextView tvCollege;
            @Bind(R.id.tvAuthCollege)
            TextView tvAuthCollege;
            @Bind(R.id.tvAuthTime)
            TextView tvAuthTime;

            ViewHolder(View view) {
                // The binding runs once per inflated row view; recycled rows reuse the holder
                // found in the tag.
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows two swipeable role lists, general templates and private roles, each with its own in-memory
 * list wrapped by one adapter class; the headers show each list's count and the title shows the
 * total. On create it binds the views, sets up the lists, then sends a GET request for the role
 * page, logging the reply and showing a toast if the code is not 200 or the request fails. Swiping
 * a row offers delete, which removes the role from its local list once confirmed. The title-bar
 * button opens role creation, and a role sent back is appended to the list for its type. Both
 * kinds of change go through setmDatas and then setCount, so list heights and counts stay in step.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SuperAdminTemplateManagerActivity1 extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private static final String TAG = "SuperAdminTemplateManagerActivity1";

    /**
     * Matched in onActivityResult to pick out the create-role screen's result from other activity
     * results.
     */
    private static final int REQUEST_CODE_CREATE_ROLE = 100;

    @Bind(R.id.tvNormalCount)
    TextView tvNormalCount;
    @Bind(R.id.xsmlvNormal)
    XSwipeMenuListView xsmlvNormal;
    @Bind(R.id.tvPrivateCount)
    TextView tvPrivateCount;
    @Bind(R.id.xsmlvPrivate)
    XSwipeMenuListView xsmlvPrivate;

    /**
     * These lists start empty and are the same objects the adapters hold, so a change made here is
     * what the adapter draws after the next notify. Roles of type 0 belong in the normal list and
     * type 1 in the private list.
     */
    private List<Role> mNormalDatas = new ArrayList<>();
    private List<Role> mPrivateDatas = new ArrayList<>();
    private RoleListAdapter_NEW mNormalAdapter;
    private RoleListAdapter_NEW mPrivateAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list_new1);
        // Binding must follow setContentView, because ButterKnife finds the views in the layout
        // set just above. init must follow bind, because initView uses those fields.
        ButterKnife.bind(this);
        init();
        getData();  //获取列表
    }


    private void init() {
        // This title is replaced at once by setCount in initView, which writes the total, giving
        // 角色列表(0) on first load.
        setTitle("角色列表()");
        setRightTitle("创建角色");
        initView();
    }

    private void initView() {
        //设置数量显示
        setCount();

        //通用角色模板
        mNormalAdapter = new RoleListAdapter_NEW(mNormalDatas);
        // Both lists use the same adapter class, but each adapter wraps its own list.
        xsmlvNormal.setAdapter(mNormalAdapter);

        //私有角色
        mPrivateAdapter = new RoleListAdapter_NEW(mPrivateDatas);
        xsmlvPrivate.setAdapter(mPrivateAdapter);

        //关闭上拉加载和下拉刷新
        xsmlvNormal.setPullLoadEnable(false);
        // Pull-to-load and pull-to-refresh are switched off on both lists.
        xsmlvNormal.setPullRefreshEnable(false);
        xsmlvPrivate.setPullLoadEnable(false);
        xsmlvPrivate.setPullRefreshEnable(false);
        //按子项设置两个listview的高度
        setListViewHeightBasedOnChildren(xsmlvNormal);
        // Each list is sized from its rows here, and this is done again in setmDatas whenever
        // either list changes.
        setListViewHeightBasedOnChildren(xsmlvPrivate);

        //侧滑菜单创建
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; for any other type the switch adds
                // nothing to the menu.
                switch (menu.getViewType()) {
                    case 0://删除
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        // The width is given in dp and converted by dp2px, so the button keeps the
                        // same physical width across screen densities.
                        deleteItem.setWidth(dp2px(120));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        // The same creator serves both lists, so index 0 in each click listener is the delete
        // item.
        xsmlvNormal.setMenuCreator(creator);
        xsmlvNormal.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://删除
                        // position is final so the confirm callback can use it later. The buttons
                        // are 取消 at index 0 and 确定 at index 1.
                        new AlertView("提示",
                                "确定要删除《" + mNormalDatas.get(position).getName() + "》吗？",
                                null,
                                new String[]{"取消", "确定"},
                                null,
                                SuperAdminTemplateManagerActivity1.this,
                                AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int positionInner) {
                                        // Only the confirm button at index 1 deletes; choosing
                                        // cancel leaves the list unchanged.
                                        if (positionInner == 1) {
                                            // Removing from mNormalDatas also changes the
                                            // adapter's data, because both hold the same list.
                                            // setmDatas then redraws the rows and heights, and
                                            // setCount updates the headers and the title.
                                            mNormalDatas.remove(position);
                                            mNormalAdapter.setmDatas(mNormalDatas);
                                            setCount();
                                        }
                                    }
                                }).show();
                        break;
                }
            }
        });

        // The private list reuses the creator and follows the same confirm-and-remove flow against
        // mPrivateDatas and mPrivateAdapter.
        xsmlvPrivate.setMenuCreator(creator);
        xsmlvPrivate.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://删除
                        new AlertView("提示",
                                "确定要删除《" + mPrivateDatas.get(position).getName() + "》吗？",
                                null,
                                new String[]{"取消", "确定"},
                                null,
                                SuperAdminTemplateManagerActivity1.this,
                                AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int positionInner) {
                                        if (positionInner == 1) {
                                            mPrivateDatas.remove(position);
                                            mPrivateAdapter.setmDatas(mPrivateDatas);
                                            setCount();
                                        }
                                    }
                                }).show();
                        break;
                }
            }
        });
    }


    /**
     * 通过数据数量，设置其它UI元素
     */
    private void setCount() {
        // count adds up both lists for the title, and a null list counts as zero with a (0)
        // header. For example, 3 general and 2 private roles give 通用角色模板(3), 私有角色(2) and 角色列表(5).
        int count = 0;
        if (mNormalDatas != null) {
            count += mNormalDatas.size();
            tvNormalCount.setText("通用角色模板(" + mNormalDatas.size() + ")");
        } else {
            tvNormalCount.setText("通用角色模板(0)");
        }
        if (mPrivateDatas != null) {
            count += mPrivateDatas.size();
            tvPrivateCount.setText("私有角色(" + mPrivateDatas.size() + ")");
        } else {
            tvPrivateCount.setText("私有角色(0)");
        }
        setTitle("角色列表(" + count + ")");
    }

    /**
     * 获取角色列表
     */
    private void getData() {
        // AppConstants.TOKENINFO and USERINFO must be non-null when this runs, or building the
        // query throws before any request is sent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // 0 asks for general roles and 1 for private ones, the same values onActivityResult uses
        // to sort a new Role.
        params.addQueryStringParameter("type", "0");    //0通用 1私有
        params.addQueryStringParameter("containResource", "true");    //是否包含资源明细
        params.addQueryStringParameter("curPage", "1");

        HttpUtils http = HttpTools.getHttpUtils();
        // The request is asynchronous, so the callbacks below run after onCreate has returned.
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/common/role/getPage",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // optInt gives 0 when the code field is missing, so a reply without a
                            // code is also treated as a failure and shown as a toast.
                            int code = obj.optInt("code");
                            if (code != 200) {
                                showCustomToast("获取角色列表失败，错误码：" + obj.optInt("code") +
                                        "，错误信息：" + obj.optString("exceptionDescription"));
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON lands here; the stack trace is printed
                            // and no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "onFailure: " + error + "       " + msg);
                        // On a network or HTTP failure, both the exception and the message text go
                        // into the toast.
                        showCustomToast("获取角色列表失败：" + error + "," + msg);
                    }
                });
    }


    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // The result comes back to onActivityResult tagged with REQUEST_CODE_CREATE_ROLE.
        Intent intent = new Intent(this, RoleCreateActivity_NEW.class);
        startActivityForResult(intent, REQUEST_CODE_CREATE_ROLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled create screen leaves both
        // lists as they were.
        if (requestCode == REQUEST_CODE_CREATE_ROLE && resultCode == RESULT_OK) {
            // A successful result is expected to carry a serialized Role under the key "Role";
            // without it newRole is null and getType throws.
            Role newRole = (Role) data.getSerializableExtra("Role");
            // A type other than 0 or 1 is added to neither list, but setCount still runs.
            if (newRole.getType() == 0) {
                mNormalDatas.add(newRole);
                mNormalAdapter.setmDatas(mNormalDatas);
            } else if (newRole.getType() == 1) {
                mPrivateDatas.add(newRole);
                mPrivateAdapter.setmDatas(mPrivateDatas);
            }
            setCount();
        }
    }

    /**
     * An inner, non-static adapter, so it can inflate rows with the activity and resize both of
     * the activity's list views. It reads directly from the list it was given.
     */
    class RoleListAdapter_NEW extends BaseAdapter {

        private List<Role> mDatas;

        public RoleListAdapter_NEW(List<Role> mDatas) {
            this.mDatas = mDatas;
        }

        /**
         * After it swaps the list and notifies, it resizes both lists no matter which adapter was
         * called.
         */
        public void setmDatas(List<Role> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
            setListViewHeightBasedOnChildren(xsmlvNormal);
            setListViewHeightBasedOnChildren(xsmlvPrivate);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift whenever a row above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout once and keeps its ViewHolder as the view's tag. A
            // recycled row takes the holder back from that tag, so the view lookups run once per
            // row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SuperAdminTemplateManagerActivity1.this).
                        inflate(R.layout.item_role_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Role item = mDatas.get(position);
            holder.tvName.setText(item.getName());
            // For example, a role with permission count 5 shows （功能点5个）.
            holder.tvCount.setText("（功能点" + item.getPermissionCount() + "个）");
            holder.tvRemark.setText(item.getDescription());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvCount)
            TextView tvCount;
            @Bind(R.id.tvRemark)
            TextView tvRemark;

            /**
             * ButterKnife.bind fills the three fields from this row view through the matching
             * ViewBinder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Both listener methods are required by IXListViewListener and are left empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}

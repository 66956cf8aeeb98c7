/*
 * Lets the user pick the organization that will accept feedback by browsing an organization tree
 * one level at a time. getServiceOrganization fetches one level: the college's top level when no
 * id is given, otherwise the children of that id, and replaces the adapter's list on success.
 * Tapping a row's child count pushes that id onto mParentOrgIds and loads its children, while
 * back, the back key and pull-to-refresh read the top of that stack to decide which level to load.
 * Tapping a row's checkbox returns the chosen Organization as the "item" extra with RESULT_OK and
 * closes the screen.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackServiceSetAcceptOrgActivity extends NormalActivity implements View.OnClickListener {

    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private MyAdapter mAdapter;
    /**
     * Rows of the level now shown; it stays null until the first successful response, and the
     * adapter treats null as an empty list.
     */
    private List<Organization> mOrgList;
    /**
     * Still null when onCreate issues the first request, so the first load is always the college's
     * top level.
     */
    private String mOrgId;
    // Ids of the organizations opened so far, used to step back up the hierarchy
    private List<String> mParentOrgIds;
    private static final String TAG = "FeedbackServiceSetAccep";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_feedback_service_set_accept_org);
        // Binding must come before init and the first load, because both use listView.
        ButterKnife.bind(this);
        init();
        getServiceOrganization(mOrgId);
        addListener();
    }

    private void init() {
        setTitle("选择受理单位");
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
        mParentOrgIds = new ArrayList<>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, and repeats from a held key return false. With an empty
        // stack the screen closes. Otherwise the top id is popped and the new top is reloaded, or
        // the college's top level once the stack is empty. Example: stack [A, B] while B's
        // children are shown; back pops B and reloads A's children.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(mParentOrgIds.size() == 0){
                finish();
            }else {
                mParentOrgIds.remove(mParentOrgIds.size() - 1);
                if (mParentOrgIds.size() > 0) {
                    getServiceOrganization(mParentOrgIds.get(mParentOrgIds.size() - 1));
                } else {
                    getServiceOrganization(null);
                }
            }

            // Returning true consumes the press, so the default back handling does not run while
            // levels are being browsed.
            return true;
        }

        return false;
    }

    @Override
    public void back(View v) {
        if(mParentOrgIds.size() == 0){
            super.back(v);
        }else {
            mParentOrgIds.remove(mParentOrgIds.size() - 1);
            if (mParentOrgIds.size() > 0) {
                getServiceOrganization(mParentOrgIds.get(mParentOrgIds.size() - 1));
            } else {
                getServiceOrganization(null);
            }
        }
    }

    private void addListener() {
        // Only pull-to-refresh is on, and it reloads the level whose id is on top of the stack, or
        // the top level when the stack is empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getServiceOrganization(mParentOrgIds.isEmpty() ? null : mParentOrgIds.get(mParentOrgIds.size() - 1));
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Shows progress, then sends an asynchronous GET, so the list changes only later, in the
     * callback. Without a network connection it shows a toast and sends nothing.
     */
    private void getServiceOrganization(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/orgMember/";

            // An empty or null id selects the college-level endpoint. Any other id selects
            // getNextOrganization with organizationId; for example, "12" asks for the children of
            // organization 12.
            if(!TextUtils.isEmpty(orgId)){
                params.addQueryStringParameter("organizationId", orgId);
                webApi = webApi + "getNextOrganization";
            }else {
                webApi = webApi + "getOrganizationByCollege";
            }

            // Every request also carries the college, token and user ids read from AppConstants,
            // so those must be set before this screen loads.
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    LogForYJP.i(TAG, "getServiceOrganization-->onSuccess:" + responseInfo.result);
                    // Both callbacks end the refresh indicator, whether or not a pull started the
                    // request.
                    listView.stopRefresh();
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // Only code 200 replaces the list; any other code keeps the current rows
                        // and shows a failure toast. A body that is not a JSON object with a
                        // "body" array throws JSONException, which is only printed, so the rows
                        // stay as they were.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            // The list is replaced rather than appended, so each level shows only
                            // its own children.
                            mOrgList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogForYJP.i(TAG, "getServiceOrganization-->onFailure:" + e + "  " + s);
                    listView.stopRefresh();
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOrgList == null ? 0 : mOrgList.size();
        }

        @Override
        public Organization getItem(int i) {
            return mOrgList == null ? null : mOrgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is the row position, so it identifies a row only within the level now loaded.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // hands that holder back.
            if (view == null) {
                view = LayoutInflater.from(FeedbackServiceSetAcceptOrgActivity.this).inflate(com.brabeno.app.R.layout.item_feedback_service_set_accept_org, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final Organization item = getItem(i);

            if(item != null){
                holder.tvDepartment.setText(item.getName());

                // When the admin has a name, the duty text is the name and telephone on two lines;
                // otherwise it shows a placeholder.
                if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
                    holder.tvDuty.setText(item.getAdminEmployee().getName() + "\n" + item.getAdminEmployee().getTelephone());
                }else {
                    holder.tvDuty.setText("暂无");
                }

                // An empty child count is shown as an underlined 0.
                if(!TextUtils.isEmpty(item.getChildOrgCount())) {
                    holder.tvChildCount.setText(Html.fromHtml("<u>" + item.getChildOrgCount() + "</u>"));
                }else {
                    holder.tvChildCount.setText(Html.fromHtml("<u>0</u>"));
                }
            }

            // The listeners are set again on every call, so a recycled row's listeners capture
            // this position's item, not the one it showed before.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("item", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            holder.tvChildCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drills down only when the count is non-empty and not "0". Example: a row
                    // with count "3" and id X makes X the new mOrgId, turns stack [A] into [A, X]
                    // and fetches X's children.
                    if(!TextUtils.isEmpty(item.getChildOrgCount()) && !item.getChildOrgCount().equals("0")) {
                        mOrgId = item.getId();
                        mParentOrgIds.add(item.getId());
                        getServiceOrganization(item.getId());
                    }else {
                        showCustomToast("该机构下暂无子机构");
                    }
                }
            });

            return view;
        }

        /**
         * Keeps one row's views so getView can reuse them without looking them up again; the
         * constructor binds them from the row view.
         */
        class ViewHolder {
            @Bind(com.brabeno.app.R.id.cb)
            CheckBox cb;
            @Bind(com.brabeno.app.R.id.tv_department)
            TextView tvDepartment;
            @Bind(com.brabeno.app.R.id.tv_duty)
            TextView tvDuty;
            @Bind(com.brabeno.app.R.id.tvChildCount)
            TextView tvChildCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

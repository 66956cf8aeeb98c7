/*
 * Shows, for one college, visitor counts grouped by area, with each area's premises as children in
 * an expandable list. onCreate binds the views, registers a receiver, reads collegeId from the
 * launching intent and then requests the counts. A successful response replaces data, which
 * MyAdapter reads on every call, so the list follows the latest reply. A broadcast with the
 * admin-visitor update action repeats the same request. Tapping a premises row opens that
 * premises' visitor list, while the search button opens the management list with empty premises
 * extras.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorAreaCoount;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorPremisesCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来访登记列表
 */

public class VisitorRecordListActivity extends NormalActivity {

    /**
     * Groups read by MyAdapter; each VisitorAreaCoount carries its own child list, and the whole
     * field is replaced rather than edited when a response arrives.
     */
    List<VisitorAreaCoount> data = new ArrayList<>();

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    TextView menu_search;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    private MyAdapter adapter;
    /**
     * Read from the "collegeId" intent extra and sent with every request and every activity
     * launched from here; getStringExtra gives null if the launcher did not set it.
     */
    private String collegeId;
    /**
     * Created with the activity so the same instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    UpdateVisitorReceiver receiver = new UpdateVisitorReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_record_list_layout);
        // Binding must come before initViews, which reads the @Bind fields; they would still be
        // null otherwise.
        ButterKnife.bind(this);
        registerReceiver();
        // collegeId is read before initViews and the first request because both use it, for the
        // subtitle and for the query.
        collegeId = getIntent().getStringExtra("collegeId");
        initViews();
        getVisitorPremisesCount();
    }

    private void initViews() {
        titleTxt.setText("来访登记");
        titleTxtBottom.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
        menu_search.setVisibility(View.VISIBLE);
        // The adapter is created once here; later responses only swap data and notify it.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 获取访客记录
     */
    private void getVisitorPremisesCount() {
        // The progress indicator shown here is stopped in onSuccess and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/visitor/premises/count";
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token come from the shared AppConstants user and token info, so both
        // must be set before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        stopProcess();
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a response whose code is 200 changes the list; any other code,
                            // or a missing code, leaves data as it was and shows nothing.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    // data is always replaced and the list view told, so an empty
                                    // body array or a null parse result clears the list.
                                    List<VisitorAreaCoount> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VisitorAreaCoount.class);
                                    data = list != null ? list : new ArrayList<VisitorAreaCoount>();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A 200 response without a body key keeps the old data and
                                    // shows a toast.
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the result is not JSON or body is not an array; the
                            // list is left unchanged.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network or HTTP failure the progress indicator is stopped, a toast
                        // is shown and the current data stays on screen.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    @OnClick({R.id.close_button, R.id.menu_search})
    public void onViewClicked(View view) {
        // Both ids reach this method through the listeners set in the ViewBinder; the switch picks
        // the action by the clicked view's id.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.menu_search:
                // Passes the college id with empty strings for premises name and id, unlike a
                // premises-row tap, which passes that row's values.
                startActivity(new Intent(context, AdminManageVisitListActivity.class).
                        putExtra("collegeId", collegeId)
                        .putExtra("premisesName", "")
                        .putExtra("premisesId", ""));
                break;
        }
    }

    /**
     * 注册更新页面的广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Listens only for the action string exposed by AdminVisitorListActivity's companion, the
        // same one checked again in onReceive.
        filter.addAction(AdminVisitorListActivity.Companion.getUPDATE_ADMIN_VISITORS());
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the activity is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 更新访客列表广播  有数据更新 需要重新加载
     */
    class UpdateVisitorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AdminVisitorListActivity.Companion.getUPDATE_ADMIN_VISITORS())) {
                // Reloads the counts, so the next successful reply replaces data and redraws the
                // list.
                getVisitorPremisesCount();
            }
        }
    }

    /**
     * Holds no copy of the data; every call reads the activity's data field. Groups are
     * VisitorAreaCoount entries and children are the VisitorPremisesCount items in each group's
     * list.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public VisitorPremisesCount getChild(int groupPosition, int childPosition) {
            // The list is not null-checked here; getChildrenCount reports 0 for a null list, so no
            // child position exists for such a group.
            return getGroup(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are just positions within the group, and group ids are group positions.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final VisitorPremisesCount item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(
                        R.layout.visitor_premises_child_item, parent, false);
                // The holder is made once per inflated row and kept in its tag, so a recycled
                // convertView reuses it without another lookup.
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // bind the data with the holder.
            holder.houseManageItemChildId.setText(childPosition + 1 + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.houseManageItemChildName.setText(item.getPremisesName());
                }
                holder.houseManageItemChildRoomCnt.setText(item.getTotal() + "");
                holder.houseManageItemChildReadyGraduateCnt.setText(item.getNotLeave() + "");
                holder.new_count_tv.setText(item.getNewCount() + "");

                // Each count gets one color when it is above zero and another for zero or below;
                // child rows use a different fallback color from group rows.
                if (item.getTotal() > 0) {
                    holder.houseManageItemChildRoomCnt.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    holder.houseManageItemChildRoomCnt.setTextColor(Color.parseColor("#A9A9A9"));
                }
                if (item.getNotLeave() > 0) {
                    holder.houseManageItemChildReadyGraduateCnt.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    holder.houseManageItemChildReadyGraduateCnt.setTextColor(Color.parseColor("#A9A9A9"));
                }
                if (item.getNewCount() > 0) {
                    holder.new_count_tv.setTextColor(Color.parseColor("#ffee1e2c"));
                } else {
                    holder.new_count_tv.setTextColor(Color.parseColor("#A9A9A9"));
                }
            }
            // The listener is set again on every bind, so a recycled row opens the premises it now
            // shows; item is captured at bind time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AdminVisitorListActivity.class)
                            .putExtra("premisesId", item.getPremisesId())
                            .putExtra("premisesName", item.getPremisesName())
                            .putExtra("collegeId", collegeId));
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose list is null reports 0 children, so expanding it shows nothing instead
            // of failing.
            return getGroup(groupPosition).getList() == null ? 0 : getGroup(groupPosition).getList().size();
        }

        @Override
        public VisitorAreaCoount getGroup(int groupPosition) {
            // Positions index data directly, so notifyDataSetChanged must follow every replacement
            // of data.
            return data.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            VisitorAreaCoount item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(
                        R.layout.visitor_premises_group_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // bind the data with the holder.
            if (item != null) {
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    holder.houseManageItemName.setText(item.getAreaName());
                }
                holder.houseManageItemRoomCnt.setText(item.getTotal() + "");
                holder.houseManageItemReadyGraduateCnt.setText(item.getNotLeave() + "");
                holder.new_count_tv.setText(item.getNewCount() + "");
                // Same color rule as the child rows: above zero takes the highlight color,
                // otherwise the group's fallback color.
                if (item.getTotal() > 0) {
                    holder.houseManageItemRoomCnt.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    holder.houseManageItemRoomCnt.setTextColor(Color.parseColor("#333333"));
                }
                if (item.getNotLeave() > 0) {
                    holder.houseManageItemReadyGraduateCnt.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    holder.houseManageItemReadyGraduateCnt.setTextColor(Color.parseColor("#333333"));
                }
                if (item.getNewCount() > 0) {
                    holder.new_count_tv.setTextColor(Color.parseColor("#ffee1e2c"));
                } else {
                    holder.new_count_tv.setTextColor(Color.parseColor("#333333"));
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isExpanded is the state passed in when this row was bound; a tap collapses
                    // an expanded group and expands a collapsed one.
                    if (isExpanded) {
                        houseManageListview.collapseGroup(groupPosition);
                    } else {
                        houseManageListview.expandGroup(groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the four views of a group row; the constructor fills them from the row through the
         * ViewHolder binder.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount)
            TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count)
            TextView houseManageItemReadyGraduateCnt;
            @Bind(R.id.new_count_tv)
            TextView new_count_tv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the five views of a premises row; the constructor fills them from the row through
         * the ChildViewHolder binder.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView houseManageItemChildReadyGraduateCnt;
            @Bind(R.id.new_count_tv)
            TextView new_count_tv;

            ChildViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }

        }
    }
}

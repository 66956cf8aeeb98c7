/*
 * Shows a two-level list for one RoomsAuth item passed in by the launching Intent: areas as groups
 * and the premises inside each area as children. Every row shows room, bed and free-bed counts and
 * an occupancy rate. onCreate reads the Intent extras and builds the adapter, and each onResume
 * fetches the list again from the server using the stored sex and item id. A successful reply
 * replaces the shared areaAuthList, which MyAdapter reads directly, and then expands all groups.
 * Tapping a premises row opens its floor screen, and the right title text opens the selection
 * screen for the same item.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasAuthRoomActivity extends NormalActivity {


    private MyAdapter adapter;
    /**
     * Sex filter sent with the query and forwarded to both follow-up screens; it is -1 when the
     * Intent carries no "sex" extra.
     */
    private int sex = -1;
    /**
     * Backing list for MyAdapter, which reads it on every call, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<AreaAuth> areaAuthList = new ArrayList<>();
    /**
     * Taken from the "item" extra; its id is the orgId for the fetch and for every floor screen,
     * so the launching Intent must supply it or onResume throws.
     */
    private RoomsAuth roomsAuth;
    /**
     * Passed on unchanged, only to RoomsAuthSelectActivity.
     */
    private String parentOrgId;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_auth_room_layout);
        // Must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        sex = getIntent().getIntExtra("sex", -1);
        roomsAuth = (RoomsAuth) getIntent().getSerializableExtra("item");
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        // initViews creates the adapter here, before the first fetch from onResume needs it in the
        // callback.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so the list reloads after returning from
        // the selection or floor screens.
        getHouseManageData(sex, roomsAuth.getId());
    }

    /**
     * 已权限组团下宿舍信息
     *
     * @param sex   性别
     * @param orgId 组织 ID
     */
    private void getHouseManageData(int sex, String orgId) {
        // The progress indicator is stopped on every callback path: success, JSON error and
        // failure.
        showProcess();

        String mySendNoteUrl = "http://social.example:8080/api/app/housingAuthority/getAlreadyAuthorityAreaPremises";
        // User, college and token come from AppConstants globals; USERINFO and TOKENINFO must be
        // non-null before this screen loads, or these calls throw.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("sex", sex + "");
        params.addQueryStringParameter("orgId", orgId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A reply without a code, or with any code other than 200, changes nothing
                    // apart from hiding the progress indicator.
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                // Empties and redraws the list before parsing, so stale rows
                                // vanish even when the new body turns out empty.
                                areaAuthList.clear();
                                adapter.notifyDataSetChanged();
                                JSONArray array = object.getJSONArray("body");
                                // Each element of body becomes an AreaAuth; its
                                // getAuthorityPremisesList later supplies that group's child rows.
                                List<AreaAuth> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), AreaAuth.class);
                                if (list != null && list.size() > 0) {
                                    areaAuthList.clear();
                                    areaAuthList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    // Called after notifyDataSetChanged so getGroupCount already
                                    // reflects the new list and every group opens.
                                    openListViewChild();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse leaves the list as it was at that point, already
                    // cleared if body was reached, and shows no message.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // On failure the previous list stays on screen.
                showCustomToast("获取数据失败");
            }
        });

    }

    private void initViews() {
        titleTxtBottom.setVisibility(View.GONE);
        // Both views send clicks to this activity's onClick, which tells them apart by identity.
        closeButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            finish();
        } else if (view == rightText) {
            // Opens the selection screen with the same parent id, item and sex.
            Intent intent = new Intent(this, RoomsAuthSelectActivity.class);
            intent.putExtra("parentOrgId", parentOrgId);
            intent.putExtra("item", roomsAuth);
            intent.putExtra("sex", sex);
            startActivity(intent);
        }
    }

    /**
     * 展开或收起父节点
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the state captured when the row was bound: true collapses, false expands.
        // Positions at or past the group count are skipped because the list may have shrunk since
        // that row was bound.
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(expandPosition);
            }
        }
    }

    private void openListViewChild() {
        // Expands every group so all premises are visible after a load.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Adapts areaAuthList: each AreaAuth is a group, and the PremisesAuth entries in its
     * getAuthorityPremisesList are its children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaAuthList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesAuth> manageChildBeanList = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            // A null list and an empty list both give zero children, so a group can appear with no
            // rows under it.
            return manageChildBeanList != null && manageChildBeanList.size() > 0 ? manageChildBeanList.size() : 0;
        }

        @Override
        public AreaAuth getGroup(int groupPosition) {
            // Returns null only when the whole list is empty; any other position is read straight
            // from the list.
            return areaAuthList.size() > 0 ? areaAuthList.get(groupPosition) : null;
        }

        @Override
        public PremisesAuth getChild(int groupPosition, int childPosition) {
            List<PremisesAuth> manageChildBeanList = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            // Null only when the group's premises list is null or empty.
            return manageChildBeanList != null && manageChildBeanList.size() > 0 ? manageChildBeanList.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are simply the positions.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaAuth item = getGroup(groupPosition);
            if (convertView == null) {
                // Inflates only when no recycled view is passed in, and keeps the ViewHolder in
                // the tag so later binds skip the view lookups.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {

                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText("" + item.getRoomAllCount());
                holder.houseManageItemChuangnumber.setText("" + item.getBedAllCount());
                holder.houseManageItemRuzhunumber.setText("" + item.getNotUseBedCount());
                // With zero beds the division would give infinity or NaN, which new
                // BigDecimal(double) rejects, so that case prints a fixed 0.0%.
                if (item.getBedAllCount() != 0) {
                    // Rate = persons × 100 / beds, rounded half-up to two places. For example, 7
                    // persons in 9 beds gives 77.777…, shown as 77.78%, and 5 in 10 shows 50.0%
                    // because doubleValue drops trailing zeros.
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedAllCount());
                    holder.houseManageItemRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // Set again on each bind so it captures this row's current isExpanded and position.
            // Because the row handles its own click, expanding and collapsing are done here, and
            // only for areas with a non-empty id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final PremisesAuth item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

            // Child rows are numbered from 1 within their group.
            holder.houseManageItemChildId.setText("" + (childPosition + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText("" + item.getRoomAllCount());
                holder.houseManageItemChildChuangnumber.setText("" + item.getBedAllCount());
                holder.houseManageItemChildRuzhunumber.setText("" + item.getNotUseBedCount());
                // Same occupancy rule and rounding as the group row.
                if (item.getBedAllCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedAllCount());
                    holder.houseManageItemChildRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the floor screen with the outer RoomsAuth id as orgId, this premises
                    // item and the sex filter.
                    startActivity(new Intent(HasAuthRoomActivity.this, HasAuthRoomFloorActivity.class).putExtra("orgId", roomsAuth.getId()).putExtra("item", item).putExtra("sex", sex));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows be selected in the list.
            return true;
        }


        /**
         * Holder for a group row; its constructor binds the five fields once per inflated row.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_sushenumber)
            TextView houseManageItemSushenumber;
            @Bind(R.id.house_manage_item_chuangnumber)
            TextView houseManageItemChuangnumber;
            @Bind(R.id.house_manage_item_ruzhunumber)
            TextView houseManageItemRuzhunumber;
            @Bind(R.id.house_manage_item_ruzhurate)
            TextView houseManageItemRuzhurate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for a child row; binds six fields, including the position label.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_sushenumber)
            TextView houseManageItemChildSushenumber;
            @Bind(R.id.house_manage_item_child_chuangnumber)
            TextView houseManageItemChildChuangnumber;
            @Bind(R.id.house_manage_item_child_ruzhunumber)
            TextView houseManageItemChildRuzhunumber;
            @Bind(R.id.house_manage_item_child_ruzhurate)
            TextView houseManageItemChildRuzhurate;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

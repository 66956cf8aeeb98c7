/*
 * Shows an expandable two-level list: top-level rows from getAreaRateList and, under each, rows
 * from getPremisesRateList. Every row shows room, bed and person counts and an occupancy
 * percentage. onCreate binds the views, sets the title, attaches the adapter, requests the
 * top-level list and builds a search popup. mapList is the state shared by the callbacks and the
 * adapter: each entry holds a "main" bean and a "child" list that stays null until that group is
 * first tapped, which fetches the children and then expands the group. Tapping a child opens
 * HandHouseManagePremisesFloorActivity. The popup's search button opens HouseManageSearchActivity
 * with a room number and an optional name.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandHouseManageNewActivity extends NormalActivity {
    @Bind(R.id.close_button) ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.titleTxt_bottom) TextView titleTxtBottom;
    @Bind(R.id.house_manage_location) ImageButton houseManageLocation;
    @Bind(R.id.house_manage_search) ImageButton houseManageSearch;
    @Bind(R.id.house_manage_listview) ExpandableListView houseManageListview;

    private MyAdapter adapter;
    /**
     * Holds one map per group: "main" is a HouseManageBean and "child" is a List of
     * HouseManageChildBean, or null while that group's children have not been loaded.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    private PopupWindow popupWindow;
    private EditText et_searchName;
    private EditText et_searchNo;
    private TextView tv_searchStart;

    /**
     * Order matters here. ButterKnife.bind must run before initTitle and initViews touch the bound
     * fields. initViews must create the adapter before getHouseManageData's callback calls
     * adapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_layout);
        ButterKnife.bind(this);
        initTitle();
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    private void initTitle() {
        titleTxt.setText("手动分房");
        houseManageLocation.setVisibility(View.GONE);
    }

    /**
     * The popup is built once and reused. onClick toggles it and the start-search view reads its
     * two EditTexts.
     */
    private void initSearchPop() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so the outside-touch setting can dismiss the popup on
        // platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * Runs asynchronously. The success callback rebuilds mapList with every group marked unloaded
     * ("child" null), which collapses no groups itself but drops any children fetched earlier.
     */
    private void getHouseManageData() {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only a response whose code is exactly 200 is used. Any other code, or none,
                    // falls through with the spinner already stopped and no message.
                    if (object.has("code")
                        && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<HouseManageBean> areaPremisesRoomCountLists = JSONBuilder
                                .getBuilder().jsonToObjects(
                                    jsonArray.toString(),
                                    HouseManageBean.class);
                            // A null or empty body list leaves the old mapList untouched, yet the
                            // adapter is still notified below.
                            if (areaPremisesRoomCountLists != null
                                && areaPremisesRoomCountLists.size() > 0) {
                                mapList.clear();
                                for (HouseManageBean areaPremisesRoomCountList : areaPremisesRoomCountLists) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("main", areaPremisesRoomCountList);
                                    // A null child marks the group as not yet fetched. The group
                                    // click handler tests for null to decide whether to call
                                    // getPremisesList.
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                }
                catch (JSONException e) {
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
    }

    /**
     * position must still index the same group in mapList when the response arrives, because the
     * result overwrites that entry. A refresh in between that reorders the list would put the
     * children under another group.
     */
    private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList) {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")
                        && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<HouseManageChildBean> premisesRoomCountLists = JSONBuilder
                                .getBuilder().jsonToObjects(
                                    jsonArray.toString(),
                                    HouseManageChildBean.class);
                            if (premisesRoomCountLists != null && premisesRoomCountLists.size() > 0) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("main", areaPremisesRoomCountList);
                                map.put("child", premisesRoomCountLists);
                                // A new map replaces the old entry instead of mutating it, keeping
                                // the same "main" bean and adding the fetched children.
                                mapList.set(position, map);
                                adapter.notifyDataSetChanged();
                                // The group is expanded only after notifyDataSetChanged, so
                                // getChildrenCount already sees the new list when the group opens.
                                houseManageListview.expandGroup(position);
                            }
                            else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                        else if (object.has("message")){
                            String message = object.getString("message");
                            showCustomToast(message);
                        }
                        else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                }
                catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * The bottom title line is set only when the user, the college and its name are all present.
     * Otherwise it keeps the layout's text.
     */
    private void initViews() {
        if (AppConstants.USERINFO != null) {
            if (AppConstants.USERINFO.getCollege() != null) {
                if (!TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
                    String name = AppConstants.USERINFO.getCollege().getXxmc();
                    titleTxtBottom.setText(name);
                }
            }
        }
        closeButton. setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * The popup's start-search view is handled here too, because initSearchPop registers this
     * activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        }
        else if (v == houseManageLocation) {
            //定位按钮在此页面不做处理
        }
        else if (v == houseManageSearch) {
            // The popup is made focusable only while showing, so the EditTexts can take keyboard
            // input. Focus is cleared before dismissing.
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                }
                else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
        else if (v == tv_searchStart) {
            String no = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();
            // A room number is required. For example, number "302" with an empty name sends only
            // "number" and "from"=hand. Adding a name also sends "name".
            if (TextUtils.isEmpty(no)) {
                showCustomToast("房间号不能为空,请输入");
            }
            else {
                if (TextUtils.isEmpty(name)) {
                    startActivity(new Intent(HandHouseManageNewActivity.this, HouseManageSearchActivity.class)
                        .putExtra("number", no).putExtra("from", "hand"));
                }
                else {
                    startActivity(new Intent(HandHouseManageNewActivity.this, HouseManageSearchActivity.class)
                        .putExtra("name", name).putExtra("number", no).putExtra("from", "hand"));
                }
                // The popup is closed only after a search has started. An empty room number keeps
                // it open for correction.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
    }

    //展开或收起指定位置的listview子项
    private void openPositionListViewChild (boolean isexPand, int expandPosition) {
        // The isexPand flag gives the group's current state, so true collapses it and false
        // expands it. Positions at or past the group count are ignored.
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(expandPosition);
            }
        }
        else {
            if (expandPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(expandPosition);
            }
        }
    }

    //以展开状态加载列表
    private void openListViewChild () {
        // Expands every group currently in mapList. Groups whose children are still null expand
        // with zero rows and trigger no fetch.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Reads mapList directly, so any change to mapList must be followed by notifyDataSetChanged
     * before the list is redrawn.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a group whose children are not yet loaded (null) or came back empty.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.size() : 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            // The cast assumes every "main" entry is a HouseManageBean. The null check adds
            // nothing beyond returning the stored value.
            HouseManageBean houseManageBean = (HouseManageBean)mapList.get(groupPosition).get("main");
            return houseManageBean != null ? houseManageBean : null;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // childPosition is used only when the list is non-empty. Otherwise null is returned,
            // and getChildView then leaves the recycled row's old text except its number.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.get(childPosition) : null;
        }

        /**
         * Ids are plain positions, so together with hasStableIds returning true, an id stays tied
         * to the same entry only while mapList keeps its order.
         */
        @Override
        public long getGroupId(int groupPosition) {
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

        /**
         * Re-binds the listener on every call because convertView may be recycled from another
         * group. The captured groupPosition and item must match the row being shown.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_item,
                    parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // With a null item the recycled row keeps its previous text. A blank name likewise
            // leaves the old name in place.
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) holder.houseManageItemName.setText(item.getName());
                holder.houseManageItemSushenumber.setText(item.getRoomCount()+"");
                holder.houseManageItemChuangnumber.setText(item.getBedCount()+"");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount()+"");
                // Rate is persons times 100 over beds, rounded half up to 2 places. For example 37
                // persons and 48 beds gives 3700/48 = 77.0833…, shown as "77.08%". doubleValue
                // drops trailing zeros, so 24 of 48 shows "50.0%".
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal(((double) (item.getPersonCount() * 100) / (double) item.getBedCount()));
                    holder.houseManageItemRuzhurate.setText((bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "%"); //只保留2位小数
                }
                else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Groups without an id never expand, since the id is sent as areaId when
                    // fetching children.
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        boolean isExpand = houseManageListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseManageListview.collapseGroup(groupPosition);
                        }
                        else {
                            // The list is only compared against null, so the element type in this
                            // cast has no effect. A loaded but empty list expands directly without
                            // fetching again.
                            List<Premises> employeelist = (List<Premises>)mapList.get(groupPosition).get("child");
                            if (employeelist == null) {
                                getPremisesList(groupPosition, item);
                            }
                            else {
                                notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows reuse their ChildViewHolder from the view tag, so only newly inflated
            // rows are bound by ButterKnife.
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Row numbers are 1-based: childPosition 0 shows "1".
            holder.houseManageItemChildId.setText((childPosition + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) holder.houseManageItemChildName.setText(item.getName());
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount() + "");
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal(((double) (item.getPersonCount() * 100) / (double) item.getBedCount()));
                    holder.houseManageItemChildRuzhurate.setText((bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "%"); //只保留2位小数
                }
                else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The premises id is passed both on its own and inside the whole bean under
                    // "item", so HouseManageChildBean must be serializable or parcelable for
                    // putExtra to accept it.
                    startActivity((new Intent(HandHouseManageNewActivity.this, HandHouseManagePremisesFloorActivity.class))
                        .putExtra("premisesId", item.getId()).putExtra("item", item));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Created once per inflated group row and stored as the view's tag, so getGroupView avoids
         * repeated lookups on recycled rows.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name) TextView houseManageItemName;
            @Bind(R.id.house_manage_item_sushenumber) TextView houseManageItemSushenumber;
            @Bind(R.id.house_manage_item_chuangnumber) TextView houseManageItemChuangnumber;
            @Bind(R.id.house_manage_item_ruzhunumber) TextView houseManageItemRuzhunumber;
            @Bind(R.id.house_manage_item_ruzhurate) TextView houseManageItemRuzhurate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Child-row counterpart of ViewHolder, with an extra view for the row number.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id) TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name) TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_sushenumber) TextView houseManageItemChildSushenumber;
            @Bind(R.id.house_manage_item_child_chuangnumber) TextView houseManageItemChildChuangnumber;
            @Bind(R.id.house_manage_item_child_ruzhunumber) TextView houseManageItemChildRuzhunumber;
            @Bind(R.id.house_manage_item_child_ruzhurate) TextView houseManageItemChildRuzhurate;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

/*
 * Shows a two-level list in which each group is an area and each child is a building, with room,
 * bed and resident counts and an occupancy rate fetched from an HTTP API. onCreate binds the
 * views, installs the adapter and requests the area list, and each area becomes one entry of
 * mapList with its buildings unset. Tapping an area row collapses it, fetches its buildings the
 * first time, or re-expands it from the stored list. Tapping a building opens a floor screen for
 * result, and a RESULT_OK from that screen is passed back and closes this one. The network
 * callbacks write mapList and the adapter reads it on every call.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.sxsfdx.R;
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

/**
 * @Description: 一键调宿
 */
public class FastChangeRoomActivity extends NormalActivity {
    /**
     * These four fields are filled by the ViewBinder when ButterKnife.bind(this) runs in
     * initViews, and they are null before that.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton rightButton;
    @Bind(com.brabeno.app.R.id.listview)
    ExpandableListView listview;
    private MyAdapter adapter;
    /**
     * Holds one map per area, and its index equals the group position. "main" holds the
     * HouseManageBean. "child" is null until that area's buildings are fetched, and then holds a
     * List of HouseManageChildBean.
     */
    private List<Map<String,Object>> mapList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_fast_change_room);
        // initViews must come first, because the response handler calls
        // adapter.notifyDataSetChanged and the adapter is created in initViews.
        initViews();
        getHouseManageData();
    }

    private void initViews(){
        // Binding must happen before the next lines use rightButton and listview.
        ButterKnife.bind(this);
        rightButton.setVisibility(View.GONE);
        adapter = new MyAdapter();
        // The adapter reads mapList, which is still empty here, so the list shows nothing until
        // the area response arrives.
        listview.setAdapter(adapter);
    }

    /**
     * 获取房间管理区域列表
     */
    private void getHouseManageData(){
        // The progress indicator started here is stopped in both onSuccess and onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The indicator is stopped before parsing, so a malformed response still leaves it
                // hidden.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 is handled; any other code, or no code at all, leaves the list
                    // unchanged without a message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(),
                                    HouseManageBean.class);
                            // A null or empty parse result skips the clear, so the previous areas
                            // stay, and notifyDataSetChanged below still runs.
                            if (data != null && data.size() > 0) {
                                mapList.clear();
                                for (HouseManageBean item : data) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", item);
                                    // Setting "child" to null marks the area as not yet loaded, so
                                    // the first tap on it calls getPremisesList. For example, 3
                                    // areas give 3 groups that each report 0 children.
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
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
     * 获取区域下的楼栋列表
     */
    private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList){
        // position is the group index captured when the area row was tapped, and the area bean is
        // reused as "main" when the result is stored.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The area id is the one the row click already checked to be non-empty.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageChildBean> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(),
                                    HouseManageChildBean.class);
                            // For example, tapping the area at position 2 with 5 buildings makes
                            // mapList[2] {main: same area, child: 5 beds}. getChildrenCount(2)
                            // then returns 5, and expandGroup(2) opens the group.
                            if (list != null && list.size() > 0) {
                                //正确得到数据了
                                //添加数据
                                Map<String, Object> map = new HashMap<>();
                                map.put("main",areaPremisesRoomCountList);
                                map.put("child",list);
                                // set replaces the entry in place, so group order and the other
                                // areas' stored buildings stay as they are.
                                mapList.set(position,map);
                                adapter.notifyDataSetChanged();
                                //展开当前列表
                                listview.expandGroup(position);
                            }else{
                                // An empty list leaves "child" null, so the next tap on this area
                                // sends the request again.
                                showCustomToast("没有更多数据了");
                            }
                        }else if(object.has("message")){
                            // A 200 response without a body shows the server's message when one is
                            // present.
                            showCustomToast(object.getString("message"));
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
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
     * Only the left button is wired to this handler, and it closes the screen.
     */
    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //楼层调宿后，退回区域列表，然后关闭这个界面
        if(requestCode == 10000 && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 展开或关闭listview其中一条item
     * @param isexPand 关闭还是展开
     * @param expandPosition 展开的位置
     */
    private void openPositionListViewChild(boolean isexPand,int expandPosition) {
        // true collapses the group and false expands it, so the flag says whether the group is
        // currently open. A position at or past the group count is ignored.
        if (isexPand) {
            if(expandPosition < adapter.getGroupCount()){
                listview.collapseGroup(expandPosition);
            }
        } else {
            if(expandPosition < adapter.getGroupCount()){
                listview.expandGroup(expandPosition);
            }
        }
    }
    private void openListViewChild() {
        // Expands every group in turn, from first to last.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Reads mapList on each call, so groups are areas from "main" and children are buildings from
     * "child"; every change to mapList must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null when the area's buildings are not loaded or are empty. getChildrenCount
            // then reports 0, so the list asks for no child rows.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.get(childPosition) : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child and group ids are plain positions within their level.
            return childPosition;
        }
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(com.brabeno.app.R.layout.house_manage_child_item, parent, false);
                // The holder is stored in the tag, so a recycled row skips the lookups and only
                // its text is rewritten.
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // The row number is 1-based: childPosition 0 shows "1".
            holder.houseManageItemChildId.setText((childPosition+1)+"");
            if (item != null) {
                // An empty name leaves the name view's current text untouched.
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount()+"");
                // This column shows free beds, bedCount minus personCount. For example, 40 beds
                // and 37 residents show "3", whereas the group row shows the total bed count.
                holder.houseManageItemChildChuangnumber.setText((item.getBedCount()-item.getPersonCount())+"");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount()+"");
                // The rate is personCount × 100 / bedCount rounded half-up to 2 decimals. 37 of 40
                // gives 92.5 and shows "92.5%", because doubleValue drops the trailing zero; 1 of
                // 3 shows "33.33%". Zero beds shows "0.0%" instead of dividing by zero.
                if(item.getBedCount() != 0){
                    BigDecimal bd = new BigDecimal((double)(item.getPersonCount()*100)/item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .doubleValue() + "%");
                }else{
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }

            }
            // Opens the floor screen with the building's id, the bean itself and TAG. Its result
            // comes back to onActivityResult under request code 10000.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(context,FastChangeRoomPremisesFloorActivity.class)
                            .putExtra("premisesId", item.getId()).putExtra("item", item).putExtra("TAG",TAG),10000);
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An unloaded (null) or empty building list counts as 0 children.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.size() : 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            // Returns the area bean stored under "main" for this group.
            HouseManageBean houseManageBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            return houseManageBean == null ? null : houseManageBean;
        }

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(com.brabeno.app.R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A null bean leaves the row's views unchanged, but the click listener below is still
            // installed.
            if (item != null) {
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomCount()+"");
                holder.houseManageItemChuangnumber.setText(item.getBedCount()+"");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount()+"");
                // Same occupancy formula and zero-bed fallback as the child rows, applied to the
                // whole area's totals.
                if(item.getBedCount() != 0){
                    BigDecimal bd = new BigDecimal((double)(item.getPersonCount()*100)/item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .doubleValue() + "%");
                }else{
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // The tap acts only for an area with a non-empty id. An open group collapses. A closed
            // group whose buildings are still null triggers getPremisesList, which expands the
            // group on success. A closed group with a stored list expands at once.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        boolean isExpand = listview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            listview.collapseGroup(groupPosition);
                        } else {
                            // Only the null check matters here; the list elements are never read
                            // through this variable.
                            List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                            if (employeelist == null) {
                                getPremisesList(groupPosition,item);
                            } else {
                                notifyDataSetChanged();
                                listview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Reports position-based ids as stable to the ExpandableListView.
            return true;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the group row's five text views. The constructor binds them through the
         * ViewBinder, and getGroupView keeps the holder in the row's tag.
         */
        class ViewHolder {
            @Bind(com.brabeno.app.R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(com.brabeno.app.R.id.house_manage_item_sushenumber)
            TextView houseManageItemSushenumber;
            @Bind(com.brabeno.app.R.id.house_manage_item_chuangnumber)
            TextView houseManageItemChuangnumber;
            @Bind(com.brabeno.app.R.id.house_manage_item_ruzhunumber)
            TextView houseManageItemRuzhunumber;
            @Bind(com.brabeno.app.R.id.house_manage_item_ruzhurate)
            TextView houseManageItemRuzhurate;
            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
        /**
         * Holds the six text views of a building row. The constructor binds them from the inflated
         * child layout, and getChildView keeps the holder in the row's tag.
         */
        class ChildViewHolder {
            @Bind(com.brabeno.app.R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_sushenumber)
            TextView houseManageItemChildSushenumber;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_chuangnumber)
            TextView houseManageItemChildChuangnumber;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_ruzhunumber)
            TextView houseManageItemChildRuzhunumber;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_ruzhurate)
            TextView houseManageItemChildRuzhurate;
            ChildViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }
}

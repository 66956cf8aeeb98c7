/*
 * Shows one premises as a list of floors, where each floor is a collapsible header with room
 * counts whose single child row lays out that floor's rooms in a left and a right list. The
 * premises arrives as a serialized intent extra in onCreate. Every onResume rebuilds the outer
 * adapter and fetches the floor list over HTTP GET, and a successful response replaces the
 * contents of a static list that MyAdapter reads for groups and children. Tapping a header toggles
 * its expansion by hand, and each child row builds fresh ItemAdapter instances that style every
 * room by its space type and room type.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomeExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremisesConfigActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;
    /**
     * Recreated on every onResume; the HTTP callback reads this field when the response arrives,
     * so it notifies whichever instance is current then.
     */
    private MyAdapter adapter;
    /**
     * Null when the intent carries no "item" extra, in which case initTitle keeps the layout's
     * title.
     */
    private PremisesRoomCountList item;
    /**
     * Stays null unless the extra has a non-empty id, which makes getHouseResList stop with a
     * toast and send no request.
     */
    private String premisesId;

    @Bind(R.id.right_text)
    TextView rightText;
    /**
     * Static, so it is shared by every instance and outlives the activity; MyAdapter reads it
     * directly and each successful fetch clears and refills it.
     */
    public static List<FloorRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_premise_config_layout);
        ButterKnife.bind(this);
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        item = (PremisesRoomCountList) getIntent().getSerializableExtra("item");
        if(item != null && !TextUtils.isEmpty(item.getPremisesId())){
            premisesId = item.getPremisesId();
        }
    }

    @Override
    protected void onResume() {
        // Title, adapter and data are redone on each resume, so coming back from the edit screen
        // refetches the floor list.
        super.onResume();
        initTitle();
        initVeiws();
        getHouseResList();
    }

    private void initTitle() {
        if(item != null && !TextUtils.isEmpty(item.getPremisesName())){
            titleTxt.setText(item.getPremisesName());
        }
    }

    private void initVeiws() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_button,R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;

            case R.id.right_text:
                // premisesId here is the value checked in onCreate, and it can still be null when
                // the extra had no id.
                startActivity(new Intent(PremisesConfigActivity.this,PremisesConfigEditActivity.class).putExtra("premisesName", item.getPremisesName()).putExtra("premisesId", premisesId));
                break;
        }
    }

    /**
     * Sends premisesId with the user id and token as query parameters, and on success swaps the
     * parsed floors into the static list before refreshing the adapter. The progress indicator is
     * shown before sending and hidden on each completion path shown below.
     */
    private void getHouseResList() {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇Id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.server.example:8080/api/app/houseManage/getFloorRoomCountList";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // optInt gives 0 for a non-numeric code, so only an explicit 200 counts as
                        // success; any other code just hides the progress indicator and leaves the
                        // list untouched.
                        if (object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // Clearing before parsing means a body that yields no floors
                                // leaves the list empty.
                                areaPremisesRoomCountLists.clear();
                                JSONArray body = object.getJSONArray("body");
                                List<FloorRoomCountList> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FloorRoomCountList.class);
                                if (list != null && list.size() > 0) {
                                    areaPremisesRoomCountLists.addAll(list);
                                }
                                // Notifies even for an empty result, so the list drops the floors
                                // from the previous load.
                                adapter.notifyDataSetChanged();
                            } else {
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
                    // The list keeps whatever it held before, since the static list is not cleared
                    // on failure.
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * 展开二级列表
     *
     * @param isexPand
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the state the header had when getGroupView last drew it: true collapses the
        // group and false expands it. The bounds check ignores positions past the current group
        // count; with 3 floors loaded, position 3 does nothing.
        if (isexPand) {//展开的Group

            if (expandPosition < adapter.getGroupCount()) {
                houseResListview.collapseGroup(expandPosition);
            }

        } else {//没有展开

            if (expandPosition < adapter.getGroupCount()) {
                houseResListview.expandGroup(expandPosition);
            }
        }
    }

    /**
     * 一次性展开全部列表
     */
    private void openListViewChild() {
        // Expands groups 0 through getGroupCount() minus 1 in order; with no floors loaded the
        // loop does not run.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }
    /**
     * Exposes each FloorRoomCountList in the static list as a group, and that floor's apartment
     * detail as the group's only child.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child per floor, which is the whole floor-detail row, even when getChild
            // returns null for it.
            return 1;
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean detailBean = null;
            // Returns null when no floors are loaded or the floor entry is null; a floor without
            // detail also yields null, and getChildView then skips filling the row.
            if(areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null){
                detailBean = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            }
            return detailBean == null ? null : detailBean;
        }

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

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final FloorRoomCountList mainItem = getGroup(groupPosition);
            // Rows are inflated only when there is none to recycle, and the holder is kept as the
            // view's tag so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(PremisesConfigActivity.this).inflate(R.layout.house_res_premises_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }

            final MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if(mainItem != null){
                if (!TextUtils.isEmpty(mainItem.getFloorNum())) {
                    holder.flNum.setText(mainItem.getFloorNum());
                }
                // Prefixing with an empty string turns each count into text for setText.
                holder.roomCount.setText(""+mainItem.getAllRoomCount());
                holder.hostelCount.setText(""+mainItem.getStudentRoomCount());
                holder.emptyCount.setText(""+mainItem.getEmptyRoomCount());
            }
        // A new listener is set on every bind, so it captures this row's current position, floor
        // and expansion state. The row handles the tap itself and toggles expansion through
        // openPositionListViewChild.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps that UIUtil.isFastDoubleClick flags are ignored, and rows with no floor
                // data do not toggle.
                if (!UIUtil.isFastDoubleClick()) {
                    if (mainItem == null) {
                        return;
                    }
                    openPositionListViewChild(isExpanded, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(PremisesConfigActivity.this).inflate(R.layout.premises_config_list_child_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        HouseManageFloorDetialBean childItem = getChild(groupPosition, childPosition);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (childItem != null) {
            List<Room> leftRooms = childItem.getLeftRooms();
            List<Room> rightRooms = childItem.getRightRooms();
            if(leftRooms != null && leftRooms.size() > 0){
                    ItemAdapter leftAdapter = new ItemAdapter(PremisesConfigActivity.this, leftRooms);
                    holder.leftList.setAdapter(leftAdapter);
            } else {
                    // A null adapter empties a recycled row's list when this side has no rooms.
                    holder.leftList.setAdapter(null);
            }
            if(rightRooms != null && rightRooms.size() > 0){
                    ItemAdapter rightAdapter = new ItemAdapter(PremisesConfigActivity.this, rightRooms);
                    holder.rightList.setAdapter(rightAdapter);
            } else {
                    holder.rightList.setAdapter(null);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        @Bind(R.id.left_list)
        ListView leftList;
        @Bind(R.id.right_list)
        ListView rightList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class MainViewHolder {
        @Bind(R.id.fl_num)
        TextView flNum;
        @Bind(R.id.room_count)
        TextView roomCount;
        @Bind(R.id.hostel_count)
        TextView hostelCount;
        @Bind(R.id.empty_count)
        TextView emptyCount;


        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

    /**
     * Backs one side's room list. getChildView only passes non-null, non-empty lists, so getCount
     * can call size directly.
     */
    class ItemAdapter extends BaseAdapter{

        private Context context;
        private List<Room> list;

        public ItemAdapter(Context context, List<Room> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Room getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Uses the enclosing activity's getLayoutInflater, which this inner class can
                // reach.
                convertView = getLayoutInflater().inflate(R.layout.premises_config_lv_child_item_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Room room= getItem(position);
            if (room != null) {
                // Space type 1 is a normal room drawn in the normal layout; any other value shows
                // the special layout with the space icon and name instead.
                if(room.getSpaceType() ==1){
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    // Student and staff types both show an occupancy line. They differ in text
                    // colors and background, and in whether the label is the room type name or the
                    // space type name.
                    if(room.getType() == 1){ //学生公寓
                        if(!TextUtils.isEmpty(room.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(room.getRoomNum());
                            holder.itemNum.setTextColor(0xFF2070C4);
                        }

                        holder.itemRuzhuCount.setVisibility(View.VISIBLE);
                        // Shows the head count when anyone lives there and otherwise the total bed
                        // count: 3 people gives "入住3人", and 0 people with 4 beds gives "床位4个".
                        if(room.getPersonCount() > 0){
                            holder.itemRuzhuCount.setText("入住" + room.getPersonCount() + "人");
                        }else {
                            holder.itemRuzhuCount.setText("床位" + room.getBedAllCount() + "个");
                        }
                        holder.itemRuzhuCount.setTextColor(Color.WHITE);

                        if (!TextUtils.isEmpty(room.getRoomTypeName())) {
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(room.getRoomTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    }else if(room.getType() == 2){ //教工公寓
                        if(!TextUtils.isEmpty(room.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(room.getRoomNum());
                            holder.itemNum.setTextColor(0xFFFFFEFE);
                        }
                        holder.itemRuzhuCount.setVisibility(View.VISIBLE);
                        if(room.getPersonCount() > 0){
                            holder.itemRuzhuCount.setText("入住" + room.getPersonCount() + "人");
                        }else {
                            holder.itemRuzhuCount.setText("床位" + room.getBedAllCount() + "个");
                        }
                        holder.itemRuzhuCount.setTextColor(Color.WHITE);

                        if (!TextUtils.isEmpty(room.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xFFFFFEFE);
                            holder.itemType.setText(room.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                    }else { //其他
                        if(!TextUtils.isEmpty(room.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(room.getRoomNum());
                            holder.itemNum.setTextColor(Color.WHITE);
                        }
                        // Other room types hide the occupancy line entirely.
                        holder.itemRuzhuCount.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(room.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(room.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                }else {
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);

                    if (!TextUtils.isEmpty(room.getSpaceTypeName()))
                        holder.itemSpecialName.setText(room.getSpaceTypeName());
                    // The icon is set whether or not a space type name was present.
                    DisplayImg.displayImage(room.getSpaceIcon(), holder.itemSpecialImg);
                }
            }
            return convertView;
        }

            /**
             * Holds the views of both layouts, so a recycled row can switch between normal and
             * special display without another lookup.
             */
            class ViewHolder {
                @Bind(R.id.item_num)
                TextView itemNum;
                @Bind(R.id.item_type)
                TextView itemType;
                @Bind(R.id.item_ruzhu_count)
                TextView itemRuzhuCount;
                @Bind(R.id.item_normal_layout)
                RelativeLayout itemNormalLayout;
                @Bind(R.id.item_special_img)
                ImageView itemSpecialImg;
                @Bind(R.id.item_special_name)
                TextView itemSpecialName;
                @Bind(R.id.item_special_layout)
                RelativeLayout itemSpecialLayout;

                ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }

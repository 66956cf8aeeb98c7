/*
 * Lets the user choose which rooms on each floor of one premises to submit, with floors as
 * expandable groups whose single child shows left and right room lists. On every resume, initTitle
 * rebuilds pointsList, a per-floor set of 0/1 check states kept index-aligned with
 * areaPremisesRoomCountLists. It also rebuilds updateRooms, the set of rooms to submit, and
 * initVeiws then installs a fresh MyAdapter. A checkbox tap on a floor row or a room cell runs
 * setMainPoints or setChildPoints on a background thread to change that shared state. The thread
 * then posts message 100 to mHandler, which refreshes the list and the count on the main thread.
 * Tapping the save bar joins the selected room ids into a JSON array and POSTs it with the
 * premises id, and a response code of 200 closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomeExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PremisesConfigEditActivity extends NormalActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * PremisesConfigEditActivity$$ViewBinder, so they are null before that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_res_update_num)
    TextView houseResUpdateNum;
    @Bind(R.id.house_res_update)
    LinearLayout houseResUpdate;
    private String premisesName;
    private String premisesId;
    /**
     * Holds the list object that PremisesConfigActivity's static field refers to when this
     * activity is constructed, and reads it without copying. Its size is the group count, and
     * pointsList must have the same length and order.
     */
    private List<FloorRoomCountList> areaPremisesRoomCountLists = PremisesConfigActivity.areaPremisesRoomCountLists;
    private MyAdapter adapter;
    /**
     * One FloorPoints per floor, at the same index as in areaPremisesRoomCountLists. mainState is
     * 0 or 1 for the floor checkbox, and leftState and rightState hold one 0/1 entry per room,
     * aligned with the floor's left and right room lists.
     */
    private List<FloorPoints> pointsList = new ArrayList<>();
    /**
     * The rooms that the save request will send. The same Room instance added twice is kept once.
     * It is changed from the main thread in initTitle and from the checkbox background threads,
     * and its size is shown in houseResUpdateNum.
     */
    private HashSet<Room> updateRooms = new HashSet<Room>();
    /**
     * Comma-separated, double-quoted room ids built in onClick just before UpDatePremises reads
     * them into the request body.
     */
    private String ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_premise_config_edit_layout);
        ButterKnife.bind(this);
        // Either extra may be missing. An empty name leaves the title unchanged, and an empty id
        // blocks the save in UpDatePremises.
        premisesName = getIntent().getStringExtra("premisesName");
        premisesId = getIntent().getStringExtra("premisesId");
    }

    @Override
    protected void onResume() {
        // Both steps run on every resume, so selections made since the last resume are discarded
        // and the adapter is replaced.
        super.onResume();
        initTitle();
        initVeiws();
    }

    /**
     * Sets the title and derives the starting selection from the rooms' own values, not from
     * earlier checkbox taps.
     */
    private void initTitle() {
        if (!TextUtils.isEmpty(premisesName))
            titleTxt.setText(premisesName);
        // updateRooms and pointsList are both cleared here, so a later resume rebuilds them from
        // index 0.
        updateRooms.clear();
        pointsList.clear();
        // With no floors, nothing is built and the count text keeps whatever it showed before.
        if (areaPremisesRoomCountLists.size() > 0) {
            for (int i = 0; i < areaPremisesRoomCountLists.size(); i++) {
                // Every floor gets a FloorPoints, even one with no floor detail, so pointsList
                // stays index-aligned with the groups. Such a floor keeps mainState 0, and its
                // side state lists are never set here.
                FloorPoints floorPoints = new FloorPoints();
                floorPoints.setMainState(0);
                HouseManageFloorDetialBean houseManageFloorDetialBean = areaPremisesRoomCountLists.get(i).getApartmentFloorDetail();
                if (houseManageFloorDetialBean != null) {
                    List<Room> leftRooms = houseManageFloorDetialBean.getLeftRooms();
                    List<Room> rightRooms = houseManageFloorDetialBean.getRightRooms();
                    // A side that is null or empty gets no state list set, and getChildView then
                    // shows no rooms for that side.
                    if (leftRooms != null && leftRooms.size() > 0) {
                        List<Integer> leftState = new ArrayList<>();
                        for (int j = 0; j < leftRooms.size(); j++) {
                            Room item = leftRooms.get(j);
                            // A room starts checked only when both spaceType and type are 1.
                            // Example: left rooms with spaceType 1 and types 1, 2, 1 give
                            // leftState [1, 0, 1], set mainState to 1 and add the first and third
                            // rooms to updateRooms.
                            if (item.getSpaceType() == 1 && item.getType() == 1) {
                                leftState.add(1);
                                floorPoints.setMainState(1);
                                updateRooms.add(item);
                            } else {
                                leftState.add(0);
                            }
                        }
                        floorPoints.setLeftState(leftState);
                    }
                    if (rightRooms != null && rightRooms.size() > 0) {
                        List<Integer> rightState = new ArrayList<>();
                        for (int j = 0; j < rightRooms.size(); j++) {
                            Room item = rightRooms.get(j);
                            if (item.getSpaceType() == 1 && item.getType() == 1) {
                                rightState.add(1);
                                floorPoints.setMainState(1);
                                updateRooms.add(item);
                            } else {
                                rightState.add(0);
                            }
                        }
                        floorPoints.setRightState(rightState);
                    }
                }
                pointsList.add(floorPoints);
            }
            // The save bar text shows a bold label followed by the number of rooms currently in
            // updateRooms.
            houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> (当前楼宇已选择" + updateRooms.size() + "间公寓)"));
        }
    }

    private void initVeiws() {
        // A new adapter is created on every resume so it renders the freshly rebuilt pointsList.
        // The save bar is routed to this activity's onClick.
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
        houseResUpdate.setOnClickListener(this);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    @Override
    public void onClick(View v) {
        // The left button closes the screen, and the save bar builds ids and submits. Ids not
        // listed here fall through without action.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.house_res_update:
                if (updateRooms.size() > 0) {
                    ids = "";
                    // Iteration order is HashSet order, not list order. For rooms with ids a and
                    // b, the loop gives "a","b", and then the last character, the trailing comma,
                    // is cut, leaving "a","b".
                    for (Room item : updateRooms) {
                        ids += "\"" + item.getId() + "\",";
                    }
                    if (ids.length() > 0) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    UpDatePremises();
                } else {
                    ids = "";
                    UpDatePremises();
                }
                break;
        }
    }

    private void UpDatePremises() {
        // Without a premises id, no request is sent and a toast reports it.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇Id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/updateRoomType";
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token come from the global AppConstants login state and go in the query
        // string, while the room ids go in the body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.setHeader("Content-Type", "application/json");
        try {
            // The JSON body is assembled by string concatenation. With ids "a","b", the body is
            // {"ids": ["a","b"]} followed by a space. An encoding failure is only printed, and the
            // request still goes out without this body.
            params.setBodyEntity(new StringEntity("{\"ids\": [" + ids + "]} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 shows the success toast and finishes the activity. Any
                            // other code, or no code field, leaves the screen open with no
                            // message. A parse error only stops the progress dialog.
                            if (jsonObject.has("code")) {
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    showCustomToast("提交成功");
                                    finish();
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Groups are floors, read straight from areaPremisesRoomCountLists. Each floor has exactly one
     * child row showing both room lists side by side.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child per floor: the single child row holds the left and right ListViews
            // together.
            return 1;
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        /**
         * Returns null when pointsList is empty or shorter than the position, and callers then
         * skip checkbox rendering or toggling.
         */
        public FloorPoints getGroupPoints(int groupPosition) {
            if (pointsList.size() > 0 && groupPosition < pointsList.size()) {
                return pointsList.get(groupPosition);
            }
            return null;
        }

        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean bean = null;
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null) {
                bean = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            }
            if (bean == null) {
                bean = null;
            }
            return bean;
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
            // mainItem and floorPoints are final because the click listeners below capture them
            // for this position.
            final FloorRoomCountList mainItem = getGroup(groupPosition);
            final FloorPoints floorPoints = getGroupPoints(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(PremisesConfigEditActivity.this).
                        inflate(R.layout.house_res_premises_list_item2, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            // Texts are only written when the floor exists, and the floor number only when
            // non-empty. Otherwise a recycled row keeps the previous floor's text.
            if (mainItem != null) {
                if (!TextUtils.isEmpty(mainItem.getFloorNum())) {
                    holder.flNum.setText(mainItem.getFloorNum());
                }
                holder.roomCount.setText(mainItem.getAllRoomCount() + "");
                holder.hostelCount.setText(mainItem.getStudentRoomCount() + "");
                holder.emptyCount.setText(mainItem.getEmptyRoomCount() + "");
            }
            // Checkbox visibility comes from ifShowCheck and its checked state from mainState. A
            // mainState other than 0 or 1 shows as unchecked. Without a FloorPoints, the recycled
            // checkbox is left as it was.
            if (floorPoints != null) {
                ifShowCheck(mainItem, holder);
                if (floorPoints.getMainState() == 0) { // 0 : 没选中 1: 选中
                    holder.checkBox.setChecked(false);
                } else if (floorPoints.getMainState() == 1) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            // Listeners are replaced on every bind so they act on this row's position. The tap
            // expands or collapses the group according to the isExpanded value passed when the row
            // was last bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        if (mainItem != null) {
                            openPositionListViewChild(isExpanded, groupPosition);
                        }
                    }
                }
            });
            // Tapping toggles the CheckBox's own checked state at once. The thread then selects
            // the whole floor if mainState was 0, or clears it if it was 1. About 500 ms later,
            // message 100 makes the adapter redraw every checkbox from pointsList.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        showProcess();
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                if (floorPoints != null) {
                                    if (floorPoints.getMainState() == 0) {
                                        setMainPoints(mainItem, groupPosition, true);
                                    } else if (floorPoints.getMainState() == 1) {
                                        setMainPoints(mainItem, groupPosition, false);
                                    }
                                }
                                mHandler.sendEmptyMessageDelayed(100, 500);
                            }
                        }.start();
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PremisesConfigEditActivity.this).
                        inflate(R.layout.premises_config_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            HouseManageFloorDetialBean bean = getChild(groupPosition, childPosition);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (bean != null) {
                List<Room> leftRooms = bean.getLeftRooms();
                List<Room> rightRooms = bean.getRightRooms();
                // The side lists and the state lists share indexes, because initTitle built each
                // state list from the same room list.
                FloorPoints floorPoints = getGroupPoints(groupPosition);
                List<Integer> leftPoints = floorPoints.getLeftState();
                List<Integer> rightPoints = floorPoints.getRightState();
                // When a side is empty, its adapter is removed, so a recycled child view does not
                // show another floor's rooms on that side.
                if (leftRooms != null && leftRooms.size() > 0) {
                    // The last argument selects the side, 0 for left and 1 for right, which
                    // setChildPoints uses to pick leftState or rightState.
                    ItemAdapter leftAdapter = new ItemAdapter(PremisesConfigEditActivity.this,
                            groupPosition, leftRooms, leftPoints, 0);
                    holder.leftList.setAdapter(leftAdapter);
                } else {
                    holder.leftList.setAdapter(null);
                }
                if (rightRooms != null && rightRooms.size() > 0) {
                    ItemAdapter rightAdapter = new ItemAdapter(PremisesConfigEditActivity.this,
                            groupPosition, rightRooms, rightPoints, 1);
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

        /**
         * Holds the group row's views. The constructor binds them once per inflated row, and the
         * holder is then reused from the row's tag.
         */
        class MainViewHolder {
            @Bind(R.id.fl_num)
            TextView flNum;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;
            @Bind(R.id.checkbox)
            CheckBox checkBox;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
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
    }

    /**
     * Shows the floor checkbox only if at least one room on either side has spaceType 1 and
     * ifShowChoice 1, and hides it otherwise. With no floor detail, visibility is left unchanged.
     */
    private void ifShowCheck(FloorRoomCountList mainItem, MyAdapter.MainViewHolder holder) {
        HouseManageFloorDetialBean item = mainItem.getApartmentFloorDetail();
        if (item != null) {
            List<Room> roomList = new ArrayList<>();
            List<Room> leftRooms = item.getLeftRooms();
            List<Room> rightRooms = item.getRightRooms();
            if (leftRooms != null && leftRooms.size() > 0) {
                roomList.addAll(leftRooms);
            }
            if (rightRooms != null && rightRooms.size() > 0) {
                roomList.addAll(rightRooms);
            }
            boolean ifShow = false;
            if (roomList.size() > 0) {
                for (Room room : roomList) {
                    if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {
                        ifShow = true;
                        break;
                    }
                }
            }
            if (ifShow) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders one side of a floor's rooms as cells with per-room checkboxes. list and points are
     * parallel by position, and groupPosition and type locate the state list inside pointsList.
     */
    class ItemAdapter extends BaseAdapter {

        private Context context;
        private List<Room> list;
        private int type; // FloorPoints  中 leftState 和 rightState 的不同
        private List<Integer> points;
        private int groupPosition;

        /**
         * The lists are held by reference, not copied, so changes made elsewhere to points are
         * seen by getPoints.
         */
        public ItemAdapter(Context context, int groupPosition, List<Room> list, List<Integer> points, int type) {
            this.context = context;
            this.list = list;
            this.points = points;
            this.type = type;
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Room getItem(int position) {
            return list.get(position);
        }

        /**
         * Returns -1 when there is no state list, which getView renders as unchecked. A position
         * past the end of points throws, so points must be at least as long as list, which
         * initTitle ensures by adding one entry per room.
         */
        public int getPoints(int postion) {
            return points != null ? points.get(postion) : -1;// 0 : 没选中 1: 选中
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_config_lv_child_item_item2, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Room item = getItem(position);
            if (item != null) {
                // spaceType 1 rooms use the normal cell and the others use the special cell.
                // Within the normal cell, type 1, type 2 and any other type each get their own
                // drawables, and the label shows the room type name for type 1 and the space type
                // name otherwise.
                if (item.getSpaceType() == 1) {
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    if (item.getType() == 1) {
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFF2070C4);
                        }
                        // With people present, the cell shows the occupant count, for example 3
                        // gives 入住3人. Otherwise it shows the total bed count.
                        if (item.getPersonCount() > 0) {
                            holder.itemRuzhuCount.setText("入住" + item.getPersonCount() + "人");
                        } else {
                            holder.itemRuzhuCount.setText("床位" + item.getBedAllCount() + "个");
                        }
                        holder.itemRuzhuCount.setTextColor(0xFFFFFFFF);
                        if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(item.getRoomTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    } else if (item.getType() == 2) {
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFFFFFEFE);
                        }
                        if (item.getPersonCount() > 0) {
                            holder.itemRuzhuCount.setText("入住" + item.getPersonCount() + "人");
                        } else {
                            holder.itemRuzhuCount.setText("床位" + item.getBedAllCount() + "个");
                        }
                        holder.itemRuzhuCount.setTextColor(0xFFFFFFFF);
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xFFFFFEFE);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                    } else {
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFFFFFFFF);
                        }
                        // For rooms that are neither type 1 nor type 2, the occupancy line is
                        // hidden.
                        holder.itemRuzhuCount.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                } else {
                    // Special spaces show only a name and an icon, loaded into itemSpecialImg by
                    // DisplayImg.
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.itemSpecialImg);
                }
                // ifShowChoice 0 hides the checkbox and 1 shows it. Any other value leaves the
                // recycled view's visibility as it was.
                if (item.getIfShowChoice() == 0) {
                    holder.checkBox.setVisibility(View.GONE);
                } else if (item.getIfShowChoice() == 1) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            }
            // The checked state comes from the points list, not the Room, so it reflects taps made
            // since initTitle.
            if (getPoints(position) == 0) { // 0 : 没选中 1: 选中
                holder.checkBox.setChecked(false);
            } else if (getPoints(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The tap is resolved from the current state: 0 adds the room to updateRooms and sets
            // its entry to 1, and 1 removes it and sets the entry to 0. The delayed message 100
            // then redraws the lists and the count.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        showProcess();
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                if (getPoints(position) == 0) { // 0 : 没选中 1: 选中
                                    updateRooms.add(item);
                                    setChildPoints(groupPosition, type, position, true);
                                } else if (getPoints(position) == 1) { // 0 : 没选中 1: 选中
                                    updateRooms.remove(item);
                                    setChildPoints(groupPosition, type, position, false);
                                }
                                mHandler.sendEmptyMessageDelayed(100, 500);
                            }
                        }.start();
                    }
                }
            });
            return convertView;
        }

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
            @Bind(R.id.checkbox)
            CheckBox checkBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Checking a floor sets mainState to 1 and turns every 0 in both state lists into 1, then adds
     * each room with spaceType 1 and ifShowChoice 1 to updateRooms. Unchecking does the reverse.
     */
    private void setMainPoints(FloorRoomCountList mainItem, int position, boolean isChecked) {
        FloorPoints floorPoints = pointsList.get(position);
        if (isChecked) {
            if (floorPoints != null) {
                floorPoints.setMainState(1);
                List<Integer> leftState = floorPoints.getLeftState();
                List<Integer> rightState = floorPoints.getRightState();
                if (leftState != null) {
                    // replaceAll edits the list in place, for example [0, 1, 0] becomes [1, 1, 1].
                    // The setter then stores the same list object back.
                    Collections.replaceAll(leftState, 0, 1);
                    floorPoints.setLeftState(leftState);
                }
                if (rightState != null) {
                    Collections.replaceAll(rightState, 0, 1);
                    floorPoints.setRightState(rightState);
                }
                // Every position in the state lists is flipped, but only rooms that pass the
                // spaceType and ifShowChoice test are added to or removed from updateRooms.
                if (mainItem != null && mainItem.getApartmentFloorDetail() != null) {
                    if (mainItem.getApartmentFloorDetail().getLeftRooms() != null) {
                        List<Room> leftRoomsBeans = mainItem.getApartmentFloorDetail().getLeftRooms();
                        for (Room room : leftRoomsBeans) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {
                                updateRooms.add(room);
                            }
                        }
                    }
                    if (mainItem.getApartmentFloorDetail().getRightRooms() != null) {
                        List<Room> rightRoomsBeans = mainItem.getApartmentFloorDetail().getRightRooms();
                        for (Room room : rightRoomsBeans) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {
                                updateRooms.add(room);
                            }
                        }
                    }
                }
            }
        } else {
            if (floorPoints != null) {
                // Clearing a floor turns every 1 into 0 and removes the eligible rooms from
                // updateRooms.
                floorPoints.setMainState(0);
                List<Integer> leftState = floorPoints.getLeftState();
                List<Integer> rightState = floorPoints.getRightState();
                if (leftState != null) {
                    Collections.replaceAll(leftState, 1, 0);
                    floorPoints.setLeftState(leftState);
                }
                if (rightState != null) {
                    Collections.replaceAll(rightState, 1, 0);
                    floorPoints.setRightState(rightState);
                }
                if (mainItem != null && mainItem.getApartmentFloorDetail() != null) {
                    if (mainItem.getApartmentFloorDetail().getLeftRooms() != null) {
                        List<Room> leftRoomsBeans = mainItem.getApartmentFloorDetail().getLeftRooms();
                        for (Room room : leftRoomsBeans) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {
                                updateRooms.remove(room);
                            }
                        }
                    }
                    if (mainItem.getApartmentFloorDetail().getRightRooms() != null) {
                        List<Room> rightRoomsBeans = mainItem.getApartmentFloorDetail().getRightRooms();
                        for (Room room : rightRoomsBeans) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {
                                updateRooms.remove(room);
                            }
                        }
                    }
                }
            }
        }
        // pointsList.get is called unguarded at the start, so position must be within pointsList.
        // This stores the same, now edited, object back at that index.
        pointsList.set(position, floorPoints);
    }

    /**
     * Flips a group's expansion using the state the caller passes in. Positions at or beyond the
     * group count are ignored.
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) {
                houseResListview.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition < adapter.getGroupCount()) {
                houseResListview.expandGroup(expandPosition);
            }
        }
    }

    /**
     * Expands every group in order.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }

    /**
     * Updates one room's entry in a floor's left (type 0) or right (type 1) state list. Nothing
     * happens if pointsList is empty, the state list is missing, or the position is out of range.
     */
    private void setChildPoints(int groupPosition, int type, int position, boolean isChecked) {
        if (pointsList.size() > 0) {
            FloorPoints floorPoints = pointsList.get(groupPosition); //获得主类对象
            if (isChecked) {
                if (floorPoints != null) {
                    if (type == 0) { // type : 判断左右列表
                        List<Integer> leftState = floorPoints.getLeftState();
                        if (leftState != null && leftState.size() > 0) {// 0 : 没选中 1: 选中
                            // The range check means a position at or past the state list's size
                            // changes nothing, including mainState.
                            if (leftState.size() > position) {
                                leftState.set(position, 1);
                                floorPoints.setLeftState(leftState);
                                floorPoints.setMainState(1); // 由于子类的勾选默认使得主类也勾选
                            }
                        }
                    } else if (type == 1) {
                        List<Integer> rightState = floorPoints.getRightState();
                        if (rightState != null && rightState.size() > 0) {// 0 : 没选中 1: 选中
                            if (rightState.size() > position) {
                                rightState.set(position, 1);
                                floorPoints.setRightState(rightState);
                                floorPoints.setMainState(1); // 由于子类的勾选默认使得主类也勾选
                            }
                        }
                    }
                }
            } else {
                if (floorPoints != null) {
                    if (type == 0) {
                        List<Integer> leftState = floorPoints.getLeftState();
                        if (leftState != null && leftState.size() > 0) { // 0 : 没选中 1: 选中
                            if (leftState.size() > position) {
                                leftState.set(position, 0);
                                floorPoints.setLeftState(leftState);
                                // On uncheck, mainState is recomputed from this side's list only.
                                // It is 1 if any entry is still 1, otherwise 0. Example: left [1,
                                // 1] with index 0 unchecked becomes [0, 1], and mainState stays 1.
                                floorPoints.setMainState(0);
                                for (Integer i : leftState) {
                                    if (i == 1) {
                                        floorPoints.setMainState(1);
                                    }
                                }
                            }
                        }
                    } else if (type == 1) {
                        List<Integer> rightState = floorPoints.getRightState();
                        if (rightState != null && rightState.size() > 0) { // 0 : 没选中 1: 选中
                            if (rightState.size() > position) {
                                rightState.set(position, 0);
                                floorPoints.setRightState(rightState);
                                floorPoints.setMainState(0);
                                for (Integer i : rightState) {
                                    if (i == 1) {
                                        floorPoints.setMainState(1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            pointsList.set(groupPosition, floorPoints);
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there
     * even though the checkbox threads send the messages. Message 100 redraws all rows from
     * pointsList, refreshes the selected-room count and hides the progress dialog; other message
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
                houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> (当前楼宇已选择" + updateRooms.size() + "间公寓)"));
                stopProcess();
            }
        }
    };
}

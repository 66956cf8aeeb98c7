/*
 * Shows every floor of one building as an expandable list, lets the user choose which rooms become
 * staff apartments, and posts the chosen room ids to the server. Floor data comes from a list
 * shared with StaffPremisesConfigActivity. From it, initTitle builds a parallel pointsList that
 * holds a 0/1 state for each room plus a mainState for each floor, and it seeds updateRooms with
 * rooms already typed as staff. MyAdapter draws a header row per floor and one child row holding
 * two ListViews driven by ItemAdapter. Checkbox clicks change pointsList and updateRooms on a
 * worker thread, then post message 100 so mHandler redraws the list and the save label on the main
 * thread. Tapping the save bar joins updateRooms into a JSON id array, which UpDatePremises sends.
 */
package com.brabeno.app.activity.CollegeProperty.config;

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

public class StaffPremisesConfigEditActivity extends NormalActivity {
    /**
     * The back button and right text use the com.brabeno.app.sxsfdx resources and the title uses
     * io.rong.imkit, while the rest use this package's R. Every id must be present in the layout
     * set in onCreate, or binding fails.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;
    @Bind(R.id.house_res_update)
    LinearLayout houseResUpdate;
    @Bind(R.id.house_res_update_num)
    TextView houseResUpdateNum;

    /**
     * Read once from the launching intent's extras; initTitle shows it as the screen title.
     */
    private String premisesName;
    private MyAdapter adapter;
    /**
     * Sent as the premisesId query parameter on save. When it is empty, UpDatePremises shows a
     * toast and sends nothing.
     */
    private String premisesId;

    /**
     * Floor rows with their room details, taken by reference from StaffPremisesConfigActivity's
     * static field when this activity is constructed. The list must already be non-null and filled
     * by then, because initTitle and getGroupCount read its size. A group position in the list
     * view is an index into this list.
     */
    private List<FloorRoomCountList> areaPremisesRoomCountLists = StaffPremisesConfigActivity.areaPremisesRoomCountLists;
    /**
     * Holds one FloorPoints per floor, aligned by index with areaPremisesRoomCountLists. mainState
     * drives the floor checkbox (-1 until worked out, 0 off, 1 on). The left and right state lists
     * hold 0 or 1 per room, in the same order as that floor's room lists.
     */
    private List<FloorPoints> pointsList = new ArrayList<>();
    /**
     * Rooms to be sent as staff apartments on save. Because it is a HashSet, adding a room that is
     * already present leaves the size unchanged, with equality decided by Room.
     */
    private HashSet<Room> updateRooms = new HashSet<>();
    /**
     * A comma-separated list of quoted room ids, rebuilt from updateRooms just before each save
     * and spliced into the request body.
     */
    private String ids = "";
    /**
     * Created on the thread that constructs the activity, so handleMessage runs on that thread.
     * Worker threads started by the checkbox listeners post message 100 here once their changes
     * are made.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 is handled. Besides redrawing the list and the selected-room count,
            // it ends the progress indicator that the clicking listener started.
            if (msg.what == 100) {
                adapter.notifyDataSetChanged(); //刷新Adapter
                houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> " + "(当前楼宇已选择" + updateRooms.size() + "间公寓)"));
                stopProcess();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_premises_config_edit);
        premisesName = getIntent().getStringExtra("premisesName");
        premisesId = getIntent().getStringExtra("premisesId");
        // Binding must follow setContentView so the annotated views exist. initTitle then fills
        // pointsList before initViews attaches the adapter that reads it.
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the title and builds one FloorPoints per floor. A room with spaceType 1 and type 2 gets
     * state 1 and goes into updateRooms, any other type 1 room gets state 1 but is not queued, and
     * every other room gets 0. Example: left rooms of type 2, 1 and 0, all spaceType 1, give
     * leftState [1, 1, 0], and only the first room is added to updateRooms.
     */
    private void initTitle() {
        if (!TextUtils.isEmpty(premisesName)) {
            titleTxt.setText(premisesName);
        }
        // Clearing first means updateRooms holds only the staff rooms found in this pass.
        updateRooms.clear();
        if (areaPremisesRoomCountLists.size() > 0) {
            for (int i = 0; i < areaPremisesRoomCountLists.size(); i++) {
                // mainState starts at -1, so the first time getGroupView draws this floor it calls
                // ifShowCheck to work out the checkbox.
                FloorPoints floorPoints = new FloorPoints();
                floorPoints.setMainState(-1);
                HouseManageFloorDetialBean houseManageFloorDetialBean = areaPremisesRoomCountLists.get(i).getApartmentFloorDetail();
                // A floor without detail still has its FloorPoints added below, which keeps
                // pointsList indices equal to group positions; its state lists stay as FloorPoints
                // leaves them.
                if (houseManageFloorDetialBean != null) {
                    List<Room> leftRooms = houseManageFloorDetialBean.getLeftRooms();
                    List<Room> rightRooms = houseManageFloorDetialBean.getRightRooms();
                    if (leftRooms != null && leftRooms.size() > 0) {
                        List<Integer> leftState = new ArrayList<>();
                        for (int leftIndex = 0; leftIndex < leftRooms.size(); leftIndex++) {
                            Room item = leftRooms.get(leftIndex);
                            if (item.getSpaceType() == 1 && item.getType() == 2) {
                                leftState.add(1);
                                updateRooms.add(item);
                            } else if ( item.getType() == 1) {
                                leftState.add(1);
                            } else {
                                leftState.add(0);
                            }
                        }
                        floorPoints.setLeftState(leftState);
                    }
                    if (rightRooms != null && rightRooms.size() > 0) {
                        List<Integer> rightState = new ArrayList<>();
                        for (int rightIndex = 0; rightIndex < rightRooms.size(); rightIndex++) {
                            Room item = rightRooms.get(rightIndex);
                            if (item.getSpaceType() == 1 && item.getType() == 2) {
                                rightState.add(1);
                                updateRooms.add(item);
                            } else if ( item.getType() == 1) {
                                rightState.add(1);
                            } else {
                                rightState.add(0);
                            }
                        }
                        floorPoints.setRightState(rightState);
                    }
                }
                //将各个楼层的选中情况分别添加进集合中

                pointsList.add(floorPoints);
            }
            // The save label shows how many rooms updateRooms holds. It is set here only when at
            // least one floor exists.
            houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> " + "(当前楼宇已选择" + updateRooms.size() + "间公寓)"));
        }
    }

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
        // The save bar is not in the @OnClick list, so this listener is what brings its taps to
        // onClick's house_res_update case.
        houseResUpdate.setOnClickListener(this);
    }

    /**
     * The back button closes the screen, and the save bar builds ids and calls UpDatePremises.
     * right_text clicks also arrive here through the binding, but that id has no case and falls to
     * default.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.house_res_update:
                if (updateRooms.size() > 0) {
                    // Example: rooms with ids 7 and 9 give "7","9", before the trim below and
                    // "7","9" after it. Order follows HashSet iteration, so it is not fixed.
                    ids = "";
                    for (Room item : updateRooms) {
                        ids += "\"" + item.getId() + "\",";
                    }
                    if (ids.length() > 0) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    UpDatePremises();
                } else {
                    // With nothing selected the request is still sent, carrying an empty id array.
                    ids = "";
                    UpDatePremises();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description 楼层一键分配
     */
    private void UpDatePremises() {
        // Without a building id nothing is sent. Otherwise the progress indicator stays up until a
        // callback stops it.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇Id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://app-server.example:8080/api/app/staffHouseManage/updateRoomType";
            RequestParams params = HttpTools.getRequestParams();
            // The user id and token come from static objects in AppConstants and travel in the
            // query string with premisesId; the room ids go in the JSON body.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.setHeader("Content-Type", "application/json");
            try {
                // The body is {"ids": [ids]} followed by a space, for example {"ids": ["7","9"]},
                // or {"ids": []} when nothing is chosen. Java always supports UTF-8, so the catch
                // is not expected to run.
                params.setBodyEntity(new StringEntity("{\"ids\": [" + ids + "]} ", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // The POST runs asynchronously; the callbacks below close the progress indicator.
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Only a response whose code field is 200 counts as success; it shows a
                        // toast and closes the screen. Any other code only stops the progress
                        // indicator, leaving the selection in place with no message.
                        if (object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("提交成功");
                            finish();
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
    }

    /**
     * Expandable list over the floors. Each group is one floor's summary row with exactly one
     * child, the row holding that floor's left and right room lists. A group's check state is read
     * from pointsList at the same index.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Because there is always one child per floor, the list view calls getChild and
            // getChildId with childPosition 0.
            return 1;
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        //获取选中情况
        public FloorPoints getGroupPoints(int groupPosition) {
            // Returns null rather than throwing for a position past the end of pointsList, for
            // example group 3 when only three floors were recorded.
            return (pointsList.size() > 0 && groupPosition < pointsList.size()) ? pointsList.get(groupPosition) : null;
        }

        /**
         * 获取东西部房间列表
         * @param groupPosition
         * @param childPosition
         * @return
         */
        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            // The result is null when the floor list is empty, when the entry at groupPosition is
            // null, or when that floor has no detail.
            HouseManageFloorDetialBean bean = null;
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null) {
                bean = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            }
            return bean != null ? bean : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are the positions themselves, so a group keeps its id only while the floor list
         * order stays the same.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Draws a floor row: the floor number with an F suffix, the total, student and empty room
         * counts, and the floor checkbox.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final FloorRoomCountList mainItem = getGroup(groupPosition);
            final FloorPoints floorPoints = getGroupPoints(groupPosition);//获取选中情况
            // Rows are recycled. A new row is inflated only when none is offered, and its holder
            // travels in the tag, so every field below is set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(StaffPremisesConfigEditActivity.this.context).inflate(R.layout.house_res_premises_list_item2, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            final MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (mainItem != null) {
                if (!TextUtils.isEmpty(mainItem.getFloorNum())) {
                    holder.flNum.setText(mainItem.getFloorNum() + "F");
                }
                holder.roomCount.setText(mainItem.getAllRoomCount() + "");
                holder.hostelCount.setText(mainItem.getStudentRoomCount() + "");
                holder.emptyCount.setText(mainItem.getEmptyRoomCount() + "");
                // When both counts equal the string "0", the floor checkbox is shown checked and
                // disabled, and this branch sets no click listener on it.
                if (mainItem.getStudentRoomCount().equals("0") && mainItem.getEmptyRoomCount().equals("0")) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setEnabled(false);
                } else {
                    holder.checkBox.setEnabled(true);
                    // A mainState of 0 or 1 is shown directly. The initial -1 goes to ifShowCheck,
                    // which only stores the result in floorPoints, so the box reflects it on the
                    // next redraw.
                    if (floorPoints != null) {
                        if (floorPoints.getMainState() == 0) {
                            holder.checkBox.setChecked(false);
                        } else if (floorPoints.getMainState() == 1) {
                            holder.checkBox.setChecked(true);
                        } else {
                            //根据该楼层是否含有未分配的公寓，设置主条目的选中状态
                            ifShowCheck(mainItem, floorPoints, holder);
                        }
                    }
                    // Toggling runs on a worker thread with the progress indicator shown, and
                    // UIUtil.isFastDoubleClick filters out quick repeat taps.
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UIUtil.isFastDoubleClick()) {
                                showProcess();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        // The floor flips based on the stored mainState, not on
                                        // the box's own checked value. A state of 0 selects the
                                        // whole floor, 1 clears it, and -1 changes nothing.
                                        if (floorPoints != null) {
                                            if (floorPoints.getMainState() == 0) {
                                                setMainPoints(mainItem, groupPosition, true);
                                            } else if (floorPoints.getMainState() == 1) {
                                                setMainPoints(mainItem, groupPosition, false);
                                            }
                                        }
                                        // The message, delayed by 500 ms, makes the main thread
                                        // redraw the list, update the count and hide the progress
                                        // indicator.
                                        mHandler.sendEmptyMessageDelayed(100, 500);
                                    }
                                }.start();
                            }
                        }
                    });
                }
            }
            // Tapping the row toggles expansion, using the isExpanded value captured when this row
            // was last drawn.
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
            return convertView;
        }

        /**
         * Fills the child row with two ItemAdapters, one for the left list (type 0) and one for
         * the right list (type 1). Each gets the matching state list from this floor's
         * FloorPoints, so a later click can find its room by side and index.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(StaffPremisesConfigEditActivity.this.context).inflate(R.layout.premises_config_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final HouseManageFloorDetialBean bean = getChild(groupPosition, childPosition);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (bean != null) {
                final List<Room> leftRooms = bean.getLeftRooms();
                final List<Room> rightRooms = bean.getRightRooms();
                // This relies on pointsList holding one entry per floor from initTitle, so the
                // same group index finds this floor's FloorPoints.
                FloorPoints floorPoints = getGroupPoints(groupPosition);
                List<Integer> leftPoints = floorPoints.getLeftState();
                List<Integer> rightPoints = floorPoints.getRightState();
                if (leftRooms != null && leftRooms.size() > 0) {
                    ItemAdapter leftAdapter = new ItemAdapter(StaffPremisesConfigEditActivity.this.context, groupPosition, leftRooms, leftPoints, 0);
                    holder.leftList.setAdapter(leftAdapter);
                }
                if (rightRooms != null && rightRooms.size() > 0) {
                    ItemAdapter rightAdapter = new ItemAdapter(StaffPremisesConfigEditActivity.this.context, groupPosition, rightRooms, rightPoints, 1);
                    holder.rightList.setAdapter(rightAdapter);
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the floor row views; the constructor binds them from the inflated row.
         */
        class MainViewHolder {
            @Bind(R.id.fl_num)
            TextView flNum;
            @Bind(R.id.checkbox)
            CheckBox checkBox;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            MainViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

        /**
         * Holds a child row's two lists, left side first, then right.
         */
        class ViewHolder {
            @Bind(R.id.left_list)
            ListView leftList;
            @Bind(R.id.right_list)
            ListView rightList;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * 根据该楼层是否含有未分配的公寓，设置主条目的选中状态
     *
     * @param mainItem
     * @param floorPoints
     * @param holder
     */
    private void ifShowCheck(FloorRoomCountList mainItem, FloorPoints floorPoints, MyAdapter.MainViewHolder holder) {
        // Counts only rooms with spaceType 1 on both sides. The floor counts as full (mainState 1)
        // when every such room is type 1 or type 2. Example: four such rooms of type 1, 2, 2 and 0
        // give allCnt 4 against 3, so mainState is 0. A floor whose rooms all have another
        // spaceType gives 0 == 0 and so 1. A floor with no rooms keeps its mainState.
        HouseManageFloorDetialBean item = mainItem.getApartmentFloorDetail();
        if (item != null) {
            List<Room> roomList = new ArrayList<>();
            List<Room> leftRooms = item.getLeftRooms();
            List<Room> rightRooms = item.getRightRooms();
            int allCnt = 0;
            int stuCnt = 0;
            int staffCnt = 0;
            int emptyCnt = 0;
            if (leftRooms != null && leftRooms.size() > 0) {
                roomList.addAll(leftRooms);
            }
            if (rightRooms != null && rightRooms.size() > 0) {
                roomList.addAll(rightRooms);
            }
            if (roomList.size() > 0) {
                for (Room room : roomList) {
                    if (room.getSpaceType() == 1) {
                        allCnt++;
                        if (room.getType() == 1) {
                            stuCnt++;
                        } else if (room.getType() == 2) {
                            staffCnt++;
                        } else {
                            emptyCnt++;
                        }
                    }
                }
                if (allCnt == stuCnt + staffCnt) {
                    floorPoints.setMainState(1);
                } else {
                    floorPoints.setMainState(0);
                }
            }
        }
    }

    /**
     * 设置主条目选中情况
     *
     * @param mainItem
     * @param position
     */
    private void setMainPoints(FloorRoomCountList mainItem, int position, boolean isChecked) {
        // Called from the floor checkbox's worker thread. position must be a valid index into
        // pointsList, or get throws.
        FloorPoints floorPoints = pointsList.get(position);
        if (isChecked) {
            if (floorPoints != null) {
                floorPoints.setMainState(1);
                List<Integer> leftState = floorPoints.getLeftState();
                List<Integer> rightState = floorPoints.getRightState();
                if (leftState != null) {
                    // Selecting a floor turns every room state of 0 into 1 in place, including
                    // rooms that are not added to updateRooms below, such as special spaces.
                    Collections.replaceAll(leftState, 0, 1);
                    floorPoints.setLeftState(leftState);
                }
                if (rightState != null) {
                    Collections.replaceAll(rightState, 0, 1);
                    floorPoints.setRightState(rightState);
                }

                if (mainItem != null && mainItem.getApartmentFloorDetail() != null) {
                    if (mainItem.getApartmentFloorDetail().getLeftRooms() != null) {
                        List<Room> leftRoomsBeans = mainItem.getApartmentFloorDetail().getLeftRooms();
                        for (Room room : leftRoomsBeans) {
                            // Only rooms with spaceType 1, ifShowChoice 1 and a type other than 1
                            // are queued. A room already in the set is kept once.
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1 && room.getType() != 1) {
                                updateRooms.add(room);
                            }
                        }
                    }
                    if (mainItem.getApartmentFloorDetail().getRightRooms() != null) {
                        List<Room> rightRoomsBeans = mainItem.getApartmentFloorDetail().getRightRooms();
                        for (Room room : rightRoomsBeans) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1 && room.getType() != 1) {
                                updateRooms.add(room);
                            }
                        }
                    }
                }
            }
        } else {
            // Clearing mirrors selecting. Every state of 1 becomes 0, including type 1 rooms that
            // initTitle marked 1, and the same filtered rooms are removed from updateRooms.
            if (floorPoints != null) {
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
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1 && room.getType() != 1) {
                                updateRooms.remove(room);
                            }
                        }
                    }
                    if (mainItem.getApartmentFloorDetail().getRightRooms() != null) {
                        List<Room> rightRoomsBeans = mainItem.getApartmentFloorDetail().getRightRooms();
                        for (Room room : rightRoomsBeans) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1 && room.getType() != 1) {
                                updateRooms.remove(room);
                            }
                        }
                    }
                }
            }
        }
        // Writes the same object back at its index; the in-place edits above had already changed
        // it.
        pointsList.set(position, floorPoints);//设置刷新后的数值
    }

    /**
     * @param isexPand
     * @param groupPosition 展开/缩小楼宇条目
     */
    private void openPositionListViewChild(boolean isexPand, int groupPosition) {
        // Collapses an expanded floor or expands a collapsed one; a position at or beyond
        // getGroupCount is ignored.
        if (isexPand) {
            if (groupPosition < adapter.getGroupCount()) {
                houseResListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                houseResListview.expandGroup(groupPosition);
            }
        }
    }

    //设置默认展开每一个楼宇条目下的子选项
    private void openListViewChild() {
        // Expands every floor in order, from 0 up to getGroupCount - 1.
        for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++) {
            houseResListview.expandGroup(groupPosition);//默认打开项
        }
    }

    /**
     * @param groupPosition（楼宇条目）
     * @param type(     左右)
     * @param position（子条目）
     * @param isChecked
     */
    private void setChildPoints(int groupPosition, int type, int position, boolean isChecked) {
        // Sets one room's state to 1 or 0 on the left list (type 0) or the right list (type 1),
        // ignoring an index past that list's end, then recomputes the floor's mainState. Nothing
        // happens while pointsList is empty.
        if (pointsList.size() > 0) {
            FloorPoints floorPoints = pointsList.get(groupPosition);
            if (isChecked) {
                if (floorPoints != null) {
                    if (type == 0) {
                        List<Integer> leftState = floorPoints.getLeftState();
                        if (leftState != null && leftState.size() > 0 && leftState.size() > position) {
                            leftState.set(position, 1);
                            floorPoints.setLeftState(leftState);
                        }
                    } else if (type == 1) {
                        List<Integer> rightState = floorPoints.getRightState();
                        if (rightState != null && rightState.size() > 0 && rightState.size() > position) {
                            rightState.set(position, 1);
                            floorPoints.setRightState(rightState);
                        }
                    }
                }
            } else {
                if (floorPoints != null) {
                    if (type == 0) {
                        List<Integer> leftState = floorPoints.getLeftState();
                        if (leftState != null && leftState.size() > 0 && leftState.size() > position) {
                            leftState.set(position, 0);
                            floorPoints.setLeftState(leftState);
                        }
                    } else if (type == 1) {
                        List<Integer> rightState = floorPoints.getRightState();
                        if (rightState != null && rightState.size() > 0 && rightState.size() > position) {
                            rightState.set(position, 0);
                            floorPoints.setRightState(rightState);
                        }
                    }
                }
            }
            //主条目
            List<Integer> allState = new ArrayList<>();
            // Each side is added to allState only when its size exceeds position, the clicked
            // room's index on its own side.
            List<Integer> leftState = floorPoints.getLeftState();
            if (leftState != null && leftState.size() > 0 && leftState.size() > position) {
                allState.addAll(leftState);
            }
            List<Integer> rightState = floorPoints.getRightState();
            if (rightState != null && rightState.size() > 0 && rightState.size() > position) {
                allState.addAll(rightState);
            }
            // mainState becomes 1 only when every gathered entry is 1, and any 0 makes it 0.
            // Example: left [1, 1] with right [1, 0] starts at 1 but is mixed, so 0; left [1, 1]
            // with right [1] gives 1. When nothing was gathered, mainState stays as it was.
            if (allState.size() > 0) {
                int first = allState.get(0);
                boolean same = true;
                for (Integer i : allState) {
                    if (i != first) {
                        same = false;
                        break;
                    }
                }
                if (first == 1 && same) {
                    floorPoints.setMainState(1);

                } else if (first == 0 && same) {
                    floorPoints.setMainState(0);
                } else {
                    floorPoints.setMainState(0);
                }
            }
            pointsList.set(groupPosition, floorPoints);
        }
    }

    /**
     * 对应于每一个子项的Adapter
     */
    class ItemAdapter extends BaseAdapter {

        private Context context;
        /**
         * 0 for the left list and 1 for the right, passed to setChildPoints to choose the side.
         */
        private int type;
        /**
         * The floor's index into both pointsList and areaPremisesRoomCountLists.
         */
        private int groupPosition;
        private List<Room> list;
        /**
         * The side's state list from FloorPoints, read by position. It may be null, which
         * getPoints reports as -1.
         */
        private List<Integer> points;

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

        public int getPoints(int postion) {
            // A null state list yields -1, which getView shows as unchecked and the click listener
            // acts on only by refreshing.
            return points != null ? points.get(postion) : -1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates with the activity's layout inflater, not the stored context, and keeps
                // the holder in the tag for recycled cells.
                convertView = getLayoutInflater().inflate(R.layout.staff_premises_config_lv_child_item_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final Room item = getItem(position);
            if (item != null) {
                // Rooms with spaceType 1 use the normal layout. Anything else is a special space
                // shown by its name and icon, with no checkbox.
                if (item.getSpaceType() == 1) {
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    // Type 1 rooms are labelled as student apartments and have no checkbox, so
                    // they cannot be picked here.
                    if (item.getType() == 1) {
                        holder.checkBox.setVisibility(View.GONE);
                        holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.itemNum.setTextColor(0xFF2070C4);
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setText(item.getRoomNum());
                        } else {
                            holder.itemNum.setText("");
                        }
                        holder.itemType.setTextColor(0xFF2070C4);
                        holder.itemType.setText("学生公寓");
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_disable_bg_shape);
                    } else if (item.getType() == 2) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.itemNum.setTextColor(0xFF2070C4);
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setText(item.getRoomNum());
                        } else {
                            holder.itemNum.setText("");
                        }
                        holder.itemType.setTextColor(0xFF2070C4);
                        holder.itemType.setText("教工公寓");
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    } else {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFFFFFFFF);
                        }
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.itemSpecialImg);
                }
            } else {
                // A null room hides the checkbox.
                holder.checkBox.setVisibility(View.GONE);
            }
            // The box is checked only when the state is 1; 0, -1 or any other value leaves it
            // unchecked.
            if (getPoints(position) == 0) {
                holder.checkBox.setChecked(false);
            } else if (getPoints(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Each bind sets a fresh listener that captures this position, room and holder,
            // replacing the one from the cell's previous use.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        showProcess();
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // The toggle is decided by the stored state, not by the box. A
                                // state of 0 adds the room to updateRooms and marks it 1, 1
                                // removes the room and marks it 0, and -1 changes nothing apart
                                // from the refresh below.
                                if (getPoints(position) == 0) {
                                    holder.checkBox.setChecked(true);
                                    updateRooms.add(item);
                                    setChildPoints(groupPosition, type, position, true);
                                } else if (getPoints(position) == 1) {
                                    holder.checkBox.setChecked(false);
                                    updateRooms.remove(item);
                                    setChildPoints(groupPosition, type, position, false);
                                }
                                // This is the same delayed refresh as the floor checkbox uses, and
                                // it redraws the cells from the updated state.
                                mHandler.sendEmptyMessageDelayed(100, 500);
                            }
                        }.start();
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds one room cell's views. Both the normal and special layouts are bound, and getView
         * shows one and hides the other.
         */
        class ViewHolder {
            @Bind(R.id.item_num)
            TextView itemNum;
            @Bind(R.id.item_type)
            TextView itemType;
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

}

/*
 * Shows one premises, passed in through the launching intent, as an expandable list of its floors.
 * Each group row shows one floor's room counts, and its single child row shows two room lists.
 * Each time the screen resumes, it fetches the floor data over HTTP with the user and token ids.
 * The result replaces the static list areaPremisesRoomCountLists, and MyAdapter reads groups and
 * children from that list; ItemAdapter draws each room cell. Tapping a group toggles its
 * expansion. The right-hand text opens the edit screen with the premises name and id.
 */
package com.brabeno.app.activity.CollegeProperty.config;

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

public class StaffPremisesConfigActivity extends NormalActivity {
    /**
     * Static, so the contents outlive any single activity instance. MyAdapter reads it for every
     * group and child, and each successful fetch clears and refills it.
     */
    public static List<FloorRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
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
    /**
     * Read from the "item" intent extra in onCreate and may be null.
     */
    private PremisesRoomCountList item;
    /**
     * Set only when item has a non-empty premises id. Otherwise it stays null, and getHouseResList
     * shows a toast instead of sending a request.
     */
    private String premisesId;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind looks up the annotated fields.
        // Binding must happen before initTitle and initViews, which use titleTxt and
        // houseResListview.
        setContentView(R.layout.activity_staff_premises_config);
        ButterKnife.bind(this);
        item = (PremisesRoomCountList) getIntent().getSerializableExtra("item");
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPremisesId())) {
                premisesId = item.getPremisesId();
            }
        }
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate reloads the floors every time the screen comes
        // back to the foreground, including when the edit screen closes.
        super.onResume();
        getHouseResList();
    }

    private void initTitle() {
        // If item or its name is missing, the title keeps the layout's own text.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPremisesName())) {
                titleTxt.setText(item.getPremisesName());
            }
        }
    }

    private void initViews() {
        // The adapter is created before the first fetch, so the fetch callback can call
        // notifyDataSetChanged on it. Until then it shows whatever the static list already holds.
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onClick(View view) {
        // Only the two ids bound through the view binder reach this method.
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Passes the name taken from item together with the premises id resolved in
                // onCreate.
                startActivity(new Intent(context, StaffPremisesConfigEditActivity.class).putExtra("premisesName", item.getPremisesName()).putExtra("premisesId", premisesId));
                break;
        }
    }

    private void getHouseResList() {
        // No progress indicator is started on this path, so there is nothing to stop.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇Id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/staffHouseManage/getFloorRoomCountList";
            // The query needs AppConstants.USERINFO and TOKENINFO to be set already; HttpTools
            // supplies both the parameter object and the HTTP client.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        // The callback parses the response text as JSON. Only code 200 changes the
                        // list; any other code just stops the progress indicator, with no message.
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                if (object.has("code")
                                        && object.optInt("code") == 200) {
                                    if (object.has("body")) {
                                        // The list is cleared only once a body is present, so a
                                        // response without a body keeps the previous floors. For
                                        // example, a body of [] clears the list, adds nothing, and
                                        // refreshes the view to show no groups.
                                        areaPremisesRoomCountLists.clear();
                                        JSONArray array = object.getJSONArray("body");
                                        // jsonToObjects maps each array element to a
                                        // FloorRoomCountList. A null or empty result leaves the
                                        // list cleared.
                                        List<FloorRoomCountList> floorRoomCountLists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), FloorRoomCountList.class);
                                        if (floorRoomCountLists != null && floorRoomCountLists.size() > 0) {
                                            areaPremisesRoomCountLists.addAll(floorRoomCountLists);
                                        }
                                        // Tells the expandable list to read getGroupCount and the
                                        // groups again from the refilled static list.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // Code 200 without a body leaves the list as it was and
                                        // shows a toast.
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                // A JSONException, from text that is not JSON or a body that is
                                // not an array, still stops the progress indicator before the
                                // stack trace is printed.
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network or HTTP failure stops the progress indicator, shows a
                            // toast and leaves the list unchanged.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }

    //展开或收起指定分组
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the group's expanded state when it was last bound, so true collapses the
        // group and false expands it. The bound check ignores a position at or past the group
        // count, for example position 5 after the list has shrunk to 3 floors.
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

    //展开所有分组
    private void openListViewChild() {
        // Expands every group currently in the adapter; the count is read again on each pass.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }

    /**
     * Each group is one FloorRoomCountList from the static list, and each group always has exactly
     * one child: that floor's room detail.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always 1, even when the floor has no detail. getChildView then sets no adapters on
            // that row.
            return 1;
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        /**
         * childPosition is ignored because each group has one child. The result is null when the
         * list is empty, when the floor is null, or when it has no apartmentFloorDetail.
         */
        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean item = null;
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null) {
                item = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            }
            if (item == null) {
                item = null;
            }
            return item;
        }

        /**
         * Ids are plain positions: group i gets id i, and its only child gets id 0.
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

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // Captured as final so the click listener below can check it.
            final FloorRoomCountList mainItem = getGroup(groupPosition);
            if (convertView == null) {
                // Inflating with the parent but not attaching takes the parent's layout params.
                // The white background and the holder in the tag are set only on newly inflated
                // views and carried over when a view is reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_premises_list_item, parent, false);
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (mainItem != null) {
                // The floor number gets an "F" suffix, so "3" becomes "3F".
                if (!TextUtils.isEmpty(mainItem.getFloorNum())) {
                    holder.flNum.setText(mainItem.getFloorNum() + "F");
                }
                // Each count is turned into a string by concatenating it with an empty string.
                holder.roomCount.setText(mainItem.getAllRoomCount() + "");
                holder.hostelCount.setText(mainItem.getStudentRoomCount() + "");
                holder.emptyCount.setText(mainItem.getEmptyRoomCount() + "");
            }

            // A new listener on every bind captures this row's groupPosition and its isExpanded
            // state at bind time; openPositionListViewChild uses that state to decide between
            // collapse and expand.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that UIUtil.isFastDoubleClick rejects are ignored.
                    if (!UIUtil.isFastDoubleClick()) {
                        if (mainItem != null) {
                            StaffPremisesConfigActivity.this.openPositionListViewChild(isExpanded, groupPosition);
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The ViewHolder is built once per inflated view and reused through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.premises_config_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            // May be null (see getChild), in which case both lists keep whatever adapter they had.
            HouseManageFloorDetialBean item = getChild(groupPosition, childPosition);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                List<Room> leftRooms = item.getLeftRooms();
                List<Room> rightRooms = item.getRightRooms();
                // Each side gets a new ItemAdapter over that floor's rooms only when its list is
                // non-empty.
                if (leftRooms != null && leftRooms.size() > 0) {
                    ItemAdapter leftAdapter = new ItemAdapter(context, leftRooms);
                    holder.leftList.setAdapter(leftAdapter);
                }
                if (rightRooms != null && rightRooms.size() > 0) {
                    ItemAdapter rightAdapter = new ItemAdapter(context, rightRooms);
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
         * Caches the four text views of a floor group row, bound in the constructor.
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

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the two room ListViews of a child row, bound in the constructor.
         */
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
     * Adapts one side's room list. getCount reads list.size(), so the list must be non-null;
     * MyAdapter builds it only with non-empty lists.
     */
    class ItemAdapter extends BaseAdapter {
        private List<Room> list;
        private Context context;

        public ItemAdapter(Context context, List<Room> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // One cell per room, in list order.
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
                // Inflates with the activity's getLayoutInflater, not the stored context. The
                // holder is attached once and reused from the tag.
                convertView = getLayoutInflater().inflate(R.layout.staff_premises_config_lv_child_item_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Room item = getItem(position);
            if (item != null) {
                // spaceType 1 uses the normal layout; any other value uses the special layout with
                // an icon and a name.
                if (item.getSpaceType() == 1) {
                    // Visibility is set both ways on every bind because a reused cell may last
                    // have shown the other layout.
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    // Types 1 and 2 share the same drawables and colours and differ only in the
                    // fixed label text.
                    if (item.getType() == 1) {
                        holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.itemNum.setTextColor(Color.parseColor("#2070c4"));
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setText(item.getRoomNum());
                        } else {
                            // Clears the number so that a reused cell does not keep the previous
                            // room's number.
                            holder.itemNum.setText("");
                        }
                        holder.itemType.setTextColor(Color.parseColor("#2070c4"));
                        holder.itemType.setText("学生公寓");
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    } else if (item.getType() == 2) {
                        holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.itemNum.setTextColor(Color.parseColor("#2070c4"));
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setText(item.getRoomNum());
                        } else {
                            holder.itemNum.setText("");
                        }
                        holder.itemType.setTextColor(Color.parseColor("#2070c4"));
                        holder.itemType.setText("教工公寓");
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    } else {
                        // For any other type, the room number is drawn in white on
                        // house_manage_floor_item_shape only when the number is present. The label
                        // uses spaceTypeName when it is present.
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.itemType.setTextColor(Color.parseColor("#2070c4"));
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                } else {
                    // A special cell hides the normal layout and shows spaceTypeName with the
                    // space's icon.
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    // DisplayImg loads the spaceIcon value into the image view.
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.itemSpecialImg);
                }
            }
            return convertView;
        }

        /**
         * Caches both cell layouts and their child views, bound in the constructor.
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

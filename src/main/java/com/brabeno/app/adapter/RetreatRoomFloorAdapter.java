/*
 * Lays out one floor as a RecyclerView of rooms. Each row shows one of three things: a usable room
 * with its beds in a nested grid, an unusable room, or a non-room space with its icon and name.
 * Rows and beds share one list of selected beds. Select-all, the per-room checkboxes and the
 * per-bed checkboxes all write to it, and callers read it through getSelectList. managerType and
 * stuIds decide which beds may be selected, and each checkbox click is reported through the
 * DataChangeInterface given to the constructor. Tapping a usable room opens its detail screen,
 * while tapping an occupied bed first asks the server whether the user may manage that student and
 * opens the student screen only when the answer is yes.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter over the Room list. The inner GridVeiwAdapter and the bed click handler share this
 * class's context, selection list and permission fields.
 */
public class RetreatRoomFloorAdapter extends RecyclerView.Adapter<RetreatRoomFloorAdapter.MyViewHolder> {
    private Context mContext;
    private List<Room> list;
    private com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface mDataChangeInterface;
    private boolean isSelect;
    /**
     * selectAll and cancleSelectAll are read at the next bind of each usable room: selectAll
     * forces the room checkbox checked, cancleSelectAll forces it unchecked, and with both false
     * the checkbox keeps whatever state the view already has. A room checkbox click clears both.
     */
    private boolean selectAll;
    private boolean cancleSelectAll;
    /**
     * Beds selected across all rooms, held as BedList objects, so removal matches through
     * BedList.equals. Every path that adds to it only adds beds that have a BedStudent.
     */
    private List<BedList> selectList = new ArrayList<>();
    /**
     * Chooses which side the direction tip sits on: 0 puts the left tip at the right edge, 1 puts
     * the right tip at the left edge, and any other value leaves the tip's layout untouched.
     */
    private int type = -1;
    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();
    /**
     * @Fields stuIds 权限内学生id列表
     */
    public ArrayList<String> stuIds = new ArrayList<>();
    /**
     * @Fields managerType 2 部分权限  1全部权限 0无权限
     */
    private int managerType;
    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show after a
     * notify call.
     */
    public RetreatRoomFloorAdapter(Context mContext, List<Room> list, int type, com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface mDataChangeInterface) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        this.mDataChangeInterface = mDataChangeInterface;
    }

    /**
     * @return stuIds
     */
    public ArrayList<String> getStuIds() {
        return stuIds;
    }

    /**
     * @param stuIds 要设置的 stuIds
     */
    public void setStuIds(ArrayList<String> stuIds) {
        // Replaces the whole list reference. setSelectAll and the bed checkbox visibility read it
        // when managerType is 2, so set it before calling setSelectAll.
        this.stuIds = stuIds;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    /**
     * Marks every room for forced checking on its next bind and rebuilds selectList from scratch.
     * The notify call comes first, but that is harmless because rows are rebound on a later layout
     * pass, after this method has returned.
     */
    public void setSelectAll(boolean selectAll) {
        cancleSelectAll = false;
        this.selectAll = selectAll;
        notifyDataSetChanged();
        selectList.clear();
        for (Room item : list) {
            if (item != null && item.getBedList() != null && item.getBedList().size() > 0) {
                for (BedList bedList : item.getBedList()) {
                    if (bedList.getBedStudent() != null) {
                        // With managerType 2, only students listed in stuIds are selected. For
                        // example, beds A (student s1), B (no student) and C (student s2) with
                        // stuIds [s1] give selectList [A]. With 1, every occupied bed is selected.
                        // With 0 or any other value nothing is added, and getSelectList then
                        // returns null.
                        if (managerType == 2) {
                            if (stuIds.contains(bedList.getBedStudent().getStudentId())){
                                selectList.add(bedList);
                            }
                        }else if (managerType == 1) {
                            selectList.add(bedList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears selectList in every case. Only an argument of true forces room checkboxes unchecked
     * on the next bind; false just turns select-all off and leaves each row's checkbox as it is.
     */
    public void cancleSelectAll(boolean selectAll) {
        this.selectAll = false;
        this.cancleSelectAll = selectAll;
        notifyDataSetChanged();
        selectList.clear();
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public List<BedList> getSelectList() {
        return selectList.size() > 0? selectList:null;
    }

    /**
     * @return managerType
     */
    public int getManagerType() {
        return managerType;
    }

    /**
     * @param managerType 要设置的 managerType
     */
    public void setManagerType(int managerType) {
        this.managerType = managerType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the layout params are built for it, with attach set to false
        // because RecyclerView adds the view itself.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.house_manage_floor_listview_item, parent, false);
        MyViewHolder defaultHolder = new MyViewHolder(convertView);
        return defaultHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView.Adapter's default payload handling calls the two-argument onBindViewHolder,
        // so a payload-only notify still runs a full rebind of the row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder is never recycled, so each row keeps its own checkbox state. That state
        // carries into later rebinds whenever neither select flag is set.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only usable rooms (space type 1 and type 1) open the room detail screen; taps on
                // other rows do nothing.
                if (item.getSpaceType() == 1 && item.getType() == 1) {
                    Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                    // The Room is passed as an extra, which compiles only because Room is
                    // Serializable or Parcelable.
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            }
        });
        if (item != null) {
            MeasureView.domeasureView(holder.convertView, item.getRatio());

            holder.floorRoomChecked.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }


            // Space type 1 is a room with beds; any other space type is drawn as an icon-and-name
            // tile in the last branch.
            if (item.getSpaceType() == 1) {
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.bed_list_layout.setVisibility(View.VISIBLE);
                if (type == 0) {
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);

                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                } else if (type == 1) {
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                // Shows the air-conditioning badge only when getIfAir is exactly 1.
                if (item.getIfAir() == 1) {
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                } else {
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Type 1 marks a usable room whose beds go in the grid; any other type draws the
                // gray unusable-room tile.
                if (item.getType() == 1) {
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    if (selectAll) {
                        holder.floorRoomChecked.setChecked(true);
                    } else if (cancleSelectAll) {
                        holder.floorRoomChecked.setChecked(false);
                    }

                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        // A new bed adapter is built on every bind and receives the room
                        // checkbox's current state, so a checked room shows every bed checkbox
                        // checked.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedListBeen, holder, item.getRatio(), position, holder.floorRoomChecked.isChecked());
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);

                        holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                BedList bedList = (BedList) parent.getAdapter().getItem(position);
                                // Only occupied beds (getIfAlreadyUse of 1) with a non-empty
                                // student id trigger the permission request; taps on empty beds do
                                // nothing.
                                if (bedList != null && bedList.getIfAlreadyUse() == 1) {
                                    if (bedList != null && bedList.getBedStudent() != null && !TextUtils.isEmpty(bedList.getBedStudent().getStudentId())) {
                                        checkAllowManageStudent(bedList.getBedStudent().getStudentId());
                                    }
                                }
                            }
                        });
                    } else {
                        // Clears the adapter so a room without beds shows no leftover grid cells.
                        holder.floorItemGridview.setAdapter(null);
                    }

                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    // Fixed label shown on unusable rooms.
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            } else {
                holder.direction_tip.setVisibility(View.GONE);
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A manual click ends any select-all or cancel-all state, so later binds
                    // respect each row's own checkbox.
                    selectAll = false;
                    cancleSelectAll = false;
                    if (holder.floorRoomChecked.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                    // Rebinding this row builds a fresh grid adapter from the new checkbox state,
                    // so the bed checkboxes follow the room checkbox.
                    notifyItemChanged(position, "skwen");
                    // Reports the row position and the Room to the listener after selectList has
                    // been updated.
                    mDataChangeInterface.addDataChangeInterface(position, item);
                }
            });
            MeasureView.measureView(holder.convertView, item.getRatio());


        }
    }

    /**
     * Removes each occupied bed of the room once. List.remove(Object) drops only the first
     * matching entry, so a bed added twice leaves one copy behind.
     */
    private void removeSelect(Room item) {
        if (item != null && item.getBedList() != null && item.getBedList().size() > 0) {
            for (BedList bedList : item.getBedList()) {
                if (bedList.getBedStudent() != null) {
                    selectList.remove(bedList);
                }
            }
        }
    }

    /**
     * Appends every occupied bed of the room without checking for duplicates. Beds already added,
     * for example by their own bed checkbox, end up in the list twice.
     */
    private void addSelect(Room item) {
        if (item != null && item.getBedList() != null && item.getBedList().size() > 0) {
            for (BedList bedList : item.getBedList()) {
                if (bedList.getBedStudent() != null) {
                    selectList.add(bedList);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; no null guard is applied here.
        return list.size();
    }

    public Room getItem(int position) {
        // Returns null for an empty or null list; an out-of-range position on a non-empty list
        // still throws.
        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    /**
     * Caches the views of house_manage_floor_listview_item once per row, so binding needs no
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public CheckBox floorRoomChecked;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;
        public TextView floor_item_room_use;
        public ImageView floor_item_kongtiao;
        public RelativeLayout bed_list_layout;
        public ImageView direction_tip;


        public MyViewHolder(View v) {
            super(v);
            convertView = v;
            floorItemRoomNumber = (TextView) v.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) v.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) v.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) v.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) v.findViewById(R.id.drag_item_layout);
            floorRoomChecked = (CheckBox) v.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) v.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) v.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = (LinearLayout) v.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) v.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) v.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao = (ImageView) v.findViewById(R.id.floor_item_kongtiao);
            bed_list_layout = (RelativeLayout) v.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) v.findViewById(R.id.direction_tip);

        }
    }

    /**
     * Bed grid for one room. It reads the outer adapter's managerType and stuIds and writes to the
     * shared selectList.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;
        private List<BedList> bedListBeen;
        private MyViewHolder myViewHolder;
        private double Ratio = 1;
        private boolean ifSelect;
        int groupPosition;

        /**
         * ifSelect is fixed when the adapter is built. A ratio of 0 keeps the default of 1.
         */
        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder holder, double ra, int groupPosition , boolean ifSelect) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = holder;
            this.ifSelect =  ifSelect;//拿到父控件checkbox的状态，来设置gridview内部每项的选中状态
            if (ra != 0) {
                this.Ratio = ra;
            }
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            // Reports zero cells when the bed list is null.
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // GridView passes a reused cell when it has one, so a ViewHolder is attached only when
            // a cell is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.retreat_room_floor_item_gridview_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            OrganStudentBean organStudentBean = null;
            if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            // Shares the room row's height, minus 59 dp, among rows of two beds and leaves 1 dp
            // per cell. For example, a 400 px row height, with dip2px giving 118 and 2, and five
            // beds gives ceil(5/2) = 3 rows, 282 / 3 = 94, and a cell height of 92 px.
            int height = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context, 59);
            int lie = (int)Math.ceil(getCount() / (double) 2);
            int viewHeight = (height / lie) - DisplayUtil.dip2px(context, 1);


            // Reset first because a reused cell may still show the label from another bed.
            holder.graduate.setVisibility(View.GONE);
            if (organStudentBean != null) {
                BedStudent bs = item.getBedStudent();
                // A retreat flag of 1 wins over the graduate flag. A bed with neither flag set to
                // 1 shows no label.
                if (bs.getIfRetreat() == 1) {
                    holder.graduate.setVisibility(View.VISIBLE);
                    holder.graduate.setText("已毕业");
                    holder.graduate.setBackgroundColor(context.getResources().getColor(R.color.orange));
                } else {
                    if (bs.getIfGraduate() == 1) {
                        holder.graduate.setVisibility(View.VISIBLE);
                        holder.graduate.setText("待毕业");
                        holder.graduate.setBackgroundColor(context.getResources().getColor(R.color.green));

                    }
                }
                // The bed checkbox shows for managerType 1, and for managerType 2 only when the
                // student is in stuIds; 0 and any other value hide it.
                if (managerType == 0) {
                    holder.floor_room_checked.setVisibility(View.GONE);
                }else if (managerType == 1) {
                    holder.floor_room_checked.setVisibility(View.VISIBLE);
                }else if (managerType == 2) {
                    if (stuIds != null && stuIds.size() > 0 && stuIds.contains(bs.getStudentId())) {
                        holder.floor_room_checked.setVisibility(View.VISIBLE);
                    }else {
                        holder.floor_room_checked.setVisibility(View.GONE);
                    }
                }else {
                    holder.floor_room_checked.setVisibility(View.GONE);
                }
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                // With a photo URL, the rounded photo and the name below it are shown. Without
                // one, the name is shown as text in the photo's place. The placeholder appears
                // while the photo loads, and the SOURCE cache strategy stores the downloaded data
                // on disk.
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(organStudentBean.getImageUrl()).asBitmap()
                            .placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideRoundTransform(mContext,10))
                            .into(holder.floorItemGridviewImg);
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floor_item_name.setVisibility(View.VISIBLE);
                        holder.floor_item_name.setText(organStudentBean.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floor_item_name.setVisibility(View.GONE);
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                        holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                    }
                }
                // Every bind resets each bed checkbox to the room checkbox state, so single bed
                // choices are not kept when the grid is rebuilt.
                if (ifSelect){//如果父控件是选中就全部选中
                    holder.floor_room_checked.setChecked(true);
                }else{//父控件是未选中，再看子控件
                    holder.floor_room_checked.setChecked(false);
                }
                // Adds or removes just this bed in selectList without changing the room checkbox,
                // then reports the bed to the listener.
                holder.floor_room_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.floor_room_checked.isChecked()) {
                            selectList.add(item);
                        } else {
                            selectList.remove(item);
                        }
                        mDataChangeInterface.addDataChangeInterface(position, item);
                    }
                });
            } else {
                // Empty beds show the empty-bed background and no checkbox, so they can never
                // enter selectList from here.
                holder.floor_room_checked.setVisibility(View.GONE);
                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            // The bed number is set only when present, so a reused cell can still show the
            // previous bed's number.
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips.setText(item.getBedNum());
            }
            // Changes the existing layout params in place; they are non-null because the cell was
            // inflated with its parent.
            convertView.getLayoutParams().height = viewHeight;
            return convertView;
        }

        /**
         * Caches the views of one bed cell; it is stored as the cell's tag.
         */
        class ViewHolder {
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public TextView graduate;
            public TextView floor_item_name;
            public CheckBox floor_room_checked;

            ViewHolder(View v) {
                view = v;
                floorItemGridviewImg = (ImageView) v.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) v.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) v.findViewById(R.id.floor_gv_layout);
                tips = (TextView) v.findViewById(R.id.tips);
                graduate = (TextView) v.findViewById(R.id.graduate);
                floor_item_name = (TextView) v.findViewById(R.id.floor_item_name);
                floor_room_checked = (CheckBox) v.findViewById(R.id.floor_room_checked);
            }
        }
    }

    /**
     * Asks the server, asynchronously, whether the current user may manage this student, sending
     * the token, user, college and student id as query parameters.
     */
    private void checkAllowManageStudent(final String studentId) {
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", studentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/common/role/authManager", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Code 200 with a body of true opens the student screen; 200 with anything
                    // else shows a denial toast; any other code shows that code and the server
                    // message.
                    if (obj.getInt("code") == 200) {
                        boolean ifCan = obj.optBoolean("body",false);
                        if (ifCan) {
                            Intent intent = new Intent(mContext, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("studentId", studentId);
                            mContext.startActivity(intent);
                        } else {
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures show a fixed retry message.
                showCustomToast("数据加载失败，请稍后重试");
            }
        });
    }

    /**
     * Same permission request made synchronously. It blocks the calling thread until the server
     * answers and returns true only for code 200 with a true body; every error gives false.
     */
    private boolean checkAllowManageStudentCheckbox(final String studentId) {
        boolean ifCan = false;
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", studentId);
        HttpUtils http = HttpTools.getHttpUtils();
        try {
            ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/common/role/authManager", params);
            if (null != responseStream) {
                String result = responseStream.readString();
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("code") == 200) {
                    if (obj.has("body")) {
                        ifCan = obj.optBoolean("body");
                    }
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ifCan;
    }


    /**
     * Builds a centered short toast from the common_toast layout. It is inflated without a parent
     * because the toast owns the view.
     */
    private void showCustomToast(String message) {
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(message);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}

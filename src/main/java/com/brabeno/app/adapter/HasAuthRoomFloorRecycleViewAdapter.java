/*
 * Draws each Room of a floor as a sized RecyclerView cell and, for usable rooms, fills an inner
 * grid with the room's beds through the nested GridVeiwAdapter. The rooms list and the roomPoints
 * list are matched by index: the RoomPoints at a cell's position decides whether the room checkbox
 * is checked, unchecked or hidden, and its bed points do the same for each bed. Every room or bed
 * checkbox click goes to the one OnRecycleAdapterItemClickListener, with type 0 for a room and 1
 * for a bed, plus the room position and bed position. Bed tiles take their height from the
 * enclosing cell, so a grid adapter is created on each bind with that cell's holder.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

public class HasAuthRoomFloorRecycleViewAdapter extends RecyclerView.Adapter<HasAuthRoomFloorRecycleViewAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Rooms shown one per cell, in order; must be non-null because getItemCount reads its size
     * directly.
     */
    private List<Room> list;
    /**
     * Check states, matched to list by index; may be null or shorter than list, in which case the
     * affected cells hide their checkbox.
     */
    private List<RoomPoints> roomPoints;
    //选择添加到实体list
    private List<Room> selectList = new ArrayList<Room>();
    /**
     * Selected beds; getBedSelectList hands this out only when it has at least one entry.
     */
    private List<BedList> bedSelectListBeen = new ArrayList<BedList>();
    /**
     * Receives every room and bed checkbox click; it is called without a null check, so it must be
     * non-null when any checkbox is tapped.
     */
    private HasAuthRoomFloorRecycleViewAdapter.OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener;

    public HasAuthRoomFloorRecycleViewAdapter(Context context, List<Room> list,List<RoomPoints> roomPoints, HasAuthRoomFloorRecycleViewAdapter.OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener) {
        this.list = list;
        this.mContext = context;
        this.OnRecycleAdapterItemClickListener = OnRecycleAdapterItemClickListener;
        this.roomPoints = roomPoints;
    }

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must check for
     * null.
     */
    public List<Room> getRoomSelectList(){
        return selectList.size()>0?selectList:null;
    }
    public List<BedList> getBedSelectList(){
        return bedSelectListBeen.size()>0?bedSelectListBeen:null;
    }

    /**
     * Replaces the check states and rebinds every cell so all room and bed checkboxes are redrawn.
     */
    public void setRoomPoints(List<RoomPoints> roomPoints) {
        this.roomPoints = roomPoints;
        notifyDataSetChanged();
    }

    /**
     * Yields null when roomPoints is null, empty or has no entry at this index, e.g. size 3 and
     * position 3 gives null, which hides the room checkbox in onBindViewHolder.
     */
    protected RoomPoints getRoomPoint(int position){
        return roomPoints!=null&&roomPoints.size()>0&&roomPoints.size()>position?roomPoints.get(position):null;
    }

    @Override
    public HasAuthRoomFloorRecycleViewAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_auth_floor_listview_item, parent, false);
        HasAuthRoomFloorRecycleViewAdapter.MyViewHolder holder = new HasAuthRoomFloorRecycleViewAdapter.MyViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HasAuthRoomFloorRecycleViewAdapter.MyViewHolder holder, final int position) {
        final Room item = list.get(position);
        final RoomPoints roomPoint = getRoomPoint(position);
        if(item!=null){
            MeasureView.domeasureView(holder.convertView,item.getRatio());
            if(!TextUtils.isEmpty(item.getRoomNum()))holder.floorItemRoomNumber.setText(item.getRoomNum());
            // Space type 1 is a room with beds or an unavailable room; any other space type shows
            // its own name and icon in the empty layout instead.
            if(item.getSpaceType()==1){
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Type 1 is a usable room that shows its bed grid; otherwise the cell shows the
                // grey unavailable-room state.
                if(item.getType()==1){
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    // With no beds the grid's adapter is cleared, so a reused cell does not show
                    // another room's beds.
                    if(bedListBeen!=null&&bedListBeen.size()>0){
                        // A fresh grid adapter per bind carries this holder (for the cell height),
                        // the room's point and its position, so bed clicks report the right room.
                        HasAuthRoomFloorRecycleViewAdapter.GridVeiwAdapter gridVeiwAdapter = new HasAuthRoomFloorRecycleViewAdapter.GridVeiwAdapter(mContext,bedListBeen,holder,item.getRatio(),roomPoint,position);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                    }else{
                        holder.floorItemGridview.setAdapter(null);
                    }
                    if(!TextUtils.isEmpty(item.getRoomTypeName())){
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                }else{
                    if(!TextUtils.isEmpty(item.getRoomTypeName())){
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }

                // Point values: 1 shows a checked box, 0 an unchecked one, 2 hides it; any other
                // value leaves the box as it was. This runs for unavailable rooms too, so a point
                // of 0 or 1 shows again the box hidden just above.
                if(roomPoint!=null){
                    if(roomPoint.getRoomPoint()==1){
                        holder.floorRoomChecked.setChecked(true);
                        holder.floorRoomChecked.setVisibility(View.VISIBLE);
                    }else if(roomPoint.getRoomPoint()==0){
                        holder.floorRoomChecked.setChecked(false);
                        holder.floorRoomChecked.setVisibility(View.VISIBLE);
                    }else if(roomPoint.getRoomPoint()==2){
                        holder.floorRoomChecked.setVisibility(View.GONE);
                    }
                }else{
                    holder.floorRoomChecked.setVisibility(View.GONE);
                }

            }else{
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if(!TextUtils.isEmpty(item.getSpaceTypeName()))holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
            }
            // MeasureView is applied with the room's ratio both before and after the content is
            // bound.
            MeasureView.measureView(holder.convertView,item.getRatio());

            // Set on each bind so the click reports this bind's room and position; childPosition
            // -1 and type 0 mark a room click.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnRecycleAdapterItemClickListener.onItemCheckClickListener(item,position,-1,0,holder.floorRoomChecked);
                }
            });
        }

    }

    /**
     * Any exception thrown while removing is caught and printed, so a failed removal leaves
     * selectList as it was.
     */
    private void removeSelect(Room item){
        try {
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addSelect(Room item){
        selectList.add(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null only for a null or empty list; a position past the end of a non-empty list
     * still throws from get.
     */
    public Room getItem(int position) {
        return (list!=null&&list.size()>0)?list.get(position):null;
    }

    /**
     * Holds the cell's views; convertView is also read by GridVeiwAdapter to get the cell height
     * for sizing bed tiles.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout,floor_item_no_use_layout;
        public RelativeLayout dragItemLayout;
        public CheckBox floorRoomChecked;
        public TextView floor_item_empty_tv,floor_item_no_use_tv,floor_item_room_use;
        public ImageView floor_item_empty_img;

        public MyViewHolder(View view) {
            super(view);
            convertView = view;
            floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
            floorRoomChecked = (CheckBox) view.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) view.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) view.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = (LinearLayout) view.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) view.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) view.findViewById(R.id.floor_item_room_use);
        }
    }

    /**
     * 移除床位
     * */
    private void removeBedSelect(BedList item){
        // Removes by equals, dropping only the first matching bed.
        bedSelectListBeen.remove(item);
    }

    /**
     * 添加床位
     * */
    private void addBedSelect(BedList item){
        bedSelectListBeen.add(item);
    }


    /**
     * 显示床位的GridViewAdapter
     * */
    class GridVeiwAdapter extends BaseAdapter {

        /**
         * Inflates bed tiles and sizes them from the cell in myViewHolder; its checkbox clicks are
         * sent to the outer listener.
         */
        private Context context;
        private List<BedList> bedListBeen;
        private RoomPoints roomPoint;
        private MyViewHolder myViewHolder;
        /**
         * Stays 1 when the constructor is given a ratio of 0.0; any other ratio replaces it.
         */
        private double Ratio = 1;
        /**
         * Position of the room that owns these beds, passed back to the listener as groupPosition.
         */
        private int groupPosition;

        public GridVeiwAdapter(Context context,List<BedList> bedListBeen,MyViewHolder holder,double ratio,RoomPoints roomPoint,int position){
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.roomPoint = roomPoint;
            this.myViewHolder = holder;
            this.groupPosition = position;
            if(ratio!=0.0)
                this.Ratio = ratio;
        }

        /**
         * Returns 2 (checkbox hidden) when there is no room point or no bed point list; otherwise
         * bedPoints must have an entry for every bed, or get throws.
         */
        public int getBedPoint(int position){
            return roomPoint!=null&&roomPoint.getBedPoints()!=null?roomPoint.getBedPoints().get(position):2;
        }

        @Override
        public int getCount() {
            return bedListBeen!=null?bedListBeen.size():0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen!=null&&bedListBeen.size()>0?bedListBeen.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.rooms_auth_lv_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder)convertView.getTag();
            // Stays null when the bed has no student or the student has no OrganStudentBean, which
            // selects the "已授权" label below.
            OrganStudentBean organStudentBean=null;
            if(item.getBedStudent()!=null&&item.getBedStudent().getOrganStudentBean()!=null){
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            // Splits the cell's height, less 39dp, into rows of two beds, less 1dp per tile. E.g.
            // a cell height of 400px at density 2: 400 - 78 = 322; 5 beds give ceil(2.5) = 3 rows;
            // 322 / 3 = 107, minus 2 gives 105px. The adapter is only set for non-empty bed lists,
            // so lie is at least 1.
            int height = (myViewHolder.convertView.getLayoutParams().height-DisplayUtil.dip2px(context,39));
            int lie = (int) Math.ceil((double) getCount()/2);
            int viewHeight = height/lie-DisplayUtil.dip2px(context,1);
            if(organStudentBean!=null){
                // With a student the checkbox and framed background are shown; the avatar is used
                // if there is an image URL, otherwise the name if it is not empty.
                holder.floor_item_checked.setVisibility(View.VISIBLE);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                    //有头像显示头像
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    MeasureView.measureView(holder.floorItemGridviewImg,viewHeight);
                    // Loads the avatar as a bitmap with a placeholder, caches the source on disk
                    // and rounds its corners with radius 10 through GlideRoundTransform.
                    Glide.with(context).load(organStudentBean.getImageUrl())
                            .asBitmap()
                            .placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideRoundTransform(mContext, 10))
                            .into(holder.floorItemGridviewImg);
                }else {
                    if(!TextUtils.isEmpty(organStudentBean.getName())){
                        //没头像显示姓名
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                        holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                        MeasureView.measureView(holder.floor_item_gridview_tv,viewHeight);
                    }
                }
            }else{
                // A bed with no student shows the fixed "已授权" text in place of an avatar.
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("已授权");
                holder.floor_item_checked.setVisibility(View.VISIBLE);
                MeasureView.measureView(holder.floor_item_gridview_tv,viewHeight);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }

            if(!TextUtils.isEmpty(item.getBedNum())){
                holder.tips.setText(item.getBedNum());
            }

            // Bed points follow the room rule: 0 unchecked, 1 checked, 2 hides the box that was
            // shown above.
            if(getBedPoint(position)==0){
                holder.floor_item_checked.setChecked(false);
            }else if(getBedPoint(position)==1){
                holder.floor_item_checked.setChecked(true);
            }else if(getBedPoint(position)==2){
                holder.floor_item_checked.setVisibility(View.GONE);
            }

            holder.floor_item_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the BedList with the room's groupPosition, this bed's position and
                    // type 1.
                    OnRecycleAdapterItemClickListener.onItemCheckClickListener(item,groupPosition,position,1,holder.floor_item_checked);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示学生详情
                    if(holder.floorItemGridviewImg.getVisibility()==View.VISIBLE){
                        Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                        intent.putExtra("item",item);
                        context.startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * Stored as the tag of each tile view so a recycled tile skips the findViewById lookups.
         */
        public class ViewHolder {
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public CheckBox floor_item_checked;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView)view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView)view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                floor_item_checked = (CheckBox) view.findViewById(R.id.floor_item_checked);
            }
        }
    }

    public interface OnRecycleAdapterItemClickListener {
        /**
         *
         * @param item 房间/床位
         * @param groupPosition 房间位置
         * @param childPosition -1是房间，否则为床位位置
         * @param type 0房间，1床位
         * @param checkBox 房间/床位Box
         */
        public void onItemCheckClickListener(Object item, int groupPosition, int childPosition, int type, CheckBox checkBox);
    }



}

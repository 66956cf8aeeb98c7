/*
 * Shows a floor's rooms as cells in a RecyclerView, one house_manage_floor_room_item per Room.
 * onBindViewHolder picks the look from the room's space type and type. Space type 1 with type 1 or
 * type 2 shows the room number and a type label on their own backgrounds, other type values show
 * an empty-room icon, and other space types show the space name and a loaded icon. Tapping a cell
 * opens ManageFloorRoomDetialActivity with the Room as the "item" extra. Tapping the delete icon
 * reports the position and room id through OnFloorRoomClick with action 0, except for student
 * dormitory rooms, which only get a toast.
 */
package com.brabeno.app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;

import java.util.List;

public class FloorAddDeteleRecycleViewAdapter  extends RecyclerView.Adapter<FloorAddDeteleRecycleViewAdapter.MyViewHolder> {

    /**
     * Used to start the detail activity and to show toasts, so it should be an Activity context;
     * starting an activity from another context without FLAG_ACTIVITY_NEW_TASK fails.
     */
    private Context mContext;
    /**
     * Stored by reference and not copied, so changes made to the same list object elsewhere appear
     * on the next bind.
     */
    private List<Room> list;
    /**
     * Must be non-null by the time a delete icon is tapped, since the delete listener calls it
     * without a check.
     */
    private OnFloorRoomClick onFloorRoomClick;
    private int type;

    public FloorAddDeteleRecycleViewAdapter(Context context, List<Room> list,int type,OnFloorRoomClick onFloorRoomClick) {
        this.list = list;
        this.mContext = context;
        this.onFloorRoomClick = onFloorRoomClick;
        this.type = type;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_room_item,parent,false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listeners below capture this item and this bind-time position, so only a rebind
        // updates what they report.
        final Room item = list.get(position);
        // Set on every bind, replacing the listener a recycled view had for its previous room.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ManageFloorRoomDetialActivity.class);
                // Passing the Room as an extra requires it to be Parcelable or Serializable; it is
                // sent under the key "item".
                intent.putExtra("item",item);
                mContext.startActivity(intent);
            }
        });
        // A null entry gets only the click listener above and skips all styling.
        if (item != null) {
            // The cell is sized by MeasureView from the room's own ratio, so rooms with larger
            // ratios get larger cells.
            MeasureView.measureView(holder.convertView,item.getRatio());
            // Visibility of the number, type label and empty layout is set in every branch because
            // a recycled holder may come from a different branch.
            if (item.getSpaceType() == 1) {
                holder.floorItemRoomNumber.setVisibility(View.VISIBLE);
                holder.floorItemType.setVisibility(View.VISIBLE);
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Type 1 is the student dormitory case that the delete listener refuses to remove.
                if (item.getType() == 1) {
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.floorItemRoomNumber.setText(item.getRoomNum());
                        holder.floorItemRoomNumber.setTextColor(0xFF2070C4);
                    }
                    // With no type name, the label falls back to the fixed student-apartment text,
                    // so type 1 cells always show a label.
                    if (!TextUtils.isEmpty(item.getTypeName())) {
                        holder.floorItemType.setTextColor(0xFF2070C4);
                        holder.floorItemType.setText(item.getTypeName());
                    }else{
                        holder.floorItemType.setTextColor(0xFF2070C4);
                        holder.floorItemType.setText("学生公寓");
                    }
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    holder.floorItemRoomArea.setText(item.getArea() +"㎡");
                    holder.floorItemRoomArea.setTextColor(Color.WHITE);
                } else if (item.getType() == 2) {
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.floorItemRoomNumber.setText(item.getRoomNum());
                        holder.floorItemRoomNumber.setTextColor(0xfffffefe);
                    }
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.floorItemType.setTextColor(0xfffffefe);
                        holder.floorItemType.setText(item.getSpaceTypeName());
                    }
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                    holder.floorItemRoomArea.setText(item.getArea() +"㎡");
                    holder.floorItemRoomArea.setTextColor(Color.WHITE);
                } else {
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                        holder.floorItemRoomNumber.setText(item.getRoomNum());
                        holder.floorItemRoomNumber.setTextColor(Color.WHITE);
                    }
                    holder.floorItemRoomDesc.setText("");
                    holder.floorItemType.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorItemTypeIcon.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    holder.floorItemRoomArea.setText(item.getArea() +"㎡");
                    holder.floorItemRoomArea.setTextColor(0xFF2070C4);
                }
            } else {
                // Spaces whose space type is not 1 hide the number and label, and show the space
                // type name with an icon loaded from getSpaceIcon.
                holder.floorItemRoomNumber.setVisibility(View.GONE);
                holder.floorItemType.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floorItemTypeIcon);
            }
            // Runs after whichever branch ran, so every bound cell ends with its area text in
            // black, e.g. an area of 20 shows as "20㎡".
            holder.floorItemRoomArea.setText(item.getArea() +"㎡");
            holder.floorItemRoomArea.setTextColor(0xFF000000);
            // Bound per item so the check below sees this room's space type and type.
            holder.floorItemDelete.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    // Only a room with space type 1 and type 1 is blocked. It gets a long toast
                    // telling the user to cancel the apartment setting under the student-apartment
                    // housing configuration; every other room is sent to the listener with action
                    // 0.
                    if(item.getSpaceType()==1&&item.getType()==1){
                        Toast.makeText(mContext, "学生宿舍不允许直接删除，请前往学生公寓-管理配置-房源配置，取消公寓设置！", Toast.LENGTH_LONG).show();
                    }else{
                        onFloorRoomClick.onclick(position,item.getId(),0);
                    }
                }
            });



        }

    }

    @TargetApi(16)
    private void setMiddle(Room item,MyViewHolder holder) {
        if (item.getSpaceType() == 1) {
            if (item.getType() == 1) {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setBackground(mContext.getResources().getDrawable(R.drawable.house_manage_floor_item_student_shape));
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    holder.floorItemType.setTextColor(0xff73d260);
                    holder.floorItemType.setText(item.getRoomTypeName());
                }
            } else {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setBackground(mContext.getResources().getDrawable(R.drawable.house_manage_floor_item_shape));
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floorItemType.setTextColor(0xff7cbdfa);
                    holder.floorItemType.setText(item.getSpaceTypeName());
                }
            }
        } else {
            holder.floorItemType.setVisibility(View.GONE);
            holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
            }
            DisplayImg.displayImage(item.getSpaceIcon(), holder.floorItemTypeIcon);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, even though getItem tolerates a null list.
        return list.size();
    }
    public Room getItem(int position) {
        // Returns null for a null or empty list. On a non-empty list an out-of-range position
        // still throws; with 3 rooms, position 5 throws IndexOutOfBoundsException.
        return list!=null && list.size() > 0 ? list.get(position) : null;
    }

    /**
     * Looks up each child view once by id so that binds only set values on cached references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public TextView floorItemType;
        public TextView floorItemRoomDesc;
        public ImageView floorItemTypeIcon;
        public RelativeLayout itemLayout;
        public  TextView floorItemRoomArea;
        public View convertView;
        public ImageView direction_tip;

        public MyViewHolder(View view) {
            super(view);
            convertView = view;
            floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
            floorItemType = (TextView) view.findViewById(R.id.floor_item_type);
            floorItemTypeIcon = (ImageView) view.findViewById(R.id.floor_item_type_icon);
            floorItemRoomDesc = (TextView) view.findViewById(R.id.floor_item_room_desc);
            floorItemRoomArea = (TextView)view.findViewById(R.id.floor_item_room_area);
            itemLayout = (RelativeLayout)view.findViewById(R.id.item_layout);
            direction_tip = (ImageView) view.findViewById(R.id.direction_tip);
        }
    }

    /**
     * Receives the adapter position, the room id as spaceId, and an action code, where 0 means
     * delete.
     */
    public interface OnFloorRoomClick {
        /**
         *
         * @param position
         * @param spaceId
         * @param type 0删除
         */
        void onclick(int position, String spaceId,int type);
    }
}

/*
 * Shows a list of Room objects as cells of a floor plan in a RecyclerView, each drawn in one of
 * three ways. onCreateViewHolder inflates the cell layout and MyViewHolder looks up its views.
 * onBindViewHolder then picks a rendering: staff housing (spaceType 1, type 2) with householder
 * details; other rooms of spaceType 1 as a grey placeholder; and any other space with its own name
 * and icon. Checked rooms are gathered in selectList through the cell checkbox and read back with
 * getSelectList. The orientation code, the selection flag and the optional click listener decide
 * arrow placement, checkbox visibility and whether tapping staff housing opens its detail screen.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerRoomDetailActivity;
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.view.HandyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffRecycleViewAdapter extends RecyclerView.Adapter<StaffRecycleViewAdapter.MyViewHolder> {
    /**
     * Holds the rooms whose checkbox is ticked; it lives in the adapter, so ticks survive
     * rebinding, and each bind restores the checkbox from it.
     */
    private List<Room> selectList = new ArrayList<>();
    /**
     * When true, staff-housing cells show their checkbox. setSelect does not refresh the list, so
     * the change appears only when cells are bound again.
     */
    private boolean isSelect;
    private List<Room> list;
    private Context mContext;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * 0 puts the arrow at the right edge with the left-hand backgrounds, 1 mirrors it; any other
     * value, including the default -1, keeps the layout's own arrow and backgrounds.
     */
    private int type = -1;
    /**
     * Passed on unchanged as the "TAG" extra to the room detail activity.
     */
    private String TAG;
    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();

    public StaffRecycleViewAdapter(Context mContext, final List<Room> rooms, int type, String TAG) {
        // The caller's list is kept, not copied, so edits the caller makes to it show up after the
        // usual notify calls.
        list = rooms;
        this.mContext = mContext;
        this.type = type;
        this.TAG = TAG;

    }

    /**
     * Only this constructor sets the click listener, which switches on navigation to the detail
     * screen.
     */
    public StaffRecycleViewAdapter(Context mContext, final List<Room> rooms, int type, String TAG, AdapterView.OnItemClickListener itemClickListener) {
        list = rooms;
        this.mContext = mContext;
        this.type = type;
        this.TAG = TAG;
        this.onItemClickListener = itemClickListener;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_house_floor_listview_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Keeps references to every child view of one cell so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View convertView;

        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout, room_info_layout;

        public CheckBox floorRoomChecked;

        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;

        public TextView floor_item_room_use;
        public ImageView floor_item_kongtiao;//寝室是否有空调、
        public ImageView direction_tip;

        public ImageView huzhuIcon;
        public TextView huzhu;
        public TextView huxing;
        public TextView dianhua;
        public TextView mianji;

        public MyViewHolder(View itemView) {//查找控件
            super(itemView);
            convertView = itemView;
            floorItemRoomNumber = (TextView) itemView.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) itemView.findViewById(R.id.floor_item_delete);
            floorItemEmptyLayout = (LinearLayout) itemView.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) itemView.findViewById(R.id.drag_item_layout);
            room_info_layout = (RelativeLayout) itemView.findViewById(R.id.staff_house_info_lay);

            floorRoomChecked = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) itemView.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) itemView.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = (LinearLayout) itemView.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) itemView.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) itemView.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao = (ImageView) itemView.findViewById(R.id.floor_item_kongtiao);
            direction_tip = (ImageView) itemView.findViewById(R.id.direction_tip);

            huzhuIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            huzhu = (TextView) itemView.findViewById(R.id.tv_huzhu);
            huxing = (TextView) itemView.findViewById(R.id.tv_huxing);
            dianhua = (TextView) itemView.findViewById(R.id.tv_tel);
            mianji = (TextView) itemView.findViewById(R.id.tv_area);


        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The holder is not returned to the pool for reuse by another room. Several branches below
        // set a visibility or background without resetting it, so a reused cell could otherwise
        // keep another room's state.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);

        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is never called; it only acts as a switch. When it is set, only
                // staff housing (spaceType 1 and type 2) opens PremisesOwnerRoomDetailActivity,
                // carrying the room and TAG as extras, so Room must be Serializable or Parcelable.
                if (onItemClickListener != null) {
                    if (item.getSpaceType() == 1 && item.getType() == 2) {
                        Intent intent = new Intent(mContext, PremisesOwnerRoomDetailActivity.class);
                        intent.putExtra("item", item).putExtra("TAG", TAG);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // A null entry leaves the freshly inflated layout as it is.
        if (item != null) {
            MeasureView.domeasureView(holder.convertView, item.getRatio());

            // An empty room number keeps the layout's default text instead of blanking it.
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }

            // Hidden by default; only the staff-housing branch may show it again, and only while
            // isSelect is true.
            holder.floorRoomChecked.setVisibility(View.GONE);
            if (item.getSpaceType() == 1) {
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.room_info_layout.setVisibility(View.VISIBLE);

                // Example: type 0 aligns the arrow to the parent's right edge, vertically centred,
                // and uses select_room_left_bg for both the info and the empty layouts.
                if (type == 0) {
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.room_info_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    holder.floorItemEmptyLayout.setBackgroundResource(R.drawable.select_room_left_bg);
                } else if (type == 1) {
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.room_info_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    holder.floorItemEmptyLayout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                // Only ifAir == 1 shows the air-conditioning icon; any other value hides it.
                if (item.getIfAir() == 1) {
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                } else {
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }

                // Hidden first so that staff housing shows only its info block; the non-staff
                // branch below shows it again.
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                if (item.getType() == 2) {//教工住房
                    holder.floor_item_room_use.setText("教工住房");
                    if (isSelect) {
                        holder.floorRoomChecked.setVisibility(View.VISIBLE);
                    } else {
                        holder.floorRoomChecked.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.getRoomProperty())) {
                        holder.huxing.setText(item.getRoomProperty());
                    } else {
                        holder.huxing.setText("");
                    }
                    // The area is joined with the unit as text; an area of 85.5 shows as "85.5m²".
                    holder.mianji.setText(item.getArea() + "m²");
                    // If there is no householder or no staff info, name, phone and portrait keep
                    // the layout defaults.
                    if (item.getHouseholder() != null) {
                        RoomStaff rs = item.getHouseholder();
                        if (rs.getStaffInfo() != null) {
                            OrgMemberLookupVo vo = rs.getStaffInfo();
                            if (!TextUtils.isEmpty(vo.getName())) {
                                holder.huzhu.setText(vo.getName());
                            } else {
                                holder.huzhu.setText("");
                            }
                            if (!TextUtils.isEmpty(vo.getPhone())) {
                                holder.dianhua.setText(vo.getPhone());
                            } else {
                                holder.dianhua.setText("");
                            }
                            if (!TextUtils.isEmpty(vo.getImageUrl())) {
                                // Loads the portrait asynchronously through the shared ImageLoader
                                // with the app's portrait display options; an empty URL shows
                                // default_head instead.
                                ImageLoader.getInstance().displayImage(vo.getImageUrl(), holder.huzhuIcon, App.getPortraitImageLoaderDisplayOpition());
                            } else {
                                holder.huzhuIcon.setImageResource(R.drawable.default_head);
                            }
                        }
                    }
                } else {
                    // Example: type 1 shows the vacant-room icon and the student-housing label.
                    // Any other type shows the room type name with the unusable-room icon and
                    // label, or, with no name, hides the use label and leaves the image hidden and
                    // the text blank.
                    holder.floor_item_empty_img.setVisibility(View.GONE);
                    if (item.getType() == 1) {//学生住宿
                        holder.floor_item_room_use.setText("");
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_empty_img.setVisibility(View.VISIBLE);
                        holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        holder.floor_item_empty_tv.setText("学生住房");
                    } else {
                        if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                            holder.floor_item_room_use.setVisibility(View.VISIBLE);
                            holder.floor_item_room_use.setText(item.getRoomTypeName());
                            holder.floor_item_empty_img.setVisibility(View.VISIBLE);
                            holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                            holder.floor_item_empty_tv.setText("不可用房");
                        } else {
                            holder.floor_item_room_use.setVisibility(View.GONE);
                            holder.floor_item_empty_tv.setText("");
                        }
                    }
                    // Whatever label was chosen, these rooms hide the arrow, info block and
                    // checkbox, so they can never be selected, and they get the grey background.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.room_info_layout.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            } else {
                // Spaces other than rooms show their spaceTypeName as both the number and the
                // label, with the icon loaded from spaceIcon. An empty name keeps the earlier
                // room-number text.
                holder.direction_tip.setVisibility(View.GONE);
                holder.room_info_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);

                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }
            // Restored from selectList on each bind. contains and remove rely on Room's equals, so
            // equal rooms count as the same selection.
            holder.floorRoomChecked.setChecked(selectList.contains(item));
            // The click is handled after the checkbox has toggled, so isChecked already gives the
            // new state.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.floorRoomChecked.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                }
            });

            // The ratio is applied again once the content and visibilities are final.
            MeasureView.measureView(holder.convertView, item.getRatio());

        }

    }

    /**
     * Removes only the first equal entry in the list; if the room is absent, the list stays the
     * same.
     */
    private void removeSelect(Room item) {
        try {
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSelect(Room item) {
        selectList.add(item);
    }

    /**
     * Returns null rather than an empty list when nothing is ticked, so callers must check for
     * null. Otherwise it returns the live internal list, so changes made by the caller alter the
     * adapter's selection.
     */
    public List<Room> getSelectList() {
        if (selectList.size() > 0) return selectList;
        return null;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor.
        return list.size();
    }

    /**
     * Returns null for a null or empty list; otherwise the position must lie within the list, or
     * get throws IndexOutOfBoundsException.
     */
    public Room getItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Builds a toast from the common_toast layout, puts the text into its HandyTextView, and shows
     * it centred for a short time.
     */
    private void showCustomToast(String text) {
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

}

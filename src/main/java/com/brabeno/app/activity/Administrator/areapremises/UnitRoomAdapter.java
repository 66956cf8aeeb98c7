/*
 * Shows a floor's rooms as room-number cells with optional checkboxes and collects the rooms the
 * user ticks. setSelect controls checkbox visibility for rows bound after the call. Each bind
 * restores a box's tick from selectList, and ticking or unticking a box adds or removes that room.
 * getSelectList returns the collected rooms, or null when none are ticked.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;

import java.util.ArrayList;
import java.util.List;

public class UnitRoomAdapter extends RecyclerView.Adapter<UnitRoomAdapter.UnitRoomHolder> {
    private Context context;
    private List<Room> roomList;
    /**
     * Read only during binding, so changing it shows or hides boxes only on rows bound later.
     */
    private boolean isSelect;
    /**
     * Ticked rooms are stored as Room objects, so contains and remove depend on Room's equality.
     */
    private List<Room> selectList = new ArrayList<>();

    public UnitRoomAdapter(Context context, List<Room> roomList) {
        this.context = context;
        this.roomList = roomList;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public List<Room> getSelectList() {
        // Returns the live list rather than a copy, and null rather than an empty list, so callers
        // must check for null.
        return selectList.size() > 0 ? selectList : null;
    }

    @Override
    public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item, parent, false);
        UnitRoomHolder holder = new UnitRoomHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UnitRoomHolder holder, int position) {
        final Room room = roomList.get(position);
        if (room != null) {
            if (!TextUtils.isEmpty(room.getRoomNum())) {
                holder.roomnum.setText(room.getRoomNum());
            } else {
                holder.roomnum.setText("");
            }
            if (isSelect) {
                holder.roomCb.setVisibility(View.VISIBLE);
            } else {
                holder.roomCb.setVisibility(View.GONE);
            }

            // Restoring the tick from selectList keeps a recycled row from showing another room's
            // state.
            holder.roomCb.setChecked(selectList.contains(room));
            holder.roomCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when the click arrives, so isChecked reports the
                    // new state.
                    if (holder.roomCb.isChecked()) {
                        addSelect(room);
                    } else {
                        removeSelect(room);
                    }
                }
            });

        } else {
            // A null room hides the box and leaves the label unchanged.
            holder.roomCb.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    class UnitRoomHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView roomnum;
        CheckBox roomCb;

        public UnitRoomHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roomnum = (TextView) itemView.findViewById(R.id.room_num);
            roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
        }
    }


    private void removeSelect(Room item) {
        try {
            // Removes the first equal entry; a room that is not present leaves the list unchanged.
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSelect(Room item) {
        // Appends the room, so getSelectList returns rooms in the order they were ticked.
        selectList.add(item);
    }
}

/*
 * Lists rooms in a RecyclerView and tracks which rooms the user ticks. Each row shows the room
 * number and a checkbox, and the checkbox appears only in select mode. Ticking or unticking adds
 * the room to or removes it from selectList, which callers read through getSelectList. Tapping a
 * row opens the room detail screen with that Room as the "item" extra.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.content.Intent;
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

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.UnitRoomHolder>
{
    private Context context;

    private List<Room> roomList;

    /**
     * Read only while binding, so after setSelect the rows already on screen keep their old
     * checkbox visibility until the adapter rebinds them.
     */
    private boolean isSelect;

    /**
     * Ticked rooms, matched through Room.equals; setSelect does not clear it, so ticks survive
     * leaving and re-entering select mode.
     */
    private List<Room> selectList = new ArrayList<>();

    public RoomAdapter(Context mcontext, List<Room> roomList)
    {
        this.context = mcontext;
        this.roomList = roomList;
    }

    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }

    public List<Room> getSelectList()
    {
        // Returns null, not an empty list, when nothing is ticked, so callers must check for null.
        return selectList.size() > 0 ? selectList : null;
    }

    @Override
    public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item, parent, false);
        return new UnitRoomHolder(view);
    }


    @Override
    public void onBindViewHolder(final UnitRoomHolder holder, int position)
    {
        final Room room = roomList.get(position);
        if (room != null)
        {
            if (!TextUtils.isEmpty(room.getRoomNum()))
                holder.roomnum.setText(room.getRoomNum());
            else holder.roomnum.setText("");
            // Recycled rows reuse their checkboxes, so the tick is restored from selectList on
            // every bind rather than kept from the last room shown.
            holder.roomCb.setChecked(selectList.contains(room));
            if (isSelect) holder.roomCb.setVisibility(View.VISIBLE);
            else holder.roomCb.setVisibility(View.GONE);
            holder.roomCb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The checkbox has already toggled when this listener runs, so isChecked
                    // reports the new state and true means the room was just ticked.
                    if (holder.roomCb.isChecked())
                    {
                        addSelect(room);
                    }
                    else
                    {
                        removeSelect(room);
                    }
                }
            });
        }
        else
        {
            holder.roomCb.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, PremisesOwnerRoomDetailActivity.class);
                intent.putExtra("item", room);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return roomList.size();
    }

    class UnitRoomHolder extends RecyclerView.ViewHolder
    {
        TextView roomnum;
        CheckBox roomCb;
        View itemView;

        public UnitRoomHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            roomnum = (TextView) itemView.findViewById(R.id.room_num);
            roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
        }
    }

    /**
     * Any exception from the removal is printed and swallowed, leaving the selection as it was.
     */
    private void removeSelect(Room item)
    {
        try
        {
            selectList.remove(item);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void addSelect(Room item)
    {
        selectList.add(item);
    }
}

/*
 * Lists a unit's floors for viewing, each row labelled with its floor number plus 层 and holding a
 * horizontal nested RecyclerView of that floor's rooms, driven by a UnitRoomAdapter. Each bind
 * builds a new room adapter over the floor's own room list, or over a new empty list when the
 * floor has none. setData refills the held floor list in place and redraws every row. The last row
 * gets its own background shape.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;

import java.util.ArrayList;
import java.util.List;

public class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitListHolder> {
    private Context context;
    /**
     * Reassigned on each bind, so it points only at the room adapter of the most recently bound
     * row. Because ticked rooms live inside each room adapter, rebinding a row starts its
     * selection afresh.
     */
    private UnitRoomAdapter mRoomAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<HouseManageFloorDetialBean.FloorsBean> mList;
    public UnitListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> list) {
        this.context = context;
        this.mList = list;
    }
    private void initView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
        UnitListHolder holder = new UnitListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(UnitListHolder holder, int position) {
        HouseManageFloorDetialBean.FloorsBean item = mList.get(position);
        List<Room> roomList = null;
        if (item != null) {
            // A null or empty floor number leaves the label as it was.
            if (!TextUtils.isEmpty(item.getFloorNum())) {
                holder.floornum.setText(item.getFloorNum() + "层");
            }
            roomList = item.getRoomList();
            // A null or empty room list gets no layout manager here and is replaced by an empty
            // list, which gives a row with no rooms.
            if (roomList != null && roomList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.roomlistview.setLayoutManager(linearLayoutManager);
            }else{
                roomList = new ArrayList<>();
            }
            mRoomAdapter = new UnitRoomAdapter(context, roomList);
            holder.roomlistview.setAdapter(mRoomAdapter);

            // With five floors, for example, only position 4 gets the last-row shape.
            if (position == getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<HouseManageFloorDetialBean.FloorsBean> floorsList) {
        // Refilling in place keeps the list shared with the caller. floorsList must be non-null
        // while a list is held, because addAll rejects null.
        if (mList != null) {
            mList.clear();
            mList.addAll(floorsList);
        } else {
            mList = floorsList;
        }
        notifyDataSetChanged();
    }

    class UnitListHolder extends RecyclerView.ViewHolder {
        View itemView;
        RecyclerView roomlistview;
        TextView floornum;

        public UnitListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
            floornum = (TextView) itemView.findViewById(R.id.floor_num);
        }
    }
}

/*
 * Shows one row per floor: each row has a floor-number label and a nested horizontal RecyclerView
 * whose rooms are drawn by a new RoomAdapter made for that floor on each bind. The floor list is
 * held by reference from the constructor, and setData refills it in place and redraws all rows.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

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

public class UnitRoomListAdapter extends RecyclerView.Adapter<UnitRoomListAdapter.UnitListHolder> {
    private Context context;
    private List<HouseManageFloorDetialBean.FloorsBean> mList;
    private RoomAdapter mRoomAdapter;
    private LinearLayoutManager linearLayoutManager;

    public UnitRoomListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> mList) {
        this.context = context;
        this.mList = mList;
    }

   private void initView(){
        linearLayoutManager=new LinearLayoutManager(context);
       linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

   }

    @Override
    public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item,parent,false);

        return  new UnitListHolder(view);
    }

    @Override
    public void onBindViewHolder(UnitListHolder holder, int position) {
        // A null floor entry is skipped, so its row keeps whatever the recycled holder last
        // showed.
        HouseManageFloorDetialBean.FloorsBean floorListBean=mList.get(position);
        if (floorListBean!=null){
            // With an empty floor number the label is not set and keeps its earlier text.
            if (!TextUtils.isEmpty(floorListBean.getFloorNum())){
                holder.floornum.setText(floorListBean.getFloorNum()+"层");
            }
            List<Room> mlist=floorListBean.getRoomList();
            LinearLayoutManager linearLayoutManager ;
            // The horizontal layout manager is set only when the floor has rooms; with no rooms
            // the row gets an empty list and no new layout manager.
            if (mlist!=null&&mlist.size()>0){
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.roomlistview.setLayoutManager(linearLayoutManager);
            }else {
                mlist=new ArrayList<>();
            }
            // Each bind makes a fresh RoomAdapter, so the field only ever refers to the adapter of
            // the last bound row.
            mRoomAdapter=new RoomAdapter(context,mlist);
            holder.roomlistview.setAdapter(mRoomAdapter);
            // the last floor gets its own background shape
            if(position==getItemCount()-1){
                holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
            }else {
                holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * When a different list is given, the held list is cleared and refilled in place, so a caller
     * still holding the list passed to the constructor sees the new contents.
     */
    public void setData(List<HouseManageFloorDetialBean.FloorsBean> mlist){
        if(mList!=null&&mList!=mlist){
            mList.clear();
            mList.addAll(mlist);
        }else {
            // With no list held yet, or the held list itself given, the given list is adopted as is.
            mList=mlist;
        }
        notifyDataSetChanged();
    }
    /**
     * Caches the label and nested list views found once per inflated row.
     */
    class UnitListHolder extends RecyclerView.ViewHolder{
        RecyclerView roomlistview;
        TextView floornum;
        View itemView;

        public UnitListHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
        roomlistview=itemView.findViewById(R.id.room_list_view);
        floornum=itemView.findViewById(R.id.floor_num);

        }
    }
}
